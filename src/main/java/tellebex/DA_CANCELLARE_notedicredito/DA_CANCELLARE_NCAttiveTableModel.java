/*
 * Read-only Swing table model that shows a list of DA_CANCELLARE_NotaCredito objects in nine fixed
 * columns. Rows are held in a Vector cache. setDataNC replaces the whole list and addRow inserts a
 * single row, and each then notifies listeners. getValueAt hands each cell to the row object's
 * getColValue.
 */
package tellebex.DA_CANCELLARE_notedicredito;

import java.util.Iterator;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class DA_CANCELLARE_NCAttiveTableModel extends AbstractTableModel 
{
    Vector cache;
    int colCount;
    
    String[] headers;
    
    boolean modo_ric = false;

    
    public DA_CANCELLARE_NCAttiveTableModel() 
    {
        cache = new Vector();
    }
    
    public void setModo_ric (boolean modo)
    {
        modo_ric = modo ;
    }
    
    public String getColumnName(int i) 
    { 
        String retVal="";
        switch (i)
        {
            case 0: retVal="CC";break;
            case 1: retVal="Numero";break;
            case 2: retVal="Anno";break;
            case 3: retVal="Data";break;
            case 4: retVal="Cliente";break;
            case 5: retVal="Descrizione";break;
            case 6: retVal="Totale Imponibile";break;
            case 7: retVal="Totale Imposta";break;
            case 8: retVal="Totale a pagare";break;
            default: retVal = headers[i];break; 
        }
        
        return retVal; 
    }
    
    public int getRowCount() { return cache.size(); }
    
    public int getColumnCount() { return 9; }
    
    public Object getValueAt(int row, int col) 
    { 
        DA_CANCELLARE_NotaCredito f = new DA_CANCELLARE_NotaCredito();   
        
        // An empty cache or a non-NotaCredito element yields an empty string instead of a cell
        // value.
        if (cache.size() != 0 && cache.elementAt(row) instanceof DA_CANCELLARE_NotaCredito )
        {
            f =  (DA_CANCELLARE_NotaCredito)(cache.elementAt(row));
          return f.getColValue (col);
        }
        else return "";
    }
    
    
    public Class getColumnClass(int c) 
    {
        // The class comes from row 0, so with an empty cache every column reports String, from the
        // empty-string fallback.
        return getValueAt(0, c).getClass();
    }
    
    public boolean isCellEditable(int row, int col) { return false; }
    
    public void addRow(DA_CANCELLARE_NotaCredito g) 
    {
        // Inserting at index 0 puts the newest row at the top of the table.
        cache.add(0, g);
        
        fireTableDataChanged();
    }
    
    public void setDataNC ( Vector vettoreNC )
    {
        
        // Copying into a fresh Vector means later changes to the caller's vector do not change the
        // rows shown.
        cache = new Vector ( );
        Iterator i = vettoreNC.iterator (); 
        
        while ( i.hasNext ())
        {
            cache.addElement ( i.next ( )); 
      };
            
        fireTableChanged  ( null );
        
    }
    
}
