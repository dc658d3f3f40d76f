/*
 * Prints the full company letterhead inherited unchanged from CartaIntestata.
 */
package tellebex.personalizzazione.stampe;

public class IntestazioneSollecito extends CartaIntestata {
}
