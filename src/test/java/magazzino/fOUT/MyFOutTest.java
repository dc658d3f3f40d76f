/*
 * Tests that the database search of the list of invoices issued from the warehouse returns only
 * documents of the invoice type. prepara builds the DbPrimaNota fixture and sets fatturaattiva on
 * its sale model; the test inserts two documents for the same customer and causale with different
 * types, and pulisci removes the documents before the fixture.
 */
package magazzino.fOUT;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import tellebex.DbProva;
import tellebex.ProgrammaDiProva;
import tellebex.primanota.DbPrimaNota;

/** Elenco delle fatture emesse da magazzino tagliato al limite di righe: la ricerca va sul database. */
public class MyFOutTest {

    DbPrimaNota db;

    @Before
    public void prepara() throws Exception {
        // Creates the fixture's causale, model and customer used below.
        db = new DbPrimaNota();
        db.crea();
        DbProva.esegui("UPDATE conf_modello_causale_contabile SET fatturaattiva=1 WHERE id=?", db.id_mod_fv);
    }

    @After
    public void pulisci() throws Exception {
        // Documents go before the fixture so that no document refers to a fixture row when it is
        // removed.
        DbProva.esegui("DELETE FROM documenti_attivi WHERE id_causale_contabile=?", db.id_cc);
        db.pulisci();
    }

    @Test
    public void ricercaSulDatabaseTrovaSoloFattureDelTipo() throws Exception {
        int reg = DbProva.esegui("INSERT INTO registro (num_reg,anno_reg,num_doc,data_doc,id_causale_contabile,tipo_cf,id_anagrafica) VALUES (1,2026,'1','2026-03-01',?,'C',?)", db.id_cc, db.id_cliente);
        // Type 2 document, the one the search must return.
        int fa = DbProva.esegui("INSERT INTO documenti_attivi (id_registro,id_causale_contabile,id_tipo,numero,anno) VALUES (?,?,2,1,2026)", reg, db.id_cc);
        // un documento d'altro tipo dello stesso cliente e della stessa causale
        int reg2 = DbProva.esegui("INSERT INTO registro (num_reg,anno_reg,num_doc,data_doc,id_causale_contabile,tipo_cf,id_anagrafica) VALUES (2,2026,'2','2026-03-02',?,'C',?)", db.id_cc, db.id_cliente);
        // Type 1 document, same customer and causale, which the search must leave out.
        DbProva.esegui("INSERT INTO documenti_attivi (id_registro,id_causale_contabile,id_tipo,numero,anno) VALUES (?,?,1,2,2026)", reg2, db.id_cc);
        MyFOut m = new MyFOut();
        ProgrammaDiProva.attendiCaricamenti();
        // Forces the search to go to the database.
        m.non_tutte_le_righe = true;
        MyFOut.TextEditor ricerca = m.new TextEditor();
        ricerca.tf.setText("C" + db.cod_cliente);
        ricerca.newFilter(3);
        // One row despite two documents of the customer: the type filter drops the type 1
        // document.
        assertEquals(1, m.dtm.getRowCount());
        // The row found is the type 2 document.
        assertEquals(fa, m.insieme_ddu.vettore_fa.get(0).getIdDocumento());
        m.dispose();
    }
}
