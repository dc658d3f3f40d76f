/*
 * Presents a list of Bolla objects as a nine-column Swing table model. Columns 0 to 5 show data
 * read through Bolla.getColValue, and columns 6 to 8 are button columns whose cell value is the
 * fixed text "Change". setDataBolle replaces the whole row list, leaving out bolle flagged for
 * deletion. Edits typed into the table go through setValueAt into the Bolla of that row, and the
 * order number and customer are looked up again so their ids match the shown text.
 */
package lorbelor.bolle;

import anagrafiche.clienti_fornitori.Anagrafica;

import java.util.Date;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.table.AbstractTableModel;

import lorbelor.ordini.Ordine;

import utils.Funzioni;
import utils.FunzioniDate;
import utils.FunzioniLorbelor;
import utils.MyTrace;

public class BolleTableModel extends AbstractTableModel
{
    /**
     * Holds the Bolla of each row in row order, and getRowCount is its size.
     */
    Vector cache; // dove memorizzo le mtra_bolle
    int colCount;
    /**
     * While false, only the "Vedi Bolla" column accepts edits (see isCellEditable).
     */
    boolean modo_modifica = false;
    FunzioniDate fda = new FunzioniDate();
    FunzioniLorbelor ft = new FunzioniLorbelor();
    public BolleTableModel()
    {
        cache =new Vector();
    }

    /**
     * Getter for property modo_modifica.
     * @return Value of property modo_modifica.
     */
    public boolean isModo_modifica()
    {
        return modo_modifica;
    }

    /**
     * Setter for property modo_modifica.
     * @param modo_modifica New value of property modo_modifica.
     */
    public void setModo_modifica(boolean modo_modifica)
    {
        this.modo_modifica = modo_modifica;
    }

    String headers[];


    @Override
    public String getColumnName(int i)
    {
        String retVal="";
        switch (i) {
            case 0:
                retVal = "N. Ordine"; break;
            case 1:
                retVal = "Cliente";break;
            case 2:
                retVal = "Tratta Complessiva"; break;
            case 3:
                retVal = "Data Bolla"; break;
            case 4:
                retVal = "Numero Bolla"; break;
            case 5:
                retVal = "Bolla"; break;
            case 6:
                retVal = "Inserisci Bolla"; break;
            case 7:
                retVal = "Vedi Bolla"; break;
            case 8:
                retVal = "Elimina Bolla"; break;
            default:
                retVal = headers[i];
        }
        return retVal;
    }

    @Override
    public int getRowCount()
    {
        return cache.size();
    }

    @Override
    public int getColumnCount()
    {
        return 9;
    }

    @Override
    public Object getValueAt(int row, int col)
    {
        Object ritorno=new Object();
        Bolla b=new Bolla();
        // With no rows every cell reads as an empty string, which also answers the getValueAt(0,
        // col) probe made by getColumnClass.
        if(!cache.isEmpty())
        {
            b=(Bolla)cache.elementAt(row);
            // These columns match the cases of Bolla.getColValue, while the button columns need no
            // data and get a placeholder text.
            if(col==0 || col==1 || col==2 || col==3 || col==4 || col==5)
            {
                ritorno= b.getColValue(col);
            }else{
                //colonne dei pulsanti
                ritorno="Change";
            }
        }else{
            ritorno="";
        }
        return ritorno;
    }


    @Override
    public Class getColumnClass(int col)
    {


        try
        {
            if (col == 3)
            {
                return java.util.Date.class;
            }
            if (col == 6)
            {
                return JCheckBox.class;
            }
            if (col == 7)
            {
                return JComboBox.class;
            }
            if (col == 8)
            {
                return JButton.class;
            }
            if(col==0)
            {
                return JPanel.class;
            }
            if(col==1)
            {
                return JRadioButton.class;
            }
            // Reached only for columns 2, 4 and 5, whose class is taken from the first row's
            // value; if that value is null the resulting exception is caught and Object.class is
            // returned below.
            return getValueAt(0, col).getClass();
        } catch (Exception ex)
        {
            MyTrace.log.severe("ERRORE:  eccezione getColumnClass()");
            ex.printStackTrace();
            Funzioni.inviaBugPerEmail(ex);
            Funzioni.LogStackTrace(ex);
        } catch (Error err)
        {
            MyTrace.log.severe("ERRORE: getColumnClass() errore di avvio o di linkaggio");
            err.printStackTrace();
        }
        return Object.class;

    }


    @Override
    public boolean isCellEditable(int row, int col)
    {
        // Order number, customer, date, number and the insert and delete buttons follow the edit
        // mode, while tratta complessiva (2) and file name (5) fall through to false.
        if(col==0 || col==1 || col==6 || col==8 || col==3 || col==4)
        {
            //modificabili solo in modo modifica
            return isModo_modifica();
        }
        //"Vedi Bolla" sempre attivo
        if(col==7)
        {
            return true;
        }

        return false;
    }


    @Override
    public void setValueAt(Object value,int row,int col)
    {
        // Only the Bolla held in memory is changed, and nothing is written to mtra_bolle here.
        Bolla b=(Bolla)cache.elementAt(row);
        if(col==0)
        {
            //il valore è nella forma numero ordine/anno
            String v=value.toString();
            if(!v.equals(""))
            {

                // For "7/21" this gives n = "7" and anno = "21".
                String n=v.substring(0,v.indexOf("/"));
                String anno=v.substring(v.indexOf("/")+1,v.length());
                Ordine o=new Ordine();
                // Both trimmed parts must be digits only before they are joined into the where
                // clause, and otherwise the edit is dropped without a message.
                if(!n.trim().matches("\\d+") || !anno.trim().matches("\\d+"))
                    return;
                o.seleziona(" where numero_ordine="+n.trim()+" AND anno="+anno.trim());
                b.setId_ordine(o.getId());
                // The order id, customer, order number, year and tratta are all copied from the
                // selected order, so the row stays consistent with it.
                b.setRagione_sociale(o.getRagione_sociale());//peculiarita del cliente in bolle
                b.setId_cliente(o.getId_acliente());
                b.setNumero_ordine(""+o.getN_ordine());
                b.setAnno_ordine(o.getAnno_ordine());
                b.setTratta_complessiva(o.getTratta_complessiva());
                fireTableRowsUpdated(row,row);
            }
        }
        if(col==1)
        {
            Anagrafica a=new Anagrafica();
            // The customer is found by its name with the "C" argument, and both its name and its
            // id replace those of the bolla.
            a.seleziona_da_ragione(value.toString(),"C");
            b.setRagione_sociale(a.getRagione_sociale());
            b.setId_cliente(a.getIdanag());
        }
        if(col==3)
        {
            // The typed date goes through the same gira_data call that Bolla.getColValue uses to
            // show it before it is stored in data_bolla.
            b.setData_bolla(fda.gira_data(value.toString()));
            fireTableCellUpdated(row,col);
        }
        if(col==4)
        {
            b.setNumero_bolla(value.toString());
            fireTableCellUpdated(row,col);
        }
    }

    //dall'esterno, metto un vettore di bolle
    public void setDataBolle(Vector vettoreK)
    {
        // A new Vector is built on each call, so the caller's vector is neither changed nor shared
        // with the table.
        cache =new Vector();
        Iterator i=vettoreK.iterator();
        while(i.hasNext())
        {
            Bolla b=(Bolla)i.next();
            // Bolle marked da_eliminare are skipped, so row indexes count only the kept bolle.
            if(!b.isDa_eliminare())
                cache.addElement(b);
        }
        fireTableChanged(null);
    }

}
