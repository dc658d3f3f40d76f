/*
 * Backs a Swing table that shows at most one editable row, kept as a String array at the front of
 * data. The row count comes from FIXED_NUM, not from the size of data. addRow and azzeraRow set it
 * to 1 so the first array shows, and deleteRow sets it to 0 so nothing shows. Arrays past index 0
 * stay in data but are never displayed, and edits are stored back as strings in the shown array.
 */
package dalrovia.gare;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import utils.MyTrace;

public class GareFixedModel extends AbstractTableModel {
    /**
     * Row count reported to the table, normally 0 or 1; a value larger than the arrays held in
     * data sends getValueAt into its logging fallback.
     */
    private int FIXED_NUM = 1;  
    String[] headers;
    Vector data=new Vector();
    
    
    public void setFIXED_NUM(int FIXED_NUM) {
		this.FIXED_NUM = FIXED_NUM;
	}

	public boolean isCellEditable(int row,int col){
        return true;
    }  
  
    public void addRow(String[] riga){
        // Inserting at index 0 shifts any earlier row to index 1, where it is no longer shown.
        data.add(0,riga);
        FIXED_NUM = 1;
        fireTableDataChanged();
    }
    
    public void azzeraRow(){
        // Nine empty strings, one more than the eight columns shown.
        String[] a_ric={"","","","","","","","","",};
        
        if (data.isEmpty()) data.add(a_ric); else data.set(0, a_ric);
        
        FIXED_NUM = 1;
        fireTableDataChanged();
    }
    
    public void deleteRow(){
        // Vector.remove throws when data is empty, so a row must already exist.
        data.remove(0);
        FIXED_NUM = 0;
        fireTableDataChanged();
    }
     
    
    /*
     * 	Ritorna il nome della colonna
     */
    public String getColumnName(int i){
        String retVal="";
        switch (i) {
        case 0 : retVal="Num. Prot./Anno"; break;
        case 1 : retVal="Data Prot"; break;
        case 2 : retVal="Categoria";break;
        case 3 : retVal="Affidata"; break;
        case 4 : retVal="Data Affidamento"; break;
        case 5 : retVal="Committente"; break;
        case 6 : retVal="Oggetto"; break;
        case 7 : retVal="Esito Reg."; break;
        default : retVal=headers[i];
        }
        return retVal;
       }
    
    public Class getColumnClass(int c)
	{return getValueAt(0,c).getClass();}
    /*
     * Prende l'oggetto needed all'interno della riga di riferimento La conversione dei dati 
     * e' assicurata dal fatto che le tabelle in oggeeto possono essere acceduate attraverso stringhe
     * il cui contentuo puo' essere trasformato lo stesso atrraverso un singolo metodo
     * 
     * 
     * */
    public void setValueAt(Object value,int row,int col)
	{
		((String[])data.elementAt(row))[col]=value.toString();
		fireTableCellUpdated(row,col);  
	}
    
    public int getColumnCount(){
        return 8;
    }
    
    public int getRowCount(){
        return FIXED_NUM;
    }
    
    
    
    
    
    public Object getValueAt(int row, int col){
        String valore="";
        String temp[];
        try {
            // A missing row or a column past the end of the array lands in the catch below, which
            // logs it, and the cell shows the empty string.
            temp = (String []) data.elementAt(row);
            valore=temp[col];
    	}catch (Exception err){
    		MyTrace.log.severe("ECCEZIONE: getValueAt( row="+row+" conl="+col +")");
    		err.printStackTrace();	
    	}
        return valore;
    }
    
    
}//close class
