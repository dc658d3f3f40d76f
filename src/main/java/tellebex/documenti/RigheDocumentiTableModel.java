/*
 * Presents the lines of a document in a Swing table whose columns come from a TipoDocumentoAttivo
 * configuration loaded for a document type. Every cell lookup scans tf.colonne for the Colonna
 * whose indice equals the view column. For reads, the row's getColValue picks the field; for
 * writes, the switch on id_di_riferimento does. Editing quantity or unit price recomputes importo,
 * and for document type 2 typing an article code fills the whole line from the article and its
 * sales VAT rate. The rows live in cache, which the two setDataRiga methods replace wholesale
 * before firing a full table change.
 */
package tellebex.documenti;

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

public class RigheDocumentiTableModel extends AbstractTableModel {

    /**
     * Rows in display order; table row indexes map straight to list positions, and each reload
     * replaces this list object rather than clearing it.
     */
    public ArrayList<RigaDocumento> cache;
    int colCount;
    public TipoDocumentoAttivo tf = new TipoDocumentoAttivo();
    String[] headers;
    Funzioni f = new Funzioni();
    FunzioniDate fda = new FunzioniDate();

    public RigheDocumentiTableModel(int id_tipo_fattura) {
        cache = new ArrayList<>();
        // Loads the column configuration at once, so getColumnCount is meaningful from
        // construction.
        tf.seleziona(id_tipo_fattura);
    }

    /**
     * Swaps in a freshly loaded configuration; no table event is fired here, so listeners are not
     * told that the column set changed.
     */
    public void setTipoFattura(int id_tipo_fattura) {
        tf = new TipoDocumentoAttivo();
        tf.seleziona(id_tipo_fattura);
    }

    @Override
    public String getColumnName(int i) {
        // Returns "" when no Colonna has this indice; if several share it, the last one in the
        // vector wins.
        String retVal = "";
        Iterator i_c = tf.colonne.iterator();
        while (i_c.hasNext()) {
            TipoDocumentoAttivo.Colonna c = (TipoDocumentoAttivo.Colonna) i_c.next();
            if (c.getIndice() == i) {
                retVal = c.getAlias();
            }
        }
        return retVal;
    }

    @Override
    public int getRowCount() {
        return cache.size();
    }

    @Override
    public int getColumnCount() {
        // JTable only asks for columns 0 to size-1, so a Colonna whose indice falls outside that
        // range is never shown.
        return tf.colonne.size();
    }

    @Override
    public Object getValueAt(int row, int col) {
        // With an empty cache every cell yields "", which also keeps getColumnClass from indexing
        // into an empty list.
        Object retVal = "";
        RigaDocumento riga = new RigaDocumento();
        if (!cache.isEmpty()) {
            riga = cache.get(row);
            Iterator i_c = tf.colonne.iterator();
            while (i_c.hasNext()) {
                TipoDocumentoAttivo.Colonna c = (TipoDocumentoAttivo.Colonna) i_c.next();
                if (c.getIndice() == col) {
                    retVal = riga.getColValue(c);
                }
            }
        } else {
            retVal = "";
        }
        return retVal;

    }

    @Override
    public void setValueAt(Object value, int row, int col) {
        // The cases below run only for the Colonna matching this column; if none matches, nothing
        // changes but the row update is still fired.
        RigaDocumento r = cache.get(row);
        Iterator i_c = tf.colonne.iterator();
        while (i_c.hasNext()) {
            TipoDocumentoAttivo.Colonna c = (TipoDocumentoAttivo.Colonna) i_c.next();
            if (c.getIndice() == col) {

                switch (c.getId_di_riferimento()) {
                    case 1: //colonna codice_articolo
                        if ((tf.getId() == 2)) {//bolla
                            // cerca l'articolo per codice e ne copia i dati nella riga
                            if (r.getArticolo() == null) {
                                r.setArticolo(new Articolo());
                            }
                            // Reuses any existing Articolo on the line and reloads it by code; the
                            // code goes into the WHERE text with backslashes and single quotes
                            // doubled.
                            r.getArticolo().setCodice_articolo(value.toString());
                            String w = " WHERE codice_articolo='" + value.toString().replace("\\", "\\\\").replace("'", "''") + "'";
                            r.getArticolo().seleziona(w);

                            // Copies article data over the line: the price is the article's last
                            // purchase cost and quantity resets to 1, so importo equals that cost,
                            // e.g. a last cost of 12.50 gives importo 12.50.
                            r.setCodice_articolo(r.getArticolo().getCodice_articolo());
                            r.setDescrizione(r.getArticolo().getDescrizione());
                            r.setPrezzo_unitario(r.getArticolo().getUltimo_costo_acquisto());
                            r.setUnita_misura(r.getArticolo().getCodice_um());
                            r.setQuantita(new Quantita(BigDecimal.ONE));
                            r.setImporto(r.getPrezzo_unitario().multiply(r.getQuantita()));
                            r.setAliquota(new Aliquota());
                            // The VAT rate is then fetched by the article's sales VAT id, and its
                            // id is stored on the line.
                            String w2 = " WHERE idAliquota=" + r.getArticolo().getId_aliquota_vendite() + " ";
                            r.getAliquota().seleziona(w2);
                            r.setId_aliquota(r.getAliquota().getId());

                        } else {
                            r.setCodice_articolo(value.toString());
                        }
                        break;
                    case 2: // colonna --> descrizione
                        r.setDescrizione(value.toString());
                        break;
                    case 3: // colonna come sopra
                        r.setCol_gen_1(value.toString());
                        break;
                    case 4: // colonna come sopra
                        r.setCol_gen_2(value.toString());
                        break;
                    case 5: // colonna --> unita di misura
                        r.setUnita_misura(value.toString());
                        break;
                    case 6: // colonna --> quantita
                        r.setQuantita(new Quantita(value.toString()));
                        // Example: quantity 3 with unit price 2.00 gives importo 6.00; sconto
                        // plays no part in this product.
                        r.setImporto(r.getPrezzo_unitario().multiply(r.getQuantita())); //restituisce importo
                        break;
                    case 7: // colonna --> prezzo_unitario
                        // Recomputed with the line's current quantity, as for a quantity edit.
                        r.setPrezzo_unitario(new Money(value.toString()));
                        r.setImporto(r.getPrezzo_unitario().multiply(r.getQuantita())); //restituisce importo
                        break;
                    case 8: // colonna --> sconto
                        // Changing sconto leaves importo as it is.
                        r.setSconto(Double.parseDouble(value.toString()));
                        break;
                    case 9: // colonna --> importo
                        // A typed importo stands only until the next quantity or price edit, which
                        // recomputes and overwrites it.
                        r.setImporto(new Money(value.toString()));
                        break;
                    case 10: // colonna --> cd_aliquota
                        r.setAliquota(new Aliquota());
                        // Replaces the line's Aliquota with one looked up by its code, quoted the
                        // same way as the article code.
                        String w = " WHERE codice='" + value.toString().replace("\\", "\\\\").replace("'", "''") + "' ";
                        r.getAliquota().seleziona(w);
                        r.setId_aliquota(r.getAliquota().getId());
                        break;
                }
            }
        }
        fireTableRowsUpdated(row, row);
    }

    @Override
    public Class getColumnClass(int c) {
        // Infers the type from row 0; with no rows getValueAt returns "", so every column then
        // reports String.
        return getValueAt(0, c).getClass();
    }

    @Override
    public boolean isCellEditable(int row, int col) {
        Iterator i_c = tf.colonne.iterator();
        while (i_c.hasNext()) {
            TipoDocumentoAttivo.Colonna c = (TipoDocumentoAttivo.Colonna) i_c.next();
            if (c.getIndice() == col) {
                if (c.getEditabile() == 1) {
                    return true;
                } else {
                    return false;
                }
            }
        }
        // Columns without a configuration entry count as editable; configured ones are editable
        // only when editabile equals 1.
        return true;

    }

    public void setDataRiga(ArrayList<RigaDocumento> vettoreR) {
        // Builds a new list, so later additions to or removals from vettoreR don't reach the
        // table, but the RigaDocumento objects are shared and cell edits change the caller's rows.
        cache = new ArrayList<>();
        Iterator i = vettoreR.iterator();
        while (i.hasNext()) {
            cache.add((RigaDocumento) i.next());
        }
        fireTableChanged(null);
    }

    // come setDataRiga, ma salta le righe vuote con aliquota impostata
    public void _setDataRiga2(ArrayList<RigaDocumento> vettoreR) {
        cache = new ArrayList<>();
        Iterator i = vettoreR.iterator();
        while (i.hasNext()) {
            RigaDocumento rf = (RigaDocumento) i.next();
            // Example: a line with zero importo, description "" and an Aliquota set is dropped;
            // the same line with a null Aliquota is kept.
            if (rf.getImporto().isZero() && (rf.getDescrizione().equals("")) && (rf.getAliquota() != null)) {
                continue;
            }
            cache.add(rf);
        }
        fireTableChanged(null);
    }

}
