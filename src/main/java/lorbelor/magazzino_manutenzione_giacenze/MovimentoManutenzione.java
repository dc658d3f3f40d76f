/*
 * Holds one maintenance stock movement, with quantity, unit cost, date, document, supplier and
 * plate. getColValue turns these fields into the text shown in each of six table columns. Column 0
 * is the date reformatted by fda.gira_data, 1–3 are quantity, document and supplier, 4 is the
 * plate, and 5 is unit cost multiplied by quantity.
 */
package lorbelor.magazzino_manutenzione_giacenze;

import java.math.BigDecimal;

import lorbelor.manutenzioni.Manutenzione;

import utils.Funzioni;
import utils.FunzioniDate;
import utils.Money;

public class MovimentoManutenzione {

    int id;
    int id_articolo;
    int quantita_spostata;
    int id_ddi;
    int id_ddu;
    /**
     * Starts at zero so column 5 can be computed even if no cost was ever set.
     */
    Money costo_di_acqisto = new Money(BigDecimal.ZERO);
    String data_movimento;
    String documento;
    String fornitore;
    String targa;
    Manutenzione manutenzione = new Manutenzione();
    FunzioniDate fda = new FunzioniDate();
    Funzioni f = new Funzioni();

    public Money getCosto_di_acqisto() {
        return costo_di_acqisto;
    }

    public void setCosto_di_acqisto(Money costo_di_acqisto) {
        this.costo_di_acqisto = costo_di_acqisto;
    }

    public String getData_movimento() {
        return data_movimento;
    }

    /**
     * Stores the movement date under the parameter name data_acquisto.
     */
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

    public int getId_ddi() {
        return id_ddi;
    }

    public void setId_ddi(int id_ddi) {
        this.id_ddi = id_ddi;
    }

    public int getId_ddu() {
        return id_ddu;
    }

    public void setId_ddu(int id_ddu) {
        this.id_ddu = id_ddu;
    }

    public int getQuantita_spostata() {
        return quantita_spostata;
    }

    public void setQuantita_spostata(int quantita_spostata) {
        this.quantita_spostata = quantita_spostata;
    }

    public String getDocumento() {
        return documento;
    }

    public void setDocumento(String documento) {
        this.documento = documento;
    }

    public String getFornitore() {
        return fornitore;
    }

    public void setFornitore(String fornitore) {
        this.fornitore = fornitore;
    }

    public String getTarga() {
        return targa;
    }

    public void setTarga(String targa) {
        this.targa = targa;
    }

    /**
     * Returns a String for every index. Indexes outside 0–5 give an empty string.
     */
    Object getColValue(int col) {
        String retVal = "";
        switch (col) {
            case 0:
                // The stored date string is passed through FunzioniDate.gira_data before display.
                retVal = fda.gira_data(this.getData_movimento());
                break;
            case 1:
                retVal = "" + this.getQuantita_spostata();
                break;
            case 2:
                // String concatenation turns a null document or supplier into the text "null".
                retVal = "" + this.getDocumento();
                break;
            case 3:
                retVal = "" + this.getFornitore();
                break;
            case 4:
                // Only the plate gets a placeholder: a null plate is shown as "/".
                if (this.getTarga() == null) {
                    retVal = "/";
                } else {
                    retVal = this.getTarga();
                }
                break;
            case 5:
                // The value is the Money result of times on the unit cost and quantity, turned to
                // text. For example, a cost of 2.50 with quantity 4 is shown as times(4) on 2.50.
                retVal = "" + (this.getCosto_di_acqisto()).times(this.getQuantita_spostata());
                break;
            default:
                retVal = "";
                break;
        }

        return retVal;

    }
}
