/*
 * Prints, on a background thread, a paged report of billed rows for every vehicle in an
 * InsiemeMezzi between two dates. run shows a busy banner around elabora_formattazione_stampa,
 * which walks the vehicles in order: for each vehicle it prints a title, then one line per
 * RigaReport from getFatturati_targa, a per-vehicle total and finally a boxed grand total. Layout
 * is driven by the shared vertical cursor y_corrente, which each step advances and which triggers
 * a new page with a repeated heading once it passes a limit. The print job is named from the
 * current date/time and the period before printing.
 */
package lorbelor.report_fatturato;

import anagrafiche.mezzi.InsiemeMezzi;
import anagrafiche.mezzi.Mezzo;

import tellebex.personalizzazione.stampe.PiedePaginaGenericoIntestato;

import java.awt.Color;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;

import utils.BannerWorking;
import utils.Funzioni;
import utils.FunzioniDate;
import utils.Money;
import utils.MyTrace;
import utils.stampe.GestoreStampe;

/**
 * Class StampaFatturati
 * stampa i fatturati di tutti i mezzi nel periodo indicato
 */
public class StampaFatturati implements Runnable {

    Funzioni funzioni;
    FunzioniDate fda;
    /**
     * Vertical cursor of the page layout; every element is drawn at y_corrente+75, and the cursor
     * returns to y_inizio_senza_intestazione on each new page.
     */
    int y_corrente;
     int y_inizio_senza_intestazione;
    Thread thread;
    String dataDA;
    String dataDA_girata;
    String dataA;
    String dataA_girata;
    Object[] riga;
    ArrayList<Object> fatturati_da_cliente_2;
    InsiemeMezzi im;
    FunzioniReportFatturato lorbelor_report;
    /**
     * Count of vehicle titles already printed; it also points at the next vehicle whose title must
     * follow the current vehicle's total.
     */
    int indice_mezzo_stampato=0;
    
     /**
      * Dash pattern for the gray separator lines drawn under each row.
      */
     float[] dash = new float[]{1f, 1f};
   

    /**
     * The cursor and title counter are set here and never reset, so one instance serves a single
     * print run. The girata dates are what the heading and job name show.
     */
    public StampaFatturati(String dataDA, String dataA, InsiemeMezzi insieme_mezzi) {
        MyTrace.log.info("STAMPA FATTURATI TUTTI MEZZI   (START)");
        this.dataDA = dataDA;
        this.dataA = dataA;
        this.im = insieme_mezzi;
        this.funzioni = new Funzioni();
        this.fda = new FunzioniDate();
        this.dataDA_girata = fda.gira_data(dataDA);
        this.dataA_girata = fda.gira_data(dataA);
        this.y_inizio_senza_intestazione=10;
        y_corrente=y_inizio_senza_intestazione;
        MyTrace.log.info("STAMPA FATTURATI TUTTI MEZZI    (STOP)");
    }

    /**
     * Starts run on a new thread so the caller is not blocked while the pages are built and
     * printed.
     */
    public void avvia() {
        this.thread = new Thread(this);

        MyTrace.log.info("avvio Procedura su Thread");
        this.thread.start();
    }

    /**
     * elabora_formattazione_stampa catches every Exception and Error itself, so attesa.stop() is
     * reached even when printing fails.
     */
    public void run() {
        BannerWorking attesa = new BannerWorking("ELABORAZIONE SU THREAD STAMPA FATTURATI TUTTI MEZZI");
        attesa.start();
        elabora_formattazione_stampa();
        attesa.stop();
    }
    
    private void elabora_formattazione_stampa() {
        try {
            MyTrace.log.info("STAMPA FATTURATI TUTTI MEZZI: XXXXXXXXXXXXXXXXXXXXXXXXXXXXXX  INIZIO STAMPA XXXXXXXXXXXXXXXXXXXXXXXXXXXXXX");
            GestoreStampe stampa = new GestoreStampe();
            stampa.aggiungi_pj();
            stampa.setFont(stampa.Font_Calibri_10_B); // assegno lo stile 

            // With y_corrente at 10 the heading box spans y 20 to 55, clear of the first vehicle
            // title at 85.
            stampa_intestazione(stampa, y_corrente);

            stampa.setFont(stampa.Font_Calibri_12_B); // assegno lo stile
            String primariga, descrizione_troncata, prima_riga_descr, targa_prima, descr_primo = "", targa_primo = "";
            // STAMPA PRIMO MEZZO
            if (!this.im.vettoreMacchine.isEmpty()) {
                // The first vehicle's title is printed before the loop; each later title is
                // printed after the previous vehicle's total. With three vehicles, title 0 comes
                // here and titles 1 and 2 after totals 0 and 1. After total 2 the counter equals
                // the size, so no title follows.
                Mezzo primo = (Mezzo) this.im.vettoreMacchine.elementAt(0); // prendo il primo della lista
                descr_primo = primo.getDescrizione();
                targa_primo = primo.getTarga();
                primariga = descr_primo + "  targato " + targa_primo;
                stampa.appendTextOvunque(primariga, 50, y_corrente+75);
                stampa.appendLine(50, y_corrente+80, 573, y_corrente+80);  // linea che attraversa al riga	
                 indice_mezzo_stampato++;
            }
            //**************************************
            // SCANSIONO TUTTI I MEZZI DELLA LISTA 
            //**************************************
            int indice_per_stampa_solo_prima_pagina=0;
            Money money_Tot_Fatturati_Mezzo;
            // Row numbering runs across all vehicles and is not restarted per vehicle.
            int progressivo = 1;
            String S_money_Tot_Fatturati; 
            // Grand total over every row of every vehicle.
            Money money_Tot_Fatturati=new Money(BigDecimal.ZERO);
            for (Iterator iteratore_lista_mezzi = this.im.vettoreMacchine.iterator(); iteratore_lista_mezzi.hasNext();) {
                Mezzo mezzo = (Mezzo) iteratore_lista_mezzi.next();
                // Per-vehicle total starts at zero for each vehicle, so a vehicle with no rows
                // still prints a total of zero.
                money_Tot_Fatturati_Mezzo=new Money(BigDecimal.ZERO);
                //****************************************
                // PER OGNI MEZZO SCANSIONO LA LISTA DEI FATTURATI
                //****************************************
                for (Iterator iteratore_valori = mezzo.getFatturati_targa().iterator(); iteratore_valori.hasNext();) {
                    stampa.setFont(stampa.Font_Calibri_9); // assegno lo stile
                    RigaReport riga = (RigaReport) iteratore_valori.next();
                    // Only the very first row of the report adds this 20-unit gap below the first
                    // title; later vehicles get theirs from the +20 after each title.
                    if (indice_per_stampa_solo_prima_pagina==0)
                    {
                      y_corrente = y_corrente + 20;  
                      indice_per_stampa_solo_prima_pagina++;
                    }  
                    stampa.appendTextOvunque("" + progressivo,15,y_corrente+75);
                    progressivo++;
                    stampa.appendTextOvunque(riga.getData_partenza_it(), 40, y_corrente+75);    // stampa la data del viaggio
                    stampa.appendStringaOvunqueFormattazioneDestra(riga.getNumero_viaggio(),85,y_corrente+75,45);
                    stampa.appendTextOvunque(riga.getAutista(),135,y_corrente+75);
                    descrizione_troncata=riga.getDescrizione_viaggio();
                    // Long route text is cut to 35 characters plus "...", so a 40-character
                    // description prints as 38 characters. A null description or committente
                    // throws NullPointerException, which ends in the catch below and nothing is
                    // printed.
                    if (riga.getDescrizione_viaggio().length()>35)
                    {
                      descrizione_troncata=riga.getDescrizione_viaggio().substring(0,35)+"...";  
                    }  else  {
                      descrizione_troncata=riga.getDescrizione_viaggio();
                    }      
                    stampa.appendTextOvunque(descrizione_troncata,190,y_corrente+75);
                    String committente_troncato=riga.getCommittente();
                    // The customer is cut to 24 characters plus "..", keeping the order cell clear
                    // of the amount at x 510.
                    if (riga.getCommittente().length()>24)
                    {
                      committente_troncato=riga.getCommittente().substring(0,24)+"..";  
                    }  else  {
                      committente_troncato=riga.getCommittente();
                    }        
                    stampa.appendTextOvunque(""+riga.getNumero_ordine()+"("+committente_troncato+")", 370,y_corrente+75);
                    stampa.appendStringaOvunqueFormattazioneDestra(riga.getImporto_in_riga().toString(),510,y_corrente+75,45);
                    // After the row the cursor moves 12 down, and the dashed line at the new
                    // cursor+66 falls 3 units below the row's text.
                    y_corrente += 12;
                    stampa.appendLineTratteggiata(30,(y_corrente+75)-9,573,(y_corrente+75)-9, dash,Color.gray); // linee di separazione
                    // Past 670 the page is closed, the cursor returns to 10 and the heading is
                    // drawn again; the same check follows the total and the next title.
                    if (y_corrente > 670) {
                        stampa.paginanuova();
                        y_corrente = y_inizio_senza_intestazione;
                        stampa_intestazione(stampa, y_corrente);
                    }
                    // plusplus is called for its effect on both totals; its return value is not
                    // used.
                    money_Tot_Fatturati.plusplus(riga.getImporto_in_riga());
                    money_Tot_Fatturati_Mezzo.plusplus(riga.getImporto_in_riga());
                  } // end for ------------fine iteratore dei fatturati------------  
                String S_money_Tot_Fatturati_Mezzo=""+money_Tot_Fatturati_Mezzo; // trasforma mezzo totale in stringa per stampa
                 stampa.setFont(stampa.Font_Calibri_10_B);
                    if (y_corrente > 670) {
                        stampa.paginanuova();
                        y_corrente = y_inizio_senza_intestazione;
                        stampa_intestazione(stampa, y_corrente);
                    }
                    // The short gray line from x 310 marks the start of the vehicle's total under
                    // the amount column.
                    stampa.appendLine(310, (y_corrente+75)-9, 573, (y_corrente+75)-9,Color.GRAY); // linea sopra il totale
                    y_corrente += 2;
                    //STAMPA TOTALE PER MEZZO
                    stampa.appendTextOvunque("TOTALE FATTURATO",330,y_corrente+75);
                    stampa.appendStringaOvunqueFormattazioneDestra(S_money_Tot_Fatturati_Mezzo,510,y_corrente+75,45);
                    // The 25-unit gap leaves room before the next vehicle's title.
                    y_corrente = y_corrente + 25;
                    if (y_corrente > 670) {
                        stampa.paginanuova();
                        y_corrente = y_inizio_senza_intestazione;
                        stampa_intestazione(stampa, y_corrente);
                    }  
                    // STAMPA ALTRI MEZZI
                    if (indice_mezzo_stampato<this.im.vettoreMacchine.size() )
                    {
                      stampa.setFont(stampa.Font_Calibri_12_B); // assegno lo stile
                      Mezzo prima_riga = (Mezzo) this.im.vettoreMacchine.elementAt(indice_mezzo_stampato);
                      prima_riga_descr = prima_riga.getDescrizione();
                      targa_prima = prima_riga.getTarga();
                      primariga = prima_riga_descr + " targato " + targa_prima;
                      stampa.appendTextOvunque(primariga, 50, y_corrente+75);
                      stampa.appendLine(50, y_corrente+80, 573, y_corrente+80);  // linea che attraversa al riga	
                      indice_mezzo_stampato++;
                    } 
                    // Gap under the title before the first row of the next vehicle, also added
                    // after the last vehicle.
                    y_corrente = y_corrente + 20;
                    if (y_corrente > 670) {
                        stampa.paginanuova();
                        y_corrente = y_inizio_senza_intestazione;
                        stampa_intestazione(stampa, y_corrente);
                    }      
                }// end for ciclo per tutti i TOTALI MEZZO e stampa del successivo se esiste ------------fine iteratore dei mezzi------------ 
                // The grand total block needs more room, so it breaks at 660. Otherwise the cursor
                // moves up 20, taking back the gap added after the last vehicle. With no vehicles
                // the cursor goes from 10 to -10, and the double line sits at 65 and 70, just
                // below the heading box.
                S_money_Tot_Fatturati=""+money_Tot_Fatturati;  
                // STAMPA TOTALE  DI TUTTO
                if (y_corrente > 660) {
                    stampa.paginanuova();
                    y_corrente = y_inizio_senza_intestazione;
                    stampa_intestazione(stampa, y_corrente);
                }
                else { y_corrente = y_corrente -20;}   
                stampa.appendLine(30,(y_corrente+75),573,(y_corrente+75)); // Linea 1
                stampa.appendLine(30,(y_corrente+75+5),573,(y_corrente+75+5)); // Linea Orizzontale 2  
                y_corrente = y_corrente + 20;
                // Rounded box of 250 by 50 holding the grand total; its text sits 29 units below
                // the box's top edge.
                stampa.appendRoundRect(170,y_corrente+75,250,50,10,10);
                stampa.setFont(stampa.Font_Calibri_12_B);
                stampa.appendTextOvunque("TOTALE FATTURATI",190,y_corrente+75+29);
                stampa.appendStringaOvunqueFormattazioneDestra(S_money_Tot_Fatturati,350,y_corrente+75+29,45);           
                stampa.setFont(stampa.Font_Calibri_8);
                // Dashes and colons are stripped from the current date and time, then the whole
                // name goes through pulisci_nome_file before becoming the print job name.
                String date_now = fda.dataCorrente().replaceAll("-", "");
                String ora_now = fda.OraCorrente().replaceAll(":", "");
                String nome_file = funzioni.pulisci_nome_file(date_now + ora_now + "_Fatturato_Tutti_Mezzi_Dal_" + dataDA_girata + "_Al_" + dataA_girata);
                stampa.getSeg().getMy_pj_corrente().getPj().setJobName(nome_file);
                stampa.setPiedePaginaGenericoIntestato(new PiedePaginaGenericoIntestato("Fatturato"));
                // Printing happens only after every page has been laid out, so an exception on any
                // row means no output at all.
                stampa.print();         
                MyTrace.log.info(" XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX STAMPA FATTURATI TUTTI MEZZI FINE XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX");
        } catch (Exception ex) {
            // Exceptions are logged, traced and reported through Funzioni.inviaBugPerEmail.
            MyTrace.log.severe("ERRORE: eccezione elabora() nella stampa fatturato tutti mezzi");
            ex.printStackTrace();
            Funzioni.inviaBugPerEmail(ex);
            Funzioni.LogStackTrace(ex);
        } catch (Error err) {
            // Errors are only logged and traced, not reported.
            MyTrace.log.severe("ERRORE: elabora() errore di avvio o di linkaggio");
            err.printStackTrace();
        }
    }
   
    /**
     * Draws the boxed page heading with the period and the column titles at the x positions used
     * by the rows. It leaves the font at Calibri 10 bold, so callers set their own font
     * afterwards.
     */
    public void stampa_intestazione(GestoreStampe stampa, int altezza) {
        MyTrace.log.info("STAMPA INTESTAZIONE FATTURATI TUTTI MEZZI    START");

        // altezza is a copy, so shifting it by 10 moves only the heading and leaves the caller's
        // y_corrente unchanged.
        altezza = altezza + 10;
        stampa.appendRoundRect(18, altezza, 555, 35, 10, 10); // rettangolo tondo
        stampa.setFont(stampa.Font_Calibri_12_B); // dimensione del carattere prima riga
        stampa.appendTextOvunque("Fatturati degli automezzi dal " + dataDA_girata + " al " + dataA_girata, 30, altezza + 10 + 3);
        stampa.appendTextOvunque("Data", 40, altezza + 10 + 18);
        stampa.appendTextOvunque("N°viaggio", 85, altezza + 10 + 18);
        stampa.appendTextOvunque("Autista", 135, altezza + 10 + 18);
        stampa.appendTextOvunque("Tratta", 190, altezza + 10 + 18); // partenza arrivo
        stampa.appendTextOvunque("N°Ordine", 350, altezza + 10 + 18); // cliente
        stampa.appendTextOvunque("Importo", 520, altezza + 10 + 18); // costo
        stampa.setFont(stampa.Font_Calibri_10_B); // ri-assegno lo stile	
        MyTrace.log.info("STAMPA INTESTAZIONE FATTURATI TUTTI MEZZI   STOP");
    }
}
