/*
 * Tests the supplier-invoice window and document against the test database, using a supplier
 * created before each test and removed after it together with its registrations. The first test
 * loads goods with a delivery note and then invoices them. It checks how calcola_totali_e_tabelle
 * on the window builds the prima nota rows, the VAT table and the document total for the document
 * set in ddi_selezione. It also checks that saving closes the goods still to invoice and updates
 * stock. The other tests check that reloading the invoice list does not duplicate entries and that
 * a search on a truncated list queries the database.
 */
package magazzino.fpIN;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import magazzino.DbMagazzino;
import magazzino.articoli.Articolo;
import magazzino.ddtIN.DDTIn;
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
 * Fattura del fornitore: la merce gia' caricata col DDT (quantita' da fatturare negata) va nel conto
 * fatture da ricevere del fornitore, quella caricata con la fattura nel conto stock dell'articolo;
 * IVA per aliquota, totale documento; salvata chiude la merce da fatturare del DDT.
 */
public class MyfpINTest {

    /**
     * Fixed account ids with no other meaning than being recognisable in the results. DA_RICEVERE
     * goes on the supplier, STOCK on the article and CONTO_IVA on the accounting reason, and the
     * assertions look up rows by these ids.
     */
    static final int DA_RICEVERE = 990101, STOCK = 990102, CONTO_IVA = 990103;
    DbMagazzino db;
    int id_fornitore;

    @Before
    public void prepara() throws Exception {
        db = new DbMagazzino();
        // The supplier's invoices-to-receive account is set to DA_RICEVERE, so invoiced
        // delivery-note goods are expected on that account; the other account ids are 0 and the
        // returned generated id is kept for cleanup.
        id_fornitore = DbProva.esegui("INSERT INTO anag_anagrafica (tipo_anag,codice,ragione_sociale,cf,p_iva,referente,"
                + "id_conto_appartenenza,id_contropartita_abituale,id_conto_f_da_emettere,id_conto_f_da_ricevere) "
                + "VALUES ('F',?,?,'','','',0,0,0,?)", DbProva.codice("", 6), "Fornitore fatture", DA_RICEVERE);
    }

    @After
    public void pulisci() throws Exception {
        // Subquery text that selects every registration of this supplier. The child tables are
        // emptied before registro because, once registro rows are gone, this subquery matches
        // nothing and the child rows would stay behind.
        String reg = "(SELECT idregistro FROM registro WHERE id_anagrafica=" + id_fornitore + ")";
        for (String t : new String[]{"scadenziario", "partite", "registro_iva", "gestione"}) {
            DbProva.esegui("DELETE FROM " + t + " WHERE id_registro IN " + reg);
        }
        DbProva.esegui("DELETE FROM registro WHERE id_anagrafica=?", id_fornitore);
        DbProva.esegui("DELETE FROM anag_anagrafica WHERE idanagrafica=?", id_fornitore);
        db.pulisci();
    }

    /**
     * Builds and inserts an article with list price 4, using the group, unit and VAT rate prepared
     * by DbMagazzino. The stock account is set only after the insert, on the object that the
     * movements carry through setA.
     */
    Articolo articolo() {
        Articolo a = new Articolo();
        a.setCodice_articolo(db.gruppo + "-F");
        a.setDescrizione("valvola");
        a.setId_gruppo(db.id_gruppo);
        a.setId_um(db.id_um);
        a.setId_aliquota(db.id_aliquota);
        a.setNote("");
        a.setCod_barre("");
        a.setPl(new PrezzoListino());
        a.getPl().setPrezzo_listino(new Money("4"));
        assertTrue(a.inserisciArticolo(true));
        a.setId_conto_stock(STOCK);
        return a;
    }

    /**
     * Builds one warehouse movement: q_mag is the quantity moved in stock, q_fat the quantity to
     * invoice, costo the unit purchase cost and id_ddt the delivery-note registration passed to
     * setId_registro_in, with 0 for none.
     */
    MovimentoMagazzino movimento(Articolo a, int causale, String q_mag, String q_fat, String costo, int id_ddt) {
        MovimentoMagazzino m = new MovimentoMagazzino();
        m.setA(a);
        m.setId_articolo(a.getId());
        m.setId_causale_movimento(causale);
        m.setQ_magazzino(new Quantita(q_mag));
        m.setQ_da_fatturare(new Quantita(q_fat));
        m.setCosto_di_acquisto(new Money(costo));
        m.setId_registro_in(id_ddt);
        return m;
    }

    /**
     * Returns the amount of the first prima nota row posted to the given account. It returns NaN
     * when there is none, so an assertEquals against a number fails instead of matching a default
     * of zero.
     */
    double riga(FPIn fp, int conto) {
        for (Object o : fp.getR().getInsieme_righe().vettoreRPN) {
            if (((PNRiga) o).getId_conto() == conto) return ((PNRiga) o).getImporto().getDoubleValue();
        }
        return Double.NaN;
    }

    @Test
    public void fatturaDelFornitoreContabilizzataEMerceDelDDTFatturata() throws Exception {
        Articolo a = articolo();
        DDTIn d = new DDTIn();
        d.getR().setData_reg("2026-04-01");
        d.getR().setData_doc("2026-04-01");
        d.getR().setNum_doc("B-1");
        d.getR().setAnno_prot(2026);
        d.getR().setTipo_cf("F");
        d.getR().setNote("");
        d.getR().setIban_cf("");
        d.getR().setId_anagrafica(id_fornitore);
        // The delivery note loads 25 units at cost 3, putting them both in stock and in the
        // quantity to invoice.
        d.getInsieme_om().vettoreOM.add(movimento(a, 14, "25", "25", "3", 0));
        assertTrue(d.inserisciDDT(true));

        // Setting ddi_selezione makes the window's calculation work on this document, so the
        // results are read back from fp.
        MyfpIN f = new MyfpIN();
        FPIn fp = new FPIn();
        f.ddi_selezione = fp;
        fp.getR().setData_reg("2026-04-10");
        fp.getR().setData_doc("2026-04-10");
        fp.getR().setNum_doc("F-77");
        fp.getR().setAnno_prot(2026);
        fp.getR().setTipo_cf("F");
        fp.getR().setNote("");
        fp.getR().setIban_cf("");
        fp.getR().setId_anagrafica(id_fornitore);
        CausaleContabile cc = new CausaleContabile();
        cc.setId_conto_iva(CONTO_IVA);
        fp.getR().setCc(cc);
        fp.getR().setRi(new RegistriIVA());
        // merce del DDT fatturata (scelta dalle giacenze da fatturare) e merce caricata con la fattura
        fp.getInsieme_om().vettoreOM.add(movimento(a, 12, "0", "-25", "3", d.getR().getIdregistro()));
        // Goods loaded directly with the invoice: 10 units at cost 2 give 20 on the article's
        // stock account.
        MovimentoMagazzino carico = movimento(a, 8, "10", "0", "2", 0);
        fp.getInsieme_om().vettoreOM.add(carico);

        f.calcola_totali_e_tabelle();
        assertEquals(75.0, riga(fp, DA_RICEVERE), 0.001);
        assertEquals(20.0, riga(fp, STOCK), 0.001);
        assertEquals(1, fp.getR().getInsieme_iva().vettoreIVAPN.size());
        PNIva iva = (PNIva) fp.getR().getInsieme_iva().vettoreIVAPN.get(0);
        // One VAT row covers both lines because they share the article's rate: taxable 75 + 20 =
        // 95, tax 95 × 0.22 = 20.90, total 95 + 20.90 = 115.90.
        assertEquals(95.0, iva.getImponibile().getDoubleValue(), 0.001);
        assertEquals(20.90, iva.getImposta().getDoubleValue(), 0.001);
        assertEquals(CONTO_IVA, iva.getId_conto());
        assertEquals(115.90, fp.getR().getImporto_doc().getDoubleValue(), 0.001);

        // ricalcolo dopo una correzione: aggiorna le righe bloccate, non ne aggiunge
        carico.setQ_magazzino(new Quantita("5"));
        f.calcola_totali_e_tabelle();
        // After lowering the direct load to 5, the row counts stay at 2 and 1, so a recalculation
        // replaces rows instead of appending. Stock becomes 5 × 2 = 10 and the total becomes (75 +
        // 10) × 1.22.
        assertEquals(2, fp.getR().getInsieme_righe().vettoreRPN.size());
        assertEquals(1, fp.getR().getInsieme_iva().vettoreIVAPN.size());
        assertEquals(10.0, riga(fp, STOCK), 0.001);
        assertEquals(85.0 * 1.22, fp.getR().getImporto_doc().getDoubleValue(), 0.001);

        assertTrue(fp.inserisci(true));
        InsiemeMovimentiMagazzino da_fatturare = new InsiemeMovimentiMagazzino();
        // After saving, nothing is left to invoice for the article, because the -25 row cancels
        // the delivery note's 25.
        assertEquals(0, da_fatturare.caricamentoDAFAT(" WHERE v_mmag_articoli_estesa.id=" + a.getId() + " ", ""));
        InsiemeMovimentiMagazzino g = new InsiemeMovimentiMagazzino();
        g.caricamentoGiacenza(" WHERE v_mmag_articoli_estesa.id=" + a.getId() + " ", "");
        // Stock is 25 from the delivery note plus 5 from the invoice, giving 30. Both invoice rows
        // carry the invoice registration, and the last purchase cost becomes the 2 of the direct
        // load.
        assertEquals(30.0, g.vettoreOM.get(0).getQ_magazzino().getDoubleValue(), 0.0001);
        assertEquals(2, (int) DbProva.numero("SELECT COUNT(*) FROM mmag_movimenti WHERE id_registro_f_in=?", fp.getR().getIdregistro()));
        assertEquals(2.0, DbProva.numero("SELECT ultimo_costo_di_acquisto FROM mmag_articoli WHERE id=?", a.getId()), 0.0001);
    }

    /**
     * An invoice with no rows is saved, and the same list object is loaded twice with the same
     * filter. Both loads return 1 and the vector holds one entry, so a reload clears the previous
     * content.
     */
    @Test
    public void elencoRicaricatoNonRipeteLeFatture() throws Exception {
        FPIn fp = new FPIn();
        fp.getR().setData_reg("2026-05-02");
        fp.getR().setData_doc("2026-05-02");
        fp.getR().setNum_doc("F-78");
        fp.getR().setAnno_prot(2026);
        fp.getR().setTipo_cf("F");
        fp.getR().setNote("");
        fp.getR().setIban_cf("");
        fp.getR().setId_anagrafica(id_fornitore);
        fp.getR().setRi(new RegistriIVA());
        assertTrue(fp.inserisci(true));
        InsiemeFPIn elenco = new InsiemeFPIn();
        String where = " WHERE registro.id_anagrafica=" + id_fornitore + " ";
        assertEquals(1, elenco.caricamento(where, ""));
        // una seconda ricerca sulla stessa finestra ricarica lo stesso elenco
        assertEquals(1, elenco.caricamento(where, ""));
        assertEquals(1, elenco.vettore_fp.size());
    }

    /** Elenco tagliato al limite di righe: la ricerca per fornitore va sul database e trova la fattura. */
    @Test
    public void ricercaSulDatabaseTrovaLaFatturaDelFornitore() throws Exception {
        // The accounting reason is created with the code that the configuration assigns to
        // warehouse supplier invoices, so the directly inserted registration is treated as such an
        // invoice by the window's search.
        String cod = tellebex.configurazioni.Configurazioni.hm.get("cc_fattura_accompagnatoria_magazzino");
        int id_cc = DbProva.esegui("INSERT INTO conf_causale_contabile (codice,descrizione,riferimento) VALUES (?,'Fattura fornitore prova','F')", cod);
        try {
            int reg = DbProva.esegui("INSERT INTO registro (num_reg,anno_reg,num_doc,data_doc,id_causale_contabile,tipo_cf,id_anagrafica) VALUES (1,2026,'1','2026-03-01',?,'F',?)", id_cc, id_fornitore);
            MyfpIN m = new MyfpIN();
            tellebex.ProgrammaDiProva.attendiCaricamenti();
            // Marking the list as not holding all rows is what sends the filter to the database,
            // as the test's Javadoc describes. The flag is set only after the window's background
            // loads finish.
            m.non_tutte_le_righe = true;
            MyfpIN.TextEditor ricerca = m.new TextEditor();
            // The search text is "F" followed by the supplier's code, and the filter is applied on
            // column index 3.
            ricerca.tf.setText("F" + DbProva.testo("SELECT codice FROM anag_anagrafica WHERE idanagrafica=?", id_fornitore));
            ricerca.newFilter(3);
            assertEquals(1, m.dtm.getRowCount());
            assertEquals(reg, m.insieme_ddi.vettore_fp.get(0).getR().getIdregistro());
            m.dispose();
        } finally {
            // The accounting reason is removed even when an assertion fails. The registration goes
            // away in pulisci through its supplier id.
            DbProva.esegui("DELETE FROM conf_causale_contabile WHERE idCausale_contabile=?", id_cc);
        }
    }
}
