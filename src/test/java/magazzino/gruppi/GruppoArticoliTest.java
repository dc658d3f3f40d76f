/*
 * Puts one article group through insert, update and delete against the database. After each step
 * the group is reloaded with InsiemeGruppiArticoli.caricamento, filtered on its generated name,
 * and the returned count is checked. The test removes its own group at the end, so it has no
 * separate cleanup.
 */
package magazzino.gruppi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import tellebex.DbProva;
import tellebex.ProgrammaDiProva;

/** Gruppi articoli: inserimento, modifica ed eliminazione riletti dall'elenco della finestra. */
public class GruppoArticoliTest {

    @Test
    public void gruppoInseritoModificatoEdEliminato() {
        ProgrammaDiProva.avvia();
        String nome = DbProva.codice("GR", 6);
        GruppoArticoli g = new GruppoArticoli();
        g.setNome(nome);
        g.setDescrizione("ferramenta");
        assertTrue(g.inserisciGruppo(true));
        InsiemeGruppiArticoli ig = new InsiemeGruppiArticoli();
        // The name is pasted into the WHERE clause between quotes, so it must not itself contain a
        // quote. One row is expected after the insert.
        assertEquals(1, ig.caricamento(" WHERE mmag_gruppi.nome='" + nome + "'", ""));
        GruppoArticoli letto = ig.vettoreGruppi.get(0);
        assertEquals("ferramenta", letto.getDescrizione());

        letto.setDescrizione("ferramenta minuta");
        assertTrue(letto.modificaGruppo(true));
        ig.caricamento(" WHERE mmag_gruppi.nome='" + nome + "'", "");
        assertEquals("ferramenta minuta", ig.vettoreGruppi.get(0).getDescrizione());

        assertTrue(letto.eliminaGruppo(true));
        // After eliminaGruppo the same filter must find zero rows.
        assertEquals(0, ig.caricamento(" WHERE mmag_gruppi.nome='" + nome + "'", ""));
    }
}
