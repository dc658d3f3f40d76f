/*
 * Prints customers or suppliers with their billed amount for a period, on a background thread.
 * tipo_cf "C" selects the customer wording and any other value the supplier wording. avvia starts
 * a Thread whose run shows a BannerWorking around elabora. elabora draws a 75-unit company header
 * with appendi_intestazione, then writes one 10-unit row per FatturatoCF from vettore_fatturato,
 * starting a new page with a fresh header when y passes 750, and finally names the print job and
 * calls print. tetto appears only in the header text; rows are not filtered here.
 */
package tellebex.andamento_e_bilancio;

import anagrafiche.clienti_fornitori.Anagrafica;

import tellebex.azienda.Azienda;
import tellebex.personalizzazione.stampe.IntestazioneFatturatoCF;
import tellebex.personalizzazione.stampe.PiedePaginaGenericoIntestato;

import java.math.BigDecimal;
import java.util.Iterator;
import java.util.Vector;

import utils.BannerWorking;
import utils.Funzioni;
import utils.FunzioniDate;
import utils.Money;
import utils.MyTrace;
import utils.stampe.GestoreStampe;

public class StampaFatturatoCF implements Runnable {

    Vector vettore_fatturato;
    String data_da, data_a, tipo_cf;
    /**
     * The zero default is replaced by the constructor argument.
     */
    Money tetto = new Money(BigDecimal.ZERO);
    Azienda azienda;
    Thread thread;

    public StampaFatturatoCF(Vector vettore_fatturato, String data_da, String data_a, Money tetto, Azienda azienda, String tipo_cf) {
        this.tipo_cf = tipo_cf;
        this.vettore_fatturato = vettore_fatturato;
        this.data_da = data_da;
        this.data_a = data_a;
        this.tetto = tetto;
        this.azienda = azienda;
    }

    public void avvia() {
        this.thread = new Thread(this);
        MyTrace.log.info("avvio Procedura su Thread");
        this.thread.start();
    }
    
    @Override
    public void run() {
        BannerWorking attesa = new BannerWorking("ELABORAZIONE SU THREAD STAMPA FATTURATO CLIENTI FORNITORI");
        attesa.start();
        elabora();
        attesa.stop();
    }

    public void elabora() {
        GestoreStampe stampa = new GestoreStampe();
        stampa.aggiungi_pj();
        
        stampa.setFont(stampa.Font_Calibri_10);
        
        final int y_inizio = 100;
        int y = y_inizio;
        stampa.setInt(new IntestazioneFatturatoCF());
        stampa.setIntPP(new IntestazioneFatturatoCF());
        stampa.setPiedePaginaGenericoIntestato(new PiedePaginaGenericoIntestato("Fatturato"));
        Money totale_acquisti = new Money(BigDecimal.ZERO);
        Money totale_acquisti_tesi = new Money(BigDecimal.ZERO);
        Money totale_detrazione = new Money(BigDecimal.ZERO);

        appendi_intestazione(y, stampa);

        // On the first page the side borders start at the header top (y 100); on later pages they
        // are drawn after the header, from y 175. All run down to 780, where the bottom line
        // closes the frame.
        stampa.appendLine(20, y, 20, 780);
        stampa.appendLine(580, y, 580, 780);
        stampa.appendLine(20, 780, 580, 780);

        // Rows start just below the three 25-unit header boxes: 100 + 75 = 175.
        y = y + 75;

        Iterator i = vettore_fatturato.iterator();
        int contatore = 0;
        while (i.hasNext()) {
            // Checked before each row is written: rows go at y 175, 185, ... 745, which gives 58
            // per page. y 755 triggers a new page, so the last text line sits at 753, above the
            // 780 border.
            if (y > 750) {
                stampa.paginanuova();
                y = y_inizio;
                appendi_intestazione(y, stampa);
                y = y + 75;
                stampa.appendLine(20, y, 20, 780);
                stampa.appendLine(580, y, 580, 780);
                stampa.appendLine(20, 780, 580, 780);
            }
            
            FatturatoCF r = new FatturatoCF();
            // Every element of vettore_fatturato must be a FatturatoCF, or the cast throws and the
            // thread ends without printing.
            r = (FatturatoCF) i.next();
            //**************************************************************************************************************************************************************
            Anagrafica a = new Anagrafica();
            // The code is found by looking up the ragione sociale within tipo_cf. Two entries
            // sharing a name get whatever record that lookup returns.
            a.seleziona_da_ragione(r.getRagione_sociale(), tipo_cf);
            stampa.appendTextOvunque(a.getCodice() , 25      ,y + 8);
            stampa.appendTextOvunque(r.getRagione_sociale()  ,100     ,y + 8);
            stampa.appendTextOvunque("" + r.getImporto()  ,300            ,y + 8);
            y = y + 10;
        }

        FunzioniDate fda = new FunzioniDate();
        String date_now = fda.dataCorrente().replaceAll("-", "");
        String ora_now = fda.OraCorrente().replaceAll(":", "");
        Funzioni f = new Funzioni();
        // The current date and time, with separators removed, lead the name, followed by the
        // period.
        String nome_file = f.pulisci_nome_file(date_now + ora_now + "_Fatturato_dal_" + data_da + "_al_" + data_a);
        stampa.getSeg().getMy_pj_corrente().getPj().setJobName(nome_file);

        stampa.print();
    }

    /**
     * Draws three stacked 25-unit boxes at y, y+25 and y+50. elabora relies on this 75-unit height
     * when it advances y. The company data comes from azienda and the title from tipo_cf and
     * tetto.
     */
    public void appendi_intestazione(int y, GestoreStampe stampa) {

        stampa.appendRect(20, y, 40, 25);
        // The font is switched here and not restored, and no other setFont follows in elabora.
        stampa.setFont(stampa.Font_Calibri_7);
        stampa.appendTextOvunque("Ditta n. " + azienda.getId_azienda(), 22, y + 15);

        stampa.appendRect(60, y, 300, 25);

        stampa.appendTextOvunque("" + azienda.getRagione_sociale(), 70, y + 8);
        stampa.appendTextOvunque("" + azienda.getVia() + " " + azienda.getNumero(), 70, y + 16);
        stampa.appendTextOvunque("" + azienda.getCap() + " " + azienda.getComune() + " " + azienda.getProvincia(), 70, y + 24);

        stampa.appendRect(360, y, 220, 25);
        stampa.appendTextOvunque("C.F. " + azienda.getCf(), 370, y + 16);
        stampa.appendTextOvunque("P. IVA " + azienda.getP_iva(), 370, y + 24);

        stampa.appendRect(20, y + 25, 560, 25);
        
        stampa.appendTextOvunque("Fatturato dal: "+data_da+"  Anno:"+data_a,35,y+35);
        // A null tipo_cf throws here. Only the exact value "C" gets the customer labels.
        if (tipo_cf.equals("C")) {
            stampa.appendTextOvunque("***  FATTURATO CLIENTI  ***", 250, y + 35);
            stampa.appendTextOvunque("CODICE CLIENTE", 25, y + 65);
            stampa.appendTextOvunque("Elenco Clienti con fatturato maggiore di " + tetto, 35, y + 45);
        } else {
            stampa.appendTextOvunque("***  FATTURATO FORNITORI  ***", 250, y + 35);
            stampa.appendTextOvunque("CODICE FORNITORE", 25, y + 65);
            stampa.appendTextOvunque("Elenco Fornitori con fatturato maggiore di " + tetto, 35, y + 45);
        }

        stampa.appendRect(20,y+50,560,25);
        stampa.appendTextOvunque("RAGIONE SOCIALE",100,y+65);
        stampa.appendTextOvunque("IMPORTO FATTURATO",300,y+65);
    }
}
