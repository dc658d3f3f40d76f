/*
 * Read-only Swing table model for the vehicle-hours report, showing six columns whose text comes
 * from OreMezzi.getColValueReport. Rows come from the list passed to the constructor, from
 * setDataOP, or from addRow, which inserts at the top.
 */
package tellebex.ore_impiego_mezzi;

import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.table.AbstractTableModel;

import utils.Funzioni;

public class ReportOreMezziTableModel extends javax.swing.table.AbstractTableModel {

    ArrayList<OreMezzi> cache;
    int colCount;
    String[] headers;
    boolean modo_ric = false;

    /**
     * Keeps the list passed in, not a copy, so the caller's later changes to it show on repaint
     * without firing any event.
     */
    public ReportOreMezziTableModel(ArrayList<OreMezzi> cache, int colCount, String[] headers) {
        this.cache = cache;
        this.colCount = colCount;
        this.headers = headers;
    }

    public ReportOreMezziTableModel() {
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
                retVal = "Data";
                break;
            case 1:
                retVal = "Commessa";
                break;
            case 2:
                retVal = "Dipendente";
                break;
            case 3:
                retVal = "Ore";
                break;
            case 4:
                retVal = "Costo";
                break;
            case 5:
                retVal = "Tot.";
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
        return 6;
    }

    @Override
    public Object getValueAt(int row, int col) {

        OreMezzi op = new OreMezzi();
        // With an empty cache "" is returned for any row, which also makes getColumnClass report
        // String.
        if (!cache.isEmpty()) { // verifico che la cache non sia vuota
            op = cache.get(row);

            return op.getColValueReport(col);
        } else {
            return "";
        }

    }

    @Override
    public Class getColumnClass(int c) {
        // Column classes are taken from the first row's values, which are all strings from
        // getColValueReport.
        return getValueAt(0, c).getClass();
    }

    @Override
    public boolean isCellEditable(int row, int col) {
        // No cell can be edited, so the report never writes back into its OreMezzi records.
        return false;
    }

    public void addRow(OreMezzi g) {
        cache.add(0, g);
        fireTableDataChanged();

    }

    Funzioni f = new Funzioni();

    //prende una lista di ore mezzi
    public void setDataOP(ArrayList<OreMezzi> vettoreOP) {

        // Copies the elements into a new list, then fires a change with a null event, which a
        // JTable treats as a full structure change and rebuilds its columns.
        cache = new ArrayList<OreMezzi>();
        // aggiungi le ore mezzi in lista
        Iterator i = vettoreOP.iterator();
        while (i.hasNext()) {

            cache.add((OreMezzi) i.next());

        }

        fireTableChanged(null);

    }
}
