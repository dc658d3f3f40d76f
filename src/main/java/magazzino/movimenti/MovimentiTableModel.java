/*
 * Lists warehouse movements read-only in six columns: date, reason, quantity in transit, quantity
 * moved, quantity to invoice and document. Each cell is supplied by getColValueMovimenti on the
 * MovimentoMagazzino at that row. setDataMovimento replaces the cache with a copy of its argument
 * and fires a full change, and the row count follows the cache size.
 */
package magazzino.movimenti;

import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

public class MovimentiTableModel extends AbstractTableModel {
ArrayList<MovimentoMagazzino> cache;
int colCount;
String[] headers;
boolean modo_ric=false;

public MovimentiTableModel() {
  cache = new ArrayList<MovimentoMagazzino>();
 }
   
  public void setModo_ric(boolean modo_ric) {
    this.modo_ric=modo_ric;
  }


  public String getColumnName(int column) {
   String retVal="";
   switch (column) {
     case 0:
       retVal = "Data Movimento";
       break;
     case 1:
       retVal = "Causale Movimento";
       break;
     case 2:
       retVal = "Quantità in transito";
       break;
     case 3:
       retVal = "Quantita spostata";
       break;
     case 4:
       retVal = "Quantita da fatturare";
       break;
     case 5:
       retVal = "Documento";
       break;
     default:
       retVal = headers[column];
   }
   return retVal;
 }
  
  public int getRowCount() {
    return cache.size();
  }

  public int getColumnCount() {
    return 6;
  }


  public Object getValueAt(int row, int col)
  {
  	// On an empty cache, every cell is "", which keeps getColumnClass from touching a missing row.
  	if (!(cache.isEmpty()))
  	{
			 MovimentoMagazzino movimento=cache.get(row);
			 return movimento.getColValueMovimenti(col);
  	}
  	else
  	 return "";
  }

 public Class getColumnClass(int column) {
     // Each column's class is taken from its row 0 value, and it is String when no movements are
     // loaded.
     return getValueAt(0, column).getClass();
  }

  public boolean isCellEditable(int row, int col) {return false;}

  public void setDataMovimento(ArrayList<MovimentoMagazzino> vettoreMovimento) {
    // The copy into a new list keeps later changes to vettoreMovimento out of the table until this
    // method is called again.
    cache = new ArrayList<MovimentoMagazzino>();
	 for (MovimentoMagazzino movimento : vettoreMovimento) {
      cache.add(movimento);
    }
    // Passing null makes a listening JTable treat the whole model as changed.
    this.fireTableChanged(null);
  }


}
