/*
 * Maps one ctrl_regole row and its operative rules, and writes both through parameterized
 * statements on the shared configured connection. Each write first changes ctrl_regole, then adds
 * a sys_trace row with the operator id and a readable copy of the statement, then rewrites or
 * deactivates the operative rules that carry the same id_regole. inserisci and modifica open and
 * commit a transaction only when da_solo is true, while elimina always does. Any failure goes
 * through errore, which rolls back the connection and reports a code. insieme_ro stays null until
 * seleziona_dettagli or setInsieme_ro fills it.
 */
package controlling.regole;

import controlling.regole_operative.InsiemeRegoleOperative;
import controlling.regole_operative.RegolaOperativa;

import tellebex.MyDesktopWindow;
import tellebex.configurazioni.Configurazioni;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Iterator;

import utils.Funzioni;
import utils.MyTrace;

/**
 * Regola di ripartizione analitica (tabella ctrl_regole): divide un importo tra i centri di
 * responsabilita' delle sue regole operative, ognuna per quota/totale.
 */
public class Regola {

    private int id_regola;
    private String nome;
    private int totale;
    private int km_percorsi_tot;
    /**
     * Null until loaded or set; while null, inserisci and modifica write no operative rows.
     */
    private InsiemeRegoleOperative insieme_ro;

    public int getId_regola() { return id_regola; }
    public void setId_regola(int id_regola) { this.id_regola = id_regola; }
    public String getNome() { return nome; }
    public void setNome(String nome) { this.nome = nome; }
    public int getTotale() { return totale; }
    public void setTotale(int totale) { this.totale = totale; }
    public void setKm_percorsi_tot(int km_percorsi_tot) { this.km_percorsi_tot = km_percorsi_tot; }
    public InsiemeRegoleOperative getInsieme_ro() { return insieme_ro; }
    public void setInsieme_ro(InsiemeRegoleOperative insieme_ro) { this.insieme_ro = insieme_ro; }

    /**
     * Binds each value in order to placeholders 1..n with setObject. Generated keys are requested
     * so that inserisci can read the new idregole. The caller must close the statement, and the
     * statement runs inside whatever transaction is open on that connection.
     */
    private static PreparedStatement prepara(String sql, Object... valori) throws SQLException {
        PreparedStatement ps = Configurazioni.getIstanza().connessione.connssl.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS);
        for (int i = 0; i < valori.length; i++) ps.setObject(i + 1, valori[i]);
        return ps;
    }

    /**
     * Reads getId_regola() at call time, so in inserisci it must follow the generated-key read.
     * The query text is only stored as a log entry and is never executed.
     */
    private void traccia(String azione, String query) throws SQLException {
        PreparedStatement ps = prepara("INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query) VALUES (?,'ctrl_regole',?,NOW(),?,?)",
                MyDesktopWindow.profilo.id, getId_regola(), azione, query);
        ps.executeUpdate();
        ps.close();
    }

    /** Carica la regola che soddisfa where (es. " WHERE ctrl_regole.idregole=3 "). */
    public void seleziona(String where) {
        try {
            // where is appended as given and no values are bound.
            PreparedStatement ps = prepara("SELECT ctrl_regole.* FROM ctrl_regole " + where);
            ResultSet res = ps.executeQuery();
            // If several rows match, the last one wins. If none match, the fields keep their
            // previous values.
            while (res.next()) {
                setId_regola(res.getInt("idregole"));
                setNome(res.getString("nome"));
                setTotale(res.getInt("totale"));
            }
            res.close();
            ps.close();
        } catch (Exception e) {
            // Read-only, so no rollback is needed; the error is reported with code 4.1.
            MyTrace.log.severe("Seleziona Regola non riuscito");
            Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
            Configurazioni.eccezione.gestisci("4.1", null);
        }
    }

    /** Carica le regole operative della regola. */
    public void seleziona_dettagli() {
        // Always replaces the current set, so each call reloads the operative rules from the
        // database.
        setInsieme_ro(new InsiemeRegoleOperative());
        getInsieme_ro().caricamento(" WHERE ctrl_regole_operative.id_regole=" + getId_regola() + " ", "");
    }

    /** Inserisce la regola e le sue regole operative; con da_solo apre e chiude la transazione. */
    public boolean inserisci(boolean da_solo) {
        // With da_solo false the caller owns the transaction, as
        // InsiemeRegole.cerca_regola_diretta does.
        if (da_solo) Configurazioni.getIstanza().connessione.start_transaction();
        try {
            PreparedStatement ps = prepara("INSERT INTO ctrl_regole(nome,totale,abilita) VALUES (?,?,1)", getNome(), getTotale());
            ps.executeUpdate();
            ResultSet k = ps.getGeneratedKeys();
            // The new key becomes id_regola before the trace row and before inserisci_righe stamps
            // it onto each operative rule.
            if (k.next()) setId_regola(k.getInt(1));
            k.close();
            ps.close();
            traccia("INS", "INSERT INTO ctrl_regole(nome,totale,abilita) VALUES ('" + getNome() + "'," + getTotale() + ",1)");
            // errore rolls back the connection even when da_solo is false, which also discards the
            // caller's pending work.
            if (!inserisci_righe()) return errore("Inserimento Regole Operative non riuscito", "2.2");
        } catch (Exception e) {
            Funzioni.LogStackTrace(e);
            return errore("Inserimento Regola non riuscito", "2.2");
        }
        // Reached only on success; the failure paths have already returned through errore.
        if (da_solo) Configurazioni.getIstanza().connessione.commit();
        return true;
    }

    /** Modifica nome e totale e riscrive le regole operative. */
    public boolean modifica(boolean da_solo) {
        if (da_solo) Configurazioni.getIstanza().connessione.start_transaction();
        try {
            PreparedStatement ps = prepara("UPDATE ctrl_regole SET nome=?, totale=? WHERE idregole=?", getNome(), getTotale(), getId_regola());
            ps.executeUpdate();
            ps.close();
            traccia("MOD", "UPDATE ctrl_regole SET nome='" + getNome() + "', totale=" + getTotale() + " WHERE idregole=" + getId_regola());
            RegolaOperativa vecchie = new RegolaOperativa();
            vecchie.setId_regole(getId_regola());
            // Deletes every old operative rule of this id and then reinserts the in-memory set.
            // For example, 3 old rows and 2 in memory leave 2. The short-circuit skips the insert
            // if the delete fails.
            if (!vecchie.elimina(false) || !inserisci_righe()) return errore("Modifica Regole Operative non riuscita", "3.2");
        } catch (Exception e) {
            Funzioni.LogStackTrace(e);
            return errore("Modifica Regola non riuscita", "3.2");
        }
        if (da_solo) Configurazioni.getIstanza().connessione.commit();
        return true;
    }

    /** Disabilita la regola (abilita=0) e le sue regole operative; id non e' usato, vale getId_regola(). */
    public boolean elimina(int id) {
        // Always opens its own transaction, unlike inserisci and modifica.
        Configurazioni.getIstanza().connessione.start_transaction();
        try {
            // Soft delete: the row stays with abilita=0, so queries filtering on abilita=1 no
            // longer return it.
            PreparedStatement ps = prepara("UPDATE ctrl_regole SET abilita=0 WHERE idregole=?", getId_regola());
            ps.executeUpdate();
            ps.close();
            traccia("DEL", "UPDATE ctrl_regole SET abilita=0 WHERE idregole=" + getId_regola());
            RegolaOperativa ro = new RegolaOperativa();
            ro.setId_regole(getId_regola());
            // Runs in the same transaction, so a false result here also undoes the ctrl_regole
            // update.
            if (!ro.attivazione(false, 0)) return errore("Eliminazione Regole Operative non riuscita", "3.5");
        } catch (Exception e) {
            Funzioni.LogStackTrace(e);
            return errore("Eliminazione Regola non riuscita", "3.5");
        }
        Configurazioni.getIstanza().connessione.commit();
        return true;
    }

    /**
     * Stamps id_regola on each operative rule and inserts them in order without a transaction of
     * its own. It stops at the first failure, and the earlier inserts stay pending until the
     * caller rolls back.
     */
    private boolean inserisci_righe() {
        if (getInsieme_ro() == null) return true;
        Iterator i = getInsieme_ro().vettoreRegoleOperative.iterator();
        while (i.hasNext()) {
            RegolaOperativa ro = (RegolaOperativa) i.next();
            ro.setId_regole(getId_regola());
            if (!ro.inserisci(false)) return false;
        }
        return true;
    }

    /** Valore delle colonne di RegoleTableModel: Id Regola, Nome Regola, Totale. */
    Object getColValue(int col) {
        switch (col) {
            // String concatenation turns a null nome into the text "null".
            case 0: return "" + getId_regola();
            case 1: return "" + getNome();
            case 2: return "" + getTotale();
            default: return "";
        }
    }

    /**
     * Always returns false so callers can write return errore(...).
     */
    private boolean errore(String messaggio, String codice) {
        MyTrace.log.severe(messaggio);
        Configurazioni.getIstanza().connessione.rollback();
        Configurazioni.eccezione.gestisci(codice, null);
        return false;
    }
}
