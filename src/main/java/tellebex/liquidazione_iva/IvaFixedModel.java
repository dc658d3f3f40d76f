/*
 * Table model that holds String-array rows and shows as many rows as FIXED_NUM says, not as many
 * as are stored. addRow puts a row at the top and shows one row. deleteRow removes the top row and
 * shows none. Every cell can be edited in place.
 */
package tellebex.liquidazione_iva;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class IvaFixedModel extends AbstractTableModel{
    
    /**
     * getRowCount returns this value, so it must not exceed the number of rows in data, or
     * getValueAt fails.
     */
    private int FIXED_NUM = 1;
    String[] headers;
    Vector data = new Vector();
    
    public void setFIXED_NUM(int f){
        FIXED_NUM = f;
    }
    
    public boolean isCellEditable(int row, int col) {
        return true;
    }
    
    public void addRow(String[] a){
        data.add(0,a);
        FIXED_NUM = 1;
        fireTableDataChanged();
    }
    public void azzeraRow(){
        String[] a_ric = {"","","","","",""};
        // Only column 0 of the top row is blanked; the other cells keep their text.
        setValueAt("",0,0);
        FIXED_NUM = 1;
        fireTableDataChanged();
    }
    
    public void deleteRow(){
        data.remove(0);
        FIXED_NUM = 0;
        fireTableDataChanged();
    }
    
    public String getColumnName(int i){
        String retVal = "";
        switch (i){
            case 0:
                retVal = "Num.Doc./Anno";
                break;
            case 1:
                retVal = "Num. Protocollo Iva";
                break;
            case 2:
                retVal = "Registro Iva";
                break;
            case 3:
                retVal = "Imponibile";
                break;
            case 4:
                retVal = "Imposta";
                break;
            case 5:
                retVal = "Imposta Indetraibile";
                break;
            default:
                retVal = headers[i];
                break;
        }
        return retVal;
    }
    
    public Class getColumnClass(int c) {
        // Reads row 0, so at least one row must be stored.
        return getValueAt(0, c).getClass();
    }
    
    public void setValueAt(Object value, int row, int col) {
        ((String[])data.elementAt(row))[col] = value.toString();
        fireTableCellUpdated(row, col);
    }
    
    public int getRowCount(){
        return FIXED_NUM;
    }
    
    public int getColumnCount(){
        return 6;
    }
    
    public Object getValueAt(int row, int col){
        String temp[] = (String[])data.elementAt(row);
        return temp[col];
    }
}
