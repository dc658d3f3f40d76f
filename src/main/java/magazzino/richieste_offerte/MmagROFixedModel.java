/*
 * Swing table model that shows at most one editable row with five text columns: an offer request's
 * protocol number and year, date, supplier, description and job. The visible row count comes from
 * FIXED_NUM, not from the size of the backing vector. addRow places a new row at the front and
 * shows it, deleteRow removes the front row and hides the table body, and azzeraRow blanks row 0
 * in place.
 */
package magazzino.richieste_offerte;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import utils.MyTrace;

/**
 * un vettore di riempimento
 */

public class MmagROFixedModel extends AbstractTableModel {
  /**
   * Number of rows reported to the table, set to 1 or 0 by addRow, azzeraRow and deleteRow;
   * setFIXED_NUM can set it to any value.
   */
  private int FIXED_NUM = 0;
  String[] headers;
  Vector data;
  
  public MmagROFixedModel() {
    super(); 
    data=new Vector();
  }

  public void setFIXED_NUM(int FIXED_NUM) {
	    this.FIXED_NUM = FIXED_NUM;
  	}
  
  public int getColumnCount() {
    return 5;
  }

  public boolean isCellEditable(int row, int col) {
    return true;
  }


  public int getRowCount() {
      return FIXED_NUM;
  }

  /** aggiungi riga */
  public void addRow(String[] a) {
	// Inserted at index 0, so the newest row is the one shown; older rows shift down but stay
	// hidden while the count is 1.
	data.add(0,a);  
    FIXED_NUM=1;
    fireTableDataChanged();
  }
  
  /** azzera la prima riga */
  public void azzeraRow() {
    String[] a_ric={"","","","",""};
	for (int i=0; i<a_ric.length; i++) setValueAt(a_ric[i], 0, i);
    FIXED_NUM=1;
    fireTableDataChanged();
  }
  
  /** rimuovi riga */
  public void deleteRow() {
	data.remove(0);
	FIXED_NUM=0;  
    fireTableDataChanged();
  }

  /** nomi fissi delle intestazioni */
  public String getColumnName(int i) {
	    String retVal = "";
	    switch (i) {
	      case 0:
	        retVal = "Num. Prot./Anno";
	        break;
	        	        
	      case 1:
	        retVal = "Data Prot";
	        break;
	        
	      case 2:
	        retVal = "Fornitore";
	        break;
	        
	      case 3:
	        retVal = "Descrizione";
	        break;
	        
	      case 4:
	        retVal = "Commessa";
	        break;
	  
	      default:
	        retVal = headers[i];
	        break;
	    }
	    return retVal;
	  }
  
  public Class getColumnClass(int c) {
    return getValueAt(0, c).getClass();
  }

  public void setValueAt(Object value, int row, int col) {
      while (data.size() <= row) data.add(new String[]{"","","","",""});
      ((String[])data.elementAt(row))[col] = value.toString();
      fireTableCellUpdated(row, col);
  }
  
  public Object getValueAt(int row, int col) {
  	String valore="";
  	try {
  	String[] temp=(String[])data.elementAt(row);
  	valore= temp[col];
      }
      catch(Exception err) { 
      	// An out-of-range row or column is logged, and an empty string is returned instead.
      	MyTrace.log.severe("ECCEZIONE: getValueAt( row="+row+" conl="+col+")"); 
      	err.printStackTrace(); 
      }
      
      return valore;
   }

}
