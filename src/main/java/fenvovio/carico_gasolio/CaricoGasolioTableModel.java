/*
 * Backs a read-only, eight-column JTable of CaricoGasolio rows held in cache, taking each cell's
 * text from that row's getColValue. Rows are either prepended one at a time by addRow or replaced
 * all at once by setDataCaricoGasolio.
 */
package fenvovio.carico_gasolio;

import java.util.Iterator;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class CaricoGasolioTableModel extends AbstractTableModel
{
  Vector cache;
  
  int colCount;
  String[] headers;
  
  boolean modo_ric=false;

  public CaricoGasolioTableModel()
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
        retVal = "Quantità";
        break;
      case 1:
        retVal = "Data Movimento";
        break;
      case 2:
        retVal = "Targa";
        break;
      case 3:
        retVal = "N. DAS";
        break;
      case 4:
        retVal = "N. Fat.";
        break;
      case 5:
        retVal = "Fornitore";
        break;
      case 6:
        retVal = "Costo al Litro";
        break;
      case 7:
        retVal = "Costo Totale";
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
    return 8;
  }

  // Accede ad un valore in una cella
  @Override
  public Object getValueAt(int row, int col)
  {
    CaricoGasolio g = new CaricoGasolio();
    // An empty cache returns an empty string instead of indexing the Vector, which lets
    // getColumnClass read row 0 of an empty table and get String.
    if(cache.size() != 0)
    {
      g = (CaricoGasolio) cache.elementAt(row);
      return g.getColValue(col);
    }      
    return "";
  }


  // Accede alla classe di ogni colonna
  @Override
  public Class getColumnClass(int c)
  {
    return getValueAt(0, c).getClass();
  }

  // Attivazione cella
  @Override
  public boolean isCellEditable(int row, int col)
  {
    return false;
  }

  /**
   * Adds a CaricoGasolio at the top.
   */
  public void addRow(CaricoGasolio g)
  {
    // Index 0 puts the newest row on top and shifts every existing row index down by one.
    cache.add(0, g);
    fireTableDataChanged();
  }
  
  public void setDataCaricoGasolio(Vector vettoreCaricoGasolio)
  {
    // Copies the elements into a new Vector, so later adds or removals on the caller's vector do
    // not reach the table, though the CaricoGasolio objects themselves are shared.
    cache = new Vector();
    
    Iterator i = vettoreCaricoGasolio.iterator();
    while(i.hasNext())
    {
      cache.addElement(i.next());
    }
    // JTable treats a null event as a structure change and rebuilds its columns.
    fireTableChanged(null);
  }
}
