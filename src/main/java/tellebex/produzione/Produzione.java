/*
 * Holds one production row (description, date, job id and notes, plus job name, number and client
 * fields that these methods never write) and saves it to the produzione table. inserisci, modifica
 * and elimina each make one change and then add a sys_trace row holding the operator id, the row
 * id, an action code and a text form of the statement. A failure at any step rolls back and is
 * reported through Configurazioni.eccezione. With da_solo true a method opens and commits its own
 * transaction; with false the caller commits, though a failure still rolls back here.
 */
package tellebex.produzione;

import tellebex.MyDesktopWindow;
import tellebex.configurazioni.Configurazioni;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

import javax.swing.JOptionPane;

import utils.Funzioni;
import utils.FunzioniDate;
import utils.MyTrace;

public class Produzione {
	int idProduzione;
	int idCommessa;
	String descrizione;
	String data;
	String nome_commessa;
	String numero_commessa;
	String committente;
	String note;
	/**
	 * Per-instance helpers: fda serves getData_it, and f is used only to build the text form of
	 * the insert kept in sys_trace.
	 */
	FunzioniDate fda=new FunzioniDate();
	Funzioni f=new Funzioni();
	public String getDescrizione() {
		return descrizione;
	}
	public void setDescrizione(String descrizione) {
		this.descrizione = descrizione;
	}
	public int getIdProduzione() {
		return idProduzione;
	}
	public void setIdProduzione(int idProduzione) {
		this.idProduzione = idProduzione;
	}
	public int getIdCommessa() {
		return idCommessa;
	}
	public void setIdCommessa(int idCommessa) {
		this.idCommessa = idCommessa;
	}
	public String getData() {
		return data;
	}
	public void setData(String data) {
		this.data = data;
	}
	//---
	public String getData_it() {
		// Passes data through gira_data for display only; the stored field is unchanged, and
		// inserisci and modifica write it as stored.
		return fda.gira_data(data);
	}
	public String getNome_commessa() {
		return nome_commessa;
	}
	public void setNome_commessa(String nome_commessa) {
		this.nome_commessa = nome_commessa;
	}
	public String getNumero_commessa() {
		return numero_commessa;
	}
	public void setNumero_commessa(String numero_commessa) {
		this.numero_commessa = numero_commessa;
	}
	public String getCommittente() {
		return committente;
	}
	public void setCommittente(String committente) {
		this.committente = committente;
	}
	public String getNote() {
		return note;
	}
	public void setNote(String note) {
		this.note = note;
	}
	//-------------------------------------------------------------------------------------------
	public boolean inserisci(boolean da_solo){
		// Only a standalone call opens the transaction; nested calls join the caller's.
		if(da_solo){Configurazioni.getIstanza().connessione.start_transaction();}	
		// verifica che non esista gia' una produzione per la stessa data e commessa
		String sql="SELECT idProduzione from produzione where data=? AND id_commessa=? ";
		// Stays 0 unless some row matches date and commessa; the loop keeps the last id returned,
		// and any non-zero id counts as a duplicate.
		int altro_id=0;
		try {
			PreparedStatement ps_u = Configurazioni.getIstanza().connessione.connssl.prepareStatement(sql);
			ps_u.setString(1, getData());
			ps_u.setInt(2, getIdCommessa());
			ResultSet res_u = ps_u.executeQuery();
			while(res_u.next()){altro_id=res_u.getInt("idProduzione");}
			res_u.close();
			ps_u.close();
		} catch (Exception e) {
			// A failed duplicate check rolls back and stops the insert.
			Funzioni.inviaBugPerEmail(e);Funzioni.LogStackTrace(e);Configurazioni.getIstanza().connessione.rollback();e.printStackTrace();
			return false;
		}	
		// A duplicate blocks on a modal dialog, then rolls back and reports code 2.2, so nothing
		// is inserted.
		if(altro_id !=0){
			MyTrace.log.severe("Inserimento Produzione non riuscito : ESISTE GIA' UNA PRODUZIONE PER QUESTA DATA E QUESTO CANTIERE!!!!!!");
			JOptionPane.showMessageDialog(null,("Inserimento Produzione non riuscito : ESISTE GIA' UNA PRODUZIONE PER QUESTA DATA E QUESTO CANTIERE!!!!!!"));
			Configurazioni.getIstanza().connessione.rollback();
			Configurazioni.eccezione.gestisci("2.2", null);
			return false;
		}		
		//insert produzione
		String query_ins="INSERT INTO produzione (descrizione,data,id_commessa,note)"
		+ " VALUES ("
		+ "'"+getDescrizione().replaceAll("'", "''")+"'," 
		+ "'"+getData()+"',"
		+ " "+f.zero_to_null(getIdCommessa())+" ," 
		+ " '"+getNote().replaceAll("'", "''")+"')";		
		// The row is written by this bound statement, while query_ins is only the text saved in
		// sys_trace. A commessa id of 0 is bound as SQL NULL, matching zero_to_null in that text.
		// descrizione and note must be non-null: replaceAll on them while building query_ins
		// throws before anything is written.
		boolean r_ins=aggiorna("INSERT INTO produzione (descrizione,data,id_commessa,note) VALUES (?,?,?,?)",
				getDescrizione(), getData(), getIdCommessa()==0 ? null : Integer.valueOf(getIdCommessa()), getNote());	
		if(r_ins==false){			
			MyTrace.log.severe("Inserimento Produzione Wrapper non riuscito");
			Configurazioni.eccezione.gestisci("2.2", null);
			Configurazioni.getIstanza().connessione.rollback();
			return false;
		}		
		// recupero id
		String strSQL="SELECT @@identity FROM produzione";
		// @@identity is read on the same connection right after the insert; the loop keeps the
		// last row's value, and if no row comes back the id stays 0.
		ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(strSQL);
		int id_inserito=0;
		try {
			while(res.next()){id_inserito = res.getInt("@@identity");}
		} catch (Exception e) {
			Funzioni.inviaBugPerEmail(e);Funzioni.LogStackTrace(e);e.printStackTrace();
			Configurazioni.getIstanza().connessione.rollback();
			return false;
		}	
		Configurazioni.getIstanza().connessione.ChiudiResultSet(res);		
		// The new id is stored before the trace step, which uses it as id_soggetto, and stays
		// readable by the caller afterwards.
		setIdProduzione(id_inserito);
		// traccia dell'operazione
		String q_trace = "INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query)"
				+ " VALUES(?,'produzione',?,NOW(),'INS',?)";
		// The trace row takes the operator from MyDesktopWindow.profilo.id, the time from the
		// database's NOW(), and action code INS.
		boolean r_trace = aggiorna(q_trace, MyDesktopWindow.profilo.id, Integer.valueOf(getIdProduzione()), query_ins);
		if(r_trace==false){
			MyTrace.log.severe("Inserimento Produzione non riuscito per trace");
			Configurazioni.eccezione.gestisci("2.3", null);
			Configurazioni.getIstanza().connessione.rollback();
			return false;
			}					
				// Commit only for a standalone call; otherwise the open transaction stays with the
				// caller.
				if(da_solo){Configurazioni.getIstanza().connessione.commit();}
				return true;
	} //  fine inserisci()
	//--------------------------------------------------------------------------------
	public boolean modifica(boolean da_solo){
		// Same transaction rule as inserisci: opened here only when da_solo is true.
		if(da_solo){Configurazioni.getIstanza().connessione.start_transaction();}
		//modifica Produzione
		String query_mod="UPDATE produzione "
				+ " SET  descrizione='"+getDescrizione().replaceAll("'", "''")+"'," 
					+ " data='"+getData()+"'," 
					+ " id_commessa= "+getIdCommessa()+","
					+ " note='"+getNote().replaceAll("'", "''")+"' "
				+ " WHERE idProduzione="+getIdProduzione()+" ";		
		// Here a commessa id of 0 is bound as the integer 0 rather than NULL. aggiorna ignores the
		// update count, so an idProduzione that matches no row still returns true.
		boolean r_mod=aggiorna("UPDATE produzione SET descrizione=?, data=?, id_commessa=?, note=? WHERE idProduzione=?",
				getDescrizione(), getData(), Integer.valueOf(getIdCommessa()), getNote(), Integer.valueOf(getIdProduzione()));	
		if(r_mod==false){			
			MyTrace.log.severe("Modifica Produzione non riuscita");
			Configurazioni.eccezione.gestisci("3.2", null);
			Configurazioni.getIstanza().connessione.rollback();
			return false;
		}		
		String q_trace = "INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query)"
				+ " VALUES(?,'produzione',?,NOW(),'MOD',?)";
		// The trace row stores the concatenated text in query_mod under action code MOD.
		boolean r_trace = aggiorna(q_trace, MyDesktopWindow.profilo.id, Integer.valueOf(getIdProduzione()), query_mod);
		if(r_trace==false){
			MyTrace.log.severe("Modifica produzione non riuscita per trace");
			Configurazioni.getIstanza().connessione.rollback();
			Configurazioni.eccezione.gestisci("3.3", null);
			return false;
			}		
				if(da_solo){Configurazioni.getIstanza().connessione.commit();}
				return true;
	} // fine modifica
	//-------------------------------------------------------------------
	public boolean elimina(boolean da_solo){
		if(da_solo){Configurazioni.getIstanza().connessione.start_transaction();}
		
		//cancella il produzione
		String query_mod="DELETE FROM produzione "
				+ " WHERE idProduzione="+getIdProduzione()+" ";	
		// The DELETE runs as a plain string through eseguiAggiornamento, whose boolean result
		// decides between rollback and going on.
		boolean r_mod=Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_mod);	
		if(r_mod==false){			
			MyTrace.log.severe("Eliminazione Produzioone Wrapper non riuscita");
			Configurazioni.eccezione.gestisci("3.2", null);
			Configurazioni.getIstanza().connessione.rollback();
			return false;
		}				
		// This trace statement is built as text: the DELETE's quotes are doubled so it fits inside
		// the quoted literal.
		String q_trace = "INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query)"
				+ " VALUES('"+MyDesktopWindow.profilo.id+"','produzione','"+getIdProduzione()+"',NOW(),'MOD','"+query_mod.replaceAll("'", "''")+"')";
		boolean r_trace = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);
		if(r_trace==false){
			MyTrace.log.severe("Eliminazione Produzione non riuscita per trace");
			Configurazioni.getIstanza().connessione.rollback();
			Configurazioni.eccezione.gestisci("3.3", null);
			return false;
			}		
				if(da_solo){Configurazioni.getIstanza().connessione.commit();}
				return true;
	} // fine elimina
	//-------------------------------------------------------------------
	private boolean aggiorna(String sql, Object... valori){
		PreparedStatement ps=null;
		try {
			ps=Configurazioni.getIstanza().connessione.connssl.prepareStatement(sql);
			// Example: aggiorna(sql, "a", null) binds placeholder 1 to "a" via setObject and
			// placeholder 2 to an INTEGER NULL.
			for(int i=0;i<valori.length;i++){
				if(valori[i]==null){ps.setNull(i+1, Types.INTEGER);}
				else{ps.setObject(i+1, valori[i]);}
			}
			ps.executeUpdate();
			return true;
		} catch (SQLException e) {
			Funzioni.LogStackTrace(e);e.printStackTrace();
			return false;
		} finally {
			if(ps!=null){try{ps.close();}catch(SQLException e){e.printStackTrace();}}
		}
	}
}
