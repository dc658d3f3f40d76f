/*
 * Shows at most one row of twelve strings under the same headings as ScadenzeFiltrateTableModel.
 * Arrays are pushed onto the front of data, and getRowCount reports FIXED_NUM instead of the
 * vector's size. As a result only the newest array is shown when FIXED_NUM is 1, and nothing when
 * it is 0.
 */
package tellebex.scadenziario;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class ScadenzeFiltrateFixedModel extends AbstractTableModel {

    /**
     * Row count reported to the table; while it is 1, data must hold at least one array or every
     * cell read fails.
     */
    private int FIXED_NUM = 1;
    String[] headers;
    Vector data = new Vector();

    public void setFIXED_NUM(int FIXED_NUM) {
        this.FIXED_NUM = FIXED_NUM;
    }

    public boolean isCellEditable(int row, int col) {
        if (col != 10) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Index 0 is the only one ever displayed, so earlier arrays stay in data but hidden.
     */
    public void addRow(String[] a) {
        data.add(0, a);
        FIXED_NUM = 1;
        this.fireTableDataChanged();
    }

    /**
     * Blanks only column 0 of the shown row; the other cells keep their text.
     */
    public void azzeraRow() {
        String[] a_ric = {"", "", "", "", "", "", "", "", "", "", "",""};
        setValueAt("", 0, 0);
        FIXED_NUM = 1;
        this.fireTableDataChanged();
    }

    /**
     * Hides the row. If earlier arrays remain, the next one moves to index 0 but stays hidden
     * until addRow or setFIXED_NUM shows a row again.
     */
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
                retVal = "Data Doc.";
                break;
            case 3:
                retVal = "CC";
                break;
            case 4:
                retVal = "Dare";
                break;
            case 5:
                retVal = "Avere";
                break;
            case 6:
                retVal = "Importo Tot.";
                break;
            case 7:
                retVal = "Importo Saldato";
                break;
            case 8:
                retVal = "Data Scadenza";
                break;
            case 9:
                retVal = "Codice e Ragione Sociale";
                break;
            case 10:
                retVal = "Stato Pagamento";
                break;
            case 11:
                retVal = "";
                break;
            default:
                retVal = headers[i];
        }
        return retVal;

    }

    public int getColumnCount() {
        return 12;
    }

    public int getRowCount() {
        return FIXED_NUM;
    }

    public Class getColumnClass(int c) {
        return getValueAt(0, c).getClass();
    }

    /**
     * Stores value.toString() into the same array that was handed to addRow, so the caller's array
     * sees the edit.
     */
    public void setValueAt(Object value, int row, int col) {
        ((String[]) data.elementAt(row))[col] = value.toString();
        fireTableCellUpdated(row, col);
    }

    public Object getValueAt(int row, int col) {
        String[] temp = (String[]) data.elementAt(row);
        return temp[col];
    }
}
