/*
 * Presents a list of Conto5 objects as an editable two-column table. Reads are delegated to
 * Conto5.getColValue_per_vda, and writes go to setConto or setDescrizione on the cached object for
 * that row. setDataContiVoci replaces the whole cache, while addRow puts one item on top, and each
 * change fires an event so the view redraws.
 */
package controlling.voci_di_analisi;

import tellebex.piano_dei_conti.Conto5;

import java.util.Iterator;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import utils.Funzioni;

public class ContiVociTableModel extends AbstractTableModel
{
    Vector cache;
    int colCount;
    String[] headers;
    boolean modo_ric=false;
    Funzioni f;
    public ContiVociTableModel() {
        cache = new Vector();
	f = new Funzioni();
    }
    public void setModo_ric(boolean modo_ric) {
        this.modo_ric = modo_ric;
    }
    
    public String getColumnName(int i) {
    String retVal="";
        switch (i) {
        case 0: retVal="Codice Conto";break;
        case 1: retVal="Descrizione";break;
        default: retVal=headers[i];break;
        }
        return retVal;
    }

    public int getRowCount() { 
        return cache.size();
    }

    public int getColumnCount() {
        return 2;
    }
    public Object getValueAt(int row, int col) {
                Conto5 a=new Conto5();
            // When the cache is empty this returns an empty string for any row, so getColumnClass
            // reports String on an empty table.
            if(cache.size()!=0)
            {    
                a=(Conto5)cache.elementAt(row);
                return a.getColValue_per_vda(col);
            }
            return "";
    }
    
    public Class getColumnClass(int c) {
        return getValueAt(0, c).getClass();
    }

    public boolean isCellEditable(int row, int col) {
        return true;
    }
    public void addRow(Conto5 g) {
    // The Conto5 goes at the top of the cache.
    cache.add(0, g);
    fireTableDataChanged();
    }

    public void setValueAt(Object value, int row, int col) {
        Conto5 p=new Conto5();
        // Edits go straight into the Conto5 held in the cache, which is the same object the caller
        // supplied. Columns other than 0 and 1 change nothing but still fire an update.
        p=(Conto5)cache.elementAt(row);
        if(col==0)
        {
            p.setConto(value.toString());
        }
        if(col==1)
        {
            p.setDescrizione(value.toString());
        }
        
        fireTableRowsUpdated(row, row);
    }

    public void setDataContiVoci(Vector vettoreRegole) {
        // A fresh Vector keeps later changes to the caller's vector membership out of the table.
        // The Conto5 elements themselves stay shared.
        cache = new Vector();
        Iterator i=vettoreRegole.iterator();
        while (i.hasNext()) {
            cache.addElement(i.next());
        }
        fireTableChanged(null);
    }
}
