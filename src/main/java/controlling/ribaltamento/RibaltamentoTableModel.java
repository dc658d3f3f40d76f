package controlling.ribaltamento;

import java.util.Iterator;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import utils.Funzioni;

/**
 * Model della table delle regole di ribaltamento.
 * 
 */
public class RibaltamentoTableModel extends AbstractTableModel
{
    /**
     * Cache insieme regole di ribaltamento.
     */
    Vector cache;

    /**
     * Numero di colonne.
     */
    int colCount;

    /**
     * Intestazioni delle colonne.
     */
    String[] headers;

    /**
     * Funzioni.
     */
    Funzioni f = new Funzioni();

    /**
     * Costruttore di default, inizializza la cache vuota.
     */
    public RibaltamentoTableModel()
    {
        // Starts empty, so getValueAt can answer before setDataRibaltamento is called.
        cache = new Vector();
    }

    /**
     * getColumnName.
     * @param i colonna interesse
     * @return getColumnName
     */
    @Override
    public String getColumnName(int i)
    {
        String retVal = "";

        switch (i)
        {
            case 0:
                retVal = "CDR Operativo";
                break;
            case 1:
                retVal = "Percentuale";
                break;
            default:
                retVal = "";
                break;
        }
        return retVal;
    } // getColumnName

    /**
     * getRowCount.
     * @return getRowCount
     */
    @Override
    public int getRowCount()
    {
        return cache.size();
    }

    /**
     * getColumnCount.
     * @return getColumnCount
     */
    @Override
    public int getColumnCount()
    {
        return 2;
    }

    /**
     * getValueAt.
     * @param row riga
     * @param col colonna
     * @return getValueAt
     */
    @Override
    public Object getValueAt(int row, int col)
    {
        RegolaRibaltamento r = new RegolaRibaltamento();
        // With an empty cache, every cell reads as "", so getColumnClass still has a value to
        // inspect.
        if (!cache.isEmpty())
        {
            r = (RegolaRibaltamento) cache.elementAt(row);
            return r.getColValue(col);
        }
        return "";
    } // getValueAt

    /**
     * setValueAt.
     * @param value dato su cui impostare la cella
     * @param row riga
     * @param col colonna
     */
    @Override
    public void setValueAt(Object value, int row, int col)
    {

        // Edits change only the in-memory rule. Nothing is written to the database here.
        RegolaRibaltamento r = (RegolaRibaltamento) (cache.elementAt(row));

        if (col == 0)
        {
            r.setCdrOperativo(value.toString());
            // The id is looked up from the typed name, so the name and id are kept in step.
            r.setId_cdr_operativo(f.id_cdr_da_nome(value.toString()));
        }

        if (col == 1)
        {
            // Text that is not a number throws NumberFormatException, and the rule is left
            // unchanged.
            r.setPercentuale(Double.parseDouble(value.toString()));
        }

        fireTableRowsUpdated(row, row);

    } // setValueAt

    /**
     * getColumnClass.
     * @param c colonna
     * @return getColumnClass
     */
    @Override
    public Class getColumnClass(int c)
    {
        // The class comes from row 0. getColValue and the empty-cache case both return Strings, so
        // this is always String.class.
        return getValueAt(0, c).getClass();
    }

    /**
     * isCellEditable.
     * @param row riga
     * @param col colonna
     * @return isCellEditable
     */
    @Override
    public boolean isCellEditable(int row, int col)
    {
        return true;
    }

    /**
     * Inserisce i dati nella tabella.
     * @param vettoreR dati
     */
    public void setDataRibaltamento(Vector vettoreR)
    {
        // A new vector is built, but it holds the same rule objects. Cell edits are therefore
        // visible through the caller's vector too.
        cache = new Vector();
        Iterator iteratore = vettoreR.iterator();
        while (iteratore.hasNext())
        {
            cache.addElement(iteratore.next());
        }
        fireTableChanged(null);
    }
}
