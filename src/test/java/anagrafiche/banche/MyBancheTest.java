package anagrafiche.banche;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.swing.JInternalFrame;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import tellebex.DbProva;
import tellebex.ProgrammaDiProva;
import utils.Funzioni;

/** Banca salvata dalla finestra MyBanche e scelta come banca di appoggio da un documento. */
public class MyBancheTest {

    String codice;

    @Before
    public void prepara() {
        ProgrammaDiProva.avvia();
        codice = DbProva.codice("B", 5);
    }

    @After
    public void pulisci() throws Exception {
        DbProva.esegui("DELETE FROM anag_banche WHERE codice=?", codice);
    }

    /** Finestra chiamante come i documenti: campo jTextBancaAppoggio e flag f_ba_open. */
    public static class Documento extends JInternalFrame {
        public JTextField jTextBancaAppoggio = new JTextField();
        public boolean f_ba_open = true;
    }

    @Test
    public void nuovaBancaSceltaDaUnDocumento() throws Exception {
        MyBanche s = new MyBanche();
        s.nuovo();
        s.jTextCodice.setText(codice);
        s.jTextDescrizione.setText("Banca di prova " + codice);
        s.jTextIBAN.setText("IT60 X054 2811 1010 0000 0123 456");
        assertTrue(s.salva());
        int id = new Funzioni().check_id_codice_banca(codice);
        assertTrue(id > 0);
        Banca b = new Banca();
        b.seleziona(id);
        assertEquals("Banca di prova " + codice, b.getDescrizione());
        assertEquals("IT60X0542811101000000123456", b.getIBAN());

        Documento d = new Documento();
        MyBanche scelta = new MyBanche();
        scelta.chiamante = d;
        int r = -1;
        for (int i = 0; i < scelta.insieme_b.vettoreBanca.size(); i++) {
            if (((Banca) scelta.insieme_b.vettoreBanca.get(i)).getIdAnag_banche() == id) {
                r = scelta.jTableBanche.convertRowIndexToView(i);
            }
        }
        assertTrue(r >= 0);
        scelta.jTableBanche.getSelectionModel().setSelectionInterval(r, r);
        scelta.restituisci();
        assertEquals("Banca di prova " + codice, d.jTextBancaAppoggio.getText());
        assertFalse(d.f_ba_open);
        assertEquals(id, new Funzioni().id_banca_da_descrizione(d.jTextBancaAppoggio.getText()));

        // eliminata, non compare più fra le banche
        b.setIdAnag_banche(id);
        assertTrue(b.elimina(id));
        MyBanche dopo = new MyBanche();
        for (Object o : dopo.insieme_b.vettoreBanca) {
            assertFalse(((Banca) o).getIdAnag_banche() == id);
        }
    }
}
