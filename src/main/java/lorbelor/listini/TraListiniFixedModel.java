package lorbelor.listini;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * Modello a righe fisse per la tabella dei listini
 */
public class TraListiniFixedModel extends AbstractTableModel {
    private int FIXED_NUM = 0;
    String[] headers;
    Vector data = new Vector();

    /**
     * imposta il numero di righe
     * @param FIXED_NUM int
     */
    public void setFIXED_NUM(int FIXED_NUM) {
        this.FIXED_NUM = FIXED_NUM;
    }

    /**
     * setta le celle editabili true
     * @param row int
     * @param col int
     * @return boolean
     */
    public boolean isCellEditable(int row, int col) {
        return true;
    }

    /**
     * aggiunge una riga al modello
     * @param riga String[]
     */
    public void addRow(String[] riga) {
        // New rows go to index 0 and the count goes back to 1, so only the last added row is
        // visible.
        data.add(0, riga);
        FIXED_NUM = 1;
        fireTableDataChanged();
    }

    /**
     * azzera la tabella
     */
    public void azzeraRow() {
        String[] a_ric = {"", "", "", "", ""};
        // Only the first cell is cleared, and this needs a row already at index 0 or elementAt
        // fails.
        setValueAt("",0,0);
        FIXED_NUM = 1;
        fireTableDataChanged();
    }

    /**
     * Cancella la riga dalla tabella
     */
    public void deleteRow() {
        // Takes out the visible row and reports zero rows; with no rows stored remove(0) throws.
        data.remove(0);
        FIXED_NUM = 0;
        fireTableDataChanged();
    }

    /**
     * restituisce il nome delle colonne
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
           // Columns past 4 are named from headers, which nothing here fills, though
           // getColumnCount stays at 5.
           retVal = headers[colonna];
       }
       return retVal;
    }

    /**
     * restituisce la classe della colonna indicata
     * @param colonna int
     * @return Class
     */
    public Class getColumnClass(int colonna) {
        // The type comes from the first row, so this needs at least one row stored.
        return getValueAt(0, colonna).getClass();
    }

    /**
     * setta il valore nella cella row,col
     * @param value Object
     * @param row int
     * @param col int
     */
    public void setValueAt(Object value, int row, int col) {
        ((String[])data.elementAt(row))[col] = value.toString();
        fireTableCellUpdated(row, col);
    }

    /**
     * restituisce il numero di colonne
     * @return int
     */
    public int getColumnCount() {
       return 5;
    }

    /**
     * restituisce il numero di righe
     * @return int
     */
    public int getRowCount() {
        return this.FIXED_NUM;
    }

    /**
     * restituisce il valore di riga e colonna
     * @param row int
     * @param col int
     * @return Object
     */
    public Object getValueAt(int row, int col) {
        String[] temp;
        temp = (String[])data.elementAt(row);
        return temp[col];
    }
}
