/*
 * Holds the program-wide settings and connections in static fields and sets them up once at start.
 * The constructor registers this object in puntatore_istanza, loads window settings and shared
 * icons, then opens the master database from the keys of the inherited settings map hm. If that
 * succeeds, it loads the selected company. caricaDatabaseAziendaSelezionata can be called again
 * later to switch company: it replaces the company connection and reloads the default VAT rate and
 * the consultation flag. caricaAliquota reads from the company connection, so it must run after
 * that connection is open.
 */
package tellebex.configurazioni;

import tellebex.Main;
import tellebex.MyDesktopWindow;
import tellebex.azienda.Azienda;
import tellebex.iva.Aliquota;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Calendar;

import utils.Connessione;
import utils.Funzioni;
import utils.FunzioniDiritti;
import utils.GestioneLicenze;
import utils.MyTrace;
import utils.Risorse;

/**
 * Singleton of the program settings: the file settings of ConfigurazioneIni, the master database,
 * the selected company with its database, the default VAT rate and the licence state.
 */
public class Configurazioni extends ConfigurazioneIni {

    public static String versioneSoftware = "1.0";
    public static String cartella_di_lavoro = System.getProperty("user.dir") + System.getProperty("file.separator");

    public static Connessione connessione = null;          // database dell'azienda selezionata
    public static Connessione connessione_master = null;   // database master (aziende, utenti, gruppi)
    public static Eccezioni eccezione = new Eccezioni();
    public static Aliquota aliquota_predefinita = null;
    public static Calendar datascadenza = Calendar.getInstance();
    public static boolean modalitàConsultazioneAttiva = false;

    public FunzioniDiritti fd;
    public Main main;
    public MyDesktopWindow desktopwindow;

    public Configurazioni() {
        super();
        // A second construction logs the error and returns at once, so only the first instance is
        // registered and connected.
        if (puntatore_istanza != null) {
            MyTrace.log.severe("ERRORE DI PROGRAMMAZIONE (CLASSE Configurazioni istanziata più volte)");
            return;
        }
        puntatore_istanza = this;
        new ConfigurazioneFinestre();
        try {
            // A missing icon set is only logged and construction goes on.
            new Risorse();   // icone condivise, lette da MyStatusBar e dalle tabelle
        } catch (Exception e) {
            MyTrace.log.severe("ERRORE: icone di Risorse non trovate: " + e.toString());
        }

        connessione_master = new Connessione(hm.get("server"), hm.get("dbName"), hm.get("dbUser"), hm.get("dbPass"), hm.get("dbPorta"));
        // On failure, error 1.1 is shown and the company is not loaded, so connessione stays null.
        if (!connessione_master.connetti()) {
            MyTrace.log.severe("ERRORE: connessione al database MASTER non riuscita");
            eccezione.gestisci("1.1", null);
            return;
        }
        caricaDatabaseAziendaSelezionata();
    }

    /**
     * Loads the company id_azienda from anag_azienda of the master database, connects its database
     * (column nome_database), reads the default VAT rate and checks the company licence.
     */
    public void caricaDatabaseAziendaSelezionata() {
        MyTrace.log.info("CARICO L'AZIENDA SELEZIONATA id=" + id_azienda);
        Azienda a = new Azienda();
        a.seleziona(id_azienda);
        // azienda and nome_azienda are updated before connecting, so they name the new company
        // even when its database cannot be opened.
        azienda = a;
        nome_azienda = a.getRagione_sociale();

        // The previous company connection is closed before it is replaced, so switching company
        // does not leave it open.
        if (connessione != null && connessione.isConnesso()) {
            connessione.disconnetti();
        }
        // Server, user, password and port are the same as for the master; only the database name
        // comes from the company record.
        connessione = new Connessione(hm.get("server"), a.getNomeDatabase(), hm.get("dbUser"), hm.get("dbPass"), hm.get("dbPorta"));
        if (!connessione.connetti()) {
            MyTrace.log.severe("ERRORE: connessione al database '" + a.getNomeDatabase() + "' dell'azienda non riuscita");
            // This return leaves aliquota_predefinita and modalitàConsultazioneAttiva at their
            // previous values.
            eccezione.gestisci("1.2", null);
            return;
        }
        aliquota_predefinita = caricaAliquota(codice_aliquota_predefinito);

        // The licence check result is stored directly as the consultation-mode flag.
        modalitàConsultazioneAttiva = new GestioneLicenze().verifica_validita_licenza(id_azienda);
        MyTrace.log.info("AZIENDA CARICATA '" + nome_azienda + "' DB=" + a.getNomeDatabase() + " consultazione=" + modalitàConsultazioneAttiva);
    }

    /**
     * Always returns a non-null Aliquota; if the code is not found or the query fails, the object
     * keeps only its default field values.
     */
    private Aliquota caricaAliquota(String codice) {
        Aliquota al = new Aliquota();
        ResultSet res = null;
        try {
            PreparedStatement ps = connessione.connssl.prepareStatement("SELECT * FROM conf_aliquote_iva WHERE codice=?");
            ps.setString(1, codice);
            res = ps.executeQuery();
            // Only the first matching row is read.
            if (res.next()) {
                al.setCodice(res.getString("codice"));
                al.setId(res.getInt("idAliquota"));
                al.setAliquota(res.getDouble("aliquota"));
                al.setIndetraibilita(res.getDouble("indetraibilita"));
                al.setDescrizione(res.getString("descrizione"));
            } else {
                MyTrace.log.severe("ATTENZIONE: aliquota predefinita '" + codice + "' non trovata in conf_aliquote_iva");
            }
        } catch (Exception e) {
            MyTrace.log.severe("ECCEZIONE: caricamento aliquota predefinita '" + codice + "'");
            Funzioni.LogStackTrace(e);
            eccezione.gestisci("4.1", null);
        } finally {
            // Runs even after an exception; res is still null if the statement could not be
            // prepared.
            connessione.ChiudiResultSet(res);
        }
        return al;
    }
}
