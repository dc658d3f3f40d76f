/*
 * Table model for a header strip of at most one visible row. Its five columns carry the same
 * titles as the list model. The row count is FIXED_NUM rather than the stored data: addRow puts a
 * row at position 0 and shows it, and deleteRow removes position 0 and hides the strip.
 */
package magazzino.ddtIN;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class DDTInFixedModel extends AbstractTableModel {

	private int FIXED_NUM = 0;
	String[] headers;
	Vector data = new Vector();

	public void setFIXED_NUM(int FIXED_NUM) {
		this.FIXED_NUM = FIXED_NUM;
	}

	public boolean isCellEditable(int row, int col) {                            
		return true;                           
	}                            

	/**
	 * The new row is inserted at index 0 and becomes the only visible one. Earlier rows stay in
	 * data but are not shown.
	 */
	public void addRow(String[] a) {
		data.add(0, a);
		FIXED_NUM = 1;
		fireTableDataChanged();

	}
	
	/**
	 * Clears only the first cell of the visible row and keeps the row shown.
	 */
	public void azzeraRow(){		
		String[] a_ric = new String[]{"","","","",""};
		setValueAt("", 0, 0);
		FIXED_NUM = 1;
		fireTableDataChanged();
	}

	public void deleteRow() {
		data.remove(0);
		FIXED_NUM = 0;
		fireTableDataChanged();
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

	public Class getColumnClass(int c) {
		return getValueAt(0, c).getClass();
	}

	public void setValueAt(Object value, int row, int col) {
		((String[]) data.elementAt(row))[col] = value.toString();
		fireTableCellUpdated(row, col);
	}

	public int getColumnCount() {
		return 5;
	}

	/**
	 * Returns 0 or 1 depending on FIXED_NUM, whatever the size of data.
	 */
	public int getRowCount() {
		return FIXED_NUM;
	}

	public Object getValueAt(int row, int col) {
		String[] temp = (String[]) data.elementAt(row);
		return temp[col];
	}

}
