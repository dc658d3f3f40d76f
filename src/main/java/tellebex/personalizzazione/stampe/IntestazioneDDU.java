/*
 * Prints the full CartaIntestata letterhead, inherited with no changes at all.
 */
package tellebex.personalizzazione.stampe;

public class IntestazioneDDU extends CartaIntestata {
}
