/*
 * Tests supplier orders, saved as protocol registrations with their ordered materials as incoming
 * movements. Each test gets a new supplier and article, and pulisci deletes orders, requested
 * materials and requests for offers by protocol before the protocols themselves. The ordine helper
 * supplies a complete order header. The tests cover reading an order back, rolling back a failed
 * insert or modify when one row cannot be stored, and storing an empty actual-delivery date as
 * NULL. They also cover the order window's offer field and, in a separate process with a screen,
 * cancelling a new draft.
 */
package magazzino.ordini_for;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import magazzino.DbMagazzino;
import magazzino.articoli.Articolo;
import magazzino.listini.PrezzoListino;
import magazzino.movimenti.InsiemeMovimentiMagazzino;
import magazzino.movimenti.MovimentoMagazzino;
import magazzino.materiale_richiesto.MaterialeRichiesto;
import magazzino.richieste_offerte.RichiestaOfferta;
import tellebex.DbProva;
import tellebex.ProgrammaDiProva;
import utils.Money;
import utils.Quantita;

/** Ordine a fornitore: protocollato, con il materiale ordinato che risulta in arrivo. */
public class MmagOrdineTest {

    DbMagazzino db;
    int id_fornitore;
    Articolo a;

    @Before
    public void prepara() throws Exception {
        db = new DbMagazzino();
        // The generated code is cut to six characters, the length used for the supplier code.
        id_fornitore = DbProva.esegui("INSERT INTO anag_anagrafica (tipo_anag,codice,ragione_sociale,cf,p_iva,referente,"
                + "id_conto_appartenenza,id_contropartita_abituale,id_conto_f_da_emettere,id_conto_f_da_ricevere) "
                + "VALUES ('F',?,?,'','','',0,0,0,0)", DbProva.codice("", 6).substring(0, 6), "Fornitore ordini");
        a = new Articolo();
        a.setCodice_articolo(db.gruppo + "-O");
        a.setDescrizione("rondella");
        a.setId_gruppo(db.id_gruppo);
        a.setId_um(db.id_um);
        a.setNote("");
        a.setCod_barre("");
        a.setPl(new PrezzoListino());
        // List price 0.05, while the orders use a purchase cost of 0.04.
        a.getPl().setPrezzo_listino(new Money("0.05"));
        assertTrue(a.inserisciArticolo(true));
    }

    @After
    public void pulisci() throws Exception {
        // These deletes find rows through protocollo_registro, so they must run before the
        // protocol rows are deleted.
        DbProva.esegui("DELETE FROM mmag_ordini WHERE id_protocollo IN (SELECT idProtocollo FROM protocollo_registro WHERE id_anag=?)", id_fornitore);
        DbProva.esegui("DELETE FROM mmag_materiale_richiesto WHERE id_articolo=?", a.getId());
        DbProva.esegui("DELETE FROM mmag_ro WHERE id_protocollo IN (SELECT idProtocollo FROM protocollo_registro WHERE id_anag=?)", id_fornitore);
        DbProva.esegui("DELETE FROM protocollo_registro WHERE id_anag=?", id_fornitore);
        DbProva.esegui("DELETE FROM anag_anagrafica WHERE idanagrafica=?", id_fornitore);
        db.pulisci();
    }

    /**
     * Builds an unsaved order dated 2026-03-02, outgoing, in the category described as 'ordini',
     * with an empty actual delivery date. The tests add rows or change fields before saving.
     */
    private MmagOrdine ordine() throws Exception {
        MmagOrdine o = new MmagOrdine();
        o.getOrdine_come_registrazione().setData("2026-03-02");
        o.getOrdine_come_registrazione().setAnno(2026);
        o.getOrdine_come_registrazione().setId_categoria(
                (int) DbProva.numero("SELECT idProtCategorie FROM protocollo_categorie WHERE descrizione='ordini'"));
        o.getOrdine_come_registrazione().setId_anagrafica(id_fornitore);
        o.getOrdine_come_registrazione().setRegesto("ordine rondelle");
        o.getOrdine_come_registrazione().setTipo_doc("Posta");
        o.getOrdine_come_registrazione().setIn_out("OUT");
        o.getOrdine_come_registrazione().setNote("");
        o.setCig("");
        o.setCup("");
        o.setReferente("");
        o.setTipo_consegna("Nostro Cantiere");
        o.setConsegna_entro("2026-03-20");
        o.setConsegna_prevista("2026-03-18");
        o.setConsegna_reale("");
        return o;
    }

    @Test
    public void ordineProtocollatoConMaterialeInArrivo() throws Exception {
        MmagOrdine o = ordine();
        MovimentoMagazzino m = new MovimentoMagazzino();
        m.setA(a);
        m.setId_articolo(a.getId());
        // Only the incoming quantity is set, so saving must record 40 units on the way and none in
        // stock.
        m.setQ_arrivo(new Quantita("40"));
        m.setCosto_di_acquisto(new Money("0.04"));
        o.getInsieme_materiale().vettoreOM.add(m);
        assertTrue(o.inserisci(true));

        InsiemeMMagOrdini io = new InsiemeMMagOrdini();
        assertEquals(1, io.caricamento(" WHERE mmag_ordini.idmmag_ordini=" + o.getIdmmag_ordine(), ""));
        MmagOrdine letto = (MmagOrdine) io.vettoreOrdini.get(0);
        assertEquals("2026-03-20", letto.getConsegna_entro());
        // The list load returns only the header, and seleziona_dettagli reads the rows. Each row
        // is expected to get reason 11 with code "OF" and the order's date.
        letto.seleziona_dettagli();
        MovimentoMagazzino lm = letto.getInsieme_materiale().vettoreOM.get(0);
        assertEquals(11, lm.getId_causale_movimento());
        assertEquals("OF", lm.getCodice_causale());
        assertEquals("2026-03-02", lm.getData_movimento());

        // il materiale ordinato e' in arrivo, non ancora in giacenza
        InsiemeMovimentiMagazzino arrivo = new InsiemeMovimentiMagazzino();
        // The incoming-goods query finds one row with 40, while the stock quantity summed over all
        // of the article's movements stays 0.
        assertEquals(1, arrivo.caricamentoDDI(" WHERE v_mmag_articoli_estesa.id=" + a.getId() + " ", ""));
        assertEquals(40.0, arrivo.vettoreOM.get(0).getQ_arrivo().getDoubleValue(), 0.0001);
        assertEquals(0.0, DbProva.numero("SELECT SUM(q_magazzino) FROM mmag_movimenti WHERE id_articolo=?", a.getId()), 0.0001);
    }

    @Test
    public void rigaNonSalvataAnnullaLOrdine() throws Exception {
        MmagOrdine o = ordine();
        // la prima riga ha una quantita' battuta con troppi zeri, che la colonna non contiene
        MovimentoMagazzino m1 = new MovimentoMagazzino();
        m1.setA(a);
        m1.setId_articolo(a.getId());
        m1.setQ_arrivo(new Quantita("1000000000000"));
        m1.setCosto_di_acquisto(new Money("0.04"));
        o.getInsieme_materiale().vettoreOM.add(m1);
        MovimentoMagazzino m2 = new MovimentoMagazzino();
        m2.setA(a);
        m2.setId_articolo(a.getId());
        m2.setQ_arrivo(new Quantita("40"));
        m2.setCosto_di_acquisto(new Money("0.04"));
        o.getInsieme_materiale().vettoreOM.add(m2);
        // The first row's quantity does not fit the column while the second is valid. Because of
        // that, insert returns false and neither movements nor the protocol row remain, so the
        // whole order is rolled back rather than only the bad row.
        assertFalse(o.inserisci(true));

        assertEquals(0.0, DbProva.numero("SELECT COUNT(*) FROM mmag_movimenti WHERE id_articolo=?", a.getId()), 0);
        assertEquals(0.0, DbProva.numero("SELECT COUNT(*) FROM protocollo_registro WHERE id_anag=?", id_fornitore), 0);
    }

    @Test
    public void rigaNonSalvataAnnullaLaModifica() throws Exception {
        MmagOrdine o = ordine();
        MovimentoMagazzino m1 = new MovimentoMagazzino();
        m1.setA(a);
        m1.setId_articolo(a.getId());
        m1.setQ_arrivo(new Quantita("40"));
        m1.setCosto_di_acquisto(new Money("0.04"));
        o.getInsieme_materiale().vettoreOM.add(m1);
        assertTrue(o.inserisci(true));
        // la riga salvata prende una quantita' con troppi zeri, poi si aggiunge una riga buona
        m1.setQ_arrivo(new Quantita("1000000000000"));
        MovimentoMagazzino m2 = new MovimentoMagazzino();
        m2.setA(a);
        m2.setId_articolo(a.getId());
        m2.setQ_arrivo(new Quantita("5"));
        m2.setCosto_di_acquisto(new Money("0.04"));
        o.getInsieme_materiale().vettoreOM.add(m2);
        // The saved row gets an oversized quantity and a valid row is added. The failed modify
        // leaves the database exactly as after the insert: one movement with 40.
        assertFalse(o.modifica(true));

        assertEquals(1.0, DbProva.numero("SELECT COUNT(*) FROM mmag_movimenti WHERE id_articolo=?", a.getId()), 0);
        assertEquals(40.0, DbProva.numero("SELECT SUM(q_arrivo) FROM mmag_movimenti WHERE id_articolo=?", a.getId()), 0.0001);
    }

    @Test
    public void consegnaRealeNonImpostataSalvataComeNull() throws Exception {
        MmagOrdine o = ordine();
        o.setConsegna_reale(null);
        assertTrue(o.inserisci(true));
        // A null actual delivery date must be stored as SQL NULL, not as an empty string.
        assertEquals(1.0, DbProva.numero("SELECT COUNT(*) FROM mmag_ordini WHERE idmmag_ordini=? AND consegna_reale IS NULL", o.getIdmmag_ordine()), 0);
    }

    @Test
    public void consegnaRealeToltaInModificaSalvataComeNull() throws Exception {
        MmagOrdine o = ordine();
        o.setConsegna_reale("2026-03-19");
        assertTrue(o.inserisci(true));
        o.setConsegna_reale(null);
        assertTrue(o.modifica(true));
        // Clearing the date in a modify must also write NULL over the saved value.
        assertEquals(1.0, DbProva.numero("SELECT COUNT(*) FROM mmag_ordini WHERE idmmag_ordini=? AND consegna_reale IS NULL", o.getIdmmag_ordine()), 0);
    }

    @Test
    public void offertaSenzaBarraNonRiconosciuta() throws Exception {
        MyMagazzinoOrdini f = new MyMagazzinoOrdini();
        // "15RO" lacks the slash, so leaving the field must clear it. The "not recognised" message
        // raises HeadlessException with no screen, and that exception is the only one tolerated.
        f.jTextOfferta.setText("15RO");
        java.lang.reflect.Method uscita = MyMagazzinoOrdini.class.getDeclaredMethod("jTextOffertaFocusLost", java.awt.event.FocusEvent.class);
        uscita.setAccessible(true);
        try {
            uscita.invoke(f, (Object) null);
        } catch (java.lang.reflect.InvocationTargetException e) {
            // senza schermo il messaggio "Offerta non riconosciuta" non si apre
            assertTrue(e.getCause() instanceof java.awt.HeadlessException);
        }
        assertEquals("", f.jTextOfferta.getText());
        f.dispose();
    }

    /** Ordine fatto da un'offerta: in modifica si passa sul campo dell'offerta senza cambiarla e le righe restano quelle. */
    @Test
    public void offertaNonCambiataNonRipeteLeRighe() throws Exception {
        RichiestaOfferta ro = new RichiestaOfferta();
        ro.getRo_come_registrazione().setData("2026-03-01");
        ro.getRo_come_registrazione().setAnno(2026);
        ro.getRo_come_registrazione().setId_categoria(
                (int) DbProva.numero("SELECT idProtCategorie FROM protocollo_categorie WHERE descrizione='richieste offerte'"));
        ro.getRo_come_registrazione().setId_anagrafica(id_fornitore);
        ro.getRo_come_registrazione().setRegesto("offerta rondelle");
        ro.getRo_come_registrazione().setTipo_doc("Posta");
        ro.getRo_come_registrazione().setIn_out("OUT");
        ro.getRo_come_registrazione().setNote("");
        ro.setReferente("");
        ro.setTipo_consegna("Nostro Cantiere");
        MaterialeRichiesto r = new MaterialeRichiesto();
        r.setA(a);
        r.setId_articolo(a.getId());
        r.setQuantita(new Quantita("40"));
        ro.getInsieme_materiale().vettoreOM.add(r);
        // A request for offer for 40 units is saved first, and the order is linked to it through
        // id_ro with its own single row.
        assertTrue(ro.inserisci(true));
        MmagOrdine o = ordine();
        o.setId_ro(ro.getIdRo());
        MovimentoMagazzino m = new MovimentoMagazzino();
        m.setA(a);
        m.setId_articolo(a.getId());
        m.setQ_arrivo(new Quantita("40"));
        o.getInsieme_materiale().vettoreOM.add(m);
        assertTrue(o.inserisci(true));

        MyMagazzinoOrdini f = new MyMagazzinoOrdini();
        f.insieme_ordini = new InsiemeMMagOrdini();
        assertEquals(1, f.insieme_ordini.caricamento(" WHERE mmag_ordini.idmmag_ordini=" + o.getIdmmag_ordine(), ""));
        f.seleziona(0);
        java.lang.reflect.Method uscita = MyMagazzinoOrdini.class.getDeclaredMethod("jTextOffertaFocusLost", java.awt.event.FocusEvent.class);
        uscita.setAccessible(true);
        // The focus-lost handler runs on the unchanged offer field of the selected order. The row
        // count staying at 1 shows that it did not add the offer's rows again.
        uscita.invoke(f, (Object) null);
        assertEquals(1, f.o_selezione.getInsieme_materiale().vettoreOM.size());
        f.dispose();
    }

    /** Nuovo, regesto battuto, Annulla (Si'): la bozza abbandonata non resta l'ordine selezionato e Stampa Selezionato non stampa nulla. */
    @Test
    public void annullaDopoNuovoNonLasciaLaBozzaDaStampare() throws Exception {
        // Runs the scenario in a separate program with a screen, because the confirmation dialog
        // is needed, and expects exit code 0.
        assertEquals(0, ProgrammaDiProva.conSchermo(AnnullaNuovo.class));
    }

    /** Con lo schermo, che mostra la domanda di Annulla: 1 se la bozza resta selezionata, 2 se la stampa finisce in un'eccezione. */
    public static class AnnullaNuovo {
        public static void main(String[] a) throws Exception {
            ProgrammaDiProva.avvia();
            ProgrammaDiProva.rispondiSi();
            java.util.List<Throwable> errori = new java.util.concurrent.CopyOnWriteArrayList<>();
            // Collects uncaught exceptions from every thread, including Swing's event thread, so
            // an error during printing is caught after the fact.
            Thread.setDefaultUncaughtExceptionHandler((t, e) -> {
                e.printStackTrace();
                errori.add(e);
            });
            MyMagazzinoOrdini f = new MyMagazzinoOrdini();
            ProgrammaDiProva.premi(f, "Nuovo");
            ((javax.swing.text.JTextComponent) ProgrammaDiProva.campo(f, "jTextRegesto")).setText("bozza abbandonata");
            ProgrammaDiProva.premi(f, "Annulla");
            if (f.o_selezione != null) System.exit(1);
            // The 3-second pause gives the print, which may run on another thread, time to fail
            // before the exit code is chosen.
            ProgrammaDiProva.premi(f, "Stampa Selezionato");
            Thread.sleep(3000);
            System.exit(errori.isEmpty() ? 0 : 2);
        }
    }
}
