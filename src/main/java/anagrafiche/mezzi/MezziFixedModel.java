/*
 * Editable five-column table model backed by a Vector of String arrays, where FIXED_NUM rather
 * than the Vector size sets how many rows are shown. addRow and azzeraRow show one row and
 * deleteRow shows none. New arrays go to index 0, so the visible row is the most recently added
 * one.
 */
package anagrafiche.mezzi;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class MezziFixedModel extends AbstractTableModel
{

  private int FIXED_NUM = 0;
  
  
  String[] headers;
  Vector data = new Vector();
  
  /**
   * @param fixed_num The fixed_num to set.
   */
  public void setFIXED_NUM(int fixed_num) {
      FIXED_NUM = fixed_num;
  }
  
  public boolean isCellEditable(int row, int col)
  {
    return true;
  }

  /**
   * riga needs at least five entries, since getValueAt and setValueAt index it directly by column
   * number.
   */
  public void addRow(String[] riga)
  {
	data.add(0,riga);
    FIXED_NUM =1;
    fireTableDataChanged();
  }
  
  /**
   * Clears only column 0 of the first row and shows that row again; the other columns keep their
   * text. A row must exist at index 0.
   */
  public void azzeraRow()
  {
	 
	  String[] a_ric={"","","",""};
	  setValueAt("", 0, 0);
	  FIXED_NUM =1;
	  fireTableDataChanged();
  }
  
  /**
   * Removes the newest row and hides every row, even if older arrays remain in data.
   */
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
			  retVal="Trattore/Semirimorchio";
			  break;
		 case 1:
			  retVal="Descrizione";
			  break;
		 case 2:
			  retVal="Modello";
			  break;
		 case 3:
			  retVal="Targa";
			  break;
		 case 4:
		 	  retVal="Tipo Pneumatici";	  
			  break;
		 default:
			retVal=headers[i];
	  }
	return retVal;
  }

  
  
  
  public Class getColumnClass(int c)
  {
    return getValueAt(0, c).getClass();
  }

  /**
   * Writes value.toString() into the stored array in place, so the caller's original array sees
   * the change.
   */
  public void setValueAt (Object value, int row, int col)
  {
    String[] temp;
    temp = (String[])data.elementAt(row);
    temp[col]=value.toString();
    fireTableCellUpdated(row, col);
  }


  public int getRowCount()
  {
    return FIXED_NUM;
  }

  public int getColumnCount()
  {
    return 5;
  }

  public Object getValueAt(int row, int col)
  {
    String[] temp;
    temp = (String[])data.elementAt(row);
    
    return temp[col];
  }

}
