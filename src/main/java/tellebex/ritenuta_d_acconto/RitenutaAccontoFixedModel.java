/*
 * Swing table model showing at most one editable three-column row of plain strings. How many rows
 * are visible depends on FIXED_NUM, not on the size of data. addRow, azzeraRow and deleteRow all
 * work on index 0 and then fire a full data change so the view redraws.
 */
package tellebex.ritenuta_d_acconto;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class RitenutaAccontoFixedModel extends AbstractTableModel{

/**
 * Visible row count, set to 0 or 1 by the row methods and returned as is by getRowCount.
 */
private int FIXED_NUM = 0;

String headers[];

Vector data = new Vector();


public void setFIXED_NUM(int FIXED_NUM)
{
this.FIXED_NUM=FIXED_NUM;
}

public boolean isCellEditable(int row, int col)
{
    return true;
}


/**
 * Inserts at the front, so earlier rows shift down and stay hidden behind the count of 1.
 */
public void addRow(String[] riga)
{
    data.add(0, riga);
    
        FIXED_NUM=1;
    fireTableDataChanged();
}
/**
 * Requires a row at index 0, which it replaces with three empty strings.
 */
public void azzeraRow()
{
    String[] riga_ric={"","",""};   
    data.set(0, riga_ric);
    FIXED_NUM=1;
    fireTableDataChanged();
}
public void deleteRow()
{
    
    // Throws on an empty vector, so a row must have been added first.
    data.remove(0);
    FIXED_NUM=0;
    fireTableDataChanged();
}

public String getColumnName(int i)
{
     String retVal = "";

        switch (i)
        {
            case 0:
                retVal = "Numero Registrazione Pagamento";
                break;

            case 1:
                retVal = "Data Pagamento";
                break;

            case 2:
                retVal = "Importo Ritenuta d'Acconto";
                break;
            
            default:
                retVal = headers[i];
                break;
        }

        return retVal;
    
}

/**
 * Relies on row 0 existing; with String rows every column reports String.class.
 */
public Class getColumnClass(int c) {
return getValueAt(0, c).getClass();
    }


public void setValueAt(Object value, int row, int col)
{
    ((String[]) data.elementAt(row))[col] = value.toString();
    fireTableCellUpdated(row, col);

    }

public int getRowCount()
{
    return FIXED_NUM;
    }



public int getColumnCount()
{
    return 3;
}

public Object getValueAt(int row, int col)
{
    String[] temp = ((String[]) data.elementAt(row));
    return temp[col];

    
    
  }

}
