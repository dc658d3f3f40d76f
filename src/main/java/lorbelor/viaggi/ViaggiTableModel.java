/*
 * Read-only table model for a list of trips held in the cache vector and shown in eleven fixed
 * columns. Each cell comes from the Viaggio's getColValue. Anything in the vector that is not a
 * Viaggio, and every cell of an empty model, reads as an empty string. addRow pushes a trip to the
 * top and setDataViaggi replaces the whole content, and each tells listeners to refresh.
 */
package lorbelor.viaggi;

import java.util.Iterator;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import utils.Funzioni;
import utils.MyTrace;

public class ViaggiTableModel extends AbstractTableModel {
    /**
     * Raw Vector that may hold any object; only Viaggio elements produce values.
     */
    Vector cache;

    int colCount;
    String[] headers;

    boolean modo_ric = false;
 

    public ViaggiTableModel() {
        super();
        cache = new Vector();
    }

    /**
     * @param modo_ric the modo_ric to set
     */
    public void setModo_ric(boolean modo_ric) {
        this.modo_ric = modo_ric;
    }

    //----------------------------------------------------------------
    public String getColumnName(int i) {

        String retVal = "";

        switch (i) {
            case 0:
                retVal = "Num. Viaggio";
                break;

            case 1:
                retVal = "Data Partenza";
                break;

            case 2:
                retVal = "Desc. Breve";
                break;

            case 3:
                retVal = "P/V";
                break;

            case 4:
                retVal = "Autista";
                break;

            case 5:
                retVal = "Trattore";
                break;
            case 6:
                retVal = "Rimorchio";
                break;
            case 7:
                retVal = "Vettore";
                break;
            case 8:
                retVal = "Ordini in viaggio";
                break;
            case 9:
                retVal = "Clienti del Viaggio";
                break;
                case 10:
                retVal = "N. Ordini Clienti del Viaggio";
                break;
            // Only reached for indexes past 10, which JTable does not request because
            // getColumnCount returns 11.
            default:
                retVal = headers[i];
                break;

        }

        return retVal;
    }

    //----------------------------------------------------------------
    public int getRowCount() {

        return cache.size();

    }

    //----------------------------------------------------------------
    public int getColumnCount() {
        return 11;

    }

    public Object getValueAt(int row, int col) {
        Viaggio v = new Viaggio();
        if (!cache.isEmpty()) {


            Object o = this.cache.elementAt(row);
            // Elements of other types show as blank cells instead of causing a ClassCastException.
            if (!(o instanceof Viaggio)) {
                return "";
            }
            v = (Viaggio) o;
            return v.getColValue(col);
        }


        return "";
    }

    //----------------------------------------------------------------
    public Class getColumnClass(int c) {
        try {
            // Row 0 decides the class for the whole column, and an empty model gives String.class;
            // a null from getColValue raises a NullPointerException here, which is logged,
            // reported and answered with null.
            return getValueAt(0, c).getClass();
        } catch (Exception e) {
            MyTrace.log.severe("ECCEZIONE: getColumnClass() di Viaggi Table Model colonna=" + c);

            Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
            e.printStackTrace();
            return null;
        }

    }

    //----------------------------------------------------------------
    public boolean isCellEditable(int row, int col) {
        // No cell is editable, whatever the row or column.
        return false;
    }

    //----------------------------------------------------------------
    public void addRow(Viaggio g) {

        // Inserts the Viaggio at the top.
        cache.add(0, g);
        // Refreshes the whole table because every row below the insert point moves down by one.
        fireTableDataChanged();
    }

    public void setDataViaggi(Vector vettoreV) {
        // Copies the elements into a fresh vector, so later changes to the caller's vector are not
        // shown; the null event that follows is treated by JTable as a full change of the model.
        cache = new Vector();

        Iterator i = vettoreV.iterator();
        while (i.hasNext()) {
            cache.addElement(i.next());
        }

        fireTableChanged(null);
               
    }



}
