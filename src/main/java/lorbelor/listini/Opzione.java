/*
 * An option record that can be inserted, updated and looked up in mtra_opzioni, and can load the
 * prices that refer to it through InsiemePrezzi. Each write also adds an audit row to sys_trace.
 * inserisci and modifica handle the transaction themselves unless da_fuori is true; in that case
 * no START TRANSACTION or COMMIT is sent, so the caller's open transaction covers the write.
 */
package lorbelor.listini;

import tellebex.MyDesktopWindow;
import tellebex.configurazioni.Configurazioni;

import java.math.BigDecimal;
import java.sql.ResultSet;

import utils.Funzioni;
import utils.Money;
import utils.MyTrace;

public class Opzione {

	private String cod_opzione = "";
	private String descrizione = "";
	private int id;
	
	private Funzioni f = new Funzioni();
	
	private Prezzo prezzo;
	private Money p = new Money(BigDecimal.ZERO);
	
	private InsiemePrezzi insieme_p;
	
	public String getCod_opzione() {
		return cod_opzione;
	}

	public void setCod_opzione(String cod_opzione) {
		this.cod_opzione = cod_opzione;
	}
	
	public InsiemePrezzi getInsieme_p() {
		return insieme_p;
	}

	public void setInsieme_p(InsiemePrezzi insieme_p) {
		this.insieme_p = insieme_p;
	}
	
	public String getDescrizione() {
		return descrizione;
	}

	public void setDescrizione(String descrizione) {
		this.descrizione = descrizione;
	}
	
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}
	
	public Prezzo getPrezzo() {
		return prezzo;
	}

	public void setPrezzo(Prezzo prezzo) {
		this.prezzo = prezzo;
	}
	
	public Money getP() {
		return p;
	}

	public void setP(Money p) {
		this.p = p;
	}

	/**
	 * Returns true only when the insert and the audit row both succeed, and also the commit when
	 * this method owns the transaction.
	 */
	public boolean inserisci(boolean da_fuori) {
		
		if(!da_fuori){
			String q_start = "START TRANSACTION;";
			Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_start);
		}
		// Single quotes are doubled so that the text can sit inside SQL string literals.
		String query_ins = 	"INSERT INTO mtra_opzioni(cod_opzione,descrizione) " +
							"VALUES ('"+String.valueOf(this.getCod_opzione()).replaceAll("'", "''")+"'," +
							"'"+this.getDescrizione().replaceAll("'", "''")+"')";
				
		boolean r_ins = Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_ins);
		if(!r_ins){
			MyTrace.log.severe("Inserimento mtra_opzioni non riuscito");
			String q_rollback = "ROLLBACK";
			Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_rollback);
			Configurazioni.eccezione.gestisci("2.2", null);
			return false;
		}
		
		// @@identity is the last id generated on this connection, so the query must run right
		// after the insert. It returns one row per table row, and the loop keeps the value from
		// the last of them.
		String strSQL = "SELECT @@identity FROM mtra_opzioni";
		
		ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(strSQL);
		
		// id_inserito stays 0 if reading the identity fails, and that 0 is then stored as the id
		// and written to the trace.
		int id_inserito = 0;
		
		try {
			while ( res.next() ) {
				id_inserito = res.getInt("@@identity");
			}
		}
		catch ( Exception e ) {
			Funzioni.inviaBugPerEmail(e);
			Funzioni.LogStackTrace(e);
			e.printStackTrace();
		}
		
		Configurazioni.getIstanza().connessione.ChiudiResultSet(res);		
		
		setId(id_inserito);
		
		// The audit row stores the operator, the table, the new id and the insert statement
		// itself, whose quotes are doubled again because it is embedded as a literal.
		String q_trace = "INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query) " +
						"VALUES('"+MyDesktopWindow.profilo.id+"','mtra_opzioni','"+this.getId()+"',NOW(),'INS','" +
						""+(query_ins).replaceAll("'", "''")+"')";
		boolean r_trace = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);
		if(!r_trace){
			MyTrace.log.severe("Inserimento mtra_opzioni non riuscito per trace");
			Configurazioni.eccezione.gestisci("2.3", null);
			String q_rollback = "ROLLBACK";
			Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_rollback);
			return false;
		}
		// With da_fuori set, this returns true without committing, so the caller must commit.
		if(!da_fuori){
			String q_commit = "COMMIT";
			boolean r_commit = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_commit);
			if(r_commit)
				return true;
			MyTrace.log.severe("Inserimento mtra_opzioni non riuscito per commit");
			Configurazioni.eccezione.gestisci("2.4", null);
			return false;
		}
		return true;
	}
	
	/**
	 * Updates the row identified by the current id, so getId must already hold a real key, for
	 * example from seleziona or inserisci.
	 */
	public boolean modifica(boolean da_fuori) {
		
		if(!da_fuori){
			String q_start = "START TRANSACTION;";
			Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_start);
		}
		
		String query_mod = "UPDATE mtra_opzioni SET cod_opzione='"+String.valueOf(this.getCod_opzione()).replaceAll("'", "''")+"'," +
						   " descrizione='"+this.getDescrizione().replaceAll("'", "''")+"'" +
						   " WHERE idOpzione='"+this.getId()+"'";
		
		boolean r_mod =  Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_mod);
		if(!r_mod){
			MyTrace.log.severe("Modifica opzione non riuscita");
			Configurazioni.eccezione.gestisci("3.2", null);
			// ROLLBACK is sent only when this method opened the transaction.
			if(!da_fuori)
				Configurazioni.getIstanza().connessione.eseguiAggiornamento("ROLLBACK");
			return false;
		}
			
		
		// The audit row records the UPDATE statement with action MOD against the same id.
		String q_trace =
			"INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query) " +
			"VALUES('"+MyDesktopWindow.profilo.id+"','mtra_opzioni','"+this.getId()+"',NOW(),'MOD','" +
			""+(query_mod).replaceAll("'", "''")+"')";
		
		boolean r_trace =  Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);
		if(!r_trace){
			MyTrace.log.severe("Modifica opzione non riuscita per trace");
			Configurazioni.eccezione.gestisci("3.3", null);
			if(!da_fuori)
				Configurazioni.getIstanza().connessione.eseguiAggiornamento("ROLLBACK");
			return false;
		}
		
		if(!da_fuori){
			String q_commit = "COMMIT";
			boolean r_commit = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_commit);
			if(r_commit)
				return true;
			MyTrace.log.severe("Modifica Opzione non riuscito per commit");
			Configurazioni.eccezione.gestisci("3.4", null);
			return false;
		}
		return true;

	}
	
	
	/**
	 * If no row matches, the fields are left as they were, because they are set only inside the
	 * loop.
	 */
	public void seleziona(int id){
		String query_seleziona = "select * from mtra_opzioni where idOpzione='"+id+"'";
		ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query_seleziona);
		try {
			res.getMetaData();
			while (res.next()) {
				this.setId(id);
				this.setCod_opzione(res.getString("cod_opzione"));
				this.setDescrizione(res.getString("descrizione"));
		}
		
		} catch (Exception e) {
			MyTrace.log.severe("Seleziona Opzione non riuscito ");
			Funzioni.inviaBugPerEmail(e);
			Funzioni.LogStackTrace(e);
			Configurazioni.eccezione.gestisci("4.1", null);
		}
		Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
	}
	
	/**
	 * Looks up by the current code; if several rows share that code, the last row read decides id
	 * and description.
	 */
	public void seleziona(){
		String query_seleziona = "select * from mtra_opzioni where cod_opzione='"+String.valueOf(this.getCod_opzione()).replaceAll("'", "''")+"'";
		ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query_seleziona);
		try {
			res.getMetaData();
			while (res.next()) {
				this.setId(res.getInt("idOpzione"));
				this.setCod_opzione(res.getString("cod_opzione"));
				this.setDescrizione(res.getString("descrizione"));
		}
		
		} catch (Exception e) {
			MyTrace.log.severe("Seleziona Opzione non riuscito ");
			Funzioni.inviaBugPerEmail(e);
			Funzioni.LogStackTrace(e);
			Configurazioni.eccezione.gestisci("4.1", null);
		}
		Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
	}
	
	/**
	 * Loads all prices for this option, in no particular order, since order_by is empty.
	 */
	public void seleziona_prezzi() {
		final String w = " WHERE mtra_prezzi.id_opzione="+this.getId();
		
		setInsieme_p(new InsiemePrezzi());
		
		insieme_p.caricamento(w, "");
	}
	
	/**
	 * Filters the prices by this option and by the party that owns the list, then takes the first
	 * row as the price.
	 */
	public boolean seleziona_prezzo_anag(int id_cliente) {
		final String w = "WHERE mtra_prezzi.id_opzione="+this.getId()+" " +
								" AND mtra_listini.id_anagrafica ="+id_cliente+"";
		
		setInsieme_p(new InsiemePrezzi());
		
		insieme_p.caricamento(w, "");
		
		// Without an ORDER BY, the first match depends on the database's row order. On a miss,
		// prezzo and p keep their previous values and the method returns false.
		if(!getInsieme_p().vettorePL.isEmpty()){
			setPrezzo(((Prezzo) getInsieme_p().vettorePL.elementAt(0)));
			setP(getPrezzo().getPrezzo());
			return true;
		}
		
		return false;
	}

}
