/*
 * Adapts a Vector of PresaConsegna records into a five-column, read-mostly Swing table summary.
 * Each cell is read through getColValueRiassunto, and only column 4 accepts edits, which
 * setValueAt writes back through setDettaglio. Rows enter either one at a time at the top through
 * addRow or all together through setDataDettaglio, and both notify listeners so the table redraws.
 */
package lorbelor.prese_consegne;

import java.util.Iterator;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class PCRiassuntoTableModel extends AbstractTableModel {
	public Vector cache;
	int colCount;
	String headers[];
	boolean modo_ric = false;

	
	public PCRiassuntoTableModel(){
		cache = new Vector();
		
	}
	
	 public String getColumnName(int column) {
			String retVal = "";
			switch (column) {
				case  0 : retVal  = "P/C"; break;
				case  1 : retVal  = "Data / Ora"; break;
				case  2 : retVal  = "Luogo"; break;
				case  3 : retVal  = "N.Ordine Cli"; break;
				case  4 : retVal  = "Id Viaggio"; break;
				
				default : retVal  = headers[column];
			}
			return retVal;
		  }	
	 
	 public int getRowCount() { 
			return cache.size();
	  }
	 public int getColumnCount() { 
		 	
		 	return 5;
	 }
	 
	 /**
	  * An empty cache yields an empty string for any cell, so column-class lookups still get an
	  * answer before data is loaded.
	  */
	 public Object getValueAt(int row, int col) {
		  PresaConsegna d = new PresaConsegna();
		if (! cache.isEmpty()) {
			d = (PresaConsegna)cache.elementAt(row);
			
			return d.getColValueRiassunto(col);
		}
		else {
			return "";
		}
  	}
	 /**
	  * Only column 4 is stored, as the value's text; any other column is ignored, yet the row is
	  * still repainted.
	  */
	 public void setValueAt(Object value, int row, int col) {
		 PresaConsegna r =new PresaConsegna();

	      r = (PresaConsegna)cache.elementAt(row);
	      if(col == 4){ 
	    		r.setDettaglio(value.toString());
	      }	      
	    
	      fireTableRowsUpdated(row, row);
	   }

	 /**
	  * Column type comes from row 0, so it follows the first record, or is String while the cache
	  * is empty.
	  */
	 public Class getColumnClass(int c) {
			return getValueAt(0, c).getClass();
	  }
	  
	 /**
	  * Both branches give the same answer: column 4 is editable and every other column is not,
	  * whatever row 0 holds.
	  */
	 public boolean isCellEditable(int row, int col){
		  if(getValueAt(0, col).toString().equals("P") || getValueAt(0, col).toString().equals("C")){
		  		if(col==4) return true;
		  		else return false; 
		  }
		  
		 else{
			 if(col==4) {
				 return true;
			
			 }
			 else {
				 return false;
				 }
		 }		 
	 }
	 
	 public void addRow(PresaConsegna g) 
	    {
	     // Inserting at index 0 makes the newest record the top row.
	     cache.add(0, g);      
	     fireTableDataChanged();
	    }
		
		public void setDataDettaglio(Vector vettoreK)
		{
			 // A fresh Vector is filled rather than keeping vettoreK itself, so the caller's list
			 // and the model's rows can change independently.
			 cache = new Vector();
			 //Aggiunge al vettore ogni riga del result.
			 for(Iterator i= vettoreK.iterator();i.hasNext();) cache.addElement(i.next());
			fireTableChanged(null);
		}	
}
