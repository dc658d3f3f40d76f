/*
 * Shows a list of FOut documents as a read-only five-column Swing table. setDataDDI copies the
 * given list into cache and notifies listeners. Each cell is taken from the matching FOut through
 * getColValueDDTOut, which yields the date, the document number/year and the registration
 * number/year. It also gives the party code and name, but only when the type is F or C.
 */
package magazzino.fOUT;

import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.table.AbstractTableModel;

public class FOutTableModel  extends AbstractTableModel
{
    ArrayList <FOut> cache;   
    int colCount;
    String headers[];
    
boolean modo_ric=false;
    
public void setModo_ric(boolean modo_ric)
  {
  this.modo_ric=modo_ric;
  }



    
    public FOutTableModel()
    {
    cache=new ArrayList <>();
    }
   

public String getColumnName( int i )
    {
    String retVal="";
    switch(i)
      {
      case 0:
              {
              retVal="Data Fattura";
              break;
              }
      case 1:
              {
              retVal="N\u00b0DOC/ANNO";
              break;
              }

      case 2:
              {
              retVal="N\u00b0REG/ANNO";
              break;
              }

      case 3:
              {
              retVal="Cliente";
              break;
              }
      case 4:
              {
              retVal="Ragione Sociale";
              break;
              }
      default:
              {
              retVal=headers[i];
              break;
              }
          }
      return(retVal);
        }
    

    public int getRowCount()  {return(cache.size());}
    public int getColumnCount()  {return(5);}
    
    public Object getValueAt(int row,int col)
    {
        Object retVal="";
        // With an empty cache any cell reads as an empty string instead of indexing the list.
        if (!cache.isEmpty())
        {
            FOut a=cache.get(row);
            retVal=a.getColValueDDTOut(col);
        }
        return(retVal);
    }
    
    public Class  getColumnClass( int c )
    {
        // getColValueDDTOut always builds a String, so each column's class is String; row 0 is
        // read only to learn that.
        return getValueAt(0, c).getClass();
    }
  
    public boolean isCellEditable( int row, int col )
    {
        return false;
    }
    
    public void setDataDDI(ArrayList <FOut> vettoreDDI)
    {
	
	cache=new ArrayList<>();
	Iterator i=vettoreDDI.iterator();
	while (i.hasNext())
	{
	    FOut r=(FOut)i.next();
	    cache.add(r);
	}
	
	// Notifies listeners with a null event rather than a built TableModelEvent after the whole
	// list is replaced.
	this.fireTableChanged(null);
    }
}
