/*
 * Read-only Swing table model that lists employee records in three columns. Rows live in a Vector
 * cache: setDataDipendenti replaces it with a copy of the given Vector, and addRow puts a record
 * first. Each of these fires a change event so a JTable redraws. Cell values come from each
 * AnagDipendenti record's getColValue for the column index.
 */
package anagrafiche.dipendenti;

import java.util.Iterator;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/************************************************************************
*
*    TABLE MODEL ANAGRAFICA DIPENDENTI
*
************************************************************************
*/

public class AnagDipendentiTableModel extends AbstractTableModel {

  Vector cache;
  int colCount;
  String [] headers;

  boolean modo_ric=false; // se devo andare in copia di ricerca

    public AnagDipendentiTableModel()    {

        cache = new Vector();

    }


    public void setModo_ric(boolean modo_ric)  {
      this.modo_ric=modo_ric;
    }


    public String getColumnName(int colonna)  {
       String retVal = "";
             switch (colonna) {
             case 0:
                retVal = "Cognome e Nome";
                break;
             case 1 :
                retVal = "Codice Fiscale";
                break;
             case 2 :
                retVal = "Telefono";
                break;


             default:
                // Columns past 2 fall back to the headers array, but getColumnCount reports 3, so
                // a JTable asks only for names 0 to 2.
                retVal = headers[colonna];
                break;
             }
             return retVal;
    } // getColumnName


    public int getRowCount() {

        return cache.size() ;

    }

    public int getColumnCount() {


            return 3;

    }


    public Object getValueAt(int row, int col)    {

      // An empty cache or a non-AnagDipendenti element yields an empty string instead of a value.
      if(!cache.isEmpty() && cache.elementAt(row) instanceof AnagDipendenti) {
          AnagDipendenti dipendente = (AnagDipendenti)cache.elementAt(row);

          return dipendente.getColValue(col);

      }
        return "" ;
    }


    public Class getColumnClass(int c) {
              // The column type is taken from row 0. With an empty cache that value is the String
              // "", so every column reports String.class.
              return getValueAt(0, c).getClass();
    }

    public boolean isCellEditable(int row, int col)
    {
      return false;
    }


    public void addRow(AnagDipendenti gruppo) {

       // Inserting at index 0 shows the newest record on the first table row and shifts the others
       // down.
       cache.add(0,gruppo);

       fireTableDataChanged();

    }


    public void setDataDipendenti(Vector vettoreDipendenti)   {


      // A fresh Vector is built, so later changes to the caller's Vector do not reach the table.
      cache = new Vector();

      // copia tutti i dipendenti nella cache
      Iterator iteratore = vettoreDipendenti.iterator();
      while (iteratore.hasNext())   {
            cache.addElement(iteratore.next());
      }

      // The null event is passed as-is to each listener, and JTable treats it as a full refresh.
      fireTableChanged(null);

    } // setDataDipendenti



  } // Class AnagDipendentiTableModel
