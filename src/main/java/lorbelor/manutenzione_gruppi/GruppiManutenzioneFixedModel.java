/*
 * Swing table model for a single editable row of three text columns (Nome, Descrizione, Conto).
 * Rows are String arrays kept in data, and FIXED_NUM is the row count shown, either 0 or 1. addRow
 * puts an array at index 0 and shows it, deleteRow removes it, and azzeraRow blanks the first
 * cell.
 */
package lorbelor.manutenzione_gruppi;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class GruppiManutenzioneFixedModel extends AbstractTableModel {

	//La Tabella Fissa Ha Solo UN ELEMENTO
	private int FIXED_NUM=0;
	String headers[];
	Vector data = new Vector();

	public void setFIXED_NUM(int fixed_num) {
		FIXED_NUM = fixed_num;
	}

	@Override
	public boolean isCellEditable(int row, int col){
		return true;
	}


	public void addRow(String[] riga)
	{
		data.add(0,riga);
		FIXED_NUM=1;
		this.fireTableDataChanged();
	}

	public void azzeraRow()
	{
		String[] a_ric = { "","","" };

		setValueAt("",0, 0);
		FIXED_NUM=1;
		this.fireTableDataChanged();
	}

	public void deleteRow()
	{
		data.remove(0);
		FIXED_NUM=0;
		this.fireTableDataChanged();
	}




	public String getColumnName(int i) {
		String retVal="";
		switch (i) {

		case 0:
			retVal="Nome";

			break;

		case 1:
			retVal="Descrizione";
			break;

			
		case 2:
			retVal="Conto";
			break;

		default:
			retVal=headers[i];
			break;
		}
		return retVal;
	}

	@Override
	public Class getColumnClass(int c) {
		// Asks row 0 for a value, so a row must already be present before the table queries column
		// classes.
		return getValueAt(0, c).getClass();
	}

	@Override
	public void setValueAt(Object value, int row, int col) {
		((String[])data.elementAt(row))[col] = value.toString();
		fireTableCellUpdated(row, col);
	}


	public int getColumnCount() {
		return 3;
	}

	public int getRowCount() {
		return FIXED_NUM;
	}

	public Object getValueAt(int row, int col) {
		String[] temp = (String[])data.elementAt(row);
		return temp[col];
	}

}
