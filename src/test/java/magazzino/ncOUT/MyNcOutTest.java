/*
 * Tests the customer credit-note window by driving its private button handlers through reflection,
 * on prima nota and warehouse fixtures created before each test and removed after it. The first
 * test fills a note with one article row, opens the accounting tab and saves. It then checks the
 * document number taken from the counter, the row amount, the VAT, the total and the revenue
 * reversal. The second test checks that a non-numeric number stops the save. The third test checks
 * that a database search returns only documents with the credit-note reason.
 */
package magazzino.ncOUT;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static tellebex.ProgrammaDiProva.campo;

import java.awt.HeadlessException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.swing.JTabbedPane;
import javax.swing.table.TableModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import magazzino.DbMagazzino;
import magazzino.articoli.Articolo;
import magazzino.listini.PrezzoListino;
import tellebex.DbProva;
import tellebex.ProgrammaDiProva;
import tellebex.primanota.DbPrimaNota;
import utils.Money;

/**
 * Nota di credito a cliente dalla finestra: causale di nota di credito numerata dal contatore,
 * riga di articolo con prezzo di listino; il ricavo dell'articolo e' stornato (in dare), con IVA
 * e totale in prima nota.
 */
public class MyNcOutTest {

    DbPrimaNota db;
    DbMagazzino dm;

    @Before
    public void prepara() throws Exception {
        // The prima nota fixtures provide the client, VAT rate, revenue account and accounting
        // reasons used below.
        db = new DbPrimaNota();
        db.crea();
        // The reason's model is turned into a credit note of an active invoice numbered by counter
        // 1, the counter read when computing the expected number.
        DbProva.esegui("UPDATE conf_modello_causale_contabile SET notaCredito=1, fatturaattiva=1, id_numerazione_documenti=1 WHERE id=?", db.id_mod_fv);
        dm = new DbMagazzino();
    }

    @After
    public void pulisci() throws Exception {
        // Rows are deleted before their documents, selecting them through the documents of the
        // test reason.
        DbProva.esegui("DELETE FROM documenti_attivi_righe WHERE id_documenti_attivi IN (SELECT iddocumenti_attivi FROM documenti_attivi WHERE id_causale_contabile=?)", db.id_cc);
        DbProva.esegui("DELETE FROM documenti_attivi WHERE id_causale_contabile=?", db.id_cc);
        db.pulisci();
        dm.pulisci();
    }

    /**
     * Calls a private ActionEvent handler by name with a null event, so the handlers used here
     * must not read their event. Exceptions come back wrapped in InvocationTargetException.
     */
    static void premi(Object o, String metodo) throws Exception {
        Method m = o.getClass().getDeclaredMethod(metodo, java.awt.event.ActionEvent.class);
        m.setAccessible(true);
        m.invoke(o, (Object) null);
    }

    @Test
    public void notaDiCreditoAClienteRegistrata() throws Exception {
        Articolo a = new Articolo();
        a.setCodice_articolo(dm.gruppo + "-N");
        a.setDescrizione("pannello");
        a.setId_gruppo(dm.id_gruppo);
        a.setId_um(dm.id_um);
        a.setId_aliquota_vendite(db.id_aliquota);
        a.setNote("");
        a.setCod_barre("");
        a.setPl(new PrezzoListino());
        a.getPl().setPrezzo_listino(new Money("10"));
        assertTrue(a.inserisciArticolo(true));
        DbProva.esegui("UPDATE mmag_gruppi SET id_conto_ricavi=? WHERE id=?", db.id_ricavi, dm.id_gruppo); // i conti dell'articolo sono quelli del gruppo
        int anno = utils.FunzioniDate.annoCorrente();
        // The expected number is the highest number of the year on counter 1, plus one. For
        // example, a maximum of 7 gives 8, and with no documents COALESCE gives 0 and the expected
        // number is 1.
        int atteso = (int) DbProva.numero("SELECT COALESCE(MAX(numero),0) FROM documenti_attivi WHERE anno=? AND id_contatore=1", anno) + 1;

        MyNcOut m = new MyNcOut();
        premi(m, "jButtonNuovoActionPerformed");
        m.jTextCausale.setText(db.cod_cc);
        // aggregamento runs after the reason code is typed, and focusLost resolves the typed
        // client code, since typing alone only sets the text.
        m.aggiornamento();
        m.jTextCliente.setText(db.cod_cliente);
        m.jTextCliente.focusLost(null);
        ((javax.swing.JTextField) campo(m, "jTextTE")).setText(db.cod_te);
        premi(m, "jButtonAddRigaRowActionPerformed");
        TableModel righe = (TableModel) campo(m, "rf_tm");
        // Column 1 takes the article code and column 3 the quantity 2, so at list price 10 the row
        // amount is 20.
        righe.setValueAt(a.getCodice_articolo(), 0, 1);
        righe.setValueAt("2", 0, 3);
        // la scheda Contabilita' ricostruisce il documento e le sue righe di prima nota
        ((JTabbedPane) campo(m, "jTabbedPane2")).setSelectedIndex(2);
        premi(m, "jButtonSalvaActionPerformed");

        String id = DbProva.testo("SELECT iddocumenti_attivi FROM documenti_attivi WHERE id_causale_contabile=?", db.id_cc);
        assertTrue(id != null);
        // The stored number must match the counter, and the document type is 2.
        assertEquals("" + atteso, DbProva.testo("SELECT numero FROM documenti_attivi WHERE iddocumenti_attivi=?", id));
        assertEquals("2", DbProva.testo("SELECT id_tipo FROM documenti_attivi WHERE iddocumenti_attivi=?", id));
        assertEquals(20.0, DbProva.numero("SELECT importo FROM documenti_attivi_righe WHERE id_documenti_attivi=?", id), 0.001);
        String reg = DbProva.testo("SELECT id_registro FROM documenti_attivi WHERE iddocumenti_attivi=?", id);
        // Total 20 + 4.40 = 24.40, with VAT 20 × 0.22 = 4.40. The revenue account receives 20 with
        // sign 1, the debit side that reverses the sale.
        assertEquals(24.40, DbProva.numero("SELECT importo_doc FROM registro WHERE idregistro=?", reg), 0.001);
        assertEquals(4.40, DbProva.numero("SELECT imposta FROM registro_iva WHERE id_registro=?", reg), 0.001);
        assertEquals(20.0, DbProva.numero("SELECT importo FROM gestione WHERE id_registro=? AND idConto=? AND segno=1", reg, db.id_ricavi), 0.001);
        m.dispose();
    }

    /** Numero della nota cambiato in un testo non numerico dopo la scheda Contabilita': Salva non registra il documento costruito prima. */
    @Test
    public void notaConNumeroNonNumericoNonSalvata() throws Exception {
        Articolo a = new Articolo();
        a.setCodice_articolo(dm.gruppo + "-M");
        a.setDescrizione("pannello");
        a.setId_gruppo(dm.id_gruppo);
        a.setId_um(dm.id_um);
        a.setId_aliquota_vendite(db.id_aliquota);
        a.setNote("");
        a.setCod_barre("");
        a.setPl(new PrezzoListino());
        a.getPl().setPrezzo_listino(new Money("10"));
        assertTrue(a.inserisciArticolo(true));

        MyNcOut m = new MyNcOut();
        premi(m, "jButtonNuovoActionPerformed");
        m.jTextCausale.setText(db.cod_cc);
        m.aggiornamento();
        m.jTextCliente.setText(db.cod_cliente);
        m.jTextCliente.focusLost(null);
        ((javax.swing.JTextField) campo(m, "jTextTE")).setText(db.cod_te);
        premi(m, "jButtonAddRigaRowActionPerformed");
        TableModel righe = (TableModel) campo(m, "rf_tm");
        righe.setValueAt(a.getCodice_articolo(), 0, 1);
        righe.setValueAt("2", 0, 3);
        ((JTabbedPane) campo(m, "jTabbedPane2")).setSelectedIndex(2);
        ((javax.swing.JTextField) campo(m, "jTextN")).setText("12a");
        try {
            // With no screen, the error dialog raises HeadlessException inside the handler. Any
            // other wrapped cause fails the test, and if nothing is thrown the count below still
            // has to be 0.
            premi(m, "jButtonSalvaActionPerformed");
        } catch (InvocationTargetException e) {
            assertTrue(e.getCause() instanceof HeadlessException); // il messaggio d'errore, che senza schermo non si apre
        }
        assertEquals(0, DbProva.numero("SELECT COUNT(*) FROM documenti_attivi WHERE id_causale_contabile=?", db.id_cc), 0);
        m.dispose();
    }

    /** Elenco tagliato al limite di righe: la ricerca per cliente va sul database e trova solo le note di credito. */
    @Test
    public void ricercaSulDatabaseTrovaSoloNoteDiCredito() throws Exception {
        // Both registrations belong to the same client, and both documents have type 2. Only the
        // accounting reason separates the credit note from the collection, so the filter must use
        // the reason.
        int reg = DbProva.esegui("INSERT INTO registro (num_reg,anno_reg,num_doc,data_doc,id_causale_contabile,tipo_cf,id_anagrafica) VALUES (1,2026,'1','2026-03-01',?,'C',?)", db.id_cc, db.id_cliente);
        int nc = DbProva.esegui("INSERT INTO documenti_attivi (id_registro,id_causale_contabile,id_tipo,numero,anno) VALUES (?,?,2,1,2026)", reg, db.id_cc);
        // un incasso dello stesso cliente, che non e' una nota di credito
        int reg2 = DbProva.esegui("INSERT INTO registro (num_reg,anno_reg,num_doc,data_doc,id_causale_contabile,tipo_cf,id_anagrafica) VALUES (2,2026,'2','2026-03-02',?,'C',?)", db.id_inc, db.id_cliente);
        int altro = DbProva.esegui("INSERT INTO documenti_attivi (id_registro,id_causale_contabile,id_tipo,numero,anno) VALUES (?,?,2,2,2026)", reg2, db.id_inc);
        try {
            MyNcOut m = new MyNcOut();
            ProgrammaDiProva.attendiCaricamenti();
            m.non_tutte_le_righe = true;
            MyNcOut.TextEditor ricerca = m.new TextEditor();
            ricerca.tf.setText("C" + db.cod_cliente);
            ricerca.newFilter(3);
            // The search text is "C" plus the client code on column 3. A single row, the credit
            // note, must be found.
            assertEquals(1, m.dtm.getRowCount());
            assertEquals(nc, m.insieme_ddi.vettore_nc.get(0).getIdDocumento());
            m.dispose();
        } finally {
            // Only the collection document is deleted here, because pulisci removes documents of
            // the credit-note reason only.
            DbProva.esegui("DELETE FROM documenti_attivi WHERE iddocumenti_attivi=?", altro);
        }
    }
}
