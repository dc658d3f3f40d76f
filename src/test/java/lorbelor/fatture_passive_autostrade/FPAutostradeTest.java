/*
 * Tests a toll invoice from a supplier. An FPAutostrade with two rows, one per vehicle, is saved,
 * reread through InsiemeFPA and InsiemeRigheFPA, and checked by its total. prepara opens the
 * database and adds the supplier; pulisci deletes rows, header and supplier in that order. A
 * second test reads a row through RigheFPATableModel.
 */
package lorbelor.fatture_passive_autostrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import lorbelor.DbTrasporti;
import utils.Money;

/** Fattura autostrade di un fornitore con una riga per automezzo, salvata e riletta come la mostra l'elenco. */
public class FPAutostradeTest {

    /**
     * In the table-model test id_fpa is never set and stays 0 for pulisci.
     */
    int id_fornitore, id_fpa;

    @Before
    public void prepara() throws Exception {
        DbTrasporti.apri();
        // The code is "8" followed by five digits from nanoTime, e.g. a remainder of 1234 gives
        // "801234".
        id_fornitore = DbTrasporti.esegui("INSERT INTO anag_anagrafica(tipo_anag,ragione_sociale,codice) VALUES('F','Autostrade di prova',?)",
                String.format("8%05d", System.nanoTime() % 100000));
    }

    @After
    public void pulisci() throws Exception {
        DbTrasporti.esegui("DELETE FROM mtra_fpa_righe WHERE idFpa=?", id_fpa);
        DbTrasporti.esegui("DELETE FROM mtra_fpa WHERE idFpa=?", id_fpa);
        DbTrasporti.esegui("DELETE FROM anag_anagrafica WHERE idanagrafica=?", id_fornitore);
    }

    /**
     * Builds the amount from a decimal string, so 310.40 stays exact.
     */
    private static RigaFPA riga(int id_mezzo, int viaggi, String importo) {
        RigaFPA r = new RigaFPA();
        r.setId_mezzo(id_mezzo);
        r.setN_viaggi(viaggi);
        r.setImporto(new Money(new BigDecimal(importo)));
        return r;
    }

    @Test
    public void fatturaConRighePerMezzo() throws Exception {
        FPAutostrade f = new FPAutostrade();
        f.setN_fat("A-77");
        f.setAnno_fat(2026);
        f.setData_fat("2026-02-28");
        f.setN_nc("");
        // "0000-00-00" is the credit-note date used when there is none.
        f.setData_nc("0000-00-00");
        f.setDescrizione("Pedaggi febbraio");
        f.setId_a_fornitore(id_fornitore);
        f.setData_dal("2026-02-01");
        f.setData_al("2026-02-28");
        f.setInsieme_righe_fpa(new InsiemeRigheFPA());
        f.getInsieme_righe_fpa().vettoreRigheFPA.add(riga(1, 12, "310.40"));
        f.getInsieme_righe_fpa().vettoreRigheFPA.add(riga(2, 5, "99.60"));
        // inserisci stores the header and its two rows, as the count of 2 below shows.
        assertTrue(f.inserisci(false));
        id_fpa = f.getId();
        assertTrue(id_fpa > 0);

        InsiemeFPA elenco = new InsiemeFPA();
        elenco.caricamento(" WHERE mtra_fpa.idFpa=" + id_fpa, "");
        assertEquals(1, elenco.vettoreFPA.size());
        FPAutostrade letta = (FPAutostrade) elenco.vettoreFPA.firstElement();
        assertEquals("A-77", letta.getN_fat());
        assertEquals(id_fornitore, letta.getId_a_fornitore());

        InsiemeRigheFPA righe = new InsiemeRigheFPA();
        righe.caricamento(" WHERE mtra_fpa_righe.idFpa=" + id_fpa, "");
        assertEquals(2, righe.vettoreRigheFPA.size());
        // 310.40 + 99.60 = 410.00. BigDecimal.equals also compares scale, so the sum must come
        // back with two decimals.
        assertEquals(new BigDecimal("410.00"), ((BigDecimal) DbTrasporti.valore("SELECT SUM(importo) FROM mtra_fpa_righe WHERE idFpa=?", id_fpa)));
    }

    @Test
    public void laRigaAggiuntaConAddRowSiLeggeNellaTabella() {
        RigheFPATableModel rftm = new RigheFPATableModel();
        rftm.addRow(riga(0, 3, "10.00"));
        // Column 2 shows the trip count as the string "3".
        assertEquals("3", rftm.getValueAt(0, 2));
    }
}
