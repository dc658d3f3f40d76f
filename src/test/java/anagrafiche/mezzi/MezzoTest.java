/*
 * Checks that a Mezzo with hourly cost periods survives a save, a reload and a change, made the
 * way MyMezzi makes them. Each test gets its own targa in prepara: rileggi finds the mezzo again
 * by that targa, and pulisci deletes by it, cost rows before the mezzo. A cost row is deleted on
 * modifica by moving it from getInsieme_costi into getInsieme_costi_da_el.
 */
package anagrafiche.mezzi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import tellebex.DbProva;
import tellebex.ProgrammaDiProva;
import tellebex.ore_costo_mezzi.OreCostoMezzi;
import utils.Money;

/** Mezzo del parco con i costi orari, salvato e modificato come fa MyMezzi. */
public class MezzoTest {

    String targa;

    @Before
    public void prepara() {
        ProgrammaDiProva.avvia();
        targa = DbProva.codice("ZZ", 5);
    }

    @After
    public void pulisci() throws Exception {
        // Cost rows are found through the mezzo's id, so they go before the mezzo row they hang
        // from.
        DbProva.esegui("DELETE FROM ore_costo_mezzi WHERE id_mezzo IN (SELECT id_macchina FROM mtra_mezzi WHERE targa=?)", targa);
        DbProva.esegui("DELETE FROM mtra_mezzi WHERE targa=?", targa);
    }

    private OreCostoMezzi costo(String da, String a, String orario) {
        OreCostoMezzi c = new OreCostoMezzi();
        c.setData_da(da);
        c.setData_a(a);
        c.setC_orario(new Money(orario));
        return c;
    }

    /**
     * Returns null when no enabled mezzo has the test targa. seleziona_dettagli then loads the
     * details, among them the cost periods checked below.
     */
    private Mezzo rileggi() {
        InsiemeMezzi ins = new InsiemeMezzi();
        ins.caricamento(" WHERE abilita='1' ", " ORDER BY targa ");
        for (Object o : ins.vettoreMacchine) {
            Mezzo m = (Mezzo) o;
            if (targa.equals(m.getTarga())) {
                m.seleziona_dettagli();
                return m;
            }
        }
        return null;
    }

    @Test
    public void mezzoConCostiOrari() {
        Mezzo m = new Mezzo();
        m.setDescrizione("Trattore di prova");
        m.setTrattore_semirimorchio("T");
        m.setTarga(targa);
        m.setModello("Modello");
        m.setTipo_pneumatici("");
        m.setData_immatricolazione("2020-03-01");
        m.setNumero_telaio("TELAIO1");
        m.setNumTelepass("");
        m.getInsieme_costi().vettoreOreCosto.add(costo("2026-01-01", "2026-12-31", "45.00"));
        m.getInsieme_costi().vettoreOreCosto.add(costo("2027-01-01", "2027-12-31", "47.50"));
        assertTrue(m.inserisci(true));

        Mezzo l = rileggi();
        assertEquals("Trattore di prova", l.getDescrizione());
        assertEquals(2, l.getInsieme_costi().vettoreOreCosto.size());

        // Moving the row into the to-delete set is what makes modifica remove it. The checks below
        // expect the 47.50 row to remain, so the first loaded row must be the 45.00 one.
        OreCostoMezzi primo = l.getInsieme_costi().vettoreOreCosto.get(0);
        l.getInsieme_costi_da_el().vettoreOreCosto.add(primo);
        l.getInsieme_costi().vettoreOreCosto.remove(primo);
        l.setModello("Modello nuovo");
        assertTrue(l.modifica(true));

        Mezzo n = rileggi();
        assertEquals("Modello nuovo", n.getModello());
        assertEquals(1, n.getInsieme_costi().vettoreOreCosto.size());
        assertTrue(new Money("47.50").eq(n.getInsieme_costi().vettoreOreCosto.get(0).getC_orario()));
    }
}
