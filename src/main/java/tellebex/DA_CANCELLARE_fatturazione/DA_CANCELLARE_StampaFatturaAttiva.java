/*
 * Lays out and prints one or more sales invoices or debit notes through GestoreStampe, either
 * directly or on a worker thread started by avvia. Each constructor fills v_fatture; elabora1
 * loads each invoice's details and totals, calls aggiungi_pj for it and then elabora, and prints
 * everything once at the end. elabora splits the invoice rows into pages and draws every page by
 * calling the appendi_ methods, which all read the current invoice from fa_selezione and draw on
 * the shared stampa. Only the last page gets totals, due dates and the DDT list; earlier pages get
 * empty boxes. nr_colli is shared state: the parcel box is printed only when it differs from 9999.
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

import java.util.ArrayList;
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
import utils.stampe.GestoreStampe;

public class DA_CANCELLARE_StampaFatturaAttiva implements Runnable {
    /**
     * Invoices to print, in order; each one is processed by one pass of the loop in elabora1.
     */
    ArrayList<DA_CANCELLARE_FatturaAttiva> v_fatture;
    /**
     * Invoice currently being drawn; elabora1 sets it before calling elabora, and every appendi_
     * method reads from it.
     */
    DA_CANCELLARE_FatturaAttiva fa_selezione;
    Funzioni f = new Funzioni();
    FunzioniDate fda = new FunzioniDate();
    DA_CANCELLARE_DDU ddu_selezione;
    /**
     * Parcel count shown in the "Nr. Colli" box. 9999 suppresses the box, so the invoice-based
     * constructors leave it there and only a computed sum makes it print.
     */
    int nr_colli = 9999;
    private DA_CANCELLARE_InsiemeOggettiMagazzino insieme_righe;
    /**
     * Vertical origin of each page, read from Configurazioni.inizio_stampe; all y offsets in the
     * appendi_ methods are relative to it.
     */
    int y_inizio;
    Thread thread ;
    /**
     * Print manager shared by all drawing methods; it is created in elabora1, so no appendi_
     * method may run before that.
     */
    GestoreStampe stampa;

    public DA_CANCELLARE_StampaFatturaAttiva(DA_CANCELLARE_FatturaAttiva fa_selezione) {		
    	 // Every constructor must set y_inizio, because elabora derives all page coordinates from
    	 // it.
    	 y_inizio =  Configurazioni.getIstanza().inizio_stampe;
        v_fatture = new ArrayList<DA_CANCELLARE_FatturaAttiva>();
        v_fatture.add(fa_selezione);

    }

    /**
     * Each element of v is cast to DA_CANCELLARE_FatturaAttiva, so an element of any other type
     * throws ClassCastException while the object is being built.
     */
    public DA_CANCELLARE_StampaFatturaAttiva(Vector v) {
    	 y_inizio =  Configurazioni.getIstanza().inizio_stampe;
        v_fatture = new ArrayList<DA_CANCELLARE_FatturaAttiva>();
        Iterator i = v.iterator();
        while (i.hasNext()) {
            DA_CANCELLARE_FatturaAttiva f = (DA_CANCELLARE_FatturaAttiva) i.next();
            v_fatture.add(f);
        }

    }

    /**
     * Prints the invoice attached to a DDU, and presets nr_colli to the sum of getNrColli over the
     * DDU's warehouse objects. For example, objects with 2, 3 and 1 parcels give 6.
     */
    public DA_CANCELLARE_StampaFatturaAttiva(DA_CANCELLARE_DDU ddu_selezione) {
        this.ddu_selezione = ddu_selezione;
        v_fatture = new ArrayList<DA_CANCELLARE_FatturaAttiva>();
        v_fatture.add(ddu_selezione.getFa());
        insieme_righe = ddu_selezione.getInsieme_om_da_togliere();
        Vector v = new Vector();
        int grande = insieme_righe.vettoreOM.size();
        Iterator i = insieme_righe.vettoreOM.iterator();
        // Reset from the 9999 default so that the sum starts at zero; an empty object set leaves
        // 0, which is still printed because it differs from 9999.
        nr_colli = 0;
        y_inizio =  Configurazioni.getIstanza().inizio_stampe;
        
        while(i.hasNext()) {
            DA_CANCELLARE_OggettoMagazzino temp = (DA_CANCELLARE_OggettoMagazzino) i.next();
            nr_colli = nr_colli + temp.getNrColli();
        }



    }

    /**
     * Runs run on a new thread and returns at once; the caller gets no notice when printing ends.
     */
    public void avvia() {
        thread = new Thread(this);
        MyTrace.log.info("avvio Procedura su Thread");
        thread.start();
    }

    /**
     * Keeps the working banner visible while elabora1 runs and stops it afterwards.
     */
    public void run() {
        BannerWorking attesa = new BannerWorking("ELABORAZIONE SU THREAD STAMPA FATTURA ATTIVA");
        attesa.start();
        elabora1();

        attesa.stop();
    }

    /**
     * Builds all invoices into one GestoreStampe and prints them together with a single print call
     * after the loop.
     */
    public void elabora1() {
        Iterator i = v_fatture.iterator();
        stampa = new GestoreStampe();
        int contatore_doc = 0;
        // The constructor's parcel value is kept here because appendi_elenco_ddt can overwrite
        // nr_colli for one invoice. Restoring it in the loop keeps one invoice's DDT count from
        // carrying over to the next.
        int nr_colli_iniziale = nr_colli;
        while (i.hasNext()) {
            DA_CANCELLARE_FatturaAttiva fa = (DA_CANCELLARE_FatturaAttiva) i.next();
            fa_selezione = fa;
            nr_colli = nr_colli_iniziale;
            // Details and totals must be loaded before elabora, which reads the rows, the VAT
            // summary and the total to pay.
            fa_selezione.seleziona_dettagli();
            fa_selezione.calcola_totali();

            // A new print job is added before drawing, so elabora's setJobName and the header and
            // footer calls apply to this invoice's job.
            stampa.aggiungi_pj();
            elabora();
            contatore_doc++;

        }
        stampa.print();

    }

    /**
     * Draws the current invoice. First it turns each row into one or more printable rows and
     * groups them into pages by accumulated height; then, for each page, it draws the header
     * boxes, the row table and the footer. Finally it names the job and sets the header and footer
     * objects.
     */
    public void elabora() {
        int y = y_inizio;
        // Offset that is subtracted from the lower boxes' positions. For example, if inizio_stampe
        // is 120, y is 120 and this is 20, so the totals box is drawn at 120+518-20 = 618.
        int y_da_togliere = y - 100;
        MyTrace.log.info("STAMPA FATTURA ATTIVA: XXXXXXXXXXXXXXXXXXXXXXXXXXXXXX  INIZIO STAMPA XXXXXXXXXXXXXXXXXXXXXXXXXXXXXX");

        String ragione_sociale = fa_selezione.getC().getRagione_sociale();
        String email = fa_selezione.getC().getEmail();
        String piva = fa_selezione.getC().getPiva();
        int id_trattamento = fa_selezione.getId_te();
        TrattamentoEconomico te = new TrattamentoEconomico();
        String w = " where idtrattamento_economico=" + id_trattamento + " ";
        te.seleziona(w);
        String description = te.getDescrizione();

        // Literal placeholder labels; they are printed as they are when the customer has no
        // registered office (id 0).
        String sede_via = "via";
        String sede_cap = "cap";
        String sede_citta = "città";
        String sede_provincia = "provincia";



        DA_CANCELLARE_Indirizzo i = fa_selezione.getC().getSede_legale();
        if (i.getId() != 0) {
            sede_cap = i.getCap().getCap();
            sede_citta = i.getLocalita_selezionata();
            sede_provincia = i.getCap().getCd_provincia();
            sede_via = i.getIndirizzo();
        }


        // Running height of the current page in points, at 11 per printed line.
        int contatore = 0;
        Vector insiemepagine = new Vector();
        Vector pagina = new Vector(); // rappresenta una pagina;
        Iterator irighe = fa_selezione.getInsieme_r().vettoreR.iterator();
        while (irighe.hasNext()) {
            DA_CANCELLARE_RigaFattura rf = (DA_CANCELLARE_RigaFattura) irighe.next();

            int righe = 0;
            Vector rigasplittata = new Vector();
            // The split width depends on the invoice type and matches the width of the description
            // column that appendi_righe later uses for that type: 350, 240, 130 and 150.
            int tipo = fa_selezione.getId_fa_tipi();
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


            // Each row costs 11 points per line. For example, a description split into 3 lines
            // adds 11 + 2*11 = 33.
            if (righe > 1) {
                contatore = contatore + 11 + ((righe - 1) * 11);
            } else {
                contatore = contatore + 11;
            }

            Object[] str = rigasplittata.toArray();
            // The original row keeps only the first piece of its description. This assumes the
            // split produced at least one piece, which happens only for types 1 to 4.
            rf.setDescrizione(str[0].toString());
            // When the generic column contains "DDT", its first seven characters are dropped, so
            // the value must be at least seven characters long.
            if (rf.getCol_gen_1().contains("DDT")) {
                String s = rf.getCol_gen_1().substring(7, rf.getCol_gen_1().length());
                rf.setCol_gen_1(s);

            }

            pagina.add(rf);
            // le parti successive della descrizione diventano righe a sé
            for (int j = 1; j < str.length; j++) {

                DA_CANCELLARE_RigaFattura riga_fattura = new DA_CANCELLARE_RigaFattura();
                riga_fattura.setDescrizione(str[j].toString());
                pagina.add(riga_fattura);


            }
            
            // The limit is checked after the row is added, so the row that crosses 308 stays on
            // the current page. With single-line rows, 28 rows make 308 and the page closes after
            // the 29th (319).
            if (contatore > 308) {
                insiemepagine.add(pagina);
                pagina = new Vector();
                contatore = 0;

            }

        }
        // The last, possibly empty, group is always added, so there is at least one page even for
        // an invoice with no rows.
        insiemepagine.add(pagina);
        
        // Used to decide which page gets the real totals, due dates and DDT list.
        int ultima_pagina = insiemepagine.size();
        int conta_pagina=0;
        Iterator i_pagine = insiemepagine.iterator();
        while (i_pagine.hasNext()) {
        	conta_pagina++;
            Vector righerighe = (Vector) i_pagine.next();


            // Every page is drawn at the same origin y; only the row group changes from page to
            // page.
            appendi_causale(y);
            appendi_trattamento(y,fa_selezione.getC());
            appendi_descrizione(y);
            appendi_cliente(y,ragione_sociale,sede_via,sede_cap,sede_citta,sede_provincia);
            appendi_destinazione(y,ragione_sociale);
            appendi_piva_cf(y,fa_selezione.getC());
            // The second argument is y - y_inizio, which is always 0 here, so the row box height
            // in appendi_righe stays at 350.
            appendi_righe(y,y-y_inizio,righerighe,y_inizio);
            if (conta_pagina==ultima_pagina){
            appendi_totali(y,y_da_togliere);
            appendi_scadenze(y,y_da_togliere);
            appendi_elenco_ddt(y,y_da_togliere);
            }else {
            	appendi_totali_vuoto(y,y_da_togliere);
                appendi_scadenze_vuoto(y,y_da_togliere);
            }
            appendi_piedi_pagina_fattura(y,y_da_togliere);
        }

        
        stampa.setFont(stampa.Font_Calibri_8);
        // The job name is the current date and time digits followed by number, year, company name
        // without dots and customer code, all passed through pulisci_nome_file.
        String date_now = fda.dataCorrente().replaceAll("-", "");
        String ora_now = fda.OraCorrente().replaceAll(":", "");
        String ragione_sociale1 = fa_selezione.getRagione_sociale().replaceAll("\\.", "");
        String nome_file = f.pulisci_nome_file(date_now + ora_now + "_Fattura_" + fa_selezione.getNumero() + "_" + fa_selezione.getAnno() + "_" + ragione_sociale1 + "_C" + fa_selezione.getC().getCodice());
        stampa.getSeg().getMy_pj_corrente().getPj().setJobName(nome_file);
 


        // Header and footer objects are set after all pages have been drawn.
        stampa.setInt(new IntestazioneFatturaAttiva());
        stampa.setIntPP(new IntestazioneFatturaAttiva());
        stampa.setPiedePaginaGenericoIntestato(new PiedePaginaGenericoIntestato("Fattura Attiva"));
        MyTrace.log.info(" XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX STAMPA FATTURA ATTIVA FINE XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX");


    }

    /**
     * Prints the document title and number. An invoice number of 0 means a debit note:
     * getNumero_nd is printed with a different title. The codifica is inserted after the number
     * only when it is not empty, giving, for example, "Nr. 5/A - 24" rather than "Nr. 5 - 24".
     */
    public void appendi_causale(int y) {
        stampa.setFont(stampa.Font_Calibri_11_B);
        int numero = 0;
        String descrizione = "Fattura di Vendita";
        if (fa_selezione.getNumero() == 0) {
            numero = fa_selezione.getNumero_nd();
            descrizione = "Nota di Debito";
        } else {
            numero = fa_selezione.getNumero();
        }

        stampa.appendTextOvunque(descrizione, 22, y + 22);
        stampa.setFont(stampa.Font_Calibri_11_B);
        if (!fa_selezione.getCodifica().equals("")) {
            stampa.appendTextOvunque("Nr. " + numero + "/" + fa_selezione.getCodifica() + " - " + fa_selezione.getAnno() + "   del " + fa_selezione.getData_emissione_it(), 22, y + 37);
        } else {
            stampa.appendTextOvunque("Nr. " + numero + " - " + fa_selezione.getAnno() + "   del " + fa_selezione.getData_emissione_it(), 22, y + 37);
        }

    }

    /**
     * Prints the payment terms: the economic treatment description, and the bank name and IBAN
     * when the customer has a bank id other than 0.
     */
    public void appendi_trattamento(int y, Anagrafica c) {

        String banca = "";
        String trattamento = "";




        stampa.setFont(stampa.Font_Calibri_10);
        stampa.appendTextOvunque("MODALITA' DI PAGAMENTO ", 22, y + 52);
        stampa.setFont(stampa.Font_Calibri_8);

        Banca banca_appoggio = new Banca();
        int id = fa_selezione.getId_anagrafica();
        int id_banca = c.getId_anag_banche();
        TrattamentoEconomico te = new TrattamentoEconomico();
        String w = " where idtrattamento_economico=" + fa_selezione.getId_te() + " ";
        te.seleziona(w);
        trattamento = te.getDescrizione();
        // When the customer has no bank, only the payment description is printed.
        if (id_banca != 0) {
            stampa.setFont(stampa.Font_Calibri_8);

            // The customer's bank is selected first and the invoice's own bank id after it; the
            // name and IBAN printed below are read after the second selection.
            banca_appoggio.seleziona(id_banca);
            System.out.println("id banca appoggio = " + fa_selezione.getId_banca_appoggio());
            banca_appoggio.seleziona(fa_selezione.getId_banca_appoggio());

            banca = banca_appoggio.getDescrizione();



            // Wrapped to a width of 250, so a long bank name or IBAN continues on further lines.
            stampa.appendTestoDimensionePosizione(trattamento + ", " + banca + ", IBAN:" + banca_appoggio.getIBAN(), 22, y + 62, 250);
        } else {

            stampa.appendTextOvunque(trattamento, 22, y + 62);



        }
    }

    public void appendi_descrizione(int y) {

        // Box at y+75, 406 wide and 60 high, holding the invoice's free description. Text beyond
        // what fits in the box is not cut; its line count is only logged.
        stampa.appendRoundRect(18, y + 75, 406, 60, 10, 10);
        stampa.setFont(stampa.Font_Calibri_10_B);
        stampa.appendTextOvunque("DESCRIZIONE GENERICA:", 22, y + 85);
        stampa.setFont(stampa.Font_Calibri_8);
        stampa.appendTestoDimensionePosizione(fa_selezione.getDescrizione(), 22, y + 95, 396);
        int altezza_descrizione = stampa.dimensioneSplitString(fa_selezione.getDescrizione(), 396, stampa.Font_Calibri_8);
        System.out.println("L'altezza della descrizione è di " + altezza_descrizione + " Righe");

    }

    /**
     * Recipient box to the right of the description box, at the same height. The company name,
     * street, and postal code with city and province are joined with line breaks and wrapped at
     * 130.
     */
    public void appendi_cliente(int y,String ragione_sociale,String sede_via,String sede_cap, String sede_citta,String sede_provincia) {
        stampa.appendRoundRect(429, y + 75, 149, 60, 10, 10);
        stampa.setFont(stampa.Font_Calibri_10_B);
        stampa.appendTextOvunque("Spett.", 433, y + 87);
        stampa.setFont(stampa.Font_Calibri_8);
        stampa.appendTestoDimensionePosizione(ragione_sociale + " \n " + sede_via + " \n " + sede_cap + " " + sede_citta + "  " + sede_provincia, 433, y + 100, 130);
        stampa.setFont(stampa.Font_Calibri_8);



    }
    /**
     * Destination box in the top right corner: the company name, then the invoice's destination
     * text wrapped at 150.
     */
    public void appendi_destinazione(int y,String ragione_sociale) {
        stampa.appendRoundRect(335, y + 10, 243, 60, 10, 10);
        stampa.setFont(stampa.Font_Calibri_10_B);
        stampa.appendTextOvunque("DESTINAZIONE:", 342, y + 22);
        stampa.setFont(stampa.Font_Calibri_9);
        stampa.appendTestoDimensionePosizione(ragione_sociale + " \n" + fa_selezione.getDestinazione(), 342, y + 33, 150);
        stampa.setFont(stampa.Font_Calibri_9);
    }
    /**
     * Prints the VAT number and the tax code. Concatenating a null value gives "null  ", which
     * replaceAll turns into an empty string. When the VAT number is null, the tax code moves up to
     * the first line.
     */
    public void appendi_piva_cf(int y,Anagrafica c) {
        stampa.appendRoundRect(225, y + 10, 105, 40, 10, 10);
        stampa.appendTextOvunque("P.Iva/Cod. Fiscale Cliente : ", 230, y + 22);
        if (c.getPiva() != null) {
            stampa.appendTextOvunque((c.getPiva() + "  ").replaceAll("null  ",""), 230, y + 32);
            stampa.appendTextOvunque((c.getCf() + "  ").replaceAll("null  ", ""), 230, y + 40);
        } else {   
            stampa.appendTextOvunque((c.getCf() + "  ").replaceAll("null  ",""), 230, y + 32);
        }

    }
    
    /**
     * Builds a table of strings from the type's column definitions, then draws it with a fixed
     * layout per type. Each layout reads fixed indices (up to h[7] for types 3 and 4), so the type
     * must define that many columns.
     */
    public void appendi_righe(int y,int y_da_togliere, Vector righerighe,int y_inizio) {
    	 stampa.appendRoundRect(18, y+140, 559, 18, 10, 10);
         // With the y_da_togliere passed in by elabora (0), this box is 350 high.
         stampa.appendRoundRect(18, y+161, 559, 350-y_da_togliere, 10, 10);

        TipoDocumentoAttivo tf = new TipoDocumentoAttivo();
        tf.seleziona(fa_selezione.getId_fa_tipi());
        stampa.setFont(stampa.Font_Calibri_8);
        int contocolonne = tf.getColonne().size();
        String h[] = new String[contocolonne];
        Iterator ic = tf.getColonne().iterator();
        Vector data = new Vector();
        Iterator ii = righerighe.iterator();
        while (ic.hasNext()) {
            TipoDocumentoAttivo.Colonna cc = (TipoDocumentoAttivo.Colonna) ic.next();
            // Headers are placed by each column's indice, not by the order in which the columns
            // come.
            h[cc.indice] = cc.getAlias();
        }

        while (ii.hasNext()) {
            stampa.setFont(stampa.Font_Calibri_8);
            String riga[] = new String[contocolonne];
            DA_CANCELLARE_RigaFattura temp = (DA_CANCELLARE_RigaFattura) ii.next();
            Articolo a = new Articolo();
            // The article code is quoted for SQL: backslashes are doubled and quotes are turned
            // into two quotes before the code is put into the WHERE clause.
            String w = " WHERE codice='" + String.valueOf(temp.getCodice_articolo()).replace("\\", "\\\\").replace("'", "''") + "' ";
            a.seleziona(w);

            Iterator ici = tf.getColonne().iterator();
            while (ici.hasNext()) {
                TipoDocumentoAttivo.Colonna cc = (TipoDocumentoAttivo.Colonna) ici.next();
                // The column's reference id chooses the row field: 1 code, 2 description, 3 and 4
                // generic columns, 5 unit, 6 quantity, 7 unit price, 8 discount, 9 amount, 10 VAT
                // code. Any other id leaves that cell null.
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
                        riga[cc.getIndice()] = temp.getUnita_misura();
                        // An empty unit of measure is filled from the looked-up article's unit,
                        // and the row object itself is updated as well.
                        if (temp.getUnita_misura().equals("")) {
                            temp.setUnita_misura(a.getCodice_um());
                            riga[cc.getIndice()] = temp.getUnita_misura();
                        }
                        break;
                    case 6:
                        String q = f.formattaNumero("" + temp.getQuantita());

                        // Drops the decimals when they are "00". For example, "12.00" prints as
                        // "12", and "12.50" stays as it is.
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
                        riga[cc.getIndice()] = f.formattaNumero(java.lang.Double.toString(temp.getSconto()));
                        break;
                    case 9:
                        riga[cc.getIndice()] = temp.getImporto() + "";
                        break;
                    case 10:
                        // Rows without a VAT rate, such as continuation rows, get an empty VAT
                        // cell.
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


        int tipo = fa_selezione.getId_fa_tipi();
        if (tipo == 1) {
            stampa.setFont(stampa.Font_Calibri_8);
            Iterator i_data = data.iterator();
            int y_tabella = y+150;
            stampa.appendTextOvunque(h[0], 20, y_tabella);
            stampa.appendTextOvunque(h[1], 400, y_tabella);
            stampa.appendTextOvunque(h[2], 500, y_tabella);
            y_tabella = y_tabella+20;
            boolean trovato = false;
            while (i_data.hasNext()) {
                String riga[] = (String[]) i_data.next();
                // The text is wrapped at the same width used for splitting in elabora, so each
                // piece normally takes one line and advances 11 points.
                stampa.appendTestoDimensionePosizione(riga[0], 20, y_tabella, 350);
                int righe = stampa.dimensioneSplitString(riga[0], 350, stampa.Font_Calibri_8);
                stampa.appendTextOvunque(riga[1], 400, y_tabella);
                stampa.appendTextOvunque(riga[2], 500, y_tabella);
                if (righe > 1) {
                    y_tabella = y_tabella + 11 + ((righe - 1) * 11);
                } else {
                    y_tabella = y_tabella + 11;
                }
            }

        }
        if (tipo == 2) {
            stampa.setFont(stampa.Font_Calibri_8);
            Iterator i_data = data.iterator();
            int y_tabella = y+150;
            stampa.appendTextOvunque(h[0], 20, y_tabella);
            stampa.appendTextOvunque(h[1], 115, y_tabella);
            // The third and fourth columns share one cell, printed as "value [unit]".
            stampa.appendTextOvunque(h[2] + " [" + h[3] + "]", 340, y_tabella);
            stampa.appendTextOvunque(h[4], 410, y_tabella);
            stampa.appendTextOvunque(h[5], 500, y_tabella);
            stampa.appendTextOvunque(h[6], 550, y_tabella);
            y_tabella = y_tabella + 20;
            boolean trovato = false;
            while (i_data.hasNext()) {
                String riga[] = (String[]) i_data.next();
                stampa.appendTestoDimensionePosizione(riga[0], 20, y_tabella, 350);
                stampa.appendTestoDimensionePosizione(riga[1], 115, y_tabella, 240);
                int righe = stampa.dimensioneSplitString(riga[1], 240, stampa.Font_Calibri_8);
                stampa.appendTestoDimensionePosizione(riga[2] + " [" + riga[3] + "]", 340, y_tabella, 80);
                stampa.appendTestoDimensionePosizione(riga[4], 410, y_tabella, 350);
                stampa.appendTextOvunque(riga[5], 500, y_tabella);
                stampa.appendTextOvunque(riga[6], 550, y_tabella);
                if (righe > 1) {
                    y_tabella = y_tabella + 11 + ((righe - 1) * 11);
                } else {
                    y_tabella = y_tabella + 11;
                }
            }
        }
        if (tipo == 3) {
            stampa.setFont(stampa.Font_Calibri_8);
            Iterator i_data = data.iterator();
            int y_tabella = y+150;
            stampa.appendTextOvunque(h[0], 20, y_tabella);
            stampa.appendTextOvunque(h[1], 135, y_tabella);
            stampa.appendTextOvunque(h[2], 277, y_tabella);
            stampa.appendTextOvunque(h[3] + " [" + h[4] + "]", 350, y_tabella);
            stampa.appendTextOvunque(h[5], 400, y_tabella);
            stampa.appendTextOvunque(h[6], 490, y_tabella);
            stampa.appendTextOvunque(h[7], 540, y_tabella);
            y_tabella = y_tabella + 20;
            boolean trovato = false;
            while (i_data.hasNext()) {
                String riga[] = (String[]) i_data.next();

                // In this layout the description column wraps at 130 and the extra lines are
                // counted only from the third one. For example, 4 lines advance 11 + 2*11 = 33,
                // while 2 lines advance only 11.
                stampa.appendTextOvunque(riga[0], 20, y_tabella);
                stampa.appendTestoDimensionePosizione(riga[1], 135, y_tabella, 130);
                int righe = stampa.dimensioneSplitString(riga[1], 130, stampa.Font_Calibri_8);
                stampa.appendTextOvunque(riga[2], 277, y_tabella);
                // When the first column is empty, only the description and the third column are
                // printed. This is the case for the continuation rows added by elabora, which
                // carry only a description.
                if (!riga[0].equals("")) {
                    stampa.appendTestoDimensionePosizione(riga[3] + " [" + riga[4] + "]", 350, y_tabella, 80);
                    stampa.appendTextOvunque(riga[5], 400, y_tabella);
                    stampa.appendTextOvunque(riga[6], 490, y_tabella);
                    stampa.appendTextOvunque(riga[7], 540, y_tabella);
                }
                if (righe > 2) {
                    y_tabella = y_tabella + 11 + ((righe - 2) * 11);
                } else {
                    y_tabella = y_tabella + 11;
                }
            }

        }

        if (tipo == 4) {


            stampa.setFont(stampa.Font_Calibri_8);
            Iterator i_data = data.iterator();
            int y_tabella = y+150;
            stampa.appendTextOvunque(h[0], 20, y_tabella);
            stampa.appendTextOvunque(h[1], 85, y_tabella);
            stampa.appendTextOvunque(h[2], 150, y_tabella);
            stampa.appendTextOvunque(h[3] + "[" + h[4] + "]", 340, y_tabella);
            stampa.appendTextOvunque(h[5], 410, y_tabella);
            stampa.appendTextOvunque(h[6], 490, y_tabella);
            stampa.appendTextOvunque(h[7], 540, y_tabella);
            y_tabella = y_tabella + 20;
            boolean trovato = false;
            while (i_data.hasNext()) {
                String riga[] = (String[]) i_data.next();
                stampa.appendTestoDimensionePosizione(riga[0], 20, y_tabella, 60);
                stampa.appendTestoDimensionePosizione(riga[1], 85, y_tabella, 150);
                stampa.appendTestoDimensionePosizione(riga[2], 150, y_tabella, 150);
                int righe = stampa.dimensioneSplitString(riga[2], 150, stampa.Font_Calibri_8);
                if (!riga[0].equals("")) {

                    // Unlike type 3, the last column (riga[7]) is printed on every row, including
                    // rows whose first column is empty.
                    stampa.appendTestoDimensionePosizione(riga[3] + "[" + riga[4] + "]", 340, y_tabella, 340);
                    stampa.appendTextOvunque(riga[5], 410, y_tabella);
                    stampa.appendTextOvunque(riga[6], 490, y_tabella);
                }
                stampa.appendTextOvunque(riga[7], 540, y_tabella);
                // As in type 3, the wrapped description adds height only from its third line.
                if (righe > 2) {
                    y_tabella = y_tabella + 11 + ((righe - 2) * 11);
                } else {
                    y_tabella = y_tabella + 11;
                }
            }

        }

    }
    /**
     * Draws the VAT summary box and one line per summary entry, 12 points apart, and then a rule
     * 20 points above the line after the last entry. The box uses y_da_togliere, but the text rows
     * start at y+530 without it.
     */
    public void appendi_totali(int y,int y_da_togliere) {

        stampa.appendRoundRect(18, y+518-y_da_togliere, 358, 100, 10, 10);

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

            // An entry whose rate has an empty description is labelled "TOTALI" instead of showing
            // its percentage.
            if (s_descrizione.equals("")) {
                s_iva = "TOTALI";

            }

            stampa.appendTextOvunque(s_iva, 22, y + 541);

            stampa.appendStringaOvunqueFormattazioneDestra(s_imponibile, 65, y + 541, 45);
            stampa.appendStringaOvunqueFormattazioneDestra(s_imposta, 125, y + 541, 45);
            stampa.appendTextOvunque(s_descrizione, 190, y + 540);

            // Only the local y changes, so the caller's origin is not affected. With two entries,
            // the rule ends up at y+24+521-20.
            y = y + 12;
        }
        stampa.appendLine(22, y + 541 - 20, 230, y + 541 - 20);

    }
    /**
     * Draws only the empty VAT summary box, keeping the layout of pages that are not the last.
     */
    public void appendi_totali_vuoto(int y,int y_da_togliere) {

        stampa.appendRoundRect(18, y+518-y_da_togliere, 358, 100, 10, 10);

        

    }
    /**
     * Prints the total to pay and the due dates taken from the invoice seen as an accounting
     * entry. With no due dates, only the box is drawn.
     */
    public void appendi_scadenze(int y,int y_da_togliere) {
        
        
         stampa.appendRoundRect(382, y+518-y_da_togliere, 195, 100, 10, 10);
        
        
         Registrazione registrazione = new Registrazione();
        registrazione = fa_selezione.getFa_come_registrazione();
        Vector vettorescadenze = new Vector();
        vettorescadenze = registrazione.getInsieme_s().vettoreS;
        Iterator is = vettorescadenze.iterator();
        int numero_rate = vettorescadenze.size();
        Money importo = fa_selezione.getTot_a_pagare();
        int indice = 0;
        while (is.hasNext()) {
            // Each pass takes exactly one due date with is.next, so the loop ends after as many
            // passes as there are due dates.
            if (numero_rate == 1) {
                stampa.setFont(stampa.Font_Calibri_12_B);
                stampa.appendTextOvunque("TOTALE A PAGARE", 390, y + 535-y_da_togliere);
                stampa.appendTextOvunque("" + importo.toString(), 480, y + 555-y_da_togliere);
                stampa.appendTextOvunque("SCADENZA", 390, y + 600-y_da_togliere);
                Scadenza scadenza = (Scadenza) is.next();
                stampa.appendTextOvunque("" + fda.gira_data(scadenza.getData_scadenza()), 480, y + 610-y_da_togliere);

            } else {
                // With several due dates, the header and total are drawn again on each pass at the
                // same spot, and the dates are listed 15 points apart. For example, three due
                // dates sit at y+555, y+570 and y+585, minus y_da_togliere.
                stampa.setFont(stampa.Font_Calibri_12_B);
                stampa.appendTextOvunque("TOTALE A PAGARE", 390, y + 535-y_da_togliere);
                stampa.appendTextOvunque("" + fa_selezione.getTot_a_pagare().toString(), 520, y + 535-y_da_togliere);
                stampa.setFont(stampa.Font_Calibri_10_B);
                stampa.appendTextOvunque("SCADENZA DEL", 390, y + 555 + (indice * 15)-y_da_togliere);
                Scadenza scadenza = (Scadenza) is.next();

                stampa.appendTextOvunque("" + fda.gira_data(scadenza.getData_scadenza()), 460, y + 555 + (indice * 15)-y_da_togliere);
                stampa.appendTextOvunque(scadenza.getImporto().toString(), 530, y + 555 + (indice * 15)-y_da_togliere);

                indice++;


            }

        }

        

    }
    public void appendi_scadenze_vuoto(int y,int y_da_togliere) {
        stampa.appendRoundRect(382, y+518-y_da_togliere, 195, 100, 10, 10);
        stampa.appendTestoDimensionePosizione("Le scadenze e i totali si trovano nell'ultima pagina della fattura", 400, y + 540, 170);

    }
    /**
     * Fixed legal notices at the bottom of every page; the last one wraps at 600.
     */
    public void appendi_piedi_pagina_fattura(int y,int y_da_togliere) {
        stampa.setFont(stampa.Font_Calibri_8);
        stampa.appendTextOvunque(" I Vs. dati anagrafici sono da noi considerati esatti sotto la Vs. responsabilità, salvo diversa comunicazione, come previsto dall'art. 41 DPR 26/10/72 n°633.", 22, y + 645-y_da_togliere);
        stampa.appendTextOvunque(" Legge 196/2003 PRIVACY: I Vs. dati esposti nel presente documento vengono usati esclusivamente per fini contabili ed amministrativi", 22, y + 653-y_da_togliere);
        stampa.appendTestoDimensionePosizione(" In caso di ritardato pagamento Vi verranno addebitati gli interessi di mora pari al prime rate ABI in vigore al momento dell'insolvenza ,aumentato di 7 punti", 22, y + 665-y_da_togliere, 600);

    }
    /**
     * When controlla_FA_se_riepilogativa returns false, lists the invoice's DDUs and recounts
     * nr_colli from their warehouse objects. The parcel box is printed only when nr_colli is not
     * 9999.
     */
    public void appendi_elenco_ddt(int y,int y_da_togliere) {
        stampa.setFont(stampa.Font_Calibri_9);

        if (!f.controlla_FA_se_riepilogativa(fa_selezione)) {
            // Overwrites the value copied from the constructor; elabora1 restores it before the
            // next invoice.
            nr_colli = 0;
            DA_CANCELLARE_FatturaDifferita fd = new DA_CANCELLARE_FatturaDifferita();
            DA_CANCELLARE_InsiemeDDU inseme = new DA_CANCELLARE_InsiemeDDU();
            inseme = f.ottieni_insiemeDDU_fattura(fa_selezione);
            Iterator i = inseme.vettoreDDU.iterator();
            String stringaddu = "";
            while (i.hasNext()) {
                DA_CANCELLARE_DDU ddu = (DA_CANCELLARE_DDU) i.next();
                // Each DDU adds " number/year,". For example, two DDUs give " 12/24, 15/24,".
                stringaddu = stringaddu + " " + ddu.getN_doc() + "/" + ddu.getAnno_doc() + ",";
                // Details must be loaded before the warehouse objects are read for the parcel
                // count.
                ddu.seleziona_dettagli();
                Iterator i_om = ddu.getInsieme_om_da_togliere().vettoreOM.iterator();
                while (i_om.hasNext()) {
                    DA_CANCELLARE_OggettoMagazzino om = (DA_CANCELLARE_OggettoMagazzino) i_om.next();
                    nr_colli = nr_colli + om.getNrColli();
                }

            }
            // This drops the trailing comma and ends the list with a period. With no DDT the
            // string stays empty and only the period is added.
            stringaddu = stringaddu.substring(0, Math.max(0, stringaddu.length() - 1));
            stringaddu = stringaddu + ".";
            stampa.appendRoundRect(248, y + 522-y_da_togliere, 123, 81, 10, 10);
            stampa.setFont(stampa.Font_Calibri_9_B);
            stampa.appendTestoDimensionePosizione("DDT riepilogate:", 250, y + 530-y_da_togliere, 130);
            stampa.setFont(stampa.Font_Calibri_9);
            stampa.appendTestoDimensionePosizione("" + stringaddu, 250, y + 541-y_da_togliere, 130);
        }

        

        stampa.setFont(stampa.Font_Calibri_10_B);
        // For a summary invoice this block is skipped, and the constructor value decides whether
        // the box appears: 9999 from the invoice constructors hides it, and a DDU sum shows it.
        if (nr_colli != 9999) {

            stampa.appendRoundRect(248, y + 606-y_da_togliere, 123, 9, 10, 10);
            stampa.appendTextOvunque("Nr. Colli = " + nr_colli, 251, y + 614-y_da_togliere);

        }

    }
}
