/*
 * Tests MyPreseConsegne as it is opened from an order. A new pickup is entered at one of the
 * customer's addresses and saved. The test then finds it again in the list of free pickups and
 * moves it into the order with a double click. Before the window opens, the order must have the
 * customer and the customer's pickup addresses loaded, and the window's background load must have
 * finished. The two short tests check that an entry added with addRow can be read back from the
 * list and summary table models.
 */
package lorbelor.prese_consegne;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static tellebex.ProgrammaDiProva.campo;
import static tellebex.ProgrammaDiProva.bottone;

import java.awt.event.MouseEvent;
import java.lang.reflect.Method;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.text.JTextComponent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import anagrafiche.clienti_fornitori.Anagrafica;
import lorbelor.DbTrasporti;
import lorbelor.indirizzi.IndirizzoPresaConsegna;
import lorbelor.ordini.MyOrdini;

/**
 * Presa nuova inserita dalla finestra MyPreseConsegne aperta dagli ordini, all'indirizzo del
 * cliente, riletta dall'elenco delle prese libere e passata all'ordine con il doppio click.
 */
public class MyPreseConsegneTest {

    DbTrasporti db = new DbTrasporti();

    @Before
    public void prepara() throws Exception {
        // Set in prepara so AWT can run without a display. The setting only counts if the toolkit
        // has not been started yet.
        System.setProperty("java.awt.headless", "true");
        // "1" is the fixture value for this test, which does not check prices.
        db.prepara("1");
    }

    @After
    public void pulisci() throws Exception {
        db.pulisci();
    }

    /**
     * Fills a text field of the window, found by its field name.
     */
    static void testo(Object o, String nome, String valore) throws Exception {
        ((JTextComponent) campo(o, nome)).setText(valore);
    }

    @Test
    public void presaInseritaEPassataAllOrdine() throws Exception {
        // come MyOrdini.aggiungi_pc: ordine nuovo del cliente, prese/consegne aperte con i suoi indirizzi
        MyOrdini o = new MyOrdini();
        // nuovo is called through reflection with setAccessible, since this test sits in another
        // package from MyOrdini.
        Method nuovo = MyOrdini.class.getDeclaredMethod("nuovo");
        nuovo.setAccessible(true);
        nuovo.invoke(o);
        o.jTextCliente.setText("C" + db.codice_cliente);
        Anagrafica a = new Anagrafica();
        a.seleziona_da_id(db.id_cliente);
        // Loads the customer's pickup and delivery addresses, from which the address table of the
        // window is filled.
        a.seleziona_indirizzi_pc();
        o.o_selezione.setA_cliente(a);
        // The window is given the order as its caller; the double click below adds the chosen
        // entry to that order.
        MyPreseConsegne p = new MyPreseConsegne(o);
        // il costruttore carica le prese su un thread: si attende quello, non lo si ripete
        tellebex.ProgrammaDiProva.attendiCaricamenti();
        p.setC(a);
        // Marks the pickup window as open from the order; the double click is expected to reset it
        // to false.
        o.f_pc_open = true;

        ((AbstractButton) campo(p, "jButtonNuovo")).doClick();
        ((JComboBox) campo(p, "jComboPC")).setSelectedIndex(0);
        // The window takes dates as dd-MM-yyyy, and the test later finds this date stored as
        // 2026-03-05.
        testo(p, "data_pc", "05-03-2026");
        testo(p, "jTextQ", "8");
        testo(p, "jTextNOrdine", "RIF-77");
        int riga = -1;
        // Finds the fixture pickup address among the customer's addresses, because the table rows
        // follow that list.
        for (int i = 0; i < a.getInsieme_i_pc().vettoreI.size(); i++)
            if (((IndirizzoPresaConsegna) a.getInsieme_i_pc().vettoreI.elementAt(i)).getId() == db.id_ind_p) riga = i;
        assertTrue(riga >= 0);
        ((JTable) campo(p, "jTableI")).setRowSelectionInterval(riga, riga);
        // Salva is looked up by its label on the edit toolbar.
        bottone(((JToolBar) campo(p, "jToolBarMod")), "Salva").doClick();

        // The saved row is found by its address and its reference "RIF-77".
        Object id = DbTrasporti.valore("SELECT idmtra_prese_consegne FROM mtra_prese_consegne WHERE id_indirizzo=? AND n_ordine='RIF-77'", db.id_ind_p);
        assertNotNull(id);
        assertEquals("P", DbTrasporti.valore("SELECT presa_consegna FROM mtra_prese_consegne WHERE idmtra_prese_consegne=?", id));
        assertEquals(8.0, ((Number) DbTrasporti.valore("SELECT quantita FROM mtra_prese_consegne WHERE idmtra_prese_consegne=?", id)).doubleValue(), 0.001);
        // The date is stored in ISO form.
        assertEquals("2026-03-05", DbTrasporti.valore("SELECT data FROM mtra_prese_consegne WHERE idmtra_prese_consegne=?", id).toString());

        // riletta dall'elenco delle prese libere e scelta con il doppio click
        int r = -1;
        // The saved pickup must now be among the free entries listed by the window.
        for (int i = 0; i < p.insieme_pc.vettorePC.size(); i++)
            if (((PresaConsegna) p.insieme_pc.vettorePC.elementAt(i)).getId_pc() == ((Number) id).intValue()) r = i;
        assertTrue(r >= 0);
        JTable t = (JTable) campo(p, "jTablePC");
        t.setRowSelectionInterval(r, r);
        // Selecting the row fills the detail fields with the saved pickup's values.
        assertEquals("RIF-77", ((JTextComponent) campo(p, "jTextNOrdine")).getText());
        // The seventh argument is the click count, 2, so the window treats this as a double click.
        p.mouseClicked(new MouseEvent(t, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 2, false));
        assertEquals(1, o.o_selezione.getInsieme_pc().vettorePC.size());
        assertEquals(((Number) id).intValue(), ((PresaConsegna) o.o_selezione.getInsieme_pc().vettorePC.get(0)).getId_pc());
        assertFalse(o.f_pc_open);
        p.dispose();
        o.dispose();
    }

    @Test
    public void laPresaAggiuntaConAddRowSiLeggeNellaTabella() {
        PCTableModel pctm = new PCTableModel();
        PresaConsegna pc = new PresaConsegna();
        pc.setTipo("P");
        pctm.addRow(pc);
        // Column 0 shows the type, "P" for a pickup.
        assertEquals("P", pctm.getValueAt(0, 0));
    }

    @Test
    public void laPresaAggiuntaConAddRowSiLeggeNelRiassunto() {
        PCRiassuntoTableModel pctm = new PCRiassuntoTableModel();
        PresaConsegna pc = new PresaConsegna();
        pc.setTipo("P");
        pctm.addRow(pc);
        // The summary model also shows the type in column 0.
        assertEquals("P", pctm.getValueAt(0, 0));
    }
}
