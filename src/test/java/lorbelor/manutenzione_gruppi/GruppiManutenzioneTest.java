package lorbelor.manutenzione_gruppi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import lorbelor.manutenzioni.DbFlotta;
import tellebex.DbProva;

/** Gruppo di articoli di manutenzione salvato, modificato ed eliminato. */
public class GruppiManutenzioneTest {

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
    public void gruppoSalvatoModificatoEliminato() throws Exception {
        GruppiManutenzione g = new GruppiManutenzione();
        g.setNome(DbProva.codice("PN", 6));
        g.setDescrizione("Pneumatici");
        g.setId_conto(7);
        assertTrue(g.inserisci(false));
        int id = g.getId();
        GruppiManutenzione letto = new GruppiManutenzione();
        letto.seleziona(id);
        assertEquals("Pneumatici", letto.getDescrizione());
        assertEquals(7, letto.getId_conto());
        letto.setDescrizione("Pneumatici e camere");
        assertTrue(letto.modifica(false));
        assertEquals("Pneumatici e camere", DbProva.valore("SELECT descrizione FROM mtra_man_gruppi WHERE id=?", id));
        assertTrue(letto.elimina(id));
        assertEquals(0, DbProva.numero("SELECT COUNT(*) FROM mtra_man_gruppi WHERE id=?", id), 0.001);
    }
}
