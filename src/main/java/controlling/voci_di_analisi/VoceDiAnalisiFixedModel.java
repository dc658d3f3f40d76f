/*
 * Shows at most FIXED_NUM rows from the front of a vector of String arrays, so a table displays
 * one editable record while older ones stay stored below it. addRow pushes a row on top and shows
 * it. deleteRow drops the top row and hides the rest by setting the limit to 0. azzeraRow clears
 * the first cell of the top row and shows it again.
 */
package controlling.voci_di_analisi;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class VoceDiAnalisiFixedModel extends AbstractTableModel {

    private int FIXED_NUM = 1;
    
    String[] headers;
    Vector data=new Vector();
    public void setFIXED_NUM(int FIXED_NUM) {
        this.FIXED_NUM = FIXED_NUM;
    }

    public boolean isCellEditable(int row, int col) {
        return true;
    }
    //metodo che salva un record in un vettore
    public void addRow(String[] a) {
        data.add(0, a);
        this.FIXED_NUM = 1;
        fireTableDataChanged();
    }
    //metodo che svuota la prima cella
    public void azzeraRow()
    {
        String[] a_ric={""
                        ,""};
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
        String retVal="";
        switch (i) {
        case 0: retVal="Descrizione Voce";break;
        case 1: retVal="Tipo";break;
        case 2: retVal="Diretto";break;
        case 3: retVal="Regola Predefinita";break;
        default: retVal=headers[i];break;
        }
        return retVal;
    }

    public Class getColumnClass(int c) {
        return getValueAt(0, c).getClass();
    }
    //metodo che setta il valore del dato
    public void setValueAt(Object value, int row, int col) {
        ((String[])data.elementAt(row))[col]=value.toString();
        this.fireTableCellUpdated(row,col);
    }
    public int getColumnCount() {
        return 4;
    }
    public int getRowCount() {
        // With three stored rows and FIXED_NUM 1 this returns 1. After deleteRow it returns 0,
        // even though two rows remain.
        return Math.min(FIXED_NUM, data.size());
    }
    public Object getValueAt(int row, int col) {
        // Each stored array needs at least four entries, one per column, or reading column 3
        // throws.
        String[] temp = (String[])data.elementAt(row);
        return temp[col];
    }


}
