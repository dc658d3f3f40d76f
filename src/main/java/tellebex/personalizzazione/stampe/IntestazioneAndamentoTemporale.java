/*
 * Prints the compact report header inherited unchanged from IntestazioneSemplice.
 */
package tellebex.personalizzazione.stampe;

public class IntestazioneAndamentoTemporale extends IntestazioneSemplice {
}
