/*
 * Holds one supplier order together with its protocol registration, job, delivery dates and
 * material movements, and writes it to the database. inserisci inserts the protocol registration
 * first and copies its id, then inserts the mmag_ordini row and reads back its key. It then
 * inserts each material movement linked to that key and ends with a sys_trace row holding the
 * executed query. modifica follows the same order with updates, first deleting the movements in
 * v_el and then inserting or updating those in insieme_materiale. Both stop at the first failed
 * step, roll back and return false, and da_solo decides whether the method opens and commits its
 * own transaction. seleziona_dettagli reloads the movements, and getColValue gives the table
 * models one cell per column.
 */
package magazzino.ordini_for;

import tellebex.MyDesktopWindow;
import tellebex.commesse.Commessa;
import tellebex.configurazioni.Configurazioni;

import java.util.ArrayList;
import java.util.Iterator;

import magazzino.movimenti.InsiemeMovimentiMagazzino;
import magazzino.movimenti.MovimentoMagazzino;

import protocollo.RegistrazioneProtocollo;

import utils.Funzioni;
import utils.FunzioniDate;
import utils.MyTrace;

/**
 * oggetto che contiene un ordine ad un fornitoere
 */
public class MmagOrdine {
    private String cig;
    private String cup;
    private String referente;
    private String tipo_consegna;
    private String consegna_entro;
    private String consegna_prevista;
    private String consegna_reale;
    private String codice_te;
    private String descrizione_te;
    private String string_ro;
    private int idmmag_ordine;
    private int id_protocollo;
    private int id_ro;
    private int id_te;
    private int certificati_si_no;
    private int id_ddu;
    /**
     * Protocol registration that inserisci writes first; its generated id becomes id_protocollo,
     * and its date becomes each movement's data_movimento, in modifica too.
     */
    private RegistrazioneProtocollo ordine_come_registrazione = new RegistrazioneProtocollo();
    private Commessa Commessa = new Commessa();
    /**
     * Movements written with the order: inserisci inserts each element of its vettoreOM, modifica
     * inserts or updates them, and seleziona_dettagli replaces the whole set.
     */
    private InsiemeMovimentiMagazzino insieme_materiale = new InsiemeMovimentiMagazzino();
    /**
     * Movements that modifica deletes before it writes insieme_materiale; inserisci does not read
     * this list.
     */
    private ArrayList<MovimentoMagazzino> v_el = new ArrayList<>();
    private Funzioni f = new Funzioni();
    private FunzioniDate fda = new FunzioniDate();


    public String getCig() {
        return cig;
    }

    public void setCig(String cig) {
        this.cig = cig;
    }

    public String getCup() {
        return cup;
    }

    public void setCup(String cup) {
        this.cup = cup;
    }

    public String getReferente() {
        return referente;
    }

    public void setReferente(String referente) {
        this.referente = referente;
    }

    public String getTipo_consegna() {
        return tipo_consegna;
    }

    public void setTipo_consegna(String tipo_consegna) {
        this.tipo_consegna = tipo_consegna;
    }

    public String getConsegna_entro() {
        return consegna_entro;
    }

    /**
     * Display form of consegna_entro through FunzioniDate.gira_data; the prevista and reale
     * variants below work the same way and feed getColValue columns 5 and 6.
     */
    public String getConsegna_entro_it() {
        return fda.gira_data(consegna_entro);
    }


    public void setConsegna_entro(String consegna_entro) {
        this.consegna_entro = consegna_entro;
    }

    public String getConsegna_prevista() {
        return consegna_prevista;
    }

    public String getConsegna_prevista_it() {
        return fda.gira_data(consegna_prevista);

    }

    public void setConsegna_prevista(String consegna_prevista) {
        this.consegna_prevista = consegna_prevista;
    }

    public int getIdmmag_ordine() {
        return idmmag_ordine;
    }

    public void setIdmmag_ordine(int idmmag_ordine) {
        this.idmmag_ordine = idmmag_ordine;
    }

    public int getId_protocollo() {
        return id_protocollo;
    }

    public void setId_protocollo(int id_protocollo) {
        this.id_protocollo = id_protocollo;
    }

    public int getId_ro() {
        return id_ro;
    }

    public void setId_ro(int id_ro) {
        this.id_ro = id_ro;
    }

    public int getId_te() {
        return id_te;
    }

    public void setId_te(int id_te) {
        this.id_te = id_te;
    }

    public String getDescrizione_te() {
        return descrizione_te;
    }

    public void setDescrizione_te(String descrizione_te) {
        this.descrizione_te = descrizione_te;
    }

    public int getCertificati_si_no() {
        return certificati_si_no;
    }

    public void setCertificati_si_no(int certificati_si_no) {
        this.certificati_si_no = certificati_si_no;
    }

    public int getId_ddu() {
        return id_ddu;
    }

    public void setId_ddu(int id_ddu) {
        this.id_ddu = id_ddu;
    }

    public RegistrazioneProtocollo getOrdine_come_registrazione() {
        return ordine_come_registrazione;
    }

    public void setOrdine_come_registrazione(RegistrazioneProtocollo ordine_come_registrazione) {
        this.ordine_come_registrazione = ordine_come_registrazione;
    }

    public Commessa getCommessa() {
        return Commessa;
    }

    public void setCommessa(Commessa Commessa) {
        this.Commessa = Commessa;
    }

    public String getConsegna_reale() {
        return consegna_reale;
    }

    public String getConsegna_reale_it() {
        return fda.gira_data(consegna_reale);
    }

    public void setConsegna_reale(String consegna_reale) {
        this.consegna_reale = consegna_reale;
    }

    public String getCodice_te() {
        return codice_te;
    }

    public void setCodice_te(String codice_te) {
        this.codice_te = codice_te;
    }

    public String getString_ro() {
        return string_ro;
    }

    public void setString_ro(String string_ro) {
        this.string_ro = string_ro;
    }

    public InsiemeMovimentiMagazzino getInsieme_materiale() {
        return insieme_materiale;
    }

    public void setInsieme_materiale(InsiemeMovimentiMagazzino insieme_materiale) {
        this.insieme_materiale = insieme_materiale;
    }

    public ArrayList<MovimentoMagazzino> getV_el() {
        return v_el;
    }

    public void setV_el(ArrayList<MovimentoMagazzino> v_el) {
        this.v_el = v_el;
    }

    // raddoppia backslash e apici per usare il valore dentro un literal SQL; null resta null
    private String escape_sql(String valore) {
        // Backslashes are doubled, then single quotes, so d'Arco\x becomes d''Arco\\x and an
        // embedded quote stays part of the literal.
        return valore == null ? null : valore.replace("\\", "\\\\").replace("'", "''");
    }

    // prepara un valore tra apici per una query, oppure NULL se il testo manca
    private String valoreSql(String valore) {
        // For example valoreSql("d'Arco") gives 'd''Arco' with its quotes, while null gives the
        // bare word NULL, so the column stores SQL NULL and not the text null.
        return valore == null ? "NULL" : "'" + escape_sql(valore) + "'";
    }

    /**
     * Inserts the order and its material in one transaction. With da_solo true this method opens
     * and commits it; with false the caller has started it and must commit. Each failed step rolls
     * back, reports code 2.3 and returns false; true means every step succeeded.
     */
    public boolean inserisci(boolean da_solo) {
        try {
            if (da_solo) Configurazioni.getIstanza().connessione.start_transaction();
            // The protocol goes in first, passing false so it joins this transaction, because the
            // order row needs its generated id.
            boolean res_prot = this.getOrdine_come_registrazione().inserisci(false);
            if (res_prot == false) {
                Configurazioni.getIstanza().connessione.rollback();
                MyTrace.log.severe("Inserimento ORdine non riuscito per protocollo ");
                Configurazioni.eccezione.gestisci("2.3", null);
                return false;
            } else {
                this.setId_protocollo(this.getOrdine_come_registrazione().getIdProtocollo());
            }
            String query_ins = "";
            // Id fields go through zero_to_null, so 0 in id_ro or id_te means "no link". Text
            // fields are escaped and wrapped in quotes, or written as NULL when unset.
            query_ins = "INSERT INTO mmag_ordini(" +
                    "id_protocollo," +
                    "certificati_richiesti," +
                    "id_ro," +
                    "cig," +
                    "cup," +
                    "referente," +
                    "tipo_consegna," +
                    "id_te," +
                    "consegna_entro, " +
                    "consegna_prevista, " +
                    "consegna_reale) VALUES (" +
                    this.getId_protocollo() + "," +
                    "" + (this.getCertificati_si_no()) + "," +
                    "" + (f.zero_to_null(this.getId_ro())) + "," +
                    valoreSql(this.getCig()) + "," +
                    valoreSql(this.getCup()) + "," +
                    valoreSql(this.getReferente()) + "," +
                    valoreSql(this.getTipo_consegna()) + "," +
                    "" + (f.zero_to_null(this.getId_te())) + "," +
                    valoreSql(this.getConsegna_entro()) + "," +
                    valoreSql(this.getConsegna_prevista()) + "," +
                    valoreSql(this.getConsegna_reale()) + ")";


            // A false result means the statement failed; rolling back here also undoes the
            // protocol row inserted above.
            boolean r_ins = Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_ins);
            if (r_ins == false) {
                Configurazioni.getIstanza().connessione.rollback();
                MyTrace.log.severe("Inserimento mmag_ordini non riuscito ");
                Configurazioni.eccezione.gestisci("2.3", null);
                return false;
            } else {
                // The new key is read right after the INSERT and before any movement is written,
                // since every movement stores it as id_ordine_for.
                this.setIdmmag_ordine(Configurazioni.getIstanza().connessione.id_inserito("mmag_ordini"));
            }
            // Starts true so that a null or empty material set counts as success and the trace
            // step still runs.
            boolean res_m = true;
            if (this.getInsieme_materiale() != null) {
                if (!this.getInsieme_materiale().vettoreOM.isEmpty()) {
                    Iterator i = this.getInsieme_materiale().vettoreOM.iterator();
                    // The loop stops at the first movement whose insert fails; later ones are
                    // skipped and the check below rolls everything back.
                    while (res_m && i.hasNext()) {
                        MovimentoMagazzino m = (MovimentoMagazzino) i.next();
                        m.setId_ordine_for(this.getIdmmag_ordine());
                        // Every movement of an order gets causale 11 and the protocol date, the
                        // same values modifica assigns.
                        m.setId_causale_movimento(11);
                        m.setData_movimento(this.getOrdine_come_registrazione().getData()); // setto la data del protocollo
                        res_m = m.inserisci(false);

                    }
                }

            }
            if (res_m == false) {
                Configurazioni.getIstanza().connessione.rollback();
                MyTrace.log.severe("Inserimento mmag_ordini non riuscito per oggetti in ordin ");
                Configurazioni.eccezione.gestisci("2.3", null);
                return false;
            }
            //inserisco il trace
            String q_trace = "INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query) VALUES('" + MyDesktopWindow.profilo.id + "','" + "" + "mmag_ordini" + "','" + this.getIdmmag_ordine() + "',NOW(),'INS','" + escape_sql(query_ins) + "')";
            // The trace row records operator, table, new order id and the whole INSERT text,
            // escaped so its own quotes stay inside the query literal; a failure here still undoes
            // the whole insert.
            boolean r_trace = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);
            if (r_trace == false) {
                MyTrace.log.severe("Inserimento mmag_ordini non riuscito per trace");
                Configurazioni.getIstanza().connessione.rollback();
                Configurazioni.eccezione.gestisci("2.3", null);
                return false;
            }
            // Commit only when this call owns the transaction; nested calls leave it to the
            // caller.
            if (da_solo) Configurazioni.getIstanza().connessione.commit();
            return true;

        } catch (Exception e) {
            // Any exception thrown in the steps is logged, sent by email, its stack trace logged,
            // and turned into false.
            MyTrace.log.severe("ECCEZIONE su FatturaAttiva.inserisci() ECCEZIONE:[" + e + "]");
            Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);

            return false;
        }

    }

    /**
     * Updates the order in the same sequence as inserisci: protocol, order row, deletions from
     * v_el, writes of insieme_materiale, then a MOD trace row. da_solo has the same meaning. There
     * is no catch here, so an exception reaches the caller. idmmag_ordine must already hold the
     * stored order's key.
     */
    public boolean modifica(boolean da_solo) {
        if (da_solo) Configurazioni.getIstanza().connessione.start_transaction();

        boolean res_w = this.getOrdine_come_registrazione().modifica(false);
        if (res_w == false) {
            MyTrace.log.severe("Modifica mmag_ordini non riuscito");
            Configurazioni.eccezione.gestisci("2.2", null);
            Configurazioni.getIstanza().connessione.rollback();
            return false;
        }

        // id_protocollo is not in the SET list, so the protocol link set at insert time is kept;
        // the row is chosen by idmmag_ordine.
        String query_mod = "UPDATE mmag_ordini " +
                " SET " +
                "  certificati_richiesti=" + this.getCertificati_si_no() + ", " +
                " id_ro= " + (f.zero_to_null(this.getId_ro())) + "," +
                " cig= " + valoreSql(this.getCig()) + ", " +
                " cup= " + valoreSql(this.getCup()) + "," +
                " referente= " + valoreSql(this.getReferente()) + "," +
                " tipo_consegna= " + valoreSql(this.getTipo_consegna()) + "," +
                " id_te= " + (f.zero_to_null(this.getId_te())) + "," +

                " consegna_entro=" + valoreSql(this.getConsegna_entro()) + ", " +
                " consegna_prevista= " + valoreSql(this.getConsegna_prevista()) + "," +
                " consegna_reale= " + valoreSql(this.getConsegna_reale()) + " " +
                " WHERE idmmag_ordini=" + this.getIdmmag_ordine() + " ";
        boolean r_mod = Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_mod);
        if (r_mod == false) {
            MyTrace.log.severe("Modifica mmag_ordini non riuscita");
            Configurazioni.eccezione.gestisci("3.2", null);
            Configurazioni.getIstanza().connessione.rollback();
            return false;
        }
        // Deletions run before the writes below and stop at the first failed elimina, which rolls
        // back the whole update.
        boolean res_m_el = true;
        if (this.getV_el() != null) {
            if(!this.getV_el().isEmpty()) {
                Iterator k = this.getV_el().iterator();
                while (res_m_el && k.hasNext()) {
                    MovimentoMagazzino m = (MovimentoMagazzino)k.next();
                    res_m_el = m.elimina(false);
                }
            }
        }
        if (res_m_el == false) {
            Configurazioni.getIstanza().connessione.rollback();
            MyTrace.log.severe("Inserimento mmag_ordini non riuscito per oggetti in ordin da eleiminare ");
            Configurazioni.eccezione.gestisci("2.3", null);
            return false;
        }


        boolean res_m = true;
        if (this.getInsieme_materiale() != null) {
            // Unlike inserisci this checks only for a null list; an empty one simply skips the
            // loop.
            if (this.getInsieme_materiale().vettoreOM != null) {
                Iterator i = this.getInsieme_materiale().vettoreOM.iterator();

                while (res_m && i.hasNext()) {
                    MovimentoMagazzino m = (MovimentoMagazzino) i.next();
                    m.setId_ordine_for(this.getIdmmag_ordine());
                    m.setId_causale_movimento(11);
                    m.setData_movimento(this.getOrdine_come_registrazione().getData()); // setto la data del protocollo
                    // An id of 0 marks a movement not yet stored, so it is inserted; one with id
                    // 57 is updated in place instead.
                    if (m.getId() == 0) {
                        res_m = m.inserisci(false);
                    } else {
                        res_m = m.modifica(false);
                    }
                }
            }
        }
        if (res_m == false) {
            Configurazioni.getIstanza().connessione.rollback();
            MyTrace.log.severe("Inserimento mmag_ordini non riuscito per oggetti in ordin ");
            Configurazioni.eccezione.gestisci("2.3", null);
            return false;
        }
        //inserisco il trace
        String q_trace = "INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query) VALUES('" + MyDesktopWindow.profilo.id + "','" + "" + "mmag_ordini" + "','" + this.getIdmmag_ordine() + "',NOW(),'MOD','" + escape_sql(query_mod) + "')";
        // Same trace as inserisci but with action MOD and the UPDATE text; code 3.3 marks this
        // failure.
        boolean r_trace = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);
        if (r_trace == false) {
            MyTrace.log.severe("Modifica mmag_ordini non riuscita per trace");
            Configurazioni.getIstanza().connessione.rollback();
            Configurazioni.eccezione.gestisci("3.3", null);
            return false;
        }
        // Commit only when this call opened the transaction.
        if (da_solo) Configurazioni.getIstanza().connessione.commit();
        return true;

    }

    /**
     * Drops any movements held so far and asks caricamento_vista to load those matching this
     * order's key; for order 42 the filter is " WHERE id_ordine_for=42 ", and with idmmag_ordine
     * still 0 the filter uses 0.
     */
    public void seleziona_dettagli() {
        this.setInsieme_materiale(new InsiemeMovimentiMagazzino());
        String w = " WHERE id_ordine_for=" + this.getIdmmag_ordine() + " ";

        this.getInsieme_materiale().caricamento_vista(w, "");
    }

    /**
     * Cell text for the order tables; column numbers 0 to 6 follow the headers in both table
     * models, and any other column gives an empty string.
     */
    Object getColValue(int col) {
        try {
            String retVal = "";

            switch (col) {
                case 0:
                    //Numero Protocollo/annoprotocollo
                    try {
                        // Protocol number, category codifica, a slash and the year; the inner
                        // catch turns a failure here, such as a missing category, into an empty
                        // cell without aborting the row.
                        retVal = this.getOrdine_come_registrazione().getNum_prot() + this.getOrdine_come_registrazione().getCategoria_protocollo().getCodifica() + "/" + this.getOrdine_come_registrazione().getAnno();

                    } catch (Exception x) {
                        retVal = "";
                    }
                    break;

                case 1:
                    //Data
                    retVal = this.getOrdine_come_registrazione().getData_it();
                    break;
                case 2:
                    //Richiesta offerte
                    retVal = "" + this.getString_ro();
                    break;

                case 3:
                    //Fornitore
                    retVal = this.getOrdine_come_registrazione().getTipo_cf() + this.getOrdine_come_registrazione().getCodice_cf() + " [" + this.getOrdine_come_registrazione().getRagione_sociale() + "]";

                    break;

                case 4:
                    //Commessa
                    retVal = "" + this.getOrdine_come_registrazione().getString_numero_commessa();
                    break;

                case 5:
                    //Data prevista consegna
                    retVal = this.getConsegna_prevista_it();
                    break;
                case 6:

                    //Data consegna reale
                    retVal = this.getConsegna_reale_it();
                    break;

                default:
                    retVal = "";
                    break;

            }
            return retVal;
        } catch (Exception e) {

            // Any other exception is logged and reported, and an empty string is returned so the
            // table can still draw the cell.
            MyTrace.log.severe("ECCEZIONE su Ordine.getColValue() ECCEZIONE:[" + e + "]");
            Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
            return "";
        }
    }

}
