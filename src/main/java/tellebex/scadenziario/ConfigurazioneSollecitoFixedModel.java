/*
 * Single-row Swing table model for one reminder setup entry, held as a String array with name and
 * text columns. As in the withholding-tax fixed model, FIXED_NUM sets what is visible: addRow puts
 * a row at index 0 and shows it, and deleteRow removes that row and hides it. getValueAt catches
 * its own errors, logs and mails them, and returns null.
 */
package tellebex.scadenziario;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import utils.Funzioni;
import utils.MyTrace;

public class ConfigurazioneSollecitoFixedModel extends AbstractTableModel {

private int FIXED_NUM = 0;

String headers[];
Vector data = new Vector();


public void setFIXED_NUM(int FIXED_NUM)
{this.FIXED_NUM=FIXED_NUM;}

/**
 * Returns true only for column indexes 1, 2, 3 and 5, so of the two visible columns only column 1,
 * the text, can be edited.
 */
public boolean isCellEditable(int row, int col)
{
        if (col != 1 && col != 2 && col != 3  && col != 5)
            return false;

    return true;
}


public void addRow(String[] riga)
{
    data.add(0, riga);
        FIXED_NUM=1;
    fireTableDataChanged();
}
/**
 * Needs a row at index 0 and blanks only its first cell through setValueAt, which fires a cell
 * update before the full refresh.
 */
public void azzeraRow()
{
    String[] riga_ric = {"",""};
    setValueAt("", 0, 0);

        FIXED_NUM=1;
    fireTableDataChanged();
}

public void deleteRow()
{
    
    data.remove(0);
    FIXED_NUM=0;
    fireTableDataChanged();
}

public String getColumnName(int i) {
    String retVal = "";

    switch (i) {

        case 0:
            retVal = "Nome Sollecito";
            break;
        case 1:
            retVal = "Testo Sollecito";
            break;
        default:
            retVal = headers[i];
            break;
    }

    return retVal;
}

   
public Class getColumnClass(int c) {
return getValueAt(0, c).getClass();
    }


public void setValueAt(Object value, int row, int col)
{
    ((String[]) data.elementAt(row))[col] = value.toString();
    fireTableCellUpdated(row, col);

    }

public int getColumnCount()
{
    return 2;
}

public int getRowCount()
{
    return FIXED_NUM;
    }



/**
 * An out-of-range row or column is caught here and gives null instead of an exception.
 */
public Object getValueAt(int row, int col)
{try{
    String[] temp = ((String[]) data.elementAt(row));
    return temp[col];

}
            catch(Exception err)
        {
      MyTrace.log.severe("ScadenzeAperteFixedModel   ECCEZIONE");
      err.printStackTrace();      
      Funzioni.inviaBugPerEmail(err);
      Funzioni.LogStackTrace(err);
      return null;
      //uscita eccezionale
        }
    
    
  }

}
