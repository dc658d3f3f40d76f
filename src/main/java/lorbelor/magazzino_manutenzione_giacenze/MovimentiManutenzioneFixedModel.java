/*
 * Six-column Swing table model that holds String[] rows in a Vector but reports only FIXED_NUM of
 * them, so it shows at most the top row. addRow puts a row at index 0 and shows it, deleteRow
 * removes that row and hides the table body, and setValueAt writes straight into the stored array
 * before notifying listeners. Columns 0–5 have fixed titles, and any other index falls back to
 * headers.
 */
package lorbelor.magazzino_manutenzione_giacenze;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class MovimentiManutenzioneFixedModel extends AbstractTableModel {

    /**
     * The row count reported to JTable, independent of data.size(). It starts at 1, so a row must
     * be added before the table asks for row 0.
     */
    private int FIXED_NUM = 1;

    String[] headers;

    Vector data = new Vector();

    public MovimentiManutenzioneFixedModel() {
    }

    public void setFIXED_NUM(int FIXED_NUM) {
        this.FIXED_NUM = FIXED_NUM;
    }

    public boolean isCellEditable(int row, int col) {
        return true;
    }

    public void addRow(String[] riga) {
        // Index 0 makes the newest row the one visible, since only the first FIXED_NUM rows are
        // reported.
        data.add(0, riga);
        FIXED_NUM = 1;
        fireTableDataChanged();
    }

    public void azzeraRow() {
        String[] a_ric = {"", "", "", "", "", ""};
        // Clears only column 0 of row 0; the other cells keep their text.
        this.setValueAt("", 0, 0);
        FIXED_NUM = 1;
        fireTableDataChanged();
    }

    public void deleteRow() {
        // Vector.remove(0) throws ArrayIndexOutOfBoundsException on an empty vector. Setting the
        // count to 0 makes the table report no rows.
        data.remove(0);
        FIXED_NUM = 0;
        fireTableDataChanged();
    }

    public String getColumnName(int i) {
        String retVal = "";
        switch (i) {
            case 0:
                retVal = "Data Movimento";
                break;
            case 1:
                retVal = "Quantità";
                break;
            case 2:
                retVal = "Documento";
                break;
            case 3:
                retVal = "Fornitore";
                break;
            case 4:
                retVal = "Targa";
                break;
            case 5:
                retVal = "Valore";
                break;
            default:
                retVal = headers[i];
        }

        return retVal;
    }

    public Class getColumnClass(int c) {
        // Takes the class from row 0; with String[] rows this gives String.class for every column.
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
        return 6;
    }

    public Object getValueAt(int row, int col) {
        // The row must be a String[] with at least six entries, or the cast or index fails.
        String[] temp = (String[]) data.elementAt(row);
        return temp[col];
    }
}
