/*
 * Serves a read-only Swing table of TraFatturaAttiva objects held in cache, under seven fixed
 * headers, and takes each cell from the object's getColValue for that column. setDataFA replaces
 * the whole list and notifies the table; modo_ric is only stored here.
 */
package lorbelor.fatturazione;

import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.table.AbstractTableModel;

public class TraFattureAttiveTableModel extends AbstractTableModel{
 ArrayList<TraFatturaAttiva> cache;
 int colCount;
 String[] headers;
 boolean modo_ric=false;//modo di visualizzazione della tabella in modo ric=esiste il where
 public TraFattureAttiveTableModel(){
   cache = new ArrayList<>(); 
   
}

    public void setModo_ric(boolean modo_ric) {
        this.modo_ric = modo_ric;
    }
    
    public String getColumnName(int i){
       
      String retVal = "";
      switch (i) {
        case 0:
          retVal = ("CC");
          break;
        case 1:
          retVal = ("Numero");
          break;
        case 2:
          retVal = ("Anno");
          break;
        case 3:
          retVal = ("Data");
          break;
        case 4:
          retVal = ("Cliente");
          break;
        case 5:
          retVal = ("Descrizione");
          break;
        case 6:
          retVal = ("Totale a pagare");
          break;  
        default:
          retVal = headers[i];
          break;
        }
      return retVal;
    }
    
    public int getRowCount() {return cache.size();}
    public int getColumnCount() {return 7;}
        public Object getValueAt(int row, int col) {
      TraFatturaAttiva f = null;
      // An empty cache yields an empty String, which lets getColumnClass read row 0 before any
      // data is loaded.
      if(!cache.isEmpty()) {
      f = cache.get(row); 
      return   f.getColValue(col);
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

    /**
     * Copies the items into a new list, so later changes to vettoreFA do not reach the table; a
     * null argument throws.
     */
    public void setDataFA(ArrayList<TraFatturaAttiva> vettoreFA) {
      this.cache= new ArrayList<>();
      Iterator i= vettoreFA.iterator();
      while(i.hasNext()) {
          this.cache.add((TraFatturaAttiva) i.next());
      }
      // Sends a null event, which JTable handles as a full change: it rebuilds its columns and
      // repaints every row.
      this.fireTableChanged(null); 
    }

}
