package tellebex.piano_dei_conti;

import java.util.Iterator;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * Read-only table of Conto5 objects whose column values come from Conto5.getColValue; headers must
 * match that method's column order.
 */
public class Conto5TableModel
	extends AbstractTableModel {

    Vector cache;

    int colCount;

    String [] headers;

    boolean modo_ric = false;

    public void setModo_ric(boolean modo_ric) {
        this.modo_ric = modo_ric;
    }

    public Conto5TableModel ()
    {
    	cache = new Vector ();
    }

    public String getColumnName (int i) {
        String retVal = "";

        // una delle cose migliori è quella di determinare il nome di una colonna sulla base
        // del nome e non dell'indice..è una soluzione più sicura.

        switch (i)
        {
            case 0:
                retVal = "Conto";
                break;
            case 1:
                retVal ="Descrizione";
                break;
            case 2:
                retVal ="Sez. Bilancio";
                break;
            case 3:
                retVal ="Stato";
                break;
            case 4:
                retVal ="Mastro 4^";
                break;

            default:
                retVal = headers[i];
                break;
        }
        return retVal;
    }

    public int getRowCount() {
    	return cache.size();
    }

    public int getColumnCount() {
    	return 5;
    }

    /**
     * Elements of cache are cast to Conto5, so anything else stored in it throws
     * ClassCastException when the row is drawn.
     */
    public Object getValueAt (int row, int col) {
    	Conto5 c = new Conto5 ();

        if(cache.size()!=0)
        {
            c = (Conto5)cache.elementAt(row);
            return c.getColValue(col);
        }
        else
        {
            return "";
        }
    }

    /**
     * Takes the type from row 0; with an empty cache getValueAt returns "", so every column is
     * reported as String.
     */
    public Class getColumnClass(int c)
    	{
    		return getValueAt(0, c).getClass();
    	}

    public boolean isCellEditable(int row, int col) {
    	return false;
    }

	public void addRow(Conto5 g) {
		cache.add(0,g);
		
		fireTableDataChanged();
	}

	/**
	 * Replaces the cache with a new vector holding the same elements, so later changes to the
	 * caller's vector are not seen. A null argument throws.
	 */
	public void setDataConto5(Vector vettoreC5) {
		cache = new Vector ();
        Iterator i = vettoreC5.iterator();
        while (i.hasNext())
        {
            cache.addElement(i.next());
        }
        // A null event; AbstractTableModel passes it to listeners as is, so the effect depends on
        // how they handle null.
        fireTableChanged(null);
		
	}

}
