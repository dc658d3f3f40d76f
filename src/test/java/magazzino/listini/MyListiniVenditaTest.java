/*
 * Tests the sales price-list window on a list that refers to list 1 and is created with no prices
 * before each test. finestra opens the window, loads just that list, selects it and puts it in
 * edit mode. One test generates prices from a factor row; the other checks that Cancel drops an
 * added row. The cleanup removes factors, prices and the list, then the fixture.
 */
package magazzino.listini;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import magazzino.DbMagazzino;
import magazzino.articoli.Articolo;
import tellebex.DbProva;
import utils.Money;

/** Listini di vendita: un listino senza prezzi generato dal listino BASE con i fattori, e Annulla che scarta le modifiche. */
public class MyListiniVenditaTest {

    DbMagazzino db;
    Listino l;

    @Before
    public void prepara() throws Exception {
        db = new DbMagazzino();
        l = new Listino();
        l.setNome(DbProva.codice("LV", 6));
        l.setDescrizione("");
        l.setData_aggiornamento("2026-01-10");
        l.setId_listino_rif(1);
        l.setA_v("v");
        assertTrue(l.inserisciListino(true));
    }

    @After
    public void pulisci() throws Exception {
        // Factors and prices are deleted before the list they point to.
        DbProva.esegui("DELETE FROM mmag_listino_fattori WHERE id_listino=?", l.getId());
        DbProva.esegui("DELETE FROM mmag_listino WHERE id_listino=?", l.getId());
        DbProva.esegui("DELETE FROM mmag_listini WHERE id=?", l.getId());
        db.pulisci();
    }

    /**
     * The list is loaded by id and selected at index 0, then Modifica is pressed. So every test
     * starts editing this list.
     */
    MyListiniVendita finestra() throws Exception {
        MyListiniVendita f = new MyListiniVendita();
        tellebex.ProgrammaDiProva.attendiCaricamenti();
        f.insieme_l.caricamento(" WHERE mmag_listini.id=" + l.getId(), "");
        f.seleziona(0);
        MyListiniAcquistoTest.premi(f, "jButtonModificaActionPerformed");
        return f;
    }

    @Test
    public void listinoSenzaPrezziGeneratoDalBase() throws Exception {
        Articolo a = new Articolo();
        a.setCodice_articolo(db.gruppo + "-V");
        a.setDescrizione("staffa");
        a.setId_gruppo(db.id_gruppo);
        a.setId_um(db.id_um);
        a.setNote("");
        a.setCod_barre("");
        a.setPl(new PrezzoListino());
        a.getPl().setPrezzo_listino(new Money("1.20"));
        assertTrue(a.inserisciArticolo(true));
        // A single factor of 2 over the range 0 to 1000000000 covers the base price 1.20. The
        // generated price is therefore expected to be 1.20 × 2 = 2.40.
        DbProva.esegui("INSERT INTO mmag_listino_fattori (id_listino,da,a,fattore) VALUES (?,0,1000000000,2)", l.getId());

        MyListiniVendita f = finestra();
        MyListiniAcquistoTest.premi(f, "jButtongeneraActionPerformed");
        // Generation alone is followed by Salva, and the price is then checked in mmag_listino.
        MyListiniAcquistoTest.premi(f, "jButtonSalvaActionPerformed");

        assertEquals(2.40, DbProva.numero("SELECT prezzo FROM mmag_listino WHERE id_listino=? AND id_articolo=?", l.getId(), a.getId()), 0.0001);
    }

    @Test
    public void annullaScartaLaRigaAggiunta() throws Exception {
        MyListiniVendita f = finestra();
        MyListiniAcquistoTest.premi(f, "jButtonAddRigaRow1jButtonAddOpzioneActionPerformed");
        MyListiniAcquistoTest.premi(f, "jButtonAnnullaActionPerformed");
        // il listino in mano alla finestra e' quello salvato: nessuna riga che un Salva successivo scriverebbe
        Listino sel = (Listino) tellebex.ProgrammaDiProva.campo(f, "l_selezione");
        // The row count of the list the window holds must equal the saved row count for its id.
        // Since the list was created empty, both counts should be 0 after Cancel.
        assertEquals(DbProva.numero("SELECT COUNT(*) FROM mmag_listino WHERE id_listino=?", sel.getId()), sel.getInsieme_pl().vettorePL.size(), 0);
    }
}
