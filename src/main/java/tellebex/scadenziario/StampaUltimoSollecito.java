/*
 * Builds and prints a payment reminder letter for one customer through GestoreStampe: an addressee
 * box, a subject line with today's date, a table of deadlines with a running Dare/Avere total, and
 * a closing text block. Elabora loads every unpaid customer deadline for id_cf from the database,
 * while Elabora_2 prints only the deadlines the caller has marked in a given vector and appends
 * the customer's bank details. Both methods first load the customer's Anagrafica, then lay out
 * text at absolute coordinates offset from Configurazioni.inizio_stampe, name the print job, and
 * print. Each method stores its outcome in the shared esito field and returns it.
 */
package tellebex.scadenziario;

import anagrafiche.banche.Banca;
import anagrafiche.clienti_fornitori.Anagrafica;
import anagrafiche.indirizzi.DA_CANCELLARE_Indirizzo;

import tellebex.configurazioni.Configurazioni;
import tellebex.personalizzazione.stampe.IntestazioneSollecito;
import tellebex.personalizzazione.stampe.IntestazioneUltimoSollecito;
import tellebex.personalizzazione.stampe.PiedePaginaGenericoIntestato;
import tellebex.personalizzazione.stampe.TestoUltimoSollecito;
import tellebex.primanota.Registrazione;

import java.math.BigDecimal;
import java.util.Iterator;
import java.util.Vector;

import utils.Funzioni;
import utils.FunzioniDate;
import utils.Money;
import utils.MyTrace;
import utils.stampe.GestoreStampe;

	/**
	 * Each method builds its own GestoreStampe, so one instance can be printed again; only id_cf
	 * is needed by both methods.
	 */
	public class StampaUltimoSollecito 
		{
		Funzioni f;
		double totale;
		FunzioniDate fda;
		int id_scadenza;
		int id_cf;
		String tipo_cf;
		/**
		 * Result of the last Elabora or Elabora_2 run: set to true only after print() returns, and
		 * to false when any exception reaches a method's catch.
		 */
		boolean esito=false;
		//###################################################### COSTRUTTORE
					
		public StampaUltimoSollecito(int id_scadenza, int id_cf, String tipo_cf)
			{
			MyTrace.log.info("RICHIESTA ISTANZA CLASSE StampaSollecito()");
			// id_scadenza and tipo_cf are stored only by this constructor; both printing methods
			// load data from id_cf alone.
			this.id_cf=id_cf;
			this.id_scadenza=id_scadenza;
			this.tipo_cf=tipo_cf;
			MyTrace.log.info("CLASSE StampaSollecito() ISTANZIATA");

			}//fine costruttore	

		//###################################################### COSTRUTTORE
	
		public StampaUltimoSollecito(int id_cf)
			{
			// Sets only id_cf, which is enough for either Elabora or Elabora_2.
			MyTrace.log.info("RICHIESTA ISTANZA CLASSE StampaSollecito()");
			this.id_cf=id_cf;
			MyTrace.log.info("CLASSE StampaSollecito() ISTANZIATA");

			}//fine costruttore
					
		//##########################################################
		public boolean Elabora()
			{
			// The configuration instance is obtained before reading the static inizio_stampe, the
			// top Y offset every coordinate below is relative to.
			Configurazioni.getIstanza();
			int y_inizio=Configurazioni.inizio_stampe;

			try
				{

				MyTrace.log.info(" XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX STAMPA SOLLECITO INIZIO XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX" );

	 			//TEMPO INIZIALE
	 			long tempo_di_visualizzazione = System.currentTimeMillis() ; 
	 			
				GestoreStampe stampa_sollecito = new GestoreStampe();
				// aggiungi_pj is called before anything else on the manager; the job name set near
				// the end reaches the current print job through getSeg().getMy_pj_corrente().
				stampa_sollecito.aggiungi_pj();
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
				f= new Funzioni();
				String sede_indirizzo="";
				

				fda = new FunzioniDate();

				stampa_sollecito.setIntPP(new IntestazioneSollecito());
				stampa_sollecito.setPiedePaginaGenericoIntestato(new PiedePaginaGenericoIntestato("Sollecito"));
				
				Anagrafica c = new Anagrafica();
				c.seleziona_da_id(this.id_cf);
				c.seleziona_dettagli();
				ragione_sociale=c.getRagione_sociale();
				
				 // A failure here is caught locally: the address stays empty, a bug report is
				 // sent, and the letter is still printed. The CAP@ and cap@ markers in the full
				 // address are replaced by spaces.
				 try{
				sede_indirizzo=c.getSede_legale().getIndirizzoCompleto().replaceAll("CAP@", " ").replaceAll("cap@", " ");
				}catch (Exception ex){
					MyTrace.log.severe("ECCEZIONE in StampaSollecito() nel tentativo di ricavare l'indirizzo completo dalla sede legale");
					ex.printStackTrace();
					Funzioni.inviaBugPerEmail(ex);
			 		Funzioni.LogStackTrace(ex);
				}

				int y = y_inizio;

				System.out.println("la sede è in via "+sede_via);
			
				piva=c.getPiva();
				
				
								
				stampa_sollecito.setFont(stampa_sollecito.Font_Calibri_10_B);
				// Rounded box for the addressee, drawn at X 370 and 10 points below the top
				// offset, holding "Spett.le", the company name and the address.
				stampa_sollecito.appendRoundRect(370, y+10, 150, 60, 10, 10);

				stampa_sollecito.appendTextOvunque("Spett.le", 377, y+22);
				stampa_sollecito.setFont(stampa_sollecito.Font_Calibri_10);
				stampa_sollecito.appendTextOvunque(""+ragione_sociale, 377, y+35);

				stampa_sollecito.setFont(stampa_sollecito.Font_Calibri_8);
				stampa_sollecito.appendTestoDimensionePosizione(""+sede_indirizzo, 377, y+45,140);

				stampa_sollecito.appendTestoDimensionePosizione("OGGETTO::: ULTIMO SOLLECITO PER FATTURE INSOLUTE "+fda.giornoDellaSettimana(fda.dataCorrente())+"   "+fda.dataCorrenteIt(), 20, y+40,500);
				
				stampa_sollecito.appendTestoDimensionePosizione("In allegato Vi trasmettiamo l'Estratto Conto relativo alla Vostra posizione contabile che risulta dalla ns. contabilità:", 20, y+120 , 500);
		
				stampa_sollecito.appendTextOvunque("  Data Doc.",22,y+150);
				stampa_sollecito.appendTextOvunque("  Num. Doc." ,60,y+150);
				stampa_sollecito.appendTextOvunque("  Tipo di Documento",120,y+150);
				stampa_sollecito.appendTextOvunque("  Dare" ,300,y+150);
				stampa_sollecito.appendTextOvunque("  Avere" ,360,y+150);				
				stampa_sollecito.appendTextOvunque("  Importo Scadenza" ,420,y+150);		
				stampa_sollecito.appendTextOvunque("  Data Scadenza" ,500,y+150);		
				
				stampa_sollecito.appendRoundRect(15, y+140, 550, 20, 10, 10);
				

				// Table rows start 180 points below the top offset and move down 15 per deadline,
				// so three deadlines sit at +180, +195 and +210 and leave y_corrente at +225.
				int y_corrente=y_inizio+180;
				
				// The customer id is put into the where clause as an integer, so only unpaid
				// ('pagato=0') deadlines of customer type 'C' for this anagrafica are loaded,
				// whatever id_scadenza holds.
				String w=" where registro.tipo_cf='C' and pagato=0 and registro.id_anagrafica="+this.id_cf;
				InsiemeScadenze insieme_perstampa = new InsiemeScadenze();
				insieme_perstampa.caricamento_filtrato(w,"");
				Scadenza s=null;
				Money totDare=new Money(BigDecimal.ZERO);
				Money totAvere=new Money(BigDecimal.ZERO);
				Iterator i_s=insieme_perstampa.vettoreS.iterator();
				while (i_s.hasNext()){
					s=(Scadenza)i_s.next();
					// Each deadline gets a fresh Registrazione, loaded from its id_registro, so
					// the document year can be printed next to its number.
					s.setR(new Registrazione());
					s.getR().seleziona(s.getId_registro());
					stampa_sollecito.appendTextOvunque(s.getNum_doc()+"/"+s.getR().getAnno_doc(),22,y_corrente);
					stampa_sollecito.appendTextOvunque(""+fda.gira_data(s.getData_doc()),60,y_corrente);
					stampa_sollecito.appendTextOvunque(""+s.getDescrizione_cc(),120,y_corrente);
					// A segno of 1 (dare, e.g. an invoice) puts the document amount in the Dare
					// column and adds the deadline amount to totDare; a segno of 2 (avere, e.g. a
					// credit note) puts it in the Avere column and adds it to totAvere.
					// Any other segno still prints the row but adds nothing to the total.
					if (s.getSegno()==1){
						stampa_sollecito.appendTextOvunque(""+f.formattaNumero(""+s.getImporto_doc()),300,y_corrente);
						totDare=totDare.plus(s.getImporto());
					}
					if (s.getSegno()==2){
						stampa_sollecito.appendTextOvunque(""+f.formattaNumero(""+s.getImporto_doc()),360,y_corrente);
						totAvere=totAvere.plus(s.getImporto());
					}
					stampa_sollecito.appendTextOvunque(""+f.formattaNumero(""+s.getImporto()),420,y_corrente);	
					stampa_sollecito.appendTextOvunque(""+s.getData_scadenza_it(),500,y_corrente);

					
					
					y_corrente+=15;
					}

		
				// Amount due is totDare minus totAvere: with deadlines of 100 and 50 under segno 1
				// and 30 under segno 2, this prints 120.
				String s_tot="Il Totale da saldare è         "+f.formattaNumero(""+totDare.minus(totAvere));
				y_corrente+=15;
				stampa_sollecito.appendTextOvunque(s_tot ,280,y_corrente);
				// totAvere holds the credits listed above.
				stampa_sollecito.appendTextOvunque(f.formattaNumero(""+totAvere) ,410,y_corrente);
				y_corrente+=10;
				// Frame around the table, drawn after the rows because its height depends on the
				// final y_corrente.
				stampa_sollecito.appendRoundRect(15, y_inizio+65, 550, y_corrente-(y+165), 10, 10);

				// Closing text block starts 20 points below the last row.
				stampa_sollecito.appendPersonalizzazione(new TestoUltimoSollecito(y_corrente+20));

				int passo=15;
				int n=0;
				int rigainizio=y_inizio+215;
				
				
				// Dashes and colons are stripped from the current date and time so they form a
				// plain digit prefix for the job name.
				String date_now=fda.dataCorrente().replaceAll("-","");
				String ora_now=fda.OraCorrente().replaceAll(":","");
				
				// Spaces in the company name become underscores before pulisci_nome_file tidies
				// the whole name.
				String nome_file=f.pulisci_nome_file(date_now+ora_now+"_Sollecito_cliente_"+ragione_sociale.replaceAll(" ","_"));
				stampa_sollecito.getSeg().getMy_pj_corrente().getPj().setJobName(nome_file);

				MyTrace.log.info(" PERFORMANCE: Tempo di Elaborazione ="+(System.currentTimeMillis()-tempo_di_visualizzazione)+" millisecondi");
				// Printing runs inside the try, so a print failure also makes the method return
				// false.
				stampa_sollecito.print();
				System.out.println("Fine Stampa");

				MyTrace.log.info(" XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX STAMPA SOLLECITO FINE XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX" );
				
				MyTrace.log.info(" PERFORMANCE: Tempo Totale compresa la stampa ="+(System.currentTimeMillis()-tempo_di_visualizzazione)+" millisecondi");
				
				esito=true;

				}catch (Exception ex){
				// Any exception in the layout, the loading or the printing ends up here: it is
				// logged, e-mailed through inviaBugPerEmail and recorded with LogStackTrace.
				MyTrace.log.severe("ECCEZIONE in StampaSollecito()");
				ex.printStackTrace();
				Funzioni.inviaBugPerEmail(ex);
			 	Funzioni.LogStackTrace(ex);
				esito=false;
				}
				
			return esito;
			}//fine metodo Elabora
		
		//##########################################################
		public boolean Elabora_2(Vector v_scadenze)
			{
			Configurazioni.getIstanza();
			int y_inizio=Configurazioni.inizio_stampe;

			try
				{

				MyTrace.log.info(" XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX STAMPA ULTIMO SOLLECITO INIZIO XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX" );

	 			//TEMPO INIZIALE
	 			long tempo_di_visualizzazione = System.currentTimeMillis() ; 
	 			
				
				GestoreStampe stampa_sollecito = new GestoreStampe();
				stampa_sollecito.aggiungi_pj();
				String ragione_sociale="ragione sociale";
				String sede_via="via";
				String sede_cap="cap";
				String sede_citta="città";
				String sede_provincia="provincia";
				String email="email";
				String piva="piva";
				int id_trattamento=0;
				String trattamento="trattamento";
				String banca="banca";
				String sede_indirizzo="";
				f= new Funzioni();
				fda = new FunzioniDate();

				// IntestazioneUltimoSollecito replaces the header that Elabora uses.
				stampa_sollecito.setIntPP(new IntestazioneUltimoSollecito());
				stampa_sollecito.setPiedePaginaGenericoIntestato(new PiedePaginaGenericoIntestato("Sollecito"));
				
				Anagrafica c= new Anagrafica();
				c.seleziona_da_id(this.id_cf);
				c.seleziona_dettagli();
				ragione_sociale=c.getRagione_sociale();
				piva=c.getPiva();
					
				DA_CANCELLARE_Indirizzo i= new DA_CANCELLARE_Indirizzo();
		
				i=c.getSede_legale();
				// When the sede legale has id 0, the four address variables keep their initial
				// literal values, and those words appear in the addressee line.
				if (i.getId()!=0){
					sede_via=i.getIndirizzo();
					sede_cap=i.getCap().getCap();
					sede_citta=i.getLocalita_selezionata();
					sede_provincia=i.getCap().getCd_provincia();
				}

				int y = y_inizio;
				
				
				stampa_sollecito.setFont(stampa_sollecito.Font_Calibri_10_B);
				stampa_sollecito.appendRoundRect(370, y+10, 200, 60, 10, 10);

				stampa_sollecito.appendTextOvunque("Spett.le", 377, y+22);
				stampa_sollecito.setFont(stampa_sollecito.Font_Calibri_10);
				// Name and address are joined into one string wrapped within 185 points, so the
				// box is 200 wide instead of 150.
				stampa_sollecito.appendTestoDimensionePosizione(""+ragione_sociale+" - "+sede_via+" - "+sede_cap+" "+sede_citta+"  "+sede_provincia, 377, y+35,185);



				stampa_sollecito.appendTestoDimensionePosizione(fda.giornoDellaSettimana(fda.dataCorrente())+"   "+fda.dataCorrenteIt(), 25, y+35,500);
				
				stampa_sollecito.appendTestoDimensionePosizione("OGGETTO::: SOLLECITO PER FATTURE INSOLUTE", 25, y+50,500);
				
				stampa_sollecito.appendTestoDimensionePosizione("Vi trasmettiamo l'Estratto Conto relativo alla Vostra posizione contabile che risulta dalla ns. contabilità:", 25, y+100 , 500);
		
				stampa_sollecito.appendTextOvunque("Data Doc.",25,y+130);
				stampa_sollecito.appendTextOvunque("Num. Doc." ,80,y+130);
				stampa_sollecito.appendTextOvunque("Tipo di Documento",150,y+130);
				stampa_sollecito.appendTextOvunque("Importo Scadenza" ,350,y+130);		
				stampa_sollecito.appendTextOvunque("Data Scadenza" ,450,y+130);		
				
				stampa_sollecito.appendRoundRect(20, y+120, 550, 20, 10, 10);
			
				
				
				// Rows start 160 points below the top offset and move down 15 each, and only
				// selected deadlines take a row.
				int y_corrente=y+160;
				
				Scadenza s=null;
				Money totDare=new Money(BigDecimal.ZERO);
				Money totAvere=new Money(BigDecimal.ZERO);
				Iterator i_s=v_scadenze.iterator();
				while (i_s.hasNext()){
					s=(Scadenza)i_s.next();
					// Deadlines with isSel_per_stampa false are skipped completely: no row, and
					// nothing added to the totals.
					if (s.isSel_per_stampa()){
						Registrazione r = new Registrazione();
						r.seleziona(s.getId_registro());
						stampa_sollecito.appendTextOvunque(s.getNum_doc()+"/"+r.getAnno_doc(),25,y_corrente);
						stampa_sollecito.appendTextOvunque(""+fda.gira_data(s.getData_doc()),80,y_corrente);
						stampa_sollecito.appendTextOvunque(""+s.getDescrizione_cc(),150,y_corrente);
						// Unlike Elabora, any segno other than 2 counts as Dare: deadlines of 200
						// and 80 under segno 1 and 50 under segno 2 give a total of 230.
						if (s.getSegno()==2) totAvere=totAvere.plus(s.getImporto());
						else totDare=totDare.plus(s.getImporto());
						// The amount is right-aligned in a 50-point field starting at X 350, so
						// the decimals line up under the heading.
						stampa_sollecito.appendStringaOvunqueFormattazioneDestra(""+f.formattaNumero(""+s.getImporto()),350,y_corrente,50);
						stampa_sollecito.appendTextOvunque(""+s.getData_scadenza_it(),450,y_corrente);
						
						y_corrente+=15;
					}	
					}

		
				String s_tot="Il Totale da saldare è         "+f.formattaNumero(""+totDare.minus(totAvere));
				y_corrente+=15;
				stampa_sollecito.appendTextOvunque(s_tot ,230,y_corrente);
				y_corrente+=10;
				// Frame runs from 145 below the top offset down to 10 points past the total line.
				stampa_sollecito.appendRoundRect(20, y+145, 550, y_corrente-(y+145), 10, 10);
				y_corrente+=20;

				// The extra 20 points leave a gap between the table frame and the closing text.
				stampa_sollecito.appendPersonalizzazione(new TestoUltimoSollecito(y_corrente));

				Banca banca_cliente=new Banca();
				int id_banca = c.getId_anag_banche();
				// The bank comes from the customer's own id_anag_banche.
				banca_cliente.seleziona(id_banca);
				
				String descr_banca=banca_cliente.getDescrizione();
				String localita_banca=banca_cliente.getLocalita();
				String provincia_banca=banca_cliente.getProvincia();
				String cc_banca=banca_cliente.getConto();
				String iban_banca=banca_cliente.getIBAN();
				
				//IBAN suddiviso in gruppi per la stampa
				String iban_banca_1=iban_banca.substring(0,4);
				
				// The IBAN is printed in groups of 4, 4, 4, 4, 3 and 4 characters, with the
				// remainder in the last group. An IBAN shorter than 23 characters throws
				// StringIndexOutOfBoundsException, which is caught below, so nothing is printed
				// and the method returns false.
				String iban_banca_2=iban_banca.substring(4,8);
				String iban_banca_3=iban_banca.substring(8,12);
				String iban_banca_4=iban_banca.substring(12,16);
				String iban_banca_5=iban_banca.substring(16,19);
				String iban_banca_6=iban_banca.substring(19,23);
				String iban_banca_7=iban_banca.substring(23,iban_banca.length());
				
				String s_banca =descr_banca+" "+localita_banca+" "+provincia_banca+" ";
				// Bank description, account number and IBAN go on three lines at X 210, 36 points
				// below the closing text offset and then 12 apart.
				y_corrente+=36;
				stampa_sollecito.appendTextOvunque(s_banca ,210,y_corrente);
				s_banca ="Conto Corrente n° "+cc_banca;
				y_corrente+=12;
				stampa_sollecito.appendTextOvunque(s_banca ,210,y_corrente);
				s_banca ="IBAN: "+iban_banca_1+"-"+iban_banca_2+"-"+iban_banca_3+"-"+iban_banca_4+"-"+iban_banca_5+"-"+iban_banca_6+"-"+iban_banca_7;
				y_corrente+=12;
				stampa_sollecito.appendTextOvunque(s_banca ,210,y_corrente);

				

				
				int passo=15;
				int n=0;
				int rigainizio=315;
				
				
				String date_now=fda.dataCorrente().replaceAll("-","");
				String ora_now=fda.OraCorrente().replaceAll(":","");
				
				// Same naming as in Elabora, with _ULTIMO_ added to tell the two kinds of letter
				// apart.
				String nome_file=f.pulisci_nome_file(date_now+ora_now+"_ULTIMO_Sollecito_cliente_"+ragione_sociale.replaceAll(" ","_"));
				stampa_sollecito.getSeg().getMy_pj_corrente().getPj().setJobName(nome_file);

				MyTrace.log.info(" PERFORMANCE: Tempo di Elaborazione ="+(System.currentTimeMillis()-tempo_di_visualizzazione)+" millisecondi");
				stampa_sollecito.print();
				System.out.println("Fine Stampa");

				MyTrace.log.info(" XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX STAMPA SOLLECITO FINE XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX" );
				
				MyTrace.log.info(" PERFORMANCE: Tempo Totale compresa la stampa ="+(System.currentTimeMillis()-tempo_di_visualizzazione)+" millisecondi");
				
				// Reached only when the layout, the bank lookup and the print all finish without
				// an exception.
				esito=true;

				}catch (Exception ex){
				MyTrace.log.severe("ECCEZIONE in StampaSollecito()");
				ex.printStackTrace();
				Funzioni.inviaBugPerEmail(ex);
			 	Funzioni.LogStackTrace(ex);
				esito=false;
				}
				
			return esito;
			}//fine metodo Elabora_2
		
		}//fine classe
