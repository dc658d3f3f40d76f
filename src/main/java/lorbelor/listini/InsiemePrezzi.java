/*
 * Loads price rows, each joined with its price list type, its option and its route, into Prezzo
 * objects kept in vettorePL. The caller supplies the WHERE and ORDER BY text, and caricamento adds
 * it to a fixed base query. Each call replaces vettorePL with a new vector, so a reference taken
 * from an earlier call keeps the old list. If an exception occurs, the vector is emptied and the
 * error is logged, mailed and passed to the global exception handler.
 */
package lorbelor.listini;

import tellebex.configurazioni.Configurazioni;

import java.sql.ResultSet;
import java.util.Vector;

import lorbelor.tratte.Tratta;

import utils.Funzioni;
import utils.Money;
import utils.MyTrace;

public class InsiemePrezzi {
	
	public Vector vettorePL = new Vector();
	int colCount;
	public String[] headers;
	
	public InsiemePrezzi() {
	}
	
	public int caricamento(final String where, final String order_by) {
		// A new vector on every call means results never pile up across calls, even when the query
		// fails.
		vettorePL = new Vector();

		// LEFT JOINs keep a price whose list, option or route row is missing; in that case JDBC
		// gives 0 for the missing int columns and null for the missing strings.
		String query = "SELECT mtra_prezzi.*,mtra_listini.tipologia_listino,mtra_opzioni.cod_opzione,mtra_opzioni.descrizione,mtra_tratte.cod_tratta,mtra_tratte.descrizione as desc_tratta,mtra_tratte.distanza, mtra_tratte.generica "+
						" from mtra_prezzi " +
						" LEFT JOIN mtra_listini ON mtra_prezzi.id_listino=mtra_listini.idListino " +
						" LEFT JOIN mtra_opzioni ON mtra_prezzi.id_opzione=mtra_opzioni.idOpzione"+
						" LEFT JOIN mtra_tratte ON mtra_prezzi.id_tratta=mtra_tratte.idTratta";

		// Both clauses are appended as they are, so they must carry their own WHERE and ORDER BY
		// keywords. For example, Opzione passes " WHERE mtra_prezzi.id_opzione=5" and an empty
		// order, which gives an unordered filtered query.
		query += " " + where;
		query += " " + order_by;
		
		try {
			final ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query);

			Prezzo pl;

			while (res.next()) {
					
				pl = new Prezzo();

				pl.setId(res.getInt("idPrezzo"));
				pl.setId_tratta(res.getInt("id_tratta"));
				pl.setId_opzione(res.getInt("id_opzione"));
				pl.setPrezzo(new Money(res.getDouble("prezzo")));
				pl.setId_listino(res.getInt("id_listino"));
				pl.setTipo_listino(res.getInt("tipologia_listino"));

				// The nested Opzione and Tratta are built from the same row, so their ids match
				// id_opzione and id_tratta on the Prezzo.
				pl.setOpzione(new Opzione());
				pl.getOpzione().setId(res.getInt("id_opzione"));
				pl.getOpzione().setCod_opzione(res.getString("cod_opzione"));
				pl.getOpzione().setDescrizione(res.getString("descrizione"));

				pl.setTratta(new Tratta());
				pl.getTratta().setId(res.getInt("id_tratta"));
				pl.getTratta().setCod_tratta(res.getString("cod_tratta"));
				pl.getTratta().setKm(res.getDouble("distanza"));
				// The route description is read through the desc_tratta alias, because the plain
				// descrizione column in this row belongs to the option.
				pl.getTratta().setDescrizione(res.getString("desc_tratta"));
				pl.getTratta().setGenerica(res.getInt("generica"));
	
				vettorePL.addElement(pl);
			}
			
			Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
		} catch (final Exception e) {
			// Rows read before the failure are discarded, so a failed load returns 0 rather than a
			// partial count.
			vettorePL = new Vector();
			MyTrace.log.severe("Seleziona prezzi Tratte e opzioni non riuscito");
			Funzioni.inviaBugPerEmail(e);
			Funzioni.LogStackTrace(e);
			Configurazioni.eccezione.gestisci("4.2", null);
		}
		
		return vettorePL.size();
	}

}
