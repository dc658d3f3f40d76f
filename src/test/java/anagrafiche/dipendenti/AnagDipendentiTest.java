/*
 * Tests an employee record with its hourly-cost periods through insert, reload, update and delete,
 * and drives the MyAnagDipendenti window through main. Each test gets a new cf in prepara. pulisci
 * removes the rows tied to that cf, so rileggi can find the test's own record by cf alone.
 */
package anagrafiche.dipendenti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import tellebex.DbProva;
import tellebex.ProgrammaDiProva;
import tellebex.ore_costo_personale.OreCostoPersonale;
import utils.Money;

/** Dipendente con i suoi costi orari, salvato, modificato ed eliminato come fa MyAnagDipendenti. */
public class AnagDipendentiTest {

    /**
     * Tax code shared by setup, reload and cleanup; it is the only key the tests use to find their
     * own row.
     */
    String cf;

    @Before
    public void prepara() {
        ProgrammaDiProva.avvia();
        cf = DbProva.codice("CF", 5);
    }

    @After
    public void pulisci() throws Exception {
        // Cost rows go first, while the subquery can still reach the employee by cf; after the
        // employee row is gone they could no longer be matched.
        DbProva.esegui("DELETE FROM ore_costo_personale WHERE id_anag_dipendenti IN (SELECT idAnag_dipendenti FROM anag_dipendenti WHERE cf=?)", cf);
        DbProva.esegui("DELETE FROM anag_dipendenti WHERE cf=?", cf);
    }

    /**
     * Builds one cost period with only the hourly cost set and every other component at zero, so
     * the assertions depend on the hourly value alone.
     */
    private OreCostoPersonale costo(String da, String a, String orario) {
        OreCostoPersonale c = new OreCostoPersonale();
        c.setData_da(da);
        c.setData_a(a);
        c.setC_orario(new Money(orario));
        c.setC_ci(new Money("0"));
        c.setC_ore_extra(new Money("0"));
        c.setC_trasferta(new Money("0"));
        c.setC_trasferta_extra(new Money("0"));
        return c;
    }

    /**
     * Loads all employees, scans for the test's cf and loads the details of the match, which fills
     * its cost periods; returns null when nothing matches, which the delete check relies on.
     */
    private AnagDipendenti rileggi() {
        InsiemeAnagDipendenti ins = new InsiemeAnagDipendenti();
        ins.caricamento(" WHERE 1 ", " ORDER BY anag_dipendenti.cognome ");
        for (Object o : ins.vettoreI) {
            AnagDipendenti d = (AnagDipendenti) o;
            if (cf.equals(d.getCf())) {
                d.seleziona_dettagli();
                return d;
            }
        }
        return null;
    }

    @Test
    public void dipendenteConCostiOrari() throws Exception {
        AnagDipendenti d = new AnagDipendenti();
        d.setNome("Mario");
        d.setCognome("Rossi");
        d.setCf(cf);
        d.getInsieme_costi().vettoreOreCosto.add(costo("2026-01-01", "2026-06-30", "18.50"));
        d.getInsieme_costi().vettoreOreCosto.add(costo("2026-07-01", "2026-12-31", "19.75"));
        assertTrue(d.inserisci(true));

        AnagDipendenti l = rileggi();
        assertEquals("Rossi Mario", l.getColValue(0));
        assertEquals(2, l.getInsieme_costi().vettoreOreCosto.size());
        assertTrue(new Money("18.50").eq(l.getInsieme_costi().vettoreOreCosto.get(0).getC_orario()));

        // tolto il primo costo e cambiato il secondo, resta un solo costo orario
        OreCostoPersonale primo = l.getInsieme_costi().vettoreOreCosto.get(0);
        // Putting the first period in the to-delete set and taking it out of the current set is
        // what lets modifica delete it while updating the other period.
        l.getInsieme_costi_da_el().vettoreOreCosto.add(primo);
        l.getInsieme_costi().vettoreOreCosto.remove(primo);
        l.getInsieme_costi().vettoreOreCosto.get(0).setC_orario(new Money("21.00"));
        l.setTelefono("0123456");
        assertTrue(l.modifica(true));

        AnagDipendenti m = rileggi();
        assertEquals("0123456", m.getTelefono());
        assertEquals(1, m.getInsieme_costi().vettoreOreCosto.size());
        assertTrue(new Money("21.00").eq(m.getInsieme_costi().vettoreOreCosto.get(0).getC_orario()));

        assertTrue(m.elimina(true));
        assertEquals(null, rileggi());
        // The id from the last reload still identifies the deleted employee, so this checks that
        // no cost period was left behind.
        assertEquals(0L, ((Number) DbProva.valore("SELECT COUNT(*) FROM ore_costo_personale WHERE id_anag_dipendenti=?", m.getIdAnag_dipendenti())).longValue());
    }

    @Test
    public void eliminaEModificaSenzaRigaSceltaNonToccanoNulla() throws Exception {
        // Expects exit code 10: no exception, no edit mode on an empty choice and no new employee
        // deletion traced.
        assertEquals(10, ProgrammaDiProva.conSchermo(AnagDipendentiTest.class));
    }

    /**
     * La finestra con uno schermo: Elimina confermato prima di scegliere una riga e dopo un cambio
     * di filtro, poi Modifica; esce con 10 piu' le eliminazioni tracciate, 1 se Elimina si ferma con
     * un'eccezione, 2 se Modifica apre un dipendente senza id.
     */
    public static void main(String[] a) throws Exception {
        ProgrammaDiProva.avvia();
        String dopo_di = "SELECT COUNT(*) FROM sys_trace WHERE nome_tabella='anag_dipendenti' AND azione='DEL' AND id>?";
        // COALESCE gives 0 on an empty trace table, so the count below covers only traces written
        // during this run.
        Object ultimo = DbProva.valore("SELECT COALESCE(MAX(id),0) FROM sys_trace");
        MyAnagDipendenti f = new MyAnagDipendenti();
        ProgrammaDiProva.rispondiSi();
        try {
            ProgrammaDiProva.bottone(f, "Elimina").doClick();
            // come TextEditor.newFilter: la scelta diventa un dipendente vuoto
            f.d_selezione = new AnagDipendenti();
            ProgrammaDiProva.bottone(f, "Elimina").doClick();
            ProgrammaDiProva.bottone(f, "Modifica").doClick();
            if (f.in_modifica) System.exit(2);
        } catch (RuntimeException e) {
            e.printStackTrace();
            System.exit(1);
        }
        // For example, one traced deletion makes the exit code 11, which the test above rejects.
        System.exit(10 + (int) DbProva.numero(dopo_di, ultimo));
    }
}
