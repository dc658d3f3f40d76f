/*
 * Prints a report of due dates for clients or suppliers over a date range, doing the work on a
 * separate thread. The constructor prepares a GestoreStampe with header and footer objects and
 * stores the list and the filter strings. avvia starts a thread whose run shows a waiting banner
 * around elabora2. elabora2 walks the vector once: it adds each selected row to running totals and
 * draws it as a shaded row, starting a new page when y passes 720. It then draws a totals box,
 * names the print job and prints. intestazione_tabella_conti draws the column headings and the
 * title at a given y and is called at the top of every page.
 */
package tellebex.scadenziario;

import tellebex.configurazioni.Configurazioni;
import tellebex.personalizzazione.stampe.IntestazioneScadenziario;
import tellebex.personalizzazione.stampe.PiedePaginaGenericoIntestato;

import java.awt.Color;
import java.math.BigDecimal;
import java.util.Iterator;
import java.util.Vector;

import utils.BannerWorking;
import utils.Funzioni;
import utils.FunzioniDate;
import utils.Money;
import utils.MyTrace;
import utils.stampe.GestoreStampe;

/**
 * Implements Runnable so that avvia can pass this same object to a new Thread; the fields below
 * carry state from the constructor into elabora2.
 */
public class StampaScadenze implements Runnable{


    Funzioni f;
    FunzioniDate fda;
    GestoreStampe stampa;
    /**
     * The four totals are reset at the start of elabora2, so calling it a second time does not add
     * onto the previous sums.
     */
    Money totale_scadenze_dare = new Money(BigDecimal.ZERO);
    Money totale_scadenze_avere = new Money(BigDecimal.ZERO);
    Money totale_importi =new Money(BigDecimal.ZERO);
    Money totale_saldato = new Money(BigDecimal.ZERO);
    /**
     * Light grey fill used for the rectangle behind each printed row.
     */
    Color colore = new Color(220,220,220);
    Thread thread;
    /**
     * Holds Scadenza objects, cast on each read; the reference passed to the constructor is stored
     * as given, so the caller's later changes to it are seen when the thread runs.
     */
    private Vector v_scadenze;
    /**
     * Compared in intestazione_tabella_conti against "C"/"Clienti" and "F"/"Fornitori", and also
     * placed in the print job name.
     */
    private String cliente_fornitore;
    private String dataDA;
    private String dataA;

    /**
     * aggiungi_pj is called before the footer and headers are set; both setIntPP and setInt
     * receive their own IntestazioneScadenziario instance.
     */
    public StampaScadenze(String cliente_fornitore, Vector v_scadenze, String dataDA, String dataA) {

        f = new Funzioni();
        fda = new FunzioniDate();

        stampa = new GestoreStampe();
        stampa.aggiungi_pj();
        stampa.setPiedePaginaGenericoIntestato(new PiedePaginaGenericoIntestato("Scadenziario"));
        stampa.setIntPP(new IntestazioneScadenziario());  // imposto intestazioni ed a piè pagina
        stampa.setInt(new IntestazioneScadenziario());
        this.cliente_fornitore = cliente_fornitore;
        this.dataA = dataA;
        this.dataDA = dataDA;

        this.v_scadenze = v_scadenze;
    }

    /**
     * Returns as soon as the thread starts, so the report is built and printed in the background;
     * each call replaces the thread field and starts another print.
     */
    public void avvia(){
        thread=new Thread(this);
        MyTrace.log.info("avvio Procedura su Thread");
        thread.start();
    }

    @Override
    public void run() {
        // elabora2 catches Exception itself, so attesa.stop is reached after a failed print as
        // well as after a successful one.
        BannerWorking attesa =new  BannerWorking ("ELABORAZIONE SU THREAD STAMPA PRIMANOTA");
        attesa.start();
        elabora2();
        attesa.stop();
    }

    public boolean elabora2(){

        Configurazioni.getIstanza();
        // y_inizio is the top y of every page and is read from the static field after getIstanza.
        int y_inizio = Configurazioni.inizio_stampe;
        try{
            MyTrace.log.info(" XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX STAMPA SCADENZE XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX");
            long tempo_di_visualizzazione  = System.currentTimeMillis();

            totale_importi =new Money(BigDecimal.ZERO);
            totale_scadenze_dare = new Money(BigDecimal.ZERO);
            totale_scadenze_avere = new Money(BigDecimal.ZERO);
            totale_saldato = new Money(BigDecimal.ZERO);
            // Sums only what was settled on rows with pagato 0, i.e. partly paid rows, for the DA
            // SALDARE total.
            Money saldato_non_pagati = new Money(BigDecimal.ZERO);


            int y = y_inizio;
            // The heading block takes 50 units, so rows start at y_inizio + 50 on each page.
            intestazione_tabella_conti(cliente_fornitore,stampa,20,y,dataDA,dataA);
            y = y_inizio + 50 ;
            Iterator i_s = v_scadenze.iterator();
            while (i_s.hasNext()){
                Scadenza s = (Scadenza) i_s.next();

                if (s.isSel_per_stampa()){
                    totale_importi= totale_importi.plus(s.getImporto());
                    // Only unpaid rows feed dare/avere: segno 1 goes to dare and any other segno
                    // to avere, while totale_importi and totale_saldato take every selected row.
                    if(s.getPagato()==0){
                        if(s.getSegno()==1)totale_scadenze_dare=totale_scadenze_dare.plus(s.getImporto());
                        else totale_scadenze_avere=totale_scadenze_avere.plus(s.getImporto());
                        saldato_non_pagati = saldato_non_pagati.plus( s.getImporto_saldato() ) ;
                    }
                    totale_saldato = totale_saldato.plus( s.getImporto_saldato() ) ;
                 } // fine if
                // Checked for every row, selected or not, but y only grows for selected rows. A
                // row that starts at 720 is still drawn, and the next one, at 740, goes to a new
                // page.
                if (y > 720){
                    stampa.paginanuova();
                    // The footer is set again for each new page before the heading is redrawn.
                    stampa.setPiedePaginaGenericoIntestato(new PiedePaginaGenericoIntestato("Scadenziario"));
                    y = y_inizio;
                    intestazione_tabella_conti(cliente_fornitore,stampa,20,y,dataDA,dataA);
                    y = y_inizio + 50 ;
                } //fine if nuova pagina

                    if(s.isSel_per_stampa()){
                        // Each row is 555 wide and 20 tall, with two lines of text at y+8 and
                        // y+16.
                        stampa.appendRect( 20,y,555,20,colore);
                        stampa.setFont(stampa.Font_Calibri_7) ;
                        stampa.appendTextOvunque(  s.getNum_reg()+"/"+ fda.anno( s.getData_registrazione() ) , 25, y +8 );
                        stampa.appendStringaOvunqueFormattazioneDestra(  s.getNum_doc()+ "/"+ fda.anno( s.getData_doc() )  , 60, y +8,40 );
                        stampa.appendTextOvunque(  fda.gira_data( s.getData_doc() ) , 115, y +8   );
                        // Descriptions longer than 47 characters print only their first 47 so that
                        // they stay left of the IMPORTO column at 275; a 60-character text loses
                        // its last 13.
                        int l_descrizione_cc = s.getDescrizione_cc().length();  //effetto troncato per accomodare la visibilità
                        if ( l_descrizione_cc > 47 ){
                            String str_descrizione_cc = s.getDescrizione_cc().substring( 0,47 ) ;
                            stampa.appendTextOvunque( str_descrizione_cc ,  170 , y +8 );
                        } else {
                            stampa.appendTextOvunque( s.getDescrizione_cc() ,  170 , y +8 );
                        }
                        stampa.appendStringaOvunqueFormattazioneDestra(  f.formattaNumero("" + s.getImporto_doc() )  ,  275 , y +8,30 );
                        // Segno 1 prints the amount under DARE at 325 and segno 2 under AVERE at
                        // 365; any other segno prints no amount.
                        if ( s.getSegno() == 1 ) stampa.appendStringaOvunqueFormattazioneDestra( f.formattaNumero("" + s.getImporto() ) ,325, y +8 ,30 );
                        if ( s.getSegno() == 2 ) stampa.appendStringaOvunqueFormattazioneDestra( f.formattaNumero("" + s.getImporto() ) ,365, y +8 ,30 );
                        stampa.appendStringaOvunqueFormattazioneDestra(  f.formattaNumero("" + s.getImporto_saldato() )  ,  400 , y +8,30 );
                        // The residual per row is importo minus saldato; for example, 500 with 150
                        // settled prints 350.
                        stampa.appendStringaOvunqueFormattazioneDestra( f.formattaNumero("" + s.getImporto().minus( s.getImporto_saldato() ) ) ,440, y +8,30 );
                        stampa.appendTextOvunque(  s.getData_scadenza_it() , 475, y +8   );

                        // Names longer than 31 characters are cut to 31, so that type, code and
                        // name stay left of the payment method at 175.
                        int l_descrizione_rag_soc= s.getA_ragione_sociale().length();  //effetto troncato per accomodare la visibilità
                        if ( l_descrizione_rag_soc > 31 ){
                            String str_descrizione_r_s = s.getA_ragione_sociale().substring( 0,31 ) ;
                            stampa.appendTextOvunque( s.getTipo_a_cf() + s.getA_codice_cf() +" - " +  str_descrizione_r_s ,  25 , y +16 );
                        } else {
                            stampa.appendTextOvunque( s.getTipo_a_cf() + s.getA_codice_cf() +" - " +  s.getA_ragione_sociale() ,  25 , y +16 );
                        }

                        stampa.appendTextOvunque( s.getModo_pagamento() , 175, y +16);
                        // Pagato 1 shows the settlement date. Pagato 0 shows red "Non Pagato" when
                        // nothing is settled and orange "Saldato in parte" otherwise, at y+13 to
                        // sit between the two text lines.
                        if (s.getPagato()==1) stampa.appendTextOvunque( fda.gira_data( s.getData_doc_saldo() ) , 525, y +16 );
                        if (s.getPagato()==0){
                            if ( ( (s.getImporto_saldato()).isZero() )){
                                stampa.appendTextOvunque( "Non Pagato" , 525, y +13, Color.RED);
                            }
                            else {
                                stampa.appendTextOvunque( "Saldato in parte" , 525, y +13,Color.ORANGE);
                            }
                        }
                        y=y+20;
                }//fine if  isSel_per_stampa
            }//fine while
            // The totals box starts 4 below the last row with no page-break check; labels sit at
            // +10 and +20 and values at +35, under the same x positions as the row columns.
            y=y+4;
            stampa.appendRoundRect(20 ,y,555,45,10,10);

            stampa.appendStringaOvunqueFormattazioneDestra( "TOTALE" , 275, y + 10 ,30 );
            stampa.appendStringaOvunqueFormattazioneDestra( "IMPORTI" , 275, y + 20 ,30 );
            stampa.appendStringaOvunqueFormattazioneDestra( (""+f.formattaNumero(""+totale_importi)) , 275, y + 35,30);

            stampa.appendStringaOvunqueFormattazioneDestra( "TOTALE" , 325, y + 10 ,30 );
            stampa.appendStringaOvunqueFormattazioneDestra( "DARE" , 325, y + 20 ,30 );
            stampa.appendStringaOvunqueFormattazioneDestra( (""+f.formattaNumero(""+totale_scadenze_dare)) , 325, y + 35,30);

            stampa.appendStringaOvunqueFormattazioneDestra( "TOTALE" , 365, y + 10 ,30 );
            stampa.appendStringaOvunqueFormattazioneDestra( "AVERE" , 365, y + 20 ,30 );
            stampa.appendStringaOvunqueFormattazioneDestra( (""+f.formattaNumero(""+totale_scadenze_avere)) , 365, y + 35,30);

            stampa.appendStringaOvunqueFormattazioneDestra( "TOTALE" , 400, y + 10 ,30 );
            stampa.appendStringaOvunqueFormattazioneDestra( "SALDATO" , 400, y + 20 ,30 );
            stampa.appendStringaOvunqueFormattazioneDestra( (""+f.formattaNumero( ""+totale_saldato) ) , 400, y + 35 ,30  );

            stampa.appendStringaOvunqueFormattazioneDestra( "TOTALE" , 440, y + 10 ,30 );
            stampa.appendStringaOvunqueFormattazioneDestra( "DA SALDARE" , 440, y + 20 ,30 );
            // The amount still to settle is total dare minus total avere minus the saldato of the
            // unpaid rows. For example, dare 1000, avere 300 and saldato 200 gives 500.
            stampa.appendStringaOvunqueFormattazioneDestra( ( ""+ f.formattaNumero( "" + totale_scadenze_dare.minus(totale_scadenze_avere).minus( saldato_non_pagati ) ) ) , 440, y + 35 ,30  );


            // Dashes and colons are removed so that the job name begins with the bare digits of
            // the current date and time, followed by the filter and range.
            String data_now = fda.dataCorrente().replaceAll( "-","" );
            String ora_now = fda.OraCorrente().replaceAll( ":","" );
            stampa.getSeg().getMy_pj_corrente().getPj().setJobName
                    (      data_now+
                    ora_now+
                    "_Scadenze_verso_"+
                    cliente_fornitore+
                    "_dal_"+
                    dataDA+
                    "_al_"+
                    dataA
                    );

            // This time excludes printing; the second performance log, after print, includes it.
            MyTrace.log.info(" PERFORMANCE: Tempo di Elaborazione =" +(System.currentTimeMillis()-tempo_di_visualizzazione)+" millisecondi");

            stampa.print();
            MyTrace.log.info(" XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX STAMPA SCADENZE XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX");
            MyTrace.log.info(" PERFORMANCE: Tempo Totale compresa la stampa ="+(System.currentTimeMillis()-tempo_di_visualizzazione)+" millisecondi");
            return true;
        } catch (Exception ex) {
            MyTrace.log.severe("ERRORE: Stampa Partite Clienti/Fornitori non riuscito");
            Funzioni.inviaBugPerEmail(ex);
            Funzioni.LogStackTrace(ex);
            return false;
        }

    }

    /**
     * Only the box uses x; the text columns use fixed x positions that match those used for the
     * rows in elabora2.
     */
    public void intestazione_tabella_conti(String c_f , GestoreStampe stampa,int x , int y ,
                                               String dataDA,String dataA   ){

            stampa.setFont(stampa.Font_Calibri_8);
            stampa.appendRoundRect(x,y,555,47,10,10);
            stampa.appendTextOvunque("NUM." , 22, y + 10);
            stampa.appendTextOvunque( "REG." , 22, y + 20);

            stampa.appendTextOvunque("NUMERO", 55, y + 10);
            stampa.appendTextOvunque("DOCUMENTO", 55, y + 20);

            stampa.appendTextOvunque("DATA", 115, y + 10);
            stampa.appendTextOvunque("DOCUMENTO", 115, y + 20);

            stampa.appendTextOvunque("DESCRIZIONE", 165, y + 10);
            stampa.appendTextOvunque("CAUSALE", 165, y + 20);


            stampa.appendStringaOvunqueFormattazioneDestra("IMPORTO", 275 , y + 10 ,30 );
            stampa.appendStringaOvunqueFormattazioneDestra("DOCUMENTO", 275 , y + 20 ,30 );

            stampa.appendStringaOvunqueFormattazioneDestra("DARE", 325 , y + 10 ,30 );

            stampa.appendStringaOvunqueFormattazioneDestra("AVERE", 365 , y + 10 ,30 );

            stampa.appendStringaOvunqueFormattazioneDestra("SALDATO", 400 , y + 10 ,30 );

            stampa.appendStringaOvunqueFormattazioneDestra("DA", 440 , y + 10 ,30 );
            stampa.appendStringaOvunqueFormattazioneDestra("SALDARE", 440 , y + 20 ,30 );

            stampa.appendTextOvunque("DATA", 475, y + 10);
            stampa.appendTextOvunque("SCADENZA", 475, y + 20);

            stampa.appendTextOvunque("STATO", 525, y + 10);
            stampa.appendTextOvunque("PAGAMENTO", 525, y + 20);
            
            // Only these two filter values print the code label and the bold title 5 above the
            // box; the font is set back to Calibri 8 for the remaining labels.
            if ( c_f.equals("C") || c_f.equals("Clienti")) {
                stampa.appendTextOvunque("CODICE E RAGIONE SOCIALE CLIENTE", 25, y + 40);
                stampa.setFont(stampa.Font_Arial_12_B);
                stampa.appendTextOvunque("Scadenze verso Clienti dal "+ dataDA + " al " + dataA , 30, y - 5);
                stampa.setFont(stampa.Font_Calibri_8);
            }

            if ( c_f.equals("F") || c_f.equals("Fornitori")) {
                stampa.appendTextOvunque("CODICE E RAGIONE SOCIALE FORNITORE", 25, y + 40);
                stampa.setFont(stampa.Font_Arial_12_B);
                stampa.appendTextOvunque("Scadenze verso Fornitori dal "+ dataDA + " al " + dataA , 30, y - 5);
                stampa.setFont(stampa.Font_Calibri_8);
            }


            // Printed for both clients and suppliers, on the heading's third line next to the code
            // label.
            stampa.appendTextOvunque("TRATTAMENTO ECONOMICO", 165, y + 40);
            y=y+50;
    }
}
