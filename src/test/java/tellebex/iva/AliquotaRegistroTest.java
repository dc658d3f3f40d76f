/*
 * Round-trips VAT rates and VAT registers through the database. Each test saves an object, reads
 * it back by code or id through Funzioni and the selection methods, and checks the stored fields.
 * The codes come from DbProva.codice in prepara, so pulisci can delete by code exactly the rows
 * the test created.
 */
package tellebex.iva;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import tellebex.DbProva;
import tellebex.ProgrammaDiProva;
import utils.Funzioni;

/** Aliquote e registri IVA salvati come li salvano MyConfiguraAliquotaIVA e MyConfiguraRegistriIVA. */
public class AliquotaRegistroTest {

    /**
     * Codes of the rate and register created by the current test; pulisci deletes by them even
     * when an assertion fails midway.
     */
    String cod_iva, cod_reg;

    @Before
    public void prepara() {
        ProgrammaDiProva.avvia();
        cod_iva = DbProva.codice("A", 6);
        cod_reg = DbProva.codice("R", 6);
    }

    @After
    public void pulisci() throws Exception {
        DbProva.esegui("DELETE FROM conf_aliquote_iva WHERE codice=?", cod_iva);
        DbProva.esegui("DELETE FROM conf_registri_iva WHERE codice=?", cod_reg);
    }

    @Test
    public void aliquotaInserisciModificaElimina() {
        Aliquota a = new Aliquota();
        a.setCodice(cod_iva);
        a.setDescrizione("Ordinaria 22% indetraibile 40%");
        a.setAliquota(22.0);
        a.setIndetraibilita(40.0);
        assertTrue(a.inserisci(false));
        Funzioni f = new Funzioni();
        int id = f.id_aliquota_iva(cod_iva);
        assertTrue(id != 0);
        // The id looked up by code must lead back to the stored percentage, 22.
        assertEquals(22.0, f.percentuale_aliquota_da_id(id), 0.0001);

        Aliquota r = new Aliquota();
        r.seleziona("WHERE idAliquota=" + id);
        assertEquals(40.0, r.getIndetraibilita(), 0.0001);
        r.setAliquota(10.0);
        assertTrue(r.modifica(false));
        assertEquals(10.0, f.percentuale_aliquota_da_id(id), 0.0001);
        // After elimina the code must no longer appear among rates with abilita='1'; the query
        // checks only that, not whether the row itself is gone.
        assertTrue(r.elimina(id));
        InsiemeAliquota attive = new InsiemeAliquota();
        attive.caricamento("SELECT * FROM conf_aliquote_iva WHERE abilita='1' AND codice='" + cod_iva + "'");
        assertEquals(0, attive.vettoreAliquota.size());
    }

    @Test
    public void registroInserisciERileggiPerCodice() {
        RegistriIVA r = new RegistriIVA();
        r.setCodice(cod_reg);
        r.setDescrizione("Registro vendite");
        r.setTipo("Vendite");
        r.setTransitoria(0);
        assertTrue(r.inserisci(false));
        RegistriIVA l = new RegistriIVA();
        l.seleziona(cod_reg);
        assertEquals("Registro vendite", l.getDescrizione());
        assertEquals("Vendite", l.getTipo());
        // The register id read by code through Funzioni must equal the one loaded by seleziona.
        assertEquals(l.getIdRegistro(), new Funzioni().id_registro_iva(cod_reg));
    }
}
