/*
 * Swing table model that shows three fixed columns over rows stored as String arrays in data.
 * FIXED_NUM is the row count reported to the table, so addRow, azzeraRow and deleteRow set it to 1
 * or 0 and then fire a data change.
 */
package lorbelor.magazzino_manutenzione_giacenze;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class GiacenzeManutenzioneFixedModel extends AbstractTableModel
{

    private int FIXED_NUM = 0;
    String[] headers;
    Vector data = new Vector();

    public void setFIXED_NUM(int FIXED_NUM)
    {
        this.FIXED_NUM = FIXED_NUM;
    }

    public void addRow(String[] a) {
        // New rows go in at index 0, so after addRow the visible row is the one just added, while
        // older arrays stay in data unseen.
        data.add(0, a);
        FIXED_NUM = 1;
        this.fireTableDataChanged();
    }

    public void azzeraRow() {
        String[] a_ric = {"", "", ""};
        // Clears only the first cell of row 0, which must already exist in data.
        this.setValueAt("", 0, 0);
        FIXED_NUM = 1;
        this.fireTableDataChanged();
    }

    public void deleteRow() {
        data.remove(0);
        FIXED_NUM = 0;
        this.fireTableDataChanged();
    }

    public boolean isCellEditable(int row, int col)
    {
        return true;
    }

    public String getColumnName(int i)
    {
        String retVal="";

        switch (i) {

            case 0: retVal= "Codice";
                break;

           case 1: retVal= "Descrizione";
                break;

            case 2: retVal= "Quantità";
                break;
            default:retVal=headers[i];break;
        }
        return retVal;
    }

    /**
     * Takes the class from row 0, so data must hold at least one row whenever the table asks for a
     * column class.
     */
    public Class getColumnClass(int c) {return getValueAt(0, c).getClass();}

    /**
     * Writes the value's text into the stored array in place and notifies the table of that single
     * cell.
     */
    public void setValueAt(Object value,int row,int col)
    {
        ((String[])data.elementAt(row))[col]=value.toString();
        this.fireTableCellUpdated(row, col);
    }

    public int getRowCount()
    {
        return FIXED_NUM;
    }

    public int getColumnCount()
    {
        return 3;
    }

    public Object getValueAt(int row, int col)
    {
        String[] temp=(String[])data.elementAt(row);
        return temp[col];
    }
}
