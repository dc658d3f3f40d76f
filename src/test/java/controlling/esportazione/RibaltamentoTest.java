/*
 * Exercises the export phases that move costs between cost centres. Setup creates two operative
 * centres and one non-operative centre whose reallocation rules send 75% to the first and 25% to
 * the second. The tests run the reallocation twice, rebuild the Lorbelor environment after a
 * vehicle swap, export a maintenance record, and start phase 5 without phase 2. pulisci deletes
 * dependent rows before the centres they point to.
 */
package controlling.esportazione;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;

import javax.swing.JViewport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import controlling.analitica.Analitica;
import controlling.centri_di_responsabilita.CentroDiResponsabilita;
import controlling.regole.InsiemeRegole;
import controlling.regole.Regola;
import controlling.ribaltamento.RegolaRibaltamento;
import lorbelor.analitica.EsportatoreLorbelor;
import tellebex.DbProva;
import tellebex.ProgrammaDiProva;
import tellebex.configurazioni.Configurazioni;
import utils.Money;
import utils.Task;

/** Fase 6 dell'esportazione: gli importi di un centro non operativo passano ai centri operativi. */
public class RibaltamentoTest {

    /**
     * Names of the non-operative centre and the two operative ones; the ids below are what cleanup
     * and queries filter on.
     */
    String sede, op1, op2;
    int id_sede, id1, id2;

    @Before
    public void prepara() {
        ProgrammaDiProva.avvia();
        sede = DbProva.codice("SEDE RIB ", 6);
        op1 = DbProva.codice("OP RIB 1 ", 6);
        op2 = DbProva.codice("OP RIB 2 ", 6);
        // The operative centres must exist first, because centro reads id1 and id2 when it builds
        // the rules of the non-operative one.
        id1 = centro(op1, "operativo", null, 0, 0);
        id2 = centro(op2, "operativo", null, 0, 0);
        id_sede = centro(sede, "non operativo", null, 75, 25);
    }

    private int centro(String nome, String tipo, Object x, double p1, double p2) {
        CentroDiResponsabilita c = new CentroDiResponsabilita();
        c.setCentro_di_responsabilita(nome);
        c.setTipo(tipo);
        c.setLivello(1);
        c.setAttivo(1);
        // A non-zero first percentage is what gives a centre its reallocation rules; operative
        // centres are created with zero and get none.
        if (p1 != 0) {
            RegolaRibaltamento r1 = new RegolaRibaltamento();
            r1.setId_cdr_operativo(id1);
            r1.setPercentuale(p1);
            RegolaRibaltamento r2 = new RegolaRibaltamento();
            r2.setId_cdr_operativo(id2);
            r2.setPercentuale(p2);
            c.getInsieme_regole_ribaltamento().vettoreRegole.add(r1);
            c.getInsieme_regole_ribaltamento().vettoreRegole.add(r2);
        }
        assertTrue(c.inserisci(true));
        // Relies on inserisci having filled in the generated id.
        return c.getIdcentri_di_responsabilita();
    }

    @After
    public void pulisci() throws Exception {
        // Order matters: trips and maintenance records before the vehicles they reference, rules
        // before their operative links, centres last.
        DbProva.esegui("DELETE FROM mtra_viaggi WHERE id_mezzo IN (SELECT id_macchina FROM mtra_mezzi WHERE id_centro_di_responsabilita IN (?,?))", id1, id2);
        DbProva.esegui("DELETE FROM mtra_manutenzioni WHERE id_mezzo IN (SELECT id_macchina FROM mtra_mezzi WHERE id_centro_di_responsabilita IN (?,?))", id1, id2);
        DbProva.esegui("DELETE FROM mtra_mezzi WHERE id_centro_di_responsabilita IN (?,?)", id1, id2);
        DbProva.esegui("DELETE FROM ctrl_regole WHERE idregole IN (SELECT id_regole FROM ctrl_regole_operative WHERE id_centri_di_responsabilita IN (?,?))", id1, id2);
        DbProva.esegui("DELETE FROM ctrl_regole_operative WHERE id_centri_di_responsabilita IN (?,?)", id1, id2);
        DbProva.esegui("DELETE FROM ctrl_ribaltamento WHERE id_cdr_operativo IN (?,?)", id1, id2);
        DbProva.esegui("DELETE FROM ctrl_analitica WHERE id_centro_di_responsabilita IN (?,?,?)", id_sede, id1, id2);
        DbProva.esegui("DELETE FROM ctrl_ribaltamento WHERE id_cdr_non_operativo=?", id_sede);
        DbProva.esegui("DELETE FROM ctrl_centri_di_responsabilita WHERE idcentri_di_responsabilita IN (?,?,?)", id_sede, id1, id2);
    }

    private double importo(int id_cdr) throws Exception {
        // Only rows produced by the reallocation count; SUM yields null when there are none, read
        // here as zero.
        Object v = DbProva.valore("SELECT SUM(importo) FROM ctrl_analitica WHERE tabella_origine='ctrl_ribaltamento' AND id_centro_di_responsabilita=?", id_cdr);
        return v == null ? 0 : ((BigDecimal) v).doubleValue();
    }

    @Test
    public void ribaltaSuiCentriOperativi() throws Exception {
        Analitica a = new Analitica();
        a.setData_dal("2026-01-01");
        a.setData_al("2026-01-31");
        a.setId_centro_di_responsabilita(id_sede);
        a.setId_vda(0);
        // A cost of -1000 on the non-operative centre; with the 75/25 rules the reallocation gives
        // -750 to the first operative centre and -250 to the second.
        a.setImporto(new Money(-1000.0));
        a.setRapporto(1);
        a.setTabella_origine("gestione");
        a.setId_tabella_origine(0);
        assertTrue(a.inserisci(true));

        Esportatore e = new Esportatore();
        assertTrue(e.ribaltamento(new Task()));
        assertEquals(-750.0, importo(id1), 0.001);
        assertEquals(-250.0, importo(id2), 0.001);

        // rieseguita non raddoppia: i record ribaltati si rifanno da capo
        assertTrue(e.ribaltamento(new Task()));
        assertEquals(-750.0, importo(id1), 0.001);
        assertEquals(-250.0, importo(id2), 0.001);
    }

    @Test
    public void leRigheDiUnaFaseOltreLAreaVisibileSiRaggiungonoScorrendo() {
        MyEsportazione f = new MyEsportazione();
        for (int i = 0; i < 40; i++) f.jTextResult.append("riga " + i + "\n");
        // With 40 lines the view must be taller than the 300-pixel viewport, so the lower lines
        // are reachable by scrolling.
        JViewport v = (JViewport) f.jTextResult.getParent();
        v.setSize(800, 300);
        v.doLayout();
        assertTrue(v.getViewSize().height > 300);
    }

    /** La fase 1 dell'ambiente Lorbelor in una transazione, come Esportatore.esegui. */
    private void costruisciAmbiente(EsportatoreLorbelor l) {
        // Phase 1 runs in its own transaction and is committed, so the rules it writes are there
        // for the counting query.
        Configurazioni.getIstanza().connessione.start_transaction();
        assertTrue(l.lorbelor_fase_01_costruisci_ambiente());
        Configurazioni.getIstanza().connessione.commit();
    }

    private double regoleLorbelorVerso(int id_cdr) throws Exception {
        // Counts active rules from the centre named by the cdr_lorbelor configuration entry
        // towards the given operative centre; DbProva.numero returns a double, hence the zero
        // delta in the assertions.
        return DbProva.numero("SELECT COUNT(*) FROM ctrl_ribaltamento JOIN ctrl_centri_di_responsabilita c ON c.idcentri_di_responsabilita=id_cdr_non_operativo"
                + " WHERE c.centro_di_responsabilita=? AND id_cdr_operativo=? AND ctrl_ribaltamento.attivo=1", Configurazioni.getIstanza().hm.get("cdr_lorbelor"), id_cdr);
    }

    @Test
    public void unMezzoSostituitoDaUnAltroPassaLaRegolaDiRibaltamentoAlNuovo() throws Exception {
        EsportatoreLorbelor l = new EsportatoreLorbelor();
        l.setChiamante(new MyEsportazione());
        l.setR_0(new Regola());
        // The returned value is used as the new vehicle's id.
        int vecchio = DbProva.esegui("INSERT INTO mtra_mezzi (descrizione,id_centro_di_responsabilita,targa,abilita) VALUES ('Trattore prova',?,?,1)", id1, op1);
        costruisciAmbiente(l);
        // One enabled vehicle on the first operative centre gives exactly one rule towards it.
        assertEquals(1, regoleLorbelorVerso(id1), 0);

        // stesso numero di mezzi abilitati: il vecchio disabilitato, uno nuovo su un altro centro
        DbProva.esegui("UPDATE mtra_mezzi SET abilita=0 WHERE id_macchina=?", vecchio);
        DbProva.esegui("INSERT INTO mtra_mezzi (descrizione,id_centro_di_responsabilita,targa,abilita) VALUES ('Trattore prova',?,?,1)", id2, op2);
        costruisciAmbiente(l);
        // After the rebuild the rule follows the enabled vehicle: none left towards the first
        // centre, one towards the second.
        assertEquals(0, regoleLorbelorVerso(id1), 0);
        assertEquals(1, regoleLorbelorVerso(id2), 0);
    }

    @Test
    public void unaManutenzioneDiUnMezzoConCentroVaInAnaliticaColCostoTotale() throws Exception {
        EsportatoreLorbelor l = new EsportatoreLorbelor();
        l.setChiamante(new MyEsportazione());
        l.setR_0(new Regola());
        l.setInsiemeRegole(new InsiemeRegole());
        int mezzo = DbProva.esegui("INSERT INTO mtra_mezzi (descrizione,id_centro_di_responsabilita,targa,abilita) VALUES ('Trattore prova',?,?,1)", id1, op1);
        // Planned cost 100 and total cost 150, so an exported amount of 150 shows that the total
        // cost is the one used.
        int man = DbProva.esegui("INSERT INTO mtra_manutenzioni (id_mezzo,data,eseguita,descrizione,costo_previsto,costo_totale,abilita) VALUES (?,'2026-01-15',1,'Tagliando',100,150,1)", mezzo);
        costruisciAmbiente(l);
        // Phase 3 runs after phase 1 in a separate transaction, just as the helper does for phase
        // 1.
        Configurazioni.getIstanza().connessione.start_transaction();
        assertTrue(l.lorbelor_fase_03_esporta_manutenzioni());
        Configurazioni.getIstanza().connessione.commit();
        assertEquals(150.0, DbProva.numero("SELECT importo FROM ctrl_analitica WHERE tabella_origine='mtra_manutenzioni' AND id_tabella_origine=?", man), 0.001);
    }

    @Test
    public void laProduzioneSenzaLeVariabiliDellaFase2NonSiDaPerCompletata() throws Exception {
        int mezzo = DbProva.esegui("INSERT INTO mtra_mezzi (descrizione,id_centro_di_responsabilita,targa,abilita) VALUES ('Trattore prova',?,?,1)", id1, op1);
        // A trip of 300 km with 20 empty, linked below to an order that has a pickup record, so
        // phase 5 has production data to work on.
        int viaggio = DbProva.esegui("INSERT INTO mtra_viaggi (anno,desc_breve,id_mezzo,data_partenza,data_arrivo,km_percorsi,km_a_vuoto) VALUES (2026,'Viaggio prova',?,'2026-01-10','2026-01-11',300,20)", mezzo);
        int ordine = DbProva.esegui("INSERT INTO mtra_ordini (anno) VALUES (2026)");
        try {
            DbProva.esegui("INSERT INTO mtra_prese_consegne (id_ordine) VALUES (?)", ordine);
            DbProva.esegui("INSERT INTO mtra_ordini_viaggi_rif (id_ordine,id_viaggio) VALUES (?,?)", ordine, viaggio);

            // la fase 5 avviata senza la fase 2: nessuna variabile caricata, nessun record inserito
            Esportatore e = new Esportatore();
            e.setChiamante(new MyEsportazione());
            // Phase 5 run alone must report failure.
            assertFalse(e.esegui(5, new Task()));
            assertEquals(0, DbProva.numero("SELECT COUNT(*) FROM ctrl_analitica_operativa_variabili WHERE id_cdr=?", id1), 0);
        } finally {
            // Order rows are not covered by pulisci, so they are removed here even when an
            // assertion fails; the trip goes with its vehicle in pulisci.
            DbProva.esegui("DELETE FROM mtra_ordini_viaggi_rif WHERE id_ordine=?", ordine);
            DbProva.esegui("DELETE FROM mtra_prese_consegne WHERE id_ordine=?", ordine);
            DbProva.esegui("DELETE FROM mtra_ordini WHERE id_ordine=?", ordine);
        }
    }
}
