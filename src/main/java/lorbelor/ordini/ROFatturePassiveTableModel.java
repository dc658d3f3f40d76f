/*
 * A table model for editing RigaOrdineViaggio lines against passive invoices in eight columns.
 * Cells are read through getColValueRigaFP. Edits write back to the line and keep its total price
 * p consistent with quantity, unit price or flat price. prezzo_editabile decides whether unit and
 * price columns can be edited as well as quantity and VAT code. setDataRiga loads the rows into
 * cache.
 */
package lorbelor.ordini;

import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.table.AbstractTableModel;

import utils.Funzioni;
import utils.FunzioniDate;
import utils.Money;
import utils.Quantita;

public class ROFatturePassiveTableModel extends AbstractTableModel
{
	public ArrayList<RigaOrdineViaggio> cache;
	int colCount;
	String[] headers ;
	boolean prezzo_editabile=false;
	Funzioni f = new Funzioni() ;
	FunzioniDate fda= new FunzioniDate();
	
	public ROFatturePassiveTableModel(boolean prezzo_editabile)
	  {
		this.cache = new ArrayList<RigaOrdineViaggio>();
		this.prezzo_editabile=prezzo_editabile;
	  }

	
	  public String getColumnName(int i)
	  {
	  	String retVal = "";
		switch(i)
		{
			case 0:
				retVal="Viaggio";
			break;
			case 1:
				retVal="Descrizione";
			break;
			case 2:
			    retVal="Quantità";
			break;
			case 3:
				retVal="UM";
			break;
			case 4:
				retVal="Prezzo/UM";
			break;
			case 5:
				retVal="Prezzo Forfait";
			break;
			case 6:
				retVal="Prezzo Tot";
			break;
			case 7:
				retVal="Codice Aliquota";
			break;

			default:
	    		retVal=headers[i];
	    		break;
		}

	    return retVal;
	  }

	  public int getRowCount()
	  {
	    return cache.size();
	  }


	  public int getColumnCount()
	  {
	    return 8 ;
	  }


	  public Object getValueAt(int row, int col)
	  {

		  if(!cache.isEmpty())
		  {
            // The line decides what each column shows, so column order here must match
            // getColValueRigaFP.
            return cache.get(row).getColValueRigaFP(col);
		  }
		  else
			  return "";


	  }


	  public void setValueAt(Object value, int row, int col)
	  {


			RigaOrdineViaggio ro = cache.get(row) ;
			if(col==7){
				ro.setCodice_aliquota(value.toString());
				// The VAT id is looked up from the typed code, so both fields change together.
				ro.setId_aliquota(f.id_aliquota_da_codice(value.toString()));
			}
		
			if(col==2){
				ro.setQuantita(new Quantita(value.toString()));
				// Recomputes p only for lines priced per unit, for example p_um 2.50 times
				// quantity 4 gives 10.00; lines with a zero unit price keep their flat total.
				if(!ro.getP_um().isZero()){
					ro.setP(ro.getP_um().multiply(ro.getQuantita()));
				}
			}
		    if(col==3){
				ro.setId_um(f.id_um(value.toString()));
				ro.setCodice_um(value.toString());
			}
		    if(col==4){
				ro.setP_um(new Money(Double.parseDouble(value.toString())));
				// Editing the unit price sets p to p_um times quantity, and editing the flat price
				// at col 5 sets p to that price, so the last of the two edits wins.
				ro.setP(ro.getP_um().multiply(ro.getQuantita()));
			}
		    if(col==5){
				ro.setP_for(new Money(Double.parseDouble(value.toString())));
				ro.setP(ro.getP_for());
			}
			
			fireTableRowsUpdated(row,row);

	  }
	  public Class getColumnClass(int c)
	  {
		  try{
		  // With an empty cache getValueAt returns "", so the class falls back to String.
		  return this.getValueAt(0,c).getClass();
		  }
		  catch(NullPointerException e)
		  {
			return String.class;  
		  }
	  }
	  public boolean isCellEditable(int row, int col)
	  {
			// Without prezzo_editabile only quantity (2) and VAT code (7) are editable; with it,
			// UM and both prices are too.
			if(prezzo_editabile==false){
				if(col==7 || col == 2 )
					return true;
			}else
				if(col==7 || col == 2||col==3||col==4||col==5)
					return true;

		return false;
	  }
	  public void setDataRiga(ArrayList<RigaOrdineViaggio>vettorePNR)
	  {
		  // Copies the references into a new list, so adding or removing items in vettorePNR later
		  // does not change the table, while edits still reach the shared line objects.
		  cache = new ArrayList<RigaOrdineViaggio>();
	      Iterator i = vettorePNR.iterator();
	      while(i.hasNext())
	      		cache.add(((RigaOrdineViaggio)i.next() ) );
	      this.fireTableChanged(null);
	  }
	 
}
