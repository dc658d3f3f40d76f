/*
 * Backs a non-editable two-column Swing table, headed "Vettore" and "Pedane in Carico", with
 * giacenza_pedane rows held in a Vector and rendered through getColValue. Callers either load a
 * whole list with setDataGiacenzaPedane or push single rows to the top with addRow, and each call
 * fires a change event for listening views.
 */
package lorbelor.pedane_giacenze;

import java.util.Iterator;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class GiacenzaPedaneVettoriTableModel extends AbstractTableModel{
	Vector cache;
	int colCount;
	String[] headers;
        boolean modo_ric=false;

	public GiacenzaPedaneVettoriTableModel () {

		cache = new Vector();
	}
         public void setModo_ric(boolean modo_ric) {
		this.modo_ric = modo_ric;
	}

	public String getColumnName(int i) {

          String retVal="";
          switch (i) {
          case 0:
              retVal="Vettore";
              break;
          case 1:
              retVal="Pedane in Carico";
             break;
             default :
                 retVal=headers[i];
                 break;
          }
          return retVal;
    }
    public int getRowCount() { return cache.size(); }
    public int getColumnCount() { return 2;}

    public Object getValueAt(int row, int col){
           giacenza_pedane g = new giacenza_pedane();
           // An empty cache answers every cell with an empty string, which keeps getColumnClass(0,
           // c) from indexing a missing row.
           if(cache.size()!=0){
                g = (giacenza_pedane) cache.elementAt(row);
                return g.getColValue(col);
           }else{
               return "";//vettore privo di elementi
           }
	}

    public Class getColumnClass(int c){
        return getValueAt(0,c).getClass();
    }

    public boolean isCellEditable(int row, int col) {
	return false;
    }


    public void addRow(giacenza_pedane g){
        // Index 0 makes each added row appear first.
        cache.add(0, g);
        fireTableDataChanged();
    }
    public void setDataGiacenzaPedane(Vector vettoreGiacenzaPedane){
	cache = new Vector();
	Iterator i = vettoreGiacenzaPedane.iterator();
	while(i.hasNext())
             cache.addElement(i.next());
             // The event fires after the copy loop ends; copying into a new Vector decouples the
             // table from later structural changes to the passed-in Vector.
             fireTableChanged(null);
    }

}
