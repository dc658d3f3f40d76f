/*
 * Read-only table model over a list of Documento objects: each row is one document and each of the
 * seven cells comes from its getColValue. setDataFA replaces the list and notifies listeners.
 * Column names are fixed, and column classes come from the values in the first row.
 */
package tellebex.documenti;

import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.table.AbstractTableModel;

import utils.MyTrace;

public class DocumentiTableModel extends  AbstractTableModel {

	  ArrayList< Documento> cache; // lista dei documenti

	  int colCount;
	  
	  String[] headers;
	  
	  boolean modo_ric =false;
	  
	  
	  public void setModo_ric(boolean modo_ric) {
			this.modo_ric = modo_ric;
		}


	  public DocumentiTableModel() { 
	    cache = new ArrayList<Documento>();
	    
	    }

	  
	  public String getColumnName ( int i )
		{
			String retVal = "";
			
			switch ( i )
			{
					case 0:
				      retVal = "CC";
				      break;
					case 1:
					    retVal = "Numero";
					    break;
					case 2:
					      retVal = "Anno";
					      break;
					case 3:
						retVal = "Data";
					    break;
					case 4:
					      retVal = "Cliente";
					      break;
					
					case 5:
					      retVal = "Descrizione";
					      break;
					case 6:
					      retVal = "Totale a pagare";
					      break;

				 default:
					retVal = headers[i];  
					    
			};
			return retVal;
		}

  

  public int getRowCount() {
	return cache.size();
	  
	    }

	  public int getColumnCount() {
		  return 7;
	  }



	  public Object getValueAt ( int row, int col )
	  {
	    // An empty list gives an empty string for any cell; otherwise the row index must fall
	    // within the list.
	    if ( !cache.isEmpty() )
	    {
	    	Documento f = cache.get(row);

	    	 return f.getColValue(col);
	    }
	    else
	    	return "";
	    
	  }

	  @Override
	  public Class getColumnClass ( int c )
	  {
			   Class classe;
			   try {
			      // Taken from row 0, so with no documents every column reports String; on failure
			      // the error is logged and reported and the class is null.
			      classe = getValueAt(0, c).getClass();
			      return classe;
			   }
			   catch (Exception e)
			      {
			         MyTrace.log.severe("ECCEZIONE: non sono riuscito a estrarre la classe della colonna numero="+c+" ovvero="+this.getColumnName(c));
			         e.printStackTrace();
			         // mando segnalazione bug per email
				 	utils.Funzioni.inviaBugPerEmail(e);
				 	utils.Funzioni.LogStackTrace(e);
			         return null;
			      } // end try-catch
	  }

	  public boolean isCellEditable ( int row, int col )
	  {
	    return false;
	  }

	  public void setDataFA (ArrayList<Documento> vettoreFA) {

		  // Copies the elements into a new list, so later adds or removes on the caller's list
		  // don't change the table; the Documento objects themselves are shared.
		  this.cache = new ArrayList<Documento>();
		  
		  Iterator i = vettoreFA.iterator();
		  
		  while (i.hasNext()) {
	  cache.add((Documento)i.next());
		  }
		  
		   try {
			   // Sends a null event instead of a specific one; exceptions that listeners throw
			   // while redrawing are caught here and reported.
			   fireTableChanged(null);
		   } catch (Exception e) {
			   MyTrace.log.severe("ECCEZIONE: nella comunicazione che è stata creata la nuova tabella (probabile colonna con classe errata o non definita!)" );
			   e.printStackTrace();
			   // mando segnalazione bug per email
			   utils.Funzioni.inviaBugPerEmail(e);
			   utils.Funzioni.LogStackTrace(e);
		   } // end try-catch
		  
	  }




}
