package magazzino.listini;

import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.table.AbstractTableModel;

import magazzino.articoli.Articolo;

import utils.Funzioni;
import utils.FunzioniDate;
import utils.Money;

/**
 * Table model over a list of PrezzoListino rows with five columns; cells come from
 * PrezzoListino.getColValueV, so column order here must match that switch.
 */
public class PrezziVTableModel extends AbstractTableModel {

    ArrayList<PrezzoListino> cache = null;
    Funzioni f = new Funzioni();
    FunzioniDate fda = new FunzioniDate();

    public PrezziVTableModel() {
        cache = new ArrayList<PrezzoListino>();
    }
    
    @Override  //RITORNA LA COLUMN NAME
    public String getColumnName(int i) {
        String retVal = "";
        switch (i) {
            case 0:
                retVal = "Codice Articolo";
                break;
            case 1:
                retVal = "Descrizione";
                break;
            case 2:
                retVal = "Valore(Listino Base)";
                break;
            case 3:
                retVal = "Ultimo Costo Acquisto";
                break;
            case 4:
                retVal = "Prezzo";
                break;
            default:
                retVal = "";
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
        return 5;
    }

    
    @Override   //RITORNA I VALORI PER LE CELLE
    public Object getValueAt(int row, int col) {
        PrezzoListino p = new PrezzoListino();
        if (!(cache.isEmpty())) {
            // When the cache is empty every cell reads as an empty string, which keeps
            // getColumnClass working on a table with no rows.
            p = cache.get(row);
            return p.getColValueV(col);
            
        } else {
            return "";
        }
    }

    @Override  //SETTA I VALORI PER LE CELLE
    public void setValueAt(Object value, int row, int col) {
        PrezzoListino p = cache.get(row);

        if (col == 0) {
            Articolo a = new Articolo();
            // Single quotes in the typed code are doubled so the value stays inside the SQL string
            // literal.
            String w = " WHERE codice_articolo ='" + value.toString().replace("'", "''") + "' ";
            a.seleziona(w);
            // Both the id and the whole Articolo are replaced, so description, base price and last
            // cost shown in the row follow the new code.
            p.setId_articolo(a.getId());
            p.setA(a);
        }
       
        
        if (col == 4) {
            // The text is parsed by Money; a value it cannot read fails here before the row is
            // touched.
            p.setPrezzo_listino(new Money(value.toString()));
        }

        // The whole row is refreshed because a new article code changes columns 1 to 3 as well.
        fireTableRowsUpdated(row, row);
    }
    
    @Override //RITORNA LA CLASSE DELLE CELLE
    public Class getColumnClass(int c) {
        // The class is taken from row 0; getColValueV returns String for every column, so all
        // columns render as text.
        return getValueAt(0, c).getClass();
    }

    @Override      //E` LA CELLA EDITABILE?
    public boolean isCellEditable(int row, int col) {
        // Only the article code and the price are editable; the other columns are derived from the
        // article.
        if ((col == 0) || (col == 4)) {
            return true;
        } else {
            return false;
        }
    }
   
      	                      // SETTA I DATI DAL VETTORE PASSATO SU CACHE (VETTORE A CELLE)
    public void setData(ArrayList<PrezzoListino> vettorePNR) {
        // A new list is built so later changes to the caller's list do not alter the rows shown.
        cache = new ArrayList<PrezzoListino>();
        Iterator i = vettorePNR.iterator();
        while (i.hasNext()) {
            PrezzoListino p = (PrezzoListino) i.next();
            cache.add(p);
        }
        //questo metodo serve per informare tutti i componeneti che il model
        //e` stato modificato e quindi tutte le righe e tutte le colonne
        //si devono aggiornare
        fireTableChanged(null);
    }

}
