/*
 * Table model that shows at most one row, a four-cell String[] kept at the front of data, with the
 * row count taken from FIXED_NUM rather than from the size of data. addRow puts a row at index 0
 * and makes it visible, deleteRow removes index 0 and hides it, and azzeraRow blanks the first
 * cell; each change fires an event so the attached table repaints.
 */
package tellebex.commesse;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class CommesseFixedModel extends AbstractTableModel{
	
    /**
     * Reported row count, normally 0 or 1; since getValueAt reads data by index, it must not
     * exceed the number of arrays held.
     */
    private int FIXED_NUM = 0;

    String[] headers;
    Vector data=new Vector();
  
 
   

   
    
    public CommesseFixedModel( ) {
        
    }
    
    public void setFIXED_NUM(int nr){
    	FIXED_NUM=nr;
    }
    
    public boolean isCellEditable(int row, int col) {
        return true;
    }

    public void addRow(String[] riga){
		data.add(0,riga);
		FIXED_NUM=1;
		fireTableDataChanged();
	}

    public void azzeraRow(){
    	
    	String[] a_ric={"","","",""};
    	setValueAt("", 0, 0);
		FIXED_NUM=1;
		fireTableDataChanged();
	}
    public void deleteRow(){
		data.remove(0); 
		FIXED_NUM=0;
		
		fireTableDataChanged();
	}
    
    public String getColumnName(int i) {
    	String retVal="";
		switch(i){
		case 0:
			retVal="Numero/Anno";
			break;
		case 1:
			retVal="Data Apertura";
			break;
		case 2:
			retVal="Committente";
			break;
		case 3:
			retVal="Descrizione Breve";
			break;
			
		
		default:
			retVal=headers[i];
		}
		
		return retVal;
    	
    }

    public Class getColumnClass(int c) {
        return getValueAt(0, c).getClass();
    }

    public void setValueAt(Object value, int row, int col) {
       
    	((String[])data.elementAt(row))[col] = value.toString();
        
        fireTableCellUpdated(row, col);
    }

    public int getColumnCount() {
        return 4;
    }

    public int getRowCount() {
        return FIXED_NUM;
    }

    public Object getValueAt(int row, int col) {
    	String[] temp =(String[])data.elementAt(row);
    	return temp[col];
    }
    
    
}
