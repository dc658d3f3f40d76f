package controlling.regole_operative;

import tellebex.MyDesktopWindow;
import tellebex.configurazioni.Configurazioni;

import java.sql.ResultSet;

import utils.Funzioni;
import utils.MyTrace;

/**
 * Classe che gestisce una regola operativa (quota assegnata a un centro di responsabilità)
 */
public class RegolaOperativa {

    private Funzioni f = new Funzioni();
    private int idregole_operative;
    private int id_regole;
    private int id_centri_di_responsabilita;
    private int quota;
    private int attivo;
    private String cdr;

    public int getId_centri_di_responsabilita ()
    {
           return id_centri_di_responsabilita;

    }
    public void setId_centri_di_responsabilita (int id_centri_di_responsabilita)
    {

        this.id_centri_di_responsabilita= id_centri_di_responsabilita;

    }

    public int getId_regole () {
        return id_regole;
    }

    public void setId_regole (int id_regole) {
        this.id_regole = id_regole;
    }

    public int getIdregole_operative() {
        return idregole_operative;
    }

    public void setIdregole_operative(int idregole_operative) {
            this.idregole_operative = idregole_operative;
        }

     public int getQuota() {
        return quota;
    }

    public void setQuota(int quota) {
            this.quota = quota;
        }
     public String getCdr() {
        return cdr;
    }

    public void setCdr(String cdr) {
            this.cdr = cdr;
        }

    public int getAttivo() {
        return attivo;
    }
    public void setAttivo(int attivo) {
            this.attivo = attivo;
        }

    /**
     * Inserisce nuova regola nel DB
     *
     * @param da_solo indica se invocato da solo (caso di inserimento) o se episodio di altro (caso di inserimento in cascata)
     */
    public boolean inserisci (boolean da_solo)
    {
        // When da_solo is true this method owns the transaction: it opens it and commits it.
        // Otherwise the caller's transaction is used and left open.
        try {
            if (da_solo) {
                String q_start = "START TRANSACTION;";
                Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_start);
            }

            String query_ins = "INSERT INTO ctrl_regole_operative "
                    + "(id_regole,id_centri_di_responsabilita,quota) VALUES "
                    + "(" + getId_regole() + "," + getId_centri_di_responsabilita()  + ","+ getQuota() + ")";

            boolean r_ins = Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_ins);
            // A failed insert rolls back even when da_solo is false, which also undoes the
            // caller's earlier work in the shared transaction.
            if (!r_ins) {
                String q_rollback = "ROLLBACK";
                Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_rollback);
                MyTrace.log.severe("Inserimento Regola Operativa non riuscita");
                Configurazioni.eccezione.gestisci("2.2", null);
                return false;
            }

            // recupero dell'id appena inserito
            String strSQL = "SELECT @@identity FROM ctrl_regole_operative";
            ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(strSQL);
            int id_inserito = 0;
            try {
                while (res.next()) {
                    id_inserito = res.getInt("@@identity");
                }
            } catch (Exception e) {
                utils.Funzioni.inviaBugPerEmail(e);
                utils.Funzioni.LogStackTrace(e);
                e.printStackTrace();
            }

            Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
            // The trace row below records this id as id_soggetto, so it must be set before the
            // trace query is built.
            setIdregole_operative(id_inserito);

            //scrittura della query di trace
            String q_trace = "INSERT INTO sys_trace"
                    + "(id_operatore,nome_tabella,id_soggetto,data,azione,query) VALUES "
                    + "('" + MyDesktopWindow.profilo.id + "','ctrl_regole_operative','" + getIdregole_operative() + "',NOW(),'INS','" + query_ins.replaceAll("'", "''") + "')";
            //esecuzione della query di trace
            boolean r_trace = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);
            //stampa a video eventuale messaggio di errore
            if (!r_trace) {
                // A trace failure rolls back only the transaction opened here (da_solo true);
                // otherwise the caller's transaction is left to the caller.
                if (da_solo) {
                    Configurazioni.getIstanza().connessione.eseguiAggiornamento("ROLLBACK");
                }
                MyTrace.log.severe("Inserimento Regola Operativa non riuscito per trace");
                Configurazioni.eccezione.gestisci("2.3", null);
                return false;
            }
            //se è stata invocata da solo fa il commit
            if (!da_solo) {
                return true;
            }
                String q_commit = "COMMIT";
                boolean r_commit = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_commit);
                if (r_commit) {
                    return true;
                } else {
                    MyTrace.log.severe("Inserimento Regola Operativa non riuscito per commit");
                Configurazioni.eccezione.gestisci("2.4", null);
                    return false;
                }
            } catch (Exception e) {
                
                MyTrace.log.severe("ECCEZIONE su RegolaOperativa.inserisci() ECCEZIONE:[" + e + "]");
                Funzioni.inviaBugPerEmail(e);
                Funzioni.LogStackTrace(e);
                return false;
            }
        }

    //********************************************************************
    // Procedure operative
    //********************************************************************
    /**
     * Modifica regola esistente
     *
     * @param da_solo indica se invocato da solo (caso di modificato) o se episodio di altro (caso di modificato in cascata)
     */
    public boolean modifica(boolean da_solo) {
        try {
            //se viene invocata da sola (non altre altro processo) apre la transazione
            if (da_solo) {
                String q_start = "START TRANSACTION;";
                Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_start);
            }
            // Numeric values are quoted as strings; the database converts them for the integer
            // columns.
            String query_mod = "UPDATE ctrl_regole_operative SET " + "id_regole='" + getId_regole() + "', " + " id_centri_di_responsabilita='" + getId_centri_di_responsabilita() + "', " + " quota='" + getQuota() + "' " + " WHERE idregole_operative='" + getIdregole_operative() + "'";
            //esecuzione query
            boolean r_mod = Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_mod);
            if (!r_mod) {
                String q_rollback = "ROLLBACK";
                Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_rollback);
                MyTrace.log.severe("Modifica Regola Operativa non riuscita");
                Configurazioni.eccezione.gestisci("3.2", null);
                return false;
            }
            
            //scrittura della query di trace
            String q_trace = "INSERT INTO sys_trace"
                    + "(id_operatore,nome_tabella,id_soggetto,data,azione,query) VALUES "
                    + "('" + MyDesktopWindow.profilo.id + "','ctrl_regole_operative','" + getIdregole_operative() + "',NOW(),'MOD','" + query_mod.replaceAll("'", "''") + "')";
            //esecuzione della query di trace
            boolean r_trace = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);
            //stampa a video eventuale messaggio di errore
            if (!r_trace) {
                if (da_solo) {
                    Configurazioni.getIstanza().connessione.eseguiAggiornamento("ROLLBACK");
                }
                MyTrace.log.severe("Modifica Regola Operativa non riuscita per trace");
                Configurazioni.eccezione.gestisci("3.3", null);
                return false;
            }
            //se è stata invocata da sola fa il commit
            if (!da_solo) {
                return true;
            }
                String q_commit = "COMMIT";
                boolean r_commit = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_commit);
                if (r_commit) {
                    return true;
                } else {
                    MyTrace.log.severe("Modifica Regola Operativa non riuscito per commit");
                Configurazioni.eccezione.gestisci("3.4", null);
                    return false;
                }
            } catch (Exception e) {
                
                MyTrace.log.severe("ECCEZIONE su RegolaOperativa.modifica() ECCEZIONE:[" + e + "]");
                Funzioni.inviaBugPerEmail(e);
                Funzioni.LogStackTrace(e);
                return false;
            }
        }



    //********************************************************************
    // Attivazione Regola
    //********************************************************************
    /**
     * Attiva o disattiva le regole operative della regola indicata
     *
     * @param da_solo indica se invocato da solo (caso di modificato) o se episodio di altro (caso di modificato in cascata)
     * @param valore valore da assegnare al campo attivo
     */
    public boolean attivazione(boolean da_solo, int valore) {

        try {
            //se viene invocata da sola (non altre altro processo) apre la transazione
            if (da_solo) {
                String q_start = "START TRANSACTION;";
                Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_start);
            }
            //scrittura della query
            String query_del = "UPDATE ctrl_regole_operative SET "
                    + "attivo= " +valore+ " "
                    + " WHERE id_regole='" + getId_regole() + "'";
            //esecuzione query
            boolean r_del = Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_del);
            //stampa a video eventuale messaggio di errore
            if (!r_del) {
                String q_rollback = "ROLLBACK";
                Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_rollback);
                MyTrace.log.severe("Attivazione Regola Operativa non riuscita");
                Configurazioni.eccezione.gestisci("3.5", null);
                return false;
            }
            //scrittura della query di trace
            String q_trace = "INSERT INTO sys_trace"
                    + "(id_operatore,nome_tabella,id_soggetto,data,azione,query) VALUES "
                    + "('" + MyDesktopWindow.profilo.id + "','ctrl_regole_operative','" + getIdregole_operative() + "',NOW(),'DEL','" + query_del.replaceAll("'", "''") + "')";
            //esecuzione della query di trace
            boolean r_trace = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);
            //stampa a video eventuale messaggio di errore
            if (!r_trace) {
                String q_rollback = "ROLLBACK";
                Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_rollback);
                MyTrace.log.severe("Attivazione Regola Operativa non riuscita per trace");
                Configurazioni.eccezione.gestisci("3.6", null);
                return false;
            }
            //se è stata invocata da sola fa il commit
            if (!da_solo) {
                return true;
            }
                String q_commit = "COMMIT";
                boolean r_commit = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_commit);
                if (r_commit) {
                    return true;
                } else {
                    MyTrace.log.severe("Modifica Regola Operativa non riuscito per commit");
                // Error codes 3.4, 3.5 and 3.6 are shared with elimina, so the log message is what
                // tells the two apart.
                Configurazioni.eccezione.gestisci("3.4", null);
                    return false;
                }
            } catch (Exception e) {
                
                MyTrace.log.severe("ECCEZIONE su RegolaOperativa.attivazione() ECCEZIONE:[" + e + "]");
                Funzioni.inviaBugPerEmail(e);
                Funzioni.LogStackTrace(e);
                return false;
            }
        }

    //********************************************************************
    // Elimina Regola
    //********************************************************************
    /**
     * Elimina le regole operative della regola indicata
     *
     * @param da_solo indica se invocato da solo (caso di modificato) o se episodio di altro (caso di modificato in cascata)
     */
    public boolean elimina(boolean da_solo) {

        try {
            //se viene invocata da sola (non altre altro processo) apre la transazione
            if (da_solo) {
                String q_start = "START TRANSACTION;";
                Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_start);
            }
            //scrittura della query
            String query_del = "DELETE FROM ctrl_regole_operative  WHERE id_regole='" + getId_regole() + "'";
            //esecuzione query
            boolean r_del = Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_del);
            //stampa a video eventuale messaggio di errore
            if (!r_del) {
                String q_rollback = "ROLLBACK";
                Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_rollback);
                MyTrace.log.severe("Elimina Regola Operativa non riuscita");
                Configurazioni.eccezione.gestisci("3.5", null);
                return false;
            }
            //scrittura della query di trace
            String q_trace = "INSERT INTO sys_trace"
                    + "(id_operatore,nome_tabella,id_soggetto,data,azione,query) VALUES "
                    + "('" + MyDesktopWindow.profilo.id + "','ctrl_regole_operative','" + getIdregole_operative() + "',NOW(),'DEL','" + query_del.replaceAll("'", "''") + "')";
            //esecuzione della query di trace
            boolean r_trace = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);
            //stampa a video eventuale messaggio di errore
            if (!r_trace) {
                String q_rollback = "ROLLBACK";
                Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_rollback);
                MyTrace.log.severe("Elimina Regola Operativa non riuscita per trace");
                Configurazioni.eccezione.gestisci("3.6", null);
                return false;
            }
            //se è stata invocata da sola fa il commit
            if (!da_solo) {
                return true;
            }
                String q_commit = "COMMIT";
                boolean r_commit = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_commit);
                if (r_commit) {
                    return true;
                } else {
                    MyTrace.log.severe("Modifica Regola Operativa non riuscito per commit");
                Configurazioni.eccezione.gestisci("3.4", null);
                    return false;
                }
            } catch (Exception e) {
                
                MyTrace.log.severe("ECCEZIONE su RegolaOperativa.elimina() ECCEZIONE:[" + e + "]");
                Funzioni.inviaBugPerEmail(e);
                Funzioni.LogStackTrace(e);
                return false;
            }
        }


    /**
     * Column 0 is the centre name, column 1 the quota; a null cdr is shown as the text "null".
     */
    Object getColValue(int col) {
        String retVal = "";
        switch (col) {
            case 0:
                retVal = "" + getCdr();
                break;
            case 1:
                retVal = "" + getQuota();
                break;
            default:
                retVal = "";
        }
        return retVal;
    }
}
