/*
 * Backs a Swing table showing one pinned row of nine invoice columns. Rows are String arrays kept
 * in a vector with the newest at index 0, and the visible row count comes from FIXED_NUM instead
 * of the vector's size. addRow, azzeraRow and deleteRow each reset that count and fire a full
 * data-change event so the table redraws.
 */
package tellebex.DA_CANCELLARE_fatturazione;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import utils.MyTrace;

public class DA_CANCELLARE_FAFixedModel extends AbstractTableModel{   
    
    /**
     * Row count reported to the table. Entries in data beyond it stay hidden. It starts at 1, so
     * one row is claimed even before addRow.
     */
    private int FIXED_NUM = 1;
    
    public void setFIXED_NUM(int FIXED_NUM) {
        this.FIXED_NUM = FIXED_NUM;
    }
    
    String[] headers;
    /**
     * Each element is a String[] of nine cells, and index 0 is the row that is displayed.
     */
    Vector data = new Vector();


    public boolean isCellEditable(int row, int col) {
    return true;
    }
 
	public void addRow(String[] riga) {
		// Inserting at the front pushes earlier rows down, where a count of 1 no longer shows
		// them.
		data.add(0,riga);
                FIXED_NUM = 1;            
                fireTableDataChanged();
	}

    public void azzeraRow() {
        String[] a_ric = new String[9];
        a_ric[0]="";
        a_ric[1]="";
        a_ric[2]="";
        a_ric[3]="";
        a_ric[4]="";
        a_ric[5]="";
        a_ric[6]="";
        a_ric[7]="";
        a_ric[8]="";        
        // Vector.set throws on an empty vector, so a row must already exist.
        data.set(0, a_ric);
        FIXED_NUM = 1;
        fireTableDataChanged();
    }
        
       public void deleteRow() {
		
           data.remove(0);
           // A count of 0 hides the row even when older entries remain in data.
           FIXED_NUM = 0;
           fireTableDataChanged();
	}
         
	public String getColumnName(int i) { 
        
        String retVal = "";
        
        switch(i) {
            case 0 : retVal = "CC";break;
            case 1 : retVal = "Numero";break;
            case 2 : retVal = "Anno";break;
            case 3 : retVal = "Data";break;
            case 4 : retVal = "Cliente";break;
            case 5 : retVal = "Descrizione";break; 
            case 6 : retVal = "Totale Imponibile";break;                                     
            case 7 : retVal = "Totale Imposta";break;               
            case 8 : retVal = "Totale a pagare";break;
            default : retVal = headers[i];break;            
        }       
        return retVal;
    } 
    
    public Class getColumnClass(int c) {
        // If row 0 is missing, getValueAt catches the error and returns "", so the column reports
        // String.
        return getValueAt(0, c).getClass();
    }    
    
    public void setValueAt(Object value, int row, int col) {
        ((String[])data.elementAt(row))[col] = value.toString();
        fireTableCellUpdated(row, col);
    }
    
    public int getColumnCount() {
        return 9;
    }

    public int getRowCount() {               

        
        return FIXED_NUM;                 
    }

    public Object getValueAt(int row, int col) {
       String valore="";
        try 
        {
            String temp[] = (String[])data.elementAt(row);
            valore = temp[col];
         }
        catch (Exception err) 
        {
            MyTrace.log.severe("ECCEZIONE: getValueAt( row="+row+" conl="+col+")");
            err.printStackTrace();
        }
        return valore;
    }
    
    

 }
