/*
 * Backs a nine-column grid of PNRiga lines covering account, sign, amount, notes, analysis item
 * and the competence period, read through each line's getColValue. Row 0 is treated as the header
 * line and accepts only account, notes and the two competence dates. Later rows also accept the
 * sign and the amount. setValueAt converts each edited text into the PNRiga field through
 * Funzioni, Money or FunzioniDate helpers, then fires a row update.
 */
package lorbelor.manutenzione_ddi;

import tellebex.primanota.PNRiga;

import java.util.Date;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.table.AbstractTableModel;

import utils.Funzioni;
import utils.FunzioniDate;
import utils.Money;

public class PNRigaManutenzioneTableModel extends AbstractTableModel {
  Vector cache;
  int   colCount;
  String[] headers;
  Funzioni f = new Funzioni();
  FunzioniDate fda = new FunzioniDate();

  public PNRigaManutenzioneTableModel() {
    cache = new Vector();
  }
  
  
  /**
   *
   * @param column int
   * @return String
   */

  public String getColumnName(int column) {
    String retVal = "";
    switch (column) {
        case 0:
        retVal = "Conto";
        break;
        case 1:
        retVal = "Descrizione Conto";
        break;
        case 2:
        retVal = "Segno";
        break;
        case 3:
        retVal = "Importo";
        break;
        case 4:
        retVal = "Note";
        break;
        case 5:
        retVal = "Voce Analisi";
        break;
        case 6:
        retVal = "Descrizione Vda";
        break;
        case 7:
        retVal = "Inizio Competenza";
        break;
        case 8:
        retVal = "Fine Competenza";
        break;

      default:
        retVal = headers[column];
        break;
    }
    return retVal;
  }

  /**
   *
   * @return int
   */

  public int getRowCount() {
    return cache.size();
  }

  /**
   *
   * @return int
   */

  public int getColumnCount() {
    return 9;
  }

  /**
   *
   * @param row int
   * @param col int
   * @return Object
   */

  public Object getValueAt(int row, 
                           int col) {
    PNRiga pn_riga = new PNRiga();
    // An empty list yields "" for every cell, so getColumnClass can still ask for row 0.
    if (cache.size() != 0) {
      pn_riga = (PNRiga) cache.elementAt(row);
      return pn_riga.getColValue(col);
    }
    else return "";
  }

  /**
   *
   * @param value Object
   * @param row int
   * @param col int
   */

  public void setValueAt(Object value, int row, int col) {
     PNRiga pn_r = new PNRiga();
     pn_r = (PNRiga) cache.elementAt(row);

     // The typed account code is turned into an account id by Funzioni.id_conto5.
     if (col==0)   pn_r.setId_conto(f.id_conto5(value.toString()));
     if (col==2)   pn_r.setSegno(f.int_segno(value.toString()));
     // The text is parsed into a Money value with no check, so the editor must hand over a number
     // Money can read.
     if (col==3)   pn_r.setImporto(new Money(value.toString()));
     if (col==4)   pn_r.setNote(value.toString());
     // Both competence dates pass through FunzioniDate.gira_data before being stored, for example
     // to move the value between display and storage form.
     if (col==7)   pn_r.setInizio_competenza(fda.gira_data(value.toString()));
     if (col==8)   pn_r.setFine_competenza(fda.gira_data(value.toString()));
   // Fired for every edit, including those on columns with no setter, so the whole row repaints.
   this.fireTableRowsUpdated(row, row);
  }

  /**
   *
   * @param column int
   * @return Class
   */

  public Class getColumnClass(int column) {
	    // The sign column is declared as JCheckBox and the two competence columns as Date, so
	    // JTable chooses renderers and editors for those classes instead of the class of row 0's
	    // value.
	    if (column == 2) return JCheckBox.class;
	    if (column == 7  || column == 8) return Date.class;
	    else return getValueAt(0, column).getClass();
	  }

  /**
   *
   * @param row int
   * @param col int
   * @return boolean
   */

  public boolean isCellEditable(int row, 
                                int col) {
    //se siamo sulla testata sono modificabili solo conto, note e competenza
    if (row==0){
      // Row 0 excludes sign and amount, which later rows do allow; this check must run before the
      // general rule below.
      if (col==0 || col==4 || col==7 || col==8 ) return true;
      else return false;
    }
    //se siamo nel dettaglio fattura
    if ( col == 0  || col == 2 || col==3 || col==4 || col==7 || col==8 ) return true;
    else return false;
  }

  /**
   *
   * @param vettorePNR Vector
   */
  
  public void setDataPNRigaManutenzione(Vector vettorePNR){
    // Takes a fresh copy of the list of references, so later changes to the caller's Vector do not
    // change the rows shown.
    cache = new Vector();
    Iterator iter = vettorePNR.iterator();
    while (iter.hasNext()) {
      cache.addElement(iter.next());
    }
    this.fireTableChanged(null);
  }

}
