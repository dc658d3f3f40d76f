/*
 * Swing table model that shows invoice rows held in an in-memory list, taking its columns from a
 * document type loaded by id. Headers, values and editability all come from that type's column
 * list. Each lookup scans the list for the entry whose index matches the view column, so column
 * order comes from the document type and not from fixed positions. Edits are routed on the
 * column's reference id. Quantity and unit-price edits recompute the row amount, and an
 * article-code edit loads the article and its VAT rate. Rows are replaced as a whole through the
 * two setDataRiga methods, which fire a full table change.
 */
package tellebex.DA_CANCELLARE_fatturazione;

import tellebex.documenti.TipoDocumentoAttivo;
import tellebex.iva.Aliquota;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.table.AbstractTableModel;

import magazzino.articoli.Articolo;

import utils.Funzioni;
import utils.FunzioniDate;
import utils.Money;
import utils.Quantita;

public class DA_CANCELLARE_RigheFatturaTableModel extends AbstractTableModel {    
    /**
     * Rows backing the table, indexed directly by view row; the setDataRiga methods replace the
     * list instead of clearing it.
     */
    public ArrayList<DA_CANCELLARE_RigaFattura> cache;
    int colCount;
    /**
     * Its colonne list drives header names, column count, cell values and editability.
     */
    public TipoDocumentoAttivo tf = new TipoDocumentoAttivo();
    String headers[];
    Funzioni f = new Funzioni();
    FunzioniDate fda = new FunzioniDate();
    
    public DA_CANCELLARE_RigheFatturaTableModel(int id_tipo_fattura) {
        cache = new ArrayList();
        tf.seleziona(id_tipo_fattura);
    }
    
    /**
     * A fresh type is built instead of reselecting the old one, and no table event is fired, so
     * the view must be refreshed by the caller to show the new columns.
     */
    public void setTipoFattura(int id_tipo_fattura){
        tf = new TipoDocumentoAttivo();
        tf.seleziona(id_tipo_fattura);
    }
    
    /**
     * Returns the alias of the last column whose index equals i, or an empty header when none
     * matches.
     */
    @Override
    public String getColumnName(int i) {
        String retVal = "";
        Iterator i_c = tf.colonne.iterator();
            while (i_c.hasNext()){
                TipoDocumentoAttivo.Colonna c = (TipoDocumentoAttivo.Colonna) i_c.next();
                if (c.getIndice() == i){
                    retVal = c.getAlias();
                }
            }
        return retVal;
    }

    public int getRowCount() {
        return cache.size();
    }

    public int getColumnCount() {
        return tf.colonne.size();
    }

    public Object getValueAt(int row, int col) {
        Object retVal = "";
        DA_CANCELLARE_RigaFattura riga = new DA_CANCELLARE_RigaFattura();
        
        // With no rows every request gives an empty string, so getColumnClass can still call
        // getValueAt(0, c) on an empty table.
        if (!cache.isEmpty()){
            riga = cache.get(row); 
            
            Iterator i_c = tf.colonne.iterator();
            while (i_c.hasNext()){
                  TipoDocumentoAttivo.Colonna c = (TipoDocumentoAttivo.Colonna) i_c.next();
                  // The last matching column wins; if none matches, the cell shows an empty
                  // string.
                  if (c.getIndice() == col){
                      retVal = riga.getColValue(c); 
                  }
            }
        } else{
            retVal = ""; 
        }
        return retVal;
    }
    
    public void setValueAt(Object value, int row, int col) {
        DA_CANCELLARE_RigaFattura r = cache.get(row);
        Iterator i_c = tf.colonne.iterator();
            while (i_c.hasNext()){
                TipoDocumentoAttivo.Colonna c = (TipoDocumentoAttivo.Colonna) i_c.next();
                if (c.getIndice() == col){
                    String w = "";
                    // The switch uses the field the column is bound to, not its view position. Ids
                    // outside 1 to 10 change nothing, but the row update is still fired.
                    switch (c.getId_di_riferimento()){
                        case 1:
                            // When getOm() is non-null, the typed code is looked up as an article.
                            // Code, description, unit price (from the last purchase cost) and unit
                            // are copied from it, and the VAT rate is reloaded from the article's
                            // id_aliquota. Otherwise only the code text is stored.
                            if (r.getOm() != null){
                                if (r.getOm().getA() == null){
                                    r.getOm().setA(new Articolo());
                                }
                                r.getOm().getA().setCodice_articolo(value.toString());
                                // apici raddoppiati per non spezzare la clausola SQL
                                w = " WHERE codice_articolo='"+value.toString().replace("\\", "\\\\").replace("'", "''")+"'";
                                r.getOm().getA().seleziona(w);
                                r.setCodice_articolo(r.getOm().getA().getCodice_articolo());
                                r.setDescrizione(r.getOm().getA().getDescrizione());
                                r.setPrezzo_unitario(r.getOm().getA().getUltimo_costo_acquisto());
                                r.setUnita_misura(r.getOm().getA().getCodice_um());
                                // Quantity is reset to one, so the amount equals the price: a last
                                // cost of 12.50 gives importo 12.50.
                                r.setQuantita(new Quantita(BigDecimal.ONE));
                                r.setImporto(r.getPrezzo_unitario().multiply(r.getQuantita()));
                                r.setAliquota(new Aliquota());
                                w = " WHERE idAliquota="+r.getOm().getA().getId_aliquota()+" ";
                                r.getAliquota().seleziona(w);
                            } else{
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
                            r.setQuantita(new Quantita(value.toString()));
                            // The amount is recomputed from the current unit price: price 3.00 and
                            // quantity "4" give 12.00.
                            r.setImporto(r.getPrezzo_unitario().multiply(r.getQuantita()));
                        break;
                        case 7:
                            r.setPrezzo_unitario(new Money(value.toString()));
                            // Same recomputation from the other side: quantity 4 and a new price
                            // "2.50" give 10.00.
                            r.setImporto(r.getPrezzo_unitario().multiply(r.getQuantita()));
                        break;
                        case 8:
                            // The text must parse as a double, or a NumberFormatException is
                            // thrown. The amount is left as it was.
                            r.setSconto(Double.parseDouble(value.toString()));
                        break;
                        case 9:
                            // A typed amount replaces the computed one until a later quantity or
                            // price edit recomputes it.
                            r.setImporto(new Money(value.toString())); 
                        break;
                        case 10:
                            r.setAliquota(new Aliquota());
                            // Here the rate is looked up by its code, while case 1 looks it up by
                            // id.
                            w = " WHERE codice='"+value.toString().replace("\\", "\\\\").replace("'", "''")+"' ";
                            r.getAliquota().seleziona(w);
                        break;
                    } 
                }
            }
          fireTableRowsUpdated (row, row);
    }
    
    /**
     * The class is taken from the first row's value in that column; with no rows it is String.
     */
    public Class getColumnClass(int c) {
        return getValueAt(0, c).getClass();
    }

    /**
     * A column is editable only when its editabile flag is 1; an index not found in the column
     * list is treated as editable.
     */
    public boolean isCellEditable(int row, int col) {
        Iterator i_c = tf.colonne.iterator();
            while (i_c.hasNext()){
                TipoDocumentoAttivo.Colonna c = (TipoDocumentoAttivo.Colonna) i_c.next();
                if (c.getIndice() == col){
                    if (c.getEditabile()==1){
                        return true;
                    } else {
                         return false;
                    }
                }
            }
            return true;
    }
    
    /**
     * Copies the references into a new list, so later additions to or removals from vettoreR do
     * not reach the table.
     */
    public void setDataRiga(ArrayList<DA_CANCELLARE_RigaFattura> vettoreR) {
        cache = new ArrayList();
        Iterator i = vettoreR.iterator();
        while (i.hasNext()) {
            cache.add((DA_CANCELLARE_RigaFattura) i.next());
        }
        fireTableChanged(null);
    }
    
    public void setDataRiga2(ArrayList<DA_CANCELLARE_RigaFattura> vettoreR){
        cache = new ArrayList();
        Iterator i = vettoreR.iterator();
        while (i.hasNext()) {
            DA_CANCELLARE_RigaFattura rf = (DA_CANCELLARE_RigaFattura) i.next();
            // A row with zero amount and empty description is dropped only when its aliquota is
            // set. The same row with a null aliquota is kept.
            if (rf.getImporto().isZero() && rf.getDescrizione().equals("") && rf.getAliquota() != null){
                
            } else{
                cache.add(rf);
            }
        }
        fireTableChanged(null);
    }
}
