/*
 * Backs a read-only Swing table of orders held in a Vector cache, five columns wide. Cell values
 * come from each order's getColValueB. The cache is replaced wholesale by setDataOrdini or grown
 * at the top by addRow, and each change notifies listeners.
 */
package lorbelor.borderaux;

import java.util.Iterator;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import lorbelor.ordini.Ordine;

public class OrdiniBTableModel extends AbstractTableModel {

    Vector cache;
    int colCount;
    String[] headers;
    boolean modo_ric = false;

    public OrdiniBTableModel() {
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
                retVal = "Cliente";
                break;
            case 2:
                retVal = "Data Ordine";
                break;
            case 3:
                retVal = "Tratta";
                break;
            case 4:
                retVal = "Num.";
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
        return 5;
    }

    @Override
    public Object getValueAt(int row, int col) {
        Ordine o = new Ordine();
        // With an empty cache every cell reads as an empty string, so getColumnClass can still ask
        // for row 0 before any data arrives.
        if (cache.size() != 0) {
            o = (Ordine) cache.elementAt(row);
            return o.getColValueB(col);
        } else {
            return "";
        }
    }

    /**
     * Column type follows row 0's value, so on an empty table every column reports String.
     */
    public Class getColumnClass(int c) {
        return getValueAt(0, c).getClass();
    }

    @Override
    public boolean isCellEditable(int row, int col) {
        return false;
    }

    /**
     * Each new order goes to index 0, which shifts the existing rows down by one.
     */
    public void addRow(Ordine g) {
        cache.add(0, g);
        fireTableDataChanged();
    }

    /**
     * Copies the elements into a fresh cache, so later additions to the caller's vector don't
     * change the table's rows.
     */
    public void setDataOrdini(Vector vettoreK) {
        cache = new Vector();
        Iterator i = vettoreK.iterator();
        while (i.hasNext()) {
            cache.addElement(i.next());
        }
        fireTableChanged(null);
    }
}
