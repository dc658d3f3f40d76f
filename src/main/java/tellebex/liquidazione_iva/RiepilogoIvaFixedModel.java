package tellebex.liquidazione_iva;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * Editable single-row model with four columns; visible rows follow FIXED_NUM, capped by the data held.
 */
public class RiepilogoIvaFixedModel extends AbstractTableModel {

	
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
       	
	     // The newest array goes to index 0 and becomes the only visible row.
	     data.add(0, a);
	   FIXED_NUM=1;
  	   this.fireTableDataChanged();
       
       }
     
     public void azzeraRow()
     //metodo per azzerare il valore di una riga alla volta
       {
       	// This array is never used; only cell (0,0) becomes blank.
       	String a_ric[]={"","","","","",""};
       	
       	this.setValueAt("",0,0);
       	
       	FIXED_NUM=1;
    	   this.fireTableDataChanged();
       	
       }
    
     public void deleteRow()
   //metodo per eliminare una riga alla volta
       {
   	    // Fails on an empty data vector; on success the table shows no rows.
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
    	             case 1: retVal="Imponibile"; 
    	     	               
    	             	    break;
    	             case 2: retVal="Imposta"; 
 	         	               
 	         	             	    break;
    	             case 3: retVal="Imposta Indetraibile"; 
   	        	               
   	        	                break;
    	           
    	             // Falls back to headers, which is never set in this class, for indices past
    	             // 3.
    	             default: retVal=headers[i];
		          
    	          }
    	         
return retVal;    
    	 
     }

      
    public Class getColumnClass(int c)
     //tabella con celle con colonne di diverso tipo
     {
         
         
         // Reads row 0 whatever the row count, so at least one array must be present.
         return getValueAt(0, c).getClass();
     }

  
     
     public void setValueAt(Object value, int row, int col)
     //consente di modificare le celle all'interno della tabella
      {
    	 
          ((String[])data.elementAt(row))[col] = value.toString();
         fireTableCellUpdated(row, col); 
        
        }
     
     
     
     
     public int getRowCount() {
         return Math.min(FIXED_NUM, data.size());
       }

      public int getColumnCount() {
         // Arrays passed to addRow need at least four elements for every column to be read.
         return 4;
     }

      public Object getValueAt( int row, int col ) {

      	String[] temp = (String[]) data.elementAt(row);
         return temp[col];
     }
}
