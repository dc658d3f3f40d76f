/*
 * Holds one employee row of anag_dipendenti together with its hourly cost records and writes them
 * with parameterized statements on the shared connection. inserisci, modifica and elimina run
 * their statements and then a sys_trace row, and stop with annulla, which rolls back, at the first
 * failure. With da_solo true they open and commit their own transaction; otherwise the caller owns
 * it. insieme_costi holds the costs to keep and insieme_costi_da_el those removed;
 * seleziona_dettagli reloads the first and empties the second.
 */
package anagrafiche.dipendenti;

import tellebex.MyDesktopWindow;
import tellebex.cap.CAP;
import tellebex.configurazioni.Configurazioni;
import tellebex.ore_costo_personale.InsiemeOreCosto;
import tellebex.ore_costo_personale.OreCostoPersonale;

import java.sql.PreparedStatement;
import java.util.ArrayList;

import utils.Funzioni;
import utils.MyTrace;

/**
 * Dipendente (tabella anag_dipendenti) con i suoi costi orari (ore_costo_personale).
 */
public class AnagDipendenti {

    /**
     * Stays 0 until inserisci reads the new key back through id_inserito.
     */
    private int idAnag_dipendenti;
    private String nome = "";
    private String cognome = "";
    private String indirizzo = "";
    private int id_cap;
    private String localita = "";
    private String email = "";
    private String cf = "";
    private String telefono = "";
    private String fax = "";
    private String note = "";
    /**
     * Filled by seleziona_dettagli from id_cap; the write statements use only id_cap.
     */
    private CAP cap;
    private InsiemeOreCosto insieme_costi = new InsiemeOreCosto();
    /**
     * Costs taken off the employee; salva_costi deletes the saved ones and then starts a new empty
     * set.
     */
    private InsiemeOreCosto insieme_costi_da_el = new InsiemeOreCosto();

    public int getIdAnag_dipendenti() { return idAnag_dipendenti; }
    public void setIdAnag_dipendenti(int idAnag_dipendenti) { this.idAnag_dipendenti = idAnag_dipendenti; }
    public String getNome() { return nome; }
    public void setNome(String nome) { this.nome = nome; }
    public String getCognome() { return cognome; }
    public void setCognome(String cognome) { this.cognome = cognome; }
    public String getIndirizzo() { return indirizzo; }
    public void setIndirizzo(String indirizzo) { this.indirizzo = indirizzo; }
    public int getId_cap() { return id_cap; }
    public void setId_cap(int id_cap) { this.id_cap = id_cap; }
    public String getLocalita() { return localita; }
    public void setLocalita(String localita) { this.localita = localita; }
    public String getEmail() { return email; }
    public void setEmail(String email) { this.email = email; }
    public String getCf() { return cf; }
    public void setCf(String cf) { this.cf = cf; }
    public String getTelefono() { return telefono; }
    public void setTelefono(String telefono) { this.telefono = telefono; }
    public String getFax() { return fax; }
    public void setFax(String fax) { this.fax = fax; }
    public String getNote() { return note; }
    public void setNote(String note) { this.note = note; }
    public CAP getCap() { return cap; }
    public void setCap(CAP cap) { this.cap = cap; }
    public InsiemeOreCosto getInsieme_costi() { return insieme_costi; }
    public void setInsieme_costi(InsiemeOreCosto insieme_costi) { this.insieme_costi = insieme_costi; }
    public InsiemeOreCosto getInsieme_costi_da_el() { return insieme_costi_da_el; }

    /** Esegue l'istruzione con i valori dati come parametri. */
    private boolean esegui(String sql, Object... valori) {
        if (Configurazioni.modalitàConsultazioneAttiva) {
            return false;
        }
        try {
            PreparedStatement ps = Configurazioni.getIstanza().connessione.connssl.prepareStatement(sql);
            for (int i = 0; i < valori.length; i++) {
                ps.setObject(i + 1, valori[i]);
            }
            ps.executeUpdate();
            ps.close();
            return true;
        } catch (Exception e) {
            MyTrace.log.severe("Errore SQL su anag_dipendenti: " + e);
            return false;
        }
    }

    /**
     * Records the operator, the table, the current employee id and the SQL text with its
     * placeholders, not the bound values.
     */
    private boolean traccia(String azione, String query) {
        return esegui("INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query) VALUES(?,?,?,NOW(),?,?)",
                MyDesktopWindow.profilo.id, "anag_dipendenti", getIdAnag_dipendenti(), azione, query);
    }

    /**
     * Always returns false so callers can return its result directly. The rollback runs even when
     * da_solo is false, so it also undoes the caller's open transaction.
     */
    private boolean annulla(String messaggio, String codice) {
        MyTrace.log.severe(messaggio);
        Configurazioni.eccezione.gestisci(codice, null);
        Configurazioni.getIstanza().connessione.rollback();
        return false;
    }

    /**
     * The order must match the column lists of both the INSERT and the UPDATE; modifica appends
     * the id for its WHERE.
     */
    private Object[] valori() {
        return new Object[]{getNome(), getCognome(), getIndirizzo(), getId_cap(), getLocalita(),
            getEmail(), getCf(), getTelefono(), getFax(), getNote()};
    }

    /** Salva i costi orari dell'insieme (nuovi o modificati) e cancella quelli tolti. */
    private boolean salva_costi() {
        for (OreCostoPersonale oc : new ArrayList<OreCostoPersonale>(insieme_costi_da_el.vettoreOreCosto)) {
            // A cost with id 0 was never saved, so there is nothing to delete; the first failed
            // delete stops the save.
            if (oc.getId_ore_costo() != 0 && !oc.elimina(false)) {
                return false;
            }
        }
        insieme_costi_da_el = new InsiemeOreCosto();
        if (insieme_costi != null) {
            for (OreCostoPersonale oc : insieme_costi.vettoreOreCosto) {
                // The employee id is set on every cost because, after an insertion, it only exists
                // from this point. Id 0 means insert, any other id means update.
                oc.setId_anag_dipendenti(getIdAnag_dipendenti());
                boolean r = oc.getId_ore_costo() == 0 ? oc.inserisci(false) : oc.modifica(false);
                if (!r) {
                    return false;
                }
            }
        }
        return true;
    }

    public boolean inserisci(boolean da_solo) {
        if (da_solo) {
            Configurazioni.getIstanza().connessione.start_transaction();
        }
        String q = "INSERT INTO anag_dipendenti(nome,cognome,indirizzo,id_cap,localita_selezionata,email,cf,telefono,fax,note) "
                + "VALUES(?,?,?,?,?,?,?,?,?,?)";
        if (!esegui(q, valori())) {
            return annulla("Inserimento Dipendente non riuscito", "2.2");
        }
        // The id must be read before salva_costi and traccia, which both use it.
        setIdAnag_dipendenti(Configurazioni.getIstanza().connessione.id_inserito("anag_dipendenti"));
        if (!salva_costi()) {
            return annulla("Inserimento costi Dipendente non riuscito", "2.2");
        }
        if (!traccia("INS", q)) {
            return annulla("Inserimento Dipendente non riuscito per trace", "2.3");
        }
        if (da_solo) {
            Configurazioni.getIstanza().connessione.commit();
        }
        return true;
    }

    public boolean modifica(boolean da_solo) {
        if (da_solo) {
            Configurazioni.getIstanza().connessione.start_transaction();
        }
        String q = "UPDATE anag_dipendenti SET nome=?,cognome=?,indirizzo=?,id_cap=?,localita_selezionata=?,email=?,cf=?,telefono=?,fax=?,note=? "
                + "WHERE idAnag_dipendenti=?";
        Object[] v = valori();
        // The ten field values plus the id give eleven parameters, matching the eleven
        // placeholders.
        Object[] p = new Object[v.length + 1];
        System.arraycopy(v, 0, p, 0, v.length);
        p[v.length] = getIdAnag_dipendenti();
        if (!esegui(q, p)) {
            return annulla("Modifica Dipendente non riuscita", "3.2");
        }
        if (!salva_costi()) {
            return annulla("Modifica costi Dipendente non riuscita", "3.2");
        }
        if (!traccia("MOD", q)) {
            return annulla("Modifica Dipendente non riuscita per trace", "3.3");
        }
        if (da_solo) {
            Configurazioni.getIstanza().connessione.commit();
        }
        return true;
    }

    public boolean elimina(boolean da_solo) {
        if (da_solo) {
            Configurazioni.getIstanza().connessione.start_transaction();
        }
        // Cost rows go before the employee row; each delete that fails rolls back.
        if (!esegui("DELETE FROM ore_costo_personale WHERE id_anag_dipendenti=?", getIdAnag_dipendenti())) {
            return annulla("Eliminazione costi Dipendente non riuscita", "3.5");
        }
        String q = "DELETE FROM anag_dipendenti WHERE idAnag_dipendenti=?";
        if (!esegui(q, getIdAnag_dipendenti())) {
            return annulla("Eliminazione Dipendente non riuscita", "3.5");
        }
        if (!traccia("DEL", q)) {
            return annulla("Eliminazione Dipendente non riuscita per trace", "3.6");
        }
        if (da_solo) {
            Configurazioni.getIstanza().connessione.commit();
        }
        return true;
    }

    /** Carica il CAP e i costi orari del dipendente. */
    public void seleziona_dettagli() {
        try {
            CAP c = new CAP();
            c.setId(getId_cap());
            c.seleziona();
            setCap(c);
            insieme_costi = new InsiemeOreCosto();
            insieme_costi.caricamento(" WHERE ore_costo_personale.id_anag_dipendenti=" + getIdAnag_dipendenti() + " ",
                    " ORDER BY data_da ");
            insieme_costi_da_el = new InsiemeOreCosto();
        } catch (Exception e) {
            MyTrace.log.severe("ECCEZIONE su AnagDipendenti.seleziona_dettagli() ECCEZIONE:[" + e + "]");
            Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
        }
    }

    /**
     * Column 0 joins surname and name with a space. Columns 1 and 2 use string concatenation,
     * which turns a null into the text "null". Other columns are empty.
     */
    Object getColValue(int col) {
        switch (col) {
            case 0: return getCognome() + " " + getNome();
            case 1: return "" + getCf();
            case 2: return "" + getTelefono();
            default: return "";
        }
    }
}
