/*
 * Loads groups from auth_gruppi into a vector of Gruppo objects, each filled with its own grants.
 */
package tellebex.auth;

import tellebex.configurazioni.Configurazioni;

import java.sql.ResultSet;
import java.util.Vector;

import utils.Funzioni;
import utils.MyTrace;

public class InsiemeGruppi {
	  public Vector vettoreGruppi=new Vector();
	  int colCount;
	  public String[] headers;
	
	  
	  public InsiemeGruppi()
	  {
		  
	  }
	  
	public int caricamento(String where,String order_by)
	{
		
	  vettoreGruppi=new Vector();
	  String query;

	  query="SELECT auth_gruppi.*  FROM auth_gruppi ";

	  // where and order_by are appended as raw SQL; nothing filters on abilita here, so disabled
	  // groups appear unless the where clause excludes them.
	  query = query + " " + where;
	  query = query + " " + order_by;

	  try
	  {
	  	ResultSet res=Configurazioni.getIstanza().connessione_master.eseguiQuery(query);
			  
	  	while(res.next())//seleziono le righe una ad una
	  	{
	  		Gruppo g=new Gruppo();
	  		g.setId(res.getInt("id"));
	  		g.setNome_gruppo(res.getString("nome_gruppo"));
	  		
	  	    //crea l'insieme dei diritti associati al singolo gruppo
	  		String w=" WHERE id_gruppo='"+g.getId()+"'";	  		
	  	    // One extra query per group, on connessione rather than connessione_master, loads that
	  	    // group's grants.
	  	    InsiemeDiritti insieme_d=new InsiemeDiritti();
	  	    insieme_d.caricamento(w,""); 
			g.setInsieme_diritti(insieme_d);
			
			vettoreGruppi.addElement(g);					
	  	}

		Configurazioni.getIstanza().connessione_master.ChiudiResultSet(res);
	  }
	  catch(Exception e)
	  {
		  // On error the vector is emptied, so the count returned is 0.
		  vettoreGruppi=new Vector();
		  MyTrace.log.severe("Seleziona Gruppi non riuscito"); 
		  Funzioni.inviaBugPerEmail(e);
		  Funzioni.LogStackTrace(e);
		  Configurazioni.eccezione.gestisci("4.2",null);
	  }
	  
	  return vettoreGruppi.size();
	}
}
