/*
 * Checks that MyConversioneAnag moves old clients and suppliers into anag_anagrafica and relinks
 * the rows that pointed at them, using the test database that ProgrammaDiProva.avvia opens.
 * prepara seeds linked rows whose old id deliberately equals a current anagrafica id, and pulisci
 * deletes them again by the same derived ids. The first test runs the conversion on the company
 * database. The other two tests switch the connection catalog to a throwaway database and restore
 * it in finally, so every later statement runs against the company database again.
 */
package anagrafiche.clienti_fornitori;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import tellebex.DbProva;
import tellebex.ProgrammaDiProva;
import tellebex.configurazioni.Configurazioni;

/**
 * Conversione delle vecchie anagrafiche dalla finestra MyConversioneAnag: un cliente e un vettore
 * delle tabelle anag_clienti/anag_fornitori diventano righe di anag_anagrafica e le righe che li
 * citavano con id_cliente/id_fornitore passano al nuovo id_anagrafica; le righe attuali no.
 */
public class ConversioneTest {

    /**
     * id_attuale holds whatever esegui returns for the insert and is used as that row's
     * idanagrafica; it stays 0 if prepara fails before the insert, and pulisci relies on that.
     */
    int id_attuale, id_vecchio, id_c, id_f;
    String nome;

    @Before
    public void prepara() throws Exception {
        ProgrammaDiProva.avvia();
        // The generated code makes the names unique to this run, so the LIKE cleanup in pulisci
        // can only match rows created here.
        nome = "CONV " + DbProva.codice("9", 5);
        id_attuale = DbProva.esegui("INSERT INTO anag_anagrafica(tipo_anag,ragione_sociale,codice,note) VALUES('C',?,'000000','')", nome + " ATTUALE");
        // il vecchio id coincide con quello di un'anagrafica attuale
        id_vecchio = id_attuale;
        // This pedana already uses the current id_anagrafica, and the test later checks that the
        // conversion leaves it alone.
        DbProva.esegui("INSERT INTO mtra_pedane(idPedana,id_anagrafica,n_p_caricate_allo_scarico) VALUES(?,?,4)", id_attuale + 900000, id_attuale);
        DbProva.esegui("INSERT INTO anag_clienti(idclienti,codice_cliente,ragione_sociale,note,abilita) VALUES(?,'C1',?,'',1)", id_vecchio, nome + " C");
        DbProva.esegui("INSERT INTO anag_fornitori(idfornitori,codice_fornitore,ragione_sociale,note,abilita) VALUES(?,'F1',?,'',1)", id_vecchio, nome + " F");
        // Row ids are offsets from id_attuale so each run gets its own ids; with id_attuale 120,
        // the two pedane are 900120 and 900121.
        DbProva.esegui("INSERT INTO mtra_pedane(idPedana,id_cliente,n_p_caricate_allo_scarico) VALUES(?,?,6)", id_attuale + 900001, id_vecchio);
        DbProva.esegui("INSERT INTO mtra_ordini(id_ordine,id_cliente,anno) VALUES(?,?,2010)", id_attuale + 900000, id_vecchio);
        DbProva.esegui("INSERT INTO mtra_viaggi(id_viaggio,id_fornitore,anno) VALUES(?,?,2010)", id_attuale + 900000, id_vecchio);
        DbProva.esegui("INSERT INTO fatture_attive(idfatture_attive,id_cliente,numero,anno) VALUES(?,?,1,2010)", id_attuale + 900000, id_vecchio);
        DbProva.esegui("INSERT INTO partite(idpartite,id_registro,tipo_cf,id_fornitore) VALUES(?,0,'F',?)", id_attuale + 900000, id_vecchio);
    }

    @After
    public void pulisci() throws Exception {
        // Nothing was inserted when id_attuale is still 0.
        if (id_attuale == 0) {
            return;
        }
        DbProva.esegui("DELETE FROM mtra_pedane WHERE idPedana IN (?,?)", id_attuale + 900000, id_attuale + 900001);
        DbProva.esegui("DELETE FROM mtra_ordini WHERE id_ordine=?", id_attuale + 900000);
        DbProva.esegui("DELETE FROM mtra_viaggi WHERE id_viaggio=?", id_attuale + 900000);
        DbProva.esegui("DELETE FROM fatture_attive WHERE idfatture_attive=?", id_attuale + 900000);
        DbProva.esegui("DELETE FROM partite WHERE idpartite=?", id_attuale + 900000);
        DbProva.esegui("DELETE FROM anag_clienti WHERE idclienti=?", id_vecchio);
        DbProva.esegui("DELETE FROM anag_fornitori WHERE idfornitori=?", id_vecchio);
        // The pattern nome + " %" covers the " ATTUALE" row and also the converted " C" and " F"
        // rows, whose ids are unknown if the test stopped early.
        DbProva.esegui("DELETE FROM anag_anagrafica WHERE ragione_sociale LIKE ?", nome + " %");
    }

    /**
     * Finds the converted row by type, by id_old equal to the shared old id, and by the name
     * prepara gave the old record, for example nome + " C" for tipo "C".
     */
    private int nuovo(String tipo) throws Exception {
        return (int) DbProva.numero("SELECT idanagrafica FROM anag_anagrafica WHERE tipo_anag=? AND id_old=? AND ragione_sociale=?",
                tipo, id_vecchio, nome + " " + tipo);
    }

    @Test
    public void convertiClientiEFornitori() throws Exception {
        MyConversioneAnag s = new MyConversioneAnag();
        // il database ha gia' il formato attuale: la preparazione si ferma subito
        assertFalse(s.prepara());
        assertTrue(s.clienti());
        assertTrue(s.fornitori());
        id_c = nuovo("C");
        id_f = nuovo("F");
        // Because both new ids must exceed id_attuale, the converted rows cannot reuse the current
        // anagrafica's id even though the old id equals it.
        assertTrue(id_c > id_attuale && id_f > id_attuale);
        // Rows that referred to the client (the pedana, the order and the invoice) now point at
        // id_c.
        assertEquals(id_c, (int) DbProva.numero("SELECT id_anagrafica FROM mtra_pedane WHERE idPedana=?", id_attuale + 900001));
        assertEquals(id_c, (int) DbProva.numero("SELECT id_anagrafica FROM mtra_ordini WHERE id_ordine=?", id_attuale + 900000));
        assertEquals(id_c, (int) DbProva.numero("SELECT id_anagrafica FROM fatture_attive WHERE idfatture_attive=?", id_attuale + 900000));
        // Rows that referred to the supplier (the trip and the partita) now point at id_f.
        assertEquals(id_f, (int) DbProva.numero("SELECT id_anagrafica FROM mtra_viaggi WHERE id_viaggio=?", id_attuale + 900000));
        assertEquals(id_f, (int) DbProva.numero("SELECT id_anagrafica FROM partite WHERE idpartite=?", id_attuale + 900000));
        // la pedana inserita dal programma attuale resta al suo cliente
        assertEquals(id_attuale, (int) DbProva.numero("SELECT id_anagrafica FROM mtra_pedane WHERE idPedana=?", id_attuale + 900000));
    }

    @Test
    public void preparaDiNuovoDopoUnErrore() throws Exception {
        // un vecchio database a parte, senza id_anagrafica ne' anag_anagrafica
        String vecchio = "conv_prova_" + DbProva.codice("", 6);
        // The company catalog is saved here so that finally can switch back before dropping the
        // throwaway database.
        String azienda = Configurazioni.connessione.connssl.getCatalog();
        DbProva.esegui("CREATE DATABASE " + vecchio);
        try {
            Configurazioni.connessione.connssl.setCatalog(vecchio);
            // Each entry is the body of a CREATE TABLE statement, giving prepara an old-format
            // schema with only a few columns per table.
            String[] tabelle = {"anag_conticorrenti (id INT, note TEXT, id_intestatario INT UNSIGNED)",
                    "anag_indirizzi (id INT, abilita INT)", "fatture_attive (id INT, contabilizzata INT, id_cliente INT UNSIGNED)",
                    "mmag_ddu (id INT, destinazione INT)", "mmag_ddi (id INT, id_registro INT)", "mtra_indirizzi_pc (id INT, abilita INT)",
                    "mtra_listini (id INT, note TEXT)", "mtra_ordini (id INT, km_tot INT, id_cliente INT)",
                    "mtra_pedane (id INT, n_p_scaricate_in_magazzino INT)", "mtra_pedane_ddu (id INT, id_registro INT)",
                    "note_di_credito (id INT, totale_a_pagare INT, id_cliente INT UNSIGNED)", "partite (id INT, tipo_partita INT)",
                    "registro (id INT, iva_proporzionale INT)", "mmag_listini (id INT, abilita INT)", "mtra_das (id INT, id_registro INT)",
                    "mtra_fpv (id INT, id_registro INT, id_fornitore INT UNSIGNED)",
                    "mtra_man_ddi (id INT, id_registro INT, id_fornitore INT UNSIGNED)",
                    // senza km_arrivo: l'ultimo ALTER non riesce dopo che gli altri sono gia' fatti
                    "mtra_viaggi (id INT)",
                    "conf_trattamento_economico (idtrattamento_economico INT PRIMARY KEY)",
                    "pc_conti_5 (idconto5 INT UNSIGNED PRIMARY KEY)"};
            for (String t : tabelle) {
                DbProva.esegui("CREATE TABLE " + t);
            }
            MyConversioneAnag s = new MyConversioneAnag();
            // The first run fails on mtra_viaggi after the other changes have already been
            // applied.
            assertFalse(s.prepara());
            DbProva.esegui("ALTER TABLE mtra_viaggi ADD COLUMN km_arrivo INT");
            // Once the missing column exists, a second run over the partly changed schema must
            // succeed, so prepara has to tolerate a repeated run.
            assertTrue(s.prepara());
            // No clients or suppliers exist, so the anag_anagrafica table that now exists is
            // empty, and the column check confirms it has the columns the conversion writes.
            assertEquals(0, (int) DbProva.numero("SELECT COUNT(*) FROM anag_anagrafica"));
            // con le colonne che Anagrafica.inserisci scrive per ogni cliente e fornitore convertito
            assertEquals(0, (int) DbProva.numero("SELECT COUNT(id_conto_f_da_emettere) + COUNT(id_conto_f_da_ricevere) + COUNT(id_listino) FROM anag_anagrafica"));
            // COUNT skips NULLs, so 0 means no trip was linked to an anagrafica.
            assertEquals(0, (int) DbProva.numero("SELECT COUNT(id_anagrafica) FROM mtra_viaggi"));
        } finally {
            Configurazioni.connessione.connssl.setCatalog(azienda);
            DbProva.esegui("DROP DATABASE " + vecchio);
        }
    }

    @Test
    public void unClienteCheNonDiventaAnagraficaNonRisultaConvertito() throws Exception {
        // un database a parte con i collegamenti id_anagrafica ma senza anag_anagrafica
        String vecchio = "conv_prova_" + DbProva.codice("", 6);
        String azienda = Configurazioni.connessione.connssl.getCatalog();
        DbProva.esegui("CREATE DATABASE " + vecchio);
        try {
            for (String t : new String[] {"anag_clienti", "anag_indirizzi", "cap", "anag_conticorrenti", "fatture_attive", "mmag_ddu",
                    "mtra_indirizzi_pc", "mtra_listini", "mtra_ordini", "mtra_pedane", "mtra_pedane_ddu", "note_di_credito", "partite", "registro"}) {
                // The table name is qualified with the catalog because the connection is still on
                // the company database here, and LIKE copies each current-format structure,
                // id_anagrafica included.
                DbProva.esegui("CREATE TABLE " + vecchio + "." + t + " LIKE " + azienda + "." + t);
            }
            Configurazioni.connessione.connssl.setCatalog(vecchio);
            // The view supplies the descriptive client columns as empty strings on top of the
            // plain anag_clienti rows.
            DbProva.esegui("CREATE VIEW vclienti AS SELECT anag_clienti.*, '' AS conto_appartenenza, '' AS conto_appartenenza_descrizione, '' AS contropartita_abituale,"
                    + " '' AS contropartita_abituale_descrizione, '' AS trattamento_economico_codice, '' AS trattamento_economico_descrizione FROM anag_clienti");
            DbProva.esegui("INSERT INTO anag_clienti(idclienti,codice_cliente,ragione_sociale,note,abilita) VALUES(5,'C1','CLIENTE','',1)");
            DbProva.esegui("INSERT INTO fatture_attive(idfatture_attive,id_cliente,numero,anno) VALUES(1,5,1,2010)");
            // Without anag_anagrafica, client 5 cannot become an anagrafica, so clienti reports
            // failure.
            assertFalse(new MyConversioneAnag().clienti());
            // The invoice that referred to client 5 keeps a NULL id_anagrafica.
            assertEquals(0, (int) DbProva.numero("SELECT COUNT(id_anagrafica) FROM fatture_attive"));
        } finally {
            // The catalog is switched back first, so the DROP does not run while the connection
            // still uses the database being dropped.
            Configurazioni.connessione.connssl.setCatalog(azienda);
            DbProva.esegui("DROP DATABASE " + vecchio);
        }
    }
}
