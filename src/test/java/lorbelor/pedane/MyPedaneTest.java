/*
 * Inserts a DDU_pedane document with a Pedana movement through the model, then finds that movement
 * in MyPedane through filtra and seleziona. It reads the window's private text fields by
 * reflection and checks the count, client name and date shown. pulisci deletes movements before
 * their document, both by id_ddu.
 */
package lorbelor.pedane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import javax.swing.text.JTextComponent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import lorbelor.DbTrasporti;
import lorbelor.pedane_ddu.DDU_pedane;

/** Movimento di pedane di un documento di scarico, mostrato dalla finestra MyPedane con cliente e data del documento. */
public class MyPedaneTest {

    DbTrasporti db = new DbTrasporti();
    /**
     * Key of the saved document, used to find the movement in the window list and to clean up.
     */
    int id_ddu;

    @Before
    public void prepara() throws Exception {
        // Set before the window is built, since AWT reads it only once.
        System.setProperty("java.awt.headless", "true");
        db.prepara("1");
    }

    @After
    public void pulisci() throws Exception {
        // Movements are removed before the document they reference.
        DbTrasporti.esegui("DELETE FROM mtra_pedane WHERE id_ddu=?", id_ddu);
        DbTrasporti.esegui("DELETE FROM mtra_pedane_ddu WHERE id=?", id_ddu);
        db.pulisci();
    }

    static String testo(Object o, String nome) throws Exception {
        // getDeclaredField looks only at the class itself, so the field must be declared in
        // MyPedane, not in a superclass.
        Field f = o.getClass().getDeclaredField(nome);
        f.setAccessible(true);
        return ((JTextComponent) f.get(o)).getText();
    }

    @Test
    public void movimentoDelDocumentoDiScarico() throws Exception {
        DDU_pedane d = new DDU_pedane();
        d.setN_doc("16");
        d.setAnno_doc(2026);
        d.setData_doc("2026-03-12");
        d.setDescrizione("Reso pedane");
        d.setId_acliente(db.id_cliente);
        Pedana p = new Pedana();
        p.setId_acliente(db.id_cliente);
        p.setN_p_caricate(7);
        d.setPedana(p);
        // The test expects inserisci to store the pedana movement too, linked through id_ddu.
        assertTrue(d.inserisci(false));
        id_ddu = d.getId();

        MyPedane s = new MyPedane();
        s.filtra();
        int riga = -1;
        for (int i = 0; i < s.insieme_p.vettorePedane.size(); i++)
            if (((Pedana) s.insieme_p.vettorePedane.get(i)).getId_ddu() == id_ddu) riga = i;
        // Ensures the saved movement was found before selecting it.
        assertTrue(riga >= 0);
        s.seleziona(riga);
        assertEquals("7", testo(s, "jTextNumeroCaricate"));
        assertEquals("Cliente trasporti " + db.cap_p, testo(s, "jTextCliente"));
        // The stored date 2026-03-12 is shown in the window as 12-03-2026.
        assertEquals("12-03-2026", testo(s, "data_movimento"));
        s.dispose();
    }
}
