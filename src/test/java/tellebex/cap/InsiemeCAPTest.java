/*
 * Checks that InsiemeCAP loads the places sharing one postal code, in the requested order.
 */
package tellebex.cap;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import tellebex.DbProva;
import tellebex.ProgrammaDiProva;

/** L'elenco dei CAP che MyCap mostra e in cui cerca. */
public class InsiemeCAPTest {

    String cap;

    @Before
    public void prepara() throws Exception {
        ProgrammaDiProva.avvia();
        // A five-character code starting with 9, built from four digits of a unique six-digit code
        // and shared by two places.
        cap = "9" + DbProva.codice("", 6).substring(0, 4);
        DbProva.esegui("INSERT INTO cap (cap,descrizione,cd_provincia,cd_nazione) VALUES (?,?,?,?),(?,?,?,?)",
                cap, "Borgo Primo", "PR", "IT", cap, "Borgo Secondo", "PR", "IT");
    }

    @After
    public void pulisci() throws Exception {
        DbProva.esegui("DELETE FROM cap WHERE cap=?", cap);
    }

    @Test
    public void elencoDelleLocalitaDiUnCap() {
        InsiemeCAP i = new InsiemeCAP();
        // Ordering the two rows by description puts Borgo Primo first, and column 1 of a CAP row
        // holds the postal code.
        assertEquals(2, i.caricamento_generale(" WHERE cap='" + cap + "'", " ORDER BY descrizione"));
        CAP primo = (CAP) i.vettoreC.firstElement();
        assertEquals("Borgo Primo", primo.getDescrizione());
        assertEquals("PR", primo.getCd_provincia());
        assertEquals(cap, primo.getColValue(1));
    }
}
