package tellebex.DA_CANCELLARE_notedicredito;

import anagrafiche.banche.Banca;
import anagrafiche.clienti_fornitori.Anagrafica;
import anagrafiche.indirizzi.DA_CANCELLARE_Indirizzo;

import tellebex.DA_CANCELLARE_fatturazione.DA_CANCELLARE_TotaliFattura;
import tellebex.configurazioni.Configurazioni;
import tellebex.personalizzazione.stampe.IntestazioneNotaDiCredito;
import tellebex.trattamento_economico.TrattamentoEconomico;

import java.util.Iterator;

import utils.AvvioSuThread;
import utils.Funzioni;
import utils.FunzioniDate;
import utils.Money;
import utils.MyTrace;
import utils.stampe.GestoreStampe;

public class DA_CANCELLARE_StampaNotaDiCredito {

	Funzioni f = new Funzioni();
	FunzioniDate fda = new FunzioniDate();
	GestoreStampe stampa = new GestoreStampe();
	DA_CANCELLARE_NotaCredito nc_selezione;

	/**
	 * Prints one credit note. The constructor only adds the print job and starts the body on a
	 * separate thread, so the caller gets control back before the page is built or printed.
	 */
	public DA_CANCELLARE_StampaNotaDiCredito(DA_CANCELLARE_NotaCredito nc_selezione) {
		stampa.aggiungi_pj();
		this.nc_selezione = nc_selezione;
		// il metodo da eseguire sul thread viene cercato per nome
		new AvvioSuThread(this, "corpo_elaborazione_elaborazione_stampa");
	} //fine costruttore

//inizio corpo elaborazione stampa
	public void corpo_elaborazione_elaborazione_stampa() {
		
		/* inizio o gestione dello spostamento dell'asse y quando si stampano su carta intestata */
		Configurazioni.getIstanza();
		int y_inizio = Configurazioni.inizio_stampe;
		int y = y_inizio;
		// Offset of the configured start from a base of 100. The main box heights, the bottom
		// boxes and the footer subtract it so they keep their page position when y is moved down
		// for letterhead. For example, with inizio_stampe=150 the offset is 50 and the body box is
		// 290 high instead of 340.
		int y_da_togliere = y_inizio - 100;
		/* fine gestione spostamento */
		
		MyTrace.log.info("STAMPA NOTA DI CREDITO: XXXXXXXXXXXXXXXXXXXXXXXXXXXXXX  INIZIO STAMPA XXXXXXXXXXXXXXXXXXXXXXXXXXXXXX");
		MyTrace.log.info("STAMPA NOTA DI CREDITO: numero nota di credito=" + nc_selezione.getNumero() + " al cliente " + nc_selezione.getRagione_sociale());
			
		/* inizio variabili */
			String ragione_sociale = "ragione sociale";
			String email = "email";
			String piva = "piva";
			int id_trattamento=0;
			String trattamento="trattamento";
			String banca="banca";
			String sede_via="via";
		    String sede_cap="cap";
		    String sede_citta="città";
		    String sede_provincia="provincia";
		    
			// The labels above are only placeholders. The client data overwrites them, while the
			// address ones stay as they are when the client has no registered office (id 0).
			Anagrafica c = new Anagrafica();
			c.seleziona_da_id(nc_selezione.getId_acliente());
			c.seleziona_dettagli(); //leggiamo anche la sede
			ragione_sociale = c.getRagione_sociale(); //aggiorniamo le variabili con il cliente di riferimento
			email = c.getEmail();
			piva = c.getPiva();
			id_trattamento=nc_selezione.getId_te(); //prendiamo il trattamento economico della nota
			TrattamentoEconomico te= new TrattamentoEconomico();
			// The id is put into the where clause as a number, so the filter always has the form
			// "idtrattamento_economico=<int>".
			String w=" where idtrattamento_economico="+id_trattamento+" ";
			te.seleziona(w);
			trattamento=te.getDescrizione(); 
			System.out.println("Verifica Trattamento Economico :"+ trattamento);
			DA_CANCELLARE_Indirizzo i = new DA_CANCELLARE_Indirizzo();
			i=c.getSede_legale();
			if (i.getId()!=0)
			{
			 sede_cap=i.getCap().getCap();
			 sede_citta=i.getLocalita_selezionata();
			 sede_provincia=i.getCap().getCd_provincia();
			 sede_via=i.getIndirizzo();
			 	
			}
			System.out.println("Verifica Sede: "+sede_cap +" "+sede_citta+" " + sede_provincia+" " + sede_via);
				
		/* fine variabili */

		stampa.setIntPP(new tellebex.personalizzazione.stampe.IntestazioneNotaDiCredito()); //istanziamo le strategie di intestazione dinamica
		stampa.setInt(new tellebex.personalizzazione.stampe.IntestazioneNotaDiCredito());
		
		/* inizio box 1 dati nc di credito */
		stampa.setFont(stampa.Font_Calibri_11_B);
		stampa.appendTextOvunque("NOTA DI CREDITO",22,y+22);
		stampa.setFont(stampa.Font_Calibri_11_B);
		if (!nc_selezione.getCodifica().equals("")){
			stampa.appendTextOvunque("Nr. " + nc_selezione.getNumero() + "/"+nc_selezione.getCodifica()+" - " + nc_selezione.getAnno() + "   del " + nc_selezione.getData_emissione_it() , 22,y+37 );
		}
		else {
			stampa.appendTextOvunque("Nr. " + nc_selezione.getNumero() + " - " + nc_selezione.getAnno() + "   del " + nc_selezione.getData_emissione_it() , 22,y+37 );			
		}
		stampa.setFont(stampa.Font_Calibri_10);
		stampa.appendTextOvunque("MODALITA' DI PAGAMENTO ",22,y+52);
		stampa.setFont(stampa.Font_Calibri_8);
		
		Banca banca_appoggio = new Banca();
		nc_selezione.getId_acliente();
	    // The bank block is printed only when the credit note's support bank id is not zero, and
	    // the text printed is that same support bank.
	    int id_banca=nc_selezione.getId_banca_appoggio();
	    if (id_banca!=0) {
	    	/* inizio box 2 dati pagamento */
			stampa.setFont(stampa.Font_Calibri_8);
			banca_appoggio.seleziona(id_banca);
			System.out.println("id banca appoggio = "+nc_selezione.getId_banca_appoggio());
			// When there is a bank, the payment terms go on the same line as the heading. Without
			// a bank they go on the next line (y+62) in place of the bank name.
			stampa.appendTextOvunque(trattamento,140,y+52);//LINE
			banca_appoggio.seleziona(nc_selezione.getId_banca_appoggio());
			banca= banca_appoggio.getDescrizione();
			stampa.appendTextOvunque(banca,22,y+62);//LINE
			stampa.appendTextOvunque("IBAN:  "+banca_appoggio.getIBAN(),22,y+72);//LINE
			/* fine box 2 dati pagamento */
	    }
	    else
	    {
			stampa.appendTextOvunque(trattamento,22,y+62);//LINE
	    }

		/* inizio box 3 descrizione generica */
		stampa.setFont(stampa.Font_Calibri_10_B);
		stampa.appendTextOvunque("DESCRIZIONE GENERICA:",22,y+85);
		stampa.setFont(stampa.Font_Calibri_8);
		stampa.appendTestoDimensionePosizione(nc_selezione.getDescrizione(),22,y+95,396);
		// Integer division, so any description under 396 characters gives 0.
		int altezza_descrizione=nc_selezione.getDescrizione().length()/396;
		/* fine box 3 descrizione generica */

		/* inizio box 4 cliente */
		stampa.setFont(stampa.Font_Calibri_10_B);
		stampa.appendTextOvunque("Spett.",433,y+87);
		stampa.setFont(stampa.Font_Calibri_8);
		stampa.appendTestoDimensionePosizione( ragione_sociale + " - " +sede_via+" - "+sede_cap+ " "+sede_citta+"  "+sede_provincia,433,y+100,130);
		stampa.setFont(stampa.Font_Calibri_8);
		/* fine box 4 cliente */

		
		/* inizio box 5 destinazione nota di credito */
		stampa.setFont(stampa.Font_Calibri_10_B);
		stampa.appendTextOvunque("DESTINAZIONE:",342,y+22);
		stampa.setFont(stampa.Font_Calibri_9);
		stampa.appendTestoDimensionePosizione(  ragione_sociale + " - " + nc_selezione.getDestinazione() , 342 ,y+33,150);
		stampa.setFont(stampa.Font_Calibri_9);
		stampa.appendTextOvunque("P.Iva/Cod. Fiscale Cliente : " ,230,y+22);
		// When the VAT number is present it goes first and the tax code moves down one line.
		// Appending two spaces and then removing "null  " blanks out a field whose value is null
		// after string concatenation.
		if (c.getPiva()!= null) {
			   stampa.appendTextOvunque(((c.getPiva() + "  ").replaceAll("null  ", "")),230,y+32);
			   stampa.appendTextOvunque(((c.getCf() + "  ").replaceAll("null  " , "")),230,y+40);
	    } 
		else
		{
			stampa.appendTextOvunque(((c.getCf() + "  ").replaceAll("null  " , "")),230,y+32);			
		}
		/* fine box 5 destinazione nota di credito */

		
		/* inizio Riquadri */
		/* INIZIO RIQUADRO 1 */
		stampa.appendRoundRect(18,y+75,406,60,10,10);//inserire rettangolo arrotodnto
		/* FINE RIQUADRO 1 */
		
		/* INIZIO RIQUADRO 2 */
		stampa.appendRoundRect(225,y+10,105,40,10,10);
		/* FINE RIQUADRO 2 */
		
		/* INIZIO RIQUADRO 4 */
		stampa.appendRoundRect(429,y+75,149,60,10,10);
		/* FINE RIQUADRO 4 */
		
		/* INIZIO RIQUADRO 5 */
		stampa.appendRoundRect(335,y+10,243,60,10,10);
		/* FINE RIQUADRO 5 */
		
		
		/* INIZIO RIQUADRO 6 */
		stampa.appendRoundRect(18,y+140,559,28,10,10);		//causale  /* PRIMA TABELLA IN ALTO */
		/* FINE RIQUADRO 6 */
		
		/* INIZIO RIQUADRO 6.1 */
		stampa.appendRoundRect(18,y+171,559,340-y_da_togliere,10,10);		//corpo
		/* FINE RIQUADRO 6.1 */
		
		/* INIZIO RIQUADRO 7 */
		stampa.appendRoundRect(18,y+518-y_da_togliere,358,100,10,10);//rettangolo di fondo
		/* FINE RIQUADRO 7 */
		
		/* INIZIO RIQUADRO 8 */
		stampa.appendRoundRect(382,y+518-y_da_togliere,195,100,10,10);//rettangolo di fondo a destra
		/* FINE RIQUADRO 8 */
		
		
		/* fine riquadri */

		
		/* INIZIO ELENCO BOX RIGHE */
		stampa.setFont(stampa.Font_Calibri_8_B); 
		
		stampa.appendTextOvunque("Causale Contabile",25,y+150);
		stampa.appendTextOvunque("Descrizione",130,y+150);
		stampa.appendTestoDimensionePosizione("Totale Imponibile" , 450 ,y+150,40);
		stampa.appendTestoDimensionePosizione("Totale Imposta" , 500 ,y+150,40);
		stampa.appendTestoDimensionePosizione("Totale" , 550 ,y+150,40);
		
		// Rows start 210 below y and are 20 apart. Nothing stops them, so many rows can run past
		// the body box and into the summary area.
		Iterator ia = nc_selezione.getInsieme_r().vettoreR.iterator();
		int y_corr=y+210;
		stampa.setFont(stampa.Font_Calibri_8);
		while (ia.hasNext()) { 
			DA_CANCELLARE_RigaNC riga = (DA_CANCELLARE_RigaNC) ia.next();
			// Every row shows the accounting code of the credit note, not a code of its own.
			stampa.appendTextOvunque(nc_selezione.getCc().getCodice(), 25, y_corr);
			stampa.appendTextOvunque(riga.getDescrizione(), 130, y_corr);
			stampa.appendTextOvunque("" + riga.getImporto(), 450, y_corr);
			//calcolo l'iva e il totale e li stampo
			Money iva = riga.getImporto().times(riga.getAliquota().getAliquota() / 100.0);
			stampa.appendTextOvunque("" + iva, 500, y_corr);
			Money totale = riga.getImporto().plus(iva);
			stampa.appendTextOvunque("" + totale, 550, y_corr);
			y_corr += 20; // vado alla riga successiva
		}

		/* Inizio Elenco riepiloghi */
		stampa.setFont(stampa.Font_Calibri_9_B); 
		// From this point y is brought back by the offset, like the bottom boxes, and moved down
		// by 12 for every summary row. It is no longer the starting height, so anything placed
		// after the loop uses y_inizio if it must stay put.
		y = y - y_da_togliere;
		String iva = "% IVA";
		String imponibile = "Imponibile";
		String imposta = "Imposta";
		String descrizione = "Descrizione";
		stampa.appendTextOvunque(iva, 22, (y + 530));
		stampa.appendStringaOvunqueFormattazioneDestra(imponibile, 65, (y + 530), 45);
		stampa.appendStringaOvunqueFormattazioneDestra(imposta, 125, (y + 530), 45);
		stampa.appendTextOvunque(descrizione, 190, (y + 530));

		stampa.setFont(stampa.Font_Calibri_9); 
		Iterator ir = nc_selezione.getV_riepilogo().iterator();
		while (ir.hasNext()) {
			DA_CANCELLARE_TotaliFattura temp = (DA_CANCELLARE_TotaliFattura) ir.next();
			String s_iva = temp.getAliquota().getAliquota() + " %";
			String s_imponibile = f.formattaNumero(temp.getImponibile() + "");
			String s_imposta = f.formattaNumero(temp.getImpsta() + "");
			String s_descrizione = temp.getAliquota().getDescrizione();
			// A summary entry whose rate has an empty description is treated as the totals row,
			// and "TOTALI" is shown in place of the percentage.
			if (s_descrizione.equals("")) {
				s_iva = "TOTALI";
			}
			stampa.appendTextOvunque((s_iva), (22), ((y ) +541));
			stampa.appendStringaOvunqueFormattazioneDestra(s_imponibile, 65, ((y ) +541), 45);
			stampa.appendStringaOvunqueFormattazioneDestra(s_imposta, 125, ((y  )+541), 45);
			stampa.appendTextOvunque((s_descrizione), (190), ((y) + 540));
			y = y + 12;
		}
		// This draws a line 20 above the height after the last row, so it falls between the last
		// two summary rows. It uses the y that the loop has already moved down.
		stampa.appendLine(22, (y + 541 - 20), (250), (y + 541 - 20));
		/* FINE Elenco riepiloghi */
		
		/* INIZIO PIE' DI PAGINA */
		stampa.setFont(stampa.Font_Calibri_8);
		stampa.appendTextOvunque(" I Vs. dati anagrafici sono da noi considerati esatti sotto la Vs. responsabilità, salvo diversa comunicazione, come previsto dall'art. 41 DPR 26/10/72 n°633." ,(22),(y_inizio + 680-y_da_togliere));
		stampa.appendTextOvunque(" Legge 196/2003 PRIVACY: I Vs. dati esposti nel presente documento vengono usati esclusivamente per fini contabili ed amministrativi" ,(22),(y_inizio + 688-y_da_togliere));
		/* FINE piè di pagina */

		/* INIZIO TOTALE A CREDITO */
		stampa.setFont(stampa.Font_Calibri_12_B); 
		stampa.appendTextOvunque("TOTALE A CREDITO" , 390, (y_inizio + 570)-y_da_togliere);
		stampa.setFont(stampa.Font_Calibri_12_B);
		stampa.appendTextOvunque(nc_selezione.getTot_a_pagare().toString()+"", 480,(y_inizio +  590)-y_da_togliere);
		
		/* fine TOTALE A CREDITO */
		
		String date_now = fda.dataCorrente().replaceAll("-", "");
		String ora_now = fda.OraCorrente().replaceAll(":", "");
		String ragione_sociale1 = nc_selezione.getRagione_sociale().replaceAll("\\.", "");
				
		String nome_file = f.pulisci_nome_file(date_now+ora_now+"_Nota_di_Credito_"+nc_selezione.getNumero()+"_"+nc_selezione.getAnno()+"_"+ragione_sociale1+"_C"+nc_selezione.getA_cliente().getCodice());
		stampa.getSeg().getMy_pj_corrente().getPj().setJobName(nome_file);		
		stampa.print(); /* avvio della stampa */
		
		MyTrace.log.info(" XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX STAMPA NOTA DI CREDITO FINE XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX");

	} //fine corpo
}
