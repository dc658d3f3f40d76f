/*
 * Table model showing at most one editable five-column row of strings: getRowCount returns
 * FIXED_NUM instead of the Vector size. addRow puts a new array at index 0 and shows one row,
 * deleteRow removes index 0 and hides all rows, and azzeraRow blanks column 0 of the shown row.
 * Edits are written straight into the stored String array.
 */
package tellebex.corrispettivi;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class RegistrazioneCorrispettiviFixedModel extends AbstractTableModel
{   
    private int FIXED_NUM = 0;
    String []headers;
    Vector data=new Vector();
    
    public RegistrazioneCorrispettiviFixedModel()
    {
    }
    public void setFIXED_NUM(int FIXED_NUM)
    {
        this.FIXED_NUM=FIXED_NUM;
    }
    public boolean isCellEditable(int row, int col)
    {
        return true;
    }
    public void addRow(String []a)
    {
       // Earlier arrays move down to index 1 onward and stay in data, but they are not shown,
       // because the row count is set to 1.
       data.add(0,a);
       this.FIXED_NUM=1;
       fireTableDataChanged();
    }
    public void azzeraRow()
    {
       String []a_ric={"","","","",""};
       setValueAt("",0,0);
       this.FIXED_NUM=1;
       fireTableDataChanged();
    }
    
    public void deleteRow()
    {
        data.remove(0);
        this.FIXED_NUM=0;
        fireTableDataChanged();   
    }
    
    public String getColumnName(int i)
    {
        String retVal = "";
        switch(i)
        {
            case 0:
                retVal="Data Corrispettivo";
                break;
            case 1:
                retVal="Codice CC";
                break;
            case 2:
                retVal="N° Reg";
                break;
            case 3:
                retVal="Data Reg";
                break;
              case 4:
                retVal="Importo";
                break;
            default:
                retVal = headers[i];
        }
        return retVal;
    }
    
    public Class getColumnClass(int c)
    {            
        // Needs an array at index 0; each column's class follows that row's value, String for
        // arrays holding strings.
        return getValueAt(0, c).getClass();
    }
    
    /**
     * Stores value.toString() into the array itself, so the caller's array passed to addRow
     * changes too.
     */
    public void setValueAt(Object value, int row, int col)
    {
        
       ((String[])data.elementAt(row))[col] = value.toString();
       fireTableCellUpdated(row, col);
     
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
        String[] temp=(String [])data.elementAt(row);
        return temp[col];
    }
}
