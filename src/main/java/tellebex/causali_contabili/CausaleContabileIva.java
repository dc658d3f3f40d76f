/*
 * Holds one IVA line of an accounting causale: a row of conf_cc_iva that links a causale (id_cc)
 * to a VAT rate, an account and a sign. Setting the rate or account id loads the matching Aliquota
 * or Conto5 object, and seleziona rebuilds the whole object from a stored row. inserisci, modifica
 * and elimina each run their statement, add an audit row to sys_trace holding the statement text,
 * and then commit or roll back. The da_fuori flag lets a caller that already opened a transaction
 * keep control of the commit. getColValue turns the loaded objects into display strings by column
 * index.
 */
package tellebex.causali_contabili;

import tellebex.MyDesktopWindow;
import tellebex.configurazioni.Configurazioni;
import tellebex.iva.Aliquota;
import tellebex.piano_dei_conti.Conto5;

import java.sql.ResultSet;

import utils.Funzioni;
import utils.MyTrace;

public class CausaleContabileIva {
    private int id;
    private int segno;
    private int id_cc;
    private int id_aliquota;
    private int id_conto;
    /**
     * Rate loaded by setId_aliquota. It stays null until that setter or seleziona runs, which is
     * why getColValue checks it.
     */
    private Aliquota a;
    /**
     * Account object, set either by setId_conto or directly through setC. Because seleziona uses
     * setC, id_conto keeps its old value on load.
     */
    private Conto5 c;
    /**
     * Used only by getColValue for the sign column.
     */
    private Funzioni f=new Funzioni();

    public CausaleContabileIva() {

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

    public int getId_aliquota() {
        return id_aliquota;
    }

    /**
     * Replaces the Aliquota on every call. A non-zero id triggers a lookup: for example, 7 builds
     * the clause "where idAliquota= 7 ". Zero skips the query and fills in blank text and 0.0
     * rates, so display code gets empty values.
     */
    public void setId_aliquota(int id_aliquota) {
        this.id_aliquota = id_aliquota;
        a=new Aliquota();
        if(id_aliquota!=0) {
            String w = "where idAliquota= " + id_aliquota + " ";
            a.seleziona(w);
        }
        else
        {
            a.setDescrizione("");
            a.setAliquota(0.0);
            a.setCodice("");
            a.setIndetraibilita(0.0);
        }
    }

    public Aliquota getA() {
        return a;
    }

    public int getId_conto() {
        return id_conto;
    }

    /**
     * A fresh Conto5 is created on each call and loaded by numeric id when the id is non-zero.
     * Zero gives an empty code and description, so inserisci and modifica then write an empty
     * account code.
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

    public Conto5 getC() {
        return c;
    }

    public void setC(Conto5 c) {
        this.c = c;
    }

    /**
     * Prepares text for a single-quoted SQL literal by doubling backslashes and then single
     * quotes. For example, a'b\c becomes a''b\\c. Null is returned unchanged.
     */
    private static String testoSql(String valore) {
        if (valore == null) {
            return null;
        }
        return valore.replace("\\", "\\\\").replace("'", "''");
    }

    /**
     * When da_fuori is true, the caller already holds an open transaction. START TRANSACTION is
     * skipped (r_start is true through the short-circuit ||) and COMMIT is left to the caller.
     * getC() must be non-null because the account code is read from it. Returns true once the row
     * and its trace are written. Otherwise it reports an error code and returns false.
     */
    public boolean inserisci(boolean da_fuori) {
        boolean r_start,r_ins,r_trace,r_commit;
        String q_start="START TRANSACTION;";
        r_start = da_fuori || Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_start);

        String query_ins="INSERT INTO conf_cc_iva(id_aliquota,conto,segno,id_cc) " +
                "VALUES ('"+this.getId_aliquota()+"', " +
                "'" + testoSql(this.getC().getConto()) +"'," +
                "'" + this.getSegno() + "'," +
                "'" + this.getId_cc() + "')";
        r_ins  = Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_ins);
        if(r_start && r_ins) {
            // Reads the key generated by the insert. This must come before the trace, because the
            // trace row records this id as id_soggetto.
            String strSQL = "SELECT @@identity FROM conf_cc_iva";
            ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(strSQL);

            //Restituisco l'id appena inserito
            int id_inserito = 0;
            try {
                // Keeps the value of the last row read. If no row comes back, id_inserito stays 0
                // and the object gets id 0.
                while (res.next()) {
                    id_inserito = res.getInt("@@identity");
                }
            } catch (Exception e) {
                Funzioni.inviaBugPerEmail(e);
                Funzioni.LogStackTrace(e);
                e.printStackTrace();
            }
            // Closed after the catch, so the result set is released whether or not reading failed.
            Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
            this.setId(id_inserito);

            // Audit row with operator, table name, new id, timestamp, action INS and the full
            // insert text. replaceAll doubles each single quote so the statement fits inside a
            // quoted literal; the pattern has no regex metacharacters.
            String q_trace="INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query) " +
                    "VALUES('" + MyDesktopWindow.profilo.id + "'," +
                    "'conf_cc_iva'," +
                    "'" + this.getId() + "'," +
                    "NOW()," +
                    "'INS'," +
                    "'" + query_ins.replaceAll("'", "''") + "')";
            r_trace = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);
            if(!r_trace) {
                MyTrace.log.severe("Inserimento  iva Causale Contabile non riuscito per trace");
                // A failed trace undoes the insert as well, so the row does not remain without its
                // audit entry.
                Configurazioni.getIstanza().connessione.eseguiAggiornamento("ROLLBACK");
                Configurazioni.eccezione.gestisci("2.3",null);
                return false;
            }
            if(!da_fuori) {
                String q_commit = "COMMIT";
                r_commit = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_commit);
                if(!r_commit) {
                    MyTrace.log.severe("Inserimento  iva Causale Contabile non riuscito per commit");
                    Configurazioni.eccezione.gestisci("2.4",null);
                    return false;
                }
            }
            return true;
        }
        // Reached when START TRANSACTION or the insert itself failed.
        MyTrace.log.severe("Inserimento iva Causale Contabile non riuscito");
        Configurazioni.eccezione.gestisci("2.2",null);
        Configurazioni.getIstanza().connessione.eseguiAggiornamento("ROLLBACK");
        return false;
    }

    /**
     * Rewrites the rate, account code and sign of the row whose idCCIva equals id; id_cc is left
     * untouched. The trace is written with action MOD. When da_fuori is true, the COMMIT is left
     * to the caller.
     */
    public boolean modifica(boolean da_fuori) {
        boolean r_start,r_mod,r_trace,r_commit;
        String q_start="START TRANSACTION;";
        r_start = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_start);

        String query_mod="UPDATE  conf_cc_iva  SET id_aliquota='"+this.getId_aliquota()+"'," +
                " conto='"+testoSql(this.getC().getConto())+"', " +
                " segno='" + this.getSegno() + "'" +
                " WHERE idCCIva='" + this.getId() + "'";
        r_mod = Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_mod);
        if(r_start && r_mod) {
            String q_trace="INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query) " +
                    "VALUES('" + MyDesktopWindow.profilo.id + "'," +
                    "'conf_cc_iva'," +
                    "'" + this.getId() + "'," +
                    "NOW()," +
                    "'MOD'," +
                    "'" + query_mod.replaceAll("'", "''") + "')";
            r_trace = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);
            if(!r_trace) {
                MyTrace.log.severe("Modifica  iva Causale Contabile non riuscita per trace");
                Configurazioni.getIstanza().connessione.eseguiAggiornamento("ROLLBACK");
                Configurazioni.eccezione.gestisci("3.3", null);
                return false;
            }
            if(!da_fuori) {
                String q_commit = "COMMIT";
                r_commit = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_commit);
                if(!r_commit) {
                    MyTrace.log.severe("Modifica  iva Causale Contabile non riuscito per commit");
                    Configurazioni.eccezione.gestisci("3.4", null);
                    return false;
                }
            }
            return true;
        }
        MyTrace.log.severe("Modifica  iva Causale Contabile non riuscita");
        Configurazioni.eccezione.gestisci("3.2", null);
        Configurazioni.getIstanza().connessione.eseguiAggiornamento("ROLLBACK");
        return false;
    }

    /**
     * Loads the row with the given idCCIva. If no row matches, the fields keep their previous
     * values. The account is looked up by its code string and stored through setC. setId_aliquota
     * runs a further lookup for the rate whenever the stored id is non-zero.
     */
    public void seleziona(int id) {
        String query_seleziona = "select * from conf_cc_iva where idCCIva='" + id + "'";
        ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query_seleziona);
        try {
            res.getMetaData();
            while (res.next()) {
                Conto5 c5=new Conto5();
                c5.seleziona(res.getString("conto"));
                this.setC(c5);
                this.setId(res.getInt("idCCIva"));
                this.setId_cc(res.getInt("id_cc"));
                this.setId_aliquota(res.getInt("id_aliquota"));
                this.setSegno(res.getInt("segno"));
            }
        } catch (Exception e) {
            MyTrace.log.severe("Seleziona  iva Causale Contabile non riuscito ");
            Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
            Configurazioni.eccezione.gestisci("4.1", null);
        }
        Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
    }

    /**
     * Deletes the row keyed by idCCIva = id inside a transaction of its own; there is no da_fuori
     * flag here. A DEL trace row is written before the commit, and a failed trace rolls the delete
     * back.
     */
    public boolean elimina() {
        boolean r_start,r_del,r_trace,r_commit;
        String q_start="START TRANSACTION;";
        r_start = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_start);

        String query_del="delete from conf_cc_iva WHERE idCCIva='" + this.getId() + "'";
        r_del = Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_del);
        if(r_start && r_del) {
            String q_trace="INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query) " +
                    "VALUES('" + MyDesktopWindow.profilo.id + "'," +
                    "'conf_cc_iva'," +
                    "'" + this.getId() + "'," +
                    "NOW()," +
                    "'DEL'," +
                    "'" + query_del.replaceAll("'", "''") + "')";
            r_trace = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);
            if(!r_trace) {
                MyTrace.log.severe("Elimina  iva Causale Contabile non riuscita per trace");
                Configurazioni.getIstanza().connessione.eseguiAggiornamento("ROLLBACK");
                Configurazioni.eccezione.gestisci("3.6", null);
                return false;
            }
            String q_commit = "COMMIT";
            r_commit = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_commit);
            if(!r_commit) {
                MyTrace.log.severe("Elimina  iva Causale Contabile non riuscito per commit");
                Configurazioni.eccezione.gestisci("3.4", null);
                return false;
            }
            return true;
        }
        MyTrace.log.severe("Elimina  iva Causale Contabile non riuscita");
        Configurazioni.eccezione.gestisci("3.5", null);
        Configurazioni.getIstanza().connessione.eseguiAggiornamento("ROLLBACK");
        return false;
    }

    /**
     * Maps a column index to display text. Columns 0 and 1 give the rate code and description, and
     * 2 and 3 give the account code and description. Columns 4 and 5 give the rate and
     * indetraibilita through Double.toString, so 22.0 gives "22.0". Column 6 gives the sign as
     * rendered by f.string_segno. A missing rate or account, or an unknown index, yields an empty
     * string.
     */
    Object getColValue(int col) {
        String retVal = "";
        switch (col) {

            case 0:
                if(a!=null) {
                    retVal = a.getCodice();
                }
                else
                {
                    retVal = "";
                }

                break;
            case 1:
                if(a!=null) {
                    retVal = a.getDescrizione();
                }
                else
                {
                    retVal = "";
                }

                break;
            case 2:
                if(c!=null) {
                    retVal = c.getConto();
                }
                else
                {
                    retVal = "";
                }

                break;
            case 3:
                if(c!=null) {
                    retVal = c.getDescrizione();
                }
                else
                {
                    retVal = "";
                }

                break;
            case 4:
                if(a!=null) {
                    retVal = "" + Double.toString(a.getAliquota());
                }
                else
                {
                    retVal = "";
                }

                break;
            case 5:
                if(a!=null) {
                    retVal = "" + Double.toString(a.getIndetraibilita());
                }
                else
                {
                    retVal = "";
                }

                break;
           case 6:
            retVal=f.string_segno(getSegno(),0);
            break;
            default:
                retVal = "";
                break;
        }
        return retVal;
    }
}
