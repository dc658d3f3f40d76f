/*
 * Checks that the search of the turnover window starts empty when the filter is closed and opened
 * again. The test loads two rows straight into the table model and filters them to one with
 * "Alfa". It then closes and reopens the filter and expects an empty search to show both rows
 * again.
 */
package tellebex.andamento_e_bilancio;

import static org.junit.Assert.assertEquals;
import static tellebex.ProgrammaDiProva.campo;

import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JTabbedPane;

import org.junit.Test;

import tellebex.ProgrammaDiProva;

public class MyFatturatoCFTest {

    @Test
    public void laRicercaRiapertaNonTieneIlTestoDiPrima() throws Exception {
        // Headless mode is set before any window is built, so the test can run without a display.
        System.setProperty("java.awt.headless", "true");
        ProgrammaDiProva.avvia();
        MyFatturatoCF m = new MyFatturatoCF();
        Vector righe = new Vector();
        for (String nome : new String[] {"Alfa srl", "Beta srl"}) {
            FatturatoCF f = new FatturatoCF();
            f.setRagione_sociale(nome);
            righe.add(f);
        }
        m.ftm.setDataFatturatoCF(righe);
        // come dopo Calcola: la scheda Elenco, dove il filtro e' attivo
        ((JTabbedPane) campo(m, "jTabbedPane1")).setSelectedIndex(1);
        m.visualizzazione();
        AbstractButton filtra = (AbstractButton) campo(m, "jButtonFiltra");
        MyFatturatoCF.TextEditor ricerca = m.new TextEditor();
        // The first click opens the filter, and the search then matches only "Alfa srl".
        filtra.doClick();
        ricerca.tf.setText("Alfa");
        ricerca.newFilter(0);
        assertEquals(1, m.jTableFatturatoCF.getRowCount());
        // These two clicks close and reopen the filter before the second search.
        filtra.doClick();
        filtra.doClick();
        ricerca.tf.setText("");
        ricerca.newFilter(1);
        // Two rows are expected, so no filter from the first search is left behind.
        assertEquals(2, m.jTableFatturatoCF.getRowCount());
        m.dispose();
    }
}
