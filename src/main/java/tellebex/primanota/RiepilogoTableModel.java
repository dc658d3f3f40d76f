/*
 * Backs a read-only seven-column summary table whose rows are Riepilogo objects. setDataRiepilogo
 * replaces the row cache and notifies the table, and getValueAt passes each cell request to the
 * row's getColValue. The column types are inferred from row 0, with a fallback for null values and
 * for an empty table.
 */
package tellebex.primanota;

import java.util.Iterator;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import utils.Funzioni;
import utils.MyTrace;

public class RiepilogoTableModel  extends AbstractTableModel
{
  /**
   * Must hold only Riepilogo objects, because getValueAt casts each element without checking its
   * type.
   */
  Vector cache=new Vector();

  int colCount;

  String[] headers;


  public RiepilogoTableModel()
  {
      super();

  }



 @Override
  public String getColumnName(int i) {
     String retVal="";
      switch (i) {
              
              case 0: {
                  retVal="Conto";
                  break;
               }  
               case 1: {
                  retVal="Cli/For";
                  break;
               } 
                case 2: {
                  retVal="Descrizione Conto";
                  break;
               }
                 case 3: {
                  retVal="IVA";
                  break;
               }  
               case 4: {
                  retVal="Dare";
                  break;
               } 
               case 5: {
                  retVal="Avere";
                  break;
               }  
               case 6: {
                  retVal="Imponibile";
                  break;
               } 
              
              default:  retVal=headers[i];

         }
         return retVal;
  }


  public int getRowCount()
  {

        return cache.size();
        
  }


  public int getColumnCount() {

      // Seven columns, matching cases 0–6 both here and in Riepilogo.getColValue.
      return 7;

  }


  public Object getValueAt(int row, int col) {
      
     Riepilogo r=new Riepilogo();
      
      // An empty cache gives "" for every cell, so getColumnClass can probe row 0 before data is
      // loaded.
      if(cache.size()!=0){
        r=(Riepilogo)cache.elementAt(row);
        return r.getColValue(col);
      }
    return "";
  }


  @Override
  public Class getColumnClass(int c) {
      Class ret=null;

      try {

        // Row 0 can return null for a text field, for example a Riepilogo with no codice_cf. Null
        // falls back to String.class instead of calling getClass on it.
        if(getValueAt(0, c)!= null){
            ret=getValueAt(0, c).getClass();
        } else ret=String.class;

      }
     //GESTIONE ECCEZIONI
      catch (Exception ex) {
            MyTrace.log.severe("ERRORE:  eccezione getColumnClass() ATTENZIONE questo non si deve verificare poichè da instabilità");
            ex.printStackTrace();
            Funzioni.inviaBugPerEmail(ex);
            Funzioni.LogStackTrace(ex);
      }
      catch (Error err) {
            MyTrace.log.severe("ERRORE: getColumnClass() errore di avvio o di linkaggio");
            err.printStackTrace();
      }
      // Null only when an exception or error was caught above.
      return ret;
  }

  @Override
   public boolean isCellEditable(int row, int col)
  {
      return false;
  }
  
   
  public void setDataRiepilogo(Vector vettoreRiepilogo)
  {
          // Copies the caller's elements into a new Vector, so later changes to that vector do not
          // alter the table.
          cache=new Vector();
          Iterator i=vettoreRiepilogo.iterator();
          while(i.hasNext())
          {
              cache.addElement(i.next());
          }

          fireTableChanged(null);

  }
  
 
}
