/*
 * Holds one editable row of four string columns for a Swing table, with the row count kept in
 * FIXED_NUM instead of taken from the data vector. addRow and azzeraRow show the row by setting
 * the count to 1, and deleteRow hides it by setting 0. A JTable only asks for rows below that
 * count, so only index 0 of data is ever shown.
 */
package magazzino.DA_CANCELLARE_fp_riepilogative;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class DA_CANCELLARE_FDFixedModel extends AbstractTableModel{
	  private int FIXED_NUM=0;
	  String[] headers;
	  Vector data;
	  
  
	  
	  public DA_CANCELLARE_FDFixedModel(){
	    data = new Vector();
	  }
	  
	  public void setFIXED_NUM(int f){
		  FIXED_NUM=f;
	  }
	  
	  public  boolean isCellEditable(int row, int col) {
		    return true;
	  }

	  /**
	   * Inserts at the front, so older arrays stay in the vector behind the one shown.
	   */
	  public void addRow(String[] riga) {
	    data.add(0,riga);
	    FIXED_NUM=1;
	    fireTableDataChanged();
	  }

	  /**
	   * Needs data to hold at least one element, since Vector.set on an empty vector throws.
	   */
	  public void azzeraRow(){
		  String[] riga_vuota = {"","","",""}; 
		  data.set(0, riga_vuota);
		  FIXED_NUM=1;
		  fireTableDataChanged();
		  
		  
	  }
	  
	  public void deleteRow() {
		    data.remove(0);
		    FIXED_NUM=0;
		    fireTableDataChanged();
		  }
	  
	  public String getColumnName(int colonna){
		  String retVal="";
		  switch(colonna){
		  	case(0): retVal="N°FAT/ANNO"; break;
		  	case(1): retVal="Data Fattura"; break;
		  	case(2): retVal="Fornitore"; break;
		  	case(3): retVal="Descrizione"; break;
		  	default: retVal=headers[colonna]; break;}
		  return retVal;
			}
	  
	  /**
	   * Reads row 0, so the vector must not be empty when a table asks for a column class.
	   */
	  public Class getColumnClass(int c) {
		    return getValueAt(0, c).getClass();
		  }

	  public void setValueAt(Object value, int row, int col) {
	    ((String[])data.elementAt(row))[col] = value.toString();
	    fireTableCellUpdated(row, col);
	  }

	  public int getColumnCount() { return 4;}
	  public int getRowCount() { return FIXED_NUM;}
	  public Object getValueAt(int row, int col) {
	    String[] temp = (String[])data.elementAt(row);
	    return temp[col];
	  }
	  
}
