/*
 * Tests the maintenance window MyManutenzioni against the DbFlotta fixture, prepared before each
 * test and removed after it. The window is driven through its own methods and fields, not through
 * clicks. The main test takes spare parts from stock into a new maintenance and saves it. It then
 * rereads the maintenance, removes one part, saves again, and finally deletes it through
 * Manutenzione.elimina, checking the stored movement rows and costs at each step. The other two
 * tests fill a maintenance with the parts of a chosen purchase document, once directly and once
 * through the OK button of MyDDIManutenzione.
 */
package lorbelor.manutenzioni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import lorbelor.magazzino_manutenzione.OggettoMagazzinoManutenzione;
import lorbelor.manutenzione_ddi.DDIManutenzione;
import lorbelor.manutenzione_ddi.InsiemeDDIManutenzione;
import lorbelor.manutenzione_ddi.MyDDIManutenzione;
import tellebex.DbProva;
import tellebex.ProgrammaDiProva;
import utils.Quantita;

/** Manutenzione inserita dalla finestra con ricambi prelevati dal magazzino, poi modificata ed eliminata. */
public class MyManutenzioniTest {

    DbFlotta db = new DbFlotta();

    @Before
    public void prepara() throws Exception {
        db.prepara();
    }

    @After
    public void pulisci() throws Exception {
        db.pulisci();
    }

    /**
     * Looks up the stock row of an article among those the window offers for withdrawal. It throws
     * AssertionError so that a missing article fails the test with a clear message.
     */
    private OggettoMagazzinoManutenzione giacenza(MyManutenzioni s, int id_articolo) {
        for (Object o : s.insieme_giacenza.vettoreOM) {
            OggettoMagazzinoManutenzione om = (OggettoMagazzinoManutenzione) o;
            if (om.getId_articolo() == id_articolo) {
                return om;
            }
        }
        throw new AssertionError("articolo non in giacenza");
    }

    @Test
    public void manutenzioneConRicambiPrelevati() throws Exception {
        MyManutenzioni s = new MyManutenzioni();
        // nuovo must come before the fields are filled, because it puts the window into insert
        // mode.
        s.nuovo();
        // The vehicle is set on the selected maintenance object directly, not through a window
        // control.
        s.sm_selezione.setId_mezzo(db.id_mezzo);
        s.jdata_manutenzione.setText("15-03-2026");
        s.jTextDescrizione.setText("Tagliando");
        s.jTextChilometri.setText("120500");
        OggettoMagazzinoManutenzione g1 = giacenza(s, db.id_art1);
        assertEquals(4, g1.getQuantita().getDoubleValue(), 0.001);
        // The row is marked as selected and given the quantity to take: 3 of the 4 in stock.
        g1.setSel(true);
        g1.setQ_presa(new Quantita(3.0));
        OggettoMagazzinoManutenzione g2 = giacenza(s, db.id_art2);
        g2.setSel(true);
        g2.setQ_presa(new Quantita(1.0));
        // Returns true when the withdrawal is accepted, and it also lowers the quantity shown in
        // stock.
        assertTrue(s.preleva_da_giacenza());
        // la giacenza mostrata scende della quantita' prelevata; il costo totale e' quantita' per prezzo
        assertEquals(1, g1.getQuantita().getDoubleValue(), 0.001);
        // The expected total is 3 × 12.50 for the first article plus 1 × 30.00 for the second,
        // which gives 67.50. These are the same unit prices as the document totals in the next
        // test.
        assertEquals("67.50", s.totale_ricambi().toString());
        assertEquals("67.50", s.jTextCostoTotale.getText());
        assertTrue(s.salva());

        // Saving assigns the new maintenance id to the selected object.
        int id = s.sm_selezione.getIdManutenzione();
        assertTrue(id > 0);
        assertEquals(67.5, DbProva.numero("SELECT costo_totale FROM mtra_manutenzioni WHERE idManutenzione=?", id), 0.001);
        // Each withdrawn part is stored as a negative stock row whose id_ddu is the maintenance
        // id.
        assertEquals(-3, DbProva.numero("SELECT quantita_in_magazzino FROM mtra_man_magazzino WHERE id_ddu=? AND id_articolo=?", id, db.id_art1), 0.001);
        assertEquals(-1, DbProva.numero("SELECT quantita_in_magazzino FROM mtra_man_magazzino WHERE id_ddu=? AND id_articolo=?", id, db.id_art2), 0.001);
        // Summing all rows of the first article gives 4 - 3 = 1.
        assertEquals(1, DbProva.numero("SELECT SUM(quantita_in_magazzino) FROM mtra_man_magazzino WHERE id_articolo=?", db.id_art1), 0.001);

        // riletta dall'elenco: tolto il secondo ricambio e segnata come eseguita
        s.filtra();
        // riga stays -1 if the saved maintenance is not in the reloaded list.
        int riga = -1;
        for (int i = 0; i < s.insieme_m.vettoreManutenzioni.size(); i++) {
            if (((Manutenzione) s.insieme_m.vettoreManutenzioni.elementAt(i)).getIdManutenzione() == id) {
                riga = i;
            }
        }
        // Selecting the row loads the maintenance into the fields and its parts into the parts
        // table.
        s.seleziona(riga);
        assertEquals("Tagliando", s.jTextDescrizione.getText());
        assertEquals(db.targa, s.jLabelTarga.getText());
        assertEquals(2, s.omtm.getRowCount());
        // modifica must come before the rows are changed, because it puts the window into edit
        // mode.
        s.modifica();
        // The order of the loaded parts is not fixed, so the test picks whichever row holds the
        // second article.
        int r2 = ((OggettoMagazzinoManutenzione) s.insieme_om.vettoreOM.elementAt(0)).getId_articolo() == db.id_art2 ? 0 : 1;
        s.jTableRicambi.setRowSelectionInterval(r2, r2);
        s.rimuovi_riga();
        s.jCheckEseguita.setSelected(true);
        // Only the first article is left: 3 × 12.50 = 37.50.
        assertEquals("37.50", s.jTextCostoTotale.getText());
        assertTrue(s.salva());
        assertEquals(1, DbProva.numero("SELECT eseguita FROM mtra_manutenzioni WHERE idManutenzione=?", id), 0.001);
        assertEquals(37.5, DbProva.numero("SELECT costo_totale FROM mtra_manutenzioni WHERE idManutenzione=?", id), 0.001);
        // Removing the row and saving deletes the second article's withdrawal row from the
        // database.
        assertEquals(0, DbProva.numero("SELECT COUNT(*) FROM mtra_man_magazzino WHERE id_ddu=? AND id_articolo=?", id, db.id_art2), 0.001);
        assertEquals(-3, DbProva.numero("SELECT quantita_in_magazzino FROM mtra_man_magazzino WHERE id_ddu=? AND id_articolo=?", id, db.id_art1), 0.001);

        // eliminata: non compare piu' e i ricambi tornano in giacenza
        Manutenzione m = new Manutenzione();
        // A separate object is loaded by id, and its parts are given to elimina through setV_el,
        // so the withdrawn quantities can go back to stock.
        m.setIdManutenzione(id);
        m.seleziona_dettagli();
        m.setV_el(m.getInsieme_om().vettoreOM);
        assertTrue(m.elimina(false));
        // Deletion keeps the row but sets abilita to 0.
        assertEquals(0, DbProva.numero("SELECT abilita FROM mtra_manutenzioni WHERE idManutenzione=?", id), 0.001);
        // With the withdrawal gone, the first article's rows sum to 4 again.
        assertEquals(4, DbProva.numero("SELECT SUM(quantita_in_magazzino) FROM mtra_man_magazzino WHERE id_articolo=?", db.id_art1), 0.001);
        // The reloaded list must no longer contain the deleted maintenance.
        s.filtra();
        for (Object o : s.insieme_m.vettoreManutenzioni) {
            assertFalse(((Manutenzione) o).getIdManutenzione() == id);
        }
    }

    @Test
    public void ricambiDaDocumentoScelto() throws Exception {
        MyManutenzioni s = new MyManutenzioni();
        s.nuovo();
        lorbelor.magazzino_manutenzione.InsiemeOggettiMagazzinoManutenzione doc = new lorbelor.magazzino_manutenzione.InsiemeOggettiMagazzinoManutenzione();
        // Loads the fixture document's rows that are not yet tied to any maintenance, where id_ddu
        // is null or 0.
        doc.caricamento(" WHERE id_ddi=" + db.id_ddi + " AND (id_ddu IS NULL OR id_ddu=0)", "");
        s.aggiunta_oggetti_manutenzione_da_fattura(doc);
        assertEquals(2, s.insieme_om.vettoreOM.size());
        // 4 x 12.50 + 2 x 30.00
        assertEquals("110.00", s.jTextCostoTotale.getText());
        for (Object o : s.insieme_om.vettoreOM) {
            OggettoMagazzinoManutenzione om = (OggettoMagazzinoManutenzione) o;
            // Each copied part has id 0, which makes it a new row for the maintenance, while it
            // keeps the id of its source document.
            assertEquals(0, om.getId());
            assertEquals(db.id_ddi, om.getId_ddi());
        }
    }

    /** Documento scelto nell'elenco aperto da "Ricambi da documento" e confermato con OK: i suoi ricambi passano alla manutenzione. */
    @Test
    public void okPortaIRicambiDelDocumentoScelto() throws Exception {
        MyManutenzioni s = new MyManutenzioni();
        s.nuovo();
        MyDDIManutenzione d = new MyDDIManutenzione();
        // The window opened this way treats s as its caller and sends the chosen document's parts
        // back to it.
        d.chiamante = s;
        // The flag tells the maintenance window that the document list is open, as it is when the
        // list is opened from the window itself.
        s.f_fatture_open = true;
        // Reads the window's document list by its field name.
        InsiemeDDIManutenzione elenco = (InsiemeDDIManutenzione) ProgrammaDiProva.campo(d, "insieme_ddim");
        for (int i = 0; i < elenco.vettoreDDIManutenzione.size(); i++) {
            if (((DDIManutenzione) elenco.vettoreDDIManutenzione.elementAt(i)).getId() == db.id_ddi) {
                d.seleziona(i);
            }
        }
        // OK transfers the selected document's two parts and their 110.00 total to the
        // maintenance.
        ProgrammaDiProva.bottone(d, "OK").doClick();
        assertEquals(2, s.insieme_om.vettoreOM.size());
        assertEquals("110.00", s.jTextCostoTotale.getText());
    }
}
