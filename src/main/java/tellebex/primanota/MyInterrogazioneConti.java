/*
 * Shows the ledger movements of one account in a Swing internal window with two tabs. The user
 * types an account code, date ranges and an accounting causale on the "Ricerca" tab. Switching to
 * "Elenco" runs filtra, which loads rows through InsiemeInterrogazioneConti into a fresh
 * InterrogazioneContiTableModel and fills the debit, credit and balance totals. F4 on the code
 * fields opens MyConto5 or MyCausaliContabili with this window as chiamante, and the f_*_open
 * flags stop a second copy from opening. Double-clicking a row opens MyRegistrazioni on the
 * matching registration. Window position and size are read from and saved to
 * ConfigurazioneFinestre under the class name.
 */
package tellebex.primanota;

import tellebex.MyDesktopWindow;
import tellebex.causali_contabili.CausaleContabile;
import tellebex.causali_contabili.MyCausaliContabili;
import tellebex.configurazioni.ConfigurazioneFinestre;
import tellebex.configurazioni.Configurazioni;
import tellebex.piano_dei_conti.MyConto5;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import utils.DateField;
import utils.Funzioni;
import utils.FunzioniDate;
import utils.MyTrace;
import utils.TimeFormatter;
import utils.ToolTipHeader;

/**
 * Implements MouseListener only so that a double-click on jTableConti can open the registration
 * window; mouseClicked is the only listener method with a body.
 */
public class MyInterrogazioneConti extends javax.swing.JInternalFrame implements MouseListener{
    String civetta_permessi;
    
    /**
     * size_diritti matches the single entry in array_diritti, which is the same right the
     * constructor checks.
     */
    public static int size_diritti=1;
    public static String[] array_diritti={
        "Conti_Visualizza"
        };    
    /**
     * Replaced by a new model on every filtra, so any reference kept to an earlier model stops
     * matching the table.
     */
    InterrogazioneContiTableModel ctm;
    /**
     * Holds the rows loaded by the last filtra. mouseClicked indexes its vettoreP by table row,
     * and the print button reuses it without querying again.
     */
    InsiemeInterrogazioneConti insieme_c;
    /**
     * The four date fields are built in the constructor after initComponents, so they are null
     * while initComponents runs.
     */
    private DateField data_reg_from;
    private DateField data_reg_to;
    private DateField data_doc_from;
    private DateField data_doc_to;
    /**
     * Reassigned before each DateField is built, so each date field gets its own TimeFormatter
     * instance.
     */
    private TimeFormatter mf;
    boolean in_filter=false;
    boolean non_tutte_le_righe=false;
    Funzioni f=new Funzioni();
    FunzioniDate fda=new FunzioniDate();
    public JInternalFrame chiamante;
    public int row_chiamante;
    /**
     * These flags are set to true here when the matching child window opens. This class never sets
     * them back to false, so further F4 presses or double-clicks are ignored until other code
     * clears them.
     */
    public boolean f_cf_open=false;      
    public boolean f_pn_open=false;  
    public boolean f_causali_open=false;
    
    /**
     * The permission check comes first. Without "Conti_Visualizza" it reports error code "7.1",
     * disposes the frame and returns before any component exists, so every component field stays
     * null.
     */
    public MyInterrogazioneConti() {
        if (!MyDesktopWindow.profilo.controllaPermesso("Conti_Visualizza")){
                Configurazioni.eccezione.gestisci("7.1",null);    
                dispose();
                return;
        }             
        // ctm must exist before initComponents, because initComponents passes it to the JTable
        // constructor.
        ctm=new InterrogazioneContiTableModel();
        insieme_c=new InsiemeInterrogazioneConti();
        initComponents ();        
        
        // initComponents leaves an empty DefaultTableModel on the table, so the real model is set
        // back here.
        jTableConti.setModel(ctm);
        jTableConti.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Inserisci le date sul pannello delle ricerche
        java.awt.GridBagConstraints gc=new java.awt.GridBagConstraints();

        // The date fields go into column 1 (from) and column 3 (to). They sit beside the labels in
        // column 0 and the "-" labels in column 2: row 3 holds registration dates and row 4 holds
        // document dates. One gc object is reused for all four fields because GridBagLayout copies
        // the constraints when each component is added.
        mf=new TimeFormatter();
        data_reg_from=new DateField(mf);        
        gc.gridx=1;
        gc.gridy=3;
        gc.anchor=java.awt.GridBagConstraints.WEST;
        gc.insets= new java.awt.Insets(0,10,0,0);
        jPanelRicerca.add(data_reg_from,gc);
       
        mf=new TimeFormatter();
        data_reg_to=new DateField(mf);        
        gc.gridx=3;
        gc.gridy=3;
        gc.anchor=java.awt.GridBagConstraints.WEST;
        gc.insets= new java.awt.Insets(0,10,0,0);
        jPanelRicerca.add(data_reg_to,gc);

        mf=new TimeFormatter();
        data_doc_from=new DateField(mf);        
        gc.gridx=1;
        gc.gridy=4;
        gc.anchor=java.awt.GridBagConstraints.WEST;
        gc.insets= new java.awt.Insets(0,10,0,0);
        jPanelRicerca.add(data_doc_from,gc);

        mf=new TimeFormatter();
        data_doc_to=new DateField(mf);        
        gc.gridx=3;
        gc.gridy=4;
        gc.anchor=java.awt.GridBagConstraints.WEST;
        gc.insets= new java.awt.Insets(0,10,0,0);
        jPanelRicerca.add(data_doc_to,gc);
        
        // Both ranges start at the fixed text 01-01-2000, and both end at the text returned by
        // fda.dataCorrenteIt().
        data_reg_from.setText("01-01-2000");
        data_reg_to.setText(fda.dataCorrenteIt());
        data_doc_from.setText("01-01-2000");
        data_doc_to.setText(fda.dataCorrenteIt());
        
        
    // leggi dalla configurazione dove posizionare la finestra all'avvio    
        setLocation(ConfigurazioneFinestre.GetPoint(this.getClass().getName(),new Point(200,0)));

    // leggi dalla configurazione la dimensione della finestra    
        setSize(ConfigurazioneFinestre.GetDimension(this.getClass().getName(),new Dimension(1100,450)));        
  
        
        // The first call runs on the still-empty model. formatta needs the seven named columns to
        // exist, so the model must already define them before any rows are loaded.
        this.formatta();
    }    
    /**
     * Reapplies selection, renderer, click listener, column widths and the tooltip header. It must
     * run after each setModel, because JTable rebuilds its column model from the new model and
     * drops earlier widths and renderers. It is called by the constructor and by filtra, and once
     * more after filtra when the tab changes.
     */
    public void formatta() {
        
    jTableConti.getSelectionModel().setSelectionInterval(0,0); // selezione la prima riga della tabella

    //imposto la mia classe per il rendering della tabella
    jTableConti.setDefaultRenderer(Object.class, new ContiTableRenderer());
    
    // interrogazione per selezionare una registrazione
    jTableConti.addMouseListener(this);    
        
    TableColumn c;
    // larghezza colonne tabella
    c = jTableConti.getColumnModel().getColumn(0);
    c.setPreferredWidth(50); 

    c = jTableConti.getColumnModel().getColumn(0);
    c.setPreferredWidth(50);     

    c = jTableConti.getColumnModel().getColumn(1);
    c.setPreferredWidth(150);     

    c = jTableConti.getColumnModel().getColumn(1);
    c.setPreferredWidth(150);     

    c = jTableConti.getColumnModel().getColumn(2);
    c.setPreferredWidth(60);     

    c = jTableConti.getColumnModel().getColumn(2);
    c.setPreferredWidth(60);     

    c = jTableConti.getColumnModel().getColumn(3);
    c.setPreferredWidth(60);     

    c = jTableConti.getColumnModel().getColumn(3);
    c.setPreferredWidth(60);        

    c = jTableConti.getColumnModel().getColumn(4);
    c.setPreferredWidth(70);     

    c = jTableConti.getColumnModel().getColumn(4);
    c.setPreferredWidth(70);        
    
    c = jTableConti.getColumnModel().getColumn(5);
    c.setPreferredWidth(50); 

    c = jTableConti.getColumnModel().getColumn(5);
    c.setPreferredWidth(50);     

    c = jTableConti.getColumnModel().getColumn(6);
    c.setPreferredWidth(50); 

    c = jTableConti.getColumnModel().getColumn(6);
    c.setPreferredWidth(50);     

// These lookups by header name override the index-based widths for five columns, fixing each at a
// preferred and maximum of 90. getColumn throws IllegalArgumentException if the model has no
// column with that exact name, including the degree sign used in "N° Reg" and "N° Doc".
c = jTableConti.getColumn("Data");
c.setPreferredWidth(90);
c.setMaxWidth(90);

c = jTableConti.getColumn("Dare");
c.setPreferredWidth(90);
c.setMaxWidth(90);

c = jTableConti.getColumn("Avere");
c.setPreferredWidth(90);
c.setMaxWidth(90);

c = jTableConti.getColumn("N\u00b0 Reg");
c.setPreferredWidth(90);
c.setMaxWidth(90);


c = jTableConti.getColumn("N\u00b0 Doc");
c.setPreferredWidth(90);
c.setMaxWidth(90);

//  IMPAGINO LE HEADER DELLE COLONNE
this.header_tebella();
            
    }
    /**
     * Replaces the table header with a ToolTipHeader holding seven tooltip strings. They are
     * matched by position to columns 0 to 6 and turn column resizing off. Any exception is
     * swallowed, so on failure the table keeps whatever header it already had.
     */
    public void header_tebella(){
    try{
        String[] toolTipStr = {"Data", "Descrizione Movimento", "Dare", "Avere", "Causale Contabile","Numero Protocollo","Numero Documento"};
        ToolTipHeader header = new ToolTipHeader(jTableConti.getColumnModel());
        header.setToolTipStrings(toolTipStr);
        jTableConti.setTableHeader(header);
        header.setResizingAllowed(false);
    }catch(Exception ea){
       
    }      
    }
    /**
     * Only the account code, the document date range and the causale code are passed to the query.
     * Both document dates are converted with gira_data first. The registration dates are not used
     * here and reach only the print.
     */
    public void filtra(){

        insieme_c=new InsiemeInterrogazioneConti();
        
        // A new InsiemeInterrogazioneConti is built on each call, so totals and rows from a
        // previous search never add up.
        insieme_c.caricamento_prova(jTextCodiceConto.getText(),fda.gira_data(data_doc_from.getText()),fda.gira_data(data_doc_to.getText()),jTextCC.getText());
    //carica i dati nella tabella  
    ctm=new InterrogazioneContiTableModel();
    ctm.setDataPartitaRiga(insieme_c.vettoreP);
    jTableConti.setModel(ctm);

   // The totals are shown through string concatenation of the values as returned. jTextTAvere1 is
   // the "Totale Saldo" field and gets debit minus credit: for example, dare 150 and avere 100
   // give 50, and dare 80 and avere 100 give -20.
   jTextTAvere.setText(""+insieme_c.tot_avere);
   jTextTDare.setText(""+insieme_c.tot_dare);
   jTextTAvere1.setText(""+insieme_c.tot_dare.minus(insieme_c.tot_avere));
   
   this.formatta();
    }
 
    /**
     * Builds the "Ricerca" tab as index 0 and the "Elenco" tab as index 1.
     * jTabbedPane1StateChanged depends on these indices, so the order of addTab matters.
     */
    private void initComponents () {
        jTabbedPane1 = new JTabbedPane();
        jPanel2 = new JPanel();
        jPanelRicerca = new JPanel();

        jLabel1 = new JLabel();
        jTextCodiceConto=new JTextField();
        jLabelDescrizioneConto = new JLabel();
        jLabel3 = new JLabel();
        jLabel4 = new JLabel();
        jLabel5 = new JLabel();
        jLabel6 = new JLabel();

        jLabel7 = new JLabel();
        jLabel8 = new JLabel();
        jTextCC = new JTextField();
        jLabelCC = new JLabel();
        jLabel9=new JLabel();
        jPanelElenco = new JPanel();
        p=new JPanel();
        jScrollPane1 = new JScrollPane();
        jTableConti = new JTable(ctm);
        jPanel1 = new JPanel();
        jLabel2=new JLabel();
        jLabel10 = new JLabel();
        jTextTDare = new JTextField();
        jLabel11 = new JLabel();
        jTextTAvere = new JTextField();
        jLabel12 = new JLabel();
        jTextTAvere1 = new JTextField();
        jButtonStampaConti=new JButton();
        jLabel13=new JLabel();

        setClosable(true);
        // Closing disposes the frame instead of hiding it, so each opening builds a new instance.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("Contabilit\u00e0 \\ Interrogazione Conti");
        // Every move or resize writes the current location or size back under the class name. The
        // next instance starts where this one was left.
        addComponentListener(new ComponentAdapter() {
                public void componentMoved(ComponentEvent evt) {
                        posizione_finestra(evt);
                }
                public void componentResized(ComponentEvent evt) {
                        finestra_ridimensionata(evt);
                }
        });

        // The listener is registered before any tab is added. The first addTab changes the
        // selection to 0 and fires it, which does nothing because only index 1 triggers the
        // search.
        jTabbedPane1.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                jTabbedPane1StateChanged(evt);
            }
        });

        jPanel2.setLayout(new BorderLayout());
        jPanelRicerca.setLayout(new GridBagLayout());
       
        
        
        // Search grid layout: row 0 holds the section heading, row 2 the account, rows 3 and 4 the
        // date ranges and row 5 the causale. Column 0 holds labels, column 1 inputs, column 2
        // dashes and column 3 the second date or the looked-up description.
        jLabel1.setText("Conto:");
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10,10,0,0);
        jPanelRicerca.add(jLabel1, gridBagConstraints);

        jTextCodiceConto.setPreferredSize(new java.awt.Dimension(100,27));
        // When focus leaves the field, the account description is looked up. An F4 press opens the
        // account picker.
        jTextCodiceConto.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                jTextCodiceContoFocusLost(evt);
            }
        });

        jTextCodiceConto.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jTextCodiceContoKeyPressed(evt);
            }
        });


        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0,10,0,0);
        jPanelRicerca.add(jTextCodiceConto, gridBagConstraints);
        
  
        // The placeholder text stays until a lookup returns a description.
        jLabelDescrizioneConto.setText("** Non Definito **");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10,0,0,0);
        jPanelRicerca.add(jLabelDescrizioneConto, gridBagConstraints);

        jLabel3.setText("Data Registrazione");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10,10,0,0);
        jPanelRicerca.add(jLabel3, gridBagConstraints);

        jLabel4.setText("-");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 3;
        jPanelRicerca.add(jLabel4, gridBagConstraints);

        jLabel5.setText("Data Documento");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10,10,0,0);
        jPanelRicerca.add(jLabel5, gridBagConstraints);

        jLabel6.setText("-");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 4;
        jPanelRicerca.add(jLabel6, gridBagConstraints);        

        jLabel7.setText("Causale Contabile");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10,10,0,0);
        
        jPanelRicerca.add(jLabel7, gridBagConstraints);

        // The opaque grey heading spans seven grid columns and fills horizontally, which stretches
        // it across the whole search area.
        jLabel8.setBackground(new java.awt.Color(153, 153, 153));
        jLabel8.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11));
        jLabel8.setText("Dati Principali");
        jLabel8.setOpaque(true);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth  = 7;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10,10,0,0);
        jPanelRicerca.add(jLabel8, gridBagConstraints);

        jTextCC.setPreferredSize(new java.awt.Dimension(100,27));
        jTextCC.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                jTextCCFocusLost(evt);
            }
        });

        jTextCC.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jTextCCKeyPressed(evt);
            }
        });

        
        
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10,10,0,0);
        jPanelRicerca.add(jTextCC, gridBagConstraints);        

        jLabelCC.setText("** Non Definito **");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10,0,0,0);
        jPanelRicerca.add(jLabelCC, gridBagConstraints);

        // This blank label in column 7 exists only to widen the grid, so the inputs stay
        // left-aligned.
        jLabel9.setText("                                                                             ");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 7;
        gridBagConstraints.gridy = 1;
        jPanelRicerca.add(jLabel9, gridBagConstraints);        
        
        jPanel2.add(jPanelRicerca, BorderLayout.NORTH);
        
        jTabbedPane1.addTab("Ricerca", jPanel2);

        jPanelElenco.setLayout(new BorderLayout());

        p.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        p.setPreferredSize(new java.awt.Dimension(800,400));
        p.setLayout(new BorderLayout());
        
        // The table gets an empty model for now. The constructor puts ctm back right after
        // initComponents returns.
        jTableConti.setModel(new DefaultTableModel(
             new Object [][] {},
                new String [] {})); 
        jScrollPane1.setViewportView(jTableConti);
        p.add(jScrollPane1, BorderLayout.CENTER);
        jPanelElenco.add(p, BorderLayout.CENTER);
        
        
        jPanel1.setPreferredSize(new java.awt.Dimension(1006, 50));
        jPanel1.setLayout(new GridBagLayout());
        
        jLabel2.setText("                                                                 ");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel1.add(jLabel2, gridBagConstraints);    

        
        jLabel10.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11));
        jLabel10.setText("Totale Dare");
        // No gridx or gridy is set, so GridBagLayout's relative placement puts each totals
        // component right after the one added before it on row 0.
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        jPanel1.add(jLabel10, gridBagConstraints);

        jTextTDare.setEditable(false);
        jTextTDare.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12));
        jTextTDare.setMinimumSize(new java.awt.Dimension(100, 25));
        jTextTDare.setPreferredSize(new java.awt.Dimension(100, 25));
        jTextTDare.setRequestFocusEnabled(false);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel1.add(jTextTDare, gridBagConstraints);
        
        jLabel11.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11));
        jLabel11.setText("Totale Avere");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel1.add(jLabel11, gridBagConstraints);

        jTextTAvere.setEditable(false);
        jTextTAvere.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12));
        jTextTAvere.setMinimumSize(new java.awt.Dimension(100, 25));
        jTextTAvere.setPreferredSize(new java.awt.Dimension(100, 25));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel1.add(jTextTAvere, gridBagConstraints);

        jLabel12.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11));
        jLabel12.setText("Totale Saldo");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel1.add(jLabel12, gridBagConstraints);

        jTextTAvere1.setEditable(false);
        jTextTAvere1.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12));
        jTextTAvere1.setMinimumSize(new java.awt.Dimension(100, 25));
        jTextTAvere1.setPreferredSize(new java.awt.Dimension(100, 25));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel1.add(jTextTAvere1, gridBagConstraints);
        
        // The print button sits at grid column 8, after the spacer label at column 7, even though
        // the spacer is added later.
        jButtonStampaConti.setText("Stampa Elenco");               
        jButtonStampaConti.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonStampaContiActionPerformed(evt);
            }
        });  
          
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 8;
        gridBagConstraints.gridy = 0;
        jPanel1.add(jButtonStampaConti, gridBagConstraints);    
        
        jLabel13.setText("       ");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 7;
        gridBagConstraints.gridy = 0;
        jPanel1.add(jLabel13, gridBagConstraints);    
       
        jPanelElenco.add(jPanel1, BorderLayout.SOUTH);
        jTabbedPane1.addTab("Elenco", jPanelElenco);

        getContentPane().add(jTabbedPane1, BorderLayout.CENTER);
        // pack sizes the frame from preferred sizes. The constructor then replaces that size with
        // the stored or default dimension.
        pack();
        
    }    
   
  
    
    private JTabbedPane jTabbedPane1;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanelRicerca;
    private JLabel jLabel1;
    public JTextField jTextCodiceConto;
    private JLabel jLabelDescrizioneConto;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;    
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel2;
    public JTextField jTextCC;
    private JLabel jLabelCC;
    private JPanel jPanelElenco;
    private JPanel p;
    private JScrollPane jScrollPane1;
    private JTextField jTextTDare;
    private JTextField jTextTAvere;
    private JTextField jTextTAvere1;
    private JButton jButtonStampaConti;
    private JTable jTableConti;
    
    /**
     * Two lookups run in sequence. First, a non-empty field sets the label from descrizione_conto.
     * Then descrizione_conto_da_alias returns two strings. If either is non-empty, element 0
     * replaces the label and element 1 replaces the typed text. Any exception in the second lookup
     * is ignored, and the first result stays on screen.
     */
    private void jTextCodiceContoFocusLost(java.awt.event.FocusEvent evt) {
        if (!( ((JTextField)evt.getSource()).getText().equals("")))
        jLabelDescrizioneConto.setText(f.descrizione_conto(((JTextField)evt.getSource()).getText()));


        // provo ad aggiornare i campi
        try{
            String[] descrizione = f.descrizione_conto_da_alias(jTextCodiceConto.getText());           
            if (!descrizione[0].equals("") || !descrizione[1].equals("")){
                jLabelDescrizioneConto.setText(descrizione[0]);
                jTextCodiceConto.setText(descrizione[1]);
            }    
        }catch(Exception e) {}  
        
        
    }

    /**
     * F4 opens MyConto5 on this frame's desktop pane. This needs the frame to be inside a
     * JDesktopPane, since getDesktopPane returns null otherwise.
     */
    private void jTextCodiceContoKeyPressed(java.awt.event.KeyEvent evt) {
        int keyCode = evt.getKeyCode();
        if (keyCode == KeyEvent.VK_F4){
        if (!f_cf_open){
            MyConto5 oggetto=new MyConto5();
            oggetto.chiamante=this;
            getDesktopPane().add(oggetto);
            oggetto.setVisible(true);
            oggetto.moveToFront();
            f_cf_open=true;      
        }
        }
    }     
    
    /**
     * The typed causale code is looked up. The label changes only when the lookup yields a
     * non-zero id, so for an unknown code the previous description stays visible.
     */
    private void jTextCCFocusLost(java.awt.event.FocusEvent evt) {
            CausaleContabile c=new CausaleContabile();
            c.seleziona(((JTextField)evt.getSource()).getText());
            c.seleziona_dettagli();
            if (c.getId()!=0)
                jLabelCC.setText(c.getDescrizione());
            
        
    }   
    
    /**
     * Same pattern as the account field. F4 opens the causali list on the desktop pane, once while
     * f_causali_open is false.
     */
    private void jTextCCKeyPressed(java.awt.event.KeyEvent evt) {
        int keyCode = evt.getKeyCode();
        if (keyCode == KeyEvent.VK_F4){
        if (!f_causali_open){
            MyCausaliContabili oggetto=new MyCausaliContabili();
            oggetto.chiamante=this;
            getDesktopPane().add(oggetto);
            oggetto.setVisible(true);
            oggetto.moveToFront();
            f_causali_open=true;      
        }
        }
    }     

    /**
     * Choosing "Elenco" with an empty account code shows a message and moves the selection back to
     * index 0. That fires this method again, but index 0 does nothing, so the listener does not
     * loop. With a code present, the search runs on every switch to the tab.
     */
    private void jTabbedPane1StateChanged(ChangeEvent evt) {
        if (jTabbedPane1.getSelectedIndex()==1){
            if (!(jTextCodiceConto.getText().equals(""))){
                this.filtra();
                this.formatta();
            }else{
                JOptionPane.showMessageDialog(this, "Devi scegliere il conto");
                jTabbedPane1.setSelectedIndex(0);
            }     
        }
    }

    /**
     * Called on each componentMoved event, so the stored position follows every drag.
     */
    private void posizione_finestra(ComponentEvent evt) {
        ConfigurazioneFinestre.SetPoint(this.getClass().getName(),getLocation());
    }

    private void finestra_ridimensionata(ComponentEvent evt) {
        ConfigurazioneFinestre.SetDimension(this.getClass().getName(),getSize());
    }  

    /**
     * Prints the rows held in insieme_c from the last filtra, together with the current text of
     * the fields. Values edited after the last switch to "Elenco" appear in the print heading but
     * not in the rows.
     */
    private void jButtonStampaContiActionPerformed(ActionEvent evt) {
              StampaInterrogazioneConti stampa =new StampaInterrogazioneConti(this.insieme_c,jTextCodiceConto.getText(),data_doc_from.getText(),data_doc_to.getText(),
                                                                              data_reg_from.getText(),data_reg_to.getText(),jTextCC.getText(),jLabelDescrizioneConto.getText());
              stampa.avvia();

    }    
    /**
     * Standalone entry point that builds and shows the window on the event dispatch thread.
     */
    public static void main(String args[]) {

        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                new MyInterrogazioneConti().setVisible(true);
            }
        });
    }    
    /**
     * Acts only on a double-click while no registration window has been opened from here. The
     * selected view row is used directly as an index into vettoreP, which matches the model
     * because no sorter is set. With no selection the row is -1, and elementAt throws.
     */
    @Override
    public void mouseClicked(MouseEvent e) {
        // doppio click: apre la prima nota sulla registrazione della riga selezionata
        int row_da_selezionare=0;
        if (e.getClickCount()==2){
            if (!f_pn_open){
                JTable jtb=(JTable)e.getSource();
                int viewRow=jtb.getSelectedRow();
                MyRegistrazioni oggetto=new MyRegistrazioni();
                // MyRegistrazioni may close itself during construction. In that case nothing is
                // added to the desktop and f_pn_open stays false.
                if (oggetto.isClosed())
                    return;
        // seleziona la riga della prima nota da visualizzare invece che la prima
                try{
                    // Sleeps for one second on the event thread before reading insieme_r, as the
                    // log text in the catch says, to wait for the registrations to load.
                    Thread.sleep(1000);
                }catch(InterruptedException ex){
                    MyTrace.log.severe("ERRORE:  eccezione seleziona registrazione aspetto prima che linsieme registrazioni sia caricato ");
                    ex.printStackTrace();
                    Funzioni.inviaBugPerEmail(ex);
                    Funzioni.LogStackTrace(ex);
                }    
                    // Linear search for the registration whose id matches the clicked row's
                    // id_registro. For example, with registration ids 5, 9, 12 and a row id of 9,
                    // count is 1 at the match, so row 1 is selected. Without a match the selection
                    // stays on row 0.
                    int count=0;
                    boolean trovato=false;
                    Iterator i=oggetto.insieme_r.vettoreRegistrazioni.iterator();
                    while (i.hasNext() && !trovato){
                        Registrazione r=(Registrazione)i.next();
                        if (r.getIdregistro()==((PNRiga)insieme_c.vettoreP.elementAt(viewRow)).getId_registro()) {
                            row_da_selezionare=count;
                            trovato=true;        
                        }    
                        count++;
                    }       

                // The row is selected and scrolled into view before the window is added and shown.
                oggetto.jTableRegistro.getSelectionModel().setSelectionInterval(row_da_selezionare, row_da_selezionare);  
                oggetto.jTableRegistro.scrollRectToVisible(oggetto.jTableRegistro.getCellRect(row_da_selezionare, 0, false));                
                
                getDesktopPane().add(oggetto);          
            
        
                oggetto.setVisible(true); 
                oggetto.moveToFront();
                // chiamante is set only after the window is shown.
                oggetto.chiamante=this;
                
                f_pn_open=true;// evita di aprire più finestre della prima nota
            }
        }            
    }
    /**
     * The remaining MouseListener methods are required by the interface and do nothing.
     */
    @Override
    public void mousePressed(MouseEvent e) {
    }
    @Override
    public void mouseReleased(MouseEvent e) {
    }
    @Override
    public void mouseEntered(MouseEvent e) {
    }
    @Override
    public void mouseExited(MouseEvent e) {
    }    
}
