/*
 * Handles a plain account line of a causale: a row of conf_cc_righe with an account, a sign and
 * the owning causale id_cc, but no VAT rate. Each change runs its statement, records an audit row
 * in sys_trace holding the statement text, and then commits or rolls back. In inserisci and
 * modifica, da_fuori lets an outer transaction take over the start and the commit. seleziona
 * rebuilds the object from a row. getColValue and getColValue_2 give two different column layouts
 * of the account for display.
 */
package tellebex.causali_contabili;

import tellebex.MyDesktopWindow;
import tellebex.configurazioni.Configurazioni;
import tellebex.piano_dei_conti.Conto5;

import java.sql.ResultSet;

import utils.Funzioni;
import utils.MyTrace;

public class CausaleContabileRiga {
    private int id;
    private int segno;
    private int id_cc;
    private int id_conto;
/**
 * Account for this line, filled by setId_conto, setC or seleziona. getColValue and getColValue_2
 * treat null as empty.
 */
private Conto5 c;
    private Funzioni f=new Funzioni();
    public CausaleContabileRiga() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSegno() {
        return segno;
    }

    public void setSegno(int segno) {
        this.segno = segno;
    }

    public int getId_cc() {
        return id_cc;
    }

    public void setId_cc(int id_cc) {
        this.id_cc = id_cc;
    }

    public Conto5 getC() {
        return c;
    }

    public void setC(Conto5 c) {
        this.c = c;
    }

    public int getId_conto() {
        return id_conto;
    }

    /**
     * Creates a new Conto5 on each call. A non-zero id loads it by numeric id, while 0 gives a
     * blank code and description, so inserisci then stores an empty account code.
     */
    public void setId_conto(int id_conto) {
        this.id_conto = id_conto;
        c=new Conto5();
        if(id_conto!=0) {
            c.seleziona(id_conto);
        }
        else
        {
            c.setDescrizione("");
            c.setConto("");
        }

    }

    /**
     * Doubles backslashes and then single quotes so the text can sit inside a single-quoted SQL
     * literal. For example, a'b\c becomes a''b\\c. Null comes back unchanged.
     */
    private static String testoSql(String valore) {
        if (valore == null) {
            return null;
        }
        return valore.replace("\\", "\\\\").replace("'", "''");
    }

    /**
     * With da_fuori true, START TRANSACTION and COMMIT are skipped so the insert joins the
     * caller's open transaction; r_start is then true through the short-circuit. getC() must be
     * non-null because the account code is read from it.
     */
    public boolean inserisci(boolean da_fuori) {
        boolean r_start,r_ins,r_trace,r_commit;
        String q_start="START TRANSACTION;";
        r_start = da_fuori || Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_start);
        String query_ins = "INSERT INTO conf_cc_righe(conto,segno,id_cc) " +
                "VALUES ('" + testoSql(this.getC().getConto()) + "'," +
                "'" + this.getSegno() + "'," +
                "'" + this.getId_cc() + "')";
        r_ins  = Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_ins);
        if(r_start && r_ins) {
            // Fetches the generated key before the trace is written, because the trace needs it as
            // id_soggetto. If no row is returned, the id stays 0.
            String strSQL = "SELECT @@identity FROM conf_cc_righe";
            ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(strSQL);
            //Restituisco l'id appena inserito
            int id_inserito = 0;
            try {
                while (res.next()) {
                    id_inserito = res.getInt("@@identity");
                }
            } catch (Exception e) {
                e.printStackTrace();
                Funzioni.inviaBugPerEmail(e);
                Funzioni.LogStackTrace(e);
            }
            Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
            this.setId(id_inserito);

            // Audit entry with action INS. It holds the insert text with every single quote
            // doubled by replaceAll, so it survives as a quoted literal.
            String q_trace="INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query) " +
                    "VALUES('" + MyDesktopWindow.profilo.id + "'," +
                    "'conf_cc_righe'," +
                    "'" + this.getId() + "'," +
                    "NOW()," +
                    "'INS'," +
                    "'" + query_ins.replaceAll("'", "''") + "')";
            r_trace = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);
            if(!r_trace) {
                // Rolling back on a failed trace keeps the new row from existing without its audit
                // entry.
                Configurazioni.getIstanza().connessione.eseguiAggiornamento("ROLLBACK");
                MyTrace.log.severe("Inserimento  Riga Causale Contabile non riuscito per trace");
                Configurazioni.eccezione.gestisci("2.3",null);
                return false;
            }
            if(!da_fuori) {
                String q_commit = "COMMIT";
                r_commit = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_commit);
                if(!r_commit) {
                    MyTrace.log.severe("Inserimento  Riga Causale Contabile non riuscito per commit");
                    Configurazioni.eccezione.gestisci("2.4",null);
                    return false;
                }
            }
            return true;
        }else {
            Configurazioni.getIstanza().connessione.eseguiAggiornamento("ROLLBACK");
            MyTrace.log.severe("Inserimento Riga Causale Contabile non riuscito");
            Configurazioni.eccezione.gestisci("2.2",null);
            return false;
        }

    }

    /**
     * Updates the account code and sign of the row keyed by idCCRighe = id; id_cc is not changed.
     * Only when da_fuori is false does it open the transaction itself. The rollback on a failed
     * trace and the final commit follow the same condition, so an outer caller decides the
     * outcome.
     */
    public boolean modifica(boolean da_fuori) {
        boolean r_mod,r_trace,r_commit;
        if(!da_fuori) {
            String q_start = "START TRANSACTION;";
            Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_start);
        }

        String query_mod = "UPDATE  conf_cc_righe  SET  conto='" + testoSql(this.getC().getConto()) +"', " +
                " segno='" + this.getSegno() + "'" +
                " WHERE idCCRighe='" + this.getId() + "'";
        r_mod= Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_mod);

        if(r_mod) {
            String q_trace = "INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query) " +
                    "VALUES('" + MyDesktopWindow.profilo.id + "'," +
                    "'conf_cc_righe'," +
                    "'" + this.getId() + "'," +
                    "NOW()," +
                    "'MOD'," +
                    "'" + query_mod.replaceAll("'", "''") + "')";
            r_trace = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);
            if (!r_trace) {
                if (!da_fuori) Configurazioni.getIstanza().connessione.eseguiAggiornamento("ROLLBACK");
                MyTrace.log.severe("Modifica  Riga Causale Contabile non riuscita per trace");
                Configurazioni.eccezione.gestisci("3.3", null);
                return false;
            }
            if (!da_fuori) {
                String q_commit = "COMMIT";
                r_commit = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_commit);
                if (!r_commit) {
                    MyTrace.log.severe("Modifica  Riga Causale Contabile non riuscito per commit");
                    Configurazioni.eccezione.gestisci("3.4", null);
                    return false;
                }
            }
            return true;
        }
        else
        {
            String q_rollback = "ROLLBACK";
            Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_rollback);
            MyTrace.log.severe("Modifica  Riga Causale Contabile non riuscita");
            Configurazioni.eccezione.gestisci("3.2", null);
            return false;
        }
    }

    /**
     * Loads the row with this idCCRighe. The account is found from its code through
     * Conto5.seleziona(String) and stored with setC, so id_conto keeps its old value. If no row
     * matches, nothing changes. Errors are logged and reported with code 4.1, and the result set
     * is closed afterwards in both cases.
     */
    public void seleziona(int id) {
        String query_seleziona = "select * from conf_cc_righe where idCCRighe='" + id + "'";
        ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query_seleziona);
        try {
            res.getMetaData();
            while (res.next()) {
               Conto5 c5=new Conto5();
                c5.seleziona(res.getString("conto"));
                this.setC(c5);
                this.setId(res.getInt("idCCRighe"));
                this.setId_cc(res.getInt("id_cc"));
                this.setSegno(res.getInt("segno"));
            }
        } catch (Exception e) {
            MyTrace.log.severe("Seleziona  Riga Causale Contabile non riuscito ");
            Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
            Configurazioni.eccezione.gestisci("4.1", null);
        }
        Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
    }

    /**
     * Deletes the row keyed by idCCRighe = id inside a transaction of its own, writes a DEL trace
     * row, and commits. A failure of the start, the delete or the trace leads to a rollback and a
     * false result.
     */
    public boolean elimina() {
        boolean r_start,r_del,r_trace,r_commit;
        String q_start="START TRANSACTION;";
        r_start = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_start);

        String query_del = "delete from conf_cc_righe WHERE idCCRighe='" + this.getId() + "'";
        r_del  = Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_del);
        if(r_start && r_del) {
            String q_trace = "INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query) " +
                    "VALUES('" + MyDesktopWindow.profilo.id + "'," +
                    "'conf_cc_righe'," +
                    "'" + this.getId() + "'," +
                    "NOW()," +
                    "'DEL'," +
                    "'" + query_del.replaceAll("'", "''") + "')";
            r_trace = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);
            if (!r_trace) {
                Configurazioni.getIstanza().connessione.eseguiAggiornamento("ROLLBACK");
                MyTrace.log.severe("Elimina  Riga Causale Contabile non riuscita per trace");
                Configurazioni.eccezione.gestisci("3.6", null);
                return false;
            }
            String q_commit = "COMMIT";
            r_commit = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_commit);
            if (!r_commit) {
                MyTrace.log.severe("Elimina  Riga Causale Contabile non riuscito per commit");
                Configurazioni.eccezione.gestisci("3.4", null);
                return false;
            }
            return true;
        }
        Configurazioni.getIstanza().connessione.eseguiAggiornamento("ROLLBACK");
        MyTrace.log.severe("Elimina  Riga Causale Contabile non riuscita");
        Configurazioni.eccezione.gestisci("3.5",null);
        return false;
    }

    /**
     * Column layout: 0 is the account code, 1 the account description, and 2 the sign text from
     * f.string_segno. A null account or an unknown index yields an empty string.
     */
    Object getColValue(int col) {
        String retVal = "";
        switch (col) {

            case 0:
                if(c!=null) {
                    retVal = c.getConto();
                }
                else
                {
                    retVal = "";
                }

                break;
            case 1:
                if(c!=null) {
                    retVal = c.getDescrizione();
                }
                else
                {
                    retVal = "";
                }

                break;

            case 2:
                retVal=f.string_segno(getSegno(),0);
                break;
            default:
                retVal = "";
                break;
        }
        return retVal;
    }
    /**
     * Alternative layout that puts the account alias first: 0 is the alias, 1 the code, 2 the
     * description, and anything else is empty. It does not show the sign.
     */
    Object getColValue_2(int col) {
        String retVal = "";
        switch (col) {

            case 0:
                if(c!=null) {
                    retVal = c.getAlias();
                }
                else
                {
                    retVal = "";
                }

                break;
            case 1:
                if(c!=null) {
                    retVal = c.getConto();
                }
                else
                {
                    retVal = "";
                }

                break;
            case 2:
                if(c!=null) {
                    retVal = c.getDescrizione();
                }
                else
                {
                    retVal = "";
                }

                break;
            default:
                retVal = "";
                break;
        }
        return retVal;
    }




}
