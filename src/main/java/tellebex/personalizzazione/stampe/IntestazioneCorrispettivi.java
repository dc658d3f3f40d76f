/*
 * Prints the compact two-line company header inherited from IntestazioneSemplice.
 */
package tellebex.personalizzazione.stampe;

public class IntestazioneCorrispettivi extends IntestazioneSemplice {
}
