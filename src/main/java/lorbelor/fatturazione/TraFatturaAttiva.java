/*
 * Extends Documento with three Money revenue totals and two column views. seleziona_dettagli runs
 * the superclass loading, then gives each row in getInsieme_r().vettoreR a RigaOrdineViaggio
 * loaded by that row's id. getColValue supplies seven display columns from document and
 * registration data. getColValueRicavi supplies the five columns that
 * InsiemeTraFA.caricamento_ricavi fills.
 */
package lorbelor.fatturazione;

import tellebex.documenti.Documento;
import tellebex.documenti.RigaDocumento;

import java.math.BigDecimal;
import java.util.Iterator;

import lorbelor.ordini.RigaOrdineViaggio;

import utils.Funzioni;
import utils.Money;

public class TraFatturaAttiva extends Documento {

    Funzioni f = new Funzioni();
    /**
     * The three totals start at zero. Of the InsiemeTraFA loaders, only caricamento_ricavi sets
     * them, so objects from caricamento report zero.
     */
    Money ricavi_diretti= new Money(BigDecimal.ZERO);
    Money ricavi_indiretti= new Money(BigDecimal.ZERO);
    Money totale_ricavi= new Money(BigDecimal.ZERO);

    public Money getRicavi_diretti() {
        return ricavi_diretti;
    }

    public void setRicavi_diretti(Money ricavi_diretti) {
        this.ricavi_diretti = ricavi_diretti;
    }

    public Money getRicavi_indiretti() {
        return ricavi_indiretti;
    }

    public void setRicavi_indiretti(Money ricavi_indiretti) {
        this.ricavi_indiretti = ricavi_indiretti;
    }

    public Money getTotale_ricavi() {
        return totale_ricavi;
    }

    public void setTotale_ricavi(Money totale_ricavi) {
        this.totale_ricavi = totale_ricavi;
    }

    
    
    
    @Override
    public void seleziona_dettagli() {
        // Runs first, so the loop reads vettoreR only after the superclass has done its loading.
        super.seleziona_dettagli();
        
        // per ogni riga documento carica la riga ordine viaggio collegata
        Iterator i = getInsieme_r().vettoreR.iterator();
        while (i.hasNext()) {
            RigaDocumento rd = (RigaDocumento) i.next();
            // Each row gets its own new RigaOrdineViaggio, filled by the row whose id_riga_doc
            // equals getId_riga().
            rd.setRiga_ov(new RigaOrdineViaggio());
            String w = " WHERE id_riga_doc=" + rd.getId_riga() + " ";
            rd.getRiga_ov().seleziona_da_riga_fattura(w);            
        }
    }

    
    
    
    /**
     * Package-private; it answers columns 0 to 6, and any other index gives "".
     */
    Object getColValue(int col) {
        String retVal = "";
        switch (col) {
            case 0:
                // Any exception while reading the causale code through getR(), such as a null
                // Registrazione, falls back to a lookup by id_causale_contabile through Funzioni.
                try {
                    retVal = getR().getCodice_causale_contabile();
                } catch (Exception x) {
                    retVal = f.codice_CC(this.getId_causale_contabile());
                }
                break;
            case 1:
                // Numero gets "/codifica" only when codifica is non-empty: 15 with "A" shows
                // "15/A", while 15 with "" shows "15".
                retVal = "" + this.getNumero();
                if (!getCodifica().equals("")) {
                    retVal = retVal + "/" + getCodifica();
                }
                break;
            case 2:
                retVal = "" + this.getAnno();
                break;
            case 3:
                retVal = "" + this.getR().getData_docIt();
                break;
            case 4:
                retVal = "" + this.getR().getRagione_sociale_cf();
                break;
            case 5:
                retVal = "" + this.getDescrizione();
                break;
            case 6:
                // The importo is passed to Funzioni.formattaNumero in its string form.
                retVal = f.formattaNumero("" + this.getR().getImporto_doc());
                break;
            default:
                retVal = "";
                break;
        }
        return retVal;
    }    
    
    public Object getColValueRicavi(int col) {
        String retVal = "";
        switch (col) {
            case 0:
                retVal = this.getR().getData_docIt();
                break;
            case 1:
                // Here codifica is always printed after a space and anno after a slash. For
                // example, 15, "A" and anno N give "15 A/N", and an empty codifica gives "15 /N".
                retVal =  ""+ this.getNumero()+ " " + this.getCodifica() + "/" + this.getAnno() ;
                break;
            case 2:
                retVal = ""+this.getRicavi_diretti();
                break;
            case 3:
                retVal = ""+this.getRicavi_indiretti();
                break;
            case 4:
                retVal = ""+this.getTotale_ricavi();
                break;
               
            default:
                retVal = "";
                break;
        }
        return retVal;
    }

}
