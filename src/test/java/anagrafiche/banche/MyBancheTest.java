/*
 * Tests the bank register and its ABI/CAB branches through MyBanche, MyBancheInserimento and IBAN
 * against the test database, checking results with SQL through DbProva. Each test creates its own
 * rows with codes from DbProva.codice, and @After removes them. Two scenarios involve the Annulla
 * confirmation, so their steps run in a main method passed to ProgrammaDiProva.conSchermo. The
 * test then asserts the returned status and the database state.
 */
package anagrafiche.banche;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static tellebex.ProgrammaDiProva.campo;
import static tellebex.ProgrammaDiProva.premi;

import javax.swing.JInternalFrame;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import tellebex.DbProva;
import tellebex.ProgrammaDiProva;
import utils.Funzioni;

/** Banca salvata dalla finestra MyBanche e scelta come banca di appoggio da un documento. */
public class MyBancheTest {

    String codice;
    /**
     * Set only by the tests that insert abi_cab rows; the cleanup deletes every branch code that
     * starts with it.
     */
    String abi;

    @Before
    public void prepara() {
        ProgrammaDiProva.avvia();
        codice = DbProva.codice("B", 5);
    }

    @After
    public void pulisci() throws Exception {
        DbProva.esegui("DELETE FROM anag_banche WHERE codice=?", codice);
        // Removes every branch created under the test ABI, such as abi + "00001" and abi +
        // "00002".
        DbProva.esegui("DELETE FROM abi_cab WHERE cd_abicab LIKE CONCAT(?, '%')", abi);
    }

    /** Finestra chiamante come i documenti: campo jTextBancaAppoggio e flag f_ba_open. */
    public static class Documento extends JInternalFrame {
        public JTextField jTextBancaAppoggio = new JTextField();
        public boolean f_ba_open = true;
    }

    /** Apre la filiale in Abi Cab Banche, le cambia CAB e filiale e preme Salva; false se un messaggio lo rifiuta. */
    private boolean cambia(MyBancheInserimento m, String cab, String cab_nuovo, String filiale) throws Exception {
        int r = -1;
        // Keeps the last matching branch index; the assert below fails the test if the ABI+CAB
        // pair is not listed.
        for (int i = 0; i < m.insieme_i.vettoreIBAN.size(); i++) {
            IBAN b = (IBAN) m.insieme_i.vettoreIBAN.get(i);
            if ((b.getAbi() + b.getCab()).equals(abi + cab)) r = i;
        }
        assertTrue(r >= 0);
        m.seleziona(r);
        premi(m, "Modifica");
        ((JTextComponent) campo(m, "jTextCab")).setText(cab_nuovo);
        ((JTextComponent) campo(m, "jTextFiliale")).setText(filiale);
        return premi(m, "Salva");
    }

    @Test
    public void filialeCambiataMaNonSuAbiCabDiUnAltra() throws Exception {
        abi = DbProva.codice("9", 4);
        // Inserts two branches of one test bank, with CAB 00001 and 00002.
        DbProva.esegui("INSERT INTO abi_cab (cd_abicab,descrizione,filiale) VALUES (?,'Banca di prova','Uno'),(?,'Banca di prova','Due')", abi + "00001", abi + "00002");
        MyBancheInserimento m = new MyBancheInserimento();
        // Changing only the branch name of 00002 must be accepted and saved.
        assertTrue(cambia(m, "00002", "00002", "Due cambiata"));
        assertEquals("Due cambiata", DbProva.testo("SELECT filiale FROM abi_cab WHERE cd_abicab=?", abi + "00002"));
        // Moving 00002 onto CAB 00001, which is already used, must be refused and leave exactly
        // one 00001 row. The trailing 0 is the delta for comparing the count as a double.
        assertFalse(cambia(m, "00002", "00001", "Doppione"));
        assertEquals(1, DbProva.numero("SELECT COUNT(*) FROM abi_cab WHERE cd_abicab=?", abi + "00001"), 0);
    }

    /** Nuovo, Annulla (Si'), poi Modifica di una filiale esistente e Salva: la filiale e' aggiornata, non copiata. */
    @Test
    public void annullaDopoNuovoPoiModificaAggiorna() throws Exception {
        abi = DbProva.codice("9", 4);
        DbProva.esegui("INSERT INTO abi_cab (cd_abicab,descrizione,filiale) VALUES (?,'Banca di prova','Uno')", abi + "00001");
        // conSchermo is expected to return 0, the status main exits with after its steps. The
        // effect is then checked in the table: still one row, now carrying the new name.
        assertEquals(0, ProgrammaDiProva.conSchermo(MyBancheTest.class, abi));
        assertEquals(1, DbProva.numero("SELECT COUNT(*) FROM abi_cab WHERE cd_abicab=?", abi + "00001"), 0);
        assertEquals("Uno cambiata", DbProva.testo("SELECT filiale FROM abi_cab WHERE cd_abicab=?", abi + "00001"));
    }

    /** La finestra con lo schermo, che mostra la domanda di Annulla. */
    public static void main(String[] a) throws Exception {
        ProgrammaDiProva.avvia();
        // Answers yes in advance to the question Annulla asks.
        ProgrammaDiProva.rispondiSi();
        MyBancheInserimento m = new MyBancheInserimento();
        premi(m, "Nuovo");
        premi(m, "Annulla");
        MyBancheTest t = new MyBancheTest();
        // cambia reads the ABI from the instance field, so it is set from the argument.
        t.abi = a[0];
        t.cambia(m, "00001", "00001", "Uno cambiata");
        // The exit status is 0 even if cambia returned false; the calling test judges the outcome
        // from the database instead.
        System.exit(0);
    }

    /** Filiale letta con seleziona(abi, cab), poi cambiata con modifica ed eliminata: e' quella riga che cambia. */
    @Test
    public void filialeLettaDaAbiCabModificataEdEliminata() throws Exception {
        abi = DbProva.codice("9", 4);
        DbProva.esegui("INSERT INTO abi_cab (cd_abicab,descrizione,filiale) VALUES (?,'Banca di prova','Uno')", abi + "00001");
        IBAN b = new IBAN();
        b.seleziona(abi, "00001");
        b.setFiliale("Uno cambiata");
        assertTrue(b.modifica(false));
        assertEquals("Uno cambiata", DbProva.testo("SELECT filiale FROM abi_cab WHERE cd_abicab=?", abi + "00001"));
        assertTrue(b.elimina());
        // elimina is checked through the abilita column, which must read 0 for the row.
        assertEquals(0, DbProva.numero("SELECT abilita FROM abi_cab WHERE cd_abicab=?", abi + "00001"), 0);
    }

    /** Banca cambiata in MyBanche, Annulla (Si'), poi Modifica e Salva: resta la descrizione salvata. */
    @Test
    public void annullaPoiModificaNonSalvaLeModificheAbbandonate() throws Exception {
        DbProva.esegui("INSERT INTO anag_banche (codice,descrizione,abilita) VALUES (?,?,1)", codice, "Banca di prova " + codice);
        // An exit status of 0 means salva succeeded after the abandoned edit.
        assertEquals(0, ProgrammaDiProva.conSchermo(AnnullaBanca.class, codice));
        assertEquals("Banca di prova " + codice, DbProva.testo("SELECT descrizione FROM anag_banche WHERE codice=?", codice));
    }

    /** Con lo schermo, che mostra la domanda di Annulla: cambia la descrizione, annulla, poi Modifica e Salva. */
    public static class AnnullaBanca {
        public static void main(String[] a) throws Exception {
            ProgrammaDiProva.avvia();
            ProgrammaDiProva.rispondiSi();
            MyBanche s = new MyBanche();
            int r = -1;
            for (int i = 0; i < s.insieme_b.vettoreBanca.size(); i++) {
                if (a[0].equals(((Banca) s.insieme_b.vettoreBanca.get(i)).getCodice())) {
                    // The list index is a model index, and the table may be sorted, so it is
                    // converted to the view row before selecting.
                    r = s.jTableBanche.convertRowIndexToView(i);
                }
            }
            s.jTableBanche.getSelectionModel().setSelectionInterval(r, r);
            s.modifica();
            s.jTextDescrizione.setText("Descrizione abbandonata");
            s.annulla();
            s.modifica();
            // Exits with 1 when salva fails, so conSchermo's result is then non-zero.
            System.exit(s.salva() ? 0 : 1);
        }
    }

    @Test
    public void nuovaBancaSceltaDaUnDocumento() throws Exception {
        MyBanche s = new MyBanche();
        s.nuovo();
        s.jTextCodice.setText(codice);
        s.jTextDescrizione.setText("Banca di prova " + codice);
        // The IBAN is typed with spaces; the check below expects it stored without them.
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
        // With a caller set, restituisci hands the selected bank to it: its name goes into
        // jTextBancaAppoggio and f_ba_open is cleared.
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
        // The text written into the caller must map back to the same bank id.
        assertEquals(id, new Funzioni().id_banca_da_descrizione(d.jTextBancaAppoggio.getText()));

        // eliminata, non compare più fra le banche
        b.setIdAnag_banche(id);
        // After elimina, a freshly opened MyBanche must not list the bank.
        assertTrue(b.elimina(id));
        MyBanche dopo = new MyBanche();
        for (Object o : dopo.insieme_b.vettoreBanca) {
            assertFalse(((Banca) o).getIdAnag_banche() == id);
        }
    }
}
