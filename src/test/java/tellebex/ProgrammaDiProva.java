package tellebex;

import java.awt.Component;
import java.awt.Container;
import java.awt.HeadlessException;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.Field;
import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.Assume;

import tellebex.configurazioni.Configurazioni;
import tellebex.configurazioni.ProfiloUtente;
import utils.FunzioniDiritti;

/** Avvia per i test quello che il programma avvia prima del menu: configurazioni, database e login dell'operatore del seed. */
public class ProgrammaDiProva {

    public static synchronized void avvia() {
        if (Configurazioni.getIstanza() == null) {
            new Configurazioni();
        }
        if (MyDesktopWindow.profilo == null) {
            Configurazioni config = Configurazioni.getIstanza();
            ProfiloUtente profilo = new ProfiloUtente("admin", "admin");
            if (!profilo.controllaCredenzialiSeOK()) {
                throw new IllegalStateException("login admin/admin rifiutato: eseguire db/setup.sh");
            }
            // come MyLogin: FunzioniDiritti confronta i permessi che le classi di TELLEBEX.jar dichiarano
            // con quelli del database e inserisce i mancanti, concessi a ogni gruppo. Il programma li
            // usa dal login successivo; qui si attende la fine (come il logout) e si ricaricano.
            String jar = Configurazioni.cartella_di_lavoro;
            if (!new File(jar + "TELLEBEX.jar").exists() && !new File(jar + "dist" + File.separator + "TELLEBEX.jar").exists()) {
                throw new IllegalStateException("manca dist/TELLEBEX.jar: i test girano con mvn package, dopo il jar");
            }
            try {
                // piu' esecuzioni dei test possono partire insieme sullo stesso database
                blocco("SELECT GET_LOCK(?, 120)");
                try {
                    config.fd = new FunzioniDiritti();
                    profilo.carica_diritti_del_gruppo_utente_dal_database();
                    config.fd.CopiaPermessiDalDatabase(profilo);
                    config.fd.join();
                } finally {
                    blocco("SELECT RELEASE_LOCK(?)");
                }
            } catch (Exception e) {
                throw new IllegalStateException("permessi del programma non sistemati", e);
            }
            profilo.carica_diritti_del_gruppo_utente_dal_database();
            MyDesktopWindow.profilo = profilo;
        }
    }

    /** Esegue l'azione come un operatore senza alcun permesso, poi torna al profilo di prima. */
    public static <T> T senzaPermessi(java.util.concurrent.Callable<T> azione) throws Exception {
        ProfiloUtente prima = MyDesktopWindow.profilo;
        MyDesktopWindow.profilo = new ProfiloUtente("senza_permessi", "");
        try {
            return azione.call();
        } finally {
            MyDesktopWindow.profilo = prima;
        }
    }

    /** Attende i caricamenti che le finestre appena aperte avviano su un thread (utils.AvvioSuThread). */
    public static void attendiCaricamenti() throws InterruptedException {
        for (Thread t : Thread.getAllStackTraces().keySet())
            if (t instanceof utils.AvvioSuThread) t.join(30000);
    }

    /** Un campo privato della finestra, letto come lo legge la finestra stessa. */
    public static Object campo(Object o, String nome) throws Exception {
        Field f = o.getClass().getDeclaredField(nome);
        f.setAccessible(true);
        return f.get(o);
    }

    /** Il bottone della finestra con quel testo. */
    public static AbstractButton bottone(Container c, String testo) {
        for (Component x : c.getComponents()) {
            if (x instanceof AbstractButton && testo.equals(((AbstractButton) x).getText())) return (AbstractButton) x;
            AbstractButton b = x instanceof Container ? bottone((Container) x, testo) : null;
            if (b != null) return b;
        }
        return null;
    }

    /** Preme il bottone della finestra con quel testo; false se lo ferma un messaggio, che senza schermo non si apre. */
    public static boolean premi(Container c, String testo) {
        try {
            bottone(c, testo).doClick();
            return true;
        } catch (HeadlessException e) {
            return false;
        }
    }

    /**
     * Esegue il main della classe di prova in una JVM a parte sul display della build (xvfb-run nella CI),
     * perche' i test girano headless; senza display il test e' saltato. Il codice d'uscita, -1 se non termina.
     */
    public static int conSchermo(Class<?> c, Object... argomenti) throws Exception {
        Assume.assumeTrue("serve un display", System.getenv("DISPLAY") != null);
        List<String> comando = new ArrayList<>();
        comando.add(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java");
        comando.add("-Djava.awt.headless=false");
        comando.add("-cp");
        comando.add(System.getProperty("java.class.path"));
        comando.add(c.getName());
        for (Object o : argomenti) comando.add("" + o);
        Process p = new ProcessBuilder(comando).inheritIO().start();
        if (!p.waitFor(60, TimeUnit.SECONDS)) {
            p.destroyForcibly().waitFor();   // una finestra di messaggio attende un click
            return -1;
        }
        return p.exitValue();
    }

    /** Nella JVM con lo schermo: risponde Si' (OK ai messaggi) a ogni finestra di messaggio che si apre. */
    public static void rispondiSi() {
        Thread t = new Thread(() -> {
            List<Window> visti = new ArrayList<>();
            while (true) {
                List<Window> aperti = new ArrayList<>();
                for (Window w : Window.getWindows()) {
                    if (w.isShowing() && w instanceof JDialog && ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane) {
                        aperti.add(w);
                        // risponde dal giro dopo quello in cui la vede aperta: appena mostrato, il JOptionPane azzera la risposta
                        if (!visti.contains(w)) continue;
                        JOptionPane o = (JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
                        SwingUtilities.invokeLater(() -> o.setValue(JOptionPane.YES_OPTION));
                    }
                }
                visti.clear();
                visti.addAll(aperti);
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    return;
                }
            }
        });
        t.setDaemon(true);
        t.start();
    }

    private static void blocco(String sql) throws Exception {
        PreparedStatement ps = Configurazioni.connessione.connssl.prepareStatement(sql);
        ps.setString(1, "tellebex_permessi_dei_test");
        ps.executeQuery().close();
        ps.close();
    }
}
