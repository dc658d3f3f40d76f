/*
 * Backs a five-column Swing table where the user ticks DDIManutenzione documents to pick them.
 * setDataDDI replaces the row list. getValueAt reads each cell from the row object's
 * getColValueScelta. Column 0 is the only editable cell, and setValueAt writes a tick in it back
 * into that object's selection flag, so the caller reads the choices from the same objects it
 * passed in.
 */
package lorbelor.manutenzione_ddi;

import java.util.Iterator;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class DDIManutenzioneSceltaTableModel extends AbstractTableModel{

	  Vector cache;
	  int colCount;
	  String[] headers;
	  boolean modo_ric =false;
	  
	  public DDIManutenzioneSceltaTableModel() {
	    cache = new Vector();
	  }

	  public void setModo_ric(boolean tipo){
		  this.modo_ric=tipo;
	  }
	   
	  public String getColumnName(int column) {
	    String retVal = "";
	    switch (column) {
	        case 0:
	        retVal = "";
	        break;
	        case 1:
	        retVal = "N°DOC/ANNO";
	        break;
	        case 2:
	        retVal = "Data DDT";
	        break;
	        case 3:
	        retVal = "Fornitore";
	        break;
	        case 4:
	        retVal = "Descrizione";
	        break;

	        default:
	        retVal = headers[column];
	        break;
	    }
	    return retVal;
	  }

	  public int getRowCount() {
	    return cache.size();
	  }

	  public int getColumnCount() {
	   
	    return 5;
	  }

	  public Object getValueAt(int row, int col) {
	    // With an empty cache every cell reads as an empty string, so getColumnClass can still ask
	    // for row 0 before any data is loaded.
	    DDIManutenzione ddi = new DDIManutenzione();
	    if (cache.size() != 0) {
	      ddi = (DDIManutenzione) cache.elementAt(row);
	      return ddi.getColValueScelta(col);
	    }
	    else return "";
	  }

	  public Class getColumnClass(int column) {
	    // The class comes from the first row's value. With no rows that value is "", so every
	    // column is typed as String.
	    return getValueAt(0, column).getClass();
	  }

	  public boolean isCellEditable(int row, int col) {
	    if (col == 0)
	      return true;
	    else
	      return false;
	  }

	  public void setValueAt(Object value, int row, int col) {
	      DDIManutenzione ddi = new DDIManutenzione();
	      ddi = (DDIManutenzione) cache.elementAt(row);
	      if (col==0) {
	    	  // Only a Boolean from column 0 reaches the cast; edits to other columns change
	    	  // nothing but still fire the row update.
	    	  if ((Boolean)value==Boolean.TRUE) {
	    		  ddi.setSel(true);
	          } else
	    		  ddi.setSel(false);
	      }
	      this.fireTableRowsUpdated(row, row);
	  }

	  public void setDataDDI(Vector vettoreDDI) {
	    // Copies the references into a fresh Vector, so the caller's list can change without
	    // changing the rows. The DDIManutenzione objects stay shared, and ticks made in the table
	    // show up in them.
	    cache = new Vector();
	    Iterator iter = vettoreDDI.iterator();
	    while (iter.hasNext()) {
	      cache.addElement(iter.next());
	    }
	    // A JTable treats a null event as a structure change: it clears its selection and rebuilds
	    // the view from the new rows.
	    this.fireTableChanged(null);
	  }

	}
