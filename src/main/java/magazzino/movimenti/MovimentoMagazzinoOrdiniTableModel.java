/*
 * Table model for the order view of warehouse movements, with six columns whose values come from
 * MovimentoMagazzino.getColValueOrdini. The article code, in-transit quantity and purchase cost
 * columns can be edited through setValueAt. Editing the code reloads the article and its price
 * lists and picks a purchase cost. Each edit then fires a row update so views repaint.
 * setDataMagazzino replaces all rows at once.
 */
package magazzino.movimenti;

import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.table.AbstractTableModel;

import magazzino.listini.PrezzoListino;

import utils.Funzioni;
import utils.FunzioniDate;
import utils.Money;
import utils.Quantita;

public class MovimentoMagazzinoOrdiniTableModel extends AbstractTableModel
{
	/**
	 * Rows in display order: table row n reads cache.get(n), so the list must not be reordered
	 * behind the model without firing an event.
	 */
	ArrayList<MovimentoMagazzino> cache; 
	int colCount; 
	String[] headers;
	boolean modo_ric=false;
	Funzioni f=new Funzioni();
	FunzioniDate fda=new FunzioniDate();
	
  
	
    public MovimentoMagazzinoOrdiniTableModel() 
    {
    	cache = new ArrayList<MovimentoMagazzino>();      
    }
    
    public void setModo_ric(boolean modo_ric) {
    	this.modo_ric = modo_ric;
    }

    @Override
	public String getColumnName(int i)
	{ 
    	String retVal="";
    	switch(i)
    	{
    		case 0:
    		{
    			retVal="Codice Articolo";
    			break;
    		}
    		case 1:
    		{
    			retVal="Descrizione";
    			break;
    		}
    		case 2:
    		{
    			retVal="Causale";
    			break;
    		}
    		case 3:
    		{
    			retVal="Unità di misura";
    			break;
    		}
    		case 4:
    		{
    			retVal="Quantità in transito";
    			break;
    		}
    		case 5:
    		{
    			retVal="Costo di acquisto"; 
    			break;
    		}
    		default:
    		{
    			// Only indices past 5 reach this branch, and they read the headers array.
    			retVal=headers[i];
    			break;
    		}
    	}
		return retVal;
	}
  
  
	public int getRowCount() 
	{
		return cache.size();
	}

	public int getColumnCount() 
	{
		return 6;
	}

	public Object getValueAt(int row, int col) 
	{
		// With an empty cache every cell reads as an empty string, which getColumnClass relies on
		// when it asks for row 0.
		if (! cache.isEmpty())
		{
			MovimentoMagazzino om=cache.get(row);
			 
		      return om.getColValueOrdini(col);
		}
	    return "";
	}
	
	public Class getColumnClass(int c) 
	{
		// The column type is taken from row 0, so all rows are expected to return the same class
		// there; with no rows it is String.
		return getValueAt(0, c).getClass();
	}
	
	public void setValueAt(Object value, int row, int col) 
	{
		MovimentoMagazzino om = cache.get(row);

		
		 //COLONNA 0 CODICE ARTICOLO    
	      if(col==0)
	      {
	    	  // The article is reloaded only when the typed code differs. Single quotes are
	    	  // doubled so the code stays one SQL string literal, e.g. O'X becomes 'O''X'.
	    	  if(!om.getA().getCodice_articolo().equals(value.toString()) ) 
	    	  {
	    		  om.getA().setCodice_articolo(value.toString());
	    		  String w=" WHERE codice_articolo='"+value.toString().replace("'", "''")+"'";
	    		  om.getA().seleziona(w);
	    		  
	    	  }
	    	  // Links the movement to the article id after any reload, and also when the code was
	    	  // unchanged.
	    	  om.setId_articolo(om.getA().getId());
	    	  
	    	  	om.getA().seleziona_prezzi(); //recupero prezzi listino dell'articolo
		         // Cost choice: with a non-zero support list id, each price list whose id matches
		         // sets the cost, so the last match wins. With no match, or a support id of 0, the
		         // article's getPl() price is used. Example: support id 3 with lists 1 and 3 takes
		         // list 3's price.
		         if(om.getA().getInsieme_pl()!=null && !om.getA().getInsieme_pl().vettorePL.isEmpty()) 
		         {
		        	
		        	 boolean trovato=false;
		        	 if( om.getId_listino_appoggio()!=0 ) 
		        	 { 
		        		 Iterator i = om.getA().getInsieme_pl().vettorePL.iterator();
		        		 while (i.hasNext()) 
		        		 {
		        			 PrezzoListino pl = (PrezzoListino) i.next();
		        			 if( pl.getId_listino()==om.getId_listino_appoggio() ) 
		        			 {
		        				 trovato=true;
		        				 
		        				 
		     			    	om.setCosto_di_acquisto(  pl.getPrezzo_listino()  );
		        				 
		        			 }
		        		 }
		        	 }
		        		 
		        	 if(!trovato)
		        	   om.setCosto_di_acquisto(  om.getA().getPl().getPrezzo_listino()  );
		         }
	      } 
         if(col==4)
         {
        	    // Quantities and costs are built from the cell's text by Quantita and Money.
        	    om.setQ_arrivo(new Quantita(value.toString()));
         }
	    if(col==5)
        {
      	  om.setCosto_di_acquisto(new Money(value.toString()));
      	 
        } 	

	    // Views are notified of the row after every call, even when the column matched no branch.
	    fireTableRowsUpdated(row, row);
	} 
	
	public boolean isCellEditable(int row, int col) 
	{
	    // Only the code (0), in-transit quantity (4) and cost (5) take edits, the same columns
	    // setValueAt handles.
	    if(col==0 || col==4 || col==5) 
	    {
	      return true;
	    }
	    return false;
	}
	
	
	
	
	public void setDataMagazzino(ArrayList<MovimentoMagazzino> vettoreOM)
	{
		// Copies the given list into a fresh one, so adding or removing items in vettoreOM later
		// does not change the rows; the movement objects themselves are shared.
		cache = new ArrayList<MovimentoMagazzino>(); 
		
		Iterator i =vettoreOM.iterator();

		while(i.hasNext()) 
		{
			MovimentoMagazzino om=(MovimentoMagazzino)i.next(); 
			cache.add(om);
		}		
		// JTable treats a null event like a header-row change: it rebuilds the columns and
		// repaints every row.
		fireTableChanged(null);
	}
 
}
