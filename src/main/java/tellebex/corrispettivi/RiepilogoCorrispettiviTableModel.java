/*
 * A read-only Swing table model with seven columns, listing Riepilogo objects. setDataRiepilogo
 * replaces the rows and notifies listeners. Each cell comes from the row's Riepilogo.getColValue.
 * Column classes are taken from the values in row 0.
 */
package tellebex.corrispettivi;

import tellebex.primanota.Riepilogo;

import java.util.Iterator;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import utils.Funzioni;
import utils.MyTrace;

public class RiepilogoCorrispettiviTableModel extends AbstractTableModel
{
Vector cache;
int colCount;

String[] headers;

public RiepilogoCorrispettiviTableModel()
{
  cache = new Vector();
}
public String getColumnName(int i) 
{
	String retVal="";
	switch(i)
	{
	case 0: retVal="Conto";
	break;
	case 1: retVal="Data Registrazione";
	break;
	case 2: retVal="Descrizione Conto";
	break;
	case 3: retVal="IVA";
	break;
	case 4: retVal="Dare";
	break;
	case 5: retVal="Avere";
	break;
	case 6: retVal="Imponibile";
	break;
	default: retVal=headers[i];
    }

	return retVal;
}
public int getRowCount() { return cache.size(); }
public int getColumnCount() { return 7; }
/**
 * An empty cache gives "" for every cell, so getColumnClass still gets a String instead of failing
 * on elementAt.
 */
public Object getValueAt(int row, int col) 
{
	Riepilogo r=new Riepilogo();
	if(cache.size()!=0){
		r = (Riepilogo) cache.elementAt(row);
	        return r.getColValue(col);}
	return "";
}
/**
 * Any exception is logged and null is returned, leaving JTable to choose its default renderer.
 */
public Class getColumnClass(int c) 
{
	  Class ret=null;
  	  try
  	  {
  		  ret = getValueAt(0, c).getClass();
  	  }
  	  catch(Exception ex)
  	  {
  		MyTrace.log.severe("ERRORE:  eccezione getColumnClass()");
  		ex.printStackTrace();
  		Funzioni.inviaBugPerEmail(ex);
  		Funzioni.LogStackTrace(ex);
  	  }
  	  catch(Error err)
  	  {
  		  MyTrace.log.severe("ERRORE: getColumnClass() errore di avvio o di linkaggio");
  		  err.printStackTrace();
  	  }
  	  return ret;
}

/**
* Defines object cell editability 
* @param row The row of the table.
* @param col Table column.
* @return True if the cell is editable.
**/
public boolean isCellEditable(int row, int col)
{
	return false;
}
/**
 * Copies the elements into a new Vector, so adding or removing items in the caller's vector later
 * leaves the table unchanged. The elements themselves are shared. JTable treats the null event as
 * a full structure change.
 */
public void setDataRiepilogo(Vector vettoreRiepilogo) 
{
	cache=new Vector();
	for (Iterator i=vettoreRiepilogo.iterator();i.hasNext();)
	 {
		cache.addElement(i.next());
	  }
  
	fireTableChanged(null);
}
}
