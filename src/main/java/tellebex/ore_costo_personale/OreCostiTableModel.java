/*
 * Shows a list of OreCostoPersonale rows as an editable seven-column Swing table. Rows arrive
 * through setDataOP or addRow; getValueAt asks each row for its text through getColValue, and
 * setValueAt parses edited text back into dates or Money on that same row object before notifying
 * listeners.
 */
package tellebex.ore_costo_personale;

import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.table.AbstractTableModel;

import utils.Funzioni;
import utils.FunzioniDate;
import utils.Money;

public class OreCostiTableModel extends AbstractTableModel {

    /**
     * Holds the same objects passed to setDataOP, so edits made in the table change the caller's
     * objects too.
     */
    ArrayList<OreCostoPersonale> cache; // contiene le righe OreCostoPersonale

    int colCount;
    String[] headers;
    boolean modo_ric = false;
    Funzioni f = new Funzioni();
    FunzioniDate fda = new FunzioniDate();

    public OreCostiTableModel() {
        cache = new ArrayList();
    }

    public void setModo_ric(boolean modo_ric) {
        this.modo_ric = modo_ric;
    }

    public String getColumnName(int i) {
        String retVal = "";
        switch(i){
            case 0: retVal="Dal";break;
            case 1: retVal="al";break;
            case 2: retVal="Costo Orario";break;
            case 3: retVal="C. Trasferta";break;
            case 4: retVal="C. Extra";break;
            case 5: retVal="C. T. Extra";break;
            case 6: retVal="C CI";break;
            default: retVal=headers[i];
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
        OreCostoPersonale op = new OreCostoPersonale();
        // An empty cache yields "", which lets getColumnClass probe row 0 even when there are no
        // rows.
        if (!cache.isEmpty()) {
            op = cache.get(row);
            return op.getColValue(col);
        } else {
            return "";
        }
    }

    public void setValueAt(Object value, int row, int col) {
        OreCostoPersonale op = cache.get(row);
        // Dates go through gira_data, the same conversion getColValue applies for display.
        if(col==0)op.setData_da(fda.gira_data(value.toString()));
        if(col==1)op.setData_a(fda.gira_data(value.toString()));
        if(col==2)op.setC_orario(new Money(value.toString()));
        if(col==3)op.setC_trasferta(new Money(value.toString()));
        if(col==4)op.setC_ore_extra(new Money(value.toString()));
        if(col==5)op.setC_trasferta_extra(new Money(value.toString()));
        if(col==6)op.setC_ci(new Money(value.toString()));
        fireTableRowsUpdated(row, row);
    }

    /**
     * Every column resolves to String, since getColValue and the empty-table case both return
     * strings.
     */
    public Class getColumnClass(int c) {
        return getValueAt(0, c).getClass();
    }

    public boolean isCellEditable(int row, int col) {
        return true;
    }

    public void addRow(OreCostoPersonale g) {
        // New rows go in at index 0, so row 0 becomes the new entry and the others shift down by
        // one.
        cache.add(0, g);
        fireTableDataChanged();
    }

    public void setDataOP(ArrayList<OreCostoPersonale> vettoreOP) {
        cache = new ArrayList();

        for (Iterator i = vettoreOP.iterator(); i.hasNext();) {
            cache.add((OreCostoPersonale) i.next());
        }
        fireTableChanged(null);
    }

}
