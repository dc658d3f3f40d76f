package tellebex.DA_CANCELLARE_notedicredito;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import tellebex.iva.Aliquota;
import utils.Money;

/** Totali di una nota di credito. */
public class DA_CANCELLARE_NotaCreditoTest {

    /** Una riga ancora senza aliquota non ferma il calcolo dei totali delle altre righe. */
    @Test
    public void rigaSenzaAliquotaNonFermaITotali() {
        Aliquota a22 = new Aliquota();
        a22.setId(1);
        a22.setAliquota(22);
        DA_CANCELLARE_RigaNC r = new DA_CANCELLARE_RigaNC();
        r.setImporto(new Money("100.00"));
        r.setAliquota(a22);
        DA_CANCELLARE_NotaCredito nc = new DA_CANCELLARE_NotaCredito();
        nc.setInsieme_r(new DA_CANCELLARE_InsiemeRigheNC());
        nc.getInsieme_r().vettoreR.add(r);
        nc.getInsieme_r().vettoreR.add(new DA_CANCELLARE_RigaNC());
        nc.calcola_totali();
        assertEquals("100.00", nc.getTot_imponibile().toString());
        assertEquals("122.00", nc.getTot_a_pagare().toString());
    }
}
