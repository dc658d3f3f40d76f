/*
 * Read-only table of DA_CANCELLARE_Cliente objects, one per row, whose five column values come
 * from each client's getColValue. setDataClienti replaces the cache as a whole, while addRow grows
 * it one client at a time. Each change fires a data-changed event so that an attached table
 * repaints.
 */
package daldaRa.clienti;

import java.util.Iterator;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class DA_CANCELLARE_ClientiTableModel extends AbstractTableModel{
	Vector cache;
	int colCount;
	String[] headers;
	
	boolean modo_ric = false;

	public DA_CANCELLARE_ClientiTableModel(){
		cache = new Vector();
	}
	
	public void setModo_ric(boolean modo_ric) {
		this.modo_ric = modo_ric;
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
			retVal = headers[i];
		break;
		}
		  
		return retVal;
	}
	
	public int getRowCount() { return cache.size(); }
	
	public int getColumnCount() {return 5;}
	
	public Object getValueAt(int row, int col) 
	{
		
		DA_CANCELLARE_Cliente c = new DA_CANCELLARE_Cliente();
		
		
		// An empty cache yields empty strings, which also lets getColumnClass read row 0 when
		// there are no rows.
		if (cache.size() != 0) {
						
			
			c = (DA_CANCELLARE_Cliente)cache.elementAt(row);
			
			return c.getColValue(col);
			
						
		
		} else {
			
			return "";
		}
		
		
		
				
	}
	
	public Class getColumnClass( int c )
	{
		return getValueAt(0, c).getClass();
	}
	
	public boolean isCellEditable(int row,int col)
	{ 
		return false; 
	}
	
	/**
	 * Adds a client at the top.
	 */
	public void addRow(DA_CANCELLARE_Cliente g){
		
	    // Inserting at index 0 pushes every existing client down one row.
	    cache.add(0,g);
	    
	    fireTableDataChanged();

	}
	
	public void setDataClienti(Vector vettoreClienti){
		   		
		// The elements are copied into a new Vector, so the caller's vector can change afterwards
		// without altering the rows.
		cache = new Vector();

			    		    		    
	    for (Iterator i = vettoreClienti.iterator(); i.hasNext ();) {
	    	cache.addElement(i.next());    
	    }	  
	    
	    fireTableChanged(null);
	}
}
