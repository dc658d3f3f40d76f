/*
 * Prints IntestazioneSemplice's compact header for this report, with nothing overridden.
 */
package tellebex.personalizzazione.stampe;

public class IntestazioneInterrogazioneConti extends IntestazioneSemplice {
}
