/*
 * Swing table model that shows and edits a list of OreCostoMezzi in three columns (start date, end
 * date and hourly cost); cell text comes from OreCostoMezzi.getColValue, and edits are written
 * back into the same objects held in cache.
 */
package tellebex.ore_costo_mezzi;

import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.table.AbstractTableModel;

import utils.Funzioni;
import utils.FunzioniDate;
import utils.Money;

public class OreCostiMezziTableModel extends AbstractTableModel {
	ArrayList<OreCostoMezzi> cache;
	int colCount;
	String[] headers;
	boolean modo_ric=false;
	Funzioni f = new Funzioni();
    FunzioniDate fda = new FunzioniDate();
	
	
	
	public void setModo_ric(boolean modo_ric) {
		this.modo_ric = modo_ric;
	}

	public	OreCostiMezziTableModel () {
		cache = new ArrayList<OreCostoMezzi>();
	}

	//	nome colonne
	public String getColumnName(int i) {
		String retVal = "";
        switch(i){
             
            case 0: retVal = "Dal"; break;
            case 1: retVal = "al"; break;
            case 2: retVal = "Costo Orario";break;
            default: retVal =  headers[i]; break;
        }
        return retVal;
      
    }
	
	public int getRowCount() {
		return cache.size();
	}

	public int getColumnCount() {
		return 3;
	}

	/**
	 * Returns empty text when the list is empty, so a view can still ask for row 0.
	 */
	public Object getValueAt(int row, int col) {
		OreCostoMezzi op = new OreCostoMezzi();
		if(!cache.isEmpty()){
			op = cache.get(row);
			
			return op.getColValue(col);
		}else{
			return "";
		}	
	}

	/**
	 * Edited dates go through gira_data before they are stored, as getColValue does for display,
	 * and the cost text is parsed into a new Money. Every cell is editable.
	 */
	public void setValueAt(Object value,int row,int col){
		OreCostoMezzi op =cache.get(row);
        
		if(col==0)
			op.setData_da(fda.gira_data(value.toString()));
		
		if(col==1)
			op.setData_a(fda.gira_data(value.toString()));
		
		if(col==2)
				op.setC_orario(new Money(value.toString()));
		
		fireTableRowsUpdated(row, row);
	}
	
	/**
	 * The column type is read from row 0; getColValue and the empty-list case both return String,
	 * so every column reports String.
	 */
	public Class getColumnClass(int c){
	    return getValueAt(0,c).getClass();
	}
	
	public boolean isCellEditable(int row,int col){
		return true;
	}

	/**
	 * New rows are inserted at index 0, so they appear at the top of the table.
	 */
	public void addRow(OreCostoMezzi g){
	 cache.add(0,g);
	 fireTableDataChanged();
	}
	
	
	/**
	 * References are copied into a fresh list, so later additions to or removals from the caller's
	 * list do not change the model.
	 */
	public void setDataOP(ArrayList<OreCostoMezzi> vettoreOP){
		cache = new ArrayList<OreCostoMezzi>();
		Iterator i = vettoreOP.iterator();
		while(i.hasNext())
			cache.add((OreCostoMezzi)i.next());
		fireTableChanged(null);
	
	}
	
}
