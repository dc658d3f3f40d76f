/*
 * Holds one row of the mmag_listino price table (article id, list id, price, supplier article
 * code) plus an Articolo used for display, and saves it by building SQL text for the shared
 * connection in Configurazioni. inserisciPL, modificaPL and elimina take da_solo. When it is true
 * they open and commit their own transaction; when false the caller opens and commits it, though a
 * failed statement still triggers rollback here. Insert and delete also add a sys_trace row with
 * the operator id and the executed query. getColValue and getColValueV turn the object into string
 * cells, and PrezziVTableModel reads the latter.
 */
package magazzino.listini;

import com.mysql.jdbc.ResultSetMetaData;

import tellebex.MyDesktopWindow;
import tellebex.configurazioni.Configurazioni;

import java.math.BigDecimal;
import java.sql.ResultSet;

import magazzino.articoli.Articolo;

import utils.Funzioni;
import utils.Money;
import utils.MyTrace;

public class PrezzoListino {

   
    int id;
    int id_articolo;
    int id_listino;
    String codice_art_fornitore;
    
    /**
     * Starts as an empty Articolo so the column getters can call getA() before setA; seleziona
     * never fills it.
     */
    Articolo a = new Articolo();
    
    /**
     * Defaults to zero, so a price that was never set is saved as Money's form of zero.
     */
    Money prezzo_listino = new Money(BigDecimal.ZERO);
    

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

    

    public int getId_listino() {
        return id_listino;
    }

    public void setId_listino(int id_listino) {
        this.id_listino = id_listino;
    }

    

    public Money getPrezzo_listino() {
        return prezzo_listino;
    }

    public void setPrezzo_listino(Money prezzo_listino) {
        this.prezzo_listino = prezzo_listino;
    }

    public Articolo getA() {
        return a;
    }

    public void setA(Articolo a) {
        this.a = a;
    }

    public String getCodice_art_fornitore() {
        return codice_art_fornitore;
    }

    public void setCodice_art_fornitore(String codice_art_fornitore) {
        this.codice_art_fornitore = codice_art_fornitore;
    }

    
    
    
    
    
    public boolean inserisciPL(boolean da_solo){

        // With da_solo false nothing is opened or committed here, so several prices can be saved
        // inside one transaction owned by the caller.
        if (da_solo) {
            Configurazioni.getIstanza().connessione.start_transaction();
        }
        
        // A null supplier code becomes the text null through String.valueOf, and single quotes are
        // doubled, so O'Neil is sent as 'O''Neil'; the price goes in through Money's string form.
        String query_ins ="INSERT INTO mmag_listino(id_listino,id_articolo,prezzo,codice_art_fornitore) VALUES ("
                + ""+getId_listino()+","+ ""+getId_articolo()+","+""+getPrezzo_listino()+","
                + "'"+String.valueOf(getCodice_art_fornitore()).replace("'", "''")+"')";

        boolean retval = Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_ins);

        if (retval == false) {
            Configurazioni.getIstanza().connessione.rollback();
            MyTrace.log.severe("Inserimento PL non riuscito");
            Configurazioni.eccezione.gestisci("2.2", null);
            return false;
        }

        // The generated key is read back before the trace insert because the trace row stores it
        // as id_soggetto.
        this.setId(Configurazioni.getIstanza().connessione.id_inserito("mmag_listini"));

        // The whole insert query is embedded as a string literal, so its quotes are doubled again:
        // 'O''Neil' becomes 'O''''Neil' inside the trace statement.
        String q_trace = "INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query) "
                + "VALUES('" + MyDesktopWindow.profilo.id + "','mmag_listini','" + this.getId() + "',NOW(),'INS',"
                + "'" + query_ins.replaceAll("'", "''") + "')";

        
        boolean r_trace = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);

        // The rollback runs on the same connection as the insert, so a failed trace also discards
        // the price row within that transaction.
        if (r_trace == false) {
            Configurazioni.getIstanza().connessione.rollback();
            MyTrace.log.severe("Inserimento aRTICOLO non riuscito per trace");
            Configurazioni.eccezione.gestisci("2.3", null);
            return false;
        }

        if (da_solo) {
            Configurazioni.getIstanza().connessione.commit();
        }
        
        return true;
    }


    public boolean modificaPL(boolean da_solo){

        if (da_solo) {
            Configurazioni.getIstanza().connessione.start_transaction();
        }
        // Overwrites every stored column of the row chosen by id, so id must already be set.
        // Unlike insert and delete, no sys_trace row is written.
        String query_mod = "UPDATE mmag_listino "
                + " SET id_articolo="+getId_articolo()+","
                +" id_listino="+getId_listino()+", "
                +" codice_art_fornitore='"+String.valueOf(getCodice_art_fornitore()).replace("'", "''")+"', "
                +" prezzo="+getPrezzo_listino()+" "
                +" WHERE id="+getId()+" ";
                

        boolean r_mod = Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_mod);

        if (r_mod == false) {
            Configurazioni.getIstanza().connessione.rollback();
            MyTrace.log.severe("Modifica non riuscita");
            Configurazioni.eccezione.gestisci("2.2", null);
            return false;
        }
            
        if (da_solo) {
            Configurazioni.getIstanza().connessione.commit();
        }
        return true;
       
    }

    
    public void seleziona(int id) {

        
        String query_seleziona = "select * from mmag_listino where id=" + id;
        ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query_seleziona);
        try {
            // caso non ci sia il record otteniamo niente in res
            ResultSetMetaData meta = (ResultSetMetaData) res.getMetaData();
            while (res.next()) {

                // Only id_articolo, id_listino and prezzo are copied; id, supplier code and
                // Articolo are left as they were, and if no row matches every field keeps its
                // previous value.
                setId_articolo(res.getInt("id_articolo"));
                setId_listino(res.getInt("id_listino"));
                // The price column is read as a double and then wrapped in Money.
                setPrezzo_listino(new Money(res.getDouble("prezzo")));
                
            }

        } catch (Exception e) {
            Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
            e.printStackTrace();
        }
        // Placed after the try so the result set is closed whether or not reading it threw.
        Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
    }
    
    public boolean elimina(boolean da_solo){

        if (da_solo) {
            Configurazioni.getIstanza().connessione.start_transaction();
        }
        // Deletes by this object's id, so seleziona or setId must have set it first.
        String query_del = "DELETE FROM mmag_listino WHERE id='"+this.getId()+"'";
        boolean r_del = Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_del);
        if (!r_del) {
            Configurazioni.getIstanza().connessione.rollback();
            MyTrace.log.severe("Elimina Prezzo non riuscita");
            Configurazioni.eccezione.gestisci("3.5", null);
            return false;
        }

        String q_trace = "INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query) "
                + "VALUES('" + MyDesktopWindow.profilo.id + "','mmag_listino','" + this.getId() + "',NOW(),'DEL',"
                + "'" + query_del.replaceAll("'", "''") + "')";

        boolean r_trace = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);
        if (!r_trace) {
            MyTrace.log.severe("Elimina prezzo non riuscita per trace");
            Configurazioni.eccezione.gestisci("3.6", null);
            Configurazioni.getIstanza().connessione.rollback();
            return false;
        }

        if (da_solo) {
            Configurazioni.getIstanza().connessione.commit();
        }
        return true;
    }

    /**
     * Four cells: article code, description, supplier code, price; prefixing with "" turns a null
     * supplier code into the text null.
     */
    public Object getColValue(int col) {
        String retVal = "";
        switch (col) {
            case 0:
                retVal = getA().getCodice_articolo();
                break;
            case 1:
                retVal = getA().getDescrizione();
                break;
            case 2:
                retVal = ""+getCodice_art_fornitore();
                break;
            case 3:
                retVal = ""+getPrezzo_listino();
                break;
           default:
                retVal = "";
                break;
        }
        return retVal;
    }
    
    public Object getColValueV(int col) {
        String retVal = "";
        switch (col) {
            case 0:
                retVal = getA().getCodice_articolo();
                break;
            case 1:
                retVal = getA().getDescrizione();
                break;
            case 2:
                // The base-list value comes from the Articolo's own PrezzoListino when it has one,
                // otherwise the cell is blank.
                retVal = getA().getPl() == null ? "" : ""+getA().getPl().getPrezzo_listino();
                break;
            case 3:
                retVal = ""+getA().getUltimo_costo_acquisto();
                break;
             case 4:
                retVal = ""+getPrezzo_listino();
                break;
           default:
                retVal = "";
                break;
        }
        return retVal;
    }

}
