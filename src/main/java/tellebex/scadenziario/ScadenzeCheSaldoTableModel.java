/*
 * Shows a list of Scadenza objects as a seven-column Swing table where the user enters how much of
 * each due amount is being settled. Cell text comes from Scadenza.getColValueDaSaldare. An edit in
 * column 5 writes both the amount entered and the new settled total back into that Scadenza.
 * setDataScadenzaRiga swaps in a fresh row list.
 */
package tellebex.scadenziario;

import java.math.BigDecimal;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.table.AbstractTableModel;

import utils.Funzioni;
import utils.FunzioniDate;
import utils.Money;
import utils.MyTrace;

public class ScadenzeCheSaldoTableModel extends AbstractTableModel {

    /**
     * Rows as Scadenza objects, in display order; setDataScadenzaRiga replaces the whole vector
     * instead of changing it in place.
     */
    Vector cache;
    int colCount;
    String[] headers;
    String tipo_cf;
    boolean modificabile;
    Money totale= new Money(BigDecimal.ZERO);
    Funzioni f = new Funzioni();
    FunzioniDate fda = new FunzioniDate();

    public ScadenzeCheSaldoTableModel(String tipo_cf) {
        cache = new Vector();
        this.tipo_cf = tipo_cf;
        modificabile= true;
    }

    public ScadenzeCheSaldoTableModel() {
        cache = new Vector();
        modificabile=true;            
    }

    public String getTipo_cf() {
        return tipo_cf;
    }

    public void setTipo_cf(String tipo_cf) {
        this.tipo_cf = tipo_cf;
    }

    public boolean isModificabile() {
        return modificabile;
    }

    public void setModificabile(boolean modificabile) {
        this.modificabile = modificabile;
    }    
    public String getColumnName(int i) {
        String retVal = "";
        switch (i) {
            case 0:
                retVal = "Data Scadenza";
                break;
            case 1:
                retVal = "Codice C/F";
                break;
            case 2:
                retVal = "Ragione Sociale";
                break;
            case 3:
                retVal = "Segno";
                break;
            case 4:
                retVal = "Da Saldare";
                break;
            case 5:
                retVal = "Tot che saldo";
                break;
            case 6:
                retVal="Elimina Riga";
                break;
            default:
                retVal = headers[i];
        }
        return retVal;

    }

    public int getRowCount() {
        return cache.size();

    }

    public int getColumnCount() {
        return 7;
    }

    /**
     * An empty cache gives "" for any cell, so getColumnClass still gets a String on an empty
     * table. A bad row index or a non-Scadenza element lands in the catch, which logs, sends the
     * report through Funzioni and returns "".
     */
    public Object getValueAt(int row, int col) {
        try {
            Scadenza s = new Scadenza();
            if (cache.isEmpty()) {
                return "";
            } else {
                
                s = (Scadenza) cache.elementAt(row);
                return s.getColValueDaSaldare(col);                
            }
        } catch (Exception ex) {
            MyTrace.log.severe("ERRORE:  eccezione getColValueDaSaldare con col="+col);
            ex.printStackTrace();
            Funzioni.inviaBugPerEmail(ex);Funzioni.LogStackTrace(ex);
            return "";

        }

    }

    /**
     * Only column 5 changes data: the text is parsed as Money and the settled amount is rebuilt
     * from importo_saldato_old. Entering 50 on a row whose old amount is 100 gives 150, and
     * entering 30 afterwards gives 130, not 180.
     */
    public void setValueAt(Object value, int row, int col) {

        Scadenza s = new Scadenza();
        s = (Scadenza) cache.elementAt(row);
        if (col == 5) {
            s.setTot_che_saldo(new Money(value.toString()));
            s.setImporto_saldato(s.getImporto_saldato_old().plus(s.getTot_che_saldo()));
        }
        // Fired for every edit, column 6 included, so the row is redrawn even when nothing was
        // stored.
        fireTableRowsUpdated(row, row);
    }

    /**
     * Column types come from row 0; if reading it throws, the error is reported and JLabel.class
     * is used.
     */
    public Class getColumnClass(int c) {

        try {

            return getValueAt(0, c).getClass();
        } catch (Exception ex) {
            MyTrace.log.severe("ERRORE:  eccezione getColumnClass con c="+c);
            ex.printStackTrace();
            Funzioni.inviaBugPerEmail(ex);Funzioni.LogStackTrace(ex);            
            return javax.swing.JLabel.class;
        }

    }

    public boolean isCellEditable(int row, int col) {
        if ((col == 5) ||(col==6)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Elements are copied into a new vector, so later adds or removes on vettoreP do not change
     * the rows, though the Scadenza objects themselves are shared.
     */
    public void setDataScadenzaRiga(Vector vettoreP) {
        try {
            cache= new Vector();
            Iterator i = vettoreP.iterator();
            while (i.hasNext()) {
                cache.addElement(i.next());
            }
            fireTableChanged(null);
        } catch (Exception err) {
            MyTrace.log.severe( "ECCEZIONE indice fuori campo massimo"  );
            err.printStackTrace();
            Funzioni.inviaBugPerEmail(err);Funzioni.LogStackTrace(err);
            
        }
    }

}
