/*
 * Loads permissions from the given query into a new vector, one Permesso per row built from its id
 * and nome_permesso columns, and returns how many were loaded.
 */
package tellebex.auth;

import tellebex.configurazioni.Configurazioni;

import java.sql.ResultSet;
import java.util.Vector;

import utils.Funzioni;
import utils.MyTrace;

public class InsiemePermessi {

	  // Create a vector to hold the data
	  public Vector vettorePermessi= new Vector();
	  int colCount;
	  public String[] headers;

	public int caricamento(String query){
	      vettorePermessi = new Vector();
	      try {
	    	  //esegue la query ricevuta e crea un Permesso per ogni riga
	    	  ResultSet res=Configurazioni.getIstanza().connessione.eseguiQuery(query);
	          while (res.next()) {
	        	  Permesso p=new Permesso();
	        	  p.setId(res.getInt("id"));
	        	  p.setNome_permesso(res.getString("nome_permesso"));
	              vettorePermessi.addElement(p);
	          }
	          Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
	      } catch (Exception e) {
	    	  // A new vector is made both at the start and on failure, so a failed load leaves an
	    	  // empty list and returns 0 rather than a partial count.
	    	  vettorePermessi = new Vector();
	          MyTrace.log.severe("Seleziona Gruppi non riuscito");
	          Funzioni.inviaBugPerEmail(e);
	          Funzioni.LogStackTrace(e);
	    	  Configurazioni.eccezione.gestisci("4.2", null);
	      }
	      return vettorePermessi.size();
	}
}
