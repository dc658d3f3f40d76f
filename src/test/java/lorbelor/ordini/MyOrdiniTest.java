/*
 * Tests the order window MyOrdini and related order classes on the DbTrasporti fixture. prepara
 * builds the fixture with the "5.50" value and creates one pickup and one delivery of quantity
 * "10" each. The main test creates an order with the route and listino price, confirms and saves
 * it, adds a flat-rate row, and then deletes it, checking the stored rows at each step. The other
 * tests check, in turn, that the order stock does not multiply trips by delivery notes and that a
 * typed order number carries that order's customer. They also check that an order joins a trip
 * only with its free pickups and that without permission no orders are loaded.
 */
package lorbelor.ordini;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;
import java.util.Iterator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import lorbelor.DbTrasporti;
import lorbelor.prese_consegne.InsiemePC;
import lorbelor.prese_consegne.PresaConsegna;
import lorbelor.viaggi.Viaggio;
import tellebex.ProgrammaDiProva;
import utils.FunzioniLorbelor;

/** Ordine inserito e confermato dalla finestra MyOrdini con tratta e prezzo dal listino, poi modificato. */
public class MyOrdiniTest {

    DbTrasporti db = new DbTrasporti();
    /**
     * Ids of the pickup and delivery that prepara creates for each test.
     */
    int presa, consegna;

    @Before
    public void prepara() throws Exception {
        // The "5.50" value becomes the customer's price: the test expects 10 units × 5.50 = 55.00.
        db.prepara("5.50");
        presa = db.presa_consegna("P", db.id_ind_p, "2026-03-02", "10");
        consegna = db.presa_consegna("C", db.id_ind_c, "2026-03-03", "10");
    }

    @After
    public void pulisci() throws Exception {
        db.pulisci();
    }

    /** Come il doppio click di MyPreseConsegne: le prese/consegne libere passano nell'ordine. */
    private void aggiungi_pc(MyOrdini s) {
        InsiemePC ipc = new InsiemePC();
        // Loads exactly the two rows made in prepara, sorted by id so the pickup comes before the
        // delivery.
        ipc.caricamento(" WHERE idmtra_prese_consegne IN (" + presa + "," + consegna + ")", " ORDER BY idmtra_prese_consegne");
        for (Iterator i = ipc.vettorePC.iterator(); i.hasNext();) {
            PresaConsegna pc = (PresaConsegna) i.next();
            // Each entry is numbered by its position in the order's list, so the pickup gets 0 and
            // the delivery gets 1.
            pc.setOrdine(s.o_selezione.getInsieme_pc().vettorePC.size());
            s.o_selezione.getInsieme_pc().vettorePC.add(pc);
        }
        // The table model is given the updated list so the window shows the added entries.
        s.pctm.setDataPC(s.o_selezione.getInsieme_pc().vettorePC);
    }

    private BigDecimal prezzo(int id_ordine) throws Exception {
        // The cast needs the prezzo column to be read as a BigDecimal.
        return (BigDecimal) DbTrasporti.valore("SELECT prezzo FROM mtra_ordini WHERE id_ordine=?", id_ordine);
    }

    @Test
    public void nuovoOrdineConfermatoPoiModificato() throws Exception {
        // The last order number for the year is read before the save, so the new order must be
        // that number plus one.
        int ultimo = new FunzioniLorbelor().ultimo_ordine(2026);
        MyOrdini s = new MyOrdini();
        s.nuovo();
        s.jTextCliente.setText("C" + db.codice_cliente);
        s.data_ordine.setText("02-03-2026");
        aggiungi_pc(s);
        // Computes the route from the order's pickup and delivery and puts it in a first row of
        // type "T" with the fixture route id.
        assertTrue(s.calcola_tratta());
        RigaOrdineViaggio t = s.o_selezione.getInsieme_r().vettoreR.get(0);
        assertEquals("T", t.getT_o());
        assertEquals(db.id_tratta, t.getId_tratta());
        // 10 unità a 5,50 dal listino del cliente
        assertEquals(new BigDecimal("55.00"), s.calcola_totale().getAmount().setScale(2));
        assertEquals("350.0", s.jTextKm.getText());
        s.jCheckConfermato.setSelected(true);
        assertTrue(s.salva());

        // The order is found by customer id, which assumes the fixture customer has only this
        // order.
        Object id = DbTrasporti.valore("SELECT id_ordine FROM mtra_ordini WHERE id_anagrafica=?", db.id_cliente);
        assertNotNull(id);
        int id_ordine = ((Number) id).intValue();
        assertEquals(ultimo + 1, ((Number) DbTrasporti.valore("SELECT numero_ordine FROM mtra_ordini WHERE id_ordine=?", id_ordine)).intValue());
        assertEquals(2026, ((Number) DbTrasporti.valore("SELECT anno FROM mtra_ordini WHERE id_ordine=?", id_ordine)).intValue());
        assertEquals(1, ((Number) DbTrasporti.valore("SELECT confermato FROM mtra_ordini WHERE id_ordine=?", id_ordine)).intValue());
        assertEquals(new BigDecimal("55.00"), prezzo(id_ordine));
        // le prese/consegne scelte passano all'ordine, senza copie
        assertEquals(id_ordine, ((Number) DbTrasporti.valore("SELECT id_ordine FROM mtra_prese_consegne WHERE idmtra_prese_consegne=?", presa)).intValue());
        assertEquals(id_ordine, ((Number) DbTrasporti.valore("SELECT id_ordine FROM mtra_prese_consegne WHERE idmtra_prese_consegne=?", consegna)).intValue());
        // Only two rows exist at the two addresses, so saving moved the chosen entries into the
        // order instead of copying them.
        assertEquals(2L, ((Number) DbTrasporti.valore("SELECT COUNT(*) FROM mtra_prese_consegne WHERE id_indirizzo IN (?,?)", db.id_ind_p, db.id_ind_c)).longValue());
        assertEquals(db.id_tratta, ((Number) DbTrasporti.valore(
                "SELECT id_tratta FROM mtra_ordini_viaggi_righe WHERE id_ordine=? AND tratta_opzione='T'", id_ordine)).intValue());

        // riaperto dall'elenco: una riga opzione a forfait si aggiunge al totale
        assertEquals(id_ordine, s.o_selezione.getId());
        s.modifica();
        // The new row is at index 1, after the route row. Column 6 receives a flat 20, so the
        // total becomes 55 + 20 = 75.
        s.aggiungi_riga();
        s.rotm.setValueAt("20", 1, 6);
        assertEquals(new BigDecimal("75.00"), s.calcola_totale().getAmount().setScale(2));
        assertTrue(s.salva());
        assertEquals(new BigDecimal("75.00"), prezzo(id_ordine));
        // The route row and the flat-rate row are both stored.
        assertEquals(2L, ((Number) DbTrasporti.valore("SELECT COUNT(*) FROM mtra_ordini_viaggi_righe WHERE id_ordine=?", id_ordine)).longValue());

        // eliminato con le sue prese/consegne e le sue righe
        assertTrue(s.elimina_ordine());
        // Deleting removes the order together with its rows and its pickups and deliveries.
        assertEquals(0L, ((Number) DbTrasporti.valore("SELECT COUNT(*) FROM mtra_ordini WHERE id_ordine=?", id_ordine)).longValue());
        assertEquals(0L, ((Number) DbTrasporti.valore("SELECT COUNT(*) FROM mtra_ordini_viaggi_righe WHERE id_ordine=?", id_ordine)).longValue());
        assertEquals(0L, ((Number) DbTrasporti.valore("SELECT COUNT(*) FROM mtra_prese_consegne WHERE id_ordine=?", id_ordine)).longValue());
    }

    /**
     * Inserts a confirmed 2001 order for the fixture customer, with the given number, and returns
     * its id.
     */
    private int ordine(int numero) throws Exception {
        return DbTrasporti.esegui("INSERT INTO mtra_ordini(numero_ordine,anno,confermato,id_anagrafica,data_ordine,note) VALUES(?,2001,1,?,'2001-03-02','')",
                numero, db.id_cliente);
    }

    /** Righe da fatturare: i km dei viaggi dell'ordine non si moltiplicano per le sue bolle, ne' le bolle per i viaggi. */
    @Test
    public void giacenzaOrdiniConViaggiEBolle() throws Exception {
        // The order number comes from DbTrasporti.codice parsed as an int.
        int id_ordine = ordine(Integer.parseInt(DbTrasporti.codice("1")));
        DbTrasporti.esegui("INSERT INTO mtra_ordini_viaggi_righe(id_ordine,tratta_opzione,id_tratta,quantita) VALUES(?,'T',?,10)", id_ordine, db.id_tratta);
        // Set to 0 first so that the cleanup in finally can run even if an insert fails.
        int v1 = 0, v2 = 0;
        try {
            InsiemeRigheOrdineViaggio g = new InsiemeRigheOrdineViaggio();
            // The two trips cover 100 and 50 km.
            v1 = DbTrasporti.esegui("INSERT INTO mtra_viaggi(anno,data_partenza,km_percorsi) VALUES(2001,'2001-03-03',100)");
            v2 = DbTrasporti.esegui("INSERT INTO mtra_viaggi(anno,data_partenza,km_percorsi) VALUES(2001,'2001-03-04',50)");
            DbTrasporti.esegui("INSERT INTO mtra_ordini_viaggi_rif(id_ordine,id_viaggio) VALUES(?,?),(?,?)", id_ordine, v1, id_ordine, v2);
            DbTrasporti.esegui("INSERT INTO mtra_bolle(id_ordine,id_anagrafica,numero_bolla,data_bolla) VALUES(?,?,'B1','2001-03-03'),(?,?,'B2','2001-03-04')",
                    id_ordine, db.id_cliente, id_ordine, db.id_cliente);
            // Two trips joined with two delivery notes must still give one row per order line.
            assertEquals(1, g.caricamento_giacenza_ordini(" WHERE mtra_ordini.id_ordine=" + id_ordine, ""));
            RigaOrdineViaggio r = g.vettoreR.get(0);
            // 100 + 50 = 150 km; if each trip were counted once per delivery note the total would
            // be 300.
            assertEquals(150.0, r.getKm_viaggio(), 0.001);
            // Two note numbers; if each note were counted once per trip there would be 4.
            assertEquals(2, r.getNumeri_bolle().length);
        } finally {
            DbTrasporti.esegui("DELETE FROM mtra_bolle WHERE id_ordine=?", id_ordine);
            DbTrasporti.esegui("DELETE FROM mtra_ordini_viaggi_rif WHERE id_ordine=?", id_ordine);
            DbTrasporti.esegui("DELETE FROM mtra_viaggi WHERE id_viaggio IN (?,?)", v1, v2);
        }
    }

    /** Il numero d'ordine scritto nella riga porta con se' il cliente da fatturare dell'ordine. */
    @Test
    public void rigaSpostataSuOrdineDiAltroCliente() throws Exception {
        int numero = Integer.parseInt(DbTrasporti.codice("1"));
        ordine(numero);
        // A second customer, whose id is removed again in finally.
        int altro = DbTrasporti.esegui("INSERT INTO anag_anagrafica(tipo_anag,ragione_sociale,codice) VALUES('C',?,?)",
                "Altro cliente " + numero, DbTrasporti.codice("9"));
        try {
            RigheOrdiniViaggiTableModel m = new RigheOrdiniViaggiTableModel();
            RigaOrdineViaggio ro = new RigaOrdineViaggio();
            // The row starts out billed to the other customer.
            ro.setFatturare_a("Altro cliente " + numero);
            ro.setId_fatturare_a(altro);
            // The row is added straight to the model's cache, so setValueAt below edits row 0.
            m.cache.add(ro);
            // Writing "number/year" in column 0 links the row to the 2001 order and takes that
            // order's customer as the one to bill.
            m.setValueAt(numero + "/2001", 0, 0);
            assertEquals(db.id_cliente, ro.getId_fatturare_a());
        } finally {
            DbTrasporti.esegui("DELETE FROM anag_anagrafica WHERE idanagrafica=?", altro);
        }
    }

    /** Dal viaggio si prendono solo le prese/consegne libere, e l'ordine entra nel viaggio una volta sola. */
    @Test
    public void ordineNelViaggioSoloConPreseLibere() {
        Ordine o = new Ordine();
        // Id -1 gives the order an id that no stored order has.
        o.setId(-1);
        o.setInsieme_pc(new InsiemePC());
        PresaConsegna libera = new PresaConsegna(), assegnata = new PresaConsegna();
        // An entry with a trip id counts as already assigned, so only the other entry is free.
        assegnata.setId_viaggio(99);
        o.getInsieme_pc().vettorePC.add(assegnata);
        o.getInsieme_pc().vettorePC.add(libera);
        Viaggio v = new Viaggio();
        v.setInsieme_pc(new InsiemePC());
        // The trip already holds one entry, so the free entry added next gets trip position 1.
        v.getInsieme_pc().vettorePC.add(new PresaConsegna());
        // The first call adds only the free entry and the order: the trip goes from 1 to 2 entries
        // and from 0 to 1 order.
        assertEquals(1, MyOrdini.aggiungi_al_viaggio(o, v));
        assertEquals(2, v.getInsieme_pc().vettorePC.size());
        assertEquals(1, libera.getOrdine_viaggio());
        assertEquals(1, v.getInsieme_o().vettoreO.size());
        // A second call returns 0 and changes nothing, so the order enters the trip only once.
        assertEquals(0, MyOrdini.aggiungi_al_viaggio(o, v));
        assertEquals(2, v.getInsieme_pc().vettorePC.size());
        assertEquals(1, v.getInsieme_o().vettoreO.size());
    }

    @Test
    public void senzaIlPermessoNonCaricaGliOrdini() throws Exception {
        int id_ordine = ordine(Integer.parseInt(DbTrasporti.codice("1")));
        // Ties the fixture pickup and delivery to the order, so there is an order with data that
        // the window could load.
        DbTrasporti.esegui("UPDATE mtra_prese_consegne SET id_ordine=? WHERE idmtra_prese_consegne IN (?,?)", id_ordine, presa, consegna);
        // Builds the window under senzaPermessi, that is without the permission to open it.
        MyOrdini s = ProgrammaDiProva.senzaPermessi(MyOrdini::new);
        // la finestra e' chiusa e gli ordini non sono stati letti
        assertTrue(s.isClosed());
        // The window closes without reading the order set, so the set stays empty.
        assertEquals(0, s.insieme_o.vettoreO.size());
    }
}
