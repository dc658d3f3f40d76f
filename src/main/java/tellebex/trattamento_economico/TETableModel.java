/*
 * Backs a read-only Swing table of TrattamentoEconomico rows kept in a Vector cache. Each cell is
 * read from the row object's getColValue. Callers either replace the whole cache with setDataTE or
 * put single rows at the top with addRow.
 */
package tellebex.trattamento_economico;

import java.util.Iterator;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class TETableModel extends AbstractTableModel {
    
    Vector cache;
    int colCount;
    String headers[];
    boolean modo_ric = false;
    
    public TETableModel(){
        cache = new Vector();
    }

    public void setModo_ric(boolean modo_ric) {
        this.modo_ric = modo_ric;
    }
    
    @Override
    public String getColumnName(int i) {
        String retVal = "";
        switch (i) {
            case 0:
                retVal = "Codice";
                break;
            case 1:
                retVal = "Descrizione";
                break;
            default:
                retVal = headers[i];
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
        //qui creo un oggetto te...
        TrattamentoEconomico te = new TrattamentoEconomico();
        // With an empty cache every cell reads as an empty string, so getColumnClass then reports
        // String.
        if (cache.size() != 0) {
            //...ed uno di rigenerazione
            te = (TrattamentoEconomico) cache.elementAt(row);
            //restituisco solo la colonna richiesta
            return te.getColValue(col);
        }
        return "";
    }

    @Override
    public Class getColumnClass(int c) {
        return getValueAt(0, c).getClass();
    }
    
    @Override
    public boolean isCellEditable(int row, int col) {
        return false;
    }
    
    public void addRow(TrattamentoEconomico g) {
        // Index 0 puts the newest row first, and fireTableDataChanged makes the view reread every
        // row.
        cache.add(0, g);
        fireTableDataChanged();
    }

    public void setDataTE(Vector vettoreTE) {
        // A fresh Vector is filled element by element, so later adds or removes on the caller's
        // vector leave the table's rows unchanged.
        cache = new Vector();
        Iterator i = vettoreTE.iterator();
        while (i.hasNext()) {
            cache.addElement(i.next());
        }
        fireTableChanged(null);
    }
    
    
   
}
