/*
 * Simulates another client locking the same record between LockRecord's check and its insert.
 * Configurazioni.connessione is swapped for an anonymous Connessione that forwards to the real
 * one. On the first query containing recordmodificati, it first inserts a lock on record 1 for
 * another user. The test expects inserisciblocco(1) to return 1 with a single lock row for the
 * table. finally restores the real connection and removes the table's locks, even when an
 * assertion fails.
 */
package utils;

import static org.junit.Assert.assertEquals;

import java.sql.ResultSet;

import org.junit.Test;

import tellebex.DbProva;
import tellebex.ProgrammaDiProva;
import tellebex.configurazioni.Configurazioni;

public class LockRecordTest {

    @Test
    public void unRecordBloccatoDaUnAltroClienteDopoIlControlloNonRisultaBloccatoAncheQui() throws Exception {
        ProgrammaDiProva.avvia();
        final Connessione vera = Configurazioni.connessione;
        final String tabella = DbProva.codice("prova_", 9);
        // l'altro cliente inserisce il suo blocco sul record 1 tra il controllo e l'inserimento di questo
        Configurazioni.connessione = new Connessione("", "") {
            // Makes the other client's lock go in once, on the first matching query only.
            boolean bloccato = false;
            { connssl = vera.connssl; }
            public boolean isConnesso() { return true; }
            public void disconnetti() { }
            public boolean eseguiAggiornamento(String q) { return vera.eseguiAggiornamento(q); }
            public void ChiudiResultSet(ResultSet rs) { vera.ChiudiResultSet(rs); }
            public ResultSet eseguiQuery(String q) {
                if (q.contains("recordmodificati") && !bloccato)
                    bloccato = vera.eseguiAggiornamento("INSERT INTO sys_lock_record (dataora,nometabella,recordbloccati,sessione,nomeutente)"
                            + " VALUES (NOW(),'" + tabella + "',1,0,'altro')");
                return vera.eseguiQuery(q);
            }
        };
        try {
            assertEquals(1, new LockRecord(tabella).inserisciblocco(1));
            assertEquals(1, DbProva.numero("SELECT COUNT(*) FROM sys_lock_record WHERE nometabella=? AND recordbloccati=1", tabella), 0);
        } finally {
            Configurazioni.connessione = vera;
            DbProva.esegui("DELETE FROM sys_lock_record WHERE nometabella=?", tabella);
        }
    }
}
