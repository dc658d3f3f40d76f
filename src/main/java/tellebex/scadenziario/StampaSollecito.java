/*
 * Prints a payment-reminder letter for one customer: an addressee box, a table of instalments with
 * dare/avere totals, a closing total, a custom text block and, in the second variant, the
 * customer's bank details. Elabora loads every unpaid instalment of the customer through
 * InsiemeScadenze. Elabora_2 prints only the flagged instalments from a vector the caller
 * supplies. Each method builds its own GestoreStampe page, names the print job after the time and
 * the customer, and prints it. The fields f and fda are recreated at the start of each call, and
 * esito receives and returns the outcome of the last call.
 */
package tellebex.scadenziario;

import anagrafiche.banche.Banca;
import anagrafiche.clienti_fornitori.Anagrafica;
import anagrafiche.indirizzi.DA_CANCELLARE_Indirizzo;

import tellebex.configurazioni.Configurazioni;
import tellebex.personalizzazione.stampe.IntestazioneSollecito;
import tellebex.personalizzazione.stampe.PiedePaginaGenericoIntestato;
import tellebex.personalizzazione.stampe.TestoSollecito;
import tellebex.primanota.Registrazione;

import java.math.BigDecimal;
import java.util.Iterator;
import java.util.Vector;

import utils.Funzioni;
import utils.FunzioniDate;
import utils.Money;
import utils.MyTrace;
import utils.stampe.GestoreStampe;

/**
 * Create one instance per customer and call either Elabora or Elabora_2; neither reads id_scadenza
 * or tipo_cf, so id_cf is the only input they need.
 */
public class StampaSollecito {


    /**
     * Number-formatting and file-name helper, assigned afresh at the start of each Elabora method.
     */
    Funzioni f;
    double totale;
    /**
     * Date helper, also assigned at the start of each Elabora method; it supplies the letter date
     * and the timestamp in the job name.
     */
    FunzioniDate fda;

    int id_scadenza;
    int id_cf;
    String tipo_cf;

    /**
     * Starts false; each Elabora method sets it to true after print() returns, or to false in its
     * catch block, and then returns it.
     */
    boolean esito = false;

    /**
     * Only stores the identifiers; no data is loaded until one of the Elabora methods runs.
     */
    public StampaSollecito(int id_scadenza, int id_cf, String tipo_cf) {

        MyTrace.log.info("RICHIESTA ISTANZA CLASSE StampaSollecito()");

        this.id_cf = id_cf;
        this.id_scadenza = id_scadenza;
        this.tipo_cf = tipo_cf;

        MyTrace.log.info("CLASSE StampaSollecito() ISTANZIATA");

    }

    /**
     * Leaves id_scadenza at 0 and tipo_cf at null, which is enough because both Elabora methods
     * use id_cf alone.
     */
    public StampaSollecito(int id_cf) {

        MyTrace.log.info("RICHIESTA ISTANZA CLASSE StampaSollecito()");

        this.id_cf = id_cf;

        MyTrace.log.info("CLASSE StampaSollecito() ISTANZIATA");

    }

      /**
       * Returns true only if loading, layout and print() all finish; any exception, including one
       * from a database lookup, is logged, reported and turned into false.
       */
      public boolean Elabora() {


        // Every vertical coordinate below is an offset from this configured start, so changing
        // inizio_stampe moves the whole body of the letter.
        int y_inizio = Configurazioni.getIstanza().inizio_stampe;


        try {

            MyTrace.log.info(" XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX STAMPA SOLLECITO INIZIO XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX");

            long tempo_di_visualizzazione = System.currentTimeMillis();

            GestoreStampe stampa_sollecito = new GestoreStampe();
            // The print job added here is the one renamed through getSeg().getMy_pj_corrente()
            // just before print(), so this call must come first.
            stampa_sollecito.aggiungi_pj();

            Vector vdati = new Vector();

            String ragione_sociale = "ragione sociale";
            String email = "email";
            String piva = "piva";

            int id_tratamento = 0;
            String trattamento = "trattamento";
            String banca = "banca";
            String sede_via = "via";
            String sede_cap = "cap";
            String sede_citta = "città";
            String sede_provincia = "provincia";
            f = new Funzioni();

            String sede_indirizzo = "";


            fda = new FunzioniDate();

            stampa_sollecito.setIntPP(new IntestazioneSollecito());
            stampa_sollecito.setPiedePaginaGenericoIntestato(new PiedePaginaGenericoIntestato("Sollecito"));

            /* CARICAMENTO DATI CLIENTE PER STAMPA */
            Anagrafica c = new Anagrafica();
            // The record must be loaded by id before seleziona_dettagli, and the sede legale is
            // read only after both calls.
            c.seleziona_da_id(id_cf);
            c.seleziona_dettagli();

            ragione_sociale = c.getRagione_sociale();

            try {
                // The "CAP@" marker inside the full address is replaced by a space in either case;
                // if the lookup throws, sede_indirizzo stays empty and the letter is still printed
                // without an address line.
                sede_indirizzo = c.getSede_legale().getIndirizzoCompleto().replaceAll("CAP@", " ").replaceAll("cap@", " ");

            } catch (Exception ex) {
                
                MyTrace.log.severe("ECCEZIONE in StampaSollecito() nel tentativo di ricavare l'indirizzo completo dalla sede legale");
                ex.printStackTrace();
                Funzioni.inviaBugPerEmail(ex);
                Funzioni.LogStackTrace(ex);
            }

            System.out.println("la sede è in via " + sede_via);

            piva = c.getPiva();


            int y = y_inizio;

            stampa_sollecito.setFont(stampa_sollecito.Font_Calibri_10_B);



            // Addressee box from y+10 to y+70 at x 370; the three text lines at y+22, y+35 and
            // y+45 fall inside it.
            stampa_sollecito.appendRoundRect(370, y + 10, 150, 60, 10, 10);


            stampa_sollecito.appendTextOvunque("Spett.le", 377, y + 22);

            stampa_sollecito.setFont(stampa_sollecito.Font_Calibri_10);
            stampa_sollecito.appendTextOvunque("" + ragione_sociale, 377, y + 35);

            stampa_sollecito.setFont(stampa_sollecito.Font_Calibri_8);
            // Wraps the address within 140 units so it stays inside the 150-wide box drawn above.
            stampa_sollecito.appendTestoDimensionePosizione("" + sede_indirizzo, 377, y + 45, 140);


            // The subject line carries the weekday and the current date in Italian format.
            stampa_sollecito.appendTestoDimensionePosizione("OGGETTO::: SOLLECITO PER FATTURE INSOLUTE " + fda.giornoDellaSettimana(fda.dataCorrente()) + "   " + fda.dataCorrenteIt(), 20, y + 40, 500);

            stampa_sollecito.appendTestoDimensionePosizione("In allegato Vi trasmettiamo l'Estratto Conto relativo alla Vostra posizione contabile che risulta dalla ns. contabilità:", 20, y + 120, 500);

            stampa_sollecito.appendTextOvunque("  Data Doc.", 22, y + 150);
            stampa_sollecito.appendTextOvunque("  Num. Doc.", 60, y + 150);
            stampa_sollecito.appendTextOvunque("  Tipo di Documento", 120, y + 150);
            stampa_sollecito.appendTextOvunque("  Dare", 300, y + 150);
            stampa_sollecito.appendTextOvunque("  Avere", 360, y + 150);
            stampa_sollecito.appendTextOvunque("  Importo Scadenza", 420, y + 150);
            stampa_sollecito.appendTextOvunque("  Data Scadenza", 500, y + 150);
            // Heading band from y+140 to y+160, framing the labels written at y+150.
            stampa_sollecito.appendRoundRect(15, y + 140, 550, 20, 10, 10);



            /* INIZIO A RIEMPIRE LE RIGHE DELLE SCADENZE */

            int y_corrente = (y + 180);

            // Selects customer-type rows that are not yet paid for this customer; id_cf is an int,
            // so only digits are concatenated into the condition.
            String w = "where registro.tipo_cf='C' and pagato=0 and registro.id_anagrafica=" + this.id_cf;

            InsiemeScadenze insieme_perstampa = new InsiemeScadenze();

            insieme_perstampa.caricamento_filtrato(w, "");

            Iterator i = insieme_perstampa.vettoreS.iterator();

            Money totDare = new Money(BigDecimal.ZERO);
            Money totAvere = new Money(BigDecimal.ZERO);
            while (i.hasNext()) {


                // Each row loads its own Registrazione by id_registro to get the document year, so
                // there is one extra lookup per instalment.
                Scadenza s = (Scadenza) i.next();
                s.setR(new Registrazione());
                s.getR().seleziona(s.getId_registro());

                // Document number and year, then the reversed document date, then the description,
                // on the current row.
                stampa_sollecito.appendTextOvunque(s.getNum_doc() + "/" + s.getR().getAnno_doc(), 22, y_corrente);
                stampa_sollecito.appendTextOvunque("" + fda.gira_data(s.getData_doc()), 60, y_corrente);
                stampa_sollecito.appendTextOvunque("" + s.getDescrizione_cc(), 120, y_corrente);


                // Sign 1 (dare, e.g. an invoice) prints the document amount under "Dare" and adds
                // the instalment amount to totDare; sign 2 (avere, e.g. a credit note) prints it
                // under "Avere" and adds to totAvere. A row with any other sign prints neither
                // column and adds nothing.
                if (s.getSegno() == 1) {
                    stampa_sollecito.appendTextOvunque("" + f.formattaNumero("" + s.getImporto_doc()), 300, y_corrente);
                    totDare = totDare.plus(s.getImporto());
                }

                if (s.getSegno() == 2) {
                    stampa_sollecito.appendTextOvunque("" + f.formattaNumero("" + s.getImporto_doc()), 360, y_corrente);
                    totAvere = totAvere.plus(s.getImporto());
                }

                stampa_sollecito.appendTextOvunque("" + f.formattaNumero("" + s.getImporto()), 420, y_corrente);
                stampa_sollecito.appendTextOvunque("" + s.getData_scadenza_it(), 500, y_corrente);

                // Rows are 15 units apart; with three instalments the last row sits at y+210.
                y_corrente = y_corrente + 15;
            }

            // Balance due is totDare minus totAvere; for example, instalments of 100.00 and 50.00
            // with sign 1 and a credit of 30.00 with sign 2 give 120.00.
            String s = "Il Totale da saldare è         " + f.formattaNumero("" + totDare.minus(totAvere));
            y_corrente = y_corrente + 15;
            stampa_sollecito.appendTextOvunque(s, (280), y_corrente);
            // The avere total is printed on the same line as the balance, to its right.
            stampa_sollecito.appendTextOvunque(f.formattaNumero("" + totAvere), (410), y_corrente);
            
            
            /* stampa del riquadro globale */
            y_corrente = y_corrente + 10;
            // The frame height runs from y+165 to the current row; with no instalments y_corrente
            // is y+180+15+10 = y+205, so the height is 40, and with three rows it is 85.
            stampa_sollecito.appendRoundRect(15, y_inizio + 165, 550, (y_corrente - (y + 165)), 10, 10);

            /* ora stampo la personalizzazione */
            y_corrente = y_corrente + 20;
            // The custom text starts 20 units below the frame, so its position depends on how many
            // rows were printed.
            stampa_sollecito.appendPersonalizzazione(new TestoSollecito(y_corrente));

            
                        
            
            
            int passo = 15;
            int n = 0;
            int rigainizio = y_inizio + 215;


            /* NOME DEL JOB DI STAMPA: DATA_ORA_Sollecito_cliente_RAGIONESOCIALE */
            String date_now = this.fda.dataCorrente().replaceAll("-", "");
            String ora_now = this.fda.OraCorrente().replaceAll(":", "");
            
            // Job name is the date and time with their separators removed, then
            // "_Sollecito_cliente_", then the business name with spaces turned into underscores,
            // passed through pulisci_nome_file.
            String nome_file = f.pulisci_nome_file(date_now+ora_now+"_Sollecito_cliente_" + ragione_sociale.replaceAll(" ", "_"));
            stampa_sollecito.getSeg().getMy_pj_corrente().getPj().setJobName(nome_file);

            // This timing covers loading and layout only; the second timing, after print(),
            // includes printing.
            MyTrace.log.info(" PERFORMANCE: Tempo di Elaborazione =" + (System.currentTimeMillis() - tempo_di_visualizzazione) + " millisecondi");

            stampa_sollecito.print();

            System.out.println("Fine Stampa");
            
            MyTrace.log.info(" XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX STAMPA SOLLECITO FINE XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX");

            MyTrace.log.info(" PERFORMANCE: Tempo Totale compresa la stampa =" + (System.currentTimeMillis() - tempo_di_visualizzazione) + " millisecondi");

            // Reached only when print() returns without throwing.
            esito = true;

        } catch (Exception ex) {  //stampa sollecito

            MyTrace.log.severe("ECCEZIONE in StampaSollecito()");
            
            /* SEZIONE DEDICATA ALLA GESTIONE DELLA SEGNALAZIONE IN AUTOMATICO DI BUG AL TEAM DI SVILUPPO */
	    ex.printStackTrace();
            // The exception is reported and logged here and not rethrown; the caller sees only the
            // false return value.
            Funzioni.inviaBugPerEmail(ex);
            Funzioni.LogStackTrace(ex);

            esito = false;

        }

        return esito;

    }

    /* STAMPA IL SOLLECITO CON LE SCADENZE SELEZIONATE NEL VETTORE PASSATO AL METODO */
    public boolean Elabora_2(Vector v_scadenze) {

        // Works like Elabora but takes its rows from v_scadenze, prints only those marked for
        // printing, and adds the customer's bank details below the custom text.
        int y_inizio = Configurazioni.getIstanza().inizio_stampe;


        try {

            MyTrace.log.info(" XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX STAMPA SOLLECITO INIZIO XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX");

            long tempo_di_visualizzazione = System.currentTimeMillis();

            GestoreStampe stampa_sollecito = new GestoreStampe();
            // Must come before the job name is set through getSeg().getMy_pj_corrente() near the
            // end.
            stampa_sollecito.aggiungi_pj();

           

            String ragione_sociale = "ragione sociale";
            String sede_via = "via";
            String sede_cap = "cap";
            String sede_citta = "città";
            String sede_provincia = "provincia";
            String email = "email";
            String piva = "piva";

            int id_tratamento = 0;
            String trattamento = "trattamento";
            String banca = "banca";

            String sede_indirizzo = "";

            f = new Funzioni();

            fda = new FunzioniDate();

            stampa_sollecito.setIntPP(new IntestazioneSollecito());
            stampa_sollecito.setPiedePaginaGenericoIntestato(new PiedePaginaGenericoIntestato("Sollecito"));

            /* CARICAMENTO DATI CLIENTE PER STAMPA */
            Anagrafica c = new Anagrafica();
            c.seleziona_da_id(id_cf);
            c.seleziona_dettagli();

            ragione_sociale = c.getRagione_sociale();
            piva = c.getPiva();

            DA_CANCELLARE_Indirizzo i = new DA_CANCELLARE_Indirizzo();
            i = c.getSede_legale();
            // The address fields are read only when the sede legale has a non-zero id; otherwise
            // the placeholder strings assigned above are printed as they are.
            if (i.getId() != 0) {
                sede_via = i.getIndirizzo();
                sede_cap = i.getCap().getCap();
                sede_citta = i.getLocalita_selezionata();
                sede_provincia = i.getCap().getCd_provincia();
            }


            int y = y_inizio;

            stampa_sollecito.setFont(stampa_sollecito.Font_Calibri_10_B);



            // The addressee box is 200 wide here, and the text below wraps within 185 so it stays
            // inside it.
            stampa_sollecito.appendRoundRect(370, y + 10, 200, 60, 10, 10);


            stampa_sollecito.appendTextOvunque("Spett.le", 377, y + 22);

            stampa_sollecito.setFont(stampa_sollecito.Font_Calibri_10);
            // Name and address are joined into one string and wrapped inside the box.
            stampa_sollecito.appendTestoDimensionePosizione(ragione_sociale + " - " + sede_via + " - " + sede_cap + " " + sede_citta + "  " + sede_provincia, 377, y + 35, 185);


            // Date and subject are printed on separate lines here, unlike Elabora.
            stampa_sollecito.appendTestoDimensionePosizione(fda.giornoDellaSettimana(fda.dataCorrente()) + "   " + fda.dataCorrenteIt(), 25, y + 35, 500);

            stampa_sollecito.appendTestoDimensionePosizione("OGGETTO::: SOLLECITO PER FATTURE INSOLUTE", 25, y + 50, 500);

            stampa_sollecito.appendTestoDimensionePosizione("Vi trasmettiamo l'Estratto Conto relativo alla Vostra posizione contabile che risulta dalla ns. contabilità:", 25, y + 100, 500);

            stampa_sollecito.appendTextOvunque("Data Doc.", 25, y + 130);
            stampa_sollecito.appendTextOvunque("Num. Doc.", 80, y + 130);
            stampa_sollecito.appendTextOvunque("Tipo di Documento", 150, y + 130);
            stampa_sollecito.appendTextOvunque("Importo Scadenza", 350, y + 130);
            stampa_sollecito.appendTextOvunque("Data Scadenza", 450, y + 130);
            // Heading band from y+120 to y+140, framing the labels at y+130.
            stampa_sollecito.appendRoundRect(20, y + 120, 550, 20, 10, 10);



            /* INIZIO A RIEMPIRE LE RIGHE DELLE SCADENZE */

            int y_corrente = (y + 160);

            Money totDare = new Money(BigDecimal.ZERO);
            Money totAvere = new Money(BigDecimal.ZERO);
            
            // Every element must be a Scadenza; any other object throws ClassCastException, which
            // the outer catch turns into false.
            Iterator i_s=v_scadenze.iterator();



            
            while (i_s.hasNext()) {  /* INIZIO CICLO SULLE SCADENZE SELEZIONATE */


                Scadenza s = (Scadenza) i_s.next();

                // Unflagged instalments are neither printed nor totalled; if none is flagged, the
                // table is empty and the total line shows zero.
                if (s.isSel_per_stampa()) {

                    Registrazione r=new Registrazione();
                    // One Registrazione lookup per printed row, used only for the document year.
                    r.seleziona(s.getId_registro());
                  
  
                    stampa_sollecito.appendTextOvunque(s.getNum_doc() + "/" + r.getAnno_doc(), 25, y_corrente);
                    stampa_sollecito.appendTextOvunque("" + fda.gira_data(s.getData_doc()), 80, y_corrente);
                    stampa_sollecito.appendTextOvunque("" + s.getDescrizione_cc(), 150, y_corrente);


                    // A credit instalment (sign 2) adds to totAvere, every other one to totDare;
                    // the total printed is their difference.
                    if (s.getSegno() == 2) totAvere = totAvere.plus(s.getImporto());
                    else totDare = totDare.plus(s.getImporto());

                    // The amount is right-aligned in a 50-unit field starting at x 350, under the
                    // "Importo Scadenza" label.
                    stampa_sollecito.appendStringaOvunqueFormattazioneDestra("" + f.formattaNumero("" + s.getImporto()), 350, y_corrente, 50);



                    stampa_sollecito.appendTextOvunque("" + s.getData_scadenza_it(), 450, y_corrente);

                    // Only printed rows advance the cursor, so skipped instalments leave no gaps.
                    y_corrente = y_corrente + 15;
                }
            } /* FINE CICLO SULLE SCADENZE SELEZIONATE */



            // Same difference as in Elabora, but any sign other than 2 counts as dare; instalments
            // of 80.00 with sign 1 and 20.00 with sign 2 give 60.00.
            String s = "Il Totale da saldare è         " + f.formattaNumero("" + totDare.minus(totAvere));

            y_corrente = y_corrente + 15;
            stampa_sollecito.appendTextOvunque(s, (230), y_corrente);


            /* stampa del riquadro globale */
            y_corrente = y_corrente + 10;
            // The frame starts 20 units higher than in Elabora, matching the heading band at
            // y+120.
            stampa_sollecito.appendRoundRect(20, y_inizio + 145, 550, (y_corrente - (y + 145)), 10, 10);

            /* ora stampo la personalizzazione */
            y_corrente = y_corrente + 20;
            stampa_sollecito.appendPersonalizzazione(new TestoSollecito(y_corrente));

            /* INSERISCO I DETTAGLI DEL C/C BANCARIO DEL CLIENTE */
            Banca banca_cliente = new Banca();

            // The bank is the one linked to the customer record, so the details printed are the
            // customer's own account.
            int id_banca = c.getId_anag_banche();
            banca_cliente.seleziona(id_banca);

            String descr_banca = banca_cliente.getDescrizione();
            String localita_banca = banca_cliente.getLocalita();
            String provincia_banca = banca_cliente.getProvincia();
            String cc_banca = banca_cliente.getConto();
            String iban_banca = banca_cliente.getIBAN();

            /* SPEZZO L'iban in gruppi da scrivere separati da - */
            String iban_banca_1 = iban_banca.substring(0, 4);
            // The IBAN is split into groups of 4, 4, 4, 4, 3 and 4 characters plus the remainder,
            // so a 27-character IBAN prints as seven dash-separated groups with 4 characters in
            // the last one; a value shorter than 23 characters throws here, and the whole method
            // returns false.
            String iban_banca_2 = iban_banca.substring(4, 8);
            String iban_banca_3 = iban_banca.substring(8, 12);
            String iban_banca_4 = iban_banca.substring(12, 16);
            String iban_banca_5 = iban_banca.substring(16, 19);
            String iban_banca_6 = iban_banca.substring(19, 23);
            String iban_banca_7 = iban_banca.substring(23, iban_banca.length());

            String s1 = descr_banca + " " + localita_banca + " " + provincia_banca + " ";
            // The bank block starts 40 units below the custom text's start, and its lines are 12
            // units apart.
            y_corrente = y_corrente + 40;
            stampa_sollecito.appendTextOvunque(s1, (230), y_corrente);

            String s2 = "Conto Corrente n° " + cc_banca;
            y_corrente = y_corrente + 12;
            stampa_sollecito.appendTextOvunque(s2, (230), y_corrente);

            String s3 = "IBAN: " + iban_banca_1 + "-" + iban_banca_2 + "-" + iban_banca_3 + "-" + iban_banca_4 + "-" + iban_banca_5 + "-" + iban_banca_6 + "-" + iban_banca_7;
            y_corrente = y_corrente + 12;
            stampa_sollecito.appendTextOvunque(s3, (230), y_corrente);

            /* FINE BLOCCO BANCARIO */

            int passo = 15;
            int n = 0;
            int rigainizio = y_inizio + 215;

            /* NOME DEL JOB DI STAMPA: DATA_ORA_Sollecito_cliente_RAGIONESOCIALE */

            String date_now = this.fda.dataCorrente().replaceAll("-", "");
            String ora_now = this.fda.OraCorrente().replaceAll(":", "");

            // Same naming scheme as in Elabora: timestamp, "_Sollecito_cliente_", then the
            // underscored business name.
            String nome_file = f.pulisci_nome_file(date_now + ora_now + "_Sollecito_cliente_" + ragione_sociale.replaceAll(" ", "_"));
            stampa_sollecito.getSeg().getMy_pj_corrente().getPj().setJobName(nome_file);

            MyTrace.log.info(" PERFORMANCE: Tempo di Elaborazione =" + (System.currentTimeMillis() - tempo_di_visualizzazione) + " millisecondi");

            // Sends the page, including the bank block, to the print job named above.
            stampa_sollecito.print();

            System.out.println("Fine Stampa");
            
            MyTrace.log.info(" XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX STAMPA SOLLECITO FINE XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX");

            MyTrace.log.info(" PERFORMANCE: Tempo Totale compresa la stampa =" + (System.currentTimeMillis() - tempo_di_visualizzazione) + " millisecondi");

            // Set only after print() returns; a failure in any step above skips this line.
            esito = true;

        } catch (Exception ex) {  //stampa sollecito
            
            MyTrace.log.severe("ECCEZIONE in StampaSollecito()");
            
            /* SEZIONE DEDICATA ALLA GESTIONE DELLA SEGNALAZIONE IN AUTOMATICO DI BUG AL TEAM DI SVILUPPO */
	    ex.printStackTrace();
            // Reported and logged but not rethrown; the outcome reaches the caller only as the
            // false return value.
            Funzioni.inviaBugPerEmail(ex);
            Funzioni.LogStackTrace(ex);

            esito = false;

        }

        return esito;

    }
}
