/*
 * Prints a trip's detail from a JEditorPane on a background thread. avvia starts a thread whose
 * run shows a BannerWorking indicator around elabora. elabora hands the pane to a GestoreStampe,
 * names the print job after the current date and time plus the trip's short description, attaches
 * headers and a footer, then prints.
 */
package lorbelor.viaggi;

import tellebex.personalizzazione.stampe.IntestazioneOrdine;
import tellebex.personalizzazione.stampe.PiedePaginaGenericoIntestato;

import javax.swing.JEditorPane;

import utils.BannerWorking;
import utils.Funzioni;
import utils.FunzioniDate;
import utils.MyTrace;
import utils.stampe.GestoreStampe;

public class StampaViaggio implements Runnable {

    Viaggio v_selezione;
    Funzioni f;
    FunzioniDate fda;
    Thread thread;
    JEditorPane jedPane;


    public StampaViaggio(Viaggio v, JEditorPane pane) {

        v_selezione = v;
        jedPane = pane;
        f = new Funzioni();
        fda = new FunzioniDate();

    }

    /**
     * Each call starts a new thread over this same instance and pane.
     */
    public void avvia() {
        thread = new Thread(this);
        MyTrace.log.info("avvio Procedura su Thread");
        thread.start();

    }

    @Override
    public void run() {

        BannerWorking attesa = new BannerWorking("ELABORAZIONE SU THREAD STAMPA VIAGGIO");

        attesa.start();


        // Runs synchronously on this thread; the banner is stopped once elabora returns.
        elabora();


        attesa.stop();




    }

    public void elabora() {

        MyTrace.log.info("STAMPA DETTAGLIO VIAGGIO  CON EDITOR_PANE: XXXXXXXXXXXXXXXXXXXXXXXXXXXXXX  INIZIO STAMPA XXXXXXXXXXXXXXXXXXXXXXXXXXXXXX");



        GestoreStampe stampa = new GestoreStampe();

        stampa.aggiungi_pj();




        stampa.appendEditorPane(jedPane);
 

        stampa.setFont(stampa.Font_Calibri_8);



         // titolo del lavoro da inviare alla coda di stampa
        String date_now = fda.dataCorrente().replaceAll("-", "");
        // Dashes and colons are stripped so date and time join with no separators at the start of
        // the job name, which pulisci_nome_file then cleans together with the description.
        String ora_now = fda.OraCorrente().replaceAll(":", "");

        String titolo_lavoro = v_selezione.getDesc_breve().replaceAll("\\.", "");
        String nome_file = f.pulisci_nome_file(date_now + ora_now + "_Viaggio_" + v_selezione.getDesc_breve());


        // The name is set on the current print job reached through getSeg(), after the aggiungi_pj
        // call above.
        stampa.getSeg().getMy_pj_corrente().getPj().setJobName(nome_file);


        // Both setInt and setIntPP receive their own IntestazioneOrdine.
        stampa.setInt(new IntestazioneOrdine());
        stampa.setIntPP(new IntestazioneOrdine());


        stampa.setPiedePaginaGenericoIntestato(new PiedePaginaGenericoIntestato("Viaggio"));



        stampa.print();


        MyTrace.log.info(" XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX STAMPA VIAGGIO EDITOR_PANE    FINE XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX");

    }
}
