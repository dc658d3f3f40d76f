/*
 * Tests the supplier credit note for returned goods. A supplier with no account links is created
 * before each test and removed after it together with its registrations. The first test fills a
 * credit note with one return row and runs the window's calcola_totali_e_tabelle on the document
 * set in ddu_selezione. It then checks the sign of the quantity, the stock and VAT rows and the
 * total, and after saving it checks the stored movement and the reduced stock. The second test
 * checks that a search on a truncated list finds the note through the database.
 */
package magazzino.ncIN;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import magazzino.DbMagazzino;
import magazzino.articoli.Articolo;
import magazzino.listini.PrezzoListino;
import magazzino.movimenti.InsiemeMovimentiMagazzino;
import magazzino.movimenti.MovimentoMagazzino;
import tellebex.DbProva;
import tellebex.causali_contabili.CausaleContabile;
import tellebex.iva.RegistriIVA;
import tellebex.primanota.PNIva;
import tellebex.primanota.PNRiga;
import utils.Money;
import utils.Quantita;

/**
 * Nota di credito del fornitore (merce resa): la merce esce dal magazzino, il conto stock va in
 * avere al costo per la quantita' resa, IVA in avere per aliquota; salvata scarica la giacenza.
 */
public class MyncINTest {

    /**
     * Recognisable account ids placed on the article and on the accounting reason, so the
     * assertions can check which accounts were used.
     */
    static final int STOCK = 990202, CONTO_IVA = 990203;
    DbMagazzino db;
    int id_fornitore;

    @Before
    public void prepara() throws Exception {
        db = new DbMagazzino();
        // All account ids of this supplier are 0, because a credit note posts to the stock and VAT
        // accounts only.
        id_fornitore = DbProva.esegui("INSERT INTO anag_anagrafica (tipo_anag,codice,ragione_sociale,cf,p_iva,referente,"
                + "id_conto_appartenenza,id_contropartita_abituale,id_conto_f_da_emettere,id_conto_f_da_ricevere) "
                + "VALUES ('F',?,?,'','','',0,0,0,0)", DbProva.codice("", 6), "Fornitore note di credito");
    }

    @After
    public void pulisci() throws Exception {
        // Child tables are cleared before registro, since the subquery needs the registro rows to
        // find what to delete.
        String reg = "(SELECT idregistro FROM registro WHERE id_anagrafica=" + id_fornitore + ")";
        for (String t : new String[]{"scadenziario", "partite", "registro_iva", "gestione"}) {
            DbProva.esegui("DELETE FROM " + t + " WHERE id_registro IN " + reg);
        }
        DbProva.esegui("DELETE FROM registro WHERE id_anagrafica=?", id_fornitore);
        DbProva.esegui("DELETE FROM anag_anagrafica WHERE idanagrafica=?", id_fornitore);
        db.pulisci();
    }

    @Test
    public void merceResaAlFornitoreScaricataEContabilizzata() throws Exception {
        Articolo a = new Articolo();
        a.setCodice_articolo(db.gruppo + "-R");
        a.setDescrizione("rubinetto");
        a.setId_gruppo(db.id_gruppo);
        a.setId_um(db.id_um);
        a.setId_aliquota(db.id_aliquota);
        a.setNote("");
        a.setCod_barre("");
        a.setPl(new PrezzoListino());
        a.getPl().setPrezzo_listino(new Money("4"));
        // An initial quantity of 10 gives stock to return. The expected stock of 7 after the
        // return depends on it.
        a.setQ_iniziale(new Quantita("10"));
        assertTrue(a.inserisciArticolo(true));
        a.setId_conto_stock(STOCK);

        MyncIN f = new MyncIN();
        NCIn nc = new NCIn();
        f.ddu_selezione = nc;
        nc.getR().setData_reg("2026-05-02");
        nc.getR().setData_doc("2026-05-02");
        nc.getR().setNum_doc("NC-9");
        nc.getR().setAnno_prot(2026);
        nc.getR().setTipo_cf("F");
        nc.getR().setNote("");
        nc.getR().setIban_cf("");
        nc.getR().setId_anagrafica(id_fornitore);
        CausaleContabile cc = new CausaleContabile();
        cc.setId_conto_iva(CONTO_IVA);
        nc.getR().setCc(cc);
        nc.getR().setRi(new RegistriIVA());
        MovimentoMagazzino resa = new MovimentoMagazzino();
        resa.setA(a);
        resa.setId_articolo(a.getId());
        resa.setId_causale_movimento(7); // SNC, come la sceglie MyGiacenzeOut per la nota del fornitore
        // The return quantity is entered as positive 3. The calculation turns it into -3 so the
        // goods leave the warehouse.
        resa.setQ_magazzino(new Quantita("3"));
        resa.setCosto_di_acquisto(new Money("4"));
        nc.getInsieme_om().vettoreOM.add(resa);

        f.calcola_totali_e_tabelle();
        assertEquals(-3.0, resa.getQ_magazzino().getDoubleValue(), 0.0001);
        // The first prima nota row is the stock account with sign 2, the credit side described in
        // the Javadoc: 3 × 4 = 12.
        PNRiga stock = (PNRiga) nc.getR().getInsieme_righe().vettoreRPN.get(0);
        assertEquals(STOCK, stock.getId_conto());
        assertEquals(2, stock.getSegno());
        assertEquals(12.0, stock.getImporto().getDoubleValue(), 0.001);
        PNIva iva = (PNIva) nc.getR().getInsieme_iva().vettoreIVAPN.get(0);
        assertEquals(2, iva.getSegno());
        assertEquals(CONTO_IVA, iva.getId_conto());
        // VAT is also on sign 2: 12 × 0.22 = 2.64, and the document total is 12 + 2.64 = 14.64.
        assertEquals(2.64, iva.getImposta().getDoubleValue(), 0.001);
        assertEquals(14.64, nc.getR().getImporto_doc().getDoubleValue(), 0.001);

        assertTrue(nc.inserisci(true));
        // The saved movement carries the note's registration in id_registro_nc_out with quantity
        // -3, leaving 10 − 3 = 7 in stock.
        assertEquals(1, (int) DbProva.numero("SELECT COUNT(*) FROM mmag_movimenti WHERE id_registro_nc_out=? AND q_magazzino=-3", nc.getR().getIdregistro()));
        InsiemeMovimentiMagazzino g = new InsiemeMovimentiMagazzino();
        g.caricamentoGiacenza(" WHERE v_mmag_articoli_estesa.id=" + a.getId() + " ", "");
        assertEquals(7.0, g.vettoreOM.get(0).getQ_magazzino().getDoubleValue(), 0.0001);
    }

    /** Elenco tagliato al limite di righe: la ricerca per fornitore va sul database e trova la nota di credito. */
    @Test
    public void ricercaSulDatabaseTrovaLaNotaDelFornitore() throws Exception {
        // The accounting reason uses the configured code for supplier credit notes from the
        // warehouse, so the inserted registration counts as such a note.
        String cod = tellebex.configurazioni.Configurazioni.hm.get("cc_nota_di_credito_da_fornitore_da_magazzino");
        int id_cc = DbProva.esegui("INSERT INTO conf_causale_contabile (codice,descrizione,riferimento) VALUES (?,'Nota fornitore prova','F')", cod);
        try {
            int reg = DbProva.esegui("INSERT INTO registro (num_reg,anno_reg,num_doc,data_doc,id_causale_contabile,tipo_cf,id_anagrafica) VALUES (1,2026,'1','2026-03-01',?,'F',?)", id_cc, id_fornitore);
            MyncIN m = new MyncIN();
            tellebex.ProgrammaDiProva.attendiCaricamenti();
            // The flag marks the list as truncated so the filter queries the database. It is set
            // after waiting for the window's loads.
            m.non_tutte_le_righe = true;
            MyncIN.TextEditor ricerca = m.new TextEditor();
            ricerca.tf.setText("F" + DbProva.testo("SELECT codice FROM anag_anagrafica WHERE idanagrafica=?", id_fornitore));
            ricerca.newFilter(3);
            assertEquals(1, m.dtm.getRowCount());
            assertEquals(reg, m.insieme_ddu.vettore_fp.get(0).getR().getIdregistro());
            m.dispose();
        } finally {
            // The reason is removed even on failure. The registration is deleted by pulisci
            // through the supplier.
            DbProva.esegui("DELETE FROM conf_causale_contabile WHERE idCausale_contabile=?", id_cc);
        }
    }
}
