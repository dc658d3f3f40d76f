/*
 * Tests the maintenance stock of each article and the search in the stock window against a
 * database that DbFlotta prepares before each test and removes after it. The first test reads a
 * stock through InsiemeGiacenzeManutenzione filtered by article. It then adds a withdrawal row
 * tied to a new maintenance and checks the recomputed quantity and the detail movements. The other
 * tests open MyGiacenzeManutenzione, wait for its background loads, and drive its TextEditor
 * filter directly. They check the visible rows, the Next button, reopening the search, and the
 * database search with its row limit and code order.
 */
package lorbelor.magazzino_manutenzione_giacenze;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static tellebex.ProgrammaDiProva.campo;

import javax.swing.AbstractButton;
import javax.swing.JTable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import lorbelor.manutenzioni.DbFlotta;
import tellebex.DbProva;
import tellebex.ProgrammaDiProva;
import tellebex.configurazioni.Configurazioni;

/** La giacenza di un articolo e' la somma dei carichi dai documenti meno i prelievi delle manutenzioni. */
public class GiacenzeManutenzioneTest {

    /**
     * JUnit makes a new test instance for each test method, so each test gets its own fixture
     * object and the prepara/pulisci pair around it.
     */
    DbFlotta db = new DbFlotta();

    @Before
    public void prepara() throws Exception {
        db.prepara();
    }

    @After
    public void pulisci() throws Exception {
        db.pulisci();
    }

    /**
     * Builds a fresh set on each call so the stock is reread from the database after inserts. The
     * WHERE clause is built by appending the article id, and the second argument is left empty.
     * The first loaded element is returned, so the call fails when no row matches the article.
     */
    private GiacenzaManutenzione giacenza(int id_articolo) {
        InsiemeGiacenzeManutenzione ig = new InsiemeGiacenzeManutenzione();
        ig.caricamento(" WHERE mtra_man_magazzino.id_articolo=" + id_articolo, "");
        return (GiacenzaManutenzione) ig.vettoreGiacenzeManutenzione.elementAt(0);
    }

    @Test
    public void giacenzaCarichiMenoPrelievi() throws Exception {
        // Before any withdrawal the fixture stock of the first article is expected to be 4.
        assertEquals(4, giacenza(db.id_art1).getQuantita());
        // The value returned by esegui is used as the new maintenance's id, which the movement row
        // below points to through id_ddu.
        int id_m = DbProva.esegui("INSERT INTO mtra_manutenzioni(id_mezzo,data,descrizione,note) VALUES(?,'2026-03-05','Tagliando','')", db.id_mezzo);
        // A withdrawal is stored as a negative quantity row, -3, tied to the fixture document and
        // to the maintenance, so the stock becomes 4 - 3 = 1.
        DbProva.esegui("INSERT INTO mtra_man_magazzino(id_articolo,quantita_in_magazzino,data_acquisto,costo_di_acquisto,id_ddi,id_ddu) VALUES(?,-3,'2026-03-01',12.50,?,?)", db.id_art1, db.id_ddi, id_m);
        GiacenzaManutenzione g = giacenza(db.id_art1);
        assertEquals(1, g.getQuantita());
        // Details are loaded only on request. The two expected movements are the article's
        // existing load and the withdrawal just inserted.
        g.seleziona_dettagli();
        assertEquals(2, g.getInsieme_m().vettoreMovimentiManutenzione.size());
    }

    @Test
    public void avantiConLaRicercaAttivaSiFermaAllUltimaRigaVisibile() throws Exception {
        MyGiacenzeManutenzione m = new MyGiacenzeManutenzione();
        // The window starts loading on another thread, so the test waits before clicking or
        // filtering.
        ProgrammaDiProva.attendiCaricamenti();
        ((AbstractButton) campo(m, "jButtonFiltra")).doClick();
        // TextEditor is an inner class, so it needs the window instance as its enclosing object.
        MyGiacenzeManutenzione.TextEditor ricerca = m.new TextEditor();
        // una ricerca che non trova nulla, poi quella dell'articolo 1: resta visibile la sola sua riga
        ricerca.tf.setText("nessun articolo");
        // Filter argument 0 is the column holding the article code, the value compared with
        // db.art1 in the table.
        ricerca.newFilter(0);
        ricerca.tf.setText(db.art1);
        ricerca.newFilter(0);
        // After the empty search and then the code search, only the first article's row must be
        // visible.
        assertEquals(1, ((JTable) campo(m, "jTableGiacenze")).getRowCount());
        ((AbstractButton) campo(m, "jButtonNext")).doClick();
        // With one visible row, Next must keep the selection on that row rather than step to a
        // hidden one.
        assertEquals(db.id_art1, m.g_selezione.getId_articolo());
        m.dispose();
    }

    @Test
    public void laRicercaRiapertaNonTieneIFiltriDiPrima() throws Exception {
        MyGiacenzeManutenzione m = new MyGiacenzeManutenzione();
        ProgrammaDiProva.attendiCaricamenti();
        // The same button opens and closes the search, so clicking it twice below closes and
        // reopens it.
        AbstractButton filtra = (AbstractButton) campo(m, "jButtonFiltra");
        MyGiacenzeManutenzione.TextEditor ricerca = m.new TextEditor();
        filtra.doClick();
        ricerca.tf.setText(db.art1);
        ricerca.newFilter(0);
        // ricerca chiusa e riaperta: il codice cercato prima non filtra piu', la descrizione trova il secondo articolo
        filtra.doClick();
        filtra.doClick();
        ricerca.tf.setText("Filtro aria");
        // Filter argument 1 is the description column.
        ricerca.newFilter(1);
        JTable t = (JTable) campo(m, "jTableGiacenze");
        boolean trovato = false;
        // Other rows may match the description too, so every visible row is scanned for the second
        // article's code.
        for (int r = 0; r < t.getRowCount(); r++)
            trovato |= db.art2.equals(t.getValueAt(r, 0));
        assertTrue(trovato);
        m.dispose();
    }

    /** Elenco tagliato al limite di righe: la ricerca sul database tiene l'ordine per codice e il limite del caricamento. */
    @Test
    public void ricercaSulDatabaseTieneOrdineELimite() throws Exception {
        // Both articles get the same description so that one search matches both of them.
        String testo = "Ricambio " + db.art1;
        // Prefixing the second article's code with "0" makes it sort first by code, which the test
        // expects in the single row kept.
        String primo = "0" + db.art2;
        DbProva.esegui("UPDATE mtra_man_articoli SET descrizione=? WHERE id IN (?,?)", testo, db.id_art1, db.id_art2);
        DbProva.esegui("UPDATE mtra_man_articoli SET codice_articolo=? WHERE id=?", primo, db.id_art2);
        // righe_ricerca is a shared static setting, so its value is saved here and restored in
        // finally for the tests that follow.
        int righe = Configurazioni.righe_ricerca;
        MyGiacenzeManutenzione m = new MyGiacenzeManutenzione();
        ProgrammaDiProva.attendiCaricamenti();
        try {
            // The limit is lowered only after the window has loaded, so the initial load is not
            // cut to one row.
            Configurazioni.righe_ricerca = 1;
            // Marks the list as incomplete, which sends the search to the database instead of the
            // rows already loaded.
            m.non_tutte_le_righe = true;
            MyGiacenzeManutenzione.TextEditor ricerca = m.new TextEditor();
            ricerca.tf.setText(testo);
            ricerca.newFilter(1);
            JTable t = (JTable) campo(m, "jTableGiacenze");
            // Limit 1 with code order: of the two matching articles only the "0"-prefixed code
            // remains.
            assertEquals(1, t.getRowCount());
            assertEquals(primo, t.getValueAt(0, 0));
        } finally {
            Configurazioni.righe_ricerca = righe;
            m.dispose();
        }
    }

    /** La ricerca sul database per quantita' guarda la giacenza dell'articolo, non i singoli movimenti. */
    @Test
    public void ricercaSulDatabasePerQuantitaTrovaLaGiacenza() throws Exception {
        int id_m = DbProva.esegui("INSERT INTO mtra_manutenzioni(id_mezzo,data,descrizione,note) VALUES(?,'2026-03-05','Tagliando','')", db.id_mezzo);
        // Same withdrawal as in the first test: a load of 4 minus 3 leaves a stock of 1.
        DbProva.esegui("INSERT INTO mtra_man_magazzino(id_articolo,quantita_in_magazzino,data_acquisto,costo_di_acquisto,id_ddi,id_ddu) VALUES(?,-3,'2026-03-01',12.50,?,?)", db.id_art1, db.id_ddi, id_m);
        MyGiacenzeManutenzione m = new MyGiacenzeManutenzione();
        ProgrammaDiProva.attendiCaricamenti();
        m.non_tutte_le_righe = true;
        MyGiacenzeManutenzione.TextEditor ricerca = m.new TextEditor();
        // carico di 4 e prelievo di 3: la giacenza e' 1
        ricerca.tf.setText("1");
        // Filter argument 2 searches the quantity column, and the table shows it as a String.
        ricerca.newFilter(2);
        JTable t = (JTable) campo(m, "jTableGiacenze");
        // quantita stays null if the first article is not among the visible rows, and the
        // assertion then fails.
        String quantita = null;
        for (int r = 0; r < t.getRowCount(); r++)
            if (db.art1.equals(t.getValueAt(r, 0)))
                quantita = (String) t.getValueAt(r, 2);
        assertEquals("1", quantita);
        m.dispose();
    }
}
