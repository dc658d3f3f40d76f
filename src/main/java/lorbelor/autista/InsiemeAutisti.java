/*
 * Loads drivers from the database into vettoreAutisti, joining each one to the vehicle set as its
 * default tractor so that its model and plate come with it. caricamento builds the query from a
 * fixed SELECT plus the caller's WHERE and ORDER BY text, maps each row to an Autista and returns
 * the count. On failure the vector is left empty and the error is logged, reported and passed to
 * the configured handler. assegnati and headers are not filled here.
 */
package lorbelor.autista;

import tellebex.configurazioni.Configurazioni;

import java.sql.ResultSet;
import java.util.Vector;

import utils.Funzioni;
import utils.MyTrace;

public class InsiemeAutisti{

	/**
	 * vettore contenente le istanze di autista all'interno dell'insieme
	 */
	public Vector vettoreAutisti = new Vector();
	/*vettore comprendente gli attuali autisti assegnati ad un mezzo*/
	public Vector assegnati = new Vector();
	/**
	 * Numero di colonne del table
	 */
	int colCount;
	/**
	 * Stringa per l'header delle colonne
	 */
	public String[] headers;

	/**
	 * Caricamento dell'insieme di autisti
	 * @param where
	 * @param order_by
	 * @return numero di autisti caricati
	 */
	public int caricamento(String where, String order_by){

		vettoreAutisti = new Vector();
		// The LEFT JOIN keeps drivers who have no default tractor, and for them getString on
		// modello and targa returns null.
		String query = "SELECT mtra_autisti.*,mtra_mezzi.* FROM mtra_autisti  LEFT JOIN mtra_mezzi ON mtra_autisti.id_trattore_predefinito=mtra_mezzi.id_macchina ";
		// Both arguments are appended as raw text, so each must be a whole clause with its
		// keyword, or blank. For example, "WHERE jolly=1" and "ORDER BY cognome" give the base
		// query followed by " WHERE jolly=1 ORDER BY cognome".
		query += " " + where;
		query += " " + order_by;
		Autista a;
		try{
			ResultSet res = null;
			res = Configurazioni.getIstanza().connessione.eseguiQuery(query);
			while(res.next()){
				a = new Autista();
				a.setIdautista(res.getInt("id_autista"));
				a.setNome(res.getString("nome"));
				a.setCognome(res.getString("cognome"));
				a.setTelefono(res.getString("telefono"));
				a.setId_trattore_preferito(res.getInt("id_trattore_predefinito"));
				a.setIndirizzo(res.getString("indirizzo"));
				a.setLocalita(res.getString("localita"));
				a.setProvincia(res.getString("provincia"));
				a.setCod_fiscale(res.getString("cod_fiscale"));
				a.setData_nascita(res.getString("data_nascita"));
				a.setLuogo_nascita(res.getString("luogo_nascita"));
				a.setData_assunzione(res.getString("data_assunzione"));
				a.setNumero_patente(res.getString("n_patente"));
				a.setPatente_rilasciata_da(res.getString("rilasciata_da"));
				a.setData_rilascio_patente(res.getString("data_rilascio"));
				a.setModello_mezzo(res.getString("modello"));
				a.setTarga_mezzo(res.getString("targa"));
				// Each loaded driver starts unassigned, and nothing in this method sets the flag
				// to true.
				a.setAssegnato(false);
				a.setJolly(res.getInt("jolly"));
				vettoreAutisti.add(a);
			}
			Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
		}catch(Exception e){
			// Rows read before the error are dropped, so a failure returns 0 rather than a partial
			// list.
			vettoreAutisti = new Vector();
			MyTrace.log.severe("Seleziona Autisti non riuscito");
			Funzioni.inviaBugPerEmail(e);
			Funzioni.LogStackTrace(e);
			Configurazioni.eccezione.gestisci("4.2", null);
		}
		return vettoreAutisti.size();
	}

}
