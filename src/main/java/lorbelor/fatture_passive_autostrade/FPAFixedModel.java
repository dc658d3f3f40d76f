/*
 * Backs a single-row editable Swing table of six text columns, with rows stored as String arrays
 * in a Vector and the newest at index 0. getRowCount returns FIXED_NUM rather than the Vector
 * size. addRow sets it to 1 so the pushed row shows, and deleteRow removes index 0 and sets it to
 * 0, which empties the table.
 */
package lorbelor.fatture_passive_autostrade;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class FPAFixedModel extends AbstractTableModel{

    /**
     * Rows stored beyond this count are never shown, even though data still holds them.
     */
    private  int FIXED_NUM = 1;
    String[] headers;
    Vector data ;
    public void setFIXED_NUM(int FIXED_NUM) {
        this.FIXED_NUM = FIXED_NUM;
    }

    
    public FPAFixedModel() {
  data = new Vector();
    }

    public boolean isCellEditable(int row, int col)
    { 
      return true; 
    }
    
    public void addRow(String[] riga)
    {
    // Prior rows shift to index 1 and beyond; they stay stored but are hidden, since the count is
    // reset to 1.
    data.add(0,riga);
    this.FIXED_NUM=1;
    this.fireTableDataChanged();
    }
    
    public void azzeraRow()
    {
    String a_ric[]= {"","","","","",""};
    // Throws on an empty Vector, since setValueAt reads data.elementAt(0); only column 0 is
    // cleared.
    this.setValueAt("", 0, 0);
    this.FIXED_NUM=1;
    this.fireTableDataChanged();
    }
    
    public void deleteRow()
    {
    // Throws on an empty Vector. With two stored rows, the older one becomes index 0 but stays
    // hidden until FIXED_NUM is set back to 1, by setFIXED_NUM or addRow.
    data.remove(0);
    this.FIXED_NUM=0;
    this.fireTableDataChanged();
    }
    
    public String getColumnName(int i){
         // Set up the return value for each column.
      String retVal = "";
      switch (i) {
        case 0:
          retVal = ("N°FAT");
          break;
        case 1:
          retVal = ("Anno");
          break;
        case 2:
          retVal = ("Data Fattura");
          break;
        case 3:
          retVal = ("Fornitore");
          break;
        case 4:
          retVal = ("Ragione Sociale");
          break;
        case 5:
          retVal = ("Competenza");
          break;
        
        default:
          retVal = headers[i];
          break;
        }
      return retVal;
    }
    
    public Class getColumnClass(int c) {
        // getValueAt returns an empty String for a missing row, so an empty Vector gives String.
        return getValueAt(0, c).getClass();
    }

    public void setValueAt(Object value, int row, int col) {
      String[] temp = null; 
      temp=(String[])(data.elementAt(row));
      // The edit goes into the array passed to addRow, which the Vector holds by reference; a null
      // value throws.
      temp[col]=value.toString();
      fireTableCellUpdated(row, col);
    }

    public int getColumnCount() {return 6;}
    public int getRowCount() {return FIXED_NUM;}
        public Object getValueAt(int row, int col) {
      // A missing row reads as empty; a column past the array length throws.
      if (row >= data.size()) return "";
      String[] temp=(String[])(data.elementAt(row));
      return temp[col];  
  }
    

}
