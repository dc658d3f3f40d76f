/*
 * Table model that holds one editable five-column client row (code, company name, VAT number,
 * locality, province) as a String array kept at index 0 of data. The row count is FIXED_NUM, which
 * starts at 0 here, so nothing shows until addRow stores a row and sets it to 1. deleteRow removes
 * that row and sets the count back to 0.
 */
package daldaRa.clienti;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class DA_CANCELLARE_ClientiFixedModel extends AbstractTableModel{
	private int FIXED_NUM = 0;
	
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
		
		
	    data.add(0,riga);
	    FIXED_NUM = 1;
	    
	    fireTableDataChanged();

	}

	public void azzeraRow() {
		
		String [] a_ric = {"", "", "", "", ""};
		
	    // Only column 0 is cleared, and the row stays visible because FIXED_NUM stays at 1.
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
			retVal = "Codice Cliente";
			break;
		
		case 1:
			retVal = "Ragione Sociale";
			break;
		
		case 2:
			retVal = "Partita IVA";
			break;
			
		case 3:
			retVal = "Località";
			break;
			
		case 4:
			retVal = "Provincia";
			break;
		
		default:
			// headers is read only for indices above 4, which is beyond the five columns that
			// getColumnCount reports.
			retVal = headers[i];
		break;
		}
		  
		return retVal;
	}
	
	public Class getColumnClass( int c )
	{
	 return getValueAt(0, c).getClass();
	}
	
	public void setValueAt(Object value, int row, int col) 
	{
		((String[])data.elementAt(row))[col] = value.toString();
	    fireTableCellUpdated(row, col);
	}
	
	
	public int getRowCount() {return FIXED_NUM;}
	
	public int getColumnCount() {return 5;}
	
	public Object getValueAt(int row, int col) 
	{ 	
		String[] temp = (String[])data.elementAt(row);
		return temp[col]; 
	}
}
