/*
 * Loads units of measure from a query result into a public vector, one UnitaDiMisura per row, and
 * returns how many rows were loaded; any failure leaves the vector empty.
 */
package tellebex.unita_di_misura;

import tellebex.configurazioni.Configurazioni;

import java.sql.ResultSet;
import java.util.Vector;

import utils.Funzioni;
import utils.MyTrace;

public class InsiemeUnitaDiMisura {

	public Vector vettoreGruppi=new Vector();
	int colCount;
	public String[] headers;
	
			
	public int caricamento(String query)
	{
	      // The vector is replaced rather than cleared, so each call discards earlier results.
	      vettoreGruppi=new Vector();
		try{
	      ResultSet res=Configurazioni.getIstanza().connessione.eseguiQuery(query);
	
	
	 while(res.next()){
		 UnitaDiMisura a=new UnitaDiMisura();
		 a.setId(res.getInt("id"));
		 a.setDescrizione(res.getString("descrizione"));
		 a.setCodice(res.getString("codice"));
		 a.setTipo(res.getString("tipo"));
		 a.setVolume(res.getString("volume"));
	
			vettoreGruppi.addElement(a);
		
		}
	 Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
	}catch(Exception e)
		{vettoreGruppi=new Vector();
		MyTrace.log.severe("Seleziona Unità di Misura  non riuscito");
	 		// After logging and mailing the trace, error code 4.2 goes to the shared exception
	 		// handler.
	 		Funzioni.inviaBugPerEmail(e);Funzioni.LogStackTrace(e);Configurazioni.eccezione.gestisci("4.2",null);}
	
		
	// This is 0 after any failure, because the catch block resets the vector.
	return vettoreGruppi.size();
	}

}
