/*
 * Read-only Swing table model listing Tratta objects, one per row, with each cell text taken from
 * Tratta.getColValue. setDataTratta replaces the cached list and notifies the table.
 */
package lorbelor.tratte;

import java.util.Iterator;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import utils.Funzioni;
import utils.FunzioniDate;

public class TratteTableModel extends AbstractTableModel
{
  Vector cache;
  int colCount;
  String [] headers;
  Funzioni f = new Funzioni();
  FunzioniDate fda = new FunzioniDate();

  public TratteTableModel()
  {
    cache = new Vector();
  }

  public String getColumnName(int i)
  {
    String retVal = "";
    switch (i)
    {
      case 0: retVal = "Codice Tratta";
        break;
        case 1: retVal = "Km";
        break;
        case 2: retVal = "Descrizione";
        break;
        default: retVal = headers[i];
    }

    return retVal;
  }

  public int getRowCount()
  {
    return (cache.size());
  }

  public int getColumnCount()
  {
    return 3;
  }

  /**
   * With an empty cache this returns "" instead of reading an element, so getColumnClass then
   * reports String for every column.
   */
  public Object getValueAt(int row, int col)
  {
    Tratta t = new Tratta();
    if (cache.size() != 0)
    {
      t = (Tratta) cache.elementAt(row);
      return t.getColValue(col);
    }
    return "";
  }

  public Class getColumnClass(int c)
  {
    //Will need to check to set the value as number or text
    return getValueAt(0, c).getClass();
  }

  public boolean isCellEditable(int row, int col)
  {
    return false;
  }


  /**
   * Copies the elements into a new Vector, so later changes to the caller's vector do not reach
   * the rows until this is called again.
   */
  public void setDataTratta(Vector vettorePNR)
  {
      cache = new Vector();
      for( Iterator i= vettorePNR.iterator(); i.hasNext(); ) {
        cache.addElement(i.next());
      }
      fireTableChanged(null);

  }
}
