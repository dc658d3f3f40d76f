/*
 * Read-only table model that lists incoming delivery notes, one DDTIn per row. Each cell is
 * produced by the row's getColValueDDTIn. setDataDDI replaces the whole list and tells listeners
 * that the table changed.
 */
package magazzino.ddtIN;

import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.table.AbstractTableModel;

@SuppressWarnings("serial")
public class DDTInTableModel extends AbstractTableModel {

	ArrayList<DDTIn> cache;
	int colCount;
	String[] headers;
	boolean modo_ric = false;

	public DDTInTableModel() {

		cache = new ArrayList<DDTIn>();

	}

	public void setModo_ric(boolean modo_ric) {
		this.modo_ric = modo_ric;
	}

	public String getColumnName(int i) {
		String retVal="";
		switch (i) {
		case 0:
			retVal = "Data DDT";
			break;
		case 1:
			retVal = "N°DOC/ANNO";
			break;
		case 2:
			retVal = "N°REG/ANNO";
			break;

		case 3:
			retVal = "Fornitore";
			break;

		case 4:
			retVal = "Ragione Sociale";
			break;
		default:retVal=headers[i];

		}
		return retVal;
	}

	/** Number of rows. */
	public int getRowCount() {
		return cache.size();
	}

	/** Number of columns. */
	public int getColumnCount() {
	
		return 5;
	}

	/**
	 * When the cache is empty it returns "" instead of reading a row, so getColumnClass still
	 * resolves to String with no data.
	 */
	public Object getValueAt(int row, int col) {
		if (!cache.isEmpty()) {
			DDTIn a = cache.get(row);
			return a.getColValueDDTIn(col);
		} else {
			return "";
		}

	}

	public Class getColumnClass(int c) {
		return getValueAt(0,c).getClass();
	}


	public boolean isCellEditable(int row, int col) {
		return false;
	}
	/**
	 * Copies the references into a new list, so later changes to the caller's list do not affect
	 * the table. A null event in fireTableChanged reaches listeners as a general change.
	 */
	public void setDataDDI(ArrayList<DDTIn> vettoreDDI) {
		cache = new ArrayList<DDTIn>();

		Iterator i = vettoreDDI.iterator();
		while (i.hasNext()) {
			DDTIn r = (DDTIn) i.next();
			cache.add(r);
		}
		fireTableChanged(null);
		
		
	}

		

}
