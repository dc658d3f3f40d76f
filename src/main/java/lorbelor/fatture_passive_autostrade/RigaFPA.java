/*
 * RigaFPA holds one row of mtra_fpa_righe and writes it back to the database. inserisci, modifica
 * and elimina each run one SQL statement and then insert a sys_trace row that records the
 * operator, the row id, the action and the statement text. When da_fuori is false, each method
 * issues its own START TRANSACTION and COMMIT. When it is true, it leaves those statements to the
 * caller, so several rows can share one transaction. getColValue turns a column index into display
 * text.
 */
package lorbelor.fatture_passive_autostrade;

import tellebex.MyDesktopWindow;
import tellebex.configurazioni.Configurazioni;

import java.math.BigDecimal;
import java.sql.ResultSet;

import utils.Funzioni;
import utils.FunzioniLorbelor;
import utils.Money;
import utils.MyTrace;

public class RigaFPA {

    int idRigaFPA;
    int id_mezzo;
    int id_fpa;
    int n_viaggi;
    /**
     * Default to "" so a row built without loading still has non-null text; rows loaded through a
     * LEFT JOIN can carry null instead.
     */
    String targa = "";
    String numero_apparato = "";
    /**
     * Defaults to a zero Money, so a row on which setImporto is never called still has an amount
     * to write into SQL.
     */
    Money importo = new Money(BigDecimal.ZERO);
    Funzioni f;
    private FunzioniLorbelor ft = new FunzioniLorbelor();

    public RigaFPA() {
        f = new Funzioni();
    }

    public int getIdRigaFPA() {
        return idRigaFPA;
    }

    public void setIdRigaFPA(int idRigaFPA) {
        this.idRigaFPA = idRigaFPA;
    }

    public int getId_fpa() {
        return id_fpa;
    }

    public void setId_fpa(int id_fpa) {
        this.id_fpa = id_fpa;
    }

    public int getId_mezzo() {
        return id_mezzo;
    }

    public void setId_mezzo(int id_mezzo) {
        this.id_mezzo = id_mezzo;
    }

    public Money getImporto() {
        return importo;
    }

    public void setImporto(Money importo) {
        this.importo = importo;
    }

    public int getN_viaggi() {
        return n_viaggi;
    }

    public void setN_viaggi(int n_viaggi) {
        this.n_viaggi = n_viaggi;
    }

    public String getNumero_apparato() {
        return numero_apparato;
    }

    public void setNumero_apparato(String numero_apparato) {
        this.numero_apparato = numero_apparato;
    }

    public String getTarga() {
        return targa;
    }

    public void setTarga(String targa) {
        this.targa = targa;
    }
    /////////////////////////////////////////////////////////////////////////
    ///inserisci
    ////////////////////////////////////////////////////////////////////////

    public boolean inserisci(boolean da_fuori) {
        String q_start = "START TRANSACTION;";
        // With da_fuori true, the START TRANSACTION is skipped and r_start counts as true, so only
        // the INSERT result decides whether to go on.
        boolean r_start = da_fuori || Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_start);

        //inserimento riga in tabella
        String query_ins = "INSERT INTO mtra_fpa_righe (id_mezzo,idFpa,numero_viaggi,importo)"
                + "  VALUES ("
                + "" + getId_mezzo() + ", " + "" + getId_fpa() + ", " + "" + getN_viaggi() + ", " + " " + getImporto() + " " + ")";
        // The row's own id is not in the column list; the database assigns it, and idFpa is taken
        // from getId_fpa, which must be set beforehand.
        boolean r_ins = Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_ins);
        if (r_start && r_ins) {
            // @@identity gives the id generated by the last insert on this connection; the loop
            // keeps the last value read, and id_inserito stays 0 if no row is read or reading
            // throws.
            String strSQL = "SELECT @@identity FROM mtra_fpa_righe";
            ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(strSQL);
            int id_inserito = 0;
            System.out.println("id_inserito_iniziale:" + id_inserito);
            try {
                while (res.next()) {
                    id_inserito = res.getInt("@@identity");
                    System.out.println("ciclo_id_inserito:" + id_inserito);
                }
            } catch (Exception e) {
                Funzioni.inviaBugPerEmail(e);
                Funzioni.LogStackTrace(e);
                e.printStackTrace();
            }
            Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
            // The new id is stored before the trace is written, so sys_trace.id_soggetto records
            // it and the caller can read it through getIdRigaFPA afterwards.
            setIdRigaFPA(id_inserito);
            System.out.println("id_inserito:" + id_inserito);
            //scrivo Trace
            String q_trace = "INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query)"
                    + " VALUES('" + MyDesktopWindow.profilo.id + "','mtra_fpa_righe','" + getIdRigaFPA() + "',NOW(),'INS','" + query_ins.replaceAll("'", "''") + "')";
            // Single quotes in the logged statement are doubled so it fits inside the quoted
            // literal; for example, a quote in the text becomes two quotes.
            boolean r_trace = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);
            if (!r_trace) {
                MyTrace.log.severe("Inserimento Riga fpa non riuscito per trace");
                // The insert is undone only when this method opened the transaction; with da_fuori
                // the caller must decide whether to roll back.
                if (!da_fuori) {
                    Configurazioni.getIstanza().connessione.eseguiAggiornamento("ROLLBACK");
                }
                Configurazioni.eccezione.gestisci("2.3", null);
                return false;
            } else {
                if (!da_fuori) {
                    String q_commit = "COMMIT";
                    boolean r_commit = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_commit);
                    if (!r_commit) {
                        MyTrace.log.severe("Inserimento Riga fpa non riuscito per commit");
                        Configurazioni.getIstanza().connessione.eseguiAggiornamento("ROLLBACK");
                        Configurazioni.eccezione.gestisci("2.4", null);
                        return false;
                    }

                } else {
                    // With da_fuori true, success is returned without a COMMIT, and the open
                    // transaction stays with the caller.
                    return true;
                }
            }

        } else {
            // Reached when START TRANSACTION or the INSERT fails; the error is logged, reported
            // with code 2.2, and false is returned.
            MyTrace.log.severe("Inserimento Gruppo non riuscito");
            Configurazioni.eccezione.gestisci("2.2", null);
            return false;
        }
        return true;

    }
    /////////////////////////////////////////////////////////////
    //////////modifica
    ////////////////////////////////////////////////////////////

    public boolean modifica(boolean da_fuori) {
        if (!da_fuori) {
            String q_start = "START TRANSACTION;";
            boolean r_start = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_start);
        }


        // Only id_mezzo, numero_viaggi and importo are written, so idFpa is left as it is; the row
        // is found by idRigaFPA, which must hold the id from loading or inserisci.
        String query_mod = "UPDATE mtra_fpa_righe "
                + " SET id_mezzo=" + getId_mezzo() + ", "
                + "numero_viaggi=" + getN_viaggi() + ", "
                + "importo=" + getImporto() + " "
                + " WHERE idFpa_righe =" + getIdRigaFPA() + " ";
        boolean r_mod = Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_mod);
        if (!r_mod) {
            MyTrace.log.severe("Modifica mtra_fpa_righe non riuscita");
            if (!da_fuori) {
                Configurazioni.getIstanza().connessione.eseguiAggiornamento("ROLLBACK");
            }
            Configurazioni.eccezione.gestisci("3.2", null);
            return false;
        }
        String q_trace = "INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query)"
                + " VALUES('" + MyDesktopWindow.profilo.id + "','mtra_fpa_righe','" + getIdRigaFPA() + "',NOW(),'MOD','" + query_mod.replaceAll("'", "''") + "')";
        // The same trace pattern as inserisci, but with action 'MOD' and the UPDATE text.
        boolean r_trace = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);
        if (!r_trace) {
            MyTrace.log.severe("Modifica mtra_fpa_righe non riuscita per trace");
            // Rollback is sent only when this method opened the transaction; otherwise the caller
            // decides.
            if (!da_fuori) {
                Configurazioni.getIstanza().connessione.eseguiAggiornamento("ROLLBACK");
            }
            Configurazioni.eccezione.gestisci("3.3", null);
            return false;
        } else {
            if (!da_fuori) {
                String q_commit = "COMMIT";
                boolean r_commit = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_commit);
                // A failed COMMIT is reported with code 3.4, and false is returned.
                if (!r_commit) {
                    MyTrace.log.severe("Modifica mtra_fpa_righe non riuscito per commit");
                    Configurazioni.eccezione.gestisci("3.4", null);
                    return false;
                }
            } else {
                // Inside a caller's transaction, success is returned without a COMMIT.
                return true;
            }
        }
        return true;
    }

    public boolean elimina(boolean da_fuori) {
        if (!da_fuori) {
            String q_start = "START TRANSACTION;";
            boolean r_start = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_start);
        }
        // The row is removed by idRigaFPA alone; the trace that follows keeps the DELETE text
        // under action 'DEL'.
        String query_mod = "DELETE FROM  mtra_fpa_righe "
                + " WHERE idFpa_righe =" + getIdRigaFPA() + " ";
        boolean r_mod = Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_mod);
        if (!r_mod) {
            // elimina uses the same log texts and error codes 3.2 to 3.4 as modifica, so the
            // reported code alone does not tell a failed delete from a failed update.
            MyTrace.log.severe("Modifica mtra_fpa_righe non riuscita");
            Configurazioni.eccezione.gestisci("3.2", null);
            return false;
        }
        String q_trace = "INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query)"
                + " VALUES('" + MyDesktopWindow.profilo.id + "','mtra_fpa_righe','" + getIdRigaFPA() + "',NOW(),'DEL','" + query_mod.replaceAll("'", "''") + "')";
        boolean r_trace = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);
        if (!r_trace) {
            MyTrace.log.severe("Modifica mtra_fpa_righe non riuscita per trace");
            Configurazioni.eccezione.gestisci("3.3", null);
            return false;
        } else {
            // The commit handling matches modifica: COMMIT only when da_fuori is false, and
            // success returned directly otherwise.
            if (!da_fuori) {
                String q_commit = "COMMIT";
                boolean r_commit = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_commit);
                if (!r_commit) {
                    MyTrace.log.severe("Modifica mtra_fpa_righe non riuscito per commit");
                    Configurazioni.eccezione.gestisci("3.4", null);
                    return false;
                }
            } else {
                return true;
            }
        }
        return true;
    }

    /**
     * Maps a grid column to text: 0 gives numero_apparato, 1 gives targa, 2 gives n_viaggi as a
     * string (for example, 5 gives "5"), 3 gives importo in Money's string form, and any other
     * index gives "".
     */
    Object getColValue(int col) {
        String retVal = "";
        switch (col) {

            case 0:
                retVal = getNumero_apparato();
                break;
            case 1:
                retVal = getTarga();
                break;
            case 2:
                retVal = "" + getN_viaggi();
                break;
            case 3:
                retVal = "" + getImporto();
                break;

            default:
                retVal = "";
                break;
        }
        return retVal;
    }
}
