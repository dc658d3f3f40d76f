/*
 * Checks that a route saved with one departure and one arrival postal code is found by
 * cerca_tratta_giusta between a pickup and a delivery at the fixture addresses. In the saved
 * direction it is returned as is; with pickup and delivery swapped, the same route comes back
 * marked to be reversed. prepara detaches the fixture's own route from its postal codes, and
 * pulisci deletes the new route and its postal code rows.
 */
package lorbelor.tratte;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import lorbelor.DbTrasporti;
import lorbelor.indirizzi.IndirizzoPresaConsegna;
import lorbelor.prese_consegne.PresaConsegna;
import tellebex.cap.CAP;
import tellebex.cap.InsiemeCAP;
import utils.FunzioniLorbelor;

/**
 * Tratta salvata con i CAP di partenza e di arrivo, e ritrovata tra una presa e una consegna in
 * quei CAP: nel verso salvato, e rigirata nel verso opposto.
 */
public class TrattaTest {

    DbTrasporti db = new DbTrasporti();
    int id_nuova;

    @Before
    public void prepara() throws Exception {
        db.prepara("1");
        // la tratta della base di prova non serve qui
        DbTrasporti.esegui("DELETE FROM mtra_tratte_cap WHERE id_tratta=?", db.id_tratta);
    }

    @After
    public void pulisci() throws Exception {
        // Postal code rows reference the route, so they are removed first; id_nuova stays 0 if the
        // insert failed.
        DbTrasporti.esegui("DELETE FROM mtra_tratte_cap WHERE id_tratta=?", id_nuova);
        DbTrasporti.esegui("DELETE FROM mtra_tratte WHERE idTratta=?", id_nuova);
        db.pulisci();
    }

    /**
     * Returns the postal code with that id, loaded from the database.
     */
    private static CAP cap(int id) {
        CAP c = new CAP();
        c.setId(id);
        c.seleziona();
        return c;
    }

    private PresaConsegna pc(String tipo, int id_indirizzo) {
        PresaConsegna p = new PresaConsegna();
        p.setTipo(tipo);
        IndirizzoPresaConsegna i = new IndirizzoPresaConsegna();
        i.setId(id_indirizzo);
        i.seleziona_da_id();
        p.setLuogo(i);
        return p;
    }

    @Test
    public void trattaSalvataERitrovataNeiDueVersi() {
        Tratta t = new Tratta();
        t.setCod_tratta("PAR - ARR");
        t.setDescrizione("PARTENZA - ARRIVO");
        t.setKm(420.0);
        // Both postal code sets start empty and each gets one code: the pickup's for departure and
        // the delivery's for arrival.
        t.setInsieme_cap_p(new InsiemeCAP());
        t.setInsieme_cap_a(new InsiemeCAP());
        t.getInsieme_cap_p().vettoreC.add(cap(db.id_cap_p));
        t.getInsieme_cap_a().vettoreC.add(cap(db.id_cap_c));
        // Saves the route together with its postal code sets and assigns its id.
        assertTrue(t.inserisciTratta(true));
        id_nuova = t.getId();

        FunzioniLorbelor ft = new FunzioniLorbelor();
        Tratta andata = ft.cerca_tratta_giusta(pc("P", db.id_ind_p), pc("C", db.id_ind_c), null, 0);
        assertEquals(id_nuova, andata.getId());
        assertEquals(420.0, andata.getKm(), 0.001);
        // Searched in the saved direction, the route must not be flagged for reversing.
        assertFalse(andata.isDa_rigirare());
        // Swapping the addresses must return the same route, now flagged to be reversed.
        Tratta ritorno = ft.cerca_tratta_giusta(pc("P", db.id_ind_c), pc("C", db.id_ind_p), null, 0);
        assertEquals(id_nuova, ritorno.getId());
        assertTrue(ritorno.isDa_rigirare());
    }
}
