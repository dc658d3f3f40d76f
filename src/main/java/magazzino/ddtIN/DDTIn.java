/*
 * Holds an incoming delivery note as one accounting registration plus the warehouse movements that
 * belong to it, and saves them together. Insert and update each write the registration first,
 * because its id and document date are copied onto every movement before the movement is written.
 * When da_solo is true the methods open and commit their own transaction. On any failure they roll
 * back, log and return false. Loading fills the registration and then replaces the movement set,
 * and the table model reads display columns through getColValueDDTIn.
 */
package magazzino.ddtIN;

import tellebex.configurazioni.Configurazioni;
import tellebex.primanota.Registrazione;

import java.util.Iterator;

import magazzino.movimenti.InsiemeMovimentiMagazzino;
import magazzino.movimenti.MovimentoMagazzino;

public class DDTIn {

	Registrazione r = new Registrazione();
	InsiemeMovimentiMagazzino insieme_om = new InsiemeMovimentiMagazzino();
	/**
	 * Movements to delete when the note is saved with modifica. inserisciDDT does not read it.
	 */
	InsiemeMovimentiMagazzino insieme_om_da_el = new InsiemeMovimentiMagazzino();

	public DDTIn() {

	}

	public Registrazione getR() {
		return r;
	}

	public void setR(Registrazione r) {
		this.r = r;
	}

	public InsiemeMovimentiMagazzino getInsieme_om() {
		return insieme_om;
	}

	public void setInsieme_om(InsiemeMovimentiMagazzino insieme_om) {
		this.insieme_om = insieme_om;
	}

	public InsiemeMovimentiMagazzino getInsieme_om_da_el() {
		return insieme_om_da_el;
	}

	public void setInsieme_om_da_el(InsiemeMovimentiMagazzino insieme_om_da_el) {
		this.insieme_om_da_el = insieme_om_da_el;
	}

	/**
	 * The registration is inserted before the movements because each movement needs the new
	 * registration id. Rollback is called on failure even when da_solo is false, so it also undoes
	 * work the caller began in the same transaction.
	 */
	public boolean inserisciDDT(boolean da_solo) {

		if (da_solo)
			Configurazioni.getIstanza().connessione.start_transaction();

		// inserimento registrazione
		boolean res_registro = true;
		if (getR() != null) {
			res_registro = getR().inserisciRegistrazione(false);
		}

		if (!res_registro) {
			Configurazioni.getIstanza().connessione.rollback();
			utils.MyTrace.log.severe("Inserimento DDT  non riuscito PER REGISTRO");
			Configurazioni.eccezione.gestisci("2.2", null);

			return false;
		}

		// inserimento om
		if (getInsieme_om() != null && !getInsieme_om().vettoreOM.isEmpty()) {

			Iterator i = getInsieme_om().vettoreOM.iterator();
			while (i.hasNext()) {
				MovimentoMagazzino om = (MovimentoMagazzino) i.next();

				// lo inserisco..
				om.setId_registro_in(getR().getIdregistro());
				// imposto la q da fatturare uguale a quella di magazzino
				om.setQ_da_fatturare(om.getQ_magazzino());
				// imposto la data così come la data della registrazione
				om.setData_movimento(getR().getData_doc());

				boolean ris_om = om.inserisci(false);
				if (ris_om == false) {
					utils.MyTrace.log.severe("Inserimento DDI non riuscito per oggetto magazzino");
					Configurazioni.eccezione.gestisci("2.2", null);
					Configurazioni.getIstanza().connessione.rollback();
					return false;
				}
			}
		}

		if (da_solo)
			Configurazioni.getIstanza().connessione.commit();

		return true;
	}

	/**
	 * Runs in three steps: update the registration, delete the movements marked for removal, then
	 * save the current movements. A movement with id 0 has never been stored, so it is inserted,
	 * and any other movement is updated. The first failure rolls back the whole transaction and
	 * stops the method.
	 */
	public boolean modifica(boolean da_solo) {

		if (da_solo)
			Configurazioni.getIstanza().connessione.start_transaction();

		// modifica registrazione
		boolean res_registro = true;
		if (getR() != null) {
			res_registro = getR().modificaRegistrazione(false);
		}

		if (!res_registro) {
			Configurazioni.getIstanza().connessione.rollback();
			utils.MyTrace.log.severe("Modifica ddi  non riuscito per registrazione");
			Configurazioni.eccezione.gestisci("2.2", null);

			return false;
		}

		// prima elimino
		if (getInsieme_om_da_el() != null && !getInsieme_om_da_el().vettoreOM.isEmpty()) {

			Iterator i = getInsieme_om_da_el().vettoreOM.iterator();
			while (i.hasNext()) {
				MovimentoMagazzino om_da_el = (MovimentoMagazzino) i.next();

				boolean res_el = om_da_el.elimina(false);

				if (!res_el) {
					utils.MyTrace.log.severe("Modifica DDT non riuscita per eliminazione om");
					Configurazioni.eccezione.gestisci("3.2", null);
					Configurazioni.getIstanza().connessione.rollback();
					return false;
				}

			}
		}

		boolean res_om = true;
		boolean res_a = true;

		Iterator i = getInsieme_om().vettoreOM.iterator();
		while (i.hasNext()) {
			MovimentoMagazzino om = (MovimentoMagazzino) i.next();

			om.setId_registro_in(getR().getIdregistro());
			// imposto la q da fatturare uguale a quella di magazzino
			om.setQ_da_fatturare(om.getQ_magazzino());
			// imposto la data così come la data della registrazione
			om.setData_movimento(getR().getData_doc());

			if (om.getId() == 0) {
				res_om = om.inserisci(false);
				if (res_om == false) {
					utils.MyTrace.log.severe("Modifica DDI non riuscita per om");
					Configurazioni.eccezione.gestisci("3.2", null);
					Configurazioni.getIstanza().connessione.rollback();
					return false;
				}

			} else {
				res_om = om.modifica(false);

				if (res_om == false) {
					utils.MyTrace.log.severe("Modifica DDI non riuscita per om");
					Configurazioni.eccezione.gestisci("3.2", null);
					Configurazioni.getIstanza().connessione.rollback();
					return false;
				}
			}

		}



		if (da_solo)
			Configurazioni.getIstanza().connessione.commit();

		return true;
	}

	/**
	 * Reloads the registration, then replaces the movement set with only those movements that
	 * point to this registration and are not linked to a customer order, a production, or an
	 * outgoing document or invoice row. Null and 0 both count as "not linked".
	 */
	public void seleziona_dettagli() {
		// seleziono i dettagli dell'oggetto

		getR().selezionaDati();

		// inizializzo gli oggetti
		setInsieme_om(new InsiemeMovimentiMagazzino());

		// seleziono solo i movimenti non collegati a ordini, produzioni
		// o righe di documenti e fatture in uscita

		InsiemeMovimentiMagazzino i_om = new InsiemeMovimentiMagazzino();

		String where = " WHERE id_registro_in=" + getR().getIdregistro()
				+ " AND (id_ordine_cli=0 OR id_ordine_cli is null) "
				+ "AND (id_produzione=0 OR id_produzione is null) "
				+ "AND (id_riga_doc_out=0 OR id_riga_doc_out is null) "
				+ "AND (id_riga_f_out=0 OR id_riga_f_out is null) ";


		i_om.caricamento_vista(where, "");
		setInsieme_om(i_om);

	}

	/**
	 * Returns the text for one table column, in the same order as the headers of the table models.
	 * Document and registration numbers are shown as number/year. Any column outside 0 to 4 gives
	 * an empty string.
	 */
	public Object getColValueDDTIn(int col) {
		
		String retVal="";

		switch (col) {
		case 0:
			retVal = "" + getR().getData_docIt();
			break;

		case 1:
			retVal = "" + getR().getNum_doc() + "/" + getR().getAnno_doc();
			break;

		case 2:
			retVal =  "" + getR().getNum_reg() + "/" + getR().getAnno_reg();                        
			break;

		case 3:
			// The counterparty shows only for type F or C, as the type letter followed by the
			// code. For example, type F with code 123 gives "F123". Any other type leaves the cell
			// blank.
			if (getR().getTipo_cf().equals("F") || getR().getTipo_cf().equals("C")) {
				retVal = "" + getR().getTipo_cf() + getR().getCodice_cf();
			} else {
				retVal = "";
			}

			break;

		case 4:
			if (getR().getTipo_cf().equals("F") || getR().getTipo_cf().equals("C")) {
				retVal = "" + getR().getRagione_sociale_cf();
			} else {
				retVal ="";
			} 

			break;

		}
		return retVal;
	}
}
