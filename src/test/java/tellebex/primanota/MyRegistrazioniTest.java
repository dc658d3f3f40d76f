/*
 * Drives the prima nota window (MyRegistrazioni) as a user would, on data that DbPrimaNota creates
 * before each test and removes after it. fattura fills a new sales invoice with one revenue amount
 * and one VAT imponibile. The tests then save, edit, number and delete registrations through the
 * window and its static helpers, and check the stored rows of registro, gestione, registro_iva,
 * partite and scadenziario with direct queries. The customer is in dare and revenue and VAT in
 * avere, so at 22% an invoice of 1000 stores 1220 for the customer. Dates come from the current
 * day.
 */
package tellebex.primanota;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import tellebex.DbProva;
import tellebex.ProgrammaDiProva;
import tellebex.scadenziario.InsiemeScadenze;
import tellebex.scadenziario.Scadenza;
import utils.FunzioniDate;
import utils.Money;

/**
 * Prima nota: una fattura di vendita registrata, cambiata e cancellata con le azioni della
 * finestra, con le regole su cui si regge (quadratura, IVA, numerazione, scadenze).
 */
public class MyRegistrazioniTest {

    /**
     * Recreated for each test, with its own codes and ids.
     */
    DbPrimaNota db;
    /**
     * Day-month-year text, as typed in the window's date fields.
     */
    String oggi = FunzioniDate.dataCorrenteIt();
    int anno = FunzioniDate.annoCorrente();

    @Before
    public void prepara() throws Exception {
        db = new DbPrimaNota();
        db.crea();
    }

    @After
    public void pulisci() throws Exception {
        db.pulisci();
    }

    /** Riempie una fattura come l'utente: causale, date, cliente, importi nelle righe. */
    private MyRegistrazioni fattura(String imponibile_riga, String imponibile_iva) {
        MyRegistrazioni m = new MyRegistrazioni();
        m.nuovo();
        m.data_reg.setText(oggi);
        m.data_doc.setText(oggi);
        m.jTextCC.setText(db.cod_cc);
        // The causal is loaded before the amounts are set. The amounts go into row 0 of the lines
        // table (column 3) and of the VAT table (column 2).
        assertTrue(m.carica_causale());
        m.jTextNumDoc.setText("T1");
        // The leading C goes before the customer code.
        m.jTextCF.setText("C" + db.cod_cliente);
        m.jTextTE.setText(db.cod_te);
        m.jTablePNRighe.setValueAt(imponibile_riga, 0, 3);
        m.jTablePNIva.setValueAt(imponibile_iva, 0, 2);
        return m;
    }

    private String reg(String colonna, int id) throws Exception {
        // The delete tests expect null here once the row is gone.
        return DbProva.testo("SELECT " + colonna + " FROM registro WHERE idregistro=?", id);
    }

    @Test
    public void fatturaDiVenditaRegistrataConRegistroIvaPartitaEScadenze() throws Exception {
        // Highest number of the current year, or 0, so the expected number is the next one
        // whatever the year already holds.
        String max = DbProva.testo("SELECT COALESCE(MAX(num_reg),0) FROM registro WHERE anno_reg=?", anno);
        MyRegistrazioni m = fattura("1000", "1000");
        int num_atteso = Integer.parseInt(max) + 1;
        assertEquals(num_atteso, m.r_selezione.getNum_reg());
        // The VAT register is new, so its first protocol is 1.
        assertEquals(1, m.r_selezione.getProtocollo_iva());

        assertTrue(m.salva());
        int id = m.r_selezione.getIdregistro();
        assertEquals("" + num_atteso, reg("num_reg", id));
        assertEquals("1", reg("protocollo_iva", id));
        // An imponibile of 1000 plus 22% gives 1220 for the document.
        assertEquals("1220.00", reg("importo_doc", id));
        assertEquals("" + db.id_cliente, reg("id_anagrafica", id));
        assertEquals("1000.00", DbProva.testo("SELECT importo FROM gestione WHERE id_registro=? AND segno=2 AND idConto=?", id, db.id_ricavi));
        assertEquals("220.00", DbProva.testo("SELECT imposta FROM registro_iva WHERE id_registro=? AND segno=2 AND protocollo_iva=1 AND id_conf_registri_iva=?", id, db.id_registro_iva));
        assertEquals("1000.00", DbProva.testo("SELECT imponibile FROM registro_iva WHERE id_registro=?", id));
        // The customer partita is in dare (segno 1) for the full document amount.
        String id_partita = DbProva.testo("SELECT idpartite FROM partite WHERE id_registro=? AND tipo_cf='C' AND tipo_partita='C' AND segno=1 AND importo=1220", id);
        assertTrue(id_partita != null);
        // due rate al 50%: senza IVA ripartita la prima porta tutta l'imposta
        assertEquals("720.00", DbProva.testo("SELECT importo FROM scadenziario WHERE id_registro=? AND id_partita_c=? ORDER BY data_scadenza LIMIT 1", id, id_partita));
        // The later rate is the other half of the imponibile, 500, with no VAT.
        assertEquals("500.00", DbProva.testo("SELECT importo FROM scadenziario WHERE id_registro=? ORDER BY data_scadenza DESC LIMIT 1", id));
        // The first due date is 30 days from today, as calcola_scadenza counts them.
        assertEquals(FunzioniDate.calcola_scadenza(FunzioniDate.dataCorrente(), 30, false),
                DbProva.testo("SELECT data_scadenza FROM scadenziario WHERE id_registro=? ORDER BY data_scadenza LIMIT 1", id));

        // la seconda fattura prende i numeri successivi dell'anno e del registro IVA
        MyRegistrazioni m2 = fattura("100", "100");
        assertEquals(num_atteso + 1, m2.r_selezione.getNum_reg());
        // The register's protocol moves on to 2 with the second invoice.
        assertEquals(2, m2.r_selezione.getProtocollo_iva());
        assertTrue(m2.salva());
        assertEquals("2", reg("protocollo_iva", m2.r_selezione.getIdregistro()));
        assertEquals("" + (num_atteso + 1), reg("num_reg", m2.r_selezione.getIdregistro()));
    }

    @Test
    public void registrazioneCheNonQuadraRifiutata() throws Exception {
        // Line and VAT imponibile differ by 100, so the entry cannot balance.
        MyRegistrazioni m = fattura("1000", "900");
        // The lines are built without saving, so the imbalance can be read before salva.
        assertTrue(m.prepara_registrazione());
        // ricavi 1000 + IVA 198 in avere, cliente 1098 in dare
        assertEquals(-100.0, MyRegistrazioni.sbilancio(m.r_selezione).getDoubleValue(), 0.001);
        // il messaggio e' una finestra modale fuori dalla modalita' headless
        if (java.awt.GraphicsEnvironment.isHeadless()) {
            // salva refuses and leaves the reason in the registration's message.
            assertFalse(m.salva());
            assertTrue(m.r_selezione.getMessage().startsWith("La registrazione non quadra"));
        }
        // Nothing is stored for the causal in either case.
        assertNull(DbProva.testo("SELECT idregistro FROM registro WHERE id_causale_contabile=?", db.id_cc));
    }

    @Test
    public void righeCaricateUnaVoltaConPiuPartiteERigheAnalitiche() throws Exception {
        MyRegistrazioni m = fattura("1000", "1000");
        assertTrue(m.salva());
        int id = m.r_selezione.getIdregistro();
        int g = (int) DbProva.numero("SELECT MIN(idgestione) FROM gestione WHERE id_registro=?", id);
        // Adds a second partita and two analytic rows on one gestione line. The line load must
        // still return each gestione row once, not once per joined row.
        DbProva.esegui("INSERT INTO partite (id_registro,tipo_cf,tipo_partita) VALUES (?,'C','S')", id);
        DbProva.esegui("INSERT INTO ctrl_analitica (tabella_origine,id_tabella_origine) VALUES ('gestione',?),('gestione',?)", g, g);
        InsiemePNRiga righe = new InsiemePNRiga();
        assertEquals((int) DbProva.numero("SELECT COUNT(*) FROM gestione WHERE id_registro=?", id),
                righe.caricamento(" WHERE gestione.id_registro=" + id, ""));
    }

    @Test
    public void registrazioneModificata() throws Exception {
        MyRegistrazioni m = fattura("1000", "1000");
        assertTrue(m.salva());
        int id = m.r_selezione.getIdregistro();
        String num = reg("num_reg", id);

        // Editing locks the registration in sys_lock_record.
        m.modifica();
        assertEquals("1", DbProva.testo("SELECT COUNT(*) FROM sys_lock_record WHERE nometabella='registro' AND recordbloccati=?", id));
        m.jTablePNRighe.setValueAt("2000", 0, 3);
        m.jTablePNIva.setValueAt("2000", 0, 2);
        // The document amount is typed by hand: 2000 plus 22% gives 2440.
        m.jTextImporto.setText("2440");
        assertTrue(m.salva());
        // The registration keeps its number across the edit.
        assertEquals(num, reg("num_reg", id));
        assertEquals("2440.00", reg("importo_doc", id));
        assertEquals("2000.00", DbProva.testo("SELECT importo FROM gestione WHERE id_registro=?", id));
        assertEquals("440.00", DbProva.testo("SELECT imposta FROM registro_iva WHERE id_registro=?", id));
        assertEquals("2440.00", DbProva.testo("SELECT importo FROM partite WHERE id_registro=?", id));
        // The customer partita is replaced, not added: still one row, now 2440.
        assertEquals("1", DbProva.testo("SELECT COUNT(*) FROM partite WHERE id_registro=?", id));
        // Saving releases the lock.
        assertEquals("0", DbProva.testo("SELECT COUNT(*) FROM sys_lock_record WHERE nometabella='registro' AND recordbloccati=?", id));
    }

    @Test
    public void registrazioneEliminataSoloSeLeScadenzeNonSonoPagate() throws Exception {
        MyRegistrazioni m = fattura("1000", "1000");
        assertTrue(m.salva());
        int id = m.r_selezione.getIdregistro();

        // Marks only the earliest rate as paid; that one paid rate is enough to block the
        // deletion.
        DbProva.esegui("UPDATE scadenziario SET pagato=1 WHERE id_registro=? ORDER BY data_scadenza LIMIT 1", id);
        Registrazione r = new Registrazione();
        r.seleziona(id);
        r.selezionaDati();
        assertFalse(MyRegistrazioni.elimina_registrazione(r));
        assertTrue(r.getMessage().contains("pagate"));
        assertEquals("" + id, reg("idregistro", id));

        DbProva.esegui("UPDATE scadenziario SET pagato=0 WHERE id_registro=?", id);
        r = new Registrazione();
        r.seleziona(id);
        r.selezionaDati();
        // With every rate unpaid, the deletion goes through and empties the lines, VAT rows,
        // partite and rates of the registration.
        assertTrue(MyRegistrazioni.elimina_registrazione(r));
        assertNull(reg("idregistro", id));
        for (String t : new String[]{"gestione", "registro_iva", "partite", "scadenziario"})
            assertEquals(t, "0", DbProva.testo("SELECT COUNT(*) FROM " + t + " WHERE id_registro=?", id));
    }

    @Test
    public void numerazioneRipartePerAnnoEPerRegistro() throws Exception {
        MyRegistrazioni m = fattura("1000", "1000");
        assertTrue(m.salva());
        Registrazione r = new Registrazione();
        r.setCc(m.r_selezione.getCc());
        r.setId_registro_iva(db.id_registro_iva);
        // In 2098 no registration exists yet, so the year's number and the register's protocol
        // both start from 1.
        MyRegistrazioni.numera(r, "2098-06-30");
        assertEquals(2098, r.getAnno_reg());
        assertEquals(1, r.getNum_reg());
        assertEquals(1, r.getProtocollo_iva());
        MyRegistrazioni.numera(r, FunzioniDate.dataCorrente());
        // In the current year the register already holds the saved invoice, so the protocol is 2.
        assertEquals(2, r.getProtocollo_iva());
        // senza registro IVA non c'e' protocollo
        r.setId_registro_iva(0);
        // With no VAT register there is no protocol.
        MyRegistrazioni.numera(r, FunzioniDate.dataCorrente());
        assertEquals(0, r.getProtocollo_iva());
    }
    @Test
    public void incassoSaldaLaScadenzaEAnnullatoLaRiapre() throws Exception {
        MyRegistrazioni m = fattura("1000", "1000");
        assertTrue(m.salva());
        int id_fattura = m.r_selezione.getIdregistro();

        // incasso: la prima scadenza (720) scelta tra le scadenze aperte diventa una partita di saldo
        MyRegistrazioni inc = new MyRegistrazioni();
        inc.nuovo();
        inc.data_reg.setText(oggi);
        inc.data_doc.setText(oggi);
        inc.jTextCC.setText(db.cod_inc);
        assertTrue(inc.carica_causale());
        inc.jTextCF.setText("C" + db.cod_cliente);
        // Open rates of the invoice, 720 and 500, ordered by due date.
        InsiemeScadenze aperte = new InsiemeScadenze();
        aperte.caricamento_scadenze_aperte(" WHERE scadenziario.pagato='0' AND scadenziario.id_registro=" + id_fattura,
                " GROUP BY idscadenziario ORDER BY data_scadenza ");
        assertEquals(2, aperte.vettoreS.size());
        Scadenza s = (Scadenza) aperte.vettoreS.firstElement();
        Partita p = new Partita();
        p.setTipo_cf("C");
        p.setId_anagrafica(db.id_cliente);
        p.setImporto(new Money("720"));
        // The settling partita takes the opposite sign of the rate and points at the rate's
        // customer partita.
        p.setSegno(s.getSegno() == 1 ? 2 : 1);
        p.setTipo_partita("S");
        p.setId_p_rif(s.getId_partita_c());
        p.setS_che_saldo(s);
        // Added directly to the registration's partite; the bank line gets the same 720.
        inc.r_selezione.getInsieme_p().vettoreP.add(p);
        inc.jTablePNRighe.setValueAt("720", 0, 3);
        assertTrue(inc.salva());
        int id_incasso = inc.r_selezione.getIdregistro();
        assertEquals("720.00", reg("importo_doc", id_incasso));
        // The first rate is fully settled, and only the 500 rate stays open.
        assertEquals("1", DbProva.testo("SELECT pagato FROM scadenziario WHERE idscadenziario=?", s.getId()));
        assertEquals("720.00", DbProva.testo("SELECT importo_saldato FROM scadenziario WHERE idscadenziario=?", s.getId()));
        assertEquals("1", DbProva.testo("SELECT COUNT(*) FROM scadenziario WHERE id_registro=? AND pagato=0", id_fattura));

        // cancellato l'incasso la scadenza torna aperta
        Registrazione r = new Registrazione();
        r.seleziona(id_incasso);
        r.selezionaDati();
        // Deleting the receipt reopens the rate and resets its settled amount.
        assertTrue(MyRegistrazioni.elimina_registrazione(r));
        assertEquals("0", DbProva.testo("SELECT pagato FROM scadenziario WHERE idscadenziario=?", s.getId()));
        assertEquals("0.00", DbProva.testo("SELECT importo_saldato FROM scadenziario WHERE idscadenziario=?", s.getId()));
    }
    @Test
    public void interrogazioneContiConIMovimentiDiContiClienteEIva() throws Exception {
        assertTrue(fattura("1000", "1000").salva());
        assertTrue(fattura("500", "500").salva());
        String dal = FunzioniDate.dataCorrente(), al = FunzioniDate.dataCorrente();
        InsiemeInterrogazioneConti cliente = new InsiemeInterrogazioneConti();
        // Two invoices give two customer movements: 1220 + 610 = 1830 in dare.
        assertEquals(2, cliente.caricamento_prova(db.cod_cliente_conto, dal, al, ""));
        assertEquals("1830.00", "" + cliente.tot_dare);
        assertTrue(cliente.tot_avere.isZero());
        InsiemeInterrogazioneConti iva = new InsiemeInterrogazioneConti();
        // The VAT account filtered by the invoice causal: 220 + 110 = 330 in avere.
        assertEquals(2, iva.caricamento_prova(db.cod_iva, dal, al, db.cod_cc));
        assertEquals("330.00", "" + iva.tot_avere);
        InsiemeInterrogazioneConti ricavi = new InsiemeInterrogazioneConti();
        ricavi.caricamento_prova(db.cod_ricavi, dal, al, "");
        // Revenue: 1000 + 500 in avere.
        assertEquals("1500.00", "" + ricavi.tot_avere);
    }

    @Test
    public void partitaRichiamataDaPiuScadenzeCaricataUnaVolta() throws Exception {
        MyRegistrazioni m = fattura("1000", "1000");
        assertTrue(m.salva());
        int id = m.r_selezione.getIdregistro();
        String id_partita = DbProva.testo("SELECT idpartite FROM partite WHERE id_registro=?", id);
        // Both rates of the invoice now point at the invoice's own partita as a settling one.
        DbProva.esegui("INSERT INTO scadenze_partite_rif (id_scadenza,id_partita_saldo) SELECT idscadenziario,? FROM scadenziario WHERE id_registro=?", id_partita, id);
        Registrazione r = new Registrazione();
        r.seleziona(id);
        r.selezionaDati();
        // The partita still loads once, not once per rate that refers to it.
        assertEquals(1, r.getInsieme_p().vettoreP.size());
        // una scadenza in parte saldata trova ancora la sua partita di saldo
        DbProva.esegui("UPDATE scadenziario SET importo_saldato=100 WHERE id_registro=?", id);
        InsiemeScadenze aperte = new InsiemeScadenze();
        // With 100 settled on each rate, the first rate still lists exactly one settling partita.
        aperte.caricamento_scadenze_aperte(" WHERE scadenziario.id_registro=" + id, " GROUP BY idscadenziario ORDER BY data_scadenza ");
        assertEquals(1, ((Scadenza) aperte.vettoreS.firstElement()).getI_partite_saldo().vettoreP.size());
    }

    @Test
    public void totaleDocumentiContaOgniFatturaUnaVoltaSola() throws Exception {
        // due fatture in due rate, stessi numero e data documento (T1, oggi)
        MyRegistrazioni m = fattura("1000", "1000");
        assertTrue(m.salva());
        MyRegistrazioni m2 = fattura("500", "500");
        assertTrue(m2.salva());
        InsiemeScadenze s = new InsiemeScadenze();
        // Two rates per invoice make four rows.
        assertEquals(4, s.caricamento_filtrato(" WHERE scadenziario.id_registro IN (" + m.r_selezione.getIdregistro()
                + "," + m2.r_selezione.getIdregistro() + ")", ""));
        // Rates: 720 + 500 + 360 + 250 = 1830. The document total is 1220 + 610 = 1830, so each
        // invoice counts once although both share number T1 and the date.
        assertEquals("1830.00", "" + s.totale_scadenze_dare);
        assertEquals("1830.00", "" + s.totale_importo_dare);
    }

    @Test
    public void rigaConNotaFinitaDaBarraESenzaCompetenzaSalvata() throws Exception {
        MyRegistrazioni m = fattura("1000", "1000");
        assertTrue(m.salva());
        PNRiga p = new PNRiga();
        p.setId_registro(m.r_selezione.getIdregistro());
        p.setId_conto(db.id_ricavi);
        p.setSegno(2);
        p.setImporto(new Money("10"));
        // The note ends in a backslash and must come back unchanged.
        p.setNote("C:\\dati\\");
        assertTrue(p.inserisciPNRiga(true));
        assertEquals("C:\\dati\\", DbProva.testo("SELECT note FROM gestione WHERE idgestione=?", p.getId()));
        // The query yields 1 only when both competence dates are NULL, since none was set.
        assertEquals("1", DbProva.testo("SELECT inizio_competenza IS NULL AND fine_competenza IS NULL FROM gestione WHERE idgestione=?", p.getId()));
    }

    @Test
    public void scadenzeDaSaldareNonSiApronoSenzaIlPermesso() throws Exception {
        MyRegistrazioni m = new MyRegistrazioni();
        m.nuovo();
        m.jTextCF.setText("C" + db.cod_cliente);
        // The window sits in a desktop pane so the test can count the frames the button opens.
        javax.swing.JDesktopPane desktop = new javax.swing.JDesktopPane();
        desktop.add(m);
        // The press runs under ProgrammaDiProva.senzaPermessi, which must return true here.
        assertTrue(ProgrammaDiProva.senzaPermessi(() -> ProgrammaDiProva.premi(m, "Scadenze da saldare")));
        // nessuna finestra delle scadenze, e la prima nota puo' riaprirla
        assertEquals(1, desktop.getAllFrames().length);
        // The open flag stays false, so the window can still open the scadenze later.
        assertFalse(m.f_partite_open);
    }
}
