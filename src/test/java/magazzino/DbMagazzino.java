package magazzino;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.HashMap;

import tellebex.MyDesktopWindow;
import tellebex.causali_contabili.DbContabilita;
import tellebex.configurazioni.ConfigurazioneFinestre;
import tellebex.configurazioni.Configurazioni;

/** Dati di prova del magazzino (gruppo, unita' di misura, aliquota) sul database locale. */
public class DbMagazzino {

    public int id_gruppo, id_um, id_aliquota;
    public String gruppo, um, aliquota;

    public DbMagazzino() throws Exception {
        DbContabilita.apri();
        // posizioni delle finestre: il programma le legge dal file all'avvio
        if (ConfigurazioneFinestre.hm == null) {
            ConfigurazioneFinestre.hm = new HashMap<String, String>();
        }
        for (String d : new String[]{"Listini_Visualizza", "Listini_Modifica", "DDI_Visualizza", "DDI_Modifica"}) {
            MyDesktopWindow.profilo.map_diritti.put(d, "1");
        }
        gruppo = DbContabilita.codice("G");
        um = DbContabilita.codice("U");
        aliquota = DbContabilita.codice("A");
        id_gruppo = inserisci("INSERT INTO mmag_gruppi (nome,descrizione) VALUES (?,?)", gruppo, "gruppo di prova");
        id_um = inserisci("INSERT INTO conf_unita_di_misura (codice,descrizione,abilita) VALUES (?,?,1)", um, "pezzi");
        id_aliquota = inserisci("INSERT INTO conf_aliquote_iva (codice,descrizione,aliquota) VALUES (?,?,22)", aliquota, "iva 22");
    }

    public static int inserisci(String sql, Object... valori) throws Exception {
        PreparedStatement ps = Configurazioni.connessione.connssl.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS);
        for (int i = 0; i < valori.length; i++) {
            ps.setObject(i + 1, valori[i]);
        }
        ps.executeUpdate();
        ResultSet rs = ps.getGeneratedKeys();
        rs.next();
        int id = rs.getInt(1);
        ps.close();
        return id;
    }

    public static double numero(String sql, Object... valori) throws Exception {
        PreparedStatement ps = Configurazioni.connessione.connssl.prepareStatement(sql);
        for (int i = 0; i < valori.length; i++) {
            ps.setObject(i + 1, valori[i]);
        }
        ResultSet rs = ps.executeQuery();
        double r = rs.next() ? rs.getDouble(1) : Double.NaN;
        ps.close();
        return r;
    }

    /** Toglie gli articoli del gruppo di prova con i loro movimenti, prezzi e componenti. */
    public void pulisci() throws Exception {
        String art = "(SELECT id FROM mmag_articoli WHERE id_gruppo=" + id_gruppo + ")";
        DbContabilita.esegui("DELETE FROM mmag_movimenti WHERE id_articolo IN " + art);
        DbContabilita.esegui("DELETE FROM mmag_listino WHERE id_articolo IN " + art);
        DbContabilita.esegui("DELETE FROM mmag_magazzino WHERE id_articolo IN " + art);
        DbContabilita.esegui("DELETE FROM mmag_componenti_db WHERE id_articolo_out IN " + art + " OR id_articolo_in IN " + art);
        DbContabilita.esegui("DELETE FROM mmag_articoli WHERE id_gruppo=?", id_gruppo);
        DbContabilita.esegui("DELETE FROM mmag_gruppi WHERE id=?", id_gruppo);
        DbContabilita.esegui("DELETE FROM conf_unita_di_misura WHERE id=?", id_um);
        DbContabilita.esegui("DELETE FROM conf_aliquote_iva WHERE idAliquota=?", id_aliquota);
    }
}
