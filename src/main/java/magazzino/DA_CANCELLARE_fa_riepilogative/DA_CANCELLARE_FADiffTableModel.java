/*
 * Read-only Swing table model that shows DA_CANCELLARE_FatturaAttivaDifferita rows in four fixed
 * columns, each cell text coming from the row object's getColValue. Rows live in the Vector cache,
 * which setDataFDiff replaces as a whole and addRow grows at the front; each change notifies
 * listeners so an attached table redraws.
 */
package magazzino.DA_CANCELLARE_fa_riepilogative;

import java.util.Iterator;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class DA_CANCELLARE_FADiffTableModel  extends AbstractTableModel {
	
	Vector cache;
	int colCount;
	String[] headers;
	boolean modo_ric=false;

	//costruttore
	public DA_CANCELLARE_FADiffTableModel() {
		cache = new Vector();
	}

	public void setModo_ric(boolean modo_ric) {
		this.modo_ric = modo_ric;
	}

	public String getColumnName(int i) {
		String retVal = "";
		switch (i) {
		case 0:
			retVal = "N\u00b0FAT/COD/ANNO";
			break;
		case 1:
			retVal = "Data Fattura";
			break;
		case 2:
			retVal = "Cliente";
			break;
		case 3:
			retVal = "Descrizione";
			break;
		default:
			retVal = headers[i];
			break;
		}
		return retVal;
	} // fine metodo

	
	 
	public int getRowCount() {
		return cache.size();
	} // fine metodo

	public int getColumnCount() {
		return 4;
	} // fine metodo

	//implementazione della tabella
	public Object getValueAt(int row, int col) {
		DA_CANCELLARE_FatturaAttivaDifferita fad =new  DA_CANCELLARE_FatturaAttivaDifferita();
		// With an empty cache every cell reads as an empty string, so getColumnClass still returns
		// String.class rather than failing on row 0.
		if(cache.size()!=0){
			
			fad =(DA_CANCELLARE_FatturaAttivaDifferita) cache.elementAt(row);
			return fad.getColValue(col);
	
		}
	
	
		return "";
	} // fine metodo

	public Class getColumnClass(int c) {
		return getValueAt(0, c).getClass();
	}	
	public boolean isCellEditable(int row, int col) {
		return false;
	}

	//aggiungi riga
	public void addRow(DA_CANCELLARE_FatturaAttivaDifferita d) {
		
		// Index 0 puts the most recently added row at the top of the table.
		cache.add(0, d);
		fireTableDataChanged();
	}

	// fine metodo

	
	public void setDataFDiff(Vector vettoreFdiff) {
		// A fresh Vector is filled element by element, so later changes to the caller's vector do
		// not alter the table's rows.
		cache = new Vector();
		Iterator i = vettoreFdiff.iterator();
		while (i.hasNext()) {
			cache.addElement(i.next());
		}
		fireTableChanged(null);
	}
	
} // fine classe
