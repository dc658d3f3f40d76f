/*
 * Loads protocol categories into vettoreCat, taking raw WHERE and ORDER BY clauses from the
 * caller, and returns how many were read. A failure leaves the vector empty and is logged,
 * reported and passed to the configured handler.
 */
package protocollo.categorie;

import tellebex.configurazioni.Configurazioni;

import java.sql.ResultSet;
import java.util.Vector;

import utils.Funzioni;
import utils.MyTrace;

public class InsiemeCategorieProtocollo{

	public Vector vettoreCat = new Vector();

	public int caricamento(String where, String order_by){

		// The vector is replaced on each call, so a reload never mixes old and new rows, even if
		// the query fails.
		vettoreCat = new Vector();

		String query = "SELECT protocollo_categorie.*  FROM protocollo_categorie ";

		query += " " + where;
		query += " " + order_by; // " order by ....";

		CategoriaProtocollo r;
		ResultSet res = null;

		try{
			res = Configurazioni.getIstanza().connessione.eseguiQuery(query);
			while(res.next()){
				r = new CategoriaProtocollo();
				r.setIdCat(res.getInt("idProtCategorie"));
				r.setDescrizioneCat(res.getString("descrizione"));
				r.setInserimentoDiretto(res.getInt("inserimento_diretto"));
				r.setCodifica(res.getString("codifica"));
				vettoreCat.addElement(r);
			}
			Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
		}catch(Exception e){
			vettoreCat = new Vector();
			MyTrace.log.severe("Seleziona Registrazioni non riuscito");
			Funzioni.inviaBugPerEmail(e);
			Funzioni.LogStackTrace(e);
			Configurazioni.eccezione.gestisci("4.2", null);
		}
		return vettoreCat.size();
	}
}
