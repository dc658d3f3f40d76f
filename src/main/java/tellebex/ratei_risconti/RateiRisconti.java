/*
 * Holds one row loaded by InsiemeRateiRisconti and renders its six table columns as text for
 * RateiRiscontiTableModel.
 */
package tellebex.ratei_risconti;

import utils.Funzioni;
import utils.FunzioniDate;

public class RateiRisconti {

    String data_reg;
    String data_doc;
    String num_doc;
    String anno;
    String codice_conto;
    String descrizione;
    /**
     * Holds whatever amount the loader set: the part outside the year from caricamento, the
     * in-year part from caricamento2.
     */
    double importo_competenza;
    int segno;
    Funzioni f;
    FunzioniDate fda = new FunzioniDate();

    public RateiRisconti() {
        f = new Funzioni();

    }

    public String getAnno() {
        return anno;
    }

    public void setAnno(String anno) {
        this.anno = anno;
    }

    public String getCodice_conto() {
        return codice_conto;
    }

    public void setCodice_conto(String codice_conto) {
        this.codice_conto = codice_conto;
    }

    public String getData_reg() {
        return data_reg;
    }

    public void setData_reg(String data_reg) {
        this.data_reg = data_reg;
    }

    public String getDescrizione() {
        return descrizione;
    }

    public void setDescrizione(String descrizione) {
        this.descrizione = descrizione;
    }

    public double getImporto_competenza() {
        return importo_competenza;
    }

    public void setImporto_competenza(double importo_competenza) {
        this.importo_competenza = importo_competenza;
    }

    public String getNum_doc() {
        return num_doc;
    }

    public void setNum_doc(String num_doc) {
        this.num_doc = num_doc;
    }

    public int getSegno() {
        return segno;
    }

    public void setSegno(int segno) {
        this.segno = segno;
    }

    public String getData_doc() {
        return data_doc;
    }

    public void setData_doc(String data_doc) {
        this.data_doc = data_doc;
    }

    /**
     * Columns 0 to 5 match the table headers; column 4 shows the amount only for segno 1 and
     * column 5 only for segno 2, so each row fills one of Dare or Avere.
     */
    Object getColValue (int col) {
        String retVal="";
        switch (col) {
            // Concatenating with "" turns a null field into the text "null".
            case 0: retVal = "" + getCodice_conto(); break;
            case 1: retVal = "" + getDescrizione(); break;            
            case 2: retVal = "" + fda.gira_data(getData_doc()); break;
            case 3: {
                // The number is shown as num_doc/anno, with anno being the document year, unless
                // it is empty or the literal text "null".
                if (!getNum_doc().equals("") && !getNum_doc().equals("null"))
                    retVal = "" + getNum_doc()+"/"+getAnno();
                 break;
            }
            case 4:{
                if(getSegno() == 1){
                    if(getImporto_competenza() < 0)
                        setImporto_competenza(-(getImporto_competenza()));
                    retVal = ""+f.formattaNumero(""+getImporto_competenza());
                }
            break;
            }
            case 5:{
                if(getSegno() == 2){
                    if(getImporto_competenza() < 0)
                        setImporto_competenza(-(getImporto_competenza()));
                     retVal = ""+f.formattaNumero(""+ getImporto_competenza());
                }
            break;
            }
            default: retVal = "";
        }
        return retVal;
    }
}
