/*
 * Tests the customer invoice flow. prepara builds an accounting fixture and a transport fixture
 * and ties the customer to its accounts. Through a MyOrdini window it saves a confirmed order from
 * one pickup and one delivery, then links that order to a confirmed trip of a new carrier. The
 * main test drives MyTraFatturazione from Nuovo to Salva, then checks the invoice row, registry,
 * VAT, ledger, the link back to the order row and the revenue list. pulisci removes invoice rows
 * before headers, then the trip links, trip and carrier, and last the two fixtures.
 */
package lorbelor.fatturazione;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static tellebex.ProgrammaDiProva.campo;
import static tellebex.ProgrammaDiProva.bottone;

import java.lang.reflect.Method;
import java.util.Iterator;

import javax.swing.AbstractButton;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;
import javax.swing.text.JTextComponent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import lorbelor.DbTrasporti;
import lorbelor.ordini.InsiemeRigheOrdineViaggio;
import lorbelor.ordini.MyOrdini;
import lorbelor.prese_consegne.InsiemePC;
import lorbelor.prese_consegne.PresaConsegna;
import tellebex.DbProva;
import tellebex.configurazioni.Configurazioni;
import tellebex.primanota.DbPrimaNota;

/**
 * Fattura di trasporto dalla finestra MyTraFatturazione: la riga di un ordine confermato diventa
 * riga della fattura (10 unità a 5,50), con IVA predefinita 22% in prima nota, e l'ordine resta
 * legato alla riga fatturata; viaggiato da un vettore, il suo ricavo è indiretto nell'elenco.
 */
public class MyTraFatturazioneTest {

    /**
     * prepara("5.50") sets the unit price: 10 units at 5.50 give the 55.00 checked below.
     */
    DbTrasporti db = new DbTrasporti();
    /**
     * Supplies the causal, VAT code, treatment and revenue account the invoice posts to.
     */
    DbPrimaNota pn = new DbPrimaNota();
    /**
     * Rows made in prepara that only pulisci uses.
     */
    int id_vettore, id_viaggio;

    @Before
    public void prepara() throws Exception {
        // Set before any window is built in this JVM.
        System.setProperty("java.awt.headless", "true");
        pn.crea();
        db.prepara("5.50");
        // Makes the fixture's sales causal an active invoice with a numbering, which lets
        // aggiornamento fill the invoice number.
        DbProva.esegui("UPDATE conf_modello_causale_contabile SET fatturaattiva=1, id_numerazione_documenti=1 WHERE id=?", pn.id_mod_fv);
        // le righe arrivano con l'aliquota predefinita: la causale di prova la porta sul suo conto IVA
        DbProva.esegui("INSERT INTO conf_cc_iva (id_aliquota,conto,segno,id_cc) VALUES (?,?,2,?)", Configurazioni.aliquota_predefinita.getId(), pn.cod_iva, pn.id_cc);
        // These customer defaults reach the invoice: the treatment appears in jTextTE and the
        // revenue account is posted in gestione.
        DbProva.esegui("UPDATE anag_anagrafica SET id_conto_appartenenza=?, id_trattamento_economico=?, id_contropartita_abituale=? WHERE idanagrafica=?", pn.id_conto_cliente, pn.id_te, pn.id_ricavi, db.id_cliente);
        int presa = db.presa_consegna("P", db.id_ind_p, "2026-03-02", "10");
        int consegna = db.presa_consegna("C", db.id_ind_c, "2026-03-03", "10");
        MyOrdini o = new MyOrdini();
        // nuovo is private. Calling it puts the window in new-order state before its fields are
        // filled.
        Method nuovo = MyOrdini.class.getDeclaredMethod("nuovo");
        nuovo.setAccessible(true);
        nuovo.invoke(o);
        // The customer is typed as "C" followed by its code, as in the invoice window later.
        o.jTextCliente.setText("C" + db.codice_cliente);
        testo(o, "data_ordine", "02-03-2026");
        InsiemePC ipc = new InsiemePC();
        // Ordering by id gives a fixed sequence for the numbering below.
        ipc.caricamento(" WHERE idmtra_prese_consegne IN (" + presa + "," + consegna + ")", " ORDER BY idmtra_prese_consegne");
        for (Iterator i = ipc.vettorePC.iterator(); i.hasNext();) {
            PresaConsegna pc = (PresaConsegna) i.next();
            // setOrdine takes the list size before the add, so the stops are numbered 0 and 1.
            pc.setOrdine(o.o_selezione.getInsieme_pc().vettorePC.size());
            o.o_selezione.getInsieme_pc().vettorePC.add(pc);
        }
        // The route must compute before salva can store the order.
        assertTrue(o.calcola_tratta());
        ((AbstractButton) campo(o, "jCheckConfermato")).setSelected(true);
        assertTrue(o.salva());
        o.dispose();
        // l'ordine viaggia con un vettore: il suo ricavo è indiretto
        id_vettore = DbProva.esegui("INSERT INTO anag_anagrafica(tipo_anag,ragione_sociale,codice) VALUES('F','Vettore fatturazione prova',?)", DbProva.codice("6", 5));
        id_viaggio = DbProva.esegui("INSERT INTO mtra_viaggi (numero_viaggio,anno,confermato,descrizione,desc_breve,id_anagrafica,data_partenza,ora_partenza,andata_ritorno) VALUES (907,2026,1,'Viaggio prova','PAR-ARR',?,'2026-03-02','08:00','A')", id_vettore);
        // Links each of the customer's orders, here the one just saved, to the carrier's trip.
        // That is what makes its revenue indirect in the list.
        DbProva.esegui("INSERT INTO mtra_ordini_viaggi_rif (id_ordine,id_viaggio) SELECT id_ordine,? FROM mtra_ordini WHERE id_anagrafica=?", id_viaggio, db.id_cliente);
    }

    @After
    public void pulisci() throws Exception {
        // Invoice rows go before their headers, and both are found through the fixture's causal.
        DbProva.esegui("DELETE FROM documenti_attivi_righe WHERE id_documenti_attivi IN (SELECT iddocumenti_attivi FROM documenti_attivi WHERE id_causale_contabile=?)", pn.id_cc);
        DbProva.esegui("DELETE FROM documenti_attivi WHERE id_causale_contabile=?", pn.id_cc);
        DbProva.esegui("DELETE FROM mtra_ordini_viaggi_rif WHERE id_viaggio=?", id_viaggio);
        DbProva.esegui("DELETE FROM mtra_viaggi WHERE id_viaggio=?", id_viaggio);
        DbProva.esegui("DELETE FROM anag_anagrafica WHERE idanagrafica=?", id_vettore);
        db.pulisci();
        pn.pulisci();
    }

    /**
     * Types a value into the text field found by name with ProgrammaDiProva.campo.
     */
    static void testo(Object o, String nome, String valore) throws Exception {
        ((JTextComponent) campo(o, nome)).setText(valore);
    }

    @Test
    public void rigaDiOrdineFatturataAlCliente() throws Exception {
        MyTraFatturazione m = new MyTraFatturazione();
        tellebex.ProgrammaDiProva.attendiCaricamenti();
        ((AbstractButton) campo(m, "jButtonNuovo")).doClick();
        testo(m, "jTextCausale", pn.cod_cc);
        // Loads the causal typed above; a non-empty invoice number afterwards shows the numbering
        // was applied.
        m.aggiornamento();
        assertTrue(((JTextComponent) campo(m, "jTextNFat")).getText().length() > 0);
        m.jTextCliente.setText("C" + db.codice_cliente);
        // Calling focusLost with null runs the customer lookup as leaving the field would, filling
        // the treatment from the customer.
        m.jTextCliente.focusLost(null);
        assertEquals(pn.cod_te, ((JTextComponent) campo(m, "jTextTE")).getText());
        // la scheda Ordini controlla la testata, costruisce la contabilità e mostra gli ordini da fatturare
        ((JTabbedPane) campo(m, "jTabbedPane2")).setSelectedIndex(1);
        // Rows still to invoice, read from the window's private field.
        InsiemeRigheOrdineViaggio da_fatturare = (InsiemeRigheOrdineViaggio) campo(m, "insieme_giacenza_ro");
        int id_ordine = ((Number) DbProva.valore("SELECT id_ordine FROM mtra_ordini WHERE id_anagrafica=?", db.id_cliente)).intValue();
        // -1 stays if no row carries the fixture's order, and the assertion then stops the test.
        int riga = -1;
        for (int i = 0; i < da_fatturare.vettoreR.size(); i++)
            if (da_fatturare.vettoreR.get(i).getId_ordine() == id_ordine) riga = i;
        assertTrue(riga >= 0);
        // Kept to check afterwards that this order row points to the invoice row.
        int id_riga_ov = da_fatturare.vettoreR.get(riga).getId();
        Method aggiungi = MyTraFatturazione.class.getDeclaredMethod("aggiungi", int.class);
        aggiungi.setAccessible(true);
        // aggiungi is private and takes the index in the to-invoice list, moving that row into the
        // invoice.
        aggiungi.invoke(m, riga);
        ((JTabbedPane) campo(m, "jTabbedPane2")).setSelectedIndex(0);
        bottone(((JToolBar) campo(m, "jToolBarMod")), "Salva").doClick();

        // The saved document is found through the fixture's causal.
        Object id = DbProva.valore("SELECT iddocumenti_attivi FROM documenti_attivi WHERE id_causale_contabile=? AND id_tipo=4", pn.id_cc);
        assertNotNull(id);
        // 10 × 5.50 = 55.00 on the single invoice row.
        assertEquals(55.00, DbProva.numero("SELECT importo FROM documenti_attivi_righe WHERE id_documenti_attivi=?", id), 0.001);
        String reg = DbProva.testo("SELECT id_registro FROM documenti_attivi WHERE iddocumenti_attivi=?", id);
        // 55,00 + IVA 22% 12,10
        assertEquals(67.10, DbProva.numero("SELECT importo_doc FROM registro WHERE idregistro=?", reg), 0.001);
        // 22% of 55.00 is 12.10. Revenue is posted with segno 2 on the customer's usual
        // counter-account.
        assertEquals(12.10, DbProva.numero("SELECT imposta FROM registro_iva WHERE id_registro=?", reg), 0.001);
        assertEquals(55.00, DbProva.numero("SELECT importo FROM gestione WHERE id_registro=? AND idConto=? AND segno=2", reg, pn.id_ricavi), 0.001);
        // la riga d'ordine non è più da fatturare: porta la riga della fattura
        assertEquals(DbProva.testo("SELECT iddocumenti_attivi_righe FROM documenti_attivi_righe WHERE id_documenti_attivi=?", id),
                DbProva.testo("SELECT id_riga_doc FROM mtra_ordini_viaggi_righe WHERE idRiga=?", id_riga_ov));
        // elenco dei ricavi (Stampa Elenco): la riga viaggiata dal vettore è ricavo indiretto
        InsiemeTraFA ricavi = new InsiemeTraFA();
        // caricamento_ricavi builds the revenue list for just this document.
        ricavi.caricamento_ricavi(" WHERE documenti_attivi.iddocumenti_attivi=" + id, "");
        assertEquals(1, ricavi.vettoreFA.size());
        // The row travelled with a carrier, so direct revenue is 0 and the whole 55.00 is
        // indirect; the total is 0 + 55 = 55.
        assertEquals(0.0, ricavi.vettoreFA.get(0).getRicavi_diretti().getAmount().doubleValue(), 0.001);
        assertEquals(55.0, ricavi.vettoreFA.get(0).getRicavi_indiretti().getAmount().doubleValue(), 0.001);
        assertEquals(55.0, ricavi.vettoreFA.get(0).getTotale_ricavi().getAmount().doubleValue(), 0.001);
        m.dispose();
    }

    /** Elenco tagliato al limite di righe: un testo non numerico nella colonna del totale non aggiunge condizioni alla ricerca sul database. */
    @Test
    public void ricercaSulDatabaseConTotaleNonNumerico() throws Exception {
        MyTraFatturazione m = new MyTraFatturazione();
        tellebex.ProgrammaDiProva.attendiCaricamenti();
        // A public field here, unlike in the driver window, so no reflection is needed.
        m.non_tutte_le_righe = true;
        MyTraFatturazione.TextEditor ricerca = m.new TextEditor();
        ricerca.tf.setText("");
        // Empty text in column 5 sets the baseline count of rows found on the database.
        ricerca.newFilter(5);
        int tutte = m.fatm.getRowCount();
        ricerca.tf.setText("12,5");
        ricerca.newFilter(6);
        // The same count after "12,5" in column 6 shows that no condition was added.
        assertEquals(tutte, m.fatm.getRowCount());
        m.dispose();
    }
}
