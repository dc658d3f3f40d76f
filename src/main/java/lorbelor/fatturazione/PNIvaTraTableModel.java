/*
 * Swing table model that shows a list of PNIva objects in twelve columns and writes edits back
 * into them. setDataPNIva copies the given elements into cache and fires a full refresh.
 * getValueAt reads through each PNIva's getColValue. setValueAt updates the object in cache for
 * the editable columns and then fires a row update.
 */
package lorbelor.fatturazione;

import tellebex.primanota.PNIva;

import java.util.Iterator;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.table.AbstractTableModel;

import utils.Funzioni;
import utils.Money;

public class PNIvaTraTableModel extends AbstractTableModel{
   /**
    * Holds references to the same PNIva objects as the vector passed to setDataPNIva, so edits
    * made here change those objects too.
    */
   Vector cache;
   int colCount;
   String[] headers;
   Funzioni f = new Funzioni();

   public PNIvaTraTableModel() {
       cache = new Vector();
   }

   @Override
   public String getColumnName(int i) {
    String retVal="";
    switch(i){
        case 0: retVal="Codice";break;
        case 1: retVal="Descrizione";break;
        case 2: retVal="Imponibile";break;
        case 3: retVal="%IVA";break;
        case 4: retVal="Imposta";break;
        case 5: retVal="%IND";break;
        case 6: retVal="Imposta IND";break;
        case 7: retVal="Mese";break;
        case 8: retVal="Anno";break;
        case 9: retVal="Conto IVA";break;
        case 10: retVal="Segno";break;
        case 11: retVal="Note";break;
        // Only indexes 0 to 11 are named, and getColumnCount returns 12, so this branch runs only
        // when a caller passes a larger index.
        default: retVal=headers[i];break;
    }     
    return retVal;
  }

  @Override
  public int getRowCount() { 
          return cache.size(); 
  }
  @Override
  public int getColumnCount() { 
      return 12; 
  } 

  @Override
  public Object getValueAt(int row, int col) {
    PNIva  pn_iva = new PNIva ();
    // With an empty cache every cell reads as "", which also makes getColumnClass report String
    // for every column except 10.
    if(cache.size() != 0){
        pn_iva = (PNIva)cache.elementAt(row);
        return pn_iva.getColValue(col);
    }
    else return("");
  }
  
    @Override
    public void setValueAt(Object value, int row, int col) {
        PNIva pn_iva= new PNIva ();

        pn_iva=(PNIva) cache.elementAt(row);
        // The column 0 text is turned into an aliquota id by Funzioni.id_aliquota_iva.
        if (col == 0){
            pn_iva.setId_aliquota(f.id_aliquota_iva(value.toString()));
        }
        if (col == 2) {

            // The amount is stored only when getA() is set and the text is non-empty. For example,
            // an input of 100 with getAliquota() of 22 passes 100 times 0.22 to plus, and the
            // result becomes importo_riga. Otherwise a dialog asks for the aliquota first and
            // nothing is stored.
            if (pn_iva.getA() != null && !value.toString().equals("")) {
                Money valore = new Money(value.toString());
                pn_iva.setImporto_riga(valore.plus(valore.times(pn_iva.getA().getAliquota() / 100.00)));
            } else {
                JOptionPane.showMessageDialog(null, "Scegli prima  l'aliquota");
            }
        }
               
        if (col == 10) {
                pn_iva.setSegno(f.int_segno(value.toString()));
            }
        if (col == 11) {
            pn_iva.setNote(value.toString());
            }
        
            
        // Fired even when no column matched, so the view repaints the row after every edit
        // attempt.
        fireTableRowsUpdated(row,row);
    }
  
     @Override
     public Class getColumnClass(int c) {
            if (c==10) return JCheckBox.class;
            else return getValueAt(0, c).getClass();
    }
     @Override
     public boolean isCellEditable(int row, int col){
         // Row 0 allows only the Note column, while other rows also allow Codice, Imponibile and
         // Segno.
         if(row==0){
             if(col==11) return true;
             else return false;
         }else{
             if (col==0 || col==2 || col==10 || col==11)return true;
             else return false;
         }     
    }

    public void setDataPNIva(Vector vettorePNI) {
        cache = new Vector();
        Iterator i = vettorePNI.iterator();
        while (i.hasNext()) {
            Object o = i.next();
            cache.addElement(o);
        }
        fireTableChanged(null);
    }
}
