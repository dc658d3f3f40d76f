/*
 * Tests pallet movements of a customer and the stock shown for them by MyGiacenzaPedaneClienti.
 * The stock is pallets loaded at unloading minus broken pallets minus pallets returned at loading.
 * The main test inserts two movements, computes the stock for the fixture customer, and lists that
 * customer's movements. The other two tests check that a row added with addRow can be read back
 * from the customer and carrier table models.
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
 * Movimenti di pedane di un cliente e la sua giacenza nella finestra MyGiacenzaPedaneClienti:
 * pedane caricate allo scarico meno rotte meno rese al carico.
 */
public class GiacenzaPedaneTest {

    DbTrasporti db = new DbTrasporti();

    @Before
    public void prepara() throws Exception {
        db.prepara("1");
    }

    @After
    public void pulisci() throws Exception {
        // The test's pallet rows for the fixture customer are deleted here, before db.pulisci.
        DbTrasporti.esegui("DELETE FROM mtra_pedane WHERE id_anagrafica=?", db.id_cliente);
        db.pulisci();
    }

    /**
     * Builds one movement for a customer: the same count is set as both loaded and loaded at
     * unloading, together with the broken and returned counts.
     */
    private static Pedana movimento(int cliente, int caricate_allo_scarico, int rotte, int rese) {
        Pedana p = new Pedana();
        p.setId_acliente(cliente);
        p.setN_p_caricate(caricate_allo_scarico);
        p.setN_p_caricate_allo_scarico(caricate_allo_scarico);
        p.setN_p_rotte(rotte);
        p.setN_p_rese_al_carico(rese);
        return p;
    }

    @Test
    public void giacenzaDelCliente() {
        // inserisci returns true when the movement is stored.
        assertTrue(movimento(db.id_cliente, 10, 2, 3).inserisci(false));
        assertTrue(movimento(db.id_cliente, 4, 0, 1).inserisci(false));
        MyGiacenzaPedaneClienti s = new MyGiacenzaPedaneClienti();
        s.filtraGiacenze();
        // MIN_VALUE marks "customer not found", so a missing row fails the check against 8.
        int giacenza = Integer.MIN_VALUE;
        for (Object o : s.insieme_gp.vettoreGiacenza_pedane) {
            giacenza_pedane g = (giacenza_pedane) o;
            if (g.getId_cliente() == db.id_cliente) {
                giacenza = g.getQuantita_pedane();
            }
        }
        // (10 + 4) - (2 + 0) - (3 + 1)
        assertEquals(8, giacenza);
        // Lists the customer's movements: the two inserted above.
        s.filtraPedane(db.id_cliente);
        assertEquals(2, s.insieme_p.vettorePedane.size());
    }

    @Test
    public void laGiacenzaAggiuntaConAddRowSiLeggeNellaTabella() {
        GiacenzaPedaneClientiTableModel gptm = new GiacenzaPedaneClientiTableModel();
        giacenza_pedane g = new giacenza_pedane();
        g.setRagione_cliente("Cliente pedane");
        gptm.addRow(g);
        // Column 0 shows the customer's company name.
        assertEquals("Cliente pedane", gptm.getValueAt(0, 0));
    }

    @Test
    public void laGiacenzaDelVettoreAggiuntaConAddRowSiLeggeNellaTabella() {
        GiacenzaPedaneVettoriTableModel gptm = new GiacenzaPedaneVettoriTableModel();
        giacenza_pedane g = new giacenza_pedane();
        g.setRagione_cliente("Vettore pedane");
        gptm.addRow(g);
        assertEquals("Vettore pedane", gptm.getValueAt(0, 0));
    }
}
