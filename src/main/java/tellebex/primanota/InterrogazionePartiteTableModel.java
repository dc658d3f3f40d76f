/*
 * Read-only Swing table model that shows a list of Partita objects in seven columns. Column 5
 * holds the protocol number here. setDataPartitaRiga replaces the cached list and notifies
 * listeners, and getValueAt reads each cell from Partita.getColValueConti.
 */
package tellebex.primanota;

import java.util.Iterator;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import utils.Funzioni;
import utils.FunzioniDate;

/**
 * Modello di tabella per l'interrogazione delle partite. Attualmente non
 * modificabile
 */
public class InterrogazionePartiteTableModel extends AbstractTableModel
{

	Vector cache;
	int colCount;
	String[] headers;
	Funzioni f = new Funzioni();
	FunzioniDate fda = new FunzioniDate();


	public InterrogazionePartiteTableModel()
	{
		cache = new Vector();
		
	}

	@Override
	public String getColumnName(int i)
	{
		String retVal = "";
		switch (i)
		{

			case 0:
				retVal = "Data";
				break;
			case 1:
				retVal = "Descrizione Movimento";
				break;
			case 2:
				retVal = "Dare";
				break;
			case 3:
				retVal = "Avere";
				break;
			case 4:
				retVal = "CC";
				break;
			case 5:
				retVal = "N° Prot";
				break;
			case 6:
				retVal = "N° Doc";
				break;
			default:
				// Reached only for indexes above 6, which a JTable using getColumnCount never asks
				// for.
				retVal = headers[i];
				break;
		}
		return retVal;
	}

	@Override
	public int getRowCount()
	{
		return cache.size();
	}

	@Override
	public int getColumnCount()
	{
		return 7;

	}

	@Override
	public Object getValueAt(int row, int col)
	{
		Partita p = new Partita();
		if (!cache.isEmpty())
		{
			// Each element must be a Partita, or the cast fails.
			p = (Partita) cache.elementAt(row);
			return p.getColValueConti(col);
		}
		return "";

	}

	@Override
	public Class getColumnClass(int c)
	{
		// The class comes from row 0; with an empty cache every column reports String because
		// getValueAt returns "".
		return getValueAt(0, c).getClass();
	}

	@Override
	public boolean isCellEditable(int row, int col)
	{
		return false;
	}

	public void setDataPartitaRiga(java.util.Vector vettoreP)
	{
		// The rows go into a new vector, so later adds or removes on the caller's vector do not
		// change the table; the Partita objects themselves are shared.
		this.cache = new java.util.Vector();
		java.util.Iterator i = vettoreP.iterator();
		while (i.hasNext())
		{
			cache.addElement(i.next());
		}
		// JTable treats a null event as a full structure change and rebuilds its columns and rows.
		fireTableChanged(null);
	}

}
