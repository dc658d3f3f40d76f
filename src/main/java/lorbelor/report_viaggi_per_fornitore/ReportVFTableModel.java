/*
 * Builds and serves a read-only, eight-column Swing table of trips grouped by supplier.
 * setDataReportVV turns a vector of ViaggiFornitore records into string rows in cache. Each
 * supplier gets a heading row with its name, then one row per trip, then a subtotal row, and the
 * table ends with a grand-total row. The other methods only read cache, so the table shows
 * whatever the last setDataReportVV call left there.
 */
package lorbelor.report_viaggi_per_fornitore;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import utils.FunzioniDate;
import utils.Money;
import utils.MyTrace;

public class ReportVFTableModel extends AbstractTableModel {
  
  /**
   * Each entry is one table row of eight strings, indexed by column; the whole list is replaced on
   * each load.
   */
  ArrayList<String[]> cache;
  int colCount;
  String[] headers;
  boolean modo_ric = false;
  FunzioniDate fda = new FunzioniDate();
  
  public ReportVFTableModel() {
    
    this.cache = new ArrayList<String[]>(8);
    
  }
  
  public void setModo_ric(boolean modo_ric) {
    this.modo_ric = modo_ric;
  }
  
  @Override
  public String getColumnName(int column) {
    String retVal = "";
    
      
      switch (column) {
        
        case 0:
          retVal = "N. Viaggio";
          break;
        
        case 1:
          retVal = "Partenza";
          break;
        
        case 2:
          retVal = "Arrivo";
          break;
        
        case 3:
          retVal = "Tratta";
          break;
        
        case 4:
          retVal = "Ricavo";
          break;
        
        case 5:
          retVal = "Nolo";
          break;
        
        case 6:
          retVal = "Margine";
          break;
        
        case 7:
          retVal = "Fattura";
          break;
        default:
          retVal = this.headers[column];
      }
      
    
    return retVal;
  }

  @Override
  public int getRowCount() {
    return this.cache.size();
  }
  
  @Override
  public int getColumnCount() {
    return 8;
  }
  
  @Override
  public Object getValueAt(int row, int col) {
    // On an empty cache any cell reads as an empty string; otherwise row must be a valid index
    // into cache.
    if (!cache.isEmpty()) {
      String[] riga = this.cache.get(row);
      return riga[col];
    } else {
      return "";
    }
  }
  
  @Override
  public Class getColumnClass(int column) {
    return String.class;
  }

  @Override
  public boolean isCellEditable(int row, int col) {
    return false;
  }
  
  public void setDataReportVV(Vector vettoreViaggi) {
    try {
      this.cache = new ArrayList();
      java.util.Iterator iterator = vettoreViaggi.iterator();
      // Supplier id of the group in progress; starting at 0 means the first record opens a group
      // unless its own supplier id is 0.
      int id_anagrafica_mem = 0;
      Money ricavo = new Money(BigDecimal.ZERO);
      Money nolo = new Money(BigDecimal.ZERO);
      Money margine = new Money(BigDecimal.ZERO);
      Money ricavo_tot = new Money(BigDecimal.ZERO);
      Money nolo_tot = new Money(BigDecimal.ZERO);
      Money margine_tot = new Money(BigDecimal.ZERO);
      
      
      while (iterator.hasNext()) {
        lorbelor.viaggi.ViaggiFornitore v = ((lorbelor.viaggi.ViaggiFornitore) iterator.next());
        // A group is detected only by a change of supplier id between consecutive records, so the
        // input must be ordered by supplier for each supplier to appear once.
        if (v.getId_fornitore() != id_anagrafica_mem) {
          //Se è la prima iterazione non metto riga totale ma solo la descrizione del conto
          //Altrimenti aggiungo la riga totale
          if (!this.cache.isEmpty() ) {
            // Subtotal row for the group just closed fills only columns 4 to 6, and the group
            // accumulators are reset for the next supplier.
            String[] riga = {"", "", "", "", "", "", "", ""};
            riga[4] = ricavo.toString();
            riga[5] = nolo.toString();
            riga[6] = margine.toString();
            ricavo = new Money(BigDecimal.ZERO);
            nolo = new Money(BigDecimal.ZERO);
            margine = new Money(BigDecimal.ZERO);
            this.cache.add(riga);
          }
          // Heading row has only the supplier name in column 0 and leaves columns 4 and 5 empty,
          // which is how the renderer recognises it.
          String[] riga = {"", "", "", "", "", "", "", ""};
          riga[0] = v.getRagione_sociale();
          id_anagrafica_mem = v.getId_fornitore();
          this.cache.add(riga);
        }
        String[] riga = {"", "", "", "", "", "", "", ""};
        // Margin is revenue minus freight; e.g. 100 revenue and 120 freight give -20.
        Money margine_riga = v.getRicavo_riga().minus(v.getRicavo_tot_nolo());
        riga[0] = "" + v.getNumero_viaggio();
        riga[1] = fda.gira_data(v.getData_partenza());
        riga[2] = fda.gira_data(v.getData_arrivo());
        riga[3] = v.getDescrizione();
        riga[4] = "" + v.getRicavo_riga();
        riga[5] = "" + v.getRicavo_tot_nolo();
        // Only a positive margin is shown and added to the group and grand totals; with the -20
        // example the cell shows 0 and the totals stay unchanged, so margin totals can exceed
        // revenue totals minus freight totals.
        if (margine_riga.isPlus()) {
          riga[6] = "" + (v.getRicavo_riga().minus(v.getRicavo_tot_nolo()));
          margine.plusplus(v.getRicavo_riga().minus(v.getRicavo_tot_nolo()));
          margine_tot.plusplus(v.getRicavo_riga().minus(v.getRicavo_tot_nolo()));
        } else {
          riga[6] = new BigDecimal(BigInteger.ZERO).toString();
        }
        riga[7] = "" + v.getNumero_fattura();
        ricavo.plusplus(v.getRicavo_riga());
        ricavo_tot.plusplus(v.getRicavo_riga());
        nolo.plusplus(v.getRicavo_tot_nolo());
        nolo_tot.plusplus(v.getRicavo_tot_nolo());
        this.cache.add(riga);
      }
      // Subtotal of the last group, added even for an empty vector, in which case it and the total
      // row hold the starting zero amounts.
      String[] riga = {"", "", "", "", "", "", "", ""};
      riga[4] = "" + ricavo;
      riga[5] = "" + nolo;
      riga[6] = "" + margine;
      this.cache.add(riga);
      // Grand-total row, marked by TOTALE in column 0 so the renderer can color it.
      riga = new String[]{"", "", "", "", "", "", "", ""};
      riga[0] = "TOTALE";
      riga[4] = "" + ricavo_tot;
      riga[5] = "" + nolo_tot;
      riga[6] = "" + margine_tot;
      this.cache.add(riga);

      // Schedule a table model change notification
      this.fireTableChanged(null);
    } catch (Exception ex) {
      // On failure cache keeps the rows added so far, and fireTableChanged is skipped, so no
      // change notification is sent.
      MyTrace.log.severe("ERRORE: " + " eccezione setDataRegistro errore di istanziazione ");
      ex.printStackTrace();
      utils.Funzioni.inviaBugPerEmail(ex);
      utils.Funzioni.LogStackTrace(ex);
      
    } catch (Error err) {
      MyTrace.log.severe("ERRORE: " + "setDataRegistro errore di avvio o di linkaggio dello specifico modulo");
      err.printStackTrace();
    }
    
  }
  
  
  
}
