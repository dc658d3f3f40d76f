/*
 * Builds the administrator's menu and opens every plain Link item the way Link would, failing if
 * any item throws or logs a SEVERE message. A handler on MyTrace.log collects the messages of one
 * item at a time. Each failure records the root cause and the first stack frame outside the JDK
 * and this test. Items that fail only because Swing needs a screen are listed separately and are
 * not counted as failures.
 */
package tellebex;

import static org.junit.Assert.assertTrue;

import java.awt.HeadlessException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;

import javax.swing.JInternalFrame;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.Test;

import utils.Link;
import utils.MyTrace;

/** Apre, come fa Link, ogni voce del menu costruito per l'amministratore; nessuna deve dare eccezioni o errori SEVERE. */
public class MyMenuTest {

    @Test
    public void ogniVoceDelMenuSiApreSenzaErrori() throws Exception {
        ProgrammaDiProva.avvia();
        final List<String> errori = Collections.synchronizedList(new ArrayList<String>());
        Handler h = new Handler() {
            public void publish(LogRecord r) {
                if (r.getLevel().intValue() >= Level.SEVERE.intValue() && !"Finalizer".equals(Thread.currentThread().getName())) {
                    errori.add(r.getMessage());   // il finalize di una Connessione mai aperta non riguarda la finestra
                }
            }
            public void flush() { }
            public void close() { }
        };
        MyMenu menu = new MyMenu(null);
        DefaultMutableTreeNode radice = (DefaultMutableTreeNode) menu.albero.getModel().getRoot();
        List<String> guasti = new ArrayList<String>(), senzaDisplay = new ArrayList<String>();
        int voci = 0;
        MyTrace.log.addHandler(h);
        try {
            for (Enumeration<?> e = radice.depthFirstEnumeration(); e.hasMoreElements();) {
                Object o = ((DefaultMutableTreeNode) e.nextElement()).getUserObject();
                // The class must match exactly, so subclasses of Link are skipped too.
                if (o == null || o.getClass() != Link.class) continue;   // le voci con un'azione propria non si aprono per classe
                Link l = (Link) o;
                voci++;
                // The list is cleared for each item so that each item reports only its own
                // messages.
                errori.clear();
                JInternalFrame f = null;
                if (!l.getPermessoConcesso()) errori.add("permesso " + l.permesso + " non concesso all'amministratore");
                try {
                    Class<?> c = Class.forName(l.formName);
                    // A Link with an argument is built through the constructor taking a String;
                    // any other Link is built through the no-argument constructor.
                    f = (JInternalFrame) (l.argomento == null ? c.newInstance()
                            : c.getConstructor(String.class).newInstance(l.argomento));
                    // The empty task returns only after the event queue has run what the
                    // constructor queued, so errors from those events are logged under this item.
                    SwingUtilities.invokeAndWait(new Runnable() { public void run() { } });
                    ProgrammaDiProva.attendiCaricamenti();
                } catch (Throwable t) {
                    Throwable causa = t;
                    while (causa.getCause() != null) causa = causa.getCause();
                    String dove = "";
                    for (StackTraceElement s : causa.getStackTrace()) {
                        // The first frame outside java, jdk, sun and this test points at the
                        // program code that failed.
                        if (!s.getClassName().matches("(java|jdk|sun|tellebex\\.MyMenuTest).*")) { dove = " at " + s; break; }
                    }
                    errori.add(0, causa + dove);
                    // An item is moved to the no-display list only when the HeadlessException is
                    // its only error; any logged message keeps it among the failures.
                    if (causa instanceof HeadlessException && errori.size() == 1) {   // Swing che vuole uno schermo: si verifica solo con un display
                        senzaDisplay.add(l.formName + dove);
                        errori.clear();
                    }
                }
                // At most two messages per item are reported, with the exception first.
                if (!errori.isEmpty()) guasti.add(l.title + " (" + l.formName + (l.argomento == null ? "" : " \"" + l.argomento + "\"")
                        + "): " + errori.subList(0, Math.min(2, errori.size())));
                if (f != null) f.dispose();
            }
        } finally {
            MyTrace.log.removeHandler(h);
        }
        StringBuilder sb = new StringBuilder(guasti.size() + " voci su " + voci + " non si aprono:");
        for (String g : guasti) sb.append("\n  ").append(g);
        System.out.println(sb + "\nnon verificabili senza display: " + senzaDisplay);
        // Requiring more than 50 items guards against a menu that builds almost empty and so
        // passes trivially.
        assertTrue(voci > 50);
        assertTrue(sb.toString(), guasti.isEmpty());
    }
}
