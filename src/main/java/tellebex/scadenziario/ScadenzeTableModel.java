/*
 * Lists Scadenza objects in a read-only five-column table, reading each cell from
 * Scadenza.getColValue. setDataScadenza replaces the rows with a copy of the given vector and
 * tells the table to redraw.
 */
package tellebex.scadenziario;

import java.util.Iterator;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import utils.Funzioni;
import utils.FunzioniDate;

public class ScadenzeTableModel extends AbstractTableModel {

    Vector cache;
    int colCount;
    String[] headers;
    Funzioni f = new Funzioni();
    FunzioniDate fda = new FunzioniDate();

    public ScadenzeTableModel() {
        cache = new Vector();
    }

    public String getColumnName(int i) {
        String retVal = "";
        switch (i) {
            case 0:
                retVal = "Data Scadenza";
                break;
            case 1:
                retVal = "Imponibile";
                break;
            case 2:
                retVal = "Imposta";
                break;
            case 3:
                retVal = "Importo Scadenza";
                break;
            case 4:
                retVal = "Saldato";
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

    /**
     * With no rows, any cell reads "" instead of indexing the empty vector.
     */
    public Object getValueAt(int row, int col) {
        Scadenza s = new Scadenza();
        if (cache.size() != 0) {
            s = (Scadenza) cache.elementAt(row);
            return s.getColValue(col);
        } else {
            return "";
        }

    }

    /**
     * Uses row 0's value for the type; on an empty table that value is the "" from getValueAt, so
     * the type is String.
     */
    public Class getColumnClass(int c) {

        return getValueAt(0, c).getClass();
    }

    public boolean isCellEditable(int row, int col) {
        return false;
    }

    public void setDataScadenza(Vector vettoreP) {
        cache = new Vector();
        Iterator i = vettoreP.iterator();
        while (i.hasNext()) {
            cache.addElement(i.next());
        }
        // JTable treats a null event like a structure change, so it clears the selection and
        // redraws everything.
        fireTableChanged(null);
    }


    
}
