/*
 * Produces the commesse register print on a background thread. The caller passes the two dates to
 * the constructor and calls avvia, which starts run, and run keeps a BannerWorking banner shown
 * while Elabora works. Elabora loads the commesse opened within the range, newest first, and draws
 * a header followed by one shaded 20-unit row per commessa. It starts a new page with a repeated
 * header whenever the cursor passes 750, then names the print job and prints.
 */
package dalrovia.commesse;

import tellebex.configurazioni.Configurazioni;
import tellebex.personalizzazione.stampe.IntestazioneInterrogazionePartite;
import tellebex.personalizzazione.stampe.PiedePaginaGenericoIntestato;

import java.awt.Color;
import java.util.Iterator;

import utils.BannerWorking;
import utils.Funzioni;
import utils.FunzioniDate;
import utils.MyTrace;
import utils.stampe.GestoreStampe;

public class StampaEdilCommesse implements Runnable
{

    public GestoreStampe stampa_protocollo;

    FunzioniDate fda = new FunzioniDate();

    Funzioni f = new Funzioni();

    String dataDA;
    String dataA;

    /**
     * Set to true only at the end of Elabora, after print has been called.
     */
    boolean esito = false;

    Thread thread;

    Color colore = new Color(220, 220, 220);

    public StampaEdilCommesse(String dataDA, String dataA)
    {

        MyTrace.log.info("RICHIESTA ISTANZA CLASSE StampaProtocollo()");

        this.dataA = dataA;
        this.dataDA = dataDA;

        MyTrace.log.info("CLASSE StampaProtocollo() ISTANZIATA");

    }

    public void avvia()
    {
        // A new Thread is created on every call, so calling avvia again on the same object runs
        // the whole print again.
        thread = new Thread(this);

        MyTrace.log.info("avvio Procedura su Thread");

        thread.start();
    }

    public boolean Elabora()
    {
        Configurazioni.getIstanza();
        int y_inizio = Configurazioni.inizio_stampe;

        MyTrace.log.info(" XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX STAMPA PROTOCOLLO INIZIO XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX");
        long tempo_di_visualizzazione = System.currentTimeMillis();

        stampa_protocollo = new GestoreStampe();
        stampa_protocollo.aggiungi_pj();
        stampa_protocollo.setIntPP(new IntestazioneInterrogazionePartite());

        stampa_protocollo.setPiedePaginaGenericoIntestato(new PiedePaginaGenericoIntestato("Registro Protocollo "));

        stampa_intestazione(stampa_protocollo, y_inizio);

        int y_corrente = y_inizio + 55;

        // Starting from WHERE 1 lets every filter begin with AND. BETWEEN includes both ends, so
        // commesse opened on either boundary date are listed.
        String where = " WHERE 1 ";

        where += "AND (commesse.data_apertura between '" + letterale_sql(this.dataDA) + "' AND '" + letterale_sql(this.dataA) + "' ) ";

        String order_by = " ORDER BY commesse.anno DESC, commesse.numero_commessa DESC ";

        InsiemeEdilCommesse insieme_c = new InsiemeEdilCommesse();

        insieme_c.caricamento(where, order_by);
        Iterator i = insieme_c.vettoreCommesse.iterator();
        // Rows start 60 units below y_inizio, which leaves room for the 35-unit header box. If
        // y_inizio were 40, rows would fall at 100, 120 … 740, and the 34th row, at 760, would
        // trip the check and move to a new page.
        int y = y_inizio + 60;

        if (y > 750)
        {
            stampa_protocollo.paginanuova();
            y = y_inizio;
            // STAMPO LINEA E INTESTAZIONE
            stampa_intestazione(stampa_protocollo, y);
            y = y_inizio + 60;
        }

        while (i.hasNext())
        {

            EdilCommessa r = (EdilCommessa) i.next();

            // The check runs before drawing, so no row starts below 750. After a break the header
            // is redrawn at y_inizio and rows resume at y_inizio + 60.
            if (y > 750)
            {
                stampa_protocollo.paginanuova();
                y = y_inizio;
                // STAMPO LINEA E INTESTAZIONE
                stampa_intestazione(stampa_protocollo, y);
                y = y_inizio + 60;
            }

            // The shaded box spans x 18 to 573. The texts use the same x positions as the header
            // columns (20, 80, 180, 300, 480), 8 units below the top of the row.
            stampa_protocollo.appendRect(18, y, 555, 20, colore);

            stampa_protocollo.setFont(stampa_protocollo.Font_Calibri_7);

            stampa_protocollo.appendTextOvunque(r.getCommessa_wrapper().getNumero() + "/" + r.getCommessa_wrapper().getAnno(), 20, y + 8);

            stampa_protocollo.appendTextOvunque(r.getCommessa_wrapper().getData_apertura_it(), 80, y + 8);

            stampa_protocollo.appendTextOvunque(r.getCommessa_wrapper().getCommittente(), 180, y + 8);

            stampa_protocollo.appendTextOvunque(r.getCommessa_wrapper().getDescrizione_breve(), 300, y + 8);

            stampa_protocollo.appendTextOvunque(r.getCodice_cig(), 480, y + 8);

            y += 20;
        }

        stampa_protocollo.setFont(stampa_protocollo.Font_Calibri_12_B);

        y += 15;

        // Two rules 5 units apart close the list, 15 units below the last row.
        stampa_protocollo.appendLine(18, y, 573, y);
        stampa_protocollo.appendLine(18, y + 5, 573, y + 5);

        if (y > 750)
        {
            stampa_protocollo.paginanuova();
            y = y_inizio;
            // STAMPO LINEA E INTESTAZIONE
            stampa_intestazione(stampa_protocollo, y);
            y = y_inizio + 60;
        }

        y += 20;

        stampa_protocollo.setFont(stampa_protocollo.Font_Calibri_8);

        // The current date and time are joined with _RegistroCommesse and passed through
        // pulisci_nome_file, so each run gets a job name stamped with its time.
        String nome_file = f.pulisci_nome_file(fda.dataCorrenteIt() + fda.OraCorrente() + "_RegistroCommesse");

        stampa_protocollo.getSeg().getMy_pj_corrente().getPj().setJobName(nome_file);

        // This figure covers only data loading and layout; the later log also includes the time
        // spent in print.
        MyTrace.log.info(" PERFORMANCE: Tempo di Elaborazione =" + (System.currentTimeMillis() - tempo_di_visualizzazione) + " millisecondi");

        stampa_protocollo.print();

        MyTrace.log.info(" XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX STAMPA INTERROGAZIONE PARTITE C/F FINE XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX");

        MyTrace.log.info(" PERFORMANCE: Tempo Totale compresa la stampa =" + (System.currentTimeMillis() - tempo_di_visualizzazione) + " millisecondi");

        esito = true;

        return esito;

    }

    private static String letterale_sql(String valore)
    {
        if (valore == null)
        {
            return "";
        }
        // Backslashes are doubled first and single quotes after that, so O'Neil becomes O''Neil
        // inside the quoted literal; null becomes an empty string.
        return valore.replace("\\", "\\\\").replace("'", "''");
    }

    public void stampa_intestazione(GestoreStampe stampa_protocollo, int altezza)
    {
        // altezza is moved down by 10, so the rounded box drawn from altezza - 10 begins at the
        // position passed in and is 35 units high. The title sits at +3 and the column headings at
        // +17 within the box.
        altezza += 10;
        stampa_protocollo.setFont(stampa_protocollo.Font_Calibri_10_B);
        stampa_protocollo.appendRoundRect(18, altezza - 10, 555, 35, 10, 10);
        stampa_protocollo.appendTextOvunque("Registro Commesse  dal " + fda.gira_data(this.dataDA) + " al " + fda.gira_data(this.dataA), 20, altezza + 3);

        stampa_protocollo.setFont(stampa_protocollo.Font_Calibri_9_B);

        stampa_protocollo.appendTextOvunque("Nr./Anno", 20, altezza + 17);
        stampa_protocollo.appendTextOvunque("Data Apertura", 80, altezza + 17);
        stampa_protocollo.appendTextOvunque("Committente", 180, altezza + 17);
        stampa_protocollo.appendTextOvunque("Oggetto Lavori", 300, altezza + 17);
        stampa_protocollo.appendTextOvunque("Codice CIG", 480, altezza + 17);
    }

    @Override
    public void run()
    {
        BannerWorking attesa = new BannerWorking("ELABORAZIONE SU THREAD STAMPA PRIMANOTA");
        attesa.start();

        this.Elabora();

        attesa.stop();
    }
}
