/*
 * Read-only Swing table model that lists DAS objects and asks DAS.getColValue for each cell.
 * setDataDAS replaces the cached list and tells listeners to refresh everything.
 */
package fenvovio.das;

import java.util.Iterator;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class DASTableModel extends AbstractTableModel {

    Vector cache;
    int colCount;
    String[] headers;
    boolean modo_ric = false;

    public DASTableModel() {
        cache = new Vector();
    }

    public void setModo_ric(boolean modo_ric) {
        this.modo_ric = modo_ric;
    }


    public String getColumnName(int i) {
        String retVal = "";
        switch (i) {

            case 0:
                retVal = "N°DOC/ANNO";
                break;

            case 1:
                retVal = "N°FAT/ANNO";
                break;


            case 2:
                retVal = "Data DAS";
                break;


            case 3:
                retVal = "Data Fattura";
                break;


            case 4:
                retVal = "Codice Fornitore";
                break;

            case 5:
                retVal = "Ragione Sociale";
                break;

            case 6:
                retVal = "Descrizione";
                break;

            default:
                retVal = headers[i];
                break;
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
     * An empty cache returns "" for any cell, so getColumnClass still works on an empty table;
     * otherwise the row index must be valid.
     */
    public Object getValueAt(int row, int col) {
        DAS a = new DAS();

        if (cache.size() != 0) {

            a = (DAS) cache.elementAt(row);

            return a.getColValue(col);
        } else {
            return "";
        }
    }

    public Class getColumnClass(int c) {
        // Every column resolves to String, because getColValue and the empty-cache branch both
        // return strings.
        return getValueAt(0, c).getClass();
    }

    public boolean isCellEditable(int row, int col) {
        return false;
    }

    public void setDataDAS(Vector vettoreDAS) {
        // Copies the element references into a new vector, so later adds or removes on the
        // caller's vector do not change this table.
        cache = new Vector();
        Iterator i = vettoreDAS.iterator();
        while (i.hasNext()) {
            cache.addElement(i.next());
        }
        // A null event makes a JTable listener treat the change as a structure change and rebuild
        // fully.
        fireTableChanged(null);
    }
}
