/*
 * Tests for offer requests and their requested material. Before each test, the fixture creates a
 * supplier and an article with a purchase cost of 2.50 and a list price of 4. After each test, the
 * fixture deletes the rows that point to them before it calls db.pulisci. The tests type codes and
 * quantities into MaterialeRichiestoTableModel through setValueAt and check the unit price and
 * line total it sets. They also save a request and reload it through InsiemeMMagRO, print forty
 * rows and read back the PDF text, and drive the MyMagazzinoRO window by reflection to clear a
 * job-order link.
 */
package magazzino.richieste_offerte;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static tellebex.ProgrammaDiProva.campo;

import java.lang.reflect.Method;

import javax.swing.JTable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import magazzino.DbMagazzino;
import magazzino.articoli.Articolo;
import magazzino.listini.PrezzoListino;
import magazzino.materiale_richiesto.MaterialeRichiesto;
import magazzino.materiale_richiesto.MaterialeRichiestoTableModel;
import tellebex.DbProva;
import utils.Money;

/**
 * Richiesta di offerta: il materiale scritto nella tabella della finestra prende il costo
 * dell'articolo e il totale riga = prezzo x quantita'; la richiesta protocollata si rilegge.
 */
public class RichiestaOffertaTest {

    /**
     * Shared fixture whose gruppo, id_gruppo and id_um build the articles, and whose pulisci runs
     * last in teardown.
     */
    DbMagazzino db;
    int id_fornitore;
    Articolo a;

    @Before
    public void prepara() throws Exception {
        db = new DbMagazzino();
        // The id returned for the supplier row is kept for two uses: as the request's
        // counterparty, and as the key for the cleanup in pulisci.
        id_fornitore = DbProva.esegui("INSERT INTO anag_anagrafica (tipo_anag,codice,ragione_sociale,cf,p_iva,referente,"
                + "id_conto_appartenenza,id_contropartita_abituale,id_conto_f_da_emettere,id_conto_f_da_ricevere) "
                + "VALUES ('F',?,?,'','','',0,0,0,0)", DbProva.codice("", 6).substring(0, 6), "Fornitore offerte");
        a = new Articolo();
        // The code is the group plus "-R", and the second test uses "-S", so the two articles
        // never share a code.
        a.setCodice_articolo(db.gruppo + "-R");
        a.setDescrizione("staffa");
        a.setId_gruppo(db.id_gruppo);
        a.setId_um(db.id_um);
        a.setNote("");
        a.setCod_barre("");
        // The cost of 2.50 and the list price of 4 differ on purpose, so the 2.50 expected later
        // proves that the row took the cost and not the list price.
        a.setUltimo_costo_acquisto(new Money("2.50"));
        a.setPl(new PrezzoListino());
        a.getPl().setPrezzo_listino(new Money("4"));
        assertTrue(a.inserisciArticolo(true));
    }

    @After
    public void pulisci() throws Exception {
        // Children are deleted before parents: material rows that point to the article, then
        // requests reached through this supplier's protocol rows, then those protocol rows, the
        // job order, the supplier, and finally the fixture's own rows.
        DbProva.esegui("DELETE FROM mmag_materiale_richiesto WHERE id_articolo=?", a.getId());
        DbProva.esegui("DELETE FROM mmag_ro WHERE id_protocollo IN (SELECT idProtocollo FROM protocollo_registro WHERE id_anag=?)", id_fornitore);
        DbProva.esegui("DELETE FROM protocollo_registro WHERE id_anag=?", id_fornitore);
        // The job order is matched by its description because its id only exists inside
        // commessaTolta.
        DbProva.esegui("DELETE FROM commesse WHERE descrizione_breve='Commessa offerte'");
        DbProva.esegui("DELETE FROM anag_anagrafica WHERE idanagrafica=?", id_fornitore);
        db.pulisci();
    }

    @Test
    public void codiceCambiatoPrendeIlCostoDelNuovoArticolo() throws Exception {
        Articolo b = new Articolo();
        b.setCodice_articolo(db.gruppo + "-S");
        b.setDescrizione("tirante");
        b.setId_gruppo(db.id_gruppo);
        b.setId_um(db.id_um);
        b.setNote("");
        b.setCod_barre("");
        b.setUltimo_costo_acquisto(new Money("7"));
        assertTrue(b.inserisciArticolo(true));
        MaterialeRichiesto m = new MaterialeRichiesto();
        // The row starts with an empty Articolo, so only the code typed into column 1 chooses the
        // article.
        m.setA(new Articolo());
        java.util.ArrayList<MaterialeRichiesto> righe = new java.util.ArrayList<MaterialeRichiesto>();
        righe.add(m);
        MaterialeRichiestoTableModel mtm = new MaterialeRichiestoTableModel();
        mtm.setDataMateriale(righe);
        // Column 1 takes the article code. Typing the second code over the first must replace the
        // price: 7 from article b is expected, not 2.50 from a.
        mtm.setValueAt(a.getCodice_articolo(), 0, 1);
        mtm.setValueAt(b.getCodice_articolo(), 0, 1);
        assertEquals(7.00, m.getPrezzo_unitario().getDoubleValue(), 0.0001);
        // The quantity is never set here, yet the total is expected to equal the unit price of
        // 7.00.
        assertEquals(7.00, m.getPrezzo_totale().getDoubleValue(), 0.0001);
    }

    @Test
    public void richiestaConMaterialeETotaleRiga() throws Exception {
        RichiestaOfferta ro = new RichiestaOfferta();
        ro.getRo_come_registrazione().setData("2026-05-04");
        ro.getRo_come_registrazione().setAnno(2026);
        // The category id is looked up by its description, so the seed data must contain
        // 'richieste offerte'.
        ro.getRo_come_registrazione().setId_categoria(
                (int) DbProva.numero("SELECT idProtCategorie FROM protocollo_categorie WHERE descrizione='richieste offerte'"));
        ro.getRo_come_registrazione().setId_anagrafica(id_fornitore);
        ro.getRo_come_registrazione().setRegesto("richiesta staffe");
        ro.getRo_come_registrazione().setTipo_doc("Posta");
        ro.getRo_come_registrazione().setIn_out("OUT");
        ro.getRo_come_registrazione().setNote("");
        ro.setReferente("Ufficio acquisti");
        ro.setTipo_consegna("Nostro Cantiere");

        MaterialeRichiesto m = new MaterialeRichiesto();
        m.setA(new Articolo());
        // The same vector is handed to the table model, so edits made through the model change the
        // very row that ro.inserisci will save.
        ro.getInsieme_materiale().vettoreOM.add(m);
        MaterialeRichiestoTableModel mtm = new MaterialeRichiestoTableModel();
        mtm.setDataMateriale(ro.getInsieme_materiale().vettoreOM);
        mtm.setValueAt("1", 0, 0);
        mtm.setValueAt(a.getCodice_articolo(), 0, 1);
        assertEquals(2.50, m.getPrezzo_unitario().getDoubleValue(), 0.0001);
        // Column 4 is the quantity: 2.50 × 12 = 30.00 is the expected line total.
        mtm.setValueAt("12", 0, 4);
        assertEquals(30.00, m.getPrezzo_totale().getDoubleValue(), 0.0001);
        assertTrue(ro.inserisci(true));

        InsiemeMMagRO ir = new InsiemeMMagRO();
        // caricamento returns how many requests matched the WHERE clause; exactly one is expected
        // for the new id.
        assertEquals(1, ir.caricamento(" WHERE mmag_ro.idmmag_ro=" + ro.getIdRo(), ""));
        RichiestaOfferta letta = (RichiestaOfferta) ir.vettoreRO.get(0);
        assertEquals("Ufficio acquisti", letta.getReferente());
        // The reloaded request carries only header fields until seleziona_dettagli loads its
        // material rows, so vettoreOM must not be read before this call.
        letta.seleziona_dettagli();
        MaterialeRichiesto lm = letta.getInsieme_materiale().vettoreOM.get(0);
        assertEquals(a.getCodice_articolo(), lm.getA().getCodice_articolo());
        assertEquals(12.0, lm.getQuantita().getDoubleValue(), 0.0001);
        assertEquals(30.00, lm.getPrezzo_totale().getDoubleValue(), 0.0001);
    }

    /** Elenco del materiale ordinato: la colonna "Quantità Ordinata" mostra la quantita' della riga. */
    @Test
    public void quantitaOrdinataNellaSuaColonna() throws Exception {
        MaterialeRichiesto m = new MaterialeRichiesto();
        m.setA(a);
        m.setQuantita(new utils.Quantita(12.0));
        java.util.ArrayList<MaterialeRichiesto> righe = new java.util.ArrayList<MaterialeRichiesto>();
        righe.add(m);
        magazzino.materiale_richiesto.GiacenzeOrdiniTableModel t = new magazzino.materiale_richiesto.GiacenzeOrdiniTableModel();
        t.setDataGiacenza(righe);
        assertEquals("Quantità Ordinata", t.getColumnName(3));
        // The value is text with three decimals, so the quantity 12.0 shows as "12.000".
        assertEquals("12.000", t.getValueAt(0, 3));
    }

    /** Richiesta con 40 materiali: la stampa va su due pagine e ogni pagina porta solo le sue righe. */
    @Test
    public void stampaSuDuePagineConLeSueRighe() throws Exception {
        RichiestaOfferta ro = new RichiestaOfferta();
        ro.getRo_come_registrazione().setData("2026-05-04");
        ro.getRo_come_registrazione().setAnno(2026);
        ro.setReferente("Ufficio acquisti");
        ro.setTipo_consegna("Nostro Cantiere");
        // The descriptions run from materiale101 to materiale140. All of them have three digits,
        // so none contains another as a substring, and the contains checks on each page cannot
        // match the wrong row, as "materiale1" would inside "materiale10".
        for (int i = 1; i <= 40; i++) {
            MaterialeRichiesto m = new MaterialeRichiesto();
            Articolo art = new Articolo();
            art.setDescrizione("materiale" + (100 + i));
            m.setA(art);
            m.setPos(i);
            ro.getInsieme_materiale().vettoreOM.add(m);
        }
        StampaRO s = new StampaRO(ro);
        // A fresh GestoreStampe with one print job is set, together with ro_selezione, before
        // elabora, which fills the current job.
        s.stampa = new utils.stampe.GestoreStampe();
        s.stampa.aggiungi_pj();
        s.ro_selezione = ro;
        s.elabora();
        utils.stampe.MyPrinterJob job = s.stampa.getSeg().getMy_pj_corrente();
        job.preparaPagine();
        // The time in the job name makes it unique, so testoDelPdf reads this run's output. The
        // text is split into pages on the form-feed character.
        String nome = "prova_ro_pagine_" + System.currentTimeMillis();
        job.getPj().setJobName(nome);
        job.getPj().print();
        String[] pagine = utils.stampe.GestoreStampeTest.testoDelPdf(nome).split("\f");
        assertTrue(pagine[0], pagine[0].contains("materiale101") && !pagine[0].contains("materiale140"));
        assertTrue(pagine[1], pagine[1].contains("materiale140") && !pagine[1].contains("materiale101"));
    }

    /**
     * Calls a button handler by name, passing a null event. getDeclaredMethod looks only at
     * methods declared on the object's own class, not inherited ones.
     */
    static void premi(Object o, String metodo) throws Exception {
        Method m = o.getClass().getDeclaredMethod(metodo, java.awt.event.ActionEvent.class);
        m.setAccessible(true);
        m.invoke(o, (Object) null);
    }

    /** Richiesta legata a una commessa: nella finestra la commessa e' cancellata e salvata, e il legame non resta. */
    @Test
    public void commessaTolta() throws Exception {
        // The job-order number is the year's highest plus one, so it does not collide with an
        // existing job order.
        int id_commessa = DbProva.esegui("INSERT INTO commesse (descrizione_breve,numero_commessa,anno) VALUES ('Commessa offerte',?,2026)",
                (int) DbProva.numero("SELECT COALESCE(MAX(numero_commessa),0)+1 FROM commesse WHERE anno=2026"));
        RichiestaOfferta ro = new RichiestaOfferta();
        ro.getRo_come_registrazione().setData("2026-05-04");
        ro.getRo_come_registrazione().setAnno(2026);
        ro.getRo_come_registrazione().setId_categoria(
                (int) DbProva.numero("SELECT idProtCategorie FROM protocollo_categorie WHERE descrizione='richieste offerte'"));
        ro.getRo_come_registrazione().setId_anagrafica(id_fornitore);
        ro.getRo_come_registrazione().setId_commessa(id_commessa);
        ro.getRo_come_registrazione().setRegesto("richiesta per commessa");
        ro.getRo_come_registrazione().setTipo_doc("Posta");
        ro.getRo_come_registrazione().setIn_out("OUT");
        ro.getRo_come_registrazione().setNote("");
        ro.setReferente("");
        ro.setTipo_consegna("Nostro Cantiere");
        assertTrue(ro.inserisci(true));
        String prot = "SELECT COUNT(*) FROM protocollo_registro WHERE idProtocollo=? AND id_commessa IS NULL";
        // A count of 0 rows with a null id_commessa confirms that the link to the job order was
        // saved.
        assertEquals(0, DbProva.numero(prot, ro.getRo_come_registrazione().getIdProtocollo()), 0);

        // The window loads its list on a thread, so the test waits for it before reading
        // insieme_ro.
        MyMagazzinoRO m = new MyMagazzinoRO();
        tellebex.ProgrammaDiProva.attendiCaricamenti();
        InsiemeMMagRO elenco = (InsiemeMMagRO) campo(m, "insieme_ro");
        int r = -1;
        // Finds the request's model index and converts it to a view index, since the table may be
        // sorted. r stays -1 if the request is not found.
        for (int i = 0; i < elenco.vettoreRO.size(); i++) {
            if (((RichiestaOfferta) elenco.vettoreRO.get(i)).getIdRo() == ro.getIdRo()) {
                r = ((JTable) campo(m, "jTableRO")).convertRowIndexToView(i);
            }
        }
        ((JTable) campo(m, "jTableRO")).getSelectionModel().setSelectionInterval(r, r);
        premi(m, "jButtonModificaActionPerformed");
        // Clearing the job-order text and then saving must leave the protocol row with a null
        // id_commessa, so the count becomes 1.
        m.jTextCommessa.setText("");
        premi(m, "jButtonSalvaActionPerformed");
        assertEquals(1, DbProva.numero(prot, ro.getRo_come_registrazione().getIdProtocollo()), 0);
        m.dispose();
    }
}
