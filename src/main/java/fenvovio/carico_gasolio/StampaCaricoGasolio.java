/*
 * Prints a paginated list of fuel movements from an InsiemeCaricoGasolio that is already loaded,
 * followed by a totals box. The constructor stores the period, the plate filter, the tutto flag
 * and the loaded list. Elabora then builds a GestoreStampe and draws the header through
 * stampa_intestazione_carico_gasolio on the first page and after each page break. It writes one
 * 20-unit row per movement that passes the filter, sums the quantities and costs of the printed
 * rows and calls print. It returns true only when it gets through print without an exception.
 */
package fenvovio.carico_gasolio;

import tellebex.configurazioni.Configurazioni;
import tellebex.personalizzazione.stampe.IntestazioneCaricoGasolio;
import tellebex.personalizzazione.stampe.PiedePaginaGenericoIntestato;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Iterator;
import java.util.Vector;

import utils.Funzioni;
import utils.FunzioniDate;
import utils.Money;
import utils.MyTrace;
import utils.Quantita;
import utils.stampe.GestoreStampe;

public class StampaCaricoGasolio {

    public GestoreStampe stampa;
    FunzioniDate fda;
    Funzioni f;
    /**
     * Holds the vector the loader had at construction; caricamento replaces its vector rather than
     * clearing it, so a later reload is not seen here, while the totals box still reads
     * insieme_g.giacenza live.
     */
    Vector v_giacenza;
    String dataDA, dataA, targa = "";
    boolean esito = false;
    InsiemeCaricoGasolio insieme_g;
    /**
     * When true, every loaded row is printed and neither the dates nor the plate filter anything.
     */
    boolean tutto;

    public StampaCaricoGasolio(String dataDA, String dataA, InsiemeCaricoGasolio insieme_g, boolean tutto, String targa) {
        this.tutto = tutto;
        this.insieme_g = insieme_g;
        v_giacenza = insieme_g.vettoreGasolio;

        MyTrace.log.info("RICHIESTA ISTANZA CLASSE StampaCaricoGasolio()");
        v_giacenza = v_giacenza;
        this.dataA = dataA;
        this.dataDA = dataDA;
        this.targa = targa;

        MyTrace.log.info("CLASSE StampaCaricoGasolio() ISTANZIATA");

    }

    public boolean Elabora() {
        try {
            int y_inizio = Configurazioni.getIstanza().inizio_stampe;
            // Rows start 55 units below the header origin, each printed row adds 20, and a new
            // page begins once the position passes 710; with inizio_stampe at 100, rows start at
            // 155 and 28 fit on a page.
            int y_corrente = y_inizio + 55;

            MyTrace.log.info(" XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX STAMPA CARICO GASOLIO INIZIO XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX");
            long tempo_di_visualizzazione = System.currentTimeMillis();
            fda = new FunzioniDate();
            f = new Funzioni();
            stampa = new GestoreStampe();
            stampa.aggiungi_pj();
            
            Quantita quantita_selezionata = new Quantita(BigDecimal.ZERO);
            
            stampa.setIntPP(new IntestazioneCaricoGasolio());
            stampa.setInt(new IntestazioneCaricoGasolio());
             stampa.setPiedePaginaGenericoIntestato(new PiedePaginaGenericoIntestato("Giacenza Gasolio"));
            
            stampa_intestazione_carico_gasolio(y_inizio);

            Iterator i_gasolio = v_giacenza.iterator();
            Money money_Tot_Costi = new Money(BigDecimal.ZERO);
            while (i_gasolio.hasNext()) {
               
                CaricoGasolio carico = (CaricoGasolio) i_gasolio.next();
                // The check runs before the filter, so the break happens on the next row read
                // after the position passes 710, whether or not that row is then printed.
                if (y_corrente > 710 ) {
                    stampa.paginanuova();
                    y_corrente = y_inizio + 55;

                    stampa_intestazione_carico_gasolio(y_inizio);
                }

                Date data_mov = fda.string_to_date(carico.getData_movimento());
                // The bounds go through gira_data before parsing, while the movement date is
                // parsed as stored; both bounds are parsed again for every row, even when tutto is
                // set.
                Date data_da = fda.string_to_date(fda.gira_data(dataDA));
                Date data_a = fda.string_to_date(fda.gira_data(dataA));

                if (!tutto) {
                    // Inclusive at both ends: a movement dated exactly dataDA or dataA passes
                    // through the equals checks, and anything strictly between passes through
                    // after/before; an empty targa accepts every plate.
                    if (((data_mov.after(data_da) && data_mov.before(data_a)) || data_mov.equals(data_da) || data_mov.equals(data_a)) && (targa.equals(carico.getTarga()) || targa.equals(""))) {

                        stampa.setFont(stampa.Font_Calibri_8_B);
                        stampa.appendTextOvunque(carico.getQuantita() + "", 20, y_corrente + 10);
                        stampa.setFont(stampa.Font_Calibri_8);

                        stampa.appendTextOvunque(fda.gira_data(carico.getData_movimento()), 65, y_corrente + 10);
                        stampa.appendTextOvunque(carico.getTarga(), 140, y_corrente + 10);
                        stampa.setFont(stampa.Font_Calibri_8_B);
                        stampa.appendTextOvunque(carico.getNum_doc(), 200, y_corrente + 10);
                        stampa.appendTextOvunque(carico.getNumero_fattura(), 250, y_corrente + 10);
                        // Removes the text the loader builds for rows with no supplier.
                        stampa.appendTextOvunque(carico.getStringa_fornitore().replaceAll("null-null", ""), 300, y_corrente + 10);

                        stampa.appendTextOvunque(carico.getCosto_al_litro()+"", 480, y_corrente + 10);
                        stampa.appendStringaOvunqueFormattazioneDestra(carico.getCosto_totale()+"", 515, y_corrente + 10, 40);
                        // This branch frames the row from x 14 with width 567, slightly wider than
                        // the 18/560 frame used when tutto is set.
                        stampa.appendRect(14, y_corrente, 567, 20);
                        quantita_selezionata.plusplus(carico.getQuantita());
                        money_Tot_Costi.plusplus(carico.getCosto_totale());
                        y_corrente += 20;
                        

                    }

                } else {
                        stampa.setFont(stampa.Font_Calibri_8_B);
                        stampa.appendTextOvunque(carico.getQuantita() + "", 20, y_corrente + 10);
                        stampa.setFont(stampa.Font_Calibri_8);
                        stampa.appendTextOvunque(fda.gira_data(carico.getData_movimento()), 65, y_corrente + 10);
                        stampa.appendTextOvunque(carico.getTarga(), 140, y_corrente + 10);
                        stampa.setFont(stampa.Font_Calibri_8_B);
                        stampa.appendTextOvunque(carico.getNum_doc(), 200, y_corrente + 10);
                        stampa.appendTextOvunque(carico.getNumero_fattura(), 250, y_corrente + 10);
                        stampa.appendTextOvunque(carico.getStringa_fornitore().replaceAll("null-null", ""), 300, y_corrente + 10);
                        stampa.appendTextOvunque(carico.getCosto_al_litro()+"", 480, y_corrente + 10);
                        stampa.appendStringaOvunqueFormattazioneDestra(carico.getCosto_totale()+"", 515, y_corrente + 10, 40);
                        stampa.appendRect(18, y_corrente, 560, 20);
                        //Sommo la quantita di gasolio
                        quantita_selezionata.plusplus(carico.getQuantita());
                        money_Tot_Costi.plusplus(carico.getCosto_totale());
                        y_corrente += 20;
                }
            }
            y_corrente+=15;
            stampa.appendRect(18, y_corrente, 560, 50);
            // The first total comes from the loader and covers every loaded row, while the next
            // two only sum the rows printed above, so the quantities differ whenever the filter
            // drops rows.
            stampa.appendTextOvunque("Totale giacenza gasolio = " + f.formattaNumero_2(insieme_g.giacenza.getDoubleValue()), 20, y_corrente + 13);
            stampa.appendTextOvunque("Giacenza relativa ai movimenti selezionati è = " + f.formattaNumero_2(quantita_selezionata.getDoubleValue()), 20, y_corrente + 28);
            stampa.appendTextOvunque("Il costo totale è = " + money_Tot_Costi, 20, y_corrente + 43);

            // Date and time lose their separators so they can form a prefix of the print job name.
            String date_now = fda.dataCorrente().replaceAll("-", "");
            String ora_now = fda.OraCorrente().replaceAll(":", "");

            if (!tutto) {
                stampa.getSeg().getMy_pj_corrente().getPj().setJobName(date_now + ora_now + "_Giacenza_Gasolio_dal_" + dataDA + "_al_" + dataA);
            } else {
                stampa.getSeg().getMy_pj_corrente().getPj().setJobName(date_now + ora_now + "_Giacenza_Gasolio");
            }

            MyTrace.log.info(" PERFORMANCE: Tempo di Elaborazione =" + (System.currentTimeMillis() - tempo_di_visualizzazione) + " millisecondi");
            stampa.print();
             System.out.println("Fine Stampa");
            MyTrace.log.info(" XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX STAMPA CARICO GASOLIO FINE XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX");
            MyTrace.log.info(" PERFORMANCE: Tempo Totale compresa la stampa =" + (System.currentTimeMillis() - tempo_di_visualizzazione) + " millisecondi");
            esito = true;

        } catch (Exception ex) {
            // Any exception while building or printing ends here and leaves esito false, so the
            // caller only learns that printing failed.
            MyTrace.log.severe("ECCEZIONE in StampaCaricoGasolio()");
            ex.printStackTrace();
            Funzioni.inviaBugPerEmail(ex);
            Funzioni.LogStackTrace(ex);
            esito = false;
        }
        return esito;
    }

    /**
     * Draws the header box and column titles from altezza, with label x positions matching the
     * columns Elabora writes; it draws on stampa, so it works only after Elabora has created the
     * GestoreStampe.
     */
    public void stampa_intestazione_carico_gasolio(int altezza) {

        // Adding 10 and then drawing the box at altezza - 10 puts its top at the given position
        // with a height of 35, which stays clear of the first row at 55 below.
        altezza += 10;
        stampa.setFont(stampa.Font_Calibri_10_B);

        stampa.appendRoundRect(18 /* x */, altezza - 10 /* y */, 560 /* width */, 35 /* height */, 10, 10);

        if (!tutto) {
            stampa.appendTextOvunque("Movimenti Gasolio dal " + dataDA + " al " + dataA, (20), altezza + 3);
        } else {
            stampa.appendTextOvunque("Movimenti Gasolio ", (20), altezza + 3);
        }

        stampa.appendTextOvunque("Quantità", (20), altezza + 17);
        stampa.appendTextOvunque("Data", (65), altezza + 17);
        stampa.appendTextOvunque("Targa", (140), altezza + 17);

        stampa.appendTextOvunque("N. DAS", (200), altezza + 17);
        stampa.appendTextOvunque("N. Fat.", (250), altezza + 17);
        stampa.appendTextOvunque("Fornitore", (300), altezza + 17);
        stampa.setFont(stampa.Font_Calibri_9_B);
        stampa.appendTextOvunque("Costo Litro", (470), altezza + 17);
        stampa.appendTextOvunque("Costo Totale", (520), altezza + 17);
    }
}
