/*
 * Keeps at most one editable row at index 0 of data, and exposes it through five fixed columns.
 * addRow, azzeraRow and deleteRow each change that row, set FIXED_NUM to 1 or 0, and fire a full
 * refresh. setValueAt writes edits back as strings.
 */
package magazzino.fpIN;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class FPInFixedModel extends AbstractTableModel 
{
	private int FIXED_NUM=0;
	
	String[] headers;
	Vector data = new Vector();
	
	
	
	public void setFIXED_NUM(int FIXED_NUM) {
		this.FIXED_NUM = FIXED_NUM;
	}


	public boolean isCellEditable(int row, int col)
	{
		return true;
	}
	
	//ATTENZIONE!!! Aggiunge riga singola all'inizio 
	public void addRow(String [] riga)
	{
		data.add(0,riga);
		// The row count is FIXED_NUM, not data.size(), so after two addRow calls only the newest
		// row is shown.
		FIXED_NUM=1;
		fireTableDataChanged();
	}

	public void azzeraRow()
	{
		String[] a_ric= {"","","","",""};
		// On empty data the blank row is inserted, otherwise it overwrites row 0. Its five entries
		// match getColumnCount.
		if (data.isEmpty())
			data.add(0,a_ric);
		else
			data.set(0,a_ric);
		FIXED_NUM=1;
		fireTableDataChanged();
	}

	public void deleteRow()
	{
		data.remove(0);
		FIXED_NUM=0;
		fireTableDataChanged();
	}

    public String getColumnName(int i) 
    { 
    	 String retVal = "";
			switch(i) 
			{
			    case 0 : retVal = "Data Fattura ";break;
			    case 1 : retVal = "N°DOC/ANNO";break;
			    case 2 : retVal = "N°REG/ANNO";break;
			    case 3 : retVal = "Fornitore";break;
			    case 4 : retVal = "Ragione Sociale";break;
		    default: 
			{
				    retVal = headers[i];
			}
			} // end of switch
		return retVal; 
	}
    
    
    public Class getColumnClass(int c) 
    {
    	// Needs row 0 to exist; for the rows built here the class is always String.
    	return getValueAt(0, c).getClass();
    }



public int getColumnCount() 
{
	return 5;
}
public int getRowCount() { return FIXED_NUM ; }

public Object getValueAt(int row, int col)
{
	String[] temp=(String[])data.elementAt(row);
	return temp[col];
}
public void setValueAt(Object value, int row, int col) 
{
	((String[])data.elementAt(row))[col]=value.toString();
	fireTableCellUpdated(row, col);
}

}
