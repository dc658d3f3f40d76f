/*
 * Tests accounting causals against the database. Before each test, prepara creates two accounts
 * under existing fourth-level mastri and a 22% VAT rate, all with fresh codes. After each test,
 * pulisci deletes the causal's detail rows, the causal itself and those fixtures. The tests cover
 * a full insert, read, modify and delete cycle filled through the detail table models, and a save
 * left uncommitted for the caller. They also check the last-number query of Contatore on a
 * temporary table and addRow on the causal table model.
 */
package tellebex.causali_contabili;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Iterator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import tellebex.DbProva;
import tellebex.ProgrammaDiProva;
import tellebex.iva.Aliquota;
import tellebex.piano_dei_conti.Conto5;
import tellebex.piano_dei_conti.Mastro4;
import utils.Funzioni;

/** Causale contabile salvata come la salva MyCausaliContabili: testata, righe conti e righe IVA. */
public class CausaleContabileTest {

    /**
     * prepara sets these codes again before each test, so each test and its cleanup work only on
     * their own rows.
     */
    String codice, conto1, conto2, cod_iva;

    @Before
    public void prepara() {
        ProgrammaDiProva.avvia();
        codice = DbProva.codice("T", 6);
        // Each account code starts with the code of its mastro, followed by a fresh suffix.
        conto1 = "01020101" + DbProva.codice("9", 6);
        conto2 = "05020102" + DbProva.codice("8", 6);
        cod_iva = DbProva.codice("V", 6);
        nuovoConto(conto1, "01020101", "Banca di prova");
        nuovoConto(conto2, "05020102", "Iva di prova");
        Aliquota a = new Aliquota();
        a.setCodice(cod_iva);
        a.setDescrizione("Aliquota di prova");
        a.setAliquota(22.0);
        a.setIndetraibilita(0.0);
        // The 22.0 rate is what column 4 of the IVA table model is expected to show later.
        assertTrue(a.inserisci(false));
    }

    /**
     * Reads the fourth-level mastro by its code and inserts a balance-sheet account (section P,
     * type 1) under it. The test fails at once if the insert returns false.
     */
    private void nuovoConto(String codice, String m4, String descrizione) {
        Mastro4 m = new Mastro4();
        m.seleziona(m4);
        Conto5 c = new Conto5();
        c.setM4(m);
        c.setConto(codice);
        c.setDescrizione(descrizione);
        c.setSezione_bilancio("P");
        c.setTipo_conto(1);
        c.setAlias("");
        assertTrue(c.inserisci(false));
    }

    @After
    public void pulisci() throws Exception {
        // The detail rows find their causal by its codice through a subquery, so they must go
        // before the causal row. Deleted afterwards, they would never match.
        DbProva.esegui("DELETE FROM conf_cc_righe WHERE id_cc IN (SELECT idCausale_contabile FROM conf_causale_contabile WHERE codice=?)", codice);
        DbProva.esegui("DELETE FROM conf_cc_iva WHERE id_cc IN (SELECT idCausale_contabile FROM conf_causale_contabile WHERE codice=?)", codice);
        DbProva.esegui("DELETE FROM conf_causale_contabile WHERE codice=?", codice);
        DbProva.esegui("DELETE FROM pc_conti_5 WHERE cdconto IN (?,?)", conto1, conto2);
        DbProva.esegui("DELETE FROM conf_aliquote_iva WHERE codice=?", cod_iva);
    }

    @Test
    public void inserisciRileggiModificaElimina() {
        Funzioni f = new Funzioni();
        CausaleContabile cc = new CausaleContabile();
        cc.setCodice(codice);
        // The description contains an apostrophe, so saving and reading it back also tests the
        // quote character.
        cc.setDescrizione("Vendita d'prova");
        cc.setRiferimento("C");
        cc.setId_tipo_modello(f.id_tipo_modello("Fatture di Vendita"));
        cc.setId_conto_iva(f.id_conto5(conto2));
        cc.setInsieme_righe(new InsiemeCCRighe());
        cc.setInsieme_iva(new InsiemeCCIva());
        // righe e IVA come le compila la tabella del dettaglio: codice conto, segno Dare/Avere, codice IVA
        CCRigaTableModel rtm = new CCRigaTableModel();
        // Two rows start with id_conto 0 and are filled through the table model, as the detail
        // table does. Column 0 takes the account code and column 2 takes the Dare/Avere text.
        for (int i = 0; i < 2; i++) {
            CausaleContabileRiga r = new CausaleContabileRiga();
            r.setId_conto(0);
            cc.getInsieme_righe().vettoreCCRighe.add(r);
        }
        rtm.setDataCCRiga(cc.getInsieme_righe().vettoreCCRighe);
        rtm.setValueAt(conto1, 0, 0);
        rtm.setValueAt("Dare", 0, 2);
        rtm.setValueAt(conto2, 1, 0);
        rtm.setValueAt("Avere", 1, 2);
        CausaleContabileIva iva = new CausaleContabileIva();
        iva.setId_aliquota(0);
        iva.setId_conto(0);
        cc.getInsieme_iva().vettoreCCIva.add(iva);
        CCIvaTableModel itm = new CCIvaTableModel();
        itm.setDataCCIva(cc.getInsieme_iva().vettoreCCIva);
        itm.setValueAt(cod_iva, 0, 0);
        itm.setValueAt(conto2, 0, 2);
        itm.setValueAt("Avere", 0, 6);
        // Column 4 is derived from the VAT code set in column 0, so it shows the 22.0 rate of the
        // fixture.
        assertEquals("22.0", itm.getValueAt(0, 4).toString());
        assertTrue(cc.inserisci(false));

        CausaleContabile r = new CausaleContabile();
        r.seleziona(codice);
        r.seleziona_dettagli();
        assertTrue(r.getId() != 0);
        assertEquals("Vendita d'prova", r.getDescrizione());
        assertEquals(conto2, r.getCodice_conto_iva());
        // The model looked up by name "Fatture di Vendita" comes back with fatturaAttiva 1.
        assertEquals("Fatture di Vendita", r.getTm().getTipo_causale());
        assertEquals(1, r.getTm().getFatturaAttiva());
        assertEquals(2, r.getInsieme_righe().vettoreCCRighe.size());
        int dare = 0, avere = 0;
        for (Iterator i = r.getInsieme_righe().vettoreCCRighe.iterator(); i.hasNext();) {
            CausaleContabileRiga rr = (CausaleContabileRiga) i.next();
            if (rr.getC().getConto().equals(conto1)) dare = rr.getSegno();
            if (rr.getC().getConto().equals(conto2)) avere = rr.getSegno();
        }
        // The text "Dare" is stored as segno 1 and "Avere" as segno 2.
        assertEquals(1, dare);
        assertEquals(2, avere);
        CausaleContabileIva ri = (CausaleContabileIva) r.getInsieme_iva().vettoreCCIva.firstElement();
        assertEquals(cod_iva, ri.getA().getCodice());
        assertEquals(2, ri.getSegno());

        // una riga senza conto viene tolta al salvataggio
        ((CausaleContabileRiga) r.getInsieme_righe().vettoreCCRighe.firstElement()).setId_conto(0);
        r.setDescrizione("Modificata");
        assertTrue(r.modifica(false));
        CausaleContabile m = new CausaleContabile();
        m.seleziona(codice);
        m.seleziona_dettagli();
        assertEquals("Modificata", m.getDescrizione());
        // After saving, only the row that still has an account remains.
        assertEquals(1, m.getInsieme_righe().vettoreCCRighe.size());

        assertTrue(m.elimina(m.getId()));
        InsiemeCausaliContabili elenco = new InsiemeCausaliContabili();
        // The loop checks that the deleted code no longer appears among the enabled causals
        // (abilita='1').
        elenco.caricamento(" WHERE conf_causale_contabile.abilita='1' ", "");
        for (Iterator i = elenco.vettoreCausaliContabili.iterator(); i.hasNext();) {
            assertFalse(codice.equals(((CausaleContabile) i.next()).getCodice()));
        }
    }

    @Test
    public void righeSalvateNellaTransazioneDellaCausaleSiAnnullanoConLei() throws Exception {
        CausaleContabile cc = new CausaleContabile();
        cc.setCodice(codice);
        cc.setDescrizione("Annullata");
        cc.setRiferimento("C");
        cc.setId_tipo_modello(new Funzioni().id_tipo_modello("Fatture di Vendita"));
        cc.setInsieme_righe(new InsiemeCCRighe());
        CausaleContabileRiga r = new CausaleContabileRiga();
        r.setId_conto(new Funzioni().id_conto5(conto1));
        r.setSegno(1);
        cc.getInsieme_righe().vettoreCCRighe.add(r);
        // da_fuori: il commit spetta al chiamante, che qui annulla tutto
        assertTrue(cc.inserisci(true));
        // A count of 0 after ROLLBACK shows that inserisci(true) left its rows uncommitted.
        DbProva.esegui("ROLLBACK");
        assertEquals(0, DbProva.numero("SELECT COUNT(*) FROM conf_causale_contabile WHERE codice=?", codice), 0);
    }

    @Test
    public void contatoreDaL_ultimoNumeroDellAnno() throws Exception {
        // IF NOT EXISTS keeps a table already created in the session, so the DELETE clears rows
        // left over from an earlier run.
        DbProva.esegui("CREATE TEMPORARY TABLE IF NOT EXISTS t_numerazione (numero INT, anno INT, id_contatore INT)");
        DbProva.esegui("DELETE FROM t_numerazione");
        DbProva.esegui("INSERT INTO t_numerazione VALUES (5,2025,1),(7,2025,1),(9,2025,2),(12,2024,1)");
        Contatore c = new Contatore();
        c.setIdContatori(1);
        c.setTabella("t_numerazione");
        c.setChiave("numero");
        // Counter 1 in 2025 has numbers 5 and 7, so the result is 7. Number 9 belongs to counter 2
        // and is ignored. 2024 gives 12, and 2023 has no rows, so it gives 0.
        assertEquals(7, c.ultimo_documento(2025));
        assertEquals(12, c.ultimo_documento(2024));
        assertEquals(0, c.ultimo_documento(2023));
    }

    @Test
    public void laCausaleAggiuntaConAddRowSiLeggeNellaTabella() {
        CausaliContabiliTableModel cctm = new CausaliContabiliTableModel();
        CausaleContabile cc = new CausaleContabile();
        cc.setCodice("VEN");
        cctm.addRow(cc);
        assertEquals("VEN", cctm.getValueAt(0, 0));
    }
}
