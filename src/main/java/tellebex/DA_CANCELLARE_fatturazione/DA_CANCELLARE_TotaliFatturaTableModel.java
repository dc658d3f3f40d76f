/*
 * Read-only Swing table model with four columns for per-rate invoice totals. setDataTF copies the
 * given rows into a fresh cache and notifies listeners. Each cell is read from a cached
 * DA_CANCELLARE_TotaliFattura through its getColValue.
 */
package tellebex.DA_CANCELLARE_fatturazione;

import java.util.Iterator;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class DA_CANCELLARE_TotaliFatturaTableModel extends AbstractTableModel {

    Vector cache = new Vector();
    /**
     * intero che indica il numero di colonne
     */
    int colCount;
    /**
     * array contente i nomi delle colonne dinamiche
     */
    String[] headers;

    /**
     * questo metodo serve a dare il nome alle colonne
     * @param i int numero colonna
     * @return String nome colonna
     */
    public String getColumnName(int i) {
        String retVal = "";
        switch (i) {
            case 0:
                retVal = "Percentuale IVA";
                break;
            case 1:
                retVal = "Imponibile";
                break;
            case 2:
                retVal = "Imposta";
                break;
            case 3:
                retVal = "Totale a pagare";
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
        return (4);
    }

    /**
     * An empty cache returns an empty string for any cell; otherwise row must be a valid index
     * into the cache.
     */
    public Object getValueAt(int row, int col) {
        DA_CANCELLARE_TotaliFattura r = new DA_CANCELLARE_TotaliFattura();
        if (cache.size() != 0) {
            r = (DA_CANCELLARE_TotaliFattura) cache.elementAt(row);
            return r.getColValue(col);
        }
        return "";
    }

    /**
     * The class is taken from row 0's value; since getColValue and the empty-cache case both
     * return Strings, every column reports String.
     */
    public Class getColumnClass(int c) {
        return getValueAt(0, c).getClass();
    }

    public boolean isCellEditable(int row, int col) {
        return (false);
    }

    /**
     * Replaces the cache with a new Vector, so adding to or removing from vettoreTF later does not
     * change the table. Elements must be DA_CANCELLARE_TotaliFattura because getValueAt casts
     * them.
     */
    public void setDataTF(Vector vettoreTF) {

        cache = new Vector();
        Iterator i = vettoreTF.iterator();
        while (i.hasNext()) {
            cache.addElement(i.next());
        }
        fireTableChanged(null);
    }
}
