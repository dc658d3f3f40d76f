/*
 * Turns an error code into a user message. A static table, filled once at class load, maps each
 * code to its text. gestisci builds the message, writes it to the log on a single line together
 * with the caller, and shows it in a dialog when a display is available.
 */
package tellebex.configurazioni;

import java.awt.GraphicsEnvironment;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.JOptionPane;

import utils.Funzioni;
import utils.MyTrace;

/**
 * Reports an application error by code: logs it and shows its message to the user.
 * Codes: 1.x start and login, 2.x insert, 3.x change/delete, 4.x read, 5.x files, 7.x permissions.
 */
public class Eccezioni {

    private static final HashMap<String, String> messaggi = new HashMap<String, String>();

    static {
        messaggi.put("1.1", "Connessione al database principale non riuscita.\nControllare server, porta, utente e password in config/config.inc");
        messaggi.put("1.2", "Connessione al database dell'azienda selezionata non riuscita");
        messaggi.put("1.3", "Credenziali presenti più volte: contattare l'amministratore");
        messaggi.put("1.4", "Username o password errati");
        messaggi.put("2.0", "Nome del database non specificato");
        messaggi.put("2.2", "Inserimento non riuscito");
        messaggi.put("2.3", "Inserimento non riuscito (registrazione della traccia o dei dati collegati)");
        messaggi.put("2.4", "Inserimento non riuscito (conferma della transazione)");
        messaggi.put("3.2", "Modifica non riuscita");
        messaggi.put("3.3", "Modifica non riuscita (registrazione della traccia o dei dati collegati)");
        messaggi.put("3.4", "Modifica non riuscita (conferma della transazione)");
        messaggi.put("3.5", "Eliminazione non riuscita");
        messaggi.put("3.6", "Eliminazione non riuscita (registrazione della traccia)");
        messaggi.put("4.1", "Lettura dei dati non riuscita");
        messaggi.put("4.2", "Caricamento dell'elenco non riuscito");
        messaggi.put("5.0", "Caricamento del file non riuscito");
        messaggi.put("7.1", "Non hai i permessi per accedere a questa parte del programma");
    }

    public Eccezioni() {
    }

    /**
     * @param codice codice dell'errore
     * @param parametri dettagli aggiunti in coda al messaggio (può essere null)
     */
    public void gestisci(String codice, Vector parametri) {
        String testo = messaggi.get(codice);
        // An unknown code still produces a message, for example "9.9" gives "ERRORE 9.9: errore
        // non previsto".
        String messaggio = "ERRORE " + codice + ": " + (testo != null ? testo : "errore non previsto");
        if (parametri != null && !parametri.isEmpty()) {
            // Details are appended using Vector.toString, so two items a and b appear as "[a, b]".
            messaggio += "\n" + parametri.toString();
        }
        // Newlines are turned into spaces so each error takes one log line.
        MyTrace.log.severe("ECCEZIONE " + messaggio.replace('\n', ' ') + "  CHIAMANTE: " + Funzioni.getCaller());
        // In a headless environment only the log entry is written, so this also works without a
        // display.
        if (!GraphicsEnvironment.isHeadless()) {
            // Permission errors (7.x) appear as warnings and all other codes as errors.
            int tipo = codice.startsWith("7.") ? JOptionPane.WARNING_MESSAGE : JOptionPane.ERROR_MESSAGE;
            JOptionPane.showMessageDialog(null, messaggio, "ERRORE " + codice, tipo);
        }
    }
}
