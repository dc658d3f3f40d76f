/*
 * Keeps one editable summary row for the pallet table, stored as a String array at index 0 of data
 * and shown under the seven pallet column titles. The table sees FIXED_NUM as the row count:
 * addRow and azzeraRow set it to 1 and deleteRow sets it to 0, so data can hold more arrays than
 * are displayed.
 */
package lorbelor.pedane;

import java.util.Iterator;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class PedaneFixedModel extends AbstractTableModel {
    /**
     * getRowCount returns this value, so it must not exceed the number of arrays in data, or
     * getValueAt reads a missing index.
     */
    private int FIXED_NUM= 0;

    String headers[];

    Vector data = new Vector();

    public void setFIXED_NUM(int FIXED_NUM) {
        this.FIXED_NUM = FIXED_NUM;
    }

    public boolean isCellEditable(int row, int col)
    {
        return true;
    }

    public void addRow(String[] values)
    {
        // The array is inserted at index 0 so it becomes the displayed row; earlier arrays move
        // down and stay in data.
        data.add(0,values );
        FIXED_NUM = 1;
        fireTableDataChanged();
    }
    
    public void azzeraRow()
    {
        String[] a_ric = { "", "", "", "" };
        // Only column 0 of row 0 is blanked, in place, so an array must already be at index 0.
        setValueAt( "", 0, 0);

        FIXED_NUM = 1;
        fireTableDataChanged();
    }

        public void deleteRow()
    {
        // Vector.remove(0) throws when data is empty.
        data.remove(0);
        FIXED_NUM = 0;
        fireTableDataChanged();
    }
    
    public String getColumnName(int i)
    {
        String retVal="";
        switch(i) {
            case 0: retVal = "Data"; break;
            case 1: retVal = "Cliente"; break;
            case 2: retVal = "Pedane Rese al Carico"; break;
            case 3: retVal = "Pedane Caricate"; break;
            case 4: retVal = "Pedane Rotte"; break;
            case 5: retVal = "Pedane Caricate allo Scarico"; break;
            case 6: retVal = "Pedane Scaricate in Magazzino"; break;

            default: retVal = headers[i]; break;
        }
        return retVal;
    }

    public Class getColumnClass(int c)
    {
        // The class comes from the current value in row 0, so at least one array must be in data;
        // for String rows it is String.
        return getValueAt(0, c).getClass();
    }

    public void setValueAt(Object value, int row, int col) 
    {
        String[] temp = (String[]) data.elementAt(row);
        // Writes into the stored array itself, so any caller still holding that array sees the
        // change.
        temp[col] = value.toString();
        fireTableCellUpdated(row, col);
    }

    public int getColumnCount()
    {
        
        return 7;
    }

    public int getRowCount() {
        return FIXED_NUM;
    }

    public Object getValueAt(int row, int col) 
    {
        String[] temp = (String[]) data.elementAt(row);
        return temp[col];
    }
    
    public void setDataPedana(Vector vettoreR) {
        // Replaces data with a new Vector holding the same elements; FIXED_NUM is left unchanged
        // and still decides how many rows show.
        data=new Vector();
        Iterator i = vettoreR.iterator();
        while (i.hasNext()){
            data.addElement(i.next());
        }
        fireTableChanged(null);
    }
}
