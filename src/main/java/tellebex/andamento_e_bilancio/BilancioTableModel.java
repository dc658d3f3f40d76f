/*
 * Read-only table model listing Bilancio objects in two columns, each cell taken from the object's
 * getColValue. setDataBilancio replaces the rows as a whole and addRow prepends one, and both
 * notify listeners so a bound JTable redraws.
 */
package tellebex.andamento_e_bilancio;

import java.util.Iterator;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import utils.Funzioni;
import utils.FunzioniDate;

public class BilancioTableModel extends AbstractTableModel{

	
	Vector cache;
	int colCount;
	String [] headers;
	String tipo_cf;
	boolean modificabile;
	double totale = 0;
	Funzioni f = new Funzioni();
	FunzioniDate fda = new FunzioniDate();

	public BilancioTableModel (String t){
		super();
		cache = new Vector();
		tipo_cf = t;
		modificabile = true;
	}
	
	public BilancioTableModel (){
		super();
		cache = new Vector();
		modificabile = true;
	}


	public String getTipo_cf() {
		return tipo_cf;
	}


	public void setTipo_cf(String tipo_cf) {
		this.tipo_cf = tipo_cf;
	}

	public boolean isModificabile() {
		return modificabile;
	}

	public void setModificabile(boolean modificabile) {
		this.modificabile = modificabile;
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
	
	public int getRowCount() {
		return cache.size();
	}

	public int getColumnCount() {
		return 2;
	}

	public Object getValueAt(int row, int col) {
		Bilancio b = new Bilancio();
		
		// With no rows every cell reads as the empty string, so getColumnClass reports String
		// instead of failing on row 0.
		if(cache.size() != 0){	
			b = (Bilancio) cache.elementAt(row);
			return b.getColValue(col);
		}else
		return "";
	}

	public boolean isCellEditable(int row,int col){
		return false;
	}
	
	public Class getColumnClass(int c){
 		return getValueAt(0,c).getClass();
 	}

	/**
	 * Inserts a Bilancio at the head of cache.
	 */
	public void addRow(Bilancio g){
		// Index 0 makes the newest entry the top row; a full data-changed event is fired because
		// every existing row index shifts by one.
		cache.add(0, g);
		fireTableDataChanged();
	}
	
	public void setDataBilancio(Vector vettoreBilancio){
		// Copies into a fresh Vector, so later changes to the caller's vector do not alter the
		// rows, though the Bilancio objects are shared.
		cache = new Vector();
	    Iterator i = vettoreBilancio.iterator();
	    while(i.hasNext()) {
	      cache.addElement(i.next());
	    }
	    // JTable treats a null event as a structure change and rebuilds its view.
	    fireTableChanged(null);
	}
}
