/*
 * Table model over a vector of IndirizzoPresaConsegna objects that setDataIndirizzo replaces as a
 * whole. Each cell is delegated to the address's getColValuePC, which gives the client, name,
 * locality and province columns. setValueAt on column 0 takes a Boolean and keeps at most one
 * address selected by clearing sel on every other row.
 */
package lorbelor.indirizzi;

import java.util.Iterator;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class IndirizziPreseConsegneTableModel extends AbstractTableModel {

		public Vector cache;
		int colCount;
		String[] headers;
		boolean modo_ric=false;

		public IndirizziPreseConsegneTableModel() {
		
			cache = new Vector();

		}

		public String getColumnName(int colonna) {

			String retVal = "";
			switch (colonna) {
			case 0:
				retVal = "Cliente";
				break;
			case 1:
				retVal = "Denominazione";
				break;

			case 2:
				retVal = "Localit\u00e0";
				break;

			case 3:
				retVal = "Provincia";
				break;

			default:
				retVal = headers[colonna];
			}
			return retVal;
		}

		public int getRowCount() {
			return cache.size();
		}

		public int getColumnCount() {
			return 4;
		}

		public Object getValueAt(int row, int col) {

			IndirizzoPresaConsegna ind = new IndirizzoPresaConsegna();

			// With an empty cache every cell is a blank string, so getColumnClass still answers
			// String when there are no rows.
			if (cache.size() != 0) {
				ind = (IndirizzoPresaConsegna) cache.elementAt(row);
				return ind.getColValuePC(col);
			} else
				return "";
		}

		public void setValueAt(Object value, int row, int col) {
			IndirizzoPresaConsegna ind = new IndirizzoPresaConsegna();
			ind = (IndirizzoPresaConsegna) cache.elementAt(row);

			if (col == 0) {
				if ((Boolean) value == Boolean.TRUE) {
					ind.setSel(true);
					// setta a false gli altri
					int s = cache.size();
					// For example, with three rows and row 1 set to true, rows 0 and 2 get sel
					// false, leaving a single selected row.
					for (int j = 0; j < s; j++) {
						if (j != row) {
							IndirizzoPresaConsegna temp = (IndirizzoPresaConsegna) cache
									.elementAt(j);
							temp.setSel(false);
						}
					}
				} else {
					ind.setSel(false);

				}

			}

			 fireTableRowsUpdated(row,row); 
			 fireTableDataChanged();

		}

		public Class getColumnClass(int c) {
			return getValueAt(0, c).getClass();

		}

		public boolean isCellEditable(int row, int col) {
			return false;
		}	
		
		
		
		public void setDataIndirizzo(Vector vettoreK) {

			// A new vector is built from the caller's elements, so later adds or removes on the
			// caller's vector don't change the rows shown. Listeners are then notified with a null
			// event.
			cache = new Vector();

			Iterator it = vettoreK.iterator();
			while (it.hasNext()) {
				cache.addElement(it.next());

			}

			fireTableChanged(null);

		}

}
