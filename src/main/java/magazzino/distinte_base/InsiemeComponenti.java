/*
 * Loads components from mmag_componenti_db, joined to the article view for code and description,
 * into vettoreComponenti. The caller's where and order_by text is added to the query, and the
 * number of rows read is returned.
 */
package magazzino.distinte_base;

import tellebex.configurazioni.Configurazioni;

import java.sql.ResultSet;
import java.util.ArrayList;

import utils.Funzioni;
import utils.MyTrace;
import utils.Quantita;

public class InsiemeComponenti {

	public ArrayList<Componente> vettoreComponenti = new ArrayList<Componente>();

	public InsiemeComponenti() {
		//costruttore
	}

	/**
	 *evitare di propagare errore qui passsare la string per messaggio
	 *gestisci in quella posizione, non tornare mai null
	 *devo tornare qualcosa in quel caso
	 */
	public int caricamento(String where, String order_by) {
		vettoreComponenti = new ArrayList<Componente>();
		// LEFT JOIN keeps components whose article is missing from the view. Those get null code
		// and description.
		String query = "SELECT mmag_componenti_db.* , v_mmag_articoli_estesa.codice_articolo, "
                + " v_mmag_articoli_estesa.descrizione "
                + " FROM mmag_componenti_db "
                + " LEFT JOIN v_mmag_articoli_estesa on mmag_componenti_db.id_articolo_in=v_mmag_articoli_estesa.id ";
		query += " " + where;
		query += " " + order_by;
		try {
            ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query);
			while (res.next()) {
				Componente c = new Componente();
				c.setIdComponente(res.getInt("idmmag_componenti_db"));
				c.setId_articolo(res.getInt("id_articolo_in"));
				c.setCodice_articolo(res.getString("codice_articolo"));
                c.setDescrizione_articolo(res.getString("descrizione"));
				// The stored quantity is read with getInt and then wrapped in a Quantita.
				c.setQuantita(new Quantita(res.getInt("q_articolo_in")));
				c.setNote(res.getString("note"));
                vettoreComponenti.add(c);
			}
            Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
		} catch (Exception e) {
			// On any failure the partial list is dropped, so the method returns 0.
			vettoreComponenti = new ArrayList<Componente>();
			MyTrace.log.severe("Seleziona Articoli componenti non riuscito");
			Funzioni.inviaBugPerEmail(e);
			Funzioni.LogStackTrace(e);
			Configurazioni.eccezione.gestisci("4.2", null);
		}
		return vettoreComponenti.size();
	}

}
