/*
 * Swing table model that shows only the most recently added String array of a growing vector, in
 * five fixed columns. FIXED_NUM is both the row count and the offset from the end of data: with
 * FIXED_NUM 1 and three arrays stored, row 0 maps to index 2. addRow appends an array and shows
 * it, azzeraRow blanks its first cell, and deleteRow removes the oldest array and hides the row.
 */
package tellebex.piano_dei_conti;

import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.table.AbstractTableModel;

public class Conto5FixedModel extends AbstractTableModel {

    /**
     * The methods here set it to 0 or 1, and it must never exceed data.size(), or the computed
     * index falls below zero.
     */
    private int FIXED_NUM = 0;

    String [] headers;
    Vector  data = new Vector ();

    public void setFIXED_NUM(int FIXED_NUM) {
        this.FIXED_NUM = FIXED_NUM;
    }
    public boolean isCellEditable(int row, int col)
    { return true ; }

    public void addRow(String [] riga)
    {
        // New rows go to the end while getValueAt reads at data.size()-FIXED_NUM, so the
        // visible row is the most recently added one.
        data.add(riga);
        FIXED_NUM = 1;
        fireTableDataChanged();
    }
    public void azzeraRow()
    {
        String [] a_ric = {"","","","",""};
        // Blanks column 0 of the last array; it needs at least one array in data, or elementAt
        // throws.
        setValueAt("", 0, 0);
        FIXED_NUM = 1;
        fireTableDataChanged();
    }
    public  void  deleteRow()
    {
        // Removes index 0, the oldest array, which is the shown one only when data holds one
        // array; on empty data Vector.remove throws ArrayIndexOutOfBoundsException.
        data.remove(0);
        FIXED_NUM = 0;
        fireTableDataChanged();
    }


    public String  getColumnName  (int i)
    {
        String retVal = "";

        switch (i)
        {
            case 0:
                retVal ="Conto";
                break;

            case 1:
                retVal ="Descrizione";
                break;

            case 2:
                retVal ="Sez. Bilancio";
                break;

            case 3:
                retVal ="Stato";
                break;

            case 4:
                retVal ="Mastro 4^";
                break;

            default:
                retVal = headers[i];
                break;
        }
        return retVal;
    }

    public Class getColumnClass(int c)
    {
        // Columns 2 and 3 report combo box and check box classes; the rest take the class of row
        // 0's value, so FIXED_NUM must be at least 1.
        if (c == 2)
        {
            return JComboBox .class ;
        }
        else if (c == 3)
        {
            return JCheckBox .class ;
        }

        else
            return getValueAt(0, c).getClass();
    }
    public void setValueAt (Object value, int row, int col)
    {
        String[] temp = (String[])data.elementAt(row+(data.size()-FIXED_NUM));
        temp[col] = value.toString();
        fireTableCellUpdated (row, col);
    }

    public int getColumnCount()
    {
        return 5;
    }

    public int getRowCount()
    {
        return FIXED_NUM;

    }

    public Object getValueAt(int row, int col)
    {
        String[] temp = (String[])data.elementAt(row+(data.size()-FIXED_NUM));
        return temp[col];
    }



}
