/*
 * Read-only three-column grouped table over a cache of Mastrino objects. Each cell is produced by
 * getColValue_raggruppato. setDataMastrino copies the given elements into a new cache, so later
 * changes to the caller's Vector do not change the rows shown. addRow puts single rows at the top.
 */
package tellebex.mastrino;

import java.util.Iterator;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class MastrinoRaggruppatoTableModel extends AbstractTableModel {

    Vector cache;
    int colCount;
    String[] headers;
    boolean modo_ric = false;

    public MastrinoRaggruppatoTableModel() {
        cache = new Vector();

    }

    public void setModo_ric(boolean modo_ric) {
        this.modo_ric = modo_ric;
    }

    public String getColumnName(int col) {
        String retVal = "";

        switch (col) {
            case 0:
                retVal = "Codice Conto";
                break;
            case 1:
                retVal = "Descrizione Conto";
                break;
            case 2:
                retVal = "Totale";
                break;
            default:
                retVal = headers[col];

        }

        return retVal;
    }

    public int getRowCount() {
        return cache.size();
    }

    public int getColumnCount() {
        return 3;
    }

    /**
     * An empty cache, a row index out of range or an element that is not a Mastrino all yield ""
     * instead of an exception.
     */
    public Object getValueAt(int row, int col) {
        try {
            Mastrino m = new Mastrino();
            if (cache.size() == 0) {
                return "";
            }
            m = (Mastrino) cache.elementAt(row);
            return m.getColValue_raggruppato(col);
        } catch (Exception e) {
            return "";
        }

    }

    /**
     * The class comes from row 0. With an empty cache that value is "", so the class is String.
     */
    public Class getColumnClass(int c) {
        return getValueAt(0, c).getClass();
    }

    public boolean isCellEditable(int row, int col) {
        return false;
    }

    /**
     * Inserting at index 0 shifts every existing row down by one.
     */
    public void addRow(Mastrino g) {
        // Adds the Mastrino at the top.
        cache.add(0, g);
        fireTableDataChanged();

    }

    public void setDataMastrino(Vector vettoreMastrino) {

        cache = new Vector();

        Iterator iteratore = vettoreMastrino.iterator();

        while (iteratore.hasNext()) {
            cache.addElement(iteratore.next());
        }
        // JTable treats a null event like a header-row change and rebuilds both the columns and
        // the rows.
        fireTableChanged(null);
    }
}
