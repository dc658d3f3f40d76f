/*
 * Read-only Swing table model that lists GruppiManutenzione objects held in cache, one per row.
 * Each cell is taken from the object's getColValue. setDatGruppi replaces the whole list with a
 * copy of the given vector, and addRow puts a single group at the top.
 */
package lorbelor.manutenzione_gruppi;

import java.util.Iterator;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class GruppiManutenzioneTableModel extends AbstractTableModel {

	Vector cache;
	int colCount;
	String headers[];
	boolean modo_ric=false;

	public GruppiManutenzioneTableModel() {
		cache=new Vector();
	}

	public void setModo_ric(boolean modo_ric) {
		this.modo_ric = modo_ric;
	}


	@Override
	public String getColumnName(int i) { 

		String retVal="";
		switch (i) {

		case 0:
			retVal="Nome";
			break;
		
			
		case 1:
			retVal="Descrizione";
			break;


		case 2:
			retVal="Conto";
			break;

		default:
			retVal=headers[i];
			break;
		}
		return retVal;
	} 

	public int getRowCount() { 
		return cache.size(); 
	} 

	public int getColumnCount() { 
		return 3; 
	} 

	public Object getValueAt(int row, int col) {
		GruppiManutenzione gruppo= new GruppiManutenzione();
		// On an empty cache every cell reads as an empty string, so getColumnClass can query row 0
		// and get String before any data arrive.
		if (cache.size()!=0){
			gruppo = (GruppiManutenzione) cache.elementAt(row);
			return gruppo.getColValue(col);
		}else{
			return "";
		}

	} 

	@Override
	public Class getColumnClass(int c) 
	{
		return getValueAt(0, c).getClass();
	}


	public boolean isCellEditable(int row, int col){
		return false;
	}

	/**
	 * Stores a GruppiManutenzione at the top.
	 */
	public void addRow(GruppiManutenzione g)
	{
		cache.add(0,g);
		this.fireTableDataChanged();
	}


	/**
	 * Copies the elements into a new vector, so later changes to the caller's vector are not
	 * shown. fireTableChanged with null tells the table to rebuild.
	 */
	public void setDatGruppi(Vector vettoreArticoli) {

		cache=new Vector();
		Iterator i = vettoreArticoli.iterator(); 
		while(i.hasNext()){ 
			cache.addElement(i.next()); 
		} 
		fireTableChanged(null);
	}

}
