/*
 * Shows a vector of Diritto objects as a two-column Swing table: the permission name, and a
 * checkbox for the ok flag. setDataDiritti loads the rows, and checkbox edits write into those
 * same Diritto objects.
 */
package tellebex.auth;

import java.util.Iterator;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class DirittiTableModel extends AbstractTableModel {
  Vector cache; 	// will hold Diritto objects
  int colCount;
  String[] headers;
  boolean modo_ric=false;
 
  public DirittiTableModel() 
  {
    cache = new Vector();
  }
  
  public String getColumnName(int i) 
  { 
	String retVal="";
	switch(i){
	case 0: retVal="Nome Permesso";break;
	case 1: retVal="OK";break;
	default:retVal=headers[i]; break;
	} 
	return retVal;
  }

  public int getRowCount() { return cache.size(); }

  public int getColumnCount() { return 2; }

  public Object getValueAt(int row, int col) 
  { 
	  Diritto d=new Diritto();
      d=(Diritto)cache.elementAt(row);
	  return d.getColValue(col);
  }

  public void setValueAt(Object value, int row, int col) 
  {
	  Diritto d=(Diritto)cache.elementAt(row);
	  // Column 1 is the only editable cell and holds a Boolean, so true stores ok=1 and false
	  // stores ok=0.
	  if(((Boolean)value).booleanValue())
	  {
		  d.setOk(1);
	  }
	  else
	  {
		  d.setOk(0);
	  }
	  fireTableCellUpdated(row, col);
  }
  public Class getColumnClass(int c)
  {
	  System.out.println("TM:::"+getValueAt(0, c).getClass());
	  // Row 0 decides the class, String for column 0 or Boolean for column 1, so at least one row
	  // must exist; a Boolean class makes JTable draw a checkbox.
	  return getValueAt(0, c).getClass();
  }
  
  public boolean isCellEditable(int row,int col)
  {
	  if(col==1)
	  return true;
	  else
	  return false;
  }

  //Call when some data changes
  public void setDataDiritti(Vector vettoreDiritti) 
  {
	cache=new Vector();  
  	Iterator i=vettoreDiritti.iterator();
  	while( i.hasNext() )
  	{
  		// Only references are copied, so edits made in the table change the caller's Diritto
  		// objects.
  		cache.addElement(i.next());
  	}
    fireTableChanged(null); // notify everyone that we have a new table.	
  }

}
