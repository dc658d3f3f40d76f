/*
 * Prints a conto statement. The constructor stores the source lines and the filter values, and
 * avvia starts a background thread whose run shows a working banner around elabora. elabora draws
 * a header with intestazione_tabella_conti, then writes one row per change of registration id
 * while adding up the dare and avere amounts. When y passes 720 it starts a new page and repeats
 * the header. Finally it writes the totals and the balance, names the print job, and prints.
 */
package tellebex.primanota;

import tellebex.configurazioni.Configurazioni;
import tellebex.personalizzazione.stampe.IntestazioneInterrogazioneConti;
import tellebex.personalizzazione.stampe.PiedePaginaGenericoIntestato;

import java.awt.Color;
import java.util.Iterator;

import utils.BannerWorking;
import utils.Funzioni;
import utils.FunzioniDate;
import utils.MyTrace;
import utils.stampe.GestoreStampe;

public class StampaInterrogazioneConti implements Runnable 
{
    
    FunzioniDate fda;
    Funzioni f;
    
    /**
     * Source of the printed lines. elabora iterates its vettoreP, which must contain PNRiga
     * objects.
     */
    InsiemeInterrogazioneConti insieme_c;
    
    Thread thread;
    
    /**
     * The conto code and description, together with the document date range, appear in the page
     * header and in the print job name.
     */
    String codice_conto;
    String data_docDA,data_docA;
    String data_regDA,data_regA;
    String causale_contabile;
    String descrizione_conto;
    
    /**
     * Light grey fill drawn behind every printed movement row.
     */
    Color colore=new Color(220,220,220);
    

       
     public StampaInterrogazioneConti(InsiemeInterrogazioneConti insieme_c,String codice_conto,String data_docDA,String data_docA,
                         String data_regDA,String data_regA,String causale_contabile,String descrizione_conto)
     {
        fda=new FunzioniDate();
        f=new Funzioni();
        
        this.insieme_c=insieme_c;
        this.causale_contabile=causale_contabile;
        this.codice_conto=codice_conto;
        this.data_docA=data_docA;
        this.data_docDA=data_docDA;
        this.data_regA=data_regA;
        this.data_regDA=data_regDA;
        this.descrizione_conto=descrizione_conto;
        
        
     }
    
     
     
    /**
     * Runs elabora on a new thread through run, so the caller returns before printing ends. Each
     * call starts another thread and overwrites the thread field.
     */
    public void avvia() 
    {
        //Procedura principale
        thread =new Thread (this); 
        MyTrace.log.info("avvio Procedura su Thread");
        thread.start();
    }
    
    
    
    //Stampa l'estratto del conto: una riga per ogni registrazione, con i totali dare/avere e il saldo
        public boolean elabora() 
        {

            Configurazioni c=Configurazioni.getIstanza();
            // Top margin taken from the shared configuration. The header is drawn 10 units above
            // it and the rows start 50 units below it.
            int y_inizio=c.inizio_stampe;

            MyTrace.log.info(" XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX STAMPA INTERROGAZINE CONTI INIZIO XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX");
            long tempo_di_visualizzazione=System.currentTimeMillis();
           
            
            // Zero means no registration has been seen yet, so the first line prints unless its
            // id_registro is itself 0.
            int id_precedente=0;

            GestoreStampe stampa=new GestoreStampe();
            stampa.aggiungi_pj();

            // The totals are doubles, and they add up only the lines that are actually printed.
            double tot_dare=0,tot_avere=0;
            
            
            stampa.setInt(new IntestazioneInterrogazioneConti());
            stampa.setIntPP(new IntestazioneInterrogazioneConti());
            stampa.setPiedePaginaGenericoIntestato(new PiedePaginaGenericoIntestato("Conti"));

            //************************************************************************ INTESTAZIONE Conti
            int y=y_inizio - 10;

            intestazione_tabella_conti(stampa,20,y,data_docDA,data_docA,codice_conto,descrizione_conto);

            //INIZIO FOGLIO CONTI
            y=y_inizio +50;

            //Creo l'iteratore per i righe di prima nota
            Iterator i=insieme_c.vettoreP.iterator();

            // Only the first line of a consecutive run with the same id_registro is printed and
            // added to the totals. Example: ids 7, 7, 9, 7 print three rows (7, 9, 7), and the
            // second 7 is skipped completely.
            while(i.hasNext())   
            {
               PNRiga pnr=(PNRiga)i.next();
               
               int id_registro=pnr.getId_registro();
               
               
               
               //Se il registro cambia aggiungo una nuova riga
               if(id_registro!=id_precedente)
               {
                   id_precedente=id_registro;
                  // The page check runs before drawing. A row that starts at y 720 still prints
                  // and reaches 740; the next row opens a new page with a fresh header.
                  if(y > 720) 
                    {
                        //Aggiungi una pagina nuova
                        stampa.paginanuova();
                        y=y_inizio - 10;

                        //Intestazione Conti
                        intestazione_tabella_conti(stampa,20,y,data_docDA,data_docA,codice_conto,descrizione_conto);

                        y=y_inizio +50;
                    }
                   stampa.appendRect(20, y, 555, 20,colore);
                   stampa.setFont(stampa.Font_Calibri_7);

                   //Data
                   stampa.appendTextOvunque(pnr.getData_doc_it(), 23, y+8);

                   stampa.appendTestoDimensionePosizione(pnr.getDescrizione(),70,y+8,150);


                   //DARE
                   if(pnr.getSegno()==1)
                   {stampa.appendStringaOvunqueFormattazioneDestra(""+pnr.getImporto(),235,y+8,45);
                     // Segno 1 puts the amount in the Dare column and segno 2 in the Avere column.
                     // Any other value prints no amount and changes neither total.
                     tot_dare+=pnr.getImporto().getDoubleValue();
                   }

                   //AVERE
                   if(pnr.getSegno()==2)
                   {stampa.appendStringaOvunqueFormattazioneDestra(""+pnr.getImporto(),280,y+8,45);
                     tot_avere+=pnr.getImporto().getDoubleValue();
                   }    
                    
                     
                   //DESCRIZIONE CAUSALE
                   stampa.appendTextOvunque(pnr.getDescrizione_cc(), 345, y+8);
                   
                   
                   Registrazione r = new Registrazione();
                   // Loads the registration by id to get its number and year; this lookup happens
                   // once for every printed row.
                   r.seleziona(pnr.getId_registro());
                   

                   //NUMERO REGISTRAZIONE
                  stampa.appendStringaOvunqueFormattazioneDestra(""+r.getNum_reg()+"/"+r.getAnno_reg(),445,y+8,45);

                  
                   //NUMERO DOCUMENTO
                   if(pnr.getDocumento() != null && !pnr.getDocumento().equals("") && !pnr.getDocumento().equals("null")){
                        // Printed only when the document number is not null, not empty and not the
                        // literal text "null". The year of the document date is added after it.
                        stampa.appendTextOvunque(""+pnr.getDocumento()+"/"+fda.anno(pnr.getData_doc()), 490, y+8);
                   }
                    
                    
                   // Each row takes 20 units, the height of the grey rectangle drawn at its top.
                   y=y+20;

               }
            }

            //Calcolo finale del totale
            double totale_saldo=tot_dare-tot_avere;
            
            // Saldo is dare minus avere. Example: dare 150.00 and avere 40.00 print SALDO 110.00,
            // and a negative saldo means avere exceeds dare.
            stampa.setFont(stampa.Font_Arial_8_B);
            stampa.appendStringaOvunqueFormattazioneDestra(f.formattaNumero(""+tot_dare),235,y+20,45);
            stampa.appendStringaOvunqueFormattazioneDestra(f.formattaNumero(""+tot_avere),280,y+20,45);
            stampa.appendTextOvunque("SALDO: "+f.formattaNumero(""+totale_saldo),350,y+20);        

            //Fine tabella
            stampa.appendLine(20, y+5, 550, y+5, Color.green);
            // Two green lines frame the totals, 5 and 30 units below the end of the last row.
            stampa.appendLine(20, y+30, 550, y+30, Color.green);
            
            
           
//******************** ESEGUO IL PRINT ****************************************************
            String data_now=fda.dataCorrente();
            String ora_now= fda.OraCorrente();
            // The job name joins the current date and time (with '-' and ':' removed), the conto
            // code without spaces, the description without '/' or spaces, and the period. For
            // example, code "10 01" becomes "1001" and description "Cassa/Banca" becomes
            // "CassaBanca".
            stampa.getSeg().getMy_pj_corrente().getPj().setJobName(data_now.replaceAll("-", "")+ora_now.replaceAll(":", "")+"_"+"Estratto_Conto_"+codice_conto.replaceAll(" ","")+ "_"+ descrizione_conto.replaceAll("/", "").replaceAll(" ", "") +"_dal_"+data_docDA+"_al_"+data_docA);

            // This timing is logged before print, so it measures layout only; the later log
            // includes the print call.
            MyTrace.log.info(" PERFORMANCE: Tempo di Elaborazione ="+(System.currentTimeMillis()- tempo_di_visualizzazione) +" millisecondi");
            stampa.print();

            MyTrace.log.info(" XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX STAMPA INTERROGAZIONE CONTI FINE XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX");
            MyTrace.log.info(" PERFORMANCE: Tempo Totale compresa la stampa ="+ (System.currentTimeMillis() - tempo_di_visualizzazione) +" millisecondi");

            // Always true; failures inside elabora are not turned into a false result.
            return true;

        }
          
        
        
        /**
         * Draws a rounded header box 555 wide and 50 tall at (x, y). It holds the title with the
         * conto code, the description, the date range in its own small box, and a second line of
         * column labels. Callers then move y 60 units down, from y_inizio - 10 to y_inizio + 50.
         */
        public void intestazione_tabella_conti(GestoreStampe stampa,int x,int y,String data_docDA,
                String data_docA,String codice,String descrizione)
        {
            //Intestazione Conti 
            stampa.appendRoundRect(x, y, 555, 50, 10, 10);

            //PRIMA RIGA
            String stringa_intestazione=descrizione;
          
            stampa.setFont(stampa.Font_Calibri_11_B);
            stampa.appendTextOvunque("Estratto del Conto "+codice, x+70, y+15);

            stampa.setFont(stampa.Font_Calibri_8);
            stampa.appendTextOvunque(stringa_intestazione, x+220, y+15);

            stampa.setFont(stampa.Font_Calibri_9_B);
            stampa.appendTextOvunque("Dal "+data_docDA+" Al "+data_docA, x+420, y+15);
            //Data periodo da a
            stampa.appendRoundRect(x+415, y+3, 125, 18, 10, 10);


            //SECONDA RIGA INTESTAZIONE COLONNE
            stampa.appendTextOvunque("DATA", x+4, y+35);
            stampa.appendTextOvunque("DESCR. MOVIMENTO", x+55, y+35);
            stampa.appendTextOvunque("DARE", x+235, y+35);
            stampa.appendTextOvunque("AVERE", x+280, y+35);
            stampa.appendTextOvunque("CAUSALE CONTABILE", x+325, y+35);
            stampa.appendTextOvunque("Nr. REG.", x+445, y+35);
            stampa.appendTextOvunque("Nr. DOC.", x+490, y+35);

            y=y+50;

        }

        
        
        
        //chiamata da thread
        public void run() 
        {
            // Shows a working banner while elabora runs and stops it once printing has returned.
            BannerWorking  attesa=new BannerWorking("ELABORAZIONE SU THREAD INTERROGAZIONE CONTI");
            attesa.start(); 

            elabora();

            attesa.stop();

        }
    
        
}
