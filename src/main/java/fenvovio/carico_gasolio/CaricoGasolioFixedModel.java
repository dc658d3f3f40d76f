package fenvovio.carico_gasolio;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class CaricoGasolioFixedModel extends AbstractTableModel 
{    
  /**
   * Row count reported to the table: 1 shows the single row at index 0, 0 hides it.
   */
  private int FIXED_NUM =1;
  String[] headers;
  Vector data = new Vector();
  
  public void setFIXED_NUM(int FIXED_NUM) {
    this.FIXED_NUM = FIXED_NUM;
  }
  @Override
  public boolean isCellEditable(int row, int col) 
  {
      return true;
  }  
  /**
   * New rows go to index 0, the only index shown, so older rows stay in data but are never
   * displayed.
   */
  public void addRow(String[] a) 
  {
    data.add(0,a);
    //per avere una fixed table è importante non aggiungere righe
    FIXED_NUM =1;
    fireTableDataChanged();
  }  
  /**
   * Clears only column 0 of row 0; a_ric is never used.
   */
  public void azzeraRow() 
  {
    String[] a_ric={"","","",""};
    setValueAt("", 0, 0);
    //per avere una fixed table è importante non aggiungere righe
    FIXED_NUM =1;
    fireTableDataChanged();
  }  
  /**
   * Removing row 0 lets the next stored row move to index 0, yet the count becomes 0 so nothing is
   * shown.
   */
  public void deleteRow() 
  {
    data.remove(0);
    //per avere una fixed table è importante non eliminare righe
    FIXED_NUM =0;
    fireTableDataChanged();
  } 

  // Nome della colonna
  @Override
  public String getColumnName(int i) 
  {     
    String retVal="";
    switch(i){
        case 0:
            retVal="Quantità";
            break;
        case 1:
            retVal="Data Movimento";
            break;
        case 2:
            retVal="Targa";
            break;
        case 3:
            retVal="N. DAS";
            break;
        case 4:
            retVal="N. Fat.";
            break;
        case 5:
            retVal="Fornitore";
            break;
        case 6:
            retVal="Costo al Litro";
            break;
        case 7:
            retVal="Costo Totale";
            break;
        default:
            retVal=headers[i];
            break;
    }
    return retVal;     
  }
  // Accede alla classe di ogni colonna
  @Override
  public Class getColumnClass(int c) {
      return data.isEmpty() ? String.class : getValueAt(0, c).getClass();
  }
  // Imposta il valore in una cella
  @Override
  public void setValueAt(Object value, int row, int col) 
  {
      ((String[])data.elementAt(row))[col] = value.toString();
      fireTableCellUpdated(row, col);
  }  
  // Accede al numero di colonne
  @Override
  public int getColumnCount() {
      return 8;
  }
  // Accede al numero di righe
  @Override
  public int getRowCount() {return Math.min(FIXED_NUM, data.size());}
  // Accede ad un valore in una cella
  @Override
  public Object getValueAt(int row, int col) 
  {
      String[] temp = (String[])data.elementAt(row);
      return temp[col];
  } 
}
