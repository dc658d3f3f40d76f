/*
 * Table model that lists RitenutaAcconto objects in three columns, taking each cell's text from
 * the object's getColValue. setDataRitenutaAcconto copies the caller's vector into its own cache
 * and notifies listeners. The row count and cell values are then read from that cache.
 */
package tellebex.ritenuta_d_acconto;

import java.util.Iterator;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class RitenutaAccontoTableModel extends AbstractTableModel
{

    Vector cache;
    int colCount;
    String headers[];
    boolean modo_ric = false;

    public RitenutaAccontoTableModel()
    {
        cache = new Vector();
    }

    public void setModo_ric(boolean modo_ric)
    {
        this.modo_ric=modo_ric;
    }

    public String getColumnName(int i)
    {
        String retVal = "";

        switch (i)
        {
            case 0:
                retVal = "Numero Registrazione Pagamento";
                break;

            case 1:
                retVal = "Data Pagamento";
                break;

            case 2:
                retVal = "Importo Ritenuta d'Acconto";
                break;
            
            default:
                // Reached only for indexes above 2, which getColumnCount never exposes.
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
     * Returns an empty string when the cache is empty; otherwise it casts the element to
     * RitenutaAcconto, so the cache must hold only that type.
     */
    public Object getValueAt(int row, int col)
    {
        RitenutaAcconto r = new RitenutaAcconto();
        if (cache.size()!=0)
        {
        r = (RitenutaAcconto) cache.elementAt(row);
        
        return r.getColValue(col);

            }
            else
         return "";
    }

    /**
     * Uses row 0 as the sample. Every column yields a String, and an empty cache also yields "",
     * so the class is always String.
     */
    public Class getColumnClass(int c)
    {
        return getValueAt(0, c).getClass();
    }

    public void setDataRitenutaAcconto(Vector vettoreRitenutaAcconto)
    {
        // A fresh Vector means later changes to the caller's vector add or remove no rows here,
        // though the entries are the same objects.
        cache = new Vector();
        Iterator i = vettoreRitenutaAcconto.iterator();
        while (i.hasNext())
        {
            cache.addElement(i.next());
        }

        fireTableChanged(null);

    }
}
