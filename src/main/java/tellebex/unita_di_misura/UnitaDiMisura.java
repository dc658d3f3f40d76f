/*
 * Stores a unit of measure in conf_unita_di_misura through the shared connection, and follows each
 * write with an audit row in sys_trace. Transactions are handled by sending START TRANSACTION and
 * COMMIT as ordinary statements. inserisci and modifica skip both when da_fuori is true, which
 * leaves the transaction to the caller, while elimina always opens and commits its own. Each
 * failure path logs a message, reports an error code through Configurazioni.eccezione and returns
 * false. getColValue supplies the cell text shown by UnitaDiMisuraTableModel.
 */
package tellebex.unita_di_misura;

import tellebex.MyDesktopWindow;
import tellebex.configurazioni.Configurazioni;

import java.sql.ResultSet;

import utils.Funzioni;
import utils.MyTrace;

public class UnitaDiMisura { 
	private  String descrizione;

	private  String codice;
	private String tipo;
	private String volume;
	private int id;
	private Funzioni f=new Funzioni();
	
	
	/**
	 * @return the descrizione
	 */
	public  String getDescrizione() {
		return descrizione;
	}


	/**
	 * @param descrizione the descrizione to set
	 */
	public  void setDescrizione(String descrizione) {
		this.descrizione = descrizione;
	}


	

	/**
	 * @return the id
	 */
	public int getId() {
		return id;
	}


	/**
	 * @param id the id to set
	 */
	public void setId(int id) {
		this.id = id;
	}


	/**
	 * @return the codice
	 */
	public String getCodice() {
		return codice;
	}


	/**
	 * @param codice the codice to set
	 */
	public void setCodice(String codice) {
		this.codice = codice;
	}
	

	/**
	 * @return the tipo
	 */
	public String getTipo() {
		return tipo;
	}


	/**
	 * @param tipo the tipo to set
	 */
	public void setTipo(String tipo) {
		this.tipo = tipo;
	}

	

	public String getVolume() {
		return volume;
	}


	public void setVolume(String volume) {
		this.volume = volume;
	}


	/**
	 * Costruttore
	 */
	public UnitaDiMisura() {
		
	}
	
	/**
	 * Doubles each backslash and then each single quote so the value can sit inside a quoted SQL
	 * literal. Null becomes an empty string.
	 */
	private static String quota(String valore)
	{
		if(valore==null)
			return "";
		return valore.replace("\\","\\\\").replace("'","''");
	}
	
	
	public boolean inserisci(boolean da_fuori)
	{
		
		/*START TRANSACTION*/
		
		String q_start="START TRANSACTION;";
		// Because || stops early, a true da_fuori sends no statement and leaves r_start true.
		boolean r_start=da_fuori || Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_start);
		
		String query_ins=("INSERT INTO conf_unita_di_misura(codice,tipo,volume,descrizione)"+
							" VALUES ('"+ 
							quota(getCodice()) + "'" + "," +
							"'"+quota(getTipo()) + "'"+","+
							"'"+quota(getVolume())+"'"+","+
							"'"+quota(getDescrizione())+"')");
		 
		boolean r_ins=Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_ins);
		// The insert has already been sent even if START failed, but a failure of either one takes
		// the else branch with code 2.2.
		if(r_start && r_ins)
		{
		
		// Fetches the id generated by the insert on this connection. The loop keeps the value from
		// the last row returned.
		String strSQL = "SELECT @@identity FROM conf_unita_di_misura";
		ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(strSQL); 
		int id_inserito=0;
		try {
			
			 while (res.next()) {  
				 id_inserito = res.getInt("@@identity"); 
				} 
			
		} catch (Exception e) { 
				Funzioni.inviaBugPerEmail(e);Funzioni.LogStackTrace(e);
				e.printStackTrace(); }
		
		Configurazioni.getIstanza().connessione.ChiudiResultSet(res);

		
		// Runs even when the read above threw or returned nothing, in which case the stored id
		// becomes 0 and the audit row records 0.
		setId(id_inserito);
		String q_trace="INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query) VALUES(" +
		"'"+MyDesktopWindow.profilo.id+"','conf_unita_di_misura'," +
		"'"+getId()+"',NOW(),'INS','"+query_ins.replaceAll("'","''")+"')";
		 
		boolean r_trace=Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);
		if(r_trace)
		{
			// COMMIT is sent only when this method opened the transaction. A failed commit is
			// reported with code 2.4.
			if(!da_fuori)
			{
				String q_commit="COMMIT";
				boolean r_commit=Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_commit);
				if(r_commit)
					return true;
				else
				{
					MyTrace.log.severe("Inserimento Unità di Misura non riuscito per commit");
					Configurazioni.eccezione.gestisci("2.4",null);
					return false;
				}
			}
			else
				return true;
		}
		else
		{
			MyTrace.log.severe("Inserimento Unità di Misura non riuscito per trace");
			Configurazioni.eccezione.gestisci("2.3",null);
			return false;
		}
		}
		else
		{
			MyTrace.log.severe("Inserimento Unità di Misura non riuscito");
				Configurazioni.eccezione.gestisci("2.2",null);
			return false;
		}
	}
	
	/**
	 * Unlike inserisci, the result of START TRANSACTION is ignored here, so only the UPDATE and
	 * the audit insert decide the outcome.
	 */
	public boolean modifica(boolean da_fuori)
	{
		
		/*START TRANSACTION*/
		if(!da_fuori)
		{
			String q_start="START TRANSACTION;";
			Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_start);
		}
		// Picks the row by the object's current id, so the id must already be set through setId or
		// seleziona.
		String query_mod=("UPDATE conf_unita_di_misura SET codice='"+ quota(getCodice()) + "',"+
				" tipo='" + quota(getTipo()) + "', "+
				" volume='" + quota(getVolume()) + "', " + 
				" descrizione='"+ quota(getDescrizione()) + "' "+
				" WHERE id='" + getId() + "'");

		boolean r_mod=Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_mod);
		if(r_mod)
		{
		String q_trace="INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query) VALUES('" +
		MyDesktopWindow.profilo.id+"','conf_unita_di_misura','"+getId()+"',NOW(),'MOD','"+query_mod.replaceAll("'","''")+"')";
		boolean r_trace=Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);
		if(r_trace)
		{
			if(!da_fuori)
			{
				String q_commit="COMMIT";
				boolean r_commit=Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_commit);
				if(r_commit)
					return true;
				else
				{
					MyTrace.log.severe("Modifica Unità di Misura non riuscito per commit");
						Configurazioni.eccezione.gestisci("3.4",null);
					return false;
				}
			}
			else
				return true;
		}
		else
		{
			MyTrace.log.severe("Modifica Unità di Misura non riuscita per trace");
				Configurazioni.eccezione.gestisci("3.3",null);
			return false;
		}
		}else
		{
			MyTrace.log.severe("Modifica Unità di Misura non riuscita");
				Configurazioni.eccezione.gestisci("3.2",null);
			return false;
		}
		
	}
	
	/**
	 * Loads the row with the given id. The fields and id change only if a row is found; otherwise
	 * the object keeps its earlier values.
	 */
	public void seleziona(int id){
		
		String query_seleziona="SELECT * FROM conf_unita_di_misura where id='"+id+"'";
		ResultSet res=Configurazioni.getIstanza().connessione.eseguiQuery(query_seleziona);
		try{
		res.getMetaData();

		
		 while(res.next()){

			 setId(id);
			 setCodice(res.getString("codice"));	
			 setDescrizione(res.getString("descrizione"));
			 setTipo(res.getString("tipo"));
			 setVolume(res.getString("volume"));
					
			}	
	}catch(Exception e)
		{
		MyTrace.log.severe("Seleziona Unità di Misura non riuscito ");
		Funzioni.inviaBugPerEmail(e);Funzioni.LogStackTrace(e);Configurazioni.eccezione.gestisci("4.1",null);}
		Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
	}
	
	
	/**
	 * Disables the row by setting abilita to '0' rather than deleting it, and logs the change as
	 * DEL. The row is picked by the object's current id field. The transaction is always opened
	 * and committed here.
	 */
	public boolean elimina(int id)
	{
		/*START TRANSACTION*/
		
		String q_start="START TRANSACTION;";
		boolean r_start=Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_start);
		String query_del=("UPDATE conf_unita_di_misura SET abilita='0' WHERE id='"+getId()+"'");
		boolean r_del=Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_del);
		if(r_start && r_del)
		{
			String q_trace="INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query)"+
					" VALUES('"+MyDesktopWindow.profilo.id+"','conf_unita_di_misura',"+
					"'"+getId()+"',NOW(),'DEL','"+query_del.replaceAll("'","''")+"')";
			
			boolean r_trace=Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);

			if(r_trace)
			{
				String q_commit="COMMIT";
				boolean r_commit=Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_commit);
				if(r_commit)
					return true;
				else
				{
					MyTrace.log.severe("Modifica Unità di Misura non riuscito per commit");
						Configurazioni.eccezione.gestisci("3.4",null);
					return false;
				}
			}else
			{
				MyTrace.log.severe("Elimina Unità di Misura non riuscita per trace");
					Configurazioni.eccezione.gestisci("3.6",null);
				return false;
			}
		}else
		{
			MyTrace.log.severe("Elimina Unità di Misura non riuscita");
				Configurazioni.eccezione.gestisci("3.5",null);
			return false;
		}
	}
	
	/**
	 * Concatenating with "" turns a null field into the text "null". For example, a unit with no
	 * description shows null in column 1. Any other column gives an empty string.
	 */
	Object getColValue(int col) {
		String retVal = "";
		switch (col) {
		
		case 0:
			retVal = codice+"";
			break;

		case 1:
			retVal = descrizione+"";
			break;

		default:
			retVal = "";
		}

		return retVal;
	}
	
}
