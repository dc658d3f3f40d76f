/*
 * Swing table model that shows a list of active invoices as nine read-only columns. Rows live in a
 * Vector cache that setDataFA replaces as a whole and addRow extends one item at a time. Each cell
 * is read by asking the row object for its value at that column, and each column's class is
 * inferred from the first row.
 */
package tellebex.DA_CANCELLARE_fatturazione;

import java.util.Iterator;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import utils.Funzioni;
import utils.MyTrace;

public class DA_CANCELLARE_FattureAttiveTableModel extends AbstractTableModel{
    Vector cache;
    int colCount;
    String [] headers;
    boolean modo_ric; //se false allora modo normale altrimenti modo di ricerca

    public DA_CANCELLARE_FattureAttiveTableModel() {

        modo_ric = false;
        cache = new Vector();
    }

    public void setModo_ric(boolean modo_ric) {
        this.modo_ric = modo_ric;
    }
    
    
    
    //sovrascrivo la funzione per definire i titoli
    public String getColumnName(int i) { 
        
        String retVal = "";
        
        switch(i) {
            case 0 : retVal = "CC";break;
            case 1 : retVal = "Numero";break;
            case 2 : retVal = "Anno";break;
            case 3 : retVal = "Data";break;
            case 4 : retVal = "Cliente";break;
            case 5 : retVal = "Descrizione";break; 
            case 6 : retVal = "Totale Imponibile";break;                                     
            case 7 : retVal = "Totale Imposta";break;               
            case 8 : retVal = "Totale a pagare";break;
            // Indexes 0 to 8 cover every column that getColumnCount reports, so only other indexes
            // reach headers.
            default : retVal = headers[i];break;            
        }       
        return retVal;
    }
    
    public int getRowCount() {
            return cache.size();
    }

    public int getColumnCount() {
        return 9;
    }
        
    public Object getValueAt(int row, int col) {
        DA_CANCELLARE_FatturaAttiva f = new DA_CANCELLARE_FatturaAttiva();
        // With an empty cache, any row and column yields "", so an empty table still gives
        // getColumnClass a value to inspect.
        if(cache.size() != 0) {
            f = (DA_CANCELLARE_FatturaAttiva)cache.elementAt(row);
            return f.getColValue(col);
        }
        else
        {            
            return "";
        }
    }

    public Class getColumnClass(int c) {
           Class classe;
      try {
	     // The class is taken from row 0. With no rows this is String, from the "" above. If row 0
	     // holds null in that column, getClass throws, and the catch logs, reports and returns
	     // null.
	     classe = getValueAt(0, c).getClass();
             return classe;
      }
      catch (Exception e) {
           MyTrace.log.severe("ECCEZIONE: non sono riuscito a estrarre la classe della colonna numero="+c+" ovvero="+getColumnName(c));
           e.printStackTrace();
           Funzioni.inviaBugPerEmail(e);
           Funzioni.LogStackTrace(e);
           return null;   
      }

    }

     public boolean isCellEditable(int row, int col) {
       return false;
    }
     
    
    public void addRow(DA_CANCELLARE_FatturaAttiva g) {
            // Inserting at index 0 puts the newest invoice at the top. The full data-changed event
            // makes listeners redraw every row.
            cache.add(0, g);
            fireTableDataChanged();
    }    
    
    public void setDataFA(Vector vettoreFA) { 
       
    // A fresh Vector is filled from the argument, so later additions to the caller's vector do not
    // add rows here.
    cache = new Vector();
        for(Iterator i=vettoreFA.iterator();i.hasNext();) {            
            cache.addElement(i.next());
        }
    try 
    {     
       // Any exception thrown by a listener during this refresh is caught, logged and reported
       // here rather than passed to the caller.
       fireTableChanged(null); //comunico che la tabella e' cambiata 
    }
    catch(Exception e)
    {   
        MyTrace.log.severe("ECCEZIONE: nella comunicazione che è stata creata la nuova tabella (probabile colonna con classe errata o non definita!)");
        e.printStackTrace();
        Funzioni.inviaBugPerEmail(e);
        Funzioni.LogStackTrace(e);
    }
}

  
    
}
