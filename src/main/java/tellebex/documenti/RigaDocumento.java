/*
 * A line of an active document, held in plain fields, that saves itself to table
 * documenti_attivi_righe and keeps its linked warehouse movements, its riga_ov order line and a
 * sys_trace audit row in step. Each of inserisci, modifica and eliminaRF runs the statement for
 * the line first, then handles the movements in insieme_om, then updates riga_ov through
 * fattura(), and writes the trace row last. When da_solo is true the method opens and commits its
 * own transaction on the shared connection from Configurazioni; otherwise the caller's transaction
 * is used. A failed step rolls back the connection, logs, reports through Configurazioni.eccezione
 * and returns false. getColValue turns a column reference id into the text shown for that column.
 */
package tellebex.documenti;

import tellebex.MyDesktopWindow;
import tellebex.configurazioni.Configurazioni;
import tellebex.iva.Aliquota;

import java.math.BigDecimal;
import java.util.Iterator;

import magazzino.articoli.Articolo;
import magazzino.movimenti.InsiemeMovimentiMagazzino;
import magazzino.movimenti.MovimentoMagazzino;

import lorbelor.ordini.RigaOrdineViaggio;

import utils.Funzioni;
import utils.FunzioniDate;
import utils.Money;
import utils.MyTrace;
import utils.Quantita;

public class RigaDocumento {

    /**
     * Key of the row in documenti_attivi_righe. inserisci sets it from id_inserito, modifica and
     * eliminaRF use it in their WHERE clauses, and every method copies it onto movements and into
     * the trace row.
     */
    private int id_riga;
    private int id_doc;
    /**
     * Only this id is written to id_aliquota_iva. The aliquota object below is read separately by
     * getColValue, and nothing here keeps the two in step.
     */
    private int id_aliquota;
    private int id_listino_appoggio;
    /**
     * A value of 5 links each movement with setId_riga_doc_out. Any other value links it with
     * setId_riga_f_out.
     */
    private int id_tipo_doc;
    private int id_fa_righe_old;
    private int id_fa_old;
    /**
     * Optional order line. When it is non-null, every persistence method updates it and calls
     * fattura() on it.
     */
    private RigaOrdineViaggio riga_ov;
    /**
     * Copied onto every movement before it is inserted or modified. It stays null unless set, so
     * the movements then get a null date.
     */
    private String data_movimento_appoggio;
    private double sconto = 0;
    /**
     * The numeric fields start at zero so the SQL builders and getColValue get a value even when
     * no setter was called.
     */
    private Money importo = new Money(BigDecimal.ZERO);
    private Quantita quantita = new Quantita(BigDecimal.ZERO);
    private Money prezzo_unitario = new Money(BigDecimal.ZERO);
    /**
     * The text fields default to "". A null passed through a setter stays null after escapeSql and
     * is concatenated into the SQL as the text null.
     */
    private String codice_articolo = "";
    private String descrizione = "";
    private String col_gen_1 = "";
    private String col_gen_2 = "";
    private String unita_misura = "";
    /**
     * Movements tied to this line. inserisci and modifica replace this set with the result of
     * fifo() before saving. eliminaRF deletes every movement in it.
     */
    private InsiemeMovimentiMagazzino insieme_om = new InsiemeMovimentiMagazzino();
    /**
     * Movements to remove. Only modifica reads this set, and it deletes each entry after saving
     * the current movements.
     */
    private InsiemeMovimentiMagazzino insieme_om_da_eliminare = new InsiemeMovimentiMagazzino();
    private Articolo articolo;
    private Aliquota aliquota = new Aliquota();
    /**
     * Used by getColValue to format quantity, price and amount.
     */
    private Funzioni f = new Funzioni();
    private FunzioniDate fda = new FunzioniDate();

    /**
     * @return the riga_ov
     */
    public RigaOrdineViaggio getRiga_ov() {
        return riga_ov;
    }

    /**
     * @param riga_ov the riga_ov to set
     */
    public void setRiga_ov(RigaOrdineViaggio riga_ov) {
        this.riga_ov = riga_ov;
    }

    public String getCodice_articolo() {
        return codice_articolo;
    }

    public void setCodice_articolo(String codice_articolo) {
        this.codice_articolo = codice_articolo;
    }

    public String getCol_gen_1() {
        return col_gen_1;
    }

    public void setCol_gen_1(String col_gen_1) {
        this.col_gen_1 = col_gen_1;
    }

    public String getCol_gen_2() {
        return col_gen_2;
    }

    public void setCol_gen_2(String col_gen_2) {
        this.col_gen_2 = col_gen_2;
    }

    public String getDescrizione() {
        return descrizione;
    }

    public void setDescrizione(String descrizione) {
        this.descrizione = descrizione;
    }

    public int getId_riga() {
        return id_riga;
    }

    public void setId_riga(int id_riga) {
        this.id_riga = id_riga;
    }

    public Money getImporto() {
        return importo;
    }

    public void setImporto(Money importo) {
        this.importo = importo;
    }

    public Money getPrezzo_unitario() {
        return prezzo_unitario;
    }

    public void setPrezzo_unitario(Money prezzo_unitario) {
        this.prezzo_unitario = prezzo_unitario;
    }

    public Quantita getQuantita() {
        return quantita;
    }

    public void setQuantita(Quantita quantita) {
        this.quantita = quantita;
    }

    public double getSconto() {
        return sconto;
    }

    public void setSconto(double sconto) {
        this.sconto = sconto;
    }

    public String getUnita_misura() {
        return unita_misura;
    }

    public void setUnita_misura(String unita_misura) {
        this.unita_misura = unita_misura;
    }

    public int getId_aliquota() {
        return id_aliquota;
    }

    public void setId_aliquota(int id_aliquota) {
        this.id_aliquota = id_aliquota;
    }

    /**
     * @return the aliquota
     */
    public Aliquota getAliquota() {
        return aliquota;
    }

    /**
     * @param aliquota the aliquota to set
     */
    public void setAliquota(Aliquota aliquota) {
        this.aliquota = aliquota;
    }

    public int getId_doc() {
        return id_doc;
    }

    public void setId_doc(int id_doc) {
        this.id_doc = id_doc;
    }

    /**
     * @return the insieme_om
     */
    public InsiemeMovimentiMagazzino getInsieme_om() {
        return insieme_om;
    }

    /**
     * @param insieme_om the insieme_om to set
     */
    public void setInsieme_om(InsiemeMovimentiMagazzino insieme_om) {
        this.insieme_om = insieme_om;
    }

    /**
     * @return the insieme_om_da_eliminare
     */
    public InsiemeMovimentiMagazzino getInsieme_om_da_eliminare() {
        return insieme_om_da_eliminare;
    }

    /**
     * @param insieme_om_da_eliminare the insieme_om_da_eliminare to set
     */
    public void setInsieme_om_da_eliminare(InsiemeMovimentiMagazzino insieme_om_da_eliminare) {
        this.insieme_om_da_eliminare = insieme_om_da_eliminare;
    }

    /**
     * @return the articolo
     */
    public Articolo getArticolo() {
        return articolo;
    }

    /**
     * @param articolo the articolo to set
     */
    public void setArticolo(Articolo articolo) {
        this.articolo = articolo;
    }

    /**
     * @return the id_listino_appoggio
     */
    public int getId_listino_appoggio() {
        return id_listino_appoggio;
    }

    /**
     * @param id_listino_appoggio the id_listino_appoggio to set
     */
    public void setId_listino_appoggio(int id_listino_appoggio) {
        this.id_listino_appoggio = id_listino_appoggio;
    }

    /**
     * @return the data_movimento_appoggio
     */
    public String getData_movimento_appoggio() {
        return data_movimento_appoggio;
    }

    /**
     * @param data_movimento_appoggio the data_movimento_appoggio to set
     */
    public void setData_movimento_appoggio(String data_movimento_appoggio) {
        this.data_movimento_appoggio = data_movimento_appoggio;
    }

    /**
     * @return the id_fa_righe_old
     */
    public int getId_fa_righe_old() {
        return id_fa_righe_old;
    }

    /**
     * @param id_fa_righe_old the id_fa_righe_old to set
     */
    public void setId_fa_righe_old(int id_fa_righe_old) {
        this.id_fa_righe_old = id_fa_righe_old;
    }

    /**
     * @return the id_fa_old
     */
    public int getId_fa_old() {
        return id_fa_old;
    }

    /**
     * @param id_fa_old the id_fa_old to set
     */
    public void setId_fa_old(int id_fa_old) {
        this.id_fa_old = id_fa_old;
    }

    /**
     * @return the id_tipo_doc
     */
    public int getId_tipo_doc() {
        return id_tipo_doc;
    }

    /**
     * @param id_tipo_doc the id_tipo_doc to set
     */
    public void setId_tipo_doc(int id_tipo_doc) {
        this.id_tipo_doc = id_tipo_doc;
    }

    // raddoppia barre rovesciate e apici per l'uso nelle query; null resta null
    private static String escapeSql(String s) {
        // Backslashes are doubled, then apostrophes, so the value stays inside a single-quoted SQL
        // literal: O'Brien becomes O''Brien and a\b becomes a\\b.
        return s == null ? null : s.replace("\\", "\\\\").replace("'", "''");
    }

    /**
     * Inserts the line, then its movements and its order line, then the trace. Pass true only when
     * no transaction is open, because true makes this method start and commit one itself.
     */
    public boolean inserisci(boolean da_solo) {
        if (da_solo) {
            Configurazioni.getIstanza().connessione.start_transaction();
        }
        // Text values are escaped. Quantity, price, discount and amount are written through their
        // toString as quoted literals. The three trailing ids are written unquoted.
        String query_ins = "INSERT INTO documenti_attivi_righe(id_documenti_attivi,codice_articolo,descrizione,colonna_generica_1,colonna_generica_2,unita_misura,quantita,prezzo_unitario,sconto,importo,id_aliquota_iva,id_fa_righe_old,id_fa_old) VALUES "
                + "('" + getId_doc() + "', "
                + "'" + escapeSql(getCodice_articolo()) + "', "
                + "'" + escapeSql(getDescrizione()) + "', "
                + "'" + escapeSql(getCol_gen_1()) + "', "
                + "'" + escapeSql(getCol_gen_2()) + "', "
                + "'" + escapeSql(getUnita_misura()) + "', "
                + "'" + getQuantita() + "', "
                + "'" + getPrezzo_unitario() + "', "
                + "'" + getSconto() + "', "
                + "'" + getImporto() + "', "
                + "" + getId_aliquota() + ","
                + "" + getId_fa_righe_old() + ","
                + "" + getId_fa_old() + ")";
        // The statement runs before anything else because the generated id is needed by every
        // later step.
        boolean r_ins = Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_ins);
        if (!r_ins) {
            Configurazioni.getIstanza().connessione.rollback();
            MyTrace.log.severe("Inserimento riga fattura non riuscito");
            Configurazioni.eccezione.gestisci("2.2", null);
            return false;
        }
        // The new key is read right after the insert. Without it the movements and the trace row
        // would carry the previous value of id_riga.
        setId_riga(Configurazioni.getIstanza().connessione.id_inserito("documenti_attivi_righe"));

        // DDI riferimento
        boolean res_rif = true;
        // Movements are processed only when the set exists and is non-empty. An empty set skips
        // straight to the order line.
        if (getInsieme_om() != null && !getInsieme_om().vettoreOM.isEmpty()) {
            // This loop and the one after fifo() only log article code, warehouse quantity and
            // quantity to invoice at severe level, before and after the FIFO step. They change no
            // data.
            Iterator i = getInsieme_om().vettoreOM.iterator();
            while (i.hasNext()) {
                MovimentoMagazzino om = (MovimentoMagazzino) i.next();
                MyTrace.log.severe(" PRIMA FIFIO OM " + om.getA().getCodice_articolo() + " QUANTITA MAG="
                        + om.getQ_magazzino() + " Q DA FASTTURARE= " + om.getQ_da_fatturare_out());
            }
            // calcolo fifo
            setInsieme_om(getInsieme_om().fifo());
            // From here on the loops iterate the set returned by fifo(), not the one supplied by
            // the caller.
            i = getInsieme_om().vettoreOM.iterator();
            while (i.hasNext()) {
                MovimentoMagazzino om = (MovimentoMagazzino) i.next();
                MyTrace.log.severe("DOPO FIFO OM " + om.getA().getCodice_articolo() + " QUANTITA MAG="
                        + om.getQ_magazzino() + " Q DA FASTTURARE= " + om.getQ_da_fatturare_out());
            }

            // fine calcolo fifo
            i = getInsieme_om().vettoreOM.iterator();
            while (i.hasNext()) {
                MovimentoMagazzino om = (MovimentoMagazzino) i.next();

                // For example, a document of type 5 with line id 42 gets id_riga_doc_out 42 on
                // each movement. Any other type gets id_riga_f_out 42.
                if (getId_tipo_doc() == 5) {
                    om.setId_riga_doc_out(getId_riga());
                } else {
                    om.setId_riga_f_out(getId_riga());
                }

                om.setData_movimento(getData_movimento_appoggio());

                // Passing false makes the movement join the transaction already open here rather
                // than commit on its own. The first failure rolls back and stops, leaving the rest
                // of the set unsaved.
                boolean ris_om = om.inserisci(false);
                if (!ris_om) {
                    MyTrace.log.severe("Inserimento DDI non riuscito per oggetto magazzino");
                    Configurazioni.eccezione.gestisci("2.2", null);
                    Configurazioni.getIstanza().connessione.rollback();
                    return false;
                }
            }
        }
        // FINE DDI riferimento

        // ordine fatturazione
        boolean ris_om = true;
        // Chooses which price on the order line receives this line's unit price. T_o "O" sets
        // p_um. Otherwise a unit such as "kg" sets p_um, while "" or "Nr" sets p_for. unita_misura
        // must be non-null here or equals throws.
        if (getRiga_ov() != null) {
            getRiga_ov().setId_riga_documento(getId_riga());
            setQuantita(getQuantita());
            if (getRiga_ov().getT_o().equals("O")) {
                getRiga_ov().setP_um(getPrezzo_unitario());
            } else if (!getUnita_misura().equals("") && !getUnita_misura().equals("Nr")) {
                getRiga_ov().setP_um(getPrezzo_unitario());
            } else {
                getRiga_ov().setP_for(getPrezzo_unitario());
            }
            // The order line's id_riga_documento is set just above, so fattura() sees the new line
            // id.
            getRiga_ov().fattura();
        }
        if (!ris_om) {
            Configurazioni.getIstanza().connessione.rollback();
            MyTrace.log.severe("Inserimento riga non riuscito per fatturazione riga_ov");
            Configurazioni.eccezione.gestisci("2.2", null);
            return false;
        }
        // fine ordine fatturazione
        String q_trace = "INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query) VALUES('"
                + MyDesktopWindow.profilo.id + "','documenti_attivi_righe','" + getId_riga() + "',NOW(),'INS','"
                + escapeSql(query_ins) + "')";
        // Audit row with operator id, table name, line id, NOW(), action INS and the full insert
        // statement. The statement is escaped because it sits inside a quoted literal.
        boolean r_trace = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);
        if (!r_trace) {
            Configurazioni.getIstanza().connessione.rollback();
            MyTrace.log.severe("Inserimento  riga doc non riuscito per trace");
            Configurazioni.eccezione.gestisci("2.3", null);
            return false;
        }

        // Commits only a transaction this method opened. Otherwise the caller still has to commit.
        if (da_solo) {
            Configurazioni.getIstanza().connessione.commit();
        }

        return true;
    }

    /**
     * Updates the stored line identified by id_riga, so the line must already have been inserted
     * or loaded. Transaction handling with da_solo is the same as in inserisci.
     */
    public boolean modifica(boolean da_solo) {
        if (da_solo) {
            Configurazioni.getIstanza().connessione.start_transaction();
        }
        // Every column except id_documenti_attivi is rewritten, so the line cannot be moved to
        // another document through this method.
        String query_mod = "UPDATE  documenti_attivi_righe  SET  "
                + "codice_articolo='" + escapeSql(getCodice_articolo()) + "'," + " descrizione='"
                + escapeSql(getDescrizione()) + "'," + " colonna_generica_1='"
                + escapeSql(getCol_gen_1()) + "'," + " colonna_generica_2='"
                + escapeSql(getCol_gen_2()) + "'," + " unita_misura='"
                + escapeSql(getUnita_misura()) + "'," + " quantita='" + getQuantita() + "',"
                + " prezzo_unitario='" + getPrezzo_unitario() + "', " + " sconto='" + getSconto() + "',"
                + " importo='" + getImporto() + "'," + " id_aliquota_iva= " + getId_aliquota() + ", "
                + " id_fa_righe_old= " + getId_fa_righe_old() + ", " + " id_fa_old = " + getId_fa_old() + " "
                + " WHERE iddocumenti_attivi_righe=" + getId_riga() + "";
        // A failed update aborts before any movement is touched.
        boolean r_mod = Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_mod);
        if (!r_mod) {
            Configurazioni.getIstanza().connessione.rollback();
            MyTrace.log.severe("Modifica  riga doc non riuscita");
            Configurazioni.eccezione.gestisci("3.2", null);
            return false;
        }

        boolean res_om = true;
        boolean res_a = true;

        // Modifica DDI
        if (getInsieme_om() != null && !getInsieme_om().vettoreOM.isEmpty()) {
            // calcolo fifo
            setInsieme_om(getInsieme_om().fifo());
            // fine calcolo fifo
            Iterator i = getInsieme_om().vettoreOM.iterator();
            while (i.hasNext()) {
                MovimentoMagazzino om = (MovimentoMagazzino) i.next();
                if (getId_tipo_doc() == 5) {
                    om.setId_riga_doc_out(getId_riga());
                } else {
                    om.setId_riga_f_out(getId_riga());
                }
                om.setData_movimento(getData_movimento_appoggio());
                // A movement with id 0 has never been stored, so it is inserted. Any other id is
                // updated in place. Both paths join the open transaction.
                if (om.getId() == 0) {
                    res_om = om.inserisci(false);
                    if (!res_om) {
                        MyTrace.log.severe("Modifica DDI non riuscita per om");
                        Configurazioni.eccezione.gestisci("3.2", null);
                        Configurazioni.getIstanza().connessione.rollback();
                        return false;
                    }
                } else {
                    res_om = om.modifica(false);
                    if (!res_om) {
                        MyTrace.log.severe("Modifica DDI non riuscita per om");
                        Configurazioni.eccezione.gestisci("3.2", null);
                        Configurazioni.getIstanza().connessione.rollback();
                        return false;
                    }
                }
            }
        }

        // Deletions run after the inserts and updates above. Only the set of movements to remove
        // is read here, and insieme_om is left as it is.
        if (getInsieme_om_da_eliminare() != null && !getInsieme_om_da_eliminare().vettoreOM.isEmpty()) {
            Iterator i = getInsieme_om_da_eliminare().vettoreOM.iterator();
            while (i.hasNext()) {
                MovimentoMagazzino om = (MovimentoMagazzino) i.next();
                res_om = om.elimina(false);

                if (!res_om) {
                    MyTrace.log.severe("Modifica DDI non riuscita per eliminazione om");
                    Configurazioni.eccezione.gestisci("3.2", null);
                    Configurazioni.getIstanza().connessione.rollback();
                    return false;
                }
            }
        }
        // FINE modifica DDI
        // ordine fatturazione
        boolean ris_om = true;
        // Same price routing as in inserisci: T_o "O", or a unit other than "" and "Nr", updates
        // p_um; otherwise p_for is updated.
        if (getRiga_ov() != null) {
            getRiga_ov().setId_riga_documento(getId_riga());
            setQuantita(getQuantita());
            if (getRiga_ov().getT_o().equals("O")) {
                getRiga_ov().setP_um(getPrezzo_unitario());
            } else if (!getUnita_misura().equals("") && !getUnita_misura().equals("Nr")) {
                getRiga_ov().setP_um(getPrezzo_unitario());
            } else {
                getRiga_ov().setP_for(getPrezzo_unitario());
            }
            getRiga_ov().fattura();
        }
        if (!ris_om) {
            Configurazioni.getIstanza().connessione.rollback();
            MyTrace.log.severe("Inserimento riga non riuscito per fatturazione riga_ov");
            Configurazioni.eccezione.gestisci("2.2", null);
            return false;
        }
        // fine ordine fatturazione
        String q_trace = "INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query) VALUES('"
                + MyDesktopWindow.profilo.id + "','documenti_attivi_righe','" + getId_riga() + "',NOW(),'MOD','"
                + escapeSql(query_mod) + "')";
        // Same audit row as inserisci, with action MOD and the update statement.
        boolean r_trace = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);
        if (!r_trace) {
            MyTrace.log.severe("Modifica  riga fa non riuscita per trace");
            Configurazioni.eccezione.gestisci("3.3", null);
            Configurazioni.getIstanza().connessione.rollback();
            return false;
        }
        if (da_solo) {
            Configurazioni.getIstanza().connessione.commit();
        }

        return true;

    }

    /**
     * Deletes the line by id_riga, then deletes each movement in insieme_om without recomputing
     * FIFO, detaches the order line and writes a DEL trace row. Transaction handling with da_solo
     * is the same as in inserisci.
     */
    public boolean eliminaRF(boolean da_solo) {
        if (da_solo) {
            Configurazioni.getIstanza().connessione.start_transaction();
        }
        String query_del = "delete from documenti_attivi_righe WHERE iddocumenti_attivi_righe="
                + this.getId_riga() + "";
        // The row delete runs first. If it fails, nothing else is touched.
        boolean r_del = Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_del);
        if (!r_del) {
            Configurazioni.getIstanza().connessione.rollback();
            MyTrace.log.severe("Elimina  Riga doc non riuscita");
            Configurazioni.eccezione.gestisci("3.5", null);
            return false;
        }
        // ddi riferimento
        if (getInsieme_om() != null && !getInsieme_om().vettoreOM.isEmpty()) {
            Iterator i = getInsieme_om().vettoreOM.iterator();
            while (i.hasNext()) {
                MovimentoMagazzino om_da_el = (MovimentoMagazzino) i.next();
                // Each movement is deleted inside the open transaction. The first failure rolls
                // back and returns false.
                boolean res_el = om_da_el.elimina(false);
                if (!res_el) {
                    MyTrace.log.severe("Modifica DDT non riuscita per eliminazione om");
                    Configurazioni.eccezione.gestisci("3.2", null);
                    Configurazioni.getIstanza().connessione.rollback();
                    return false;
                }

            }
        }
        // ddi riferimento fine

        // ordine fatturazione
        boolean ris_om = true;
        if (getRiga_ov() != null) {
            // Setting id_riga_documento to 0 detaches the order line from the deleted row before
            // fattura() runs.
            getRiga_ov().setId_riga_documento(0);
            getRiga_ov().fattura();
        }
        if (!ris_om) {
            Configurazioni.getIstanza().connessione.rollback();
            MyTrace.log.severe("Inserimento riga non riuscito per fatturazione riga_ov");
            Configurazioni.eccezione.gestisci("2.2", null);
            return false;
        }
        // fine ordine fatturazione
        String q_trace = "INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query) VALUES('"
                + MyDesktopWindow.profilo.id + "','fatture_attive_righe','" + getId_riga() + "',NOW(),'DEL','"
                + escapeSql(query_del) + "')";
        // The trace row stores action DEL, the deleted id and the escaped delete statement.
        boolean r_trace = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);
        if (!r_trace) {
            Configurazioni.getIstanza().connessione.rollback();
            MyTrace.log.severe("Elimina  riga doc non riuscita per trace");
            Configurazioni.eccezione.gestisci("3.6", null);
            return false;
        }
        // As in the other methods, a commit happens only when this call opened the transaction.
        if (da_solo) {
            Configurazioni.getIstanza().connessione.commit();
        }

        return true;
    }

    /**
     * Returns a String typed as Object, chosen by the column's reference id from 1 to 10. Any
     * other id returns "". Quantity is formatted with the pattern #0.000, while price and amount
     * use formattaNumero's one-argument form. A discount of 10 shows as "10.0". A null aliquota
     * shows as "".
     */
    public Object getColValue(TipoDocumentoAttivo.Colonna c) {
        String retVal = "";

        switch (c.getId_di_riferimento()) {
            case 1: // codice articolo
                retVal = getCodice_articolo();
                break;
            case 2: // descrizione
                retVal = getDescrizione();
                break;
            case 3: // colonna generica 1
                // Appending "" turns a null into the text "null" for columns 3 and 5. Columns 1, 2
                // and 4 return a null value unchanged.
                retVal = getCol_gen_1() + "";
                break;
            case 4: // colonna generica 2
                retVal = getCol_gen_2();
                break;
            case 5: // unita di misura
                retVal = "" + getUnita_misura();
                break;
            case 6: // quantita
                retVal = f.formattaNumero("" + getQuantita(), "#0.000");
                break;
            case 7: // prezzo unitario
                retVal = f.formattaNumero("" + getPrezzo_unitario());
                break;
            case 8: // sconto
                retVal = "" + getSconto();
                break;
            case 9: // importo
                retVal = f.formattaNumero("" + getImporto());
                break;
            case 10: // aliquota iva
                retVal = (getAliquota() != null ? getAliquota().getCodice() : "");
                break;
            default:
                retVal = "";
                break;
        }
        return retVal;

    }

}
