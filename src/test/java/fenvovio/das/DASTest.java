/*
 * Tests a DAS for a 1000-litre tank load at 1.45 per litre, 1450 in total, without an invoice. It
 * covers the insert with its fuel row, and MyDAS window saves that change the litres or leave a
 * linked registration's flag as it was. pulisci deletes by id, and deletes registration rows only
 * when a test created one.
 */
package fenvovio.das;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static tellebex.ProgrammaDiProva.campo;
import static tellebex.ProgrammaDiProva.bottone;

import javax.swing.AbstractButton;
import javax.swing.JToolBar;
import javax.swing.text.JTextComponent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import fenvovio.carico_gasolio.CaricoGasolio;
import lorbelor.manutenzioni.DbFlotta;
import tellebex.DbProva;
import tellebex.ProgrammaDiProva;
import utils.Money;
import utils.Quantita;

/** DAS di carico gasolio senza fattura: registra il documento e il carico della cisterna. */
public class DASTest {

    DbFlotta db = new DbFlotta();
    /**
     * Ids written by the tests and read by pulisci; id_registro stays 0 unless a test creates a
     * registration.
     */
    int id, id_registro;

    @Before
    public void prepara() throws Exception {
        db.prepara();
    }

    @After
    public void pulisci() throws Exception {
        DbProva.esegui("DELETE FROM mtra_gasolio WHERE id_das=?", id);
        DbProva.esegui("DELETE FROM mtra_das WHERE id=?", id);
        if (id_registro != 0) {
            DbProva.esegui("DELETE FROM registro_iva WHERE id_registro=?", id_registro);
            DbProva.esegui("DELETE FROM scadenziario WHERE id_registro=?", id_registro);
            DbProva.esegui("DELETE FROM partite WHERE id_registro=?", id_registro);
            DbProva.esegui("DELETE FROM registro WHERE idregistro=?", id_registro);
        }
        db.pulisci();
    }

    private DAS nuovo() {
        DAS d = new DAS();
        d.setN_doc("101");
        d.setAnno_doc(2026);
        d.setData_doc("2026-05-04");
        // An empty invoice number and zero date leave the document without an invoice.
        d.setN_fat("");
        d.setData_fat("0000-00-00");
        d.setDescrizione("Carico cisterna");
        d.setId_anag_fornitore(db.id_fornitore);
        CaricoGasolio c = new CaricoGasolio();
        c.setQuantita(new Quantita(1000.0));
        c.setData_movimento("2026-05-04");
        c.setTarga("0");
        c.setCosto_al_litro(new Money("1.45"));
        c.setCosto_totale(new Money("1450.00"));
        // The load travels with the DAS, so inserisciDAS can write both.
        d.setCarico_gasolio(c);
        return d;
    }

    @Test
    public void dasCaricaLaCisterna() throws Exception {
        DAS d = nuovo();
        // A new DAS must report the type "DAS" before any save.
        assertEquals("DAS", d.getTipo_das());
        assertTrue(d.inserisciDAS(true));
        id = d.getId();
        assertTrue(id > 0);
        // Inserting the DAS also wrote its fuel row with the full 1000 litres.
        assertEquals(1000, DbProva.numero("SELECT quantita FROM mtra_gasolio WHERE id_das=?", id), 0.001);

        InsiemeDAS elenco = new InsiemeDAS();
        elenco.caricamento(" WHERE mtra_das.id=" + id, "");
        DAS letto = (DAS) elenco.vettoreDAS.elementAt(0);
        assertEquals("101", letto.getN_doc());
        // Loading the list also fills in the supplier's code.
        assertEquals(db.codice_fornitore, letto.getCodice_fornitore());
    }

    @Test
    public void litriCambiatiDallaFinestraSiSalvano() throws Exception {
        System.setProperty("java.awt.headless", "true");
        DAS d = nuovo();
        assertTrue(d.inserisciDAS(true));
        id = d.getId();
        MyDAS m = new MyDAS();
        ProgrammaDiProva.attendiCaricamenti();
        m.insieme_das.caricamento(" WHERE mtra_das.id=" + id, "");
        m.seleziona(0);
        ((AbstractButton) campo(m, "jButtonModifica")).doClick();
        ((JTextComponent) campo(m, "jTextLitri")).setText("1100");
        bottone(((JToolBar) campo(m, "jToolBarMod")), "Salva").doClick();
        // Still one fuel row after the save, so the edit updates the existing load rather than
        // adding another.
        assertEquals(1, DbProva.numero("SELECT COUNT(*) FROM mtra_gasolio WHERE id_das=?", id), 0.001);
        assertEquals(1100, DbProva.numero("SELECT quantita FROM mtra_gasolio WHERE id_das=?", id), 0.001);
    }

    @Test
    public void ivaProporzionaleNoDellaRegistrazioneRestaDopoModifica() throws Exception {
        System.setProperty("java.awt.headless", "true");
        DAS d = nuovo();
        assertTrue(d.inserisciDAS(true));
        id = d.getId();
        // Id of the economic treatment with code RD, used by the registration below.
        Object te = DbProva.valore("SELECT idtrattamento_economico FROM conf_trattamento_economico WHERE codice='RD'");
        // Registration with iva_proporzionale 0, linked below to the DAS so that the window's save
        // reaches it.
        id_registro = DbProva.esegui("INSERT INTO registro(num_reg,anno_reg,data_reg,num_doc,data_doc,anno_prot,protocollo_iva,tipo_cf,id_anagrafica,importo_doc,id_conf_trattamento_economico,iva_proporzionale) "
                + "VALUES(1,2026,'2026-05-04','F77','2026-05-04',2026,1,'F',?,1769.00,?,0)", db.id_fornitore, te);
        DbProva.esegui("UPDATE mtra_das SET numero_fattura='F77',anno_fattura=2026,data_fattura='2026-05-04',id_registro=? WHERE id=?", id_registro, id);
        MyDAS m = new MyDAS();
        ProgrammaDiProva.attendiCaricamenti();
        m.insieme_das.caricamento(" WHERE mtra_das.id=" + id, "");
        m.seleziona(0);
        ((AbstractButton) campo(m, "jButtonModifica")).doClick();
        // Saved with no field changed; the flag must still read 0 afterwards.
        bottone(((JToolBar) campo(m, "jToolBarMod")), "Salva").doClick();
        assertEquals(0, DbProva.numero("SELECT iva_proporzionale FROM registro WHERE idregistro=?", id_registro), 0.001);
    }
}
