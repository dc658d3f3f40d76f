package tellebex.liquidazione_iva;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * Read-only model of LiquidazionePerMese rows, rebuilt wholesale by setDataLiquidazionePerMese.
 */
public class LiquidazionePerMeseTableModel extends AbstractTableModel {
	
	List<LiquidazionePerMese> cache;
	int colCount;	
	String[] headers;
	boolean modo_ric=false;
	
	
	public void setModo_ric(boolean modo_ric) {
		this.modo_ric = modo_ric;
	}

	public LiquidazionePerMeseTableModel()
	//costruttore che crea l'oggetto cache
	{
		// The initial capacity only sets how much room is reserved ahead of time; the list still
		// grows beyond 1050 items.
		cache = new ArrayList<LiquidazionePerMese> (1050); //capacità iniziale di 1050 elementi
	}

	public String getColumnName(int i) 
	//metodo per ottenere il nome delle colonne inserendo il numero di colonna come parametro
	{
		
		String retVal="";
        switch (i)
         {
            case 0: retVal="Codice Iva"; 
              	   
            	    break;
            case 1: retVal="Imponibile Acquisti"; 
    	               
    	             	    break;
            case 2: retVal="Imposta Acquisti"; 
	      	               
	      	             	    break;
            case 3: retVal="Imponibile Vendite"; 
  	        	               
  	        	                break;
            case 4: retVal="Imposta Vendite"; 
 	        	               
 	        	                break;
            // headers is never assigned in this class, so reaching this branch means reading from
            // a null array.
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
		return 5;
	}
    

	public Object getValueAt(int row, int col) 
	//metodo per restituire il valore inserito all'interno della tabella 
	//inserendovi come parametri row per le righe e col per le colonne
	{
		LiquidazionePerMese i = new LiquidazionePerMese();
		// An empty list answers every cell with an empty string; a non-empty list still needs row
		// to be within range.
		if (!cache.isEmpty())
		{
			i =  cache.get(row);
			return i.getColValue(col);
		}
		else
			return "";
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	public Class getColumnClass(int c)
	//tabella con celle con colonne di diverso tipo
	//c: intero che rappresenta la colonna selezionata
	{
	        // The class comes from row 0, which always returns a String here, including the empty
	        // string on an empty list.
	        return getValueAt(0, c).getClass();
	}

	public boolean isCellEditable(int row, int col) 
	//tabella non editabile
	//se true sarebbe stata editabile
	{
		return false;
	}
	
public void setDataLiquidazionePerMese(List<LiquidazionePerMese> vettoreLiquidazionePerMese)
//metodo che ridetermina il model con i dati di vettoreLiquidazionePerMese
{
	
	// A new list is built and each element copied, so the caller's list stays apart from this
	// cache.
	cache=new ArrayList<LiquidazionePerMese> (1050); //capacità iniziale di 1050 elementi
	Iterator i= vettoreLiquidazionePerMese.iterator();
	while(i.hasNext())
	{
	// The cast fails at once on any element that is not a LiquidazionePerMese.
	cache.add((LiquidazionePerMese)i.next());
	}
	this.fireTableChanged(null); 
}	
}
