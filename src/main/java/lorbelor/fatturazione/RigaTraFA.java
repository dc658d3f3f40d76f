/*
 * Holds one row built by InsiemeRigheTraFA.caricamento: ids and importo of a fatture_attive_righe
 * row, plus comma-joined lists gathered by GROUP_CONCAT. The getArray_ methods split those strings
 * through Funzioni on every call, and the count methods split them again. As a result, arrays and
 * counts reflect the string as it is at the time of the call.
 */
package lorbelor.fatturazione;

import java.math.BigDecimal;

import utils.Funzioni;
import utils.Money;

public class RigaTraFA {
    int id_fa_righe;//selezionata dal sql
    int id_riga_ov;//selezionata dal sql
    int id_ordine;//selezionata dal sql
    
    /**
     * Starts at zero, so a row that was never loaded still has an amount.
     */
    Money importo_riga = new Money(BigDecimal.ZERO);//selezionata dal sql
    /**
     * The list fields default to "", but caricamento overwrites them with null when GROUP_CONCAT
     * found no values.
     */
    String viaggi="";//selezionata dal sql
    String km_percorsi="";//selezionata dal sql
    String id_cdr="";//selezionata dal sql
    String id_macchine="";//selezionata dal sql
    String vettori="";//selezionata dal sql
    String date_viaggi="";//selezionata dal sql
    String targhe="";//selezionata dal sql
    String data_emissione_fattura="0000-00-00";
    /**
     * Used only to split the list strings into arrays.
     */
    Funzioni f = new Funzioni();

    public String getDate_viaggi() {
        return date_viaggi;
    }

    public void setDate_viaggi(String date_viaggi) {
        this.date_viaggi = date_viaggi;
    }

    public String getTarghe() {
        return targhe;
    }

    public void setTarghe(String targhe) {
        this.targhe = targhe;
    }
  

    /**
     * Each call parses the string again, so callers that need several elements should keep the
     * returned array rather than call this repeatedly.
     */
    public int[] getArray_viaggi() {
        return f.converti_string_csv_to_arrayint(getViaggi());
    }
    /**
     * Equals the length of the parsed array. It can differ from getQuanti_km, because GROUP_CONCAT
     * leaves out NULL km values.
     */
    public int getQuanti_viaggi() {
        return getArray_viaggi().length;
    }
    public int[] getArray_km() {
        return f.converti_string_csv_to_arrayint(getKm_percorsi());
    }
    public int getQuanti_km() {
        return getArray_km().length;
    }
    public int[] getArray_macchine() {
        return f.converti_string_csv_to_arrayint(getId_macchine());
    }
    public int getQuante_macchine() {
        return getArray_macchine().length;
    }
    public int[] getArray_cdr() {
        return f.converti_string_csv_to_arrayint(getId_cdr());
    }
    /**
     * Dates and targhe are split into strings, unlike the id and km lists, which are parsed as
     * ints.
     */
    public String[] getArray_date() {
        return f.converti_string_csv_to_arrayString(getDate_viaggi());
    }
    public String[] getArray_targhe() {
        return f.converti_string_csv_to_arrayString(getTarghe());
    }

    public int getId_fa_righe() {
        return id_fa_righe;
    }

    public void setId_fa_righe(int id_fa_righe) {
        this.id_fa_righe = id_fa_righe;
    }

    public Money getImporto_riga() {
        return importo_riga;
    }

    public void setImporto_riga(Money importo_riga) {
        this.importo_riga = importo_riga;
    }

    public int getId_riga_ov() {
        return id_riga_ov;
    }

    public void setId_riga_ov(int id_riga_ov) {
        this.id_riga_ov = id_riga_ov;
    }

    public int getId_ordine() {
        return id_ordine;
    }

    public void setId_ordine(int id_ordine) {
        this.id_ordine = id_ordine;
    }

    public String getViaggi() {
        return viaggi;
    }

    public void setViaggi(String viaggi) {
        this.viaggi = viaggi;
    }

    public String getKm_percorsi() {
        return km_percorsi;
    }

    public void setKm_percorsi(String km_percorsi) {
        this.km_percorsi = km_percorsi;
    }

    public String getId_cdr() {
        return id_cdr;
    }

    public void setId_cdr(String id_cdr) {
        this.id_cdr = id_cdr;
    }

    public String getId_macchine() {
        return id_macchine;
    }

    public void setId_macchine(String id_macchine) {
        this.id_macchine = id_macchine;
    }

    public String getVettori() {
        return vettori;
    }

    public void setVettori(String vettori) {
        this.vettori = vettori;
    }

    /**
     * caricamento does not set this field, so it keeps its initial value unless a caller sets it.
     */
    public String getData_emissione_fattura() {
        return data_emissione_fattura;
    }

    public void setData_emissione_fattura(String data_emissione_fattura) {
        this.data_emissione_fattura = data_emissione_fattura;
    }

   
 
}
