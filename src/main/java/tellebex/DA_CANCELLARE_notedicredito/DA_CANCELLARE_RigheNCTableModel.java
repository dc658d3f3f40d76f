/*
 * Swing table model that shows a list of DA_CANCELLARE_RigaNC rows, with the column count, headers
 * and editable flags taken from the TipoDocumentoAttivo loaded for a type id. Each view column
 * index is resolved by scanning the column definitions for a matching getIndice. That definition's
 * reference id picks which row field getColValue reads or setValueAt writes. setDataRiga loads the
 * rows; edits change the row objects in place and refresh only the edited row.
 */
package tellebex.DA_CANCELLARE_notedicredito;

import tellebex.documenti.TipoDocumentoAttivo;
import tellebex.iva.Aliquota;

import java.util.Iterator;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import utils.Funzioni;
import utils.FunzioniDate;
import utils.Money;
import utils.Quantita;

public class DA_CANCELLARE_RigheNCTableModel extends AbstractTableModel
{
    
    /**
     * Holds DA_CANCELLARE_RigaNC objects; getValueAt and setValueAt cast each element to that
     * type.
     */
    Vector cache;
    int colCount;
    TipoDocumentoAttivo tf=new TipoDocumentoAttivo();
    String[] headers;
    Funzioni f=new Funzioni();
    FunzioniDate fda=new FunzioniDate();
    
    public DA_CANCELLARE_RigheNCTableModel(int id_tipo_fattura)
    {
        super();
        cache = new Vector();
        tf.seleziona(id_tipo_fattura);
    }
    
    /**
     * Replaces only the column definitions; the view picks them up on the next event that rebuilds
     * columns, such as the one fired by setDataRiga.
     */
    public void setTipoFattura(int id_tipo_fattura)
    {
        tf=new TipoDocumentoAttivo();
        tf.seleziona(id_tipo_fattura);
    }
    
    @Override
    public String getColumnName(int i)
    {
        String retVal="";
        TipoDocumentoAttivo.Colonna c;
        
        Iterator i_c=tf.colonne.iterator();
        while(i_c.hasNext())
        {
            c=(TipoDocumentoAttivo.Colonna)i_c.next();
            if(c.getIndice()==i)
            {
                retVal=c.getAlias();
            }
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
        System.out.print(tf.colonne.size());
        return tf.colonne.size();
    }
    
    @Override
    public Object getValueAt(int row, int col)
    {
        Object retVal="";
        
        DA_CANCELLARE_RigaNC riga=new DA_CANCELLARE_RigaNC();
        
        if(!cache.isEmpty())
        {
            riga= (DA_CANCELLARE_RigaNC) cache.elementAt(row);
            TipoDocumentoAttivo.Colonna c;
            Iterator i_c=tf.colonne.iterator();
            while(i_c.hasNext())
            {
                c=(TipoDocumentoAttivo.Colonna)i_c.next();
                if(c.getIndice()==col)
                {
                    retVal=riga.getColValue(c);
                }
            }
        }
        else
        {
            retVal="";
        }
        return retVal;
    }
    
    @Override
    public void setValueAt(Object value, int row, int col)
    {
        
        DA_CANCELLARE_RigaNC r=new DA_CANCELLARE_RigaNC();
        r=(DA_CANCELLARE_RigaNC) cache.elementAt(row);
        
        TipoDocumentoAttivo.Colonna c;
        Iterator i_c=tf.colonne.iterator();
        while(i_c.hasNext())
        {
            c=(TipoDocumentoAttivo.Colonna)i_c.next();
            if(c.getIndice()==col)
            {
                // Exactly one field changes per matching definition; an index with no definition
                // changes nothing, yet the row event below still fires.
                switch(c.getId_di_riferimento())
                {
                    case 1:
                        // When the row has an om, the typed value is ignored: code and description
                        // come from its article, and the aliquota is loaded by the article's
                        // getId_aliquota_vendite.
                        if(r.getOm()!= null)
                        {
                            r.setCodice_articolo(r.getOm().getA().getCodice_articolo());
                            r.setDescrizione(r.getOm().getA().getDescrizione());
                            Aliquota a=new Aliquota();
                            String w=" WHERE idAliquota="+r.getOm().getA().getId_aliquota_vendite()+" ";
                            a.seleziona(w);
                            r.setAliquota(a);
                        }
                        else
                        {
                            r.setCodice_articolo(value.toString());
                        }
                        break;
                    case 2:
                        r.setDescrizione(value.toString());
                        break;
                    case 3:
                        r.setCol_gen_1(value.toString());
                        break;
                    case 4:
                        r.setCol_gen_2(value.toString());
                        break;
                    case 5:
                        r.setUnita_misura(value.toString());
                        break;
                    case 6:
                        // importo becomes prezzo_unitario.multiply(quantita) and sconto takes no
                        // part; a later edit of column 9 overrides the computed value.
                        r.setQuantita(new Quantita(value.toString()));
                        if(r.getPrezzo_unitario()!=null)
                        {
                            r.setImporto(r.getPrezzo_unitario().multiply(r.getQuantita()));
                        }
                        break;
                    case 7:
                        r.setPrezzo_unitario(new Money(value.toString()));
                        r.setImporto(r.getPrezzo_unitario().multiply(r.getQuantita()));
                        break;
                    case 8:
                        // Non-numeric text throws NumberFormatException here, leaving sconto
                        // unchanged.
                        r.setSconto(Double.parseDouble(value.toString()));
                        break;
                    case 9:
                        r.setImporto(new Money(value.toString()));
                        break;
                    case 10:
                        // The previous aliquota is discarded and a new one is looked up by the
                        // typed code.
                        r.setAliquota(new Aliquota());
                        String w=" WHERE codice='"+value.toString().replace("\\", "\\\\").replaceAll("'", "''")+"'";
                        r.getAliquota().seleziona(w);
                        break;
                }
            }
        }
        
        fireTableRowsUpdated(row,row);
    }
    
    @Override
    public Class getColumnClass(int c)
    {
        return getValueAt(0, c).getClass();
    }
    
    @Override
    public boolean isCellEditable(int row, int col)
    {
        
        TipoDocumentoAttivo.Colonna c;
        Iterator i_c=tf.colonne.iterator();
        while(i_c.hasNext())
        {
            c=(TipoDocumentoAttivo.Colonna)i_c.next();
            if(c.getIndice()==col)
            {
                if(c.getEditabile()==1)
                {
                    return true;
                }
                else
                {
                    return false;
                }
            }
        }
        return true;
    }
    
    /**
     * Copies the elements into a fresh Vector, so later additions to or removals from vettoreR do
     * not reach the model. The row objects themselves are shared, so edits also change the
     * caller's rows.
     */
    public void setDataRiga(Vector vettoreR)
    {
        cache= new Vector();
        Iterator i=vettoreR.iterator();
        
        while(i.hasNext())
        {
            cache.addElement(i.next());
        }
        // JTable treats a null event as a change to the whole table, columns included, so the
        // headers from the current definitions are reloaded too.
        fireTableChanged(null);
    }
}
