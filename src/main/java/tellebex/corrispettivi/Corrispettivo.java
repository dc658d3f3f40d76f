/*
 * Holds one day's row of the takings table (date, an amount per department, an amount per cash
 * account and the day total) and maps a column index to the text shown in that cell. dim_reparti,
 * dim_cassa and dim_totale come from the constructor, so that getColValue splits columns the same
 * way as the header layout. The no-argument constructor leaves all three at 0.
 */
package tellebex.corrispettivi;

import java.math.BigDecimal;
import java.util.ArrayList;

import utils.Funzioni;
import utils.Money;
import utils.MyTrace;

public class Corrispettivo {

    String data_corrispettivo;
    ArrayList<Money> incasso_reparti;
    ArrayList<Money> deposito_cassa;
    Money totale_giorno;
    ConfigurazioneCorrispettivo c;
    int dim_totale;
    int dim_reparti;
    int dim_cassa;

    public Corrispettivo() {
        // The total starts at zero; both amount lists stay null until their setters are called.
        totale_giorno = new Money(BigDecimal.ZERO);
    }

    public Corrispettivo(ConfigurazioneCorrispettivo c, int dim_totale, int dim_reparti, int dim_cassa) {
        totale_giorno = new Money(BigDecimal.ZERO);
        this.c = c;
        this.dim_cassa = dim_cassa;
        this.dim_reparti = dim_reparti;
        this.dim_totale = dim_totale;
    }

    public String getData_corrispettivo() {
        return data_corrispettivo;
    }

    public void setData_corrispettivo(String data_corrispettivo) {
        this.data_corrispettivo = data_corrispettivo;
    }

    public ArrayList<Money> getDeposito_cassa() {
        return deposito_cassa;
    }

    public void setDeposito_cassa(ArrayList<Money> deposito_cassa) {
        this.deposito_cassa = deposito_cassa;
    }

    public ArrayList<Money> getIncasso_reparti() {
        return incasso_reparti;
    }

    public void setIncasso_reparti(ArrayList<Money> incasso_reparti) {
        this.incasso_reparti = incasso_reparti;
    }

    public Money getTotale_giorno() {
        return totale_giorno;
    }

    public void setTotale_giorno(Money totale_giorno) {
        this.totale_giorno = totale_giorno;
    }

    /**
     * Maps col to a field: 0 is the date, dim_totale-1 is the total, 1..dim_reparti are department
     * amounts, and the next dim_cassa columns are cash amounts. With 3 departments, 2 cash
     * accounts and dim_totale 7, col 2 reads incasso_reparti index 1, col 5 reads deposito_cassa
     * index 1, and col 6 reads the total. A null list, a short list or an unmatched column yields
     * "".
     */
    Object getColValue(int col) {
        try {
            String retVal = "";
            if (col == 0) {
                retVal = getData_corrispettivo();
            } else if (col == dim_totale - 1) {
                retVal = getTotale_giorno() + "";
            } else if (col > 0 && col < (dim_reparti + 1)) {
                try {
                    retVal = getIncasso_reparti().get(col - 1) + "";
                } catch (Exception e) {
                    retVal = "";
                }
            } else if (col > dim_reparti && col < (dim_reparti + dim_cassa + 1)) {
                try {
                    retVal = getDeposito_cassa().get((col - dim_reparti - 1)) + "";
                } catch (Exception e) {
                    retVal = "";
                }
            }
            return retVal;
        } catch (Exception e) {
            MyTrace.log.severe("ECCEZIONE su Corrispettivo.getColValue(): " + e);
            Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
        }
        return null;
    }

    Object getColValue_giorno(int col) {
        String retVal = "";
        if (col == 0) {
            retVal = getData_corrispettivo();
        }
        return retVal;
    }

    /**
     * Indexes the list directly with col, with no offset, so the caller passes a list index. A
     * missing entry gives "".
     */
    Object getColValue_reparti(int col) {
        String retVal = "";
        try {
            retVal = getIncasso_reparti().get(col).toString();
        } catch (Exception e) {
            retVal = "";
        }
        return retVal;
    }

    /**
     * Same as getColValue_reparti but for the cash list; a null list or an out-of-range index
     * gives "".
     */
    Object getColValue_deposito_in_cassa(int col) {
        try {
            String retVal = "";
            try {
                retVal = getDeposito_cassa().get(col).toString();
            } catch (Exception e) {
                retVal = "";
            }
            return retVal;
        } catch (Exception e) {
            MyTrace.log.severe("ECCEZIONE su Corrispettivo.getColValue_deposito_in_cassa(): " + e);
            Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
        }
        return null;
    }

    /**
     * Returns the day total as text for any col.
     */
    Object getColValue_totale(int col) {
        String retVal = "";
        retVal = getTotale_giorno() + "";
        return retVal;
    }
}
