/*
 * Models one stock-movement row of the mmag_movimenti table and keeps it in step with the
 * database. inserisci, modifica and elimina each build one SQL statement from the fields and run
 * it through the shared connection in Configurazioni. Each then writes a sys_trace row holding the
 * operator id and the statement just run. With da_solo set, the method opens and commits its own
 * transaction; otherwise the caller owns it. seleziona fills the fields, including a nested
 * Articolo, from the v_mmag_movimenti view. The getColValue* methods turn the fields into cell
 * text for several table views.
 */
package magazzino.movimenti;

import tellebex.MyDesktopWindow;
import tellebex.configurazioni.Configurazioni;

import java.math.BigDecimal;
import java.sql.ResultSet;

import magazzino.articoli.Articolo;

import utils.Funzioni;
import utils.FunzioniDate;
import utils.Money;
import utils.MyTrace;
import utils.Quantita;

/**
 * Plain holder with no validation: any field may be set in any order. The database key is id,
 * which inserisci assigns and modifica, elimina and the trace rows read.
 */
public class MovimentoMagazzino {

    /**
     * Mirrors the idmmag_movimenti key column. It stays 0 until inserisci or seleziona sets it,
     * and modifica and elimina use it as their only WHERE condition.
     */
    int id;
    int id_articolo;
    int id_causale_movimento;
    int id_registro_in;//x ddt carico pagina carichi
    int id_registro_f_in;//fattura acquisto pagina carichi
    int id_riga_doc_out;//numero del ddt che ha scaricato articolo //ddt
    int id_riga_f_out;//numero riga fattura x scarico l'articolo
    int id_registro_nc_out;//customer credit note /regiastro ddt doc_c_nota
    int id_riga_nc_in;//riga credit note / liee di f_nota


    int id_ordine_cli;
    int id_ordine_for;
    int id_produzione;
    
    /**
     * Neither field is written by inserisci or modifica, nor read by seleziona, so here they live
     * only in memory.
     */
    int id_listino_appoggio;
    int rapporto;
    
    /**
     * The quantities start at zero rather than null, so the isZero checks in the column methods
     * work on a freshly built object.
     */
    Quantita q_uscita = new Quantita(BigDecimal.ZERO);//dovuta a scarico *
    Quantita q_arrivo = new Quantita(BigDecimal.ZERO);//dovuta a carico *
    Quantita q_magazzino = new Quantita(BigDecimal.ZERO);//giacente
    

    /**
     * Column 5 of getColValue and of getColValueMovimenti shows one of these two according to the
     * causale or to which one is zero.
     */
    Quantita q_da_fatturare = new Quantita(BigDecimal.ZERO);// ex carichi
    Quantita q_da_fatturare_out = new Quantita(BigDecimal.ZERO);// ex scarichi
    /**
     * Starts as an empty Articolo, so getA() is non-null before seleziona. seleziona swaps in a
     * new instance for each row it reads.
     */
    Articolo a = new Articolo();
    Money costo_di_acquisto = new Money(BigDecimal.ZERO);
    /**
     * Passed through testoSql before it is embedded in SQL, so a null date is written as the
     * zero-date literal rather than the text null.
     */
    String data_movimento;
    String descrizione_causale;
    String codice_causale;
    String rs_anagrafica;
    String codice_anagrafica;
    String string_ordine_for;
    String string_ddt_for;
    String string_ddt_cli;
    /**
     * Only this label starts as an empty string; the other string_* labels start null, and "" +
     * null produces the text "null" in a cell.
     */
    String string_ordine_cli="";
    String string_f_for;
    String string_produzione;
    String string_f_cli;
    String string_nc_out; //nota credito creata da cliente
    String string_nc_in;
    
    /**
     * Helper instances owned by each movement: fda formats dates for display and f prepares
     * optional ids for SQL.
     */
    FunzioniDate fda = new FunzioniDate();
    Funzioni f = new Funzioni();

    public MovimentoMagazzino() {
    }

    public Money getCosto_di_acquisto() {
        return costo_di_acquisto;
    }

    public void setCosto_di_acquisto(Money costo_di_acquisto) {
        this.costo_di_acquisto = costo_di_acquisto;
    }

    public String getData_movimento() {
        return data_movimento;
    }

    /**
     * Returns the stored date passed through fda.gira_data, the same conversion column 0 of
     * getColValueMovimenti applies.
     */
    public String getData_movimento_it() {
        return fda.gira_data(data_movimento);
    }

    public void setData_movimento(String data_acquisto) {
        this.data_movimento = data_acquisto;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    

    public int getId_articolo() {
        return id_articolo;
    }

    public void setId_articolo(int id_articolo) {
        this.id_articolo = id_articolo;
    }

    public int getId_causale_movimento() {
        return id_causale_movimento;
    }

    public void setId_causale_movimento(int id_causale_movimento) {
        this.id_causale_movimento = id_causale_movimento;
    }

    public int getId_registro_in() {
        return id_registro_in;
    }

    public void setId_registro_in(int id_registro) {
        this.id_registro_in = id_registro;
    }

    public int getId_riga_doc_out() {
        return id_riga_doc_out;
    }

    public void setId_riga_doc_out(int id_riga_doc_out) {
        this.id_riga_doc_out = id_riga_doc_out;
    }

    public int getId_listino_appoggio() {
        return id_listino_appoggio;
    }

    public void setId_listino_appoggio(int id_listino_appoggio) {
        this.id_listino_appoggio = id_listino_appoggio;
    }    

    public Quantita getQ_uscita() {
        return q_uscita;
    }

    public void setQ_uscita(Quantita q_uscita) {
        this.q_uscita = q_uscita;
    }

    public Quantita getQ_magazzino() {
        return q_magazzino;
    }

    public void setQ_magazzino(Quantita q_magazzino) {
        this.q_magazzino = q_magazzino;
    }

    public Quantita getQ_da_fatturare() {
        return q_da_fatturare;
    }

    public void setQ_da_fatturare(Quantita q_da_fatturare) {
        this.q_da_fatturare = q_da_fatturare;
    }

    public Articolo getA() {
        return a;
    }

    public void setA(Articolo a) {
        this.a = a;
    }

    public String getDescrizione_causale() {
        return descrizione_causale;
    }

    public void setDescrizione_causale(String descrizione_causale) {
        this.descrizione_causale = descrizione_causale;
    }

    public String getCodice_causale() {
        return codice_causale;
    }

    public void setCodice_causale(String codice_causale) {
        this.codice_causale = codice_causale;
    }

    public Quantita getQ_arrivo() {
        return q_arrivo;
    }

    public void setQ_arrivo(Quantita q_arrivo) {
        this.q_arrivo = q_arrivo;
    }

  public int getId_ordine_cli() {
        return id_ordine_cli;
    }

    public void setId_ordine_cli(int id_ordine_cli) {
        this.id_ordine_cli = id_ordine_cli;
    }

    public int getId_ordine_for() {
        return id_ordine_for;
    }

    public void setId_ordine_for(int id_ordine_for) {
        this.id_ordine_for = id_ordine_for;
    }

    public int getId_produzione() {
        return id_produzione;
    }

    public void setId_produzione(int id_produzione) {
        this.id_produzione = id_produzione;
    }

    public String getRs_anagrafica() {
        return rs_anagrafica;
    }

    public void setRs_anagrafica(String rs_anagrafica) {
        this.rs_anagrafica = rs_anagrafica;
    }

    public String getCodice_anagrafica() {
        return codice_anagrafica;
    }

    public void setCodice_anagrafica(String codice_anagrafica) {
        this.codice_anagrafica = codice_anagrafica;
    }

    public String getString_ordine_for() {
        return string_ordine_for;
    }

    public void setString_ordine_for(String string_ordine_for) {
        this.string_ordine_for = string_ordine_for;
    }

    public String getString_ddt_for() {
        return string_ddt_for;
    }

    public String getString_ddt_cli() {
        return string_ddt_cli;
    }

    public void setString_ddt_cli(String string_ddt_cli) {
        this.string_ddt_cli = string_ddt_cli;
    }

    public void setString_ddt_for(String string_ddt_for) {
        this.string_ddt_for = string_ddt_for;
    }

    public Quantita getQ_da_fatturare_out() {
        return q_da_fatturare_out;
    }

    public void setQ_da_fatturare_out(Quantita q_da_fatturare_out) {
        this.q_da_fatturare_out = q_da_fatturare_out;
    }

    public int getId_riga_f_out() {
        return id_riga_f_out;
    }

    public void setId_riga_f_out(int id_riga_f_out) {
        this.id_riga_f_out = id_riga_f_out;
    }

    public int getId_registro_f_in() {
        return id_registro_f_in;
    }

    public void setId_registro_f_in(int id_registro_f_in) {
        this.id_registro_f_in = id_registro_f_in;
    }

    public int getId_registro_nc_out() {
        return id_registro_nc_out;
    }

    public void setId_registro_nc_out(int id_registro_nc_out) {
        this.id_registro_nc_out = id_registro_nc_out;
    }

    public int getId_riga_nc_in() {
        return id_riga_nc_in;
    }

    public void setId_riga_nc_in(int id_riga_nc_in) {
        this.id_riga_nc_in = id_riga_nc_in;
    }

    public String getString_ordine_cli() {
        return string_ordine_cli;
    }

    public void setString_ordine_cli(String string_ordine_cli) {
        this.string_ordine_cli = string_ordine_cli;
    }

    public String getString_f_for() {
        return string_f_for;
    }

    public void setString_f_for(String string_f_for) {
        this.string_f_for = string_f_for;
    }

    public String getString_produzione() {
        return string_produzione;
    }

    public void setString_produzione(String string_produzione) {
        this.string_produzione = string_produzione;
    }

    public String getString_f_cli() {
        return string_f_cli;
    }

    public void setString_f_cli(String string_f_cli) {
        this.string_f_cli = string_f_cli;
    }

    public String getString_nc_out() {
        return string_nc_out;
    }

    public void setString_nc_out(String string_nc_out) {
        this.string_nc_out = string_nc_out;
    }

    public String getString_nc_in() {
        return string_nc_in;
    }

    public void setString_nc_in(String string_nc_in) {
        this.string_nc_in = string_nc_in;
    }

    public int getRapporto() {
        return rapporto;
    }

    public void setRapporto(int rapporto) {
        this.rapporto = rapporto;
    }

    /**
     * Returns true on success. With da_solo true it brackets the work in its own transaction; with
     * false the caller must start and later commit. On either failure path rollback is still
     * called, so a caller's open transaction is also rolled back, and the error is reported
     * through Configurazioni.eccezione.
     */
    public boolean inserisci(boolean da_solo) {
        if (da_solo) {
            // The transaction is opened before the INSERT, so the insert and its trace row are
            // committed or rolled back together.
            Configurazioni.getIstanza().connessione.start_transaction();
        }
        // The column list and the VALUES list must stay in the same order, 18 entries each. Every
        // optional reference id goes through f.zero_to_null; id_articolo and id_causale_movimento
        // are written as bare numbers. Money and Quantita values are written through their string
        // form, which must therefore be a valid SQL number. The date is the only quoted value.
        String query_ins = "INSERT INTO mmag_movimenti(id_articolo,data_movimento,id_causale_movimento," +
                "id_registro_in,id_registro_f_in,id_riga_doc_out,id_riga_f_out," +
                "costo_acquisto,q_arrivo,q_magazzino,q_uscita,q_da_fatturare,q_da_fatturare_out," +
                "id_ordine_for,id_ordine_cli,id_produzione,id_registro_nc_out,id_riga_nc_in) VALUES (" +
                "" + getId_articolo() + "," +
                "'" + testoSql(getData_movimento()) + "'," +
                "" + getId_causale_movimento() + "," +
                "" + f.zero_to_null(getId_registro_in()) + "," +
                "" + f.zero_to_null(getId_registro_f_in()) + "," +
                "" + f.zero_to_null(getId_riga_doc_out()) + "," +
                "" + f.zero_to_null(getId_riga_f_out()) + "," +
                "" + getCosto_di_acquisto() + "," +
                "" + getQ_arrivo() + "," +
                "" + getQ_magazzino() + "," +
                "" + getQ_uscita() + "," +
                "" + getQ_da_fatturare() + "," +
                "" + getQ_da_fatturare_out() + "," +
                "" + f.zero_to_null(getId_ordine_for()) + "," +
                "" + f.zero_to_null(getId_ordine_cli()) + "," +
                "" + f.zero_to_null(getId_produzione()) + "," +
                "" + f.zero_to_null(getId_registro_nc_out()) + "," +
                "" + f.zero_to_null(getId_riga_nc_in()) + "" +
                ")";
        // eseguiAggiornamento reports failure as false rather than throwing, so every step is
        // checked by its return value.
        boolean r_ins = Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_ins);
        // On failure the method rolls back before logging and returns without touching id or
        // sys_trace.
        if (!r_ins) {
            Configurazioni.getIstanza().connessione.rollback();
            MyTrace.log.severe("Inserimento movimento in magazzino non riuscito");
            Configurazioni.eccezione.gestisci("2.2", null);
            return false;
        }
        // The generated key must be read before the trace INSERT, since the trace row stores
        // getId() as id_soggetto. If the order were swapped, the trace would record 0 or a stale
        // id.
        this.setId(Configurazioni.getIstanza().connessione.id_inserito("mmag_movimenti"));
        //scrivo in trace
        String q_trace = "INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query) VALUES(" +
                "'" + MyDesktopWindow.profilo.id + "'," +
                "'mmag_movimenti'," +
                "'" + getId() + "'," +
                "NOW()," +
                "'INS'," +
                "'" + query_ins.replaceAll("'", "''") + "'" +
                ")";

        // The trace stores the full INSERT text inside a quoted literal, so each single quote in
        // it is doubled first. For example, a date value written as '...' becomes ''...''. The
        // commit happens only when both statements succeed and da_solo is set.
        boolean r_trace = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);
        if (!r_trace) {
            MyTrace.log.severe("Inserimento movimento magazzino non riuscito per trace");
            Configurazioni.getIstanza().connessione.rollback();
            Configurazioni.eccezione.gestisci("2.3", null);
            return false;
        } else
        if (da_solo) {
            Configurazioni.getIstanza().connessione.commit();
        }
        return true;
    }

    /**
     * Same transaction and trace pattern as inserisci, with error codes 3.2 and 3.3 and action
     * MOD. The update rewrites the stored row from every persisted field, so the object should be
     * fully loaded, for example by seleziona, before it is changed and saved.
     */
    public boolean modifica(boolean da_solo) {
        if (da_solo) {
            Configurazioni.getIstanza().connessione.start_transaction();
        }
        // id_causale_movimento is not in the SET list, so a changed causale is never saved by this
        // method. The optional ids again pass through f.zero_to_null.
        String query_mod = "UPDATE mmag_movimenti  SET  id_articolo=" + getId_articolo() + "," +
                " q_arrivo=" + getQ_arrivo() + ", " +
                " q_magazzino=" + getQ_magazzino() + ", " +
                " q_uscita=" + getQ_uscita() + ", " +
                " q_da_fatturare=" + getQ_da_fatturare() + ", " +
                " q_da_fatturare_out=" + getQ_da_fatturare_out() + ", " +
                " data_movimento='" + testoSql(getData_movimento()) + "', " +
                " costo_acquisto=" + getCosto_di_acquisto() + ", " +
                " id_ordine_for=" + f.zero_to_null(getId_ordine_for()) + ", " +
                " id_registro_in=" + f.zero_to_null(getId_registro_in()) + ", " +
                " id_registro_f_in=" + f.zero_to_null(getId_registro_f_in()) + ", " +
                " id_riga_doc_out=" + f.zero_to_null(getId_riga_doc_out()) + ", " +
                " id_registro_nc_out=" + f.zero_to_null(getId_registro_nc_out()) + ", " +
                " id_riga_nc_in=" + f.zero_to_null(getId_riga_nc_in()) + ", " +
                " id_riga_f_out=" + f.zero_to_null(getId_riga_f_out()) + ", " +
                " id_ordine_cli=" + f.zero_to_null(getId_ordine_cli()) + ", " +
                " id_produzione=" + f.zero_to_null(getId_produzione()) + " " +
                " WHERE idmmag_movimenti=" + getId() + "";

        // A failed UPDATE rolls back and returns false before any trace row is written.
        boolean r_mod = Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_mod);
        if (!r_mod) {
            Configurazioni.getIstanza().connessione.rollback();
            MyTrace.log.severe("Modifica Movimento Magazzino non riuscita");
            Configurazioni.eccezione.gestisci("3.2", null);
            return false;
        } else {
            // The trace row records the UPDATE text with quotes doubled and MOD as the action,
            // keyed by the unchanged id.
            String q_trace = "INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query) VALUES(" +
                    "'" + MyDesktopWindow.profilo.id + "'," +
                    "'mmag_movimenti'," +
                    "'" + getId() + "'," +
                    "NOW()," +
                    "'MOD'," +
                    "'" + query_mod.replaceAll("'", "''") + "'" +
                    ")";
            // Only a successful trace insert lets the commit happen, so a trace failure also
            // undoes the UPDATE inside the same transaction.
            boolean r_trace = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);
            if (!r_trace) {
                Configurazioni.getIstanza().connessione.rollback();
                MyTrace.log.severe("Modifica Movimento Magazzino non riuscita per trace");
                Configurazioni.eccezione.gestisci("3.3", null);
                return false;
            } else
            if (da_solo) {
                Configurazioni.getIstanza().connessione.commit();
            }
        }
        return true;
    }

    /**
     * Deletes the row whose key equals getId() and logs the DELETE to sys_trace with action DEL.
     * It reuses error codes 2.2 and 2.3, the same ones inserisci uses. The transaction handling
     * follows the da_solo rules of inserisci.
     */
    public boolean elimina(boolean da_solo) {
        if (da_solo) {
            Configurazioni.getIstanza().connessione.start_transaction();
        }

        // Only the numeric id is embedded, so this statement needs no quoting.
        String query_del = "DELETE FROM mmag_movimenti WHERE idmmag_movimenti=" + getId();
        boolean r_del = Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_del);
        if (!r_del) {
            MyTrace.log.severe("Delete mmag_movimenti non riuscito");
            Configurazioni.getIstanza().connessione.rollback();
            Configurazioni.eccezione.gestisci("2.2", null);
            return false;
        }
        // The delete is traced after it runs, using the same id that was just deleted.
        String q_trace = "INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query) VALUES(" +
                "'" + MyDesktopWindow.profilo.id + "'," +
                "'mmag_movimenti'," +
                "'" + getId() + "'," +
                "NOW()," +
                "'DEL'," +
                "'" + query_del.replaceAll("'", "''") + "'" +
                ")";

        // A trace failure rolls back the DELETE too, so the row survives when its audit entry
        // cannot be written.
        boolean r_trace = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);
        if (!r_trace) {
            Configurazioni.getIstanza().connessione.rollback();
            MyTrace.log.severe("DElete mmag_movimenti non riuscito per trace");
            Configurazioni.eccezione.gestisci("2.3", null);
            return false;
        } else
        if (da_solo) {
            Configurazioni.getIstanza().connessione.commit();
        }
        return true;
    }

    /**
     * Prepares a value for a single-quoted SQL literal: backslashes are doubled, then single
     * quotes are doubled. For example, a\b'c becomes a\\b''c.
     */
    private static String testoSql(String valore) {
        if (valore == null) {
            return "0000-00-00"; // data zero letta come null (zeroDateTimeBehavior=convertToNull)
        }
        // The backslash replacement runs first, so the quotes added by the second replace are not
        // touched by it. Either order gives the same output here, because '' contains no
        // backslash.
        return valore.replace("\\", "\\\\").replace("'", "''");
    }

    /**
     * The where argument is appended verbatim after the view name. The caller must supply the
     * whole clause, including the WHERE keyword, or an empty string to read every row.
     */
    public void seleziona(String where) {
        String q = "SELECT v_mmag_movimenti.*  FROM v_mmag_movimenti ";
        // The single space added here keeps the clause apart from the view name when the caller's
        // text has no leading space.
        q += " " + where;
        try {
            ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(q);
            // Each row overwrites every field read below. With several matching rows the object
            // ends up holding the last one; with none, all fields keep their previous values.
            while (res.next()) {
                this.setId(res.getInt("idmmag_movimenti"));
                this.setId_articolo(res.getInt("id_articolo"));
                //inserisco l'articolo all'intero del movimento magazzino
                this.setA(new Articolo());
                // The article id is read twice, once for the movement and once for the nested
                // Articolo, so both always agree after a load.
                this.getA().setId(res.getInt("id_articolo"));
                this.getA().setCodice_articolo(res.getString("codice_articolo"));
                this.getA().setId_gruppo(res.getInt("id_gruppo"));
                this.getA().setDescrizione(res.getString("descrizione"));
                this.getA().setNome_gruppo(res.getString("nome_gruppo"));
                this.getA().setId_um(res.getInt("id_unita_di_misura"));
                this.getA().setCodice_um(res.getString("codice_um"));
                this.getA().setId_conto_c(res.getInt("id_conto_costi"));
                this.getA().setId_conto_r(res.getInt("id_conto_ricavi"));
                this.getA().setId_conto_stock(res.getInt("id_conto_stock"));
                this.getA().setId_aliquota(res.getInt("id_aliquota"));
                this.getA().setId_aliquota_vendite(res.getInt("id_aliquota_vendite"));
                this.getA().setCod_barre(res.getString("codice_a_barre"));
                // Money values are built from getDouble, so a SQL NULL cost arrives as 0.
                this.getA().setUltimo_costo_acquisto(new Money(res.getDouble("ultimo_costo_di_acquisto")));
                this.getA().setNote(res.getString("note"));
                this.getA().setDecimali_quantita(res.getInt("decimali_quantita"));
                this.getA().setDecimali_prezzo(res.getInt("decimali_prezzo"));

                // getDouble returns 0 for SQL NULL, so a missing quantity shows as zero and not as
                // null.
                this.setQ_arrivo(new Quantita(res.getDouble("q_arrivo")));
                this.setQ_magazzino(new Quantita(res.getDouble("q_magazzino")));
                this.setQ_uscita(new Quantita(res.getDouble("q_uscita")));
                this.setQ_da_fatturare(new Quantita(res.getDouble("q_da_fatturare")));
                this.setQ_da_fatturare_out(new Quantita(res.getDouble("q_da_fatturare_out")));

                // The date is kept as the raw string from the view; getData_movimento_it and
                // getColValueMovimenti reformat it for display.
                this.setData_movimento(res.getString("data_movimento"));
                this.setId_causale_movimento(res.getInt("id_causale_movimento"));
                this.setCodice_causale(res.getString("codice_causale"));
                this.setDescrizione_causale(res.getString("descrizione_causale"));
                this.setId_ordine_for(res.getInt("id_ordine_for"));

                // getInt turns the NULLs written by f.zero_to_null back into 0. That is why the
                // column methods test these ids against 0.
                this.setId_registro_in(res.getInt("id_registro_in"));
                this.setId_registro_f_in(res.getInt("id_registro_f_in"));

                this.setId_riga_doc_out(res.getInt("id_riga_doc_out"));
                this.setId_riga_f_out(res.getInt("id_riga_f_out"));

                this.setCosto_di_acquisto(new Money(res.getDouble("costo_acquisto")));

                this.setId_ordine_cli(res.getInt("id_ordine_cli"));
                this.setId_produzione(res.getInt("id_produzione"));
                this.setId_riga_nc_in(res.getInt("id_riga_nc_in"));
                // The string_* labels, codice_anagrafica, rs_anagrafica, rapporto and
                // id_listino_appoggio are not read here; they keep whatever values they had
                // before.
                this.setId_registro_nc_out(res.getInt("id_registro_nc_out"));                

            }
            // The result set is closed only after the loop finishes normally.
            Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
        } catch (Exception e) {
            // Any exception, including a bad where clause, is logged, sent by
            // Funzioni.inviaBugPerEmail, stack-traced and reported with code 4.2. The object stays
            // as far as the loop had filled it.
            MyTrace.log.severe("Seleziona Oggetto in magazzino non riuscito");
            Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
            Configurazioni.eccezione.gestisci("4.2", null);
        }
    }


  /*Modello della tabella*/
    Object getColValue(int col) {
        // Maps a column index of the general movement table to cell text; indexes outside 0 to 7
        // give an empty string.
        String retVal = "";
        // Cases 1 to 7 prefix "" so a null value becomes the text null, while case 0 returns the
        // article code as it is, null included.
        switch (col) {
            case 0:
                retVal = this.getA().getCodice_articolo();
                break;
            case 1:
                retVal = "" + this.getA().getDescrizione();
                break;
            case 2:
                // Shows the causale code followed by its description in square brackets, for
                // example CODE[Desc].
                retVal = "" + this.getCodice_causale() + "[" + this.getDescrizione_causale() + "]";
                break;
            case 3:
                retVal = "" + this.getA().getCodice_um();
                break;
            case 4:
                retVal = "" + this.getQ_magazzino();
                break;
            case 5:
                // Causali 8, 12, 13, 14 and 15 show q_da_fatturare; any other shows
                // q_da_fatturare_out. For example, causale 12 shows q_da_fatturare here, while
                // causale 11 shows q_da_fatturare_out.
                if ((getId_causale_movimento() == 13) || (getId_causale_movimento() == 12) || (getId_causale_movimento() == 8) || (getId_causale_movimento() == 14) || (getId_causale_movimento() == 15)) {
                    retVal = "" + this.getQ_da_fatturare();
                } else {
                    retVal = "" + this.getQ_da_fatturare_out();
                }
                break;
            case 6:
                // Causali 11, 13, 14 and 15 show q_arrivo; any other shows q_uscita. So causale 12
                // uses q_da_fatturare in column 5 but q_uscita here, and causale 11 does the
                // reverse.
                if ((getId_causale_movimento() == 11) || (getId_causale_movimento() == 13) || (getId_causale_movimento() == 14) || (getId_causale_movimento() == 15)) {
                    retVal = "" + this.getQ_arrivo();
                } else {
                    retVal = "" + this.getQ_uscita();
                }
                break;
            case 7:
                retVal = "" + this.getCosto_di_acquisto();
                break;
            default:
                retVal = "";
                break;
        }

        return retVal;
    }

    /**
     * Six-column variant for order views. Quantity is always q_arrivo and there is no causale
     * test; indexes outside 0 to 5 give an empty string.
     */
    Object getColValueOrdini(int col) {
        String retVal = "";
        switch (col) {
            case 0:
                retVal = this.getA().getCodice_articolo();
                break;
            case 1:
                retVal = "" + this.getA().getDescrizione();
                break;
            case 2:
                retVal = "" + this.getCodice_causale() + "[" + this.getDescrizione_causale() + "]";
                break;
            case 3:
                retVal = "" + this.getA().getCodice_um();
                break;
            case 4:
                retVal = "" + this.getQ_arrivo();
                break;
            case 5:
                retVal = "" + this.getCosto_di_acquisto();
                break;
            default:
                retVal = "";
                break;
        }

        return retVal;
    }

    /**
     * Columns 5 and 6 depend on q_arrivo. When it is zero both are blank, so rows with nothing
     * arriving show no order or counterpart. Otherwise column 5 shows string_ordine_for and column
     * 6 shows [code] - name.
     */
    public Object getColValueGiacenzeOrdini(int col) {
            String retVal = "";
            switch (col) {
                case 0:
                    retVal = "" + this.getA().getCodice_articolo();
                    break;
                case 1:
                    retVal = "" + this.getA().getDescrizione();
                    break;
                case 2:
                    retVal = "" + this.getA().getNome_gruppo();
                    break;
                case 3:
                    retVal = "" + this.getA().getCodice_um();
                    break;
                case 4:
                    retVal = "" + this.getQ_arrivo();
                    break;
                case 5:
                    // isZero is called without a null check, which relies on q_arrivo never being
                    // set to null.
                    if(this.getQ_arrivo().isZero())retVal =  "";
                    else 
                    retVal = "" + this.getString_ordine_for();
                    break;
                case 6:
                    if(this.getQ_arrivo().isZero())retVal =  "";
                    else 
                    retVal = "[" + this.getCodice_anagrafica() +"] - " +this.getRs_anagrafica();
                    break;                
                default:
                    retVal = "";
                    break;
            }

            return retVal;        
    }

    /**
     * Same layout as the order variant, keyed on q_da_fatturare and showing string_ddt_for. The
     * counterpart is prefixed with F, for example code 10 and name X give [F10] - X.
     */
    public Object getColValueGiacenzeDAFatturare(int col) {
            String retVal = "";
            switch (col) {
                case 0:
                    retVal = "" + this.getA().getCodice_articolo();
                    break;
                case 1:
                    retVal = "" + this.getA().getDescrizione();
                    break;
                case 2:
                    retVal = "" + this.getA().getNome_gruppo();
                    break;
                case 3:
                    retVal = "" + this.getA().getCodice_um();
                    break;
                case 4:
                    retVal = "" + this.getQ_da_fatturare();
                    break;
                case 5:
                    // When q_da_fatturare is zero, columns 5 and 6 are both blank even if the
                    // labels are set.
                    if(this.getQ_da_fatturare().isZero())retVal =  "";
                    else 
                    retVal = "" + this.getString_ddt_for();
                    break;
                case 6:
                     if(this.getQ_da_fatturare().isZero())retVal =  "";
                    else 
                    retVal = "[F" + this.getCodice_anagrafica() +"] - " +this.getRs_anagrafica();
                    break;                
                default:
                    retVal = "";
                    break;
            }

            return retVal;        
    }

    /**
     * Mirror of getColValueGiacenzeDAFatturare for q_da_fatturare_out. It shows string_ddt_cli and
     * prefixes the counterpart with C, for example [C10] - X.
     */
    public Object getColValueGiacenzeDAFatturareA(int col) {
            String retVal = "";
            switch (col) {
                case 0:
                    retVal = "" + this.getA().getCodice_articolo();
                    break;
                case 1:
                    retVal = "" + this.getA().getDescrizione();
                    break;
                case 2:
                    retVal = "" + this.getA().getNome_gruppo();
                    break;
                case 3:
                    retVal = "" + this.getA().getCodice_um();
                    break;
                case 4:
                    retVal = "" + this.getQ_da_fatturare_out();
                    break;
                case 5:
                    // When q_da_fatturare_out is zero, columns 5 and 6 are both left empty.
                    if(this.getQ_da_fatturare_out().isZero())retVal =  "";
                    else 
                    retVal = "" + this.getString_ddt_cli();
                    break;
                case 6:
                    if(this.getQ_da_fatturare_out().isZero())retVal =  "";
                    else 
                    retVal = "[C" + this.getCodice_anagrafica() +"] - " +this.getRs_anagrafica();
                    break;                
                default:
                    retVal = "";
                    break;
            }

            return retVal;        
    }

    /**
     * Same seven-column layout keyed on q_magazzino. It shows string_ddt_for and the F-prefixed
     * counterpart, and blanks both when q_magazzino is zero.
     */
    public Object getColValueGiacenzePERDDI(int col) {
            String retVal = "";
            switch (col) {
                case 0:
                    retVal = "" + this.getA().getCodice_articolo();
                    break;
                case 1:
                    retVal = "" + this.getA().getDescrizione();
                    break;
                case 2:
                    retVal = "" + this.getA().getNome_gruppo();
                    break;
                case 3:
                    retVal = "" + this.getA().getCodice_um();
                    break;
                case 4:
                    retVal = "" + this.getQ_magazzino();
                    break;
                case 5:
                    // A zero stock quantity hides the document and counterpart columns, so only
                    // rows with stock show where it came from.
                    if(this.getQ_magazzino().isZero())retVal =  "";
                    else 
                    retVal = "" + this.getString_ddt_for();
                    break;
                case 6:
                    if(this.getQ_magazzino().isZero())retVal =  "";
                    else 
                    retVal = "[F" + this.getCodice_anagrafica() +"] - " +this.getRs_anagrafica();
                    break;                
                default:
                    retVal = "";
                    break;
            }

            return retVal;        
    }

    /**
     * Cell text for the per-article movement history. Column 5 picks which document label to show
     * by id_causale_movimento and by which reference ids are non-zero.
     */
    Object getColValueMovimenti(int col) {
        String retVal = "";
        switch (col) {
           
            case 0:
                // The stored date is reformatted through fda.gira_data for display.
                retVal = "" + fda.gira_data(this.getData_movimento());
                break;
            case 1:
                retVal = "" + this.getCodice_causale() + "[" + this.getDescrizione_causale() + "]";
                break;
            

            // A single quantity column shows q_arrivo when it is non-zero and q_uscita otherwise.
            // A movement with both at zero shows q_uscita, that is 0.
            case 2:
                if (!this.getQ_arrivo().isZero()) {
                    retVal = "" + this.getQ_arrivo();
                } else {
                    retVal = "" + this.getQ_uscita();
                }
                break;
            case 3://q. magazzino
                retVal = "" + this.getQ_magazzino();
                break;
            case 4://q. da fatturare
                // Likewise q_da_fatturare wins when non-zero, otherwise q_da_fatturare_out is
                // shown.
                if (!this.getQ_da_fatturare().isZero()) {
                    retVal = "" + this.getQ_da_fatturare();
                } else {
                    retVal = "" + this.getQ_da_fatturare_out();
                }
                break;

            // Starts empty, so causali 1 and 2, any causale not listed and any case whose
            // reference id is 0 all give a blank cell.
            case 5:
                retVal = "";
                // In cases with two ifs the later one wins. If both the document id and the
                // invoice id are non-zero, the invoice label overwrites the document label.
                switch (getId_causale_movimento()) {
                    case 1://carico inventariale
                        //nulla
                        break;
                     case 11://ordine
                        if (this.getId_ordine_for() != 0) {
                            retVal = "" + this.getString_ordine_for();
                        }
                        break;
                   // For causale 8 with id_registro_in and id_registro_f_in both set, string_f_for
                   // is shown, not string_ddt_for.
                   case 8://carico DDT
                        if (this.getId_registro_in() != 0) {
                            retVal = "" + this.getString_ddt_for();
                        }
                        if (this.getId_registro_f_in() != 0) {
                            retVal = "" + this.getString_f_for();
                        }
                        break;
                    case 12://carico Fattura
                        if (this.getId_registro_f_in() != 0) {
                            retVal = "" + this.getString_f_for();
                        }
                        break;                        
                    case 2://scarico inventariao 
                        break;
                     // Causali 3, 16 and 17 share identical logic: the document label, replaced by
                     // the invoice label when id_riga_f_out is non-zero. Causale 18 checks only
                     // the invoice id.
                     case 3://scarico Documento
                         if (this.getId_riga_doc_out() != 0) {
                            retVal = "" + this.getString_ddt_cli();
                        }
                        if (this.getId_riga_f_out() != 0) {
                            retVal = "" + this.getString_f_cli();
                        }
                        
                         break;  
                         
                    case 16://Scarico DDT

                        if (this.getId_riga_doc_out() != 0) {
                            retVal = "" + this.getString_ddt_cli();
                        }
                        if (this.getId_riga_f_out() != 0) {
                            retVal = "" + this.getString_f_cli();
                        }
                        break;
                    case 17://Scarico fattura

                        if (this.getId_riga_doc_out() != 0) {
                            retVal = "" + this.getString_ddt_cli();
                        }
                        if (this.getId_riga_f_out() != 0) {
                            retVal = "" + this.getString_f_cli();
                        }
                        break;
                        
                    case 18://Scarico conto lavorazione


                        if (this.getId_riga_f_out() != 0) {
                            retVal = "" + this.getString_f_cli();
                        }
                        break;

                    // Causale 9 keys on id_riga_nc_in with string_nc_in, while causale 7 keys on
                    // id_registro_nc_out with string_nc_out.
                    case 9://nc
                        if (this.getId_riga_nc_in() != 0) {
                            retVal = "" + this.getString_nc_in();
                        }
                        break;
                    case 7://nc_customer
                        if (this.getId_registro_nc_out() != 0) {
                            retVal = "" + this.getString_nc_out();
                        }
                        break;                        
                 // Causale 13 follows the same two-step rule as causale 8; causali 14 and 15 look
                 // only at id_registro_in.
                 case 13://carico conto lavorazione  //doc+fattura
                        if (this.getId_registro_in() != 0) {
                            retVal = "" + this.getString_ddt_for();
                        }
                        if (this.getId_registro_f_in() != 0) {
                            retVal = "" + this.getString_f_for();
                        }
                break;
                 case 14://carico conto lavorazione doc
                        if (this.getId_registro_in() != 0) {
                            retVal = "" + this.getString_ddt_for();
                        }
                 
                        break;
                

                  // Causale 15 shows string_ddt_for only when id_registro_in is non-zero.
                  case 15://carico  doc
                        if (this.getId_registro_in() != 0) {
                            retVal = "" + this.getString_ddt_for();
                        }
                        break;                        
                    // Production movements show string_produzione when id_produzione is non-zero.
                    case 6://Produzione
                        if (this.getId_produzione() != 0) {
                            retVal = "" + this.getString_produzione();
                        }
                        break;
                }

                break;

            default:
                retVal = "";
                break;
        }

        return retVal;
    }
}
