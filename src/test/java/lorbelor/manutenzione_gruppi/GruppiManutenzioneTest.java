/*
 * Tests GruppiManutenzione in two ways. The first test uses the model's inserisci, seleziona,
 * modifica and elimina directly. The second runs this class's main through
 * ProgrammaDiProva.conSchermo, passing the fixture group id, and expects 0 back. main clicks
 * Nuovo, Annulla, Modifica and Salva on MyGruppiManutenzione. The test then checks with SQL that
 * the group was updated and that no second row with its name exists.
 */
package lorbelor.manutenzione_gruppi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static tellebex.ProgrammaDiProva.campo;
import static tellebex.ProgrammaDiProva.premi;

import javax.swing.text.JTextComponent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import lorbelor.manutenzioni.DbFlotta;
import tellebex.DbProva;
import tellebex.ProgrammaDiProva;

/** Gruppo di articoli di manutenzione salvato, modificato ed eliminato. */
public class GruppiManutenzioneTest {

    DbFlotta db = new DbFlotta();

    @Before
    public void prepara() throws Exception {
        db.prepara();
    }

    @After
    public void pulisci() throws Exception {
        db.pulisci();
    }

    @Test
    public void gruppoSalvatoModificatoEliminato() throws Exception {
        GruppiManutenzione g = new GruppiManutenzione();
        g.setNome(DbProva.codice("PN", 6));
        g.setDescrizione("Pneumatici");
        // An arbitrary account id; the test only checks that it is read back unchanged.
        g.setId_conto(7);
        assertTrue(g.inserisci(false));
        int id = g.getId();
        GruppiManutenzione letto = new GruppiManutenzione();
        letto.seleziona(id);
        assertEquals("Pneumatici", letto.getDescrizione());
        assertEquals(7, letto.getId_conto());
        letto.setDescrizione("Pneumatici e camere");
        assertTrue(letto.modifica(false));
        assertEquals("Pneumatici e camere", DbProva.valore("SELECT descrizione FROM mtra_man_gruppi WHERE id=?", id));
        assertTrue(letto.elimina(id));
        assertEquals(0, DbProva.numero("SELECT COUNT(*) FROM mtra_man_gruppi WHERE id=?", id), 0.001);
    }

    /** Nuovo, Annulla (Si'), poi Modifica del gruppo esistente e Salva: il gruppo e' aggiornato, non copiato. */
    @Test
    public void annullaDopoNuovoPoiModificaAggiorna() throws Exception {
        // The name is read before the window runs, so the count afterwards can detect a duplicate
        // with the same name.
        String nome = DbProva.testo("SELECT nome FROM mtra_man_gruppi WHERE id=?", db.id_gruppo);
        assertEquals(0, ProgrammaDiProva.conSchermo(GruppiManutenzioneTest.class, db.id_gruppo));
        // Exactly one group keeps this name, so the Salva after Annulla updated the row instead of
        // inserting a copy.
        assertEquals(1, DbProva.numero("SELECT COUNT(*) FROM mtra_man_gruppi WHERE nome=?", nome), 0);
        assertEquals("gruppo cambiato", DbProva.testo("SELECT descrizione FROM mtra_man_gruppi WHERE id=?", db.id_gruppo));
    }

    /** La finestra con lo schermo, che mostra la domanda di Annulla. */
    public static void main(String[] a) throws Exception {
        ProgrammaDiProva.avvia();
        // Makes the Annulla question answer Sì, so the new record is discarded without a dialog
        // blocking.
        ProgrammaDiProva.rispondiSi();
        MyGruppiManutenzione m = new MyGruppiManutenzione();
        premi(m, "Nuovo");
        premi(m, "Annulla");
        // Loads only the group whose id comes from the first argument, so index 0 is that group.
        m.insieme_g.caricamento("SELECT * FROM mtra_man_gruppi WHERE id=" + a[0]);
        m.seleziona(0);
        premi(m, "Modifica");
        ((JTextComponent) campo(m, "jTextDescrizione")).setText("gruppo cambiato");
        ((JTextComponent) campo(m, "jTextCodiceConto")).setText("X");
        premi(m, "Salva");
        // Ends the separate process once Salva returns. The checks run in the calling test
        // afterwards.
        System.exit(0);
    }
}
