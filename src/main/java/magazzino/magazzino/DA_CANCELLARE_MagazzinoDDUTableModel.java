/*
 * Swing table model that shows DA_CANCELLARE_OggettoMagazzino rows in five columns, reads cells
 * through getColValueDDU and edits the same objects in place. Entering an article code reloads the
 * article and fills empty quantity, price and package fields from it, and always takes its VAT.
 * Quantity stays editable only for rows that have no incoming document.
 */
package magazzino.magazzino;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.table.AbstractTableModel;

import utils.Funzioni;
import utils.FunzioniDate;
import utils.Money;
import utils.Quantita;

public class DA_CANCELLARE_MagazzinoDDUTableModel extends AbstractTableModel {
    /**
     * The rows on display. They are the caller's own objects, so every edit changes them directly.
     */
    ArrayList<DA_CANCELLARE_OggettoMagazzino> cache;
    int colCount;
    String[] headers;
    boolean modo_ric=false;
    Funzioni f=new Funzioni();
    FunzioniDate fda=new FunzioniDate();

    public DA_CANCELLARE_MagazzinoDDUTableModel() {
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
            case 1: retVal = "Unit\u00e0 di misura";
                break;
            case 2: retVal = "Quantit\u00e0";
                break;
            case 3: retVal = "Nr. Colli";
                break;
            case 4: retVal = "Codice IVA";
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
        return 5;
    }

    @Override
    public Object getValueAt(int row, int col) {
        DA_CANCELLARE_OggettoMagazzino om;
        om= new DA_CANCELLARE_OggettoMagazzino();
        // When there are no rows, every cell reads as empty text.
        if(!cache.isEmpty()){
            om=cache.get(row);
            return om.getColValueDDU(col);
        }else
            return "";
    }

    @Override
    public Class getColumnClass(int c) {
        // Takes the class of row 0's value. With an empty cache getValueAt returns empty text, so
        // every column reports String.
        return getValueAt(0, c).getClass();
    }

    @Override
    public void setValueAt(Object value, int row, int col) {
        //aggiorno l'oggetto con il nuovo valore
        DA_CANCELLARE_OggettoMagazzino om;
        om=cache.get(row);

        //CODICE ARTICOLO
        if (col == 0){
        	// A changed code reloads the article and resets the price to 0, so the default below
        	// picks up the article's last purchase cost.
        	if(!om.getA().getCodice_articolo().equals(value.toString())){
        		om.getA().setCodice_articolo(value.toString());
        		String w=" WHERE codice_articolo='"+value.toString().replace("\\", "\\\\").replace("'", "''")+"'";
        		om.getA().seleziona(w);
        		om.setPrezzo_acquisto(new Money("0"));
        	}
        	// These defaults run even when the code is unchanged. A zero quantity becomes 1, a
        	// zero price becomes the last purchase cost, and 0 packages become 1. The VAT id and
        	// the purchase VAT code are always taken from the article.
        	om.setId_articolo(om.getA().getId());
        	if(om.getQuantita().isZero())
        		om.setQuantita(new Quantita(BigDecimal.ONE));
        	if(om.getPrezzo_acquisto().isZero())
        		om.setPrezzo_acquisto(om.getA().getUltimo_costo_acquisto());
        	if(om.getNrColli()==0)
        		om.setNrColli(1);
        	om.setId_aliquota(om.getA().getId_aliquota());
        	//seleziono il codice aliquota
        	om.setCodice_aliquota(om.getA().getCodice_aliquota_acquisti());
        }

        // QUANTITA'
        if (col == 2){
            om.setQuantita(new Quantita(value.toString()));
            // Packages default to the whole quantity only when none are set. For example, quantity
            // 3 with 0 packages gives 3 packages.
            if(om.getNrColli()==0)
            	om.setNrColli(om.getQuantita().getAmount().intValue());
        }
            
        
        // data di acquisto
        if (col == 3)
        	om.setData_acquisto(fda.gira_data(value.toString()));

        // PREZZO DI V\ACQUISTO
        if (col == 4)
            om.setPrezzo_acquisto(new Money(value.toString()));

        //NR. COLLI
        if (col == 5)
            om.setNrColli(Integer.parseInt(value.toString()));

        // ALIQUOTA
        if (col == 6){
        	// The VAT code and its id are updated together, with the id found through
        	// id_aliquota_da_codice.
        	om.setCodice_aliquota(value.toString());
            om.setId_aliquota(f.id_aliquota_da_codice(value.toString()));
        }

        fireTableRowsUpdated(row, row);
    }

    @Override
    public boolean isCellEditable(int row, int col) {
    	//codice articolo sempre, quantita' solo se non legata a un DDI
        if(col == 0 || col == 5)
        	return true;
        else if(col==2){
            // Quantity can be edited only on rows with id_ddi 0, that is, rows not tied to an
            // incoming document.
            DA_CANCELLARE_OggettoMagazzino om=cache.get(row);
            if(om.getId_ddi()==0)
                return true;
            else
                return false;
        }else
            return false;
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
