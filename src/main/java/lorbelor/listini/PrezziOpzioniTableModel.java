/*
 * A Swing table model that shows Prezzo objects as option code, description and price.
 * setDataOpzione fills the cache and refreshes the table, getValueAt passes each cell to
 * Prezzo.getColValueOpzione, and setValueAt writes edits back into the cached Prezzo. Editing the
 * code column looks up the option in the database.
 */
package lorbelor.listini;

import java.util.Iterator;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.table.AbstractTableModel;

import utils.Funzioni;
import utils.FunzioniDate;
import utils.FunzioniLorbelor;
import utils.Money;

public class PrezziOpzioniTableModel  extends AbstractTableModel
	{
	    Vector cache; // will hold Prezzo objects
	    int colCount;
	    String[] headers;
		Funzioni f = new Funzioni();
		FunzioniDate fda = new FunzioniDate();
		
		private FunzioniLorbelor ft = new FunzioniLorbelor();

    public PrezziOpzioniTableModel() {
        super();
        cache = new Vector();
    }



    public String getColumnName(int column){
        String retVal="";
        switch(column){
            case 0 : retVal = "Codice Opzione";
                     break;
            case 1 : retVal = "Descrizione";
                     break;
            case 2 : retVal = "Prezzo";
                     break;
            // Reached only for columns past 2, which getColumnCount never reports.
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
        return 3;
    }

    /**
     * @see javax.swing.table.TableModel#getValueAt(int, int)
     */
    public Object getValueAt(int row, int col) {
    	
        Prezzo p = new Prezzo();
        // An empty cache returns "" for any cell, so getColumnClass can still ask for row 0.
        if(cache.size() != 0){
        	p = (Prezzo) cache.elementAt(row);
        	
            return p.getColValueOpzione(col);
        }

        return "";
    }



    public void setValueAt(Object value, int row, int col) {
    	
        Prezzo p = new Prezzo();
        
        p = (Prezzo) cache.elementAt(row);
        
        // The typed code is turned into an id, and then the option is loaded from the database. If
        // no row matches, the option keeps id 0 and empty texts, and the price is linked to id 0.
        if (col == 0) {
        	Opzione o = new Opzione();
        	o.seleziona(ft.id_opzione_da_codice(value.toString()));
            p.setId_opzione(o.getId());
            p.setOpzione(o);
        }
        
        if (col == 2) {
            // Money parses the edited text; values in other columns are ignored.
            p.setPrezzo(new Money(value.toString()));
        }
        
        
        fireTableRowsUpdated(row, row);

    }

    /*
     * JTable uses this method to determine the default renderer/
     * editor for each cell.
     */
    public Class getColumnClass(int column) {
    	// Column 0 reports JCheckBox; the others take the class of row 0's value, which is String
    	// while the table is empty.
    	if(column == 0) return JCheckBox.class;
        return getValueAt(0, column).getClass();
    }

    /**
     * Only the code column 0 and the price column 2 accept edits.
     */
    public boolean isCellEditable(int row, int col) {
        if (col != 0 && col != 2) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Copies the elements into a new vector, so later adds or removals on the argument do not
     * change the table, but the Prezzo objects are shared.
     */
    public void setDataOpzione(Vector vettorePNR) {
        cache = new Vector();
        
        Iterator iterator = vettorePNR.iterator();

        while(iterator.hasNext()){
        	 cache.addElement(iterator.next());
        }

        // The null event tells listeners that the whole table has changed.
        fireTableChanged(null);
    }	
		
}
