/*
 * Collects drawable items into one or more print jobs and prints them on a background thread. The
 * constructor runs a test print of a blank book to set up a shared Segnalibro with a page format,
 * limits and a Graphics. aggiungi_pj then creates a job and makes it current, and every append and
 * set method writes into whichever job is current at call time. print() starts a thread whose
 * run() shows a waiting banner and walks the jobs in insertion order, asking for a printer once
 * and reusing it for the rest. SplitString and dimensioneSplitString wrap text by width measured
 * with the shared Graphics.
 */
package utils.stampe;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.print.PrintService;
import javax.swing.JEditorPane;

import org.jfree.data.category.DefaultCategoryDataset;

import utils.BannerWorking;
import utils.Funzioni;
import utils.MyTrace;

//################################################################

/**
 * Gestore delle stampe semplificate di cosa stampare con Printjob connessi.
 * Supporta la stampa MULTI_PRINTJOB
 */

public class GestoreStampe implements Runnable {

    private static final int POINTS_PER_INCH = 300;

    /**
     * Shared print context holding the page format, limits, Graphics and current job. While
     * printing it is pointed at each job in turn, and every append method writes to the job it
     * currently holds.
     */
    Segnalibro seg;

    /**
     * Jobs in the order aggiungi_pj created them; corpo_principale prints them in this same order.
     */
    private ArrayList<MyPrinterJob> vettore_pj;
    /**
     * Counts jobs sent after a confirmed dialog; while it is zero the next job opens the print
     * dialog. It is an instance field that is never reset here, so its value carries over to later
     * print() calls.
     */
    private int contatore_pj = 0;

    /**
     * Font captured by the text, table and formatted-string appends at the moment they are called,
     * so setFont must come before the appends that should use it.
     */
    public Font font;
    /**
     * Overwritten by each SplitString or dimensioneSplitString call with the metrics of the font
     * passed in.
     */
    public FontMetrics fm;

    ///////  elenco dei colori ////////
    public Color colore_giallo = new Color(255, 255, 0);
    public Color colore_rosso = new Color(255, 0, 0);
    public Color colore_blu = new Color(0, 0, 255);
    public Color colore_bianco = new Color(255, 255, 255);

    /////// ELENCO DEI FONT ///////

    //font a 10
    public Font Font_TNR_10 = new Font("Times New Roman", Font.PLAIN, 10);
    public Font Font_TNR_10_B = new Font("Times New Roman", Font.BOLD, 10);

    //font a 12
    public Font Font_TNR_12 = new Font("Times New Roman", Font.PLAIN, 12);
    public Font Font_TNR_12_B = new Font("Times New Roman", Font.BOLD, 12);

    //font a 16
    public Font Font_TNR_16 = new Font("Times New Roman", Font.PLAIN, 16);
    public Font Font_TNR_16_B = new Font("Times New Roman", Font.BOLD, 16);

    //font calibri a 6
    public Font Font_Calibri_6 = new Font("Calibri", Font.PLAIN, 6);

    //font calibri a 7
    public Font Font_Calibri_7 = new Font("Calibri", Font.PLAIN, 7);
    public Font Font_Calibri_7_B = new Font("Calibri", Font.BOLD, 7);

    //font calibri a 8
    public Font Font_Calibri_8 = new Font("Calibri", Font.PLAIN, 8);

    //font calibri a 9
    public Font Font_Calibri_9 = new Font("Calibri", Font.PLAIN, 9);

    //font calibri a 10
    public Font Font_Calibri_10 = new Font("Calibri", Font.PLAIN, 10);
    public Font Font_Calibri_10_C = new Font("Calibri", Font.PLAIN, 10);

    //font calibri a 12
    public Font Font_Calibri_12 = new Font("Calibri", Font.PLAIN, 12);

    //font calibri a 16
    public Font Font_Calibri_16 = new Font("Calibri", Font.PLAIN, 16);

    //font calibri bold
    public Font Font_Calibri_8_B = new Font("Calibri", Font.BOLD, 8);
    public Font Font_Calibri_9_B = new Font("Calibri", Font.BOLD, 9);
    public Font Font_Calibri_10_B = new Font("Calibri", Font.BOLD, 10);
    public Font Font_Calibri_11_B = new Font("Calibri", Font.BOLD, 11);
    public Font Font_Calibri_12_B = new Font("Calibri", Font.BOLD, 12);
    public Font Font_Calibri_14_B = new Font("Calibri", Font.BOLD, 14);
    public Font Font_Calibri_16_B = new Font("Calibri", Font.BOLD, 16);

    //font arial a 8
    public Font Font_Arial_8 = new Font("Arial", Font.PLAIN, 8);
    public Font Font_Arial_8_B = new Font("Arial", Font.BOLD, 8);
    //font arial a 10
    public Font Font_Arial_10 = new Font("Arial", Font.PLAIN, 10);
    public Font Font_Arial_10_B = new Font("Arial", Font.BOLD, 10);
    //font arial a 12
    public Font Font_Arial_12 = new Font("Arial", Font.PLAIN, 12);
    public Font Font_Arial_12_B = new Font("Arial", Font.BOLD, 12);
    //font arial a 16
    public Font Font_Arial_16 = new Font("Arial", Font.PLAIN, 16);
    public Font Font_Arial_16_B = new Font("Arial", Font.BOLD, 16);
    //font arial a 14
    public Font Font_Arial_14_B = new Font("Arial", Font.BOLD, 14);
    public Font Font_Arial_14 = new Font("Arial", Font.PLAIN, 14);

    public Font Font_Comic_Sans_MS_12 = new Font("Comics Sans MS", Font.PLAIN, 12);
    public Font Font_Comic_Sans_MS_12B = new Font("Comics Sans MS", Font.BOLD, 12);
    public Font Font_Comic_Sans_MS_16 = new Font("Comics Sans MS", Font.PLAIN, 16);
    public Font Font_Comic_Sans_MS_16B = new Font("Comics Sans MS", Font.BOLD, 16);

    //--------------------------------------------------------------------------

    Thread STAMPAESTERNASULTHREAD = null;

    //#####################################################################

    public GestoreStampe() {
        MyTrace.log.info("###################  CLASSE STAMPABILE START  ###################");

        seg = new Segnalibro();

        // The platform default job is used only for the test print and to read page defaults; the
        // jobs printed later are obtained from each MyPrinterJob through getPj.
        PrinterJob pj = PrinterJob.getPrinterJob();
        Paper p2 = pj.defaultPage().getPaper();
        // A4 size in 1/72-inch points (595 x 841), applied to the Paper taken from the default
        // page.
        int larg_pag_a4 = 595;
        int alt_pag_a4 = 841;

        p2.setSize(larg_pag_a4, alt_pag_a4);

        int up_marg = 14;
        int lat_marg = 14;
        int down_marg = 28;

        // With 14-point side and top margins and a 28-point bottom margin, the printable area
        // starts at (14, 14) and is 595 - 28 = 567 wide and 841 - 28 - 14 = 799 tall.
        p2.setImageableArea(lat_marg, up_marg, larg_pag_a4 - (2 * lat_marg), alt_pag_a4 - down_marg - up_marg);
        // A one-page book holding a DummyPage is printed without a dialog; the dummy page's
        // graphics field is read afterwards and handed to the Segnalibro below.
        Book dummyBook = new Book();
        DummyPage dp = new DummyPage();
        dummyBook.append(dp, new PageFormat());

        pj.setPageable(dummyBook);
        pj.setJobName("STAMPA_PER_TEST_DISPOSITIVO_DI_STAMPA");
        try {
            // A failure here is only logged; construction continues and the Segnalibro still
            // receives whatever dp.graphics holds.
            pj.print();
        } catch (PrinterException pe) {
            Funzioni.LogStackTrace(pe);
            pe.printStackTrace();
        }
        // The page format and both limits come from fresh defaultPage() calls, not from p2; only
        // setPaper attaches the A4 paper defined above, so xLimit and yLimit reflect the default
        // page's imageable size.
        seg.setPf(pj.defaultPage());

        //###################################################
        seg.getPf().setPaper(p2);
        seg.setxLimit((int) pj.defaultPage().getImageableWidth());
        seg.setyLimit((int) pj.defaultPage().getImageableHeight());
        // This is the Graphics that SplitString and dimensioneSplitString later use to measure
        // text.
        seg.setGraphics(dp.graphics);

        seg.Traccia();

        // The list starts empty, so aggiungi_pj must run before any append method, because every
        // append writes to the job that aggiungi_pj registers as current.
        vettore_pj = new ArrayList<MyPrinterJob>();

        MyTrace.log.info("###################  CLASSE STAMPABILE ISTANZIATA  ###################");
    }

    //##################################################################################

    public Segnalibro getSeg() {
        return seg;
    }

    public void setSeg(Segnalibro seg) {
        this.seg = seg;
    }


    /**
     * Creates a job, links it back to this manager, resets its counter and makes it the
     * Segnalibro's current job. Items appended afterwards go to it until the next aggiungi_pj, and
     * several calls give several jobs printed one after another.
     */
    public void aggiungi_pj() {
        MyPrinterJob my_pj = new MyPrinterJob();
        my_pj.gestore = this;
        seg.setGestore(this);

        my_pj.setContatore(0);
        vettore_pj.add(my_pj);

        seg.setMy_pj_corrente(my_pj); //###  nuovo pj corrente ####
    }

    //---------------------------------------------------------------------------------

    public void print() {

        // insceno la stampa su un thread a parte

        MyTrace.log.info(">>>>>>  PRINT GESTORE STAMPE START");

        // Printing runs on its own thread, so this method returns at once without waiting. The log
        // labels (1/3), (2/3) and (3/3) mark the caller, run() and corpo_principale respectively.
        STAMPAESTERNASULTHREAD = new Thread(this);
        STAMPAESTERNASULTHREAD.start();

        MyTrace.log.info(">>>>>>  RINT GESTORE STAMPE STOP  (1/3)");
    }

    //---------------------------------------------------------------------------------

    private void corpo_principale() {
        MyTrace.log.info(">>>>>>  CORPO PRINCIPALE  (3/3)");
        // The first service found is only a starting value for stampante; it is replaced by the
        // printer used after the first accepted dialog.
        PrintService[] services = PrinterJob.lookupPrintServices();
        PrintService stampante = services[0];
        MyTrace.log.info(" STAMPANTE " + stampante.getName());

        // Each job is made current in the Segnalibro before its pages are prepared, since
        // preparation and printing reach the job through the Segnalibro. preparaPagine runs before
        // the try block, so the catches below handle only print-time failures.
        Iterator i = vettore_pj.iterator();
        while (i.hasNext()) {
            MyPrinterJob my_pj = (MyPrinterJob) i.next();
            seg.setMy_pj_corrente(my_pj);

            seg.getMy_pj_corrente().preparaPagine();


            // #######  print() #########

            try {
                // Example: with three jobs and the dialog accepted, job 1 opens the dialog and
                // prints, and contatore_pj becomes 1. Jobs 2 and 3 then skip the dialog and go to
                // the printer job 1 used. If the user cancels, the counter stays 0 and the next
                // job shows the dialog again.
                if (contatore_pj == 0) {
                    // il primo pj mostra la finestra di dialogo, i successivi usano la stessa stampante
                    if (seg.getMy_pj_corrente().getPj().printDialog()) {

                        MyTrace.log.info("PRINT DIALOG OK POSSO STAMPARE");

                        // Incremented before print(), so even if printing job 1 throws, later jobs
                        // skip the dialog.
                        contatore_pj++;

                        seg.getMy_pj_corrente().getPj().print();
                        // Read after printing so that later jobs reuse the service the user picked
                        // in the dialog.
                        stampante = seg.getMy_pj_corrente().getPj().getPrintService();
                        MyTrace.log.info(" STAMPANTE " + stampante.getName());
                        MyTrace.log.info("PRINT DIALOG STAMPATO");
                    }
                } else {
                    MyTrace.log.info("non \u00e8 il primo pj");
                    contatore_pj++;

                    // A PrinterException on a later job is caught and logged here, and the loop
                    // moves on to the next job.
                    try {
                        MyTrace.log.info(" STAMPANTE " + stampante.getName());
                        seg.getMy_pj_corrente().getPj().setPrintService(stampante);
                        seg.getMy_pj_corrente().getPj().print();
                    } catch (PrinterException pe) {
                        MyTrace.log.info("catch +" + pe);
                        System.err.println(pe);
                    }
                }
            }

            catch (PrinterException pe) {
                MyTrace.log.severe("STAMPABILE=> PRINT Printer_eccezione nel print(): probabile problema con i driver della stampante SUL THREAD");
                Funzioni.LogStackTrace(pe);
                pe.printStackTrace();
            }
            catch (Exception e) {
                // Other exceptions are also reported through Funzioni.inviaBugPerEmail, while
                // Errors are only logged; after any of these handlers the loop continues with the
                // next job.
                MyTrace.log.severe("STAMPABILE=> PRINT eccezione nel print(): probabile problema con i driver della stampante SUL THREAD");
                Funzioni.inviaBugPerEmail(e);
                Funzioni.LogStackTrace(e);
                e.printStackTrace();
            } catch (Error err) {
                MyTrace.log.severe("STAMPABILE=> PRINT ERRORE di avvio o di linkaggio SUL THREAD");
                err.printStackTrace();
            }
            MyTrace.log.info(">>>>>>  FINITO DI STAMPARE UN JOB");
        }
        MyTrace.log.info(">>>>>>  PRINT STAMPABILE SU THREAD STOP  (3/3)");

    }
    //----------------------------------------------------------------------

    @Override
    public void run() {
        // Entry point of the thread started by print(): the banner is started before the jobs are
        // printed and stopped after corpo_principale returns.
        MyTrace.log.info(">>>>>>  RUN STAMPABILE START  (2/3)");
        BannerWorking attesa = new BannerWorking("ELABORAZIONE DELLA STAMPA SU THREAD");
        attesa.start();
        corpo_principale();
        attesa.stop();
        MyTrace.log.info(">>>>>>  RUN STAMPABILE STOP  (2/3)");
    }

    public void setFont(Font font) {
        this.font = font;
    }

    //#######################################################################
    public void appendText(String text, Color colore) {
        // Each append builds one item from its arguments, plus the current font where one is
        // taken, and adds it to itemsToPrint of the job current at call time. Switching jobs with
        // aggiungi_pj does not move items that were already added.
        seg.getMy_pj_corrente().itemsToPrint.add(new Testo(text, font, colore));
    }

    public void appendText(String text) {
        seg.getMy_pj_corrente().itemsToPrint.add(new Testo(text, font));
    }

    public void appendTestOggetto(String text) {
        seg.getMy_pj_corrente().itemsToPrint.add(new TestOggetto(text));
    }

    public void appendStringaOvunqueFormattazioneDestra(String text, int x, int y, int lenght) {
        seg.getMy_pj_corrente().itemsToPrint.add(new StringaOvunqueFormattazioneDestra(text, font, x, y, lenght));
    }

    public void appendStringaOvunqueFormattazioneDestra(String text, int x, int y, int lenght, Color colore) {
        seg.getMy_pj_corrente().itemsToPrint.add(new StringaOvunqueFormattazioneDestra(text, font, x, y, lenght, colore));
    }

    public void appendTextOvunque(String text, int x, int y, Color colore) {
        seg.getMy_pj_corrente().itemsToPrint.add(new StringaOvunque(text, font, x, y, colore));
    }

    public void appendTextOvunque(String text, int x, int y) {
        seg.getMy_pj_corrente().itemsToPrint.add(new StringaOvunque(text, font, x, y));
    }

    public void appendGraficoOvunque(DefaultCategoryDataset dataset, int dimensione_ascissa, int x, int y, int width, int height, String titolo, String intestazioneX, String intestazioneY) {
        // The chart itself is built here, at append time, inside the GraficoOvunque constructor,
        // not when the page is printed.
        seg.getMy_pj_corrente().itemsToPrint.add(new GraficoOvunque(dataset, dimensione_ascissa, x, y, width, height, titolo, intestazioneX, intestazioneY));
    }

    public void appendTestoDimensionePosizione(String text, int x, int y, int l) {
        seg.getMy_pj_corrente().itemsToPrint.add(new TestoDimensionePosizione(text, font, x, y, l));
    }

    public void appendLine(int x1, int y1, int x2, int y2) {
        seg.getMy_pj_corrente().itemsToPrint.add(new Linea(x1, y1, x2, y2));
    }

    public void appendLine() {
        // Unlike the coordinate variants, this adds a LineaSottoIlTesto item that takes no
        // position arguments.
        seg.getMy_pj_corrente().itemsToPrint.add(new LineaSottoIlTesto());
    }

    public void appendLine(Color colore) {
        seg.getMy_pj_corrente().itemsToPrint.add(new LineaSottoIlTesto(colore));
    }

    public void appendLine(int x1, int y1, int x2, int y2, Color colore) {
        seg.getMy_pj_corrente().itemsToPrint.add(new Linea(x1, y1, x2, y2, colore));
    }

    public void appendLineTratteggiata(int x1, int y1, int x2, int y2, float[] trattino) {
        seg.getMy_pj_corrente().itemsToPrint.add(new LineaTratteggiata(x1, y1, x2, y2, trattino));
    }

    public void appendLineTratteggiata(int x1, int y1, int x2, int y2, float[] trattino, Color colore) {
        seg.getMy_pj_corrente().itemsToPrint.add(new LineaTratteggiata(x1, y1, x2, y2, trattino, colore));
    }

    public void appendImageEsterna(String path, int x, int y, int width, int height) {
        seg.getMy_pj_corrente().itemsToPrint.add(new ImmagineEsterna(path, x, y, width, height));
    }

    public void appendRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {
        seg.getMy_pj_corrente().itemsToPrint.add(new RettangoloRotondeggiante(x, y, width, height, arcWidth, arcHeight));
    }

    public void appendRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight, Color colore) {
        seg.getMy_pj_corrente().itemsToPrint.add(new RettangoloRotondeggiante(x, y, width, height, arcWidth, arcHeight, colore));
    }

    public void appendRect(int x, int y, int width, int height, Color colore) {
        seg.getMy_pj_corrente().itemsToPrint.add(new Rettangolo(x, y, width, height, colore));
    }

    public void appendRect(int x, int y, int width, int height, Color colore, Color colore_bordi) {
        seg.getMy_pj_corrente().itemsToPrint.add(new Rettangolo(x, y, width, height, colore, colore_bordi));
    }

    public void appendRect(int x, int y, int width, int height) {
        seg.getMy_pj_corrente().itemsToPrint.add(new Rettangolo(x, y, width, height));
    }

    public void appendTable(String[] header, Vector data, int[] columnWidth, boolean[] rightAlligned, int x, int y) {
        seg.getMy_pj_corrente().itemsToPrint.add(new Tabella(font, header, data, columnWidth, rightAlligned, x, y));
    }

    public void appendTableBeta(String[] header, Vector data, int[] columnWidth, boolean[] rightAlligned, int x, int y) {
        seg.getMy_pj_corrente().itemsToPrint.add(new TabellaBeta(font, header, data, columnWidth, rightAlligned, x, y));
    }

    public void appendTableSenzaBordi(String[] header, Vector data, int[] columnWidth, boolean[] rightAlligned, int x, int y, int passo) {
        seg.getMy_pj_corrente().itemsToPrint.add(new TabellaSenzaBordi(font, header, data, columnWidth, rightAlligned, x, y, passo));
    }

    /**
     * Package-private, so only classes in utils.stampe can add an Intestazione item this way.
     */
    void appendIntestazione(String text) {
        seg.getMy_pj_corrente().itemsToPrint.add(new Intestazione(text));
    }

    // riempie il riquadro con linee orizzontali del colore scelto
    public void appendRiquadroColorato(int x, int y, int width, int height, Color colore) {
        // Draws one horizontal line per row from y + 1 to y + height - 1. With height 5 that is
        // four lines at y+1 to y+4; a height of 0 or 1 adds nothing.
        for (int i = 1; i < height; i++) {
            appendLine(x, y + i, x + width, y + i, colore);
        }
    }
    //###################################################################

//# metodi plus ########################################################

    public void appendPersonalizzazione(OggettoToPrint personalizzazione) {
        // Passes the object to a setter on the current job instead of adding it to itemsToPrint.
        seg.getMy_pj_corrente().setPersonalizzazione(personalizzazione);
    }

    public void appendEditorPane(JEditorPane jeditorPane, double scala, Rectangle parte_del_pane_da_stampare, Rectangle rettangolo_della_pagina_entro_cui_stampare) {
        // This variant passes a scale, the part of the pane to print and the target rectangle on
        // the page; the one-argument variant adds an EditorPaneCall with just the pane.
        seg.getMy_pj_corrente().itemsToPrint.add(new EditorPane(jeditorPane, scala, parte_del_pane_da_stampare, rettangolo_della_pagina_entro_cui_stampare));
    }

    public void appendEditorPane(JEditorPane jedPane) {
        seg.getMy_pj_corrente().itemsToPrint.add(new EditorPaneCall(jedPane));
    }

    // aggiunge un cambio pagina
    public void paginanuova() {
        // A Pagina item marks a page break inside the current job's item list.
        seg.getMy_pj_corrente().itemsToPrint.add(new Pagina());
    }

    public void setIntPP(OggettoToPrint intestazioneprimapagina) {
        // This setter and the header and footer setters below attach objects to the current job,
        // so each job keeps its own. Call them after the aggiungi_pj of the job they belong to.
        seg.getMy_pj_corrente().setIntestazioneprimapagina(intestazioneprimapagina);
    }

    public void setInt(OggettoToPrint intestazione) {
        seg.getMy_pj_corrente().setIntestazionepagina(intestazione);

    }

    public void setPie(OggettoToPrint piede) {
        seg.getMy_pj_corrente().setPiedepagina(piede);

    }

    public void setPieUP(OggettoToPrint piedeultimapagina) {
        seg.getMy_pj_corrente().setPiedeultimapagina(piedeultimapagina);
    }
    public void setPiedePaginaGenericoIntestato(OggettoToPrint piedeGenerale) {
        seg.getMy_pj_corrente().setPiedeGenerale(piedeGenerale);

    }

    //##################    restituisce il numero di righe   ######################################

    public int dimensioneSplitString(String stringToSplit, int maxWidth, Font font) {
        // Returns how many rows SplitString would produce for the same arguments, by running the
        // same wrapping and counting the rows. On any exception it returns the rows collected so
        // far, or 0 if there are none.
        Vector result = new Vector();
        try {
            fm = seg.getGraphics().getFontMetrics(font);

            if (maxWidth >= fm.stringWidth(stringToSplit)) {
                result.add(stringToSplit);
                return result.size();
            }

            StringTokenizer st = new StringTokenizer(stringToSplit, " ");
            String row = "";
            while (st.hasMoreTokens()) {
                String word = st.nextToken();

                if (maxWidth > fm.stringWidth(row + word)) {
                    row = row + word + " ";
                } else if (!row.equals("")) {
                    result.add(row);
                    row = word + " ";
                }

                if (maxWidth < fm.stringWidth(word)) {
                    char[] chars = word.toCharArray();
                    row = "";
                    for (int i = 0; i < chars.length; i++) {
                        if (maxWidth > fm.stringWidth(row + chars[i])) {
                            row = row + chars[i];
                        } else {
                            result.add(row);
                            row = "" + chars[i];
                        }
                    }
                }
            }

            if (!row.equals("")) {
                result.add(row);
            }
            return result.size();
        } catch (Exception e) {
            return result.size();
        }
    }

    public Vector SplitString(String stringToSplit, int maxWidth, Font font) {
        // Wraps text greedily by width, measured with the Segnalibro's Graphics and the given
        // font. If the whole string fits (width <= maxWidth) it is returned as a single row;
        // otherwise words are added while the row plus the next word stays strictly narrower than
        // maxWidth.
        Vector result = new Vector();
        try {
            fm = seg.getGraphics().getFontMetrics(font);

            if (maxWidth >= fm.stringWidth(stringToSplit)) {
                result.add(stringToSplit);
                return result;
            }

            StringTokenizer st = new StringTokenizer(stringToSplit, " ");
            String row = "";
            while (st.hasMoreTokens()) {
                String word = st.nextToken();

                // Example with 10 units per character and maxWidth 55: "ab cd ef" is 80 wide. "ab"
                // gives the row "ab ", then "ab cd" (50) gives "ab cd ". "ab cd ef" (80) does not
                // fit, so "ab cd " is emitted and the row becomes "ef ", which is added after the
                // loop. Rows keep their trailing space.
                if (maxWidth > fm.stringWidth(row + word)) {
                    row = row + word + " ";
                } else if (!row.equals("")) {
                    result.add(row);
                    row = word + " ";
                }

                // A word wider than maxWidth is cut into character runs, each narrower than
                // maxWidth. The last run stays in row without a trailing space, so the next word
                // is appended directly to it.
                if (maxWidth < fm.stringWidth(word)) {
                    char[] chars = word.toCharArray();
                    row = "";
                    for (int i = 0; i < chars.length; i++) {
                        if (maxWidth > fm.stringWidth(row + chars[i])) {
                            row = row + chars[i];
                        } else {
                            result.add(row);
                            row = "" + chars[i];
                        }
                    }
                }
            }

            // Adds the last partial row. An empty input string fits at once and yields a single
            // empty row.
            if (!row.equals("")) {
                result.add(row);
            }
            return result;
        } catch (Exception e) {
            // On any exception the rows built so far are returned instead of propagating the
            // failure.
            return result;
        }
    }


    /**
     * Prints the font name, family and logical name of every font in the local graphics
     * environment to standard output, one font per line.
     */
    public void ShowFonts() {
        Font[] fonts = GraphicsEnvironment.getLocalGraphicsEnvironment().
                getAllFonts();
        for (int i = 0; i < fonts.length; i++) {
            System.out.print(fonts[i].getFontName() + " : ");
            System.out.print(fonts[i].getFamily() + " : ");
            System.out.print(fonts[i].getName());
            System.out.println();
        }

    }

}
