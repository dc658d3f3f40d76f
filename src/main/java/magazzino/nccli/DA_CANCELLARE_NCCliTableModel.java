/*
 * A read-only Swing table model listing DA_CANCELLARE_DDU objects in seven columns under DDT and
 * invoice headers, taking every cell from the object's getColValue. setDataDDU replaces the whole
 * list and addRow pushes one object to the top. Both fire change events so an attached table
 * redraws. cache is public, so outside code can change it without any event being fired.
 */
package magazzino.nccli;

import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.table.AbstractTableModel;

import magazzino.DA_CANCELLARE_ddu.DA_CANCELLARE_DDU;

public class DA_CANCELLARE_NCCliTableModel extends AbstractTableModel {
    
    /**
     * List order is display order: index 0 is the top row.
     */
    public ArrayList<DA_CANCELLARE_DDU> cache; 
    int colCount;
    String headers[];

    boolean modo_ric = false;
    
    public DA_CANCELLARE_NCCliTableModel()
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
            case 0:  retVal = "N\u00b0DDT/ANNO";
            break;
            case 1:  retVal = "Data DDT";
            break;
            case 2:  retVal = "N\u00b0FAT";
            break;
            case 3:  retVal = "Data Fattura";
            break;
            case 4:  retVal = "Cliente";
            break;
            case 5:  retVal = "Descrizione";
            break;
            case 6:  retVal = "Importo a pagare";
            break;
            default:  retVal = headers[i];
            break;
        }  
        return retVal;
    }
    


    @Override
    public int getRowCount()
    {

        // Both branches return cache.size(), so an empty list gives 0 rows.
        if ( cache.size() != 0 ) 
            return ( cache.size() );
        else
            return ( 0 );
    }

    @Override
    public int getColumnCount()
    { return ( 7 );  }
    
    @Override
    public Object getValueAt( int row, int col )
    {
        // The object built here is only overwritten from cache. An empty cache yields "" for any
        // cell instead of throwing, but a row past the end of a non-empty cache throws
        // IndexOutOfBoundsException.
        DA_CANCELLARE_DDU ddu = new DA_CANCELLARE_DDU();
        if ( !cache.isEmpty() ) {
            ddu = cache.get(row);
            return ( ddu.getColValue(col) );
        }
        else return ( "" );
    }


    /**
     * With an empty cache getValueAt returns "", so every column reports String. Otherwise the
     * class is that of row 0's value, and a null value there throws NullPointerException.
     */
    @Override
    public Class getColumnClass( int c )
    { return ( getValueAt(0,c).getClass());  }

    
    @Override
    public boolean isCellEditable( int row, int col )
    { return ( false );  }
    
    public void addRow(DA_CANCELLARE_DDU d)
    {
        // Index 0 puts the new object on the top row.
        cache.add(0, d);
        fireTableDataChanged();
    }
    


    /**
     *MEtodo per impostare dati allmodello tabella
     */
    public void setDataDDU(ArrayList<DA_CANCELLARE_DDU> vettoreDDU) {
        // A fresh list is filled, so later adds or removes on the caller's list do not change the
        // rows, though both lists share the same objects.
        cache  = new ArrayList<DA_CANCELLARE_DDU>();
        Iterator i = vettoreDDU.iterator();
        while ( i.hasNext() ) {
            DA_CANCELLARE_DDU ddu = ( DA_CANCELLARE_DDU ) i.next();
            cache.add(ddu);
        }
        // Sends a null event to every listener; a JTable treats that as a change to the whole
        // table.
        fireTableChanged(null);

    }


    
    
}
