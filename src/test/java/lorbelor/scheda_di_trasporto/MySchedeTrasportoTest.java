/*
 * Tests the transport sheet window MySchedeTrasporto for one trip. prepara opens the database and
 * inserts a bare trip, and pulisci deletes the trip's sheets before the trip itself. The main test
 * creates a sheet from the values the trip proposes, one choice per list, and checks the stored
 * fields. It then reopens the sheet from the database, changes the notes, and checks that the same
 * row was updated. A short test checks that a sheet added with addRow can be read from the table
 * model.
 */
package lorbelor.scheda_di_trasporto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import lorbelor.DbTrasporti;
import lorbelor.viaggi.Viaggio;
import utils.Quantita;

/** Scheda di trasporto di un viaggio creata con i valori proposti dal viaggio, poi riaperta e modificata. */
public class MySchedeTrasportoTest {

    int id_viaggio;

    @Before
    public void prepara() throws Exception {
        DbTrasporti.apri();
        // The returned value is used as the trip's id for the sheets and for cleanup.
        id_viaggio = DbTrasporti.esegui("INSERT INTO mtra_viaggi(desc_breve,data_partenza) VALUES('Viaggio scheda prova','2026-03-02')");
    }

    @After
    public void pulisci() throws Exception {
        // Sheets go first, since they refer to the trip by id_viaggio.
        DbTrasporti.esegui("DELETE FROM mtra_schede_trasporto WHERE id_viaggio=?", id_viaggio);
        DbTrasporti.esegui("DELETE FROM mtra_viaggi WHERE id_viaggio=?", id_viaggio);
    }

    /**
     * Builds the raw Vector of choices that the window constructor takes for each list.
     */
    private static Vector v(String... s) {
        Vector r = new Vector();
        for (String x : s) {
            r.add(x);
        }
        return r;
    }

    @Test
    public void nuovaSchedaPoiModificata() throws Exception {
        Viaggio viaggio = new Viaggio();
        viaggio.setId(id_viaggio);
        // Each list offers the single value expected to be stored, together with quantity 12.5.
        MySchedeTrasporto s = new MySchedeTrasporto(viaggio, v("Vettore Srl -- 01234567890"), v("Committente Spa"),
                v("Caricatore Srl Via Uno"), v("Proprietario Srl"), v("Partenza - Via Uno"), v("Arrivo - Via Due"), new Quantita("12.5"), 1);
        // Both flags mark a new sheet in editing, which salva needs in order to insert it.
        s.in_new = true;
        s.in_modifica = true;
        s.visualizzazione();
        // The trip has no sheets yet, so the list is empty before the first save.
        assertEquals(0, s.sttm.getRowCount());
        assertTrue(s.salva());
        // la scheda salvata compare nell'elenco delle schede del viaggio
        assertEquals(1, s.sttm.getRowCount());
        int id = s.s_selezione.getId();
        assertTrue(id > 0);
        // The carrier is stored exactly as the choice was given.
        assertEquals("Vettore Srl -- 01234567890", DbTrasporti.valore("SELECT vettore FROM mtra_schede_trasporto WHERE idmtra_schede_trasporto=?", id));
        assertEquals(12.5, ((Number) DbTrasporti.valore("SELECT quantita FROM mtra_schede_trasporto WHERE idmtra_schede_trasporto=?", id)).doubleValue(), 0.001);
        // The arrival place is stored as luogo_scarico.
        assertEquals("Arrivo - Via Due", DbTrasporti.valore("SELECT luogo_scarico FROM mtra_schede_trasporto WHERE idmtra_schede_trasporto=?", id));

        InsiemeSchedeTrasporto insieme = new InsiemeSchedeTrasporto();
        // Here caricamento takes a whole SELECT, not just a WHERE clause, and returns the number
        // of sheets read.
        assertEquals(1, insieme.caricamento("SELECT * FROM mtra_schede_trasporto WHERE id_viaggio=" + id_viaggio));
        SchedaTrasporto letta = (SchedaTrasporto) insieme.vettoreSchedeTrasporto.firstElement();
        // Opened from the stored sheet with empty lists, the window still shows the stored values,
        // as the committente check below shows.
        MySchedeTrasporto s2 = new MySchedeTrasporto(letta, viaggio, v(), v(), v(), v(), v(), v());
        assertEquals("Committente Spa", s2.jComboCommittente.getSelectedItem());
        // Only in_modifica is set, so salva updates the existing sheet.
        s2.in_modifica = true;
        s2.visualizzazione();
        s2.jTextOsservazioni.setText("Merce fragile");
        assertTrue(s2.salva());
        assertEquals("Merce fragile", DbTrasporti.valore("SELECT osservazioni FROM mtra_schede_trasporto WHERE idmtra_schede_trasporto=?", id));
        // Still one sheet for the trip: the second save updated the row instead of adding one.
        assertEquals(1L, ((Number) DbTrasporti.valore("SELECT COUNT(*) FROM mtra_schede_trasporto WHERE id_viaggio=?", id_viaggio)).longValue());
    }

    @Test
    public void laSchedaAggiuntaConAddRowSiLeggeNellaTabella() {
        SchedeTrasportoTableModel sttm = new SchedeTrasportoTableModel();
        SchedaTrasporto s = new SchedaTrasporto();
        s.setLuogo_carico("Magazzino Nord");
        sttm.addRow(s);
        // Column 1 shows the loading place.
        assertEquals("Magazzino Nord", sttm.getValueAt(0, 1));
    }
}
