package magazzino.fOUT;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import magazzino.articoli.Articolo;
import magazzino.movimenti.MovimentoMagazzino;
import tellebex.ProgrammaDiProva;
import tellebex.documenti.InsiemeRigheDoc;
import tellebex.documenti.RigaDocumento;
import tellebex.primanota.PNRiga;
import utils.Money;
import utils.Quantita;

/**
 * Righe contabili di una fattura emessa da magazzino: la merce scaricata esce dal conto stock
 * (avere) e va nel conto costi (dare) al costo di acquisto, il ricavo e' prezzo x quantita'.
 */
public class FOutTest {

    /**
     * Plain account ids used only for matching rows. The test writes nothing to the database.
     */
    static final int STOCK = 101, COSTI = 102, RICAVI = 103, DA_EMETTERE = 104;

    /**
     * First prima nota row on the given account, or null if there is none.
     */
    PNRiga riga(FOut f, int conto) {
        for (Object o : f.getR().getInsieme_righe().vettoreRPN) {
            if (((PNRiga) o).getId_conto() == conto) return (PNRiga) o;
        }
        return null;
    }

    @Test
    public void scaricoValorizzatoAlCostoERicavoAlPrezzo() {
        ProgrammaDiProva.avvia(); // le righe di prima nota leggono il conto dal piano dei conti
        Articolo a = new Articolo();
        a.setId_conto_stock(STOCK);
        a.setId_conto_c(COSTI);
        a.setId_conto_r(RICAVI);
        MovimentoMagazzino scarico = new MovimentoMagazzino();
        scarico.setA(a);
        scarico.setQ_magazzino(new Quantita("-5"));
        scarico.setCosto_di_acquisto(new Money("2.00"));
        RigaDocumento r = new RigaDocumento();
        r.setArticolo(a);
        r.setQuantita(new Quantita("5"));
        r.setPrezzo_unitario(new Money("3.00"));
        r.getInsieme_om().vettoreOM.add(scarico);
        FOut f = new FOut();
        f.setInsieme_r(new InsiemeRigheDoc());
        f.getInsieme_r().vettoreR.add(r);
        f.getR().setData_doc("2026-06-01");

        f.costruisci_righe_gestione();

        // Segno 2 is avere and 1 is dare. Cost is 5 x 2.00 = 10.00 on both stock and costs;
        // revenue is 5 x 3.00 = 15.00.
        assertEquals(2, riga(f, STOCK).getSegno());
        assertEquals(10.00, riga(f, STOCK).getImporto().getDoubleValue(), 0.001);
        assertEquals(1, riga(f, COSTI).getSegno());
        assertEquals(10.00, riga(f, COSTI).getImporto().getDoubleValue(), 0.001);
        assertEquals(2, riga(f, RICAVI).getSegno());
        assertEquals(15.00, riga(f, RICAVI).getImporto().getDoubleValue(), 0.001);

        // un secondo calcolo aggiorna le stesse righe bloccate invece di aggiungerne
        scarico.setQ_magazzino(new Quantita("-4"));
        r.setQuantita(new Quantita("4"));
        int righe = f.getR().getInsieme_righe().vettoreRPN.size();
        f.costruisci_righe_gestione();
        assertEquals(righe, f.getR().getInsieme_righe().vettoreRPN.size());
        assertEquals(8.00, riga(f, STOCK).getImporto().getDoubleValue(), 0.001);
        assertEquals(12.00, riga(f, RICAVI).getImporto().getDoubleValue(), 0.001);
    }

    @Test
    public void fatturaDiMerceGiaSpeditaColDdtChiudeLeFattureDaEmettere() {
        ProgrammaDiProva.avvia();
        Articolo a = new Articolo();
        a.setId_conto_stock(STOCK);
        a.setId_conto_c(COSTI);
        a.setId_conto_r(RICAVI);
        // merce gia' scaricata col DDT (che ha messo 30.00 in dare sulle fatture da emettere):
        // la fattura toglie solo la quantita' da fatturare
        MovimentoMagazzino fatturato = new MovimentoMagazzino();
        fatturato.setA(a);
        fatturato.setQ_magazzino(new Quantita("0"));
        fatturato.setQ_da_fatturare_out(new Quantita("-3"));
        RigaDocumento r = new RigaDocumento();
        r.setArticolo(a);
        r.setQuantita(new Quantita("3"));
        r.setPrezzo_unitario(new Money("10.00"));
        r.getInsieme_om().vettoreOM.add(fatturato);
        FOut f = new FOut();
        f.setInsieme_r(new InsiemeRigheDoc());
        f.getInsieme_r().vettoreR.add(r);
        f.getR().setData_doc("2026-06-01");
        f.getR().getAnagrafica().setId_conto_f_da_emettere(DA_EMETTERE);

        f.costruisci_righe_gestione();

        // No revenue row here. Instead 3 x 10.00 = 30.00 goes in avere on the invoices-to-issue
        // account, balancing the DDT's dare.
        assertEquals(null, riga(f, RICAVI));
        assertEquals(2, riga(f, DA_EMETTERE).getSegno());
        assertEquals(30.00, riga(f, DA_EMETTERE).getImporto().getDoubleValue(), 0.001);
    }
}
