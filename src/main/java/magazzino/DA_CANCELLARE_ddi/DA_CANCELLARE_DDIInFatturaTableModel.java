/*
 * Swing table model showing DA_CANCELLARE_DDI records in five read-only columns. setDataDDI
 * replaces the whole list and addRow puts one record on top. Each cell comes from the record's
 * getColValue, with the column index passed unchanged.
 */
package magazzino.DA_CANCELLARE_ddi;

import java.util.Iterator;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class DA_CANCELLARE_DDIInFatturaTableModel extends AbstractTableModel{

    Vector cache; //holds DA_CANCELLARE_DDI instances
    int colCount;
    String[] headers;  
    boolean modo_ric = false;
 
 
public DA_CANCELLARE_DDIInFatturaTableModel() {cache=new Vector();}
  
public void setModo_ric(boolean modo_ric) { 
    this.modo_ric = modo_ric; 
}

public String getColumnName(int i) {
  String retVal = "";
  switch(i){
      case 0 : retVal = "N°DOC/ANNO";
               break;
      case 1 : retVal = "Data DDT";
               break;    
      case 2 : retVal = "Fornitore";
               break;      
      case 3 : retVal = "Ragione Sociale";
               break;
      case 4 : retVal = "Descrizione";
               break;      
      default: retVal = headers[i];
  }
 
   return retVal;
}
 
public int getRowCount() {return cache.size();}
public int getColumnCount() {
    return 5;
}

/**
 * With rows present, the value comes from the record at that row. With an empty list, every cell
 * reads as "", so getColumnClass then reports String.
 */
public Object getValueAt(int row, int col) {

 DA_CANCELLARE_DDI a=new DA_CANCELLARE_DDI();
 
 if(!cache.isEmpty())
 { 
   a = (DA_CANCELLARE_DDI)cache.elementAt(row);
   return a.getColValue(col);
 }
   else 	
     return "";
}
 
public Class getColumnClass(int c) {return getValueAt(0,c).getClass();}
public boolean isCellEditable(int row, int col){return false;}

public void addRow(DA_CANCELLARE_DDI d) {  //Aggiunge un DDI in prima posizione e aggiorna la tabella
    // Index 0 puts the new record at the top and shifts every existing row down by one.
    cache.add(0,d);
    fireTableDataChanged();
}

public void setDataDDI(Vector vettoreDDI) {
  // The references are copied into a fresh Vector, so later adds or removes on the caller's vector
  // don't change the rows shown.
  cache = new Vector();
  
  Iterator i = vettoreDDI.iterator() ;
  while(i.hasNext()){
      cache.addElement(i.next());
  }
  fireTableChanged(null); //Notify everyone that the table data has changed.
}

}
