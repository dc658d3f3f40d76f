/*
 * Read-only table model over a cache of SchedaTrasporto objects. Each cell comes from getColValue
 * on the sheet at that row, under six headers given in the same order. setDataSchedeTrasporto
 * replaces the whole cache, while addRow puts a single sheet first.
 */
package lorbelor.scheda_di_trasporto;

import java.util.Iterator;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class SchedeTrasportoTableModel extends AbstractTableModel
{

	Vector cache;
	int colCount;
	String[] headers;
	boolean modo_ric=false;

	public SchedeTrasportoTableModel()
	{
		cache = new Vector();
	}

	public void setModo_ric(boolean modo_ric)
	{
		this.modo_ric=modo_ric;
	}



	public String getColumnName(int i)
	{
		String retVal="";
		switch(i)
		{
		case 0:
			retVal="Data";
			break;
		case 1:
			retVal="Luogo Carico";
			break;
		case 2:
			retVal="Luogo Scarico";
			break;
		case 3:
			retVal="Dichiarazioni";
			break;
		case 4:
			retVal="Compilatore";
			break;
		case 5:
			retVal="Osservazioni";
			break;

		default:retVal ="";
		}

		return retVal;
	}
	public int getRowCount() { return cache.size(); }
	public int getColumnCount() { return 6; }
	/**
	 * With an empty cache every cell is "", which lets getColumnClass answer String before any
	 * data arrives.
	 */
	public Object getValueAt(int row, int col) {
		SchedaTrasporto v = new SchedaTrasporto();
		//preso l'oggetto mi faccio ritornare il valore in quella colonna
		if(cache.size()!=0)
		{ 		v=(SchedaTrasporto)cache.elementAt(row);
		return v.getColValue(col);}
		return "";
	}

	public Class getColumnClass(int c){ 
		System.out.println(c) ;
		return getValueAt(0,c).getClass();
	}


	public boolean isCellEditable(int row, int col) { return false; }

	/**
	 * Puts a SchedaTrasporto at the top of the cache.
	 */
	public void addRow(SchedaTrasporto g)
	{
		// Index 0 makes the new sheet the first row shown.
		cache.add(0, g);
		this.fireTableDataChanged();
	}

	public void setDataSchedeTrasporto(Vector vettoreV)
	{
		// Copies into a new Vector, so adding to or removing from the caller's vector later does
		// not change the rows shown.
		cache=new Vector();
		Iterator i=vettoreV.iterator();
		while (i.hasNext()) {
			cache.addElement(i.next());
		}

		// A JTable treats a null event as a change to the whole table, including its structure.
		this.fireTableChanged(null);
	}

}
