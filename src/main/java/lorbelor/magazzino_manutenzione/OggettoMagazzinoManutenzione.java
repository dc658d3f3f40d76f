/*
 * Represents one row of the mtra_man_magazzino stock table: a single purchase of a maintenance
 * article, with its quantity, date, cost and the ids of the documents it came from. inserisci,
 * modifica and elimina each run one INSERT, UPDATE or DELETE on that table and then write a
 * matching audit row to sys_trace, committing only when both succeed. The da_fuori flag tells them
 * whether to open and commit their own transaction or to run inside one the caller already holds.
 * The three getColValue methods turn the same object into cell values for three different column
 * layouts, reading article data through the linked ArticoloManutenzione.
 */
package lorbelor.magazzino_manutenzione;

import tellebex.MyDesktopWindow;
import tellebex.configurazioni.Configurazioni;

import java.math.BigDecimal;
import java.sql.ResultSet;

import lorbelor.manutenzione_articoli.ArticoloManutenzione;

import utils.Funzioni;
import utils.FunzioniDate;
import utils.Money;
import utils.MyTrace;
import utils.Quantita;

public class OggettoMagazzinoManutenzione {

    /**
     * Primary key of the table row; it stays 0 until inserisci reads back the generated id, and
     * modifica and elimina target the row with this value.
     */
    private int id;
    private int id_articolo;
    private int id_ddi;
    private String data_acquisto;
    /**
     * Quantity, taken quantity and price start at zero rather than null, so their text form can go
     * straight into the SQL and the grid cells even when they were never set.
     */
    private Quantita quantita = new Quantita(new BigDecimal("0"));
    /**
     * Shown only by getColValueGiacenza; none of the SQL in this class writes it.
     */
    private Quantita q_presa = new Quantita(new BigDecimal("0"));
    private Money prezzo_acquisto = new Money(new BigDecimal("0"));
    private String ddi;
    /**
     * Linked article; the grid methods read its code, unit and group from it, so it must be set
     * before those columns are requested.
     */
    private ArticoloManutenzione am;
    private int id_ddu;
    private int id_magazzino_kit;
    private int idkit;
    /**
     * Selection flag, returned as a Boolean in column 0 of the giacenza and scelta layouts.
     */
    private boolean sel = false;
    private Funzioni f = new Funzioni();
    private FunzioniDate fda = new FunzioniDate();

    public String getData_acquisto() {
        // A missing date is replaced by 0000-00-00, so callers always get a string for the quoted
        // SQL literal and for the date shown in the grids.
        if (data_acquisto == null) {
            return "0000-00-00";
        }
        return data_acquisto;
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

    public String getDdi() {
        return ddi;
    }

    public void setDdi(String ddi) {
        this.ddi = ddi;
    }

    public Quantita getQuantita() {
        return quantita;
    }

    public void setQuantita(Quantita quantita) {
        this.quantita = quantita;
    }

    public ArticoloManutenzione getA() {
        return am;
    }

    public void setA(ArticoloManutenzione a) {
        this.am = a;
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

    public Quantita getQ_presa() {
        return q_presa;
    }

    public void setQ_presa(Quantita q_presa) {
        this.q_presa = q_presa;
    }

    public OggettoMagazzinoManutenzione() {
    }

     /**
      * Inserts this row, writes the audit record and stores the new id in id. It returns false at
      * once, without touching the database, when no article is set (id_articolo 0). With da_fuori
      * false the work is bracketed by START TRANSACTION and COMMIT; with da_fuori true the caller
      * must commit.
      */
     public boolean inserisci( boolean da_fuori) {
        if( this.getId_articolo()==0){
            return false;
        }
        
        if(!da_fuori){ 
            String q_start="START TRANSACTION;";
            Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_start);
        }
        
        // The id_ddu and id_ddi values pass through zero_to_null and are left unquoted, while the
        // other values are written as quoted literals.
        String query_ins = "INSERT INTO mtra_man_magazzino(id_articolo,quantita_in_magazzino,data_acquisto,costo_di_acquisto,id_ddu,id_ddi) VALUES ('" + this.getId_articolo() + "',"
                + "'" + this.getQuantita() + "',"
                + "'" + this.getData_acquisto() + "',"
                + "'" + this.getPrezzo_acquisto() + "',"
                + "" + f.zero_to_null(this.getId_ddu()) + ","
                + "" + f.zero_to_null(this.getId_ddi()) + ")";
        
         boolean r_ins=false;
         
            r_ins = Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_ins);
            // This ROLLBACK runs whatever da_fuori is, so a failed insert also ends a transaction
            // that the caller opened.
            if (r_ins == false) {
                String q_rollback = "ROLLBACK";
                Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_rollback);
                 MyTrace.log.severe("Inserimento magazzino non riuscito");
                Configurazioni.eccezione.gestisci("2.2", null);
                return false;
            }
        
        // recupera l'id del record appena inserito
        String strSQL = "SELECT @@identity FROM mtra_man_magazzino";
        // Selecting @@identity from the table yields one row per stored row, each carrying the
        // same last generated id; the loop keeps the last one, and the id stays 0 if no row is
        // read.
        ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(strSQL);
        int id_inserito = 0;
        try {
            while (res.next()) {
                id_inserito = res.getInt("@@identity");
            }
        } catch (Exception e) {
            Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
            e.printStackTrace();
        }
        Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
        
        this.setId(id_inserito);
        
        // The audit row stores the operator, the table name, the row id, the current time, the
        // action code INS and the full insert text. Single quotes in that text are doubled so it
        // fits inside a quoted literal; for example, VALUES ('5', becomes VALUES (''5'',.
        String q_trace = "INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query) VALUES('" + MyDesktopWindow.profilo.id + "','mtra_man_magazzino','" + this.getId() + "',NOW(),'INS','" + query_ins.replaceAll("'", "''") + "')";
        boolean r_trace = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);
        // The method commits only after the trace row is written; with da_fuori true it returns
        // true and leaves the commit to the caller.
        if (r_trace==true) {
            if(!da_fuori){
                 String q_commit = "COMMIT";
                boolean r_commit=Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_commit);
                if(r_commit==true) {
                    return true;
                } else{
                    MyTrace.log.severe("Inserimento magazzino non riuscito per commit");
                    Configurazioni.eccezione.gestisci("2.4", null);
                    return false;
                }
             }
            return true;
        }
        // A failed trace rolls back only a transaction that this method opened itself.
        if(!da_fuori){
            String q_rollback = "ROLLBACK";
            Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_rollback);
        }
        MyTrace.log.severe("Inserimento magazzino non riuscito per trace");
        Configurazioni.eccezione.gestisci("2.3", null);
        return false;
    }
    
    /**
     * Rewrites every stored column of the row whose id matches this object, then writes a MOD
     * audit row; transactions follow the same da_fuori rule as in inserisci.
     */
    public boolean modifica( boolean da_fuori) {
       
        if(!da_fuori){
            String q_start="START TRANSACTION;";
            Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_start);
        }
        
        // Unlike the insert, quantity and cost are written unquoted here. The WHERE clause relies
        // on id, so an object never inserted or loaded targets id 0.
        String query_mod = "UPDATE mtra_man_magazzino SET id_articolo=" + this.getId_articolo()
                + "," + " quantita_in_magazzino=" + this.getQuantita() + ", "
                + " data_acquisto='" + this.getData_acquisto()+ "', "
                + " costo_di_acquisto=" + this.getPrezzo_acquisto() + ", "
                + " id_ddu=" + f.zero_to_null(this.getId_ddu()) + ", "
                + " id_ddi=" + f.zero_to_null(this.getId_ddi()) + " "
                + " WHERE id='" + this.getId() + "'";
      
       boolean r_mod=false;
       
             r_mod = Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_mod);
             // As in inserisci, this rollback is issued even when da_fuori is true.
             if(r_mod==false){
                 String q_rollback = "ROLLBACK";
                Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_rollback);
                 MyTrace.log.severe("Modifica Magazzino non riuscita");
                Configurazioni.eccezione.gestisci("3.2", null);
                return false;
             }
        
        // Same audit format as the insert, with action code MOD and the update text quoted the
        // same way.
        String q_trace = "INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query) VALUES('" + MyDesktopWindow.profilo.id + "','mtra_man_magazzino','" + this.getId() + "',NOW(),'MOD','" + query_mod.replaceAll("'", "''") + "')";
        boolean r_trace = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);
        if (r_trace==true) {
             if(!da_fuori){
                 String q_commit = "COMMIT";
                boolean r_commit=Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_commit);
                if(r_commit==true) {
                    return true;
                }else{
                    MyTrace.log.severe("Modifica Magazzino non riuscito per commit");
                    Configurazioni.eccezione.gestisci("3.4", null);
                    return false;
                }
        }
            return true;
        }
        MyTrace.log.severe("Modifica Magazzino non riuscita per trace");
        Configurazioni.eccezione.gestisci("3.3", null);
        return false;
    }
    
     /**
      * Deletes the row by id and writes a DEL audit row, issuing its own START TRANSACTION and
      * COMMIT only when da_fuori is false.
      */
     public boolean elimina(boolean da_fuori) {
        
        if(!da_fuori){
            String q_start="START TRANSACTION;";
            Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_start);
        }
        
        String query_del;
        query_del = "DELETE FROM mtra_man_magazzino WHERE id=" + this.getId();
        boolean r_del=false;
        
              r_del = Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_del);
             if(r_del==false){
                  MyTrace.log.severe("Delete magazzino non riuscito");
                  Configurazioni.eccezione.gestisci("2.2", null);  
                 return false;
             }
        
        String q_trace = "INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query) VALUES('" + MyDesktopWindow.profilo.id + "','mtra_man_magazzino','" + this.getId() + "',NOW(),'DEL','" + query_del.replaceAll("'", "''") + "')";
        boolean r_trace = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);
        if (r_trace==true) {
             if(!da_fuori){
                 String q_commit = "COMMIT";
                 boolean r_commit=Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_commit);
                if(r_commit==true) {
                    return true;
                } else{
                     MyTrace.log.severe("Delete magazzino non riuscito per commit");
                     Configurazioni.eccezione.gestisci("2.4", null);
                    return false;
                }
        }
            
             return true;
        }
        MyTrace.log.severe("Delete magazzino non riuscito per trace");
        Configurazioni.eccezione.gestisci("2.3", null);
        return false;
    }
   

    /**
     * Cell value for the five-column layout: article code, unit code, quantity, purchase date
     * passed through gira_data, and purchase price. Any other index gives an empty string.
     */
    Object getColValue(int col) {
        // valore della cella per la colonna richiesta
        String retVal = "";

        switch (col) {
            case 0:
                retVal = "" + getA().getCodice_articolo();
                break;
            case 1:
                retVal = "" + getA().getCodice_um();
                break;
            case 2:
                retVal = "" + getQuantita();
                break;
            case 3:
                retVal = fda.gira_data(getData_acquisto());
                break;
            case 4:
                retVal = "" + this.getPrezzo_acquisto();
                break;
            default:
                retVal = "";
                break;
        }

        return retVal;
    }
    
   
    /**
     * Seven-column layout: column 0 returns a Boolean from sel rather than a String, and columns 1
     * to 6 give group name, article code, ddi, unit code, quantity and q_presa.
     */
    Object getColValueGiacenza(int col) {
        String retVal = "";

        switch (col) {
            case 0:
                if (isSel()) {
                    return Boolean.TRUE;
                }
                return Boolean.FALSE;
            case 1:
                retVal = "" + getA().getNome_gruppo();
                break;    
            case 2:
                retVal = "" + getA().getCodice_articolo();
                break;
            case 3:
                retVal = "" + getDdi();
                break;
            case 4:
                retVal = "" + getA().getCodice_um();
                break;
            case 5:
                retVal = "" + getQuantita();
                break;
            case 6:
                retVal = "" + getQ_presa();
                break;
            default:
                retVal = "";
                break;
        }

        return retVal;
    }
    
    /**
     * Six-column layout: the same Boolean selection column, followed by the getColValue columns
     * shifted one place to the right. For example, column 4 here is the purchase date that
     * getColValue puts at column 3.
     */
    Object getColValueScelta(int col) {
        String retVal = "";

        switch (col) {
            case 0:
                if (isSel()) {
                    return Boolean.TRUE;
                }
                return Boolean.FALSE;
            case 1:
                retVal = "" + getA().getCodice_articolo();
                break;
            case 2:
                retVal = "" + getA().getCodice_um();
                break;
            case 3:
                retVal = "" + getQuantita();
                break;
            case 4:
                retVal = fda.gira_data(getData_acquisto());
                break;
            case 5:
                retVal = "" + this.getPrezzo_acquisto();
                break;
            default:
                retVal = "";
                break;
        }

        return retVal;
    }
}
