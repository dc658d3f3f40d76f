/*
 * A Swing table model that shows at most one row of String arrays, with the columns client,
 * locality and province. The row count comes from the FIXED_NUM counter, not from the vector's
 * size. addRow and azzeraRow make one row visible; deleteRow hides it.
 */
package anagrafiche.indirizzi;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class DA_CANCELLARE_IndirizziFixedModel extends AbstractTableModel {   
    /**
     * The row count reported to the table. addRow, azzeraRow and deleteRow only ever set it to 0
     * or 1, so a second stored array is never shown.
     */
    private int FIXED_NUM = 0;
    String[] headers;

    Vector data = new Vector(); // A Vector of String[]

    public DA_CANCELLARE_IndirizziFixedModel() {
       
    }

    public void setFIXED_NUM(int FIXED_NUM) {
        this.FIXED_NUM = FIXED_NUM;
    }

    public boolean isCellEditable(int row, int col) {
        return true;
    }
    
    public void addRow(String[] riga) {
        // New rows go to the front. Example: after addRow(a) then addRow(b), data holds b, a and
        // only b is shown; deleteRow then leaves a at index 0 with zero rows shown.
        data.add(0, riga);
        this.FIXED_NUM = 1;
        fireTableDataChanged();
    }
    public void azzeraRow() {
        String a_ric[] ={"","","",""};
        // Needs an array at index 0, otherwise Vector.elementAt throws
        // ArrayIndexOutOfBoundsException; only column 0 is blanked.
        this.setValueAt("",0, 0);
        this.FIXED_NUM = 1;
        fireTableDataChanged();
    }
    public void deleteRow() {
        data.remove(0);
        this.FIXED_NUM = 0;
        fireTableDataChanged();
    }
    
    
    public String getColumnName(int i) {
        String retVal = "";
        switch (i) {
        case 0:
            retVal = "Cliente";
            break;
        case 1:
            retVal = "Localit\u00e0";
            break;
        case 2:
            retVal = "Provincia";
            break;
        default:
            retVal =headers[i];
            break;

        }
        return retVal;

    }

    public Class getColumnClass(int c) {
        return getValueAt(0, c).getClass();
    }

    public void setValueAt(Object value, int row, int col) {
        ((String[])data.elementAt(row))[col] =value.toString();
        fireTableCellUpdated(row, col);     
    }
    public int getColumnCount() {
        return 3;
    }
    public int getRowCount() {
        return FIXED_NUM;
    }
    public Object getValueAt(int row, int col) {
        String temp[]=(String[])data.elementAt(row);
        return temp[col];        
    } // getValueAt

    
}
