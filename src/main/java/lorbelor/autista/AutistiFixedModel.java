package lorbelor.autista;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * Editable model showing only row 0 of data, as a String[4]. FIXED_NUM is the row count shown (0
 * or 1), independent of data.size().
 */
public class AutistiFixedModel extends AbstractTableModel{
	private int FIXED_NUM = 0;
	/**
	 * Intestazioni delle colonne
	 */
	String[] headers;
	/**
	 * Insieme delle righe presenti all'interno della tabella
	 */
	Vector data = new Vector();
	
	public void setFIXED_NUM(int FIXED_NUM){
		this.FIXED_NUM = FIXED_NUM;
	}
	/**
	 * Settaggio della tabella come editabile
	 */
	public boolean isCellEditable(int row, int col){
		return true;
	}

	public void addRow(String[] a){
		// New rows go to the front. Older ones shift down and are no longer shown.
		data.add(0, a);
		FIXED_NUM = 1;
		fireTableDataChanged();
	}
	public void azzeraRow(){
		String[] a = {"","","",""};
		// Needs an existing row 0; on an empty data Vector.set throws.
		data.set(0, a);
		FIXED_NUM = 1;
		fireTableDataChanged();
	}
	public void deleteRow(){
		// Needs a non-empty data, otherwise remove(0) throws.
		data.remove(0);
		FIXED_NUM = 0;
		fireTableDataChanged();
	}
	
	public String getColumnName(int i){
		String retVal = "";
		switch (i) {
			case 0:
				retVal = "Cognome";
				break;
			case 1:
				retVal = "Nome";
				break;
			case 2:
				retVal = "Telefono";
				break;
			case 3:
				retVal = "Trattore Predefinito";
				break;
			default:
				retVal = headers[i];
		}
		return retVal;
	}

	/**
	 * Classe dei valori della colonna, ricavata dalla prima riga
	 */
	public Class getColumnClass(int c){
		// Reads row 0, so data must not be empty when the table asks for column classes.
		return getValueAt(0, c).getClass();
	}

	/**
	 * Settaggio di un valore(rappresentato come oggetto) ad una data posizione
	 */
	public void setValueAt(Object value, int row, int col){
		((String[])data.elementAt(row))[col] = value.toString();
		fireTableCellUpdated(row, col);
	}

	/**
	 * Indicazione del numero di righe (solo di una per la fixed)
	 */
	public int getRowCount(){
		return FIXED_NUM;
	}

	/**
	 * Indicazione del numero di colonne
	 */
	public int getColumnCount(){
		return 4;
	}

	/**
	 *Ritorno di un oggetto ad una certa posizione della tabella
	 */
	public Object getValueAt(int row, int col){
		// Arrays given to addRow need at least four elements, one per column.
		String[] temp = (String[]) data.elementAt(row);
		return (temp[col]);
	}
}
