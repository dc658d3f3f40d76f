/*
 * Swing table model that lists RigaOrdineViaggio rows in six columns and lets the user change only
 * each row's selection flag. setDataRiga loads the rows, getValueAt asks each row for its cell
 * through getColValueRigaSFP, and setValueAt writes column 0 back into the row's selection.
 */
package lorbelor.ordini;

import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.table.AbstractTableModel;

import utils.Funzioni;
import utils.FunzioniDate;

@SuppressWarnings("serial")
public class ROStornoFatturePassiveTableModel extends AbstractTableModel{
	
	
	public ArrayList <RigaOrdineViaggio>  cache;
	int colCount;
	String[] headers;
	Funzioni f = new Funzioni();
	FunzioniDate fda = new FunzioniDate();

	
    
    public ROStornoFatturePassiveTableModel() {
        super();
        cache = new ArrayList<RigaOrdineViaggio>();


    }
 
    /**
     * getColumnCount returns 6, so a JTable only asks for headers 0 to 5.
     */
    public String getColumnName(int i) {
	    
    	String retVal = "";
      	switch (i)
    { 
    case 0:  retVal = "";  break;
    case 1:  retVal = "N. Documento";  break; 
    case 2:  retVal = "Viaggio in Fattura"; break;
    case 3:  retVal = "Descrizione"; break;
    case 4:  retVal = "Prezzo Tot"; break;
    case 5:  retVal = "Codice Aliquota"; break;
    
    default: retVal = headers[i];  break; 
    }
    	return retVal;
    }
  
  
public int getRowCount() { return cache.size(); } 
public int getColumnCount() { return  6;}




/**
 * An empty cache returns "" instead of indexing the list, so getColumnClass(0, c) on an empty
 * table gives String.
 */
public Object getValueAt(int row, int col) {
  	
	RigaOrdineViaggio p = new RigaOrdineViaggio();
	if (!cache.isEmpty()){
		
		p = cache.get(row);
		return p.getColValueRigaSFP(col);
	};
	return "";
  };
  
  public void setValueAt(Object value, int row, int col) {
  	
	 	RigaOrdineViaggio om = new RigaOrdineViaggio();
	  	
	  	om = cache.get(row);
	  	if(col==0)
	  	{
	  	 // Any value other than Boolean.TRUE, including false, clears the row's flag.
	  	 if ((Boolean) value == Boolean.TRUE) {	  
	  		 om.setSel(true);
	         } else {
	        	 om.setSel(false);  
	         }	
	  	}
	  	fireTableCellUpdated(row,col);
  	
  }
  
  /**
   * Row 0 decides each column's class and therefore its renderer and editor; an empty table
   * reports String everywhere.
   */
  public Class getColumnClass(int c) {
      
      return getValueAt(0,c).getClass();
  } 
  
  public boolean isCellEditable(int row, int col) {
       
	  if (col==0) {
		  
	  return true;
	  }
	  else{
		  return false;
	  }
		 
  }
  
  /**
   * Copies the references into a new list, so later adds or removes on the argument do not reach
   * the model, but the row objects are shared; JTable treats the null event as a whole-table
   * change.
   */
  public void setDataRiga(ArrayList <RigaOrdineViaggio>  vettorePNR){

  cache = new ArrayList<RigaOrdineViaggio>();
  
		for (Iterator i = vettorePNR.iterator(); i.hasNext();) {
			
			cache.add((RigaOrdineViaggio)i.next());	
		}
		
	 fireTableChanged(null);
  }
  

}
