/*
 * Swing table model with six columns over a Vector of String arrays. The visible row count is
 * FIXED_NUM, not the vector size: addRow puts a row at the front and shows exactly one, and
 * deleteRow removes the front row and shows none.
 */
package lorbelor.prese_consegne;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class PCFixedModel extends AbstractTableModel {
	
	/**
	 * Number of rows reported to the table. It can be smaller than data.size(), which hides the
	 * rows after it.
	 */
	private int FIXED_NUM =0;
	String headers[];
	Vector data = new Vector();

	public PCFixedModel() {
	}
	public void setFIXED_NUM(int fixednum){
		FIXED_NUM=fixednum;
	}
	  public boolean isCellEditable(int r, int c) {
	     return true;
	  }
	  
	  public void addRow(String[] riga){
		  // Older rows shift down to index 1 and beyond but stay hidden, because the count becomes
		  // 1.
		  data.add(0,riga);
		  FIXED_NUM=1;
		  fireTableDataChanged();
	  }
	  
	  
	  public void azzeraRow(){
		   String[] a_ric= {"","","","","",""};
		   // Only column 0 of row 0 is cleared, so a row must already exist.
		   this.setValueAt("",0,0);
		   FIXED_NUM=1;
		   fireTableDataChanged();
	  }
	  
	  public void deleteRow(){
		   // Vector.remove(0) throws on an empty vector, so call this only after addRow.
		   data.remove(0);
		   FIXED_NUM=0;
		   fireTableDataChanged();
		}

	  /**
		   * OVERRIDE INTERFACE METHOD: TableModel
		   */
		  public String getColumnName(int column) {
			String retVal = "";
			switch (column) {
				case  0 : retVal  = "P / C"; break;
				case  1 : retVal  = "Data"; break;
				case  2 : retVal  = "Cliente"; break;
				case  3 : retVal  = "Luogo"; break;
				case  4 : retVal  = "N. ordine"; break;
				case  5 : retVal  = "N. ordine Leo"; break;
				
				default : retVal  = headers[column];
			}
			return retVal;
		  }

	  public Class getColumnClass(int c) {
	     // The type comes from row 0, which is a String here, so row 0 must exist when the table
	     // asks.
	     return getValueAt(0, c).getClass();
	  }

	  public void setValueAt(Object value, int row, int col) {
		  
	     ((String[])data.elementAt(row))[col] = value.toString();
	     fireTableCellUpdated(row, col);
	  }

	public int getColumnCount() {	
		return 6;
	}

	@Override
	public int getRowCount() {		
		return FIXED_NUM;
	}

	@Override
	public Object getValueAt(int row, int col) {
		String[] temp  = (String[])data.elementAt(row);
	    return temp[col];
	}

}
