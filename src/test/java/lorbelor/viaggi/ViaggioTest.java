package lorbelor.viaggi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import lorbelor.DbTrasporti;
import lorbelor.ordini.InsiemeOrdini;
import lorbelor.ordini.InsiemeRigheOrdineViaggio;
import lorbelor.ordini.MyOrdini;
import lorbelor.ordini.Ordine;
import lorbelor.ordini.RigaOrdineViaggio;
import lorbelor.prese_consegne.InsiemePC;
import lorbelor.tratte.Tratta;
import utils.Money;
import utils.Quantita;

/**
 * Viaggio salvato come lo salva MyViaggi, con le prese/consegne di un ordine scelto dalla finestra
 * ordini: le prese/consegne passano al viaggio nell'ordine dato e l'ordine risulta nel viaggio.
 */
public class ViaggioTest {

    DbTrasporti db = new DbTrasporti();
    int id_ordine, presa, consegna, id_viaggio;

    @Before
    public void prepara() throws Exception {
        db.prepara("3");
        id_ordine = DbTrasporti.esegui("INSERT INTO mtra_ordini(id_anagrafica,data_ordine,tratta_complessiva,confermato,numero_ordine,anno,note)"
                + " VALUES(?,'2026-03-02','PAR-ARR',1,900,2026,'')", db.id_cliente);
        presa = db.presa_consegna("P", db.id_ind_p, "2026-03-02", "12");
        consegna = db.presa_consegna("C", db.id_ind_c, "2026-03-03", "12");
        DbTrasporti.esegui("UPDATE mtra_prese_consegne SET id_ordine=? WHERE idmtra_prese_consegne IN (?,?)", id_ordine, presa, consegna);
    }

    @After
    public void pulisci() throws Exception {
        DbTrasporti.esegui("DELETE FROM mtra_ordini_viaggi_righe WHERE id_viaggio=?", id_viaggio);
        DbTrasporti.esegui("DELETE FROM mtra_ordini_viaggi_rif WHERE id_viaggio=?", id_viaggio);
        DbTrasporti.esegui("DELETE FROM mtra_viaggi WHERE id_viaggio=?", id_viaggio);
        db.pulisci();
    }

    @Test
    public void viaggioConLOrdineScelto() throws Exception {
        InsiemeOrdini io = new InsiemeOrdini();
        assertEquals(1, io.caricamento(" WHERE mtra_ordini.id_ordine=" + id_ordine, " GROUP BY mtra_ordini.id_ordine", false));
        Ordine o = (Ordine) io.vettoreO.firstElement();
        o.seleziona_dettagli();

        Viaggio v = new Viaggio();
        v.setDescrizione("Viaggio di prova");
        v.setDesc_breve("PAR-ARR");
        v.setData_partenza("2026-03-02");
        v.setOra_partenza("08:00");
        v.setAr("A");
        v.setKm_partenza(1000);
        v.setKm_arrivo(1350);
        v.setKm_percorsi(350);
        v.setInsieme_pc(new InsiemePC());
        assertEquals(2, MyOrdini.aggiungi_al_viaggio(o, v));
        Tratta t = new Tratta();
        t.seleziona(db.id_tratta);
        v.setTratta(t);
        RigaOrdineViaggio r = new RigaOrdineViaggio();
        r.setT_o("T");
        r.setCodice_riga(t.getCod_tratta());
        r.setDescrizione_riga(t.getDescrizione());
        r.setQuantita(new Quantita("12"));
        r.setP_um(new Money(new BigDecimal("2.5")));
        v.setInsieme_r_fp(new InsiemeRigheOrdineViaggio());
        v.getInsieme_r_fp().vettoreR.add(r);
        assertTrue(v.inserisciViaggio(true));
        id_viaggio = v.getId();
        assertTrue(id_viaggio > 0);

        assertEquals(id_viaggio, ((Number) DbTrasporti.valore("SELECT id_viaggio FROM mtra_prese_consegne WHERE idmtra_prese_consegne=?", presa)).intValue());
        assertEquals(1, ((Number) DbTrasporti.valore("SELECT ordine_viaggio FROM mtra_prese_consegne WHERE idmtra_prese_consegne=?", consegna)).intValue());
        assertEquals(id_ordine, ((Number) DbTrasporti.valore("SELECT id_ordine FROM mtra_ordini_viaggi_rif WHERE id_viaggio=?", id_viaggio)).intValue());
        assertEquals(db.id_tratta, ((Number) DbTrasporti.valore("SELECT id_tratta FROM mtra_ordini_viaggi_righe WHERE id_viaggio=?", id_viaggio)).intValue());

        // riletto come lo mostra l'elenco dei viaggi
        InsiemeViaggi iv = new InsiemeViaggi();
        iv.caricamento(" WHERE mtra_viaggi.id_viaggio=" + id_viaggio, "", false);
        assertEquals(1, iv.vettoreV.size());
        Viaggio letto = (Viaggio) iv.vettoreV.firstElement();
        assertEquals("900/2026", letto.getOrdini_in_viaggio());
        letto.seleziona_dettagli();
        assertEquals(2, letto.getInsieme_pc().vettorePC.size());
    }
}
