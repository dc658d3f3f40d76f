/*
 * Read-only Swing table model for a list of inspections. Each row is a Revisione from the cache,
 * and cell values come from its getColValue. setDataRevisione replaces the whole cache with the
 * contents of a given Vector and tells listeners the table changed.
 */
package lorbelor.revisioni;

import java.util.Iterator;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class RevisioniTableModel extends AbstractTableModel{

   Vector cache;
   int colCount;
   String [] headers;
   boolean modo_ric = false;
   
public RevisioniTableModel() {  	cache=new Vector(); }

public void setModo_ric(boolean modo_ric) {
    this.modo_ric = modo_ric;
}

@Override
public String getColumnName(int i){
    String retVal="";
    switch(i){
        case 0: retVal="Descrizione Mezzo"; break;
        case 1: retVal="Modello"; break;
        case 2: retVal="Targa"; break;        
        case 3: retVal="Ultima Revisione"; break;        
        case 4: retVal="Prossima Revisione"; break;
        default: retVal=headers[i];
    }
    return retVal;
}
@Override
public int getRowCount() { return cache.size(); }
@Override
public int getColumnCount() { return 5; }

@Override
public Object getValueAt(int row, int col) {    
                  
                Revisione r = new Revisione();    
                
                // With an empty cache every cell reads as an empty string. This also lets
                // getColumnClass(0, c) return String when there are no rows.
                if(cache.size() != 0){
                    r = (Revisione)cache.elementAt(row);				   
                    return r.getColValue(col);
                }else{
                    return "";
                }
  	
}

@Override
public Class getColumnClass(int c){ return (getValueAt(0,c)).getClass(); }

@Override
public boolean isCellEditable(int row, int col) {
    return false;
}

public void setDataRevisione(Vector vettoreRevisione){
  // The elements are copied into a new Vector, so later adds or removals on the caller's Vector do
  // not reach the table. The Revisione objects themselves are shared.
  cache = new Vector();
  
  Iterator i = vettoreRevisione.iterator();
  while(i.hasNext()) cache.addElement(i.next());
  fireTableChanged(null);
}
}
