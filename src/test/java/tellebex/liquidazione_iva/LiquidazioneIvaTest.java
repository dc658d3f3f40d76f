/*
 * Tests the monthly VAT settlement with real sales registrations. DbPrimaNota builds fixtures
 * before each test and removes them after. vendita posts one sale through the same steps as the
 * registration window: number, one revenue line, one VAT line, then the partite and a balance
 * check. riga loads the settlement for a month and picks the line for the fixture VAT code.
 */
package tellebex.liquidazione_iva;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Iterator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import tellebex.causali_contabili.CausaleContabile;
import tellebex.primanota.DbPrimaNota;
import tellebex.primanota.InsiemePNIva;
import tellebex.primanota.InsiemePNRiga;
import tellebex.primanota.InsiemePartite;
import tellebex.primanota.MyRegistrazioni;
import tellebex.primanota.PNIva;
import tellebex.primanota.PNRiga;
import tellebex.primanota.Registrazione;
import utils.Money;

/** Liquidazione IVA del mese: l'imposta delle vendite registrate nel registro IVA vendite. */
public class LiquidazioneIvaTest {

    DbPrimaNota db;

    @Before
    public void prepara() throws Exception {
        db = new DbPrimaNota();
        db.crea();
    }

    @After
    public void pulisci() throws Exception {
        db.pulisci();
    }

    /**
     * The causal and its details are read again for each sale, so every registration gets its own
     * CausaleContabile.
     */
    private void vendita(String data, String imponibile) {
        Registrazione r = new Registrazione();
        CausaleContabile cc = new CausaleContabile();
        cc.seleziona(db.cod_cc);
        cc.seleziona_dettagli();
        r.setCc(cc);
        r.setId_causale_contabile_e_basta(cc.getId());
        r.setId_registro_iva(cc.getId_registro_iva());
        r.setData_reg(data);
        r.setData_doc(data);
        r.setNum_doc("L1");
        r.setNote("");
        r.setIban_cf("");
        r.setTipo_cf("C");
        r.setId_anag_e_basta(db.id_cliente);
        // The registration is numbered from its date before any lines are added.
        MyRegistrazioni.numera(r, data);
        r.setInsieme_righe(new InsiemePNRiga());
        r.setInsieme_iva(new InsiemePNIva());
        r.setInsieme_p(new InsiemePartite());
        PNRiga riga = new PNRiga();
        riga.setId_conto(db.id_ricavi);
        riga.setSegno(2);
        riga.setImporto(new Money(imponibile));
        riga.setInizio_competenza(data);
        riga.setFine_competenza(data);
        r.getInsieme_righe().vettoreRPN.add(riga);
        PNIva iva = new PNIva();
        iva.setId_aliquota(db.id_aliquota);
        iva.setId_conto(db.id_iva);
        iva.setSegno(2);
        iva.setId_registro_iva(db.id_registro_iva);
        iva.setR(r);
        Money netto = new Money(imponibile);
        // The VAT line holds the gross amount, the taxable amount plus 22%. For example, 1000
        // gives 1220.
        iva.setImporto_riga(netto.plus(netto.times(0.22)));
        r.getInsieme_iva().vettoreIVAPN.add(iva);
        // Partite are built only after both lines exist. The registration must then show zero
        // imbalance before it is saved.
        MyRegistrazioni.costruisci_partite(r);
        assertTrue(MyRegistrazioni.sbilancio(r).isZero());
        assertTrue(r.inserisciRegistrazione(true));
    }

    /**
     * Returns the settlement line for the fixture's VAT code in that month, or null when there is
     * none.
     */
    private LiquidazionePerMese riga(int mese, int anno) {
        InsiemeLiquidazionePerMese l = new InsiemeLiquidazionePerMese();
        l.caricamento(mese, anno);
        for (Iterator<LiquidazionePerMese> i = l.vettoreLiquidazionePerMese.iterator(); i.hasNext();) {
            LiquidazionePerMese x = i.next();
            if (db.cod_aliquota.equals(x.getCodice_iva()))
                return x;
        }
        return null;
    }

    @Test
    public void impostaVenditeDelMese() throws Exception {
        vendita("2095-04-10", "1000");
        vendita("2095-04-20", "500");
        vendita("2095-05-02", "100");
        // April's taxable amount is 1000 + 500 = 1500, so its tax is 330. May's is 100, so its tax
        // is 22. Purchases stay at zero.
        assertEquals(330.0, riga(4, 2095).getImposta_vendite(), 0.001);
        assertEquals(22.0, riga(5, 2095).getImposta_vendite(), 0.001);
        assertEquals(0.0, riga(4, 2095).getImposta_acquisti(), 0.001);
    }

    @Test
    public void lIvaAggiuntaConAddRowSiLeggeNellaTabella() {
        IvaTableModel itm = new IvaTableModel();
        Iva i = new Iva();
        i.setDescrizione_registro("Registro vendite");
        itm.addRow(i);
        // The register description is read from column 2, not column 0 as in the other table
        // models.
        assertEquals("Registro vendite", itm.getValueAt(0, 2));
    }
}
