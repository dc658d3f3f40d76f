/*
 * Swing table model over a Vector of seven-element String arrays that shows at most FIXED_NUM rows
 * from the front of the list. addRow puts the newest row first and shows only that one, deleteRow
 * drops it and hides everything, and every cell can be edited in place.
 */
package magazzino.DA_CANCELLARE_ddu;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

//modello a riga fissa: mostra al massimo FIXED_NUM righe

public class DA_CANCELLARE_DDUFixedModel extends AbstractTableModel{

private int FIXED_NUM=1;

    String [] headers;

    Vector data = new Vector();

    public void setFIXED_NUM(int FIXED_NUM) {
        this.FIXED_NUM = FIXED_NUM;
    }



    public boolean isCellEditable(int row, int col){
        return true;

    }

    /**
     * The new row goes to index 0 and FIXED_NUM is reset to 1, so only it is shown while older
     * arrays stay in data.
     */
    public void addRow(String[] riga){
    //sostituisce
         this.data.add(0,riga);
         this.FIXED_NUM=1;

         this.fireTableDataChanged();


    }

    /**
     * Clears only the first cell of row 0, so a row must exist.
     */
    public void azzeraRow(){
      String a_ric[] =new String[]{"","","","","","",""};
      this.setValueAt("",0,0);
      this.FIXED_NUM=1;

      this.fireTableDataChanged();

    }

     /**
      * Removes the front row and sets FIXED_NUM to 0, so getRowCount returns 0 even if older rows
      * remain.
      */
     public void deleteRow(){
       this.data.remove(0); //perché sempre uno solo
       this.FIXED_NUM=0;
        fireTableDataChanged();
    }

   public String getColumnName(int i){

        String retVal="";

        switch (i){
          case 0: retVal="N°DDT/ANNO"; break;
            case 1: retVal="Data DDT"; break;
            case 2: retVal="N°FAT"; break;
            case 3: retVal="Data Fattura"; break;
            case 4: retVal="Cliente"; break;
            case 5: retVal="Descrizione";break;
            case 6: retVal="Importo a pagare";break;
            default : retVal= this.headers[i];
        }

        return retVal;

    }

  /**
   * Reads row 0 for every column, so the data must not be empty when the table asks.
   */
  public Class getColumnClass(int c) {
         return getValueAt(0, c).getClass();
   }



   public void setValueAt(Object  value, int row, int col) {

        String [] p = (String [])data.elementAt(row);

        p[col] = value.toString();

        fireTableCellUpdated(row,col);

    }

    public int getColumnCount() {
        return 7;
    }

    public int getRowCount() {
        return Math.min(this.FIXED_NUM, this.data.size());
    }

    public Object getValueAt(int row, int col) {

        String [] temp = (String [])data.elementAt(row);

       return temp[col];
    }

}
