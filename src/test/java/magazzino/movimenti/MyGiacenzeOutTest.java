/*
 * Checks that material picked from stock for a work report is unloaded exactly once when the
 * report is saved. prepara starts the program headless and creates a commessa for the report. The
 * test adds an article with 10 units, fills the report's only material row through MyGiacenzeOut's
 * private gg_rapportino, saves, and then counts the movements and the remaining stock. pulisci
 * deletes the reports, productions and commessa, then calls db.pulisci().
 */
package magazzino.movimenti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Method;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import dalrovia.rapportino.MyRapportino;
import magazzino.DbMagazzino;
import magazzino.articoli.Articolo;
import magazzino.listini.PrezzoListino;
import tellebex.DbProva;
import tellebex.ProgrammaDiProva;
import tellebex.commesse.Commessa;
import utils.Money;
import utils.Quantita;

/** Materiale di un rapportino preso dalle giacenze: il rapportino salvato scarica la merce una volta sola. */
public class MyGiacenzeOutTest {

    DbMagazzino db;
    int id_commessa;

    @Before
    public void prepara() throws Exception {
        System.setProperty("java.awt.headless", "true");
        ProgrammaDiProva.avvia();
        db = new DbMagazzino();
        Commessa c = new Commessa();
        c.setDescrizione_breve(DbProva.codice("COMMESSA GIAC ", 6));
        c.setDescrizione("");
        c.setNote("");
        c.setData_apertura("2026-01-10");
        c.setAnno(2026);
        assertTrue(c.inserisci(true));
        id_commessa = c.getId();
    }

    @After
    public void pulisci() throws Exception {
        // Reports are found through their production rows, so they must be deleted while those
        // rows still exist.
        DbProva.esegui("DELETE edil_rapportini FROM edil_rapportini JOIN produzione ON edil_rapportini.id_produzione=produzione.idProduzione WHERE produzione.id_commessa=?", id_commessa);
        DbProva.esegui("DELETE FROM produzione WHERE id_commessa=?", id_commessa);
        DbProva.esegui("DELETE FROM commesse WHERE idCommessa=?", id_commessa);
        db.pulisci();
    }

    /**
     * Stock of one article read from the stock view: the quantity of the first row, or 0 when the
     * article has no row.
     */
    double giacenza(Articolo a) {
        InsiemeMovimentiMagazzino g = new InsiemeMovimentiMagazzino();
        g.caricamentoGiacenza(" WHERE v_mmag_articoli_estesa.id=" + a.getId() + " ", "");
        return g.vettoreOM.isEmpty() ? 0 : g.vettoreOM.get(0).getQ_magazzino().getDoubleValue();
    }

    @Test
    public void materialeDelRapportinoScaricatoUnaVolta() throws Exception {
        Articolo a = new Articolo();
        a.setCodice_articolo(db.gruppo + "-1");
        a.setDescrizione("cemento");
        a.setId_gruppo(db.id_gruppo);
        a.setId_um(db.id_um);
        a.setCod_barre("");
        a.setNote("");
        a.setId_aliquota(db.id_aliquota);
        a.setId_aliquota_vendite(db.id_aliquota);
        a.setDecimali_prezzo(2);
        a.setDecimali_quantita(2);
        a.setPl(new PrezzoListino());
        a.getPl().setPrezzo_listino(new Money("5"));
        // Initial quantity 10, so one unit going out leaves 9.
        a.setQ_iniziale(new Quantita("10"));
        assertTrue(a.inserisciArticolo(true));

        // riga di materiale del rapportino nuovo, F4 sul codice e doppio clic su una giacenza
        MyRapportino m = new MyRapportino();
        m.nuovo();
        MovimentoMagazzino riga = new MovimentoMagazzino();
        // Quantity -1 marks one unit going out, and the table model is given the same vector so
        // the choice edits this row.
        riga.setQ_magazzino(new Quantita("-1"));
        m.r_selezione.getInsieme_m().vettoreOM.add(riga);
        m.mtm.setDataMagazzino(m.r_selezione.getInsieme_m().vettoreOM);
        m.jTableMateriale.editCellAt(0, 0);
        // Row 0 in edit and f_materiale_open set reproduce the report while the stock helper is
        // open.
        m.f_materiale_open = true;
        MyGiacenzeOut g = new MyGiacenzeOut();
        tellebex.ProgrammaDiProva.attendiCaricamenti();
        g.chiamante = m;
        g.row_chiamante = 0;
        MovimentoMagazzino giacenza = new MovimentoMagazzino();
        giacenza.setA(a);
        giacenza.setId_articolo(a.getId());
        // The stock entry chosen for the row: the article with purchase cost 2.
        giacenza.setCosto_di_acquisto(new Money("2"));
        Method scelta = MyGiacenzeOut.class.getDeclaredMethod("gg_rapportino", MovimentoMagazzino.class);
        scelta.setAccessible(true);
        scelta.invoke(g, giacenza);
        // Still one row, because the choice fills the existing row instead of adding another.
        assertEquals(1, m.r_selezione.getInsieme_m().vettoreOM.size());

        m.r_selezione.getRapportino_come_produzione().setData("2026-02-03");
        m.r_selezione.getRapportino_come_produzione().setIdCommessa(id_commessa);
        m.r_selezione.getRapportino_come_produzione().setDescrizione("Getto solaio");
        m.r_selezione.getRapportino_come_produzione().setNote("");
        m.r_selezione.setMeteo("");
        m.r_selezione.setDescrizione_lavori("");
        assertTrue(m.r_selezione.inserisci(true));
        // Exactly one movement for the article and this report's production; with 10 initial units
        // the stock is then 10 - 1 = 9.
        assertEquals(1, DbProva.numero("SELECT COUNT(*) FROM mmag_movimenti WHERE id_articolo=? AND id_produzione=?", a.getId(), m.r_selezione.getId_produzione()), 0);
        assertEquals(9.0, giacenza(a), 0.0001);
    }
}
