/*
 * Tests for active invoices. They cover the in-memory rebuild of locked VAT rows, reading a row
 * added to the table model, and cancelling an edit in a separate JVM that has a display. The last
 * test seeds a causale, a customer, a register entry, an invoice and one invoice row. It passes
 * the invoice id to AnnullaFattura, reads the child's exit code, and deletes the seeded rows in a
 * finally block.
 */
package tellebex.DA_CANCELLARE_fatturazione;

import static org.junit.Assert.assertEquals;
import static tellebex.ProgrammaDiProva.campo;

import java.util.Vector;

import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;

import org.junit.Test;

import tellebex.DbProva;
import tellebex.ProgrammaDiProva;
import tellebex.causali_contabili.CausaleContabile;
import tellebex.iva.Aliquota;
import tellebex.iva.RegistriIVA;
import tellebex.primanota.InsiemePNIva;
import tellebex.primanota.PNIva;
import tellebex.primanota.Registrazione;

public class DA_CANCELLARE_FatturaAttivaTest {

    /**
     * Builds a VAT row with only its id and its locked flag set.
     */
    private static PNIva riga(int id, int bloccato) {
        PNIva p = new PNIva();
        p.setId(id);
        p.setBloccato(bloccato);
        return p;
    }

    /** Ricostruendo le righe IVA bloccate (come MyDDU) le bloccate salvate si rifanno, le altre restano e non si eliminano. */
    @Test
    public void laRicostruzioneRifaLeBloccateETieneLeAltreSenzaEliminarle() throws Exception {
        ProgrammaDiProva.avvia();
        DA_CANCELLARE_FatturaAttiva fa = new DA_CANCELLARE_FatturaAttiva();
        Registrazione r = new Registrazione();
        r.setInsieme_iva(new InsiemePNIva());
        // Id 5 is a saved locked row and id 6 is a manual row. Only the locked one is expected to
        // be rebuilt.
        PNIva bloccata = riga(5, 1);
        PNIva a_mano = riga(6, 0);
        r.getInsieme_iva().vettoreIVAPN.add(bloccata);
        r.getInsieme_iva().vettoreIVAPN.add(a_mano);
        fa.setFa_come_registrazione(r);
        CausaleContabile cc = new CausaleContabile();
        cc.setReg_iva(new RegistriIVA());
        fa.setCc(cc);
        // This is the minimum setup for costruisci_righe_iva: a causale with an empty VAT
        // register, an emission date, and one summary line with rate id 7.
        fa.setData_emissione("2020-05-10");
        DA_CANCELLARE_TotaliFattura tf = new DA_CANCELLARE_TotaliFattura();
        Aliquota a = new Aliquota();
        a.setId(7);
        tf.setAliquota(a);
        Vector riepilogo = new Vector();
        riepilogo.add(tf);
        fa.setV_riepilogo(riepilogo);

        // Expected result: the new row, with id 0 because it is unsaved, comes first and the
        // manual row is kept second. The old locked row moves to insieme_iva_da_eliminare instead
        // of vanishing.
        fa.costruisci_righe_iva(1);

        Vector nuove = r.getInsieme_iva().vettoreIVAPN;
        assertEquals(2, nuove.size());
        assertEquals(0, ((PNIva) nuove.get(0)).getId());
        assertEquals(a_mano, nuove.get(1));
        assertEquals(1, r.getInsieme_iva_da_eliminare().vettoreIVAPN.size());
        assertEquals(bloccata, r.getInsieme_iva_da_eliminare().vettoreIVAPN.get(0));
    }

    @Test
    public void laFatturaAggiuntaConAddRowSiLeggeNellaTabella() {
        DA_CANCELLARE_FattureAttiveTableModel fatm = new DA_CANCELLARE_FattureAttiveTableModel();
        DA_CANCELLARE_FatturaAttiva fa = new DA_CANCELLARE_FatturaAttiva();
        fa.setRagione_sociale("Cliente fattura");
        fatm.addRow(fa);
        // Column 4 shows the customer name of the invoice added with addRow.
        assertEquals("Cliente fattura", fatm.getValueAt(0, 4));
    }

    /** Fattura cambiata in Modifica, aperta la scheda dei totali, poi Annulla (Si'): la fattura dell'elenco resta quella salvata. */
    @Test
    public void annullaNonLasciaLeModificheNellaFatturaDellElenco() throws Exception {
        ProgrammaDiProva.avvia();
        // The causale gets a generated code, and the customer code is cut to its first six
        // characters. The lowest trattamento economico id is used for both the register entry and
        // the invoice.
        int id_cc = DbProva.esegui("INSERT INTO conf_causale_contabile (codice,descrizione,riferimento,id_modelli_cc) VALUES (?,'Fatture prova','F',1)", DbProva.codice("FA", 5));
        int id_cliente = DbProva.esegui("INSERT INTO anag_anagrafica (tipo_anag,codice,ragione_sociale,cf,p_iva,referente) VALUES ('C',?,'Cliente fattura prova','','','')",
                DbProva.codice("", 6).substring(0, 6));
        int id_te = (int) DbProva.numero("SELECT MIN(idtrattamento_economico) FROM conf_trattamento_economico");
        int id_reg = DbProva.esegui("INSERT INTO registro (num_reg,anno_reg,data_reg,num_doc,data_doc,anno_prot,protocollo_iva,id_causale_contabile,tipo_cf,id_anagrafica,id_conf_trattamento_economico) "
                + "VALUES (1,2095,'2095-05-10','1','2095-05-10',2095,1,?,'C',?,?)", id_cc, id_cliente, id_te);
        int id_fa = DbProva.esegui("INSERT INTO fatture_attive (id_causale_contabile,id_fa_tipi,id_anagrafica,destinazione,numero,anno,data_emissione,descrizione,id_trattamento_economico) "
                + "VALUES (?,1,?,'Via di prova',1,2095,'2095-05-10','Descrizione salvata',?)", id_cc, id_cliente, id_te);
        // One invoice row of 1 × 100 with the lowest VAT rate id gives the totals tab something to
        // show.
        DbProva.esegui("INSERT INTO fatture_attive_righe (id_fatture_attive,descrizione,quantita,prezzo_unitario,importo,id_aliquota_iva) "
                + "VALUES (?,'riga',1,100,100,(SELECT MIN(idAliquota) FROM conf_aliquote_iva))", id_fa);
        try {
            // 0 means Annulla restored the saved invoice, 1 means the edit stayed, 2 means the
            // totals tab did not take the edit, and -1 means timeout. The finally block deletes
            // child rows before parents.
            assertEquals(0, ProgrammaDiProva.conSchermo(AnnullaFattura.class, id_fa));
        } finally {
            DbProva.esegui("DELETE FROM fatture_attive_righe WHERE id_fatture_attive=?", id_fa);
            DbProva.esegui("DELETE FROM fatture_attive WHERE idfatture_attive=?", id_fa);
            DbProva.esegui("DELETE FROM registro WHERE idregistro=?", id_reg);
            DbProva.esegui("DELETE FROM anag_anagrafica WHERE idanagrafica=?", id_cliente);
            DbProva.esegui("DELETE FROM conf_causale_contabile WHERE idcausale_contabile=?", id_cc);
        }
    }

    /** Con lo schermo, che mostra la domanda di Annulla; esce con 2 se la scheda dei totali non ha preso la modifica. */
    public static class AnnullaFattura {
        public static void main(String[] a) throws Exception {
            ProgrammaDiProva.avvia();
            // Answers Yes to the Annulla confirmation, which would otherwise wait for a click
            // until the parent's timeout.
            ProgrammaDiProva.rispondiSi();
            DA_CANCELLARE_MyFattureAttive m = new DA_CANCELLARE_MyFattureAttive();
            int id = Integer.parseInt(a[0]);
            JTable t = (JTable) campo(m, "jTableFA");
            // riga returns the model index, which is converted to a view index because the table
            // may be sorted.
            t.getSelectionModel().setSelectionInterval(t.convertRowIndexToView(riga(m, id)), t.convertRowIndexToView(riga(m, id)));
            // Clicks the button by its text, unlike the reflective premi of the other tests.
            ProgrammaDiProva.premi(m, "Modifica");
            ((JTextArea) campo(m, "jTextDescrizione")).setText("Descrizione abbandonata");
            ((JTabbedPane) campo(m, "jTabbedPane2")).setSelectedIndex(2);
            // Checks first that the list's invoice really holds the edit after opening tab 2.
            // Without this, a passing exit 0 could mean the edit never reached the object at all.
            if (!"Descrizione abbandonata".equals(fattura(m, id).getDescrizione())) System.exit(2);
            ProgrammaDiProva.premi(m, "Annulla");
            // After Annulla, the object in the list must again carry the saved description.
            System.exit("Descrizione salvata".equals(fattura(m, id).getDescrizione()) ? 0 : 1);
        }

        /**
         * Linear search by invoice id over the window's list. It returns -1 when the id is not
         * there, and then fattura's Vector.get throws.
         */
        static int riga(DA_CANCELLARE_MyFattureAttive m, int id) throws Exception {
            Vector v = ((DA_CANCELLARE_InsiemeFA) campo(m, "insieme_fa")).vettoreFA;
            for (int i = 0; i < v.size(); i++) {
                if (((DA_CANCELLARE_FatturaAttiva) v.get(i)).getIdfatture_attive() == id) return i;
            }
            return -1;
        }

        /**
         * Reads insieme_fa again on each call, so it sees whatever invoice object the list holds
         * after Annulla.
         */
        static DA_CANCELLARE_FatturaAttiva fattura(DA_CANCELLARE_MyFattureAttive m, int id) throws Exception {
            return (DA_CANCELLARE_FatturaAttiva) ((DA_CANCELLARE_InsiemeFA) campo(m, "insieme_fa")).vettoreFA.get(riga(m, id));
        }
    }
}
