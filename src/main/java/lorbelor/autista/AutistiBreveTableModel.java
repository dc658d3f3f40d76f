/*
 * Read-only two-column Swing table model for drivers, labelled Cognome and Nome, backed by a cache
 * Vector of Autista objects. setDataAutisti swaps in new rows and notifies listeners, and each
 * cell is read by passing the column index to the row's Autista through getColValue.
 */
package lorbelor.autista;

import java.util.Iterator;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class AutistiBreveTableModel extends AbstractTableModel{ 
        Vector cache; 
        int colCount;
        String [] headers;
        boolean modo_ric=false;
        
        /*cospicua presenza di oggetti Vector*/
        public AutistiBreveTableModel() { 
        	cache = new Vector(); 
        }
        public void setModo_ric(boolean modo_ric){
        	this.modo_ric=modo_ric;
        }
        /**
 * {@inheritDoc } *
 */
 @Override
	public String getColumnName(int i){
		String retVal = "";
		switch (i) {
			case 0:
				retVal="Cognome";
				break;
			case 1:
				retVal = "Nome";
				break;
			
			default:
				retVal = headers[i];
		}
		return retVal;
	}
	 
/**
 * {@inheritDoc } *
 */
	public int getRowCount() { 
		return cache.size(); 
	}
	/**
	 * {@inheritDoc } *
	 */
	public int getColumnCount() { 
		return 2; 
	}

/**
 * {@inheritDoc } *
 */
	public Object getValueAt(int row, int col) { 
		
		Autista a = new Autista();
			
			// With an empty cache every cell is an empty string, so getColumnClass can ask for row
			// 0 before any data arrives and get String.
			if(cache.size()!=0){
				a = (Autista)cache.elementAt(row);
				return (a.getColValue(col));
			}
			else
				return "";
	}
	/**
	 * {@inheritDoc } *
	 */
	public Class getColumnClass(int c) {
		return getValueAt(0, c).getClass();
	}
	 
/**
 * {@inheritDoc } *
 */
	public boolean isCellEditable(int row, int col)
	{
		
		// la tabella non e' mai editabile
			return false;
	}
	 
/**
 * Passaggio di un insieme di dati all'interno del tableModel 
 * @param vettoreAutisti
 */
   public void setDataAutisti(Vector vettoreAutisti){
		Iterator i = null;
		// The caller's elements are copied into a new Vector, so later additions to the caller's
		// vector do not show up in the table until this is called again.
		cache = new Vector();
		i= vettoreAutisti.iterator();
		while(i.hasNext()){
			cache.addElement(i.next());
		}
		// Listeners hear of the change only after the swap, so the table rereads the row count and
		// every cell.
		fireTableChanged(null); 
	 }
   }
