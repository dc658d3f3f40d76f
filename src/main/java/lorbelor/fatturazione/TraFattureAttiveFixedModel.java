/*
 * Backs a one-row editable Swing table whose rows are String arrays kept in a Vector, with the
 * newest row at index 0. The table's row count comes from FIXED_NUM, not from the Vector size.
 * addRow and deleteRow push or pop index 0 and set FIXED_NUM to 1 or 0, so at most the newest row
 * is shown. azzeraRow blanks the first cell of that row.
 */
package lorbelor.fatturazione;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import utils.MyTrace;

public class TraFattureAttiveFixedModel extends AbstractTableModel{

    /**
     * Row count reported to the table: 1 shows only data[0] and 0 hides it. If it is set above
     * data.size(), the extra rows read as empty and each read logs an error.
     */
    private  int FIXED_NUM = 1;
    String[] headers;
    Vector data ;
    public void setFIXED_NUM(int FIXED_NUM) {
        this.FIXED_NUM = FIXED_NUM;
    }

    
    public TraFattureAttiveFixedModel() {
  data = new Vector();
    }

    public boolean isCellEditable(int row, int col)
    { 
      return true; 
    }
    
    /**
     * Earlier rows move down and stay stored but hidden; after addRow(a) then addRow(b), data is
     * [b, a] and only b is shown.
     */
    public void addRow(String[] riga)
    {
    data.add(0,riga);
    this.FIXED_NUM=1;
    this.fireTableDataChanged();
    }
    
    public void azzeraRow()
    {
    String a_ric[]= {"","","","","","","","",""};
    // Needs a row at index 0, since setValueAt reads data.elementAt(0) and throws on an empty
    // Vector.
    this.setValueAt("", 0, 0);
    this.FIXED_NUM=1;
    this.fireTableDataChanged();
    }
    
    public void deleteRow()
    {
    data.remove(0);
    this.FIXED_NUM=0;
    this.fireTableDataChanged();
    }
    
    public String getColumnName(int i){
         // Set up the return value for each column.
      String retVal = "";
      switch (i) {
        case 0:
          retVal = ("CC");
          break;
        case 1:
          retVal = ("Numero");
          break;
        case 2:
          retVal = ("Anno");
          break;
        case 3:
          retVal = ("Data");
          break;
        case 4:
          retVal = ("Cliente");
          break;
        case 5:
          retVal = ("Descrizione");
          break;
        case 6:
          retVal = ("Totale a pagare");
          break;
        default:
          // Columns past 6 read headers, which is never assigned here, so they throw.
          retVal = headers[i];
          break;
        }
      return retVal;
    }
    
    public Class getColumnClass(int c) {
        // With no rows, getValueAt logs the failure and returns an empty String, so every column
        // then reports String.
        return getValueAt(0, c).getClass();
    }

    /**
     * value must be non-null because toString is called on it. The edit goes into the same array
     * that was passed to addRow, since the Vector holds it by reference.
     */
    public void setValueAt(Object value, int row, int col) {
      String[] temp = null; 
      temp=(String[])(data.elementAt(row));
      temp[col]=value.toString();
      fireTableCellUpdated(row, col);
    }

    public int getColumnCount() {return 7;}
    public int getRowCount() {return FIXED_NUM;}
        public Object getValueAt(int row, int col) {
      String valore="";
      String temp[]=null;
      // Any failure, such as a row past data.size() or an array shorter than seven entries, is
      // logged and the cell reads as an empty String.
      try{
      temp=(String[])(data.elementAt(row));
      valore= temp[col];
      }
      catch(Exception err)
       {
       MyTrace.log.severe("ECCEZIONE: getValueAt( row=" +row+ " conl=" +col+")"); 
       err.printStackTrace();
       } 
      return valore;
  }
    

}
