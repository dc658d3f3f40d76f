/*
 * Drives the article window against the database. A new article is typed into the window's fields
 * and saved, the stored rows are read back with direct SQL, and then the same window edits the
 * article and saves again. A DbMagazzino fixture is built before the test and its pulisci runs
 * after it. The group, unit of measure and VAT rate codes used here all come from that fixture.
 */
package magazzino.articoli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import magazzino.DbMagazzino;
import tellebex.DbProva;

/** La finestra Articoli: nuovo articolo salvato e poi modificato con i pulsanti della finestra. */
public class MyArticoliTest {

    DbMagazzino db;

    @Before
    public void prepara() throws Exception {
        db = new DbMagazzino();
    }

    @After
    public void pulisci() throws Exception {
        db.pulisci();
    }

    @Test
    public void nuovoArticoloSalvatoERiletto() throws Exception {
        MyArticoli f = new MyArticoli();
        f.nuovo();
        // The code is built from the fixture's group name, so the article can be found again below
        // by codice_articolo.
        String codice = db.gruppo + "-S";
        f.jTextCodice.setText(codice);
        f.jTextDescrizione.setText("bullone M8");
        f.jComboGruppo.setSelectedItem(db.gruppo);
        f.jComboUM.setSelectedItem(db.um);
        f.jTextCodAliquotaAcquisti.setText(db.aliquota);
        f.jTextCodAliquotaVendite.setText(db.aliquota);
        f.jTextPrezzoBase.setText("2.40");
        f.jTextQIniziale.setText("50");
        assertTrue(f.salva());

        // The later checks use the id read here. The price is expected in listino 1, and the
        // initial quantity of 50 is expected as the sum of the article's stock movements.
        int id = (int) DbProva.numero("SELECT id FROM mmag_articoli WHERE codice_articolo=?", codice);
        assertEquals(db.id_gruppo, (int) DbProva.numero("SELECT id_gruppo FROM mmag_articoli WHERE id=?", id));
        assertEquals(db.id_aliquota, (int) DbProva.numero("SELECT id_aliquota_vendite FROM mmag_articoli WHERE id=?", id));
        assertEquals(2.40, DbProva.numero("SELECT prezzo FROM mmag_listino WHERE id_listino=1 AND id_articolo=?", id), 0.0001);
        assertEquals(50.0, DbProva.numero("SELECT SUM(q_magazzino) FROM mmag_movimenti WHERE id_articolo=?", id), 0.0001);

        // la finestra riseleziona l'articolo salvato: lo modifico
        assertEquals(codice, f.a_selezione.getCodice_articolo());
        f.modifica();
        f.jTextDescrizione.setText("bullone M10");
        // Changing the initial quantity from 50 to 45 is expected to leave the movements summing
        // to 45, not 95.
        f.jTextQIniziale.setText("45");
        assertTrue(f.salva());
        // A new window loads the articles again, so the description is checked on stored data and
        // not on the first window's objects. If the id is not among the loaded articles, letto
        // stays null and the assertion fails with a NullPointerException.
        MyArticoli riaperta = new MyArticoli();
        Articolo letto = null;
        for (Articolo a : riaperta.insieme_a.vettoreArticoli) {
            if (a.getId() == id) letto = a;
        }
        assertEquals("bullone M10", letto.getDescrizione());
        assertEquals(45.0, DbProva.numero("SELECT SUM(q_magazzino) FROM mmag_movimenti WHERE id_articolo=?", id), 0.0001);
    }
}
