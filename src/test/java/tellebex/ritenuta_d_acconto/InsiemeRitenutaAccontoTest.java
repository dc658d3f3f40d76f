/*
 * Feeds InsiemeRitenutaAcconto literal SELECTs instead of table reads: a withholding row of 200,
 * then a payment of 150. It checks that the payment goes into totale_versato while
 * somma_da_versare keeps 200.
 */
package tellebex.ritenuta_d_acconto;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;

import tellebex.ProgrammaDiProva;

/** Totali di un mese caricati come li carica MyRitenutaAcconto: prima le ritenute, poi i versamenti. */
public class InsiemeRitenutaAccontoTest {

    @Before
    public void prepara() {
        ProgrammaDiProva.avvia();
    }

    @Test
    public void iVersamentiNonAzzeranoLaRitenutaDaVersare() {
        InsiemeRitenutaAcconto i = new InsiemeRitenutaAcconto();
        i.caricamento("SELECT 1 AS numero_registrazione_documento, 2 AS num_reg_pagamento, '2025-01-10' AS data_pagamento,"
                + " 200 AS importo_riga_gestione, 3 AS id_registro_fp");
        i.caricamento_versamento("SELECT 150 AS importo_doc");
        assertEquals(200, i.somma_da_versare, 0.001);
        assertEquals(150, i.totale_versato, 0.001);
    }
}
