/*
 * Prints a report of trips grouped by supplier, on a background thread so the caller is not
 * blocked. The constructor takes a title and a collection of trip records. avvia starts the
 * thread, and run wraps the formatting in a waiting banner. The formatting walks the records in
 * list order, keeps a vertical cursor y, and draws through a GestoreStampe. For each supplier it
 * draws a name box, one line per trip and a row of subtotals, with page breaks and a repeated
 * column header. It ends with a box of grand totals, names the job from the current date and time,
 * and prints.
 */
package lorbelor.report_viaggi_per_fornitore;

import tellebex.configurazioni.Configurazioni;
import tellebex.personalizzazione.stampe.IntestazioneFatturaAttiva;
import tellebex.personalizzazione.stampe.PiedePaginaGenericoIntestato;

import java.awt.Color;
import java.math.BigDecimal;
import java.util.Iterator;

import lorbelor.viaggi.InsiemeViaggiFornitore;
import lorbelor.viaggi.ViaggiFornitore;

import utils.BannerWorking;
import utils.Funzioni;
import utils.FunzioniDate;
import utils.Money;
import utils.MyTrace;
import utils.stampe.GestoreStampe;

public class StampaViaggiFornitori implements Runnable {

    /**
     * Helpers: f cleans the job file name, and fda formats dates for each row and builds the job's
     * date and time.
     */
    Funzioni f = new Funzioni();
    FunzioniDate fda = new FunzioniDate();    
    
    /*
     * Caratteristiche Stampa
     */
    int y;                                      // Posizione Iniziale Altezza

    /**
     * Top offset of a fresh page: y starts here and returns here after each page break.
     */
    int y_inizio;
    Thread thread;                              // Thread stampa
    /**
     * Dash pattern for the separators between rows: one unit drawn, one unit skipped.
     */
    float dash[] = {1.0f, 1.0f};
    int i = 0;

    String intestazione;
    
    /**
     * Trip records to print. Only the list field is read, and it is walked in its own order.
     */
    InsiemeViaggiFornitore i_v_f;
    /**
     * Costruttore del Report
     */

    public StampaViaggiFornitori(String intestazione, InsiemeViaggiFornitore insieme) {

        MyTrace.log.info("STAMPA VIAGGI FORNITORE ");
        Configurazioni.getIstanza();
        // getIstanza() is called before the static inizio_stampe is read; the value becomes the
        // starting cursor for the first page.
        y_inizio = Configurazioni.inizio_stampe;
        y = y_inizio;
        this.intestazione = intestazione;
        i_v_f = insieme;
        MyTrace.log.info("STAMPA VIAGGI FORNITORE  (STOP)");
    }

    /**
     * E' il punto di partenza per l'elaborazione della stampa Crea un thread e richiama il metodo che prepara la formattazione di stampa.
     */
    public void avvia() {

        // The thread runs this object's run(), so avvia returns at once and the report is built
        // and printed in the background.
        thread = new Thread(this);
        MyTrace.log.info("avvio Procedura su Thread");
        thread.start();
    }

    /**
     * Implementazione del metodo Run
     */
    @Override
    public void run() {
        BannerWorking attesa = new BannerWorking("ELABORAZIONE SU THREAD STAMPA VIAGGI FORNITORE");
        attesa.start();
        // elabora_formattazione_stampa catches both Exception and Error, so the banner is stopped
        // on failure as well.
        elabora_formattazione_stampa();
        attesa.stop();
    }

    /**
     * Elabora tutti i dati e li mette su stampa
     */
    private void elabora_formattazione_stampa() {
        try {
            MyTrace.log.info("STAMPA VIAGGI FORNITORE : XXXXXXXXXXXXXXXXXXXXXXXXXXXXXX  INIZIO STAMPA XXXXXXXXXXXXXXXXXXXXXXXXXXXXXX");

            // 1 PREPARO L'AMBIENTE STAMPE - DIMENSIONI, FONT COLORI ETC
            GestoreStampe stampa = new GestoreStampe();
            // A page layout must be in place before anything is appended, so this comes before the
            // header.
            stampa.aggiungi_pj(); // Inserisco il layout di default nell'oggetto stampa

            // 2 INSERISCO LA TABELLA DA STAMPARE 

            // INSERISCO L'INTESTAZIONE
            stampa_intestazione(stampa, y);                                
            
            // STAMPA CORPO
            Money margine_riga = new Money(BigDecimal.ZERO);               
                                
            // Running subtotals for the current supplier; they are printed and reset to zero when
            // the supplier changes.
            Money money_Tot_Ricavo_parziale = new Money(BigDecimal.ZERO);            
            Money money_Tot_Ricavo_nolo = new Money(BigDecimal.ZERO);
            Money money_Tot_Differenza = new Money(BigDecimal.ZERO);
            
            // Grand totals across all suppliers; they are never reset and feed the closing box.
            Money money_Totale_documento_Ricavo_parziale = new Money(BigDecimal.ZERO);            
            Money money_Totale_documento_nolo = new Money(BigDecimal.ZERO);
            Money money_Totale_documento_differenza = new Money(BigDecimal.ZERO);
            
            // Set to true when a supplier header is due: for the first record, and again at each
            // change of supplier.
            boolean B_stampa_int_fornitore = true;                                 
            String ragione_sociale_memorizzata = "";
            // Stays false until the first supplier header is drawn, so no empty subtotal row
            // appears before the first group.
            boolean primapagina = false;                    
            int progressivo = 1;
            int numero = 0;
            String data_partenza = "";
            String data_arrivo = "";            
            String descrizione = "";
            Money money_Ricavo_nolo = new Money(BigDecimal.ZERO);            

            Iterator iteratore_valori = i_v_f.list.iterator();

            while (iteratore_valori.hasNext()) {
                
                stampa.setFont(stampa.Font_Calibri_8);                
                
                // estraggo il viaggio corrente e i relativi valori
                ViaggiFornitore v = (ViaggiFornitore) iteratore_valori.next();                                

                String ragione_sociale = v.getRagione_sociale();

                // Groups are formed only by comparing each name with the previous one. A list like
                // A, B, A therefore gives three groups, and the list must be sorted by supplier
                // for one group per supplier.
                if (!ragione_sociale.equals(ragione_sociale_memorizzata) && primapagina) {
                    
                    B_stampa_int_fornitore = true;
                    
                    // The subtotal row is drawn at y+90 after moving the cursor up 10 and then
                    // down 15, a net 5. This puts it just under the last trip line.
                    y -= 10;                   
                
                    /*
                    STAMPO I TOTALI PARZIALI
                     */
                    
                    stampa.setFont(stampa.Font_Calibri_8_B);
                    
                    // Riporto Parziali 
                    stampa.appendStringaOvunqueFormattazioneDestra(""+money_Tot_Ricavo_parziale, 349, y + 90, 45);
                    stampa.appendStringaOvunqueFormattazioneDestra(""+money_Tot_Ricavo_nolo, 394, y + 90, 45);
                    stampa.appendStringaOvunqueFormattazioneDestra(""+money_Tot_Differenza, 436, y + 90, 45);
                    
                    money_Tot_Ricavo_parziale = new Money(BigDecimal.ZERO);               
                    money_Tot_Ricavo_nolo = new Money(BigDecimal.ZERO);
                    money_Tot_Differenza = new Money(BigDecimal.ZERO);
                    
                    y += 15;
                    
                    stampa.setFont(stampa.Font_Calibri_8);
                    
                }

                // INSERISCO L'INTESTAZIONE FORNITORE
                if (B_stampa_int_fornitore) {
                    // The supplier box is 250 wide and 18 high with rounded corners. The name is
                    // drawn inside it, and y moves 25 so the first trip line clears the box.
                    stampa.appendRoundRect(18, y + 80, 250, 18, 10, 10);
                    // Nome Fornitore
                    stampa.appendTextOvunque(v.getRagione_sociale(), 35, y + 90);
                    
                    y += 25;
                    
                    ragione_sociale_memorizzata = v.getRagione_sociale();
                    
                    B_stampa_int_fornitore = false;
                    
                    primapagina = true;                                        
                }                                               

                // POPOLO LE PROPRIETA' STANDARD DEL VIAGGIO
                numero = Integer.valueOf(v.getNumero_viaggio());
                data_partenza = v.getData_partenza();
                data_arrivo = v.getData_arrivo();            
                descrizione = v.getDescrizione();
                
                // Ricavo del viaggio
                money_Tot_Ricavo_parziale.plusplus(v.getRicavo_riga());
                
                // Ricavo Nolo
                money_Ricavo_nolo = v.getRicavo_tot_nolo();
                money_Tot_Ricavo_nolo.plusplus(money_Ricavo_nolo); 
                
                // MARGINE 
                margine_riga = v.getRicavo_riga().minus(money_Ricavo_nolo);
                
                if (margine_riga.isPlus()) {
                    money_Tot_Differenza.plusplus(margine_riga);
                    money_Totale_documento_differenza.plusplus(margine_riga);
                }
                
                // Document revenue and freight totals take every row, so the grand margin can be
                // lower than revenue minus freight when some rows are negative.
                money_Totale_documento_Ricavo_parziale.plusplus(v.getRicavo_riga());
                money_Totale_documento_nolo.plusplus(money_Ricavo_nolo);
                
                // INSERISCO LA RIGA
                y += 15;
                                
                // The trip line is drawn at y+75 after a 15 step. With the 12 step further down,
                // each trip takes 27 units of height.
                stampa.appendTextOvunque("" + progressivo, 30, y + 75);  
                stampa.appendTextOvunque("" + numero, 50, y + 75);  
                stampa.appendTextOvunque(fda.gira_data(data_partenza), 77, y + 75);  
                stampa.appendTextOvunque(fda.gira_data(data_arrivo), 125, y + 75);

                // Descriptions longer than 46 characters are cut to 46 to stay in the column
                // before revenue at x 348. For example, a 60-character description prints only its
                // first 46.
                if (descrizione.length() > 46) {
                    String accorciata = descrizione.substring(0, 46);
                    stampa.appendTextOvunque(accorciata, 173, y + 75);
                } else {
                    stampa.appendTextOvunque(descrizione, 173, y + 75);
                }               
                
                               
                // VALORI NUMERICI DELLA RIGA
                stampa.appendStringaOvunqueFormattazioneDestra(""+v.getRicavo_riga(), 348, y + 75, 45);                
                stampa.appendStringaOvunqueFormattazioneDestra(""+money_Ricavo_nolo, 393, y + 75, 45);                
                // A negative margin is shown as 0.00, matching how it was kept out of the totals
                // above.
                if (margine_riga.isMinus()) {
                    stampa.appendStringaOvunqueFormattazioneDestra("0.00", 435, y + 75, 45);                                    
                } else {
                    stampa.appendStringaOvunqueFormattazioneDestra(""+margine_riga, 435, y + 75, 45);                                    
                }
                
                stampa.appendTextOvunque(""+v.getNumero_fattura(), 493, y + 75);                                
                
                progressivo++;
                y += 12;                

                // Genera la Linea Tratteggiata
                stampa.appendLineTratteggiata(
                        30,
                        y + 75 - 9,
                        573,
                        y + 75 - 9,
                        dash,
                        Color.gray);                   

                // *************************************** controllo il fine pagina ***************************************       
                // ***************************************  decide il salto-pagina   *************************************** 
                if (y > 670) {

                    stampa.paginanuova();
                    y = y_inizio;               
                    
                    // INSERISCO L'INTESTAZIONE
                    stampa_intestazione(stampa, y);
                
                }                
                
            } // Fine While (scandaglio tutte le righe)

            /* STAMPO I TOTALI PARZIALI
             */

            stampa.setFont(stampa.Font_Calibri_8_B);
            // Totali ultimo fornitore
            stampa.appendStringaOvunqueFormattazioneDestra(""+money_Tot_Ricavo_parziale, 349, y + 80, 45);
            stampa.appendStringaOvunqueFormattazioneDestra(""+money_Tot_Ricavo_nolo, 394, y + 80, 45);
            stampa.appendStringaOvunqueFormattazioneDestra(""+money_Tot_Differenza, 436, y + 80, 45);                
            
            /*
             * STAMPO I TOTALI TOTALI
             */

            y += 15;            
            
            String S_money_Tot_Ricavo_mio = "" + money_Totale_documento_Ricavo_parziale;
            String S_money_Tot_Ricavo_loro = "" + money_Totale_documento_nolo;
            String S_money_Tot_differenza = "" + money_Totale_documento_differenza;            

            stampa.setFont(stampa.Font_Calibri_12_B);

            // Font and cursor are set for the closing lines: 15 + 8 below the last row. The double
            // rule is drawn 5 apart.
            y += 8;

            // Doppia linea di chiusura
            stampa.appendLine(30, y + 75, 573, y + 75);
            stampa.appendLine(30, y + 80, 573, y + 80);

            // *************************************** controllo il fine pagina ***************************************       
            // ***************************************  decide il salto-pagina   *************************************** 
            if (y > 620) {

                stampa.paginanuova();               
                y = y_inizio;

                // INSERISCO L'INTESTAZIONE
                stampa_intestazione(stampa, y);
                y -= 20;
               
            }

            y += 20;           

            // The totals box is 250 wide and 50 high. It holds three label and value rows at
            // 15-unit steps (y+90, y+105, y+120).
            stampa.appendRoundRect(170, y + 75, 250, 50, 10, 10);

            // Stampa della sotto-area
            String ricavo_parziale = "Ricavo Parziale";
            String nolo = "Nolo";
            String Margine = "Margine";

            // Ricavo Parziale
            stampa.appendTextOvunque(ricavo_parziale, 190, y + 90);
            stampa.appendStringaOvunqueFormattazioneDestra(S_money_Tot_Ricavo_mio, 350, y + 90, 45);

            // Totale Nolo
            stampa.appendTextOvunque(nolo, 190, y + 105);
            stampa.appendStringaOvunqueFormattazioneDestra(S_money_Tot_Ricavo_loro, 350, y + 105, 45);

            // Margine
            stampa.appendTextOvunque(Margine, 190, y + 120);
            stampa.appendStringaOvunqueFormattazioneDestra(S_money_Tot_differenza, 350, y + 120, 45);
            
            // BLOCCO GEST STAMPE 
            
            // Preparazione del JOB: Creo il nome file che rappresenta il nome del job
            
            stampa.setFont(stampa.Font_Calibri_8);
            
            // The job name is the current date and time with - and : removed, followed by a fixed
            // suffix. pulisci_nome_file cleans it before it is set on the print job.
            String date_now = fda.dataCorrente().replaceAll("-", "");
            String ora_now = fda.OraCorrente().replaceAll(":", "");  
            
            String nome_file = f.pulisci_nome_file(date_now + ora_now + "_Viaggi_Singolo_Fornitore");
            
            stampa.getSeg().getMy_pj_corrente().getPj().setJobName(nome_file);
            
            // Header, per-page header and footer are attached just before print().
            stampa.setInt(new IntestazioneFatturaAttiva());
            stampa.setIntPP(new IntestazioneFatturaAttiva());
            stampa.setPiedePaginaGenericoIntestato(new PiedePaginaGenericoIntestato("Fornitori"));
                        
            stampa.print(); // stampo

            MyTrace.log.info(" XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX STAMPA VIAGGI FORNITORE FINE XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX");

            // *************************************** ECCEZIONI ***************************************	    
        } catch (Exception ex) {               
            MyTrace.log.severe("ERRORE: eccezione elabora_formattazione_stampa() nella stampa viaggi fornitore");
            ex.printStackTrace();
            Funzioni.inviaBugPerEmail(ex);
            Funzioni.LogStackTrace(ex);
        } catch (Error err) {                    
            MyTrace.log.severe("ERRORE: elabora_formattazione_stampa() errore di avvio o di linkaggio");
            err.printStackTrace();
        }
    }

    /**
     * Draws the page header box and the column labels. altezza is a copy, so the caller's y does
     * not change. The box is 555 wide and 50 high, starting 10 below altezza. The title is at +13
     * and the labels at +43 (10 + 15 + 18), set near the x positions of the trip columns below.
     */
    public void stampa_intestazione(GestoreStampe stampa, int altezza) {

        MyTrace.log.info("STAMPA INTESTAZIONE VIAGGI FORNITORE    START");

        /* 
         INTESTAZIONE 
         */
        altezza += 10;
        stampa.appendRoundRect(18, altezza, 555, 50, 10, 10);

        stampa.setFont(stampa.Font_Calibri_12_B);
        stampa.appendTextOvunque(intestazione, 30, altezza + 13);

        stampa.setFont(stampa.Font_Calibri_10_B);
        stampa.appendTextOvunque("N°", 52, altezza + 10 + 15 + 18);
        stampa.appendTextOvunque("Inizio", 79, altezza + 10 + 15 + 18);
        stampa.appendTextOvunque("Fine", 125, altezza + 10 + 15 + 18);
        stampa.appendTextOvunque("Tratta", 173, altezza + 10 + 15 + 18);
        stampa.appendTextOvunque("Ricavo", 367, altezza + 10 + 15 + 18);
        stampa.appendTextOvunque("Nolo", 417, altezza + 10 + 15 + 18);
        stampa.appendTextOvunque("Margine", 452, altezza + 10 + 15 + 18);
        stampa.appendTextOvunque("Fattura", 513, altezza + 10 + 15 + 18);

        MyTrace.log.info("STAMPA VIAGGI FORNITORE    STOP");
    }
}
