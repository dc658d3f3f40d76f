/*
 * Read-only Swing model over a Vector of RateiRisconti rows, getting each cell's text from the
 * row's getColValue.
 */
package tellebex.ratei_risconti;

import java.util.Iterator;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class RateiRiscontiTableModel extends AbstractTableModel {

    /**
     * Refilled as a fresh Vector by setDataRateiRisconti, so later changes to the loader's list do
     * not reach the table, though the row objects are shared.
     */
    Vector cache; // holds RateiRisconti rows
    int colCount;
    String[] headers;
    boolean modo_ric = false;

    public RateiRiscontiTableModel() {
        cache = new Vector();
    }

    public void setModo_ric(boolean modo_ric) {
        this.modo_ric = modo_ric;
    }

    public String getColumnName(int i) {
        String retVal = "";
        switch (i) {
            case 0: {
                retVal = "Codice Conto";
                break;
            }
            case 1: {
                retVal = "Descrizione Conto";
                break;
            }
            case 2: {
                retVal = "Data Doc";
                break;
            }
            case 3: {
                retVal = "Num Doc/ Anno";
                break;
            }
            case 4: {
                retVal = "Dare";
                break;
            }
            case 5: {
                retVal = "Avere";
                break;
            }
            default:
                retVal = headers[i];
        }
        return retVal;
    }

    public int getRowCount() {
        return cache.size();
    }

    public int getColumnCount() {
        return 6;
    }

    /**
     * With an empty cache every cell reads as "", which lets getColumnClass work on an empty
     * table.
     */
    public Object getValueAt(int row, int col) {
        RateiRisconti m = new RateiRisconti();
        if (cache.size() != 0) {
            m = (RateiRisconti) cache.elementAt(row);
            return m.getColValue(col);
        }
        return "";
    }

    /**
     * Uses row 0; every cell value is a String, so each column reports String.
     */
    public Class getColumnClass(int c) {
        return getValueAt(0, c).getClass();
    }

    public boolean isCellEditable(int row, int col) {
        return false;
    }

    /**
     * This inserts a RateiRisconti at the top of the cache.
     */
    public void addRow(RateiRisconti g) {
        cache.add(0, g);
        fireTableDataChanged();
    }

    public void setDataRateiRisconti(Vector vettoreRateiRisconti) {
        cache = new Vector();
        Iterator i = vettoreRateiRisconti.iterator();
        while (i.hasNext()) {
            cache.addElement(i.next());
        }
        // JTable treats a null event as a change of the whole structure and rebuilds its columns
        // as well as its rows.
        fireTableChanged(null);
    }
}
