/*
 * A read-only Swing table model that shows UnitaDiMisura objects in two columns, code and
 * description, taken from a Vector cache. addRow puts a new entry at the top, and setDatGruppi
 * replaces the whole cache with the elements of the given vector. Both notify listeners so the
 * view redraws.
 */
package tellebex.unita_di_misura;

import java.util.Iterator;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class UnitaDiMisuraTableModel extends  AbstractTableModel{
	Vector cache;
	int colCount;
	String[] headers;
	boolean modo_ric=false;
	
	public UnitaDiMisuraTableModel(){
	    cache = new Vector();
	}

	
	
	public void setModo_ric(boolean modo_ric) {
		this.modo_ric = modo_ric;
	}



	public String getColumnName(int i) {
				String retVal;
			
				switch (i) {
					case 0:
						retVal = "Nome";
						break;
			
					case 1:
						retVal = "Descrizione";
						break;
			
					default:
						// Only reached for indices beyond the two columns that getColumnCount
						// reports.
						retVal = headers[i];
				}
				
				return retVal;
			}
			
		public int getRowCount() {
			return cache.size();
		}
		public int getColumnCount() {
				int retVal;
		
				retVal = 2;
				return retVal;
			}
		/**
		 * An empty cache gives "" for any cell; otherwise the row's object supplies the value
		 * through getColValue.
		 */
		public Object getValueAt(int row, int col) 
		{
	        UnitaDiMisura a = new UnitaDiMisura();
	        
	        if(cache.size()!=0){
	        	 a=(UnitaDiMisura)cache.elementAt(row);
	        	 return a.getColValue(col);
	        }
	        else
	        	return "";
	       
	        
	    }
		 public Class getColumnClass(int c) {
			 Class retVal;
				

			 	// Uses row 0 to find the type. An empty cache gives "" and
			 	// UnitaDiMisura.getColValue returns a String, so every column reports String.
			 	retVal=getValueAt(0, c).getClass();
			 
			return retVal;
		
			}
		 
		
			public boolean isCellEditable(int row, int col) 
			{
				
		        return false;
		       
		    }
		 public void addRow(UnitaDiMisura g)
			{
				// Inserted at index 0, so the newest entry shows in the first row.
				cache.add(0,g);
				
				fireTableDataChanged();
			}
			public void setDatGruppi(Vector vettoreArticoli) {
				cache=new Vector();
				Iterator i=vettoreArticoli.iterator();
				while(i.hasNext())
				{
					cache.addElement(i.next());
				}
				// JTable treats a null event as a full change, so it rebuilds both rows and
				// columns.
				fireTableChanged(null);
			}
}
