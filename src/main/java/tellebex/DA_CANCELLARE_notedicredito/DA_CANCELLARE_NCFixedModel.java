/*
 * Table model that shows at most one credit-note row with nine fixed columns, every cell editable.
 * Rows are String arrays in data, newest at index 0. The visible row count is FIXED_NUM rather
 * than data's size: addRow and azzeraRow set it to 1, and deleteRow sets it to 0.
 */
package tellebex.DA_CANCELLARE_notedicredito;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/*
 * classe che contiene una singola nota di credito
 */
public class DA_CANCELLARE_NCFixedModel extends AbstractTableModel
{
  /**
   * This is the row count reported to the table. After two addRow calls, data holds two arrays but
   * only index 0 is shown.
   */
  private int FIXED_NUM = 1;
  String[] headers;
  
  Vector data = new Vector();  
  
    public DA_CANCELLARE_NCFixedModel()
    {
       ;
    }
    
     public void setFIXED_NUM(int n)
    {
        FIXED_NUM = n;
    }   
     
     
    public boolean isCellEditable(int row, int col)  { return true ; }
     
     public void addRow(String[] riga)
     {
         data.add ( 0, riga );
         
         FIXED_NUM = 1;
         
         fireTableDataChanged();
     }
     
     //azzero la prima cella della riga
     public void azzeraRow()
     {
         
        String[]   a_ric = { "","","","","","","","","" };
        
        
    
                // Blanks column 0 of row 0 only; data must hold a row or the element access
                // throws.
                setValueAt("", 0, 0);
                
                FIXED_NUM = 1;
         
         fireTableDataChanged();
         
     }
   
     public void deleteRow() 
     {
         // Throws on an empty data vector. With 0 rows shown, any older arrays left in data stay
         // hidden.
         data.remove(0);
         
        FIXED_NUM = 0;
        
        fireTableDataChanged();
     }
     
     
     public String getColumnName(int i) 
     { 
         String retVal="";
         switch (i)
         {
            case 0: retVal="CC";break;
            case 1: retVal="Numero";break;
            case 2: retVal="Anno";break;
            case 3: retVal="Data";break;
            case 4: retVal="Cliente";break;
            case 5: retVal="Descrizione";break;
            case 6: retVal="Totale Imponibile";break;
            case 7: retVal="Totale Imposta";break;
            case 8: retVal="Totale a pagare";break;
            default: retVal = headers[i];break; 
         }
         return retVal;
      }
     
     
    public Class getColumnClass(int c) 
    {
        // Reads row 0's value, so data must be non-empty. Cells hold Strings from addRow or
        // value.toString(), so a non-null cell gives String.
        return getValueAt(0, c).getClass();
    }

    
    public void setValueAt(Object value, int row, int col) 
    {
           ((String[]) data.elementAt(row))[col] = value.toString();
            fireTableCellUpdated(row, col);
    }
    
    
    
    public int getColumnCount() { return 9; }
     
    public int getRowCount() { return FIXED_NUM; }
    
    public Object getValueAt(int row, int col) 
    {
        String[] temp = (String[])data.elementAt(row);
        return temp[col];
    }
    

}
