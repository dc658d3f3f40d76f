/*
 * Checks that a pallet unload document for a customer saves its pallet movement and can be read
 * back, both through the model classes and through the MyDDU_pedane window. Both tests build on
 * the DbTrasporti fixture that prepara creates. Each test stores the id of the document it created
 * in id_ddu, and pulisci uses that id to remove the movement and the document before the fixture
 * itself is cleared.
 */
package lorbelor.pedane_ddu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import javax.swing.JTextField;

import lorbelor.DbTrasporti;
import lorbelor.pedane.Pedana;
import tellebex.ProgrammaDiProva;

/** Documento di scarico pedane di un cliente con il suo movimento di pedane, salvato e riletto. */
public class DDUPedaneTest {

    DbTrasporti db = new DbTrasporti();
    /**
     * Stays 0 if a test fails before assigning it, so the deletes in pulisci then match no rows.
     */
    int id_ddu;

    @Before
    public void prepara() throws Exception {
        db.prepara("1");
    }

    @After
    public void pulisci() throws Exception {
        // Movement rows point at the document through id_ddu, so they are deleted before the
        // document row.
        DbTrasporti.esegui("DELETE FROM mtra_pedane WHERE id_ddu=?", id_ddu);
        DbTrasporti.esegui("DELETE FROM mtra_pedane_ddu WHERE id=?", id_ddu);
        db.pulisci();
    }

    @Test
    public void scaricoPedaneDelCliente() throws Exception {
        DDU_pedane d = new DDU_pedane();
        d.setN_doc("15");
        d.setAnno_doc(2026);
        d.setData_doc("2026-03-10");
        d.setDescrizione("Reso pedane");
        d.setId_acliente(db.id_cliente);
        Pedana p = new Pedana();
        p.setId_acliente(db.id_cliente);
        p.setN_p_caricate(6);
        // The pallet movement travels inside the document, and the insert must write it too,
        // linked by the new document id, as checked below.
        d.setPedana(p);
        assertTrue(d.inserisci(false));
        id_ddu = d.getId();
        assertTrue(id_ddu > 0);
        assertEquals(6, ((Number) DbTrasporti.valore("SELECT n_p_caricate FROM mtra_pedane WHERE id_ddu=?", id_ddu)).intValue());

        InsiemeDDU_pedane elenco = new InsiemeDDU_pedane();
        // The first argument is a WHERE clause appended to the list query, limiting the list to
        // the one saved document.
        elenco.caricamento(" WHERE mtra_pedane_ddu.id=" + id_ddu, "");
        assertEquals(1, elenco.vettoreDDU.size());
        // vettoreDDU holds plain objects, so the element is cast back to DDU_pedane.
        DDU_pedane letto = (DDU_pedane) elenco.vettoreDDU.firstElement();
        assertEquals("15", letto.getN_doc());
        assertEquals(db.id_cliente, letto.getId_acliente());
    }

    /** Nuovo scarico salvato dalla finestra senza toccare il numero di pedane proposto. */
    @Test
    public void nuovoScaricoDallaFinestra() throws Exception {
        MyDDU_pedane s = new MyDDU_pedane();
        // premi presses the window button with that label and reports whether it was found and
        // pressed.
        assertTrue(ProgrammaDiProva.premi(s, "Nuovo"));
        // The customer field takes the fixture's customer code with a "C" prefix.
        s.jTextCliente.setText("C" + db.codice_cliente);
        ((JTextField) ProgrammaDiProva.campo(s, "jTextNDoc")).setText("16");
        assertTrue(ProgrammaDiProva.premi(s, "Salva"));
        // The window does not expose the saved id, so it is read back through the customer, and it
        // is also needed for cleanup.
        id_ddu = ((Number) DbTrasporti.valore("SELECT id FROM mtra_pedane_ddu WHERE id_anagrafica=?", db.id_cliente)).intValue();
        // The pallet count the window proposes is left untouched, so the saved "returned at
        // loading" count must be 0.
        assertEquals(0, ((Number) DbTrasporti.valore("SELECT n_p_rese_al_carico FROM mtra_pedane WHERE id_ddu=?", id_ddu)).intValue());
    }
}
