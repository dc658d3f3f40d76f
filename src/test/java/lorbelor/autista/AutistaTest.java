/*
 * Checks a driver record against the database. The record is inserted through Autista, read back
 * through InsiemeAutisti with the preferred tractor's plate, then changed and disabled. A last
 * test searches by surname in the MyAutisti window. JUnit builds a fresh instance per test, so
 * each test first gets its own fixture from prepara. It then stores the driver row it creates in
 * id, and pulisci deletes that row before the fixture's own cleanup.
 */
package lorbelor.autista;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import lorbelor.manutenzioni.DbFlotta;
import tellebex.DbProva;
import tellebex.ProgrammaDiProva;

/** Autista inserito, modificato e disabilitato come fa la finestra MyAutisti; l'elenco mostra il trattore predefinito. */
public class AutistaTest {

    /**
     * Fixture whose id_mezzo becomes the preferred tractor and whose targa is the plate the list
     * must show for it.
     */
    DbFlotta db = new DbFlotta();
    /**
     * Driver row made by the running test. It starts at 0 in every new test instance, and in the
     * search test it holds the enabled row.
     */
    int id;

    @Before
    public void prepara() throws Exception {
        db.prepara();
    }

    @After
    public void pulisci() throws Exception {
        // The driver row goes before db.pulisci because its preferred tractor column points at the
        // fixture's vehicle.
        DbProva.esegui("DELETE FROM mtra_autisti WHERE id_autista=?", id);
        db.pulisci();
    }

    @Test
    public void autistaInseritoModificatoEliminato() throws Exception {
        Autista a = new Autista();
        a.setNome("Mario");
        a.setCognome("D'Amico");
        a.setTelefono("333 1234567");
        a.setId_trattore_preferito(db.id_mezzo);
        a.setIndirizzo("Via Roma 1");
        a.setLocalita("Milano");
        a.setProvincia("MI");
        a.setCod_fiscale("DMCMRA80C15F205X");
        a.setData_nascita("1980-03-15");
        a.setLuogo_nascita("Milano");
        a.setData_assunzione("2020-01-07");
        a.setNumero_patente("MI123");
        a.setPatente_rilasciata_da("MCTC");
        a.setData_rilascio_patente("2000-05-01");
        // On success inserisci returns true and leaves the new key on the object, which
        // getIdautista reads next.
        assertTrue(a.inserisci(false));
        id = a.getIdautista();
        assertTrue(id > 0);
        assertEquals("D'Amico", DbProva.valore("SELECT cognome FROM mtra_autisti WHERE id_autista=?", id));

        InsiemeAutisti ia = new InsiemeAutisti();
        // caricamento takes a WHERE clause and an ordering clause (empty here). Filtering on the
        // new id makes element 0 this driver.
        ia.caricamento(" WHERE mtra_autisti.id_autista=" + id, "");
        Autista letto = (Autista) ia.vettoreAutisti.elementAt(0);
        // The plate is not set on the object. It comes from the list's own reading of the
        // preferred tractor, so a match shows the link resolved.
        assertEquals(db.targa, letto.getTarga_mezzo());
        assertEquals("1980-03-15", letto.getData_nascita());

        letto.setTelefono("02 999");
        // modifica works on the object read from the list, which carries the id of the row to
        // update.
        assertTrue(letto.modifica(false));
        assertEquals("02 999", DbProva.valore("SELECT telefono FROM mtra_autisti WHERE id_autista=?", id));
        // elimina keeps the row and sets abilita to 0, so the row is still there for the check
        // below and for pulisci.
        letto.elimina(id);
        assertEquals(0, DbProva.numero("SELECT abilita FROM mtra_autisti WHERE id_autista=?", id), 0.001);
    }

    /** Un campo facoltativo non impostato (telefono) e' salvato vuoto, non come la parola null. */
    @Test
    public void telefonoMancanteSalvatoVuoto() throws Exception {
        Autista a = new Autista();
        a.setNome("Anna");
        a.setCognome("Neri");
        a.setIndirizzo("");
        a.setLocalita("");
        a.setProvincia("");
        a.setCod_fiscale("");
        a.setData_nascita("1985-02-01");
        a.setLuogo_nascita("");
        a.setData_assunzione("2021-03-01");
        a.setNumero_patente("");
        a.setPatente_rilasciata_da("");
        a.setData_rilascio_patente("2005-04-01");
        assertTrue(a.inserisci(false));
        id = a.getIdautista();
        // setTelefono is never called, and the column must hold an empty string.
        assertEquals("", DbProva.valore("SELECT telefono FROM mtra_autisti WHERE id_autista=?", id));
    }

    @Test
    public void ricercaSulDatabaseTrovaSoloAutistiAbilitati() throws Exception {
        // One generated surname is shared by both rows, so the search result can be compared with
        // just these two.
        String cognome = DbProva.codice("Z", 8);
        id = DbProva.esegui("INSERT INTO mtra_autisti (nome,cognome,abilita) VALUES ('Attivo',?,1)", cognome);
        // The disabled twin is not in id, so the finally block below deletes it even if an
        // assertion fails.
        int disabilitato = DbProva.esegui("INSERT INTO mtra_autisti (nome,cognome,abilita) VALUES ('Disabilitato',?,0)", cognome);
        try {
            MyAutisti m = new MyAutisti();
            // The window loads its data before it can be searched.
            ProgrammaDiProva.attendiCaricamenti();
            // elenco tagliato al limite di righe: la ricerca per cognome va sul database
            java.lang.reflect.Field f = MyAutisti.class.getDeclaredField("non_tutte_le_righe");
            f.setAccessible(true);
            f.set(m, true);
            MyAutisti.TextEditor ricerca = m.new TextEditor();
            ricerca.tf.setText(cognome);
            // Searches column 0 with the surname typed in the editor. Only the row with abilita 1
            // may come back, and column 1 shows its name.
            ricerca.newFilter(0);
            assertEquals(1, m.atm.getRowCount());
            assertEquals("Attivo", m.atm.getValueAt(0, 1));
            m.dispose();
        } finally {
            DbProva.esegui("DELETE FROM mtra_autisti WHERE id_autista=?", disabilitato);
        }
    }
}
