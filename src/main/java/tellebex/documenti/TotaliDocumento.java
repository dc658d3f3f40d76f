/*
 * Holds one summary row of a document's totals: a VAT rate with its taxable amount, tax and amount
 * due. It renders that row as text for TotaliDocumentoTableModel. All money fields start at zero
 * and the rate at an empty Aliquota.
 */
package tellebex.documenti;

import tellebex.iva.Aliquota;

import java.math.BigDecimal;

import utils.Funzioni;
import utils.Money;

public class TotaliDocumento {

    private Aliquota aliquota = new Aliquota();
    private Money imponibile = new Money(BigDecimal.ZERO);
    private Money impsta = new Money(BigDecimal.ZERO);
    private Money totale_a_pagare = new Money(BigDecimal.ZERO);
    private Funzioni f = new Funzioni();

    public Money getImponibile() {
        return imponibile;
    }

    public void setImponibile(Money imponibile) {
        this.imponibile = imponibile;
    }

    public Money getImpsta() {
        return impsta;
    }

    public void setImpsta(Money impsta) {
        this.impsta = impsta;
    }

    public Money getTotale_a_pagare() {
        return totale_a_pagare;
    }

    public void setTotale_a_pagare(Money totale_a_pagare) {
        this.totale_a_pagare = totale_a_pagare;
    }

    public Aliquota getAliquota() {
        return aliquota;
    }

    public void setAliquota(Aliquota aliquota) {
        this.aliquota = aliquota;
    }

    /**
     * Column 0 gives the rate code and columns 1 to 3 give the taxable amount, tax and total as
     * their Money text. A zero amount, a missing rate or code, or any other column gives "", so
     * the result is always a String; e.g. imponibile zero shows as an empty cell.
     */
    Object getColValue(int col) {
        String retVal = "";
        switch (col) {
            case 0:
                if ((getAliquota() != null) && (getAliquota().getCodice() != null)) {
                    retVal = this.getAliquota().getCodice();
                } else {
                    retVal = "";
                }
                break;
            case 1:
                if (this.getImponibile().isZero()) {
                    retVal = "";
                } else {
                    retVal = "" + this.getImponibile();
                }
                break;
            case 2:
                if (this.getImpsta().isZero()) {
                    retVal = "";
                } else {
                    retVal = "" + this.getImpsta();
                }
                break;
            case 3:
                if (this.getTotale_a_pagare().isZero()) {
                    retVal = "";
                } else {
                    retVal = "" + this.getTotale_a_pagare();
                }
                break;
            default:
                retVal = "";
                break;
        }
        return retVal;
    }
}
