/*
 * Declares an empty public class with no fields or methods.
 */
package tellebex.corrispettivi;

public class CorrispettivoFixedModel {
}
