/*
 * Shows invoice objects read-only in four columns, taking each cell from the invoice's
 * getColValue. The cache vector is the only source of rows: addRow puts a new invoice on top,
 * while setDataFDiff replaces the whole list by copying the given vector's elements into a new
 * vector.
 */
package magazzino.DA_CANCELLARE_fp_riepilogative;

import java.util.Iterator;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class DA_CANCELLARE_FDiffTableModel extends AbstractTableModel {
	Vector cache;
	int colCount;
	String headers[];
	boolean modo_ric=false;
	
	public DA_CANCELLARE_FDiffTableModel(){
		cache = new Vector();
		}
	
	public void setModo_ric(boolean m){
		modo_ric=m;
	}

	public String getColumnName(int colonna){
		  String retVal="";
		  switch(colonna){
		  	case(0): retVal="N°FAT/ANNO"; break;
		  	case(1): retVal="Data Fattura"; break;
		  	case(2): retVal="Fornitore"; break;
		  	case(3): retVal="Descrizione"; break;
		  	default: retVal=headers[colonna]; break;}
		  return retVal;
			}
	
	@Override
	public int getRowCount() {
		return cache.size();
	}

	@Override
	public int getColumnCount() {
		return 4;
	}

	@Override
	public Object getValueAt(int row, int col) {
		// On an empty cache any cell gives an empty string, and getColumnClass relies on this, so
		// an empty table reports String for every column.
		DA_CANCELLARE_FatturaDifferita fattura=new DA_CANCELLARE_FatturaDifferita();
		if(cache.size()!=0){
			fattura=(DA_CANCELLARE_FatturaDifferita)cache.elementAt(row);
		}
		else return "";
		return fattura.getColValue(col);
	}
	
	 public Class getColumnClass(int c) {
		    return getValueAt(0, c).getClass();
		  }
	 
	 
	 public  boolean isCellEditable(int row, int col) {
		    return false;
		  }
	 
	 public void addRow(DA_CANCELLARE_FatturaDifferita d){
		 cache.add(0,d);
		 fireTableDataChanged();
		 
	 }
	 
	 public void setDataFDiff(Vector vettoreFdiff){
		 cache=new Vector();
		 Iterator iteratore = vettoreFdiff.iterator();
		 while (iteratore.hasNext()){
			 cache.addElement(iteratore.next());
		 }
		 // Listeners receive a null event in place of a built one, and a JTable takes that as a
		 // change to the whole table.
		 fireTableChanged(null);
	}

}
