/*
 * Holds a one-row Swing table model for the invoice header columns. Rows are String arrays kept in
 * data, and addRow puts the newest one at index 0. The row count comes from FIXED_NUM rather than
 * from the size of data, so only that front row shows. deleteRow drops it and hides the table
 * again.
 */
package magazzino.fOUT;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class FOutFixedModel  extends  AbstractTableModel
{
    /**
     * Row count reported to the table. addRow and azzeraRow set it to 1 and deleteRow sets it to
     * 0, however many arrays data holds.
     */
    private int FIXED_NUM=0;
    String headers[];
    Vector data=new Vector();
    
    
    public void setFIXED_NUM(int FIXED_NUM)
      {
      this.FIXED_NUM=FIXED_NUM;
      }
    
    
    
    public boolean isCellEditable(int row,int col)
    {
        return(true);
    }
    
    public void addRow(String[] a)		
    {
        // Inserting at index 0 makes the new array the only one visible while FIXED_NUM is 1;
        // older arrays stay in data behind it.
        data.add(0,a);
	FIXED_NUM=1;
        this.fireTableDataChanged();	  
    }
    
    
    public void azzeraRow()		
    {
    String a_ric[]={"","","","",""};
      // Blanks only column 0 of row 0, so a row must already sit at index 0, as addRow provides.
      setValueAt("",0,0);

      
	FIXED_NUM=1;
        this.fireTableDataChanged();	  
    }
    
    

    public void deleteRow()
    {
        data.remove(0);
	FIXED_NUM=0;
        this.fireTableDataChanged();	  
    }
    
   
    public  String getColumnName( int i )
    {
    String retVal="";
    switch(i)
      {
      case 0:
              {
              retVal="Data Fattura";
              break;
              }
      case 1:
              {
              retVal="N\u00b0DOC/ANNO";
              break;
              }

      case 2:
              {
              retVal="N\u00b0REG/ANNO";
              break;
              }

      case 3:
              {
              retVal="Cliente";
              break;
              }
      case 4:
              {
              retVal="Ragione Sociale";
              break;
              }
      default:
              {
              // Reached only for indexes past 4, which getColumnCount never reports.
              retVal=headers[i];
              break;
              }
          }
      return(retVal);
        }
   
    public Class  getColumnClass( int c )
    {
        return getValueAt(0, c).getClass();
    }
    
    public void setValueAt( Object value, int row, int col )
    {
        ((String [])data.elementAt(row))[col]=value.toString();
        this.fireTableCellUpdated( row, col );
    }
    
    public int getColumnCount()
    {
        return(5);
    }
    
    public int getRowCount()
    {
        return(FIXED_NUM);
    }
    
    public Object getValueAt(int row,int col)
    {
        String[] temp=(String[])data.elementAt(row);
        return temp[col];
    }
    
}
