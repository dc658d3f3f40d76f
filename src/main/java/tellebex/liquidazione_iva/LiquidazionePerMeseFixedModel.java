/*
 * Swing table model over a Vector of String arrays, holding one editable row of five columns whose
 * visible count follows FIXED_NUM rather than the vector size. addRow inserts at index 0 and shows
 * one row, deleteRow removes index 0 and shows none, and azzeraRow blanks column 0 of row 0. Each
 * of them ends by notifying listeners of a full data change.
 */
package tellebex.liquidazione_iva;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class LiquidazionePerMeseFixedModel extends AbstractTableModel {

	
      /**
       * Starts at 1 while data is empty, so a row must be added before the table first reads
       * values.
       */
      private int FIXED_NUM = 1;  //per aggiunta o eliminazione di righe
	 String[] headers;
     
     Vector data = new Vector();
     
     public void setFIXED_NUM(int FIXED_NUM) {
		this.FIXED_NUM = FIXED_NUM;
	  } 
	 
     
     
    
     public boolean isCellEditable(int row, int col) {
		
		return true;
	 }
	 
     
     public void addRow(String[] a)
       //metodo per aggiungere una riga alla volta
       {
       	
         // Newer arrays go in front: after two calls data holds two arrays, but only the second is
         // shown.
         data.add(0, a);
       FIXED_NUM=1;
  	   this.fireTableDataChanged();
       
       }
     
     public void azzeraRow()
     //metodo per azzerare il valore di una riga alla volta
       {
       	String a_ric[]={"","","","","","",""};
       	
       	// Only the first cell is blanked; the other columns keep their text.
       	this.setValueAt("",0,0);
       	
       	FIXED_NUM=1;
    	   this.fireTableDataChanged();
       	
       }
    
     public void deleteRow()
   //metodo per eliminare una riga alla volta
       {
   	    // Vector.remove(0) throws on an empty vector, and setting FIXED_NUM to 0 hides any older
   	    // arrays still stored.
   	    data.remove(0);
         FIXED_NUM=0;
   	    this.fireTableDataChanged();
       
       }
     public  String getColumnName(int i)
     {
    	 		
    	 		String retVal="";
    	         switch (i)
    	          {
    	             case 0: retVal="Codice Iva"; 
    	               	   
    	             	    break;
    	             case 1: retVal="Imponibile Acquisti"; 
    	     	               
    	     	             	    break;
    	             case 2: retVal="Imposta Acquisti"; 
 	         	               
 	         	             	    break;
    	             case 3: retVal="Imponibile Vendite"; 
   	        	               
   	        	                break;
    	             case 4: retVal="Imposta Vendite"; 
  	        	               
  	        	                break;
    	             default: retVal=headers[i];
		          
    	          }
    	         
return retVal;    
    	 
     }

      
    public Class getColumnClass(int c)
     //tabella con celle con colonne di diverso tipo
     {
         
         
         // The cell type comes from row 0, so it is String for any filled cell.
         return getValueAt(0, c).getClass();
     }

  
     
     /**
      * Writes value.toString() into the stored array itself, so the array given to addRow changes
      * too, and then repaints only that cell.
      */
     public void setValueAt(Object value, int row, int col)
     //consente di modificare le celle all'interno della tabella
      {
    	 
          ((String[])data.elementAt(row))[col] = value.toString();
         fireTableCellUpdated(row, col); 
        
        }
     
     
     
     
     public int getRowCount() {
         return FIXED_NUM;
       }

      public int getColumnCount() {
         return 5;
     }

      public Object getValueAt( int row, int col ) {

      	String[] temp = (String[]) data.elementAt(row);
         return temp[col];
     }
}
