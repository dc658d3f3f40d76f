/*
 * Shows and hides a single always-on-top wait window. start and stop are synchronized on the
 * instance, and the attivo flag turns repeated calls into no-ops. The window is created on the
 * first show and afterwards only hidden and shown again. Every Swing access goes through the event
 * dispatch thread. crea builds the window and is also reused by BannerWorking.
 */
package utils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.GraphicsEnvironment;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;

/**
 * "Please wait" banner that Connessione shows when a query lasts longer than tempo_franchigia
 * milliseconds. stop() is called after every query, so it does nothing unless the banner is shown.
 */
public class BannerAttesa {

    /** attesa in millisecondi prima di mostrare il banner */
    public static long tempo_franchigia = 2000;
    /**
     * These static counters are shared by all instances and grow only on a real state change, so
     * equal values mean that every banner shown was hidden again.
     */
    public static long attivazioni = 0;
    public static long disattivazioni = 0;

    private JWindow finestra;
    private boolean attivo = false;

    public synchronized void start() {
        // With no display attivo stays false, so the matching stop() returns at once and neither
        // counter moves.
        if (attivo || GraphicsEnvironment.isHeadless()) {
            return;
        }
        attivo = true;
        attivazioni++;
        MyTrace.log.finest("BANNER ATTESA START");
        suEDT(true);
    }

    public synchronized void stop() {
        if (!attivo) {
            return;
        }
        attivo = false;
        disattivazioni++;
        MyTrace.log.finest("BANNER ATTESA STOP");
        suEDT(false);
    }

    public boolean isAttivo() {
        return attivo;
    }

    /**
     * When called off the event dispatch thread, the work is queued with invokeLater, so a start()
     * followed quickly by stop() still runs show and then hide in that order.
     */
    private void suEDT(final boolean visibile) {
        Runnable r = new Runnable() {
            public void run() {
                // The window is built only when it is to be shown; a hide before any show finds it
                // null and does nothing.
                if (visibile && finestra == null) {
                    finestra = crea("Attendere prego: elaborazione in corso...");
                }
                if (finestra != null) {
                    finestra.setVisible(visibile);
                    if (visibile) {
                        finestra.toFront();
                    }
                }
            }
        };
        if (SwingUtilities.isEventDispatchThread()) {
            r.run();
        } else {
            SwingUtilities.invokeLater(r);
        }
    }

    /** finestra senza bordi, centrata, con il testo e una barra di avanzamento indeterminata */
    static JWindow crea(String testo) {
        JWindow w = new JWindow();
        JPanel p = new JPanel(new BorderLayout(5, 5));
        p.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(new Color(0, 0, 102), 2),
                BorderFactory.createEmptyBorder(10, 15, 10, 15)));
        JLabel l = new JLabel(testo, JLabel.CENTER);
        l.setFont(new Font("Verdana", Font.BOLD, 12));
        l.setForeground(new Color(0, 0, 102));
        JProgressBar b = new JProgressBar();
        b.setIndeterminate(true);
        p.add(l, BorderLayout.CENTER);
        p.add(b, BorderLayout.SOUTH);
        w.getContentPane().add(p);
        w.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        w.setAlwaysOnTop(true);
        // pack must come before centring, so the size is known when the window is placed.
        w.pack();
        // A null argument centres the window on the screen.
        w.setLocationRelativeTo(null);
        return w;
    }
}
