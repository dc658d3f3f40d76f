/*
 * Swing table model that shows a list of RigaOrdineViaggio rows in eleven fixed columns. Each cell
 * is read from the row's getColValueGiacenza with the "v" argument. setDataRigaOrdine replaces the
 * rows and refreshes the whole table. Only column 0, a selection checkbox written back through
 * setSel, and column 10, declared as a button, accept edits.
 */
package lorbelor.viaggi;

import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JButton;
import javax.swing.table.AbstractTableModel;

import lorbelor.ordini.RigaOrdineViaggio;

import utils.Funzioni;
import utils.FunzioniDate;

public class GiacenzaViaggiTableModel extends AbstractTableModel {
    /**
     * Holds the displayed rows in table order, so row i of the JTable is element i of this list.
     */
    ArrayList<RigaOrdineViaggio> cache;
    int colCount;
    String[] headers;
    boolean modo_ric = false;
    Funzioni f = new Funzioni();
    FunzioniDate fda = new FunzioniDate();

    public GiacenzaViaggiTableModel() {
        cache = new ArrayList<>();
    }

// =======================================================
// Modifica il modo della ricerca
//
// =======================================================
    public void setModo_ric(boolean modo_ric) {
        this.modo_ric = modo_ric;
    }

// =======================================================
// Restituisce il nome delle colonne
// utilizzato nell'intestazione delle tabelle
// =======================================================
    @Override
    public String getColumnName(int i) {
        String retVal = new String();
        switch (i) {
            case 0:
                // Column 0 has a blank header because it carries the row selection flag that
                // setValueAt edits.
                retVal = ""; break;
            case 1:
                retVal = "Ordine Zeta"; break;
            case 2:
                retVal = "N. Viaggio Zeta"; break;
            case 3:
                retVal = "Data Viaggio"; break;
            case 4:
                retVal = "T/O"; break;
            case 5:
                retVal = "Descrizione"; break;
            case 6:
                retVal = "Quantità"; break;
            case 7:
                retVal = "Prezzo/UM"; break;
            case 8:
                retVal = "Prezzo Tot"; break;
            case 9:
                retVal = "Note"; break;
            case 10:
                retVal = "Dettaglio Viaggio"; break;
            default:
                retVal = headers[i]; break;
        }
        return retVal;
    }
// =======================================================
// Restituisce il numero di righe
// della JTable
// =======================================================

    @Override
    public int getRowCount() {
        return (cache.size());
    }

// =======================================================
// Restituisce il numero di colonne
// della JTable
// =======================================================
    @Override
    public int getColumnCount() {
        return (11);
    }

// =======================================================
// Restituisce il valore da inserire
// in ciascuna cella della JTable
// =======================================================
    @Override
    public Object getValueAt(int row, int col) {
        // cache contiene un vettore di oggetti RigaOrdineViaggio
        // recupero la riga i esima dal vettore:
        RigaOrdineViaggio om = new RigaOrdineViaggio();
        // The empty check lets getColumnClass call getValueAt(0, c) on an empty table. It then
        // gets an empty String, and so String.class, instead of an index error.
        if (!cache.isEmpty()) {
            om = cache.get(row);
            return om.getColValueGiacenza(col, "v");
        } else {
            return "";
        }
    }

    @Override
    public Class getColumnClass(int c) {
        // Column 10 is reported as JButton so the table can pick a button renderer. Every other
        // column takes its type from the value in row 0, so a column should give the same type on
        // every row.
        if (c == 10) {
            return JButton.class;
        }
        return getValueAt(0, c).getClass();
    }

// =======================================================
// Gestisce il comportamento della JTable
// al variare del dato contenuto al suo interno
// o alla selezione di una riga
// =======================================================
    @Override
    public void setValueAt(Object value, int row, int col) {
        RigaOrdineViaggio om = new RigaOrdineViaggio();
        om = cache.get(row);

        if (col == 0) {
            // Only column 0 changes state: the value is taken as a Boolean and copied into the
            // row's selection flag. Edits on other columns change nothing but still fire an
            // update.
            if ((Boolean) value == Boolean.TRUE) {
                om.setSel(true);
            } else {
                om.setSel(false);
            }
        }
        fireTableCellUpdated(row, col);
    }

    @Override
    public boolean isCellEditable(int row, int col) {
        // Column 10 must be editable too, because the table only hands clicks to a cell editor on
        // editable cells.
        if (col == 0 || col == 10) {
            return true;
        } else {
            return false;
        }
    }

    public void setDataRigaOrdine(ArrayList<RigaOrdineViaggio> vettoreOM) {
        // A new list is built, so later changes to the caller's list do not alter the rows shown,
        // although the row objects themselves are shared.
        cache = new ArrayList<>();
        Iterator i = vettoreOM.iterator();
        while (i.hasNext()) {
            cache.add((RigaOrdineViaggio) i.next());
        }
        // JTable treats a null event as a change to the whole table, so it rebuilds both rows and
        // columns.
        fireTableChanged(null);
    }

}
