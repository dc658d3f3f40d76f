/*
 * Exports data into the analytic tables in six phases, each a Task that calls esegui with its
 * number and runs inside its own database transaction. The phases share state through fields.
 * Phase 1 loads the enabled rules, the default rule and the revenue analysis item into lorbelor,
 * and phase 2 reloads insiemeVariabili, which phase 5 consumes, so the phases depend on running in
 * order. Phase 6 spreads the amounts of non-operative centres onto operative ones. Each phase
 * reports progress through settaAvanzamento and messages through append.
 */
package controlling.esportazione;

import controlling.analitica.Analitica;
import controlling.analitica.InsiemeAnalitica;
import controlling.analitica.InsiemeVariabili;
import controlling.regole.InsiemeRegole;
import controlling.regole.Regola;
import controlling.ribaltamento.InsiemeRegoleRibaltamento;
import controlling.ribaltamento.RegolaRibaltamento;
import controlling.voci_di_analisi.VoceDiAnalisi;

import tellebex.configurazioni.Configurazioni;

import java.sql.PreparedStatement;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.JInternalFrame;

import lorbelor.analitica.EsportatoreLorbelor;

import utils.Funzioni;
import utils.MyTrace;
import utils.Task;

/**
 * Esportazione verso l'analitica (ctrl_analitica, ctrl_analitica_operativa_variabili) in sei fasi,
 * ognuna un Task da eseguire in sequenza; il lavoro specifico dell'azienda lo fa EsportatoreLorbelor.
 */
public class Esportatore {

    /**
     * Each Task wraps only its phase number; esegui chooses the work.
     */
    public Task fase_01_prepara_ambiente = new Fase(1);
    public Task fase_02_prepara_analitica_operativa = new Fase(2);
    public Task fase_03_esporta_passivo = new Fase(3);
    public Task fase_04_esportazione_fatture_attive = new Fase(4);
    public Task fase_05_esportazione_produzione = new Fase(5);
    public Task fase_06_ribaltamento = new Fase(6);

    /**
     * Holds the rules, the default rule and the revenue item set in phase 1; later phases call
     * methods on it.
     */
    EsportatoreLorbelor lorbelor = new EsportatoreLorbelor();
    /**
     * Replaced by phase 2 and handed to phase 5; if phase 5 runs without phase 2, it gets the
     * empty set created here.
     */
    InsiemeVariabili insiemeVariabili = new InsiemeVariabili();
    JInternalFrame chiamante;

    public void setChiamante(JInternalFrame chiamante) {
        this.chiamante = chiamante;
        lorbelor.setChiamante(chiamante);
    }

    /**
     * Messages go to the export window via lorbelor when the caller is a MyEsportazione; otherwise
     * they go to the log.
     */
    void append(String testo) {
        if (chiamante instanceof MyEsportazione) lorbelor.append(testo);
        else MyTrace.log.info("ESPORTAZIONE: " + testo);
    }

    class Fase extends Task {
        int numero;

        Fase(int numero) { this.numero = numero; }

        @Override
        public String doInBackground() {
            // Progress is set to 1 at the start and 100 at the end, whether or not the phase
            // succeeded.
            settaAvanzamento(1);
            boolean ok;
            try {
                ok = esegui(numero, this);
            } catch (Exception e) {
                // An exception rolls the connection back, is reported, and turns the result into
                // "KO" instead of propagating.
                Funzioni.LogStackTrace(e);
                Configurazioni.getIstanza().connessione.rollback();
                append("ECCEZIONE NELLA FASE " + numero + ": " + e);
                ok = false;
            }
            settaAvanzamento(100);
            append(ok ? "FASE " + numero + " COMPLETATA" : "FASE " + numero + " NON COMPLETATA");
            return ok ? "OK" : "KO";
        }
    }

    /** Esegue una fase in una transazione: commit se riesce (le funzioni chiamate fanno gia' il rollback). */
    boolean esegui(int numero, Task task) throws Exception {
        // Everything the phase writes belongs to this transaction, committed or rolled back below.
        Configurazioni.getIstanza().connessione.start_transaction();
        boolean ok;
        switch (numero) {
            case 1: ok = prepara_ambiente(task); break;
            case 2: ok = prepara_analitica_operativa(task); break;
            case 3:
                ok = lorbelor.lorbelor_fase_03_esporta_gasolio();
                task.settaAvanzamento(35);
                // The && short-circuits, so after a failed step the remaining steps are skipped,
                // although progress still moves to 35 and 70.
                ok = ok && lorbelor.lorbelor_fase_03_esporta_manutenzioni();
                task.settaAvanzamento(70);
                ok = ok && lorbelor.lorbelor_fase_03_esporta_viaggi_terzi();
                break;
            case 4: ok = lorbelor.lorbelor_fase_04_esporta_fatturato_ordini(task); break;
            case 5: ok = lorbelor.lorbelor_fase_05_esporta_produzione(insiemeVariabili); break;
            // The default branch handles phase 6 and any other number.
            default: ok = ribaltamento(task);
        }
        if (ok) Configurazioni.getIstanza().connessione.commit();
        else Configurazioni.getIstanza().connessione.rollback();
        return ok;
    }

    /** Regole attive, regola 0 (la predefinita, id 1), voce del fatturato, poi l'ambiente Lorbelor. */
    boolean prepara_ambiente(Task task) {
        InsiemeRegole ir = new InsiemeRegole();
        // Only enabled rules are loaded, each with its details.
        ir.caricamento(" WHERE abilita=1 ", " ORDER BY idregole");
        for (Iterator i = ir.vettoreRegole.iterator(); i.hasNext();) ((Regola) i.next()).seleziona_dettagli();
        lorbelor.setInsiemeRegole(ir);
        append("caricate " + ir.vettoreRegole.size() + " regole");
        task.settaAvanzamento(20);
        Regola r0 = new Regola();
        r0.seleziona(" WHERE ctrl_regole.idregole=1 ");
        // Phase 1 fails if the rule with id 1 does not exist.
        if (r0.getId_regola() == 0) {
            append("Manca la regola predefinita (id 1): crearla in Analitica \\ Regole");
            return false;
        }
        r0.seleziona_dettagli();
        lorbelor.setR_0(r0);
        task.settaAvanzamento(40);
        // The revenue item's name comes from the configuration key voce_di_analisi_fatturato; the
        // phase fails if the key is missing or empty.
        String nome_vda = Configurazioni.getIstanza().hm.get("voce_di_analisi_fatturato");
        if (nome_vda == null || nome_vda.equals("")) {
            append("Creare nel file di configurazioni la riga:'voce_di_analisi_fatturato = FATTURATO'");
            return false;
        }
        VoceDiAnalisi vda = new VoceDiAnalisi();
        // Single quotes are doubled so a name containing an apostrophe stays inside the SQL
        // literal.
        vda.seleziona(" WHERE descrizione_voce='" + nome_vda.replace("'", "''") + "'");
        if (vda.getIdvoci_di_analisi() == 0) {
            // When no item has that name, one is created as a direct revenue item tied to rule id
            // 1.
            vda = new VoceDiAnalisi();
            vda.setDescrizione_voce(nome_vda);
            vda.setTipo("ricavo");
            vda.setDiretto(1);
            vda.setId_regola_predefinita(r0.getId_regola());
            vda.setNome_regola(r0.getNome());
            vda.setReg(r0);
            if (!vda.inserisci(false)) return false;
            Configurazioni.getIstanza().connessione.start_transaction();
            append("vda fatturato inserita");
        }
        lorbelor.setVda_fatturato(vda);
        task.settaAvanzamento(60);
        return lorbelor.lorbelor_fase_01_costruisci_ambiente();
    }

    /** Carica le variabili di produzione e svuota l'analitica operativa, che la fase 5 riempie da capo. */
    boolean prepara_analitica_operativa(Task task) throws Exception {
        insiemeVariabili = new InsiemeVariabili();
        insiemeVariabili.caricamento("", " ORDER BY idVariabili");
        append("variabili di produzione: " + insiemeVariabili.vettoreV.size());
        task.settaAvanzamento(50);
        // Clears every row of the operative table, not just rows from an earlier run.
        PreparedStatement ps = Configurazioni.getIstanza().connessione.connssl.prepareStatement("DELETE FROM ctrl_analitica_operativa_variabili");
        int n = ps.executeUpdate();
        ps.close();
        append("eliminati " + n + " record di analitica operativa");
        return true;
    }

    /**
     * Ribalta gli importi dei centri non operativi sui centri operativi secondo le percentuali di
     * ctrl_ribaltamento; i record ribaltati (tabella_origine ctrl_ribaltamento) si rifanno ogni volta.
     */
    boolean ribaltamento(Task task) throws Exception {
        // Earlier redistributed rows are deleted first, so a rerun does not add them twice.
        PreparedStatement ps = Configurazioni.getIstanza().connessione.connssl.prepareStatement("DELETE FROM ctrl_analitica WHERE tabella_origine=?");
        ps.setString(1, "ctrl_ribaltamento");
        ps.executeUpdate();
        ps.close();
        task.settaAvanzamento(10);
        InsiemeAnalitica ia = new InsiemeAnalitica();
        // Source rows are those of non-operative centres, excluding rows that a redistribution
        // itself produced.
        ia.caricamento(" WHERE ctrl_centri_di_responsabilita.tipo<>'operativo' AND ctrl_analitica.tabella_origine<>'ctrl_ribaltamento' ", "");
        append("record da ribaltare: " + ia.vettoreAnalitica.size());
        // Caches each centre's active rules by centre id, so they are read from the database once
        // per centre.
        HashMap<Integer, InsiemeRegoleRibaltamento> regole = new HashMap<Integer, InsiemeRegoleRibaltamento>();
        int n = 0;
        for (Iterator i = ia.vettoreAnalitica.iterator(); i.hasNext();) {
            Analitica a = (Analitica) i.next();
            // Progress runs from 10 up to below 99 using integer division: with 50 rows, the 26th
            // gives 10 + 89*25/50 = 54. With no rows the loop never runs, so there is no division
            // by zero.
            task.settaAvanzamento(10 + (89 * n++) / ia.vettoreAnalitica.size());
            InsiemeRegoleRibaltamento irr = regole.get(a.getId_centro_di_responsabilita());
            if (irr == null) {
                irr = new InsiemeRegoleRibaltamento();
                irr.caricamento(" WHERE ctrl_ribaltamento.id_cdr_non_operativo=" + a.getId_centro_di_responsabilita() + " AND ctrl_ribaltamento.attivo=1 ", "");
                regole.put(a.getId_centro_di_responsabilita(), irr);
            }
            // A centre with no active rules produces no rows.
            for (Iterator j = irr.vettoreRegole.iterator(); j.hasNext();) {
                RegolaRibaltamento rr = (RegolaRibaltamento) j.next();
                Analitica b = new Analitica();
                b.setData_dal(a.getData_dal());
                b.setData_al(a.getData_al());
                b.setId_centro_di_responsabilita(rr.getId_cdr_operativo());
                b.setId_vda(a.getId_vda());
                // Amount and ratio are scaled by the rule's percentage: 1000 at 30 gives 300.
                b.setImporto(a.getImporto().times(rr.getPercentuale()).div(100));
                b.setRapporto(a.getRapporto() * rr.getPercentuale() / 100);
                b.setTabella_origine("ctrl_ribaltamento");
                // Each produced row points back to the source record it was derived from.
                b.setId_tabella_origine(a.getIdanalitica());
                b.setId_regola(a.getId_regola());
                if (!b.inserisci(false)) {
                    append("NON POSSO INSERIRE UN RECORD RIBALTATO IN CTRL_ANALITICA");
                    // Returning false makes esegui roll back, which also undoes the initial
                    // delete.
                    return false;
                }
            }
        }
        return true;
    }
}
