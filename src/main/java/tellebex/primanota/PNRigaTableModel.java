/*
 * Swing table model over a Vector of PNRiga rows where every column except the account description
 * can be edited in any row. Cell reads go to PNRiga.getColValue, whose column order matches the
 * headers here. Edits turn the entered text into ids, sign, amount or stored dates on the same
 * PNRiga objects. Exceptions raised during an edit are logged and reported instead of reaching the
 * table.
 */
package tellebex.primanota;

import java.util.Date;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.table.AbstractTableModel;

import utils.Funzioni;
import utils.FunzioniDate;
import utils.Money;
import utils.MyTrace;

public class PNRigaTableModel extends AbstractTableModel {

    /**
     * Holds the caller's PNRiga objects themselves, so grid edits change them directly.
     */
    Vector cache;
    int colCount;
    String[] headers;
    
    Funzioni f = new Funzioni();
    FunzioniDate fda= new FunzioniDate();     
    
    public PNRigaTableModel() {
        cache = new Vector();
    }
    @Override
    public String getColumnName(int i) {

        String retVal = "";

       switch (i) {
           case 0: retVal = "Conto";break;
           case 1: retVal = "Descrizione Conto";break;
           case 2: retVal = "Segno";break;
           case 3: retVal = "Importo";break;
           case 4: retVal = "Note";break;
           case 5: retVal = "Voce Analisi";break;
           case 6: retVal = "Regola";break;
           case 7: retVal = "Inizio Competenza";break;
           case 8: retVal = "Fine Competenza";break;
           
           default: retVal = headers[i];break;
       }
      

       return retVal;
   }

    public int getRowCount() {
        return cache.size();
    }
    
    public int getColumnCount() {
        return 9;
    }
    
    /**
     * An empty cache gives "" for any row and column.
     */
    public Object getValueAt(int row, int col) {
       
        PNRiga pn_riga = new PNRiga();
        if (! cache.isEmpty()) {
            pn_riga= (PNRiga) cache.elementAt(row);
            
            return pn_riga.getColValue(col);
        }
        else {
            return "";
        }
   }

   @Override
  public void setValueAt(Object value, int row, int col) {
            
      PNRiga pn_r;
      // An Exception from any branch is logged, printed, passed to Funzioni.inviaBugPerEmail and
      // Funzioni.LogStackTrace, and the update event is skipped. An Error is only logged and
      // printed.
      try {
            pn_r = new PNRiga();
            pn_r = (PNRiga) cache.elementAt(row);          

              // Setting the account reloads it, so the description in column 1 changes too.
              if(col==0){pn_r.setId_conto(f.id_conto5( value.toString() ));}
             
            if(col==2){ 
                                  
                  pn_r.setSegno(f.int_segno(value.toString()));                  
              }

            if(col==3){ 
                  pn_r.setImporto(new Money(value.toString()));
            }

                
             if(col==4){ 
                  pn_r.setNote(value.toString());
              }
             // A failed item or rule lookup is caught here and the previous id stays unchanged.
             if(col==5){ 
                 try{                          
                    pn_r.setId_vda(f.id_vda_da_descrizione(""+value.toString()) ); 
                 }
                 catch(Exception e){}
              }
            if(col==6){
                 try{
                    pn_r.setId_regola(f.id_regola_da_nome(""+value.toString())) ;                    
                 }
                catch(Exception e){}                
              }
             // Dates pass through gira_data before storing, the same helper used to display them.
             if (col==7){
                    pn_r.setInizio_competenza(fda.gira_data(value.toString()));                                                                               
              }
              if (col==8){
                    pn_r.setFine_competenza(fda.gira_data(value.toString()));                    
              }              
           // Reached only when no exception occurred, so a failed edit fires no update.
           fireTableRowsUpdated(row, row);
      }
      catch(Exception ex){
             MyTrace.log.severe("ERRORE:  eccezione setValueAt()");           
             ex.printStackTrace();             
             Funzioni.inviaBugPerEmail(ex);
             Funzioni.LogStackTrace(ex);
      }
      catch(Error err){
            MyTrace.log.severe("ERRORE: setValueAt() ");           
            err.printStackTrace();
      }            

  }
   
    /**
     * Column 2 reports JCheckBox and columns 7 and 8 report Date. Other columns print their index
     * and take the class of row 0's value, which is String on an empty cache.
     */
    @Override
    public Class getColumnClass(int c) {
        if (c==2)
            return JCheckBox.class;
        if (c==7 ||c==8) //Se colonna data
            return Date.class;
         else
        System.out.println("colonna"+c);
        return getValueAt(0, c).getClass();
    }

      
    /**
     * Only column 1, the account description, is read-only; it follows from the account chosen in
     * column 0.
     */
    @Override
     public boolean isCellEditable(int row, int col) {                                           
            if (col==0 || col==2 || col==3 || col==4 || col==5 || col==6 || col==7 || col==8){
                return true;
            }
            else{
                return false;
            }
     
     }

    /**
     * Builds a new Vector with the same row objects, then sends a null event so a JTable listener
     * rebuilds its columns and rows.
     */
    public void setDataPNRiga(Vector vettorePNR) {

        cache = new Vector();
        Iterator i= vettorePNR.iterator();
        while(i.hasNext()){

            cache.addElement(i.next() );
        }
        fireTableChanged(null); //Reset
    }    

}
