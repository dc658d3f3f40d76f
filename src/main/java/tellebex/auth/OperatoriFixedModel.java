/*
 * A three-column Swing table model that reports its row count separately from the rows it stores.
 * addRow puts a row at the front and shows one row, azzeraRow blanks the first cell of that row,
 * and deleteRow drops the front row and shows none.
 */
package tellebex.auth;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class OperatoriFixedModel extends AbstractTableModel {
	  /**
	   * The table shows only the first FIXED_NUM stored rows, however many the vector holds.
	   */
	  private int FIXED_NUM=0;
	  String[] headers;
	  //il vettore che contiene tutti i dati della tabella
	  Vector data=new Vector();

	public void setFIXED_NUM(int FIXED_NUM) {
		this.FIXED_NUM = FIXED_NUM;
	}
	
	public boolean isCellEditable(int row, int col) {
	    return true;
	  }

	public void addRow(String[] riga){
		  // Inserting at index 0 makes the new row the visible one under FIXED_NUM=1, while older
		  // rows shift down and stay stored but hidden.
		  data.add(0,riga);
		  //reset fixednum
		  this.FIXED_NUM=1;
		  fireTableDataChanged();
	  }
	
	public void azzeraRow(){
		//agisce solo sulla prima cella della prima riga
		//resetto il valore a stringa vuota
		String[] a_ric={"",""};
		this.setValueAt("", 0, 0);
		this.FIXED_NUM=1;
		fireTableDataChanged();
	}
	
	public void deleteRow(){
		data.remove(0);
		
		//reset fixednum
		  this.FIXED_NUM=0;
		  fireTableDataChanged();
	}
	
	public String getColumnName(int i) {
        String retVal="";
        switch (i) {
            case 0: retVal="Cognome";
                    break;
            case 1: retVal="Nome";
                    break;
            case 2: retVal="Gruppo";
            		break;
            default: retVal=headers[i];
                     
        }
        return retVal;
    }

	public Class getColumnClass(int c) {
	    // The class comes from row 0, so at least one stored row must exist when this is called.
	    return getValueAt(0, c).getClass();
	  }

	public void setValueAt(Object value, int row, int col) {
	    String[] temp =
	      (String[])data.elementAt(row);
	    temp[col] = value.toString();
	    fireTableCellUpdated(row, col);
	  }

	@Override
	public int getColumnCount() {
		return 3;
	}

	@Override
	public int getRowCount() {
		return FIXED_NUM;
	}

	@Override
	public Object getValueAt(int row, int col) {
		String[] temp =
		      (String[])data.elementAt(row);
		    return temp[col];
	}
}
