/*
 * Tests that a trip built from an order is saved, reloaded and edited against a test database.
 * prepara creates one confirmed order and links a pickup and a delivery to it. Most tests load
 * that order, copy its stops into a new Viaggio through MyOrdini.aggiungi_al_viaggio, save it,
 * then read back the table rows the save wrote. The rest drive the MyViaggi window directly. Each
 * test stores the saved trip's id in id_viaggio so that pulisci can delete the rows written under
 * it.
 */
package lorbelor.viaggi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import lorbelor.DbTrasporti;
import lorbelor.ordini.InsiemeOrdini;
import lorbelor.ordini.InsiemeRigheOrdineViaggio;
import lorbelor.ordini.MyOrdini;
import lorbelor.ordini.Ordine;
import lorbelor.ordini.RigaOrdineViaggio;
import lorbelor.prese_consegne.InsiemePC;
import lorbelor.prese_consegne.PresaConsegna;
import lorbelor.tratte.Tratta;
import utils.Money;
import utils.Quantita;

/**
 * Viaggio salvato come lo salva MyViaggi, con le prese/consegne di un ordine scelto dalla finestra
 * ordini: le prese/consegne passano al viaggio nell'ordine dato e l'ordine risulta nel viaggio.
 */
public class ViaggioTest {

    /**
     * Fixture that supplies id_cliente, the two address ids and id_tratta. JUnit creates a new
     * test instance for every method, so every test gets its own fixture.
     */
    DbTrasporti db = new DbTrasporti();
    /**
     * id_viaggio stays 0 until a test assigns it after saving, and pulisci deletes by whatever
     * value it holds.
     */
    int id_ordine, presa, consegna, id_viaggio;

    @Before
    public void prepara() throws Exception {
        // Creates the fixture rows whose ids are used below, before any order row refers to them.
        db.prepara("3");
        // numero_ordine 900 and anno are the values the trip list later joins into the order
        // reference checked in viaggioConLOrdineScelto; esegui's result is used as the new order's
        // id.
        id_ordine = DbTrasporti.esegui("INSERT INTO mtra_ordini(id_anagrafica,data_ordine,tratta_complessiva,confermato,numero_ordine,anno,note)"
                + " VALUES(?,'2026-03-02','PAR-ARR',1,900,2026,'')", db.id_cliente);
        // A pickup ("P") at the pickup address, with quantity "12".
        presa = db.presa_consegna("P", db.id_ind_p, "2026-03-02", "12");
        // The matching delivery ("C"), a day later at the delivery address.
        consegna = db.presa_consegna("C", db.id_ind_c, "2026-03-03", "12");
        // Ties both stops to the order, so the order's details hold exactly these two and
        // aggiungi_al_viaggio copies 2 stops.
        DbTrasporti.esegui("UPDATE mtra_prese_consegne SET id_ordine=? WHERE idmtra_prese_consegne IN (?,?)", id_ordine, presa, consegna);
    }

    @After
    public void pulisci() throws Exception {
        // Rows that point at the trip go before the trip row, which is deleted last.
        DbTrasporti.esegui("DELETE FROM mtra_ordini_viaggi_righe WHERE id_viaggio=?", id_viaggio);
        DbTrasporti.esegui("DELETE FROM mtra_ordini_viaggi_rif WHERE id_viaggio=?", id_viaggio);
        DbTrasporti.esegui("DELETE FROM mtra_viaggi WHERE id_viaggio=?", id_viaggio);
        db.pulisci();
    }

    @Test
    public void viaggioConLOrdineScelto() throws Exception {
        InsiemeOrdini io = new InsiemeOrdini();
        // caricamento appends the WHERE and GROUP BY fragments to its query and returns how many
        // orders it loaded, here the one from prepara.
        assertEquals(1, io.caricamento(" WHERE mtra_ordini.id_ordine=" + id_ordine, " GROUP BY mtra_ordini.id_ordine", false));
        Ordine o = (Ordine) io.vettoreO.firstElement();
        // Loads the order's stops; aggiungi_al_viaggio copies from these, so skipping this call
        // leaves nothing to copy.
        o.seleziona_dettagli();

        Viaggio v = new Viaggio();
        v.setDescrizione("Viaggio di prova");
        v.setDesc_breve("PAR-ARR");
        v.setData_partenza("2026-03-02");
        v.setOra_partenza("08:00");
        v.setAr("A");
        // Odometer readings consistent with the distance: 1350 − 1000 = 350 km travelled.
        v.setKm_partenza(1000);
        v.setKm_arrivo(1350);
        v.setKm_percorsi(350);
        // aggiungi_al_viaggio fills this empty set, so it must be in place before that call.
        v.setInsieme_pc(new InsiemePC());
        assertEquals(2, MyOrdini.aggiungi_al_viaggio(o, v));
        Tratta t = new Tratta();
        t.seleziona(db.id_tratta);
        v.setTratta(t);
        // One route row ("T") priced from the route: 12 units at 2.5.
        RigaOrdineViaggio r = new RigaOrdineViaggio();
        r.setT_o("T");
        r.setCodice_riga(t.getCod_tratta());
        r.setDescrizione_riga(t.getDescrizione());
        r.setQuantita(new Quantita("12"));
        r.setP_um(new Money(new BigDecimal("2.5")));
        v.setInsieme_r_fp(new InsiemeRigheOrdineViaggio());
        v.getInsieme_r_fp().vettoreR.add(r);
        // Saving writes the trip and, through the checks below, also updates the stops and writes
        // the order reference and the route row.
        assertTrue(v.inserisciViaggio(true));
        // Read right after saving so pulisci deletes this trip even if a later assertion fails.
        id_viaggio = v.getId();
        assertTrue(id_viaggio > 0);

        // The pickup now points at the saved trip.
        assertEquals(id_viaggio, ((Number) DbTrasporti.valore("SELECT id_viaggio FROM mtra_prese_consegne WHERE idmtra_prese_consegne=?", presa)).intValue());
        // The delivery, copied second, has position 1 in the trip's stop order.
        assertEquals(1, ((Number) DbTrasporti.valore("SELECT ordine_viaggio FROM mtra_prese_consegne WHERE idmtra_prese_consegne=?", consegna)).intValue());
        // A reference row links the order to the trip; the list reads the order number from it.
        assertEquals(id_ordine, ((Number) DbTrasporti.valore("SELECT id_ordine FROM mtra_ordini_viaggi_rif WHERE id_viaggio=?", id_viaggio)).intValue());
        // The "T" row keeps the id of the route set on the trip.
        assertEquals(db.id_tratta, ((Number) DbTrasporti.valore("SELECT id_tratta FROM mtra_ordini_viaggi_righe WHERE id_viaggio=?", id_viaggio)).intValue());

        // riletto come lo mostra l'elenco dei viaggi
        InsiemeViaggi iv = new InsiemeViaggi();
        // Reloads through the same query the trip list uses.
        iv.caricamento(" WHERE mtra_viaggi.id_viaggio=" + id_viaggio, "", false);
        assertEquals(1, iv.vettoreV.size());
        Viaggio letto = (Viaggio) iv.vettoreV.firstElement();
        // The order reference is shown as number/year: 900 and the order's year.
        assertEquals("900/2026", letto.getOrdini_in_viaggio());
        letto.seleziona_dettagli();
        // The details of the reloaded trip bring back both stops.
        assertEquals(2, letto.getInsieme_pc().vettorePC.size());
    }

    /** Una consegna nuova aggiunta a un viaggio già salvato è salvata con il viaggio modificato. */
    @Test
    public void consegnaNuovaInViaggioSalvato() throws Exception {
        InsiemeOrdini io = new InsiemeOrdini();
        io.caricamento(" WHERE mtra_ordini.id_ordine=" + id_ordine, " GROUP BY mtra_ordini.id_ordine", false);
        Ordine o = (Ordine) io.vettoreO.firstElement();
        o.seleziona_dettagli();
        Viaggio v = new Viaggio();
        v.setDescrizione("Viaggio di prova");
        v.setDesc_breve("PAR-ARR");
        v.setData_partenza("2026-03-02");
        v.setOra_partenza("08:00");
        v.setAr("A");
        v.setInsieme_pc(new InsiemePC());
        MyOrdini.aggiungi_al_viaggio(o, v);
        Tratta t = new Tratta();
        t.seleziona(db.id_tratta);
        v.setTratta(t);
        v.setInsieme_r_fp(new InsiemeRigheOrdineViaggio());
        // Same save as viaggioConLOrdineScelto, but with no extra rows and no odometer values.
        assertTrue(v.inserisciViaggio(true));
        id_viaggio = v.getId();

        InsiemeViaggi iv = new InsiemeViaggi();
        iv.caricamento(" WHERE mtra_viaggi.id_viaggio=" + id_viaggio, "", false);
        Viaggio letto = (Viaggio) iv.vettoreV.firstElement();
        // Loads the reloaded trip's stops, so the new delivery is added to the two already saved.
        letto.seleziona_dettagli();
        // The route is set again on the reloaded object before modificaViaggio saves it.
        letto.setTratta(t);
        PresaConsegna nuova = new PresaConsegna();
        nuova.setTipo("C");
        nuova.setId_ordine(id_ordine);
        nuova.setData("2026-03-04");
        nuova.setOra("09:00");
        nuova.setId_luogo(db.id_ind_c);
        nuova.setQuantita(new Quantita("5"));
        nuova.setId_tipologia_merce(1);
        nuova.setN_ordine("RIF-2");
        nuova.setDettaglio("");
        // Position 2 places the new delivery after the two copied stops, which end at position 1.
        nuova.setOrdine_viaggio(2);
        letto.getInsieme_pc().vettorePC.add(nuova);
        // The edit must insert the stop that has no id yet together with the existing ones.
        assertTrue(letto.modificaViaggio(true));

        // 2 original stops + 1 new = 3 stops on the trip.
        assertEquals(3, ((Number) DbTrasporti.valore("SELECT COUNT(*) FROM mtra_prese_consegne WHERE id_viaggio=?", id_viaggio)).intValue());
        assertEquals(2, ((Number) DbTrasporti.valore("SELECT ordine_viaggio FROM mtra_prese_consegne WHERE id_viaggio=? AND n_ordine='RIF-2'", id_viaggio)).intValue());
    }

    /** L'ora di partenza scritta senza i minuti viene completata con 00 all'uscita dal campo. */
    @Test
    public void oraDiPartenzaSenzaMinuti() throws Exception {
        MyViaggi s = new MyViaggi();
        // Waits for the window's loads to finish before its fields are touched.
        tellebex.ProgrammaDiProva.attendiCaricamenti();
        s.ora_partenza.setText("09:  ");
        // Triggers the field's focus-lost handler directly, with no event object.
        s.ora_partenza.focusLost(null);
        // i due punti li rimette il formatter quando il campo conferma il valore
        assertEquals("0900", s.ora_partenza.getText());
        s.dispose();
    }

    /** Il riepilogo ricostruito dalla finestra dei viaggi riporta le righe opzione con la loro opzione e il loro ordine. */
    @Test
    public void riepilogoRicostruitoTieneLeRigheOpzione() throws Exception {
        // A new option with a generated code, removed in the finally block whatever the test's
        // outcome.
        int id_opzione = DbTrasporti.esegui("INSERT INTO mtra_opzioni(cod_opzione,descrizione) VALUES(?,'Sosta')", DbTrasporti.codice("OP"));
        try {
            InsiemeOrdini io = new InsiemeOrdini();
            io.caricamento(" WHERE mtra_ordini.id_ordine=" + id_ordine, " GROUP BY mtra_ordini.id_ordine", false);
            Ordine o = (Ordine) io.vettoreO.firstElement();
            o.seleziona_dettagli();
            Viaggio v = new Viaggio();
            v.setDescrizione("Viaggio di prova");
            v.setDesc_breve("PAR-ARR");
            v.setData_partenza("2026-03-02");
            v.setOra_partenza("08:00");
            v.setAr("A");
            v.setInsieme_pc(new InsiemePC());
            MyOrdini.aggiungi_al_viaggio(o, v);
            Tratta t = new Tratta();
            t.seleziona(db.id_tratta);
            v.setTratta(t);
            RigaOrdineViaggio r = new RigaOrdineViaggio();
            // Option row ("O"), carrying both the option and the order id that the rebuilt summary
            // must keep.
            r.setT_o("O");
            r.setId_opzione(id_opzione);
            r.setId_ordine(id_ordine);
            r.setCodice_riga("SOSTA");
            r.setDescrizione_riga("Sosta");
            r.setQuantita(new Quantita("1"));
            r.setP_um(new Money(new BigDecimal("40")));
            v.setInsieme_r_fp(new InsiemeRigheOrdineViaggio());
            v.getInsieme_r_fp().vettoreR.add(r);
            assertTrue(v.inserisciViaggio(true));
            id_viaggio = v.getId();

            MyViaggi s = new MyViaggi();
            tellebex.ProgrammaDiProva.attendiCaricamenti();
            // Loads only the saved trip into the window's own set and selects it at index 0.
            s.insieme_v.caricamento(" WHERE mtra_viaggi.id_viaggio=" + id_viaggio, "", false);
            s.seleziona_viaggio(0);
            ((javax.swing.AbstractButton) tellebex.ProgrammaDiProva.campo(s, "jButtonModifica")).doClick();
            ((javax.swing.JTabbedPane) tellebex.ProgrammaDiProva.campo(s, "jTabbedPane2")).setSelectedIndex(1);
            tellebex.ProgrammaDiProva.bottone((java.awt.Container) tellebex.ProgrammaDiProva.campo(s, "jToolBarMod"), "Salva").doClick();
            s.dispose();

            // After the window's save, the "O" row still carries its option and its order.
            assertEquals(id_opzione, ((Number) DbTrasporti.valore("SELECT id_opzione FROM mtra_ordini_viaggi_righe WHERE id_viaggio=? AND tratta_opzione='O'", id_viaggio)).intValue());
            assertEquals(id_ordine, ((Number) DbTrasporti.valore("SELECT id_ordine FROM mtra_ordini_viaggi_righe WHERE id_viaggio=? AND tratta_opzione='O'", id_viaggio)).intValue());
        } finally {
            DbTrasporti.esegui("DELETE FROM mtra_opzioni WHERE idOpzione=?", id_opzione);
        }
    }

    /** Elenco tagliato al limite di righe: la ricerca per data e per descrizione breve va sul database e trova il viaggio. */
    @Test
    public void ricercaSulDatabasePerDataEDescrizioneBreve() throws Exception {
        // Trip inserted straight into the table, without going through Viaggio, with a distinctive
        // desc_breve for the search below.
        id_viaggio = DbTrasporti.esegui("INSERT INTO mtra_viaggi (numero_viaggio,anno,confermato,descrizione,desc_breve,data_partenza,andata_ritorno) VALUES (901,2087,1,'Viaggio cercato','CERCATO-9','2087-05-06','A')");
        // Links the order from prepara to the trip; pulisci removes this row by id_viaggio.
        DbTrasporti.esegui("INSERT INTO mtra_ordini_viaggi_rif (id_ordine,id_viaggio) VALUES (?,?)", id_ordine, id_viaggio);
        MyViaggi s = new MyViaggi();
        tellebex.ProgrammaDiProva.attendiCaricamenti();
        // Marks the list as cut at the row limit, so newFilter queries the database instead of
        // filtering the loaded rows.
        s.non_tutte_le_righe = true;
        MyViaggi.TextEditor ricerca = s.new TextEditor();
        ricerca.tf.setText("CERCATO-9");
        // Column 2 holds the short description.
        ricerca.newFilter(2);
        assertEquals(1, s.vtm.getRowCount());
        ricerca.tf.setText("06-05-2087");
        // Column 1 is the departure date, typed as day-month-year the way the list shows it.
        ricerca.newFilter(1);
        assertEquals(1, s.vtm.getRowCount());
        // The database search reloads the window's set with exactly the inserted trip.
        assertEquals(id_viaggio, ((Viaggio) s.insieme_v.vettoreV.firstElement()).getId());
        s.dispose();
    }
}
