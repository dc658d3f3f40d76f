/*
 * Backs a seven-column Swing table of warehouse rows held as DA_CANCELLARE_OggettoMagazzino
 * objects in cache. Reads are delegated to each row's getColValue1, so the column order here must
 * match that switch. Edits in setValueAt are written back into the row object; when the article
 * code changes, the Articolo is reloaded and empty fields get defaults from it. setDataMagazzino
 * swaps in a new row list and tells listeners to redraw everything.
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

public class DA_CANCELLARE_MagazzinoTableModel extends AbstractTableModel{
   
    ArrayList<DA_CANCELLARE_OggettoMagazzino> cache;
    int colCount;
    String[] headers;
    boolean modo_ric = false;
    /**
     * Compared with "fat_dif" in isCellEditable, so it must be non-null or every editability check
     * throws.
     */
    String chiamante;
    Funzioni f = new Funzioni();
    FunzioniDate fda = new FunzioniDate();
    
    public DA_CANCELLARE_MagazzinoTableModel(String chiamante) {
            cache = new ArrayList<DA_CANCELLARE_OggettoMagazzino>();
            this.chiamante = chiamante;
    }
    
    public void setModo_ric(boolean modo_ric) {
        this.modo_ric = modo_ric;
    }
    
    @Override
    public String getColumnName(int i) {
        String retVal = "";
        switch(i) {
            case 0: retVal = "Codice Articolo";
                    break;
            case 1: retVal = "Unità di misura";
                    break;
            case 2: retVal = "Quantità";
                    break;
            case 3: retVal = "Data di acquisto";
                    break;
            case 4: retVal = "Prezzo di acquisto";
                    break;
            case 5: retVal = "Nr. Colli";
                    break;
            case 6: retVal = "Codice IVA";
                    break;
            default: retVal = headers[i]; 
                    break;
        }
        
        return retVal;
    }

    public int getRowCount() {
            return cache.size();  
    }

    public int getColumnCount() {
        // Fixed at 7 to match cases 0 to 6 of getColValue1 and the fixed labels in getColumnName.
        return 7;
    }

    public Object getValueAt(int row, int col) {

        DA_CANCELLARE_OggettoMagazzino om = new DA_CANCELLARE_OggettoMagazzino();
        // With no rows, any index yields an empty string; otherwise row must be in range or
        // ArrayList.get throws.
        if(! cache.isEmpty()) {
            om = cache.get(row);        
            return om.getColValue1(col);
        } else {
            return "";
        }
    }
    
    public Class getColumnClass(int c) {
        // getColValue1 returns a String for every column and the empty case returns "", so
        // whenever this returns it reports String.class.
        return getValueAt(0, c).getClass();
    }
    
    public void setValueAt(Object value, int row, int col) {
        DA_CANCELLARE_OggettoMagazzino om = cache.get(row);

        if(col==0) {
            // A new code reloads the row's Articolo and zeroes the price, so the price check below
            // copies the article's last purchase cost; re-entering the same code keeps the current
            // price.
            if(!om.getA().getCodice_articolo().equals(value.toString())) {
                om.getA().setCodice_articolo(value.toString());
                //ricarica l'articolo dal nuovo codice
                String w = " WHERE codice_articolo='"+value.toString().replace("'", "''")+"'";
                om.getA().seleziona(w);
                om.setPrezzo_acquisto(new Money("0"));
            }
            om.setId_articolo(om.getA().getId());
            // Defaults only replace zero values: a fresh row with quantity 0 and 0 colli gets
            // quantity 1 and 1 collo, while a row already holding 5 keeps 5.
            if(om.getQuantita().isZero()) {
                om.setQuantita(new Quantita(BigDecimal.ONE));
            }
            if(om.getPrezzo_acquisto().isZero()) {
                om.setPrezzo_acquisto(om.getA().getUltimo_costo_acquisto());
            }
            if(om.getNrColli()==0) {
                om.setNrColli(1);
            }
            om.setId_aliquota(om.getA().getId_aliquota());
            om.setCodice_aliquota(om.getA().getCodice_aliquota_acquisti());
        }
        if(col==2) {
            om.setQuantita(new Quantita(value.toString()));
            // The number of colli is derived from the new quantity via intValue only while it is
            // still 0; an existing count is left alone.
            if(om.getNrColli()==0) {
                om.setNrColli(om.getQuantita().getAmount().intValue());
            }
        }
        if(col==3) {
            om.setData_acquisto(fda.gira_data(value.toString()));
        }
        if(col==4) {
            om.setPrezzo_acquisto(new Money(value.toString()));
        }
        
        if(col==5) {
            // parseInt throws NumberFormatException on text such as "2.5" or blank input, so the
            // row event below is not fired.
            om.setNrColli(Integer.parseInt(value.toString()));
        }
        
        if(col==6) {
            om.setCodice_aliquota(value.toString());
            //cerco il codice iva
            om.setId_aliquota(f.id_aliquota_da_codice(value.toString()));
        }
        
        fireTableRowsUpdated(row,row);
    }
    
    public boolean isCellEditable(int row, int col) {
        // Only column 4 is editable, and only when chiamante is "fat_dif"; so from the table UI
        // the other setValueAt branches are reached only by direct calls.
        if(chiamante.equals("fat_dif")) {
            if(col==4) {
                return true;
            } else {
                return false;
            } 
        }
        return false;
    }
   
    public void setDataMagazzino(ArrayList<DA_CANCELLARE_OggettoMagazzino> vettoreOM) {
        // References are copied into a fresh list, so later adds or removes on vettoreOM don't
        // reach the table, but changes to the shared objects do.
        cache = new ArrayList<DA_CANCELLARE_OggettoMagazzino>();
        Iterator i = vettoreOM.iterator();
        while(i.hasNext()) {
            DA_CANCELLARE_OggettoMagazzino om = (DA_CANCELLARE_OggettoMagazzino) i.next();
            cache.add(om);
        }

        fireTableChanged(null);
    }
}
