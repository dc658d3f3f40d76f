/*
 * Read-only Swing table model that lists Rapportino objects in three columns: date, job name and
 * shortened work description. Each cell's text comes from Rapportino.getColValue.
 * setDataRapportini copies a loaded list into the cache and refreshes the whole table. addRow puts
 * a single report on the first row.
 */
package dalrovia.rapportino;

import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.table.AbstractTableModel;

public class RapportiniTableModel extends AbstractTableModel {

	ArrayList<Rapportino> cache;
	int colCount;
	String[] headers;
	boolean modo_ric=false;

	public RapportiniTableModel() {
		cache = new ArrayList<Rapportino>();

	}
  
    public void setModo_ric(boolean modo_ric) {
		this.modo_ric = modo_ric;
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

	public int getRowCount() {
		return cache.size();
	}
	
	public int getColumnCount() {

		return 3;

	}
		
	public Object getValueAt(int row, int col) 
	{
		String retVal="";
		// An empty cache returns "", so getColumnClass can query row 0 before any data is loaded
		// and gets String.
		if(!cache.isEmpty())
		{
			Rapportino r=cache.get(row);
			
			return r.getColValue(col);
		}
		else
			{
			return retVal;
			}
	}
	
	
	public Class getColumnClass(int c) 
	   {
	       return getValueAt(0, c).getClass();
	   }
	
	public boolean isCellEditable(int row,int col) 
	{
		  return false;
	}
	
	  
	public void addRow(Rapportino g) 
	{
		      // Inserted at index 0, so the newest report appears as the first row.
		      cache.add(0,g);
		      fireTableDataChanged();
	}
	 
	public void setDataRapportini(ArrayList <Rapportino> vettoreRapportini)
	{
			
			// A new list is built, so later changes to the caller's list do not change the rows,
			// but the Rapportino objects themselves are shared.
			cache=new ArrayList<Rapportino>();
			
			 Iterator i=vettoreRapportini.iterator();
			 while(i.hasNext()) 
			 {
				 cache.add((Rapportino)i.next());
			 }
			
			// A null event makes a JTable listener refresh as if the whole table structure
			// changed.
			this.fireTableChanged(null);
	}	 

}
