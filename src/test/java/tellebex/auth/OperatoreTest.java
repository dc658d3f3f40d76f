/*
 * Saves an operator without a password to the master database. It checks that the password column
 * stays NULL and that the literal word "null" is refused as a login password. The finally block
 * removes the operator and its sys_trace row, whether or not the asserts pass.
 */
package tellebex.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import tellebex.DbProva;
import tellebex.ProgrammaDiProva;
import tellebex.configurazioni.Configurazioni;
import tellebex.configurazioni.ProfiloUtente;

/** Operatore salvato sul database master, come fa MyOperatori. */
public class OperatoreTest {

    @Test
    public void operatoreSenzaPasswordNonEntraConLaParolaNull() throws Exception {
        ProgrammaDiProva.avvia();
        String user = DbProva.codice("OP", 6);
        // il database master, letto dalla connessione dell'azienda
        String master = "`" + Configurazioni.connessione_master.connssl.getCatalog() + "`";
        Operatore o = new Operatore();
        o.setNome("Mario");
        o.setCognome("Rossi");
        o.setUsername(user);
        o.setId_gruppo(1);
        try {
            assertTrue(o.inserisci(false));
            // senza password non resta la parola null come password
            assertEquals(1, DbProva.numero("SELECT COUNT(*) FROM " + master + ".auth_operatori WHERE username=? AND password IS NULL", user), 0);
            assertFalse(new ProfiloUtente(user, "null").controllaCredenzialiSeOK());
        } finally {
            // getId is read after inserisci, so the trace row is found through the id given at
            // save time.
            DbProva.esegui("DELETE FROM " + master + ".sys_trace WHERE nome_tabella='auth_operatori' AND id_soggetto=?", o.getId());
            DbProva.esegui("DELETE FROM " + master + ".auth_operatori WHERE username=?", user);
        }
    }
}
