/*
 * Holds one group-permission grant row of auth_diritti and writes it back through the shared
 * connection held by Configurazioni. The da_solo flag on cancella, inserisci and modifica decides
 * whether the method opens and commits its own transaction or runs inside one its caller manages.
 * Failures are logged and reported through Configurazioni.eccezione with a code. The ok flag is
 * stored as an int, with 1 meaning granted, and is exposed as a Boolean for the table column.
 */
package tellebex.auth;

import tellebex.MyDesktopWindow;
import tellebex.configurazioni.Configurazioni;

import java.sql.ResultSet;

import utils.Funzioni;
import utils.FunzioniDate;
import utils.MyTrace;

public class Diritto {
	private String nome_gruppo;
	private String nome_permesso;
	private int id;
	private int id_gruppo;
	private int id_permesso;
	/**
	 * 1 means granted; any other value reads as not granted.
	 */
	private int ok;
	private boolean ok_boolean;

	private Funzioni f=new Funzioni(); 
	private FunzioniDate fda=new FunzioniDate();
	
	
	public Diritto ( )
	{
		
	}
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getNome_gruppo() {
		return nome_gruppo;
	}
	public void setNome_gruppo(String nome_gruppo) {
		this.nome_gruppo = nome_gruppo;
	}
	public int getId_gruppo() {
		return id_gruppo;
	}
	public void setId_gruppo(int id_gruppo) {
		this.id_gruppo = id_gruppo;
	}
	public int getOk() {
		return ok;
	}
	public void setOk(int ok) {
		this.ok = ok;
		// ok_boolean is kept in step here, but isOk_boolean recomputes from ok, so for example
		// setOk(2) reads as false.
		this.ok_boolean=(ok==1)?true:false;
	}
	
	public boolean isOk_boolean() {
		return (ok==1)?true:false;
	}
	
	public int getId_permesso() {
		return id_permesso;
	}
	public void setId_permesso(int id_permesso) {
		this.id_permesso = id_permesso;
	}
	public String getNome_permesso() {
		return nome_permesso;
	}
	public void setNome_permesso(String nome_permesso) {
		this.nome_permesso = nome_permesso;
	}
	
	public boolean cancella(boolean da_solo){

		// When the caller owns the transaction, no start or commit is issued and both steps count
		// as succeeded, so only the delete can fail.
		boolean r_start=(da_solo)?Configurazioni.getIstanza().connessione.start_transaction():true;
		
		// Rows are matched by the group and permission pair, not by id.
		String query_ins="DELETE FROM auth_diritti "+
						  "  WHERE id_gruppo='"+getId_gruppo()+"'"+
						  "  AND id_permesso='"+getId_permesso()+"'";
						  
		boolean r_ins=Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_ins);
		
		boolean r_commit=(da_solo)?Configurazioni.getIstanza().connessione.commit():true;

		if(!(r_start&&r_ins&&r_commit)) {
			MyTrace.log.severe("Cancellazione RIGA Diritto/Permesso non riuscita");
			Configurazioni.eccezione.gestisci("2.2",null);
			return false;
		}
		return true;
	
	}

	
	
	public boolean inserisci(boolean da_solo){

		if(da_solo) Configurazioni.getIstanza().connessione.start_transaction();
		String query_ins="INSERT INTO auth_diritti(id_gruppo,id_permesso,ok) VALUES "+
						"('"+getId_gruppo()+"',"+
						"'"+getId_permesso()+"',"+
						"'"+getOk()+"')";

		boolean r_ins=Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_ins);
		if(!r_ins)
		{
			MyTrace.log.severe("Inserimento Diritto non riuscito");
			Configurazioni.eccezione.gestisci("2.2",null);
			// The connection is rolled back here whether or not da_solo is set.
			Configurazioni.getIstanza().connessione.rollback();
			return false;
		}
		
		String strSQL="SELECT @@identity FROM auth_diritti";
		ResultSet res=Configurazioni.getIstanza().connessione.eseguiQuery(strSQL);	
				
		int id_inserito=0;
		try {
			// Reads the new key; the loop keeps the last row's value and leaves 0 if no row comes
			// back.
			while(res.next()) {id_inserito=res.getInt("@@identity");}
		} catch(Exception e) {e.printStackTrace();
							  Funzioni.inviaBugPerEmail(e);
							  Funzioni.LogStackTrace(e);}
		
		Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
		
		setId(id_inserito);

		
		if(da_solo) Configurazioni.getIstanza().connessione.commit();
		return true;
	
	}	
	
	public boolean modifica(boolean da_solo){
		
		if(da_solo)Configurazioni.getIstanza().connessione.start_transaction();
		
			// Only the ok flag is updated, and the row is matched by its id, so the id must
			// already be set by seleziona, inserisci or InsiemeDiritti.
			String query_mod="UPDATE auth_diritti  "+
							  "SET ok='"+getOk()+"'"+
							  " WHERE id='"+getId()+"'";
			
			boolean r_mod=Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_mod);

			if(!r_mod)
			{
				MyTrace.log.severe("Modifica Diritto non riuscita");
				Configurazioni.eccezione.gestisci("3.2",null);
				Configurazioni.getIstanza().connessione.rollback();
				return false;
			}
			
			//registro la traccia
			String q_trace="INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query)"+
							" VALUES('"+MyDesktopWindow.profilo.id+"',"+
							        " 'auth_diritti',"+
							        " '"+getId()+"',"+
							        " '"+fda.dataCorrente()+"',"+
							        " 'MOD',"+
							        " '"+query_mod.replaceAll("'","''")+"'"+
							        " )";
			
			// The audit row stores the operator, table, row id, current date and the update text
			// with its quotes doubled, so SET ok='1' is written as SET ok=''1'' inside the literal
			// and reads back unchanged.
			boolean r_trace=Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);
			if(!r_trace)
			{
				MyTrace.log.severe("Inserimento Diritto non riuscita per trace");
				Configurazioni.eccezione.gestisci("3.3",null);
				Configurazioni.getIstanza().connessione.rollback();
				return false;
			}
			if(da_solo)Configurazioni.getIstanza().connessione.commit();
		
		return true;
	}
	
	public void seleziona(int id){
			
			String query_seleziona="select * from auth_diritti where id="+id;
	
			ResultSet res=Configurazioni.getIstanza().connessione.eseguiQuery(query_seleziona);
	
			//catturo i dati dal resultset e li immagazzino nei v. ausiliari
			try{
				res.getMetaData();
				// If no row matches, the fields keep their previous values; if several rows match,
				// the last one wins.
				while(res.next())
				{
					setId(res.getInt("id"));
					setId_gruppo(res.getInt("id_gruppo"));
					setId_permesso(res.getInt("id_permesso"));
					setOk(res.getInt("ok"));
				}
			}catch(Exception e){
				MyTrace.log.severe("Seleziona Diritto non riuscito ");

				Funzioni.inviaBugPerEmail(e);
				Funzioni.LogStackTrace(e);
				
				Configurazioni.eccezione.gestisci("4.1",null);
			}
			
	Configurazioni.getIstanza().connessione.ChiudiResultSet(res);

	}
	
	Object getColValue(int col)
	{
		// Column 0 gives the permission name, column 1 a Boolean for the checkbox, and any other
		// column an empty string.
		if(col==0)
		return getNome_permesso();
		else if(col==1)
		return Boolean.valueOf(isOk_boolean());
		else
		return "";
	}
}
