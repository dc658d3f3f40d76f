/*
 * Internal frame for the revenue-per-vehicle report: a "Parametri" tab collects a date range and
 * either all plates or one plate, and an "Elenco" tab shows the results. Filtra calls
 * FunzioniReportFatturato, keeps the returned vehicle set in insieme_m and builds one inner tab
 * per vehicle, each with a table of RigaReport rows and a total of their importo_in_riga. STAMPA
 * hands that same stored set to StampaFatturati, so it works only after at least one filter. F4 in
 * the plate field opens the MyMezzi lookup, and the frame's position and size are saved on every
 * move or resize and restored when it is built.
 */
package lorbelor.report_fatturato;

import anagrafiche.mezzi.InsiemeMezzi;
import anagrafiche.mezzi.Mezzo;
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
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.util.Iterator;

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
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import utils.DateField;
import utils.FunzioniDate;
import utils.GenericTableRenderer;
import utils.Money;
import utils.MyTrace;
import utils.TimeFormatter;

/**
 * Dates are typed in day-month-year form and converted with gira_data before being passed to
 * queries or the print job.
 */
public class MyReportFatturato extends javax.swing.JInternalFrame {
 
    private DateField jTextDataDA;
    private DateField jTextDataA;
    private TimeFormatter df = null;
    FunzioniDate fda;
    // finestre aperte
    public boolean f_mezzi_open=false;
    /**
     * Result of the last filter, null until Filtra is pressed; the print button checks this.
     */
    InsiemeMezzi insieme_m;
public MyReportFatturato() {
      
      MyTrace.log.info("FORM: MyReportFatturato   START");
      this.fda = new FunzioniDate();
      
      // Must run first because the date fields below are added to jPanel4, which it creates.
      initComponents();
      
       /******************* JTextDA *****************/
    GridBagConstraints gridBagConstraints = new GridBagConstraints();
    df = new TimeFormatter();
    // Both date fields share one TimeFormatter and sit in column 1, rows 0 and 2, beside the
    // labels that initComponents puts in column 0 of the same rows.
    jTextDataDA = new DateField(df);
    jTextDataDA.setMinimumSize(new java.awt.Dimension(130, 30)); 
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints.insets = new Insets(10,10,0,0);
    jPanel4.add(jTextDataDA, gridBagConstraints);
    
   /******************* jTextDAA *****************/
    jTextDataA = new DateField(df);
    jTextDataA.setMinimumSize(new java.awt.Dimension(130, 30)); 
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 2;
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints.insets = new Insets(10,10,0,0);
    jPanel4.add(jTextDataA, gridBagConstraints);
    jLabelDescrMezzo.setText("*** Non Definito ***");

    // "Tutte" is preselected, and the plate field was made non-editable in initComponents, so a
    // fresh frame reports all vehicles.
    jCheckBoxTarghe.setSelected(true);

    // Default range runs from the first of January of the current year to today.
    jTextDataDA.setText("01-01-"+fda.annoCorrente());
    jTextDataA.setText(fda.dataCorrenteIt());
    
    // Restores the last saved location and size for this class name, falling back to (200,0) and
    // 600x500.
    this.setLocation(ConfigurazioneFinestre.GetPoint(this.getClass().getName(), new Point(200,0)));
    this.setSize(ConfigurazioneFinestre.GetDimension(this.getClass().getName(), new Dimension(600,500)));
      MyTrace.log.info("FORM: MyStampaManutenzioni   END");

}
    
    
    /**
     * Builds the two outer tabs, the STAMPA toolbar on the north side and the event wiring;
     * jTabbedPane2 inside "Elenco" starts empty and is filled by each filter.
     */
    private void initComponents() {

        buttonGroup1 = new javax.swing.ButtonGroup();
        jTabbedPane1 = new javax.swing.JTabbedPane();
        jPanel1 = new javax.swing.JPanel();
        jButtonFiltra = new javax.swing.JButton();
        jPanel4 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        jPanel5 = new javax.swing.JPanel();
        jLabel3 = new javax.swing.JLabel();
        jTextTarga = new javax.swing.JTextField();
        jLabelDescrMezzo = new javax.swing.JLabel();
        jCheckBoxTarghe = new javax.swing.JCheckBox();
        jCheckUnaTarga = new javax.swing.JCheckBox();
        jScrollPane1 = new javax.swing.JScrollPane();
        jPanel3 = new javax.swing.JPanel();
        jTabbedPane2 = new javax.swing.JTabbedPane();
        jToolBar1 = new javax.swing.JToolBar();
        jButtonStampa = new javax.swing.JButton();

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("Lorbelor \\ Stampa Fatturato per Automezzo");
        addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentMoved(java.awt.event.ComponentEvent evt) {
                formComponentMoved(evt);
            }
            public void componentResized(java.awt.event.ComponentEvent evt) {
                formComponentResized(evt);
            }
        });

        jPanel1.setLayout(new java.awt.GridBagLayout());

        jButtonFiltra.setText("Filtra");
        jButtonFiltra.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonFiltraActionPerformed(evt);
            }
        });
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        jPanel1.add(jButtonFiltra, gridBagConstraints);

        jPanel4.setBorder(javax.swing.BorderFactory.createTitledBorder("Data"));
        jPanel4.setLayout(new java.awt.GridBagLayout());

        jLabel1.setText("Dalla Data");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel4.add(jLabel1, gridBagConstraints);

        jLabel2.setText("Alla Data");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 10, 0);
        jPanel4.add(jLabel2, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel1.add(jPanel4, gridBagConstraints);

        jPanel5.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Mezzo", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Tahoma", Font.PLAIN, 11), new java.awt.Color(204, 0, 51)));
        jPanel5.setLayout(new java.awt.GridBagLayout());

        jLabel3.setText("Targa");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 10, 10);
        jPanel5.add(jLabel3, gridBagConstraints);

        // Only becomes editable when the single-plate checkbox is selected.
        jTextTarga.setEditable(false);
        jTextTarga.setMinimumSize(new java.awt.Dimension(120, 30));
        jTextTarga.setPreferredSize(new java.awt.Dimension(130, 30));
        jTextTarga.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jTextTargaActionPerformed(evt);
            }
        });
        jTextTarga.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                jTextTargaFocusLost(evt);
            }
        });
        jTextTarga.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jTextTargaKeyPressed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 10, 10);
        jPanel5.add(jTextTarga, gridBagConstraints);

        jLabelDescrMezzo.setText("Descrizione Mezzo");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel5.add(jLabelDescrMezzo, gridBagConstraints);

        // Both checkboxes share one ButtonGroup, so selecting one deselects the other, like radio
        // buttons.
        buttonGroup1.add(jCheckBoxTarghe);
        jCheckBoxTarghe.setText("Tutte");
        jCheckBoxTarghe.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCheckBoxTargheActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        jPanel5.add(jCheckBoxTarghe, gridBagConstraints);

        buttonGroup1.add(jCheckUnaTarga);
        jCheckUnaTarga.setText("Targa");
        jCheckUnaTarga.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                jCheckUnaTargaStateChanged(evt);
            }
        });
        jCheckUnaTarga.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jCheckUnaTargaItemStateChanged(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 5;
        jPanel5.add(jCheckUnaTarga, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel1.add(jPanel5, gridBagConstraints);

        jTabbedPane1.addTab("Parametri", jPanel1);

        jPanel3.setLayout(new java.awt.BorderLayout());
        jPanel3.add(jTabbedPane2, java.awt.BorderLayout.CENTER);

        jScrollPane1.setViewportView(jPanel3);

        jTabbedPane1.addTab("Elenco", jScrollPane1);

        getContentPane().add(jTabbedPane1, java.awt.BorderLayout.CENTER);

        jToolBar1.setRollover(true);

        jButtonStampa.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/document-print.png"))); // NOI18N
        jButtonStampa.setText("STAMPA");
        jButtonStampa.setFocusable(false);
        jButtonStampa.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButtonStampa.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonStampaActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonStampa);

        getContentPane().add(jToolBar1, java.awt.BorderLayout.NORTH);

        pack();
    }//GEN-END:initComponents

    private void jTextTargaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jTextTargaActionPerformed
    }//GEN-LAST:event_jTextTargaActionPerformed

    /**
     * Validates a typed plate when the field loses focus; an empty field simply resets the
     * description label.
     */
    private void jTextTargaFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_jTextTargaFocusLost
        // quando perdo il focus?controllo la targa che ho passato
        if((jTextTarga.getText() != null) && (!jTextTarga.getText().equals(""))){
        Mezzo mezzo = new Mezzo();
        mezzo.setTarga(jTextTarga.getText());
        // Judging by the check below, seleziona_targa replaces the plate with "Targa_sbagliata"
        // when it is not found, otherwise it fills the description.
        mezzo.seleziona_targa();

        // An unknown plate is cleared, so Filtra cannot use it afterwards.
        if(mezzo.getTarga().equals("Targa_sbagliata")){
            JOptionPane.showMessageDialog(this,"Targa non riconosciuta");
            jTextTarga.setText("");
            jLabelDescrMezzo.setText("*** Non Definito ***");
        }else{

            jLabelDescrMezzo.setText(mezzo.getDescrizione());
        }
        }else{
             jLabelDescrMezzo.setText("*** Non Definito ***");
        }

    }//GEN-LAST:event_jTextTargaFocusLost

    private void jTextTargaKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_jTextTargaKeyPressed

        int keyCode = evt.getKeyCode();
        // F4 opens the vehicle lookup with this frame as its caller; the flag is set here and
        // never cleared in this class, so a further F4 does nothing until outside code resets it.
        if (keyCode == KeyEvent.VK_F4) {
            // F4 apre l'anagrafica mezzi, una sola volta
            if(!f_mezzi_open){
                      MyMezzi oggetto = new MyMezzi();
                      oggetto.chiamante=this;
                        this.getDesktopPane().add(oggetto);
                      oggetto.setVisible(true);
                      oggetto.moveToFront();
                      f_mezzi_open=true;
                  }

  }//GEN-LAST:event_jTextTargaKeyPressed
    }
    /**
     * Prints the vehicles of the last filter; the dates are read again from the fields at this
     * point, not taken from the values used when filtering.
     */
    private void jButtonStampaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonStampaActionPerformed
        // STAMPIAMO TUTTE LE TARGHE RICERCATE
        if(insieme_m==null){
            JOptionPane.showMessageDialog(this, "Effettuare prima il filtraggio"); 
        }else{
            StampaFatturati stampa_fatturati = new StampaFatturati( fda.gira_data(jTextDataDA.getText()),fda.gira_data(jTextDataA.getText()),insieme_m);
            MyTrace.log.config("HO COSTRUITO L'OGGETTO STAMPA FATTURATI TUTTE TARGHE");
            stampa_fatturati.avvia();
            MyTrace.log.config("HO APPENA LANCIATO L'ELABORAZIONE DELLA STAMPA FATTURATI TUTTE TARGHE");
        }
    }//GEN-LAST:event_jButtonStampaActionPerformed

    private void formComponentMoved(java.awt.event.ComponentEvent evt) {//GEN-FIRST:event_formComponentMoved
        posizione_finestra(evt);
    }//GEN-LAST:event_formComponentMoved

    private void formComponentResized(java.awt.event.ComponentEvent evt) {//GEN-FIRST:event_formComponentResized
        finestra_ridimensionata(evt);
    }//GEN-LAST:event_formComponentResized

    private void jCheckBoxTargheActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jCheckBoxTargheActionPerformed
    }//GEN-LAST:event_jCheckBoxTargheActionPerformed

    private void jCheckUnaTargaStateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_jCheckUnaTargaStateChanged
    }//GEN-LAST:event_jCheckUnaTargaStateChanged

    /**
     * Editing of the plate tracks the single-plate choice; leaving it for "Tutte" locks the field
     * again but keeps its text, which Filtra then ignores.
     */
    private void jCheckUnaTargaItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_jCheckUnaTargaItemStateChanged

        if(jCheckUnaTarga.isSelected()){
            jTextTarga.setEditable(true);
        }else{
            jTextTarga.setEditable(false);
        }

    }//GEN-LAST:event_jCheckUnaTargaItemStateChanged

    private void jButtonFiltraActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonFiltraActionPerformed
        // Stays empty unless "Targa" is selected, and an empty plate makes the extraction cover
        // all vehicles.
        String targa="";
        
        if(jCheckUnaTarga.isSelected()){
            targa=jTextTarga.getText();
        }
        
        FunzioniReportFatturato lorbelor_report = new FunzioniReportFatturato();
        
        insieme_m=lorbelor_report.estrazione_fatturati_tutti_mezzi(fda.gira_data(jTextDataDA.getText()),fda.gira_data(jTextDataA.getText()),targa);
        
        // per ogni mezzo deve uscire il totale del fatturato del periodo
        // vado per ogni mezzo e stampo piano piano
        
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
        int ii = 0;
        // Clears the tabs of the previous filter before adding new ones.
        jTabbedPane2.removeAll();
        if(!insieme_m.vettoreMacchine.isEmpty()){
        Iterator im = insieme_m.vettoreMacchine.iterator();
        while(im.hasNext()){

        Mezzo m= (Mezzo)im.next();

        // The footer total is the sum of importo_in_riga over the vehicle's rows, e.g. rows of
        // 100.00 and 50.50 give 150.50; importo_fatturato is not part of it.
        Money somma = new Money(BigDecimal.ZERO);
        JPanel p = new JPanel();

        p.setLayout(new BorderLayout());

              // definisco il TABLE MODEL
            ReportFatturatoTableModel rftm = new ReportFatturatoTableModel();
            // carico i dati sulla tabella
            rftm.setDataReport(m.getFatturati_targa());

             Iterator k = m.getFatturati_targa().iterator();
            while(k.hasNext()){
            RigaReport r = (RigaReport)k.next();
            somma.plusplus(r.getImporto_in_riga());
        
        }

            JLabel label = new JLabel( m.getDescrizione() + "  targato " + m.getTarga());
            p.add(label,BorderLayout.PAGE_START);

            JLabel label_tot = new JLabel( "Totale");

            JTextField text = new JTextField(somma.toString());
            
            text.setMinimumSize(new java.awt.Dimension(300, 27));
            // Disabled so the total is display-only.
            text.setEnabled(false);
           
            // PANEL SOUTH
           JPanel panel = new JPanel(new GridBagLayout());
            // One GridBagConstraints object is reused for every footer component; every field that
            // matters is set again before each add, since the layout keeps its own copy at add
            // time.
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            gridBagConstraints.insets = new Insets(0,10,10,0);
            gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
            panel.add(label_tot, gridBagConstraints);

            gridBagConstraints.gridx = 1;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            gridBagConstraints.insets = new Insets(0,10,10,0);
            gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
            panel.add(text, gridBagConstraints);
            
            p.add(panel,BorderLayout.SOUTH);
                    // Creare la table modificanto il table model aggiungendovi lo scroll bar e mettendovi in centro
                    JTable table = new JTable(rftm);
                    // Applies GenericTableRenderer to every column whose class resolves to Object.
                    table.setDefaultRenderer(Object.class , new GenericTableRenderer());
                    JScrollPane jScroll = new JScrollPane(table);
                   
                    jScroll.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
                    jScroll.setPreferredSize(new Dimension(700, 300));
                    p.add(jScroll,BorderLayout.CENTER);
            
             p.setMinimumSize(new Dimension(600,0));
               JScrollPane sp = new JScrollPane(p);
                sp.setMinimumSize(new Dimension(800,0));
                
                // JTabbedPane.add(Component) uses the component's name as the tab title, so each
                // tab is labelled with the plate.
                sp.setName(m.getTarga());
                
                jTabbedPane2.add(sp);
                
                
                ii++;
    
     }
        }
        // Switches to "Elenco" so the results are visible after filtering, even when no vehicle
        // matched.
        jTabbedPane1.setSelectedIndex(1);

    }//GEN-LAST:event_jButtonFiltraActionPerformed
   
    /**
     * Saved under the class name, which the constructor uses to restore the position.
     */
    private void posizione_finestra(java.awt.event.ComponentEvent evt) {
        ConfigurazioneFinestre.SetPoint(this.getClass().getName(), this.getLocation());
    }

    /**
     * Saved under the same key that the constructor reads for the initial size.
     */
    private void finestra_ridimensionata(java.awt.event.ComponentEvent evt) {
        ConfigurazioneFinestre.SetDimension(this.getClass().getName(), this.getSize());
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.JButton jButtonFiltra;
    private javax.swing.JButton jButtonStampa;
    private javax.swing.JCheckBox jCheckBoxTarghe;
    private javax.swing.JCheckBox jCheckUnaTarga;
    public javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabelDescrMezzo;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTabbedPane jTabbedPane1;
    private javax.swing.JTabbedPane jTabbedPane2;
    public javax.swing.JTextField jTextTarga;
    private javax.swing.JToolBar jToolBar1;
    // End of variables declaration//GEN-END:variables

}
