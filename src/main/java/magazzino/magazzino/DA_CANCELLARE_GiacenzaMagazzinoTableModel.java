/*
 * Swing table model listing stock rows held as DA_CANCELLARE_OggettoMagazzino objects in six
 * columns, reading each cell from the row's getColValueGiacenza. Only the selection cell (column
 * 0) and the taken-quantity cell (column 5) accept edits, and both write into the row object's sel
 * flag and q_presa. setDataMagazzino replaces the rows and asks every view to redraw.
 */
package magazzino.magazzino;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.table.AbstractTableModel;

import utils.Funzioni;
import utils.FunzioniDate;
import utils.Quantita;

public class DA_CANCELLARE_GiacenzaMagazzinoTableModel extends AbstractTableModel {

    ArrayList<DA_CANCELLARE_OggettoMagazzino> cache = null;
    int colCount;
    String[] headers;
    boolean modo_ric = false;
    Funzioni f = new Funzioni();
    FunzioniDate fda = new FunzioniDate();

    public DA_CANCELLARE_GiacenzaMagazzinoTableModel() {
        cache = new ArrayList<DA_CANCELLARE_OggettoMagazzino>();
    }

    public void setModo_ric(boolean modo_ric) {
        this.modo_ric = modo_ric;
    }
    
    @Override  //RITORNA LA COLUMN NAME
    public String getColumnName(int i) {
        String retVal = "";
        switch (i) {
            case 0:
                retVal = "";
                break;
            case 1:
                retVal = "Gruppo";
                break;
            case 2:
                retVal = "Codice Articolo";
                break;
            case 3:
                retVal = "Unità di misura";
                break;
            case 4:
                retVal = "Quantità";
                break;
            case 5:
                retVal = "Quantità Prelevata";
                break;
           
            default:
                // Columns 0–5 all have their own case, so headers is only read for an index above
                // 5.
                retVal = headers[i];
                break;
        }
        return retVal;
    }

    @Override      //NUMERO RIGHE
    public int getRowCount() {
        return cache.size();
    }

    @Override          //  NUMERO COLONNE
    public int getColumnCount() {
            return 6;
        
       
    }

    @Override   //RITORNA I VALORI PER LE CELLE
    public Object getValueAt(int row, int col) {
        
        DA_CANCELLARE_OggettoMagazzino om = new DA_CANCELLARE_OggettoMagazzino();
        // With no rows every cell is blank; getColumnClass asks for row 0, so column classes are
        // String while the cache is empty and follow row 0's values afterwards.
        if (!(cache.isEmpty())) {
            om = cache.get(row);
            return om.getColValueGiacenza(col);

        } else {
            return "";
        }
    }

    @Override //RITORNA LA CLASSE DELLE CELLE
    public Class getColumnClass(int c) {
        return getValueAt(0, c).getClass();
    }

    @Override  //SETTA I VALORI PER LE CELLE
    public void setValueAt(Object value, int row, int col) {
        DA_CANCELLARE_OggettoMagazzino om = cache.get(row);
        if (col == 0) {
            // Ticking the box sets the taken quantity to 1 and selects the row; unticking resets
            // it to 0 and deselects.
            if ((Boolean) value == Boolean.TRUE) {
                om.setQ_presa(new Quantita(BigDecimal.ONE));
                
                om.setSel(true);
                
            } else {                
                om.setQ_presa(new Quantita(BigDecimal.ZERO));
                
                om.setSel(false);
            }
        }

        
        if (col == 5) {
            
            // A value that parses to zero leaves the row untouched, so typing 0 does not deselect
            // it; "2.5" selects the row with quantity 2.5, and non-numeric text makes parseDouble
            // throw.
            if (Double.parseDouble(value.toString())!=0.0){
                om.setSel(true);
                om.setQ_presa(new Quantita(value.toString()));
            }
            
        }
        

        // Only the edited cell is reported as changed.
        fireTableCellUpdated(row, col);
    }

    @Override      //E` LA CELLA EDITABILE?
    public boolean isCellEditable(int row, int col) {
        if ((col == 0) || (col == 5) ) {
            return true;
        } else {
            return false;
        }
    }

    
      	                      // SETTA I DATI DAL VETTORE PASSATO SU CACHE (VETTORE A CELLE)
    public void setDataMagazzino(ArrayList<DA_CANCELLARE_OggettoMagazzino> vettoreOM) {
        // A new list holds the same element objects, so later changes to the caller's list are not
        // seen, but edits made through the table reach the caller's objects.
        cache = new ArrayList<DA_CANCELLARE_OggettoMagazzino>();
        Iterator i = vettoreOM.iterator();
        while (i.hasNext()) {
            DA_CANCELLARE_OggettoMagazzino om = (DA_CANCELLARE_OggettoMagazzino) i.next();
            cache.add(om);
            
        }
        //questo metodo serve per informare tutti i componeneti che il model
        //e` stato modificato e quindi tutte le righe e tutte le colonne
        //si devono aggiornare
        fireTableChanged(null);
    }

   
}
