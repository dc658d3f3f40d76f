/*
 * Registers and edits maintenance purchase documents from suppliers, which are transport documents
 * (DDT), accompanying invoices (FP) and credit notes (NC), and builds the accounting registration
 * for FP and NC from the items entered. The constructor builds the table models and components and
 * loads the list with filtra; selecting a row runs seleziona, which loads the document into
 * ddim_selezione and copies it into the form with riempi_campi. Nuovo and Modifica set in_new and
 * in_modifica, and visualizzazione turns those flags and the chosen radio button into enabled
 * fields and a swapped toolbar. Salva, or entering the accounting tab, runs check, then
 * costruisci, which calls costruisci_contabilita, then calcola_totali_e_tabelle, then
 * calcola_totali, before inserisci or modifica writes to the database. When another frame is set
 * in chiamante, the frame also works as a picker that hands the chosen documents' items back to
 * MyManutenzioni.
 */
package lorbelor.manutenzione_ddi;

import anagrafiche.banche.MyBanche;
import anagrafiche.clienti_fornitori.Anagrafica;

import tellebex.causali_contabili.CausaleContabile;
import tellebex.configurazioni.ConfigurazioneFinestre;
import tellebex.configurazioni.Configurazioni;
import tellebex.configurazioni.MyProprietaFrame;
import tellebex.conti_correnti.ContoCorrente;
import tellebex.iva.Aliquota;
import tellebex.iva.MyConfiguraAliquotaIVA;
import tellebex.iva.RegistriIVA;
import tellebex.piano_dei_conti.Conto5;
import tellebex.piano_dei_conti.MyConto5;
import tellebex.primanota.InsiemePNIva;
import tellebex.primanota.InsiemePNRiga;
import tellebex.primanota.InsiemePartite;
import tellebex.primanota.PNIva;
import tellebex.primanota.PNRiga;
import tellebex.primanota.Partita;
import tellebex.primanota.Registrazione;
import tellebex.scadenziario.InsiemeScadenze;
import tellebex.trattamento_economico.MyTrattamentoEconomico;
import tellebex.trattamento_economico.TrattamentoEconomico;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.FocusEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.RowFilter;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableRowSorter;

import lorbelor.magazzino_manutenzione.InsiemeOggettiMagazzinoManutenzione;
import lorbelor.magazzino_manutenzione.MagazzinoManutenzioneTableModel;
import lorbelor.magazzino_manutenzione.OggettoMagazzinoManutenzione;
import lorbelor.manutenzione_articoli.ArticoloManutenzione;
import lorbelor.manutenzione_articoli.MyArticoliManutenzione;
import lorbelor.manutenzione_gruppi.GruppiManutenzione;
import lorbelor.manutenzioni.MyManutenzioni;

import utils.ClientiFornitoriField;
import utils.ComboInsertEditor;
import utils.DataCellRenderer;
import utils.DateField;
import utils.DateInsertEditor;
import utils.Funzioni;
import utils.FunzioniDate;
import utils.Money;
import utils.MyTrace;
import utils.Performance;
import utils.RicercaCellComboRenderer;
import utils.RicercaCellEditor;
import utils.RicercaCellRenderer;
import utils.TextInsertEditor;
import utils.TimeFormatter;
import utils.ToolTipHeader;

/**
 * Internal frame that also acts as the list table's selection listener and mouse listener, so
 * single clicks load a document through valueChanged and double clicks go through mouseClicked.
 */
public class MyDDIManutenzione extends JInternalFrame implements ListSelectionListener, MouseListener, InternalFrameListener{

    /**
     * Edit toolbar with Salva and Annulla, built by crea_toolbar; visualizzazione puts it in place
     * of jToolBar1 while in_modifica is true and swaps it back afterwards.
     */
    JToolBar jToolBarMod;
    /**
     * List model; after filtra or a database filter it shares the vector of insieme_ddim, so a
     * model row index is also an index into insieme_ddim.vettoreDDIManutenzione, which seleziona
     * and mouseClicked rely on.
     */
    DDIManutenzioneTableModel dtm;
    /**
     * Model that aggiungi_tabelle_scelta places on the list table in place of dtm.
     */
    DDIManutenzioneSceltaTableModel dstm;
    /**
     * Documents currently loaded; caricamento refills it from a WHERE clause and an ORDER BY
     * clause, and its vector is the one dtm displays.
     */
    InsiemeDDIManutenzione insieme_ddim;
    InsiemeDDIManutenzione insieme_ddim_da_eliminare;
    JScrollPane scroll;
    JTable jTableDDIManutenzione;
    /**
     * Model of the filter table shown above the list; Filtra adds one row of seven empty strings
     * that the user types filter text into.
     */
    DDIManutenzioneFixedModel ddifm;
    JScrollPane fixedScroll;
    JTable fixedTable;

    /**
     * Sorter installed on the list table; its row filter is the AND of andFilters while in-memory
     * filtering is active, and null otherwise.
     */
    private TableRowSorter<DDIManutenzioneTableModel> sorter;
    /**
     * Combined AND filter last built by TextEditor.newFilter from andFilters.
     */
    RowFilter<DDIManutenzioneTableModel, Object> rf = null;
    /**
     * One regex filter per list column, where the list index equals the column index; each starts
     * as "(?i)", an empty case-insensitive pattern whose find succeeds on any text, so an
     * untouched column hides no rows.
     */
    ArrayList<RowFilter<DDIManutenzioneTableModel, Object>> andFilters = new ArrayList<RowFilter<DDIManutenzioneTableModel, Object>>();

    MagazzinoManutenzioneTableModel mtm;
    PNRigaManutenzioneTableModel pnr_tm;
    PNIvaManutenzioneTableModel pni_tm;

    /**
     * True while the filter row is visible; valueChanged and mouseClicked convert view rows to
     * model rows only in this state.
     */
    boolean in_filter=false;
    /**
     * Edit mode: enables the form fields in visualizzazione, shows the Salva/Annulla toolbar, lets
     * the radio handlers call aggiornamento and makes entering the accounting tab build the
     * registration.
     */
    boolean in_modifica=false;
    /**
     * Set by Nuovo and cleared by Salva or Annulla; decides between inserisci and modifica, lets
     * the document type be changed freely, and is passed on to the protocol checks and to
     * costruisci_scadenze.
     */
    boolean in_new=false;

    /**
     * Set by filtra when the loaded rows reach Configurazioni.righe_ricerca, meaning the database
     * may hold more rows than the list; TextEditor then filters by querying the database instead
     * of filtering the rows in memory.
     */
    boolean non_tutte_le_righe=false;

    //************************************************
    DateField data_doc;
    DateField data_fat;
    DateField data_reg;
    DateField data_nc;

    /**
     * Document being shown or edited; seleziona and Nuovo replace it, costruisci writes the form
     * into it, and the supplier field's focus handler sets its supplier, so it must be non-null
     * before the supplier field can lose focus.
     */
    DDIManutenzione ddim_selezione;
    Funzioni f = new Funzioni();
    FunzioniDate fda = new FunzioniDate();

    /**
     * Frame that opened this one as a picker; when set, the OK button appears, and the OK button
     * and double clicks hand the chosen documents to it if it is a MyManutenzioni.
     */
    public JInternalFrame chiamante;
    public int row_chiamante;
    /**
     * Each of these five flags is set to true when the matching lookup frame is opened and blocks
     * a second one; this class only ever sets them to true.
     */
    public boolean f_te_open=false;
    public boolean f_ba_open=false;
    public boolean aiuto_riga_open=false;
    public boolean aiuto_riga_c=false;
    public boolean aiuto_iva_a=false;

    int id_registro_chiamante;

    /**
     * Supplier code field whose text carries a leading "F" type letter; riempi_campi writes "F"
     * plus the code and costruisci strips the first character, so "F0042" is looked up as "0042".
     */
    public ClientiFornitoriField jTextFornitore;

    private ButtonGroup buttonGroup1;
    private JButton jButtonAddIVARow;
    private JButton jButtonAddRigaRow;
    private JButton jButtonAddRigaRow1;
    private JButton jButtonClean;
    private JButton jButtonElimina;
    private JToggleButton jButtonFiltra;
    private JButton jButtonFirst;
    private JButton jButtonForm;
    private JButton jButtonLast;
    private JButton jButtonModifica;
    private JButton jButtonNext;
    private JButton jButtonNuovo;
    private JButton jButtonPrevious;
    private JButton jButtonRefresh;
    private JButton jButtonScelta;
    private JButton jButtonStampa;
    private JComboBox jComboIVAP;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel14;
    private JLabel jLabel15;
    private JLabel jLabel17;
    private JLabel jLabel18;
    private JLabel jLabel19;
    private JLabel jLabel2;
    private JLabel jLabel20;
    private JLabel jLabel21;
    private JLabel jLabel22;
    private JLabel jLabel23;
    private JLabel jLabel24;
    private JLabel jLabel25;
    private JLabel jLabel26;
    private JLabel jLabel29;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JLabel jLabelCF1;
    private JLabel jLabelCausale;
    private JLabel jLabelF;
    private JLabel jLabelNote;
    private JLabel jLabelRI;
    private JPanel jPanel1;
    private JPanel jPanel10;
    private JPanel jPanel11;
    private JPanel jPanel12;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JPanel jPanel6;
    private JPanel jPanel7;
    private JPanel jPanel8;
    private JPanel jPanel9;
    private JPanel jPanelContabilità;
    private JPanel jPanelDettaglio;
    private JPanel jPanelElenco;
    private JPanel jPanelIva;
    private JPanel jPanelLista;
    private JPanel jPanelRighe;
    private JPanel jPanelRighe1;
    private JPanel jPanelScelta;
    private JRadioButton jRadioFP;
    private JRadioButton jRadioNC;
    private JRadioButton jRadioddt;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JScrollPane jScrollPane3;
    private JScrollPane jScrollPane4;
    private JScrollPane jScrollPane5;
    private JToolBar.Separator jSeparator1;
    private JToolBar.Separator jSeparator2;
    private JToolBar.Separator jSeparator3;
    private JTabbedPane jTabbedPane1;
    public JTable jTableMagazzino;
    public JTable jTablePNIva;
    public JTable jTablePNRighe;
    private JTextField jTextAnnoDoc;
    private JTextField jTextAnnoFat;
    private JTextField jTextAnnoNC;
    private JTextField jTextAnnoProt;
    private JTextField jTextAnnoReg;
    public JTextField jTextBancaAppoggio;
    public JTextField jTextCausale;
    private JTextField jTextIBAN;
    private JTextField jTextNDoc;
    private JTextField jTextNFat;
    private JTextField jTextNNC;
    private JTextField jTextNReg;
    private JTextArea jTextNote;
    private JTextField jTextProtIVA;
    private JTextField jTextRegIVA;
    public JTextField jTextTE;
    private JTextField jTextTot;
    private JTextField jTextTotIVA;
    private JTextField jTextTotImponibile;
    private JToolBar jToolBar1;
    private JPanel p;

    /**
     * Order matters here: the three detail models must exist before initComponents, which builds
     * the tables around them, and the date and supplier fields can only be added once
     * initComponents has created their panels.
     */
    public MyDDIManutenzione() {
        // Times the whole construction; perf.fine at the end closes the measurement.
        Performance perf = new Performance("+++ ISTANZA MAG/REGISTRAZIONE (MyDDIManutenzione) +++");

        //MODELLO LISTA DDI
        dtm = new DDIManutenzioneTableModel();
        insieme_ddim = new InsiemeDDIManutenzione();
        
        jTableDDIManutenzione = new JTable(dtm);
        jTableDDIManutenzione.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        // Sorter whose filters start as one match-all regex per column, so the list initially
        // shows every loaded row.
        sorter = new TableRowSorter<DDIManutenzioneTableModel>(dtm);
        for (int i = 0; i < dtm.getColumnCount(); i++) {
            //FILTRO INIZIALMENTE VUOTO
            javax.swing.RowFilter<DDIManutenzioneTableModel, Object> rf_local = RowFilter.regexFilter("(?i)", i);
            andFilters.add(i, rf_local);
        }

        // The filter model starts with no rows, so the fixed table shows only its header until
        // Filtra adds the input row.
        ddifm = new DDIManutenzioneFixedModel();
        ddifm.setFIXED_NUM(0);
        
        fixedTable = new JTable(ddifm);
        fixedTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);

        mtm= new MagazzinoManutenzioneTableModel(true);
        pnr_tm=new PNRigaManutenzioneTableModel();
        pni_tm=new PNIvaManutenzioneTableModel();

        // Builds every Swing component; it puts empty DefaultTableModels on the materials, ledger
        // and VAT tables, which is why the three models are bound again below.
        initComponents();
        
        //DATA DOCUMENTO TABELLA DDT
        GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        // DDT date placed at column 3, row 2 of the DDT panel, to the right of the number and year
        // fields.
        data_doc = new DateFieldDDT(new TimeFormatter());
        gridBagConstraints.gridx=3;
        gridBagConstraints.gridy=2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 10, 0);
        jPanel1.add(data_doc, gridBagConstraints);

        //DATA FATTURA FP
        data_fat =new DateFieldLocal (new TimeFormatter());
        gridBagConstraints.gridx=3;
        gridBagConstraints.gridy=2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 10, 0);
        jPanel6.add(data_fat, gridBagConstraints);
        
        //DATA REGISTRAZIONE
        data_reg =new DateFieldLocal (new TimeFormatter()); 
        gridBagConstraints.gridx=6;
        gridBagConstraints.gridy=1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel3.add(data_reg, gridBagConstraints);

        //DATA NOTA DI CREDITO
        data_nc =new DateFieldLocalNC (new TimeFormatter());
        gridBagConstraints.gridx=3;
        gridBagConstraints.gridy=2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 10, 0);
        jPanel12.add(data_nc, gridBagConstraints);

        //JTEXT CF
        jTextFornitore =new ClientiFornitoriFieldLocal(this, "F");
        jTextFornitore.tipo="F";
        jTextFornitore.setPreferredSize(new Dimension(100,27));
        gridBagConstraints.gridx=1;
        gridBagConstraints.gridy=1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        this.jPanel3.add(jTextFornitore, gridBagConstraints);
        jTextFornitore.setPreferredSize(new Dimension(100,27));
        
        // Rebinds the real models after initComponents left empty DefaultTableModels on these
        // tables.
        this.jTableMagazzino.setModel(mtm);
        this.jTablePNRighe.setModel(pnr_tm);
        this.jTablePNIva.setModel(pni_tm);

        // The edit toolbar is built but not shown; aggiungi_tabelle lays out the list and filter
        // tables; filtra loads the first batch of documents.
        crea_toolbar();
        aggiungi_tabelle();
        filtra();

        //LISTENER PER LA LISTA SELEZIONATA
        ListSelectionModel listSelectionModel = jTableDDIManutenzione.getSelectionModel();
        listSelectionModel.addListSelectionListener(this);
        jTableDDIManutenzione.addMouseListener(this);
        
        // formatta reads insieme_ddim.vettoreTipo, so it runs after filtra; visualizzazione with
        // in_modifica false installs jToolBar1 and disables the form.
        formatta();
        visualizzazione();
        controlla_diritti();

        // Restores the last saved position and size, falling back to (200, 0) and 860x800;
        // posizione_finestra and finestra_ridimensionata store new values when the frame moves or
        // resizes.
        setLocation(ConfigurazioneFinestre.GetPoint(this.getClass().getName(),new Point(200, 0)));
        setSize(ConfigurazioneFinestre.GetDimension(this.getClass().getName(),new Dimension(860, 800)));

        perf.fine();
    }

    private void controlla_diritti() {
    }

    /**
     * Builds the Salva/Annulla toolbar without adding it to the frame; visualizzazione adds and
     * removes it.
     */
    private void crea_toolbar() {
        jToolBarMod = new JToolBar();
        JButton jButtonSalva = new JButton();
        JButton jButtonAnnulla = new JButton();

        jButtonSalva.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/document-save-as.png"))); // NOI18N
        jButtonSalva.setText("Salva");
        jButtonSalva.setFocusable(true);
        jButtonSalva.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonSalva.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButtonSalvaActionPerformed(evt);
            }
        });
        jToolBarMod.add(jButtonSalva);

        jButtonAnnulla.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/edit-undo.png"))); // NOI18N
        jButtonAnnulla.setText("Annulla");
        jButtonAnnulla.setFocusable(true);
        jButtonAnnulla.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonAnnulla.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButtonAnnullaActionPerformed(evt);
            }
        });

        jToolBarMod.add(jButtonAnnulla);
    }

    /**
     * Lays out the list: the scrolling list table in the centre of panel p and the fixed filter
     * table above it, with the filter table's horizontal scrollbar driving the list's horizontal
     * position.
     */
    private void aggiungi_tabelle() {
        // JTable calls setColumnHeaderView on its enclosing scroll pane to install its header;
        // making it a no-op keeps the list's own header out, leaving the filter table's header as
        // the visible one.
        scroll = new JScrollPane(jTableDDIManutenzione){
            @Override
            public void setColumnHeaderView(java.awt.Component view) {
                //Non permetto di mettere l'header della jtable impostato perchè abbiamo la tabella di filtraggio al suo posto
            }
        };
        //NON VOGLIO LO SCROLL ORIZZONTALE SULLA TABELLA QUELLO SARA GESTITO DALLO SCROLL DELLA TABELLA DI RICERCA
        scroll.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);

        // The filter pane is 25 pixels high, enough for its header alone; Filtra grows it to 65 to
        // show the input row.
        fixedScroll = new JScrollPane(fixedTable);
        fixedScroll.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        fixedScroll.setPreferredSize(new Dimension(400, 25));

        // GET VERTICAL SCROLLBAR FROM SCROLLPANE AND SET INVISIBLE
        JScrollBar bar = fixedScroll.getVerticalScrollBar();
        JScrollBar dummyBar = new JScrollBar() {
            @Override
            public void paint(Graphics g) {
            }  // inert, does nothing
        };
        dummyBar.setPreferredSize(bar.getPreferredSize());
        fixedScroll.setVerticalScrollBar(dummyBar);

        // GET HORIZONTAL SCROLLBAR FROM SCROLLPANE AND MERGE WITH SCROLLPANE
        final JScrollBar bar1 = scroll.getHorizontalScrollBar();
        JScrollBar bar2 = fixedScroll.getHorizontalScrollBar();
        bar2.addAdjustmentListener(new AdjustmentListener() {
            @Override
            public void adjustmentValueChanged(AdjustmentEvent e) {
                bar1.setValue(e.getValue());
            }
        });

        // setAutoCreateRowSorter installs a default sorter, which setRowSorter then replaces with
        // the field sorter, so filters set on sorter act on this table.
        jTableDDIManutenzione.setModel(dtm);
        jTableDDIManutenzione.setAutoCreateRowSorter(true);
        jTableDDIManutenzione.setRowSorter(sorter);
        jTableDDIManutenzione.setFillsViewportHeight(true);

        //AGGIUNGO LE DUE TABELLE AL MIO ELENCO FORMATO DA P CHE POI AVRA PANEL NORD = TABELLA FISSA, PANEL CENTRO= TABELLA SCORREVOLE
        p.add(scroll, BorderLayout.CENTER);
        p.add(fixedScroll, BorderLayout.NORTH);
    }

    /**
     * Alternative layout that shows the list in the centre of p with dstm as its model and no
     * filter table above it.
     */
    private void aggiungi_tabelle_scelta() {
        scroll = new JScrollPane(jTableDDIManutenzione) {
        };

        //NON VOGLIO LO SCROLL ORIZZONTALE SULLA TABELLA
        scroll.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);

        final JScrollBar bar1 = new JScrollBar() {

            @Override
            public void paint(Graphics g) {
            }  // inert, does nothing
        };

        final JScrollBar bar2 = scroll.getHorizontalScrollBar();

        jTableDDIManutenzione.setModel(dstm);
        jTableDDIManutenzione.setFillsViewportHeight(true);

        //AGGIUNGO LA TABELLA SCORREVOLE AL CENTRO DEL PANEL P
        p.add(scroll, BorderLayout.CENTER);
    }

    /**
     * Clears the form for a new document: DDT type, today's date in all three document dates,
     * current year for the DDT, and the "00-00-0000" placeholder for the registration date, which
     * check rejects until aggiornamento replaces it.
     */
    public void azzera() {

        // Selecting the radio fires its item listener, so visualizzazione_ddt_fp_nc also runs from
        // here.
        jRadioddt.setSelected(true);
        //Campi relativi al doc di trasporto
        jTextNDoc.setText("");
        data_doc.setText(fda.dataCorrenteIt());
        jTextAnnoDoc.setText("" + fda.annoCorrente());
        //Campi relativi alla fattura
        jTextNFat.setText("");
        // The invoice and credit note years stay empty; aggiornamento and check fill them from the
        // dates or from the current year.
        jTextAnnoFat.setText("");
        data_fat.setText(fda.dataCorrenteIt());
        //Campi relativi alla nota di credito
        jTextNNC.setText("");
        jTextAnnoNC.setText("");
        data_nc.setText(fda.dataCorrenteIt());

        //Campo relativi al fornitore
        jTextCausale.setText("");
        jTextFornitore.setText("");
        jLabelF.setText("** Non definito **");

        //Campi relativi alla registrazione
        jTextNReg.setText("");
        jTextAnnoReg.setText("");
        data_reg.setText("00-00-0000");
        jTextNote.setText("");

        //Campi relativi al registro IVA
        jTextRegIVA.setText("");
        jLabelRI.setText("** Non definito **");
        jTextProtIVA.setText("");
        jTextAnnoProt.setText("");

        //Campi relativi al trattamento economico
        jTextTE.setText("");

        //Campi relativi ai pagamenti
        jTextIBAN.setText("");
        jTextBancaAppoggio.setText("");

        //TABELLE
        mtm= new MagazzinoManutenzioneTableModel(true);
        mtm.setDataMagazzino(new Vector());
        jTableMagazzino.setModel(mtm);

        pni_tm=new PNIvaManutenzioneTableModel();
        pni_tm.setDataPNIvaManutenzione(new Vector());
        jTablePNIva.setModel(pni_tm);
        pnr_tm=new PNRigaManutenzioneTableModel();
        pnr_tm.setDataPNRigaManutenzione(new Vector());
        jTablePNRighe.setModel(pnr_tm);

        jTextTotImponibile.setText("");
        jTextTotIVA.setText("");
        jTextTot.setText("");

    }

    //FUNZIONI PER LA GESTIONE GRAFICA DELLA VISUALIZZAZIONE...
    public void visualizzazione(){

        // I BOTTONI DI STAMPA DEL DOCUMENTO NON VISUALIZZO PER IL MOMENTO
        jButtonStampa.setVisible(false);

        //*******************ABILITO E DISABILITO I VARI CAMPI A SECONDA SE E 'INSERIMENTO O MODIFICA E A SECONDA DEL TIPO DI DOCUMENT
        // GESTIONE DELL'ABILITAZIONE O DISABILITAZIONE DEI RADIO BUTTON
        jRadioddt.setEnabled(in_modifica);
        jRadioFP.setEnabled(in_modifica);
        jRadioNC.setEnabled(in_modifica);

        if (!in_new && (jRadioFP.isSelected() || jRadioddt.isSelected())){
            jRadioNC.setEnabled(false);
        }
        if (!in_new && jRadioNC.isSelected()){
            jRadioFP.setEnabled(false);
            jRadioddt.setEnabled(false);
        }

        // VISUALIZZAZIONE DI TUTTI I CAMPI


        if(!jRadioFP.isSelected() && ! jRadioNC.isSelected()){
            //TUTTI I CAMPI PROPRI DELLA FATTURA E DELLA NOTA DI CREDITO SONO DISABILITATI...
            jTextNFat.setEnabled(false);
            data_fat.setEnabled(false);
            jTextNNC.setEnabled(false);
            data_nc.setEnabled(false);
            jTextBancaAppoggio.setEnabled(false);
            jTextIBAN.setEnabled(false);
            jTextTE.setEnabled(false);

            data_reg.setEnabled(false);
            jComboIVAP.setEnabled(false);
        }else{
            // Invoice number and date are editable only when FP is selected and in_modifica is
            // true; the credit note fields follow the same rule with NC.
            if (jRadioFP.isSelected()){
                jTextNFat.setEnabled(in_modifica);
                data_fat.setEnabled(in_modifica);
            }else{
                jTextNFat.setEnabled(false);
                data_fat.setEnabled(false);
            }
            if (jRadioNC.isSelected()){
                jTextNNC.setEnabled(in_modifica);
                data_nc.setEnabled(in_modifica);
            }else{
                jTextNNC.setEnabled(false);
                data_nc.setEnabled(false);
            }

            // Payment fields, the registration date and the proportional VAT choice follow edit
            // mode for both FP and NC.
            jTextBancaAppoggio.setEnabled(in_modifica);
            jTextIBAN.setEnabled(in_modifica);
            jTextTE.setEnabled(in_modifica);

            data_reg.setEnabled(in_modifica);
            jComboIVAP.setEnabled(in_modifica);
        }


        // The DDT number and date, supplier, notes, items table and add-item button follow edit
        // mode for every document type.
        jTextNDoc.setEnabled(in_modifica);
        data_doc.setEnabled(in_modifica);

        jTextFornitore.setEnabled(in_modifica);
        jTextNote.setEnabled(in_modifica);

        jTableMagazzino.setEnabled(in_modifica);
        jButtonAddRigaRow.setEnabled(in_modifica);

        //GESTIONE TABELLE PRIMA NOTA
        jTablePNRighe.setEnabled(in_modifica);
        jTablePNIva.setEnabled(in_modifica);

        // The OK button appears only when this frame was opened by another one.
        if(chiamante == null){
            jButtonScelta.setVisible(false);
        }else{
            jButtonScelta.setVisible(true);
        }

        // In edit mode the Elenco tab is disabled, so another document cannot be chosen until
        // Salva or Annulla; the content pane must be validated and repainted after the toolbar
        // swap for the change to appear.
        if (in_modifica) {
            getContentPane().remove(jToolBar1);
            getContentPane().add(jToolBarMod, java.awt.BorderLayout.NORTH);
            jTabbedPane1.setEnabledAt(0, false);
        } else {
            getContentPane().remove(jToolBarMod);
            getContentPane().add(jToolBar1, java.awt.BorderLayout.NORTH);
            jTabbedPane1.setEnabledAt(0, true);
        }
        getContentPane().validate();
        getContentPane().repaint();
    }
    
    /**
     * Called by the radio handlers; unlike visualizzazione it enables the selected type's fields
     * without looking at in_modifica, so riempi_campi ends with visualizzazione to re-apply the
     * mode after setting the radios.
     */
    public void visualizzazione_ddt_fp_nc(){
        //SELEZIONANDO I VARI RADIO BUTTON VENGONO ATTIVATI I CAMPI RELATIVI AL DOCUMENTO ---> QUESATA FUNZIONE VA BENE SIA  IN VISUALIZZAZIONE CHE IN INSERIMENTO CHE IN MODIFICA
        if (jRadioddt.isSelected()) {
            // A DDT uses only its number and date; its payment, registration and accounting fields
            // are switched off.
            jTextNFat.setEnabled(false);
            data_fat.setEnabled(false);

            jTextNNC.setEnabled(false);
            data_nc.setEnabled(false);

            jTextNDoc.setEnabled(true);
            data_doc.setEnabled(true);

            //DISABILITO I CAMPI RELATIVI ALL'IBAN ,TE E DATA REGISTRAZIONE IN QUANTO PER DOCUMENTO DI TRASPORTO
            jTextTE.setEnabled(false);
            jTextBancaAppoggio.setEnabled(false);
            jTextIBAN.setEnabled(false);
            data_reg.setEnabled(false);
            data_reg.setEditable(false);

            // Tab 3 is Contabilità; a DDT has no registration, so the tab is disabled.
            jTabbedPane1.setEnabledAt(3, false);
        } else {
            if (jRadioFP.isSelected()) {
                jTextNFat.setEnabled(true);
                data_fat.setEnabled(true);

            }else{
                jTextNFat.setEnabled(false);
                data_fat.setEnabled(false);
            }
            if (jRadioNC.isSelected()) {
                jTextNNC.setEnabled(true);
                data_nc.setEnabled(true);

            }else{
                jTextNNC.setEnabled(false);
                data_nc.setEnabled(false);
            }

            // FP and NC disable the DDT fields and enable payment data and the registration date,
            // and the accounting tab becomes reachable.
            jTextNDoc.setEnabled(false);
            data_doc.setEnabled(false);

            jTextTE.setEnabled(true);
            jTextBancaAppoggio.setEnabled(true);
            jTextIBAN.setEnabled(true);
            data_reg.setEnabled(true);
            data_reg.setEditable(true);

            jTabbedPane1.setEnabledAt(3, true);
        }
    }

    /**
     * Re-applies renderers, editors, column widths and header tooltips; it runs again after each
     * reload and filter change because setModel on the filter table rebuilds its columns and drops
     * these settings.
     */
    public void formatta() {
        //Formatto le tabelle
        jTableDDIManutenzione.setDefaultRenderer(Object.class, new DDIManutenzioneTableRenderer(insieme_ddim.vettoreTipo));

        fixedTable.setRowHeight(30);
        // String cells of the filter row are edited by TextEditor, whose newFilter applies the
        // typed text to the list.
        fixedTable.setDefaultEditor(String.class, new TextEditor());
        fixedTable.setDefaultRenderer(Object.class, new RicercaCellRenderer());

        // BLOCCO IL RIDIMENSIONAMENTO DELL'HEADER
        JTableHeader h = fixedTable.getTableHeader();
        h.setResizingAllowed(false);

        //Ridimensiono le colonne
        TableColumn c = fixedTable.getColumnModel().getColumn(0);
        c.setPreferredWidth(50);
        c = jTableDDIManutenzione.getColumnModel().getColumn(0);
        c.setPreferredWidth(50);
        c = fixedTable.getColumnModel().getColumn(1);
        c.setPreferredWidth(50);
        c = jTableDDIManutenzione.getColumnModel().getColumn(1);
        c.setPreferredWidth(50);

        c = fixedTable.getColumnModel().getColumn(2);
        c.setPreferredWidth(50);
        c = jTableDDIManutenzione.getColumnModel().getColumn(2);
        c.setPreferredWidth(50);
        c = fixedTable.getColumnModel().getColumn(3);
        c.setPreferredWidth(50);
        c = jTableDDIManutenzione.getColumnModel().getColumn(3);
        c.setPreferredWidth(50);

        c = fixedTable.getColumnModel().getColumn(4);
        c.setPreferredWidth(45);
        c = jTableDDIManutenzione.getColumnModel().getColumn(4);
        c.setPreferredWidth(45);
        c = fixedTable.getColumnModel().getColumn(5);
        c.setPreferredWidth(120);
        c = jTableDDIManutenzione.getColumnModel().getColumn(5);
        c.setPreferredWidth(120);

        // TABELLA DEI MATERIALI
        jTableMagazzino.setRowHeight(27);
        jTableMagazzino.setDefaultEditor(Object.class, new TextRigaEditor());
        jTableMagazzino.setDefaultRenderer(Object.class, new RicercaCellRenderer());


        //TABELLA DELLE RIGHE DI PRIMA NOTA
        jTablePNRighe.setRowHeight(27);
        // Ledger rows: plain cells use TextPNRigaEditor; columns whose class is JCheckBox are
        // shown and edited as a Dare/Avere choice; Date columns use the date renderer and editor.
        jTablePNRighe.setDefaultEditor(Object.class, new TextPNRigaEditor());
        jTablePNRighe.setDefaultEditor(JCheckBox.class, new ComboInsertEditor(new String[]{"Dare", "Avere"}));
        jTablePNRighe.setDefaultRenderer(Object.class, new RicercaCellRenderer());
        jTablePNRighe.setDefaultRenderer(JCheckBox.class, new RicercaCellComboRenderer(new String[]{"Dare", "Avere"}));
        jTablePNRighe.setDefaultRenderer(Date.class, new DataCellRenderer());
        jTablePNRighe.setDefaultEditor(Date.class, new DateInsertEditor());


        //TABELLA IVAPN associata alla prima nota
        jTablePNIva.setRowHeight(27);
        // VAT rows follow the same scheme with TextIVAEditor, whose focus handler recomputes the
        // totals when column 2 changes.
        jTablePNIva.setDefaultEditor(Object.class, new TextIVAEditor());
        jTablePNIva.setDefaultEditor(JCheckBox.class, new ComboInsertEditor(new String[]{"Dare", "Avere"}));
        jTablePNIva.setDefaultRenderer(Object.class, new RicercaCellRenderer());
        jTablePNIva.setDefaultRenderer(JCheckBox.class, new RicercaCellComboRenderer(new String[]{"Dare", "Avere"}));

        //Tool tip per i nomi delle colonne
        header_tebella();

    }

    /**
     * Gives both tables a ToolTipHeader with the same seven column tips, replacing their default
     * headers; any exception is swallowed, leaving the headers as they were.
     */
    public void header_tebella() {
        try {
            //Tool tip per i nomi delle colonne
            String[] toolTipStr = {"Numero Documento/Anno", "Numero Fattura/Anno", "Data Documento di Trasporto", "Data Fattura", "Codice Fornitore", "Ragione Sociale Fornitore", "Descrizione"};
            ToolTipHeader header1 = new ToolTipHeader(jTableDDIManutenzione.getColumnModel());
            ToolTipHeader header2 = new ToolTipHeader(fixedTable.getColumnModel());
            header1.setToolTipStrings(toolTipStr);
            header2.setToolTipStrings(toolTipStr);

            fixedTable.setTableHeader(header2);
            jTableDDIManutenzione.setTableHeader(header1);

            //Blocco il cambiamento della larghezza delle colonne
            header1.setResizingAllowed(false);
            header2.setResizingAllowed(false);
        } catch (Exception e) {
        }
    }

    /**
     * Reloads the list with no WHERE clause, newest invoice date first and then newest DDT date;
     * with righe_ricerca at 200 the clause ends in " LIMIT 0,200", and with 0 no limit is added.
     */
    public void filtra() {
        String order_by = " ORDER BY data_fattura DESC, data_ddt DESC ";
        if(Configurazioni.righe_ricerca != 0)
            order_by +=" LIMIT 0,"+Configurazioni.righe_ricerca;

        insieme_ddim.caricamento("", order_by);
        // The model takes the set's own vector, which keeps model row i equal to vector element i.
        dtm.setDataDDIManutenzione(insieme_ddim.vettoreDDIManutenzione);

        //Se ho superato il limite delle righe di ricerca disbilito tutte le funzioni di filtraaggio interne all'elenco
        //e procedo ad effettuare i filtri e le ricerche nel database
        if(Configurazioni.righe_ricerca != 0 && insieme_ddim.vettoreDDIManutenzione.size() >= Configurazioni.righe_ricerca)
            non_tutte_le_righe=true;


    }

    /**
     * row is a model index; the form is cleared first, then the document from the loaded vector
     * gets its details loaded by seleziona_dettagli and is copied into the form.
     */
    public void seleziona(int row){
        
        ddim_selezione = new DDIManutenzione();
        
        azzera();
        ddim_selezione=(DDIManutenzione)insieme_ddim.vettoreDDIManutenzione.elementAt(row);
        ddim_selezione.seleziona_dettagli();
        riempi_campi();

        MyTrace.log.info("MyDDI:  è stato selezionato il DDI avente id '" + ddim_selezione.getId() + "'");
    }
    
    /**
     * Copies ddim_selezione into every form field and table; selecting a radio here fires its item
     * listener, and the FP and NC listeners call aggiornamento only in edit mode.
     */
    public void riempi_campi() {
        //RadioBttoni
        if (ddim_selezione.getTipo_ddi().equals("FP")) {
            jRadioFP.setSelected(true);
        }
        if (ddim_selezione.getTipo_ddi().equals("DDT")) {
            jRadioddt.setSelected(true);
        }
        if (ddim_selezione.getTipo_ddi().equals("NC")) {
            jRadioNC.setSelected(true);
        }

        //DOCUMENTO DI TRASPORTO
        //-----------------------------------
        jTextNDoc.setText(ddim_selezione.getN_doc());
        // A year of 0 means unset and is shown as an empty field; the invoice and credit note
        // years follow the same rule.
        if (ddim_selezione.getAnno_doc() != 0) {
            jTextAnnoDoc.setText("" + ddim_selezione.getAnno_doc());
        } else {
            jTextAnnoDoc.setText("");
        }

        data_doc.setText(ddim_selezione.getData_doc_it());
        //FINE DOCUMENTO DI TRASPORTO
        //-----------------------------------

        //FATTURA ACCOMPAGNATORIA
        //-----------------------------------
        jTextNFat.setText(ddim_selezione.getN_fat());
        if (ddim_selezione.getAnno_fat() != 0) {
            jTextAnnoFat.setText("" + ddim_selezione.getAnno_fat());
        } else {
            jTextAnnoFat.setText("");
        }

        data_fat.setText(ddim_selezione.getData_fat_it());
        //FINE FATTURA ACCOMPAGNATORIA
        //-----------------------------------

        //NOTA DI CREDITO
        //-----------------------------------
        jTextNNC.setText(ddim_selezione.getN_nc());
        if (ddim_selezione.getAnno_nc() != 0) {
            jTextAnnoNC.setText("" + ddim_selezione.getAnno_nc());
        } else {
            jTextAnnoNC.setText("");
        }

        data_nc.setText(ddim_selezione.getData_nc_it());
        //FINE NOTA DI CREDITO
        //-----------------------------------


        //FORNITORE,DESCRIZIONE E COMPONENTI SELEZIONATI
        //-----------------------------------
        jTextFornitore.setText("F"+ddim_selezione.getAfornitore().getCodice());
        jLabelF.setText(ddim_selezione.getAfornitore().getRagione_sociale());
        jTextNote.setText(ddim_selezione.getDescrizione());

        //MATERIALI
        if (ddim_selezione.getInsieme_om() != null && !ddim_selezione.getInsieme_om().vettoreOM.isEmpty()) {
            mtm.setDataMagazzino(ddim_selezione.getInsieme_om().vettoreOM);
        }
        jTableMagazzino.setModel(mtm);

        // The registration section is filled only for FP or NC documents that have a registration;
        // a DDT leaves these fields as azzera left them.
        if((ddim_selezione.getTipo_ddi().equals("FP") || ddim_selezione.getTipo_ddi().equals("NC")) && ddim_selezione.getR() != null){

            //****************REGISTRAZIONE**************************
            jTextNReg.setText(""+ddim_selezione.getR().getNum_reg());
            jTextAnnoReg.setText(""+ddim_selezione.getR().getAnno_reg());
            data_reg.setText(ddim_selezione.getR().getData_regIt());

            jTextCausale.setText(ddim_selezione.getR().getCc().getCodice());

            jTextRegIVA.setText(ddim_selezione.getR().getRi().getCodice());
            jLabelRI.setText(ddim_selezione.getR().getRi().getDescrizione());

            jTextProtIVA.setText(""+ddim_selezione.getR().getProtocollo_iva());
            jTextAnnoProt.setText(""+ddim_selezione.getR().getAnno_prot());

            jTextTE.setText(ddim_selezione.getR().getTe().getCodice());

            jTextIBAN.setText(ddim_selezione.getR().getIban_cf());
            jTextBancaAppoggio.setText(f.descrizione_banca(ddim_selezione.getR().getId_banca_appoggio()));

            // A missing ledger row set is replaced by an empty one stored on the registration, so
            // later code can append rows to it.
            if(ddim_selezione.getR().getInsieme_righe() == null)
                ddim_selezione.getR().setInsieme_righe(new InsiemePNRiga());

            // Sums the row amounts as stored, with no sign handling; rows of 100 and 20 display
            // 120 as taxable total.
            Iterator i_r= ddim_selezione.getR().getInsieme_righe().vettoreRPN.iterator();
            Money tot_righe = new Money(BigDecimal.ZERO);
            while(i_r.hasNext()){
                PNRiga pnr = (PNRiga)i_r.next();
                tot_righe = tot_righe.plus(pnr.getImporto());
            }

            pnr_tm.setDataPNRigaManutenzione(ddim_selezione.getR().getInsieme_righe().vettoreRPN);
            jTablePNRighe.setModel(pnr_tm);

            if(ddim_selezione.getR().getInsieme_iva() == null)
                ddim_selezione.getR().setInsieme_iva(new InsiemePNIva());


            // Sums the tax of every VAT row in the same unsigned way.
            Iterator i= ddim_selezione.getR().getInsieme_iva().vettoreIVAPN.iterator();
            Money tot_iva = new Money(BigDecimal.ZERO);
            while(i.hasNext()){
                PNIva pni = (PNIva)i.next();
                tot_iva = tot_iva.plus(pni.getImposta());
            }

            //RIEMPO LA TABELLA CON TUTTE LE RIGHE IVA
            pni_tm.setDataPNIvaManutenzione(ddim_selezione.getR().getInsieme_iva().vettoreIVAPN);
            jTablePNIva.setModel(pni_tm);

            jTextTotImponibile.setText(f.formattaNumero(""+tot_righe));
            jTextTotIVA.setText(f.formattaNumero(""+tot_iva));

            // The grand total shown is the stored document amount, not the sum of the two totals
            // above.
            jTextTot.setText(f.formattaNumero(""+ddim_selezione.getR().getImporto_doc()));

        }
        
        // Re-applies enablement for the current mode, overriding what the radio listeners enabled.
        visualizzazione();
    }

    /**
     * Writes the form back into ddim_selezione. For each document type an empty number stores year
     * 0 and date "0000-00-00"; otherwise the year text is parsed, so check must run first to fill
     * empty years, or parseInt throws NumberFormatException.
     */
    private void costruisci() {
        //DDT
        //--------------------
        ddim_selezione.setN_doc(jTextNDoc.getText());
        if (!jTextNDoc.getText().equals("")) {
            // Dates are converted by fda.gira_data from the form's day-month-year text before
            // being stored.
            ddim_selezione.setAnno_doc(Integer.parseInt(jTextAnnoDoc.getText()));
            ddim_selezione.setData_doc(fda.gira_data(data_doc.getText()));
        } else {
            ddim_selezione.setAnno_doc(0);
            ddim_selezione.setData_doc("0000-00-00");
        }
        
        //FP
        //--------------------
        ddim_selezione.setN_fat(jTextNFat.getText());
        if (!jTextNFat.getText().equals("")) {
            ddim_selezione.setAnno_fat(Integer.parseInt(jTextAnnoFat.getText()));
            ddim_selezione.setData_fat(fda.gira_data(data_fat.getText()));
        } else {
            ddim_selezione.setAnno_fat(0);
            ddim_selezione.setData_fat("0000-00-00");
        }
        
        //NC
        //--------------------
        ddim_selezione.setN_nc(jTextNNC.getText());
        if (!jTextNNC.getText().equals("")) {
            ddim_selezione.setAnno_nc(Integer.parseInt(jTextAnnoNC.getText()));
            ddim_selezione.setData_nc(fda.gira_data(data_nc.getText()));
        } else {
            ddim_selezione.setAnno_nc(0);
            ddim_selezione.setData_nc("0000-00-00");
        }

        //FORNITORI
        //--------------------
        Anagrafica forn = new Anagrafica();
        forn.seleziona_da_codice(jTextFornitore.getText().substring(1), "F");
        forn.seleziona_dettagli();
        ddim_selezione.setAfornitore(forn);
        ddim_selezione.setId_afornitore(forn.getIdanag());

        ddim_selezione.setDescrizione(jTextNote.getText());
        
        //CALCOLO CONTABILITA
        //--------------------
        if((!jTextNFat.getText().equals("") && jRadioFP.isSelected()) || (!jTextNNC.getText().equals("")) && jRadioNC.isSelected() ) {
            costruisci_contabilita();
        }
        
    }
    
     /**
      * Builds or updates the registration from the form; the registration number, year and
      * protocol fields are read with parseInt, so aggiornamento must have filled them, otherwise a
      * NumberFormatException is thrown.
      */
     private void costruisci_contabilita(){
        //CREO UN OGGETTO REGISTROIVA CON IL QUALE TROVERO' L'ID DEL REGISTRO IVA INDICATO NEL CAMPO jTextRegIVA
        RegistriIVA registro_iva = new RegistriIVA();
        registro_iva.seleziona(jTextRegIVA.getText());

        Double imp_ivato1=0.0;
        Double imp_ivato2=0.0;
        Double imp_ivato3=0.0;

        // Only a new registration takes its number from the form, and it starts with empty VAT,
        // ledger, partita and due-date sets; an existing registration keeps its number.
        if(ddim_selezione.getR() == null){
            ddim_selezione.setR(new Registrazione());
            ddim_selezione.getR().setNum_reg(Integer.parseInt(jTextNReg.getText()));
            ddim_selezione.getR().setInsieme_iva(new InsiemePNIva());
            ddim_selezione.getR().setInsieme_righe(new InsiemePNRiga());
            ddim_selezione.getR().setInsieme_p(new InsiemePartite());
            ddim_selezione.getR().setInsieme_s(new InsiemeScadenze());
        }

        ddim_selezione.getR().setAnno_reg(Integer.parseInt(jTextAnnoReg.getText()));
        ddim_selezione.getR().setData_reg(fda.gira_data(data_reg.getText()));

        // The registration's document number and date come from the invoice fields for FP and from
        // the credit note fields for NC.
        if(jRadioFP.isSelected()){
            ddim_selezione.getR().setNum_doc(jTextNFat.getText());
            ddim_selezione.getR().setData_doc(fda.gira_data(data_fat.getText()));
        }
        if(jRadioNC.isSelected()){
            ddim_selezione.getR().setNum_doc(jTextNNC.getText());
            ddim_selezione.getR().setData_doc(fda.gira_data(data_nc.getText()));
        }
        
        ddim_selezione.getR().setProtocollo_iva(Integer.parseInt(jTextProtIVA.getText()));
        ddim_selezione.getR().setAnno_prot(Integer.parseInt(jTextAnnoProt.getText()));

        ddim_selezione.getR().setId_registro_iva(registro_iva.getIdRegistro());
        ddim_selezione.getR().setRi(registro_iva);

        ddim_selezione.getR().setId_causale_contabile(f.id_causale_contabile(jTextCausale.getText()));

        ddim_selezione.getR().setTipo_cf("F");

        ddim_selezione.getR().setId_anagrafica(ddim_selezione.getId_afornitore());

        ddim_selezione.getR().setNote(jTextNote.getText());
        ddim_selezione.getR().setId_banca_appoggio(f.id_banca(jTextBancaAppoggio.getText()));
        ddim_selezione.getR().setIban_cf(jTextIBAN.getText());

        // Index 0 of the combo is "Si", stored as 1; "No" is stored as 0.
        if(jComboIVAP.getSelectedIndex()==0)
            ddim_selezione.getR().setIva_proporzionale(1);
        else 
            ddim_selezione.getR().setIva_proporzionale(0);

        //TROVO IL TRATTAMENTO ECONOMICO SELEZIONATO
        if(ddim_selezione.getR().getTe()==null) 
            ddim_selezione.getR().setTe(new TrattamentoEconomico());
        
        // A code that resolves to id 0 only shows a warning and the build goes on; otherwise the
        // treatment is loaded by id with its details.
        int id_te=f.id_trattamento_economico(jTextTE.getText());
        if(id_te!=0){
            ddim_selezione.getR().setId_trattamento_economico(id_te);
            String w=" where idtrattamento_economico="+id_te+" ";
            ddim_selezione.getR().getTe().seleziona(w);
            ddim_selezione.getR().getTe().seleziona_dettagli();
        }
        else{
             JOptionPane.showMessageDialog(this,"Inserire il trattamento economico");
        }

        //Costruisco le righe di prima nota e le righe di iva
        calcola_totali_e_tabelle();
        
       // A registration gets one partita for the supplier: when none exists it is created with
       // sign 2 for FP and 1 for NC and type "C"; otherwise the first partita takes the new amount
       // and supplier. Example: an FP totalling 122 yields a sign 2 partita of 122.
       if(ddim_selezione.getR().getInsieme_p().vettoreP.isEmpty()){ //Posso andare a creare le partite
         Partita p =new Partita();
         p.setTipo_cf("F");
         if(jRadioFP.isSelected()) p.setSegno(2);
         if(jRadioNC.isSelected()) p.setSegno(1);
         
         p.setImporto(ddim_selezione.getR().getImporto_doc());
         p.setId_anagrafica(ddim_selezione.getId_afornitore());
         p.setTipo_partita("C");

         ddim_selezione.getR().getInsieme_p().vettoreP.add(p);
       }
       else{
          Partita p=(Partita)ddim_selezione.getR().getInsieme_p().vettoreP.elementAt(0);
          p.setImporto(ddim_selezione.getR().getImporto_doc());
          p.setId_anagrafica(ddim_selezione.getId_afornitore());
       }
       
       //Qui vado a vedere se costruire o modificare alcune scadenze o addirittura non mi serve
       String partenza="";
       String note="";
       if(jRadioFP.isSelected()){
           
         partenza=ddim_selezione.getData_fat();
         note=ddim_selezione.getN_fat()+"/"+ddim_selezione.getAnno_fat() +" del "+ddim_selezione.getData_fat_it();
       }
       if(jRadioNC.isSelected()){
          
         partenza=ddim_selezione.getData_nc();
         note=ddim_selezione.getN_nc()+"/"+ddim_selezione.getAnno_nc() +" del "+ddim_selezione.getData_nc_it();
       }
       // The proportional VAT flag is taken from the combo text "Si"; a false result shows the
       // registration's message, and the build still finishes.
       if(!ddim_selezione.getR().costruisci_scadenze(in_new,partenza,jComboIVAP.getSelectedItem().toString().equals("Si"),note)){
           JOptionPane.showMessageDialog(this, ddim_selezione.getR().getMessage());
       }
       
    }

    /**
     * Builds the accounting from the items in two passes: grouping by VAT rate produces the VAT
     * rows, and grouping by the account of the article's maintenance group produces the ledger
     * rows. Rows marked bloccato 1 with a matching rate or account are updated in place, other
     * rows are left untouched, and a new locked row is appended when no match exists.
     */
    public void calcola_totali_e_tabelle(){

        //MATERIALI****************************************************************************************************************************
        Money imponibile_materiali = new Money(BigDecimal.ZERO);
        Money imposta_materiali = new Money(BigDecimal.ZERO);
        Money totale_fattura_materiali = new Money(BigDecimal.ZERO);

        // Collects each distinct rate id once, in first-seen order; Vector.contains works because
        // the ints are boxed into Integers that compare by value.
        if (ddim_selezione.getInsieme_om()!= null && !ddim_selezione.getInsieme_om().vettoreOM.isEmpty()) {

            //Controllo sui tipi di aliquote
            Vector v_percentuali = new Vector();
            Iterator ir = ddim_selezione.getInsieme_om().vettoreOM.iterator();
            while (ir.hasNext()) {
                OggettoMagazzinoManutenzione om = (OggettoMagazzinoManutenzione) ir.next();
                int p = om.getA().getId_aliquota();
                if (!v_percentuali.contains(p)) {
                    v_percentuali.add(p);
                }
            }

            MyTrace.log.info("MyDDIManutenzione: HO " + v_percentuali.size() + " TIPI DI ALIQUOTA IVA ");

            Iterator ip = v_percentuali.iterator();
            while (ip.hasNext()) {
                // Taxable amount for one rate is the sum of purchase price times quantity over the
                // items with that rate; items of 10 x 3 and 5 x 2 give 40.
                int id_aliquota_corrente = (Integer) ip.next();
                Money imponibile_materiali_aliq = new Money(BigDecimal.ZERO);
                ir = ddim_selezione.getInsieme_om().vettoreOM.iterator();
                while (ir.hasNext()) {
                    OggettoMagazzinoManutenzione om = (OggettoMagazzinoManutenzione) ir.next();
                    int id_aliquota_om = om.getA().getId_aliquota();
                    if (id_aliquota_om == id_aliquota_corrente) {
                        imponibile_materiali_aliq = imponibile_materiali_aliq.plus(new Money(om.getPrezzo_acquisto().getAmount().multiply(om.getQuantita().getAmount())));
                    }
                }

                // The rate is loaded by id and the tax is taxable times rate over 100; at 22
                // percent, 40 gives 8.80.
                Aliquota aliquota_corrente = new Aliquota();                
                String w=" WHERE idAliquota="+id_aliquota_corrente+" ";
                aliquota_corrente.seleziona(w);

                Money imposta_materiali_aliq = imponibile_materiali_aliq.times(aliquota_corrente.getAliquota() / 100.0);
                boolean trovato = false;

                // Every locked VAT row with this rate takes the new year, month and amounts; the
                // year and month come from the credit note when NC is selected and from the
                // invoice otherwise.
                if (ddim_selezione.getR().getInsieme_iva() != null) {
                    Iterator i_iva = ddim_selezione.getR().getInsieme_iva().vettoreIVAPN.iterator();
                    while (i_iva.hasNext()) {
                        PNIva pni_temp = (PNIva) i_iva.next();
                        if (pni_temp.getBloccato() == 1 && pni_temp.getId_aliquota() == id_aliquota_corrente) {
                            trovato = true;
                            MyTrace.log.info("MyDDIManutenzione: Ho trovato la riga dell'iva BLOCCATA con questa aliquota => Aggiorno i valori");
                            pni_temp.setAnno(jRadioNC.isSelected() ? ddim_selezione.getAnno_nc() : ddim_selezione.getAnno_fat());
                            pni_temp.setMese(Integer.parseInt(fda.mese(jRadioNC.isSelected() ? ddim_selezione.getData_nc() : ddim_selezione.getData_fat())));

                            pni_temp.setImponibile(imponibile_materiali_aliq);
                            pni_temp.setImposta(imposta_materiali_aliq);
                        }
                    }
                }

                // Without a locked row a new one is appended, signed 1 for FP and 2 for NC, posted
                // on the causale's VAT account and tied to the registration's register and
                // protocol.
                if (!trovato) {
                    MyTrace.log.info("MyDDIManutenzione: Non ho trovato la riga dell'iva BLOCCATA con questa aliquota => Costruisco una nuopva riga iva");
                    PNIva pni = new PNIva();
                    ddim_selezione.getR().getInsieme_iva().vettoreIVAPN.add(pni);
                    pni.setBloccato(1);
                    pni.setAnno(jRadioNC.isSelected() ? ddim_selezione.getAnno_nc() : ddim_selezione.getAnno_fat());
                    pni.setId_aliquota(id_aliquota_corrente);
                    pni.setMese(Integer.parseInt(fda.mese(jRadioNC.isSelected() ? ddim_selezione.getData_nc() : ddim_selezione.getData_fat())));
                    pni.setId_conto(ddim_selezione.getR().getCc().getId_conto_iva());

                    if (jRadioFP.isSelected()) {
                        pni.setSegno(1);
                    }
                    if (jRadioNC.isSelected()) {
                        pni.setSegno(2);
                    }
                    pni.setId_registro_iva(ddim_selezione.getR().getRi().getIdRegistro());
                    pni.setProtocollo_iva(ddim_selezione.getR().getProtocollo_iva());
                    pni.setR(ddim_selezione.getR());

                    pni.setImponibile(imponibile_materiali_aliq);
                    pni.setImposta(imposta_materiali_aliq);
                }
                imponibile_materiali = imponibile_materiali.plus(imponibile_materiali_aliq);
                imposta_materiali = imposta_materiali.plus(imposta_materiali_aliq);
            }

        } else {
            JOptionPane.showMessageDialog(this, "Non esistono oggetti in magazziono!!");
            jTabbedPane1.setSelectedIndex(2);
        }

        totale_fattura_materiali = imponibile_materiali.plus(imposta_materiali);

        //METTO LE RIGHE ALLA TABELLA IVAPN ASSOCIATA ALLA PNRP
        pni_tm.setDataPNIvaManutenzione(ddim_selezione.getR().getInsieme_iva().vettoreIVAPN);
        jTablePNIva.setModel(pni_tm);

        //METTO LE RIGHE ALLA TABELLA PNRP
        //Raggruppo gli oggetti per conto del gruppo di manutenzione
        if (ddim_selezione.getInsieme_om()!= null && !ddim_selezione.getInsieme_om().vettoreOM.isEmpty()) {
            Vector v_conti = new Vector();
            Iterator ir = ddim_selezione.getInsieme_om().vettoreOM.iterator();
            while (ir.hasNext()) {
                OggettoMagazzinoManutenzione om = new OggettoMagazzinoManutenzione();
                om = (OggettoMagazzinoManutenzione) ir.next();
                GruppiManutenzione g = new GruppiManutenzione();
                g.seleziona(om.getA().getId_gruppo());
                int p = g.getId_conto();
                if (!v_conti.contains(p)) {
                    v_conti.add(p);
                }
            }

            MyTrace.log.info("MyDDIManutenzione: HO " + v_conti.size() + " TIPI DI CONTO ");

            Iterator ip = v_conti.iterator();
            while (ip.hasNext()) {
                // Taxable amount per account is again the sum of price times quantity of the items
                // posted to it.
                int val = (Integer) ip.next();
                Money imponibile_materiali_aliq = new Money(BigDecimal.ZERO);
                Money imposta_materiali_aliq = new Money(BigDecimal.ZERO);
                ir = ddim_selezione.getInsieme_om().vettoreOM.iterator();
                while (ir.hasNext()) {
                    OggettoMagazzinoManutenzione om = new OggettoMagazzinoManutenzione();
                    om = (OggettoMagazzinoManutenzione) ir.next();

                    GruppiManutenzione g = new GruppiManutenzione();
                    g.seleziona(om.getA().getId_gruppo());
                    int p = g.getId_conto();

                    if (p == val) {
                        Conto5 temp = new Conto5();
                        temp.seleziona(p);
                        imponibile_materiali_aliq = imponibile_materiali_aliq.plus(new Money(om.getPrezzo_acquisto().getAmount().multiply(om.getQuantita().getAmount())));
                    }

                }

                //Controllo se esiste una riga con blocato uguale a 1 associata al conto
                boolean trovato = false;
                if (ddim_selezione.getR().getInsieme_righe() != null) {
                    Iterator i_righe = ddim_selezione.getR().getInsieme_righe().vettoreRPN.iterator();
                    while (i_righe.hasNext()) {
                        PNRiga pnr_temp = (PNRiga) i_righe.next();
                        if (pnr_temp.getBloccato() == 1 && pnr_temp.getId_conto() == val) {
                            trovato = true;
                            MyTrace.log.info("MyDDIManutenzione: Ho trovato la riga del CONTO BLOCCATA con questo conto => Aggiorno i valori");
                            pnr_temp.setImporto(imponibile_materiali_aliq);
                        }
                    }
                }

                // A new locked row is signed 1 for FP and 2 for NC, has competence starting and
                // ending on the document date, and takes the account's id_vda.
                if (!trovato) {
                    MyTrace.log.info("MyDDIManutenzione: Non ho trovato la riga del CONTO BLOCCATA con questa CONTO => Costruisco una nuopva riga gestione");
                    PNRiga pnr = new PNRiga();
                    ddim_selezione.getR().getInsieme_righe().vettoreRPN.add(pnr);
                    pnr.setBloccato(1);
                    pnr.setId_conto(val);                    
                    if (jRadioFP.isSelected()) {
                        pnr.setSegno(1);
                    }
                    if (jRadioNC.isSelected()) {
                        pnr.setSegno(2);
                    }
                    
                     pnr.setR(ddim_selezione.getR());
                    pnr.setImporto(imponibile_materiali_aliq);
                    if(jRadioFP.isSelected()){
                    pnr.setInizio_competenza(ddim_selezione.getData_fat());
                    pnr.setFine_competenza(ddim_selezione.getData_fat());
                    }else if(jRadioNC.isSelected()){
                        pnr.setInizio_competenza(ddim_selezione.getData_nc());
                        pnr.setFine_competenza(ddim_selezione.getData_nc());
                    }
                    
                    Conto5 conto = new Conto5();
                    conto.seleziona(val);
                    pnr.setId_vda(conto.getId_vda());

                }
                imponibile_materiali = imponibile_materiali.plus(imponibile_materiali_aliq);
                imposta_materiali=imposta_materiali.plus(imposta_materiali_aliq);
            }
        } else {
            JOptionPane.showMessageDialog(this, "Non esistono oggetti in magazziono!!");
            jTabbedPane1.setSelectedIndex(2);
        }
        totale_fattura_materiali = imponibile_materiali.plus(imposta_materiali);
        // The ledger table is rebound, and calcola_totali recomputes the totals and the document
        // amount from all rows, including rows added by hand.
        pnr_tm.setDataPNRigaManutenzione(ddim_selezione.getR().getInsieme_righe().vettoreRPN);
        jTablePNRighe.setModel(pnr_tm);
        
        calcola_totali();
    }

    /**
     * Recomputes the totals from the registration's rows with signs: for FP a sign 2 amount is
     * subtracted, for NC a sign 1 amount is subtracted. Example FP: rows of 100 with sign 1 and 20
     * with sign 2 give 80, VAT of 22 with sign 1 gives 22, so the total is 102. With neither FP
     * nor NC selected every value stays zero.
     */
    public void calcola_totali() {
        //Controllo il tipo di fattura passa per ricavare l'importo del documento
        //QUI VADO A CALCOLARE I TOTALI SULLA BASE DI QUANTO E' STATO MESSO
        Money tot_righe = new Money(BigDecimal.ZERO);
        if (ddim_selezione.getR() != null && ddim_selezione.getR().getInsieme_righe() != null && !ddim_selezione.getR().getInsieme_righe().vettoreRPN.isEmpty()) {
            Iterator i_g = ddim_selezione.getR().getInsieme_righe().vettoreRPN.iterator();
            while (i_g.hasNext()) {
                PNRiga pnriga = (PNRiga) i_g.next();
                Money val = new Money(BigDecimal.ZERO);
                if (jRadioFP.isSelected()) {
                    if (pnriga.getSegno() == 2) {
                        val = pnriga.getImporto().negate();
                    } else {
                        val = pnriga.getImporto();
                    }
                }
                if (jRadioNC.isSelected()) {
                    if (pnriga.getSegno() == 1) {
                        val = pnriga.getImporto().negate();
                    } else {
                        val = pnriga.getImporto();
                    }
                }
                tot_righe = tot_righe.plus(val);
            }
        }

        Money tot_iva = new Money(BigDecimal.ZERO);
        if (ddim_selezione.getR() != null && ddim_selezione.getR().getInsieme_iva() != null && !ddim_selezione.getR().getInsieme_iva().vettoreIVAPN.isEmpty()) {
            Iterator i_i = ddim_selezione.getR().getInsieme_iva().vettoreIVAPN.iterator();
            while (i_i.hasNext()) {
                PNIva pniva = (PNIva) i_i.next();
                Money val = new Money(BigDecimal.ZERO);
                if (jRadioFP.isSelected()) {
                    if (pniva.getSegno() == 2) {
                        val = pniva.getImposta().negate();
                    } else {
                        val = pniva.getImposta();
                    }
                }
                if (jRadioNC.isSelected()) {
                    if (pniva.getSegno() == 1) {
                        val = pniva.getImposta().negate();
                    } else {
                        val = pniva.getImposta();
                    }
                }
                tot_iva = tot_iva.plus(val);
            }
        }

        Money totale_fattura = new Money(BigDecimal.ZERO);
        totale_fattura = tot_iva.plus(tot_righe);

        // The signed grand total becomes the registration's document amount, which the partita and
        // the VAT row default then use.
        if (ddim_selezione.getR() != null) {
            ddim_selezione.getR().setImporto_doc(totale_fattura);
        }

        jTextTotImponibile.setText(f.formattaNumero("" + tot_righe));
        jTextTotIVA.setText(f.formattaNumero("" + tot_iva));
        jTextTot.setText(f.formattaNumero("" + totale_fattura));

    }

    /**
     * Validates the form, showing a message and returning false at the first problem; empty years
     * are filled with the current year as a side effect. A date counts as missing when it shows
     * the "00-00-0000" placeholder or the blank mask "  -  -    ".
     */
    private boolean check() {
        
        // The supplier is required for every document type.
        if (jTextFornitore.getText().equals("")) {
            JOptionPane.showMessageDialog(this, "Inserire il Fornitore");
            return false;
        }
        
        // A DDT needs only a number and a date; it skips the registration date and economic
        // treatment checks below.
        if(jRadioddt.isSelected()){
            if (jTextNDoc.getText().equals("")){
                JOptionPane.showMessageDialog(this, "Inserire il numero di documento");
                return false;
            }
            if (jTextAnnoDoc.getText().equals(""))
                jTextAnnoDoc.setText("" + fda.annoCorrente());

            if (data_doc.getText().equals("00-00-0000") || data_doc.getText().equals("  -  -    ")){
                JOptionPane.showMessageDialog(this, "Inserire la data del documento");
                return false;
            }
        }
        else{
            if (jRadioFP.isSelected()) {
                if (jTextNFat.getText().equals("") && jRadioFP.isSelected()){
                JOptionPane.showMessageDialog(this, "Inserire il numero di documento");
                return false;
                }
            if (jTextAnnoFat.getText().equals(""))
                jTextAnnoFat.setText("" + fda.annoCorrente());

            if (data_fat.getText().equals("00-00-0000") || data_fat.getText().equals("  -  -    ")){
                JOptionPane.showMessageDialog(this, "Inserire la data del documento");
                return false;
            }
            }
            
            if (jRadioNC.isSelected()) {
                if (jTextNNC.getText().equals("") && jRadioNC.isSelected()){
                JOptionPane.showMessageDialog(this, "Inserire il numero di documento");
                return false;
                }
            if (jTextAnnoNC.getText().equals(""))
                jTextAnnoNC.setText("" + fda.annoCorrente());

            if (data_nc.getText().equals("00-00-0000") || data_nc.getText().equals("  -  -    ")){
                JOptionPane.showMessageDialog(this, "Inserire la data del documento");
                return false;
            }
            }
            
         // For FP and NC the registration date must be set and the economic treatment code must
         // resolve to a non-zero id.
         if (data_reg.getText().equals("00-00-0000") || data_reg.getText().equals("  -  -    ")){
                JOptionPane.showMessageDialog(this, "Inserire la data della registrazione");
                return false;
            }
         
        if (jTextTE.getText().equals("") || f.id_trattamento_economico(jTextTE.getText())==0){
                JOptionPane.showMessageDialog(this, "Inserire il trattamento economico");
                return false;
        }
        
          
        }
        

        return true;
    }

    /**
     * Opens the article lookup only from column 0 and only if none is open; setting chiamante to
     * this lets the lookup write back into this frame.
     */
    public void aiuto_articoli(int row,int col) {
        if (col == 0 && !aiuto_riga_open) {
            MyArticoliManutenzione oggetto = new MyArticoliManutenzione();
            oggetto.chiamante = this;
            this.getDesktopPane().add(oggetto);
            oggetto.setLocation(200, 100);
            oggetto.setVisible(true);
            oggetto.moveToFront();
            aiuto_riga_open=true;
        }
    }

     /**
      * Same pattern for the ledger rows' account lookup, guarded by aiuto_riga_c.
      */
     public void aiuto_riga(int row,int col) {
        if (col == 0 && !aiuto_riga_c) {
            MyConto5 oggetto = new MyConto5();
            oggetto.chiamante = this;
            this.getDesktopPane().add(oggetto);
            oggetto.setLocation(200, 100);
            oggetto.setVisible(true);
            oggetto.moveToFront();
            aiuto_riga_c=true;
        }
    }

     /**
      * Same pattern for the VAT rate lookup, guarded by aiuto_iva_a.
      */
     public void aiuto_iva(int row,int col) {
        if (col == 0 && !aiuto_iva_a) {
            MyConfiguraAliquotaIVA oggetto = new MyConfiguraAliquotaIVA();
            oggetto.chiamante = this;
            this.getDesktopPane().add(oggetto);
            oggetto.setLocation(200, 100);
            oggetto.setVisible(true);
            oggetto.moveToFront();
            aiuto_iva_a=true;
        }
    }
     
    /**
     * Fills the derived fields for FP and NC: registration number and year, document year,
     * causale, VAT register and protocol. It runs on focus loss of the dates and document numbers
     * and when the FP or NC radio changes in edit mode.
     */
    public void aggiornamento() {
     
        MyTrace.log.info("Aggiornamento() START ");
     
        //AGGIORNO L'ANNO E IL NUMERO DI REGISTRAZIONE
        if (data_reg.getText().equals("") || data_reg.getText().equals("  -  -    ") || data_reg.getText().equals("00-00-0000")) 
            data_reg.setText(fda.dataCorrenteIt());

        String anno_reg = fda.anno(fda.gira_data(data_reg.getText()));

        // The next registration number is the last one of the registration date's year plus 1; if
        // the last is 57, 58 is offered.
        int num_reg = (f.ultima_registrazione(Integer.parseInt(anno_reg)) + 1);

        MyTrace.log.info("DATI: registrazione  num_reg=" + num_reg +"  anno_corrente=" + fda.annoCorrente() +"data_corrente="+fda.dataCorrente());

        //PROTEGGO E GESTISO IL CAMBIAMENTO DELL'ANNO E DEI NUMERI DI PROTOCOLLO
        if (!jTextAnnoReg.getText().equals(anno_reg)) {
            MyTrace.log.info("E'cambiato l'anno registrazione");
            boolean ok = true;
            if (!jTextAnnoReg.getText().equals("") && !jTextNReg.getText().equals("")) {
                MyTrace.log.info("Controllo se era l'ultima registrazione per quell'anno");
                int ultima_registrazione_fatta = f.ultima_registrazione(Integer.parseInt(jTextAnnoReg.getText()));
                MyTrace.log.info("ultima_registrazione_fatta_nell'anno=" + ultima_registrazione_fatta + "   numero di registrazione=" + jTextNReg.getText());
                if (Integer.parseInt(jTextNReg.getText()) >= ultima_registrazione_fatta) {
                    MyTrace.log.info("Era l'ultima registrazione per quell'anno  => posso settare il nuovo n um,ero di registrazione ");
                    ok = true;
                } else {
                    MyTrace.log.info("NON era l'ultima registrazione per quell'anno  => NON posso settare il nuovo n um,ero di registrazione ");
                    ok = false;
                }
            } else {
                MyTrace.log.info("Prima era nullo => posso settare il nuovo numero di registrazione");
                ok = true;

            }
            if (ok) {
                jTextNReg.setText("" + num_reg);
                jTextAnnoReg.setText(anno_reg);
            }
        }

        CausaleContabile cc = new CausaleContabile();
        String anno_doc="";
        // FP: an empty or placeholder invoice date becomes today, and its year fills an empty
        // invoice year.
        if(jRadioFP.isSelected()){
            if (data_fat.getText() == null || data_fat.getText().equals("") || data_fat.getText().equals("  -  -    ") || data_fat.getText().equals("00-00-0000")) {
                data_fat.setText(fda.dataCorrenteIt());
            }
            
            anno_doc=fda.anno(fda.gira_data(data_fat.getText()));
            if (jTextAnnoFat.getText().equals("")) {
                jTextAnnoFat.setText(anno_doc);
            }
                                 
            // The causale code comes from the configuration key; if no causale with that code
            // exists a message explains how to set it up, and processing continues with the empty
            // causale.
            jTextCausale.setText(Configurazioni.hm.get("cc_fattura_passiva_manutenzione"));
            cc.seleziona(Configurazioni.hm.get("cc_fattura_passiva_manutenzione"));
            if (cc.getCodice().equals(""))
                JOptionPane.showMessageDialog(this, "Creare una causale contabile per le fatture passive manutenzioni chiamata FPMAN. \n Creare nel file di configurazioni la seguente riga:'cc_fattura_passiva_manutenzione = FPMAN'");
            cc.seleziona_dettagli();
            
            //PROTEGGO E GESTISO IL CAMBIAMENTO DELL'ANNO E DEI NUMERI DI PROTOCOLLO
            String anno_prot=anno_doc;
            // Protocols are handled only when the causale's tm has protocollo_gestito 1; the next
            // protocol is the last one of the document year in the causale's register plus 1.
            if(cc.getTm().getProtocollo_gestito()==1){
                int num_prot = (cc.getTm().getContatore().ultimo_protocollo_iva(Integer.parseInt(anno_prot), cc.getId_registro_iva()) + 1);
                MyTrace.log.info("DATI:IVA num_prot="+num_prot);
                boolean check_anno = false;
                // Recomputed when the document year differs from the year field or no protocol
                // exists yet. For a saved document with both fields set, a new protocol is given
                // only if the current one is at least the last, so protocol 12 with last 12
                // becomes 13 while 9 keeps 9 and triggers the warning.
                if (!anno_doc.equals(jTextAnnoFat.getText()) || jTextProtIVA.getText().equals("")) {
                    boolean ok_prot = true;
                    if (!jTextAnnoFat.getText().equals("") && !jTextProtIVA.getText().equals("") && !in_new) {
                        MyTrace.log.info("Controllo se era l'ultimo protocollo per quell'anno");
                        int ultima_protoc_fatto = cc.getTm().getContatore().ultimo_protocollo_iva(Integer.parseInt(anno_doc), cc.getId_registro_iva());
                        MyTrace.log.info("DATI:IVA ultima_protoc_fatto=" + ultima_protoc_fatto);
                        if (Integer.parseInt(jTextProtIVA.getText()) >= ultima_protoc_fatto) {
                            MyTrace.log.info("Era l'ultimo prot per quell'anno  => posso settare il nuovo numero di protocollo ");
                            ok_prot = true;
                        } else {
                            MyTrace.log.info("NON era l'ultimo prot per quell'anno  => NON posso settare il nuovo numero di protocollo ");
                            ok_prot = false;
                        }
                    } else {
                        MyTrace.log.info("Prima era nullo => posso settare il nuovo numero di protocollo");
                        ok_prot = true;

                    }
                    if (ok_prot) {
                            jTextAnnoFat.setText("" + anno_doc);
                            jTextAnnoProt.setText(anno_doc);
                            jTextProtIVA.setText("" + num_prot);
                            MyTrace.log.info("DATI: OK_PROT anno_doc=" + anno_doc +" num_prot=" + num_prot);
                        } else {
                            JOptionPane.showMessageDialog(this, "ATTENZIONE, non posso modificare il protocollo anche se hai cambiato l'anno del documento!!!!");
                        }
                }
            }                              
                
            // The shown causale, register code and description are taken from the loaded causale,
            // replacing the configuration text set above.
            jTextCausale.setText(cc.getCodice());
            jLabelRI.setText(cc.getReg_iva().getDescrizione());
            jTextRegIVA.setText(cc.getReg_iva().getCodice());   
        }
        
        // NC follows the same steps with the credit note date, year field and causale key.
        if(jRadioNC.isSelected()){
            
            if (data_nc.getText() == null || data_nc.getText().equals("") || data_nc.getText().equals("  -  -    ") ) {
                data_nc.setText(fda.dataCorrenteIt());
            }
            anno_doc=fda.anno(fda.gira_data(data_nc.getText()));
            if (jTextAnnoNC.getText().equals(""))
                jTextAnnoNC.setText(anno_doc);

            jTextCausale.setText(Configurazioni.hm.get("cc_nota_di_credito_da_fornitore_da_manutenzioni"));
            cc.seleziona(Configurazioni.hm.get("cc_nota_di_credito_da_fornitore_da_manutenzioni"));
            if (cc.getCodice().equals(""))
                JOptionPane.showMessageDialog(this, "creare una causale contabile per le note di credito da fornitore magazzino chiamata NCPMAG \n  creare nel file di configurazioni la seguente riga:'cc_nota_di_credito_da_fornitore_da_magazzino = NCPMAG'");

            cc.seleziona_dettagli();
            
            //PROTEGGO E GESTISO IL CAMBIAMENTO DELL'ANNO E DEI NUMERI DI PROTOCOLLO
            String anno_prot=anno_doc;
            if(cc.getTm().getProtocollo_gestito()==1){
                int num_prot = (cc.getTm().getContatore().ultimo_protocollo_iva(Integer.parseInt(anno_prot), cc.getId_registro_iva()) + 1);
                MyTrace.log.info("DATI:IVA num_prot="+num_prot);
                boolean check_anno = false;
                if (!anno_doc.equals(jTextAnnoNC.getText()) || jTextProtIVA.getText().equals("")) {
                    boolean ok_prot = true;
                    if (!jTextAnnoNC.getText().equals("") && !jTextProtIVA.getText().equals("") && !in_new) {
                        MyTrace.log.info("Controllo se era l'ultimo protocollo per quell'anno");
                        int ultima_protoc_fatto = cc.getTm().getContatore().ultimo_protocollo_iva(Integer.parseInt(anno_doc), cc.getId_registro_iva());
                        MyTrace.log.info("DATI:IVA ultima_protoc_fatto=" + ultima_protoc_fatto);
                        if (Integer.parseInt(jTextProtIVA.getText()) >= ultima_protoc_fatto) {
                            MyTrace.log.info("Era l'ultimo prot per quell'anno  => posso settare il nuovo numero di protocollo ");
                            ok_prot = true;
                        } else {
                            MyTrace.log.info("NON era l'ultimo prot per quell'anno  => NON posso settare il nuovo numero di protocollo ");
                            ok_prot = false;
                        }
                    } else {
                        MyTrace.log.info("Prima era nullo => posso settare il nuovo numero di protocollo");
                        ok_prot = true;

                    }
                    if (ok_prot) {
                            jTextAnnoNC.setText("" + anno_doc);
                            jTextAnnoProt.setText(anno_doc);
                            jTextProtIVA.setText("" + num_prot);
                            MyTrace.log.info("DATI: OK_PROT anno_doc=" + anno_doc +" num_prot=" + num_prot);
                        } else {
                            JOptionPane.showMessageDialog(this, "ATTENZIONE, non posso modificare il protocollo anche se hai cambiato l'anno del documento!!!!");
                        }
                }
            }                              
                
            jTextCausale.setText(cc.getCodice());
            jLabelRI.setText(cc.getReg_iva().getDescrizione());
            jTextRegIVA.setText(cc.getReg_iva().getCodice());   
        }
        
         MyTrace.log.info("Aggiornamento() END ");
    }
    
    /**
     * Commits any cell still being edited in the three detail tables, so their models hold the
     * typed values before rows are read, added or rebuilt.
     */
    public void stop_edit() {

        if (jTablePNRighe.getCellEditor() != null)
            jTablePNRighe.getCellEditor().stopCellEditing();
        if (jTablePNIva.getCellEditor() != null)
            jTablePNIva.getCellEditor().stopCellEditing();
        if (jTableMagazzino.getCellEditor() != null)
            jTableMagazzino.getCellEditor().stopCellEditing();
    }
    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        buttonGroup1 = new javax.swing.ButtonGroup();
        jToolBar1 = new javax.swing.JToolBar();
        jButtonNuovo = new javax.swing.JButton();
        jButtonModifica = new javax.swing.JButton();
        jButtonElimina = new javax.swing.JButton();
        jButtonForm = new javax.swing.JButton();
        jSeparator1 = new javax.swing.JToolBar.Separator();
        jButtonFirst = new javax.swing.JButton();
        jButtonPrevious = new javax.swing.JButton();
        jButtonNext = new javax.swing.JButton();
        jButtonLast = new javax.swing.JButton();
        jSeparator2 = new javax.swing.JToolBar.Separator();
        jButtonRefresh = new javax.swing.JButton();
        jButtonFiltra = new javax.swing.JToggleButton();
        jButtonClean = new javax.swing.JButton();
        jSeparator3 = new javax.swing.JToolBar.Separator();
        jButtonStampa = new javax.swing.JButton();
        jScrollPane5 = new javax.swing.JScrollPane();
        jTabbedPane1 = new javax.swing.JTabbedPane();
        jPanelElenco = new javax.swing.JPanel();
        p = new javax.swing.JPanel();
        jPanel9 = new javax.swing.JPanel();
        jButtonScelta = new javax.swing.JButton();
        jPanelDettaglio = new javax.swing.JPanel();
        jPanel2 = new javax.swing.JPanel();
        jPanelScelta = new javax.swing.JPanel();
        jPanel3 = new javax.swing.JPanel();
        jLabelNote = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        jTextNote = new javax.swing.JTextArea();
        jLabelCF1 = new javax.swing.JLabel();
        jLabelF = new javax.swing.JLabel();
        jLabelCausale = new javax.swing.JLabel();
        jTextCausale = new javax.swing.JTextField();
        jLabel10 = new javax.swing.JLabel();
        jTextNReg = new javax.swing.JTextField();
        jLabel12 = new javax.swing.JLabel();
        jTextAnnoReg = new javax.swing.JTextField();
        jLabel9 = new javax.swing.JLabel();
        jPanel1 = new javax.swing.JPanel();
        jLabel5 = new javax.swing.JLabel();
        jTextNDoc = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        jTextAnnoDoc = new javax.swing.JTextField();
        jLabel1 = new javax.swing.JLabel();
        jRadioddt = new javax.swing.JRadioButton();
        jPanel4 = new javax.swing.JPanel();
        jTextRegIVA = new javax.swing.JTextField();
        jLabelRI = new javax.swing.JLabel();
        jLabel24 = new javax.swing.JLabel();
        jTextProtIVA = new javax.swing.JTextField();
        jLabel25 = new javax.swing.JLabel();
        jLabel17 = new javax.swing.JLabel();
        jLabel29 = new javax.swing.JLabel();
        jComboIVAP = new javax.swing.JComboBox<>();
        jTextAnnoProt = new javax.swing.JTextField();
        jPanel6 = new javax.swing.JPanel();
        jLabel3 = new javax.swing.JLabel();
        jTextNFat = new javax.swing.JTextField();
        jLabel4 = new javax.swing.JLabel();
        jTextAnnoFat = new javax.swing.JTextField();
        jLabel6 = new javax.swing.JLabel();
        jRadioFP = new javax.swing.JRadioButton();
        jPanel8 = new javax.swing.JPanel();
        jLabel20 = new javax.swing.JLabel();
        jLabel21 = new javax.swing.JLabel();
        jTextTE = new javax.swing.JTextField();
        jLabel22 = new javax.swing.JLabel();
        jTextIBAN = new javax.swing.JTextField();
        jLabel23 = new javax.swing.JLabel();
        jTextBancaAppoggio = new javax.swing.JTextField();
        jPanel12 = new javax.swing.JPanel();
        jLabel13 = new javax.swing.JLabel();
        jTextNNC = new javax.swing.JTextField();
        jLabel14 = new javax.swing.JLabel();
        jTextAnnoNC = new javax.swing.JTextField();
        jLabel15 = new javax.swing.JLabel();
        jRadioNC = new javax.swing.JRadioButton();
        jPanelLista = new javax.swing.JPanel();
        jPanelRighe = new javax.swing.JPanel();
        jLabel18 = new javax.swing.JLabel();
        jScrollPane3 = new javax.swing.JScrollPane();
        jTableMagazzino = new javax.swing.JTable(mtm);
        jPanel7 = new javax.swing.JPanel();
        jButtonAddRigaRow = new javax.swing.JButton();
        jPanelContabilità = new javax.swing.JPanel();
        jPanelRighe1 = new javax.swing.JPanel();
        jLabel19 = new javax.swing.JLabel();
        jScrollPane4 = new javax.swing.JScrollPane();
        jTablePNRighe = new javax.swing.JTable(pnr_tm);
        jPanel10 = new javax.swing.JPanel();
        jButtonAddRigaRow1 = new javax.swing.JButton();
        jPanel5 = new javax.swing.JPanel();
        jLabel7 = new javax.swing.JLabel();
        jTextTotImponibile = new javax.swing.JTextField();
        jLabel8 = new javax.swing.JLabel();
        jTextTotIVA = new javax.swing.JTextField();
        jLabel11 = new javax.swing.JLabel();
        jTextTot = new javax.swing.JTextField();
        jPanelIva = new javax.swing.JPanel();
        jLabel26 = new javax.swing.JLabel();
        jScrollPane2 = new javax.swing.JScrollPane();
        jTablePNIva = new javax.swing.JTable(pni_tm);
        jPanel11 = new javax.swing.JPanel();
        jButtonAddIVARow = new javax.swing.JButton();

        setClosable(true);
        // Closing disposes the frame.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("Lorbelor \\ Manutenzioni \\  Registra Documenti di Trasporto | Fatture Passive Accompagnatorie");
        // Moves and resizes are saved through ConfigurazioneFinestre, which the constructor reads
        // back.
        addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentMoved(java.awt.event.ComponentEvent evt) {
                posizione_finestra(evt);
            }
            public void componentResized(java.awt.event.ComponentEvent evt) {
                finestra_ridimensionata(evt);
            }
        });

        jToolBar1.setRollover(true);

        jButtonNuovo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/document-new.png"))); // NOI18N
        jButtonNuovo.setText("Nuovo");
        jButtonNuovo.setFocusable(false);
        jButtonNuovo.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButtonNuovo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonNuovoActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonNuovo);

        jButtonModifica.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/accessories-text-editor.png"))); // NOI18N
        jButtonModifica.setText("Modifica");
        jButtonModifica.setFocusable(false);
        jButtonModifica.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        jButtonModifica.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButtonModifica.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonModificaActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonModifica);

        jButtonElimina.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/user-trash.png"))); // NOI18N
        jButtonElimina.setText("Elimina");
        jButtonElimina.setFocusable(false);
        jButtonElimina.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        jButtonElimina.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButtonElimina.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonEliminaActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonElimina);

        jButtonForm.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/preferences-system.png"))); // NOI18N
        jButtonForm.setText("Proprietà");
        jButtonForm.setFocusable(false);
        jButtonForm.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        jButtonForm.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButtonForm.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonFormActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonForm);
        jToolBar1.add(jSeparator1);

        jButtonFirst.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/go-first.png"))); // NOI18N
        jButtonFirst.setFocusable(false);
        jButtonFirst.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jButtonFirst.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButtonFirst.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonFirstActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonFirst);

        jButtonPrevious.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/go-previous.png"))); // NOI18N
        jButtonPrevious.setFocusable(false);
        jButtonPrevious.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jButtonPrevious.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButtonPrevious.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonPreviousActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonPrevious);

        jButtonNext.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/go-next.png"))); // NOI18N
        jButtonNext.setFocusable(false);
        jButtonNext.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jButtonNext.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButtonNext.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonNextActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonNext);

        jButtonLast.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/go-last.png"))); // NOI18N
        jButtonLast.setFocusable(false);
        jButtonLast.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jButtonLast.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButtonLast.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonLastActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonLast);
        jToolBar1.add(jSeparator2);

        jButtonRefresh.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/view-refresh.png"))); // NOI18N
        jButtonRefresh.setFocusable(false);
        jButtonRefresh.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jButtonRefresh.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButtonRefresh.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonRefreshActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonRefresh);

        jButtonFiltra.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/edit-find.png"))); // NOI18N
        jButtonFiltra.setFocusable(false);
        jButtonFiltra.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jButtonFiltra.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButtonFiltra.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonFiltraActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonFiltra);

        jButtonClean.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/edit-clear.png"))); // NOI18N
        jButtonClean.setFocusable(false);
        jButtonClean.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jButtonClean.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButtonClean.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonCleanActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonClean);
        jToolBar1.add(jSeparator3);

        jButtonStampa.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/document-print.png"))); // NOI18N
        jButtonStampa.setFocusable(false);
        jButtonStampa.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jButtonStampa.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jToolBar1.add(jButtonStampa);

        getContentPane().add(jToolBar1, java.awt.BorderLayout.NORTH);

        // Tab changes go to jTabbedPane1StateChanged, which builds the accounting when the
        // Contabilità tab is entered in edit mode.
        jTabbedPane1.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                jTabbedPane1StateChanged(evt);
            }
        });

        jPanelElenco.setLayout(new java.awt.BorderLayout());

        p.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        p.setLayout(new java.awt.BorderLayout());
        jPanelElenco.add(p, java.awt.BorderLayout.CENTER);

        jPanel9.setLayout(new java.awt.BorderLayout());

        // OK button of picker mode; visualizzazione shows it only when chiamante is set.
        jButtonScelta.setText("OK");
        jButtonScelta.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonSceltaActionPerformed(evt);
            }
        });
        jPanel9.add(jButtonScelta, java.awt.BorderLayout.EAST);

        jPanelElenco.add(jPanel9, java.awt.BorderLayout.SOUTH);

        jTabbedPane1.addTab("Elenco", jPanelElenco);

        jPanelDettaglio.setLayout(new java.awt.BorderLayout());

        jPanel2.setLayout(new java.awt.GridBagLayout());

        jPanelScelta.setLayout(new java.awt.GridBagLayout());

        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        jPanel2.add(jPanelScelta, gridBagConstraints);

        jPanel3.setLayout(new java.awt.GridBagLayout());

        jLabelNote.setText("Descrizione");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel3.add(jLabelNote, gridBagConstraints);

        jTextNote.setColumns(60);
        jTextNote.setRows(5);
        jTextNote.setTabSize(6);
        jTextNote.setPreferredSize(new java.awt.Dimension(400, 74));
        jScrollPane1.setViewportView(jTextNote);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 7;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel3.add(jScrollPane1, gridBagConstraints);

        jLabelCF1.setText("Fornitore");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel3.add(jLabelCF1, gridBagConstraints);

        jLabelF.setText("** Non definito **");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel3.add(jLabelF, gridBagConstraints);

        jLabelCausale.setText("Causale");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel3.add(jLabelCausale, gridBagConstraints);

        // Read-only; aggiornamento writes the causale code here.
        jTextCausale.setEditable(false);
        jTextCausale.setEnabled(false);
        jTextCausale.setMinimumSize(new java.awt.Dimension(80, 27));
        jTextCausale.setPreferredSize(new java.awt.Dimension(80, 27));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 10, 0);
        jPanel3.add(jTextCausale, gridBagConstraints);

        jLabel10.setText("Registrazione N°");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel3.add(jLabel10, gridBagConstraints);

        // Registration number and year are read-only and filled by aggiornamento.
        jTextNReg.setEditable(false);
        jTextNReg.setEnabled(false);
        jTextNReg.setMinimumSize(new java.awt.Dimension(80, 27));
        jTextNReg.setPreferredSize(new java.awt.Dimension(80, 27));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel3.add(jTextNReg, gridBagConstraints);

        jLabel12.setText("/");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 0, 0);
        jPanel3.add(jLabel12, gridBagConstraints);

        jTextAnnoReg.setEditable(false);
        jTextAnnoReg.setEnabled(false);
        jTextAnnoReg.setMaximumSize(new java.awt.Dimension(80, 30));
        jTextAnnoReg.setMinimumSize(new java.awt.Dimension(60, 27));
        jTextAnnoReg.setPreferredSize(new java.awt.Dimension(60, 27));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 0, 0);
        jPanel3.add(jTextAnnoReg, gridBagConstraints);

        jLabel9.setText("Data Registrazione");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 6;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel3.add(jLabel9, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 0, 0, 0);
        jPanel2.add(jPanel3, gridBagConstraints);

        jPanel1.setBorder(new javax.swing.border.LineBorder(new java.awt.Color(0, 153, 0), 2, true));
        jPanel1.setLayout(new java.awt.GridBagLayout());

        jLabel5.setText("DDT N°");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel1.add(jLabel5, gridBagConstraints);

        jTextNDoc.setMinimumSize(new java.awt.Dimension(80, 27));
        jTextNDoc.setPreferredSize(new java.awt.Dimension(80, 27));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 10, 0);
        jPanel1.add(jTextNDoc, gridBagConstraints);

        jLabel2.setText("/");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 10, 0);
        jPanel1.add(jLabel2, gridBagConstraints);

        // The DDT year is read-only; the DDT date's focus handler sets it.
        jTextAnnoDoc.setEditable(false);
        jTextAnnoDoc.setEnabled(false);
        jTextAnnoDoc.setMaximumSize(new java.awt.Dimension(80, 27));
        jTextAnnoDoc.setMinimumSize(new java.awt.Dimension(60, 27));
        jTextAnnoDoc.setPreferredSize(new java.awt.Dimension(60, 27));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 10, 0);
        jPanel1.add(jTextAnnoDoc, gridBagConstraints);

        jLabel1.setText("Data DDT");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel1.add(jLabel1, gridBagConstraints);

        // The three type radios share one group, so at most one is selected.
        buttonGroup1.add(jRadioddt);
        jRadioddt.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12)); // NOI18N
        jRadioddt.setForeground(new java.awt.Color(0, 153, 0));
        jRadioddt.setText("Documento di Trasporto");
        jRadioddt.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jRadioddtItemStateChanged(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 5;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        jPanel1.add(jRadioddt, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 0, 0, 0);
        jPanel2.add(jPanel1, gridBagConstraints);

        jPanel4.setLayout(new java.awt.GridBagLayout());

        jTextRegIVA.setEditable(false);
        jTextRegIVA.setEnabled(false);
        jTextRegIVA.setMinimumSize(new java.awt.Dimension(80, 27));
        jTextRegIVA.setPreferredSize(new java.awt.Dimension(80, 27));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel4.add(jTextRegIVA, gridBagConstraints);

        jLabelRI.setText("** Non definito **");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 7;
        jPanel4.add(jLabelRI, gridBagConstraints);

        jLabel24.setText("Protocollo IVA");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel4.add(jLabel24, gridBagConstraints);

        // The protocol and its year are read-only and filled by aggiornamento.
        jTextProtIVA.setEditable(false);
        jTextProtIVA.setEnabled(false);
        jTextProtIVA.setMinimumSize(new java.awt.Dimension(80, 27));
        jTextProtIVA.setPreferredSize(new java.awt.Dimension(80, 27));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel4.add(jTextProtIVA, gridBagConstraints);

        jLabel25.setBackground(new java.awt.Color(153, 153, 153));
        jLabel25.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11)); // NOI18N
        jLabel25.setText("Dati Rilevazione IVA");
        jLabel25.setOpaque(true);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.gridwidth = 5;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel4.add(jLabel25, gridBagConstraints);

        jLabel17.setText("Registro IVA");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel4.add(jLabel17, gridBagConstraints);

        jLabel29.setText("IVA Proporzionale");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel4.add(jLabel29, gridBagConstraints);

        // Index 0 is "Si" and index 1 is "No"; costruisci_contabilita relies on both the index and
        // the text.
        jComboIVAP.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Si", "No" }));
        jComboIVAP.setMinimumSize(new java.awt.Dimension(33, 27));
        jComboIVAP.setPreferredSize(new java.awt.Dimension(56, 27));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel4.add(jComboIVAP, gridBagConstraints);

        jTextAnnoProt.setEditable(false);
        jTextAnnoProt.setEnabled(false);
        jTextAnnoProt.setMinimumSize(new java.awt.Dimension(80, 27));
        jTextAnnoProt.setPreferredSize(new java.awt.Dimension(80, 27));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel4.add(jTextAnnoProt, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 0, 0, 0);
        jPanel2.add(jPanel4, gridBagConstraints);

        jPanel6.setBorder(new javax.swing.border.LineBorder(new java.awt.Color(0, 0, 153), 2, true));
        jPanel6.setLayout(new java.awt.GridBagLayout());

        jLabel3.setText("Fattura N°");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        jPanel6.add(jLabel3, gridBagConstraints);

        jTextNFat.setMinimumSize(new java.awt.Dimension(80, 27));
        jTextNFat.setPreferredSize(new java.awt.Dimension(80, 27));
        // Leaving the invoice number runs aggiornamento to fill the year, causale and protocol.
        jTextNFat.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                jTextNFatFocusLost(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 10, 0);
        jPanel6.add(jTextNFat, gridBagConstraints);

        jLabel4.setText("/");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 10, 0);
        jPanel6.add(jLabel4, gridBagConstraints);

        jTextAnnoFat.setEditable(false);
        jTextAnnoFat.setEnabled(false);
        jTextAnnoFat.setMaximumSize(new java.awt.Dimension(80, 27));
        jTextAnnoFat.setMinimumSize(new java.awt.Dimension(60, 27));
        jTextAnnoFat.setPreferredSize(new java.awt.Dimension(60, 27));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 9, 1);
        jPanel6.add(jTextAnnoFat, gridBagConstraints);

        jLabel6.setText("Data Fattura");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel6.add(jLabel6, gridBagConstraints);

        buttonGroup1.add(jRadioFP);
        jRadioFP.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12)); // NOI18N
        jRadioFP.setForeground(new java.awt.Color(0, 0, 205));
        jRadioFP.setText("Fattura Accompagnatoria");
        jRadioFP.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jRadioFPItemStateChanged(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 5;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        jPanel6.add(jRadioFP, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 20, 0, 0);
        jPanel2.add(jPanel6, gridBagConstraints);

        jPanel8.setLayout(new java.awt.GridBagLayout());

        jLabel20.setBackground(new java.awt.Color(153, 153, 153));
        jLabel20.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11)); // NOI18N
        jLabel20.setText("Pagamento");
        jLabel20.setOpaque(true);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 5;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel8.add(jLabel20, gridBagConstraints);

        jLabel21.setText("TrattamentoEconomico");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel8.add(jLabel21, gridBagConstraints);

        jTextTE.setMinimumSize(new java.awt.Dimension(80, 27));
        jTextTE.setPreferredSize(new java.awt.Dimension(80, 27));
        // F4 opens the economic treatment lookup once.
        jTextTE.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jTextTEKeyPressed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel8.add(jTextTE, gridBagConstraints);

        jLabel22.setText("Coordinate Bancarie Cliente/Fornitore");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel8.add(jLabel22, gridBagConstraints);

        jTextIBAN.setMaximumSize(new java.awt.Dimension(250, 30));
        jTextIBAN.setMinimumSize(new java.awt.Dimension(250, 27));
        jTextIBAN.setPreferredSize(new java.awt.Dimension(250, 27));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel8.add(jTextIBAN, gridBagConstraints);

        jLabel23.setText("Banca Appoggio");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel8.add(jLabel23, gridBagConstraints);

        jTextBancaAppoggio.setMaximumSize(new java.awt.Dimension(150, 30));
        jTextBancaAppoggio.setMinimumSize(new java.awt.Dimension(150, 27));
        jTextBancaAppoggio.setPreferredSize(new java.awt.Dimension(150, 27));
        // F4 opens the bank lookup once.
        jTextBancaAppoggio.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jTextBancaAppoggioKeyPressed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel8.add(jTextBancaAppoggio, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 0, 0, 0);
        jPanel2.add(jPanel8, gridBagConstraints);

        jPanel12.setBorder(new javax.swing.border.LineBorder(new java.awt.Color(0, 204, 204), 2, true));
        jPanel12.setLayout(new java.awt.GridBagLayout());

        jLabel13.setText("Nota di Credito N°");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        jPanel12.add(jLabel13, gridBagConstraints);

        jTextNNC.setMinimumSize(new java.awt.Dimension(80, 27));
        jTextNNC.setPreferredSize(new java.awt.Dimension(80, 27));
        // Leaving the credit note number runs aggiornamento as well.
        jTextNNC.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                jTextNNCFocusLost(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 10, 0);
        jPanel12.add(jTextNNC, gridBagConstraints);

        jLabel14.setText("/");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 10, 0);
        jPanel12.add(jLabel14, gridBagConstraints);

        jTextAnnoNC.setEditable(false);
        jTextAnnoNC.setEnabled(false);
        jTextAnnoNC.setMaximumSize(new java.awt.Dimension(80, 27));
        jTextAnnoNC.setMinimumSize(new java.awt.Dimension(60, 27));
        jTextAnnoNC.setPreferredSize(new java.awt.Dimension(60, 27));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 9, 1);
        jPanel12.add(jTextAnnoNC, gridBagConstraints);

        jLabel15.setText("Data NC");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel12.add(jLabel15, gridBagConstraints);

        buttonGroup1.add(jRadioNC);
        jRadioNC.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12)); // NOI18N
        jRadioNC.setForeground(new java.awt.Color(255, 0, 255));
        jRadioNC.setText("Nota di Credito");
        jRadioNC.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jRadioNCItemStateChanged(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 5;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        jPanel12.add(jRadioNC, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 20, 0, 0);
        jPanel2.add(jPanel12, gridBagConstraints);

        jPanelDettaglio.add(jPanel2, java.awt.BorderLayout.WEST);

        jTabbedPane1.addTab("Documento", jPanelDettaglio);

        jPanelLista.setLayout(new java.awt.BorderLayout());

        jPanelRighe.setBackground(new java.awt.Color(255, 255, 255));
        jPanelRighe.setPreferredSize(new java.awt.Dimension(800, 200));
        jPanelRighe.setVerifyInputWhenFocusTarget(false);
        jPanelRighe.setLayout(new java.awt.BorderLayout());

        jLabel18.setBackground(new java.awt.Color(153, 153, 153));
        jLabel18.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12)); // NOI18N
        jLabel18.setText("Sezione Articoli in Magazzino");
        jLabel18.setOpaque(true);
        jPanelRighe.add(jLabel18, java.awt.BorderLayout.NORTH);

        jScrollPane3.setBackground(new java.awt.Color(255, 255, 255));
        jScrollPane3.setMaximumSize(new java.awt.Dimension(452, 200));
        jScrollPane3.setMinimumSize(new java.awt.Dimension(400, 22));
        jScrollPane3.setPreferredSize(new java.awt.Dimension(800, 200));

        // This empty model replaces mtm on the table; the constructor binds mtm again afterwards.
        jTableMagazzino.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        jScrollPane3.setViewportView(jTableMagazzino);

        jPanelRighe.add(jScrollPane3, java.awt.BorderLayout.CENTER);

        jPanel7.setLayout(new java.awt.BorderLayout());

        jButtonAddRigaRow.setText("+");
        jButtonAddRigaRow.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonAddRigaRowActionPerformed(evt);
            }
        });
        jPanel7.add(jButtonAddRigaRow, java.awt.BorderLayout.EAST);

        jPanelRighe.add(jPanel7, java.awt.BorderLayout.SOUTH);

        jPanelLista.add(jPanelRighe, java.awt.BorderLayout.CENTER);

        jTabbedPane1.addTab("Articoli", jPanelLista);

        jPanelContabilità.setLayout(new java.awt.BorderLayout());

        jPanelRighe1.setBackground(new java.awt.Color(255, 255, 255));
        jPanelRighe1.setPreferredSize(new java.awt.Dimension(800, 200));
        jPanelRighe1.setVerifyInputWhenFocusTarget(false);
        jPanelRighe1.setLayout(new java.awt.BorderLayout());

        jLabel19.setBackground(new java.awt.Color(153, 153, 153));
        jLabel19.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12)); // NOI18N
        jLabel19.setText("Sezione Righe");
        jLabel19.setOpaque(true);
        jPanelRighe1.add(jLabel19, java.awt.BorderLayout.NORTH);

        jScrollPane4.setBackground(new java.awt.Color(255, 255, 255));
        jScrollPane4.setMaximumSize(new java.awt.Dimension(452, 200));
        jScrollPane4.setMinimumSize(new java.awt.Dimension(400, 150));
        jScrollPane4.setPreferredSize(new java.awt.Dimension(800, 200));

        jTablePNRighe.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        jScrollPane4.setViewportView(jTablePNRighe);

        jPanelRighe1.add(jScrollPane4, java.awt.BorderLayout.CENTER);

        jPanel10.setLayout(new java.awt.BorderLayout());

        jButtonAddRigaRow1.setText("+");
        jButtonAddRigaRow1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonAddRigaRow1ActionPerformed(evt);
            }
        });
        jPanel10.add(jButtonAddRigaRow1, java.awt.BorderLayout.EAST);

        jPanelRighe1.add(jPanel10, java.awt.BorderLayout.SOUTH);

        jPanelContabilità.add(jPanelRighe1, java.awt.BorderLayout.NORTH);

        jPanel5.setLayout(new java.awt.GridBagLayout());

        jLabel7.setText("Totale Imponibile");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel5.add(jLabel7, gridBagConstraints);

        jTextTotImponibile.setEditable(false);
        jTextTotImponibile.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11)); // NOI18N
        jTextTotImponibile.setMinimumSize(new java.awt.Dimension(100, 20));
        jTextTotImponibile.setPreferredSize(new java.awt.Dimension(100, 27));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel5.add(jTextTotImponibile, gridBagConstraints);

        jLabel8.setText("Totale IVA");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel5.add(jLabel8, gridBagConstraints);

        jTextTotIVA.setEditable(false);
        jTextTotIVA.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11)); // NOI18N
        jTextTotIVA.setMinimumSize(new java.awt.Dimension(100, 20));
        jTextTotIVA.setPreferredSize(new java.awt.Dimension(100, 27));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel5.add(jTextTotIVA, gridBagConstraints);

        jLabel11.setText("Totale a Pagare");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel5.add(jLabel11, gridBagConstraints);

        jTextTot.setEditable(false);
        jTextTot.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11)); // NOI18N
        jTextTot.setMinimumSize(new java.awt.Dimension(100, 20));
        jTextTot.setPreferredSize(new java.awt.Dimension(100, 27));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel5.add(jTextTot, gridBagConstraints);

        jPanelContabilità.add(jPanel5, java.awt.BorderLayout.SOUTH);

        jPanelIva.setBackground(new java.awt.Color(255, 255, 255));
        jPanelIva.setLayout(new java.awt.BorderLayout());

        jLabel26.setBackground(new java.awt.Color(153, 153, 153));
        jLabel26.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12)); // NOI18N
        jLabel26.setText("Sezione IVA");
        jLabel26.setOpaque(true);
        jPanelIva.add(jLabel26, java.awt.BorderLayout.NORTH);

        jScrollPane2.setMaximumSize(new java.awt.Dimension(452, 150));
        jScrollPane2.setMinimumSize(new java.awt.Dimension(400, 150));
        jScrollPane2.setPreferredSize(new java.awt.Dimension(800, 150));

        jTablePNIva.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        jScrollPane2.setViewportView(jTablePNIva);

        jPanelIva.add(jScrollPane2, java.awt.BorderLayout.CENTER);

        jPanel11.setLayout(new java.awt.BorderLayout());

        jButtonAddIVARow.setText("+");
        jButtonAddIVARow.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonAddIVARowActionPerformed(evt);
            }
        });
        jPanel11.add(jButtonAddIVARow, java.awt.BorderLayout.EAST);

        jPanelIva.add(jPanel11, java.awt.BorderLayout.SOUTH);

        jPanelContabilità.add(jPanelIva, java.awt.BorderLayout.CENTER);

        jTabbedPane1.addTab("Contabilità", jPanelContabilità);

        jScrollPane5.setViewportView(jTabbedPane1);

        getContentPane().add(jScrollPane5, java.awt.BorderLayout.CENTER);

        // Lays out at preferred size; the constructor then applies the saved size.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Both branches validate, write the form into the document and save it; on success the modes
     * are cleared, the list reloaded and reformatted and the Elenco tab shown, while on failure a
     * message is shown and edit mode stays on.
     */
    private void jButtonSalvaActionPerformed(java.awt.event.ActionEvent evt) {
        if (in_new) {
            if (check()) {
                costruisci();
                boolean check2 = ddim_selezione.inserisci(false);
                if (check2) {
                    // in_new is cleared before visualizzazione so the radios are disabled again.
                    in_new = false;
                    in_modifica = false;
                    filtra();
                    this.formatta();
                    visualizzazione();
                    jTabbedPane1.setSelectedIndex(0);

                    MyTrace.log.info("MyDDIManutenzione: Ho appena salvato il nuovo DDI. Il suo id è " + ddim_selezione.getId());
                } else {
                    JOptionPane.showMessageDialog(this, "Si è verificato un errore al momento dell'inserimento dei dati nel database,\nRicontrollare i campi riempiti e non.\nSe il problema persiste contattare Nexora");
                }
            }
        } else {
            if (check()) {
                costruisci();
                boolean check2 = ddim_selezione.modifica(false);
                if (check2) {
                    in_modifica = false;
                    filtra();
                    formatta();
                    visualizzazione();
                    jTabbedPane1.setSelectedIndex(0);

                    MyTrace.log.info("MyDDIManutenzione: Ho appena salvato le modifiche del  DDI il cui id è " + ddim_selezione.getId());
                } else {
                    JOptionPane.showMessageDialog(this, "Si è verificato un errore al momento della modifica dei dati nel database,\nRicontrollare i campi riempiti e non.\nSe il problema persiste contattare Nexora");
                }
            }
        }
    }

    /**
     * Leaves edit mode after confirmation and returns to the list without reloading it.
     */
    private void jButtonAnnullaActionPerformed(java.awt.event.ActionEvent evt) {
        MyTrace.log.info("MyDDIManutenzione ANNULLA RICHIESTO");
        int res = JOptionPane.showConfirmDialog(this, "Abbandonare le modifiche?");
        if (res == JOptionPane.YES_OPTION) { //SI
            in_modifica = false;
            in_new = false;
            visualizzazione();
            jTabbedPane1.setSelectedIndex(0);
        }
        MyTrace.log.info("MyDDIManutenzione ANNULLA EFFETTUATO");
    }

    /**
     * in_new is set before the selection is cleared, and the resulting selection event with no row
     * is ignored by valueChanged; a blank document then replaces ddim_selezione and the Documento
     * tab opens.
     */
    private void jButtonNuovoActionPerformed(java.awt.event.ActionEvent evt) {
        MyTrace.log.info("MyDDIManutenzione NUOVO RICHIESTO");
        in_new = true;
        this.jTableDDIManutenzione.getSelectionModel().clearSelection();
        azzera();
        ddim_selezione = new DDIManutenzione();
        in_modifica = true;
        jTabbedPane1.setSelectedIndex(1);
        visualizzazione();
        MyTrace.log.info("MyDDIManutenzione NUOVO APERTO");
    }

    /**
     * Does nothing without a selected document; from the list tab it moves to Documento.
     */
    private void jButtonModificaActionPerformed(java.awt.event.ActionEvent evt) {
        MyTrace.log.info("MyDDIManutenzione MODIFICA RICHIESTO");
        if (ddim_selezione == null) {
            return;
        }
        in_modifica = true;
        visualizzazione();
        if (jTabbedPane1.getSelectedIndex() == 0) {
            jTabbedPane1.setSelectedIndex(1);
        }
        MyTrace.log.info("MyDDIManutenzione MODIFICA APERTO");
    }

    private void jButtonEliminaActionPerformed(java.awt.event.ActionEvent evt) {

    }

    /**
     * Shows a wait cursor while the properties frame is created and added to the desktop.
     */
    private void jButtonFormActionPerformed(java.awt.event.ActionEvent evt) {
        setCursor(new Cursor(Cursor.WAIT_CURSOR));

        MyProprietaFrame oggetto = new MyProprietaFrame();
        this.getDesktopPane().add(oggetto);
        oggetto.setLocation(200, 0);
        oggetto.setVisible(true);
        oggetto.moveToFront();

        setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * Changing the selection triggers valueChanged, which loads the first row; the other
     * navigation buttons work the same way.
     */
    private void jButtonFirstActionPerformed(java.awt.event.ActionEvent evt) {
        if (jTableDDIManutenzione.getRowCount() != 0) {
            jTableDDIManutenzione.getSelectionModel().setSelectionInterval(0, 0);
        }
    }

  /**
   * Steps back only when a row after the first is selected; exceptions are logged.
   */
  private void jButtonPreviousActionPerformed(java.awt.event.ActionEvent evt) {
        try{
            if (jTableDDIManutenzione.getSelectedRow() > 0 && dtm.getRowCount() != 0) {               
                jTableDDIManutenzione.getSelectionModel().setSelectionInterval(jTableDDIManutenzione.getSelectedRow() - 1, jTableDDIManutenzione.getSelectedRow() - 1);
            }  
        }catch(Exception err){
            MyTrace.log.severe("RAGGIUNTO PRIMO");
            err.printStackTrace();
        }

    }

    /**
     * With nothing selected, getSelectedRow is -1, so this selects row 0; on an empty table -1 is
     * not below -1 and nothing happens.
     */
    private void jButtonNextActionPerformed(java.awt.event.ActionEvent evt) {
        try{
            if (jTableDDIManutenzione.getSelectedRow() < jTableDDIManutenzione.getRowCount() - 1) {        
                jTableDDIManutenzione.getSelectionModel().setSelectionInterval(jTableDDIManutenzione.getSelectedRow() + 1, jTableDDIManutenzione.getSelectedRow() + 1);
            }
        }catch(Exception err){   
            MyTrace.log.severe("RAGGIUNTO ULTIMO");
            err.printStackTrace();
        }   
    }

    private void jButtonLastActionPerformed(java.awt.event.ActionEvent evt) {
        if (jTableDDIManutenzione.getRowCount() != 0) {
            jTableDDIManutenzione.getSelectionModel().setSelectionInterval(jTableDDIManutenzione.getRowCount() - 1, jTableDDIManutenzione.getRowCount() - 1);
        }
    }

    /**
     * Reloads and reformats without clearing the filter row.
     */
    private void jButtonRefreshActionPerformed(java.awt.event.ActionEvent evt) {
        filtra();
        formatta();
        visualizzazione();
    }

    /**
     * Toggles the filter row. On: adds a row of seven empty strings, grows the pane to 65 pixels
     * and puts focus in its first cell. Off: drops the row, installs a fresh model, removes the
     * sorter filter, resets every column to match-all and, when the list was truncated, reloads it
     * so the database filter no longer applies.
     */
    private void jButtonFiltraActionPerformed(java.awt.event.ActionEvent evt) {
        if (!in_filter) {
            in_filter = true;
            String[] a_ric = {"","","","","","",""};

            ddifm.addRow(a_ric);
            fixedScroll.setViewportView(fixedTable);
            fixedScroll.setPreferredSize(new Dimension(400, 65));
            // Adding fixedScroll again at NORTH replaces what the layout holds there, so the new
            // height takes effect.
            p.add(fixedScroll, BorderLayout.NORTH);
            p.repaint();
            repaint();
            //focus sulla tabella fissa
            fixedTable.setCellSelectionEnabled(true);
            fixedTable.changeSelection(0, 0, false, false);
            fixedTable.requestFocus();
        } else {
            in_filter = false;
            ddifm.deleteRow();
            ddifm = new DDIManutenzioneFixedModel();
            fixedTable.setModel(ddifm);
            fixedScroll.setViewportView(fixedTable);
            fixedScroll.setPreferredSize(new Dimension(400, 25));
            sorter.setRowFilter(null);
            for (int i = 0; i < dtm.getColumnCount(); i++) {
                andFilters.set(i, RowFilter.regexFilter("(?i)", i));
            }
            if (non_tutte_le_righe) {
                filtra();
            }
            p.add(fixedScroll, BorderLayout.NORTH);
            p.repaint();
            repaint();
        }
        // setModel on the filter table rebuilt its columns, so widths, editor and tooltips must be
        // reapplied.
        formatta();
    }

    /**
     * Works only while filtering: clears the sorter filter, installs a fresh empty input row and
     * rebuilds andFilters as match-all regexes, keeping the filter row visible.
     */
    private void jButtonCleanActionPerformed(java.awt.event.ActionEvent evt) {
        if (in_filter) {
            in_filter = true;
            sorter.setRowFilter(null);
            String[] a_ric = {"","","","","","",""};

            ddifm = new DDIManutenzioneFixedModel();
            fixedTable.setModel(ddifm);
            ddifm.addRow(a_ric);
            andFilters = new ArrayList<RowFilter<DDIManutenzioneTableModel, Object>>();
            for (int i = 0; i < dtm.getColumnCount(); i++) {
                javax.swing.RowFilter<DDIManutenzioneTableModel, Object> rf_local = RowFilter.regexFilter("(?i)", i);
                andFilters.add(i, rf_local);
            }
            fixedScroll.setViewportView(fixedTable);
            fixedScroll.setPreferredSize(new Dimension(400, 65));
            p.add(fixedScroll, BorderLayout.NORTH);
            p.repaint();
            repaint();
        }
        formatta();
    }

    /**
     * Choosing DDT only refreshes field enablement, since a DDT has no registration to fill.
     */
    private void jRadioddtItemStateChanged(java.awt.event.ItemEvent evt) {
        visualizzazione_ddt_fp_nc();
        if(jRadioddt.isSelected())
            MyTrace.log.info("MyDDIManutenzione: E' stata selezionata la scelta DOCUMENTO DI TRASPORTO");

    }

    /**
     * Choosing FP refreshes fields and, in edit mode, fills the registration data.
     */
    private void jRadioFPItemStateChanged(java.awt.event.ItemEvent evt) {
        visualizzazione_ddt_fp_nc();
        if (in_modifica) {
            aggiornamento();
        }
        if(jRadioFP.isSelected())
            MyTrace.log.info("MyDDIManutenzione: E' stata selezionata la scelta FATTURA ACCOMPAGNATORIA");

    }

    
    /**
     * Commits pending edits, then appends an item with an empty article, dated from the invoice
     * date if an invoice number is present and from the DDT date otherwise; for a saved document
     * the item takes its id.
     */
    private void jButtonAddRigaRowActionPerformed(java.awt.event.ActionEvent evt) {

        stop_edit();
        OggettoMagazzinoManutenzione temp = new OggettoMagazzinoManutenzione();
        temp.setA(new ArticoloManutenzione());

        if(!jTextNFat.getText().equals("")){
                temp.setData_acquisto(fda.gira_data(data_fat.getText()));
        }else{
                temp.setData_acquisto(fda.gira_data(data_doc.getText()));
        }
        if(!in_new){
                temp.setId_ddi(ddim_selezione.getId());
        }

        // A missing or empty item set is replaced by a new one before the item is appended.
        if(ddim_selezione.getInsieme_om() == null || ddim_selezione.getInsieme_om().vettoreOM.size() == 0)
                ddim_selezione.setInsieme_om(new InsiemeOggettiMagazzinoManutenzione());

        ddim_selezione.getInsieme_om().vettoreOM.add(temp);
        mtm.setDataMagazzino(ddim_selezione.getInsieme_om().vettoreOM);
        jTableMagazzino.setModel(mtm);
    }//GEN-LAST:event_jButtonAddRigaRowActionPerformed

    /**
     * F4 opens the economic treatment lookup with this frame as caller, and f_te_open blocks a
     * second one.
     */
    private void jTextTEKeyPressed(java.awt.event.KeyEvent evt) {
        int keyCode = evt.getKeyCode();
        if (keyCode == java.awt.event.KeyEvent.VK_F4 && !f_te_open) {
            MyTrattamentoEconomico oggetto = new MyTrattamentoEconomico();
            oggetto.chiamante = this;
            this.getDesktopPane().add(oggetto);
            oggetto.setVisible(true);
            oggetto.moveToFront();
            f_te_open = true;
        }
    }

    private void jTextBancaAppoggioKeyPressed(java.awt.event.KeyEvent evt) {
        int keyCode = evt.getKeyCode();
        if (keyCode == java.awt.event.KeyEvent.VK_F4 && !f_ba_open) {
            MyBanche oggetto = new MyBanche();
            oggetto.chiamante = this;
            this.getDesktopPane().add(oggetto);
            oggetto.setVisible(true);
            oggetto.moveToFront();
            f_ba_open = true;
        }
    }

    /**
     * Refreshes registration and protocol data when the invoice number loses focus.
     */
    private void jTextNFatFocusLost(java.awt.event.FocusEvent evt) {
        aggiornamento();
    }

    /**
     * Picker confirmation: documents marked sel, plus the currently selected one, are gathered;
     * this button is visible only when chiamante is set, so chiamante is non-null here.
     */
    private void jButtonSceltaActionPerformed(java.awt.event.ActionEvent evt) {
        
        Iterator i =  insieme_ddim.vettoreDDIManutenzione.iterator();
        InsiemeDDIManutenzione id =new InsiemeDDIManutenzione();
        InsiemeDDIManutenzione id_da_dissaldare= new InsiemeDDIManutenzione();
        while(i.hasNext()){
            DDIManutenzione d_selezionata = (DDIManutenzione) i.next();
            if(d_selezionata.isSel() || d_selezionata == ddim_selezione){
                id.vettoreDDIManutenzione.add(d_selezionata);
            }
            else if(d_selezionata.getId_registro() != 0){
                id_da_dissaldare.vettoreDDIManutenzione.add(d_selezionata);
            }
        }
        // Only an exact MyManutenzioni whose f_fatture_open is set receives the items; each chosen
        // document gets its details loaded first so its item set is filled, and the frame is
        // disposed in every case.
        if (chiamante.getClass() == MyManutenzioni.class && ((MyManutenzioni) chiamante).f_fatture_open) {
            Iterator s = id.vettoreDDIManutenzione.iterator();
            while (s.hasNext()) {
                DDIManutenzione d_scelta = (DDIManutenzione) s.next();
                d_scelta.seleziona_dettagli();
                ((MyManutenzioni) chiamante).aggiunta_oggetti_manutenzione_da_fattura(d_scelta.getInsieme_om());
            }
        }
        this.dispose();

    }//GEN-LAST:event_jButtonSceltaActionPerformed

    private void posizione_finestra(java.awt.event.ComponentEvent evt) {//GEN-FIRST:event_posizione_finestra
        ConfigurazioneFinestre.SetPoint(this.getClass().getName(), this.getLocation());
    }//GEN-LAST:event_posizione_finestra

    private void finestra_ridimensionata(java.awt.event.ComponentEvent evt) {//GEN-FIRST:event_finestra_ridimensionata
        ConfigurazioneFinestre.SetDimension(this.getClass().getName(), this.getSize());
    }//GEN-LAST:event_finestra_ridimensionata

    /**
     * Commits pending edits; entering tab 3 in edit mode validates and builds the accounting, and
     * a failed check sends the user back to Documento, which fires this handler again with index
     * 1, where it does nothing more.
     */
    private void jTabbedPane1StateChanged(javax.swing.event.ChangeEvent evt) {
        stop_edit();    
        if(in_modifica && jTabbedPane1.getSelectedIndex()==3){ // sono sul tab CONTABILITA' ----> aggiungo le righe alle tabelle relative
            MyTrace.log.info("MyDDI:  Sono sul tab CONTABILITA' in modifica. Tot imponibile="+jTextTotImponibile.getText()+"  Tot iva="+jTextTotIVA.getText()+"  Tot a pagare="+jTextTot.getText());
            if(check()){
                costruisci();
            }else{
                jTabbedPane1.setSelectedIndex(1);
            }
        }
    }                                  

    /**
     * Appends a manual ledger row with sign 1, tied to the registration, posted on the account
     * holder's usual counter-account and with competence starting and ending on the document date;
     * a missing or empty row set is replaced first.
     */
    private void jButtonAddRigaRow1ActionPerformed(java.awt.event.ActionEvent evt) {
        
        if(jTablePNRighe.getCellEditor()!=null) jTablePNRighe.getCellEditor().stopCellEditing();
        if(jTablePNIva.getCellEditor()!=null) jTablePNIva.getCellEditor().stopCellEditing();

        PNRiga temp = new PNRiga();
        temp.setSegno(1);
        temp.setR(ddim_selezione.getR());
        if(!in_new) temp.setId_registro(ddim_selezione.getR().getIdregistro());
        temp.setId_conto(ddim_selezione.getR().getAnagrafica().getId_contropartita_abituale());
        
        temp.setInizio_competenza(ddim_selezione.getR().getData_doc());
        temp.setFine_competenza(ddim_selezione.getR().getData_doc());

        if (ddim_selezione.getR().getInsieme_righe() == null || ddim_selezione.getR().getInsieme_righe().vettoreRPN.isEmpty()) 
            ddim_selezione.getR().setInsieme_righe(new InsiemePNRiga());
        
        ddim_selezione.getR().getInsieme_righe().vettoreRPN.add(temp);
        pnr_tm.setDataPNRigaManutenzione(ddim_selezione.getR().getInsieme_righe().vettoreRPN);
 
    }                                     

    /**
     * Appends a manual VAT row with rate 0, sign 1, the registration's register and the causale's
     * VAT account. The first row of an empty set takes the document amount as row amount, so with
     * 122 the first row gets 122 and later rows get 0.
     */
    private void jButtonAddIVARowActionPerformed(java.awt.event.ActionEvent evt) {

        if(jTablePNRighe.getCellEditor()!=null) jTablePNRighe.getCellEditor().stopCellEditing();
        if(jTablePNIva.getCellEditor()!=null) jTablePNIva.getCellEditor().stopCellEditing();
        PNIva temp = new PNIva();
        temp.setId_aliquota(0);
        if(!in_new) temp.setId_registro(ddim_selezione.getR().getIdregistro());
        temp.setSegno(1);
        temp.setImporto_riga(new Money(BigDecimal.ZERO));
        temp.setR(ddim_selezione.getR());

        RegistriIVA ri = new RegistriIVA();
        ri.seleziona(ddim_selezione.getR().getId_registro_iva());
        temp.setId_registro_iva(ri.getIdRegistro());

        Conto5 c = new Conto5();
        c.seleziona(ddim_selezione.getR().getCc().getCodice_conto_iva());
        temp.setC(c);
        temp.setId_conto(c.getId());

        if(ddim_selezione.getR().getInsieme_iva() == null || ddim_selezione.getR().getInsieme_iva().vettoreIVAPN.isEmpty() ){
            temp.setImporto_riga(ddim_selezione.getR().getImporto_doc());
            ddim_selezione.getR().setInsieme_iva(new InsiemePNIva());
        }
        
        ddim_selezione.getR().getInsieme_iva().vettoreIVAPN.add(temp);
        pni_tm.setDataPNIvaManutenzione(ddim_selezione.getR().getInsieme_iva().vettoreIVAPN); 
 
    }                                    

    /**
    * Main per prove
    * @param args the command line arguments
    */
    public static void main(String args[]) {
        // Opens the frame on the event dispatch thread.
        java.awt.EventQueue.invokeLater(new Runnable() {

            @Override
            public void run() {
                new MyDDIManutenzione().setVisible(true);
            }
        });
    }

    private void jTextFornitoreFocusLost(java.awt.event.FocusEvent evt) {
            
    }

    /**
     * Refreshes registration and protocol data when the credit note number loses focus.
     */
    private void jTextNNCFocusLost(java.awt.event.FocusEvent evt) {
        aggiornamento();
    }

    /**
     * Field enablement is refreshed only for new documents here; in edit mode the registration
     * data are filled.
     */
    private void jRadioNCItemStateChanged(java.awt.event.ItemEvent evt) {
        if(in_new)
            visualizzazione_ddt_fp_nc();
        if (in_modifica) 
            aggiornamento();
    }

    /**
     * Ignores intermediate selection events. While filtering, view rows are converted to model
     * rows; otherwise the sorter has no filter and view equals model. The 1000000000 start value
     * fails the range check, so no selected row means nothing is loaded. Example: a filter showing
     * model rows 3 and 7 maps view row 1 to 7.
     */
    @Override
    public void valueChanged(ListSelectionEvent e) {
        System.out.println("#################àà CHIAMATO DA " +e.getSource().getClass());
        if (!e.getValueIsAdjusting()) {
            int viewRow = jTableDDIManutenzione.getSelectedRow();
            int modelRow = 1000000000;
            if(in_filter == true){
                if (viewRow >= 0) {
                    modelRow = jTableDDIManutenzione.convertRowIndexToModel(viewRow);
                }
            }else{
                modelRow = viewRow;
            }
            if(modelRow <= dtm.getRowCount()-1 && modelRow >= 0  ){
                seleziona(modelRow);
            }
        }
    }

    /**
     * Editor of the filter row; newFilter receives the edited column and reads the typed text from
     * tf.
     */
    public class TextEditor extends RicercaCellEditor {

        RowFilter<DDIManutenzioneTableModel, Object> rf_local = null;

        // raddoppio apici e backslash del testo inserito prima di metterlo nella query
        private String escape_sql(String s) {
            if (s == null) return null;
            return s.replace("\\", "\\\\").replace("'", "''");
        }

        @Override
        public void newFilter(int col) {
            // The selection is cleared before rows are filtered or reloaded.
            jTableDDIManutenzione.getSelectionModel().clearSelection();
            // In-memory filtering: the text becomes a case-insensitive regex on its column and is
            // ANDed with the other columns, so typing "ferr" in column 5 keeps rows containing
            // "Ferramenta". An invalid pattern such as "(" is reported and logged, and the current
            // filter stays.
            if(!non_tutte_le_righe){
                try {
                rf_local = javax.swing.RowFilter.regexFilter("(?i)" + tf.getText(), col);
                andFilters.set(col, rf_local);

                } catch (java.util.regex.PatternSyntaxException e) {
                Funzioni.inviaBugPerEmail(e);
                Funzioni.LogStackTrace(e);
                return;
                }
                rf = javax.swing.RowFilter.andFilter(andFilters);
                sorter.setRowFilter(rf);
                formatta();
            }else{
                // Database filtering: "WHERE 1" is always true, so conditions can be appended with
                // AND; only the edited column's text is used. Columns 2 and 3 also try the text
                // converted by gira_stringa_data, silently skipping it if conversion fails; column
                // 4 drops every "F" or "f" from the code, so "F12" searches "12".
                String where =" WHERE 1 ";
                
                if(col == 0) where +=" AND numero_ddt LIKE '%"+escape_sql(tf.getText())+"%' OR anno_ddt LIKE '%"+escape_sql(tf.getText())+"%'" ;
                if(col == 1) where +=" AND numero_fattura LIKE '%"+escape_sql(tf.getText())+"%'OR anno_fattura LIKE '%"+escape_sql(tf.getText())+"%'" ;
                if(col == 2) {
                    where +=" AND data_ddt LIKE '%"+escape_sql(tf.getText())+"%'" ;

                    try {
                       where +="  or data_ddt LIKE '%"+escape_sql(f.gira_stringa_data(tf.getText()))+"%'" ; 
                    } catch (Exception e) {
                    }
                }
                if(col == 3) {
                    where +=" AND data_fattura LIKE '%"+escape_sql(tf.getText())+"%'" ;
                    try {
                        where +="  or data_fattura LIKE '%"+escape_sql(f.gira_stringa_data(tf.getText()))+"%'" ;
                    } catch (Exception e) {
                    }    
                }
                if(col == 4) where +=" AND anag_anagrafica.codice LIKE '%"+escape_sql(tf.getText().replaceAll("F", "").replaceAll("f", ""))+"%' AND anag_anagrafica.tipo_anag='F' " ;
                if(col == 5) where +=" AND ragione_sociale LIKE '%"+escape_sql(tf.getText())+"%' AND anag_anagrafica.tipo_anag='F' " ;
                if(col == 6) where +=" AND descrizione LIKE '%"+escape_sql(tf.getText())+"%'" ;
                // The limit is always applied here.
                String order_by = " ORDER BY data_fattura DESC , data_ddt DESC LIMIT 0,"+Configurazioni.righe_ricerca;
              
                // The result replaces the list vector and the model, which keeps model rows
                // aligned with the loaded set.
                insieme_ddim.caricamento(where, order_by);  
                dtm.setDataDDIManutenzione(insieme_ddim.vettoreDDIManutenzione);
                formatta();
            }
        }
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        if (e.getClickCount() == 2) {
            JTable jtb = (JTable) e.getSource();
            int viewRow = jtb.getSelectedRow();
            int modelRow = 1000000000;
            if (in_filter == true) {
                if (viewRow >= 0) {
                    modelRow = jTableDDIManutenzione.convertRowIndexToModel(viewRow);
                }
            } else {
                modelRow = viewRow;
            }
            if (modelRow <= dtm.getRowCount() - 1 && modelRow >= 0) {
                //SE LA FINESTRA E' STATA APERTA DA MyManutenzioni PASSO I DATI DEL DOCUMENTO SELEZIONATO ALLA FINESTRA CHIAMANTE

                DDIManutenzione c = new DDIManutenzione();

                c = (DDIManutenzione) insieme_ddim.vettoreDDIManutenzione.elementAt(modelRow);

                if (chiamante != null){

                    if (chiamante.getClass() == MyManutenzioni.class) {
                        // When MyManutenzioni is waiting for invoices, it receives the invoice
                        // date, description, document amount and items, and its flag is cleared; a
                        // failure reading the amount, such as a document without registration, is
                        // ignored.
                        if(((MyManutenzioni) chiamante).f_fatture_open){
                            ((MyManutenzioni) chiamante).jdata_manutenzione.setText(c.getData_fat_it());
                            ((MyManutenzioni) chiamante).jTextDescrizione.setText(c.getDescrizione());
                            try {
                               ((MyManutenzioni) chiamante).jTextCostoPrevisto.setText(""+c.getR().getImporto_doc());
                            } catch (Exception ex) {
                            }
                        
                            ((MyManutenzioni) chiamante).aggiunta_oggetti_manutenzione_da_fattura(c.getInsieme_om());
                            ((MyManutenzioni) chiamante).f_fatture_open=false;
                        }
                    }
                
                    // Any caller closes the picker after a valid double click; without a caller, a
                    // double click does nothing.
                    dispose();
                }
             
            }
        }

    }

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

    @Override
    public void internalFrameOpened(InternalFrameEvent e) {

    }

    @Override
    public void internalFrameClosing(InternalFrameEvent e) {

    }

    @Override
    public void internalFrameClosed(InternalFrameEvent e) {

    }

    @Override
    public void internalFrameIconified(InternalFrameEvent e) {

    }

    @Override
    public void internalFrameDeiconified(InternalFrameEvent e) {

    }

    @Override
    public void internalFrameActivated(InternalFrameEvent e) {

    }

    @Override
    public void internalFrameDeactivated(InternalFrameEvent e) {

    }

    /**
     * Editor of the items table; the col_row text holds column and row joined by "_", so "0_3"
     * means column 0, row 3.
     */
    public class TextRigaEditor extends TextInsertEditor {

        @Override
        public void chiama_aiuto(String col_row) {
            String[] a = col_row.split("_");
            int col = Integer.parseInt(a[0]);
            int row = Integer.parseInt(a[1]);
            // Help is opened for the table's selected row, not for the parsed row.
            aiuto_articoli(jTableMagazzino.getSelectedRow(), col);
            Object temp = getCellEditorValue();
        }

        @Override
        public void azione_focus_lost(String col_row) {
            String[] a=col_row.split("_");
            int col=Integer.parseInt(a[0]);
            int row=Integer.parseInt(a[1]);
            Object temp = getCellEditorValue();
        }
    }

    /**
     * Editor of the ledger rows, with the same "col_row" format.
     */
    public class TextPNRigaEditor extends TextInsertEditor {
        @Override
        public void chiama_aiuto(String col_row) {
            String[] a=col_row.split("_");
            int col=Integer.parseInt(a[0]);
            int row=Integer.parseInt(a[1]);
            System.out.println("chiamaaiuto "+col+" "+row);
            aiuto_riga(jTablePNRighe.getSelectedRow(), col);
            Object temp = getCellEditorValue();
        }

        @Override
        public void azione_focus_lost(String col_row) {
            String[] a=col_row.split("_");
            int col=Integer.parseInt(a[0]);
            int row=Integer.parseInt(a[1]);
            String[] b=null;
            // Column 0 accepts an account alias or code: a known alias yields its pair, otherwise
            // b[1] is the description looked up for the typed text and b[0] the text itself. b[1]
            // is written into the edited column and b[0] into the next one; any exception leaves
            // both cells unchanged.
            if (col == 0) {
                   try{
                        b=f.descrizione_conto_da_alias(tf.getText());
                        if(b!=null && !b[0].equals("")){
                            MyTrace.log.info("FOCUS LOST ho scritto un alias:>   "+col+" "+row+"   testo: "+tf.getText()+"   "+b[0]+"  "+b[1]);
                        }else{
                            if(b==null) b=new String[2];
                            b[1]=f.descrizione_conto(tf.getText());
                            b[0]=tf.getText();
                        }
                        jTablePNRighe.setValueAt(b[1],row,col);
                        jTablePNRighe.setValueAt(b[0],row,col+1);
                    }catch(Exception e){}
            }

            // A change in column 3 recomputes the totals and the document amount.
            if (col == 3) { //è Cambiato il numero
                calcola_totali();
            }
            Object temp = getCellEditorValue();
        }

    }

    /**
     * Editor of the VAT rows; column 0 opens the rate lookup and a change in column 2 recomputes
     * the totals.
     */
    public class TextIVAEditor extends TextInsertEditor {

        @Override
        public void chiama_aiuto(String col_row) {
            String[] a=col_row.split("_");
            int col=Integer.parseInt(a[0]);
            int row=Integer.parseInt(a[1]);
            System.out.println("chiamaaiuto "+col+" "+row);
            aiuto_iva(jTablePNIva.getSelectedRow(), col);
            Object temp = getCellEditorValue();
        }

        @Override
        public void azione_focus_lost(String col_row) {
            String[] a=col_row.split("_");
            int col=Integer.parseInt(a[0]);
            int row=Integer.parseInt(a[1]);

            if (col == 2) {
                calcola_totali();
            }
            Object temp = getCellEditorValue();
        }
    }
    //*************************************CLASSI PER LE DATE **************************************/

    class DateFieldLocal extends DateField {

        public DateFieldLocal(JFormattedTextField.AbstractFormatter formatter) {
            super(formatter);
        }

        @Override
        public void focusLost(FocusEvent e) {
            setText(getText().replaceAll(" ", ""));
            aggiornamento();
        }
    }

    /**
     * DDT date field: invalid text becomes the "00-00-0000" placeholder that check rejects, while
     * a valid date sets the DDT year; no aggiornamento is needed because a DDT has no
     * registration.
     */
    class DateFieldDDT extends DateField {

        public DateFieldDDT(JFormattedTextField.AbstractFormatter formatter) {
            super(formatter);
        }

        @Override
        public void focusLost(FocusEvent e) {
            setText(getText().replaceAll(" ", ""));
            if (!fda.check_data(fda.gira_data(getText()))) {
                setText("00-00-0000");
            } else {
                String anno = fda.anno(fda.gira_data(getText()));
                jTextAnnoDoc.setText(anno);
            }
        }
    }

    /**
     * Credit note date field with the same behaviour as DateFieldLocal.
     */
    class DateFieldLocalNC extends DateField {

        public DateFieldLocalNC(JFormattedTextField.AbstractFormatter formatter) {
            super(formatter);
        }

            @Override
            public void focusLost(FocusEvent e) {
                setText(getText().replaceAll(" ", ""));
                aggiornamento();
            
        }
    }

    /**
     * Supplier field that, on focus loss, completes the code, loads the supplier's details and
     * fills the name, economic treatment code and the IBAN of its first bank account if it has
     * any, then stores the supplier on ddim_selezione.
     */
    class ClientiFornitoriFieldLocal extends ClientiFornitoriField{

        public ClientiFornitoriFieldLocal(JInternalFrame frame, String t) {
                super(frame, t);
        }

        @Override
        public void focusLost(FocusEvent evt) {
                completaAutomaticamente();
                getAnagrafica().seleziona_dettagli();
                jLabelF.setText(getAnagrafica().getRagione_sociale());
                jTextTE.setText(getAnagrafica().getTrattamento_economico_codice());
                if( getAnagrafica().getInsieme_cc()!= null && !getAnagrafica().getInsieme_cc().vettoreCC.isEmpty() )
                    jTextIBAN.setText(((ContoCorrente)getAnagrafica().getInsieme_cc().vettoreCC.elementAt(0)).getIban());
                ddim_selezione.setAfornitore(getAnagrafica());
        }
    }

    //---------------------------------------------------------------------------------------------------

  
}
