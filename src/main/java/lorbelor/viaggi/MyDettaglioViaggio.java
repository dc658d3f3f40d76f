/*
 * Builds a read-only detail view of one Viaggio inside an internal frame. The constructor loads
 * the trip's details, riempi_campi writes them as an HTML page to viaggio.html in the working
 * directory, and the editor pane then loads that file back by URL. The page shows the trip header,
 * who runs it (an external carrier, or a driver, tractor and trailer), the trip's pick-ups and
 * deliveries, its delivery notes, the carrier's passive invoice rows with a total, and each order
 * with its own stops and active invoice rows. The toolbar either saves the rendered document
 * through HTMLEditorKit or hands the trip and the pane to StampaViaggio for printing. Window moves
 * and resizes are stored in ConfigurazioneFinestre under the class name, the same key the
 * constructor reads position and size from.
 */
package lorbelor.viaggi;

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
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.StyledDocument;
import javax.swing.text.html.HTMLEditorKit;

import lorbelor.bolle.Bolla;
import lorbelor.ordini.Ordine;
import lorbelor.ordini.RigaOrdineViaggio;
import lorbelor.prese_consegne.PresaConsegna;

import utils.Funzioni;
import utils.FunzioniDate;
import utils.Money;
import utils.MyTrace;

/**
 *Questa classe si occupa di visualizzare il dettaglio di un viaggio.
* tutti gli ordini che lo compongono compresi i clienti
* date, bolle , mezzi ed il tutto può anche essere salvato su file e stampato
 */
public class MyDettaglioViaggio extends javax.swing.JInternalFrame {
//viaggio di cui mostrare il dettaglio
 Viaggio v_selezione;
 /**
  * Used only to format invoice row quantities with the pattern "#0.000" before they are written
  * into the page.
  */
 Funzioni ff = new Funzioni();
 /**
  * Used only to pass delivery note and invoice dates through gira_data before they are written
  * into the page.
  */
 FunzioniDate fda = new FunzioniDate();
    /**
     * @param v viaggio di cui mostrare il dettaglio
     */
    public MyDettaglioViaggio(Viaggio v) {
        // The order of steps matters: v_selezione must be set before riempi_campi reads it, and
        // seleziona_dettagli is called on the trip before any of its getters are used. Any
        // exception in these steps, including a NullPointerException from a null trip or from a
        // missing driver or vehicle, skips the remaining steps and goes to the catch block.
        try {
            //devo avere un viaggio in input altrimenti la finestra non be fa niente
            v_selezione = v;
            // Must run before riempi_campi, because riempi_campi ends by calling setPage on
            // jEditorPane, which only exists once initComponents has created it.
            initComponents();
            v_selezione.seleziona_dettagli();
            riempi_campi();
            // (200, 0) and 800x600 are passed as the defaults for this class-name key; they are
            // applied after pack() in initComponents, so they replace the packed size.
            this.setLocation(ConfigurazioneFinestre.GetPoint(this.getClass().getName(), new Point(200, 0)));
            this.setSize(ConfigurazioneFinestre.GetDimension(this.getClass().getName(), new Dimension(800,600)));

        } catch (Exception ex) {
            // Exceptions that riempi_campi does not catch itself (it handles only IOException and
            // MalformedURLException) also end up here, and the frame is disposed instead of being
            // shown half-filled.
            MyTrace.log.severe("MyDettaglioViaggio() eccezione presunta chiamata a dettagli con  viaggio non selezionato");
            ex.printStackTrace();
            Funzioni.LogStackTrace(ex);
            this.dispose();
        }

    }

    /**
     * Works in two phases: it writes the whole HTML page to a fixed file name relative to the
     * working directory, then loads that file into the editor pane. If the writing phase fails
     * with an IOException, the error is reported and the loading phase still runs on whatever
     * viaggio.html exists on disk. Each new frame overwrites the same file.
     */
    private void riempi_campi() {
        //genera un file HTML con il dettaglio del viaggio e lo visualizza nell'editor
        File f =new  File("viaggio.html");
        try{

            // FileWriter truncates any viaggio.html left over from an earlier call before the new
            // page is written.
            BufferedWriter bw =  new BufferedWriter (new FileWriter (f));
            bw.write ("<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\"><html xmlns=\"http://www.w3.org/1999/xhtml\"><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" /><title>Dettaglio Ordine</title></head>");
            // The stylesheet href is relative, so it is resolved against the page's file URL, i.e.
            // a config folder next to viaggio.html in the working directory; the "testo" spans
            // below take their look from it.
            bw.write ("<LINK REL =\"stylesheet\" TYPE=\"text/css\" HREF=\"config/style.css\" TITLE=\"Style\">");
            bw.write ("<body style=\"font-family:Verdana, Geneva, sans-serif;font-size:14px;\">");
            // The header joins trip number and year with a slash, giving the form N° numero/anno.
            bw.write("<p style=\"font-weight:bolder;font-size:22px;\">" + "VIAGGIO N° "+ v_selezione.getNumero_viaggio()+"/"+v_selezione.getAnno()+"</p>");
            bw.write("<p><strong>DATA PARTENZA:</strong><span class=\"testo\">" + v_selezione.getData_partenza_it() + "</span></p>");
            bw.write("<p><strong>DESCRIZIONE:</strong>" + v_selezione.getDescrizione() + "</p>");
            bw.write("<p><strong>DESCRIZIONE BREVE:</strong>" + v_selezione.getDesc_breve() + "</p>");
            bw.write ("<p><sTRONG>EFFETTUATO DA:</strong></p>");
            // An id of 0 selects the branch for the trip's own resources. In that case getAutista,
            // getTrattore and getRimorchio must all return objects, because their surname and
            // plates are read with no null check.
            if(v_selezione.getId_avettore()!=0)
                bw.write ("<p><strong>VETTORE:</strong>[F"+v_selezione.getCodice_vettore()+"] "+v_selezione.getRag_soc_vettore()+"</p>");
            else
                 {
                bw.write ("<p ><strong>Autista:  </strong>" + v_selezione.getAutista().getCognome() + " </p>");
                bw.write ("<p ><strong>Trattore: </strong>" + v_selezione.getTrattore().getTarga() + " </p>");
                bw.write ("<p ><strong>Rimorchio: </strong>" + v_selezione.getRimorchio().getTarga() + " </p>");
        }

            //ELENCO PRESE E CONSEGNE PER Il viaggio (iniziamo con un bel table)
            bw.write ("<p ><strong>PRESE E CONSEGNE:</strong></p>");
            // Six columns whose widths add up to 100%; each row written below fills them in the
            // same order as this header.
            bw.write ("<table width=\"90%\" border=\"1\" cellspacing=\"5\">");
            bw.write ("<tr>");
            bw.write ("<TD width=\"4%\"><strong>P/C</strong></TD><TD  width=\"12%\"><strong>DATA</strong></TD><TD width=\"21%\"><strong>rif Cliente</strong></TD><TD width=\"51%\"><strong>Luogo</strong></TD><TD width=\"8%\"><strong>Quantità</strong></TD><TD width=\"4%\"><strong>UM</strong></TD>");
            bw.write ("</tr>");
            // The raw Iterator needs a cast for each element, so every entry of vettorePC must be
            // a PresaConsegna. Unlike the notes and orders collections, getInsieme_pc() is used
            // here without a null check.
            Iterator w = v_selezione.getInsieme_pc().vettorePC.iterator();

            while (w.hasNext()) {
                      PresaConsegna pc = (PresaConsegna) w.next();
                      bw.write ("<tr>");
                      // Cells follow the header: type, date, order reference, full address from
                      // the stop's Luogo, quantity and unit.
                      bw.write (new StringBuilder().append("<TD>").append(pc.getTipo()).append("</TD>").append("<TD>").append(pc.getData_it()).append("</TD>").append("<TD>").append(pc.getN_ordine()).append("</TD>").append("<TD>").append(pc.getLuogo().getIndirizzoCompleto()).append("</TD>").append("<TD>").append(pc.getQuantita()).append("</TD>").append("<TD>").append(pc.getUnitaMisura()).append("</TD>").toString());
                      bw.write ("</tr>");
            }
            bw.write ("</table>");

            //ELENCO Bolle associate al viaggio x il relativo ordine
            bw.write ("<p ><strong>Bolle registrate per il viaggio per questo ordine:</strong></p>");
            // The header row is written in every case; data rows come only when the notes
            // collection is neither null nor empty, so a trip with no notes shows a table holding
            // only the header.
            bw.write ("<table width=\"50%\" border=\"1\" cellspacing=\"5\">");
            bw.write ("<tr>");
            bw.write ("<TD width=\"30%\"><strong>DATA BOLLA</strong></TD><TD  width=\"70%\"><strong>NUMERO BOLLA</strong></TD>");
            bw.write ("</tr>");
            if(v_selezione.getInsieme_bolle()!=null) {
                if(!v_selezione.getInsieme_bolle().vettoreV.isEmpty())
                {
               
                    Iterator y = v_selezione.getInsieme_bolle().vettoreV.iterator();

                    while (y.hasNext()) {
                              Bolla b = (Bolla) y.next();
                              bw.write ("<tr>");
                              // Each note gives one row of two cells: the date after gira_data,
                              // then the note number.
                              bw.write (new StringBuilder().append("<TD>").append(fda.gira_data(b.getData_bolla())).append("</TD>").append("<TD>").append(b.getNumero_bolla()).append("</TD>").toString());
                              bw.write ("</tr>");
                
                   }
            
            }//fine if
            }//fine if
           // Written outside both ifs so the table is closed on the null, empty and filled paths
           // alike.
           bw.write ("</table>");


            //ELENCO DELLE FATTURE PASSIVE DEL VETTORE
             if(v_selezione.getId_avettore()!=0)
             {
                 // Only trips with an external carrier (id other than 0) get the passive invoice
                 // section; trips run with their own resources skip it entirely.
                 bw.write ("<p ><strong>RIGHE FATTURE PASSIVE VETTORI:</strong></p>");
                 bw.write ("<table width=\"90%\" border=\"1\" cellspacing=\"5\">");
                 bw.write ("<tr>");
                 // Ten header columns; both the data rows and the total row below write exactly
                 // ten cells, so the total lands under Tot.
                 bw.write ("<TD width=\"6%\"><strong>Fattura Num</strong></TD><TD  width=\"10%\"><strong>Data Fattura</strong></TD><TD width=\"4%\"><strong>T/O</strong></TD><TD  width=\"10%\"><strong>CODICE</strong></TD><TD width=\"20%\"><strong>DESCRIZIONE</strong></TD><TD width=\"10%\"><strong>Quantità</strong></TD><TD width=\"8%\"><strong>UM</strong></TD><TD width=\"12%\"><strong>Prezzo/Um</strong></TD><TD width=\"12%\"><strong>Prezzo For</strong></TD><TD width=\"12%\"><strong>Tot</strong></TD>");
                 bw.write ("</tr>");
                 // getInsieme_r_fp() is read with no null check, and every element is cast to
                 // RigaOrdineViaggio.
                 Iterator j = v_selezione.getInsieme_r_fp().vettoreR.iterator();

                 // The running total starts at zero for this table; with no rows it prints zero.
                 Money totale=new Money(BigDecimal.ZERO);

                 while (j.hasNext()) {
                          RigaOrdineViaggio rov = (RigaOrdineViaggio) j.next();
                          bw.write ("<tr>");
                          // Number and date come from the passive invoice getters; the quantity is
                          // turned into a string and formatted with "#0.000", while the prices go
                          // into the page unformatted.
                          bw.write(new StringBuilder().append("<TD>").append(rov.getNumero_fattura_passiva()).append("</TD>").append("<TD>").append(fda.gira_data(rov.getData_fattura_passiva())).append("</TD>").append("<TD>").append(rov.getT_o()).append("</TD>").append("<TD>").append(rov.getCodice_riga()).append("</TD>").append("<TD>").append(rov.getDescrizione_riga()).append("</TD>").append("<TD>").append(ff.formattaNumero(""+rov.getQuantita(), "#0.000")).append("</TD>").append("<TD>").append(rov.getCodice_um()).append("</TD>").append("<TD>").append(rov.getP_um()).append("</TD>").append("<TD>").append(rov.getP_for()).append("</TD>").append("<TD>").append(rov.getP_tot_riga()).append("</TD>").toString());
                          bw.write ("</tr>");
                          // The result of plus is assigned back to totale, so the sum builds up
                          // row by row: rows of 100.00 and 50.50 give 150.50.
                          totale=totale.plus(rov.getP_tot_riga());
                 }

                 bw.write ("<tr>");
                 // Nine leading cells keep the total in the tenth column, under Tot.
                 bw.write("<TD></TD><TD></TD><TD></TD><TD></TD><TD></TD><TD></TD><TD></TD><TD><</TD><TD></TD><TD><strong>"+totale+"</strong></TD>");
                 bw.write ("</tr>");
                 bw.write ("</table>");
             }
    //ELENCO ORDINI CHE COMPONGONO IL VIAGGIO
             bw.write("<p ><strong>_______________________*********************_________________________</strong></p>");
             bw.write("<p ><strong>ORDINI COMPRESI NEL VIAGGIO:</strong></p>");
        
    
             // A null orders collection and an empty one lead to the same "Il viaggio risulta
             // vuoto" message through the two else branches.
             if(v_selezione.getInsieme_o()!=null)
             {         
                if(!(v_selezione.getInsieme_o().vettoreO.isEmpty()))
                 {
                     Iterator k = v_selezione.getInsieme_o().vettoreO.iterator();
                     while (k.hasNext()) {
                     Ordine o=(Ordine) k.next();
                     // Called once per order before its getters are read, so the client, route,
                     // notes, stops and rows below come after it; the number of calls grows with
                     // the number of orders.
                     o.seleziona_dettagli();//seleziono in modo da avere il resto delle informazioni
                     bw.write("<p ><strong>*)ORDINE N° "+o.getN_ordine()+  "/"+o.getAnno_ordine()+ " "+"</strong></p>");
                     // The client's code is shown with a C prefix, the same way the carrier's code
                     // gets an F prefix in the header.
                     bw.write("<p ><strong>COMMITTENTE:</strong><span class=\"testo\">  [C"+o.getA_cliente().getCodice()+"] "+o.getA_cliente().getRagione_sociale()+"</span></p>");
                     bw.write("<p><strong>TRATTA COMPLESSIVA:</strong><span class=\"testo\">" +o.getTratta_complessiva()+"</span></p>");
                     bw.write("<p ><strong>ANNOTAZIONI ORDINE:</strong><span class=\"testo\">"+o.getNote()+"</span></p>");
            
                     //PRESE E CONSEGNE ORDINE
                     bw.write ("<p ><strong>PRESE E CONSEGNE:</strong></p>");
                     bw.write ("<table width=\"90%\" border=\"1\" cellspacing=\"5\">");
                     bw.write ("<tr>");
                     bw.write ("<TD width=\"4%\"><strong>P/C</strong></TD><TD  width=\"12%\"><strong>DATA</strong></TD><TD width=\"21%\"><strong>rif Cliente</strong></TD><TD width=\"51%\"><strong>Luogo</strong></TD><TD width=\"8%\"><strong>Quantità</strong></TD><TD width=\"4%\"><strong>UM</strong></TD>");
                     bw.write ("</tr>");
                     // Same six-column layout as the trip-level stops table, filled from this
                     // order's own stops; getInsieme_pc() is not null-checked here either.
                     Iterator i =  o.getInsieme_pc().vettorePC.iterator();

                     while (i.hasNext()) {
                               PresaConsegna pc = (PresaConsegna) i.next();
                               bw.write ("<tr>");
                               bw.write (new StringBuilder().append("<TD>").append(pc.getTipo()).append("</TD>").append("<TD>").append(pc.getData_it()).append("</TD>").append("<TD>").append(pc.getN_ordine()).append("</TD>").append("<TD>").append(pc.getLuogo().getIndirizzoCompleto()).append("</TD>").append("<TD>").append(pc.getQuantita()).append("</TD>").append("<TD>").append(pc.getUnitaMisura()).append("</TD>").toString());
                               bw.write ("</tr>");
                     }
                     bw.write ("</table>");
            
                     //ELENCO FATTURE ATTIVE ASSOCIATE ALL'ORDINE
                     bw.write ("<p ><strong>RIGHE FATTURE ATTIVE:</strong></p>");
                     bw.write ("<table width=\"90%\" border=\"1\" cellspacing=\"5\">");
                     bw.write ("<tr>");
                     bw.write ("<TD width=\"6%\"><strong>Fattura Num</strong></TD><TD  width=\"10%\"><strong>Data Fattura</strong></TD><TD width=\"4%\"><strong>T/O</strong></TD><TD  width=\"10%\"><strong>CODICE</strong></TD><TD width=\"20%\"><strong>DESCRIZIONE</strong></TD><TD width=\"10%\"><strong>Quantità</strong></TD><TD width=\"8%\"><strong>UM</strong></TD><TD width=\"12%\"><strong>Prezzo/Um</strong></TD><TD width=\"12%\"><strong>Prezzo For</strong></TD><TD width=\"12%\"><strong>Tot</strong></TD>");
                     bw.write ("</tr>");
                     // j and totale are declared anew inside the loop body, so each order's total
                     // starts at zero and sums only that order's active invoice rows.
                     Iterator j = o.getInsieme_r().vettoreR.iterator();

                     Money totale=new Money(BigDecimal.ZERO);

                     while (j.hasNext()) {
                              RigaOrdineViaggio rov = (RigaOrdineViaggio) j.next();
                              bw.write ("<tr>");
                              // Same layout as the passive row, but number and date come from the
                              // active invoice getters.
                              bw.write(new StringBuilder().append("<TD>").append(rov.getNumero_fattura_attiva()).append("</TD>").append("<TD>").append(fda.gira_data(rov.getData_fattura_attiva())).append("</TD>").append("<TD>").append(rov.getT_o()).append("</TD>").append("<TD>").append(rov.getCodice_riga()).append("</TD>").append("<TD>").append(rov.getDescrizione_riga()).append("</TD>").append("<TD>").append(ff.formattaNumero(""+rov.getQuantita(), "#0.000")).append("</TD>").append("<TD>").append(rov.getCodice_um()).append("</TD>").append("<TD>").append(rov.getP_um()).append("</TD>").append("<TD>").append(rov.getP_for()).append("</TD>").append("<TD>").append(rov.getP_tot_riga()).append("</TD>").toString());
                              bw.write ("</tr>");
                              totale=totale.plus(rov.getP_tot_riga());
                     }
            
                     bw.write ("<tr>");
                     // Closes each order's block with its own total in the tenth column.
                     bw.write("<TD></TD><TD></TD><TD></TD><TD></TD><TD></TD><TD></TD><TD></TD><TD><</TD><TD></TD><TD><strong>"+totale+"</strong></TD>");
                     bw.write ("</tr>");
                     bw.write ("</table>");
            
                    }
                }// fine if Only if(!(v_selezione.getInsieme_o().vettoreO.isEmpty()))
                 else bw.write ("<p ><strong>Il viaggio risulta vuoto</strong></p>");
            
            }//fine primo fie principale
             else bw.write ("<p ><strong>Il viaggio risulta vuoto</strong></p>");

            bw.write("</body>");
            bw.write("</html>");
            // close() flushes the buffered text to disk, which must happen before setPage reads
            // the file below; otherwise the pane could load a truncated page.
            bw.close();   	  
             
        }
        catch(IOException e){
            // On a write failure the error is sent through inviaBugPerEmail and logged, and the
            // method goes on to the loading phase.
            Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
        }
    

        try {
            // The absolute path gives a file URL in the working directory; this URL is also the
            // base against which the relative stylesheet link is resolved.
            URL helpURL = f.getAbsoluteFile().toURI().toURL();


            if (helpURL != null) {
                try {
                    // Replaces the pane's contents with the generated page; a read failure is
                    // printed, reported and logged, and the pane keeps its earlier contents.
                    jEditorPane.setPage(helpURL);
                } catch (IOException e) {
                    System.err.println("Attempted to read a bad URL: " + helpURL);
                    Funzioni.inviaBugPerEmail(e);
                    Funzioni.LogStackTrace(e);
                }
            } else {
                System.err.println("Couldn't find file: TextSamplerDemoHelp.html");
                MyTrace.log.severe("Couldn't find file: TextSamplerDemoHelp.html");
            }
        } catch (MalformedURLException ex) {
            // Reported through java.util.logging as well as the application's own bug report and
            // stack trace log.
            Logger.getLogger(MyDettaglioViaggio.class.getName()).log(Level.SEVERE, null, ex);
             Funzioni.inviaBugPerEmail(ex);
            Funzioni.LogStackTrace(ex);

        }



    }//fine di riempi campi

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Builds a scroll pane holding the editor in the centre and a toolbar at the top holding
        // the Salva and Stampa buttons, each followed by a separator.
        jScrollPane1 = new javax.swing.JScrollPane();
        jEditorPane = new javax.swing.JEditorPane();
        jToolBar1 = new javax.swing.JToolBar();
        jButtonSalva = new javax.swing.JButton();
        jSeparator1 = new javax.swing.JToolBar.Separator();
        jButtonStampa = new javax.swing.JButton();
        jSeparator6 = new javax.swing.JToolBar.Separator();

        setClosable(true);
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("Dettaglio Viaggio");
        setPreferredSize(null);
        // Sends every move and resize to the handlers that store location and size under the class
        // name.
        addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentMoved(java.awt.event.ComponentEvent evt) {
                finestra_spostata(evt);
            }
            public void componentResized(java.awt.event.ComponentEvent evt) {
                finestra_ridimensionata(evt);
            }
        });

        // Read-only: the pane only displays the generated page and is the source used by the save
        // and print actions.
        jEditorPane.setEditable(false);
        jEditorPane.setMinimumSize(null);
        jEditorPane.setPreferredSize(null);
        jScrollPane1.setViewportView(jEditorPane);

        getContentPane().add(jScrollPane1, java.awt.BorderLayout.CENTER);

        jToolBar1.setRollover(true);

        // Both button icons are loaded from the classpath under /tellebex/images, so the image
        // files must be present there.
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

        // pack() sets a first size, which the constructor then replaces with the stored or default
        // dimension.
        pack();
    }// </editor-fold>//GEN-END:initComponents

/**
 * Runs only when the pane holds some text. The suggested file name is built from the trip number,
 * but the user can pick any name in the save dialog.
 */
private void jButtonSalvaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonSalvaActionPerformed
    //salva il contenuto visualizzato su file, solo se non vuoto
    if (jEditorPane.getText().length() > 0) {
        JFileChooser chooser = new JFileChooser();

        chooser.setMultiSelectionEnabled(false);
        chooser.setSelectedFile(new File("ordine_" + v_selezione.getNumero_viaggio() + ".rtf"));

        int option = chooser.showSaveDialog(this);
        if (option == JFileChooser.APPROVE_OPTION) {
            // The document created by the HTML editor kit is an HTMLDocument, which is a
            // StyledDocument, so this cast succeeds for the page loaded by riempi_campi.
            StyledDocument doc = (StyledDocument) jEditorPane.getDocument();
            HTMLEditorKit kit = new HTMLEditorKit();

            try {

                BufferedOutputStream out =
                        new BufferedOutputStream(new FileOutputStream(chooser.getSelectedFile().getAbsoluteFile()));

                // Writes the whole document, from its start offset over its full length, as HTML
                // markup through a new HTMLEditorKit.
                kit.write(out, doc, doc.getStartPosition().getOffset(), doc.getLength());

                // The confirmation is shown only if the write returned without throwing.
                JOptionPane.showMessageDialog(this, "File salvato Correttamente");

            } catch (FileNotFoundException e) {
                // Each failure type gets the same generic message, is sent through
                // inviaBugPerEmail and is logged.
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

/**
 * Prints the pane's height to standard error, then passes both the trip and the already-rendered
 * pane to StampaViaggio, which does the printing through avvia.
 */
private void jButtonStampaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonStampaActionPerformed
    System.err.println("Chiamata la stampa con  JEditorPane di altezza=" + jEditorPane.getHeight());

    StampaViaggio stampa = new StampaViaggio(v_selezione, jEditorPane);
    stampa.avvia();

}//GEN-LAST:event_jButtonStampaActionPerformed

private void finestra_spostata(java.awt.event.ComponentEvent evt) {//GEN-FIRST:event_finestra_spostata
    // Stores the new location under the class-name key that the constructor reads at opening.
    ConfigurazioneFinestre.SetPoint(this.getClass().getName(), this.getLocation());
}//GEN-LAST:event_finestra_spostata

private void finestra_ridimensionata(java.awt.event.ComponentEvent evt) {//GEN-FIRST:event_finestra_ridimensionata
    // Stores the new size under the class-name key that the constructor reads at opening.
    ConfigurazioneFinestre.SetDimension(this.getClass().getName(), this.getSize());
}//GEN-LAST:event_finestra_ridimensionata

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
         // Switches to the Nimbus look and feel when it is installed; otherwise the default stays.
         // Any failure is only logged and startup goes on.
         try {
        for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
            if ("Nimbus".equals(info.getName())) {
                javax.swing.UIManager.setLookAndFeel(info.getClassName());
                break;
            }
        }//END FOR
    } catch (ClassNotFoundException ex) {
        java.util.logging.Logger.getLogger(MyDettaglioViaggio.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
    } catch (InstantiationException ex) {
        java.util.logging.Logger.getLogger(MyDettaglioViaggio.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
    } catch (IllegalAccessException ex) {
        java.util.logging.Logger.getLogger(MyDettaglioViaggio.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
    } catch (javax.swing.UnsupportedLookAndFeelException ex) {
        java.util.logging.Logger.getLogger(MyDettaglioViaggio.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
    }

    /* Create and display the frame */
    java.awt.EventQueue.invokeLater(new Runnable() {

        public void run() {
            // Creates the frame on the event dispatch thread with a null trip and makes it
            // visible.
            MyDettaglioViaggio dialog = new MyDettaglioViaggio(null);
            dialog.setVisible(true);
        }
    });
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jButtonSalva;
    private javax.swing.JButton jButtonStampa;
    /**
     * Filled by riempi_campi and read by both the save and the print actions.
     */
    private javax.swing.JEditorPane jEditorPane;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JToolBar.Separator jSeparator1;
    private javax.swing.JToolBar.Separator jSeparator6;
    private javax.swing.JToolBar jToolBar1;
    // End of variables declaration//GEN-END:variables
}
