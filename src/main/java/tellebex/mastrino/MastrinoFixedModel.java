/*
 * Table model for a single fixed row, such as a totals line, with the same seven headers as the
 * detail table and String[] rows as data. Rows are inserted at index 0, and getRowCount returns
 * FIXED_NUM rather than the data size, so at most the newest row shows.
 */
package tellebex.mastrino;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class MastrinoFixedModel extends AbstractTableModel {

	/**
	 * Number of visible rows. It must not exceed the size of data, or getValueAt throws.
	 */
	private int FIXED_NUM=1;
	String[] headers;
	Vector data=new Vector();


	public void setFIXED_NUM(int FIXED_NUM) {
		this.FIXED_NUM = FIXED_NUM;
	}

	public boolean isCellEditable(int row, int col) {
		return true;
	}
	

	/**
	 * riga needs at least seven entries, because cells are read by column index up to 6.
	 */
	public void addRow(String[] riga) {

		data.add(0,riga);
		FIXED_NUM=1;

		fireTableDataChanged();
	}
	/**
	 * Blanks only column 0 of row 0, so a row must already exist.
	 */
	public void azzeraRow() {

		String[] a_ric={"","","","","",""};
		setValueAt("",0,0);
		FIXED_NUM=1;

		fireTableDataChanged();
	}
	/**
	 * Removes the newest row and hides the table. Calling it with no data throws.
	 */
	public void deleteRow() {

		data.remove(0);
		FIXED_NUM=0;
		fireTableDataChanged();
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

	/**
	 * Reads row 0, so it needs a row to be present.
	 */
	public Class getColumnClass(int c) {
		return getValueAt(0,c).getClass();
	}



	public void setValueAt(Object value,int row,int col) {
		((String[])data.elementAt(row))[col] = value.toString();
		fireTableCellUpdated(row, col);
	}

	public int getRowCount() {
		return FIXED_NUM;
	}

	public int getColumnCount() {
		return 7;
	}

	public Object getValueAt(int row, int col) {

		String[] temp=(String[])data.elementAt(row);
		return temp[col];
	}

}
