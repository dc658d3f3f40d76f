/*
 * Backs a read-only seven-column table of DDIManutenzione documents, with columns for document and
 * invoice number, both dates, supplier, company name and description. Each cell comes from the row
 * object's getColValue. Rows are loaded all at once through setDataDDIManutenzione, or added one
 * by one at the top through addRow.
 */
package lorbelor.manutenzione_ddi;

import java.util.Iterator;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class DDIManutenzioneTableModel extends AbstractTableModel{

  Vector cache;
  int colCount;
  String[] headers;
  boolean modo_ric =false;
  
  public DDIManutenzioneTableModel() {
    cache = new Vector();
  }

  public void setModo_ric(boolean tipo){
	  this.modo_ric=tipo;
  }
   
  public String getColumnName(int column) {
    String retVal = "";
    switch (column) {
        case 0:
        retVal = "N°DOC/ANNO";
        break;
        case 1:
        retVal = "N°FAT/ANNO";
        break;
        case 2:
        retVal = "Data DDT";
        break;
        case 3:
        retVal = "Data Fattura";
        break; 
        case 4:
        retVal = "Fornitore";
        break;
        case 5:
        retVal = "Ragione Sociale";
        break;
        case 6:
        retVal = "Descrizione";
        break;
        
      
        default:
        retVal = headers[column];
        break;
    }
    return retVal;
  }

  public int getRowCount() {
    return cache.size();
  }

  public int getColumnCount() {
   
    return 7;
  }

  public Object getValueAt(int row, int col) {
    DDIManutenzione ddi = new DDIManutenzione();
    // When no rows are loaded, every cell reads as "", which keeps getColumnClass's read of row 0
    // from failing.
    if (cache.size() != 0) {
      ddi = (DDIManutenzione) cache.elementAt(row);
      return ddi.getColValue(col);
    }
    else return "";
  }

  public Class getColumnClass(int column) {
    // Typed from row 0's value, so with an empty cache every column is String.
    return getValueAt(0, column).getClass();
  }

  public boolean isCellEditable(int row, int col) {
      return false;
  }

  public void addRow(DDIManutenzione d){
	  // Inserts at index 0, so the newest document shows first and every existing row index shifts
	  // down by one.
	  cache.add(0,d);
	  this.fireTableDataChanged();
  }
  
  public void setDataDDIManutenzione(Vector vettoreDDI) {
    cache = new Vector();
    // Copies the references into a new Vector; the document objects themselves are shared with the
    // caller.
    Iterator iter = vettoreDDI.iterator();
    while (iter.hasNext()) {
      cache.addElement(iter.next());
    }
    this.fireTableChanged(null);
  }

}
