/*
 * Read-only table model over a cache of Registrazione objects; each cell is
 * getColValueCorrispettivi(col) of that row's Registrazione, under five fixed column names.
 * setDataRegistro replaces the cache with the elements of a given Vector, and addRow inserts at
 * the top; both notify listeners.
 */
package tellebex.corrispettivi;

import tellebex.primanota.Registrazione;

import java.util.Iterator;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class RegistrazioniCorrispettiviTableModel extends AbstractTableModel
{
    Vector cache;
    int colCount;
    String []headers;
    boolean modo_ric=false;
    public RegistrazioniCorrispettiviTableModel()
    {
       cache = new Vector();
    }
    public void setModo_ric(boolean modo_ric)
   {
       this.modo_ric=modo_ric;
   }
   public String getColumnName(int i)
   {
       String retVal = "";
       switch(i)
       {
          case 0:
                retVal="Data Corrispettivo";
                break;
            case 1:
                retVal="Codice CC";
                break;
            case 2:
                retVal="N° Reg";
                break;
            case 3:
                retVal="Data Reg";
                break;
              case 4:
                retVal="Importo";
                break;            default:
                retVal = headers[i];
        }
        return retVal;
      
    }
    public int getRowCount() { return cache.size(); }
    public int getColumnCount() { return 5; }
    public Object getValueAt(int row, int col) 
    { 
       Registrazione r=new Registrazione();
       // With an empty cache every cell reads "", so getColumnClass on an empty table yields
       // String.class instead of throwing.
       if(cache.size()!=0)
       {
         r=(Registrazione)cache.elementAt(row);
         return r.getColValueCorrispettivi(col);
       }
       return "";
    }
    public Class getColumnClass(int c)
         {            
            return getValueAt(0, c).getClass();
        }

    public boolean isCellEditable(int row,int col) { return false; }
    /**
     * Adds a Registrazione at the top of the cache.
     */
    public void addRow(Registrazione g)
       {
           cache.add(0,g);  //la nuova registrazione va inserita in cima
           fireTableDataChanged();
       }
    public void setDataRegistro(Vector vettoreRegistro)
    {
       // A new Vector is filled each time, so later adds or removals on vettoreRegistro don't
       // change the rows, though the Registrazione objects themselves are shared.
       cache=new Vector();
       Iterator i=vettoreRegistro.iterator();
       while(i.hasNext())
       {
          cache.addElement(i.next());
       }
       fireTableChanged(null);
    }

}
