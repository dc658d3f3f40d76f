/*
 * Internal window that gathers a date range, an optional driver, and either all vehicles or one
 * tractor plate, and turns them into a SQL WHERE clause over mtra_viaggi. The FILTRA button loads
 * the matching trips into the result table, and the STAMPA button passes them to StampaReportKm
 * for printing. The constructor builds the widgets, adds the two date fields by hand, restores the
 * saved bounds and fills in default filters. Both buttons run check() first and then each builds
 * its own copy of the same clause. F4 in the plate or driver field opens a lookup window on the
 * same desktop, and a public flag blocks a second one while it is set.
 */
package lorbelor.report_km;

import anagrafiche.mezzi.MyMezzi;

import tellebex.configurazioni.ConfigurazioneFinestre;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;

import lorbelor.autista.MyAutisti;
import lorbelor.viaggi.InsiemeViaggi;

import utils.ClientiFornitoriField;
import utils.DateField;
import utils.FunzioniDate;
import utils.MyTrace;
import utils.TimeFormatter;

/**
 * Report form for trip odometer data. Widget fields are declared at the bottom and created in
 * initComponents, so none of them can be used before that method has run.
 */
public class MyReportKm extends JInternalFrame {
	 private DateField jTextDataDA;
	  private DateField jTextDataA;
	  /**
	   * One TimeFormatter instance is shared by both date fields.
	   */
	  private TimeFormatter df = null;
	  /**
	   * Supplies the current year and date for the defaults, and gira_data, which converts the
	   * typed dates before they are placed in the SQL text.
	   */
	  FunzioniDate fda = new FunzioniDate();
	   /**
	    * Set to true when the vehicle lookup is opened and tested before opening another. It is
	    * public, so code outside this class can read or reset it.
	    */
	   public boolean f_mezzi_open = false;
	  public boolean f_autisti_open = false;
	  /**
	   * Table model shown in jTable1. jButton1ActionPerformed replaces it with a new instance on
	   * every filter run.
	   */
	  ReportKMTableModel rktm ;
	  /**
	   * The order of steps matters: jPanel2 exists only after initComponents, and azzera writes
	   * into the date fields, so it must come after they are created.
	   */
	  public MyReportKm() {
		 	  MyTrace.log.info("FORM: MyStampaReportKm   START");
		 	 rktm = new ReportKMTableModel();
			 
			  initComponents();
			  // campi data inseriti a mano nel pannello delle date
			     GridBagConstraints gridBagConstraints = new GridBagConstraints();
			  df = new TimeFormatter();	    
			  jTextDataDA = new DateField(df);
			  jTextDataDA.setMinimumSize(new Dimension(100, 27));
			  gridBagConstraints.gridx = 1;
			  gridBagConstraints.gridy = 0;
			  gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
			  gridBagConstraints.insets = new Insets(10, 10, 10, 0);
			  (jPanel2).add(jTextDataDA, gridBagConstraints);

			  jTextDataA = new DateField(df);
			  jTextDataA.setMinimumSize(new Dimension(100, 27));
			  gridBagConstraints.gridx = 3;
			  gridBagConstraints.gridy = 0;
			  gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
			  gridBagConstraints.insets = new Insets(10, 10, 10, 0);
			  (jPanel2).add(jTextDataA, gridBagConstraints);

			  // Location and size are read under the class-name key that posizione_finestra and
			  // finestra_ridimensionata write. The point (200,0) and a 600x500 size are passed as
			  // defaults.
			  setLocation(ConfigurazioneFinestre.GetPoint(getClass().getName(), new java.awt.Point(200, 0)));
			  setSize(ConfigurazioneFinestre.GetDimension(getClass().getName(), new java.awt.Dimension(600, 500)));
			  // Runs last, so the form always opens with the default filters whatever the restored
			  // bounds are.
			  azzera();

			  MyTrace.log.info("FORM: MyStampaReportKm   END");
			}


			/**
			 * Resets the filters. The start date is January 1 of the current year ("01-01-" plus
			 * the year) and the end date is today, so the default range runs from the start of the
			 * year to today.
			 */
			private void azzera() {
			  jTextDataDA.setText("01-01-" + fda.annoCorrente());
			  jTextDataA.setText(fda.dataCorrenteIt());
			  jTextFieldSoloTarga.setText("");
			  jTextAutista.setText("");
			  // Both checkboxes belong to buttonGroup1, so selecting "Tutti" also clears the
			  // tractor/semitrailer choice.
			  jCheckBoxTutti.setSelected(true);
			}
			
			/**
			 * Validates the filters before a query runs. It returns false after showing a dialog,
			 * and both button handlers then stop without querying.
			 */
			private boolean check()
			{
	            // The plate is required only in tractor mode. The test is an exact match on "", so
	            // a plate made only of spaces passes.
	            if(  (jCheckBoxTrattore_semirimorchio.isSelected()) && (jTextFieldSoloTarga.getText().equals("")))
		                {
		                JOptionPane.showMessageDialog(null, "ATTENZIONE: Inserire Targa!");
		                return false;
		                }
	          return true;
			}


			/**
			 * Field specialization whose focus-lost handler completes the entry and copies the
			 * matched registry record's company name into jLabelIdAutista.
			 */
			class ClientiFornitoriFieldLocal extends ClientiFornitoriField {

				  ClientiFornitoriFieldLocal(JInternalFrame frame, String t) {
				    super(frame, t);
				  }

				  @Override
				  public void focusLost(java.awt.event.FocusEvent e) {
				    // Completion runs first so that getAnagrafica() reflects what was just typed.
				    super.completaAutomaticamente();
				    // If there is no record, or its company name is null or empty, the label gets
				    // the "** Non definito **" placeholder instead.
				    if ((super.getAnagrafica() != null) && (super.getAnagrafica().getRagione_sociale() != null) && (!super.getAnagrafica().getRagione_sociale().equals("")))
				      jLabelIdAutista.setText(super.getAnagrafica().getRagione_sociale());
				    else
				    jLabelIdAutista.setText("** Non definito **");
				  }
				}
			
			/**
			 * Builds the "Ricerca" tab (date, driver and vehicle panels plus the FILTRA button)
			 * and the "Risultato" tab (result table with a print toolbar). It also wires every
			 * listener to the handler methods below.
			 */
			private void initComponents() {//GEN-BEGIN:initComponents
			    	buttonGroup1 = new ButtonGroup();
			      jTabbedPane1 = new JTabbedPane();
			      jPanel1 = new JPanel();
			      jPanel2 = new JPanel();
			      jLabelDallaData = new JLabel();
			      jLabelAllaData = new JLabel();
			      jPanel3 = new JPanel();
			      jLabelFornitore = new JLabel();
			      jLabelIdAutista = new JLabel();
			      jTextAutista = new JTextField();
			      jPanel4 = new JPanel();
			      jCheckBoxTutti = new JCheckBox();
			      jCheckBoxTrattore_semirimorchio = new JCheckBox();
			      jLabel1 = new JLabel();
			      jTextFieldSoloTarga = new JTextField();
			      jLabelDescrTrattoreSemirimorchio = new JLabel();
			      jLabel2 = new JLabel();
			      jButton1 = new JButton();
			      jPanel5 = new JPanel();
			      jScrollPane1 = new JScrollPane();
			      // The table is first built on rktm, but its model is replaced further down in
			      // this method.
			      jTable1 = new JTable(rktm);
			      jToolBar1 = new JToolBar();
			      jButtonStampaListaManutenzioni = new JButton();

			      setClosable(true);
			      setIconifiable(true);
			      setMaximizable(true);
			      setResizable(true);
			      setTitle("Lorbelor \\ Report \\ Stampa Contachilometri");
			      setName("Lorbelor \\ Lista Manutenzioni");
			      // Every move or resize is forwarded to the methods that save the window bounds.
			      addComponentListener(new ComponentAdapter() {
			        public void componentMoved(ComponentEvent evt) {
			          formComponentMoved(evt);
			        }
			        public void componentResized(ComponentEvent evt) {
			          formComponentResized(evt);
			        }
			      });
			      jPanel1.setLayout(new GridBagLayout());

			      jPanel2.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 102)));
			      jPanel2.setLayout(new GridBagLayout());

			      jLabelDallaData.setText("Dalla Data");
			      GridBagConstraints gridBagConstraints = new GridBagConstraints();
			      gridBagConstraints.anchor = GridBagConstraints.WEST;
			      gridBagConstraints.insets = new Insets(10, 10, 10, 0);
			      jPanel2.add(jLabelDallaData, gridBagConstraints);

			      jLabelAllaData.setText("Alla Data");
			      gridBagConstraints = new GridBagConstraints();
			      gridBagConstraints.gridx = 2;
			      gridBagConstraints.gridy = 0;
			      gridBagConstraints.anchor = GridBagConstraints.WEST;
			      gridBagConstraints.insets = new Insets(10, 10, 10, 0);
			      jPanel2.add(jLabelAllaData, gridBagConstraints);

			      gridBagConstraints = new GridBagConstraints();
			      gridBagConstraints.gridx = 0;
			      gridBagConstraints.gridy = 1;
			      gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
			      gridBagConstraints.anchor = GridBagConstraints.WEST;
			      gridBagConstraints.insets = new Insets(10, 10, 0, 0);
			      jPanel1.add(jPanel2, gridBagConstraints);

			      jPanel3.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 102)));
			      jPanel3.setLayout(new GridBagLayout());

			      jLabelFornitore.setText("Autista");
			      gridBagConstraints = new GridBagConstraints();
			      gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
			      gridBagConstraints.insets = new Insets(10, 10, 10, 10);
			      jPanel3.add(jLabelFornitore, gridBagConstraints);

			      // The driver id label is drawn in a very light grey. Its text is still read by
			      // both query builders as the driver id.
			      jLabelIdAutista.setForeground(new Color(240, 240, 240));
			      gridBagConstraints = new GridBagConstraints();
			      gridBagConstraints.gridx = 2;
			      gridBagConstraints.gridy = 0;
			      gridBagConstraints.anchor = GridBagConstraints.WEST;
			      gridBagConstraints.insets = new Insets(10, 10, 10, 0);
			      jPanel3.add(jLabelIdAutista, gridBagConstraints);

			      jTextAutista.setMinimumSize(new Dimension(150, 27));
			      jTextAutista.setPreferredSize(new Dimension(150, 27));
			      jTextAutista.addFocusListener(new FocusAdapter() {
			        public void focusLost(FocusEvent evt) {
			          jTextAutistaFocusLost(evt);
			        }
			      });
			      jTextAutista.addKeyListener(new KeyAdapter() {
			        public void keyPressed(KeyEvent evt) {
			          jTextAutistaKeyPressed(evt);
			        }
			      });
			   
			      gridBagConstraints = new GridBagConstraints();
			      gridBagConstraints.gridx = 1;
			      gridBagConstraints.gridy = 0;
			      gridBagConstraints.anchor = GridBagConstraints.WEST;
			      gridBagConstraints.insets = new Insets(10, 10, 10, 10);
			      jPanel3.add(jTextAutista, gridBagConstraints);

			      gridBagConstraints = new GridBagConstraints();
			      gridBagConstraints.gridx = 0;
			      gridBagConstraints.gridy = 2;
			      gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
			      gridBagConstraints.anchor = GridBagConstraints.WEST;
			      gridBagConstraints.insets = new Insets(10, 10, 0, 0);
			      jPanel1.add(jPanel3, gridBagConstraints);

			      jPanel4.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 102)));
			      jPanel4.setLayout(new GridBagLayout());

			      // Putting the two checkboxes in one ButtonGroup makes them mutually exclusive,
			      // so at most one is selected. Once one is selected, clicking it again does not
			      // deselect it.
			      buttonGroup1.add(jCheckBoxTutti);
			      jCheckBoxTutti.setText("Tutte le Macchine");
			      gridBagConstraints = new GridBagConstraints();
			      gridBagConstraints.gridx = 0;
			      gridBagConstraints.gridy = 0;
			      gridBagConstraints.anchor = GridBagConstraints.WEST;
			      gridBagConstraints.insets = new Insets(10, 10, 0, 0);
			      jPanel4.add(jCheckBoxTutti, gridBagConstraints);

			      buttonGroup1.add(jCheckBoxTrattore_semirimorchio);
			      jCheckBoxTrattore_semirimorchio.setText("Trattore/Semirimorchio");
			      gridBagConstraints = new GridBagConstraints();
			      gridBagConstraints.gridx = 0;
			      gridBagConstraints.gridy = 3;
			      gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
			      gridBagConstraints.insets = new Insets(10, 10, 10, 0);
			      jPanel4.add(jCheckBoxTrattore_semirimorchio, gridBagConstraints);

			      jLabel1.setText("Targa");
			      gridBagConstraints = new GridBagConstraints();
			      gridBagConstraints.gridx = 1;
			      gridBagConstraints.gridy = 3;
			      gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
			      gridBagConstraints.insets = new Insets(10, 10, 10, 0);
			      jPanel4.add(jLabel1, gridBagConstraints);

			      jTextFieldSoloTarga.setMinimumSize(new Dimension(150, 27));
			      jTextFieldSoloTarga.setPreferredSize(new Dimension(150, 27));
			      jTextFieldSoloTarga.addKeyListener(new KeyAdapter() {
			        public void keyPressed(KeyEvent evt) {
			          jTextFieldSoloTargaKeyPressed(evt);
			        }
			      });
			      gridBagConstraints = new GridBagConstraints();
			      gridBagConstraints.gridx = 2;
			      gridBagConstraints.gridy = 3;
			      gridBagConstraints.anchor = GridBagConstraints.WEST;
			      gridBagConstraints.insets = new Insets(10, 10, 10, 10);
			      jPanel4.add(jTextFieldSoloTarga, gridBagConstraints);

			      jLabelDescrTrattoreSemirimorchio.setText("** Non definito **");
			      gridBagConstraints = new GridBagConstraints();
			      gridBagConstraints.gridx = 3;
			      gridBagConstraints.gridy = 3;
			      gridBagConstraints.anchor = GridBagConstraints.WEST;
			      gridBagConstraints.insets = new Insets(10, 11, 10, 10);
			      jPanel4.add(jLabelDescrTrattoreSemirimorchio, gridBagConstraints);

			      gridBagConstraints = new GridBagConstraints();
			      gridBagConstraints.gridx = 0;
			      gridBagConstraints.gridy = 3;
			      gridBagConstraints.anchor = GridBagConstraints.WEST;
			      gridBagConstraints.insets = new Insets(10, 10, 0, 0);
			      jPanel1.add(jPanel4, gridBagConstraints);

			      jLabel2.setFont(new Font("Tahoma", Font.BOLD, 14));
			      jLabel2.setText("Stampa Contachilometri");
			      gridBagConstraints = new GridBagConstraints();
			      gridBagConstraints.anchor = GridBagConstraints.WEST;
			      gridBagConstraints.insets = new Insets(10, 10, 0, 0);
			      jPanel1.add(jLabel2, gridBagConstraints);

			      jButton1.setText("FILTRA");
			      jButton1.addActionListener(new ActionListener() {
			        public void actionPerformed(ActionEvent evt) {
			          jButton1ActionPerformed(evt);
			        }
			      });
			      gridBagConstraints = new GridBagConstraints();
			      gridBagConstraints.gridx = 1;
			      gridBagConstraints.gridy = 4;
			      gridBagConstraints.insets = new Insets(10, 10, 10, 0);
			      jPanel1.add(jButton1, gridBagConstraints);

			      jTabbedPane1.addTab("Ricerca", jPanel1);

			      jPanel5.setLayout(new BorderLayout());

			      // This empty DefaultTableModel replaces rktm, so the result tab shows an empty
			      // table until FILTRA installs a populated model.
			      jTable1.setModel(new DefaultTableModel(
			        new Object [][] {

			        },
			        new String [] {

			        }
			      ));
			      jScrollPane1.setViewportView(jTable1);

			      jPanel5.add(jScrollPane1, BorderLayout.CENTER);

			      jToolBar1.setRollover(true);

			      // The icon is loaded from the classpath. getResource returns null if the image
			      // is not there.
			      jButtonStampaListaManutenzioni.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/document-print.png")));
			      jButtonStampaListaManutenzioni.setText("STAMPA");
			      jButtonStampaListaManutenzioni.setFocusable(false);
			      jButtonStampaListaManutenzioni.setVerticalTextPosition(SwingConstants.BOTTOM);
			      jButtonStampaListaManutenzioni.addActionListener(new ActionListener() {
			        public void actionPerformed(ActionEvent evt) {
			          jButtonStampaListaManutenzioniActionPerformed(evt);
			        }
			      });
			      jToolBar1.add(jButtonStampaListaManutenzioni);

			      jPanel5.add(jToolBar1, BorderLayout.PAGE_START);

			      // The result tab gets index 1, the index jButton1ActionPerformed selects after
			      // filtering.
			      jTabbedPane1.addTab("Risultato", jPanel5);

			      getContentPane().add(jTabbedPane1, BorderLayout.CENTER);

			      pack();
			    }//GEN-END:initComponents

			    /**
			     * Saves the current location under the class-name key, which the constructor reads
			     * on the next opening.
			     */
			    private void posizione_finestra(ComponentEvent evt) {//GEN-FIRST:event_posizione_finestra
			      ConfigurazioneFinestre.SetPoint(getClass().getName(), this.getLocation());
			    }//GEN-LAST:event_posizione_finestra

			    private void finestra_ridimensionata(ComponentEvent evt) {//GEN-FIRST:event_finestra_ridimensionata
			      ConfigurazioneFinestre.SetDimension(getClass().getName(), getSize());
			    }//GEN-LAST:event_finestra_ridimensionata


			    /**
			     * Print path. It builds the same filter as FILTRA but sends the loaded trips to
			     * StampaReportKm instead of the table.
			     */
			    private void jButtonStampaListaManutenzioniActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonStampaListaManutenzioniActionPerformed
			   if(!check())
		              return;   
			    	
			     // Both dates go through gira_data and are compared with BETWEEN, which includes
			     // both end dates.
			     String where = " WHERE mtra_viaggi.data_partenza between '" + (fda.gira_data(jTextDataDA.getText())) + "' and '" + (fda.gira_data(jTextDataA.getText())) + "' ";
			     String intestazione = "Lista viaggi effettuati dal " + jTextDataDA.getText() + " al " + jTextDataA.getText() + " \n";
			     String intestazione2 = "";
                         
				                // The driver condition is added only when both the driver text and
				                // the id label are non-empty. The label text is placed unquoted as
				                // the value compared with id_autista.
				                if (!jTextAutista.getText().equals("") && !jLabelIdAutista.getText().equals(""))
				              {
				                where += " AND mtra_viaggi.id_autista=" + jLabelIdAutista.getText() + " ";
				                intestazione2 += "Autista:" + jTextAutista.getText() + " "; 
				                }  
						      // In tractor mode, single quotes in the plate are doubled, so a
						      // plate typed as AB'1 becomes 'AB''1' in the SQL. Otherwise
						      // ("Tutti") the query keeps only trips whose id_anagrafica is 0 or
						      // NULL.
						      if(jCheckBoxTrattore_semirimorchio.isSelected())
						       {
				                where += " AND  mtra_mezzi.targa='" + jTextFieldSoloTarga.getText().replace("'", "''") + "' ";
				                intestazione2 += "Trattore: " + jTextFieldSoloTarga.getText() + " ";
						       }else{
						    	      where += " AND  (mtra_viaggi.id_anagrafica=0 or mtra_viaggi.id_anagrafica is null) ";
					            }
			 
			      // Sorting by vehicle and then departure date groups each vehicle's trips in date
			      // order.
			      String orderBy = " ORDER BY mtra_viaggi.id_mezzo, mtra_viaggi.data_partenza ";
			      InsiemeViaggi insieme_viaggi = new InsiemeViaggi();
			      insieme_viaggi.caricamento(where, orderBy, false);

			      // The first header line holds the date range as typed. The second collects the
			      // driver and plate parts, for example "Autista:X Trattore: Y ", and is empty
			      // when neither filter applies.
			      StampaReportKm stampa_m_s_t = new StampaReportKm(intestazione, intestazione2, insieme_viaggi);
			      MyTrace.log.config("HO COSTRUITO L'OGGETTO STAMPA MANUTENZIONI SINGOLA TARGA");
			      stampa_m_s_t.avvia();
			      MyTrace.log.config("HO APPENA LANCIATO L'ELABORAZIONE DELLA STAMPA MANUTENZIONI SINGOLA TARGA");
			    }//GEN-LAST:event_jButtonStampaListaManutenzioniActionPerformed

			    private void formComponentMoved(ComponentEvent evt) {//GEN-FIRST:event_formComponentMoved
			      posizione_finestra(evt);
			    }//GEN-LAST:event_formComponentMoved

			    private void formComponentResized(ComponentEvent evt) {//GEN-FIRST:event_formComponentResized
			      finestra_ridimensionata(evt);
			    }//GEN-LAST:event_formComponentResized

			    /**
			     * F4 opens the vehicle lookup. Other keys are ignored, and a second F4 does
			     * nothing while f_mezzi_open is true.
			     */
			    private void jTextFieldSoloTargaKeyPressed(KeyEvent evt) {//GEN-FIRST:event_jTextFieldSoloTargaKeyPressed
			      int keyCode = evt.getKeyCode();
			      if (keyCode == KeyEvent.VK_F4) {
			        if (!f_mezzi_open) {
			          final MyMezzi oggetto = new MyMezzi();

			// The lookup is given this form as its caller before it is filtered, formatted and
			// shown.
			oggetto.chiamante = this;
			oggetto.filtra();
			oggetto.formatta();
			          // getDesktopPane() returns the desktop that holds this frame, so the lookup
			          // opens beside it.
			          getDesktopPane().add(oggetto);
			          oggetto.setVisible(true);
			          oggetto.moveToFront();
			          // The flag is set only after the lookup has been added and shown.
			          f_mezzi_open = true;
			        }
			      }
			    }//GEN-LAST:event_jTextFieldSoloTargaKeyPressed


			    private void jTextAutistaFocusLost(FocusEvent evt) {//GEN-FIRST:event_jTextAutistaFocusLost
			    }//GEN-LAST:event_jTextAutistaFocusLost

			    /**
			     * F4 opens the driver lookup, guarded by f_autisti_open in the same way as the
			     * vehicle lookup.
			     */
			    private void jTextAutistaKeyPressed(KeyEvent evt) {//GEN-FIRST:event_jTextAutistaKeyPressed
			      int keyCode = evt.getKeyCode();
			      if (keyCode == KeyEvent.VK_F4) {

			        if (f_autisti_open == false) {
			          final MyAutisti oggetto = new MyAutisti();
			          // If the new lookup reports itself closed, the method returns before the
			          // flag is set, so a later F4 can try again.
			          if (oggetto.isClosed())
			            return;

			          oggetto.chiamante = this;
			          // occupati is set to false before filtra() runs, so the value applies to the
			          // lookup's first load.
			          oggetto.occupati = false;
			          oggetto.filtra();
			          oggetto.formatta();
			          getDesktopPane().add(oggetto);
			          oggetto.setVisible(true);
			          oggetto.moveToFront();
			          f_autisti_open = true;
			        }
			      }
			    }//GEN-LAST:event_jTextAutistaKeyPressed

			    /**
			     * Filter path. It builds the same WHERE and ORDER BY clauses as the print handler,
			     * then loads the trips into the result table instead of printing them.
			     */
			    private void jButton1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
			    	if(!check())
			              return;
			      String where = " WHERE mtra_viaggi.data_partenza between '" + (fda.gira_data(jTextDataDA.getText())) + "' and '" + (fda.gira_data(jTextDataA.getText())) + "' ";
			      String intestazione = "Lista viaggi effettuati dal " + jTextDataDA.getText() + " al " + jTextDataA.getText() + " \n";
			      String intestazione2 = "";
	                         
				                if (!jTextAutista.getText().equals("") && !jLabelIdAutista.getText().equals(""))
				              {
				                where += " AND mtra_viaggi.id_autista=" + jLabelIdAutista.getText() + " ";
				                intestazione2 += "Autista:" + jTextAutista.getText() + " "; 
				                }  
				           
						      if(jCheckBoxTrattore_semirimorchio.isSelected())
						       {
				                where += " AND  mtra_mezzi.targa='" + jTextFieldSoloTarga.getText().replace("'", "''") + "' ";
				                intestazione2 += "Trattore: " + jTextFieldSoloTarga.getText() + " ";
						       }else{
						    	      where += " AND  (mtra_viaggi.id_anagrafica=0 or mtra_viaggi.id_anagrafica is null) ";
					            }
			 
			 

			      String orderBy = " ORDER BY mtra_viaggi.id_mezzo, mtra_viaggi.data_partenza ";

			      InsiemeViaggi insieme_viaggi = new InsiemeViaggi();
			      insieme_viaggi.caricamento(where, orderBy, false);
			      // A new model is created on each run and filled from insieme_viaggi.vettoreV, so
			      // rows from an earlier run never remain.
			      rktm = new ReportKMTableModel();
			      rktm.setDataReportKm(insieme_viaggi.vettoreV);
			      jTable1.setModel( rktm);
			      // Row height and the custom renderer for all Object columns are applied again
			      // each time the model is replaced.
			      jTable1.setRowHeight(27);
			      jTable1.setDefaultRenderer(Object.class, new ReportKmTableRenderer());  
			      // Switches to the "Risultato" tab, index 1, so the user sees the rows just
			      // loaded.
			      jTabbedPane1.setSelectedIndex(1);
			    }//GEN-LAST:event_jButton1ActionPerformed

			    
			    // Variables declaration - do not modify//GEN-BEGIN:variables
			    private ButtonGroup buttonGroup1;
			    private JButton jButton1;
			    private JButton jButtonStampaListaManutenzioni;
			    private JCheckBox jCheckBoxTrattore_semirimorchio;
			    private JCheckBox jCheckBoxTutti;
			    private JLabel jLabel1;
			    private JLabel jLabel2;
			    private JLabel jLabelAllaData;
			    private JLabel jLabelDallaData;
			    /**
			     * These four widgets are public, unlike the rest, so code outside this class, such
			     * as a lookup holding this form as its caller, can read or set them.
			     */
			    public JLabel jLabelDescrTrattoreSemirimorchio;
			    private JLabel jLabelFornitore;
			    public JLabel jLabelIdAutista;
			    private JPanel jPanel1;
			    private JPanel jPanel2;
			    private JPanel jPanel3;
			    private JPanel jPanel4;
			    private JPanel jPanel5;
			    private JScrollPane jScrollPane1;
			    private JTabbedPane jTabbedPane1;
			    private JTable jTable1;
			    public JTextField jTextAutista;
			    public JTextField jTextFieldSoloTarga;
			    private JToolBar jToolBar1;
}
