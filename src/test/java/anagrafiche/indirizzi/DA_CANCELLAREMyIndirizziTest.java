package anagrafiche.indirizzi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static tellebex.ProgrammaDiProva.premi;

import org.junit.Test;

import tellebex.ProgrammaDiProva;

/** Finestra degli indirizzi aperta senza un'anagrafica chiamante. */
public class DA_CANCELLAREMyIndirizziTest {

    /** Nuovo apre il dettaglio di un indirizzo vuoto; l'anagrafica si sceglie nel campo del codice. */
    @Test
    public void nuovoSenzaAnagraficaChiamante() throws Exception {
        ProgrammaDiProva.avvia();
        DA_CANCELLAREMyIndirizzi m = new DA_CANCELLAREMyIndirizzi("F");
        assertTrue(premi(m, "Nuovo"));
        assertEquals(1, m.jTabbedPane1.getSelectedIndex());
        assertEquals("F", m.jTextCodiceCli.getText());
        m.dispose();
    }
}
