package anagrafiche;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashMap;

import tellebex.MyDesktopWindow;
import tellebex.configurazioni.ConfigurazioneFinestre;
import tellebex.configurazioni.Configurazioni;
import tellebex.configurazioni.ProfiloUtente;
import utils.Connessione;

/**
 * Database locale tellebex_azienda e operatore collegato con i diritti delle anagrafiche, come li
 * prepara il programma dopo il login.
 */
public class DbAnagrafiche {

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
        if (ConfigurazioneFinestre.hm == null) {
            ConfigurazioneFinestre.hm = new HashMap<String, String>();
        }
        for (String d : new String[]{"ANAG_Anagrafica_Visualizza", "ANAG_Anagrafica_Modifica", "CONFIGURAZIONE_TABELLE_MODIFICA"}) {
            MyDesktopWindow.profilo.map_diritti.put(d, "1");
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

    /** Primo valore della prima riga, o null. */
    public static Object valore(String sql, Object... valori) throws Exception {
        PreparedStatement ps = Configurazioni.connessione.connssl.prepareStatement(sql);
        for (int i = 0; i < valori.length; i++) {
            ps.setObject(i + 1, valori[i]);
        }
        ResultSet rs = ps.executeQuery();
        Object v = rs.next() ? rs.getObject(1) : null;
        rs.close();
        ps.close();
        return v;
    }

    public static String codice(String prefisso) {
        return prefisso + (System.nanoTime() % 100000);
    }
}
