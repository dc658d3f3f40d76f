/*
 * Holds one row of ctrl_centri_di_responsabilita with its redistribution rules and persists it
 * through prepared statements on the shared connection. inserisci and modifica write the centre
 * and a sys_trace row, then the rules through salva_ribaltamento. elimina only sets attivo to 0
 * and deactivates the loaded rules. Any exception or failed rule ends in errore, which rolls back;
 * da_solo decides whether inserisci and modifica open and commit their own transaction, while
 * elimina always does. seleziona loads the centre, and seleziona_dettagli loads its active rules
 * and empties insieme_rr_da_el, which modifica later deletes.
 */
package controlling.centri_di_responsabilita;

import controlling.ribaltamento.InsiemeRegoleRibaltamento;
import controlling.ribaltamento.RegolaRibaltamento;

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
 * Centro di responsabilita' (tabella ctrl_centri_di_responsabilita), operativo o non operativo; un
 * centro non operativo ribalta i suoi importi sui centri operativi con le regole di ribaltamento.
 */
public class CentroDiResponsabilita {

    /**
     * 0 until inserisci reads the generated key.
     */
    private int idcentri_di_responsabilita;
    private String centro_di_responsabilita;
    private String tipo;
    private int id_centro_padre;
    private int livello;
    private int padre;
    /**
     * Not read by seleziona; getColValue shows it, and an empty text when it is null.
     */
    private String cdr_padre;
    /**
     * elimina sets it to 0 instead of deleting the row.
     */
    private int attivo;
    private InsiemeRegoleRibaltamento insieme_regole_ribaltamento = new InsiemeRegoleRibaltamento();
    /**
     * Rules to delete on the next modifica.
     */
    private InsiemeRegoleRibaltamento insieme_rr_da_el = new InsiemeRegoleRibaltamento();

    public int getIdcentri_di_responsabilita() { return idcentri_di_responsabilita; }
    public void setIdcentri_di_responsabilita(int id) { this.idcentri_di_responsabilita = id; }
    public String getCentro_di_responsabilita() { return centro_di_responsabilita; }
    public void setCentro_di_responsabilita(String c) { this.centro_di_responsabilita = c; }
    public String getTipo() { return tipo; }
    public void setTipo(String tipo) { this.tipo = tipo; }
    public int getId_centro_padre() { return id_centro_padre; }
    public void setId_centro_padre(int id_centro_padre) { this.id_centro_padre = id_centro_padre; }
    public int getLivello() { return livello; }
    public void setLivello(int livello) { this.livello = livello; }
    public int getPadre() { return padre; }
    public void setPadre(int padre) { this.padre = padre; }
    public String getCdr_padre() { return cdr_padre; }
    public void setCdr_padre(String cdr_padre) { this.cdr_padre = cdr_padre; }
    public int getAttivo() { return attivo; }
    public void setAttivo(int attivo) { this.attivo = attivo; }
    public InsiemeRegoleRibaltamento getInsieme_regole_ribaltamento() { return insieme_regole_ribaltamento; }
    public void setInsieme_regole_ribaltamento(InsiemeRegoleRibaltamento i) { this.insieme_regole_ribaltamento = i; }
    public InsiemeRegoleRibaltamento getInsieme_rr_da_el() { return insieme_rr_da_el; }
    public void setInsieme_rr_da_el(InsiemeRegoleRibaltamento i) { this.insieme_rr_da_el = i; }

    /**
     * Every statement asks for generated keys, so inserisci can read the new id from the same
     * helper. Values bind in order to 1-based placeholders.
     */
    private static PreparedStatement prepara(String sql, Object... valori) throws SQLException {
        PreparedStatement ps = Configurazioni.getIstanza().connessione.connssl.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS);
        for (int i = 0; i < valori.length; i++) ps.setObject(i + 1, valori[i]);
        return ps;
    }

    /**
     * Throws instead of returning false, so a failed trace reaches the caller's catch and rolls
     * back the whole operation.
     */
    private void traccia(String azione, String query) throws SQLException {
        PreparedStatement ps = prepara("INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query) VALUES (?,'ctrl_centri_di_responsabilita',?,NOW(),?,?)",
                MyDesktopWindow.profilo.id, getIdcentri_di_responsabilita(), azione, query);
        ps.executeUpdate();
        ps.close();
    }

    /** Carica il centro che soddisfa where (es. " WHERE centro_di_responsabilita='X'"). */
    public void seleziona(String where) {
        // The where text is appended as given. If several rows match, the last one's values
        // remain; if none match, the fields are unchanged. On error the code 4.1 is reported, with
        // no rollback.
        try {
            PreparedStatement ps = prepara("SELECT ctrl_centri_di_responsabilita.* FROM ctrl_centri_di_responsabilita " + where);
            ResultSet res = ps.executeQuery();
            while (res.next()) {
                setIdcentri_di_responsabilita(res.getInt("idcentri_di_responsabilita"));
                setCentro_di_responsabilita(res.getString("centro_di_responsabilita"));
                setTipo(res.getString("tipo"));
                setId_centro_padre(res.getInt("id_centro_padre"));
                setLivello(res.getInt("livello"));
                setPadre(res.getInt("padre"));
                setAttivo(res.getInt("attivo"));
            }
            res.close();
            ps.close();
        } catch (Exception e) {
            MyTrace.log.severe("Seleziona Centro di Responsabilita non riuscito");
            Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
            Configurazioni.eccezione.gestisci("4.1", null);
        }
    }

    /** Carica le regole di ribaltamento del centro (centro non operativo che ribalta sugli operativi). */
    public void seleziona_dettagli() {
        // Uses the current id, so the centre must be loaded first; only rules with attivo=1 are
        // read.
        setInsieme_regole_ribaltamento(new InsiemeRegoleRibaltamento());
        getInsieme_regole_ribaltamento().caricamento(" WHERE ctrl_ribaltamento.id_cdr_non_operativo=" + getIdcentri_di_responsabilita() + " AND ctrl_ribaltamento.attivo=1 ", "");
        setInsieme_rr_da_el(new InsiemeRegoleRibaltamento());
    }

    public boolean inserisci(boolean da_solo) {
        if (da_solo) Configurazioni.getIstanza().connessione.start_transaction();
        try {
            // The centre row goes first, because the rules saved afterwards need the generated id.
            PreparedStatement ps = prepara("INSERT INTO ctrl_centri_di_responsabilita(centro_di_responsabilita,tipo,id_centro_padre,livello,padre,attivo) VALUES (?,?,?,?,?,?)",
                    getCentro_di_responsabilita(), getTipo(), getId_centro_padre(), getLivello(), getPadre(), getAttivo());
            ps.executeUpdate();
            ResultSet k = ps.getGeneratedKeys();
            if (k.next()) setIdcentri_di_responsabilita(k.getInt(1));
            k.close();
            ps.close();
            // The trace text is built with the values inlined, unlike the parameterized statement
            // above it.
            traccia("INS", "INSERT INTO ctrl_centri_di_responsabilita(centro_di_responsabilita,tipo,id_centro_padre,livello,padre,attivo) VALUES ('"
                    + getCentro_di_responsabilita() + "','" + getTipo() + "'," + getId_centro_padre() + "," + getLivello() + "," + getPadre() + "," + getAttivo() + ")");
            if (!salva_ribaltamento()) return errore("Inserimento Regole di Ribaltamento non riuscito", "2.2");
        } catch (Exception e) {
            Funzioni.LogStackTrace(e);
            return errore("Inserimento Centro di Responsabilita non riuscito", "2.2");
        }
        if (da_solo) Configurazioni.getIstanza().connessione.commit();
        return true;
    }

    public boolean modifica(boolean da_solo) {
        if (da_solo) Configurazioni.getIstanza().connessione.start_transaction();
        try {
            PreparedStatement ps = prepara("UPDATE ctrl_centri_di_responsabilita SET centro_di_responsabilita=?, tipo=?, id_centro_padre=?, livello=?, padre=? WHERE idcentri_di_responsabilita=?",
                    getCentro_di_responsabilita(), getTipo(), getId_centro_padre(), getLivello(), getPadre(), getIdcentri_di_responsabilita());
            ps.executeUpdate();
            ps.close();
            traccia("MOD", "UPDATE ctrl_centri_di_responsabilita SET centro_di_responsabilita='" + getCentro_di_responsabilita() + "', tipo='" + getTipo()
                    + "', id_centro_padre=" + getId_centro_padre() + ", livello=" + getLivello() + " WHERE idcentri_di_responsabilita=" + getIdcentri_di_responsabilita());
            // Removed rules are deleted before the remaining ones are saved; the first failed
            // delete rolls everything back.
            for (Iterator i = getInsieme_rr_da_el().vettoreRegole.iterator(); i.hasNext();) {
                if (!((RegolaRibaltamento) i.next()).elimina(false)) return errore("Eliminazione Regole di Ribaltamento non riuscita", "3.2");
            }
            if (!salva_ribaltamento()) return errore("Modifica Regole di Ribaltamento non riuscita", "3.2");
        } catch (Exception e) {
            Funzioni.LogStackTrace(e);
            return errore("Modifica Centro di Responsabilita non riuscita", "3.2");
        }
        if (da_solo) Configurazioni.getIstanza().connessione.commit();
        return true;
    }

    /** Disattiva il centro (attivo=0) e le sue regole di ribaltamento. */
    public boolean elimina() {
        // Always runs in its own transaction. Only rules already in insieme_regole_ribaltamento
        // are deactivated, so they are handled only if seleziona_dettagli ran.
        Configurazioni.getIstanza().connessione.start_transaction();
        try {
            PreparedStatement ps = prepara("UPDATE ctrl_centri_di_responsabilita SET attivo=0 WHERE idcentri_di_responsabilita=?", getIdcentri_di_responsabilita());
            ps.executeUpdate();
            ps.close();
            traccia("DEL", "UPDATE ctrl_centri_di_responsabilita SET attivo=0 WHERE idcentri_di_responsabilita=" + getIdcentri_di_responsabilita());
            for (Iterator i = getInsieme_regole_ribaltamento().vettoreRegole.iterator(); i.hasNext();) {
                if (!((RegolaRibaltamento) i.next()).attivazione(false, 0)) return errore("Eliminazione Regole di Ribaltamento non riuscita", "3.5");
            }
        } catch (Exception e) {
            Funzioni.LogStackTrace(e);
            return errore("Eliminazione Centro di Responsabilita non riuscita", "3.5");
        }
        Configurazioni.getIstanza().connessione.commit();
        return true;
    }

    /**
     * Gives each rule this centre's id as its non-operating centre, inserts rules with id 0 and
     * updates the others, and returns false at the first failure.
     */
    private boolean salva_ribaltamento() {
        for (Iterator i = getInsieme_regole_ribaltamento().vettoreRegole.iterator(); i.hasNext();) {
            RegolaRibaltamento rr = (RegolaRibaltamento) i.next();
            rr.setId_cdr_non_operativo(getIdcentri_di_responsabilita());
            if (!(rr.getIdRibaltamento() == 0 ? rr.inserisci(false) : rr.modifica(false))) return false;
        }
        return true;
    }

    /**
     * Logs, rolls back the shared connection and then reports the code; it always returns false so
     * callers can return it.
     */
    private boolean errore(String messaggio, String codice) {
        MyTrace.log.severe(messaggio);
        Configurazioni.getIstanza().connessione.rollback();
        Configurazioni.eccezione.gestisci(codice, null);
        return false;
    }

    /** Colonne di CentriDiResponsabilitaTableModel: centro, tipo, padre. */
    Object getColValue(int col) {
        switch (col) {
            case 0: return "" + getCentro_di_responsabilita();
            case 1: return "" + getTipo();
            case 2: return getCdr_padre() == null ? "" : getCdr_padre();
            default: return "";
        }
    }
}
