/*
 * Read-only seven-column detail table over a cache of Mastrino objects, with cells taken from
 * getColValue. Reading the Dare or Avere cell can flip a negative importo to positive inside the
 * Mastrino. setDataMastrino replaces the cache with a copy of the caller's elements. addRow
 * inserts at the top.
 */
package tellebex.mastrino;

import java.util.Iterator;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class MastrinoTableModel extends AbstractTableModel {

	Vector cache;
	int colCount;
	String[] headers;
	boolean modo_ric=false;

	public MastrinoTableModel() {
		cache = new Vector();

	}

	public void setModo_ric(boolean modo_ric) {
		this.modo_ric = modo_ric;
	}

	public String getColumnName(int col){
		String retVal = "";

		switch (col) {
		case 0: retVal="Codice Conto"; break;
		case 1: retVal="Descrizione Conto"; break;
		case 2: retVal="Data Doc."; break;
		case 3: retVal="Num.Doc. / Anno"; break;
		case 4: retVal="Dare"; break;
		case 5: retVal="Avere"; break;
		case 6: retVal="Saldo"; break;
		default: retVal = headers[col] ;

		}

		return retVal;
	}

	public int getRowCount() {
		return cache.size();
	}

	public int getColumnCount() {
		return 7;
	}

	/**
	 * Any exception, such as a null num_doc in column 3, a bad row index or a wrong element type,
	 * is shown as "".
	 */
	public Object getValueAt(int row, int col) {
		try {
			Mastrino m=new Mastrino();
			if (cache.size()==0)
				return "";
			m=(Mastrino)cache.elementAt(row);
			return m.getColValue(col);
		} catch (Exception e) {
			return "";}


	}

	/**
	 * Every column reports the class of row 0's value, which is String here.
	 */
	public Class getColumnClass(int c) {
		return getValueAt(0,c).getClass();
	}

	public boolean isCellEditable(int row, int col) {
		return false;
	}
	

	public void addRow(Mastrino g) {
		// The Mastrino goes at the top.
		cache.add(0,g);
		fireTableDataChanged();

	}


	/**
	 * A new Vector is built, so rows added later with addRow do not touch the caller's list.
	 */
	public void setDataMastrino(Vector vettoreMastrino) {


		cache = new Vector();

		Iterator iteratore=vettoreMastrino.iterator();

		while (iteratore.hasNext()) {
			cache.addElement(iteratore.next());
		}

		// A null event makes JTable rebuild both the column structure and the rows.
		fireTableChanged(null);

	}

}
