/*
 * Read-only table model listing FatturatoCF entries, name and amount, each cell taken from the
 * entry's getColValue. setDataFatturatoCF replaces all rows and addRow prepends one, each firing
 * an event so a bound JTable redraws.
 */
package tellebex.andamento_e_bilancio;

import java.util.Iterator;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class FatturatoCFTableModel extends AbstractTableModel {

	Vector cache;
	int colCount;
	String [] headers;
	boolean modo_ric=false;
	
	public FatturatoCFTableModel(){
		super();
		cache = new Vector();
	}

	public void setModo_ric(boolean modo_ric) {
	this.modo_ric = modo_ric;
	}

	public String getColumnName(int i){
		 String retVal = "";
		 switch (i)
		 {
		 	case 0:
		 		retVal = "Ragione Sociale";
		 		break;
		 	case 1:
		 		retVal = "Importo";
		 		break;
		 	default:
				retVal = headers[i];
				break;
		 }
		 return retVal;
	}
	
	public int getRowCount() {
		return cache.size();
	}

	public int getColumnCount() {
		return 2;
	}

	public Object getValueAt(int row, int col) {
		FatturatoCF s = new FatturatoCF();
		// An empty model answers the empty string, which also gives getColumnClass a String to
		// report.
		if(cache.size() != 0){
			s = (FatturatoCF) cache.elementAt(row);
			return s.getColValue(col);
		}else
		return "";
	}

	public Class getColumnClass(int c){
 		return getValueAt(0,c).getClass();
 	}
	
	public boolean isCellEditable(int row,int col){
		return false;
	}
	
	/**
	 * Adds a FatturatoCF at the head.
	 */
	public void addRow(FatturatoCF g){
		cache.add(0, g);
		fireTableDataChanged();
	}

	
	public void setDataFatturatoCF(Vector vettoreMastrino){
		// Rows are copied into a new Vector, so the caller's vector can change afterwards without
		// touching the table.
		cache = new Vector();
	    Iterator i = vettoreMastrino.iterator();
	    while(i.hasNext()) {
	      cache.addElement(i.next());
	    }
	    fireTableChanged(null);
	}
	  
}
