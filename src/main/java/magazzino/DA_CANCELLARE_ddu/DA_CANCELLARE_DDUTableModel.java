/*
 * Adapts a list of DDU records into a read-only, seven-column Swing table. The public cache list
 * holds the rows, and each cell value comes from the record's getColValue. setDataDDU replaces the
 * list and addRow extends it, and both notify the attached table. The renderer reads the same
 * cache by row index, so the two must stay in step.
 */
package magazzino.DA_CANCELLARE_ddu;

import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.table.AbstractTableModel;

public class DA_CANCELLARE_DDUTableModel extends AbstractTableModel {
    public ArrayList<DA_CANCELLARE_DDU> cache;
    int colCount;
    String [] headers;
    boolean modo_ric = false;

    public DA_CANCELLARE_DDUTableModel() {
        cache = new ArrayList();
    }
    
    public void setModo_ric(boolean modo_ric ) {
        this.modo_ric = modo_ric;
    }
    
    public String getColumnName(int column) {
        String retVal = "";
        switch(column) {
            case 0:
                retVal = "N°DDT/ANNO";
                break;
            case 1:
                retVal = "Data DDT";
                break;
            case 2:
                retVal = "N°FAT/NC";
                break;
            case 3:
                retVal = "Data Fattura/NC";
                break;
            case 4:
                retVal = "Cliente";
                break;
            case 5:
                retVal = "Descrizione";
                break;
            case 6:
                retVal = "Importo a pagare";
                break;
            default:            
                // Reached only for column indexes above 6, which getColumnCount never reports.
                retVal = headers[column];
                break;
        }
        return retVal;
    }
    
    public int getRowCount() {
        return cache.size();
    } 
    public int getColumnCount() {
        return 7;
    }
    
    public Object getValueAt(int row, int col) {
        DA_CANCELLARE_DDU ddu = new DA_CANCELLARE_DDU();
        // With an empty cache every cell reads as an empty string, so getColumnClass then yields
        // String instead of failing on get(0).
        if(!cache.isEmpty()) {
            ddu = cache.get(row);
            return ddu.getColValue(col);
        } 
        return "";
    }
    
    @Override
    public Class getColumnClass(int column) {
        return getValueAt(0, column).getClass();
    }
    
    @Override
    public boolean isCellEditable(int row, int col) {
        return false;
    }
    
    public void addRow(DA_CANCELLARE_DDU ddu) {
        // Inserting at index 0 puts the newest row at the top.
        cache.add(0, ddu);
        fireTableDataChanged();
    }

    public void setDataDDU(ArrayList<DA_CANCELLARE_DDU> vettoreDDU) {
        // Builds a fresh list of the same references, so later changes to the caller's list do not
        // alter the rows shown.
        cache = new ArrayList();
        Iterator it = vettoreDDU.iterator();
        while(it.hasNext()) {
            DA_CANCELLARE_DDU ddu = (DA_CANCELLARE_DDU)it.next();
            cache.add(ddu);
        }
        // JTable treats a null event as a full structure change, which rebuilds the columns and
        // clears the selection.
        fireTableChanged(null);
    }
}
