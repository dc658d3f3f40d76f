/*
 * Holds one account line of a closing balance sheet: code, description and dare and avere amounts,
 * the amounts starting at zero. getColValue turns a column index into display text for
 * StatoPatrimonialeChiusuraTableModel. Columns 0 and 1 are shown as they are, columns 2 and 3 are
 * passed through Funzioni.formattaNumero, and any other index gives an empty string.
 */
package tellebex.andamento_e_bilancio;

import java.math.BigDecimal;

import utils.Funzioni;
import utils.FunzioniDate;
import utils.Money;

public class StatoPatrimonialeChiusura 
{
    String cdconto;
    String descrizione_conto;
    Money dare = new Money(BigDecimal.ZERO);
    Money avere = new Money(BigDecimal.ZERO);
    Funzioni f = new Funzioni();
    FunzioniDate fda = new FunzioniDate();

    public String getCdConto() {
        return cdconto;
    }

    public void setCdConto(String conto) {
        this.cdconto = conto;
    }

    public Money getAvere() {
        return avere;
    }

    public void setAvere(Money avere) {
        this.avere = avere;
    }

    public Money getDare() {
        return dare;
    }

    public void setDare(Money dare) {
        this.dare = dare;
    }

    public String getDescrizione_conto() {
        return descrizione_conto;
    }

    public void setDescrizione_conto(String descrizione_conto) {
        this.descrizione_conto = descrizione_conto;
    }

    /**
     * Always returns a String. A null code or description becomes the text "null" through
     * concatenation.
     */
    Object getColValue(int col) {
        String retVal = "";
        switch (col) {
            case 0: retVal = "" + getCdConto(); break;
            case 1: retVal = "" + getDescrizione_conto(); break;
            case 2: retVal = "" + f.formattaNumero("" + getDare()) ; break;
            case 3: retVal = "" + f.formattaNumero("" + getAvere()) ; break;
            default: retVal = "";
        }
        return retVal;
    }   
}
