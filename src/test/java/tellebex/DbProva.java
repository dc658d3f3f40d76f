package tellebex;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

import tellebex.configurazioni.Configurazioni;

/** Istruzioni SQL dei test sul database dell'azienda aperto da ProgrammaDiProva.avvia(). */
public class DbProva {

    /**
     * Last value handed out by codice; it only grows within this JVM.
     */
    private static long ultimo;

    /** Esegue l'istruzione e torna la chiave generata (0 se non ce n'e'). */
    public static int esegui(String sql, Object... valori) throws Exception {
        // RETURN_GENERATED_KEYS lets an INSERT report its auto key; for DELETE or DDL the key set
        // is empty and 0 is returned.
        PreparedStatement ps = Configurazioni.connessione.connssl.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS);
        try {
            // JDBC parameters are numbered from 1.
            for (int i = 0; i < valori.length; i++) {
                ps.setObject(i + 1, valori[i]);
            }
            ps.executeUpdate();
            ResultSet k = ps.getGeneratedKeys();
            return k.next() ? k.getInt(1) : 0;
        } finally {
            ps.close();
        }
    }

    /** Primo valore della prima riga, o null. */
    public static Object valore(String sql, Object... valori) throws Exception {
        return primo(false, sql, valori);
    }

    /** Primo valore della prima riga letto con getString, o null. */
    public static String testo(String sql, Object... valori) throws Exception {
        return (String) primo(true, sql, valori);
    }

    /** Primo valore della prima riga come numero (0 se null o senza righe). */
    public static double numero(String sql, Object... valori) throws Exception {
        Object v = valore(sql, valori);
        // Number covers whatever numeric type the driver returns; a non-numeric first column
        // throws ClassCastException.
        return v == null ? 0 : ((Number) v).doubleValue();
    }

    private static Object primo(boolean come_testo, String sql, Object... valori) throws Exception {
        PreparedStatement ps = Configurazioni.connessione.connssl.prepareStatement(sql);
        try {
            for (int i = 0; i < valori.length; i++) {
                ps.setObject(i + 1, valori[i]);
            }
            ResultSet rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            return come_testo ? rs.getString(1) : rs.getObject(1);
        } finally {
            ps.close();
        }
    }

    /** Codice univoco per i record di prova: il prefisso e le ultime cifre (1-9) del tempo, mai ripetute. */
    public static synchronized String codice(String prefisso, int cifre) {
        // Taking the max with ultimo + 1 keeps values strictly increasing even when nanoTime
        // repeats between calls.
        ultimo = Math.max(System.nanoTime(), ultimo + 1);
        // Keeps the last digits, zero-padded: cifre 6 and ultimo 1234567890 give "567890", so
        // prefisso "T" yields "T567890".
        return prefisso + String.format("%0" + cifre + "d", Math.floorMod(ultimo, (long) Math.pow(10, cifre)));
    }
}
