/*
 * Builds and prints "request for offer" documents, with one print job per request, on a background
 * thread. avvia starts a thread whose run shows a working banner around elabora1. elabora1 creates
 * one GestoreStampe, adds a print job for each request, calls elabora for it, and prints
 * everything at the end. elabora splits the request's material rows into pages by estimated
 * height, then draws each page: header boxes, that page's table rows, the signature box and the
 * footer. ro_selezione and righe_pagina are set before the appendi_ methods run, and those methods
 * read them, so that call order is required.
 */
package magazzino.richieste_offerte;

import tellebex.configurazioni.Configurazioni;
import tellebex.personalizzazione.stampe.IntestazioneFatturaAttiva;
import tellebex.personalizzazione.stampe.PiedePaginaGenericoIntestato;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import magazzino.materiale_richiesto.MaterialeRichiesto;

import utils.BannerWorking;
import utils.Funzioni;
import utils.FunzioniDate;
import utils.MyTrace;
import utils.stampe.GestoreStampe;

public class StampaRO  implements Runnable {

	/**
	 * Requests to print; each one becomes its own print job inside the shared GestoreStampe.
	 */
	ArrayList<RichiestaOfferta> v_ro;
	
	/**
	 * Request currently being drawn; elabora1 sets it before each elabora call, and every appendi_
	 * method reads it.
	 */
	RichiestaOfferta ro_selezione;
	
	Funzioni f=new Funzioni();
	FunzioniDate fda=new FunzioniDate();
	/**
	 * Top offset taken from configuration; every vertical position on the page is computed from
	 * it.
	 */
	int y_inizio;
	
	Thread thread;
	
	GestoreStampe stampa;
	Vector righe_pagina; // righe della pagina corrente in stampa
	
		
	public StampaRO(RichiestaOfferta ro_selezione)
	{
		
		y_inizio=Configurazioni.getIstanza().inizio_stampe;
		v_ro=new ArrayList<RichiestaOfferta>();
		v_ro.add(ro_selezione);
	}
	
	/**
	 * Each element of v is cast to RichiestaOfferta, so an element of any other type throws
	 * ClassCastException.
	 */
	public StampaRO(Vector v)
	{
		y_inizio=Configurazioni.getIstanza().inizio_stampe;
		v_ro=new ArrayList<RichiestaOfferta>();
		Iterator i=v.iterator();
		while(i.hasNext())
		{
			RichiestaOfferta f=(RichiestaOfferta)i.next();
			v_ro.add(f);
		}
	
	}

	/**
	 * Returns as soon as the thread starts; the building and printing happen on that thread.
	 */
	public void avvia()
	{
		thread=new Thread(this);
		MyTrace.log.info("avvio Procedura su Thread");
		thread.start();
		
	}
	
	@Override
	public void run() {
		
		BannerWorking attesa=new BannerWorking("ELABORAZIONE SU THREAD STAMPA FATTURA ATTIVA");
		attesa.start();

		elabora1();
		attesa.stop();
	}

	
	/**
	 * All requests share one GestoreStampe, so the single print call at the end sends every job
	 * together; with an empty list print is still called, but no job has been added.
	 */
	public void elabora1()
	{
		Iterator i=v_ro.iterator();
		stampa=new GestoreStampe();
		int contatore_doc=0;
		
		while(i.hasNext())
		{
			ro_selezione=(RichiestaOfferta)i.next();
			stampa.aggiungi_pj();
	
			elabora();
			contatore_doc++;
		}

		stampa.print();
		
	}
	
	public void elabora()
	{
		int y=y_inizio;	
		// With inizio_stampe 100 this is 0; with 150 it is 50, which lifts the signature box and
		// footer up by 50.
		int y_da_togliere=y-100;
	
		MyTrace.log.info("STAMPA RO: XXXXXXXXXXXXXXXXXXXXXXXXXXXXXX  INIZIO STAMPA XXXXXXXXXXXXXXXXXXXXXXXXXXXXXX");
		
	
		// COMODITA' DEL CALCOLO PER LA DIVISIONE IN PAGINE
		int contatore=0; 
		
		Vector insiemepagine=new Vector();
		Vector pagina=new Vector();
		Iterator irighe=ro_selezione.getInsieme_materiale().vettoreOM.iterator();
		
		while(irighe.hasNext())
		{
			MaterialeRichiesto mat=(MaterialeRichiesto)irighe.next();
						
			int righe=0;
			Vector rigasplittata=new Vector();
			
			// Each text line of the description costs 11 units of height; for example, a
			// description that wraps to 3 lines adds 11+2*11=33.
			righe=stampa.dimensioneSplitString(mat.getA().getDescrizione(),240,stampa.Font_Calibri_8);
			rigasplittata=stampa.SplitString(mat.getA().getDescrizione(),350,stampa.Font_Calibri_8);
					
			if(righe>1)
			{
				// CALCOLO LE RIGHE DELLA STAMPA
				contatore=contatore+11+((righe-1)*11);
			}else{
				
				// NORMALMENTE AGGIUNGO UNA SOLA RIGA
				contatore=contatore+11;
			}
			
			Object[] str=rigasplittata.toArray();
			pagina.add(mat);
			
			// A page is closed only after the row that crosses 308 has been added, so a page can
			// go over 308: 28 single-line rows reach exactly 308 and stay open, and the 29th row
			// brings the total to 319 and closes the page with 29 rows.
			if(contatore>308)
			{
				insiemepagine.add(pagina);
				
				pagina=new Vector();
				contatore=0;
			}
		
			
		}
		// The last page is always added, even when empty. This happens with no material, or when
		// the last row has just closed a page; such a page prints with headers only.
		insiemepagine.add(pagina);
		
		int ultima_pagina=insiemepagine.size();
		int conta_pagina=0;
		
		Iterator i_pagine=insiemepagine.iterator();
				
		while(i_pagine.hasNext())
		{
			conta_pagina++;
			Vector righerighe=(Vector)i_pagine.next();
			
			appendi_ro(y);
			appendi_seconda(y);
			appendi_terza(y);
			appendi_quarta(y);
			
			righe_pagina=righerighe;
			// y always equals y_inizio here, so the material box gets y_da_togliere 0 and keeps
			// its full height of 380.
			appendi_righe(y,y-y_inizio,y_inizio);
			
			
			if(conta_pagina==ultima_pagina)
			{
				//ULTIMA PAGINA
	
				appendi_resp(y,y_da_togliere);
				appendi_data(y,y_da_togliere);			
				
			}else{
				
				appendi_resp(y,y_da_togliere);
				
				
				
				appendi_data(y,y_da_togliere);
				
			}
			appendi_piedi_pagina(y,y_da_togliere);
			// A new page is started only between pages, so no blank page follows the last one.
			if(conta_pagina<ultima_pagina)
			{
				stampa.paginanuova();
			}
			
			
			
		}
		stampa.setFont(stampa.Font_Calibri_8);
	
		/*
		 * QUI PREPRARO IL NOME DEL FILE DA SALVARE
		 */
		String date_now=fda.dataCorrente().replaceAll("-","");	
		String ora_now=fda.OraCorrente().replaceAll(":","");
		// The name is the current date without dashes, then the time without colons, then "_RO_",
		// the protocol number, "_" and the year, passed through pulisci_nome_file.
		String nome_file=f.pulisci_nome_file(date_now+ora_now+
																	"_RO_"+ro_selezione.getRo_come_registrazione().getNum_prot() 
																	+"_"+ro_selezione.getRo_come_registrazione().getAnno());
		// Names the current job, which is the one elabora1 added for this request just before
		// calling elabora.
		stampa.getSeg().getMy_pj_corrente().getPj().setJobName(nome_file);
		
		stampa.setInt(new IntestazioneFatturaAttiva());
		stampa.setIntPP(new IntestazioneFatturaAttiva());  // INTESTAZIONE PICCOLA PER LE PAGINE SUCCESSIVE ALLA PRIMA
		stampa.setPiedePaginaGenericoIntestato(new PiedePaginaGenericoIntestato("Fattura Attiva"));
		MyTrace.log.info(" XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX STAMPA FATTURA ATTIVA FINE XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX");
	}
	
	
	public void appendi_ro(int y)
	{
		
		stampa.setFont(stampa.Font_Calibri_14_B);
		stampa.appendRoundRect(18, y, 550, 30, 10, 10);
		stampa.appendTextOvunque("RICHIESTA DI OFFERTA: N° "+ro_selezione.getRo_come_registrazione().getNum_prot() +" "+ro_selezione.getRo_come_registrazione().getCodifica()+" / "+ro_selezione.getRo_come_registrazione().getAnno() +" DEL "+ro_selezione.getRo_come_registrazione().getData_it(), 22, y+20);
	}
	
	
	public void appendi_seconda(int y)
	{
		// RICHIESTA CERTIFICATI
		stampa.setFont(stampa.Font_Calibri_10_B);
		stampa.appendRoundRect(18, y+32, 300, 30, 10, 10);
		stampa.appendTextOvunque("Richiesta di certificati: "+f.si_no(ro_selezione.getCertificati_si_no()),22, y+42);
		
		// COMMESSA 
		stampa.appendRoundRect(320, y+32, 250, 30, 10, 10);
		stampa.appendTextOvunque("COMMESSA :"+ro_selezione.getRo_come_registrazione().getString_numero_commessa(), 342, y+42);
	}
	
	public void appendi_terza(int y)
	{
						
		stampa.setFont(stampa.Font_Calibri_10);
		stampa.appendRoundRect(18, y+64, 300, 30, 10, 10);
		stampa.appendTextOvunque("Consegna Franco:"+ro_selezione.getTipo_consegna(), 22, y+74);
		
		// RAGIONE SOCIALE
		stampa.appendRoundRect(320, y+64, 250, 62, 10, 10);
		stampa.appendTextOvunque(ro_selezione.getRo_come_registrazione().getRagione_sociale(), 342, y+74);
		stampa.appendTextOvunque("Spett. :"+ro_selezione.getReferente(), 342, y+85);
		
		
	}
	
	public void appendi_quarta(int y)
	{
					
		// CONDIZIONI DI PAGAMENTO
		stampa.setFont(stampa.Font_Calibri_10_B);
		stampa.appendRoundRect(18, y+96, 300, 30, 10, 10);	
		stampa.appendTextOvunque("Condizioni di pagamento:"+ro_selezione.getDescrizione_te(), 22, y+106);
	}
	
	
	/**
	 * Rows come from righe_pagina or, if that is null, from all of the request's material;
	 * y_da_togliere reduces the height of the material box.
	 */
	public void appendi_righe(int y,int y_da_togliere,int y_inizio)
	{
		
		
		// INTESTAZIONE DELLA TABELLA
		stampa.appendRoundRect(18, y+140, 559, 18, 10, 10);	
		// BOX PER LE RIGHE DEL MATERIALE
		stampa.appendRoundRect(18, y+161, 559, 380-y_da_togliere, 10, 10);
	
		stampa.setFont(stampa.Font_Calibri_8);
		int y_tabella=y+150;
		stampa.appendTextOvunque("POS.", 20, y_tabella);
		stampa.appendTextOvunque("DESCRIZIONE", 90, y_tabella);
		stampa.appendTextOvunque("U.M.", 340, y_tabella);
		stampa.appendTextOvunque("QUANTITA'", 410, y_tabella);
		stampa.appendTextOvunque("EURO", 470, y_tabella);
		stampa.appendTextOvunque("PREZZO UNITARIO", 500, y_tabella);
		
		
		y_tabella=y_tabella+20;
		
		boolean trovato=false;
		Iterator ii=(righe_pagina!=null ? righe_pagina : ro_selezione.getInsieme_materiale().vettoreOM).iterator();
		while(ii.hasNext())
		{
			MaterialeRichiesto temp=(MaterialeRichiesto)ii.next();
			
			stampa.appendTestoDimensionePosizione(""+temp.getPos(), 20, y_tabella, 350);

			stampa.appendTestoDimensionePosizione(temp.getA().getDescrizione(), 90, y_tabella, 240);
			int righe=stampa.dimensioneSplitString(temp.getA().getDescrizione(),240,stampa.Font_Calibri_8);
			
			stampa.appendTestoDimensionePosizione(temp.getA().getCodice_um(), 340, y_tabella, 80);
			stampa.appendTestoDimensionePosizione(temp.getQuantita().toString(), 410, y_tabella, 350);
			
			stampa.appendTextOvunque("", 500, y_tabella);
			stampa.appendTextOvunque("", 550, y_tabella);
		
			// Advances by the same 11 units per wrapped line used when splitting pages in elabora,
			// so the rows stack in the space that split allowed for.
			if(righe>1)
			{
				y_tabella=y_tabella+11+((righe-1)*11);
			}else{
				y_tabella=y_tabella+11;
			}
			
		}
	}
	
	/**
	 * Only the box is lifted by y_da_togliere; the texts and the signature line are placed from y
	 * alone.
	 */
	public void appendi_resp(int y,int y_da_togliere)
	{
		stampa.appendRoundRect(18, y+558-y_da_togliere, 550, 80, 10, 10);
		stampa.setFont(stampa.Font_Calibri_12_B);	
		stampa.appendTextOvunque("Data: "+ro_selezione.getRo_come_registrazione().getData_it(), 30, y+578);
		stampa.appendTextOvunque("Resp. Commerciale", 330, y+578);
		stampa.appendLine(300,y+598,540,y+598);
	}
	
	public void appendi_data(int y,int y_da_togliere)
	{
	}


	/**
	 * The two legal notice lines sit 8 units apart and are lifted by y_da_togliere like the
	 * signature box.
	 */
	public void appendi_piedi_pagina(int y,int y_da_togliere)
	{
		stampa.setFont(stampa.Font_Calibri_8);
		stampa.appendTextOvunque(" I Vs. dati anagrafici sono da noi considerati esatti sotto la Vs. responsabilità, salvo diversa comunicazione, come previsto dall'art. 41 DPR 26/10/72 n°633.", 22, (y+665-y_da_togliere));
		stampa.appendTextOvunque(" Legge 196/2003 PRIVACY: I Vs. dati esposti nel presente documento vengono usati esclusivamente per fini contabili ed amministrativi", 22, (y+673-y_da_togliere));
	}
	
	
}
