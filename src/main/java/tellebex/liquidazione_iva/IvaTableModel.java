package tellebex.liquidazione_iva;

import java.util.Iterator;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * <br>IvaTableModel, Tieni traccia
 * dei dati di Iva.
 */
public class IvaTableModel extends AbstractTableModel {
    
    /**
     * addRow puts each Iva at the top.
     */
    Vector cache; // contiene oggetti Iva
    int colCount;
    String[] headers;
    boolean modo_ric = false;
    
    /**
     * <br>Costruttore. Inizializza il vettore
     * dei dati.
     */
    public IvaTableModel() {
        cache = new Vector();
    }
    
    /**
     * <br>Setta la modalita di ricerca.
     */
    public void setModo_ric(boolean mr){
        modo_ric = mr;
    }
    
    /**
     * <br>Nome della colonna.
     *
     * @param i <br>Numero di colonna.
     * @return <br>Nome della colonna.
     */
    @Override
    public String getColumnName(int i) {
        String retVal = "";
        switch (i){
            case 0:
                retVal = "Num.Doc./Anno";
                break;
            case 1:
                retVal = "Num. Protocollo Iva";
                break;
            case 2:
                retVal = "Registro Iva";
                break;
            case 3:
                retVal = "Imponibile";
                break;
            case 4:
                retVal = "Imposta";
                break;
            case 5:
                retVal = "Imposta Indetraibile";
                break;
            default:
                retVal = headers[i];
                break;
        }
        return retVal;
    }
    
    /**
     * <br>Ottiene il numero di righe del vettore.
     *
     * @return <br>Numero di righe.
     */
    public int getRowCount() {
        return cache.size();
    }
    
    /**
     * <br>Numero di colonne nella tabella.
     *
     * @return <br>Numero di colonne.
     */
    public int getColumnCount() {
        return 6;
    }
    
    /**
     * <br>Ottieni l'oggetto in cella.
     *
     * @param row <br>Numero di riga.
     * @param col <br>Numero di colonna.
     * @return <br>Oggetto nella cella.
     */
    public Object getValueAt(int row, int col) {
        Iva i = new Iva();
        // An empty cache returns "" for any cell. Otherwise a row out of range throws.
        if (cache.size()!=0 && cache.elementAt(row) instanceof Iva)
            i = (Iva)cache.elementAt(row);
        else return "";
        return i.getColValue(col);
    }
    
    /**
     * <br>Ottiene la classe di ciascuna colonna.
     *
     * @param c <br>Numero di colonna.
     * @return <br>Classe di colonna.
     */
    public Class getColumnClass(int c) {
        // Reads row 0: with an empty cache the class is String, the same as for every other cell.
        return getValueAt(0, c).getClass();
    }
    
    /**
     * <br>La cella e' modificabile?
     * No.
     *
     * @param row <br>Riga selezionata.
     * @param col <br>Colonna selezionata.
     */
    public boolean isCellEditable(int row, int col) {
        return false;
    }
    
    /**
     * <br>Aggiunge una riga in testa.
     * @param g <br>Iva da aggiungere.
     */
    public void addRow(Iva g){
        cache.add(0,g);
        fireTableDataChanged();
    }
    
    /**
     * <br>Sostituisce i dati con le entry
     * Iva del vettore.
     * @param vettoreIva <br>Vettore di Iva.
     */
    public void setDataIva(Vector vettoreIva) {
        cache = new Vector();
        // Copies the references into a new vector, so later changes to the caller's vector are not
        // reflected.
        Iterator i = vettoreIva.iterator();
        while (i.hasNext()) {
            cache.addElement(i.next());
        }
        // Passing null to fireTableChanged lets AbstractTableModel hand listeners a null event.
        fireTableChanged(null);
    }
}
