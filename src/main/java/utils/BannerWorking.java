package utils;

import java.awt.GraphicsEnvironment;

import javax.swing.JWindow;
import javax.swing.SwingUtilities;

/**
 * Banner shown while a long job (a print, a first load) runs on its own thread:
 * start() shows it with the job description, stop() closes it.
 */
public class BannerWorking {

    private final String descrizione;
    private JWindow finestra;

    public BannerWorking(String descrizione) {
        this.descrizione = descrizione;
    }

    public void start() {
        MyTrace.log.info("BANNER WORKING START: " + descrizione);
        suEDT(new Runnable() {
            public void run() {
                if (finestra == null) {
                    finestra = BannerAttesa.crea(descrizione);
                }
                finestra.setVisible(true);
                finestra.toFront();
            }
        });
    }

    public void stop() {
        MyTrace.log.info("BANNER WORKING STOP: " + descrizione);
        suEDT(new Runnable() {
            public void run() {
                if (finestra != null) {
                    // stop() disposes the window and drops it, so a later start() builds a new
                    // one.
                    finestra.dispose();
                    finestra = null;
                }
            }
        });
    }

    private void suEDT(Runnable r) {
        // With no display there is nothing to show, so start() and stop() only log.
        if (GraphicsEnvironment.isHeadless()) {
            return;
        }
        if (SwingUtilities.isEventDispatchThread()) {
            r.run();
        } else {
            SwingUtilities.invokeLater(r);
        }
    }
}
