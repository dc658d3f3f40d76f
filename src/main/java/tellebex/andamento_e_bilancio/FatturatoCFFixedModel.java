/*
 * Holds one editable row of two strings, name and amount, shown only while FIXED_NUM is 1; it
 * starts with no visible row. addRow reveals the newest array, deleteRow removes it and hides the
 * body, and setValueAt writes edits into the stored array.
 */
package tellebex.andamento_e_bilancio;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class FatturatoCFFixedModel extends AbstractTableModel{

	private int FIXED_NUM =0 ;
	String headers[];
	Vector data = new Vector();

	public void setFIXED_NUM(int FIXED_NUM) {
		this.FIXED_NUM = FIXED_NUM;
	}
	
	public  boolean isCellEditable(int row,int col){
		return true;
	}

	
	public void addRow(String[] riga){
		data.add(0,riga);
		FIXED_NUM = 1;
		fireTableDataChanged();
	}
	
	public void azzeraRow(){
		String[] a_ric = new String[]{"",""};
		setValueAt("", 0, 0);
		FIXED_NUM = 1;
		fireTableDataChanged();
	}
	
	public void deleteRow(){
		data.remove(0);
		FIXED_NUM = 0;
		fireTableDataChanged();
	}
	
	public	String getColumnName(int i){
		 String retVal = "";
		 switch (i)
		 {
		 	case 0:
		 		retVal = "Ragione Sociale";
		 		break;
		 	case 1:
		 		retVal = "Importo";
		 		break;
		    
		    default:
				retVal = headers[i];
				break;
		 }
		 return retVal;
	}

	public Class getColumnClass(int c){
 		return getValueAt(0,c).getClass();
 	}
	
	public void setValueAt(Object value, int row, int col) {
		String [] temp = (String [])data.elementAt(row);
		temp[col] = value.toString();	 
		fireTableCellUpdated(row, col);
	}
	
	public int getRowCount() {
		return FIXED_NUM;
	}
	public int getColumnCount() {
		return 2;
	}
	public Object getValueAt(int row, int col) {
		// Unlike the Bilancio fixed model, a missing row here throws instead of answering null, so
		// FIXED_NUM must stay within data.size().
		String [] temp = (String [])data.elementAt(row);
		return temp[col];
	}
}
