/*
 * Table model for one editable row of seven text columns, stored as String arrays in a Vector
 * where index 0 is the row on view. The reported row count is FIXED_NUM, not the Vector size, so
 * addRow, azzeraRow and deleteRow each reset it to show that first row or none, then fire a full
 * data change.
 */
package tellebex.documenti;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import utils.MyTrace;

public class DocumentiFixedModel extends AbstractTableModel {
	
	
	/**
	 * Rows reported to the table; data may hold more, which stay hidden.
	 */
	private int FIXED_NUM = 1;
	
	
 String[] headers;   
	   Vector data = new Vector();

	  
	   
	  public void setFIXED_NUM(int fixed_num) {
		FIXED_NUM = fixed_num;
	}



	 
	   public boolean isCellEditable(int row, int col) {
	      return true;
	   }
	   
	   public void addRow(String[] riga) {
		   // Inserting at the front shifts older rows down, and with the count reset to 1 only the
		   // newest is shown.
		   data.add(0,riga);
		   FIXED_NUM=1;
		   fireTableDataChanged();
		  
	   }
	   
	   public void azzeraRow() {
		   String[] a_ric = {"","","","","","",""};
		   if (data.isEmpty()) data.add(a_ric); else data.set(0, a_ric);
		   FIXED_NUM=1;
		   
		   
		   fireTableDataChanged();
		  
	   }
	   
	   
	   public void deleteRow() {
		   // Needs at least one stored row, since remove(0) on an empty Vector throws.
		   data.remove(0);
		   FIXED_NUM=0;
		   fireTableDataChanged();
	   }
	   
	   
	   public String getColumnName ( int i )
		{
			String retVal = "";
			
			switch ( i )
			{
				case 0:
			      retVal = "CC";
			      break;
				case 1:
				    retVal = "Numero";
				    break;
				case 2:
				      retVal = "Anno";
				      break;
				case 3:
					retVal = "Data";
				    break;
				case 4:
				      retVal = "Cliente";
				      break;
				
				case 5:
				      retVal = "Descrizione";
				      break;
				case 6:
				      retVal = "Totale a pagare";
				      break;
			   
				 default:
					// Reached only for indices above 6, which getColumnCount never exposes.
					retVal = headers[i];  
					    
			};
			return retVal;
		}
		
		public Class getColumnClass ( int c )
		{
			      // With no stored row, getValueAt yields an empty string, so the column reports
			      // String.
			      return getValueAt(0, c).getClass();
		}
		
		  /**
		   * Pads data with blank seven-column rows up to the index: on empty data, row 2 adds
		   * three. The reported row count is left unchanged.
		   */
		  public void setValueAt(Object value, int row, int col) {
				  while (data.size() <= row) data.add(new String[] {"","","","","","",""});
				  String[] temp = (String[])data.elementAt(row);
				  temp[col] = value.toString();
				fireTableCellUpdated(row, col);
			} 
		  
		  public int getColumnCount()
		{
			return 7;
		}
			
		  public int getRowCount()
			{
				return FIXED_NUM;
			}
		  
		  public Object getValueAt ( int row, int col )
		{  
			  String valore="";  
			  try {
			   	     String[] temp = (String[])data.elementAt(row);
			   	     valore= temp[col];
	
			  } catch (Exception err) {
			    	   MyTrace.log.severe("ECCEZIONE: getValueAt( row="+row+" conl="+col+")");
			    	   err.printStackTrace();
			   }
			   
				// Any failed lookup, such as a row past the stored data, is logged and gives an
				// empty string.
				return valore;
		}

}
