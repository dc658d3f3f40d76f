/*
 * Represents one user group of auth_gruppi with its set of granted permissions, and persists it.
 * inserisci and modifica write the group on connessione_master, then cascade to every Diritto in
 * insieme_diritti, then add an audit row to sys_trace. da_solo decides whether they start and
 * commit the transaction themselves, and a failure rolls back and returns false. elimina disables
 * the group instead of deleting it, and only when check finds no operator still attached.
 */
package tellebex.auth;

import tellebex.MyDesktopWindow;
import tellebex.configurazioni.Configurazioni;

import java.sql.ResultSet;
import java.util.Iterator;

import javax.swing.JOptionPane;

import utils.Funzioni;
import utils.FunzioniDate;
import utils.MyTrace;

public class Gruppo {
	private String nome_gruppo;
	private int id ;
	/**
	 * Never null after construction, so the save methods can iterate its vector without a check.
	 */
	private InsiemeDiritti insieme_diritti;

	private FunzioniDate fda=new FunzioniDate();

	public Gruppo()
	{	
		insieme_diritti=new InsiemeDiritti();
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

	public InsiemeDiritti getInsieme_diritti() {
		return insieme_diritti;
	}
	public void setInsieme_diritti(InsiemeDiritti insieme_diritti) {
		this.insieme_diritti = insieme_diritti;
	}
	
	// rende sicuro un valore da inserire tra apici in una query
	private static String escapeSql(String s)
	{
		if(s==null) return null;
		// Backslashes and single quotes are doubled for use inside a quoted literal, so O'Neil
		// becomes O''Neil; a null name comes back as null and is concatenated into the query as
		// the text null.
		return s.replace("\\","\\\\").replace("'","''");
	}
	
	public boolean inserisci(boolean da_solo){
		
		MyTrace.log.severe("START INSERISCI Gruppo");
		
		if(da_solo) Configurazioni.getIstanza().connessione_master.start_transaction();
		
		String query_ins="INSERT INTO auth_gruppi(nome_gruppo,abilita) VALUES "+
				"('"+escapeSql(getNome_gruppo())+"','1')";
		
		boolean r_ins=Configurazioni.getIstanza().connessione_master.eseguiAggiornamento(query_ins);
		if(!r_ins)
		{
			MyTrace.log.severe("Inserimento Gruppo non riuscito");
			Configurazioni.eccezione.gestisci("2.2",null);
			Configurazioni.getIstanza().connessione_master.rollback();
			return false;
		}

		String strSQL="SELECT @@identity FROM auth_gruppi";
		ResultSet res=Configurazioni.getIstanza().connessione_master.eseguiQuery(strSQL);	
		
		int id_inserito=0;
		try {
			// The loop keeps the last value read; if the query returns no row, the id stays 0 and
			// the grants get id_gruppo 0.
			while(res.next()) {id_inserito=res.getInt("@@identity");}
		} catch(Exception e) {e.printStackTrace();
		Funzioni.inviaBugPerEmail(e);
		Funzioni.LogStackTrace(e);}
		
		setId(id_inserito);		

		Configurazioni.getIstanza().connessione_master.ChiudiResultSet(res);
		
		
		Diritto d;
		Iterator i=getInsieme_diritti().vettoreDiritti.iterator();
		
		boolean res_d=true;
		
		while( i.hasNext() )
		{
			d=(Diritto)i.next();
			// Each grant is linked to the new group id before it is inserted, so the id must be
			// known first.
			d.setId_gruppo(getId());
			// The call comes before &&res_d so every grant is still attempted after an earlier
			// failure; the flag only remembers that one failed.
			res_d=d.inserisci(false)&&res_d;
		}		
		
		if(!res_d)
		{
			MyTrace.log.severe("Inserimento Gruppo non riuscito per i diritti");
			Configurazioni.eccezione.gestisci("2.2",null);
			Configurazioni.getIstanza().connessione_master.rollback();
			return false;
		}
		
		//registro la traccia
		String q_trace="INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query)"+
						" VALUES('"+MyDesktopWindow.profilo.id+"',"+
						        " 'auth_gruppi',"+
						        " '"+getId()+"',"+
						        " NOW(),"+
						        " 'INS',"+
								" '"+query_ins.replaceAll("'","''")+"'"+
						        " )";
		
		
		// query_ins has its quotes doubled again for the trace literal, so a stored name O''Neil
		// becomes O''''Neil and reads back as the exact query text.
		boolean r_trace=Configurazioni.getIstanza().connessione_master.eseguiAggiornamento(q_trace);
		if(!r_trace)
		{
			MyTrace.log.severe("Inserimento Gruppo non riuscito per trace");
			Configurazioni.eccezione.gestisci("2.3",null);
			Configurazioni.getIstanza().connessione_master.rollback();
			return false;
		}
		if(da_solo) Configurazioni.getIstanza().connessione_master.commit();
		
		MyTrace.log.severe("END INSERISCI Gruppo OK");
		return true;
	}
	
	public boolean modifica(boolean da_solo){
		MyTrace.log.info("START Modifica Gruppo");
		if(da_solo) Configurazioni.getIstanza().connessione_master.start_transaction();
		
			// Only the name is updated here; the grants are saved one by one below through
			// Diritto.modifica, which also writes its own trace row.
			String query_mod="UPDATE auth_gruppi  "+
							  "SET nome_gruppo='"+escapeSql(getNome_gruppo())+"'"+
							  " WHERE id='"+getId()+"'";
			
			boolean r_mod=Configurazioni.getIstanza().connessione_master.eseguiAggiornamento(query_mod);

			if(!r_mod)
			{
				MyTrace.log.severe("Modifica Gruppo non riuscita");
				Configurazioni.eccezione.gestisci("3.2",null);
				Configurazioni.getIstanza().connessione_master.rollback();
				return false;
			}
			
			
			Diritto d;
			Iterator i=getInsieme_diritti().vettoreDiritti.iterator();
			
			boolean res_d=true;
			
			while( i.hasNext() )
			{
				d=(Diritto)i.next();
				// Same ordering as in inserisci: every grant is tried.
				res_d=d.modifica(false)&&res_d;
			}		
			
			if(!res_d)
			{
				MyTrace.log.severe("Modifica Gruppo non riuscita per i diritti");
				Configurazioni.eccezione.gestisci("3.2",null);
				Configurazioni.getIstanza().connessione_master.rollback();
				return false;
			}
			
			//registro la traccia
			String q_trace="INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query)"+
							" VALUES('"+MyDesktopWindow.profilo.id+"',"+
							        " 'auth_gruppi',"+
							        " '"+getId()+"',"+
							        " NOW(),"+
							        " 'MOD',"+
							        " '"+query_mod.replaceAll("'","''")+"'"+
							        " )";
			
			
			boolean r_trace=Configurazioni.getIstanza().connessione_master.eseguiAggiornamento(q_trace);
			if(!r_trace)
			{
				MyTrace.log.severe("Modifica Gruppo non riuscita per trace");
				Configurazioni.getIstanza().connessione_master.rollback();
				Configurazioni.eccezione.gestisci("3.3",null);
				return false;
			}
			
			if(da_solo) Configurazioni.getIstanza().connessione_master.commit();
			
			MyTrace.log.info("END Modifica Gruppo");
			
			return true;
	}

	private boolean check()
	{
		// Any operator whose id_gruppo equals this group's id blocks deletion, and the user is
		// told through a dialog.
		InsiemeOperatori insieme_o=new InsiemeOperatori();
		String query="SELECT * FROM auth_operatori WHERE id_gruppo='"+getId()+"'";
		insieme_o.caricamento(query);
		if(insieme_o.vettoreOperatori.size()!=0)
		{
			JOptionPane.showMessageDialog(null,"Non posso eliminare il gruppo perch\u00e8 ci sono ancora operatori ad esso associati!!");
			return false;
		}
		else
		{
			return true;
		}
	}
	
	public boolean elimina(int id)
	{
		if(check())
		{
			// The transaction is driven with plain SQL statements on connessione, not with the
			// start_transaction and commit helpers used by the other methods.
			String q_start="START TRANSACTION;";
			boolean r_start=Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_start);
			// This is a soft delete: the row stays in auth_gruppi with abilita 0, so a loader that
			// should hide it needs a where clause on abilita.
			String query_del="UPDATE auth_gruppi SET abilita='0' WHERE id='"+getId()+"'";
			boolean r_del=Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_del);
			
		
			if(!(r_start&&r_del))
			{
				MyTrace.log.severe("Elimina Gruppo non riuscita");
				Configurazioni.eccezione.gestisci("3.5",null);
				Configurazioni.getIstanza().connessione.eseguiAggiornamento("ROLLBACK");
				return false;
			}
			
			//registro la traccia
			String q_trace="INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query)"+
							" VALUES('"+MyDesktopWindow.profilo.id+"',"+
							        " 'auth_gruppi',"+
							        " '"+getId()+"',"+
							        " NOW(),"+
							        " 'DEL',"+
									" '"+query_del.replaceAll("'","''")+"'"+
							        " )";
			
			
			boolean r_trace=Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);
			if(!r_trace)
			{
				MyTrace.log.severe("Elimina Gruppo non riuscita per trace");
				Configurazioni.eccezione.gestisci("3.6",null);
				Configurazioni.getIstanza().connessione.eseguiAggiornamento("ROLLBACK");
				return false;
			}
			
			
			//faccio le commit
			String q_commit="COMMIT";
			boolean r_commit=Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_commit);
			if(!r_commit)
			{
				MyTrace.log.severe("Modifica Gruppo non riuscito per commit");
				Configurazioni.eccezione.gestisci("3.4",null);
				return false;
			}
			
			return true;
		}
		else return true;
	}
		
	Object getColValue(int col)
	{
		// Column 0 gives the group name; any other column gives an empty string.
		if(col==0)
		return getNome_gruppo();
		else 
		return "";
	}
}
