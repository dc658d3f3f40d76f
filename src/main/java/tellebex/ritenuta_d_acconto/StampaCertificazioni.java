/*
 * Wraps a certificate print run. Elabora logs a start banner, the elapsed milliseconds between two
 * timestamps and the end banners, then reports the outcome as a boolean.
 */
package tellebex.ritenuta_d_acconto;

import utils.Funzioni;
import utils.FunzioniDate;
import utils.MyTrace;

public class StampaCertificazioni {
       
    FunzioniDate fda;
    Funzioni f;
    /**
     * Outcome of the last Elabora call; the constructor sets it to true.
     */
    boolean esito;    

    public StampaCertificazioni(){
        MyTrace.log.info("RICHIESTA ISTANZA CLASSE StampaCertificazioni()");
        fda = new FunzioniDate();
        f = new Funzioni();        
        esito = true;
        MyTrace.log.info("CLASSE StampaCertificazioni() ISTANZIATA");
    }

    /**
     * Returns true when the logging steps complete and false if any of them throws, since the
     * catch does nothing but set esito.
     */
    public boolean Elabora(){
        try {
            MyTrace.log.info(" XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX STAMPA CERTIFICAZIONI INIZIO XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX");
            //START TIMEMILLIS
            long tempo_di_visualizzazione = System.currentTimeMillis();

            //STOP TIMEMILLIS
            MyTrace.log.info(" PERFORMANCE: Tempo di Elaborazione =" + (System.currentTimeMillis() - tempo_di_visualizzazione) + " millisecondi");
            System.out.println("Fine Stampa");            
            MyTrace.log.info(" XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX STAMPA CERTIFICAZIONI NOTA FINE XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX");
            // Measured from the same start time as the first figure, so it also covers the console
            // print and the banner log in between.
            MyTrace.log.info(" PERFORMANCE: Tempo Totale compresa la stampa =" + (System.currentTimeMillis() - tempo_di_visualizzazione) + " millisecondi");
            esito = true;
        } catch (Exception x) {
            esito = false;
        }
        return esito;
    }
}
