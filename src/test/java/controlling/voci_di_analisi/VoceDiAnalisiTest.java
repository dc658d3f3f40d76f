/*
 * Saves an analysis item, reads it back from the enabled list by description, renames and retypes
 * it, then deletes it; two further tests check that rows added to the item and account table
 * models are read back in the first column.
 */
package controlling.voci_di_analisi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import tellebex.DbProva;
import tellebex.ProgrammaDiProva;
import tellebex.piano_dei_conti.Conto5;
import tellebex.piano_dei_conti.InsiemeConto5;

/** Voce di analisi salvata come la salva MyVociDiAnalisi e riletta dall'elenco. */
public class VoceDiAnalisiTest {

    String voce;

    @Before
    public void prepara() {
        ProgrammaDiProva.avvia();
        voce = DbProva.codice("VOCE ", 6);
    }

    @After
    public void pulisci() throws Exception {
        // The LIKE prefix also catches the renamed " bis" description, so a test stopped midway
        // still leaves nothing behind.
        DbProva.esegui("DELETE FROM ctrl_voci_di_analisi WHERE descrizione_voce LIKE ?", voce + "%");
    }

    private VoceDiAnalisi carica(String d) {
        InsiemeVociDiAnalisi iv = new InsiemeVociDiAnalisi();
        // The description is put into the query as a literal and only enabled items are loaded;
        // returns the first match, or null when there is none.
        iv.caricamento(" WHERE ctrl_voci_di_analisi.abilita=1 AND descrizione_voce='" + d + "'", "", false);
        return iv.vettoreVociDiAnalisi.isEmpty() ? null : (VoceDiAnalisi) iv.vettoreVociDiAnalisi.firstElement();
    }

    @Test
    public void inserisciRileggiModificaElimina() {
        VoceDiAnalisi v = new VoceDiAnalisi();
        v.setDescrizione_voce(voce);
        v.setTipo("costo");
        v.setDiretto(1);
        v.setInsiemeConto5(new InsiemeConto5());
        assertTrue(v.inserisci(false));

        VoceDiAnalisi letta = carica(voce);
        assertEquals("costo", letta.getTipo());
        assertEquals(1, letta.getDiretto());

        // Details are loaded before editing, then the new description and type are saved with
        // modifica and checked under the new name.
        letta.seleziona_dettagli();
        letta.setDescrizione_voce(voce + " bis");
        letta.setTipo("ricavo");
        assertTrue(letta.modifica(false));
        assertEquals("ricavo", carica(voce + " bis").getTipo());

        assertTrue(letta.elimina(letta.getIdvoci_di_analisi()));
        // After elimina the renamed item is no longer found, so carica returns null.
        assertEquals(null, carica(voce + " bis"));
    }

    @Test
    public void laVoceAggiuntaConAddRowSiLeggeNellaTabella() {
        VociDiAnalisiTableModel vtm = new VociDiAnalisiTableModel();
        VoceDiAnalisi v = new VoceDiAnalisi();
        v.setDescrizione_voce("Carburante");
        vtm.addRow(v);
        assertEquals("Carburante", vtm.getValueAt(0, 0));
    }

    @Test
    public void ilContoAggiuntoConAddRowSiLeggeNellaTabella() {
        ContiVociTableModel cvtm = new ContiVociTableModel();
        Conto5 c = new Conto5();
        c.setConto("06010101");
        cvtm.addRow(c);
        assertEquals("06010101", cvtm.getValueAt(0, 0));
    }
}
