/*
 * Holds a maintenance warehouse item and persists it in mtra_man_articoli through the shared
 * Configurazioni connection. inserisci, modifica and elimina each run the change, then add an
 * audit row to sys_trace with the operator id and the executed SQL, then COMMIT. annulla issues
 * ROLLBACK when a step fails. In inserisci and modifica, da_fuori true leaves commit and rollback
 * to the caller. seleziona fills the fields by id, joining the group name and unit code, and
 * getColValue gives the three values shown by the item table model.
 */
package lorbelor.manutenzione_articoli;

import tellebex.MyDesktopWindow;
import tellebex.configurazioni.Configurazioni;

import java.math.BigDecimal;
import java.sql.ResultSet;

import magazzino.listini.InsiemePrezziListino;

import utils.Funzioni;
import utils.Money;
import utils.MyTrace;

public class ArticoloManutenzione {
    /**
     * Defaults to "" so the replace calls in inserisci and modifica, and modifica's empty check,
     * have a non-null value on a fresh object.
     */
    private String codice_articolo = "";
    private String descrizione = "";
    /**
     * No default: note must be set before inserisci or modifica, because both call replace on it
     * directly.
     */
    private String note;
    /**
     * Written through String.valueOf, so a null value is stored as the text "null".
     */
    private String cod_barre;
    private String nome_gruppo;
    private String codice_um = "";

    private int id;
    private int id_gruppo;
    private int id_um;
    private int id_aliquota;

    /**
     * Starts at zero so SQL built before a cost is set still gets a value.
     */
    private Money ultimo_costo_acquisto = new Money(BigDecimal.ZERO);

    private InsiemePrezziListino insieme_pl;

    private Funzioni f = new Funzioni();


    /**
     * @return the cod_barre
     */
    public String getCod_barre() {
        return cod_barre;
    }

    /**
     * @param cod_barre the cod_barre to set
     */
    public void setCod_barre(String cod_barre) {
        this.cod_barre = cod_barre;
    }

    /**
     * @return the codice_articolo
     */
    public String getCodice_articolo() {
        return codice_articolo;
    }

    /**
     * @param codice_articolo the codice_articolo to set
     */
    public void setCodice_articolo(String codice_articolo) {
        this.codice_articolo = codice_articolo;
    }

    /**
     * @return the descrizione
     */
    public String getDescrizione() {
        return descrizione;
    }

    /**
     * @param descrizione the descrizione to set
     */
    public void setDescrizione(String descrizione) {
        this.descrizione = descrizione;
    }

    /**
     * @return the id
     */
    public int getId() {
        return id;
    }

    /**
     * @param id the id to set
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     * @return the id_gruppo
     */
    public int getId_gruppo() {
        return id_gruppo;
    }

    /**
     * @param id_gruppo the id_gruppo to set
     */
    public void setId_gruppo(int id_gruppo) {
        this.id_gruppo = id_gruppo;
    }

    /**
     * @return the id_um
     */
    public int getId_um() {
        return id_um;
    }

    /**
     * @param id_um the id_um to set
     */
    public void setId_um(int id_um) {
        this.id_um = id_um;
    }

    /**
     * @return the note
     */
    public String getNote() {
        return note;
    }

    /**
     * @param note the note to set
     */
    public void setNote(String note) {
        this.note = note;
    }

    /**
     * @return the ultimo_costo_acquisto
     */
    public Money getUltimo_costo_acquisto() {
        return ultimo_costo_acquisto;
    }

    /**
     * @param ultimo_costo_acquisto the ultimo_costo_acquisto to set
     */
    public void setUltimo_costo_acquisto(Money ultimo_costo_acquisto) {
        this.ultimo_costo_acquisto = ultimo_costo_acquisto;
    }

    /**
     * @return the nome_gruppo
     */
    public String getNome_gruppo() {
        return nome_gruppo;
    }

    /**
     * @param nome_gruppo the nome_gruppo to set
     */
    public void setNome_gruppo(String nome_gruppo) {
        this.nome_gruppo = nome_gruppo;
    }

    /**
     * @return the codice_um
     */
    public String getCodice_um() {
        return codice_um;
    }

    /**
     * @param codice_um the codice_um to set
     */
    public void setCodice_um(String codice_um) {
        this.codice_um = codice_um;
    }

    /**
     * @return the id_aliquota
     */
    public int getId_aliquota() {
        return id_aliquota;
    }

    /**
     * @param id_aliquota the id_aliquota to set
     */
    public void setId_aliquota(int id_aliquota) {
        this.id_aliquota = id_aliquota;
    }

    /**
     * @return the insieme_pl
     */
    public InsiemePrezziListino getInsieme_pl() {
        return insieme_pl;
    }

    /**
     * @param insieme_pl the insieme_pl to set
     */
    public void setInsieme_pl(InsiemePrezziListino insieme_pl) {
        this.insieme_pl = insieme_pl;
    }

    /**
     * Returns true when the insert and its trace row succeed, plus the commit when da_fuori is
     * false. START TRANSACTION is sent on every call, even when the caller owns the transaction.
     */
    public boolean inserisci(boolean da_fuori) {
        String q_start = "START TRANSACTION;";
        boolean r_start = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_start);

        // In each text value, backslashes are doubled and single quotes are doubled, so the value
        // stays inside its quoted literal; for example l'olio becomes l''olio. Numeric ids and the
        // cost are also written as quoted literals.
        String query_ins = "INSERT INTO mtra_man_articoli(codice_articolo,id_gruppo,descrizione,"
                + "id_unita_di_misura,codice_a_barre,ultimo_costo_di_acquisto,id_aliquota,note) "
                + "VALUES ('" + this.getCodice_articolo().replace("\\", "\\\\").replaceAll("'", "''") + "',"
                + "'" + this.getId_gruppo() + "'," + "'" + this.getDescrizione().replace("\\", "\\\\").replaceAll("'", "''") + "',"
                + "'" + this.getId_um() + "'," + "'" + String.valueOf(this.getCod_barre()).replace("\\", "\\\\").replaceAll("'", "''") + "',"
                + "'" + this.getUltimo_costo_acquisto() + "'," + "'" + this.getId_aliquota() + "',"
                + "'" + this.getNote().replace("\\", "\\\\").replaceAll("'", "''") + "')";

        boolean r_ins = Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_ins);
        if (r_start && r_ins) {
            // legge l'id appena generato
            String strSQL = "SELECT @@identity FROM mtra_man_articoli";
            ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(strSQL);
            // Stays 0 if the query returns no row or throws. The loop keeps the last row's value.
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
            // The result set is closed before the trace write, on both normal and exception paths.
            Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
             // The new id is stored on the object, so the trace row and later calls to modifica or
             // elimina refer to it.
             this.setId(id_inserito);
            // scrivo trace
            String q_trace = "INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query)"
                    + " VALUES('" + MyDesktopWindow.profilo.id + "','mtra_man_articoli','" + this.getId() + "',"
                    + "NOW(),'INS','" + query_ins.replaceAll("'", "''") + "')";

            boolean r_trace = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);
            if (!r_trace) {
                MyTrace.log.severe("Inserimento aRTICOLO non riuscito per trace");
                // Rolls back only when this method owns the transaction; otherwise the caller must
                // undo the change.
                if (!da_fuori) annulla();
                Configurazioni.eccezione.gestisci("2.3", null);
                return false;
            }
            if (!da_fuori) {
                String q_commit = "COMMIT";
                boolean r_commit = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_commit);

                if (!r_commit) {
                    MyTrace.log.severe("Inserimento Articolo non riuscito per commit");
                    annulla();
                    Configurazioni.eccezione.gestisci("2.4", null);
                    return false;
                } else {
                    return true;
                }
            } else {
                // When da_fuori is true, the insert and trace remain uncommitted until the caller
                // decides.
                return true;
            }
            
        }

        // Reached when START TRANSACTION or the INSERT failed. Error code 2.2 is reported.
        MyTrace.log.severe("Inserimento aRTICOLO non riuscito");
        if (!da_fuori) annulla();
        Configurazioni.eccezione.gestisci("2.2", null);
        return false;
    }

    /**
     * Updates the row whose id matches this object's id, so the id must already be set by
     * seleziona or inserisci. The flag da_fuori decides who starts and ends the transaction.
     */
    public boolean modifica(boolean da_fuori) {
        try {
            // An empty code returns false before any SQL is sent.
            if (this.getCodice_articolo().equals("")) {
                return false;
            }

            System.out.println("Questo è il codice dell'articolo :_" + this.getCodice_articolo() + "_");
            // START TRANSACTION is sent only when this method owns the transaction, unlike in
            // inserisci.
            if(!da_fuori) {
                String q_start = "START TRANSACTION;";
                Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_start);
            }

            // id_gruppo is written as a bare number, while the other numbers are quoted. The WHERE
            // clause targets this.getId().
            String query_mod = "UPDATE mtra_man_articoli "
                    + " SET codice_articolo='" + this.getCodice_articolo().replace("\\", "\\\\").replaceAll("'", "''") + "',"
                    + " id_gruppo=" + this.getId_gruppo() + ", "
                    + " descrizione='" + this.getDescrizione().replace("\\", "\\\\").replaceAll("'", "''") + "', "
                    + " id_unita_di_misura='" + this.getId_um() + "',  "
                    + " codice_a_barre='" + String.valueOf(this.getCod_barre()).replace("\\", "\\\\").replaceAll("'", "''") + "', "
                    + " ultimo_costo_di_acquisto='" + this.getUltimo_costo_acquisto() + "', "
                    + " id_aliquota='" + this.getId_aliquota() + "', "
                    + " note='" + this.getNote().replace("\\", "\\\\").replaceAll("'", "''") + "' "
                    + " WHERE id='" + this.getId() + "'";

            boolean r_mod = Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_mod);
            if (!r_mod) {
                MyTrace.log.severe("Modifica Articolo non riuscita");
                Configurazioni.eccezione.gestisci("3.2", null);
                // Error code 3.2 is reported before the rollback. Rollback happens only when the
                // transaction is owned here.
                if (!da_fuori) annulla();
                return false;
            } else {
                // scrivo trace
                String q_trace = "INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query)"
                        + " VALUES('" + MyDesktopWindow.profilo.id + "','mtra_man_articoli','" + this.getId() + "',"
                        + "NOW(),'MOD','" + query_mod.replaceAll("'", "''") + "')";

                boolean r_trace = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);
                if (!r_trace) {
                    MyTrace.log.severe("Modifica Articolo non riuscita per trace");
                    if (!da_fuori) annulla();
                    Configurazioni.eccezione.gestisci("3.3", null);
                    return false;
                } else {
                    // Only the owner commits. A failed commit reports 3.4 and rolls back.
                    if(!da_fuori) {
                        String q_commit = "COMMIT";
                        boolean r_commit = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_commit);

                        if (!r_commit) {
                            MyTrace.log.severe("Modifica Articolo non riuscito per commit");
                            Configurazioni.eccezione.gestisci("3.4", null);
                            annulla();
                            return false;
                        } else {
                            return true;
                        }
                    } else {
                        return true;
                    }
                }
            }

        } catch (Exception ex) {
            // Catches runtime failures, such as a null note, and returns false. annulla is not
            // called on this path.
            MyTrace.log.severe("ERRORE:  eccezione modifica() errore di istanziazione della configurazione o della chiamata");
            ex.printStackTrace();
            Funzioni.inviaBugPerEmail(ex);
            Funzioni.LogStackTrace(ex);
            return false;
        } catch (Error err) {
            MyTrace.log.severe("ERRORE: modifica() errore di avvio o di linkaggio");
            err.printStackTrace();
            return false;
        }
    }

    /**
     * Loads the row with the given id into this object together with the joined group name and
     * unit code. If no row matches, the fields are left as they were, including id.
     */
    public void seleziona(int id) {
        String query_seleziona = "SELECT mtra_man_articoli.*, mtra_man_gruppi.descrizione as descrizione_gruppo, "
                + " mtra_man_gruppi.nome as nome_gruppo, "
                + " conf_unita_di_misura.descrizione as descrizione_um, "
                + " conf_unita_di_misura.codice as codice_um, "
                + " conf_unita_di_misura.tipo as tipo_um, "
                + " conf_unita_di_misura.volume as volume_um "
                + " FROM mtra_man_articoli "
                + " LEFT JOIN mtra_man_gruppi ON mtra_man_articoli.id_gruppo=mtra_man_gruppi.id "
                + " LEFT JOIN conf_unita_di_misura ON mtra_man_articoli.id_unita_di_misura=conf_unita_di_misura.id"
                + " where mtra_man_articoli.id='" + id + "'";

        ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query_seleziona);
        try {
            res.getMetaData();
            // Each matching row overwrites the fields. Because the ids come from a single-row key,
            // normally there is at most one row.
            while (res.next()) {
                this.setId(id);
                this.setCod_barre(res.getString("codice_a_barre"));
                this.setCodice_articolo(res.getString("codice_articolo"));
                this.setId_gruppo(res.getInt("id_gruppo"));
                this.setDescrizione(res.getString("descrizione"));
                // The joins are LEFT JOINs, so nome_gruppo and codice_um are null when the group
                // or unit row is absent.
                this.setNome_gruppo(res.getString("nome_gruppo"));
                this.setId_um(res.getInt("id_unita_di_misura"));
                this.setCodice_um(res.getString("codice_um"));
                this.setId_aliquota(res.getInt("id_aliquota"));
                // The cost is read as a double and wrapped in a new Money.
                this.setUltimo_costo_acquisto(new Money(res.getDouble("ultimo_costo_di_acquisto")));
                this.setNote(res.getString("note"));
            }

        } catch (Exception e) {
            MyTrace.log.severe("Seleziona Articolo non riuscito ");
            Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
            Configurazioni.eccezione.gestisci("4.1", null);
        }

        Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
    }

    /**
     * Deletes the row chosen by this object's id field. This method always owns its transaction:
     * it starts it, and it commits or rolls back itself.
     */
    public boolean elimina(int id) {
        String q_start = "START TRANSACTION;";
        boolean r_start = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_start);

        String query_del = "DELETE FROM mtra_man_articoli WHERE id='" + this.getId() + "'";

        boolean r_del = Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_del);

        // Both START and DELETE must succeed before the trace is written. Otherwise the code falls
        // through to rollback and error 3.5.
        if (r_start && r_del) {
            // scrivo trace
            String q_trace = "INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query)"
                    + " VALUES('" + MyDesktopWindow.profilo.id + "','mtra_man_articoli','" + this.getId() + "',"
                    + "NOW(),'DEL','" + query_del.replaceAll("'", "''") + "')";

            boolean r_trace = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);
            if (!r_trace) {
                MyTrace.log.severe("Elimina Articolo non riuscita per trace");
                annulla();
                Configurazioni.eccezione.gestisci("3.6", null);
                return false;
            }
            
            // The delete and its trace become permanent together. If the commit fails, both are
            // rolled back.
            String q_commit = "COMMIT";
            boolean r_commit = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_commit);

            if (!r_commit) {
                MyTrace.log.severe("Modifica Articolo non riuscito per commit");
                Configurazioni.eccezione.gestisci("3.4", null);
                annulla();
                return false;
            } else {
                return true;
            }
        }

        MyTrace.log.severe("Elimina Articolo non riuscita");
        annulla();
        Configurazioni.eccezione.gestisci("3.5", null);
        return false;
    }

    private void annulla() {
        // The result of ROLLBACK is ignored. Callers report their own error code after calling
        // this.
        Configurazioni.getIstanza().connessione.eseguiAggiornamento("ROLLBACK");
    }

    /**
     * Ritorna il valore di colonna utile al Table Model
     */
    Object getColValue(int col) {
        // Columns 0 and 1 are concatenated with "", so a null code or description shows as "null".
        // Column 2 returns nome_gruppo as is, which can be null after a LEFT JOIN.
        String retVal = "";
        switch (col) {
            case 0:
                retVal = "" + this.getCodice_articolo();
                break;
            case 1:
                retVal = "" + this.getDescrizione();
                break;
            case 2:
                retVal = this.getNome_gruppo();
                break;
            default:
                retVal = "";
                break;
        }

        return retVal;

    }
}
