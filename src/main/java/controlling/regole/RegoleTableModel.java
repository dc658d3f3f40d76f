package controlling.regole;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * Tabella in sola lettura delle regole: Id Regola, Nome Regola, Totale.
 */
public class RegoleTableModel extends AbstractTableModel {

    Vector cache = new Vector();
    String[] headers = {"Id Regola", "Nome Regola", "Totale"};

    public String getColumnName(int i) {
        return headers[i];
    }

    public int getRowCount() {
        return cache.size();
    }

    public int getColumnCount() {
        return 3;
    }

    public Object getValueAt(int row, int col) {
        // Covers the empty case. Otherwise row must be a model index below getRowCount().
        if (cache.isEmpty()) return "";
        return ((Regola) cache.elementAt(row)).getColValue(col);
    }

    public Class getColumnClass(int c) {
        return String.class;
    }

    public boolean isCellEditable(int row, int col) {
        return false;
    }

    /** Copia gli elementi in un nuovo vettore e ridisegna la tabella. */
    public void setDataRegole(Vector vettoreRegole) {
        // Later add or remove on the source vector does not change the rows shown until the next
        // call.
        cache = new Vector(vettoreRegole);
        fireTableChanged(null);
    }
}
