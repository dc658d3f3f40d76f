/*
 * Prints CartaIntestata's full letterhead, inherited with nothing overridden or added.
 */
package tellebex.personalizzazione.stampe;

public class IntestazioneOrdine extends CartaIntestata {
}
