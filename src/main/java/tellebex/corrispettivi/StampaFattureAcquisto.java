/*
 * Prints a paginated register of the Registrazione objects in vettore_fatture_acquisto. For each
 * record it prints the registration date, document date, supplier name, and causale with document
 * number, then one line per PNIva entry with account, taxable amount, rate, tax and their sum, and
 * it ends with a totals row. avvia runs the work on a new thread through run, which shows a
 * BannerWorking around elabora. The GestoreStampe exists only inside elabora and is passed to
 * appendi_intestazione and appendi_riga_totali, so the helpers share only azienda, mese and anno
 * with it. Positions are absolute: left edge 20, width 560, frame bottom 780, and a new page
 * starts past 750.
 */
package tellebex.corrispettivi;

import tellebex.azienda.Azienda;
import tellebex.personalizzazione.stampe.IntestazioneCorrispettivi;
import tellebex.personalizzazione.stampe.PiedePaginaGenericoIntestato;
import tellebex.primanota.PNIva;
import tellebex.primanota.Registrazione;

import java.math.BigDecimal;
import java.util.Iterator;
import java.util.Vector;

import utils.BannerWorking;
import utils.Funzioni;
import utils.FunzioniDate;
import utils.Money;
import utils.MyTrace;
import utils.stampe.GestoreStampe;
 

public class StampaFattureAcquisto implements Runnable {
    
    /**
     * Each element is cast to Registrazione in elabora; the vector is only iterated here, never
     * changed.
     */
    public Vector vettore_fatture_acquisto;
    Azienda azienda;
    String mese;
    int anno=0;
    Thread thread;
    
    public StampaFattureAcquisto(Vector vettore_fatture_acquisto,String mese,int anno,Azienda azienda) {
        //gestione informazioni per la stampa 
        this.vettore_fatture_acquisto=vettore_fatture_acquisto;
        this.mese=mese;    
        this.anno=anno;
        this.azienda=azienda;
    }//chiude il costruttore
    
    /**
     * Returns once the thread starts, so the printout is not finished when avvia returns; each
     * call creates another thread and another print job.
     */
    public void avvia() {
        thread = new Thread(this);
        
        String log = "avvio Procedura su Thread";
        MyTrace.log.info(log);
        thread.start();
    }//chiude avvia
    
   
    
    @Override
   public void run() {
       // stop is reached even when printing fails, because elabora catches every Exception itself.
       BannerWorking attesa= new BannerWorking("ELABORAZIONE SU THREAD STAMPA FATTURE ACQUISTO");
       attesa.start();
       elabora();
       attesa.stop();
   }
   
    
   /**
    * Builds and prints the job on the calling thread. The print manager is created here and handed
    * to each helper, and any Exception is caught at the end, logged and passed to
    * inviaBugPerEmail.
    */
   public void elabora() {
        
     try {
        
      GestoreStampe stampa;
      stampa = new GestoreStampe();
        stampa.aggiungi_pj();
        
        int x=20;
        int y=100;
        int y_inizio=y;
        
        
      stampa.setFont(stampa.Font_Calibri_7);
      
        IntestazioneCorrispettivi int1=new IntestazioneCorrispettivi();
        stampa.setInt(int1);
        IntestazioneCorrispettivi int2=new IntestazioneCorrispettivi();
        stampa.setIntPP(int2);
        
        PiedePaginaGenericoIntestato pp=new PiedePaginaGenericoIntestato("Corrispettivi");
        stampa.setPiedePaginaGenericoIntestato(pp);
      
            Money tot_imponibile=new Money(BigDecimal.ZERO);
            Money tot_imposta=new Money(BigDecimal.ZERO);
            Money tot_tot=new Money(BigDecimal.ZERO);
        
        // The header is three 25-unit rows from y=100, so the y += 75 below puts the first record
        // at 175.
        appendi_intestazione(y,stampa);
         
         // Left and right borders run from the header top to 780 and are closed by the bottom
         // line; page breaks in the loop draw the same frame again.
         stampa.appendLine(x,y,x,780);
         stampa.appendLine(x+560,y,x+560,780);
         stampa.appendLine(x,780,x+560,780);
         
         y+=75;
         
        //stampa le fatture di acquisto
        
        //grande vettore
        Iterator i=vettore_fatture_acquisto.iterator();
        int contatore=0;
        
         while (i.hasNext()) {
                
                
                //prova prossima pagina
                if (y > 780-30) {
                    // Taken when the cursor is past 750; for example y=760 starts a new page, and
                    // the record then prints from 175.
                    stampa.paginanuova();
                    y=y_inizio;
                    appendi_intestazione(y,stampa);
                    y+=75;
                    
                stampa.appendLine(x,y,x,780);
                stampa.appendLine(x+560,y,x+560,780);
                stampa.appendLine(x,780,x+560,780);
         
                }//fine procedura per cerare la pagina
                
                Registrazione r=new Registrazione();
                // Any element that is not a Registrazione throws ClassCastException, which ends
                // the job through the outer catch.
                r=(Registrazione)i.next();
                
                //seleziona le righe
                
                r.seleziona_righe();
                // Both loads run before any getter below, so the dates, supplier, causale and VAT
                // lines printed are the ones loaded here.
                r.selezionaDati();
                
                //scrive data registrazione
                
                stampa.appendTextOvunque(r.getData_regIt(),x+5, y+8);
                
                //scrive data documento
                stampa.appendTextOvunque(r.getData_docIt(),x+80, y+8);
                
                //ragione sociale del fornitore
                stampa.appendTextOvunque(r.getRagione_sociale_cf(),x+130, y+8);
                
                //scrive la causale e il numero del documento
                String c=""+r.getCc().getCodice()+"-"+r.getCc().getDescrizione()+"  Doc:"+r.getNum_doc()+"/"+r.getAnno_doc();
                // The text is code-description, two spaces, then Doc:number/year; for example code
                // A, description Merci and number 15 give A-Merci  Doc:15/ followed by the
                // document year.
                stampa.appendTextOvunque(c,x+330, y+8);
                
                contatore++;
                if (contatore % 2 ==1) {
                }
                
                
                
                //stampa Iva e righe pnIva
                Iterator iiva=r.getInsieme_iva().vettoreIVAPN.iterator();
                // VAT lines start at the record's text line and each adds 8 before printing, so
                // with y=175 the first VAT line sits at 191, under the record line at 183.
                int yrighe=y+8;
                while (iiva.hasNext()) {
                    
                    // The check follows yrighe, so a new page can start at any VAT line. After a
                    // new page, yrighe restarts below the new header.
                    if (yrighe > 780-30) {
                        stampa.paginanuova();
                        y=y_inizio;
                        appendi_intestazione(y,stampa);
                        y+=75;
                        yrighe=y;
                        
                        stampa.appendLine(x,y,x,780);
                        stampa.appendLine(x+560,y,x+560,780);
                        stampa.appendLine(x,780,x+560,780);
                        
                    }//fine procedura per cerare la pagina
                    
                    yrighe+=8;
                 PNIva riga=(PNIva)iiva.next();
                 
                 // Columns match the labels at y+72: account at 80, taxable at 330, rate at 400,
                 // tax at 470, line total at 520.
                 stampa.appendTextOvunque(""+riga.getC().getConto()+" - "+riga.getC().getDescrizione(),x+80,yrighe);
                 stampa.appendTextOvunque(""+riga.getImponibile(),x+330,yrighe);
                 stampa.appendTextOvunque(""+riga.getA().getAliquota(),x+400,yrighe);
                 stampa.appendTextOvunque(""+riga.getImposta(),x+470,yrighe);
                 stampa.appendTextOvunque(""+riga.getImponibile().plus(riga.getImposta()),x+520,yrighe);
                 
                // li somma
                 tot_imponibile=tot_imponibile.plus(riga.getImponibile());
                 tot_imposta=tot_imposta.plus(riga.getImposta());
                 tot_tot=tot_tot.plus(riga.getImposta().plus(riga.getImponibile()));
                 contatore++;
                 if (contatore % 2 ==1) {
                }
                 
               }//fine su ogni riga pn iva
                
                // The next record starts below its last VAT line; a record without VAT lines still
                // moves the cursor down by 8.
                y=yrighe;
        }//fine grande vettore
        
         // The totals box spans y+5 to y+30, so y up to 750 keeps it inside 780; beyond that the
         // totals go to a fresh page that has only the header.
         if (y > 780-30) {
                        stampa.paginanuova();
                        y=y_inizio;
                        appendi_intestazione(y, stampa);
                        y+=75;
                        
          }//fine procedura per cerare la pagina
         
         
        //appendi riga totali
         appendi_riga_totali(y,stampa,tot_imponibile,tot_imposta,tot_tot);
        
         FunzioniDate fda=new FunzioniDate();
         // Separators are removed from the current date and time so the job name begins with a
         // compact timestamp followed by month and year, and pulisci_nome_file processes it before
         // it is set on the current print job.
         String date_now = fda.dataCorrente().replaceAll("-", "");
         String ora_now=fda.OraCorrente().replaceAll(":","");
         Funzioni f=new Funzioni();
         String nome_file=date_now+ora_now+"_Fatture_acquisto_di_"+mese+"_"+anno;
         nome_file=f.pulisci_nome_file(nome_file);
         stampa.getSeg().getMy_pj_corrente().getPj().setJobName(nome_file);
        

       // Sent only after every page and the job name are set.
       stampa.print();
        
         } catch(Exception e) {
         MyTrace.log.severe("ECCEZIONE su StampaFattureAcquisto.elabora() ECCEZIONE:["+e+"]");
         Funzioni.inviaBugPerEmail(e);
         Funzioni.LogStackTrace(e);
     }
      
        
    }// fine su elabora
      

   /**
    * Draws the 75-unit header at y on the given print manager: a company box, a title row with
    * month and year, and two label lines. No font size change happens here, so header and body
    * both stay at Calibri 7.
    */
   public void appendi_intestazione(int y,GestoreStampe stampa) {
       
     try {
        int x=20;
        stampa.appendRect(x,y,40,25); 
        stampa.setFont(stampa.Font_Calibri_7);

        // getNumero is printed here in the 40-wide box and again after the street on the address
        // line.
        stampa.appendTextOvunque("Ditta n. "+azienda.getNumero(),x+2,y+15);
        
       stampa.appendRect(x+40,y,300,25); 
       
       
       stampa.appendTextOvunque(""+azienda.getRagione_sociale(),x+50,y+8);
       stampa.appendTextOvunque(""+azienda.getVia()+" "+azienda.getNumero(),x+50,y+16);
       stampa.appendTextOvunque(""+azienda.getCap()+" "+azienda.getComune()+" "+azienda.getProvincia(),x+50,y+24);

        stampa.appendRect(x+340,y,220,25);
       
        stampa.appendTextOvunque("",x+350,y+8);
        stampa.appendTextOvunque("Codice Fiscale: "+azienda.getCf(),x+350,y+16);
        stampa.appendTextOvunque("Partita IVA: "+azienda.getP_iva(),x+350,y+24);
       
      //line 2
       stampa.appendRect(x,y+25,560,25); 
       
       // Unlike the body labels, the month and year sit at y+40 while the title sits at y+35, both
       // inside the second 25-unit row.
       stampa.appendTextOvunque("Mese: "+mese+"  Anno:"+anno,x+15, y+40);
       stampa.appendTextOvunque("***  REGISTRO DELLE FATTURE DI ACQUISTO  ***",x+230, y+35);
        
        //line 3
       stampa.appendRect(x,y+50,560,25); 
       stampa.appendTextOvunque("Data",x+5, y+60);
       stampa.appendTextOvunque("Data Doc.",x+80, y+60);
       stampa.appendTextOvunque("Ragione Sociale Fornitore",x+130, y+60);
       stampa.appendTextOvunque("Conto - Denominazione del conto",x+80, y+72);
       stampa.appendTextOvunque("Imponibile",x+330,y+72);
       stampa.appendTextOvunque("%IVA",x+400,y+72);
       stampa.appendTextOvunque("Imposta",x+470,y+72);
       // Placed on the y+60 row at 330, where each record prints its causale and document number.
       stampa.appendTextOvunque("Causale operazione - numero documento",x+330,y+60);
       stampa.appendTextOvunque("Totale",x+520,y+72);
        
     } catch(Exception e) {
         MyTrace.log.severe("ECCEZIONE su StampaFattureAcquisto.appendi_intestazione() ECCEZIONE:["+e+"]");
         Funzioni.inviaBugPerEmail(e);
         Funzioni.LogStackTrace(e);
     }
    
} 
    
      
   /**
    * Draws a 25-unit box 5 below y with the three sums passed in, aligned to the body columns at
    * 330, 400 and 520.
    */
   public void appendi_riga_totali(int y,GestoreStampe stampa, Money imponibile,Money imposta,Money totale) {
       
     try {
         int x=20;    
         
         stampa.appendRect(x,y+5,560,25); 
         stampa.appendTextOvunque("TOTALI:",x+230,  y+15);
         stampa.appendTextOvunque(""+imponibile,x+330,y+15);
         stampa.appendTextOvunque(""+imposta,x+400,y+15);
         stampa.appendTextOvunque(""+totale,x+520,y+15);
        
     } catch(Exception e) {
         MyTrace.log.severe("ECCEZIONE su StampaFattureAcquisto.appendi_intestazione() ECCEZIONE:["+e+"]");
         Funzioni.inviaBugPerEmail(e);
         Funzioni.LogStackTrace(e);
     }
    
}     

    
    
}//fine classe
