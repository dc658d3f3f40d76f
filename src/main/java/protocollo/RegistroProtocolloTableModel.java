/*
 * Presents a vector of protocol registrations as a read-only Swing table with nine fixed columns.
 * Rows live in the cache vector, which setDataRegistroProtocollo replaces wholesale and addRow
 * prepends to, and each cell value is delegated to the row object's getColValue.
 */
package protocollo;

import java.util.Iterator;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import utils.Funzioni;
import utils.MyTrace;

public class RegistroProtocolloTableModel extends AbstractTableModel
{
Vector cache;
int colCount;
String[] headers;
boolean modo_ric = false;

public void setModo_ric(boolean modo_ric)
  {
    this.modo_ric = modo_ric;
  }


public RegistroProtocolloTableModel()
  {
  cache = new Vector();
  }



public String getColumnName(int i)
{
String retVal="";
switch (i)
{
	    case 0: retVal = "Num. Prot.";
	            break;
	    case 1: retVal = "Anno";
	            break;
	    case 2: retVal = "Categoria";
	            break;
	    case 3: retVal = "Data";
	            break;
	    case 4: retVal = "I/O";
	            break;
	    case 5: retVal = "Mittente/Destinatario";
	            break;
	    case 6: retVal = "Regesto";
	            break;
	    case 7: retVal = "Commessa";
	            break;
	    case 8: retVal = "Tipo doc.";
	            break;
	    // Only reached for indices beyond the nine fixed column names.
	    default: retVal = headers[i];

}

return retVal;
}


        public int getRowCount()
        {
         return cache.size();
        }


        public int getColumnCount()
        {
            return 9;
        }



        public Object getValueAt(int row, int col)
        {
         RegistrazioneProtocollo r = new RegistrazioneProtocollo();
         // An empty cache, or a row holding anything other than a RegistrazioneProtocollo, yields
         // an empty string instead of a cell value.
         if (!cache.isEmpty()) { Object o = cache.elementAt(row); if (!(o instanceof RegistrazioneProtocollo)) { return ""; } r = (RegistrazioneProtocollo) o; return r.getColValue(col); }
	     else  { return ""; }
        }


    public Class getColumnClass(int c)
    {
       // Column types come from row 0, so with an empty cache every column reports String.
       return getValueAt(0, c).getClass();
    }


    public boolean isCellEditable(int row, int col)
    {
       return false;
    }


 public void addRow(RegistrazioneProtocollo g)
 {
  // Inserting at index 0 puts the newest registration at the top of the table.
  cache.add(0,g);
  fireTableDataChanged();
 }



public void setDataRegistroProtocollo(Vector vettoreRegistro)
    {


      try
  {

	   // The cache is replaced before copying, so a failure partway through leaves only the
	   // elements copied so far.
	   cache = new Vector();

       Iterator i = vettoreRegistro.iterator();
       while (i.hasNext())
        {
          cache.addElement(i.next());
        }
      fireTableChanged(null);

  }

    catch (Exception ex)
    {
      MyTrace.log.severe("ERRORE:"+" "+" eccezione setDataRegistro errore di istanziazione ");ex.printStackTrace();	Funzioni.inviaBugPerEmail(ex);
      Funzioni.LogStackTrace(ex);

    }

  catch (Error err)
  {
	  MyTrace.log.severe("ERRORE:"+" setDataRegistro errore di avvio o di linkaggio dello specifico modulo"); err.printStackTrace();

  }

}

}
