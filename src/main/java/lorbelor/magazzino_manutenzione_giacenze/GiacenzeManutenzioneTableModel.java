/*
 * Backs a read-only Swing table with three columns (Codice, Descrizione, Quantità) whose rows are
 * GiacenzaManutenzione objects held in the cache Vector. Each cell value comes from the row
 * object's getColValue, and views are told of changes through the inherited fire methods.
 */
package lorbelor.magazzino_manutenzione_giacenze;

import java.util.Iterator;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class GiacenzeManutenzioneTableModel extends AbstractTableModel
{
    Vector cache;
    int colCount;
    String[] headers;

    boolean modo_ric = false;
    public void setModo_ric(boolean modo_ric) {
        this.modo_ric = modo_ric;
    }

    public GiacenzeManutenzioneTableModel()
    {
        cache = new Vector();
    }

    public String getColumnName(int i) {
        String retVal = "";

        switch (i) {
            case 0:
                retVal = "Codice";
                break;
            case 1:
                retVal = "Descrizione";
                break;
            case 2:
                retVal = "Quantità";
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
        return 3;
    }

    /**
     * Each cell is read through the row object's getColValue. With an empty cache it returns an
     * empty string for any row instead of indexing the Vector.
     */
    public Object getValueAt(int row, int col)
    {
        GiacenzaManutenzione g  = new GiacenzaManutenzione();
        if(cache.size()!=0)
        {
            g = (GiacenzaManutenzione)cache.elementAt(row);
            return g.getColValue(col);
        }
        return "";
    }

    /**
     * The column type is taken from row 0, so on an empty table every column reports String
     * through the empty-string fallback.
     */
    public Class getColumnClass(int c) {return getValueAt(0, c).getClass();}

    public boolean isCellEditable(int row,int col)
    {
        return false;
    }

    /**
     * New rows go in at index 0, so the latest one added shows first. The data-changed event makes
     * views redraw all rows.
     */
    public void addRow(GiacenzaManutenzione g){
        this.cache.add(0,g);
        this.fireTableDataChanged();
    }

    public void setDataGiacenzaManutenzione( Vector vettoreGiacenzaManutenzione)
    {
        // Elements are copied one by one into a fresh Vector, so adding to or removing from the
        // caller's Vector later does not change the rows shown.
        cache = new Vector();
        Iterator i = vettoreGiacenzaManutenzione.iterator();
        while(i.hasNext()){
            cache.addElement(i.next());
        }
        this.fireTableChanged(null);
    }


}
