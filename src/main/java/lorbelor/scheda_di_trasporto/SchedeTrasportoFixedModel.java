/*
 * Table model with six fixed column names whose reported row count is FIXED_NUM, not the size of
 * data. Each row is a String array that is read and written in place. addRow puts a new array
 * first and shows one row, while deleteRow drops the first array and shows none. Every cell is
 * editable.
 */
package lorbelor.scheda_di_trasporto;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class SchedeTrasportoFixedModel extends AbstractTableModel
{

	/**
	 * Starts at 1 while data starts empty, so a row must be added before a table asks for any
	 * value.
	 */
	private int FIXED_NUM=1;
	String[] headers;
	Vector data = new Vector();

	public SchedeTrasportoFixedModel()
	{

	}
	
	public void setFIXED_NUM(int num_def) {
		FIXED_NUM=num_def;
	}

	public boolean isCellEditable(int row, int col) {
		return true;
	}

	public void addRow(String[] a)
	{
		// The newest array goes to index 0, the only row shown while FIXED_NUM is 1.
		data.add(0,a);
		FIXED_NUM=1;
		fireTableDataChanged();
	}

	public void azzeraRow()
	{
		String[] a_ric={"","","","",""};
		// Clears only the first cell and needs a row at index 0.
		setValueAt("",0,0);
		FIXED_NUM=1;
		this.fireTableDataChanged();
	}

	public void deleteRow()
	{
		data.remove(0);
		FIXED_NUM=0;
		this.fireTableDataChanged();
	}

	public String getColumnName(int i)
	{
		String retVal="";
		switch(i)
		{
		case 0:
			retVal="Data";
			break;
		case 1:
			retVal="Luogo Carico";
			break;
		case 2:
			retVal="Luogo Scarico";
			break;
		case 3:
			retVal="Dichiarazioni";
			break;
		case 4:
			retVal="Compilatore";
			break;
		case 5:
			retVal="Osservazioni";
			break;


		default:retVal = headers[i];
		}

		return retVal;
	}

	/**
	 * Reads row 0, so data must not be empty; for String arrays every column reports String.
	 */
	public Class getColumnClass(int c){ return getValueAt(0,c).getClass(); }
	/**
	 * Calls value.toString(), so a null value throws.
	 */
	public void setValueAt(Object value, int row, int col)
	{
		((String[])data.elementAt(row))[col]=value.toString();
		fireTableCellUpdated(row,col);
	}

	public int getColumnCount() { return 6; }
	public int getRowCount() { return FIXED_NUM; }
	public Object getValueAt(int row, int col) {
		String[] temp=(String[])data.elementAt(row);
		return temp[col];
	}

}
