/*
 * Shows at most one row of nine strings, taken from the front of data, with getRowCount returning
 * FIXED_NUM rather than the vector size. addRow pushes a new array to the front and shows it,
 * deleteRow removes it and hides the row, and edits are written into the shown array as text.
 */
package tellebex.scadenziario;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class ScadenzeFixedModel extends AbstractTableModel {

    /**
     * 1 shows the first array in data and 0 shows nothing; a value of 1 needs data to be
     * non-empty.
     */
    private int FIXED_NUM = 1;
    String[] headers;
    Vector data = new Vector();

    public void setFIXED_NUM(int FIXED_NUM) {
        this.FIXED_NUM = FIXED_NUM;
    }

    /**
     * Only N. Doc., Data Documento and Importo Totale (columns 1, 2 and 4) can be edited.
     */
    public boolean isCellEditable(int row, int col) {
        if ((col != 1)&&(col != 2)&&(col != 4)) {
            return false;
        } else {
            return true;
        }
    }

    public void addRow(String[] a) {
        data.add(0, a);
        FIXED_NUM = 1;
        this.fireTableDataChanged();
    }

    /**
     * Clears only column 0 of the shown row and makes sure the row is visible.
     */
    public void azzeraRow() {
        String[] a_ric = {"", "", "", "", "", ""};
        setValueAt("", 0, 0);
        FIXED_NUM = 1;
        this.fireTableDataChanged();
    }

    public void deleteRow() {
        data.remove(0);
        FIXED_NUM = 0;
        this.fireTableDataChanged();
    }

    public String getColumnName(int i) {
        String retVal = "";
        switch (i) {
            case 0:
                retVal = "N. Reg.";
                break;
            case 1:
                retVal = "N. Doc.";
                break;
            case 2:
                retVal = "Data Documento";
                break;
            case 3:
                retVal = "Causale Contabile";
                break;
            case 4:
                retVal = "Importo Totale";
                break;
            case 5:
                retVal = "Importo Scadenza";
                break;
            case 6:
                retVal = "Data Scadenza";
                break;
            case 7:
                retVal = "Codice";
                break;
            case 8:
                retVal = "Ragione Sociale";
                break;
            
            default:
                retVal = headers[i];
        }
        return retVal;

    }

    public int getColumnCount() {
        return 9;
    }

    public int getRowCount() {
        return FIXED_NUM;
    }

    /**
     * Every stored value is a String, so this gives String.class, provided a row exists.
     */
    public Class getColumnClass(int c) {
        return getValueAt(0, c).getClass();
    }

    public void setValueAt(Object value, int row, int col) {
        ((String[]) data.elementAt(row))[col] = value.toString();
        fireTableCellUpdated(row, col);
    }

    public Object getValueAt(int row, int col) {
        String[] temp = (String[]) data.elementAt(row);
        return temp[col];
    }
}
