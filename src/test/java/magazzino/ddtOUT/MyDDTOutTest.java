/*
 * Tests delivery notes to customers saved from the MyDDTOut window. prepara creates a customer
 * whose invoices-to-issue account is DA_EMETTERE, a supplier for the incoming lots and an
 * outgoing-DDT causale; lotto() saves incoming DDTs that form the stock lots. The main test drives
 * the window through private handlers invoked by reflection and checks the document rows, the FIFO
 * split of the movements and the accounting row. pulisci deletes rows that depend on others before
 * those they point to.
 */
package magazzino.ddtOUT;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static tellebex.ProgrammaDiProva.campo;

import java.lang.reflect.Method;
import java.util.ArrayList;

import javax.swing.JTabbedPane;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import magazzino.DbMagazzino;
import magazzino.articoli.Articolo;
import magazzino.ddtIN.DDTIn;
import magazzino.listini.PrezzoListino;
import magazzino.movimenti.InsiemeMovimentiMagazzino;
import magazzino.movimenti.MovimentoMagazzino;
import magazzino.movimenti.MyGiacenzeOut;
import tellebex.DbProva;
import tellebex.documenti.RigaDocumento;
import tellebex.documenti.TipoDocumentoAttivo;
import utils.Money;
import utils.Quantita;

/**
 * DDT a cliente dalla finestra: riga "Scarico" con la merce scelta dalle giacenze, quantita' 3.
 * Salvato, lo scarico si ripartisce sui lotti dei DDT ricevuti dal piu' vecchio (FIFO) al loro
 * costo, la merce resta da fatturare al cliente e il valore al prezzo va nel conto fatture da emettere.
 */
public class MyDDTOutTest {

    /**
     * Account id put on the customer as its invoices-to-issue account; the accounting check reads
     * the row booked on it.
     */
    static final int DA_EMETTERE = 990301;
    DbMagazzino db;
    int id_cliente, id_fornitore, id_cc;
    /**
     * The codes are kept because the tests type them into window fields.
     */
    String cod_cliente, cod_cc;

    @Before
    public void prepara() throws Exception {
        db = new DbMagazzino();
        cod_cliente = DbProva.codice("", 6);
        id_cliente = DbProva.esegui("INSERT INTO anag_anagrafica (tipo_anag,codice,ragione_sociale,cf,p_iva,referente,"
                + "id_conto_appartenenza,id_contropartita_abituale,id_conto_f_da_emettere,id_conto_f_da_ricevere) "
                + "VALUES ('C',?,?,'','','',0,0,?,0)", cod_cliente, "Cliente DDT", DA_EMETTERE);
        id_fornitore = DbProva.esegui("INSERT INTO anag_anagrafica (tipo_anag,codice,ragione_sociale,cf,p_iva,referente,"
                + "id_conto_appartenenza,id_contropartita_abituale,id_conto_f_da_emettere,id_conto_f_da_ricevere) "
                + "VALUES ('F',?,?,'','','',0,0,0,0)", DbProva.codice("", 6), "Fornitore lotti");
        // causale dei DDT a cliente: modello "Documenti di Trasporto Attivi" (numerazione propria)
        cod_cc = DbProva.codice("DT", 5);
        // Causale built on model 20; every document saved in these tests is found through its id.
        id_cc = DbProva.esegui("INSERT INTO conf_causale_contabile (codice,descrizione,riferimento,id_modelli_cc) VALUES (?,'DDT a cliente prova','C',20)", cod_cc);
    }

    @After
    public void pulisci() throws Exception {
        // Subquery for the documents of this test's causale, reused by the deletions below.
        String doc = "(SELECT iddocumenti_attivi FROM documenti_attivi WHERE id_causale_contabile=" + id_cc + ")";
        // Movements that point at document rows go first, then the rows, then the documents.
        DbProva.esegui("DELETE FROM mmag_movimenti WHERE id_riga_doc_out IN (SELECT iddocumenti_attivi_righe FROM documenti_attivi_righe WHERE id_documenti_attivi IN " + doc + ")");
        DbProva.esegui("DELETE FROM documenti_attivi_righe WHERE id_documenti_attivi IN " + doc);
        DbProva.esegui("DELETE FROM documenti_attivi WHERE id_causale_contabile=?", id_cc);
        String reg = "(SELECT idregistro FROM registro WHERE id_anagrafica IN (" + id_cliente + "," + id_fornitore + "))";
        // Tables tied to a registro row of the customer or supplier are emptied before the
        // registro rows themselves.
        for (String t : new String[]{"scadenziario", "partite", "registro_iva", "gestione"}) {
            DbProva.esegui("DELETE FROM " + t + " WHERE id_registro IN " + reg);
        }
        DbProva.esegui("DELETE FROM registro WHERE id_anagrafica IN (?,?)", id_cliente, id_fornitore);
        DbProva.esegui("DELETE FROM anag_anagrafica WHERE idanagrafica IN (?,?)", id_cliente, id_fornitore);
        DbProva.esegui("DELETE FROM conf_causale_contabile WHERE idCausale_contabile=?", id_cc);
        db.pulisci();
    }

    /**
     * Runs a private handler that takes a single ActionEvent, passing null in place of the event.
     */
    static void premi(Object o, String metodo) throws Exception {
        Method m = o.getClass().getDeclaredMethod(metodo, java.awt.event.ActionEvent.class);
        m.setAccessible(true);
        m.invoke(o, (Object) null);
    }

    /**
     * Saves one incoming DDT from the test supplier with one line of q units at the given cost and
     * returns its registro id, which the FIFO checks match against id_registro_in.
     */
    int lotto(Articolo a, String data, String q, String costo) {
        DDTIn d = new DDTIn();
        d.getR().setData_reg(data);
        d.getR().setData_doc(data);
        d.getR().setNum_doc("L-" + data);
        d.getR().setAnno_prot(2026);
        d.getR().setTipo_cf("F");
        d.getR().setNote("");
        d.getR().setIban_cf("");
        d.getR().setId_anagrafica(id_fornitore);
        MovimentoMagazzino m = new MovimentoMagazzino();
        m.setA(a);
        m.setId_articolo(a.getId());
        m.setId_causale_movimento(14);
        m.setQ_magazzino(new Quantita(q));
        m.setCosto_di_acquisto(new Money(costo));
        d.getInsieme_om().vettoreOM.add(m);
        assertTrue(d.inserisciDDT(true));
        return d.getR().getIdregistro();
    }

    @Test
    public void ddtAClienteScaricaILottiPiuVecchi() throws Exception {
        Articolo a = new Articolo();
        a.setCodice_articolo(db.gruppo + "-D");
        a.setDescrizione("mattone");
        a.setId_gruppo(db.id_gruppo);
        a.setId_um(db.id_um);
        a.setId_aliquota_vendite(db.id_aliquota);
        a.setNote("");
        a.setCod_barre("");
        a.setPl(new PrezzoListino());
        a.getPl().setPrezzo_listino(new Money("10"));
        assertTrue(a.inserisciArticolo(true));
        // Older lot: 2 units at cost 3.
        int lotto1 = lotto(a, "2026-04-01", "2", "3");
        // Newer lot: 5 units at cost 4, for 7 units in stock.
        int lotto2 = lotto(a, "2026-04-05", "5", "4");

        MyDDTOut m = new MyDDTOut();
        premi(m, "jButtonNuovoActionPerformed");
        m.jTextCausale.setText(cod_cc);
        // The causale must be set and applied before the customer is filled in.
        m.aggiornamento();
        m.jTextCliente.setText(cod_cliente);
        // Runs the focus-lost handler so the typed code is resolved to the customer.
        m.jTextCliente.focusLost(null);
        premi(m, "jButtonAddRigaRowActionPerformed");

        // "Si" nella colonna Scarico: il codice apre le giacenze, doppio clic sulla giacenza dell'articolo
        m.jTableRigheFattura.editCellAt(0, 1);
        // Loads the article's stock row, the one the stock window would show.
        InsiemeMovimentiMagazzino giacenze = new InsiemeMovimentiMagazzino();
        giacenze.caricamentoGiacenza(" WHERE v_mmag_articoli_estesa.id=" + a.getId() + " ", "");
        MyGiacenzeOut g = new MyGiacenzeOut();
        tellebex.ProgrammaDiProva.attendiCaricamenti();
        g.chiamante = m;
        g.row_chiamante = 0;
        // Runs the handler behind the double click on that stock row, with the DDT window and row
        // 0 as the caller.
        Method scelta = MyGiacenzeOut.class.getDeclaredMethod("gg_ddt_out", MovimentoMagazzino.class);
        scelta.setAccessible(true);
        scelta.invoke(g, giacenze.vettoreOM.get(0));
        m.rf_tm.setValueAt("3", 0, 4); // colonna Quantita del modello 5
        ((JTabbedPane) campo(m, "jTabbedPane2")).setSelectedIndex(2);
        premi(m, "jButtonSalvaActionPerformed");

        String id = DbProva.testo("SELECT iddocumenti_attivi FROM documenti_attivi WHERE id_causale_contabile=?", id_cc);
        assertTrue(id != null);
        // The saved document has type 5, the same model passed to the rows table.
        assertEquals("5", DbProva.testo("SELECT id_tipo FROM documenti_attivi WHERE iddocumenti_attivi=?", id));
        String riga = DbProva.testo("SELECT iddocumenti_attivi_righe FROM documenti_attivi_righe WHERE id_documenti_attivi=?", id);
        // Amount = 3 units × list price 10 = 30.
        assertEquals(30.0, DbProva.numero("SELECT importo FROM documenti_attivi_righe WHERE iddocumenti_attivi_righe=?", riga), 0.001);
        // FIFO: 2 dal primo lotto al suo costo, 1 dal secondo
        assertEquals(-2.0, DbProva.numero("SELECT SUM(q_magazzino) FROM mmag_movimenti WHERE id_riga_doc_out=? AND id_registro_in=? AND costo_acquisto=3", riga, lotto1), 0.0001);
        assertEquals(-1.0, DbProva.numero("SELECT SUM(q_magazzino) FROM mmag_movimenti WHERE id_riga_doc_out=? AND id_registro_in=? AND costo_acquisto=4", riga, lotto2), 0.0001);
        // All 3 units stay to invoice to the customer.
        assertEquals(3.0, DbProva.numero("SELECT SUM(q_da_fatturare_out) FROM mmag_movimenti WHERE id_riga_doc_out=?", riga), 0.0001);
        InsiemeMovimentiMagazzino dopo = new InsiemeMovimentiMagazzino();
        dopo.caricamentoGiacenza(" WHERE v_mmag_articoli_estesa.id=" + a.getId() + " ", "");
        // Stock falls from 7 to 7 − 3 = 4.
        assertEquals(4.0, dopo.vettoreOM.get(0).getQ_magazzino().getDoubleValue(), 0.0001);
        String reg = DbProva.testo("SELECT id_registro FROM documenti_attivi WHERE iddocumenti_attivi=?", id);
        // The 30 at list price is booked on the customer's invoices-to-issue account with sign 1.
        assertEquals(30.0, DbProva.numero("SELECT importo FROM gestione WHERE id_registro=? AND idConto=? AND segno=1", reg, DA_EMETTERE), 0.001);
        m.dispose();
    }

    /**
     * Saves an article in the fixture's group with the given code suffix, description and list
     * price, and returns it with its id set.
     */
    Articolo articolo(String suffisso, String descrizione, String prezzo) {
        Articolo a = new Articolo();
        a.setCodice_articolo(db.gruppo + suffisso);
        a.setDescrizione(descrizione);
        a.setId_gruppo(db.id_gruppo);
        a.setId_um(db.id_um);
        a.setId_aliquota_vendite(db.id_aliquota);
        a.setNote("");
        a.setCod_barre("");
        a.setPl(new PrezzoListino());
        a.getPl().setPrezzo_listino(new Money(prezzo));
        assertTrue(a.inserisciArticolo(true));
        return a;
    }

    @Test
    public void codiceArticoloCambiatoSullaRigaCaricaIlNuovoArticolo() throws Exception {
        Articolo a = articolo("-A", "mattone", "10");
        Articolo b = articolo("-B", "tegola", "7");
        // Rows table for document model 5, the model of the DDT window.
        RigheDocMagTableModel t = new RigheDocMagTableModel(5);
        RigaDocumento r = new RigaDocumento();
        ArrayList<RigaDocumento> righe = new ArrayList<RigaDocumento>();
        righe.add(r);
        t.setDataRigaDDT(righe);
        int col = -1;
        // Finds the column whose reference id is 1, the article code column; col stays −1 if no
        // column matches.
        for (Object c : t.tf.colonne) {
            if (((TipoDocumentoAttivo.Colonna) c).getId_di_riferimento() == 1) col = ((TipoDocumentoAttivo.Colonna) c).getIndice();
        }
        t.setValueAt(a.getCodice_articolo(), 0, col);
        // Typing a second code must replace the article loaded by the first one.
        t.setValueAt(b.getCodice_articolo(), 0, col);
        assertEquals(b.getId(), r.getArticolo().getId());
        assertEquals("tegola", r.getDescrizione());
        // The price comes from the new article's list price, 7, and not the 10 of the first one.
        assertEquals(7.0, r.getImporto().getDoubleValue(), 0.001);
    }

    /** Elenco tagliato al limite di righe: la ricerca per cliente va sul database e trova il DDT. */
    @Test
    public void ricercaSulDatabaseTrovaIlDdtDelCliente() throws Exception {
        // Registro and document rows are inserted directly, under the test causale, so pulisci
        // deletes them.
        int reg = DbProva.esegui("INSERT INTO registro (num_reg,anno_reg,num_doc,data_doc,id_causale_contabile,tipo_cf,id_anagrafica) VALUES (1,2026,'1','2026-03-01',?,'C',?)", id_cc, id_cliente);
        int ddt = DbProva.esegui("INSERT INTO documenti_attivi (id_registro,id_causale_contabile,id_tipo,numero,anno) VALUES (?,?,1,1,2026)", reg, id_cc);
        MyDDTOut m = new MyDDTOut();
        tellebex.ProgrammaDiProva.attendiCaricamenti();
        m.non_tutte_le_righe = true;
        MyDDTOut.TextEditor ricerca = m.new TextEditor();
        // The customer column shows "C" followed by the customer code.
        ricerca.tf.setText("C" + cod_cliente);
        // Column 3 is the customer column.
        ricerca.newFilter(3);
        assertEquals(1, m.dtm.getRowCount());
        assertEquals(ddt, m.insieme_ddu.vettore_ddt.get(0).getIdDocumento());
        m.dispose();
    }
}
