/*
 * Drives the active-documents window the way a user would, against fixtures built by DbPrimaNota
 * before each test. prepara also marks the fixture causal's model as an active invoice numbered by
 * counter 1. pulisci removes every document of that causal, with its rows, before the fixtures.
 * The small helpers set text and click buttons found by field name. Other tests check that an
 * article code on a delivery note row takes the article's sales VAT rate, that the window closes
 * without loading when permission is missing, and that a search by description goes to the
 * database.
 */
package tellebex.documenti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static tellebex.ProgrammaDiProva.campo;
import static tellebex.ProgrammaDiProva.bottone;

import javax.swing.AbstractButton;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.text.JTextComponent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import magazzino.DbMagazzino;
import tellebex.DbProva;
import tellebex.ProgrammaDiProva;
import tellebex.primanota.DbPrimaNota;
import utils.FunzioniDate;

/**
 * Documenti attivi: una fattura emessa inserita e poi cambiata con i bottoni della finestra, con
 * numero dal contatore, righe, totale e IVA registrati in prima nota.
 */
public class MyDocumentiAttiviTest {

    DbPrimaNota db;

    @Before
    public void prepara() throws Exception {
        System.setProperty("java.awt.headless", "true");
        ProgrammaDiProva.avvia();
        db = new DbPrimaNota();
        db.crea();
        // la causale di prova diventa una fattura attiva numerata dal contatore 1 (documenti_attivi)
        DbProva.esegui("UPDATE conf_modello_causale_contabile SET fatturaattiva=1, id_numerazione_documenti=1 WHERE id=?", db.id_mod_fv);
    }

    @After
    public void pulisci() throws Exception {
        // Rows find their document through a subquery on the causal, so they are deleted while the
        // documents still exist.
        DbProva.esegui("DELETE FROM documenti_attivi_righe WHERE id_documenti_attivi IN (SELECT iddocumenti_attivi FROM documenti_attivi WHERE id_causale_contabile=?)", db.id_cc);
        DbProva.esegui("DELETE FROM documenti_attivi WHERE id_causale_contabile=?", db.id_cc);
        db.pulisci();
    }

    /**
     * Sets the text of the named text component of the window.
     */
    static void testo(Object o, String nome, String valore) throws Exception {
        ((JTextComponent) campo(o, nome)).setText(valore);
    }

    /**
     * Clicks the named button of the window.
     */
    static void premi(Object o, String nome) throws Exception {
        ((AbstractButton) campo(o, nome)).doClick();
    }

    /** Salva e' nella barra che sostituisce quella principale durante la modifica. */
    static void salva(Object o) throws Exception {
        // The button is found by its text "Salva" inside jToolBarMod.
        bottone(((JToolBar) campo(o, "jToolBarMod")), "Salva").doClick();
    }

    @Test
    public void fatturaEmessaInseritaECambiataDallaFinestra() throws Exception {
        int anno = FunzioniDate.annoCorrente();
        // The expected number is the highest number this year for counter 1, plus one. For
        // example, a maximum of 41 gives 42, and no documents gives 1.
        int atteso = Integer.parseInt(DbProva.testo("SELECT COALESCE(MAX(numero),0) FROM documenti_attivi WHERE anno=? AND id_contatore=1", anno)) + 1;

        MyDocumentiAttivi m = new MyDocumentiAttivi();
        premi(m, "jButtonNuovo");
        testo(m, "jTextCC", db.cod_cc);
        // After the causal code is set, aggiornamento is expected to fill the number field with
        // the next number.
        m.aggiornamento();
        assertEquals("" + atteso, ((JTextComponent) campo(m, "jTextNumero")).getText());
        m.jTextCodCliente.setText(db.cod_cliente);
        // Calling focusLost by hand runs the client lookup as if the user had left the field.
        m.jTextCodCliente.focusLost(null);
        testo(m, "jTextTE", db.cod_te);
        testo(m, "jTextDestinazione", "Via Prova 1 Milano");
        testo(m, "jTextDescrizione", "Documento di prova");
        // Two empty rows are added before the table model fills them.
        premi(m, "jButtonAddRigaRow");
        premi(m, "jButtonAddRigaRow");
        // modello 1: descrizione, importo, IVA
        RigheDocumentiTableModel righe = (RigheDocumentiTableModel) campo(m, "rf_tm");
        righe.setValueAt("Trasporto", 0, 0);
        righe.setValueAt("1000", 0, 1);
        righe.setValueAt(db.cod_aliquota, 0, 2);
        righe.setValueAt("Sosta", 1, 0);
        righe.setValueAt("250", 1, 1);
        // The rows total 1000 + 250 = 1250 taxable. The asserts below expect 275 tax, which is 22%
        // of 1250, and a document total of 1525.
        righe.setValueAt(db.cod_aliquota, 1, 2);
        // la scheda Contabilita' costruisce righe di prima nota e IVA dal documento
        ((JTabbedPane) campo(m, "jTabbedPane2")).setSelectedIndex(3);
        ((JTable) campo(m, "jTablePNRighe")).setValueAt(db.cod_ricavi, 0, 0);
        salva(m);

        String id = DbProva.testo("SELECT iddocumenti_attivi FROM documenti_attivi WHERE id_causale_contabile=?", db.id_cc);
        assertTrue(id != null);
        assertEquals("" + atteso, DbProva.testo("SELECT numero FROM documenti_attivi WHERE iddocumenti_attivi=?", id));
        assertEquals("1", DbProva.testo("SELECT id_tipo FROM documenti_attivi WHERE iddocumenti_attivi=?", id));
        assertEquals("2", DbProva.testo("SELECT COUNT(*) FROM documenti_attivi_righe WHERE id_documenti_attivi=?", id));
        String reg = DbProva.testo("SELECT id_registro FROM documenti_attivi WHERE iddocumenti_attivi=?", id);
        // 1525.00 is 1250 taxable plus 275 tax.
        assertEquals("1525.00", DbProva.testo("SELECT importo_doc FROM registro WHERE idregistro=?", reg));
        assertEquals("" + atteso, DbProva.testo("SELECT num_doc FROM registro WHERE idregistro=?", reg));
        assertEquals("275.00", DbProva.testo("SELECT imposta FROM registro_iva WHERE id_registro=?", reg));
        // The revenue line holds the taxable total on the Avere side (segno 2).
        assertEquals("1250.00", DbProva.testo("SELECT importo FROM gestione WHERE id_registro=? AND idConto=? AND segno=2", reg, db.id_ricavi));

        // riletto dall'elenco e cambiato con Modifica / Salva
        InsiemeDocumenti elenco = (InsiemeDocumenti) campo(m, "insieme_fa");
        int riga = -1;
        for (int i = 0; i < elenco.vettoreDOC.size(); i++)
            if (("" + elenco.vettoreDOC.get(i).getIdDocumento()).equals(id)) riga = i;
        assertTrue(riga >= 0);
        ((JTable) campo(m, "jTableFA")).setRowSelectionInterval(riga, riga);
        premi(m, "jButtonModifica");
        assertEquals("Documento di prova", ((JTextComponent) campo(m, "jTextDescrizione")).getText());
        testo(m, "jTextDescrizione", "Documento cambiato");
        salva(m);
        assertEquals("Documento cambiato", DbProva.testo("SELECT descrizione FROM documenti_attivi WHERE iddocumenti_attivi=?", id));
        // After the edit, the document keeps its number and its two rows.
        assertEquals("" + atteso, DbProva.testo("SELECT numero FROM documenti_attivi WHERE iddocumenti_attivi=?", id));
        assertEquals("2", DbProva.testo("SELECT COUNT(*) FROM documenti_attivi_righe WHERE id_documenti_attivi=?", id));
        m.dispose();
    }

    @Test
    public void codiceArticoloSuRigaDiBollaPrendeLAliquotaDiVendita() throws Exception {
        DbMagazzino mag = new DbMagazzino();
        try {
            String cod = DbProva.codice("ART", 6);
            DbProva.esegui("INSERT INTO mmag_articoli (codice_articolo,id_gruppo,descrizione,id_unita_di_misura,ultimo_costo_di_acquisto,id_aliquota_vendite,decimali_quantita,decimali_prezzo) VALUES (?,?,?,?,10,?,2,2)",
                    cod, mag.id_gruppo, "Articolo di prova", mag.id_um, mag.id_aliquota);
            RigheDocumentiTableModel righe = new RigheDocumentiTableModel(2);   // bolla: colonna 1 = codice articolo
            RigaDocumento r = new RigaDocumento();
            // The row is put straight into the model's cache. Setting the article code in column 1
            // is expected to copy the article's sales rate to the row.
            righe.cache.add(r);
            righe.setValueAt(cod, 0, 1);
            assertEquals(mag.id_aliquota, r.getAliquota().getId());
            assertEquals(mag.id_aliquota, r.getId_aliquota());   // e' l'id che inserisci() salva nella riga
        } finally {
            // The magazzino fixtures are removed even when an assert fails.
            mag.pulisci();
        }
    }

    @Test
    public void senzaIlPermessoNonCaricaIDocumenti() throws Exception {
        MyDocumentiAttivi m = ProgrammaDiProva.senzaPermessi(MyDocumentiAttivi::new);
        // la finestra e' chiusa e l'elenco dei documenti non e' stato letto
        assertTrue(m.isClosed());
        assertNull(campo(m, "insieme_fa"));
    }

    /** Elenco tagliato al limite di righe: la ricerca per descrizione va sul database e trova il documento. */
    @Test
    public void ricercaSulDatabaseTrovaIlDocumento() throws Exception {
        String descrizione = DbProva.codice("Documento ", 8);
        // A registro row and a document are inserted directly, with a fresh description, so the
        // search below can match only this one.
        int reg = DbProva.esegui("INSERT INTO registro (num_reg,anno_reg,num_doc,data_doc,id_causale_contabile,tipo_cf,id_anagrafica) VALUES (1,2026,'1','2026-03-01',?,'C',?)", db.id_cc, db.id_cliente);
        int doc = DbProva.esegui("INSERT INTO documenti_attivi (id_registro,id_causale_contabile,id_tipo,numero,anno,descrizione) VALUES (?,?,2,1,2026,?)", reg, db.id_cc, descrizione);
        MyDocumentiAttivi m = new MyDocumentiAttivi();
        // Background loads finish before the truncated-list flag is set and the search runs.
        ProgrammaDiProva.attendiCaricamenti();
        m.non_tutte_le_righe = true;
        MyDocumentiAttivi.TextEditor ricerca = m.new TextEditor();
        ricerca.tf.setText(descrizione);
        // Exactly one row is expected, and it must be the document inserted above.
        ricerca.newFilter(5);
        assertEquals(1, m.fatm.getRowCount());
        assertEquals(doc, m.insieme_fa.vettoreDOC.get(0).getIdDocumento());
        m.dispose();
    }
}
