/*
 * Shows a Swing internal frame that collects a date range and either one vehicle plate or the
 * "Tutte" choice, then builds and runs a StampaCaricoGasolio print. The constructor lays out the
 * widgets through initComponents, adds the two date fields to free grid cells, restores the saved
 * position and size, and fills in default dates through azzera. When the plate field loses focus,
 * the plate is looked up and its description is shown, and F4 opens a MyMezzi list. The print
 * button reloads insieme_cg ordered by movement date and passes the dates, the collection, tutto
 * and the plate to the print object. Every move or resize is written to ConfigurazioneFinestre
 * under the class name.
 */
package fenvovio.report_prelievi_gasolio;

import anagrafiche.mezzi.Mezzo;
import anagrafiche.mezzi.MyMezzi;

import fenvovio.carico_gasolio.InsiemeCaricoGasolio;
import fenvovio.carico_gasolio.StampaCaricoGasolio;

import tellebex.configurazioni.ConfigurazioneFinestre;

import java.awt.BorderLayout;
import java.awt.Dimension;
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

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import utils.DateField;
import utils.FunzioniDate;
import utils.MyTrace;
import utils.TimeFormatter;

public class MyReportPrelieviGasolio extends javax.swing.JInternalFrame {
    
    //VARIABILI DI TIPO DATA
    private utils.DateField jTextDataDA;
    private utils.DateField jTextDataA;
    /**
     * One formatter instance is shared by both date fields.
     */
    private utils.TimeFormatter df = null;
    /**
     * Supplies the current year and the current date used as defaults by azzera.
     */
    FunzioniDate fda;
    
    //VARIABILI BOOLEANE
    public boolean f_mezzi_open = false;
    /**
     * Created at the end of the constructor and reloaded in full on every click of STAMPA.
     */
    InsiemeCaricoGasolio insieme_cg;
    /**
     * Nothing in this class assigns it, so both print calls pass false and the two branches differ
     * only in the plate string.
     */
    boolean tutto = false;
    
    // Variables declaration - do not modify
    private javax.swing.JButton jButtonStampa;
    /**
     * When selected, the plate field is disabled and cleared, and STAMPA prints with an empty
     * plate.
     */
    private javax.swing.JCheckBox jCheckBoxTarghe;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabelDescrMezzo;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JSeparator jSeparator2;
    private javax.swing.JSeparator jSeparator3;
    private javax.swing.JSeparator jSeparator4;
    public javax.swing.JTextField jTextTarga;
    // End of variables declaration
    
    
    public MyReportPrelieviGasolio() {
        MyTrace.log.info("FORM: MyPrelieviGasolio   START");
        fda = new FunzioniDate();
        
        // Must run first, because it creates jPanel1 and jLabelDescrMezzo, which the following
        // lines use.
        initComponents();
        
        // One constraints object is reused for both date fields, which works because GridBagLayout
        // keeps its own copy on each add.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        
        /* DATA */
        df = new TimeFormatter();
        // Placed in column 2, row 0, to the right of the "Dalla data" label that initComponents
        // put in row 0.
        jTextDataDA = new DateField(df);
        jTextDataDA.setMinimumSize(new Dimension(130, 30));
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(10, 10, 0, 0);
        jPanel1.add(jTextDataDA, gridBagConstraints);
        
        jTextDataA = new DateField(df);
        jTextDataA.setMinimumSize(new Dimension(130, 30));
        gridBagConstraints.gridx = 2;
        // Row 2 matches the "Alla data" label, and the vertical separator in row 1 keeps the two
        // date rows apart.
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(10, 10, 0, 0);
        jPanel1.add(jTextDataA, gridBagConstraints);
        
        //DESCRIZIONE DEL MEZZO
        jLabelDescrMezzo.setText("*** Non Definito ***");
        
        //DIMENSIONI DELLA FINESTRA
        this.setLocation(ConfigurazioneFinestre.GetPoint(this.getClass().getName(), new Point(200, 0)));
        // Replaces the size that pack() computed, with 600x500 as the default on first open.
        this.setSize(ConfigurazioneFinestre.GetDimension(this.getClass().getName(), new Dimension(600, 500)));
        
        //AZZERAMENTO GENERALE
        azzera();
        
        insieme_cg = new InsiemeCaricoGasolio();
        
        MyTrace.log.info("FORM: MyPrelieviGasolio   END");
    }
    
    private void azzera() {
        // The start date is 1 January of the current year in day-month-year form, so a year Y
        // gives "01-01-Y".
        jTextDataDA.setText("01-01-" + fda.annoCorrente());
        // The end date defaults to today, in the Italian format returned by fda.
        jTextDataA.setText(fda.dataCorrenteIt());
    }
    
    private void initComponents() {
        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        jTextTarga = new JTextField();
        jLabelDescrMezzo = new JLabel();
        jButtonStampa = new JButton();
        jSeparator1 = new JSeparator();
        jSeparator2 = new JSeparator();
        jSeparator3 = new JSeparator();
        jSeparator4 = new JSeparator();
        jCheckBoxTarghe = new JCheckBox();

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        // The doubled backslash is a Java escape, so the title shows a single backslash.
        setTitle("Lorbelor \\ Prelievi Gasolio");
        setName("Lorbelor \\ Prelievi Gasolio"); // NOI18N
        // Forwards moves and resizes so the geometry is saved continuously and restored by the
        // constructor next time.
        addComponentListener(new ComponentAdapter() {
            public void componentMoved(ComponentEvent evt) {
                formComponentMoved(evt);
            }
            public void componentResized(ComponentEvent evt) {
                formComponentResized(evt);
            }
        });

        jPanel1.setLayout(new GridBagLayout());

        jLabel1.setText("Dalla data");
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(10, 10, 0, 0);
        jPanel1.add(jLabel1, gridBagConstraints);

        jLabel2.setText("Alla data");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(10, 10, 0, 0);
        jPanel1.add(jLabel2, gridBagConstraints);

        jLabel3.setText("Targa");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(10, 10, 0, 0);
        jPanel1.add(jLabel3, gridBagConstraints);

        // The minimum width of 120 lets GridBagLayout shrink the field below its preferred 130
        // when the frame is narrow.
        jTextTarga.setMinimumSize(new Dimension(120, 30));
        jTextTarga.setPreferredSize(new Dimension(130, 30));
        jTextTarga.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jTextTargaActionPerformed(evt);
            }
        });
        jTextTarga.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                jTextTargaFocusLost(evt);
            }
        });
        jTextTarga.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                jTextTargaKeyPressed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(10, 10, 0, 0);
        jPanel1.add(jTextTarga, gridBagConstraints);

        jLabelDescrMezzo.setText("Descrizione mezzo");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(10, 10, 0, 10);
        jPanel1.add(jLabelDescrMezzo, gridBagConstraints);

        jButtonStampa.setText("STAMPA");
        jButtonStampa.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonStampaActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(10, 10, 10, 0);
        jPanel1.add(jButtonStampa, gridBagConstraints);

        jSeparator1.setOrientation(SwingConstants.VERTICAL);
        // A vertical separator with zero width works only as a 20-pixel-high spacer between grid
        // rows; the same applies to rows 1 and 3.
        jSeparator1.setMinimumSize(new Dimension(0, 10));
        jSeparator1.setPreferredSize(new Dimension(0, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 5;
        jPanel1.add(jSeparator1, gridBagConstraints);

        jSeparator2.setOrientation(SwingConstants.VERTICAL);
        jSeparator2.setMinimumSize(new Dimension(0, 10));
        jSeparator2.setPreferredSize(new Dimension(0, 20));
        jSeparator2.setRequestFocusEnabled(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 1;
        jPanel1.add(jSeparator2, gridBagConstraints);

        jSeparator3.setOrientation(SwingConstants.VERTICAL);
        jSeparator3.setMinimumSize(new Dimension(0, 10));
        jSeparator3.setPreferredSize(new Dimension(0, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 3;
        jPanel1.add(jSeparator3, gridBagConstraints);

        // A 20-pixel-wide, zero-height horizontal separator added with default constraints, used
        // as a horizontal spacer.
        jSeparator4.setMinimumSize(new Dimension(20, 0));
        jSeparator4.setPreferredSize(new Dimension(20, 0));
        jPanel1.add(jSeparator4, new GridBagConstraints());

        jCheckBoxTarghe.setText("Tutte");
        jCheckBoxTarghe.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jCheckBoxTargheActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(10, 10, 0, 0);
        jPanel1.add(jCheckBoxTarghe, gridBagConstraints);

        getContentPane().add(jPanel1, BorderLayout.CENTER);

        // The packed size is overridden right after by setSize in the constructor.
        pack();
    }
    
    /**
     * Pressing Enter in the plate field does nothing; the lookup happens only on focus loss.
     */
    private void jTextTargaActionPerformed(ActionEvent evt) {                                           
        
    }                                          
    
    private void jTextTargaFocusLost(FocusEvent evt) {                                     
        
        // An empty plate just resets the description; no lookup is made.
        if (jTextTarga.getText() == null || jTextTarga.getText().equals("")) {
            jLabelDescrMezzo.setText("*** Non Definito ***");
        } else {
            Mezzo mezzo = new Mezzo();
            mezzo.setTarga(jTextTarga.getText());
            // The only failure signal checked afterwards is getTarga() returning the literal
            // "Targa_sbagliata".
            mezzo.seleziona_targa();
            if (mezzo.getTarga().equals("Targa_sbagliata")) {
                JOptionPane.showMessageDialog(this, "Targa non riconosciuta");
                // Clearing the field on an unknown plate means that, with the checkbox off, STAMPA
                // then stops at the "Inserire Targa" warning instead of printing.
                jTextTarga.setText("");
                jLabelDescrMezzo.setText("*** Non Definito ***");
            } else {
                jLabelDescrMezzo.setText(mezzo.getDescrizione());
            }
        }
    }                                    
    
    private void jTextTargaKeyPressed(KeyEvent evt) {                                      
        
        int keyCode = evt.getKeyCode();
        // The flag stops a second vehicle list from opening while one is
        // already on the desktop; this frame sets it to true but never back to false, so the
        // MyMezzi window, which receives this frame as chiamante, is the only place that can allow
        // F4 again.
        if (keyCode == KeyEvent.VK_F4) {
            // While the flag is true, F4 is ignored.
            if (this.f_mezzi_open == false) {
                MyMezzi oggetto = new MyMezzi();
                oggetto.chiamante = this;
                // Requires this frame to already sit in a JDesktopPane, because getDesktopPane()
                // is dereferenced directly.
                this.getDesktopPane().add(oggetto);
                oggetto.setVisible(true);
                oggetto.moveToFront();
                this.f_mezzi_open = true;
            }
        }
    }                                     
    
    private void jButtonStampaActionPerformed(ActionEvent evt) {                                              
        
        // The empty first argument adds no condition here, so the dates and the plate reach only
        // the StampaCaricoGasolio constructor.
        String order_by = " ORDER BY mtra_gasolio.data_movimento  ";
        insieme_cg.caricamento("",order_by);
        
        // The checkbox is tested first, so when it is selected the plate field is never consulted.
        if (jCheckBoxTarghe.isSelected()) {
            
            // The empty last argument is what separates this call from the single-plate call
            // below.
            StampaCaricoGasolio stampa = new StampaCaricoGasolio(jTextDataDA.getText(), jTextDataA.getText(), insieme_cg, tutto, "");
            
            MyTrace.log.config("HO COSTRUITO L'OGGETTO STAMPA CARICO GASOLIO TUTTE TARGHE");
            
            stampa.Elabora();
            
            MyTrace.log.config("HO APPENA LANCIATO L'ELABORAZIONE DELLA STAMPA CARICO GASOLIO TUTTE TARGHE");
            
        } else if(jTextTarga.getText().equals("")) {
            
            // With a null parent the dialog is not tied to this frame, and no print is built on
            // this path.
            JOptionPane.showMessageDialog(null, "ATTENZIONE: Inserire Targa!");
            
            jLabelDescrMezzo.setText("*** Non Definito ***");
            
        } else {
            
            // The plate is passed exactly as it reads now; its validity was checked only by the
            // last focus-loss lookup.
            StampaCaricoGasolio stampa = new StampaCaricoGasolio(jTextDataDA.getText(), jTextDataA.getText(), insieme_cg, tutto,jTextTarga.getText());
            
            MyTrace.log.config("HO COSTRUITO L'OGGETTO STAMPA  CARICO GASOLIO  SINGOLA TARGA");
            
            stampa.Elabora();
            
            MyTrace.log.config("HO APPENA LANCIATO L'ELABORAZIONE DELLA STAMPA CARICO GASOLIO  SINGOLA TARGA");
            
        }
    }                                     
    
    /*
     *   METODO CHE CONTROLLA LO SPOSTAMENTO DELLA FINESTRA
     */
    private void formComponentMoved(ComponentEvent evt) {
        posizione_finestra(evt);
    }
    
    /*
     *   METODO CHE CONTROLLA IL RIDIMESNSIONAMENTO DELLA FINESTRA
     */
    private void formComponentResized(ComponentEvent evt) {
        finestra_ridimensionata(evt);
    }
    
    /*
     *   METODO CHE DETERMINA LA POSIZIONE DELLA FINESTRA NEL DESKTOP
     */
    private void posizione_finestra(ComponentEvent evt) {
        // RICAVIAMO LA POSIZIONE DELLA FINESTRA
        ConfigurazioneFinestre.SetPoint(this.getClass().getName(), this.getLocation());
    }
    
    /*
     *   METODO CHE DETERMINA IL RIDIMENSIONAMENTO DELLA FINESTRA
     */
    private void finestra_ridimensionata(ComponentEvent evt) {
        
        // Saved under the class name, the same key the constructor reads with GetDimension.
        ConfigurazioneFinestre.SetDimension(this.getClass().getName(), this.getSize());
        
    }
    
    private void jCheckBoxTargheActionPerformed(ActionEvent evt) {                                                
        
        if (jCheckBoxTarghe.isSelected()) {
            // Disabling the field and clearing its text keeps a stale plate from reaching the
            // print call.
            jTextTarga.setEditable(false);
            jTextTarga.setEnabled(false);
            jTextTarga.setText("");
            // Making the label opaque while "Tutte" is selected changes how the placeholder text
            // is painted.
            jLabelDescrMezzo.setOpaque(true);
            jLabelDescrMezzo.setText("*** Non Definito ***");
        } else {
            // Re-enabling does not restore an earlier plate or description; the label keeps the
            // placeholder until the field loses focus again.
            jTextTarga.setEditable(true);
            jTextTarga.setEnabled(true);
            jLabelDescrMezzo.setOpaque(false);
        }
        
    }                               
    
    
}
