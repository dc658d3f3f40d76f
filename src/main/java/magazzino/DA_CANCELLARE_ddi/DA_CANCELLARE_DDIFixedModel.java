/*
 * A Swing table model of seven text columns that shows at most one row, the first one in its
 * vector. FIXED_NUM is the row count reported to the table. addRow pushes a row to the front and
 * sets the count to 1, azzeraRow blanks that row, and deleteRow removes it and sets the count to
 * 0. Rows further back stay in the vector but are never shown.
 */
package magazzino.DA_CANCELLARE_ddi;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class DA_CANCELLARE_DDIFixedModel extends AbstractTableModel {

    /**
     * Starts at 1 while the vector is empty, so a row must be added before the table reads any
     * cell.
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
     * Inserting at index 0 makes the new row the one shown; the earlier rows move back and are
     * hidden.
     */
    public void addRow(String[] a) {
        data.add(0, a);
        FIXED_NUM = 1;
        fireTableDataChanged();
    }

    /**
     * Replaces row 0 with seven empty strings, so a row must already exist.
     */
    public void azzeraRow() {
        String[] a_ric = new String[]{
            "",
            "",
            "",
            "",
            "",
            "",
            "",};
        // Row 0 is replaced by the blank a_ric array, clearing every column.
        data.set(0, a_ric);
        FIXED_NUM = 1;

        fireTableDataChanged();
    }

    /**
     * The count drops to 0 even when older rows remain in the vector.
     */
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
                retVal = "N°DOC/ANNO";
                break;

            case 1:
                retVal = "N°FAT/NC";
                break;

            case 2:
                retVal = "Data DDT";
                break;

            case 3:
                retVal = "Data Fattura/NC";
                break;

            case 4:
                retVal = "Fornitore";
                break;

            case 5:
                retVal = "Ragione Sociale";
                break;

            case 6:
                retVal = "Descrizione";
                break;

            default:
                retVal = headers[i];
                break;
        }

        return retVal;
    }

    @Override
    public Class getColumnClass(int c) {
        // Taken from the value in row 0, which is a String for every column.
        return getValueAt(0, c).getClass();
    }

    @Override
    public void setValueAt(Object value, int row, int col) {
        ((String[]) data.elementAt(row))[col] = value.toString();
        fireTableCellUpdated(row, col);
    }

    @Override
    public int getColumnCount() {
        return 7;
    }

    @Override
    public int getRowCount() {
        return FIXED_NUM;
    }

    @Override
    public Object getValueAt(int row, int col) {
        String[] temp = (String[]) data.elementAt(row);
        return temp[col];
    }
}
