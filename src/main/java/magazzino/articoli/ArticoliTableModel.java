package magazzino.articoli;

import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.table.AbstractTableModel;

/**
 * Read-only table model over a list of Articolo, one row per item, three columns.
 */
public class ArticoliTableModel extends AbstractTableModel {
    // Vettore di dati

    ArrayList<Articolo> cache;
    // Numero di colonne

    int colCount;
    String[] headers;
    boolean modo_ric = false;

    public ArticoliTableModel() {
        super();
        // inizializza il vettore destinato a ricevere i dati
        cache = new ArrayList<Articolo>();
    }

    public void setModo_ric(boolean flag) {
        modo_ric = flag;
    }

    @Override
    public String getColumnName(int column) {
        String retVal = "";

        switch (column) {
            case 0:
                retVal = "Codice";
                break;

            case 1:
                retVal = "Descrizione";
                break;

            case 2:
                retVal = "Gruppo";
                break;

            default:
                // Never reached from the table, since getColumnCount is fixed at 3; headers is
                // never assigned here.
                retVal = headers[column];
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
        return 3;
    }

    @Override
    public Object getValueAt(int row, int col) {
        // An empty cache yields "" so getColumnClass(0) still works with no rows, giving
        // String.class.
        if (!cache.isEmpty()) {
            // ottiene l'oggetto articolo collocato ad row-esima posizione
            Articolo articolo = cache.get(row);
            // restituisce l'elemento col-esimo dell'array colonne
            return articolo.getColValue(col);
        } else {
            return "";
        }
    }

    @Override
    public Class getColumnClass(int column) {
        // With data present the class comes from the first Articolo's value, so a null there would
        // throw.
        return getValueAt(0, column).getClass();
    }

    @Override
    public boolean isCellEditable(int row, int col) {
        return false;
    }

    public void setDatArticoli(ArrayList<Articolo> vettoreArticoli) {
        // resetta il vettore cache.
        // I dati in esso contenuti verranno cancellati
        cache = new ArrayList<Articolo>();

        Iterator iterator = vettoreArticoli.iterator();
        while (iterator.hasNext()) {
            Articolo articolo = (Articolo) iterator.next();
            cache.add(articolo);
        }

        // Notifica alla tabella che è cambiato il suo modello
        fireTableChanged(null);
    }
}
