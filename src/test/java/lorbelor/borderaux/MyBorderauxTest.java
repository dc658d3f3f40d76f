package lorbelor.borderaux;

import static org.junit.Assert.assertEquals;
import static tellebex.ProgrammaDiProva.campo;
import static tellebex.ProgrammaDiProva.bottone;

import javax.swing.AbstractButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import lorbelor.DbTrasporti;
import lorbelor.ordini.Ordine;
import tellebex.ProgrammaDiProva;

/**
 * Crea Viaggio del borderaux dall'ordine scelto, poi Salva: il viaggio e' registrato con l'ordine.
 * La finestra registra il drag and drop, che vuole uno schermo: gira con ProgrammaDiProva.conSchermo.
 */
public class MyBorderauxTest {

    DbTrasporti db = new DbTrasporti();
    int id_ordine, id_primo;

    @Before
    public void prepara() throws Exception {
        db.prepara("3");
        id_ordine = DbTrasporti.esegui("INSERT INTO mtra_ordini(id_anagrafica,data_ordine,tratta_complessiva,confermato,numero_ordine,anno,note)"
                + " VALUES(?,'2026-03-02','PAR-ARR',1,901,2026,'')", db.id_cliente);
        int presa = db.presa_consegna("P", db.id_ind_p, "2026-03-02", "12");
        int consegna = db.presa_consegna("C", db.id_ind_c, "2026-03-03", "12");
        // l'ordine e' gia' su un viaggio non confermato, che lo lascia nel borderaux
        id_primo = DbTrasporti.esegui("INSERT INTO mtra_viaggi(confermato,desc_breve,data_partenza) VALUES(0,'PAR-ARR','2026-03-02')");
        DbTrasporti.esegui("INSERT INTO mtra_ordini_viaggi_rif(id_ordine,id_viaggio) VALUES(?,?)", id_ordine, id_primo);
        DbTrasporti.esegui("UPDATE mtra_prese_consegne SET id_ordine=?, id_viaggio=? WHERE idmtra_prese_consegne IN (?,?)", id_ordine, id_primo, presa, consegna);
    }

    @After
    public void pulisci() throws Exception {
        String viaggi = " IN (SELECT id_viaggio FROM mtra_ordini_viaggi_rif WHERE id_ordine=" + id_ordine + ")";
        DbTrasporti.esegui("DELETE FROM mtra_ordini_viaggi_righe WHERE id_viaggio" + viaggi);
        DbTrasporti.esegui("DELETE FROM mtra_viaggi WHERE id_viaggio" + viaggi);
        DbTrasporti.esegui("DELETE FROM mtra_ordini_viaggi_rif WHERE id_ordine=?", id_ordine);
        db.pulisci();
    }

    @Test
    public void creaViaggioDallOrdineScelto() throws Exception {
        assertEquals(0, ProgrammaDiProva.conSchermo(MyBorderauxTest.class, id_ordine));
        // il nuovo viaggio e' registrato con l'ordine scelto
        assertEquals(1, ((Number) DbTrasporti.valore("SELECT COUNT(*) FROM mtra_ordini_viaggi_rif WHERE id_ordine=? AND id_viaggio<>?", id_ordine, id_primo)).intValue());
    }

    /** La finestra con lo schermo: sceglie l'ordine, Crea Viaggio, Salva. */
    public static void main(String[] a) throws Exception {
        ProgrammaDiProva.avvia();
        MyBorderaux m = new MyBorderaux();
        ProgrammaDiProva.attendiCaricamenti();
        for (int i = 0; i < m.insieme_o.vettoreO.size(); i++)
            if (((Ordine) m.insieme_o.vettoreO.elementAt(i)).getId() == Integer.parseInt(a[0])) m.seleziona_ordine(i);
        ((AbstractButton) campo(m, "jButtonCreaViaggio")).doClick();
        bottone(m.jToolBarMod, "Salva").doClick();
        System.exit(0);
    }

    /** Nuovo e Salva su un viaggio senza prese ne' consegne: il riepilogo non si costruisce e il salvataggio finisce senza eccezioni. */
    @Test
    public void salvaNuovoViaggioSenzaPreseNeConsegne() throws Exception {
        assertEquals(0, ProgrammaDiProva.conSchermo(SalvaSenzaPrese.class));
    }

    /** Con lo schermo, che mostra il messaggio del salvataggio: Nuovo, poi Salva senza righe. */
    public static class SalvaSenzaPrese {
        public static void main(String[] a) throws Exception {
            ProgrammaDiProva.avvia();
            ProgrammaDiProva.rispondiSi();
            MyBorderaux m = new MyBorderaux();
            ProgrammaDiProva.attendiCaricamenti();
            ((AbstractButton) campo(m, "jButtonNuovoViaggio")).doClick();
            bottone(m.jToolBarMod, "Salva").doClick();
            System.exit(0);
        }
    }

    @Test
    public void lOrdineAggiuntoConAddRowSiLeggeNellaTabella() {
        OrdiniBTableModel otm = new OrdiniBTableModel();
        Ordine o = new Ordine();
        o.setRagione_sociale("Cliente borderaux");
        otm.addRow(o);
        assertEquals("Cliente borderaux", otm.getValueAt(0, 1));
    }
}
