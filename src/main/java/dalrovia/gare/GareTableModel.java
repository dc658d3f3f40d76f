package dalrovia.gare;

import java.util.Iterator;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/*
 *Table Model per la Classe con si rapporta con la classe 
 *InsiemeGare
 */
public class GareTableModel extends AbstractTableModel{
    Vector cache; // will hold Gara objects
    int colCount;
    String [] headers; //headers of the table
    boolean modo_ric=false;
    
    public GareTableModel(){
        cache = new Vector();
    }
    
    
    public void setModo_ric(boolean modo_ric) {
        this.modo_ric = modo_ric;
    }
    
    public String getColumnName(int i){				//Ritorna il nome della colonna
        String retVal="";
        switch (i) {
        
        case 0 : retVal="Num. Prot./Anno"; break;
        case 1 : retVal="Data Prot"; break;
        case 2 : retVal="Categoria";break;
        case 3 : retVal="Affidata"; break;
        case 4 : retVal="Data Affidamento"; break;
        case 5 : retVal="Committente"; break;
        case 6 : retVal="Oggetto"; break;
        case 7 : retVal="Esito Reg."; break;
        default : retVal=headers[i];
        }
        return retVal;
       }
    
    public int getRowCount(){//ritorna il numero delle righe
            return cache.size();
        }
        
    public int getColumnCount(){//ritorna il numero delle colonne
        
        return 8; //Quante copi ho interesse a vedere sotto
    
    }
    /**
     * Returns "" only when cache is empty; with rows present, a row out of range throws from
     * elementAt.
     */
    public Object getValueAt(int row, int col){				//ritorna l'oggetto nella riga, colonna specificata
    	Gara gara;
    	gara = new Gara();
        if(!cache.isEmpty()){
            gara = (Gara)cache.elementAt(row);
            return (gara.getColValue(col));
            }
        return "";
        }
    /**
     * Row 0 decides the column class: String while cache is empty, otherwise whatever
     * Gara.getColValue returns for that column.
     */
    public Class getColumnClass(int c)			//ritorna la classe 
    	{return getValueAt(0,c).getClass();}
    public boolean isCellEditable(int row,int col)	//imposta le caselle non editabili
         {return false;}
    /**
     * 
     * @param vettoreGare,vettoredielemnti che si vogliono vedere inseriti 
     * nella table
     */
    public void setDataGare(Vector vettoreGare)  	//carica i dati di vettoreGare 
    											    //nella tabella
    {
        // Elements are copied into a fresh Vector, so later changes to vettoreGare do not reach
        // the table. A null event makes JTable treat it as a full structure change and rebuild the
        // columns too.
        cache = new Vector();
        for(Iterator i=vettoreGare.iterator(); i.hasNext();){
            cache.addElement(i.next());
        }
        fireTableChanged(null);
    }
}//close class
