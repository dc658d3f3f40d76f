/*
 * Lets the user filter hours worked by date range, commessa and employee surname, and see them
 * with their cost total. The constructor lays out the form, restores the saved window position and
 * size, and calls azzera to set default dates. The Filtra button calls filtra, which builds the
 * SQL clauses, runs InsiemeOrePersonale.caricamentoConCosti and puts a new
 * ReportOrePersonaleTableModel over the resulting list. Move and resize events save the window
 * bounds through ConfigurazioneFinestre. F4 in the commessa or employee field opens a lookup frame
 * on the same desktop, guarded by a public open flag.
 */
package tellebex.ore_impiego_personale;

import anagrafiche.dipendenti.MyAnagDipendenti;

import tellebex.commesse.MyCommesse;
import tellebex.configurazioni.ConfigurazioneFinestre;

import java.awt.Dimension;
import java.awt.Point;

import utils.DateField;
import utils.Funzioni;
import utils.FunzioniDate;
import utils.MyTrace;
import utils.TimeFormatter;

public class MyReportOrePersonale extends javax.swing.JInternalFrame {


    /**
     * The two date fields are built in the constructor, not in initComponents, and share the
     * TimeFormatter df; filtra reads their text as the inclusive date range.
     */
    private DateField jTextDataDA;
    private DateField jTextDataA;
    private TimeFormatter df = null;
    FunzioniDate fda = new FunzioniDate();

    /**
     * Set to true when F4 opens the commessa or employee lookup, and checked so that F4 does not
     * open a second one; nothing in this class sets them back to false.
     */
    public boolean f_commesse_open = false;
    public boolean f_dip_open = false;
    
    /**
     * Created during field initialisation because initComponents passes it to the JTable
     * constructor; azzera and filtra later replace it.
     */
    ReportOrePersonaleTableModel rotm = new ReportOrePersonaleTableModel();
    /**
     * Holds the last load, whose list backs the table model after filtra.
     */
    InsiemeOrePersonale insieme_o;
    
    /** Creates new form MyReportOrePersonale */
    public MyReportOrePersonale() {

        // Must run first, because jPanel9, jTable2 and the other components used below are created
        // there.
        initComponents();
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();

        df = new TimeFormatter();

        // Row 0 of jPanel9 alternates labels and fields: Dal at column 0, the from-date at 1, Al
        // at 2 and the to-date at 3.
        jTextDataDA = new utils.DateField(df);
        jTextDataDA.setMinimumSize(new java.awt.Dimension(100, 27));
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 10, 0);
        jPanel9.add(jTextDataDA, gridBagConstraints);

        jTextDataA = new utils.DateField(df);
        jTextDataA.setMinimumSize(new java.awt.Dimension(100, 27));
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 10, 0);
        jPanel9.add(jTextDataA, gridBagConstraints);

        // posiziono la finestra sull'ultima posizione
        this.setLocation(ConfigurazioneFinestre.GetPoint(this.getClass().getName(), new Point(200, 0)));
        // posiziono la finestra sull'utlima dimensione
        this.setSize(ConfigurazioneFinestre.GetDimension(this.getClass().getName(), new Dimension(600, 500)));
        // Runs after placement and sizing, since it writes into the date fields and jTable2
        // created above.
        azzera();
    }

    /**
     * Resets the filters to the current year so far, from 1 January of this year to today, with an
     * empty table and a blank total.
     */
    private void azzera() {
       jTextDataDA.setText("01-01-"+fda.annoCorrente());
       jTextDataA.setText(fda.dataCorrenteIt());

       // A fresh empty model replaces whatever rows the last filtra showed.
       rotm = new ReportOrePersonaleTableModel();
       jTable2.setModel(rotm);
       jTextTot.setText("");
    }

    /**
     * Builds the WHERE and ORDER BY clauses from the filters, loads the rows with costs, then
     * installs a new table model and the total. The text of each field passes through testoSql
     * before it is put between quotes.
     */
    private void filtra() {

         insieme_o = new InsiemeOrePersonale();

         // BETWEEN includes both ends, so hours dated on the from-date and on the to-date are both
         // counted; each date goes through fda.gira_data before quoting.
         String w = " WHERE" +
				    " ore_impiego_personale.data BETWEEN '"+testoSql(fda.gira_data(jTextDataDA.getText()))+"'" +
                    " AND '"+testoSql(fda.gira_data(jTextDataA.getText()))+"'" + "  ";

         // An empty commessa field adds no condition, so every commessa in the date range is
         // shown.
         if (!jTextCommessa.getText().equals(""))  {
              String testo= testoSql(jTextCommessa.getText());
              // The commessa text is read as numero/anno. The part before the first slash goes to
              // numero_commessa and the next part, if any, goes to anno.
              String [] testi = testo.split("/");
               // formato atteso: numero/anno
             w = w + " AND commesse.numero_commessa='"+testi[0]+"' ";
             // Example: "12/2023" adds numero_commessa='12' AND anno='2023', while "12" alone
             // filters on the number only, across every year.
             if (testi.length > 1) {
                 w = w + " AND commesse.anno='"+testi[1]+"' ";
             }
         }

         if ( !jTextDipendente.getText().equals("") ) {

             // Substring match on cognome: the typed text may appear anywhere in the surname.
             w = w + " AND anag_dipendenti.cognome LIKE '%"+testoSql(jTextDipendente.getText())+"%' ";
         }

        // Rows come out by date, then commessa id, then employee id.
        String o = " ORDER BY "
                       +"ore_impiego_personale.data,"
                       +"ore_impiego_personale.id_commessa,"
                       +"ore_impiego_personale.id_anag_dipendenti ";

        // The returned count is not used; an empty result and a failed load both leave an empty
        // list, which gives an empty table.
        insieme_o.caricamentoConCosti(w, o);

        rotm = new ReportOrePersonaleTableModel();
        rotm.setDataOP(insieme_o.vettoreOrePersonale);

        jTable2.setModel(rotm);
        jTable2.setRowHeight(25);

        // The total is shown in Money's string form, concatenated onto an empty string.
        jTextTot.setText(""+insieme_o.getTot_costi());
    } // metodo filtra

    /**
     * Escapes text for a single-quoted SQL literal: null becomes "", and each backslash and each
     * single quote is doubled, so l'acqua becomes l''acqua and a\b becomes a\\b.
     */
    private static String testoSql(String s) {
        if (s == null) {
            return "";
        }
        return s.replace("\\", "\\\\").replace("'", "''");
    }
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc=" Generated Code ">//GEN-BEGIN:initComponents
    private void initComponents() {
        // Builds the window: jPanel9 with the filters at the top, and jPanel2 in the center with
        // the scrolling table and, at its bottom, jPanel6 with the Totale field.
        buttonGroup1 = new javax.swing.ButtonGroup();
        jPanel9 = new javax.swing.JPanel();
        jLabel13 = new javax.swing.JLabel();
        jLabel14 = new javax.swing.JLabel();
        jLabel5 = new javax.swing.JLabel();
        jTextCommessa = new javax.swing.JTextField();
        jLabelDescrizioneCommessa = new javax.swing.JLabel();
        jButtonFiltra2 = new javax.swing.JButton();
        jLabel1 = new javax.swing.JLabel();
        jTextDipendente = new javax.swing.JTextField();
        jPanel2 = new javax.swing.JPanel();
        jPanel8 = new javax.swing.JPanel();
        jScrollPane3 = new javax.swing.JScrollPane();
        jTable2 = new javax.swing.JTable(rotm);
        jPanel6 = new javax.swing.JPanel();
        jLabel2 = new javax.swing.JLabel();
        jTextTot = new javax.swing.JTextField();

        setClosable(true);
        // Closing only hides the frame, so its filters and rows are kept if it is shown again.
        setDefaultCloseOperation(javax.swing.WindowConstants.HIDE_ON_CLOSE);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("Produzione / Report Ore Impiego Personale");
        setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        setName("Lorbelor \\ Stampa Fatturato Ordini"); // NOI18N
        // Every move or resize stores the new bounds under the class name, and the constructor
        // reads them back the next time the window opens.
        addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentMoved(java.awt.event.ComponentEvent evt) {
                formComponentMoved(evt);
            }
            public void componentResized(java.awt.event.ComponentEvent evt) {
                formComponentResized(evt);
            }
        });

        jPanel9.setLayout(new java.awt.GridBagLayout());

        jLabel13.setText("Dal");
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 10, 0);
        jPanel9.add(jLabel13, gridBagConstraints);

        jLabel14.setText("Al");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 10, 0);
        jPanel9.add(jLabel14, gridBagConstraints);

        jLabel5.setText("Commessa");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel9.add(jLabel5, gridBagConstraints);

        jTextCommessa.setMinimumSize(new java.awt.Dimension(180, 27));
        jTextCommessa.setPreferredSize(new java.awt.Dimension(180, 27));
        jTextCommessa.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                jTextCommessaFocusLost(evt);
            }
        });
        jTextCommessa.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jTextCommessaKeyPressed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel9.add(jTextCommessa, gridBagConstraints);

        jLabelDescrizioneCommessa.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11));
        // Starts as a placeholder; nothing in this class updates it, but the label is public so
        // that other code can write to it.
        jLabelDescrizioneCommessa.setText("** Non Definito **");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel9.add(jLabelDescrizioneCommessa, gridBagConstraints);

        jButtonFiltra2.setText("Filtra");
        jButtonFiltra2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonFiltra2ActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        // The Filtra button sits alone in row 2 at column 5, to the right of all the filters.
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 10, 10);
        jPanel9.add(jButtonFiltra2, gridBagConstraints);

        jLabel1.setText("Dipendente");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel9.add(jLabel1, gridBagConstraints);

        jTextDipendente.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12));
        jTextDipendente.setMinimumSize(new java.awt.Dimension(180, 27));
        jTextDipendente.setPreferredSize(new java.awt.Dimension(180, 27));
        jTextDipendente.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jTextDipendenteKeyPressed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel9.add(jTextDipendente, gridBagConstraints);

        getContentPane().add(jPanel9, java.awt.BorderLayout.NORTH);

        jPanel2.setLayout(new java.awt.BorderLayout());

        jPanel8.setLayout(new java.awt.GridBagLayout());
        jPanel2.add(jPanel8, java.awt.BorderLayout.NORTH);

        jScrollPane3.setMinimumSize(new java.awt.Dimension(450, 23));
        jScrollPane3.setViewportView(jTable2);

        jPanel2.add(jScrollPane3, java.awt.BorderLayout.CENTER);

        jLabel2.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12));
        jLabel2.setText("Totale");

        // Read-only and disabled: only filtra writes the total and only azzera clears it.
        jTextTot.setEditable(false);
        jTextTot.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12));
        jTextTot.setEnabled(false);
        jTextTot.setPreferredSize(new java.awt.Dimension(150, 27));

        javax.swing.GroupLayout jPanel6Layout = new javax.swing.GroupLayout(jPanel6);
        jPanel6.setLayout(jPanel6Layout);
        jPanel6Layout.setHorizontalGroup(
            jPanel6Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel6Layout.createSequentialGroup()
                .addGap(35, 35, 35)
                .addComponent(jLabel2)
                .addGap(37, 37, 37)
                .addComponent(jTextTot, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(720, Short.MAX_VALUE))
        );
        jPanel6Layout.setVerticalGroup(
            jPanel6Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel6Layout.createSequentialGroup()
                .addGap(34, 34, 34)
                .addGroup(jPanel6Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel2)
                    .addComponent(jTextTot, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(39, Short.MAX_VALUE))
        );

        jPanel2.add(jPanel6, java.awt.BorderLayout.PAGE_END);

        getContentPane().add(jPanel2, java.awt.BorderLayout.CENTER);

        pack();
    }// </editor-fold>//GEN-END:initComponents

/**
 * Stores the current location under the class name; the constructor reads it back with GetPoint,
 * passing 200,0 as the default.
 */
private void posizione_finestra(java.awt.event.ComponentEvent evt) {
    ConfigurazioneFinestre.SetPoint(this.getClass().getName(), this.getLocation());
}

/**
 * Does the same for the size, which is read back with GetDimension and a 600x500 default.
 */
private void finestra_ridimensionata(java.awt.event.ComponentEvent evt) {
    ConfigurazioneFinestre.SetDimension(this.getClass().getName(), this.getSize());
}

private void formComponentMoved(java.awt.event.ComponentEvent evt) {//GEN-FIRST:event_formComponentMoved
    posizione_finestra(evt);
}//GEN-LAST:event_formComponentMoved

private void formComponentResized(java.awt.event.ComponentEvent evt) {//GEN-FIRST:event_formComponentResized
    finestra_ridimensionata(evt);

}//GEN-LAST:event_formComponentResized

private void jButtonFiltra2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonFiltra2ActionPerformed
    filtra();
}//GEN-LAST:event_jButtonFiltra2ActionPerformed

private void jTextCommessaFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_jTextCommessaFocusLost
}//GEN-LAST:event_jTextCommessaFocusLost

private void jTextCommessaKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_jTextCommessaKeyPressed
       try {
        int keyCode = evt.getKeyCode();

       {
           // F4 apre la selezione delle commesse
           if (keyCode == evt.VK_F4 && f_commesse_open==false) {

              MyCommesse oggetto = new MyCommesse();
              // If the new lookup frame is already closed, nothing is shown and the flag stays
              // false, so F4 can try again.
              if (oggetto.isClosed())
                  return;

              oggetto.chiamante = this;

              // getDesktopPane returns null when this frame is not inside a JDesktopPane; the
              // resulting NullPointerException lands in the catch below and the lookup is not
              // opened.
              this.getDesktopPane().add(oggetto);
              oggetto.setVisible(true);
              oggetto.moveToFront();
              // Set only after the frame is shown, so a failure above leaves F4 usable again.
              f_commesse_open = true;
           } // if

        }
       } // try
       catch (Exception ex) {
           // Errors are logged, printed, emailed and logged again with the stack trace; apart from
           // that, the key event is ignored.
           MyTrace.log.severe("ECCEZIONE:  nella casella Commessa ");
           MyTrace.log.severe("ECCEZIONE: " + ex.toString());
           ex.printStackTrace();
           Funzioni.inviaBugPerEmail(ex);
           Funzioni.LogStackTrace(ex);
           
       }

}//GEN-LAST:event_jTextCommessaKeyPressed

private void jTextDipendenteKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_jTextDipendenteKeyPressed
        try {
        int keyCode = evt.getKeyCode();

       {
            // F4 apre la selezione dei dipendenti
            if (keyCode == evt.VK_F4 && f_dip_open==false) {


              // Follows the same steps as the commessa lookup, for the employee list and the
              // f_dip_open flag.
              MyAnagDipendenti oggetto = new MyAnagDipendenti();
              if (oggetto.isClosed())
                  return;
              oggetto.chiamante = this;


              this.getDesktopPane().add(oggetto);
              oggetto.setVisible(true);
              oggetto.moveToFront();
              f_dip_open=true;
          } // if

        }
      } // try
      catch (Exception ex) {
           MyTrace.log.severe("ECCEZIONE:  nella casella dipendente ");
           MyTrace.log.severe("ECCEZIONE: " + ex.toString());
           ex.printStackTrace();
           Funzioni.inviaBugPerEmail(ex);
           Funzioni.LogStackTrace(ex);
      }
}//GEN-LAST:event_jTextDipendenteKeyPressed

    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.JButton jButtonFiltra2;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel13;
    private javax.swing.JLabel jLabel14;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel5;
    /**
     * The commessa description label and the commessa and employee fields are public, unlike the
     * rest of the components.
     */
    public javax.swing.JLabel jLabelDescrizioneCommessa;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JPanel jPanel8;
    private javax.swing.JPanel jPanel9;
    private javax.swing.JScrollPane jScrollPane3;
    private javax.swing.JTable jTable2;
    public javax.swing.JTextField jTextCommessa;
    public javax.swing.JTextField jTextDipendente;
    private javax.swing.JTextField jTextTot;
    // End of variables declaration//GEN-END:variables
    
}
