/*
 * Swing table model showing ContoCorrente objects held in cache, one row each, with seven columns.
 * Six are text columns from getColValueRiga, and the seventh has an empty header and is reported
 * as Button. Edits through setValueAt change the cached objects only, without writing to the
 * database.
 */
package tellebex.conti_correnti;

import anagrafiche.banche.IBAN;

import java.awt.Button;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import utils.Funzioni;
import utils.FunzioniDate;

/** 
 * CLASSE PER GESTIONE LATABELLA CONTI CORRENTI
 * 
 * 
 */
public class RigheContiCorrentiTableModel extends AbstractTableModel{
	
	public Vector cache;
	int colCount;
	String[] headers;
	Funzioni f = new Funzioni();
	FunzioniDate fda = new FunzioniDate();
	
	public RigheContiCorrentiTableModel(){
		cache = new Vector();
		}
	
	 public String getColumnName(int i){ 
			String retVal="";
			switch(i){
				case 0: retVal="IBAN"; break; //getIban()
				case 1: retVal="ABI"; break; //getABI()
				case 2: retVal="CAB"; break; //getCAB()
				case 3: retVal="Istituto"; break; //getIstituto()
				case 4: retVal="Agenzia"; break; //getAgenzia()
				case 5: retVal="Note"; break; //getNote();
				case 6: retVal=""; break;
				
				default:retVal=headers[i];
			}

			return retVal;
	   } 
	
	 public int getRowCount(){
		 
		 return cache.size();
		 }
	 public int getColumnCount(){
		 
		 return 7;
		 }
	 	 		 
	 /**
	  * With an empty cache every cell reads as an empty string; otherwise the row index must lie
	  * within cache.
	  */
	 public Object getValueAt(int row, int col){
		 
		ContoCorrente p=new ContoCorrente(); 
		 if(!cache.isEmpty()){ 
			 p = (ContoCorrente)cache.elementAt(row); 

			 return p.getColValueRiga(col); 
			 }

		 return "";
		} 
	 /**
	  * value must be non-null, since toString is called on it. Column 6 changes nothing but still
	  * fires the row update.
	  */
	 public void setValueAt(Object value,int row,int col){
		 
		 ContoCorrente cc = new ContoCorrente();
		 cc= (ContoCorrente)cache.elementAt(row); //casting
		 
		 if (col==0)
		 {
			cc.setIban(value.toString());
		 } 
		 if (col==1)
		 {
			cc.setAbi(value.toString());}
		 if (col==2)
			{
				cc.setCab(value.toString());}
		 if (col==3)
			{
				cc.setIstituto(value.toString());}
		 if (col==4)
			{
				cc.setAgenzia(value.toString());}
		 if (col==5)
			{
				cc.setNote(value.toString());}
		
		 fireTableRowsUpdated(row,row); 
		}
	 public Class getColumnClass(int c) 
	    {
	        if (c==0) return IBAN.class;
	        if (c==6) return Button.class;
	        // getColValueRiga always returns a String, so columns 1 to 5 resolve to String, also
	        // when cache is empty.
	        return getValueAt(0, c).getClass();
	        
	    }
	 public boolean isCellEditable(int row, int col) {
			//permetto la modifica di tutte le celle
		 
		 return true;
		
	    }	 
	 
	 /**
	  * Copies the element references into a new Vector, so later adds or removes on the caller's
	  * vector do not show here, while edits to the objects themselves are shared both ways.
	  */
	 public void setDataRiga(Vector vettorePNR){
			 
			 cache = new Vector();
			 Iterator i = vettorePNR.iterator();
			
			 while(i.hasNext()){
				
					ContoCorrente ro = (ContoCorrente)i.next(); //casting
					 cache.addElement(ro);
					 
				 }			
			 fireTableChanged(null); //notifica cambiamenti all'interfaccia
			
		 	}	
}
