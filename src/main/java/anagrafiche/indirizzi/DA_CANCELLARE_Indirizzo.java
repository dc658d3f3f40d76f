/*
 * Represents one row of the anag_indirizzi table and persists it with hand-built SQL through the
 * shared connection held by Configurazioni. inserisci, modifica and elimina follow one sequence:
 * open a transaction when da_solo is true, run the statement, and write an audit row into
 * sys_trace holding the escaped statement. They commit only when they opened the transaction, and
 * roll back when the statement or the audit row fails. seleziona and seleziona_dettagli load the
 * row and its linked client. The getColValue methods flatten an address into the cells the table
 * models display.
 */
package anagrafiche.indirizzi;

import anagrafiche.clienti_fornitori.Anagrafica;

import tellebex.MyDesktopWindow;
import tellebex.cap.CAP;
import tellebex.configurazioni.Configurazioni;

import java.sql.ResultSet;

import utils.Funzioni;
import utils.MyTrace;

/**
 * Indirizzo
 */
public class DA_CANCELLARE_Indirizzo {
    private int id;
    private int id_cap;
    private int abilita;  //cancellato=0,visibile=1
    private String indirizzo = "";
    /**
     * Loaded separately from id_cap. getIndirizzoCompleto and the column getters for postal code
     * and province dereference it without a check, so they need it set.
     */
    private CAP cap;
    private Anagrafica anag;
    /**
     * Filled from the joined client table when a list is loaded; inserisci and modifica never
     * write it.
     */
    private String ragione_sociale; //sola lettura
    /**
     * Stored on the address row itself, separate from the CAP record; the sede table model may
     * overwrite it with the CAP description.
     */
    private String localita_selezionata = "";
    /**
     * Used here only for zero_to_null when building the insert.
     */
    private Funzioni funzioni = new Funzioni();
    private int id_anagrafica;
    /**
     * 1 marks the address shown as checked under S.Legale and the one picked by
     * estrai_sede_legale; any other value counts as unchecked.
     */
    private int legale;
    private String telefono = "";
    private String fax = "";
    private String tipo_anag;
    private boolean sel = false;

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

    public int getAbilita() {
        return abilita;
    }

    public void setAbilita(int abilita) {
        this.abilita = abilita;
    }

    public String getFax() {
        return fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public int getId_anagrafica() {
        return id_anagrafica;
    }

    public void setId_anagrafica(int id_anagrafica) {
        this.id_anagrafica = id_anagrafica;
    }

    public int getLegale() {
        return legale;
    }

    public void setLegale(int legale) {
        this.legale = legale;
    }

    public String getTelefono() {
        return telefono;
    }

    public void setTelefono(String telefono) {
        this.telefono = telefono;
    }

    public String getTipo_anag() {
        return tipo_anag;
    }

    public void setTipo_anag(String tipo_anag) {
        this.tipo_anag = tipo_anag;
    }

    public String getIndirizzo() {
        return indirizzo;
    }

    public void setIndirizzo(String indirizzo) {
        this.indirizzo = indirizzo;
    }

    public CAP getCap() {
        return cap;
    }

    public void setCap(CAP cap) {
        this.cap = cap;
    }

    public String getRagione_sociale() {
        return ragione_sociale;
    }

    public void setRagione_sociale(String ragione_sociale) {
        this.ragione_sociale = ragione_sociale;
    }

    public Anagrafica getAnag() {
        return anag;
    }

    public void setAnag(Anagrafica anag) {
        this.anag = anag;
    }

    public String getLocalita_selezionata() {
        return localita_selezionata;
    }

    public void setLocalita_selezionata(String localita_selezionata) {
        this.localita_selezionata = localita_selezionata;
    }

    public String getIndirizzoCompleto() {
        // Throws NullPointerException when no CAP is set, since unlike toString it has no guard;
        // the four parts are joined by single spaces.
        return this.getIndirizzo()+ " "+  this.getLocalita_selezionata()+ " " +  this.getCap().getCap() +  " " +  this.getCap().getCd_provincia();
    }
    public boolean isSel() {
        return sel;
    }

    public void setSel(boolean sel) {
        this.sel = sel;
    }
    
    private static String sqlTesto(String s) {
        // Doubles backslashes and single quotes so the text fits inside a quoted SQL literal, e.g.
        // O'Neil becomes O''Neil and a\b becomes a\\b.
        return s.replace("\\", "\\\\").replace("'", "''");
    }

    public String toString() {
        // Example: "Via Roma 1", CAP 00100, locality Roma and province RM give "Via Roma 1\n00100
        // Roma \nRM", with a space left before the second line break.
        if (indirizzo == null || getCap() == null)
            return "";
        return indirizzo + "\n" + this.getCap().getCap() + " " + this.getLocalita_selezionata() + " "
               + "\n" + this.getCap().getCd_provincia();
    }
    //INSERIMENTO - Operazioni su DB
    public boolean inserisci(boolean da_solo) {
        // When da_solo is false no transaction is opened or committed here, so the statements run
        // inside whatever transaction the connection already has.
        if (da_solo) {
            String q_start = "START TRANSACTION;";
            Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_start);
        }

        // The text fields are escaped and concatenated into the statement. id_cap and legale go in
        // as quoted numbers, id_anagrafica goes in unquoted after zero_to_null, and abilita is
        // fixed to '1', so a new address starts visible. String.valueOf turns a null phone, fax or
        // type into the text null.
        String query_ins =
            "INSERT INTO anag_indirizzi(indirizzo,id_cap,id_anagrafica,localita_selezionata,legale,telefono,fax,tipo_anag,abilita) " +
            "VALUES ('" +
            sqlTesto(this.getIndirizzo()) +
            "'," +
            "'" +
            this.getId_cap() +
            "'," +
            "" +
            funzioni.zero_to_null(this.getId_anagrafica()) +
            "," +
            "'" +
            sqlTesto(this.getLocalita_selezionata()) +
            "'," +
            "'" +
            this.getLegale() +
            "'," +
            "'" +
            sqlTesto(String.valueOf(this.getTelefono())) +
            "'," +
            "'" +
            sqlTesto(String.valueOf(this.getFax())) +
            "'," +
            "'" +
            sqlTesto(String.valueOf(this.getTipo_anag())) +
            "','1')";


        boolean r_ins = Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_ins);
        // The rollback is issued whatever da_solo is, so a failure here also undoes work already
        // pending on a caller's transaction; error code 2.2 is reported.
        if (r_ins == false) {
            String q_rollback = "ROLLBACK";
            Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_rollback);
            MyTrace.log.severe("Inserimento anag_indirizzi non riuscito");
            Configurazioni.eccezione.gestisci("2.2", null);
            return false;
        }
        // ultimo valore inserito
        java.sql.ResultSet res;
        int id_inserito = 0;
        // Reads back the generated key on the same connection. The loop keeps the value from the
        // last row returned, and on any error id_inserito stays 0.
        String strSQL = "SELECT @@identity FROM anag_indirizzi"; //RECUPERO L'ID DELL'ELEM INSERITO
        res = Configurazioni.getIstanza().connessione.eseguiQuery(strSQL);
        try {
            while (res.next())
                id_inserito = res.getInt("@@identity");
        } catch (Exception e) {
            Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
            e.printStackTrace();
        }
        Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
        // Must happen before the audit insert, which records getId() as id_soggetto.
        this.setId(id_inserito);

        //Inserimento della traccia
        String q_trace =
            "INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query) " +
            "VALUES(" + "'" + MyDesktopWindow.profilo.id + "'," + "'anag_indirizzi'," + "'" +
            this.getId() + "'," + "NOW()," + "'INS'," + "'" +
            sqlTesto(query_ins) + "')";
        // The audit row stores the operator id from MyDesktopWindow.profilo, the action INS, NOW()
        // and the insert statement itself, escaped again with sqlTesto because it contains quotes.
        boolean r_trace = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);
        if (r_trace == false) {
            MyTrace.log.severe("Inserimento anag_indirizzi non riuscito per trace");
            Configurazioni.eccezione.gestisci("2.3", null);
            String q_rollback = "ROLLBACK";
            Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_rollback);
            return false;
        }

        // A failed commit reports 2.4 and returns false without issuing a rollback.
        if (da_solo) {
            String q_commit = "COMMIT";
            boolean r_commit = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_commit);
            if (r_commit)
                return true;
            else {
                MyTrace.log.severe("Inserimento Indirizzo non riuscito per commit");
                Configurazioni.eccezione.gestisci("2.4", null);
                return false;
            }
        } else return true;
    }

    //MODIFICA
    public boolean modifica (boolean da_solo) {
        if (da_solo) {
            String q_start = "START TRANSACTION;";
            Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_start);
        }

        // Matches the row by idIndirizzo. id_anagrafica, tipo_anag and abilita keep their stored
        // values, and legale is the only value written unquoted.
        String query_mod =
            "UPDATE anag_indirizzi " +
            "SET " +
            "indirizzo='" +sqlTesto(this.getIndirizzo()) +"' ," +
            " id_cap='" +this.getId_cap() +"', " +
            " localita_selezionata='" +sqlTesto(this.getLocalita_selezionata()) +"'," +
            " legale=" +this.getLegale() +"," +
            " telefono='" +sqlTesto(String.valueOf(this.getTelefono())) +"'," +
            " fax='" + sqlTesto(String.valueOf(this.getFax()))+ "' " +
            " WHERE idIndirizzo='" +this.getId() +"'";


        boolean r_mod = Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_mod);
        if (r_mod == false) {
            MyTrace.log.severe("Modifica anag_indirizzi non riuscita");
            Configurazioni.eccezione.gestisci("3.2", null);
            String q_rollback = "ROLLBACK";
            Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_rollback);
            return false;
        }

        //Inserimento della traccia
        String q_trace =
            "INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query) " +
            "VALUES(" + "'" + MyDesktopWindow.profilo.id + "'," + "'anag_indirizzi'," + "'" +
            this.getId() + "'," + "NOW()," + "'MOD'," + "'" +
            sqlTesto(query_mod) + "')";

        // Same audit pattern as inserisci, with action MOD; a failure here rolls back the update
        // just made.
        boolean r_trace = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);
        if (r_trace == false) {
            MyTrace.log.severe("Modifica Indirizzo non riuscita per trace");
            Configurazioni.eccezione.gestisci("3.3", null);
            String q_rollback = "ROLLBACK";
            Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_rollback);
            return false;
        }

        // Only the owner of the transaction commits; commit failure reports 3.4 and returns false.
        if (da_solo) {
            String q_commit = "COMMIT";
            boolean r_commit = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_commit);
            if (r_commit) {
                return true;
            } else {
                MyTrace.log.severe("Modifica Articolo non riuscito per commit");
                Configurazioni.eccezione.gestisci("3.4", null);
                return false;
            }
        } else return true;
    }

    public void seleziona_dettagli() {
        // Replaces any previously loaded client with a fresh Anagrafica, filled by seleziona_da_id
        // from id_anagrafica.
        this.setAnag(new Anagrafica());
        this.getAnag().setIdanag(this.getId_anagrafica());
        this.getAnag().seleziona_da_id(this.getId_anagrafica());
    }
    ///SELEZIONA A PARTIRE DALL'ID
    public void seleziona() {
        ResultSet res;
        // Needs getId() already set; the id is appended unquoted here.
        String q = "SELECT * from anag_indirizzi WHERE idIndirizzo="+this.getId() ;

        res = Configurazioni.getIstanza().connessione.eseguiQuery(q);

        try {
            res.getMetaData();
            // If no row matches, every field keeps its earlier value. Each matching row triggers a
            // separate CAP lookup through CAP.seleziona.
            while (res.next()) {
                this.setId(id);
                this.setIndirizzo(res.getString("indirizzo"));
                this.setTipo_anag(res.getString("tipo_anag"));
                this.setId_anagrafica(res.getInt("id_anagrafica"));
                this.setId_cap(res.getInt("id_cap"));
                this.setCap(new CAP());
                this.getCap().setId(this.getId_cap());
                this.getCap().seleziona();
                this.setLocalita_selezionata(res.getString("localita_selezionata"));
                this.setLegale(res.getInt("legale"));
                this.setTelefono(res.getString("telefono"));
                this.setFax(res.getString("fax"));
            }
        } catch (Exception e) {
            //SEGNALO TENTATIVO
            MyTrace.log.severe("Seleziona Indirizzo non riuscito ");
            Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
            // Failures are logged, mailed and reported with code 4.1, and no value is returned to
            // the caller.
            Configurazioni.eccezione.gestisci("4.1", null);
        }
        // Runs after the try, so the result set is closed on both the success and the error path.
        Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
    }
    public boolean elimina(boolean da_solo) {
        if (da_solo) {
            String q_start = "START TRANSACTION;";
            Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_start);
        }

        // Soft delete: the row stays in the table and abilita becomes 0, which the field comment
        // gives as cancelled.
        String query_del = "UPDATE anag_indirizzi SET abilita='0' WHERE idIndirizzo='"+this.getId()+"'";

        boolean r_del = Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_del);
        if (r_del == false) {
            MyTrace.log.severe("Elimina Indirizzo non riuscita");
            Configurazioni.eccezione.gestisci("3.5", null);
            String q_rollback = "ROLLBACK";
            Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_rollback);
            return false;
        }

        //Inserimento della traccia
        String q_trace =
            "INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query) " +
            "VALUES(" + "'" + MyDesktopWindow.profilo.id + "'," + "'anag_indirizzi'," + "'" +
            this.getId() + "'," + "NOW()," + "'DEL'," + "'" +
            sqlTesto(query_del) + "')";
        // Audit row with action DEL; a failure rolls back the soft delete.
        boolean r_trace = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);

        if (r_trace == false) {
            MyTrace.log.severe("Elimina Indirizzo non riuscita per trace");
            Configurazioni.eccezione.gestisci("3.6", null);
            String q_rollback = "ROLLBACK";
            Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_rollback);
            return false;
        }

        // Without its own transaction it returns here and leaves the commit to whoever opened it.
        if (!da_solo)
            return true;
        String q_commit = "COMMIT";
        boolean r_commit = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_commit);
        if (r_commit) {
            return true;
        } else {
            MyTrace.log.severe("Modifica Indirizzo non riuscito per commit");
            // Reuses code 3.4, the same one modifica reports for a failed commit.
            Configurazioni.eccezione.gestisci("3.4", null);
            return false;
        }
    }
    
    /**
     * Cells for the three columns of the fixed model (client, locality, province); column 2 needs
     * a loaded CAP.
     */
    public Object getColValue(int col) {
        String retVal = "";
        switch (col) {
        case 0:
            // Prefixing with "" makes a null name show as the text null.
            retVal = "" + this.getRagione_sociale();
            break;
        case 1:
            retVal = this.getLocalita_selezionata();
            break;
        case 2:
            retVal = this.getCap().getCd_provincia();
            break;
        default:
            retVal = "";
            break;
        }
        return retVal;
    }
    /**
     * Four-column variant; column 1 shows the CAP through its own toString, and column 3 needs a
     * loaded CAP.
     */
    public Object getColValueB(int col) {
        String retVal = "";
        switch (col) {
        case 0:
            retVal = "" + this.getRagione_sociale();
            break;
        case 1:
            retVal ="" + this.getCap();
            break;
        case 2:
            retVal = this.getLocalita_selezionata();
            break;
        case 3:
            retVal = this.getCap().getCd_provincia();
            break;
        default:
            retVal = "";
            break;
        }
        return retVal;
    }
    /**
     * Cells in the order of the seven sede table headers. Column 0 returns a Boolean rather than a
     * String, and columns 2 and 4 need a loaded CAP.
     */
    public Object getColValueSede(int col) {
        String retVal = "";
        switch (col) {
        case 0:
            if (this.getLegale()==1)
                return true;
            else 
                return false;
        case 1:
            retVal = "" + this.getIndirizzo();
            break;
        case 2:
            retVal=this.getCap().getCap();
            break;
        case 3:
            retVal = this.getLocalita_selezionata();
            break;
        case 4:
            retVal = this.getCap().getCd_provincia();
            break;
        case 5:
            retVal = this.getTelefono();
            break;
        case 6:
            retVal = this.getFax();
            break;
        default:
            retVal = "";
            break;
        }
        return retVal;
    }
}
