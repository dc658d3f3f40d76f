/*
 * Checks a Regola and its operational rows, each a quota of the total for one responsibility
 * centre: saved, reloaded, shown in RegoleTableModel, changed and deleted. The second test covers
 * cerca_regola_diretta, which finds or creates a centre's direct rule. Such rules carry the
 * centre's name, so pulisci deletes the rules named after both centres as well as the test rule.
 * prepara inserts two operational centres for the rows to point at.
 */
package controlling.regole;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import controlling.centri_di_responsabilita.CentroDiResponsabilita;
import controlling.regole_operative.InsiemeRegoleOperative;
import controlling.regole_operative.RegolaOperativa;
import tellebex.DbProva;
import tellebex.ProgrammaDiProva;

/** Regola salvata come la salva MyRegole (testata e regole operative) e riletta da InsiemeRegole. */
public class RegolaTest {

    String nome, cdr1, cdr2;
    int id1, id2;

    @Before
    public void prepara() {
        ProgrammaDiProva.avvia();
        nome = DbProva.codice("Regola prova ", 6);
        cdr1 = DbProva.codice("CDR A ", 6);
        cdr2 = DbProva.codice("CDR B ", 6);
        id1 = centro(cdr1);
        id2 = centro(cdr2);
    }

    /**
     * Inserts an active level-1 operational centre and returns its id; a failed insert stops the
     * test during setup.
     */
    private int centro(String n) {
        CentroDiResponsabilita c = new CentroDiResponsabilita();
        c.setCentro_di_responsabilita(n);
        c.setTipo("operativo");
        c.setLivello(1);
        c.setAttivo(1);
        assertTrue(c.inserisci(true));
        return c.getIdcentri_di_responsabilita();
    }

    @After
    public void pulisci() throws Exception {
        // Operational rows go first, found through the ids of the rules being removed, then the
        // rules, then the centres they refer to.
        DbProva.esegui("DELETE FROM ctrl_regole_operative WHERE id_regole IN (SELECT idregole FROM ctrl_regole WHERE nome IN (?,?,?))", nome, cdr1, cdr2);
        DbProva.esegui("DELETE FROM ctrl_regole WHERE nome IN (?,?,?)", nome, cdr1, cdr2);
        DbProva.esegui("DELETE FROM ctrl_centri_di_responsabilita WHERE centro_di_responsabilita IN (?,?)", cdr1, cdr2);
    }

    private RegolaOperativa ro(int id_cdr, int quota) {
        RegolaOperativa ro = new RegolaOperativa();
        ro.setId_centri_di_responsabilita(id_cdr);
        ro.setQuota(quota);
        return ro;
    }

    /**
     * Expects exactly one enabled rule with the test name; seleziona_dettagli loads its
     * operational rows.
     */
    private Regola carica() {
        InsiemeRegole ir = new InsiemeRegole();
        ir.caricamento(" WHERE abilita=1 AND nome='" + nome + "'", "");
        assertEquals(1, ir.vettoreRegole.size());
        Regola r = (Regola) ir.vettoreRegole.firstElement();
        r.seleziona_dettagli();
        return r;
    }

    @Test
    public void inserisciRileggiModificaElimina() throws Exception {
        Regola r = new Regola();
        r.setNome(nome);
        // Quotas of 70 and 30 make up the total of 100.
        r.setTotale(100);
        r.setInsieme_ro(new InsiemeRegoleOperative());
        r.getInsieme_ro().vettoreRegoleOperative.add(ro(id1, 70));
        r.getInsieme_ro().vettoreRegoleOperative.add(ro(id2, 30));
        assertTrue(r.inserisci(true));

        Regola letta = carica();
        assertEquals(100, letta.getTotale());
        assertEquals(2, letta.getInsieme_ro().vettoreRegoleOperative.size());
        RegoleTableModel rtm = new RegoleTableModel();
        InsiemeRegole ir = new InsiemeRegole();
        ir.vettoreRegole.add(letta);
        rtm.setDataRegole(ir.vettoreRegole);
        // Column 1 of the table model shows the rule's name.
        assertEquals(nome, rtm.getValueAt(0, 1));

        letta.setTotale(10);
        // A fresh set with one row: after modifica only that row is expected, so the earlier two
        // must not survive.
        letta.setInsieme_ro(new InsiemeRegoleOperative());
        letta.getInsieme_ro().vettoreRegoleOperative.add(ro(id1, 10));
        assertTrue(letta.modifica(true));
        Regola modificata = carica();
        assertEquals(10, modificata.getTotale());
        assertEquals(1, modificata.getInsieme_ro().vettoreRegoleOperative.size());
        // getCdr gives back the centre's name for the stored id.
        assertEquals(cdr1, ((RegolaOperativa) modificata.getInsieme_ro().vettoreRegoleOperative.firstElement()).getCdr());

        assertTrue(modificata.elimina(modificata.getId_regola()));
        // caricamento returns the number of rows found, which is 0 once elimina has run.
        assertEquals(0, new InsiemeRegole().caricamento(" WHERE abilita=1 AND nome='" + nome + "'", ""));
    }

    /** La regola diretta di un centro assegna tutto al centro; se manca viene creata una volta sola. */
    @Test
    public void regolaDirettaDiUnCentro() {
        InsiemeRegole ir = new InsiemeRegole();
        // The first call creates the direct rule: a saved id, a total of 100 and one row giving
        // the centre a quota of 100.
        Regola r = ir.cerca_regola_diretta(id1, cdr1);
        assertTrue(r.getId_regola() != 0);
        assertEquals(100, r.getTotale());
        assertEquals(1, r.getInsieme_ro().vettoreRegoleOperative.size());
        assertEquals(100, ((RegolaOperativa) r.getInsieme_ro().vettoreRegoleOperative.firstElement()).getQuota());
        // The same set hands back the same object for the same centre, and a different object for
        // another centre.
        assertSame(r, ir.cerca_regola_diretta(id1, cdr1));
        assertNotSame(r, ir.cerca_regola_diretta(id2, cdr2));

        InsiemeRegole ricaricato = new InsiemeRegole();
        // A fresh load finds both direct rules already stored, and the lookup returns the saved id
        // instead of creating a new rule.
        ricaricato.caricamento(" WHERE nome IN ('" + cdr1 + "','" + cdr2 + "')", "");
        assertEquals(2, ricaricato.vettoreRegole.size());
        assertEquals(r.getId_regola(), ricaricato.cerca_regola_diretta(id1, cdr1).getId_regola());
    }
}
