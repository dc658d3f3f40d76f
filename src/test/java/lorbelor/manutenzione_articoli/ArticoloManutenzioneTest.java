/*
 * One test runs an ArticoloManutenzione through inserisci, seleziona, modifica and elimina,
 * checking each step with SQL. The group and unit of measure come from DbFlotta. DbFlotta.pulisci
 * deletes articles by group, so this article is covered too.
 */
package lorbelor.manutenzione_articoli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import lorbelor.manutenzioni.DbFlotta;
import tellebex.DbProva;
import utils.Money;

/** Articolo di manutenzione salvato, riletto con gruppo e unita' di misura, modificato ed eliminato. */
public class ArticoloManutenzioneTest {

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
    public void articoloSalvatoERiletto() throws Exception {
        ArticoloManutenzione a = new ArticoloManutenzione();
        a.setCodice_articolo(DbProva.codice("P", 6));
        a.setId_gruppo(db.id_gruppo);
        a.setDescrizione("Pneumatico 315/80");
        a.setId_um(db.id_um);
        a.setCod_barre("");
        a.setUltimo_costo_acquisto(new Money("250.00"));
        a.setNote("");
        // inserisci returns true on success and sets the id read on the next line.
        assertTrue(a.inserisci(false));
        int id = a.getId();
        ArticoloManutenzione letto = new ArticoloManutenzione();
        letto.seleziona(id);
        assertEquals("Pneumatico 315/80", letto.getDescrizione());
        // Money is compared as a double with a 0.001 tolerance.
        assertEquals(250.0, letto.getUltimo_costo_acquisto().getDoubleValue(), 0.001);
        letto.setDescrizione("Pneumatico 315/70");
        // modifica updates the existing row by id, and the column is then read back directly.
        assertTrue(letto.modifica(false));
        assertEquals("Pneumatico 315/70", DbProva.valore("SELECT descrizione FROM mtra_man_articoli WHERE id=?", id));
        assertTrue(letto.elimina(id));
        // After elimina the row count for the id must be zero.
        assertEquals(0, DbProva.numero("SELECT COUNT(*) FROM mtra_man_articoli WHERE id=?", id), 0.001);
    }
}
