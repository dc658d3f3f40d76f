/*
 * A Swing table model that shows Prezzo objects as route rows with five columns: an untitled first
 * column, route code, description, km and price. setDataTratta loads the cache, getValueAt passes
 * each cell to Prezzo.getColValueTratta, and setValueAt writes edits back into the cached Prezzo,
 * loading the route from the database when its code is edited.
 */
package lorbelor.listini;

import java.util.Iterator;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import lorbelor.tratte.Tratta;

import utils.Funzioni;
import utils.FunzioniDate;
import utils.FunzioniLorbelor;
import utils.Money;

public class PrezziTratteTableModel  extends AbstractTableModel
	{
	    Vector cache; // will hold Prezzo objects
	    int colCount;
	    String[] headers;
		Funzioni f = new Funzioni();
		FunzioniDate fda = new FunzioniDate();
		
		private FunzioniLorbelor ft = new FunzioniLorbelor();

    public PrezziTratteTableModel() {
        super();
        cache = new Vector();
    }



    public String getColumnName(int column){
        String retVal="";
        switch(column){
            case 0 : retVal = "";
                     break;
            case 1 : retVal = "Codice Tratta";
                     break;
            case 2 : retVal = "Descrizione";
                     break;
            case 3 : retVal = "Km";
                     break;
            case 4 : retVal = "Prezzo";
                     break;
            // Reached only for columns past 4, which getColumnCount never reports.
            default  : retVal = headers[column];
                       break;
        }

        return retVal;
    }

    /**
     * @see javax.swing.table.TableModel#getRowCount()
     */
    public int getRowCount() {
        return cache.size();
    }

    /**
     * @see javax.swing.table.TableModel#getColumnCount()
     */
    public int getColumnCount() {
        return 5;
    }

    /**
     * @see javax.swing.table.TableModel#getValueAt(int, int)
     */
    public Object getValueAt(int row, int col) {
    	
        Prezzo p = new Prezzo();
        // Returning "" for an empty cache lets getColumnClass query row 0 before any data is
        // loaded.
        if(cache.size() != 0){
        	p = (Prezzo) cache.elementAt(row);
        	
            return p.getColValueTratta(col);
        }

        return "";
    }



    public void setValueAt(Object value, int row, int col) {
    	
        Prezzo p = new Prezzo();
        
        p = (Prezzo) cache.elementAt(row);
        
        // The typed route code is turned into an id through ft.id_tratta_da_codice, and then the
        // route is loaded and attached to the price with that id.
        if (col == 1) {
        	Tratta t = new Tratta();
        	t.seleziona(ft.id_tratta_da_codice(value.toString()));
            p.setId_tratta(t.getId());
            p.setTratta(t);
        }
        
        if (col == 4) {
            // Only column 4 changes the amount; Money parses the edited text.
            p.setPrezzo(new Money(value.toString()));
        }
        
        
        fireTableRowsUpdated(row, row);

    }

    /*
     * JTable uses this method to determine the default renderer/
     * editor for each cell.
     */
    public Class getColumnClass(int column) {
        // Every column takes the class of row 0's value, which is String while the table is empty.
        return getValueAt(0, column).getClass();
    }

    public boolean isCellEditable(int row, int col) {
    	 // Only the route code column 1 and the price column 4 accept edits.
    	 if (col != 1 && col != 4) {
             return false;
         } else {
             return true;
         }
    }

    /**
     * Copies the elements into a new vector, so later adds or removals on the argument leave the
     * table unchanged, but the Prezzo objects are shared.
     */
    public void setDataTratta(Vector vettorePNR) {
        cache = new Vector();
        
        Iterator iterator = vettorePNR.iterator();

        while(iterator.hasNext()){
        	 cache.addElement(iterator.next());
        }

        // The null event tells listeners that the whole table has changed.
        fireTableChanged(null);
    }	
		
}
