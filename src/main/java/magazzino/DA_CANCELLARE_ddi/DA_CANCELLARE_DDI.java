/*
 * Represents one incoming stock document stored in table mmag_ddi: a delivery note (DDT), a
 * supplier invoice (FP) or a credit note (NC). Which kind it is comes from which number fields are
 * filled. seleziona fills the fields from a query, and seleziona_dettagli then loads the supplier,
 * the stock lines and any accounting registration. inserisciDDI and modifica write the
 * registration first, then the mmag_ddi row, the lines and each article's last purchase cost, and
 * finally a sys_trace audit row. All of these run on the shared connection held by Configurazioni,
 * and any failure rolls that connection back. getColValue and getColValueScelta turn the fields
 * into table cells.
 */
package magazzino.DA_CANCELLARE_ddi;

import anagrafiche.clienti_fornitori.Anagrafica;

import tellebex.DA_CANCELLARE_notedicredito.DA_CANCELLARE_NotaCredito;
import tellebex.MyDesktopWindow;
import tellebex.configurazioni.Configurazioni;
import tellebex.primanota.InsiemeRegistrazioni;
import tellebex.primanota.Registrazione;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Types;
import java.util.Iterator;

import magazzino.magazzino.DA_CANCELLARE_InsiemeOggettiMagazzino;
import magazzino.magazzino.DA_CANCELLARE_OggettoMagazzino;

import utils.Funzioni;
import utils.FunzioniDate;
import utils.MyTrace;
import utils.Performance;

/**
 *
 * classe applicativa che gestisce un bolla
 */
public class DA_CANCELLARE_DDI {

    private String n_doc;
    /**
     * Kept as the text read from column data_ddt. The _it getters convert it through gira_data
     * each time they are called.
     */
    private String data_doc;
    private String data_doc_it;
    private String descrizione;
    private String data_fat;
    private String data_fat_it;
    /**
     * A non-empty invoice number makes getTipo_ddi return FP, whatever n_nc holds.
     */
    private String n_fat;
    private String data_nc;
    private String data_nc_it;
    /**
     * Counts only when n_fat is empty and this value is neither null nor empty, which makes the
     * document an NC.
     */
    private String n_nc;
    private String ragione_sociale;
    private String codice_fornitore;
    /**
     * Stays zero until inserisciDDI reads the new key back through id_inserito. modifica and
     * modifica_diff use it in their WHERE clause.
     */
    private int id; //id ddt
    private int anno_doc;
    private int id_anagrafica;
    private int anno_fat;
    /**
     * Zero means no registration is linked. modifica then creates one, modifica_diff writes SQL
     * NULL, and seleziona_dettagli skips loading.
     */
    private int id_registro; //id della registrazione in primanota
    private int anno_nc;
    /**
     * For NC documents the quantities held here are positive. They are negated on each insert or
     * update and negated back on load.
     */
    private DA_CANCELLARE_InsiemeOggettiMagazzino insieme_om; //è l'insieme degli oggetti magazzino
    /**
     * Filled by the caller with lines removed from the document. modifica deletes them before it
     * saves the remaining lines.
     */
    private DA_CANCELLARE_InsiemeOggettiMagazzino insieme_om_da_eliminare; //è l'insieme degli oggetti magazzino da eliminare
    private boolean sel;
    private boolean canc;
    /**
     * Set only by seleziona_dettagli, from id_anagrafica.
     */
    private Anagrafica a_fornitore;
    private DA_CANCELLARE_NotaCredito nc;
    /**
     * Linked only for FP and NC documents. It is written before the mmag_ddi row so that its id
     * can be stored in id_registro.
     */
    private Registrazione r;
    //utils
    private Funzioni f = new Funzioni();
    /**
     * Used for every date conversion shown in the table and by the _it getters.
     */
    private FunzioniDate fda = new FunzioniDate();

    public int getAnno_doc() {
        return anno_doc;
    }

    public void setAnno_doc(int anno_doc) {
        this.anno_doc = anno_doc;
    }

    public String getData_doc() {
        return data_doc;
    }

    public void setData_doc(String data_doc) {
        this.data_doc = data_doc;
    }

    public String getDescrizione() {
        return descrizione;
    }

    public void setDescrizione(String causale) {
        this.descrizione = causale;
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

    public int getId_anagrafica() {
        return id_anagrafica;
    }

    public void setId_anagrafica(int id_anagrafica) {
        this.id_anagrafica = id_anagrafica;
    }

    public int getAnno_nc() {
        return anno_nc;
    }

    public void setAnno_nc(int anno_nc) {
        this.anno_nc = anno_nc;
    }

    public String getData_nc() {
        return data_nc;
    }

    public void setData_nc(String data_nc) {
        this.data_nc = data_nc;
    }

    public String getN_nc() {
        return n_nc;
    }

    public void setN_nc(String n_nc) {
        this.n_nc = n_nc;
    }

    public String getN_doc() {
        return n_doc;
    }

    public void setN_doc(String n_doc) {
        this.n_doc = n_doc;
    }

    /**
     * Checks n_fat first, so a row that has both an invoice and a credit note number counts as FP.
     * Example: n_fat "" and n_nc "12" give "NC"; n_fat "" and n_nc null give "DDT". n_fat must not
     * be null here, unlike n_nc, which is null-checked.
     */
    public String getTipo_ddi() {
        if (!getN_fat().equals("")) {
            return "FP";
        } else if (getN_nc() != null && !getN_nc().equals("")) {
            return "NC";
        } else {
            return "DDT";
        }
    }

    /**
     * Computed from data_doc on every call, so it always matches the current raw date.
     */
    public String getData_doc_it() {
        return fda.gira_data(data_doc);
    }

    public String getData_fat_it() {
        return fda.gira_data(data_fat);
    }

    public String getData_nc_it() {
        return fda.gira_data(data_nc);
    }

    public int getAnno_fat() {
        return anno_fat;
    }

    public void setAnno_fat(int anno_fat) {
        this.anno_fat = anno_fat;
    }

    public String getData_fat() {
        return data_fat;
    }

    public void setData_fat(String data_fat) {
        this.data_fat = data_fat;
    }

    public String getN_fat() {
        return n_fat;
    }

    public void setN_fat(String n_fat) {
        this.n_fat = n_fat;
    }

    public DA_CANCELLARE_InsiemeOggettiMagazzino getInsieme_om() {
        return insieme_om;
    }

    public void setInsieme_om(DA_CANCELLARE_InsiemeOggettiMagazzino insieme_om) {
        this.insieme_om = insieme_om;
    }

    public Registrazione getR() {
        return r;
    }

    public void setR(Registrazione r) {
        this.r = r;
    }

    public int getId_registro() {
        return id_registro;
    }

    public void setId_registro(int id_registro) {
        this.id_registro = id_registro;
    }

    public boolean isSel() {
        return sel;
    }

    public void setSel(boolean sel) {
        this.sel = sel;
    }

    public boolean isCanc() {
        return canc;
    }

    public void setCanc(boolean canc) {
        this.canc = canc;
    }

    public String getCodice_fornitore() {
        return codice_fornitore;
    }

    public void setCodice_fornitore(String codice_fornitore) {
        this.codice_fornitore = codice_fornitore;
    }

    public String getRagione_sociale() {
        return ragione_sociale;
    }

    public void setRagione_sociale(String ragione_sociale) {
        this.ragione_sociale = ragione_sociale;
    }

    public DA_CANCELLARE_InsiemeOggettiMagazzino getInsieme_om_da_eliminare() {
        return insieme_om_da_eliminare;
    }

    /**
     * Doubles every backslash and every single quote so the value can sit inside a single-quoted
     * SQL literal. Example: l'ordine becomes l''ordine. Through String.valueOf, a null value
     * becomes the text null.
     */
    private static String testoSql(String valore) {
        return String.valueOf(valore).replace("\\", "\\\\").replace("'", "''");
    }

    public void setInsieme_om_da_eliminare(DA_CANCELLARE_InsiemeOggettiMagazzino insieme_om_da_eliminare) {
        this.insieme_om_da_eliminare = insieme_om_da_eliminare;
    }

    /**
     *
     * metodo che inserisce un DDI è da evitare l'utilizzo di questo dentro un
     * metodo in quanto le transazioni non possono essere innestate
     */
    public boolean inserisciDDI(boolean da_solo) {
        Performance p = new Performance("INSERISCI DDI");
        // When da_solo is true this call opens and later commits its own transaction. When false,
        // the caller must already have one open and must commit it. A failure still rolls back the
        // shared connection in both cases.
        if (da_solo) {
            Configurazioni.getIstanza().connessione.start_transaction();
        }
        //INSERISCO 
        // NELLA TABELLA MMAG_DDI
        boolean res_registro = true;
        // Only FP and NC documents with a registration object insert it. It is inserted with false
        // so it joins this transaction, and its new id is copied into id_registro. A DDT leaves
        // id_registro as it was.
        if (getTipo_ddi().equals("FP") || getTipo_ddi().equals("NC")) {
            if (getR() != null) {
                res_registro = getR().inserisciRegistrazione(false);
                setId_registro(getR().getIdregistro());
            }
        }
        if (!res_registro) {
            Configurazioni.getIstanza().connessione.rollback();
            MyTrace.log.severe("Inserimento DDI  non riuscito PER REGISTRO");
            Configurazioni.eccezione.gestisci("2.2", null);
            return false;
        }

        // Built by string concatenation. Text fields go through testoSql, numbers are also written
        // as quoted literals, and id_registro is written unquoted as zero_to_null returns it. The
        // finished text is reused in the trace row.
        String query_ins = "INSERT INTO mmag_ddi(numero_ddt,numero_fattura,"
                + "data_ddt,data_fattura,descrizione,id_anagrafica,anno_fattura,anno_ddt,numero_nc,data_nc,anno_nc,id_registro) "
                + "VALUES ('"
                + testoSql(getN_doc()) + "'," + "'"
                + testoSql(getN_fat()) + "'," + "'"
                + testoSql(getData_doc()) + "'," + "'"
                + testoSql(getData_fat()) + "'," + "'"
                + testoSql(getDescrizione()) + "'," + "'"
                + getId_anagrafica() + "',"
                + "'" + getAnno_fat() + "',"
                + "'" + getAnno_doc() + "',"
                + "'" + testoSql(getN_nc()) + "',"
                + "'" + testoSql(getData_nc()) + "',"
                + "'" + getAnno_nc() + "',"
                + "" + f.zero_to_null(getId_registro()) + ")";
        boolean r_ins = Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_ins);
        if (!r_ins) {
            MyTrace.log.severe("Inserimento DDI non riuscito");
            Configurazioni.eccezione.gestisci("2.2", null);
            Configurazioni.getIstanza().connessione.rollback();
            return false;
        }

        // Must run before the lines are written, because each line stores this id as id_ddi.
        setId(Configurazioni.getIstanza().connessione.id_inserito("mmag_ddi"));

        //SE PRESENTI INSERISCO ANCHE 
        //GLI OGGETTI MAGAZZINO
        if (getInsieme_om() != null && !getInsieme_om().vettoreOM.isEmpty()) {

            Iterator i = getInsieme_om().vettoreOM.iterator();
            while (i.hasNext()) {
                DA_CANCELLARE_OggettoMagazzino om = (DA_CANCELLARE_OggettoMagazzino) i.next();
                om.setId_ddi(this.getId());
                // For a credit note the negated quantity is set back on the line object. Example:
                // a line holding 5 is stored as -5, and the object keeps -5 afterwards.
                if (getTipo_ddi().equals("NC")) {
                    om.setQuantita(om.getQuantita().negate());
                }
                // Passing false keeps the line insert inside this transaction.
                boolean ris_om = om.inserisciOggettoInMagazzino(false);
                if (!ris_om) {
                    MyTrace.log.severe("Inserimento DDI non riuscito per oggetto magazzino");
                    Configurazioni.eccezione.gestisci("2.2", null);
                    Configurazioni.getIstanza().connessione.rollback();
                    return false;
                }
                //AGGIORNO ULTIMO COSTO DI ACQUISTO DELL'ARTICOLO
                om.getA().setUltimo_costo_acquisto(om.getPrezzo_acquisto());
                boolean ris_articolo = om.getA().modificaArticolo(false);
                if (!ris_articolo) {
                    MyTrace.log.severe("Inserimento DDI non riuscito per aggiornamento ultimo prezzo articolo");
                    Configurazioni.eccezione.gestisci("2.2", null);
                    Configurazioni.getIstanza().connessione.rollback();
                    return false;
                }
            }
        }

        //INSERISCO NELLA TABELLA SYS_TRACE
        String q_trace = "INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query) VALUES('"
                + MyDesktopWindow.profilo.id + "','mmag_ddi','"
                + this.getId() + "',NOW(),'INS','"
                + query_ins.replaceAll("'", "''") + "')";
        // The audit row records the operator, the new id, action INS and the full INSERT text with
        // its quotes doubled. If it fails, the whole document is rolled back.
        boolean r_trace = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);
        if (!r_trace) {
            MyTrace.log.severe("Inserimento DDI non riuscito per trace");
            Configurazioni.eccezione.gestisci("2.3", null);
            Configurazioni.getIstanza().connessione.rollback();
            return false;
        }
        // Commits only when this call opened the transaction.
        if (da_solo) {
            Configurazioni.getIstanza().connessione.commit();
        }
        return true;
    }

    /**
     *
     * metodo che mmaggiorna un ddi è sconsigliato l'utilizzo di questo metodo
     * all'interno di altri oggetti perchè le transazioni non sono innestabili
     */
    public boolean modifica(boolean da_solo) {

        // Same transaction rule as inserisciDDI: with da_solo false the caller owns begin and
        // commit.
        if (da_solo) {
            Configurazioni.getIstanza().connessione.start_transaction();
        }
        boolean res_registro = true;
        // An FP or NC with no linked registration (id 0) gets a new one and takes its id.
        // Otherwise the existing registration is modified. A DDT, or a null r, leaves the
        // registration and id_registro untouched.
        if ((getTipo_ddi().equals("FP") || getTipo_ddi().equals("NC")) && getR() != null) {
            if (getId_registro() == 0) {//se non è mai esistita creo una registrazione
                res_registro = getR().inserisciRegistrazione(false);
                setId_registro(getR().getIdregistro());
            } else {//se esiste già la modifico
                res_registro = getR().modificaRegistrazione(false);
            }
        }

        if (!res_registro) {
            Configurazioni.getIstanza().connessione.rollback();
            MyTrace.log.severe("Modifica ddi  non riuscito per registrazione");
            Configurazioni.eccezione.gestisci("2.2", null);
            return false;
        }

        // Rewrites every column of the row whose key is getId(). The id must come from seleziona
        // or inserisciDDI beforehand, or the WHERE clause matches id 0.
        String query_mod = "UPDATE mmag_ddi SET "
                + "numero_ddt='" + testoSql(getN_doc()) + "',"
                + " numero_fattura='" + testoSql(getN_fat()) + "', "
                + " data_ddt='" + testoSql(getData_doc()) + "', "
                + " numero_nc='" + testoSql(getN_nc()) + "', "
                + " data_nc='" + testoSql(getData_nc()) + "', "
                + " data_fattura='" + testoSql(getData_fat()) + "', "
                + " anno_fattura='" + getAnno_fat() + "',  "
                + " anno_ddt='" + getAnno_doc() + "',  "
                + " anno_nc='" + getAnno_nc() + "',  "
                + " id_anagrafica='" + getId_anagrafica() + "', "
                + " descrizione='" + testoSql(getDescrizione()) + "', "
                + " id_registro=" + f.zero_to_null(getId_registro()) + " "
                + " WHERE id='" + getId() + "'";
        boolean r_mod = Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_mod);
        if (!r_mod) {
            MyTrace.log.severe("DDI_Modifica non riuscita");
            Configurazioni.eccezione.gestisci("3.2", null);
            Configurazioni.getIstanza().connessione.rollback();
            return false;
        }
        //SE PRESENTI ELIMINO GLI OGGETTI MAGAZZINO RIMOSSI
        if (getInsieme_om_da_eliminare() != null && !getInsieme_om_da_eliminare().vettoreOM.isEmpty()) {
            Iterator i = getInsieme_om_da_eliminare().vettoreOM.iterator();
            while (i.hasNext()) {
                DA_CANCELLARE_OggettoMagazzino om_da_el = (DA_CANCELLARE_OggettoMagazzino) i.next();
                boolean res_el = om_da_el.eliminaOggettoInMagazzino(false);
                if (!res_el) {
                    MyTrace.log.severe("DDI_Modifica non riuscita per eliminazione om");
                    Configurazioni.eccezione.gestisci("3.2", null);
                    Configurazioni.getIstanza().connessione.rollback();
                    return false;
                }

            }
        }

        boolean res_om = true;
        boolean res_a = true;
        // Unlike inserisciDDI, there is no null check here, so insieme_om must be set, even if
        // only to an empty set.
        Iterator i = getInsieme_om().vettoreOM.iterator();
        while (i.hasNext()) {
            DA_CANCELLARE_OggettoMagazzino om = (DA_CANCELLARE_OggettoMagazzino) i.next();
            om.setId_ddi(getId());
            // seleziona_dettagli negates NC quantities on load, so negating again here restores
            // the stored sign. Example: stored -5, loaded as 5, saved again as -5.
            if (getTipo_ddi().equals("NC")) {
                om.setQuantita(om.getQuantita().negate());
            }
            // A line with id 0 has never been stored and is inserted; any other line is updated.
            // Both paths then refresh the article's last purchase cost.
            if (om.getId() == 0) {
                res_om = om.inserisciOggettoInMagazzino(false);
                if (!res_om) {
                    MyTrace.log.severe("DDI_Modifica non riuscita per om");
                    Configurazioni.eccezione.gestisci("3.2", null);
                    Configurazioni.getIstanza().connessione.rollback();
                    return false;
                }
                //AGGIORNO ULTIMO COSTO DI ACQUISTO
                om.getA().setUltimo_costo_acquisto(om.getPrezzo_acquisto());
                res_a = om.getA().modificaArticolo(false);
                if (!res_a) {
                    MyTrace.log.severe("DDI_Modifica non riuscita per ultimo costo acquisto");
                    Configurazioni.eccezione.gestisci("3.2", null);
                    Configurazioni.getIstanza().connessione.rollback();
                    return false;
                }
            } else {
                res_om = om.modificaOggettoInMagazzino(false);
                if (!res_om) {
                    MyTrace.log.severe("DDI_Modifica non riuscita per om");
                    Configurazioni.eccezione.gestisci("3.2", null);
                    Configurazioni.getIstanza().connessione.rollback();
                    return false;
                }
                //AGGIORNO ULTIMO COSTO DI ACQUISTO
                om.getA().setUltimo_costo_acquisto(om.getPrezzo_acquisto());
                res_a = om.getA().modificaArticolo(false);
                if (!res_a) {
                    MyTrace.log.severe("DDI_Modifica non riuscita per ultimo costo acquisto");
                    Configurazioni.eccezione.gestisci("3.2", null);
                    Configurazioni.getIstanza().connessione.rollback();
                    return false;
                }
            }
        }
        //INSERISCO NELLA TABELLA SYS_TRACE

        String q_trace = "INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query) VALUES('"
                + MyDesktopWindow.profilo.id + "','mmag_ddi','"
                + this.getId() + "',NOW(),'MOD','"
                + query_mod.replaceAll("'", "''") + "')";
        // Audit row with action MOD holding the full UPDATE text. A failure here undoes the row,
        // the lines and the registration.
        boolean r_trace = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);
        if (!r_trace) {
            MyTrace.log.severe("DDI_Modifica non riuscita per trace");
            Configurazioni.eccezione.gestisci("3.3", null);
            Configurazioni.getIstanza().connessione.rollback();
            return false;
        }
        // Commits only when this call opened the transaction.
        if (da_solo) {
            Configurazioni.getIstanza().connessione.commit();
        }
        return true;
    }

    /**
     * Aggiorna solo il collegamento alla fattura differita (numero, data, anno e registrazione),
     * senza toccare le righe di magazzino.
     */
    public boolean modifica_diff(boolean da_solo) {
        // Same transaction rule as the other write methods.
        if (da_solo) {
            Configurazioni.getIstanza().connessione.start_transaction();
        }
        // A parameterised statement on connssl that changes only the four invoice-link columns. It
        // leaves the stock lines and the document's own fields untouched.
        String query_mod = "UPDATE mmag_ddi SET numero_fattura=?, data_fattura=?, anno_fattura=?, id_registro=? WHERE id=?";
        try {
            PreparedStatement ps = Configurazioni.getIstanza().connessione.connssl.prepareStatement(query_mod);
            ps.setString(1, getN_fat());
            ps.setString(2, getData_fat());
            ps.setInt(3, getAnno_fat());
            // An id_registro of 0 is stored as SQL NULL rather than 0.
            if (getId_registro() == 0) {
                ps.setNull(4, Types.INTEGER);
            } else {
                ps.setInt(4, getId_registro());
            }
            ps.setInt(5, getId());
            // The number of affected rows is not checked, so an id that matches no row still
            // counts as success.
            ps.executeUpdate();
            ps.close();
            // The trace row stores the statement text followed by its five values in brackets.
            // Example: n_fat 12, id_registro 0 and id 7 give "[12,<date>,<year>,0,7]", so the
            // trace shows 0 where the row holds NULL.
            ps = Configurazioni.getIstanza().connessione.connssl.prepareStatement(
                    "INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query) VALUES(?,'mmag_ddi',?,NOW(),'MOD',?)");
            ps.setString(1, "" + MyDesktopWindow.profilo.id);
            ps.setString(2, "" + getId());
            ps.setString(3, query_mod + " [" + getN_fat() + "," + getData_fat() + "," + getAnno_fat() + "," + getId_registro() + "," + getId() + "]");
            ps.executeUpdate();
            ps.close();
        } catch (Exception e) {
            MyTrace.log.severe("DDI_Modifica differita non riuscita");
            Funzioni.LogStackTrace(e);
            Configurazioni.eccezione.gestisci("3.2", null);
            Configurazioni.getIstanza().connessione.rollback();
            return false;
        }
        // Commits only when this call opened the transaction.
        if (da_solo) {
            Configurazioni.getIstanza().connessione.commit();
        }
        return true;
    }

    /**
     *
     * metodo che seleziona i dettagli di una bolla di carico
     */
    public void seleziona_dettagli() {
        //SELEZIONO L'ANAGRAFICA DEL FORNITORE E LA ASSEGNO ALL'OGGETTO DDI
        Anagrafica f = new Anagrafica();
        // Loads the supplier by id_anagrafica, including its details, and attaches it to this
        // document.
        f.seleziona_da_id(getId_anagrafica());
        f.seleziona_dettagli();
        this.setA_fornitore(f);

        this.setInsieme_om(new DA_CANCELLARE_InsiemeOggettiMagazzino());
        DA_CANCELLARE_InsiemeOggettiMagazzino i_om = new DA_CANCELLARE_InsiemeOggettiMagazzino();
        // Selects lines of this document that are not tied to an id_ddu (0 or NULL) and have no
        // id_produzione. In MySQL's default mode, || acts as OR.
        String where = " WHERE id_ddi='" + this.getId() + "' and "
                + "(mmag_magazzino.id_ddu=0 || mmag_magazzino.id_ddu is null) and id_produzione is null ";
        i_om.caricamento(where, "");
        this.setInsieme_om(i_om);
        // Credit note lines are stored negative. Negating them here shows them as positive
        // quantities until the next save.
        if (getTipo_ddi().equals("NC")) {
            Iterator i = getInsieme_om().vettoreOM.iterator();
            while (i.hasNext()) {
                DA_CANCELLARE_OggettoMagazzino om = (DA_CANCELLARE_OggettoMagazzino) i.next();
                om.setQuantita(om.getQuantita().negate());
            }
        }
        // The registration is looked up only when one is linked. It must exist, because
        // elementAt(0) on an empty vector throws. selezionaDati then loads its full data.
        if (getId_registro() != 0) {
            String w = " WHERE idRegistro=" + getId_registro();
            InsiemeRegistrazioni ir = new InsiemeRegistrazioni();
            ir.caricamento_veloce(w, "");
            Registrazione r = (Registrazione) ir.vettoreRegistrazioni.elementAt(0);
            this.setR(r);
            getR().selezionaDati();
        }
    }

    /**
     * The where text is appended unchanged. Each result row overwrites the fields, so with several
     * matches the last one wins, and with none the fields keep their earlier values. JDBC getInt
     * returns 0 for a NULL id_registro. ragione_sociale and codice are null when the LEFT JOIN
     * finds no supplier.
     */
    public void seleziona(String where) {
        String query = "SELECT mmag_ddi.*, anag_anagrafica.ragione_sociale, anag_anagrafica.codice "
                + " FROM mmag_ddi "
                + " LEFT JOIN anag_anagrafica ON mmag_ddi.id_anagrafica=anag_anagrafica.idanagrafica ";
        query = query + " " + where;
        try {
            ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query);
            while (res.next()) {
                this.setId(res.getInt("id"));
                this.setN_fat(res.getString("numero_fattura"));
                this.setN_nc(res.getString("numero_nc"));
                this.setN_doc(res.getString("numero_ddt"));
                this.setDescrizione(res.getString("descrizione"));
                this.setAnno_doc(res.getInt("anno_ddt"));
                this.setAnno_fat(res.getInt("anno_fattura"));
                this.setAnno_nc(res.getInt("anno_nc"));
                this.setData_doc(res.getString("data_ddt"));
                this.setData_fat(res.getString("data_fattura"));
                this.setData_nc(res.getString("data_nc"));
                this.setId_anagrafica(res.getInt("id_anagrafica"));
                this.setRagione_sociale(res.getString("ragione_sociale"));
                this.setCodice_fornitore(res.getString("codice"));
                this.setId_registro(res.getInt("id_registro"));
            }
            Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
        } catch (Exception e) {
            MyTrace.log.severe("Seleziona DDI non riuscito");
            Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
            Configurazioni.eccezione.gestisci("4.2", null);
        }
    }

    /**
     * Supplies the seven cells of the list, in the order of the DDIFixedModel headers. Any other
     * column gives "".
     */
    Object getColValue(int col) {
        String retVal = "";
        switch (col) {

            // Number and year joined by a slash, or empty when there is no document number.
            case 0:
                if (this.getN_doc().equals("")) {
                    retVal = "";
                } else {
                    retVal = this.getN_doc() + "/" + this.getAnno_doc();
                }
                break;

            // Shows the invoice number/year when present, otherwise the credit note number/year,
            // otherwise "". This is the same priority as getTipo_ddi.
            case 1:
                if (this.getN_fat().equals("")) {
                    if (this.getN_nc() != null && !this.getN_nc().equals("")) {
                        retVal = this.getN_nc() + "/" + this.getAnno_nc();
                    } else {
                        retVal = "";
                    }
                } else {
                    retVal = this.getN_fat() + "/" + this.getAnno_fat();
                }
                break;
            case 2:
                retVal = fda.gira_data(getData_doc());
                break;
            // Uses the invoice date unless it is null or "0000-00-00". It then falls back to the
            // credit note date under the same test, and then to "".
            case 3:
                if (this.getData_fat() != null && !this.getData_fat().equals("0000-00-00")) {
                    retVal = this.getData_fat_it();
                } else if (this.getData_nc() != null && !this.getData_nc().equals("0000-00-00")) {
                    retVal = this.getData_nc_it();
                } else {
                    retVal = "";
                }
                break;
            case 4:
                // Prefixes the supplier code with F. A null code gives "Fnull".
                retVal = "F" + getCodice_fornitore();
                break;
            case 5:
                retVal = getRagione_sociale();
                break;
            case 6:
                retVal = getDescrizione();
                break;
            default:
                retVal = "";
                break;
        }
        return retVal;
    }

    /**
     * A four-cell variant for a selection list: number/year, DDT date, company name and
     * description.
     */
    Object getColValueScelta(int col) {
        String retVal = "";
        switch (col) {

            case 0:
                if (this.getN_doc().equals("")) {
                    retVal = "";
                } else {
                    retVal = this.getN_doc() + "/" + this.getAnno_doc();
                }
                break;
            case 1:
                retVal = fda.gira_data(getData_doc());
                break;
            case 2:
                retVal = getRagione_sociale();
                break;
            case 3:
                retVal = getDescrizione();
                break;
            default:
                retVal = "";
                break;
        }
        return retVal;
    }
}
