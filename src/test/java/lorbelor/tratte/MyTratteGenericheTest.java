/*
 * Checks that a generic province-to-province route saved from the MyTratteGeneriche window is
 * stored as generic, reloads its provinces when selected, and is returned by FunzioniLorbelor for
 * a pickup and a delivery in those provinces. The route code from prepara identifies every row to
 * remove in pulisci.
 */
package lorbelor.tratte;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static tellebex.ProgrammaDiProva.campo;
import static tellebex.ProgrammaDiProva.bottone;

import javax.swing.AbstractButton;
import javax.swing.JToolBar;
import javax.swing.text.JTextComponent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import lorbelor.DbTrasporti;
import lorbelor.indirizzi.IndirizzoPresaConsegna;
import lorbelor.prese_consegne.PresaConsegna;
import utils.FunzioniLorbelor;

/**
 * Tratta generica da provincia a provincia salvata dalla finestra MyTratteGeneriche, riletta, e
 * trovata tra una presa e una consegna nei CAP di quelle province.
 */
public class MyTratteGenericheTest {

    DbTrasporti db = new DbTrasporti();
    String codice;

    @Before
    public void prepara() throws Exception {
        // Set before the window is built, so the test runs without a display.
        System.setProperty("java.awt.headless", "true");
        db.prepara("1");
        codice = DbTrasporti.codice("TG");
    }

    @After
    public void pulisci() throws Exception {
        // Postal code rows reference the route, so they are deleted before it.
        DbTrasporti.esegui("DELETE FROM mtra_tratte_cap WHERE id_tratta IN (SELECT idTratta FROM mtra_tratte WHERE cod_tratta=?)", codice);
        DbTrasporti.esegui("DELETE FROM mtra_tratte WHERE cod_tratta=?", codice);
        db.pulisci();
    }

    /**
     * Sets the text of the named text component of the window.
     */
    static void testo(Object o, String nome, String valore) throws Exception {
        ((JTextComponent) campo(o, nome)).setText(valore);
    }

    /**
     * Builds an unsaved pickup or delivery of the given type whose place is the address loaded by
     * id.
     */
    private PresaConsegna pc(String tipo, int id_indirizzo) {
        PresaConsegna p = new PresaConsegna();
        p.setTipo(tipo);
        IndirizzoPresaConsegna i = new IndirizzoPresaConsegna();
        i.setId(id_indirizzo);
        i.seleziona_da_id();
        p.setLuogo(i);
        return p;
    }

    @Test
    public void trattaGenericaTraProvince() throws Exception {
        MyTratteGeneriche s = new MyTratteGeneriche();
        // Waits for the window's loading to finish before the "new" button is pressed.
        tellebex.ProgrammaDiProva.attendiCaricamenti();
        ((AbstractButton) campo(s, "jButtonNuovo")).doClick();
        testo(s, "jTextCodice", codice);
        testo(s, "jTextDescrizione", "PALERMO - AREZZO");
        testo(s, "jTextKm", "1100");
        testo(s, "jTextProvPartenza", "PA");
        testo(s, "jTextProvArrivo", "AR");
        bottone(((JToolBar) campo(s, "jToolBarMod")), "Salva").doClick();

        // The saved row must carry generica=1, not just the typed code.
        int id = ((Number) DbTrasporti.valore("SELECT idTratta FROM mtra_tratte WHERE cod_tratta=? AND generica=1", codice)).intValue();
        InsiemeTratte elenco = (InsiemeTratte) campo(s, "insieme_t");
        int riga = -1;
        // If the id appeared more than once, the last matching row would be kept.
        for (int i = 0; i < elenco.vettoreT.size(); i++)
            if (((Tratta) elenco.vettoreT.elementAt(i)).getId() == id) riga = i;
        assertTrue(riga >= 0);
        // Selecting the row must fill the detail fields from the saved route.
        s.seleziona(riga);
        assertEquals("PA", ((JTextComponent) campo(s, "jTextProvPartenza")).getText());
        assertEquals("AR", ((JTextComponent) campo(s, "jTextProvArrivo")).getText());

        // Expects the fixture's pickup and delivery addresses to lie in PA and AR, so the search
        // returns this route with its 1100 km.
        Tratta t = new FunzioniLorbelor().cerca_tratta_generica(pc("P", db.id_ind_p), pc("C", db.id_ind_c));
        assertEquals(id, t.getId());
        assertEquals(1100.0, t.getKm(), 0.001);
        s.dispose();
    }
}
