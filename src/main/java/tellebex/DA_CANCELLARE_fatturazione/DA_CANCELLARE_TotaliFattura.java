/*
 * Holds the totals for one VAT rate of an invoice and turns them into cell text for the totals
 * table model. Amounts start as zero Money and the rate as a new Aliquota, so the getters return
 * non-null values until a setter stores null.
 */
package tellebex.DA_CANCELLARE_fatturazione;

import tellebex.iva.Aliquota;

import java.math.BigDecimal;

import utils.Funzioni;
import utils.Money;

public class DA_CANCELLARE_TotaliFattura {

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
     * Column 0 gives the rate code, and columns 1 to 3 give the taxable amount, the tax and the
     * total through Money's string form. A missing rate or code, a zero amount or an unknown
     * column yields an empty string. The result is therefore always a String, and zero totals show
     * as blank cells.
     */
    Object getColValue(int col) {
        String retVal = "";
        switch (col) {
            case 0:
                if (getAliquota() != null) {
                    if (getAliquota().getCodice() != null) {
                        retVal = getAliquota().getCodice();
                    } else {
                        retVal = "";
                    }
                } else {
                    retVal = "";
                }
                break;
            case 1:
                // imponibile
                if (getImponibile().isZero()) {
                    retVal = "";
                } else {
                    retVal = getImponibile()+"";
                }

                break;
            case 2:
                // imposta
                if (getImpsta().isZero()) {
                    retVal = "";
                } else {
                    retVal = getImpsta()+"";
                }
                break;
            case 3:
                // totale a pagare
                if (getTotale_a_pagare().isZero()) {
                    retVal = "";
                } else {
                    retVal = getTotale_a_pagare()+"";
                }
                break;
            default:
                retVal = "";
                break;
        }
        return retVal;

    }
}
