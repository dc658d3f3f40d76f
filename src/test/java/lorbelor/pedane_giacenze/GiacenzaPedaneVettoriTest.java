/*
 * Checks the pallet stock the MyGiacenzaPedaneVettori window computes for one carrier. prepara
 * creates a carrier and a confirmed trip assigned to it. pedane_alla_presa adds a pickup on that
 * trip with a pallet movement, so each call adds one movement to the carrier's stock. pulisci
 * removes the rows in reverse dependency order.
 */
package lorbelor.pedane_giacenze;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import lorbelor.DbTrasporti;
import lorbelor.pedane.Pedana;

/**
 * Giacenza di pedane di un vettore nella finestra MyGiacenzaPedaneVettori: pedane delle prese dei
 * suoi viaggi, caricate allo scarico meno rotte, rese al carico e scaricate in magazzino.
 */
public class GiacenzaPedaneVettoriTest {

    DbTrasporti db = new DbTrasporti();
    int id_vettore, id_viaggio;

    @Before
    public void prepara() throws Exception {
        db.prepara("1");
        // esegui returns the generated key of the inserted row, which becomes the carrier id; the
        // 'F' type marks it as a supplier record.
        id_vettore = DbTrasporti.esegui("INSERT INTO anag_anagrafica(tipo_anag,ragione_sociale,codice) VALUES('F','Vettore pedane prova',?)", DbTrasporti.codice("6"));
        // The trip belongs to the carrier through id_anagrafica, which is how the carrier's
        // pickups and pallets are reached.
        id_viaggio = DbTrasporti.esegui("INSERT INTO mtra_viaggi (numero_viaggio,anno,confermato,descrizione,desc_breve,id_anagrafica,data_partenza,ora_partenza,andata_ritorno) VALUES (902,2026,1,'Viaggio pedane','PAR-ARR',?,'2026-03-02','08:00','A')", id_vettore);
    }

    @After
    public void pulisci() throws Exception {
        // Pallet rows are found through the pickups of this trip, so they are deleted while those
        // pickups still exist, before db.pulisci runs.
        DbTrasporti.esegui("DELETE FROM mtra_pedane WHERE id_presa IN (SELECT idmtra_prese_consegne FROM mtra_prese_consegne WHERE id_viaggio=?)", id_viaggio);
        db.pulisci();
        DbTrasporti.esegui("DELETE FROM mtra_viaggi WHERE id_viaggio=?", id_viaggio);
        DbTrasporti.esegui("DELETE FROM anag_anagrafica WHERE idanagrafica=?", id_vettore);
    }

    /**
     * Creates a pickup, moves it onto the test trip, and saves a pallet movement on it for the
     * fixture customer; the loaded count is set equal to the count loaded at unloading.
     */
    private void pedane_alla_presa(int caricate_allo_scarico, int rotte, int rese, int in_magazzino) throws Exception {
        int presa = db.presa_consegna("P", db.id_ind_p, "2026-03-02", "10");
        DbTrasporti.esegui("UPDATE mtra_prese_consegne SET id_viaggio=? WHERE idmtra_prese_consegne=?", id_viaggio, presa);
        Pedana p = new Pedana();
        p.setId_presa(presa);
        p.setId_acliente(db.id_cliente);
        p.setN_p_caricate(caricate_allo_scarico);
        p.setN_p_caricate_allo_scarico(caricate_allo_scarico);
        p.setN_p_rotte(rotte);
        p.setN_p_rese_al_carico(rese);
        p.setN_p_scaricate_in_magazzino(in_magazzino);
        assertTrue(p.inserisci(false));
    }

    @Test
    public void giacenzaDelVettore() throws Exception {
        // Two pickups give two movement rows, which is what the detail list must show after
        // selection.
        pedane_alla_presa(10, 1, 2, 3);
        pedane_alla_presa(6, 0, 1, 0);
        MyGiacenzaPedaneVettori s = new MyGiacenzaPedaneVettori();
        s.filtraGiacenze();
        // -1 means the carrier was not found; if it appeared more than once, the loop would keep
        // the last matching row.
        int riga = -1;
        for (int i = 0; i < s.insieme_gp.vettoreGiacenza_pedane.size(); i++)
            if (((giacenza_pedane) s.insieme_gp.vettoreGiacenza_pedane.get(i)).getId_fornitore() == id_vettore) riga = i;
        assertTrue(riga >= 0);
        // (10 + 6) - (1 + 0) - (2 + 1) - (3 + 0)
        assertEquals(9, ((giacenza_pedane) s.insieme_gp.vettoreGiacenza_pedane.get(riga)).getQuantita_pedane());
        // la riga scelta mostra i movimenti del vettore
        s.seleziona(riga);
        // Selecting the carrier's row loads its movements, one per pickup created above.
        assertEquals(2, s.insieme_p.vettorePedane.size());
        s.dispose();
    }
}
