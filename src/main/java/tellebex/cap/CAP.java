/*
 * Holds one row of the cap table and loads it through the shared connection in Configurazioni.
 * seleziona fills the fields of the row whose id was set beforehand. seleziona_tutti instead
 * gathers every locality of a postal code into array_descrizione. getColValue exposes the row as
 * table columns for the lookup window. Both loaders pass failures to MyTrace, Funzioni and
 * Configurazioni.eccezione with code "4.1" instead of throwing.
 */
package tellebex.cap;

import tellebex.configurazioni.Configurazioni;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Vector;

import utils.Funzioni;
import utils.MyTrace;

/**
 * Riga della tabella cap: un codice postale con una sua localita' (descrizione). Lo stesso codice
 * puo' avere piu' localita', ognuna con il suo id_cap: seleziona_tutti le raccoglie in
 * array_descrizione; descrizione_sel e' la localita' scelta dal chiamante.
 */
public class CAP {

    private int id;
    private String cap;
    private String cd_nazione;
    private String cd_provincia;
    private String descrizione;
    private String descrizione_sel;
    /**
     * Selection flag shown by getColValue as column 0; it starts false and nothing here sets it
     * from the database.
     */
    private boolean sel = false;
    /**
     * seleziona_tutti replaces this Vector with a new one on every call, so a reference obtained
     * earlier from getArray_descrizione keeps the old list.
     */
    private Vector<String> array_descrizione = new Vector<String>();

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getCap() { return cap; }
    public void setCap(String cap) { this.cap = cap; }
    public void setCd_nazione(String cd_nazione) { this.cd_nazione = cd_nazione; }
    public String getCd_provincia() { return cd_provincia; }
    public void setCd_provincia(String cd_provincia) { this.cd_provincia = cd_provincia; }
    public String getDescrizione() { return descrizione; }
    public void setDescrizione(String descrizione) { this.descrizione = descrizione; }
    public String getDescrizione_sel() { return descrizione_sel; }
    public void setDescrizione_sel(String descrizione_sel) { this.descrizione_sel = descrizione_sel; }
    public void setSel(boolean sel) { this.sel = sel; }
    public Vector<String> getArray_descrizione() { return array_descrizione; }

    /** Carica il record con l'id impostato. */
    public void seleziona() {
        try {
            PreparedStatement ps = Configurazioni.getIstanza().connessione.connssl.prepareStatement(
                    "SELECT * FROM cap WHERE id_cap=?");
            // The id must be set with setId first. With no matching row the loop never runs and
            // every field keeps its previous value.
            ps.setInt(1, getId());
            ResultSet res = ps.executeQuery();
            // If more than one row matched, the values of the last row read would remain.
            while (res.next()) {
                setCap(res.getString("cap"));
                setCd_nazione(res.getString("cd_nazione"));
                setCd_provincia(res.getString("cd_provincia"));
                setDescrizione(res.getString("descrizione"));
            }
            res.close();
            ps.close();
        } catch (Exception e) {
            MyTrace.log.severe("Seleziona CAP non riuscito");
            Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
            Configurazioni.eccezione.gestisci("4.1", null);
        }
    }

    /**
     * Raccoglie in array_descrizione tutte le localita' del codice dato e ne prende la provincia;
     * id e descrizione_sel restano come sono.
     */
    public void seleziona_tutti(String codice) {
        // The list is emptied before the query, so a failed query leaves an empty list rather than
        // the localities of the previous code.
        array_descrizione = new Vector<String>();
        // The code is stored even when no row matches it.
        setCap(codice);
        try {
            PreparedStatement ps = Configurazioni.getIstanza().connessione.connssl.prepareStatement(
                    "SELECT * FROM cap WHERE cap=? ORDER BY descrizione");
            ps.setString(1, codice);
            ResultSet res = ps.executeQuery();
            while (res.next()) {
                array_descrizione.add(res.getString("descrizione"));
                // Province and nation are overwritten on each row, so those of the alphabetically
                // last locality remain; for one code they are normally the same.
                setCd_provincia(res.getString("cd_provincia"));
                setCd_nazione(res.getString("cd_nazione"));
            }
            res.close();
            ps.close();
        } catch (Exception e) {
            MyTrace.log.severe("Seleziona localita' del CAP " + codice + " non riuscito");
            Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
            Configurazioni.eccezione.gestisci("4.1", null);
        }
    }

    /** Colonne di CapTableModel: scelta, CAP, localita', provincia. */
    public Object getColValue(int col) {
        // Column 0 is a Boolean for a check box. Any index outside 0..3 yields an empty string
        // instead of an exception.
        switch (col) {
            case 0: return Boolean.valueOf(sel);
            case 1: return getCap();
            case 2: return getDescrizione();
            case 3: return getCd_provincia();
            default: return "";
        }
    }

    @Override
    public String toString() { return cap == null ? "" : cap; }
}
