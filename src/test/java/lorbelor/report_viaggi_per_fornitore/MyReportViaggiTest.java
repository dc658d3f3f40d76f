/*
 * Checks the MyReportViaggi window for one carrier. prepara creates the carrier, one confirmed
 * March trip, and a carrier invoice, then adds two lines to the trip through riga: a flat 400.00
 * and a credit line. After filtering, the table must show the carrier, the trip with its net
 * freight and invoice reference, and the totals. pulisci removes the lines, invoice, trip and
 * carrier before the fixture.
 */
package lorbelor.report_viaggi_per_fornitore;

import static org.junit.Assert.assertEquals;
import static tellebex.DbProva.esegui;
import static tellebex.ProgrammaDiProva.campo;

import javax.swing.AbstractButton;
import javax.swing.text.JTextComponent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import lorbelor.DbTrasporti;
import tellebex.DbProva;

/**
 * Viaggi di un vettore nella finestra MyReportViaggi: il nolo del viaggio è la somma delle sue
 * righe del vettore (prezzo a forfait, o prezzo per unità per quantità) meno le righe di storno,
 * con la fattura del vettore accanto.
 */
public class MyReportViaggiTest {

    DbTrasporti db = new DbTrasporti();
    String cod_vettore;
    int id_vettore, id_viaggio, id_fpv;

    @Before
    public void prepara() throws Exception {
        // Set before any window is built, so the window can be created without a display.
        System.setProperty("java.awt.headless", "true");
        db.prepara("1");
        // Unique carrier code; the filter field receives it with an "F" prefix.
        cod_vettore = DbProva.codice("", 6);
        id_vettore = esegui("INSERT INTO anag_anagrafica(tipo_anag,ragione_sociale,codice) VALUES('F','Vettore report prova',?)", cod_vettore);
        id_viaggio = esegui("INSERT INTO mtra_viaggi (numero_viaggio,anno,confermato,descrizione,desc_breve,id_anagrafica,data_partenza,data_arrivo,ora_partenza,andata_ritorno) VALUES (905,2026,1,'Viaggio vettore','PAR-ARR',?,'2026-03-04','2026-03-05','08:00','A')", id_vettore);
        id_fpv = esegui("INSERT INTO mtra_fpv (numero_fattura,anno_fattura,data_fattura,numero_nc,anno_nc,descrizione,id_anagrafica) VALUES ('V-9',2026,'2026-03-31','',0,'',?)", id_vettore);
        // Flat-price line: no per-unit price or quantity, 400.00 as a lump sum, and not a credit.
        riga(0, 0, 400, 0);
        // storno: 2 unità a 25,00
        riga(25, 2, 0, 1);
    }

    /**
     * Inserts a line on the test trip, linked to the carrier invoice through id_fp; nc set to 1
     * marks the line as a credit to subtract.
     */
    private void riga(double p_um, double quantita, double p_for, int nc) throws Exception {
        esegui("INSERT INTO mtra_ordini_viaggi_righe (id_viaggio,tratta_opzione,id_tratta,prezzo_um,quantita,prezzo_for,id_fp,nc,codice_riga,descrizione_riga,rif_ordine) VALUES (?,'T',?,?,?,?,?,?,'PAR - ARR','PARTENZA - ARRIVO','')",
                id_viaggio, db.id_tratta, p_um, quantita, p_for, id_fpv, nc);
    }

    @After
    public void pulisci() throws Exception {
        // Lines reference the trip and the invoice, so they are deleted first.
        esegui("DELETE FROM mtra_ordini_viaggi_righe WHERE id_viaggio=?", id_viaggio);
        esegui("DELETE FROM mtra_fpv WHERE idFpv=?", id_fpv);
        esegui("DELETE FROM mtra_viaggi WHERE id_viaggio=?", id_viaggio);
        esegui("DELETE FROM anag_anagrafica WHERE idanagrafica=?", id_vettore);
        db.pulisci();
    }

    @Test
    public void noloDelViaggioMenoLoStorno() throws Exception {
        MyReportViaggi s = new MyReportViaggi();
        ((JTextComponent) campo(s, "jTextDataDA")).setText("01-03-2026");
        ((JTextComponent) campo(s, "jTextDataA")).setText("31-03-2026");
        s.jTextClientiFornitori.setText("F" + cod_vettore);
        // Calls the field's focus-lost handler directly, as when the user leaves the field, so the
        // typed code is resolved before filtering.
        s.jTextClientiFornitori.focusLost(null);
        ((AbstractButton) campo(s, "jButtonFiltra")).doClick();

        // riga del vettore, riga del viaggio, totale del vettore, totale generale
        assertEquals(4, s.rvftm.getRowCount());
        assertEquals("Vettore report prova", s.rvftm.getValueAt(0, 0));
        assertEquals("905", s.rvftm.getValueAt(1, 0));
        // 400.00 minus 2 x 25.00 gives 350.00 for the trip.
        assertEquals(350.00, Double.parseDouble((String) s.rvftm.getValueAt(1, 5)), 0.001);
        // The invoice is shown as number/year, the date as day-month-year, and a trailing space.
        assertEquals("V-9/2026 del 31-03-2026 ", s.rvftm.getValueAt(1, 7));
        // With a single trip, the grand total on the fourth row equals the trip's freight.
        assertEquals(350.00, Double.parseDouble((String) s.rvftm.getValueAt(3, 5)), 0.001);
        s.dispose();
    }
}
