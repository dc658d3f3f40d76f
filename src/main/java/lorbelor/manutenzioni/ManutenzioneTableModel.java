/*
 * Read-only Swing table model that lists Manutenzione objects in six fixed columns.
 * setDataScadenze copies the given Vector into a fresh cache and notifies listeners. Each cell is
 * then produced by Manutenzione.getColValue for its column index.
 */
package lorbelor.manutenzioni;

import java.util.Iterator;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class ManutenzioneTableModel extends AbstractTableModel
{

    Vector cache;

    int colCount;

    String[] headers;

    boolean modo_ric = false;

    public ManutenzioneTableModel()
    {
        cache = new Vector();
    }

    public void setModo_ric(boolean modo_ric)
    {
        this.modo_ric = modo_ric;
    }

    public String getColumnName(int i)
    {
        String retVal =
                "";
        switch (i)
        {
            case 0: retVal = "Data";
                break;

            case 1: retVal = "Effettuata";
                break;

            case 2: retVal = "Mezzo";
                break;

            case 3: retVal = "Targa";
                break;

            case 4: retVal = "Descrizione";
                break;

            case 5: retVal = "Effettuata da";
                break;
            default: retVal = headers[i];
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
        return 6;
    }

    public Object getValueAt(int row, int col)
    {
        Manutenzione r =
                new Manutenzione();
        // An empty cache returns "" instead of indexing, so getColumnClass still answers
        // String.class before any data arrives.
        if (!cache.isEmpty())
        {
            r = (Manutenzione) cache.elementAt(row);
            return r.getColValue(col);
        }
        else
        {
            return "";
        }

    }

    public Class getColumnClass(int c)
    {
        return getValueAt(0, c).getClass();
    }

    public boolean isCellEditable(int row, int col)
    {
        return false;
    }

    public void setDataScadenze(Vector vettoreScadenze)
    {
        // A new Vector replaces the cache, so later changes to the caller's Vector are not seen by
        // the table.
        cache = new Vector();

        Iterator i = vettoreScadenze.iterator();
        while (i.hasNext())
        {
            cache.addElement(i.next());
        }

        // JTable treats a null event as a full structure change, rebuilding columns and clearing
        // the selection.
        fireTableChanged(null);
    }

}
