/*
 * Holds rows as four-string arrays and shows at most FIXED_NUM of them, counted from index 0. Each
 * change goes through the front of the list: addRow pushes a row to index 0, azzeraRow blanks or
 * creates that row, and deleteRow removes it. addRow and azzeraRow make one row visible again,
 * while deleteRow hides every row. Every cell is editable, and each edit is written straight into
 * the stored array.
 */
package magazzino.materiale_richiesto;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class GiacenzeOrdiniFixedModel extends AbstractTableModel {
	/**
	 * Visible row cap read by getRowCount; 1 shows only the row at index 0, and 0 hides all rows
	 * even when data still holds some.
	 */
	private int FIXED_NUM = 1;
 String[] headers;
 Vector data = new Vector();
public void setFIXED_NUM(int FIXED_NUM) {
	this.FIXED_NUM = FIXED_NUM;
}





	 public boolean isCellEditable (final int row, final int col) {
	       return true;
	 }

	 /**
	  * Inserting at index 0 makes the new row the visible one, and older rows stay in data below
	  * it, hidden by the cap of 1.
	  */
	 public void addRow(String[] riga) {
		 data.add(0,riga);
		 FIXED_NUM=1;
		 fireTableDataChanged();
		 
	 }
	 
	 
	 public void azzeraRow()
	 {
		 // One empty string per column, so getValueAt for columns 0 to 3 returns "" instead of
		 // indexing past the array.
		 String[] a_ric={"","","",""};
		 // Replacing row 0 when one exists keeps the row count from growing with each reset.
		 if (data.isEmpty()) data.add(0,a_ric); else data.set(0,a_ric);
		 FIXED_NUM=1;
		 fireTableDataChanged();
	 }
		 
	 public void deleteRow() {
		 // Data must not be empty, because Vector.remove(0) throws on an empty vector.
		 data.remove(0);
		 FIXED_NUM=0;
		 fireTableDataChanged();
		
		 
	 }
	 public String getColumnName(int i) {
	        String retVal = "";
	        switch (i) {
		         case 0: {
		            retVal = "Codice";
		            break;
		         }
		         case 1:{
		         retVal = "Descrizione";
		         break;
		      }
		         
		          case 2:     {
		            retVal="Gruppo";
		            break;
		         }
		         case 3: {
		            retVal = "Quantità Ordinata";
		            break;
		         }
		         
		         default: {
		        	 // Reached only for indexes above 3, which getColumnCount never reports.
		        	 retVal=headers[i];
		         }
	        }
	       return retVal;
	     }


	 
	
	 public Class getColumnClass(int c)
	    {return String.class;}
	 
	 public void setValueAt(Object value, int row, int col) {
		 ((String[])data.elementAt(row))[col]=value.toString();
	 
	 
	 
	  fireTableCellUpdated(row,col);
	 }
	 
	 public int getRowCount() {
				// Example: 3 stored rows with FIXED_NUM 1 gives 1 row, and an empty vector with
				// FIXED_NUM 1 gives 0.
				return Math.min(FIXED_NUM, data.size());
	          }

	     public int getColumnCount() {
	     return 4;
	     }

	     public Object getValueAt(int row, int col) {
	    	 String[] temp = ((String[])data.elementAt(row));
	         
	         return temp[col];
	        }
}
