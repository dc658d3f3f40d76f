/*
 * Tests for the protocol register: the protocol number restarts in each year, an abandoned edit is
 * cancelled in a separate JVM with a display, and the Commessa column is searched in the database.
 * Setup starts the program and also clears the two test years, so rows left by an interrupted run
 * cannot shift the expected numbers.
 */
package protocollo;

import static org.junit.Assert.assertEquals;
import static tellebex.ProgrammaDiProva.campo;

import java.lang.reflect.Method;

import javax.swing.text.JTextComponent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import tellebex.DbProva;
import tellebex.ProgrammaDiProva;

/** Registro di protocollo: il numero riparte ogni anno dal massimo dell'anno piu' uno. */
public class RegistrazioneProtocolloTest {

    @Before
    public void prepara() throws Exception {
        ProgrammaDiProva.avvia();
        // Clearing before each test matters because the number is the year's maximum plus one, so
        // a leftover row would turn the expected 1 into 2.
        pulisci();
    }

    @After
    public void pulisci() throws Exception {
        DbProva.esegui("DELETE FROM protocollo_registro WHERE anno IN (2096,2097)");
    }

    /**
     * The year comes from the first four characters of the date. No category is set, and the
     * result of inserisci is not checked here.
     */
    private RegistrazioneProtocollo registra(String data, String regesto) {
        RegistrazioneProtocollo r = new RegistrazioneProtocollo();
        r.setData(data);
        r.setAnno(Integer.parseInt(data.substring(0, 4)));
        r.setRegesto(regesto);
        r.setTipo_doc("Posta");
        r.setIn_out("IN");
        r.setNote("");
        r.inserisci(true);
        return r;
    }

    @Test
    public void numeroDiProtocolloPerAnno() throws Exception {
        // The sequence is 1 then 2 within one year, and the other year restarts at 1. The stored
        // num_prot is read back as the text "2".
        assertEquals(1, registra("2097-03-01", "Prima lettera").getNum_prot());
        RegistrazioneProtocollo seconda = registra("2097-03-02", "Seconda lettera");
        assertEquals(2, seconda.getNum_prot());
        assertEquals(1, registra("2096-12-31", "Anno precedente").getNum_prot());
        assertEquals("Seconda lettera", DbProva.testo("SELECT regesto FROM protocollo_registro WHERE idProtocollo=?", seconda.getIdProtocollo()).trim());
        assertEquals("2", DbProva.testo("SELECT num_prot FROM protocollo_registro WHERE idProtocollo=?", seconda.getIdProtocollo()));
    }

    /** Lettera cambiata nella finestra, Annulla (Si'), poi Modifica e Salva: resta il regesto salvato. */
    @Test
    public void annullaPoiModificaNonSalvaIlRegestoAbbandonato() throws Exception {
        RegistrazioneProtocollo r = new RegistrazioneProtocollo();
        r.setData("2097-04-01");
        r.setAnno(2097);
        r.setId_categoria((int) DbProva.numero("SELECT idProtCategorie FROM protocollo_categorie WHERE descrizione='corrispondenza'"));
        r.setRegesto("Lettera salvata");
        r.setTipo_doc("Posta");
        r.setIn_out("IN");
        r.setNote("");
        r.inserisci(true);
        // Runs AnnullaRegistrazione in a child JVM with the id as its argument and expects exit
        // code 0. The test is skipped without DISPLAY, and a timeout gives -1. The real check is
        // the regesto still saved in the database.
        assertEquals(0, ProgrammaDiProva.conSchermo(AnnullaRegistrazione.class, r.getIdProtocollo()));
        assertEquals("Lettera salvata", DbProva.testo("SELECT regesto FROM protocollo_registro WHERE idProtocollo=?", r.getIdProtocollo()).trim());
    }

    /** Elenco tagliato al limite di righe: la ricerca nella colonna Commessa va sul database e trova la registrazione della commessa. */
    @Test
    public void ricercaSulDatabasePerCommessa() throws Exception {
        // Job order number 7 of that year, so the search text below is "7/2096".
        int commessa = DbProva.esegui("INSERT INTO commesse (descrizione_breve,descrizione,numero_commessa,anno) VALUES ('Cantiere protocollo','Lavori',7,2096)");
        try {
            RegistrazioneProtocollo r = registra("2096-05-02", "Lettera della commessa");
            DbProva.esegui("UPDATE protocollo_registro SET id_commessa=? WHERE idProtocollo=?", commessa, r.getIdProtocollo());
            MyRegistroProtocollo m = new MyRegistroProtocollo();
            ProgrammaDiProva.attendiCaricamenti();
            // Set by hand so the filter behaves as if the list had been cut at the row limit.
            m.non_tutte_le_righe = true;
            MyRegistroProtocollo.TextEditor ricerca = m.new TextEditor();
            ricerca.tf.setText("7/2096");
            // Column 7 is the Commessa column; one row is expected, and it must be this
            // registration.
            ricerca.newFilter(7);
            assertEquals(1, m.rtm.getRowCount());
            assertEquals(r.getIdProtocollo(), ((RegistrazioneProtocollo) m.insieme_r.vettoreRegistrazioni.get(0)).getIdProtocollo());
            m.dispose();
        } finally {
            // The job order is removed even if an assertion fails; pulisci removes the
            // registration itself by its year.
            DbProva.esegui("DELETE FROM commesse WHERE idCommessa=?", commessa);
        }
    }

    /**
     * Same reflective call as in RichiestaOffertaTest: a private handler invoked by name with a
     * null event.
     */
    static void premi(Object o, String metodo) throws Exception {
        Method m = o.getClass().getDeclaredMethod(metodo, java.awt.event.ActionEvent.class);
        m.setAccessible(true);
        m.invoke(o, (Object) null);
    }

    /** Con lo schermo, che mostra la domanda di Annulla: cambia il regesto, annulla, poi Modifica e Salva se si e' in modifica. */
    public static class AnnullaRegistrazione {
        /**
         * Runs in the child JVM. a[0] is the protocol id, and rispondiSi answers Yes to the
         * Annulla question so it does not block.
         */
        public static void main(String[] a) throws Exception {
            ProgrammaDiProva.avvia();
            ProgrammaDiProva.rispondiSi();
            MyRegistroProtocollo m = new MyRegistroProtocollo();
            ProgrammaDiProva.attendiCaricamenti();
            int r = -1;
            // Converts the matching model index into a view index to select the row. r stays -1 if
            // the id is missing.
            for (int i = 0; i < m.insieme_r.vettoreRegistrazioni.size(); i++) {
                if (((RegistrazioneProtocollo) m.insieme_r.vettoreRegistrazioni.get(i)).getIdProtocollo() == Integer.parseInt(a[0])) {
                    r = m.jTableRegistro.convertRowIndexToView(i);
                }
            }
            m.jTableRegistro.getSelectionModel().setSelectionInterval(r, r);
            premi(m, "jButtonModificaActionPerformed");
            ((JTextComponent) campo(m, "jTextRegesto")).setText("Regesto abbandonato");
            // Annulla comes between the edit and the second Modifica. Saving happens only if the
            // window is in edit mode, so the parent test reads the database to see whether the
            // abandoned text came back.
            premi(m, "jButtonAnnullaActionPerformed");
            premi(m, "jButtonModificaActionPerformed");
            if ((Boolean) campo(m, "in_modifica")) {
                premi(m, "jButtonSalvaActionPerformed");
            }
            // The exit code goes to conSchermo. Without it, the open window would keep the JVM
            // alive until the timeout.
            System.exit(0);
        }
    }
}
