/*
 * Swing table model for entering vehicle hours: two editable columns, vehicle and hours, backed by
 * a list of OreMezzi objects. setDataOM replaces the list, addRow puts a new record at the top,
 * and edits are written straight into the OreMezzi objects, so a caller holding those objects sees
 * each change.
 */
package tellebex.ore_impiego_mezzi;

import anagrafiche.mezzi.Mezzo;

import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.table.AbstractTableModel;

import utils.Funzioni;
import utils.Quantita;

public class OreMezziTableModel extends javax.swing.table.AbstractTableModel {

    ArrayList<OreMezzi> cache;
    int colCount;
    String[] headers;
    boolean modo_ric = false;

    public OreMezziTableModel() {
        cache = new ArrayList<OreMezzi>();

    }

    public void setModo_ric(boolean modo_ric) {
        this.modo_ric = modo_ric;
    }

    @Override
    public String getColumnName(int i) {
        String retVal = "";
        switch (i) {
            case 0:
                retVal = "Mezzo";
                break;
            case 1:
                retVal = "Ore";
                break;
            default:
                retVal = headers[i];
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
        return 2;
    }

    @Override
    public Object getValueAt(int row, int col) {

        // An empty cache answers "" for any row instead of indexing into the empty list.
        if (!cache.isEmpty()) { // verifico che la cache non sia vuota

            OreMezzi op = cache.get(row);

            return op.getColValue(col);
        } else {
            return "";
        }
    }

    @Override
    public void setValueAt(Object value, int row, int col) {
        OreMezzi op = cache.get(row);
        if (col == 0) {
            Mezzo m = new Mezzo();
            // Finds the vehicle whose description equals the typed text, doubling quotes for the
            // SQL literal, and copies its id and the name into the record.
            m.seleziona(" WHERE descrizione ='" + value.toString().replace("'", "''") + "'");
            op.setDenominazione(value.toString());
            op.setId_anag_mezzi(m.getId_macchina());
        }
        if (col == 1) {
            // The hours cell text is parsed into a new Quantita, replacing the previous value
            // object.
            op.setNumero_ore(new Quantita(value.toString()));
        }

        fireTableRowsUpdated(row, row);
    }

    @Override
    public Class getColumnClass(int c) {
        // Each column's class comes from row 0; with an empty cache getValueAt returns "", so the
        // class is String.
        return getValueAt(0, c).getClass();
    }

    @Override
    public boolean isCellEditable(int row, int col) {
        return true;
    }

    public void addRow(OreMezzi g) {
        // Inserting at index 0 shows the newest record first; a full data-changed event is used
        // since every row index shifts by one.
        cache.add(0, g);
        fireTableDataChanged();

    }

    Funzioni f = new Funzioni();

    //prende una lista di ore mezzi
    public void setDataOM(ArrayList<OreMezzi> vettoreOP) {

        // Builds a fresh list, so later adds or removals on the caller's list do not reach the
        // table, though the OreMezzi objects themselves are shared.
        cache = new ArrayList<OreMezzi>();
        // aggiungi le ore mezzi in lista
        Iterator i = vettoreOP.iterator();
        while (i.hasNext()) {

            cache.add((OreMezzi) i.next());

        }

        fireTableChanged(null);

    }
}
