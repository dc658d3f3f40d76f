/*
 * Read-only Swing table model that lists orders in four columns from a Vector cache. setDataOrdini
 * swaps in a fresh copy of a given vector, addRow puts one order at the top, and each cell is read
 * from the stored Ordine's getColValue.
 */
package lorbelor.ordini;

import java.util.Iterator;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class  OrdiniTableModel extends AbstractTableModel
{

  Vector cache ;
  int colCount ;
  String[] headers ;
  boolean modo_ric=false ;
  

  public OrdiniTableModel()
  {
	this.cache = new Vector();
  }
  public void setModo_ric(boolean modo_ric){
	  this.modo_ric=modo_ric;
  }


  public String getColumnName(int i)
  {
  	String retVal = "";
	switch(i)
	{
		case 0:
			retVal="N. Ordine";
		break;
		case 1:
			retVal="Cliente";
		break;
		case 2:
			retVal="Data Ordine";
		break;
		case 3:
			retVal="Tratta Complessiva";
		break;
		default:
    		// Columns past 3 fall back to headers, but getColumnCount reports 4, so a JTable asks
    		// only for indices 0 to 3.
    		retVal=headers[i];
    		break;
	}

    return retVal;
  }

  public int getRowCount()
  {
    return cache.size();
  }


  public int getColumnCount()
  {
    return 4 ;
  }


  public Object getValueAt(int row, int col)
  {
	  Ordine o = new Ordine();
	  if(cache.size()!= 0)
	  {
		Object e = cache.elementAt(row);
		// Elements that are not Ordine show as empty text.
		if(!(e instanceof Ordine))
			return "";
		o = (Ordine)e;
		return o.getColValue(col);
	  }
	  else
		return "";
	  
  }
  public Class getColumnClass(int c)
  {
	  // The class comes from row 0, so with an empty cache getValueAt returns "" and every column
	  // reports String.
	  return this.getValueAt(0,c).getClass();
  }
  public boolean isCellEditable(int row, int col)
  {
	return false;
  }
  public void addRow(Ordine g)
  {
	  // Index 0 keeps the newest order first.
	  cache.add(0, g) ;
	  fireTableDataChanged() ;
  }
  
  public void setDataOrdini(Vector vettoreK)
  {
      cache = new Vector() ;

      Iterator i = vettoreK.iterator();
      while(i.hasNext())
        cache.addElement(i.next() ) ;
        
      this.fireTableChanged(null) ;
  
  }




}
