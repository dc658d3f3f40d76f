/*
 * Swing table model that shows either zero or one row of seven String cells, with the same column
 * titles as ScadenzeAperteTableModel. addRow puts an array at the front of data and sets the
 * visible count to 1; deleteRow removes the front array and sets it to 0. getRowCount returns that
 * counter, not the vector size, so only data element 0 is ever displayed.
 */
package tellebex.scadenziario;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import utils.Funzioni;
import utils.MyTrace;

public class ScadenzeAperteFixedModel extends AbstractTableModel 
{
	private int FIXED_NUM = 0;
	String headers[];
    Vector data=new Vector();


  public void setFIXED_NUM(int FIXED_NUM) 
  {
    this.FIXED_NUM = FIXED_NUM; 
  }

	public boolean isCellEditable(int row, int col)
	{
	   // Columns 1 to 6 are editable, while column 0, Sel, is not. The non-short-circuit | gives
	   // the same result as || here.
	   if ((col==1)|(col==2)|(col==3)|(col==5)|(col==4)|(col==6))
	       return true;

	   return false;
	}
	
  public void addRow(String riga[]) 
  { 
    // Inserting at index 0 makes the newest array the displayed row; older arrays stay behind it
    // unseen.
    data.add(0,riga);
    FIXED_NUM = 1;
    fireTableDataChanged();   
  }
  
  public void azzeraRow() 
  {
      String a_ric[]=new String[] {"","","","","","",""}; 
      // Blanks only cell (0,0) of the current front row, so data must already hold a row or
      // elementAt throws.
      this.setValueAt("",0,0);
      FIXED_NUM = 1;
    fireTableDataChanged();   
  }  
  

  public void deleteRow() 
  {
    data.remove(0);
    FIXED_NUM = 0;
    fireTableDataChanged();  
  }
  
   public String getColumnName(int i) 
   { 
   	String retVal="";
   	switch(i)
    {
        case 0:
        	retVal="Sel";
        	break;
        case 1:
        	retVal="Data Scadenza";
        	break; 
        case 2:
        	retVal="Codice C/F";
        	break; 
        case 3:
        	retVal="Ragione Sociale";    	
        	break;
        case 4:
        	retVal=" Num. Doc.";    	
        	break;
        case 5:
        	retVal="Segno";    	
        	break; 
        case 6:
        	retVal="Da Saldare";    	
        	break;
        default:       
        	retVal=headers[i];
        break;
    }
  return retVal;
  }

  public Class getColumnClass(int c) 
  {
    // The class is read from row 0, so that cell must hold a non-null value.
    return getValueAt(0, c).getClass();
  }

  public int getColumnCount() { return 7; }

  public int getRowCount() { return FIXED_NUM; }

  public Object getValueAt(int row, int col) 
  {
     try 
     {
	      String[] temp=(String[]) data.elementAt(row);
	      return temp[col];
	  }
    catch(Exception err)
    {
    	MyTrace.log.severe("ScadenzeAperteFixedModel   ECCEZIONE");
    	err.printStackTrace();
	    Funzioni.inviaBugPerEmail(err);
    	Funzioni.LogStackTrace(err);
    	return null;
    }
  }

  public void setValueAt(Object value, int row, int col) 
  {
      ((String[])data.elementAt(row))[col]=value.toString();
    fireTableCellUpdated(row,col);
  }
}
