package lorbelor.magazzino_manutenzione_giacenze;

import java.util.Iterator;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * Read-only model over a list of MovimentoManutenzione, one per row, shown in the same six columns
 * as the fixed model.
 */
public class MovimentiManutenzioneTableModel extends AbstractTableModel {

    // the data, one object per row
    Vector cache;

    // how many columns it has
    int colCount;

    // the headers (accessed by column numbers)
    String[] headers;

    boolean modo_ric = false;

    // the constructor
    public MovimentiManutenzioneTableModel() {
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
                retVal = "Data Movimento";
                break;
            case 1:
                retVal = "Quantità";
                break;
            case 2:
                retVal = "Documento";
                break;
            case 3:
                retVal = "Fornitore";
                break;
            case 4:
                retVal = "Targa";
                break;
            case 5:
                retVal = "Valore";
                break;
            default:
                // Reached only for indexes past 5; with headers never set this throws.
                retVal = headers[i];
        }

        return retVal;
    }

    // the amount of rows
    public int getRowCount() {
        return cache.size();
    }

    public int getColumnCount() {
        return 6;
    }

    // the value for a cell
    public Object getValueAt(int row, int col) {
        MovimentoManutenzione movimento = new MovimentoManutenzione();
        if (cache.size() != 0) {
            movimento = (MovimentoManutenzione) cache.elementAt(row);
            return movimento.getColValue(col);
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
    public void addRow(MovimentoManutenzione g) {
        cache.add(0, g);
        fireTableDataChanged();
    }

    /**
     * Copies the elements into a new Vector, so later changes to the caller's Vector do not reach
     * the table.
     */
    public void setDataMovimentoManutenzione(Vector vettoreMovimentoManutenzione) {
        cache = new Vector();
        for (Iterator i = vettoreMovimentoManutenzione.iterator(); i.hasNext();) {
            cache.addElement(i.next());
        }
        // A null event is passed straight to the listeners.
        fireTableChanged(null);
    }
}
