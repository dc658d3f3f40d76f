/*
 * Checks the MyReportFatturato window's revenue per vehicle. prepara builds one order for the
 * fixture customer with a 300.00 invoiced row, ties a pickup to it, and links it to two confirmed
 * trips of the same tractor with 100 and 200 km. The test filters March 2026 on that single plate
 * and expects the order amount to be split between the trips in proportion to their kilometres.
 * pulisci deletes the links and trips before the fixture, and deletes the vehicle last.
 */
package lorbelor.report_fatturato;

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
import anagrafiche.mezzi.InsiemeMezzi;
import anagrafiche.mezzi.Mezzo;

/**
 * Fatturato per automezzo dalla finestra MyReportFatturato: l'importo fatturato di un ordine
 * portato da due viaggi dello stesso trattore si divide tra i viaggi in proporzione ai km.
 */
public class MyReportFatturatoTest {

    DbTrasporti db = new DbTrasporti();
    String targa;
    int id_mezzo, id_ordine, id_riga_doc, id_v1, id_v2;

    @Before
    public void prepara() throws Exception {
        // Set before any window is built, so Swing windows can be created without a display.
        System.setProperty("java.awt.headless", "true");
        db.prepara("1");
        targa = DbProva.codice("PR", 5);
        id_mezzo = esegui("INSERT INTO mtra_mezzi (descrizione,targa) VALUES ('Trattore prova',?)", targa);
        // The order number column is numeric, so the generated code is parsed to an int.
        int numero = Integer.parseInt(DbProva.codice("9", 5));
        id_ordine = esegui("INSERT INTO mtra_ordini (id_anagrafica,numero_ordine,anno,confermato,data_ordine,tratta_complessiva,note) VALUES (?,?,2026,1,'2026-03-02','PAR-ARR','')", db.id_cliente, numero);
        // The document row carries the invoiced amount that the report splits; 1 x 300 gives
        // 300.00.
        id_riga_doc = esegui("INSERT INTO documenti_attivi_righe (id_documenti_attivi,descrizione,quantita,prezzo_unitario,importo) VALUES (0,'Trasporto prova',1,300,300)");
        // The order line links the order to that document row through id_riga_doc; 30 per unit x
        // 10 units also gives 300.
        esegui("INSERT INTO mtra_ordini_viaggi_righe (id_ordine,tratta_opzione,id_tratta,prezzo_um,quantita,prezzo_for,id_riga_doc,codice_riga,descrizione_riga,rif_ordine,nc) VALUES (?,'T',?,30,10,0,?,'PAR - ARR','PARTENZA - ARRIVO','',0)",
                id_ordine, db.id_tratta, id_riga_doc);
        // l'elenco dei viaggi prende gli ordini dalle loro prese/consegne
        esegui("UPDATE mtra_prese_consegne SET id_ordine=? WHERE idmtra_prese_consegne=?", id_ordine, db.presa_consegna("P", db.id_ind_p, "2026-03-03", "10"));
        id_v1 = viaggio(903, "2026-03-03", 100);
        id_v2 = viaggio(904, "2026-03-05", 200);
    }

    /**
     * Inserts a confirmed trip of the test tractor with the given kilometres and links it to the
     * test order, so each call adds one share of the split.
     */
    private int viaggio(int numero, String data, double km) throws Exception {
        int id = esegui("INSERT INTO mtra_viaggi (numero_viaggio,anno,confermato,descrizione,desc_breve,id_mezzo,data_partenza,ora_partenza,andata_ritorno,km_percorsi) VALUES (?,2026,1,'Viaggio prova','PAR-ARR',?,?,'08:00','A',?)",
                numero, id_mezzo, data, km);
        esegui("INSERT INTO mtra_ordini_viaggi_rif (id_ordine,id_viaggio) VALUES (?,?)", id_ordine, id);
        return id;
    }

    @After
    public void pulisci() throws Exception {
        // Link rows reference the trips, so they go before the trips; the vehicle is deleted after
        // the fixture is cleared.
        esegui("DELETE FROM mtra_ordini_viaggi_rif WHERE id_ordine=?", id_ordine);
        esegui("DELETE FROM mtra_viaggi WHERE id_viaggio IN (?,?)", id_v1, id_v2);
        esegui("DELETE FROM documenti_attivi_righe WHERE iddocumenti_attivi_righe=?", id_riga_doc);
        db.pulisci();
        esegui("DELETE FROM mtra_mezzi WHERE id_macchina=?", id_mezzo);
    }

    @Test
    public void fatturatoDelTrattoreDivisoPerKm() throws Exception {
        MyReportFatturato s = new MyReportFatturato();
        ((JTextComponent) campo(s, "jTextDataDA")).setText("01-03-2026");
        ((JTextComponent) campo(s, "jTextDataA")).setText("31-03-2026");
        ((AbstractButton) campo(s, "jCheckUnaTarga")).setSelected(true);
        // jTextTarga is reachable directly, while the other fields are looked up by name through
        // campo.
        s.jTextTarga.setText(targa);
        ((AbstractButton) campo(s, "jButtonFiltra")).doClick();

        InsiemeMezzi mezzi = (InsiemeMezzi) campo(s, "insieme_m");
        // Filtering on one plate must leave only the test tractor.
        assertEquals(1, mezzi.vettoreMacchine.size());
        Mezzo m = (Mezzo) mezzi.vettoreMacchine.get(0);
        // One report row per trip of that tractor carrying the order.
        assertEquals(2, m.getFatturati_targa().size());
        RigaReport r1 = m.getFatturati_targa().get(0);
        RigaReport r2 = m.getFatturati_targa().get(1);
        // 300,00 fatturati su 300 km: 100 km -> 100,00 e 200 km -> 200,00
        assertEquals(100.00, r1.getImporto_in_riga().getAmount().doubleValue(), 0.01);
        assertEquals(200.00, r2.getImporto_in_riga().getAmount().doubleValue(), 0.01);
        // Each row also shows the whole invoiced amount of the order, not just its share.
        assertEquals(300.00, r1.getImporto_fatturato().getAmount().doubleValue(), 0.01);
        // The order's total is 100 + 200 km, the divisor of the split.
        assertEquals(300.0, r2.getKm_totali_ordine(), 0.001);
        s.dispose();
    }
}
