/*
 * Editable one-row Swing table model for an employee search row, with three columns: Cognome e
 * Nome, Codice Fiscale and Telefono. Arrays are stacked at the front of a Vector. FIXED_NUM, not
 * the Vector size, decides whether the single row at index 0 is shown. addRow must be called
 * before azzeraRow, setValueAt or getValueAt, since all of them read data.elementAt(row) directly.
 */
package anagrafiche.dipendenti;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/************************************************************************
*
*    TABLE MODEL DIPENDENTI PER TABELLA RICERCA
*
************************************************************************
*/

public class AnagDipendentiFixedModel extends AbstractTableModel {


   /**
    * Rows exposed to the table. addRow and azzeraRow set it to 1, deleteRow sets it to 0, and it
    * must not exceed data.size().
    */
   private int FIXED_NUM = 0;

   String [] headers;

     Vector data = new Vector();

// per settare quante righe deve ricevere questa tabella
   public void setFIXED_NUM(int FIXED_NUM)   {
    this.FIXED_NUM=FIXED_NUM;
   }

   public boolean isCellEditable(int row, int col) {
      return true;
   }

   public void addRow(String a_ric[]) {

       // The newest array becomes the visible row; earlier arrays remain behind it in the Vector.
       data.add(0,a_ric);
       FIXED_NUM=1;
       fireTableDataChanged();
   }

     public void azzeraRow() {

       String a_ric[] = {"","",""};
       // Clears only column 0, the name, of the visible row; the tax code and telephone keep their
       // text.
       setValueAt("",0,0);
       FIXED_NUM=1;
       fireTableDataChanged();
   }


   public void deleteRow() {

       data.remove(0);
       // Hides the row even when older arrays are still stored.
       FIXED_NUM=0;
       fireTableDataChanged();
   }


  public String getColumnName(int colonna)  {
   String retVal = "";
         switch (colonna) {
         case 0:
            retVal = "Cognome e Nome";
            break;
         case 1 :
            retVal = "Codice Fiscale";
            break;
         case 2 :
            retVal = "Telefono";
            break;

         default:
            retVal = headers[colonna];
            break;
         }
         return retVal;
  } // getColumnName



   public Class getColumnClass(int c)   {
              // Row 0 holds Strings once a row exists, so every column reports String.
              return getValueAt(0, c).getClass();
   }

   public void setValueAt(Object value, int row, int col) {

        String temp[] = (String[])data.elementAt(row);
        // The edit is written into the same array that was passed to addRow, so the caller's array
        // changes too.
        temp[col] = value.toString() ;
        fireTableCellUpdated(row, col);
   }



   public int getColumnCount()   {

        return 3;
   }



   public int getRowCount()   {
        return FIXED_NUM;
   }


   public Object getValueAt(int row, int col)   {

        String temp[] = (String[])data.elementAt(row);
        return temp[col];
   }
  }
