package lorbelor.manutenzioni;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.HashMap;

import tellebex.MyDesktopWindow;
import tellebex.configurazioni.ConfigurazioneFinestre;
import tellebex.configurazioni.Configurazioni;
import tellebex.configurazioni.ProfiloUtente;
import utils.Connessione;

/**
 * Database locale tellebex_azienda con l'operatore collegato e i diritti della flotta, e i dati di
 * prova: due mezzi, un fornitore, un gruppo e due articoli di manutenzione, un DDT di carico.
 */
public class DbFlotta {

    public int id_mezzo, id_mezzo2, id_fornitore, id_um, id_gruppo, id_art1, id_art2, id_ddi;
    public String targa, targa2, codice_fornitore, art1, art2;

    public static void apri() {
        if (Configurazioni.connessione == null || !Configurazioni.connessione.isConnesso()) {
            Configurazioni.connessione = new Connessione("127.0.0.1", "tellebex_azienda", "tellebex", "tellebex", "3306");
            if (!Configurazioni.connessione.connetti()) {
                throw new IllegalStateException("database tellebex_azienda non raggiungibile");
            }
        }
        if (ConfigurazioneFinestre.hm == null) {
            ConfigurazioneFinestre.hm = new HashMap<String, String>();
        }
        if (Configurazioni.hm == null) {
            Configurazioni.hm = new HashMap<String, String>();
            Configurazioni.hm.put("debug.invia_email", "false");
        }
        if (MyDesktopWindow.profilo == null) {
            MyDesktopWindow.profilo = new ProfiloUtente("test", "");
            MyDesktopWindow.profilo.id = 1;
        }
        for (String d : new String[]{"ANAG_Macchine_Visualizza", "ANAG_Macchine_Modifica", "Autisti_Visualizza",
            "Autisti_Modifica", "REVISIONI_VISUALIZZA", "Revisioni_Modifica", "DAS_Visualizza", "DAS_Modifica"}) {
            MyDesktopWindow.profilo.map_diritti.put(d, "1");
        }
    }

    /** Esegue l'istruzione e torna la chiave generata (0 se non ce n'e'). */
    public static int esegui(String sql, Object... valori) throws Exception {
        PreparedStatement ps = Configurazioni.connessione.connssl.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS);
        for (int i = 0; i < valori.length; i++) {
            ps.setObject(i + 1, valori[i]);
        }
        ps.executeUpdate();
        ResultSet k = ps.getGeneratedKeys();
        int id = k.next() ? k.getInt(1) : 0;
        ps.close();
        return id;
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

    public static double numero(String sql, Object... valori) throws Exception {
        Object v = valore(sql, valori);
        return v == null ? 0 : ((Number) v).doubleValue();
    }

    public static String codice(String prefisso) {
        return prefisso + (System.nanoTime() % 1000000);
    }

    /** Mezzi, fornitore, articoli e un DDT che carica 4 pezzi del primo articolo e 2 del secondo. */
    public void prepara() throws Exception {
        apri();
        targa = codice("T");
        targa2 = codice("S");
        id_mezzo = esegui("INSERT INTO mtra_mezzi(descrizione,trattore_semirimorchio,targa,modello) VALUES(?,?,?,?)", "Trattore prova", "T", targa, "Modello T");
        id_mezzo2 = esegui("INSERT INTO mtra_mezzi(descrizione,trattore_semirimorchio,targa,modello) VALUES(?,?,?,?)", "Rimorchio prova", "S", targa2, "Modello S");
        codice_fornitore = String.format("8%05d", System.nanoTime() % 100000);
        id_fornitore = esegui("INSERT INTO anag_anagrafica(tipo_anag,ragione_sociale,codice) VALUES('F',?,?)", "Officina prova " + codice_fornitore, codice_fornitore);
        id_um = esegui("INSERT INTO conf_unita_di_misura(codice,descrizione) VALUES(?,?)", codice("U"), "pezzi");
        id_gruppo = esegui("INSERT INTO mtra_man_gruppi(nome,descrizione,id_conto) VALUES(?,?,0)", codice("G"), "gruppo prova");
        art1 = codice("A");
        art2 = codice("B");
        id_art1 = esegui("INSERT INTO mtra_man_articoli(codice_articolo,id_gruppo,descrizione,id_unita_di_misura,ultimo_costo_di_acquisto,note) VALUES(?,?,?,?,?,'')",
                art1, id_gruppo, "Filtro olio", id_um, "12.50");
        id_art2 = esegui("INSERT INTO mtra_man_articoli(codice_articolo,id_gruppo,descrizione,id_unita_di_misura,ultimo_costo_di_acquisto,note) VALUES(?,?,?,?,?,'')",
                art2, id_gruppo, "Filtro aria", id_um, "30.00");
        id_ddi = esegui("INSERT INTO mtra_man_ddi(numero_ddt,anno_ddt,data_ddt,numero_fattura,descrizione,id_anagrafica) VALUES(?,2026,'2026-03-01','',?,?)",
                codice("D"), "ricambi", id_fornitore);
        esegui("INSERT INTO mtra_man_magazzino(id_articolo,quantita_in_magazzino,data_acquisto,costo_di_acquisto,id_ddi) VALUES(?,4,'2026-03-01',12.50,?)", id_art1, id_ddi);
        esegui("INSERT INTO mtra_man_magazzino(id_articolo,quantita_in_magazzino,data_acquisto,costo_di_acquisto,id_ddi) VALUES(?,2,'2026-03-01',30.00,?)", id_art2, id_ddi);
    }

    public void pulisci() throws Exception {
        esegui("DELETE FROM mtra_man_magazzino WHERE id_articolo IN (?,?)", id_art1, id_art2);
        esegui("DELETE FROM mtra_manutenzioni WHERE id_mezzo IN (?,?)", id_mezzo, id_mezzo2);
        esegui("DELETE FROM mtra_man_ddi WHERE id_anagrafica=?", id_fornitore);
        esegui("DELETE FROM mtra_man_articoli WHERE id_gruppo=?", id_gruppo);
        esegui("DELETE FROM mtra_man_gruppi WHERE id=?", id_gruppo);
        esegui("DELETE FROM conf_unita_di_misura WHERE id=?", id_um);
        esegui("DELETE FROM anag_anagrafica WHERE idanagrafica=?", id_fornitore);
        esegui("DELETE FROM mtra_mezzi WHERE id_macchina IN (?,?)", id_mezzo, id_mezzo2);
    }
}
