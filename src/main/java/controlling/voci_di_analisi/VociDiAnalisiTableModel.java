/*
 * Presents a list of VoceDiAnalisi objects as a read-only four-column table, with each cell's text
 * coming from VoceDiAnalisi.getColValue. setDataVoceAnalisi replaces the whole list, for example
 * with the vector filled by InsiemeVociDiAnalisi.caricamento, while addRow puts one item on top.
 */
package controlling.voci_di_analisi;

import java.util.Iterator;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class VociDiAnalisiTableModel extends AbstractTableModel {

    Vector cache;
    int colCount;
    String[] headers;
    boolean modo_ric=false;

    public VociDiAnalisiTableModel() {
        cache = new Vector();
    }

    public void setModo_ric(boolean modo_ric) {
        this.modo_ric = modo_ric;
    }

    public String getColumnName(int i) {
        String retVal = "";
        switch (i) {
            case 0:
                retVal = "Descrizione Voce";
                break;
            case 1:
                retVal = "Tipo";
                break;
            case 2:
                retVal = "Diretto";
                break;
            case 3:
                retVal = "Regola Predefinita";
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
        return 4;
    }

    public Object getValueAt(int row, int col) {
        VoceDiAnalisi a = new VoceDiAnalisi();
        // getColValue builds every value by string concatenation, so a null field shows as "null".
        // getColumnClass therefore always reports String, including on an empty cache, where this
        // returns an empty string.
        if (cache.size() != 0) {
            a = (VoceDiAnalisi) cache.elementAt(row);
            return a.getColValue(col);
        }
        return "";
    }

    public Class getColumnClass(int c) {
        return getValueAt(0, c).getClass();
    }

    public boolean isCellEditable(int row, int col) {
        return false;
    }

    public void addRow(VoceDiAnalisi g) {
        // The VoceDiAnalisi goes at the top of the cache.
        cache.add(0, g);
        fireTableDataChanged();
    }

    public void setDataVoceAnalisi(Vector vettoreRegole) {
        // Only the element references are copied, so the VoceDiAnalisi objects stay shared with
        // the caller. JTable treats the null event below as a full reset, columns included.
        cache = new Vector();
        Iterator i = vettoreRegole.iterator();

        while (i.hasNext()) {
            cache.addElement(i.next());
        }

        fireTableChanged(null);
    }
}
