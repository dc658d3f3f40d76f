/*
 * Tests the customer register: building a customer in the MyAnagrafica window with a head office
 * and a bank account, and picking a customer from the list into a ClientiFornitoriField. It also
 * covers that field completing a short typed code, and backslashes surviving insert and update.
 * @Before adds a CAP row with a generated code so the office address has a locality to resolve.
 * @After deletes the customer's accounts, addresses and record, then that CAP.
 */
package anagrafiche.clienti_fornitori;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import anagrafiche.indirizzi.DA_CANCELLARE_Indirizzo;

import javax.swing.JInternalFrame;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import tellebex.DbProva;
import tellebex.ProgrammaDiProva;
import tellebex.conti_correnti.ContoCorrente;
import utils.ClientiFornitoriField;
import utils.Funzioni;

/** Clienti salvati dalla finestra MyAnagrafica con sede legale e conto corrente, e scelti da un campo. */
public class MyAnagraficaTest {

    String cap, ragione;
    /**
     * Set by each test once its customer is saved; the cleanup deletes by it.
     */
    int id;

    @Before
    public void prepara() throws Exception {
        ProgrammaDiProva.avvia();
        cap = DbProva.codice("9", 5);
        ragione = "Cliente di prova " + cap;
        // Inserts the locality "Localita " + cap, which is read back below as the head office
        // locality and in the list.
        DbProva.esegui("INSERT INTO cap(cap,descrizione,cd_provincia,cd_nazione) VALUES(?,?,?,?)", cap, "Localita " + cap, "PR", "IT");
    }

    @After
    public void pulisci() throws Exception {
        // Deletes run from the rows tied to id_anagrafica, to the record itself, then to the CAP.
        DbProva.esegui("DELETE FROM anag_conticorrenti WHERE id_anagrafica=?", id);
        DbProva.esegui("DELETE FROM anag_indirizzi WHERE id_anagrafica=?", id);
        DbProva.esegui("DELETE FROM anag_anagrafica WHERE idanagrafica=?", id);
        DbProva.esegui("DELETE FROM cap WHERE cap=?", cap);
    }

    /**
     * Returns the view row of the record with this id, or -1 when the window does not list it. The
     * model index is converted because the table may be sorted.
     */
    private int riga(MyAnagrafica s, int id) {
        for (int i = 0; i < s.insieme_a.vettoreAnag.size(); i++) {
            if (s.insieme_a.vettoreAnag.get(i).getIdanag() == id) {
                return s.jTableAnagrafica.convertRowIndexToView(i);
            }
        }
        return -1;
    }

    @Test
    public void nuovoClienteConSedeEConto() throws Exception {
        MyAnagrafica s = new MyAnagrafica("C");
        s.nuovo();
        s.jTextRagioneSociale.setText(ragione);
        s.jTextPiva.setText("01234567890");
        // aggiungi_sede adds the first office row; column 1 holds the address and column 2 the
        // CAP.
        s.aggiungi_sede();
        s.stm.setValueAt("Via Roma 1", 0, 1);
        MyAnagrafica.CapEditor ed = s.new CapEditor();
        ed.getTableCellEditorComponent(s.jTableSedi, "", false, 0, 2);
        ((JTextField) ed.getComponent()).setText(cap);
        // The editor must accept the CAP inserted in prepara; the value is then also set in the
        // model directly.
        assertTrue(ed.stopCellEditing());
        s.stm.setValueAt(cap, 0, 2);
        s.aggiungi_cc();
        // Puts the IBAN in column 0 of the new account row.
        s.cctm.setValueAt("IT60X0542811101000000123456", 0, 0);
        assertTrue(s.salva());
        // a_selezione holds the saved record with its new id.
        id = s.a_selezione.getIdanag();
        assertTrue(id > 0);

        Anagrafica a = new Anagrafica();
        a.seleziona_da_id(id);
        assertEquals(ragione, a.getRagione_sociale());
        assertEquals("C", a.getTipo_anag());
        // The code is derived from the id by creacodice.
        assertEquals(new Funzioni().creacodice(id), a.getCodice());
        a.seleziona_dettagli();
        DA_CANCELLARE_Indirizzo sede = a.getSede_legale();
        assertEquals("Via Roma 1", sede.getIndirizzo());
        assertEquals("Localita " + cap, sede.getLocalita_selezionata());
        assertEquals(1, a.getInsieme_cc().vettoreCC.size());
        assertEquals("IT60X0542811101000000123456", ((ContoCorrente) a.getInsieme_cc().vettoreCC.get(0)).getIban());

        // riaperta la finestra il cliente è in elenco con la località della sede legale
        MyAnagrafica s2 = new MyAnagrafica("C");
        int r = riga(s2, id);
        assertTrue(r >= 0);
        // Column 3 of the list shows the head office locality, padded with spaces, hence the trim.
        assertEquals("Localita " + cap, s2.jTableAnagrafica.getValueAt(r, 3).toString().trim());
        s2.jTableAnagrafica.getSelectionModel().setSelectionInterval(r, r);
        s2.modifica();
        s2.jTextRagioneSociale.setText(ragione + " srl");
        assertTrue(s2.salva());
        a.seleziona_da_id(id);
        assertEquals(ragione + " srl", a.getRagione_sociale());

        // un fornitore non compare fra i clienti
        assertEquals(-1, riga(new MyAnagrafica("F"), id));
    }

    public static class Chiamante extends JInternalFrame {
        /**
         * Creates a customer ("C") field with this frame passed as its first argument, which is
         * what MyAnagrafica later writes the choice back to.
         */
        public ClientiFornitoriField campo = new ClientiFornitoriField(this, "C");

        public Chiamante() {
            getContentPane().add(campo);
        }
    }

    @Test
    public void sceltaDalCampoClienti() throws Exception {
        Anagrafica a = new Anagrafica();
        a.setTipo_anag("C");
        a.setRagione_sociale(ragione);
        a.setCell("");
        a.setEmail("");
        a.setSito_web("");
        a.setPiva("");
        a.setNote("");
        a.setReferente("");
        assertTrue(a.inserisci(true));
        id = a.getIdanag();

        Chiamante c = new Chiamante();
        // f_open is set as if the field had opened the list; restituisci must clear it.
        c.campo.f_open = true;
        MyAnagrafica s = new MyAnagrafica("C");
        s.chiamante = c;
        int r = riga(s, id);
        s.jTableAnagrafica.getSelectionModel().setSelectionInterval(r, r);
        s.restituisci();
        // The field must show the type letter followed by the record code.
        assertEquals("C" + a.getCodice(), c.campo.getText());
        assertFalse(c.campo.f_open);
        // completaAutomaticamente must then resolve that text to the same record.
        c.campo.completaAutomaticamente();
        assertEquals(id, c.campo.getAnagrafica().getIdanag());
    }

    /** Un codice breve scritto con la lettera del tipo davanti viene completato con gli zeri e trova il cliente. */
    @Test
    public void codiceBreveConLaLetteraDelTipo() throws Exception {
        Anagrafica a = new Anagrafica();
        a.setTipo_anag("C");
        a.setRagione_sociale(ragione);
        a.setCell("");
        a.setEmail("");
        a.setSito_web("");
        a.setPiva("");
        a.setNote("");
        a.setReferente("");
        assertTrue(a.inserisci(true));
        id = a.getIdanag();

        Chiamante c = new Chiamante();
        // Types only the type letter and the bare id, for example "C42"; completion must pad it
        // into "C" followed by the code of 42.
        c.campo.setText("C" + id);
        c.campo.completaAutomaticamente();
        assertEquals("C" + a.getCodice(), c.campo.getText());
        assertEquals(id, c.campo.getAnagrafica().getIdanag());
    }

    /** Ragione sociale e note con la barra rovesciata (un percorso di cartella), inserite e poi modificate, restano come scritte. */
    @Test
    public void barraRovesciataInRagioneSocialeENote() throws Exception {
        Anagrafica a = new Anagrafica();
        a.setTipo_anag("C");
        // In Java source "\\" is one backslash, so the stored name ends in "A\B" and the note is
        // "documenti in C:\clienti\".
        a.setRagione_sociale(ragione + " A\\B");
        a.setCell("");
        a.setEmail("");
        a.setSito_web("");
        a.setPiva("");
        a.setNote("documenti in C:\\clienti\\");
        a.setReferente("");
        assertTrue(a.inserisci(true));
        id = a.getIdanag();
        assertEquals(ragione + " A\\B", DbProva.testo("SELECT ragione_sociale FROM anag_anagrafica WHERE idanagrafica=?", id));
        assertEquals("documenti in C:\\clienti\\", DbProva.testo("SELECT note FROM anag_anagrafica WHERE idanagrafica=?", id));

        a.seleziona_da_id(id);
        a.seleziona_dettagli();
        a.setNote("documenti in D:\\clienti\\");
        // Only the note changes here; the name with its backslash must come back unchanged.
        assertTrue(a.modificaAnagrafica(true));
        assertEquals("documenti in D:\\clienti\\", DbProva.testo("SELECT note FROM anag_anagrafica WHERE idanagrafica=?", id));
        assertEquals(ragione + " A\\B", DbProva.testo("SELECT ragione_sociale FROM anag_anagrafica WHERE idanagrafica=?", id));
    }
}
