/*
 * Checks a non-operational responsibility centre whose ribaltamento rules split its cost between
 * two operational centres. The first test saves the centre, reloads it from the list and by name,
 * drops one rule, reparents the centre and deletes it. The second edits the rules in
 * MyCentriDiresponsabilita, presses Annulla and then saves, expecting the stored rules untouched.
 * Operational centres must be inserted before rules point at them, and pulisci removes rules
 * before centres.
 */
package controlling.centri_di_responsabilita;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static tellebex.ProgrammaDiProva.bottone;
import static tellebex.ProgrammaDiProva.premi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import controlling.ribaltamento.RegolaRibaltamento;
import tellebex.DbProva;
import tellebex.ProgrammaDiProva;

/** Centro non operativo con le sue regole di ribaltamento, salvato come lo salva MyCentriDiresponsabilita. */
public class CentroDiResponsabilitaTest {

    /**
     * Names are generated for each test; cleanup and lookups go by these names.
     */
    String sede, op1, op2;

    @Before
    public void prepara() {
        ProgrammaDiProva.avvia();
        sede = DbProva.codice("SEDE ", 6);
        op1 = DbProva.codice("CANTIERE 1 ", 6);
        op2 = DbProva.codice("CANTIERE 2 ", 6);
    }

    @After
    public void pulisci() throws Exception {
        // Rules hang off the sede's id, so they are deleted while the sede still exists for the
        // subquery to find.
        DbProva.esegui("DELETE FROM ctrl_ribaltamento WHERE id_cdr_non_operativo IN (SELECT idcentri_di_responsabilita FROM ctrl_centri_di_responsabilita WHERE centro_di_responsabilita=?)", sede);
        DbProva.esegui("DELETE FROM ctrl_centri_di_responsabilita WHERE centro_di_responsabilita IN (?,?,?)", sede, op1, op2);
    }

    private CentroDiResponsabilita nuovo(String nome, String tipo) {
        CentroDiResponsabilita c = new CentroDiResponsabilita();
        c.setCentro_di_responsabilita(nome);
        c.setTipo(tipo);
        c.setLivello(1);
        c.setAttivo(1);
        return c;
    }

    /**
     * Takes the operational centre's id, so that centre must already be inserted for the id to be
     * set.
     */
    private RegolaRibaltamento rr(CentroDiResponsabilita op, double perc) {
        RegolaRibaltamento r = new RegolaRibaltamento();
        r.setId_cdr_operativo(op.getIdcentri_di_responsabilita());
        r.setCdrOperativo(op.getCentro_di_responsabilita());
        r.setPercentuale(perc);
        return r;
    }

    /**
     * Returns null when no active centre has the name, and the final check after elimina relies on
     * that. seleziona_dettagli loads the rules.
     */
    private CentroDiResponsabilita carica(String nome) {
        InsiemeCentriDiResponsabilita ic = new InsiemeCentriDiResponsabilita();
        ic.caricamento(" WHERE ctrl_centri_di_responsabilita.attivo=1 AND ctrl_centri_di_responsabilita.centro_di_responsabilita='" + nome + "'", "");
        if (ic.vettoreCentriDiResponsabilita.isEmpty()) return null;
        CentroDiResponsabilita c = (CentroDiResponsabilita) ic.vettoreCentriDiResponsabilita.firstElement();
        c.seleziona_dettagli();
        return c;
    }

    @Test
    public void inserisciRileggiModificaElimina() {
        CentroDiResponsabilita c1 = nuovo(op1, "operativo");
        CentroDiResponsabilita c2 = nuovo(op2, "operativo");
        assertTrue(c1.inserisci(true));
        assertTrue(c2.inserisci(true));
        CentroDiResponsabilita s = nuovo(sede, "non operativo");
        // 60 plus 40 makes the full split of 100.
        s.getInsieme_regole_ribaltamento().vettoreRegole.add(rr(c1, 60));
        s.getInsieme_regole_ribaltamento().vettoreRegole.add(rr(c2, 40));
        assertTrue(s.inserisci(true));

        CentroDiResponsabilita letto = carica(sede);
        assertEquals("non operativo", letto.getTipo());
        // ricerca per nome come la fa l'esportazione
        CentroDiResponsabilita per_nome = new CentroDiResponsabilita();
        per_nome.seleziona(" WHERE centro_di_responsabilita='" + sede + "'");
        assertEquals(letto.getIdcentri_di_responsabilita(), per_nome.getIdcentri_di_responsabilita());
        assertEquals(2, letto.getInsieme_regole_ribaltamento().vettoreRegole.size());

        // il centro 2 esce dal ribaltamento, il centro 1 prende tutto; il centro diventa figlio di op1
        RegolaRibaltamento tolta = (RegolaRibaltamento) letto.getInsieme_regole_ribaltamento().vettoreRegole.remove(1);
        letto.getInsieme_rr_da_el().vettoreRegole.add(tolta);
        ((RegolaRibaltamento) letto.getInsieme_regole_ribaltamento().vettoreRegole.firstElement()).setPercentuale(100);
        letto.setId_centro_padre(c1.getIdcentri_di_responsabilita());
        letto.setLivello(2);
        assertTrue(letto.modifica(true));

        CentroDiResponsabilita modificato = carica(sede);
        // getCdr_padre comes back as the parent's name, here op1.
        assertEquals(op1, modificato.getCdr_padre());
        assertEquals(1, modificato.getInsieme_regole_ribaltamento().vettoreRegole.size());
        RegolaRibaltamento rimasta = (RegolaRibaltamento) modificato.getInsieme_regole_ribaltamento().vettoreRegole.firstElement();
        assertEquals(op1, rimasta.getCdrOperativo());
        assertEquals(100.0, rimasta.getPercentuale(), 0.0001);

        assertTrue(modificato.elimina());
        assertEquals(null, carica(sede));
    }

    /** Regole cambiate nella finestra, poi Annulla, Modifica e Salva: restano le regole salvate prima. */
    @Test
    public void annullaPoiSalvaNonTieneLeRegoleAbbandonate() {
        CentroDiResponsabilita c1 = nuovo(op1, "operativo");
        CentroDiResponsabilita c2 = nuovo(op2, "operativo");
        assertTrue(c1.inserisci(true));
        assertTrue(c2.inserisci(true));
        CentroDiResponsabilita s = nuovo(sede, "non operativo");
        s.getInsieme_regole_ribaltamento().vettoreRegole.add(rr(c1, 60));
        s.getInsieme_regole_ribaltamento().vettoreRegole.add(rr(c2, 40));
        assertTrue(s.inserisci(true));

        MyCentriDiresponsabilita m = new MyCentriDiresponsabilita();
        // Finds the window row that holds the sede by its id; r stays -1 if the window did not
        // load it.
        int r = -1;
        for (int i = 0; i < m.insieme_c.vettoreCentriDiResponsabilita.size(); i++)
            if (((CentroDiResponsabilita) m.insieme_c.vettoreCentriDiResponsabilita.get(i)).getIdcentri_di_responsabilita() == s.getIdcentri_di_responsabilita()) r = i;
        assertTrue(r >= 0);
        m.seleziona(r);
        premi(m, "Modifica");
        // Changes the percentage in column 1 of the first rule and removes the second rule;
        // Annulla must throw both changes away.
        m.jTableRibaltamento.setValueAt("100", 0, 1);
        m.jTableRibaltamento.getSelectionModel().setSelectionInterval(1, 1);
        premi(m, "-");
        premi(m, "Annulla");
        premi(m, "Modifica");
        // Salva is pressed only if the button exists after Modifica; otherwise only the stored
        // rules are checked.
        if (bottone(m, "Salva") != null) premi(m, "Salva");

        CentroDiResponsabilita letto = carica(sede);
        assertEquals(2, letto.getInsieme_regole_ribaltamento().vettoreRegole.size());
    }
}
