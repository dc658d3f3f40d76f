/*
 * Checks warehouse items. Items created by nuovo are read back with price, group, unit and VAT
 * codes, and initial quantity. Stock must follow added and changed movements. A bill of materials
 * saved by modificaArticolo must reload and be removable. Each test gets a new DbMagazzino, so
 * every item it creates sits in a fresh group that pulisci deletes.
 */
package magazzino.articoli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import magazzino.DbMagazzino;
import magazzino.distinte_base.Componente;
import magazzino.distinte_base.InsiemeComponenti;
import magazzino.listini.PrezzoListino;
import magazzino.movimenti.InsiemeMovimentiMagazzino;
import magazzino.movimenti.MovimentoMagazzino;
import utils.Money;
import utils.Quantita;

/** Articolo: prezzo base, giacenza iniziale, giacenza dopo i movimenti e distinta base. */
public class ArticoloTest {

    DbMagazzino db;

    @Before
    public void prepara() throws Exception {
        db = new DbMagazzino();
    }

    @After
    public void pulisci() throws Exception {
        db.pulisci();
    }

    /**
     * Saves an item in the test group with the given code, list price and initial quantity, and
     * fails the test if the save fails.
     */
    Articolo nuovo(String codice, String prezzo, String q_iniziale) {
        Articolo a = new Articolo();
        a.setCodice_articolo(codice);
        a.setDescrizione("articolo " + codice);
        a.setId_gruppo(db.id_gruppo);
        a.setId_um(db.id_um);
        a.setCod_barre("");
        a.setNote("");
        a.setId_aliquota(db.id_aliquota);
        a.setId_aliquota_vendite(db.id_aliquota);
        a.setDecimali_prezzo(2);
        a.setDecimali_quantita(2);
        a.setPl(new PrezzoListino());
        a.getPl().setPrezzo_listino(new Money(prezzo));
        a.setQ_iniziale(new Quantita(q_iniziale));
        assertTrue(a.inserisciArticolo(true));
        return a;
    }

    /**
     * Reads the item's stock from the stock query; with no row, as when nothing is left, it
     * returns 0.
     */
    double giacenza(Articolo a) {
        InsiemeMovimentiMagazzino g = new InsiemeMovimentiMagazzino();
        g.caricamentoGiacenza(" WHERE v_mmag_articoli_estesa.id=" + a.getId() + " ", "");
        return g.vettoreOM.isEmpty() ? 0 : g.vettoreOM.get(0).getQ_magazzino().getDoubleValue();
    }

    @Test
    public void prezzoBaseEGiacenzaInizialeSiRileggono() {
        Articolo a = nuovo(db.gruppo + "-1", "12.50", "7");
        InsiemeArticoli ia = new InsiemeArticoli();
        // caricamento returns the number of items it loaded.
        assertEquals(1, ia.caricamento(" WHERE mmag_articoli.id=" + a.getId(), ""));
        Articolo letto = ia.vettoreArticoli.get(0);
        assertEquals(db.gruppo, letto.getNome_gruppo());
        assertEquals(db.um, letto.getCodice_um());
        assertEquals(db.aliquota, letto.getCodice_aliquota_vendite());
        // compareTo ignores the scale of the BigDecimal, so 12.50 and 12.5 count as equal.
        assertEquals(0, new BigDecimal("12.50").compareTo(letto.getPl().getPrezzo_listino().getAmount()));
        // The initial quantity is loaded only with the details.
        letto.seleziona_dettagli();
        assertEquals(7.0, letto.getQ_iniziale().getDoubleValue(), 0.0001);
        // With no movements, the stock is the initial quantity.
        assertEquals(7.0, giacenza(a), 0.0001);
    }

    @Test
    public void laGiacenzaSommaCarichiEScarichi() {
        Articolo a = nuovo(db.gruppo + "-2", "3", "10");
        MovimentoMagazzino scarico = new MovimentoMagazzino();
        scarico.setId_articolo(a.getId());
        scarico.setData_movimento("2026-01-15");
        scarico.setId_causale_movimento(3);
        // A negative quantity unloads: 10 - 4 leaves 6.
        scarico.setQ_magazzino(new Quantita("-4"));
        assertTrue(scarico.inserisci(true));
        assertEquals(6.0, giacenza(a), 0.0001);
        // tutto scaricato: l'articolo non e' piu' tra le giacenze
        scarico.setQ_magazzino(new Quantita("-10"));
        // Changing the same movement to -10 leaves 10 - 10 = 0.
        assertTrue(scarico.modifica(true));
        assertEquals(0.0, giacenza(a), 0.0001);
    }

    @Test
    public void modificaSalvaGiacenzaInizialeEDistintaBase() {
        Articolo kit = nuovo(db.gruppo + "-K", "100", "1");
        Articolo pezzo = nuovo(db.gruppo + "-P", "5", "0");
        // Loads the details, including the component list, before a component is added to it.
        kit.seleziona_dettagli();
        Componente c = new Componente();
        c.setId_articolo(pezzo.getId());
        c.setQuantita(new Quantita("4"));
        c.setNote("viti");
        kit.getInsieme_componenti().vettoreComponenti.add(c);
        kit.setQ_iniziale(new Quantita("3"));
        // Saving the changed item must store both the new initial quantity and the component.
        assertTrue(kit.modificaArticolo(true));

        Articolo letto = new Articolo();
        letto.seleziona(" WHERE v_mmag_articoli_estesa.id=" + kit.getId());
        letto.seleziona_dettagli();
        assertEquals(3.0, letto.getQ_iniziale().getDoubleValue(), 0.0001);
        assertEquals(1, letto.getInsieme_componenti().vettoreComponenti.size());
        Componente lc = letto.getInsieme_componenti().vettoreComponenti.get(0);
        assertEquals(pezzo.getCodice_articolo(), lc.getCodice_articolo());
        assertEquals(4.0, lc.getQuantita().getDoubleValue(), 0.0001);

        // A component is deleted by putting it in the to-delete set and taking it out of the
        // current list.
        letto.setInsieme_componenti_da_eliminare(new InsiemeComponenti());
        letto.getInsieme_componenti_da_eliminare().vettoreComponenti.add(lc);
        letto.getInsieme_componenti().vettoreComponenti.clear();
        letto.setNote("");
        letto.setCod_barre("");
        assertTrue(letto.modificaArticolo(true));
        InsiemeComponenti ic = new InsiemeComponenti();
        // No bill-of-materials row of the kit may remain.
        assertEquals(0, ic.caricamento(" WHERE id_articolo_out=" + kit.getId(), ""));
    }
}
