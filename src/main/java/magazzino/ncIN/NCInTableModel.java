/*
 * Read-only five-column table model listing NCIn documents, with each cell taken from
 * NCIn.getColValueFPIn. setDataDDI replaces all rows and refreshes the table.
 */
package magazzino.ncIN;

import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.table.AbstractTableModel;

public class NCInTableModel extends AbstractTableModel
{
	/**
	 * Rows in display order: table row n reads cache.get(n).
	 */
	ArrayList<NCIn> cache; 
	int colCount; 
	String[] headers;
	boolean modo_ric=false;
 
    public NCInTableModel() 
    {
    	cache = new ArrayList<NCIn>();      
    }
    
    public void setModo_ric(boolean modo_ric) {
    	this.modo_ric = modo_ric;
    }

    @Override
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
  
  
	public int getRowCount() 
	{
		return cache.size();
	}

	public int getColumnCount() 
	{
		return 5;
	}

	public Object getValueAt(int row, int col) 
	{
		// The new NCIn is overwritten when the cache has rows; with an empty cache the method
		// returns an empty string instead.
		NCIn a = new NCIn();

		if (! cache.isEmpty())
		{
			a = cache.get(row);
			return  a.getColValueFPIn(col);  
		}
	    return "";
	}
	
	public Class getColumnClass(int c) 
	{
		// getColValueFPIn returns a String for every column and an empty cache returns "", so the
		// class is String.
		return getValueAt(0, c).getClass();
	}
	
	
	public boolean isCellEditable(int row, int col) 
	{
	    // No cell is editable, so table editing never calls setValueAt.
	    return false;
	}
	
	
	
	public void setDataDDI(ArrayList<NCIn> vettoreDDI)
	{
		cache = new ArrayList<NCIn>(); 
		Iterator i =vettoreDDI.iterator();

		while(i.hasNext()) 
		{
			cache.add((NCIn)i.next());
		}		
		// JTable takes a null event as a full structure change and redraws every row.
		fireTableChanged(null);
	}
 
}
