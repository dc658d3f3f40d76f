/*
 * Prints IntestazioneSemplice's compact company header, with no changes or additions.
 */
package tellebex.personalizzazione.stampe;

public class IntestazioneCausaliContabili extends IntestazioneSemplice {
}
