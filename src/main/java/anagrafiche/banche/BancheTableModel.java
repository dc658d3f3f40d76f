/*
 * Read-only view of a list of Banca objects, one per row. setDataBanca replaces the row cache and
 * notifies listeners, and getValueAt asks the Banca at that row for the value of the column index.
 */
package anagrafiche.banche;

import java.util.Iterator;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class BancheTableModel extends AbstractTableModel{
	Vector cache;
	int colCount;
	String[] headers;
	
	boolean modo_ric = false;
	
	public BancheTableModel()
	{cache = new Vector();}
	
	public void setModo_ric(boolean modo_ric) {
		this.modo_ric = modo_ric;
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
	
	public int getRowCount() { return cache.size(); }
	
	public int getColumnCount() {return 4;}
	
	public Object getValueAt(int row, int col) 
	{
		Banca b = new Banca();
		
		// With an empty cache every cell reads as an empty string, so getColumnClass still returns
		// String.class when there are no rows.
		if (cache.size()!=0){
			b= (Banca)cache.elementAt(row);
			return b.getColValue(col);
			
			
						
		} else{
			
			return "";

		}			 
	}
	
	public Class getColumnClass( int c )
	{
		return getValueAt(0, c).getClass();
	}
	
	public void setDataBanca(Vector vettoreBanche){
	   		
		// A fresh Vector is filled, so later changes to the caller's vector do not change the rows
		// shown.
		cache = new Vector();

			    		    		    
	    for (Iterator i = vettoreBanche.iterator(); i.hasNext ();) {
	    	cache.addElement(i.next());    
	    }	  
	    
	    fireTableChanged(null);
	}	
}
