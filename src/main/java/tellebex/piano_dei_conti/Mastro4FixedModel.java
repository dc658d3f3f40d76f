/*
 * Swing table model that keeps String[] rows in a Vector but exposes only the last FIXED_NUM of
 * them. getRowCount and getValueAt both read FIXED_NUM to decide which vector slots are visible.
 * addRow and azzeraRow set it to 1 and deleteRow sets it to 0, each firing a full data change.
 * Every cell is editable, and setValueAt writes the edited value back as a String into the same
 * mapped slot.
 */
package tellebex.piano_dei_conti;

import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.table.AbstractTableModel;

public class Mastro4FixedModel extends AbstractTableModel{
        
    /**
     * Count of rows, taken from the end of the vector, that the table exposes; it starts at 0, so
     * a new model shows no rows.
     */
    private int FIXED_NUM=0;
    String[] headers;
    /**
     * Each element is a five-cell String[] array; new rows are inserted at index 0.
     */
    Vector data = new Vector();

    public Mastro4FixedModel(){
    }

    public void setFIXED_NUM(int FIXED_NUM) {
        this.FIXED_NUM = FIXED_NUM;
    }
    
    public boolean isCellEditable(int row, int col){
        return true;
    }

    /**
     * Inserts at the front, makes one row visible and fires a full change so the JTable rereads
     * the row count.
     */
    public void addRow(String[] valori){
         data.add(0, valori);
         FIXED_NUM=1;
         fireTableDataChanged();
    }
    
    /**
     * Blanks only column 0 of the first element; the other cells keep their text. An empty vector
     * makes elementAt(0) throw ArrayIndexOutOfBoundsException.
     */
    public void azzeraRow(){
         String[] a_ric = {"","","","",""};
         ((String[])data.elementAt(0))[0] = "";
         FIXED_NUM=1;
         fireTableDataChanged();
    }

    /**
     * Removing the first element and setting FIXED_NUM to 0 hides every row; on an empty vector,
     * remove(0) throws ArrayIndexOutOfBoundsException.
     */
    public void deleteRow(){
         data.remove(0);
         FIXED_NUM=0;
         fireTableDataChanged();
    }
    
    public String getColumnName(int i){
        String retVal = "";
        switch (i) {
            case 0:
                retVal = "Conto";
                break;
            case 1:
                retVal = "Descrizione";
                break;
            case 2:
                retVal = "Sez. Bilancio";
                break;
            case 3:
                retVal = "Stato";
                break;
            case 4:
                retVal = "Mastro 3^";
                break;
            default:
                retVal = headers[i];
        }
        return retVal;
    }
    
    /**
     * Columns 2 and 3 report JComboBox and JCheckBox, so the JTable looks up renderers and editors
     * for those classes. Other columns take the class of row 0's cell, which needs at least one
     * visible row.
     */
    @Override
    public Class getColumnClass(int c) {
        if (c==2){
            return JComboBox.class;
        }
        if (c==3){
            return JCheckBox.class;
        }
        return getValueAt(0, c).getClass();
    }
   
    /**
     * Uses the same end-relative index as getValueAt: with five elements and FIXED_NUM 1, row 0
     * writes into element 4. A null value throws NullPointerException at toString.
     */
    public void setValueAt(Object value, int row, int col){
        String[] temp = (String[])data.elementAt(row+(data.size()-FIXED_NUM));
        temp[col] = value.toString();
        fireTableCellUpdated(row, col);
    }

    public int getColumnCount(){
        return 5;
    }

    public int getRowCount(){
        // min keeps the count within the number of stored arrays when FIXED_NUM is larger.
        return Math.min(FIXED_NUM, data.size());
    }

    public Object getValueAt(int row, int col){
        // Only the last FIXED_NUM rows of the vector are shown
        String[] temp = (String[])data.elementAt(row+(data.size()-FIXED_NUM));
        return temp[col];
    }
}
