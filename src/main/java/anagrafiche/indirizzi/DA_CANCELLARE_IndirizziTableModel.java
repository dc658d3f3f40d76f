/*
 * Swing table model that shows address rows held in a Vector cache as three read-only columns.
 * setDataIndirizzo replaces the cache, addRow inserts at the top, and each cell's value comes from
 * the row object's getColValue.
 */
package anagrafiche.indirizzi;

import java.util.Iterator;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class DA_CANCELLARE_IndirizziTableModel extends AbstractTableModel {
    Vector cache;
    int colCount;
    String[] headers;
    boolean modo_ric = false;

    public DA_CANCELLARE_IndirizziTableModel() {
        this.cache = new Vector();

    }

    public void setModo_ric(boolean modo_ric) {
        this.modo_ric = modo_ric;
    }
    
    
    public String getColumnName(int i) {
        String retVal = "";
        switch (i) {
        case 0:
            retVal = "Cliente";
            break;
        case 1:
            retVal = "Localit\u00e0";
            break;
        case 2:
            retVal = "Provincia";
            break;
        default:
            // Only indexes of 3 or more reach this branch, and the fixed column count of 3 keeps
            // the table from asking for them.
            retVal =headers[i];
            break;
        }
        return retVal;
    }

    public int getRowCount() {
        return this.cache.size();
    }

    public int getColumnCount() {
        return 3;
    }

    public Object getValueAt(int row, int col) {
        DA_CANCELLARE_Indirizzo i = new DA_CANCELLARE_Indirizzo();
        // The size check runs first, so an empty cache returns "" instead of throwing.
        if (this.cache.size()!=0 && this.cache.elementAt(row) instanceof DA_CANCELLARE_Indirizzo) {
            i = (DA_CANCELLARE_Indirizzo)this.cache.elementAt(row);
        } else {
            return "";
        }
            
        return i.getColValue(col);

    }

    public Class getColumnClass(int c) {
        // The class is taken from row 0, so with an empty cache every column reports String.
        return getValueAt(0,c).getClass();
    }

    public boolean isCellEditable(int row, int col)
    {
        return false;
    }

    public void addRow(DA_CANCELLARE_Indirizzo i) {
        // Inserting at index 0 puts the newest address first and shifts the existing rows down by
        // one.
        cache.add(0, i);
        fireTableDataChanged();
    }

    public void setDataIndirizzo(Vector v) {
        this.cache = new Vector();
        Iterator i = v.iterator();
        while (i.hasNext())
            this.cache.addElement(i.next());
        this.fireTableChanged(null);
    }
}
