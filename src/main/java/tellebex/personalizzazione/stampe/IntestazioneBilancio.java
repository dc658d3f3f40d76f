/*
 * Balance sheet header: the compact company header inherited unchanged from IntestazioneSemplice.
 */
package tellebex.personalizzazione.stampe;

public class IntestazioneBilancio extends IntestazioneSemplice {
}
