/*
 * Table model that shows at most one row, the front String array in data. addRow pushes a new
 * array to the front and shows it, deleteRow removes the front array and hides the row, and
 * azzeraRow clears that row's first cell. The row count comes from FIXED_NUM, not from the size of
 * data.
 */
package magazzino.ncIN;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class NCInFixedModel extends AbstractTableModel
{
	/**
	 * Number of rows reported to the table: the row methods set it to 0 or 1, and setFIXED_NUM can
	 * set any value.
	 */
	private int FIXED_NUM=0;
	String[] headers;
	/**
	 * Starts empty, with FIXED_NUM 0 until addRow.
	 */
	Vector data=new Vector();
	
	
	public void setFIXED_NUM(int FIXED_NUM) {
		this.FIXED_NUM = FIXED_NUM;
	}
	
	@Override
	public boolean isCellEditable(int row, int col) 
	{
	    return true;
	}
	
	public void addRow(String[] a)
	{
		  // Inserts at index 0, so earlier arrays shift down and stay stored but hidden while the
		  // count is 1. The array is kept by reference, so setValueAt edits the caller's array.
		  data.add(0,a);
		  FIXED_NUM= 1;
		  fireTableDataChanged();
	  } 
	  
	
	public void azzeraRow()
	{
		String[] a_ric= {"","","","",""};
		  // Clears only column 0 of row 0 and requires a front array to exist.
		  this.setValueAt("",0,0);
		  FIXED_NUM= 1;
		  fireTableDataChanged(); 
	  } 
	
	
	public void deleteRow() 
	{ 
	    // Removes only the front array; any older arrays stay in data.
	    data.remove(0);  
	    FIXED_NUM= 0;
	    fireTableDataChanged();
	} 

   public String getColumnName(int i)
   { 
    	String retVal="";
    	switch(i)
    	{
    		case 0:
    		{
    			retVal="Data NC ";
    			break;
    		}
    		case 1:
    		{
    			retVal="N°DOC/ANNO";
    			break;
    		}


    		case 2:
    		{
    			retVal="N°REG/ANNO";
    			break;
    		}
    		case 3:
    		{
    			retVal="Fornitore"; 
    			break;
    		}
    		case 4: 
    		{
    			retVal="Ragione Sociale";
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
  
  
	@Override
	public Class getColumnClass(int c) 
	{
		return getValueAt(0, c).getClass();
	}
	
	public void setValueAt(Object value, int row, int col) 
	{
	    String[] temp = (String[])data.elementAt(row);  
	    // Writes into the stored array: row must be below the size of data and col below the
	    // array's length, e.g. 5 to match getColumnCount.
	    temp[col] = value.toString(); 
	    fireTableCellUpdated(row, col);
	}  
	
	@Override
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
		String[] temp = (String[])data.elementAt(row);  
	    return temp[col]; 
	}
	
}
