/*
 * Prints a list of accounting entries (partite) from an InsiemePartite, for one customer or
 * supplier or for all of them. Each entry becomes a grey row showing its date, its amount in the
 * dare or avere column, the causale description, the registration number and the document number;
 * a box of totals follows the rows. The constructor sets up the printer and its print job and
 * stores the filter values. avvia runs elabora on a new thread, and run shows a BannerWorking
 * while elabora lays out the pages and prints them. The three totals come in as ready-made strings
 * and are printed as given.
 */
package tellebex.primanota;

import anagrafiche.clienti_fornitori.Anagrafica;

import tellebex.configurazioni.Configurazioni;
import tellebex.personalizzazione.stampe.IntestazioneInterrogazionePartite;
import tellebex.personalizzazione.stampe.PiedePaginaGenericoIntestato;

import java.awt.Color;
import java.math.BigDecimal;
import java.util.Iterator;

import utils.BannerWorking;
import utils.Funzioni;
import utils.FunzioniDate;
import utils.Money;
import utils.MyTrace;
import utils.stampe.GestoreStampe;

public class StampaInterrogazionePartite implements Runnable {

    Funzioni f;
    FunzioniDate fda;
    GestoreStampe stampa;
    // ------------------------------------------------------------------------
    // Variabili
    // ------------------------------------------------------------------------
    String tipo_ricerca;
    /**
     * When empty, the report covers all customers or suppliers. Otherwise its first character is
     * dropped before the lookup, and tipo_ricerca is put back in front of the looked-up code in
     * the heading.
     */
    String codice_cf;
    String data_reg_from;
    String data_reg_to;
    String data_doc_from;
    String data_doc_to;
    String causale_contabile;
    /**
     * The avere, dare and avere_dare totals are printed as they are, right-aligned in the totals
     * box, and are never computed from the rows.
     */
    String avere;
    String dare;
    String avere_dare;
    // Elementi per il Thread
    Thread thread;
    // Colore per strisce
    Color colore = new Color(220, 220, 220);
    /**
     * Supplies the rows: vettoreP is read in order, and each element is cast to Partita, so any
     * other element type makes the cast throw ClassCastException.
     */
    InsiemePartite insieme_p;

    /**
     * Only stores its arguments and prepares the printer, so nothing is drawn until elabora runs.
     */
    public StampaInterrogazionePartite(InsiemePartite insieme_p, String tipo_ricerca, String codice_cf, String data_reg_from, String data_reg_to, String data_doc_from, String data_doc_to, String causale_contabile, String avere, String dare, String avere_dare) {
        super();
        // ---------------------------------------------+----------------------
        // Un pò di Oggetti in ballo.
        // ---------------------------------------------+----------------------
        f = new Funzioni();
        fda = new FunzioniDate();
        stampa = new GestoreStampe(); // inizializzo la stampante
        // elabora later gets this print job through getSeg().getMy_pj_corrente() to set its name,
        // so the job must be attached here first.
        this.stampa.aggiungi_pj(); // gli affianco un PJ
        // ----------------------------------------------------------------------
        // Riempio le variabili interne alla classe
        // -----------------------------------------------------------------------
        this.tipo_ricerca = tipo_ricerca;
        this.codice_cf = codice_cf;
        this.data_reg_from = data_reg_from;
        this.data_reg_to = data_reg_to;
        this.data_doc_from = data_doc_from;
        this.data_doc_to = data_doc_to;
        this.causale_contabile = causale_contabile;
        this.avere = avere;
        this.dare = dare;
        this.avere_dare = avere_dare;
        this.insieme_p = insieme_p;
    }

    /**
     * Returns as soon as the thread starts, so the report is built and printed while the caller
     * carries on.
     */
    public void avvia() {
        this.thread = new Thread(this);
        MyTrace.log.info("avvio Procedura su Thread");
        thread.start();
    }

    /**
     * Builds the whole report into stampa, sends it to the printer and returns true on every path
     * that completes.
     */
    public boolean elabora() {
        // Top reference line for every page: the header box is drawn here, and the first row goes
        // 60 units below it.
        int y_inizio = Configurazioni.getIstanza().inizio_stampe;// questa linea è quella di riferimento
        // ================================================================================
        MyTrace.log.info(" XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX STAMPA INTERROGAZINE PARTITE C/F INIZIO XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX");
        // ================================================================================
        // Performance
        // ================================================================================
        long tempo_di_visualizzazione = System.currentTimeMillis();
        //
        // -----------------------------Variabili ---------------------------------
        int id_cf = 0;
        Money importo = new Money(BigDecimal.ZERO);
        int segno = 0;
        String num_doc = "";
        int num_reg = 0;
        String causale_contable = "";
        String data = "";
        String note = "";
        String ragione = "";
        String codice = "";
        String stringa_intestazione = "";
        String anno = "";
        String anno_doc = "";
        // The current date and time become the job name prefix once dashes and colons are removed,
        // giving a run of digits.
        String data_now = fda.dataCorrente();
        String ora_now = fda.OraCorrente();
        // -----------------------------------------------------------------------
        // Resocontazione stampa interrogazione
        // -----------------------------------------------------------------------
        stampa.setIntPP(new IntestazioneInterrogazionePartite());
        // The same header class is set for both setIntPP and setInt, so every page gets the same
        // heading.
        stampa.setInt(new IntestazioneInterrogazionePartite());
        stampa.setPiedePaginaGenericoIntestato(new PiedePaginaGenericoIntestato("Partite"));

        // Here codice_cf needs at least one character, because of substring(1); a code of exactly
        // one character is looked up as an empty code.
        if (!codice_cf.equals("")) {
            Anagrafica c = new Anagrafica();
            // seleziono clienti da Codice
            c.seleziona_da_codice(codice_cf.substring(1), tipo_ricerca);
            // Seleziono utilizzando la classe specifica
            ragione = c.getRagione_sociale();// Ragione sociale
            codice = c.getCodice();// Codice
            id_cf = c.getIdanag();// Id del cliente
            // The period shown is the document date range; the registration date range does not
            // appear.
            stringa_intestazione = "Interrogazione Partite del " + f.cli_for(tipo_ricerca) + ": " + tipo_ricerca + "" + codice + " - " + ragione + "  dal " + data_doc_from + "  al " + data_doc_to;
            // The job name repeats the heading's parts, joined by underscores, after the date-time
            // prefix.
            stampa.getSeg().getMy_pj_corrente().getPj().setJobName((data_now).replaceAll("-", "") + (ora_now).replaceAll(":", "") + "_" + "Interrogazione_Partite_" + "del_" + f.cli_for(tipo_ricerca) + ":_" + tipo_ricerca + codice + "-" + ragione + "_" + "dal_" + data_doc_from + "_al_" + data_doc_to);//recupero il Job Corrente per impostarlo a secondo del tipo di stampa
        }
        //========================================================================================================
        // Stampa senza alcun cliente
        // ========================================================================================================
        if (codice_cf.equals("")) {
            // With no code there is no lookup, so ragione, codice and id_cf keep their empty or
            // zero starting values.
            stringa_intestazione = "Interrogazione Partite di tutti i " + f.cli_for(tipo_ricerca) + " dal " + data_doc_from + "  al " + data_doc_to;
            stampa.getSeg().getMy_pj_corrente().getPj().setJobName((data_now).replaceAll("-", "") + (ora_now).replaceAll(":", "") + "_" + "Interrogazione_Partite_" + "di_tutti_i_" + f.cli_for(tipo_ricerca) + "_" + "dal_" + data_doc_from + "_al_" + data_doc_to);//recupero il Job Corrente per impostarlo
        }

        /////////////////-----------intestazione-------------------------------------------
        int y = y_inizio;
        intestazione_tabella_conti(stampa, 18, y, stringa_intestazione);// Questa è l'intestazione C/F 
        // The header box is 50 high, so starting the rows 60 below it leaves a gap of 10 units.
        y = y_inizio + 60;
        //=======================================================================
        //PROCESSO DEI DATI
        //=======================================================================
        Iterator i_p = insieme_p.vettoreP.iterator();
        while (i_p.hasNext()) {
            Partita p = (Partita) i_p.next();
            // ---------------------------------------------------------------------
            // Prendiamo i parametri delle proprieti della Partita
            // ---------------------------------------------------------------------
            data = "" + p.getData_doc();
            // The year of the document date is printed after the document number, as in
            // num_doc/anno_doc.
            anno_doc = fda.anno("" + data);

            try {
                // If a getter in these try blocks throws, the variable keeps the value from the
                // previous row (or its starting value on the first row), and that value gets
                // printed. segno picks the column: 1 prints the amount under DARE at x 100, 2
                // under AVERE at x 150, and any other value prints no amount.
                segno = p.getSegno();
            } catch (Exception e_segno) {
            }
            importo = p.getImporto();
            String descrizione_cc = "" + p.getDescrizione_cc();
            try {
                num_doc = p.getDocumento();
            } catch (Exception e_segno) {
            }
            try {
                num_reg = p.getNum_reg();
            } catch (Exception e_segno) {
            }
            note = p.getDescrizione();
            anno = p.getAnno_prot();
            // ---------------------------------------------------------------------
            // I parametri della Partita sono stati presi
            // ---------------------------------------------------------------------

            // ---------------------------------------------------------------------
            // Test se devo andare in nuova Pagina
            // ---------------------------------------------------------------------
            if (y > 750) {
                // The check runs before a row is drawn, so a row starting at y 750 is still drawn
                // and reaches 770. For example, with y_inizio 40 the rows start at 100, 120 and so
                // on, and the row that would start at 760 goes to a new page.
                stampa.paginanuova();
                y = y_inizio;
                // Questa è l'intestazione C/F
                intestazione_tabella_conti(stampa, 18, y, stringa_intestazione);
                y = y_inizio + 60;
            }
            // -------------------------------------------------------------------
            // Scrivo le righe di dettaglio
            // -------------------------------------------------------------------
            stampa.appendRect(18, y, 555, 20, colore);	  
            // =====================================
            //***** Scrivo la Data
            // =====================================
            stampa.setFont(stampa.Font_Calibri_7);
            // The row's text is on two lines inside its 20-unit rectangle: the fields at y+8 and
            // the note at y+16.
            stampa.appendTextOvunque(fda.gira_data(data), 20, y + 8);
            // =====================================
            //***** Scrivo Il DARE
            // =====================================
            if (segno == 1) {
                // -----------------------------------------
                // DARE
                // -----------------------------------------
                stampa.appendTextOvunque("" + importo, 100, y + 8);
            }
            // =====================================
            //***** Scrivo L'avere
            // =====================================	
            if (segno == 2) {
                // -----------------------------------------
                // AVERE
                // -----------------------------------------
                stampa.appendTextOvunque("" + importo, 150, y + 8);
            }
            
            stampa.appendTextOvunque(descrizione_cc, 240, y + 8);
         
            // Registration is shown as num_reg/anno, where anno is the protocol year, not the year
            // of the document date.
            stampa.appendTextOvunque("" + num_reg + "/" + anno, 470, y + 8);
            // The document column is left blank when the number is an empty string.
            if (!num_doc.equals("")) {
                stampa.appendTextOvunque("" + num_doc + "/" + anno_doc, 530, y + 8);
            }

            stampa.appendTextOvunque(note, 20, y + 16);

            // Each row takes exactly 20 units, the same height as its rectangle, so the shaded
            // rows touch with no gap.
            y = y + 20;	   
        }
        // =========================================================
        // Scrivo i totali
        stampa.setFont(stampa.Font_Calibri_12_B);
        y = y + 15;
        stampa.appendLine(18, y, 573, y);
        stampa.appendLine(18, y + 5, 573, y + 5);
        // =========================================================
        // Test se devo andare in nuova Pagina
        // =========================================================
        if (y > 750) {
            // The page check comes after the double rule is drawn. If it fires, the rule stays on
            // the old page and the totals box goes under a fresh header.
            stampa.paginanuova();
            y = y_inizio;
            // Questa è l'intestazione C/F
            intestazione_tabella_conti(stampa, 18, y, stringa_intestazione);
            y = y_inizio + 60;

        }
        // The totals box is a 250 by 50 rounded rectangle at x 170, placed 20 units below the rule
        // or below the new page's row start.
        y = y + 20;

        // =========================================================
        // Rettangolo dei totali
        // =========================================================
        stampa.appendRoundRect(170, y, 250, 50, 10, 10);

        String S_tot_dare = "Totale Dare";
        String S_avere = "Totale Avere";
        String S_avere_dare = "Totale Saldo";
        // The three labels go 15 apart at y+10, y+25 and y+40, so all three fit inside the 50-unit
        // box.
        y = y + 3;
        // -------------------------
        // Scrivo DARE
        // -------------------------
        stampa.appendTextOvunque(S_tot_dare, 190, y + 10);
        //riallineo a destra.
        stampa.appendStringaOvunqueFormattazioneDestra(dare, 350, y + 10, 45);

        // -------------------------
        // Scrivo AVERE
        // -------------------------
        stampa.appendTextOvunque(S_avere, 190, y + 25);
        //riallineo a destra.
        stampa.appendStringaOvunqueFormattazioneDestra(avere, 350, y + 25, 45);

        // -------------------------
        // Scrivo DARE/AVERE
        // -------------------------
        stampa.appendTextOvunque(S_avere_dare, 190, y + 40);
        // The value is placed the same way as the two totals above, so the three figures line up
        // on the right.
        stampa.appendStringaOvunqueFormattazioneDestra(avere_dare, 350, y + 40, 45);

        stampa.setFont(stampa.Font_Calibri_8);

        // ===============================================================
        // --------------------------------
        // performance
        // --------------------------------
        MyTrace.log.info(" PERFORMANCE: Tempo di Elaborazione =" + (System.currentTimeMillis() - tempo_di_visualizzazione) + " millisecondi");
        // The first timing log above covers only layout; the second one below also includes the
        // time spent in print.
        stampa.print();
        // ================================================================================
        MyTrace.log.info(" XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX STAMPA INTERROGAZIONE PARTITE C/F FINE XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX");
        // ================================================================================
        // --------------------------------
        // performance
        // --------------------------------
        MyTrace.log.info(" PERFORMANCE: Tempo Totale compresa la stampa =" + (System.currentTimeMillis() - tempo_di_visualizzazione) + " millisecondi");
        return true;
    }

    /**
     * Draws a 555 by 50 rounded box at x, y with the heading in upper case and the column titles.
     * The text is placed at the fixed x 22, not at x, and its x positions match the row fields
     * that elabora writes. Changing y at the end only changes the local copy, so callers move
     * their own y down by 60.
     */
    public void intestazione_tabella_conti(GestoreStampe stampa, int x, int y, String ragione_sociale) {
        // --------------------------------------------------
        // Definizione del tipo di carattere
        // --------------------------------------------------
        stampa.setFont(stampa.Font_Calibri_9_B);
        stampa.appendRoundRect(x, y, 555, 50, 10, 10);
        stampa.appendTextOvunque(ragione_sociale.toUpperCase(), 22, y + 20);
        stampa.appendTextOvunque("DATA", 22, y + 35);
        stampa.appendTextOvunque("DARE", 100, y + 35);
        stampa.appendTextOvunque("AVERE", 150, y + 35);

        stampa.appendTextOvunque("DESCRIZIONE CAUSALE", 240, y + 35);
        stampa.appendTextOvunque("Nr. REG.", 470, y + 35);
        stampa.appendTextOvunque("Nr. DOC.", 530, y + 35);
        // ---------------------------
        //itero il y
        // ---------------------------
        y = y + 50;
    }

    @Override
    public void run() {
        // The banner is started before elabora and stopped once it returns, so it stays on screen
        // for the whole layout and print.
        BannerWorking attesa = new BannerWorking("ELABORAZIONE SU THREAD INTERROGAZIONE PARTITE");
        attesa.start();
        elabora();
        attesa.stop();

    }
}
