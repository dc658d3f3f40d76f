/*
 * Table model for rows that may belong to different orders, with order number and customer ahead
 * of the row columns. Typing "number/year" in column 0 loads the Ordine and fills the row's order
 * id, number and bill-to. Choosing a code in column 3 loads the Opzione and then a price for the
 * row's current bill-to id, so the customer should be set before the code. A row is editable only
 * while its id_riga_documento is 0, and its type in column 2 then picks the editable columns.
 */
package lorbelor.ordini;

import anagrafiche.clienti_fornitori.Anagrafica;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.table.AbstractTableModel;

import lorbelor.listini.Opzione;

import utils.Funzioni;
import utils.FunzioniDate;
import utils.Money;
import utils.Quantita;

@SuppressWarnings("serial")

public class RigheOrdiniViaggiTableModel extends AbstractTableModel {
	
	
	public ArrayList <RigaOrdineViaggio>  cache;
	
	int colCount;
	String[] headers;
	Funzioni f = new Funzioni();
	
	FunzioniDate fda = new FunzioniDate();
	
	
    public RigheOrdiniViaggiTableModel() {
        super();
        cache = new ArrayList<RigaOrdineViaggio>();
     }
 
    public String getColumnName(int i) {
	    
    	String retVal = "";
      	switch (i)
    { 
    case 0:  retVal = "N. Ordine";  break; 
    case 1:  retVal = "Cliente"; break;
    
    case 2:  retVal = "T/O";  break; 
    case 3:  retVal = "Codice";  break; 
    case 4:  retVal = "Descrizione"; break;
    case 5:  retVal = "Quantità"; break;
    case 6:  retVal = "UM"; break;
    case 7:  retVal = "Prezzo/UM"; break;
    case 8:  retVal = "Prezzo Forfait"; break;
    case 9:  retVal = "Prezzo Tot"; break;
    
    default: retVal = headers[i];  break; 
    }
    	return retVal;
    }
  
  
public int getRowCount() { return cache.size(); } 

public int getColumnCount() { return  10;}




public Object getValueAt(int row, int col) {
  	
	RigaOrdineViaggio ro = new RigaOrdineViaggio();
	if (!cache.isEmpty()){
		ro= cache.get(row);
		return ro.getColValue(col);
	};
	return "";
}
  
  
  public void setValueAt(Object value, int row, int col) {
  	
	  RigaOrdineViaggio ro = new RigaOrdineViaggio();
	  ro= cache.get(row);
	    
	    
	  // Input is expected as "number/year", for example "125/2023" gives n="125" and anno="2023";
	  // text without "/" is ignored.
	  if(col==0)
		{
			//selezione Ordine
			String v=value.toString();
			
			if(!v.equals("") && v.indexOf("/")>=0) 
			{
				// With several slashes only the first one splits, so "1/2/3" gives anno "2/3",
				// which fails the digit check below and changes nothing.
				String n=v.substring(0, v.indexOf("/")).trim();
				String anno=v.substring((v.indexOf("/")+1), v.length()).trim();
			
				// numero e anno finiscono nella query: solo cifre ammesse
				if(n.matches("\\d+") && anno.matches("\\d+"))
				{
					Ordine o = new Ordine();
					o.seleziona(" where numero_ordine="+n+ " AND anno="+anno);
					ro.setId_ordine(o.getId());
					ro.setNumero_ordine(""+o.getN_ordine()+"/"+o.getAnno_ordine());
					ro.setFatturare_a(o.getRagione_sociale());
					ro.setId_fatturare_a(o.getId_acliente());
					// The row update fires only when the order was looked up; the final fire below
					// also covers the other columns.
					fireTableRowsUpdated(row, row);
				}
			}
		}
  
 	if(col==1)
	{
		//fatturare_a
		Anagrafica a = new Anagrafica();
		// The row stores the name and id returned by the lookup with type "C", not the typed text.
		a.seleziona_da_ragione(value.toString(), "C");

    	ro.setFatturare_a(a.getRagione_sociale());
    	ro.setId_fatturare_a(a.getIdanag());
}
	  
	  
if(col==3)
	{
		//codice_riga
		
		Opzione o = new Opzione();
		o.setCod_opzione(value.toString());
		o.seleziona();
	
		
		ro.setId_opzione(o.getId());
		ro.setOpzione(o);
    	ro.setCodice_riga(o.getCod_opzione());
    	ro.setDescrizione_riga(o.getDescrizione());
    	boolean prezzo_trovato = false;
    	// The price is looked up for the id_fatturare_a already in the row, so changing the
    	// customer afterwards does not reprice the row.
    	prezzo_trovato = ro.getOpzione().seleziona_prezzo_anag(ro.getId_fatturare_a());
    	if(prezzo_trovato) {
    	ro.setP_um(ro.getOpzione().getP() );
    	}
    	else{
    		
    		// When no price is found, the unit price is reset to zero instead of keeping the
    		// previous value.
    		ro.setP_um(new Money(BigDecimal.ZERO));
    		
    	}
    	
    	
	}
	
if(col==5)
{
	//quantita
	
	ro.setQuantita( new Quantita(value.toString()) );
}	
	
if(col==7)
{
	//prezzo per unità di misura
	ro.setP_um(new Money(value.toString() ));
	
}	
if(col==8)
{
	//prezzo forfait
	ro.setP_for(new Money(value.toString()));
}
	
	
	fireTableRowsUpdated(row, row);
	
  	
  }
  
  @SuppressWarnings("rawtypes")
  public Class getColumnClass(int c) {
	  // Columns 0, 3 and 1 report JCheckBox, JComboBox and JPanel to select the matching renderers
	  // and editors; the others use row 0's value class, or String when it is null.
	  if (c ==0){
		  		return JCheckBox.class;
  	}
  	if ( c == 3 ) {
  		  		
              return JComboBox.class;
      }
  	
	if(c==1) return JPanel.class;
      return getValueAt(0,c) == null ? String.class : getValueAt(0,c).getClass();
  } 
  
  public boolean isCellEditable(int row, int col) {
		   
	  RigaOrdineViaggio ro = cache.get(row);
	  
	  // A row already linked to a document (nonzero id) is read-only in every column.
	  if(ro.getId_riga_documento()==0)
	  {
	  
	  
		  // For "O" rows columns 0, 1, 3, 5, 7 and 8 are editable; for "T" rows only 1, 5, 7 and
		  // 8, so a "T" row cannot change its order or code.
		  if(getValueAt(row, 2).toString().equals("O"))
		  {
			  
			  if (col  == 0 || col == 3 || col == 5|| col == 7 || col ==8 || col==1) 
			  {
				  return true;
			  }
			  else {
				  return false; 
			  }
		  }
		  else{
			  
		  if (getValueAt(row, 2).toString().equals("T"))
		  {
			  
			  if (col  == 5 || col == 7 || col == 8 || col==1 ) 
			  {
				  return true;
			  }
			  else {
				  return false; 
			  }	  
		  } 
		  }
	  }
	  
	  return false;
	 
  }
  
  /**
   * Builds a new list holding the given row references and signals a full-table change with a null
   * event.
   */
  public void setDataRiga(ArrayList <RigaOrdineViaggio>  vettorePNR){

  cache = new ArrayList<RigaOrdineViaggio>();
		for (Iterator i = vettorePNR.iterator(); i.hasNext();) {
			RigaOrdineViaggio ro =(RigaOrdineViaggio) i.next();
			cache.add(ro);
		}
	 fireTableChanged(null);
  }
  

}
