/*
 * Holds one row that links a tratta id to a cap id with a pa text, and writes it to
 * mtra_tratte_cap. inserisci and elimina each run their statement and then add a sys_trace row
 * with the operator id from MyDesktopWindow.profilo and the statement text. Their boolean argument
 * tells whether the caller already owns a transaction: when it is false, the method sends START
 * TRANSACTION and COMMIT itself. After an insert, the generated key is read back and stored in id,
 * and elimina deletes by that id. Failures are reported through Configurazioni.eccezione with a
 * numeric code, and the method returns false.
 */
package lorbelor.cap;

import tellebex.MyDesktopWindow;
import tellebex.configurazioni.Configurazioni;

import java.sql.ResultSet;

import utils.Funzioni;
import utils.MyTrace;

public class CapForTratta {

    int id;
    int id_tratta;
    int id_cap;
    String pa;
    /**
     * Start time in milliseconds of the latest inserisci, used only for the performance line
     * logged after a successful commit.
     */
    private long tempo_di_visualizzazione;
    private String etichetta_insieme = "";

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId_cap() {
        return id_cap;
    }

    public void setId_cap(int id_cap) {
        this.id_cap = id_cap;
    }

    public int getId_tratta() {
        return id_tratta;
    }

    public void setId_tratta(int id_tratta) {
        this.id_tratta = id_tratta;
    }

    public String getPa() {
        return pa;
    }

    public void setPa(String pa) {
        this.pa = pa;
    }

    /**
     * Returns true only when the insert and its trace row succeed and, when da_fuori is false, the
     * commit succeeds too.
     */
    public boolean inserisci(boolean da_fuori) {
        MyTrace.log.info("START INSERISCI CAP_FOR_TRATTA ::" + da_fuori);
        tempo_di_visualizzazione = System.currentTimeMillis();
        if (!da_fuori) {
            String q_start = "START TRANSACTION;";
            Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_start);
        }

        // The numeric ids are written as quoted literals; only pa goes through testoSql for
        // escaping.
        String query_ins = "INSERT INTO mtra_tratte_cap(id_tratta,id_cap,pa) VALUES ('" + this.getId_tratta() + "'," + "'" + this.getId_cap() + "'," + "'" + testoSql(this.getPa()) + "')";
        boolean r_ins = Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_ins);

        if (!r_ins) {
            MyTrace.log.severe("Inserimento tratta non riuscito");
            String q_rollback = "ROLLBACK";
            Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_rollback);
            Configurazioni.eccezione.gestisci("2.2", null);
            MyTrace.log.info("END INSERISCI CAP_FOR_TRATTA  (NOT r_ins)");
            return false;
        } else {
            // Recupero ID inserito
            String strSQL = "SELECT @@identity FROM mtra_tratte_cap";
            ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(strSQL);
            int id_inserito = 0;
            try {
                while (res.next()) {
                    id_inserito = res.getInt("@@identity");
                }
            } catch (Exception e) {
                MyTrace.log.severe("ECCEZIONE: inserimento non riuscito");
                Funzioni.inviaBugPerEmail(e);
                Funzioni.LogStackTrace(e);
                e.printStackTrace();
            }

            Configurazioni.getIstanza().connessione.ChiudiResultSet(res);

            // This has to happen before the trace insert, because the trace row records getId() as
            // its subject.
            this.setId(id_inserito);

            String q_trace = "INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query) "
                    + "VALUES('" + MyDesktopWindow.profilo.id + "','mtra_tratte_cap','" + this.getId() + "',NOW(),'INS','" + query_ins.replaceAll("'", "''") + "')";
            boolean r_trace = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);
            if (!r_trace) {
                MyTrace.log.severe("Inserimento tratta non riuscito per trace");
                Configurazioni.eccezione.gestisci("2.3", null);
                String q_rollback = "ROLLBACK";
                Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_rollback);
                return false;
            } else {
                if (!da_fuori) {
                    String q_commit = "COMMIT";
                    boolean r_commit = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_commit);
                    if (r_commit) {
                        MyTrace.log.info("END INSERISCI CAP_FOR_TRATTA (COMMIT OK!)");
                        MyTrace.log.info("PERFORMANCE: =" + +(System.currentTimeMillis() - tempo_di_visualizzazione) + " millisecondi");
                        return true;
                    } else {
                        MyTrace.log.severe("Inserimento tratta non riuscito per commit");
                        Configurazioni.eccezione.gestisci("2.4", null);
                        return false;
                    }
                } else {
                    // La transazione non è gestita da qui ma da chi ha chiamato il metodo 
                    return true;
                }
            }
        }
    }

    /**
     * String.valueOf turns null into the text "null". Backslashes are doubled, then single quotes
     * are doubled, so l'a\b becomes l''a\\b.
     */
    private static String testoSql(String valore) {
        return String.valueOf(valore).replace("\\", "\\\\").replace("'", "''");
    }

    /**
     * Deletes the row whose key is the current id, so id must already be set, for example by
     * inserisci or setId; da_fuori has the same meaning as in inserisci.
     */
    public boolean elimina(boolean da_fuori) {
        if (!da_fuori) {
            String q_start = "START TRANSACTION;";
            Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_start);
        }

        String query_mod = "DELETE FROM mtra_tratte_cap "
                + " WHERE id='" + this.getId() + "'";

        boolean r_mod = Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_mod);
        if (!r_mod) {
            MyTrace.log.severe("elimina tratta non riuscita");
            Configurazioni.eccezione.gestisci("3.2", null);
            // A rollback is sent only when this method opened the transaction; otherwise the
            // caller decides what to undo.
            if (!da_fuori) {
                Configurazioni.getIstanza().connessione.eseguiAggiornamento("ROLLBACK");
            }
            return false;
        } else {
            String q_trace = "INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query) "
                    + "VALUES('" + MyDesktopWindow.profilo.id + "','mmag_tratte_cap','" + this.getId() + "',NOW(),'MOD','" + query_mod.replaceAll("'", "''") + "')";
            boolean r_trace = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);

            if (!r_trace) {
                MyTrace.log.severe("Modifica tratta non riuscita per trace");
                Configurazioni.eccezione.gestisci("3.3", null);
                if (!da_fuori) {
                    Configurazioni.getIstanza().connessione.eseguiAggiornamento("ROLLBACK");
                }
                return false;
            } else {
                if (!da_fuori) {
                    String q_commit = "COMMIT";
                    boolean r_commit = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_commit);
                    if (r_commit) {
                        return true;
                    } else {
                        MyTrace.log.severe("Tratte_Modifica non riuscito per commit");
                        Configurazioni.eccezione.gestisci("3.4", null);
                        return false;
                    }
                } else {
                    // La transazione non è gestita da qui ma da chi ha chiamato il metodo 
                    return true;
                }
            }
        }
    }
}
