/*
 * Read-only Swing table model that shows a list of PNRiga rows in seven columns.
 * setDataPartitaRiga copies the given vector into the cache and tells listeners to rebuild.
 * getValueAt takes each cell from PNRiga.getColValueConti by column index.
 */
package tellebex.primanota;

import java.util.Iterator;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import utils.Funzioni;
import utils.FunzioniDate;

/**
 * Modello di tabella per l'interrogazione dei conti. Attualmente non
 * modificabile
 */
public class InterrogazioneContiTableModel extends AbstractTableModel
{

	Vector cache;
	int colCount;
	String[] headers;
	Funzioni f = new Funzioni();
	FunzioniDate fda = new FunzioniDate();

	public InterrogazioneContiTableModel()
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
				retVal = "N° Reg";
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
		PNRiga p = new PNRiga();
		if (!cache.isEmpty())
		{
			// Each element must be a PNRiga, or the cast fails.
			p = (PNRiga) cache.elementAt(row);
			return p.getColValueConti(col);
		}
		return "";

	}

	@Override
	public Class getColumnClass(int c)
	{
		// The class comes from row 0; with an empty cache getValueAt returns "", so every column
		// reports String.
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
		// change the table; the row objects themselves are shared.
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
