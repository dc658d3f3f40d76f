/*
 * Shows a cost report of vehicle usage hours for a date range, optionally narrowed by commessa
 * number/year and by a text match on the vehicle description. The constructor builds the form,
 * adds the two date fields to the filter panel, restores the saved window position and size, and
 * calls azzera to set default filters. The Filtra button runs filtra, which builds SQL WHERE and
 * ORDER BY fragments, passes them to InsiemeOreMezzi.caricamentoConCosti, then shows the loaded
 * rows in a new table model and the cost total in the Totale field. Pressing F4 in the commessa or
 * vehicle field opens a lookup frame with this frame as its chiamante. The public flags and text
 * fields are the state that such frames can reach.
 */
package tellebex.ore_impiego_mezzi;

import anagrafiche.mezzi.MyMezzi;

import tellebex.commesse.MyCommesse;
import tellebex.configurazioni.ConfigurazioneFinestre;

import java.awt.GridBagConstraints;
import java.awt.event.KeyEvent;

import javax.swing.GroupLayout;

import utils.DateField;
import utils.Funzioni;
import utils.FunzioniDate;
import utils.MyTrace;
import utils.TimeFormatter;

public class MyReportOreMezzi extends javax.swing.JInternalFrame {
    
    
    /*Fields************************************************************/
    private DateField jTextDataDA;
    private DateField jTextDataA;
    private TimeFormatter df = null;
    
    /**
     * Supplies the default dates in azzera and converts each date field's text through gira_data
     * before it goes into the query.
     */
    FunzioniDate fda = new FunzioniDate();

    
    /**
     * Stops F4 from opening a second MyCommesse frame while this is true. This class only ever
     * sets it to true, so after the first open, F4 does nothing until other code clears it.
     */
    public boolean f_commesse_open=false;
    public boolean f_mezzi_open=false;
   
    /**
     * Built at declaration because field initializers run before the constructor body. That way
     * initComponents can pass a non-null model to the JTable constructor. azzera and filtra later
     * swap in a new instance.
     */
    ReportOreMezziTableModel rotm = new ReportOreMezziTableModel();
    /**
     * Stays null until the first filtra call. It then holds the last loaded set, which supplies
     * both the rows and the total.
     */
    InsiemeOreMezzi insieme_o;
  
    
    /** Creates new form MyReportOreMezzi */
    public MyReportOreMezzi()
    {
        // Must come first: it creates jPanel9, jTable2 and jTextTot, which the date fields below
        // and azzera rely on.
        initComponents();
          

        // One constraints object is reused for both date fields, which is fine because
        // GridBagLayout keeps its own copy when a component is added. Columns 1 and 3 put each
        // field just right of its "Dal" (column 0) or "Al" (column 2) label.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();

        //data dal
        df  = new TimeFormatter();
        jTextDataDA = new DateField(df);
        jTextDataDA.setMinimumSize(new java.awt.Dimension(100, 27));
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(10,10,10,0);
        this.jPanel9.add(jTextDataDA,gridBagConstraints);

        //data al
        jTextDataA = new DateField(df);
        jTextDataA.setMinimumSize(new java.awt.Dimension(100, 27));
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(10,10,10,0);
        this.jPanel9.add(jTextDataA,gridBagConstraints);


        
        
        //recupero dimensione e posizione finestra
        setLocation(ConfigurazioneFinestre.GetPoint(this.getClass().getName(), new java.awt.Point(200,0)));
        // Position and size are looked up under the class name, with (200,0) and 600x500 given as
        // the default arguments. The component listener later stores them back under the same key.
        setSize(ConfigurazioneFinestre.GetDimension(this.getClass().getName(),new java.awt.Dimension(600, 500)));


        //imposto qualche filtro di default
        azzera();
        
        
    }
    
    /**
     * Resets the period to run from 01-01 of the current year up to today's date. For example, in
     * year Y the period is 01-01-Y to today. It also empties the table by giving it a fresh model
     * and clears the total. The commessa and vehicle fields are left as they are.
     */
    private void azzera()
    {
        
        
         jTextDataDA.setText("01-01-"+fda.annoCorrente());
         
         jTextDataA.setText(fda.dataCorrenteIt());
      
          
     
         rotm=new ReportOreMezziTableModel();
        
         jTable2.setModel(rotm);
     
         
         jTextTot.setText("");
    }
    
    //raddoppia apici e backslash per usare il testo dentro una stringa SQL
    private static String escapeSql(String testo)
    {
        // Doubles each backslash and each single quote, so a value like l'auto becomes l''auto and
        // can sit inside '...' in the SQL text.
        return testo.replace("\\", "\\\\").replace("'", "''");
    }
    
    /**
     * Rebuilds the query from the current field values on every call. Each filter is added as an
     * extra AND clause, so an empty field just leaves its clause out.
     */
    private void filtra()
    {
        insieme_o = new InsiemeOreMezzi();
    
        // BETWEEN includes both end dates. Each date's text passes through gira_data and then
        // escapeSql before being quoted.
        String w=" WHERE ore_impiego_mezzi.data BETWEEN '"+escapeSql(fda.gira_data(jTextDataDA.getText()))+"'"
                    + " AND '"+escapeSql(fda.gira_data(jTextDataA.getText()))+"'  ";

        
       
        //commessa
        if(!(this.jTextCommessa.getText().equals("")))
        {
            String testo=jTextCommessa.getText();
            // A value of "125/2023" filters on number 125 and year 2023. A value of "125" or
            // "125/" filters on the number only, since split drops trailing empty strings.
            // Anything after a second slash is ignored.
            String[] testi=testo.split("/");

            w=w+ " AND commesse.numero_commessa='"+escapeSql(testi[0])+"' ";
            if(testi.length>1)
                w=w+ " AND commesse.anno='"+escapeSql(testi[1])+"' ";
        }
 
        
        //mezzo
        if(!(this.jTextDipendente.getText().equals("")))
        {
            
            // Substring match on the vehicle description. escapeSql only handles quotes and
            // backslashes, so a % or _ typed by the user still works as a LIKE wildcard.
            w=w+ " AND mtra_mezzi.descrizione LIKE '%"+escapeSql(jTextDipendente.getText())+"%' ";
        }
        
   
        // Rows are sorted by date, then commessa id, then vehicle id, so entries for the same day
        // come out grouped.
        String o=" ORDER BY ore_impiego_mezzi.data,ore_impiego_mezzi.id_commessa,ore_impiego_mezzi.id_anag_mezzi ";

        
        //carico
        insieme_o.caricamentoConCosti(w, o);
   
        // A new model is built for each search rather than clearing the old one. Setting it on the
        // table below replaces the previous rows and column setup.
        rotm = new ReportOreMezziTableModel();


        rotm.setDataOP(insieme_o.vettoreOreMezzi);
        
        jTable2.setModel(rotm);
        // Set again after every setModel call, together with the new model.
        jTable2.setRowHeight(25);
          
       
        //recupero il tot € OreMezzi 
        jTextTot.setText(""+insieme_o.getTot_costi());
                
    }
    
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        java.awt.GridBagConstraints gridBagConstraints;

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
        // Uses the rotm instance created at field declaration, which is already non-null here.
        jTable2 = new javax.swing.JTable(rotm);
        jPanel6 = new javax.swing.JPanel();
        jLabel2 = new javax.swing.JLabel();
        jTextTot = new javax.swing.JTextField();

        setClosable(true);
        // Closing only hides the frame, so the filters and the last result are still there if the
        // same instance is shown again.
        setDefaultCloseOperation(javax.swing.WindowConstants.HIDE_ON_CLOSE);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("Produzione / Report Ore Impiego Mezzi");
        setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        setName("Lorbelor \\ Stampa Fatturato Ordini");
        // Every move or resize saves the frame's location or size at once, so the next instance
        // opens where this one was left.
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
        gridBagConstraints = new java.awt.GridBagConstraints();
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
        // Public and starts with a placeholder text. This class never changes it after that.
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
        // The button sits in row 2, column 5, below and to the right of the filter fields.
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 10, 10);
        jPanel9.add(jButtonFiltra2, gridBagConstraints);

        jLabel1.setText("Mezzo");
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

        // Output only: the total is written by filtra and azzera and cannot be edited or focused.
        jTextTot.setEditable(false);
        jTextTot.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12));
        jTextTot.setEnabled(false);
        jTextTot.setPreferredSize(new java.awt.Dimension(150, 27));

        // Places the "Totale" label and the total field on one baseline, with fixed gaps and a
        // trailing gap that takes up the extra width.
        GroupLayout jPanel6Layout = new GroupLayout(jPanel6);
        jPanel6.setLayout(jPanel6Layout);
        jPanel6Layout.setHorizontalGroup(
            jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel6Layout.createSequentialGroup()
                .addGap(35, 35, 35)
                .addComponent(jLabel2)
                .addGap(37, 37, 37)
                .addComponent(jTextTot, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(720, Short.MAX_VALUE))
        );
        jPanel6Layout.setVerticalGroup(
            jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel6Layout.createSequentialGroup()
                .addGap(34, 34, 34)
                .addGroup(jPanel6Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel2)
                    .addComponent(jTextTot, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(39, Short.MAX_VALUE))
        );

        jPanel2.add(jPanel6, java.awt.BorderLayout.PAGE_END);

        getContentPane().add(jPanel2, java.awt.BorderLayout.CENTER);

        pack();
    }

    /* salvataggio posizione finestra */
    private void posizione_finestra(java.awt.event.ComponentEvent evt){
        // Saved under the class name, the same key the constructor reads.
        ConfigurazioneFinestre.SetPoint(this.getClass().getName(),getLocation());
    }

    /* salvataggio dimensioni finestra */  
    private void finestra_ridimensionata(java.awt.event.ComponentEvent evt){
        ConfigurazioneFinestre.SetDimension(this.getClass().getName(),getSize());
    }

    private void formComponentMoved(java.awt.event.ComponentEvent evt) {
        posizione_finestra(evt);
    }

    private void formComponentResized(java.awt.event.ComponentEvent evt) {
         finestra_ridimensionata(evt);
    }

    private void jButtonFiltra2ActionPerformed(java.awt.event.ActionEvent evt) {
        filtra();
    }

    private void jTextCommessaFocusLost(java.awt.event.FocusEvent evt) {
    }

    /**
     * Only F4 is handled, and other keys pass through. A failure is logged with MyTrace, passed to
     * Funzioni.inviaBugPerEmail and Funzioni.LogStackTrace, and not rethrown.
     */
    private void jTextCommessaKeyPressed(java.awt.event.KeyEvent evt) {
        try
        {
            int keyCode = evt.getKeyCode();

            switch( keyCode )
            {
                case KeyEvent.VK_F4:

                    if(!f_commesse_open)
                    {
                        MyCommesse oggetto = new MyCommesse();
                        // If the new frame reports itself closed straight away, nothing is added
                        // and the flag stays false, so a later F4 can try again.
                        if (oggetto.isClosed())
                            return;
                        oggetto.chiamante=this;
                        // getDesktopPane is null when this frame is not inside a desktop pane. The
                        // resulting NullPointerException ends up in the catch block below.
                        this.getDesktopPane().add(oggetto);
                        oggetto.setVisible(true);
                        oggetto.moveToFront();

                        f_commesse_open=true;
                    }

                    
                break;

            }

        }
        catch(Exception ex)
        {
            MyTrace.log.severe("ECCEZIONE:  nella casella Commessa ");
            MyTrace.log.severe("ECCEZIONE: "+ex.toString());
            ex.printStackTrace();

            Funzioni.inviaBugPerEmail(ex);
            Funzioni.LogStackTrace(ex);

        }
    }

    /**
     * Same F4 handling as the commessa field, but it opens MyMezzi and uses f_mezzi_open. Unlike
     * that handler, it does not check isClosed before adding the frame.
     */
    private void jTextDipendenteKeyPressed(java.awt.event.KeyEvent evt) {

        try
        {
            int keyCode = evt.getKeyCode();

            switch( keyCode )
            {
                case KeyEvent.VK_F4:

                    if(!f_mezzi_open)
                    {
                        
                        MyMezzi oggetto = new MyMezzi();
                        oggetto.chiamante=this;
                        this.getDesktopPane().add(oggetto);
                        oggetto.setVisible(true);
                        oggetto.moveToFront();

                        f_mezzi_open=true;
                    }

                    
                break;

            }

        }
        catch(Exception ex)
        {
            MyTrace.log.severe("ECCEZIONE:  nella casella dipendente ");
            MyTrace.log.severe("ECCEZIONE: "+ex.toString());
            ex.printStackTrace();

            Funzioni.inviaBugPerEmail(ex);
            Funzioni.LogStackTrace(ex);

        }
    }


    
    // Variables declaration
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.JButton jButtonFiltra2;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel13;
    private javax.swing.JLabel jLabel14;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel5;
    /**
     * Public, like the two text fields below, so classes outside this one, such as the lookup
     * frames, can reach it.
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
    // End of variables declaration
    
}
