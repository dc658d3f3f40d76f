/*
 * Table model holding rows as String arrays in a Vector, newest at index 0, but showing only as
 * many rows as FIXED_NUM says. The methods that edit the head row reset that count to one or zero.
 * A table therefore shows just the front record even when the Vector holds more. Every cell is
 * editable, and edits are written into the stored arrays as text.
 */
package lorbelor.magazzino_manutenzione;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class FDManutenzioneFixedModel extends AbstractTableModel {

    /**
     * Row count reported to the table, kept apart from data.size(). It must not exceed the number
     * of stored arrays, because getValueAt indexes the Vector directly.
     */
    private int FIXED_NUM = 1;

    String[] headers;//headers del modello
    Vector data = new Vector();

    //-------------------------------------------------
    // Metodi Utilita' del Modello di Tabella
    //-------------------------------------------------
    //-------------------------------------------------
    // Set della variabile FIXED_NUM
    //-------------------------------------------------
    public void setFIXED_NUM(int FIXED_NUM) {
        // A value larger than data.size() makes the table ask for rows that elementAt cannot
        // reach, and it throws ArrayIndexOutOfBoundsException.
        this.FIXED_NUM = FIXED_NUM;
    }

    //-------------------------------------------------
    // ritorna stato editabilita' di una cella
    //-------------------------------------------------
    @Override
    public boolean isCellEditable(int row, int col) {
        return true;
    }

    //-------------------------------------------------
    // Aggiunta di un record alla tabella
    //-------------------------------------------------
    public void addRow(String[] riga) {
        // The caller's array reference is stored at the head, so later cell edits change that same
        // array. It needs at least four elements to cover the four columns.
        data.add(0, riga);
        // Only the newly added head row is shown, whatever the count was before.
        FIXED_NUM = 1;
        fireTableDataChanged();
    }

    //-------------------------------------------------
    // Azzeramento di una riga
    //-------------------------------------------------
    public void azzeraRow() {
        String[] a_ric = {
            "", "", "", ""};
        // Only column 0 of the head row is blanked; the other three cells keep their text.
        setValueAt("", 0, 0);
        FIXED_NUM = 1;
        fireTableDataChanged();
    }

    //-------------------------------------------------
    // Cancellazione di un record alla tabella
    //-------------------------------------------------
    public void deleteRow() {
        data.remove(0);
        // Count drops to zero so the table shows no rows, even if older arrays remain in the
        // Vector.
        FIXED_NUM = 0;
        fireTableDataChanged();
    }

    //-------------------------------------------------
    // ritorna il nome di una colonna
    //-------------------------------------------------
    @Override
    public String getColumnName(int i) {
        String retVal = "";
        switch (i) {
            case 0:
                retVal = "N°FAT/ANNO";
                break;
            case 1:
                retVal = "Data Fattura";
                break;
            case 2:
                retVal = "Fornitore";
                break;
            case 3:
                retVal = "Descrizione";
                break;
            default:
                retVal = headers[i];
                break;
        }
        return retVal;
    }

    //-------------------------------------------------
    // ritorna la classe di una colonna
    //-------------------------------------------------
    @Override
    public Class getColumnClass(int c) {
        // The class comes from the head row's value, so at least one row with a non-null value in
        // column c is needed; with Strings stored this gives String.class.
        return getValueAt(0, c).getClass();
    }

    //-------------------------------------------------
    // setta il valore di una cella
    //-------------------------------------------------
    @Override
    public void setValueAt(Object value, int row, int col) {
        String[] temp = (String[]) data.elementAt(row);
        // Any value is stored as its toString(), so a number typed in is kept as text; a null
        // value fails here.
        temp[col] = value.toString();
        fireTableCellUpdated(row, col);
    }

    //-------------------------------------------------
    // ritorna il numero di colonne
    //-------------------------------------------------
    @Override
    public int getColumnCount() {
        return 4;
    }

    //-------------------------------------------------
    // ritorna il numero di righe
    //-------------------------------------------------
    @Override
    public int getRowCount() {
        return FIXED_NUM;
    }

    //-------------------------------------------------
    // ritorna il contenuto di una cella
    //-------------------------------------------------
    @Override
    public Object getValueAt(int row, int col) {
        String[] temp = (String[]) data.elementAt(row);
        return temp[col];
    }
}
