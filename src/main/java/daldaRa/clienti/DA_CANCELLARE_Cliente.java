/*
 * Maps one client between its object fields and the anag_clienti table and vclienti view by
 * building SQL text and running it on the shared connection from Configurazioni.getIstanza().
 * inserisci and modifica open a transaction, write the client row, save each ContoCorrente in
 * insieme_cc, delete those in v_cc_da_eliminare, log the statement to sys_trace, and commit unless
 * da_fuori is true. The seleziona methods fill the fields from vclienti. seleziona_dettagli_anag,
 * seleziona_sedi and seleziona_indirizzi_pc load related addresses and accounts filtered by
 * idclienti, so that id must be set first. elimina disables the row through the abilita flag, and
 * getColValue gives display text per column.
 */
package daldaRa.clienti;

import anagrafiche.indirizzi.DA_CANCELLARE_Indirizzo;
import anagrafiche.indirizzi.DA_CANCELLARE_InsiemeIndirizzi;

import tellebex.MyDesktopWindow;
import tellebex.configurazioni.Configurazioni;
import tellebex.conti_correnti.ContoCorrente;
import tellebex.conti_correnti.InsiemeCC;

import java.sql.ResultSet;
import java.util.Iterator;
import java.util.Vector;

import lorbelor.indirizzi.InsiemeIndirizziPC;

import utils.Funzioni;
import utils.MyTrace;

public class DA_CANCELLARE_Cliente 
{
	/**
	 * Inserted as the placeholder '000000', then overwritten with the code f.creacodice builds
	 * from the new id.
	 */
	private String codice_cliente;
	private String ragione_sociale;
	private String cell;
	private String email;
	private String sito_web;
	private String cf;
	private String piva;
	private String note;
	private String referente;
	/**
	 * Stays 0 until seleziona, seleziona(String) or inserisci sets it. modifica,
	 * seleziona_dettagli_anag, seleziona_sedi and seleziona_indirizzi_pc all put this value in
	 * their WHERE clause.
	 */
	private int idclienti;
	/**
	 * This id and id_anag_banche pass through f.zero_to_null and go into SQL unquoted. The two ids
	 * below are written as quoted literals.
	 */
	private int id_trattamento_economico;
	private int id_conto_appartenenza;
	private int id_contropartita_abituale;
	private int id_anag_banche;
	
	/**
	 * The description and code pairs are filled only by seleziona from view columns, and inserisci
	 * and modifica never write them back.
	 */
	String trattamento_economico_descrizione;
	String trattamento_economico_codice;
	
	String conto_appartenenza_descrizione;
	String conto_appartenenza_codice;
	
	String contropartita_abituale_descrizione;
	String contropartita_abituale_codice;
	
	/* Indirizzi */
	private DA_CANCELLARE_Indirizzo sede_legale=new DA_CANCELLARE_Indirizzo();
	/**
	 * Both this and sede_legale are replaced with new objects by seleziona_dettagli_anag and
	 * seleziona_sedi, so references taken earlier keep the old data.
	 */
	private DA_CANCELLARE_InsiemeIndirizzi insieme_sedi =new DA_CANCELLARE_InsiemeIndirizzi();
	/**
	 * inserisci and modifica iterate its vettoreCC to save each account.
	 */
	private InsiemeCC insieme_cc=new InsiemeCC();
	/**
	 * Null until seleziona_indirizzi_pc or the setter assigns it.
	 */
	private InsiemeIndirizziPC insieme_i_pc;
	/**
	 * Shared helper instance used for zero_to_null and creacodice.
	 */
	private Funzioni f=new Funzioni();
	/**
	 * This field and localita_legale are set only through their setters. No query here fills them,
	 * and getColValue reads them.
	 */
	private String provincia_legale;
	private String localita_legale;
	
	
	
	public String getCell() {
		return cell;
	}

	public void setCell(String cell) {
		this.cell = cell;
	}

	/**
	 * Null unless the setter is called. In that case the deletion loops in inserisci and modifica
	 * throw inside their try, and the code only logs a severe message.
	 */
	private Vector v_cc_da_eliminare;
	
	/*
	 * GET E SET
	 */
	public String getCf() {
		return cf;
	}

	public void setCf(String cf) {
		this.cf = cf;
	}

	public String getCodice_cliente() {
		return codice_cliente;
	}

	public void setCodice_cliente(String codice_cliente) {
		this.codice_cliente = codice_cliente;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	

	public int getId_trattamento_economico() {
		return id_trattamento_economico;
	}

	public void setId_trattamento_economico(int id_trattamento_economico) {
		this.id_trattamento_economico = id_trattamento_economico;
	}

	public int getIdclienti() {
		return idclienti;
	}

	public void setIdclienti(int idclienti) {
		this.idclienti = idclienti;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getPiva() {
		return piva;
	}

	public void setPiva(String piva) {
		this.piva = piva;
	}
	
	
	public String getRagione_sociale() {
		return ragione_sociale;
	}

	public void setRagione_sociale(String ragione_sociale) {
		this.ragione_sociale = ragione_sociale;
	}
	
	

	public String getSito_web() {
		return sito_web;
	}

	public void setSito_web(String sito_web) {
		this.sito_web = sito_web;
	}

	public String getReferente() {
		return referente;
	}

	public void setReferente(String referente) {
		this.referente = referente;
	}

	
	public DA_CANCELLARE_InsiemeIndirizzi getInsieme_sedi() {
		return insieme_sedi;
	}

	public void setInsieme_sedi(DA_CANCELLARE_InsiemeIndirizzi insieme_sedi) {
		this.insieme_sedi = insieme_sedi;
	}
	
	

	public DA_CANCELLARE_Indirizzo getSede_legale() {
		return sede_legale;
	}

	public void setSede_legale(DA_CANCELLARE_Indirizzo sede_legale) {
		this.sede_legale = sede_legale;
	}
	
	
	
	public InsiemeCC getInsieme_cc() {
		return insieme_cc;
	}

	public void setInsieme_cc(InsiemeCC insieme_cc) {
		this.insieme_cc = insieme_cc;
	}
	
	

	public int getId_conto_appartenenza() {
		return id_conto_appartenenza;
	}

	public void setId_conto_appartenenza(int id_conto_appartenenza) {
		this.id_conto_appartenenza = id_conto_appartenenza;
	}

	public int getId_contropartita_abituale() {
		return id_contropartita_abituale;
	}

	public void setId_contropartita_abituale(int id_contropartita_abituale) {
		this.id_contropartita_abituale = id_contropartita_abituale;
	}

	public String getConto_appartenenza_codice() {
		return conto_appartenenza_codice;
	}

	public void setConto_appartenenza_codice(String conto_appartenenza_codice) {
		this.conto_appartenenza_codice = conto_appartenenza_codice;
	}

	public String getConto_appartenenza_descrizione() {
		return conto_appartenenza_descrizione;
	}

	public void setConto_appartenenza_descrizione(
			String conto_appartenenza_descrizione) {
		this.conto_appartenenza_descrizione = conto_appartenenza_descrizione;
	}

	

	public String getContropartita_abituale_codice() {
		return contropartita_abituale_codice;
	}

	public void setContropartita_abituale_codice(
			String contropartita_abituale_codice) {
		this.contropartita_abituale_codice = contropartita_abituale_codice;
	}

	public String getContropartita_abituale_descrizione() {
		return contropartita_abituale_descrizione;
	}

	public void setContropartita_abituale_descrizione(
			String contropartita_abituale_descrizione) {
		this.contropartita_abituale_descrizione = contropartita_abituale_descrizione;
	}

	public String getTrattamento_economico_codice() {
		return trattamento_economico_codice;
	}

	public void setTrattamento_economico_codice(String trattamento_economico_codice) {
		this.trattamento_economico_codice = trattamento_economico_codice;
	}

	public String getTrattamento_economico_descrizione() {
		return trattamento_economico_descrizione;
	}

	public void setTrattamento_economico_descrizione(
			String trattamento_economico_descrizione) {
		this.trattamento_economico_descrizione = trattamento_economico_descrizione;
	}

	
	
	public InsiemeIndirizziPC getInsieme_i_pc() {
		return insieme_i_pc;
	}

	public void setInsieme_i_pc(InsiemeIndirizziPC insieme_i_pc) {
		this.insieme_i_pc = insieme_i_pc;
	}
	
	

	public int getId_anag_banche() {
		return id_anag_banche;
	}

	public void setId_anag_banche(int id_anag_banche) {
		this.id_anag_banche = id_anag_banche;
	}
	
	
	
	public String getLocalita_legale() {
		return localita_legale;
	}

	public void setLocalita_legale(String localita_legale) {
		this.localita_legale = localita_legale;
	}
	
	

	public String getProvincia_legale() {
		return provincia_legale;
	}

	public void setProvincia_legale(String provincia_legale) {
		this.provincia_legale = provincia_legale;
	}

	
	
	public Vector getV_cc_da_eliminare() {
		return v_cc_da_eliminare;
	}

	public void setV_cc_da_eliminare(Vector v_cc_da_eliminare) {
		this.v_cc_da_eliminare = v_cc_da_eliminare;
	}

	/* Prepara un valore testuale per un letterale SQL tra apici */
	private static String testoSql(String valore)
	{
		// String.valueOf turns null into the text "null", so a null field is stored as that word.
		// Backslashes are doubled first and quotes doubled after, so O'Brien becomes O''Brien and
		// a\b becomes a\\b.
		return String.valueOf(valore).replace("\\", "\\\\").replace("'", "''");
	}

	/* METODI STANDARD */
	
	public boolean inserisci(boolean da_fuori)
	{
		/* start transaction */
				
		String q_start="START TRANSACTION;";
		// The result is kept and the INSERT still runs. Both results are tested together further
		// down.
		boolean r_start=Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_start);
								
		// abilita is written as '1' so that elimina can later turn the row off instead of deleting
		// it.
		String query_ins="INSERT INTO anag_clienti(codice_cliente,ragione_sociale,cell,email,sito_web,cf,p_iva,id_conto_appartenenza,id_contropartita_abituale,id_trattamento_economico,id_anag_banche, note,abilita,referente) VALUES ('000000','"+
		testoSql(this.getRagione_sociale())+"',"+
		"'"+testoSql(this.getCell())+"',"+
		"'"+testoSql(this.getEmail())+"', "+
		"'"+testoSql(this.getSito_web())+"', "+
		"'"+testoSql(this.getCf())+"', "+
		"'"+testoSql(this.getPiva())+"', "+
		"'"+this.getId_conto_appartenenza()+"', "+
		"'"+this.getId_contropartita_abituale()+"', "+
		f.zero_to_null(this.getId_trattamento_economico())+", "+
		f.zero_to_null(this.getId_anag_banche())+", "+
		"'"+testoSql(this.getNote())+"', "+
		"'1',"+
		"'"+testoSql(this.getReferente())+"')";		
		
		boolean r_ins=Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_ins);
		
		// A failed START TRANSACTION and a failed INSERT are reported the same way with code 2.2.
		// No ROLLBACK is issued on this path.
		if(r_start==true && r_ins==true)
		{

			/* seleziono id inserito */
			String strSQL="SELECT @@identity FROM anag_clienti";
			// @@identity is a session value, so this select returns it once per row of
			// anag_clienti and the loop keeps the last copy. If no row comes back or reading
			// fails, id_inserito stays 0 and the steps below use 0.
			ResultSet res=Configurazioni.getIstanza().connessione.eseguiQuery(strSQL);
			int id_inserito=0;
			try
			{
				while(res.next())
				{
					id_inserito=res.getInt("@@identity");		
				}		
			}catch(Exception e)
			{
				e.printStackTrace();
				Funzioni.inviaBugPerEmail(e);
				  Funzioni.LogStackTrace(e);
			}	
			Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
			// Set before the code and the account loop, because both read this id.
			this.setIdclienti(id_inserito);
			
			/* Codice auto generato */
			
			this.setCodice_cliente(f.creacodice(id_inserito));
			
			// Replaces the '000000' placeholder. r_cod is checked only after the account saves and
			// deletions, so those steps run even if this update failed.
			String q_cod="UPDATE anag_clienti set codice_cliente='"+this.getCodice_cliente()+"' WHERE idClienti='"+id_inserito+"'";
			boolean r_cod=Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_cod);
			
			
			/*Cicla il vettore di CC */
			Iterator i_cc=this.getInsieme_cc().vettoreCC.iterator();
			while(i_cc.hasNext())
			{
				ContoCorrente cc=(ContoCorrente)i_cc.next();
				
				cc.setId_anag(id_inserito);
				
				cc.inserisci(false);
				
			}
			
			/* Elimino Conti Correnti da eliminare */
			try
			{
				// Deletions run inside the same open transaction, so a ROLLBACK below reaches them
				// only if they use the same connection.
				Iterator i_eliminare=this.getV_cc_da_eliminare().iterator();
				while(i_eliminare.hasNext()) 
				{ 
					ContoCorrente cc=(ContoCorrente)i_eliminare.next();
					cc.elimina();
					
				}
			}catch(Exception e)
			{
				MyTrace.log.severe("Non riuscita eliminazione Conti Correnti da eliminare");
			}
			
			
			/* Mancata modifica codice */
			if(r_cod==false)
			{
				MyTrace.log.severe("Inserimento Cliente non riuscito");
				Configurazioni.getIstanza().connessione.eseguiAggiornamento("ROLLBACK");
				Configurazioni.eccezione.gestisci("2.2", null);
				return false;
			}
			
			/* TRACE INSERT */
			
			String q_trace="INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query) VALUES('"+MyDesktopWindow.profilo.id+"','anag_clienti','"+this.getIdclienti()+"',NOW(),'INS','"+testoSql(query_ins)+"')";
			
			boolean r_trace=Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);
			if(r_trace==false)
			{
				MyTrace.log.severe("Inserimento Cliente non riuscito per trace");
				Configurazioni.getIstanza().connessione.eseguiAggiornamento("ROLLBACK");
				Configurazioni.eccezione.gestisci("2.3", null);
				return false;
			}
				
			// With da_fuori true, the method returns true without COMMIT, so the caller must
			// commit or roll back on the shared connection.
			if(da_fuori==false)
			{
				/* commit */
				String q_commit="COMMIT";
				boolean r_commit=Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_commit);
				
				if(r_commit==true)
					return true;
				else
				{
					MyTrace.log.severe("Inserimento Cliente non riuscito per commit");
					Configurazioni.eccezione.gestisci("2.4", null);
					return false;
				}
			}else
				return true;
		}else
		{
			MyTrace.log.severe("Inserimento Cliente non riuscito");
			Configurazioni.eccezione.gestisci("2.2", null);
			return false;
		}
}
	/**
	 * Follows the same transaction, accounts, deletions, trace and commit order as inserisci, but
	 * updates the existing row keyed by idclienti. That id must already be set, or the WHERE
	 * targets idClienti '0'.
	 */
	public boolean modifica(boolean da_fuori)
	{
		/* start transaction */
		String q_start="START TRANSACTION;";
		boolean r_start=Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_start);
		
		String query_mod="UPDATE anag_clienti SET " +
		"ragione_sociale='"+testoSql(this.getRagione_sociale())+"',"+
		" cell='"+testoSql(this.getCell())+"', "+
		" email='"+testoSql(this.getEmail())+"', "+
		" sito_web='"+testoSql(this.getSito_web())+"',  "+
		" cf='"+testoSql(this.getCf())+"', "+
		" p_iva='"+testoSql(this.getPiva())+"', "+
		" id_conto_appartenenza='"+this.getId_conto_appartenenza()+"', "+
		" id_contropartita_abituale='"+this.getId_contropartita_abituale()+"', "+
		" id_trattamento_economico="+f.zero_to_null(this.getId_trattamento_economico())+", "+
		" id_anag_banche="+f.zero_to_null(this.getId_anag_banche())+", "+
		" note='"+testoSql(this.getNote())+"', "+
		" referente='"+testoSql(this.getReferente())+"' "+
		" WHERE idClienti='"+this.getIdclienti()+"'";

		
		boolean r_mod=Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_mod);
		

		// Both the START TRANSACTION and the UPDATE must report success. Otherwise the method
		// raises code 3.2 and returns false.
		if(r_start==true && r_mod==true)
		{

			Iterator i_cc=this.getInsieme_cc().vettoreCC.iterator();
			while(i_cc.hasNext())
			{
				ContoCorrente cc=(ContoCorrente)i_cc.next();
				// An idcc of 0 marks an account not yet stored, so it is inserted, while any other
				// value updates the stored row. For example, an account added in the form with
				// idcc 0 goes to inserisci, and one loaded with idcc 15 goes to modifica.
				if(cc.getIdcc()==0)
				{
					
					/* INSERT */
					cc.inserisci(false);
				}else
				{
					cc.modifica(false);
				}
				
			}
			
			/* Elimino Conti Correnti da eliminare */
			try
			{
				Iterator i_eliminare=this.getV_cc_da_eliminare().iterator();
				while(i_eliminare.hasNext()) 
				{ 
					ContoCorrente cc=(ContoCorrente)i_eliminare.next();
					cc.elimina();
					
				}
			}catch(Exception e)
			{
				MyTrace.log.severe("Non riuscita eliminazione Conti Correnti da eliminare");
			}			
			
			/* TRACE MODIFICA */
			
			String q_trace="INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query)" +
					" VALUES('"+MyDesktopWindow.profilo.id+"','vclienti','"+this.getIdclienti()+"',NOW(),'MOD','"+testoSql(query_mod)+"')";
			
			boolean r_trace=Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);
			// A trace failure returns false with code 3.3. The commit step is then skipped.
			if(r_trace==false)
			{
				MyTrace.log.severe("Modifica Cliente non riuscita per trace");
				Configurazioni.eccezione.gestisci("3.3", null);
				return false;
			}
					
			if(da_fuori==false)
			{
				/* commit */
				String q_commit="COMMIT";
				boolean r_commit=Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_commit);
				
				if(r_commit==true)
					return true;
				else
				{
					MyTrace.log.severe("Modifica Cliente non riuscito per commit");
					Configurazioni.eccezione.gestisci("3.4", null);
					return false;
				}
				
			}else
				return true;
		}else
		{
			MyTrace.log.severe("Modifica Cliente non riuscita");
			Configurazioni.eccezione.gestisci("3.2", null);
			return false;
		}

	}

	/**
	 * The id is compared as a quoted literal. If several rows match, each overwrites the fields
	 * and the last one wins. If none match, every field keeps its previous value, idclienti
	 * included.
	 */
	public void seleziona(int id)
	{
		String query_seleziona="select * from vclienti where idclienti='"+id+"'";
		
		
		
		
		ResultSet res=Configurazioni.getIstanza().connessione.eseguiQuery(query_seleziona);
	
		try
		{
			/* scorrimento riga */
			    res.getMetaData();
			   
			    while (res.next())
		    	{
		    			
						// idclienti comes from the parameter, not from the row, and is set only
						// when at least one row is read.
						this.setIdclienti(id);
					    this.setCodice_cliente(res.getString("codice_cliente"));			  
					    this.setRagione_sociale(res.getString("ragione_sociale"));
					    this.setCell(res.getString("cell"));
					    this.setEmail(res.getString("email"));
					    this.setSito_web(res.getString("sito_web"));
					 
					    this.setCf(res.getString("cf"));
					    this.setPiva(res.getString("p_iva"));
					    					    
					    this.setId_conto_appartenenza(res.getInt("id_conto_appartenenza"));
					    this.setId_contropartita_abituale(res.getInt("id_contropartita_abituale"));
					    // JDBC getInt returns 0 for SQL NULL, so a missing treatment or bank id
					    // reads back as 0. That is the value inserisci and modifica hand to
					    // zero_to_null.
					    this.setId_trattamento_economico(res.getInt("id_trattamento_economico"));
					    this.setId_anag_banche(res.getInt("id_anag_banche"));
					    
					    this.setConto_appartenenza_descrizione(res.getString("conto_appartenenza_descrizione"));
					    this.setConto_appartenenza_codice(res.getString("conto_appartenenza"));
					    this.setContropartita_abituale_descrizione(res.getString("contropartita_abituale_descrizione"));
					    this.setContropartita_abituale_codice(res.getString("contropartita_abituale"));
					    this.setTrattamento_economico_descrizione(res.getString("trattamento_economico_descrizione"));
					    this.setTrattamento_economico_codice(res.getString("trattamento_economico_codice"));		    
					    
					    this.setNote(res.getString("note"));
					    this.setReferente(res.getString("referente"));
					   
					   
						
			    }
		
		}catch(Exception e)
		{
			MyTrace.log.severe("Seleziona Cliente non riuscito ");
			Funzioni.inviaBugPerEmail(e);
			  Funzioni.LogStackTrace(e);
			// Any read error is logged, reported and passed to the handler with code 4.1. The
			// result set is still closed below because the close sits outside the try.
			Configurazioni.eccezione.gestisci("4.1", null);
		}
		
		Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
		
}
	
	/**
	 * Matches on the escaped codice_cliente and, unlike seleziona(int), takes idclienti from the
	 * row.
	 */
	public void seleziona(String codice)
	{
		String query_seleziona="select * from vclienti where codice_cliente='"+testoSql(codice)+"'";
		
		
		
		
		ResultSet res=Configurazioni.getIstanza().connessione.eseguiQuery(query_seleziona);
	
		try
		{
			/* scorrimento riga */
			    res.getMetaData();
			   
			    while (res.next())
		    	{
		    			
						this.setIdclienti(res.getInt("idclienti"));
					    this.setCodice_cliente(res.getString("codice_cliente"));			  
					    this.setRagione_sociale(res.getString("ragione_sociale"));
					    this.setCell(res.getString("cell"));
					    this.setEmail(res.getString("email"));
					    this.setSito_web(res.getString("sito_web"));
					 
					    this.setCf(res.getString("cf"));
					    this.setPiva(res.getString("p_iva"));
					    					    
					    this.setId_conto_appartenenza(res.getInt("id_conto_appartenenza"));
					    this.setId_contropartita_abituale(res.getInt("id_contropartita_abituale"));
					    this.setId_trattamento_economico(res.getInt("id_trattamento_economico"));
					    this.setId_anag_banche(res.getInt("id_anag_banche"));
					    
					    this.setConto_appartenenza_descrizione(res.getString("conto_appartenenza_descrizione"));
					    this.setConto_appartenenza_codice(res.getString("conto_appartenenza"));
					    this.setContropartita_abituale_descrizione(res.getString("contropartita_abituale_descrizione"));
					    this.setContropartita_abituale_codice(res.getString("contropartita_abituale"));
					    this.setTrattamento_economico_descrizione(res.getString("trattamento_economico_descrizione"));
					    this.setTrattamento_economico_codice(res.getString("trattamento_economico_codice"));		    
					    
					    this.setNote(res.getString("note"));
					    this.setReferente(res.getString("referente"));
					   
						
			    }
		
		}catch(Exception e)
		{
			MyTrace.log.severe("Seleziona Cliente non riuscito ");
			Funzioni.inviaBugPerEmail(e);
			  Funzioni.LogStackTrace(e);
			Configurazioni.eccezione.gestisci("4.1", null);
		}
		
		Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
		
	}
	/* Dato parte della ragione sociale selezione il cliente */
	
	public void seleziona_da_ragione(String codice)
	{
		// Quotes are escaped, but % and _ in the input still act as LIKE wildcards. Searching
		// "Ross" matches both "Rossi Srl" and "Grossi", and whichever comes last fills the fields.
		String query_seleziona="select * from vclienti where ragione_sociale LIKE '%"+testoSql(codice)+"%'";
		
		
		
		
		ResultSet res=Configurazioni.getIstanza().connessione.eseguiQuery(query_seleziona);
	
		try
		{
			/* scorrimento riga */
			    res.getMetaData();
			   
			    while (res.next())
		    	{
		    			

					    // Only the code and ragione sociale are copied. idclienti and the other
					    // fields keep their earlier values.
					    this.setCodice_cliente(res.getString("codice_cliente"));			  
					    this.setRagione_sociale(res.getString("ragione_sociale"));
					   					   					   
					}
		
		}catch(Exception e)
		{
			MyTrace.log.severe("Seleziona Cliente non riuscito ");
			Funzioni.inviaBugPerEmail(e);
			  Funzioni.LogStackTrace(e);
			Configurazioni.eccezione.gestisci("4.1", null);
		}
		
		Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
		
	}
	
	/* Con l'id_cliente restituisce indirizzi e C.c. */
	
	public void seleziona_dettagli_anag()
	{
		/** Sede legale */
		DA_CANCELLARE_Indirizzo s_legale=new DA_CANCELLARE_Indirizzo();
		
		/* insieme sedi */
		DA_CANCELLARE_InsiemeIndirizzi insieme_s=new DA_CANCELLARE_InsiemeIndirizzi();
		
		// Only enabled addresses of client type 'C' are loaded. The sede legale is then taken from
		// that loaded set rather than queried on its own.
		String where=" WHERE id_cliente='"+this.getIdclienti()+"' "+
				"AND tipo_anag='C' AND anag_indirizzi.abilita=1 ";
		
		
		insieme_s.caricamento(where, "");
		
		s_legale=insieme_s.estrai_sede_legale();
		
		this.setInsieme_sedi(insieme_s);
		this.setSede_legale(s_legale);
		
		
		/* Insieme CC */
		InsiemeCC insieme_c=new InsiemeCC();
		
		// Accounts are matched by intestatario id and type 'C', and the loaded set replaces
		// insieme_cc completely.
		String w_cc=" WHERE id_intestatario='"+this.getIdclienti()+"' "+
		"AND tipo_intestatario='C'";
		
		
		insieme_c.caricamento(w_cc, "");
		
		this.setInsieme_cc(insieme_c);
	}
	
	public void seleziona_indirizzi_pc()
	{
		// A new set is created on every call, so earlier results are discarded before caricamento
		// runs.
		this.setInsieme_i_pc(new InsiemeIndirizziPC());
		String where=" WHERE id_cliente='"+this.getIdclienti()+"'";
		this.getInsieme_i_pc().caricamento(where, " ");
	}

	
	
	/*
	 * seleziona_sedi:
	 * vengono selezionate le sedi del cliente e la sede legale
	 */
	
	
	public void seleziona_sedi()
	{
		/** Sede legale */
				DA_CANCELLARE_Indirizzo s_legale=new DA_CANCELLARE_Indirizzo();
				
				/* insieme sedi */
				DA_CANCELLARE_InsiemeIndirizzi insieme_s=new DA_CANCELLARE_InsiemeIndirizzi();
				
				// Unlike seleziona_dettagli_anag, there is no abilita filter, so disabled
				// addresses are loaded as well. insieme_cc is left untouched.
				String where=" WHERE id_cliente='"+this.getIdclienti()+"' "+
						"AND tipo_anag='C'";
				
				
				insieme_s.caricamento(where, "");
				
				s_legale=insieme_s.estrai_sede_legale();
				
				this.setInsieme_sedi(insieme_s);
				this.setSede_legale(s_legale);
				
				
	}
	
	/*
	 * ELIMINA
	 */
	public boolean elimina(int id)
	{
		/* start transaction */
		String q_start="START TRANSACTION;";
		boolean r_start=Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_start);
		
		// Works on the id parameter, not on this.idclienti, and only sets abilita to '0'. The row
		// stays in anag_clienti.
		String query_del= "UPDATE anag_clienti SET abilita='0' WHERE idclienti='"+id+"'";
	
		boolean r_del=Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_del);
		
		// No da_fuori flag is taken, so this path always attempts its own COMMIT. A commit failure
		// reuses code 3.4, the same code as modifica.
		if(r_start==true && r_del==true)
		{
			
			/* TRACE CANCELLA */
			
			String q_trace="INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query)" +
					" VALUES('"+MyDesktopWindow.profilo.id+"','anag_fornitori','"+id+"',NOW(),'DEL','"+testoSql(query_del)+"')";
			
			boolean r_trace=Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);
			if(r_trace==false)
			{
				MyTrace.log.severe("Elimina Cliente non riuscita per trace");
				Configurazioni.eccezione.gestisci("3.6", null);
				return false;
			}
					
				/* commit */
				String q_commit="COMMIT";
				boolean r_commit=Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_commit);
				
				if(r_commit==true)
					return true;
				else
				{
					MyTrace.log.severe("Modifica Cliente non riuscito per commit");
					Configurazioni.eccezione.gestisci("3.4", null);
					return false;
				}
				
				
		}else
		{
			MyTrace.log.severe("Elimina Clienti non riuscita");
			Configurazioni.eccezione.gestisci("3.5", null);
			return false;
		}
	}
	
	
	/* RECUPERA COLONNA */
	
	Object getColValue(int col)
	{
		// Columns 0 to 4 map to code, ragione sociale, partita IVA, località and provincia, and
		// any other index returns "". In cases 0 and 1, concatenation turns null into the text
		// "null".
		String retVal="";
		
        switch (col)
       	{
        	
        	case 0:retVal=""+this.getCodice_cliente();break;
        	case 1:retVal=""+this.getRagione_sociale();break;
        	// Padding with spaces makes a null value become " null ", which replaceAll empties. A
        	// value of "123" comes back as " 123 " with its spaces.
        	case 2:retVal=(" "+this.getPiva()+" ").replaceAll(" null ", ""); break;
        	case 3:try{retVal=(" "+this.getLocalita_legale()+" ").replaceAll(" null ", "");}catch(Exception e){} break;
        	// This pattern has no spaces, so every "null" substring is removed and the padding
        	// stays. A null provincia gives two spaces.
        	case 4:try{retVal=(" "+this.getProvincia_legale()+" ").replaceAll("null","");}catch(Exception e){}break;
        
        	
        	default:retVal="";break;
       	}
		 return retVal;
	}

	
}
