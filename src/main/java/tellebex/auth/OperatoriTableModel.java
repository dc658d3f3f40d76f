/*
 * Swing table model that shows a list of operators in three read-only columns (surname, name,
 * group). It keeps the rows in a Vector and asks each Operatore for its cell text through
 * getColValue. addRow puts a new operator at the top, and setDataOperatori replaces all rows.
 */
package tellebex.auth;

import java.util.Iterator;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class OperatoriTableModel extends AbstractTableModel {

	  // Create a vector to hold the data
	  Vector cache;
	  int colCount;
	  String[] headers;
	  
	  boolean modo_ric=false;
	  
	  public OperatoriTableModel() {
	    cache = new Vector();
	  }

	  
	public void setModo_ric(boolean modo_ric) {
		this.modo_ric = modo_ric;
	}

	public String getColumnName(int i) {
        String retVal="";
        switch (i) {
            case 0: retVal="Cognome";
                    break;
            case 1: retVal="Nome";
                    break;
            case 2: retVal="Gruppo";
            		break;
            // Only reached for an index above 2, which getColumnCount never reports.
            default: retVal=headers[i];
                     
        }
        return retVal;
    }

@Override
public int getRowCount() {
	return cache.size();
}

public int getColumnCount() {
    return 3;
}
	
	@Override
	public Object getValueAt(int row, int col) {
		Operatore o=new Operatore();
		 // With an empty cache, every cell reads as an empty string.
		 if(cache.size()!=0){
			 Object e=cache.elementAt(row);
			 // An element that is not an Operatore shows as a blank cell.
			 if(!(e instanceof Operatore))
				 return "";
			 o=(Operatore)e;
		    return o.getColValue(col);
		 }
		 else
			 return "";
	}

	public Class getColumnClass(int c) {
	    // The column type is taken from the value in the first row.
	    return getValueAt(0, c).getClass();
	  }

	public boolean isCellEditable(int row, int col) {
	    return false;
	  }
	
	public void addRow(Operatore g){
		// Index 0 puts the newest operator first.
		cache.add(0,g);
	    fireTableDataChanged();
	}
	
	public void setDataOperatori(Vector vettoreOperatori){
        // The rows are copied into a new Vector, so later changes to the caller's vector do not
        // affect the table.
        cache = new Vector();
        
        Iterator i=vettoreOperatori.iterator();
        while(i.hasNext()){
        	cache.addElement(i.next());
        }
        
        // Listeners get a null event, which JTable treats as a full refresh.
        fireTableChanged(null);
	}

}
