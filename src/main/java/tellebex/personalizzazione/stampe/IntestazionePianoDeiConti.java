/*
 * Prints the compact company header inherited unchanged from IntestazioneSemplice.
 */
package tellebex.personalizzazione.stampe;

public class IntestazionePianoDeiConti extends IntestazioneSemplice {
}
