package magazzino.richieste_offerte;

import java.util.Iterator;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/***
 * subclass di TableModel 
 */

public class MmagROTableModel extends AbstractTableModel {

	/** cache e' il vettore sottostante della tabella, si inizializza su costruttore */
	 Vector cache;

	 int colCount;
	 String[] headers;
	 boolean modo_ric=false;
	 
	 
	public MmagROTableModel(){
		cache = new Vector();
	}  
		
	public void setModo_ric(boolean modo_ric) {
		this.modo_ric = modo_ric;
	}

  /** modificare a seconda delle necessità  */
	public String getColumnName(int i) {
		String retVal = "";
		switch (i) {
			case 0:
		  retVal = "Num. Prot./Anno";
		  break;
		  
			case 1:
		   retVal = "Data Prot";
		   break;
		
			case 2:
		   retVal = "Fornitore";
		   break;
		   
			case 3:
		   retVal = "Descrizione";
		   break;
		   
			case 4:
		   retVal = "Commessa";
		   break;

			default:
		   retVal = headers[i];
		   break;
		}
		return retVal;
	}
	
	/** modificare a seconda delle necessità  RICHIESTO*/
	public int getRowCount() {
		return cache.size();
		}
	
	/** modificare a seconda delle necessità  RICHIESTO*/
	public int getColumnCount() {
		return 5;
	  }
	
	/** modificare a seconda delle necessità  RICHIESTO*/
  	public Object getValueAt(int row, int col) {
  		RichiestaOfferta a = new RichiestaOfferta();
  					
  		// An empty table yields "" for every cell, which lets getColumnClass read row 0 before
  		// data arrives. Once filled, row must be below cache.size().
  		if (!cache.isEmpty()) {
  			a = (RichiestaOfferta)cache.elementAt(row);			
  			return a.getColValue(col);		
  		}
	  	else{
	  		return "";
	  	}
  	}
	
	 public Class getColumnClass(int c) {
		    return getValueAt(0, c).getClass();
		  }
	
	/** modificare a seconda delle necessità  RICHIESTO*/
	@Override
  	public boolean isCellEditable(int row, int col) {
		return false;	
	}

	/** metodo per svuotare la tabella passato un vettore serve a popolare una tabella  
	* @param vettoreOrdini	vettore di richieste di offerta da visualizzare */
	public void setDataRO(Vector vettoreOrdini) {

		// A new vector holding the same elements, so later adds or removes on vettoreOrdini do not
		// change the table.
		cache=new Vector();
		Iterator i=vettoreOrdini.iterator();
		while (i.hasNext()) {
			cache.addElement(i.next());		
		}

		// JTable treats a null event as a change to both the data and the structure.
		fireTableChanged(null);
	}
	
	
}
