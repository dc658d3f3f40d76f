/*
 * Models one row of the scadenziario table, a dated instalment with an amount, a settled part and
 * a paid flag, together with display data joined from its registration, partita and anagrafica.
 * The insert, modify, settle, unsettle and delete methods build SQL text, run it through the
 * shared Configurazioni connection and, except for the link row, log every write as a row in
 * sys_trace. With da_solo true each of these methods opens and commits its own transaction; with
 * false the caller owns the transaction and must commit it, while any failure still rolls back the
 * connection. Settling and unsettling work through scadenze_partite_rif link rows and then
 * recompute importo_saldato from the linked partite, so the link must change before the total is
 * read. The getColValue methods turn the loaded fields into table cells for different views.
 */
package tellebex.scadenziario;

import anagrafiche.clienti_fornitori.Anagrafica;

import tellebex.MyDesktopWindow;
import tellebex.configurazioni.Configurazioni;
import tellebex.primanota.InsiemePartite;
import tellebex.primanota.Registrazione;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.SQLException;

import utils.Funzioni;
import utils.FunzioniDate;
import utils.Money;
import utils.MyTrace;

public class Scadenza {

    /**
     * Primary key idscadenziario; set by inserisciScadenza or seleziona_scadenza_saldata and used
     * in the WHERE of every update, delete and link query.
     */
    private int id;
    /**
     * Partita that the instalment belongs to; written on insert and read back by
     * seleziona_scadenza_saldata.
     */
    private int id_partita_c;
    private int id_registro;
    /**
     * Paid flag stored as an int: saldaScadenza writes 1 when the saldato equals the amount and 0
     * otherwise, and dissaldaScadenza always writes 0.
     */
    private int pagato;
    private int id_anag_cf;
    /**
     * Sign of the scadenza's partita; getColValueFiltrate puts the amount in the column for 1 or
     * for 2 and leaves both empty for any other value.
     */
    private int segno;
    /**
     * Partita di saldo to link in saldaScadenza or unlink in dissaldaScadenza; it must be set
     * before either call.
     */
    private int id_partita_s;
    private String data_scadenza;
    private String note;
    private String modo_pagamento;
    private String tipo_a_cf;
    private String tipo_partita;
    private String a_ragione_sociale;
    private String a_codice_cf;
    private String descrizione_cc;
    private String num_doc;
    private String num_reg;
    private String data_doc;
    private String data_reg;
    /**
     * Money fields start at zero so their getters and the SQL text built from them have a value
     * before any setter runs.
     */
    private Money importo = new Money(BigDecimal.ZERO);
    private Money percentuale_imponibile = new Money(BigDecimal.ZERO);
    private Money percentuale_imposta = new Money(BigDecimal.ZERO);
    private Money importo_saldato = new Money(BigDecimal.ZERO);
    private Money importo_doc = new Money(BigDecimal.ZERO);
    /**
     * Snapshot of importo_saldato taken at load in seleziona_scadenza_saldata, so callers can
     * compare it with the current value after edits.
     */
    private Money importo_saldato_old = new Money(BigDecimal.ZERO);
    /**
     * Amount of the partita di saldo as loaded by seleziona_scadenza_saldata, shown as the last
     * money column of the open and to-settle views.
     */
    private Money tot_che_saldo = new Money(BigDecimal.ZERO);
    private Anagrafica anag_cf;
    private FunzioniDate fda = new FunzioniDate();
    private Funzioni ff = new Funzioni();
    /**
     * Row selection shown as a checkbox by getColValueAperte and getColValueDaSaldare.
     */
    private boolean sel;
    private boolean da_eliminare = false;
    /**
     * Print selection, true by default so every loaded scadenza is printed unless deselected;
     * returned as a Boolean in column 11 of getColValueFiltrate.
     */
    private boolean sel_per_stampa = true;
    /**
     * Filled only by seleziona_partite_di_saldo; stays null until it runs.
     */
    private InsiemePartite i_partite_saldo;
    /**
     * Filled only by seleziona_dettagliRegistro; stays null until it runs.
     */
    private Registrazione r;
    private String codice_cc;
    private String data_reg_saldo;
    private String data_doc_saldo;

    public Scadenza() {
    }

    public String getData_scadenza() {
        return data_scadenza;
    }

    public void setData_scadenza(String data_scadenza) {
        this.data_scadenza = data_scadenza;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public int getId_partita_c() {
        return id_partita_c;
    }

    public void setId_partita_c(int id_partita_c) {
        this.id_partita_c = id_partita_c;
    }

    public int getId_registro() {
        return id_registro;
    }

    public String getModo_pagamento() {
        return modo_pagamento;
    }

    public void setModo_pagamento(String modo_pagamento) {
        this.modo_pagamento = modo_pagamento;
    }

    public void setId_registro(int id_registro) {
        this.id_registro = id_registro;
    }

    public Money getImporto() {
        return importo;
    }

    public void setImporto(Money importo) {
        this.importo = importo;
    }

    public Money getImporto_saldato() {
        return importo_saldato;
    }

    public void setImporto_saldato(Money importo_saldato) {
        this.importo_saldato = importo_saldato;
    }

    public Money getPercentuale_imponibile() {
        return percentuale_imponibile;
    }

    public void setPercentuale_imponibile(Money percentuale_imponibile) {
        this.percentuale_imponibile = percentuale_imponibile;
    }

    public Money getPercentuale_imposta() {
        return percentuale_imposta;
    }

    public void setPercentuale_imposta(Money percentuale_imposta) {
        this.percentuale_imposta = percentuale_imposta;
    }

    public int getPagato() {
        return pagato;
    }

    public void setPagato(int pagato) {
        this.pagato = pagato;
    }

    /**
     * Passes the stored date through gira_data for display; used as the date column of every view
     * below.
     */
    public String getData_scadenza_it() {
        return fda.gira_data(this.data_scadenza);
    }

    public int getSegno() {
        return segno;
    }

    public void setSegno(int segno) {
        this.segno = segno;
    }

    public String getTipo_partita() {
        return tipo_partita;
    }

    public void setTipo_partita(String tipo_partita) {
        this.tipo_partita = tipo_partita;
    }

    public Money getTot_che_saldo() {
        return this.tot_che_saldo;
    }

    public void setTot_che_saldo(Money tot_che_saldo) {
        this.tot_che_saldo = tot_che_saldo;
    }

    public boolean isDa_eliminare() {
        return da_eliminare;
    }

    public void setDa_eliminare(boolean da_eliminare) {
        this.da_eliminare = da_eliminare;
    }

    public boolean isSel() {
        return sel;
    }

    public void setSel(boolean sel) {
        this.sel = sel;
    }

    public Money getImporto_saldato_old() {
        return importo_saldato_old;
    }

    public void setImporto_saldato_old(Money importo_saldato_old) {
        this.importo_saldato_old = importo_saldato_old;
    }

    public InsiemePartite getI_partite_saldo() {
        return i_partite_saldo;
    }

    public void setI_partite_saldo(InsiemePartite i_partite_saldo) {
        this.i_partite_saldo = i_partite_saldo;
    }

    public String getCodice_cc() {
        return codice_cc;
    }

    public void setCodice_cc(String codice_cc) {
        this.codice_cc = codice_cc;
    }

    public String getData_doc() {
        return data_doc;
    }

    public void setData_doc(String data_doc) {
        this.data_doc = data_doc;
    }

    public String getData_registrazione() {
        return data_reg;
    }

    public void setData_registrazione(String data_reg) {
        this.data_reg = data_reg;
    }

    public String getDescrizione_cc() {
        return descrizione_cc;
    }

    public void setDescrizione_cc(String descrizione_cc) {
        this.descrizione_cc = descrizione_cc;
    }

    public Money getImporto_doc() {
        return importo_doc;
    }

    public void setImporto_doc(Money importo_doc) {
        this.importo_doc = importo_doc;
    }

    public String getNum_doc() {
        return num_doc;
    }

    public void setNum_doc(String num_doc) {
        this.num_doc = num_doc;
    }

    public String getNum_reg() {
        return num_reg;
    }

    public void setNum_reg(String num_reg) {
        this.num_reg = num_reg;
    }

    public Registrazione getR() {
        return r;
    }

    public void setR(Registrazione r) {
        this.r = r;
    }

    public boolean isSel_per_stampa() {
        return sel_per_stampa;
    }

    public void setSel_per_stampa(boolean sel_per_stampa) {
        this.sel_per_stampa = sel_per_stampa;
    }

    public String getA_codice_cf() {
        return a_codice_cf;
    }

    public void setA_codice_cf(String a_codice_cf) {
        this.a_codice_cf = a_codice_cf;
    }

    public String getA_ragione_sociale() {
        return a_ragione_sociale;
    }

    public void setA_ragione_sociale(String a_ragione_sociale) {
        this.a_ragione_sociale = a_ragione_sociale;
    }

    public Anagrafica getAnag_cf() {
        return anag_cf;
    }

    public void setAnag_cf(Anagrafica anag_cf) {
        this.anag_cf = anag_cf;
    }

    public int getId_anag_cf() {
        return id_anag_cf;
    }

    public void setId_anag_cf(int id_anag_cf) {
        this.id_anag_cf = id_anag_cf;
    }

    public String getTipo_a_cf() {
        return tipo_a_cf;
    }

    public void setTipo_a_cf(String tipo_a_cf) {
        this.tipo_a_cf = tipo_a_cf;
    }

    public String getData_reg_saldo() {
        return data_reg_saldo;
    }

    public void setData_reg_saldo(String data_reg_saldo) {
        this.data_reg_saldo = data_reg_saldo;
    }

    public String getData_doc_saldo() {
        return data_doc_saldo;
    }

    public void setData_doc_saldo(String data_doc_saldo) {
        this.data_doc_saldo = data_doc_saldo;
    }

    public int getId_partita_s() {
        return id_partita_s;
    }

    public void setId_partita_s(int id_partita_s) {
        this.id_partita_s = id_partita_s;
    }

    /**
     * Inserts this scadenza and a matching sys_trace row; note must be non-null because replaceAll
     * is called on it, and the date is doubled-quote escaped like note.
     */
    public boolean inserisciScadenza(boolean da_solo) {

        // Only when working alone is a transaction opened here; otherwise the caller's open
        // transaction covers both statements.
        if (da_solo) {
            Configurazioni.getIstanza().connessione.start_transaction();
        }
        // Only the nine listed columns are written, so id_partita_s, the anagrafica and the
        // document fields are not stored by this insert.
        String query_ins = "INSERT INTO scadenziario("
                + "data_scadenza,"
                + "id_registro,"
                + "importo,"
                + "note,"
                + "percentuale_imponibile,"
                + "percentuale_imposta,"
                + "pagato,"
                + "importo_saldato,"
                + "id_partita_c) VALUES ('"
                + String.valueOf(getData_scadenza()).replaceAll("'", "''") + "',"
                + getId_registro() + ",'"
                + getImporto() + "',"
                + "'" + getNote().replaceAll("'", "''") + "',"
                + "'" + getPercentuale_imponibile() + "',"
                + "'" + getPercentuale_imposta() + "',"
                + "'" + getPagato() + "',"
                + "'" + getImporto_saldato() + "',"
                + "'" + getId_partita_c() + "')";
        boolean r_ins = Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_ins);
        // On failure the connection is rolled back even when da_solo is false, which also discards
        // any earlier statements of the caller's transaction.
        if (!r_ins) {
            Configurazioni.getIstanza().connessione.rollback();
            MyTrace.log.severe("Inserimento Scadenza non riuscito");
            Configurazioni.eccezione.gestisci("2.2", null);
            return false;
        }
        // The generated key must be read before building the trace row, because the trace stores
        // it as id_soggetto.
        setId(Configurazioni.getIstanza().connessione.id_inserito("scadenziario"));
        // The trace keeps the full insert text as data, so its quotes are doubled again to survive
        // inside the outer string literal.
        String q_trace = "INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query) VALUES("
                + "'" + MyDesktopWindow.profilo.id + "',"
                + "'scadenziario',"
                + "'" + getId() + "',"
                + "NOW(),"
                + "'INS',"
                + "'" + query_ins.replaceAll("'", "''") + "')";
        boolean r_trace = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);
        if (!r_trace) {
            Configurazioni.getIstanza().connessione.rollback();
            MyTrace.log.severe("Inserimento scadenza non riuscito per trace");
            Configurazioni.eccezione.gestisci("2.3", null);
            return false;
        }
        // Commit only the transaction this method opened; with da_solo false both rows stay
        // pending until the caller commits.
        if (da_solo) {
            Configurazioni.getIstanza().connessione.commit();
        }
        return true;
    }

    /**
     * Rewrites the editable columns of the row whose idscadenziario equals getId(), then logs the
     * statement in sys_trace as MOD; id_registro and id_partita_c are left unchanged.
     */
    public boolean modificaScadenza(boolean da_solo) {

        if (da_solo) {
            Configurazioni.getIstanza().connessione.start_transaction();
        }
        String query_mod = "UPDATE scadenziario  SET "
                + "data_scadenza='" + String.valueOf(getData_scadenza()).replaceAll("'", "''") + "', "
                + "note='" + getNote().replaceAll("'", "''") + "',"
                + "importo='" + getImporto() + "',"
                + "percentuale_imponibile='" + getPercentuale_imponibile() + "',"
                + "percentuale_imposta='" + getPercentuale_imposta() + "',"
                + "importo_saldato='" + getImporto_saldato() + "',"
                + "pagato='" + getPagato() + "'"
                + " WHERE idscadenziario='" + getId() + "'";
        boolean r_mod = Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_mod);
        // A failed update rolls back the whole connection transaction, as in the insert, and
        // returns false after logging and reporting the error.
        if (!r_mod) {
            Configurazioni.getIstanza().connessione.rollback();
            MyTrace.log.severe("Modifica Scadenziario non riuscita");
            Configurazioni.eccezione.gestisci("3.2", null);
            return false;
        }

        String q_trace = "INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query) VALUES("
                + "'" + MyDesktopWindow.profilo.id + "',"
                + "'scadenziario',"
                + "'" + getId() + "',"
                + "NOW(),"
                + "'MOD',"
                + "'" + query_mod.replaceAll("'", "''") + "')";
        boolean r_trace = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);
        if (!r_trace) {
            Configurazioni.getIstanza().connessione.rollback();
            MyTrace.log.severe("Modifica Scadenze non riuscita per trace");
            Configurazioni.eccezione.gestisci("3.3", null);
            return false;
        }
        if (da_solo) {
            Configurazioni.getIstanza().connessione.commit();
        }
        return true;
    }

    /**
     * Links the partita di saldo id_partita_s to this scadenza, recomputes the settled total from
     * every linked partita and updates pagato and importo_saldato. Example: amount 100 with linked
     * partite of 60 and 40 gives saldato 100 and pagato 1; with only the 60 linked, pagato is 0.
     */
    public boolean saldaScadenza(boolean da_solo) {

        if (da_solo) {
            Configurazioni.getIstanza().connessione.start_transaction();
        }

        // The link row is inserted first so that the sum read by calcola_importo_saldato already
        // counts this partita.
        String q_rif = "INSERT into scadenze_partite_rif(id_scadenza,id_partita_saldo) VALUES ("
                + getId() + "," + getId_partita_s() + ") ";

        // This link insert is not written to sys_trace; only the scadenziario update below is
        // traced.
        boolean r_rif = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_rif);
        if (!r_rif) {
            Configurazioni.getIstanza().connessione.rollback();
            MyTrace.log.severe("Inserimento scadenza_partite_rif  non riuscito");
            Configurazioni.eccezione.gestisci("2.2", null);
            return false;
        }

        calcola_importo_saldato();

        // la scadenza risulta pagata se l'importo è saldato per intero
        if (getImporto().eq(getImporto_saldato())) {
            setPagato(1);
        } else {
            setPagato(0);
        }

        // Only pagato and importo_saldato are changed; the other columns keep their stored values.
        String query_mod = "UPDATE  scadenziario  SET "
                + " pagato='" + getPagato() + "',"
                + " importo_saldato=" + getImporto_saldato() + " "
                + " WHERE idscadenziario='" + getId() + "'";

        boolean r_mod = Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_mod);
        if (!r_mod) {
            MyTrace.log.severe("Modifica  scadenziario  non riuscita");
            Configurazioni.eccezione.gestisci("3.2", null);
            Configurazioni.getIstanza().connessione.rollback();
            return false;
        }

        String q_trace = "INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query) VALUES("
                + "'" + MyDesktopWindow.profilo.id + "',"
                + "'scadenziario',"
                + "'" + getId() + "',"
                + "NOW(),"
                + "'MOD',"
                + "'" + query_mod.replaceAll("'", "''") + "')";
        boolean r_trace = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);
        if (!r_trace) {
            Configurazioni.getIstanza().connessione.rollback();
            MyTrace.log.severe("Modifica  scadenziario non riuscita per trace");
            Configurazioni.eccezione.gestisci("3.3", null);
            return false;
        }
        if (da_solo) {
            Configurazioni.getIstanza().connessione.commit();
        }
        return true;
    }

    /**
     * Sets importo_saldato to the sum of the amounts of every partita linked to this scadenza in
     * scadenze_partite_rif, read back from the database rather than from memory.
     */
    private void calcola_importo_saldato() {
        //recupero quanto risulta da partite saldate       
        String query = "SELECT scadenze_partite_rif.id_scadenza, "
                + "group_concat(id_partita_saldo separator ','), "
                + "SUM(partite.importo) as saldato,"
                + "scadenziario.importo_saldato,"
                + "scadenziario.pagato "
                + "FROM scadenze_partite_rif  "
                + "left join partite on scadenze_partite_rif.id_partita_saldo=partite.idpartite  "
                + "left join scadenziario on scadenze_partite_rif.id_scadenza=scadenziario.idscadenziario  "
                + "WHERE id_scadenza=" + getId() + " "
                + " group by id_scadenza";
        ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query);
        // Reset to zero first so that a scadenza with no link rows, which returns no row, ends
        // with a saldato of zero.
        setImporto_saldato(new Money(BigDecimal.ZERO));
        try {
            while (res.next()) {
                // getDouble returns 0 for a SQL NULL sum, which happens when linked ids match no
                // partita in the left join.
                setImporto_saldato(new Money(res.getDouble("saldato")));
            }
        } catch (SQLException ex) {
            // A read error is only logged; the saldato then keeps whatever value was set before
            // the error, zero at least.
            MyTrace.log.severe("Data registrazione saldo non ottenuta " + ex);
        }
        Configurazioni.getIstanza().connessione.ChiudiResultSet(res);

    }

    /**
     * Removes the link between this scadenza and the partita id_partita_s, recomputes the saldato
     * from the links that remain and stores it with pagato forced to 0.
     */
    public boolean dissaldaScadenza(boolean da_solo) {
        if (da_solo) {
            Configurazioni.getIstanza().connessione.start_transaction();
        }
        //cancellazione associazione con partita saldo
        String q_rif = "DELETE FROM scadenze_partite_rif  "
                + "WHERE id_scadenza=" + getId() + " "
                + "AND id_partita_saldo=" + getId_partita_s() + " ";

        // Deleting a link that does not exist affects no rows; whether that counts as failure
        // depends on eseguiAggiornamento.
        boolean r_rif = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_rif);
        if (!r_rif) {
            MyTrace.log.severe("Modifica  scadenza  non riuscita");
            Configurazioni.eccezione.gestisci("3.2", null);
            Configurazioni.getIstanza().connessione.rollback();
            return false;
        }

        //aggiorna l'importo saldato
        calcola_importo_saldato();

        // pagato is set to 0 without comparing amounts, so the scadenza is shown as open even if
        // other links still cover the amount.
        String query_mod = "UPDATE  scadenziario  SET "
                + " pagato=0, importo_saldato=" + getImporto_saldato() + " "
                + " WHERE idscadenziario=" + getId() + " ";

        boolean r_mod = Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_mod);
        if (!r_mod) {
            Configurazioni.getIstanza().connessione.rollback();
            MyTrace.log.severe("Inserimento partita non riuscito");
            Configurazioni.eccezione.gestisci("2.2", null);
            return false;
        }
        String q_trace = "INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query) VALUES("
                + "'" + MyDesktopWindow.profilo.id + "',"
                + "'scadenziario',"
                + "'" + getId() + "',"
                + "NOW(),"
                + "'MOD',"
                + "'" + query_mod.replaceAll("'", "''") + "')";
        boolean r_trace = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);
        if (!r_trace) {
            MyTrace.log.severe("Modifica  scadenziario non riuscita per trace");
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
     * Loads into a new InsiemePartite the partite linked to this scadenza, replacing any earlier
     * set; getId() must already be set.
     */
    public void seleziona_partite_di_saldo() {
        // carica le partite di saldo collegate alla scadenza
        String where = " where scadenze_partite_rif.id_scadenza=" + getId();
        setI_partite_saldo(new InsiemePartite());
        getI_partite_saldo().caricamento_semplice(where, "");
    }

    /**
     * Loads a settled scadenza with its anagrafica, the sign of its partita and the partita di
     * saldo with its registration dates; the where text is appended as given and must hold the
     * filter clause itself.
     */
    public void seleziona_scadenza_saldata(String where) {
        String query_cerca_data = "select scadenze_partite_rif.*,  "
                + "scadenziario.data_scadenza, scadenziario.importo_saldato, scadenziario.importo, scadenziario.id_partita_c, "
                + "anag_anagrafica.idanagrafica,  anag_anagrafica.codice as codice_cf,  anag_anagrafica.tipo_anag,  anag_anagrafica.ragione_sociale,  "
                + "partita_scadenza.segno as segno_scadenza, partita_di_saldo.importo as importo_partita_saldo,  registro_saldo.data_reg , registro_saldo.data_doc  "
                + "from scadenze_partite_rif "
                + "left join partite as partita_di_saldo on scadenze_partite_rif.id_partita_saldo=partita_di_saldo.idpartite  "
                + "left join registro as registro_saldo on partita_di_saldo.id_registro=registro_saldo.idregistro  "
                + "left join scadenziario on scadenziario.idScadenziario=scadenze_partite_rif.id_scadenza  "
                + "left join registro as registro_scadenza on scadenziario.id_registro=registro_scadenza.idregistro  "
                + "left join anag_anagrafica on registro_scadenza.id_anagrafica=anag_anagrafica.idanagrafica  "
                + "left join partite as partita_scadenza on scadenziario.id_partita_c=partita_scadenza.idpartite ";
        // The where text is appended after the joins, so it may refer to any of the aliases above,
        // such as partita_di_saldo or registro_scadenza.
        query_cerca_data += " " + where;
        ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query_cerca_data);
        try {
            // Each row overwrites every field, so when the filter matches several link rows the
            // last one returned is the one kept.
            while (res.next()) {
                setId(res.getInt("id_scadenza"));
                setData_scadenza(res.getString("data_scadenza"));
                setId_anag_cf(res.getInt("idanagrafica"));
                setA_ragione_sociale(res.getString("ragione_sociale"));
                setA_codice_cf(res.getString("codice_cf"));
                setTipo_a_cf(res.getString("tipo_anag"));
                setData_reg_saldo(res.getString("data_reg"));
                setData_doc_saldo(res.getString("data_doc"));
                setSegno(res.getInt("segno_scadenza"));
                setImporto(new Money(res.getDouble("importo")));
                setImporto_saldato(new Money(res.getDouble("importo_saldato")));
                // The saldato is loaded twice so importo_saldato_old keeps the stored value while
                // importo_saldato can be edited.
                setImporto_saldato_old(new Money(res.getDouble("importo_saldato")));
                setTot_che_saldo(new Money(res.getDouble("importo_partita_saldo")));
                setId_partita_s(res.getInt("id_partita_saldo"));
                setId_partita_c(res.getInt("id_partita_c"));
            }
        } catch (SQLException ex) {
            MyTrace.log.severe("Data registrazione saldo non ottenuta " + ex);
        }
        Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
    }

    /**
     * Creates a new Registrazione for id_registro and loads it; id_registro must be set first, for
     * example by the code that built this object.
     */
    public void seleziona_dettagliRegistro() {
        setR(new Registrazione());
        getR().setIdregistro(getId_registro());
        getR().seleziona(getId_registro());
    }

    /**
     * Deletes the row by idscadenziario and traces it as DEL; link rows in scadenze_partite_rif
     * are not touched by this statement.
     */
    public boolean eliminaScadenza(boolean da_solo) {
        if (da_solo) {
            Configurazioni.getIstanza().connessione.start_transaction();
        }
        // getId() is expected to be loaded; with the default 0 the delete targets idscadenziario
        // 0.
        String query_del = "DELETE from scadenziario WHERE idscadenziario='" + getId() + "'";
        boolean r_del = Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_del);
        if (!r_del) {
            Configurazioni.getIstanza().connessione.rollback();
            MyTrace.log.severe("Elimina  Scadenza non riuscita");
            Configurazioni.eccezione.gestisci("3.5", null);
            return false;
        }
        String q_trace = "INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query) VALUES("
                + "'" + MyDesktopWindow.profilo.id + "',"
                + "'scadenziario',"
                + "'" + getId() + "',"
                + "NOW(),"
                + "'DEL',"
                + "'" + query_del.replaceAll("'", "''") + "')";
        boolean r_trace = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);
        if (!r_trace) {
            MyTrace.log.severe("Elimina  scadenza non riuscita per trace");
            Configurazioni.eccezione.gestisci("3.6", null);
            Configurazioni.getIstanza().connessione.rollback();
            return false;
        }
        if (da_solo) {
            Configurazioni.getIstanza().connessione.commit();
        }
        return true;
    }

    /**
     * Cell value for the five-column instalment list: date, the two percentages formatted by
     * formattaNumero, amount and saldato; any other column gives an empty string.
     */
    Object getColValue(int col) {
        String retVal = "";
        switch (col) {
            case 0:
                retVal = getData_scadenza_it();
                break;
            case 1:
                retVal = ff.formattaNumero("" + getPercentuale_imponibile());
                break;
            case 2:
                retVal = ff.formattaNumero("" + getPercentuale_imposta());
                break;
            case 3:
                retVal = "" + getImporto();
                break;
            case 4:
                retVal = "" + getImporto_saldato();
                break;
            default:
                retVal = "";
                break;
        }
        return retVal;
    }

    /**
     * Cell value for the open-instalment view with eight columns; column 0 returns a Boolean so
     * the table can show a checkbox, the rest return strings.
     */
    Object getColValueAperte(int col) {
        String retVal = "";
        try {
            switch (col) {

                case 0:
                    if (isSel()) {
                        return Boolean.TRUE;
                    } else {
                        return Boolean.FALSE;
                    }

                case 1:
                    retVal = getData_scadenza_it();
                    break;
                case 2:
                    // The type code is prefixed to the anagrafica code, so type F and code 12 show
                    // as F12; a null part prints as the text null.
                    retVal = getTipo_a_cf() + getA_codice_cf();
                    break;
                case 3:
                    retVal = getA_ragione_sociale();
                    break;
                case 4:
                    retVal = getNum_doc();
                    break;
                case 5:
                    retVal = ff.string_segno(getSegno(), 0);
                    break;
                case 6:
                    // Shows what is still due: amount minus saldato, for example 100 minus 60
                    // gives 40.
                    retVal = "" + (getImporto().minus(getImporto_saldato()));
                    break;
                case 7:
                    retVal = "" + getTot_che_saldo();
                    break;
                default:
                    retVal = "";
                    break;
            }
        } catch (Exception ex) {
            MyTrace.log.severe("ERRORE:  eccezione getColValueAperte con col=" + col);
            ex.printStackTrace();
            Funzioni.inviaBugPerEmail(ex);
            Funzioni.LogStackTrace(ex);
        }
        return retVal;
    }

    /**
     * Cell value for the to-settle view; same data as the open view but with the checkbox moved to
     * column 6 and no document number.
     */
    Object getColValueDaSaldare(int col) {
        String retVal = "";
        try {
            switch (col) {
                case 0:
                    retVal = getData_scadenza_it();
                    break;
                case 1:
                    // Only types F and C show the prefixed code; any other type gives an empty
                    // cell, while a null type throws and is handled by the catch below.
                    if (getTipo_a_cf().equals("F") || getTipo_a_cf().equals("C")) {
                        retVal = getTipo_a_cf() + getA_codice_cf();
                        break;
                    } else {
                        retVal = "";
                        break;
                    }
                case 2:
                    retVal = getA_ragione_sociale();
                    break;
                case 3:
                    retVal = ff.string_segno(getSegno(), 0);
                    break;
                case 4:
                    retVal = "" + (getImporto().minus(getImporto_saldato()));
                    break;
                case 5:
                    retVal = "" + getTot_che_saldo();
                    break;
                case 6:
                    if (isSel()) {
                        return Boolean.TRUE;
                    } else {
                        return Boolean.FALSE;
                    }
                default:
                    retVal = "";
                    break;
            }
        } catch (Exception ex) {
            MyTrace.log.severe("ERRORE:  eccezione getColValueDaSaldare con col=" + col);
            ex.printStackTrace();
            Funzioni.inviaBugPerEmail(ex);
            Funzioni.LogStackTrace(ex);
        }
        return retVal;
    }

    /**
     * Cell value for the filtered list of twelve columns; unlike the two views above it has no try
     * block, so an exception here reaches the caller.
     */
    public Object getColValueFiltrate(int col) {
        String retVal = "";
        String codice = "";
        String ragioneSociale = "";
        switch (col) {
            case 0:
                retVal = "" + getNum_reg();

                break;
            case 1:
                retVal = "" + getNum_doc();
                break;
            case 2:
                retVal = "" + fda.gira_data(getData_doc());
                break;
            case 3:
                retVal = getDescrizione_cc();
                break;
            case 4:
                // Segno 1 and segno 2 split the amount into two separate columns; each row fills
                // at most one of them.
                if (getSegno() == 1) {
                    retVal = ff.formattaNumero(("" + getImporto()));
                } else {
                    retVal = "";
                }
                break;
            case 5:
                if (getSegno() == 2) {
                    retVal = ff.formattaNumero(("" + getImporto()));
                } else {
                    retVal = "";
                }
                break;
            case 6:
                retVal = ff.formattaNumero(("" + getImporto_doc()));
                break;
            case 7:
                retVal = "" + getImporto_saldato();
                break;
            case 8:
                retVal = "" + getData_scadenza_it();
                break;
            case 9:
                // Only types C and F show code and name; for other types the cell stays empty.
                if (getTipo_a_cf().equals("C") || getTipo_a_cf().equals("F")) {
                    retVal = getTipo_a_cf() + getA_codice_cf() + " - " + getA_ragione_sociale();
                }

                break;
            case 10:
                // pagato 1 shows the saldo document date; pagato 0 shows empty when nothing is
                // saldato and a partial note otherwise; any other value leaves the cell empty.
                if (getPagato() == 1) {
                    // The empty-string prefix turns a null date into the text null before
                    // gira_data receives it.
                    retVal = fda.gira_data("" + getData_doc_saldo());
                }
                if (getPagato() == 0) {
                    if (getImporto_saldato().isZero()) {
                        retVal = "";
                    } else {
                        retVal = "Saldato in parte";
                    }
                }
                break;
            case 11:

                // Returned as a Boolean so the print column renders as a checkbox.
                return isSel_per_stampa();
            default:
                retVal = "";

                break;
        }
        return retVal;
    }

    /**
     * Checks five of the Money fields with validateState and logs an info line for each that
     * returns a non-zero state; no value is changed.
     */
    void verificaMoney() {
        try {
            // importo_saldato_old and tot_che_saldo are not checked here.
            if (importo.validateState() != 0) {
                MyTrace.log.info("ANOMALIA IN SCADENZA DEL =" + data_scadenza + " CON importo =" + importo.toString());
            }
            if (importo_doc.validateState() != 0) {
                MyTrace.log.info("ANOMALIA IN SCADENZA DEL =" + data_scadenza + " CON importo_doc =" + importo_doc.toString());
            }
            if (importo_saldato.validateState() != 0) {
                MyTrace.log.info("ANOMALIA IN SCADENZA DEL =" + data_scadenza + " CON importo_saldato =" + importo_saldato.toString());
            }
            if (percentuale_imponibile.validateState() != 0) {
                MyTrace.log.info("ANOMALIA IN SCADENZA DEL =" + data_scadenza + " CON percentuale_imponibile =" + percentuale_imponibile.toString());
            }
            if (percentuale_imposta.validateState() != 0) {
                MyTrace.log.info("ANOMALIA IN SCADENZA DEL =" + data_scadenza + " CON percentuale_imposta =" + percentuale_imposta.toString());
            }

        } catch (Exception ex) {
            MyTrace.log.severe("ERRORE:  eccezione verificaMoney() errore nella verifica della scadenza");
            ex.printStackTrace();
            Funzioni.inviaBugPerEmail(ex);
            Funzioni.LogStackTrace(ex);
        } catch (Error err) {
            MyTrace.log.severe("ERRORE: verificaMoney() errore di avvio o di linkaggio nella verifica della scadenza");
            err.printStackTrace();
        }
    }

}
