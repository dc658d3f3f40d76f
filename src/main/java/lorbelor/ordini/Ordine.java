/*
 * Ordine holds one transport order row of mtra_ordini together with its pick-ups and deliveries
 * (PresaConsegna), route legs (Tratta), order lines (RigaOrdineViaggio), delivery notes and trips,
 * and reads and writes them through the shared connection in Configurazioni. inserisciOrdine and
 * modificaOrdine cascade in a fixed order: the order row, then the PC set, the new tratte, the
 * lines, the price recomputed from the lines, the optional confirmation, and finally a sys_trace
 * row. The da_solo flag decides whether a method opens and commits its own transaction; nested
 * calls pass false so that the outer caller commits. Loading goes through seleziona for the header
 * and seleziona_dettagli for the related sets, and getColValue/getColValueB turn the loaded state
 * into table cell text.
 */
package lorbelor.ordini;

import anagrafiche.clienti_fornitori.Anagrafica;

import com.mysql.jdbc.ResultSetMetaData;

import tellebex.MyDesktopWindow;
import tellebex.configurazioni.Configurazioni;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.util.Iterator;
import java.util.Vector;

import lorbelor.bolle.Bolla;
import lorbelor.bolle.InsiemeBolle;
import lorbelor.listini.TraListino;
import lorbelor.prese_consegne.InsiemePC;
import lorbelor.prese_consegne.PresaConsegna;
import lorbelor.tratte.Tratta;
import lorbelor.viaggi.InsiemeViaggi;

import utils.Funzioni;
import utils.FunzioniDate;
import utils.Money;
import utils.MyTrace;

public class Ordine {

	private String data_ordine;
	private String note="";
	private String tratta_complessiva;
	private String ragione_sociale;
	private int id;
	private int id_acliente;
	private int id_tratta;
	private int n_ordine;
	/**
	 * Compared with 1 by the save methods and getColValue: only then is conferma_ordine run, and
	 * only then is the number/year shown.
	 */
	private int confermato;
	private int anno_ordine;
	private int num_pc;
	private int num_pc_assegnate;
	/**
	 * Secondary client ids; 0 means no such client, and seleziona_anagrafica then skips loading
	 * that Anagrafica.
	 */
	private int id_acliente1;
	private int id_acliente2;
	private Anagrafica a_cliente;
	private Anagrafica a_cliente1;
	private Anagrafica a_cliente2;
	private double km_tot;
	private Money prezzo;
	InsiemePC insieme_pc;
	/**
	 * PCs taken off the order; modificaOrdine calls modificaPC on each of them after the current
	 * PCs have been saved.
	 */
	InsiemePC insieme_pc_da_eliminare;
	private InsiemeViaggi insieme_viaggi;
	private InsiemeRigheOrdineViaggio insieme_r;
	private InsiemeBolle insieme_b;
	private Vector p_assegnati=new Vector();
	/**
	 * Computed by controlla_sistemazione and read by getColValueB column 0.
	 */
	private boolean sistemato;
	Vector c_assegnati=new Vector();
	private Funzioni f=new Funzioni();
	private FunzioniDate fda=new FunzioniDate();
	private TraListino listino;
	private Tratta tratta;
	/**
	 * Extra route legs; those with id 0 are inserted on save, next to the main tratta.
	 */
	private Tratta [] array_tratte;
	private Bolla bolla;

	/**
	 * Only insieme_r is created here; insieme_pc, tratta and insieme_b stay null until they are
	 * set or loaded, and the save methods dereference them directly.
	 */
	public Ordine(){
		insieme_r=new InsiemeRigheOrdineViaggio();
	}
	
	public String getData_ordine() {
		return data_ordine;
	}
	/**
	 * Returns data_ordine passed through gira_data; this is the form shown in column 2 of both
	 * table cell methods.
	 */
	public String getData_ordineIt() {
		return fda.gira_data(data_ordine);
	}
	public void setData_ordine(String data_ordine) {
		this.data_ordine = data_ordine;
	}

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public Anagrafica getA_cliente() {
		return a_cliente;
	}
	public void setA_cliente(Anagrafica cliente) {
		a_cliente = cliente;
	}
	public int getId_acliente() {
		return id_acliente;
	}
	public void setId_acliente(int id_cliente) {
		this.id_acliente = id_cliente;
	}
	public Anagrafica getA_cliente1() {
		return a_cliente1;
	}
	public void setA_cliente1(Anagrafica cliente1) {
		a_cliente1 = cliente1;
	}
	public Anagrafica getA_cliente2() {
		return a_cliente2;
	}
	public void setA_cliente2(Anagrafica cliente2) {
		a_cliente2 = cliente2;
	}
	public int getId_acliente1() {
		return id_acliente1;
	}
	public void setId_acliente1(int id_cliente1) {
		this.id_acliente1 = id_cliente1;
	}
	public int getId_acliente2() {
		return id_acliente2;
	}
	public void setId_acliente2(int id_cliente2) {
		this.id_acliente2 = id_cliente2;
	}
	public InsiemePC getInsieme_pc() {
		return insieme_pc;
	}
	public void setInsieme_pc(InsiemePC insieme_pc) {
		this.insieme_pc = insieme_pc;
	}
	public double getKm_tot() {
		return km_tot;
	}
	public void setKm_tot(double km_tot) {
		this.km_tot = km_tot;
	}
	public String getNote() {
		return note;
	}
	public void setNote(String note) {
		this.note = note;
	}
	public Money getPrezzo() {
		return prezzo;
	}
	public void setPrezzo(Money prezzo) {
		this.prezzo = prezzo;
	}
	public String getTratta_complessiva() {
		return tratta_complessiva;
	}
	public void setTratta_complessiva(String tratta_complessiva) {
		this.tratta_complessiva = tratta_complessiva;
	}
	public String getRagione_sociale() {
		return ragione_sociale;
	}
	public void setRagione_sociale(String ragione_sociale) {
		this.ragione_sociale = ragione_sociale;
	}
	public TraListino getListino() {
		return listino;
	}
	public void setListino(TraListino listino) {
		this.listino = listino;
	}
	public Tratta getTratta() {
		return tratta;
	}
	public void setTratta(Tratta tratta) {
		this.tratta = tratta;
	}
	public InsiemeRigheOrdineViaggio getInsieme_r() {
		return insieme_r;
	}
	public void setInsieme_r(InsiemeRigheOrdineViaggio insieme_r) {
		this.insieme_r = insieme_r;
	}
	public int getId_tratta() {
		return id_tratta;
	}
	public void setId_tratta(int id_tratta) {
		this.id_tratta = id_tratta;
	}
	public Vector getP_assegnati() {
		return p_assegnati;
	}
	public void setP_assegnati(Vector assegnati) {
		p_assegnati = assegnati;
	}
	public Vector getC_assegnati() {
		return c_assegnati;
	}
	public void setC_assegnati(Vector assegnati) {
		c_assegnati = assegnati;
	}

	public boolean isSistemato() {
		return sistemato;
	}
	public void setSistemato(boolean sistemato) {
		this.sistemato = sistemato;
	}

	public int getAnno_ordine() {
		return anno_ordine;
	}
	public void setAnno_ordine(int anno_ordine) {
		this.anno_ordine = anno_ordine;
	}
	public int getN_ordine() {
		return n_ordine;
	}
	public void setN_ordine(int n_ordine) {
		this.n_ordine = n_ordine;
	}
	public int getConfermato() {
		return confermato;
	}
	public void setConfermato(int confermato) {
		this.confermato = confermato;
	}
	public Tratta[] getArray_tratte() {
		return array_tratte;
	}
	public void setArray_tratte(Tratta[] array_tratte) {
		this.array_tratte = array_tratte;
	}
	public Bolla getBolla() {
		return bolla;
	}
	public void setBolla(Bolla bolla) {
		this.bolla = bolla;
	}
	public InsiemePC getInsieme_pc_da_eliminare() {
		return insieme_pc_da_eliminare;
	}
	public void setInsieme_pc_da_eliminare(InsiemePC insieme_pc_da_eliminare) {
		this.insieme_pc_da_eliminare = insieme_pc_da_eliminare;
	}
	public int getNum_pc() {
		return num_pc;
	}
	public void setNum_pc(int num_pc) {
		this.num_pc = num_pc;
	}
	public int getNum_pc_assegnate() {
		return num_pc_assegnate;
	}
	public void setNum_pc_assegnate(int num_pc_assegnate) {
		this.num_pc_assegnate = num_pc_assegnate;
	}
	public InsiemeViaggi getInsieme_viaggi() {
		return insieme_viaggi;
	}
	public void setInsieme_viaggi(InsiemeViaggi insieme_viaggi) {
		this.insieme_viaggi = insieme_viaggi;
	}
	public InsiemeBolle getInsieme_b() {
		return insieme_b;
	}
	public void setInsieme_b(InsiemeBolle insieme_b) {
		this.insieme_b = insieme_b;
	}

	/**
	 * Inserts the order and all its children. Pass da_solo=true to run it as its own transaction,
	 * or false when an outer caller has already opened one and will commit. Returns false after
	 * rolling back on any failing write step.
	 */
	public boolean inserisciOrdine(boolean da_solo) {

		if(da_solo){
			Configurazioni.getIstanza().connessione.start_transaction();
		}
		// Values are concatenated into the SQL, and text values have single quotes doubled.
		// String.valueOf turns a null date into the text null, but tratta_complessiva and note
		// must be non-null here. The prezzo written now is replaced later by aggiornaPrezzoTotale.
		String query_ins="INSERT INTO mtra_ordini(id_anagrafica,id_anagrafica1,id_anagrafica2,prezzo,data_ordine,tratta_complessiva,note,km_tot)" +
				" VALUES (" +
				""+getId_acliente()+","+
				""+getId_acliente1()+","+
				""+getId_acliente2()+","+
				""+getPrezzo()+","+
				"'"+String.valueOf(getData_ordine()).replaceAll("'","''")+"'," +
				"'"+getTratta_complessiva().replaceAll("'","''")+"'," +
				"'"+getNote().replaceAll("'","''")+"',"+
				""+getKm_tot()+")";
		boolean r_ins=Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_ins);
		if (!r_ins){
			MyTrace.log.severe("Inserimento ordeine non riuscito");
			Configurazioni.eccezione.gestisci("2.2",null);
			// Rollback happens whether or not this method opened the transaction, so a caller
			// passing false loses its earlier work too.
			Configurazioni.getIstanza().connessione.rollback();
			return false;
		}

		// @@identity gives the last generated id on this connection. Selecting it FROM mtra_ordini
		// yields one identical row per table row, and the loop keeps the last one. If no row comes
		// back or reading fails, id stays 0.
		String strSQL ="SELECT @@identity FROM mtra_ordini";
		ResultSet res=Configurazioni.getIstanza().connessione.eseguiQuery(strSQL);

		int id_inserito=0;
		try {
			while (res.next())
			{
				id_inserito=res.getInt("@@identity");
			}
		} catch (Exception e) {
			Funzioni.inviaBugPerEmail(e);
			Funzioni.LogStackTrace(e);
			e.printStackTrace();
		}
		Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
		// The id must be set before the children are saved, because each PC and each line is
		// stamped with it.
		setId(id_inserito);


		boolean res1=true;
		// A PC with id_pc 0 is new and is inserted, and any other PC is updated. Because &&
		// short-circuits, once one call fails the later PCs are not even attempted.
		for(Iterator i=getInsieme_pc().vettorePC.iterator();i.hasNext();){
			PresaConsegna pc=(PresaConsegna) i.next();
			pc.setId_ordine(getId());
			if(pc.getId_pc()==0)res1=res1 && pc.inserisciPC(false);
			else res1=res1 && pc.modificaPC(false);
		}
		if (!res1){
			MyTrace.log.severe("Inserimento ordine non riuscito per PC");
			Configurazioni.eccezione.gestisci("2.2",null);
			Configurazioni.getIstanza().connessione.rollback();
			return false;
		}

		boolean res3=true;
		// The main tratta must be non-null. If its id is 0 it is inserted first, so that its new
		// id exists when the lines below borrow it.
		if(getTratta().getId()==0)res3=getTratta().inserisciTratta(false);

		if(getArray_tratte()!=null){
			for(int j=0;j<getArray_tratte().length;j++){
				if(getArray_tratte()[j].getId()==0)res3=res3 && getArray_tratte()[j].inserisciTratta(false);
			}
		}
		if (!res3){
			MyTrace.log.severe("Inserimento ordine non riuscito per tratta");
			Configurazioni.eccezione.gestisci("2.2",null);
			Configurazioni.getIstanza().connessione.rollback();
			return false;
		}


		boolean res5=true;
		for(Iterator i_r=getInsieme_r().vettoreR.iterator();i_r.hasNext();){
			RigaOrdineViaggio ro=(RigaOrdineViaggio) i_r.next();
			ro.setId_ordine(getId());
			// A line of type "T" that has no tratta of its own is bound to the main tratta.
			if(ro.getT_o().equals("T") && ro.getId_tratta()==0)ro.setId_tratta(getTratta().getId());
			res5=res5 && ro.inserisci(false);
		}

		if (!res5){
			MyTrace.log.severe("Inserimento ordine non riuscito per riga");
			Configurazioni.eccezione.gestisci("2.2",null);
			Configurazioni.getIstanza().connessione.rollback();
			return false;
		}

		// Sums the lines into prezzo and writes it. That method already rolls back on failure,
		// hence the plain return here.
		if(!aggiornaPrezzoTotale(false))return false;

		boolean res_c=true;
		if(getConfermato()==1){
			res_c=conferma_ordine();
		}
		if (!res_c){
			MyTrace.log.severe("Inserimento ordine non riuscito per conferma");
			Configurazioni.eccezione.gestisci("2.2",null);
			Configurazioni.getIstanza().connessione.rollback();
			return false;
		}
		// The audit row stores the operator id, the order id and the full insert statement, with
		// its quotes doubled again so it fits inside a string literal.
		String q_trace="INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query)" +
				" VALUES('"+MyDesktopWindow.profilo.id+"'," +
				"'mmag_ordini'," +
				"'"+this.getId()+"'," +
				"NOW()," +
				"'INS',"+
				"'"+query_ins.replaceAll("'","''")+"')";
		boolean r_trace=Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);

		if (!r_trace){
			MyTrace.log.severe("Inserimento ordine non riuscito per trace");
			Configurazioni.eccezione.gestisci("2.3",null);
			Configurazioni.getIstanza().connessione.rollback();
			return false;
		}
		else{
			if(da_solo){
				Configurazioni.getIstanza().connessione.commit();
			}
			return true;
		}

	}

	/**
	 * Updates the order row and cascades to its children. The order of steps, the da_solo rule and
	 * the rollback-on-failure behaviour are the same as in inserisciOrdine.
	 */
	public boolean modificaOrdine(boolean  da_solo){

		if(da_solo){
			Configurazioni.getIstanza().connessione.start_transaction();
		}
		// The WHERE compares id_ordine against a quoted value. If id is 0 or unknown, no row is
		// changed, yet the method carries on.
		String query_mod="UPDATE mtra_ordini SET " +
		" id_anagrafica="+getId_acliente()+"," +
		" id_anagrafica1="+getId_acliente1()+"," +
		" id_anagrafica2="+getId_acliente2()+"," +
		" note='"+getNote().replaceAll("'", "''")+"', " +
		" prezzo="+getPrezzo()+", " +
		" data_ordine='"+String.valueOf(getData_ordine()).replaceAll("'", "''")+"', " +
		" km_tot="+getKm_tot()+"," +
		" tratta_complessiva='"+getTratta_complessiva().replaceAll("'", "''")+"' " +
		" WHERE id_ordine='"+getId()+"'";

		boolean r_mod=Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_mod);
		if (!r_mod){
			MyTrace.log.severe("Modifica ordine non riuscita");
			Configurazioni.eccezione.gestisci("3.2",null);
			Configurazioni.getIstanza().connessione.rollback();
			return false;
		}


		boolean res1=true;
		for(Iterator i=getInsieme_pc().vettorePC.iterator();i.hasNext();){
			PresaConsegna o=(PresaConsegna) i.next();
			o.setId_ordine(getId());
			if(o.getId_pc()==0){
				res1=res1 && o.inserisciPC(false);
			}
			else{
				res1=res1 && o.modificaPC(false);
			}					
		}
		if (!res1){
			MyTrace.log.severe("Modifica ordine non riuscita per prese/consegne");
			Configurazioni.eccezione.gestisci("3.2",null);
			Configurazioni.getIstanza().connessione.rollback();
			return false;
		}

		boolean res2=true;
		// A null or empty removal set is skipped; each removed PC is written back through
		// modificaPC, not eliminaPC.
		if(getInsieme_pc_da_eliminare()!=null && !getInsieme_pc_da_eliminare().vettorePC.isEmpty()){
			for(Iterator i=getInsieme_pc_da_eliminare().vettorePC.iterator();i.hasNext();){
				PresaConsegna pc=(PresaConsegna) i.next();
				res2=res2 && pc.modificaPC(false);
			}
		}
		if (!res2){
			MyTrace.log.severe("Modifica ordine non riuscita per eliminazione pc");
			Configurazioni.eccezione.gestisci("3.2",null);
			Configurazioni.getIstanza().connessione.rollback();
			return false;
		}

		boolean res4=true;
		if(getTratta().getId()==0)res4=getTratta().inserisciTratta(false);

		if(getArray_tratte()!=null){
			for(int j=0;j<getArray_tratte().length;j++){
				if(getArray_tratte()[j].getId()==0)res4=res4 && getArray_tratte()[j].inserisciTratta(false);
			}
		}
		if (!res4){
			MyTrace.log.severe("Modifica ordine non riuscita per inserimento tratta o array tratte");
			Configurazioni.eccezione.gestisci("3.2",null);
			Configurazioni.getIstanza().connessione.rollback();
			return false;
		}


		// Lines are replaced wholesale: every stored line of the order is deleted and every line
		// in vettoreR is inserted again, including ones that came from seleziona_righe. Editing
		// insieme_r is therefore the only way lines survive.
		boolean res3=true;
		//eliminazione di tutte le righe precedenti dell'ordine
		String w=" where id_ordine="+getId();

		res3=getInsieme_r().eliminaRighe(w);

		if(!res3){
			MyTrace.log.severe("Modifica ordine non riuscita per eliminazione rov");
			Configurazioni.eccezione.gestisci("3.2",null);
			Configurazioni.getIstanza().connessione.rollback();
			return false;
		}

		boolean res5=true;
		for(Iterator i_r=getInsieme_r().vettoreR.iterator();i_r.hasNext();){
			RigaOrdineViaggio ro=(RigaOrdineViaggio) i_r.next();
			ro.setId_ordine(getId());
			if(ro.getT_o().equals("T") && ro.getId_tratta()==0)ro.setId_tratta(getTratta().getId());
			res5=res5 && ro.inserisci(false);
		}

		if (!res5){
			MyTrace.log.severe("Modifica ordine non riuscita per inserimento rov");
			Configurazioni.eccezione.gestisci("3.2",null);
			Configurazioni.getIstanza().connessione.rollback();
			return false;
		}

		// Runs after the lines are reinserted, so the total reflects exactly the lines just
		// written.
		boolean res6=aggiornaPrezzoTotale(false);
		if (!res6){
			MyTrace.log.severe("Modifica ordine non riuscita per aggiornamento totale");
			Configurazioni.eccezione.gestisci("3.2",null);
			Configurazioni.getIstanza().connessione.rollback();
			return false;
		}

		//in caso di modifica dell'anagrafica del cliente di testa allora modifico per riflesso anche la bolla collegata
		boolean res_b=true;
		// Requires insieme_b to be loaded, for example by seleziona_bolle. Only the first bolla
		// gets the head client id; any others are left as they are.
		if(!getInsieme_b().vettoreV.isEmpty()){
			Iterator k=insieme_b.vettoreV.iterator();
			if(k.hasNext()){
				Bolla b=(Bolla) k.next();
				b.setId_cliente(getId_acliente());
				res_b=b.modifica(false);
			}
		}
		if (!res_b){
			MyTrace.log.severe("Modifica ordine non riuscita per inserimento rov");
			Configurazioni.eccezione.gestisci("3.2",null);
			Configurazioni.getIstanza().connessione.rollback();
			return false;
		}

		boolean res_c=true;
		if(getConfermato()==1){
			res_c=conferma_ordine();
		}
		if (!res_c){
			MyTrace.log.severe("Modifica ordine non riuscita per conferma");
			Configurazioni.eccezione.gestisci("3.2",null);
			Configurazioni.getIstanza().connessione.rollback();
			return false;
		}

		String q_trace="INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query)" +
		" VALUES('"+MyDesktopWindow.profilo.id+"'," +
		"'mtra_ordini'," +
		"'"+this.getId()+"'," +
		"NOW()," +
		"'MOD',"+
		"'"+query_mod.replaceAll("'","''")+"')";
		boolean r_trace=Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);


		if (!r_trace){
			MyTrace.log.severe("Modifica Ordine non riuscita per trace");
			Configurazioni.eccezione.gestisci("3.3",null);
			Configurazioni.getIstanza().connessione.rollback();
			return false;
		}
		else {
			if(da_solo){
				Configurazioni.getIstanza().connessione.commit();
			}
			return true;
		}

	}

	/**
	 * Saves the attached listino in its own transaction: it is inserted when its id is 0 and
	 * modified otherwise. The true passed down is handled by TraListino. Commits on success and
	 * rolls back on failure.
	 */
	public boolean salva_prezzi(){

		Configurazioni.getIstanza().connessione.start_transaction();
		boolean res4=true;
		if(getListino().getId()==0){
			res4=getListino().inserisci(true);
		}
		else{
			res4=getListino().modifica(true);
		}
		if(!res4){
			Configurazioni.getIstanza().connessione.rollback();
			MyTrace.log.severe("Inserimento aRTICOLO non riuscito per trace");
			Configurazioni.eccezione.gestisci("2.3",null);
			return false;
		}
		else{
			Configurazioni.getIstanza().connessione.commit();
			return true;
		}


	}
	/**
	 * Marks the order sistemato when every PC is assigned. For example, 3 assigned out of 3 gives
	 * true and 2 out of 3 gives false. An empty set gives 0 == 0, which is true.
	 */
	public void controlla_sistemazione(){

		int count=0;
		for(Iterator i=getInsieme_pc().vettorePC.iterator();i.hasNext();){
			PresaConsegna pc=(PresaConsegna) i.next();
			if(pc.isAssegnato())count++;
		}

		if(count==getInsieme_pc().vettorePC.size())setSistemato(true);
		else setSistemato(false);

	}
	/**
	 * Writes number, year and the confirmed flag for the current id. It never starts or commits a
	 * transaction, so it relies on the caller's, but it does roll back on failure. n_ordine goes
	 * through zero_to_null before being written.
	 */
	public boolean conferma_ordine(){
		String query_mod="UPDATE mtra_ordini SET" +
		" numero_ordine="+f.zero_to_null(getN_ordine())+"," +
		" anno='"+getAnno_ordine()+"', " +
		" confermato="+getConfermato()+" "+
		" WHERE id_ordine='"+getId()+"'";


		boolean r_mod=Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_mod);
		if (!r_mod){
			Configurazioni.getIstanza().connessione.rollback();
			MyTrace.log.severe("Conferma ordine non riuscita");
			Configurazioni.eccezione.gestisci("3.2",null);
			return false;
		}
		return true;
	}
	/**
	 * Recomputes prezzo as the sum of p_tot_riga over the in-memory lines, starting from zero. For
	 * example, lines of 120.00 and 80.50 give 200.50, and no lines give 0. The total is stored on
	 * the object before the UPDATE runs, so it stays changed even if the write fails.
	 */
	public boolean aggiornaPrezzoTotale(boolean da_solo){

		if(da_solo){
			Configurazioni.getIstanza().connessione.start_transaction();
		}
		Money tot=new Money(BigDecimal.ZERO);
		for(Iterator i= getInsieme_r().vettoreR.iterator();i.hasNext();){
			RigaOrdineViaggio ro=(RigaOrdineViaggio)i.next();
			tot=tot.plus(ro.getP_tot_riga());
		}
		setPrezzo(tot);
		String query_mod="UPDATE mtra_ordini SET" +
		" prezzo= "+getPrezzo()+" "+
		" WHERE id_ordine="+getId()+" ";


		boolean r_mod=Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_mod);
		if (!r_mod){
			Configurazioni.getIstanza().connessione.rollback();
			MyTrace.log.severe("Conferma ordine non riuscita");
			Configurazioni.eccezione.gestisci("3.2",null);
			return false;
		}
		else{
			if(da_solo){
				Configurazioni.getIstanza().connessione.commit();
			}
			return true;
		}
	}

	/**
	 * The main client is always reloaded, even when its id is 0. The other two are loaded only
	 * when their id is non-zero; otherwise the previous objects, possibly null, are kept.
	 */
	public void seleziona_anagrafica(){
		setA_cliente(new Anagrafica());
		getA_cliente().seleziona_da_id(getId_acliente());

		if(getId_acliente1()!=0){
			setA_cliente1(new Anagrafica());
			getA_cliente1().seleziona_da_id(getId_acliente1());
		}

		if(getId_acliente2()!=0){
			setA_cliente2(new Anagrafica());
			getA_cliente2().seleziona_da_id(getId_acliente2());
		}		

	}
	
	/**
	 * Needs id set first, as seleziona does. It loads the clients, then the PCs ordered by their
	 * ordine field and date, then bolle and lines, replacing each set with a fresh object.
	 */
	public void seleziona_dettagli(){
		seleziona_anagrafica();
		//mi seleziono la lista delle prese consegne relative
		String w=" WHERE mtra_ordini.id_ordine= "+getId()+" ";
		String order_by="   ORDER BY ordine,mtra_prese_consegne.data ";

		setInsieme_pc(new InsiemePC());
		getInsieme_pc().caricamento(w,order_by);
		seleziona_bolle();
		seleziona_righe();
	}
	
	public void seleziona_bolle(){
		setInsieme_b(new InsiemeBolle());
		String where=" WHERE mtra_bolle.id_ordine="+getId()+"";
		getInsieme_b().caricamento(where,"");
	}
	/**
	 * Replaces insieme_r with freshly loaded lines; modificaOrdine will later delete and reinsert
	 * exactly these.
	 */
	public void seleziona_righe(){
		//mi seleziono la lista delle righe dell'ordine
			String w2=" WHERE mtra_ordini_viaggi_righe.id_ordine='"+getId()+"'";
			InsiemeRigheOrdineViaggio i_r=new InsiemeRigheOrdineViaggio();
			i_r.caricamento(w2, "");
			setInsieme_r(i_r);
	}

	/**
	 * Deletes each loaded PC and then the order row, and logs the DELETE to sys_trace. insieme_pc
	 * must be loaded beforehand. A failure rolls back regardless of da_solo.
	 */
	public boolean eliminaOrdine(boolean da_solo) {

		if(da_solo){
			Configurazioni.getIstanza().connessione.start_transaction();
		}

		boolean res1=true;
		boolean res2=true;

		for(Iterator i=getInsieme_pc().vettorePC.iterator();i.hasNext();){
			PresaConsegna pc=(PresaConsegna)i.next();
			res1=res1 && pc.eliminaPC(false);
		}

		if (!res1){
			Configurazioni.getIstanza().connessione.rollback();
			MyTrace.log.severe("eliminazione ordine non riuscita per pc");
			Configurazioni.eccezione.gestisci("3.2",null);
			return false;
		}


		String query_del="DELETE FROM mtra_ordini WHERE id_ordine="+getId();

		boolean r_del=Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_del);
		if (!r_del){
			Configurazioni.getIstanza().connessione.rollback();
			MyTrace.log.severe("Delete ordine non riuscito");
			Configurazioni.eccezione.gestisci("2.2",null);
			return false;
		}

		String q_trace="INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query)" +
		" VALUES('"+MyDesktopWindow.profilo.id+"'," +
		"'mtra_ordini'," +
		"'"+this.getId()+"'," +
		"NOW()," +
		"'DEL',"+
		"'"+query_del.replaceAll("'","''")+"')";
		boolean r_trace=Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);

		if (!r_trace){
			Configurazioni.getIstanza().connessione.rollback();
			MyTrace.log.severe("Delete Ordine non riuscito per trace");
			Configurazioni.eccezione.gestisci("2.3",null);
			return false;
		}

		if(da_solo){
			Configurazioni.getIstanza().connessione.commit();
		}
		return true;

	}

	/**
	 * The where text is appended as given, so it must begin with WHERE or be empty. If several
	 * rows match, the last one's values remain; if none match, the fields are unchanged.
	 * confermato, km_tot, note, prezzo and the secondary client ids are not read here.
	 */
	public void seleziona(String where){

		String query_seleziona="SELECT mtra_ordini.*, " +
				" anag_anagrafica.ragione_sociale " +
				"from mtra_ordini " +
				"LEFT JOIN anag_anagrafica on mtra_ordini.id_anagrafica=anag_anagrafica.idAnagrafica  ";

		query_seleziona+=where;

		ResultSet res=Configurazioni.getIstanza().connessione.eseguiQuery(query_seleziona);

		try {
			ResultSetMetaData meta=(ResultSetMetaData) res.getMetaData();

			while (res.next())
			{
				setId(res.getInt("id_ordine"));
				setId_acliente(res.getInt("id_anagrafica"));
				setData_ordine(res.getString("data_ordine"));
				setRagione_sociale(res.getString("ragione_sociale"));
				setN_ordine(res.getInt("numero_ordine"));
				setAnno_ordine(res.getInt("anno"));
				setTratta_complessiva(res.getString("tratta_complessiva"));
			}

		} catch (Exception e) {
			// A read error is logged and reported under code 4.1. The result set is still closed
			// below, and fields already set keep their values.
			MyTrace.log.severe("Seleziona Pedana non riuscito ");

			Funzioni.inviaBugPerEmail(e);
			Funzioni.LogStackTrace(e);
			
			Configurazioni.eccezione.gestisci("4.1",null);
		}
		Configurazioni.getIstanza().connessione.ChiudiResultSet(res);

	}

	/**
	 * Loads the trips linked to this order through mtra_ordini_viaggi_rif, sorted by vehicle id,
	 * into a fresh InsiemeViaggi.
	 */
	public void seleziona_viaggi() {
		setInsieme_viaggi(new InsiemeViaggi());
        String where="WHERE mtra_ordini_viaggi_rif.id_ordine="+getId();
        getInsieme_viaggi().caricamento(where," ORDER BY mtra_viaggi.id_mezzo",false);
	}
	
	/**
	 * Cell text for the order list. Column 0 shows number/year only when confirmed, for example
	 * number 12 gives "12/" followed by the year, and it is empty otherwise. The ""+ prefix turns
	 * a null ragione_sociale into the text null, while column 3 can return null itself. Unknown
	 * columns give an empty string.
	 */
	Object getColValue(int col){
		String retVal="";

		switch(col){
		case 0 :
			if(getConfermato()==1)retVal=""+getN_ordine()+"/"+getAnno_ordine();
			else retVal="";		
			break;
		case 1:retVal=""+getRagione_sociale();
		break;
		
		case 2: retVal=""+getData_ordineIt();
		break;

		case 3: retVal=getTratta_complessiva();
		break;
	
		default:
		retVal="";
		break;
		}
		return retVal;
	}
	
	/**
	 * Cell text for the assignment view. Column 0 is OK or NO from sistemato, so
	 * controlla_sistemazione should run first. Column 4 always shows number/year, giving "0/0" for
	 * an order never confirmed.
	 */
	public Object getColValueB(int col){
		String retVal="";

		switch(col){
		case 0 :
			if(isSistemato())retVal="OK";
			else retVal="NO";
			break;
		case 1:retVal=""+getRagione_sociale();
		break;
		
		case 2: retVal=""+getData_ordineIt();
		break;

		case 3: retVal=getTratta_complessiva(); 
		break;
		
		case 4: 
			retVal=getN_ordine()+"/"+getAnno_ordine();
		break;	
		default:
			retVal="";
		break;
		}
		return retVal;
	}
}
