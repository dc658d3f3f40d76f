/*
 * Holds the values of one mmag_magazzino row, together with its Articolo, linked DDI and supplier
 * labels, and writes that row back to the database. Insert, update and delete each build one SQL
 * statement from the getters and run it on the shared connection from Configurazioni. Each then
 * adds a sys_trace row recording the operator, the row id, the action and the statement text; a
 * failure at either step rolls back and returns false. The da_solo flag decides whether the method
 * opens and commits its own transaction or leaves that to the caller. The getColValue methods
 * render the same object as cells for several table layouts.
 */
package magazzino.magazzino;

import tellebex.MyDesktopWindow;
import tellebex.configurazioni.Configurazioni;

import java.math.BigDecimal;

import magazzino.DA_CANCELLARE_ddi.DA_CANCELLARE_DDI;
import magazzino.articoli.Articolo;
import magazzino.giacenze.DA_CANCELLARE_InsiemeMovimenti;

import utils.Funzioni;
import utils.FunzioniDate;
import utils.Money;
import utils.MyTrace;
import utils.Quantita;

public class DA_CANCELLARE_OggettoMagazzino {
    /**
     * Placeholder date used until one is set; getData_acquisto returns the same text for null, so
     * the SQL builders always have a date string to quote.
     */
    private String data_acquisto= "0000-00-00";
    private int id, id_articolo; 
    /**
     * 0 marks an unset link. On save, all of these but id_magazzino_kit and nrColli pass through
     * zero_to_null; those two are written as plain numbers.
     */
    private int id_ddi,id_ddu,id_magazzino_kit,idkit,nrColli,id_aliquota,id_produzione;
    private int id_ordine_for;
    /**
     * Amounts start at zero rather than null, so isZero checks in the table model and SQL
     * concatenation work on a freshly built object.
     */
    private Money prezzo_acquisto = new Money(BigDecimal.ZERO);
    private Quantita quantita = new Quantita(BigDecimal.ZERO);
    private Quantita q_in_arrivo = new Quantita(BigDecimal.ZERO);
    private Quantita q_presa = new Quantita(BigDecimal.ZERO);
    private Quantita q_in_uscita = new Quantita(BigDecimal.ZERO);
    private String codice_aliquota;
    private String rs_fornitore;
    private String codice_fornitore;
    private String string_ordine_for,string_ddi_for;

    /**
     * Not initialised here, so every getColValue column that reads article data needs it set first
     * or throws NullPointerException.
     */
    private Articolo a;

    private DA_CANCELLARE_InsiemeMovimenti insieme_m;
    /**
     * Created eagerly so getColValueProduzione can read document numbers even from an object that
     * never had a DDI assigned.
     */
    private DA_CANCELLARE_DDI ddi = new DA_CANCELLARE_DDI();
    /**
     * Selection flag, returned as the Boolean column 0 by getColValueGiacenza and
     * getColValueScelta.
     */
    private boolean sel = false;
    private boolean da_eliminare = false;
    private Funzioni f=new Funzioni();
    private FunzioniDate fda=new FunzioniDate();

    public DA_CANCELLARE_OggettoMagazzino() {
    }

    
    public String getData_acquisto() {
        if(data_acquisto==null) {
            return "0000-00-00";
        } else {
            return data_acquisto;
        }
    }

    public void setData_acquisto(String data_acquisto) {
        this.data_acquisto = data_acquisto;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId_articolo() {
        return id_articolo;
    }

    public void setId_articolo(int id_articolo) {
        this.id_articolo = id_articolo;
    }

    public int getId_ddi() {
        return id_ddi;
    }

    public void setId_ddi(int id_ddi) {
        this.id_ddi = id_ddi;
    }

    
    public Quantita getQuantita() {
        return quantita;
    }

    public void setQuantita(Quantita quantita) {
        this.quantita = quantita;
    }

    public Quantita getQ_presa() {
        return q_presa;
    }

    public void setQ_presa(Quantita q_presa) {
        this.q_presa = q_presa;
    }

    public Articolo getA() {
        return a;
    }

    public void setA(Articolo a) {
        this.a = a;
    }


    public Money getPrezzo_acquisto() {
        return prezzo_acquisto;
    }

    public void setPrezzo_acquisto(Money prezzo_acquisto) {
        this.prezzo_acquisto = prezzo_acquisto;
    }

    public int getId_ddu() {
        return id_ddu;
    }

    public void setId_ddu(int id_ddu) {
        this.id_ddu = id_ddu;
    }

    public int getId_magazzino_kit() {
        return id_magazzino_kit;
    }

    public void setId_magazzino_kit(int id_magazzino_kit) {
        this.id_magazzino_kit = id_magazzino_kit;
    }

    public int getIdkit() {
        return idkit;
    }

    public void setIdkit(int idkit) {
        this.idkit = idkit;
    }


    public boolean isSel() {
        return sel;
    }

    public void setSel(boolean sel) {
        this.sel = sel;
    }

    public int getNrColli() {
        return nrColli;
    }

    public void setNrColli(int nrColli) {
        this.nrColli = nrColli;
    }

    public String getCodice_aliquota() {
        return codice_aliquota;
    }

    public void setCodice_aliquota(String codice_aliquota) {
        this.codice_aliquota = codice_aliquota;
    }

    public int getId_aliquota() {
        return id_aliquota;
    }

    public void setId_aliquota(int id_aliquota) {
        this.id_aliquota = id_aliquota;
    }

    public int getId_produzione() {
        return id_produzione;
    }

    public void setId_produzione(int id_produzione) {
        this.id_produzione = id_produzione;
    }
    
    public DA_CANCELLARE_InsiemeMovimenti getInsieme_m() {
        return insieme_m;
    }

    public void setInsieme_m(DA_CANCELLARE_InsiemeMovimenti insieme_m) {
        this.insieme_m = insieme_m;
    }

    public boolean isDa_eliminare() {
        return da_eliminare;
    }

    public void setDa_eliminare(boolean da_eliminare) {
        this.da_eliminare = da_eliminare;
    }

    public DA_CANCELLARE_DDI getDdi() {
        return ddi;
    }

    public void setDdi(DA_CANCELLARE_DDI ddi) {
        this.ddi = ddi;
    }

    public int getId_ordine_for() {
        return id_ordine_for;
    }

    public void setId_ordine_for(int id_ordine_for) {
        this.id_ordine_for = id_ordine_for;
    }

    public Quantita getQ_in_arrivo() {
        return q_in_arrivo;
    }

    public void setQ_in_arrivo(Quantita q_in_arrivo) {
        this.q_in_arrivo = q_in_arrivo;
    }

    public Quantita getQ_in_uscita() {
        return q_in_uscita;
    }

    public void setQ_in_uscita(Quantita q_in_uscita) {
        this.q_in_uscita = q_in_uscita;
    }

    public String getRs_fornitore() {
        return rs_fornitore;
    }

    public void setRs_fornitore(String rs_fornitore) {
        this.rs_fornitore = rs_fornitore;
    }

    public String getCodice_fornitore() {
        return codice_fornitore;
    }

    public void setCodice_fornitore(String codice_fornitore) {
        this.codice_fornitore = codice_fornitore;
    }

    public String getString_ordine_for() {
        return string_ordine_for;
    }

    public void setString_ordine_for(String string_ordine_for) {
        this.string_ordine_for = string_ordine_for;
    }

    public String getString_ddi_for() {
        return string_ddi_for;
    }

    public void setString_ddi_for(String string_ddi_for) {
        this.string_ddi_for = string_ddi_for;
    }
    
    
    /**
     * With da_solo true the insert runs in its own transaction and commits it; with false the
     * caller must start and commit one, but on failure rollback is still called on the shared
     * connection.
     */
    public boolean inserisciOggettoInMagazzino(boolean da_solo) {
        //oggetto inserito nel magazzino
        if(da_solo) {
            Configurazioni.getIstanza().connessione.start_transaction();
        }
        // Quantities and amounts enter the statement through their toString; only the date is
        // quoted, with single quotes doubled so it stays inside the literal.
        String query_ins = "INSERT INTO mmag_magazzino(id_articolo,q_in_arrivo,q_in_magazzino,q_in_uscita,data_acquisto,costo_di_acquisto,id_ordine_for," +
                                         "id_ddu,id_magazzino_kit,idkit,id_ddi,id_produzione,nr_colli,id_aliquota) VALUES ("+
                                    getId_articolo()+","+
                                    ""+getQ_in_arrivo()+","+
                                    ""+getQuantita()+","+
                                    ""+getQ_in_uscita()+",'"+
                                    getData_acquisto().replace("'", "''")+"',"+
                                    ""+getPrezzo_acquisto()+","+
                                    ""+f.zero_to_null(getId_ordine_for())+","+
                                    ""+f.zero_to_null(getId_ddu())+","+
                                    ""+getId_magazzino_kit()+","+
                                    ""+f.zero_to_null(getIdkit())+","+
                                    ""+f.zero_to_null(getId_ddi())+","+
                                    ""+f.zero_to_null(getId_produzione())+","+
                                    ""+getNrColli()+","+
                                    ""+f.zero_to_null(getId_aliquota())+
                                    ")";

        boolean r_ins = Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_ins);
        if(r_ins==false) {
            Configurazioni.getIstanza().connessione.rollback();
            MyTrace.log.severe("Inserimento oggetto in magazzino non riuscito");
            // Error code passed to the shared handler; the delete path reuses 2.2 and 2.3 for its
            // own two failures.
            Configurazioni.eccezione.gestisci("2.2",null);
            return false;
        } else {
            // The generated id must be stored before the trace row is built, because that row
            // records getId() as id_soggetto.
            setId(Configurazioni.getIstanza().connessione.id_inserito("mmag_magazzino"));
        }
        // The whole INSERT text is stored in sys_trace with its quotes doubled to fit inside a SQL
        // literal; replaceAll treats the single quote as a plain character here.
        String q_trace = "INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query) "
                                            + "VALUES('"+MyDesktopWindow.profilo.id+"','mmag_magazzino','"
                                            +getId()+"',NOW(),'INS','"
                                            +query_ins.replaceAll("'", "''")+"')";
        boolean r_trace = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);
        // A trace failure rolls back and returns false just like a failed insert, so callers
        // cannot tell the two apart except by the error code.
        if(r_trace==false) {
            MyTrace.log.severe("Inserimento magazzino non riuscito per trace"); 
            Configurazioni.getIstanza().connessione.rollback();
            Configurazioni.eccezione.gestisci("2.3",null);
            return false;
        } 
        if(da_solo) {
            Configurazioni.getIstanza().connessione.commit();
        }
        return true;
    }
    
    /**
     * Rewrites every column of the row whose id equals getId(), so the id must already be set;
     * da_solo and the failure handling work as in inserisciOggettoInMagazzino.
     */
    public boolean modificaOggettoInMagazzino(boolean da_solo) {
        if(da_solo) {
            Configurazioni.getIstanza().connessione.start_transaction();
        }
        // The column list mirrors the INSERT; fields never set are written back as their defaults,
        // e.g. zero quantities and the placeholder date.
        String query_mod = "UPDATE mmag_magazzino SET "+
                                    " id_articolo="+getId_articolo()+","+
                                    " q_in_arrivo="+getQ_in_arrivo()+", "+
                                    " q_in_magazzino="+getQuantita()+", "+
                                    " q_in_uscita="+getQ_in_uscita()+", "+
                                    " data_acquisto='"+getData_acquisto().replace("'", "''")+"', "+
                                    " costo_di_acquisto="+getPrezzo_acquisto()+", "+
                                    " id_ordine_for="+f.zero_to_null(getId_ordine_for())+", "+
                                    " id_ddu="+f.zero_to_null(getId_ddu())+", "+
                                    " id_magazzino_kit="+getId_magazzino_kit()+", "+
                                    " idkit="+f.zero_to_null(getIdkit())+", "+
                                    " nr_colli="+getNrColli()+", "+
                                    " id_aliquota="+f.zero_to_null(getId_aliquota())+", "+
                                    " id_produzione="+f.zero_to_null(getId_produzione())+", "+
                                    " id_ddi="+f.zero_to_null(getId_ddi())+" "+
                                    " WHERE id="+getId()+""; 
        boolean r_mod = Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_mod);
        if(r_mod==false) {
            Configurazioni.getIstanza().connessione.rollback();
            MyTrace.log.severe("Modifica Magazzino non riuscita");
            Configurazioni.eccezione.gestisci("3.2",null);
            return false;
        }
        // Logged with action MOD and the full UPDATE text, quotes doubled as in the insert trace.
        String q_trace = "INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query) "
                                            + "VALUES('"+MyDesktopWindow.profilo.id+"','mmag_magazzino','"
                                            +getId()+"',NOW(),'MOD','"
                                            +query_mod.replaceAll("'", "''")+"')";
        
        boolean r_trace = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);
        if(r_trace==false) {
            Configurazioni.getIstanza().connessione.rollback();
            MyTrace.log.severe("Modifica Magazzino non riuscita per trace");
            Configurazioni.eccezione.gestisci("3.3",null);
            return false;
        }
        
        if(da_solo) {
            Configurazioni.getIstanza().connessione.commit();
        }
        return true;
    }
    
    /**
     * Deletes by id only; after success the object keeps all its field values, including id.
     */
    public boolean eliminaOggettoInMagazzino(boolean da_solo) {
        if(da_solo) {
            Configurazioni.getIstanza().connessione.start_transaction();
        }
        String query_del = "DELETE FROM mmag_magazzino WHERE id="+getId();
        boolean r_del = Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_del);
        if(r_del==false) {
            MyTrace.log.severe("Delete magazzino non riuscito");
            Configurazioni.getIstanza().connessione.rollback();
            Configurazioni.eccezione.gestisci("2.2",null);
            return false;
        }
        // The trace is written after the delete with action DEL, inside the same transaction as
        // the delete when da_solo is true.
        String q_trace = "INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query) "
                                            + "VALUES('"+MyDesktopWindow.profilo.id+"','mmag_magazzino','"
                                            +getId()+"',NOW(),'DEL','"
                                            +query_del.replaceAll("'", "''")+"')";
        boolean r_trace = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);
        if(r_trace==false) {
            Configurazioni.getIstanza().connessione.rollback();
            MyTrace.log.severe("DElete magazzino non riuscito per trace");
            Configurazioni.eccezione.gestisci("2.3",null);
            return false;
        }
        if(da_solo) {
            Configurazioni.getIstanza().connessione.commit();
        }
        return true;
    }

    /**
     * Any earlier insieme_m is discarded; the new one is loaded with a WHERE clause on id_articolo
     * and a blank order clause.
     */
    public void seleziona_dettagli() {
        setInsieme_m(new DA_CANCELLARE_InsiemeMovimenti());
        
        String w = " WHERE id_articolo="+getId_articolo()+"";
        String o = " ";  //ordine
        getInsieme_m().caricamento(w, o);
    }

    /**
     * Cells for the seven columns of DA_CANCELLARE_MagazzinoTableModel, in the same order as its
     * getColumnName. Each cell is a String, and a null field prints as "null" through
     * concatenation, e.g. an unset codice_aliquota.
     */
    Object getColValue1(int col) {
        String retVal ="";
        switch(col) {
            case 0: retVal=""+getA().getCodice_articolo()+"";
                    break;
            case 1: retVal=""+getA().getCodice_um()+"";
                    break;
            case 2: retVal=""+getQuantita()+"";
                    break;
            // The stored date is passed through gira_data for display, and the table model's
            // setValueAt passes edited text through the same call before storing it.
            case 3: retVal=fda.gira_data(getData_acquisto());
                    break;    
            case 4: retVal=""+getPrezzo_acquisto()+"";
                    break;
            case 5: retVal=""+getNrColli()+"";
                    break;
            case 6: retVal=""+getCodice_aliquota()+"";
                    break;
            default: retVal="";
                     break;
        }

        return retVal;
    }
    
    /**
     * Five-column layout without date or price: quantity, colli and VAT code follow the article
     * code and unit.
     */
    Object getColValueDDU(int col) {
        String retVal ="";
        switch(col) {
            case 0: retVal=""+getA().getCodice_articolo()+"";
                    break;
            case 1: retVal=""+getA().getCodice_um()+"";
                    break;
            case 2: retVal=""+getQuantita()+"";
                    break;
            case 3: retVal=""+getNrColli()+"";
                    break;    
            case 4: retVal=""+getCodice_aliquota()+"";
                    break;
            default: retVal="";
                     break;
        }
        return retVal;
    }
    
    Object getColValueGiacenza(int col) {
        String retVal ="";
        switch(col) {
            // The selection flag comes back as a Boolean; every other column returns a String.
            case 0: if(isSel()) {
                        return Boolean.TRUE;
                    } else {
                        return Boolean.FALSE;
                    }
            case 1: retVal=""+getA().getNome_gruppo()+"";
                    break;
            case 2: retVal=""+getA().getCodice_articolo()+"";
                    break;
            case 3: retVal=""+getA().getCodice_um()+"";
                    break;
            // Both quantities go through formattaNumero on their text form, unlike the plain
            // toString used by the other layouts.
            case 4: retVal=""+f.formattaNumero(""+getQuantita()+"")+"";
                    break;
            case 5: retVal=""+f.formattaNumero(""+getQ_presa()+"")+"";
                    break;
            default: retVal="";
                     break;
        }
        return retVal;
    }

    /**
     * Same fields as getColValue1 minus colli and VAT code, shifted right by one to make room for
     * the selection column.
     */
    Object getColValueScelta(int col) {
        String retVal ="";
        switch(col) {
            case 0: if(isSel()) {
                        return Boolean.TRUE;
                    } else {
                        return Boolean.FALSE;
                    }
            case 1: retVal=""+getA().getCodice_articolo()+"";
                    break;
            case 2: retVal=""+getA().getCodice_um()+"";
                    break;
            case 3: retVal=""+getQuantita()+"";
                    break;
            case 4: retVal=fda.gira_data(getData_acquisto());
                    break;
            case 5: retVal=""+getPrezzo_acquisto()+"";
                    break;
            default: retVal="";
                     break;
        }
        return retVal;
    }
    Object getColValueProduzione(int col) {
        String retVal ="";
        switch(col) {
            case 0: retVal=""+getA().getCodice_articolo()+"";
                    break;
            case 1: retVal=""+getA().getDescrizione()+"";
                    break;
            // Prefers the invoice number and year; when n_fat is null or empty, e.g. "", it falls
            // back to "n_doc/anno_doc" built from the document fields.
            case 2: if(getDdi().getN_fat()==null || getDdi().getN_fat().equals("")) {
                        retVal=""+getDdi().getN_doc()+"/"+getDdi().getAnno_doc()+"";
                    } else {
                        retVal=""+getDdi().getN_fat()+"/"+getDdi().getAnno_fat()+"";
                    }
                    break;
            case 3: retVal=""+getA().getCodice_um()+"";
                    break;
            case 4: retVal=""+getQuantita()+"";
                    break;
            default: retVal="";
                     break;
        }
        return retVal;
    }
    
    Object getColValueOrdine(int col) {
        String retVal ="";
        // There is no case 0, so the first column always yields ""; the quantity column shows
        // q_in_arrivo rather than the stock quantity.
        switch(col) {
            case 1: retVal=""+getA().getCodice_articolo()+"";
                    break;
            case 2: retVal=""+getA().getDescrizione()+"";
                    break;
            case 3: retVal=""+getA().getCodice_um()+"";
                    break;
            case 4: retVal=""+getQ_in_arrivo()+"";
                    break;
            case 5: retVal=""+getPrezzo_acquisto()+"";
                    break;
            default: retVal="";
                     break;
        }
        return retVal;
    }
    
    Object getColValueDDI(int col) {
        String retVal ="";
        switch(col) {
            case 0: retVal=""+getA().getCodice_articolo()+"";
                    break;
            case 1: retVal=""+getA().getDescrizione()+"";
                    break;
            // string_ordine_for is shown as stored; if it was never set, the cell reads "null".
            case 2: retVal=""+getString_ordine_for()+"";
                    break;
            case 3: retVal=""+getA().getCodice_um()+"";
                    break;
            case 4: retVal=""+getQuantita()+"";
                    break;
            case 5: retVal=""+getPrezzo_acquisto()+"";
                    break;
            case 6: retVal=""+getNrColli()+"";
                    break;
            case 7: retVal=""+getCodice_aliquota()+"";
                    break;
           
            default: retVal="";
                     break;
        }
        return retVal;
    }
    
    public Object getColValueGiacenzeMagazzino(int col) {
        String retVal ="";
        switch(col) {
            case 0: retVal=""+getA().getCodice_articolo()+"";
                    break;
            case 1: retVal=""+getA().getDescrizione()+"";
                    break;
            case 2: retVal=""+getA().getNome_gruppo()+"";
                    break;
            case 3: retVal=""+getA().getCodice_um()+"";
                    break;
            case 4: retVal=""+getQuantita()+"";
                    break;
           // Columns 5 and 6 are blank when quantity is zero; otherwise column 6 reads "[code] -
           // name", e.g. codice_fornitore "F1" and rs_fornitore "X" give "[F1] - X".
           case 5: if(getQuantita().isZero()) {
                        retVal="";
                    } else {
                        retVal=""+getString_ddi_for()+"";
                    }
                    break;      
            case 6: if(getQuantita().isZero()) {
                        retVal="";
                    } else {
                        retVal="["+getCodice_fornitore()+"] - "+getRs_fornitore()+"";
                    }
                    break;
            default: retVal="";
                     break;
        }
        return retVal;
    }
    
    /**
     * Same first five columns as getColValueGiacenzeMagazzino, without the supplier columns.
     */
    public Object getColValueGiacenze(int col) {
        String retVal ="";
        switch(col) {
            case 0: retVal=""+getA().getCodice_articolo()+"";
                    break;
            case 1: retVal=""+getA().getDescrizione()+"";
                    break;
            case 2: retVal=""+getA().getNome_gruppo()+"";
                    break;
            case 3: retVal=""+getA().getCodice_um()+"";
                    break;
            case 4: retVal=""+getQuantita()+"";
                    break;
           
            default: retVal="";
                     break;
        }
        return retVal;
    }
}
