package tellebex.DA_CANCELLARE_fatturazione;

import static org.junit.Assert.assertEquals;

import java.util.Vector;

import org.junit.Test;

import tellebex.ProgrammaDiProva;
import tellebex.causali_contabili.CausaleContabile;
import tellebex.iva.Aliquota;
import tellebex.iva.RegistriIVA;
import tellebex.primanota.InsiemePNIva;
import tellebex.primanota.PNIva;
import tellebex.primanota.Registrazione;

public class DA_CANCELLARE_FatturaAttivaTest {

    private static PNIva riga(int id, int bloccato) {
        PNIva p = new PNIva();
        p.setId(id);
        p.setBloccato(bloccato);
        return p;
    }

    /** Ricostruendo le righe IVA bloccate (come MyDDU) le bloccate salvate si rifanno, le altre restano e non si eliminano. */
    @Test
    public void laRicostruzioneRifaLeBloccateETieneLeAltreSenzaEliminarle() throws Exception {
        ProgrammaDiProva.avvia();
        DA_CANCELLARE_FatturaAttiva fa = new DA_CANCELLARE_FatturaAttiva();
        Registrazione r = new Registrazione();
        r.setInsieme_iva(new InsiemePNIva());
        PNIva bloccata = riga(5, 1);
        PNIva a_mano = riga(6, 0);
        r.getInsieme_iva().vettoreIVAPN.add(bloccata);
        r.getInsieme_iva().vettoreIVAPN.add(a_mano);
        fa.setFa_come_registrazione(r);
        CausaleContabile cc = new CausaleContabile();
        cc.setReg_iva(new RegistriIVA());
        fa.setCc(cc);
        fa.setData_emissione("2020-05-10");
        DA_CANCELLARE_TotaliFattura tf = new DA_CANCELLARE_TotaliFattura();
        Aliquota a = new Aliquota();
        a.setId(7);
        tf.setAliquota(a);
        Vector riepilogo = new Vector();
        riepilogo.add(tf);
        fa.setV_riepilogo(riepilogo);

        fa.costruisci_righe_iva(1);

        Vector nuove = r.getInsieme_iva().vettoreIVAPN;
        assertEquals(2, nuove.size());
        assertEquals(0, ((PNIva) nuove.get(0)).getId());
        assertEquals(a_mano, nuove.get(1));
        assertEquals(1, r.getInsieme_iva_da_eliminare().vettoreIVAPN.size());
        assertEquals(bloccata, r.getInsieme_iva_da_eliminare().vettoreIVAPN.get(0));
    }

    @Test
    public void laFatturaAggiuntaConAddRowSiLeggeNellaTabella() {
        DA_CANCELLARE_FattureAttiveTableModel fatm = new DA_CANCELLARE_FattureAttiveTableModel();
        DA_CANCELLARE_FatturaAttiva fa = new DA_CANCELLARE_FatturaAttiva();
        fa.setRagione_sociale("Cliente fattura");
        fatm.addRow(fa);
        assertEquals("Cliente fattura", fatm.getValueAt(0, 4));
    }
}
