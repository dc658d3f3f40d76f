/*
 * Swing table model for a one-row, four-column entry strip above the causal list: FIXED_NUM is the
 * row count reported to the table, addRow and deleteRow toggle it between 1 and 0, and cells live
 * as String arrays in data.
 */
package tellebex.causali_contabili;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class CausaleContabileFixedModel extends AbstractTableModel {
	private int FIXED_NUM = 1;
	String headers[];
	@SuppressWarnings({"unchecked", "unchecked"})
	Vector data = new Vector();

	public CausaleContabileFixedModel() {}

	@SuppressWarnings("static-access")
	public void setFIXED_NUM(int FIXED_NUM) {
		this.FIXED_NUM = FIXED_NUM;
	}
	
	public boolean isCellEditable(int row, int col) {
		   return true;
		  }

	@SuppressWarnings({"unchecked", "unchecked"})
	public void addRow(String[] riga) {
		// New rows go in at index 0 and the count becomes 1, so only the newest row is ever shown.
		this.data.add(0, riga);
		this.FIXED_NUM = 1;
		this.fireTableDataChanged();
	}

	@SuppressWarnings({"unchecked", "unchecked"})
	public void azzeraRow() {

		String a_ric[]={"","","",""};
		// Clears only the code cell of row 0; it needs a row to exist, otherwise elementAt throws.
		this.setValueAt("", 0, 0);
		this.FIXED_NUM = 1;
		this.fireTableDataChanged();
	}

	public void deleteRow() {
		// Throws if data is empty; after removal the count becomes 0.
		this.data.remove(0);
		this.FIXED_NUM = 0;
		this.fireTableDataChanged();
	}

	public String getColumnName(int i) {
		String retVal = "";
		switch (i) {
			case 0:
				retVal = "Codice";
				break;

			case 1:
				retVal = "Descrizione";
				break;
			case 2:
				retVal = "Tipo";
				break;

			case 3:
				retVal = "Riferimento";
				break;

		default:
			retVal = headers[i];
		}
		return retVal;
	}

	public Class getColumnClass(int c) {
		// Uses the value in row 0, so this needs at least one row and reports String for cells
		// filled through setValueAt.
		return getValueAt(0, c).getClass();
	}

	public void setValueAt(Object value, int row, int col) {
		((String[])this.data.elementAt(row))[col] = value.toString();
		this.fireTableCellUpdated(row, col);
	}

	@Override
	public int getColumnCount() {
		return 4;
	}

	@Override
	public int getRowCount() {
		return (this.FIXED_NUM);
	}

	public Object getValueAt(int row, int col){
			String[] temp = (String[])this.data.elementAt(row);
			return temp[col];
	}

}
