/*
 * Three-column counterpart of the fixed model (code, description, totale), backed by String[]
 * rows. New rows go to index 0. FIXED_NUM, not the data size, sets how many rows are shown, so
 * normally only the newest one appears.
 */
package tellebex.mastrino;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class MastrinoRaggruppatoFixedModel extends AbstractTableModel {

    /**
     * Visible row count. addRow sets it to 1 and deleteRow to 0. Keeping it above the size of data
     * makes getValueAt throw.
     */
    private int FIXED_NUM = 1;
    String[] headers;
    Vector data = new Vector();

    public void setFIXED_NUM(int FIXED_NUM) {
        this.FIXED_NUM = FIXED_NUM;
    }

    public boolean isCellEditable(int row, int col) {
        return true;
    }

    /**
     * riga needs at least three entries. Older rows stay in data below index 0 but are hidden.
     */
    public void addRow(String[] riga) {

        data.add(0, riga);
        FIXED_NUM = 1;

        fireTableDataChanged();
    }

    /**
     * Clears only the code cell of row 0 and shows the row again. It needs an existing row.
     */
    public void azzeraRow() {

        String[] a_ric = {"", "", "", "", "", ""};
        setValueAt("", 0, 0);
        FIXED_NUM = 1;

        fireTableDataChanged();
    }

    /**
     * Throws when data is empty.
     */
    public void deleteRow() {

        data.remove(0);
        FIXED_NUM = 0;
        fireTableDataChanged();
    }

    public String getColumnName(int col) {
        String retVal = "";

        switch (col) {
            case 0:
                retVal = "Codice Conto";
                break;
            case 1:
                retVal = "Descrizione Conto";
                break;
            case 2:
                retVal = "Totale";
                break;

            default:
                retVal = headers[col];

        }

        return retVal;
    }

    /**
     * Reads row 0, so it throws while no row has been added.
     */
    public Class getColumnClass(int c) {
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
        return 3;
    }

    public Object getValueAt(int row, int col) {

        String[] temp = (String[]) data.elementAt(row);
        return temp[col];
    }
}
