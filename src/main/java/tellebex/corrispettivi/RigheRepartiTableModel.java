/*
 * An editable Swing table model with six columns, listing Reparto objects. Columns 0 to 4 come
 * from Reparto.getColValue. Edits change the Reparto objects held in cache, which are the same
 * objects the caller passed to setDataReparto, and then fire a row update. Nothing here writes to
 * the database; that is done through Reparto's own methods.
 */
package tellebex.corrispettivi;

import anagrafiche.banche.IBAN;

import java.awt.Button;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import utils.Funzioni;
import utils.FunzioniDate;

public class RigheRepartiTableModel extends AbstractTableModel 
{	
	public Vector cache;
	int colCount;
	String[] headers;
	Funzioni f=new Funzioni();
	FunzioniDate fda=new FunzioniDate();
	
	public RigheRepartiTableModel()
	{
	  cache = new Vector();
	}

	public String getColumnName(int i) 
	{
		String retVal="";
		switch(i)
		{
		case 0: retVal="Nome Reparto";
		break;
		case 1: retVal="Codice IVA";
		break;
		case 2: retVal="Percentuale IVA";
		break;
		case 3: retVal="Codice Conto";
		break;
		case 4: retVal="Descrizione Conto";
		break;
		// Column 5 has no header, and getColValue returns "" for it.
		case 5: retVal="";
		break;
		default: retVal=headers[i];
	    }

		return retVal;
	}
	
	public int getRowCount() { return cache.size(); }
	
	public int getColumnCount() { return 6; }

	
	public Object getValueAt(int row, int col) 
	{
		Reparto p=new Reparto();
		if(!cache.isEmpty()){
			p = (Reparto) cache.elementAt(row);
		        return p.getColValue(col);}
		return "";
		
	}
	/**
	 * Column 1 is a VAT code: the id is looked up first because the percentage is derived from it.
	 * Column 3 is an account code that sets the id and the description. Columns 2 and 4 are only
	 * ever filled in as a result of these edits.
	 */
	public void setValueAt(Object value, int row, int col) 
	{
			
			Reparto cc=new Reparto();
				cc = (Reparto) cache.elementAt(row);
				if(col == 0){
					cc.setNome_reparto(value.toString());
				}
				if(col == 1){
					cc.setId_aliquota(f.id_aliquota_da_codice(value.toString()));
					cc.setCodice_aliquota(value.toString());
					cc.setPercentuale_aliquota(f.percentuale_aliquota_da_id(cc.getId_aliquota()));
				}
				if(col == 3){
					cc.setId_conto_5(f.id_conto5(value.toString()));
					cc.setCodice_conto(value.toString());
					cc.setDescrizione_conto(f.descrizione_conto(value.toString()));
				}
				

			fireTableRowsUpdated(row, row);
	}
	
	/**
	 * Columns 0 and 5 report IBAN and Button, so JTable uses whatever renderers and editors are
	 * registered for those classes. The other columns take the class of row 0's value, which is a
	 * String, or "" when the cache is empty.
	 */
	public Class getColumnClass(int c) 
	{
			if(c==0)
				return IBAN.class;
			if(c==5)
				return Button.class;
			return getValueAt(0, c).getClass();	
	}

	
	/**
	 * Column 5 is editable even though setValueAt changes nothing for it.
	 */
	public boolean isCellEditable(int row, int col)
	{
		if((col == 0) || (col==1) || (col==3))                 
		{ return true; } 
		if(col==5)
		{ return true; } 
		
		return false;
		
	} 
	/**
	 * Each element is cast to Reparto. An element of any other type throws ClassCastException
	 * before listeners are notified, and cache is left partly filled.
	 */
	public void setDataReparto(Vector vettorePNR) 
	{
		cache=new Vector();
		for (Iterator i=vettorePNR.iterator();i.hasNext();)
		 {
			Object o=i.next();
			Reparto ro = (Reparto) o;
			cache.addElement(ro);
		  }
       
		  fireTableChanged(null);
	}
	
}
