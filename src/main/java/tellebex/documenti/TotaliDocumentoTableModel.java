/*
 * Read-only Swing table model listing TotaliDocumento rows in four fixed columns, each cell taken
 * from that row's getColValue. setDataTF replaces the rows and fires a full refresh.
 */
package tellebex.documenti;

import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.table.AbstractTableModel;

public class TotaliDocumentoTableModel extends AbstractTableModel {

    ArrayList<TotaliDocumento> cache = new ArrayList<>();
    int colCount;
    String[] headers;

    @Override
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
                // Only reached for columns beyond 3, which JTable does not request because
                // getColumnCount is 4.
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
        TotaliDocumento r = new TotaliDocumento();
        if (!cache.isEmpty()) {
            r = cache.get(row);
            return r.getColValue(col);
        } else {
            // With no rows every cell is "".
            return "";
        }

    }

    @Override
    public Class getColumnClass(int c) {
        // Every cell is a String, from getColValue or the empty-cache "", so each column reports
        // String.
        return getValueAt(0, c).getClass();
    }

    @Override
    public boolean isCellEditable(int row, int col) {
        return false;
    }

    public void setDataTF(ArrayList<TotaliDocumento> vettoreTF) {
        // New list holding the same TotaliDocumento objects as the caller's.
        cache = new ArrayList<>();
        Iterator i = vettoreTF.iterator();
        while (i.hasNext()) {
            cache.add((TotaliDocumento) i.next());
        }
        fireTableChanged(null);
    }
}
