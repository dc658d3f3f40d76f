/*
 * Backs a twelve-column grid of PNIva entries, read through each entry's getColValue. Row 0 is
 * treated as the header line, where only the notes column is editable. The other rows accept edits
 * to the rate code, the amount, the sign and the notes. setValueAt turns each edit into a call on
 * the PNIva object, then fires a row update so derived columns repaint.
 */
package lorbelor.manutenzione_ddi;

import tellebex.primanota.PNIva;

import java.util.Iterator;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.table.AbstractTableModel;

import utils.Funzioni;
import utils.Money;

public class PNIvaManutenzioneTableModel extends AbstractTableModel{

  Vector cache;
  int colCount;
  String[] headers;
  Funzioni f = new Funzioni();

  public PNIvaManutenzioneTableModel() {
    cache = new Vector();
  }

    
public String getColumnName(int column) {
    String retVal = "";
    switch (column) {
        case 0:
        retVal = "Codice";
        break;
        case 1:
        retVal = "Descrizione";
        break;
        case 2:
        retVal = "Imponibile";
        break;
        case 3:
        retVal = "%IVA";
        break;
        case 4:
        retVal = "Imposta";
        break;
        case 5:
        retVal = "%IND";
        break;
        case 6:
        retVal = "Imposta IND";
        break;
        case 7:
        retVal = "Mese";
        break;
        case 8:
        retVal = "Anno";
        break;
        case 9:
        retVal = "Conto IVA";
        break;
        case 10:
        retVal = "Segno";
        break;
        case 11:
        retVal = "Note";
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
    return 12;
  }

  /**
   *
   * @param row int
   * @param col int
   * @return Object
   */

  public Object getValueAt(int row, 
                           int col) {
    PNIva pn_iva = new PNIva();
    // With no rows loaded every cell reads "", which keeps getColumnClass's read of row 0 from
    // failing.
    if (!cache.isEmpty()) {
      pn_iva = (PNIva) cache.elementAt(row);
      return pn_iva.getColValue(col);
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

            PNIva pn_iva = (PNIva) cache.elementAt(row);
            // The typed code is turned into the rate's id by a Funzioni lookup; the rate object
            // itself is not set here.
            if (col==0)   pn_iva.setId_aliquota(f.id_aliquota_iva(value.toString()));
            if (col == 2) {
               // An amount can only be set once the entry has a rate and the text is not empty.
               // Otherwise a dialog asks for the rate first and nothing is stored.
               if (pn_iva.getA()!=null && !value.toString().equals("")){
                  Money valore = new Money(value.toString());
                  // The typed figure is taken as the taxable base, and the stored row amount
                  // includes tax. For example, 100 with a rate of 22 gives 100 + 100 × 22 / 100.0
                  // = 122.
                  pn_iva.setImporto_riga(valore.plus(valore.times(pn_iva.getA().getAliquota() /
                                                                  100.0)));
               }
               else   JOptionPane.showMessageDialog(null, "Scegli prima  l'aliquota");
            }
            // The checkbox value is turned into the integer sign by Funzioni.int_segno from its
            // text form.
            if (col==10)   pn_iva.setSegno(f.int_segno(value.toString()));
            if (col==11)   pn_iva.setNote(value.toString());

   // Fired even when no column matched or the amount was refused, so the row always repaints.
   this.fireTableRowsUpdated(row, row);
  }

  /**
   *
   * @param column int
   * @return Class
   */

  public Class getColumnClass(int column) {
	  // Declaring JCheckBox for the sign column makes JTable pick its renderer for that class.
	  // Every other column is typed from row 0's value, which is String when no rows are loaded.
	  if (column == 10) return JCheckBox.class;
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
     //se siamo sulla testata sono modificabili solo le note
    if (row==0){
      // This check comes first, so row 0 stays read-only for the code, amount and sign columns
      // even though other rows allow them.
      if (col==11) return true;
      else return false;
	}
     //se siamo nel dettaglio fattura
    if ( col == 0  || col == 2 || col==10 || col==11) return true;
       else return false;
  }   

  /**
   *
   * @param vettorePNI Vector
   */

  public void setDataPNIvaManutenzione(Vector vettorePNI){
    // Copies the references into a new Vector; edits made through setValueAt change the caller's
    // PNIva objects as well.
    cache = new Vector();
    Iterator iter = vettorePNI.iterator();
    while (iter.hasNext()) {
      cache.addElement(iter.next());
    }
    this.fireTableChanged(null);
  }

}
