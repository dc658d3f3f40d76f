/*
 * Swing table model that shows a list of Fattore objects in three editable columns. setData copies
 * the list into cache and tells the table to redraw. getValueAt delegates to Fattore.getColValue,
 * and setValueAt parses the edited text back into the same Fattore objects the caller passed in,
 * so edits change those objects directly.
 */
package magazzino.listini;

import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.table.AbstractTableModel;

import utils.Funzioni;
import utils.FunzioniDate;
import utils.Money;

public class FattoriTableModel extends AbstractTableModel {
    ArrayList<Fattore> cache;

    Funzioni f = new Funzioni();

    FunzioniDate fda = new FunzioniDate();

    public FattoriTableModel() {
        cache = new ArrayList();
    }

    public String getColumnName(int i) {
        String retVal = "";
        switch (i) {
            case 0:
                retVal = "Da";
                break;
            case 1:
                retVal = "A";
                break;
            case 2:
                retVal = "Fattore";
                break;
            default:
                retVal = "";
        }
        return retVal;
    }

    @Override
    public int getRowCount() {
        return cache.size();
    }

    @Override
    public int getColumnCount() {
        return 3;
    }

    @Override
    public Object getValueAt(int row, int col) {
        // An empty cache yields "" instead of failing, which lets getColumnClass ask for row 0 on
        // an empty table.
        if (!cache.isEmpty()) {
            Fattore p = cache.get(row);
            return p.getColValue(col);
        } else
            return "";
    }

    @Override
    public void setValueAt(Object value, int row, int col) {
        Fattore p = cache.get(row);
        if (col == 0)
            p.setDa(new Money(value.toString()));
        if (col == 1)
            p.setA(new Money(value.toString()));
        if (col == 2)
            p.setFattore(Double.parseDouble(value.toString()));
        fireTableRowsUpdated(row, row);
    }

    @Override
    public Class getColumnClass(int c) {
        // The class is taken from the first row; since getColValue returns only strings, every
        // column reports String.
        return getValueAt(0, c).getClass();
    }

    @Override
    public boolean isCellEditable(int row, int col) {
        return true;
    }

    public void setData(ArrayList<Fattore> vettorePNR) {
        // A new list is built so that later changes to the caller's list do not add or remove rows
        // here; the Fattore elements themselves are shared.
        cache = new ArrayList();
        Iterator i = vettorePNR.iterator();
        while (i.hasNext()) {
            cache.add((Fattore) i.next());
        }
        fireTableChanged(null);
    }
}
