/*
 * Swing table model with three fixed columns (Data, Commessa, Descrizione Lavori) that shows at
 * most the newest String-array row of its backing vector. getRowCount returns FIXED_NUM, not the
 * vector size. addRow and azzeraRow set FIXED_NUM to 1, showing row 0, and deleteRow sets it to 0,
 * hiding it. Every cell is editable, and edits are written straight into the stored array.
 */
package dalrovia.rapportino;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class RapportiniFixedModel extends AbstractTableModel
{ 
  /**
   * Number of rows reported to the table; the methods here set it only to 0 or 1.
   */
  private int FIXED_NUM=1;
  String[] headers;
  Vector data= new Vector();
  
  public void setFIXED_NUM(int fixed_num) {
		FIXED_NUM = fixed_num;
   }
  
  public boolean isCellEditable(int row,int col) 
  {
	  return true;
  }
   
  public void addRow(String[] riga) 
  {
	  // Added at index 0, the only row the table reads while FIXED_NUM is 1.
	  data.add(0,riga);
	  this.FIXED_NUM=1;
	  this.fireTableDataChanged();
	 
  }
  public void azzeraRow()
  {
	  
	  String[] riga_vuota={"",""};
	  
	  // Blanks only the first cell of row 0; data must already hold a row, or elementAt throws.
	  this.setValueAt("", 0, 0);
	  this.FIXED_NUM=1;
	  this.fireTableDataChanged();
  }
  
  public void deleteRow()
  {
	  data.remove(0);
	  this.FIXED_NUM=0;
	  this.fireTableDataChanged();
	  
  } 
  
  
  public String getColumnName(int i) {
	      String retVal="";
			switch(i)
			{
				
				case 0:{
					retVal="Data";
					break;
				}case 1:{
					retVal="Commessa";
					break;
				}case 2:{
					retVal="Descrizione Lavori";
					break;
				}
				default:
				{
					retVal=headers[i];
					break;
				}
		  }
	      return retVal;
   }
  

   public Class getColumnClass(int c) 
   {
       // The class of column c is read from row 0, so data must hold a row before the table asks
       // for column classes.
       return getValueAt(0, c).getClass();
   }
   
   public void setValueAt(Object value, int row, int col) 
   {
       String[] temp=(String[])data.elementAt(row);
       // value must be non-null; the stored array is changed in place, so anyone holding the same
       // array sees the edit.
       temp[col]= value.toString();
       this.fireTableCellUpdated(row,col);
   }
   
   
   public int getColumnCount()
   {
	   return 3;
   }
   
   
   public int getRowCount() 
   {
        return FIXED_NUM;
   }
   
   public Object getValueAt(int row, int col)
   {
	   String[] temp=(String[])data.elementAt(row);
	   return temp[col];
   }
  
}
