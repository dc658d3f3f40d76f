/*
 * Swing table model that shows a list of Scadenza objects in seven fixed columns, asking each
 * object for its cell through getColValueAperte. setDataScadenzaRiga copies the element references
 * of a given vector into cache and fires a full table change. The only editable column is 0, and
 * an edit sets the selection flag on the Scadenza stored in cache, which is the same object the
 * caller's vector holds. tipo_cf and modificabile are only stored and returned by this class.
 */
package tellebex.scadenziario;

import java.math.BigDecimal;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import utils.Funzioni;
import utils.FunzioniDate;
import utils.Money;
import utils.MyTrace;

@SuppressWarnings("serial")
public class ScadenzeAperteTableModel  extends AbstractTableModel 
{
	   Vector cache;  
	   int colCount;
	   String headers[];
	   boolean modificabile;
	   String tipo_cf;    //tipo client/fornitore
	   Money totale=new Money(BigDecimal.ZERO); 
	   Funzioni f=new Funzioni();
	   FunzioniDate fda=new FunzioniDate();
	   public ScadenzeAperteTableModel(String tipo_cf)
	   {
		   cache = new Vector();
		   this.tipo_cf= tipo_cf;
		   this.modificabile=true;
	   }
	   public ScadenzeAperteTableModel() 
	   {
		   cache = new Vector();
		   this.modificabile=true;
	   }
	   
	   public String getTipo_cf() 
	   {
		    return this.tipo_cf;
	   }
	   
	   public void setTipo_cf(String tipo_cf) 
	   {
		    this.tipo_cf=tipo_cf;
	   }
	   public boolean isModificabile() 
	   {
		return modificabile;
	   }
	
	    public void setModificabile(boolean modificabile) 
	    {
		  this.modificabile = modificabile;
	    }

	   public String getColumnName(int i) 
	   { 
	   	String retVal="";
	   	switch(i)
	    {
	        case 0:
	        	retVal="Sel";
	        	break;
	        case 1:
	        	retVal="Data Scadenza";
	        	break; 
	        case 2:
	        	retVal="Codice C/F";
	        	break; 
	        case 3:
	        	retVal="Ragione Sociale";    	
	        	break;
	        case 4:
	        	retVal=" Num. Doc.";    	
	        	break;
	        case 5:
	        	retVal="Segno";    	
	        	break; 
	        case 6:
	        	retVal="Da Saldare";    	
	        	break;
	        default:       
	        	retVal=headers[i];
	        break;
	    }
	  return retVal;
	  }

	  public int getRowCount()
	  { 
	      return cache.size(); 
	  }
	  
	  public int getColumnCount() 
	  { 
          return 7;
        } 

      public Object getValueAt(int rowIndex, int columnIndex)  
      {
       
      	try 	    
      	{
      		
      		Scadenza s=new Scadenza();
      		// With an empty cache every cell reads "", so getColumnClass reports String while no
      		// rows are loaded.
      		if(this.cache.isEmpty()==true)       		
      		    return ""; 
      		 
    	    // An out-of-range row index is caught below, logged and mailed, and shows as "".
    	    s=(Scadenza)cache.elementAt(rowIndex);
	        
      	    return s.getColValueAperte(columnIndex);       


    	    
    	}
      	catch(Exception ex)
      	{
      		MyTrace.log.severe("ERRORE:  eccezione getValueAt con roe="+rowIndex+" col="+columnIndex );
      		ex.printStackTrace();
      	    Funzioni.inviaBugPerEmail(ex);
            Funzioni.LogStackTrace(ex);
      		return ""; 
      	}
      }
    
    public void setValueAt(Object value, int row, int col) 
    {
		
    	//modifica la cache
    	Scadenza s=new Scadenza();
	    // The cast yields the shared object itself, so setSel below changes the caller's Scadenza
	    // as well as this table's row.
	    s=(Scadenza)cache.elementAt(row);
    	
    	if(col==0) 
    	{
    		// The value is compared by identity with Boolean.TRUE, so any other value, null
    		// included, clears the selection.
    		if((Boolean)value==Boolean.TRUE)
    		{
    			s.setSel(true);
	 		}
    		else
    		{
     			s.setSel(false);
    		}
    	}
    	
      	// The row update is fired for any column, even when only column 0 could have changed
      	// anything.
      	fireTableRowsUpdated(row,row);    
    }

    public Class getColumnClass(int c)
    {
    	// Column class comes from row 0, so renderer and editor choice depends on the first
    	// Scadenza's values.
    	return getValueAt(0, c).getClass();
    }

    public boolean isCellEditable(int row, int col)
    {
    	  // Only the selection column is editable; the modificabile flag is not consulted here.
    	  if (col==0)  //solo la colonna di selezione
    	  {
              return true;
    	  }
    	  else
    	  {
    	      return false;
    	  }
    }

 
   /*
    * azzera la cache e la riempie con il vector
    * 
    * param vettoreP  scadenze
    * 
    */
    public void setDataScadenzaRiga(Vector vettoreP)
  	{
  	   try
  	   {
 		  // A new vector drops earlier rows. Later adds or removes on vettoreP do not reach the
 		  // table, although changes to the shared Scadenza objects do.
 		  cache=new Vector();
 		 
  	   	  Iterator i=vettoreP.iterator();
  	   	  while(i.hasNext() == true)
  	   	  {
  	   		  cache.addElement(i.next());
  	   	  }
  	      
  	      // JTable treats a null event as a full change, redrawing rows and columns. If vettoreP
  	      // is null, the exception skips this call and leaves cache empty.
  	      this.fireTableChanged(null);
  	      
  	   }
  	   catch(Exception err)
  	   {
	      
  	       MyTrace.log.severe("ECCEZIONE indice fuori campo massimo");
  	       err.printStackTrace();
	      	    Funzioni.inviaBugPerEmail(err);
  	       Funzioni.LogStackTrace(err);
           
  	   }
  	     
     }

 }
