/*
 * Read-only Swing table model over a Vector of Mastro4 objects, where each cell comes from
 * getColValue on that row's object. setDataMastro4 replaces the whole vector and addRow grows it
 * at the front. Both notify listeners, so an attached JTable redraws.
 */
package tellebex.piano_dei_conti;

import java.util.Iterator;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class Mastro4TableModel extends AbstractTableModel{

    /**
     * Elements are cast to Mastro4 when read; index 0 is the top row.
     */
    Vector cache;

    int colCount;
    String[] headers;
    boolean modo_ric = false;
    
    public Mastro4TableModel(){
        cache = new Vector();
    }

    public void setModo_ric(boolean modo_ric) {
        this.modo_ric = modo_ric;
    }
    
    public String getColumnName(int i){
        String retVal = "";
        switch (i) {
            case 0:
                retVal = "Conto";
                break;
            case 1:
                retVal = "Descrizione";
                break;
            case 2:
                retVal = "Sez. Bilancio";
                break;
            case 3:
                retVal = "Stato";
                break;
            case 4:
                retVal = "Mastro 3^";
                break;
            default:
                retVal = headers[i];
        }
        return retVal;
    }
    public int getRowCount(){
        return cache.size();
    }

    public int getColumnCount() {
            return 5;
    }

    /**
     * An empty cache yields "", so getColumnClass can still ask for row 0 and gets String.class
     * before any data is loaded. Otherwise the row's Mastro4 supplies the value for the column.
     */
    public Object getValueAt(int row, int col){
            Mastro4 c = new Mastro4();
            if(cache.size() != 0){
                c = (Mastro4)cache.elementAt(row);
                return c.getColValue(col);
            }
            else {
                return "";
            }
    }

    /**
     * Column types follow whatever getValueAt returns for row 0, so the first object decides the
     * class of every column.
     */
    public Class getColumnClass(int c){
        return getValueAt(0, c).getClass();
    }

    /**
     * No cell can be edited, so the data changes only through addRow and setDataMastro4.
     */
    public boolean isCellEditable(int row, int col){
        return false;
    }

    /**
     * The new object becomes row 0 and every existing row shifts down by one.
     */
    public void addRow(Mastro4 g){
         cache.add(0, g);
         fireTableDataChanged();
    }

    /**
     * Copies the elements into a fresh vector, so later additions or removals on the caller's
     * vector leave this model unchanged; the Mastro4 objects themselves are shared.
     * fireTableChanged(null) sends a null event, which a JTable treats as a full structure change.
     */
    public void setDataMastro4(Vector vettoreM4) { 
        cache = new Vector();
        Iterator i = vettoreM4.iterator();
        while(i.hasNext()){
                cache.addElement(i.next());
        }
        fireTableChanged(null);
    }
}
