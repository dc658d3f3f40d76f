/*
 * Builds and prints a paginated report of the invoices held in an InsiemeTraFA, listing one row
 * per invoice and a grand total of revenues at the end. avvia starts a background thread whose run
 * method shows a working banner while elabora_formattazione_stampa lays out the pages through a
 * GestoreStampe. Each page begins with stampa_intestazione, which draws the title box and column
 * headings. Rows then move down a vertical cursor until a threshold forces a new page. The job is
 * named from the current date, time and heading before printing.
 */
package lorbelor.report_lista_fatture;

import tellebex.configurazioni.Configurazioni;
import tellebex.personalizzazione.stampe.IntestazioneFatturaAttiva;
import tellebex.personalizzazione.stampe.PiedePaginaGenericoIntestato;

import java.awt.Color;
import java.math.BigDecimal;
import java.util.Iterator;

import lorbelor.fatturazione.InsiemeTraFA;
import lorbelor.fatturazione.TraFatturaAttiva;

import utils.BannerWorking;
import utils.Funzioni;
import utils.FunzioniDate;
import utils.Money;
import utils.MyTrace;
import utils.stampe.GestoreStampe;

public class StampaListaFatture implements Runnable {

    Funzioni f;
    FunzioniDate fda;
    int y;
    int y_inizio;
    Thread thread;
    String dataDA;
    String dataDA_girata;
    String dataA;
    String dataA_girata;
    float dash[] = {1.0f, 1.0f};
    InsiemeTraFA insieme_fa;
    String intestazione;

    /**
     * Keeps the invoice set and the heading text. It reads the starting vertical position from the
     * static Configurazioni field right after getIstanza() has been called.
     */
    public StampaListaFatture(InsiemeTraFA i, String intestazione) {

        MyTrace.log.info("STAMPA LISTA FATTURE   (START)");
        this.insieme_fa = i;
        this.intestazione = intestazione;

        f = new Funzioni();
        fda = new FunzioniDate();

        dataDA_girata = fda.gira_data(dataDA);
        dataA_girata = fda.gira_data(dataA);

        Configurazioni.getIstanza();

        y_inizio = Configurazioni.inizio_stampe;

        MyTrace.log.info("STAMPA LISTA FATTURE   (STOP)");
    }

    /**
     * Returns immediately, and the layout and printing run on the new thread. Each call creates
     * and starts another thread.
     */
    public void avvia() {

        this.thread = new Thread(this);
        MyTrace.log.info("avvio Procedura su Thread");
        thread.start();
    }

    @Override
    public void run() {
        BannerWorking attesa = new BannerWorking("ELABORAZIONE SU THREAD STAMPA LISTA FATTURE");
        attesa.start();

        // Both Exception and Error are caught inside this call, so the banner is stopped even when
        // the print fails.
        elabora_formattazione_stampa();

        attesa.stop();
    }

    private void elabora_formattazione_stampa() {

        try {
            MyTrace.log.info("STAMPA LISTA FATTURE: XXXXXXXXXXXXXXXXXXXXXXXXXXXXXX  INIZIO STAMPA XXXXXXXXXXXXXXXXXXXXXXXXXXXXXX");
            // This local cursor shadows the field y, so the field is never changed by printing.
            int y = y_inizio;
            GestoreStampe stampa = new GestoreStampe();
            stampa.aggiungi_pj();

            // stampo la prima intestazione

            stampa_intestazione(stampa, y);

            /* ciclo stampa*/
            Money ricavi_totali_totali = new Money(BigDecimal.ZERO);


            Iterator iteratore_valori = insieme_fa.vettoreFA.iterator();
            while (iteratore_valori.hasNext()) {

                stampa.setFont(stampa.Font_Calibri_9);
                TraFatturaAttiva fa = (TraFatturaAttiva) iteratore_valori.next();
                // The running total adds each invoice's total revenues, the same value printed in
                // the last column.
                ricavi_totali_totali = ricavi_totali_totali.plus(fa.getTotale_ricavi());

                stampa.appendTextOvunque(fa.getR().getData_docIt(), 100, y + 75);
                stampa.appendTextOvunque("" + fa.getNumero() + " " + fa.getCodifica() + "/" + fa.getAnno(), 168, y + 75);
                // Direct and indirect revenues that are zero are left blank, while the total
                // column is always printed.
                if (!fa.getRicavi_diretti().isZero()) {
                    stampa.appendStringaOvunqueFormattazioneDestra("" + fa.getRicavi_diretti(), 238, y + 75, 45);
                }

                if (!fa.getRicavi_indiretti().isZero()) {
                    stampa.appendStringaOvunqueFormattazioneDestra("" + fa.getRicavi_indiretti(), 328, y + 75, 45);
                }

                stampa.appendStringaOvunqueFormattazioneDestra("" + fa.getTotale_ricavi(), 418, y + 75, 45);

                // Each row takes 12 units. With y at 100, the text sits at 175, y becomes 112, and
                // the dashed separator is drawn at 178, just under that row.
                y += 12;

                // appendo linea di separazione
                stampa.appendLineTratteggiata(30, y + 75 - 9, 573, y + 75 - 9, dash, Color.gray);


                // salto pagina 
                if (y > 670) {
                    // Once the cursor passes 670, a new page starts with a fresh heading at the
                    // configured start position.
                    stampa.paginanuova();
                    y = y_inizio;
                    stampa_intestazione(stampa, y);
                }
            }

            stampa.setFont(stampa.Font_Calibri_12_B);

            // The lower threshold of 620 keeps room for the double rule and the 50-unit-high
            // totals box on the same page.
            y += 8;

            // linea
            stampa.appendLine(30, y + 75, 573, y + 75);
            stampa.appendLine(30, y + 80, 573, y + 80);

            // controllo spazio altrimenti faccio una pagina nuova:
            if (y > 620) {
                stampa.paginanuova();
                y = y_inizio;
                stampa_intestazione(stampa, y);
                // Subtracting 20 here cancels the following y += 20, so on a new page the totals
                // box starts at y_inizio + 75.
                y -= 20;
            }

            y += 20;

            // stampo totali
            stampa.appendRoundRect(350, y + 75, 180, 50, 10, 10);
            stampa.appendTextOvunque("Totale Fatture", 370, y + 104);
            stampa.appendStringaOvunqueFormattazioneDestra("" + ricavi_totali_totali, 460, y + 104, 45);

            stampa.setFont(stampa.Font_Calibri_8);

            // Dashes and colons are removed so that the date and time give only digits to the job
            // name.
            String date_now = fda.dataCorrente().replaceAll("-", "");
            String ora_now = fda.OraCorrente().replaceAll(":", "");

            // Spaces in the heading become underscores, and the whole name then passes through
            // pulisci_nome_file before it is set as the print job name.
            String nome_file = f.pulisci_nome_file(date_now + ora_now + intestazione.replaceAll(" ", "_"));
            stampa.getSeg().getMy_pj_corrente().getPj().setJobName(nome_file);

            // intestazione
            stampa.setInt(new IntestazioneFatturaAttiva());
            stampa.setIntPP(new IntestazioneFatturaAttiva());
            //piede di pagina
            stampa.setPiedePaginaGenericoIntestato(new PiedePaginaGenericoIntestato("Fatturato"));
            stampa.print();

            MyTrace.log.info(" XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX STAMPA LISTA FATTURE FINE XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX");

        } catch (Exception ex) {
            // Exceptions are logged, sent by email and written to the stack-trace log, while
            // Errors below are only logged and printed.
            MyTrace.log.severe("ERRORE: eccezione elabora_formattazione_stampa() nella stampa lista fatture");
            ex.printStackTrace();
            Funzioni.inviaBugPerEmail(ex);
            Funzioni.LogStackTrace(ex);
        } catch (Error err) {
            MyTrace.log.severe("ERRORE: elabora_formattazione_stampa() errore di avvio o di linkaggio");
            err.printStackTrace();
        }
    }

    /**
     * The y parameter is a copy, so the caller's cursor does not change. Rows still begin 75 units
     * below the start, which clears the heading drawn here.
     */
    public void stampa_intestazione(GestoreStampe stampa, int y) {

        MyTrace.log.info("STAMPA INTESTAZIONE LISTA FATTURE    START");
        y += 10;
        // The box starts 10 units below the cursor. The title is placed 13 units down and the
        // column labels 28 units down, roughly above the row x positions used in the loop.
        stampa.appendRoundRect(60, y, 470, 35, 10, 10);
        stampa.setFont(stampa.Font_Calibri_14_B);
        stampa.appendTextOvunque(intestazione, 100, y + 10 + 3);

        stampa.setFont(stampa.Font_Calibri_12_B);
        stampa.appendTextOvunque("Data", 100, y + 10 + 18);
        stampa.appendTextOvunque("N° fattura", 175, y + 10 + 18);
        stampa.appendTextOvunque("Ricavi diretti", 240, y + 10 + 18);
        stampa.appendTextOvunque("Ricavi indiretti", 328, y + 10 + 18);
        stampa.appendTextOvunque("Totale", 437, y + 10 + 18);
        MyTrace.log.info("STAMPA INTESTAZIONE LISTA FATTURE    STOP");

    }
}
