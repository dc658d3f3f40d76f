package utils;

import java.io.File;
import java.nio.file.Files;
import java.util.logging.Level;

import org.junit.Test;

public class MyTraceTest {

    /**
     * The test passes only if the MyTrace constructor returns without throwing while the
     * configured log directory does not exist; nothing else is asserted.
     */
    @Test
    public void ilTracciamentoSiAvviaAncheSeIlFileDiTraceNonSiPuoCreare() throws Exception {
        // come all'avvio del programma (Main): una cartella di tracciamento che non esiste
        File cartella = new File(Files.createTempDirectory("trace").toFile(), "mancante");
        // The old property value and the logger level are saved first so the finally block can
        // restore them for later tests.
        String logDir = System.getProperty("java.logger.logDir");
        Level livello = MyTrace.log.getLevel();
        System.setProperty("java.logger.logDir", cartella.getPath());
        try {
            new MyTrace();
        } finally {
            if (logDir == null) System.clearProperty("java.logger.logDir");
            else System.setProperty("java.logger.logDir", logDir);
            MyTrace.log.setLevel(livello);
            // Removes the temporary directory made above; the "mancante" subdirectory is never
            // created here.
            cartella.getParentFile().delete();
        }
    }
}
