/*
 * Adapts a Vector of PresaConsegna records into a six-column, fully read-only Swing table, reading
 * each cell through getColValuePC. Rows are added singly at the top or replaced in bulk, and
 * listeners are notified each time.
 */
package lorbelor.prese_consegne;

import java.util.Iterator;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class PCTableModel extends AbstractTableModel {
	
	Vector cache;
	int colCount;
	String headers[];
	boolean modo_ric = false;

	public PCTableModel(){
		cache = new Vector();
		
	}
	
 public void setModo_ric(boolean a){
	 modo_ric = a;
 }
 
 
 public String getColumnName(int column) {
		String retVal = "";
		switch (column) {
			case  0 : retVal  = "P / C"; break;
			case  1 : retVal  = "Data"; break;
			case  2 : retVal  = "Cliente"; break;
			case  3 : retVal  = "Luogo"; break;
			case  4 : retVal  = "N. ordine Cliente"; break;
			case  5 : retVal  = "N. ordine Leo"; break;
			
			default : retVal  = headers[column];
		}
		return retVal;
	  }	
 
 public int getRowCount() { 
		return cache.size();
  }
 public int getColumnCount() { 
	 	
	 	return 6;
 }
 
 public Object getValueAt(int row, int col) {
	  PresaConsegna o = new PresaConsegna();
	// With no rows, every cell reads as an empty string, which keeps getColumnClass working on an
	// empty table.
	if (! cache.isEmpty()) {
		o = (PresaConsegna)cache.elementAt(row);
		
		return o.getColValuePC(col);
	}
	else {
		return "";
	}
	}

		 	
 public Class getColumnClass(int c) {
	// Takes the class from row 0, so it matches the first record, or is String when no data is
	// loaded.
	return getValueAt(0, c).getClass();
}
 
 public boolean isCellEditable(int row, int col){
	 
	 return false;
		 }
 
	/**
	 * Aggiunge una riga alla tabella
	 */
	public void addRow(PresaConsegna g) 
    {
     // Index 0 places the newest record first.
     cache.add(0, g);
     fireTableDataChanged();
    }
	public void setDataPresaConsegna(Vector vettoreK)
	{
		 // Copies the element references into a new Vector instead of holding on to the caller's
		 // Vector.
		 cache = new Vector();
		 //Aggiunge al vettore ogni riga del result.
		 for(Iterator i= vettoreK.iterator();i.hasNext();) cache.addElement(i.next());
		fireTableChanged(null);
	}
}
