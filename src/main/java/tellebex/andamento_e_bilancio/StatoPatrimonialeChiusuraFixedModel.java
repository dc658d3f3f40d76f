/*
 * Swing table model holding rows as String arrays, shown through a single editable four-column
 * row. getRowCount returns FIXED_NUM instead of the vector size. addRow inserts at index 0 and
 * sets the count to 1, and deleteRow removes index 0 and sets it to 0, so at most the newest array
 * is displayed while older ones stay in data.
 */
package tellebex.andamento_e_bilancio;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class StatoPatrimonialeChiusuraFixedModel extends AbstractTableModel{
    
    private int FIXED_NUM = 0;  // giochiamo con una riga fissa
    String[] headers;
    Vector data;
    
    public StatoPatrimonialeChiusuraFixedModel(){
        data = new Vector();  
    }
    
    public void setFIXED_NUM (int FIXED_NUM){this.FIXED_NUM = FIXED_NUM;}
    
    public boolean isCellEditable(int row, int col) {
        return true;
    }

    /**
     * Aggiungi una riga... l'aggiungi all'indice 0 perchè è quella che
     * otterrai se getValue(0,col)
     *
     */
    public void addRow(String[] a) {
        data.add(0, a);
        this.FIXED_NUM = 1;
        this.fireTableDataChanged();
    }

    /**
     * Clears only column 0 of row 0, and needs a row present; with data empty, setValueAt's
     * elementAt throws.
     */
    public void azzeraRow() {
        String[] a_ric = {"", "", "", "", "",""};
        this.setValueAt("", 0, 0);
        this.FIXED_NUM = 1;
        this.fireTableDataChanged();
    }

    public void deleteRow() {
        this.data.remove(0);
        this.FIXED_NUM = 0;
        this.fireTableDataChanged();
    }
 
    public String getColumnName(int i) {
		String retVal = "";
		switch(i)
		{
			case 0: retVal = "Codice Conto"; break;
			case 1: retVal = "Descrizione Conto"; break;
			case 2: retVal = "Dare"; break;
                        case 3: retVal = "Avere"; break;
			default: retVal = headers[i];
		}
		return retVal;
	}

    /**
     * Reads row 0, so it throws when data is empty and otherwise returns String for the stored
     * arrays.
     */
    public Class getColumnClass(int c) {
        return getValueAt(0,c).getClass();
    }

    //	METODO PER ASSEGNARE I VALORI NEL MODEL
    public void setValueAt(Object value,int row, int col) {
       // The array is changed in place, so the caller of addRow sees the edit in its own array. A
       // null value throws on toString.
       String[] temp = (String[]) data.elementAt(row);
       temp[col] = value.toString();
       fireTableCellUpdated(row, col);
    }

    public int getRowCount() {	return FIXED_NUM;	}
    public int getColumnCount() {	return 4;	}
    public Object getValueAt(int row,int col) {
       String[] temp = (String[]) data.elementAt(row);
       return temp[col];
    }

}
