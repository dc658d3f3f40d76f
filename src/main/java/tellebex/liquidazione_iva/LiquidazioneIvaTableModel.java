package tellebex.liquidazione_iva;

import java.util.Iterator;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.table.AbstractTableModel;

/**
 * Read-only model listing one LiquidazioneIva per row, in the order of the vector passed to
 * setDataLiquidazioneIva.
 */
public class LiquidazioneIvaTableModel extends AbstractTableModel {
	
	Vector cache;
	int colCount;	
	String[] headers;
	boolean modo_ric=false;
	
	
	public void setModo_ric(boolean modo_ric) {
		this.modo_ric = modo_ric;
	}

	public LiquidazioneIvaTableModel()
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
            case 0: retVal="Mese"; 
              	   
            	    break;
            case 1: retVal="IVA In Carico"; 
    	               
    	             	    break;
            case 2: retVal="IVA In Carico Trimestrale"; 
	      	               
	      	             	    break;
            default: retVal="";
    	          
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
		return 3;
	}
    

	public Object getValueAt(int row, int col) 
	//metodo per restituire il valore inserito all'interno della tabella 
	//inserendovi come parametri row per le righe e col per le colonne
	{
		LiquidazioneIva i = new LiquidazioneIva();
		// With an empty cache every cell reads as an empty string instead of failing on an index
		// lookup.
		if (cache.size() != 0)
		{
			Object o = cache.elementAt(row);
			if (o instanceof LiquidazioneIva)
			{
				i = (LiquidazioneIva) o;
				return i.getColValue(col);
			}
			return "";
		}
		else
			return "";
	}

	public Class getColumnClass(int c)
	//tabella con celle con colonne di diverso tipo
	//c: intero che rappresenta la colonna selezionata
	{
	    // The model reports 3 columns, so this branch for index 3 is reached only if a caller asks
	    // beyond that count.
	    if ( c == 3 ) return JButton.class;
	    else
	        return getValueAt(0, c).getClass();
	}

	public boolean isCellEditable(int row, int col) 
	//tabella non editabile
	//se true sarebbe stata editabile
	{
		return false;
	}

	public void addRow(LiquidazioneIva g)
	{
		// The LiquidazioneIva goes at the top.
		cache.add(0,g);
		this.fireTableDataChanged();
	}
	

	
	
public void setDataLiquidazioneIva(Vector vettoreLiquidazioneIva)
//metodo che ridetermina il model con i dati di vettoreLiquidazioneIva
{
	
	// A fresh vector replaces the old one, so the caller's vector is never changed by later edits
	// of the model.
	cache=new Vector();
	Iterator i= vettoreLiquidazioneIva.iterator();
	while(i.hasNext())
	{
	cache.addElement(i.next());
	}
	// A null event is passed; the listeners shown here do not read it, and the whole table is
	// redrawn.
	this.fireTableChanged(null); 
}	
}
