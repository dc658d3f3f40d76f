/*
 * Backs a Swing table that lists stock items of the maintenance warehouse, one
 * OggettoMagazzinoManutenzione per row, held in the cache Vector. The table reads each cell
 * through the item's getColValueGiacenza, across seven fixed columns. Only the selection column
 * (0) and the taken-quantity column (6) accept edits, and setValueAt writes those edits back into
 * the item. setDataMagazzino replaces every row at once, while addRow puts one item at the top.
 */
package lorbelor.magazzino_manutenzione;

import java.util.Iterator;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import utils.Funzioni;
import utils.FunzioniDate;
import utils.Quantita;

public class GiacenzaMagazzinoManutenzioneTableModel extends AbstractTableModel {

    /**
     * Row index in the table is the index in this Vector, so its order is the display order.
     */
    Vector cache;//vettore degli oggetti della tabella
    int colCount;
    String[] headers;//headers del modello
    boolean modo_ric = false;
    Funzioni f = new Funzioni();
    FunzioniDate fda = new FunzioniDate();
    //-------------------------------------------------
    // Costruttore del modello
    //-------------------------------------------------

    public GiacenzaMagazzinoManutenzioneTableModel() {
        cache = new Vector();//istanzio la cache
    }

    //-------------------------------------------------
    // Metodi Utilita' del Modello di Tabella
    //-------------------------------------------------
    //-------------------------------------------------
    // Set della variabile di modalita' ricerca
    //-------------------------------------------------
    public void setModo_ric(boolean modo_ric) {
        this.modo_ric = modo_ric;
    }

    //-------------------------------------------------
    // ritorna il nome di una colonna
    //-------------------------------------------------
    @Override
    public String getColumnName(int i) {
        String retVal = "";
        // Column indexes 0 to 6 have fixed titles; index 0 is the selection column and has an
        // empty title.
        switch (i) {
            case 0:
                retVal = "";
                break;
            case 1:
                retVal = "Gruppo";
                break;
            case 2:
                retVal = "Codice Articolo";
                break;
            case 3:
                retVal = "DDI";
                break;
            case 4:
                retVal = "Unità di misura";
                break;
            case 5:
                retVal = "Quantità";
                break;
            case 6:
                retVal = "Quantità Prelevata";
                break;
            default:
                retVal = headers[i];
                break;
        }
        return retVal;
    }

    //-------------------------------------------------
    // ritorna il numero di righe
    //-------------------------------------------------
    @Override
    public int getRowCount() {
        return cache.size();
    }

    //-------------------------------------------------
    // ritorna il numero di colonne
    //-------------------------------------------------
    @Override
    public int getColumnCount() {
        // The count is fixed at seven, so the headers array is read only for an index past the
        // last column.
        return 7;
    }

    //-------------------------------------------------
    // ritorna il contenuto di una cella
    //-------------------------------------------------
    @Override
    public Object getValueAt(int row, int col) {
        OggettoMagazzinoManutenzione om = new OggettoMagazzinoManutenzione();
        // An empty table gives "" for any cell instead of failing on elementAt.
        if (cache.isEmpty() == false) {
            om = (OggettoMagazzinoManutenzione) (cache.elementAt(row));
            return om.getColValueGiacenza(col);
        } else {
            return "";
        }
    }

    //-------------------------------------------------
    // ritorna la classe di una colonna
    //-------------------------------------------------
    @Override
    public Class getColumnClass(int c) {
        // The class comes from row 0 only, so each column is assumed to hold the same type in
        // every row; with no rows it is String, from the "" above.
        return getValueAt(0, c).getClass();
    }

    //-------------------------------------------------
    // setta il valore di una cella
    //-------------------------------------------------
    @Override
    public void setValueAt(Object value, int row, int col) {
        OggettoMagazzinoManutenzione om = (OggettoMagazzinoManutenzione) (cache.elementAt(row));
        // Both branches reset the taken quantity to 1, so ticking or unticking a row always starts
        // it back at one unit.
        if (col == 0) {
            if ((Boolean) value == Boolean.TRUE) {
                om.setQ_presa(new Quantita(1.0));
                om.setSel(true);
            } else {
                om.setQ_presa(new Quantita(1.0));
                om.setSel(false);
            }
        }
        // The text of the edit is parsed as a Quantita: "3" selects the row and sets 3 taken,
        // while a zero value changes nothing, so it neither deselects the row nor clears the
        // quantity.
        if (col == 6) {
            Quantita v = new Quantita(value.toString());
            if (v.isZero() == false) {
                om.setSel(true);
                om.setQ_presa(v);
            }
        }
        fireTableCellUpdated(row, col);
    }

//-------------------------------------------------
    // setta l'editabilita' di una cella
    //-------------------------------------------------
    @Override
    public boolean isCellEditable(int row, int col) {

        // All other columns are read-only, which keeps setValueAt limited to the two cases it
        // handles.
        if (col == 0 || col == 6) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * **************************************************
     *
     * Metodi di utilita' del modello
     *
     * **************************************************
     */
    //-------------------------------------------------
    // Aggiunta di una riga in testa
    //-------------------------------------------------
    public void addRow(OggettoMagazzinoManutenzione gruppo) {
        // Inserting at index 0 shifts every existing row down by one, so the whole table is
        // refreshed and not just one row.
        cache.add(0, gruppo);
        fireTableDataChanged();
    }

    //-------------------------------------------------
    // Settaggio della proprieta' dati
    //-------------------------------------------------
    public void setDataMagazzino(Vector vettoreOM) {
        // A new Vector is filled with the caller's elements, so later adds or removals on the
        // caller's Vector do not change the rows; a null argument throws on iterator().
        cache = new Vector();
        Iterator i = vettoreOM.iterator();
        while (i.hasNext()) {
            cache.addElement(i.next());
        }
        fireTableChanged(null);
    }
}
