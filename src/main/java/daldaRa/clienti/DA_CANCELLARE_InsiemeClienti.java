/*
 * Loads clients into vettoreClienti by running a caller-supplied SQL query on the connection held
 * by Configurazioni.getIstanza(), turning each result row into a DA_CANCELLARE_Cliente. Both
 * loaders start from a new empty Vector, so each call replaces the list rather than adding to it,
 * and anyone holding the previous vector keeps the old list. They return the number of clients
 * loaded, which is 0 both for an empty result and for any exception. caricamento_2 also fills each
 * client's legal province and locality.
 */
package daldaRa.clienti;

import tellebex.configurazioni.Configurazioni;

import java.sql.ResultSet;
import java.util.Vector;

import utils.Funzioni;
import utils.MyTrace;

public class DA_CANCELLARE_InsiemeClienti {
	public Vector vettoreClienti = new Vector();
	int colCount;
	public String[] headers;
	   
	public DA_CANCELLARE_InsiemeClienti(){
	}

		
	public int caricamento(String query){ 
		
		// Resetting first means a reused instance never mixes rows from two queries.
		vettoreClienti = new Vector();
		
		try { 
		
		  ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query);
		
		  while(res.next()){  
			DA_CANCELLARE_Cliente c = new DA_CANCELLARE_Cliente();
				  
			// Columns are read by label, so the query must select every one of these names; for
			// example, conto_appartenenza feeds the account code. A missing label throws an
			// exception and sends control to the catch block.
			c.setIdclienti(res.getInt("idclienti"));
			c.setCodice_cliente(res.getString("codice_cliente"));
			c.setRagione_sociale(res.getString("ragione_sociale"));
			c.setCell(res.getString("cell"));
			c.setEmail(res.getString("email"));
			c.setSito_web(res.getString("sito_web"));
			c.setCf(res.getString("cf"));
			c.setPiva(res.getString("p_iva"));
			c.setId_conto_appartenenza(res.getInt("id_conto_appartenenza"));
			c.setId_contropartita_abituale(res.getInt("id_contropartita_abituale"));
			c.setNote(res.getString("note"));
			c.setReferente(res.getString("referente"));
			c.setId_trattamento_economico(res.getInt("id_trattamento_economico"));
			c.setId_anag_banche(res.getInt("id_anag_banche"));
			c.setConto_appartenenza_descrizione(res.getString("conto_appartenenza_descrizione"));
			c.setConto_appartenenza_codice(res.getString("conto_appartenenza"));
			c.setContropartita_abituale_codice(res.getString("contropartita_abituale"));
			c.setContropartita_abituale_descrizione(res.getString("contropartita_abituale_descrizione"));
			c.setTrattamento_economico_descrizione(res.getString("trattamento_economico_descrizione"));
			c.setTrattamento_economico_codice(res.getString("trattamento_economico_codice"));
									
			
			vettoreClienti.addElement(c);						
		  } 
		  
		  Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
		} catch (Exception e){
			// Clients read before the failure are dropped, so a query that breaks on its third row
			// returns 0 rather than 2.
			vettoreClienti = new Vector();
		
			MyTrace.log.severe("Seleziona Clienti non riuscito");
			Funzioni.inviaBugPerEmail(e);
	    	Funzioni.LogStackTrace(e);
	    	// After the severe log entry and the Funzioni calls, the exception is passed on with
	    	// code 4.2 to Configurazioni.eccezione.gestisci.
	    	Configurazioni.eccezione.gestisci("4.2", null);
		} 
		
		// The size is the loaded row count on success and 0 after an exception.
		return vettoreClienti.size();
	}

	public int caricamento_2(String query){ 
		
		vettoreClienti = new Vector();
		
		try { 
		
		  ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query);
		
		  while(res.next()){  
			DA_CANCELLARE_Cliente c = new DA_CANCELLARE_Cliente();
				  
			c.setIdclienti(res.getInt("idclienti"));
			c.setCodice_cliente(res.getString("codice_cliente"));
			c.setRagione_sociale(res.getString("ragione_sociale"));
			c.setCell(res.getString("cell"));
			c.setEmail(res.getString("email"));
			c.setSito_web(res.getString("sito_web"));
			c.setCf(res.getString("cf"));
			c.setPiva(res.getString("p_iva"));
			c.setId_conto_appartenenza(res.getInt("id_conto_appartenenza"));
			c.setId_contropartita_abituale(res.getInt("id_contropartita_abituale"));
			c.setNote(res.getString("note"));
			c.setReferente(res.getString("referente"));
			c.setId_trattamento_economico(res.getInt("id_trattamento_economico"));
			c.setId_anag_banche(res.getInt("id_anag_banche"));
			c.setConto_appartenenza_descrizione(res.getString("conto_appartenenza_descrizione"));
			c.setConto_appartenenza_codice(res.getString("conto_appartenenza"));
			c.setContropartita_abituale_codice(res.getString("contropartita_abituale"));
			c.setContropartita_abituale_descrizione(res.getString("contropartita_abituale_descrizione"));
			c.setTrattamento_economico_descrizione(res.getString("trattamento_economico_descrizione"));
			c.setTrattamento_economico_codice(res.getString("trattamento_economico_codice"));
			
			// These two labels are the ones caricamento_2 needs beyond caricamento, so a query
			// written for caricamento fails here and yields 0.
			c.setProvincia_legale(res.getString("cd_provincia"));
			c.setLocalita_legale(res.getString("localita_selezionata"));
			
			vettoreClienti.addElement(c);						
		  } 
		  
		  Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
		} catch (Exception e){
			vettoreClienti = new Vector();
		
			MyTrace.log.severe("Seleziona Clienti non riuscito");
			Funzioni.inviaBugPerEmail(e);
	    	Funzioni.LogStackTrace(e);
	    	Configurazioni.eccezione.gestisci("4.2", null);
		} 
		
		return vettoreClienti.size();
	}

}
