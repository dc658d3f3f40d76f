/*
 * Swing table model for a read-only seven-column grid whose rows sit in a Vector and may be either
 * Pedana objects or String arrays. Cell values come from Pedana.getColValue or from the array slot
 * for that column. New rows are inserted at the top, and each change fires a table event so the
 * view redraws.
 */
package lorbelor.pedane;

import java.util.Iterator;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class PedaneTableModel extends AbstractTableModel {

    /**
     * Row storage: index 0 is the top row of the table.
     */
    Vector cache;
    int colCount;
    String headers[];

    public PedaneTableModel() {
        cache = new Vector();
    }

    boolean modo_ric= false;

    public void setModo_ric(boolean modo_ric) {
        this.modo_ric = modo_ric;
    }

    public String getColumnName(int i)

    {
        String retVal="";
        switch(i) {
            case 0: retVal = "Data"; break;
            case 1: retVal = "Cliente"; break;
            case 2: retVal = "Pedane Rese al Carico"; break;
            case 3: retVal = "Pedane Caricate"; break;
            case 4: retVal = "Pedane Rotte"; break;
            case 5: retVal = "Pedane Caricate allo Scarico"; break;
            case 6: retVal = "Pedane Scaricate in Magazzino"; break;

            default: retVal = headers[i]; break;
        }
        return retVal;
    }

    public int getRowCount() { return cache.size(); }
    public int getColumnCount() {
        return 7;
    }

    public Object getValueAt(int row, int col)
    {
        Pedana p= new Pedana();
        if (cache.size()!=0)
        {
            Object o = cache.elementAt(row);
            // A String[] row is read by column index, so it needs at least seven entries.
            if (o instanceof String[]) return ((String[]) o)[col];
            // Any other row type shows as an empty cell.
            if (!(o instanceof Pedana)) return "";
            p= (Pedana) o;
            return p.getColValue(col);
        } else return "";
     }
       
        public Class getColumnClass(int c)
        {
            // The type comes from row 0; with an empty cache getValueAt returns "", so every
            // column reports String.
            return getValueAt(0, c).getClass();
        }
    
        public boolean isCellEditable(int row, int col) {
        return false;
    }

        public void addRow(Pedana g) {
        // Inserting at 0 puts the newest row first.
        cache.add(0,g);
        fireTableDataChanged();
    }
            public void setDataPedana(Vector vettoreCaricoGasolio) {
        // Elements are copied into a fresh Vector, so later changes to the caller's Vector do not
        // reach the table.
        cache=new Vector();
        Iterator i = vettoreCaricoGasolio.iterator();
        while (i.hasNext()){
            cache.addElement(i.next());
        }
        fireTableChanged(null);
    }
             public void azzeraRow()
    {
        String[] a_ric = { "", "", "", "", "", "", "" };
        setValueAt( "", 0, 0);
        
        fireTableDataChanged();
    }
    public void addRow(String[] a_ric) {
        cache.add(0,a_ric);
        fireTableDataChanged();
    }
}
