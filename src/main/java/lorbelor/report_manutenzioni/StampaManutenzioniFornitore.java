/*
 * Prints a supplier's maintenance report for a date range on a background thread. avvia starts a
 * thread whose run keeps a busy banner up while elabora_formattazione_stampa builds the pages.
 * That method loads the supplier's maintenance documents, sums each one's spare-part costs with a
 * second query, and lays out one row per document with a running height y, calling
 * stampa_intestazione at the top of every page. A boxed grand total closes the report before it
 * goes to the printer under a timestamped job name.
 */
package lorbelor.report_manutenzioni;

import tellebex.configurazioni.Configurazioni;
import tellebex.personalizzazione.stampe.IntestazioneFatturaAttiva;
import tellebex.personalizzazione.stampe.PiedePaginaGenericoIntestato;

import java.awt.Color;
import java.sql.ResultSet;
import java.util.Iterator;
import java.util.Vector;

import lorbelor.manutenzione_ddi.DDIManutenzione;
import lorbelor.manutenzione_ddi.InsiemeDDIManutenzione;

import utils.BannerWorking;
import utils.ClientiFornitoriField;
import utils.Funzioni;
import utils.FunzioniDate;
import utils.Money;
import utils.MyTrace;
import utils.stampe.GestoreStampe;

public class StampaManutenzioniFornitore implements Runnable {

    Funzioni f;
    FunzioniDate fda;
    int y;
    int y_inizio;
    Thread thread;
    String dataDA;
    String dataDA_girata;
    String dataA;
    String dataA_girata;
    /**
     * Dash pattern of one unit on and one unit off, used by every grey row separator.
     */
    float dash[] = {1, 1};
    /**
     * True while the current record's amount has not been printed yet; the wrapping loop prints it
     * beside the first description line and clears it, and it is set back to true before the next
     * record.
     */
    boolean riga_spezzata = true;
    ClientiFornitoriField jTextClientiFornitori;
    public String ragione_sociale;
    public int id_anagrafica;

    /**
     * The raw dates are used in the SQL filter, and their gira_data forms only in the page title
     * and job name. inizio_stampe is read after Configurazioni.getIstanza() and is the height
     * every page restarts from.
     */
    public StampaManutenzioniFornitore(String dataDA, String dataA, ClientiFornitoriField jTextClientiFornitori) {
        MyTrace.log.info("STAMPA MANUTENZIONI FORNITORE   (START)");

        this.dataA = dataA;
        this.dataDA = dataDA;
        this.jTextClientiFornitori = jTextClientiFornitori;
        f = new Funzioni();
        fda = new FunzioniDate();

        dataDA_girata = fda.gira_data(dataDA);
        dataA_girata = fda.gira_data(dataA);

        Configurazioni.getIstanza();
        y_inizio = Configurazioni.inizio_stampe;

        MyTrace.log.info("STAMPA MANUTENZIONI FORNITORE   (STOP)");



    }

    public void avvia() {

        thread = new Thread(this);
        MyTrace.log.info("avvio Procedura su Thread");
        thread.start();

    }

    @Override
    public void run() {

        BannerWorking attesa = new BannerWorking("ELABORAZIONE SU THREAD STAMPA MANUTENZIONI FORNITORE");

        attesa.start();

        elabora_formattazione_stampa(jTextClientiFornitori);

        attesa.stop();

    }

    private void elabora_formattazione_stampa(ClientiFornitoriField jTextClientiFornitori) {

        try {

            MyTrace.log.info("STAMPA MANUTENZIONI FORNITORE: XXXXXXXXXXXXXXXXXXXXXXXXXXXXXX  INIZIO STAMPA XXXXXXXXXXXXXXXXXXXXXXXXXXXXXX");

            // This local height shadows the field. Rows are drawn at y + 75.
            int y = y_inizio;
            GestoreStampe stampa;

            stampa = new GestoreStampe();
            stampa.aggiungi_pj();
            stampa.setFont(stampa.Font_Calibri_10_B);
            boolean prova = false;

            // The name is kept in the public field because every page header reprints it.
            ragione_sociale = jTextClientiFornitori.getAnagrafica().getRagione_sociale();
            stampa_intestazione(stampa, y, ragione_sociale);
            stampa.setFont(stampa.Font_Calibri_10);
            double tot_costi = 0.0;
            id_anagrafica = jTextClientiFornitori.getAnagrafica().getIdanag();

            InsiemeDDIManutenzione insieme_ddi_manutenzione = new InsiemeDDIManutenzione();

            // Documents are filtered by invoice date and supplier id and sorted by invoice date,
            // so the rows come out in date order.
            String where = " WHERE mtra_man_ddi.data_fattura between '" + dataDA + "' and '" + dataA + "' ";
            where += " AND  mtra_man_ddi.id_anagrafica ='" + id_anagrafica + "' ";
            String orderBy = " ORDER BY mtra_man_ddi.data_fattura ";

            insieme_ddi_manutenzione.caricamento(where, orderBy);

            Iterator iteratore_valori = insieme_ddi_manutenzione.vettoreDDIManutenzione.iterator();

            while (iteratore_valori.hasNext()) {
                stampa.setFont(stampa.Font_Calibri_10);
                prova = false;
                DDIManutenzione ddi_manutenzione = (DDIManutenzione) iteratore_valori.next();

                String data = ddi_manutenzione.getData_fat();
                String descrizione = ddi_manutenzione.getDescrizione();
                int id_ddi_manutenzione = ddi_manutenzione.getId();

                double costo;
                double costo_tot = 0.0;
                double costo_acquisto;
                double quantita_magazzino;
                costo = 0.0;

                // costo della manutenzione: somma di costo di acquisto per quantita' dei ricambi a magazzino
                String query = "SELECT * FROM mtra_man_magazzino WHERE id_ddi='" + id_ddi_manutenzione + "'";
                // One query runs per document. Example: parts costing 10.00 × 3 and 2.50 × 4 give
                // costo 30.00 + 10.00 = 40.00, and a document with no parts keeps costo at 0.0.
                ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query);

                while (res.next()) {

                    costo_acquisto = res.getDouble("costo_di_acquisto");
                    quantita_magazzino = res.getDouble("quantita_in_magazzino");
                    costo_tot = costo_acquisto * quantita_magazzino;
                    costo += costo_tot;
                }

                Configurazioni.getIstanza().connessione.ChiudiResultSet(res);

                Money money_Tot_Singola_Manutenzione = new Money(costo);
                String importo = money_Tot_Singola_Manutenzione + "";

                stampa.appendTextOvunque(fda.gira_data(data), 30, y + 75);

                // Descriptions wider than 300 units are split, and each piece is drawn at x 100,
                // one 12-unit row below the last.
                int dimensionesplitstring = stampa.dimensioneSplitString(descrizione, 300, stampa.Font_Calibri_10);

                if (dimensionesplitstring > 1) {

                    Vector str_splittate = stampa.SplitString(descrizione, 300, stampa.Font_Calibri_10);
                    Iterator i_str_splittate = str_splittate.iterator();

                    while (i_str_splittate.hasNext()) {
                        prova = false;
                        stampa.setFont(stampa.Font_Calibri_10);
                        String stringasplittata = (String) i_str_splittate.next();

                        stampa.appendTextOvunque(stringasplittata, 100, y + 75);

                        if (riga_spezzata) {
                            stampa.appendStringaOvunqueFormattazioneDestra(importo, 430, y + 75, 45);
                            riga_spezzata = false;
                        }

                        // Each line moves y down 12 and draws the dashed separator 9 units above
                        // the new baseline, just under the line just written.
                        y = y + 12;

                        stampa.appendLineTratteggiata(30, y + 75 - 9, 573, y + 75 - 9, dash, Color.gray);

                        // Past 670 a new page starts at y_inizio with the header reprinted. prova
                        // stops the record's closing separator from being drawn on the fresh page.
                        if (y > 670) {
                            stampa.paginanuova();
                            y = y_inizio;
                            stampa_intestazione(stampa, y, ragione_sociale);
                            prova = true;
                        }

                    }

                    // This undoes the last step, so the shared advance below makes a record of n
                    // lines move y by 12·n: three lines move it 36, and a single line moves it 12.
                    y = y - 12;


                } else {

                    stampa.appendTextOvunque(descrizione, 100, y + 75);
                    stampa.appendStringaOvunqueFormattazioneDestra(importo, 430, y + 75, 45);

                }

                riga_spezzata = true;
                y += 12;
                if (!prova) {
                    stampa.appendLineTratteggiata(30, y + 75 - 9, 573, y + 75 - 9, dash, Color.gray);

                }

                if (y > 670) {
                    stampa.paginanuova();
                    y = y_inizio;
                    stampa_intestazione(stampa, y, ragione_sociale);

                }


                tot_costi = tot_costi + costo;

            }


            Money money_Tot_Manutenzioni = new Money(tot_costi);

            String S_money_Tot_Manutenzioni = "" + money_Tot_Manutenzioni;

            stampa.setFont(stampa.Font_Calibri_12_B);
            y += 8;

            stampa.appendLine(30, y + 75, 573, y + 75);
            stampa.appendLine(30, y + 80, 573, y + 80);

            // The total needs a 20-unit gap plus a 50-unit box. Past 620 it moves to a new page,
            // where y - 20 and the y += 20 below cancel out, so the box sits at y_inizio + 75.
            if (y > 620) {
                stampa.paginanuova();
                y = y_inizio;
                stampa_intestazione(stampa, y, ragione_sociale);
                y = y - 20;
            }

            y += 20;

            stampa.appendRoundRect(170, y + 75, 250, 50, 10, 10);

            stampa.appendTextOvunque("Totale Manutenzioni", 190, y + 104);
            stampa.appendStringaOvunqueFormattazioneDestra(S_money_Tot_Manutenzioni, 350, y + 104, 45);


            stampa.setFont(stampa.Font_Calibri_8);

            // Separators are stripped from the current date and time so they can prefix the job
            // name. pulisci_nome_file then runs on the whole name, supplier name included.
            String date_now = fda.dataCorrente().replaceAll("-", "");
            String ora_now = fda.OraCorrente().replaceAll(":", "");


            String nome_file = f.pulisci_nome_file(date_now + ora_now + "_Manutenzione_Fornitore_" + ragione_sociale + "_Dal_" + dataDA_girata + "_Al_" + dataA_girata);


            stampa.getSeg().getMy_pj_corrente().getPj().setJobName(nome_file);

            // The header and footer objects are attached after the body is laid out and before
            // print().
            stampa.setInt(new IntestazioneFatturaAttiva());
            stampa.setIntPP(new IntestazioneFatturaAttiva());
            stampa.setPiedePaginaGenericoIntestato(new PiedePaginaGenericoIntestato("Manutenzioni"));


            stampa.print();

            MyTrace.log.info(" XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX STAMPA MANUTENZIONI FORNITORE FINE XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX");

        } catch (Exception ex) {
            // Exceptions are logged, sent through inviaBugPerEmail and written with LogStackTrace.
            // Errors caught below are only logged and printed.
            MyTrace.log.severe("ERRORE: eccezione elabora_formattazione_stampa() nella stampa manutenzione fornitore");
            ex.printStackTrace();
            Funzioni.inviaBugPerEmail(ex);
            Funzioni.LogStackTrace(ex);

        } catch (Error err) {
            MyTrace.log.severe("ERRORE: elabora_formattazione_stampa() errore di avvio o di linkaggio");
            err.printStackTrace();
        }


    }

    /**
     * Draws a 555 by 35 rounded box 10 units below altezza. The title names the supplier and the
     * gira_data forms of the range, and the column labels sit 15 units lower at the x positions
     * the rows use. The method leaves the bold 10 font set, which is why callers reset the font
     * before writing rows.
     */
    public void stampa_intestazione(GestoreStampe stampa, int altezza, String ragione_sociale) {

        MyTrace.log.info("STAMPA INTESTAZIONE MANUTENZIONI FORNITORE    START");


        altezza += 10;

        stampa.appendRoundRect(18, altezza, 555, 35, 10, 10);

        stampa.setFont(stampa.Font_Calibri_12_B);
        stampa.appendTextOvunque("Manutenzioni di " + ragione_sociale + " dal " + dataDA_girata + " al " + dataA_girata, 30, altezza + 10 + 3);
        stampa.setFont(stampa.Font_Calibri_10_B);
        stampa.appendTextOvunque("Data", 30, altezza + 10 + 18);
        stampa.appendTextOvunque("Descrizione", 100, altezza + 10 + 18);
        stampa.appendTextOvunque("Importo", 442, altezza + 10 + 18);


        MyTrace.log.info("STAMPA INTESTAZIONE  MANUTENZIONI FORNITORE    STOP");

    }
}
