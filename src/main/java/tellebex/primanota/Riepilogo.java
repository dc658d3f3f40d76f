/*
 * Holds one summary line: a conto, its client/supplier code, the conto description, a VAT rate
 * code, and three Money amounts (dare, avere, imponibile). getColValue turns these into seven text
 * columns for RiepilogoTableModel, formatting the amounts through Funzioni.formattaNumero.
 */
package tellebex.primanota;

import java.math.BigDecimal;

import utils.Funzioni;
import utils.Money;

public class Riepilogo {
    
    private String conto;
    private String codice_cf;
    private String descrizione_conto;
    private String codice_aliquota;
    /**
     * Amounts start at zero, so an entry whose amount setters were never called still formats as a
     * number in columns 4 to 6.
     */
    private Money dare=new Money(BigDecimal.ZERO);
    private Money avere=new Money(BigDecimal.ZERO);
    private Money imponibile=new Money(BigDecimal.ZERO);
    /**
     * Formatting helper used only by getColValue, for the three amount columns.
     */
    private Funzioni f=new Funzioni();
    

    public String getCodice_aliquota() {
        return codice_aliquota;
    }

    public void setCodice_aliquota(String codice_aliquota) {
        this.codice_aliquota = codice_aliquota;
    }

    public String getCodice_cf() {
        return codice_cf;
    }

    public void setCodice_cf(String codice_cf) {
        this.codice_cf = codice_cf;
    }

    public String getConto() {
        return conto;
    }

    public void setConto(String conto) {
        this.conto = conto;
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

    public Money getImponibile() {
        return imponibile;
    }

    public void setImponibile(Money imponibile) {
        this.imponibile = imponibile;
    }

    public String getDescrizione_conto() {
        return descrizione_conto;
    }

    public void setDescrizione_conto(String descrizione_conto) {
        this.descrizione_conto = descrizione_conto;
    }
    
    
    /**
     * Always returns a String, even though the return type is Object, so table columns resolve to
     * String. The four text columns return null if their setter was never called;
     * RiepilogoTableModel.getColumnClass and RiepilogoTableRenderer both handle that null.
     */
    public Object getColValue(int col)
    {String retVal="";

          switch (col) {
              case 0: {
                   retVal=this.getConto();
                   break;
                }
             case 1: {
                   retVal=this.getCodice_cf();
                   break;
                }    

             case 2: {
                   retVal=this.getDescrizione_conto();
                   break;
                }
             case 3: {
                   retVal=this.getCodice_aliquota();
                   break;
                }    

             case 4: {
                   // The Money value is turned into text with its toString and then reformatted by
                   // formattaNumero. The result therefore depends on both methods.
                   retVal = f.formattaNumero(""+ this.getDare());
                   break;
                }    
             case 5: {
                   retVal = f.formattaNumero(""+ this.getAvere());
                   break;
                }    
             case 6: {
                   retVal = f.formattaNumero(""+ this.getImponibile());
                   break;
                }    
             // Any column outside 0–6 gives an empty string.
             default: retVal="";   


          }
          return retVal;
             

   }
}
