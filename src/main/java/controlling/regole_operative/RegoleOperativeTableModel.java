/*
 * Swing table model that shows RegolaOperativa objects as two columns, centre name and quota.
 * setDataRegoleOperative fills the cache, for example from
 * InsiemeRegoleOperative.vettoreRegoleOperative, and addRow puts a single rule at the top. Cells
 * are read through RegolaOperativa.getColValue, and edits are written back into the same objects.
 */
package controlling.regole_operative;

import java.util.Iterator;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import utils.Funzioni;

public class RegoleOperativeTableModel extends AbstractTableModel {

    Vector cache;
    int colCount;
    String[] headers;
    boolean modo_ric = false;
    Funzioni f = new Funzioni();

    public RegoleOperativeTableModel() {
        super();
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
                retVal = "Centro di Responsabilità"; 
                break;
            case 1:
                retVal = "Quota";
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

    public int getColumnCount() {
        return 2;
    }

    @Override
    public Object getValueAt(int row, int col) {
        // With an empty cache every cell reads as "", so getColumnClass still answers String
        // instead of failing.
        RegolaOperativa a = new RegolaOperativa();
        if (!cache.isEmpty()) {
            a = (RegolaOperativa) cache.elementAt(row);
            // getColValue turns quota 25 into "25" and a null centre name into "null".
            return a.getColValue(col);
        } else {
            return "";
        }
    }

    @Override
    public Class getColumnClass(int c) {
        return getValueAt(0, c).getClass();
    }

    @Override
    public boolean isCellEditable(int row, int col) {
        return true;
    }

    /**
     * Aggiunge una regola operativa in testa al vettore.
     *
     * @param g - la regola da inserire
     */
    public void addRow(RegolaOperativa g) {
        cache.add(0, g);
        fireTableDataChanged();
    }

    @Override
    public void setValueAt(Object value, int row, int col) {
        RegolaOperativa p = (RegolaOperativa) cache.elementAt(row);
        if (col == 0) {
            p.setCdr(value.toString());
            // Editing the name also replaces the centre id, found by looking up the typed name.
            p.setId_centri_di_responsabilita(f.id_centro_responsabilita_da_nome(value.toString()));  
        }
        if (col == 1) {
            // Non-numeric text such as "abc" makes Integer.valueOf throw, and the exception
            // reaches the caller that edits the cell.
            p.setQuota(Integer.valueOf(value.toString()));
        }
        fireTableRowsUpdated(row, row);
    }

    public void setDataRegoleOperative(Vector vettoreRegole) {
        // The vector is copied, so later changes to the caller's vector do not alter the rows, but
        // the RegolaOperativa objects themselves are shared.
        cache = new Vector();
        Iterator i = vettoreRegole.iterator();
        while (i.hasNext()) {
            cache.addElement(i.next());
        }
        // JTable treats a null event as a full structure change and rebuilds its columns and rows.
        fireTableChanged(null);
    }
}
