/*
 * Table model that shows at most one row with four text columns. The row count comes from
 * FIXED_NUM, not from the size of data. addRow sets that count to 1, deleteRow to 0, and azzeraRow
 * back to 1. The shown row is always the first element of data.
 */
package lorbelor.indirizzi;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class IndirizziPCFixedModel extends AbstractTableModel {

	/**
	 * This is the number of rows reported to the table. It can be smaller than data's size, so
	 * rows pushed down by addRow stay stored but are never shown.
	 */
	private int FIXED_NUM = 1;
	String[] headers;
	Vector data = new Vector();

	public IndirizziPCFixedModel() {
		super();
	}

	public void setFIXED_NUM(int FIXED_NUM) {
		this.FIXED_NUM = FIXED_NUM;
	}

	public boolean isCellEditable(int row, int col) {
		return true;

	}

	public void addRow(String riga[]) {
		// Inserting at index 0 makes the new array the visible row, because only row 0 is reported
		// once FIXED_NUM is 1.
		this.data.add(0, riga);
		FIXED_NUM = 1;
		this.fireTableDataChanged();

	}

	public void azzeraRow() {
		String a_ric[] = { "", "", "", "" };

		// Only the first column of the shown row is blanked; the other three keep their text.
		this.setValueAt("", 0, 0);

		FIXED_NUM = 1;

		this.fireTableDataChanged();
	}

	public void deleteRow() {

		this.data.remove(0);
		FIXED_NUM = 0;

		this.fireTableDataChanged();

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

	public Class getColumnClass(int c) {
		// The class comes from the value in row 0, which for these String arrays is String.
		return getValueAt(0, c).getClass();

	}

	public void setValueAt(Object value, int row, int col) {
		((String[]) data.elementAt(row))[col] = value.toString();

		fireTableCellUpdated(row, col);

	}

	public int getColumnCount() {
		return 4;
	}

	public int getRowCount() {
		return FIXED_NUM;
	}

	public Object getValueAt(int row, int col) {
		String[] temp = (String[]) data.elementAt(row);
		return temp[col];
	}

}
