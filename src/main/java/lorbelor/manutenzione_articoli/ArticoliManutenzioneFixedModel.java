/*
 * Three-column (Codice, Descrizione, Gruppo) editable table model over String[] rows, showing at
 * most the top row. The row count starts at 0, so the table is empty until addRow inserts a row at
 * index 0 and sets the count to 1. deleteRow removes that row and sets the count back to 0.
 */
package lorbelor.manutenzione_articoli;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class ArticoliManutenzioneFixedModel extends AbstractTableModel {

    /**
     * Starts at 0, unlike the six-column model, so JTable never reads row 0 before addRow supplies
     * it.
     */
    private int FIXED_NUM = 0;

    String[] headers;

    Vector data = new Vector();

    public ArticoliManutenzioneFixedModel() {
    }

    public void setFIXED_NUM(int FIXED_NUM) {
        this.FIXED_NUM = FIXED_NUM;
    }

    public boolean isCellEditable(int row, int col) {
        return true;
    }

    public void addRow(String[] riga) {
        // The new row goes first so it is the one shown when the count becomes 1.
        data.add(0, riga);
        FIXED_NUM = 1;
        fireTableDataChanged();
    }

    public void azzeraRow() {
        String[] a_ric = {"", "", ""};
        // Only the first column of row 0 is blanked.
        this.setValueAt("", 0, 0);
        FIXED_NUM = 1;
        fireTableDataChanged();
    }

    public void deleteRow() {
        // Throws if no row was ever added. The count is reset to 0 so the table reports no rows.
        data.remove(0);
        FIXED_NUM = 0;
        fireTableDataChanged();
    }

    public String getColumnName(int i) {
        String retVal = "";
        switch (i) {
            case 0:
                retVal = "Codice";
                break;
            case 1:
                retVal = "Descrizione";
                break;
            case 2:
                retVal = "Gruppo";
                break;
            default:
                retVal = headers[i];
        }

        return retVal;
    }

    public Class getColumnClass(int c) {
        // Calls getValueAt(0, c), so a row must exist when this is asked.
        return getValueAt(0, c).getClass();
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
        // Each row must be a String[] of length at least 3.
        String[] temp = (String[]) data.elementAt(row);
        return temp[col];
    }
}
