/*
 * Table model of eleven String cells per row, titled like the trip list, with rows stored as
 * String arrays in data. The row count comes from FIXED_NUM rather than the vector's size, so only
 * as many leading arrays are visible as FIXED_NUM allows. addRow puts an array at the front and
 * shows one row, deleteRow removes it and shows none, and azzeraRow blanks its first cell. Every
 * cell reports itself editable.
 */
package lorbelor.viaggi;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class ViaggiFixedModel extends AbstractTableModel {
    /**
     * Number of rows reported to JTable, independent of data.size(); addRow and azzeraRow set it
     * to 1 and deleteRow sets it to 0.
     */
    private int FIXED_NUM = 0;
    String[] headers;
    Vector data = new Vector();

    public void setFIXED_NUM(int FIXED_NUM) {
        this.FIXED_NUM = FIXED_NUM;
    }

    public boolean isCellEditable(int row, int col) {
        return true;
    }

    public void addRow(String[] a) {
        // Inserted at index 0, pushing any earlier arrays down; the array needs at least 11
        // entries because cells are read by column index.
        data.add(0, a);
        FIXED_NUM = 1;
        fireTableDataChanged();
    }

    public void azzeraRow() {
        String[] a_ric = {"", "", "", "", "", "", "", "","","",""};
        // Writes "" into column 0 of row 0 only, which requires a row already added.
        setValueAt("", 0, 0);
        FIXED_NUM = 1;
        fireTableDataChanged();

    }

    public void deleteRow() {

        // Removes the first array; Vector.remove throws ArrayIndexOutOfBoundsException when the
        // vector is empty.
        data.remove(0);
        FIXED_NUM = 0;
        fireTableDataChanged();
    }

    public String getColumnName(int i) {

        String retVal = "";
        switch (i) {
            case 0:
                retVal = "Num. Viaggio";
                break;

            case 1:
                retVal = "Data Partenza";
                break;

            case 2:
                retVal = "Desc. Breve";
                break;

            case 3:
                retVal = "P/V";
                break;

            case 4:
                retVal = "Autista";
                break;

            case 5:
                retVal = "Trattore";
                break;
            case 6:
                retVal = "Rimorchio";
                break;
             case 7:
                retVal = "Vettore";
                break;
            case 8:
                retVal = "Ordini in viaggio";
                break;
            case 9:
                retVal = "Clienti del Viaggio";
                break;
            case 10:
                retVal = "N. Ordini Clienti del Viaggio";
                break;
            default:
                retVal = headers[i];
                break;

        }

        return retVal;
    }

    public Class getColumnClass(int c) {
        // Reads row 0, so it needs at least one array in data.
        return getValueAt(0, c).getClass();

    }

    public void setValueAt(Object value, int row, int col) {


        String[] s = (String[]) data.elementAt(row);
        // Edits the stored array in place, so the array the caller passed to addRow sees the
        // change too.
        s[col] = value.toString();
        fireTableCellUpdated(row, col);
    }

    public int getColumnCount() {
        return 11;
    }

    public int getRowCount() {
        return FIXED_NUM;

    }

    public Object getValueAt(int row, int col) {

        String temp[] = (String[]) data.elementAt(row);

        return temp[col];

    }
}
