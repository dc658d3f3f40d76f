/*
 * Checks that a new row of an invoice or transport document, set to take goods from stock, opens
 * the stock window on code help. Once a stock entry is chosen there, the row should get the
 * article code and one unload movement of one unit. Each test runs the helpers in order:
 * aiutoSullaRigaNuova, then scegli, then verificaScarico. Before each test the fixture adds one
 * article with an initial quantity of ten, and after each test the fixture's data is cleared.
 */
package magazzino.fOUT;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static tellebex.ProgrammaDiProva.campo;

import java.lang.reflect.Method;

import javax.swing.AbstractButton;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JTable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import anagrafiche.clienti_fornitori.Anagrafica;
import magazzino.DbMagazzino;
import magazzino.articoli.Articolo;
import magazzino.ddtOUT.MyDDTOut;
import magazzino.listini.PrezzoListino;
import magazzino.movimenti.MovimentoMagazzino;
import magazzino.movimenti.MyGiacenzeOut;
import tellebex.ProgrammaDiProva;
import tellebex.documenti.RigaDocumento;
import utils.Money;
import utils.Quantita;

/**
 * Riga nuova di una fattura o di un DDT dal magazzino: "Si" nella prima colonna fa scegliere dalle
 * giacenze e la riga scarica la merce scelta, con il codice nella colonna dell'articolo.
 */
public class RigaDaMagazzinoTest {

    DbMagazzino db;
    Articolo a;

    @Before
    public void prepara() throws Exception {
        // Headless mode is set before any window is built, so the Swing frames can be created
        // without a display.
        System.setProperty("java.awt.headless", "true");
        ProgrammaDiProva.avvia();
        db = new DbMagazzino();
        a = new Articolo();
        a.setCodice_articolo(db.gruppo + "-1");
        a.setDescrizione("mattoni");
        a.setId_gruppo(db.id_gruppo);
        a.setId_um(db.id_um);
        a.setCod_barre("");
        a.setNote("");
        a.setId_aliquota(db.id_aliquota);
        a.setId_aliquota_vendite(db.id_aliquota);
        a.setDecimali_prezzo(2);
        a.setDecimali_quantita(2);
        a.setPl(new PrezzoListino());
        a.getPl().setPrezzo_listino(new Money("4"));
        // The initial quantity of 10 gives the article stock to be picked. If
        // inserisciArticolo(true) fails, the test stops here.
        a.setQ_iniziale(new Quantita("10"));
        assertTrue(a.inserisciArticolo(true));
    }

    @After
    public void pulisci() throws Exception {
        db.pulisci();
    }

    /** Nuovo documento, riga aggiunta, F4 sul codice: torna la finestra aperta per la scelta. */
    JInternalFrame aiutoSullaRigaNuova(JInternalFrame m) throws Exception {
        // The document frame is put in a desktop pane so the help window it opens can be found
        // among the pane's frames.
        JDesktopPane d = new JDesktopPane();
        d.add(m);
        ((AbstractButton) campo(m, "jButtonNuovo")).doClick();
        ((AbstractButton) campo(m, "jButtonAddRigaRow")).doClick();
        JTable t = (JTable) campo(m, "jTableRigheFattura");
        // A fresh row starts with "Si" in its first column. That value is the condition under
        // which the help should lead to the stock window.
        assertEquals("Si", t.getModel().getValueAt(0, 0));
        t.editCellAt(0, 1);
        // Editing cell (0,1) first puts the code column in edit state. The help method is then
        // called by reflection with row 0 and column 1.
        m.getClass().getMethod("aiuto_articoli_in_fattura", int.class, int.class).invoke(m, 0, 1);
        // The first frame of the pane must be the stock window, otherwise the class check fails.
        JInternalFrame aperta = d.getAllFrames()[0];
        assertEquals(MyGiacenzeOut.class, aperta.getClass());
        return aperta;
    }

    /** Doppio clic sulla giacenza dell'articolo (tabella delle giacenze senza documento d'origine). */
    void scegli(JInternalFrame giacenze, String metodo) throws Exception {
        // The movement stands for a stock row with no source document. Only the article, its id
        // and a purchase cost of 2 are set.
        MovimentoMagazzino g = new MovimentoMagazzino();
        g.setA(a);
        g.setId_articolo(a.getId());
        g.setCosto_di_acquisto(new Money("2"));
        // The pick handler is reached by reflection with setAccessible. metodo picks the variant
        // for invoices (gg_f_out) or for transport documents (gg_ddt_out).
        Method m = MyGiacenzeOut.class.getDeclaredMethod(metodo, MovimentoMagazzino.class);
        m.setAccessible(true);
        m.invoke(giacenze, g);
    }

    void verificaScarico(RigaDocumento r, JTable t) {
        // The code must show both in table column 1 and in the row object, with exactly one
        // movement of -1, the single unit unloaded by one pick.
        assertEquals(a.getCodice_articolo(), t.getModel().getValueAt(0, 1));
        assertEquals(a.getCodice_articolo(), r.getCodice_articolo());
        assertEquals(1, r.getInsieme_om().vettoreOM.size());
        assertEquals(-1.0, r.getInsieme_om().vettoreOM.get(0).getQ_magazzino().getDoubleValue(), 0.0001);
    }

    @Test
    public void fatturaDaMagazzinoScaricaLaGiacenzaScelta() throws Exception {
        MyFOut m = new MyFOut();
        scegli(aiutoSullaRigaNuova(m), "gg_f_out");
        verificaScarico(m.ddu_selezione.getInsieme_r().vettoreR.get(0), m.jTableRigheFattura);
        m.dispose();
    }

    @Test
    public void ddtScaricaLaGiacenzaScelta() throws Exception {
        MyDDTOut m = new MyDDTOut();
        // An empty Anagrafica gives the transport window a customer with no price list when it
        // fills the row.
        m.jTextCliente.setAnagrafica(new Anagrafica()); // cliente senza listino
        scegli(aiutoSullaRigaNuova(m), "gg_ddt_out");
        RigaDocumento r = m.ddu_selezione.getInsieme_r().vettoreR.get(0);
        verificaScarico(r, m.jTableRigheFattura);
        // col_gen_1 must read "1", one package for the unloaded unit.
        assertEquals("1", r.getCol_gen_1()); // un collo
        m.dispose();
    }
}
