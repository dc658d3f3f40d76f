package lorbelor.listini;

import java.util.Iterator;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import utils.Funzioni;
import utils.FunzioniDate;
import utils.MyTrace;

/**
 * Read-only model of price lists; each row is a TraListino and the cells come from its
 * getColValue.
 */
public class TraListiniTableModel extends AbstractTableModel {
    Vector cache;
    int colCount;
    String[] headers;
    boolean modo_ric = false;
    Funzioni f = new Funzioni();
    FunzioniDate fda = new FunzioniDate();

    /**
     * Costruttore.
     */
    public TraListiniTableModel() {
        cache = new Vector();
    }

    /**
     * Imposta il flag modo_ric.
     * @param modo_ric boolean
     */
    public void setModo_ric(boolean modo_ric) {
        this.modo_ric = modo_ric;
    }

    /**
     * restituisce il nome della colonna.
     * @param colonna int
     * @return String
     */
    public String getColumnName(int colonna) {
        String retVal = "";
        switch (colonna) {
            case 0:
                retVal = "Contratto";
                break;
            case 1:
                retVal = "Cod. C/F";
                break;
            case 2:
                retVal = "Cliente/Fornitore";
                break;
            case 3:
                retVal = "Tipologia";
                break;
            case 4:
                retVal = "Nome Listino";
                break;

            default:
                // Past column 4 the name comes from headers, which nothing here sets;
                // getColumnCount keeps columns within 0 to 4.
                retVal = headers[colonna];
        }
        return retVal;
    }

    /**
     * Restituisce il numero di righe della tabella.
     * @return int
     */
    public int getRowCount() {
        return cache.size();
    }

    /**
     * Restituisce il numero delle colonne della tabella
     * @return int
     */
    public int getColumnCount() {
        return 5;
    }

    /**
     * Metodo che restituisce il valore nella cella specificata
     * @param row int
     * @param col int
     * @return Object
     */
    public Object getValueAt(int row, int col) {
        TraListino listino = new TraListino();
        // With no rows, or on a row that is not a TraListino, every cell reads as an empty
        // string rather than failing.
        if (cache.size() != 0) {
            Object riga = cache.elementAt(row);
            if (!(riga instanceof TraListino)) {
                return "";
            }
            listino = (TraListino) riga;
            return listino.getColValue(col);
        } else {
            return "";
        }
    }

    /**
     * restutuisce la classe della colonna indicata
     * @param colonna int
     * @return Class
     */
    public Class getColumnClass(int colonna) {
        Class classe = null;
        try {
            // Type from the first row; with an empty cache, or if row 0 is not a TraListino,
            // it is String.
            classe = getValueAt(0, colonna).getClass();
        } catch (Exception e) {
            MyTrace.log.severe("ECCEZIONE: getColumnClass() di TraListiniTableModel colonna=" +
                               colonna);
            Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
            e.printStackTrace();
        }
        return classe;
    }

    /**
     * restituisce sempre false, quindi la tabella è in sola lettura
     * @param row int
     * @param col int
     * @return boolean
     */
    public boolean isCellEditable(int row, int col) {
        return false;
    }


    /**
     * aggiunge una riga in testa al modello
     * @param gruppo TraListino
     */
    public void addRow(TraListino gruppo) {
        // Puts the TraListino at the head.
        cache.add(0, gruppo);
        fireTableDataChanged();
    }

    /**
     * Setta i dati del modello
     * @param v Vector
     */
    public void setDataTraListini(Vector v) {
        // A new Vector is built so later changes to v do not change the rows shown;
        // fireTableChanged(null) makes listeners reload the whole table.
        cache = new Vector();
        Iterator iteratore = v.iterator();
        while (iteratore.hasNext()) {
            cache.addElement( iteratore.next());
        }
        fireTableChanged(null);
    }

}
