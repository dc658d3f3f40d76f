/*
 * Tests received DDTs (DDTIn) against a test database. prepara creates a supplier and one article
 * in the DbMagazzino fixture's group, and pulisci removes the supplier's registro rows before the
 * supplier and the fixture. One test saves a DDT and reads it back as a movement, as stock and as
 * goods to invoice; one calls the window's private costruisci through reflection to check which
 * registration number a DDT moved to another year gets; one checks the database search of the DDT
 * list.
 */
package magazzino.ddtIN;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static tellebex.ProgrammaDiProva.campo;

import java.lang.reflect.Method;

import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import magazzino.DbMagazzino;
import magazzino.articoli.Articolo;
import magazzino.listini.PrezzoListino;
import magazzino.movimenti.InsiemeMovimentiMagazzino;
import magazzino.movimenti.MovimentoMagazzino;
import tellebex.DbProva;
import utils.Money;
import utils.Quantita;

/** DDT ricevuto: la merce entra in giacenza e resta da fatturare finche' non arriva la fattura. */
public class DDTInTest {

    /**
     * Supplies the group, unit-of-measure id and cleanup for the article.
     */
    DbMagazzino db;
    int id_fornitore;
    Articolo a;

    @Before
    public void prepara() throws Exception {
        db = new DbMagazzino();
        // Supplier with empty text fields and zero account ids; the code is cut to 6 characters.
        id_fornitore = DbProva.esegui("INSERT INTO anag_anagrafica (tipo_anag,codice,ragione_sociale,cf,p_iva,referente,"
                + "id_conto_appartenenza,id_contropartita_abituale,id_conto_f_da_emettere,id_conto_f_da_ricevere) "
                + "VALUES ('F',?,?,'','','',0,0,0,0)", DbProva.codice("", 6).substring(0, 6), "Fornitore DDT");
        a = new Articolo();
        // The article code is built from the fixture's group.
        a.setCodice_articolo(db.gruppo + "-T");
        a.setDescrizione("chiodo");
        a.setId_gruppo(db.id_gruppo);
        a.setId_um(db.id_um);
        a.setNote("");
        a.setCod_barre("");
        a.setPl(new PrezzoListino());
        a.getPl().setPrezzo_listino(new Money("0.02"));
        // The article must be saved so that a.getId() is valid for the movements below.
        assertTrue(a.inserisciArticolo(true));
    }

    @After
    public void pulisci() throws Exception {
        DbProva.esegui("DELETE FROM registro WHERE id_anagrafica=?", id_fornitore);
        DbProva.esegui("DELETE FROM anag_anagrafica WHERE idanagrafica=?", id_fornitore);
        db.pulisci();
    }

    @Test
    public void ddtRicevutoCaricaLaGiacenzaDaFatturare() throws Exception {
        DDTIn d = new DDTIn();
        d.getR().setData_reg("2026-04-01");
        d.getR().setData_doc("2026-04-01");
        d.getR().setNum_doc("B-55");
        d.getR().setAnno_prot(2026);
        d.getR().setTipo_cf("F");
        d.getR().setNote("");
        d.getR().setIban_cf("");
        d.getR().setId_anagrafica(id_fornitore);
        MovimentoMagazzino m = new MovimentoMagazzino();
        m.setA(a);
        m.setId_articolo(a.getId());
        m.setId_causale_movimento(14);
        m.setQ_magazzino(new Quantita("25"));
        m.setCosto_di_acquisto(new Money("0.015"));
        // 25 units at a cost of 0.015 each on a single line.
        d.getInsieme_om().vettoreOM.add(m);
        // Saving writes the registro row and the stock movement; getIdregistro is read from it
        // right after.
        assertTrue(d.inserisciDDT(true));

        InsiemeDDTIn id = new InsiemeDDTIn();
        // Reloads by registro id, so exactly this DDT comes back.
        assertEquals(1, id.caricamento(" WHERE registro.idregistro=" + d.getR().getIdregistro(), ""));
        DDTIn letto = id.vettore_ddt.get(0);
        letto.seleziona_dettagli();
        assertEquals(1, letto.getInsieme_om().vettoreOM.size());
        MovimentoMagazzino lm = letto.getInsieme_om().vettoreOM.get(0);
        // The reloaded movement carries its causale code as stored.
        assertEquals("CADF", lm.getCodice_causale());
        assertEquals("B-55", letto.getR().getNum_doc());
        // No invoice has arrived, so all 25 units are still to be invoiced.
        assertEquals(25.0, lm.getQ_da_fatturare().getDoubleValue(), 0.0001);
        assertEquals("2026-04-01", lm.getData_movimento());

        InsiemeMovimentiMagazzino g = new InsiemeMovimentiMagazzino();
        // The article's stock reflects the 25 units received.
        g.caricamentoGiacenza(" WHERE v_mmag_articoli_estesa.id=" + a.getId() + " ", "");
        assertEquals(25.0, g.vettoreOM.get(0).getQ_magazzino().getDoubleValue(), 0.0001);
        InsiemeMovimentiMagazzino daFatturare = new InsiemeMovimentiMagazzino();
        // caricamentoDAFAT returns the number of lines still to invoice, here the one DDT line.
        assertEquals(1, daFatturare.caricamentoDAFAT(" WHERE v_mmag_articoli_estesa.id=" + a.getId() + " ", ""));
    }

    @Test
    public void ddtSpostatoDiAnnoPrendeIlNumeroDiRegistrazioneDelCampo() throws Exception {
        MyDDTIn m = new MyDDTIn();
        DDTIn d = new DDTIn();
        // The selected DDT starts as registration 5 in the earlier year; the fields typed below
        // move it to the later year with number 1.
        d.getR().setNum_reg(5);
        d.getR().setAnno_reg(2026);
        MovimentoMagazzino om = new MovimentoMagazzino();
        om.setA(a);
        om.setQ_magazzino(new Quantita("3"));
        om.setCosto_di_acquisto(new Money("0.015"));
        d.getInsieme_om().vettoreOM.add(om);
        m.ddi_selezione = d;
        // The supplier field expects "F" followed by the supplier code.
        m.jTextFornitore.setText("F" + DbProva.testo("SELECT codice FROM anag_anagrafica WHERE idanagrafica=?", id_fornitore));
        ((JTextField) campo(m, "jTextNDoc")).setText("B-56");
        ((JTextField) campo(m, "jTextAnnoDoc")).setText("2027");
        ((JTextField) campo(m, "jTextNReg")).setText("1");
        ((JTextField) campo(m, "jTextAnnoReg")).setText("2027");
        ((JTextField) campo(m, "data_doc")).setText("02-01-2027");
        ((JTextField) campo(m, "data_reg")).setText("02-01-2027");
        // costruisci is private, so it is reached by reflection and run on the window with the
        // values typed above.
        Method costruisci = MyDDTIn.class.getDeclaredMethod("costruisci");
        costruisci.setAccessible(true);
        costruisci.invoke(m);
        // numero e anno della registrazione vanno insieme: 1/2027, non 5/2027
        assertEquals(1, d.getR().getNum_reg());
        // The year follows the field too, so number and year stay a matching pair.
        assertEquals(2027, d.getR().getAnno_reg());
        m.dispose();
    }

    @Test
    public void ricercaSulDatabaseMostraSoloIDdtTrovati() throws Exception {
        DDTIn d = new DDTIn();
        d.getR().setData_reg("2026-04-02");
        d.getR().setData_doc("2026-04-02");
        d.getR().setNum_doc("B-56");
        // A DDT with no lines, saved only so the list has a row to find.
        d.getR().setId_causale_contabile(2);
        d.getR().setAnno_prot(2026);
        d.getR().setTipo_cf("F");
        d.getR().setNote("");
        d.getR().setIban_cf("");
        d.getR().setId_anagrafica(id_fornitore);
        assertTrue(d.inserisciDDT(true));
        MyDDTIn m = new MyDDTIn();
        tellebex.ProgrammaDiProva.attendiCaricamenti();
        // elenco tagliato al limite di righe: la ricerca per ragione sociale va sul database
        m.non_tutte_le_righe = true;
        MyDDTIn.TextEditor ricerca = m.new TextEditor();
        ricerca.tf.setText("Fornitore DDT");
        // Column 4 is the supplier's company name.
        ricerca.newFilter(4);
        assertEquals(1, m.dtm.getRowCount());
        m.dispose();
    }
}
