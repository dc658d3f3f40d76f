package tellebex.piano_dei_conti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import tellebex.DbProva;
import tellebex.ProgrammaDiProva;
import utils.Funzioni;

/** Un conto salvato come lo salva MyConto5 e riletto con i suoi mastri, come lo elencano MyConto5 e MyPDC. */
public class Conto5Test {

    String conto;

    @Before
    public void prepara() {
        ProgrammaDiProva.avvia();
        conto = "01020101" + DbProva.codice("5", 6);
    }

    @After
    public void pulisci() throws Exception {
        DbProva.esegui("DELETE FROM pc_conti_5 WHERE cdconto=?", conto);
    }

    @Test
    public void contoSottoIlSuoMastroEDisabilitatoAllaCancellazione() {
        Mastro4 m4 = new Mastro4();
        m4.seleziona("01020101");
        assertEquals("01", m4.getCdmastro1());
        Conto5 c = new Conto5();
        c.setM4(m4);
        c.setConto(conto);
        c.setDescrizione("Banca d'prova");
        c.setSezione_bilancio("P");
        c.setTipo_conto(1);
        c.setAlias("BPROVA");
        assertTrue(c.inserisci(false));

        String elenco = "SELECT * FROM pc_conti_5 LEFT JOIN v_pianodeiconti ON pc_conti_5.cdmastro4=v_pianodeiconti.cdmastro4 "
                + "WHERE abilita='1' AND cdconto='" + conto + "'";
        InsiemeConto5 i = new InsiemeConto5();
        assertEquals(1, i.caricamento(elenco));
        Conto5 l = (Conto5) i.vettoreConto5.firstElement();
        assertEquals("Banca d'prova", l.getDescrizione());
        assertEquals("01", l.getCdmastro1());
        assertEquals("010201", l.getCdmastro3());
        assertEquals("Attività", l.getGruppo());
        assertEquals("BPROVA", l.getAlias());

        int id = new Funzioni().id_conto5(conto);
        Conto5 d = new Conto5();
        d.seleziona(id);
        assertTrue(d.elimina(id));
        assertEquals(0, new InsiemeConto5().caricamento(elenco));
    }
}
