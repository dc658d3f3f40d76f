/*
 * Swing table model over a list of RigaOrdineViaggio rows in twelve columns, with editing split by
 * the in_modifica flag. When the flag is off, only the selection checkbox in column 0 and column
 * 11 are editable. When it is on, only quantity and the two prices in columns 6 to 8 are editable.
 * Cells are read through getColValueGiacenza, and setValueAt writes edits back into the same row
 * objects. setDataRigaOrdine swaps in a new list and refreshes the whole table.
 */
package lorbelor.ordini;

import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JButton;
import javax.swing.table.AbstractTableModel;

import utils.Funzioni;
import utils.FunzioniDate;
import utils.Money;
import utils.Quantita;

public class GiacenzaOrdiniTableModel extends AbstractTableModel
{

    ArrayList<RigaOrdineViaggio> cache;

    int colCount;

    String[] headers;

    boolean modo_ric = false, in_modifica = false;

    Funzioni f = new Funzioni();

    FunzioniDate fda = new FunzioniDate();

    public GiacenzaOrdiniTableModel()
    {
        cache = new ArrayList();
    }

    public void setModo_ric(boolean modo_ric)
    {

        this.modo_ric = modo_ric;
    }

    /**
     * Changing this flag fires no event, so the editable columns change from the next
     * isCellEditable call.
     */
    public void setIn_modifica(boolean in_modifica)
    {
        this.in_modifica = in_modifica;
    }

    public String getColumnName(int i)
    {
        String retVal =
                "";
        switch (i)
        {
            case 0: retVal = "";
                break;

            case 1: retVal = "Ordine Trasvia";
                break;

            case 2: retVal = "N° Ordine Cliente";
                break;

            case 3: retVal = "Data Prima presa";
                break;

            case 4: retVal = "T/O";
                break;

            case 5: retVal = "Descrizione";
                break;

            case 6: retVal = "Quantità";
                break;

            case 7: retVal = "Prezzo/UM";
                break;

            case 8: retVal = "Prezzo Forfait";
                break;

            case 9: retVal = "Prezzo Tot";
                break;

            case 10: retVal = "Note";
                break;

            case 11: retVal = "Dettagli Ordine";
                break;
            default: retVal = headers[i];
                break;

        }
        return retVal;
    }

    public int getRowCount()
    {
        return cache.size();
    }

    public int getColumnCount()
    {
        return 12;
    }

    public Object getValueAt(int row, int col)
    {
        RigaOrdineViaggio ro =
                new RigaOrdineViaggio();
        // An empty list yields "" so that getColumnClass can be asked before rows exist. The "o"
        // argument is passed unchanged to getColValueGiacenza.
        if (!cache.isEmpty())
        {
            ro = cache.get(row);
            return ro.getColValueGiacenza(col, "o");

        }
        else
        {
            return "";
        }

    }

    public Class getColumnClass(int c)
    {
        // Column 11 reports JButton.class whatever the row holds, so JTable chooses renderers and
        // editors registered for that class.
        if (c == 11)
        {
            return JButton.class;
        }
        return getValueAt(0, c).getClass();
    }

    public void setValueAt(Object value, int row, int col)
    {

        RigaOrdineViaggio rov = cache.get(row);

        // Any edit made while in_modifica is true flags the row as modified, before the new value
        // is applied.
        if (in_modifica)
        {
            rov.setModificato(true);
        }

        if (col == 0)
        {
            // value must be a Boolean. It is compared by reference with Boolean.TRUE, which
            // matches values from Boolean.valueOf or autoboxing.
            if ((Boolean) value == Boolean.TRUE)
            {
                rov.setSel(true);
            }
            else
            {
                rov.setSel(false);
            }

        }
        // Columns 6 to 8 are rebuilt from value.toString() as Quantita or Money objects. Any other
        // column changes nothing beyond the modified flag.
        if (col == 6)
        {
            rov.setQuantita(new Quantita(value.toString()));
        }
        if (col == 7)
        {
            rov.setP_um(new Money(value.toString()));
        }
        if (col == 8)
        {
            rov.setP_for(new Money(value.toString()));
        }

        // Only the edited row is announced to listeners.
        fireTableRowsUpdated(row, row);
    }

    public boolean isCellEditable(int row, int col)
    {
        if (!in_modifica&&(col == 0||col == 11))
        {
            return true;
        }else if (in_modifica&&(col == 6||col == 7||col == 8))
        {
            return true;
        }
        return false;
    }

    public void setDataRigaOrdine(ArrayList<RigaOrdineViaggio> vettoreOM)
    {
        // References are copied into a new list, so the caller's list can change later without
        // affecting the table.
        cache = new ArrayList();

        Iterator i = vettoreOM.iterator();
        while (i.hasNext())
        {
            cache.add((RigaOrdineViaggio) i.next());
        }

        fireTableChanged(null);
    }

}
