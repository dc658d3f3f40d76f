/*
 * Saves payment terms with their instalments through TrattamentoEconomico and reads them back with
 * seleziona and seleziona_dettagli. Other tests drive the MyTrattamentoEconomico window, pressing
 * buttons with premi and editing named fields reached with campo. Each test gets a fresh code from
 * prepara, and pulisci removes every row written with it. The window tests cover editing after a
 * cancelled Nuovo, and a missing instalment count that must block saving. The last test checks the
 * table model alone.
 */
package tellebex.trattamento_economico;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static tellebex.ProgrammaDiProva.campo;
import static tellebex.ProgrammaDiProva.premi;

import javax.swing.JComboBox;
import javax.swing.text.JTextComponent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import tellebex.DbProva;
import tellebex.ProgrammaDiProva;
import utils.Funzioni;

/** Trattamento economico con le sue rate, salvato e riletto come fa MyTrattamentoEconomico. */
public class TrattamentoEconomicoTest {

    /**
     * Unique per test; every row the tests write is found and deleted through it.
     */
    String codice;

    @Before
    public void prepara() {
        ProgrammaDiProva.avvia();
        codice = DbProva.codice("TE", 6);
    }

    @After
    public void pulisci() throws Exception {
        // Instalments go first, found through the subquery on the code, because once the parent
        // row is gone its id can no longer be looked up by code.
        DbProva.esegui("DELETE FROM conf_rate WHERE idtrattamento_economico IN (SELECT idtrattamento_economico FROM conf_trattamento_economico WHERE codice=?)", codice);
        DbProva.esegui("DELETE FROM conf_trattamento_economico WHERE codice=?", codice);
    }

    /**
     * Builds an unsaved instalment linked to its parent term, with the given days and percentage.
     */
    private ConfRata rata(TrattamentoEconomico te, int giorni, double perc) {
        ConfRata r = new ConfRata();
        r.setTe(te);
        r.setGiorni(giorni);
        r.setPercentuale(perc);
        return r;
    }

    @Test
    public void inserisciRateERileggiInOrdineDiScadenza() {
        TrattamentoEconomico te = new TrattamentoEconomico();
        te.setCodice(codice);
        te.setDescrizione("RiBa 30-60 d'prova");
        te.setPartenza("Fine Mese");
        te.setModo_pagamento("RIBA");
        te.setRate(2);
        te.setI_rate(new InsiemeConfRate());
        // Added in 60, 30 order, so the reread rows must be sorted before 30 can be expected
        // first.
        te.getI_rate().vettoreTE.add(rata(te, 60, 50));
        te.getI_rate().vettoreTE.add(rata(te, 30, 50));
        assertTrue(te.inserisci(true));

        TrattamentoEconomico r = new TrattamentoEconomico();
        r.seleziona(" WHERE codice='" + codice + "'");
        // Called after seleziona to fill getI_rate() with the stored instalments, which the size
        // check then counts.
        r.seleziona_dettagli();
        assertEquals("RiBa 30-60 d'prova", r.getDescrizione());
        assertEquals("Fine Mese", r.getPartenza());
        assertEquals("RIBA", r.getModo_pagamento());
        assertEquals(2, r.getRate());
        assertEquals(2, r.getI_rate().vettoreTE.size());
        // The test reads the same vector right after, so the sort has to act on it in place.
        new Funzioni().ordina_vettore_rate(r.getI_rate().vettoreTE);
        ConfRata prima = (ConfRata) r.getI_rate().vettoreTE.elementAt(0);
        ConfRata seconda = (ConfRata) r.getI_rate().vettoreTE.elementAt(1);
        assertEquals(30, prima.getGiorni());
        assertEquals(60, seconda.getGiorni());
        assertEquals(100.0, prima.getPercentuale() + seconda.getPercentuale(), 0.0001);

        // terza rata e descrizione cambiata
        r.setDescrizione("RiBa 30-60-90");
        r.setRate(3);
        // Percentages become 40 + 50 + 10, so the total checked after modifica is still 100.
        prima.setPercentuale(40);
        r.getI_rate().vettoreTE.add(rata(r, 90, 10));
        // Saves header and instalments with the added third row; m rereads them from the database
        // rather than trusting r.
        assertTrue(r.modifica(true));
        TrattamentoEconomico m = new TrattamentoEconomico();
        m.seleziona(" WHERE codice='" + codice + "'");
        m.seleziona_dettagli();
        assertEquals("RiBa 30-60-90", m.getDescrizione());
        assertEquals(3, m.getI_rate().vettoreTE.size());
        double tot = 0;
        for (Object o : m.getI_rate().vettoreTE) tot += ((ConfRata) o).getPercentuale();
        assertEquals(100.0, tot, 0.0001);
    }

    /** Una descrizione non impostata e' salvata vuota, non come la parola null. */
    @Test
    public void descrizioneMancanteSalvataVuota() throws Exception {
        TrattamentoEconomico te = new TrattamentoEconomico();
        te.setCodice(codice);
        te.setPartenza("Data Fattura");
        te.setModo_pagamento("RDIR");
        te.setRate(1);
        te.setI_rate(new InsiemeConfRate());
        te.getI_rate().vettoreTE.add(rata(te, 0, 100));
        assertTrue(te.inserisci(true));
        assertEquals("", DbProva.testo("SELECT descrizione FROM conf_trattamento_economico WHERE codice=?", codice));
    }

    @Test
    public void dopoNuovoAnnullatoSiCambiaUnTrattamentoEsistente() throws Exception {
        TrattamentoEconomico te = new TrattamentoEconomico();
        te.setCodice(codice);
        te.setDescrizione("Rimessa d'prova");
        te.setPartenza("Data Fattura");
        te.setModo_pagamento("RDIR");
        te.setRate(1);
        te.setI_rate(new InsiemeConfRate());
        te.getI_rate().vettoreTE.add(rata(te, 0, 100));
        assertTrue(te.inserisci(true));

        // The window loads existing terms into insieme_te when built, so the term just inserted
        // should be among them.
        MyTrattamentoEconomico m = new MyTrattamentoEconomico();
        premi(m, "Nuovo");
        // Nuovo followed by Annulla is the sequence under test; the edit that follows must still
        // reach the selected existing term.
        premi(m, "Annulla");
        // Index of the inserted term in the window's list; it stays -1 if the term was not loaded.
        int r = -1;
        for (int i = 0; i < m.insieme_te.vettoreTE.size(); i++) {
            if (codice.equals(((TrattamentoEconomico) m.insieme_te.vettoreTE.get(i)).getCodice())) r = i;
        }
        assertTrue(r >= 0);
        m.seleziona(r);
        premi(m, "Modifica");
        ((JTextComponent) campo(m, "jTextDescrizione")).setText("Rimessa cambiata");
        // premi must report true for Salva, and the stored description must be the edited text.
        assertTrue(premi(m, "Salva"));
        assertEquals("Rimessa cambiata", DbProva.testo("SELECT descrizione FROM conf_trattamento_economico WHERE codice=?", codice));
    }

    @Test
    public void nuovoSenzaNumeroDiRateNonVieneSalvato() throws Exception {
        MyTrattamentoEconomico m = new MyTrattamentoEconomico();
        premi(m, "Nuovo");
        ((JTextComponent) campo(m, "jTextCod")).setText(codice);
        ((JTextComponent) campo(m, "jTextDescrizione")).setText("Senza rate");
        ((JComboBox) campo(m, "jComboPartenza")).setSelectedItem("Data Fattura");
        ((JComboBox) campo(m, "jComboMP")).setSelectedItem("RDIR");
        ((JTextComponent) campo(m, "jTextNRate")).setText("");
        // With an empty instalment count, Salva must write nothing: the count of rows with this
        // code stays 0.
        premi(m, "Salva");
        assertEquals(0, DbProva.numero("SELECT COUNT(*) FROM conf_trattamento_economico WHERE codice=?", codice), 0.0);
    }

    @Test
    public void dopoNuovoAnnullatoSiSalvaIlTrattamentoMostrato() throws Exception {
        MyTrattamentoEconomico m = new MyTrattamentoEconomico();
        // Uses whatever term is first in the list and reads its stored description, to compare
        // after a save with no edits.
        TrattamentoEconomico primo = (TrattamentoEconomico) m.insieme_te.vettoreTE.get(0);
        String descrizione = DbProva.testo("SELECT descrizione FROM conf_trattamento_economico WHERE idtrattamento_economico=?", primo.getId());
        premi(m, "Nuovo");
        premi(m, "Annulla");
        premi(m, "Modifica");
        // Modifica and Salva after Nuovo and Annulla, with nothing changed, must leave the stored
        // description as it was.
        assertTrue(premi(m, "Salva"));
        assertEquals(descrizione, DbProva.testo("SELECT descrizione FROM conf_trattamento_economico WHERE idtrattamento_economico=?", primo.getId()));
    }

    @Test
    public void ilTrattamentoAggiuntoConAddRowSiLeggeNellaTabella() {
        // Needs no database; it only checks that addRow exposes the code in column 0.
        TETableModel tetm = new TETableModel();
        TrattamentoEconomico te = new TrattamentoEconomico();
        te.setCodice(codice);
        tetm.addRow(te);
        assertEquals(codice, tetm.getValueAt(0, 0));
    }
}
