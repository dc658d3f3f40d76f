/*
 * Holds one price list row of table mmag_listini together with its factors (Fattore) and prices
 * (PrezzoListino), and reads and writes them through the shared connection from Configurazioni.
 * Insert and update write the header row first, then the children, which receive this list's id;
 * update also deletes the children queued in the two "da_el" sets before saving the current ones.
 * The da_solo flag decides whether a method opens and commits its own transaction; when false the
 * caller owns the transaction, yet any failure still calls rollback. seleziona fills the header
 * fields and seleziona_dettagli then loads the children by id, so the id must be set before it
 * runs.
 */
package magazzino.listini;

import com.mysql.jdbc.ResultSetMetaData;

import tellebex.MyDesktopWindow;
import tellebex.configurazioni.Configurazioni;

import java.sql.ResultSet;
import java.util.Iterator;

import javax.swing.JOptionPane;

import utils.Funzioni;
import utils.FunzioniDate;
import utils.MyTrace;

// ################################################################
// ##########################CLASSE LISTINO########################
// ################################################################

public class Listino {
    
    /**
     * Declared before data_aggiornamento on purpose: field initializers run in textual order, and
     * data_aggiornamento calls fda.dataCorrente(), so moving this below it would hit a null fda.
     */
    FunzioniDate fda = new FunzioniDate();
    
    // attributi *****************************************************************
    private String nome = "";
    /**
     * Has no default, unlike nome; insert and update call replaceAll on it, so it must be set
     * before either runs.
     */
    private String descrizione;
    private String nome_rif;
    private String data_aggiornamento = fda.dataCorrente();
    /**
     * Written to column acquisto_vendita on insert and read back by seleziona; the UPDATE in
     * modificaListino does not include it.
     */
    private String a_v=""; // acquisto oppure vendita
    /**
     * 0 means the row is not saved yet; inserisciListino sets it from the generated key.
     */
    int id;
    /**
     * Passed through f.zero_to_null before being concatenated into the INSERT and UPDATE text.
     */
    int id_listino_rif;
    /**
     * Current factors: inserted, or on update inserted or modified depending on their own id.
     */
    InsiemeFattori insiemeF = new InsiemeFattori();
    /**
     * Factors queued for removal; only modificaListino reads this set, deleting each entry before
     * the current factors are saved.
     */
    InsiemeFattori insieme_f_da_el = new InsiemeFattori();
    /**
     * Starts null; seleziona_dettagli or a caller sets it, and every loop checks for null first.
     */
    InsiemePrezziListino insieme_pl;
    /**
     * Prices queued for removal by modificaListino, handled like insieme_f_da_el.
     */
    InsiemePrezziListino insieme_pl_da_el;
    /**
     * Referred to as this.f inside the CRUD methods because the loops declare a local Fattore also
     * named f that shadows it.
     */
    Funzioni f=new Funzioni();
    // fine attributi ************************************************************
    
    // inizio toString
    @Override
    public String toString() { return getNome(); }
    // fine toString
    
    // inizio metodi get/set *****************************************************
    public String getDescrizione() { return descrizione;  }
    public void setDescrizione(String descrizione) {    this.descrizione = descrizione; }
    public InsiemeFattori getInsiemeF() {        return insiemeF;    }
    public void setInsiemeF(InsiemeFattori insiemeF) {        this.insiemeF = insiemeF;    }
    public InsiemeFattori getInsieme_f_da_el() {        return insieme_f_da_el;    }
    public void setInsieme_f_da_el(InsiemeFattori insieme_f_da_el) {        this.insieme_f_da_el = insieme_f_da_el;    }
    public String getNome_rif() {        return nome_rif;    }
    public void setNome_rif(String nome_rif) {        this.nome_rif = nome_rif;    }
    public int getId() {        return id;    }
    public void setId(int id) {        this.id = id;    }
    public int getId_listino_rif() {        return id_listino_rif;    }
    public void setId_listino_rif(int id_listino_rif) {        this.id_listino_rif = id_listino_rif;    }
    public String getNome() {        return nome;    }    
    public void setNome(String nome) {        this.nome = nome;    }    
    public String getData_aggiornamento() {        return data_aggiornamento;    }
    /**
     * Returns the stored date passed through fda.gira_data; the raw value in data_aggiornamento is
     * left unchanged.
     */
    public String getData_aggiornamentoIt() {        return fda.gira_data(data_aggiornamento);    }
    public void setData_aggiornamento(String data_aggiornamento) {        this.data_aggiornamento = data_aggiornamento;    }
    public InsiemePrezziListino getInsieme_pl() {        return insieme_pl;    }
    public void setInsieme_pl(InsiemePrezziListino insieme_pl) {        this.insieme_pl = insieme_pl;    }
    public String getA_v() {        return a_v;    }
    public void setA_v(String a_v) {        this.a_v = a_v;    }    
    public InsiemePrezziListino getInsieme_pl_da_el() {        return insieme_pl_da_el;    }    
    public void setInsieme_pl_da_el(InsiemePrezziListino insieme_pl_da_el) {        this.insieme_pl_da_el = insieme_pl_da_el;    }
    // fine metodi get/set ******************************************************    
    
    // inizio metodi CRUD *******************************************************
    public boolean inserisciListino(boolean da_solo) {
        // With da_solo false no transaction is opened here, so the caller's transaction covers the
        // header and all children.
        if(da_solo==true)
        Configurazioni.getIstanza().connessione.start_transaction();
        // Apostrophes are doubled so text like Dell'Ovo goes into SQL as 'Dell''Ovo' and does not
        // end the literal early.
        String query_ins="INSERT INTO mmag_listini(nome,descrizione,data_aggiornamento, id_listino_rif,acquisto_vendita) "
                +"VALUES ('"+this.getNome().replaceAll("'", "''")+"',"
                +"'"+this.getDescrizione().replaceAll("'", "''")+"',"
                +"'"+this.getData_aggiornamento()+"',"
                +""+this.f.zero_to_null(this.getId_listino_rif())+", "
                +"'"+this.getA_v()+"')";
        boolean retval=Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_ins);
        // On failure the transaction is rolled back, the error is logged and reported through
        // gestisci with code "2.3", and false is returned; the children loops below fail the same
        // way.
        if(retval==false) {
            Configurazioni.getIstanza().connessione.rollback();
            MyTrace.log.severe("Inserimento listino non riuscito");
            Configurazioni.eccezione.gestisci("2.3", null);
            return false;
        }
        // The generated id must be read right after the header insert, because every child below
        // is stamped with it through setId_listino.
        this.setId(Configurazioni.getIstanza().connessione.id_inserito("mmag_listini"));
        if(this.getInsiemeF()!=null && this.getInsiemeF().vettoreF.isEmpty()==false){
            Iterator i=this.getInsiemeF().vettoreF.iterator();
            while(i.hasNext()) {
                Fattore f=(Fattore)i.next();
                f.setId_listino(this.getId());
                // false keeps the factor insert inside this transaction instead of committing on
                // its own.
                boolean res=f.inserisci(false);
                if(res==false) {
                    Configurazioni.getIstanza().connessione.rollback();
                    MyTrace.log.severe("Inserimento listino non riuscito per fattore");
                    Configurazioni.eccezione.gestisci("2.3", null);
                    return false;
                }
            }
        }
        if(this.getInsieme_pl()!=null && this.getInsieme_pl().vettorePL.isEmpty()==false){
            Iterator i=this.getInsieme_pl().vettorePL.iterator();
            while(i.hasNext()) {
                PrezzoListino pl=(PrezzoListino)i.next();
                pl.setId_listino(this.getId());
                // A price built from an article object without an explicit article id takes that
                // article's id, so the row is linked to the article.
                if(pl.getId_articolo()==0 && pl.getA()!=null)
                pl.setId_articolo(pl.getA().getId());
                boolean res=pl.inserisciPL(false);
                if(res==false) {
                    Configurazioni.getIstanza().connessione.rollback();
                    MyTrace.log.severe("Inserimento listino non riuscito per prezzo");
                    Configurazioni.eccezione.gestisci("2.3", null);
                    return false;
                }
            }
        }
        // Commit only when this method opened the transaction; otherwise the caller commits.
        if(da_solo==true)
        Configurazioni.getIstanza().connessione.commit();
        return true;
    }
    
    /**
     * Steps run in a fixed order: update the header, delete the queued factors, save the current
     * factors, delete the queued prices, save the current prices. Deleting first means an entry
     * queued for removal is gone before the remaining rows are written.
     */
    public boolean modificaListino(boolean da_solo){
        if(da_solo==true)
        Configurazioni.getIstanza().connessione.start_transaction();
        String query_mod="UPDATE mmag_listini SET nome='"+this.getNome().replaceAll("'", "''")+"',"
                +" descrizione='"+this.getDescrizione().replaceAll("'", "''")+"', "
                +" data_aggiornamento='"+this.getData_aggiornamento()+"', "
                +" id_listino_rif="+this.f.zero_to_null(this.getId_listino_rif())+" "
                +" WHERE id="+this.getId()+"";
        
        boolean r_mod=Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_mod);
        if(r_mod==false) {
            MyTrace.log.severe("Modifica Listino non riuscita");
            Configurazioni.eccezione.gestisci("2.3", null);
            Configurazioni.getIstanza().connessione.rollback();
            return false;
        }
        if(this.getInsieme_f_da_el()!=null && this.getInsieme_f_da_el().vettoreF.isEmpty()==false){
            Iterator i=this.getInsieme_f_da_el().vettoreF.iterator();
            while(i.hasNext()) {
                boolean res=true;
                Fattore f=(Fattore)i.next();
                res=f.elimina(false);
                if(res==false) {
                    Configurazioni.getIstanza().connessione.rollback();
                    MyTrace.log.severe("Inserimento listino non riuscito per fattore");
                    Configurazioni.eccezione.gestisci("2.3", null);
                    return false;
                }
            }
        }
        if(this.getInsiemeF()!=null && this.getInsiemeF().vettoreF.isEmpty()==false){
            Iterator i=this.getInsiemeF().vettoreF.iterator();
            while(i.hasNext()) {
                boolean res=true;
                Fattore f=(Fattore)i.next();
                // A factor with id 0 has never been stored, so it is inserted with this list's id;
                // any other id is updated in place.
                if(f.getId()==0){
                    f.setId_listino(this.getId());
                    res=f.inserisci(false);
                }else{
                    f.setId_listino(this.getId());
                    res=f.modifica(false);
                }
                if(res==false) {
                    Configurazioni.getIstanza().connessione.rollback();
                    MyTrace.log.severe("Inserimento listino non riuscito per fattore");
                    Configurazioni.eccezione.gestisci("2.3", null);
                    return false;
                }
            }
        }
        
        if(this.getInsieme_pl_da_el()!=null && this.getInsieme_pl_da_el().vettorePL.isEmpty()==false){
            Iterator i=this.getInsieme_pl_da_el().vettorePL.iterator();
            while(i.hasNext()) {
                boolean res=true;
                PrezzoListino pl=(PrezzoListino)i.next();
                res=pl.elimina(false);
                if(res==false) {
                    Configurazioni.getIstanza().connessione.rollback();
                    MyTrace.log.severe("Inserimento listino non riuscito per prezzo");
                    Configurazioni.eccezione.gestisci("2.3", null);
                    return false;
                }
            }
        }
        
        if(this.getInsieme_pl()!=null && this.getInsieme_pl().vettorePL.isEmpty()==false){
            Iterator i=this.getInsieme_pl().vettorePL.iterator();
            while(i.hasNext()) {
                boolean res=true;
                PrezzoListino pl=(PrezzoListino)i.next();
                // Same rule as for factors: id 0 means a new price, which also takes its article
                // id from its article object when that id is 0.
                if(pl.getId()==0){
                    // il prezzo deve essere inserito
                    if(pl.getId_articolo()==0 && pl.getA()!=null)
                    pl.setId_articolo(pl.getA().getId());                    
                    pl.setId_listino(this.getId());
                    res=pl.inserisciPL(false);
                }else{
                    pl.setId_listino(this.getId());
                    res=pl.modificaPL(false);
                }
                if(res==false) {
                    Configurazioni.getIstanza().connessione.rollback();
                    MyTrace.log.severe("Inserimento listino non riuscito per prezzo");
                    Configurazioni.eccezione.gestisci("2.3", null);
                    return false;
                }
            }
        }
        
        if(da_solo==true)
        Configurazioni.getIstanza().connessione.commit();
        return true;
    }
    
    /**
     * The caller passes the whole clause, keyword included, e.g. "where id=3"; it is appended
     * after one space.
     */
    public void seleziona(String where){
        String query_seleziona="SELECT mmag_listini.*  from mmag_listini";
        query_seleziona=query_seleziona+" "+where;
        ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query_seleziona);
        
        try {
            ResultSetMetaData meta= (ResultSetMetaData) res.getMetaData();
            // Each row overwrites the fields, so with several matches the last row wins; with no
            // match the fields keep their previous values.
            while(res.next()) {
                this.setNome(res.getString("nome"));
                this.setDescrizione(res.getString("descrizione"));
                this.setId_listino_rif(res.getInt("id_listino_rif"));
                this.setData_aggiornamento(res.getString("data_aggiornamento"));
                this.setId(res.getInt("id"));
                this.setA_v(res.getString("acquisto_vendita"));
            }
        } catch (Exception e) {
            Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
            e.printStackTrace();
        }
        Configurazioni.getIstanza().connessione.ChiudiResultSet(res);        
    }
    
    /**
     * Replaces both current sets with fresh ones loaded with where id_listino equal to this id;
     * the two "da_el" sets are left as they are.
     */
    public void seleziona_dettagli(){
    
        this.setInsiemeF(new InsiemeFattori());
        String where=" where id_listino="+this.getId()+" ";
        this.getInsiemeF().caricamento(where, "");
        
        this.setInsieme_pl(new InsiemePrezziListino());
        String w=" where id_listino="+this.getId();
        this.getInsieme_pl().caricamento(w, "");
    }
    
    /**
     * Deletes children first, then the header, then writes an audit row, all in one transaction
     * when da_solo is true. Only the children held in the in-memory sets are deleted, so rows
     * never loaded into them stay in their tables.
     */
    public boolean elimina(boolean da_solo) {
        if(da_solo==true)
        Configurazioni.getIstanza().connessione.start_transaction();
        // Id 1 is the base list: instead of deleting it the method shows a message and returns
        // true.
        if(this.getId()!=1){
            boolean res_f=true;
            if(this.getInsiemeF()!=null && this.getInsiemeF().vettoreF.isEmpty()==false){
                Iterator i=this.getInsiemeF().vettoreF.iterator();
                // The loop condition includes res_f, so it stops at the first factor that fails to
                // delete and the check below rolls back.
                while(res_f && i.hasNext()) {
                    Fattore pl=(Fattore)i.next();
                    res_f=pl.elimina(false);
                }
            }
            if(res_f==false) {
                Configurazioni.getIstanza().connessione.rollback();
                MyTrace.log.severe("Elimina Listino non riuscita per eliminazione fattori");
                Configurazioni.eccezione.gestisci("3.5", null);
                return false;
            }
            boolean res_pl=true;
            if(this.getInsieme_pl()!=null && this.getInsieme_pl().vettorePL.isEmpty()==false){
                Iterator i=this.getInsieme_pl().vettorePL.iterator();
                while(res_pl && i.hasNext()) {
                    PrezzoListino pl=(PrezzoListino)i.next();
                    res_pl=pl.elimina(false);
                }
            }
            if(res_pl==false) {
                Configurazioni.getIstanza().connessione.rollback();
                MyTrace.log.severe("Elimina Listino non riuscita per eliminazione prezzi");
                Configurazioni.eccezione.gestisci("3.5", null);
                return false;
            }
            
            // The id is written as a quoted literal here, unlike the numeric id in the UPDATE.
            String query_del="DELETE FROM mmag_listini WHERE id='"+this.getId()+"'";
            boolean r_del=Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_del);
            if(r_del==false) {
                Configurazioni.getIstanza().connessione.rollback();
                MyTrace.log.severe("Elimina Listino non riuscita");
                Configurazioni.eccezione.gestisci("3.5", null);
                return false;
            }
                
            // Records who deleted what: the operator id from MyDesktopWindow.profilo, table name,
            // list id, NOW(), action DEL and the DELETE text itself, whose quotes are doubled
            // because it contains the quoted id.
            String q_trace="INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query) VALUES("
                    +"'"+MyDesktopWindow.profilo.id+"','"
                    +"mmag_listini"+"',"
                    +"'"+this.getId()+"',"
                    +"NOW(),'"
                    +"DEL"+"',"
                    +"'"+query_del.replaceAll("'", "''")+"')";
            boolean r_trace=Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);
            // If the audit insert fails the whole deletion, children included, is rolled back, so
            // no unaudited delete is kept.
            if(r_trace==false) {
                Configurazioni.getIstanza().connessione.rollback();
                MyTrace.log.severe("Elimina Listini non riuscita per trace");
                Configurazioni.eccezione.gestisci("3.6", null);
                return false;
            }
            if(da_solo==true)
            Configurazioni.getIstanza().connessione.commit();
            return true;
        }else{
            JOptionPane.showMessageDialog(null, "Il listino base non può essere eliminato!");
            return true;
        }
    }
    
    /**
     * Maps column index 0 to nome and 1 to nome_rif; any other index gives an empty string.
     * nome_rif is filled only through its setter, since seleziona does not read it.
     */
    public Object getColValue2(int col) {
        if (col == 0) {
            
            return this.getNome();
        } else if (col == 1) {
            
            return this.getNome_rif();
        } else {
            
            return "";
        }
    }    
    // fine metodi CRUD ********************************************************
        
} // FINE CLASSE
// ########################FINE CLASSE LISTINO********************************//
//***************************************************************************//
