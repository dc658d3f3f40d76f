/*
 * Prints one or more documents through a shared GestoreStampe, optionally on a background thread.
 * The constructors copy the documents into v_fatture. avvia starts a thread whose run shows a
 * BannerWorking while lancia_elaborazione works. For each document, lancia_elaborazione loads rows
 * and totals, opens a print job and calls elabora; once all are done it prints. elabora breaks the
 * rows into pages by estimated height and draws each page through the appendi_* methods. Those
 * methods all read the fields fa_selezione and stampa, so they may run only after
 * lancia_elaborazione has set both.
 */
package tellebex.documenti;

import anagrafiche.indirizzi.DA_CANCELLARE_Indirizzo;

import tellebex.configurazioni.Configurazioni;
import tellebex.personalizzazione.stampe.IntestazioneFatturaAttiva;
import tellebex.personalizzazione.stampe.PiedePaginaGenericoIntestato;
import tellebex.scadenziario.Scadenza;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import utils.BannerWorking;
import utils.Funzioni;
import utils.FunzioniDate;
import utils.Money;
import utils.MyTrace;
import utils.stampe.GestoreStampe;

public class StampaDocumentoAttivo implements Runnable {
    /**
     * Documents to print, in list order; filled only by the constructors.
     */
    ArrayList<Documento> v_fatture;
    /**
     * Document being printed now; lancia_elaborazione sets it before each elabora call, and every
     * appendi_* method reads it instead of taking it as a parameter.
     */
    Documento fa_selezione;
    Funzioni f = new Funzioni();
    FunzioniDate fda = new FunzioniDate();
    int nr_colli = 9999;
    /**
     * Top offset of the page layout, read once from Configurazioni.inizio_stampe at construction;
     * elabora passes it as y to every drawing method.
     */
    int y_inizio;
    /**
     * Background thread created by avvia; run is its body.
     */
    Thread thread;
    /**
     * Print manager created fresh in lancia_elaborazione; it stays null until then, so calling
     * elabora or any appendi_* method directly beforehand fails.
     */
    GestoreStampe stampa;

    /**
     * getIstanza is called and its result discarded before the static inizio_stampe is read, so
     * the value is taken only after the configuration singleton has been requested.
     */
    public StampaDocumentoAttivo(Documento fa_selezione) {

        Configurazioni.getIstanza();
        this.y_inizio = Configurazioni.inizio_stampe;
        this.v_fatture = new ArrayList<Documento>();
        this.v_fatture.add(fa_selezione);
    }

    /**
     * Copies the elements of v into a new list, so later adds or removes on v do not change what
     * gets printed; the Documento objects themselves are shared and are modified during printing.
     */
    public StampaDocumentoAttivo(ArrayList<Documento> v) {

        Configurazioni.getIstanza();
        this.y_inizio = Configurazioni.inizio_stampe;
        this.v_fatture = new ArrayList<Documento>();
        Iterator i = v.iterator();
        while (i.hasNext()) {
            Documento f = (Documento) i.next();
            v_fatture.add(f);
        }
    }

    /**
     * Returns as soon as the thread starts; callers do not wait for printing to finish.
     */
    public void avvia() {
        this.thread = new Thread(this);
        MyTrace.log.info("avvio Procedura su Thread");
        thread.start();
    }

    /**
     * The banner is started before processing and stopped after lancia_elaborazione returns.
     */
    public void run() {
        BannerWorking attesa = new BannerWorking("ELABORAZIONE SU THREAD STAMPA FATTURA ATTIVA");
        attesa.start();
        lancia_elaborazione();
        attesa.stop();

    }

    /**
     * seleziona_dettagli and calcola_totali run before elabora because elabora reads the rows and
     * appendi_totali reads the summary built from them. aggiungi_pj comes before elabora so each
     * document lands in its own job, which elabora then names through getMy_pj_corrente. print is
     * called once, after the loop, for all jobs together.
     */
    public void lancia_elaborazione() {
        Iterator i = v_fatture.iterator();
        stampa = new GestoreStampe();

        int contatore_doc = 0;
        while (i.hasNext()) {
            Documento fa = (Documento) i.next();
            fa_selezione = fa;
            fa_selezione.seleziona_dettagli();
            fa_selezione.calcola_totali();
            stampa.aggiungi_pj();
            elabora();
            contatore_doc++;
        }
        stampa.print();
    }

    /**
     * y_da_togliere is y - 100, so every bottom-box position y + k - y_da_togliere reduces to 100
     * + k. For example, y = 150 gives 50, and the totals box at y + 518 - 50 is at 618, the same
     * for any inizio_stampe. Rows are split into pages first; then each page is drawn in full.
     */
    public void elabora() {
        int y = y_inizio;
        int y_da_togliere = y - 100;
        MyTrace.log.info("STAMPA FATTURA ATTIVA: XXXXXXXXXXXXXXXXXXXXXXXXXXXXXX  INIZIO STAMPA XXXXXXXXXXXXXXXXXXXXXXXXXXXXXX");
        // STAMPA FATTURA ATTIVA
        String ragione_sociale = fa_selezione.getR().getAnagrafica().getRagione_sociale();
        // These literal words are what appendi_cliente prints unless the registered office below
        // has a nonzero id.
        String sede_via = "via";
        String sede_cap = "cap";
        String sede_citta = "città";
        String sede_provincia = "provincia";
        DA_CANCELLARE_Indirizzo i = fa_selezione.getR().getAnagrafica().getSede_legale();
        if (i.getId() != 0) {
            sede_cap = i.getCap().getCap();
            sede_citta = i.getLocalita_selezionata();
            sede_provincia = i.getCap().getCd_provincia();
            sede_via = i.getIndirizzo();
        }

        // Estimated height of the rows placed on the current page, 11 units per printed text line.
        int contatore = 0;
        Vector insiemepagine = new Vector();
        Vector pagina = new Vector();
        // The document type picks the wrap width of the description. Types 1 and 5 use 350, 2 uses
        // 240, 3 uses 130 and 4 uses 150, the same widths appendi_righe gives the description
        // column for each type. Any other type leaves righe at 0 and rigasplittata empty.
        int tipo = fa_selezione.getId_tipo();
        Iterator irighe = fa_selezione.getInsieme_r().vettoreR.iterator();
        while (irighe.hasNext()) {

            RigaDocumento rf = (RigaDocumento) irighe.next();
            int righe = 0;
            Vector rigasplittata = new Vector();
            if (tipo == 1) {
                righe = this.stampa.dimensioneSplitString(rf.getDescrizione(), 350, this.stampa.Font_Calibri_8);
                rigasplittata = this.stampa.SplitString(rf.getDescrizione(), 350, this.stampa.Font_Calibri_8);

            }
            if (tipo == 2) {
                righe = this.stampa.dimensioneSplitString(rf.getDescrizione(), 240, this.stampa.Font_Calibri_8);
                rigasplittata = this.stampa.SplitString(rf.getDescrizione(), 240, this.stampa.Font_Calibri_8);

            }
            if (tipo == 3) {
                righe = this.stampa.dimensioneSplitString(rf.getDescrizione(), 130, this.stampa.Font_Calibri_8);
                rigasplittata = this.stampa.SplitString(rf.getDescrizione(), 130, this.stampa.Font_Calibri_8);

            }
            if (tipo == 4) {
                righe = this.stampa.dimensioneSplitString(rf.getDescrizione(), 150, this.stampa.Font_Calibri_8);
                rigasplittata = this.stampa.SplitString(rf.getDescrizione(), 150, this.stampa.Font_Calibri_8);

            }
            if (tipo == 5) {
                righe = this.stampa.dimensioneSplitString(rf.getDescrizione(), 350, this.stampa.Font_Calibri_8);
                rigasplittata = this.stampa.SplitString(rf.getDescrizione(), 350, this.stampa.Font_Calibri_8);

            }

            // Both branches add righe * 11; for example, a description wrapping to 3 lines adds
            // 33, and 0 or 1 line adds 11.
            if (righe > 1) {
                contatore += (11 + ((righe - 1) * 11));
            } else {
                contatore += 11;
            }

            // The original row keeps only the first wrapped line, and each further line becomes a
            // new row that carries just the description. As a result appendi_righe mostly sees
            // one-line rows. The row object is changed in place.
            Object[] str = rigasplittata.toArray();
            rf.setDescrizione(str[0].toString());
            // When the first generic column contains "DDT", its first seven characters are cut
            // off, again directly on the document's row.
            if (rf.getCol_gen_1().contains("DDT")) {
                String s = rf.getCol_gen_1().substring(7, rf.getCol_gen_1().length());
                rf.setCol_gen_1(s);
            }
            pagina.add(rf);
            for (int j = 1; j < str.length; j++) {
                RigaDocumento riga_fattura = new RigaDocumento();
                riga_fattura.setDescrizione(str[j].toString());
                pagina.add(riga_fattura);
            }
            // The check runs after the row is added, so a page may go past 308. For example, with
            // one-line rows, 28 rows reach exactly 308 and do not break; the 29th brings it to 319
            // and closes the page with 29 rows.
            if (contatore > 308) {
                insiemepagine.add(pagina);
                pagina = new Vector();
                contatore = 0;
            }

        }
        // The open page is always added, even when empty. If the last row triggered a break, or
        // there are no rows, the final page carries no rows but still gets the totals.
        insiemepagine.add(pagina);
        int ultima_pagina = insiemepagine.size();
        int conta_pagina = 0;
        Iterator i_pagine = insiemepagine.iterator();
        // Every page is drawn with the same y, so header boxes, table and footer repeat at
        // identical positions on each page.
        while (i_pagine.hasNext()) {
            conta_pagina++;
            Vector righerighe = (Vector) i_pagine.next();
            appendi_causale(y);
            // Type 5 prints no payment terms.
            if (tipo != 5) {
                appendi_trattamento(y);
            }
            appendi_descrizione(y);
            appendi_cliente(y, ragione_sociale, sede_via, sede_cap, sede_citta, sede_provincia);
            appendi_destinazione(y, ragione_sociale);
            appendi_piva_cf(y);
            // y - y_inizio is 0 here, so the row box keeps its full height hh of 350.
            appendi_righe(y, (y - y_inizio), righerighe, y_inizio, 350);
            // Only the last page gets real totals and due dates; earlier pages get empty boxes and
            // a notice pointing to the last page.
            if (conta_pagina == ultima_pagina) {
                appendi_totali(y, y_da_togliere);
                appendi_scadenze(y, y_da_togliere);
            } else {
                appendi_totali_vuoto(y, y_da_togliere);
                appendi_scadenze_vuoto(y, y_da_togliere);

            }
            appendi_piedi_pagina_fattura(y, y_da_togliere);
        }
        stampa.setFont(stampa.Font_Calibri_8);
        // The job name joins date, time, print label, number, year, company name and code. Dashes,
        // colons, dots and spaces are removed first, and pulisci_nome_file cleans the result. It
        // is set on the job opened by aggiungi_pj just before this call.
        String date_now = this.fda.dataCorrente().replaceAll("-", "");
        String ora_now = this.fda.OraCorrente().replaceAll(":", "");
        String ragione_sociale1 = fa_selezione.getR().getAnagrafica().getRagione_sociale().replaceAll("\\.", "");
        String codice = fa_selezione.getR().getAnagrafica().getCodice().replaceAll("\\.", "");
        String n = fa_selezione.getR().getCc().getTm().getContatore().getAppellativo_stampa().replaceAll(" ", "_");
        String nome_file = f.pulisci_nome_file(date_now + ora_now + "_" + n + "_" + fa_selezione.getNumero() + "_" + fa_selezione.getAnno() + "_" + ragione_sociale1 + "_C" + codice);
        stampa.getSeg().getMy_pj_corrente().getPj().setJobName(nome_file);
        this.stampa.setInt(new IntestazioneFatturaAttiva());
        this.stampa.setIntPP(new IntestazioneFatturaAttiva());
        this.stampa.setPiedePaginaGenericoIntestato(new PiedePaginaGenericoIntestato("Fattura Attiva"));
        MyTrace.log.info(" XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX STAMPA FATTURA ATTIVA FINE XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX");
    }

    /**
     * Prints the document label at y+22 and the number line at y+37. The coding appears after a
     * slash only when it is not null, not empty and not the literal text "null"; for number 12 and
     * coding A the line starts "Nr. 12/A - ".
     */
    public void appendi_causale(int y) {
        stampa.setFont(stampa.Font_Calibri_11_B);
        String descrizione = fa_selezione.getR().getCc().getTm().getContatore().getAppellativo_stampa();
        int numero = fa_selezione.getNumero();
        stampa.appendTextOvunque(descrizione, 22, y + 22);
        stampa.setFont(stampa.Font_Calibri_11_B);
        if (fa_selezione.getCodifica() != null && !fa_selezione.getCodifica().equals("") && !fa_selezione.getCodifica().equals("null")) {
            stampa.appendTextOvunque("Nr. " + numero + "/" + fa_selezione.getCodifica() + " - " + fa_selezione.getAnno() + "   del " + fa_selezione.getR().getData_docIt(), 22, y + 37);
        } else {
            stampa.appendTextOvunque("Nr. " + numero + " - " + fa_selezione.getAnno() + "   del " + fa_selezione.getR().getData_docIt(), 22, y + 37);
        }

    }

    /**
     * When a support bank id is set, the payment text adds bank description and IBAN, wrapped at
     * width 250; with id 0 only the payment description is printed.
     */
    public void appendi_trattamento(int y) {
        stampa.setFont(stampa.Font_Calibri_10);
        stampa.appendTextOvunque("MODALITA' DI PAGAMENTO ", 22, y + 52);

        stampa.setFont(stampa.Font_Calibri_8);
        int id_banca = fa_selezione.getR().getId_banca_appoggio();
        if (id_banca != 0) {
            stampa.setFont(stampa.Font_Calibri_8);
            stampa.appendTestoDimensionePosizione(fa_selezione.getR().getTe().getDescrizione() + ", " + fa_selezione.getR().getDesc_banca() + "," + " IBAN:" + fa_selezione.getR().getIban_banca(), 22, y + 62, 250);

        } else {
            stampa.appendTextOvunque(fa_selezione.getR().getTe().getDescrizione(), 22, y + 62);

        }
    }

    /**
     * The box is a fixed 60 high. The computed line count is only written to the console and does
     * not change the layout.
     */
    public void appendi_descrizione(int y) {
        stampa.appendRoundRect(18, y + 75, 406, 60, 10, 10);
        stampa.setFont(stampa.Font_Calibri_10_B);
        stampa.appendTextOvunque("DESCRIZIONE GENERICA:", 22, y + 85);
        stampa.setFont(stampa.Font_Calibri_8);
        stampa.appendTestoDimensionePosizione(fa_selezione.getDescrizione(), 22, y + 95, 396);
        int altezza_descrizione = stampa.dimensioneSplitString(fa_selezione.getDescrizione(), 396, stampa.Font_Calibri_8);
        System.out.println("L'altezza della descrizione è di " + altezza_descrizione + " Righe");
    }

    /**
     * Box at x 429 to 578, on the same row (y+75) as the description box. Name, street and city
     * lines are joined with "\n" and drawn within width 130.
     */
    public void appendi_cliente(int y, String ragione_sociale, String sede_via, String sede_cap, String sede_citta, String sede_provincia) {
        stampa.appendRoundRect(429, y + 75, 149, 60, 10, 10);
        stampa.setFont(stampa.Font_Calibri_10_B);
        stampa.appendTextOvunque("Spett.", 433, y + 87);
        stampa.setFont(stampa.Font_Calibri_8);
        stampa.appendTestoDimensionePosizione(ragione_sociale + " \n " + sede_via + " \n " + sede_cap + " " + sede_citta + "  " + sede_provincia, 433, y + 100, 130);

        stampa.setFont(stampa.Font_Calibri_8);
    }

    /**
     * Box at the top right, x 335 to 578. The company name is repeated above the destination text.
     */
    public void appendi_destinazione(int y, String ragione_sociale) {
        stampa.appendRoundRect(335, y + 10, 243, 60, 10, 10);
        stampa.setFont(stampa.Font_Calibri_10_B);
        stampa.appendTextOvunque("DESTINAZIONE:", 342, y + 22);
        stampa.setFont(stampa.Font_Calibri_9);
        stampa.appendTestoDimensionePosizione(ragione_sociale + " \n" + fa_selezione.getDestinazione(), 342, y + 33, 150);
        stampa.setFont(stampa.Font_Calibri_9);

    }

    /**
     * Adding two spaces turns a null value into "null  ", which replaceAll then removes. A null
     * tax code therefore prints as nothing, while "X" prints as "X  ". With a VAT number present,
     * both values print on two lines; otherwise only the tax code prints.
     */
    public void appendi_piva_cf(int y) {
        stampa.appendRoundRect(225, y + 10, 105, 40, 10, 10);
        stampa.appendTextOvunque("P.Iva/Cod. Fiscale Cliente : ", 230, y + 22);
        if (fa_selezione.getR().getAnagrafica().getPiva() != null) {
            stampa.appendTextOvunque((fa_selezione.getR().getAnagrafica().getPiva() + "  ").replaceAll("null  ", ""), 230, y + 32);
            stampa.appendTextOvunque((fa_selezione.getR().getAnagrafica().getCf() + "  ").replaceAll("null  ", ""), 230, y + 40);
        } else {
            stampa.appendTextOvunque((fa_selezione.getR().getAnagrafica().getCf() + "  ").replaceAll("null  ", ""), 230, y + 32);
        }

    }

    /**
     * Draws an 18-high header bar at y+140 and a body box from y+161 that is hh - y_da_togliere
     * high. Column titles and row cells go into arrays indexed by each column's getIndice, so
     * indices must lie in 0..count-1. Each layout reads fixed indices: up to 2 for type 1, 4 for
     * type 5, and 7 for types 2 to 4. Those types therefore need at least that many columns.
     */
    public void appendi_righe(int y, int y_da_togliere, Vector righerighe, int y_inizio, int hh) {
        stampa.appendRoundRect(18, y + 140, 559, 18, 10, 10);
        stampa.appendRoundRect(18, y + 161, 559, hh - y_da_togliere, 10, 10);
        TipoDocumentoAttivo tf = new TipoDocumentoAttivo();
        tf.seleziona(fa_selezione.getId_tipo());
        stampa.setFont(stampa.Font_Calibri_8);
        int contocolonne = tf.getColonne().size();
        String h[] = new String[contocolonne];
        Iterator ic = tf.getColonne().iterator();
        Vector data = new Vector();
        Iterator ii = righerighe.iterator();
        // Builds the header titles once; a column missing from the type leaves its slot null.
        while (ic.hasNext()) {
            TipoDocumentoAttivo.Colonna cc = (TipoDocumentoAttivo.Colonna) ic.next();
            h[cc.getIndice()] = cc.getAlias();

        }

        while (ii.hasNext()) {
            stampa.setFont(stampa.Font_Calibri_8);
            String riga[] = new String[contocolonne];
            RigaDocumento temp = (RigaDocumento) ii.next();
            Iterator ici = tf.getColonne().iterator();
            while (ici.hasNext()) {
                TipoDocumentoAttivo.Colonna cc = (TipoDocumentoAttivo.Colonna) ici.next();

                // Maps each column's reference id to a row field. Ids 1 to 10 are handled, and any
                // other id leaves that cell null.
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
                        break;
                    case 6:
                        // quantita senza decimali quando sono zero
                        String q = f.formattaNumero("" + temp.getQuantita());
                        String sub = q.substring(q.indexOf(".") + 1, q.length());
                        if (sub.equals("00")) {
                            riga[cc.getIndice()] = "" + q.substring(0, q.indexOf("."));
                        } else {
                            riga[cc.getIndice()] = "" + q;
                        }
                        break;
                    case 7:
                        // Unit price and amount are printed with their own toString, without
                        // formattaNumero, unlike quantity and discount.
                        riga[cc.getIndice()] = "" + temp.getPrezzo_unitario();
                        break;
                    case 8:
                        riga[cc.getIndice()] = f.formattaNumero(Double.toString(temp.getSconto()));
                        break;
                    case 9:
                        riga[cc.getIndice()] = "" + temp.getImporto();
                        break;
                    case 10:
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
        int tipo = fa_selezione.getId_tipo();

        // Type 1 has three columns at x 20, 400 and 500. Each row advances by its description's
        // wrapped line count times 11, which after the split in elabora is normally 11.
        if (tipo == 1) {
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
                int righe = this.stampa.dimensioneSplitString(riga[0], 350, this.stampa.Font_Calibri_8);
                stampa.appendTextOvunque(riga[1], 400, y_tabella);
                stampa.appendTextOvunque(riga[2], 500, y_tabella);
                if (righe > 1) {
                    y_tabella += (11 + ((righe - 1) * 11));
                } else {
                    y_tabella += 11;
                }
            }

        }
        // Type 2 shows columns 1 to 7. Columns 3 and 4 share one cell, written as "a [b]", and the
        // description in column 2 sets the row height at width 240.
        if (tipo == 2) {
            stampa.setFont(stampa.Font_Calibri_8);
            Iterator i_data = data.iterator();
            int y_tabella = y + 150;
            stampa.appendTextOvunque(h[1], 20, y_tabella);
            stampa.appendTextOvunque(h[2], 115, y_tabella);
            stampa.appendTextOvunque(h[3] + " [" + h[4] + "]", 340, y_tabella);
            stampa.appendTextOvunque(h[5], 410, y_tabella);
            stampa.appendTextOvunque(h[6], 500, y_tabella);
            stampa.appendTextOvunque(h[7], 550, y_tabella);
            y_tabella += 20;
            boolean trovato = false;

            while (i_data.hasNext()) {
                String[] riga = (String[]) i_data.next();

                stampa.appendTestoDimensionePosizione(riga[1], 20, y_tabella, 350);
                stampa.appendTestoDimensionePosizione(riga[2], 115, y_tabella, 240);
                int righe = this.stampa.dimensioneSplitString(riga[2], 240, this.stampa.Font_Calibri_8);
                stampa.appendTestoDimensionePosizione(riga[3] + " [" + riga[4] + "]", 340, y_tabella, 80);
                stampa.appendTestoDimensionePosizione(riga[5], 410, y_tabella, 350);
                stampa.appendTextOvunque(riga[6], 500, y_tabella);
                stampa.appendTextOvunque(riga[7], 550, y_tabella);
                if (righe > 1) {
                    y_tabella += (11 + ((righe - 1) * 11));
                } else {
                    y_tabella += 11;
                }

            }

        }
        // In type 3 the columns after the description are drawn only when column 0 is not empty,
        // so continuation rows made in elabora show only their text. Height uses righe - 2: 1 or 2
        // lines advance 11, and 3 lines advance 22.
        if (tipo == 3) {
            stampa.setFont(stampa.Font_Calibri_8);
            Iterator i_data = data.iterator();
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
                int righe = this.stampa.dimensioneSplitString(riga[1], 130, this.stampa.Font_Calibri_8);
                stampa.appendTextOvunque(riga[2], 277, y_tabella);
                if (!riga[0].equals("")) {
                    stampa.appendTestoDimensionePosizione(riga[3] + " [" + riga[4] + "]", 350, y_tabella, 80);
                    stampa.appendTextOvunque(riga[5], 400, y_tabella);
                    stampa.appendTextOvunque(riga[6], 490, y_tabella);
                    stampa.appendTextOvunque(riga[7], 540, y_tabella);
                }
                if (righe > 2) {
                    y_tabella += (11 + ((righe - 2) * 11));
                } else {
                    y_tabella += 11;
                }
            }

        }

        // Type 4 follows the same rule on column 0 and the same righe - 2 height step as type 3,
        // but it always prints column 7. Its description in column 2 wraps at 150.
        if (tipo == 4) {
            stampa.setFont(stampa.Font_Calibri_8);
            Iterator i_data = data.iterator();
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
                int righe = this.stampa.dimensioneSplitString(riga[2], 150, this.stampa.Font_Calibri_8);
                if (!riga[0].equals("")) {
                    stampa.appendTestoDimensionePosizione(riga[3] + "[" + riga[4] + "]", 340, y_tabella, 340);
                    stampa.appendTextOvunque(riga[5], 410, y_tabella);
                    stampa.appendTextOvunque(riga[6], 490, y_tabella);
                }
                stampa.appendTextOvunque(riga[7], 540, y_tabella);
                if (righe > 2) {
                    y_tabella += (11 + ((righe - 2) * 11));
                } else {
                    y_tabella += 11;
                }
            }

        }

        // Type 5 has four columns from index 1; the description in column 1 wraps at 350 and sets
        // the row height.
        if (tipo == 5) {
            stampa.setFont(stampa.Font_Calibri_8);
            Iterator i_data = data.iterator();
            int y_tabella = y + 150;
            stampa.appendTextOvunque(h[1], 20, y_tabella);
            stampa.appendTextOvunque(h[2], 100, y_tabella);
            stampa.appendTextOvunque(h[3], 400, y_tabella);
            stampa.appendTextOvunque(h[4], 500, y_tabella);

            y_tabella += 20;
            while (i_data.hasNext()) {
                String[] riga = (String[]) i_data.next();

                stampa.appendTestoDimensionePosizione(riga[1], 20, y_tabella, 350);
                int righe = this.stampa.dimensioneSplitString(riga[1], 350, this.stampa.Font_Calibri_8);
                stampa.appendTextOvunque(riga[2], 100, y_tabella);
                stampa.appendTextOvunque(riga[3], 400, y_tabella);
                stampa.appendTextOvunque(riga[4], 500, y_tabella);

                if (righe > 1) {
                    y_tabella += (11 + ((righe - 1) * 11));
                } else {
                    y_tabella += 11;
                }
            }

        }

    }

    /**
     * Draws the 358-wide totals box at 618. For non-type-5 documents, y is shifted down to 100,
     * headers go at 630, and each summary entry adds 12. A rate with an empty description is
     * labelled TOTALI instead of a percentage.
     */
    public void appendi_totali(int y, int y_da_togliere) {
        stampa.appendRoundRect(18, y + 518 - y_da_togliere, 358, 100, 10, 10);

        stampa.setFont(stampa.Font_Calibri_9_B);
        if (fa_selezione.getId_tipo() != 5) {
            String iva = "% IVA";

            String imponibile = "Imponibile";

            String imposta = "Imposta";

            String descrizione = "Descrizione";
            y -= y_da_togliere;
            stampa.appendTextOvunque(iva, 22, y + 530);
            stampa.appendStringaOvunqueFormattazioneDestra(imponibile, 65, y + 530, 45);
            stampa.appendStringaOvunqueFormattazioneDestra(imposta, 125, y + 530, 45);
            stampa.appendTextOvunque(descrizione, 190, y + 530);
            stampa.setFont(stampa.Font_Calibri_9);
            Iterator ir = fa_selezione.getV_riepilogo().iterator();
            while (ir.hasNext()) {
                TotaliDocumento temp = (TotaliDocumento) ir.next();
                String s_iva = temp.getAliquota().getAliquota() + " %";
                String s_imponibile = f.formattaNumero("" + temp.getImponibile());
                String s_imposta = f.formattaNumero("" + temp.getImpsta());
                String s_descrizione = temp.getAliquota().getDescrizione();
                if (s_descrizione.equals("")) {
                    s_iva = "TOTALI";
                }
                stampa.appendTextOvunque(s_iva, 22, y + 541);
                stampa.appendStringaOvunqueFormattazioneDestra(s_imponibile, 65, y + 541, 45);

                stampa.appendStringaOvunqueFormattazioneDestra(s_imposta, 125, y + 541, 45);

                stampa.appendTextOvunque(s_descrizione, 190, y + 540);
                y += 12;

            }
            // After n entries the line sits 8 above the last entry's baseline. For n = 2, entries
            // are at 641 and 653 and the line is at 645, between them.
            stampa.appendLine(22, y + 541 - 20, 230, y + 541 - 20);
        } else {
            // For type 5 the parcel count sums the first generic column of all rows and skips
            // values that are not integers; for example, "2", "3" and "x" give 5. This local
            // nr_colli shadows the field.
            Iterator i = fa_selezione.getInsieme_r().vettoreR.iterator();
            int nr_colli = 0;
            while (i.hasNext()) {
                RigaDocumento temp = (RigaDocumento) i.next();
                try {
                    nr_colli += Integer.parseInt(temp.getCol_gen_1());
                } catch (NumberFormatException e) {
                }
            }
            stampa.setFont(stampa.Font_Arial_12_B);
            stampa.appendTextOvunque("Nr. Colli = " + nr_colli, 30, (y + 535) - y_da_togliere);
            stampa.appendTextOvunque("Aspetto Visibile", 30, (y + 550) - y_da_togliere);
        }

    }

    /**
     * Same box as appendi_totali with no content, so the page layout stays aligned.
     */
    public void appendi_totali_vuoto(int y, int y_da_togliere) {
        stampa.appendRoundRect(18, y + 518 - y_da_togliere, 358, 100, 10, 10);

    }

    /**
     * The box spans 618 to 718. For a credit note it prints the document amount as credit.
     * Otherwise, one installment shows the total and its due date. Several installments list date
     * and amount at 655, 670, 685 and onward, 15 apart. With no installments only the box is
     * drawn.
     */
    public void appendi_scadenze(int y, int y_da_togliere) {
        if (fa_selezione.getId_tipo() != 5) {
            stampa.appendRoundRect(382, y + 518 - y_da_togliere, 195, 100, 10, 10);
            if (fa_selezione.getR().getCc().getTm().getNotaCredito() == 1) {
                stampa.setFont(stampa.Font_Calibri_12_B);
                stampa.appendTextOvunque("TOTALE A CREDITO", 390, y + 535 - y_da_togliere);

                stampa.appendTextOvunque("" + fa_selezione.getR().getImporto_doc().toString(), 480, y + 555 - y_da_togliere);
            } else {
                Vector vettorescadenze = new Vector();
                vettorescadenze = fa_selezione.getR().getInsieme_s().vettoreS;
                Iterator is = vettorescadenze.iterator();
                int numero_rate = vettorescadenze.size();
                Money importo = fa_selezione.getR().getImporto_doc();
                int indice = 0;
                while (is.hasNext()) {
                    // numero_rate does not change inside the loop, so with one installment this
                    // branch runs once and consumes the only element.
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
                        stampa.appendTextOvunque("" + fa_selezione.getR().getImporto_doc(), 520, y + 535 - y_da_togliere);
                        stampa.setFont(stampa.Font_Calibri_10_B);
                        stampa.appendTextOvunque("SCADENZA DEL", 390, y + 555 + (indice * 15) - y_da_togliere);
                        Scadenza scadenza = (Scadenza) is.next();
                        stampa.appendTextOvunque("" + fda.gira_data(scadenza.getData_scadenza()), 460, y + 555 + (indice * 15) - y_da_togliere);
                        stampa.appendTextOvunque(scadenza.getImporto().toString(), 530, y + 555 + (indice * 15) - y_da_togliere);
                        indice++;
                    }

                }
            }
        } else {
            // Type 5 shows two signature areas, for the carrier and for the recipient, in place of
            // due dates.
            stampa.appendRoundRect(382, y + 518 - y_da_togliere, 195, 100, 10, 10);
            stampa.setFont(stampa.Font_Calibri_10_B);
            stampa.appendTextOvunque("Firma del Conducente/Vettore :", 395, y + 531 - y_da_togliere);
            stampa.setFont(stampa.Font_Calibri_8);
            stampa.appendTestoDimensionePosizione("Si dichiara di aver preso in carico la merce.", 395, y + 541 - y_da_togliere, 200);
            stampa.appendTestoDimensionePosizione("_____________________________________________", 395, y + 563 - y_da_togliere, 200);
            stampa.setFont(stampa.Font_Calibri_10_B);
            stampa.appendTextOvunque("Firma del Cessionario/Intermediario :", 395, y + 583 - y_da_togliere);
            stampa.setFont(stampa.Font_Calibri_8);
            stampa.appendTestoDimensionePosizione("Si dichiara di aver ricevuto la merce sopra indicata.", 395, y + 593 - y_da_togliere, 200);
            stampa.appendTestoDimensionePosizione("_____________________________________________", 395, y + 615 - y_da_togliere, 200);

        }
    }

    /**
     * The notice is placed at y + 540 without subtracting y_da_togliere; with y = 150 it lands at
     * 690, inside the box.
     */
    public void appendi_scadenze_vuoto(int y, int y_da_togliere) {
        stampa.appendRoundRect(382, y + 518 - y_da_togliere, 195, 100, 10, 10);
        stampa.appendTestoDimensionePosizione("Le scadenze e i totali si trovano nell'ultima pagina della fattura", 400, y + 540, 170);

    }

    /**
     * The three legal lines reduce to 745, 753 and 765 for any inizio_stampe; the last is wrapped
     * at width 600.
     */
    public void appendi_piedi_pagina_fattura(int y, int y_da_togliere) {
        stampa.setFont(stampa.Font_Calibri_8);
        stampa.appendTextOvunque(" I Vs. dati anagrafici sono da noi considerati esatti sotto la Vs. responsabilità, salvo diversa comunicazione, come previsto dall'art. 41 DPR 26/10/72 n°633.", 22, y + 645 - y_da_togliere);
        stampa.appendTextOvunque(" Legge 196/2003 PRIVACY: I Vs. dati esposti nel presente documento vengono usati esclusivamente per fini contabili ed amministrativi", 22, y + 653 - y_da_togliere);
        stampa.appendTestoDimensionePosizione(" In caso di ritardato pagamento Vi verranno addebitati gli interessi di mora pari al prime rate ABI in vigore al momento dell'insolvenza ,aumentato di 7 punti", 22, y + 665 - y_da_togliere, 600);

    }

}
