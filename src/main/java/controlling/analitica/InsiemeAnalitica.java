/*
 * Loads ctrl_analitica rows, joined with their centre and analysis voice, into Analitica objects
 * kept in vettoreAnalitica. caricamento replaces the list on each call; cerca_record_analitica
 * then filters the loaded list in memory by source table and source id, with no further query.
 */
package controlling.analitica;

import tellebex.configurazioni.Configurazioni;

import java.sql.ResultSet;
import java.util.Iterator;
import java.util.Vector;

import utils.Funzioni;
import utils.Money;
import utils.MyTrace;

public class InsiemeAnalitica {

	/**
	 * Raw Vector whose elements are Analitica objects; callers cast on read.
	 */
	public Vector vettoreAnalitica = new Vector();

	int colCount;
	public String[] headers;

	/**
	 * where and order_by are appended verbatim, so they must carry their own WHERE and ORDER BY
	 * keywords or be empty. Returns the number of rows loaded, or 0 after any error.
	 */
	public int caricamento(String where, String order_by) {
		// The voice type is aliased tipo_vda so it does not clash with the plain column tipo read
		// below as the centre's type.
		String query = "SELECT ctrl_analitica.*, ctrl_centri_di_responsabilita.*,  ctrl_voci_di_analisi.tipo as tipo_vda ";
		query += " FROM ctrl_analitica ";
		query += " LEFT JOIN ctrl_centri_di_responsabilita ON ctrl_analitica.id_centro_di_responsabilita=ctrl_centri_di_responsabilita.idcentri_di_responsabilita ";
		query += " LEFT JOIN ctrl_voci_di_analisi ON ctrl_analitica.id_voce_di_analisi=ctrl_voci_di_analisi.idvoci_di_analisi ";
		query += " " + where;
		query += " " + order_by;

		this.vettoreAnalitica = new Vector();
		try {
			ResultSet res;
			res = Configurazioni.getIstanza().connessione.eseguiQuery(query);

			while (res.next()) {

				Analitica a = new Analitica();

				a.setIdanalitica(res.getInt("idAnalitica"));
				a.setData_dal(res.getString("dal"));
				a.setData_al(res.getString("al"));
				a.setId_centro_di_responsabilita(res.getInt("id_centro_di_responsabilita"));
				a.setImporto(new Money(res.getDouble("importo")));
				a.setId_vda(res.getInt("id_voce_di_analisi"));
				a.setRapporto(res.getFloat("rapporto"));
				a.setTabella_origine(res.getString("tabella_origine"));
				a.setId_tabella_origine(res.getInt("id_tabella_origine"));
				a.setId_regola(res.getInt("id_regola"));

				// With a LEFT JOIN that finds no centre, tipo reads as null and padre as 0.
				a.setTipo_cdr(res.getString("tipo"));
				a.setCdrPadre(res.getInt("padre"));
				a.setTipo_vda(res.getString("tipo_vda"));

				this.vettoreAnalitica.addElement(a);

			}
			Configurazioni.getIstanza().connessione.ChiudiResultSet(res);

		} catch (Exception e) {
			// On error the partly filled list is discarded, so the count returned is 0.
			this.vettoreAnalitica = new Vector();
			MyTrace.log.severe("Seleziona Voci di Analisi non riuscito");
			Funzioni.inviaBugPerEmail(e);
			Funzioni.LogStackTrace(e);
			Configurazioni.eccezione.gestisci("4.2", null);
		}
		return this.vettoreAnalitica.size();
	}

	/**
	 * Returns a new set holding the same Analitica objects, not copies, whose source table and
	 * source id both match. Each loaded element needs a non-null tabella_origine, since equals is
	 * called on it.
	 */
	public InsiemeAnalitica cerca_record_analitica(int id_tabella, String tabella) {
		InsiemeAnalitica recordTrovati = new InsiemeAnalitica();
		Iterator i = this.vettoreAnalitica.iterator();
		while (i.hasNext()) {
			Analitica a = (Analitica) i.next();
			if (a.getTabella_origine().equals(tabella)) {
				if (a.getId_tabella_origine() == id_tabella) {
					recordTrovati.vettoreAnalitica.add(a);
				}
			}
		}
		MyTrace.log.info("TROVATI " + recordTrovati.vettoreAnalitica.size() + " RECORD IN ANALITICA PER QUESTA RIGA");
		return recordTrovati;
	}
}
