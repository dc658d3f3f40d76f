/*
 * Feeds a Swing table with instalment settings held as ConfRata objects. setDataConfRate copies
 * the given elements into cache, getValueAt asks each row's getColValue for a cell, and setValueAt
 * writes edits back into those same objects. Only the delay and percentage columns accept edits,
 * so changes land directly on the ConfRata instances the caller passed in.
 */
package tellebex.trattamento_economico;

import java.util.Iterator;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import utils.Funzioni;
import utils.FunzioniDate;

public class ConfRateTableModel extends AbstractTableModel {

    Vector cache;
    int colCount;
    String headers[];
    Funzioni f = new Funzioni();
    FunzioniDate fda = new FunzioniDate();

    public ConfRateTableModel() {
        cache = new Vector();
    }

    
    @Override
    public String getColumnName(int i) {
        String retVal = "";
        switch (i) {
            case 0:
                retVal = "Partenza";
                break;
            case 1:
                retVal = "Giorni di Ritardo";
                break;
            case 2:
                retVal = "Percentuale importo";
                break;
            default:
                retVal = headers[i];
        }
        return retVal;
    }

    @Override
    public int getRowCount() {
        return cache.size();
    }

    @Override
    public int getColumnCount() {
        return 3;
    }

    @Override
    public Object getValueAt(int row, int col) {
       //qui creo un oggetto rata...
        ConfRata r = new ConfRata();
        // With an empty cache every cell reads as an empty string; otherwise the row index must
        // lie inside the cache.
        if (cache.size() != 0) {
            //...ed uno di rigenerazione
            r = (ConfRata) cache.elementAt(row);
            //restituisco solo la colonna richiesta
            return r.getColValue(col);
        }
        return "";
    }
    
    @Override
    public void setValueAt(Object value, int row, int col) {
        ConfRata r = new ConfRata();
        r = (ConfRata) cache.elementAt(row);
        // Cell text is parsed: "30" in column 1 sets giorni to 30, and "12.5" in column 2 sets
        // percentuale to 12.5. Text that is not a number throws NumberFormatException.
        if (col == 1) {
            r.setGiorni(Integer.parseInt(value.toString()));
        }
        if (col == 2) {
            r.setPercentuale(Double.parseDouble(value.toString()));
        }
        fireTableRowsUpdated(row, row);
    }
    
    @Override
    public Class getColumnClass(int c) {
        // The class comes from row 0, so column 1 reports Integer and column 2 Double, which lets
        // JTable pick numeric editors; with no rows every column reports String.
        return getValueAt(0, c).getClass();
    }


    @Override
    public boolean isCellEditable(int row, int col) {
        {
            if (col == 1 || col == 2) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * The passed Vector is not kept: a fresh cache receives its elements, so later adds or
     * removals on vettorePNR are not seen, while the ConfRata objects themselves are shared.
     */
    public void setDataConfRate(Vector vettorePNR) {
        cache = new Vector();
        Iterator i = vettorePNR.iterator();
        while (i.hasNext()) {
            cache.addElement(i.next());
        }
        fireTableChanged(null);
    }

}
