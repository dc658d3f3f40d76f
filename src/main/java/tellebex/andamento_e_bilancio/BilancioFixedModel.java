/*
 * Holds an editable two-string row, name and description, whose visible row count comes from
 * FIXED_NUM rather than from the size of data. addRow shows the newest row, deleteRow hides it,
 * and edits are written back into the stored array.
 */
package tellebex.andamento_e_bilancio;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import utils.Funzioni;
import utils.MyTrace;

public class BilancioFixedModel extends AbstractTableModel{

	/**
	 * Rows reported to the table; it must not exceed data.size(), or getValueAt reaches a missing
	 * row, logs it and answers null.
	 */
	private int FIXED_NUM =1 ;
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
		// Only the newest array is shown, even when older ones remain further down in data.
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
		 		retVal = "Nome Bilancio";
		 		break;
		 	case 1:
		 		retVal = "Descrizione";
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
		// Writes into the same array that was given to addRow, because the Vector keeps that
		// reference.
		temp[col] = value.toString();	 
		fireTableCellUpdated(row, col);
	}
	
	public int getColumnCount() {
		return 2;
	}
	
	public int getRowCount() {
		return FIXED_NUM;
	}
	
	public Object getValueAt(int row, int col) {
		try {
		String [] temp = (String [])data.elementAt(row);
		return temp[col];
		}
		catch (Exception err){
			MyTrace.log.severe("ScadenzeAperteFixedModel   ECCEZIONE");
			err.printStackTrace();
			Funzioni.inviaBugPerEmail(err);
			Funzioni.LogStackTrace(err);
			return null;
		}
	}
}
