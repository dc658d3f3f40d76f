/*
 * Table model that holds one editable four-column bank row (Codice, Conto, Descrizione, IBAN),
 * stored as a String array at index 0 of data. The row count comes from FIXED_NUM and not from
 * data's size. addRow sets it to 1 after inserting and deleteRow sets it to 0 after removing, so
 * the count must be kept in step with data.
 */
package anagrafiche.banche;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class BancheFixedModel extends AbstractTableModel{
	private int FIXED_NUM = 1;
	
	String[] headers;
	
	Vector data = new Vector();
	
	public void setFIXED_NUM(
			
			int FIXED_NUM) {
		this.FIXED_NUM = FIXED_NUM;
	}
	
	public boolean isCellEditable(int row,int col)
	{ 
		return true; 
	}
	
	public void addRow(String [] riga){
		
		
	    // Inserting at index 0 makes the newest array the one that row 0 displays.
	    data.add(0,riga);
	    FIXED_NUM = 1;
	    
	    fireTableDataChanged();

	}

	public void azzeraRow() {
		
		String [] a_ric = {"", "", "", ""};
		
	    setValueAt("",0,0);
	    FIXED_NUM = 1;
	   
	    fireTableDataChanged();
	}

	public void deleteRow() {
		
		data.remove(0);
	    FIXED_NUM = 0;
		fireTableDataChanged();
	}
	
	public String getColumnName( int i ) 
	{
		String retVal = "";
		
		switch( i )
		{
		case 0:
			retVal = "Codice";
			break;
		
		case 1:
			retVal = "Conto";
			break;
		
		case 2:
			retVal = "Descrizione";
			break;
			
		case 3:
			retVal = "IBAN";
			break;
		
		default:
			retVal = headers[i];
		break;
		}
		  
		return retVal;
	}
	
	public Class getColumnClass( int c )
	{
	 // This reads row 0, so a row must exist; every cell holds a String because setValueAt stores
	 // value.toString().
	 return getValueAt(0, c).getClass();
	}
	
	public void setValueAt(Object value, int row, int col) 
	{
		((String[])data.elementAt(row))[col] = value.toString();
	    fireTableCellUpdated(row, col);
	}
	
	
	public int getRowCount() {return FIXED_NUM;}
	
	public int getColumnCount() {return 4;}
	
	public Object getValueAt(int row, int col) 
	{ 	
		
		String[] temp = (String[])data.elementAt(row);
		return temp[col];
		 
	}
}
