/*
 * Read-only Swing table model listing StatoPatrimonialeChiusura objects in cache, each cell taken
 * from that object's getColValue. setDataStatoPatrimoniale replaces the whole list by copying the
 * given vector, while addRow puts one object at the top; both notify listeners so an attached
 * JTable repaints.
 */
package tellebex.andamento_e_bilancio;

import java.util.Iterator;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class StatoPatrimonialeChiusuraTableModel extends AbstractTableModel{
    
    Vector cache; 
    int colCount;
    String[] headers;
    boolean modo_ric = false;
    
    public StatoPatrimonialeChiusuraTableModel(){ 
        cache = new Vector();
    }

    public void setModo_ric(boolean modo_ric) {
        this.modo_ric = modo_ric;
    }

    public  String getColumnName(int i) {
		String retVal = "";
		switch(i)
		{
			case 0: retVal = "Codice Conto"; break;
			case 1: retVal = "Descrizione Conto"; break;
			case 2: retVal = "Dare"; break;
                        case 3: retVal = "Avere"; break;
			default: retVal = headers[i];
		}
		return retVal;
	}

    public int getRowCount() {
        return cache.size();
    }
    
    public int getColumnCount() { return 4; }
    
    public Object getValueAt(int row,int col) {  
        StatoPatrimonialeChiusura s = new StatoPatrimonialeChiusura();
        // With an empty cache every cell reads as an empty string. Otherwise a row past the end
        // throws from elementAt.
        if (cache.size() != 0) {
            s = (StatoPatrimonialeChiusura) cache.elementAt(row);
            return s.getColValue(col);
        }
        return "";
    }

    /**
     * Column 0 decides the class: with an empty cache it is the empty string, and otherwise
     * getColValue, which always returns a String, so the result is String either way.
     */
    public Class getColumnClass(int c) {
        return getValueAt(0,c).getClass();
    }

    public boolean isCellEditable(int row, int col) {
        return false;
    }
    
    public void addRow(StatoPatrimonialeChiusura g) {
        // Stores the StatoPatrimonialeChiusura at the top.
        cache.add(0, g);
        fireTableDataChanged();
    }

    public void setDataStatoPatrimoniale(Vector vettoreMastrino) {
        // A new Vector is built, so later changes to the caller's vector do not affect the table.
        cache = new Vector();
        Iterator i = vettoreMastrino.iterator();
        while (i.hasNext()) {
            cache.addElement(i.next());
        }
        // JTable treats a null event as a full structure change and rebuilds its view.
        fireTableChanged(null);
    }
    
}
