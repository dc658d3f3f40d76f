/*
 * Swing table model for choosing documents: it shows a list of DA_CANCELLARE_DDU objects as five
 * columns, with a checkbox column followed by number, date, customer and description. setDataDDU
 * loads the list, getValueAt reads each cell from the document's getColValueScelta, and ticking
 * column 0 writes sel straight into that same document object, so the caller can read the choice
 * from the list it passed in.
 */
package magazzino.DA_CANCELLARE_ddu;

import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.table.AbstractTableModel;

public class DA_CANCELLARE_DDUSceltaTableModel extends AbstractTableModel{

    ArrayList<DA_CANCELLARE_DDU> cache;
    int colCount;

    String [] headers;

    boolean modo_ric = false;

    public DA_CANCELLARE_DDUSceltaTableModel() {
        this.cache = new ArrayList<DA_CANCELLARE_DDU>();
    }


    public void setModo_ric(boolean modo_ric) {
        this.modo_ric = modo_ric;
    }


    public String getColumnName(int i){

        String retVal="";

        switch (i){
            case 0: retVal=""; break;
            case 1: retVal="N°DDT/ANNO"; break;
            case 2: retVal="Data DDT"; break;
            case 3: retVal="Cliente"; break;
            case 4: retVal="Descrizione";break;
            default : retVal= this.headers[i];
        }

        return retVal;

    }

    public int getRowCount() {
        return this.cache.size();
    }

    @Override
    public int getColumnCount() {
        return 5;
    }

    /**
     * With an empty cache every cell reads as an empty string, so getColumnClass then reports
     * String even for column 0.
     */
    public Object getValueAt(int row, int col) {

        DA_CANCELLARE_DDU a = new DA_CANCELLARE_DDU();
        if(!cache.isEmpty()){
            a=cache.get(row);
            return a.getColValueScelta(col);
        }else
            return "";
    }

      /**
       * The class comes from row 0, so column 0 is rendered as a checkbox only when at least one
       * document is loaded.
       */
      public Class getColumnClass(int c) {
             return getValueAt(0, c).getClass();
       }

       public boolean isCellEditable(int row, int col){

           if(col==0)
           return true;


        return false;

         }

         /**
          * Only column 0 is handled; the value must be a Boolean, and it is compared by identity
          * with Boolean.TRUE.
          */
         public void setValueAt(Object  value, int row, int col) {

                  DA_CANCELLARE_DDU p = new DA_CANCELLARE_DDU();


                  p=cache.get(row);

                if(col==0){
                    //checkbox selezionata
                    if((Boolean)value==Boolean.TRUE){
                        p.setSel(true);
                    }else{
                        p.setSel(false);
                    }
                }


                fireTableRowsUpdated(row,row);

              }



             /**
              * Builds a new list holding the same document references, so later setSel calls
              * change the objects the caller passed in.
              */
             public void setDataDDU(ArrayList<DA_CANCELLARE_DDU> vettoreDDU){
        //resetto
        this.cache=new ArrayList<DA_CANCELLARE_DDU>();

        Iterator i=vettoreDDU.iterator();

        while(i.hasNext()){
           DA_CANCELLARE_DDU ddu=(DA_CANCELLARE_DDU)i.next();
           this.cache.add(ddu);
            }

        fireTableChanged(null);

    }

}
