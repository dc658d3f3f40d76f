/*
 * Builds a purchase invoice with one cost line of 1200 whose competence runs from 1 December of
 * the current year to 30 November of the next. It then checks that
 * InsiemeRateiRisconti.caricamento2 lists that line and gives the current year only the December
 * share. prepara inserts account, causal, registration and cost line in that order, so each row
 * can use the ids returned for the earlier ones. pulisci deletes them in reverse order. A second
 * test checks that a row added to RateiRiscontiTableModel reads back from column 0.
 */
package tellebex.ratei_risconti;

import static org.junit.Assert.assertEquals;
import static tellebex.DbProva.codice;
import static tellebex.DbProva.esegui;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import tellebex.ProgrammaDiProva;
import utils.FunzioniDate;

/** Calcolo Competenze: una fattura d'acquisto con un costo di competenza dicembre - novembre dell'anno dopo. */
public class MyRateiRiscontiTest {

    /**
     * Set when the instance is built, so the inserted dates, the query window and the expected
     * duration all use the same year.
     */
    int anno = FunzioniDate.annoCorrente();
    String num_doc;
    int id_conto, id_cc, id_registro;

    @Before
    public void prepara() throws Exception {
        ProgrammaDiProva.avvia();
        // The generated invoice number is what the test later searches for among the loaded rows.
        num_doc = codice("RR", 6);
        // The value returned by esegui is kept as the new account id, used by the cost line and by
        // cleanup.
        id_conto = esegui("INSERT INTO pc_conti_5 (cdconto,descrizione,cdmastro4,sezionebilancio,tipoconto) VALUES (?,'Affitti prova','07010103','E',1)", codice("0701", 7));
        // la causale d'acquisto del seed (modello 3, Fatture di Acquisto)
        id_cc = esegui("INSERT INTO conf_causale_contabile (codice,descrizione,riferimento,id_modelli_cc) VALUES (?,'Acquisti prova','F',3)", codice("FP", 5));
        id_registro = esegui("INSERT INTO registro (num_reg,anno_reg,data_reg,num_doc,data_doc,id_causale_contabile,tipo_cf) VALUES (1,?,?,?,?,?,'F')",
                anno, anno + "-12-01", num_doc, anno + "-12-01", id_cc);
        // With these dates, December is 30 days from the start and the whole period is 364 days,
        // or 365 when February of the next year is leap.
        esegui("INSERT INTO gestione (id_registro,idConto,segno,importo,inizio_competenza,fine_competenza) VALUES (?,?,1,1200,?,?)",
                id_registro, id_conto, anno + "-12-01", (anno + 1) + "-11-30");
    }

    @After
    public void pulisci() throws Exception {
        // Rows that point at others go first: gestione before registro, then the causal and the
        // account they referenced.
        esegui("DELETE FROM gestione WHERE id_registro=?", id_registro);
        esegui("DELETE FROM registro WHERE idregistro=?", id_registro);
        esegui("DELETE FROM conf_causale_contabile WHERE idCausale_contabile=?", id_cc);
        esegui("DELETE FROM pc_conti_5 WHERE idconto5=?", id_conto);
    }

    @Test
    public void costoDiUnaFatturaDAcquistoRipartitoSullaCompetenzaDellAnno() {
        // l'elenco di MyRateiRisconti.filtra (la finestra usa componenti AWT, che senza schermo non si creano)
        String query = "select gestione.*, pc_conti_5.*,registro.*,conf_modello_causale_contabile.contabile FROM gestione  "
                + "LEFT JOIN pc_conti_5 on gestione.idConto=pc_conti_5.idconto5  "
                + "LEFT JOIN registro on gestione.id_registro=registro.idregistro  "
                + "left JOIN conf_causale_contabile on registro.id_causale_contabile= conf_causale_contabile.idcausale_contabile  "
                + "LEFT JOIN conf_modello_causale_contabile on conf_causale_contabile.id_modelli_cc=conf_modello_causale_contabile.id "
                + " WHERE data_doc BETWEEN '" + anno + "-01-01 ' AND '" + anno + "-12-31' and contabile=0 order by data_doc";
        InsiemeRateiRisconti i = new InsiemeRateiRisconti();
        // caricamento2 runs the query and fills vettoreRateiRisconti; its second argument is the
        // current year as text.
        i.caricamento2(query, "" + anno);
        RateiRisconti trovato = null;
        // If several rows match, the last one wins; if none matches, trovato stays null, and the
        // ternary below makes the first assertion fail cleanly instead of throwing
        // NullPointerException.
        for (Object o : i.vettoreRateiRisconti)
            if (num_doc.equals(((RateiRisconti) o).getNum_doc())) trovato = (RateiRisconti) o;
        assertEquals("la riga di costo della fattura d'acquisto e' nell'elenco", num_doc, trovato == null ? null : trovato.getNum_doc());
        // 30 giorni di dicembre sui 364 (365 se febbraio dell'anno dopo e' bisestile) del periodo
        int durata = (anno + 1) % 4 == 0 ? 365 : 364;
        // Worked case with a non-leap next year: 1200 × 30 / 364 ≈ 98.90, accepted within 0.01.
        assertEquals(1200.0 * 30 / durata, trovato.getImporto_competenza(), 0.01);
    }

    @Test
    public void ilRateoAggiuntoConAddRowSiLeggeNellaTabella() {
        // Needs no database rows; it only checks that addRow exposes the account code in the first
        // column.
        RateiRiscontiTableModel rrtm = new RateiRiscontiTableModel();
        RateiRisconti r = new RateiRisconti();
        r.setCodice_conto("01020101");
        rrtm.addRow(r);
        assertEquals("01020101", rrtm.getValueAt(0, 0));
    }
}
