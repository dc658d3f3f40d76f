/*
 * Swing table model listing Aliquota objects in four columns. These cells are read-only, since
 * isCellEditable keeps the AbstractTableModel default. setDataAliquota copies the given vector
 * into cache and notifies listeners, and each cell is read through Aliquota.getColValue.
 */
package tellebex.iva;

import java.util.Iterator;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class AliquotaTableModel extends AbstractTableModel{

    
	Vector cache;  //aliquote visualizzate nella tabella
    int colCount;   //numero colonne da gestire
    String[] headers;   //array con i nomi delle colonne
    boolean modo_ric = false;   //booleano per dire se sono in modalita' ricerca
    
   
    //costruttore
    public AliquotaTableModel(){
    	cache = new Vector();   
    }
    
    //metodo per settare il modo di ricerca
    public void setModo_ric( boolean modo_ric){
    	this.modo_ric = modo_ric;
    }
    
    public String getColumnName(int column) {
        String retVal = "";
        switch (column){
            case 0: retVal = "Codice"; break;
            case 1: retVal = "Aliquota"; break;
            case 2: retVal = "Indetraibilita"; break;
            case 3: retVal = "Descrizione"; break;
            default: retVal = headers[column];
        }
        return retVal;
    }
    
    public int getRowCount() {
        return  cache.size();
    }
    
    public int getColumnCount() {
       return 4;
    }
    
    public Object getValueAt(int row, int col) {
    	// Returns "" when no rates are loaded. This keeps getColumnClass usable on an empty table,
    	// where it then yields String.
    	Aliquota a=new  Aliquota();
        if (cache.size() != 0) {
            a =(Aliquota) cache.elementAt(row);
            return a.getColValue(col);
        }
        return "";
    }
    
    public Class getColumnClass(int column) {
        return getValueAt(0, column).getClass();
    }
   
	/**
	 * Elements are copied into a new Vector, so later changes to the caller's vector are not shown
	 * until this is called again. Elements must be Aliquota objects, or the cast in getValueAt
	 * fails.
	 */
	public void setDataAliquota( Vector vettoreAliquota) {
	    
		cache = new Vector();
		
		Iterator iterator = vettoreAliquota.iterator();
	      
	  	  while (iterator.hasNext()) {
	  	  	cache.addElement(iterator.next());
	  	  }
	  	  
	  	fireTableChanged(null);


	}
    
}
