/*
 * Holds one bank account row of anag_conticorrenti and inserts, updates, loads or deletes it. Each
 * write is followed by a sys_trace row carrying the operator id of MyDesktopWindow.profilo, the
 * account id, an action code and the executed statement, sent within the same transaction as the
 * write. Failures are logged and passed to Configurazioni.eccezione with a code before returning
 * false. getColValueRiga supplies the cell text for the account table.
 */
package tellebex.conti_correnti;

import tellebex.MyDesktopWindow;
import tellebex.configurazioni.Configurazioni;

import java.sql.ResultSet;

import utils.Funzioni;
import utils.MyTrace;

/**
 * CLASSE PER CONTI CORRENTI
 * 
 * 
 */
public class ContoCorrente {
	
	private String iban;
	private String tipo_intestatario;
	private String istituto;
	private String agenzia;
	private String abi;
	private String cab;
	private String note;
	/**
	 * Key of the row in anag_conticorrenti. seleziona sets it, and so does inserisci from the
	 * generated identity; modifica, elimina and the sys_trace rows use it in their WHERE and
	 * subject columns.
	 */
	private int idcc;
	private int id_anag;
	private Funzioni f = new Funzioni();
	
	public String getAbi() {
		return abi;
	}
	public void setAbi(String abi) {
		this.abi = abi;
	}
	public String getAgenzia() {
		return agenzia;
	}
	public void setAgenzia(String agenzia) {
		this.agenzia = agenzia;
	}
	public String getCab() {
		return cab;
	}
	public void setCab(String cab) {
		this.cab = cab;
	}
	public String getIban() {
		return iban;
	}
	public void setIban(String iban) {
		this.iban = iban;
	}
	public int getId_anag() {
		return id_anag;
	}
	public void setId_anag(int id_anag) {
		this.id_anag = id_anag;
	}
	public int getIdcc() {
		return idcc;
	}
	public void setIdcc(int idcc) {
		this.idcc = idcc;
	}
	public String getIstituto() {
		return istituto;
	}
	public void setIstituto(String istituto) {
		this.istituto = istituto;
	}
	public String getTipo_intestatario() {
		return tipo_intestatario;
	}
	public void setTipo_intestatario(String tipo_intestatario) {
		this.tipo_intestatario = tipo_intestatario;
	}
	public String getNote() {
		return note;
	}
	public void setNote(String note) {
		this.note = note;
	}
	
	// raddoppia apici e backslash per l'uso del valore dentro una query SQL
	private static String escapeSql(String valore) {
		return valore == null ? null : valore.replace("\\", "\\\\").replace("'", "''");
	}
	/**
	 * With da_solo true the method opens and commits its own transaction. With false it runs
	 * inside a transaction the caller has opened and leaves the commit to the caller.
	 */
	public boolean inserisci(boolean da_solo){
		
		if(da_solo){
			String q_start = "START TRANSACTION;";
			Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_start);
		}

		String query_ins = "INSERT INTO anag_conticorrenti " +
			"(id_anagrafica,tipo_intestatario,iban,istituto,agenzia,abi,cab,note) " +
			"VALUES " +
			"('" + this.getId_anag() + "'," +
					"'"+ escapeSql(this.getTipo_intestatario())+ "',"+
					"'" + escapeSql(this.getIban()) + "'," +
							"'" + escapeSql(this.getIstituto()) + "'," +
									"'" + escapeSql(this.getAgenzia()) + "'," +
											"'" + escapeSql(this.getAbi()) + "'," +
													"'" + escapeSql(this.getCab()) + "'," +
															"'" + escapeSql(this.getNote()) + "')";
		boolean r_ins = Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_ins);
		// ROLLBACK is sent here whatever da_solo is, so with da_solo false it also ends the
		// caller's transaction.
		if (!r_ins) {
			MyTrace.log.severe("Inserimento CC non riuscito");
			Configurazioni.eccezione.gestisci("2.2",null); 
			String q_roll = "ROLLBACK";
			Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_roll);
			return false;
		}
		// @@identity is the last identity value generated on this connection, returned once per
		// table row. The loop keeps the last copy, and an empty result or a read error leaves 0,
		// which then becomes idcc.
		String strSQL = "SELECT @@identity FROM anag_conticorrenti";
		ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(strSQL);
		int id_inserito=0;
		try {
			while (res.next()) {
				id_inserito = res.getInt("@@identity");
			}
		} catch (Exception e) {
			Funzioni.inviaBugPerEmail(e);
			Funzioni.LogStackTrace(e);
			e.printStackTrace();
		}
		Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
		
		setIdcc(id_inserito);
		
		// The audit row embeds the insert statement itself, with its quotes doubled so it fits
		// inside one quoted literal; for example 'IT60' is stored as ''IT60''.
		String q_trace = "INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query) VALUES(" +
				
				"'" + MyDesktopWindow.profilo.id + "'," +
				"'anag_conticorrenti','" + this.getIdcc() + "',NOW(),'INS'," +
				
				"'" + query_ins.replaceAll("'", "''") + "')";
		boolean r_trace = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);
		if (!r_trace) {
			MyTrace.log.severe("Inserimento CC non riuscito per trace");
			Configurazioni.eccezione.gestisci("2.3",null); 
			String q_roll = "ROLLBACK";
			Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_roll);
			return false;
		}
		// A failed commit reports 2.4 and returns false without sending ROLLBACK.
		if(da_solo){
			String q_commit = "COMMIT";
			boolean r_commit = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_commit);
			if (r_commit) return true;
			MyTrace.log.severe("Inserimento CC non riuscito per commit");
			Configurazioni.eccezione.gestisci("2.4",null); 
			return false;
		}
		
		return true;
	}
	
	/**
	 * Updates the bank fields by idcc, leaving id_anagrafica and tipo_intestatario unchanged. A
	 * failed update sends ROLLBACK whatever da_solo is, while a failed trace insert rolls back
	 * only when da_solo is true.
	 */
	public boolean modifica(boolean da_solo){
		
		if(da_solo){
		String q_start = "START TRANSACTION;";
		Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_start);
		}
		
		String query_mod = "UPDATE anag_conticorrenti " +
			" SET iban='" + escapeSql(this.getIban()) + "'," +
					" istituto='" + escapeSql(this.getIstituto()) + "',  "+
							" agenzia='" + escapeSql(this.getAgenzia()) + "', "+
									" abi='" + escapeSql(this.getAbi()) + "', "+
										  " cab='" + escapeSql(this.getCab()) + "', "+
										          " note='" + escapeSql(this.getNote()) + "' " +
										           		" WHERE idcc='" + this.getIdcc() + "'";
		boolean r_mod = Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_mod);
		if (!r_mod) {
			MyTrace.log.severe("Modifica CC non riuscita");
			Configurazioni.eccezione.gestisci("3.2",null); 
			String q_roll = "ROLLBACK";
			Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_roll);
			return false;
		}
		String q_trace = "INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query) VALUES(" +
			
				"'" + MyDesktopWindow.profilo.id + "'," +
				"'anag_conticorrenti','" + this.getIdcc() + "',NOW(),'MOD'," +
				
				"'" + query_mod.replaceAll("'", "''") + "')";
		boolean r_trace = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);
		if (!r_trace) {
			MyTrace.log.severe("Modifica CC non riuscita per trace");
			Configurazioni.eccezione.gestisci("3.3",null);
			String q_roll = "ROLLBACK";
			if(da_solo) Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_roll);
			return false;
		}
		if(da_solo){
			String q_commit = "COMMIT";
			boolean r_commit = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_commit);
			if (r_commit) return true;
			MyTrace.log.severe("Modifica CC non riuscito per commit");
			Configurazioni.eccezione.gestisci("3.4",null); 
			return false;
		}
		return true;
	}
	
	
	/**
	 * Copies the row whose idcc equals id into this object; when no row matches, every field keeps
	 * its previous value. A read error is reported with code 4.1, and the result set is still
	 * closed afterwards.
	 */
	public void seleziona(int id){
		
		String query_seleziona = "select * from anag_conticorrenti where idcc='" + id + "'";
		ResultSet res = Configurazioni.getIstanza().connessione
		.eseguiQuery(query_seleziona);
		try {
		res.getMetaData();
		while (res.next()) { // E LO SCORRO
		setIdcc(res.getInt("idcc"));
		setId_anag(res.getInt("id_anagrafica"));
		setTipo_intestatario(res.getString("tipo_intestatario"));
		setIban(res.getString("iban"));
		setAgenzia(res.getString("agenzia"));
		setIstituto(res.getString("istituto"));
		setAbi(res.getString("abi"));
		setCab(res.getString("cab"));
		setNote(res.getString("note"));
		} }
		catch (Exception e) {
			MyTrace.log.severe("Seleziona CC non riuscito ");
			Funzioni.inviaBugPerEmail(e);
			Funzioni.LogStackTrace(e);
			Configurazioni.eccezione.gestisci("4.1",null);
		}
		Configurazioni.getIstanza().connessione.ChiudiResultSet(res);

	}
	
	
	
	// Resituisce i valori delle colonne per la tabella dei conti correnti
		Object getColValueRiga(int col) {

			String retVal = "";
			switch (col) {

			case 0:
				retVal = "" + this.getIban();
				break;
			case 1:
				retVal = "" + this.getAbi();
				break;
			case 2:
				retVal = "" + this.getCab();
				break;
			case 3:
				try {
					retVal = "" + this.getIstituto();
				} catch (Exception e) {
				}
				;
				break;
			case 4:
				try {
					retVal = "" + this.getAgenzia();
				} catch (Exception e) {
				}
				;
				break;
			case 5:
				try {
					retVal = "" + this.getNote();
				} catch (Exception e) {
				}
				;
				break;

				default:
				retVal = "";
				break;

			}//end switch

			return retVal;
		}
		
		/**
		 * Always opens its own transaction. START and DELETE both run before either result is
		 * checked; if either failed, ROLLBACK is sent and code 3.5 is reported.
		 */
		public boolean elimina(){
			
			String q_start = "START TRANSACTION;";
			boolean r_start = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_start);
			
			String query_del = "DELETE FROM anag_conticorrenti WHERE idcc='" + this.getIdcc() + "'";
			boolean r_del = Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_del);
			
			if ( r_start && r_del ) {
				
				
				// Same audit format as inserisci, with action DEL and the delete statement.
				String q_trace = "INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query) VALUES(" +
						
						"'" + MyDesktopWindow.profilo.id + "'," +
						"'anag_conticorrenti','" + this.getIdcc() + "',NOW(),'DEL'," +
						
						"'" + query_del.replaceAll("'", "''") + "')";
				boolean r_trace = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);
				if (!r_trace) {
					MyTrace.log.severe("Elimina Conto Corrente non riuscita per trace");
					Configurazioni.eccezione.gestisci("3.6",null);
					String q_roll = "ROLLBACK";
					Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_roll);
					return false;
				}
				String q_commit = "COMMIT";
				boolean r_commit = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_commit);
				if (r_commit) return true;
				// A failed commit reuses code 3.4, the same code modifica reports for its commit.
				MyTrace.log.severe("Modifica Conto Corrente non riuscito per commit");
				Configurazioni.eccezione.gestisci("3.4",null); 
				return false;
			}
			
			
			MyTrace.log.severe("Elimina Conto Corrente non riuscita");
			Configurazioni.eccezione.gestisci("3.5",null);
			String q_roll = "ROLLBACK";
			Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_roll);
			return false;
			
		}
	
	
}
