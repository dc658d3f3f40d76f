/*
 * Table model for a single-row edit table: the rows are kept in a vector, but the row count the
 * table sees is a separate counter. addRow inserts at the front and azzeraRow blanks column 0 of
 * the front row, both setting the count to one; deleteRow drops the front row and sets it to zero.
 * Every cell is stored and returned as a String, and all cells are editable.
 */
package protocollo;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class RegistroProtocolloFixedModel extends AbstractTableModel
{
/**
 * Row count reported by getRowCount, independent of how many arrays data holds.
 */
private int FIXED_NUM = 0;
   String[] headers;
   Vector<String[]> data = new Vector<String[]>();

   public void setFIXED_NUM(int fixed_num)
  {
    FIXED_NUM = fixed_num;

  }



   public boolean isCellEditable(int row, int col)
   {
      return true;
   }



   public void addRow(String[] riga)
   {
     // Inserting at index 0 makes the new row the one shown while the count is 1.
     data.add(0,riga);
     FIXED_NUM = 1;

     fireTableDataChanged();
   }

   public void azzeraRow()
   {
     String[] a_ric = {"","","","","","","","","",""}  ;
     // Only column 0 of row 0 is cleared, so data must already hold a row.
     setValueAt("", 0, 0);

     FIXED_NUM = 1;
     fireTableDataChanged();
   }

   public void deleteRow()
   {
     // Vector.remove(0) throws on an empty vector.
     data.remove(0);
     FIXED_NUM = 0;

     fireTableDataChanged();
   }


   public String getColumnName(int i)
   {
   String retVal="";
   switch (i)
   {
	    case 0: retVal = "Num. Prot.";
	            break;
	    case 1: retVal = "Anno";
	            break;
	    case 2: retVal = "Categoria";
	            break;
	    case 3: retVal = "Data";
	            break;
	    case 4: retVal = "I/O";
	            break;
	    case 5: retVal = "Mittente/Destinatario";
	            break;
	    case 6: retVal = "Regesto";
	            break;
	    case 7: retVal = "Commessa";
	            break;
	    case 8: retVal = "Tipo doc.";
	            break;
	    // Columns past index 8 fall back to headers.
	    default: retVal = headers[i];


	   }

	   return retVal;
   }



   public Class getColumnClass(int c)
   {
      // The class comes from row 0's value, so it is String for stored cells.
      return getValueAt(0, c).getClass();
   }



   public void setValueAt(Object value, int row, int col)
   {
      String[] temp = data.elementAt(row);
      // Stores value.toString(), so a null value throws.
      temp[col] = value.toString();
      fireTableCellUpdated(row, col);
   }




   public int getColumnCount()
   {
      return 9;
   }



   public int getRowCount()
   {
	   return FIXED_NUM;
  }



   public Object getValueAt(int row, int col)
   {
      String[] temp = data.elementAt(row);
      return temp[col];
   }




}
