/*
 * Table model for a list of reminder setup objects, shown as name and text columns and rendered by
 * each object's getColValue. setDataConfigurazioniSollecito replaces the cache with a copy of the
 * given vector and notifies listeners. tipo_cf and modificabile are stored and exposed through
 * accessors. Both constructors start modificabile as true, while tipo_cf is set only by the
 * one-argument constructor or its setter.
 */
package tellebex.scadenziario;

import java.math.BigDecimal;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import utils.Funzioni;
import utils.FunzioniDate;
import utils.Money;

public class ConfigurazioneSollecitoTableModel extends AbstractTableModel {

    Vector cache;
    int colCount;
    String headers[];
    String tipo_cf;
    boolean modificabile;
    /**
     * Starts at zero, as a Money built on BigDecimal.ZERO.
     */
    Money totale = new Money(BigDecimal.ZERO);
    Funzioni f = new Funzioni();
    FunzioniDate fda = new FunzioniDate();

    public ConfigurazioneSollecitoTableModel(String tipo_cf) {
        cache = new Vector();
        this.tipo_cf = tipo_cf;
        modificabile = true;
    }

    public ConfigurazioneSollecitoTableModel() {
        cache = new Vector();
        modificabile = true;
    }

    public String getTipo_cf() {
        return tipo_cf;
    }

    public void setTipo_cf(String tipo_cf) {
        this.tipo_cf = tipo_cf;
    }

    public boolean isModificabile() {
        return modificabile;
    }

    public void setModificabile(boolean modificabile) {
        this.modificabile = modificabile;
    }

    public String getColumnName(int i) {
        String retVal = "";

        switch (i) {


            case 0:
                retVal = "Nome Sollecito";
                break;
            case 1:
                retVal = "Testo Sollecito";
                break;
            default:
                retVal = headers[i];
                break;
        }

        return retVal;
    }

    public int getRowCount() {
        return cache.size();
    }

    public int getColumnCount() {
        return 2;
    }

    /**
     * Returns an empty string on an empty cache; otherwise the cast requires the element to be a
     * ConfigurazioneSollecito.
     */
    public Object getValueAt(int row, int col) {
        ConfigurazioneSollecito s = new ConfigurazioneSollecito();
        if (cache.size() != 0) {
            s = (ConfigurazioneSollecito) cache.elementAt(row);

            return s.getColValue(col);

        } else {
            return "";
        }
    }

    public Class getColumnClass(int c) {
        return getValueAt(0, c).getClass();
    }

    public boolean isCellEditable(int row, int col) {
        // Note that the data/cell address is constant,
        // no matter where the cell appears onscreen.
        int size_table = cache.size();

        // True only for column 0 or 6 on any row but the last. With 4 rows, rows 0 to 2 of column
        // 0 are editable and row 3 is not; with one row, no cell is.
        if ((col == 0 || col == 6) && row != size_table - 1) {
            return true;
        } else {
            return false;
        }
    }

    public void setDataConfigurazioniSollecito(Vector vettoreBanche) {
        // Copying into a new Vector means later additions to the caller's vector leave the row
        // count here unchanged; the elements themselves are shared.
        cache = new Vector();
        Iterator i = vettoreBanche.iterator();
        while (i.hasNext()) {

            cache.addElement(i.next());
        }

        fireTableChanged(null);

    }
}
