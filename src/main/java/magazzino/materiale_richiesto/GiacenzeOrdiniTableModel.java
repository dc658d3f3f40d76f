/*
 * Shows a list of MaterialeRichiesto as a read-only four-column table. setDataGiacenza copies the
 * given elements into a fresh cache and signals a full change. Each cell is then read from
 * getColValueGiacenza with the column index. Both getValueAt and getColumnClass return "" and
 * String when the cache is empty, so the table can still be built.
 */
package magazzino.materiale_richiesto;

import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.table.AbstractTableModel;

public class GiacenzeOrdiniTableModel extends AbstractTableModel {
	ArrayList<MaterialeRichiesto> cache;
	int colCount;
	String[] headers;
 boolean modo_ric=false;


 /*
  * MODO_RIC NON NECESSARIO
  */
 public void setModo_ric(boolean modo_ric) {
	this.modo_ric = modo_ric;
}

public GiacenzeOrdiniTableModel() {
	cache = new ArrayList<MaterialeRichiesto> ();
}

	 public String getColumnName(int i) {
	        String retVal = "";
	        switch (i) {
		         case 0: {
		            retVal = "Codice";
		            break;
		         }
		         case 1:{
		         retVal = "Descrizione";
		         break;
		      }
		         
		          case 2:     {
		            retVal="Gruppo";
		            break;
		         }
		         case 3: {
		            retVal = "Quantità Ordinata";
		            break;
		         }
		         default: {
		        retVal=headers[i];
		         }
	        }
	       return retVal;
	     }
	 
	 
	 
	 public int getRowCount() {
	          // Row count follows the cache, so rows appear only after setDataGiacenza.
	          return cache.size();
	      }

	      public int getColumnCount() {
	          return 4;
	      }

	      public Object getValueAt(int row, int col) {
	         // An empty cache yields "", while a nonempty one still throws for a row past its
	         // size.
	         if (!cache.isEmpty())
	         {  MaterialeRichiesto g=cache.get(row);
	        	 return g.getColValueGiacenza(col);
	         }
	    	    else 
	    	    	return "";
	        }
	      public Class getColumnClass(int c)
			 {return getValueAt(0, c).getClass();}

			 public boolean isCellEditable (final int row, final int col) {
			       return false;
			 }
	      
	 
	 public void setDataGiacenza(ArrayList<MaterialeRichiesto> vettoreGiacenza) {
		 // A new list means later adds or removals on the caller's list don't reach the table, but
		 // the elements themselves are shared.
		 cache = new ArrayList<MaterialeRichiesto> ();
		 Iterator i = vettoreGiacenza.iterator();
		 while(i.hasNext())
		 {
		 cache.add((MaterialeRichiesto)i.next());
		 }
		
		 // JTable treats a null event as a full structure change and rebuilds its columns as well
		 // as its rows.
		 fireTableChanged(null);
	 
			        }
	 
	 
  
	 
	 

}
