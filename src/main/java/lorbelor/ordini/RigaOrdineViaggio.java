/*
 * Models one row of a trip order. It holds route/option references, document links and three
 * linked prices, and it saves itself to mtra_ordini_viaggi_righe with hand-built SQL over the
 * shared connection in Configurazioni. The price fields are coupled through their setters: p_um or
 * quantita recompute p as unit price times quantity, and a non-zero p_for replaces p. Each write
 * logs, reports and rolls back on failure and returns false. In inserisci and modifica, the
 * da_solo flag decides whether the row opens and commits its own transaction. Several getColValue
 * methods map column indexes to display strings for different tables.
 */
package lorbelor.ordini;

import tellebex.MyDesktopWindow;
import tellebex.configurazioni.Configurazioni;

import java.math.BigDecimal;
import java.sql.ResultSet;

import lorbelor.listini.Opzione;
import lorbelor.listini.Prezzo;
import lorbelor.tratte.Tratta;

import utils.Funzioni;
import utils.FunzioniDate;
import utils.Money;
import utils.MyTrace;
import utils.Quantita;

public class RigaOrdineViaggio {
	/**
	 * Integer references use 0 to mean unset; inserisci and the update methods pass most of them
	 * through f.zero_to_null before writing.
	 */
	int id,id_tratta,id_opzione,id_ordine,id_um,id_viaggio,id_fp,id_fatturare_a,id_aliquota,nc,id_riga_documento,id_fa_righe_old;
	String t_o,desc_breve_viaggio,data_viaggio,note;
	/**
	 * Starts as an empty string, and setNum_bolla ignores null, so this field is never null.
	 */
	String num_bolla="";
	String n_ordini_cliente;
	String numero_viaggio,codice_riga="",descrizione_riga="",numero_ordine,data_ordine,data_bolla,fatturare_a,codice_um="",rif_ordine="",codice_aliquota;
	String numero_fattura_attiva="";
	String data_fattura_attiva;
	String numero_fattura_passiva="";
	String data_fattura_passiva;
	String data_prima_presa;
	String[] numeri_bolle,date_bolle;
	double km_viaggio=0;
	boolean sel,da_el_fp;
	boolean modificato=false;
	Tratta tratta;
	Opzione opzione;
	/**
	 * The quantity and all four prices start at zero, so the setters can call isZero and multiply
	 * before anything is loaded.
	 */
	Quantita quantita=new Quantita(BigDecimal.ZERO);
	double um;
	Money p=new Money(BigDecimal.ZERO),p_um=new Money(BigDecimal.ZERO),p_for=new Money(BigDecimal.ZERO),p_tot=new Money(BigDecimal.ZERO);
	Prezzo prezzo;
	Funzioni f=new Funzioni();
	FunzioniDate fda=new FunzioniDate();
	/**
	 * Shows the row by its description, which can be null after seleziona reads a null
	 * descrizione_riga column.
	 */
	public String toString() {
		return getDescrizione_riga();
	}
	public int getId_riga_documento()
	{
		return id_riga_documento;
	}
	public void setId_riga_documento(int id_riga_documento) {
		this.id_riga_documento = id_riga_documento;
	}
	public int getNc()
	{
		return nc;
	}
	public void setNc(int nc) {
		this.nc = nc;
	}
	public String getData_fattura_attiva()
	{
		return data_fattura_attiva;
	}
	public void setData_fattura_attiva(String data_fattura_attiva) {
		this.data_fattura_attiva = data_fattura_attiva;
	}
	public String getData_prima_presa()
	{
		return data_prima_presa;
	}
	public void setData_prima_presa(String data_prima_presa) {
		this.data_prima_presa = data_prima_presa;
	}
	public String getNumero_fattura_attiva()
	{
		return numero_fattura_attiva;
	}
	public void setNumero_fattura_attiva(String numero_fattura_attiva) {
		this.numero_fattura_attiva = numero_fattura_attiva;
	}
	public boolean isModificato()
	{
		return modificato;
	}
	public void setModificato(boolean modificato) {
		this.modificato = modificato;
	}
	public String getNote()
	{
		return note;
	}
	public void setNote(String note) {
		this.note = note;
	}
	public String[] getDate_bolle()
	{
		return date_bolle;
	}
	public void setDate_bolle(String[] date_bolle) {
		this.date_bolle = date_bolle;
	}
	public String[] getNumeri_bolle()
	{
		return numeri_bolle;
	}
	public void setNumeri_bolle(String[] numeri_bolle) {
		this.numeri_bolle = numeri_bolle;
	}
	public String getNum_bolla()
	{
		return num_bolla;
	}
	/**
	 * A null argument is ignored and the previous number is kept.
	 */
	public void setNum_bolla(String num_bolla) {
		if(num_bolla!=null)
		this.num_bolla = num_bolla;
	}
	public String getData_bolla()
	{
		return data_bolla;
	}
	public void setData_bolla(String data_bolla) {
		this.data_bolla = data_bolla;
	}
	public String getData_bolla_it()
	{
		return fda.gira_data(data_bolla);
	}
	public String getRif_ordine()
	{
		return rif_ordine;
	}
	public void setRif_ordine(String rif_ordine) {
		this.rif_ordine = rif_ordine;
	}
	public int getId()
	{
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getId_opzione()
	{
		return id_opzione;
	}
	public void setId_opzione(int id_opzione) {
		this.id_opzione = id_opzione;
	}
	public int getId_tratta()
	{
		return id_tratta;
	}
	public void setId_tratta(int id_tratta) {
		this.id_tratta = id_tratta;
	}
	public Prezzo getPrezzo()
	{
		return prezzo;
	}
	public void setPrezzo(Prezzo prezzo) {
		this.prezzo = prezzo;
	}
	public int getId_fp()
	{
		return id_fp;
	}
	public void setId_fp(int id_fp) {
		this.id_fp = id_fp;
	}
	public String getData_viaggio()
	{
		return data_viaggio;
	}
	public String getData_viaggio_it()
	{
		return fda.gira_data(data_viaggio);
	}
	public void setData_viaggio(String data_viaggio) {
		this.data_viaggio = data_viaggio;
	}
	public String getNumero_viaggio()
	{
		return numero_viaggio;
	}
	public void setNumero_viaggio(String numero_viaggio) {
		this.numero_viaggio = numero_viaggio;
	}
	public boolean isDa_el_fp()
	{
		return da_el_fp;
	}
	public void setDa_el_fp(boolean da_el_fp) {
		this.da_el_fp = da_el_fp;
	}
	public Opzione getOpzione()
	{
		return opzione;
	}
	public void setOpzione(Opzione opzione) {
		this.opzione = opzione;
	}
	public Tratta getTratta()
	{
		return tratta;
	}
	public void setTratta(Tratta tratta) {
		this.tratta = tratta;
	}
	public Quantita getQuantita()
	{
		return quantita;
	}
	/**
	 * Recomputes p only when a unit price exists. For example, p_um 12.50 and quantity 4 give p
	 * 50.00. With p_um zero, p is left as it was, so a price set from p_for survives.
	 */
	public void setQuantita(Quantita quantita) {
		this.quantita = quantita;
		if(!p_um.isZero())
			p=p_um.multiply(getQuantita());
	}
	public double getUm()
	{
		return um;
	}
	public void setUm(double um) {
		this.um = um;
	}
	public int getId_ordine() {
		return id_ordine;
	}
	public void setId_ordine(int id_ordine) {
		this.id_ordine = id_ordine;
	}
	public String getT_o() {
		return t_o;
	}
	public void setT_o(String t_o) {
		this.t_o = t_o;
	}
	public String getCodice_riga() {
		return codice_riga;
	}
	public void setCodice_riga(String codice_riga) {
		this.codice_riga = codice_riga;
	}
	public String getDescrizione_riga() {
		return descrizione_riga;
	}
	public void setDescrizione_riga(String descrizione_riga) {
		this.descrizione_riga = descrizione_riga;
	}
	public Money getP_for()
	{
		return p_for;
	}
	/**
	 * A non-zero p_for becomes the row price p outright. A zero p_for leaves p untouched rather
	 * than resetting it.
	 */
	public void setP_for(Money p_for) {
		this.p_for = p_for;
		
		if(!getP_for().isZero())
			p=p_for;
	}
	public Money getP_um()
	{
		return p_um;
	}
	/**
	 * Uses the current quantity, so calling this before setQuantita multiplies by the old value
	 * (zero on a fresh row) until setQuantita recomputes.
	 */
	public void setP_um(Money p_um) {
		this.p_um = p_um;
		if(!getP_um().isZero())
			p=p_um.multiply(getQuantita());
	}
	public Money getP()
	{
		return p;
	}
	/**
	 * Sets p directly, bypassing the p_um/p_for coupling kept by the other setters.
	 */
	public void setP(Money p) {
		this.p = p;
	}
	public void setP_tot_ordine(Money p_tot)
	{
		this.p_tot=p_tot;
	}
	public Money getP_tot_ordine()
	{
		return p_tot;
	}
	/**
	 * Computed fresh on each call instead of reading p, with a non-zero p_for taking priority. For
	 * example, p_for 0, p_um 3 and quantity 10 give 30, while p_for 80 gives 80 whatever the unit
	 * price.
	 */
	public Money getP_tot_riga()
	{
	 if(getP_for().isZero())
		 return getP_um().multiply(getQuantita());
	 else
		return getP_for();
	}
	public int getId_fa_righe_old()
	{
		return id_fa_righe_old;
	}
	public void setId_fa_righe_old(int id_fa_righe_old) {
		this.id_fa_righe_old = id_fa_righe_old;
	}
	public boolean isSel()
	{
		return sel;
	}
	public void setSel(boolean sel) {
		this.sel = sel;
	}
	public String getData_ordine()
	{
		return data_ordine;
	}
	public void setData_ordine(String data_ordine) {
		this.data_ordine = data_ordine;
	}
	public String getNumero_ordine()
	{
		return numero_ordine;
	}
	public void setNumero_ordine(String numero_ordine) {
		this.numero_ordine = numero_ordine;
	}
	public int getId_um()
    {
        return id_um;
    }
    public void setId_um(int id_um) {
        this.id_um = id_um;
    }
	public String getData_ordine_it()
	{
		return fda.gira_data(data_ordine);
	}
	public int getId_viaggio()
	{
		return id_viaggio;
	}
	public void setId_viaggio(int id_viaggio) {
		this.id_viaggio = id_viaggio;
	}
	public String getDesc_breve_viaggio()
	{
		return desc_breve_viaggio;
	}
	public void setDesc_breve_viaggio(String desc_breve_viaggio) {
		this.desc_breve_viaggio = desc_breve_viaggio;
	}
	public String getFatturare_a() {
		return fatturare_a;
	}
	public void setFatturare_a(String fatturare_a) {
		this.fatturare_a = fatturare_a;
	}
	public int getId_fatturare_a() {
		return id_fatturare_a;
	}
	public void setId_fatturare_a(int id_fatturare_a) {
		this.id_fatturare_a = id_fatturare_a;
	}
	public String getCodice_um() {
		return codice_um;
	}
	public void setCodice_um(String codice_um) {
		this.codice_um = codice_um;
	}
	/**
	 * A null code falls back to the default VAT code stored under codice_iva_predefinito in the
	 * shared configuration map.
	 */
	public String getCodice_aliquota() {
		if(codice_aliquota!=null)
			return codice_aliquota;
		else
			return Configurazioni.hm.get("codice_iva_predefinito");
	}
	public void setCodice_aliquota(String codice_aliquota) {
		this.codice_aliquota = codice_aliquota;
	}
	/**
	 * 0 counts as unset. In that case the id is looked up on every call from the default VAT code
	 * in the configuration map.
	 */
	public int getId_aliquota() {
		if(id_aliquota!=0)
			return id_aliquota;
		else
			return f.id_aliquota_da_codice(Configurazioni.hm.get("codice_iva_predefinito"));
	}
	public void setId_aliquota(int id_aliquota) {
		this.id_aliquota = id_aliquota;
	}
	public String getN_oridini_cliente()
	{
		return n_ordini_cliente;
	}
	public void setN_oridini_cliente(String n_ordini_cliente) {
		this.n_ordini_cliente = n_ordini_cliente;
	}
	public String getData_fattura_passiva()
	{
		return data_fattura_passiva;
	}
	public void setData_fattura_passiva(String data_fattura_passiva) {
		this.data_fattura_passiva = data_fattura_passiva;
	}
	public String getNumero_fattura_passiva()
	{
		return numero_fattura_passiva;
	}
	public void setNumero_fattura_passiva(String numero_fattura_passiva) {
		this.numero_fattura_passiva = numero_fattura_passiva;
	}
	public double getKm_viaggio() {
		return km_viaggio;
	}
	public void setKm_viaggio(double km_viaggio) {
		this.km_viaggio = km_viaggio;
	}
/**
 * With da_solo true the row opens and commits its own transaction; with false it runs inside the
 * caller's. A failed insert rolls back in both cases, which also discards the caller's earlier
 * work.
 */
public boolean inserisci(boolean da_solo)
{
	if(da_solo)
		Configurazioni.getIstanza().connessione.start_transaction();
	// Text values are wrapped in single quotes with embedded quotes doubled. id_aliquota goes
	// through its getter so the configured default applies. fatturare_a and nc are written as
	// plain integers even when 0.
	String query_ins="INSERT INTO mtra_ordini_viaggi_righe(id_ordine,tratta_opzione,id_tratta,id_opzione,prezzo_um,quantita,prezzo_for,id_um,id_viaggio,rif_ordine,id_aliquota,id_riga_doc,id_fp,fatturare_a,nc,codice_riga,descrizione_riga ) VALUES ("+
	f.zero_to_null(getId_ordine())+","+
	"'"+(getT_o()==null?null:getT_o().replaceAll("'","''"))+"',"+
	""+f.zero_to_null(getId_tratta())+","+
	""+f.zero_to_null(getId_opzione())+","+
	"'"+getP_um()+"',"+
	"'"+getQuantita()+"',"+
	""+getP_for()+","+
	""+f.zero_to_null(getId_um())+","+
	""+f.zero_to_null(getId_viaggio())+","+
	"'"+(getRif_ordine()==null?null:getRif_ordine().replaceAll("'","''"))+"',"+
	""+getId_aliquota()+","+
	""+f.zero_to_null(getId_riga_documento())+","+
	""+f.zero_to_null(getId_fp())+","+
	""+getId_fatturare_a()+","+
	""+getNc()+","+
	"'"+getCodice_riga().replaceAll("'","''")+"',"+
	"'"+getDescrizione_riga().replaceAll("'","''")+"' "+						
	")";
	// eseguiAggiornamento reports failure as false rather than throwing, so the result is checked
	// explicitly.
	boolean retval=Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_ins);
	if(retval==false)
	{
		MyTrace.log.severe("Inserimento non riuscito");
		Configurazioni.eccezione.gestisci("2.2",null);
		Configurazioni.getIstanza().connessione.rollback();
		return false;
	}
	//ricavo l'id associato alla riga
	String strSQL = "SELECT @@identity FROM mtra_ordini_viaggi_righe";
	ResultSet res  = Configurazioni.getIstanza().connessione.eseguiQuery(strSQL);		
	// Stays 0 if the query returns no row or reading it throws. The row then gets id 0 and the
	// method still returns true.
	int id_inserito=0;
	// If several rows come back, the value from the last one is kept.
	try{
	while (res.next()) 
		id_inserito=res.getInt("@@identity");
	}
	catch(Exception e)
	{
		Funzioni.inviaBugPerEmail(e);
		Funzioni.LogStackTrace(e);
		e.printStackTrace();
	}
	Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
	// The generated key is stored so later modifica, fattura, fpv and elimina calls can target
	// this row by idRiga.
	setId(id_inserito);
	if(da_solo)
		Configurazioni.getIstanza().connessione.commit();
	return true;
}	

/**
 * Only the two prices and the quantity are rewritten, keyed by idRiga, so getId must already hold
 * a saved row. The order's total is refreshed before the change is written to sys_trace.
 */
public boolean modifica(boolean da_solo)
{
	if(da_solo)
		Configurazioni.getIstanza().connessione.start_transaction();
	
		// Values are inserted as their toString output, unquoted.
		String query_mod="Update mtra_ordini_viaggi_righe SET "+
		"prezzo_for="+getP_for()+","+
		"prezzo_um="+getP_um()+","+
		"quantita="+getQuantita()+" "+
		" WHERE idRiga="+getId()+"";
		boolean r_mod=Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_mod);
		if(r_mod==false)
		{
			MyTrace.log.severe("Modifica Riga Ordine non riuscita");
			Configurazioni.eccezione.gestisci("3.2",null);
		    Configurazioni.getIstanza().connessione.rollback();
			return false;
		}
		boolean res_o=true;
		// Only a self-contained call on a row linked to an order reloads that order's rows and
		// recomputes its total. Callers passing da_solo false must refresh the order total
		// themselves.
		if(da_solo&&getId_ordine()!=0){
			Ordine o=new Ordine();
			o.setId(getId_ordine());
			o.seleziona_righe();
			o.aggiornaPrezzoTotale(false);
			
		}
		if(res_o==false)
		{
			MyTrace.log.severe("Modifica Ordine non riuscita");
			Configurazioni.eccezione.gestisci("3.2",null);
		    Configurazioni.getIstanza().connessione.rollback();
			return false;
		}
		
		// Audit record with the operator id, a fixed table label, the row id and the full update
		// text, with quotes doubled so it fits in a SQL literal.
		String q_trace="INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query) VALUES('"+MyDesktopWindow.profilo.id+"','mtra_riga_ordine','"+getId()+"',NOW(),'MOD','"+query_mod.replaceAll("'","''")+"')";
		boolean r_trace=Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);
		if(r_trace==false)
		{
			MyTrace.log.severe("Modifica Riga Ordine  non riuscita per trace");
			Configurazioni.eccezione.gestisci("3.3",null);
			// Here the rollback is issued as a raw ROLLBACK statement instead of the connection's
			// rollback method.
			String q_rollback="ROLLBACK";
		    Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_rollback);
			return false;
		}
		if(da_solo)
			Configurazioni.getIstanza().connessione.commit();
		return true;	
}	
/**
 * Used when the row is invoiced. Besides the prices and quantity it links the row to its document
 * line and fixes the VAT id, which resolves to the default when unset. It neither starts nor
 * commits a transaction, so the caller owns it; on failure it still rolls back.
 */
public boolean fattura()
{
		
		String query_mod="Update mtra_ordini_viaggi_righe SET "+
		"id_riga_doc="+f.zero_to_null(getId_riga_documento())+","+
		"id_aliquota="+getId_aliquota()+","+
		"prezzo_for="+getP_for()+","+
		"prezzo_um="+getP_um()+","+
		"quantita="+getQuantita()+" "+
		" WHERE idRiga="+getId()+"";
		boolean r_mod=Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_mod);
		if(r_mod==false)
		{
			MyTrace.log.severe("Modifica Riga Ordine non riuscita");
			Configurazioni.eccezione.gestisci("3.2",null);
			Configurazioni.getIstanza().connessione.rollback();
			return false;
		}
		
		String q_trace="INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query) VALUES('"+MyDesktopWindow.profilo.id+"','mtra_riga_ordine','"+getId()+"',NOW(),'MOD','"+query_mod.replaceAll("'","''")+"')";
		boolean r_trace=Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);
		if(r_trace==false)
		{
			MyTrace.log.severe("Modifica Fattura Attiva non riuscita per trace");
			Configurazioni.eccezione.gestisci("3.3",null);
			Configurazioni.getIstanza().connessione.rollback();
			return false;
		}
		return true;	
}
/**
 * Rewrites VAT id, quantity and the id_fp link, then writes the audit record. It opens no
 * transaction of its own, and either failure issues a raw ROLLBACK.
 */
public boolean fpv()
{
		
		// The VAT id is written inside quotes here, unlike in fattura.
		String query_mod="Update mtra_ordini_viaggi_righe SET "+
		"id_aliquota='"+getId_aliquota()+"',"+
		"quantita="+getQuantita()+","+
		"id_fp="+f.zero_to_null(getId_fp())+" "+
		" WHERE idRiga="+getId()+"";
		boolean r_mod=Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_mod);
		if(r_mod==false)
		{
			MyTrace.log.severe("Modifica Riga Ordine non riuscita");
			Configurazioni.eccezione.gestisci("3.2",null);
			String q_rollback="ROLLBACK";
		    Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_rollback);
			return false;
		}
		
		String q_trace="INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query) VALUES('"+MyDesktopWindow.profilo.id+"','mtra_riga_ordine','"+getId()+"',NOW(),'MOD','"+query_mod.replaceAll("'","''")+"')";
		boolean r_trace=Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);
		if(r_trace==false)
		{
			MyTrace.log.severe("Modifica Fattura Attiva non riuscita per trace");
			Configurazioni.eccezione.gestisci("3.3",null);
			String q_rollback="ROLLBACK";
		    Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_rollback);
			return false;
		}
		return true;	
}
/**
 * Deletes by idRiga with no audit record and no transaction handling. It returns the raw update
 * result.
 */
public boolean elimina()
{
	String q="DELETE FROM mtra_ordini_viaggi_righe where idRiga="+getId();
	return Configurazioni.getIstanza().connessione.eseguiAggiornamento(q);
}	
/**
 * Loads the row whose id is already set. The LEFT JOIN supplies the VAT code text alongside its
 * id. If no row matches, every field keeps its previous value.
 */
public void seleziona() {
	String query_seleziona="select mtra_ordini_viaggi_righe.*, conf_aliquote_iva.codice as codice_aliquota "+
	" from mtra_ordini_viaggi_righe  LEFT JOIN conf_aliquote_iva on mtra_ordini_viaggi_righe.id_aliquota=conf_aliquote_iva.idAliquota "+
	" where idRiga="+getId();
	ResultSet res  = Configurazioni.getIstanza().connessione.eseguiQuery(query_seleziona);		
	try{
	res.getMetaData();
	while (res.next()) {
		setId_tratta(res.getInt("id_tratta"));
		setId_opzione(res.getInt("id_opzione"));
		setId_ordine(res.getInt("id_ordine"));
		// Loading order matters for p. After setP_um and setP_for, setQuantita runs last, so a row
		// with a non-zero prezzo_um ends with p equal to prezzo_um times quantita. p equals
		// prezzo_for only when prezzo_um is zero.
		setP_um(new Money(res.getDouble("prezzo_um")));
		setP_for(new Money(res.getDouble("prezzo_for")));
		setT_o(res.getString("tratta_opzione"));
		setQuantita(new Quantita(res.getDouble("quantita")));
		setId_riga_documento(res.getInt("id_riga_doc"));
		setId_um(res.getInt("id_um"));
		setId_viaggio(res.getInt("id_viaggio"));
		setRif_ordine(res.getString("rif_ordine"));
		setId_aliquota(res.getInt("id_aliquota"));
		setCodice_aliquota(res.getString("codice_aliquota"));
		setId_fatturare_a(res.getInt("fatturare_a"));
		setCodice_riga(res.getString("codice_riga"));
		setDescrizione_riga(res.getString("descrizione_riga"));
		setNc(res.getInt("nc"));
		}
	}
	catch(Exception e)
	{
		// Any exception while reading is reported and logged, not rethrown, and the row stays
		// partly filled.
		Funzioni.inviaBugPerEmail(e);
		Funzioni.LogStackTrace(e);
		e.printStackTrace();
	}
	// The result set is closed on both the normal and the error path.
	Configurazioni.getIstanza().connessione.ChiudiResultSet(res);		
}
/**
 * The where argument is appended verbatim after the joins, so it must carry its own WHERE keyword
 * and conditions. When several rows match, the object ends up holding the last one.
 */
public void seleziona_da_riga_fattura(String where) {
	String query_seleziona="Select mtra_ordini_viaggi_righe.*,mtra_ordini.id_ordine,mtra_ordini.numero_ordine,"+
	" mtra_ordini.anno,mtra_ordini.data_ordine  FROM mtra_ordini_viaggi_righe "+
	" LEFT JOIN mtra_ordini ON mtra_ordini_viaggi_righe.id_ordine=mtra_ordini.id_ordine ";
	query_seleziona+=" "+where;
	ResultSet res  = Configurazioni.getIstanza().connessione.eseguiQuery(query_seleziona);		
	try{
	res.getMetaData();
	while (res.next()) {
		setId(res.getInt("idRiga"));
		setId_tratta(res.getInt("id_tratta"));
		setId_opzione(res.getInt("id_opzione"));
		setId_ordine(res.getInt("id_ordine"));
		setP_um(new Money(res.getDouble("prezzo_um")));
		setP_for(new Money(res.getDouble("prezzo_for")));
		setT_o(res.getString("tratta_opzione"));
		setQuantita(new Quantita(res.getDouble("quantita")));
		setId_riga_documento(res.getInt("id_riga_doc"));
		setId_um(res.getInt("id_um"));
		setRif_ordine(res.getString("rif_ordine"));
		// Builds a display order number as number and year joined by a slash. getInt turns a
		// missing order, which the LEFT JOIN allows, into 0/0.
		setNumero_ordine(res.getInt("numero_ordine")+"/"+res.getInt("anno"));
		setData_ordine(res.getString("data_ordine"));
		setCodice_riga(res.getString("codice_riga"));
		setDescrizione_riga(res.getString("descrizione_riga"));
		}
	}
	catch(Exception e)
	{
		Funzioni.inviaBugPerEmail(e);
		Funzioni.LogStackTrace(e);
		e.printStackTrace();
	}
	Configurazioni.getIstanza().connessione.ChiudiResultSet(res);		
}
	/**
	 * t_o must be non-null. "T" loads the route and "O" loads the option by their stored ids; any
	 * other value loads nothing.
	 */
	public void seleziona_dettagli()
	{
		if(getT_o().equals("T"))
		{
			setTratta(new Tratta());
			getTratta().seleziona(getId_tratta());
		}
		if(getT_o().equals("O"))
		{
			setOpzione(new Opzione());
			getOpzione().seleziona(getId_opzione());
		}
	}
/**
 * Nine columns, indexes 0 to 8; any other index yields an empty string. When nc is 1 the three
 * price columns show negated amounts, while the stored values stay unchanged.
 */
public Object getColValueRiga(int col) {
	String retVal="";
	switch (col) {
		case 0:
		retVal=getT_o();
		break;
		case 1:
		retVal=getCodice_riga();
		break;
		case 2:
		retVal=getDescrizione_riga();
		break;
		case 3:
		retVal=f.formattaNumero(""+getQuantita(),"#0.000");
		break;
		case 4:
		retVal=getCodice_um();
			break;	
		case 5:
		if(getNc()==1)
		retVal=""+getP_um().negate();
		else
			retVal=""+getP_um();
		break;
		case 6:
		if(getNc()==1)
			retVal=""+getP_for().negate();
		else
		retVal=""+getP_for();
		break;
		case 7:
		if(getNc()==1)
			retVal=""+getP().negate();
		else	
		retVal=""+getP();
		break;
		case 8:
		retVal=getFatturare_a();
		break;
		default:
		retVal="";
	}
	return retVal;
}
/**
 * Ten columns, indexes 0 to 9, led by the order number. Prices are shown as stored, with no nc
 * negation.
 */
Object getColValue(int col) {
	String retVal="";
	switch (col) {
		case 0:
		retVal=getNumero_ordine();
		break;
		case 1:
		retVal=getFatturare_a();
		break;
		case 2:
		retVal=getT_o();
		break;
		case 3:
		retVal=getCodice_riga();
		break;
		case 4:
		retVal=getDescrizione_riga();
		break;
		case 5:
		retVal=f.formattaNumero(""+getQuantita(),"#0.000");
		break;
		case 6:
		retVal=getCodice_um();
			break;	
		case 7:
		retVal=""+getP_um();
		break;
		case 8:
		retVal=""+getP_for();
		break;
		case 9:
		retVal=getP().toString();
		break;
		default:
		retVal="";
	}
	return retVal;
}
/**
 * Column 0 returns a Boolean for a selection cell; the others return strings. o_v must be
 * non-null. "o" shows client order numbers and the first pickup date, "v" shows the trip number
 * and date, and any other value leaves columns 2 and 3 empty.
 */
public Object getColValueGiacenza(int col,String o_v) {
	String retVal="";
	switch (col) {
		case 0:   
			if(isSel()) return Boolean.TRUE;
		    else return Boolean.FALSE;
		case 1:
			retVal=""+getNumero_ordine();
		break;
		case 2:
			if(o_v.equals("o"))
			retVal=""+getN_oridini_cliente();
			if(o_v.equals("v"))
				retVal=""+getNumero_viaggio();
		break;
		case 3:
			if(o_v.equals("o"))
			retVal=""+fda.gira_data(getData_prima_presa());
		   	if(o_v.equals("v"))
       		retVal=""+getData_viaggio_it();
		break;
		case 4:
			retVal=""+getT_o();
		break;
		case 5:
			retVal=""+getT_o()+": "+getCodice_riga();
		break;
		case 6:
			retVal=f.formattaNumero(""+getQuantita(),"#0.000");
		break;
		case 7:
			retVal=""+getP_um();
		break;
		case 8:
			retVal=""+getP_for();
		break;
		// Uses the freshly computed row total, which prefers p_for, rather than the stored p.
		case 9:
			retVal=""+getP_tot_riga();
		break;
		case 10:
			retVal=""+getNote();
		break;
		default:
		retVal="";
	}
	return retVal;
}
/**
 * Column 0 combines the trip number and its converted date into one label. Column 7 uses the VAT
 * code with its configured fallback.
 */
Object getColValueRigaFP(int col) {
	String retVal="";
	switch (col) {
		case 0:
		retVal="Viaggio N° "+getNumero_viaggio()+" del "+fda.gira_data(getData_viaggio());
		break;
		case 1:
		retVal=getDescrizione_riga();
		break;
		case 2:
		retVal=f.formattaNumero(""+getQuantita(),"#0.000");
		break;
		case 3:
		retVal=getCodice_um();
		break;	
		case 4:
		retVal=""+getP_um();
		break;
		case 5:
		retVal=""+getP_for();
		break;
		case 6:
		retVal=""+getP();
		break;
		case 7:
		retVal=""+getCodice_aliquota();
		break;
		default:
		retVal="";
	}
	return retVal;
}
/**
 * Column 0 returns a Boolean for selection, and column 1 combines the supplier invoice number and
 * its converted date.
 */
Object getColValueRigaSFP(int col) {
	String retVal="";
	switch (col) {
		case 0:
		if(isSel()) return Boolean.TRUE;
	    else return Boolean.FALSE;
		case 1:
		retVal=getNumero_fattura_passiva()+" del "+fda.gira_data(getData_fattura_passiva());
		break;
		case 2:
		retVal="Viaggio N° "+getNumero_viaggio()+" del "+fda.gira_data(getData_viaggio());
		break;
		case 3:
		retVal=getDescrizione_riga();
		break;
		case 4:
		retVal=""+getP();
		break;
		case 5:
		retVal=""+getCodice_aliquota();
		break;
		default:
		retVal="";
	}
	return retVal;
}
}
