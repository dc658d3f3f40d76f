package lorbelor.autista;

import java.util.Iterator;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * Classe derivata da AbstractTableModel e da utilizzare
 * nella tabella di visualizzazione degli autisti
 *
 */
public class AutistiTableModel extends AbstractTableModel{ 
    /*cache di tipo vector che mantiene i dati da visualizzare*/
		Vector cache; 
        int colCount;
        /*header delle colone di visualizzazione*/
        String [] headers;
        /**
         * Only stored; no method of this class reads it.
         */
        boolean modo_ric=false;
       
        public AutistiTableModel() { 
        	cache = new Vector(); 
        }
        public void setModo_ric(boolean modo_ric){
        	this.modo_ric=modo_ric;
        }
        /**
 * {@inheritDoc } *
 */
 @Override
	public String getColumnName(int i){
		String retVal = "";
		// Headers 0-3 must stay aligned with Autista.getColValue cases 0-3. Column 3 shows model
		// and plate together.
		switch (i) {
			case 0:
				retVal="Cognome";
				break;
			case 1:
				retVal = "Nome";
				break;
			case 2:
				retVal = "Telefono";
				break;
			case 3:
				retVal = "Trattore Predefinito";
				break;	
			default:
				retVal = headers[i];
		}
		return retVal;
	}
	 
/**
 * {@inheritDoc } *
 */
	public int getRowCount() { 
		return cache.size(); 
	}
	/**
	 * {@inheritDoc } *
	 */
	public int getColumnCount() { 
		// Raising this past 4 reaches the default branches, where getColValue returns "" and
		// headers is read.
		return 4; 
	}
	/**
	 * @param row indica la riga su cui si vuole recuperare il valore
	 * @param col indica la colonna su cui si vuole recuperare il valore
	 * 
	 * Permette di acquisire l'elemento in posizione (row,col) all'interno
	 * della cache <b><i>getColValue(int col)</i></b> si suddivide per colonne
	 */
	public Object getValueAt(int row, int col) { 
		
		Autista a = new Autista();
			
			// An empty cache yields "" rather than indexing into it.
			if(cache.size()!=0){
				a =(Autista)cache.elementAt(row);
				return (a.getColValue(col));
			}
			else
				return "";
	}
	/**
	 * {@inheritDoc } *
	 */
	public Class getColumnClass(int c) {
		// Always String.class, because getColValue and the empty branch both return Strings.
		return getValueAt(0, c).getClass();
	}
	 
/**
 * {@inheritDoc } *
 */
	public boolean isCellEditable(int row, int col)
	{
		
		// la tabella non e' mai editabile
			return false;
	}
	 
/**
 * Passaggio di un insieme di dati all'interno del tableModel 
 * @param vettoreAutisti
 */
   public void setDataAutisti(Vector vettoreAutisti){
		Iterator i = null;
		// Rows are copied into a new Vector, detached from the caller's vector.
		cache = new Vector();
		i= vettoreAutisti.iterator();
		while(i.hasNext()){
			cache.addElement(i.next());
		}
		fireTableChanged(null); 
	 }
   }
