/*
 * Keeps String[] rows of six columns but reports only FIXED_NUM of them, which addRow sets to 1
 * and deleteRow to 0, so the table shows at most the first row.
 */
package tellebex.ratei_risconti;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class RateiRiscontiFixedModel extends AbstractTableModel
{
    private int FIXED_NUM = 0;
    String[] headers;
    Vector data = new Vector();

    public void setFIXED_NUM(int FIXED_NUM) {
        this.FIXED_NUM = FIXED_NUM;
    }


    public boolean isCellEditable(int row, int col) {
        return true;
    }


    /**
     * The row is inserted at index 0, becoming the single row on show, and any rows already held
     * move down out of view.
     */
    public void addRow(String[] riga)
    {
        data.add(0,riga);
        FIXED_NUM=1;
        fireTableDataChanged();
    }

    /**
     * Blanks only the first cell of the first row and keeps it visible; a row must already exist
     * at index 0.
     */
    public void azzeraRow()
    {
        String[] a_ric={"" ,"" ,"" ,"" , "", "", };
        setValueAt("", 0, 0);
        FIXED_NUM=1;
        fireTableDataChanged();
    }

    public void deleteRow()
    {
        data.remove(0);
        FIXED_NUM=0;
        fireTableDataChanged();
    }

    public String getColumnName(int i) {
            String retVal="";
             switch (i) {
                case 0: {retVal = "Codice Conto";break; }
                case 1: {retVal = "Descrizione Conto"; break;               }
                case 2: {retVal = "Data Doc"; break;               }
                case 3: {retVal = "Num Doc/ Anno"; break; }
                case 4: {retVal = "Dare"; break; }
                case 5: {retVal = "Avere"; break; }
                default: retVal=headers[i];
             }
    return retVal;
    }

    /**
     * Reads row 0 to decide the class, so it needs at least one stored row.
     */
    public Class getColumnClass(int c)
    {
        return getValueAt(0, c).getClass();
    }

    public void setValueAt(Object value, int row, int col)
    {
        ((String[])data.elementAt(row))[col]= value.toString();
        fireTableCellUpdated(row, col);
    }

    //Querys About Dimensions
    public int getRowCount() {return FIXED_NUM;  }

    public int getColumnCount() {return 6; }

    public Object getValueAt(int row, int col)
    {
        String[] temp = (String[]) data.elementAt(row);
        return temp[col];
    }
}
