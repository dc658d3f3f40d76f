/*
 * Checks that goods received on a supplier's DDT appear among that supplier's goods still to be
 * invoiced and, once chosen, fill the first row of a new incoming invoice. prepara inserts the
 * supplier directly into anag_anagrafica. The test creates an article, records a DDT for it,
 * prepares an MyfpIN window with one row in edit, then drives MyGiacenzeIN filtered on the
 * supplier and calls its private dfp_fp_in on the matching movement. pulisci removes the
 * supplier's registry rows, then the supplier, then calls db.pulisci().
 */
package magazzino.movimenti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Method;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import magazzino.DbMagazzino;
import magazzino.articoli.Articolo;
import magazzino.ddtIN.DDTIn;
import magazzino.fpIN.MyfpIN;
import magazzino.listini.PrezzoListino;
import tellebex.DbProva;
import utils.Money;
import utils.Quantita;

/**
 * Merce in entrata scelta per la fattura del fornitore: la merce del DDT ricevuto e' fra quella da
 * fatturare del fornitore e, scelta con doppio clic, passa alla riga della fattura come
 * fatturazione di merce gia' caricata (causale 12, quantita' da fatturare negata, legata al DDT).
 */
public class MyGiacenzeINTest {

    DbMagazzino db;
    int id_fornitore;

    @Before
    public void prepara() throws Exception {
        db = new DbMagazzino();
        // The key returned by esegui is the new supplier's id, and the six-digit code from
        // DbProva.codice keeps repeated runs from colliding on codice.
        id_fornitore = DbProva.esegui("INSERT INTO anag_anagrafica (tipo_anag,codice,ragione_sociale,cf,p_iva,referente,"
                + "id_conto_appartenenza,id_contropartita_abituale,id_conto_f_da_emettere,id_conto_f_da_ricevere) "
                + "VALUES ('F',?,?,'','','',0,0,0,0)", DbProva.codice("", 6), "Fornitore giacenze");
    }

    @After
    public void pulisci() throws Exception {
        // Registry rows with this supplier, such as the DDT written by ddtRicevuto, are deleted
        // before the supplier itself.
        DbProva.esegui("DELETE FROM registro WHERE id_anagrafica=?", id_fornitore);
        DbProva.esegui("DELETE FROM anag_anagrafica WHERE idanagrafica=?", id_fornitore);
        db.pulisci();
    }

    /**
     * Runs a private action handler by reflection with a null ActionEvent, so a button press is
     * reproduced without showing the window.
     */
    static void premi(Object finestra, String metodo) throws Exception {
        Method m = finestra.getClass().getDeclaredMethod(metodo, java.awt.event.ActionEvent.class);
        m.setAccessible(true);
        m.invoke(finestra, (Object) null);
    }

    /** Articolo del gruppo di prova ricevuto con un DDT del fornitore (quantita' da fatturare). */
    static DDTIn ddtRicevuto(DbMagazzino db, int id_fornitore, Articolo a, String q, String costo) {
        DDTIn d = new DDTIn();
        d.getR().setData_reg("2026-04-01");
        d.getR().setData_doc("2026-04-01");
        // Document number B- plus the article id gives each article its own DDT number.
        d.getR().setNum_doc("B-" + a.getId());
        d.getR().setAnno_prot(2026);
        d.getR().setTipo_cf("F");
        d.getR().setNote("");
        d.getR().setIban_cf("");
        d.getR().setId_anagrafica(id_fornitore);
        MovimentoMagazzino m = new MovimentoMagazzino();
        m.setA(a);
        m.setId_articolo(a.getId());
        // Causal 14 with the same quantity in stock and to invoice means the whole quantity is
        // received but none of it is invoiced yet, which is what the supplier filter lists.
        m.setId_causale_movimento(14);
        m.setQ_magazzino(new Quantita(q));
        m.setQ_da_fatturare(new Quantita(q));
        m.setCosto_di_acquisto(new Money(costo));
        d.getInsieme_om().vettoreOM.add(m);
        assertTrue(d.inserisciDDT(true));
        return d;
    }

    static Articolo articolo(DbMagazzino db, String codice) {
        Articolo a = new Articolo();
        a.setCodice_articolo(codice);
        a.setDescrizione("tubo");
        a.setId_gruppo(db.id_gruppo);
        a.setId_um(db.id_um);
        a.setId_aliquota(db.id_aliquota);
        a.setNote("");
        a.setCod_barre("");
        a.setPl(new PrezzoListino());
        a.getPl().setPrezzo_listino(new Money("4"));
        // List price 4, with the group, unit and VAT rate taken from the DbMagazzino fields.
        assertTrue(a.inserisciArticolo(true));
        return a;
    }

    @Test
    public void merceDelDDTDaFatturareSceltaPerLaFattura() throws Exception {
        Articolo a = articolo(db, db.gruppo + "-I");
        DDTIn d = ddtRicevuto(db, id_fornitore, a, "25", "3");

        MyfpIN fp = new MyfpIN();
        // The window loads on background threads, and waiting first keeps the handlers from
        // running before that loading ends.
        tellebex.ProgrammaDiProva.attendiCaricamenti();
        premi(fp, "jButtonNuovoActionPerformed");
        premi(fp, "jButtonAddRigaRowActionPerformed");
        // Row 0 in edit and aiuto_riga_open set reproduce the invoice while the goods helper is
        // open; the last assertion checks that the choice clears the flag.
        fp.jTableMagazzino.editCellAt(0, 0);
        fp.aiuto_riga_open = true;

        MyGiacenzeIN g = new MyGiacenzeIN();
        tellebex.ProgrammaDiProva.attendiCaricamenti();
        g.chiamante = fp;
        g.row_chiamante = 0;
        g.setId_fornitore(id_fornitore);
        g.filtraGiacenzeDDIdafatturare();
        MovimentoMagazzino scelta = null;
        // Keeps the last movement for the article; if the filter does not list it, scelta stays
        // null and the next assertion fails with an exception.
        for (MovimentoMagazzino m : g.insieme_m_dfp.vettoreOM) {
            if (m.getId_articolo() == a.getId()) scelta = m;
        }
        // All 25 units from the DDT are still to invoice, and the movement points back to the
        // DDT's registry record.
        assertEquals(25.0, scelta.getQ_da_fatturare().getDoubleValue(), 0.0001);
        assertEquals(d.getR().getIdregistro(), scelta.getId_registro_in());

        Method dfp = MyGiacenzeIN.class.getDeclaredMethod("dfp_fp_in", MovimentoMagazzino.class);
        dfp.setAccessible(true);
        // The chosen movement becomes invoice row 0 with causal 12, the quantity to invoice
        // negated (25 becomes -25), zero stock quantity and the same link to the DDT.
        dfp.invoke(g, scelta);
        MovimentoMagazzino riga = fp.ddi_selezione.getInsieme_om().vettoreOM.get(0);
        assertEquals(a.getId(), riga.getId_articolo());
        assertEquals(12, riga.getId_causale_movimento());
        assertEquals(-25.0, riga.getQ_da_fatturare().getDoubleValue(), 0.0001);
        assertTrue(riga.getQ_magazzino().isZero());
        assertEquals(d.getR().getIdregistro(), riga.getId_registro_in());
        assertFalse(fp.aiuto_riga_open);
    }
}
