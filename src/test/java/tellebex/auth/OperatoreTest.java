package tellebex.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.junit.Test;

import tellebex.DbProva;
import tellebex.ProgrammaDiProva;
import tellebex.configurazioni.Configurazioni;
import tellebex.configurazioni.ProfiloUtente;

/** Operatore salvato sul database master, come fa MyOperatori. */
public class OperatoreTest {

    private static Object[] riga(String sql, Object valore) throws Exception {
        PreparedStatement ps = Configurazioni.connessione_master.connssl.prepareStatement(sql);
        try {
            ps.setObject(1, valore);
            ResultSet rs = ps.executeQuery();
            return rs.next() ? new Object[]{rs.getObject(1)} : null;
        } finally {
            ps.close();
        }
    }

    private static void esegui(String sql, Object valore) throws Exception {
        PreparedStatement ps = Configurazioni.connessione_master.connssl.prepareStatement(sql);
        try {
            ps.setObject(1, valore);
            ps.executeUpdate();
        } finally {
            ps.close();
        }
    }

    @Test
    public void operatoreSenzaPasswordNonEntraConLaParolaNull() throws Exception {
        ProgrammaDiProva.avvia();
        String user = DbProva.codice("OP", 6);
        Operatore o = new Operatore();
        o.setNome("Mario");
        o.setCognome("Rossi");
        o.setUsername(user);
        o.setId_gruppo(1);
        try {
            assertTrue(o.inserisci(false));
            Object[] letta = riga("SELECT password FROM auth_operatori WHERE username=?", user);
            assertEquals(1, letta.length);
            // senza password non resta la parola null come password
            assertNull(letta[0]);
            assertFalse(new ProfiloUtente(user, "null").controllaCredenzialiSeOK());
        } finally {
            esegui("DELETE FROM sys_trace WHERE nome_tabella='auth_operatori' AND id_soggetto=?", o.getId());
            esegui("DELETE FROM auth_operatori WHERE username=?", user);
        }
    }
}
