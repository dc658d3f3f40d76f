/*
 * Starts the program once for the class, then checks the admin login and what an expired licence
 * does to writes on the company database.
 */
package tellebex;

import static org.junit.Assert.*;

import java.sql.ResultSet;

import org.junit.BeforeClass;
import org.junit.Test;

import tellebex.configurazioni.Configurazioni;
import tellebex.configurazioni.ProfiloUtente;

public class AvvioTest {

    @BeforeClass
    public static void avvia() {
        ProgrammaDiProva.avvia();
    }

    @Test
    public void ilLoginAccettaLOperatoreERifiutaPasswordErrateEVuote() {
        assertEquals("tellebex_azienda", Configurazioni.connessione.nomeDB);
        ProfiloUtente ok = new ProfiloUtente("admin", "admin");
        assertTrue(ok.controllaCredenzialiSeOK());
        assertEquals(1, ok.id_gruppo);
        assertFalse(new ProfiloUtente("admin", "sbagliata").controllaCredenzialiSeOK());
        // A password built from quotes and an always-true condition is refused like any other
        // wrong password, and so are empty credentials.
        assertFalse(new ProfiloUtente("admin", "' OR '1'='1").controllaCredenzialiSeOK());
        assertFalse(new ProfiloUtente("", "").controllaCredenzialiSeOK());
    }

    @Test
    public void unaLicenzaScadutaAttivaLaConsultazioneENonScriveNulla() throws Exception {
        Configurazioni config = Configurazioni.getIstanza();
        try {
            // The expiry date is changed through the master connection, and the company database
            // is then reloaded so the new date takes effect.
            Configurazioni.connessione_master.connssl.createStatement().executeUpdate(
                    "UPDATE anag_azienda SET data_scadenza_licenza='2000-01-01' WHERE idAnag_azienda=" + Configurazioni.id_azienda);
            config.caricaDatabaseAziendaSelezionata();
            assertTrue(Configurazioni.modalitàConsultazioneAttiva);
            // In consultation mode the write is refused, and the count shows that no row reaches
            // sys_trace.
            assertFalse(Configurazioni.connessione.eseguiAggiornamento(
                    "INSERT INTO sys_trace (nome_tabella) VALUES ('licenza_scaduta')"));
            ResultSet rs = Configurazioni.connessione.connssl.createStatement().executeQuery(
                    "SELECT COUNT(*) FROM sys_trace WHERE nome_tabella='licenza_scaduta'");
            rs.next();
            assertEquals(0, rs.getInt(1));
        } finally {
            // Restoring a far-future date and reloading in finally keeps later tests able to write
            // even when an assertion above fails.
            Configurazioni.connessione_master.connssl.createStatement().executeUpdate(
                    "UPDATE anag_azienda SET data_scadenza_licenza='2200-12-31' WHERE idAnag_azienda=" + Configurazioni.id_azienda);
            config.caricaDatabaseAziendaSelezionata();
        }
        assertFalse(Configurazioni.modalitàConsultazioneAttiva);
    }
}
