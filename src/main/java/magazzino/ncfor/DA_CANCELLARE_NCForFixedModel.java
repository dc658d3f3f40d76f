/*
 * A Swing table model that shows at most one editable row of five string cells, kept as String
 * arrays in a Vector, under credit-note and supplier headers. addRow shows a new front row,
 * deleteRow removes it, and azzeraRow blanks its first cell. FIXED_NUM alone sets how many rows
 * are reported. Anything that reads, edits or types a column indexes row 0, so a row has to be
 * added first.
 */
package magazzino.ncfor;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class DA_CANCELLARE_NCForFixedModel extends AbstractTableModel {
    
    /**
     * Reported row count, 0 or 1 from the methods here; setFIXED_NUM can set a value the Vector
     * cannot back, and getValueAt then throws.
     */
    private int FIXED_NUM = 0;
    
    public void setFIXED_NUM(int NEW_FIXED_NUM) {
        FIXED_NUM = NEW_FIXED_NUM;
    }
    
    String headers[];
    Vector data = new Vector();
    
    @Override
    public boolean isCellEditable( int row, int col )
    { return ( true );  }

    public void addRow( String[] riga )
    {
        
        // Front insert makes the newest array the visible row; earlier arrays remain in data but
        // are hidden.
        data.add(0, riga);
        FIXED_NUM = 1;
        fireTableDataChanged();   
    }
    
    public void azzeraRow()
    {
        
        String a_ric[] = { "", "", "", "", ""};
        // Clears only column 0 of row 0 and needs an existing row.
        setValueAt("", 0, 0);
        FIXED_NUM = 1;
        fireTableDataChanged();    
    }
    
    public void deleteRow( )
    {
        
        // Throws on an empty Vector, so addRow must have been called before.
        data.remove(0);
        FIXED_NUM = 0;
        fireTableDataChanged();   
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
    
    /**
     * Each column reports String because it comes from row 0's stored value; with no row stored
     * the call throws.
     */
    @Override
    public Class getColumnClass( int c )
    { return ( getValueAt(0,c).getClass());  }
    
    /**
     * Writes value.toString() into the shared array in place, so a null value throws
     * NullPointerException.
     */
    @Override
    public void setValueAt( Object value, int row, int col )
    {
        ((String[]) data.elementAt(row))[col] = value.toString();
        fireTableCellUpdated( row, col );
    }

    @Override
    public int getColumnCount()
    { return ( 5 );  }
    
    @Override
    public int getRowCount()
    { return ( FIXED_NUM );  }
    
    @Override
    public Object getValueAt( int row, int col )
    {
        String[] temp = (String[]) data.elementAt(row);
        return ( temp[col] );
    }
    
}
