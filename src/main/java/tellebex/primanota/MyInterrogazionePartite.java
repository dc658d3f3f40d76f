/*
 * Shows a window for querying the open items (partite) of customers or suppliers and their dare,
 * avere and balance totals. The Ricerca tab collects the filters: subject type, an optional
 * customer or supplier code, registration and document date ranges, and an optional accounting
 * causale. Selecting the Elenco tab runs filtra, which builds a SQL WHERE text, loads
 * InsiemePartite, hands its vettoreP to the table model and fills the three totals. Table rows map
 * one-to-one onto vettoreP positions, and seleziona, the double-click handler and the Seleziona
 * Registrazione button all rely on that mapping to open MyRegistrazioni on the right registration.
 * Moving or resizing the window saves its location and size under the class name, and the
 * constructor reads them back.
 */
package tellebex.primanota;

import anagrafiche.clienti_fornitori.Anagrafica;

import tellebex.causali_contabili.CausaleContabile;
import tellebex.causali_contabili.MyCausaliContabili;
import tellebex.configurazioni.ConfigurazioneFinestre;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Iterator;

import javax.swing.JInternalFrame;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumn;

import utils.ClientiFornitoriField;
import utils.DateField;
import utils.Funzioni;
import utils.FunzioniDate;
import utils.MyTrace;
import utils.TimeFormatter;
import utils.ToolTipHeader;

/**
 * Internal frame that is its own MouseListener, for double-clicks on the table. It is also a
 * ListSelectionListener whose valueChanged turns a view row into a model row before selecting a
 * partita.
 */
public class MyInterrogazionePartite extends JInternalFrame implements MouseListener, ListSelectionListener{
    /**
     * Table model whose rows filtra replaces with insieme_p.vettoreP, so row N of the model is
     * element N of that vector.
     */
    InterrogazionePartiteTableModel ctm;
    /**
     * Holds the last loaded partite in vettoreP plus the tot_dare and tot_avere totals; filtra
     * refills it and the print button passes it as it stands.
     */
    InsiemePartite insieme_p;
    /**
     * Built in the constructor, not in initComponents, and placed at grid rows 4 and 5, columns 1
     * and 3; their text goes through fda.gira_data before it enters the SQL.
     */
    DateField data_reg_from,data_reg_to;
    DateField data_doc_from,data_doc_to;
    /**
     * Reassigned with a fresh TimeFormatter before each DateField is built, so every date field
     * gets its own formatter; the field ends up referring to the last one.
     */
    TimeFormatter mf=null;
    
    // indica se la riga della vista va convertita in riga del modello
    boolean in_filter=false;
    /**
     * Set to true by filtra when the number of loaded rows reaches the configured righe_ricerca
     * limit.
     */
    boolean non_tutte_le_righe=false;
    Funzioni f=new Funzioni();
    FunzioniDate fda = new FunzioniDate();
    public javax.swing.JInternalFrame chiamante; // chiamante
    public int row_chiamante; // riga del chiamante
    /**
     * Partita most recently loaded through seleziona(row).
     */
    Partita p_selezione;
    // variabili di controllo apertura/chiusura
    // finestre collegate quali elenco riflessi
    // riflesso piano dei conti e causali contabili
    public boolean f_cf_open=false;
    /**
     * Each flag is set to true when its linked window is opened from here; while a flag is true,
     * the matching F4 key, button or double-click opens nothing new. The fields are public so
     * other frames can change them.
     */
    public boolean f_causali_open = false;
    public boolean f_reg_open = false;
    /**
     * Last view row handled by valueChanged; starting at -1 means the first selection, row 0
     * included, is always processed.
     */
    int riga_selezionata_nella_tabella=-1;
    
    /**
     * Public field, created in the constructor as ClientiFornitoriFieldLocal; its tipo is kept at
     * "C" or "F" to match jComboChi.
     */
    public ClientiFornitoriField jTextClientiFornitori;
    private javax.swing.JButton jButtonSelezionaRegistrazione;
    private javax.swing.JButton jButtonStampaPartite;
    private javax.swing.JComboBox jComboChi;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel jLabel12;
    private javax.swing.JLabel jLabel13;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JLabel jLabelCC;
    private javax.swing.JLabel jLabelCF;
    private javax.swing.JLabel jLabelRS;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanelElenco;
    private javax.swing.JPanel jPanelRicerca;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTabbedPane jTabbedPane1;
    private javax.swing.JTable jTableConti;
    public javax.swing.JTextField jTextCC;
    /**
     * jTextTAvere1 is the "Totale Saldo" field, showing tot_dare minus tot_avere, while
     * jTextTAvere and jTextTDare show the two raw totals; all three are read-only.
     */
    private javax.swing.JTextField jTextTAvere;
    private javax.swing.JTextField jTextTAvere1;
    private javax.swing.JTextField jTextTDare;
    private javax.swing.JPanel p;
    
    /** Creates new form MyInterrogazionePartite */
    public MyInterrogazionePartite() {
        
        // Without the permission the error is reported, dispose is called and the form is not
        // built.
        if (!tellebex.MyDesktopWindow.profilo.controllaPermesso("PRIME_NOTA_VISUALIZZA")) {
            tellebex.configurazioni.Configurazioni.eccezione.gestisci("7.1", null);
            dispose();
            return;}

        // Both objects must exist before initComponents, because the table there is first built on
        // ctm.
        ctm = new InterrogazionePartiteTableModel();
        insieme_p = new InsiemePartite();
        initComponents();
        
        // A single constraints object is reused for the five fields added below; each block sets
        // gridx, gridy, anchor and insets again, so no value carries over from the previous field.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        
        mf=new TimeFormatter();
        data_reg_from=new DateField(mf);
        data_reg_from.setMinimumSize(new Dimension(100,27));
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanelRicerca.add(data_reg_from, gridBagConstraints);
        
        
        
        mf=new TimeFormatter();
        data_reg_to=new DateField(mf);
        data_reg_to.setMinimumSize(new Dimension(100,27));
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanelRicerca.add(data_reg_to, gridBagConstraints);
        
        mf=new TimeFormatter();
        data_doc_from=new DateField(mf);
        data_doc_from.setMinimumSize(new Dimension(100,27));
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanelRicerca.add(data_doc_from, gridBagConstraints);
        
        
        
        mf=new TimeFormatter();
        data_doc_to=new DateField(mf);
        data_doc_to.setMinimumSize(new Dimension(100,27));
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanelRicerca.add(data_doc_to, gridBagConstraints);
        
        
        // impostazioni date di default
        data_reg_from.setText("01-01-"+fda.annoCorrente());
        data_reg_to.setText(fda.dataCorrenteIt());
        data_doc_from.setText("01-01-"+fda.annoCorrente());
        data_doc_to.setText(fda.dataCorrenteIt());
        // Starts with tipo "C", which matches "Clienti", the first item of jComboChi.
        jTextClientiFornitori = new ClientiFornitoriFieldLocal(this,"C");
        jTextClientiFornitori.setPreferredSize(new Dimension(100,27));
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanelRicerca.add(jTextClientiFornitori, gridBagConstraints);
        jTextClientiFornitori.tipo = "C";
        
        
        // Needs the columns "Data", "Dare", "Avere", "N° Prot" and "N° Doc" in ctm;
        // JTable.getColumn throws IllegalArgumentException when a header name is missing.
        formatta();
        // settaggi finestra da configurazione
        setLocation(ConfigurazioneFinestre.GetPoint(this.getClass().getName(),new Point(200,0)));
        setSize(ConfigurazioneFinestre.GetDimension(this.getClass().getName(),new Dimension(1100,400)));
    }
    
    /**
     * Installs ctm, single selection, the renderer, the mouse listener, the column widths and the
     * tooltip header. It runs in the constructor and again after every filtra from the tab
     * listener.
     */
    public void formatta() {
        // setModel rebuilds the table columns from ctm, which drops the widths and header set
        // earlier, so everything below must be applied again after each setModel.
        jTableConti.setModel(ctm);
        jTableConti.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        jTableConti.getSelectionModel().setSelectionInterval(0,0);
        jTableConti.setDefaultRenderer(Object.class, new ContiTableRenderer());
        jTableConti.addMouseListener(this);
        
        // These five columns are fixed at 90 px at most; the description and causale columns share
        // whatever width is left.
        TableColumn c = jTableConti.getColumn("Data");		
        c.setPreferredWidth(90);
        c.setMaxWidth(90);		
        
        c = jTableConti.getColumn("Dare");		
        c.setPreferredWidth(90);
        c.setMaxWidth(90);		
        
        c = jTableConti.getColumn("Avere");		
        c.setPreferredWidth(90);
        c.setMaxWidth(90);		
        
        c = jTableConti.getColumn("N\u00b0 Prot");		
        c.setPreferredWidth(90);
        c.setMaxWidth(90);
        
        c = jTableConti.getColumn("N\u00b0 Doc");		
        c.setPreferredWidth(90);
        c.setMaxWidth(90);	
        header_tebella();
    }
    
    /**
     * Replaces the default header with a ToolTipHeader; the seven tooltip strings are matched to
     * columns by position, so they must follow ctm's column order.
     */
    public void header_tebella() {
        // set tooltip headers:
        try {
            String[] toolTipStr = {	"Data","Descrizione Movimento","Dare","Avere", "Causale Contabile", "Numero Protocollo", "Numero Documento"};
            ToolTipHeader header=new ToolTipHeader(jTableConti.getColumnModel());
            header.setToolTipStrings(toolTipStr);
            jTableConti.setTableHeader(header);
            // Header resizing is turned off, so the 90 px caps set in formatta cannot be dragged
            // wider.
            header.setResizingAllowed(false);
        } catch(Exception err) {}
    }
    
    /**
     * Builds the WHERE text from the Ricerca fields, loads insieme_p, refreshes the table model
     * and writes the three totals. Every user value is passed through letterale before it is
     * concatenated.
     */
    public void filtra() {
        // lancio la ricerca e carico i totali
        String tipo_ricerca="";
        // jComboChi holds only "Clienti" and "Fornitori", so tipo_ricerca always ends up "C" or
        // "F".
        if (jComboChi.getSelectedItem().equals("Clienti")) tipo_ricerca="C";
        if (jComboChi.getSelectedItem().equals("Fornitori")) tipo_ricerca="F";
        
        
        String where=" WHERE ";
        // The first character of the code field is skipped by substring(1): for the text "C0042"
        // the compared code is "0042". The empty check keeps substring off an empty string.
        if (!jTextClientiFornitori.getText().equals("")) {
            // cerco se il codice è collegato con altri codici
            Anagrafica a=new Anagrafica();
            String w=" WHERE anag_anagrafica.codice='"+letterale(jTextClientiFornitori.getText().substring(1))+"' "+
                    " AND anag_anagrafica.tipo_anag='"+tipo_ricerca+"' ";
            a.seleziona(w,"");
            
            if (a.getId_collegamento()!=0)
                where+="   anag_anagrafica.p_iva='"+letterale(a.getPiva())+"' ";
            else where+="  anag_anagrafica.codice='"+letterale(jTextClientiFornitori.getText().substring(1))+"' "+
                    " AND anag_anagrafica.tipo_anag='"+tipo_ricerca+"' ";
        }
        else
            where+=" partite.tipo_cf='"+tipo_ricerca+"' ";
        
        where+=" AND registro.data_reg BETWEEN '"+letterale(fda.gira_data(data_reg_from.getText()))+"' AND '"+letterale(fda.gira_data(data_reg_to.getText()))+"' ";
        where+=" AND registro.data_doc BETWEEN '"+letterale(fda.gira_data(data_doc_from.getText()))+"' AND '"+letterale(fda.gira_data(data_doc_to.getText()))+"' ";
        
        
        // The causale condition is added only when a code is typed; its description label plays no
        // part in the search.
        if (!jTextCC.getText().equals("")) {
            where+=" AND conf_causale_contabile.codice='"+letterale(jTextCC.getText())+"' ";       
        }
        
        
        String order_by=" ORDER BY registro.data_doc ";
        
        // caricamento_report fills vettoreP and the totals. ctm receives that same vector, which
        // is what keeps table rows and vector indexes aligned.
        insieme_p.caricamento_report(where,order_by);
        ctm.setDataPartitaRiga(insieme_p.vettoreP);
        // A righe_ricerca of 0 skips the limit check. With a limit of 500 and 500 loaded rows, the
        // flag becomes true.
        if (!(tellebex.configurazioni.Configurazioni.righe_ricerca==0)) {
            if (insieme_p.vettoreP.size()>=tellebex.configurazioni.Configurazioni.righe_ricerca)
                non_tutte_le_righe=true;
        }
        jTextTAvere.setText(""+insieme_p.tot_avere); 
        jTextTDare.setText(""+insieme_p.tot_dare); 
        
        // Balance = dare minus avere: with dare 1000 and avere 400 it shows 600, and it turns
        // negative when avere is larger.
        jTextTAvere1.setText(""+insieme_p.tot_dare.minus(insieme_p.tot_avere)); 
    }
    
    /**
     * Every value concatenated into the WHERE text passes through here, so a quote or backslash in
     * user input is doubled (O'Neil becomes O''Neil, a\b becomes a\\b) rather than ending the SQL
     * literal.
     */
    private static String letterale(Object valore) {
        // raddoppia apici e barre rovesciate per l'uso all'interno di una stringa SQL
        return String.valueOf(valore).replace("\\", "\\\\").replace("'", "''");
    }
    
    /**
     * row is an index into vettoreP (the model row); an index outside the vector makes
     * Vector.elementAt throw. Partita.seleziona then loads the chosen item into p_selezione.
     */
    public void seleziona(int row) {
        p_selezione =(Partita)insieme_p.vettoreP.elementAt(row);
        p_selezione.seleziona();
    }
    
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        jTabbedPane1 = new javax.swing.JTabbedPane();
        jPanel2 = new javax.swing.JPanel();
        jPanelRicerca = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        jComboChi = new javax.swing.JComboBox();
        jLabelCF = new javax.swing.JLabel();
        jLabelRS = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        jLabel5 = new javax.swing.JLabel();
        jLabel6 = new javax.swing.JLabel();
        jLabel7 = new javax.swing.JLabel();
        jLabel8 = new javax.swing.JLabel();
        jTextCC = new javax.swing.JTextField();
        jLabelCC = new javax.swing.JLabel();
        jLabel9 = new javax.swing.JLabel();
        jPanelElenco = new javax.swing.JPanel();
        p = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        jTableConti = new javax.swing.JTable(ctm);
        jPanel1 = new javax.swing.JPanel();
        jLabel2 = new javax.swing.JLabel();
        jLabel10 = new javax.swing.JLabel();
        jTextTDare = new javax.swing.JTextField();
        jLabel11 = new javax.swing.JLabel();
        jTextTAvere = new javax.swing.JTextField();
        jLabel12 = new javax.swing.JLabel();
        jTextTAvere1 = new javax.swing.JTextField();
        jButtonStampaPartite = new javax.swing.JButton();
        jLabel13 = new javax.swing.JLabel();
        jButtonSelezionaRegistrazione = new javax.swing.JButton();

        // The frame is disposed on close, so a new instance is needed to show it again.
        setClosable(true);
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("Contabilit\u00e0 \\ Partite C/F");
        // Every move and resize is saved straight away through posizione_finestra and
        // finestra_ridimensionata.
        addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentMoved(java.awt.event.ComponentEvent evt) {
                posizione_finestra(evt);
            }
            public void componentResized(java.awt.event.ComponentEvent evt) {
                finestra_ridimensionata(evt);
            }
        });

        // Switching tabs is what triggers the search; there is no search button.
        jTabbedPane1.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                jTabbedPane1StateChanged(evt);
            }
        });

        jPanel2.setLayout(new java.awt.BorderLayout());

        // Grid rows: 0 heading, 2 subject type, 3 code, 4 registration dates, 5 document dates, 6
        // causale. Columns 1 and 3 of rows 3 to 5 are left for the fields the constructor adds.
        jPanelRicerca.setLayout(new java.awt.GridBagLayout());

        jLabel1.setText("Interroga conti di:");
        java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanelRicerca.add(jLabel1, gridBagConstraints1);

        // filtra, jComboChiActionPerformed and the print handler all compare these exact strings,
        // so renaming an item breaks those checks.
        jComboChi.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Clienti", "Fornitori" }));
        jComboChi.setPreferredSize(new java.awt.Dimension(120, 27));
        jComboChi.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jComboChiActionPerformed(evt);
            }
        });

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanelRicerca.add(jComboChi, gridBagConstraints1);

        jLabelCF.setText("Codice Cliente / Fornitore");
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 3;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanelRicerca.add(jLabelCF, gridBagConstraints1);

        // Updated with the ragione sociale when focus leaves the code field, and reset when the
        // subject type changes.
        jLabelRS.setText("** Non Definito **");
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 3;
        gridBagConstraints1.gridy = 3;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(10, 0, 0, 0);
        jPanelRicerca.add(jLabelRS, gridBagConstraints1);

        jLabel3.setText("Data Registrazione");
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 4;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanelRicerca.add(jLabel3, gridBagConstraints1);

        jLabel4.setText("-");
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 2;
        gridBagConstraints1.gridy = 4;
        jPanelRicerca.add(jLabel4, gridBagConstraints1);

        jLabel5.setText("Data Documento");
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 5;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanelRicerca.add(jLabel5, gridBagConstraints1);

        jLabel6.setText("-");
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 2;
        gridBagConstraints1.gridy = 5;
        jPanelRicerca.add(jLabel6, gridBagConstraints1);

        jLabel7.setText("Causale Contabile");
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 6;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanelRicerca.add(jLabel7, gridBagConstraints1);

        jLabel8.setBackground(new java.awt.Color(153, 153, 153));
        jLabel8.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11));
        jLabel8.setText("Dati Principali");
        jLabel8.setOpaque(true);
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        // The heading spans seven grid columns and fills them horizontally.
        gridBagConstraints1.gridwidth = 7;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanelRicerca.add(jLabel8, gridBagConstraints1);

        jTextCC.setMinimumSize(new java.awt.Dimension(100, 27));
        jTextCC.setPreferredSize(new java.awt.Dimension(100, 27));
        // Leaving the field looks up the causale description; pressing F4 opens the causali list.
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

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 6;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanelRicerca.add(jTextCC, gridBagConstraints1);

        jLabelCC.setText("** Non Definito **");
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 3;
        gridBagConstraints1.gridy = 6;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(10, 0, 0, 0);
        jPanelRicerca.add(jLabelCC, gridBagConstraints1);

        // A label made of spaces at column 7, used only to widen the search grid.
        jLabel9.setText("                                                                             ");
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 7;
        gridBagConstraints1.gridy = 1;
        jPanelRicerca.add(jLabel9, gridBagConstraints1);

        jPanel2.add(jPanelRicerca, java.awt.BorderLayout.NORTH);

        jTabbedPane1.addTab("Ricerca", jPanel2);

        jPanelElenco.setLayout(new java.awt.BorderLayout());

        p.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        p.setPreferredSize(new java.awt.Dimension(800, 400));
        p.setLayout(new java.awt.BorderLayout());

        // A placeholder empty model; formatta later replaces it with ctm.
        jTableConti.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        jScrollPane1.setViewportView(jTableConti);

        p.add(jScrollPane1, java.awt.BorderLayout.CENTER);

        jPanelElenco.add(p, java.awt.BorderLayout.CENTER);

        jPanel1.setPreferredSize(new java.awt.Dimension(600, 50));
        jPanel1.setLayout(new java.awt.GridBagLayout());

        // A spacer label made of spaces, pushing the totals to the right.
        jLabel2.setText("                                                                 ");
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        jPanel1.add(jLabel2, gridBagConstraints1);

        jLabel10.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11));
        jLabel10.setText("Totale Dare");
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        jPanel1.add(jLabel10, gridBagConstraints1);

        jTextTDare.setEditable(false);
        jTextTDare.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12));
        jTextTDare.setMinimumSize(new java.awt.Dimension(100, 25));
        jTextTDare.setPreferredSize(new java.awt.Dimension(100, 25));
        jTextTDare.setRequestFocusEnabled(false);
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel1.add(jTextTDare, gridBagConstraints1);

        jLabel11.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11));
        jLabel11.setText("Totale Avere");
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel1.add(jLabel11, gridBagConstraints1);

        jTextTAvere.setEditable(false);
        jTextTAvere.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12));
        jTextTAvere.setMinimumSize(new java.awt.Dimension(100, 25));
        jTextTAvere.setPreferredSize(new java.awt.Dimension(100, 25));
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel1.add(jTextTAvere, gridBagConstraints1);

        jLabel12.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11));
        jLabel12.setText("Totale Saldo");
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel1.add(jLabel12, gridBagConstraints1);

        jTextTAvere1.setEditable(false);
        jTextTAvere1.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12));
        jTextTAvere1.setMinimumSize(new java.awt.Dimension(100, 25));
        jTextTAvere1.setPreferredSize(new java.awt.Dimension(100, 25));
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel1.add(jTextTAvere1, gridBagConstraints1);

        jButtonStampaPartite.setText("Stampa Partite");
        jButtonStampaPartite.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonStampaPartiteActionPerformed(evt);
            }
        });

        // The print and select buttons sit at columns 8 and 9, with a spacer label at column 7
        // between the totals and them.
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 8;
        gridBagConstraints1.gridy = 0;
        jPanel1.add(jButtonStampaPartite, gridBagConstraints1);

        jLabel13.setText("    ");
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 7;
        gridBagConstraints1.gridy = 0;
        jPanel1.add(jLabel13, gridBagConstraints1);

        jButtonSelezionaRegistrazione.setText("Seleziona Registrazione");
        jButtonSelezionaRegistrazione.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonSelezionaRegistrazioneActionPerformed(evt);
            }
        });

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 9;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.insets = new java.awt.Insets(0, 20, 0, 20);
        jPanel1.add(jButtonSelezionaRegistrazione, gridBagConstraints1);

        jPanelElenco.add(jPanel1, java.awt.BorderLayout.SOUTH);

        jTabbedPane1.addTab("Elenco", jPanelElenco);

        getContentPane().add(jTabbedPane1, java.awt.BorderLayout.CENTER);

        // pack gives an initial size, but the constructor then sets the saved or default size.
        pack();
    }
    
    /**
     * Only index 1, the Elenco tab, reacts; each visit runs the query again and reformats the
     * table, while going back to Ricerca does nothing.
     */
    private void jTabbedPane1StateChanged(javax.swing.event.ChangeEvent evt) {
        if (jTabbedPane1.getSelectedIndex()==1) {
            filtra();
            formatta();
        }
    }
    /**
     * Changing the subject type sets the matching tipo on the code field, clears the code and
     * resets the name label, so a code of the other type cannot stay in the field.
     */
    private void jComboChiActionPerformed(java.awt.event.ActionEvent evt) {
        if (jComboChi.getSelectedItem().equals("Clienti")){
            jLabelCF.setText("Codice Cliente");
            jTextClientiFornitori.tipo = "C";
            jTextClientiFornitori.setText("");
        }
        if (jComboChi.getSelectedItem().equals("Fornitori")){
            jLabelCF.setText("Codice Fornitore");
            jTextClientiFornitori.tipo = "F";
            jTextClientiFornitori.setText("");
        }
        
        jLabelRS.setText("*** Non Definito ***");
    }
    
    
    // funzione per sostenere il riflesso
    // Causali Contabili
    private void jTextCCKeyPressed(java.awt.event.KeyEvent evt) {
        // F4 opens the causali list once, with this frame as its chiamante; after that
        // f_causali_open blocks further F4 presses.
        int keyCode=evt.getKeyCode();
        if(keyCode==KeyEvent.VK_F4){
            if (!f_causali_open) {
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
     * Looks up the typed causale code. An id of 0 means nothing was found, and the label then
     * keeps whatever text it had before.
     */
    private void jTextCCFocusLost(java.awt.event.FocusEvent evt) {
        CausaleContabile c=new CausaleContabile();
        c.seleziona(((javax.swing.JTextField)evt.getSource()).getText());
        c.seleziona_dettagli();
        
        // descrizione della causale
        if (c.getId()!=0) {
            jLabelCC.setText(c.getDescrizione());
        }
        
    }
    
    /**
     * Stores the current location under the class name, which the constructor reads back on the
     * next opening.
     */
    private void posizione_finestra(java.awt.event.ComponentEvent evt) {
        //gestione centralizzata dell'impostazione dei dati delle operazioni sulle finestre
        ConfigurazioneFinestre.SetPoint(this.getClass().getName(),this.getLocation());
    }
    
    private void finestra_ridimensionata(java.awt.event.ComponentEvent evt) {
        //gestione centralizzata dell'impostazione dei dati delle operazioni sulle finestre
        ConfigurazioneFinestre.SetDimension(this.getClass().getName(),this.getSize());
    }
    
    /**
     * Passes the last loaded insieme_p together with the current filter and total texts. If the
     * fields were changed after the last search, the printed filters can differ from the rows.
     */
    private void jButtonStampaPartiteActionPerformed(java.awt.event.ActionEvent evt) {
        String tipo = "";
        if (jComboChi.getSelectedItem().toString().equals("Clienti"))
            tipo = "C";
        if (jComboChi.getSelectedItem().toString().equals("Fornitori"))
            tipo = "F";
        
        StampaInterrogazionePartite stampa = new StampaInterrogazionePartite(insieme_p, tipo, jTextClientiFornitori.getText(), data_reg_from.getText(), data_reg_to.getText(), data_doc_from.getText(), data_doc_to.getText(), jTextCC.getText(), jTextTAvere.getText(), jTextTDare.getText(), jTextTAvere1.getText());
        stampa.avvia();
    }
    
    private void jButtonSelezionaRegistrazioneActionPerformed(java.awt.event.ActionEvent evt) {
        if (!f_reg_open) {
            // The new window may already be closed right after construction; in that case nothing
            // is added to the desktop and f_reg_open stays false.
            MyRegistrazioni oggetto=new MyRegistrazioni();
            if (oggetto.isClosed())
                return;
            
            // aspetto per il caricamento di tutto il recordset della tabella
            try { Thread.sleep(1000); }
            catch(InterruptedException ex) { 
                // An interrupted wait is only logged and reported; the search below still runs.
                MyTrace.log.severe("ERRORE:  eccezione seleziona registrazione aspetto prima che linsieme registrazioni sia caricato ");
                ex.printStackTrace();     
                utils.Funzioni.inviaBugPerEmail(ex);
                utils.Funzioni.LogStackTrace(ex);
            }
            
            // cerco la riga della registrazione collegata alla partita selezionata
            int row_da_selezionare=0,count=0;
            boolean trovato=false;
            Registrazione r;
            Iterator i=oggetto.insieme_r.vettoreRegistrazioni.iterator();
            while(i.hasNext()&&!trovato) {
                r=(Registrazione)i.next();
                // The selected table row is used directly as the vettoreP index, which relies on
                // the view rows being in model order.
                if (r.getIdregistro()==((Partita)insieme_p.vettoreP.elementAt(jTableConti.getSelectedRow())).getId_registro()) {
                    row_da_selezionare=count;
                    trovato=true;
                }
                count++;
            }
            
            // The row is selected and scrolled into view before the window is shown, so it opens
            // already positioned on the registration.
            oggetto.jTableRegistro.getSelectionModel().setSelectionInterval(row_da_selezionare,row_da_selezionare);
            oggetto.jTableRegistro.scrollRectToVisible(oggetto.jTableRegistro.getCellRect(row_da_selezionare, 0, false));
            
            getDesktopPane().add(oggetto);
            oggetto.setVisible(true);
            oggetto.moveToFront();
            oggetto.chiamante = this;
            f_reg_open=true;
        }
        
    }
    
    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        // Builds and shows the frame on the event dispatch thread, as Swing requires.
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                new MyInterrogazionePartite().setVisible(true);
            }
        });
    }

    /**
     * Handles a row change at most once: repeated events for the same view row are ignored through
     * riga_selezionata_nella_tabella.
     */
    public void valueChanged(ListSelectionEvent e) {
        int viewRow=jTableConti.getSelectedRow();
        if (riga_selezionata_nella_tabella!=viewRow) {
            riga_selezionata_nella_tabella=viewRow;
            
            long tempo_di_visualizzazione = System.currentTimeMillis();
            try {
                // The 1000000000 sentinel always fails the range check below, so no partita is
                // selected when the conversion is skipped, as for viewRow -1, or throws.
                int modelRow=1000000000;
                // in_filter decides whether the view row must go through convertRowIndexToModel;
                // otherwise view and model rows are taken as equal.
                if (in_filter==true) {
                    if (viewRow>=0) {
                        try { modelRow=jTableConti.convertRowIndexToModel(viewRow); }
                        catch(Exception err) { 
                            MyTrace.log.severe("valueChanged() viewrow >=0  ECCEZIONE");
                            err.printStackTrace();     
                            utils.Funzioni.inviaBugPerEmail(err);
                            utils.Funzioni.LogStackTrace(err);
                        }
                    }
                }
                else
                    modelRow=viewRow;
                
                // controlliamo che il model row sia nei limiti delle righe del modello
                if (modelRow<=ctm.getRowCount()-1&&(modelRow>=0)) {
                    seleziona(modelRow);
                    javax.swing.JOptionPane.showMessageDialog(this,"Sto selezionando la partita");
                }
                    
            } catch(Exception err) {
                MyTrace.log.severe("valueChanged(ListSelectionEvent) errore presunto negli indici");
                err.printStackTrace();     
                utils.Funzioni.inviaBugPerEmail(err);
                utils.Funzioni.LogStackTrace(err);
            }
            // Logged at fine level even when the selection failed, covering the time from the row
            // check to here.
            MyTrace.log.fine("PERFORMANCE: Selezionata Riga in="+(System.currentTimeMillis()-tempo_di_visualizzazione)+" millisecondi");
        }
    }
    
    /**
     * On a double-click, opens MyRegistrazioni limited by filtra_uno to the clicked partita's
     * registration, then selects its row 0; the selected row is used as the vettoreP index.
     */
    public void mouseClicked(MouseEvent e) {
        //gestione doppio click
        if (e.getClickCount()==2) {
            JTable jtb=(JTable)e.getSource();
            int viewRow=jtb.getSelectedRow();
            
            if (!f_reg_open) {
                MyRegistrazioni oggetto=new MyRegistrazioni();
                if (oggetto.isClosed())
                    return;
                oggetto.filtra_uno(((tellebex.primanota.Partita)insieme_p.vettoreP.elementAt(viewRow)).getId_registro());
                oggetto.seleziona(0);
                getDesktopPane().add(oggetto);
                oggetto.setVisible(true);
                oggetto.moveToFront();
                oggetto.chiamante = this;
                f_reg_open=true;
            }
        }
    }
    
    /**
     * The remaining MouseListener methods are required by the interface and do nothing.
     */
    public void mousePressed(MouseEvent e) {
        
    }
    
    public void mouseReleased(MouseEvent e) {
        
    }
    
    public void mouseEntered(MouseEvent e) {
        
    }
    
    public void mouseExited(MouseEvent e) {
        
    }
    
    /**
     * Code field of this window: when focus leaves it, the typed code is completed and the ragione
     * sociale of the resulting anagrafica is shown in jLabelRS. It is an inner class so it can
     * reach the outer frame's label.
     */
    class ClientiFornitoriFieldLocal extends ClientiFornitoriField {
        ClientiFornitoriFieldLocal(javax.swing.JInternalFrame frame, String t) {
            super(frame, t);
        }
        
        public void focusLost(FocusEvent e) {
            // provvedo al completamento automatico del codice
            completaAutomaticamente();
            jLabelRS.setText(getAnagrafica().getRagione_sociale());
        }
    }
}
