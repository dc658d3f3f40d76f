/*
 * Keeps one row of the registro table together with its causale, anagrafica, economic treatment,
 * VAT register and four child collections (partite, VAT rows, gestione rows, scadenze), and
 * writes, updates and reloads them through the shared connection from Configurazioni. Insertion
 * writes the header first, reads back the numbers the database assigned, then inserts partite, VAT
 * rows, gestione rows and scadenze in that order, and finally a sys_trace row. Modification
 * updates the header, applies the queued deletions held in the _da_eliminare collections, then
 * inserts new children or modifies existing ones. Loading takes two steps: seleziona fills the
 * header fields, and selezionaDati then loads the related objects and children.
 * costruisci_scadenze rebuilds the scadenze from the VAT and gestione totals and the rate
 * settings.
 */
package tellebex.primanota;

import anagrafiche.clienti_fornitori.Anagrafica;

import com.mysql.jdbc.ResultSetMetaData;

import tellebex.MyDesktopWindow;
import tellebex.causali_contabili.CausaleContabile;
import tellebex.configurazioni.Configurazioni;
import tellebex.iva.RegistriIVA;
import tellebex.scadenziario.InsiemeScadenze;
import tellebex.scadenziario.Scadenza;
import tellebex.trattamento_economico.ConfRata;
import tellebex.trattamento_economico.TrattamentoEconomico;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.util.Iterator;

import utils.Funzioni;
import utils.FunzioniDate;
import utils.Money;
import utils.MyTrace;
import utils.Performance;

public class Registrazione {

	/**
	 * Primary key of the registro row; after an insert it is taken from the connection's last
	 * generated id, and modify and the child loaders use it to find their rows.
	 */
	private int             idregistro;
	/**
	 * Progressive number within anno_reg; on insert the database computes it and the value is then
	 * read back into this field.
	 */
	private int             num_reg ;
	private int             anno_prot;
	private int     		id_causale_contabile; 
	private int  			id_anagrafica;
	private int             id_registro_iva;
	private int             id_tipo_modello;
	private int             id_trattamento_economico;
	private int    			id_conto_banca_appoggio;
	private int             anno_reg;
	/**
	 * VAT protocol number, computed by the database on insert per anno_prot and VAT register, then
	 * read back and copied onto each inserted VAT row.
	 */
	private int             protocollo_iva;
	private int              iva_proporzionale;
	private String          num_doc  ; 
	/**
	 * Dates are held as strings; the getters ending in It pass them through fda.gira_data for
	 * display.
	 */
	private String          data_reg;
	private String          data_doc;
	private String          tipo_cf;
	private String          note;
	private String          iban_cf;
	private String          codice_causale_contabile;
	/**
	 * Text set by costruisci_scadenze when it returns false, so the caller can show the reason.
	 */
	private String          message;
	/**
	 * Only read by getColValue column 5, which shows the protocol only when this is non-null.
	 */
	private String          codice_ri;
	private String          ragione_sociale_cf;
	private String          codice_cf;
	private String          desc_banca;
	private String          iban_banca;


	/**
	 * Replaced by setId_causale_contabile (which loads it from the database) and by selezionaDati.
	 */
	private CausaleContabile cc; 
	/**
	 * Starts as an empty instance, so selezionaDati can call setIdanag on it without a null check.
	 */
	private Anagrafica       anagrafica = new Anagrafica();
	private TrattamentoEconomico te;
	private RegistriIVA      ri;

	/**
	 * Starts at zero so a new registration has a document amount before one is set.
	 */
	private Money  importo_doc = new Money(BigDecimal.ZERO);

	private InsiemePNIva       insieme_iva;
	/**
	 * Deletion queue consumed by modificaRegistrazione before it inserts or updates the remaining
	 * VAT rows.
	 */
	private InsiemePNIva       insieme_iva_da_eliminare;
	private InsiemePNRiga      insieme_righe; 
	private InsiemePartite     insieme_p;
	/**
	 * Partite queued here are deleted by modificaRegistrazione; selezionaDati fills it with every
	 * loaded partita when the causale's partita type is S.
	 */
	private InsiemePartite     insieme_p_da_eliminare;
	private InsiemeScadenze    insieme_s;
	/**
	 * Scadenze queued here are deleted by modificaRegistrazione; costruisci_scadenze adds the
	 * already-saved scadenze it replaces.
	 */
	private InsiemeScadenze    insieme_s_da_eliminare;
	
	private FunzioniDate fda = new FunzioniDate();
	
	private Funzioni f = new Funzioni();
	
	/**
	 * Timestamp reset between the load steps of selezionaDati so each PERFORMANCE log shows that
	 * step's duration; seleziona_righe measures from it too.
	 */
	private long  tempo_di_visualizzazione;

	//GETTER E SETTER
	public int getAnno_doc() {
	  // With no document date the current year is returned; otherwise the year string from
	  // fda.anno is parsed with Integer.valueOf.
	  if (data_doc != null)
	    return Integer.valueOf(fda.anno(data_doc));
	  else
	    return fda.annoCorrente();
    }
	
	public int getAnno_prot() {
		return anno_prot;
	}

	public void setAnno_prot(int anno_prot) {
		this.anno_prot = anno_prot;
	}

	public int getAnno_reg() {
		return anno_reg;
	}

	public void setAnno_reg(int anno_reg) {
		this.anno_reg = anno_reg;
	}

	public String getData_doc() {
	  // A null document date falls back to today's date, so an insert without one stores the
	  // current date in data_doc.
	  if (data_doc != null)
		  return data_doc;
	  else
		return fda.dataCorrente();
	}
	
	public String getData_docIt() {
      if (data_doc != null)
        return fda.gira_data(data_doc);
      else
    return fda.dataCorrenteIt();
    }
	

	public void setData_doc(String data_doc) {
		this.data_doc = data_doc;
	}

	public String getData_reg() {
		return data_reg;
	}
	
	/**
	 * Unlike getData_docIt there is no fallback here, so a null data_reg is handed straight to
	 * gira_data.
	 */
	public String getData_regIt() {
	    return fda.gira_data(data_reg);
	}

	public void setData_reg(String data_reg) {
		this.data_reg = data_reg;
	}

	public int getId_causale_contabile() {
		return id_causale_contabile;
	}

	public void setId_causale_contabile(int id_causale_contabile) {
		// Besides storing the id, this runs a query to load the matching causale into cc;
		// seleziona calls it for each row it reads.
		this.id_causale_contabile = id_causale_contabile;
		CausaleContabile cc_temp = new CausaleContabile();
		cc_temp.seleziona(id_causale_contabile);
		setCc(cc_temp);
	}
	
	/**
	 * Stores only the id and leaves cc unchanged, avoiding the lookup that setId_causale_contabile
	 * performs.
	 */
	public void setId_causale_contabile_e_basta(int id_causale_contabile) {
		this.id_causale_contabile = id_causale_contabile;
	}
	
	public Anagrafica getAnagrafica() {
		return anagrafica;
	}

	public void setAnagrafica(Anagrafica anagrafica) {
		this.anagrafica = anagrafica;
	}
	
    public int getId_anagrafica() {
		return id_anagrafica;
	}

	public void setId_anagrafica(int id_anagrafica) {
		// Also loads the matching anagrafica from the database and replaces the current anagrafica
		// object.
		this.id_anagrafica = id_anagrafica;
		Anagrafica c = new Anagrafica();
		c.seleziona_da_id(id_anagrafica);
		setAnagrafica(c);
	}
	
	/**
	 * Stores only the id; the anagrafica object is filled later by selezionaDati, which is why
	 * seleziona uses this instead of setId_anagrafica.
	 */
	public void setId_anag_e_basta(int id_anag){
	    this.id_anagrafica = id_anag;
	    
	}

	public String getCodice_causale_contabile() {
		return codice_causale_contabile;
	}

	public void setCodice_causale_contabile(String codice_causale_contabile) {
		this.codice_causale_contabile = codice_causale_contabile;
	}

	public int getId_trattamento_economico() {
		return id_trattamento_economico;
	}

	public void setId_trattamento_economico(int id_trattamento_economico) {
		// Only the id is stored; te is loaded from it by selezionaDati, and only when the id is
		// non-zero.
		this.id_trattamento_economico = id_trattamento_economico;
	}

	public int getId_registro_iva() {
		return id_registro_iva;
	}

	public void setId_registro_iva(int id_registro_iva) {
		this.id_registro_iva = id_registro_iva;
	}

	public int getIdregistro() {
		return idregistro;
	}
	
	public String getCodice_ri() {
		return codice_ri;
	}

	public void setCodice_ri(String codice_ri) {
		this.codice_ri = codice_ri;
	}

	public void setIdregistro(int idregistro) {
		this.idregistro = idregistro;
	}

	public Money getImporto_doc() {
		return importo_doc;
	}

	public void setImporto_doc(Money importo_doc) {
		this.importo_doc = importo_doc;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getNum_doc() {
		return num_doc;
	}

	public void setNum_doc(String num_doc) {
		this.num_doc = num_doc;
	}

	public int getNum_reg() {
		return num_reg;
	}

	public void setNum_reg(int num_reg) {
		this.num_reg = num_reg;
	}

	public String getTipo_cf() {
		return tipo_cf;
	}

	public void setTipo_cf(String tipo_cf) {
		this.tipo_cf = tipo_cf;
	}

	public CausaleContabile getCc() {
		return cc;
	}

	public void setCc(CausaleContabile cc) {
		this.cc = cc;
	}

	public String getIban_cf() {
		return iban_cf;
	}

	public void setIban_cf(String iban_cf) {
		this.iban_cf = iban_cf;
	}

	/**
	 * Backed by id_conto_banca_appoggio and written to the id_banca_appoggio column; zero is
	 * written as NULL through f.zero_to_null.
	 */
	public int getId_banca_appoggio() {
		return id_conto_banca_appoggio;
	}

	public void setId_banca_appoggio(int conto_banca_appoggio) {
		this.id_conto_banca_appoggio = conto_banca_appoggio;
	}
	

	public InsiemePNIva getInsieme_iva() {
		return insieme_iva;
	}

	public void setInsieme_iva(InsiemePNIva insieme_iva) {
		this.insieme_iva = insieme_iva;
	}
	
	public InsiemePNRiga getInsieme_righe() {
		return insieme_righe;
	}

	public void setInsieme_righe(InsiemePNRiga insieme_righe) {
		this.insieme_righe = insieme_righe;
	}
	
	public InsiemePartite getInsieme_p() {
		return insieme_p;
	}

	public void setInsieme_p(InsiemePartite insieme_p) {
		this.insieme_p = insieme_p;
	}
	

	public int getProtocollo_iva() {
		return protocollo_iva;
	}

	public void setProtocollo_iva(int protocollo_iva) {
		this.protocollo_iva = protocollo_iva;
	}
	
	public InsiemePartite getInsieme_p_da_eliminare() {
		return insieme_p_da_eliminare;
	}

	public void setInsieme_p_da_eliminare(InsiemePartite insieme_p_da_eliminare) {
		this.insieme_p_da_eliminare = insieme_p_da_eliminare;
	}
	


	public int getIva_proporzionale() {
		return iva_proporzionale;
	}

	public void setIva_proporzionale(int iva_proporzionale) {
		this.iva_proporzionale = iva_proporzionale;
	}
	
	

	public TrattamentoEconomico getTe() {
		return te;
	}

	public void setTe(TrattamentoEconomico te) {
		this.te = te;
	}

	public InsiemeScadenze getInsieme_s() {
		return insieme_s;
	}

	public void setInsieme_s(InsiemeScadenze insieme_s) {
		this.insieme_s = insieme_s;
	}
	
	


	
	


	public String getCodice_cf() {
		return codice_cf;
	}

	public void setCodice_cf(String codice_cf) {
		this.codice_cf = codice_cf;
	}

	public String getRagione_sociale_cf() {
		return ragione_sociale_cf;
	}

	public void setRagione_sociale_cf(String ragione_sociale_cf) {
		this.ragione_sociale_cf = ragione_sociale_cf;
	}

	public RegistriIVA getRi() {
		return ri;
	}

	public void setRi(RegistriIVA ri) {
		this.ri = ri;
	}
	
	

	public int getId_tipo_modello() {
		return id_tipo_modello;
	}

	public void setId_tipo_modello(int id_tipo_modello) {
		this.id_tipo_modello = id_tipo_modello;
	}
	
	

	public InsiemeScadenze getInsieme_s_da_eliminare() {
		return insieme_s_da_eliminare;
	}

	public void setInsieme_s_da_eliminare(InsiemeScadenze insieme_s_da_eliminare) {
		this.insieme_s_da_eliminare = insieme_s_da_eliminare;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getDesc_banca() {
		return desc_banca;
	}

	public void setDesc_banca(String desc_banca) {
		this.desc_banca = desc_banca;
	}

	public String getIban_banca() {
		return iban_banca;
	}

	public void setIban_banca(String iban_banca) {
		this.iban_banca = iban_banca;
	}
	
	

	public InsiemePNIva getInsieme_iva_da_eliminare() {
		return insieme_iva_da_eliminare;
	}

	public void setInsieme_iva_da_eliminare(InsiemePNIva insieme_iva_da_eliminare) {
		this.insieme_iva_da_eliminare = insieme_iva_da_eliminare;
	}
	

	/**
	 * Doubles backslashes and single quotes for embedding in a quoted SQL literal, e.g. O'Neil
	 * becomes O''Neil and a\b becomes a\\b; a null argument gives an empty string, but callers
	 * that first use String.valueOf pass the text null instead.
	 */
	private static String testoSql(String s) {
		if (s == null) return "";
		return s.replace("\\", "\\\\").replace("'", "''");
	}

	// OPERAZIONI DI TABELLA
	public boolean inserisciRegistrazione(boolean da_solo) {
		  // Timer closed by perf.fine only on the success path at the end.
		  Performance perf = new Performance("INSERISCI REGISTRAZIONE");
		
		// With da_solo the method opens and commits its own transaction; otherwise the caller owns
		// it, yet every failure branch below still calls rollback on the shared connection.
		if (da_solo)
		  Configurazioni.getIstanza().connessione.start_transaction();
	
	    // num_reg is MAX+1 among rows of the same registration year (COALESCE gives 1 for an empty
	    // year; a year whose highest is 41 gets 42), and protocollo_iva is MAX+1 for the same
	    // anno_prot and VAT register. The extra derived tables let MySQL read registro while
	    // inserting into it. Optional ids go through zero_to_null unquoted so 0 becomes NULL, but
	    // the protocol subselect compares the raw register id.
	    String query_ins = "INSERT INTO registro(num_reg,data_reg,num_doc,data_doc,anno_prot,id_causale_contabile,tipo_cf,importo_doc,id_conf_registri_iva,id_conf_trattamento_economico,note,iban_cf, id_banca_appoggio,anno_reg,protocollo_iva,iva_proporzionale,id_anagrafica) VALUES ( (SELECT (COALESCE(MAX(num_reg),0))+1 FROM (SELECT * FROM registro WHERE anno_reg='"+testoSql(String.valueOf(fda.anno(getData_reg())))+"')as tab_temporanea)," +
		  		"'"+ testoSql(String.valueOf(getData_reg())) +"'," +
		  		"'"+ testoSql(String.valueOf(getNum_doc())) +"'," +
		  		"'"+ testoSql(String.valueOf(getData_doc())) +"'," +
		  		"'"+getAnno_prot()              +"'," +
		  		"'"+ getId_causale_contabile()  +"'," +
		  		"'"+ testoSql(String.valueOf(getTipo_cf())) +"',"+
		  		"'"+ getImporto_doc()           +"'," +
		  		""+ f.zero_to_null(getId_registro_iva())        +"," +
		  		""+ f.zero_to_null(getId_trattamento_economico())        +"," +
		  		"'"+ testoSql(getNote())+" '," +
		  		"'"+testoSql(String.valueOf(getIban_cf()))+"',"+
		  		""+f.zero_to_null(getId_banca_appoggio())+"," +
		  		"'"+ testoSql(String.valueOf(fda.anno(getData_reg())))+"'," +
		  		" (SELECT (IFNULL(MAX(protocollo_iva),0))+1 as nuovo_protocollo FROM (SELECT * FROM registro WHERE anno_prot="+getAnno_prot()+" AND id_conf_registri_iva="+ getId_registro_iva() +")as temp2)," +
		  		"'"+ getIva_proporzionale()     +"'," +
		  		""+ f.zero_to_null(getId_anagrafica())+")";
	
	    // eseguiAggiornamento reports failure as false; here that means no child rows have been
	    // written yet.
	    boolean r_ins = Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_ins);
	
	    if (r_ins == false) {
	
		    Configurazioni.getIstanza().connessione.rollback();
		    MyTrace.log.severe("Inserimento Registrazione non riuscito");
		    Configurazioni.eccezione.gestisci("2.2", null);
		    return false;
	    }
	    
	    // The generated key is needed before any child can point back to this registro row.
	    setIdregistro(Configurazioni.getIstanza().connessione.id_inserito("registro"));
	    
	    //verifico di aver inserito il numero registrazione 
	    String q_prot="SELECT num_reg from registro where idRegistro="+this.getIdregistro();
	    // num_reg was computed inside the INSERT, so it is read back by id; if no row comes back
	    // numero stays 0, and read errors are reported and then ignored.
	    ResultSet res_num= Configurazioni.getIstanza().connessione.eseguiQuery(q_prot);
	    int numero=0;
	    try {
          while(res_num.next()){
            numero=res_num.getInt("num_reg");
          }
        } catch (Exception e) {
          Funzioni.inviaBugPerEmail(e);
          Funzioni.LogStackTrace(e);
          e.printStackTrace();
        }
	    Configurazioni.getIstanza().connessione.ChiudiResultSet(res_num);
	    // Copies the database number into the object so callers and the trace see the real value.
	    if(numero!=this.getNum_reg()){
	      setNum_reg(numero);
	    }
	  //verifico di aver inserito il protocollo iva
        String q_prot2="SELECT protocollo_iva from registro where idregistro="+this.getIdregistro();
        // The protocol is read back here because the VAT rows inserted below copy
        // getProtocollo_iva onto themselves.
        ResultSet res_num2= Configurazioni.getIstanza().connessione.eseguiQuery(q_prot2);
        int numero2=0;
        try {
          while(res_num2.next()){
            numero2=res_num2.getInt("protocollo_iva");

          }
        } catch (Exception e) {
          Funzioni.inviaBugPerEmail(e);
          Funzioni.LogStackTrace(e);
          e.printStackTrace();
        }
        Configurazioni.getIstanza().connessione.ChiudiResultSet(res_num2);
        if(numero2!=this.getProtocollo_iva()){
          setProtocollo_iva(numero2);
        }
	    //INSERISCO LE PARTITE
	
	    boolean ris_partita = true;
	    Iterator i_f;
	    // Ends up holding the id of the last partita processed, or 0 when there are none; every
	    // scadenza inserted below is linked to it.
	    int id_p=0;
	    if (getInsieme_p() != null) {
		    if (getInsieme_p().vettoreP.isEmpty() == false) {
		     
		      i_f = insieme_p.vettoreP.iterator();
		      // The loop stops at the first partita whose insert returns false, leaving the rest
		      // unwritten before the rollback below.
		      while (ris_partita && i_f.hasNext()) {
		
			    Partita p = (Partita) i_f.next();
			    p.setId_registro(getIdregistro());
			     ris_partita = p.inserisciPartita(false);
			    id_p=p.getId();
		      }
	    }
    }

	// Rolls back the header and any partite already written.
	if (ris_partita == false) {
	  Configurazioni.getIstanza().connessione.rollback();
	  MyTrace.log.severe("Inserimento registrazione  non riuscito per partite");
	  Configurazioni.eccezione.gestisci("2.2", null);
	  return false;
	}
	
	//INSERISCO LE RIGHE IVA
	boolean ris_iva = true;


	// Each VAT row gets the new registro id, the protocol read back above and a back-reference to
	// this object before it is inserted.
	if (getInsieme_iva() != null) {
	  
	   if (getInsieme_iva().vettoreIVAPN.isEmpty() == false) {
	   
	     Iterator i = getInsieme_iva().vettoreIVAPN.iterator();
	    while(ris_iva && i.hasNext()) {

		PNIva pni = (PNIva) i.next();
		
		pni.setId_registro(getIdregistro());
		pni.setProtocollo_iva(getProtocollo_iva());
		pni.setR(this);
		ris_iva = pni.inserisciPNIva(false);
	    }
	  }
    }
    
    if (ris_iva == false) {
	  Configurazioni.getIstanza().connessione.rollback();
	  MyTrace.log.severe("Inserimento registrazione  non riuscito per righe iva");
	  Configurazioni.eccezione.gestisci("2.2", null);
	  return false;
	}
	
	
	//INSERISCO LE RIGHE GESTIONE
	
	boolean ris_riga=true;
	
	// Gestione rows also get the back-reference through setR before insertion.
	if(getInsieme_righe() != null){
	  
	  if(getInsieme_righe().vettoreRPN.isEmpty()==false){
	    Iterator i = getInsieme_righe().vettoreRPN.iterator();
	    
	      while(ris_riga && i.hasNext()){
	      
	          PNRiga pnr = (PNRiga) i.next();
	          pnr.setId_registro(getIdregistro());
	          pnr.setR(this);
	              ris_riga = pnr.inserisciPNRiga(false);
	      }
	    
	    
	  }
	}
	if (ris_riga == false) {
      Configurazioni.getIstanza().connessione.rollback();
      MyTrace.log.severe("Inserimento registrazione  non riuscito per righe gestione");
      Configurazioni.eccezione.gestisci("2.2", null);
      return false;
    }
	
	//INSERISCO LE SCADENZE..........
	boolean ris_s = true;
	Iterator i_s;
	
	// Scadenze come after partite because they need id_p; a missing or empty set simply skips this
	// step.
	if (getInsieme_s() != null) {
	  
      if (getInsieme_s().vettoreS.isEmpty() == false) {

        i_s = insieme_s.vettoreS.iterator();
       
        while (ris_s && i_s.hasNext()) {

          Scadenza s = (Scadenza) i_s.next();
          s.setId_registro(getIdregistro());
          s.setId_partita_c(id_p);
            ris_s = s.inserisciScadenza(false);

        }
      }
    }
	
	if (ris_s == false) {
	  Configurazioni.getIstanza().connessione.rollback();
	  MyTrace.log.severe("Inserimento registrazione  non riuscito per scadenze");
	  Configurazioni.eccezione.gestisci("2.2", null);
	  return false;
	}
	
	
	//IMPOSTO IL TRACE QUERY
	String q_trace = "INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query) VALUES('"
		+ MyDesktopWindow.profilo.id
		+ "','registro','"
		+ getIdregistro()
		+ "',NOW(),'INS','"
		+ testoSql(query_ins)
		+ "')";

	// The trace row stores the operator id, the new registro id and the escaped full INSERT text;
	// if it fails, the header and every child already written are rolled back.
	boolean r_trace = Configurazioni.getIstanza().connessione
		.eseguiAggiornamento(q_trace);

	if (r_trace == false) {
	  Configurazioni.getIstanza().connessione.rollback();
	  MyTrace.log.severe("Inserimento Registrazione non riuscito per trace");
	  Configurazioni.eccezione.gestisci("2.3", null);
	  return false;
	}
	
	// Commit only when this call opened the transaction; otherwise the caller commits or rolls
	// back.
	if (da_solo == true) {

	  Configurazioni.getIstanza().connessione.commit();
	}

	MyTrace.log.info("END INSERISCI TUTTO OK");
	perf.fine();
	return true;

	}
	
	/**
	 * Reads one registro row by id with left joins, so a missing anagrafica, causale or bank
	 * leaves those joined columns null instead of losing the row; when no row matches, the object
	 * is left unchanged.
	 */
	public void seleziona(int id) {
    
	    
	    String query_seleziona = "SELECT registro.*, anag_anagrafica.idanagrafica,anag_anagrafica.codice,anag_anagrafica.ragione_sociale, "+
	   " anag_banche.descrizione as desc_banca, anag_banche.IBAN as iban_banca,"+
	   "conf_causale_contabile.* "+
	     " from registro  "+
	     "left join anag_anagrafica on registro.id_anagrafica=anag_anagrafica.idanagrafica  "+
	     "left join conf_causale_contabile on registro.id_causale_contabile=conf_causale_contabile.idcausale_contabile LEFT JOIN anag_banche ON registro.id_banca_appoggio=anag_banche.idAnag_banche  "+
	     "WHERE registro.idregistro='" + id+"'";
	 
	    ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query_seleziona);
	    
	    try {
	      ResultSetMetaData meta = (ResultSetMetaData) res
	          .getMetaData();
	    

	      while (res.next()) {
	        
	        // The loop body runs once per matching row; with a primary-key filter that is at most
	        // once.
	        setIdregistro(id);
	        setNum_reg(res.getInt("num_reg"));
	        setAnno_prot(res.getInt("anno_prot"));
	        setAnno_reg(res.getInt("anno_reg"));
	        setData_doc(res.getString("data_doc"));
	        setData_reg(res.getString("data_reg"));
	        setIban_cf(res.getString("iban_cf"));
	        setId_banca_appoggio(res.getInt("id_banca_appoggio"));
	        setDesc_banca(res.getString("desc_banca"));
	        setIban_banca(res.getString("iban_banca"));
	        // Runs an extra query to load the causale, while the anagrafica id below is stored
	        // without a lookup.
	        setId_causale_contabile(res.getInt("id_causale_contabile"));
	        setId_anag_e_basta(res.getInt("id_anagrafica"));
	        setId_registro_iva(res.getInt("id_conf_registri_iva"));
	        // The amount is read as a double and wrapped in Money.
	        setImporto_doc(new Money(res.getDouble("importo_doc")));
	        setIva_proporzionale(res.getInt("iva_proporzionale"));
	        setNote(res.getString("note"));
	        setNum_doc(res.getString("num_doc"));
	        setProtocollo_iva(res.getInt("protocollo_iva"));
	        setTipo_cf(res.getString("tipo_cf"));
	        setCodice_cf(res.getString("codice"));
	        setRagione_sociale_cf(res.getString("ragione_sociale"));
	        
	        
	        
	      }
	    } catch (Exception e) {

	      MyTrace.log.severe("Seleziona Registrazione non riuscito");
	      Funzioni.inviaBugPerEmail(e);
	      Funzioni.LogStackTrace(e);
	      
	      // Errors are logged, reported and passed to the central handler with code 4.1; the
	      // result set is still closed below.
	      Configurazioni.eccezione.gestisci("4.1", null);
	    }

	    Configurazioni.getIstanza().connessione.ChiudiResultSet(res);

	  }
	
	/**
	 * Expects insieme_iva and insieme_righe to be set, as selezionaDati does, because their
	 * iterators are used below without null checks; deletions are applied before inserts and
	 * updates in each group.
	 */
	public boolean modificaRegistrazione(boolean da_solo) {
	  
	  if(da_solo)
	    Configurazioni.getIstanza().connessione.start_transaction();
	  
	  // Unlike the insert, num_reg and protocollo_iva are written exactly as held in the object,
	  // while anno_reg is recomputed from data_reg.
	  String query_mod = "Update registro SET num_reg='"
			+ getNum_reg()
			+ "',"
			+ "data_reg='"
			+ testoSql(String.valueOf(getData_reg()))
			+ "',"
			+ "num_doc='"
			+ testoSql(String.valueOf(getNum_doc()))
			+ "',"
			+ "id_causale_contabile="
			+ getId_causale_contabile()
			+ ","
			+ "id_conf_registri_iva="
			+ f.zero_to_null(getId_registro_iva())
			+ ","
			+ "data_doc='"
			+ testoSql(String.valueOf(getData_doc()))
			+ "',"
			+ "id_anagrafica="
			+ f.zero_to_null(getId_anagrafica())
			+ ","
			+ "importo_doc='"
			+ getImporto_doc()
			+ "',"
			+ "id_conf_trattamento_economico="
			+ f.zero_to_null(getId_trattamento_economico())
			+ ","
			+ "note='"
			+ testoSql(getNote())
			+ "',"
			+ "iban_cf='"
			+ testoSql(String.valueOf(getIban_cf()))
			+ "',"
			+ "id_banca_appoggio="
			+ f.zero_to_null(getId_banca_appoggio())
			+ ","
			+ "anno_reg='"
			+ testoSql(String.valueOf(fda.anno(getData_reg())))
			+ "',"
			+ "protocollo_iva='"
			+ getProtocollo_iva()
			+ "',"
			+ "anno_prot='"+getAnno_prot()+"',"
			+ "iva_proporzionale='"
			+ getIva_proporzionale()
			+ "' "
			+ "WHERE idregistro='"
			+ getIdregistro() + "'";

	  boolean r_mod = Configurazioni.getIstanza().connessione
		  .eseguiAggiornamento(query_mod);

	  if (r_mod == false) {
	    Configurazioni.getIstanza().connessione.rollback();
	    MyTrace.log.severe("Modifica Registro non riuscita");
	    Configurazioni.eccezione.gestisci("3.2", null);
	    return false;
	  }
	  
	  
		//ELIMINO LE PARTITE
	    boolean ris_partita2 = true;
	    Iterator i_f;
	    
	    // Queued partite are deleted before the current ones are written, so a partita that is
	    // both queued and present is removed and then inserted again.
	    if (getInsieme_p_da_eliminare() != null) {
	      if (getInsieme_p_da_eliminare().vettoreP.isEmpty() == false) {
	       
	        i_f = insieme_p_da_eliminare.vettoreP.iterator();
	        
	        while (ris_partita2 && i_f.hasNext()) {
	  
	          Partita p = (Partita) i_f.next();
	          
	          ris_partita2 = p.eliminaPartita(false);
	        }
	  }
      }
	  
	  if (ris_partita2 == false) {
	    
        Configurazioni.getIstanza().connessione.rollback();
        MyTrace.log.severe("Modifica registro  non riuscito per eliminazione partite");
        Configurazioni.eccezione.gestisci("2.2", null);
        return false;
      }
	  
	  //INSERISCO LE PARTITE
	  
	  boolean ris_partita = true;
      Iterator i_f2;
      int id_p=0;
      if (getInsieme_p() != null) {
          if (getInsieme_p().vettoreP.isEmpty() == false) {
           
            i_f2 = insieme_p.vettoreP.iterator();
            while (ris_partita && i_f2.hasNext()) {
      
                Partita p = (Partita) i_f2.next();
                // A partita with an id whose type is not S is updated; new partite and those of
                // type S are inserted, which pairs with selezionaDati queuing all partite for
                // deletion when the causale's type is S.
                if(p.getId()!=0 && !p.getTipo_partita().equals("S")){
                  ris_partita = p.modificaPartita(false);
                }else{
                  p.setId_registro(getIdregistro());
                  ris_partita = p.inserisciPartita(false);
                }
                // As in insertion, the last partita's id is kept so new scadenze can be linked to
                // it.
                id_p=p.getId();
            }
      }
  }

  if (ris_partita == false) {
    Configurazioni.getIstanza().connessione.rollback();
    MyTrace.log.severe("Modifica registro  non riuscito per inserimento/modifica partite");
    Configurazioni.eccezione.gestisci("2.2", null);
    return false;
  }
	  
	
		//ELIMINO LE RIGHE IVA
	  
	  
		boolean ris_om = true;
	    
	    Iterator i_s2;
	    
	    // Exceptions while deleting VAT rows roll back and return false without passing through
	    // the central handler.
	    if (getInsieme_iva_da_eliminare() != null) {
	    	try{
	          	if (getInsieme_iva_da_eliminare().vettoreIVAPN.isEmpty() == false) {
	    		
	          		i_s2 = getInsieme_iva_da_eliminare().vettoreIVAPN.iterator();
	    		

	 	    		while (ris_om && i_s2.hasNext()) {
	    	  
	 	    			PNIva s = (PNIva) i_s2.next();
	 	    			ris_om = s.eliminaPNIva(false);
	    	  
	 	    		}
	   	    	}

	    	}catch (Exception e) {
	        Configurazioni.getIstanza().connessione.rollback();
	        MyTrace.log.severe("ECCEZIONE su Registrazione.svuota PNIVA() ECCEZIONE:["+e+"]");
	        Funzioni.inviaBugPerEmail(e);
	        Funzioni.LogStackTrace(e);
	        return false;
	      }
	    }
	    if (ris_om == false) {

	      Configurazioni.getIstanza().connessione.rollback();
	      MyTrace.log.severe("Modifica Registrou non riuscita per eliminazione iva");
	      Configurazioni.eccezione.gestisci("3.3", null);
	        return false;
	    }
	    
	    //INSERISCO LE RIGE IVA
	  
	    boolean ris_iva = true;
		
		  Iterator i = getInsieme_iva().vettoreIVAPN.iterator();
		  while(ris_iva && i.hasNext()){
		    PNIva pni = (PNIva) i.next();
		    // An id of 0 marks a VAT row not yet stored; existing rows are updated with the
		    // current protocol so a changed protocol reaches them.
		    if(pni.getId()==0){
		        pni.setId_registro(getIdregistro());
		        pni.setProtocollo_iva(getProtocollo_iva());
		        ris_iva = pni.inserisciPNIva(false);
		    }else{
		        pni.setProtocollo_iva(getProtocollo_iva());
		        ris_iva = pni.modificaPNIva(false);
		    }
		  }
		    
		    if (ris_iva == false) {
		      Configurazioni.getIstanza().connessione.rollback();
		      MyTrace.log.severe("Modifica Registrou non riuscita per inserimenti/modifica iva");
		      Configurazioni.eccezione.gestisci("3.3", null);
		        return false;
		    }
	    
	    //INSERISCO LE RIGHE GESTIONE
	    
	    boolean ris_riga=true;
	    
	    Iterator i_cc=getInsieme_righe().vettoreRPN.iterator();
	      while(ris_riga && i_cc.hasNext()){
	        
	        PNRiga pnr=(PNRiga)i_cc.next();
	        // A new row (id 0) is inserted; an existing row with no conto and a zero amount is
	        // deleted, e.g. a line the user cleared; any other existing row is updated.
	        if(pnr.getId()==0){
	            pnr.setId_registro(getIdregistro());
	            ris_riga=pnr.inserisciPNRiga(false);
	        }else if(pnr.getId_conto()==0 && pnr.getImporto().isZero()){
	            ris_riga=pnr.eliminaPNRiga(false);
	        }else
	            ris_riga=pnr.modificaPNRiga(false);
	      }
	    if (ris_riga == false) {
	      Configurazioni.getIstanza().connessione.rollback();
	      MyTrace.log.severe("Modifica Registrou non riuscita per righe gestione");
	      Configurazioni.eccezione.gestisci("3.3", null);
	        return false;
	    }
	    // CANCELLO LE SCADENZE
		  boolean ris_s_el = true;
		    Iterator i_s;
		    
		    // Queued scadenze, such as those replaced by costruisci_scadenze, are deleted before
		    // the new set is written.
		    if (getInsieme_s_da_eliminare() != null) {
		    	try{
		          	if (getInsieme_s_da_eliminare().vettoreS.isEmpty() == false) {
		    		
		          		i_s = getInsieme_s_da_eliminare().vettoreS.iterator();
		    		

		 	    		while (ris_s_el && i_s.hasNext()) {
		    	  
		 	    			Scadenza s = (Scadenza) i_s.next();
		 	    			ris_s_el = s.eliminaScadenza(false);
		 	    		}
		  	   	   }

		    	}catch (Exception e) {
		        Configurazioni.getIstanza().connessione.rollback();
		        MyTrace.log.severe("ECCEZIONE su Registrazione.svuotaScadenze() ECCEZIONE:["+e+"]");
		        Funzioni.inviaBugPerEmail(e);
		        Funzioni.LogStackTrace(e);
		        return false;
		      }
		    }
		    if (ris_s_el == false) {

		      Configurazioni.getIstanza().connessione.rollback();
		      MyTrace.log.severe("Modifica registro non riuscita per eliminazione scadenze");
		      Configurazioni.eccezione.gestisci("3.3", null);
		        return false;
		    }
	    
	    //AGGIORNO LE SCADENZE
	    
	    boolean ris_s = true;
	    
		    
		       if (getInsieme_s() != null) {
		      
		        if (getInsieme_s().vettoreS.isEmpty() == false) {
		  
		          i_s = insieme_s.vettoreS.iterator();
		         
		          while (ris_s && i_s.hasNext()) {
		  
		            Scadenza s = (Scadenza) i_s.next();
		          
		            // Only new scadenze are linked to id_p; existing ones keep their stored
		            // partita link.
		            if(s.getId()==0){
		              s.setId_registro(getIdregistro());
		              s.setId_partita_c(id_p);
		              ris_s = s.inserisciScadenza(false);
		            }else{
		              ris_s = s.modificaScadenza(false);
		            }

		          }
		        }
		      }
		
		    if (ris_s == false) {
		      Configurazioni.getIstanza().connessione.rollback();
		      MyTrace.log.severe("Modifica registro non riuscita per inserimento scadenze");
		      Configurazioni.eccezione.gestisci("3.3", null);
		        return false;
		    }
	    
	    
	   
	    // Logs the escaped UPDATE text with action MOD; a failure here rolls back every change
	    // made above.
	    String q_trace = "INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query) VALUES('"
			+ MyDesktopWindow.profilo.id
			+ "','registro','"
			+ getIdregistro()
			+ "',NOW(),'MOD','"
			+ testoSql(query_mod)
			+ "')";

	    boolean r_trace = Configurazioni.getIstanza().connessione
		    .eseguiAggiornamento(q_trace);

	    if (r_trace == false) {
	    	Configurazioni.getIstanza().connessione.rollback();
	    	MyTrace.log
			    .severe("Modifica Registro non riuscita per trace");
	    	Configurazioni.eccezione.gestisci("3.3", null);
	    	return false;
	    }
	    
	    // As in insertion, commit only when this call opened the transaction.
	    if(da_solo)
	        Configurazioni.getIstanza().connessione.commit();

	    return true;

	  }
	
	/**
	 * Must run after seleziona (or after the ids are set), since every lookup here uses the ids
	 * stored in the fields; it replaces cc, te, ri and all child collections.
	 */
	public void selezionaDati() { 
	    MyTrace.log.info("SELEZIONA  DATI:>");
	    
	    tempo_di_visualizzazione = System.currentTimeMillis();
	    setCc(new CausaleContabile());
	    getCc().seleziona(this.getId_causale_contabile());
	    getCc().seleziona_dettagli();
	    // The id is set on the anagrafica object before selecting it by that same id.
	    getAnagrafica().setIdanag(this.getId_anagrafica());
	    getAnagrafica().seleziona_da_id(this.getId_anagrafica());
	    getAnagrafica().seleziona_dettagli();
	    MyTrace.log.info("PERFORMANCE: Causale Contabile e C/F in =" + (System.currentTimeMillis() - tempo_di_visualizzazione) + " millisecondi");
	    tempo_di_visualizzazione = System.currentTimeMillis();
	    // With a zero id te is not replaced and keeps its previous value, so costruisci_scadenze
	    // refuses to run when it is still null.
	    if (this.getId_trattamento_economico() != 0) {
	      setTe(new TrattamentoEconomico());
	      getTe().setId(getId_trattamento_economico());
	      String w = " where idtrattamento_economico=" + getId_trattamento_economico() + " ";
	      getTe().seleziona(w);
	      getTe().seleziona_dettagli();
	    }
	    MyTrace.log.info("PERFORMANCE: TRATTAMENTO ECONOMICO in =" + (System.currentTimeMillis() - tempo_di_visualizzazione) + " millisecondi");
	    tempo_di_visualizzazione = System.currentTimeMillis();
	    setRi(new RegistriIVA());
	    getRi().seleziona(this.getId_registro_iva());
	    MyTrace.log.info("PERFORMANCE: REGISTRO IVA in =" + (System.currentTimeMillis() - tempo_di_visualizzazione) + " millisecondi");
	    tempo_di_visualizzazione = System.currentTimeMillis();
	    setInsieme_p(new InsiemePartite());
	    String where = " WHERE id_registro='" + this.getIdregistro() + "'";

	    getInsieme_p().caricamento(where, "");
	    Iterator i_p = getInsieme_p().vettoreP.iterator();
	    while (i_p.hasNext()) {

	      Partita p = (Partita) i_p.next();
	      // Partite of type S also load their settled scadenza.
	      if (p.getTipo_partita().equals("S")) {
	        p.seleziona_scadenza_saldata();
	      }
	    }
	    MyTrace.log.info("PERFORMANCE: SELEZIONO LA PARTITA in =" + (System.currentTimeMillis() - tempo_di_visualizzazione) + " millisecondi");

	    tempo_di_visualizzazione = System.currentTimeMillis();
	    
	    
	    
	    // The constant comes first so a null partita type gives false; every loaded partita is
	    // queued for deletion but also stays in insieme_p, so modificaRegistrazione deletes and
	    // reinserts them.
	    if ("S".equals(this.getCc().getTm().getTipo_partita())) {
	      setInsieme_p_da_eliminare(new InsiemePartite());
	      Iterator i = this.getInsieme_p().vettoreP.iterator();
	      while (i.hasNext()) {
	        Partita p = (Partita) i.next();
	        getInsieme_p_da_eliminare().vettoreP.add(p);
	      }

	    }
	    String w_iva = " WHERE registro_iva.id_registro='" + getIdregistro() + "'";
	    setInsieme_iva(new InsiemePNIva());
	    getInsieme_iva().caricamento(w_iva, "");
	    
	    // VAT rows get a back-reference to this registration, as they do on insertion.
	    Iterator i = getInsieme_iva().vettoreIVAPN.iterator();
	    while (i.hasNext()) 
	        ((PNIva) i.next()).setR(this);
	    
	    MyTrace.log.info("PERFORMANCE: SELEZIONO LE RIGHE IVA in =" + (System.currentTimeMillis() - tempo_di_visualizzazione) + " millisecondi");
	    tempo_di_visualizzazione = System.currentTimeMillis();
	    
	    // Uses the timestamp set just above for its own timing log.
	    seleziona_righe();
	    

	    tempo_di_visualizzazione = System.currentTimeMillis();
	    String w = " WHERE id_registro='" + getIdregistro() + "'";
	    setInsieme_s(new InsiemeScadenze());
	    getInsieme_s().caricamento(w, "");
	    // A fresh, empty deletion queue so scadenze removed in an earlier session are not deleted
	    // again.
	    setInsieme_s_da_eliminare(new InsiemeScadenze());
	    
	    MyTrace.log.info("PERFORMANCE: SELEZIONO LE SCADENZE in =" + (System.currentTimeMillis() - tempo_di_visualizzazione) + " millisecondi");
	    tempo_di_visualizzazione = System.currentTimeMillis();
	  }
	
	
	/**
	 * Reloads only the gestione rows, passing group by gestione.idgestione to caricamento, and
	 * gives each row a back-reference; when called on its own, the logged time runs from the last
	 * reset of tempo_di_visualizzazione.
	 */
	public void seleziona_righe() {
		String where2=" WHERE gestione.id_registro='"+getIdregistro()+"'";
		setInsieme_righe(new InsiemePNRiga());
		getInsieme_righe().caricamento(where2," group by gestione.idgestione ");
		Iterator i2 = this.getInsieme_righe().vettoreRPN.iterator();
		while(i2.hasNext())
		    (((PNRiga) i2.next())).setR(this);
		
		MyTrace.log.info("PERFORMANCE: SELEZIONO LE RIGHE in ="
		+ (System.currentTimeMillis() - tempo_di_visualizzazione)
		+ " millisecondi");
	}
	

	/**
	 * Rebuilds the scadenze from the economic treatment's rates; returns false with a message when
	 * te is missing or any existing scadenza is paid or partly settled. With in_new the old set is
	 * discarded without that check.
	 */
	public boolean costruisci_scadenze(boolean in_new, String partenza, boolean iva_p, String note) {
	  
	    if (this.getTe() == null) {
	    	setMessage("Inserire il trattamento Economico");
	        return false;
	    }
		boolean posso = true;

		// Makes sure the deletion queue exists, since saved scadenze are added to it below.
		if (getInsieme_s_da_eliminare() == null) {
		    setInsieme_s_da_eliminare(new InsiemeScadenze());
		}
		
		if (getInsieme_s() != null && in_new == false) {

		    Iterator i = getInsieme_s().vettoreS.iterator();

		    while (i.hasNext()) {
		
		      Scadenza s = (Scadenza) i.next();
		
		      // A scadenza blocks rebuilding when pagato is 1 or any amount has been settled.
		      if (s.getPagato() == 1 || (!s.getImporto_saldato().isZero())) {
		        posso = false;
		      }
		    }
		  } else {
		    setInsieme_s(new InsiemeScadenze());
		    posso = true;
		  }
        // Already-saved scadenze (non-zero id) are queued for deletion before the set is replaced,
        // so modificaRegistrazione removes them.
        if (posso == true) {
            Iterator i_s=this.getInsieme_s().vettoreS.iterator();
            while(i_s.hasNext()){
                Scadenza s=(Scadenza)i_s.next();
                if(s.getId()!=0)
                    this.getInsieme_s_da_eliminare().vettoreS.add(s);
            }
            Money tot_iva = new Money(BigDecimal.ZERO);
		    Money tot_imponibile = new Money(BigDecimal.ZERO);
		    setInsieme_s(new InsiemeScadenze());
		    
			// The first VAT row's sign is the reference: rows with the same sign add their tax,
			// others subtract it. Signs 1, 1, -1 with taxes 22, 10 and 4 give 28.
			if (getInsieme_iva() != null) {
			  Iterator i = getInsieme_iva().vettoreIVAPN.iterator();
			  int segno = 0;
			  int count = 0;
			  while(i.hasNext()){
			    PNIva pni = (PNIva) i.next();
			   
			    if (count == 0) {
			      segno = pni.getSegno();
			    }
			    if (pni.getSegno() == segno) {
			      tot_iva = tot_iva.plus(pni.getImposta());
			    } else {
			      tot_iva = tot_iva.minus(pni.getImposta());
			    }
			    count++;
			  }
			}
			
			// A segno of 1 adds the gestione amount and any other value subtracts it; the total is
			// then made positive, so +200 and -50 give 150, and -200 and +50 also give 150.
			if (getInsieme_righe() != null) {
			  Iterator i2 = getInsieme_righe().vettoreRPN.iterator();
			  while (i2.hasNext()) {
			    PNRiga pnr = (PNRiga) i2.next();
			    Money valore = new Money(BigDecimal.ZERO);
			    
			    if (pnr.getSegno() == 1 ) {
			         valore = pnr.getImporto();
			      }else{
			          valore = pnr.getImporto().negate();
			      }
			    tot_imponibile =tot_imponibile.plus(valore);
			    }
			}
			if(tot_imponibile.isMinus())
			    tot_imponibile=tot_imponibile.negate();
			
			// One scadenza per configured rate. The due date counts the rate's days from partenza,
			// moved to month end when te's partenza is Fine Mese. With rates of 50% and 50%,
			// taxable 150 and VAT 28, iva_p gives each scadenza 75 + 14 = 89; without it the first
			// gets 75 + 28 = 103 and the second 75.
			Iterator ii = getTe().getI_rate().vettoreTE.iterator();
			int count = 0;
			while(ii.hasNext()){
		        ConfRata cf = (ConfRata) ii.next();
		        Scadenza s = new Scadenza();
		        boolean fm = false;
		        if (getTe().getPartenza().equals("Fine Mese")){
		          fm = true;
		        }
		        s.setData_scadenza(fda.calcola_scadenza(partenza, cf.getGiorni(), fm));
		        s.setPercentuale_imponibile(tot_imponibile.times(cf.getPercentuale() / 100.0));
		        if (iva_p == true) {
		      s.setPercentuale_imposta(tot_iva.times(cf.getPercentuale() / 100.0));
		    } else {
		      if (count == 0) {
		        s.setPercentuale_imposta(tot_iva);
		      } else {
		        s.setPercentuale_imposta(new Money(BigDecimal.ZERO));
		      }
		    }
		    // The amount is the taxable share plus the tax share, and each new scadenza starts
		    // unpaid with nothing settled.
		    s.setImporto(s.getPercentuale_imponibile().plus(s.getPercentuale_imposta()));
		    s.setNote(note);
		    s.setPagato(0);
		    s.setImporto_saldato(new Money(BigDecimal.ZERO));
		    getInsieme_s().vettoreS.add(s);
		    count++;
		  }
        }else {
		    // Nothing is changed when rebuilding is blocked; the message tells the user the
		    // scadenze stay as they are.
		    setMessage("non posso modificare le scadenze di questa registrazione perch\u00E8 sono state pagate.Salvando le scadenze non verranno modificate.");
		    return false;
		  }
		return true;
	}
    
    
    
	
	public boolean elimina(int id) {
	    
	    return true;
	}
	/**
	 * Gives the text for each display column of a registration list; indexes outside 0 to 8 give
	 * an empty string.
	 */
	Object getColValue(int col) {
	     String retVal="";
	     switch(col){
    
	     case 0:retVal=""+this.getData_docIt();
	     break; 
         // Document number joined with the document year, which falls back to the current year
         // when no document date is set.
         case 1:retVal=""+this.getNum_doc()+"/"+getAnno_doc();
	     break;
	     case 2:retVal=""+this.getCodice_causale_contabile();
	     break;
	     case 3:retVal=""+this.getNum_reg()+"/"+this.getAnno_reg();
	     break;
	     case 4:retVal=""+this.getData_regIt();
	     break;
	     // Shows protocol/register code only when codice_ri is set; otherwise the cell is empty.
	     case 5:
	       if(this.getCodice_ri()!=null)
	         retVal=""+this.getProtocollo_iva()+"/"+this.getCodice_ri();
	       else
	         retVal=("");
         break;         
	     case 6:retVal=""+this.getImporto_doc();
	     break;     
         // Subject code and name are shown only for tipo_cf F or C and left empty for other types.
         case 7:
           if(this.getTipo_cf().equals("F")||this.getTipo_cf().equals("C"))
             retVal=""+this.getTipo_cf()+this.getCodice_cf();
           else
             retVal=("");
         break;
         case 8:
           if(this.getTipo_cf().equals("F")||this.getTipo_cf().equals("C"))
             retVal=""+this.getRagione_sociale_cf();
              else
                      retVal=("");
         break;   
         default:retVal="";
             
	     }
	     return retVal;
       }
	
	/**
	 * Column values for the reduced list of corrispettivi, which has no document number, VAT
	 * protocol or subject columns; indexes outside 0 to 4 give an empty string.
	 */
	public Object getColValueCorrispettivi(int col) {
	    String retVal="";
	    switch(col){
    
	    case 0:retVal=""+this.getData_docIt();
	    break; 
        case 1:retVal=""+this.getCodice_causale_contabile();
	    break;
	    case 2:retVal=""+this.getNum_reg()+"/"+this.getAnno_reg();
	    break;
	    case 3:retVal=""+this.getData_regIt();
	    break;
	    case 4:retVal=""+this.getImporto_doc();
	    break;     
   
        default:retVal="";
            
	    }
	    return retVal;
	  }


	
}
