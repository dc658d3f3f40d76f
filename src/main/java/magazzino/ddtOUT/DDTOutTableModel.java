/*
 * Read-only table model listing DDTOut documents from cache, one per row, with every cell text
 * produced by DDTOut.getColValueDDTOut for five fixed columns. setDataDDI replaces the list with a
 * copy of the given one and then notifies listeners.
 */
package magazzino.ddtOUT;

import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.table.AbstractTableModel;

public class DDTOutTableModel extends AbstractTableModel {

	ArrayList<DDTOut> cache; // will hold DDTOut objects

	int colCount;

	String[] headers;

	boolean modo_ric=false;

	public DDTOutTableModel() {
		super();

		cache = new ArrayList<DDTOut>();
	}

	
	
	public void setModo_ric(boolean modo_ric) {
		this.modo_ric = modo_ric;
	}



	public String getColumnName(int i) {
		String retVal = "";
		switch (i) {
			case 0:
				retVal = "Data DDT";
				break;
			case 1:
				retVal = "N\u00b0DOC/ANNO";
				break;
			case 2:
				retVal = "N\u00b0REG/ANNO";
				break;
			case 3:
				retVal = "Cliente";
				break;
			case 4:
				retVal = "Ragione Sociale";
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
		return 5;
	}

	public Object getValueAt(int row, int col) {
		// With an empty cache every cell reads as an empty string, so getColumnClass still returns
		// String when no document is loaded.
		if (!cache.isEmpty()){
			DDTOut a=cache.get(row);
			return(a.getColValueDDTOut(col));
		}else{
			return "";	
		}
	}

	public Class getColumnClass(int c) {
		return getValueAt(0, c).getClass();
	}

	public boolean isCellEditable(int row, int col) {
		return false;
	}


	public void setDataDDI(ArrayList<DDTOut> vettoreDDI) {
		// A fresh list is filled, so later changes to the caller's list do not change the rows
		// shown, while the DDTOut objects themselves are shared.
		cache = new ArrayList<DDTOut>();
			Iterator i=vettoreDDI.iterator();
			while (i.hasNext()==true){
				DDTOut r=(DDTOut)i.next();
				cache.add(r);
			}
			fireTableChanged(null);
	}



	
}
