/*
 * Read-only Swing table model that shows a list of DDU_pedane records in five columns. setDataDDU
 * copies the given vector into the model's own cache and notifies listeners. getValueAt takes the
 * record at the requested row and asks it for the column's value through getColValue.
 */
package lorbelor.pedane_ddu;

import java.util.Iterator;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class DDU_pedaneTableModel extends AbstractTableModel{
	Vector cache;
	int colCount;
	String[] headers;
        boolean modo_ric=false;

	public DDU_pedaneTableModel () {
		cache = new Vector();
	}
         public void setModo_ric(boolean modo_ric) {
		this.modo_ric = modo_ric;
	}

	public String getColumnName(int i) {

          String retVal="";
          switch (i) {
          case 0:
              retVal="N°DOC/ANNO";
              break;
          case 1:
              retVal="Data DDU";
             break;
          case 2:
              retVal="Codice Cliente";
              break;
          case 3:
              retVal="Ragione Sociale";
              break;
           case 4:
              retVal="Descrizione";
              break;
             default :
                 retVal=headers[i];
                 break;
          }
          return retVal;
    }
        public int getRowCount() { return cache.size(); }
	public int getColumnCount() { return 5;}
        /**
         * When the cache is empty, every cell reads as an empty string, so getColumnClass, which
         * probes row 0, still works when there are no rows.
         */
        public Object getValueAt(int row, int col) {

           DDU_pedane a = new DDU_pedane();
           if(cache.size()!=0){
                a = (DDU_pedane) cache.elementAt(row);
                return a.getColValue(col);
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
    /**
     * A new vector replaces the cache instead of being cleared, so the caller's vector is only
     * read.
     */
    public void setDataDDU(Vector vettoreDDU){
	cache = new Vector();
	Iterator i = vettoreDDU.iterator();
	while(i.hasNext())
             cache.addElement(i.next());
             // This runs once, after the loop, whatever the indentation suggests: the while body
             // is only the addElement line.
             fireTableChanged(null);
    }

}
