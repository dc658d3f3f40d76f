/*
 * Shows an internal window that runs a JasperReports report, named at construction, over a date
 * range, then offers the result as PDF and XLS. The constructor builds the form, adds two date
 * fields and fills default dates. ELABORA compiles the report's .jrxml from a report folder under
 * the working directory, fills it through the shared database connection with data_da and data_a,
 * and replaces the form with a viewer. SALVA PDF exports the print kept in jp, so it needs ELABORA
 * first; that is why both save buttons start hidden. Window moves and resizes are saved per class
 * through ConfigurazioneFinestre.
 */
package tellebex.r_analitica;

import tellebex.configurazioni.ConfigurazioneFinestre;
import tellebex.configurazioni.Configurazioni;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRExporterParameter;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRCsvDataSource;
import net.sf.jasperreports.engine.export.JRXlsExporter;

import utils.DateField;
import utils.FunzioniDate;
import utils.MyTrace;
import utils.ReportViewer;
import utils.TimeFormatter;

public class MyReportAnalitica extends javax.swing.JInternalFrame {			
	/**
	 * Null until ELABORA fills it; SALVA PDF exports whatever print is held here.
	 */
	JasperPrint jp;	
	Configurazioni c;
	/**
	 * Base name for the .jrxml, .jasper, .xls and .csv files and for the title; stays empty with
	 * the no-argument constructor.
	 */
	String FileDiReport="";																		// NOME DEL REPORT
	String percorso_desktop="";
	String barra="";
	String percorso_cartella_report="";
	String nome_report="";
	DateField jTextDataDA;
	DateField jTextDataA;	
	/**
	 * Replaced before each DateField is made, so the two fields get separate formatter instances.
	 */
	private TimeFormatter df = null;
	FunzioniDate fda;	
	
// costruttore vuoto
    public MyReportAnalitica() {
    }
    
	/**
	 * FileDiReport is assigned before initComponents because the title is built from it there; in
	 * the other order the title would end in an empty string.
	 */
	public MyReportAnalitica(String FileDiReport) {					// costruttore vero e proprio
		this.FileDiReport=FileDiReport;
		MyTrace.log.info("ISTANZIATO:  il report "+this.FileDiReport);
		initComponents();
		jLabelNomeReport.setText(""+this.FileDiReport);
		c = Configurazioni.getIstanza();					// istanzio il riferimento a Configurazioni
		// Save buttons stay hidden and disabled until ELABORA has filled jp.
		jButtonSalvaPDF.setEnabled(false);
		jButtonSalvaPDF.setVisible(false);
		jButtonSalvaXLS.setEnabled(false);
		jButtonSalvaXLS.setVisible(false);
		
		//------ conf finestre -------
		setLocation(ConfigurazioneFinestre.GetPoint(this.getClass().getName(),new Point(200, 0)));	
		// Restores the last saved position and size for this class, falling back to (200, 0) and
		// 300x200 when none is stored.
		setSize(ConfigurazioneFinestre.GetDimension(this.getClass().getName(),new Dimension(300,200)));
		//--------------------------
		fda = new FunzioniDate();
//......... CREAZIONE DINAMICA DATEFIELD ...
		GridBagConstraints gridBagConstraints = new GridBagConstraints();				
		df = new TimeFormatter();
		jTextDataDA = new DateField(df);
		jTextDataDA.setMinimumSize(new java.awt.Dimension(130, 30));
		gridBagConstraints.gridx = 2;gridBagConstraints.gridy = 2;gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;gridBagConstraints.insets = new java.awt.Insets(10, 10, 10, 10);
		// The start field sits in column 2, row 2, beside the "Dalla data" label; the end field
		// goes in row 4 beside "Alla data".
		jPanel1.add(jTextDataDA,gridBagConstraints);
		df = new TimeFormatter();
		jTextDataA = new DateField(df);
		jTextDataA.setMinimumSize(new java.awt.Dimension(130, 30));
		gridBagConstraints.gridx = 2;gridBagConstraints.gridy = 4;gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;gridBagConstraints.insets = new java.awt.Insets(10, 10, 10, 10);
		jPanel1.add(jTextDataA,gridBagConstraints);
		// azzera needs fda and both date fields, so it must run after they are created.
		azzera();
		barra=System.getProperty("file.separator");
		percorso_desktop=System.getProperty("user.home")+barra+"Desktop"+barra;
		// Report files are looked up in a "report" folder under the working directory, not the
		// desktop.
		percorso_cartella_report=System.getProperty("user.dir")+barra+"report"+barra;
		FunzioniDate fda = new FunzioniDate();
		// Dashes and colons are stripped so the date and time become plain digits for the file
		// name.
		String date_now=fda.dataCorrente().replaceAll("-", "");
		String ora_now=fda.OraCorrente().replaceAll(":", "");
//		SE IL NOME CONTIENE ANNUALI --> 1 gennaio, 31 dicembre
		if(this.FileDiReport.contains("ANNUALI")){
			jTextDataDA.setText("01-01-"+fda.annoCorrente());
			jTextDataA.setText("31-12-"+fda.annoCorrente());}
		// For a report named X this gives home/Desktop/<date digits><time
		// digits>_controlling_X.pdf; the name is fixed here, so every PDF save from this window
		// proposes the same path.
		nome_report=percorso_desktop+date_now+ora_now+"_controlling_"+FileDiReport+".pdf";
		MyTrace.log.info("percorso e nome report = "+nome_report);
		}

	//---------------------------------------------------------------------------------------
	public void azzera(){
		// Resets the range to 1 January of the current year through today, in the day-month-year
		// text form also used in the ANNUALI branch.
		jTextDataDA.setText("01-01-"+fda.annoCorrente());
		jTextDataA.setText(fda.dataCorrenteIt());
	}
	
    /**
     * Builds the initial form: labels in column 0, date fields and ELABORA in column 2, with the
     * hidden save buttons sharing row 6 with ELABORA.
     */
    private void initComponents() {										//GEN-BEGIN:initComponents              
        jPanel1 = new javax.swing.JPanel();
        jButtonSalvaPDF = new javax.swing.JButton();
        jButtonElaboraReport = new javax.swing.JButton();
        jLabelDal = new javax.swing.JLabel();
        jLabelAl = new javax.swing.JLabel();
        jLabelNomeReport = new javax.swing.JLabel();
        jButtonSalvaXLS = new javax.swing.JButton();

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("Report Analitica \\ "+FileDiReport);
        // Every move or resize writes the new location or size straight to ConfigurazioneFinestre.
        addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentMoved(java.awt.event.ComponentEvent evt) {
                formComponentMoved(evt);
            }
            public void componentResized(java.awt.event.ComponentEvent evt) {
                formComponentResized(evt);
            }
        });

        jPanel1.setLayout(new java.awt.GridBagLayout());

        jButtonSalvaPDF.setText("SALVA PDF");
        jButtonSalvaPDF.setMaximumSize(new java.awt.Dimension(73, 75));
        jButtonSalvaPDF.setMinimumSize(new java.awt.Dimension(73, 75));
        jButtonSalvaPDF.setPreferredSize(new java.awt.Dimension(73, 75));
        jButtonSalvaPDF.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonSalvaPDFActionPerformed(evt);
            }
        });

        GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridy = 6;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel1.add(jButtonSalvaPDF, gridBagConstraints);

        jButtonElaboraReport.setText("ELABORA");
        jButtonElaboraReport.setMaximumSize(new java.awt.Dimension(79, 75));
        jButtonElaboraReport.setMinimumSize(new java.awt.Dimension(79, 75));
        jButtonElaboraReport.setPreferredSize(new java.awt.Dimension(79, 75));
        jButtonElaboraReport.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonElaboraReportActionPerformed(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel1.add(jButtonElaboraReport, gridBagConstraints);

        jLabelDal.setText("Dalla data");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel1.add(jLabelDal, gridBagConstraints);

        jLabelAl.setText("Alla data");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel1.add(jLabelAl, gridBagConstraints);

        jLabelNomeReport.setText("Nome del Report");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel1.add(jLabelNomeReport, gridBagConstraints);

        jButtonSalvaXLS.setText("SALVA XLS");
        jButtonSalvaXLS.setMaximumSize(new java.awt.Dimension(73, 75));
        jButtonSalvaXLS.setMinimumSize(new java.awt.Dimension(73, 75));
        jButtonSalvaXLS.setPreferredSize(new java.awt.Dimension(73, 75));
        jButtonSalvaXLS.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonSalvaXLSActionPerformed(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridy = 6;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel1.add(jButtonSalvaXLS, gridBagConstraints);

        getContentPane().add(jPanel1, java.awt.BorderLayout.CENTER);

        pack();
    }                                                        //GEN-END:initComponents

    /**
     * The chooser opens on nome_report, but its return value is not read: the export to
     * nome_report runs anyway, and that file is then renamed to whatever file the chooser holds.
     * An export error is only logged, and the rename then shows ERRORE if no file was written.
     */
    private void jButtonSalvaPDFActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonSalvaPDFActionPerformed
    	MyTrace.log.info("START:  avviato il report "+FileDiReport);
		File temp = new File(nome_report);
        JFileChooser fc = new JFileChooser(temp); 
		fc.setApproveButtonText("Salva");
		fc.setSelectedFile(temp);
        fc.showOpenDialog(this);
        try {
        	JasperExportManager.exportReportToPdfFile (jp,nome_report);	
		} catch (JRException | net.sf.jasperreports.engine.JRRuntimeException ex) {MyTrace.log.severe("ERRORE:  eccezione jButtonStampaActionPerformed()");}	
		File f = fc.getSelectedFile();
        if (temp.renameTo(f)) {JOptionPane.showMessageDialog(this, "Salvataggio effettuato correttamente");} 
        else {JOptionPane.showMessageDialog(this, "ERRORE");}
    }//GEN-LAST:event_jButtonSalvaPDFActionPerformed

    private void formComponentMoved(java.awt.event.ComponentEvent evt) {//GEN-FIRST:event_formComponentMoved
        posizione_finestra(evt);
    }//GEN-LAST:event_formComponentMoved

    private void formComponentResized(java.awt.event.ComponentEvent evt) {//GEN-FIRST:event_formComponentResized
        finestra_ridimensionata(evt); 
    }//GEN-LAST:event_formComponentResized

    /**
     * Clears the panel and switches it to BorderLayout, so the date fields and this button leave
     * the window; the fields keep their text, which SALVA XLS still reads.
     */
    private void jButtonElaboraReportActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonElaboraReportActionPerformed
    	this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		jPanel1.removeAll();
		jPanel1.repaint();
		jPanel1.setLayout(new BorderLayout());
		try {
			
		    File f_xml = new File("");	 
		    f_xml = new File(percorso_cartella_report+FileDiReport+".jrxml");
		    
		    // Each run recompiles the .jrxml into a .jasper beside it, so design edits apply
		    // without restarting, and the report folder must be writable.
		    net.sf.jasperreports.engine.design.JasperDesign jasperDesign = net.sf.jasperreports.engine.xml.JRXmlLoader.load(f_xml);
		    net.sf.jasperreports.engine.JasperCompileManager.compileReportToFile(jasperDesign,percorso_cartella_report+FileDiReport+".jasper");
			Map<String,Object> parameters = new HashMap<String,Object>();
			
			// The field text is converted by gira_data and then string_to_date into java.util.Date
			// values, passed as the report parameters data_da and data_a.
			String dataDa="";
			Date dataDa_date=new Date();
			String dataA="";
			Date dataA_date=new Date();		
			// parametri di data del report
			dataDa= fda.gira_data(jTextDataDA.getText());																				
			dataDa_date=fda.string_to_date(dataDa);
			parameters.put("data_da", dataDa_date);				
			dataA= fda.gira_data(jTextDataA.getText());																				
			dataA_date=fda.string_to_date(dataA);
			parameters.put("data_a", dataA_date);	
			jPanel1.invalidate();
			// The fill runs its queries on the shared connssl connection, and the result stays in
			// jp for SALVA PDF.
			jp = JasperFillManager.fillReport(percorso_cartella_report+FileDiReport+".jasper", parameters, this.c.connessione.connssl);
			ReportViewer viewer = new ReportViewer(jp);
			viewer.setBounds(5, 5, 300, 200);
			jPanel1.add(viewer,BorderLayout.CENTER);
			// The viewer takes the centre, with SALVA PDF below and SALVA XLS above; this is the
			// only place the save buttons are shown and enabled.
			jPanel1.add(jButtonSalvaPDF,BorderLayout.SOUTH);
			jPanel1.add(jButtonSalvaXLS,BorderLayout.NORTH);
			jButtonSalvaXLS.setEnabled(true);
			jButtonSalvaXLS.setVisible(true);
			repaint();
			viewer.setVisible(true);
			jButtonSalvaPDF.setEnabled(true);
			jButtonSalvaPDF.setVisible(true);
			viewer.repaint();
			jPanel1.repaint();
			jPanel1.validate();
			// On a JRException the form is already cleared.
			this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		} catch (JRException ex) 
		{MyTrace.log.info(ex.toString());
		// Only JRException is caught: the cursor is restored and the message is shown.
		this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		JOptionPane.showMessageDialog(this, "ERRORE: "+ex.getMessage());}
    }//GEN-LAST:event_jButtonElaboraReportActionPerformed

    /**
     * Compiles and fills the report again instead of reusing jp, using the date fields' current
     * text.
     */
    private void jButtonSalvaXLSActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonSalvaXLSActionPerformed
        try {
            File f_xml = new File("");	 
		    f_xml = new File(percorso_cartella_report+FileDiReport+".jrxml");
		    
		    net.sf.jasperreports.engine.design.JasperDesign jasperDesign = net.sf.jasperreports.engine.xml.JRXmlLoader.load(f_xml);
		    net.sf.jasperreports.engine.JasperCompileManager.compileReportToFile(jasperDesign,percorso_cartella_report+FileDiReport+".jasper");
			Map<String,Object> parameters = new HashMap<String,Object>();
			
			String dataDa="";
			Date dataDa_date=new Date();
			String dataA="";
			Date dataA_date=new Date();		
			// parametri di data del report
			dataDa= fda.gira_data(jTextDataDA.getText());																				
			dataDa_date=fda.string_to_date(dataDa);
			parameters.put("data_da", dataDa_date);				
			dataA= fda.gira_data(jTextDataA.getText());																				
			dataA_date=fda.string_to_date(dataA);
			parameters.put("data_a", dataA_date);	
			// Writes FileDiReport.xls into the report folder, not the desktop, overwriting any
			// earlier file; success shows no message, and any exception is only printed.
			JasperPrint jasperPrint = JasperFillManager.fillReport(percorso_cartella_report+FileDiReport+".jasper", parameters, this.c.connessione.connssl);
            
            JRXlsExporter exporterXLS = new JRXlsExporter();
            exporterXLS.setParameter(JRExporterParameter.OUTPUT_FILE_NAME, percorso_cartella_report+FileDiReport+".xls"); 
            exporterXLS.setParameter(JRExporterParameter.JASPER_PRINT, jasperPrint);
            exporterXLS.exportReport();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }//GEN-LAST:event_jButtonSalvaXLSActionPerformed
    
    /**
     * Reads FileDiReport.csv from the report folder: records end at a carriage return, fields
     * split on commas, and the first row gives the column names.
     */
    private JRCsvDataSource getDataSource() throws JRException, IOException{
        JRCsvDataSource ds = new JRCsvDataSource(new File(percorso_cartella_report+FileDiReport+".csv"));
        ds.setRecordDelimiter("\r");
        ds.setUseFirstRowAsHeader(true);
        ds.setFieldDelimiter(',');
        return ds;
    }
    
    private void posizione_finestra(ComponentEvent evt) {
		// Keyed by class name, so every window of this class shares one saved position and size,
		// whatever report it shows.
		ConfigurazioneFinestre.SetPoint(this.getClass().getName(),this.getLocation());
	}

	private void finestra_ridimensionata(ComponentEvent evt) {
		ConfigurazioneFinestre.SetDimension(this.getClass().getName(),this.getSize());
	}
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jButtonElaboraReport;
    private javax.swing.JButton jButtonSalvaPDF;
    private javax.swing.JButton jButtonSalvaXLS;
    private javax.swing.JLabel jLabelAl;
    private javax.swing.JLabel jLabelDal;
    private javax.swing.JLabel jLabelNomeReport;
    /**
     * Holds the date form at first and, after ELABORA, the viewer and the save buttons.
     */
    private javax.swing.JPanel jPanel1;
    // End of variables declaration//GEN-END:variables		

}
