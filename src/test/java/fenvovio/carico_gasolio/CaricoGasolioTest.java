/*
 * Tests fuel withdrawals for a vehicle against one 500-litre load at 1.50 per litre, set up in
 * prepara on a DAS document. Withdrawals are saved with negative quantity and zero cost; the list
 * load works out the stock, and a withdrawal's cost comes from the last load price. Tests cover
 * the model, the window's database search and edit paths, and one table model column.
 */
package fenvovio.carico_gasolio;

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

import lorbelor.manutenzioni.DbFlotta;
import tellebex.DbProva;
import tellebex.ProgrammaDiProva;
import utils.Money;
import utils.Quantita;

/**
 * Prelievo di gasolio per un mezzo (quantita' salvata negativa); la giacenza e' carichi meno prelievi e il
 * costo di un prelievo senza prezzo si calcola con l'ultimo costo al litro di carico.
 */
public class CaricoGasolioTest {

    /**
     * Supplies the supplier, vehicle id and plate that the rows are attached to; its prepara and
     * pulisci bracket each test.
     */
    DbFlotta db = new DbFlotta();
    int id_das;

    @Before
    public void prepara() throws Exception {
        db.prepara();
        id_das = DbProva.esegui("INSERT INTO mtra_das(numero_das,anno_das,data_das,numero_fattura,descrizione,id_anagrafica) VALUES('77',2026,'2026-06-01','','',?)", db.id_fornitore);
        // One load of 500 litres at 1.50 per litre, 750 in total: the baseline for every stock and
        // cost figure below.
        DbProva.esegui("INSERT INTO mtra_gasolio(quantita,data_movimento,id_das,targa,costo_al_litro,costo_totale) VALUES(500,'2026-06-01',?,'0',1.50,750)", id_das);
    }

    @After
    public void pulisci() throws Exception {
        // Withdrawals carry the vehicle plate instead of a DAS, so both conditions are needed to
        // reach all the test's rows.
        DbProva.esegui("DELETE FROM mtra_gasolio WHERE id_das=? OR targa=?", id_das, db.targa);
        DbProva.esegui("DELETE FROM mtra_das WHERE id=?", id_das);
        db.pulisci();
    }

    @Test
    public void prelievoScalaLaGiacenza() throws Exception {
        CaricoGasolio p = prelievo(40.0);
        assertEquals(-40, DbProva.numero("SELECT quantita FROM mtra_gasolio WHERE id=?", p.getId()), 0.001);

        InsiemeCaricoGasolio ig = new InsiemeCaricoGasolio();
        ig.caricamento(" WHERE mtra_gasolio.id_das=" + id_das + " OR mtra_gasolio.targa='" + db.targa + "'", " ORDER BY mtra_gasolio.data_movimento ASC");
        // Stock is loads minus withdrawals: 500 - 40 = 460.
        assertEquals(460, ig.giacenza.getDoubleValue(), 0.001);
        CaricoGasolio prelievo = (CaricoGasolio) ig.vettoreGasolio.elementAt(0);
        assertEquals(db.targa, prelievo.getTarga());
        // 40 litri all'ultimo costo di carico (1.50)
        assertEquals(60.0, prelievo.getCosto_totale().getDoubleValue(), 0.001);

        // Raising the withdrawal to 50 litres lowers the stock to 500 - 50 = 450.
        p.setQuantita(new Quantita(50.0).negate());
        assertTrue(p.modifica_prelievo(true));
        ig.caricamento(" WHERE mtra_gasolio.id_das=" + id_das + " OR mtra_gasolio.targa='" + db.targa + "'", " ORDER BY mtra_gasolio.data_movimento ASC");
        assertEquals(450, ig.giacenza.getDoubleValue(), 0.001);
        assertTrue(p.elimina(true));
        assertEquals(0, DbProva.numero("SELECT COUNT(*) FROM mtra_gasolio WHERE id=?", p.getId()), 0.001);
    }

    @Test
    public void prelievoRilettoERisalvatoTieneIlMezzo() throws Exception {
        CaricoGasolio p = prelievo(40.0);
        CaricoGasolio letto = new CaricoGasolio();
        letto.seleziona(" WHERE mtra_gasolio.id=" + p.getId());
        letto.setQuantita(new Quantita(45.0).negate());
        assertTrue(letto.modifica_prelievo(true));
        // The vehicle id must survive a reload with seleziona followed by a save.
        assertEquals(db.id_mezzo, DbProva.numero("SELECT id_mezzo FROM mtra_gasolio WHERE id=?", p.getId()), 0.001);
    }

    @Test
    public void ricercaSulDatabaseApreLaRigaMostrata() throws Exception {
        System.setProperty("java.awt.headless", "true");
        CaricoGasolio primo = prelievo(10.0);
        CaricoGasolio secondo = prelievo(20.0);
        // Moves the second withdrawal to a later date, so the two rows differ in date.
        DbProva.esegui("UPDATE mtra_gasolio SET data_movimento='2026-06-04' WHERE id=?", secondo.getId());
        MyCaricoGasolio m = new MyCaricoGasolio();
        ProgrammaDiProva.attendiCaricamenti();
        // elenco tagliato al limite di righe: la ricerca per targa va sul database
        m.non_tutte_le_righe = true;
        MyCaricoGasolio.TextEditor ricerca = m.new TextEditor();
        ricerca.tf.setText(db.targa);
        ricerca.newFilter(2);
        // Both withdrawals carry the plate, so the database search returns two rows.
        assertEquals(2, m.cgtm.getRowCount());
        m.seleziona(0);
        // The selected record must be the one shown at that row, checked for both rows.
        assertEquals(((CaricoGasolio) m.cgtm.cache.elementAt(0)).getId(), m.cg_selezione.getId());
        m.seleziona(1);
        assertEquals(((CaricoGasolio) m.cgtm.cache.elementAt(1)).getId(), m.cg_selezione.getId());
    }

    /**
     * Records a withdrawal of the given litres on the test vehicle with zero costs, failing the
     * test if the insert fails.
     */
    private CaricoGasolio prelievo(double litri) {
        CaricoGasolio p = new CaricoGasolio();
        p.setQuantita(new Quantita(litri).negate());
        p.setData_movimento("2026-06-03");
        p.setTarga(db.targa);
        p.setId_macchina(db.id_mezzo);
        p.setKm_percorsi(320);
        p.setCosto_al_litro(new Money("0"));
        p.setCosto_totale(new Money("0"));
        assertTrue(p.inserisci_prelievo(true));
        return p;
    }

    @Test
    public void lUltimoCostoDiAcquistoNonCambiaIlPrelievo() throws Exception {
        // come l'esportazione in analitica: ultimo costo di acquisto per la quantita' del prelievo
        CaricoGasolio p = prelievo(300.0);
        int id = p.getId();
        // Last purchase cost 1.50 times -300 litres gives -450, negated to 450; the withdrawal's
        // id and quantity must not change.
        Money importo = p.ultimo_costo_acquisto(p.getData_movimento()).multiply(p.getQuantita()).negate();
        assertEquals(id, p.getId());
        assertEquals(-300, p.getQuantita().getDoubleValue(), 0.001);
        assertEquals(450.0, importo.getDoubleValue(), 0.001);
    }

    @Test
    public void prelievoCorrettoDallaFinestraRicalcolaIlCosto() throws Exception {
        System.setProperty("java.awt.headless", "true");
        CaricoGasolio p = prelievo(2000.0);
        String dove = " WHERE mtra_gasolio.id_das=" + id_das + " OR mtra_gasolio.targa='" + db.targa + "'";
        MyCaricoGasolio m = new MyCaricoGasolio();
        ProgrammaDiProva.attendiCaricamenti();
        m.insieme_cg.caricamento(dove, " ORDER BY mtra_gasolio.data_movimento ASC");
        m.seleziona(0);
        assertEquals(p.getId(), m.cg_selezione.getId());
        ((AbstractButton) campo(m, "jButtonModifica")).doClick();
        ((JTextComponent) campo(m, "jTextQuantità")).setText("300");
        bottone(((JToolBar) campo(m, "jToolBarMod")), "Salva").doClick();
        assertEquals(-300, DbProva.numero("SELECT quantita FROM mtra_gasolio WHERE id=?", p.getId()), 0.001);

        // 300 litri all'ultimo costo di carico (1.50), non il costo dei 2000 mostrato prima
        InsiemeCaricoGasolio ig = new InsiemeCaricoGasolio();
        ig.caricamento(dove, " ORDER BY mtra_gasolio.data_movimento ASC");
        // 300 × 1.50 = 450.
        assertEquals(450.0, ((CaricoGasolio) ig.vettoreGasolio.elementAt(0)).getCosto_totale().getDoubleValue(), 0.001);
    }

    @Test
    public void ilMovimentoAggiuntoConAddRowSiLeggeNellaTabella() {
        CaricoGasolioTableModel cgtm = new CaricoGasolioTableModel();
        CaricoGasolio c = new CaricoGasolio();
        c.setNum_doc("77/2026");
        cgtm.addRow(c);
        // Column 3 shows the document number.
        assertEquals("77/2026", cgtm.getValueAt(0, 3));
    }
}
