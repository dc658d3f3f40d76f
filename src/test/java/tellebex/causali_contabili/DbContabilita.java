package tellebex.causali_contabili;

import java.sql.PreparedStatement;

import tellebex.MyDesktopWindow;
import tellebex.configurazioni.Configurazioni;
import tellebex.configurazioni.ProfiloUtente;
import utils.Connessione;

/**
 * Connessione al database locale tellebex_azienda come la prepara il programma dopo il login
 * (Configurazioni.connessione e profilo dell'operatore), per i test della configurazione contabile.
 */
public class DbContabilita {

    public static void apri() {
        if (Configurazioni.connessione == null || !Configurazioni.connessione.isConnesso()) {
            Configurazioni.connessione = new Connessione("127.0.0.1", "tellebex_azienda", "tellebex", "tellebex", "3306");
            if (!Configurazioni.connessione.connetti()) {
                throw new IllegalStateException("database tellebex_azienda non raggiungibile");
            }
        }
        if (MyDesktopWindow.profilo == null) {
            MyDesktopWindow.profilo = new ProfiloUtente("test", "");
            MyDesktopWindow.profilo.id = 1;
        }
    }

    public static void esegui(String sql, Object... valori) throws Exception {
        PreparedStatement ps = Configurazioni.connessione.connssl.prepareStatement(sql);
        for (int i = 0; i < valori.length; i++) {
            ps.setObject(i + 1, valori[i]);
        }
        ps.executeUpdate();
        ps.close();
    }

    /** Codice univoco per i record di prova, es. "T" + 6 cifre. */
    public static String codice(String prefisso) {
        return prefisso + (System.nanoTime() % 1000000);
    }
}
