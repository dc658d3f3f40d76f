/*
 * Shows a vector of Gruppo objects as a read-only, single-column Swing table of group names.
 * setDataGruppi replaces all rows, and addRow puts a new group first.
 */
package tellebex.auth;

import java.util.Iterator;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class GruppiTableModel extends AbstractTableModel {
  Vector cache; 	// will hold Gruppo objects
  int colCount;
  String[] headers;
  boolean modo_ric=false;
 
  public GruppiTableModel() 
  {
    cache = new Vector();
  }
  
  public void setModo_ric(boolean val)
  {
	modo_ric=val;  
  }

  public String getColumnName(int i) 
  { 
	String retVal="";
	switch(i){
	case 0: retVal="Nome Gruppo";break;
	default:retVal=headers[i]; break;
	} 
	return retVal;
  }

  public int getRowCount() { return cache.size(); }

  public int getColumnCount() { return 1; }

  public Object getValueAt(int row, int col) 
  { 
	  Gruppo g=new Gruppo();
	  // An empty cache yields an empty string instead of throwing, so getColumnClass also works
	  // with no rows and then reports String.
	  if(cache.size()!=0)
      {
		g=(Gruppo)cache.elementAt(row);
        return g.getColValue(col);
  	  }
  	  return "";
  }

  public Class getColumnClass(int c)
  {
	  return getValueAt(0, c).getClass();
  }

  public boolean isCellEditable(int row,int col)
  {
	  return false;
  }

  public void addRow(Gruppo g)//aggiungo una riga
  { 
	  // Index 0 puts the new group at the top of the table.
	  cache.add(0,g);
	  fireTableDataChanged();
  }
  
  //Call when some data changes
  public void setDataGruppi(Vector vettoreGruppi) 
  {
	// A fresh vector is built, so later additions to or removals from the caller's vector do not
	// alter the rows.
	cache=new Vector();  
  	Iterator i=vettoreGruppi.iterator();
  	while( i.hasNext() )
  	{
  		cache.addElement(i.next());
  	}
    fireTableChanged(null); // notify everyone that we have a new table.
	
  }

}
