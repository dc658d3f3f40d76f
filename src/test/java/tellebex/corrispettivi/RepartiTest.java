/*
 * Checks how corrispettivi departments are saved and used. prepara adds a unique VAT code at 10%
 * and a revenue account under mastro 06010101. The first test fills a department through
 * RigheRepartiTableModel, saves it with ConfigurazioneCorrispettivo, and checks that it is read
 * back and later disabled. The two window tests run main in a separate JVM with a screen through
 * ProgrammaDiProva.conSchermo and read the result from its exit code, which is 10 plus a count of
 * registrations. pulisci removes the departments whose name starts with nome, then the VAT code
 * and the account.
 */
package tellebex.corrispettivi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import tellebex.DbProva;
import tellebex.ProgrammaDiProva;
import tellebex.configurazioni.Configurazioni;

/** Reparti dei corrispettivi salvati come li salva MyConfigurazioneCorrispettivi. */
public class RepartiTest {

    /**
     * Each value is made unique per run by DbProva.codice, so repeated runs do not share rows.
     */
    String nome, cod_iva, conto;

    @Before
    public void prepara() throws Exception {
        ProgrammaDiProva.avvia();
        nome = DbProva.codice("Rep", 6);
        cod_iva = DbProva.codice("V", 6);
        // The account code is the mastro code followed by a unique part, matching the cdmastro4
        // inserted with it.
        conto = "06010101" + DbProva.codice("7", 6);
        DbProva.esegui("INSERT INTO conf_aliquote_iva (codice,descrizione,aliquota,indetraibilita) VALUES (?,?,10,0)", cod_iva, "Iva 10");
        DbProva.esegui("INSERT INTO pc_conti_5 (cdconto,descrizione,cdmastro4,sezionebilancio,tipoconto) VALUES (?,?,'06010101','E',2)", conto, "Ricavi banco");
    }

    @After
    public void pulisci() throws Exception {
        DbProva.esegui("DELETE FROM conf_reparti WHERE nome_reparto LIKE ?", nome + "%");
        DbProva.esegui("DELETE FROM conf_aliquote_iva WHERE codice=?", cod_iva);
        DbProva.esegui("DELETE FROM pc_conti_5 WHERE cdconto=?", conto);
    }

    /**
     * Reads only enabled departments with this name and returns null when there is none, which is
     * how a disabled department shows up.
     */
    private Reparto carica() {
        InsiemeReparti i = new InsiemeReparti();
        i.caricamento("SELECT * FROM conf_reparti WHERE abilita='1' AND nome_reparto='" + nome + "'");
        return i.vettoreReparti.isEmpty() ? null : (Reparto) i.vettoreReparti.firstElement();
    }

    @Test
    public void repartoConAliquotaEContoDaiCodici() {
        InsiemeReparti insieme = new InsiemeReparti();
        Reparto r = new Reparto();
        insieme.vettoreReparti.add(r);
        RigheRepartiTableModel m = new RigheRepartiTableModel();
        m.setDataReparto(insieme.vettoreReparti);
        // Typing the VAT code and the account code into columns 1 and 3 makes the model fill the
        // rate in column 2 and the account description in column 4.
        m.setValueAt(nome, 0, 0);
        m.setValueAt(cod_iva, 0, 1);
        m.setValueAt(conto, 0, 3);
        assertEquals("10.0", m.getValueAt(0, 2));
        assertEquals("Ricavi banco", m.getValueAt(0, 4));
        r.setId_cc(0);
        ConfigurazioneCorrispettivo c = new ConfigurazioneCorrispettivo();
        c.setInsiemeReparti(insieme);
        c.setV_da_eliminare(new Vector());
        c.modifica(false);

        Reparto letto = carica();
        assertTrue(letto != null && letto.getIdreparto() != 0);
        assertEquals(cod_iva, letto.getCodice_aliquota());
        assertEquals(10.0, letto.getPercentuale_aliquota(), 0.0001);
        assertEquals(conto, letto.getCodice_conto());

        // tolto dalla tabella: al salvataggio viene disabilitato
        Vector da_eliminare = new Vector();
        da_eliminare.add(letto);
        c.setInsiemeReparti(new InsiemeReparti());
        // With an empty set and the department just read marked for deletion, saving disables it,
        // so carica, which reads only abilita='1', returns null.
        c.setV_da_eliminare(da_eliminare);
        c.modifica(false);
        assertEquals(null, carica());
    }

    @Test
    public void laFinestraElencaICorrispettiviDellaCausaleDelRepartoUnico() throws Exception {
        // A causal with one department and one registration for it, all removed in finally.
        int id_cc = DbProva.esegui("INSERT INTO conf_causale_contabile (codice,descrizione) VALUES (?,?)", nome, "Corrispettivi prova");
        try {
            DbProva.esegui("INSERT INTO conf_reparti (id_cc,nome_reparto) VALUES (?,?)", id_cc, nome);
            DbProva.esegui("INSERT INTO registro (num_reg,anno_reg,data_reg,data_doc,id_causale_contabile,importo_doc) VALUES (1,2091,'2091-05-02','2091-05-02',?,122)", id_cc);
            // un solo reparto abilitato: la finestra elenca la registrazione della sua causale
            assertEquals(10 + 1, ProgrammaDiProva.conSchermo(RepartiTest.class));
        } finally {
            // Registrations are deleted before the causal they refer to.
            DbProva.esegui("DELETE FROM registro WHERE id_causale_contabile=?", id_cc);
            DbProva.esegui("DELETE FROM conf_causale_contabile WHERE idCausale_contabile=?", id_cc);
        }
    }

    @Test
    public void salvaDiNuovoDopoUnErroreNonDuplicaIGiorniGiaSalvati() throws Exception {
        // Database ids of the VAT code and the account from prepara, which the department row
        // needs.
        int id_aliquota = ((Number) DbProva.valore("SELECT idAliquota FROM conf_aliquote_iva WHERE codice=?", cod_iva)).intValue();
        int id_conto = ((Number) DbProva.valore("SELECT idconto5 FROM pc_conti_5 WHERE cdconto=?", conto)).intValue();
        // With no values, esegui still returns the generated key, here the model id.
        int id_mod = DbProva.esegui("INSERT INTO conf_modello_causale_contabile (tipo_causale,protocollo_gestito,crea_iva) VALUES ('Corrispettivi prova',1,1)");
        int id_reg = DbProva.esegui("INSERT INTO conf_registri_iva (codice,descrizione,tipo) VALUES (?,'Corrispettivi prova','V')", DbProva.codice("RC", 4));
        // A causal tied to the model, the VAT register and the account; its single line in
        // conf_cc_righe and the department are added next.
        int id_cc = DbProva.esegui("INSERT INTO conf_causale_contabile (codice,descrizione,riferimento,id_modelli_cc,id_registro_iva,id_conto_iva) VALUES ('CORR','Corrispettivi prova','N',?,?,?)", id_mod, id_reg, id_conto);
        String reg = "SELECT idregistro FROM registro WHERE id_causale_contabile=" + id_cc;
        try {
            DbProva.esegui("INSERT INTO conf_cc_righe (conto,segno,id_cc) VALUES (?,1,?)", conto, id_cc);
            DbProva.esegui("INSERT INTO conf_reparti (id_aliquota,id_conto_5,id_cc,nome_reparto) VALUES (?,?,?,?)", id_aliquota, id_conto, id_cc, nome);
            // il secondo giorno non si registra: il primo salvataggio si ferma dopo il primo giorno
            DbProva.esegui("CREATE TRIGGER prova_corrispettivi BEFORE INSERT ON registro FOR EACH ROW IF NEW.data_doc='2091-06-02' THEN SIGNAL SQLSTATE '45000'; END IF");
            // The child JVM saves, drops the trigger and saves again; 10 + 2 means two
            // registrations in all, so the first day was not stored twice.
            assertEquals(10 + 2, ProgrammaDiProva.conSchermo(RepartiTest.class, id_cc));
        } finally {
            // IF EXISTS is needed because the child JVM normally drops the trigger itself.
            DbProva.esegui("DROP TRIGGER IF EXISTS prova_corrispettivi");
            // The registrations' VAT and gestione rows are deleted before the registrations,
            // followed by the causal's lines, the causal, its model and its register.
            DbProva.esegui("DELETE FROM registro_iva WHERE id_registro IN (" + reg + ")");
            DbProva.esegui("DELETE FROM gestione WHERE id_registro IN (" + reg + ")");
            DbProva.esegui("DELETE FROM registro WHERE id_causale_contabile=?", id_cc);
            DbProva.esegui("DELETE FROM conf_cc_righe WHERE id_cc=?", id_cc);
            DbProva.esegui("DELETE FROM conf_causale_contabile WHERE idCausale_contabile=?", id_cc);
            DbProva.esegui("DELETE FROM conf_modello_causale_contabile WHERE id=?", id_mod);
            DbProva.esegui("DELETE FROM conf_registri_iva WHERE idconf_registri_iva=?", id_reg);
        }
    }

    /**
     * La finestra dei corrispettivi vuole uno schermo: esce con 10 piu' le registrazioni elencate;
     * con la causale, registra due giorni, salva di nuovo dopo l'errore sul secondo ed esce con 10
     * piu' le registrazioni della causale.
     */
    public static void main(String[] a) throws Exception {
        ProgrammaDiProva.avvia();
        MyCorrispettivi m = new MyCorrispettivi();
        // With no arguments the window is only opened, and the number of registrations it loaded
        // goes into the exit code.
        if (a.length == 0) System.exit(10 + m.insieme_r.vettoreRegistrazioni.size());
        // From here on, message dialogs are answered Yes automatically, so save confirmations do
        // not block the JVM.
        ProgrammaDiProva.rispondiSi();
        ProgrammaDiProva.bottone(m, "Nuovo").doClick();
        // Two days are entered, and the trigger refuses the registration of the second.
        m.data_dal.setText("01-06-2091");
        m.data_al.setText("02-06-2091");
        ProgrammaDiProva.bottone(m, "Avanti").doClick();
        // Columns 1 to 3 of both day rows get 110.
        for (int riga = 0; riga < 2; riga++)
            for (int col = 1; col <= 3; col++) m.ctm.setValueAt("110", riga, col);
        // The first save stops after the first day because the trigger refuses the second;
        // dropping the trigger lets the second save add only the missing day.
        ProgrammaDiProva.bottone(m, "Salva").doClick();
        DbProva.esegui("DROP TRIGGER prova_corrispettivi");
        ProgrammaDiProva.bottone(m, "Salva").doClick();
        // Exit code is 10 plus the causal's registrations, which the parent test compares.
        System.exit(10 + (int) DbProva.numero("SELECT COUNT(*) FROM registro WHERE id_causale_contabile=?", Integer.parseInt(a[0])));
    }
}
