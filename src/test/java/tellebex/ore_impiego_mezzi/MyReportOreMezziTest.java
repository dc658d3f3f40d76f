/*
 * Exercises the vehicle hours report against the database. prepara inserts one vehicle, two hourly
 * cost periods that split the year, and a commessa. Each test inserts hours, fills the report
 * window's filters and presses its filter button through totale, then reads the total field. Hours
 * are costed at the rate of the period that contains their date, and pulisci removes every
 * inserted row.
 */
package tellebex.ore_impiego_mezzi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static tellebex.ProgrammaDiProva.campo;

import javax.swing.AbstractButton;
import javax.swing.JTable;
import javax.swing.text.JTextComponent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import tellebex.DbProva;
import tellebex.ProgrammaDiProva;
import tellebex.commesse.Commessa;
import tellebex.ore_costo_mezzi.OreCostoMezzi;
import utils.Money;
import utils.Quantita;

/** Report ore dei mezzi: ore sulle commesse per il costo orario del mezzo valido alla data, e totale. */
public class MyReportOreMezziTest {

    /**
     * Every date and the commessa year come from this constant, and pulisci deletes commesse by
     * it.
     */
    static final int ANNO = 2093;
    int id_mezzo;
    Commessa commessa;

    @Before
    public void prepara() throws Exception {
        // Set before ProgrammaDiProva.avvia and before any window is built, so the whole run uses
        // headless mode.
        System.setProperty("java.awt.headless", "true");
        ProgrammaDiProva.avvia();
        id_mezzo = DbProva.esegui("INSERT INTO mtra_mezzi (descrizione,targa) VALUES ('Escavatore prova93','XX093XX')");
        costo(ANNO + "-01-01", ANNO + "-06-30", "40");
        costo(ANNO + "-07-01", ANNO + "-12-31", "45.50");
        commessa = new Commessa();
        commessa.setDescrizione_breve("Cantiere mezzi");
        commessa.setDescrizione("");
        commessa.setData_apertura(ANNO + "-01-01");
        commessa.setAnno(ANNO);
        commessa.setNote("");
        assertTrue(commessa.inserisci(true));
    }

    @After
    public void pulisci() throws Exception {
        // Hours and costs that refer to the vehicle are deleted before the vehicle itself, then
        // the commesse of the year.
        DbProva.esegui("DELETE FROM ore_impiego_mezzi WHERE id_anag_mezzi=?", id_mezzo);
        DbProva.esegui("DELETE FROM ore_costo_mezzi WHERE id_mezzo=?", id_mezzo);
        DbProva.esegui("DELETE FROM mtra_mezzi WHERE id_macchina=?", id_mezzo);
        DbProva.esegui("DELETE FROM commesse WHERE anno=?", ANNO);
    }

    void costo(String da, String a, String orario) {
        OreCostoMezzi c = new OreCostoMezzi();
        c.setId_mezzo(id_mezzo);
        c.setData_da(da);
        c.setData_a(a);
        c.setC_orario(new Money(orario));
        assertTrue(c.inserisci(true));
    }

    OreMezzi ore(String data, String ore) {
        OreMezzi o = new OreMezzi();
        o.setId_anag_mezzi(id_mezzo);
        o.setId_commessa(commessa.getId());
        o.setData(data);
        o.setNumero_ore(new Quantita(ore));
        assertTrue(o.inserisci(true));
        return o;
    }

    /**
     * Each call reruns the filter, so the total reflects changes saved since the previous call.
     */
    String totale(MyReportOreMezzi m) throws Exception {
        ((AbstractButton) campo(m, "jButtonFiltra2")).doClick();
        return ((JTextComponent) campo(m, "jTextTot")).getText();
    }

    @Test
    public void costoDelleOreConLaTariffaDelPeriodo() throws Exception {
        ore(ANNO + "-02-10", "5");                    // 5 x 40
        OreMezzi settembre = ore(ANNO + "-09-10", "2"); // 2 x 45.50

        MyReportOreMezzi m = new MyReportOreMezzi();
        ((JTextComponent) campo(m, "jTextDataDA")).setText("01-01-" + ANNO);
        ((JTextComponent) campo(m, "jTextDataA")).setText("31-12-" + ANNO);
        // The filter text is part of the vehicle description inserted in prepara.
        m.jTextDipendente.setText("prova93");
        m.jTextCommessa.setText(commessa.getNumero() + "/" + ANNO);
        // 5 h at 40 plus 2 h at 45.50 gives 200.00 + 91.00 = 291.00, with one table row per hour
        // entry.
        assertEquals("291.00", totale(m));
        assertEquals(2, ((JTable) campo(m, "jTable2")).getRowCount());

        settembre.setNumero_ore(new Quantita("3"));
        assertTrue(settembre.modifica(true));
        // With 3 h the September entry becomes 136.50, so 200.00 + 136.50 = 336.50.
        assertEquals("336.50", totale(m));

        ((JTextComponent) campo(m, "jTextDataA")).setText("30-06-" + ANNO);
        // Ending the range at the close of June drops the September entry, leaving 5 x 40.
        assertEquals("200.00", totale(m));
        m.dispose();
    }

    @Test
    public void commessaSenzaAnno() throws Exception {
        ore(ANNO + "-02-10", "5");

        MyReportOreMezzi m = new MyReportOreMezzi();
        ((JTextComponent) campo(m, "jTextDataDA")).setText("01-01-" + ANNO);
        ((JTextComponent) campo(m, "jTextDataA")).setText("31-12-" + ANNO);
        m.jTextDipendente.setText("prova93");
        // Without the /year suffix, the commessa number alone must still select the same hours.
        m.jTextCommessa.setText("" + commessa.getNumero());
        assertEquals("200.00", totale(m));
        m.dispose();
    }
}
