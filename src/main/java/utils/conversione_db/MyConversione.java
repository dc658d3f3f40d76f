/*
 * Runs one-off migrations that copy records from legacy tables (classes in the DA_CANCELLARE
 * packages) into the newer document, warehouse-movement and ledger classes, one migration per
 * button of a Swing internal frame. Buttons one to three turn legacy active invoices, debit notes
 * and credit notes into Documento objects with RigaDocumento rows. Buttons four, five and seven
 * build DDTIn, FPIn and DDTOut objects with warehouse movements, and buttons four and five also
 * build ledger rows grouped by account. Each of these handlers builds its whole batch in memory
 * and persists it with one call at the end. Buttons six and eight instead write row by row inside
 * a transaction started by hand on the shared Configurazioni connection. They match on the legacy
 * ids that the first three conversions copy into each document and row.
 */
package utils.conversione_db;

import tellebex.DA_CANCELLARE_fatturazione.DA_CANCELLARE_FatturaAttiva;
import tellebex.DA_CANCELLARE_fatturazione.DA_CANCELLARE_InsiemeFA;
import tellebex.DA_CANCELLARE_fatturazione.DA_CANCELLARE_RigaFattura;
import tellebex.DA_CANCELLARE_notedicredito.DA_CANCELLARE_InsiemeNC;
import tellebex.DA_CANCELLARE_notedicredito.DA_CANCELLARE_NotaCredito;
import tellebex.DA_CANCELLARE_notedicredito.DA_CANCELLARE_RigaNC;
import tellebex.configurazioni.Configurazioni;
import tellebex.documenti.Documento;
import tellebex.documenti.InsiemeDocumenti;
import tellebex.documenti.InsiemeRigheDoc;
import tellebex.documenti.RigaDocumento;
import tellebex.iva.Aliquota;
import tellebex.primanota.InsiemePNIva;
import tellebex.primanota.InsiemePNRiga;
import tellebex.primanota.InsiemePartite;
import tellebex.primanota.PNRiga;
import tellebex.primanota.Registrazione;
import tellebex.scadenziario.InsiemeScadenze;

import java.math.BigDecimal;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JOptionPane;

import magazzino.DA_CANCELLARE_ddi.DA_CANCELLARE_DDI;
import magazzino.DA_CANCELLARE_ddi.DA_CANCELLARE_InsiemeDDI;
import magazzino.DA_CANCELLARE_ddu.DA_CANCELLARE_DDU;
import magazzino.DA_CANCELLARE_ddu.DA_CANCELLARE_InsiemeDDU;
import magazzino.articoli.Articolo;
import magazzino.ddtIN.DDTIn;
import magazzino.ddtIN.InsiemeDDTIn;
import magazzino.ddtOUT.DDTOut;
import magazzino.ddtOUT.InsiemeDDTOut;
import magazzino.fOUT.FOut;
import magazzino.fOUT.InsiemeFOut;
import magazzino.fpIN.FPIn;
import magazzino.fpIN.InsiemeFPIn;
import magazzino.magazzino.DA_CANCELLARE_OggettoMagazzino;
import magazzino.movimenti.InsiemeMovimentiMagazzino;
import magazzino.movimenti.MovimentoMagazzino;

import lorbelor.ordini.InsiemeRigheOrdineViaggio;
import lorbelor.ordini.RigaOrdineViaggio;

import utils.Funzioni;
import utils.Money;
import utils.MyTrace;
import utils.Quantita;

/**
 * Has no state of its own beyond the widgets. Each handler reads its data fresh from the database
 * when clicked, so pressing a button twice runs its conversion twice.
 */
public class MyConversione extends javax.swing.JInternalFrame {
    /**
     * Shared by the handlers of buttons four and seven for their calls to ultima_registrazione and
     * id_causale_contabile.
     */
    Funzioni f = new Funzioni();
    public MyConversione() {
        // Creates every button and listener, so it must run before the frame is shown or any
        // handler can fire.
        initComponents();
    }
    /**
     * Builds one GridBagLayout panel with a button per conversion, each wired to its own handler.
     * Vertical order follows gridy, and empty grid rows take no space: buttons one, two, three,
     * six, four, five, seven and eight sit at rows 0, 1, 2, 3, 5, 7, 10 and 11. So button six
     * appears between buttons three and four.
     */
    private void initComponents() {

        jPanel1 = new javax.swing.JPanel();
        jButton1 = new javax.swing.JButton();
        jButton2 = new javax.swing.JButton();
        jButton3 = new javax.swing.JButton();
        jButton4 = new javax.swing.JButton();
        jButton5 = new javax.swing.JButton();
        jButton6 = new javax.swing.JButton();
        jButton7 = new javax.swing.JButton();
        jButton8 = new javax.swing.JButton();

        // The frame can be closed, iconified and maximized, and it is disposed when closed, so a
        // new instance is needed to reopen it.
        setClosable(true);
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setIconifiable(true);
        setMaximizable(true);

        jPanel1.setLayout(new java.awt.GridBagLayout());

        jButton1.setText("da fatture attive a documenti");
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        // This first constraint leaves gridx and gridy at their defaults, so the first button
        // lands in the top cell. The later buttons set explicit cells.
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 10, 10);
        jPanel1.add(jButton1, gridBagConstraints);

        jButton2.setText("note di debito a documenti");
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 10, 10);
        jPanel1.add(jButton2, gridBagConstraints);

        jButton3.setText("danote di credito a documenti");
        jButton3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 10, 10);
        jPanel1.add(jButton3, gridBagConstraints);

        jButton4.setText("ddt passive");
        jButton4.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton4ActionPerformed(evt);
            }
        });
        // No insets here, so buttons four, five, six and eight sit closer to their neighbours than
        // the ones given 10- or 13-pixel margins.
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        jPanel1.add(jButton4, gridBagConstraints);

        jButton5.setText("fatture passive");
        jButton5.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton5ActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 7;
        jPanel1.add(jButton5, gridBagConstraints);

        jButton6.setText("Righe fatture lorbelor su mtra:ordini_viaggi");
        jButton6.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton6ActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        jPanel1.add(jButton6, gridBagConstraints);

        jButton7.setText("ddt attivi");
        jButton7.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton7ActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 10;
        gridBagConstraints.insets = new java.awt.Insets(13, 13, 13, 13);
        jPanel1.add(jButton7, gridBagConstraints);

        jButton8.setText("righe magazzino di fatture attiva");
        jButton8.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton8ActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 11;
        jPanel1.add(jButton8, gridBagConstraints);

        // The panel fills the centre of the frame's BorderLayout content pane.
        getContentPane().add(jPanel1, java.awt.BorderLayout.CENTER);

        // pack sizes the frame to the panel's preferred size, so it must follow all the add calls.
        pack();
    }

    /**
     * Selects legacy active invoices whose numero is neither 0 nor NULL and maps each one to a
     * Documento. Header fields and registry/causal ids come from the legacy invoice and its
     * registration, and each legacy row becomes a RigaDocumento. The legacy invoice id and row id
     * are kept on the new objects. Nothing is written until the loop has finished, then the whole
     * batch goes through one inserisci(true) call.
     */
    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {
        DA_CANCELLARE_InsiemeFA insieme_fa = new DA_CANCELLARE_InsiemeFA();
        // Only invoices with a real number are taken; the second argument to caricamento is passed
        // empty.
        insieme_fa.caricamento(" WHERE fatture_attive.numero!=0 ANd numero is not null","");
        InsiemeDocumenti insieme_doc= new InsiemeDocumenti();
        Iterator i = insieme_fa.vettoreFA.iterator();
        while (i.hasNext()){
            DA_CANCELLARE_FatturaAttiva fa = (DA_CANCELLARE_FatturaAttiva)i.next();
            // The registration, the counter chain and the row set are read right after this call,
            // so it must run first for each invoice.
            fa.seleziona_dettagli();
            Documento d = new Documento();
            d.setId_registro(fa.getFa_come_registrazione().getIdregistro());
            d.setId_causale_contabile(fa.getFa_come_registrazione().getId_causale_contabile());
            d.setId_tipo(fa.getId_fa_tipi());
            d.setDescrizione(fa.getDescrizione());
            d.setDestinazione(fa.getDestinazione());
            d.setNumero(fa.getNumero());
            d.setCodifica(fa.getCodifica());
            d.setAnno(fa.getAnno());
            // The counter id is reached through four chained getters. A null link throws here,
            // before inserisci is reached, so the batch is then never written.
            d.setId_contatore(fa.getCc().getTm().getContatore().getIdContatori());
            // The legacy invoice id is stored so that button eight can later find the DDUs of this
            // invoice through fatture_attive.idFatture_attive.
            d.setId_fa_old(fa.getIdfatture_attive());
            // Each document gets its own new row set, so rows of different invoices never share a
            // collection.
            d.setInsieme_r( new InsiemeRigheDoc());
            Iterator k = fa.getInsieme_r().vettoreR.iterator();
            while (k.hasNext()){
                DA_CANCELLARE_RigaFattura r = (DA_CANCELLARE_RigaFattura)k.next();
                RigaDocumento rd = new RigaDocumento();
                rd.setCodice_articolo(r.getCodice_articolo());
                rd.setDescrizione(r.getDescrizione());
                rd.setCol_gen_1(r.getCol_gen_1());
                rd.setCol_gen_2(r.getCol_gen_2());
                rd.setUnita_misura(r.getUnita_misura());
                rd.setQuantita(r.getQuantita());
                rd.setPrezzo_unitario(r.getPrezzo_unitario());
                rd.setSconto(r.getSconto());
                rd.setImporto(r.getImporto());
                // Only the VAT rate id is carried over, so each legacy row needs its Aliquota
                // loaded.
                rd.setId_aliquota(r.getAliquota().getId());
                // Both legacy ids are kept on the row. Button six matches travel order rows
                // against getId_fa_righe_old to find the new document row.
                rd.setId_fa_righe_old(r.getId_riga());
                rd.setId_fa_old(r.getId_fa());
                
                d.getInsieme_r().vettoreR.add(rd);
            }
            insieme_doc.vettoreDOC.add(d);
        }
        
        // The dialog reports only the boolean returned for the whole batch; no count or failing
        // document is shown.
        boolean check2 = insieme_doc.inserisci(true);
        if (check2){
            JOptionPane.showMessageDialog(this, "Tutto ok . HO FATTO");
        }else {
            JOptionPane.showMessageDialog(this, "Si è verificato un errore ");
        }
    }

    /**
     * Same mapping as button one, but it selects legacy invoices by numero_nd and uses that value
     * as the document number. A legacy invoice with both numero and numero_nd set is converted
     * once by each button, giving two documents that carry the same id_fa_old.
     */
    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {
        DA_CANCELLARE_InsiemeFA insieme_fa = new DA_CANCELLARE_InsiemeFA();
        insieme_fa.caricamento(" WHERE fatture_attive.numero_nd !=0 ANd numero_nd is not null","");
        InsiemeDocumenti insieme_doc= new InsiemeDocumenti();
        Iterator i = insieme_fa.vettoreFA.iterator();
        while (i.hasNext()){
            DA_CANCELLARE_FatturaAttiva fa = (DA_CANCELLARE_FatturaAttiva)i.next();
            fa.seleziona_dettagli();
            Documento d = new Documento();
            d.setId_registro(fa.getFa_come_registrazione().getIdregistro());
            d.setId_causale_contabile(fa.getFa_come_registrazione().getId_causale_contabile());
            d.setId_tipo(fa.getId_fa_tipi());
            d.setDescrizione(fa.getDescrizione());
            d.setDestinazione(fa.getDestinazione());
            // The only header difference from button one: the number comes from numero_nd, while
            // codifica and anno are copied unchanged.
            d.setNumero(fa.getNumero_nd());
            d.setCodifica(fa.getCodifica());
            d.setAnno(fa.getAnno());
            d.setId_contatore(fa.getCc().getTm().getContatore().getIdContatori());
            d.setId_fa_old(fa.getIdfatture_attive());
            d.setInsieme_r( new InsiemeRigheDoc());
            Iterator k = fa.getInsieme_r().vettoreR.iterator();
            while (k.hasNext()){
                DA_CANCELLARE_RigaFattura r = (DA_CANCELLARE_RigaFattura)k.next();
                RigaDocumento rd = new RigaDocumento();
                rd.setCodice_articolo(r.getCodice_articolo());
                rd.setDescrizione(r.getDescrizione());
                rd.setCol_gen_1(r.getCol_gen_1());
                rd.setCol_gen_2(r.getCol_gen_2());
                rd.setUnita_misura(r.getUnita_misura());
                rd.setQuantita(r.getQuantita());
                rd.setPrezzo_unitario(r.getPrezzo_unitario());
                rd.setSconto(r.getSconto());
                rd.setImporto(r.getImporto());
                rd.setId_aliquota(r.getAliquota().getId());
                rd.setId_fa_righe_old(r.getId_riga());
                rd.setId_fa_old(r.getId_fa());
                
                d.getInsieme_r().vettoreR.add(rd);
            }
            insieme_doc.vettoreDOC.add(d);
        }
        
        boolean check2 = insieme_doc.inserisci(true);
        if (check2){
            JOptionPane.showMessageDialog(this, "Tutto ok . HO FATTO");
        }else {
            JOptionPane.showMessageDialog(this, "Si è verificato un errore ");
        }
    }

    /**
     * Converts legacy credit notes with the same field mapping as the invoice handlers. The id
     * fields named after invoices, set through setId_fa_old on both the document and its rows,
     * here receive the credit note's own ids.
     */
    private void jButton3ActionPerformed(java.awt.event.ActionEvent evt) {
        DA_CANCELLARE_InsiemeNC insieme_nc = new DA_CANCELLARE_InsiemeNC();
        // A blank filter is passed, unlike the invoice handlers, so no numbering condition narrows
        // the set of notes.
        insieme_nc.caricamento(" ","");
        InsiemeDocumenti insieme_doc= new InsiemeDocumenti();
        Iterator i = insieme_nc.vettoreNC.iterator();
        while (i.hasNext()){
            DA_CANCELLARE_NotaCredito nc = (DA_CANCELLARE_NotaCredito)i.next();
            nc.seleziona_dettagli();
            Documento d = new Documento();
            d.setId_registro(nc.getNc_come_registrazione().getIdregistro());
            d.setId_causale_contabile(nc.getNc_come_registrazione().getId_causale_contabile());
            // The document type is read through getId_fa_tipi on the note as well, so notes and
            // invoices fill the type from the same kind of field.
            d.setId_tipo(nc.getId_fa_tipi());
            d.setDescrizione(nc.getDescrizione());
            d.setDestinazione(nc.getDestinazione());
            d.setNumero(nc.getNumero());
            d.setCodifica(nc.getCodifica());
            d.setAnno(nc.getAnno());
            d.setId_contatore(nc.getCc().getTm().getContatore().getIdContatori());
            // Stores the note id in the same field that holds invoice ids for buttons one and two.
            // Later lookups on id_fa_old cannot tell the two sources apart.
            d.setId_fa_old(nc.getIdNota());
            d.setInsieme_r( new InsiemeRigheDoc());
            Iterator k = nc.getInsieme_r().vettoreR.iterator();
            while (k.hasNext()){
                DA_CANCELLARE_RigaNC r = (DA_CANCELLARE_RigaNC)k.next();
                RigaDocumento rd = new RigaDocumento();
                rd.setCodice_articolo(r.getCodice_articolo());
                rd.setDescrizione(r.getDescrizione());
                rd.setCol_gen_1(r.getCol_gen_1());
                rd.setCol_gen_2(r.getCol_gen_2());
                rd.setUnita_misura(r.getUnita_misura());
                rd.setQuantita(r.getQuantita());
                rd.setPrezzo_unitario(r.getPrezzo_unitario());
                rd.setSconto(r.getSconto());
                rd.setImporto(r.getImporto());
                rd.setId_aliquota(r.getAliquota().getId());
                rd.setId_fa_righe_old(r.getId_riga());
                rd.setId_fa_old(r.getId_nc());
                d.getInsieme_r().vettoreR.add(rd);
            }
            insieme_doc.vettoreDOC.add(d);
        }
        
        boolean check2 = insieme_doc.inserisci(true);
        if (check2){
            JOptionPane.showMessageDialog(this, "Tutto ok . HO FATTO");
        }else {
            JOptionPane.showMessageDialog(this, "Si è verificato un errore ");
        }
    }

    /**
     * Turns legacy incoming DDTs into DDTIn objects. Each gets a new Registrazione filled from the
     * legacy header, one movement per legacy warehouse object, and ledger rows. There is one row
     * per distinct stock account plus one balancing row on the supplier's account. All are
     * inserted together at the end.
     */
    private void jButton4ActionPerformed(java.awt.event.ActionEvent evt) {

        
        InsiemeDDTIn insieme_ddt_nuovi = new InsiemeDDTIn();
        DA_CANCELLARE_InsiemeDDI insieme_ddt = new DA_CANCELLARE_InsiemeDDI();
        // numero_ddt is compared with string literals, so rows whose number is '', '0' or NULL are
        // all excluded.
        String where = "WHERE mmag_ddi.numero_ddt!='' AND mmag_ddi.numero_ddt!='0' AND mmag_ddi.numero_ddt is not null ";
        insieme_ddt.caricamento(where,"");
        Iterator i = insieme_ddt.vettoreDDI.iterator();
        while (i.hasNext()){
            DA_CANCELLARE_DDI ddt = (DA_CANCELLARE_DDI)i.next();
            ddt.seleziona_dettagli();
            DDTIn ddt_nuovo = new DDTIn();
            ddt_nuovo.setR(new Registrazione());
            // The registration number is taken from f.ultima_registrazione for the legacy document
            // year.
            ddt_nuovo.getR().setNum_reg(f.ultima_registrazione(ddt.getAnno_doc()));
            // Empty VAT, row, partite and scadenze sets are attached up front, so the ledger code
            // below can add rows straight away.
            ddt_nuovo.getR().setInsieme_iva(new InsiemePNIva());
            ddt_nuovo.getR().setInsieme_righe(new InsiemePNRiga());
            ddt_nuovo.getR().setInsieme_p(new InsiemePartite());
            ddt_nuovo.getR().setInsieme_s(new InsiemeScadenze());
            ddt_nuovo.getR().setNum_doc(ddt.getN_doc());
            ddt_nuovo.getR().setAnno_prot(ddt.getAnno_doc());
            ddt_nuovo.getR().setData_doc(ddt.getData_doc());
            ddt_nuovo.getR().setAnagrafica(ddt.getA_fornitore());
            ddt_nuovo.getR().setId_anagrafica(ddt.getId_anagrafica());
            // tipo_cf is "F" here and "C" in the outgoing DDT conversion of button seven.
            ddt_nuovo.getR().setTipo_cf("F");
            ddt_nuovo.getR().setNote(ddt.getDescrizione());
            ddt_nuovo.getR().setAnno_reg(ddt.getAnno_doc());
            // The registration date is built as text from the document year, so year Y always
            // gives "Y-12-31", whatever the document date.
            ddt_nuovo.getR().setData_reg((ddt.getAnno_doc())+"-12-31");
            // The accounting causal is looked up by the code "DDTIN" for each DDT.
            ddt_nuovo.getR().setId_causale_contabile(f.id_causale_contabile("DDTIN"));
            ddt_nuovo.setInsieme_om(new InsiemeMovimentiMagazzino());
            // A DDT whose legacy set is null or empty keeps an empty movement set, and the ledger
            // block below is then skipped, so it is inserted without ledger rows.
            if (ddt.getInsieme_om() !=null && !ddt.getInsieme_om().vettoreOM.isEmpty()){
                Iterator k =ddt.getInsieme_om().vettoreOM.iterator();
                while (k.hasNext()){
                    DA_CANCELLARE_OggettoMagazzino om = (DA_CANCELLARE_OggettoMagazzino)k.next();
                    MovimentoMagazzino m = new MovimentoMagazzino();
                    m.setA(om.getA());
                    m.setId_articolo(om.getId_articolo());
                    m.setData_movimento(om.getData_acquisto());
                    // Each movement uses causal 14 and puts the full legacy quantity both in stock
                    // and in the to-be-invoiced quantity, with arrival and exit at zero. The unit
                    // cost is the legacy purchase price.
                    m.setId_causale_movimento(14);
                    m.setQ_arrivo(new Quantita(BigDecimal.ZERO));
                    m.setQ_magazzino(om.getQuantita());
                    m.setQ_uscita(new Quantita(BigDecimal.ZERO));
                    m.setQ_da_fatturare(om.getQuantita());
                    m.setQ_da_fatturare_out(new Quantita(BigDecimal.ZERO));
                    m.setCosto_di_acquisto(om.getPrezzo_acquisto());
                    m.setId_ordine_cli(0);
                    m.setId_ordine_for(0);
                    m.setId_produzione(0);
                    m.setId_riga_doc_out(0);
                    ddt_nuovo.getInsieme_om().vettoreOM.add(m);
                }
            }
            Money imponibile_materiali = new Money(BigDecimal.ZERO);
            if (ddt_nuovo.getInsieme_om() !=null && !ddt_nuovo.getInsieme_om().vettoreOM.isEmpty()){
                //FACCIO LE RIGHE DI CONTABILITà USANDO I DDT
                Vector v_id_conti_stock =  new Vector();
                Iterator ir =  ddt_nuovo.getInsieme_om().vettoreOM.iterator();
                while (ir.hasNext()){
                    MovimentoMagazzino om =(MovimentoMagazzino) ir.next();
                    // getA must return the article for every movement, since its stock account
                    // decides the grouping.
                    int id_conto_stock = om.getA().getId_conto_stock();
                    if (!v_id_conti_stock.contains(id_conto_stock)){
                        v_id_conti_stock.add(id_conto_stock);
                    }

                }
                MyTrace.log.info("MyDDI: HO "+v_id_conti_stock.size()+" TIPI DI conti stock ");
                Iterator ip = v_id_conti_stock.iterator();
                while (ip.hasNext()){
                    int id_cs_corrente = (Integer)ip.next();
                    // Second pass for the current account: sums cost times stock quantity over the
                    // movements on that account. For example, movements of 3 at 10 and 2 at 5 on
                    // the same account give 40.
                    Money imponibile_materiali_conto = new Money(BigDecimal.ZERO);
                    ir =  ddt_nuovo.getInsieme_om().vettoreOM.iterator();
                    while (ir.hasNext()){
                        MovimentoMagazzino om =(MovimentoMagazzino) ir.next();
                        int id_conto_om = om.getA().getId_conto_stock();
                        if (id_conto_om==id_cs_corrente){
                            imponibile_materiali_conto=imponibile_materiali_conto.plus(om.getCosto_di_acquisto().multiply(om.getQ_magazzino()));
                        }
                    }
                    //inserisco le righe su contabilità
                    if (ddt_nuovo.getR().getInsieme_righe() ==null){
                        ddt_nuovo.getR().setInsieme_righe( new InsiemePNRiga());
                    }
                    // The row is added to the list before its fields are set. The list holds the
                    // same object, so the later setters still show in the registration.
                    PNRiga pnr = new PNRiga();
                    ddt_nuovo.getR().getInsieme_righe().vettoreRPN.add(pnr);
                    pnr.setBloccato(1);
                    pnr.setId_conto(id_cs_corrente);
                    pnr.setInizio_competenza(ddt_nuovo.getR().getData_doc());
                    pnr.setFine_competenza(ddt_nuovo.getR().getData_doc());
                    // Stock-account rows use sign 1 and the balancing row below uses sign 2, so
                    // the two sides carry the same total.
                    pnr.setSegno(1);
                    pnr.setId_registro(ddt_nuovo.getR().getIdregistro());
                    pnr.setR(ddt_nuovo.getR());
                    pnr.setImporto(imponibile_materiali_conto);
                    imponibile_materiali=imponibile_materiali.plus(imponibile_materiali_conto);
                }
                // The balancing row goes to the account that the supplier's anagrafica returns
                // from getId_conto_f_da_ricevere, so the anagrafica must be set.
                int id_ci_corrente =ddt_nuovo.getR().getAnagrafica().getId_conto_f_da_ricevere();
                // Sums cost times stock quantity over every movement, whatever its account. For
                // example, stock rows of 40 and 15 give a balancing amount of 55.
                Money imponibile_materiali_conto = new Money(BigDecimal.ZERO);
                ir =  ddt_nuovo.getInsieme_om().vettoreOM.iterator();
                while (ir.hasNext()){
                    MovimentoMagazzino om =(MovimentoMagazzino) ir.next();
                    imponibile_materiali_conto=imponibile_materiali_conto.plus(om.getCosto_di_acquisto().multiply(om.getQ_magazzino()));
                }
                MyTrace.log.info("MyDDI: Non ho trovato la riga  BLOCCATA con questa conto => Costruisco una nuopva riga ");
                PNRiga pnr = new PNRiga();
                ddt_nuovo.getR().getInsieme_righe().vettoreRPN.add(pnr);
                pnr.setBloccato(1);
                pnr.setId_conto(id_ci_corrente);
                pnr.setInizio_competenza(ddt_nuovo.getR().getData_doc());
                pnr.setFine_competenza(ddt_nuovo.getR().getData_doc());
                pnr.setSegno(2);
                pnr.setId_registro(ddt_nuovo.getR().getIdregistro());
                pnr.setR(ddt_nuovo.getR());
                pnr.setImporto(imponibile_materiali_conto);
                imponibile_materiali=imponibile_materiali.plus(imponibile_materiali_conto);
            }
            
            
            // Each converted DDT is only queued here; the database write happens once after the
            // loop.
            insieme_ddt_nuovi.vettore_ddt.add(ddt_nuovo);
        }
        
        // As with the document conversions, one boolean covers the whole batch.
        boolean check2 = insieme_ddt_nuovi.inserisci(true);
        if (check2){
            JOptionPane.showMessageDialog(this, "Tutto ok . HO FATTO");
        }else {
            JOptionPane.showMessageDialog(this, "Si è verificato un errore ");
        }

    }

    /**
     * Turns legacy DDI records that carry an invoice number into FPIn objects that reuse the
     * legacy registration object itself. The movements depend on whether the record also has a DDT
     * number. Existing ledger rows are zeroed, and then one new row per account is appended.
     * Unlike the other batch conversions, the batch is saved with modifica.
     */
    private void jButton5ActionPerformed(java.awt.event.ActionEvent evt) {

        

        InsiemeFPIn insieme_fp_nuovi = new InsiemeFPIn();
        //prendo tutti i ddi con numero fattura (fatture passive)
        DA_CANCELLARE_InsiemeDDI insieme_fp = new DA_CANCELLARE_InsiemeDDI();
        // numero_fattura is compared as text, so records where it is '0', '' or NULL are excluded.
        String where = "WHERE mmag_ddi.numero_fattura!='0' AND mmag_ddi.numero_fattura!='' AND mmag_ddi.numero_fattura is not null ";
        insieme_fp.caricamento(where,"");
        Iterator i = insieme_fp.vettoreDDI.iterator();
        while (i.hasNext()){
            DA_CANCELLARE_DDI fp = (DA_CANCELLARE_DDI)i.next();
            fp.seleziona_dettagli();
            FPIn fp_nuovo = new FPIn();
            // The new invoice holds the very Registrazione returned by the legacy record, so the
            // changes to its ledger rows below act on that same object.
            fp_nuovo.setR(fp.getR());
            //insieme movimenti_magazzino
            fp_nuovo.setInsieme_om( new InsiemeMovimentiMagazzino());
            if (fp.getInsieme_om() !=null && !fp.getInsieme_om().vettoreOM.isEmpty()){
                Iterator k =fp.getInsieme_om().vettoreOM.iterator();
                while (k.hasNext()){
                    DA_CANCELLARE_OggettoMagazzino om = (DA_CANCELLARE_OggettoMagazzino)k.next();
                    MovimentoMagazzino m = new MovimentoMagazzino();
                    m.setA(om.getA());
                    m.setId_articolo(om.getId_articolo());
                    m.setData_movimento(om.getData_acquisto());
                    m.setCosto_di_acquisto(om.getPrezzo_acquisto());
                    m.setId_ordine_cli(0);
                    m.setId_ordine_for(0);
                    m.setId_produzione(0);
                    m.setId_riga_doc_out(0);
                    m.setQ_arrivo(new Quantita(BigDecimal.ZERO));
                    m.setQ_uscita(new Quantita(BigDecimal.ZERO));
                    m.setQ_da_fatturare_out(new Quantita(BigDecimal.ZERO));
                    
                    // With a DDT number, the quantity goes negated into the to-be-invoiced
                    // quantity under causal 12, with stock at zero. Without one, it goes into
                    // stock under causal 8. For example, 5 units give -5 to invoice and 0 stock in
                    // the first case, and 5 stock in the second.
                    if (fp.getN_doc()!=null && !fp.getN_doc().equals("")){
                        //ddt => QUANTITA' DA FATTURARE (NEGATIVA)
                        m.setId_causale_movimento(12);
                        m.setQ_da_fatturare(om.getQuantita().negate());
                        m.setQ_magazzino(new Quantita(BigDecimal.ZERO));
                    }else{
                        //FATTURA => GIACENZA POSITIVA
                        m.setId_causale_movimento(8);
                        m.setQ_magazzino(om.getQuantita());
                        m.setQ_da_fatturare(new Quantita(BigDecimal.ZERO));
                    }
                    fp_nuovo.getInsieme_om().vettoreOM.add(m);
                }
            }
            
            //devo controllare anche le righe di contabilità che possono già esserci
            Money imponibile_materiali = new Money(BigDecimal.ZERO);
            //metto a ZERO TUTTE le righe dell'insieme di contabilità MVO
            if (fp_nuovo.getR()!=null && fp_nuovo.getR().getInsieme_righe() !=null){
                Iterator k = fp_nuovo.getR().getInsieme_righe().vettoreRPN.iterator();
                while (k.hasNext()){
                    PNRiga pnr = (PNRiga)k.next();
                    pnr.setId_conto(0);
                    pnr.setImporto(new Money(BigDecimal.ZERO));
                }
            }
            if (fp_nuovo.getInsieme_om() !=null && !fp_nuovo.getInsieme_om().vettoreOM.isEmpty()){
                //FACCIO LE RIGHE DI CONTABILITà USANDO I DDT
                Vector v_id_conti =  new Vector();
                Iterator ir = fp_nuovo.getInsieme_om().vettoreOM.iterator();
                while (ir.hasNext()){
                    MovimentoMagazzino om =(MovimentoMagazzino) ir.next();
                    // A zero stock quantity marks the DDT case, which is booked on the supplier's
                    // to-receive account. Otherwise the article's stock account is used. A legacy
                    // quantity of zero in the invoice case also lands on the to-receive account,
                    // with amount zero.
                    int id_conto_da_considerare =0;
                    if (om.getQ_magazzino().isZero()){
                        id_conto_da_considerare = fp_nuovo.getR().getAnagrafica().getId_conto_f_da_ricevere();
                    }else{
                        id_conto_da_considerare = om.getA().getId_conto_stock();
                    }
                    if (!v_id_conti.contains(id_conto_da_considerare)){
                        v_id_conti.add(id_conto_da_considerare);
                    }
                }
                Iterator ip = v_id_conti.iterator();
                while (ip.hasNext()){
                    int id_c_corrente = (Integer)ip.next();
                    Money imponibile_materiali_conto = new Money(BigDecimal.ZERO);
                    ir =  fp_nuovo.getInsieme_om().vettoreOM.iterator();
                    while (ir.hasNext()){
                        MovimentoMagazzino om =(MovimentoMagazzino) ir.next();
                        int id_conto_da_confrontare = 0;
                        // The to-be-invoiced quantity was stored negated, so negating it again
                        // restores the positive amount. For example, -5 becomes 5, and at a cost
                        // of 4 the row adds 20.
                        Quantita q_da_considerare = new Quantita(BigDecimal.ZERO);
                        if (om.getQ_magazzino().isZero()){
                            id_conto_da_confrontare = fp_nuovo.getR().getAnagrafica().getId_conto_f_da_ricevere();
                            q_da_considerare = om.getQ_da_fatturare().negate();
                        }else{
                            id_conto_da_confrontare = om.getA().getId_conto_stock();
                            q_da_considerare = om.getQ_magazzino();
                        }
                        if (id_conto_da_confrontare==id_c_corrente){
                            imponibile_materiali_conto=imponibile_materiali_conto.plus(om.getCosto_di_acquisto().multiply(q_da_considerare));
                        }
                    }

                    MyTrace.log.info("MyDDI: Non ho trovato la riga  BLOCCATA con questa conto => Costruisco una nuopva riga ");
                    //devo costruire un nuova riga di addebito
                    if (fp_nuovo.getR().getInsieme_righe() ==null){
                        fp_nuovo.getR().setInsieme_righe( new InsiemePNRiga());
                    }
                    PNRiga pnr = new PNRiga();
                    fp_nuovo.getR().getInsieme_righe().vettoreRPN.add(pnr);
                    pnr.setBloccato(1);
                    pnr.setId_conto(id_c_corrente);
                    pnr.setInizio_competenza(fp_nuovo.getR().getData_doc());
                    pnr.setFine_competenza(fp_nuovo.getR().getData_doc());
                    // Every appended row uses sign 1. Unlike button four, this handler adds no
                    // balancing row with sign 2.
                    pnr.setSegno(1);
                    pnr.setId_registro(fp_nuovo.getR().getIdregistro());
                    pnr.setR(fp_nuovo.getR());
                    pnr.setImporto(imponibile_materiali_conto);
                    imponibile_materiali=imponibile_materiali.plus(imponibile_materiali_conto);
                }
            }
            
            
            insieme_fp_nuovi.vettore_fp.add(fp_nuovo);
        }

        
        // modifica is used instead of inserisci because the registrations already exist in the
        // legacy data.
        boolean check2 = insieme_fp_nuovi.modifica(true);
        if (check2){
            JOptionPane.showMessageDialog(this, "Tutto ok . HO FATTO");
        }else {
            JOptionPane.showMessageDialog(this, "Si è verificato un errore ");
        }
        
        

    }

    /**
     * Relinks travel order rows to the new document rows. It loads every order row and every
     * document row without a filter, then for each order row with a legacy row id finds the
     * document row with the same legacy id. It then writes that row's id into id_riga_doc. The
     * search is a nested loop, so the cost grows with the product of the two row counts.
     */
    private void jButton6ActionPerformed(java.awt.event.ActionEvent evt) {
        
        InsiemeRigheOrdineViaggio insieme_righe = new InsiemeRigheOrdineViaggio();
        insieme_righe.caricamento("","");
        InsiemeRigheDoc insieme_r = new InsiemeRigheDoc();
        insieme_r.caricamento("","");
        // The transaction starts after both loads, so only the updates run inside it.
        Configurazioni.getIstanza().connessione.start_transaction();
        Iterator i = insieme_righe.vettoreR.iterator();
        boolean res =true;
        while(i.hasNext()){
            RigaOrdineViaggio r = (RigaOrdineViaggio)i.next();
            if (r.getId_fa_righe_old()!=0){
                //cerco la riga che ha come id_fatture_attive_rige la sua id_fatture_attive_righe_old
                Iterator k = insieme_r.vettoreR.iterator();
                while (k.hasNext()){
                    RigaDocumento rd = (RigaDocumento)k.next();
                    // Every match overwrites the previous one, so if several document rows share a
                    // legacy row id, for example one invoice converted by both button one and
                    // button two, the last one in the list wins.
                    if (rd.getId_fa_righe_old() == r.getId_fa_righe_old()){
                        r.setId_riga_documento(rd.getId_riga());
                    }
                }
            }
            // The update also runs for order rows that already had a document row id when loaded,
            // even when no match was found in this run.
            if (r.getId_riga_documento()!=0){
                // The statement is built by concatenating the two integer ids into the SQL text.
                String query_mod="Update mtra_ordini_viaggi_righe SET id_riga_doc ="+r.getId_riga_documento()+" "
                        + " WHERE idRiga= "+r.getId()+"";
                boolean r_mod =Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_mod);
                // On a failed update the error is logged and handed to eccezione.gestisci, and the
                // connection is rolled back. The loop keeps going, but the final commit is skipped
                // because res stays false.
                if (!r_mod){
                    MyTrace.log.severe("Modifica Riga Ordine non riuscita");
                    Configurazioni.eccezione.gestisci("3.2", null);
                    Configurazioni.getIstanza().connessione.rollback();
                    res=false;
                }
            }
        }
        // No dialog is shown by this handler; the outcome shows only in the log and through
        // gestisci.
        if(res){
            Configurazioni.getIstanza().connessione.commit();
        }
        
    }

    /**
     * Turns legacy outgoing DDTs into DDTOut objects with type 5, counter 12 and a new
     * Registrazione. Each legacy warehouse object becomes one document row that carries exactly
     * one movement. After the rows are built, the DDT's own builder methods run, and the whole
     * batch is inserted at the end.
     */
    private void jButton7ActionPerformed(java.awt.event.ActionEvent evt) {
        
        InsiemeDDTOut insieme_ddt_nuovi = new InsiemeDDTOut();
        DA_CANCELLARE_InsiemeDDU insieme_ddt = new DA_CANCELLARE_InsiemeDDU();
        // Unlike the incoming DDT filter, numero_ddt is compared with the number 0 here.
        String where = "WHERE mmag_ddu.numero_ddt!=0 AND mmag_ddu.numero_ddt is not null ";
        insieme_ddt.caricamento(where,"");
        Iterator i = insieme_ddt.vettoreDDU.iterator();
        while (i.hasNext()){
            DA_CANCELLARE_DDU ddt = (DA_CANCELLARE_DDU)i.next();
            ddt.seleziona_dettagli();
            DDTOut ddt_nuovo = new DDTOut();
            // The causal id is looked up once per DDT and set on both the document and its
            // registration.
            int cc = f.id_causale_contabile("DDTOUT");
            ddt_nuovo.setId_causale_contabile(cc);
            ddt_nuovo.setId_tipo(5);
            ddt_nuovo.setDescrizione(ddt.getDescrizione());
            ddt_nuovo.setDestinazione(ddt.getDestinazione());
            // The document number is parsed from the legacy text number. A value that is not
            // numeric throws NumberFormatException, which aborts the handler before anything is
            // inserted.
            ddt_nuovo.setNumero(Integer.parseInt(ddt.getN_doc()));
            ddt_nuovo.setAnno(ddt.getAnno_doc());
            ddt_nuovo.setId_contatore(12);
            ddt_nuovo.setR(new Registrazione());
            ddt_nuovo.getR().setNum_reg(f.ultima_registrazione(ddt.getAnno_doc()));
            ddt_nuovo.getR().setInsieme_iva(new InsiemePNIva());
            ddt_nuovo.getR().setInsieme_righe(new InsiemePNRiga());
            ddt_nuovo.getR().setInsieme_p(new InsiemePartite());
            ddt_nuovo.getR().setInsieme_s(new InsiemeScadenze());
            ddt_nuovo.getR().setNum_doc(ddt.getN_doc());
            ddt_nuovo.getR().setAnno_prot(ddt.getAnno_doc());
            ddt_nuovo.getR().setData_doc(ddt.getData_doc());
            ddt_nuovo.getR().setAnagrafica(ddt.getAnagrafica());
            ddt_nuovo.getR().setId_anagrafica(ddt.getId_anagrafica());
            // Customer-side counterpart of the "F" set by the incoming DDT conversion.
            ddt_nuovo.getR().setTipo_cf("C");
            ddt_nuovo.getR().setNote("");
            ddt_nuovo.getR().setAnno_reg(ddt.getAnno_doc());
            ddt_nuovo.getR().setData_reg((ddt.getAnno_doc())+"-12-31");
            ddt_nuovo.getR().setId_causale_contabile(cc);
            ddt_nuovo.setInsieme_r(new InsiemeRigheDoc());
            if (ddt.getInsieme_om_da_togliere() !=null && !ddt.getInsieme_om_da_togliere().vettoreOM.isEmpty()){
                Iterator k =ddt.getInsieme_om_da_togliere().vettoreOM.iterator();
                while (k.hasNext()){
                    DA_CANCELLARE_OggettoMagazzino om = (DA_CANCELLARE_OggettoMagazzino)k.next();
                    RigaDocumento riga_doc = new RigaDocumento();
                    MovimentoMagazzino m = new MovimentoMagazzino();
                    m.setA(om.getA());
                    m.setId_articolo(om.getId_articolo());
                    m.setData_movimento(om.getData_acquisto());
                    // Outgoing goods: stock gets the negated quantity and the outbound
                    // to-be-invoiced quantity gets the positive one, under causal 3. For example,
                    // 4 units give stock -4 and 4 to invoice.
                    m.setId_causale_movimento(3);
                    m.setQ_arrivo(new Quantita(BigDecimal.ZERO));
                    m.setQ_magazzino(om.getQuantita().negate());
                    m.setQ_uscita(new Quantita(BigDecimal.ZERO));
                    m.setQ_da_fatturare_out(om.getQuantita());
                    m.setQ_da_fatturare(new Quantita(BigDecimal.ZERO));
                    m.setCosto_di_acquisto(om.getPrezzo_acquisto());
                    m.setId_ordine_cli(0);
                    m.setId_ordine_for(0);
                    m.setId_produzione(0);
                    //metto i dati nella riga doc
                    riga_doc.setArticolo(om.getA());
                    riga_doc.setCodice_articolo(om.getA().getCodice_articolo());
                    riga_doc.setDescrizione(om.getA().getDescrizione());
                    // The first generic column holds the whole-number part of the quantity as
                    // text; intValue truncates, so 2.5 is stored as "2".
                    riga_doc.setCol_gen_1(""+om.getQuantita().getAmount().intValue());
                    riga_doc.setUnita_misura(om.getA().getCodice_um());
                    riga_doc.setQuantita(om.getQuantita());
                    riga_doc.setPrezzo_unitario(om.getPrezzo_acquisto());
                    // The line amount is the purchase price times the quantity, for example 12.50
                    // times 4 gives 50.00. The same purchase price is also used as the unit price.
                    riga_doc.setImporto(om.getPrezzo_acquisto().multiply(om.getQuantita()));
                    riga_doc.setId_aliquota(om.getA().getId_aliquota_vendite());
                    riga_doc.setAliquota( new Aliquota());
                    // The VAT rate comes from the article's sales rate id, and a full Aliquota is
                    // loaded with one query per row.
                    String ww = " WHERE idAliquota="+riga_doc.getId_aliquota();
                    riga_doc.getAliquota().seleziona(ww);
                    
                    
                    riga_doc.setInsieme_om(new InsiemeMovimentiMagazzino());
                    riga_doc.getInsieme_om().vettoreOM.add(m);
                    ddt_nuovo.getInsieme_r().vettoreR.add(riga_doc);
                }
            }
            //CHIAMO I METODI CHE COSTRUISCONO GLI INSIEMI
            ddt_nuovo.costruisci_righe_gestione();
            // Both builder calls run once per DDT, after all of its rows have been added.
            ddt_nuovo.costruisci_da_fatturare();
            insieme_ddt_nuovi.vettore_ddt.add(ddt_nuovo);
        }
        
        boolean check2 = insieme_ddt_nuovi.inserisci(true);
        if (check2){
            JOptionPane.showMessageDialog(this, "Tutto ok . HO FATTO");
        }else {
            JOptionPane.showMessageDialog(this, "Si è verificato un errore ");
        }

        
    }

    /**
     * Inside one transaction, adds warehouse movements to new active documents of type 2 that have
     * an invoice causal. For each one, it takes the first DDU linked to the legacy invoice
     * recorded in id_fa_old and creates one movement per DDU warehouse object. Each movement is
     * tied to the invoice row with the same article code and is inserted right away. The
     * transaction is committed only if every insert succeeded.
     */
    private void jButton8ActionPerformed(java.awt.event.ActionEvent evt) {
        Configurazioni.getIstanza().connessione.start_transaction();
        InsiemeFOut insieme_f_nuove= new InsiemeFOut();
        String where = "WHERE documenti_attivi.id_tipo=2 AND vcausali.fatturaattiva=1 ";
        insieme_f_nuove.caricamento(where, "");
        Iterator i = insieme_f_nuove.vettore_fa.iterator();
        boolean res = true;
        while(i.hasNext()){
            FOut fat_nuova = (FOut)i.next();
            // Loads the invoice's registration and rows, which are read below for the movement
            // date and the row matching.
            fat_nuova.seleziona_dettagli();
            //seleziono i ddu che hanno come fatture attive old la fa_old_id
            DA_CANCELLARE_InsiemeDDU insiemeDDU= new DA_CANCELLARE_InsiemeDDU();
            // A document whose id_fa_old matches no legacy invoice finds no DDU and is skipped by
            // the check below.
            String w = "WHERE fatture_attive.idFatture_attive="+fat_nuova.getId_fa_old()+"  ";
            insiemeDDU.caricamento(w, "");
            // Takes only the first DDU found. An invoice whose old invoice has no DDU is skipped.
            if (insiemeDDU.vettoreDDU.isEmpty()){
                continue;
            }
            DA_CANCELLARE_DDU ddu = insiemeDDU.vettoreDDU.get(0);
            ddu.seleziona_dettagli();
            //devo aggiungere alle righe documento el insieme_om
            Iterator k = ddu.getInsieme_om_da_togliere().vettoreOM.iterator();
            while (k.hasNext()){
                //il movimento magazzino viene creato usando l'om del DDU
                DA_CANCELLARE_OggettoMagazzino om = (DA_CANCELLARE_OggettoMagazzino)k.next();
                MovimentoMagazzino mm = new MovimentoMagazzino();
                mm.setId_articolo(om.getId_articolo());
                // The article is loaded fresh by id, one query per movement, and its code is what
                // the row matching below compares.
                mm.setA(new Articolo());
                mm.getA().seleziona("WHERE v_mmag_articoli_estesa.id="+mm.getId_articolo());
                // The movement date is the new invoice's document date, whereas button seven uses
                // the legacy purchase date.
                mm.setData_movimento(fat_nuova.getR().getData_doc());
                mm.setId_registro_in(0);
                mm.setQ_arrivo(new Quantita(BigDecimal.ZERO));
                mm.setQ_uscita(new Quantita(BigDecimal.ZERO));
                mm.setQ_da_fatturare(new Quantita(BigDecimal.ZERO));
                mm.setCosto_di_acquisto(om.getPrezzo_acquisto());
                mm.setId_ordine_cli(0);
                mm.setId_ordine_for(0);
                mm.setId_produzione(0);
                //in base al documento associato
                if (ddu.getN_doc()!=null && !ddu.getN_doc().equals("") && !ddu.getN_doc().equals("0")){
                    mm.setQ_magazzino(new Quantita(BigDecimal.ZERO));
                    mm.setQ_da_fatturare_out(om.getQuantita().negate());
                    mm.setId_causale_movimento(18); //ddu da fatturare
                }else{
                    mm.setQ_magazzino(om.getQuantita().negate());
                    mm.setQ_da_fatturare_out(new Quantita(BigDecimal.ZERO));
                    mm.setId_causale_movimento(3); //ddu diretto in fattura
                }
                //id_riga_documento (cerco su fa_nuova il codice articolo uguale...
                Iterator j = fat_nuova.getInsieme_r().vettoreR.iterator();
                while(j.hasNext()){
                    RigaDocumento rd = (RigaDocumento)j.next();
                    if (rd.getCodice_articolo().equals(mm.getA().getCodice_articolo())){
                        mm.setId_riga_f_out(rd.getId_riga());
                    }
                }
                // Each movement is inserted on its own with argument false inside the open
                // transaction, unlike the batch inserisci(true) calls of the other handlers.
                boolean r_mod =mm.inserisci(false);
                if (!r_mod){
                    MyTrace.log.severe("Modifica Riga Ordine non riuscita");
                    Configurazioni.eccezione.gestisci("3.2", null);
                    Configurazioni.getIstanza().connessione.rollback();
                    res=false;
                }

            }
        }
        // Commits only when res stayed true, meaning no insert in any invoice failed.
        if(res){
            Configurazioni.getIstanza().connessione.commit();
        }

    }

    /**
     * Standalone launcher: switches to the Nimbus look and feel if it is installed, otherwise
     * keeps the default. Any of the four look-and-feel exceptions is logged and startup continues.
     */
    public static void main(String args[]) {
        try {
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            java.util.logging.Logger.getLogger(MyConversione.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            java.util.logging.Logger.getLogger(MyConversione.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            java.util.logging.Logger.getLogger(MyConversione.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            java.util.logging.Logger.getLogger(MyConversione.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }
        
        /* Create and display the form */
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                new MyConversione().setVisible(true);
            }
        });
    }
    /**
     * Widget fields are declared here and assigned in initComponents before any listener can use
     * them.
     */
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton2;
    private javax.swing.JButton jButton3;
    private javax.swing.JButton jButton4;
    private javax.swing.JButton jButton5;
    private javax.swing.JButton jButton6;
    private javax.swing.JButton jButton7;
    private javax.swing.JButton jButton8;
    private javax.swing.JPanel jPanel1;
}
