/*
 * Checks the staff-hours report against totals worked out by hand. Setup stores one employee, with
 * the hourly rate changing between two half-years, and one job order in year ANNO. Each test
 * inserts hours of given types, fills the report window's date, employee and job filters, and
 * reads the total after pressing the filter button. Teardown removes, in this order, the hours,
 * the costs, the employee and every job order of that year, so the rows that point at the employee
 * go before it. The last test checks how the hours table model turns a typed name into an employee
 * id.
 */
package tellebex.ore_impiego_personale;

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
import tellebex.ore_costo_personale.OreCostoPersonale;
import utils.Money;
import utils.Quantita;

/**
 * Report ore del personale: le ore sulle commesse costano la tariffa del tipo di ora valida alla
 * data (orario, trasferta, extra, trasferta extra, cassa integrazione); la finestra ne fa il totale.
 */
public class MyReportOrePersonaleTest {

    /**
     * Every job order of this year is deleted after each test, so the year must hold only test
     * data.
     */
    static final int ANNO = 2092;
    int id_dip;
    Commessa commessa;

    @Before
    public void prepara() throws Exception {
        System.setProperty("java.awt.headless", "true");
        ProgrammaDiProva.avvia();
        id_dip = DbProva.esegui("INSERT INTO anag_dipendenti (nome,cognome) VALUES ('Mario','Provaore92')");
        // Only the hourly rate differs between the two halves (20, then 22). Travel 25, extra 30,
        // travel extra 35 and cassa integrazione 10 are the same in both, so the date moves the
        // cost only for type 0 hours.
        costo(ANNO + "-01-01", ANNO + "-06-30", "20");
        costo(ANNO + "-07-01", ANNO + "-12-31", "22");
        commessa = new Commessa();
        commessa.setDescrizione_breve("Cantiere ore");
        commessa.setDescrizione("");
        commessa.setData_apertura(ANNO + "-01-01");
        commessa.setAnno(ANNO);
        commessa.setNote("");
        assertTrue(commessa.inserisci(true));
    }

    @After
    public void pulisci() throws Exception {
        DbProva.esegui("DELETE FROM ore_impiego_personale WHERE id_anag_dipendenti=?", id_dip);
        DbProva.esegui("DELETE FROM ore_costo_personale WHERE id_anag_dipendenti=?", id_dip);
        DbProva.esegui("DELETE FROM anag_dipendenti WHERE idAnag_dipendenti=?", id_dip);
        DbProva.esegui("DELETE FROM commesse WHERE anno=?", ANNO);
    }

    void costo(String da, String a, String orario) {
        OreCostoPersonale c = new OreCostoPersonale();
        c.setId_anag_dipendenti(id_dip);
        c.setData_da(da);
        c.setData_a(a);
        c.setC_orario(new Money(orario));
        c.setC_trasferta(new Money("25"));
        c.setC_ore_extra(new Money("30"));
        c.setC_trasferta_extra(new Money("35"));
        c.setC_ci(new Money("10"));
        assertTrue(c.inserisci(true));
    }

    /**
     * The type codes follow the tests' own notes: 0 hourly, 1 travel, 2 extra, 4 cassa
     * integrazione.
     */
    OrePersonale ore(String data, String ore, int tipo) {
        OrePersonale o = new OrePersonale();
        o.setId_anag_personale(id_dip);
        o.setId_commessa(commessa.getId());
        o.setData(data);
        o.setNumero_ore(new Quantita(ore));
        o.setTipo_ore(tipo);
        assertTrue(o.inserisci(true));
        return o;
    }

    /**
     * The tests press the filter button before every read, after each change to a filter or to the
     * stored hours.
     */
    String totale(MyReportOrePersonale m) throws Exception {
        ((AbstractButton) campo(m, "jButtonFiltra2")).doClick();
        return ((JTextComponent) campo(m, "jTextTot")).getText();
    }

    @Test
    public void costoDelleOreSecondoTipoETariffaDelPeriodo() throws Exception {
        ore(ANNO + "-03-02", "8", 0);   // 8 x 20 orario del primo periodo
        ore(ANNO + "-03-02", "2", 2);   // 2 x 30 ore extra
        OrePersonale agosto = ore(ANNO + "-08-01", "4", 0);  // 4 x 22 orario del secondo periodo
        ore(ANNO + "-08-02", "3", 4);   // 3 x 10 cassa integrazione

        MyReportOrePersonale m = new MyReportOrePersonale();
        ((JTextComponent) campo(m, "jTextDataDA")).setText("01-01-" + ANNO);
        ((JTextComponent) campo(m, "jTextDataA")).setText("31-12-" + ANNO);
        m.jTextDipendente.setText("Provaore92");
        // 160 + 60 + 88 + 30 = 338. The August hours take the second period's rate of 22, and the
        // four inserted rows fill four table rows.
        assertEquals("338.00", totale(m));
        assertEquals(4, ((JTable) campo(m, "jTable2")).getRowCount());

        // solo il primo semestre
        ((JTextComponent) campo(m, "jTextDataA")).setText("30-06-" + ANNO);
        // Up to 30 June only the March rows count: 160 + 60 = 220.
        assertEquals("220.00", totale(m));

        // le ore di agosto diventano trasferta: 4 x 25
        agosto.setTipo_ore(1);
        assertTrue(agosto.modifica(true));
        ((JTextComponent) campo(m, "jTextDataA")).setText("31-12-" + ANNO);
        m.jTextCommessa.setText(commessa.getNumero() + "/" + ANNO);
        // Back to the whole year, now also filtered by job written as number/year. Travel makes
        // August 4 x 25, so 160 + 60 + 100 + 30 = 350.
        assertEquals("350.00", totale(m));

        assertTrue(agosto.elimina(true));
        // Deleting the August row takes away its 100: 350 - 100 = 250.
        assertEquals("250.00", totale(m));
        m.dispose();
    }

    @Test
    public void commessaSenzaAnno() throws Exception {
        ore(ANNO + "-03-02", "8", 0);

        MyReportOrePersonale m = new MyReportOrePersonale();
        ((JTextComponent) campo(m, "jTextDataDA")).setText("01-01-" + ANNO);
        ((JTextComponent) campo(m, "jTextDataA")).setText("31-12-" + ANNO);
        m.jTextDipendente.setText("Provaore92");
        // The job number alone, without /year, still finds the job, giving 8 x 20 = 160.
        m.jTextCommessa.setText("" + commessa.getNumero());
        assertEquals("160.00", totale(m));
        m.dispose();
    }

    @Test
    public void nomeScrittoSenzaTrattinoBassoNellaTabellaOre() {
        OrePersonaleTableModel optm = new OrePersonaleTableModel();
        optm.addRow(new OrePersonale());
        // A surname_name value resolves to the employee id.
        optm.setValueAt("Provaore92_Mario", 0, 0);
        assertEquals(id_dip, optm.cache.get(0).getId_anag_personale());
        optm.setValueAt("Provaore92", 0, 0);
        // A bare surname comes back with a trailing underscore and matches no employee, so the id
        // falls to 0.
        assertEquals("Provaore92_", optm.getValueAt(0, 0));
        assertEquals(0, optm.cache.get(0).getId_anag_personale());
    }
}
