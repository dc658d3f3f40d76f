/*
 * Read-only Swing table model that shows a list of IBAN objects, one per row. Each cell comes from
 * IBAN.getColValue, and the rows change only when setDataBanca copies a new list into cache and
 * notifies listeners.
 */
package anagrafiche.banche;

import java.util.Iterator;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class IBANTableModel extends AbstractTableModel {

    Vector cache;
    int colCount;
    String[] headers;
    boolean modo_ric = false;

    public void setModo_ric(boolean modo_ric) {
        this.modo_ric = modo_ric;
    }

    public IBANTableModel() {
        cache = new Vector();
    }

    @Override
    public String getColumnName(int i) {
        String retVal = "";
        switch (i) {
            case 0:
                retVal = "Banca";
                break;
            case 1:
                retVal = "Filiale";
                break;
            case 2:
                retVal = "Indirizzo";
                break;
            case 3:
                retVal = "ABI";
                break;
            case 4:
                retVal = "CAB";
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
        return 5;

    }

    public Object getValueAt(int row, int col) {
        // With an empty cache every cell is "", so getColumnClass still returns String when there
        // are no rows.
        IBAN b = new IBAN();
        if (cache.size() != 0) {
            b = (IBAN) cache.elementAt(row);
            return b.getColValue(col);
        }
        return "";


    }

    public Class getColumnClass(int c) {
        return getValueAt(0, c).getClass();
    }
    /*
     * Imposta i dati della tabella
     */

    public void setDataBanca(Vector vettoreBanche) {
        // The elements are copied into a fresh Vector, so later adds or removes on the caller's
        // vector do not change the rows. The IBAN objects themselves are shared with the caller.
        cache = new Vector();
        Iterator i = vettoreBanche.iterator();
        while (i.hasNext()) {
            Object obj = i.next();
            cache.addElement(obj);
        }
        // Listeners receive a null event here instead of a TableModelEvent.
        fireTableChanged(null);
    }
}
