/*
 * Holds one supplier's record and moves it between these fields and the anag_fornitori table, the
 * vfornitori view and the sys_trace audit table, using SQL strings run through the shared
 * connection in Configurazioni. inserisci, modifica and elimina each open a transaction, write the
 * supplier row, write an audit row holding the statement text, and commit. inserisci and modifica
 * also save the bank accounts in insieme_cc and delete those in v_cc_da_eliminare; when called
 * with da_fuori true, they leave the transaction open for the caller. The seleziona variants fill
 * the fields from a query, seleziona_dettagli then loads addresses and accounts for the current
 * idfornitori, and getColValue turns the fields into table cells.
 */
package tellebex.fornitori;

import anagrafiche.indirizzi.DA_CANCELLARE_Indirizzo;
import anagrafiche.indirizzi.DA_CANCELLARE_InsiemeIndirizzi;

import tellebex.MyDesktopWindow;
import tellebex.configurazioni.Configurazioni;
import tellebex.conti_correnti.ContoCorrente;
import tellebex.conti_correnti.InsiemeCC;

import java.sql.ResultSet;
import java.util.Iterator;
import java.util.Vector;

import utils.Funzioni;
import utils.MyTrace;

public class DA_CANCELLARE_Fornitore {
	private String codice_fornitore;
	private String ragione_sociale;
	private String cell;
	private String email;
	private String sito_web;
	private String cf;
	private String piva;
	private String note;
	private String referente;


	private int idfornitori;
	private int id_trattamento_economico;
	private int id_conto_appartenenza;
	private int id_contropartita_abituale;
	private int id_anag_banche;
	

	/**
	 * These code and description fields of linked records are filled only by seleziona(int) from
	 * the vfornitori view; the other loaders leave them as they were.
	 */
	String trattamento_economico_descrizione;
	String trattamento_economico_codice;
	/**
	 * Unlike the neighbouring fields, these two start as empty strings rather than null.
	 */
	String conto_appartenenza_descrizione="";
	String conto_appartenenza_codice="";
	String contropartita_abituale_descrizione;

	String contropartita_abituale_codice;

	
	/**
	 * Both start as empty objects and are replaced by new ones on each seleziona_dettagli call.
	 */
	private DA_CANCELLARE_Indirizzo sede_legale=new DA_CANCELLARE_Indirizzo();
	
	private DA_CANCELLARE_InsiemeIndirizzi insieme_indirizzi=new DA_CANCELLARE_InsiemeIndirizzi();
	private InsiemeCC insieme_cc=new InsiemeCC();

	private Funzioni f=new Funzioni();
	
	/**
	 * Nothing in this class assigns these except their setters; getColValue reads them for columns
	 * 3 and 4.
	 */
	private String provincia_legale;
	private String localita_legale;
	
	/**
	 * Accounts to delete when inserisci or modifica runs. It starts null, and a null value makes
	 * the deletion loop throw, which is caught and only logged.
	 */
	private Vector v_cc_da_eliminare;
	
	public String getCell() {
		return cell;
	}
	public void setCell(String cell) {
		this.cell = cell;
	}
	public String getCf() {
		return cf;
	}
	public void setCf(String cf) {
		this.cf = cf;
	}
	public String getCodice_fornitore() {
		return codice_fornitore;
	}
	public void setCodice_fornitore(String codice_fornitore) {
		this.codice_fornitore = codice_fornitore;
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
	public int getIdfornitori() {
		return idfornitori;
	}
	public void setIdfornitori(int idfornitori) {
		this.idfornitori = idfornitori;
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

	public DA_CANCELLARE_InsiemeIndirizzi getInsieme_indirizzi() {
		return insieme_indirizzi;
	}
	public void setInsieme_indirizzi(DA_CANCELLARE_InsiemeIndirizzi insieme_indirizzi) {
		this.insieme_indirizzi = insieme_indirizzi;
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
	public void setContropartita_abituale_codice(String contropartita_abituale_codice) {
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
	public void setV_cc_da_eliminare(Vector vCcDaEliminare) {
		v_cc_da_eliminare = vCcDaEliminare;
	}

	/**
	 * Doubles backslashes and single quotes so the value can sit inside a quoted SQL literal, e.g.
	 * l'arte becomes l''arte. Null is returned as null, and concatenating it between quotes puts
	 * the text null into the statement.
	 */
	private static String escapeSql(String valore) {
		if (valore == null) {
			return null;
		}
		return valore.replace("\\", "\\\\").replace("'", "''");
	}
	/**
	 * Inserts a new supplier and its accounts and returns true on success. With da_fuori true,
	 * COMMIT is skipped and the transaction stays open for the caller; with false, it commits
	 * here. Each failure point logs and reports its own code to Configurazioni.eccezione before
	 * returning false.
	 */
	public boolean inserisci(boolean da_fuori) {
		
		String q_start="START TRANSACTION;";
		// The result is checked only after the INSERT has been attempted, so the INSERT runs even
		// if starting the transaction failed.
		boolean r_start=Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_start);

		// The real code needs the row's id, so '000000' is written first and replaced below. The
		// id columns go through zero_to_null and are not quoted, while id_trattamento_economico is
		// quoted and abilita is set to 1.
		String query_ins="INSERT INTO anag_fornitori(codice_fornitore,ragione_sociale,cell,email,sito_web,cf,p_iva,id_conto_appartenenza,id_contropartita_abituale,id_anag_banche, id_trattamento_economico,note,abilita,referente) VALUES ('000000','"+escapeSql(getRagione_sociale())+"',"+"'"+escapeSql(getCell())+"',"+"'"+escapeSql(getEmail())+"',"+"'"+escapeSql(getSito_web())+"',"+"'"+escapeSql(getCf())+"',"+"'"+escapeSql(getPiva())+"',"
		+f.zero_to_null(getId_conto_appartenenza())+", "+f.zero_to_null(getId_contropartita_abituale())+", "+f.zero_to_null(getId_anag_banche())+", "+"'"+getId_trattamento_economico()+"',"+"'"+escapeSql(getNote())+"',"+"'1',"+"'"+escapeSql(getReferente())+"')";

		boolean r_ins=Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_ins);

		if ((r_start)&&(r_ins)){
			//recupero id inserito
	
			  String strSQL="SELECT @@identity FROM anag_fornitori";
	  		  ResultSet res=Configurazioni.getIstanza().connessione.eseguiQuery(strSQL);

			int id_inserito=0;
			try
			{

			while (res.next()){
				id_inserito = res.getInt("@@identity");
			}
			}
			catch(Exception e)
			  {
			  	Funzioni.inviaBugPerEmail(e);
			Funzioni.LogStackTrace(e);
			  	e.printStackTrace();
			  	}
			
			//fine recupero id inserito
			Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
			setIdfornitori(id_inserito);
			
			//genera codice
			setCodice_fornitore(f.creacodice(id_inserito));
				
			// The code built by creacodice from the new id replaces the placeholder. Its result
			// r_cod decides, after the account steps, whether the trace and commit happen.
			String q_cod="UPDATE anag_fornitori set codice_fornitore='"+getCodice_fornitore()+"' WHERE idFornitori='"+id_inserito+"'";
			boolean r_cod=Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_cod);
			
			
			//	inserisco cc
			Iterator i_cc=getInsieme_cc().vettoreCC.iterator();

			// Every account in insieme_cc is tied to the new supplier id before its own insert
			// runs.
			while (i_cc.hasNext()){
				ContoCorrente cc=(ContoCorrente)i_cc.next();
				cc.setId_anag(id_inserito);
				cc.inserisci(false);
			}
			
			//elimino i cc rimossi
			try
			{
			  // Removed accounts are deleted one by one. Any exception, including the
			  // NullPointerException when v_cc_da_eliminare was never set, stops the loop and is
			  // only logged, so the insertion carries on.
			  Iterator i_eliminare=getV_cc_da_eliminare().iterator();
			  
			  while(i_eliminare.hasNext())
			  {
			    ContoCorrente cc=(ContoCorrente)  i_eliminare.next();
			    cc.elimina();
			  }
			}
			catch(Exception e_cc)
			    {
			        MyTrace.log.severe("Non riuscita eliminazione Conti Correnti da eliminare");
			    }
			    
			
			
			// The account steps above run whether or not the code update succeeded; only the trace
			// and commit depend on r_cod.
			if (r_cod){
				
				//gestione trace
				String q_trace="INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query) VALUES('"+MyDesktopWindow.profilo.id+"','anag_fornitori','"+getIdfornitori()+"',NOW(),'INS','"+query_ins.replaceAll("'", "''")+"')";
				
				// The audit row stores the full INSERT text with every single quote doubled so
				// that it fits in a string literal. It is keyed by the operator id from
				// MyDesktopWindow.profilo and tagged INS.
				boolean r_trace=Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);
				if (r_trace){
					// With da_fuori true, the method returns true with the transaction still open.
					if (!da_fuori){
					String q_commit="COMMIT";
					boolean r_commit=Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_commit);
					if (r_commit){
						return true;
					}
					else{
						MyTrace.log.severe("Inserimento Fornitore non riuscito per commit");
						Configurazioni.eccezione.gestisci("2.4",null);
						return false;
					}
				}
				else{
					return true;
				}
				}
				else{
					MyTrace.log.severe("Inserimento Fornitore non riuscito per trace");
					Configurazioni.eccezione.gestisci("2.3",null);
					return false;
				
			
		
				}
			
			
				
			}
			else{
				MyTrace.log.severe("Inserimento Fornitore non riuscito");
				Configurazioni.eccezione.gestisci("2.2",null);
				return false;
				
			}
			
			
			
		}
		else{
			MyTrace.log.severe("Inserimento Fornitore non riuscito");
			Configurazioni.eccezione.gestisci("2.2",null);
			
			
			return false;
		}
		
	}

	/**
	 * Updates the supplier identified by idfornitori, then saves its accounts. The da_fuori flag
	 * and the error reporting work as in inserisci, using the 3.x codes.
	 */
	public boolean modifica(boolean da_fuori) {
		
		String q_start="START TRANSACTION;";
		boolean r_start=Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_start);

		// Unlike the INSERT, id_anag_banche is written quoted and without zero_to_null. The
		// statement is built and run even if START TRANSACTION failed.
		String query_mod="UPDATE anag_fornitori SET ragione_sociale='"+escapeSql(getRagione_sociale())+"',"+" cell='"+escapeSql(getCell())+"', "+" email='"+escapeSql(getEmail())+"', "+" sito_web='"+escapeSql(getSito_web())+"',  "+
		" cf='"+escapeSql(getCf())+"', "+" p_iva='"+escapeSql(getPiva())+"', "+
		" id_conto_appartenenza="+f.zero_to_null(getId_conto_appartenenza())+", "+" id_contropartita_abituale="+f.zero_to_null(getId_contropartita_abituale())+", "+" id_trattamento_economico='"+getId_trattamento_economico()+"', "+" id_anag_banche='"+getId_anag_banche()+"', "+" note='"+escapeSql(getNote())+"', "+" referente='"+escapeSql(getReferente())+"' "+
				" WHERE idFornitori='"+getIdfornitori()+"'";

		boolean r_mod=Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_mod);
		
		
		//Inserimento cc
		if ((r_start)&&(r_mod)){
			
					//inserisco cc
			Iterator i_cc=getInsieme_cc().vettoreCC.iterator();

			// An idcc of 0 marks an account with no database row yet, so it is inserted; any other
			// account is updated.
			while (i_cc.hasNext()){
				ContoCorrente cc=(ContoCorrente)i_cc.next();
				if (cc.getIdcc() == 0) {
				  
				  cc.inserisci(false);
				  
				} else {
				  cc.modifica(false);
				}
			}
		
		//elimino i cc rimossi
		try
		{
		  // This is the same deletion step as in inserisci: a failure or a null list is logged and
		  // the update continues.
		  Iterator i_eliminare=getV_cc_da_eliminare().iterator();
		  
		  while(i_eliminare.hasNext())
		  {
		    ContoCorrente cc=(ContoCorrente)  i_eliminare.next();
		    cc.elimina();
		  }
		}
		catch(Exception e_cc)
		{
		    MyTrace.log.severe("Non riuscita eliminazione Conti Correnti da eliminare");
		}

//gestione trace
String q_trace="INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query) VALUES('"+MyDesktopWindow.profilo.id+"','anag_fornitori','"+getIdfornitori()+"',NOW(),'MOD','"+query_mod.replaceAll("'", "''")+"')";
		
		// The trace is written whether or not the account steps succeeded, and is tagged MOD.
		boolean r_trace=Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);
		if (r_trace){
			if (!da_fuori){
			String q_commit="COMMIT";
			boolean r_commit=Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_commit);
			if (r_commit){
				return true;
			}
			else{
				MyTrace.log.severe("Modifica Fornitore non riuscito per commit");
				Configurazioni.eccezione.gestisci("3.4",null);
				return false;
			}
		}
		else{
			return true;
		}
		}
		else{
			MyTrace.log.severe("Modifica Fornitore non riuscita per trace");
			Configurazioni.eccezione.gestisci("3.3",null);
			return false;
		
	
	}
	}
		
		else{
			MyTrace.log.severe("Modifica Fornitore non riuscita");
			Configurazioni.eccezione.gestisci("3.2",null);
			
			return false;
			
		}
	
	}

	
	/**
	 * Loads the supplier with this id from the vfornitori view, which also supplies the codes and
	 * descriptions of the linked accounts and economic treatment. Every row overwrites the fields,
	 * so the last row wins; if no row matches, nothing changes, not even idfornitori.
	 */
	public void seleziona(int id){
		
		String query_seleziona="select * from vfornitori where idfornitori='"+id+"'";
		  ResultSet res=Configurazioni.getIstanza().connessione.eseguiQuery(query_seleziona);
	
		  try
		  {
		res.getMetaData();
		
		while (res.next()){
			setIdfornitori(id);
			setCodice_fornitore(res.getString("codice_fornitore"));
			setRagione_sociale(res.getString("ragione_sociale"));
			setCell(res.getString("cell"));
			setEmail(res.getString("email"));
			setSito_web(res.getString("sito_web"));
			setCf(res.getString("cf"));
			setPiva(res.getString("p_iva"));
			setId_conto_appartenenza(res.getInt("id_conto_appartenenza"));
			setId_contropartita_abituale(res.getInt("id_contropartita_abituale"));
			setId_trattamento_economico(res.getInt("id_trattamento_economico"));
			setId_anag_banche(res.getInt("id_anag_banche"));
			
			setConto_appartenenza_descrizione(res.getString("conto_appartenenza_descrizione"));
			setConto_appartenenza_codice(res.getString("conto_appartenenza"));
			setContropartita_abituale_descrizione(res.getString("contropartita_abituale_descrizione"));
			
			setContropartita_abituale_codice(res.getString("contropartita_abituale"));

			setTrattamento_economico_descrizione(res.getString("trattamento_economico_descrizione"));
			setTrattamento_economico_codice(res.getString("trattamento_economico_codice"));

			setNote(res.getString("note"));
			setReferente(res.getString("referente"));


		}
		}
		  catch(Exception e)
		  {
		  MyTrace.log.severe("Seleziona Fornitore non riuscito ");
			Funzioni.inviaBugPerEmail(e);
			Funzioni.LogStackTrace(e);
			Configurazioni.eccezione.gestisci("4.1",null);
		  }

		Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
	}

	/**
	 * Searches by a fragment of the company name. Each match overwrites only the code and name, so
	 * after several matches the fields hold the last one, and % or _ in the argument keep their
	 * LIKE meaning.
	 */
	public void seleziona_da_ragione(String codice){
		String query_seleziona="select * from vfornitori where ragione_sociale LIKE '%"+escapeSql(codice)+"%'";
		  ResultSet res=Configurazioni.getIstanza().connessione.eseguiQuery(query_seleziona);
	
		  try
		  {
		res.getMetaData();
		
		while (res.next()){
			setCodice_fornitore(res.getString("codice_fornitore"));
			setRagione_sociale(res.getString("ragione_sociale"));

		}
		}
		  catch(Exception e)
		  {
		  MyTrace.log.severe("Seleziona Fornitore non riuscito ");
			Funzioni.inviaBugPerEmail(e);
			Funzioni.LogStackTrace(e);
			Configurazioni.eccezione.gestisci("4.1",null);
		  }

		Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
	}
	
	/**
	 * Requires idfornitori to be set first, for example by seleziona(int). It replaces the address
	 * set, the registered office and the account set with fresh objects loaded by supplier id and
	 * type F; only enabled addresses are loaded.
	 */
	public void seleziona_dettagli(){
		
		DA_CANCELLARE_Indirizzo s_legale=new DA_CANCELLARE_Indirizzo();
		DA_CANCELLARE_InsiemeIndirizzi insieme_s=new DA_CANCELLARE_InsiemeIndirizzi();
		String where=" WHERE id_fornitore='"+getIdfornitori()+"' "+
		"AND tipo_anag='F' AND anag_indirizzi.abilita=1";
		insieme_s.caricamento(where,"");
		
		s_legale=insieme_s.estrai_sede_legale();
		
		
		setInsieme_indirizzi(insieme_s);
		setSede_legale(s_legale);
		

		InsiemeCC insieme_c=new InsiemeCC();
		String where_cc=" WHERE id_intestatario='"+getIdfornitori()+"' "+
		"AND tipo_intestatario='F'";
		insieme_c.caricamento(where_cc,"");
		setInsieme_cc(insieme_c);
	}


	/**
	 * Loads from the anag_fornitori table by code instead of the view, so the id comes from the
	 * row. The code and description fields of linked records keep their previous values.
	 */
	public void seleziona(String codice){
		
		String query_seleziona="select * from anag_fornitori where codice_fornitore='"+escapeSql(codice)+"'";
		  ResultSet res=Configurazioni.getIstanza().connessione.eseguiQuery(query_seleziona);
	
		  try
		  {
		res.getMetaData();
		
		while (res.next()){
			setIdfornitori(res.getInt("idFornitori"));
			setCodice_fornitore(res.getString("codice_fornitore"));
			setRagione_sociale(res.getString("ragione_sociale"));
			setCell(res.getString("cell"));
			setEmail(res.getString("email"));
			setSito_web(res.getString("sito_web"));
			setCf(res.getString("cf"));
			setPiva(res.getString("p_iva"));
			setId_conto_appartenenza(res.getInt("id_conto_appartenenza"));
			setId_contropartita_abituale(res.getInt("id_contropartita_abituale"));

			setId_trattamento_economico(res.getInt("id_trattamento_economico"));
			setId_anag_banche(res.getInt("id_anag_banche"));

			setNote(res.getString("note"));
			setReferente(res.getString("referente"));



		}
		}
		  catch(Exception e)
		  {
		  MyTrace.log.severe("Seleziona Fornitore non riuscito ");
			Funzioni.inviaBugPerEmail(e);
			Funzioni.LogStackTrace(e);
			Configurazioni.eccezione.gestisci("4.1",null);
		  }

		Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
	}

	
	
	//delete
	public boolean elimina(int id){
		
		
		// Disables the supplier by setting abilita to 0 rather than deleting the row; the row
		// chosen is the one in idfornitori. There is no da_fuori flag here, so on success it
		// always commits.
		String q_start="START TRANSACTION;";
		boolean r_start=Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_start);
		
		String query_del="UPDATE anag_fornitori SET abilita='0' WHERE idfornitori='"+getIdfornitori()+"'";
		

		boolean r_del=Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_del);
		
		
		//Inserimento trace
		if ((r_start)&&(r_del)){
			// The soft delete is audited like the other writes, tagged DEL.
			String q_trace="INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query) VALUES('"+MyDesktopWindow.profilo.id+"','anag_fornitori','"+getIdfornitori()+"',NOW(),'DEL','"+query_del.replaceAll("'", "''")+"')";
			
			boolean r_trace=Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);
			if (r_trace){
				String q_commit="COMMIT";
				boolean r_commit=Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_commit);
				if (r_commit){
					return true;
				}
				else{
					MyTrace.log.severe("Modifica Fornitore non riuscito per commit");
					Configurazioni.eccezione.gestisci("3.4",null);
					return false;
				}
			}
			else{
				MyTrace.log.severe("Elimina Fornitore non riuscita per trace");
				Configurazioni.eccezione.gestisci("3.6",null);
				
				
				return false;
			}
			
		}
		else{
			MyTrace.log.severe("Elimina Fornitore non riuscita");
			Configurazioni.eccezione.gestisci("3.5",null);
			return false;
		}
		
	}

	/**
	 * Determina il contenuto di una cella in base all'indice della colonna
	 * @param col
	 * @return Object
	 */
	Object getColValue(int col) {
		// Columns 0 and 1 show a null as the text null. Columns 2 and 3 wrap the value in spaces
		// and strip " null ", so null gives "" while 12345 gives " 12345 ". Column 4 strips any
		// "null", so a null province gives two spaces. Any other index gives "".
		String retVal = "";
		switch (col) {
			case 0: retVal="" + getCodice_fornitore();  break;
			case 1: retVal="" + getRagione_sociale();  break;
			case 2: retVal="" + (" "+getPiva()+" ").replaceAll(" null ", "");  break;
			case 3:
				try {
				  retVal="" + (" "+getLocalita_legale()+" ").replaceAll(" null ", "");
				} catch(Exception e) {}
			break;
			case 4:
				try {
				  retVal="" + (" "+getProvincia_legale()+" ").replaceAll("null", "");
                } catch(Exception e) {}
			break;
			default: retVal=""; break;
		}
		return retVal;
	}
}
