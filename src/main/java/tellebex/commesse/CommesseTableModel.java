/*
 * Read-only table model over a list of Commessa objects, with four columns whose cells come from
 * each object's getColValue. setDataCommesse replaces the whole list and addRow inserts one object
 * at the top; both fire events so the view reloads.
 */
package tellebex.commesse;

import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.table.AbstractTableModel;

public class CommesseTableModel extends AbstractTableModel{
	
	 ArrayList<Commessa> cache;
	
	 int colCount;

    String[] headers; 
    boolean modo_ric=false;
    
    public CommesseTableModel( ) {
    	
    	cache= new ArrayList<Commessa>();
        
    }
    
    
    
    public void setModo_ric(boolean modo_ric) {
		this.modo_ric = modo_ric;
	}



	public String getColumnName(int i) { 
    	String retVal="";
		switch(i){
		case 0:
			retVal="Numero/Anno";
			break;
		case 1:
			retVal="Data Apertura";
			break;
		
		case 2:
			retVal="Committente";
			break;
		case 3:
			retVal="Descrizione Breve";
			break;
			
		
		default:
			retVal=headers[i];
		}
		
		
		
		return retVal;
    	
    }

    public int getRowCount() {
        return cache.size();
    }
    public int getColumnCount() {        
    	   	
    	return 4; 
    }
  
    public Object getValueAt(int row, int col) {
    	// Returning "" when empty lets getColumnClass, which always asks row 0, get String instead
    	// of failing on an empty list.
    	if(!cache.isEmpty()){
    		Commessa commessa = cache.get(row);
    		return commessa.getColValue(col);
    	}else return "";       
       
    }
    
    public Class getColumnClass(int col) {
		return getValueAt(0,col).getClass();
	}
    
    
    public boolean isCellEditable(int row, int col) {
        return false;
    }
    
    public void addRow(Commessa g){
    	cache.add(0,g);
		fireTableDataChanged();
	}
    
    /**
     * Copies the references into a new list, so later adds or removes on the caller's list do not
     * change the rows shown; JTable treats the null event as a full change and rebuilds.
     */
    public void setDataCommesse(ArrayList<Commessa> vettoreCommesse){
    	cache= new ArrayList<Commessa>();
    	Iterator i=vettoreCommesse.iterator();
    	while (i.hasNext()){
    		cache.add((Commessa)i.next());
    	}
    	//resetto la tabella scatenando l'evento relativo nel modello
    	fireTableChanged(null);
    }

}
