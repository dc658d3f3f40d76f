/*
 * One test drives the MyIndirizziPC window through nuovo, field entry and salva, then filtra,
 * seleziona, modifica and salva again, checking the stored columns after each save. The client and
 * the postcode data come from DbTrasporti.prepara("1"), and pulisci removes them.
 */
package lorbelor.indirizzi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import lorbelor.DbTrasporti;

/** Indirizzo di presa/consegna di un cliente inserito e poi modificato dalla finestra MyIndirizziPC. */
public class MyIndirizziPCTest {

    DbTrasporti db = new DbTrasporti();

    @Before
    public void prepara() throws Exception {
        db.prepara("1");
    }

    @After
    public void pulisci() throws Exception {
        db.pulisci();
    }

    @Test
    public void nuovoIndirizzoPoiModificato() throws Exception {
        MyIndirizziPC s = new MyIndirizziPC();
        s.nuovo();
        s.jTextCodiceCli.setText("C" + db.codice_cliente);
        // Turns the typed "C" plus client code into the client. The stored id_anagrafica is then
        // expected to equal db.id_cliente.
        s.jTextCodiceCli.completaAutomaticamente();
        s.jTextCodice.setText("DEP" + db.cap_c);
        s.jTextDenominazione.setText("Deposito nuovo");
        s.jTextIndirizzo.setText("Via Tre 3");
        s.jTextCap.setText(db.cap_c);
        // Loading the locality from the postcode fills in the province. The saved locality is
        // expected to read "Arrivo " plus the postcode.
        s.carica_localita(db.cap_c);
        assertEquals("AR", s.jTextProvincia.getText());
        assertTrue(s.salva());
        // After salva, i_selezione holds the saved address with its new database id.
        int id = s.i_selezione.getId();
        assertTrue(id > 0);
        assertEquals(db.id_cliente, ((Number) DbTrasporti.valore("SELECT id_anagrafica FROM mtra_indirizzi_pc WHERE idIndirizzi_pc=?", id)).intValue());
        assertEquals(db.id_cap_c, ((Number) DbTrasporti.valore("SELECT id_cap FROM mtra_indirizzi_pc WHERE idIndirizzi_pc=?", id)).intValue());
        assertEquals("Arrivo " + db.cap_c, DbTrasporti.valore("SELECT localita_selezionata FROM mtra_indirizzi_pc WHERE idIndirizzi_pc=?", id));

        // riletto dall'elenco e modificato
        s.filtra();
        // Stays -1 unless the reloaded list contains the saved id. The loop keeps the last
        // matching index.
        int riga = -1;
        for (int i = 0; i < s.insieme_i.vettoreI.size(); i++) {
            if (((IndirizzoPresaConsegna) s.insieme_i.vettoreI.elementAt(i)).getId() == id) {
                riga = i;
            }
        }
        s.seleziona(riga);
        assertEquals("Deposito nuovo", s.jTextDenominazione.getText());
        assertEquals("C" + db.codice_cliente, s.jTextCodiceCli.getText());
        // The window is put into edit mode before the phone is changed, so the second salva
        // updates the same row.
        s.modifica();
        s.jTextTelefono.setText("0123 456789");
        assertTrue(s.salva());
        assertEquals("0123 456789", DbTrasporti.valore("SELECT telefono FROM mtra_indirizzi_pc WHERE idIndirizzi_pc=?", id));
    }
}
