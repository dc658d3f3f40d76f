/*
 * Holds one bank branch row of the abi_cab table and reads and writes that row through the shared
 * connection of Configurazioni. The row's key column cd_abicab is the ABI followed directly by the
 * CAB. inserisci and modifica build SQL text with single quotes doubled, run it, then write the
 * same statement into sys_trace with the operator id and the row id. They then COMMIT, unless
 * da_fuori is true, in which case the caller must commit. seleziona fills the fields from the row
 * matching an ABI and CAB pair, elimina clears the abilita flag instead of deleting, and
 * getColValue supplies the cells of the table models in this package.
 */
package anagrafiche.banche;

import tellebex.MyDesktopWindow;

import java.sql.ResultSet;
import java.sql.SQLException;

import utils.Funzioni;
import utils.MyTrace;

/**
 *
 * Classe che gestisce la banca
 * 
 * 
 */
public class IBAN {

    String IBAN;
    String bickey;
    String biccode;
    String descrizione;
    String filiale;
    String indirizzo;
    String cap;
    String località;
    String cd_provincia;
    String cd_nazione;
    String abi;
    String cab;
    /**
     * Database key of the row: set from the identity value after inserisci or from the row in
     * seleziona, and used as the WHERE value by modifica and elimina, so it must be loaded before
     * either of them runs.
     */
    int id;
    Funzioni f = new Funzioni();

    public String getIBAN() {
        return IBAN;
    }

    public void setIBAN(String iban) {
        IBAN = iban;
    }

    public String getAbi() {
        return abi;
    }

    public void setAbi(String abi) {
        this.abi = abi;
    }

    public String getBiccode() {
        return biccode;
    }

    public void setBiccode(String biccode) {
        this.biccode = biccode;
    }

    public String getBickey() {
        return bickey;
    }

    public void setBickey(String bickey) {
        this.bickey = bickey;
    }

    public String getCab() {
        return cab;
    }

    public void setCab(String cab) {
        this.cab = cab;
    }

    public String getCap() {
        return cap;
    }

    public void setCap(String cap) {
        this.cap = cap;
    }

    public String getCd_nazione() {
        return cd_nazione;
    }

    public void setCd_nazione(String cd_nazione) {
        this.cd_nazione = cd_nazione;
    }

    public String getCd_provincia() {
        return cd_provincia;
    }

    public void setCd_provincia(String cd_provincia) {
        this.cd_provincia = cd_provincia;
    }

    public String getDescrizione() {
        return descrizione;
    }

    public void setDescrizione(String descrizione) {
        this.descrizione = descrizione;
    }

    public String getFiliale() {
        return filiale;
    }

    public void setFiliale(String filiale) {
        this.filiale = filiale;
    }

    public String getIndirizzo() {
        return indirizzo;
    }

    public void setIndirizzo(String indirizzo) {
        this.indirizzo = indirizzo;
    }

    public String getLocalità() {
        return località;
    }

    public void setLocalità(String località) {
        this.località = località;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /*
     * Metodo che inserisce l'oggetto stesso nel database
     */
    public boolean inserisci(boolean da_fuori) {
        // cd_abicab is abi and cab joined with no separator, e.g. abi "01234" and cab "05678" give
        // '0123405678'. biccode, bickey, descrizione, filiale, indirizzo and località must be
        // non-null because replaceAll is called on them. Fields passed through testoSql accept
        // null, which string concatenation writes as the text null.
        String query_ins = "INSERT INTO abi_cab(biccode, bickey, cap,"
                + "descrizione, filiale,indirizzo,localita, cd_nazione, cd_provincia, cd_abicab) VALUES ('"
                + getBiccode().replaceAll("\'", "\'\'") + "', " + "'" + getBickey().replaceAll("\'", "\'\'") + "'," + "'" + testoSql(getCap()) + "', "
                + "'" + getDescrizione().replaceAll("\'", "\'\'") + "', " + "'" + getFiliale().replaceAll("\'", "\'\'") + "', " + "'" + getIndirizzo().replaceAll("\'", "\'\'") + "', "
                + "'" + getLocalità().replaceAll("\'", "\'\'") + "', " + "'" + testoSql(getCd_nazione()) + "', " + "'" + testoSql(getCd_provincia()) + "', "
                + "'" + testoSql(getAbi()) + ""  + testoSql(getCab())+ "')";
        // Unlike modifica and elimina, no START TRANSACTION is sent here, so the ROLLBACK below
        // and the COMMIT further down act on whatever transaction the connection already has open.
        // On failure the method returns false with error code 2.2.
        boolean r_ins = tellebex.configurazioni.Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_ins);
        if (!r_ins) {
            String q_rollback = "ROLLBACK";
            tellebex.configurazioni.Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_rollback);
            MyTrace.log.severe("Inserimento abi_cab non riuscito");
            tellebex.configurazioni.Configurazioni.eccezione.gestisci("2.2", null);
            return false;
        } else {
            // Recupera l'id generato dall'inserimento
            String strSQL = "SELECT @@identity FROM abi_cab";
            // The loop keeps the value from the last row returned. If the query returns no rows or
            // reading fails, id_inserito stays 0, and that 0 is what setId stores and what the
            // trace row records.
            ResultSet res = tellebex.configurazioni.Configurazioni.getIstanza().connessione.eseguiQuery(strSQL);
            int id_inserito = 0;
            try {
                while (res.next()) {
                    id_inserito = res.getInt("@@identity");
                }
            } catch (Exception e) {
                // A failure while reading the identity is only reported. The insert is neither
                // rolled back nor stopped, and the method goes on to the trace step.
                Funzioni.inviaBugPerEmail(e);
                Funzioni.LogStackTrace(e);
                e.printStackTrace();
            }
            tellebex.configurazioni.Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
            setId(id_inserito);
            // The insert statement is stored as text inside a quoted value, so its quotes are
            // doubled a second time, e.g. 'O''Brien' becomes ''O''''Brien''.
            // MyDesktopWindow.profilo must be set, because its id names the operator.
            String q_trace = "INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query) "
                    + "VALUES('" + MyDesktopWindow.profilo.id + "','abi_cab','" + getId() + "',NOW(),'INS','" + query_ins.replaceAll("\'", "\'\'") + "')";
            boolean r_trace = tellebex.configurazioni.Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);
            // No ROLLBACK is sent when the trace insert fails, so the new abi_cab row stays in the
            // open transaction while the method returns false with code 2.3.
            if (!r_trace) {
                MyTrace.log.severe("Inserimento abi_cab non riuscito per trace");
                tellebex.configurazioni.Configurazioni.eccezione.gestisci("2.3", null);
                return false;
            } else {
                // With da_fuori true the caller is running a wider transaction and owns the
                // COMMIT, so success is reported without committing.
                if (!da_fuori) {
                    String q_commit = "COMMIT";
                    boolean r_commit = tellebex.configurazioni.Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_commit);
                    if (!r_commit) {
                        MyTrace.log.severe("Inserimento abi_cab non riuscito per commit");
                        tellebex.configurazioni.Configurazioni.eccezione.gestisci("2.4", null);
                        return false;
                    } else {
                        return true;
                    }
                } else {
                    return true;
                }

            }

        }
    }

    /*
     * Metodo che modifica l'oggetto stesso nel database
     */
    public boolean modifica(boolean da_fuori) {
        // The result of START TRANSACTION is not checked; only the UPDATE result decides which
        // branch runs.
        String q_start = "START TRANSACTION;";
        tellebex.configurazioni.Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_start);
        // Every column is rewritten from the current fields, including cd_abicab rebuilt from abi
        // and cab. The same non-null rule as inserisci applies to the fields that go through
        // replaceAll.
        String query_mod = "UPDATE  abi_cab SET " + "cd_abicab='"  + testoSql(getAbi()) + ""  + testoSql(getCab())  + "'," + " biccode='" + getBiccode().replaceAll("\'", "\'\'") + "',  "
                + " bickey='" + getBickey().replaceAll("\'", "\'\'") + "', " + " cap='" + testoSql(getCap()) + "', " + " cd_nazione='" + testoSql(getCd_nazione()) + "', "
                + " cd_provincia='" + testoSql(getCd_provincia()) + "', " + " descrizione='" + getDescrizione().replaceAll("\'", "\'\'") + "', " + " filiale='" + getFiliale().replaceAll("\'", "\'\'") + "', "
                + " Indirizzo='" + getIndirizzo().replaceAll("\'", "\'\'") + "', " + " localita='" + getLocalità().replaceAll("\'", "\'\'") + "' "
                + " WHERE id='" + getId() + "'";
        // A failed UPDATE is rolled back and reported with code 3.2. The trace and commit steps
        // below mirror inserisci, using action 'MOD' and codes 3.3 and 3.4.
        boolean r_mod = tellebex.configurazioni.Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_mod);
        if (!r_mod) {
            String q_rollback = "ROLLBACK";
            tellebex.configurazioni.Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_rollback);
            MyTrace.log.severe("Modifica Pedane non riuscita");
            tellebex.configurazioni.Configurazioni.eccezione.gestisci("3.2", null);
            return false;
        } else {
            String q_trace = "INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query) "
                    + "VALUES('" + MyDesktopWindow.profilo.id + "','abi_cab','" + getId() + "',NOW(),'MOD','" + query_mod.replaceAll("\'", "\'\'") + "')";
            boolean r_trace = tellebex.configurazioni.Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);
            if (!r_trace) {
                MyTrace.log.severe("Modifica abi_cab non riuscita per trace");
                tellebex.configurazioni.Configurazioni.eccezione.gestisci("3.3", null);
                return false;
            } else {
                // Same da_fuori rule as inserisci: when it is true, the caller commits.
                if (!da_fuori) {
                    String q_commit = "COMMIT";
                    boolean r_commit = tellebex.configurazioni.Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_commit);
                    if (!r_commit) {
                        MyTrace.log.severe("Modifica abi_cab non riuscito per commit");
                        tellebex.configurazioni.Configurazioni.eccezione.gestisci("3.4", null);
                        return false;
                    } else {
                        return true;
                    }
                } else {
                    return true;
                }
            }
        }
    }

    /*
     * Metodo che carica i dati della banca dati abi e cab
     */
    public void seleziona(String abi, String cab) {
        // The lookup key is abi+cab joined exactly as inserisci builds cd_abicab, so abi "01234"
        // and cab "05678" search for '0123405678'.
        String query_seleziona = "SELECT * FROM abi_cab where cd_abicab='" + (abi + cab).replaceAll("\'", "\'\'") + "'";
        ResultSet res = tellebex.configurazioni.Configurazioni.getIstanza().connessione.eseguiQuery(query_seleziona);
        try {
            // If several rows match, the last one read wins. If none match, every field keeps its
            // previous value, including id. abi and cab are taken from the arguments, not from the
            // row.
            while (res.next()) {
                setBiccode(res.getString("biccode"));
                setBickey(res.getString("bickey"));
                setCap(res.getString("cap"));
                setDescrizione(res.getString("descrizione"));
                setFiliale(res.getString("filiale"));
                setIndirizzo(res.getString("indirizzo"));
                setLocalità(res.getString("localita"));
                setCd_nazione(res.getString("cd_nazione"));
                setCd_provincia(res.getString("cd_provincia"));
                setAbi(abi);
                setId(res.getInt("id"));
                setCab(cab);                
            }
        } catch (SQLException ex) {
            // On an SQLException the fields may be only partly overwritten. The result set is
            // still closed below.
            MyTrace.log.info("" + ex);
            Funzioni.inviaBugPerEmail(ex);
            Funzioni.LogStackTrace(ex);
        }
        tellebex.configurazioni.Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
    }

    /**
     *
     *
     * Metodo che mette la flag di cancellazione ad 0 invece che eliminarlo
     *
     */
    public boolean elimina() {
        // Both START TRANSACTION and the UPDATE must succeed to reach the trace step. There is no
        // da_fuori parameter, so a successful run always sends COMMIT.
        String q_start = "START TRANSACTION;";
        boolean r_start = tellebex.configurazioni.Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_start);
        // The row stays in abi_cab with abilita set to '0', and the sys_trace entry records it as
        // 'DEL'.
        String query_del = "UPDATE abi_cab SET abilita='0' WHERE id='" + getId() + "'";
        boolean r_del = tellebex.configurazioni.Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_del);
        if (r_start && r_del) {
            String q_trace = "INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query) "
                    + "VALUES('" + MyDesktopWindow.profilo.id + "','abi_cab','" + getId() + "',NOW(),'DEL','" + query_del.replaceAll("\'", "\'\'") + "')";
            boolean r_trace = tellebex.configurazioni.Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);
            if (!r_trace) {
                MyTrace.log.severe("Elimina ABI CAB non riuscita per trace");
                tellebex.configurazioni.Configurazioni.eccezione.gestisci("3.6", null);
                return false;
            } else {

                // The commit failure here reuses code 3.4, the same code modifica uses, so the
                // code alone does not tell which operation failed.
                String q_commit = "COMMIT";
                boolean r_commit = tellebex.configurazioni.Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_commit);
                if (!r_commit) {
                    MyTrace.log.severe("Modifica ABI CAB non riuscito per commit");
                    tellebex.configurazioni.Configurazioni.eccezione.gestisci("3.4", null);
                    return false;
                } else {
                    return true;
                }
            }
        } else {
            // This branch covers a failed START TRANSACTION as well as a failed UPDATE. It reports
            // code 3.5 and sends no ROLLBACK.
            MyTrace.log.severe("Elimina ABI CAB non riuscita");
            tellebex.configurazioni.Configurazioni.eccezione.gestisci("3.5", null);
            return false;
        }
    }

    /**
     * Doubles each single quote so the value fits inside a quoted SQL literal, e.g. D'Amico
     * becomes D''Amico. null is returned unchanged.
     */
    private static String testoSql(String valore) {
        return valore == null ? null : valore.replace("'", "''");
    }

    /**
     * Columns 0 to 4 match the headers Banca, Filiale, Indirizzo, ABI and CAB of the table models.
     * Concatenating with "" turns a null field into the text "null", and any other index yields an
     * empty string.
     */
    Object getColValue(int col) {
        String retVal = "";
        switch (col) {
            case 0: {
                retVal = "" + getDescrizione();
                break;
            }
            case 1: {
                retVal = "" + getFiliale();
                break;
            }
            case 2:
                retVal = "" + getIndirizzo();
                break;
            case 3:
                retVal = "" + getAbi();
                break;
            case 4:
                retVal = "" + getCab();
                break;
            default:
                retVal = "";
        }
        return retVal;
    }
}
