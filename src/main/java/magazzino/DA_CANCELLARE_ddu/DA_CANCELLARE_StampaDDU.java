/*
 * Builds and prints a transport document (DDT) for one DDU, on its own thread or directly through
 * elabora. elabora loads the customer and registered office, splits the DDU's warehouse rows into
 * pages by the wrapped height of their descriptions, and calls the appendi_* methods to draw each
 * page. All drawing goes through the shared GestoreStampe field, so every appendi_* method relies
 * on elabora having created it first. Totals and signature boxes are filled only on the last page;
 * earlier pages get empty boxes, and the job is named and sent to the printer at the end.
 */
package magazzino.DA_CANCELLARE_ddu;

import anagrafiche.clienti_fornitori.Anagrafica;
import anagrafiche.indirizzi.DA_CANCELLARE_Indirizzo;

import tellebex.configurazioni.Configurazioni;
import tellebex.personalizzazione.stampe.IntestazioneDDU;
import tellebex.personalizzazione.stampe.PiedePaginaGenericoIntestato;

import java.util.Iterator;
import java.util.Vector;

import magazzino.articoli.Articolo;
import magazzino.magazzino.DA_CANCELLARE_InsiemeOggettiMagazzino;
import magazzino.magazzino.DA_CANCELLARE_OggettoMagazzino;

import utils.BannerWorking;
import utils.Funzioni;
import utils.FunzioniDate;
import utils.MyTrace;
import utils.stampe.GestoreStampe;

/* il riferimento è il foglio. Le X vanno da sinistra a destra, le Y dall'alto verso il basso.
 * Il riferimento è l'angolo in alto a sinistra del foglio. Lo spostamento in basso è positivo.
 * */
public class DA_CANCELLARE_StampaDDU implements Runnable {
	//creo l'insieme oggetti magazzino
	private DA_CANCELLARE_InsiemeOggettiMagazzino insieme_righe;//l'insieme oggetti magazino con cui andrò ad operare
	DA_CANCELLARE_DDU ddu_selezione; //il DDU di cui stampare il documento
	Funzioni f;//classe di utilità...
	FunzioniDate fda;//classe di utilità...
	Thread thread; //thread in cui viene eseguita la stampa
	/**
	 * Created anew by each elabora call and shared by every appendi_* method, which draw onto it.
	 */
	GestoreStampe stampa;
	
	/** 
	 *@param ddu_selezione DDU che si vuole stampare
	 */
	public DA_CANCELLARE_StampaDDU(DA_CANCELLARE_DDU ddu_selezione) {
		this.ddu_selezione=ddu_selezione;
		f= new Funzioni();
		fda= new FunzioniDate();
		
	}
	
	/**
	 * lancia un thread in cui viene eseguita l'elaborazione per la stampa del DDU.
	 */
	public void avvia(){ 
		// avvia returns at once; the whole composition and printing runs in run() on this new
		// thread.
		thread = new Thread(this);
		MyTrace.log.info("avvio Procedura su Thread");
        thread.start();
    }
	
	
	
	/** 
     * metodo che viene lanciato quando "thread.start()" viene attivato.
     */
	@Override
	public void run() {
		// The waiting banner is shown for the length of elabora and stopped when it returns.
		BannerWorking attesa = new BannerWorking("ELABORAZIONE SU THREAD DDU");
		attesa.start();
		this.elabora();
		attesa.stop();
	}
	
	
	/**
	 * compone le pagine del DDU e le invia alla stampa.
	 */
	public void elabora() {

    	Configurazioni conf = Configurazioni.getIstanza();
    	// Configured top offset; every section is placed relative to it.
    	int y_inizio=conf.inizio_stampe;
    	
    	
    	int y=y_inizio;
    	// Sections drawn at y+K-y_da_togliere cancel the offset: y+518-(y-100) is always 618, so
    	// these boxes stay fixed on the sheet whatever inizio_stampe is.
    	int y_da_togliere=y-100;
		stampa = new GestoreStampe();
		stampa.aggiungi_pj();
		
		
		// Placeholder texts stay on the document for any field the customer lookup does not
		// overwrite.
		String ragione_sociale="ragione sociale";
		String email="email";
		String piva="piva";
		int id_trattamento=0;
		String trattamento="trattamento";
		String banca="banca";
		
		String sede_via="via";
		String sede_cap="cap";
		String sede_citta="città";
		String sede_provincia="provincia";
		
		
		int id_anagrafica_temp;
		 id_anagrafica_temp = ddu_selezione.getId_anagrafica();
		
		
		
		Anagrafica cliente= new Anagrafica();
		
		cliente.seleziona_da_id(id_anagrafica_temp);
		cliente.seleziona_dettagli();
		ragione_sociale=cliente.getRagione_sociale();
		email=cliente.getEmail();
		piva=cliente.getPiva();
		
		DA_CANCELLARE_Indirizzo sede_legale = new DA_CANCELLARE_Indirizzo();
		sede_legale=cliente.getSede_legale();
		// An id of 0 means no registered office is linked, so the placeholder address parts are
		// kept.
		if(sede_legale.getId()!=0) {
			sede_cap=sede_legale.getCap().getCap();
			sede_citta=sede_legale.getLocalita_selezionata();
			sede_provincia=sede_legale.getCap().getCd_provincia();
			sede_via=sede_legale.getIndirizzo();
		}
		System.out.println("Verifica Sede: "+sede_cap+" "+sede_citta+" "+sede_provincia+" "+sede_via);
		
		// The same header type is set for both header slots of the print manager.
		stampa.setIntPP(new IntestazioneDDU());
		stampa.setInt(new IntestazioneDDU());
		
		stampa.setPiedePaginaGenericoIntestato(new PiedePaginaGenericoIntestato("DDU"));
		int contatore=0;
		Vector insiemepagine = new Vector();
		Vector pagina = new Vector();
				
        // Pagination walks all rows of the DDU to remove, in their stored order.
        Iterator irighe=ddu_selezione.getInsieme_om_da_togliere().vettoreOM.iterator();

        // suddivide le righe in pagine in base all'altezza occupata dalle descrizioni
        while(irighe.hasNext()){
        	DA_CANCELLARE_OggettoMagazzino rf = (DA_CANCELLARE_OggettoMagazzino)irighe.next();
        	int righe = 0;
        	// Number of lines the description wraps into at width 350 in Calibri 8; each line
        	// takes 11 units, so a row costs righe*11, or 11 when righe is 1 or less.
        	righe=stampa.dimensioneSplitString(rf.getA().getDescrizione(), 350,stampa.Font_Calibri_8);
    		if(righe >1) {
    			contatore=contatore+11+((righe-1)*11);
    		}
    		else {
    			contatore=contatore+11;
    		}
    		
    		// The row that crosses 297 still goes on the current page, which is then closed and
    		// the counter reset. With single-line rows, 27 rows reach exactly 297, so the 28th
    		// (308) closes the page and the first page holds 28 rows.
    		if(contatore>297) {
    			pagina.add(rf);
    			insiemepagine.add(pagina);
    			pagina= new Vector();
    			contatore=0;
    			
    		}
    		else {
    			pagina.add(rf);
    			
    		}
        }
        
        // The trailing page is added unconditionally to hold the rows left after the last split.
        insiemepagine.add(pagina);
        int ultima_pagina=insiemepagine.size();
        int conta_pagina=0;
        Iterator i_pagine=insiemepagine.iterator();
		while(i_pagine.hasNext()) {
			conta_pagina=conta_pagina+1;
			Vector pag = (Vector)i_pagine.next();
	        // Every page receives the full set of sections drawn at the same y, so each printed
	        // page repeats headers, customer and footer.
	        appendi_causale(y);
	        appendi_trattamento(y,cliente);
	        appendi_descrizione( y);
	        appendi_cliente(y,  ragione_sociale,sede_via,sede_cap,sede_citta,sede_provincia);
	        appendi_destinazione(y, ragione_sociale);
	        appendi_piva_cf(y, cliente);
	        appendi_righe(y,y_da_togliere, cliente,ragione_sociale, sede_via,sede_cap,sede_citta,sede_provincia,pag);
	        // Only the last page shows colli count and signatures; ultima_pagina counts every page
	        // vector, including the trailing one.
	        if(conta_pagina == ultima_pagina) {
	        appendi_totali(y, y_da_togliere);
	        appendi_scadenze(y,y_da_togliere);
	        }
	        
	        else {
	        appendi_totali_vuoto(y,y_da_togliere);
	        appendi_scadenze_vuoto(y, y_da_togliere);
	        }
	        appendi_piedi_pagina_fattura( y, y_da_togliere);
                  }
		
		
		// Separators are stripped so the job name starts with a compact date and time stamp.
		String date_now=fda.dataCorrente().replaceAll("-", "");
		String ora_now=fda.OraCorrente().replaceAll(":", "");
		stampa.getSeg().getMy_pj_corrente().getPj().setJobName(date_now+ora_now+"_Stampa DDT_"+ddu_selezione.getN_doc()+"_del_"+ddu_selezione.getAnno_doc());
		stampa.print();

	}
	
	public void appendi_causale(int y) {
		stampa.setFont(stampa.Font_Calibri_11_B);
		stampa.appendTextOvunque("DDT", 22,y+22);
		stampa.setFont(stampa.Font_Calibri_11_B);
		stampa.appendTextOvunque("Nr. "+ddu_selezione.getN_doc()+"/"+ddu_selezione.getAnno_doc()+"   del "+ddu_selezione.getData_doc_it(), 22,y+37);
	}
	
	/**
	 * Takes the customer but draws nothing.
	 */
	public void appendi_trattamento(int y,Anagrafica c) {
	}

	public void appendi_descrizione(int y) {
		stampa.appendRoundRect(18, y+75, 406, 60, 10, 10);
		stampa.setFont(stampa.Font_Calibri_10_B);
		stampa.appendTextOvunque("DESCRIZIONE GENERICA:",22,y+85);
		stampa.setFont(stampa.Font_Calibri_8);
		// The free description is wrapped to width 596 inside the box at y+75.
		stampa.appendTestoDimensionePosizione(ddu_selezione.getDescrizione(),22,y+100, 596);
	}
	
	public void appendi_cliente(int y,String ragione_sociale,String sede_via,String sede_cap,String sede_citta,String sede_provincia) {
		stampa.appendRoundRect(429, y+75, 149, 60, 10, 10);	
			stampa.setFont(stampa.Font_Calibri_10_B);
			stampa.appendTextOvunque("Spett.",433,y+87);
			stampa.setFont(stampa.Font_Calibri_8);
			// Name and registered office are joined into one string wrapped to width 130 inside
			// the right box.
			stampa.appendTestoDimensionePosizione(ragione_sociale
					+" - "+sede_via+" - "+sede_cap+" "+sede_citta+"  "+sede_provincia, 433, y+100, 130);
			stampa.setFont(stampa.Font_Calibri_8);
	}
	
	public void appendi_destinazione(int y,String ragione_sociale) {
		stampa.appendRoundRect(335, y+10, 243, 60, 10, 10);
		stampa.setFont(stampa.Font_Calibri_10_B);
		stampa.appendTextOvunque("DESTINAZIONE:",342,y+22);
		stampa.setFont(stampa.Font_Calibri_9);
		// The destination box repeats the customer name before the DDU's own destination text.
		stampa.appendTestoDimensionePosizione(ragione_sociale+" - "+ddu_selezione.getDestinazione(), 342, y+33, 150);
		stampa.setFont(stampa.Font_Calibri_9);
	}

	public void appendi_piva_cf(int y,Anagrafica c) {
		stampa.appendRoundRect(225, y+10, 105, 40, 10, 10);
		stampa.appendTextOvunque("P.Iva/Cod. Fiscale Cliente : ",230,y+22);
		if(c.getPiva()!=null) {
		// Appending two spaces and then removing "null  " turns a null value into empty text: null
		// becomes "null  " and then "", while "12345" prints as "12345  ".
		stampa.appendTextOvunque((c.getPiva()+"  ").replaceAll("null  ", ""),230,y+32);
		stampa.appendTextOvunque((c.getCf()+"  ").replaceAll("null  ", ""),230,y+40);
		}
		else {
		stampa.appendTextOvunque((c.getCf()+"  ").replaceAll("null  ", ""),230,y+32);
		}
	}
	
	public void appendi_righe(int y,int y_da_togliere, Anagrafica c,String ragione_sociale,String sede_via,String sede_cap,String sede_citta,String sede_provincia, Vector pag) {
		
		stampa.appendRoundRect(18, y+140, 559, 18, 10, 10);//creo rettangolo per intestazione colonne
		//appendRoundRect(int x,int y,int larghezza,int altezza,int arc_width,int arc_height)
        
        stampa.appendRoundRect(18, y+161, 559, (350-y_da_togliere), 10, 10);
		
		Vector insiemerighe=new Vector();
		Iterator i = pag.iterator();
        String[] h = new String[3];
        h[0]="Codice Articolo";
        h[1]="Descrizione";
        h[2]="Quantità";
        // Column titles sit at y+151, then rows start 20 units lower.
        int y_tabella=y+151;
        
        // nome colonne
		stampa.appendTextOvunque(h[0], 20, y_tabella);
		stampa.appendTextOvunque(h[1], 100, y_tabella);
		stampa.appendTextOvunque(h[2], 500, y_tabella);
		y_tabella=y_tabella+20;

        
        double quantita_tot=0;
        while(i.hasNext()){
        	stampa.setFont(stampa.Font_Calibri_8);
        	String[] riga = new String[3];
        	DA_CANCELLARE_OggettoMagazzino riga_om = (DA_CANCELLARE_OggettoMagazzino)i.next();
    		Articolo a= new Articolo();
    		// The article is looked up by id through a WHERE clause built from the row's article
    		// id, to get its code and description.
    		String w=" WHERE id='"+riga_om.getId_articolo()+"' ";
    		a.seleziona(w);
        
    		riga[0]=a.getCodice_articolo();
    		riga[1]=a.getDescrizione();
    		String q = f.formattaNumero(""+riga_om.getQuantita());
    		// When the formatted quantity ends in ".00" only the integer part is printed, e.g.
    		// "3.00" becomes "3"; "2.50" is printed as is.
    		String sub=q.substring(q.indexOf("."), q.length());
    		// quantità intera: si omettono i decimali
    		if(sub.equals(".00")) {
    			riga[2]=""+q.substring(0, q.indexOf("."));
    		}
    		else {
    			riga[2]=""+q;
    		}
    		
    		// Counts one per row, not the quantities.
    		quantita_tot=quantita_tot+1;
    		stampa.setFont(stampa.Font_Calibri_8);
    		stampa.appendTestoDimensionePosizione(riga[0], 20, y_tabella, 80);
    		int righe = 0;
    		// Wrapping is measured to advance y_tabella, though the description itself is drawn as
    		// a single text call.
    		righe=stampa.dimensioneSplitString(riga[1], 350,stampa.Font_Calibri_8);
    		stampa.appendTextOvunque(riga[1], 100, y_tabella);
    		stampa.appendTextOvunque(riga[2], 500, y_tabella);
    		
    		// Row advance matches the pagination in elabora: 11 units per wrapped line, so a
    		// three-line description moves the next row down by 33.
    		if(righe >1) {
    			y_tabella=y_tabella+11+((righe-1)*11);
    		}
    		else {
    			y_tabella=y_tabella+11;
    		}
        
		}
       
        		
	}
	
	public void appendi_totali(int y,int y_da_togliere) {
		stampa.appendRoundRect(18, y+518-y_da_togliere, 358, 100, 10, 10);
		Iterator i = ddu_selezione.getInsieme_om_da_togliere().vettoreOM.iterator();
		int nr_colli=0;

		// Colli are summed over every row of the DDU, not only the current page, because this box
		// appears only on the last page.
		while(i.hasNext()){
			DA_CANCELLARE_OggettoMagazzino temp = (DA_CANCELLARE_OggettoMagazzino)i.next();
			nr_colli=nr_colli+temp.getNrColli();
		}
		stampa.setFont(stampa.Font_Arial_12_B);
		stampa.appendTextOvunque("Nr. Colli = "+nr_colli, 30,y+535-y_da_togliere);
		stampa.appendTextOvunque("Aspetto Visibile", 30,y+550-y_da_togliere);
	}
	
	public void appendi_totali_vuoto(int y,int y_da_togliere) {
		// Same frame as appendi_totali, kept empty on pages before the last.
		stampa.appendRoundRect(18, y+518-y_da_togliere, 358, 100, 10, 10);
	}
	
	public void appendi_scadenze(int y,int y_da_togliere) {
		// The signature box sits beside the totals box at the same fixed height of 618 on the
		// sheet.
		stampa.appendRoundRect(382, y+518-y_da_togliere, 195, 100, 10, 10);
		stampa.setFont(stampa.Font_Calibri_10_B);
		stampa.appendTextOvunque("Firma del Conducente/Vettore :", 395,y+531-y_da_togliere);
		stampa.setFont(stampa.Font_Calibri_8);
		stampa.appendTestoDimensionePosizione("Si dichiara di aver preso in carico la merce.", 395, y+541-y_da_togliere, 200);
		stampa.appendTestoDimensionePosizione("_____________________________________________", 395, y+563-y_da_togliere, 200);
		
		stampa.setFont(stampa.Font_Calibri_10_B);
		stampa.appendTextOvunque("Firma del Cessionario/Intermediario :",395,y+583-y_da_togliere);
		stampa.setFont(stampa.Font_Calibri_8);
		stampa.appendTestoDimensionePosizione("Si dichiara di aver ricevuto la merce sopra indicata.", 395,y+593-y_da_togliere, 200);
		stampa.appendTestoDimensionePosizione("_____________________________________________", 395, y+615-y_da_togliere, 200);
	
	}
	public void appendi_scadenze_vuoto(int y,int y_da_togliere) {
		stampa.appendRoundRect(382, y+518-y_da_togliere, 195, 100, 10, 10);
		// The note text is placed at y+540 without subtracting y_da_togliere, unlike the box
		// around it.
		stampa.appendTestoDimensionePosizione("Le scadenze e i totali si trovano nell'ultima pagina della fattura", 400, y+540, 170);
	
	}
	
	public void appendi_piedi_pagina_fattura(int y,int y_da_togliere) {
		stampa.setFont(stampa.Font_Calibri_8);
		// Both footer lines sit at a fixed sheet position, 773 and 780, since y cancels out.
		stampa.appendTextOvunque("           I Vs. dati anagrafici sono da noi considerati esatti sotto la Vs. responsabilità, salvo diversa comunicazione, come previsto dall'art. 41 DPR 26/10/72 n°633.", 22,y+673-y_da_togliere);
		stampa.appendTextOvunque("           Legge 196/2003 PRIVACY: I Vs. dati esposti nel presente documento vengono usati esclusivamente per fini contabili ed amministrativi", 22,y+680-y_da_togliere);
	}


}
