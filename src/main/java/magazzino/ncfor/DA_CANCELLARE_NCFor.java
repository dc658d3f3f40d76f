/*
 * Models one warehouse document row of the mmag_ddu table, which can carry a DDT number, an active
 * invoice (FA) or a credit note (NC), and keeps it in step with its stock items and linked
 * document. The document type is not stored: getTipo_ddu derives it from whichever of n_fat or
 * n_nc is non-zero. inserisciDDU and modificaDDU write the header row, then the stock items held
 * in insieme_om_da_togliere, then the linked invoice or credit note, then a sys_trace audit row,
 * rolling back at the first failed step. The da_solo flag decides whether each write method opens
 * and commits its own transaction or joins one the caller already started. seleziona_da_FA and
 * seleziona_dettagli load the header and then the items and linked document, and the getColValue
 * methods turn the loaded fields into table cells.
 */
package magazzino.ncfor;

import anagrafiche.clienti_fornitori.Anagrafica;

import tellebex.DA_CANCELLARE_fatturazione.DA_CANCELLARE_FatturaAttiva;
import tellebex.DA_CANCELLARE_fatturazione.DA_CANCELLARE_InsiemeFA;
import tellebex.DA_CANCELLARE_notedicredito.DA_CANCELLARE_InsiemeNC;
import tellebex.DA_CANCELLARE_notedicredito.DA_CANCELLARE_NotaCredito;
import tellebex.MyDesktopWindow;
import tellebex.causali_contabili.CausaleContabile;
import tellebex.configurazioni.Configurazioni;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import magazzino.DA_CANCELLARE_ddu.DA_CANCELLARE_DDU;
import magazzino.magazzino.DA_CANCELLARE_InsiemeOggettiMagazzino;
import magazzino.magazzino.DA_CANCELLARE_OggettoMagazzino;

import utils.Funzioni;
import utils.FunzioniDate;
import utils.MyTrace;
import utils.Performance;

public class DA_CANCELLARE_NCFor extends DA_CANCELLARE_DDU {

    /**
     * data_fat and data_nc start at "0000-00-00", so a document with no invoice or credit note
     * still writes a date string into data_fattura and data_nc.
     */
    private String n_doc, data_doc, descrizione, data_fat = "0000-00-00", codifica_fattura, destinazione, ragione_sociale, data_nc = "0000-00-00", codifica_nc;
    /**
     * n_fat and n_nc use 0 to mean no invoice or credit note; their values alone choose the result
     * of getTipo_ddu.
     */
    private int id, anno_doc, id_anag_cliente, anno_fat, id_registro, id_cc, n_fat, n_nc, anno_nc;
    private double totale_a_pagare;
    /**
     * Stock items that inserisciDDU and modificaDDU save against this document; seleziona_dettagli
     * fills it from the database and svuotaOMag replaces it with an empty set.
     */
    private DA_CANCELLARE_InsiemeOggettiMagazzino insieme_om_da_togliere;
    /**
     * Holds the stock items that modificaDDU deletes through svuotaOMag; svuotaOMag iterates it
     * directly, so it must not be null when that method is called.
     */
    private Vector v_el;
    /**
     * sel is the checkbox state returned in column 0 of getColValueScelta.
     */
    private boolean sel, canc;
    private Anagrafica A_cliente;
    private CausaleContabile cc;
    private DA_CANCELLARE_FatturaAttiva fa;
    private DA_CANCELLARE_NotaCredito nc;
    private Funzioni f = new Funzioni();
    private FunzioniDate fda = new FunzioniDate();

    @Override
    public int getAnno_doc() {
        return anno_doc;
    }

    @Override
    public void setAnno_doc(int anno_doc) {
        this.anno_doc = anno_doc;
    }

    @Override
    public String getData_doc() {
        return data_doc;
    }

    @Override
    public void setData_doc(String data_doc) {
        this.data_doc = data_doc;
    }

    @Override
    public String getDescrizione() {
        return descrizione;
    }

    @Override
    public void setDescrizione(String descrizione) {
        this.descrizione = descrizione;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public void setId(int id) {
        this.id = id;
    }

    public int getAnno_nc() {
        return anno_nc;
    }

    public void setAnno_nc(int anno_nc) {
        this.anno_nc = anno_nc;
    }

    public String getCodifica_nc() {
        return codifica_nc;
    }

    public void setCodifica_nc(String codifica_nc) {
        this.codifica_nc = codifica_nc;
    }

    /**
     * data_nc can become null when seleziona_da_FA reads a NULL data_nc column, so the same
     * placeholder as the field default is returned; getData_fat has no such fallback.
     */
    public String getData_nc() {
        if (data_nc != null) {
            return data_nc;
        } else {
            return "0000-00-00";
        }
    }

    public void setData_nc(String data_nc) {
        this.data_nc = data_nc;
    }

    public int getN_nc() {
        return n_nc;
    }

    public void setN_nc(int n_nc) {
        this.n_nc = n_nc;
    }

    public DA_CANCELLARE_NotaCredito getNc() {
        return nc;
    }

    public void setNc(DA_CANCELLARE_NotaCredito nc) {
        this.nc = nc;
    }

    @Override
    public String getN_doc() {
        return n_doc;
    }

    @Override
    public void setN_doc(String n_doc) {
        this.n_doc = n_doc;
    }

    @Override
    public String getTipo_ddu() {
        // The invoice number wins over the credit note number: with n_fat 12 and n_nc 3 the type
        // is "FA", with n_fat 0 and n_nc 3 it is "NC", and with both 0 it is "DDT".
        if (getN_fat() != 0) {
            return "FA";
        } else if (getN_nc() != 0) {
            return "NC";
        } else {
            return "DDT";
        }
    }

    @Override
    public String getData_doc_it() {
        // The raw date is passed through fda.gira_data for display; getData_fat_it and
        // getData_nc_it do the same for the invoice and credit note dates.
        return fda.gira_data(data_doc);

    }

    public String getData_fat_it() {
        return fda.gira_data(data_fat);

    }

    public String getData_nc_it() {
        return fda.gira_data(data_nc);

    }

    public Anagrafica getA_cliente() {
        return A_cliente;
    }

    public void setA_cliente(Anagrafica A_cliente) {
        this.A_cliente = A_cliente;
    }

    public int getId_anag_cliente() {
        return id_anag_cliente;
    }

    public void setId_anag_cliente(int id_anag_cliente) {
        this.id_anag_cliente = id_anag_cliente;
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

    public int getN_fat() {
        return n_fat;
    }

    public void setN_fat(int n_fat) {
        this.n_fat = n_fat;
    }

    @Override
    public String getRagione_sociale() {
        return ragione_sociale;
    }

    @Override
    public void setRagione_sociale(String ragione_sociale) {
        this.ragione_sociale = ragione_sociale;
    }

    @Override
    public DA_CANCELLARE_InsiemeOggettiMagazzino getInsieme_om_da_togliere() {
        return insieme_om_da_togliere;
    }

    @Override
    public void setInsieme_om_da_togliere(DA_CANCELLARE_InsiemeOggettiMagazzino insieme_om_da_togliere) {
        this.insieme_om_da_togliere = insieme_om_da_togliere;
    }

    @Override
    public int getId_registro() {
        return id_registro;
    }

    @Override
    public void setId_registro(int id_registro) {
        this.id_registro = id_registro;
    }

    @Override
    public boolean isSel() {
        return sel;
    }

    @Override
    public void setSel(boolean sel) {
        this.sel = sel;
    }

    @Override
    public boolean isCanc() {
        return canc;
    }

    @Override
    public void setCanc(boolean canc) {
        this.canc = canc;
    }

    public String getCodifica_fattura() {
        return codifica_fattura;
    }

    public void setCodifica_fattura(String codifica_fattura) {
        this.codifica_fattura = codifica_fattura;
    }

    public CausaleContabile getCc() {
        return cc;
    }

    public void setCc(CausaleContabile cc) {
        this.cc = cc;
    }

    public int getId_cc() {
        return id_cc;
    }

    public void setId_cc(int id_cc) {
        this.id_cc = id_cc;
    }

    @Override
    public DA_CANCELLARE_FatturaAttiva getFa() {
        return fa;
    }

    @Override
    public void setFa(DA_CANCELLARE_FatturaAttiva fa) {
        this.fa = fa;
    }

    @Override
    public String getDestinazione() {
        return destinazione;
    }

    @Override
    public void setDestinazione(String destinazione) {
        this.destinazione = destinazione;
    }

    @Override
    public Vector getV_el() {
        return v_el;
    }

    @Override
    public void setV_el(Vector v_el) {
        this.v_el = v_el;
    }

    public double getTotale_a_pagare() {
        return totale_a_pagare;
    }

    public void setTotale_a_pagare(double totale_a_pagare) {
        this.totale_a_pagare = totale_a_pagare;
    }

    private String testoSql(String s) {
        // Backslashes are doubled before single quotes are doubled, so a value can sit inside a
        // quoted SQL literal: O'Brien becomes O''Brien and a\b becomes a\\b. A null input returns
        // null.
        return s == null ? null : s.replace("\\", "\\\\").replace("'", "''");
    }

    @Override
    public boolean inserisciDDU(boolean da_solo) {
        new Performance("INSERISCI DDU");
        // With da_solo true this method owns the transaction and commits it at the end. With false
        // the caller has already started one and is expected to commit it, although every failure
        // branch below still calls rollback.
        if (da_solo) {
            Configurazioni.getIstanza().connessione.start_transaction();
        }
        // The invoice and credit note numbers go through f.zero_to_null and are written unquoted,
        // while every other value, the integer years and client id included, is written as a
        // quoted literal.
        String query_ins = "INSERT INTO mmag_ddu(numero_ddt,"
                + "numero_fattura,"
                + "numero_nc,"
                + "codifica_fattura,"
                + "codifica_nc,"
                + "data_ddt,"
                + "data_fattura,"
                + "data_nc,"
                + "descrizione,"
                + "id_anagrafica,"
                + "anno_fattura,"
                + "anno_ddt,"
                + "anno_nc,"
                + "destinazione)"
                + " VALUES ('" + testoSql(getN_doc()) + "',"
                + "" + f.zero_to_null(getN_fat()) + ","
                + "" + f.zero_to_null(getN_nc()) + ","
                + "'" + testoSql(getCodifica_fattura()) + "',"
                + "'" + testoSql(getCodifica_nc()) + "',"
                + "'" + testoSql(getData_doc()) + "',"
                + "'" + testoSql(getData_fat()) + "',"
                + "'" + testoSql(getData_nc()) + "',"
                + "'" + testoSql(getDescrizione()) + "',"
                + "'" + getId_anag_cliente() + "',"
                + "'" + getAnno_fat() + "',"
                + "'" + getAnno_doc() + "',"
                + "'" + getAnno_nc() + "',"
                + "'" + testoSql(getDestinazione()) + "')";
        boolean r_ins = Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_ins);
        if (r_ins == false) {
            Configurazioni.getIstanza().connessione.rollback();
            MyTrace.log.severe("Inserimento DDU non riuscito");
            Configurazioni.eccezione.gestisci("2.2", null);
            return false;
        } else {
            // The generated id must be read now, because each stock item written below receives it
            // as its id_ddu.
            setId(Configurazioni.getIstanza().connessione.id_inserito("mmag_ddu"));
        }
        boolean ris_om = true;
        // Items are written only when the set exists and is not empty; otherwise ris_om stays true
        // and the method moves on to the linked document.
        if (getInsieme_om_da_togliere() != null) {
            if (!getInsieme_om_da_togliere().vettoreOM.isEmpty()) {
                // The set is passed through fifo() first, and its result, not the stored set
                // itself, is iterated.
                DA_CANCELLARE_InsiemeOggettiMagazzino insieme_om = this.getInsieme_om_da_togliere().fifo();
                Iterator i = insieme_om.vettoreOM.iterator();
                while (i.hasNext()) {
                    DA_CANCELLARE_OggettoMagazzino om = (DA_CANCELLARE_OggettoMagazzino) i.next();
                    om.setId_ddu(this.getId());
                    // FA and DDT items are written with their quantity negated, so 5 becomes -5;
                    // NC items keep their sign. seleziona_dettagli negates them again when
                    // loading.
                    if (this.getTipo_ddu().equals("FA") || this.getTipo_ddu().equals("DDT")) {
                        om.setQuantita(om.getQuantita().negate());
                    }
                    // Items with id_articolo 0 are not saved at all, yet they do not count as a
                    // failure.
                    if (om.getId_articolo() != 0) {
                        // The &= keeps going after a failure, so every remaining item is still
                        // tried before the single check and rollback below.
                        ris_om &= om.inserisciOggettoInMagazzino(false);
                    }
                }
            }
        }
        if (ris_om == false) {
            Configurazioni.getIstanza().connessione.rollback();
            MyTrace.log.severe("Inserimento DDU non riuscito per om");
            Configurazioni.eccezione.gestisci("2.2", null);
            return false;
        }

        boolean res_fa = true;
        // The linked credit note or invoice is saved with da_solo false so it joins this
        // transaction; when the matching object is null nothing is saved and res_fa stays true.
        if (this.getTipo_ddu().equals("NC")) {
            if (this.getNc() != null) {
                res_fa = this.getNc().inserisciNC(false);
            }
        }
        if (this.getTipo_ddu().equals("FA")) {
            if (this.getFa() != null) {
                res_fa = this.getFa().inserisciFA(false);
            }
        }
        if (res_fa == false) {
            Configurazioni.getIstanza().connessione.rollback();
            MyTrace.log.severe("Inserimento DDU non riuscito per FA");
            Configurazioni.eccezione.gestisci("2.2", null);
            return false;
        }

        //trace
        String q_trace = "INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query) VALUES("
                + "'" + MyDesktopWindow.profilo.id + "',"
                + "'mmag_ddu',"
                + "'" + this.getId() + "',"
                + "NOW(),"
                + "'INS',"
                + "'" + testoSql(query_ins) + "')";
        boolean r_trace = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);
        // A failed audit insert also rolls back, so the header, items and linked document saved
        // above are undone together.
        if (r_trace == false) {
            MyTrace.log.severe("Inserimento DDU non riuscito per trace");
            Configurazioni.eccezione.gestisci("2.3", null);
            Configurazioni.getIstanza().connessione.rollback();
            return false;
        }
        if (da_solo) {
            Configurazioni.getIstanza().connessione.commit();
        }
        return true;
    }

    @Override
    public boolean modificaDDU(boolean da_solo) {
        if (da_solo) {
            Configurazioni.getIstanza().connessione.start_transaction();
        }
        // Every header column is rewritten by id, with the same escaping and zero_to_null handling
        // as the insert.
        String query_mod = "UPDATE mmag_ddu SET numero_ddt='" + testoSql(getN_doc()) + "',"
                + " numero_fattura=" + f.zero_to_null(getN_fat()) + ", "
                + " codifica_fattura='" + testoSql(getCodifica_fattura()) + "', "
                + " numero_nc=" + f.zero_to_null(getN_nc()) + ", "
                + " codifica_nc='" + testoSql(getCodifica_nc()) + "', "
                + " data_ddt='" + testoSql(getData_doc()) + "', "
                + " data_fattura='" + testoSql(getData_fat()) + "', "
                + " data_nc='" + testoSql(getData_nc()) + "', "
                + " anno_fattura='" + getAnno_fat() + "',  "
                + " anno_ddt='" + getAnno_doc() + "',  "
                + " anno_nc='" + getAnno_nc() + "',  "
                + " id_anagrafica='" + getId_anag_cliente() + "', "
                + " destinazione='" + testoSql(getDestinazione()) + "', "
                + " descrizione='" + testoSql(getDescrizione()) + "' "
                + " WHERE id='" + getId() + "'";

        boolean r_mod = Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_mod);
        if (r_mod == false) {
            Configurazioni.getIstanza().connessione.rollback();
            MyTrace.log.severe("Modifica DDU non riuscita");
            Configurazioni.eccezione.gestisci("3.2", null);
            return false;
        }
        boolean ris_om = true;
        // Unlike the insert, items here may already exist: an item with id 0 is inserted and any
        // other is modified, and in both cases items with id_articolo 0 are skipped.
        DA_CANCELLARE_InsiemeOggettiMagazzino insieme_om = this.getInsieme_om_da_togliere().fifo();
        Iterator i = insieme_om.vettoreOM.iterator();
        while (i.hasNext()) {
            DA_CANCELLARE_OggettoMagazzino om = (DA_CANCELLARE_OggettoMagazzino) i.next();
            om.setId_ddu(this.getId());
            // Because seleziona_dettagli negated the stored FA/DDT quantities on load, an item
            // saved back unchanged returns to its stored sign: stored -5, loaded as 5, written as
            // -5.
            if (this.getTipo_ddu().equals("FA") || this.getTipo_ddu().equals("DDT")) {
                om.setQuantita(om.getQuantita().negate());

            }
            if (om.getId() == 0) {
                if (om.getId_articolo() != 0) {
                    ris_om &= om.inserisciOggettoInMagazzino(false);
                }
            } else {
                if (om.getId_articolo() != 0) {
                    ris_om &= om.modificaOggettoInMagazzino(false);
                }
            }

        }
        if (ris_om == false) {
            Configurazioni.getIstanza().connessione.rollback();
            MyTrace.log.severe("Modifica DDU non riuscita per om");
            Configurazioni.eccezione.gestisci("3.2", null);
            return false;
        }


        // Items queued in v_el are deleted only after the kept items have been written. svuotaOMag
        // also resets insieme_om_da_togliere to an empty set, which is harmless here because that
        // set has already been saved.
        boolean ris = true;
        if (this.getV_el() != null) {
            if (!this.getV_el().isEmpty()) {
                ris = this.svuotaOMag(false);
            }
        }

        if (ris == false) {
            Configurazioni.getIstanza().connessione.rollback();
            MyTrace.log.severe("Modifica DDU non riuscita per svuota om");
            Configurazioni.eccezione.gestisci("3.2", null);
            return false;
        }
        boolean res_fa = true;
        boolean ry = true;
        // For the linked invoice or credit note, an id of 0 means it is not in the database yet,
        // so it is inserted; otherwise it is modified, in both cases inside this transaction.
        if (getTipo_ddu().equals("FA")) {
            if (getFa() != null) {
                if (getFa().getIdfatture_attive() == 0) {
                    res_fa = getFa().inserisciFA(false);
                } else {
                    res_fa = getFa().modificaFA(false);
                }
            }

        }
        if (getTipo_ddu().equals("NC")) {
            if (getNc() != null) {
                if (getNc().getIdNota() == 0) {
                    res_fa = getNc().inserisciNC(false);
                } else {
                    res_fa = getNc().modificaNC(false);
                }
            }

        }
        if (res_fa == false) {
            Configurazioni.getIstanza().connessione.rollback();
            MyTrace.log.severe("Inserimento DDU non riuscito");
            Configurazioni.eccezione.gestisci("2.2", null);
            return false;
        }

        // The audit row is tagged 'MOD' and records the full update text, escaped for the quoted
        // literal.
        String q_trace = "INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query) VALUES("
                + "'" + MyDesktopWindow.profilo.id + "',"
                + "'mmag_ddu',"
                + "'" + this.getId() + "',"
                + "NOW(),"
                + "'MOD',"
                + "'" + testoSql(query_mod) + "')";
        boolean r_trace = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);
        if (r_trace == false) {
            Configurazioni.getIstanza().connessione.rollback();
            MyTrace.log.severe("Modifica DDu non riuscita per trace");
            Configurazioni.eccezione.gestisci("3.3", null);
            return false;
        }
        if (da_solo) {
            Configurazioni.getIstanza().connessione.commit();
        }
        return true;
    }

    @Override
    public boolean svuotaOMag(boolean da_solo) {
        if (da_solo) {
            Configurazioni.getIstanza().connessione.start_transaction();
        }
        boolean ris_om = true;
        Iterator i = this.getV_el().iterator();
        while (i.hasNext()) {
            DA_CANCELLARE_OggettoMagazzino om = (DA_CANCELLARE_OggettoMagazzino) i.next();
            ris_om &= om.eliminaOggettoInMagazzino(false);
        }
        if (ris_om == false) {
            Configurazioni.getIstanza().connessione.rollback();
            MyTrace.log.severe("Modifica DDu non riuscita per OM");
            Configurazioni.eccezione.gestisci("3.3", null);
            return false;
        }
        if (da_solo) {
            Configurazioni.getIstanza().connessione.commit();
        }
        // On success the item set to save is replaced by an empty one, while v_el itself is left
        // as it was.
        this.setInsieme_om_da_togliere(new DA_CANCELLARE_InsiemeOggettiMagazzino());
        return true;
    }

    /**
     * Requires the id, the type numbers and their codifica and year to be set already, for example
     * by seleziona_da_FA, because the item filter and the linked-document lookup are built from
     * them.
     */
    @Override
    public void seleziona_dettagli() {
        String w = " WHERE mmag_magazzino.id_ddu=" + this.getId();
        this.setInsieme_om_da_togliere(new DA_CANCELLARE_InsiemeOggettiMagazzino());
        this.getInsieme_om_da_togliere().caricamento(w,"");
        Iterator i = this.getInsieme_om_da_togliere().vettoreOM.iterator();
        while (i.hasNext()) {
            DA_CANCELLARE_OggettoMagazzino om = (DA_CANCELLARE_OggettoMagazzino) i.next();
            // FA and DDT quantities are stored negated, so they are flipped back here;
            // inserisciDDU and modificaDDU flip them again when saving.
            if (getTipo_ddu().equals("FA") || getTipo_ddu().equals("DDT")) {
                om.setQuantita(om.getQuantita().negate());
            }
        }
        if (getTipo_ddu().equals("FA")) {
            setFa(new DA_CANCELLARE_FatturaAttiva());
            // The invoice is identified by numero, codifica and anno together, and only the first
            // match is used; with no match elementAt(0) throws ArrayIndexOutOfBoundsException.
            String where = " WHERE fatture_attive.numero= " + getN_fat() + " "
                    + " AND fatture_attive.codifica='" + testoSql(getCodifica_fattura()) + "' "
                    + " AND fatture_attive.anno=" + getAnno_fat();
            DA_CANCELLARE_InsiemeFA i_fa = new DA_CANCELLARE_InsiemeFA();
            i_fa.caricamento(where,"");
            setFa((DA_CANCELLARE_FatturaAttiva) i_fa.vettoreFA.elementAt(0));
            getFa().seleziona_dettagli();
            // The causale, its id and the client are all taken from the loaded invoice rather than
            // from this row's id_anagrafica.
            setCc(getFa().getCc());
            setId_cc(getFa().getCc().getId());
            setA_cliente(getFa().getC());
        } else {
            if (getTipo_ddu().equals("NC")) {
                setNc(new DA_CANCELLARE_NotaCredito());
                // A credit note is looked up the same way by numero, codifica and anno, and its
                // causale and client are copied from it.
                String where = " WHERE note_di_credito.numero= " + getN_nc() + " "
                        + " AND note_di_credito.codifica='" + testoSql(getCodifica_nc()) + "' "
                        + " AND note_di_credito.anno=" + getAnno_nc();
                DA_CANCELLARE_InsiemeNC i_nc = new DA_CANCELLARE_InsiemeNC();
                i_nc.caricamento(where,"");
                setNc((DA_CANCELLARE_NotaCredito) i_nc.vettoreNC.elementAt(0));
                getNc().seleziona_dettagli();
                setCc(getNc().getCc());
                setId_cc(getNc().getCc().getId());
                setA_cliente(getNc().getA_cliente());
            } else {
                // A plain DDT has no linked document, so the client is loaded straight from
                // id_anag_cliente with full details.
                Anagrafica cliente = new Anagrafica();
                cliente.seleziona_da_id(getId_anag_cliente());
                cliente.seleziona_dettagli();
                setA_cliente(cliente);
            }
        }
    }

    @Override
    public boolean modificaDiff(boolean da_solo) {
        if (da_solo) {
            Configurazioni.getIstanza().connessione.start_transaction();
        }
        String query_mod = "UPDATE mmag_ddu SET "
                + " numero_fattura='" + getN_fat() + "', "
                + " data_fattura='" + testoSql(getData_fat()) + "', "
                + " anno_fattura='" + getAnno_fat() + "',  "
                + " numero_nc='" + getN_nc() + "', "
                + " data_nc='" + testoSql(getData_nc()) + "', "
                + " anno_nc='" + getAnno_nc() + "'  "
                + " WHERE id='" + getId() + "'";
        boolean r_mod = Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_mod);
        if (r_mod == false) {
            Configurazioni.getIstanza().connessione.rollback();
            MyTrace.log.severe("Modifica DDU da diss non riuscita");
            Configurazioni.eccezione.gestisci("3.2", null);
            return false;
        }
        // As in the other writes, the update text is logged to sys_trace, and a failed audit
        // insert rolls back the update.
        String q_trace = "INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query) VALUES("
                + "'" + MyDesktopWindow.profilo.id + "',"
                + "'mmag_ddu',"
                + "'" + this.getId() + "',"
                + "NOW(),"
                + "'MOD',"
                + "'" + testoSql(query_mod) + "')";
        boolean r_trace = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);
        if (r_trace == false) {
            MyTrace.log.severe("Modifica DDU non riuscita per trace");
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
     * Reads only the DDT year, the DDT number and the client, which is loaded by id without its
     * details; all other fields stay as they were, and no matching row leaves the object
     * unchanged.
     */
    public void seleziona(int id) {
        String query_seleziona_DDU = "SELECT * FROM mmag_ddu where id=" + id;
        ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query_seleziona_DDU);
        try {
            while (res.next()) {
                Anagrafica c = new Anagrafica();

                c.seleziona_da_id(res.getInt("id_anagrafica"));
                setAnno_doc(res.getInt("anno_ddt"));
                setN_doc(res.getString("numero_ddt"));
                setA_cliente(c);
            }
        } catch (SQLException ex) {
            // A SQL error is only logged; the result set is still closed below and the method
            // returns normally.
            Logger.getLogger(DA_CANCELLARE_DDU.class.getName()).log(Level.SEVERE, null, ex);
        }
        Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
    }

    public void seleziona_da_FA(int numero_fattura, String codifica_fattura, int anno_fattura) {
        // The left joins bring in the client's ragione_sociale and the invoice columns matched on
        // number, year and codifica. mmag_ddu.* comes first in the select list, so for any column
        // name shared with fatture_attive, a lookup by label returns the mmag_ddu value.
        String query_seleziona_DDU = "SELECT mmag_ddu.*, "
                + "   anag_anagrafica.ragione_sociale, "
                + "   fatture_attive.* "
                + "    FROM mmag_ddu "
                + " LEFT JOIN anag_anagrafica ON mmag_ddu.id_anagrafica = anag_anagrafica.idanagrafica "
                + " LEFT JOIN fatture_attive ON (mmag_ddu.numero_fattura=fatture_attive.numero "
                + "   AND mmag_ddu.anno_fattura=fatture_attive.anno AND mmag_ddu.codifica_fattura=fatture_attive.codifica) "
                + " where numero_fattura=" + numero_fattura + " and codifica_fattura='" + testoSql(codifica_fattura) + "' and anno_fattura='" + anno_fattura + "'";
        ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query_seleziona_DDU);
        try {
            // If several rows match, the last row read leaves its values in the fields; no match
            // leaves them unchanged.
            while (res.next()) {
                setId(res.getInt("id"));
                setN_fat(res.getInt("numero_fattura"));
                setDescrizione(res.getString("descrizione"));
                setN_doc(res.getString("numero_ddt"));
                setN_nc(res.getInt("numero_nc"));
                setAnno_doc(res.getInt("anno_ddt"));
                setAnno_fat(res.getInt("anno_fattura"));
                setAnno_nc(res.getInt("anno_nc"));
                setCodifica_fattura(res.getString("codifica_fattura"));
                setCodifica_nc(res.getString("codifica_nc"));
                setData_doc(res.getString("data_ddt"));
                setData_fat(res.getString("data_fattura"));
                setData_nc(res.getString("data_nc"));
                setId_anag_cliente(res.getInt("id_anagrafica"));
                setDestinazione(res.getString("destinazione"));
                setRagione_sociale(res.getString("ragione_sociale"));
                // The insert and update above never write a totale_a_pagare column into mmag_ddu.
                setTotale_a_pagare(res.getDouble("totale_a_pagare"));
            }
        } catch (SQLException ex) {
            Logger.getLogger(DA_CANCELLARE_DDU.class.getName()).log(Level.SEVERE, null, ex);
        }
        Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
    }

    @Override
    public Object getColValue(int col) {
        String retVal = "";
        switch (col) {
            case 0://numero
                // getN_doc must not be null here. An empty number shows a blank cell, otherwise
                // the cell reads number/year, for example "15/" followed by anno_doc.
                if (this.getN_doc().equals("")) {
                    retVal = "";
                } else {
                    retVal = getN_doc() + "/" + getAnno_doc();
                }

                break;
            case 1://data
                retVal = fda.gira_data(getData_doc());
                break;
            case 2://fattura/ncredito
                // The invoice takes precedence: with n_fat 0 and n_nc 4 the cell reads "4/" plus
                // anno_nc, and with both 0 it is blank.
                if (this.getN_fat() == 0) {
                    if (this.getN_nc() == 0) {
                        retVal = "";
                    } else {
                        retVal = "" + getN_nc() + "/" + getAnno_nc();
                    }
                } else {
                    retVal = getN_fat() + "/" + getAnno_fat();
                }
                break;
            case 3://data ff/nc
                // The invoice date is shown when an invoice number exists; otherwise the credit
                // note date is shown, which falls back to the placeholder when data_nc is null.
                if (this.getN_fat() != 0) {
                    retVal = fda.gira_data(getData_fat());
                } else {
                    retVal = fda.gira_data(getData_nc());
                }
                break;
            case 4://ragione sociale
                retVal = getRagione_sociale();
                break;
            case 5://descrizione
                retVal = getDescrizione();
                break;
            case 6://totale a pagare
                // The total is turned into its default string form before formatting, so
                // f.formattaNumero receives text such as "1234.5".
                retVal = f.formattaNumero("" + getTotale_a_pagare());
                break;
            default:
                retVal = "";
                break;
        }
        return retVal;
    }

    @Override
    public Object getColValueNCFor(int col) {
        String retVal = "";
        switch (col) {
            case 0://numero
                retVal = "" + getN_nc() + "/" + getAnno_nc();
                break;
            case 1://data
                retVal = fda.gira_data(getData_nc());
                break;
            case 2://cliente
                retVal = getRagione_sociale();
                break;
            case 3://descrizione
                retVal = getDescrizione();
                break;
            case 4://totale a pagare
                retVal = f.formattaNumero("" + getTotale_a_pagare());
                break;
            default:
                retVal = "";
                break;
        }
        return retVal;
    }

    /**
     * Supplies the cells of the selection list. Column 0 returns a Boolean taken from sel instead
     * of a String, and the later columns reuse the DDT number, date, client and description logic
     * of getColValue shifted by one.
     */
    Object getColValueScelta(int i) {
        String retVal = "";
        switch (i) {
            case 0:
                if (isSel()) {
                    return Boolean.TRUE;
                } else {
                    return Boolean.FALSE;
                }
            case 1://numero
                if (this.getN_doc().equals("")) {
                    retVal = "";
                } else {
                    retVal = getN_doc() + "/" + getAnno_doc();
                }
                break;
            case 2://data
                retVal = fda.gira_data(getData_doc());
                break;
            case 3://cliente
                retVal = getRagione_sociale();
                break;
            case 4://descrizione
                retVal = getDescrizione();
                break;
            default:
                retVal = "";
                break;
        }
        return retVal;
    }
}
