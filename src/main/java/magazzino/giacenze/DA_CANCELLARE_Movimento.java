/*
 * Data holder for one warehouse movement: ids, moved and in-transit quantities, purchase cost,
 * date, an analytic tag and a document label. Quantities and cost start at zero, while date, tag
 * and document stay null until set. getColValue turns the object into text cells for four table
 * columns.
 */
package magazzino.giacenze;

import java.math.BigDecimal;

import utils.Funzioni;
import utils.FunzioniDate;
import utils.Money;
import utils.Quantita;

public class DA_CANCELLARE_Movimento {

    int id,id_articolo,id_magazzino_kit,id_ddi,id_ddu,id_kit;
    Quantita q_spostata=new Quantita(BigDecimal.ZERO);
    Quantita q_in_transito=new Quantita(BigDecimal.ZERO);
    Money costo_di_acquisto=new Money(BigDecimal.ZERO);
    String data_movimento;
    String tag_analitica;
    String documento;

    /**
     * Date helper used by getColValue to format the movement date.
     */
    FunzioniDate fda=new FunzioniDate();
    Funzioni f=new Funzioni();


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
     * Stores the date text as given, for example the date of the credit note, invoice, DDT, order
     * or production picked by DA_CANCELLARE_InsiemeMovimenti.caricamento.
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

    public int getId_kit() {
        return id_kit;
    }

    public void setId_kit(int id_kit) {
        this.id_kit = id_kit;
    }

    public int getId_magazzino_kit() {
        return id_magazzino_kit;
    }

    public void setId_magazzino_kit(int id_magazzino_kit) {
        this.id_magazzino_kit = id_magazzino_kit;
    }

    public Quantita getQ_spostata() {
        return q_spostata;
    }

    public void setQ_spostata(Quantita q_spostata) {
        this.q_spostata = q_spostata;
    }



    public Quantita getQ_in_transito() {
        return q_in_transito;
    }

    public void setQ_in_transito(Quantita q_in_transito) {
        this.q_in_transito = q_in_transito;
    }

    public String getTag_analitica() {
        return tag_analitica;
    }

    public void setTag_analitica(String tag_analitica) {
        this.tag_analitica = tag_analitica;
    }

    public String getDocumento() {
        return documento;
    }

    public void setDocumento(String documento) {
        this.documento = documento;
    }

    /**
     * Package-private cell accessor: column 0 is the date passed through gira_data, 1 the
     * in-transit quantity, 2 the moved quantity, 3 the document label, and any other index gives
     * an empty string. Every value is concatenated into a String, so a null document becomes the
     * text "null".
     */
    Object getColValue(int col) {
        String retVal="";
        switch(col) {
            case 0: retVal=""+fda.gira_data(getData_movimento());break;

            case 1: retVal=""+getQ_in_transito();break;
            case 2: retVal=""+getQ_spostata();break;
            case 3: retVal=""+getDocumento();
                break;
            default: retVal="";break;

        }
        return retVal;
    }

}
