/*
 * Swing table model that shows PresaConsegna objects in five columns through
 * PresaConsegna.getColValueView. Only the Dettaglio column is editable, and edits go straight into
 * the object's dettaglio field. Rows are held in the public cache, filled by setDataDettaglio or
 * added one at a time by addRow.
 */
package lorbelor.prese_consegne;

import java.util.Iterator;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class PreseConsegneTableModel extends AbstractTableModel {

    public Vector cache;
    int colCount;
    String[] headers;
    boolean modo_ric=false;
    
    public PreseConsegneTableModel(){
        cache = new Vector();
    }
    
    public String getColumnName(int i) {
        String retVal = "";
        switch (i) {
            case 0:
                retVal = "P/C";
                break;
            case 1:
                retVal = "Data / Ora";
                break;
            case 2:
                retVal = "Luogo";
                break;
            case 3:
                retVal = "Indirizzo";
                break;
            case 4:
                retVal = "Dettaglio";
                break;
            default:
                retVal = headers[i];
                break;
        }
        return retVal;
    }
    
    public int getRowCount() {
        return cache.size();
    }
    
    public int getColumnCount() {
        return 5;
    }
    
    public Object getValueAt(int row, int col) {
        PresaConsegna d=new PresaConsegna();
        // The empty check lets getColumnClass and isCellEditable ask for row 0 of an empty table
        // and get "".
        if(!cache.isEmpty()){
            d = (PresaConsegna) cache.elementAt(row);
            return d.getColValueView(col);
        }
        return "";
    }
    
    public void setValueAt(Object value, int row, int col) {
        PresaConsegna r = new PresaConsegna();
        r = (PresaConsegna) cache.elementAt(row);
        
        // Only column 4 is written back; values for other columns are dropped.
        if (col == 4) {
            r.setDettaglio(value.toString());
        }
        
        fireTableRowsUpdated(row, row);
    }
    
    public Class getColumnClass(int c) {
        // getColValueView always returns a String, so every column reports String.class.
        return getValueAt(0, c).getClass();
    }
    
    /**
     * Both branches give the same answer: column 4 is editable and every other column is not,
     * whatever row 0 holds.
     */
    public boolean isCellEditable(int row, int col) {
        if (getValueAt(0,col).toString().equals("P") || getValueAt(0,col).toString().equals("C")){
            if (col == 4) return true;
        }
        else {
            if (col == 4) return true;
        }
        return false;
    }
    
    public void addRow(PresaConsegna g) {
        // Inserts at index 0, so a new record appears at the top of the table.
        cache.add(0, g);
        fireTableDataChanged();
    }
    
    /**
     * Replaces the rows with a new Vector holding the same references, then redraws the whole
     * table.
     */
    public void setDataDettaglio(Vector vettoreK) {
        cache = new Vector();
        
        Iterator i = vettoreK.iterator();
        while (i.hasNext()) {
            cache.addElement(i.next());
        }
        
        fireTableChanged(null);
    }
    
}
