/*
 * Holds one pallet delivery document, a row of mtra_pedane_ddu, together with its customer, its
 * Pedana and an optional accounting registration. seleziona and its variants fill the fields from
 * the database, and seleziona_dettagli then loads the linked Anagrafica and Pedana. inserisci,
 * modifica and elimina each open and commit their own transaction unless da_fuori says the caller
 * runs it, and each logs its SQL in sys_trace. inserisci and modifica also save the Pedana in the
 * same flow, so pedana must be set first. getColValue and getColValueScelta turn the fields into
 * cells for list and selection tables.
 */
package lorbelor.pedane_ddu;

import anagrafiche.clienti_fornitori.Anagrafica;

import tellebex.MyDesktopWindow;
import tellebex.configurazioni.Configurazioni;
import tellebex.primanota.PNRiga;
import tellebex.primanota.Registrazione;

import java.sql.ResultSet;
import java.sql.SQLException;

import lorbelor.pedane.Pedana;

import utils.Funzioni;
import utils.FunzioniDate;
import utils.MyTrace;

public class DDU_pedane {

    private String n_doc;
    private String data_doc;
    private String data_doc_it;
    private String descrizione;
    private String data_fat;
    private String data_fat_it;
    private String n_fat;
    private String quantita;
    private String codice_acliente;
    private String ragione_cliente;
    private int id;
    private int anno_doc;
    private int id_acliente;
    private int anno_fat;
    private int id_registro;
    /**
     * Selection flag, returned as a Boolean by column 0 of getColValueScelta.
     */
    private boolean sel;
    private boolean canc;
    private Anagrafica acliente;
    /**
     * Accounting registration, written by inserisci and modifica only on the FP path and only when
     * it is not null.
     */
    private Registrazione r;
    private Funzioni f= new Funzioni();
    private FunzioniDate fda= new FunzioniDate();
    private Exception e;
    
    PNRiga riga;
    /**
     * Pallet counts for this document; inserisci and modifica dereference it, so it must be set by
     * setPedana or seleziona_dettagli before either is called.
     */
    Pedana pedana;
    public int getAnno_doc() {
        return anno_doc;
    }

    public void setAnno_doc(int anno_doc) {
        this.anno_doc = anno_doc;
    }

    public int getAnno_fat() {
        return anno_fat;
    }

    public void setAnno_fat(int anno_fat) {
        this.anno_fat = anno_fat;
    }

    public boolean isCanc() {
        return canc;
    }

    public void setCanc(boolean canc) {
        this.canc = canc;
    }

    public String getData_doc() {
        return data_doc;
    }

    public void setData_doc(String data_doc) {
        this.data_doc = data_doc;
    }

    /**
     * Computed on every call from data_doc through fda.gira_data.
     */
    public String getData_doc_it() {
       return fda.gira_data(data_doc);
    }
    

    public String getData_fat() {
        return data_fat;
    }

    public void setData_fat(String data_fat) {
        this.data_fat = data_fat;
    }

    public String getData_fat_it() {
        return fda.gira_data(data_fat);
    }

    public String getDescrizione() {
        return descrizione;
    }

    public void setDescrizione(String descrizione) {
        this.descrizione = descrizione;
    }

    public Funzioni getF() {
        return f;
    }

    public void setF(Funzioni f) {
        this.f = f;
    }

    public FunzioniDate getFda() {
        return fda;
    }

    public void setFda(FunzioniDate fda) {
        this.fda = fda;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId_registro() {
        return id_registro;
    }

    public void setId_registro(int id_registro) {
        this.id_registro = id_registro;
    }

    public String getN_doc() {
        return n_doc;
    }

    public void setN_doc(String n_doc) {
        this.n_doc = n_doc;
    }

    public String getN_fat() {
        return n_fat;
    }

    public void setN_fat(String n_fat) {
        this.n_fat = n_fat;
    }

    public String getTipo_das() {
        return "";
    }

    public Registrazione getR() {
        return r;
    }

    public void setR(Registrazione r) {
        this.r = r;
    }

    public boolean isSel() {
        return sel;
    }

    public void setSel(boolean sel) {
        this.sel = sel;
    }

    public Pedana getPedana() {
        return pedana;
    }

    public void setPedana(Pedana pedana) {
        this.pedana = pedana;
    }

    
    public PNRiga getRiga() {
        return riga;
    }

    public void setRiga(PNRiga riga) {
        this.riga = riga;
    }

    public String getRagione_cliente() {
        return ragione_cliente;
    }

    public void setRagione_cliente(String ragione_cliente) {
        this.ragione_cliente = ragione_cliente;
    }
    public Anagrafica getAcliente() {
        return acliente;
    }

    public void setAcliente(Anagrafica acliente) {
        this.acliente = acliente;
    }

    public String getCodice_acliente() {
        return codice_acliente;
    }

    public void setCodice_acliente(String codice_acliente) {
        this.codice_acliente = codice_acliente;
    }

    public int getId_acliente() {
        return id_acliente;
    }

    public void setId_acliente(int id_acliente) {
        this.id_acliente = id_acliente;
    }

    /**
     * The int id is put into the WHERE clause as a quoted literal; it holds only digits and an
     * optional minus sign, so no escaping is applied.
     */
    public void seleziona_da_id(int id) {
        //seleziona documento a tergo da id 
        String where=" where id='"+id+"'";
        seleziona(where,"");
    }

    /**
     * Runs SELECT * FROM mtra_pedane_ddu followed by where and order_by exactly as given, so both
     * must be ready SQL fragments; empty strings are allowed. Only number, date, year,
     * description, customer id, registro id and id are set, and codice_acliente and
     * ragione_cliente keep their old values. If several rows match, the fields end with the last
     * row's values; if none match, all fields stay as they were.
     */
    public void seleziona(String where, String order_by)
    {
        String query_seleziona_DAS="SELECT * FROM mtra_pedane_ddu";
        query_seleziona_DAS=query_seleziona_DAS+" "+where;
        query_seleziona_DAS=query_seleziona_DAS+" "+order_by;

        ResultSet res= Configurazioni.getIstanza().connessione.eseguiQuery(query_seleziona_DAS);
        try {
            while (res.next()) {
                setAnno_doc(res.getInt("anno_ddu"));
                setData_doc(res.getString("data_ddu"));
                setDescrizione(res.getString("descrizione"));
                setId_acliente(res.getInt("id_anagrafica"));
                setId_registro(res.getInt("id_registro"));
                setN_doc(res.getString("numero_ddu"));
                setId(res.getInt("id"));
            }
        } catch (SQLException ex) {
            // SQL errors are mailed and logged, not thrown, and the result set is still closed
            // after the catch.
            Funzioni.inviaBugPerEmail(ex);
            Funzioni.LogStackTrace(ex);
        }
        Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
    }

    public void seleziona_da_numero_das(String numero_das) {
        //seleziona documento a tergo da numero
        String where=" where numero_ddu='"+sqlText(numero_das)+"' ";
        seleziona(where,"");
    }

    /**
     * Prepares text for a single-quoted SQL literal by doubling each backslash and then each
     * single quote, so a\b'c becomes a\\b''c. null is returned unchanged.
     */
    private static String sqlText(String s) {
        if (s == null) return null;
        return s.replace("\\", "\\\\").replace("'", "''");
    }


    /**
     * Updates this document's row by id, then saves its Pedana, then writes the trace. With
     * da_fuori false these steps run between START TRANSACTION and COMMIT; with da_fuori true the
     * caller owns the transaction and must commit or roll back. Returns true only when the update,
     * the trace and, if run here, the commit succeed.
     */
    public boolean modifica(boolean da_fuori) {
        if (!da_fuori) {
            String q_start="START TRANSACTION;";
            Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_start);
        }
        // Text fields go through sqlText; the numeric fields are also written as quoted literals.
        String query_mod="UPDATE mtra_pedane_ddu SET numero_ddu='"+sqlText(getN_doc())+"'," +
                " data_ddu='"+sqlText(getData_doc())+"', " +
                " anno_ddu='"+getAnno_doc()+"',  " +
                " id_anagrafica='"+getId_acliente()+"', " +
                " descrizione='"+sqlText(getDescrizione())+"' " +
                
                " WHERE id='"+getId()+"'";
        boolean r_mod=Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_mod);
        // On failure the rollback is sent only if this method opened the transaction, and code 3.2
        // goes to the shared error handler.
        if (!r_mod) {
            String q_roll="ROLLBACK";
            if (!da_fuori) Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_roll);
            MyTrace.log.severe("DDU_Modifica PEDANA non riuscita");
            Configurazioni.eccezione.gestisci("3.2", null);
            return false;
        }
            // Links the Pedana to this document id before saving it; its return value does not
            // affect what this method returns.
            getPedana().setId_ddu(getId());
            getPedana().modifica_da_ddu(true);
            boolean res_registro=true;
            boolean ry=true;
            // Runs only for document type FP with a registration attached. A registration with no
            // id_registro yet is inserted and its new id stored on this row; otherwise the
            // existing registration is modified.
            if ( getTipo_das().equals("FP")) {
                if (getR()!=null) {
                    if (getId_registro()==0) {
                        res_registro=getR().inserisciRegistrazione(false);
                        String query="UPDATE mtra_pedane_ddu SET id_registro="+getR().getIdregistro()+" WHERE id="+getId()+"";
                        ry=Configurazioni.getIstanza().connessione.eseguiAggiornamento(query);
                    } else  res_registro=getR().modificaRegistrazione(false);
                }
            }
            // The trace stores the exact UPDATE text with every single quote doubled so it fits
            // inside a quoted literal; numero_ddu='5' is stored as numero_ddu=''5''.
            String q_trace="INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query) " +
                    "VALUES('"+MyDesktopWindow.profilo.id+"','mtra_pedane_ddu','"+getId()+"',NOW(),'MOD','"+query_mod.replaceAll("'", "''")+"')";
            boolean r_trace=Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);
            if (!r_trace) {
                MyTrace.log.severe("DDU_Modifica PEDANE non riuscita per trace");
                Configurazioni.eccezione.gestisci("3.3", null);
                // A failed trace fails the whole change, with a rollback only if the transaction
                // was opened here.
                if (!da_fuori) Configurazioni.getIstanza().connessione.eseguiAggiornamento("ROLLBACK");
                return false;
            } else {
                // Commits only when this method opened the transaction; a failed COMMIT is
                // reported with code 3.4.
                if (!da_fuori) {
                    String q_commit="COMMIT";
                    boolean r_commit=Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_commit);
                    if (r_commit) {
                        //modifica riuscita
                        return true;
                    } else {
                        MyTrace.log.severe("DDU_Modifica PEDANE non riuscito per commit");
                        Configurazioni.eccezione.gestisci("3.4", null);
                        return false;
                    }
                } else {
                    getPedana().modifica_da_ddu(true);
                    return true;
                }
            }        
    }

    /**
     * Inserts a new document row and reads the generated id back into id. It then inserts the
     * linked Pedana, an optional registration and the trace. With da_fuori false it starts and
     * commits its own transaction. Returns true only when the insert, the trace, the registration
     * steps and any commit succeed. On an insert or trace failure a ROLLBACK is sent whatever
     * da_fuori is.
     */
    public boolean inserisci(boolean da_fuori) {//da_fuori => transazione gestita dal chiamante
        
        if (!da_fuori) {
            String q_start="START TRANSACTION;";
            Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_start);
        }
        //inserimento DDU
        String query_ins="INSERT INTO mtra_pedane_ddu(numero_ddu,data_ddu,descrizione,id_anagrafica,anno_ddu) " +
                "VALUES ('"+sqlText(getN_doc())+"'," +
                "'"+sqlText(getData_doc())+"'," +
                "'"+sqlText(getDescrizione())+"'," +
                " "+getId_acliente()+"," +
                "'"+getAnno_doc()+"')";
        boolean r_ins= Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_ins);
        if (!r_ins) {
            String q_rollback="ROLLBACK";
            Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_rollback);
            MyTrace.log.severe("Inserimento DDU non riuscito");
            Configurazioni.eccezione.gestisci("2.2", null);
            return false;
        }
        //recupero id_inserito
        String strSQL= "SELECT @@identity FROM mtra_pedane_ddu";
        // Reads the last generated identity value. The loop keeps the value from the last row
        // read, and id_inserito stays 0 if nothing is read or the read fails.
        ResultSet res=Configurazioni.getIstanza().connessione.eseguiQuery(strSQL);
        int id_inserito=0;
        try {
            while (res.next()) {
                id_inserito=res.getInt("@@identity");
            }
        } catch (Exception e) {
            MyTrace.log.severe("ECCEZIONE: inserimento non riuscito .");
            e.printStackTrace();
            Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
        }
        Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
        setId(id_inserito);
        // The Pedana must already be set; it is tied to the new id before it is inserted.
        getPedana().setId_ddu(getId());
        getPedana().inserisci(true);
        boolean res_registro=true;
        boolean ry=true;
        if ( getTipo_das().equals("FP")) {
            if (getR()!=null) {
                res_registro=getR().inserisciRegistrazione(false);
                String query="UPDATE mtra_das SET id_registro="+getR().getIdregistro()+" WHERE id="+getId()+"";
                ry=Configurazioni.getIstanza().connessione.eseguiAggiornamento(query);
            }
        }
        //inserisco la trace
        String q_trace="INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query) " +
                "VALUES('"+MyDesktopWindow.profilo.id+"','mtra_ddu','"+getId()+"',NOW(),'INS','"+query_ins.replaceAll("'", "''")+"')";
        // The trace records table mtra_ddu and action INS, with the insert text quote-doubled as
        // in modifica.
        boolean r_trace=Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);
        // res_registro and ry can turn false only when the FP branch ran; otherwise both stay true
        // and the trace result alone decides.
        if (r_trace && res_registro && ry) {
            if (!da_fuori) {
                //commit delle modifiche (tutto ok)
                String q_commit="COMMIT";
                boolean r_commit=Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_commit);
                if (r_commit) {
                    return true;
                } else {
                    MyTrace.log.severe("Inserimento DDU PEDANE non riuscito per commit");
                    Configurazioni.eccezione.gestisci("2.4", null);
                    return false;
                }
            } else return true;
        } else {
            //errore e rollback
            MyTrace.log.severe("Inserimento DDU PEDANE non riuscito per trace");
            Configurazioni.eccezione.gestisci("2.3", null);
            String q_roll="ROLLBACK";
            Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_roll);
            return false;
        }
    }

    /**
     * Deletes the row with this id and writes a DEL trace; the linked Pedana is not touched here.
     * With da_fuori false a failed START TRANSACTION also makes the method fail after the DELETE
     * has been sent. With da_fuori true r_start stays true, and only the DELETE and the trace
     * decide the result.
     */
    public boolean elimina(boolean da_fuori) {
        //inizio transazione
        String q_start="START TRANSACTION;";
        boolean r_start=true;
        if (!da_fuori) r_start=Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_start);
        String query_del="DELETE FROM mtra_pedane_ddu WHERE id='"+getId()+"'";
        boolean r_del= Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_del);
        if (r_start && r_del) {
            String q_trace="INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query) " +
                    "VALUES('"+MyDesktopWindow.profilo.id+"','mtra_pedane_ddu','"+getId()+"',NOW(),'DEL','"+query_del.replaceAll("'", "''")+"')";
            boolean r_trace=Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);
            if (r_trace) {
                // When the caller owns the transaction, success returns without a commit.
                if (da_fuori) return true;
                String q_commit="COMMIT";
                boolean r_commit=Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_commit);
                if (r_commit) {
                    //cancellazione effettuata ok			
                    return true;
                } else {
                    MyTrace.log.severe("Elimina DDU PEDANA non riuscito per commit");
                    Configurazioni.eccezione.gestisci("3.4", null);
                    return false;
                }
            } else {
                MyTrace.log.severe("Elimina DDU PEDANA non riuscita per trace");
                Configurazioni.eccezione.gestisci("3.6", null);
                if (!da_fuori) Configurazioni.getIstanza().connessione.eseguiAggiornamento("ROLLBACK");
                return false;
            }
        } else {
            //cancellazione non effettuata errore
            MyTrace.log.severe("Elimina DDU PEDANA non riuscita");
            Configurazioni.eccezione.gestisci("3.5", null);
            if (!da_fuori) Configurazioni.getIstanza().connessione.eseguiAggiornamento("ROLLBACK");
            return false;
        }
    }

    /**
     * Loads the customer by id_acliente and the Pedana by this document's id, so both ids must be
     * filled first, for example by seleziona.
     */
    public void seleziona_dettagli() {
        //seleziono acliente
        Anagrafica c= new Anagrafica();
        c.seleziona_da_id(getId_acliente());
        setAcliente(c);
        Pedana pedana= new Pedana();
        pedana.seleziona_da_ddu(getId());
        setPedana(pedana);
    }

    /**
     * Cells for the document list, in the order of the DDU_pedaneFixedModel titles: number/year,
     * date, customer code, company name and description; any other column is empty.
     */
    Object getColValue(int col)
    {
        String retVal="";
        switch(col) {
            case 0: {
                // n_doc 15 with anno_doc 7 gives 15/7; an empty number gives an empty cell instead
                // of /7.
                if (getN_doc().equals("")) retVal=""; else retVal=getN_doc()+"/"+getAnno_doc();
                 break;
                }
            case 1: retVal= fda.gira_data(getData_doc()); break;
            case 2: retVal= getCodice_acliente(); break;
            case 3: retVal= getRagione_cliente(); break;
            case 4:retVal=getDescrizione(); break;
            default: retVal=""; break;
        }
        return retVal;
    }

    /**
     * Cells for a selection table: column 0 is the sel flag as a Boolean, 1 is number/year, 2 the
     * date, 3 always empty and 4 the description. Any other column is empty.
     */
    public Object getColValueScelta(int col)
    {
        String retVal="";
        switch(col) {
            case 0:
                if(isSel()) return Boolean.TRUE;
                else return Boolean.FALSE;
            case 1:
                {
                if (getN_doc().equals("")) {
                    retVal="";
                } else retVal=getN_doc()+"/"+getAnno_doc();
                break;
                }
            
            case 2: retVal= fda.gira_data(getData_doc()); break;
            case 3: break;
            case 4:retVal=getDescrizione(); break;
            default: retVal=""; break;
        }
        return retVal;
    }
}
