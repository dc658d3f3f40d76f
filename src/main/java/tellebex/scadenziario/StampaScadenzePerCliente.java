/*
 * Builds a printed due-date schedule grouped by customer or supplier name, and runs it on a
 * background thread. The constructor stores the selection and the date range and reads the top
 * print margin. avvia starts a thread whose run shows a busy banner around
 * elabora_formattazione_stampa. That method collects the distinct names of the selected due dates,
 * then walks the whole list again for each name, drawing a two-line row per matching entry and a
 * subtotal block, and ends with a grand-total box. The fields y and i are shared state for the
 * pass: y is the vertical cursor that every page break resets, and i is the index of the next
 * group heading.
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

public class StampaScadenzePerCliente implements Runnable
{
    Funzioni		f		= null;
    FunzioniDate	fda		= null;
    /**
     * Vertical print cursor in page units; each row adds 20, and any value above 720 triggers a
     * new page.
     */
    int						y;
    /**
     * Top of the table on each page, taken from configuration; the column header is drawn here and
     * rows start 75 below it.
     */
    int						y_inizio;
    Thread					thread;
    /**
     * Light grey fill for each entry's row band.
     */
    Color					colore	= new Color(220, 220, 220);
    String					dataDA;
    String					dataDA_girata;
    String					dataA;
    String					dataA_girata;
    String					cliente_fornitore;
    Vector					v_scadenze;
    /**
     * Index of the next name whose heading is still to be drawn; it starts at 0 and goes up by one
     * per heading drawn.
     */
    int i=0;
    float[] dash = {1f, 1f};
    
    /**
     * Only stores the inputs; the girata forms of the dates from gira_data are used only in the
     * job name, while the page headers show the dates as passed.
     */
    public StampaScadenzePerCliente(String cliente_fornitore,String dataDA, String dataA, Vector v_scadenze)
    {
		MyTrace.log.info("STAMPA SCADENZE PER CLIENTE   (START)");
		f	= new Funzioni();
		fda	= new FunzioniDate();
		this.dataDA			= dataDA;
		this.dataA			= dataA;
		this.v_scadenze		= v_scadenze;
		this.cliente_fornitore=cliente_fornitore;
		this.dataDA_girata	= fda.gira_data(dataDA);
		this.dataA_girata	= fda.gira_data(dataA);
		// The instance is fetched before the static inizio_stampe is read, and the start of every
		// page depends on that value.
		Configurazioni.getIstanza();
		y_inizio			= Configurazioni.inizio_stampe;
		y					= y_inizio;
		MyTrace.log.info("STAMPA SCADENZE PER CLIENTE    (STOP)");
    }

    /**
     * Returns at once; the print runs on the new thread, so the caller gets no result or error
     * from it.
     */
    public void avvia()
    {
		thread = new Thread(this);
		MyTrace.log.info("avvio Procedura su Thread");
		thread.start();
    }

    public void run()
    {
		// The banner is stopped after elabora_formattazione_stampa returns, and that method
		// catches Exception and Error itself.
		BannerWorking attesa = new BannerWorking("ELABORAZIONE SU THREAD STAMPA SCADENZE PER CLIENTE");
		attesa.start();
		elabora_formattazione_stampa(v_scadenze);
		attesa.stop();
    }

    /**
     * Only entries with isSel_per_stampa true appear. They are grouped by exact ragione sociale
     * string, in the order each name first occurs, so the full list is scanned once per distinct
     * name.
     */
    private void elabora_formattazione_stampa(Vector lista_clienti)
    {
		try
		{
			MyTrace.log.info("STAMPA SCADENZE  PER CLIENTE: XXXXXXXXXXXXXXXXXXXXXXXXXXXXXX  INIZIO STAMPA XXXXXXXXXXXXXXXXXXXXXXXXXXXXXX");
			GestoreStampe	stampa	= new GestoreStampe();
			stampa.aggiungi_pj();
			//  INTESTAZIONE COLONNE DELLA TABELLA  //
			intestazione_tabella_conti(cliente_fornitore,stampa,20,y,dataDA,dataA);
			// Rows start 75 below the header top, which leaves room for the 47-high header box and
			// the title above it.
			y	= y_inizio + 75;
			
			Vector vettore_lista_ragioni_sociali = new Vector();
			
			//CICLO PER RIEMPIRE IL VETTORE DI STRINGHE DEI CLIENTI 
			//CIOE' IL VETTORE CONTERRA' ELEMENTI STRINGA DEI NOMI DEI CLIENTI 
			//DEL VETTORE DELLE SCADENZE SELEZIONATE PER LA STAMPA 
			
			Iterator i_s = lista_clienti.iterator();
			// contains compares with equals, so names that differ only in case or spacing form
			// separate groups.
			while(i_s.hasNext()) {
				Scadenza s = (Scadenza)i_s.next(); 
				
				//se la scadenza e' selezionata per la stampa allora la considera
				if(s.isSel_per_stampa() ==  true) {
					
					//se nel vettore vettore_lista_ragioni_sociali non c'e' la ragione_sociale del cliente allora la aggiunge
					if(!vettore_lista_ragioni_sociali.contains(s.getA_ragione_sociale()))
						vettore_lista_ragioni_sociali.add(s.getA_ragione_sociale());
				}
			}
			
			
			String rag_soc_primo = "";
			// With no selected entries, no heading is drawn and the group loop does nothing, so
			// only the grand-total box, all zeros, is printed.
			if(!vettore_lista_ragioni_sociali.isEmpty()) {
				rag_soc_primo = (String)vettore_lista_ragioni_sociali.elementAt(0);
				stampa.setFont(stampa.Font_Calibri_14_B);
				stampa.appendTextOvunque(rag_soc_primo,20,y);
				stampa.appendLine(20,y+5,573,y+5 );
				// i now points to the second name, so the heading drawn at the end of each group
				// belongs to the next group.
				i++;
			}
				
			y	+= 20;
			// INIZIO RIGHE DELLA STAMPA
			
			Money totale_scadenze_dare	= new Money(BigDecimal.ZERO);
			Money totale_scadenze_avere	= new Money(BigDecimal.ZERO);
			Money totale_importi		= new Money(BigDecimal.ZERO);
			Money totale_saldato		= new Money(BigDecimal.ZERO);
			Money totale_non_saldato	= new Money(BigDecimal.ZERO);
			
			Iterator iteratore_lista_clienti = vettore_lista_ragioni_sociali.iterator();
			while(iteratore_lista_clienti.hasNext()){
				String ragione_sociale = (String)iteratore_lista_clienti.next();
				// Per-group totals are reset for each name, while the totale_ accumulators above
				// span all groups.
				Money tot_dare				= new Money(BigDecimal.ZERO);
				Money tot_avere				= new Money(BigDecimal.ZERO);
				Money tot_importi			= new Money(BigDecimal.ZERO);
				Money tot_importi_saldati	= new Money(BigDecimal.ZERO);
				
				Iterator iteratore_valori = lista_clienti.iterator();
				while(iteratore_valori.hasNext()) {

					stampa.setFont(stampa.Font_Calibri_10);
					Scadenza s	= (Scadenza)iteratore_valori.next();
					String ragione_sociale_1 = s.getA_ragione_sociale();
					
					//Se la scadenza e' selezionata per la stampa allora la stampa
					
					if( s.isSel_per_stampa() == true && ragione_sociale_1.equals(ragione_sociale)) {
						
						//DATI DI STAMPA
						if(s.getPagato() == 0) {
							
							// Only entries with pagato 0 count in the totals, though paid ones are
							// still printed as rows. Segno 1 adds to dare and to the net importi;
							// any other segno adds to avere and subtracts from the net. Example:
							// dare 500 and avere 200 give importi 300.
							if(s.getSegno() == 1){
								tot_dare.plusplus(s.getImporto());
								totale_scadenze_dare.plusplus(s.getImporto());
								totale_importi.plusplus(s.getImporto());
								tot_importi.plusplus(s.getImporto());
							}
							else {
								tot_avere.plusplus(s.getImporto());
								totale_scadenze_avere.plusplus(s.getImporto());
								totale_importi	= totale_importi.minus(s.getImporto());
								tot_importi	= tot_importi.minus(s.getImporto());
							}
							// Settled amounts add to both levels whatever the sign.
							totale_saldato.plusplus(s.getImporto_saldato());
							tot_importi_saldati.plusplus(s.getImporto_saldato());
						}
						
						//CONTROLLA SE SCENDE FINO IN FONDO FA UNA PAGINA NUOVA DA CAPO
						if(y > 720){
							// The break is checked before drawing, so a row never starts below
							// 720, and the header is redrawn on the new page.
							stampa.paginanuova();
							y = y_inizio;
							intestazione_tabella_conti(cliente_fornitore,stampa,20,y,dataDA,dataA);
							y	= y_inizio + 75;
						}
						
						// Each row is a 555-wide, 20-high grey band, with its first text line at
						// y+8 and its second at y+16.
						stampa.appendRect(20,y,555,20, colore);
						stampa.setFont(stampa.Font_Calibri_7);
						// Registration and document numbers are shown as number/year, the year
						// taken from the related date.
						stampa.appendTextOvunque(s.getNum_reg()+ "/" + fda.anno(s.getData_registrazione()),25,y+8);
						stampa.appendStringaOvunqueFormattazioneDestra(s.getNum_doc()+ "/" + fda.anno(s.getData_doc()),60,y+8,40);
						stampa.appendTextOvunque(fda.gira_data(s.getData_doc()),115, y+8);
						
						// Descriptions longer than 47 characters are cut to their first 47, so
						// they stay inside the column before the amount at x 280.
						int l_descrizione_cc = s.getDescrizione_cc().length();
						if(l_descrizione_cc > 47 ) {
							String str_descrizione_cc	= s.getDescrizione_cc().substring(0,47);
							stampa.appendTextOvunque(str_descrizione_cc,175, y+8);
						}
						else
							stampa.appendTextOvunque(s.getDescrizione_cc(),175, y+8);
						
						stampa.appendStringaOvunqueFormattazioneDestra(f.formattaNumero(""+ s.getImporto_doc()),280, y+8,30);
						// The amount goes under DARE for segno 1 and under AVERE for segno 2; any
						// other segno prints no amount here, though the totals count it as avere.
						if (s.getSegno() == 1) stampa.appendStringaOvunqueFormattazioneDestra(f.formattaNumero(""+ s.getImporto()),330, y+8,30);
						if (s.getSegno() == 2) stampa.appendStringaOvunqueFormattazioneDestra(f.formattaNumero(""+ s.getImporto()),370, y+8,30);
						stampa.appendStringaOvunqueFormattazioneDestra(f.formattaNumero(""+ s.getImporto_saldato()),405, y+8,40);
				
						stampa.appendTextOvunque(s.getData_scadenza_it(),475, y+8);
						
						// Names longer than 31 characters are cut to 31 and follow the type and
						// code prefix.
						int l_descrizione_rag_soc = s.getA_ragione_sociale().length();
						if(l_descrizione_rag_soc > 31 ){
							String str_descrizione_r_s = s.getA_ragione_sociale().substring(0,31);
							stampa.appendTextOvunque(s.getTipo_a_cf() + s.getA_codice_cf() + " - " + str_descrizione_r_s ,25,y+16);
						}
						else
							stampa.appendTextOvunque(s.getTipo_a_cf() + s.getA_codice_cf() + " - " + s.getA_ragione_sociale() ,25,y+16);
						
						stampa.appendTextOvunque(s.getModo_pagamento(),175, y+16);
						// Pagato 1 shows the settlement date in the status column. Pagato 0 shows
						// a coloured status, red when nothing is settled and orange when part is;
						// any other value shows neither.
						if (s.getPagato() == 1)
							stampa.appendTextOvunque(fda.gira_data(s.getData_doc_saldo()),525, y+16);
						
						if (s.getPagato() == 0) {
							if (s.getImporto_saldato().isZero()){
								stampa.appendTextOvunque("Non Pagato",525, y+13, Color.RED);
							}
							else {
								stampa.appendTextOvunque("Saldato in parte",525, y+13, Color.ORANGE);
							}
						}
						y += 20;
					}
					
					//CONTROLLA SE SCENDE FINO IN FONDO FA UNA PAGINA NUOVA DA CAPO
					
					if(y > 720){
						// This check runs for every entry in the list, matching or not, so it also
						// catches the row just drawn.
						stampa.paginanuova();
						y = y_inizio;
						intestazione_tabella_conti(cliente_fornitore,stampa,20,y,dataDA,dataA);
						y	= y_inizio + 75;
						
					}
				}
				 
				//TOTALI E SOTTOTOTALI PER RAGIONE SOCIALE
				
				//CONTROLLA SE SCENDE FINO IN FONDO FA UNA PAGINA NUOVA DA CAPO
				stampa.setFont(stampa.Font_Calibri_10_B);

				if(y > 720){
					stampa.paginanuova();
					y = y_inizio;
					intestazione_tabella_conti(cliente_fornitore,stampa,20,y,dataDA,dataA);
					y	= y_inizio + 75;
				}

				
				y+= 2;
				// The subtotal block takes 45 units: a grey rule, labels at y+10 and values at
				// y+20, right-aligned under the row columns.
				stampa.appendLine(305,y,573,y,Color.GRAY);
				stampa.setFont(stampa.Font_Calibri_7_B);
				stampa.appendTextOvunque("Tot. Importi",275,y+10);
				stampa.appendTextOvunque("TOTALE DARE",320,y+10);
				stampa.appendTextOvunque("Scadenze Avere",365,y+10);
				stampa.appendTextOvunque("Totale Saldato",415,y+10);
				stampa.appendTextOvunque("Totale Non Saldato",490,y+10);
				
				stampa.appendStringaOvunqueFormattazioneDestra(""+  tot_importi, 280, y+20,30);
				stampa.appendStringaOvunqueFormattazioneDestra(""+  tot_dare, 330, y+20,30);
				stampa.appendStringaOvunqueFormattazioneDestra(""+  tot_avere,	370,y+20,30);
				stampa.appendStringaOvunqueFormattazioneDestra(""+  tot_importi_saldati,	400,y+20,45);
				// Non saldato is dare minus (avere minus saldato). Example: dare 1000, avere 200
				// and saldato 300 give 1000 minus (minus 100), which is 1100.
				stampa.appendStringaOvunqueFormattazioneDestra(""+  tot_dare.minus((tot_avere.minus(tot_importi_saldati))), 485, y+20,45);
				stampa.setFont(stampa.Font_Calibri_10);
				y	+= 45;
				
				//CONTROLLA SE SCENDE FINO IN FONDO FA UNA PAGINA NUOVA DA CAPO
				if(y > 720){
					stampa.paginanuova();
					y = y_inizio;
					intestazione_tabella_conti(cliente_fornitore,stampa,20,y,dataDA,dataA);
					y	= y_inizio + 75;
				}
				
				// stampa la ragione sociale a nome del prossimo cliente
				if(i < vettore_lista_ragioni_sociali.size()){
					// While i is still inside the list, the next group's name is drawn as a
					// heading with a rule; after the last group i equals the size and nothing is
					// drawn.
					stampa.setFont(stampa.Font_Calibri_10);
					String scadenza_1 = (String)vettore_lista_ragioni_sociali.elementAt(i);
					stampa.setFont(stampa.Font_Calibri_14_B);
					stampa.appendTextOvunque(scadenza_1,20,y);
					stampa.appendLine(20,y+5,573,y+5 );
					i++;
				}
				
				// The 20 added after every group, with or without a heading, is taken back below
				// when no page break is needed.
				y+=20;
				//CONTROLLA SE SCENDE FINO IN FONDO FA UNA PAGINA NUOVA DA CAPO
				if(y > 720){
					stampa.paginanuova();
					y = y_inizio;
					intestazione_tabella_conti(cliente_fornitore,stampa,20,y,dataDA,dataA);
					y	= y_inizio + 75;
				}
	
			}	//FINE CICLO RAGIONI SOCIALI
			
			// This uses the same formula as the group balance, over the grand totals; in both, paid
			// counts only unpaid due dates.
			totale_non_saldato = totale_scadenze_dare.minus(( totale_scadenze_avere.minus(totale_saldato)));
			
			//CONTROLLO ULTIMO AL PIEDE DELLE PAGINE FA UNA PAGINA NUOVA SE ARRIVA FIN LI'
			if(y > 720) {
				// On a full page the totals start a fresh page under a new header; otherwise y
				// steps back 20 to close the gap left after the last group.
				stampa.paginanuova();
				y	= y_inizio;
				intestazione_tabella_conti(cliente_fornitore,stampa,20,y,dataDA,dataA);
				y	= y_inizio + 75;
			}
			else
				y -= 20;
			
			// The double rule separates the groups from the grand totals.
			stampa.appendLine(30,y,573,y);
			stampa.appendLine(30,y+5,573,y+5);
			
			// TOTALI NETTI RIGUARDANTI TUTTE LE RAGIONI SOCIALI
			y	+= 20;
			// Rounded 250 by 100 box holding five labels spaced 15 apart from y+20 to y+80, with
			// the values right-aligned at x 350.
			stampa.appendRoundRect(170,y,250,100,10,10);
			stampa.setFont(stampa.Font_Calibri_12_B);
			stampa.appendTextOvunque("TOTALE IMPORTI",190,y+20);
			stampa.appendTextOvunque("TOTALE SCADENZE DARE",190,y+35);
			stampa.appendTextOvunque("TOTALE SCADENZE AVERE",190,y+50);
			stampa.appendTextOvunque("TOTALE SALDATO",190,y+65);
			stampa.appendTextOvunque("TOTALE NON SALDATO",190,y+80);
			stampa.appendStringaOvunqueFormattazioneDestra(""+ totale_importi,350,y+20,45);
			stampa.appendStringaOvunqueFormattazioneDestra(""+ totale_scadenze_dare,350,y+35,45 );
			stampa.appendStringaOvunqueFormattazioneDestra(""+ totale_scadenze_avere,350,y+50,45 );
			stampa.appendStringaOvunqueFormattazioneDestra(""+ totale_saldato,350,y+65,45 );
			stampa.appendStringaOvunqueFormattazioneDestra(""+ totale_non_saldato,350,y+80,45 );
			
			//	LA PARTE SOTTO SERVE X DARE UN NOME AL FILE CHE VIENE CREATO QUANDO VIENE STAMPATO IN FILE
			stampa.setFont(stampa.Font_Calibri_8);
			// Separators are removed from the current date and time, and the two results are
			// joined ahead of the range in the name.
			String date_now = fda.dataCorrente().replaceAll("-", "");
			String ora_now	= fda.OraCorrente().replaceAll(":", "");
			String nome_file = f.pulisci_nome_file(date_now + ora_now + "_Scadenze_" + dataDA_girata + "_Al_" + dataA_girata);
			// The name is set on the job of the current page set, the same one print sends below.
			stampa.getSeg().getMy_pj_corrente().getPj().setJobName(nome_file);
			
			// PIE DI PAGINA E INTESTAZIONI
			stampa.setPiedePaginaGenericoIntestato(new PiedePaginaGenericoIntestato("Scadenziario"));
			stampa.setIntPP(new IntestazioneScadenziario());
			stampa.setInt(new IntestazioneScadenziario());
			// print runs on this worker thread while the banner is still showing.
			stampa.print();
			
			MyTrace.log.info(" XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX STAMPA SCADENZE PER CLIENTE FINE XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX");
			
		}
		catch (Exception ex)
		{
			// Exceptions are logged, printed, sent with inviaBugPerEmail and written with
			// LogStackTrace; nothing is rethrown.
			MyTrace.log.severe("ERRORE: eccezione elabora_formattazione_stampa() nella stampa scadenze per cliente");
			ex.printStackTrace();
			Funzioni.inviaBugPerEmail(ex);
			Funzioni.LogStackTrace(ex);
		}
		catch (Error err)
		{
			// Errors are only logged and printed, not sent.
			MyTrace.log.severe("ERRORE: elabora_formattazione_stampa() errore di avvio o di linkaggio");
			err.printStackTrace();
		}
    }


    //  INTESTAZIONE COLONNE DELLA TABELLA  //

    public void intestazione_tabella_conti(String c_f, GestoreStampe stampa, int x, int y, String dataDA, String dataA)
    {
		// Draws the column header box at (x, y), 555 wide and 47 high. The labels use fixed x
		// positions, so only the box follows x, and the title goes 5 units above y, outside the
		// box.
		stampa.setFont(stampa.Font_Calibri_8);
		stampa.appendRoundRect(x,y,555,47,10,10);
		stampa.appendTextOvunque("NUM.",22,y+10);
		stampa.appendTextOvunque("REG.",22,y+20);
		stampa.appendTextOvunque("NUMERO",55,y+10);
		stampa.appendTextOvunque("DOCUMENTO",55,y+20);
		stampa.appendTextOvunque("DATA",115,y+10);
		stampa.appendTextOvunque("DOCUMENTO",115,y+20);
		stampa.appendTextOvunque("DESCRIZIONE",175,y+10);
		stampa.appendTextOvunque("CAUSALE",175,y+20);
		stampa.appendTextOvunque("IMPORTO",275,y+10);
		stampa.appendTextOvunque("DOCUMENTO",275,y+20);
		stampa.appendTextOvunque("DARE",330,y+10);
		stampa.appendTextOvunque("SCADENZA",330,y+20);
		stampa.appendTextOvunque("AVERE",370,y+10);
		stampa.appendTextOvunque("SCADENZA",370,y+20);
		stampa.appendTextOvunque("IMPORTO",420,y+10);
		stampa.appendTextOvunque("SALDATO",420,y+20);
		stampa.appendTextOvunque("DATA",475,y+10);
		stampa.appendTextOvunque("SCADENZA",475,y+20);
		stampa.appendTextOvunque("STATO",525,y+10);
		stampa.appendTextOvunque("PAGAMENTO",525,y+20);

		// C or Clienti selects the customer title and code label, and F or Fornitori the supplier
		// ones. Any other value leaves both out, and a null c_f throws on equals.
		if((c_f.equals("C")) ||(c_f.equals("Clienti"))){
			stampa.appendTextOvunque("CODICE E RAGIONE SOCIALE CLIENTE",25,y+40);
			stampa.setFont(stampa.Font_Arial_12_B);
			stampa.appendTextOvunque("Scadenze verso Clienti dal " + dataDA + " al " + dataA ,30,y-5);
			stampa.setFont(stampa.Font_Calibri_8);
		}
		if((c_f.equals("F")) ||(c_f.equals("Fornitori"))){
			stampa.appendTextOvunque("CODICE E RAGIONE SOCIALE FORNITORE",25,y+40);
			stampa.setFont(stampa.Font_Arial_12_B);
			stampa.appendTextOvunque("Scadenze verso Fornitori dal " + dataDA + " al " + dataA ,30,y-5);
			stampa.setFont(stampa.Font_Calibri_8);
		}
		// This label is drawn whatever c_f holds.
		stampa.appendTextOvunque("TRATTAMENTO ECONOMICO",175,y+40);
    }
}
