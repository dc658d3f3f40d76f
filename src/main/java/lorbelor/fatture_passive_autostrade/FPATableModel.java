/*
 * Serves a read-only Swing table of FPAutostrade objects, taking each of the six cells from the
 * object's getColValue. setDataFPV replaces the contents with a copy of a given Vector, and addRow
 * puts one new object on top; both notify the table, and modo_ric is only stored.
 */
package lorbelor.fatture_passive_autostrade;

import java.util.Iterator;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class FPATableModel extends AbstractTableModel{
 Vector cache;
 int colCount;
 String[] headers;
 boolean modo_ric=false;//modo di visualizzazione della tabella in modo ric=esiste il where
 public FPATableModel(){
   cache = new Vector(); 
}

    public void setModo_ric(boolean modo_ric) {
        this.modo_ric = modo_ric;
    }
    
    public String getColumnName(int i){
         // Set up the return value for each column.
      String retVal = "";
      switch (i) {
        case 0:
          retVal = ("N°FAT");
          break;
        case 1:
          retVal = ("Anno");
          break;
        case 2:
          retVal = ("Data Fattura");
          break;
        case 3:
          retVal = ("Fornitore");
          break;
        case 4:
          retVal = ("Ragione Sociale");
          break;
        case 5:
          retVal = ("Competenza");
          break;
        
        default:
          retVal = headers[i];
          break;
        }
      return retVal;
    }
    
    public int getRowCount() {return cache.size();}
    public int getColumnCount() {return 6;}
        public Object getValueAt(int row, int col) {
      FPAutostrade fpa = new FPAutostrade();
      // An empty cache gives an empty String, which keeps getColumnClass working before any data
      // arrives.
      if(!cache.isEmpty()) {
      // Elements are cast to FPAutostrade, so the Vector given to setDataFPV must hold only that
      // type, or reading a cell throws ClassCastException.
      fpa = (FPAutostrade) cache.elementAt(row);
          return   fpa.getColValue(col);
      }
      return "";
  }
    
    public Class getColumnClass(int c) {
        return getValueAt(0, c).getClass();
    }

    public boolean isCellEditable(int row, int col)
    { 
      return false; 
    }
    
    public void addRow(FPAutostrade fpa)
    {
     // Index 0 puts the newest invoice on the first row; fireTableDataChanged repaints every row
     // but keeps the columns.
     this.cache.add(0,fpa);
     fireTableDataChanged();
    }

    /**
     * Copies the elements so that later edits to the argument do not alter the table, then sends a
     * null event, which JTable treats as a full change.
     */
    public void setDataFPV(Vector vettoreDDI) {
       this.cache= new Vector();
       Iterator i= vettoreDDI.iterator();
       while(i.hasNext()) {
           this.cache.addElement(i.next());
       }
       this.fireTableChanged(null); 
    }

}
