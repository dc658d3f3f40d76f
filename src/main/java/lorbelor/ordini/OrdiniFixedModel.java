/*
 * A Swing table model that stores String[] rows in data but shows at most FIXED_NUM of them,
 * through four columns. addRow pushes a new row to the front and makes it the only visible one.
 * deleteRow drops the front row and hides everything by setting FIXED_NUM to 0.
 */
package lorbelor.ordini;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class OrdiniFixedModel extends AbstractTableModel
{
	/**
	 * Caps the visible row count in getRowCount; the rows in data past it stay stored but are not
	 * shown.
	 */
	private int FIXED_NUM = 1;
	String[] headers ;
	
	Vector data= new Vector();
	public void setFIXED_NUM(int FIXED_NUM)
	{
		this.FIXED_NUM=FIXED_NUM;
	}
	
  public boolean isCellEditable(int row, int col)
  {
	return true;
  } 
  
  public void addRow(String a[])
	
	{
		
		// The newest row goes to index 0, so with FIXED_NUM 1 the table always shows the last row
		// added.
		data.add(0, a) ;
		FIXED_NUM = 1;
		fireTableDataChanged() ;
	}
  
  public void azzeraRow()
  {
	  String[] a_ric ={"","","","","","",""} ;
	 
	  // Blanks only the first cell of row 0, which must already exist, and shows that row again.
	  this.setValueAt("",0,0) ;
	  FIXED_NUM = 1;
	  fireTableDataChanged() ;
  }
  public void deleteRow()
  {
	 data.remove(0) ;
	  FIXED_NUM = 0;
	  fireTableDataChanged() ;
  }

  public String getColumnName(int i)
  {
	  	String retVal = "";
		switch(i)
		{
			case 0:
				retVal="N. Ordine";
			break;
			case 1:
				retVal="Cliente";
			break;
			case 2:
				retVal="Data Ordine";
			break;
			case 3:
				retVal="Tratta Complessiva";
			break;
			default:
	    		retVal=headers[i];
	    		break;
		}

	    return retVal;
   } 
  
  public Class getColumnClass(int c)
  {
	  // The column class is taken from row 0, so a row must be stored before the table asks for
	  // it.
	  return this.getValueAt(0,c).getClass();
  }
 
  public void setValueAt(Object value, int row, int col)
	  {
	  String temp[] = (String[]) data.elementAt(row);
	  temp[col] = value.toString();

	  fireTableCellUpdated(row, col);
	  }

  public int getColumnCount()
  {
    return 4 ;
  }


  public int getRowCount()
  {
    // For example, 3 stored rows with FIXED_NUM 1 show 1 row, and FIXED_NUM 1 with no rows shows
    // 0.
    return Math.min(FIXED_NUM, data.size()) ;
  }


  public Object getValueAt(int row, int col)
  {
	String temp[] = (String[]) data.elementAt(row);
	  return temp[col];
  }

}
