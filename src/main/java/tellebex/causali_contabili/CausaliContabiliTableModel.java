/*
 * Read-only Swing table model that shows CausaleContabile objects held in a Vector, one object per
 * row. It has four fixed columns, and each cell's text comes from that object's getColValue. Rows
 * are replaced all at once by setDataCausale or added on top by addRow, and both notify listeners
 * so the table redraws.
 */
package tellebex.causali_contabili;

import java.util.Iterator;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class CausaliContabiliTableModel extends AbstractTableModel {

    Vector cache;
    int colCount;

    String[] headers;
     boolean modo_ric = false;


    public CausaliContabiliTableModel() {
        cache = new Vector();
    }
    public void setModo_ric(boolean modo_ric) {
        this.modo_ric = modo_ric;
    }
    @Override
    public String getColumnName(int column) {
        String retVal = "";
        switch (column) {
            case 0:
                retVal = "Codice";
                break;
            case 1:
                retVal = "Descrizione";
                break;
            case 2:
                retVal = "Tipo";
                break;
            case 3:
                retVal = "Riferimento";
                break;
            default:
                retVal = headers[column];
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
            // Fixed at 4, matching the four names returned by getColumnName.
            return 4;
    }

    @Override
    public Object getValueAt(int row, int col) {
        CausaleContabile cc=new CausaleContabile();
        // An empty cache answers "" instead of indexing the vector; getColumnClass relies on this.
        if(!cache.isEmpty()) {
            cc = (CausaleContabile) cache.elementAt(row);
            return cc.getColValue(col);
        }
        else
        {
            return "";
        }
    }

    @Override
    public Class getColumnClass(int column) {

         // Uses the type of the first row's value, so an empty model reports String for every
         // column through the "" fallback.
         return getValueAt(0, column).getClass();
    }

    @Override
    public boolean isCellEditable(int row, int col) {
        return false;
    }


    public void addRow(CausaleContabile g) {
        // New rows go in at index 0, so the most recently added row appears first.
        cache.add(0, g);
        fireTableDataChanged();
    }

    public void setDataCausale(Vector vettoreCausale) {
            // Copies the references into a fresh Vector, so later changes to the caller's vector
            // do not alter the table.
            cache=new Vector();

            Iterator i = vettoreCausale.iterator();
            while (i.hasNext()) {
                cache.addElement(i.next());
            }

        fireTableChanged(null);
    }


}
