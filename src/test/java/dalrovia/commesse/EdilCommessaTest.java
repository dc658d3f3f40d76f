/*
 * Checks an EdilCommessa, which wraps a Commessa and adds the CIG and CUP codes: saved, reloaded
 * through InsiemeEdilCommesse and changed. Rows are found and removed by the descrizione_breve
 * generated for the test, the edil row before the commessa it wraps.
 */
package dalrovia.commesse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import tellebex.DbProva;
import tellebex.ProgrammaDiProva;
import tellebex.commesse.Commessa;

/** Commessa edile salvata come la salva MyEdilCommesse (commessa + codici CIG/CUP) e riletta. */
public class EdilCommessaTest {

    String descrizione;

    @Before
    public void prepara() {
        ProgrammaDiProva.avvia();
        descrizione = DbProva.codice("CANTIERE PROVA ", 6);
    }

    @After
    public void pulisci() throws Exception {
        // A multi-table DELETE with a JOIN removes only the edil rows whose wrapped commessa has
        // the test description.
        DbProva.esegui("DELETE edil_commesse FROM edil_commesse JOIN commesse ON edil_commesse.id_commessa_wrapper=commesse.idCommessa WHERE commesse.descrizione_breve=?", descrizione);
        DbProva.esegui("DELETE FROM commesse WHERE descrizione_breve=?", descrizione);
    }

    private EdilCommessa carica() {
        InsiemeEdilCommesse ic = new InsiemeEdilCommesse();
        ic.caricamento(" WHERE commesse.descrizione_breve='" + descrizione + "'", "");
        assertEquals(1, ic.vettoreCommesse.size());
        EdilCommessa ec = ic.vettoreCommesse.get(0);
        ec.seleziona_dettagli();
        return ec;
    }

    @Test
    public void inserisciRileggiModifica() throws Exception {
        EdilCommessa ec = new EdilCommessa();
        // Fields set on the wrapped Commessa are saved by ec.inserisci together with the codes.
        Commessa c = ec.getCommessa_wrapper();
        c.setDescrizione_breve(descrizione);
        c.setDescrizione("Scuola elementare");
        c.setNote("");
        c.setData_apertura("2026-03-15");
        c.setAnno(2026);
        c.setId_anagrafica(0);
        ec.setCodice_cig("Z0000000001");
        ec.setCodice_cup("");
        assertTrue(ec.inserisci(true));

        EdilCommessa letta = carica();
        assertEquals("Z0000000001", letta.getCodice_cig());
        assertEquals(2026, letta.getCommessa_wrapper().getAnno());
        // il numero e' il successivo dell'anno
        Object max = DbProva.valore("SELECT MAX(numero_commessa) FROM commesse WHERE anno=2026");
        assertEquals(((Number) max).intValue(), letta.getCommessa_wrapper().getNumero());

        letta.getCommessa_wrapper().setNote("");
        letta.getCommessa_wrapper().setDescrizione("Scuola media");
        // The CUP is empty at insert and filled only now, so the check shows that modifica writes
        // it.
        letta.setCodice_cup("B12C34000000001");
        assertTrue(letta.modifica(true));
        EdilCommessa modificata = carica();
        assertEquals("B12C34000000001", modificata.getCodice_cup());
        assertEquals("Scuola media", modificata.getCommessa_wrapper().getDescrizione());
    }
}
