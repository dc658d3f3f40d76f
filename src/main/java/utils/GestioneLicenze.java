/*
 * Decides whether a company's licence has expired and records the expiry date for the rest of the
 * program. verifica_validita_licenza first reads the company's expiry date from a remote licence
 * database and copies it into the master database's anag_azienda row. It then reads the date back
 * from the master, stores it in Configurazioni.datascadenza and compares it with the time this
 * object was created. Failures in either step are logged and never propagate, so the master's
 * stored date decides whenever the remote one cannot be fetched.
 */
package utils;

import tellebex.configurazioni.Configurazioni;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Calendar;

public class GestioneLicenze {

    Calendar dataonline = Calendar.getInstance();
    Calendar datascadenza = Calendar.getInstance();
    /**
     * Fixed when the object is built, not when the check runs.
     */
    Calendar dataattuale = Calendar.getInstance();

    boolean modalitàConsultazioneAttiva = false;
    String ragioneSociale = "";
    int id_azienda = 0;

    Funzioni funz = new Funzioni();

    /**
     * Returns true when the expiry date read from the master lies before dataattuale, and false
     * otherwise.
     */
    public boolean verifica_validita_licenza(int id_azienda) {

        MyTrace.log.info("GESTIONE LICENZE SOFTWARE OLIMPO");
        this.id_azienda = id_azienda;

        try {
            // Runs first so that a fresh remote date overwrites the master row before the master
            // is read back.
            recupera_data_limite_dal_database_online();

        } catch (Exception err) {
            MyTrace.log.severe("ECCEZIONE: NEL RECUPERO LICENZE ONLINE");
            err.printStackTrace();
            Funzioni.inviaBugPerEmail(err);
            Funzioni.LogStackTrace(err);

        } catch (Error err) {
            MyTrace.log.severe("ERRORE: NEL RECUPERO LICENZE ONLINE");
            err.printStackTrace();
        }

        try {
            // Far-future default: if the master returns no row, the date stays ahead of today and
            // consultation mode stays off.
            this.datascadenza.set(2200, 12, 31);
            estrai_data_limite_dal_database_master();

            // Published for verifica_giorni_rimanenti, which reads the date from here.
            Configurazioni.datascadenza = datascadenza;

            if (datascadenza.before(dataattuale)) {
                this.modalitàConsultazioneAttiva = true;
            }

        } catch (Exception err) {
            MyTrace.log.severe("ECCEZIONE: NELLA VERIFICA LICENZE");
            err.printStackTrace();
            Funzioni.inviaBugPerEmail(err);
            Funzioni.LogStackTrace(err);

        } catch (Error err) {
            MyTrace.log.severe("ERRORE:  NELLA  VERIFICA LICENZE");
            err.printStackTrace();
        }

        MyTrace.log.info("GESTIONE LICENZA SOFTWARE OLIMPO    modalità consultazione = " + modalitàConsultazioneAttiva);
        MyTrace.log.info("GESTIONE LICENZA SOFTWARE OLIMPO            licenza valida = " + !modalitàConsultazioneAttiva);
        return this.modalitàConsultazioneAttiva;
    }

    /**
     * With several rows the last one wins. An SQLException is taken as a missing expiry column and
     * triggers an attempt to add it; this run then keeps whatever date was set before the failure.
     */
    private Calendar estrai_data_limite_dal_database_master() {

        MyTrace.log.info("LICENZA Estraggo Scadenza dall'azienda avente  id=_" + id_azienda + "_");
        String query_seleziona = "SELECT * FROM anag_azienda WHERE idAnag_azienda=" + id_azienda;

        ResultSet res = Configurazioni.getIstanza().connessione_master.eseguiQuery(query_seleziona);

        try {
            while (res.next()) {
                ragioneSociale = res.getString("ragione_sociale");
                datascadenza.setTime(res.getDate("data_scadenza_licenza"));
                MyTrace.log.info("ESTRATTA CORRETTAMENTE DATA '" + funz.formatta_Calendar_in_data_SQL(datascadenza) + "'");
            }
        } catch (SQLException ex) {
            MyTrace.log.severe("ECCEZIONE:  SQL estrai_data_limite_dal_database_master anomalia nel retrive dati azienda id=" + id_azienda);
            MyTrace.log.severe("ECCEZIONE:  SQL probabile che non esiste la colonna `data_scadenza_licenza` ");
            ex.printStackTrace();
            Funzioni.inviaBugPerEmail(ex);
            Funzioni.LogStackTrace(ex);
            crea_la_colonna_scadenza_nel_db_master();
        } catch (Error err) {
            MyTrace.log.severe("ERRORE: estrai_data_limite_dal_database_master  anomalia nel retrive dati azienda id=" + id_azienda);
            err.printStackTrace();
        } finally {
            // Runs on every path so the result set is released even when reading fails.
            Configurazioni.getIstanza().connessione_master.ChiudiResultSet(res);
        }

        return this.datascadenza;
    }

    /**
     * The column default gives existing rows a far-future date; the outcome is only logged.
     */
    private void crea_la_colonna_scadenza_nel_db_master() {

        MyTrace.log.info("TENTO la creazione della colonna `tellebex_olimpo`.`anag_azienda`.`data_scadenza_licenza` ");
        String query_creazione = "ALTER TABLE `anag_azienda` ADD COLUMN `data_scadenza_licenza` DATE NULL DEFAULT '2200-12-31'  AFTER `nome_database` ;";
        boolean risultato = Configurazioni.getIstanza().connessione_master.eseguiAggiornamento(query_creazione);

        if (risultato) {
            MyTrace.log.info("CREAZIONE OK");
        } else {
            MyTrace.log.info("CREAZIONE KO");
        }
    }

    /**
     * If connecting fails, nothing is written and the master keeps its date. With no matching row,
     * dataonline keeps this object's creation time, and that value is still written to the master.
     */
    private Calendar recupera_data_limite_dal_database_online() {

        MyTrace.log.info("TENTO la connessione al DB online delle scadenze");
        Connessione connessione_db_licenze_online = new Connessione("licenze.example", "admin_licenze_olimpo", "DB_USER_PLACEHOLDER", "DB_PASSWORD_PLACEHOLDER", "3306");

        try {
            //   Apro Connessione
            if (connessione_db_licenze_online.connetti()) {

                MyTrace.log.info("Sono connesso al db ONLINE delle  licenze");
                MyTrace.log.info("LICENZA Recupero Scadenza Online dall'azienda avente  id=_" + id_azienda + "_");
                String query_seleziona = "SELECT * FROM anag_azienda WHERE idAnag_azienda=" + id_azienda;

                ResultSet res = connessione_db_licenze_online.eseguiQuery(query_seleziona);

                while (res.next()) {
                    ragioneSociale = res.getString("ragione_sociale");
                    dataonline.setTime(res.getDate("data_scadenza_licenza"));
                    MyTrace.log.info("ESTRATTA CORRETTAMENTE NUOVA DATA '" + funz.formatta_Calendar_in_data_SQL(dataonline) + "'");
                }

                Configurazioni.getIstanza().connessione_master.ChiudiResultSet(res);

                // Reached only when the remote read completed, so an SQLException while reading
                // leaves the master row unchanged.
                aggiorna_data_licenza_su_db_master(dataonline);
            } else {
                MyTrace.log.severe("DB online non raggiungibile");
            }
        } catch (SQLException ex) {
            MyTrace.log.severe("ECCEZIONE:  SQL estrai_data_limite_dal_database_master anomalia nel retrive dati azienda id=" + id_azienda);
            ex.printStackTrace();
            Funzioni.inviaBugPerEmail(ex);
            Funzioni.LogStackTrace(ex);
        } catch (Error err) {
            MyTrace.log.severe("ERRORE: estrai_data_limite_dal_database_master  anomalia nel retrive dati azienda id=" + id_azienda);
            err.printStackTrace();
        } finally {
            // Closes the remote connection on every path, including after a failed connect.
            connessione_db_licenze_online.disconnetti();
        }

        return this.dataonline;
    }

    /**
     * Uses a plain Statement on the master's connssl connection; failures are logged and
     * swallowed, and nothing reports the outcome to the caller.
     */
    private void aggiorna_data_licenza_su_db_master(Calendar nuova_scadenza) {

        MyTrace.log.info("AGGIORNA NUOVA SCADENZA " + funz.formatta_Calendar_in_data_SQL(nuova_scadenza));
        String sql = "UPDATE `anag_azienda` SET `data_scadenza_licenza`='" + funz.formatta_Calendar_in_data_SQL(nuova_scadenza) + "' WHERE `idAnag_azienda`='" + id_azienda + "'; ";

        int numero = 0;
        boolean risultato = false;

        try {
            Statement stmt;

            stmt = Configurazioni.getIstanza().connessione_master.connssl.createStatement();

            numero = stmt.executeUpdate(sql);
            risultato = true;
            stmt.close();
            MyTrace.log.info("AGGIORNAMENTO AVVENUTO CORRETTAMENTE");

        } catch (Exception e) {
            MyTrace.log.severe("DB: EXQ3=" + e.toString());
            Funzioni.LogStackTrace(e);
            risultato = false;
        }
    }

    /**
     * Reads Configurazioni.datascadenza, so a verifica_validita_licenza run must have stored a
     * date first.
     */
    public static long verifica_giorni_rimanenti() {
        Calendar dataattuale = Calendar.getInstance();

        Funzioni funz = new Funzioni();

        long giorniRimanenti = 0;

        giorniRimanenti = funz.giorniTraDueDateCalendar2(Configurazioni.datascadenza, dataattuale);
        MyTrace.log.info("GIORNI LICENZA RIMANENTI = " + giorniRimanenti);

        return giorniRimanenti;

    }

}
