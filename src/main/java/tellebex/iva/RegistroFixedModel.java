/*
 * Table model showing at most one editable row of three strings, stored as String[] entries in
 * data. The row count comes from FIXED_NUM, not from the Vector size. addRow puts its array at
 * index 0 and shows one row; deleteRow removes index 0 and shows none.
 */
package tellebex.iva;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class RegistroFixedModel extends AbstractTableModel {
	
	private int FIXED_NUM=0;

	String headers[];
	Vector data= new Vector();
	
	
	public void setFIXED_NUM(int FIXED_NUM) {
		this.FIXED_NUM = FIXED_NUM;
	}

	@Override
	public boolean isCellEditable(int row, int col) {
		return true;
	}


	public void addRow(String[] riga){
		data.add (0,riga);
		FIXED_NUM=1;
		fireTableDataChanged();
	}
	

	public void azzeraRow(){
		String[] a_ric={"","",""};
		setValueAt("",0, 0);
		FIXED_NUM=1;
		fireTableDataChanged();	
	}

	
	public void deleteRow(){
		
		data.remove(0);
		FIXED_NUM=0;
	    fireTableDataChanged();
		
	}
	

	@Override
	public String getColumnName(int i) {
		String retVal="";
		
		switch (i){
		case 0 : retVal="Codice"; break;
		case 1 : retVal="Tipo"; break;
		case 2 : retVal="Descrizione"; break;
		
		default:	retVal=headers[i]; break;
		}
		return retVal;
	}

	/**
	 * Reads row 0, so data must hold at least one row.
	 */
	public Class getColumnClass(int c) {
		return getValueAt(0, c).getClass();
	}

	/**
	 * Writes into the stored array itself, so the array given to addRow changes too.
	 */
	public void setValueAt(Object value, int row, int col) {
		((String[])data.elementAt(row))[col]=value.toString();                                         
		fireTableCellUpdated(row, col);

	}

	public int getRowCount() {
		return FIXED_NUM;
	}

	public int getColumnCount() {
		return 3;
	}

	public Object getValueAt(int row, int col) {

		String[] temp=(String[])data.elementAt(row);

		return temp[col];
	}

}
