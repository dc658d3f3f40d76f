/*
 * Read-only three-column table over a cache of GruppoArticoli objects. setDatGruppi replaces the
 * cache and notifies listeners, and each cell is read through the group's getColValue, which gives
 * the name, the description and the stock-account description for columns 0 to 2.
 */
package magazzino.gruppi;

import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.table.AbstractTableModel;

public class GruppiArticoliTableModel extends AbstractTableModel 
{
	ArrayList<GruppoArticoli>cache;
	int colCount;
	String[] headers;
	
	boolean modo_ric = false;
	
	   public GruppiArticoliTableModel() 
	   {
		   cache = new ArrayList<GruppoArticoli>();
	   }

	   public void setModo_ric(boolean modoRic) {
		   modo_ric = modoRic;
	   }

	   public String getColumnName(int i) {
	     	String retVal = "";
	    	switch (i) {
			case 0:
				retVal = "Nome";
				break;
			case 1:
				retVal = "Descrizione";
				break;
			case 2:
				retVal = "Conto Stock";
				break;
			default:
				retVal = headers[i];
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
		  GruppoArticoli gruppo = new GruppoArticoli();
	      // With an empty cache this returns "" instead of indexing, so getColumnClass can read
	      // row 0 before any data is loaded; either path yields a String, so every column reports
	      // String.class.
	      if (!cache.isEmpty()) {
	         gruppo = cache.get(row);
	         return gruppo.getColValue(col);
	      }
	      return "";
	   }

	   public Class getColumnClass(int c) {
	      return getValueAt(0, c).getClass();
	   }

	   public boolean isCellEditable(int row, int col) {
	      return false;
	   }

	   public void setDatGruppi(ArrayList<GruppoArticoli> vettoreGruppi)
	   {
		   // Builds a fresh list, so later changes to vettoreGruppi do not reach the table.
		   cache = new ArrayList<GruppoArticoli>();
		   Iterator i = vettoreGruppi.iterator();
		   while (i.hasNext()) 
		   {
			   cache.add((GruppoArticoli)i.next());
		   }
	     // Listeners get a null event rather than a TableModelEvent that lists rows.
	     fireTableChanged(null);
	   }
	}
