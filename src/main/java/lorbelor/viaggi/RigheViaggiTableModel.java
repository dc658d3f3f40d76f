/*
 * Table model for RigaOrdineViaggio row objects held in cache and shown in eight fixed columns.
 * Each cell value comes from the row object's getColValueRiga. Edits go the other way through
 * setValueAt, which writes the option code, quantity, unit price or flat price back into that same
 * object and repaints the row. Which cells can be edited depends on the row's column 0 value, "O"
 * or "T", and setDataRiga replaces the whole content.
 */
package lorbelor.viaggi;

import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JCheckBox;
import javax.swing.table.AbstractTableModel;

import lorbelor.listini.Opzione;
import lorbelor.ordini.RigaOrdineViaggio;

import utils.Funzioni;
import utils.FunzioniDate;
import utils.Money;
import utils.Quantita;

public class RigheViaggiTableModel extends AbstractTableModel {
    /**
     * setDataRiga swaps in a new list, so a reference held to an earlier list no longer reflects
     * what the table shows.
     */
    public ArrayList <RigaOrdineViaggio> cache;
    int colCount;
    String[] headers;
    Funzioni f = new Funzioni();
    FunzioniDate fda = new FunzioniDate();

    public RigheViaggiTableModel() {
        super();
        cache = new ArrayList();
    }

    //----------------------------------------------------------------
    @Override
    public String getColumnName(int i) {

        String retVal = "";
        switch (i) {

            case 0:
                retVal = "T/O";
                break;
            case 1:
                retVal = "Codice";
                break;
            case 2:
                retVal = "Descrizione";
                break;
            case 3:
                retVal = "Quantità";
                break;
            case 4:
                retVal = "UM";
                break;
            case 5:
                retVal = "Prezzo/UM";
                break;
            case 6:
                retVal = "Prezzo Forfait";
                break;
            case 7:
                retVal = "Prezzo Tot";
                break;

            // Only reached for indexes past 7, which JTable does not request because
            // getColumnCount returns 8.
            default:
                retVal = headers[i];
                break;

        }
            return retVal;
    }

    //----------------------------------------------------------------
    @Override
    public int getRowCount() {

        return cache.size();
    }

    //----------------------------------------------------------------
    @Override
    public int getColumnCount() {
         return 8;

    }

    @Override
    public Object getValueAt(int row, int col) {
        RigaOrdineViaggio p = new RigaOrdineViaggio();
        // With an empty list every cell reads as an empty string, which also lets getColumnClass
        // answer before any data arrives.
        if (!cache.isEmpty()) {

            p = this.cache.get(row);
            return p.getColValueRiga(col);
        }

        return "";
    }

    //----------------------------------------------------------------
    @Override
    public void setValueAt(Object value, int row, int col) {


        RigaOrdineViaggio ro = cache.get(row);



                // Accepts either a JCheckBox, whose text is used as the option code, or any value
                // whose toString() is the code; after seleziona() the option's id, the option
                // itself, its code and its description are copied into the row.
                if (col == 1) {
                    Opzione o = new Opzione();
                    o.setCod_opzione(value instanceof JCheckBox ? ((JCheckBox) value).getText() : value.toString());
                    o.seleziona();
                    ro.setId_opzione(o.getId());
                    ro.setOpzione(o);

                    ro.setCodice_riga(o.getCod_opzione());
                    ro.setDescrizione_riga(o.getDescrizione());
                }
                

                // The text is parsed by the Quantita and Money constructors; edits to columns 0,
                // 2, 4 and 7 are ignored, but the row is still refreshed.
                if (col == 3) {
                    ro.setQuantita(new Quantita(value.toString()));
                }
                if (col == 5) {
                    ro.setP_um(new Money(value.toString()));
                }
                if (col == 6) {
                    ro.setP_for(new Money(value.toString()));
                }

            // Repaints every column of the row, so values that depend on the edited fields are
            // read again through getColValueRiga.
            fireTableRowsUpdated(row, row);

    }

    //-------------------------------------------------------------------------

    @Override
    public Class getColumnClass(int c) {
        // Column 1 is reported as JCheckBox.class whatever it holds; every other column takes the
        // class of row 0's value, which is String when the list is empty.
        if (c==1){
          return JCheckBox.class;
        }
        else
        return getValueAt(0, c).getClass();

    }

    @Override
    public boolean isCellEditable(int row, int col) {

        // Example: a row typed "O" can be edited in columns 1, 3, 5 and 6; a "T" row only in 3, 5
        // and 6, so its code cannot change; a row of any other type is read-only.
        if (getValueAt(row,0).toString().equals("O")) {
                if ( col == 1 || col == 3 || col ==5 || col==6) {

             return true;
             }
             else return false;

        }
        else if (getValueAt(row,0).toString().equals("T")) {
                if ( col == 5 || col ==6  || col==3 ) {

             return true;
             }
             else return false;

        }
            else return false;

    }

public void setDataRiga(ArrayList<RigaOrdineViaggio> vettorePNR) {
        // Copies the references into a fresh list, so later changes to the caller's list do not
        // reach the table, while edits to the row objects themselves are seen by both.
        cache = new ArrayList<RigaOrdineViaggio>();

        Iterator i = vettorePNR.iterator();
        while (i.hasNext()) {
            RigaOrdineViaggio ro = (RigaOrdineViaggio) i.next();
            cache.add(ro);
            System.out.println("set="+ro.getP().toString());
        }
        // Sends a null event, which JTable treats as a full change of the model and which clears
        // its selection.
        fireTableChanged(null);

    }
}
