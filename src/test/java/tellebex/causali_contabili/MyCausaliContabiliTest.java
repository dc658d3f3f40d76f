/*
 * Checks that choosing an accounting causal from MyCausaliContabili fills the open MyRegistrazioni
 * entry, and that model names map to the ids and row colours the program relies on. The first test
 * builds its causal with DbPrimaNota and removes it in finally. The second test renders one
 * registration per model and reads its foreground colour.
 */
package tellebex.causali_contabili;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.util.Vector;

import javax.swing.JTable;

import org.junit.Test;

import tellebex.ProgrammaDiProva;
import tellebex.primanota.DbPrimaNota;
import tellebex.primanota.MyRegistrazioni;
import tellebex.primanota.Registrazione;
import tellebex.primanota.RegistrazioniTableModel;
import tellebex.primanota.RegistrazioniTableRenderer;
import utils.Funzioni;

/** Causale scelta con F4 dalla prima nota; modelli delle causali con gli id che il codice usa. */
public class MyCausaliContabiliTest {

    @Test
    public void causaleSceltaDallaPrimaNotaRiempieLaRegistrazione() throws Exception {
        ProgrammaDiProva.avvia();
        DbPrimaNota db = new DbPrimaNota();
        db.crea();
        try {
            MyRegistrazioni pn = new MyRegistrazioni();
            pn.nuovo();
            MyCausaliContabili scelta = new MyCausaliContabili();
            scelta.chiamante = pn;
            // Caller and open-helper flag are set as when the helper is opened from the entry, and
            // the choice must clear the flag.
            pn.f_causali_open = true;
            int riga = -1;
            // Finds the test causal by its code in column 0; riga stays -1 if the list does not
            // contain it.
            for (int i = 0; i < scelta.jTableCC.getRowCount(); i++)
                if (db.cod_cc.equals(scelta.jTableCC.getValueAt(i, 0)))
                    riga = i;
            assertTrue(riga >= 0);
            scelta.jTableCC.setRowSelectionInterval(riga, riga);
            scelta.scelta();
            assertEquals(db.cod_cc, pn.jTextCC.getText());
            assertFalse(pn.f_causali_open);
            assertEquals(db.id_cc, pn.r_selezione.getId_causale_contabile());
            // The chosen causal also gives the entry exactly one line.
            assertEquals(1, pn.r_selezione.getInsieme_righe().vettoreRPN.size());
        } finally {
            db.pulisci();
        }
    }

    /**
     * Returns the foreground colour that RegistrazioniTableRenderer gives cell (0,0) of a one-row
     * table whose registration has the named model.
     */
    private Color colore(String modello) {
        Registrazione r = new Registrazione();
        r.setId_tipo_modello(new Funzioni().id_tipo_modello(modello));
        Vector v = new Vector();
        v.add(r);
        RegistrazioniTableModel tm = new RegistrazioniTableModel();
        tm.setDataRegistro(v);
        JTable t = new JTable(tm);
        return new RegistrazioniTableRenderer(false).getTableCellRendererComponent(t, "x", false, false, 0, 0).getForeground();
    }

    @Test
    public void modelliConGliIdCheIlCodiceUsa() {
        ProgrammaDiProva.avvia();
        // Each model name, turned into its id, must keep its own colour: sales invoices green,
        // customer credit notes magenta, purchase invoices blue, supplier credit notes cyan, and
        // prima nota dark blue.
        assertEquals(new Color(0, 153, 0), colore("Fatture di Vendita"));
        assertEquals(new Color(204, 0, 204), colore("Note di Credito Clienti"));
        assertEquals(new Color(0, 0, 205), colore("Fatture di Acquisto"));
        assertEquals(new Color(0, 204, 204), colore("Note di Credito Fornitori"));
        assertEquals(new Color(0, 0, 102), colore("Prima Nota"));
        // MyStampaFattureAcquisto legge il modello 3, InsiemeMovimentiMagazzino i DDT del modello 20
        assertEquals(3, new Funzioni().id_tipo_modello("Fatture di Acquisto"));
        assertEquals(20, new Funzioni().id_tipo_modello("Documenti di Trasporto Attivi"));
    }
}
