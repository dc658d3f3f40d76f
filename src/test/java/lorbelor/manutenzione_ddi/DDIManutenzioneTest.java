/*
 * Saves DDIManutenzione documents straight through the model and reads them back through
 * InsiemeDDIManutenzione. The first test also adds a warehouse line and checks stock and the
 * article's last cost. DbFlotta provides the supplier and articles, and its pulisci deletes every
 * DDT of that supplier, so the DDTs made here are removed as well.
 */
package lorbelor.manutenzione_ddi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import lorbelor.magazzino_manutenzione.InsiemeOggettiMagazzinoManutenzione;
import lorbelor.magazzino_manutenzione.OggettoMagazzinoManutenzione;
import lorbelor.manutenzione_articoli.ArticoloManutenzione;
import lorbelor.manutenzioni.DbFlotta;
import tellebex.DbProva;
import utils.Money;
import utils.Quantita;

/** DDT di ricambi registrato: carica il magazzino e aggiorna l'ultimo costo d'acquisto dell'articolo. */
public class DDIManutenzioneTest {

    DbFlotta db = new DbFlotta();

    @Before
    public void prepara() throws Exception {
        db.prepara();
    }

    @After
    public void pulisci() throws Exception {
        db.pulisci();
    }

    @Test
    public void ddtCaricaIlMagazzino() throws Exception {
        DDIManutenzione d = new DDIManutenzione();
        d.setN_doc("D77");
        d.setAnno_doc(2026);
        d.setData_doc("2026-04-02");
        d.setN_fat("");
        d.setN_nc("");
        // "0000-00-00" stands for the absent invoice and credit note dates.
        d.setData_fat("0000-00-00");
        d.setData_nc("0000-00-00");
        d.setDescrizione("Ricambi aprile");
        d.setId_afornitore(db.id_fornitore);
        ArticoloManutenzione a = new ArticoloManutenzione();
        a.seleziona(db.id_art1);
        // The id is set explicitly to the fixture article's key after seleziona.
        a.setId(db.id_art1);
        OggettoMagazzinoManutenzione om = new OggettoMagazzinoManutenzione();
        om.setId_articolo(db.id_art1);
        om.setA(a);
        om.setQuantita(new Quantita(5.0));
        om.setData_acquisto("2026-04-02");
        om.setPrezzo_acquisto(new Money("14.00"));
        InsiemeOggettiMagazzinoManutenzione i = new InsiemeOggettiMagazzinoManutenzione();
        i.vettoreOM.add(om);
        d.setInsieme_om(i);
        // inserisci writes the header and the warehouse line. The tests then expect a positive id.
        assertTrue(d.inserisci(false));
        assertTrue(d.getId() > 0);
        assertEquals(5, DbProva.numero("SELECT quantita_in_magazzino FROM mtra_man_magazzino WHERE id_ddi=?", d.getId()), 0.001);
        // Stock of the first article is the fixture's 4 plus the 5 just loaded, which is 9.
        assertEquals(9, DbProva.numero("SELECT SUM(quantita_in_magazzino) FROM mtra_man_magazzino WHERE id_articolo=?", db.id_art1), 0.001);
        // The last purchase cost moves from the fixture's 12.50 to this DDT's 14.00.
        assertEquals(14.0, DbProva.numero("SELECT ultimo_costo_di_acquisto FROM mtra_man_articoli WHERE id=?", db.id_art1), 0.001);

        InsiemeDDIManutenzione elenco = new InsiemeDDIManutenzione();
        // Filtering by id makes element 0 the DDT just saved.
        elenco.caricamento(" WHERE mtra_man_ddi.id=" + d.getId(), "");
        DDIManutenzione letto = (DDIManutenzione) elenco.vettoreDDIManutenzione.elementAt(0);
        assertEquals("DDT", letto.getTipo_ddi());
        // The detail lines are loaded only by seleziona_dettagli, and the list must hold the
        // single line added.
        letto.seleziona_dettagli();
        assertEquals(1, letto.getInsieme_om().vettoreOM.size());
    }

    /** DDT salvato senza i campi della nota di credito: riletto resta un DDT. */
    @Test
    public void ddtSenzaNotaDiCreditoRestaDdt() throws Exception {
        // Unlike the first test, no credit note number, credit note date or invoice date is set,
        // and no warehouse lines are added.
        DDIManutenzione d = new DDIManutenzione();
        d.setN_doc("D78");
        d.setAnno_doc(2026);
        d.setData_doc("2026-04-03");
        d.setN_fat("");
        d.setDescrizione("Ricambi senza nota");
        d.setId_afornitore(db.id_fornitore);
        assertTrue(d.inserisci(false));

        InsiemeDDIManutenzione elenco = new InsiemeDDIManutenzione();
        elenco.caricamento(" WHERE mtra_man_ddi.id=" + d.getId(), "");
        DDIManutenzione letto = (DDIManutenzione) elenco.vettoreDDIManutenzione.elementAt(0);
        // The type read back is still "DDT" even with those fields left unset.
        assertEquals("DDT", letto.getTipo_ddi());
    }
}
