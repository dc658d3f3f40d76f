package tellebex.iva;

import java.util.Iterator;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * Read-only list of RegistriIVA objects for a table, one per row, columns taken from getColValue.
 */
public class RegistriIVATableModel extends AbstractTableModel{
	
	Vector cache;	
	int colCount;
	String headers[];
	boolean modo_ric=false;

	
	public RegistriIVATableModel() {
		this.cache = new Vector();
	}
	
	public void setModo_ric(boolean modo_ric) {
		this.modo_ric = modo_ric;
	}	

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
	//inizializzo il numero di righe
	public int getRowCount() {
		return cache.size();
	}

	public int getColumnCount() {
		return 3;
	}
	
	public Object getValueAt(int row, int col) {
		RegistriIVA r = new RegistriIVA();
		// With an empty cache, any row returns "", so getColumnClass still gets a String.
		if(cache.size()!=0){	
			//Leggo dal vettore un registro
			r = (RegistriIVA)cache.elementAt(row);
			//restituisco il valore del campo richiesto
			return r.getColValue(col);
		}else return "";  
					
	}

	/**
	 * Row 0 decides the class of every column: String from getColValue, or "" when the cache is
	 * empty.
	 */
	public Class getColumnClass(int c) {
		return getValueAt(0, c).getClass();
	}
	/**
	 * 
	 * @param vettoreRegistro
	 */

	public void setDataRegistro(Vector vettoreRegistro) {
		// A new Vector is filled with the references from the input, so later adding to or
		// removing from the caller's vector does not change the rows.
		this.cache=new Vector(); //azzero cache
		
		Iterator i=vettoreRegistro.iterator(); //prendo iteratore su vettore in ingresso
		
		while(i.hasNext()){	//riempio la cache con i registri in ingresso
			cache.addElement(i.next());
		}

		// A null event tells the table that the whole structure and data changed.
		fireTableChanged(null);

	}

}
