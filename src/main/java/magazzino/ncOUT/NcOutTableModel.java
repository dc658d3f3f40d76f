/*
 * Read-only table model listing NcOut documents, one per row in five columns. setDataDDI copies
 * the given list into cache and notifies listeners, and getValueAt delegates every cell to
 * NcOut.getColValueDDTOut, which defines what each column shows.
 */
package magazzino.ncOUT;

import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.table.AbstractTableModel;

public class NcOutTableModel  extends AbstractTableModel {

    ArrayList<NcOut> cache;
    int colCount;
    String[] headers;
    boolean modo_ric=false;

    public NcOutTableModel() 
    {

             cache = new ArrayList<NcOut>();

    }

     public void setModo_ric(boolean modo_ric) {
        this.modo_ric = modo_ric;
    }

    @Override
    public String getColumnName(int i) {

       String retVal="";
        switch(i){

		case 0:
                        retVal ="Data NC";
                        break;
                case 1:
                        retVal ="N°DOC/ANNO";
                        break;


                case 2:
                        retVal ="N°REG/ANNO";
                        break;


                case 3:
                        retVal = "Cliente";

                break;
               case 4:
                        retVal = "Ragione Sociale";

                break;


		default:
                                      retVal = headers[i];
                         break;

		}
		return retVal;
    }

    @Override
    public int getRowCount() {

         return cache.size();
    }

    @Override
    public int getColumnCount() {
         return 5;
    }

    @Override
    public Object getValueAt(int row, int col) {
            // With an empty cache an empty string is returned, so getColumnClass on an empty table
            // yields String instead of failing.
            if(!cache.isEmpty()){
             return cache.get(row).getColValueDDTOut(col);
            }
            return "";
    }

    @Override
    public Class getColumnClass(int c) {

       return getValueAt(0, c).getClass();

    }

    @Override
    public boolean isCellEditable(int row,int col){

        
        return false;
    }

    public void setDataDDI(ArrayList<NcOut> vettoreDDI) {
        // Copies into a new list, so later changes to the caller's list do not reach the table
        // until this is called again.
        cache = new ArrayList<NcOut>();
        Iterator i = vettoreDDI.iterator();
        while(i.hasNext()){
            cache.add((NcOut)i.next());
        }
        // Listeners receive a null event, which JTable treats as a structure change and rebuilds.
        fireTableChanged(null);
    }

}
