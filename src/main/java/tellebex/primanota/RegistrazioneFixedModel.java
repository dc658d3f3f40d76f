/*
 * Table model holding a single editable row of String arrays, shown in nine columns. Rows live in
 * data, but getRowCount reports FIXED_NUM, which addRow and azzeraRow set to 1 and deleteRow sets
 * to 0, so only the row at index 0 is ever displayed. Edits write straight into the stored array.
 */
package tellebex.primanota;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class RegistrazioneFixedModel extends AbstractTableModel{
    /**
     * Number of rows the table sees, independent of how many arrays data holds.
     */
    private int FIXED_NUM=0;
    String[] headers;
    Vector data = new Vector();

    public void setFIXED_NUM(int FIXED_NUM){
        this.FIXED_NUM=FIXED_NUM;
    }

    @Override
    public boolean isCellEditable(int row, int col) {
        return true;
    }

    public void addRow(String[] riga) {
        // The new row goes in front, so it becomes the displayed row; rows added earlier stay in
        // data but are not shown. The array is stored by reference, so setValueAt edits the
        // caller's array too.
        data.add(0, riga);
        FIXED_NUM = 1;
        fireTableDataChanged();
    }

    public void azzeraRow() {
        // Holds ten empty strings for nine columns, so the last entry is never shown. Row 0 must
        // already exist, or set throws.
        String[] a_ric = {"","","","","","","","","",""};
        data.set(0, a_ric);
        FIXED_NUM = 1;
        fireTableDataChanged();
    }

    public void deleteRow() {
        // Throws if data is empty. Any older rows left from repeated addRow calls stay stored but
        // hidden, since the count drops to 0.
        data.remove(0);
        FIXED_NUM = 0;
        fireTableDataChanged();
    }

    @Override
    public String getColumnName(int i) {
        String retVal = "";
        switch (i) {            
            case 0:             //data doc
                retVal = "Data Doc";
                break;
            case 1: //num doc
                retVal = "N° Doc";
                break;
            case 2: //codice cc
                retVal = "Codice CC";
                break;
            case 3:            //Num reg
                retVal = "N° Reg";
                break;
            case 4:             //Data Reg
                retVal = "Data Reg";
                break;
			case 5:             //protocollo
                retVal = "Prot/RI";
                break;
            case 6:             //importo
                retVal = "Importo";
                break;
            case 7:             //codice cliente/fornitore
                retVal = "Cod. Cli/For";
                break;
            case 8:             //descrizione cliente/fornitore
                retVal = "Desc C/F";
                break;
			default:
                retVal = headers[i];
                break;
        }
        return retVal;
    }

    @Override
    public Class getColumnClass(int c) {        
        // With no data every column is String; otherwise it is the class of row 0's value, which
        // must not be null.
        return data.isEmpty() ? String.class : getValueAt(0, c).getClass();        
    }

    @Override
    public void setValueAt(Object value, int row, int col) {
        ((String[]) (data.elementAt(row)))[col] = value.toString();
        fireTableCellUpdated(row, col);
    }

    public int getColumnCount() {
        return 9;
    }

    public int getRowCount() {
        return FIXED_NUM;
    }

    public Object getValueAt(int row, int col) {
        String[] temp = (String[]) (data.elementAt(row));
        return temp[col];
    }

}
