/*
 * Swing table model that shows PNIva lines in twelve columns through PNIva.getColValue. It writes
 * cell edits for the rate code, amount, sign and note back into the line objects. Unlike
 * PNIvaMagTableModel, it ignores bloccato, so columns 0, 2, 10 and 11 are editable on every row.
 */
package tellebex.primanota;

import java.util.Iterator;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.table.AbstractTableModel;

import utils.Funzioni;
import utils.Money;

public class PNIvaTableModel extends AbstractTableModel {

    /**
     * Rows in display order, replaced as a whole by setDataPNIva.
     */
    Vector cache; // will hold PNIva objects . . .

    int colCount;

   String[] headers;
    Funzioni funzioni = new Funzioni();

    public PNIvaTableModel() {
        cache = new Vector();
        
    }

    public String getColumnName(int i) {
        String retVal = "";
        switch (i) {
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
            retVal = headers[i];
            break;
        }
        return retVal;
    }

    public int getRowCount() {
        return cache.size();
    }

    public int getColumnCount() {
       return 12;
    }

    /**
     * Returns an empty string when there are no rows, so getColumnClass can safely ask for row 0.
     */
    public Object getValueAt(int row, int col) {
        PNIva pn_iva=new PNIva();
        if (!cache.isEmpty())
            {
            pn_iva=(PNIva)cache.elementAt(row);
            return pn_iva.getColValue(col);
            }
        else
            return "";
    
    }

    public void setValueAt(Object value, int row, int col) {
         PNIva pn_iva=new PNIva();
         pn_iva=((PNIva)cache.elementAt(row));
        // The code typed in column 0 becomes a rate id through Funzioni, and setId_aliquota
        // re-splits the existing amount at the new rate.
        if (col == 0)
            pn_iva.setId_aliquota(funzioni.id_aliquota_iva(value.toString()));
        if (col == 2)
        {
            // controlla che l'aliquota sia valida e inicializzata
            if (pn_iva.getA()!=null && !(value.toString().equals("")))
                {
                //Scorporo
                Money  valore= new Money(value.toString());
                // Grossing up: the typed net value plus value × rate/100 is passed as the
                // VAT-inclusive amount. For example, 200 at rate 10 becomes 220, which
                // setImporto_riga divides by 1.1 to get back the base.
                pn_iva.setImporto_riga(valore.plus(valore.times(pn_iva.getA().getAliquota()/100)));
                }
                else JOptionPane.showMessageDialog(null,"Scegli prima  l'aliquota");
        }
        if (col == 10) 
                pn_iva.setSegno(funzioni.int_segno(value.toString()));
        if (col == 11) pn_iva.setNote(value.toString());
    // Notify  Everyboby
    this.fireTableRowsUpdated( row, row );
    }

    /**
     * Column 10 is declared as JCheckBox; the others use the runtime class of row 0's value.
     */
    public Class getColumnClass(int col) {
        if (col == 10)
            return JCheckBox.class;
        else
            return getValueAt(0, col).getClass();
    }

    //  MAKE TABLE CELLS EDITABLE
    public boolean isCellEditable(int row, int col) {
        // Only the rate code, amount, sign and note are editable; the other columns are derived.
        if ( col == 0 || col == 2  || col == 10 || col == 11)
            return true;
        else
            return false;
    }

    /* Set the data for this table . . .
     */
    public void setDataPNIva(Vector vettorePNI) {
      
        // A new Vector is filled element by element, so the model does not share the caller's
        // list.
        cache = new Vector();
        for(Iterator i=vettorePNI.iterator();i.hasNext();)
            {

            cache.addElement(i.next());
        }

        // A null event makes JTable reload structure and data.
        fireTableChanged(null);
        // notify everyone that we have a new table.
    }

}
