/*
 * Swing table model that shows at most one editable row of String cells. Rows are stored in data
 * as String[] arrays, but getRowCount reports FIXED_NUM rather than the vector size, so only row 0
 * can ever be visible. addRow, azzeraRow and deleteRow set FIXED_NUM to 1 or 0 and fire a
 * data-changed event.
 */
package tellebex.iva;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class AliquotaFixedModel extends AbstractTableModel{
	
	/**
	 * Visible row count. It must not exceed data.size(), or getValueAt throws when the table reads
	 * that row.
	 */
	private int FIXED_NUM = 0 ;
	
	
    String[] headers;   
    Vector data = new Vector();  
    
    
    public void setFIXED_NUM(int FIXED_NUM){
    	this.FIXED_NUM = FIXED_NUM;
    }
    
    
     public boolean isCellEditable(int row, int col) {
        
    	return true;
        
    }
     
    /*Viene chiamato per aggiungere una riga in testa alla tabella e imposta a 1 il contatore delle righe usato da getRowCount*/
   	public void addRow(String[] a){		
   		// New rows go in at index 0 and push older ones down; those stay in data but are no longer
   		// shown.
   		data.add(0,a);		
   		FIXED_NUM = 1;
   		fireTableDataChanged();		
   	}
    
   	
   	/*Chiamato per svuotare il codice della prima riga della tabella*/
   	public void azzeraRow(){
   		String[] a_ric = {"","",""};
   		// Needs a row 0 to exist, and clears only its first cell, the code.
   		setValueAt("",0,0);
   		FIXED_NUM =1;
   		fireTableDataChanged();
   		
   	}
   	/*FUNZIONE CHE CANCELLA LA PRIMA RIGA DELLA TABELLA*/
   	public void deleteRow(){
   		data.remove(0);
   		FIXED_NUM = 0;
   		fireTableDataChanged();
   	}
     
     
    public String getColumnName(int column) {
    	
    	
    	
        String retVal = "";
        switch (column){
            case 0: retVal = "Codice"; break;
            case 1: retVal = "Aliquota"; break;
            case 2: retVal = "Indetraibilita"; break;
            case 3: retVal = "Descrizione"; break;          
            default: retVal = headers[column];
        }
        return retVal;
    }
    
    
    public Class getColumnClass(int column) {
        // Reads row 0 of data, so with no row stored this throws ArrayIndexOutOfBoundsException.
        return getValueAt(0, column).getClass();
    }
    
    public void setValueAt(Object value, int row, int col){
   		String[] temp = (String[])data.elementAt(row);
   		// Edits the stored array in place; a null value throws NullPointerException from toString.
   		temp[col]= value.toString();
   		fireTableCellUpdated(row, col);
   		
   	}
    
    public int getRowCount() {
    	return FIXED_NUM;
    }
    
    public int getColumnCount() {
        return 4;
    }
    
    
    public Object getValueAt(int row, int col) {
        String[] temp = (String []) data.elementAt(row);
        return temp[col];
    }
    
}
