/*
 * A read-only Swing table model that shows CentroDiResponsabilita objects kept in a Vector cache,
 * in three fixed columns. setDataCentriDiResponsabilita replaces the whole cache and addRow puts
 * one item at the top; both notify listeners so the table redraws. Each cell value comes from the
 * object's getColValue.
 */
package controlling.centri_di_responsabilita;

import java.util.Iterator;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class CentriDiResponsabilitaTableModel extends AbstractTableModel
{
    Vector cache;
    int colCount;
    String[] headers;
    boolean modo_ric=false;

    public CentriDiResponsabilitaTableModel()
    {
        super();
        cache = new Vector();
    }

    public void setModo_ric(boolean modo_ric)
    {
        this.modo_ric = modo_ric;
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
                         // Only reached for an index above 2, which getColumnCount never reports
                         // to the table.
                         retVal = headers[i];
          }
          return retVal;
    }

    public int getRowCount()
    {
        return cache.size();
    }


   public int getColumnCount()
   {
       return 3;
   }


    public Object getValueAt(int row, int col)
    {
       CentroDiResponsabilita a = new CentroDiResponsabilita();
       // With an empty cache every cell reads as "", so getColumnClass still returns String.class
       // and does not fail.
       if ( cache.size() != 0 )
       {
           a=(CentroDiResponsabilita)cache.elementAt(row);
           return a.getColValue(col);
       } else{
         return "";
       }
    }

    public Class getColumnClass(int c)
    {
        // The column type is read from row 0. With no rows this gives String through the
        // empty-cache branch of getValueAt.
        return getValueAt(0,c).getClass();
    }


    public boolean isCellEditable(int row, int col)
    {
          return false;
    }

   /**
    * Inserts a CentroDiResponsabilita at the top.
    */
   public void addRow(CentroDiResponsabilita g)
   {
     cache.add(0, g);
     fireTableDataChanged();
   }

   public void setDataCentriDiResponsabilita(Vector vettoreRegole)
   {
        // A fresh Vector drops all earlier rows, including any added with addRow. The input's
        // elements are copied in iteration order, so the caller's Vector is not shared.
        cache = new Vector();
         Iterator i;
         for ( i = vettoreRegole.iterator(); i.hasNext();) {
                    cache.addElement(i.next());
        }
        fireTableChanged(null);
   }
}
