/*
 * Checks document totals. The test expects calcola_totali to build one summary row per VAT rate
 * plus a totals row, and to copy the totals into the document and its registration. It expects
 * costruisci_righe_iva to move locked VAT lines to the deletion set while hand-written ones stay.
 * Each test builds its Documento in memory with the helpers aliquota and riga.
 */
package tellebex.documenti;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import tellebex.ProgrammaDiProva;
import tellebex.causali_contabili.CausaleContabile;
import tellebex.iva.Aliquota;
import tellebex.iva.RegistriIVA;
import tellebex.primanota.InsiemePNIva;
import tellebex.primanota.PNIva;
import tellebex.primanota.Registrazione;
import utils.Money;

/** Totali e IVA di un documento attivo: imponibile per aliquota, imposta arrotondata, totale. */
public class TotaliDocumentoTest {

    /**
     * Builds a rate with only id, code and percentage set; perc is a percentage, so 22 means 22%.
     */
    static Aliquota aliquota(int id, String codice, double perc) {
        Aliquota a = new Aliquota();
        a.setId(id);
        a.setCodice(codice);
        a.setAliquota(perc);
        return a;
    }

    /**
     * Sets both the rate object and its id on the row, so code reading either one sees the same
     * rate.
     */
    static RigaDocumento riga(String importo, Aliquota a) {
        RigaDocumento r = new RigaDocumento();
        r.setImporto(new Money(importo));
        r.setAliquota(a);
        r.setId_aliquota(a.getId());
        return r;
    }

    @Test
    public void righeRaggruppatePerAliquotaConImpostaArrotondataETotale() {
        Aliquota a22 = aliquota(1, "22", 22), a10 = aliquota(2, "10", 10);
        Documento d = new Documento();
        // A Registrazione is attached because calcola_totali is expected to write the amount
        // payable into it, as the last assertion checks.
        d.setR(new Registrazione());
        d.setInsieme_r(new InsiemeRigheDoc());
        d.getInsieme_r().vettoreR.add(riga("100.10", a22));
        d.getInsieme_r().vettoreR.add(riga("50.00", a10));
        // The 10% row sits between the two 22% rows, yet the summary merges them into one 22%
        // line: 100.10 + 33.33 = 133.43.
        d.getInsieme_r().vettoreR.add(riga("33.33", a22));
        d.calcola_totali();

        // una riga per aliquota, nell'ordine in cui compaiono, piu' la riga dei totali
        assertEquals(3, d.getV_riepilogo().size());
        TotaliDocumento t22 = d.getV_riepilogo().get(0), t10 = d.getV_riepilogo().get(1), tot = d.getV_riepilogo().get(2);
        assertEquals("22", t22.getAliquota().getCodice());
        assertEquals("133.43", t22.getImponibile().toString());
        assertEquals("29.35", t22.getImpsta().toString());   // 133.43 * 22% = 29.3546
        assertEquals("50.00", t10.getImponibile().toString());
        assertEquals("5.00", t10.getImpsta().toString());
        assertEquals("183.43", tot.getImponibile().toString());
        // Tax is rounded per rate and then summed: 29.35 + 5.00 = 34.35, and the amount payable is
        // 183.43 + 34.35 = 217.78.
        assertEquals("34.35", tot.getImpsta().toString());
        assertEquals("217.78", tot.getTotale_a_pagare().toString());
        assertEquals("183.43", d.getTot_imponibile().toString());
        assertEquals("34.35", d.getTot_imposta().toString());
        assertEquals("217.78", d.getTot_doc().toString());
        // l'importo del documento in prima nota e' il totale a pagare
        assertEquals("217.78", d.getR().getImporto_doc().toString());
    }

    /** Ricostruendo le righe IVA bloccate (come MyTraFatturazione) quelle scritte a mano restano e non si eliminano. */
    @Test
    public void laRicostruzioneDelleRigheIvaNonEliminaQuelleTenute() {
        ProgrammaDiProva.avvia();
        Documento d = new Documento();
        d.setR(new Registrazione());
        d.getR().setCc(new CausaleContabile());
        d.getR().getCc().setReg_iva(new RegistriIVA());
        d.getR().setData_doc("2026-05-10");
        d.getR().setInsieme_iva(new InsiemePNIva());
        PNIva bloccata = new PNIva(), a_mano = new PNIva();
        bloccata.setId(5);
        // Only the first row is marked locked; the second leaves bloccato unset and stands for a
        // line written by hand.
        bloccata.setBloccato(1);
        a_mano.setId(6);
        d.getR().getInsieme_iva().vettoreIVAPN.add(bloccata);
        d.getR().getInsieme_iva().vettoreIVAPN.add(a_mano);
        d.setInsieme_r(new InsiemeRigheDoc());
        d.getInsieme_r().vettoreR.add(riga("100.00", aliquota(1, "22", 22)));
        d.calcola_totali();

        // After the rebuild the vector still has two entries. The hand-written row keeps index 1,
        // and only the locked row ends up in the deletion set.
        d.costruisci_righe_iva(1);

        assertEquals(2, d.getR().getInsieme_iva().vettoreIVAPN.size());
        assertEquals(a_mano, d.getR().getInsieme_iva().vettoreIVAPN.get(1));
        assertEquals(1, d.getR().getInsieme_iva_da_eliminare().vettoreIVAPN.size());
        assertEquals(bloccata, d.getR().getInsieme_iva_da_eliminare().vettoreIVAPN.get(0));
    }
}
