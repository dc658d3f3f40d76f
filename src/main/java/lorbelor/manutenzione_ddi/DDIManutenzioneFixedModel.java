/*
 * Swing table model whose reported row count is FIXED_NUM. addRow and azzeraRow set it to 1 and
 * deleteRow sets it to 0, while every read and write goes to the String arrays held in data. The
 * column count is fixed at 7 and the names match the document columns, so each stored array needs
 * at least 7 entries.
 */
package lorbelor.manutenzione_ddi;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class DDIManutenzioneFixedModel extends AbstractTableModel
{
   private int FIXED_NUM=0;
    String headers[];
    
     Vector data=new Vector();
   
    
    
   public void setFIXED_NUM(int FIXED_NUM)
   {
       this.FIXED_NUM=FIXED_NUM;
   }
    
    
	public boolean isCellEditable(int row, int col)						{ return true; }
    public void addRow(String[] a)
    {
        // New rows go in at index 0 and only the first FIXED_NUM rows are reported. After several
        // addRow calls the table shows the latest row, and the earlier arrays stay in data below
        // it.
        data.add(0,a);
        FIXED_NUM = 1;
        this.fireTableDataChanged();
    }
    
    public void azzeraRow()
    {
        String[] a_ric = {"","","","","","",""};
        // Every cell of row 0 is blanked from the a_ric array. A row must already exist,
        // or elementAt throws.
        for (int i=0; i<a_ric.length; i++)
            this.setValueAt(a_ric[i],0,i);
        FIXED_NUM = 1;
        this.fireTableDataChanged();
       
    }
    
    public void deleteRow()
    {
        // Removes index 0, the most recent addRow, and reports zero rows even if older arrays
        // remain.
        data.remove(0);
        FIXED_NUM = 0;
        this.fireTableDataChanged();
        
    }//deleteRow

    
    // getter per dati di colonna
    public String getColumnName(int i)
    {
        String retVal="";
    switch(i)
        {
            case 0:
                retVal="N°DOC/ANNO";
            break;
            case 1:
               
                retVal="N°FAT/ANNO";
            
            break;
            case 2:
                retVal="Data DDT";
            break;
            case 3:
                retVal="Data Fattura";
            break;
            case 4:
                retVal="Fornitore";
            break;
            case 5:
                retVal="Ragione Sociale";
            break;
           
            case 6:
                //descrizione
                retVal="Descrizione";
            break;
            
            default:
                retVal=headers[i];
            break;
        }
        return retVal;
    } //getColumnName
   
      
    /**
     * Takes the class from row 0's value, so a row must exist. With the String arrays used here
     * every column is String.
     */
    public Class getColumnClass(int c) {return getValueAt(0,c).getClass(); }//getColumnClass

   
    public void setValueAt(Object value, int row, int col) 
    {
      String[] temp=(String[]) data.elementAt(row);
      // The value is stored as its toString text, so a Boolean true becomes "true".
      temp[col]=value.toString();
      this.fireTableCellUpdated(row,col);
    } //setValueAt

    
    public int     getColumnCount() { return 7; } //getColumnCount
    public int     getRowCount()    { return FIXED_NUM; } //getRowCount

    
    public Object  getValueAt(int row, int col) 
    {
      String[] temp=(String[]) data.elementAt(row);
      return temp[col];
    } //getValueAt

}
