/*
 * Read-only Swing table model that shows RigaReport rows in six columns. setDataReport replaces
 * the row cache and notifies listeners, and getValueAt delegates each cell to
 * RigaReport.getColValue.
 */
package lorbelor.report_fatturato;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class ReportFatturatoTableModel  extends AbstractTableModel {
    
    Vector cache= new Vector();
    int colCount;
    String[] headers;
   
    @Override
    public String getColumnName(int column) {
      String retVal="";
      switch(column){
          case 0:
              retVal="Data";
              break;    
          case 1:
              retVal="N° Viaggio";
              break;
          case 2:
              retVal="Autista";
              break;
          case 3:
              retVal="Tratta";
              break;    
          case 4:
              retVal="N° Ordine";
              break;
          case 5:
              retVal="Importo";
              break;
          default:
              retVal=headers[column];
              break;
      }
      return retVal;
    }
  
      public int getRowCount(){
	return cache.size();
      }	
     
      public int getColumnCount() {
	return 6;
      }	
    
      /**
       * With no rows, any cell reads as an empty string whatever the row index; otherwise the
       * row's own getColValue picks the text for the column.
       */
      public Object getValueAt(int row, int col) {
	RigaReport riga=new RigaReport();
          if (!cache.isEmpty()) {
              riga = (RigaReport) cache.elementAt(row);
              return riga.getColValue(col);
          } else {
              return "";
          }  
      }
      
      /**
       * Row 0 is sampled, and getColValue only returns a String or null (null maps to String.class
       * here), so every column reports String.class.
       */
      public Class getColumnClass(int col) {
          Object value = getValueAt(0,col);
          return value == null ? String.class : value.getClass();
      }
      
      public boolean isCellEditable(int row, int col){
        return false;  
      }
      
       /**
        * Copies the list's references into a fresh Vector, so later changes to the list itself are
        * not seen; an empty list empties the table. fireTableChanged(null) passes listeners a null
        * event instead of a TableModelEvent.
        */
       public void setDataReport(ArrayList<RigaReport> vettoreDDI ) {
        cache = new Vector();
        Iterator iteratore = vettoreDDI.iterator();
        while (iteratore.hasNext()) {
            cache.addElement(iteratore.next());
        }
        fireTableChanged(null);
      }

    
}
