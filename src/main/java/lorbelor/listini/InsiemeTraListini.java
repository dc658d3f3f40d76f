/*
 * Loads price lists, each joined with the name and code of its linked party record, into
 * TraListino objects held in vettoreL. The caller's where and order_by text is appended to the
 * base query. Each call replaces vettoreL, and a failed load leaves it empty and returns 0 after
 * the error is reported.
 */
package lorbelor.listini;

import tellebex.configurazioni.Configurazioni;

import java.sql.ResultSet;
import java.util.Vector;

import utils.Funzioni;
import utils.MyTrace;

public class InsiemeTraListini {
	
	public Vector vettoreL = new Vector();
	int colCount;
	public String[] headers;
	
	public InsiemeTraListini() {
	}
	
	public int caricamento(final String where, final String order_by) {
		vettoreL = new Vector();

		String query = "";
		
		// The LEFT JOIN keeps lists with no matching party; their ragione_sociale_cf and codice_cf
		// then come back null.
		query += "SELECT mtra_listini.*, anag_anagrafica.ragione_sociale as ragione_sociale_cf, anag_anagrafica.codice as codice_cf, mtra_listini.tipo_anag as cf FROM mtra_listini "+
                 " LEFT JOIN anag_anagrafica ON mtra_listini.id_anagrafica=anag_anagrafica.idAnagrafica "+
                 " ";

		// The clauses are concatenated without checks, so they must include their keywords; empty
		// strings return every list.
		query += " " + where;
		query += " " + order_by;
		
		try {
			final ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query);

			TraListino listino;

			while (res.next()) {
					
				listino = new TraListino();

				listino.setId(res.getInt("idListino"));
				listino.setId_anagrafica(res.getInt("id_anagrafica"));
				listino.setNome_listino(res.getString("nome"));
				listino.setContratto(res.getInt("contratto"));
				listino.setData_stipula(res.getString("data_stipula"));
				// data_stipula and data_ultimo_aggiornamento are read as strings, so they keep the
				// database's text format.
				listino.setData_um(res.getString("data_ultimo_aggiornamento"));
				listino.setTipologia_listino(res.getInt("tipologia_listino"));
				listino.setId_conf_um(res.getInt("id_conf_um"));
				listino.setNote(res.getString("note"));
				
				listino.setRagione_sociale_cf(res.getString("ragione_sociale_cf"));
				listino.setCodice_cf(res.getString("codice_cf"));
				// The cf value is the list's own tipo_anag column, aliased, and does not come from
				// the joined table.
				listino.setCf(res.getString("cf"));
					
				vettoreL.addElement(listino);
			}
			
			Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
		} catch (final Exception e) {
			vettoreL = new Vector();
			MyTrace.log.severe("Seleziona insieme listini non riuscito");
			Funzioni.inviaBugPerEmail(e);
			Funzioni.LogStackTrace(e);
			Configurazioni.eccezione.gestisci("4.2", null);
		}
		
		return vettoreL.size();
	}


}
