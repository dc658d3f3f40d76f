/*
 * Adapts a vector of CausaleContabileRiga rows to a three-column Swing table of account, account
 * description and sign, taking each cell from the row's getColValue. Only the account and sign
 * columns accept edits. The typed account code is turned into an account id, and the sign text
 * into an int, through Funzioni lookups. setDataCCRiga must be called to fill the cache before the
 * table shows any rows.
 */
package tellebex.causali_contabili;

import java.util.Iterator;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.table.AbstractTableModel;

import utils.Funzioni;

public class CCRigaTableModel extends AbstractTableModel
{
    // =========================================================================
    // ATTRIBUTI DELLA CLASSE
    // =========================================================================
    Vector cache;
    int colCount;
    /**
     * Only consulted for column indexes above 2, which getColumnCount never reports.
     */
    String[] headers;
    /**
     * Helper used by setValueAt to convert typed codes into stored ids and sign values.
     */
    Funzioni f = new Funzioni();

    // =========================================================================
    public CCRigaTableModel()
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
                retVal = "Conto";
                break;
            case 1:
                retVal = "Descrizione Conto";
                break;
            case 2:
                retVal = "Segno";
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
        // An empty cache yields an empty string for any cell, so getColumnClass can ask for row 0
        // before data arrives and gets String.
        if (cache.size() != 0)
        {
            cc = (CausaleContabileRiga) cache.elementAt(row);
            return cc.getColValue(col);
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
        // The sign column reports JCheckBox; the other columns take the class of row 0's value.
        if (c == 2)
        {
            return JCheckBox.class;
        }
        return getValueAt(0, c).getClass();
    }

    @Override
    // =========================================================================
    public boolean isCellEditable(int row, int col)
    // =========================================================================
    {
        // solo il conto e il segno sono editabili
        if (col != 0 && col != 2)
        {
            return false;
        }
        return true;
    }

    @Override
    // =========================================================================
    public void setValueAt(Object value, int row, int col)
    // =========================================================================
    {
        CausaleContabileRiga cc = new CausaleContabileRiga();

        cc = (CausaleContabileRiga) cache.elementAt(row);
        // The typed text is the visible account code; id_conto5 maps it to the account id kept on
        // the row.
        if (col == 0)
        {
            // cd_visibile_conto
            cc.setId_conto(f.id_conto5(value.toString()));
        }
        if (col == 2)
        {
            // segno
            cc.setSegno(f.int_segno(value.toString()));
        }
        // Only this row is reported as changed, so the table re-reads just its cells.
        fireTableRowsUpdated(row, row);
    }

    // =========================================================================
    public void setDataCCRiga(Vector vettoreCCR)
    // =========================================================================
    {
        // A new vector is filled with the caller's elements, so later additions or removals on
        // that vector do not affect the table, but the row objects are shared.
        cache = new Vector();
        Iterator i = vettoreCCR.iterator();
        while (i.hasNext())
        {
            cache.addElement(i.next());
        }
        // A null event makes JTable refresh all rows and the column layout.
        fireTableChanged(null);
    }
}
