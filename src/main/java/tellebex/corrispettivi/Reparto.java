/*
 * Holds one row of the conf_reparti table and writes it through the shared connection from
 * Configurazioni, and it also turns its stored ids into codes, a VAT percentage and an account
 * description through a Funzioni instance. inserisci, modifica and elimina share one sequence: run
 * the data statement, insert a sys_trace row with the operator, table name, row id, action code
 * and escaped SQL text, then COMMIT. A failed trace step sends ROLLBACK. When inserisci or
 * modifica gets da_fuori true, it skips START TRANSACTION and COMMIT, so the caller owns the
 * transaction. seleziona fills the object from the database, and getColValue feeds the first five
 * columns of RigheRepartiTableModel.
 */
package tellebex.corrispettivi;

import tellebex.MyDesktopWindow;
import tellebex.configurazioni.Configurazioni;

import java.sql.ResultSet;
import java.sql.SQLException;

import utils.Funzioni;
import utils.MyTrace;

public class Reparto
{
	int idreparto;
	int id_aliquota;
	int id_conto_5;
	int id_cc;
	String nome_reparto;
	String codice_aliquota;
	String codice_conto;
	String descrizione_conto;
	double percentuale_aliquota;
	/**
	 * Used only by seleziona to turn id_aliquota and id_conto_5 into the code, percentage and
	 * description fields.
	 */
	Funzioni f=new Funzioni();

	public int getId_aliquota(){
		return id_aliquota;
	}
	public void setId_aliquota(int id_aliquota){
		this.id_aliquota=id_aliquota;
	}
	public int getId_conto_5(){
		return id_conto_5;
	}
	public void setId_conto_5(int id_conto_5){
		this.id_conto_5=id_conto_5;
	}

	public int getIdreparto(){
		return idreparto;
	}
	public void setIdreparto(int idreparto){
		this.idreparto=idreparto;
	}
	
	public String getNome_reparto(){
		return nome_reparto;
	}
	public void setNome_reparto(String nome_reparto)
	{
		this.nome_reparto=nome_reparto;
	}
	public String getCodice_aliquota(){
		return codice_aliquota;
	}
	public void setCodice_aliquota(String codice_aliquota){
		this.codice_aliquota=codice_aliquota;
	}
	public String getCodice_conto(){
		return codice_conto;
	}
	/**
	 * @return the descrizione_conto
	 */
	public String getDescrizione_conto() {
		return descrizione_conto;
	}
	/**
	 * @param descrizione_conto the descrizione_conto to set
	 */
	public void setDescrizione_conto(String descrizione_conto) {
		this.descrizione_conto = descrizione_conto;
	}
	public void setCodice_conto(String codice_conto){
		this.codice_conto=codice_conto;
	}	

	public double getPercentuale_aliquota(){
		return percentuale_aliquota;
	}
	public void setPercentuale_aliquota(double percentuale_aliquota)
	{
		this.percentuale_aliquota=percentuale_aliquota;
	}
	
	
	public int getId_cc()
	{
		return id_cc;
	}
	public void setId_cc(int id_cc)
	{
		this.id_cc=id_cc;
	}
	
	/**
	 * Doubles backslashes and single quotes so the value can sit inside a single-quoted SQL
	 * literal; for example O'Neil\ becomes O''Neil\\. A null argument throws NullPointerException,
	 * which the callers' outer catch turns into a false result.
	 */
	private static String testoSql(String s)
	{
		return s.replace("\\","\\\\").replace("'","''");
	}
	
	/**
	 * Returns true only when the insert and the trace succeed, plus the COMMIT when da_fuori is
	 * false. On success idreparto holds the generated key. Failure paths send ROLLBACK even when
	 * da_fuori is true, which also ends the caller's open transaction.
	 */
	public boolean inserisci(boolean da_fuori) 
	{
	    //costruzione stringa query
		try
		{
			
		// The numeric ids are sent as quoted strings. Only the name goes through testoSql.
		String query_ins="INSERT INTO conf_reparti(id_aliquota,id_conto_5,id_cc,nome_reparto)" +
		" VALUES ('"+getId_aliquota()+"', '"+getId_conto_5()+"','"+getId_cc()+"','"+testoSql(getNome_reparto())+"')";
		
		if(da_fuori==false)
			Configurazioni.getIstanza().connessione.eseguiAggiornamento("START TRANSACTION;");
	    boolean r_ins=Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_ins);
	
		if(r_ins==false)
	    {
			String q_rollback="ROLLBACK";
			Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_rollback);
			MyTrace.log.severe("Inserimento conf_reparti non riuscito");
			Configurazioni.eccezione.gestisci("2.2",null);
			return false;
		}
		//preleviamo l'id dell'ultimo inserimento e lo assegnamo al soggetto 	    
	    String strSQL="SELECT @@identity FROM conf_reparti";
	    // @@identity is the key generated by the last insert on this connection. Selecting it FROM
	    // conf_reparti gives one row per table row, each with the same value, so the loop below
	    // keeps the last one.
	    ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(strSQL);
	    int id_inserito=0;
	  
		// A read error here is only logged. id_inserito then stays 0, and the trace row and
		// idreparto both get 0.
		try
		{
			while(res.next())
			{
				id_inserito = res.getInt("@@identity");
			}
		}
		catch(Exception e)
		{
		    Funzioni.inviaBugPerEmail(e);     
		    Funzioni.LogStackTrace(e);
		    e.printStackTrace();
	    }

		// The result set is closed before the next statement runs on the same connection.
		Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
		setIdreparto(id_inserito);
				
			
	     //trace
	    String q_trace="INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query)" +
	    " VALUES('"+tellebex.MyDesktopWindow.profilo.id+"','conf_reparti','"+getIdreparto()+"',NOW(),'INS','"+testoSql(query_ins)+"')";
	    
	    
	    
	    // The trace stores the whole insert statement, passed again through testoSql so its own
	    // quotes survive inside the quoted query column.
	    boolean r_trace=Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);

	   // A trace failure rolls back the inserted row, as the insert-failure path does.
	   if(r_trace==false)
		{
		 Configurazioni.getIstanza().connessione.eseguiAggiornamento("ROLLBACK");
		 MyTrace.log.severe("Inserimento conf_reparti non riuscito per trace");
		 Configurazioni.eccezione.gestisci("2.3",null);
			
			return false;
		}


	   // With an outer transaction the changes stay uncommitted here, and the caller must COMMIT
	   // or ROLLBACK.
	   if(da_fuori==true){
	    	return true;
	    }
	   
	    String q_commit="COMMIT";
	    boolean r_commit=Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_commit);
		
	    if(r_commit==true)
		{
			return true;
	    }
    
		else
		{
			MyTrace.log.severe("Inserimento conf_reparti non riuscito per commit");
			Configurazioni.eccezione.gestisci("2.4",null);
			return false;
		}
			
	
		}
		catch(Exception e)
		{
			MyTrace.log.severe("ECCEZIONE su Reparto.inserisci() ECCEZIONE:["+e+"]");
			Funzioni.inviaBugPerEmail(e);
			Funzioni.LogStackTrace(e);
			return false;
		}
	}

	
	/**
	 * Same flow as inserisci; the start result is not checked.
	 */
	public boolean modifica(boolean da_fuori) 
	{
		// costruzione stringa query
		try
		{
			//avviamo una transazione
			String q_start="START TRANSACTION;";
			if(da_fuori==false)
				Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_start);

			// idreparto must already hold the row's key, as set by seleziona or inserisci, because
			// it is the only WHERE condition. Unlike in inserisci, the ids are written here as
			// bare numbers.
			String query_mod = "UPDATE  conf_reparti SET id_aliquota="+getId_aliquota()+"," +
			" id_conto_5="+getId_conto_5()+", "+" id_cc="+getId_cc()+", "+" nome_reparto='"+testoSql(getNome_reparto())+"' "+
			" WHERE idreparto="+getIdreparto()+"";
			
			boolean r_mod=Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_mod);
			
			if (r_mod==false)
			{
				String q_rollback="ROLLBACK";
				Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_rollback);
				MyTrace.log.severe("Modifica conf_reparti non riuscita");
				Configurazioni.eccezione.gestisci("3.2",null);
				return false;
			}
			
			//traccia
			String q_trace = "INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query)" +
			" VALUES('" + MyDesktopWindow.profilo.id + "','conf_reparti','" + getIdreparto() + "',NOW(),'MOD','"+testoSql(query_mod)+"')";
			
			boolean r_trace = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);

			if (r_trace==false)
			{
				Configurazioni.getIstanza().connessione.eseguiAggiornamento("ROLLBACK");
				MyTrace.log.severe("Modifica conf_reparti non riuscita per trace");
				Configurazioni.eccezione.gestisci("3.3",null);
				return false;
			}
			if(da_fuori==true){
		    	return true;
		    }

			String q_commit="COMMIT";
			boolean r_commit=Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_commit);
			
			if(r_commit==true){
				return true;
			}
	    
			else{
				MyTrace.log.severe("Modifica conf_reparti non riuscito per commit");
				Configurazioni.eccezione.gestisci("3.4",null);
				return false;
			}
		}
		catch(Exception e)
		{
			MyTrace.log.severe("ECCEZIONE su Reparto.modifica() ECCEZIONE:["+e+"]");
			Funzioni.inviaBugPerEmail(e);
			Funzioni.LogStackTrace(e);
			return false;
		}
	}
	
	
	/**
	 * Loads the row whose idreparto matches. If no row matches, every field keeps its previous
	 * value. Each matching row also triggers four Funzioni lookups for the code, percentage,
	 * account code and description.
	 */
	public void seleziona(int id_reparto) 
	{
		try
		{
		    String query_seleziona = "SELECT * FROM conf_reparti where idreparto='" + id_reparto + "'";
		    ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query_seleziona);
			
		    try
		    {
			  while (res.next())
			  {
				setIdreparto(res.getInt("idreparto"));
				setId_conto_5(res.getInt("id_conto_5"));
				setId_aliquota(res.getInt("id_aliquota"));
				setId_cc(res.getInt("id_cc"));
				setNome_reparto(res.getString("nome_reparto"));
				setCodice_aliquota(f.codice_aliquota_da_id(getId_aliquota()));
				setPercentuale_aliquota(f.percentuale_aliquota_da_id(getId_aliquota()));
				setCodice_conto(f.codice_conto(getId_conto_5()));
				setDescrizione_conto(f.descrizione_conto(getId_conto_5()));	
			  }
		    }
			
			catch (SQLException ex)
			{
				MyTrace.log.info("" + ex);
				Funzioni.inviaBugPerEmail(ex);
			    Funzioni.LogStackTrace(ex);
		    }
		
		Configurazioni.getIstanza().connessione.ChiudiResultSet(res);	
		}
	
		catch (Exception e)
		{
			MyTrace.log.severe("ECCEZIONE su Reparto.seleziona() ECCEZIONE:["+e+"]");
			Funzioni.inviaBugPerEmail(e);
			Funzioni.LogStackTrace(e);
		}
	}
	
	
	/**
	 * Does not delete the row: it sets abilita to '0'. It takes no da_fuori flag, so it always
	 * opens and commits its own transaction. The START result and the UPDATE result are checked
	 * together, after both have run.
	 */
	public boolean elimina()
	{
		try
		{
			//avviamo una transazione
			String q_start="START TRANSACTION;";
			boolean r_start=Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_start);

			String query_del = "UPDATE conf_reparti SET abilita='0' WHERE idreparto='" + getIdreparto() + "'";
			boolean r_del = Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_del);
			
			if ((r_start==false) || (r_del==false))
			{		
				MyTrace.log.severe("Elimina conf_reparto non riuscita");
				Configurazioni.eccezione.gestisci("3.5",null);
				return false;
			}
			
		
		
			//traccia
		    String q_trace = "INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query)"
			+ " VALUES('" + MyDesktopWindow.profilo.id + "','conf_reparti','" + getIdreparto() + "',NOW(),'DEL','"+testoSql(query_del)+"')";
		    
		    boolean r_trace = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);
	    
		    if (r_trace==false)
			{
		    	Configurazioni.getIstanza().connessione.eseguiAggiornamento("ROLLBACK");
		    	MyTrace.log.severe("Elimina conf_reparti non riuscita per trace");
		    	Configurazioni.eccezione.gestisci("3.6",null);
		    	return false;
			}
		    
		    
			String q_commit="COMMIT";
			boolean r_commit=Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_commit);
			
			if(r_commit==true){
				return true;
			}
	    
			else{
				MyTrace.log.severe("Modifica conf_reparti non riuscito per commit");
				Configurazioni.eccezione.gestisci("3.4",null);
				return false;
			}

		}
		catch(Exception e)
		{
			MyTrace.log.severe("ECCEZIONE su Reparto.elimina() ECCEZIONE:["+e+"]");
			Funzioni.inviaBugPerEmail(e);
			Funzioni.LogStackTrace(e);
			return false;
		}
	}	
	
	/**
	 * Column order matches the first five headers of RigheRepartiTableModel. Every value is
	 * returned as a String: a percentage of 22.0 becomes "22.0", a null name becomes "null", and
	 * any other column index gives "".
	 */
	Object getColValue(int col) 
	{
		
		try
		{
		    String retVal="";
	
		    switch (col) 
		    {
			case 0:
				retVal = "" + getNome_reparto();
				break;
			case 1:
				retVal = "" + getCodice_aliquota();
				break;
			case 2:
				retVal = "" + getPercentuale_aliquota();
				break;
			case 3:
				retVal = "" + getCodice_conto();
				break;
			case 4:
				retVal = "" + getDescrizione_conto();
				break;
			default:
				retVal = "";
		    }
		return retVal;
		}
		catch(Exception e)
		{
			MyTrace.log.severe("ECCEZIONE su Reparto.getColValue() ECCEZIONE:["+e+"]");
			Funzioni.inviaBugPerEmail(e);
			Funzioni.LogStackTrace(e);
			return "";
		}
	}
	
}
