/*
 * Read-only single-column table model listing Listino objects. setDataListini copies the given
 * list into cache and notifies the table, and getValueAt takes each cell from
 * Listino.getColValue2.
 */
package magazzino.listini;

import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.table.AbstractTableModel;

public class ListiniTableModel extends AbstractTableModel {
    ArrayList<Listino> cache;

    int colCount;

    String[] headers;

    boolean modo_ric = false;

    public ListiniTableModel() {
        cache = new ArrayList();
    }

    public void setModo_ric(boolean modo_ric) {
        this.modo_ric = modo_ric;
    }

    public String getColumnName(int i) {
        String retVal = "";
        switch (i) {
            case 0:
                retVal = "Nome";
                break;
            default:
                retVal = headers[i];
        }
        return retVal;
    }

    @Override
    public int getRowCount() {
        return cache.size();
    }

    @Override
    public int getColumnCount() {
        return 1;
    }

    @Override
    public Object getValueAt(int row, int col) {
        Listino l = new Listino();
        // An empty cache gives "" so getColumnClass can still query row 0.
        if (!cache.isEmpty()) {
            l = cache.get(row);
            return l.getColValue2(col);
        } else
            return "";
    }

    @Override
    public Class getColumnClass(int c) {
        // The column type follows whatever object getColValue2 returns for the first row.
        return getValueAt(0, c).getClass();
    }

    @Override
    public boolean isCellEditable(int row, int col) {
        return false;
    }

    public void setDataListini(ArrayList<Listino> vettoreListini) {
        // A fresh list is built, so the caller's list can change later without altering the rows
        // shown; the Listino elements are shared.
        cache = new ArrayList();
        Iterator i = vettoreListini.iterator();
        while (i.hasNext()) {
            Listino l = (Listino) i.next();
            cache.add(l);
        }
        fireTableChanged(null);
    }
}
