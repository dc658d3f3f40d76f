/*
 * Swing table model that keeps three-column string-array rows in a vector, but reports as its row
 * count a separate counter rather than the vector's size. addRow puts a row at the front and shows
 * one row, deleteRow removes the front row and shows none, and azzeraRow blanks the first cell of
 * row 0.
 */
package magazzino.articoli;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class ArticoliFixedModel extends AbstractTableModel {

    Vector dati;
    /**
     * Row count given to the table; it must not exceed the vector's size, or getValueAt fails on
     * the missing index.
     */
    private int FIXED_NUM = 0;
    String[] headers;

    public ArticoliFixedModel() {
        super();
        dati = new Vector();
    }

    public void setFIXED_NUM(int fixed_num) {
        FIXED_NUM = fixed_num;
    }

    @Override
    public boolean isCellEditable(int row, int col) {
        return true;
    }

    public void addRow(String[] row) {
        // Inserting at index 0 makes the newest row the one shown when the count is 1.
        dati.add(0, row);
        FIXED_NUM = 1;
        fireTableDataChanged();
    }

    public void azzeraRow() {
        String[] a_ric = {"", "", ""};
        // Only column 0 of row 0 is cleared, so a row must already exist.
        setValueAt("", 0, 0);
        FIXED_NUM = 1;
        fireTableDataChanged();
    }

    public void deleteRow() {
        dati.remove(0);
        FIXED_NUM = 0;
        fireTableDataChanged();
    }

    @Override
    public String getColumnName(int column) {
        String retVal = "";
        switch (column) {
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
                retVal = headers[column];
                break;
        }
        return retVal;
    }

    @Override
    public Class getColumnClass(int column) {
        // Reads row 0, so the vector needs at least one row.
        return getValueAt(0, column).getClass();
    }

    @Override
    public void setValueAt(Object value, int row, int col) {
        String[] temp = (String[]) dati.elementAt(row);
        // The value must be non-null, and row 0 to 2 arrays need length three.
        temp[col] = value.toString();
        fireTableCellUpdated(row, col);
    }

    @Override
    public int getColumnCount() {
        return 3;
    }

    @Override
    public int getRowCount() {
        return FIXED_NUM;
    }

    @Override
    public Object getValueAt(int row, int col) {
        // Ottiene l'array di stringhe collocato ad row-esima posizione
        String[] temp = (String[]) dati.elementAt(row);
        // Ne restituisce l'elemento corrispondente alla col-esima colonna
        return temp[col];
    }
}
