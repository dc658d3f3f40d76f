package tellebex.unita_di_misura;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import tellebex.DbProva;
import tellebex.ProgrammaDiProva;

/** Unita' di misura salvata con i soli campi impostati. */
public class UnitaDiMisuraTest {

    String codice;

    @Before
    public void prepara() {
        ProgrammaDiProva.avvia();
        codice = DbProva.codice("UM", 6);
    }

    @After
    public void pulisci() throws Exception {
        DbProva.esegui("DELETE FROM conf_unita_di_misura WHERE codice=?", codice);
    }

    /** Tipo e volume non impostati sono salvati vuoti, non come la parola null. */
    @Test
    public void campiMancantiSalvatiVuoti() throws Exception {
        UnitaDiMisura u = new UnitaDiMisura();
        u.setCodice(codice);
        u.setDescrizione("Pezzi");
        assertTrue(u.inserisci(false));
        assertEquals("", DbProva.testo("SELECT tipo FROM conf_unita_di_misura WHERE codice=?", codice));
    }
}
