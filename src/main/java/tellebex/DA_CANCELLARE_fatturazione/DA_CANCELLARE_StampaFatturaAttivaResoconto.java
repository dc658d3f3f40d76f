/*
 * Lays out and prints a summary of an outgoing invoice on a background thread: avvia starts the
 * thread, and run wraps elabora in a working banner. elabora loads the customer, economic
 * treatment and legal address, then places text and rounded boxes at offsets from the configured
 * starting y. It lists the VAT summary and the due dates, and names the print job from the current
 * date and time, the invoice number and the customer. Finally it sets the header and footer and
 * prints. y_da_togliere raises the lower boxes and texts and shortens the central box.
 */
package tellebex.DA_CANCELLARE_fatturazione;

import anagrafiche.banche.Banca;
import anagrafiche.clienti_fornitori.Anagrafica;
import anagrafiche.indirizzi.DA_CANCELLARE_Indirizzo;

import tellebex.configurazioni.Configurazioni;
import tellebex.personalizzazione.stampe.IntestazioneFatturaAttiva;
import tellebex.personalizzazione.stampe.PiedePaginaGenericoIntestato;
import tellebex.primanota.Registrazione;
import tellebex.scadenziario.Scadenza;
import tellebex.trattamento_economico.TrattamentoEconomico;

import java.util.Iterator;
import java.util.Vector;

import utils.BannerWorking;
import utils.Funzioni;
import utils.FunzioniDate;
import utils.MyTrace;
import utils.stampe.GestoreStampe;

public class DA_CANCELLARE_StampaFatturaAttivaResoconto implements Runnable {

    /**
     * Invoice whose data fills every printed field; elabora only reads it.
     */
    DA_CANCELLARE_FatturaAttiva fa_selezione;
    Funzioni f;
    FunzioniDate fda;
    Thread thread;

    public DA_CANCELLARE_StampaFatturaAttivaResoconto(DA_CANCELLARE_FatturaAttiva fa_selezione) {
        this.fa_selezione = fa_selezione;
        f = new Funzioni();
        fda = new FunzioniDate();
    }

    /**
     * Returns at once while printing continues on the new thread; each call creates a new thread
     * and overwrites the field.
     */
    public void avvia() {
        thread = new Thread(this);
        MyTrace.log.info("avvio Procedura su Thread");
        thread.start();
    }

    public void run() {
        BannerWorking attesa = new BannerWorking("ELABORAZIONE SU THREAD STAMPA FATTURA ATTIVA RESOCONTO");
        attesa.start();
        elabora();
        attesa.stop();
    }

    public void elabora() {
        MyTrace.log.info("STAMPA FATTURA ATTIVA: XXXXXXXXXXXXXXXXXXXXXXXXXXXXXX  INIZIO STAMPA XXXXXXXXXXXXXXXXXXXXXXXXXXXXXX");
        MyTrace.log.info("STAMPA FATTURA ATTIVA: numero fattura=" + fa_selezione.getNumero() + " al cliente " + fa_selezione.getRagione_sociale());
        GestoreStampe stampa = new GestoreStampe();
        stampa.aggiungi_pj();
        MyTrace.log.info("CHIAMO LE FUNZIONI PER INTESTAZIONI E PIEDI PAGINA");

        // Placeholder texts; the address ones stay in place and get printed when no legal address
        // is loaded.
        String ragione_sociale = "ragione sociale";
        String email = "email";
        String piva = "piva";
        int id_trattamento = 0;
        String trattamento = "trattamento";
        String banca = "banca";
        String sede_via = "via";
        String sede_cap = "cap";
        String sede_citta = "città";
        String sede_provincia = "provincia";

        Anagrafica c = new Anagrafica();
        c.seleziona_da_id(fa_selezione.getId_anagrafica());
        c.seleziona_dettagli();
        ragione_sociale = c.getRagione_sociale();
        email = c.getEmail();
        piva = c.getPiva();
        
        // id_trattamento is still 0 here, since it is assigned only on the next step.
        System.out.println("Verifica Cliente :" + ragione_sociale + " " + email + " " + piva + " " + id_trattamento);

        id_trattamento = fa_selezione.getId_te();
        TrattamentoEconomico te = new TrattamentoEconomico();
        String w = " where idtrattamento_economico="+id_trattamento+" ";
        // The treatment's description is later printed as the payment mode.
        te.seleziona(w);
        trattamento = te.getDescrizione();
        System.out.println("Verifica Trattamento Economico :"+trattamento);
        
        
        DA_CANCELLARE_Indirizzo i = new DA_CANCELLARE_Indirizzo();
        i = c.getSede_legale();
        // When the legal address has id 0, the placeholder words via, cap, città and provincia are
        // printed instead.
        if (i.getId() != 0) {
            sede_cap = i.getCap().getCap();
            sede_citta = i.getLocalita_selezionata();
            sede_provincia = i.getCap().getCd_provincia();
            sede_via = i.getIndirizzo();
        }
        
        System.out.println("Verifica Sede: " + sede_cap + " " + sede_citta + " " + sede_provincia + " " + sede_via);
        

        // The instance is requested before the static inizio_stampe is read, so the configuration
        // object exists at that point.
        Configurazioni.getIstanza();
        int y_inizio = Configurazioni.inizio_stampe;
        int y = y_inizio;
        
        // For example, with inizio_stampe 120, y_da_togliere is 20, and "TOTALE A PAGARE" lands at
        // y+515 instead of y+535.
        int y_da_togliere = y - 100; //spazio in più da togliere ai layout alti

        stampa.setFont(stampa.Font_Calibri_11_B);
        stampa.appendTextOvunque("Fattura di Vendita", 22, y + 22);

        stampa.setFont(stampa.Font_Calibri_11_B);
        // When codifica is non-empty it goes between number and year, for example "Nr. 5/A - "
        // followed by the year; otherwise only the number is shown.
        if (!fa_selezione.getCodifica().equals("")) {
            stampa.appendTextOvunque("Nr. " + fa_selezione.getNumero() + "/" + fa_selezione.getCodifica() + " - " + fa_selezione.getAnno() + "   del " + fa_selezione.getData_emissione_it(), 22, y + 37);
        } else {
            stampa.appendTextOvunque("Nr. " + fa_selezione.getNumero() + " - " + fa_selezione.getAnno() + "   del " + fa_selezione.getData_emissione_it(), 22, y + 37);
        }
        
        stampa.setFont(stampa.Font_Calibri_10);
        stampa.appendTextOvunque("MODALITA' DI PAGAMENTO ", 22, y + 52);

        stampa.setFont(stampa.Font_Calibri_8);
        Banca banca_appoggio = new Banca();
        // The first value is overwritten by the customer's bank id, which only decides whether an
        // IBAN line appears. The second seleziona replaces the data with the invoice's banca
        // d'appoggio, so that IBAN is the one printed.
        int id_banca = fa_selezione.getId_anagrafica();
        id_banca = c.getId_anag_banche();
        
        if (id_banca != 0) {
            stampa.setFont(stampa.Font_Calibri_8);
            banca_appoggio.seleziona(id_banca);
            System.out.println("id banca appoggio = "+fa_selezione.getId_banca_appoggio());
            stampa.appendTextOvunque(trattamento , 22, y + 62);
            banca_appoggio.seleziona(fa_selezione.getId_banca_appoggio());
            stampa.appendTextOvunque("IBAN:  " + banca_appoggio.getIBAN(), 22, y + 72);
        } else  {
            stampa.appendTextOvunque(trattamento , 22, y + 62);
        }
        
        
        stampa.setFont(stampa.Font_Calibri_10_B);
        stampa.appendTextOvunque("DESCRIZIONE GENERICA:", 22, y + 85);
        
        stampa.setFont(stampa.Font_Calibri_8);
        stampa.appendTextOvunque(fa_selezione.getDescrizione(),22,y+95);
        
        // Integer division by 400 characters: 850 characters give 2. The value is only written to
        // the console.
        int altezza_descrizione=fa_selezione.getDescrizione().length()/400;
        System.out.println("L'altezza della descrizione è di "+altezza_descrizione+" Righe");

        stampa.setFont(stampa.Font_Calibri_10_B);
        stampa.appendTextOvunque("Spett.", 433, y + 87);

        stampa.setFont(stampa.Font_Calibri_8);
        stampa.appendTestoDimensionePosizione(ragione_sociale + " \n " + sede_via + " \n " + sede_cap + " " + sede_citta + "  " + sede_provincia, 433, y+100, 130);


        stampa.setFont(stampa.Font_Calibri_8);
        stampa.setFont(stampa.Font_Calibri_10_B);
        stampa.appendTextOvunque("DESTINAZIONE:", 342, y + 22);
        stampa.setFont(stampa.Font_Calibri_9);
        stampa.appendTestoDimensionePosizione(ragione_sociale +" \n "+fa_selezione.getDestinazione(), 342, y + 33, 150);

        stampa.setFont(stampa.Font_Calibri_9);
        stampa.appendTextOvunque("P.Iva/Cod. Fiscale Cliente : ", 230, y + 22);
        // Without a VAT number, the fiscal code moves up to the first line.
        if (c.getPiva() != null) {
            stampa.appendTextOvunque(c.getPiva(), 230, y + 32);
            stampa.appendTextOvunque(c.getCf(), 230, y + 40);
        } else {
            stampa.appendTextOvunque(c.getCf(), 230, y + 32);
        }


        stampa.setFont(stampa.Font_Arial_10);
        
        // The body holds one line with the invoice description, total taxable amount and total
        // tax, not one line per invoice row.
        stampa.appendTextOvunque("Descrizione Generica", 25, y + 152);
        stampa.appendTextOvunque("Importo", 400, y + 152);
        stampa.appendTextOvunque("IVA", 500, y + 152);
        stampa.appendTestoDimensionePosizione(fa_selezione.getDescrizione(), 25, y + 190,350);
        stampa.appendTextOvunque(""+f.formattaNumero(""+fa_selezione.getTot_imponibile()), 400, y + 190);
        stampa.appendTextOvunque(""+f.formattaNumero(""+fa_selezione.getTot_imposta()), 500, y + 190);

        stampa.setFont(stampa.Font_Calibri_9_B);
        String iva = "% IVA";
        String imponibile = "Imponibile";
        String imposta = "Imposta";
        String descrizione = "Descrizione";

        stampa.appendTextOvunque(iva, 22, y + 530);
        stampa.appendStringaOvunqueFormattazioneDestra(imponibile, 65, y + 530, 45);
        stampa.appendStringaOvunqueFormattazioneDestra(imposta, 125, y + 530, 45);
        stampa.appendTextOvunque(descrizione, 190, y + 530);

        stampa.setFont(stampa.Font_Calibri_9);
        Iterator ir = fa_selezione.getV_riepilogo().iterator();
        String s_iva = "";
        String s_imponibile = "";
        String s_imposta = "";
        String s_descrizione = "";
        int count=0;
        // Each summary entry goes 12 points below the previous one; an entry whose rate
        // description is empty is labelled TOTALI.
        while (ir.hasNext()) {
            DA_CANCELLARE_TotaliFattura temp = (DA_CANCELLARE_TotaliFattura) ir.next();
            s_iva = temp.getAliquota().getAliquota() + " %";
            s_imponibile = f.formattaNumero("" + temp.getImponibile());
            s_imposta = f.formattaNumero("" + temp.getImpsta());
            s_descrizione = temp.getAliquota().getDescrizione();
            
            if (s_descrizione.equals("")){
                s_iva="TOTALI";
            }
            
            
            stampa.appendTextOvunque(s_iva, 22, y + 541);
            stampa.appendStringaOvunqueFormattazioneDestra(s_imponibile, 65, y + 541, 45);
            stampa.appendStringaOvunqueFormattazioneDestra(s_imposta, 125, y + 541, 45);
            stampa.appendTextOvunque(s_descrizione, 190, y + 540);
            y = y + 12;
            count++;
        }
        
        // After the loop, the line sits 8 points above the last entry's baseline. With 3 entries
        // at 541, 553 and 565 it falls at 557, setting the last entry apart from the others.
        stampa.appendLine(22, y+541-20, 250, y+541-20);
        
        // Restores y, so the totals, due dates and boxes below do not move with the number of
        // summary entries.
        y=y-(12*count);


        stampa.setFont(stampa.Font_Calibri_12_B);
        stampa.appendTextOvunque("TOTALE A PAGARE", 390, y+535-y_da_togliere);

        stampa.setFont(stampa.Font_Calibri_12_B);
        stampa.appendTextOvunque(""+fa_selezione.getTot_a_pagare().toStringValuta(), 480, y + 555 - y_da_togliere);
        
        stampa.appendTextOvunque("SCADENZA", 390, y + 600 - y_da_togliere);

        // The due dates come from the invoice seen as an accounting registration; each date is
        // printed 12 points below the previous one.
        Registrazione registrazione = new Registrazione();
        registrazione = fa_selezione.getFa_come_registrazione();
        Vector vettorescadenze = new Vector();
        vettorescadenze = registrazione.getInsieme_s().vettoreS;
        Iterator is = vettorescadenze.iterator();
        int riga_scadenza = 0;
        while (is.hasNext()) {
            Scadenza scadenza = (Scadenza) is.next();
            stampa.appendTextOvunque("" + fda.gira_data(scadenza.getData_scadenza()), 480, y + 610 - y_da_togliere + riga_scadenza);
            riga_scadenza = riga_scadenza + 12;
        }

        // Boxes are drawn after the text and use the restored y. The lower ones are raised by
        // y_da_togliere, and the central box is shortened by the same amount.
        stampa.appendRoundRect(18, y + 75, 406, 60, 10, 10);
        stampa.appendRoundRect(225, y + 10, 105, 40, 10, 10);
        stampa.appendRoundRect(429, y + 75, 149, 60, 10, 10);
        stampa.appendRoundRect(335, y + 10, 243, 60, 10, 10);
        stampa.appendRoundRect(18, y + 140, 559, 18, 10, 10);
        stampa.appendRoundRect(18, y + 161, 559, 350-y_da_togliere, 10, 10);
        stampa.appendRoundRect(18, y + 518 - y_da_togliere, 358, 100, 10, 10);
        stampa.appendRoundRect(382, y + 518 - y_da_togliere, 195, 100, 10, 10);
        
        stampa.setFont(stampa.Font_Calibri_8);
        stampa.appendTextOvunque(" I Vs. dati anagrafici sono da noi considerati esatti sotto la Vs. responsabilità, salvo diversa comunicazione, come previsto dall'art. 41 DPR 26/10/72 n°633.", 22, y + 645-y_da_togliere);
        stampa.appendTextOvunque(" Legge 196/2003 PRIVACY: I Vs. dati esposti nel presente documento vengono usati esclusivamente per fini contabili ed amministrativi", 22, y + 653-y_da_togliere);
        stampa.appendTestoDimensionePosizione(" In caso di ritardato pagamento Vi verranno addebitati gli interessi di mora pari al prime rate ABI in vigore al momento dell'insolvenza ,aumentato di 7 punti",22, y + 665-y_da_togliere,600);

        
        //nome del lavoro di stampa e avvio stampa
        String date_now = fda.dataCorrente().replaceAll("-", "");
        String ora_now = fda.OraCorrente().replaceAll(":", "");
        // Dots are removed from the company name, and the whole name then goes through
        // pulisci_nome_file. The job name is date and time without separators, then _Fattura_,
        // number, year, company and _C plus the customer code.
        String ragione_sociale1 = fa_selezione.getRagione_sociale().replaceAll("\\.", "");
        String nome_file = f.pulisci_nome_file(date_now + ora_now + "_Fattura_" + fa_selezione.getNumero() + "_" + fa_selezione.getAnno() + "_" + ragione_sociale1 + "_C" + fa_selezione.getC().getCodice());

        // The name is set on the current print job created earlier by aggiungi_pj.
        stampa.getSeg().getMy_pj_corrente().getPj().setJobName(nome_file);
        stampa.setIntPP(new IntestazioneFatturaAttiva());
        stampa.setPiedePaginaGenericoIntestato(new PiedePaginaGenericoIntestato("Fattura Attiva"));
        // Header and footer must be set before print, which sends the job.
        stampa.print();
        MyTrace.log.info(" XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX STAMPA FATTURA ATTIVA FINE XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX");
    }
}
