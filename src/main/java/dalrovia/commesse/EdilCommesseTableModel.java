/*
 * Read-only table model that shows a list of EdilCommessa objects as five columns and passes each
 * cell request to EdilCommessa.getColValue. setDataCommesse replaces the whole list and addRow
 * grows it at the front. Each is followed by a change notification to the table.
 */
package dalrovia.commesse;

import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.table.AbstractTableModel;

/**
 * Classe che modella i dati delle commesse edili da visualizzare su una JTable
 *
 *
 */
public class EdilCommesseTableModel extends AbstractTableModel {

    ArrayList<EdilCommessa> cache;
    int colCount;
    String headers[];
    boolean modo_ric=false;
    

    public EdilCommesseTableModel() {
       
        cache = new ArrayList();


    }
    
     public void setModo_ric(boolean modo_ric) {
        this.modo_ric = modo_ric;
    }


    public String getColumnName(int i) {
        String retVal="";
        switch(i){
        
        case 0:
             retVal="Numero/Anno";
         break;
          case 1:
             retVal="Data Apertura";
         break;
          case 2:
             retVal="Committente";
             break;
          case 3:
             retVal="Descrizione Breve";
             break;
            case 4:
                retVal="Codice CIG";
                break;
                 
              default:
                  retVal=headers[i];
        }
        return retVal;
       
    }
    

    public int getRowCount() {
        return cache.size();
    }

    public int getColumnCount() {
      
        return 5;
    }

    public Object getValueAt(int row, int col) {
   
        // An empty cache returns an empty string for any cell. This also lets getColumnClass work
        // with no rows: it reads row 0 and gets String.
        if (!cache.isEmpty()) {
            EdilCommessa commessa = cache.get(row);
             return commessa.getColValue(col);
        } else {
            return "";
        }

    }

    public Class getColumnClass(int c) {
        
       
            return getValueAt(0, c).getClass();
           

    }
    
     public boolean isCellEditable(int row, int col) {
         
        return false;

    }
     
      public void addRow(EdilCommessa commessa) {
        
       // New rows go to index 0, so the most recently added job is shown first.
       cache.add(0, commessa);
       fireTableDataChanged();
        
    }



    /**
     * Inserisce tutti i dati nella cache per N righe, basati sulla lista di
     * EdilCommessa
     */
    public void setDataCommesse(ArrayList<EdilCommessa> vettoreCommesse) {
        // A fresh list is filled with the caller's objects. Later adds or removals in the caller's
        // list do not change the table, but the objects themselves are shared.
        cache = new ArrayList();
        for (Iterator i2 = vettoreCommesse.iterator(); i2.hasNext();)
        {//while
           
            EdilCommessa down=(EdilCommessa)i2.next();
            cache.add(down);

       
      }//fine while

        // Lets the table know it needs to get the data fresh from us
        fireTableChanged(null);
    }

}
