/*
 * Builds a printable HTML report of a transport order: its clients, pickups and deliveries,
 * invoice rows with a running total, and the trips that carried it together with their delivery
 * notes. The report is shown inside this internal frame. The single-order constructor loads the
 * order's data and then calls riempi_campi, which writes ordine.html into the print folder and
 * loads it into the designer's jEditorPane. The Vector constructor only loads data for each order.
 * The caller must then call riempi_campi_insieme, which replaces the tabs with one tab per order,
 * each with its own file and editor pane, and collects those panes. The Save button writes
 * jEditorPane's document through HTMLEditorKit, and the Print button hands StampaOrdine either the
 * single order with jEditorPane or the collected panes. Window position and size are read from
 * ConfigurazioneFinestre at construction and written back on every move or resize.
 */
package lorbelor.ordini;

import tellebex.configurazioni.ConfigurazioneFinestre;

import java.awt.Dimension;
import java.awt.Point;
import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.Iterator;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.StyledDocument;
import javax.swing.text.html.HTMLEditorKit;

import lorbelor.bolle.Bolla;
import lorbelor.prese_consegne.PresaConsegna;
import lorbelor.viaggi.Viaggio;

import utils.Funzioni;
import utils.FunzioniDate;
import utils.Money;
import utils.MyTrace;

/**
 * Classe per visualizzare un ordine in formato stampa.
 *
 */
public class MyDettaglioOrdine extends javax.swing.JInternalFrame {

    /**
     * Ordine di cui visualizzare un insieme di prese e consegne di un ordine,
     * con   righe con quantità digitata,l'insieme di viaggi eseguiti
     * per questo ordine, fatture attive a saldo.
     */
    Ordine o_selezione;
    /**
     * Classe che contiene metodi di utilità varia per stringhe etc..
     */
    Funzioni ff = new Funzioni();
    /**
     * Una classe che contiene metodi utili per la gestione delle date
     */
    FunzioniDate fda = new FunzioniDate();
    /**
     * Filled only by riempi_campi_insieme, in tab order, with each editor pane whose page loaded
     * without an IOException. The Print button passes it to StampaOrdine when there is no single
     * order with a non-zero id.
     */
    Vector vettore_editor_pane=new Vector();
    /**
     * Holds the orders given to the Vector constructor; riempi_campi_insieme iterates it to build
     * one tab per order.
     */
    Vector vettoreO=new Vector();//Vettore di stampe quando viene chiamata con un insieme di ordini

    /** Creates new form MyDettaglioOrdine */
    public MyDettaglioOrdine(Ordine o) {
        // o_selezione must be set before riempi_campi, which reads every field from it.
        // initComponents must run first so jEditorPane exists. The two seleziona_* calls run
        // before the order's pc, righe and viaggi sets are read for the page.
        o_selezione = o;
        initComponents();
        o_selezione.seleziona_dettagli();
        o_selezione.seleziona_viaggi();
        riempi_campi();
        // Position and size come from ConfigurazioneFinestre under this class's name, falling back
        // to (200, 0) and 800x600. Every instance therefore opens where the last one was left.
        this.setLocation(ConfigurazioneFinestre.GetPoint(this.getClass().getName(), new Point(200, 0)));
        this.setSize(ConfigurazioneFinestre.GetDimension(this.getClass().getName(), new Dimension(800, 600)));


    }

      /**
       * o_selezione stays null here, so the Print button takes the branch that uses
       * vettore_editor_pane. No page is built yet, and the designer tab "tab1" stays until
       * riempi_campi_insieme is called.
       */
      public MyDettaglioOrdine(Vector vettore_ordini) {
        vettoreO=vettore_ordini;
        initComponents();
        // Loads details and trips for every order up front, so that riempi_campi_insieme can read
        // their sets without querying again per order.
        Iterator i=vettoreO.iterator();
        while(i.hasNext()){
            Ordine o=(Ordine)i.next();
            o.seleziona_dettagli();
            o.seleziona_viaggi();
        }
        this.setLocation(ConfigurazioneFinestre.GetPoint(this.getClass().getName(), new Point(200, 0)));
        this.setSize(ConfigurazioneFinestre.GetDimension(this.getClass().getName(), new Dimension(800, 600)));


    }
    /**
     * Riempie i campi
     */
    private void riempi_campi() {
        // All writing and loading share this try. An IOException at any write skips the rest of
        // the page and the setPage call, leaving the pane as it was.
        try {
            //CREIAMO IL FILE OVE SARANNO SCRITTE TUTTE LE INFORMAZIONI CHE VOGLIAMO PRELEVARE E STAMPARE
            File f = new File(Funzioni.CartellaPerStampe()+System.getProperty("file.separator") + "ordine.html");
            BufferedWriter bw = new BufferedWriter(new FileWriter(f));
            bw.write("<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\"><html xmlns=\"http://www.w3.org/1999/xhtml\"><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" /><title>Dettaglio Ordine</title></head>");
            // The stylesheet href is relative, so JEditorPane resolves it against the page's own
            // URL, that is, a config folder inside the print folder.
            bw.write("<LINK REL =\"stylesheet\" TYPE=\"text/css\" HREF=\"config/style.css\" TITLE=\"Style\">");
            bw.write("<body style=\"font-family:Verdana, Geneva, sans-serif;font-size:10px;\">");
            bw.write("<p style=\"font-weight:bolder;font-size:14px;\">ORDINE N° " + o_selezione.getN_ordine() + "/" + o_selezione.getAnno_ordine() + "</p>");
            bw.write("<p><strong>DATA ORDINE:</strong><span class=\"testo\">" + o_selezione.getData_ordineIt() + "</span></p>");
            // getA_cliente() is dereferenced with no null check, so the order needs a primary
            // client. A NullPointerException here is not one of the exception types caught below.
            bw.write("<p ><strong>COMMITTENTE:</strong><span class=\"testo\">  [C" + o_selezione.getA_cliente().getCodice() + "] " + o_selezione.getA_cliente().getRagione_sociale() + "</span></p>");
            //Incolliamo un committente 2  e uno 3
            if (o_selezione.getId_acliente1() != 0 && o_selezione.getA_cliente1() != null) {
                // The second client appears only when its id is non-zero and its object is loaded;
                // if either is missing, the paragraph is left out.
                bw.write("<p ><strong>COMMITTENTE 2:</strong><span class=\"testo\">  [C" + o_selezione.getA_cliente1().getCodice() + "] " + o_selezione.getA_cliente1().getRagione_sociale() + "</span></p>");
            }
            // Same rule as the second client: a non-zero id and a non-null object are both needed
            // for the third client's line.
            if (o_selezione.getId_acliente2() != 0 && o_selezione.getA_cliente2() != null) {
                bw.write("<p ><strong>COMMITTENTE 3:</strong><span class=\"testo\">  [C" + o_selezione.getA_cliente2().getCodice() + "] " + o_selezione.getA_cliente2().getRagione_sociale() + "</span></p>");
            }
            bw.write("<p><strong>TRATTA COMPLESSIVA:</strong><span class=\"testo\">" + o_selezione.getTratta_complessiva() + "</span></p>");
            bw.write("<p ><strong>ANNOTAZIONI ORDINE:</strong><span class=\"testo\">" + o_selezione.getNote() + "</span></p>");
            bw.write("<p ><strong>PRESE E CONSEGNE:</strong></p>");
            bw.write("<table width=\"90%\" border=\"1\" cellspacing=\"0\">");
            //apriamo la riga di intestazione
            bw.write("<tr>");
            bw.write("<TD width=\"4%\"><strong>P/C</strong></TD><TD  width=\"12%\"><strong>DATA</strong></TD><TD width=\"21%\"><strong>rif Cliente</strong></TD><TD width=\"51%\"><strong>Luogo</strong></TD><TD width=\"8%\"><strong>Quantità</strong></TD><TD width=\"4%\"><strong>UM</strong></TD>");
            bw.write("</tr>");
            // One row per PresaConsegna, in the set's own order; the "rif Cliente" column shows
            // pc.getN_ordine(). An empty set yields a table with only the header row. Each pc must
            // have a non-null luogo.
            java.util.Iterator i = o_selezione.getInsieme_pc().vettorePC.iterator();
            while (i.hasNext()) {
                PresaConsegna pc = (PresaConsegna) i.next();
                //apriamo la riga con la presa consegna
                bw.write("<tr>");
                bw.write("<TD>" + pc.getTipo() + "</TD>" + "<TD>" + pc.getData_it() + "</TD>" + "<TD>" + pc.getN_ordine() + "</TD>" + "<TD>" + pc.getLuogo().getIndirizzoCompleto() + "</TD>" + "<TD>" + pc.getQuantita() + "</TD>" + "<TD>" + pc.getUnitaMisura() + "</TD>");
                bw.write("</tr>");
            //Chiudiamo la Riga
            }
            bw.write("</table>");
            bw.write("<p ><strong>RIGHE FATTURE ATTIVE:</strong></p>");
            bw.write("<table width=\"90%\" border=\"1\" cellspacing=\"0\">");
            //apriamo la riga di intestazione
            bw.write("<tr>");
            bw.write("<TD width=\"6%\"><strong>Fattura Num</strong></TD><TD  width=\"10%\"><strong>Data Fattura</strong></TD><TD width=\"4%\"><strong>T/O</strong></TD><TD  width=\"10%\"><strong>CODICE</strong></TD><TD width=\"20%\"><strong>DESCRIZIONE</strong></TD><TD width=\"10%\"><strong>Quantità</strong></TD><TD width=\"8%\"><strong>UM</strong></TD><TD width=\"12%\"><strong>Prezzo/Um</strong></TD><TD width=\"12%\"><strong>Prezzo For</strong></TD><TD width=\"12%\"><strong>Tot</strong></TD>");
            bw.write("</tr>");
            // totale starts at zero and each row's getP_tot_riga() is added to it. plus returns
            // the new sum, which is assigned back. For example, rows of 100.00 and 50.50 give
            // 150.50 in the closing row.
            java.util.Iterator j = this.o_selezione.getInsieme_r().vettoreR.iterator();
            Money totale=new Money(BigDecimal.ZERO);
            while (j.hasNext()) {
                RigaOrdineViaggio rov=(RigaOrdineViaggio)j.next();
                bw.write("<tr>");
                // The quantity is turned into a string and passed with the pattern "#0.000". Dates
                // go through fda.gira_data before being written.
                bw.write("<TD>"+rov.getNumero_fattura_attiva()+"</TD>"+"<TD>"+fda.gira_data(rov.getData_fattura_attiva())+"</TD>"+"<TD>"+rov.getT_o()+"</TD>"+"<TD>"+rov.getCodice_riga()+"</TD>"+"<TD>"+rov.getDescrizione_riga()+"</TD>"+"<TD>"+ff.formattaNumero(""+rov.getQuantita(),"#0.000")+"</TD>"+"<TD>"+rov.getCodice_um()+"</TD>"+"<TD>"+rov.getP_um()+"</TD>"+"<TD>"+rov.getP_for()+"</TD>"+"<TD>"+rov.getP_tot_riga()+"</TD>");
                bw.write("</tr>");
                totale=totale.plus(rov.getP_tot_riga());
            }
            // The closing row has ten cells, matching the header, so the total falls in the last
            // column under "Tot".
            bw.write("<tr>");
            bw.write("<TD></TD>"+"<TD></TD>"+"<TD></TD>"+"<TD></TD>"+"<TD></TD>"+"<TD></TD>"+"<TD></TD>"+"<TD><</TD>"+"<TD></TD>"+"<TD><strong>"+totale+"</strong></TD>");
            bw.write("</tr>");
            bw.write("</table>");
            bw.write("<p ><strong>VIAGGI CON CUI E STATO ESEGUITO L'ORDINE:</strong></p>");
            // The trip section is written only when the trip set is non-null and has at least one
            // trip; otherwise a single "not executed" paragraph takes its place.
            if (this.o_selezione.getInsieme_viaggi()!=null && !this.o_selezione.getInsieme_viaggi().vettoreV.isEmpty()){
                java.util.Iterator k=this.o_selezione.getInsieme_viaggi().vettoreV.iterator();
                while(k.hasNext()){
                    Viaggio v=(Viaggio)k.next();
                    // Each trip's details are loaded here, before its fields, pickups and delivery
                    // notes are read. Every rebuild of the page repeats this call for each trip.
                    v.seleziona_dettagli();
                    bw.write("<p ><strong>*)VIAGGIO N° " + v.getNumero_viaggio() + "/" + v.getAnno()+" </strong></p>");
                    bw.write("<p><strong>DATA PARTENZA:</strong>" +v.getData_partenza_it()+ "</p>");
                    bw.write("<p><strong>DESCRIZIONE:</strong>" +v.getDescrizione()+ "</p>");
                    bw.write("<p><strong>DESCRIZIONE BREVE:</strong>" +v.getDesc_breve()+ "</p>");
                    bw.write("<p><sTRONG>EFFETTUATO DA:</strong></p>");
                    // A non-zero carrier id shows the carrier's code prefixed with "F" and its
                    // name. A zero id shows the driver's surname and the tractor plate instead.
                    if (v.getId_avettore()!=0)
                      bw.write("<p><strong>VETTORE:</strong>["+ "F"+v.getCodice_vettore()+"] "+v.getRag_soc_vettore()+"</p>");
                    else{
                      bw.write("<p ><strong>Autista:  </strong>" +v.getCognome_autista()+ " </p>");
                      bw.write("<p ><strong>Trattore: </strong>" +v.getTarga_trattore()+ " </p>");
                    }
                    //Prese Consegne del viaggio
                    bw.write("<p ><strong>PRESE E CONSEGNE:</strong></p>");
                    bw.write("<table width=\"90%\" border=\"1\" cellspacing=\"0\">");
                    //apriamo la riga di intestazione
                    bw.write("<tr>");
                    bw.write("<TD width=\"4%\"><strong>P/C</strong></TD><TD  width=\"12%\"><strong>DATA</strong></TD><TD width=\"21%\"><strong>rif Cliente</strong></TD><TD width=\"51%\"><strong>Luogo</strong></TD><TD width=\"8%\"><strong>Quantità</strong></TD><TD width=\"4%\"><strong>UM</strong></TD>");
                    bw.write("</tr>");
                    // The trip's own pickups and deliveries, in the same six-column layout as the
                    // order's table above.
                    java.util.Iterator w = v.getInsieme_pc().vettorePC.iterator();
                    while (w.hasNext()) {
                        PresaConsegna pc = (PresaConsegna) w.next();
                        //apriamo la riga con la presa consegna
                        bw.write("<tr>");
                        bw.write("<TD>" + pc.getTipo() + "</TD>" + "<TD>" + pc.getData_it() + "</TD>" + "<TD>" + pc.getN_ordine() + "</TD>" + "<TD>" + pc.getLuogo().getIndirizzoCompleto() + "</TD>" + "<TD>" + pc.getQuantita() + "</TD>" + "<TD>" + pc.getUnitaMisura() + "</TD>");
                        bw.write("</tr>");
                        //Chiudiamo la Riga
                    }
                    bw.write("</table>");
                    //Bolle registrate per il viaggio,ma  scritte solo per questo ordine
                    bw.write("<p ><strong>Bolle registrate per il viaggio per questo ordine:</strong></p>");
                    // In this method the delivery-note table and its header are written for every
                    // trip, so a trip with no notes for this order shows a header-only table.
                    bw.write("<table width=\"50%\" border=\"1\" cellspacing=\"0\">");
                    //apriamo la riga di intestazione
                    bw.write("<tr>");
                    bw.write("<TD width=\"30%\"><strong>DATA BOLLA</strong></TD><TD  width=\"70%\"><strong>NUMERO BOLLA</strong></TD>");
                    bw.write("</tr>");
                    // The set is iterated only when it is non-null and non-empty; otherwise the
                    // table gets no data rows.
                    if (v.getInsieme_bolle() != null && ! v.getInsieme_bolle().vettoreV.isEmpty()) {
                        java.util.Iterator y = v.getInsieme_bolle().vettoreV.iterator();
                        while (y.hasNext()) {
                            Bolla b = (Bolla) y.next();
                            if (b.getId_ordine()==this.o_selezione.getId()){//Solo questo ordine perchè altrimenti sarebbero sbagliate le bolle da scrivere
                              bw.write("<tr>");
                              bw.write("<TD>" + fda.gira_data(b.getData_bolla()) + "</TD>" + "<TD>" + b.getNumero_bolla() + "</TD>");
                              bw.write("</tr>");
                            }
                        }
                    }
                    
                    bw.write("</table>");
                    
                    
                }
            }
            else
                bw.write("<p ><strong>L'ordine non risulta eseguito</strong></p>");
            bw.write("</body>");
            bw.write("</html>");
            // Closing flushes the BufferedWriter, so the whole file is on disk before setPage
            // reads it. Without it, the pane could load a truncated page.
            bw.close();
            //Carichiamo il file con JEDIT PANE
            java.net.URL helpURL = f.getAbsoluteFile().toURI().toURL();
            if (helpURL != null) {
                try {
                       System.err.println("JEditorPane con altezza="+this.jEditorPane.getHeight());
                       // For HTML documents, setPage may finish loading in the background, so the
                       // height logged next can still be the value from before loading.
                       jEditorPane.setPage(helpURL);
                       System.err.println("riempito JEditorPane di altezza="+this.jEditorPane.getHeight());
                } catch (IOException e) {
                    // A failed load is reported on stderr and passed to both utility methods; the
                    // file stays on disk and the pane keeps its previous content.
                    System.err.println("Attempted to read a bad URL: " + helpURL);
                    Funzioni.inviaBugPerEmail(e);
              Funzioni.LogStackTrace(e);
                }
            } else {
                System.err.println("Couldn't find file: TextSamplerDemoHelp.html");
                 MyTrace.log.severe("Couldn't find file: TextSamplerDemoHelp.html");
            }
        } catch (java.net.MalformedURLException ex) {
            MyTrace.log.severe(ex.toString());
            Funzioni.inviaBugPerEmail(ex);
              Funzioni.LogStackTrace(ex);
        } catch (IOException e) {
          // A write failure is logged and handed to both utility methods. Nothing written after
          // the failing call reaches the file, and the page is not loaded.
          Logger.getLogger(MyDettaglioOrdine.class.getName()).log(Level.SEVERE, null, e);
          Funzioni.inviaBugPerEmail(e);
              Funzioni.LogStackTrace(e);
        }
    }
    /**
     * riempie i vari campi da un insieme di ordini
     */
    public void riempi_campi_insieme(){
      // Rebuilds the whole tab set from vettoreO. removeAll also drops the designer's "tab1", so
      // jEditorPane, which Save reads, is no longer shown after this call.
      Iterator oo=this.vettoreO.iterator();
      // count gives each order its own file: three orders write ordine_0.html, ordine_1.html and
      // ordine_2.html. It is incremented before writing, so a failed order still uses up its
      // number.
      int count=0;
      this.jTabbedPane1.removeAll();
      while(oo.hasNext()){
         Ordine o=(Ordine)oo.next();
         JEditorPane editor_pane=new JEditorPane();
         JScrollPane s=new JScrollPane();
         s.setViewportView(editor_pane);
         // The tab title is the order number alone, so two orders with the same number in
         // different years get identical titles.
         this.jTabbedPane1.addTab(""+o.getN_ordine(), s);
         try {
            //CREIAMO IL FILE OVE SARANNO SCRITTE TUTTE LE INFORMAZIONI CHE VOGLIAMO PRELEVARE E STAMPARE
            File f = new File(Funzioni.CartellaPerStampe()+System.getProperty("file.separator") + "ordine_"+count+".html");
            count++;
            BufferedWriter bw = new BufferedWriter(new FileWriter(f));
            // Unlike riempi_campi, this header has no stylesheet link, the title uses 18px, and
            // the date and tratta share one paragraph.
            bw.write("<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\"><html xmlns=\"http://www.w3.org/1999/xhtml\"><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" /><title>Dettaglio Ordine</title></head>");
            bw.write("<body style=\"font-family:Verdana, Geneva, sans-serif;font-size:10px;\">");
            bw.write("<p style=\"font-weight:bolder;font-size:18px;\">ORDINE N° " + o.getN_ordine() + "/" + o.getAnno_ordine() + "</p>");
            bw.write("<p><strong>DATA ORDINE:</strong><span class=\"testo\">" + o.getData_ordineIt() + "&nbsp;&nbsp;</span> <strong>TRATTA COMPLESSIVA:</strong><span class=\"testo\">" + o.getTratta_complessiva() + "</span></p>");
            
            // As in riempi_campi, the primary client is dereferenced without a check, so every
            // order in vettoreO needs one.
            bw.write("<p ><strong>COMMITTENTE:</strong><span class=\"testo\">  [C" + o.getA_cliente().getCodice() + "] " + o.getA_cliente().getRagione_sociale() + "</span></p>");
            //Incolliamo un committente 2  e uno 3
            if (o.getId_acliente1() != 0 && o.getA_cliente1() != null) {
                bw.write("<p ><strong>COMMITTENTE 2:</strong><span class=\"testo\">  [C" + o.getA_cliente1().getCodice() + "] " + o.getA_cliente1().getRagione_sociale() + "</span></p>");
            }
            if (o.getId_acliente2() != 0 && o.getA_cliente2() != null) {
                bw.write("<p ><strong>COMMITTENTE 3:</strong><span class=\"testo\">  [C" + o.getA_cliente2().getCodice() + "] " + o.getA_cliente2().getRagione_sociale() + "</span></p>");
            }
            bw.write("<p ><strong>ANNOTAZIONI ORDINE:</strong><span class=\"testo\">" + o.getNote() + "</span></p>");
            bw.write("<p ><strong>PRESE E CONSEGNE:</strong></p>");
            bw.write("<table width=\"90%\" border=\"1\" cellspacing=\"0\">");
            //apriamo la riga di intestazione
            bw.write("<tr>");
            bw.write("<TD width=\"4%\"><strong>P/C</strong></TD><TD  width=\"12%\"><strong>DATA</strong></TD><TD width=\"21%\"><strong>rif Cliente</strong></TD><TD width=\"51%\"><strong>Luogo</strong></TD><TD width=\"8%\"><strong>Quantità</strong></TD><TD width=\"4%\"><strong>UM</strong></TD>");
            bw.write("</tr>");
            // Same per-row layout as the single-order page, read from this order's own set.
            java.util.Iterator i = o.getInsieme_pc().vettorePC.iterator();
            while (i.hasNext()) {
                PresaConsegna pc = (PresaConsegna) i.next();
                //apriamo la riga con la presa consegna
                bw.write("<tr>");
                bw.write("<TD>" + pc.getTipo() + "</TD>" + "<TD>" + pc.getData_it() + "</TD>" + "<TD>" + pc.getN_ordine() + "</TD>" + "<TD>" + pc.getLuogo().getIndirizzoCompleto() + "</TD>" + "<TD>" + pc.getQuantita() + "</TD>" + "<TD>" + pc.getUnitaMisura() + "</TD>");
                bw.write("</tr>");
            //Chiudiamo la Riga
            }
            bw.write("</table>");
            bw.write("<p ><strong>RIGHE FATTURE ATTIVE:</strong></p>");
            bw.write("<table width=\"90%\" border=\"1\" cellspacing=\"0\">");
            //apriamo la riga di intestazione
            bw.write("<tr>");
            bw.write("<TD width=\"6%\"><strong>Fattura Num</strong></TD><TD  width=\"10%\"><strong>Data Fattura</strong></TD><TD width=\"4%\"><strong>T/O</strong></TD><TD  width=\"10%\"><strong>CODICE</strong></TD><TD width=\"20%\"><strong>DESCRIZIONE</strong></TD><TD width=\"10%\"><strong>Quantità</strong></TD><TD width=\"8%\"><strong>UM</strong></TD><TD width=\"12%\"><strong>Prezzo/Um</strong></TD><TD width=\"12%\"><strong>Prezzo For</strong></TD><TD width=\"12%\"><strong>Tot</strong></TD>");
            bw.write("</tr>");
            java.util.Iterator j = o.getInsieme_r().vettoreR.iterator();
            // Each order restarts its total from zero, so totals never carry over between tabs.
            Money totale=new Money(BigDecimal.ZERO);
            while (j.hasNext()) {
                RigaOrdineViaggio rov=(RigaOrdineViaggio)j.next();
                bw.write("<tr>");
                bw.write("<TD>"+rov.getNumero_fattura_attiva()+"</TD>"+"<TD>"+fda.gira_data(rov.getData_fattura_attiva())+"</TD>"+"<TD>"+rov.getT_o()+"</TD>"+"<TD>"+rov.getCodice_riga()+"</TD>"+"<TD>"+rov.getDescrizione_riga()+"</TD>"+"<TD>"+ff.formattaNumero(""+rov.getQuantita(),"#0.000")+"</TD>"+"<TD>"+rov.getCodice_um()+"</TD>"+"<TD>"+rov.getP_um()+"</TD>"+"<TD>"+rov.getP_for()+"</TD>"+"<TD>"+rov.getP_tot_riga()+"</TD>");
                bw.write("</tr>");
                totale=totale.plus(rov.getP_tot_riga());
            }
            bw.write("<tr>");
            bw.write("<TD></TD>"+"<TD></TD>"+"<TD></TD>"+"<TD></TD>"+"<TD></TD>"+"<TD></TD>"+"<TD></TD>"+"<TD><</TD>"+"<TD></TD>"+"<TD><strong>"+totale+"</strong></TD>");
            bw.write("</tr>");
            bw.write("</table>");
            bw.write("<p ><strong>VIAGGI CON CUI E STATO ESEGUITO L'ORDINE:</strong></p>");
            // The trip section follows the same rules as in riempi_campi, applied to the current
            // order o.
            if (o.getInsieme_viaggi()!=null && !o.getInsieme_viaggi().vettoreV.isEmpty()){
                java.util.Iterator k=o.getInsieme_viaggi().vettoreV.iterator();
                while(k.hasNext()){
                    Viaggio v=(Viaggio)k.next();
                    // Trip details are loaded here, so a trip shared by several orders in the set
                    // is queried once per order that lists it.
                    v.seleziona_dettagli();
                    bw.write("<p ><strong>*)VIAGGIO N° " + v.getNumero_viaggio() + "/" + v.getAnno() +" </strong></p>");
                    // Departure date and description share one paragraph here, unlike the two
                    // separate paragraphs in riempi_campi.
                    bw.write("<p><strong>DATA PARTENZA:&nbsp;&nbsp;</strong>" +v.getData_partenza_it()+ "<strong>DESCRIZIONE:</strong>" +v.getDescrizione()+ "</p>");
                    bw.write("<p><strong>DESCRIZIONE BREVE:</strong>" +v.getDesc_breve()+ "</p>");
                    bw.write("<p><sTRONG>EFFETTUATO DA:</strong></p>");
                    if (v.getId_avettore()!=0)
                      bw.write("<p><strong>VETTORE:</strong>["+ "F"+v.getCodice_vettore()+"] "+v.getRag_soc_vettore()+"</p>");
                    else{
                      bw.write("<p ><strong>Autista:  </strong>" +v.getCognome_autista()+ " </p>");
                      bw.write("<p ><strong>Trattore: </strong>" +v.getTarga_trattore()+ " </p>");
                    }
                    //Prese Consegne del viaggio
                    bw.write("<p ><strong>PRESE E CONSEGNE:</strong></p>");
                    bw.write("<table width=\"90%\" border=\"1\" cellspacing=\"0\">");
                    //apriamo la riga di intestazione
                    bw.write("<tr>");
                    bw.write("<TD width=\"4%\"><strong>P/C</strong></TD><TD  width=\"12%\"><strong>DATA</strong></TD><TD width=\"21%\"><strong>rif Cliente</strong></TD><TD width=\"51%\"><strong>Luogo</strong></TD><TD width=\"8%\"><strong>Quantità</strong></TD><TD width=\"4%\"><strong>UM</strong></TD>");
                    bw.write("</tr>");
                    java.util.Iterator w = v.getInsieme_pc().vettorePC.iterator();
                    while (w.hasNext()) {
                        PresaConsegna pc = (PresaConsegna) w.next();
                        //apriamo la riga con la presa consegna
                        bw.write("<tr>");
                        bw.write("<TD>" + pc.getTipo() + "</TD>" + "<TD>" + pc.getData_it() + "</TD>" + "<TD>" + pc.getN_ordine() + "</TD>" + "<TD>" + pc.getLuogo().getIndirizzoCompleto() + "</TD>" + "<TD>" + pc.getQuantita() + "</TD>" + "<TD>" + pc.getUnitaMisura() + "</TD>");
                        bw.write("</tr>");
                        //Chiudiamo la Riga
                    }
                    bw.write("</table>");
                    //Bolle registrate per il viaggio,ma  scritte solo per questo ordine
                    if (v.getInsieme_bolle() != null && ! v.getInsieme_bolle().vettoreV.isEmpty()) {
                        bw.write("<p ><strong>Bolle registrate per il viaggio per questo ordine:</strong></p>");
                        bw.write("<table width=\"50%\" border=\"1\" cellspacing=\"0\">");
                        //apriamo la riga di intestazione
                        bw.write("<tr>");
                        bw.write("<TD width=\"30%\"><strong>DATA BOLLA</strong></TD><TD  width=\"70%\"><strong>NUMERO BOLLA</strong></TD>");
                        bw.write("</tr>");
                       
                        java.util.Iterator y = v.getInsieme_bolle().vettoreV.iterator();
                        while (y.hasNext()) {
                            Bolla b = (Bolla) y.next();
                            // The match is against o, the order of the current loop pass, rather
                            // than o_selezione, which is null for frames built from a Vector.
                            if (b.getId_ordine()==o.getId()){//Solo questo ordine perchè altrimenti sarebbero sbagliate le bolle da scrivere
                              bw.write("<tr>");
                              bw.write("<TD>" + fda.gira_data(b.getData_bolla()) + "</TD>" + "<TD>" + b.getNumero_bolla() + "</TD>");
                              bw.write("</tr>");
                            }
                        }
                      }
                    
                    bw.write("</table>");
                    
                }
            }
            else
                bw.write("<p ><strong>L'ordine non risulta eseguito</strong></p>");
            bw.write("</body>");
            bw.write("</html>");
            // Closing flushes the file so setPage reads the complete page.
            bw.close();
            //Carichiamo il file con JEDIT PANE
            java.net.URL helpURL = f.getAbsoluteFile().toURI().toURL();
            if (helpURL != null) {
                try {
                       System.err.println("JEditorPane con altezza="+editor_pane.getHeight());
                       // Each order's page goes into its own pane, created above and already
                       // placed in its tab.
                       editor_pane.setPage(helpURL);
                       System.err.println("riempito JEditorPane di altezza="+editor_pane.getHeight());
                       // Added only after setPage returns without an exception, so an order whose
                       // load failed keeps its tab but gets no entry for printing.
                       vettore_editor_pane.add(editor_pane);//salvo l'editor pane o le pagine
                } catch (IOException e) {
                    System.err.println("Attempted to read a bad URL: " + helpURL);
                    Funzioni.inviaBugPerEmail(e);
              Funzioni.LogStackTrace(e);
                }
            } else {
                System.err.println("Couldn't find file: TextSamplerDemoHelp.html");
                 MyTrace.log.severe("Couldn't find file: TextSamplerDemoHelp.html");
            }
        } catch (java.net.MalformedURLException ex) {
            MyTrace.log.severe(ex.toString());
            Funzioni.inviaBugPerEmail(ex);
              Funzioni.LogStackTrace(ex);
        } catch (IOException e) {
          Logger.getLogger(MyDettaglioOrdine.class.getName()).log(Level.SEVERE, null, e);
          Funzioni.inviaBugPerEmail(e);
              Funzioni.LogStackTrace(e);
        }
          
      }
    }

    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jToolBar1 = new javax.swing.JToolBar();
        jButtonSalva = new javax.swing.JButton();
        jSeparator1 = new javax.swing.JToolBar.Separator();
        jButtonStampa = new javax.swing.JButton();
        jSeparator6 = new javax.swing.JToolBar.Separator();
        jTabbedPane1 = new javax.swing.JTabbedPane();
        jScrollPane1 = new javax.swing.JScrollPane();
        // The single read-only pane used by riempi_campi, the Save button and the single-order
        // print path.
        jEditorPane = new javax.swing.JEditorPane();

        setClosable(true);
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("Dettaglio Ordine");
        // Every move or resize writes the new bounds back to ConfigurazioneFinestre through the
        // two handlers below.
        addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentMoved(java.awt.event.ComponentEvent evt) {
                finestra_spostata(evt);
            }
            public void componentResized(java.awt.event.ComponentEvent evt) {
                finestra_ridimensionata(evt);
            }
        });

        jToolBar1.setRollover(true);

        jButtonSalva.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/media-floppy.png"))); // NOI18N
        jButtonSalva.setText("Salva");
        jButtonSalva.setFocusable(false);
        jButtonSalva.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButtonSalva.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonSalvaActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonSalva);
        jToolBar1.add(jSeparator1);

        jButtonStampa.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/document-print.png"))); // NOI18N
        jButtonStampa.setText("Stampa");
        jButtonStampa.setFocusable(false);
        jButtonStampa.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButtonStampa.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonStampaActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonStampa);
        jToolBar1.add(jSeparator6);

        getContentPane().add(jToolBar1, java.awt.BorderLayout.NORTH);

        jEditorPane.setEditable(false);
        jScrollPane1.setViewportView(jEditorPane);

        // The designer tab holding jEditorPane; riempi_campi keeps it, while riempi_campi_insieme
        // removes it.
        jTabbedPane1.addTab("tab1", jScrollPane1);

        getContentPane().add(jTabbedPane1, java.awt.BorderLayout.CENTER);

        // pack sets the preferred size, which the constructors then replace with the stored or
        // default size.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * salva l'ordine selezionao in un file rtf
     * @param evt 
     */
    private void jButtonSalvaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonSalvaActionPerformed
        // Save proceeds only if jEditorPane holds text; it always works on that pane, never on the
        // panes added by riempi_campi_insieme.
        if (this.jEditorPane.getText().length() > 0){
          JFileChooser chooser=new JFileChooser();
          chooser.setMultiSelectionEnabled(false);
          // The suggested file name uses the order number with an .rtf extension, but the content
          // is whatever HTMLEditorKit.write produces, which is HTML markup.
          chooser.setSelectedFile(new File("ordine_"+this.o_selezione.getN_ordine()+".rtf"));
          int option=chooser.showSaveDialog(this);
          if (option == JFileChooser.APPROVE_OPTION) {
            // writing a document using the kit
            StyledDocument doc = (StyledDocument) this.jEditorPane.getDocument();
            HTMLEditorKit kit = new HTMLEditorKit();
            try {                
              BufferedOutputStream out= new BufferedOutputStream(new FileOutputStream(chooser.getSelectedFile().getAbsoluteFile()));
              // Writes from the start offset for getLength() characters, which covers the whole
              // document.
              kit.write(out, doc, doc.getStartPosition().getOffset(), doc.getLength());
              JOptionPane.showMessageDialog(this, "File salvato Correttamente");
            } catch (FileNotFoundException e) {
                JOptionPane.showMessageDialog(this, "ERRORE:");
                Funzioni.inviaBugPerEmail(e);
              Funzioni.LogStackTrace(e);
            } catch (IOException e) {
                JOptionPane.showMessageDialog(this, "ERRORE:");
                Funzioni.inviaBugPerEmail(e);
              Funzioni.LogStackTrace(e);
            } catch (BadLocationException e) {
                JOptionPane.showMessageDialog(this, "ERRORE:");
                Funzioni.inviaBugPerEmail(e);
              Funzioni.LogStackTrace(e);
            }
          }
        }
  }//GEN-LAST:event_jButtonSalvaActionPerformed

    private void jButtonStampaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonStampaActionPerformed
        // A frame built for one order with a non-zero id prints that order from jEditorPane. A
        // frame built from a Vector has a null o_selezione and prints the collected panes instead.
        if (o_selezione!=null &&o_selezione.getId()!=0) {
          System.err.println("Chiamata la stampa con  JEditorPane di altezza="+this.jEditorPane.getHeight());
          StampaOrdine stampa=new StampaOrdine(o_selezione,jEditorPane);
          stampa.avvia();
        }
        else {
          // Uses whatever riempi_campi_insieme collected; if that method was never called, the
          // vector is empty.
          StampaOrdine stampa=new StampaOrdine(vettore_editor_pane);
          stampa.avvia();  
        }
                
    }//GEN-LAST:event_jButtonStampaActionPerformed

    /**
     * Metodo richiamato quando la finestra viene spostata.Permette di salvare la posizione della finestra
     * @param evt
     */
    private void finestra_spostata(java.awt.event.ComponentEvent evt) {//GEN-FIRST:event_finestra_spostata
        // The key is the class name, so all instances of this frame share one saved position, and
        // the last move wins.
        ConfigurazioneFinestre.SetPoint(this.getClass().getName(), this.getLocation());
    }//GEN-LAST:event_finestra_spostata

    /**
     * Metodo richiamato quando la finestra viene ridimensionata
     * Questo metodo è utile per salvare le dimensioni della finestra
     * @param evt
     */
    private void finestra_ridimensionata(java.awt.event.ComponentEvent evt) {//GEN-FIRST:event_finestra_ridimensionata
        // Same per-class key as the position, so the last resized instance sets the size the next
        // frame opens with.
        ConfigurazioneFinestre.SetDimension(this.getClass().getName(), this.getSize());
    }//GEN-LAST:event_finestra_ridimensionata

    /**
    * @param args the command line arguments
    */
    public static void main(String args[]) {
    /*
    * Set the Nimbus look and feel
    */
    //<editor-fold defaultstate="collapsed" desc=" Look and feel setting code (optional) ">
    /*
    * If Nimbus is not available, stay with the
    * default look and feel.
    */
    try {
      // Chooses Nimbus if it is installed; otherwise the loop ends without a match and the default
      // look and feel stays in place.
      for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
        if ("Nimbus".equals(info.getName())) {
          javax.swing.UIManager.setLookAndFeel(info.getClassName());
          break;
        }
      }
    } catch (ClassNotFoundException ex) {
      // Each of the four failure types is only logged, and the frame still opens with the current
      // look and feel.
      java.util.logging.Logger.getLogger(MyDettaglioOrdine.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
    } catch (InstantiationException ex) {
      java.util.logging.Logger.getLogger(MyDettaglioOrdine.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
    } catch (IllegalAccessException ex) {
      java.util.logging.Logger.getLogger(MyDettaglioOrdine.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
    } catch (javax.swing.UnsupportedLookAndFeelException ex) {
      java.util.logging.Logger.getLogger(MyDettaglioOrdine.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
    }
    //</editor-fold>

    /* Create and display the form */
    java.awt.EventQueue.invokeLater(new Runnable() {

      public void run() {
        // Built on the event thread with a newly constructed Ordine, which goes through the
        // single-order constructor and its data loading.
        new MyDettaglioOrdine(new Ordine()).setVisible(true);
      }
    });
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jButtonSalva;
    private javax.swing.JButton jButtonStampa;
    private javax.swing.JEditorPane jEditorPane;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JToolBar.Separator jSeparator1;
    private javax.swing.JToolBar.Separator jSeparator6;
    /**
     * Starts with "tab1" from the designer and is rebuilt with one tab per order by
     * riempi_campi_insieme.
     */
    private javax.swing.JTabbedPane jTabbedPane1;
    private javax.swing.JToolBar jToolBar1;
    // End of variables declaration//GEN-END:variables
}
