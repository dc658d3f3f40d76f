/*
 * Lays out one or more sales invoices on a single shared print document and prints it once, either
 * directly or on a background thread with a waiting banner. Elabora2 walks the invoice vector and
 * loads each invoice's details and customer data. It splits the rows into pages by estimated
 * height, then calls the appendi_ methods in a fixed order for each page. Those methods draw the
 * header boxes, the row table, and either the real totals, due dates and DDT list (last page) or
 * empty placeholder boxes. All of them read the current invoice from the shared field
 * fa_selezione, so it must be set before they run.
 */
package tellebex.DA_CANCELLARE_fatturazione;

import anagrafiche.banche.Banca;
import anagrafiche.clienti_fornitori.Anagrafica;
import anagrafiche.indirizzi.DA_CANCELLARE_Indirizzo;

import tellebex.configurazioni.Configurazioni;
import tellebex.documenti.TipoDocumentoAttivo;
import tellebex.personalizzazione.stampe.IntestazioneFatturaAttiva;
import tellebex.personalizzazione.stampe.PiedePaginaGenericoIntestato;
import tellebex.primanota.Registrazione;
import tellebex.scadenziario.Scadenza;
import tellebex.trattamento_economico.TrattamentoEconomico;

import java.util.Iterator;
import java.util.Vector;

import magazzino.DA_CANCELLARE_ddu.DA_CANCELLARE_DDU;
import magazzino.DA_CANCELLARE_ddu.DA_CANCELLARE_InsiemeDDU;
import magazzino.DA_CANCELLARE_fp_riepilogative.DA_CANCELLARE_FatturaDifferita;
import magazzino.articoli.Articolo;
import magazzino.magazzino.DA_CANCELLARE_InsiemeOggettiMagazzino;
import magazzino.magazzino.DA_CANCELLARE_OggettoMagazzino;

import utils.BannerWorking;
import utils.Funzioni;
import utils.FunzioniDate;
import utils.Money;
import utils.MyTrace;
import utils.stampe.DA_CAMCELLAREStampabile;

/**
 * Implements Runnable so that avvia can hand this object to a new Thread whose run method does the
 * whole print; all per-invoice state lives in instance fields and is overwritten invoice by
 * invoice.
 */
public class DA_CANCELLAREStampaFattureMultiple implements Runnable {

    /**
     * Every appendi_ method reads the current invoice from this field instead of a parameter, so
     * Elabora2 must assign it before calling any of them.
     */
    DA_CANCELLARE_FatturaAttiva fa_selezione; //per settare di volta in volta ogni singola fattura del vettore
    /**
     * Supplies the number formatting, file-name cleaning, summary-invoice check and DDU lookup
     * used by the drawing methods.
     */
    Funzioni f;
    /**
     * Supplies the current date and time for the file name and turns stored due dates into display
     * form through gira_data.
     */
    FunzioniDate fda;
    //var per l'append_elenco_ddt
    DA_CANCELLARE_DDU ddu_selezione;
    /**
     * 9999 is a sentinel meaning "no parcel count computed": appendi_elenco_ddt draws the Nr.
     * Colli box only when this differs from 9999. It is reset to 0 only for invoices that are not
     * summary invoices, and it is set back to 9999 for each invoice before the DDT list is drawn.
     */
    int nr_colli = 9999;
    private DA_CANCELLARE_InsiemeOggettiMagazzino insieme_righe;

    /**
     * Il vettore che contiene tutte le fatture
     */
    Vector vettore_fatture;
    /**
     * Il numero della fattura da cui si parte
     */
    int da;
    /**
     * Il numero della fattura a cui si arriva
     */
    int a;
    int anno;
    /**
     * Da usare per settare il punto di partenza della stampa
     */
    int y_inizio;
    /**
     * Holds the thread most recently started by avvia; each call replaces it with a new one.
     */
    Thread thread;

    /**
     * Costruttore della stampa di piu' fatture
     *
     * @param da
     * @param a
     * @param anno
     * @param fatture
     */
    public DA_CANCELLAREStampaFattureMultiple(int da, int a, int anno, Vector fatture) {
        // The configuration instance is requested before the static start offset inizio_stampe is
        // read; that offset becomes the top y of every page of every invoice.
        Configurazioni.getIstanza();
        y_inizio = Configurazioni.inizio_stampe;
        // The vector is kept by reference, so what it holds when the thread runs is what gets
        // printed.
        vettore_fatture = fatture;
        f = new Funzioni();
        fda = new FunzioniDate();
        this.da = da;
        this.a = a;
        this.anno = anno;
    }

    /**
     * Avvia la procedura su thread
     */
    public void avvia() {
        // Each call builds a fresh thread on this same object; avvia returns right after start,
        // without waiting for the print to finish.
        thread = new Thread(this);
        MyTrace.log.info("avvio Procedura su Thread");
        thread.start();
    }

    /**
     * One DA_CAMCELLAREStampabile collects the pages of every invoice in vector order, and print
     * is called only once after the last invoice. Nothing is printed until all invoices are laid
     * out. Each element must be a DA_CANCELLARE_FatturaAttiva.
     */
    public void Elabora2() {

        Iterator i_fatture = vettore_fatture.iterator();
        DA_CAMCELLAREStampabile stampa = new DA_CAMCELLAREStampabile();

        while (i_fatture.hasNext()) {
            fa_selezione = (DA_CANCELLARE_FatturaAttiva) i_fatture.next();
            // Details are loaded before totals are computed, and both happen before the rows,
            // riepilogo and due dates are read further down.
            fa_selezione.seleziona_dettagli();
            fa_selezione.calcola_totali();

            //questa var mi regola a che altezza inizia a stampare il div col contenitore descrizione
            int y = y_inizio;
            //scostamento dei riquadri inferiori rispetto all'inizio stampa
            int y_da_togliere = y - 100;

            MyTrace.log.info("STAMPA FATTURA ATTIVA: XXXXXXXXXXXXXXXXXXXXXXXXXXXXXX  INIZIO STAMPA XXXXXXXXXXXXXXXXXXXXXXXXXXXXXX");
            MyTrace.log.info("STAMPA FATTURA ATTIVA: numero fattura=" + fa_selezione.getNumero() + " al cliente " + fa_selezione.getRagione_sociale());

            //********************************************************************
            //               INTESTAZIONE ANAGRAFICI
            //********************************************************************
            String ragione_sociale = "ragione sociale";
            String email = "email";
            String piva = "piva";
            int id_trattamento = 0;
            String trattamento = "trattamento";
            String banca = "";
            String sede_via = "via";
            String sede_cap = "cap";
            String sede_citta = "città";
            String sede_provincia = "provincia";

            //faccio una select per prendere tutte le info di questo cliente
            Anagrafica c = new Anagrafica();

            //prendo id dell'anagrafica della fattura, faccio il select, e prendo i campi da inserire nell'intestazione
            c.seleziona_da_id(fa_selezione.getId_anagrafica());
            // The customer is loaded by the invoice's anagrafica id; the registered office, bank
            // id, VAT number and tax code used by the header boxes all come from this object.
            c.seleziona_dettagli();

            ragione_sociale = c.getRagione_sociale();
            email = c.getEmail();
            piva = c.getPiva();
            // The payment terms come from the invoice's own trattamento id, not from the customer
            // record.
            id_trattamento = fa_selezione.getId_te();
            //bisogna fare un altra select con l'id trattamento
            TrattamentoEconomico te = new TrattamentoEconomico();

            // The id is an int, so the where clause is built by plain concatenation;
            // appendi_trattamento repeats the same lookup for the printed text.
            String w = " where idtrattamento_economico=" + id_trattamento + " ";
            te.seleziona(w);

            trattamento = te.getDescrizione();

            DA_CANCELLARE_Indirizzo i = new DA_CANCELLARE_Indirizzo();

            i = c.getSede_legale();
            // An id of 0 means no registered office; the placeholder strings via, cap, città and
            // provincia then stay and are printed as they are in the customer box.
            if (i.getId() != 0) {
                sede_cap = i.getCap().getCap();
                sede_citta = i.getLocalita_selezionata();
                sede_provincia = i.getCap().getCd_provincia();
                sede_via = i.getIndirizzo();
            }

            //per le righe della fattura**********************************************
            int contatore = 0;
            // insiemepagine collects pages, each a Vector of row objects; contatore is the
            // estimated height of the current page at 11 points per printed line.
            Vector insiemepagine = new Vector();
            Vector pagina = new Vector();
            // Iterates the invoice's own row objects, which are changed in place below.
            Iterator irighe = fa_selezione.getInsieme_r().vettoreR.iterator();
            while (irighe.hasNext()) {
                DA_CANCELLARE_RigaFattura rf = (DA_CANCELLARE_RigaFattura) irighe.next();

                int righe = 0; //per calcolare il numero di righe di una stringa
                Vector rigasplittata = new Vector(); //per contenere la stringa splittata

                //determina di volta in volta la dimensione da passare al metodo di stampa
                int tipo = fa_selezione.getId_fa_tipi();

                // The wrap width depends on the invoice type (350, 240, 130, 150) and equals the
                // description width appendi_righe uses for that type. A type outside 1 to 4 leaves
                // righe at 0 and the split vector empty.
                if (tipo == 1) {
                    righe = stampa.dimensioneSplitString(rf.getDescrizione(), 350, stampa.Font_Calibri_8);
                    rigasplittata = stampa.SplitString(rf.getDescrizione(), 350, stampa.Font_Calibri_8);
                }
                if (tipo == 2) {
                    righe = stampa.dimensioneSplitString(rf.getDescrizione(), 240, stampa.Font_Calibri_8);
                    rigasplittata = stampa.SplitString(rf.getDescrizione(), 240, stampa.Font_Calibri_8);
                }
                if (tipo == 3) {
                    righe = stampa.dimensioneSplitString(rf.getDescrizione(), 130, stampa.Font_Calibri_8);
                    rigasplittata = stampa.SplitString(rf.getDescrizione(), 130, stampa.Font_Calibri_8);
                }
                if (tipo == 4) {
                    righe = stampa.dimensioneSplitString(rf.getDescrizione(), 150, stampa.Font_Calibri_8);
                    rigasplittata = stampa.SplitString(rf.getDescrizione(), 150, stampa.Font_Calibri_8);
                }

                // Height grows by 11 per wrapped line: a description wrapping to 3 lines adds 11 +
                // 2*11 = 33, while zero or one line adds 11.
                if (righe > 1) {
                    //appendo il contatore di 11 più il muliplo delle righe passate
                    contatore += 11 + (righe - 1) * 11;
                } else {
                    contatore += 11; //+11
                }

                //ogni pezzo splittato lo appendo a una riga diversa
                Object[] parti = rigasplittata.toArray();
                // The original row keeps only the first piece. Each further piece becomes a new
                // row holding just a description, added right after it, so wrapped text prints as
                // consecutive single-line rows.
                rf.setDescrizione(parti[0].toString());

                //controllo sulla stringa del ddt
                if (rf.getCol_gen_1().contains("DDT")) {
                    // When the first generic column contains DDT, its first seven characters are
                    // dropped; the shortened text is written back to the invoice row.
                    String s = rf.getCol_gen_1().substring(7, rf.getCol_gen_1().length());
                    rf.setCol_gen_1(s);
                }

                pagina.add(rf);

                // Continuation rows come from the default constructor, so every field other than
                // the description keeps its default value.
                for (int j = 1; j < parti.length; j++) {
                    DA_CANCELLARE_RigaFattura riga_fattura = new DA_CANCELLARE_RigaFattura();
                    riga_fattura.setDescrizione(parti[j].toString());
                    pagina.add(riga_fattura);
                }

                //soglia di altezza oltre la quale si chiude la pagina
                if (contatore > 308) {
                    //chiudo la pagina e la spedisco nel vettore
                    insiemepagine.add(pagina);
                    // The threshold is checked only after a whole row and its continuation rows
                    // are added, so a page can go past 308 and a long row is never split across
                    // pages. With 28 single-line rows the counter is 308 and the page stays open;
                    // the 29th brings it to 319 and closes it.
                    pagina = new Vector();
                    contatore = 0;
                }
            }
            //appendi l'ultima pagina
            insiemepagine.add(pagina);

            // The final page is always added, so there is at least one page. If the last row has
            // just closed a page, this page is empty and carries only the boxes and totals.
            int ultima_pagina = insiemepagine.size();
            int conta_pagina = 0;

            Iterator i_pagine = insiemepagine.iterator();

            while (i_pagine.hasNext()) {

                // Counting starts at 1, so conta_pagina equals ultima_pagina exactly on the last
                // page.
                conta_pagina++;
                Vector righerighe = (Vector) i_pagine.next();

                //procedura append elementi grafici
                appendi_causale(stampa, y);
                // Every page of an invoice is drawn at the same y. Each page therefore repeats the
                // title, payment, description, customer, destination and tax-code boxes.
                appendi_trattamento(stampa, y, c);

                appendi_descrizione(stampa, y);
                appendi_cliente(stampa, y, ragione_sociale, sede_via, sede_cap, sede_citta, sede_provincia);
                appendi_destinazione(stampa, y, ragione_sociale);
                appendi_piva_cf(stampa, y, c);
                // y starts equal to y_inizio and is never changed here, so y - y_inizio is 0 and
                // the body box of the table gets its full height.
                appendi_righe(stampa, y, y - y_inizio, righerighe, y_inizio);

                // Only the last page gets the real totals, due dates and DDT list; earlier pages
                // get the same boxes empty, plus a note pointing to the last page.
                if (conta_pagina == ultima_pagina) {
                    appendi_totali(stampa, y, y_da_togliere);
                    appendi_scadenze(stampa, y, y_da_togliere);
                    appendi_elenco_ddt(stampa, y, y_da_togliere);
                } else {
                    appendi_totali_vuoto(stampa, y, y_da_togliere);
                    appendi_scadenze_vuoto(stampa, y, y_da_togliere);
                }

                // The legal footer is drawn on every page, after the lower boxes.
                appendi_piedi_pagina_fattura(stampa, y, y_da_togliere);
            } //fine ciclo while che raccoglie tutte le pagine della fattura

            stampa.setFont(stampa.Font_Calibri_8);

            // Date and time lose their separators to form a compact timestamp prefix. Dots are
            // removed from the company name before the pieces are joined and passed to
            // pulisci_nome_file.
            String date_now = fda.dataCorrente().replaceAll("-", "");
            String ora_now = fda.OraCorrente().replaceAll(":", "");
            String ragione_sociale1 = fa_selezione.getRagione_sociale().replaceAll("\\.", "");
            f.pulisci_nome_file(date_now + ora_now + "_Fattura_" + fa_selezione.getNumero() + "_" + fa_selezione.getAnno() + "_" + ragione_sociale1 + "_C" + fa_selezione.getC().getCodice());

            //imposta intestazioni e piè di pagina della stampa
            stampa.setInt(new IntestazioneFatturaAttiva());
            // Header, page header and footer objects are set on the shared print object once per
            // invoice, after that invoice's pages have been appended.
            stampa.setIntPP(new IntestazioneFatturaAttiva());
            stampa.setPiedePaginaGenericoIntestato(new PiedePaginaGenericoIntestato("Fattura attiva"));

        } //fine ciclo per la stampa di tutte le fatture

        // With an empty vector no pages are appended and print is called on an empty document.
        stampa.print();

        MyTrace.log.info(" XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX STAMPA FATTURA ATTIVA FINE XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX");
    }

    /**
     * Draws the document title and its number line at fixed offsets from y. A non-empty codifica
     * goes after the number, giving Nr. <numero>/<codifica> - <anno> del <data>; otherwise the
     * line reads Nr. <numero> - <anno> del <data>.
     */
    public void appendi_causale(DA_CAMCELLAREStampabile stampa, int y) {
        stampa.setFont(stampa.Font_Calibri_11_B);
        stampa.appendTextOvunque("Fattura di Vendita", 22, y + 22);
        stampa.setFont(stampa.Font_Calibri_11_B);
        //appendi la codifica solo se presente

        if (!fa_selezione.getCodifica().equals("")) {
            stampa.appendTextOvunque("Nr. " + fa_selezione.getNumero() + "/" + fa_selezione.getCodifica() + " - " + fa_selezione.getAnno() + "   del " + fa_selezione.getData_emissione_it(), 22, y + 37);
        } else {
            stampa.appendTextOvunque("Nr. " + fa_selezione.getNumero() + " - " + fa_selezione.getAnno() + "   del " + fa_selezione.getData_emissione_it(), 22, y + 37);
        }
    }

    /**
     * Prints the payment terms under the MODALITA' heading. The terms come from a fresh lookup by
     * the invoice's trattamento id. The customer's bank id picks the format: 0 prints only the
     * terms, while any other id prints terms, bank description and IBAN wrapped to 250 points.
     */
    public void appendi_trattamento(DA_CAMCELLAREStampabile stampa, int y, Anagrafica c) {

        String banca = "";
        String trattamento = "";

        stampa.setFont(stampa.Font_Calibri_10);
        stampa.appendTextOvunque("MODALITA' DI PAGAMENTO ", 22, y + 52);
        stampa.setFont(stampa.Font_Calibri_8);

        Banca banca_appoggio = new Banca();
        fa_selezione.getId_anagrafica();

        int id_banca = c.getId_anag_banche();

        TrattamentoEconomico te = new TrattamentoEconomico();
        String w = " where idtrattamento_economico=" + fa_selezione.getId_te() + " ";
        te.seleziona(w);
        trattamento = te.getDescrizione();

        // When the bank id is 0, only the payment description is printed.
        if (id_banca != 0) {
            stampa.setFont(stampa.Font_Calibri_8);
            banca_appoggio.seleziona(id_banca);
            System.out.println("id banca appoggio = " + fa_selezione.getId_banca_appoggio());
            banca_appoggio.seleziona(fa_selezione.getId_banca_appoggio());
            banca = banca_appoggio.getDescrizione();
            stampa.appendTestoDimensionePosizione(trattamento + ", " + banca + ", IBAN:" + banca_appoggio.getIBAN(), 22, y + 62, 250);
        } else {
            stampa.appendTextOvunque(trattamento, 22, y + 62);
        }
    }

    /**
     * Draws the 406 by 60 rounded box at y+75 with the general description wrapped to 396 points.
     * altezza_descrizione divides the character count by 396, so 800 characters give 2; it is only
     * written to standard output.
     */
    public void appendi_descrizione(DA_CAMCELLAREStampabile stampa, int y) {
        //rettangolo che contiene la grande descrizione in testa, altezza 60
        stampa.appendRoundRect(18, y + 75, 406, 60, 10, 10);
        stampa.setFont(stampa.Font_Calibri_10_B);
        stampa.appendTextOvunque("DESCRIZIONE GENERICA:", 22, y + 85);
        stampa.setFont(stampa.Font_Calibri_8);
        stampa.appendTestoDimensionePosizione(fa_selezione.getDescrizione(), 22, y + 95, 396);
        //stima del num di righe in base al numero di caratteri della descrizione
        int altezza_descrizione = fa_selezione.getDescrizione().length() / 396;
        System.out.println("L'altezza della descrizione è di " + altezza_descrizione + " Righe");
    }

    /**
     * Draws the customer box at x 429, beside the description box with the same top and height.
     * Name and registered-office address are joined by dashes and wrapped to 130 points.
     */
    public void appendi_cliente(DA_CAMCELLAREStampabile stampa, int y, String ragione_sociale, String sede_via, String sede_cap, String sede_citta, String sede_provincia) {
        //rettangolo che contiene le informazioni del cliente
        stampa.appendRoundRect(429, y + 75, 149, 60, 10, 10);
        stampa.setFont(stampa.Font_Calibri_10_B);
        stampa.appendTextOvunque("Spett.", 433, y + 87);
        stampa.setFont(stampa.Font_Calibri_8);
        stampa.appendTestoDimensionePosizione(ragione_sociale + " - " + sede_via + " - " + sede_cap + " " + sede_citta + "  " + sede_provincia, 433, y + 100, 130);
        stampa.setFont(stampa.Font_Calibri_8);
    }

    /**
     * Draws the destination box in the upper right, above the customer box; the text is the
     * company name followed by the invoice's destination field, wrapped to 150 points.
     */
    public void appendi_destinazione(DA_CAMCELLAREStampabile stampa, int y, String ragione_sociale) {
        //rettangolo che contiene il testo della destinazione
        stampa.appendRoundRect(335, y + 10, 243, 60, 10, 10);
        stampa.setFont(stampa.Font_Calibri_10_B);
        stampa.appendTextOvunque("DESTINAZIONE:", 342, y + 22);
        stampa.setFont(stampa.Font_Calibri_9);
        stampa.appendTestoDimensionePosizione(ragione_sociale + " - " + fa_selezione.getDestinazione(), 342, y + 33, 150);
        stampa.setFont(stampa.Font_Calibri_9);

    }

    /**
     * Draws the VAT and tax code box between the title and the destination box. Appending two
     * spaces and then removing null followed by two spaces turns a null value, which concatenates
     * as null, into an empty string. A real value keeps its two trailing spaces.
     */
    public void appendi_piva_cf(DA_CAMCELLAREStampabile stampa, int y, Anagrafica c) {
        //rettangolo che contiene il testo di piva e codice fiscale
        stampa.appendRoundRect(225, y + 10, 105, 40, 10, 10);
        stampa.appendTextOvunque("P.Iva/Cod. Fiscale Cliente : ", 230, y + 22);

        if (c.getPiva() != null) {
            stampa.appendTextOvunque((c.getPiva() + "  ").replaceAll("null  ", ""), 230, y + 32);
            stampa.appendTextOvunque((c.getCf() + "  ").replaceAll("null  ", ""), 230, y + 40);
        } else {
            // Without a VAT number only the tax code is printed, moved up to the first value line
            // at y+32.
            stampa.appendTextOvunque((c.getCf() + "  ").replaceAll("null  ", ""), 230, y + 32);
        }
    }

    /**
     * Draws the table header strip and the body box, builds one String array per row, and then
     * lays the arrays out at coordinates fixed per type 1 to 4. Each value goes to the column
     * index configured for the invoice type. The body height is 350 - y_da_togliere, which is 350
     * with the 0 passed by Elabora2.
     */
    public void appendi_righe(DA_CAMCELLAREStampabile stampa, int y, int y_da_togliere, Vector righerighe, int y_inizio) {
        //rettangolo che contiene le righe
        stampa.appendRoundRect(18, y + 140, 559, 18, 10, 10);

        stampa.appendRoundRect(18, y + 161, 559, 350 - y_da_togliere, 10, 10);

        // righe********************************************************************************************************
        // nuovo stile per le colonne
        TipoDocumentoAttivo tf = new TipoDocumentoAttivo();
        // The column definitions for the invoice type size h and every row array. The layout below
        // reads fixed indices, so type 1 needs at least 3 columns, type 2 at least 7, and types 3
        // and 4 at least 8.
        tf.seleziona(fa_selezione.getId_fa_tipi());

        stampa.setFont(stampa.Font_Calibri_8);

        int contocolonne = tf.getColonne().size();
        // headers
        String[] h = new String[contocolonne];
        Iterator ic = tf.getColonne().iterator();
        // rows
        Vector data = new Vector();
        Iterator ii = righerighe.iterator();

        while (ic.hasNext()) {
            TipoDocumentoAttivo.Colonna cc = (TipoDocumentoAttivo.Colonna) ic.next();
            // Headers are placed by each column's own index, not by list order, so indices must be
            // distinct and below the column count.
            h[cc.indice] = cc.getAlias();
        }

        while (ii.hasNext()) {
            stampa.setFont(stampa.Font_Calibri_8);
            String[] riga = new String[contocolonne];
            DA_CANCELLARE_RigaFattura temp = (DA_CANCELLARE_RigaFattura) ii.next();

            //faccio una select per avere il codice um dell'articolo corrente
            Articolo a = new Articolo();
            // The article is looked up by code for the unit-of-measure fallback. The code is made
            // text with String.valueOf, and backslashes and single quotes are doubled so it fits
            // inside the quoted literal. The query runs once per row, continuation rows included.
            String w = " WHERE codice='" + String.valueOf(temp.getCodice_articolo()).replace("\\", "\\\\").replace("'", "''") + "' ";
            a.seleziona(w);

            // aggiungo colonne che voglio mostrare alla riga
            Iterator ici = tf.getColonne().iterator();
            while (ici.hasNext()) {
                TipoDocumentoAttivo.Colonna cc = (TipoDocumentoAttivo.Colonna) ici.next();
                // The reference id picks the row field for the cell: 1 code, 2 description, 3 and
                // 4 generic columns, 5 unit of measure, 6 quantity, 7 unit price, 8 discount, 9
                // amount, 10 VAT code. Any other id leaves the cell null.
                switch (cc.getId_di_riferimento()) {
                    case 1:
                        riga[cc.getIndice()] = temp.getCodice_articolo();
                        break;
                    case 2:
                        riga[cc.getIndice()] = temp.getDescrizione();
                        break;
                    case 3:
                        riga[cc.getIndice()] = temp.getCol_gen_1();
                        break;
                    case 4:
                        riga[cc.getIndice()] = temp.getCol_gen_2();
                        break;
                    case 5:
                        //controllo se il codice um memorizzato nella fattura è vuoto o meno
                        riga[cc.getIndice()] = temp.getUnita_misura();
                        // An empty stored unit falls back to the article's unit, which is also
                        // written back onto the row object.
                        if (temp.getUnita_misura().equals("")) {
                            temp.setUnita_misura(a.getCodice_um());
                            riga[cc.getIndice()] = temp.getUnita_misura();
                        }
                        break;
                    case 6:
                        //controllo se i decimali sono solo 00, e li tolgo
                        String q = f.formattaNumero("" + temp.getQuantita());
                        // Whole quantities lose their decimals: when the formatted text after the
                        // first dot is exactly 00, only the part before the dot is shown. So 12.00
                        // becomes 12, while 12.50 stays.
                        String sub = q.substring(q.indexOf(".") + 1, q.length());
                        if (sub.equals("00")) {
                            riga[cc.getIndice()] = "" + q.substring(0, q.indexOf("."));
                        } else {
                            riga[cc.getIndice()] = "" + q;
                        }

                        break;
                    case 7:
                        riga[cc.getIndice()] = temp.getPrezzo_unitario() + "";
                        break;
                    case 8:
                        riga[cc.getIndice()] = f.formattaNumero(Double.toString(temp.getSconto()));
                        break;
                    case 9:
                        riga[cc.getIndice()] = temp.getImporto() + "";
                        break;
                    case 10:
                        // A row with no VAT rate gets an empty cell instead of a code.
                        if (temp.getAliquota() != null) {
                            riga[cc.getIndice()] = temp.getAliquota().getCodice();
                        } else {
                            riga[cc.getIndice()] = "";
                        }
                        break;
                }
            }
            data.add(riga);
        }

        // fattura tipo 1**************************************************************************************************

        int tipo = fa_selezione.getId_fa_tipi();

        // Type 1 shows three columns. Each row advances y by 11 per wrapped line of the first
        // cell, measured at the same 350 width used when splitting in Elabora2, so pieces cut
        // there usually measure one line.
        if (tipo == 1) {

            int[] colWidth = {400, 100, 60}; //questa varia in base al tipo della fattura definita
            boolean[] right = {false, false, false};
            stampa.setFont(stampa.Font_Calibri_8);

            Iterator i_data = data.iterator();

            int y_tabella = y + 150;
            stampa.appendTextOvunque(h[0], 20, y_tabella);
            stampa.appendTextOvunque(h[1], 400, y_tabella);
            stampa.appendTextOvunque(h[2], 500, y_tabella);
            y_tabella += 20;

            boolean trovato = false;

            while (i_data.hasNext()) {
                String[] riga = (String[]) i_data.next();
                stampa.appendTestoDimensionePosizione(riga[0], 20, y_tabella, 350);
                int righe = stampa.dimensioneSplitString(riga[0], 350, stampa.Font_Calibri_8);
                stampa.appendTextOvunque(riga[1], 400, y_tabella);
                stampa.appendTextOvunque(riga[2], 500, y_tabella);

                if (righe > 1) {
                    //appendo il contatore di 11 più il muliplo delle righe passate
                    y_tabella += 11 + (righe - 1) * 11;
                } else {
                    y_tabella += 11; //+11
                }

            }
        }

        //fattura 2*******************************************************************************
        if (tipo == 2) {

            int[] colWidth = {100, 160, 100, 100, 60, 40}; //questa varia in base al tipo della fattura definita
            boolean[] right = {false, false, false, false, false, false};
            stampa.setFont(stampa.Font_Calibri_8);

            Iterator i_data = data.iterator();

            // Type 2 prints seven headers, joining the third and fourth as name [unit]. The height
            // step is measured on the second cell at width 240, matching this type's split width.
            int y_tabella = y + 150;
            stampa.appendTextOvunque(h[0], 20, y_tabella);
            stampa.appendTextOvunque(h[1], 115, y_tabella);
            stampa.appendTextOvunque(h[2] + " [" + h[3] + "]", 340, y_tabella);
            stampa.appendTextOvunque(h[4], 410, y_tabella);
            stampa.appendTextOvunque(h[5], 500, y_tabella);
            stampa.appendTextOvunque(h[6], 550, y_tabella);

            y_tabella += 20;

            boolean trovato = false;

            while (i_data.hasNext()) {
                String[] riga = (String[]) i_data.next();
                stampa.appendTestoDimensionePosizione(riga[0], 20, y_tabella, 350);
                stampa.appendTestoDimensionePosizione(riga[1], 115, y_tabella, 240);
                int righe = stampa.dimensioneSplitString(riga[1], 240, stampa.Font_Calibri_8);
                stampa.appendTestoDimensionePosizione(riga[2] + " [" + riga[3] + "]", 340, y_tabella, 80);
                stampa.appendTestoDimensionePosizione(riga[4], 410, y_tabella, 350);
                stampa.appendTextOvunque(riga[5], 500, y_tabella);
                stampa.appendTextOvunque(riga[6], 550, y_tabella);

                if (righe > 1) {
                    //appendo il contatore di 11 più il muliplo delle righe passate
                    y_tabella += 11 + (righe - 1) * 11;
                } else {
                    y_tabella += 11; //+11
                }
            }
        }

        //fattura 3*******************************************************************************
        if (tipo == 3) {
            int[] colWidth = {100, 150, 70, 50, 90, 60, 40}; //questa varia in base al tipo della fattura definita
            boolean[] right = {false, false, false, false, false, false, false};
            stampa.setFont(stampa.Font_Calibri_8);

            Iterator i_data = data.iterator();

            // Type 3 prints eight columns. The unit, price and remaining cells are drawn only when
            // the first cell is non-empty; rows with an empty first cell show just their first
            // three cells.
            int y_tabella = y + 150;
            stampa.appendTextOvunque(h[0], 20, y_tabella);
            stampa.appendTextOvunque(h[1], 135, y_tabella);
            stampa.appendTextOvunque(h[2], 277, y_tabella);
            stampa.appendTextOvunque(h[3] + " [" + h[4] + "]", 350, y_tabella);
            stampa.appendTextOvunque(h[5], 400, y_tabella);
            stampa.appendTextOvunque(h[6], 490, y_tabella);
            stampa.appendTextOvunque(h[7], 540, y_tabella);

            y_tabella += 20;

            boolean trovato = false;

            while (i_data.hasNext()) {
                String[] riga = (String[]) i_data.next();
                stampa.appendTextOvunque(riga[0], 20, y_tabella);
                stampa.appendTestoDimensionePosizione(riga[1], 135, y_tabella, 130);
                int righe = stampa.dimensioneSplitString(riga[1], 130, stampa.Font_Calibri_8);
                stampa.appendTextOvunque(riga[2], 277, y_tabella);

                if (!riga[0].equals("")) {
                    stampa.appendTestoDimensionePosizione(riga[3] + "  [" + riga[4] + "]", 350, y_tabella, 80);
                    stampa.appendTextOvunque(riga[5], 400, y_tabella);
                    stampa.appendTextOvunque(riga[6], 490, y_tabella);
                    stampa.appendTextOvunque(riga[7], 540, y_tabella);
                }

                // Here the step grows only from the third wrapped line: 1 or 2 lines advance 11, 3
                // lines advance 11 + 11 = 22, and 4 lines advance 33.
                if (righe > 2) {
                    //appendo il contatore di 11 più il muliplo delle righe passate
                    y_tabella += 11 + (righe - 2) * 11;
                } else {
                    y_tabella += 11; //+11
                }
            }
        }

        //fattura 4*******************************************************************************
        if (tipo == 4) {

            int[] colWidth = {60, 60, 120, 60, 50, 90, 60, 40}; //questa varia in base al tipo della fattura definita
            boolean[] right = {false, false, false, false, false, false, false, false};
            stampa.setFont(stampa.Font_Calibri_8);

            Iterator i_data = data.iterator();

            // Type 4 also prints eight columns. Height is measured on the third cell at width 150,
            // cells 3 to 6 are drawn only with a non-empty first cell, and the last cell is drawn
            // on every row.
            int y_tabella = y + 150;
            stampa.appendTextOvunque(h[0], 20, y_tabella);
            stampa.appendTextOvunque(h[1], 85, y_tabella);
            stampa.appendTextOvunque(h[2], 150, y_tabella);
            stampa.appendTextOvunque(h[3] + "[" + h[4] + "]", 340, y_tabella);
            stampa.appendTextOvunque(h[5], 410, y_tabella);
            stampa.appendTextOvunque(h[6], 490, y_tabella);
            stampa.appendTextOvunque(h[7], 540, y_tabella);

            y_tabella += 20;

            boolean trovato = false;

            while (i_data.hasNext()) {
                String[] riga = (String[]) i_data.next();

                stampa.appendTestoDimensionePosizione(riga[0], 20, y_tabella, 60);
                stampa.appendTestoDimensionePosizione(riga[1], 85, y_tabella, 150);
                stampa.appendTestoDimensionePosizione(riga[2], 150, y_tabella, 150);
                int righe = stampa.dimensioneSplitString(riga[2], 150, stampa.Font_Calibri_8);

                if (!riga[0].equals("")) {
                    //appendo la stringa solo se è presente un codice articolo
                    stampa.appendTestoDimensionePosizione(riga[3] + "[" + riga[4] + "]", 340, y_tabella, 340);
                    stampa.appendTextOvunque(riga[5], 410, y_tabella);
                    stampa.appendTextOvunque(riga[6], 490, y_tabella);
                }
                stampa.appendTextOvunque(riga[7], 540, y_tabella);

                if (righe > 2) {
                    //appendo il contatore di 11 più il muliplo delle righe passate
                    y_tabella += 11 + (righe - 2) * 11;
                } else {
                    y_tabella += 11; //+11
                }
            }


        }
    }

    /**
     * Draws the VAT summary box and one line per riepilogo entry, each 12 points below the
     * previous. The box top is y + 518 - y_da_togliere; with y_da_togliere = y - 100 from Elabora2
     * that is 618 for any start offset. The text rows follow y.
     */
    public void appendi_totali(DA_CAMCELLAREStampabile stampa, int y, int y_da_togliere) {
        //rettangolo dei totali
        stampa.appendRoundRect(18, y + 518 - y_da_togliere, 358, 100, 10, 10);
        stampa.setFont(stampa.Font_Calibri_9_B);

        String iva = "% IVA";
        String imponibile = "Imponibile";
        String imposta = "Imposta";
        String descrizione = "Descrizione";

        stampa.appendTextOvunque(iva, 22, y + 530);
        stampa.appendStringaOvunqueFormattazioneDestra(imponibile, 65, y + 530, 45);
        stampa.appendStringaOvunqueFormattazioneDestra(imposta, 125, y + 530, 45);
        stampa.appendTextOvunque(descrizione, 190, y + 530);
        stampa.setFont(stampa.Font_Calibri_9);

        Iterator ir = fa_selezione.getV_riepilogo().iterator();
        while (ir.hasNext()) {
            DA_CANCELLARE_TotaliFattura temp = (DA_CANCELLARE_TotaliFattura) ir.next();

            String s_iva = temp.getAliquota().getAliquota() + " %";
            String s_imponibile = f.formattaNumero("" + temp.getImponibile());
            String s_imposta = f.formattaNumero("" + temp.getImpsta());
            String s_descrizione = temp.getAliquota().getDescrizione();
            // An aliquota with an empty description marks the totals entry, whose first cell reads
            // TOTALI instead of a percentage.
            if (s_descrizione.equals("")) {
                s_iva = "TOTALI";
            }

            stampa.appendTextOvunque(s_iva, 22, y + 541);
            stampa.appendStringaOvunqueFormattazioneDestra(s_imponibile, 65, y + 541, 45);
            stampa.appendStringaOvunqueFormattazioneDestra(s_imposta, 125, y + 541, 45);
            stampa.appendTextOvunque(s_descrizione, 190, y + 540);
            // Only the local copy of y moves; the caller's value is unaffected.
            y += 12;
        }

        // After n entries y has grown by 12n, so the line sits 8 points above the last entry. With
        // 3 entries at y+541, 553 and 565 (original y), the line is drawn at y+557.
        stampa.appendLine(22, y + 541 - 20, 230, y + 541 - 20);
    }

    /**
     * Draws only the empty totals box, at the same position as appendi_totali, for pages before
     * the last.
     */
    public void appendi_totali_vuoto(DA_CAMCELLAREStampabile stampa, int y, int y_da_togliere) {
        stampa.appendRoundRect(18, y + 518 - y_da_togliere, 358, 100, 10, 10);
    }

    /**
     * Draws the due-dates box next to the totals and fills it from the installments of the invoice
     * taken as an accounting entry. Any exception inside the block stops the drawing and is
     * discarded, so the caller goes on with the remaining boxes.
     */
    public void appendi_scadenze(DA_CAMCELLAREStampabile stampa, int y, int y_da_togliere) {
        try {
            //rettangolo dello scadenziario
            stampa.appendRoundRect(382, y + 518 - y_da_togliere, 195, 100, 10, 10);

            //appendi scadenze in questa parte
            Registrazione registrazione = new Registrazione();
            registrazione = fa_selezione.getFa_come_registrazione();

            Vector vettorescadenze = new Vector();
            vettorescadenze = registrazione.getInsieme_s().vettoreS;
            Iterator is = vettorescadenze.iterator();

            int numero_rate = vettorescadenze.size();
            Money importo = fa_selezione.getTot_a_pagare();
            int indice = 0;

            while (is.hasNext()) {
                if (numero_rate == 1) {
                    stampa.setFont(stampa.Font_Calibri_12_B);
                    stampa.appendTextOvunque("TOTALE A PAGARE", 390, y + 535 - y_da_togliere);
                    stampa.appendTextOvunque("" + importo.toString(), 480, y + 555 - y_da_togliere);
                    stampa.appendTextOvunque("SCADENZA", 390, y + 600 - y_da_togliere);
                    Scadenza scadenza = (Scadenza) is.next();
                    stampa.appendTextOvunque("" + fda.gira_data(scadenza.getData_scadenza()), 480, y + 610 - y_da_togliere);
                } else {

                    stampa.setFont(stampa.Font_Calibri_12_B);
                    stampa.appendTextOvunque("TOTALE A PAGARE", 390, y + 535 - y_da_togliere);
                    // Heading and total are redrawn at the same spot on every iteration of the
                    // multi-installment branch.
                    stampa.appendTextOvunque("" + fa_selezione.getTot_a_pagare().toString(), 520, y + 535 - y_da_togliere);
                    stampa.setFont(stampa.Font_Calibri_10_B);
                    stampa.appendTextOvunque("SCADENZA DEL", 390, y + 555 + indice * 15 - y_da_togliere);
                    Scadenza scadenza = (Scadenza) is.next();
                    stampa.appendTextOvunque("" + fda.gira_data(scadenza.getData_scadenza()), 460, y + 555 + indice * 15 - y_da_togliere);
                    stampa.appendTextOvunque(scadenza.getImporto().toString(), 530, y + 555 + indice * 15 - y_da_togliere);

                    indice++;
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Draws the empty due-dates box and a note saying that totals and due dates are on the last
     * page; the note is wrapped to 170 points.
     */
    public void appendi_scadenze_vuoto(DA_CAMCELLAREStampabile stampa, int y, int y_da_togliere) {
        stampa.appendRoundRect(382, y + 518 - y_da_togliere, 195, 100, 10, 10);
        stampa.appendTestoDimensionePosizione("Le scadenze e i totali si trovano nell'ultima pagina della fattura", 400, y + 540, 170);
    }

    /**
     * Writes three fixed legal notices below the lower boxes on every page. With y_da_togliere = y
     * - 100 they land at 745, 753 and 765; the last is wrapped to 600 points.
     */
    public void appendi_piedi_pagina_fattura(DA_CAMCELLAREStampabile stampa, int y, int y_da_togliere) {
        //stringa finale fissa situata al di sotto dei totali
        stampa.setFont(stampa.Font_Calibri_8);
        stampa.appendTextOvunque(" I Vs. dati anagrafici sono da noi considerati esatti sotto la Vs. responsabilità, salvo diversa comunicazione, come previsto dall'art. 41 DPR 26/10/72 n°633.", 22, y + 645 - y_da_togliere);
        stampa.appendTextOvunque(" Legge 196/2003 PRIVACY: I Vs. dati esposti nel presente documento vengono usati esclusivamente per fini contabili ed amministrativi", 22, y + 653 - y_da_togliere);
        stampa.appendTestoDimensionePosizione(" In caso di ritardato pagamento Vi verranno addebitati gli interessi di mora pari al prime rate ABI in vigore al momento dell'insolvenza ,aumentato di 7 punti", 22, y + 665 - y_da_togliere, 600);
    }

    /**
     * Eseguito sul thread: mostra il banner di attesa ed elabora la stampa.
     */
    @Override
    public void run() {
        // The banner is started before the print work and stopped only after Elabora2 returns
        // normally.
        BannerWorking attesa = new BannerWorking("ELABORAZIONE SU THREAD STAMPA FATTURE ATTIVE MULTIPLE");
        attesa.start();
        Elabora2();
        attesa.stop();
    }

    /**
     * Lists the delivery notes merged into a non-summary invoice and adds up their parcels; it is
     * called only for the last page. Each DDU found for the invoice appends a space, <n>/<anno>
     * and a comma to the list. Its details are then loaded so the parcel counts of all its
     * warehouse items can be summed into nr_colli.
     */
    public void appendi_elenco_ddt(DA_CAMCELLAREStampabile stampa, int y, int y_da_togliere) {
        stampa.setFont(stampa.Font_Calibri_9);

        // Summary invoices skip the DDT list. nr_colli then keeps the 9999 sentinel.
        nr_colli = 9999;
        if (!f.controlla_FA_se_riepilogativa(fa_selezione)) {

            //non è riepilogativa, quindi elenca le ddu
            nr_colli = 0; //ri azzero
            new DA_CANCELLARE_FatturaDifferita();
            DA_CANCELLARE_InsiemeDDU inseme = new DA_CANCELLARE_InsiemeDDU();
            inseme = f.ottieni_insiemeDDU_fattura(fa_selezione);
            Iterator i = inseme.vettoreDDU.iterator();
            String stringaddu = "";
            while (i.hasNext()) {
                DA_CANCELLARE_DDU ddu = (DA_CANCELLARE_DDU) i.next();
                stringaddu += " " + ddu.getN_doc() + "/" + ddu.getAnno_doc() + ",";
                // Details are loaded before the item set is read, because the parcel counts come
                // from that set.
                ddu.seleziona_dettagli(); //carico i dettagli della ddu per ottenere i colli
                Iterator i_om = ddu.getInsieme_om_da_togliere().vettoreOM.iterator();

                while (i_om.hasNext()) {
                    DA_CANCELLARE_OggettoMagazzino om = (DA_CANCELLARE_OggettoMagazzino) i_om.next();
                    nr_colli += om.getNrColli();
                }
            }
            //tolgo l'ultima virgola e chiudo l'elenco
            if (stringaddu.length() > 0) {
                // The trailing comma is removed and a period closes the list: notes 5 and 7 give "
                // 5/<anno>, 7/<anno>." and with no notes the text is just a period.
                stringaddu = stringaddu.substring(0, stringaddu.length() - 1);
            }
            stringaddu += ".";
            // The list box spans x 248 to 371, inside the span of the totals box, which runs from
            // x 18 to 376.
            stampa.appendRoundRect(248, (y + 522) - y_da_togliere, 123, 81, 10, 10);
            stampa.setFont(stampa.Font_Calibri_9_B);
            stampa.appendTestoDimensionePosizione("DDT riepilogate:", 250, (y + 530) - y_da_togliere, 130);
            stampa.setFont(stampa.Font_Calibri_9);
            stampa.appendTestoDimensionePosizione("" + stringaddu, 250, (y + 541) - y_da_togliere, 130);
        }
        stampa.setFont(stampa.Font_Calibri_10_B);
        // For a non-summary invoice the count starts at 0, so the parcel box is shown even when no
        // parcels were found.
        if (nr_colli != 9999) {
            stampa.appendRoundRect(248, y + 606 - y_da_togliere, 123, 9, 10, 10);
            stampa.appendTextOvunque("Nr. Colli = " + nr_colli, 251, y + 614 - y_da_togliere);
        }
    }
}
