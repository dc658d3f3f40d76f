/*
 * Backs a Swing table with a single editable row of seven strings: code, description, group, unit,
 * incoming quantity, order number and supplier. The rows are String arrays in an ArrayList, while
 * FIXED_NUM controls the row count the table sees. addRow inserts at index 0 and shows one row.
 * deleteRow removes index 0 and shows none. azzeraRow blanks the code. setValueAt updates the
 * array in place and fires a cell event.
 */
package magazzino.movimenti;

import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

public class GiacenzeOrdiniFixedModel extends AbstractTableModel {
/**
 * Count of rows exposed to the table, independent of data.size(): 1 shows index 0 and 0 hides it.
 */
private int FIXED_NUM = 0;
String[] headers;
ArrayList<String[]> data = new ArrayList<String[]>();

  public void setFIXED_NUM(int FIXED_NUM)
  {
    this.FIXED_NUM=FIXED_NUM;
  }

  /**
   * Every cell is editable, and edits flow into setValueAt.
   */
  public boolean isCellEditable(int row, int col) {return true;}
  
  public void addRow(String[] newRow)
  {
  	// The newest row takes index 0; older rows move down and stay hidden behind the count of 1.
  	data.add(0,newRow);
  	FIXED_NUM=1;
  	this.fireTableDataChanged();
  }
  public void azzeraRow()
  {
  	String[] a_ric ={"","","","","","",""};
  	// Only the code cell of row 0 is cleared, and row 0 must be present.
  	this.setValueAt("", 0, 0);
  	FIXED_NUM=1;
  	this.fireTableDataChanged();
  }

  public void deleteRow()
  {
      // On an empty list, remove(0) throws IndexOutOfBoundsException, so a row must have been
      // added first.
      data.remove(0);
     FIXED_NUM=0;
     this.fireTableDataChanged();
  }

  
  public String getColumnName(int column) {
    String retVal="";
    switch (column) {
      case 0:
        retVal = "Codice";
        break;
      case 1:
        retVal = "Descrizione";
        break;
      case 2:
        retVal = "Gruppo";
        break;
      case 3:
        retVal = "Um";
        break;
      case 4:
        retVal = "Quantità in arrivo";
        break;
      case 5:
      	retVal= "N° Ordine";
      	break;
      case 6:
      	retVal= "Fornitore";
      	break;
      default:
        retVal = headers[column];
    }
    return retVal;
  }
  
 public Class getColumnClass(int column) {
     // Type is read from row 0, which must exist; it is String for these rows.
     return getValueAt(0, column).getClass();
  }
  
  /**
  * Inserts the value into ArrayList and fires table cell update
  */
  public void setValueAt(Object value, int row, int col)
  {
	String[] riga=this.data.get(row);
	// The cell text is written straight into the stored array; a null value throws
	// NullPointerException.
	riga[col]=value.toString();
    fireTableCellUpdated(row, col);
  }
  
 public int getRowCount() {
    return FIXED_NUM;
  }

  public int getColumnCount() {
    return 7;
  }
   
  public Object getValueAt(int row, int col)
  {
   String[] temp=this.data.get(row);
   return temp[col];
  }


}
