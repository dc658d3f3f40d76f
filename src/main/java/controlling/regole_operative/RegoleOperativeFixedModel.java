/*
 * Swing table model that shows two editable String columns, backed by String arrays kept in a
 * Vector. The row count is FIXED_NUM rather than the size of data, so only the leading stored
 * arrays are visible. addRow pushes an array to the front and shows one row, and deleteRow drops
 * the front array and shows none.
 */
package controlling.regole_operative;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class RegoleOperativeFixedModel extends AbstractTableModel {

    /**
     * Rows reported to the table; it must not exceed the stored arrays, or getValueAt indexes past
     * the end of data.
     */
    private int FIXED_NUM = 1;
    String[] headers;
    Vector data = new Vector();

    public void setFIXED_NUM(int FIXED_NUM) {
        this.FIXED_NUM = FIXED_NUM;
    }

    @Override
    public boolean isCellEditable(int row, int col) {
        return true;
    }

    /**
     * Inserisce la riga in testa ai dati
     */
    public void addRow(String[] a) {
        // Inserting at index 0 makes the new array the visible row, while older arrays stay behind
        // it but hidden.
        data.add(0, a);
        FIXED_NUM = 1;
        fireTableDataChanged();
    }

    public void azzeraRow() {
        String[] a_ric = new String[2];
        a_ric[0] = "";
        a_ric[1] = "";
        // Clears only column 0 of row 0 through setValueAt, and needs at least one stored array.
        setValueAt("", 0, 0);
        FIXED_NUM = 1;
        fireTableDataChanged();
    }

    public void deleteRow() {
        data.remove(0);
        FIXED_NUM = 0;
        fireTableDataChanged();
    }

    @Override
    public String getColumnName(int i) {
        String retVal = "";
        switch (i) {

            case 0:
            retVal = "Regola";
            break;
            case 1:
            retVal = "Quota";
            break;
            default:
            retVal = headers[i];
        }
        return retVal;
    }

    @Override
    public Class getColumnClass(int c) {
        // Every stored value is a String, so String is reported, but only while row 0 exists.
        return getValueAt(0, c).getClass();
    }

    @Override
    public void setValueAt(Object value, int row, int col) {
        // The stored array is edited in place, so the caller's array passed to addRow sees the
        // change.
        String[] temp = (String[]) data.elementAt(row);
        temp[col] = value.toString();
        fireTableCellUpdated(row, col);
    }

    public int getColumnCount() {
        return 2;
    }

    public int getRowCount() {
        return FIXED_NUM;
    }

    public Object getValueAt(int row, int col) {
        String[] temp = (String[]) data.elementAt(row);
        return temp[col];
    }
}
