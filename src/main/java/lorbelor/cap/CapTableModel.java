/*
 * Supplies a Swing table of CAP entries held in a Vector cache, with four columns whose values
 * come from each entry's getColValue. Only column 0 accepts edits: a write there sets the entry's
 * selection flag and refreshes that one row. The cache is replaced by setDataCAP or grown at the
 * top by addRow.
 */
package lorbelor.cap;

import tellebex.cap.CAP;

import java.util.Iterator;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class CapTableModel extends AbstractTableModel {

    Vector cache;
    int colCount;
    String[] headers;
    boolean modo_ric = false;

    public CapTableModel() {
        cache = new Vector();
    }

    public void setModo_ric(boolean modo_ric) {
        this.modo_ric = modo_ric;
    }

    @Override
    public String getColumnName(int i) {
        String retVal = "";
        switch (i) {
            case 0:
                retVal = "";
                break;
            case 1:
                retVal = "CAP";
                break;
            case 2:
                retVal = "Località";
                break;
            case 3:
                retVal = "Provincia";
                break;
            default:
                retVal = headers[i];
                break;
        }
        return retVal;
    }

    @Override
    public int getRowCount() {
        return cache.size();
    }

    @Override
    public int getColumnCount() {
        return 4;
    }

    @Override
    public Object getValueAt(int row, int col) {
        CAP i = new CAP();
        // An empty cache yields an empty string for every cell, which keeps getColumnClass working
        // on row 0 before data is loaded.
        if (cache.size() != 0) {
            i = (CAP) cache.elementAt(row);
            return i.getColValue(col);
        } else {
            return "";
        }
    }

    @Override
    public void setValueAt(Object value, int row, int col) {
        CAP i = new CAP();
        i = (CAP) cache.elementAt(row);

        // Values for other columns are ignored, but the row update below still fires.
        if (col == 0) {
            if ((Boolean) value == Boolean.TRUE) {
                i.setSel(true);
            } else {
                i.setSel(false);
            }

        }

        fireTableRowsUpdated(row, row);
    }

    /**
     * Type comes from row 0, so if column 0 holds a Boolean there, JTable draws and edits that
     * column as check boxes.
     */
    public Class getColumnClass(int c) {
        return getValueAt(0, c).getClass();
    }

    @Override
    public boolean isCellEditable(int row, int col) {
        if (col == 0) {
            return true;
        } else {
            return false;

        }
    }

    /**
     * Each new entry goes to index 0, so existing rows move down by one.
     */
    public void addRow(CAP g) {
        cache.add(0, g);
        fireTableDataChanged();
    }

    /**
     * Builds a new cache from the given elements instead of keeping the caller's vector.
     */
    public void setDataCAP(Vector vettoreK) {
        cache = new Vector();
        Iterator i = vettoreK.iterator();
        while (i.hasNext()) {
            cache.addElement(i.next());
        }

        fireTableChanged(null);
    }
}
