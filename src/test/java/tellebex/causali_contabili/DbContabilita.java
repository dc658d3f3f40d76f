package tellebex.causali_contabili;

import java.sql.PreparedStatement;

import tellebex.ProgrammaDiProva;
import tellebex.configurazioni.Configurazioni;

/** Il programma avviato come prima del menu (ProgrammaDiProva) e due aiuti per i dati di prova. */
public class DbContabilita {

    public static void apri() {
        ProgrammaDiProva.avvia();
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
