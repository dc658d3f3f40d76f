/*
 * Holds one mtra_das record together with its supplier Anagrafica, its linked Registrazione and
 * its CaricoGasolio, and writes them as one unit. selezionaDAS and seleziona_dettagli load the
 * record and its related objects. inserisciDAS and modificaDAS write the row first, then the
 * CaricoGasolio through its prelievo methods, then, for FP records, the Registrazione, whose id
 * goes back into mtra_das.id_registro, and finally a sys_trace row; any failed step rolls back the
 * connection and returns false. A CaricoGasolio must be set before either write method is called.
 * getColValue and getColValueScelta turn the record into table cell text.
 */
package fenvovio.das;

import anagrafiche.clienti_fornitori.Anagrafica;

import fenvovio.carico_gasolio.CaricoGasolio;

import tellebex.MyDesktopWindow;
import tellebex.configurazioni.Configurazioni;
import tellebex.primanota.InsiemeRegistrazioni;
import tellebex.primanota.PNRiga;
import tellebex.primanota.Registrazione;

import java.sql.ResultSet;
import java.sql.SQLException;

import utils.Funzioni;
import utils.FunzioniDate;
import utils.MyTrace;

public class DAS {

    private String n_doc; //numero del documento
    /**
     * Holds the date as read from the database; gira_data converts it whenever it is displayed.
     */
    private String data_doc;
    /**
     * getData_doc_it does not read this field and derives its value from data_doc on each call.
     */
    private String data_doc_it;
    private String descrizione;
    private String data_fat;
    private String data_fat_it;
    private String n_fat; //numero di fattura
    private String quantita;
    /**
     * Filled only by InsiemeDAS.caricamento from the joined anag_anagrafica row; selezionaDAS
     * leaves it untouched.
     */
    private String codice_fornitore;
    private String ragione_fornitore;

    /**
     * Primary key of mtra_das; it stays 0 until inserisciDAS reads back the generated identity.
     */
    private int id;
    private int anno_doc;
    private int id_anag_fornitore;
    private int anno_fat;
    /**
     * 0 means no Registrazione is linked yet, which makes modificaDAS insert one instead of
     * modifying one.
     */
    private int id_registro;

    /**
     * Checkbox state, shown as column 0 by getColValueScelta.
     */
    private boolean sel;
    private boolean canc;

    private Anagrafica a_fornitore;

    /**
     * Registrazione that the write methods save only for FP records; null skips that step.
     */
    private Registrazione r;
    private Funzioni f = new Funzioni();
    private FunzioniDate fda = new FunzioniDate();
    private Exception e;


    PNRiga riga;
    /**
     * Dereferenced by inserisciDAS and modificaDAS, so it must be non-null before they run;
     * seleziona_dettagli sets it.
     */
    CaricoGasolio carico_gasolio;


    public int getAnno_doc() {
        return anno_doc;
    }

    public void setAnno_doc(int anno_doc) {
        this.anno_doc = anno_doc;
    }

    public int getAnno_fat() {
        return anno_fat;
    }

    public void setAnno_fat(int anno_fat) {
        this.anno_fat = anno_fat;
    }

    public boolean isCanc() {
        return canc;
    }

    public void setCanc(boolean canc) {
        this.canc = canc;
    }

    public String getData_doc() {
        return data_doc;
    }

    public void setData_doc(String data_doc) {
        this.data_doc = data_doc;
    }

    public String getData_doc_it() {
        return fda.gira_data(data_doc);
    }


    public String getData_fat() {
        return data_fat;
    }

    public void setData_fat(String data_fat) {
        this.data_fat = data_fat;
    }

    public String getData_fat_it() {
        return fda.gira_data(data_fat);
    }

    public String getDescrizione() {
        return descrizione;
    }

    public void setDescrizione(String descrizione) {
        this.descrizione = descrizione;
    }

    public Funzioni getF() {
        return f;
    }

    public void setF(Funzioni f) {
        this.f = f;
    }

    public FunzioniDate getFda() {
        return fda;
    }

    public void setFda(FunzioniDate fda) {
        this.fda = fda;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Anagrafica getA_fornitore() {
        return a_fornitore;
    }

    public void setA_fornitore(Anagrafica a_fornitore) {
        this.a_fornitore = a_fornitore;
    }

    public int getId_anag_fornitore() {
        return id_anag_fornitore;
    }

    public void setId_anag_fornitore(int id_anag_fornitore) {
        this.id_anag_fornitore = id_anag_fornitore;
    }

    public int getId_registro() {
        return id_registro;
    }

    public void setId_registro(int id_registro) {
        this.id_registro = id_registro;
    }

    public String getN_doc() {
        return n_doc;
    }

    public void setN_doc(String n_doc) {
        this.n_doc = n_doc;
    }

    public String getN_fat() {
        return n_fat;
    }

    public void setN_fat(String n_fat) {
        this.n_fat = n_fat;
    }

    /**
     * Returns "FP" whenever numero_fattura is non-empty and "DAS" otherwise: n_fat "12" gives FP
     * and "" gives DAS; a null n_fat throws NullPointerException.
     */
    public String getTipo_das() {
        if (!getN_fat().equals("")) {
            return "FP";
        } else {
            return "DAS";
        }
    }

    public Registrazione getR() {
        return r;
    }

    public void setR(Registrazione r) {
        this.r = r;
    }

    public boolean isSel() {
        return sel;
    }

    public void setSel(boolean sel) {
        this.sel = sel;
    }

    public CaricoGasolio getCarico_gasolio() {
        return carico_gasolio;
    }

    public void setCarico_gasolio(CaricoGasolio carico_gasolio) {
        this.carico_gasolio = carico_gasolio;
    }

    public PNRiga getRiga() {
        return riga;
    }

    public void setRiga(PNRiga riga) {
        this.riga = riga;
    }

    public String getCodice_fornitore() {
        return codice_fornitore;
    }

    public void setCodice_fornitore(String codice_fornitore) {
        this.codice_fornitore = codice_fornitore;
    }

    public String getRagione_fornitore() {
        return ragione_fornitore;
    }

    public void setRagione_fornitore(String ragione_fornitore) {
        this.ragione_fornitore = ragione_fornitore;
    }



    /**
     * Appends the caller's clause to the select as given. Each matching row overwrites the fields
     * in turn, so with several matches the object keeps the last one, and with none it keeps its
     * old values. id, supplier code and supplier name are not read from the row.
     */
    public void selezionaDAS(String where) {

        String query_seleziona_DAS = "SELECT mtra_das.*  FROM mtra_das ";
        query_seleziona_DAS = query_seleziona_DAS + " " + where;
        ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query_seleziona_DAS);

        try {
            while (res.next()) {
                setAnno_doc(res.getInt("anno_das"));
                setAnno_fat(res.getInt("anno_fattura"));
                setData_doc(res.getString("data_das"));
                setData_fat(res.getString("data_fattura"));
                setDescrizione(res.getString("descrizione"));
                setId_anag_fornitore(res.getInt("id_anagrafica"));
                setId_registro(res.getInt("id_registro"));
                setN_doc(res.getString("numero_das"));
                setN_fat(res.getString("numero_fattura"));

            }

        } catch (SQLException ex) {
            // SQL errors are reported and logged but not rethrown, so the result set is still
            // closed below.
            Funzioni.inviaBugPerEmail(ex);
            Funzioni.LogStackTrace(ex);
        }

        Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
    }

    /**
     * With da_solo true this call opens and commits its own transaction; with false the caller
     * owns it and must commit, while each failure here still calls rollback on the shared
     * connection.
     */
    public boolean modificaDAS(boolean da_solo) {

        if (da_solo) {
            Configurazioni.getIstanza().connessione.start_transaction();
        }


        // Single quotes in text values are doubled to keep the SQL literal valid, so "O'B" is
        // written as 'O''B'. String.valueOf turns a null number or date into the text "null", but
        // descrizione must be non-null because replaceAll is called on it directly.
        String query_mod = "UPDATE mtra_das SET numero_das='" + String.valueOf(getN_doc()).replace("'", "''") + "'," +
                " numero_fattura='" + String.valueOf(getN_fat()).replace("'", "''") + "', " +
                " data_das='" + String.valueOf(getData_doc()).replace("'", "''") + "', " +
                " data_fattura='" + String.valueOf(getData_fat()).replace("'", "''") + "', " +
                " anno_fattura='" + getAnno_fat() + "',  " +
                " anno_das='" + getAnno_doc() + "',  " +
                " id_anagrafica=" + getId_anag_fornitore() + ", " +
                " descrizione='" + getDescrizione().replaceAll("'", "''") + "' " +
                " WHERE id=" + getId() + "";

        boolean r_mod = Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_mod);

        // Stops before touching CaricoGasolio or Registrazione, so nothing linked is written after
        // a failed update.
        if (!r_mod) {
            Configurazioni.getIstanza().connessione.rollback();
            MyTrace.log.severe("DAS_Modifica non riuscita");
            Configurazioni.eccezione.gestisci("3.2", null);
            return false;
        }

        //modifico il carico gasolio

        getCarico_gasolio().setId_das(getId());

        // The id_das set just above ties the movement to this record; false follows this class's
        // own convention of leaving the transaction to the caller.
        boolean res1 = getCarico_gasolio().modifica_prelievo(false);

        if (!res1) {
            Configurazioni.getIstanza().connessione.rollback();
            MyTrace.log.severe("DAS_Modifica non riuscita per carico gasolio");
            Configurazioni.eccezione.gestisci("3.2", null);
            return false;
        }

        //eventuale modifica/inserimento di registrazioni
        boolean res_registro2 = true;
        String query = "";
        boolean ry = true;
        // A Registrazione is written only when the record has an invoice number and r was
        // supplied. With id_registro 0 a new one is inserted and its id is stored in mtra_das;
        // otherwise the existing one is modified.
        if (this.getTipo_das().equals("FP") && getR() != null) {
            if (getId_registro() == 0) {
                boolean res_registro = true;
                res_registro = getR().inserisciRegistrazione(false);
                if (!res_registro) {
                    Configurazioni.getIstanza().connessione.rollback();
                    MyTrace.log.severe("DAS_Modifica non riuscita per inserimento registro");
                    Configurazioni.eccezione.gestisci("3.2", null);
                    return false;
                }
                // Storing the new id makes the next modification find a non-zero id_registro after
                // reloading and take the modify branch.
                query = "UPDATE mtra_das SET id_registro=" + getR().getIdregistro() + " WHERE id=" + getId() + "";
                ry = Configurazioni.getIstanza().connessione.eseguiAggiornamento(query);
                if (!ry) {
                    Configurazioni.getIstanza().connessione.rollback();
                    MyTrace.log.severe("DAS_Modifica non riuscita per aggiornamento in das di id_registro");
                    Configurazioni.eccezione.gestisci("3.2", null);
                    return false;
                }

            } else {
                res_registro2 = getR().modificaRegistrazione(false);
                if (!res_registro2) {
                    Configurazioni.getIstanza().connessione.rollback();
                    MyTrace.log.severe("DAS_Modifica non riuscita per modifica registro");
                    Configurazioni.eccezione.gestisci("3.2", null);
                    return false;
                }
            }
        }

        // The audit row records the operator id from MyDesktopWindow.profilo, the table name, this
        // record's id, the current time, action MOD and the full UPDATE text, with its quotes
        // doubled again.
        String q_trace = "INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query) VALUES(" +
                "'" + MyDesktopWindow.profilo.id + "'," +
                "'mtra_das'," +
                "'" + getId() + "'," +
                "NOW()," +
                "'MOD'," +
                "'" + query_mod.replaceAll("'", "''") + "')";

        boolean r_trace = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);

        if (!r_trace) {
            Configurazioni.getIstanza().connessione.rollback();
            MyTrace.log.severe("DAS_Modifica non riuscita per trace");
            Configurazioni.eccezione.gestisci("3.3", null);
            return false;
        }


        // Commits only when this call started the transaction, so nested use by a caller with
        // da_solo false stays atomic.
        if (da_solo) {
            Configurazioni.getIstanza().connessione.commit();
        }


        return true;
    }


    /**
     * Follows the same step order and transaction rule as modificaDAS, except that the id is
     * created here and any Registrazione is always inserted.
     */
    public boolean inserisciDAS(boolean da_solo) {

        if (da_solo) {
            Configurazioni.getIstanza().connessione.start_transaction();
        }

        // id_registro is not part of the insert; it is set later by a separate UPDATE, and only
        // for FP records.
        String query_ins = "INSERT INTO mtra_das(numero_das,numero_fattura,data_das,data_fattura,descrizione,id_anagrafica,anno_fattura,anno_das) VALUES (" +
                "'" + String.valueOf(getN_doc()).replace("'", "''") + "'," +
                "'" + String.valueOf(getN_fat()).replace("'", "''") + "'," +
                "'" + String.valueOf(getData_doc()).replace("'", "''") + "'," +
                "'" + String.valueOf(getData_fat()).replace("'", "''") + "'," +
                "'" + getDescrizione().replaceAll("'", "''") + "'," +
                "" + getId_anag_fornitore() + "," +
                "'" + getAnno_fat() + "'," +
                "'" + getAnno_doc() + "')";

        boolean r_ins = Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_ins);

        if (!r_ins) {
            Configurazioni.getIstanza().connessione.rollback();
            MyTrace.log.severe("Inserimento DAS non riuscito");
            Configurazioni.eccezione.gestisci("2.2", null);
            return false;
        }

        // seleziono l'id dell'ultimo inserimento
        String strSQL = "SELECT @@identity FROM mtra_das";
        // Reads back the generated key so that CaricoGasolio and sys_trace can reference the new
        // row. The loop keeps the last value read; if reading fails, id_inserito stays 0 and the
        // error is only logged.
        ResultSet res = null;
        res = Configurazioni.getIstanza().connessione.eseguiQuery(strSQL);
        int id_inserito = 0;

        try {
            while (res.next()) {
                id_inserito = res.getInt("@@identity");
            }
        } catch (Exception e) {
            MyTrace.log.severe("ECCEZIONE: inserimento non riuscito .");
            e.printStackTrace();
            Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
        }

        Configurazioni.getIstanza().connessione.ChiudiResultSet(res);

        // The id must be set before the CaricoGasolio and trace steps below, which both use
        // getId().
        setId(id_inserito);

        getCarico_gasolio().setId_das(getId());

        boolean res1 = getCarico_gasolio().inserisci_prelievo(false);

        if (!res1) {
            Configurazioni.getIstanza().connessione.rollback();
            MyTrace.log.severe("Inserimento DAS non riuscito per movimento gasolio");
            Configurazioni.eccezione.gestisci("2.2", null);
            return false;
        }

        //eventuale inserimento della registrazione
        boolean res_registro = true;
        String query = "";
        boolean ry = true;
        if (this.getTipo_das().equals("FP") && getR() != null) {
            res_registro = getR().inserisciRegistrazione(false);
            if (!res_registro) {
                Configurazioni.getIstanza().connessione.rollback();
                MyTrace.log.severe("Inserimento DAS non riuscito per Reg");
                Configurazioni.eccezione.gestisci("2.2", null);
                return false;
            }

            // Links the new Registrazione to the record that was just inserted, identified by the
            // id read back above.
            query = "UPDATE mtra_das SET id_registro=" + getR().getIdregistro() + " WHERE id=" + getId() + "";
            ry = Configurazioni.getIstanza().connessione.eseguiAggiornamento(query);

            if (!ry) {
                Configurazioni.getIstanza().connessione.rollback();
                MyTrace.log.severe("Inserimento DAS non riuscito per modifica id_rewg");
                Configurazioni.eccezione.gestisci("2.2", null);
                return false;
            }
        }

        // Same audit format as in modificaDAS, with action INS and the escaped INSERT statement.
        String q_trace = "INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query) VALUES(" +
                "'" + MyDesktopWindow.profilo.id + "'," +
                "'mtra_das'," +
                "'" + getId() + "'," +
                "NOW()," +
                "'INS'," +
                "'" + query_ins.replaceAll("'", "''") + "')";

        boolean r_trace = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);

        if (!r_trace) {
            MyTrace.log.severe("Inserimento DAS non riuscito per trace");
            Configurazioni.eccezione.gestisci("2.3", null);
            Configurazioni.getIstanza().connessione.rollback();
            return false;
        }

        if (da_solo) {
            Configurazioni.getIstanza().connessione.commit();
        }

        return true;
    }

    /**
     * Loads three related objects in turn: the supplier by id_anag_fornitore, the Registrazione by
     * id_registro, and the CaricoGasolio whose id_das equals this record's id.
     */
    public void seleziona_dettagli() {

        //seleziono i dettagli dell'anagrafica
        Anagrafica fornitore = new Anagrafica();
        fornitore.seleziona_da_id(getId_anag_fornitore());
        fornitore.seleziona_dettagli();
        setA_fornitore(fornitore);


        // When no registration matches, for example when id_registro is 0, elementAt(0) throws.
        // The empty catch then leaves r as it was, and loading continues with the CaricoGasolio.
        try {
            //seleziono la registrazione

            String w = " WHERE idRegistro=" + this.getId_registro();
            InsiemeRegistrazioni ir = new InsiemeRegistrazioni();
            ir.caricamento_veloce(w, "");

            Registrazione r = new Registrazione();
            // The freshly created Registrazione is replaced by the first loaded element;
            // selezionaDati then fills in its remaining data.
            r = (Registrazione) ir.vettoreRegistrazioni.elementAt(0);
            this.setR(r);

            this.getR().selezionaDati();

        } catch (Exception e) {
        }

        //seleziono il carico gasolio
        CaricoGasolio carico_gasolio = new CaricoGasolio();
        String where = " WHERE mtra_gasolio.id_das=" + getId() + " ";

        carico_gasolio.seleziona(where);
        setCarico_gasolio(carico_gasolio);
    }


    /**
     * Columns match DASTableModel's headers: number/year, invoice number/year, the two dates
     * through gira_data, supplier code, supplier name and description. For example, n_doc "15"
     * with anno_doc 24 gives "15/24".
     */
    Object getColValue(int col) {
        String retVal = "";

        switch (col) {
            case 0:
                // An empty number gives an empty cell rather than a lone "/year" such as "/0".
                if (this.getN_doc().equals("")) {
                    retVal = "";
                } else {
                    retVal = this.getN_doc() + "/" + this.getAnno_doc();
                }
                break;

            case 1:
                if (this.getN_fat().equals("")) {
                    retVal = "";
                } else {
                    retVal = this.getN_fat() + "/" + this.getAnno_fat();
                }
                break;

            case 2:
                retVal = fda.gira_data(getData_doc());
                break;

            case 3:
                retVal = fda.gira_data(getData_fat());
                break;


            case 4:
                retVal = this.getCodice_fornitore();
                break;

            case 5:
                retVal = this.getRagione_fornitore();
                break;

            case 6:
                retVal = this.getDescrizione();
                break;


            default:
                retVal = "";
                break;

        }
        return retVal;
    }

    /**
     * Column 0 returns a Boolean for the selection checkbox, while every other column returns a
     * String, so a table using this must not expect one class for all columns.
     */
    public Object getColValueScelta(int col) {
        String retVal = "";

        switch (col) {
            case 0:
                if (isSel()) {
                    return true;
                } else {
                    return false;
                }

            case 1:
                if (this.getN_doc().equals("")) {
                    retVal = "";
                } else {
                    retVal = this.getN_doc() + "/" + this.getAnno_doc();
                }
                break;


            case 2:
                retVal = fda.gira_data(getData_doc());
                break;


            case 3:
                retVal = this.getCodice_fornitore();
                break;

            case 4:
                retVal = this.getDescrizione();
                break;


            default:
                retVal = "";
                break;

        }
        return retVal;
    }

}
