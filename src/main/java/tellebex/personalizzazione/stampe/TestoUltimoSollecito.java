package tellebex.personalizzazione.stampe;

/**
 * Testo dell'ultimo sollecito: come il sollecito, con la diffida prima delle vie legali; le sue
 * righe (al più tre) restano sopra il blocco bancario che il chiamante scrive da y+36.
 */
public class TestoUltimoSollecito extends TestoSollecito {

	public TestoUltimoSollecito(int y) {
		super(y);
	}

	@Override
	String invito() {
		// Wrapped with the same width and step as the base invitation, starting at the same y.
		return "Nonostante i precedenti solleciti, le partite sopra elencate risultano ancora insolute. "
				+ "Vi invitiamo a provvedere al saldo entro 10 giorni dal ricevimento della presente: trascorso "
				+ "tale termine saremo costretti ad agire per vie legali per il recupero del credito, con "
				+ "aggravio di spese a Vostro carico.";
	}
}
