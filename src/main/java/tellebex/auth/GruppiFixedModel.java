package tellebex.auth;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * Shows only the last FIXED_NUM entries of data. Row r maps to data index r + size - FIXED_NUM.
 * For example, with size 3 and FIXED_NUM 1, row 0 is index 2.
 */
public class GruppiFixedModel extends AbstractTableModel {
	private int FIXED_NUM=0;
	String[] headers;
	Vector data=new Vector();
	public GruppiFixedModel(){
	
	};
	/*************************************************************
	 * 						SETTER
	 *************************************************************/
	public void setFIXED_NUM(int fixed_num) {
		FIXED_NUM = fixed_num;
	}
	
	/*************************************************************
	 *                      I METODI PRINCIPALI
	 *************************************************************/
	public boolean isCellEditable(int row,int col)//così posso scrivere modificare le celle della riga
	{
		return true;
	}
	
	public void addRow(String[] a)
	{
		data.add(a);
		// After any add, exactly one row is visible, and it is the newest entry.
		FIXED_NUM=1;
		fireTableDataChanged();
	}
	
	public void azzeraRow()
	{
		String[] a_ric={""};
		// Blanks the first cell of the visible row. This needs data to hold at least one entry.
		setValueAt("", 0, 0);
		FIXED_NUM=1;
		fireTableDataChanged();
	}
	
	public void deleteRow()// rimuove la prima riga e imposta fixed num = 0
	{
		// Removes data[0], the oldest entry, which is the shown one only when data holds a single
		// element. Afterwards no rows are shown.
		data.remove(0);
		FIXED_NUM=0;
		fireTableDataChanged();
	}
	
	
	public String getColumnName(int i) 
	{ 
		String retVal="";
		switch(i){
		case 0: retVal="Nome Gruppo";break;
		default:retVal=headers[i]; break;
		}
		return retVal;
	}
	
	public Class getColumnClass(int c)
	{
		// Row 0 must exist when this is asked.
		return getValueAt(0, c).getClass();
	}
	
	public void setValueAt(Object value, int row, int col) 
	{
        String[] temp = (String[]) data.elementAt(row+(data.size()-FIXED_NUM));
        temp[col] = value.toString();
		fireTableCellUpdated(row, col);
	}
	
	public int getColumnCount() { return 1; }// per il momento ne abbiamo solo una

	public int getRowCount() { return FIXED_NUM; }
	
	public Object getValueAt(int row, int col) 
	{ 
        String[] temp = (String[]) data.elementAt(row+(data.size()-FIXED_NUM));// faccio in modo che mi stampi l'elemento last di data
		return temp[col];
	}
	
}
