/*
 * Swing table model over the rows of a document, held in cacheT. Which field a column shows or
 * edits is decided by the column definitions in the inherited tf.colonne, matched by each
 * definition's index. Editing the article code triggers database lookups that fill the row's
 * description, unit, VAT rate and price. Editing quantity or price recalculates the amount, and
 * editing quantity also rescales the row's linked stock movements. Every edit ends with a
 * row-updated event so the table repaints.
 */
package magazzino.ddtOUT;

import tellebex.documenti.RigaDocumento;
import tellebex.documenti.RigheDocumentiTableModel;
import tellebex.documenti.TipoDocumentoAttivo;
import tellebex.iva.Aliquota;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JComboBox;

import magazzino.articoli.Articolo;
import magazzino.listini.PrezzoListino;
import magazzino.movimenti.MovimentoMagazzino;

import utils.Money;
import utils.Quantita;

public class RigheDocMagTableModel extends RigheDocumentiTableModel{

	/**
	 * The rows shown by the table. setDataRigaDDT replaces this list, and edits change the
	 * RigaDocumento objects in it directly.
	 */
	public ArrayList<RigaDocumento> cacheT = new ArrayList<RigaDocumento>();
	
	public RigheDocMagTableModel(int id_tipo_fattura) {
		super(id_tipo_fattura);
		
	}
	


    @Override
    public int getRowCount() {
        // the number of rows in cache
        return cacheT.size();
    }

    @Override
    public Object getValueAt(int row, int col) {
        // Columns are found by the index stored on each definition, not by list position. A column
        // with no matching definition reads as an empty string.
        Object retVal = "";
        // With no rows every cell reads as empty, whatever row is asked for.
        if (!cacheT.isEmpty()) {
            RigaDocumento riga = cacheT.get(row);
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
    public Class getColumnClass(int c) {
        // Column 0 is reported as a combo box. Other columns take the class of row 0's value,
        // which is String when the table is empty.
        if (c == 0) {
            return JComboBox.class;
        }
        return getValueAt(0, c).getClass();
    }

    @Override
    public void setValueAt(Object value, int row, int col) {
        // The edit is routed by the column's id_di_riferimento, so the same field works wherever
        // the document type places it.
        RigaDocumento r = cacheT.get(row);
        Iterator i_c = tf.colonne.iterator();
        while (i_c.hasNext()) {
            TipoDocumentoAttivo.Colonna c = (TipoDocumentoAttivo.Colonna) i_c.next();
            if (c.getIndice() == col) {
                switch (c.getId_di_riferimento()) {
                    case 1: // articolo
                    	// A row with no article gets an empty one. A loaded article (id not 0)
                    	// whose code differs from the typed text is replaced, and the description
                    	// is cleared so the new article's description can take its place.
                    	if (r.getArticolo() == null) {
                            r.setArticolo(new Articolo());
                        } else if (r.getArticolo().getId() != 0 && !value.toString().equals(r.getArticolo().getCodice_articolo())) {
                            r.setArticolo(new Articolo());
                            r.setDescrizione("");
                        }
                        r.getArticolo().setCodice_articolo(value.toString());
                        // Only an article not yet loaded is looked up by code. Quotes are doubled
                        // so the typed code stays inside the SQL string literal.
                        if (r.getArticolo().getId() == 0) {
                            String w = " WHERE codice_articolo='" + value.toString().replaceAll("'", "''") + "'";
                            r.getArticolo().seleziona(w);
                        }
                       
                        // The fields below are filled only when the lookup found an article.
                        // Otherwise just the code is kept, and the amount is still recalculated.
                        if (r.getArticolo().getId() != 0) {
                        	r.getArticolo().seleziona_prezzi();
                            
                            r.setCodice_articolo(r.getArticolo().getCodice_articolo());
                            // A description the user already typed is kept.
                            if (r.getDescrizione().equals("")) {
                                r.setDescrizione(r.getArticolo().getDescrizione());
                            }
                            r.setUnita_misura(r.getArticolo().getCodice_um());
                            // A zero quantity becomes 1 so the new line gets a non-zero amount.
                            if (r.getQuantita().isZero()) {
                                r.setQuantita(new Quantita(BigDecimal.ONE));
                            }
                            r.setAliquota(new Aliquota());
                            // The VAT rate comes from the article's sales rate id, not from
                            // anything typed in the row.
                            String w2 = " WHERE idAliquota=" + r.getArticolo().getId_aliquota_vendite() + " ";
                            r.getAliquota().seleziona(w2);
                            r.setId_aliquota(r.getAliquota().getId());

                            //verifico se sono presenti prezzi per articolo
                            if (r.getArticolo().getInsieme_pl() != null && !(r.getArticolo().getInsieme_pl().vettorePL.isEmpty())) {
                                // The price list chosen on the document (id_listino_appoggio) wins
                                // if the article has a price there. Otherwise the article's own
                                // getPl() price is used. This whole step is skipped when the
                                // article has no price entries.
                                boolean trovato = false;
                                //se l'articolo ha listino = a quello di appoggio del doc lo carico al pezzo  
                                if (r.getId_listino_appoggio() != 0) {//se uguale 0 non c'è niente selezionato
                                    Iterator i = r.getArticolo().getInsieme_pl().vettorePL.iterator();
                                    while (i.hasNext()) {
                                        PrezzoListino pl = (PrezzoListino) i.next();
                                        // Every match overwrites the price, so if several entries
                                        // share the list id, the last one wins.
                                        if (pl.getId_listino() == r.getId_listino_appoggio()) {
                                            trovato = true;
                                            r.setPrezzo_unitario(pl.getPrezzo_listino());
                                        }
                                    }
                                }
                                if (trovato == false) {
                                    //se non trovato carico il prezzo di vendita
                                    r.setPrezzo_unitario(r.getArticolo().getPl().getPrezzo_listino());
                                }
                            }
                        }
                        // The amount is price times quantity; for example, price 2.50 and quantity
                        // 4 give 10.00.
                        r.setImporto(r.getPrezzo_unitario().multiply(r.getQuantita()));
                        break;
                    case 2: // descrizione
                        r.setDescrizione(value.toString());
                        break;
                    case 3: // colonna generica 1
                        r.setCol_gen_1(value.toString());
                        break;
                    case 4: // colonna generica 2
                        r.setCol_gen_2(value.toString());
                        break;
                    case 5: // unita di misura
                        r.setUnita_misura(value.toString());
                        break;
                    case 6: // quantita
                        r.setQuantita(new Quantita(value.toString()));
                        r.setImporto(r.getPrezzo_unitario().multiply(r.getQuantita()));

                        boolean fifo = false;
                        if (r.getInsieme_om() != null) {
                            Iterator i = r.getInsieme_om().vettoreOM.iterator();
                            while (i.hasNext()) {
                                MovimentoMagazzino mm = (MovimentoMagazzino) i.next();
                                if (mm.getQ_magazzino().isMinus()) {
                                    //devo segnare invertendo D e A al movimento del lotto di provenienza
                                    fifo = true;
                                }
                                // Each movement is rescaled through its unit ratio. With quantity
                                // 3 and ratio 2, a movement with non-zero stock quantity gets 6,
                                // and its non-zero q_da_fatturare_out becomes -6. A movement with
                                // zero stock quantity gets +6 in q_da_fatturare_out. Zero fields
                                // stay zero.
                                if (!mm.getQ_magazzino().isZero()) {
                                    //passo la quantita in base al rapporto fra unità di misura
                                    mm.setQ_magazzino(r.getQuantita().times(mm.getRapporto()));
                                    if (!mm.getQ_da_fatturare_out().isZero()) {
                                        mm.setQ_da_fatturare_out(r.getQuantita().times(mm.getRapporto()).negate());
                                    }
                                } else {
                                    if (!mm.getQ_da_fatturare_out().isZero()) {
                                        mm.setQ_da_fatturare_out(r.getQuantita().times(mm.getRapporto()));
                                    }
                                }
                            }
                        }
                        break;
                    case 7: // prezzo unitario
                        // A new price recalculates the amount from the current quantity.
                        r.setPrezzo_unitario(new Money(value.toString()));
                        r.setImporto(r.getPrezzo_unitario().multiply(r.getQuantita()));

                        break;
                    case 8: // sconto
                        // Parsed as a double, so non-numeric text throws NumberFormatException.
                        // The amount is not recalculated here.
                        r.setSconto(Double.parseDouble(value.toString()));
                        break;
                    case 9: // importo
                        // A typed amount overrides the computed one until price or quantity is
                        // edited again.
                        r.setImporto(new Money(value.toString()));
                        break;
                    case 10: // aliquota iva
                        r.setAliquota(new Aliquota());
                        // The VAT rate is looked up by its code here, unlike the id lookup used
                        // for articles.
                        String w = " WHERE codice='" + value.toString().replaceAll("'", "''") + "' ";
                        r.getAliquota().seleziona(w);
                        r.setId_aliquota(r.getAliquota().getId());
                        break;
                    default:
                        break;
                }
            }
        }
        // Fired even when no column matched, so the row always repaints.
        fireTableRowsUpdated(row, row);
    }

    @Override
    public boolean isCellEditable(int row, int col) {
       
        return super.isCellEditable(row, col);
    }
    
    public void setDataRigaDDT(ArrayList<RigaDocumento> vettoreR) {
        // A new list is built, but it holds the same RigaDocumento objects, so edits reach the
        // caller's rows.
        cacheT = new ArrayList<RigaDocumento>();
        Iterator i = vettoreR.iterator();
        while (i.hasNext()) {
                RigaDocumento e = (RigaDocumento) i.next();
                cacheT.add(e);
            }
        fireTableChanged(null);
    }

}
