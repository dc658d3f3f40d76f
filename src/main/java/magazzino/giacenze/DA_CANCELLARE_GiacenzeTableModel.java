/*
 * Read-only Swing table model that shows a list of warehouse movements as a stock table with five
 * columns: code, description, group, unit and quantity in stock. Callers pass a list to
 * setDataGiacenza, which replaces the internal cache. Row count and cell values are then read from
 * that cache, and each cell is delegated to the movement object by column index.
 */
package magazzino.giacenze;

import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.table.AbstractTableModel;

import magazzino.movimenti.MovimentoMagazzino;

public class DA_CANCELLARE_GiacenzeTableModel extends AbstractTableModel {
    /**
     * Rows shown by the model; each setDataGiacenza call replaces this list rather than clearing
     * it.
     */
    ArrayList<MovimentoMagazzino> cache;
    int colCount;
    String[] headers;
    boolean modo_ric = false;

    public DA_CANCELLARE_GiacenzeTableModel () {
        super();
        cache = new ArrayList<MovimentoMagazzino>();
    }

    public void setModo_ric(boolean modo_ric) {
        this.modo_ric = modo_ric;
    }
    public String getColumnName(int i) {
        String retVal = "";
        switch(i) {

            case 0: retVal = "Codice";break;

            case 1:retVal = "Descrizione";break;
            case 2: retVal = "Gruppo";break;
            case 3: retVal = "Um";break;
            case 4: retVal = "Quantità in magazzino";break;

            default: retVal = headers[i];
        }
        return retVal;
    }
    public int getRowCount() {
        return cache.size();
    }
    public int getColumnCount() {
        return 5;
    }
    public Object getValueAt(int row, int col) {

        if(!cache.isEmpty()) {
            return cache.get(row).getColValueGiacenzePERDDI(col);
        }
        return "";
    }
    /**
     * On an empty cache getValueAt returns an empty string, so every column then reports String as
     * its class.
     */
    public Class getColumnClass(int c) {
        return getValueAt(0, c).getClass();
    }


    public boolean isCellEditable(int row, int col) {
        return false;
    }

    /**
     * Copies the given elements into a fresh list, so later additions or removals on the caller's
     * list don't change the rows shown.
     */
    public void setDataGiacenza(ArrayList<MovimentoMagazzino> vettoreGiacenza) {
        cache = new ArrayList<MovimentoMagazzino>();
        Iterator i = vettoreGiacenza.iterator();
        while (i.hasNext()) {
            cache.add((MovimentoMagazzino)i.next());
        }
        this.fireTableChanged(null);

    }

}
