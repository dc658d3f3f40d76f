/*
 * Provides a table of pallet movements in which each row is a Pedana object held in cache, shown
 * over seven columns from date through pallets unloaded into the warehouse. Reads are delegated to
 * Pedana.getColValue. Edits parse the text typed in a cell, call the matching Pedana setter and
 * then notify the table. setDataPedana swaps in a fresh list of rows.
 */
package lorbelor.pedane;

import tellebex.documenti.TipoDocumentoAttivo;

import java.util.Iterator;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import utils.Funzioni;
import utils.FunzioniDate;

public class RighePedaneTableModel extends AbstractTableModel {
    Vector cache;
    int colCount;

    TipoDocumentoAttivo tf=new TipoDocumentoAttivo();

    String headers[];

    Funzioni f= new Funzioni();
    FunzioniDate fda= new FunzioniDate();

    public RighePedaneTableModel() {
        cache = new Vector();
    }

    /**
     * Replaces tf with a new TipoDocumentoAttivo loaded through seleziona for the given id.
     */
    public void setTipoFattura(int id_tipo_fattura) {
        tf= new TipoDocumentoAttivo();
        tf.seleziona(id_tipo_fattura);
    }

    public String getColumnName(int i)
    {
        String retVal="";
        switch(i) {
            case 0: retVal = "Data"; break;
            case 1: retVal = "Cliente"; break;
            case 2: retVal = "Pedane Rese al Carico"; break;
            case 3: retVal = "Pedane Caricate"; break;
            case 4: retVal = "Pedane Rotte"; break;
            case 5: retVal = "Pedane Caricate allo Scarico"; break;
            case 6: retVal = "Pedane Scaricate in Magazzino"; break;

            default: retVal = headers[i]; break;
        }
        return retVal;
    }

    public int getRowCount() { return cache.size(); }
    public int getColumnCount() { return 7; }

    public Object getValueAt(int row, int col)
    {
        Pedana p= new Pedana();
        // With an empty cache every cell reads as an empty string instead of failing on a missing
        // index.
        if (cache.size()!=0)
        {
            p= (Pedana) cache.elementAt(row);
       
        return p.getColValue(col);
        } else return "";
    }

    public void setValueAt(Object value, int row, int col)
    {
        Pedana p=new Pedana();
        // The edit changes the Pedana held in cache directly, not a copy.
        p=(Pedana)cache.elementAt(row);
        // Column 0 stores the date after passing it through fda.gira_data. Columns 2 to 6 need
        // integer text: "12" in column 3 sets the loaded count to 12, while text such as "12a"
        // throws NumberFormatException.
        if (col==0) p.setData(fda.gira_data(value.toString()));
        if (col==1) p.setRagione_cliente(value.toString());
        if (col==2) p.setN_p_rese_al_carico(Integer.valueOf(value.toString()).intValue());
        if (col==3) p.setN_p_caricate(Integer.valueOf(value.toString()).intValue());
        if (col==4) p.setN_p_rotte(Integer.valueOf(value.toString()).intValue());
        if (col==5) p.setN_p_caricate_allo_scarico(Integer.valueOf(value.toString()).intValue());
         if (col==6) p.setN_p_scaricate_in_magazzino(Integer.valueOf(value.toString()).intValue());
        fireTableRowsUpdated(row,row);
    }
    public Class getColumnClass(int c)
    {
        // Uses row 0's value; with an empty cache getValueAt returns "", so the class is String.
        return getValueAt(0, c).getClass();
    }

    public boolean isCellEditable(int row, int col) {
        return true;
    }

    public void setDataPedana(Vector vettoreR) {
        // Copies the elements into a new Vector, so later adds or removes on vettoreR do not
        // change the rows; the Pedana objects themselves are the same references.
        cache=new Vector();
        Iterator i = vettoreR.iterator();
        while (i.hasNext()){
            cache.addElement(i.next());
        }
        fireTableChanged(null);
    }
}
