/*
 * Tests the purchase price-list window by calling its private button handlers through reflection,
 * then reading the saved list back from the database. The first test creates a list with one
 * price. The second runs this class's main in a separate program with a screen, where Cancel
 * answered "yes" must drop an added row. Each test works on a generated name. The cleanup deletes
 * the prices and then the lists carrying that name, before clearing the fixture.
 */
package magazzino.listini;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Method;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import magazzino.DbMagazzino;
import magazzino.articoli.Articolo;
import tellebex.DbProva;
import utils.Money;

/** Listini di acquisto: nuovo listino con un prezzo salvato dai pulsanti della finestra e riletto tra quelli di acquisto. */
public class MyListiniAcquistoTest {

    DbMagazzino db;
    String nome;

    @Before
    public void prepara() throws Exception {
        db = new DbMagazzino();
        nome = DbProva.codice("LA", 6);
    }

    @After
    public void pulisci() throws Exception {
        // Prices are deleted through a join on the list's name, before the list rows that the join
        // needs are deleted.
        DbProva.esegui("DELETE mmag_listino FROM mmag_listino JOIN mmag_listini ON mmag_listino.id_listino=mmag_listini.id WHERE mmag_listini.nome=?", nome);
        DbProva.esegui("DELETE FROM mmag_listini WHERE nome=?", nome);
        db.pulisci();
    }

    /**
     * Calls a private handler that takes an ActionEvent, passing null as the event.
     * MyListiniVenditaTest uses it too.
     */
    static void premi(Object finestra, String metodo) throws Exception {
        Method m = finestra.getClass().getDeclaredMethod(metodo, java.awt.event.ActionEvent.class);
        m.setAccessible(true);
        m.invoke(finestra, (Object) null);
    }

    @Test
    public void listinoDiAcquistoSalvatoERiletto() throws Exception {
        Articolo a = new Articolo();
        a.setCodice_articolo(db.gruppo + "-A");
        a.setDescrizione("vite");
        a.setId_gruppo(db.id_gruppo);
        a.setId_um(db.id_um);
        a.setNote("");
        a.setCod_barre("");
        a.setPl(new PrezzoListino());
        a.getPl().setPrezzo_listino(new Money("0.50"));
        assertTrue(a.inserisciArticolo(true));

        MyListiniAcquisto f = new MyListiniAcquisto();
        // Waits for the window's loads to finish before the first button press.
        tellebex.ProgrammaDiProva.attendiCaricamenti();
        premi(f, "jButtonNuovoActionPerformed");
        f.jTextNomeListino.setText(nome);
        // Adding an option creates the list's first price row. The row is then filled on the
        // object in l_selezione, not through the table.
        premi(f, "jButtonAddOpzioneActionPerformed");
        PrezzoListino p = f.l_selezione.getInsieme_pl().vettorePL.get(0);
        p.setA(a);
        p.setCodice_art_fornitore("F-" + a.getCodice_articolo());
        p.setPrezzo_listino(new Money("0.31"));
        premi(f, "jButtonSalvaActionPerformed");

        InsiemeListini il = new InsiemeListini();
        il.caricamento(" WHERE mmag_listini.acquisto_vendita='a' AND mmag_listini.nome='" + nome + "'", "");
        assertEquals(1, il.vettoreListini.size());
        Listino letto = il.vettoreListini.get(0);
        // The prices are loaded with seleziona_dettagli before the single saved row is checked:
        // article id, price 0.31 and supplier code.
        letto.seleziona_dettagli();
        assertEquals(1, letto.getInsieme_pl().vettorePL.size());
        assertEquals(a.getId(), letto.getInsieme_pl().vettorePL.get(0).getId_articolo());
        assertEquals(0.31, letto.getInsieme_pl().vettorePL.get(0).getPrezzo_listino().getDoubleValue(), 0.0001);
        assertEquals("F-" + a.getCodice_articolo(), letto.getInsieme_pl().vettorePL.get(0).getCodice_art_fornitore());
    }

    /** Modifica, una riga di prezzo aggiunta, Annulla (Si'), poi Modifica e Salva: la riga annullata non e' salvata. */
    @Test
    public void annullaScartaLaRigaAggiunta() throws Exception {
        Listino l = new Listino();
        // The name gets a leading "0". nome is then reset to the saved name so the cleanup finds
        // this list.
        l.setNome("0" + nome);
        l.setDescrizione("");
        l.setData_aggiornamento("2026-01-10");
        l.setA_v("a");
        assertTrue(l.inserisciListino(true));
        nome = l.getNome();
        // conSchermo runs main with the list name and must return 0. The count of zero saved
        // prices then shows the cancelled row was not written.
        assertEquals(0, tellebex.ProgrammaDiProva.conSchermo(MyListiniAcquistoTest.class, nome));
        assertEquals(0, DbProva.numero("SELECT COUNT(*) FROM mmag_listino WHERE id_listino=?", l.getId()), 0);
    }

    /** La finestra con lo schermo, che mostra la domanda di Annulla. */
    public static void main(String[] a) throws Exception {
        // The program is started and a "yes" answer is set in advance for the question Cancel
        // asks. The list is then loaded by the name passed in and selected.
        tellebex.ProgrammaDiProva.avvia();
        tellebex.ProgrammaDiProva.rispondiSi();
        MyListiniAcquisto f = new MyListiniAcquisto();
        tellebex.ProgrammaDiProva.attendiCaricamenti();
        f.insieme_l.caricamento(" WHERE mmag_listini.nome='" + a[0] + "'", "");
        f.seleziona(0);
        premi(f, "jButtonModificaActionPerformed");
        premi(f, "jButtonAddOpzioneActionPerformed");
        f.l_selezione.getInsieme_pl().vettorePL.get(0).setPrezzo_listino(new Money("0.40"));
        // Cancel comes after a row was added and priced. The following Modifica and Salva would
        // write that row if Cancel had kept it.
        premi(f, "jButtonAnnullaActionPerformed");
        premi(f, "jButtonModificaActionPerformed");
        premi(f, "jButtonSalvaActionPerformed");
        // Ends the separate program with status 0 once Salva has run.
        System.exit(0);
    }
}
