package lorbelor.fatture_vettori;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;


/**
 * Table that shows only FIXED_NUM rows from the head of data, normally one row. It is used as an
 * editable input row.
 */
public class FPVFixedModel extends AbstractTableModel {


    private int FIXED_NUM=1;
    String[] headers;
    Vector data = new Vector();

    public FPVFixedModel() {
    }

	/**
	 * @param fixed_num the fixed_num to set
	 */
	public void setFIXED_NUM(int fixed_num) {
		FIXED_NUM = fixed_num;
	}

	//il model è sempre editabile, per qualunque colonna
	public boolean isCellEditable(int iRow, int iColumn)
    {return true;
    }

	/**
	 * The new row becomes row 0, which is the only one shown.
	 */
	public void addRow(String[] a) {
		// aggiungo la riga in testa
		data.add(0, a);
		FIXED_NUM=1;
		fireTableDataChanged();

	}

/**
 * Clears only cell (0,0). The array a_ric is not used.
 */
public void azzeraRow() {
	
		String[] a_ric={"","","","","","","","",""};
		// svuoto la prima cella
		setValueAt("",0,0);
		
		FIXED_NUM=1;
		fireTableDataChanged();

	}
	/**
	 * Removes the head row and hides everything, so the row count becomes 0.
	 */
	public void deleteRow() {
		// cancello la prima riga sequenziale
		data.remove(0);
		FIXED_NUM=0;
		fireTableDataChanged();

	}

    public String getColumnName(int i) {
        String retVal="";
		switch (i) {
		
			
			case 0:
				retVal = "N°FAT";
				break;
				case 1:
					retVal = "Anno";
					break;
			case 2:
				retVal = "Data Fattura";
				break;
			case 3:
				retVal = "N°NC";
				break;
				case 4:
					retVal = "Anno NC";
					break;
			case 5:
				retVal = "Data NC";
				break;
			case 6:
				retVal = "Vettore";
				break;
			case 7:
				retVal = "Ragione Sociale";
				break;
				
			case 8:
				retVal = "Descrizione";
				break;
				
			default:
				// Only reached when i is 9 or more. In that case headers must be set, or this
				// throws.
				retVal = headers[i];
				break;

		}
		return retVal;
    }

    public Class getColumnClass(int c) {
        // Reads row 0; a missing row reads as an empty String.
        return getValueAt(0, c).getClass();
    }


    public void setValueAt(Object value, int row, int col) {
    	String[] temp=(String[])data.elementAt(row);
    	temp[col] = value.toString();
    	fireTableCellUpdated(row, col);
    	
    }
   

    // metodo che ritorna il numero di colonne
    public int getColumnCount() {
        return 9;
    }

    public int getRowCount() {
        // Row count follows FIXED_NUM and not the size of data; missing rows read as empty.
        return FIXED_NUM;
    }

    public Object getValueAt(int row,int col) {
    	if (row >= data.size()) return "";
    	String[] temp=(String[])data.elementAt(row);
    
        return temp[col];
    }
}
