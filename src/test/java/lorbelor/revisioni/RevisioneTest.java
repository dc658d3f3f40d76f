/*
 * Checks revisions of a fleet vehicle: saving, changing and removing one through Revisione, and
 * choosing one from the MyRevisioni list after sorting. elenco reads back the first enabled
 * revision of the fixture's first vehicle, so each step is checked against the database. pulisci
 * deletes every revision of that vehicle before clearing the fixture.
 */
package lorbelor.revisioni;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import javax.swing.JTable;

import lorbelor.manutenzioni.DbFlotta;
import tellebex.DbProva;
import tellebex.ProgrammaDiProva;

/** Scadenza di revisione inserita, spostata e tolta dall'elenco di MyRevisioni. */
public class RevisioneTest {

    DbFlotta db = new DbFlotta();

    @Before
    public void prepara() throws Exception {
        db.prepara();
    }

    @After
    public void pulisci() throws Exception {
        // Revisions reference the vehicle, so they are removed before db.pulisci.
        DbProva.esegui("DELETE FROM mtra_revisioni WHERE id_mezzo=?", db.id_mezzo);
        db.pulisci();
    }

    /**
     * Loads only enabled revisions of the test vehicle and returns the first, or null when none is
     * left.
     */
    private Revisione elenco() {
        InsiemeRevisioni ir = new InsiemeRevisioni();
        ir.caricamento("SELECT * FROM mtra_revisioni WHERE abilita='1' AND id_mezzo=" + db.id_mezzo);
        return ir.vettoreRevisioni.isEmpty() ? null : (Revisione) ir.vettoreRevisioni.elementAt(0);
    }

    @Test
    public void revisioneInseritaModificataEliminata() throws Exception {
        Revisione r = new Revisione();
        r.setId_mezzo(db.id_mezzo);
        r.setData_ultima_revisione("2026-01-10");
        r.setData_prossima_revisione("2027-01-10");
        r.inserisci();
        Revisione letta = elenco();
        assertEquals("2027-01-10", letta.getData_prossima_revisione());
        // The _IT getter gives the same date as day-month-year.
        assertEquals("10-01-2027", letta.getData_prossima_revisione_IT());

        letta.setData_prossima_revisione("2027-02-01");
        letta.modifica();
        assertEquals("2027-02-01", elenco().getData_prossima_revisione());

        // After removal, elenco must find no enabled revision, so it returns null.
        letta.elimina(letta.getId_revisione());
        assertEquals(null, elenco());
    }

    /** Con l'elenco ordinato per data, la riga scelta carica nel dettaglio proprio quella revisione. */
    @Test
    public void rigaSceltaNellElencoOrdinato() throws Exception {
        DbProva.esegui("INSERT INTO mtra_revisioni(id_mezzo,data_ultima_revisione,data_prox_revisione) VALUES(?,'2091-02-03','2092-02-03')", db.id_mezzo);
        // The later-inserted row has the older dates, so sorting by date puts it first in the view
        // while it stays second in the model.
        int seconda = DbProva.esegui("INSERT INTO mtra_revisioni(id_mezzo,data_ultima_revisione,data_prox_revisione) VALUES(?,'1991-02-03','1992-02-03')", db.id_mezzo);
        MyRevisioni s = new MyRevisioni();
        JTable t = s.jTableRevisioni;
        // On an unsorted column, the first toggle sorts it ascending.
        t.getRowSorter().toggleSortOrder(3);
        for (int i = 0; i < t.getRowCount(); i++) {
            // getValueAt and the selection work on view rows, after sorting.
            if ("1991-02-03".equals(t.getValueAt(i, 3))) t.getSelectionModel().setSelectionInterval(i, i);
        }
        // This holds only if the window maps the selected view row back to its model row.
        assertEquals(seconda, ((Revisione) ProgrammaDiProva.campo(s, "r_selezione")).getId_revisione());
    }
}
