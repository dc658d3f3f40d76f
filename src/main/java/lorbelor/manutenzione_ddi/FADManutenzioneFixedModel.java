/*
 * Backs a four-column table of String cells (invoice, date, customer, description) that shows at
 * most one row, always data index 0. getRowCount returns FIXED_NUM, not the size of data. addRow
 * and azzeraRow set it to 1 to show the row, and deleteRow sets it to 0 to hide the table. Older
 * entries pushed down by addRow stay in data but are never shown.
 */
package lorbelor.manutenzione_ddi;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class FADManutenzioneFixedModel extends AbstractTableModel {

	/**
	 * Either 0 or 1 in the shown methods. It is the visible row count, independent of how many
	 * arrays data holds.
	 */
	private int FIXED_NUM =0;
	String[] headers;
	Vector data;
		
	public FADManutenzioneFixedModel() {
	   data = new Vector();
	}

	public void setFIXED_NUM(int FIXED_NUM){
		this.FIXED_NUM=FIXED_NUM;
	}
	
	public boolean isCellEditable(int row, int col){
		   return true;
	}

	public void addRow(String[] a){
		// Puts the new array at index 0 so it becomes the single visible row. Any earlier array
		// moves to index 1 and stays hidden.
		data.add(0,a);
		FIXED_NUM =1;
		this.fireTableDataChanged();
	}
	
	public void azzeraRow(){
		String[] a_ric = {"", "","",""};
		// Clears every column of row 0, and needs at least one row in data.
		for (int i = 0; i < a_ric.length; i++)
			this.setValueAt(a_ric[i],0,i);
		FIXED_NUM =1;
		this.fireTableDataChanged();
	}
	
	public void deleteRow(){
		// Removing index 0 brings any older array back to index 0, but the row count drops to 0 so
		// nothing is shown.
		data.remove(0);
		FIXED_NUM =0;
		this.fireTableDataChanged();
	}
		
	public String getColumnName(int column) {
	  String retVal = "";
	  switch (column) {
	      case 0:
	      retVal = "N°FAT/COD/ANNO";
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
	      retVal = headers[column];
	      break;
	  }
	  return retVal;
	}

	public Class getColumnClass(int column) {
	  // Each cell holds a String, so every column is typed String.
	  return getValueAt(0, column).getClass();
	}

	public void setValueAt(Object value, int row, int col) {
		String[] temp = (String[])data.elementAt(row);
		// Stores the text form of the value, so whatever an editor returns, the array only ever
		// holds Strings.
		temp[col] = value.toString();
	    this.fireTableCellUpdated(row, col);
	    
	}
	      
	public int getColumnCount() {
	   return 4;
	}

	public int getRowCount() {
	   return FIXED_NUM;
	}
	   
	public Object getValueAt(int row, int col) {
	   String[]  temp = (String[]) data.elementAt(row);
	   return temp[col];
	}
	  
	
}
