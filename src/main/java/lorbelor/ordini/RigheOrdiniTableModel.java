/*
 * Table model for order rows in nine columns, where the row type in column 0 ("O" or "T") decides
 * which cells can be edited. An edit to the code column loads an Opzione by its code and copies
 * its id, code and description into the row. An edit to the bill-to column looks up an Anagrafica
 * by name with type "C". Quantity and price edits parse the cell text into Quantita or Money.
 * Every edit fires an update for that row, and setDataRiga replaces the whole list.
 */
package lorbelor.ordini;

import anagrafiche.clienti_fornitori.Anagrafica;

import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.table.AbstractTableModel;

import lorbelor.listini.Opzione;

import utils.Funzioni;
import utils.FunzioniDate;
import utils.Money;
import utils.Quantita;

@SuppressWarnings("serial")

public class RigheOrdiniTableModel extends AbstractTableModel{
	
	public ArrayList <RigaOrdineViaggio>  cache;
	int colCount;
	String[] headers;
	Funzioni f = new Funzioni();
	FunzioniDate fda = new FunzioniDate();

	

    
    public RigheOrdiniTableModel() {
        super();
         cache = new ArrayList<RigaOrdineViaggio>();

    }
 
    public String getColumnName(int i) {
	    
    	String retVal = "";
      	switch (i)
    { 
    case 0:  retVal = "T/O";  break;
    case 1:  retVal = "Codice";  break; 
    case 2:  retVal = "Descrizione"; break;
    case 3:  retVal = "Quantità"; break;
    case 4:  retVal = "UM"; break;
    case 5:  retVal = "Prezzo/UM"; break;
    case 6:  retVal = "Prezzo Forfait"; break;
    case 7:  retVal = "Prezzo Tot"; break;
    case 8:  retVal = "Fatturare a:"; break;
    
    
    default: retVal = headers[i];  break; 
    }
    	return retVal;
    }
  
  
public int getRowCount() { return cache.size(); } 
public int getColumnCount() { return  9;}




/**
 * With no rows this returns "" rather than indexing, which keeps getColumnClass working on an
 * empty table.
 */
public Object getValueAt(int row, int col) {
  	
	RigaOrdineViaggio p = new RigaOrdineViaggio();
	if (!cache.isEmpty()){
		p= cache.get(row);
		return p.getColValueRiga(col);
	};
	return "";
}
  
  
  public void setValueAt(Object value, int row, int col) {
  	
	  
	  // The row is changed in place, and it is the same object the caller passed to setDataRiga.
	  RigaOrdineViaggio ro = cache.get(row);
	  
	  
if(col==1)
	{
		//codice_riga
		
		Opzione o = new Opzione();
		// The option is found by setting its code and then calling seleziona; its resulting fields
		// are copied into the row.
		o.setCod_opzione(value.toString());
		o.seleziona();
		
		ro.setId_opzione(o.getId());
		ro.setOpzione(o);
    	ro.setCodice_riga(o.getCod_opzione());
    	ro.setDescrizione_riga(o.getDescrizione());
    	
	}
	
if(col==3)
{
	//quantita
	ro.setQuantita( new Quantita(value.toString()) );
}	
	
if(col==5)
{
	//prezzo per unità di misura
	ro.setP_um(new Money(value.toString() ));
	
}	
if(col==6)
{
	//prezzo forfait
	ro.setP_for(new Money(value.toString()));
}
	
if(col==8)
{
		//fatturare_a
		Anagrafica a = new Anagrafica();
		// The row keeps the name and id that the lookup returns, not the typed text.
		a.seleziona_da_ragione(value.toString(), "C");
    	ro.setFatturare_a(a.getRagione_sociale());
    	ro.setId_fatturare_a(a.getIdanag());
}
	fireTableRowsUpdated(row, row);
	
  	
  }
  
  @SuppressWarnings("rawtypes")
  public Class getColumnClass(int c) {
	  
	// Columns 1 and 8 report JCheckBox and JComboBox so that the table picks renderers and editors
	// registered for those classes; the other columns take row 0's value class, or String when it
	// is null.
	if (c ==1){
	
			return JCheckBox.class;
	}
	if (c ==8){
		
		return JComboBox.class;
	}
      return getValueAt(0,c) == null ? String.class : getValueAt(0,c).getClass();
  } 
  
  public boolean isCellEditable(int row, int col) {
       
	  // "O" rows allow code, quantity, price per unit, flat price and bill-to; "T" rows allow the
	  // same but not the code; any other type is read-only. For example, a "T" row asked about
	  // column 1 returns false.
	  if(getValueAt(row, 0).toString().equals("O"))
	  {
		  
		  if (col  == 1 || col == 3 || col == 5|| col == 6 ||  col==8 ) 
		  {
			  return true;
		  }
		  else {
			  return false; 
		  }
	  }
	  else{
		  
	  if (getValueAt(row, 0).toString().equals("T"))
	  {
		  
		  if (col  == 5 || col == 6  || col == 3 || col==8   ) 
		  {
			  return true;
		  }
		  else {
			  return false; 
		  }
		  
	  } 
	  }
	  return false;
  }
  
  public void setDataRiga(ArrayList <RigaOrdineViaggio>  vettorePNR){

  cache = new ArrayList<RigaOrdineViaggio>();
		for (Iterator i = vettorePNR.iterator(); i.hasNext();) {
			RigaOrdineViaggio ro =(RigaOrdineViaggio) i.next();
			cache.add(ro);
			// Prints each loaded row's getP() to standard output.
			System.out.println("set="+ro.getP().toString());
		}
	 fireTableChanged(null);
  }
  

}
