/*
 * Swing table model for a single editable five-column row of String arrays, kept at the front of
 * data. The visible row count comes from FIXED_NUM, not from the size of data. addRow puts a row
 * at index 0 and shows it, deleteRow removes it and hides the table, and azzeraRow clears its
 * first cell. Column names are fixed for indices 0 to 4.
 */
package anagrafiche.banche;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class IBANFixedModel extends AbstractTableModel {

    /**
     * Row count reported to the table: this class sets it only to 0 or 1, but the public setter
     * accepts any value.
     */
    private int FIXED_NUM = 0;

    public void setFIXED_NUM(int FIXED_NUM) {
        this.FIXED_NUM = FIXED_NUM;
    }

    String[] headers;
    Vector data = new Vector();

    public boolean isCellEditable(int row, int col) {
        return true;
    }

    public void addRow(String[] riga) {
        // Older rows shift down but stay in data. Since the count becomes 1, only the newest row
        // is shown.
        data.add(0, riga);
        FIXED_NUM = 1;
        fireTableDataChanged();
    }

    public void azzeraRow() {
        String[] a_ric = {"", "", "", "", ""};
        // Only column 0 of row 0 is cleared, so data must already hold a row.
        setValueAt("", 0, 0);
        FIXED_NUM = 1;
        fireTableDataChanged();
    }

    public void deleteRow() {
        // Vector.remove(0) throws ArrayIndexOutOfBoundsException when data is empty.
        data.remove(0);
        FIXED_NUM = 0;
        fireTableDataChanged();
    }

    public String getColumnName(int i) {
        String retVal = "";
        switch (i) {
            case 0:
                retVal = "Banca";
                break;
            case 1:
                retVal = "Filiale";
                break;
            case 2:
                retVal = "Indirizzo";
                break;
            case 3:
                retVal = "ABI";
                break;
            case 4:
                retVal = "CAB";
                break;
            default:
                retVal = headers[i];
        }

        return retVal;
    }

    public Class getColumnClass(int c) {
        // Reads row 0, so data needs at least one row with a non-null value in column c.
        return getValueAt(0, c).getClass();
    }

    public void setValueAt(Object value, int row, int col) {
        ((String[]) data.elementAt(row))[col] = value.toString();
        fireTableCellUpdated(row, col);
    }

    public int getRowCount() {
        return FIXED_NUM;
    }

    public int getColumnCount() {
        return 5;

    }

    public Object getValueAt(int row, int col) {
        String[] temp = (String[]) data.elementAt(row);
        return temp[col];
    }
}
