/*
 * Prints CartaIntestata's full letterhead, inherited with nothing overridden here.
 */
package tellebex.personalizzazione.stampe;

public class IntestazioneUltimoSollecito extends CartaIntestata {
}
