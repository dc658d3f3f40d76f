/*
 * A read-only Swing table model listing DA_CANCELLARE_DDU objects as supplier credit notes in five
 * columns, each cell supplied by the object's getColValueNCFor. setDataDDU swaps in a fresh copy
 * of a given list and addRow pushes one object onto the top row. Both fire events so an attached
 * table redraws.
 */
package magazzino.ncfor;

import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.table.AbstractTableModel;

import magazzino.DA_CANCELLARE_ddu.DA_CANCELLARE_DDU;

public class DA_CANCELLARE_NCForTableModel extends AbstractTableModel {
    
    /**
     * Held in display order, index 0 first.
     */
    ArrayList<DA_CANCELLARE_DDU> cache; 
    int colCount;
    String headers[];

    boolean modo_ric = false;
    
    public DA_CANCELLARE_NCForTableModel()
    {
        cache = new ArrayList<DA_CANCELLARE_DDU>();
    }
    
    public void setModo_ric(boolean modo_ric) {
        this.modo_ric = modo_ric;
    }
    
    @Override
    public String getColumnName( int i )
    {

        String retVal = "";

        switch (i) {
            case 0:  retVal = "N\u00b0NC/ANNO";
            break;
            case 1:  retVal = "Data NC";
            break;
            case 2:  retVal = "Fornitore";
            break;
            case 3:  retVal = "Descrizione";
            break;
            case 4:  retVal = "Importo";
            break;
            default:  retVal = headers[i];
            break;
        }  
        return retVal;
    }

    @Override
    public int getRowCount()
    {

        // Both branches give cache.size(), which is 0 when nothing is loaded.
        if ( cache.size() != 0 ) 
            return ( cache.size() );
        else
            return ( 0 );
    }

    @Override
    public int getColumnCount()
    { return ( 5 );  }
    
    @Override
    public Object getValueAt( int row, int col )
    {
        // An empty cache returns "" for any cell, but a row beyond a non-empty cache throws
        // IndexOutOfBoundsException.
        if ( !cache.isEmpty() ) {
            DA_CANCELLARE_DDU ddu = cache.get(row);
            return ( ddu.getColValueNCFor(col) );
        }
        else return ( "" );
    }


    /**
     * The class is String while the cache is empty, since getValueAt then returns "". Otherwise it
     * is the class of row 0's value, and a null value throws NullPointerException.
     */
    @Override
    public Class getColumnClass( int c )
    { return ( getValueAt(0,c).getClass());  }
    
    @Override
    public boolean isCellEditable( int row, int col )
    { return ( false );  }
    
    public void addRow(DA_CANCELLARE_DDU d)
    {
        // The newest object becomes row 0.
        cache.add(0, d);
        fireTableDataChanged();
    }
    
    /**
     * MEtodo per impostare dati allmodello tabella
     */
    public void setDataDDU(ArrayList<DA_CANCELLARE_DDU> vettoreDDU) {
        // A new list is filled, so later adds or removes on the caller's list leave the rows
        // untouched, though the objects themselves are shared.
        cache  = new ArrayList<DA_CANCELLARE_DDU>();
        Iterator i = vettoreDDU.iterator();
        while ( i.hasNext() ) {
            DA_CANCELLARE_DDU ddu = ( DA_CANCELLARE_DDU ) i.next();
            cache.add(ddu);
        }
        // Every listener gets a null event, which a JTable handles as a full table change.
        fireTableChanged(null);
    }
  
}
