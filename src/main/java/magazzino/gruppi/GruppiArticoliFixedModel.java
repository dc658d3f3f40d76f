/*
 * Keeps group rows as string arrays in a Vector, but reports FIXED_NUM as its row count instead of
 * the number of stored arrays. addRow puts a row at the front and shows it, azzeraRow blanks that
 * row's name cell, and deleteRow removes the row and hides it. Every cell is editable, and
 * setValueAt writes straight into the stored array.
 */
package magazzino.gruppi;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class GruppiArticoliFixedModel extends AbstractTableModel 
{
	/**
	 * The table sees this many rows whatever data holds; addRow and azzeraRow set it to 1 and
	 * deleteRow sets it to 0.
	 */
	private int FIXED_NUM = 0;
	
	public void setFIXED_NUM(int fixedNum) 
	{
		FIXED_NUM = fixedNum;
	}

	public boolean isCellEditable(int row, int col)
    {
        return true;
    }
    String[] headers;
    Vector data = new Vector();

    public void addRow(String[] riga)
    { 
        // Inserting at index 0 makes the new array row 0, the only index the table reads while
        // FIXED_NUM is 1; earlier arrays shift down and stay stored.
        data.add(0,riga);   
        FIXED_NUM = 1;
        fireTableDataChanged();
    }

    public void azzeraRow(){
    	String[] valoriVuoti = new String[]{"",""};
        setValueAt("",0,0);//riga, col
       FIXED_NUM = 1;
       fireTableDataChanged();   
	}
    
    public void deleteRow(){
       data.remove(0);
       FIXED_NUM = 0;
       fireTableDataChanged();
    }
    
    public String getColumnName(int i) {
    	String retVal = "";
    	switch (i) {
		case 0:
			retVal = "Nome";
			break;
		case 1:
			retVal = "Descrizione";
			break;
		case 2:
			retVal = "Conto";
			break;
		default:
			retVal = headers[i];
			break;
		}
        return retVal;
    }

    public Class getColumnClass(int c) {
        // Reads row 0 even when FIXED_NUM is 0, so at least one array must be stored; arrays added
        // through addRow hold Strings.
        return getValueAt(0, c).getClass();
      }

    public void setValueAt(Object value, int row, int col) {
                String[] temp = ( String[])data.elementAt(row);
                temp[col] = value.toString();
                fireTableCellUpdated(row, col);
    }

    public int getColumnCount() {return 3;}

    public int getRowCount() {return FIXED_NUM;}

    public Object getValueAt(int row, int col) {
                String[] temp = ( String[])data.elementAt(row);
                return temp[col];
    }
}
