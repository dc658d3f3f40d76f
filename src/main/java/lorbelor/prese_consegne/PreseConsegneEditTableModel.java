/*
 * Swing table model for editing a list of PresaConsegna objects in nine columns. getValueAt reads
 * each cell through PresaConsegna.getColValue. setValueAt writes edits straight back into the same
 * objects, so the caller's objects change and saving is left to their write methods. setDataPC
 * replaces the whole list and redraws the table.
 */
package lorbelor.prese_consegne;

import java.util.Date;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.table.AbstractTableModel;

import utils.Funzioni;
import utils.FunzioniDate;
import utils.FunzioniLorbelor;
import utils.Quantita;

public class PreseConsegneEditTableModel extends AbstractTableModel {
    
    /**
     * setDataPC copies the references, so the rows are the caller's own objects.
     */
    Vector cache; //cache che contiene oggetti PresaConsegna
    int colCount;
    String[] headers;
    
    Funzioni f=new Funzioni();
    FunzioniDate fda=new FunzioniDate();
    FunzioniLorbelor ft=new FunzioniLorbelor();
    
    public PreseConsegneEditTableModel() {
        cache = new Vector();
    }
    
    /**
     * Names 0 to 8 match the order of PresaConsegna.getColValue.
     */
    public String getColumnName(int i) {
        String retVal = "";
        switch (i) {
            case 0:
                retVal = "P/C";
                break;
            case 1:
                retVal = "Data";
                break;
            case 2:
                retVal = "Ora";
                break;
            case 3:
                retVal = "Num. Ordine";
                break;
            case 4:
                retVal = "Luogo";
                break;
            case 5:
                retVal = "Quantita";
                break;
            case 6:
                retVal = "Unita Misura";
                break;
            case 7:
               retVal = "Tipologia";
                break;
            case 8:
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
        return 9;
    }
    
    public Object getValueAt(int row, int col) {
        // An empty cache returns "" for any cell, which lets getColumnClass ask for row 0 before
        // any data is loaded.
        if(!cache.isEmpty()){
            PresaConsegna pc = (PresaConsegna) cache.elementAt(row);
            return pc.getColValue(col);
        }
        return "";
    }
    
    /**
     * Column 4 (Luogo) has no branch, so text typed there is not kept even though isCellEditable
     * allows it. Columns 6 and 7 store both the id used by the SQL and the label shown in the
     * cell.
     */
    public void setValueAt(Object value, int row, int col) {
        PresaConsegna pc = (PresaConsegna) cache.elementAt(row);
        if (col == 0) {
            pc.setTipo(value.toString());
        }
        if (col == 1) {
            // Converted with gira_data before storing, the same conversion getData_it applies when
            // the cell is shown.
            pc.setData(fda.gira_data(value.toString()));
        }
        if (col == 2) {
            pc.setOra(value.toString());
        }
        if (col == 3) {
            pc.setN_ordine(value.toString());
        }
        if (col == 5) {
            pc.setQuantita(new Quantita(value.toString()));
        }
        if (col == 6) {
            pc.setId_um(f.id_um(value.toString()));
            pc.setUnitaMisura(value.toString());
        }
        if (col == 7) {
            pc.setId_tipologia_merce(ft.id_tipologia_merce(value.toString()));
            pc.setTipologia_merce(value.toString());
        }
        if (col == 8) {
            pc.setDettaglio(value.toString());
        }

        fireTableRowsUpdated(row, row);
    }
    
    /**
     * Columns 0, 1, 6 and 7 declare fixed classes for their renderers and editors. Every other
     * column takes the class of row 0's value, which getColValue always returns as a String, or ""
     * when the table is empty.
     */
    public Class getColumnClass(int c) {
        if (c == 0) {
            return JCheckBox.class;
        }
        
        if (c == 6) {
            return JComboBox.class;
        }
        
        if (c == 7) {
            return JButton.class;
        }
        
        if (c == 1) {
            return java.util.Date.class;
        }

        return getValueAt(0, c).getClass();
    }
    
    public boolean isCellEditable(int row, int col) {
        return true;
    }
    
    /**
     * Builds a new Vector rather than reusing the one passed in, so later changes to the caller's
     * vector do not change the rows.
     */
    public void setDataPC(Vector vettorePC) { //setta i dati ricevuti
        cache = new Vector();
        
        Iterator i = vettorePC.iterator();
        while (i.hasNext()) {
            cache.addElement(i.next());
        }
        
        fireTableChanged(null);
    }
      
}
