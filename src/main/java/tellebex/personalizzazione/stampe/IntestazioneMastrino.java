/*
 * Prints IntestazioneSemplice's compact company header, inherited with nothing overridden.
 */
package tellebex.personalizzazione.stampe;

public class IntestazioneMastrino extends IntestazioneSemplice {
}
