/*
 * Builds and prints a blank transport form page through a GestoreStampe: a title, sections A to D
 * for the parties, free-text boxes, a goods section E, a signature row and numbered footnotes. The
 * constructor creates the print manager and calls aggiungi_pj once. Elabora then draws every
 * element at absolute coordinates, names the job from the current date and time, and calls print.
 * The field y holds the baseline of the section being drawn, and each box is laid out as offsets
 * from it. No record data is filled in; every string is a fixed label.
 */
package lorbelor.tratte;

import tellebex.configurazioni.Configurazioni;

import utils.Funzioni;
import utils.FunzioniDate;
import utils.MyTrace;
import utils.stampe.GestoreStampe;

public class StampaSchedaTrasporto{
    public GestoreStampe stampa_scheda_trasporto;
    FunzioniDate fda;
    Funzioni f; 
    
    /**
     * Holds the result of the last Elabora call; each call overwrites it before returning it.
     */
    boolean esito=false;
    
    /**
     * y is the baseline of the section currently being drawn, and every line and text coordinate
     * in that section is an offset from it.
     */
    int y,x;
    

    public StampaSchedaTrasporto(){
        MyTrace.log.info("RICHIESTA ISTANZA" + " CLASSE StampaSchedaTrasporto()");

        fda=new FunzioniDate();
        f = new Funzioni();
        stampa_scheda_trasporto = new utils.stampe.GestoreStampe();
        // aggiungi_pj runs once per instance, before Elabora reads getMy_pj_corrente() to set the
        // job name.
        stampa_scheda_trasporto.aggiungi_pj();

        MyTrace.log.info("CLASSE StampaSchedaTrasporto() ISTANZIATA");
        
    }
    
    public boolean Elabora(){
        
        try {
            
            // Only section A is positioned from this configured start; sections B onward use fixed
            // baselines. A's box reaches y_inizio-30+75, so it stays above B's heading baseline at
            // 160 only while y_inizio is below 115.
            int y_inizio=Configurazioni.getIstanza().inizio_stampe;
            
            // setFont changes the font for every later append, so each heading sets its own font
            // before drawing and the grid text resets to Calibri 10 afterwards.
            stampa_scheda_trasporto.setFont(stampa_scheda_trasporto.Font_Arial_16_B);
            stampa_scheda_trasporto.appendTextOvunque("SCHEDA DI TRASPORTO", 220, 30);
            
            stampa_scheda_trasporto.setFont(stampa_scheda_trasporto.Font_Calibri_10);
            stampa_scheda_trasporto.appendTextOvunque("(Da compilarsi a cura del committente e conservare dal vettore a bordo del veicolo: art.7-bis, D.Lgs. 286/2005)", 25, 50);
            
            y=y_inizio-30;
            stampa_scheda_trasporto.setFont(stampa_scheda_trasporto.Font_Arial_14_B);
            stampa_scheda_trasporto.appendTextOvunque("A - DATI DEL VETTORE", 25, y);
            stampa_scheda_trasporto.setFont(stampa_scheda_trasporto.Font_Calibri_10_C);
            stampa_scheda_trasporto.appendTextOvunque("(art. 2, comma 1, lett. c-D.Lgs. 286/2005)", 200, y);
            stampa_scheda_trasporto.setFont(stampa_scheda_trasporto.Font_Calibri_10);
            // The grid has three rows: a 40-point row for name and address, then two 15-point rows
            // for Partita IVA and registration number. It is split at x=260 into a label column
            // and a blank column to its right.
            stampa_scheda_trasporto.appendLine(15, y+5, 570, y+5);
            stampa_scheda_trasporto.appendLine(15, y+45, 570, y+45);
            stampa_scheda_trasporto.appendLine(15, y+60, 570, y+60);
            stampa_scheda_trasporto.appendLine(15, y+75, 570, y+75);
            stampa_scheda_trasporto.appendLine(15, y+5, 15, y+75);
            stampa_scheda_trasporto.appendLine(260, y+5, 260, y+75);
            stampa_scheda_trasporto.appendLine(570, y+5, 570, y+75);
            // The long label gets a width argument of 200, narrower than the 245 points between
            // x=15 and x=260 that bound its cell.
            stampa_scheda_trasporto.appendTestoDimensionePosizione("Denominazione Sociale (1) Ragione sociale (1) Ditta (1) - Indirizzo e Sede Azienda (riferimenti telefonici o mail)", 25, y+15, 200);
            stampa_scheda_trasporto.appendTextOvunque("Partita IVA", 25, y+55);
            stampa_scheda_trasporto.appendTextOvunque("Numero Iscrizione Albo Autotrasportatori", 25, y+70);

            // Sections B, C and D reuse A's layout without the registration row, so their boxes
            // end at y+60. Each section sits 75 points below the previous one, at 160, 235 and
            // 310.
            y=160;
            stampa_scheda_trasporto.setFont(stampa_scheda_trasporto.Font_Arial_14_B);
            stampa_scheda_trasporto.appendTextOvunque("B - DATI DEL COMMITTENTE", 25, y);
            stampa_scheda_trasporto.setFont(stampa_scheda_trasporto.Font_Calibri_10_C);
            stampa_scheda_trasporto.appendTextOvunque("(art. 2, comma 1, lett. c-D.Lgs. 286/2005)", 220, y);
            stampa_scheda_trasporto.setFont(stampa_scheda_trasporto.Font_Calibri_10);
            stampa_scheda_trasporto.appendLine(15, y+5, 570, y+5);
            stampa_scheda_trasporto.appendLine(15, y+45, 570, y+45);
            stampa_scheda_trasporto.appendLine(15, y+60, 570, y+60);
            stampa_scheda_trasporto.appendLine(15, y+5, 15, y+60);
            stampa_scheda_trasporto.appendLine(260, y+5, 260, y+60);
            stampa_scheda_trasporto.appendLine(570, y+5, 570, y+60);
            stampa_scheda_trasporto.appendTestoDimensionePosizione("Denominazione ditta individuale o ragione sociale altro tipo di impresa - Indirizzo e sede Azienda (riferimenti telefonici o mail)", 25, y+15, 200);
            stampa_scheda_trasporto.appendTextOvunque("Partita IVA", 25, y+55);



            y=235;
            stampa_scheda_trasporto.setFont(stampa_scheda_trasporto.Font_Arial_14_B);
            stampa_scheda_trasporto.appendTextOvunque("C - DATI DEL CARICATORE", 25, y);
            stampa_scheda_trasporto.setFont(stampa_scheda_trasporto.Font_Calibri_10_C);
            stampa_scheda_trasporto.appendTextOvunque("(art. 2, comma 1, lett. c-D.Lgs. 286/2005)", 220, y);
            stampa_scheda_trasporto.setFont(stampa_scheda_trasporto.Font_Calibri_10);
            stampa_scheda_trasporto.appendLine(15, y+5, 570, y+5);
            stampa_scheda_trasporto.appendLine(15, y+45, 570, y+45);
            stampa_scheda_trasporto.appendLine(15, y+60, 570, y+60);
            stampa_scheda_trasporto.appendLine(15, y+5, 15, y+60);
            stampa_scheda_trasporto.appendLine(260, y+5, 260, y+60);
            stampa_scheda_trasporto.appendLine(570, y+5, 570, y+60);
            stampa_scheda_trasporto.appendTestoDimensionePosizione("Denominazione ditta individuale o ragione sociale altro tipo di impresa - Indirizzo e sede Azienda (riferimenti telefonici o mail)", 25, y+15, 200);
            stampa_scheda_trasporto.appendTextOvunque("Partita IVA", 25, y+55);



            y=310;
            stampa_scheda_trasporto.setFont(stampa_scheda_trasporto.Font_Arial_14_B);
            stampa_scheda_trasporto.appendTextOvunque("D - DATI DEL PROPRIETARIO DELLA MERCE", 25, y);
            stampa_scheda_trasporto.setFont(stampa_scheda_trasporto.Font_Calibri_10_C);
            // Here the reference text starts at x=330 rather than 220, so it clears this longer
            // heading.
            stampa_scheda_trasporto.appendTextOvunque("(art. 2, comma 1, lett. c-D.Lgs. 286/2005)", 330, y);
            stampa_scheda_trasporto.setFont(stampa_scheda_trasporto.Font_Calibri_10);
            stampa_scheda_trasporto.appendLine(15, y+5, 570, y+5);
            stampa_scheda_trasporto.appendLine(15, y+45, 570, y+45);
            stampa_scheda_trasporto.appendLine(15, y+60, 570, y+60);
            stampa_scheda_trasporto.appendLine(15, y+5, 15, y+60);
            stampa_scheda_trasporto.appendLine(260, y+5, 260, y+60);
            stampa_scheda_trasporto.appendLine(570, y+5, 570, y+60);
            stampa_scheda_trasporto.appendTestoDimensionePosizione("Denominazione ditta individuale o ragione sociale altro tipo di impresa - Indirizzo e sede Azienda (riferimenti telefonici o mail)", 25, y+15, 200);
            stampa_scheda_trasporto.appendTextOvunque("Partita IVA", 25, y+55);


            // A plain 45-point box with a bold caption, left empty for handwritten declarations;
            // the same pattern is repeated at 505 and 560.
            y=375;
            stampa_scheda_trasporto.appendLine(15, y+5, 570, y+5);
            stampa_scheda_trasporto.appendLine(15, y+50, 570, y+50);
            stampa_scheda_trasporto.appendLine(15, y+5, 15, y+50);
            stampa_scheda_trasporto.appendLine(570, y+5, 570, y+50);
            stampa_scheda_trasporto.setFont(stampa_scheda_trasporto.Font_Calibri_10_B);
            stampa_scheda_trasporto.appendTestoDimensionePosizione("Eventuali dichiarazioni (2)", 25, y+15, 200);



            // The heading is drawn at y+20, inside a header cell whose top line at y+5 spans only
            // x=15 to 260, unlike earlier sections whose heading sits above the box.
            y=430;
            stampa_scheda_trasporto.setFont(stampa_scheda_trasporto.Font_Arial_14_B);
            stampa_scheda_trasporto.appendTextOvunque("E - DATI MERCE TRASPORTATA", 25, y+20);
            stampa_scheda_trasporto.setFont(stampa_scheda_trasporto.Font_Calibri_10);
            stampa_scheda_trasporto.appendLine(15, y+5, 260, y+5);
            stampa_scheda_trasporto.appendLine(15, y+25, 570, y+25);
            stampa_scheda_trasporto.appendLine(15, y+40, 570, y+40);
            stampa_scheda_trasporto.appendLine(15, y+55, 570, y+55);
            stampa_scheda_trasporto.appendLine(15, y+70, 570, y+70);
            stampa_scheda_trasporto.appendLine(15, y+5, 15, y+70);
            // The x=260 divider stops at y+55, so the bottom row can use its own dividers at 150,
            // 310 and 390: label, value, label, value for the loading and unloading places.
            stampa_scheda_trasporto.appendLine(260, y+5, 260, y+55);
            // The right border starts at y+25 because the header cell only reaches x=260.
            stampa_scheda_trasporto.appendLine(570, y+25, 570, y+70);

            stampa_scheda_trasporto.appendLine(150, y+55, 150, y+70);
            stampa_scheda_trasporto.appendLine(310, y+55, 310, y+70);
            stampa_scheda_trasporto.appendLine(390, y+55, 390, y+70);

            stampa_scheda_trasporto.appendTextOvunque("Tipologia", 25, y+35);
            stampa_scheda_trasporto.appendTextOvunque("Quantità/Peso", 25, y+50);
            stampa_scheda_trasporto.appendTextOvunque("Luogo di carico merce", 25, y+65);
            stampa_scheda_trasporto.appendTextOvunque("Luogo di scarico", 315, y+65);


            
            
            
            y=505;
            stampa_scheda_trasporto.appendLine(15, y+5, 570, y+5);
            stampa_scheda_trasporto.appendLine(15, y+50, 570, y+50);
            stampa_scheda_trasporto.appendLine(15, y+5, 15, y+50);
            stampa_scheda_trasporto.appendLine(570, y+5, 570, y+50);
            stampa_scheda_trasporto.setFont(stampa_scheda_trasporto.Font_Calibri_10_B);
            stampa_scheda_trasporto.appendTestoDimensionePosizione("Osservazioni Varie(3)", 25, y+15, 200);


            
            
            y=560;
            stampa_scheda_trasporto.appendLine(15, y+5, 570, y+5);
            stampa_scheda_trasporto.appendLine(15, y+50, 570, y+50);
            stampa_scheda_trasporto.appendLine(15, y+5, 15, y+50);
            stampa_scheda_trasporto.appendLine(570, y+5, 570, y+50);
            stampa_scheda_trasporto.setFont(stampa_scheda_trasporto.Font_Calibri_10_B);
            stampa_scheda_trasporto.appendTestoDimensionePosizione("Eventuali istruzioni(4)", 25, y+15, 200);
            
            
            // The signature block has a header cell over x=15 to 190 and two rows split at 190 and
            // 380 into three columns for place and date, compiler details and signature. Labels go
            // in the first row and the second row is left blank.
            y=625;
            stampa_scheda_trasporto.setFont(stampa_scheda_trasporto.Font_Calibri_10_B);
            stampa_scheda_trasporto.appendTextOvunque("Luogo e data compilazione", 25, y+20);
            stampa_scheda_trasporto.setFont(stampa_scheda_trasporto.Font_Calibri_10);
            stampa_scheda_trasporto.appendLine(15, y+5, 190, y+5);
            stampa_scheda_trasporto.appendLine(15, y+25, 570, y+25);
            stampa_scheda_trasporto.appendLine(15, y+40, 570, y+40);
            stampa_scheda_trasporto.appendLine(15, y+55, 570, y+55);
            stampa_scheda_trasporto.appendLine(15, y+5, 15, y+55);
            stampa_scheda_trasporto.appendLine(190, y+5, 190, y+55);
            stampa_scheda_trasporto.appendLine(380, y+25, 380, y+55);
            stampa_scheda_trasporto.appendLine(570, y+25, 570, y+55);

            
            stampa_scheda_trasporto.appendTextOvunque("Luogo e data", 25, y+35);
            stampa_scheda_trasporto.appendTextOvunque("Dati compilatore (5)", 200, y+35);
            stampa_scheda_trasporto.appendTextOvunque("Firma", 390, y+35);
            
            
            
            y=685;
            // A dashed text line separates the form from the footnotes numbered (1) to (5) that
            // the labels above refer to.
            stampa_scheda_trasporto.appendTextOvunque("------------------------------------------------------------------------------------------------------------------------------", 35, y);
            
            stampa_scheda_trasporto.setFont(stampa_scheda_trasporto.Font_Calibri_8);
            // Footnotes use Calibri 8 with 10-point spacing. Note (3) gets width 550, and the next
            // note starts at y+50 instead of y+40, leaving room for it to take a second line.
            stampa_scheda_trasporto.appendTestoDimensionePosizione("(1) Utilizzare denominazione sociale per le società di capitali; ragione sociale per le società di persone e la ditta per le imprese individuali", 35, y+10, 500);
            stampa_scheda_trasporto.appendTestoDimensionePosizione("(2) Da compilare nei casi in cui non è possibile indicare la figura del propretario", 35, y+20, 500);
            stampa_scheda_trasporto.appendTestoDimensionePosizione("(3) Da compilare a cura del vettore o suo conducente qualora si verifichino variazioni rispetto alle indicazioni originarie del presente documento (es. variazione luogo di scarico, variazione tipologia e quantità merce,...)", 35, y+30, 550);
            stampa_scheda_trasporto.appendTestoDimensionePosizione("(4) Riportare eventuali istruzioni fornite dal committente o da uno dei soggetti della filiera del trasporto al vettore", 35, y+50, 500);
            stampa_scheda_trasporto.appendTestoDimensionePosizione("(5) Indicare le generalità di chi sottoscrive la scheda in nome e per conto del committente", 35, y+60, 500);
            
            
            
            // Dashes and colons are stripped, so the job name is the date followed by the time,
            // then the _Scheda_di_trasporto suffix.
            String date_now = fda.dataCorrente().replaceAll("-", "");
            String ora_now = fda.OraCorrente().replaceAll(":", "");

            
            // The name is set on the job reached through getSeg().getMy_pj_corrente(), so this
            // must run before print for the job to carry it.
            stampa_scheda_trasporto.getSeg().getMy_pj_corrente().getPj().setJobName(date_now+ora_now+"_Scheda_di_trasporto");

            
            
            
            stampa_scheda_trasporto.print();

            
            stampa_scheda_trasporto.print();

            esito=true;
        } catch (Exception ex) {
            MyTrace.log.severe("ECCEZIONE in StampaSchedaTrasporto()");
            ex.printStackTrace();
            Funzioni.inviaBugPerEmail(ex);
            Funzioni.LogStackTrace(ex);
            esito=false;
        }
        return esito;
    }
    
    
}
