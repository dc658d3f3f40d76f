/*
 * Runs a caller-supplied query and turns each row into an Operatore in vettoreOperatori, returning
 * how many were loaded.
 */
package tellebex.auth;

import tellebex.configurazioni.Configurazioni;

import java.sql.ResultSet;
import java.util.Vector;

import utils.Funzioni;
import utils.MyTrace;

public class InsiemeOperatori {
	  public Vector vettoreOperatori=new Vector();
	  int colCount;
	  public String[] headers;
	
	  
	  public InsiemeOperatori()
	  {
		  
	  }
	  
	public int caricamento(String query)
	{
	  vettoreOperatori=new Vector();
	  
	  try
	  {
	  	// The query must return the columns id, nome, cognome, username, password and id_gruppo; a
	  	// missing one throws and is handled below.
	  	ResultSet res=Configurazioni.getIstanza().connessione_master.eseguiQuery(query);
			  
	  	while(res.next())//seleziono le righe una ad una
	  	{
	  		Operatore o=new Operatore();
	  		o.setId(res.getInt("id"));
	  		o.setNome(res.getString("nome"));
	  		o.setCognome(res.getString("cognome"));
	  		o.setUsername(res.getString("username"));
	  		o.setPassword(res.getString("password"));
	  		o.setId_gruppo(res.getInt("id_gruppo"));
			
	  		vettoreOperatori.addElement(o);
					
	  	}

		Configurazioni.getIstanza().connessione_master.ChiudiResultSet(res);
	  }
	  catch(Exception e)
	  {
		  // Any error empties the vector, so the count is 0, which Gruppo.check reads as no
		  // attached operators.
		  vettoreOperatori=new Vector();
		  MyTrace.log.severe("Seleziona Operatori non riuscito");  
		  Funzioni.inviaBugPerEmail(e);
		  Funzioni.LogStackTrace(e);
		  Configurazioni.eccezione.gestisci("4.2",null);
		  
	  }
	  
	  return vettoreOperatori.size();
	}
}
