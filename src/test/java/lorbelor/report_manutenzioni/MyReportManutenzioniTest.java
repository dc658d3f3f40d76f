/*
 * Checks that MyReportManutenzioni loads the maintenance jobs of a date range for all vehicles, or
 * for one plate when the plate filter is on. prepara adds three jobs on the two fixture vehicles,
 * and totale sums the loaded costs per plate.
 */
package lorbelor.report_manutenzioni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import lorbelor.manutenzioni.DbFlotta;
import lorbelor.manutenzioni.Manutenzione;

/** Il report carica le manutenzioni del periodo, di tutti i mezzi o di una sola targa. */
public class MyReportManutenzioniTest {

    DbFlotta db = new DbFlotta();

    @Before
    public void prepara() throws Exception {
        db.prepara();
        // Two 2026 jobs on different vehicles fall inside the tested year; the 2025 job on the
        // first vehicle must be left out by the date filter.
        DbFlotta.esegui("INSERT INTO mtra_manutenzioni(id_mezzo,data,eseguita,descrizione,note,chilometri,costo_previsto,costo_totale) VALUES(?,'2026-02-10',1,'Freni','',0,0,100.50)", db.id_mezzo);
        DbFlotta.esegui("INSERT INTO mtra_manutenzioni(id_mezzo,data,eseguita,descrizione,note,chilometri,costo_previsto,costo_totale) VALUES(?,'2026-02-20',1,'Luci','',0,0,20)", db.id_mezzo2);
        DbFlotta.esegui("INSERT INTO mtra_manutenzioni(id_mezzo,data,eseguita,descrizione,note,chilometri,costo_previsto,costo_totale) VALUES(?,'2025-02-20',1,'Vecchia','',0,0,5)", db.id_mezzo);
    }

    @After
    public void pulisci() throws Exception {
        db.pulisci();
    }

    /**
     * Adds up the total cost of the loaded jobs with the given plate; with no matching job it
     * returns 0.
     */
    private double totale(MyReportManutenzioni r, String targa) {
        double t = 0;
        for (Object o : r.insieme_m.vettoreManutenzioni) {
            Manutenzione m = (Manutenzione) o;
            if (targa.equals(m.getTarga())) {
                t += m.getCosto_totale().getDoubleValue();
            }
        }
        return t;
    }

    @Test
    public void manutenzioniDelPeriodoPerTarga() {
        MyReportManutenzioni r = new MyReportManutenzioni();
        r.jTextDataDA.setText("01-01-2026");
        r.jTextDataA.setText("31-12-2026");
        assertTrue(r.carica());
        // Only 100.50 counts; the 5.00 job from 2025 is outside the range.
        assertEquals(100.5, totale(r, db.targa), 0.001);
        assertEquals(20, totale(r, db.targa2), 0.001);

        // Turning on the single-plate filter and loading again must replace the list with the
        // second vehicle's only job.
        r.jCheckBoxTarga.setSelected(true);
        r.jTextFieldSoloTarga.setText(db.targa2);
        assertTrue(r.carica());
        assertEquals(1, r.insieme_m.vettoreManutenzioni.size());
        assertEquals("Luci", ((Manutenzione) r.insieme_m.vettoreManutenzioni.elementAt(0)).getDescrizione());
        // The report's second header line names the filtered plate.
        assertEquals("Targa: " + db.targa2, r.intestazione2);
        // rm, the table model, shows that one job as one row.
        assertEquals(1, r.rm.getRowCount());
    }
}
