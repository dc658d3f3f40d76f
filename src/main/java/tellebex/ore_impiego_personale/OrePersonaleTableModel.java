/*
 * Swing table model for editing a list of OrePersonale rows in three columns: name, hours and
 * type. Cells are read through OrePersonale.getColValue, and edits come back through setValueAt,
 * which parses the text, updates the object and, for the name column, looks up the employee id.
 * Rows live in cache; addRow puts a new one at the top and setDataOP replaces the whole list, each
 * then telling listeners to redraw.
 */
package tellebex.ore_impiego_personale;

import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JComboBox;
import javax.swing.table.AbstractTableModel;

import utils.Funzioni;
import utils.Quantita;

public class OrePersonaleTableModel extends AbstractTableModel{
    
        ArrayList<OrePersonale> cache;
        int colCount;
        String[] headers;
        boolean modo_ric=false;
        Funzioni f=new Funzioni();
    
    public OrePersonaleTableModel(){
        super();
        cache=new ArrayList<OrePersonale>();
    }

    public void setModo_ric(boolean modo_ric) {
        this.modo_ric = modo_ric;
    }

    @Override
    public String getColumnName(int i) {
        String retVal="";
        switch(i){
            case 0: retVal="Cognome_Nome"; break;
            case 1: retVal="Ore"; break;
            case 2: retVal="Tipo"; break;
            default: retVal=headers[i]; break;
        }
        return retVal;
    }

    public int getRowCount() {
        return cache.size();
    }

    public int getColumnCount() {
        return 3;
    }

    /**
     * An empty cache gives an empty string for any cell, which lets getColumnClass ask for row 0
     * even when there are no rows.
     */
    public Object getValueAt(int row, int col) {
        OrePersonale op=new OrePersonale();
        if(!cache.isEmpty()){
            op = cache.get(row);
            return op.getColValue(col);
        }else
            return "";
    }
    
    @Override
    public void setValueAt(Object value, int row, int col){
        OrePersonale op = cache.get(row);
        if(col==0){
            String stringa=value.toString();
            // Splits at the first underscore: a surname containing one is split wrongly. Text typed
            // with no underscore is taken whole as the surname, with an empty name.
            int index=stringa.indexOf("_");
            String nome=index<0?"":stringa.substring(index+1,stringa.length());
            String cognome=index<0?stringa:stringa.substring(0,index);
            op.setCognome(cognome);
            op.setNome(nome);
            // The id looked up from surname and name replaces whatever employee id the row held.
            op.setId_anag_personale(f.id_dipendente_da_nome(cognome, nome));
        }
        if(col==1) op.setNumero_ore(new Quantita(value.toString()));
        if(col==2){
            if(value.toString().equals("ORE"))op.setTipo_ore(0);
            if(value.toString().equals("TRASFERTA"))op.setTipo_ore(1);
            if(value.toString().equals("ORE EXTRA"))op.setTipo_ore(2);
            if(value.toString().equals("TRASFERTA EXTRA"))op.setTipo_ore(3);
            if(value.toString().equals("CASSA INTEGRAZIONE"))op.setTipo_ore(4);
        }
    
        this.fireTableRowsUpdated(row,row);
    }
    
        @Override
    public Class getColumnClass(int c) {
        if(c==2)return JComboBox.class;
        return getValueAt(0, c).getClass();
    }

    public boolean isCellEditable(int row, int col) {
        return true;
    }

    /**
     * Inserting at index 0 shifts every row down, hence a full data-changed event rather than a
     * single-row insert.
     */
    public void addRow(OrePersonale g) {
        cache.add(0,g);
        this.fireTableDataChanged();
    }

    /**
     * Copies the elements into a new list, so later adds or removes on the caller's list don't
     * reach the table, while the OrePersonale objects are shared.
     */
    public void setDataOP(ArrayList<OrePersonale> vettoreOP) {
        cache=new ArrayList<OrePersonale>();
        Iterator i=vettoreOP.iterator();
        while(i.hasNext()){
           cache.add((OrePersonale)i.next());
        }
        super.fireTableChanged(null);
    }

    
}
