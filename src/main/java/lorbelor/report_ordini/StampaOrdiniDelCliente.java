/*
 * Builds and prints a report of one customer's orders in a date range, drawn through GestoreStampe
 * on a worker thread. The constructor captures the customer, both dates (passed through gira_data
 * for titles) and the prepared rows. avvia starts run, which shows a BannerWorking while
 * elabora_formattazione_stampa lays out the pages. The field y is the shared vertical cursor: rows
 * advance it by 12, page breaks reset it to 10, and the header methods draw at a given height. A
 * totals box chosen by tipo ends the report before the job is named and printed.
 */
package lorbelor.report_ordini;

import tellebex.personalizzazione.stampe.PiedePaginaGenericoIntestato;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Iterator;

import utils.BannerWorking;
import utils.ClientiFornitoriField;
import utils.Funzioni;
import utils.FunzioniDate;
import utils.Money;
import utils.MyTrace;
import utils.stampe.GestoreStampe;

public class StampaOrdiniDelCliente implements Runnable {

    Funzioni f;
    FunzioniDate fda;
    /**
     * Vertical cursor; items are placed at y + 75, so with y starting at 10 the first row's text
     * sits at 85.
     */
    int y;
    int y_inizio_senza_intestazione;
    Thread thread;
    String dataDA;
    String dataDA_girata;
    String dataA;
    String dataA_girata;
    String tipo;
    String ragione_sociale;
    int id_anagrafica;
    ClientiFornitoriField jTextClientiFornitori;
    /**
     * Each element must be an Object[] whose slots 1, 2, 3 and 5 hold Strings and slot 4 a Money;
     * slot 0 is not read here.
     */
    ArrayList<Object> ordini_da_cliente_2;
    /**
     * The six-slot array made in the constructor is replaced by each list element in the loop.
     */
    Object[] riga;

    public StampaOrdiniDelCliente(String tipo, ClientiFornitoriField jTextClientiFornitori, String dataDA, String dataA, ArrayList<Object> ordini_da_cliente_2) {
        MyTrace.log.info("STAMPA ORDINI DEL CLIENTE   (START)");
        this.dataA = dataA;
        this.dataDA = dataDA;
        this.tipo = tipo;
        // The field must already hold an anagrafica, or this throws before anything is drawn.
        this.id_anagrafica = jTextClientiFornitori.getAnagrafica().getIdanag();
        this.ragione_sociale = jTextClientiFornitori.getAnagrafica().getRagione_sociale();
        this.ordini_da_cliente_2 = ordini_da_cliente_2;
        riga = new Object[6];
        f = new Funzioni();
        fda = new FunzioniDate();
        dataDA_girata = fda.gira_data(dataDA);
        dataA_girata = fda.gira_data(dataA);
        y_inizio_senza_intestazione = 10;
        y = y_inizio_senza_intestazione;
        MyTrace.log.info("STAMPA ORDINI DEL CLIENTE   (STOP)");
    }

    public void avvia() {
        // Each call starts a separate thread running run on this same object, sharing y and riga.
        thread = new Thread(this);
        MyTrace.log.info("avvio Procedura su Thread");
        thread.start();
    }

    public void run() {

        BannerWorking attesa = new BannerWorking("ELABORAZIONE SU THREAD STAMPA ORDINI DEL CLIENTE");
        attesa.start();
        elabora_formattazione_stampa(ordini_da_cliente_2);
        // elabora_formattazione_stampa catches Exception and Error itself, so the banner is
        // stopped even when printing fails.
        attesa.stop();
    }
    /**
     * Dash pattern of one unit on, one off, for the dotted separator under each row.
     */
    float dash[] = {1, 1};

    private void elabora_formattazione_stampa(ArrayList<Object> ordini_da_cliente_2) {

        boolean vuoto = false;
        boolean vero = false;

        try {

            MyTrace.log.info("STAMPA ORDINI DEL CLIENTE: XXXXXXXXXXXXXXXXXXXXXXXXXXXXXX  INIZIO STAMPA XXXXXXXXXXXXXXXXXXXXXXXXXXXXXX");

            GestoreStampe stampa = new GestoreStampe();

            stampa.aggiungi_pj();

            stampa.setFont(stampa.Font_Calibri_10_B);

            stampa_intestazione(stampa, y);
            stampa.setFont(stampa.Font_Calibri_10);

            String ordine, descrizione, data, importo, fatturato;

            Money money_Tot_Ordini_Fatturati = new Money(java.math.BigDecimal.ZERO);
            Money money__Tot_Ordini__Non_Fatturati = new Money(java.math.BigDecimal.ZERO);
            Money money_Tot_Ordini = new Money(java.math.BigDecimal.ZERO);

            Iterator iteratore_valori = ordini_da_cliente_2.iterator();
            while (iteratore_valori.hasNext()) {
                vuoto = false;

                // Reset on every row because the header methods leave the font at Calibri 10 bold.
                stampa.setFont(stampa.Font_Calibri_10);

                // A non-array element, a wrong type in a slot or a null riga[5] throws here or
                // below and ends in the catch; nothing is printed then.
                riga = (Object[]) iteratore_valori.next();

                ordine = (String) riga[1];
                descrizione = (String) riga[2];
                data = (String) riga[3];
                importo = ((Money) riga[4]).toString();
                fatturato = (String) riga[5];


                stampa.appendTextOvunque(ordine, 30, y + 75);
                stampa.appendTextOvunque(descrizione, 100, y + 75);
                stampa.appendTextOvunque(data, 340, y + 75);

                stampa.appendStringaOvunqueFormattazioneDestra(importo, 430, y + 75, 45);

                stampa.appendTextOvunque(fatturato, 520, y + 75);

                // Example: the first row's text is at 85, y becomes 22, and the dotted line falls
                // at 88, just under that row.
                y += 12;

                stampa.appendLineTratteggiata(30, y + 75 - 9, 573, y + 75 - 9, dash, Color.gray);

                // pagina piena: la riga successiva ristampa l'intestazione
                if (y > 670) {
                    // With steps of 12 from 10, this happens after the 56th row of a page (y =
                    // 682); vuoto and vero both record the break.
                    stampa.paginanuova();
                    y = y_inizio_senza_intestazione;
                    vuoto = true;
                    vero = true;
                }

                 // The new page's header is drawn one row late: the first row after the break
                 // prints at y 10, raising y to 22 and triggering this, which places the header
                 // box from 20 to 55, above that row's text at 85.
                 if (y == y_inizio_senza_intestazione + 12 & vero == true) {
                    stampa_intestazione(stampa, y_inizio_senza_intestazione);
                    vero = false;
                }

                // Every row adds to the grand total whatever tipo is; the split below is
                // case-sensitive, so only exactly "Si" counts as invoiced and any other value as
                // uninvoiced.
                money_Tot_Ordini.plusplus((Money) riga[4]);

                if (riga[5].equals("Si")) {
                    money_Tot_Ordini_Fatturati.plusplus((Money) riga[4]);
                } else {
                    money__Tot_Ordini__Non_Fatturati.plusplus((Money) riga[4]);
                }

            }

            String S_money_Tot_Ordini_Fatturati = "" + money_Tot_Ordini_Fatturati;
            String S_money__Tot_Ordini__Non_Fatturati = "" + money__Tot_Ordini__Non_Fatturati;
            String S_money_Tot_Ordini = "" + money_Tot_Ordini;

            stampa.setFont(stampa.Font_Calibri_12_B);

            // vuoto is still true only when the last row caused a page break, so the otherwise
            // blank new page gets the title-only header.
            if (vuoto == true){
                y = y_inizio_senza_intestazione;

                // That method leaves the font at Calibri 10 bold, so in this case the totals are
                // drawn in that font rather than 12 bold.
                stampa_intestazione_vuota(stampa, y);

            }

            // The totals block reaches y + 153 (box at y + 103, 50 high); from y = 620 it would
            // end at 773, so past that it moves to a fresh page.
            if (y > 620) {
                    stampa.paginanuova();
                    y = y_inizio_senza_intestazione;
                    
                    stampa_intestazione_vuota(stampa, y);
                }

            // With an empty list y is still 10, so the double rule lands at 93 and 98 and the box
            // at 113.
            y = y + 8;
            stampa.appendLine(30, y + 75, 573, y + 75);
            stampa.appendLine(30, y + 80, 573, y + 80);

            y = y + 20;
            stampa.appendRoundRect(170, y + 75, 250, 50, 10, 10);

            String tot_ordini_fatturati = "Totale Ordini Fatturati";
            String tot_ordini_non_fatturati = "Totale Ordini Non Fatturati";
            String tot_ordini = "Totale Ordini";

            // Any tipo other than "0", "1" or "2" leaves the box empty, and a null tipo throws
            // into the catch.
            if (tipo.equals("2")){

                stampa.appendTextOvunque(tot_ordini_fatturati, 190, y + 90);
                stampa.appendTextOvunque(tot_ordini_non_fatturati, 190, y + 104);
                stampa.appendTextOvunque(tot_ordini, 190, y + 118);
                
                stampa.appendStringaOvunqueFormattazioneDestra(S_money_Tot_Ordini_Fatturati, 350, y + 90, 45);
                stampa.appendStringaOvunqueFormattazioneDestra(S_money__Tot_Ordini__Non_Fatturati, 350, y + 104, 45);
                stampa.appendStringaOvunqueFormattazioneDestra(S_money_Tot_Ordini, 350, y + 118, 45);

            }else if (tipo.equals("1")){

                stampa.appendTextOvunque(tot_ordini_fatturati, 190, y + 104);
                
                stampa.appendStringaOvunqueFormattazioneDestra(S_money_Tot_Ordini_Fatturati, 350, y + 104, 45);

            }else if (tipo.equals("0")){

                stampa.appendTextOvunque(tot_ordini_non_fatturati, 190, y + 104);

                stampa.appendStringaOvunqueFormattazioneDestra(S_money__Tot_Ordini__Non_Fatturati, 350, y + 104, 45);

            }

            stampa.setFont(stampa.Font_Calibri_8);

            // Separators are stripped from the current date and time to form a timestamp prefix
            // for the job name, which also carries the customer name and both dates.
            String date_now = fda.dataCorrente().replaceAll("-", "");
            String ora_now = fda.OraCorrente().replaceAll(":", "");
            String nome_file = f.pulisci_nome_file(date_now + ora_now + "_Conteggio_Ordini_Con_Fatturato_Del_Cliente_" + ragione_sociale + "_Dal_" + dataDA_girata + "_Al_" + dataA_girata);
            stampa.getSeg().getMy_pj_corrente().getPj().setJobName(nome_file);
            stampa.setPiedePaginaGenericoIntestato(new PiedePaginaGenericoIntestato("Ordini"));
            // print is the last step, so any earlier failure leaves no output.
            stampa.print();
            MyTrace.log.info(" XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX STAMPA ORDINI DEL CLIENTE FINE XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX");
        }
        catch (Exception ex) {
            // Exceptions are logged, printed, sent through inviaBugPerEmail and logged again with
            // LogStackTrace.
            MyTrace.log.severe("ERRORE: eccezione elabora() nella stampa fatturato per cliente");
            ex.printStackTrace();
            Funzioni.inviaBugPerEmail(ex);
            Funzioni.LogStackTrace(ex);

        }
        catch (Error err) {
            // Errors are only logged and printed, not sent.
            MyTrace.log.severe("ERRORE: elabora() errore di avvio o di linkaggio");
            err.printStackTrace();

        }//try

    }

    /**
     * The box starts 10 below altezza, 555 wide from x 18 and 35 high; the title sits at altezza +
     * 23 and the column headings at altezza + 38, matching the row columns at 30, 100, 340, 430
     * and 520.
     */
    public void stampa_intestazione(GestoreStampe stampa, int altezza) {
       MyTrace.log.info("STAMPA INTESTAZIONE  ORDINI UN CLIENTE    START");

        altezza = altezza + 10;
        stampa.appendRoundRect(18, altezza, 555, 35, 10, 10);

        stampa.setFont(stampa.Font_Calibri_12_B);
        stampa.appendTextOvunque("Ordini con fatturato del cliente " + ragione_sociale + " dal " + dataDA_girata + " al " + dataA_girata, 30, altezza + 10 + 3);
        
        stampa.setFont(stampa.Font_Calibri_10_B);
        
        stampa.appendTextOvunque("Ordine N°" , 30, altezza + 10 + 18);
        stampa.appendTextOvunque("Descrizione", 100, altezza + 10 + 18);
        stampa.appendTextOvunque("Data Ordine", 340, altezza + 10 + 18);
        stampa.appendTextOvunque("Importo Totale", 430, altezza + 10 + 18);
        stampa.appendTextOvunque("Fatturato", 520, altezza + 10 + 18);
        MyTrace.log.info("STAMPA INTESTAZIONE  ORDINI UN CLIENTE    STOP");

    }

    /**
     * Same box and title as stampa_intestazione but without column headings, the title lowered to
     * altezza + 31; used where only totals follow on the page.
     */
    public void stampa_intestazione_vuota(GestoreStampe stampa, int altezza) {
       MyTrace.log.info("STAMPA INTESTAZIONE VUOTA ORDINI  START");

        altezza = altezza + 10;
        stampa.appendRoundRect(18, altezza, 555, 35, 10, 10);

        stampa.setFont(stampa.Font_Calibri_12_B);
        stampa.appendTextOvunque("Ordini con fatturato del cliente " + ragione_sociale + " dal " + dataDA_girata + " al " + dataA_girata, 30, altezza + 10 + 11);
        
        stampa.setFont(stampa.Font_Calibri_10_B);
        
        MyTrace.log.info("STAMPA INTESTAZIONE VUOTA ORDINI  STOP");

    }

}//class
