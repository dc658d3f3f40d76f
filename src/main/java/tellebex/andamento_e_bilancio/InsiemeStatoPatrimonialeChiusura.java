/*
 * Declares a class with no fields or methods.
 */
package tellebex.andamento_e_bilancio;

public class InsiemeStatoPatrimonialeChiusura {
}
