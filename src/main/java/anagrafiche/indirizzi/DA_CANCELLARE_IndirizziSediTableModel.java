/*
 * A Swing table model that shows a list of addresses as editable rows of seven columns. It reads
 * each cell through getColValueSede and writes edits back onto the same address object.
 * setDataIndirizzo loads the rows. Locality and province cannot be edited because they are read
 * from the address's CAP.
 */
package anagrafiche.indirizzi;

import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JComboBox;
import javax.swing.table.AbstractTableModel;

public class DA_CANCELLARE_IndirizziSediTableModel extends AbstractTableModel {
    ArrayList<DA_CANCELLARE_Indirizzo> cache;
    int colCount;
    String[] headers;
    boolean modo_ric = false;

    public DA_CANCELLARE_IndirizziSediTableModel() {
        this.cache = new ArrayList();

    }

    public void setModo_ric(boolean modo_ric) {
        this.modo_ric = modo_ric;
    }
    
    public String getColumnName(int i) {
        String retVal = "";
        switch (i) {
        case 0:
            retVal = "S.Legale";
            break;
        case 1:
            retVal = "Indirizzo";
            break;
        case 2:
            retVal = "CAP";
            break;
        case 3:
            retVal = "Localit\u00e0";
            break;
        case 4:
            retVal = "Provincia";
            break;
        case 5:
            retVal = "Tel";
            break;
        case 6:
            retVal = "Fax";
            break;
        default:
            retVal =headers[i];
            break;
        }
        return retVal;
    }

    public int getRowCount() {
        return this.cache.size();
    }

    public int getColumnCount() {
        return 7;
    }
    
    public Object getValueAt(int row, int col) {
        // With no rows it answers "" for any cell, so getColumnClass reports String for every
        // column except column 2 when the list is empty.
        if (!cache.isEmpty()) {
            DA_CANCELLARE_Indirizzo i = this.cache.get(row);
            return i.getColValueSede(col);
        } else {
            return "";
        }
    }

    @Override
    public Class getColumnClass(int col) {
        // Column 2 reports JComboBox. Every other column takes its class from the value in row 0,
        // so column 0 is Boolean, because getColValueSede returns a boolean there, and the rest
        // are String.
        if (col == 2)
            return JComboBox.class;
        return getValueAt(0,col).getClass();
        
    }

    @Override
    public void setValueAt(Object value, int row, int col) {
        DA_CANCELLARE_Indirizzo om = this.cache.get(row);
        try {
            System.out.println("set value at"+value.toString());
            // Column 0 arrives as a checkbox value: its text "true" sets legale to 1, anything
            // else sets 0. Columns 3 and 4 have no branch, matching isCellEditable.
            if(col==0)
                if (value.toString().equals("true"))
                    om.setLegale(1);
                else
                    om.setLegale(0);
            if(col==1) {
                om.setIndirizzo(value.toString());
            }
            if(col==2) {
                try {
                    // The edited value is not stored for column 2. Instead the locality is set to
                    // the description of the row's current CAP, and a missing CAP is silently
                    // skipped.
                    om.setLocalita_selezionata(om.getCap().getDescrizione());
                } catch (java.lang.NullPointerException r) {}
            }

            if(col==5) {
                om.setTelefono(value.toString());
            }
            if(col==6) {
                om.setFax(value.toString());
            }
        }
        catch (NullPointerException e) {}
       
        
        // Refreshing the whole row rather than a single cell also repaints the locality column
        // after a CAP edit.
        fireTableRowsUpdated(row,row);
    }
    
    // località (3) e provincia (4) derivano dal CAP
    public boolean isCellEditable(int row, int col)
    {
        if(col==3 || col==4)
            return false;
        return true;
    }

    public void setDataIndirizzo(ArrayList<DA_CANCELLARE_Indirizzo> v) {
        // Copies the elements into a fresh list, so later additions or removals on the caller's
        // list don't change the rows; the address objects themselves are shared.
        this.cache = new ArrayList();
        Iterator i = v.iterator();
        while (i.hasNext())
            cache.add((DA_CANCELLARE_Indirizzo)i.next());
        this.fireTableChanged(null);
    }    
}
