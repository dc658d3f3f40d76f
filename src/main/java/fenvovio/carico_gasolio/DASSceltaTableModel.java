/*
 * Backs a five-column JTable for choosing DAS documents, with each cell taken from that DAS's
 * getColValueScelta. Column 0 is the only editable one, and an edit there writes the selection
 * flag back into the DAS through setSel. setDataDAS replaces the whole list.
 */
package fenvovio.carico_gasolio;

import fenvovio.das.DAS;

import java.util.Iterator;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class DASSceltaTableModel extends AbstractTableModel
{
  Vector cache;
  
  int colCount;
  String[] headers;
  
  boolean modo_ric=false;

  public DASSceltaTableModel()
  {
    cache = new Vector();    
  }
  public void setModo_ric(boolean modo_ric)
  {
    this.modo_ric = modo_ric;
  }
  
  // Nome della colonna
  @Override
  public String getColumnName(int i) 
  {
    String retVal = "";
    switch (i)
    {
      case 0:
        retVal = "";
        break;
      case 1:
        retVal = "N°DOC/ANNO";
        break;
      case 2:
        retVal = "Data DAS";
        break;
      case 3:
        retVal = "Fornitore";
        break;
      case 4:
        retVal = "Descrizione";
        break;
      default:
        retVal = headers[i];
        break;
    }
    return retVal;
  }

  // Accede al numero di righe
  @Override
  public int getRowCount() {
    return cache.size();
  }

  // Accede al numero di colonne
  @Override
  public int getColumnCount()
  {
    return 5;
  }

  // Accede ad un valore in una cella
  @Override
  public Object getValueAt(int row, int col)
  {
    DAS a = new DAS();
    if(cache.size() != 0)
    {
      a = (DAS) cache.elementAt(row);
      return a.getColValueScelta(col);
    }      
    return "";
  }


  // Accede alla classe di ogni colonna
  @Override
  public Class getColumnClass(int c)
  {
    // Column classes come from row 0's values, so the editor and renderer JTable picks for column
    // 0 depend on the type getColValueScelta returns there. With an empty cache, every column
    // reports String.
    return getValueAt(0, c).getClass();
  }

  // Attivazione cella
  @Override
  public boolean isCellEditable(int row, int col)
  {
    if(col==0)
      return true;
    else
      return false;
  }

  @Override
  public void setValueAt(Object value, int row, int col)
  {
    DAS p = new DAS();
    p = (DAS) cache.elementAt(row);

    if(col == 0)
    {
      // Any value other than the Boolean.TRUE instance clears the flag, and a non-Boolean value
      // fails the cast.
      if(((Boolean)value) == Boolean.TRUE)
        p.setSel(true);
      else
        p.setSel(false);
    }
    // Edits to other columns change nothing but still fire a row update.
    fireTableRowsUpdated(row, row);
  }
  
  public void setDataDAS(Vector vettoreDDI)
  {
    // Copies into a new Vector so later adds or removals on the caller's vector do not change the
    // rows shown.
    cache = new Vector();
    
    Iterator i = vettoreDDI.iterator();
    while(i.hasNext())
    {
      cache.addElement(i.next());
    }
    fireTableChanged(null);
  }
}
