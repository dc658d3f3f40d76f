/*
 * Shows a list of Scadenza objects as a twelve-column table, taking each cell from
 * Scadenza.getColValueFiltrate. The last column is the only editable one and toggles the
 * selection-for-print flag on the Scadenza in place. setDataScadenza replaces the whole row list
 * and notifies the table.
 */
package tellebex.scadenziario;

import java.util.Iterator;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import utils.Funzioni;
import utils.FunzioniDate;

public class ScadenzeFiltrateTableModel extends AbstractTableModel {

    /**
     * Scadenza rows in display order; replaced as a whole by setDataScadenza.
     */
    Vector cache;
    int colCount;
    String[] headers;
    Funzioni f = new Funzioni();
    FunzioniDate fda = new FunzioniDate();

    public ScadenzeFiltrateTableModel() {
        cache = new Vector();
    }

    public String getColumnName(int i) {
        String retVal = "";
        switch (i) {            
            
            case 0:
                retVal = "N. Reg.";
                break;
            case 1:
                retVal = "N. Doc.";
                break;
            case 2:
                retVal = "Data Doc.";
                break;
            case 3:
                retVal = "CC";
                break;
            case 4:
                retVal = "Dare";
                break;
            case 5:
                retVal = "Avere";
                break;
            case 6:
                retVal = "Importo Tot.";
                break;
            case 7:
                retVal = "Importo Saldato";
                break;
            case 8:
                retVal = "Data Scadenza";
                break;
            case 9:
                retVal = "Codice e Ragione Sociale";
                break;
            case 10:
                retVal = "Stato Pagamento";
                break;
            case 11:
                retVal = "";
                break;
            default:
                retVal = headers[i];
        }
        return retVal;

    }

    public int getRowCount() {
        return cache.size();

    }

    public int getColumnCount() {
        return 12;
    }
   

    /**
     * With no rows every cell reads "", which keeps getColumnClass from failing on an empty table.
     */
    public Object getValueAt(int row, int col) {
        Scadenza s = new Scadenza();
        if (!cache.isEmpty()) {
            s = (Scadenza) cache.elementAt(row);
            return s.getColValueFiltrate(col);

        } else {
            return "";
        }
    }

    /**
     * Column 11 expects a Boolean: Boolean.TRUE sets sel_per_stampa, any other Boolean clears it,
     * and a value of another type throws ClassCastException. Edits in other columns are only
     * redrawn.
     */
    public void setValueAt(Object value, int row, int col) {

        Scadenza s = new Scadenza();
        s = (Scadenza) cache.elementAt(row);
        if (col == 11) {// selezione per la stampa
            if ((Boolean) value == Boolean.TRUE) {
                s.setSel_per_stampa(true);
            } else {
                s.setSel_per_stampa(false);
            }


        }

        fireTableCellUpdated(row, col);
    }

    /**
     * Types come from row 0, which on an empty table is String; an exception gives null.
     */
    public Class getColumnClass(int c) {

        try {

            return getValueAt(0, c).getClass();
        } catch (Exception ex) {
            return null;
        }

    }

    public boolean isCellEditable(int row, int col) {
        if (col != 11) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Copies the elements into a new vector, so the caller can reuse or change vettoreS without
     * affecting the rows.
     */
    public void setDataScadenza(Vector vettoreS) {

        cache = new Vector();
        Iterator i = vettoreS.iterator();
        while (i.hasNext()) {
            cache.addElement(i.next());
        }
        fireTableChanged(null);
    }
}
