/*
 * Represents a permission in the auth_permessi table by name and id, and reads and writes that
 * table through the shared connection from Configurazioni. Each query embeds the name through
 * quota. inserisci writes the name and then reads back the generated id, while getId looks the id
 * up by name whenever it is still 0. Database failures are logged and passed to the exception
 * handler with a code, and each result set is closed after use.
 */
package tellebex.auth;

import tellebex.configurazioni.Configurazioni;

import java.sql.ResultSet;

import utils.Funzioni;
import utils.FunzioniDate;
import utils.MyTrace;

public class Permesso {
	private String nome_permesso;
	private int id;
	private FunzioniDate fda = new FunzioniDate();
	
	public Permesso()
	{
		this.id = 0;
		this.nome_permesso = "";
	}

	/**
	 * Ritorna l'id del permesso 
	 * 
	 * se id=0, allora prova ad estrarre l'id in base al nome che ha
	 */
	public int getId() 
	{
		// An id of 0 means it is not yet known, and with an empty name no lookup runs and 0 is
		// returned.
		if(id != 0) return id;
		else
		{
			if( !nome_permesso.equalsIgnoreCase("") )
			{
				MyTrace.log.info("Estraggo l'id del permesso richiesto : "+nome_permesso);
				 String strSQL = "SELECT id FROM auth_permessi WHERE nome_permesso = '"+ quota(this.getNome_permesso()) +"';" ; 
		         ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(strSQL);
		         int id_inserito=0;
		         try {
			  			// If several rows share the name, the last one read wins. With no matching
			  			// row the id stays 0, so the lookup runs again on the next call.
			  			while(res.next())
			  			{
			  				 id_inserito=res.getInt("id");
			  			}
			  	}
		         catch (Exception e) {
			  			Funzioni.inviaBugPerEmail(e);
			  			Funzioni.LogStackTrace(e);
			  			e.printStackTrace(); 
			    	
			    }        
		         
		         this.setId(id_inserito);
		         Configurazioni.getIstanza().connessione.ChiudiResultSet(res); 
			}
		}
		
		return id;
	}

	public void setId(int id) 
	{
		MyTrace.log.info("Imposto l'ID del permesso '"+nome_permesso+"' al valore = '"+id+"'");
		this.id = id;
	}

	public String getNome_permesso() 
	{
		return nome_permesso;
	}

	/**
	 * imposto il nome del permesso
	 */
	public void setNome_permesso(String nome_permesso) 
	{
		this.nome_permesso = nome_permesso;
	}
	
	/**
	 * Cancella dal DB il permesso con questo nome
	 */
	public boolean cancella()
	{
		MyTrace.log.info("Cancello la voce permesso '"+nome_permesso+"'  nel DB");
		String query_ins="DELETE FROM auth_permessi WHERE nome_permesso= '"+ quota(getNome_permesso())+"';";
		boolean r_ins=Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_ins);
		
		if (r_ins==false)
		{
			MyTrace.log.severe("Cancellazione Permesso non riuscita");
		    Configurazioni.eccezione.gestisci("2.2", null);
		    return false;
		}
		else return true;
	}
	
	/**
	 * Inserisce il permesso nel DB e ne imposta l'id generato
	 */
	public boolean inserisci()
	{
		MyTrace.log.info("Inserimento Permesso Nuovo permesso '"+nome_permesso+"'");
		String query_ins="INSERT INTO auth_permessi(nome_permesso) VALUES ('"+ quota(getNome_permesso())+"')";
		boolean r_ins=Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_ins);
		
		if (r_ins==false)
		{
			MyTrace.log.severe("Inserimento Permesso non riuscito");
		    Configurazioni.eccezione.gestisci("2.2", null);
		    return false;
		}
		
		// Asks the database for the last identity value generated on the connection, which is the
		// id of the row just inserted. If no row comes back, the id is set to 0 but true is still
		// returned.
		String strSQL = "SELECT @@identity FROM auth_permessi";
        ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(strSQL);
        int id_inserito=0;
        try
        {
  			while(res.next())
  			{
  				 id_inserito=res.getInt("@@identity");
  			}
  		}
        catch (Exception e) 
        {
  			Funzioni.inviaBugPerEmail(e);
  			Funzioni.LogStackTrace(e);
  			e.printStackTrace(); 
    	
    	}        
        
        this.setId(id_inserito);
        Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
        
        MyTrace.log.info("Inserimento Permesso OK con id="+id_inserito);
		return true;
	}
	
	public void seleziona(int id)
	{
		String query_seleziona="select * from auth_permessi where id='"+id+"'";
		ResultSet res=Configurazioni.getIstanza().connessione.eseguiQuery(query_seleziona);
		try {
		    res.getMetaData();
		    // When no row matches the id, the name keeps its previous value.
		    while(res.next())
		    {
		       this.setNome_permesso(res.getString("nome_permesso"));
		    }
		}
		catch (Exception e)
		{
		    MyTrace.log.severe("Seleziona Permesso non riuscito ");
		    Funzioni.inviaBugPerEmail(e);
		    Funzioni.LogStackTrace(e);
			Configurazioni.eccezione.gestisci("4.1", null);
		
		}
		Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
	}
	
	private static String quota(String valore)
	{
		if(valore == null) return null;
		// Backslashes are doubled first and then single quotes, so "d'accesso" becomes
		// "d''accesso" and fits inside a single-quoted SQL literal.
		return valore.replace("\\", "\\\\").replace("'", "''");
	}
	
	Object getColValue(int col) 
	{
	    // Only column 0 carries data, the permission name, and every other column gives an empty
	    // string.
	    if(col==0)
	    {
	        return getNome_permesso();
	    }
	    else return "";
	}
}
