/*
 * Read-only Swing table model that lists MmagOrdine objects, one per row, in seven columns. Each
 * cell comes from the order's getColValue. setDataOrdini replaces the whole list and tells
 * listeners the table changed.
 */
package magazzino.ordini_for;

import java.util.Iterator;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class MmagOrdiniTableModel extends AbstractTableModel
{
   Vector cache;
    int colCount;
    String headers[];
    boolean modo_ric=false;

  public   MmagOrdiniTableModel()

    {
    cache = new Vector();

    }
     public void setModo_ric(boolean modo_ric)
     {
         this.modo_ric=modo_ric;
     }

          

        public String getColumnName(int i)
   {

       String retVal="";

       switch(i)
    {
  case 0:
            retVal= "Num. Prot./Anno";
        break;
  case 1:
            retVal= "Data Prot";
        break;
  case 2:
            retVal= "Richiesta Offerta";
        break;
        case 3:
            retVal= "Fornitore";
        break;

        case 4:
            retVal= "Commessa";
        break;
        case 5:
            retVal= "Data Prevista Consegna";
        break;
        case 6:
            retVal= "Data Consegna Reale";
        break;
          default:
              retVal=headers[i];
        break;

    }
       return retVal;
    }


        /**
         * Rows are exactly the orders last passed to setDataOrdini.
         */
        public int getRowCount()
    {

           return cache.size();

    }
        public int getColumnCount()
    {
        return 7;
    }


        /**
         * An empty cache yields an empty string for any cell, which also makes getColumnClass
         * report String before data is loaded.
         */
        public Object getValueAt(int row,int col)
    {
         MmagOrdine a= new MmagOrdine();
        

     if(!cache.isEmpty())
         {

             a=(MmagOrdine)cache.elementAt(row);

                return a.getColValue(col);

         }
     return "";
    }

   public Class getColumnClass(int c)
   {

       return getValueAt(0, c).getClass();

   }



public boolean isCellEditable(int row,int col)
{
    return false; //nothing is editable
}

    /**
     * Metodo usato per aggiornare la tabella quando ci sono dei cambiamenti
     * @param vettoreOrdini
     */
    public void setDataOrdini(Vector vettoreOrdini)
   {
   // Elements are copied into a fresh Vector, so later changes to the caller's vector do not alter
   // the rows shown until the next call.
   cache = new Vector();

   Iterator i = vettoreOrdini.iterator();
   while(i.hasNext())

   cache.addElement(i.next());

   fireTableChanged(null);
   }






}
