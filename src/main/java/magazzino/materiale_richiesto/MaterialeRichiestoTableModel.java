/*
 * Shows a Vector of MaterialeRichiesto as a seven-column table. Position, article code, quantity,
 * unit price and total can be edited. Each edit changes the shared object directly and then
 * repaints only that row. Changing the code loads the new article and fills in a default quantity
 * and price. Quantity and price edits recompute the total as price times quantity.
 */
package magazzino.materiale_richiesto;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import magazzino.articoli.Articolo;
import magazzino.listini.PrezzoListino;

import utils.Money;
import utils.Quantita;

public class MaterialeRichiestoTableModel extends AbstractTableModel {
	Vector cache;
	int colCount;
	String[] headers;
 boolean modo_ric=false;


 /*
  * MODO_RIC NON NECESSARIO
  */
 public void setModo_ric(boolean modo_ric) {
	this.modo_ric = modo_ric;
}

public MaterialeRichiestoTableModel() {
	cache = new Vector();
}
 public void setValueAt(Object value, int row, int col) {
	 // The object edited is the same one handed in through setDataMateriale, so the caller's list
	 // sees every change.
	 MaterialeRichiesto om=((MaterialeRichiesto)cache.elementAt(row));
	 
	 if (col==0)
	 {  
		 // Non-integer text makes parseInt throw NumberFormatException.
		 om.setPos(Integer.parseInt(value.toString()));
		 
	 }
	 
	 if (col==1)
	 { 
		 //il codice articolo è cambiato rispetto a quello di prima!!!
		if(!om.getA().getCodice_articolo().equals(value.toString()))
		{
			om.setA(new Articolo());
			om.getA().setCodice_articolo(value.toString());
			// Quotes are doubled to keep the code literal inside SQL, so O'B becomes O''B.
			String w=" WHERE codice_articolo='"+value.toString().replace("'", "''")+"'";
			om.getA().seleziona(w);
			om.setPrezzo_unitario(new Money("0"));
		}	
		om.setId_articolo(om.getA().getId());
		om.getA().seleziona_prezzi();
		if (om.getQuantita().isZero())
		{
			// An empty quantity defaults to 1, so the total below is not zero.
			om.setQuantita(new Quantita(BigDecimal.ONE));
		}
		// A zero price takes the first price-list entry whose listino id equals
		// id_listino_fornitore_temp; for example, entries for listini 3 and 7 with temp id 7 give
		// listino 7's price, and no match falls back to the last purchase cost.
		if(om.getPrezzo_unitario().isZero())
		{
			boolean trovato=false;
			Iterator i=om.getA().getInsieme_pl().vettorePL.iterator();
			
			while(i.hasNext() && !trovato)
			{
				PrezzoListino pl=(PrezzoListino)i.next();
				if(pl.getId_listino()==om.getId_listino_fornitore_temp())
				{
					trovato=true;
					om.setPrezzo_unitario(pl.getPrezzo_listino());
				}
			}
			if(!trovato)
			{
				om.setPrezzo_unitario(om.getA().getUltimo_costo_acquisto());
			}	
			// The total is recomputed only here, so a code edit on a row with a nonzero price
			// leaves its total as it was.
			om.setPrezzo_totale(om.getPrezzo_unitario().multiply(om.getQuantita()));
		}
		 
	 }
	 if (col==4)
	 {   om.setQuantita(new Quantita(value.toString()));
		 // Total is unit price times quantity, for example 2.50 × 4 = 10.00.
		 om.setPrezzo_totale(om.getPrezzo_unitario().multiply(om.getQuantita()));
		
	 }
	 
	 if (col==5)
	 {   om.setPrezzo_unitario(new Money(value.toString()));
		 om.setPrezzo_totale(om.getPrezzo_unitario().multiply(om.getQuantita()));
		
	 }
	 if (col==6)
	 {   om.setPrezzo_totale(new Money(value.toString()));
		 
	 }
	 fireTableRowsUpdated(row, row);
     
 }
	 public String getColumnName(int i) {
	        String retVal = "";
	        switch (i) {
		         case 0: {
		            retVal = "Pos";
		            break;
		         }
		         case 1:{
		         retVal = "Codice Articolo";
		         break;
		      }
		         
		          case 2:     {
		            retVal="Descrizione Articolo";
		            break;
		         }
		         case 3: {
		            retVal = "U.m.";
		            break;
		         }
		         case 4: {
			            retVal = "Quantità";
			            break;
			         }
		         case 5: {
			            retVal = "Prezzo Unitario";
			            break;
			         }
		         case 6: {
			            retVal = "Tot";
			            break;
			         }
		         default: {
		        retVal=headers[i];
		         }
	        }
	       return retVal;
	     }
	 
	 
	 
	 public int getRowCount() {
	          return cache.size();
	      }

	      public int getColumnCount() {
	          return 7;
	      }

	      public Object getValueAt(int row, int col) {
	    	  MaterialeRichiesto mr=new MaterialeRichiesto();
	        	  // An empty cache returns "", which lets getColumnClass below answer String
	        	  // without a row.
	        	  if (!cache.isEmpty())
	        	  {
	        	    mr=((MaterialeRichiesto)cache.elementAt(row));
	      	    return mr.getColValue(col);
	        	  }
	        	  else 
	        	    return "";
	        }
	      public Class getColumnClass(int c)
			 {return getValueAt(0, c).getClass();}

			 public boolean isCellEditable (final int row, final int col) {
				 // Description and unit (2 and 3) come from the article, so they stay read-only.
				 if(col==0 || col==1 || col==4 || col==5 || col==6) 
					 return true;
					 else
			     return false;
			 }
	      
	 
	 public void setDataMateriale(ArrayList<MaterialeRichiesto> vettoreOrdini) {
		 // A fresh Vector holds the same element objects as the given list, not copies.
		 cache = new Vector();
		 
		
		 Iterator i = vettoreOrdini.iterator();
		 while(i.hasNext())
		 {
			
		 MaterialeRichiesto m=(MaterialeRichiesto)i.next();
		 cache.addElement(m);
		 }
		
		 fireTableChanged(null);
	 
	 
	 
	 
			        }
	 
	 
  
	 
	 

}
