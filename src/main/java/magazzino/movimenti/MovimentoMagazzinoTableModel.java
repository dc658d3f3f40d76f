/*
 * Eight-column table model over warehouse movements, with values from
 * MovimentoMagazzino.getColValue. setValueAt sends each quantity to a different field of the
 * movement according to its causale id. The code column also reloads the article and chooses a
 * purchase cost from its price lists. Rows come either straight from a movement list or by
 * flattening the movements of each document row.
 */
package magazzino.movimenti;

import tellebex.documenti.RigaDocumento;

import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.table.AbstractTableModel;

import magazzino.listini.PrezzoListino;

import utils.Funzioni;
import utils.FunzioniDate;
import utils.Money;
import utils.Quantita;

public class MovimentoMagazzinoTableModel extends AbstractTableModel
{
	/**
	 * Rows in display order: table row n reads cache.get(n).
	 */
	ArrayList<MovimentoMagazzino> cache; 
	int colCount; 
	String[] headers;
	boolean modo_ric=false;
	Funzioni f=new Funzioni();
	FunzioniDate fda=new FunzioniDate();
	
  
	
    public MovimentoMagazzinoTableModel() 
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
    			retVal="Quantità";
    			break;
    		}
    		case 5:
    		{
    			retVal="Quantità da Fatturare"; 
    			break;
    		}

    		case 6:
    		{
    			retVal="Quantità in transito";
    			break;
    		}
    		case 7:
    		{
    			retVal="Costo di acquisto"; 
    			break;
    		}
    		default:
    		{
    			// Column indices above 7 read the headers array.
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
		return  8;
	}

	public Object getValueAt(int row, int col) 
	{
		// An empty cache yields an empty string, which gives getColumnClass the String class.
		if (! cache.isEmpty())
		{
			MovimentoMagazzino om=cache.get(row);
			 
		      return om.getColValue(col);
		}
	    return "";
	}
	
	public Class getColumnClass(int c) 
	{
		// The column class comes from row 0, so every row is expected to return the same type
		// there.
		return getValueAt(0, c).getClass();
	}
	
	public void setValueAt(Object value, int row, int col) 
	{
		MovimentoMagazzino om = cache.get(row);

		
		 //COLONNA 0 CODICE ARTICOLO    
	      if(col==0)
	      {
	    	  // The article is reloaded only when the code changes; quotes are doubled so the
	    	  // value stays inside the quoted SQL literal.
	    	  if(!om.getA().getCodice_articolo().equals(value.toString()) ) 
	    	  {
	    		  om.getA().setCodice_articolo(value.toString());
	    		  String w=" WHERE codice_articolo='"+value.toString().replace("'", "''")+"'";
	    		  om.getA().seleziona(w);
	    		  
	    	  }
	    	  om.setId_articolo(om.getA().getId());
	    	  
	    	  	om.getA().seleziona_prezzi(); //recupero prezzi listino dell'articolo
		         if(om.getA().getInsieme_pl()!=null && !om.getA().getInsieme_pl().vettorePL.isEmpty()) 
		         {
		        	
		        	 boolean trovato=false;
		        	 if( om.getId_listino_appoggio()!=0 ) 
		        	 { 
		        		 Iterator i = om.getA().getInsieme_pl().vettorePL.iterator();
		        		 // The search stops at the first price list whose id equals the support
		        		 // list id. Without a match, or with support id 0, the article's getPl()
		        		 // price is used.
		        		 while (i.hasNext() && !trovato) 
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
	    //COLONNA QUANTITA' INSERITA DALL'OPERATORE   
	    if(col==4)
	    {
	  	  // The operator's quantity always goes to q_magazzino. For causale 14 or 15 it is also
	  	  // copied to q_da_fatturare, so entering 5 sets both to 5.
	  	  om.setQ_magazzino(new Quantita(value.toString()));
	  	  //imposto le quantità automaticamente in fase di inserimento
	  	  if(om.getId_causale_movimento()==14 || om.getId_causale_movimento()==15 ) 
	  	  {
	  		om.setQ_da_fatturare(new Quantita(value.toString()));  
	  	  }
	    }
	    if(col==5)
        {
      	  // Causale 8, 12, 13, 14 or 15 writes the inbound quantity to invoice; any other causale
      	  // writes the outbound one.
      	  if(om.getId_causale_movimento()==13 || om.getId_causale_movimento()==12 || om.getId_causale_movimento()==8 || om.getId_causale_movimento()==14 || om.getId_causale_movimento()==15)
      		om.setQ_da_fatturare(new Quantita(value.toString()));
      	  else
      		om.setQ_da_fatturare_out(new Quantita(value.toString()));
      	 
        }  
	     //IN TRANSITO    
	    if(col==6)
        {
      	  // Causale 11, 13, 14 or 15 sets the arriving quantity; any other causale sets the
      	  // leaving quantity.
      	  if(  om.getId_causale_movimento()==11 || om.getId_causale_movimento()==13 || om.getId_causale_movimento()==14 || om.getId_causale_movimento()==15  )
      		om.setQ_arrivo(new Quantita(value.toString()));
      	  else
      		om.setQ_uscita(new Quantita(value.toString()));
        }
	    if(col==7)
        {
      	  // The cost is parsed from the cell's text by Money.
      	  om.setCosto_di_acquisto(new Money(value.toString()));
      	 
        } 	

	    fireTableRowsUpdated(row, row);
	} 
	
	public boolean isCellEditable(int row, int col) 
	{
	    // Columns 5 and 6 have branches in setValueAt but are not editable from the table.
	    if(col==0 || col==4 || col==7) 
	    {
	      return true;
	    }
	    return false;
	}
	
	
	
	
	public void setDataMagazzino(ArrayList<MovimentoMagazzino> vettoreOM)
	{
		cache = new ArrayList<MovimentoMagazzino>(); 
		
		Iterator i =vettoreOM.iterator();

		while(i.hasNext()) 
		{
			MovimentoMagazzino om=(MovimentoMagazzino)i.next(); 
			cache.add(om);
		}		
		fireTableChanged(null);
	}
	
	
	/**
	 * Flattens the movements of every document row, in row order, into one list. Example: two rows
	 * with 2 and 3 movements give 5 table rows. Each RigaDocumento must have a non-null
	 * getInsieme_om().
	 */
	public void setDataMagazzinoRDoc(ArrayList<RigaDocumento> vettoreR)
	{
		cache = new ArrayList<MovimentoMagazzino>(); 
		
		Iterator i =vettoreR.iterator();

		while(i.hasNext()) 
		{
			RigaDocumento r=(RigaDocumento)i.next(); 
			
			Iterator k=r.getInsieme_om().vettoreOM.iterator();
			while(k.hasNext()) 
			{
		   	MovimentoMagazzino om=(MovimentoMagazzino)k.next(); 
		    cache.add(om);
			}
		}		
		fireTableChanged(null);
	}
	
}
