/*
 * Read-only Swing table model that shows a list of FPV objects, one per row, in nine columns.
 * setDataFPV copies the given vector into cache and notifies listeners; getValueAt then takes the
 * FPV at the requested row and returns its getColValue text for that column. Headers 0 to 8 are
 * fixed labels matching the cases of getColValue.
 */
package lorbelor.fatture_vettori;

import java.util.Iterator;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;


public class FPVTableModel extends AbstractTableModel {

	
    Vector cache;

    int colCount;
    String[] headers;
    boolean modo_ric=false;

    
    public FPVTableModel() {
        cache = new Vector();
    }

    
    
	/**
	 * @param modo_ric the modo_ric to set
	 */
	public void setModo_ric(boolean modo_ric) {
		this.modo_ric = modo_ric;
	}



	public String getColumnName(int i) {
        String retVal="";
		
		switch (i) {
		
			
			case 0:
				retVal = "N°FAT";
				break;
			case 1:
				retVal = "Anno";
				break;
			case 2:
				retVal = "Data Fattura";
				break;
			case 3:
				retVal = "N°NC";
				break;
			case 4:
				retVal = "Anno NC";
				break;
			case 5:
				retVal = "Data NC";
				break;
			case 6:
				retVal = "Vettore";
				break;
			case 7:
				retVal = "Ragione Sociale";
				break;
				
			case 8:
				retVal = "Descrizione";
				break;
				default:
				retVal = headers[i];
				break;

		}
		return retVal;
    }

    
    
    
    public int getRowCount() 
    {
        return cache.size(); 
    }

    public int getColumnCount() 
    {
        return 9;
    }

    /**
     * With an empty cache every cell reads as an empty String instead of indexing the vector.
     */
    public Object getValueAt(int row,int col) 
    {
    	FPV a = new FPV();
    	if  (cache.size()!=0){
             a=(FPV)cache.elementAt(row);
              return a.getColValue(col);
              }
    	else{ return "";}
    }

    public Class getColumnClass(int c)
    {
    	// Reads row 0, so on an empty table the class is String.
    	return getValueAt(0, c).getClass();
    }

    /**
     * Il modello della tabella è sempre not editable
     */
    public boolean isCellEditable(int iRow, int iColumn)
    {
        return false;
    }
    
    
	/**
	 * Builds a fresh Vector holding the same elements in order, so later adds or removes on the
	 * caller's vector do not change the rows shown.
	 */
	public void setDataFPV(Vector vettoreDDI) {
		
		cache = new Vector();
		//copio le fatture nel vettore della tabella
		for (Iterator i = vettoreDDI.iterator(); i.hasNext();) {
			cache.addElement(i.next());
		}
		
		fireTableChanged(null);//notifico il cambiamento

		
	}
   
}
