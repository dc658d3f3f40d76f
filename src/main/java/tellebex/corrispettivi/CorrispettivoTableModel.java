/*
 * Swing table model showing one Corrispettivo per row. Rows are kept in cache, which
 * setDataCorrispettivo replaces, and cells are read by delegating to Corrispettivo.getColValue.
 * Headers and the column count come from array_colonne. Edits are written back into the row's
 * lists using the max_reparti, max_incassi and max_totale limits given to the constructor, and
 * listeners are then told that the row changed.
 */
package tellebex.corrispettivi;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import utils.Funzioni;
import utils.FunzioniDate;
import utils.Money;
import utils.MyTrace;

public class CorrispettivoTableModel extends AbstractTableModel {
	/**
	 * Rows in display order: element n is the Corrispettivo shown in table row n.
	 */
	public Vector cache;
        ArrayList <Money> vettore_reparti;
        ArrayList <Money>  vettore_incassi;
	int colCount;
	String[] headers;
	Funzioni f= new Funzioni();
	FunzioniDate fda = new FunzioniDate();
        Vector nomi_colonne;
        String [] array_colonne;
        Vector colonne_reparti;
        Vector colonne_incassi;
        int max_reparti;
        int max_incassi;
        int max_totale;

	public CorrispettivoTableModel(int max_incassi,int max_reparti, int max_totale, Vector colonne_reparti, Vector colonne_incassi, Vector vettore_reparti, Vector vettore_incassi,String[] array_colonne) {
            this.cache = new Vector();
            this.array_colonne = array_colonne;
            this.colonne_reparti = colonne_reparti;
            this.colonne_incassi = colonne_incassi;
            this.max_incassi = max_incassi;
            this.max_reparti = max_reparti;
            this.max_totale = max_totale;
	}

        /**
         * Like the Vector overload, but it also keeps the two lists. Java chooses between the two
         * constructors by the static type of those arguments.
         */
        public CorrispettivoTableModel(int max_incassi,int max_reparti, int max_totale, Vector colonne_reparti, Vector colonne_incassi, ArrayList vettore_reparti, ArrayList vettore_incassi,String[] array_colonne) {
            this.cache = new Vector();
            this.vettore_reparti = vettore_reparti;
            this.vettore_incassi = vettore_incassi;
            this.array_colonne = array_colonne;
            this.colonne_reparti = colonne_reparti;
            this.colonne_incassi = colonne_incassi;
            this.max_incassi = max_incassi;
            this.max_reparti = max_reparti;
            this.max_totale = max_totale;
	}

	/**
	 * array_colonne needs one label per column index; an index past its end throws, and that
	 * exception is not caught here.
	 */
	public String getColumnName(int i) {
            String retVal = "";
            retVal = array_colonne[i];
        return retVal;
    }


	public int getRowCount() {

		return cache.size();
	}
        
        public int getColumnCount(){
            return array_colonne.length;
        }
        /**
         * With an empty cache every cell reads as "". Otherwise the row object answers for the
         * column. Any exception, such as a row beyond the cache, is logged and null is returned.
         */
        public Object getValueAt(int row, int col) {
            try {
                Corrispettivo p= new Corrispettivo();
                if (cache.isEmpty())
                    return "";
                else
                    p = (Corrispettivo) cache.elementAt(row);
                return p.getColValue(col);
            } catch (Exception e) {
                MyTrace.log.severe("ECCEZIONE su CorrispettivoTableModel.getValueAt ECCEZIONE:" + e);
                Funzioni.inviaBugPerEmail(e);
                Funzioni.LogStackTrace(e);
            }
            return null;
	}

	/**
	 * The tests are separate ifs, not else-if, so one column can match more than one branch.
	 * Column 0 sets the date, 1..max_reparti-1 set incasso_reparti[col-1],
	 * max_reparti..max_incassi-1 set deposito_cassa[col-max_reparti], and col == max_totale sets
	 * the total.
	 */
	public void setValueAt(Object value, int row, int col) {
		try {
                    Corrispettivo cc = (Corrispettivo)cache.elementAt(row);
                    if (col == 0){
                        cc.setData_corrispettivo(value.toString());
                    }
                    if (col > 0 && col < max_reparti){
                        try{
                            // Text that Money cannot parse is stored as zero instead of leaving
                            // the old amount.
                            cc.getIncasso_reparti().set(col-1,new Money(value.toString()));
                        }   catch (Exception e){
                            cc.getIncasso_reparti().set(col-1,new Money(BigDecimal.ZERO));
                        }
                    }
                    if (col >= max_reparti && col < max_incassi){
                        try{
                            cc.getDeposito_cassa().set(col-max_reparti,new Money(value.toString()));
                        }   catch (Exception e){
                            cc.getDeposito_cassa().set(col-max_reparti,new Money(BigDecimal.ZERO));
                        }                        
                    }
                    if (col == max_totale){
                        cc.setTotale_giorno(new Money(value.toString()));
                    }
                    // Only the edited row is signalled for repaint.
                    this.fireTableRowsUpdated(row,row);
		} catch (Exception e) {
			MyTrace.log.severe("ECCEZIONE su CorrispettivoTableModel.setValueAt ECCEZIONE:" + e);
                        Funzioni.inviaBugPerEmail(e);
                        Funzioni.LogStackTrace(e);
		}
	}

	/**
	 * The column class is taken from row 0's value, which getValueAt builds as a String, or as ""
	 * when the cache is empty.
	 */
	public Class getColumnClass(int c) {
		return getValueAt(0, c).getClass();
	}

	/**
	 * Only the date column is read-only; every other cell can be edited.
	 */
	public boolean isCellEditable(int row, int col) {
		try {
			if (col == 0 ) {
				return false;
			} else {
				return true;
			}
		} catch (Exception e) {
			MyTrace.log.severe("ECCEZIONE su CorrispettivoTableModel.isCellEditable ECCEZIONE:" +
					e);
                        Funzioni.inviaBugPerEmail(e);
                        Funzioni.LogStackTrace(e);
		}
		return false;

	}

	/**
	 * Copies the elements into a new Vector, so later changes to vettorePNR do not affect the
	 * rows. A non-Corrispettivo element throws on the cast, leaving only the rows copied before
	 * it.
	 */
	public void setDataCorrispettivo( Vector vettorePNR) {
		try {

			cache = new Vector();
			Iterator i = vettorePNR.iterator();

			while (i.hasNext()) {
				Corrispettivo ro = (Corrispettivo) i.next();
				this.cache.addElement( ro);
			}
			// Tells listeners the whole table changed, so they refresh rows and cells.
			this.fireTableChanged(null);
		} catch (Exception e) {
			MyTrace.log.severe("ECCEZIONE su CorrispettivoTableModel.setDataCorrispettivo ECCEZIONE:[" + e + "]");
                        Funzioni.inviaBugPerEmail(e);
                        Funzioni.LogStackTrace(e);
		}
	}
}
