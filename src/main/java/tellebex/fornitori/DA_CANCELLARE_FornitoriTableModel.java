package tellebex.fornitori;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * Table model for the supplier list. Rows come only from the cache list, which is replaced as a
 * whole by setDataFornitori.
 */
public class DA_CANCELLARE_FornitoriTableModel extends AbstractTableModel{

    
	List<DA_CANCELLARE_Fornitore> cache;  //fornitori visualizzati nella tabella
    int colCount;   //numero colonne da gestire
    String[] headers;   //array con i nomi delle colonne
    boolean modo_ric = false;   //booleano per dire se sono in modalita' ricerca
    
   
    //costruttore che inizializza la cache con capacita' iniziale di 1050 fornitori
    public DA_CANCELLARE_FornitoriTableModel(){
    cache = new ArrayList<DA_CANCELLARE_Fornitore>(1050);   
    }
    
    //metodo per settare il modo di ricerca
    public void setModo_ric( boolean modo_ric){
    	this.modo_ric = modo_ric;
    }
    
    public String getColumnName(int column) {
        String retVal = "";
        switch (column){
            case 0: retVal = "Codice Fornitore"; break;
            case 1: retVal = "Ragione Sociale"; break;
            case 2: retVal = "Partita IVA"; break;
            case 3: retVal = "Localit\u00e0"; break;
            case 4: retVal = "Provincia"; break;
            default: retVal = headers[column];
        }
        return retVal;
    }
    
    public int getRowCount() {
        return  cache.size();
    }
    
    public int getColumnCount() {
       return 5;
    }
    
    /**
     * On an empty cache every cell reads as an empty string, so no row index is looked up.
     */
    public Object getValueAt(int row, int col) {
        DA_CANCELLARE_Fornitore f=new  DA_CANCELLARE_Fornitore();
        if (cache.size() != 0) {
            f = cache.get(row);
            return f.getColValue(col);
        }
        return "";
    }
    
    /**
     * The class is taken from row 0, so with an empty cache every column reports String.
     */
    public Class getColumnClass(int column) {
        return getValueAt(0, column).getClass();
    }
    
    //Metodo che setta se e' una cella editabile oppure no;
    public boolean isCellEditable(int row, int col){return false;}
    
    //metodo che inserisce i dati nella cache
	public void setDataFornitori( List<DA_CANCELLARE_Fornitore> vettoreFornitori) {
	    
		// The rows are copied into a fresh list, so later changes to the caller's list do not show
		// in the table.
		cache = new ArrayList<DA_CANCELLARE_Fornitore>(1050); 
		
		Iterator iterator = vettoreFornitori.iterator();
	      
	  	  while (iterator.hasNext()) {
	  	  	cache.add((DA_CANCELLARE_Fornitore)iterator.next());
	  	  }
	  	  
	  	// JTable treats a null event as a full change and rebuilds columns as well as rows.
	  	fireTableChanged(null);


	}
    
    
}
