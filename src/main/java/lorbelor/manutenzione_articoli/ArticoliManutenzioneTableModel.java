package lorbelor.manutenzione_articoli;

import java.util.Iterator;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * Read-only model over ArticoloManutenzione rows for the three columns code, description and
 * group.
 */
public class ArticoliManutenzioneTableModel extends AbstractTableModel {

    // the data, one object per row
    Vector cache;
    
    // how many columns it has
    int colCount;
    
    // the headers (accessed by column numbers)
    String[] headers;

    boolean modo_ric = false;   
    
    // the constructor
    public ArticoliManutenzioneTableModel() {
        cache = new Vector();
    }

    public void setModo_ric(boolean modo_ric) {
        this.modo_ric = modo_ric;
    }
    
    // the name of a column
    public String getColumnName(int i) {
        String retVal = "";
        switch (i) {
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
                retVal = headers[i];
        }

        return retVal;
    }

    // the amount of rows
    public int getRowCount() {
        return cache.size();
    }

    public int getColumnCount() {
        return 3;
    }

    // the value for a cell
    public Object getValueAt(int row, int col) {
        ArticoloManutenzione articolo = new ArticoloManutenzione();
        if (cache.size() != 0) {
            if (!(cache.elementAt(row) instanceof ArticoloManutenzione)) {
                return "";
            }
            articolo = (ArticoloManutenzione) cache.elementAt(row);
            return articolo.getColValue(col);
        }

        return "";
    }

    // the class of a colum
    public Class getColumnClass(int c) {
        return getValueAt(0, c).getClass();
    }

    // modifyable? 
    public boolean isCellEditable(int row, int col) {
        return false;
    }

    // add a row at the top
    public void addRow(ArticoloManutenzione g) {
        cache.add(0, g);
        fireTableDataChanged();
    }

    /**
     * The cache is rebuilt from a copy of the elements, so the caller keeps its own Vector.
     */
    public void setDatArticoli(Vector vettoreArticoli) {
        cache = new Vector();
        for (Iterator i = vettoreArticoli.iterator(); i.hasNext();) {
            cache.addElement(i.next());
        }
        fireTableChanged(null);
    }
   
}
