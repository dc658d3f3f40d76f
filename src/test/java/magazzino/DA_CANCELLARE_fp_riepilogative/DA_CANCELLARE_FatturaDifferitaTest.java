/*
 * Tests that saving an old-style deferred supplier invoice, with no accounting entry, writes the
 * invoice number and date onto the supplier's received DDTs. prepara creates a supplier and one
 * DDT without invoice data, and fattura() builds an invoice that loads that supplier's DDTs;
 * pulisci deletes the DDT and then the supplier.
 */
package magazzino.DA_CANCELLARE_fp_riepilogative;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import magazzino.DA_CANCELLARE_ddi.DA_CANCELLARE_InsiemeDDI;
import tellebex.DbProva;
import tellebex.ProgrammaDiProva;

/** Fattura differita della vecchia gestione senza registrazione: i DDT prendono il numero della fattura. */
public class DA_CANCELLARE_FatturaDifferitaTest {

    /**
     * Id of the supplier created for each test; used by the invoice's query and by pulisci.
     */
    int id_fornitore;

    @Before
    public void prepara() throws Exception {
        ProgrammaDiProva.avvia();
        // The supplier code is cut to its first 6 characters.
        id_fornitore = DbProva.esegui("INSERT INTO anag_anagrafica (tipo_anag,codice,ragione_sociale) VALUES ('F',?,?)",
                DbProva.codice("", 6).substring(0, 6), "Fornitore di prova");
        // A DDT with no invoice number or date yet.
        DbProva.esegui("INSERT INTO mmag_ddi (numero_ddt,data_ddt,anno_ddt,descrizione,id_anagrafica) VALUES ('31','2026-02-10',2026,'merce',?)", id_fornitore);
    }

    @After
    public void pulisci() throws Exception {
        DbProva.esegui("DELETE FROM mmag_ddi WHERE id_anagrafica=?", id_fornitore);
        DbProva.esegui("DELETE FROM anag_anagrafica WHERE idanagrafica=?", id_fornitore);
    }

    /**
     * Invoice number "9" that loads every DDT of the test supplier, so saving it touches only the
     * DDT from prepara.
     */
    private DA_CANCELLARE_FatturaDifferita fattura() {
        DA_CANCELLARE_FatturaDifferita fd = new DA_CANCELLARE_FatturaDifferita();
        fd.setN_fat("9");
        fd.setAnno_fat(2026);
        fd.setData_fat("2026-02-28");
        fd.setI_ddi(new DA_CANCELLARE_InsiemeDDI());
        fd.getI_ddi().caricamento(" WHERE mmag_ddi.id_anagrafica=" + id_fornitore, "");
        return fd;
    }

    @Test
    public void modificaSenzaRegistrazioneFatturaIDDT() throws Exception {
        // The update path must also copy the invoice number onto the DDT.
        assertTrue(fattura().modificaFD(true));
        assertEquals("9", DbProva.testo("SELECT numero_fattura FROM mmag_ddi WHERE id_anagrafica=?", id_fornitore));
    }

    @Test
    public void inserimentoSenzaRegistrazioneFatturaIDDT() throws Exception {
        // The insert path must also copy the invoice date onto the DDT.
        assertTrue(fattura().inserisciFPD(true));
        assertEquals("2026-02-28", DbProva.testo("SELECT data_fattura FROM mmag_ddi WHERE id_anagrafica=?", id_fornitore));
    }
}
