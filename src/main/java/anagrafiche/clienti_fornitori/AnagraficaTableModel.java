/*
 * Read-only Swing table model that shows a cached list of Anagrafica records in five fixed
 * columns. setDataAnagrafica copies the caller's list into the cache and notifies listeners.
 * getRowCount and getValueAt then read from that cache, and each cell's value comes from the
 * record itself through getColValue.
 */
package anagrafiche.clienti_fornitori;

import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.table.AbstractTableModel;

/************************************************************************
*
*    TABLE MODEL ANAGRAFICA
*
************************************************************************
*/

public class AnagraficaTableModel extends AbstractTableModel {

  /**
   * Rows in display order. The list is replaced on every load, never cleared, so the caller's list
   * object is never held directly.
   */
  ArrayList<Anagrafica> cache ;
  int colCount;
  String [] headers;

  boolean modo_ric=false; // se devo andare in copia di ricerca

    public AnagraficaTableModel()    {

        cache = new ArrayList<>();

    }


    public void setModo_ric(boolean modo_ric)  {
      this.modo_ric=modo_ric;
    }


    public String getColumnName(int colonna)  {
       String retVal = "";
             switch (colonna) {
             case 0:
                retVal = "Codice";
                break;
             case 1 :
                retVal = "Ragione Sociale";
                break;
             case 2 :
                retVal = "Partita IVA";
                break;
             case 3 :
                retVal = "Località";
                break;
             case 4 :
                retVal = "Provincia";
                break;
             default:
                retVal = headers[colonna];
                break;
             }
             return retVal;
    } // getColumnName


    public int getRowCount() {

        return cache.size() ;

    }

    public int getColumnCount() {


            return 5;

    }


    public Object getValueAt(int row, int col)    {

      // With an empty cache every cell reads as an empty string, so getColumnClass still gets a
      // value for row 0 before any data is loaded.
      if(!cache.isEmpty()) {
          Anagrafica anagrafica = cache.get(row);

          return anagrafica.getColValue(col);

      }

        return "" ;
    }


    public Class getColumnClass(int c) {
              // The column type is taken from the row 0 value: whatever getColValue returns there,
              // or String while the cache is empty.
              return getValueAt(0, c).getClass();
    }

    public boolean isCellEditable(int row, int col)
    {
      return false; // la rendo sempre non editabile
    }



    public void setDataAnagrafica(ArrayList<Anagrafica> vettoreAnagrafica)   {


      // Because this is a fresh list, later adds or removes on the argument list do not reach the
      // table. The Anagrafica objects themselves are shared, not copied.
      cache = new ArrayList<>();

      // copia tutte le anagrafiche nella cache
      Iterator iteratore = vettoreAnagrafica.iterator();
      while (iteratore.hasNext())   {
            cache.add((Anagrafica) iteratore.next());
      }

      // Listeners are notified only after the swap, so the view re-reads the new row count and
      // values.
      fireTableChanged(null);

    } // setDataAnagrafica



  } // Class AnagraficaTableModel
