package tellebex.liquidazione_iva;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * Single-row editable model; the row count is FIXED_NUM, not the size of data, so the two must be
 * kept in step by the callers.
 */
public class LiquidazioneIvaFixedModel extends AbstractTableModel {

	
      private int FIXED_NUM = 0;  //per aggiunta o eliminazione di righe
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
       	
         // New rows go in at index 0, so row 0 is always the most recently added array.
         data.add(0, a);
       // The count is forced back to one, so only the newest row is ever visible even when data
       // holds more.
       FIXED_NUM=1;
  	   this.fireTableDataChanged();
       
       }
     
     public void azzeraRow()
     //metodo per azzerare il valore di una riga alla volta
       {
       	String a_ric[]={"",""};
       	
       	// Only cell (0,0) is blanked; a_ric is built but never written into the row.
       	this.setValueAt("",0,0);
       	
       	FIXED_NUM=1;
    	   this.fireTableDataChanged();
       	
       }
    
     public void deleteRow()
   //metodo per eliminare una riga alla volta
       {
   	    // Removes the newest row and hides the table by setting the count to zero; with data empty
   	    // this call throws.
   	    data.remove(0);
         FIXED_NUM=0;
   	    this.fireTableDataChanged();
       
       }
     public  String getColumnName(int i)
     {
    	 		
    	 		String retVal="";
    	         switch (i)
    	          {
    	             case 0: retVal="Mese"; 
    	               	   
    	             	    break;
    	             case 1: retVal="IVA In Carico"; 
    	     	               
    	     	             	    break;
    	             case 2: retVal="IVA In Carico Trimestrale"; 
 	         	               
 	         	             	    break;
    	             
    	             	             
    	             default: retVal="";
		          
    	          }
    	         
return retVal;    
    	 
     }

      
    public Class getColumnClass(int c)
     //tabella con celle con colonne di diverso tipo
     {
         
         
         // The column class is read from row 0, so data must hold at least one row before the
         // table asks for it.
         return getValueAt(0, c).getClass();
     }

  
     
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
         return 3;
     }

      public Object getValueAt( int row, int col ) {

      	String[] temp = (String[]) data.elementAt(row);
         return temp[col];
     }
}
