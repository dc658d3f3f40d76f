/*
 * Holds one presa-consegna address (codice_pt, name, street, CAP record, locality, VAT or tax
 * code, phone, note and owning client id) and moves it to and from the mtra_indirizzi_pc table
 * through the shared Configurazioni connection. inserisci, modifica and elimina each run their
 * SQL, write a sys_trace row with the operator id, an action code and the escaped statement, and
 * commit. On inserisci and modifica, da_fuori true skips START TRANSACTION and COMMIT so an outer
 * transaction can enclose them. seleziona and its wrappers fill the fields from a query and load
 * the CAP record by id_cap.
 */
package lorbelor.indirizzi;

import anagrafiche.clienti_fornitori.Anagrafica;

import tellebex.MyDesktopWindow;
import tellebex.cap.CAP;
import tellebex.configurazioni.Configurazioni;

import java.sql.ResultSet;

import utils.Funzioni;
import utils.MyTrace;

public class IndirizzoPresaConsegna {

	/**
	 * This is stored in the codice_indirizzo column. The empty defaults on the text fields matter
	 * because inserisci and modifica call replaceAll on them directly.
	 */
	private String codice_pt = "";
	
	private String indirizzo= "";
	private String denominazione="";
	
	/**
	 * This is not written by inserisci or modifica. InsiemeIndirizziPC fills it from the joined
	 * client row, and column 0 of the table shows it.
	 */
	private String ragione_sociale="";
	
	private String localita_selezionata="";
	
	private String piva ="";
	
	/**
	 * Unlike the fields above, telefono and note start null. inserisci and modifica turn null into
	 * an empty string before escaping.
	 */
	private String telefono;
	private String note;
	
	private int id;
	
	private int id_cap;
	
	/**
	 * Id of the owning anagrafica row. inserisci passes it through f.zero_to_null before putting
	 * it in the INSERT.
	 */
	private int id_acliente;
	
	/**
	 * elimina sets this column to 0 instead of deleting the row, and inserisci always writes 1.
	 * seleziona does not load it.
	 */
	private int abilita;
	
	/**
	 * Starts as an empty CAP, so getCap is non-null unless setCap(null) is called. seleziona
	 * replaces it with one loaded by id_cap.
	 */
	private CAP cap=new CAP();
	
	private Anagrafica a_cliente;
	
	private Funzioni f = new Funzioni();
	
	/**
	 * Selection flag driven by the table model's column 0. It is never written to the database.
	 */
	private boolean sel=false;
	
 	
 
	public String getCodice_pt() {
		return codice_pt;
	}

	public void setCodice_pt(String codice_pt) {
		this.codice_pt = codice_pt;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getId_cap() {
		return id_cap;
	}

	public void setId_cap(int id_cap) {
		this.id_cap = id_cap;
	}

	public int getAbilita() {
		return abilita;
	}

	public void setAbilita(int abilita) {
		this.abilita = abilita;
	}

	
	public String getIndirizzo() {
		return indirizzo;
	}

	public void setIndirizzo(String indirizzo) {
		this.indirizzo = indirizzo;
	}
	

	public CAP getCap() {
		return cap;
	}

	public void setCap(CAP cap) {
		this.cap = cap;
	}

	
	
	
	public String getRagione_sociale() {
		return ragione_sociale;
	}

	public void setRagione_sociale(String ragione_sociale) {
		this.ragione_sociale = ragione_sociale;
	}

	public Anagrafica getA_cliente() {
		return a_cliente;
	}

	public void setA_cliente(Anagrafica a_cliente) {
		this.a_cliente = a_cliente;
	}

	public int getId_acliente() {
		return id_acliente;
	}

	public void setId_acliente(int id_acliente) {
		this.id_acliente = id_acliente;
	}

	public String getLocalita_selezionata() {
		return localita_selezionata;
	}

	public void setLocalita_selezionata(String localita_selezionata) {
		this.localita_selezionata = localita_selezionata;
	}
	
	
	/**
	 * Returns an empty string when the CAP object or its code is null. Otherwise locality L,
	 * street I, code C and province P give "L - I -- C --- P".
	 */
	public String getIndirizzoCompleto(){
		
		if(getCap()!=null){
			if(getCap().getCap()!=null)
				return getLocalita_selezionata()+" - "+getIndirizzo()+" -- "+ getCap().getCap()+" --- "+getCap().getCd_provincia();
			else return "";
		}
		else return "";
	}

	public boolean isSel() {
		return sel;
	}

	public void setSel(boolean sel) {
		this.sel = sel;
	}
	
	
	/**
	 * Builds three lines: the street, then the code and locality, then the province. It is empty
	 * when the street or the CAP object is null.
	 */
	public String toString(){
		if(indirizzo==null || getCap()==null) return "";
		else return indirizzo+"\n"+getCap().getCap()+" "+getLocalita_selezionata()+" \n"+getCap().getCd_provincia();
	}

	public String getDenominazione() {
		return denominazione;
	}

	public void setDenominazione(String denominazione) {
		this.denominazione = denominazione;
	}

	public String getPiva() {
		return piva;
	}

	public void setPiva(String piva) {
		this.piva = piva;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}	
	
	
	public String getTelefono() {
		return telefono;
	}

	public void setTelefono(String telefono) {
		this.telefono = telefono;
	}

	/**
	 * With da_fuori false the method opens its own transaction and commits it at the end. With
	 * true it sends no transaction statements, so the caller has to enclose and commit it.
	 */
	public boolean inserisci(boolean da_fuori){
		
		
		if (da_fuori == false) {
			
			String q_start = "START TRANSACTION;";
			Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_start);
			
			
		}
		
		
		// inserisce l'indirizzo presa-consegna
		String query_ins = "INSERT INTO mtra_indirizzi_pc(id_anagrafica,denominazione,codice_indirizzo,indirizzo," +
				"id_cap,localita_selezionata,telefono,note,p_iva_cf,abilita) VALUES ( "
				+f.zero_to_null(getId_acliente())+"," 
				+ "'"+getDenominazione().replaceAll("'", "''")+"'," 
				+"'"+getCodice_pt().replaceAll("'", "''")+"'," 
				+"'"+getIndirizzo().replaceAll("'", "''")+"'," 
				+ "'"+getId_cap()+"'," 
				+ "'"+getLocalita_selezionata().replaceAll("'", "''")+"'," 
				+ "'"+(getTelefono()==null ? "" : getTelefono()).replaceAll("'", "''")+"'," 
				+ "'"+(getNote()==null ? "" : getNote()).replaceAll("'", "''")+"'," 
				+ "'"+String.valueOf(getPiva()).replaceAll("'", "''")+"',1)";
		
		boolean r_ins=Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_ins);
		
		
		// A ROLLBACK is sent whether or not this method opened the transaction, and false is
		// returned before any id is read.
		if(!r_ins){
			
			String q_rollback = "ROLLBACK";
			Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_rollback);
			MyTrace.log.severe("Inserimento mtra_indirizzi_pc non riuscito");
			Configurazioni.eccezione.gestisci("2.2", null);
			
			return false;
			
		}
		
		// seleziona l'id dell'indirizzo presa-consegna appena inserito con la
		// query sopra
		String strSQL = "SELECT @@identity FROM mtra_indirizzi_pc";
		// @@identity gives the last generated identity value. The loop keeps the value from the
		// last row read, and the id stays 0 if no row comes back or reading fails.
		ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(
				strSQL);
		int id_inserito = 0;
		try {
			while (res.next()) {
				id_inserito = res.getInt("@@identity");
			}
		}

		catch (Exception e) {
			Funzioni.inviaBugPerEmail(e);
			Funzioni.LogStackTrace(e);

			e.printStackTrace();
			
		}
		
		Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
		// poi lo setta nell'oggetto indirizzo locale appena inserito per uso
		// futuro
		this.setId(id_inserito);

		// The INSERT text has its already doubled quotes doubled again so it fits inside this
		// quoted literal. The row uses the id set just above as id_soggetto.
		String q_trace = "INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query) "
				+ "VALUES('"
				+ MyDesktopWindow.profilo.id
				+ "','mtra_indirizzi_pc','"
				+ this.getId()
				+ "',NOW(),'INS','"
				+ query_ins.replaceAll("'", "''")
				+ "')";
			boolean r_trace= Configurazioni.getIstanza().connessione
				.eseguiAggiornamento(q_trace);
			
			if(!r_trace){
				
				MyTrace.log.severe("Inserimento mtra_indirizzi_pc non riuscito per trace");
				Configurazioni.eccezione.gestisci("2.3", null);
				return false;
				
			}
		
			if(da_fuori==false){
				
				
				String q_commit = "COMMIT";
				boolean r_commit = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_commit);
				
				if(r_commit) return true;
				else {
					MyTrace.log.severe("Inserimento Indirizzo non riuscito per commit");
					Configurazioni.eccezione.gestisci("2.4", null);
					return false;			
				}
				
			}
			
			else return true;	
		
	}
	
	
	
	
	
	/**
	 * Rows are matched on idIndirizzi_pc, so id must already be set, for example by inserisci or
	 * seleziona. id_anagrafica and abilita are left unchanged by this UPDATE.
	 */
	public boolean modifica(boolean da_fuori){
		
		//modifica l'indirizzo presa-consegna
		String q_start = "START TRANSACTION;";
		boolean r_start=true;
		if (da_fuori == false)
			r_start=Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_start);
		
		
		
		
		String query_mod="UPDATE mtra_indirizzi_pc SET codice_indirizzo='"+getCodice_pt().replaceAll("'", "''")+"',"+
		                 " denominazione='"+getDenominazione().replaceAll("'", "''")+"' ," +
		                 " indirizzo='"+getIndirizzo().replaceAll("'", "''")+"' ," +
		                 " id_cap='"+getId_cap()+"', " +
		                 " localita_selezionata='"+this.getLocalita_selezionata().replaceAll("'", "''")+"', " +
		                 " telefono='"+(this.getTelefono()==null ? "" : this.getTelefono()).replaceAll("'", "''")+"', " +
		                 " note='"+(this.getNote()==null ? "" : this.getNote()).replaceAll("'", "''")+"', " +
				         " p_iva_cf='"+String.valueOf(this.getPiva()).replaceAll("'", "''")+"' " +
				         " WHERE idIndirizzi_pc='"+getId()+"'";
				   
		
		boolean r_mod = Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_mod);
		
		
		if (!r_start || !r_mod) {
			
			MyTrace.log.severe("Modifica mtra_indirizzi_pc non riuscita");
			Configurazioni.eccezione.gestisci("3.2", null);		
			return false;
		}
		
		else {
			String q_trace="INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query) VALUES('"+MyDesktopWindow.profilo.id+"','mtra_indirizzi_pc','"+this.getId()+"',NOW(),'MOD','"+query_mod.replaceAll("'", "''")+"')";		
			boolean r_trace = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);
			
			if(!r_trace){
				
				MyTrace.log.severe("Modifica mtra_indirizzi_pc non riuscita per trace");
				Configurazioni.eccezione.gestisci("3.3", null);
				return false;
				
			}
			
		if(da_fuori==false){	
			
			
			String q_commit = "COMMIT";
			boolean r_commit = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_commit);
			
			if(r_commit) return true;
			
			else {
				MyTrace.log.severe("Modifica mtra_indirizzi_pc non riuscito per commit");
				Configurazioni.eccezione.gestisci("3.4", null);
				return false;					
			}
			
		}
		
		else return true;
		}
			
		
		
		
	}
	// fine modifica
	
	public void seleziona_dettagli(){
		
		// Loads the owning client into a_cliente from id_acliente, so that id has to be set first.
		a_cliente = new Anagrafica();
		a_cliente.setIdanag(this.getId_acliente());
		a_cliente.seleziona_da_id(this.getId_acliente());
		
	}
	
	
	public void seleziona_da_id(){

		String where = "  WHERE idIndirizzi_pc="+this.getId();
		seleziona(where, "");
		
	}

	
	
	
	/**
	 * where and order_by are appended verbatim after the table name, so callers pass complete
	 * clauses, such as the one built by seleziona_da_id. If several rows match, each overwrites
	 * the fields and the last one remains.
	 */
	public void seleziona(String where,String order_by){
		
		
		String q = "SELECT * from mtra_indirizzi_pc ";
		q = q+" "+where;
		q = q+" "+order_by;
		
		ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(q);
		
		
		try {
			res.getMetaData();

			while (res.next()) {

				setId(res.getInt("idIndirizzi_pc"));

				setCodice_pt(res.getString("codice_indirizzo"));

				setIndirizzo(res.getString("indirizzo"));

				setDenominazione(res.getString("denominazione"));

				setId_acliente(res.getInt("id_anagrafica"));

				setId_cap(res.getInt("id_cap"));

				// A fresh CAP is created and loaded from id_cap for each row, which replaces any
				// CAP set earlier.
				this.setCap(new CAP());
				this.getCap().setId(this.getId_cap());
				this.getCap().seleziona();

				setLocalita_selezionata(res.getString("localita_selezionata"));

				setPiva(res.getString("p_iva_cf"));
				
				setTelefono(res.getString("telefono"));
				
				setNote(res.getString("note"));
			}

		}

		catch (Exception e) {
			// On error the fields keep whatever the rows read before the failure put there.
			MyTrace.log.severe("Seleziona mtra_indirizzi_pc non riuscito ");
			Funzioni.inviaBugPerEmail(e);
			Funzioni.LogStackTrace(e);

			Configurazioni.eccezione.gestisci("4.1", null);

		}
		Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
		
		
	}
			// fine seleziona
	
	
	
	public void seleziona_magazzino(){
		
			// Loads the address whose id_anagrafica is 0. With several matches, seleziona keeps
			// the last one.
			String where = " WHERE id_anagrafica=0";
			seleziona(where, "");
			
	}
	

			/**
			 * Marks the row with abilita 0 instead of removing it, inside its own transaction and
			 * with a DEL trace entry. It has no da_fuori option, so it always sends START
			 * TRANSACTION and COMMIT.
			 */
			public boolean elimina(){
				
				
				String q_start = "START TRANSACTION;";
				boolean r_start=Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_start);
				
				
				String query_del="UPDATE mtra_indirizzi_pc SET abilita='0' WHERE idIndirizzi_pc='"+getId()+"'";
				
				
				boolean r_del=Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_del);
			
				
				if (!r_start || !r_del) {
					
					MyTrace.log.severe("Elimina mtra_indirizzi_pc non riuscita");
					Configurazioni.eccezione.gestisci("3.5", null);
					return false;
					
				} else {
					
					String q_trace = "INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query) VALUES('"
							+ MyDesktopWindow.profilo.id
							+ "','mtra_indirizzi_pc','"
							+ this.getId()
							+ "',NOW(),'DEL','"
							+ query_del.replaceAll("'", "''") + "')";
					
					boolean r_trace = Configurazioni.getIstanza().connessione
							.eseguiAggiornamento(q_trace);
					
					
					if (r_trace == false) {
						MyTrace.log.severe("Elimina mtra_indirizzi_pc non riuscita per trace");
						Configurazioni.eccezione.gestisci("3.6", null);
						return false;
						
					} 
					
					else {
						//commit delle elimina
						
						String q_commit = "COMMIT";
						boolean r_commit = Configurazioni.getIstanza().connessione
								.eseguiAggiornamento(q_commit);
						if (!r_commit) {
							MyTrace.log.severe("Modifica mtra_indirizzi_pc non riuscito per commit");
							Configurazioni.eccezione.gestisci("3.4", null);
							return false;
							
						} else
							return true;
						
					}
					
				}
				// ----------------fine if di query_del-----------------------------
				
				
			}
			
	/**
	 * Supplies the cells for IndirizziPreseConsegneTableModel. Column 0 is the client name (empty
	 * if null), 1 is denominazione, 2 is the locality and 3 is the province from the CAP. Any
	 * other index gives an empty string.
	 */
	public Object getColValuePC(int col) {

		String retVal = "";
		switch (col) {
		case 0:
			if (this.getRagione_sociale() == null)
				retVal = "";
			else
				retVal =  this.getRagione_sociale();
			break;

		case 1:
			retVal = ""+this.getDenominazione();
			break;

		case 2:
			retVal = this.getLocalita_selezionata();
			
			break;
		
		case 3:
			retVal = this.getCap().getCd_provincia();
			
			break;
			
		

		default:
			retVal = "";
		}
		return retVal;

	}
	
	
}
