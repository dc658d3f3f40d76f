/*
 * Table model that shows and edits a list of PrezzoListino entries in four columns: article code,
 * description, supplier article code and price. Cell values come from each entry's getColValue,
 * and edits to the code, supplier-code and price columns write back into the same entry objects.
 * setData replaces the whole list.
 */
package magazzino.listini;

import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.table.AbstractTableModel;

import magazzino.articoli.Articolo;

import utils.Funzioni;
import utils.FunzioniDate;
import utils.Money;

public class PrezziTableModel extends AbstractTableModel {

    /**
     * Rows in display order; a row index is a list index.
     */
    ArrayList<PrezzoListino> cache;

    FunzioniDate fda = new FunzioniDate();
    Funzioni f = new Funzioni();

    public PrezziTableModel() {
        cache = new ArrayList<PrezzoListino>();
    }

    @Override
    public String getColumnName(int i) {
        String retVal = "";
        switch (i) {
            case 0:
                retVal = "Codice Articolo";
                break;
            case 1:
                retVal = "Descrizione";
                break;
            case 2:
                retVal = "Codice Articolo Fornitore";
                break;
            case 3:
                retVal = "Prezzo";
                break;
            default:
                retVal = "";
                break;
        }
        return retVal;

    }

    @Override
    public int getRowCount() {
        return cache.size();
    }

    @Override
    public int getColumnCount() {
        return 4;
    }

    @Override
    public Object getValueAt(int row, int col) {

        PrezzoListino p = new PrezzoListino();
        // An empty list yields "" for every cell, so getColumnClass answers String.class when
        // there are no rows.
        if (!cache.isEmpty()) {
            p = cache.get(row);
            return p.getColValue(col);
        } else {
            return "";
        }

    }

    @Override
    public void setValueAt(Object value, int row, int col) {
        PrezzoListino p = cache.get(row);
        if (col == 0) {
            Articolo a = new Articolo();
            // Single quotes are doubled for the SQL literal, so O'K becomes 'O''K'; the article
            // that seleziona loads becomes the entry's article and gives it its id.
            String w = " WHERE codice_articolo ='" + value.toString().replace("'", "''") + "' ";
            a.seleziona(w);
            p.setId_articolo(a.getId());
            p.setA(a);
        }
        if (col == 2) {
            p.setCodice_art_fornitore(value.toString());
        }

        if (col == 3) {
            p.setPrezzo_listino(new Money(value.toString()));
        }

        // Only this row is repainted.
        fireTableRowsUpdated(row, row);

    }

    @Override
    public Class getColumnClass(int c) {
        // The class of row 0's value decides the renderer and editor of the whole column.
        return getValueAt(0, c).getClass();
    }

    @Override
    public boolean isCellEditable(int row, int col) {
        // Description (column 1) is read-only; columns 0, 2 and 3 are editable.
        if (col != 0 && col != 2 && col != 3) {
            return false;
        } else {
            return true;
        }

    }

    public void setData(ArrayList<PrezzoListino> vettorePNR) {
        // References are copied into a fresh list, so later adds or removals on the caller's list
        // are not seen, while changes to the entries are shared.
        cache = new ArrayList<PrezzoListino>();
        for (Iterator i = vettorePNR.iterator(); i.hasNext();) {
            cache.add((PrezzoListino) i.next());
        }
        // JTable treats a null event as a full structure change and rebuilds its columns and rows.
        fireTableChanged(null);
    }
}
