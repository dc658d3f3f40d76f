/*
 * Sets up the shared "global" logger to write through a buffered file stream, then runs as a
 * background thread that flushes that stream every five seconds. The constructor opens the file,
 * replaces the logger's handlers with a StreamHandler using MyTraceFormatter, writes a start
 * banner and starts the thread as its last step, so the streams exist before the first flush.
 */
package utils;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.logging.StreamHandler;

public class MyTrace_buffered extends Thread {

    /**
     * Static and reassigned by each constructor call, so every instance shares the same logger.
     */
    public static Logger log = Logger.getLogger("global");
    private StreamHandler sh;
    private BufferedOutputStream bufout;
    private PrintStream out;

    public MyTrace_buffered() {
        log = Logger.getLogger("global");
        Level livello_trace = Level.FINER;
        // FINEST while the banner is written, narrowed to livello_trace (FINER) afterwards; INFO
        // records pass at either level.
        log.setLevel(Level.FINEST);

        String Sistema = "";
        String log_file = "";

        try {
            String user_home = System.getProperty("user.home") + System.getProperty("file.separator") + "Desktop";

            // Uses the java.logger.logDir property if set, else the Desktop folder in the user's
            // home, plus the class name and ".wri"; e.g. home /home/u gives
            // /home/u/Desktop/utils.MyTrace_buffered.wri.
            log_file = System.getProperty("java.logger.logDir", user_home) + System.getProperty("file.separator") + getClass().getName() + ".wri";

            // FileOutputStream without append, so an existing file is truncated on each
            // construction.
            bufout = new BufferedOutputStream(new FileOutputStream(log_file));
            out = new PrintStream(bufout);
            sh = new StreamHandler(out, new MyTraceFormatter());

            // rimuove gli handler predefiniti prima di aggiungere il proprio
            Handler[] handlers = log.getHandlers();
            // Removes every handler already attached to this logger so sh is its only one;
            // handlers on parent loggers are not touched.
            for (int i = 0; i < handlers.length; i++)
                log.removeHandler(handlers[i]);

            log.addHandler(sh);
            Sistema = "Sistema " + System.getProperty("os.name") + " " + System.getProperty("os.arch") + " " + System.getProperty("os.version");

        } catch (IOException ioe) {
            // If opening fails, Sistema stays empty and log_file keeps the computed path, and the
            // banner lines below still run.
            Funzioni.LogStackTrace(ioe);
            System.out.println(ioe.toString());
        }
        log.info("XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX START XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX");
        log.info(Sistema);
        log.info("Aperto il file di log: " + log_file);
        log.setLevel(livello_trace);
        log.info("LIVELLO DI TRACCIAMENTO=" + livello_trace.toString());

        this.start();
    }

    /**
     * Flushes from the top down: the handler pushes pending text into out, out into bufout, and
     * bufout writes to the file.
     */
    public void flush() {
        try {
            sh.flush();
            out.flush();
            bufout.flush();
        } catch (java.io.IOException ex) {
            Funzioni.inviaBugPerEmail(ex);
            Funzioni.LogStackTrace(ex);
        }
    }

    @Override
    public void run() {
        log.info("START THREAD per Flush del LOGGER ");

        boolean in_esecuzione = true;
        // in_esecuzione is local and never cleared, so the loop runs for the life of the thread;
        // an exception is reported and the next cycle goes on. The "Flush del LOGGER" line is
        // logged after the flush, so it stays buffered until the next cycle.
        while (in_esecuzione) {
            try {
                Thread.sleep(5000);
                flush();
                log.info("Flush del LOGGER");
            } catch (Exception e) {
                MyTrace.log.severe("ERRORE Eccezione su di un trhead del MyTrace");
                e.printStackTrace();
                Funzioni.inviaBugPerEmail(e);
                Funzioni.LogStackTrace(e);
            }
        }
    }

}
