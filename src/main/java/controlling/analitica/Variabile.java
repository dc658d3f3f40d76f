package controlling.analitica;

/**
 * Variabile di produzione (tabella ctrl_variabili): la descrizione e' anche il nome della colonna
 * di ctrl_analitica_operativa_variabili che ne contiene la quantita'.
 */
public class Variabile {

	int idVariabile;
	/**
	 * The value must stay a valid column name of ctrl_analitica_operativa_variabili, so renaming
	 * it means renaming that column.
	 */
	String descrizione;

	public int getIdVariabile() {
		return idVariabile;
	}

	public void setIdVariabile(int idVariabile) {
		this.idVariabile = idVariabile;
	}

	public String getDescrizione() {
		return descrizione;
	}

	public void setDescrizione(String descrizione) {
		this.descrizione = descrizione;
	}
}
