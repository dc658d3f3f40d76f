/*
 * Tests carrier invoices. prepara creates a passive-invoice fixture whose supplier is the carrier,
 * then a confirmed trip of that carrier with one route row costing 400. The main test builds the
 * invoice in MyTraFattureVettori, adds the row, saves, and checks the registry and the row's link.
 * It then edits the invoice and checks the total is unchanged. Other tests save an invoice without
 * registration through FPV, move with First and Next under an active search, and search the
 * database by credit-note number. pulisci deletes every invoice of the supplier, then the row, the
 * trip and both fixtures.
 */
package lorbelor.fatture_vettori;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static tellebex.DbProva.esegui;
import static tellebex.ProgrammaDiProva.campo;
import static tellebex.ProgrammaDiProva.bottone;

import java.lang.reflect.Method;

import javax.swing.AbstractButton;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;
import javax.swing.text.JTextComponent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import lorbelor.DbFatturePassive;
import lorbelor.DbTrasporti;
import lorbelor.ordini.InsiemeRigheOrdineViaggio;
import lorbelor.ordini.ROFatturePassiveTableModel;
import tellebex.DbProva;

/**
 * Fattura di un vettore dalla finestra MyTraFattureVettori: la riga del viaggio confermato del
 * vettore entra in fattura con il costo del vettore (400,00), la registrazione porta costo + IVA 22%
 * e la riga del viaggio resta legata alla fattura.
 */
public class MyTraFattureVettoriTest {

    /**
     * Built with the carrier-invoice causal code. Its pn part supplies the VAT rate, treatment and
     * accounts.
     */
    DbFatturePassive fp = new DbFatturePassive();
    /**
     * Supplies the route used by the trip row.
     */
    DbTrasporti db = new DbTrasporti();
    int id_viaggio, id_riga;

    @Before
    public void prepara() throws Exception {
        // Set before any window is built in this JVM.
        System.setProperty("java.awt.headless", "true");
        fp.crea("cc_fattura_vettore_lorbelor");
        db.prepara("1");
        // viaggio confermato fatto dal vettore, con il prezzo del vettore sulla tratta
        id_viaggio = esegui("INSERT INTO mtra_viaggi (numero_viaggio,anno,confermato,descrizione,desc_breve,id_anagrafica,data_partenza,ora_partenza,andata_ritorno) VALUES (901,2026,1,'Viaggio vettore','PAR-ARR',?,'2026-03-02','08:00','A')", fp.id_fornitore);
        // One unit at prezzo_um 0 with prezzo_for 400: the 400 is the carrier's cost that the
        // invoice must carry.
        id_riga = esegui("INSERT INTO mtra_ordini_viaggi_righe (id_viaggio,tratta_opzione,id_tratta,prezzo_um,quantita,prezzo_for,id_aliquota,codice_riga,descrizione_riga,rif_ordine,nc)"
                + " VALUES (?,'T',?,0,1,400,?,'PAR - ARR','PARTENZA - ARRIVO','',0)", id_viaggio, db.id_tratta, fp.pn.id_aliquota);
    }

    @After
    public void pulisci() throws Exception {
        // Deleting by supplier also removes the invoices made through the fattura helper.
        esegui("DELETE FROM mtra_fpv WHERE id_anagrafica=?", fp.id_fornitore);
        esegui("DELETE FROM mtra_ordini_viaggi_righe WHERE idRiga=?", id_riga);
        esegui("DELETE FROM mtra_viaggi WHERE id_viaggio=?", id_viaggio);
        db.pulisci();
        fp.pulisci();
    }

    /**
     * Types a value into the text field found by name with ProgrammaDiProva.campo.
     */
    static void testo(Object o, String nome, String valore) throws Exception {
        ((JTextComponent) campo(o, nome)).setText(valore);
    }

    @Test
    public void viaggioDelVettoreFatturato() throws Exception {
        MyTraFattureVettori m = new MyTraFattureVettori();
        tellebex.ProgrammaDiProva.attendiCaricamenti();
        ((AbstractButton) campo(m, "jButtonNuovo")).doClick();
        ((AbstractButton) campo(m, "jRadioFP")).setSelected(true);
        testo(m, "jTextNFat", "V-55");
        testo(m, "data_fat", "10-03-2026");
        testo(m, "data_reg", "10-03-2026");
        // With jRadioFP selected, aggiornamento fills in the fixture's causal and a VAT protocol
        // number.
        m.aggiornamento();
        assertEquals(fp.cod_cc, ((JTextComponent) campo(m, "jTextCausale")).getText());
        assertTrue(((JTextComponent) campo(m, "jTextProtIVA")).getText().length() > 0);
        m.jTextFornitore.setText("F" + fp.cod_fornitore);
        // Runs the supplier lookup as leaving the field would, filling the treatment from the
        // supplier.
        m.jTextFornitore.focusLost(null);
        assertEquals(fp.pn.cod_te, ((JTextComponent) campo(m, "jTextTE")).getText());
        // la scheda Righe mostra i viaggi confermati del vettore non ancora fatturati
        ((JTabbedPane) campo(m, "jTabbedPane2")).setSelectedIndex(1);
        // Rows still to invoice, read from the window's private field.
        InsiemeRigheOrdineViaggio da_fatturare = (InsiemeRigheOrdineViaggio) campo(m, "insieme_giacenza_ro");
        int riga = -1;
        for (int i = 0; i < da_fatturare.vettoreR.size(); i++)
            if (da_fatturare.vettoreR.get(i).getId() == id_riga) riga = i;
        assertTrue(riga >= 0);
        Method aggiungi = MyTraFattureVettori.class.getDeclaredMethod("aggiungi", int.class);
        aggiungi.setAccessible(true);
        // aggiungi is private and moves the row at that index into the invoice.
        aggiungi.invoke(m, riga);
        // il costo del vettore confermato nella colonna del prezzo a forfait
        ROFatturePassiveTableModel righe = (ROFatturePassiveTableModel) campo(m, "rotm");
        // Column 5 of the first invoice row takes the forfait price.
        righe.setValueAt("400", 0, 5);
        ((JTabbedPane) campo(m, "jTabbedPane2")).setSelectedIndex(0);
        bottone(((JToolBar) campo(m, "jToolBarMod")), "Salva").doClick();

        Object id = DbProva.valore("SELECT idFpv FROM mtra_fpv WHERE id_anagrafica=?", fp.id_fornitore);
        assertNotNull(id);
        assertEquals("V-55", DbProva.testo("SELECT numero_fattura FROM mtra_fpv WHERE idFpv=?", id));
        // The trip row now carries the invoice id in id_fp.
        assertEquals(((Number) id).intValue(), ((Number) DbProva.valore("SELECT id_fp FROM mtra_ordini_viaggi_righe WHERE idRiga=?", id_riga)).intValue());
        String reg = DbProva.testo("SELECT id_registro FROM mtra_fpv WHERE idFpv=?", id);
        // 400,00 + IVA 22% 88,00
        assertEquals(488.00, DbProva.numero("SELECT importo_doc FROM registro WHERE idregistro=?", reg), 0.001);
        // 22% of 400.00 is 88.00, and the cost is posted with segno 1 on the fixture's cost
        // account.
        assertEquals(88.00, DbProva.numero("SELECT imposta FROM registro_iva WHERE id_registro=?", reg), 0.001);
        assertEquals(400.00, DbProva.numero("SELECT importo FROM gestione WHERE id_registro=? AND idConto=? AND segno=1", reg, fp.id_costi), 0.001);
        // riletta dall'elenco, cambiata con Modifica / Salva: il totale resta quello delle righe
        InsiemeFPV el = (InsiemeFPV) campo(m, "insieme_fpv");
        int r = -1;
        // Finds the saved invoice in the window's list; -1 stops the test.
        for (int i = 0; i < el.vettoreFPV.size(); i++) if (((FPV) el.vettoreFPV.get(i)).getId() == ((Number) id).intValue()) r = i;
        assertTrue(r >= 0);
        ((javax.swing.JTable) campo(m, "jTableFPV")).setRowSelectionInterval(r, r);
        ((AbstractButton) campo(m, "jButtonModifica")).doClick();
        testo(m, "jTextNote", "cambiata");
        bottone(((JToolBar) campo(m, "jToolBarMod")), "Salva").doClick();
        // The note field is saved as descrizione, while the 488.00 total recomputed from the rows
        // stays the same.
        assertEquals("cambiata", DbProva.testo("SELECT descrizione FROM mtra_fpv WHERE idFpv=?", id));
        assertEquals(488.00, DbProva.numero("SELECT importo_doc FROM registro WHERE idregistro=?", reg), 0.001);
        m.dispose();
    }

    /** Fattura del vettore del 10 marzo, senza nota di credito e senza registrazione, salvata. */
    private FPV fattura(String numero, String descrizione) {
        // Saved with inserisci(true). fatturaSenzaRegistrazione checks that id_registro stays null
        // for an invoice saved this way.
        FPV f = new FPV();
        f.setN_fat(numero);
        f.setAnno_fat(2026);
        f.setData_fat("2026-03-10");
        f.setN_nc("");
        f.setAnno_nc(0);
        f.setData_nc("0000-00-00");
        f.setDescrizione(descrizione);
        f.setId_a_fornitore(fp.id_fornitore);
        assertTrue(f.inserisci(true));
        return f;
    }

    @Test
    public void fatturaSenzaRegistrazione() throws Exception {
        FPV f = fattura("V-56", "senza registrazione");
        assertEquals("V-56", DbProva.testo("SELECT numero_fattura FROM mtra_fpv WHERE idFpv=?", f.getId()));
        assertNull(DbProva.valore("SELECT id_registro FROM mtra_fpv WHERE idFpv=?", f.getId()));
    }

    @Test
    public void primoEAvantiConLaRicercaAttivaRestanoSulleRigheVisibili() throws Exception {
        // An empty description, so only the number is searched below.
        FPV f = fattura("V-57", "");
        MyTraFattureVettori m = new MyTraFattureVettori();
        tellebex.ProgrammaDiProva.attendiCaricamenti();
        ((AbstractButton) campo(m, "jButtonFiltra")).doClick();
        MyTraFattureVettori.TextEditor ricerca = m.new TextEditor();
        // A text that matches nothing, followed by First on the empty view, must not break the
        // later navigation.
        ricerca.tf.setText("nessuna fattura");
        ricerca.newFilter(0);
        ((AbstractButton) campo(m, "jButtonFirst")).doClick();
        ricerca.tf.setText("V-57/");
        // Narrows the view to this invoice alone, so Next after First stays on visible row 0.
        ricerca.newFilter(0);
        ((AbstractButton) campo(m, "jButtonFirst")).doClick();
        ((AbstractButton) campo(m, "jButtonNext")).doClick();
        assertEquals(0, ((javax.swing.JTable) campo(m, "jTableFPV")).getSelectedRow());
        assertEquals(f.getId(), m.fpv_selezione.getId());
        m.dispose();
    }

    /** Elenco tagliato al limite di righe: la ricerca nella colonna N°NC va sul database e trova la nota di credito. */
    @Test
    public void ricercaSulDatabasePerNumeroDiNotaDiCredito() throws Exception {
        FPV f = fattura("V-58", "");
        // Adds a credit note to the saved invoice directly in the table.
        esegui("UPDATE mtra_fpv SET numero_nc='NC-58', anno_nc=2026, data_nc='2026-03-20' WHERE idFpv=?", f.getId());
        MyTraFattureVettori m = new MyTraFattureVettori();
        tellebex.ProgrammaDiProva.attendiCaricamenti();
        m.non_tutte_le_righe = true;
        MyTraFattureVettori.TextEditor ricerca = m.new TextEditor();
        ricerca.tf.setText("NC-58");
        // Column 3 holds the credit-note number, and the search must find exactly this invoice.
        ricerca.newFilter(3);
        assertEquals(1, m.fpvtm.getRowCount());
        assertEquals(f.getId(), ((FPV) m.insieme_fpv.vettoreFPV.get(0)).getId());
        m.dispose();
    }
}
