/*
 * Exercises saving, reading and deleting level-5 accounts through the account window (MyConto5),
 * the chart-of-accounts window (MyPDC), the account list loader and the table models. Tests that
 * need their own level-4 parent insert it directly and record its code in mastro4. Teardown
 * deletes the account held in conto, every account under mastro4, and mastro4 itself. The save
 * helper types into the window as a user would, calls the parent field's focus-lost handlers,
 * presses Salva, and returns whether the press succeeded.
 */
package tellebex.piano_dei_conti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static tellebex.ProgrammaDiProva.campo;
import static tellebex.ProgrammaDiProva.premi;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.text.JTextComponent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import tellebex.DbProva;
import tellebex.ProgrammaDiProva;
import utils.Funzioni;

/** Un conto salvato come lo salva MyConto5 e riletto con i suoi mastri, come lo elencano MyConto5 e MyPDC. */
public class Conto5Test {

    String conto;
    String mastro4;

    @Before
    public void prepara() {
        ProgrammaDiProva.avvia();
        // Default account code under the existing parent 01020101. Tests that create their own
        // parent replace it with a code under that parent.
        conto = "01020101" + DbProva.codice("5", 6);
    }

    @After
    public void pulisci() throws Exception {
        DbProva.esegui("DELETE FROM pc_conti_5 WHERE cdconto=?", conto);
        DbProva.esegui("DELETE FROM pc_conti_5 WHERE cdmastro4=?", mastro4);
        DbProva.esegui("DELETE FROM pc_mastro_4 WHERE cdmastro4=?", mastro4);
    }

    /** Come l'utente: mastro di 4^ livello (lasciando il campo), il resto del codice e la descrizione, poi Salva. */
    private boolean salva(MyConto5 m, String resto, String descrizione) throws Exception {
        JTextComponent m4 = (JTextComponent) campo(m, "jTextMastro4");
        m4.setText(mastro4);
        // setText fires no focus events. Each focus-lost listener is therefore called by hand, so
        // the window reacts to leaving the parent field before the rest of the code is typed.
        for (FocusListener l : m4.getFocusListeners()) l.focusLost(new FocusEvent(m4, FocusEvent.FOCUS_LOST));
        ((JTextComponent) campo(m, "jTextConto")).setText(resto);
        ((JTextComponent) campo(m, "jTextDescrizione")).setText(descrizione);
        // The tests assert on this result; a refused save comes back false.
        return premi(m, "Salva");
    }

    @Test
    public void secondoContoConUnCodiceGiaUsatoRifiutato() throws Exception {
        mastro4 = DbProva.codice("9", 7);
        // The new parent's level-3 code is its first six characters.
        DbProva.esegui("INSERT INTO pc_mastro_4 (cdmastro4,cdmastro3,descrizione) VALUES (?,?,'Mastro di prova')", mastro4, mastro4.substring(0, 6));
        conto = mastro4 + "901";
        MyConto5 m = new MyConto5();
        premi(m, "Nuovo");
        assertTrue(salva(m, "901", "Primo conto"));
        premi(m, "Nuovo");
        // The same parent and suffix give the same full code as the first account. The second save
        // fails, and only one row exists.
        assertFalse(salva(m, "901", "Secondo conto"));
        assertEquals(1, DbProva.numero("SELECT COUNT(*) FROM pc_conti_5 WHERE cdconto=?", conto), 0);

        // il conto stesso, cambiato senza toccarne il codice, si salva
        premi(m, "Annulla");
        InsiemeConto5 i = new InsiemeConto5();
        // Reloads the saved account the way the lists read it: joined to v_pianodeiconti and
        // limited to abilita='1'. The window then edits the stored row.
        i.caricamento("SELECT * FROM pc_conti_5 LEFT JOIN v_pianodeiconti ON pc_conti_5.cdmastro4=v_pianodeiconti.cdmastro4 WHERE abilita='1' AND cdconto='" + conto + "'");
        m.c_selezione = (Conto5) i.vettoreConto5.firstElement();
        m.riempi_campi();
        premi(m, "Modifica");
        // Saving the account under its own unchanged code succeeds, so the record being edited is
        // not taken as its own duplicate.
        assertTrue(salva(m, "901", "Primo conto cambiato"));
        assertEquals("Primo conto cambiato", DbProva.testo("SELECT descrizione FROM pc_conti_5 WHERE cdconto=?", conto));
    }

    /** MyPDC: le sole ultime cifre di un altro conto dello stesso mastro sono rifiutate come il codice intero. */
    @Test
    public void pdcRifiutaLeUltimeCifreDiUnAltroConto() throws Exception {
        mastro4 = DbProva.codice("9", 7);
        DbProva.esegui("INSERT INTO pc_mastro_4 (cdmastro4,cdmastro3,descrizione) VALUES (?,?,'Mastro di prova')", mastro4, mastro4.substring(0, 6));
        DbProva.esegui("INSERT INTO pc_conti_5 (cdconto,cdmastro4,descrizione) VALUES (?,?,'Primo')", mastro4 + "901", mastro4);
        conto = mastro4 + "902";
        DbProva.esegui("INSERT INTO pc_conti_5 (cdconto,cdmastro4,descrizione) VALUES (?,?,'Secondo')", conto, mastro4);
        MyPDC m = new MyPDC();
        m.c_selezione = new Conto5();
        m.c_selezione.seleziona(mastro4 + "901");
        m.riempi_campi();
        assertTrue(premi(m, "Modifica"));
        ((JTextComponent) campo(m, "jTextConto")).setText("902");
        // Only the last digits 902 are typed, yet the save is refused as if the full code of the
        // other account in the same parent had been given. The count for that code stays at 1.
        assertFalse(premi(m, "Salva"));
        assertEquals(1, DbProva.numero("SELECT COUNT(*) FROM pc_conti_5 WHERE cdconto=?", conto), 0);
        m.dispose();
    }

    /** MyPDC: Modifica senza un conto scelto non apre la modifica, e Salva non c'e'. */
    @Test
    public void pdcModificaSenzaContoScelto() {
        MyPDC m = new MyPDC();
        premi(m, "Modifica");
        // With nothing selected, pressing Modifica leaves no Salva button on the window.
        assertEquals(null, ProgrammaDiProva.bottone(m, "Salva"));
        m.dispose();
    }

    @Test
    public void contoSottoIlSuoMastroEDisabilitatoAllaCancellazione() {
        Mastro4 m4 = new Mastro4();
        m4.seleziona("01020101");
        assertEquals("01", m4.getCdmastro1());
        Conto5 c = new Conto5();
        c.setM4(m4);
        c.setConto(conto);
        // The apostrophe in the description must be stored and read back unchanged.
        c.setDescrizione("Banca d'prova");
        c.setSezione_bilancio("P");
        c.setTipo_conto(1);
        c.setAlias("BPROVA");
        assertTrue(c.inserisci(false));

        // The listing keeps only rows with abilita='1'. After the deletion it finds nothing, so
        // the account no longer shows among the enabled ones.
        String elenco = "SELECT * FROM pc_conti_5 LEFT JOIN v_pianodeiconti ON pc_conti_5.cdmastro4=v_pianodeiconti.cdmastro4 "
                + "WHERE abilita='1' AND cdconto='" + conto + "'";
        InsiemeConto5 i = new InsiemeConto5();
        assertEquals(1, i.caricamento(elenco));
        Conto5 l = (Conto5) i.vettoreConto5.firstElement();
        assertEquals("Banca d'prova", l.getDescrizione());
        // The parent levels come from the v_pianodeiconti join: level 1 is 01, level 3 is 010201,
        // and the group is Attività.
        assertEquals("01", l.getCdmastro1());
        assertEquals("010201", l.getCdmastro3());
        assertEquals("Attività", l.getGruppo());
        assertEquals("BPROVA", l.getAlias());

        // Deletion goes by the numeric id looked up from the account code.
        int id = new Funzioni().id_conto5(conto);
        Conto5 d = new Conto5();
        d.seleziona(id);
        assertTrue(d.elimina(id));
        assertEquals(0, new InsiemeConto5().caricamento(elenco));
    }

    @Test
    public void ilMastroAggiuntoConAddRowSiLeggeNellaTabella() {
        Mastro4TableModel mtm = new Mastro4TableModel();
        Mastro4 m = new Mastro4();
        m.setCdmastro4("01020101");
        mtm.addRow(m);
        // The parent added with addRow is read back at column 0 as its code.
        assertEquals("01020101", mtm.getValueAt(0, 0));
    }

    @Test
    public void ilContoAggiuntoConAddRowSiLeggeNellaTabella() {
        Conto5TableModel ctm = new Conto5TableModel();
        Conto5 c = new Conto5();
        c.setConto(conto);
        ctm.addRow(c);
        // The account added with addRow is read back at column 0 as its full code.
        assertEquals(conto, ctm.getValueAt(0, 0));
    }
}
