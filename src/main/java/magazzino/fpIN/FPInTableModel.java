/*
 * Read-only table model over a list of FPIn, one per row, each cell taken from that row's
 * getColValueFPIn. setDataDDI replaces the list and refreshes the whole table.
 */
package magazzino.fpIN;

import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.table.AbstractTableModel;

public class FPInTableModel extends AbstractTableModel
{
	//vettore cache
	ArrayList<FPIn> cache;
	int colCount;
	String[] headers;
	boolean modo_ric=false;
	
	public FPInTableModel() 
	{  
	   cache = new ArrayList<FPIn>();
	}

	
	public void setModo_ric(boolean modo_ric)
	{
		this.modo_ric=modo_ric;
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
	    

	public int getRowCount() { return cache.size(); }
	public int getColumnCount() { return 5; }
	public Object getValueAt(int row, int col)
	{	
		FPIn fp=new FPIn();
		// With no rows, every cell reads as "", so getColumnClass still gets a String.
		if (!(cache.isEmpty()))
		{	
			fp=cache.get(row);
			return fp.getColValueFPIn(col);
		}
		else
			return "";
	}
		
	public Class getColumnClass(int c) 
	{
		return getValueAt(0, c).getClass();
	}	


	public boolean isCellEditable(int row, int col)
	{
		return false;
	}
	
	
	 
   public void setDataDDI(ArrayList<FPIn> vettoreDDI)
   {
	   // A new list is built, so later adds or removes on the caller's list do not change the rows
	   // shown.
	   cache=new ArrayList<FPIn>();
	   Iterator i=vettoreDDI.iterator();
	   while (i.hasNext())
		   cache.add((FPIn) i.next());  //ogni volta che setto data rigenero il vettore con gli oggetti passati
	   
	   // JTable treats a null event as a change to the whole table, structure included.
	   fireTableChanged(null); // notify everyone that we have a new table.
	}

	

}
