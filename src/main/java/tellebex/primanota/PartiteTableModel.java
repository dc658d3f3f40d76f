/*
 * Read-only Swing table model listing Partita objects in eight columns. Column headers are fixed
 * here, and each cell value comes from Partita.getColValue on the row's entry. setDataPartitaRiga
 * replaces the whole list and notifies the table. tipo_cf and modificabile are stored and returned
 * but not read by any table method in this class.
 */
package tellebex.primanota;

import java.util.Iterator;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.table.AbstractTableModel;

import utils.Funzioni;
import utils.FunzioniDate;
import utils.MyTrace;

public class PartiteTableModel extends AbstractTableModel{

    /**
     * Holds Partita objects, cast back in getValueAt; the raw Vector does not enforce the element
     * type.
     */
    Vector cache;
    int colCount;
    String[] headers;
    String tipo_cf;
    boolean modificabile;
    Funzioni f = new Funzioni();
    FunzioniDate fda = new FunzioniDate();

    public PartiteTableModel(String tipo_cf) {
        cache = new Vector();
        this.tipo_cf = tipo_cf;
        modificabile =true;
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



    @Override
    public String getColumnName(int i) {
        String retVal = "";
        switch (i) {
            case 0:             //cf
                retVal = "C/F";
                break;
            case 1:             //conto di appartenenza
                retVal = "Conto";
                break;
            case 2:             //descrizione conto di appartenenza
                retVal = "Descrizione Conto";
                break;
            case 3:            //codice anagrafico
                retVal = "Codice";
                break;
            case 4:             //ragione sociale c/f
                retVal = "Ragione Sociale";
                break;
            case 5:             //importo partita
                retVal = "Importo";
                break;
			case 6:             //segno partita
                retVal = "Segno";
                break;
			case 7:             //tipo partita
                retVal = "Tipo Partita";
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
        return 8;
    }

    /**
     * With an empty cache every cell is "". Otherwise row must be within the cache size, or
     * elementAt throws.
     */
    public Object getValueAt(int row, int col) {
        Partita p = new Partita();
        if (!(cache.isEmpty())) {
            p = (Partita) cache.elementAt(row);
            return p.getColValue(col);
        } else {
            return "";
        }
    }

    /**
     * Column 6 is declared as JCheckBox, so the table picks the renderer registered for that class
     * even though the cell holds the segno string. Other columns take the class of row 0's value,
     * which is String, including when the cache is empty. Any exception falls back to JLabel.
     */
    @Override
    public Class getColumnClass(int c) {
        try{
            if (c == 6)
                return JCheckBox.class;
            else
                return getValueAt(0, c).getClass();
        } catch (Exception ex) {
            MyTrace.log.severe("ERRORE:  eccezione getColumnClass con c=" + c);ex.printStackTrace();
            Funzioni.inviaBugPerEmail(ex);
            Funzioni.LogStackTrace(ex);
            return JLabel.class;
        }
    }

    /**
     * No cell is ever editable, whatever modificabile holds.
     */
    @Override
    public boolean isCellEditable(int row, int col) {
            return false;
    }

    /**
     * Copies the given elements into a new Vector, so later additions or removals on the caller's
     * vector do not change the rows. Listeners then get a null event rather than a row range.
     */
    public void setDataPartitaRiga(Vector vettoreP) {
        cache = new Vector();
        Iterator i = vettoreP.iterator();
        while (i.hasNext()) {
            cache.addElement(i.next());
        }
        fireTableChanged(null);
    }
}
