/*
 * A Swing table model over String[] rows whose visible row count is the FIXED_NUM counter, not the
 * size of the data Vector. addRow puts a row at the top and shows one row, deleteRow removes the
 * top row and shows none, and azzeraRow blanks the first cell of row 0. All cells are editable,
 * and edits are written straight into the backing arrays.
 */
package controlling.centri_di_responsabilita;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class CentriDiResponsabilitaiFixedModel extends AbstractTableModel
{
    private int FIXED_NUM=1;
    String[] headers;
    Vector data=new Vector();

    public void setFIXED_NUM(int FIXED_NUM) {
        this.FIXED_NUM = FIXED_NUM;
    }

    public boolean isCellEditable(int row, int col)
    {
          return true;
    }



    /**
     * The array is stored by reference, so setValueAt changes the caller's array too.
     */
    public void addRow(String[] a)
    {
          data.add(0,a);
          FIXED_NUM=1;
          fireTableDataChanged();

     }

     public void azzeraRow()
     {
          String a_ric[]={"",""};
          // Clears only column 0 of row 0, so at least one row must exist. Columns 1 and 2 keep
          // their text.
          this.setValueAt("", 0, 0);
          FIXED_NUM=1;
          fireTableDataChanged();
     }

     public void deleteRow()
     {
       data.remove(0);
       FIXED_NUM=0;
       fireTableDataChanged();
     }



    public String getColumnName(int i)
    {
          String retVal="";
          switch ( i )
          {
            case 0 : retVal= "Centro di Responsabilità";
                     break;
            case 1 : retVal="Tipo";
                     break;
            case 2 : retVal="Padre";
                     break;
                     default :
                         retVal = headers[i];
          }
          return retVal;
    }


     public Class getColumnClass(int c)
     {
         return getValueAt(0, c).getClass();
     }

     public void setValueAt(Object value, int row, int col)
     {
            ((String[]) data.elementAt(row))[col] = value.toString();
            fireTableCellUpdated(row, col);
     }

   public int getColumnCount()
   {
      return 3;
   }


    public int getRowCount()
    {
        // Even if data holds several rows, only the first FIXED_NUM rows reach the table. For
        // example, after two addRow calls data has 2 rows but this returns 1.
        return FIXED_NUM;
    }

     public Object getValueAt(int row, int col)
     {
         // Each stored array needs at least three entries, because the table asks for columns 0 to
         // 2.
         String temp[]=(String[])data.elementAt(row);
         return temp[col];
    }

}
