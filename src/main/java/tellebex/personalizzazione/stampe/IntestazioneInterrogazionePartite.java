/*
 * Prints the compact company header inherited as is from IntestazioneSemplice.
 */
package tellebex.personalizzazione.stampe;

public class IntestazioneInterrogazionePartite extends IntestazioneSemplice {
}
