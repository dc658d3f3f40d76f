/*
 * Merges the separate client and supplier records into one anag_anagrafica table and points every
 * related table at the new rows. prepara_db runs first: it adds a nullable id_anagrafica column to
 * each table that refers to a client or supplier, and creates anag_anagrafica. Then
 * converti_clienti and converti_fornitori each load the enabled old records, insert one Anagrafica
 * per record, and write the new id into the tables that referenced the old id. All SQL, including
 * START TRANSACTION, COMMIT and ROLLBACK, is sent as plain statements over the single shared
 * connection from Configurazioni.getIstanza(). Any failing step reports through
 * Configurazioni.eccezione and makes the method return false.
 */
package anagrafiche.clienti_fornitori;

import daldaRa.clienti.DA_CANCELLARE_Cliente;
import daldaRa.clienti.DA_CANCELLARE_InsiemeClienti;

import tellebex.configurazioni.Configurazioni;
import tellebex.fornitori.DA_CANCELLARE_Fornitore;
import tellebex.fornitori.DA_CANCELLARE_InsiemeFornitori;

import java.sql.ResultSet;
import java.util.Iterator;

import utils.MyTrace;

/**
 * Holds no database state of its own. Each method opens, commits or rolls back its own transaction
 * on the shared connection, so the three public methods can be called one after another on one
 * instance.
 */
public class Conversione {

    MyConversioneAnag f_chiamante;

    /**
     * Only stores the caller. No database work happens here; it starts when prepara_db or one of
     * the conversion methods is called.
     */
    public Conversione(MyConversioneAnag chiamante) {
        this.f_chiamante = chiamante;
    }

    /**
     * Adds an id_anagrafica column to every table that refers to clients or suppliers, then
     * creates anag_anagrafica. This must run before converti_clienti and converti_fornitori, whose
     * UPDATEs write to these columns. Each step either succeeds or triggers ROLLBACK and returns
     * false; COMMIT and true come only after every checked step has passed. ALTER TABLE and
     * CREATE TABLE commit on their own, so the ROLLBACK does not undo the steps already done; the
     * columns are added only if missing, so a run that stopped halfway can be started again.
     */
    public boolean prepara_db() {
        String q = "";
        boolean r_db = false;
        // The result of START TRANSACTION is not checked. A failure here still lets the ALTER
        // steps run.
        q = "START TRANSACTION;";
        Configurazioni.getIstanza().connessione.eseguiAggiornamento(q);

        // anag_anagrafica is created last, so it exists only once a run has gone through to the
        // end: such a database is left as it is.
        ResultSet rs = Configurazioni.getIstanza().connessione.eseguiQuery("SHOW TABLES LIKE 'anag_anagrafica'");
        // r_db ends up true only when the query returned a result set and that set has no rows,
        // meaning the table is absent. A null result set or an exception while reading also leaves
        // r_db false, so this method then stops as if the table already existed.
        try {
            r_db = rs != null && !rs.next();
        } catch (Exception e) {
            r_db = false;
        }
        // The result set is closed before any further statement is sent on the same connection.
        Configurazioni.getIstanza().connessione.ChiudiResultSet(rs);
        if (!r_db) {
            MyTrace.log.severe("Tabella anag_anagrafica gia' presente");
            Configurazioni.eccezione.gestisci("3.2", null);
            q = "ROLLBACK";
            Configurazioni.getIstanza().connessione.eseguiAggiornamento(q);
            return false;
        }

        // modifico anag_conticorrenti
        q = "ALTER TABLE anag_conticorrenti " 
                + "ADD COLUMN IF NOT EXISTS id_anagrafica INT NULL AFTER note ";
        // eseguiAggiornamento reports success as a boolean. The same check, log, ROLLBACK and
        // return false pattern follows every statement whose result is tested.
        r_db = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q);
        if (!r_db) {
            MyTrace.log.severe("Modifica tabella CC non riuscita");
            Configurazioni.eccezione.gestisci("3.2", null);
            q = "ROLLBACK";
            Configurazioni.getIstanza().connessione.eseguiAggiornamento(q);
            return false;
        }

        // Makes id_intestatario nullable, unsigned and defaulting to 0, so a row inserted without
        // an old holder id is still accepted.
        q = "ALTER TABLE anag_conticorrenti " 
                + "CHANGE COLUMN id_intestatario id_intestatario INT(11) UNSIGNED NULL DEFAULT 0 ";
        r_db = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q);
        if (!r_db) {
            MyTrace.log.severe("Modifica campo CC non riuscita");
            Configurazioni.eccezione.gestisci("3.2", null);
            q = "ROLLBACK";
            Configurazioni.getIstanza().connessione.eseguiAggiornamento(q);
            return false;
        }
        // modifco anag_indirizzi
        q = "ALTER TABLE anag_indirizzi " 
                + "ADD COLUMN IF NOT EXISTS id_anagrafica INT NULL AFTER abilita ";
        r_db = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q);
        if (!r_db) {
            MyTrace.log.severe("Modifica tabella indirizzi non riuscita");
            Configurazioni.eccezione.gestisci("3.2", null);
            q = "ROLLBACK";
            Configurazioni.getIstanza().connessione.eseguiAggiornamento(q);
            return false;
        }
        // modifco fatture_attive
        q = "ALTER TABLE fatture_attive " 
                + "ADD COLUMN IF NOT EXISTS id_anagrafica INT NULL AFTER contabilizzata ";

        r_db = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q);
        if (!r_db) {
            MyTrace.log.severe("Modifica tabella fa non riuscita");
            Configurazioni.eccezione.gestisci("3.2", null);
            q = "ROLLBACK";
            Configurazioni.getIstanza().connessione.eseguiAggiornamento(q);
            return false;
        }
        // Same relaxation for fatture_attive.id_cliente: nullable, unsigned, default 0.
        q = "ALTER TABLE fatture_attive " 
                + "CHANGE COLUMN id_cliente id_cliente INT(11) UNSIGNED NULL DEFAULT 0 ";
        r_db = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q);
        if (!r_db) {
            MyTrace.log.severe("Modifica campo CC non riuscita");
            Configurazioni.eccezione.gestisci("3.2", null);
            q = "ROLLBACK";
            Configurazioni.getIstanza().connessione.eseguiAggiornamento(q);
            return false;
        }
        // mmag_ddu and mmag_ddi get the column that converti_clienti and converti_fornitori fill
        // for delivery documents, matched on id_cliente and id_fornitore respectively.
        q = "ALTER TABLE mmag_ddu " 
                + "ADD COLUMN IF NOT EXISTS id_anagrafica INT NULL AFTER destinazione ";
        r_db = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q);
        if (!r_db) {
            MyTrace.log.severe("Modifica tabella ddu non riuscita");
            Configurazioni.eccezione.gestisci("3.2", null);
            q = "ROLLBACK";
            Configurazioni.getIstanza().connessione.eseguiAggiornamento(q);
            return false;
        }
         q = "ALTER TABLE mmag_ddi " 
                + "ADD COLUMN IF NOT EXISTS id_anagrafica INT NULL AFTER id_registro ";
        r_db = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q);
        if (!r_db) {
            MyTrace.log.severe("Modifica tabella ddi non riuscita");
            Configurazioni.eccezione.gestisci("3.2", null);
            q = "ROLLBACK";
            Configurazioni.getIstanza().connessione.eseguiAggiornamento(q);
            return false;
        }
        q = "ALTER TABLE mtra_indirizzi_pc " 
                + "ADD COLUMN IF NOT EXISTS id_anagrafica INT NULL AFTER abilita ";
        r_db = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q);
        if (!r_db) {
            MyTrace.log.severe("Modifica tabella mtra_indirizzi_pc non riuscita");
            Configurazioni.eccezione.gestisci("3.2", null);
            q = "ROLLBACK";
            Configurazioni.getIstanza().connessione.eseguiAggiornamento(q);
            return false;
        }

        // Both columns are added in one statement. tipo_anag is written as 'C' or 'F' by the
        // conversion methods, because a listino row can belong to either kind of party.
        q = "ALTER TABLE mtra_listini " 
                + "ADD COLUMN IF NOT EXISTS id_anagrafica INT NULL AFTER note, "
                + "ADD COLUMN IF NOT EXISTS tipo_anag VARCHAR(3) NULL  AFTER id_anagrafica ";
        r_db = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q);
        if (!r_db) {
            MyTrace.log.severe("Modifica tabella mtra_listini non riuscita");
            Configurazioni.eccezione.gestisci("3.2", null);
            q = "ROLLBACK";
            Configurazioni.getIstanza().connessione.eseguiAggiornamento(q);
            return false;
        }

        q = "ALTER TABLE mtra_ordini " 
                + "ADD COLUMN IF NOT EXISTS id_anagrafica INT NULL AFTER km_tot ";
        r_db = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q);
        if (!r_db) {
            MyTrace.log.severe("Modifica tabella mtra_ordini non riuscita");
            Configurazioni.eccezione.gestisci("3.2", null);
            q = "ROLLBACK";
            Configurazioni.getIstanza().connessione.eseguiAggiornamento(q);
            return false;
        }

        // l'esito della rimozione del vincolo non viene controllato
        q = "ALTER TABLE mtra_ordini DROP FOREIGN KEY fk_mtra_ordini_anag_clienti1 ";
        // Dropping this constraint comes before id_cliente is changed below. Because its result is
        // overwritten unchecked, a rerun where the key is already gone does not stop the method.
        r_db = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q);

        // Unlike the other CHANGE COLUMN steps, this one leaves id_cliente signed and gives it no
        // default. It only becomes nullable.
        q = " ALTER TABLE mtra_ordini CHANGE COLUMN id_cliente id_cliente INT(11) NULL;";
        r_db = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q);
        if (!r_db) {
            MyTrace.log.severe("Modifica campo CC non riuscita");
            Configurazioni.eccezione.gestisci("3.2", null);
            q = "ROLLBACK";
            Configurazioni.getIstanza().connessione.eseguiAggiornamento(q);
            return false;
        }

        q = "ALTER TABLE mtra_pedane " 
                + "ADD COLUMN IF NOT EXISTS id_anagrafica INT NULL AFTER n_p_scaricate_in_magazzino ";
        r_db = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q);
        if (!r_db) {
            MyTrace.log.severe("Modifica tabella mtra_pedane non riuscita");
            Configurazioni.eccezione.gestisci("3.2", null);
            q = "ROLLBACK";
            Configurazioni.getIstanza().connessione.eseguiAggiornamento(q);
            return false;
        }
        q = "ALTER TABLE mtra_pedane_ddu " 
                + "ADD COLUMN IF NOT EXISTS id_anagrafica INT NULL AFTER id_registro ";
        r_db = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q);
        if (!r_db) {
            MyTrace.log.severe("Modifica tabella mtra_pedane_ddu non riuscita");
            Configurazioni.eccezione.gestisci("3.2", null);
            q = "ROLLBACK";
            Configurazioni.getIstanza().connessione.eseguiAggiornamento(q);
            return false;
        }
// modifico note di credito
        q = "ALTER TABLE note_di_credito " 
                + "ADD COLUMN IF NOT EXISTS id_anagrafica INT NULL AFTER totale_a_pagare ";
        r_db = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q);
        if (!r_db) {
            MyTrace.log.severe("Modifica tabella nc non riuscita");
            Configurazioni.eccezione.gestisci("3.2", null);
            q = "ROLLBACK";
            Configurazioni.getIstanza().connessione.eseguiAggiornamento(q);
            return false;
        }
        // Credit notes get the same nullable, unsigned, default-0 id_cliente as fatture_attive.
        q = "ALTER TABLE note_di_credito " 
                + "CHANGE COLUMN id_cliente id_cliente INT(11) UNSIGNED NULL DEFAULT 0 ";
        r_db = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q);
        if (!r_db) {
            MyTrace.log.severe("Modifica campo CC non riuscita");
            Configurazioni.eccezione.gestisci("3.2", null);
            q = "ROLLBACK";
            Configurazioni.getIstanza().connessione.eseguiAggiornamento(q);
            return false;
        }
// modifico partite
        q = "ALTER TABLE partite " 
                + "ADD COLUMN IF NOT EXISTS id_anagrafica INT NULL AFTER tipo_partita ";
        r_db = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q);
        if (!r_db) {
            MyTrace.log.severe("Modifica tabella partite non riuscita");
            Configurazioni.eccezione.gestisci("3.2", null);
            q = "ROLLBACK";
            Configurazioni.getIstanza().connessione.eseguiAggiornamento(q);
            return false;
        }
// modifico registro
        q = "ALTER TABLE registro " 
                + "ADD COLUMN IF NOT EXISTS id_anagrafica INT NULL AFTER iva_proporzionale ";
        r_db = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q);
        if (!r_db) {
            MyTrace.log.severe("Modifica tabella registro non riuscita");
            Configurazioni.eccezione.gestisci("3.2", null);
            q = "ROLLBACK";
            Configurazioni.getIstanza().connessione.eseguiAggiornamento(q);
            return false;
        }
// modifico mmag_listini
        q = "ALTER TABLE mmag_listini " 
                + "ADD COLUMN IF NOT EXISTS id_anagrafica INT NULL AFTER abilita ";
        r_db = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q);
        if (!r_db) {
            MyTrace.log.severe("Modifica tabella mmag_listini non riuscita");
            Configurazioni.eccezione.gestisci("3.2", null);
            q = "ROLLBACK";
            Configurazioni.getIstanza().connessione.eseguiAggiornamento(q);
            return false;
        }
// modifico mtra_das
        q = "ALTER TABLE mtra_das " 
                + "ADD COLUMN IF NOT EXISTS id_anagrafica INT NULL AFTER id_registro ";
        r_db = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q);
        if (!r_db) {
            MyTrace.log.severe("Modifica tabella mtra_das non riuscita");
            Configurazioni.eccezione.gestisci("3.2", null);
            q = "ROLLBACK";
            Configurazioni.getIstanza().connessione.eseguiAggiornamento(q);
            return false;
        }
// modifico fpv
        q = "ALTER TABLE mtra_fpv " 
                + "ADD COLUMN IF NOT EXISTS id_anagrafica INT NULL AFTER id_registro ";
        r_db = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q);
        if (!r_db) {
            MyTrace.log.severe("Modifica tabella mtra_fpv non riuscita");
            Configurazioni.eccezione.gestisci("3.2", null);
            q = "ROLLBACK";
            Configurazioni.getIstanza().connessione.eseguiAggiornamento(q);
            return false;
        }

        // Same pattern as for mtra_ordini: the supplier foreign key is dropped unchecked, then
        // id_fornitore is relaxed.
        q = "ALTER TABLE mtra_fpv DROP FOREIGN KEY fk_mtra_fpv_anag_fornitori1 ";
        r_db = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q);

        // mtra_fpv.id_fornitore becomes nullable, unsigned, default 0.
        q = "ALTER TABLE mtra_fpv " 
                + "CHANGE COLUMN id_fornitore id_fornitore INT(11) UNSIGNED NULL DEFAULT 0 ";
        r_db = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q);
        if (!r_db) {
            MyTrace.log.severe("Modifica campo CC non riuscita");
            Configurazioni.eccezione.gestisci("3.2", null);
            q = "ROLLBACK";
            Configurazioni.getIstanza().connessione.eseguiAggiornamento(q);
            return false;
        }
// modifico mtra_man_ddi
        q = "ALTER TABLE mtra_man_ddi " 
                + "ADD COLUMN IF NOT EXISTS id_anagrafica INT NULL AFTER id_registro ";
        r_db = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q);
        if (!r_db) {
            MyTrace.log.severe("Modifica tabella mtra_man_ddi non riuscita");
            Configurazioni.eccezione.gestisci("3.2", null);
            q = "ROLLBACK";
            Configurazioni.getIstanza().connessione.eseguiAggiornamento(q);
            return false;
        }

        // The mtra_man_ddi supplier key is dropped unchecked, as for mtra_fpv.
        q = "ALTER TABLE mtra_man_ddi DROP FOREIGN KEY fk_mtra_man_ddi_anag_fornitori1 ";
        r_db = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q);

        // mtra_man_ddi.id_fornitore is relaxed the same way as in mtra_fpv.
        q = "ALTER TABLE mtra_man_ddi " 
                + "CHANGE COLUMN id_fornitore id_fornitore INT(11) UNSIGNED NULL DEFAULT 0 ";
        r_db = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q);
        if (!r_db) {
            MyTrace.log.severe("Modifica campo CC non riuscita");
            Configurazioni.eccezione.gestisci("3.2", null);
            q = "ROLLBACK";
            Configurazioni.getIstanza().connessione.eseguiAggiornamento(q);
            return false;
        }
// modifico viaggi
        q = "ALTER TABLE mtra_viaggi " 
                + "ADD COLUMN IF NOT EXISTS id_anagrafica INT NULL AFTER km_arrivo ";
        // mtra_viaggi is filled only by converti_fornitori, matched on id_fornitore.
        r_db = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q);
        if (!r_db) {
            MyTrace.log.severe("Modifica tabella mtra_viaggi non riuscita");
            Configurazioni.eccezione.gestisci("3.2", null);
            q = "ROLLBACK";
            Configurazioni.getIstanza().connessione.eseguiAggiornamento(q);
            return false;
        }

        //creo anagrafica
        q = "CREATE TABLE anag_anagrafica ("
                + "idanagrafica int(11) NOT NULL AUTO_INCREMENT,"
                + "tipo_anag varchar(4) NOT NULL,"
                + "ragione_sociale varchar(300) NOT NULL,"
                + "codice varchar(6) NOT NULL,"
                + "cell varchar(300) DEFAULT NULL,"
                + "email varchar(300) DEFAULT NULL,"
                + "sito_web varchar(300) DEFAULT NULL,"
                + "cf varchar(50) NOT NULL,"
                + "id_trattamento_economico int(11) NOT NULL DEFAULT '1',"
                + "note text NOT NULL,"
                + "abilita tinyint(3) unsigned NOT NULL DEFAULT '1',"
                + "referente varchar(300) NOT NULL,"
                + "p_iva varchar(45) NOT NULL,"
                + "id_conto_appartenenza int(10) unsigned NOT NULL,"
                + "id_contropartita_abituale int(10) unsigned NOT NULL,"
                + "id_conto_f_da_emettere int(10) unsigned NOT NULL DEFAULT '0',"
                + "id_conto_f_da_ricevere int(10) unsigned NOT NULL DEFAULT '0',"
                + "id_listino int(11) DEFAULT NULL,"
                + "id_anag_banche int(10) unsigned DEFAULT NULL,"
                + "id_collegamento int(11) DEFAULT NULL,"
                + "id_old int(11) DEFAULT NULL,"
                + "PRIMARY KEY (idanagrafica),"
                + "KEY fk_anag_anagrafica_pc_conti_51 (id_conto_appartenenza),"
                + "KEY fk_anag_anagrafica_pc_conti_52 (id_contropartita_abituale),"
                + "KEY fk_anag_anagrafica_conf_trattamento_economico1 (id_trattamento_economico),"
                + "KEY indice_ragione_sociale (ragione_sociale) USING BTREE,"
                + "KEY indice_codice_anagrafica (codice) USING BTREE,"
                + "CONSTRAINT fk_anag_anagrafica_conf_trattamento_economico1 FOREIGN KEY (id_trattamento_economico) REFERENCES "
                + "  conf_trattamento_economico(idtrattamento_economico) ON DELETE NO ACTION ON UPDATE NO ACTION,"
                + "CONSTRAINT fk_anag_anagrafica_pc_conti_51 FOREIGN KEY (id_conto_appartenenza) REFERENCES pc_conti_5 (idconto5) ON DELETE NO ACTION ON UPDATE NO ACTION,"
                + "CONSTRAINT fk_anag_anagrafica_pc_conti_52 FOREIGN KEY (id_contropartita_abituale) REFERENCES pc_conti_5 (idconto5) ON DELETE NO ACTION ON UPDATE NO ACTION"
                + ") ENGINE=InnoDB AUTO_INCREMENT=1 DEFAULT CHARSET=latin1 ";
        // The CREATE TABLE just built has no IF NOT EXISTS. It relies on the absence check at the
        // start of this method. Its foreign keys require conf_trattamento_economico and pc_conti_5
        // to exist, and any anagrafica inserted later must carry ids present there. id_old keeps
        // the old client or supplier id, which the conversion methods use to find the rows to
        // relink. AUTO_INCREMENT=1 makes the first new id 1.
        r_db = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q);
        if (!r_db) {
            MyTrace.log.severe("Modifica tabella mtra_viaggi non riuscita");
            Configurazioni.eccezione.gestisci("3.2", null);
            q = "ROLLBACK";
            Configurazioni.getIstanza().connessione.eseguiAggiornamento(q);
            return false;
        }

        // COMMIT is reached only when every checked step above succeeded. The unchecked
        // foreign-key drops do not affect it.
        q = "COMMIT";
        Configurazioni.getIstanza().connessione.eseguiAggiornamento(q);
        return true;
    }

    /**
     * Converts every enabled client into an anagrafica row of type 'C' and links its related rows.
     * It returns false on the first failed insert or update; otherwise it commits and returns
     * true. It needs the id_anagrafica columns and the table created by prepara_db. Each call
     * inserts a new anagrafica for every enabled client, and no check is made for one already
     * created from the same id_old.
     */
    public boolean converti_clienti() {
        String q = "";
        // One transaction spans the whole loop. A ROLLBACK below therefore discards the updates of
        // every client handled so far in this call, not only the current one.
        q = "START TRANSACTION;";
        Configurazioni.getIstanza().connessione.eseguiAggiornamento(q);
        // seleziono i clienti
        String query = "";
        // Only clients with abilita='1' are read, so disabled clients get no anagrafica and their
        // rows keep id_anagrafica empty. The LEFT JOINs bring in the legal address (legale=1) and
        // its cap data. A client without one still appears, with those columns null. Rows come
        // ordered by codice_cliente.
        query = "SELECT vclienti.*,anag_indirizzi.*,cap.* FROM vclienti "
                + " LEFT JOIN (SELECT * from anag_indirizzi WHERE legale=1)as anag_indirizzi on vclienti.idclienti = anag_indirizzi.id_cliente "
                + " LEFT JOIN cap on anag_indirizzi.id_cap=cap.id_cap "
                + " WHERE vclienti.abilita='1' "
                + "ORDER BY codice_cliente ASC";

        DA_CANCELLARE_InsiemeClienti insieme_clienti = new DA_CANCELLARE_InsiemeClienti();
        // caricamento_2 runs the query and fills vettoreClienti, which the loop below walks.
        insieme_clienti.caricamento_2(query);
        // ciclo su clienti vecchi
        Iterator i = insieme_clienti.vettoreClienti.iterator();

        // The iterator is raw, so each element is cast to DA_CANCELLARE_Cliente.
        while (i.hasNext()) {
            DA_CANCELLARE_Cliente c = (DA_CANCELLARE_Cliente) i.next();
            //creo anagrafica
            Anagrafica anag = new Anagrafica();
            // The old client id is kept as id_old. Every WHERE clause below matches on it, while
            // getIdanag supplies the value written.
            anag.setId_old(c.getIdclienti());
            // Type 'C' marks client-derived rows, matching the 'C' filters on tipo_intestatario,
            // tipo_anag and tipo_cf below.
            anag.setTipo_anag("C");
            anag.setRagione_sociale(c.getRagione_sociale());
            anag.setCodice(c.getCodice_cliente());
            anag.setCell(c.getCell());
            anag.setEmail(c.getEmail());
            anag.setSito_web(c.getSito_web());
            anag.setCf(c.getCf());
            anag.setId_trattamento_economico(c.getId_trattamento_economico());
            anag.setNote(c.getNote());
            anag.setReferente(c.getReferente());
            anag.setPiva(c.getPiva());
            anag.setId_conto_appartenenza(c.getId_conto_appartenenza());
            anag.setId_contropartita_abituale(c.getId_contropartita_abituale());
            anag.setId_anag_banche(c.getId_anag_banche());
            // getIdanag is read after this insert, and every UPDATE below uses it. The insert
            // therefore has to come first; when it fails it has already rolled back.
            if (!anag.inserisci(false)) {
                return false;
            }
            //aggiorno i campi anag_conticorrenti
            String q_where = "WHERE tipo_intestatario='C' "
                    + "AND id_intestatario=" + anag.getId_old();
            // Worked example: an old client with idclienti 42 that received idanagrafica 7
            // produces UPDATE anag_conticorrenti SET id_anagrafica=7 WHERE tipo_intestatario='C'
            // AND id_intestatario=42. The tipo filter keeps a supplier holder with the same number
            // 42 untouched.
            q = "UPDATE anag_conticorrenti SET "
                    + "id_anagrafica=" + anag.getIdanag() + " "
                    + q_where;
            boolean r_mod = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q);
            if (!r_mod) {
                MyTrace.log.severe("Modifica CC non riuscita");
                Configurazioni.eccezione.gestisci("3.2", null);
                q = "ROLLBACK";
                Configurazioni.getIstanza().connessione.eseguiAggiornamento(q);
                return false;
            }

            // aggiorno anag_indirizzi
            q_where = "WHERE tipo_anag='C' "
                    + "AND id_cliente=" + anag.getId_old();
            // Addresses are filtered by tipo_anag='C' as well as id_cliente, for the same reason
            // as the accounts above.
            q = "UPDATE anag_indirizzi SET "
                    + "id_anagrafica=" + anag.getIdanag() + " "
                    + q_where;

            r_mod = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q);
            if (!r_mod) {
                MyTrace.log.severe("Modifica indirizzi non riuscita");
                Configurazioni.eccezione.gestisci("3.2", null);
                q = "ROLLBACK";
                Configurazioni.getIstanza().connessione.eseguiAggiornamento(q);
                return false;
            }

//  modifico fa
            q_where = "WHERE id_cliente=" + anag.getId_old();
            // From here to mtra_pedane_ddu, and for note_di_credito, the tables are matched on
            // id_cliente alone, with no type filter.
            q = " UPDATE fatture_attive SET "
                    + "id_anagrafica=" + anag.getIdanag() + " "
                    + q_where;

            r_mod = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q);
            if (!r_mod) {
                MyTrace.log.severe("Modifica indirizzi non riuscita");
                Configurazioni.eccezione.gestisci("3.2", null);
                q = "ROLLBACK";
                Configurazioni.getIstanza().connessione.eseguiAggiornamento(q);
                return false;
            }
            //sistemo DDU
            q_where = "WHERE id_cliente=" + anag.getId_old();
            q = " UPDATE mmag_ddu SET "
                    + "id_anagrafica=" + anag.getIdanag() + " "
                    + q_where;

            r_mod = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q);
            if (!r_mod) {
                MyTrace.log.severe("DDU_Modifica non riuscita");
                Configurazioni.eccezione.gestisci("3.2", null);
                q = "ROLLBACK";
                Configurazioni.getIstanza().connessione.eseguiAggiornamento(q);
                return false;
            }
//             sistemo mtra_indirizzi_pc  
            q_where = "WHERE id_cliente=" + anag.getId_old();
            q = " UPDATE  mtra_indirizzi_pc SET "
                    + "id_anagrafica=" + anag.getIdanag() + " "
                    + q_where;

            r_mod = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q);
            if (!r_mod) {
                MyTrace.log.severe("Modifica  mtra_indirizzi_pc non riuscita");
                Configurazioni.eccezione.gestisci("3.2", null);
                q = "ROLLBACK";
                Configurazioni.getIstanza().connessione.eseguiAggiornamento(q);
                return false;
            }
//  sistemo mtra_listini
            q_where = "WHERE id_cliente=" + anag.getId_old();
            // Besides the id, the listino row is tagged tipo_anag='C', in the column prepara_db
            // added for this purpose.
            q = " UPDATE  mtra_listini SET "
                    + "id_anagrafica=" + anag.getIdanag() + " "
                    + ", tipo_anag='C' "
                    + q_where;

            r_mod = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q);
            if (!r_mod) {
                MyTrace.log.severe("Modifica  mtra_indirizzi_pc non riuscita");
                Configurazioni.eccezione.gestisci("3.2", null);
                q = "ROLLBACK";
                Configurazioni.getIstanza().connessione.eseguiAggiornamento(q);
                return false;
            }

//  sistemo ordini
            q_where = "WHERE id_cliente=" + anag.getId_old();
            q = " UPDATE  mtra_ordini SET "
                    + "id_anagrafica=" + anag.getIdanag() + " "
                    + q_where;

            r_mod = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q);
            if (!r_mod) {
                MyTrace.log.severe("Modifica  mtra_ordini non riuscita");
                Configurazioni.eccezione.gestisci("3.2", null);
                q = "ROLLBACK";
                Configurazioni.getIstanza().connessione.eseguiAggiornamento(q);
                return false;
            }
            //  sistemo mtra_pedane
            q_where = "WHERE id_cliente=" + anag.getId_old();
            q = " UPDATE  mtra_pedane SET "
                    + "id_anagrafica=" + anag.getIdanag() + " "
                    + q_where;

            r_mod = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q);
            if (!r_mod) {
                MyTrace.log.severe("Modifica  mtra_pedane non riuscita");
                Configurazioni.eccezione.gestisci("3.2", null);
                q = "ROLLBACK";
                Configurazioni.getIstanza().connessione.eseguiAggiornamento(q);
                return false;
            }
//  sistemo mtra_pedane ddu
            q_where = "WHERE id_cliente=" + anag.getId_old();
            q = " UPDATE  mtra_pedane_ddu SET "
                    + "id_anagrafica=" + anag.getIdanag() + " "
                    + q_where;

            r_mod = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q);
            if (!r_mod) {
                MyTrace.log.severe("Modifica  mtra_pedane_ddu non riuscita");
                Configurazioni.eccezione.gestisci("3.2", null);
                q = "ROLLBACK";
                Configurazioni.getIstanza().connessione.eseguiAggiornamento(q);
                return false;
            }

//  sistemo nc
            q_where = "WHERE id_cliente=" + anag.getId_old();
            q = " UPDATE  note_di_credito SET "
                    + "id_anagrafica=" + anag.getIdanag() + " "
                    + q_where;

            r_mod = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q);
            if (!r_mod) {
                MyTrace.log.severe("Modifica  note_di_credito non riuscita");
                Configurazioni.eccezione.gestisci("3.2", null);
                q = "ROLLBACK";
                Configurazioni.getIstanza().connessione.eseguiAggiornamento(q);
                return false;
            }
//  sistemo partite
            q_where = "WHERE id_cliente=" + anag.getId_old() + " AND tipo_cf='C' ";
            // partite and registro can hold either side, so the update also requires tipo_cf='C'.
            // A row with id_cliente 42 but another tipo_cf is not relinked to this client.
            q = " UPDATE  partite SET "
                    + "id_anagrafica=" + anag.getIdanag() + " "
                    + q_where;

            r_mod = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q);
            if (!r_mod) {
                MyTrace.log.severe("Modifica  partite non riuscita");
                Configurazioni.eccezione.gestisci("3.2", null);
                q = "ROLLBACK";
                Configurazioni.getIstanza().connessione.eseguiAggiornamento(q);
                return false;
            }
//  sistemo registro
            q_where = "WHERE id_cliente=" + anag.getId_old() + " AND tipo_cf='C' ";
            q = " UPDATE  registro SET "
                    + "id_anagrafica=" + anag.getIdanag() + " "
                    + q_where;

            r_mod = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q);
            if (!r_mod) {
                MyTrace.log.severe("Modifica  partite non riuscita");
                Configurazioni.eccezione.gestisci("3.2", null);
                q = "ROLLBACK";
                Configurazioni.getIstanza().connessione.eseguiAggiornamento(q);
                return false;
            }

        }
        //commit
        q = "COMMIT";
        // Reached only after every client passed all of its updates. An empty client list still
        // commits and returns true.
        Configurazioni.getIstanza().connessione.eseguiAggiornamento(q);
        return true;
    }

    /**
     * Supplier counterpart of converti_clienti, creating anagrafica rows of type 'F'. It follows
     * the same single-transaction, stop-on-first-failure flow, but relinks a different set of
     * tables, those keyed by id_fornitore.
     */
    public boolean converti_fornitori() {
        String q = "";
        q = "START TRANSACTION;";
        // As in converti_clienti, this transaction covers the whole loop, so a ROLLBACK drops the
        // updates for every supplier processed in this call.
        Configurazioni.getIstanza().connessione.eseguiAggiornamento(q);
        // seleziono i fornitori
        String query_f = "SELECT vfornitori.*,anag_indirizzi.*,cap.* FROM vfornitori "
                + " LEFT JOIN (SELECT * from anag_indirizzi WHERE legale=1)as anag_indirizzi on vfornitori.idfornitori= anag_indirizzi.id_fornitore "
                + " LEFT JOIN cap on anag_indirizzi.id_cap=cap.id_cap "
                + " WHERE vfornitori.abilita='1' "
                + "ORDER BY codice_fornitore ASC";

        // The query selects enabled suppliers with their legal address and cap, ordered by
        // codice_fornitore. caricamento_2 loads the results into vettoreFornitori.
        DA_CANCELLARE_InsiemeFornitori insieme_f = new DA_CANCELLARE_InsiemeFornitori();
        insieme_f.caricamento_2(query_f);
        // ciclo su fornitori vecchi
        Iterator j = insieme_f.vettoreFornitori.iterator();

        // Each element is cast from the raw iterator to DA_CANCELLARE_Fornitore.
        while (j.hasNext()) {
            DA_CANCELLARE_Fornitore f = (DA_CANCELLARE_Fornitore) j.next();
            //creo anagrafica
            Anagrafica anag = new Anagrafica();
            anag.setId_old(f.getIdfornitori());
            // Type 'F' pairs with the 'F' filters on tipo_intestatario, tipo_anag and tipo_cf
            // below.
            anag.setTipo_anag("F");
            anag.setRagione_sociale(f.getRagione_sociale());
            anag.setCodice(f.getCodice_fornitore());
            anag.setCell(f.getCell());
            anag.setEmail(f.getEmail());
            anag.setSito_web(f.getSito_web());
            anag.setCf(f.getCf());
            anag.setId_trattamento_economico(f.getId_trattamento_economico());
            anag.setNote(f.getNote());
            anag.setReferente(f.getReferente());
            anag.setPiva(f.getPiva());
            anag.setId_conto_appartenenza(f.getId_conto_appartenenza());
            anag.setId_contropartita_abituale(f.getId_contropartita_abituale());
            anag.setId_anag_banche(f.getId_anag_banche());
            // The new idanagrafica read through getIdanag after this insert is the value written
            // into every related table below; a failed insert has already rolled back.
            if (!anag.inserisci(false)) {
                return false;
            }
            //aggiorno i campi anag_conticorrenti
            String q_where = "WHERE tipo_intestatario='F' "
                    + "AND id_intestatario=" + anag.getId_old();
            // Example: supplier idfornitori 15 inserted as idanagrafica 30 gives UPDATE
            // anag_conticorrenti SET id_anagrafica=30 WHERE tipo_intestatario='F' AND
            // id_intestatario=15.
            q = "UPDATE anag_conticorrenti SET "
                    + "id_anagrafica=" + anag.getIdanag() + " "
                    + q_where;
            boolean r_mod = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q);
            if (!r_mod) {
                MyTrace.log.severe("Modifica CC non riuscita");
                Configurazioni.eccezione.gestisci("3.2", null);
                q = "ROLLBACK";
                Configurazioni.getIstanza().connessione.eseguiAggiornamento(q);
                return false;
            }
            // aggiorno anag_indirizzi
            q_where = "WHERE tipo_anag='F' "
                    + "AND id_fornitore=" + anag.getId_old();
            // Addresses are matched on tipo_anag='F' and id_fornitore, so client addresses sharing
            // the number are skipped.
            q = "UPDATE anag_indirizzi SET "
                    + "id_anagrafica=" + anag.getIdanag() + " "
                    + q_where;
            r_mod = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q);
            if (!r_mod) {
                MyTrace.log.severe("Modifica indirizzi non riuscita");
                Configurazioni.eccezione.gestisci("3.2", null);
                q = "ROLLBACK";
                Configurazioni.getIstanza().connessione.eseguiAggiornamento(q);
                return false;
            }

//  sistemo DDI
            q_where = "WHERE id_fornitore=" + anag.getId_old();
            // mmag_ddi, mtra_das, mtra_fpv, mtra_man_ddi and mtra_viaggi are matched on
            // id_fornitore alone.
            q = " UPDATE mmag_ddi SET "
                    + "id_anagrafica=" + anag.getIdanag() + " "
                    + q_where;

            r_mod = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q);
            if (!r_mod) {
                MyTrace.log.severe("Modifica ddi non riuscita");
                Configurazioni.eccezione.gestisci("3.2", null);
                q = "ROLLBACK";
                Configurazioni.getIstanza().connessione.eseguiAggiornamento(q);
                return false;
            }
//  sistemo das
            q_where = "WHERE id_fornitore=" + anag.getId_old();
            q = " UPDATE mtra_das SET "
                    + "id_anagrafica=" + anag.getIdanag() + " "
                    + q_where;

            r_mod = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q);
            if (!r_mod) {
                MyTrace.log.severe("Modifica mtra_das non riuscita");
                Configurazioni.eccezione.gestisci("3.2", null);
                q = "ROLLBACK";
                Configurazioni.getIstanza().connessione.eseguiAggiornamento(q);
                return false;
            }
//  sistemo fpv
            q_where = "WHERE id_fornitore=" + anag.getId_old();
            q = " UPDATE mtra_fpv SET "
                    + "id_anagrafica=" + anag.getIdanag() + " "
                    + q_where;

            r_mod = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q);
            if (!r_mod) {
                MyTrace.log.severe("Modifica mtra_fpv non riuscita");
                Configurazioni.eccezione.gestisci("3.2", null);
                q = "ROLLBACK";
                Configurazioni.getIstanza().connessione.eseguiAggiornamento(q);
                return false;
            }
//  sistemo mtra_listino
            q_where = "WHERE id_fornitore=" + anag.getId_old();
            // The listino is tagged 'F' here. A row matched by both conversions keeps whatever the
            // later call wrote.
            q = " UPDATE  mtra_listini SET "
                    + "id_anagrafica=" + anag.getIdanag() + " "
                    + ", tipo_anag='F' "
                    + q_where;

            r_mod = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q);
            if (!r_mod) {
                MyTrace.log.severe("Modifica  mtra_listini non riuscita");
                Configurazioni.eccezione.gestisci("3.2", null);
                q = "ROLLBACK";
                Configurazioni.getIstanza().connessione.eseguiAggiornamento(q);
                return false;
            }
//mtra_man_ddi
            q_where = "WHERE id_fornitore=" + anag.getId_old();
            q = " UPDATE  mtra_man_ddi SET "
                    + "id_anagrafica=" + anag.getIdanag() + " "
                    + q_where;

            r_mod = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q);
            if (!r_mod) {
                MyTrace.log.severe("Modifica  mtra_man_ddi non riuscita");
                Configurazioni.eccezione.gestisci("3.2", null);
                q = "ROLLBACK";
                Configurazioni.getIstanza().connessione.eseguiAggiornamento(q);
                return false;
            }
//mtra_viaggi
            q_where = "WHERE id_fornitore=" + anag.getId_old();
            q = " UPDATE  mtra_viaggi SET "
                    + "id_anagrafica=" + anag.getIdanag() + " "
                    + q_where;

            r_mod = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q);
            if (!r_mod) {
                MyTrace.log.severe("Modifica  mtra_viaggi non riuscita");
                Configurazioni.eccezione.gestisci("3.2", null);
                q = "ROLLBACK";
                Configurazioni.getIstanza().connessione.eseguiAggiornamento(q);
                return false;
            }
//partite
            q_where = "WHERE id_fornitore=" + anag.getId_old() + " AND tipo_cf='F' ";
            // As on the client side, partite rows need tipo_cf='F' in addition to the id match.
            q = " UPDATE  partite SET "
                    + "id_anagrafica=" + anag.getIdanag() + " "
                    + q_where;

            r_mod = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q);
            if (!r_mod) {
                MyTrace.log.severe("Modifica  partite non riuscita");
                Configurazioni.eccezione.gestisci("3.2", null);
                q = "ROLLBACK";
                Configurazioni.getIstanza().connessione.eseguiAggiornamento(q);
                return false;
            }
//registro
            q_where = "WHERE id_fornitore=" + anag.getId_old() + " AND tipo_cf='F' ";
            // registro uses the same id_fornitore plus tipo_cf='F' filter as partite.
            q = " UPDATE  registro SET "
                    + "id_anagrafica=" + anag.getIdanag() + " "
                    + q_where;

            r_mod = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q);
            if (!r_mod) {
                MyTrace.log.severe("Modifica  partite non riuscita");
                Configurazioni.eccezione.gestisci("3.2", null);
                q = "ROLLBACK";
                Configurazioni.getIstanza().connessione.eseguiAggiornamento(q);
                return false;
            }

        }

        //commit
        q = "COMMIT";
        // Committed only when every supplier and every relinking update succeeded.
        Configurazioni.getIstanza().connessione.eseguiAggiornamento(q);
        return true;
    }

}
