/*
 * Prints a paginated report of orders grouped by client, with invoiced and non-invoiced subtotals
 * per client and grand totals, and does the work on a background thread. The constructor stores
 * the date range, the report type and the per-client row lists, and it converts both dates with
 * fda.gira_data for the title and job name. avvia starts a thread whose run shows a waiting banner
 * around elabora_formattazione_stampa. That method and stampa_intestazione share the vertical
 * cursor y, and the field i indexes the next client name in lorbelor_report.ragione_soc.
 */
package lorbelor.report_ordini;

import tellebex.personalizzazione.stampe.PiedePaginaGenericoIntestato;

import java.awt.Color;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import utils.BannerWorking;
import utils.Funzioni;
import utils.FunzioniDate;
import utils.Money;
import utils.MyTrace;
import utils.stampe.GestoreStampe;

public class StampaOrdiniTuttiClienti implements Runnable
{
 Funzioni f;
 FunzioniDate fda;
 /**
  * Vertical cursor; drawing calls place text at y+75, and every page break resets it to
  * y_inizio_senza_intestazione.
  */
 int y;
 int y_inizio_senza_intestazione;
 Thread thread;
 String dataDA;
 String dataDA_girata;
 String dataA;
 String dataA_girata;
 String tipo;
 /**
  * Current row: index 1 order number, 2 description, 3 date, 4 Money amount, 5 invoiced flag;
  * index 0 is not read here.
  */
 Object riga[];
 ArrayList<Object> ordini_da_cliente_2;
 Vector lista_clienti;
 FunzioniReportOrdini lorbelor_report;
 /**
  * Counts client headings printed so far and is the position of the next name to take from
  * ragione_soc.
  */
 int i = 0;
 /**
  * Alternating one-unit dash and gap lengths, passed with every row separator.
  */
 float dash[] = { 1.0f, 1.0f }; //utilizzato in appendLineTratteggiata

 /**
  * Only stores state and prepares the cursor; nothing is drawn until avvia is called.
  */
 public StampaOrdiniTuttiClienti(String tipo, String dataDA, String dataA,Vector lista_clienti,FunzioniReportOrdini lorbelor_report )
 {
  MyTrace.log.info("STAMPA ORDINI TUTTI CLIENTI   (START)");
  this.tipo = tipo;
  this.dataDA= dataDA;
  this.dataA = dataA;
  this.lista_clienti = lista_clienti;
  this.lorbelor_report = lorbelor_report;
  riga = new Object[6];
  f = new Funzioni();
  fda = new FunzioniDate();
  dataDA_girata = fda.gira_data(dataDA);
  dataA_girata = fda.gira_data(dataA);
  y_inizio_senza_intestazione = 10;
  y = y_inizio_senza_intestazione;
  MyTrace.log.info("STAMPA ORDINI TUTTI CLIENTI    (STOP)");
 }//fine costruttore standard

 /**
  * Each call creates and starts a new thread, so the caller returns before printing finishes.
  */
 public void avvia()
 {
  thread = new Thread(this);
  MyTrace.log.info("avvio Procedura su Thread");
  thread.start();
 }


 /**
  * elabora_formattazione_stampa catches both Exception and Error itself, so attesa.stop is reached
  * even when formatting fails.
  */
 @Override
 public void run()
 {
  BannerWorking attesa = new BannerWorking("ELABORAZIONE SU THREAD STAMPA ORDINI TUTTI CLIENTI");
  attesa.start();
  elabora_formattazione_stampa(lista_clienti);
  attesa.stop();
 }



 /**
  * Walks the clients in lista_clienti and prints their order rows, then a subtotal block per
  * client, then the grand totals and the print job. Each element of lista_clienti is an ArrayList
  * of Object[] rows. Client names come from lorbelor_report.ragione_soc by position, so both
  * lists must be in the same client order.
  */
 private void elabora_formattazione_stampa( Vector lista_clienti)
 {
     // Exceptions are logged, mailed through inviaBugPerEmail and written with LogStackTrace;
     // Errors are only logged and printed.
     try
     {
      MyTrace.log.info("STAMPA ORDINI  TUTTI CLIENTI: XXXXXXXXXXXXXXXXXXXXXXXXXXXXXX  INIZIO STAMPA XXXXXXXXXXXXXXXXXXXXXXXXXXXXXX");
      GestoreStampe stampa = new GestoreStampe();
      stampa.aggiungi_pj();
      stampa.setFont(stampa.Font_Calibri_10_B);
      stampa_intestazione(stampa,y);
      stampa.setFont(stampa.Font_Calibri_10);
      String rag_soc_primo = "";
      // The first client heading is drawn before the loop, at y+75 = 85; i becomes 1, so each
      // later heading is printed after the previous client's subtotals.
      if(! lorbelor_report.ragione_soc.isEmpty())
      {
      rag_soc_primo = lorbelor_report.ragione_soc.elementAt(0).toString();
      stampa.appendTextOvunque("Cliente: ", 30, y+75);
      stampa.setFont(stampa.Font_Calibri_14_B);
      stampa.appendTextOvunque(rag_soc_primo, 100, y+75);
      stampa.appendLine(30, y+80, 573, y+80);
      i++;
      }
      // Adds 20 only before the very first row, leaving room below the first heading; later
      // clients get that gap from the y+20 step after their heading.
      int indice_per_stampa_solo_prima_pagina = 0;
      Money money_Tot_Ordini_Fatturati =  new Money(BigDecimal.ZERO);
      Money money__Tot_Ordini__Non_Fatturati =  new Money(BigDecimal.ZERO);
      Money money_Tot_Ordini =  new Money(BigDecimal.ZERO);
      Iterator iteratore_lista_clienti =  lista_clienti.iterator();
      while (iteratore_lista_clienti.hasNext())
      {
       ordini_da_cliente_2 = (ArrayList)iteratore_lista_clienti.next();
       Money money_Tot_Ordini_Fatturati_Cliente =  new Money(BigDecimal.ZERO);
       Money money__Tot_Ordini__Non_Fatturati_Cliente =  new Money(BigDecimal.ZERO);
       Money money_Tot_Ordini_Cliente =  new Money(BigDecimal.ZERO);
       Iterator iteratore_valori  = ordini_da_cliente_2.iterator();
       while (iteratore_valori.hasNext())
       {
        stampa.setFont(stampa.Font_Calibri_10);
        riga = (Object[])iteratore_valori.next();
        String ordine = (String) riga[1];
        String descrizione = (String) riga[2];
        String data = (String) riga[3];
        String importo = ((Money) riga[4]).toString();
        String fatturato = (String) riga[5];
        if(indice_per_stampa_solo_prima_pagina == 0)
        {
         y = y+20;
         indice_per_stampa_solo_prima_pagina++;
        }
        stampa.appendTextOvunque(ordine, 30, y+75);
        stampa.appendTextOvunque(descrizione, 100, y+75);
        stampa.appendTextOvunque(data, 310, y+75);
        stampa.appendStringaOvunqueFormattazioneDestra(importo,430,y+75, 45);
        stampa.appendTextOvunque(fatturato, 520, y + 75);


        // Each row takes 12 units; the dotted separator sits 9 above the new y+75, e.g. a row at
        // y=30 prints at 105, y becomes 42 and the line falls at 108.
        y = y + 12;
        stampa.appendLineTratteggiata( 30, (y+75)-9, 573, (y+75)-9,dash,Color.gray);

        // A new page starts once y passes 670; the header is redrawn at y=10, so the next row
        // prints at 85, below the 20–55 header box.
        if(y> 670 )
        {
         stampa.paginanuova();
         y = y_inizio_senza_intestazione;
         stampa_intestazione( stampa, y);
        }
        money_Tot_Ordini.plusplus((Money) riga[4]);
        money_Tot_Ordini_Cliente.plusplus((Money) riga[4]);
        // Only the exact string "Si" counts as invoiced; any other value is added to the
        // non-invoiced totals.
        if(riga[5].equals("Si"))
        {
         money_Tot_Ordini_Fatturati.plusplus((Money) riga[4]);
         money_Tot_Ordini_Fatturati_Cliente.plusplus((Money) riga[4]);
        }
        else
        {
         money__Tot_Ordini__Non_Fatturati.plusplus((Money) riga[4]);
         money__Tot_Ordini__Non_Fatturati_Cliente.plusplus((Money) riga[4]);
        }//end if
       }//fine while iteratore_valori non è finito
       String S_money_Tot_Ordini_Fatturati_Cliente           = "";
       String S_money__Tot_Ordini__Non_Fatturati_Cliente     = "";
       String S_money_Tot_Ordini_Cliente                     = "";
       // The Money totals are turned into text through string concatenation, which uses their
       // toString.
       S_money_Tot_Ordini_Fatturati_Cliente           = "" +  money_Tot_Ordini_Fatturati_Cliente;
       S_money__Tot_Ordini__Non_Fatturati_Cliente     = "" +  money__Tot_Ordini__Non_Fatturati_Cliente;
       S_money_Tot_Ordini_Cliente                     = "" +  money_Tot_Ordini_Cliente;

       stampa.setFont(stampa.Font_Calibri_10_B);
       // Checked again so the subtotal block does not start below the page limit.
       if(y> 670 )
       {
        stampa.paginanuova();
        y = y_inizio_senza_intestazione;
        stampa_intestazione(stampa, y);
       }
       stampa.appendLine(310, (y+75)-9, 573, (y+75)-9, Color.GRAY);
       y = y + 2;
       String tot_ordini_fatturati      = "Tot. Ordini Fatturati" ;
       String tot_ordini_non_fatturati  = "Tot. Ordini Non Fatturati" ;
       String tot_ordini                = "Tot. Ordini" ;
       if(tipo.equals("2")) {
        stampa.appendTextOvunque(tot_ordini_fatturati,310,y+75);
        stampa.appendTextOvunque(tot_ordini_non_fatturati,310,y+85);
        stampa.appendTextOvunque(tot_ordini,310,y+95);
        stampa.appendStringaOvunqueFormattazioneDestra(S_money_Tot_Ordini_Fatturati_Cliente,430,y+75, 45);
        stampa.appendStringaOvunqueFormattazioneDestra(S_money__Tot_Ordini__Non_Fatturati_Cliente,430,y+85, 45);
        stampa.appendStringaOvunqueFormattazioneDestra(S_money_Tot_Ordini_Cliente,430,y+95, 45);
        y = y+ 45;
       }//end if
       else
       {
        if (tipo.equals("1")  ) {
         stampa.appendTextOvunque(tot_ordini_fatturati,310,y+75);
         stampa.appendStringaOvunqueFormattazioneDestra(S_money_Tot_Ordini_Fatturati_Cliente,430,y+75, 45);
         y = y+ 25;
        }//end if
        else  if (tipo.equals("0") ) {
         stampa.appendTextOvunque(tot_ordini_non_fatturati,310,y+75);
         stampa.appendStringaOvunqueFormattazioneDestra(S_money__Tot_Ordini__Non_Fatturati_Cliente,430,y+75, 45);
         y = y + 25;
        }//end if
       }//end else
       if(y> 670 )
       {
        stampa.paginanuova();
        y = y_inizio_senza_intestazione;
        stampa_intestazione(stampa, y);
       }
       // A heading is printed only while names remain, so clients beyond the length of ragione_soc
       // get none.
       if( i < lorbelor_report.ragione_soc.size())
       {
        stampa.setFont(stampa.Font_Calibri_10);
        String rag_soc = lorbelor_report.ragione_soc.elementAt(i).toString();
        stampa.appendTextOvunque("Cliente: ", 30, y+75);
        stampa.setFont(stampa.Font_Calibri_14_B);
        stampa.appendTextOvunque(rag_soc, 100, y+75);
        stampa.appendLine(30, y+80, 573, y+80);
        i++;
       }//end if
       // The gap after each client leaves room for the next client's first row.
       y= y+20;
       if(y> 670 )
       {
        stampa.paginanuova();
        y = y_inizio_senza_intestazione;
        stampa_intestazione(stampa, y);
       }
      }//fine while iteratore_lista_clienti non è finito
      //totali generali
      String S_money_Tot_Ordini_Fatturati           = "";
      String S_money__Tot_Ordini__Non_Fatturati     = "";
      String S_money_Tot_Ordini                     = "";
      S_money_Tot_Ordini_Fatturati           = "" +  money_Tot_Ordini_Fatturati;
      S_money__Tot_Ordini__Non_Fatturati     = "" +  money__Tot_Ordini__Non_Fatturati;
      S_money_Tot_Ordini                     = "" +  money_Tot_Ordini;
      // The limit here is 660 rather than 670 to leave room for the totals box; otherwise y goes
      // back 20 to undo the gap added after the last client, e.g. y=300 becomes 280, the double
      // rule falls at 355 and 360, and the box starts at 375.
      if(y> 660 )
      {
       stampa.paginanuova();
       y = y_inizio_senza_intestazione;
       stampa_intestazione( stampa,y);
      }
      else
      {
       y = y - 20;
      }
      stampa.appendLine(30, y+75, 573, y+75);
      stampa.appendLine(30, y+80, 573, y+80);
      y=y+20;
      stampa.appendRoundRect(170,y+75, 250,50,10,10);
      stampa.setFont(stampa.Font_Calibri_12_B);
      String tot_ordini_fatturati      = "Totale Ordini Fatturati" ;
      String tot_ordini_non_fatturati  = "Totale Ordini Non Fatturati" ;
      String tot_ordini                = "Totale Ordini" ;

      // With tipo "2" the three grand totals are 14 apart inside the box; "1" or "0" uses only the
      // middle line at y+104.
      if(tipo.equals("2")) {
       stampa.appendTextOvunque(tot_ordini_fatturati,190,y+90);
       stampa.appendTextOvunque(tot_ordini_non_fatturati,190,y+104);
       stampa.appendTextOvunque(tot_ordini,190,y+118);
       stampa.appendStringaOvunqueFormattazioneDestra(S_money_Tot_Ordini_Fatturati,350,y+90, 45);
       stampa.appendStringaOvunqueFormattazioneDestra(S_money__Tot_Ordini__Non_Fatturati,350,y+104, 45);
       stampa.appendStringaOvunqueFormattazioneDestra(S_money_Tot_Ordini,350,y+118, 45);
      }//end if
      else
      {
       if (tipo.equals("1")  ) {
        stampa.appendTextOvunque(tot_ordini_fatturati,190,y+104);
        stampa.appendStringaOvunqueFormattazioneDestra(S_money_Tot_Ordini_Fatturati,350,y+104, 45);
       }//end if
       else  if (tipo.equals("0") ) {
        stampa.appendTextOvunque(tot_ordini_non_fatturati,190,y+104);
        stampa.appendStringaOvunqueFormattazioneDestra(S_money__Tot_Ordini__Non_Fatturati,350,y+104, 45);
       }//end if
      }//end else
      //nome del job di stampa e piede di pagina
      stampa.setFont(stampa.Font_Calibri_8);
      // The job name is the current date and time with separators removed, followed by the two
      // converted dates, then passed through pulisci_nome_file.
      String date_now = fda.dataCorrente();
      date_now = date_now.replaceAll("-","");
      String  ora_now = fda.OraCorrente();
      ora_now = ora_now.replaceAll(":","");
      String  nome_file = date_now + ora_now + "_Conteggio_Ordini_Con_Fatturato_Tutti_Clienti_Dal_" + dataDA_girata +"_Al_"+ dataA_girata;
      nome_file = f.pulisci_nome_file(nome_file);
      // The name is set on the current print job before print is called.
      stampa.getSeg().getMy_pj_corrente().getPj().setJobName(nome_file);
      stampa.setPiedePaginaGenericoIntestato(new PiedePaginaGenericoIntestato("Ordini"));
      stampa.print();
      MyTrace.log.info(" XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX STAMPA ORDINI TUTTI CLIENTI FINE XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX");
     }//fine try
     catch (Exception ex)
     {
      MyTrace.log.severe("ERRORE: eccezione elabora() nella stampa fatturato per cliente");
      ex.printStackTrace();
      Funzioni.inviaBugPerEmail(ex);
      Funzioni.LogStackTrace(ex);
     }//fine catch

     catch (Error err)
     {
      MyTrace.log.severe("ERRORE: elabora() errore di avvio o di linkaggio");
      err.printStackTrace();
     }//fine catch
 } //fine metodo




 /**
  * Draws a rounded box 35 high starting 10 below altezza, the title 13 below altezza+10 and the
  * column headings 28 below it, at the same x positions (30, 100, 310, 430, 520) that the order
  * rows use.
  */
 public void stampa_intestazione(GestoreStampe stampa,int altezza)
 {
  MyTrace.log.info("STAMPA INTESTAZIONE ORDINI TUTTI CLIENTI    START");
  altezza += 10;
  stampa.appendRoundRect(18,altezza, 555,35,10,10);
  stampa.setFont(stampa.Font_Calibri_12_B);
  stampa.appendTextOvunque("Ordini con fatturato dal " + dataDA_girata + " al " + dataA_girata, 30, (altezza) + 10 + 3);
  stampa.setFont(stampa.Font_Calibri_10_B);
  stampa.appendTextOvunque("Ordine N\u00b0", 30, altezza + 10 + 18);
  stampa.appendTextOvunque("Descrizione", 100, altezza + 10 + 18);
  stampa.appendTextOvunque("Data Ordine", 310, altezza + 10 + 18);
  stampa.appendTextOvunque("Importo Totale", 430, altezza + 10 + 18);
  stampa.appendTextOvunque("Fatturato", 520, altezza + 10 + 18);
  MyTrace.log.info("STAMPA INTESTAZIONE ORDINI TUTTI CLIENTI   STOP");
 }




}//fine classe
