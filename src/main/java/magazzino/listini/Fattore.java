/*
 * Holds one price-list factor, a range from da to a with a multiplier fattore tied to the list
 * id_listino, and writes it to table mmag_listino_fattori. inserisci, modifica and elimina build
 * SQL text by concatenating the field values and run it through the shared connection from
 * Configurazioni. On a failed statement they roll back, log and report an error code. The da_solo
 * flag decides whether the method opens and commits its own transaction; when it is false the
 * caller must start and commit around it. Insert and delete also write an audit row to sys_trace
 * inside the same transaction.
 */
package magazzino.listini;

import tellebex.MyDesktopWindow;
import tellebex.configurazioni.Configurazioni;

import java.math.BigDecimal;

import utils.Money;
import utils.MyTrace;

public class Fattore {
    int id;

    int id_listino;

    /**
     * Both bounds start at zero, so a freshly built factor has a zero-to-zero range rather than
     * null fields in the SQL text or table cells.
     */
    Money da = new Money(BigDecimal.ZERO);

    Money a = new Money(BigDecimal.ZERO);

    double fattore;

    public int getId() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId_listino() {
        return this.id_listino;
    }

    public void setId_listino(int id_listino) {
        this.id_listino = id_listino;
    }

    public Money getDa() {
        return da;
    }

    public void setDa(Money da) {
        this.da = da;
    }

    public Money getA() {
        return a;
    }

    public void setA(Money a) {
        this.a = a;
    }

    public double getFattore() {
        return fattore;
    }

    public void setFattore(double fattore) {
        this.fattore = fattore;
    }

    /**
     * Pass true to run as a self-contained transaction; pass false when several saves must commit
     * together under a transaction the caller already started.
     */
    public boolean inserisci(boolean da_solo) {
        if (da_solo == true) {
            Configurazioni.getIstanza().connessione.start_transaction();
        }
        // compongo la query
        String query_ins = "INSERT INTO mmag_listino_fattori(id_listino,da,a,fattore) VALUES (" + getId_listino() + "," + "" + getDa() + "," + "" + getA() + "," + "" + getFattore() + ")";
        boolean retval = Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_ins);
        // Rollback runs even when da_solo is false, so a failure here also undoes whatever the
        // caller's open transaction had done.
        if (retval == false) {
            Configurazioni.getIstanza().connessione.rollback();
            MyTrace.log.severe("Inserimento fattore non riuscito");
            Configurazioni.eccezione.gestisci("2.2", null);
            return false;
        } else {
            // ora faccio anche la traccia
            setId(Configurazioni.getIstanza().connessione.id_inserito("mmag_listino_fattori"));
            // Doubling single quotes keeps the logged query valid inside its quoted SQL literal,
            // e.g. a ' in the text becomes ''.
            String q_trace = "INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query) VALUES('" + MyDesktopWindow.profilo.id + "','mmag_listino_fattori','" + getId() + "',NOW(),'INS','" + query_ins.replaceAll("'", "''") + "')";
            boolean r_trace = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);
            if (r_trace == false) {
                Configurazioni.getIstanza().connessione.rollback();
                MyTrace.log.severe("Inserimento mmag_listino_fattori non riuscito per trace");
                Configurazioni.eccezione.gestisci("2.3", null);
                return false;
            } else {
                // Commit happens only after both the insert and its trace succeed, so a trace
                // failure leaves no factor row behind.
                if (da_solo == true) {
                    Configurazioni.getIstanza().connessione.commit();
                }
                return true;
            }
        }
    }

    /**
     * Matches on idmmag_listino_fattori, so getId must already hold the stored id (set by
     * caricamento or inserisci); id_listino is not changed, and no sys_trace row is written for
     * updates.
     */
    public boolean modifica(boolean da_solo) {
        if (da_solo == true) {
            Configurazioni.getIstanza().connessione.start_transaction();
        }
        String query_mod = "UPDATE mmag_listino_fattori " + " SET da=" + getDa() + "," + " a=" + getA() + ", " + " fattore=" + getFattore() + " " + " WHERE idmmag_listino_fattori=" + getId() + " ";
        boolean r_mod = Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_mod);
        if (r_mod == false) {
            Configurazioni.getIstanza().connessione.rollback();
            MyTrace.log.severe("Modifica mmag_listino_fattori non riuscita");
            Configurazioni.eccezione.gestisci("2.2", null);
            return false;
        } else {
            if (da_solo == true) {
                Configurazioni.getIstanza().connessione.commit();
            }
            return true;
        }
    }

    /**
     * Deletes by id and records a DEL trace row; with id 0 (never loaded or inserted) the DELETE
     * can still succeed while matching no row.
     */
    public boolean elimina(boolean da_solo) {
        if (da_solo == true) {
            Configurazioni.getIstanza().connessione.start_transaction();
        }
        // compongo la prima query di elimina
        String query_del = "DELETE FROM mmag_listino_fattori WHERE idmmag_listino_fattori=" + getId() + "";
        boolean r_del = Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_del);
        if (r_del == false) {
            Configurazioni.getIstanza().connessione.rollback();
            MyTrace.log.severe("Elimina mmag_listino_fattori non riuscita");
            Configurazioni.eccezione.gestisci("3.5", null);
            return false;
        } else {
            // ora faccio anche la traccia
            String q_trace = "INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query) VALUES('" + MyDesktopWindow.profilo.id + "','mmag_listino_fattori','" + getId() + "',NOW(),'DEL','" + query_del.replaceAll("'", "''") + "')";
            boolean r_trace = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);
            if (r_trace == false) {
                MyTrace.log.severe("Elimina mmag_listino_fattori non riuscita per trace");
                Configurazioni.eccezione.gestisci("3.6", null);
                Configurazioni.getIstanza().connessione.rollback();
                return false;
            } else {
                if (da_solo == true) {
                    Configurazioni.getIstanza().connessione.commit();
                }
                return true;
            }
        }
    }

    /**
     * Columns 0, 1 and 2 give da, a and fattore as strings, matching the headers of
     * FattoriTableModel; any other index gives an empty string.
     */
    public Object getColValue(int col) {
        String retVal = "";
        switch (col) {
            case 0:
                retVal = "" + getDa();
                break;
            case 1:
                retVal = "" + getA();
                break;
            case 2:
                retVal = "" + getFattore();
                break;
            default:
                retVal = "";
        }
        return retVal;
    }
}
