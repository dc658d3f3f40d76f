/*
 * Runs a query supplied by the caller through the shared connection from Configurazioni and turns
 * each result row into a SchedaTrasporto by copying its columns by name. The results are kept in
 * vettoreSchedeTrasporto, ready to be handed to a table model. The query must return every column
 * read in the loop, because a missing column makes the read throw and the whole load is discarded.
 */
package lorbelor.scheda_di_trasporto;

import tellebex.configurazioni.Configurazioni;

import java.sql.ResultSet;
import java.util.Vector;

import utils.Funzioni;
import utils.MyTrace;

public class InsiemeSchedeTrasporto {

	/**
	 * A new Vector replaces this one at the start of each load, so a caller still holding the old
	 * reference keeps the previous results.
	 */
	public Vector vettoreSchedeTrasporto = new Vector();
	int colCount;

	public String[] headers;


	public int caricamento(String query){

		vettoreSchedeTrasporto=new Vector();

		try{
			ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query);
			while (res.next()) {

				SchedaTrasporto s=new SchedaTrasporto();
				s.setCompilatore(res.getString("compilatore"));
				s.setData_compilazione(res.getString("data_compilazione"));
				s.setDichiarazioni(res.getString("dichiarazioni"));
				s.setId(res.getInt("idmtra_schede_trasporto"));
				s.setCaricatore(res.getString("caricatore"));
				s.setCommittente(res.getString("committente"));
				s.setProprietario_merce(res.getString("proprietario"));
				s.setId_tipologia(res.getInt("id_tipologia"));
				s.setVettore(res.getString("vettore"));
				s.setId_viaggio(res.getInt("id_viaggio"));
				s.setIstruzioni(res.getString("istruzioni"));
				s.setLuogo_carico(res.getString("luogo_carico"));
				s.setLuogo_scarico(res.getString("luogo_scarico"));
				s.setLuogo_compilazione(res.getString("luogo_compilazione"));
				s.setOsservazioni(res.getString("osservazioni"));
				s.setNumero_iscrizione_albo(res.getString("numero_iscrizione_albo"));
				s.setQuantita(res.getDouble("quantita"));
			
				

				System.out.println("QUESTA è LA DATA COMPILAZIONE = "+s.getData_compilazione());
				vettoreSchedeTrasporto.addElement(s);
			}
			Configurazioni.getIstanza().connessione.ChiudiResultSet(res);

		}
		catch (Exception e)
		{
			// Any failure, even one after some rows were read, leaves the set empty, so the method
			// then returns 0.
			vettoreSchedeTrasporto=new Vector();
			MyTrace.log.severe("Seleziona Schede di Trasporto non riuscito");
			Funzioni.inviaBugPerEmail(e);
			Funzioni.LogStackTrace(e);
			Configurazioni.eccezione.gestisci("4.2", null);
		}

		// Number of sheets loaded, e.g. 3 for a query matching three rows; 0 means either that no
		// row matched or that the load failed.
		return vettoreSchedeTrasporto.size();
	}
}
