/*
 * Loads grant rows from auth_diritti into a vector of Diritto objects, joining the group and
 * permission names for display.
 */
package tellebex.auth;

import tellebex.configurazioni.Configurazioni;

import java.sql.ResultSet;
import java.util.Vector;

import utils.Funzioni;
import utils.MyTrace;

public class InsiemeDiritti {
	  public Vector vettoreDiritti=new Vector();
	  int colCount;
	  public String[] headers;
	
	public InsiemeDiritti(){
		
	}

	public int caricamento(String w,String o)
	{
	  vettoreDiritti=new Vector();
	  String q;
	  // LEFT JOIN keeps grants whose group or permission row is missing; their names come back
	  // null.
	  q=" SELECT auth_diritti.*,auth_gruppi.nome_gruppo,auth_permessi.nome_permesso "+
		" FROM auth_diritti "+
		" LEFT JOIN auth_gruppi ON auth_diritti.id_gruppo=auth_gruppi.id "+
		" LEFT JOIN auth_permessi ON auth_diritti.id_permesso=auth_permessi.id ";

	  // w and o are raw SQL fragments appended as given, such as " WHERE id_gruppo='5'" with an
	  // empty order; two empty fragments load every grant.
	  q=q+" "+w;
	  q=q+" "+o;
	  
	try{
	  ResultSet res=Configurazioni.getIstanza().connessione.eseguiQuery(q);
	  
	  while(res.next())//seleziono le righe una ad una
		{
		  	Diritto d=new Diritto();
	
			d.setId(res.getInt("id"));
			d.setId_gruppo(res.getInt("id_gruppo"));
			d.setNome_gruppo(res.getString("nome_gruppo"));
			d.setId_permesso(res.getInt("id_permesso"));
			d.setNome_permesso(res.getString("nome_permesso"));
			d.setOk(res.getInt("ok"));	
			
			
			vettoreDiritti.addElement(d);
		}
		Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
	  
	}catch(Exception e){
			// On any error the vector is reset to empty, so the returned count is 0.
			vettoreDiritti=new Vector();
			MyTrace.log.severe("ERRORE: Seleziona Diritti non riuscito");
			e.printStackTrace();
			Funzioni.inviaBugPerEmail(e);
			Funzioni.LogStackTrace(e);
			Configurazioni.eccezione.gestisci("4.2",null);}
		
		return vettoreDiritti.size();
	}

	}
