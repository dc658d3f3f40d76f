/*
 * Runs MySQLDump on the company database through Configurazioni.connessione and checks its text
 * output. The tests cover a full dump to a temporary file; the table, routine and global-variable
 * lists; data values keeping leading and trailing spaces; a function's DROP and CREATE with its
 * parameters; view order, with each view after the one it reads; and an empty result for a table
 * that does not exist.
 */
package utils;

import static org.junit.Assert.*;

import java.io.BufferedWriter;
import java.io.File;
import java.io.StringWriter;
import java.nio.file.Files;

import org.junit.Test;

import tellebex.DbProva;
import tellebex.ProgrammaDiProva;
import tellebex.configurazioni.Configurazioni;

public class MySQLDumpTest {

    @Test
    public void ilDumpScriveTabelleDatiVisteEProcedureDelDatabaseAzienda() throws Exception {
        ProgrammaDiProva.avvia();
        // A timestamp marker makes the inserted row recognisable in the dump text.
        String segno = "dump_" + System.currentTimeMillis();
        Configurazioni.connessione.connssl.createStatement().executeUpdate(
                "INSERT INTO sys_trace (nome_tabella) VALUES ('" + segno + "')");
        File file = File.createTempFile("dump", ".sql");
        MySQLDump dump = new MySQLDump(Configurazioni.connessione);
        dump.file_Open(file.getPath());
        // Called between file_Open and file_Close; the file is read back only after closing.
        dump.Schema_dumpAll_CompletoConDati();
        dump.file_Close();
        String testo = new String(Files.readAllBytes(file.toPath()), "UTF-8");
        assertTrue(testo.contains("CREATE TABLE `sys_trace`"));
        assertTrue(testo.contains(segno));
        assertTrue(testo.contains("VIEW `auth_gruppi`"));
        assertTrue(testo.contains("PROCEDURE `ripulisci_lock_record_da_blocco`"));
        file.delete();
    }

    @Test
    public void gliElenchiLeggonoDallaConnessioneDelDump() throws Exception {
        ProgrammaDiProva.avvia();
        MySQLDump dump = new MySQLDump(Configurazioni.connessione);
        String db = Configurazioni.connessione.nomeDB;
        assertTrue(dump.listTables(db).contains("sys_trace"));
        assertTrue(dump.listRoutines(db).contains("ripulisci_lock_record_da_blocco"));
        assertTrue(dump.dumpGlobalVariables().containsKey("version"));
    }

    @Test
    public void unTestoConSpaziInTestaEInCodaTornaUgualeNeiDati() throws Exception {
        ProgrammaDiProva.avvia();
        // Two spaces at each end, e.g. '  spazi_123  ', must appear quoted exactly as stored.
        String segno = "  spazi_" + System.currentTimeMillis() + "  ";
        int id = DbProva.esegui("INSERT INTO sys_trace (nome_tabella) VALUES (?)", segno);
        StringWriter testo = new StringWriter();
        BufferedWriter out = new BufferedWriter(testo);
        new MySQLDump(Configurazioni.connessione).Table_dumpDati(out, "sys_trace");
        // BufferedWriter holds text until flushed, so the StringWriter would otherwise miss the
        // tail of the dump.
        out.flush();
        DbProva.esegui("DELETE FROM sys_trace WHERE id=?", id);
        assertTrue(testo.toString().contains("'" + segno + "'"));
    }

    @Test
    public void unaFunzioneConParametriTornaComeFunzioneConIParametri() throws Exception {
        ProgrammaDiProva.avvia();
        DbProva.esegui("CREATE OR REPLACE FUNCTION dump_prova_somma(a INT, b INT) RETURNS INT DETERMINISTIC RETURN a + b");
        try {
            String testo = new MySQLDump(Configurazioni.connessione).Routine_dumpCreate("dump_prova_somma");
            assertTrue(testo.contains("DROP FUNCTION IF EXISTS `dump_prova_somma`"));
            // The expected header keeps the parameters as declared and the return type as
            // lower-case int.
            assertTrue(testo.contains("FUNCTION `dump_prova_somma`(a INT, b INT) RETURNS int"));
        } finally {
            DbProva.esegui("DROP FUNCTION dump_prova_somma");
        }
    }

    @Test
    public void unaVistaCheLeggeUnaVistaElencataDopoSiPuoCreare() throws Exception {
        ProgrammaDiProva.avvia();
        StringWriter testo = new StringWriter();
        BufferedWriter out = new BufferedWriter(testo);
        new MySQLDump(Configurazioni.connessione).Views_dumpAll(out);
        out.flush();
        // pc_mastro_45 legge v_pianodeiconti, che l'elenco delle viste porta dopo
        assertTrue(testo.toString().indexOf("VIEW `v_pianodeiconti` AS ") < testo.toString().indexOf("VIEW `pc_mastro_45` AS select"));
    }

    @Test
    public void unaTabellaDiCuiNonSiLeggeLaStrutturaNonVieneCancellataDalRipristino() throws Exception {
        ProgrammaDiProva.avvia();
        // la tabella non c'e' piu' quando se ne legge la struttura
        String testo = new MySQLDump(Configurazioni.connessione).Table_dumpCreate("dump_prova_sparita");
        assertEquals("", testo);
    }
}
