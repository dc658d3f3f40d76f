/*
 * Backs a read-only Swing table of registrations with nine fixed columns. Rows are kept in a
 * Vector cache: setDataRegistro rebuilds it from a caller's Vector, and addRow puts a new row in
 * front. Each cell value comes from the row's own getColValue, so the column order here must match
 * that method. RegistrazioniTableRenderer reads this cache directly by model row index, so the two
 * classes depend on the same row order.
 */
package tellebex.primanota;

import java.util.Iterator;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import utils.Funzioni;
import utils.MyTrace;

public class RegistrazioniTableModel  extends AbstractTableModel
{
  /**
   * Rows in model order. getValueAt returns an empty string for any entry that is not a
   * Registrazione, instead of failing.
   */
  Vector cache;
  
  int colCount;

  String[] headers;
  boolean modo_ric=false;


  public RegistrazioniTableModel()
  {
      
    cache=new Vector();
  
  }
  
  public void setModo_ric(boolean modo_ric)
  {

      this.modo_ric=modo_ric;
  
  }
  
 @Override
  public String getColumnName(int i) {
     String retVal="";
      
     switch (i) {
        case 0: {
             retVal="Data Doc";
             break;
          }
        case 1: {
             retVal="N° Doc";
             break;
          }   
        case 2: {
             retVal="Codice CC";
             break;
          }
        case 3: {
             retVal="N° Reg";
             break;
          }   
        case 4: {
             retVal="Data Reg";
             break;
          }   
        case 5: {
             retVal="Prot/RI";
             break;
          }
        case 6: {
             retVal="Importo";
             break;
          }
        case 7: {
             retVal="Cod. Cli/For";
             break;
          }  
        case 8: {
             retVal="Desc C/F";
             break;
          }
        
        default:  retVal=headers[i];   
      }
      return retVal;
  

      
  }


  public int getRowCount()
  {
    return cache.size();
  }


  public int getColumnCount() {
   
      // Fixed at nine to match cases 0–8 of getColumnName, so the headers fallback is reached only
      // when a caller asks for an index past this count.
      return 9;
      
  }


  /**
   * An empty cache gives "" for any (row, col) instead of an index error. This lets getColumnClass
   * probe row 0 before any data is loaded.
   */
  public Object getValueAt(int row, int col)
  {
      Registrazione r=new Registrazione();

      if(cache.size()!=0)
      {
        Object o=cache.elementAt(row);
        if(o instanceof Registrazione)
        {
          r=(Registrazione)o;
          return r.getColValue(col);
        }
      }
      return "";
  }
  
  
  @Override
  public Class getColumnClass(int c) {
    // The column type comes from row 0. Before data arrives that value is "", so every column
    // reports String; after that it is whatever getColValue returns for the first row.
    return getValueAt(0, c).getClass();
  }

  @Override
   public boolean isCellEditable(int row, int col)
  {


      return false;
  }

  /**
   * Inserts a Registrazione at the top.
   */
  public void addRow(Registrazione g) {
                cache.add(0,g);
                // Fires a full data change rather than a single-row insert, because every existing
                // row shifts down by one.
                fireTableDataChanged();
    }
  
  
  public void setDataRegistro(Vector vettoreRegistro)
  {
     try
         {
          // Builds a new Vector and copies the elements one by one, so later changes to the
          // caller's vector do not reach the table.
          cache=new Vector();
          
          Iterator i=vettoreRegistro.iterator();
          while(i.hasNext())
          {
              cache.addElement(i.next());
             
           }

           fireTableChanged(null);
          
         }
         //GESTIONE ECCEZIONI
         catch (Exception ex) {
               MyTrace.log.severe("ERRORE:  eccezione setDataRegistro errore di istanziazione ");
               ex.printStackTrace();
               Funzioni.inviaBugPerEmail(ex);
               Funzioni.LogStackTrace(ex);
         
         }
         catch (Error err) {
               MyTrace.log.severe("ERRORE: setDataRegistro errore di avvio o di linkaggio dello specifico modulo");
               err.printStackTrace();
         
         
          }
  }

}
