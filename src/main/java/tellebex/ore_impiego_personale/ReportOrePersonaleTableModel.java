/*
 * Read-only Swing table model for the hours report, with seven columns (date, job, employee,
 * hours, type, rate and total), each cell taken from OrePersonale.getColValueReport. Rows come
 * either from the constructor's list, kept as given, or from setDataOP, which copies them into a
 * new list.
 */
package tellebex.ore_impiego_personale;

import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.table.AbstractTableModel;

import utils.Funzioni;

public class ReportOrePersonaleTableModel extends AbstractTableModel{
    
        ArrayList<OrePersonale> cache;
        int colCount;
        String[] headers;
        boolean modo_ric=false;

        /**
         * Keeps the caller's list itself, so changes made to it later show in the table without an
         * event; headers is read only for column indexes past 6.
         */
        public ReportOrePersonaleTableModel(ArrayList<OrePersonale> cache, int colCount, String[] headers) {
                this.cache = cache;
                this.colCount = colCount;
                this.headers = headers;
        }
        Funzioni f=new Funzioni();
    
    public ReportOrePersonaleTableModel(){
        super();
        cache=new ArrayList<OrePersonale>();
    }

    public void setModo_ric(boolean modo_ric) {
        this.modo_ric = modo_ric;
    }

    @Override
    public String getColumnName(int i) {
        String retVal="";
        switch(i){
            case 0: retVal="Data"; break;
            case 1: retVal="Commessa"; break;
            case 2: retVal="Dipendente"; break;
            case 3: retVal="Ore"; break;
            case 4: retVal="Tipo"; break;
            case 5: retVal="Costo"; break;
            case 6: retVal="Tot."; break;
            default: retVal=headers[i]; break;
        }
        return retVal;
    }

    public int getRowCount() {
        return cache.size();
    }

    public int getColumnCount() {
        return 7;
    }

    /**
     * An empty cache gives an empty string, so getColumnClass can still read row 0 when there are
     * no rows.
     */
    public Object getValueAt(int row, int col) {
        OrePersonale op=new OrePersonale();
        if(!cache.isEmpty()){
            op = cache.get(row);
            return op.getColValueReport(col);
        }else
            return "";
    }
    

    
        @Override
    public Class getColumnClass(int c) {
       
        return getValueAt(0, c).getClass();
    }

    public boolean isCellEditable(int row, int col) {
        return false;
    }

    /**
     * New rows go to the top, and the whole table is redrawn because every row below shifts.
     */
    public void addRow(OrePersonale g) {
        cache.add(0,g);
        this.fireTableDataChanged();
    }

    /**
     * Replaces the rows with a copy of the given list and signals a full table change; the
     * OrePersonale objects are shared with the caller.
     */
    public void setDataOP(ArrayList<OrePersonale> vettoreOP) {
        cache=new ArrayList<OrePersonale>();
        Iterator i=vettoreOP.iterator();
        while(i.hasNext()){
           cache.add((OrePersonale)i.next());
        }
        super.fireTableChanged(null);
    }

    
}
