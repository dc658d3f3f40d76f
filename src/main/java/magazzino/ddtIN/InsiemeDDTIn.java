/*
 * Loads registrations with the inherited fast loader, wraps each one in a DDTIn kept in
 * vettore_ddt, and inserts every wrapped document inside one database transaction, so caricamento
 * fills the list that inserisci reads.
 */
package magazzino.ddtIN;

import tellebex.configurazioni.Configurazioni;
import tellebex.primanota.InsiemeRegistrazioni;
import tellebex.primanota.Registrazione;

import java.util.ArrayList;
import java.util.Iterator;

public class InsiemeDDTIn extends InsiemeRegistrazioni {

	public ArrayList<DDTIn> vettore_ddt = new ArrayList<DDTIn>();

	public InsiemeDDTIn() {

	}

	public int caricamento(String where, String order_by) {
		super.caricamento_veloce(where, order_by);

		// vettore_ddt is emptied first, so each call lists only the registrations just loaded.
		vettore_ddt.clear();
		Iterator i = vettoreRegistrazioni.iterator();
		while (i.hasNext()) {
			Registrazione r = (Registrazione) i.next();
			DDTIn ddt = new DDTIn();
			ddt.setR(r);
			vettore_ddt.add(ddt);
		}
		// The count equals the registrations just loaded, 0 when nothing matched.
		return vettore_ddt.size();
	}

	public boolean inserisci(boolean da_solo) {

		// With da_solo false the caller opens and commits the transaction, though a failure still
		// rolls back here.
		if (da_solo)
			Configurazioni.getIstanza().connessione.start_transaction();

		Iterator j = vettore_ddt.iterator();
		while (j.hasNext()) {
			DDTIn doc = (DDTIn) j.next();
			// The first failing document ends the loop, so later documents are never tried.
			boolean res = doc.inserisciDDT(false);
			if (!res) {
				// rollback perchè dentro non ha fatto il commit
				Configurazioni.getIstanza().connessione.rollback();
				utils.MyTrace.log.severe("Inserimento doc non riuscito");
				Configurazioni.eccezione.gestisci("2.3", null);
				return false;
			}
		}

		if (da_solo)
			Configurazioni.getIstanza().connessione.commit();

		return true;
	}
}
