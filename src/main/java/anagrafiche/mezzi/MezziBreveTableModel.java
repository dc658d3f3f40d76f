/*
 * Read-only two-column Swing table model over a copied list of Mezzo objects, showing the short
 * form of each vehicle that Mezzo.getColValueBreve returns per column.
 */
package anagrafiche.mezzi;

import java.util.Iterator;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class MezziBreveTableModel extends AbstractTableModel
{

  Vector cache;
  int colCount;
  String[] headers;
  boolean modo_ric=false;
  
  public MezziBreveTableModel()
  {
    cache = new Vector();
  }

  /*
   * @param modo_ric The modo_ric to set.
   */
  public void setModo_ric(boolean modo_ric) {
      this.modo_ric = modo_ric;
  }
  
  /**
   * Only columns 0 and 1 are fixed labels; headers is read only for a higher index, which a table
   * using getColumnCount does not request.
   */
  public String getColumnName(int i)
  {
	String retVal="";

	
	
	  switch(i)
	  {
		  case 0:
			  retVal="Trattore/Semirimorchio";
			  break;
        case 1:
			  retVal="Targa";
			 break;
		default:
			retVal=headers[i];
	  }
	return retVal;
  }
   

  public int getRowCount()
  {
    return cache.size();
  }

  public int getColumnCount()
  {
    return 2;
  }

  public Object getValueAt(int row, int col)
  {
    Mezzo m = new Mezzo();

    // An empty cache makes every cell read as "", so getColumnClass gets String's class instead of
    // indexing a missing row.
    if (cache.size() == 0) return "";

    m = (Mezzo)cache.elementAt(row);
    
    return m.getColValueBreve(col);

  }

  /**
   * The class of row 0's value is taken for the whole column.
   */
  public Class getColumnClass(int c)
  {
    return getValueAt(0, c).getClass();
  }

  public boolean isCellEditable(int row, int col)
  {
    return false;
  }

  /**
   * Copies the element references into a new cache, so later adds or removals on the caller's
   * Vector do not change the rows shown.
   */
  public void setDataMacchine(Vector vettoreMacchine)
  {
    Iterator i;
    Object m;
    cache = new Vector();
    i = vettoreMacchine.iterator();
    while (i.hasNext())
    {
      m = i.next();
      cache.addElement(m);
    }
    fireTableChanged(null);
  }

}
