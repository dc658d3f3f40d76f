/*
 * Prints a paginated register of the Registrazione objects in vettore_corrispettivi. For each
 * record it prints the document date and causale code, then one line per PNIva entry with account,
 * taxable amount, rate, tax and their sum, and it ends with a totals row. avvia runs the work on a
 * new thread through run, which shows a BannerWorking around elabora. elabora creates the
 * GestoreStampe held in the stampa field, and appendi_intestazione and appendi_riga_totali draw
 * into that same field, so they depend on elabora having assigned it. Positions are absolute: left
 * edge 20, width 560, frame bottom 780, and a new page starts once the cursor passes 750.
 */
package tellebex.corrispettivi;

import tellebex.azienda.Azienda;
import tellebex.personalizzazione.stampe.IntestazioneCorrispettivi;
import tellebex.personalizzazione.stampe.PiedePaginaGenericoIntestato;
import tellebex.primanota.PNIva;
import tellebex.primanota.Registrazione;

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
 

public class StampaCorrispettivi implements Runnable {
    
    /**
     * Each element is cast to Registrazione in elabora; the vector is only iterated here, never
     * changed.
     */
    public Vector vettore_corrispettivi;
    Azienda azienda;
    String mese;
    int anno=0;
    Thread thread;
    /**
     * Assigned in elabora and read by both drawing helpers; it stays null until elabora has run.
     */
    GestoreStampe stampa;  
    
    public StampaCorrispettivi(Vector vettore_corrispettivi,String mese,int anno,Azienda azienda) {
        //gestione informazioni per la stampa 
        this.vettore_corrispettivi=vettore_corrispettivi;
        this.mese=mese;    
        this.anno=anno;
        this.azienda=azienda;
    }//chiude il costruttore
    
    /**
     * Returns as soon as the thread starts, so the printout is not finished when avvia returns;
     * each call creates a new thread and with it a new print job.
     */
    public void avvia() {
        thread = new Thread(this);
        
        String log = "avvio Procedura su Thread";
        MyTrace.log.info(log);
        thread.start();
    }//chiude avvia
    
   
     /**
      * Builds and prints the whole job on the calling thread; any Exception raised while drawing
      * or printing is caught at the end, logged and passed to inviaBugPerEmail, so nothing reaches
      * the caller.
      */
     public void elabora() {
        
     try {
        
        
        Color blue = new Color(235, 235, 235, 235 );
 
        
        stampa = new GestoreStampe();
        stampa.aggiungi_pj();
        
        int x=20;
        int y=100;
        // Top of the header on every page; each page break resets the cursor here before the
        // header is drawn again.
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
        
        // The header is three rows of 25, so y += 75 moves the cursor from 100 to 175, the first
        // body line.
        appendi_intestazione(y);
         
         // The left and right borders run from the header top to 780 and are closed by the bottom
         // line; the same frame is drawn again after each page break inside the loop.
         stampa.appendLine(x,y,x,780);
         stampa.appendLine(x+560,y,x+560,780);
         stampa.appendLine(x,780,x+560,780);
         
         y+=75;
         
        //stampa i corrispettivi di quel mese
        
        //grande vettore
        Iterator i=vettore_corrispettivi.iterator();
        int contatore=0;
        
         while (i.hasNext()) {
             
                //nuova pagina
                
                //prova prossima pagina
                if (y > 780-30) {
                    // Reached when the cursor is past 750, within 30 units of the frame bottom;
                    // for example y=752 starts a new page and the record prints from 175.
                    stampa.paginanuova();
                    y=y_inizio;
                    appendi_intestazione(y);
                    y+=75;
                    
                stampa.appendLine(x,y,x,780);
                stampa.appendLine(x+560,y,x+560,780);
                stampa.appendLine(x,780,x+560,780);
         
                }//fine procedura per cerare la pagina
                
                Registrazione r=new Registrazione();
                // Any element that is not a Registrazione throws ClassCastException here, which
                // ends the job through the outer catch.
                r=(Registrazione)i.next();
                
                //seleziona le righe
                
                r.seleziona_righe();
                // Both loads run before any getter below, so the date, causale and VAT lines
                // printed are the ones loaded here.
                r.selezionaDati();
                
                contatore++;
                
                //scrive data
                
                stampa.appendTextOvunque(r.getData_docIt(),x+5, y+8);
                
                String c=r.getCodice_causale_contabile();
                stampa.appendTextOvunque(c,x+80, y+8);
                
                //stampa Iva e righe pnIva
                Iterator iiva=r.getInsieme_iva().vettoreIVAPN.iterator();
                // VAT lines start at the record's text line and each adds 8 before printing, so
                // with y=175 the date is at 183 and the first VAT line at 191.
                int yrighe=y+8;
                while (iiva.hasNext()) {
                    
                    // On a new page yrighe restarts below the header and the borders are drawn
                    // again. Lines already placed are not moved onto the new page.
                    if (yrighe > 780-30) {
                        stampa.paginanuova();
                        y=y_inizio;
                        appendi_intestazione(y);
                        y+=75;
                        yrighe=y;
                        stampa.appendLine(x,y,x,780);
                        stampa.appendLine(x+560,y,x+560,780);
                        stampa.appendLine(x,780,x+560,780);
                        
                    }//fine procedura per cerare la pagina
                    
                    yrighe+=8;
                 PNIva riga=(PNIva)iiva.next();
                 
                 // Columns match the labels in appendi_intestazione: account at 80, taxable at
                 // 330, rate at 400, tax at 470, line total at 520.
                 stampa.appendTextOvunque(""+riga.getC().getConto()+"-"+riga.getC().getDescrizione(),x+80,yrighe);
                 stampa.appendTextOvunque(""+riga.getImponibile(),x+330,yrighe);
                 stampa.appendTextOvunque(""+riga.getA().getAliquota(),x+400,yrighe);
                 stampa.appendTextOvunque(""+riga.getImposta(),x+470,yrighe);
                 stampa.appendTextOvunque(""+riga.getImponibile().plus(riga.getImposta()),x+520,yrighe);
                 
                // li somma
                 tot_imponibile=tot_imponibile.plus(riga.getImponibile());
                 tot_imposta=tot_imposta.plus(riga.getImposta());
                 tot_tot=tot_tot.plus(riga.getImposta().plus(riga.getImponibile()));
                 
               }//fine su ogni riga pn iva
                
                // The next record starts below its last VAT line; a record with no VAT lines still
                // moves the cursor down by 8.
                y=yrighe;
        }//fine grande vettore
        
         // The totals box spans y+5 to y+30, so any y up to 750 keeps it above 780; past that the
         // totals go to a fresh page that has only the header.
         if (y > 780-30) {
                        stampa.paginanuova();
                        y=y_inizio;
                        appendi_intestazione(y);
                        y+=75;
                        
          }//fine procedura per cerare la pagina
         
         
        //appendi riga totali
         appendi_riga_totali(y,tot_imponibile,tot_imposta,tot_tot);
        
         FunzioniDate fda=new FunzioniDate();
         // Separators are stripped from the current date and time so the job name starts with a
         // compact timestamp, followed by month and year; pulisci_nome_file then processes the
         // whole name before it is set on the current print job.
         String date_now = fda.dataCorrente().replaceAll("-", "");
         String ora_now=fda.OraCorrente().replaceAll(":","");
         Funzioni f=new Funzioni();
         String nome_file=date_now+ora_now+"_Corrispettivi_di_"+mese+"_"+anno;
         nome_file=f.pulisci_nome_file(nome_file);
         stampa.getSeg().getMy_pj_corrente().getPj().setJobName(nome_file);
        

        stampa.print();
        
      } catch(Exception e) {
         MyTrace.log.severe("ECCEZIONE su StampaCorrispettivi.elabora() ECCEZIONE:["+e+"]");
         Funzioni.inviaBugPerEmail(e);
         Funzioni.LogStackTrace(e);
     }
      
        
    }// fine su elabora
    
    
   /**
    * Draws the 75-unit header with its top at y: the company box, a title row with month and year,
    * and the column labels. It uses the stampa field and leaves the font at Calibri 7 for the body
    * that follows.
    */
   public void appendi_intestazione(int y) {
       
     try {
        int x=20;
        
        stampa.appendRect(x,y,40,25); 
        stampa.setFont(stampa.Font_Calibri_7);

        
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
       
       // Only the title row uses size 8; the switch back to 7 keeps body lines at 7 after every
       // header.
       stampa.setFont(stampa.Font_Calibri_8);
       stampa.appendTextOvunque("Mese: "+mese+"  Anno:"+anno,x+15, y+40);
       stampa.appendTextOvunque("***  REGISTRO DEI CORRISPETTIVI  ***",x+230, y+35);
       stampa.setFont(stampa.Font_Calibri_7);
       
        //line 3
       stampa.appendRect(x,y+50,560,25); 
       // Two label lines: y+60 for each record's first line, and y+72 for the VAT line columns.
       stampa.appendTextOvunque("Data",x+5, y+60);
       stampa.appendTextOvunque("Causale Contabile",x+80, y+60);
       stampa.appendTextOvunque("Conto - Denominazione del conto",x+80, y+72);
       stampa.appendTextOvunque("Imponibile",x+330,y+72);
       stampa.appendTextOvunque("%IVA",x+400,y+72);
       stampa.appendTextOvunque("Imposta",x+470,y+72);
       stampa.appendTextOvunque("Totale",x+520,y+72);
        
     } catch(Exception e) {
         MyTrace.log.severe("ECCEZIONE su StampaCorrispettivi.appendi_intestazione() ECCEZIONE:["+e+"]");
         Funzioni.inviaBugPerEmail(e);
         Funzioni.LogStackTrace(e);
     }
    
} 
    
      
   /**
    * Draws a 25-unit box starting 5 below y with the three sums passed in; the x positions follow
    * the body columns at 330, 400 and 520.
    */
   public void appendi_riga_totali(int y,Money imponibile,Money imposta,Money totale) {
       
     try {
         int x=20;    
         
         stampa.appendRect(x,y+5,560,25); 
         stampa.appendTextOvunque("TOTALI:",x+230,  y+15);
         stampa.appendTextOvunque(""+imponibile,x+330,y+15);
         stampa.appendTextOvunque(""+imposta,x+400,y+15);
         stampa.appendTextOvunque(""+totale,x+520,y+15);
        
     } catch(Exception e) {
         MyTrace.log.severe("ECCEZIONE su StampaCorrispettivi.appendi_riga_totali() ECCEZIONE:["+e+"]");
         Funzioni.inviaBugPerEmail(e);
         Funzioni.LogStackTrace(e);
     }
    
}     
    
 
   @Override
   public void run() {
       // stop is reached even when printing fails, because elabora catches every Exception itself.
       BannerWorking attesa= new BannerWorking("ELABORAZIONE SU THREAD ANDAMENTO TEMPORALE");
       attesa.start();
       elabora();
       attesa.stop();
   }
    
}//fine classe
