/*
 * Tests the MyTraFattureAutostrade window. They set its private fields through
 * ProgrammaDiProva.campo, click its buttons, and then read back the rows written to the fatture,
 * registro, registro_iva, gestione and partite tables. prepara adds a test account and points the
 * tractor toll configuration key at it. pulisci puts the old key value back and deletes the
 * invoice rows before their headers. Both tests follow one order: Nuovo, the header fields,
 * aggiornamento, the supplier, the rows, a switch to tab 1 and back to build the accounting, and
 * finally Salva.
 */
package lorbelor.fatture_passive_autostrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static tellebex.DbProva.codice;
import static tellebex.DbProva.esegui;
import static tellebex.ProgrammaDiProva.campo;
import static tellebex.ProgrammaDiProva.bottone;

import javax.swing.AbstractButton;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;
import javax.swing.text.JTextComponent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import lorbelor.DbFatturePassive;
import tellebex.DbProva;
import tellebex.configurazioni.Configurazioni;

/**
 * Fattura autostrade dalla finestra MyTraFattureAutostrade: due righe per automezzo, registrate in
 * prima nota sul conto pedaggi con l'IVA predefinita e la partita del fornitore.
 */
public class MyTraFattureAutostradeTest {

    /**
     * Test data for passive invoices. The tests compare its cod_cc with the causal field and use
     * its supplier id and code to find the saved invoice.
     */
    DbFatturePassive fp = new DbFatturePassive();
    /**
     * Value the configuration key held before the test, kept so pulisci can restore it.
     */
    String conto_config;
    /**
     * Key of the inserted account. The gestione assertion looks for this id, and pulisci deletes
     * the account by it.
     */
    int id_pedaggi;

    @Before
    public void prepara() throws Exception {
        // The property only takes effect if it is set before AWT first queries it, so it is set
        // here, ahead of building any window.
        System.setProperty("java.awt.headless", "true");
        fp.crea("cc_fattura_autostrade");
        // la riga di costo va sul conto dei pedaggi della configurazione
        String cod = codice("0701P", 6);
        // The new account sits under mastro 07010102 and gets the code just generated.
        id_pedaggi = esegui("INSERT INTO pc_conti_5 (cdconto,descrizione,cdmastro4,sezionebilancio,tipoconto) VALUES (?,'Pedaggi prova','07010102','E',2)", cod);
        conto_config = Configurazioni.hm.get("pianodeiconti.pedaggi_autostradali_trattori");
        // Redirects the tractor toll key to the test account, so the cost line is posted there.
        Configurazioni.hm.put("pianodeiconti.pedaggi_autostradali_trattori", cod);
    }

    @After
    public void pulisci() throws Exception {
        // Restored before any deletion, so the original key is back even if a later delete throws.
        Configurazioni.hm.put("pianodeiconti.pedaggi_autostradali_trattori", conto_config);
        // Rows are removed first, because the subquery finds them through headers that are deleted
        // on the next line.
        esegui("DELETE FROM mtra_fpa_righe WHERE idFpa IN (SELECT idFpa FROM mtra_fpa WHERE id_anagrafica=?)", fp.id_fornitore);
        esegui("DELETE FROM mtra_fpa WHERE id_anagrafica=?", fp.id_fornitore);
        fp.pulisci();
        esegui("DELETE FROM pc_conti_5 WHERE idconto5=?", id_pedaggi);
    }

    /**
     * Sets the text of the named component. It throws ClassCastException if that field is not a
     * JTextComponent.
     */
    static void testo(Object o, String nome, String valore) throws Exception {
        ((JTextComponent) campo(o, nome)).setText(valore);
    }

    @Test
    public void fatturaAutostradeRegistrata() throws Exception {
        MyTraFattureAutostrade m = new MyTraFattureAutostrade();
        ((AbstractButton) campo(m, "jButtonNuovo")).doClick();
        testo(m, "jTextNFat", "A-90");
        testo(m, "data_fat", "31-03-2026");
        testo(m, "data_reg", "31-03-2026");
        testo(m, "data_dal", "01-03-2026");
        testo(m, "data_al", "31-03-2026");
        // Runs after the dates are filled in. The next assertion expects it to have filled in the
        // causal code.
        m.aggiornamento();
        assertEquals(fp.cod_cc, ((JTextComponent) campo(m, "jTextCausale")).getText());
        m.jTextFornitore.setText("F" + fp.cod_fornitore);
        // focusLost is called directly with null so the supplier lookup runs without a real focus
        // event.
        m.jTextFornitore.focusLost(null);
        AbstractButton riga = (AbstractButton) campo(m, "jButtonAggiungiRiga");
        riga.doClick();
        riga.doClick();
        RigheFPATableModel righe = (RigheFPATableModel) campo(m, "rftm");
        // Column 3 holds the amount: 310.40 + 99.60 = 410.00, the sum checked after saving.
        righe.setValueAt("12", 0, 2);
        righe.setValueAt("310.40", 0, 3);
        righe.setValueAt("5", 1, 2);
        righe.setValueAt("99.60", 1, 3);
        // la scheda Contabilità costruisce la registrazione
        ((JTabbedPane) campo(m, "jTabbedPane2")).setSelectedIndex(1);
        ((JTabbedPane) campo(m, "jTabbedPane2")).setSelectedIndex(0);
        bottone(((JToolBar) campo(m, "jToolBarMod")), "Salva").doClick();

        Object id = DbProva.valore("SELECT idFpa FROM mtra_fpa WHERE id_anagrafica=?", fp.id_fornitore);
        assertNotNull(id);
        // Sum of the two row amounts: 310.40 + 99.60 = 410.00.
        assertEquals(410.00, DbProva.numero("SELECT SUM(importo) FROM mtra_fpa_righe WHERE idFpa=?", id), 0.001);
        String reg = DbProva.testo("SELECT id_registro FROM mtra_fpa WHERE idFpa=?", id);
        // 410,00 + IVA 22% 90,20
        assertEquals(500.20, DbProva.numero("SELECT importo_doc FROM registro WHERE idregistro=?", reg), 0.001);
        // VAT is 22% of 410.00, which is 90.20.
        assertEquals(90.20, DbProva.numero("SELECT imposta FROM registro_iva WHERE id_registro=?", reg), 0.001);
        // The cost posting with segno 1 on the test account carries the taxable amount, not the
        // document total.
        assertEquals(410.00, DbProva.numero("SELECT importo FROM gestione WHERE id_registro=? AND idConto=? AND segno=1", reg, id_pedaggi), 0.001);
        // The supplier's open items add up to the document total: 410.00 + 90.20 = 500.20.
        assertEquals(500.20, DbProva.numero("SELECT SUM(importo) FROM partite WHERE id_registro=?", reg), 0.001);
        m.dispose();
    }

    @Test
    public void importoCambiatoDopoLaContabilita() throws Exception {
        MyTraFattureAutostrade m = new MyTraFattureAutostrade();
        ((AbstractButton) campo(m, "jButtonNuovo")).doClick();
        testo(m, "jTextNFat", "A-91");
        testo(m, "data_fat", "31-03-2026");
        testo(m, "data_reg", "31-03-2026");
        testo(m, "data_dal", "01-03-2026");
        testo(m, "data_al", "31-03-2026");
        m.aggiornamento();
        m.jTextFornitore.setText("F" + fp.cod_fornitore);
        m.jTextFornitore.focusLost(null);
        ((AbstractButton) campo(m, "jButtonAggiungiRiga")).doClick();
        RigheFPATableModel righe = (RigheFPATableModel) campo(m, "rftm");
        righe.setValueAt("12", 0, 2);
        // One row only, so a single amount drives every total in this test.
        righe.setValueAt("410.00", 0, 3);
        ((JTabbedPane) campo(m, "jTabbedPane2")).setSelectedIndex(1);
        ((JTabbedPane) campo(m, "jTabbedPane2")).setSelectedIndex(0);
        // l'importo cambia quando la contabilità c'è già: il salvataggio la ricostruisce
        righe.setValueAt("510.00", 0, 3);
        // Saving after the amount changed must rebuild the accounting, so the totals below reflect
        // 510.00, not 410.00.
        bottone(((JToolBar) campo(m, "jToolBarMod")), "Salva").doClick();

        Object id = DbProva.valore("SELECT idFpa FROM mtra_fpa WHERE id_anagrafica=?", fp.id_fornitore);
        assertNotNull(id);
        String reg = DbProva.testo("SELECT id_registro FROM mtra_fpa WHERE idFpa=?", id);
        // 510,00 + IVA 22% 112,20
        assertEquals(112.20, DbProva.numero("SELECT SUM(imposta) FROM registro_iva WHERE id_registro=?", reg), 0.001);
        // The VAT lines are summed, so the check holds however many lines the rebuild leaves.
        assertEquals(510.00, DbProva.numero("SELECT SUM(imponibile) FROM registro_iva WHERE id_registro=?", reg), 0.001);
        // Document total is 510.00 + 112.20 = 622.20.
        assertEquals(622.20, DbProva.numero("SELECT importo_doc FROM registro WHERE idregistro=?", reg), 0.001);
        m.dispose();
    }
}
