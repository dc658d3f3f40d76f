/*
 * Swing table model for a single editable strip of seven String cells, with the same headers as
 * the orders table. Rows live as String arrays in a Vector, but only FIXED_NUM of them, counted
 * from index 0, are reported to the table: addRow puts its array at index 0 and shows one row,
 * while deleteRow removes index 0 and shows none.
 */
package magazzino.ordini_for;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import utils.MyTrace;

public class MmagOrdiniFixedModel extends AbstractTableModel  {
    /**
     * Row count given to the JTable; rows beyond it stay in data but are not shown.
     */
    private int FIXED_NUM=1;

    public void setFIXED_NUM(int FIXED_NUM)
    {
        this.FIXED_NUM=FIXED_NUM;
    }

    String[] headers;
    Vector data = new Vector();
    public boolean isCellEditable(int row,int col)
    {
        return true; //tutto il foglio è editabile
    }


    public void addRow(String[] a)
    {
        data.add(0,a);
        FIXED_NUM=1;
        this.fireTableDataChanged();

    }


    public void azzeraRow()
    {
        String [] a_ric = {"","","","","","",""};

        // Clears only the first cell of row 0, so a row must already have been added.
        this.setValueAt("",0,0);
        FIXED_NUM=1;
        this.fireTableDataChanged();
    }


    public void deleteRow()
    {
        data.remove(0);
        FIXED_NUM=0;
        this.fireTableDataChanged();

    }


    public String getColumnName(int i)
   {

       String retVal="";

       switch(i)
    {
  case 0:
            retVal= "Num. Prot./Anno";
        break;
  case 1:
            retVal= "Data Prot";
        break;
  case 2:
            retVal= "Richiesta Offerta";
        break;
        case 3:
            retVal= "Fornitore";
        break;

        case 4:
            retVal= "Commessa";
        break;
        case 5:
            retVal= "Data Prevista Consegna";
        break;
        case 6:
            retVal= "Data Consegna Reale";
        break;
          default:
              retVal=headers[i];
        break;

    }
       return retVal;
    }


   public Class getColumnClass(int c)
   {

       // getValueAt always returns a String, so every column reports String.
       return getValueAt(0, c).getClass();

   }

          //Implementa il comportamento delle colonne
 public void setValueAt(Object value, int row, int col) {

              ((String[])data.elementAt(row))[col]=value.toString();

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



       public Object getValueAt(int row,int col)
     {


                     String valore="";

                  try
                    {

                 // A missing row or column is logged and shown as an empty cell.
                 String  temp[]=(String[]) data.elementAt(row);
                 valore=temp[col];

                 }catch(Exception err){
                 MyTrace.log.severe("ECCEZIONE: getValueAt( row="+row+" conl="+col+")");
                 err.printStackTrace();}

        return valore;
    }








}
