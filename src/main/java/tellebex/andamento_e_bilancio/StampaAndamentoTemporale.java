/*
 * Builds a monthly chart of three series, attivo, passivo and utile, for the period data_da to
 * data_a, and prints it on a background thread. avvia starts a Thread whose run keeps a
 * BannerWorking shown around corpo_principale. That method fills one DefaultCategoryDataset from
 * three FunzioniPunti selections, then names the print job after the current date and time plus
 * the period, appends the chart, sets header and footer, and calls print last. Any Exception is
 * caught inside corpo_principale, so run still stops the banner after a failure.
 */
package tellebex.andamento_e_bilancio;

import tellebex.configurazioni.Configurazioni;
import tellebex.personalizzazione.stampe.IntestazioneAndamentoTemporale;
import tellebex.personalizzazione.stampe.PiedePaginaGenericoIntestato;

import java.util.Iterator;
import java.util.Vector;

import org.jfree.data.category.DefaultCategoryDataset;

import utils.BannerWorking;
import utils.Funzioni;
import utils.FunzioniDate;
import utils.MyTrace;
import utils.stampe.GestoreStampe;

public class StampaAndamentoTemporale implements Runnable {

    /**
     * Assigned only inside corpo_principale, so f and fda stay null until the thread has run.
     */
    Funzioni f;
    FunzioniDate fda;
    private final String data_da;
    private final String data_a;
    
    /**
     * Set by avvia; each call to avvia replaces it with a new Thread, and nothing stops a second
     * run from starting while one is still working.
     */
    Thread thread;

    public StampaAndamentoTemporale(String data_da, String data_a) {
        this.data_da = data_da;
        this.data_a  = data_a;
    }

    public void avvia() {
        this.thread = new Thread(this);
        MyTrace.log.info("avvio Procedura su Thread");
        this.thread.start();
    }

    @Override
    public void run() {
        BannerWorking attesa = new BannerWorking("ELABORAZIONE SU THREAD ANDAMENTO TEMPORALE");
        attesa.start();
        corpo_principale();
        attesa.stop();
    }
    
    /**
     * Reads the three series in a fixed order, so the chart legend shows attivo, passivo and utile
     * in that order; the print job is configured only after the dataset is complete.
     */
    private void corpo_principale(){
        try {
            int y_inizio = Configurazioni.getIstanza().inizio_stampe;
            fda = new FunzioniDate();
            f = new Funzioni();
            // Rows are series names and columns are point indexes as text; adding a value for an
            // existing row and column pair replaces it rather than summing.
            DefaultCategoryDataset dataset = new DefaultCategoryDataset(); 
            //**************************************************************************************************************************************************************
            //**************************************************************************************************************************************************************
            MyTrace.log.info("Calcolo Attivo");
            FunzioniPunti funzioni_punti = new FunzioniPunti();
            // A fresh vector of monthly points is requested for each series, so each selection
            // gets its own vector rather than one already handed to another selection.
            Vector punti = funzioni_punti.punti_mensili(data_da,data_a);
            Vector a = funzioni_punti.seleziona_attivo_prova(data_da,data_a,punti);
            Iterator i = a.iterator();
            while ( i.hasNext() ){
                Punto punto = (Punto) i.next();
                // The column key is the point index turned into a string, so points from the three
                // series with equal indexes fall in the same chart column.
                dataset.addValue(punto.getImporto(),"attivo",""+punto.getIndice());
            }
            //**************************************************************************************************************************************************************
            //**************************************************************************************************************************************************************
            MyTrace.log.info("Calcolo Passivo");
            Vector punti1 = funzioni_punti.punti_mensili(data_da,data_a);
            Vector p = funzioni_punti.seleziona_passivo_prova(data_da,data_a,punti1);
            Iterator y = p.iterator();
            while ( y.hasNext() ){
                Punto punto = (Punto) y.next();
                dataset.addValue(punto.getImporto(),"passivo",""+punto.getIndice());
            }
            //**************************************************************************************************************************************************************
            //**************************************************************************************************************************************************************
            MyTrace.log.info("Calcolo Utile");
            Vector punti2 = funzioni_punti.punti_mensili(data_da,data_a);
            Vector u = funzioni_punti.seleziona_utile_prova(data_da,data_a,punti2);
            Iterator ii = u.iterator();
            while ( ii.hasNext() ){
                Punto punto = (Punto) ii.next();
                dataset.addValue(punto.getImporto(),"utile",""+punto.getIndice());
            }
            //**************************************************************************************************************************************************************
            //**************************************************************************************************************************************************************
            GestoreStampe stampa = new GestoreStampe();
            stampa.aggiungi_pj();
            
            // Dashes and colons are stripped so the date and time join into one run of characters
            // at the front of the job name, making names sort by creation time.
            String date_now = fda.dataCorrente().replaceAll("-", "");
            String ora_now = fda.OraCorrente().replaceAll(":", "");
            String nome_file = f.pulisci_nome_file(date_now + ora_now + "_Andamento_Temporale_" + data_da + "__"  + data_a) ;
            // The job name has to be set on the current print job before print is called for it to
            // apply.
            stampa.getSeg().getMy_pj_corrente().getPj().setJobName(nome_file);

            MyTrace.log.info("Chiamo appendGraficoOvunque");
            // Besides the title and axis labels, this passes the number of utile points and fixed
            // position and size numbers for the chart.
            stampa.appendGraficoOvunque(dataset, u.size(), 25, 130, 510, 500,"Situazione Economica Mensile dal " + data_da + "  al " + data_a,"Mesi","Euro");
            MyTrace.log.info("Ritorno appendGraficoOvunque");
            IntestazioneAndamentoTemporale intestazione = new IntestazioneAndamentoTemporale();
            // Header and footer are set after the chart is appended but before print, which uses
            // them.
            stampa.setIntPP(intestazione);
            stampa.setPiedePaginaGenericoIntestato(new PiedePaginaGenericoIntestato(""));
            
            //FINALIZZO CON print()
            MyTrace.log.info("FINALIZZO CON print()");
            stampa.print();
        } catch (Exception e) {
            // Errors are logged, printed, sent through Funzioni.inviaBugPerEmail and written by
            // LogStackTrace; nothing is rethrown, so the caller is not told that the print failed.
            MyTrace.log.severe("ECCEZIONE su StampaAndamentoTemporale.corpo_principale() ECCEZIONE:[" + e + "]" );
            e.printStackTrace();
            Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
        }
    }
}
