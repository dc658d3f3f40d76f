/*
 * Checks the monthly points of the andamento charts against real postings. The test inserts one
 * revenue account and two postings dated January and March 1991, then builds the monthly points
 * for January to March. It expects seleziona_attivo_prova to put each amount in the point of its
 * own month. Three shorter tests check that a row added to a table model with addRow is read back
 * at row 0, column 0.
 */
package tellebex.andamento_e_bilancio;

import static org.junit.Assert.assertEquals;
import static tellebex.DbProva.codice;
import static tellebex.DbProva.esegui;

import java.util.Vector;

import org.junit.Test;

import tellebex.ProgrammaDiProva;

public class FunzioniPuntiTest {

    @Test
    public void ogniMovimentoVaNelPuntoDelSuoMese() throws Exception {
        ProgrammaDiProva.avvia();
        // The value returned by esegui is used as idconto5 in the cleanup, so only this account is
        // deleted.
        int id_conto = esegui("INSERT INTO pc_conti_5 (cdconto,descrizione,cdmastro4,sezionebilancio,tipoconto) VALUES (?,'Ricavi punti prova','06010101','E',2)", codice("0601P", 6));
        int reg_gen = esegui("INSERT INTO registro (data_doc) VALUES ('1991-01-15')");
        int reg_mar = esegui("INSERT INTO registro (data_doc) VALUES ('1991-03-20')");
        try {
            // Both postings use segno 2, with 40 in January and 100 in March, so the expected
            // points are January 40, February 0 and March 100.
            esegui("INSERT INTO gestione (id_registro,idConto,segno,importo) VALUES (?,?,2,40)", reg_gen, id_conto);
            esegui("INSERT INTO gestione (id_registro,idConto,segno,importo) VALUES (?,?,2,100)", reg_mar, id_conto);
            FunzioniPunti fp = new FunzioniPunti();
            // The range gives three monthly points. Dates are written day-month-year here, while
            // registro stores data_doc as year-month-day.
            Vector punti = fp.seleziona_attivo_prova("01-01-1991", "31-03-1991", fp.punti_mensili("01-01-1991", "31-03-1991"));
            assertEquals(3, punti.size());
            assertEquals(40, ((Punto) punti.get(0)).getImporto(), 0.001);
            // February has no posting, so its point stays at zero. This shows that empty months
            // are kept in the result and are not dropped.
            assertEquals(0, ((Punto) punti.get(1)).getImporto(), 0.001);
            assertEquals(100, ((Punto) punti.get(2)).getImporto(), 0.001);
        } finally {
            // Gestione rows are deleted before their registro rows and the account, because they
            // point to both.
            esegui("DELETE FROM gestione WHERE id_registro IN (?,?)", reg_gen, reg_mar);
            esegui("DELETE FROM registro WHERE idregistro IN (?,?)", reg_gen, reg_mar);
            esegui("DELETE FROM pc_conti_5 WHERE idconto5=?", id_conto);
        }
    }

    @Test
    public void ilBilancioAggiuntoConAddRowSiLeggeNellaTabella() {
        BilancioTableModel btm = new BilancioTableModel();
        Bilancio b = new Bilancio();
        b.setNome_bilancio("Bilancio 2026");
        btm.addRow(b);
        // Column 0 of the first row is expected to hold the name given with setNome_bilancio.
        assertEquals("Bilancio 2026", btm.getValueAt(0, 0));
    }

    @Test
    public void ilContoAggiuntoConAddRowSiLeggeNelloStatoPatrimoniale() {
        StatoPatrimonialeChiusuraTableModel sptm = new StatoPatrimonialeChiusuraTableModel();
        StatoPatrimonialeChiusura s = new StatoPatrimonialeChiusura();
        s.setCdConto("01020101");
        sptm.addRow(s);
        assertEquals("01020101", sptm.getValueAt(0, 0));
    }

    @Test
    public void ilFatturatoAggiuntoConAddRowSiLeggeNellaTabella() {
        FatturatoCFTableModel ftm = new FatturatoCFTableModel();
        FatturatoCF f = new FatturatoCF();
        f.setRagione_sociale("Cliente fatturato");
        ftm.addRow(f);
        assertEquals("Cliente fatturato", ftm.getValueAt(0, 0));
    }
}
