/*
 * Swing table model that shows DA_CANCELLARE_OggettoMagazzino rows in eight columns, reads cells
 * through getColValueDDI and writes edits into the same objects. setDataMagazzino supplies the
 * rows. Editing the article code reloads the article, and quantity can be edited only while the
 * order column is empty.
 */
package magazzino.magazzino;

import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JComboBox;
import javax.swing.table.AbstractTableModel;

import utils.Funzioni;
import utils.FunzioniDate;
import utils.Money;
import utils.Quantita;

public class DA_CANCELLARE_MagazzinoDDITableModel extends AbstractTableModel {
    /**
     * The rows on display. They are the caller's own objects, so every edit changes them directly.
     */
    ArrayList<DA_CANCELLARE_OggettoMagazzino> cache;
    int colCount;
    String[] headers;
    boolean modo_ric=false;
    Funzioni f=new Funzioni();
    FunzioniDate fda=new FunzioniDate();

    public DA_CANCELLARE_MagazzinoDDITableModel() {
        cache = new ArrayList<DA_CANCELLARE_OggettoMagazzino>();
    }

    public void setModo_ric(boolean modo_ric){
        this.modo_ric=modo_ric;
    }

    @Override
    public String getColumnName(int i) {
        String retVal = "";
        switch (i) {
            case 0: retVal = "Codice Articolo";
                break;
            case 1: retVal = "Descrizione";
                break;
            case 2: retVal = "Ordine";
                break;
            case 3: retVal = "Unit\u00e0 di misura";
                break;
            case 4: retVal = "Quantit\u00e0";
                break;
            case 5: retVal = "Prezzo di acquisto";
                break;
            case 6: retVal = "Nr. Colli";
                break;
            case 7: retVal = "Codice IVA";
                break;
            default: retVal = headers[i];
        }
        return retVal;
    }

    @Override
    public int getRowCount() {
        return cache.size();
    }

    @Override
    public int getColumnCount() {
        return 8;
    }

    @Override
    public Object getValueAt(int row, int col) {
        DA_CANCELLARE_OggettoMagazzino om;
        om= new DA_CANCELLARE_OggettoMagazzino();
        // When there are no rows, every cell reads as empty text, which lets getColumnClass work
        // on an empty table.
        if(!cache.isEmpty()){
            om=cache.get(row);
            return om.getColValueDDI(col);
        }else
            return "";
    }

    @Override
    public Class getColumnClass(int c) {
    	// Column 2 is declared as JComboBox whatever it holds. Every other column takes the class
    	// of row 0's value, which is String when the table is empty.
    	if(c==2)
    		return JComboBox.class;
        return getValueAt(0, c).getClass();
    }

    @Override
    public void setValueAt(Object value, int row, int col) {
        //aggiorno l'oggetto con il nuovo valore
        DA_CANCELLARE_OggettoMagazzino om;
        om=cache.get(row);

        //CODICE ARTICOLO
        if (col == 0){
        	// The article is reloaded only when the code really changes. Backslashes and single
        	// quotes in the code are doubled before it goes into the WHERE clause.
        	if(!om.getA().getCodice_articolo().equals(value.toString())){
        		om.getA().setCodice_articolo(value.toString());
        		String w=" WHERE codice_articolo='"+value.toString().replace("\\", "\\\\").replace("'", "''")+"'";
        		om.getA().seleziona(w);
        	}
        	// id_articolo is copied from the article every time column 0 is set, so the two stay
        	// the same even when the code is unchanged.
        	om.setId_articolo(om.getA().getId());
        	
        }

        
        // QUANTITA'
        if (col == 4){
            om.setQuantita(new Quantita(value.toString()));
            // Packages default to the whole quantity only when none are set. For example, quantity
            // 5 with 0 packages gives 5 packages, and a count already set is left as it is.
            if(om.getNrColli()==0)
            	om.setNrColli(om.getQuantita().getAmount().intValue());
        }

        // PREZZO DI V\ACQUISTO
        if (col == 5)
            om.setPrezzo_acquisto(new Money(value.toString()));

        //NR. COLLI
        if (col == 6)
            om.setNrColli(Integer.parseInt(value.toString()));

        // ALIQUOTA
        if (col == 7){
        	om.setCodice_aliquota(value.toString());
            // The VAT code and its id are set together, with the id found through
            // id_aliquota_da_codice.
            om.setId_aliquota(f.id_aliquota_da_codice(value.toString()));
        }
        
        fireTableRowsUpdated(row, row);
    }

    @Override
    public boolean isCellEditable(int row, int col) {
    	// Code, price, packages and VAT can always be edited. Quantity can be edited only when
    	// column 2 shows empty text.
    	if(col == 0 || col == 5 || col == 6 || col == 7)
    		return true;
    	//se è su quantita
    	else if(col == 4){
    		//e l'ordine è vuoto
    		if(getValueAt(row, 2).toString().equals(""))
    			return true;
    		else
    			return false;
    	}else{
    		return false;
    	}

    }

    /**
     * Copies the references into a new list. Later adds or removals on vettoreOM do not show here,
     * while edits to the shared objects do.
     */
    public void setDataMagazzino(ArrayList<DA_CANCELLARE_OggettoMagazzino> vettoreOM){
        cache=new ArrayList<DA_CANCELLARE_OggettoMagazzino>();
        Iterator i=vettoreOM.iterator();
        DA_CANCELLARE_OggettoMagazzino om;
        while(i.hasNext()){
            om=(DA_CANCELLARE_OggettoMagazzino)i.next();
            cache.add(om);
        }
        fireTableChanged(null); // notify everyone that we have a new table.
    }

    
}
