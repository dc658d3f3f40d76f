/*
 * Lays out and prints a one-page transport sheet from the values held by a SchedaTrasporto, either
 * directly through Elabora or on a separate thread started by avvia. Elabora does all the work: it
 * builds a new GestoreStampe with a print job, then walks down the page with a running y
 * coordinate, drawing for each section a bold heading, a legal reference, label boxes on the left
 * and value boxes on the right, and finally the footnotes. It then names the print job from the
 * current date and time and prints it. Any exception during layout or printing is logged and
 * reported, and the method returns false; a completed print returns true.
 */
package lorbelor.scheda_di_trasporto;

import utils.BannerWorking;
import utils.Funzioni;
import utils.FunzioniDate;
import utils.FunzioniLorbelor;
import utils.MyTrace;
import utils.stampe.GestoreStampe;

/**
 * Implements Runnable so that run can do the same work as Elabora on the thread that avvia
 * creates.
 */
public class StampaSchedaTrasporto implements Runnable
{

    /**
     * Set by Elabora and used only inside it.
     */
    Funzioni f;
    /**
     * Set by Elabora; supplies the date formatting and the date and time used in the job name.
     */
    FunzioniDate fda;
    /**
     * The constructor sets this, but Elabora replaces it with a new instance before it draws
     * anything.
     */
    GestoreStampe stampa;
    /**
     * Result of the last Elabora call; it keeps the default false until a call finishes printing
     * without an exception.
     */
    boolean esito;
    SchedaTrasporto scheda;
    /**
     * Used only to turn the goods-type id into the text printed in section E.
     */
    private FunzioniLorbelor ft = new FunzioniLorbelor();

    /**
     * Per usare il Thread
     */
    Thread thread;

    public StampaSchedaTrasporto(SchedaTrasporto sk)
    {
        stampa = new GestoreStampe();
        stampa.aggiungi_pj();
        // Only the reference is kept, and the fields are read when Elabora runs, so any change
        // made to the sheet before then appears in the printout.
        scheda = sk;
    }

    /**
     * per usare il thread di stampa
     */
    public void avvia()
    {
        // Each call creates and starts a new thread, so calling avvia twice sends two print jobs.
        thread = new Thread(this);
        MyTrace.log.info("avvio Procedura su Thread");
        thread.start();
    }

    @Override
    public void run()
    {
        // The banner starts before the work and stops after it. Elabora catches every Exception
        // itself, so stop is reached even when printing fails, and the boolean result is discarded
        // here.
        BannerWorking attesa = new BannerWorking("ELABORAZIONE SU THREAD ANDAMENTO TEMPORALE");
        attesa.start();
        Elabora();
        attesa.stop();
    }

    public boolean Elabora()
    {
        try
        {
            MyTrace.log.info(" XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX STAMPA SCHEDA DI TRASPORTO INIZIO XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX");
            // The start time covers both the layout and the print call, and the elapsed time is
            // logged at the end.
            long tempo_di_visualizzazione = System.currentTimeMillis();

            fda = new FunzioniDate();
            f = new Funzioni();
            stampa = new GestoreStampe();
            // Every call starts from a new GestoreStampe and print job.
            stampa.aggiungi_pj();

            int y;  //coordinata a incremento di y in linee
            stampa.setFont(stampa.Font_Arial_16_B);
            stampa.appendTextOvunque("SCHEDA DI TRASPORTO", 200, 30);

            stampa.setFont(stampa.Font_Arial_8);
            stampa.appendTextOvunque("(da compilarsi a cura del committente e conservare dal vettore a bordo del veicolo: art. 7 bis, D.Lgs. 286/2005)", 40, 40);

            // Layout convention used below: the section heading sits at y, its boxes start at y +
            // 5, and text inside a box is placed 10 units below the box top.
            y = 60;
            stampa.setFont(stampa.Font_Arial_12_B);
            stampa.appendTextOvunque("A - DATI DEL VETTORE", 25, y);
            stampa.setFont(stampa.Font_Arial_8);
            stampa.appendTextOvunque("(art. 2, comma 1,lett. b - D.Lgs. 286/2005)", 175, y);

            y += 5;
            stampa.appendRect(20, y, 220, 45);
            stampa.appendTestoDimensionePosizione("Denominazione sociale (1) Ragione Sociale (1) Ditta (1) - Indirizzo e Sede Azienda (riferimenti telefonici o mail)", 25, y + 10, 200);
            stampa.appendRect(240, y, 320, 45);
            // The string is split on "--". The first part is printed as the name and address, and
            // the second part as the VAT number. For "Name, address--12345" this gives two
            // elements. With no "--" there is only one element, so index 1 throws and the VAT box
            // stays empty. The string "--" alone gives an empty array, so both boxes stay empty. A
            // null value would throw before any inner try, and the whole print would fail in the
            // outer catch.
            String[] vettore = scheda.getVettore().split("--");
            try
            {
                stampa.appendTestoDimensionePosizione("" + vettore[0], 245, y + 10, 300);
            } catch (Exception ex)
            {
                // campo mancante: si lascia vuoto
            }

            // Moving down by the 45-unit height of the box above makes the next row touch it.
            y += 45;
            stampa.appendRect(20, y, 220, 12);
            stampa.appendTextOvunque("Partita IVA", 25, y + 10);
            stampa.appendRect(240, y, 320, 12);
            try
            {
                stampa.appendTestoDimensionePosizione("" + vettore[1], 245, y + 10, 300);
            } catch (Exception ex)
            {
                // campo mancante: si lascia vuoto
            }

            y += 12;
            stampa.appendRect(20, y, 220, 12);
            stampa.appendTextOvunque("Numero Iscrizione Albo Autotrasportatori", 25, y + 10);
            stampa.appendRect(240, y, 320, 12);
            // This value is not inside a try, and a null value prints as the text " null".
            stampa.appendTestoDimensionePosizione(" " + scheda.getNumero_iscrizione_albo(), 245, y + 10, 300);

            // The larger step leaves space between sections; sections B, C and D have no
            // register-number row.
            y += 35;
            stampa.setFont(stampa.Font_Arial_12_B);
            stampa.appendTextOvunque("B - DATI DEL COMMITTENTE", 25, y);
            stampa.setFont(stampa.Font_Arial_8);
            stampa.appendTextOvunque("(art. 2, comma 1,lett. b - D.Lgs. 286/2005)", 195, y);

            y += 5;
            stampa.appendRect(20, y, 220, 45);
            stampa.appendTestoDimensionePosizione("Denominazione ditta individuale o ragione sociale altro tipo di impresa - Indirizzo e Sede Azienda (riferimenti telefonici o mail)", 25, y + 10, 200);
            stampa.appendRect(240, y, 320, 45);
            // Same "--" split and empty-box handling as the carrier data above.
            String[] committente = scheda.getCommittente().split("--");
            try
            {
                stampa.appendTestoDimensionePosizione("" + committente[0], 245, y + 10, 300);
            } catch (Exception ex)
            {
                // campo mancante: si lascia vuoto
            }

            y += 45;
            stampa.appendRect(20, y, 220, 12);
            stampa.appendTextOvunque("Partita IVA", 25, y + 10);
            stampa.appendRect(240, y, 320, 12);
            try
            {
                stampa.appendTestoDimensionePosizione("" + committente[1], 245, y + 10, 300);
            } catch (Exception ex)
            {
                // campo mancante: si lascia vuoto
            }

            y += 35;
            stampa.setFont(stampa.Font_Arial_12_B);
            stampa.appendTextOvunque("C - DATI DEL CARICATORE", 25, y);
            stampa.setFont(stampa.Font_Arial_8);
            stampa.appendTextOvunque("(art. 2, comma 1,lett. b - D.Lgs. 286/2005)", 195, y);

            y += 5;
            stampa.appendRect(20, y, 220, 45);
            stampa.appendTestoDimensionePosizione("Denominazione ditta individuale o ragione sociale altro tipo di impresa - Indirizzo e Sede Azienda (riferimenti telefonici o mail)", 25, y + 10, 200);
            stampa.appendRect(240, y, 320, 45);
            // Same "--" split and empty-box handling as the carrier data.
            String[] caricatore = scheda.getCaricatore().split("--");
            try
            {
                stampa.appendTestoDimensionePosizione("" + caricatore[0], 245, y + 10, 300);
            } catch (Exception ex)
            {
                // campo mancante: si lascia vuoto
            }

            y += 45;
            stampa.appendRect(20, y, 220, 12);
            stampa.appendTextOvunque("Partita IVA", 25, y + 10);
            stampa.appendRect(240, y, 320, 12);
            try
            {
                stampa.appendTestoDimensionePosizione("" + caricatore[1], 245, y + 10, 300);
            } catch (Exception ex)
            {
                // campo mancante: si lascia vuoto
            }

            y += 35;
            stampa.setFont(stampa.Font_Arial_12_B);
            stampa.appendTextOvunque("D - DATI DEL PROPRIETARIO DELLA MERCE", 25, y);
            stampa.setFont(stampa.Font_Arial_8);
            stampa.appendTextOvunque("(art. 2, comma 1,lett. b - D.Lgs. 286/2005)", 300, y);

            y += 5;
            stampa.appendRect(20, y, 220, 45);
            stampa.appendTestoDimensionePosizione("Denominazione ditta individuale o ragione sociale altro tipo di impresa - Indirizzo e Sede Azienda (riferimenti telefonici o mail)", 25, y + 10, 200);
            stampa.appendRect(240, y, 320, 45);
            // Same "--" split and empty-box handling as the carrier data.
            String[] proprietario = scheda.getProprietario().split("--");
            try
            {
                stampa.appendTestoDimensionePosizione("" + proprietario[0], 245, y + 10, 300);
            } catch (Exception ex)
            {
                // campo mancante: si lascia vuoto
            }

            y += 45;
            stampa.appendRect(20, y, 220, 12);
            stampa.appendTextOvunque("Partita IVA", 25, y + 10);
            stampa.appendRect(240, y, 320, 12);
            try
            {
                stampa.appendTestoDimensionePosizione("" + proprietario[1], 245, y + 10, 300);
            } catch (Exception ex)
            {
                // campo mancante: si lascia vuoto
            }

            // This box spans both columns (x 20 to 560). The bold label sits at the left, and the
            // value starts at x 150 with a width of 400.
            y += 25;
            stampa.appendRect(20, y, 540, 25);
            stampa.setFont(stampa.Font_Arial_8_B);
            stampa.appendTextOvunque("Eventuali Dichiarazioni (2)", 25, y + 10);
            stampa.setFont(stampa.Font_Arial_8);
            stampa.appendTestoDimensionePosizione("" + scheda.getDichiarazioni(), 150, y + 10, 400);

            y += 45;
            stampa.setFont(stampa.Font_Arial_12_B);
            stampa.appendTextOvunque("E - DATI MERCE TRASPORTATA", 25, y);
            stampa.setFont(stampa.Font_Arial_8);

            y += 5;
            stampa.appendRect(20, y, 220, 12);
            stampa.appendTextOvunque("Tipologia", 25, y + 10);
            stampa.appendRect(240, y, 320, 12);
            // The id is turned into a display name by FunzioniLorbelor; the sheet prints whatever
            // text comes back.
            stampa.appendTestoDimensionePosizione("" + ft.nome_tipologia_merce(scheda.getId_tipologia()), 245, y + 10, 300);

            y += 12;
            stampa.appendRect(20, y, 220, 12);
            stampa.appendTextOvunque("Quantità/peso", 25, y + 10);
            stampa.appendRect(240, y, 320, 12);
            stampa.appendTestoDimensionePosizione("" + scheda.getQuantita(), 245, y + 10, 300);

            y += 12;
            stampa.appendRect(20, y, 220, 12);
            stampa.appendTextOvunque("Luogo di carico merce", 25, y + 10);
            stampa.appendRect(240, y, 320, 12);
            // The load and unload places are read as fields directly, not through getters.
            stampa.appendTestoDimensionePosizione("" + scheda.luogo_carico, 245, y + 10, 300);

            y += 12;
            stampa.appendRect(20, y, 220, 12);
            stampa.appendTextOvunque("Luogo di scarico merce", 25, y + 10);
            stampa.appendRect(240, y, 320, 12);
            stampa.appendTestoDimensionePosizione("" + scheda.luogo_scarico, 245, y + 10, 300);

            y += 25;
            stampa.appendRect(20, y, 540, 25);
            stampa.setFont(stampa.Font_Arial_8_B);
            stampa.appendTextOvunque("Osservazioni varie (3)", 25, y + 10);
            stampa.setFont(stampa.Font_Arial_8);
            stampa.appendTestoDimensionePosizione("" + scheda.getOsservazioni(), 150, y + 10, 400);

            y += 45;
            stampa.appendRect(20, y, 540, 25);
            stampa.setFont(stampa.Font_Arial_8_B);
            stampa.appendTextOvunque("Eventuali Istruzioni (4)", 25, y + 10);
            stampa.setFont(stampa.Font_Arial_8);
            stampa.appendTestoDimensionePosizione("" + scheda.getIstruzioni(), 150, y + 10, 400);

            y += 45;
            stampa.setFont(stampa.Font_Arial_12_B);
            stampa.appendTextOvunque("Luogo data e compilazione", 25, y);
            stampa.setFont(stampa.Font_Arial_8);

            y += 5;
            stampa.appendRect(20, y, 220, 12);
            stampa.appendTextOvunque("Luogo", 25, y + 10);
            stampa.appendRect(240, y, 320, 12);
            stampa.appendTestoDimensionePosizione("" + scheda.getLuogo_compilazione(), 245, y + 10, 300);

            y += 12;
            stampa.appendRect(20, y, 220, 12);
            stampa.appendTextOvunque("Data", 25, y + 10);
            stampa.appendRect(240, y, 320, 12);
            // The stored date goes through gira_data before printing, and whatever text it returns
            // is shown.
            stampa.appendTestoDimensionePosizione("" + fda.gira_data(scheda.getData_compilazione()), 245, y + 10, 300);

            y += 12;
            stampa.appendRect(20, y, 220, 12);
            stampa.appendTextOvunque("Dati compilatore (5)", 25, y + 10);
            stampa.appendRect(240, y, 320, 12);
            stampa.appendTestoDimensionePosizione("" + scheda.getCompilatore(), 245, y + 10, 300);

            y += 12;
            stampa.appendRect(20, y, 220, 20);
            stampa.appendTextOvunque("Firma", 25, y + 10);
            stampa.appendRect(240, y, 320, 20);
            // An empty value is printed, so the signature box stays blank.
            stampa.appendTestoDimensionePosizione("", 245, y + 10, 300);

            y += 35;
            // These notes explain the markers (1) to (5) used in the labels above. Each note is 10
            // units below the previous one, and the long note (3) gets 20 units before the next
            // note, leaving room for a second line at width 530.
            stampa.appendTestoDimensionePosizione("(1) Utilizzare denominazione sociale per le società di capitali; ragione sociale per le società di persomne e la ditta per le imprese individuali", 25, y, 530);
            y += 10;
            stampa.appendTestoDimensionePosizione("(2) Da compilare nei casi in cui non è possibile indicare la figura del proprietario", 25, y, 530);
            y += 10;
            stampa.appendTestoDimensionePosizione("(3) Da compilare a cura del vettore o suo conducente qualora si verifichino variazioni rispetto alle indicazioni originarie del presente documento (es. variazione luogo di scarico, variazione tipologia e quantità merce,...)", 25, y, 530);

            y += 20;
            stampa.appendTestoDimensionePosizione("(4) Riportare eventuali istruzioni fornite dal committente o da uno dei soggetti della filiera del trasporto al vettore", 25, y, 530);
            y += 10;
            stampa.appendTestoDimensionePosizione("(5) Indicare le generalità di chi sottoscrive la scheda in nome e per conto del committente", 25, y, 530);

            // The hyphens are removed from the current date and the colons from the current time,
            // and the two are joined directly before the fixed suffix, so each print gets a
            // time-based job name.
            String jobname = fda.dataCorrente().replaceAll("-", "") + fda.OraCorrente().replaceAll(":", "") + "_SCHEDA_DI_TRASPORTO_VIAGGO";
            // The name has to be set on the current job's underlying job object before print is
            // called.
            stampa.getSeg().getMy_pj_corrente().getPj().setJobName(jobname);
            stampa.print();
            System.out.println("Fine Stampa");

            MyTrace.log.info(" XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX STAMPA SCHEDA DI TRASPORTO FINE XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX");
            MyTrace.log.info(" PERFORMANCE: Tempo Totale compresa la stampa =" + (System.currentTimeMillis() - tempo_di_visualizzazione) + " millisecondi");
            // Set only after print has returned without throwing.
            esito = true;

        } catch (Exception ex)
        {
            // Any failure during layout or printing ends here. The error is logged, the stack
            // trace is printed, the exception is passed to the mail and log helpers, and the
            // result becomes false.
            MyTrace.log.severe("ECCEZIONE in Elabora() StampaSchedaTrasporto");
            ex.printStackTrace();
            Funzioni.inviaBugPerEmail(ex);
            Funzioni.LogStackTrace(ex);
            esito = false;
        }

        // Callers of Elabora get the outcome here; run ignores it.
        return esito;
    }
}
