package magazzino.ordini_for;

import tellebex.configurazioni.Configurazioni;
import tellebex.personalizzazione.stampe.IntestazioneFatturaAttiva;
import tellebex.personalizzazione.stampe.PiedePaginaGenericoIntestato;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import magazzino.movimenti.MovimentoMagazzino;

import utils.BannerWorking;
import utils.Funzioni;
import utils.FunzioniDate;
import utils.MyTrace;
import utils.stampe.GestoreStampe;

/**
 * Prints one or more purchase orders in a single print run. Each order becomes its own print job
 * inside one GestoreStampe.
 */
public class StampaOR implements Runnable {

	ArrayList<MmagOrdine> v_ro; // vettore di RO
	MmagOrdine o_selezione;

	
	Funzioni f=new Funzioni(); 
	FunzioniDate fda =new FunzioniDate();
	int y_inizio; // valore letto nel costruttore dalla configurazione di inizio stampe
	
	Thread thread;
	GestoreStampe stampa;
	Vector righe_pagina; // righe della pagina corrente in stampa

	
	/** Metto in thread la stampa */
	public void avvia() {
		// Each call starts a new thread, and those threads share stampa and o_selezione, so call
		// this once per instance.
		thread=new Thread(this);
	 	MyTrace.log.info("avvio Procedura su Thread");
		thread.start();		
	}
	
	/** esegue la stampa mostrando il banner di attesa */
	@Override
	public void run() {
		BannerWorking attesa=new BannerWorking("ELABORAZIONE SU THREAD STAMPA FATTURA ATTIVA");  
		attesa.start();
		elabora1(); 
		attesa.stop();
	}
	
	/** costruttore per singolo documento */
	public StampaOR(MmagOrdine o_selezione) {
		y_inizio=Configurazioni.getIstanza().inizio_stampe; // array di stampa variabili
		v_ro=new ArrayList<MmagOrdine>();
		v_ro.add(o_selezione);
	}
	
	/** costruttore per piu documenti */
	public StampaOR(Vector v) {
		y_inizio=Configurazioni.getIstanza().inizio_stampe; // array di stampa variabili
		v_ro=new ArrayList<MmagOrdine>();
		Iterator i= v.iterator();
		while(i.hasNext()) {
			MmagOrdine f=(MmagOrdine)i.next();
			v_ro.add(f);
		}
	}
	
	/** crea un job per ogni ordine e stampa l'insieme */
	public void elabora1() {
		Iterator i=v_ro.iterator(); 	// ciclo sui vari oggetti lista di stampa
		int contatore_doc=0; 			// x ordini multipli
		// All orders go into this one GestoreStampe, and print() sends them together once, after
		// the loop.
		stampa=new GestoreStampe();  	// gestore delle stampe	
		while(i.hasNext()) {	
			o_selezione=(MmagOrdine)i.next();  // passo i singoli documenti dal vettore all'ordine corrente (Ordine per Fornitore)
			// This must come before elabora, which draws on the current job and names it.
			stampa.aggiungi_pj(); 	 // aggiungo pj a contenitore e setto pj corrente
			elabora(); 		// proprietà della stampa singola
			contatore_doc++;		
		}
		stampa.print(); 	
	}
	
	/** compone le pagine dell'ordine corrente */
	public void elabora() {							
		// Every page of every order starts at the same y, read once in the constructor.
		// y_da_togliere is the distance from 100: with inizio_stampe 120 it is 20, which is
		// subtracted from the footer positions.
		int y=y_inizio; 	// nel caso di multipli ordini occorre avere numero di ingresso nel nuovo
	    int y_da_togliere=y-100;
		MyTrace.log.info("STAMPA RO: XXXXXXXXXXXXXXXXXXXXXXXXXXXXXX  INIZIO STAMPA XXXXXXXXXXXXXXXXXXXXXXXXXXXXXX");
		
		// logica su blocchi descrizioni multiriga che sforano il limite consentito nella riga
		int contatore=0; // per contatore righe occupate
		Vector insiemepagine=new Vector();
		Vector pagina=new Vector();	
		
		// ciclo sui blocchi righe descrizioni
		Iterator irighe=o_selezione.getInsieme_materiale().vettoreOM.iterator();
		while (irighe.hasNext()) {
			MovimentoMagazzino mat=(MovimentoMagazzino)irighe.next();
			int righe=0;
			Vector  rigasplittata=new Vector();
			righe=stampa.dimensioneSplitString(mat.getA().getDescrizione(),240,stampa.Font_Calibri_8);
			rigasplittata=stampa.SplitString(mat.getA().getDescrizione(),350,stampa.Font_Calibri_8);
				
			// segno se occupa piu di una riga
			if (righe>1 ) {  
				// Each item costs 11 per wrapped line, with at least 11, so a 3-line description
				// adds 33. Wrapping uses the same 240 width as the description column in
				// appendi_righe.
				contatore = contatore + 11 + (righe-1)*11;
			}
			else { 
				contatore = contatore + 11;
			}
	
			Object[] str=rigasplittata.toArray();
			// la descrizione intera viene spezzata su piu righe in appendi_righe
			pagina.add(mat);
			
			// superato il limite di 11x28 stacco e comincio una nuova pagina
			if (contatore>308) {
				insiemepagine.add(pagina);
				pagina=new Vector();
				contatore=0;
			}		
		}
		
		// The last page is always added. An order without items still prints one page of headers,
		// and a break on the final item leaves a last page with no rows.
		insiemepagine.add(pagina);
		int ultima_pagina=insiemepagine.size();
		int conta_pagina=0;
		
		// ciclo su insiemi di righe per creare le strutture delle pagine
		Iterator i_pagine=insiemepagine.iterator();
		while (i_pagine.hasNext()) {
			conta_pagina++;
			Vector righerighe=(Vector)i_pagine.next();			
			appendi_ro(y); 
			appendi_seconda(y); 
			appendi_terza(y);
			appendi_quarta(y);
			appendi_quinta(y);
			// appendi_righe reads the page's items from this field, so it must be set before the
			// call.
			righe_pagina=righerighe;
			// y-y_inizio is always 0 here, so the item box keeps its full height of 380.
			appendi_righe(y, y-y_inizio ,y_inizio);
			
			if (conta_pagina==ultima_pagina) {
				appendi_resp(y,y_da_togliere); 
				appendi_data(y,y_da_togliere); 
			}
			else {
				appendi_resp(y,y_da_togliere); 
				appendi_data(y,y_da_togliere); 				
			}

			appendi_piedi_pagina(y,y_da_togliere);
			// A new page is added only between pages, never after the last one.
			if (conta_pagina<ultima_pagina) {
				stampa.paginanuova();
			}
		}
		
		stampa.setFont(stampa.Font_Calibri_8);
		// Separators are stripped so the job name is the date and time digits followed by _OR_,
		// the protocol number and the year.
		String date_now=fda.dataCorrente().replaceAll("-","");
		String ora_now=fda.OraCorrente().replaceAll(":","");
		String nome_file= f.pulisci_nome_file(date_now+ora_now+"_OR_"+
												o_selezione.getOrdine_come_registrazione().getNum_prot()+"_"+
												o_selezione.getOrdine_come_registrazione().getAnno());
		
		// This names the current order's job, so it must run before elabora1 adds the next job.
		stampa.getSeg().getMy_pj_corrente().getPj().setJobName(nome_file);
		stampa.setInt(new IntestazioneFatturaAttiva()); // singola intestazione vale x tutto
		stampa.setIntPP(new IntestazioneFatturaAttiva());
		stampa.setPiedePaginaGenericoIntestato(new PiedePaginaGenericoIntestato("Fattura Attiva"));

		MyTrace.log.info(" XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX STAMPA FATTURA ATTIVA FINE XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX");
	}

	
	/** riquadro con numero, codifica, anno e data dell'ordine */
	public void appendi_ro(int y) {
		stampa.setFont(stampa.Font_Calibri_14_B);
		stampa.appendRoundRect(18,y, 550,30,10,10);
		stampa.appendTextOvunque("ORDINE DI ACQUISTO: N° "+o_selezione.getOrdine_come_registrazione().getNum_prot()+" "+o_selezione.getOrdine_come_registrazione().getCodifica()
										+ " / "
										+o_selezione.getOrdine_come_registrazione().getAnno()+" DEL "+o_selezione.getOrdine_come_registrazione().getData_it(), 22, y+20);
	}
	
	public void appendi_seconda(int y) {
		stampa.setFont(stampa.Font_Calibri_10_B);
		stampa.appendRoundRect(18, y+32, 300,20,10,10);
		stampa.appendTextOvunque("Richiesta di certificati: "+f.si_no(o_selezione.getCertificati_si_no()),22,y+42);
		stampa.appendRoundRect(320, y+32, 250,20,10,10);
		stampa.appendTextOvunque("COMMESSA :"+o_selezione.getOrdine_come_registrazione().getString_numero_commessa(),342, y+42);
	}
	
	public void appendi_terza(int y) {
		stampa.setFont(stampa.Font_Calibri_10);
		stampa.appendRoundRect(18, y+54, 300,20,10,10);
		stampa.appendTextOvunque("Riferimento Offerta:"+o_selezione.getString_ro(),22, y+64);
		stampa.appendRoundRect(320, y+54, 250,20,10,10);
		stampa.appendTextOvunque("CIG:"+o_selezione.getCig()+" | CUP:"+o_selezione.getCup(),342, y+64);
	}
	
	public void appendi_quarta(int y) {
		stampa.setFont(stampa.Font_Calibri_10);
		stampa.appendRoundRect(18, y+76, 300,20,10,10);
		stampa.appendTextOvunque("Consegna Franco:"+o_selezione.getTipo_consegna(),22, y+87);
		stampa.appendRoundRect(320, y+76, 250,62,10,10);
		stampa.appendTextOvunque("Spett. :"+o_selezione.getReferente(),342, y+87);
		stampa.appendTextOvunque(o_selezione.getOrdine_come_registrazione().getRagione_sociale(),342, y+98);
	}
	
	public void appendi_quinta(int y) {
		stampa.setFont(stampa.Font_Calibri_10_B);
		stampa.appendRoundRect(18, y+98, 300,32,10,10);
		stampa.appendTextOvunque("Condizioni di pagamento:"+o_selezione.getDescrizione_te(),22, y+111);
	}
	
	/**
	 * Draws the column headers and the page's items. Rows start 30 below the header line and
	 * advance 11 per wrapped description line, matching the count in elabora. If righe_pagina is
	 * null, all items of the order are drawn.
	 */
	public void appendi_righe(int y, int y_da_togliere, int y_inizio) {
		stampa.appendRoundRect(18, y+140, 559,25,10,10);
		stampa.appendRoundRect(18, y+167, 559,380-y_da_togliere,10,10);
		
		stampa.setFont(stampa.Font_Calibri_8);
		int y_tabella=y+150;
		stampa.appendTextOvunque("Codice Articolo",20, y_tabella);
		stampa.appendTextOvunque("DESCRIZIONE", 90, y_tabella);
		stampa.appendTextOvunque("U.M.", 340, y_tabella);
		stampa.appendTextOvunque("QUANTITA'", 370, y_tabella);
		stampa.appendTextOvunque("PREZZO",430, y_tabella);
		stampa.appendTextOvunque("UNITARIO",430, y_tabella+9);
		stampa.appendTextOvunque("PREZZO",530, y_tabella);
		stampa.appendTextOvunque("TOTALE",530, y_tabella+9);
		y_tabella=y_tabella+30;

		boolean trovato=false;
		 // x cicli righe 
		Iterator ii=(righe_pagina!=null ? righe_pagina : o_selezione.getInsieme_materiale().vettoreOM).iterator();
		while (ii.hasNext()) {
			MovimentoMagazzino temp=(MovimentoMagazzino)ii.next();

			stampa.appendTestoDimensionePosizione(temp.getA().getCodice_articolo(), 20, y_tabella, 350);
			stampa.appendTestoDimensionePosizione(temp.getA().getDescrizione(), 90, y_tabella, 240);
			int righe=stampa.dimensioneSplitString(temp.getA().getDescrizione(), 240, stampa.Font_Calibri_8);
			stampa.appendTestoDimensionePosizione(temp.getA().getCodice_um(), 340, y_tabella, 80);
			stampa.appendStringaOvunqueFormattazioneDestra(temp.getQ_arrivo().toString(),370, y_tabella,35);
			stampa.appendStringaOvunqueFormattazioneDestra(""+temp.getCosto_di_acquisto(),410, y_tabella,50);
			// The line total is unit cost times quantity received.
			stampa.appendStringaOvunqueFormattazioneDestra(""+temp.getCosto_di_acquisto().multiply(temp.getQ_arrivo()),510, y_tabella,50);
			
			// avanzo di tante righe quante ne occupa la descrizione
			if (righe>1 ) {  
				y_tabella+= 11 + (righe-1)*11;
			}
			else { 
				y_tabella += 11;
			}
		}
	}
	
	/**
	 * Signature and delivery-date block, drawn on every page.
	 */
	public void appendi_resp(int y, int y_da_togliere) {
		stampa.appendRoundRect(18, y+558-y_da_togliere, 550,80,10,10);

		stampa.setFont(stampa.Font_Calibri_12_B);
		stampa.appendTextOvunque("Data: "+o_selezione.getOrdine_come_registrazione().getData_it(), 30, y+578);
		stampa.appendTextOvunque("Resp. Commerciale", 330, y+578);
		stampa.appendLine(300, y+598,540, y+598);
		stampa.appendTextOvunque("NOTE: DA CONSEGNARE ENTRO IL: "+o_selezione.getConsegna_entro_it(), 30, y+615);
	}
	
	public void appendi_data(int y, int y_da_togliere){
	}
	
	public void appendi_piedi_pagina(int y, int y_da_togliere) {
		stampa.setFont(stampa.Font_Calibri_8);
		
		// x risparmio spazio su una riga
		stampa.appendTextOvunque(" I Vs. dati anagrafici sono da noi considerati esatti sotto la Vs. responsabilità, salvo diversa comunicazione, come previsto dall'art. 41 DPR 26/10/72 n°633.", 22, y+665-y_da_togliere);
		stampa.appendTextOvunque(" Legge 196/2003 PRIVACY: I Vs. dati esposti nel presente documento vengono usati esclusivamente per fini contabili ed amministrativi", 22,  y+673-y_da_togliere); 

	}


}
