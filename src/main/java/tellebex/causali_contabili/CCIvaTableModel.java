/*
 * Adapts a vector of CausaleContabileIva rows to a seven-column Swing table. Each cell's value
 * comes from the row's getColValue. Edits of the VAT code, account and sign columns are turned
 * into ids or sign values through Funzioni lookups. setDataCCIva replaces the row cache and
 * notifies listeners, after which getValueAt, setValueAt and getColumnClass all index into that
 * cache by row.
 */
package tellebex.causali_contabili;

import java.util.Iterator;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.table.AbstractTableModel;

import utils.Funzioni;

public class CCIvaTableModel extends AbstractTableModel
{
    // =========================================================================
    // ATTRIBUTI DELLA CLASSE
    // =========================================================================
    Vector cache;
    int colCount;
    /**
     * Only consulted for column indexes outside 0 to 6, which getColumnCount never reports to the
     * table.
     */
    String[] headers;
    /**
     * Helper whose lookup methods convert the codes typed into editable cells into the ids and
     * sign values stored on each row.
     */
    Funzioni f = new Funzioni();

    // =========================================================================
    public CCIvaTableModel()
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
                retVal = "Codice";
                break;
            case 1:
                retVal = "Descrizione";
                break;
            case 2:
                retVal = "Conto";
                break;
            case 3:
                retVal = "Descrizione Conto";
                break;
            case 4: 
                retVal = "Aliquota";
                break;
            case 5: 
                retVal = "Indetraibilità";
                break;
            case 6: retVal = "Segno";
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
        return 7;
    }

    @Override
    // =========================================================================
    public Object getValueAt(int row, int col)
    // =========================================================================
    {
        CausaleContabileIva cc = new CausaleContabileIva();
        // With an empty cache every cell reads as an empty string, which lets getColumnClass ask
        // for row 0 before any data is loaded.
        if (cache.size() != 0)
        {
            cc = (CausaleContabileIva) cache.elementAt(row);
            return cc.getColValue(col);
        }
        else
        {
            return "";
        }
    }

    @Override
    // =========================================================================
    public void setValueAt(Object value, int row, int col)
    // =========================================================================
    {
        CausaleContabileIva cc = new CausaleContabileIva();

        cc = (CausaleContabileIva) cache.elementAt(row);
        // The edited text is the visible code, not the id: id_aliquota_iva maps it to the aliquota
        // id stored on the row. Edits to columns other than 0, 2 and 6 change nothing, though the
        // row is still reported as updated.
        if (col == 0)
        {
            // cd_visibile_iva
            cc.setId_aliquota(f.id_aliquota_iva(value.toString()));
        }
        if (col == 2)
        {
            // cd_visibile_conto
            cc.setId_conto(f.id_conto5(value.toString()));
        }
        if (col == 6)
        {
            // segno
            cc.setSegno(f.int_segno(value.toString()));
        }
        // Tells listeners that only this row changed, so the table re-reads that row's cells
        // through getValueAt.
        fireTableRowsUpdated(row, row);
    }

    @Override
    // =========================================================================
    public Class getColumnClass(int c)
    // =========================================================================
    {
        // Column 6 reports JCheckBox as its class; every other column takes the class of row 0's
        // value, or String when the cache is empty.
        if (c == 6)
        {
            // il segno
            return JCheckBox.class;
        }
        return getValueAt(0, c).getClass();
    }

    @Override
    // =========================================================================
    public boolean isCellEditable(int row, int col)
    // =========================================================================
    {
        // solo codice iva, conto e segno sono editabili
        if (col != 0 && col != 2 && col != 6)
        {
            // The row index is not consulted, so editability is identical for every row.
            return false;
        }
        return true;
    }

    // =========================================================================
    public void setDataCCIva(Vector vettoreCCI)
    // =========================================================================
    {
        // Copies the elements into a new vector, so later additions or removals on the caller's
        // vector do not change the rows shown. The row objects themselves are shared, so
        // setValueAt edits the caller's objects too.
        cache = new Vector();
        Iterator i = vettoreCCI.iterator();
        while (i.hasNext())
        {
            cache.addElement(i.next());
        }
        // JTable treats a null event as a complete change and re-reads every row and the column
        // layout.
        fireTableChanged(null);
    }
}
