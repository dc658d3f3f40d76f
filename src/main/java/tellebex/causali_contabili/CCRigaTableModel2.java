/*
 * Shows a vector of CausaleContabileRiga rows as a read-only three-column table of alias, account
 * and account description. It takes each cell from the row's getColValue_2 rather than
 * getColValue. setDataCCRiga replaces the cached rows and notifies listeners. getValueAt and
 * getColumnClass then read from that cache by row index.
 */
package tellebex.causali_contabili;

import java.util.Iterator;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import utils.Funzioni;

public class CCRigaTableModel2 extends AbstractTableModel
{
    // =========================================================================
    // ATTRIBUTI DELLA CLASSE
    // =========================================================================
    Vector cache;
    int colCount;
    /**
     * Only read for column indexes above 2, which getColumnCount never reports.
     */
    String[] headers;
    Funzioni f = new Funzioni();

    // =========================================================================
    public CCRigaTableModel2()
    // =========================================================================
    {
        cache = new Vector();
    }

    @Override
    // =========================================================================
    public String getColumnName(int i)
    // =========================================================================
    {
        String retVal = "";
        switch (i)
        {
            case 0:
                retVal = "Alias";
                break;
            case 1:
                retVal = "Conto";
                break;
            case 2:
                retVal = "Descrizione Conto";
                break;
            default:
                retVal = headers[i];
        }
        return retVal;
    }

    @Override
    // =========================================================================
    public int getRowCount()
    // =========================================================================
    {
        return cache.size();
    }

    @Override
    // =========================================================================
    public int getColumnCount()
    // =========================================================================
    {
        return 3;
    }

    @Override
    // =========================================================================
    public Object getValueAt(int row, int col)
    // =========================================================================
    {
        CausaleContabileRiga cc = new CausaleContabileRiga();
        // An empty cache gives an empty string for every cell, so getColumnClass still works
        // before data is loaded.
        if (cache.size() != 0)
        {
            cc = (CausaleContabileRiga) cache.elementAt(row);
            return cc.getColValue_2(col);
        }
        else
        {
            return "";
        }
    }

    @Override
    // =========================================================================
    public Class getColumnClass(int c)
    // =========================================================================
    {
        // There is no checkbox column here, so every column's class is that of row 0's value, or
        // String when the cache is empty.
        return getValueAt(0, c).getClass();
    }

    @Override
    // =========================================================================
    public boolean isCellEditable(int row, int col)
    // =========================================================================
    {
        // elenco dei conti della causale: sola lettura, si modifica dal dettaglio
        return false;
    }

    @Override
    // =========================================================================
    public void setValueAt(Object value, int row, int col)
    // =========================================================================
    {
        CausaleContabileRiga cc = new CausaleContabileRiga();

        // Because isCellEditable refuses every cell, JTable never starts an edit, and this method
        // runs only when called directly.
        cc = (CausaleContabileRiga) cache.elementAt(row);
        // Column 1 holds the visible account code, which id_conto5 maps to the stored account id.
        if (col == 1)
        {
            // cd_visibile_conto
            cc.setId_conto(f.id_conto5(value.toString()));
        }
        if (col == 3)
        {
            // segno
            cc.setSegno(f.int_segno(value.toString()));
        }
        fireTableRowsUpdated(row, row);
    }

    // =========================================================================
    public void setDataCCRiga(Vector vettoreCCR)
    // =========================================================================
    {
        // A fresh vector receives the caller's elements, so changes to that vector's membership do
        // not reach the table, while the row objects are shared.
        cache = new Vector();
        Iterator i = vettoreCCR.iterator();
        while (i.hasNext())
        {
            cache.addElement(i.next());
        }
        // A null event makes JTable treat the whole model as changed.
        fireTableChanged(null);
    }
}
