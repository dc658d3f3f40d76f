/*
 * Table model backing an editable stock grid, with one OggettoMagazzinoManutenzione per row in
 * cache. Rows are filled in bulk by setDataMagazzino or added at the top by addRow. Cell reads go
 * to each object's getColValue, while edits in four of the five columns rewrite the object.
 * Choosing an article code loads that article and resets quantity and price from it. The
 * constructor flag decides whether any cell can be edited at all.
 */
package lorbelor.magazzino_manutenzione;

import tellebex.auth.Gruppo;

import java.math.BigDecimal;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import lorbelor.manutenzione_articoli.ArticoloManutenzione;

import utils.Funzioni;
import utils.FunzioniDate;
import utils.FunzioniLorbelor;
import utils.Money;
import utils.Quantita;

public class MagazzinoManutenzioneTableModel extends AbstractTableModel {

    /**
     * Holds the same objects the caller supplied, so edits made through the table change the
     * caller's objects too.
     */
    Vector cache;//vettore degli oggetti della tabella
    int colCount;
    String[] headers;//headers del modello
    boolean modo_ric = false;
    boolean modificabile = true;
    Funzioni f = new Funzioni();
    FunzioniDate fda = new FunzioniDate();
    private FunzioniLorbelor ft = new FunzioniLorbelor();
    //-------------------------------------------------
    // Costruttore del modello
    //-------------------------------------------------

    public MagazzinoManutenzioneTableModel(boolean mod) {
        cache = new Vector();//istanzio la cache
        // false makes every cell read-only, whatever the column.
        modificabile = mod;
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
        switch (i) {
            case 0:
                retVal = "Codice Articolo";
                break;
            case 1:
                retVal = "Unità di misura";
                break;
            case 2:
                retVal = "Quantità";
                break;
            case 3:
                retVal = "Data di acquisto";
                break;
            case 4:
                retVal = "Prezzo di acquisto";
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
        return 5;
    }

    //-------------------------------------------------
    // ritorna il contenuto di una cella
    //-------------------------------------------------
    @Override
    public Object getValueAt(int row, int col) {
        OggettoMagazzinoManutenzione om = new OggettoMagazzinoManutenzione();
        // With an empty cache every cell reads as an empty string, which also makes getColumnClass
        // report String for every column.
        if (cache.size() != 0) {
            om = (OggettoMagazzinoManutenzione) (cache.elementAt(row));
            return om.getColValue(col);
        } else {
            return "";
        }
    }

    //-------------------------------------------------
    // ritorna la classe di una colonna
    //-------------------------------------------------
    @Override
    public Class getColumnClass(int c) {
        // Uses row 0, so each column's class follows what the first object's getColValue returns;
        // a null there throws.
        return getValueAt(0, c).getClass();
    }

    //-------------------------------------------------
    // setta il valore di una cella
    //-------------------------------------------------
    @Override
    public void setValueAt(Object value, int row, int col) {
        OggettoMagazzinoManutenzione om = (OggettoMagazzinoManutenzione) (cache.elementAt(row));
        ArticoloManutenzione a = new ArticoloManutenzione();
        if (col == 0) {
            // The code is turned into an id twice: once to load the article through seleziona and
            // once for the stock row's own article id.
            a.seleziona(ft.id_articolo_manutenzione_da_codice(value.toString()));
            om.setId_articolo(ft.id_articolo_manutenzione_da_codice(value.toString()));
            om.setA(a);
            // Picking an article resets the row to quantity 1 at the article's last purchase cost,
            // discarding any earlier quantity and price.
            om.setQuantita(new Quantita(BigDecimal.ONE));
            om.setPrezzo_acquisto(a.getUltimo_costo_acquisto());
        }
        if (col == 2) {
            // Quantity, date and price are rebuilt from the text of the edited value; the date
            // goes through gira_data before it is stored.
            om.setQuantita(new Quantita(value.toString()));
        }
        if (col == 3) {
            om.setData_acquisto(fda.gira_data(value.toString()));
        }
        if (col == 4) {
            om.setPrezzo_acquisto(new Money(value.toString()));
        }
        // The whole row is repainted because a code change alters several columns at once.
        fireTableRowsUpdated(row, row);
    }

//-------------------------------------------------
    // setta l'editabilita' di una cella
    //-------------------------------------------------
    @Override
    public boolean isCellEditable(int row, int col) {
        if (modificabile) {
            // Column 1, the unit of measure, is never editable; it follows from the article chosen
            // in column 0.
            if (col == 0 || col == 2 || col == 3 || col == 4) {
                return true;
            } else {
                return false;
            }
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
    public void addRow(Gruppo gruppo) {
        OggettoMagazzinoManutenzione om = new OggettoMagazzinoManutenzione();
        om.setA(new ArticoloManutenzione());
        // A blank object with an empty article goes at index 0, so the new row appears at the top
        // ready for a code.
        cache.add(0, om);
        fireTableDataChanged();
    }

    //-------------------------------------------------
    // Settaggio della proprieta' dati
    //-------------------------------------------------
    public void setDataMagazzino(Vector vettoreOM) {
        // A new vector holding the same object references, so later adds or removals on the passed
        // vector don't change the table.
        cache = new Vector();
        Iterator i = vettoreOM.iterator();
        while (i.hasNext()) {
            cache.addElement(i.next());
        }
        // With a null event, a JTable listener treats this like a full structure change and
        // rebuilds columns as well as rows.
        fireTableChanged(null);
    }
}
