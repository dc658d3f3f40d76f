/*
 * Holds one record of hours that a vehicle worked on a job, filled through its setters and written
 * to the table ore_impiego_mezzi by inserisci, modifica and elimina. Each of these runs its
 * statement on the shared connection from Configurazioni, then records the executed SQL in
 * sys_trace with the operator id. If either statement fails it logs, reports a code, rolls back
 * and returns false. When da_solo is true the method starts and commits its own transaction; when
 * false, commit is left to the caller, but a failure still rolls back the shared connection. The
 * record also supplies cell text to the two table models, including a report total of hourly cost
 * times hours.
 */
package tellebex.ore_impiego_mezzi;

import tellebex.MyDesktopWindow;
import tellebex.configurazioni.Configurazioni;
import tellebex.ore_costo_mezzi.OreCostoMezzi;

import java.math.BigDecimal;
import java.sql.ResultSet;

import utils.Funzioni;
import utils.FunzioniDate;
import utils.MyTrace;
import utils.Quantita;

public class OreMezzi {
    int id_anag_mezzi;
    int id;
    int id_commessa;
    /**
     * Starts at zero so the hours column and the report product have a value before setNumero_ore
     * is ever called.
     */
    Quantita numero_ore = new Quantita(BigDecimal.ZERO); // Numero ore
    String data;
    String denominazione; // Nome del mezzo
    String string_num_commessa;
    String desc_commessa;
    String desc_mezzo;
    String targa;
    /**
     * Supplies the hourly cost for report columns 4 and 5; it is a default instance until setOcm
     * replaces it.
     */
    OreCostoMezzi ocm = new OreCostoMezzi();

    private Funzioni f = new Funzioni();
    private FunzioniDate fda = new FunzioniDate();

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId_commessa() {
        return id_commessa;
    }

    public void setId_commessa(int id_commessa) {
        this.id_commessa = id_commessa;
    }

    public Quantita getNumero_ore() {
        return numero_ore;
    }

    public void setNumero_ore(Quantita numero_ore) {
        this.numero_ore = numero_ore;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    /**
     * Display form of the date, produced by FunzioniDate.gira_data; the unconverted data string is
     * what inserisci writes to the database.
     */
    public String getData_it() {
        return fda.gira_data(data);
    }

    public int getId_anag_mezzi() {
        return id_anag_mezzi;
    }

    public void setId_anag_mezzi(int id_anag_mezzi) {
        this.id_anag_mezzi = id_anag_mezzi;
    }

    public String getDenominazione() {
        return denominazione;
    }

    public void setDenominazione(String denominazione) {
        this.denominazione = denominazione;
    }

    public String getString_num_commessa() {
        return string_num_commessa;
    }

    public void setString_num_commessa(String string_num_commessa) {
        this.string_num_commessa = string_num_commessa;
    }

    public String getDesc_commessa() {
        return desc_commessa;
    }

    public void setDesc_commessa(String desc_commessa) {
        this.desc_commessa = desc_commessa;
    }

    public String getDesc_mezzo() {
        return desc_mezzo;
    }

    public void setDesc_mezzo(String desc_mezzo) {
        this.desc_mezzo = desc_mezzo;
    }

    public String getTarga() {
        return targa;
    }

    public void setTarga(String targa) {
        this.targa = targa;
    }

    public OreCostoMezzi getOcm() {
        return ocm;
    }

    public void setOcm(OreCostoMezzi ocm) {
        this.ocm = ocm;
    }

    /**
     * Inserts the row, reads back the generated key into id, then writes an INS trace row whose
     * id_soggetto is that key.
     */
    public boolean inserisci(boolean da_solo) {

        if (da_solo) {
            Configurazioni.getIstanza().connessione.start_transaction();
        }
        // The ids and hours are concatenated as plain text, with hours rendered by Quantita's
        // toString; only the date goes through quota and sits in quotes.
        String query_ins = "INSERT INTO ore_impiego_mezzi (id_anag_mezzi,numero_ore,id_commessa,data) VALUES "
                + "(" + getId_anag_mezzi() + ","
                + "" + getNumero_ore() + ","
                + "" + getId_commessa() + ","
                + "'" + quota(this.getData()) + "')";
        boolean r_ins = Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_ins);
        if (!r_ins) {

            MyTrace.log.severe("Inserimento OraMezzi non riuscito");
            Configurazioni.eccezione.gestisci("2.2", null);
            Configurazioni.getIstanza().connessione.rollback();
            return false;
        }
        // The new key must be read before the trace insert is built, because getId() is embedded
        // in that trace statement.
        String strSQL = "SELECT @@identity FROM ore_impiego_mezzi";
        ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(strSQL);

        // Stays 0 if the result has no rows or reading throws; the exception is only reported, so
        // the method carries on and traces the row with id 0.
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
        // The result set is closed whether or not reading succeeded, before the id is stored.
        Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
        setId(id_inserito);
        // The logged query is stored inside a quoted literal, so its single quotes are doubled,
        // e.g. '12-03' inside it becomes ''12-03''.
        String q_trace = "INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query) VALUES("
                + "'" + MyDesktopWindow.profilo.id + "',"
                + "'ore_impiego_mezzi',"
                + "'" + getId() + "',"
                + "NOW(),"
                + "'INS',"
                + "'" + query_ins.replaceAll("'", "''") + "')";
        boolean r_trace = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);
        if (!r_trace) {
            MyTrace.log.severe("Inserimento OraMezzi non riuscito per trace");
            Configurazioni.eccezione.gestisci("2.3", null);
            Configurazioni.getIstanza().connessione.rollback();
            return false;
        }
        // Commit comes only after both the insert and its trace succeed; with da_solo false
        // nothing is committed here.
        if (da_solo) {
            Configurazioni.getIstanza().connessione.commit();
        }

        return true;
    }

    /**
     * Prepares a value for a single-quoted SQL literal by doubling backslashes and single quotes,
     * e.g. a\b'c becomes a\\b''c; String.valueOf turns a null date into the text null.
     */
    private static String quota(String valore) {
        return String.valueOf(valore).replace("\\", "\\\\").replace("'", "''");
    }

    /**
     * Rewrites only the vehicle and the hours of the row matching the current id; id_commessa and
     * data stay as stored, and the trace action is MOD.
     */
    public boolean modifica(boolean da_solo) {

        if (da_solo) {
            Configurazioni.getIstanza().connessione.start_transaction();
        }
        String query_mod = "UPDATE ore_impiego_mezzi"
                + "  SET  id_anag_mezzi=" + getId_anag_mezzi() + ","
                + " numero_ore = " + getNumero_ore() + " "
                + " WHERE idOre_impiego_mezzi=" + this.getId() + " ";
        boolean r_mod = Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_mod);
        if (!r_mod) {
            MyTrace.log.severe("Modifica OraMezzi non riuscita");
            Configurazioni.eccezione.gestisci("3.2", null);
            Configurazioni.getIstanza().connessione.rollback();
            return false;
        }
        String q_trace = "INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query) VALUES("
                + "'" + MyDesktopWindow.profilo.id + "',"
                + "'ore_impiego_mezzi',"
                + "'" + getId() + "',"
                + "NOW(),"
                + "'MOD',"
                + "'" + query_mod.replaceAll("'", "''") + "')";
        boolean r_trace = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);
        if (!r_trace) {
            MyTrace.log.severe("Modifica OraMezzi non riuscita per trace");
            Configurazioni.getIstanza().connessione.rollback();
            Configurazioni.eccezione.gestisci("3.3", null);
            return false;
        }
        if (da_solo) {
            Configurazioni.getIstanza().connessione.commit();
        }

        return true;
    }

    /**
     * Deletes the row matching the current id, then writes a trace row carrying the DELETE
     * statement with the same failure and transaction handling as modifica.
     */
    public boolean elimina(boolean da_solo) {
        if (da_solo) {
            Configurazioni.getIstanza().connessione.start_transaction();
        }
        String query_mod = "DELETE FROM ore_impiego_mezzi "
                + " WHERE idOre_impiego_mezzi=" + this.getId() + " ";
        boolean r_mod = Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_mod);
        if (!r_mod) {
            MyTrace.log.severe("Eliminazione OraMezzi non riuscita");
            Configurazioni.eccezione.gestisci("3.2", null);
            Configurazioni.getIstanza().connessione.rollback();
            return false;
        }
        String q_trace = "INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query) VALUES("
                + "'" + MyDesktopWindow.profilo.id + "',"
                + "'ore_impiego_mezzi',"
                + "'" + getId() + "',"
                + "NOW(),"
                + "'MOD',"
                + "'" + query_mod.replaceAll("'", "''") + "')";
        boolean r_trace = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);
        if (!r_trace) {
            MyTrace.log.severe("Eliminazione OraMezzi non riuscita per trace");
            Configurazioni.getIstanza().connessione.rollback();
            Configurazioni.eccezione.gestisci("3.3", null);
            return false;
        }
        if (da_solo) {
            Configurazioni.getIstanza().connessione.commit();
        }
        return true;
    }

    // ########################################################### TABLE MODEL
    Object getColValue(int col) {
        // Column 0 gives the vehicle name and column 1 the hours; any other index gives an empty
        // string, and a null name shows as the text null.
        String retVal = "";
        switch (col) {
            case 0:
                retVal = "" + this.getDenominazione();
                break;
            case 1:
                retVal = "" + this.getNumero_ore();
                break;
            default:
                retVal = "";
                break;
        }
        return retVal;
    }

    // ############ ReportOreMezzi TABLE MODEL
    Object getColValueReport(int col) {
        // Six report columns: date, job, vehicle, hours, hourly cost and their product; indexes
        // outside 0 to 5 give an empty string.
        String retVal = "";
        switch (col) {
            case 0:
                retVal = "" + this.getData_it();
                break;
            case 1:
                // Joins job number and description, e.g. 15 and Scavo give "15 [Scavo]"; column 2
                // puts the plate in brackets with no space before them.
                retVal = "" + this.getString_num_commessa() + " [" + this.getDesc_commessa() + "]";
                break;
            case 2:
                retVal = "" + this.getDesc_mezzo() + "[" + this.getTarga() + "]";
                break;
            case 3:
                retVal = "" + this.getNumero_ore();
                break;
            case 4:
                retVal = "" + this.getOcm().getC_orario();
                break;
            case 5:
                // Multiplies the hourly cost by the hours, so a cost of 12.5 over 4 hours yields a
                // product of 50, shown as that value's text.
                retVal = "" + this.getOcm().getC_orario().multiply(this.getNumero_ore());
                break;
            default:
                retVal = "";
                break;
        }
        return retVal;

    }
}
