/*
 * Read-only Swing table model listing tender-to-job links, one EdilCommesseGareRif per row. Rows
 * are held in cache and each cell is obtained from that row's getColValue, so the column order
 * there must match the eight header names fixed in getColumnName.
 */
package dalrovia.gare;

import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.table.AbstractTableModel;

public class EdilCommesseRifTableModel extends AbstractTableModel
{
   ArrayList<EdilCommesseGareRif> cache;
   int colCount;
   String[] headers;
   boolean modo_ric = false;
     
   public EdilCommesseRifTableModel() 
   {       
       cache = new ArrayList();
   }
   
   public void setModo_ric(boolean modo_ric)
   {
       this.modo_ric = modo_ric;
   }
   
   @Override
   public String getColumnName(int i) 
   {
        String retVal = "";
        switch (i) 
        {
            case 0:
               retVal = "Num. Prot./Anno";
               break;
            case 1:
               retVal = "Data Prot";
               break;
            case 2:
               retVal = "Categoria";
               break;
            case 3:
               retVal = "Affidata";
               break;
            case 4:
               retVal = "Data Affidamento";
               break;
            case 5:
               retVal = "Committente";
               break;
            case 6:
               retVal = "Oggetto";
               break;
            case 7:
               retVal = "Esito Reg.";   
               break;   
            default:
                retVal = headers[i];
                break;
        }
        return retVal;
    }
   
   @Override
   public int getRowCount() 
   {
       return cache.size();
   }

   @Override
   public int getColumnCount() {
       return 8;
   }

   @Override
   public Object getValueAt(int row, int col) 
   {
      // An empty cache answers every cell with an empty string, which also lets getColumnClass ask
      // for row 0 before any data is loaded.
      if (!cache.isEmpty()) 
      {
         EdilCommesseGareRif c = cache.get(row);
         return c.getColValue(col);
      } 
      else 
         return "";       
   }      

   @Override
   public Class getColumnClass(int c) 
   {
       // The class is taken from row 0's value, or from the empty-string fallback when there are
       // no rows, so with the strings getColValue builds each column is treated as text.
       return getValueAt(0, c).getClass();
   }

   @Override
   public boolean isCellEditable(int row, int col) 
   {
       return false;
   }
   
   public void addRow(EdilCommesseGareRif g) 
   {
        // New rows are inserted at index 0, so the most recently added link is shown first.
        cache.add(0, g);
        fireTableDataChanged();
    }
   
   public void setDataCommesse(ArrayList<EdilCommesseGareRif> vettoreCommesse) 
   {
      // The rows are copied into a fresh list, so later changes to the caller's list do not reach
      // the table; JTable treats the null event as a full table change, columns included.
      cache = new ArrayList();
      Iterator i = vettoreCommesse.iterator();
      while (i.hasNext()) 
         cache.add(((EdilCommesseGareRif) i.next()));
      fireTableChanged(null);
   }   
}
