package tellebex.liquidazione_iva;

import java.util.Iterator;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * Read-only model of RiepilogoIva rows, replaced in full by setDataRiepilogoIva.
 */
public class RiepilogoIvaTableModel extends AbstractTableModel {
	
	Vector cache;
	int colCount;	
	String[] headers;
	boolean modo_ric=false;
	
	
	public void setModo_ric(boolean modo_ric) {
		this.modo_ric = modo_ric;
	}

	public RiepilogoIvaTableModel()
	//costruttore che crea l'oggetto cache
	{
		cache = new Vector();
	}

	public String getColumnName(int i) 
	//metodo per ottenere il nome delle colonne inserendo il numero di colonna come parametro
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
           	            
            // headers is never assigned here, so an index above 3 reads a null array.
            default: retVal=headers[i];
    	          
         }
        
return retVal;    
	}

	public int getRowCount() 
	//metodo che restituisce il numero delle righe della tabella
	{
		return cache.size();
	}

	public int getColumnCount() 
	//metodo per restituire il numero di colonne della tabella
	{
		return 4;
	}
    

	public Object getValueAt(int row, int col) 
	//metodo per restituire il valore inserito all'interno della tabella 
	//inserendovi come parametri row per le righe e col per le colonne
	{
		RiepilogoIva i = new RiepilogoIva();
		// Empty cache answers with empty strings rather than an index error.
		if (cache.size() != 0 && cache.elementAt(row) instanceof RiepilogoIva)
		{
			i = (RiepilogoIva) cache.elementAt(row);
			return i.getColValue(col);
		}
		else
			return "";
	}

	public Class getColumnClass(int c)
	//tabella con celle con colonne di diverso tipo
	//c: intero che rappresenta la colonna selezionata
	{
	        // Row 0 decides the class; it is always a String, empty when there is no data.
	        return getValueAt(0, c).getClass();
	}

	public boolean isCellEditable(int row, int col) 
	//tabella non editabile
	//se true sarebbe stata editabile
	{
		return false;
	}

	public void addRow(RiepilogoIva g)
	{
		// The RiepilogoIva goes at the top.
		cache.add(0,g);
		this.fireTableDataChanged();
	}
	

	
	
public void setDataRiepilogoIva(Vector vettoreRiepilogoIva)
//metodo che ridetermina il model con i dati di vettoreRiepilogoIva
{
	
	// The vector is copied element by element, so the model does not share the caller's vector.
	cache=new Vector();
	Iterator i= vettoreRiepilogoIva.iterator();
	while(i.hasNext())
	{
	cache.addElement(i.next());
	}
	this.fireTableChanged(null); 
}	
}
