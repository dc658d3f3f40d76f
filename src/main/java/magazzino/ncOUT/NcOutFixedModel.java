/*
 * Table model for a single fixed row of five string columns. FIXED_NUM is the row count reported
 * to the table, set to 1 by addRow and azzeraRow and to 0 by deleteRow; data may hold several
 * arrays, but only the one at index 0 can be shown. Every cell is editable and its value is stored
 * as text.
 */
package magazzino.ncOUT;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class NcOutFixedModel extends AbstractTableModel {

     /**
      * Number of rows the table shows, 0 or 1 through the methods here.
      */
     private int FIXED_NUM = 0;
    String[] headers;
    Vector data = new Vector();

    public void setFIXED_NUM(int FIXED_NUM) {
        this.FIXED_NUM = FIXED_NUM;

    }

    @Override
    public boolean isCellEditable(int row,int col){



             return true;
    }

    public void addRow(String[] riga) {

              // The new array goes to the front, so older arrays shift back and stay stored but
              // hidden.
              data.add(0,riga);
             FIXED_NUM = 1;
             fireTableDataChanged();



   }

     /**
      * Blanks only column 0 of the first row and needs a row in data, otherwise elementAt throws.
      */
     public void azzeraRow() {

             String [] a_ric = {"","","","",""};

              this.setValueAt("",0,0);
             FIXED_NUM = 1;

             fireTableDataChanged();


	}

    public void deleteRow(){

                // Removes the front array and throws if data is empty.
                data.remove(0);
                 FIXED_NUM = 0;
		 fireTableDataChanged();
    }

    @Override
    public String getColumnName(int i) {



       String retVal="";
        switch(i){

		case 0:
                        retVal ="Data Nc";
                         break;

                case 1:
                        retVal ="N°DOC/ANNO";
                         break;


                case 2:
                        retVal ="N°REG/ANNO";
                         break;


                case 3:
                        retVal = "Cliente";

                break;
               case 4:
                        retVal = "Ragione Sociale";

                break;

		   default:
                        retVal = headers[i];
						 break;

		}
		return retVal;
    }

    @Override
    public Class getColumnClass(int c) {
       // The class is read from the first row, so this needs a row in data.
       return getValueAt(0, c).getClass();
    }

    @Override
    public void setValueAt(Object value, int row, int col)
	{
		String []temp = (String[]) data.elementAt(row);

                    // The value is stored through toString, so a null value throws
                    // NullPointerException.
                    temp[col] = value.toString();

		fireTableCellUpdated(row, col);
	}

    @Override
    public int getColumnCount() {
        return 5;
    }

    @Override
    public int getRowCount() {

         return this.FIXED_NUM;
    }

    @Override
    public Object getValueAt(int row, int col) {

          String []temp = (String[]) data.elementAt(row);
	     return temp[col];

    }

}
