/*
 * Prints a list of already loaded maintenance records, with supplier and cost, under two title
 * lines supplied by the caller, on a background thread. avvia starts a thread whose run keeps a
 * busy banner up while elabora_formattazione_stampa lays out one row per record using the field y,
 * which starts every page at height 10. The vero flags delay the full header after a page break,
 * and the vuoto flags tell the closing section whether the last record opened a new page. A boxed
 * grand total, summed with Money, ends the report before printing.
 */
package lorbelor.report_manutenzioni;

import tellebex.personalizzazione.stampe.PiedePaginaGenericoIntestato;

import java.awt.Color;
import java.math.BigDecimal;
import java.util.Iterator;
import java.util.Vector;

import lorbelor.manutenzioni.InsiemeManutenzioni;
import lorbelor.manutenzioni.Manutenzione;

import utils.BannerWorking;
import utils.Funzioni;
import utils.FunzioniDate;
import utils.Money;
import utils.MyTrace;
import utils.stampe.GestoreStampe;

public class StampaManutenzioniSingolaTarga implements Runnable {

    Funzioni f = new Funzioni();
    FunzioniDate fda = new FunzioniDate();
    int y;
    int y_inizio_senza_intestazione;
    int y_inizio;
    Thread thread;
    float dash[] = {1, 1};
    boolean riga_spezzata = true;
    InsiemeManutenzioni insieme_m;
    String intestazione;
    String intestazione2;
    

    /**
     * parametri and parametri2 become the two title lines of every header, and y starts at 10, the
     * top height used on every page.
     */
    public StampaManutenzioniSingolaTarga(String parametri, String parametri2, InsiemeManutenzioni insieme_manutenzioni) {


        MyTrace.log.info("STAMPA MANUTENZIONI ");

        y_inizio_senza_intestazione = 10;
        y = y_inizio_senza_intestazione;
        this.insieme_m = insieme_manutenzioni;
        this.intestazione = parametri;
        this.intestazione2 = parametri2;


        MyTrace.log.info("STAMPA MANUTENZIONI SINGOLA TARGA   (STOP)");


    }

    public void avvia() {

        thread = new Thread(this); //riestanzia istanza corrente del thread
        MyTrace.log.info("avvio Procedura su Thread");
        thread.start();

    }

    @Override
    public void run() {

        BannerWorking attesa = new BannerWorking("ELABORAZIONE SU THREAD STAMPA MANUTENZIONI SINGOLA TARGA");

        attesa.start();

        elabora_formattazione_stampa();


        attesa.stop();

    }

    private void elabora_formattazione_stampa() {

        // vuoto/vuoto_1: e' appena iniziata una nuova pagina; vero/vero_1: l'intestazione va ristampata
        boolean vuoto = false;
        boolean vero = false;
        boolean vuoto_1 = false;
        boolean vero_1 = false;

        boolean prova = false;

        try {

            MyTrace.log.info("STAMPA MANUTENZIONI : XXXXXXXXXXXXXXXXXXXXXXXXXXXXXX  INIZIO STAMPA XXXXXXXXXXXXXXXXXXXXXXXXXXXXXX");

            GestoreStampe stampa;

            stampa = new GestoreStampe();
            stampa.aggiungi_pj();
            stampa.setFont(stampa.Font_Calibri_10_B);
            // The first header is drawn at once. The loop moves y down 15 before each record, so
            // the first row's baseline is at 10 + 15 + 75 = 100, below the 50-high header box.
            stampa_intestazione(stampa, y);
            stampa.setFont(stampa.Font_Calibri_10);
            Money money_Tot_Manutenzioni = new Money(BigDecimal.ZERO);

            Iterator iteratore_valori = insieme_m.vettoreManutenzioni.iterator();

            while (iteratore_valori.hasNext()) {
                vuoto = false;
                vuoto_1 = false;
                prova = false;
                stampa.setFont(stampa.Font_Calibri_10);
                Manutenzione m = (Manutenzione) iteratore_valori.next();

                String data = m.getData_it();
                String descrizione = m.getDescrizione();
                String importo = m.getCosto_totale().toString();
                String fornitore = m.getRagione_sociale();

                y += 15;


                stampa.appendTextOvunque(data, 30, y + 75);

                // Descriptions wider than 250 units are wrapped. Supplier at x 350, the getDdi
                // value at 420 and the amount right-aligned at 520 go only on the first line.
                int dimensionesplitstring = stampa.dimensioneSplitString(descrizione, 250, stampa.Font_Calibri_10);

                if (dimensionesplitstring > 1) {

                    Vector str_splittate = stampa.SplitString(descrizione, 250, stampa.Font_Calibri_10);
                    Iterator i_str_splittate = str_splittate.iterator();

                    while (i_str_splittate.hasNext()) {
                        prova = false;
                        vuoto_1 = false;
                        stampa.setFont(stampa.Font_Calibri_10);
                        String stringasplittata = (String) i_str_splittate.next();

                        stampa.appendTextOvunque(stringasplittata, 100, y + 75);

                        if (riga_spezzata) {

                            stampa.appendTextOvunque(fornitore, 350, y + 75);
                            stampa.appendTextOvunque(m.getDdi(), 420, y + 75);
                            stampa.appendStringaOvunqueFormattazioneDestra(importo, 520, y + 75, 45);
                            riga_spezzata = false;
                        }

                        y = y + 12;

                        stampa.appendLineTratteggiata(30, y + 75 - 9, 573, y + 75 - 9, dash, Color.gray);

                        // On overflow the header is not drawn here. It is delayed until the next
                        // wrapped line brings y to 22, or, if the record ends here, until the y ==
                        // 10 check after the loop. prova keeps the record's closing separator off
                        // the fresh page.
                        if (y > 670) {
                            stampa.paginanuova();
                            y = y_inizio_senza_intestazione;
                            vuoto_1 = true;
                            vero_1 = true;
                            vero = true;
                            prova = true;
                        }

                        if (y == y_inizio_senza_intestazione + 12) {
                            if (vero_1) {
                                stampa_intestazione(stampa, y_inizio_senza_intestazione);
                                vero_1 = false;
                                vero = false;
                            }
                        }

                    }

                    // A record of n lines advances 15 + 12·n. If the page broke on its last line,
                    // y becomes 10 − 12 = −2, the step below brings it back to 10, and the pending
                    // vero prints the header.
                    y = y - 12;


                } else {

                    stampa.appendTextOvunque(descrizione, 100, y + 75);
                    stampa.appendTextOvunque(fornitore, 350, y + 75);
                    stampa.appendStringaOvunqueFormattazioneDestra(importo, 520, y + 75, 45);

                }

                riga_spezzata = true;
                y += 12;
                if (!prova) {

                    stampa.appendLineTratteggiata(30, y + 75 - 9, 573, y + 75 - 9, dash, Color.gray);


                }

                // A break here sets vuoto and vero. Because y is then exactly 10, the check below
                // draws the full header at once.
                if (y > 670) {
                    stampa.paginanuova();
                    y = y_inizio_senza_intestazione;
                    vuoto = true;
                    vero = true;

                }

                if (y == y_inizio_senza_intestazione) {
                    if (vero) {
                        stampa_intestazione(stampa, y_inizio_senza_intestazione);
                        vero = false;
                    }
                }


                // plusplus adds the record's cost to the running total, which started at zero.
                money_Tot_Manutenzioni.plusplus(m.getCosto_totale());
            }



            String S_money_Tot_Manutenzioni = "" + money_Tot_Manutenzioni;



            stampa.setFont(stampa.Font_Calibri_12_B);
            y += 8;


            // Each record clears vuoto and vuoto_1, so they stay true only when the last record
            // opened the page. Otherwise the double rule goes under the last row. On a fresh page
            // the header without labels is drawn and the rules go at 75 and 80, leaving y at 5, so
            // the box below starts at 5 + 20 + 75 = 100.
            if ((!vuoto) && (!vuoto_1)) {

                stampa.appendLine(30, y + 75, 573, y + 75);
                stampa.appendLine(30, y + 80, 573, y + 80);

            } else {

                y = y_inizio_senza_intestazione;

                stampa_intestazione_vuota(stampa, y);

                stampa.appendLine(30, y + 65, 573, y + 65);
                stampa.appendLine(30, y + 70, 573, y + 70);

                y = y - 5;

            }



            // Past 620 the total moves to a new page with the label-less header. The −20 and the
            // +20 cancel, so the box is drawn at 10 + 75 = 85.
            if (y > 620) {
                stampa.paginanuova();
                y = y_inizio_senza_intestazione;

                stampa_intestazione_vuota(stampa, y);
                y = y - 20;
            }



            y += 20;



            stampa.appendRoundRect(170, y + 75, 250, 50, 10, 10);

            stampa.appendTextOvunque("Totale Manutenzioni", 190, y + 104);
            stampa.appendStringaOvunqueFormattazioneDestra(S_money_Tot_Manutenzioni, 350, y + 104, 45);


            stampa.setFont(stampa.Font_Calibri_8);

            String date_now = fda.dataCorrente().replaceAll("-", "");
            String ora_now = fda.OraCorrente().replaceAll(":", "");


            // The job name is just the date and time with separators removed, plus a fixed suffix.
            String nome_file = f.pulisci_nome_file(date_now + ora_now + "_Manutenzioni");


            stampa.getSeg().getMy_pj_corrente().getPj().setJobName(nome_file);

            stampa.setPiedePaginaGenericoIntestato(new PiedePaginaGenericoIntestato("Manutenzioni"));

            stampa.print();

            MyTrace.log.info(" XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX STAMPA MANUTENZIONI SINGOLA TARGA FINE XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX");

        } catch (Exception ex) {
            // Exceptions are logged and reported through inviaBugPerEmail and LogStackTrace.
            // Errors are only logged.
            MyTrace.log.severe("ERRORE: eccezione elabora() nella stampa manutenzione singola targa");
            ex.printStackTrace();
            Funzioni.inviaBugPerEmail(ex);
            Funzioni.LogStackTrace(ex);

        } catch (Error err) {
            MyTrace.log.severe("ERRORE: elabora() errore di avvio o di linkaggio");
            err.printStackTrace();
        }


    }

    /**
     * Draws a 555 by 50 rounded box 10 units below altezza, with the two title lines at +13 and
     * +28 and the column labels at +43, placed at the x positions the rows use. Callers pass 10,
     * so every page's header fills the same band.
     */
    public void stampa_intestazione(GestoreStampe stampa, int altezza) {

        MyTrace.log.info("STAMPA INTESTAZIONE MANUTENZIONI SINGOLA TARGA    START");


        altezza += 10;

        stampa.appendRoundRect(18, altezza, 555, 50, 10, 10);

        stampa.setFont(stampa.Font_Calibri_12_B);
        stampa.appendTextOvunque(intestazione, 30, altezza + 10 + 3);
        stampa.appendTextOvunque(intestazione2, 30, altezza + 10 + 15 + 3);




        stampa.setFont(stampa.Font_Calibri_10_B);
        stampa.appendTextOvunque("Data", 30, altezza + 10 + 15 + 18);
        stampa.appendTextOvunque("Descrizione", 100, altezza + 10 + 15 + 18);
        stampa.appendTextOvunque("Fornitore", 350, altezza + 10 + 15 + 18);
        stampa.appendTextOvunque("Importo", 520, altezza + 10 + 15 + 18);

        MyTrace.log.info("STAMPA INTESTAZIONE  MANUTENZIONI SINGOLA TARGA    STOP");


    }

    /**
     * Draws the same two title lines in a shorter 35-high box without column labels, for pages
     * where only the total follows. The method leaves the bold 10 font set.
     */
    public void stampa_intestazione_vuota(GestoreStampe stampa, int altezza) {

        MyTrace.log.info("STAMPA INTESTAZIONE VUOTA MANUTENZIONI SINGOLA TARGA  START");


        altezza += 10;
        //(float x, float y, float width, float height, float arcwidth, float archeight)

        stampa.appendRoundRect(18, altezza, 555, 35, 10, 10);

        stampa.setFont(stampa.Font_Calibri_12_B);

        stampa.appendTextOvunque(intestazione, 30, altezza + 10 + 3);
        stampa.appendTextOvunque(intestazione2, 30, altezza + 10 + 15 + 3);


        stampa.setFont(stampa.Font_Calibri_10_B);


        MyTrace.log.info("STAMPA INTESTAZIONE MANUTENZIONI SINGOLA TARGA  STOP");


    }
}
