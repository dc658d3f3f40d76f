/*
 * Saves an article with a base price, then a sales price list that refers to list 1 and holds one
 * price for that article. Both are then read back through InsiemeListini and InsiemePrezziListino.
 * The fixture is built before the test. After the test, the list's rows are deleted before the
 * fixture's own cleanup.
 */
package magazzino.listini;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import magazzino.DbMagazzino;
import magazzino.articoli.Articolo;
import tellebex.DbProva;
import utils.Money;

/** Listino di vendita derivato dal listino base: prezzi per articolo riletti con il prezzo base. */
public class ListinoTest {

    DbMagazzino db;
    Listino l;

    @Before
    public void prepara() throws Exception {
        db = new DbMagazzino();
    }

    @After
    public void pulisci() throws Exception {
        // The list is removed only if it got a non-zero id from the insert. Its prices in
        // mmag_listino go first, then its header in mmag_listini.
        if (l != null && l.getId() != 0) {
            DbProva.esegui("DELETE FROM mmag_listino WHERE id_listino=?", l.getId());
            DbProva.esegui("DELETE FROM mmag_listini WHERE id=?", l.getId());
        }
        db.pulisci();
    }

    @Test
    public void listinoDiVenditaConPrezzi() throws Exception {
        Articolo a = new Articolo();
        a.setCodice_articolo(db.gruppo + "-L");
        a.setDescrizione("tassello");
        a.setId_gruppo(db.id_gruppo);
        a.setId_um(db.id_um);
        a.setNote("");
        a.setCod_barre("");
        a.setPl(new PrezzoListino());
        // 1.20 is the article's base price, checked again at the end through the loaded price row.
        a.getPl().setPrezzo_listino(new Money("1.20"));
        assertTrue(a.inserisciArticolo(true));

        l = new Listino();
        l.setNome(DbProva.codice("L", 6));
        l.setDescrizione("promozione");
        // Reference list 1 is expected to come back named "BASE" when the list is reloaded.
        l.setId_listino_rif(1);
        l.setA_v("v");
        PrezzoListino p = new PrezzoListino();
        p.setA(a);
        p.setCodice_art_fornitore("");
        p.setPrezzo_listino(new Money("0.99"));
        l.setInsieme_pl(new InsiemePrezziListino());
        l.getInsieme_pl().vettorePL.add(p);
        assertTrue(l.inserisciListino(true));

        InsiemeListini il = new InsiemeListini();
        // The filter combines the sales flag 'v' with the new list's id, so exactly one list
        // should load.
        il.caricamento(" WHERE mmag_listini.acquisto_vendita='v' AND mmag_listini.id=" + l.getId(), "");
        assertEquals(1, il.vettoreListini.size());
        assertEquals("BASE", il.vettoreListini.get(0).getNome_rif());

        InsiemePrezziListino ip = new InsiemePrezziListino();
        assertEquals(1, ip.caricamento(" WHERE mmag_listino.id_listino=" + l.getId(), ""));
        PrezzoListino letto = ip.vettorePL.get(0);
        assertEquals(a.getCodice_articolo(), letto.getA().getCodice_articolo());
        assertEquals(0.99, letto.getPrezzo_listino().getDoubleValue(), 0.0001);
        // The loaded price row carries its article together with that article's own base price. So
        // the list's 0.99 and the base 1.20 are both read from one row.
        assertEquals(1.20, letto.getA().getPl().getPrezzo_listino().getDoubleValue(), 0.0001);
    }
}
