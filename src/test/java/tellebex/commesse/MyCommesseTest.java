/*
 * Tests commesse dated in year 2091. prepara creates a committente record before each test, and
 * pulisci deletes every commessa of that year and the record afterwards. The tests check numbering
 * within a year, editing, deleting and listing. They also check that picking a commessa in the
 * window fills the calling report, that the last button respects an active search, that editing
 * from the window keeps the notes, and that a search goes to the database when the list is
 * truncated.
 */
package tellebex.commesse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import tellebex.DbProva;
import tellebex.ProgrammaDiProva;
import tellebex.ore_impiego_personale.MyReportOrePersonale;

/** Commesse: numerate per anno, cambiate, cancellate, elencate e scelte dalla finestra. */
public class MyCommesseTest {

    /**
     * The cleanup deletes by this year, so any commessa the tests create must use ANNO.
     */
    static final int ANNO = 2091;
    int id_cliente;

    @Before
    public void prepara() throws Exception {
        System.setProperty("java.awt.headless", "true");
        ProgrammaDiProva.avvia();
        // The id returned by esegui becomes the committente of each commessa and the key used in
        // cleanup.
        id_cliente = DbProva.esegui("INSERT INTO anag_anagrafica (tipo_anag,ragione_sociale,codice) VALUES ('C','Committente commesse prova','C91001')");
    }

    @After
    public void pulisci() throws Exception {
        DbProva.esegui("DELETE FROM commesse WHERE anno=?", ANNO);
        DbProva.esegui("DELETE FROM anag_anagrafica WHERE idanagrafica=?", id_cliente);
    }

    /**
     * Builds an unsaved commessa for the test client, opened on 1 March of ANNO, with empty notes.
     * Each caller saves it itself.
     */
    Commessa nuova(String breve) {
        Commessa c = new Commessa();
        c.setDescrizione_breve(breve);
        c.setDescrizione("Lavori " + breve);
        c.setId_anagrafica(id_cliente);
        c.setData_apertura(ANNO + "-03-01");
        c.setAnno(ANNO);
        c.setNote("");
        return c;
    }

    @Test
    public void commesseNumeratePerAnnoCambiateECancellate() throws Exception {
        Commessa a = nuova("Cantiere A"), b = nuova("Cantiere B");
        assertTrue(a.inserisci(true));
        assertTrue(b.inserisci(true));
        // With no other commesse in the year, numbering starts at 1 and goes up by one.
        assertEquals(1, a.getNumero());
        assertEquals(2, b.getNumero());

        a.setDescrizione_breve("Cantiere A bis");
        assertTrue(a.modifica(true));
        InsiemeCommesse elenco = new InsiemeCommesse();
        // caricamento returns the number of rows it loaded. Ordering by number puts the first
        // commessa at index 0.
        assertEquals(2, elenco.caricamento(" WHERE commesse.anno=" + ANNO, " ORDER BY numero_commessa"));
        Commessa letta = elenco.vettoreCommesse.get(0);
        assertEquals("Cantiere A bis", letta.getDescrizione_breve());
        assertEquals("Committente commesse prova", letta.getCommittente());
        assertEquals(ANNO + "-03-01", letta.getData_apertura());

        assertTrue(b.elimina(true));
        assertEquals(1, elenco.caricamento(" WHERE commesse.anno=" + ANNO, ""));
        // il numero successivo riparte dal massimo rimasto nell'anno
        Commessa c = nuova("Cantiere C");
        assertTrue(c.inserisci(true));
        // Once B (number 2) is deleted, the highest number left is 1, so the new commessa takes 2
        // again.
        assertEquals(2, c.getNumero());
    }

    @Test
    public void laFinestraSceltaDalReportRestituisceLaCommessa() throws Exception {
        Commessa a = nuova("Cantiere scelto");
        assertTrue(a.inserisci(true));
        MyReportOrePersonale report = new MyReportOrePersonale();
        MyCommesse m = new MyCommesse();
        // Setting the caller and its open flag makes a double click send the chosen commessa back
        // to the report.
        m.chiamante = report;
        report.f_commesse_open = true;
        int riga = -1;
        for (int i = 0; i < m.insieme_c.vettoreCommesse.size(); i++)
            if (m.insieme_c.vettoreCommesse.get(i).getId() == a.getId()) riga = i;
        assertTrue(riga >= 0);
        m.jTableCommesse.setRowSelectionInterval(riga, riga);
        // A click count of 2 is a double click. The report is expected to show the commessa as
        // number/year, here "1/2091", and to clear its open flag.
        m.mouseClicked(new MouseEvent(m.jTableCommesse, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 2, false));
        assertEquals("1/" + ANNO, report.jTextCommessa.getText());
        assertEquals("Cantiere scelto", report.jLabelDescrizioneCommessa.getText());
        assertFalse(report.f_commesse_open);
    }

    @Test
    public void ultimoConLaRicercaAttivaSceglieLUltimaCommessaVisibile() throws Exception {
        Commessa a = nuova("Cantiere A"), b = nuova("Cantiere B");
        assertTrue(a.inserisci(true));
        assertTrue(b.inserisci(true));
        MyCommesse m = new MyCommesse();
        ((AbstractButton) ProgrammaDiProva.campo(m, "jButtonFiltra")).doClick();
        MyCommesse.TextEditor ricerca = m.new TextEditor();
        ricerca.tf.setText("Cantiere A");
        // "Cantiere B" does not contain "Cantiere A", so the search on column 3 leaves one row.
        ricerca.newFilter(3);
        assertEquals(1, m.jTableCommesse.getRowCount());
        // l'elenco e' per numero decrescente: la commessa A e' l'ultima riga, l'unica visibile
        ((AbstractButton) ProgrammaDiProva.campo(m, "jButtonLast")).doClick();
        assertEquals(a.getId(), m.c_selezione.getId());
    }

    @Test
    public void modificaDallaFinestraTieneLeNoteDellaCommessa() throws Exception {
        Commessa a = nuova("Cantiere con note");
        a.setNote("Consegna entro marzo");
        assertTrue(a.inserisci(true));
        MyCommesse m = new MyCommesse();
        int riga = -1;
        for (int i = 0; i < m.insieme_c.vettoreCommesse.size(); i++)
            if (m.insieme_c.vettoreCommesse.get(i).getId() == a.getId()) riga = i;
        m.jTableCommesse.setRowSelectionInterval(riga, riga);
        // Buttons are pressed by their text. The save runs without the notes being touched, and
        // they must come back unchanged.
        assertTrue(ProgrammaDiProva.premi(m, "Modifica"));
        assertTrue(ProgrammaDiProva.premi(m, "Salva"));
        InsiemeCommesse elenco = new InsiemeCommesse();
        assertEquals(1, elenco.caricamento(" WHERE commesse.anno=" + ANNO, ""));
        assertEquals("Consegna entro marzo", elenco.vettoreCommesse.get(0).getNote());
    }

    /** Elenco tagliato al limite di righe: la ricerca nella colonna Numero/Anno va sul database e trova le commesse dell'anno. */
    @Test
    public void ricercaSulDatabasePerNumeroEAnno() throws Exception {
        assertTrue(nuova("Cantiere A").inserisci(true));
        assertTrue(nuova("Cantiere B").inserisci(true));
        MyCommesse m = new MyCommesse();
        m.non_tutte_le_righe = true;
        MyCommesse.TextEditor ricerca = m.new TextEditor();
        ricerca.tf.setText("" + ANNO);
        // The search text is the year. Both commesse of ANNO are expected back, even with the list
        // truncated.
        ricerca.newFilter(0);
        assertEquals(2, m.ctm.getRowCount());
        assertEquals(ANNO, m.insieme_c.vettoreCommesse.get(0).getAnno());
    }
}
