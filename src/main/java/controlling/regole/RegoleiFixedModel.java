/*
 * Backs the one-row search strip above the rules table. data holds String arrays, and FIXED_NUM,
 * which is 0 or 1 here, is the row count reported to the table, so any further rows stay hidden.
 * addRow pushes a row to the front and shows it, and deleteRow drops the front row and hides the
 * strip. Edits are written straight back into the row's array.
 */
package controlling.regole;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * Riga di ricerca sopra la tabella delle regole: mostra le prime FIXED_NUM righe di data, ognuna
 * un array di String.
 */
public class RegoleiFixedModel extends AbstractTableModel {

    private int FIXED_NUM = 0;
    String[] headers = {"Id Regola", "Nome Regola", "Totale"};
    Vector data = new Vector();

    public void setFIXED_NUM(int FIXED_NUM) {
        this.FIXED_NUM = FIXED_NUM;
    }

    public boolean isCellEditable(int row, int col) {
        return true;
    }

    public void addRow(String[] a) {
        data.add(0, a);
        // Set to 1, not incremented, so only the newest row is shown.
        FIXED_NUM = 1;
        fireTableDataChanged();
    }

    public void deleteRow() {
        data.remove(0);
        FIXED_NUM = 0;
        fireTableDataChanged();
    }

    public String getColumnName(int i) {
        return headers[i];
    }

    public Class getColumnClass(int c) {
        return String.class;
    }

    public void setValueAt(Object value, int row, int col) {
        ((String[]) data.elementAt(row))[col] = value.toString();
        fireTableCellUpdated(row, col);
    }

    public int getColumnCount() {
        return 3;
    }

    public int getRowCount() {
        return FIXED_NUM;
    }

    public Object getValueAt(int row, int col) {
        return ((String[]) data.elementAt(row))[col];
    }
}
