/*
 * Represents one row of the partite table, plus display fields that other code fills in (document
 * date and number, descriptions). seleziona loads the row by id. inserisciPartita, modificaPartita
 * and eliminaPartita write it through the shared connection from Configurazioni, check each
 * statement, and finish with a sys_trace audit row. When tipo_partita is "S" they also keep the
 * partite_rif link and settle or unsettle the Scadenza held in s_che_saldo. The da_solo flag
 * decides whether a write method opens and commits its own transaction or runs inside one the
 * caller has already started. getColValue and getColValueConti turn the entry into cell strings
 * for two table layouts.
 */
package tellebex.primanota;

import anagrafiche.clienti_fornitori.Anagrafica;

import tellebex.MyDesktopWindow;
import tellebex.configurazioni.Configurazioni;
import tellebex.scadenziario.Scadenza;

import java.math.BigDecimal;
import java.sql.ResultSet;

import utils.Funzioni;
import utils.FunzioniDate;
import utils.Money;
import utils.MyTrace;

public class Partita{

    /**
     * id is the partite primary key, set by seleziona or read back after an insert. id_p_rif is
     * the id_pc of the partite_rif row in which this entry is the id_ps side, and is used only
     * when tipo_partita is "S". A value of 0 means no link.
     */
    private int id, id_registro,segno, id_p_rif, id_anagrafica, num_reg, protocollo_iva, id_conto_cf;
    /**
     * Both amounts start at zero. An insert with a zero importo writes nothing, and a modify with
     * a zero importo deletes the row instead.
     */
    private  Money importo=new Money(BigDecimal.ZERO), tot_che_saldo = new Money(BigDecimal.ZERO);
    private String tipo_cf,  tipo_partita, note, anno_prot, codice_cf, ragione_sociale_cf, descrizione_cc, data_doc, protocollo, documento, descrizione, cd_conto_cf;
    private Anagrafica anagrafica;
    /**
     * Only stored and returned here; none of the write methods read it.
     */
    private boolean da_eliminare=false;
    /**
     * The scadenza this entry settles. The caller may set it before a write; eliminaPartita loads
     * it through seleziona_scadenza_saldata when it is still null.
     */
    private Scadenza s_che_saldo;
    private Funzioni ff = new Funzioni();
    private FunzioniDate fda = new FunzioniDate();
    boolean fittizia = false;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTipo_cf() {
        return tipo_cf;
    }

    public void setTipo_cf(String tipo_cf) {
        this.tipo_cf = tipo_cf;
    }

    public Anagrafica getAnagrafica() {
        return anagrafica;
    }

    public void setAnagrafica(Anagrafica anagrafica) {
        this.anagrafica = anagrafica;
    }

    public int getNum_reg() {
        return num_reg;
    }

    public void setNum_reg(int num_reg) {
        this.num_reg = num_reg;
    }

    public int getProtocollo_iva() {
        return protocollo_iva;
    }

    public void setProtocollo_iva(int protocollo_iva) {
        this.protocollo_iva = protocollo_iva;
    }

    public int getId_anagrafica() {
        return id_anagrafica;
    }

    /**
     * Besides storing the id, this builds a fresh Anagrafica and loads it with seleziona_da_id.
     * Every call therefore costs a further lookup, including the one made for each row read in
     * seleziona. Columns 1 to 4 of getColValue read from the loaded object.
     */
    public void setId_anagrafica(int id_anagrafica) {
        this.id_anagrafica = id_anagrafica;
        Anagrafica c=new Anagrafica();
        c.seleziona_da_id(id_anagrafica);
        setAnagrafica(c);
    }

    public int getId_registro() {
        return id_registro;
    }

    public void setId_registro(int id_registro) {
        this.id_registro = id_registro;
    }
    
    
    public Money getImporto() {
        return importo;
    }

    public void setImporto(Money importo) {
        this.importo = importo;
    }

    public int getSegno() {
        return segno;
    }

    public void setSegno(int segno) {
        this.segno = segno;
    }

    public String getTipo_partita() {
        return tipo_partita;
    }

    public void setTipo_partita(String tipo_partita) {
        this.tipo_partita = tipo_partita;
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

    public Money getTot_che_saldo() {
        return tot_che_saldo;
    }

    public void setTot_che_saldo(Money tot_che_saldo) {
        this.tot_che_saldo = tot_che_saldo;
    }

    public int getId_p_rif() {
        return id_p_rif;
    }

    public void setId_p_rif(int id_p_rif) {
        this.id_p_rif = id_p_rif;
    }

    public boolean isDa_eliminare() {
        return da_eliminare;
    }

    public void setDa_eliminare(boolean da_eliminare) {
        this.da_eliminare = da_eliminare;
    }

    public String getDescrizione_cc() {
        return descrizione_cc;
    }

    public void setDescrizione_cc(String descrizione_cc) {
        this.descrizione_cc = descrizione_cc;
    }
    /**
     * Returns data_doc passed through fda.gira_data for display, while getData_doc returns the
     * stored form. getColValueConti column 0 uses this one.
     */
    public String getData_docIT() {
        return fda.gira_data(data_doc);
    }

    public String getData_doc() {
        return data_doc;
    }

    public void setData_doc(String data_doc) {
        this.data_doc = data_doc;
    }

    public String getDocumento() {
        return documento;
    }

    public void setDocumento(String documento) {
        this.documento = documento;
    }

    public String getProtocollo() {
        return protocollo;
    }

    public void setProtocollo(String protocollo) {
        this.protocollo = protocollo;
    }

    
    public String getDescrizione() {
        return descrizione;
    }

    public void setDescrizione(String descrizione) {
        this.descrizione = descrizione;
    }

    public Scadenza getS_che_saldo() {
        return s_che_saldo;
    }

    public void setS_che_saldo(Scadenza s_che_saldo) {
        this.s_che_saldo = s_che_saldo;
    }
    
    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getAnno_prot() {
        return anno_prot;
    }

    public void setAnno_prot(String anno_prot) {
        this.anno_prot = anno_prot;
    }

    public String getCd_conto_cf() {
        return cd_conto_cf;
    }

    public void setCd_conto_cf(String cd_conto_cf) {
        this.cd_conto_cf = cd_conto_cf;
    }

    public int getId_conto_cf() {
        return id_conto_cf;
    }

    public void setId_conto_cf(int id_conto_cf) {
        this.id_conto_cf = id_conto_cf;
    }

    public boolean isFittizia() {
        return fittizia;
    }

    public void setFittizia(boolean fittizia) {
        this.fittizia = fittizia;
    }
    
    /**
     * Reads partite_rif for rows where this entry is id_ps and copies id_pc into id_p_rif. With
     * several rows the last one read wins; with none, id_p_rif keeps its old value. Afterwards
     * s_che_saldo is always replaced by a new Scadenza loaded through the id_partita_saldo filter.
     * getId must be set before calling.
     */
    public void seleziona_scadenza_saldata(){
        String query = "Select * from partite_rif where id_ps=" +getId()+" ";                
        try {
            ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query);
            while(res.next()){
                setId_p_rif(res.getInt("id_pc"));
            }
            Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
        } catch (Exception e) {
            MyTrace.log.severe("Seleziona Partita rif non riuscito");
            Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
            Configurazioni.eccezione.gestisci("4.2",null);
        }
        // This second step runs even when the partite_rif query above failed and was only
        // reported.
        String where = " WHERE scadenze_partite_rif.id_partita_saldo="+getId();
        setS_che_saldo(new Scadenza());
        getS_che_saldo().seleziona_scadenza_saldata(where);
    }

    /**
     * Loads the row whose idpartite equals getId(), so the id must be set first. If no row
     * matches, every field keeps its previous value. Only the partite columns and the joined code
     * and company name are filled; document and description fields are left untouched.
     */
    public void seleziona(){
        String query="";
        query = "SELECT partite.*,anag_anagrafica.codice as codice,anag_anagrafica.ragione_sociale as ragione_sociale "+
                " fROM partite " +
                " LEFT JOIN anag_anagrafica ON partite.id_anagrafica=anag_anagrafica.idanagrafica " +
                " WHERE idpartite="+getId()+" ";
        try {
            ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query);
            while(res.next()){
                setId(res.getInt("idpartite"));
                setId_registro(res.getInt("id_registro"));
                setTipo_cf(res.getString("tipo_cf"));
                setSegno(res.getInt("segno"));
                // This call also loads the Anagrafica, one extra query per row.
                setId_anagrafica(res.getInt("id_anagrafica"));
                // The stored amount is read as a double and wrapped in Money.
                setImporto(new Money(res.getDouble("importo")));
                setTipo_partita(res.getString("tipo_partita"));
                setRagione_sociale_cf(res.getString("ragione_sociale"));
                setCodice_cf(res.getString("codice"));
            }
            Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
        } catch (Exception e) {
            MyTrace.log.severe("Seleziona Partita non riuscito");
            Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
            Configurazioni.eccezione.gestisci("4.2",null);
        }
    }

    /**
     * The steps run in this order: insert into partite, read back the generated id, then for type
     * "S" with a link write partite_rif and settle the scadenza, then write the trace row. Any
     * failure rolls back, reports an error code and returns false. A zero importo returns true
     * with no write at all. With da_solo false no transaction is started or committed here, but
     * failures still call rollback on the shared connection.
     */
    public boolean inserisciPartita(boolean da_solo){
        if (!getImporto().isZero()){
            if(da_solo)Configurazioni.getIstanza().connessione.start_transaction();
            String query_ins="INSERT INTO partite(id_registro,tipo_cf,id_anagrafica,segno,importo,tipo_partita) VALUES " +
                "('"+getId_registro()+"', " +
                "'"+getTipo_cf()+"', " +
                ""+ff.zero_to_null(getId_anagrafica())+", " +
                "'"+getSegno()+"', " +
                "'"+getImporto()+"', " +
                "'"+getTipo_partita()+"')";
            boolean r_ins = Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_ins);
            if (!r_ins){
                Configurazioni.getIstanza().connessione.rollback();
                MyTrace.log.severe("Inserimento partita non riuscito");
                Configurazioni.eccezione.gestisci("2.2", null);
                return false;
            }
            else
                setId(Configurazioni.getIstanza().connessione.id_inserito("partite"));
            // tipo_partita must be set before inserting; a null value throws here.
            if(getTipo_partita().equals("S") && getId_p_rif()!=0){
                // Links the referenced entry (id_pc) to the new one (id_ps).
                // seleziona_scadenza_saldata later reads this same row back.
                String q_rif = "INSERT into partite_rif(id_pc,id_ps) VALUES (" + getId_p_rif() + "," + getId() + ") ";
                boolean r_rif = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_rif);
                if (!r_rif) {
                    Configurazioni.getIstanza().connessione.rollback();
                    MyTrace.log.severe("Inserimento partita non riuscito per partite rif");
                    Configurazioni.eccezione.gestisci("2.2", null);
                    return false;
                }
                //si salda la scadenza
                boolean res_saldo = true;
                // If no scadenza was attached, settling is skipped and res_saldo stays true, so
                // the insert still succeeds.
                if(getS_che_saldo()!=null){
                    // The scadenza is tied to the new partite id before saldaScadenza runs.
                    getS_che_saldo().setId_partita_s(getId());
                    res_saldo = getS_che_saldo().saldaScadenza(false);
                }
                if(!res_saldo){
                    Configurazioni.getIstanza().connessione.rollback();
                    MyTrace.log.severe("Inserimento partite non riuscito per aldo scadenza");
                    Configurazioni.eccezione.gestisci("2.2", null);
                    return false;
                }
            }
            // The audit row stores the insert statement itself as text. Each single quote is
            // doubled so it fits inside the quoted literal; for example, 'S' becomes ''S''. The
            // operator id comes from MyDesktopWindow.profilo.
            String q_trace = "INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query)" +
                    " VALUES('" + MyDesktopWindow.profilo.id + "','partite','" + getId() + "',NOW(),'INS','" + query_ins.replaceAll("'", "''") + "')";
            boolean r_trace = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);
            if (!r_trace) {
                Configurazioni.getIstanza().connessione.rollback();
                MyTrace.log.severe("Inserimento  partita non riuscito per trace");
                Configurazioni.eccezione.gestisci("2.3", null);
                return false;
            }
            // Commits only when this method opened the transaction; otherwise the caller must
            // commit.
            if(da_solo) Configurazioni.getIstanza().connessione.commit();

            return true;
            
        }
        return true;
    }

    /**
     * A non-zero importo updates only segno, importo and id_anagrafica; the register and the types
     * stay unchanged. The scadenza is settled again only when the type is "S", id_p_rif is
     * non-zero and s_che_saldo is set. No partite_rif row is written here. A zero importo hands
     * over to eliminaPartita with the same da_solo, so setting the amount to zero removes the
     * entry.
     */
    public boolean modificaPartita(boolean da_solo){
        if(!getImporto().isZero()){
            if(da_solo) Configurazioni.getIstanza().connessione.start_transaction();
            String query_mod = "UPDATE  partite  SET " +
                        " segno='"+getSegno()+"'," +
                        " importo='"+getImporto()+"'," +
                        " id_anagrafica="+ff.zero_to_null(getId_anagrafica())+" " +
                        " WHERE idpartite='"+getId()+"'";
                boolean r_mod = Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_mod);
                if(!r_mod){
                    MyTrace.log.severe("Modifica  partita  non riuscita");
                    Configurazioni.eccezione.gestisci("3.2", null);
                    Configurazioni.getIstanza().connessione.rollback();
                    return false;
                }                
                boolean res_saldo = true;
                // tipo_partita must be non-null here, as in the insert.
                if(getTipo_partita().equals("S") && getId_p_rif()!=0 && getS_che_saldo()!=null){
                    getS_che_saldo().setId_partita_s(getId());
                    res_saldo = getS_che_saldo().saldaScadenza(false);
                }
                if(!res_saldo){
                    Configurazioni.getIstanza().connessione.rollback();
                    MyTrace.log.severe("Modifica  partita  non riuscita per saldo scadenza");
                    Configurazioni.eccezione.gestisci("2.2", null);
                    return false;
                }
                String q_trace = "INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query)" +
                        " VALUES('" + MyDesktopWindow.profilo.id + "','partite','" + getId() + "',NOW(),'MOD','" + query_mod.replaceAll("'", "''") + "')";
                boolean r_trace = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);
                if (!r_trace) {
                    MyTrace.log.severe("Modifica  partita non riuscita per trace");
                    Configurazioni.eccezione.gestisci("3.3", null);
                    Configurazioni.getIstanza().connessione.rollback();
                    return false;
                }
                if(da_solo) Configurazioni.getIstanza().connessione.commit();
                return true;
        }
        else
            return eliminaPartita(da_solo);

    }

    /**
     * Removes every partite_rif row in which this entry is the id_ps side. On failure it already
     * rolls back and reports, and the caller then rolls back and reports again.
     */
    private boolean elimina_riferimento(){
        String sql = "DELETE FROM partite_rif where id_ps="+getId();
        boolean r_del=Configurazioni.getIstanza().connessione.eseguiAggiornamento(sql);
        if(!r_del){
            Configurazioni.getIstanza().connessione.rollback();
            MyTrace.log.severe("Elimina riferimento  non riuscito");
            Configurazioni.eccezione.gestisci("2.2", null);
            return false;
        }
        return true;
    }
    
    /**
     * The steps run in this order: unsettle the scadenza (type "S" only), remove the partite_rif
     * link, delete the partite row, write the DEL trace. Each failure rolls back and returns
     * false. For type "S" with no scadenza attached, seleziona_scadenza_saldata loads one first,
     * which also overwrites id_p_rif from the database.
     */
    public boolean eliminaPartita(boolean da_solo){
        if(da_solo) Configurazioni.getIstanza().connessione.start_transaction();
        boolean res1=true, res2=true;
        // tipo_partita must be set; this also applies when modificaPartita forwards a zero amount
        // here.
        if(getTipo_partita().equals("S")){
            if(getS_che_saldo()==null)
                seleziona_scadenza_saldata();
            res1 = getS_che_saldo().dissaldaScadenza(false);
        }
        if(!res1){
            Configurazioni.getIstanza().connessione.rollback();
            MyTrace.log.severe("Inserimento scadenza_partite_rif  non riuscito");
            Configurazioni.eccezione.gestisci("2.2", null);
            return false;
        }
        
        // Runs for every type, not only "S"; an entry without links simply has no partite_rif rows
        // to match.
        res2 = elimina_riferimento();
        if(!res2){
            Configurazioni.getIstanza().connessione.rollback();
            MyTrace.log.severe("Elimina partita  non riuscito per partite_rif");
            Configurazioni.eccezione.gestisci("2.2", null);
            return false;
        }
        
        // The id is written as a quoted literal here, as in the update.
        String query_del = "DELETE FROM partite WHERE idpartite='"+getId()+"'";
        boolean r_del=Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_del);
        if(!r_del){
            MyTrace.log.severe("Elimina partita non riuscita");
            Configurazioni.eccezione.gestisci("3.5", null);
            Configurazioni.getIstanza().connessione.rollback();
            return false;
        }

        String q_trace = "INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query)" +
                " VALUES('"+MyDesktopWindow.profilo.id+"','partite','"+getId()+"',NOW(),'DEL','"+query_del.replaceAll("'","''")+"')";
        boolean r_trace = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);
        if(!r_trace){
            MyTrace.log.severe("Elimina Partita non riuscita per trace");
            Configurazioni.eccezione.gestisci("3.6",null);
            Configurazioni.getIstanza().connessione.rollback();
            return false;
        }
        if(da_solo) Configurazioni.getIstanza().connessione.commit();
        return true;
    }

    /**
     * Cell values for the eight PartiteTableModel columns, always returned as a String. Columns 1
     * to 4 read the Anagrafica loaded by setId_anagrafica and give "" when it is null. Column 3
     * puts "C" before the code, column 5 formats the amount and column 6 renders segno through
     * ff.string_segno. An exception is logged and reported, and the value built so far (usually
     * "") is returned.
     */
    Object getColValue(int col) {
        String retVal = "";
        try{
            switch (col) {
                case 0:              //cf
                    retVal = getTipo_cf();
                    break;
                case 1:              //conto cf
                    if (getAnagrafica() != null)
                        retVal = getAnagrafica().getConto_appartenenza_codice();
                    else
                        retVal="";

                    // Writes to standard output every time this cell is rendered.
                    System.out.println("RETVAL"+retVal);
                    break;
                case 2:             //desc conto
                    if (getAnagrafica() != null)
                        retVal = getAnagrafica().getConto_appartenenza_descrizione();
                    else
                        retVal="";
                    break;
                case 3:             //cod. cliente/fornitore
                    if (getAnagrafica() != null)
                        retVal = "C"+getAnagrafica().getCodice();
                    else
                        retVal="";
                    break;
                case 4:             //ragione sociale c/f
                    if (getAnagrafica() != null)
                        retVal = getAnagrafica().getRagione_sociale();
                    else
                        retVal="";
                    break;
                case 5:             //importo partita
                    retVal = ff.formattaNumero(""+getImporto());
                    break;
				case 6:
                    retVal = ff.string_segno(getSegno(),0);
                    break;
				case 7:
                    retVal = getTipo_partita();
                    break;
                default:
                    retVal = "";
                    break;
            }
        }catch(Exception err){
            MyTrace.log.severe("getColValue() ECCEZIONE");err.printStackTrace();
            Funzioni.inviaBugPerEmail(err);
            Funzioni.LogStackTrace(err);
        }
        return retVal;
    }
    
    /**
     * Cell values for a seven-column account listing. The amount appears in column 2 only when
     * segno is 1 and in column 3 only when segno is 2. For example, importo 100 with segno 2 gives
     * "" in column 2 and the formatted 100 in column 3. Other segno values leave both columns
     * empty.
     */
    Object getColValueConti(int col) {
        String retVal = "";
        switch (col) {
            case 0:             //data doc
                retVal = getData_docIT();
                break;
            case 1:             //descrizione
                retVal = getDescrizione();
                break;
            case 2:             //dare
            {
                if (getSegno() == 1) {
                    retVal = ff.formattaNumero("" + getImporto());
                } else {
                    retVal = "";
                }
                break;
            }
            case 3:             //avere
                if (getSegno() == 2) {
                    retVal = ff.formattaNumero("" + getImporto());
                } else {
                    retVal = "";
                }
                break;
            case 4:             //descrizione cc
                retVal = getDescrizione_cc();
                break;
            case 5:      //protocollo iva della registrazione
            {
                // Loads the registration again for every render of this cell, then joins its IVA
                // protocol and protocol year with a slash.
                Registrazione r = new Registrazione();
                r.seleziona(getId_registro());
                retVal = r.getProtocollo_iva() + "/"+r.getAnno_prot();
                break;
            }
            case 6: //numero documento
            {
                // Both an empty string and the literal text "null" count as no document. documento
                // itself must not be null, or this line throws.
                if (getDocumento().equals("null") || getDocumento().equals("")) {
                    retVal = "";
                } else {
                    // The document number is joined to the year taken from data_doc by fda.anno,
                    // so documento "15" gives "15/" followed by that year.
                    retVal = getDocumento() + "/"+fda.anno(getData_doc());
                }
                break;
            }
            default:
                retVal = "";
                break;
        }


        return retVal;
    }

   
}
