/*
 * Loads ctrl_variabili rows into Variabile objects in vettoreV, keeping only the id and
 * description. caricamento appends where and order_by verbatim, replaces the list on each call,
 * empties it on any error and returns the number of rows loaded.
 */
package controlling.analitica;

import tellebex.configurazioni.Configurazioni;

import java.sql.ResultSet;
import java.util.Vector;

import utils.Funzioni;
import utils.MyTrace;

public class InsiemeVariabili {

	public Vector vettoreV = new Vector();

	int colCount;
	public String[] headers;

	public int caricamento(String where, String order_by) {
		String query = "SELECT ctrl_variabili.*  FROM ctrl_variabili ";
		query += " " + where;
		query += " " + order_by;

		this.vettoreV = new Vector();
		try {
			ResultSet res;
			res = Configurazioni.getIstanza().connessione.eseguiQuery(query);

			while (res.next()) {

				Variabile v = new Variabile();

				v.setIdVariabile(res.getInt("idVariabili"));
				v.setDescrizione(res.getString("descrizione_unita"));

				this.vettoreV.addElement(v);

			}
			Configurazioni.getIstanza().connessione.ChiudiResultSet(res);

		} catch (Exception e) {
			this.vettoreV = new Vector();
			MyTrace.log.severe("Seleziona Variabili non riuscito");
			Funzioni.inviaBugPerEmail(e);
			Funzioni.LogStackTrace(e);
			Configurazioni.eccezione.gestisci("4.2", null);
		}
		return this.vettoreV.size();
	}
}
