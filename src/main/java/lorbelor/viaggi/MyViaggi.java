/*
 * Lists transport trips loaded from the database in a filterable table, and edits one trip across
 * detail tabs for its stops, priced summary rows, order rows, delivery notes, pallets and
 * transport sheets. The constructor builds the models and widgets, then passes
 * primo_caricamento_apertura_form to AvvioSuThread, which loads the list through filtra. Picking a
 * list row runs valueChanged, seleziona_viaggio and riempi_campi, which put the chosen Viaggio
 * into v_selezione, the fields and the detail models. The toolbar buttons set in_new and
 * in_modifica, and visualizzazione enables the controls from those flags; Salva copies the form
 * back with costruisci before inserting or updating. Child windows for stops, orders, drivers,
 * vehicles and transport sheets get this frame as chiamante, and the f_*_open flags allow one
 * window of each kind at a time.
 */
package lorbelor.viaggi;

import tellebex.MyDesktopWindow;
import tellebex.configurazioni.ConfigurazioneFinestre;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.FocusEvent;
import java.awt.event.MouseListener;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Vector;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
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
import javax.swing.event.InternalFrameListener;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableRowSorter;
import lorbelor.bolle.Bolla;
import lorbelor.bolle.BolleTableModel;
import lorbelor.ordini.RigheOrdiniViaggiTableModel;
import lorbelor.pedane.RighePedaneTableModel;
import lorbelor.prese_consegne.PreseConsegneTableModel;
import lorbelor.scheda_di_trasporto.SchedeTrasportoTableModel;

import utils.AvvioSuThread;
import utils.ClientiFornitoriField;
import utils.DateField;
import utils.Funzioni;
import utils.FunzioniDate;
import utils.FunzioniLorbelor;
import utils.MyTrace;
import utils.OraField;
import utils.OraFormatter;
import utils.TimeFormatter;
import tellebex.configurazioni.Configurazioni;
import java.awt.Color;
import java.util.Date;
import java.util.Iterator;
import javax.swing.event.ListSelectionEvent;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import lorbelor.ordini.Ordine;
import utils.ComboInsertEditor;
import utils.DataCellRenderer;
import utils.DateInsertEditor;
import utils.GenericTableRenderer;
import utils.RicercaCellComboRenderer;
import utils.RicercaCellEditor;
import utils.RicercaCellRenderer;
import utils.Risorse;
import utils.TextInsertEditor;
import utils.ToolTipHeader;
import anagrafiche.mezzi.Mezzo;
import java.math.BigDecimal;
import javax.swing.JOptionPane;
import lorbelor.autista.Autista;
import lorbelor.listini.InsiemePrezzi;
import lorbelor.listini.InsiemeTraListini;
import lorbelor.listini.TraListino;
import lorbelor.ordini.InsiemeRigheOrdineViaggio;
import lorbelor.ordini.RigaOrdineViaggio;
import lorbelor.pedane.Pedana;
import lorbelor.prese_consegne.PresaConsegna;
import lorbelor.tratte.Tratta;
import utils.Money;
import utils.Quantita;
import anagrafiche.clienti_fornitori.Anagrafica;
import java.io.File;
import javax.swing.JFileChooser;
import lorbelor.scheda_di_trasporto.MySchedeTrasporto;
import lorbelor.scheda_di_trasporto.SchedaTrasporto;
import utils.FileCopy;
import anagrafiche.mezzi.MyMezzi;
import tellebex.configurazioni.MyProprietaFrame;
import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.event.KeyEvent;
import javax.swing.event.ChangeEvent;
import lorbelor.autista.MyAutisti;
import lorbelor.pedane.InsiemePedane;
import lorbelor.prese_consegne.InsiemePC;
import lorbelor.prese_consegne.MyPreseConsegne;
import java.awt.EventQueue;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;
import java.awt.event.ComponentAdapter;
import java.awt.event.FocusAdapter;
import javax.swing.event.InternalFrameEvent;
import lorbelor.bolle.InsiemeBolle;
import lorbelor.listini.Opzione;
import lorbelor.listini.Prezzo;
import lorbelor.ordini.MyOrdini;
import java.util.regex.PatternSyntaxException;
import javax.swing.DefaultCellEditor;

public class MyViaggi extends JInternalFrame implements ListSelectionListener, MouseListener, InternalFrameListener {

    String civetta_permessi;
    /**
     * The two rights names this window knows; size_diritti matches the array length, and
     * controlla_diritti checks only the second entry.
     */
    public static int size_diritti = 2;
    public static String[] array_diritti = {"VIAGGI_VISUALIZZA", "Viaggi_Modifica"};
    JToolBar jToolBarMod;
    /**
     * Model behind jTableViaggi. filtra hands it insieme_v.vettoreV, so a model row index is also
     * an index into that vector, which seleziona_viaggio relies on.
     */
    ViaggiTableModel vtm;
    InsiemeViaggi insieme_v;
    JScrollPane scroll;
    JTable jTableViaggi;
    /**
     * Model of fixedTable, the strip above the list. It holds one search row while in_filter is
     * true, and it is replaced by an empty model when the filter is closed or cleaned.
     */
    ViaggiFixedModel vfm;
    JScrollPane fixedScroll;
    JTable fixedTable;
    /**
     * Shared sorter of jTableViaggi. Its row filter is the AND of andFilters, or null when no
     * filter applies.
     */
    private TableRowSorter<ViaggiTableModel> sorter;
    RowFilter<ViaggiTableModel, Object> rf = null;
    /**
     * One regex filter per column of vtm, stored at that column's index. The pattern "(?i)"
     * matches every value, so an untouched column never hides a row; TextEditor.newFilter swaps in
     * the entry of the column being typed in.
     */
    ArrayList<RowFilter<ViaggiTableModel, Object>> andFilters = new ArrayList<RowFilter<ViaggiTableModel, Object>>();
    RigheOrdiniViaggiTableModel rtm;
    /**
     * True while the search row is shown; valueChanged and mouseClicked then convert view rows to
     * model rows.
     */
    boolean in_filter = false;
    /**
     * Edit mode. visualizzazione enables the input controls and the Salva/Annulla toolbar from it,
     * and several handlers act only while it is true.
     */
    boolean in_modifica = false;
    /**
     * Marks the edit as a new trip, so jButtonSalvaActionPerformed inserts instead of updating.
     */
    boolean in_new = false;
    /**
     * Set by filtra when the loaded list reached Configurazioni.righe_ricerca rows;
     * TextEditor.newFilter then queries the database instead of filtering the rows held in memory.
     */
    boolean non_tutte_le_righe = false;
    public DateField data_partenza;
    public DateField data_arrivo;
    public DateField data_ricerca;
    /**
     * Formatter handed to each DateField; the constructor builds a fresh one for each field.
     */
    TimeFormatter mf = null;
    private OraFormatter of;
    public OraField ora_partenza;
    public OraField ora_arrivo;
    /**
     * Trip shown and edited, set by seleziona_viaggio or by jButtonNuovoActionPerformed. Most
     * handlers read it without a null check, so a trip must be selected or created first.
     */
    public Viaggio v_selezione;
    Funzioni f = new Funzioni();
    FunzioniDate fda = new FunzioniDate();
    FunzioniLorbelor ft = new FunzioniLorbelor();
    public JInternalFrame chiamante;
    public int row_chiamante;
    /**
     * Each flag allows one child window of its kind. It is set here when the window is shown, and
     * while it stays true a second request opens nothing.
     */
    public boolean f_o_open = false;
    public boolean f_autisti_open = false;
    public boolean f_mezzi_open = false;
    public boolean f_scheda_open = false;
    public boolean f_pc_open = false;
    public PreseConsegneTableModel precontm;
    public RighePedaneTableModel rptm;
    public RigheViaggiTableModel rvtm;
    /**
     * Row selected in jTablePC, kept by its selection listener and moved by the up/down buttons;
     * it is used as an index into vettorePC.
     */
    private int riga_viaggio_selezionata;
    private int ro_sel; // riga ordine selezionato per spostamento su tabella riga ordini;
    private int rb_sel; // riga bolla selezionata per spostamento su tabella bolle fornitore;

    /**
     * Bolle model. riempi_campi and azzera replace it, so calls that must reach the model on
     * screen (setModo_modifica, setDataBolle) go through this field after those replacements.
     */
    BolleTableModel btm;
    Bolla b_selezione;
    SchedeTrasportoTableModel sttm;
    /**
     * Last view row handled by valueChanged; it starts at -1 so that a first selection of row 0 is
     * processed.
     */
    int riga_selezionata_nella_tabella = -1;
    /**
     * Number of pedane loaded with the trip; costruisci_pedana inserts only pedane at or after
     * this position.
     */
    int contatore_pedane = 0;
    /**
     * formatta_dettagli adds its selection and mouse listeners only while this is false and then
     * sets it, so repeated calls do not add the listeners again.
     */
    boolean listener_dettagli = false;
    public ClientiFornitoriField jTextVettore;
    /**
     * SQL condition used by filtra. "WHERE 1" is always true, so further conditions are appended
     * with AND; jButtonFiltraDataActionPerformed rebuilds it.
     */
    String where = "WHERE 1 ";
    /**
     * Client names of the trip's orders, rebuilt by riempi_campi; the combo editors of the bolle
     * and order-row tables use them as choices.
     */
    Vector array_clienti = new Vector<>();
    /**
     * Labels of the trip's orders in the form number/year, after an empty first entry;
     * riempi_campi builds them for the combo columns.
     */
    String[] a_o;
    private JButton JButtonEliminaRiga;
    private JButton JButtonEliminaRigaOrdine;
    private ButtonGroup buttonGroup1;
    private JButton jButtonAddOrder;
    private JButton jButtonAddPC;
    private JButton jButtonAddRigaBolla;
    private JButton jButtonAddRigaPedane;
    private JButton jButtonAddRigaSchedaTrasporto;
    private JButton jButtonAddRow;
    private JButton jButtonAddRow1;
    private JButton jButtonAddRowOrdine;
    private JButton jButtonClean;
    private JButton jButtonDettaglio;
    private JButton jButtonElimina;
    private JToggleButton jButtonFiltra;
    private JButton jButtonFiltraData;
    private JButton jButtonFirst;
    private JButton jButtonForm;
    private JButton jButtonLast;
    private JButton jButtonModifica;
    private JButton jButtonNext;
    private JButton jButtonNuovo;
    private JButton jButtonPrevious;
    private JButton jButtonRefresh;
    private JButton jButtonSalvaPrezzi;
    private JButton jButtonSpostaGiu;
    private JButton jButtonSpostaSu;
    private JCheckBox jCheckConfermato;
    private JComboBox jComboAR;
    private JTextField jDataRic;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel14;
    private JLabel jLabel15;
    private JLabel jLabel16;
    private JLabel jLabel17;
    private JLabel jLabel18;
    private JLabel jLabel19;
    private JLabel jLabel2;
    private JLabel jLabel20;
    private JLabel jLabel22;
    private JLabel jLabel23;
    private JLabel jLabel24;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JLabel jLabelCodice1;
    private JLabel jLabelCodice2;
    private JLabel jLabelCodice3;
    private JLabel jLabelCodice4;
    public JLabel jLabelRS;
    private JPanel jPanel1;
    private JPanel jPanel10;
    private JPanel jPanel11;
    private JPanel jPanel12;
    private JPanel jPanel13;
    private JPanel jPanel14;
    private JPanel jPanel15;
    private JPanel jPanel16;
    private JPanel jPanel17;
    private JPanel jPanel18;
    private JPanel jPanel19;
    private JPanel jPanel2;
    private JPanel jPanel20;
    private JPanel jPanel21;
    private JPanel jPanel22;
    private JPanel jPanel23;
    private JPanel jPanel25;
    private JPanel jPanel26;
    private JPanel jPanel27;
    private JPanel jPanel28;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JPanel jPanel6;
    private JPanel jPanel8;
    private JPanel jPanel9;
    private JPanel jPanelDettaglio;
    private JPanel jPanelElenco;
    private JPanel jPanelPedane;
    private JPanel jPanelSchedeTrasporto;
    private JRadioButton jRadioAssegnato;
    private JRadioButton jRadioProprio;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane10;
    private JScrollPane jScrollPane2;
    private JScrollPane jScrollPane3;
    private JScrollPane jScrollPane5;
    private JScrollPane jScrollPane6;
    private JScrollPane jScrollPane7;
    private JScrollPane jScrollPane8;
    private JToolBar.Separator jSeparator1;
    private JToolBar.Separator jSeparator2;
    private JToolBar.Separator jSeparator3;
    private JToolBar.Separator jSeparator4;
    private JTabbedPane jTabbedPane1;
    private JTabbedPane jTabbedPane2;
    private JTabbedPane jTabbedPane3;
    private JTabbedPane jTabbedPane4;
    private JTable jTableBolle;
    private JTable jTablePC;
    private JTable jTablePedaneCaricate;
    public JTable jTableRigheOrdine;
    private JTable jTableRigheViaggio;
    private JTable jTableSchedeTrasporto;
    private JTextField jTextAnnoViaggio;
    public JTextField jTextAutista;
    public JTextArea jTextDescrizioneV;
    private JTextField jTextKm;
    private JTextField jTextKm1;
    private JTextField jTextKmAVuoto;
    private JTextField jTextNV;
    private JTextField jTextOrdini;
    public JTextField jTextRimorchio;
    public JTextField jTextTotale;
    public JTextField jTextTotale2;
    public JTextField jTextTrattaComplessiva;
    public JTextField jTextTrattaComplessiva1;
    public JTextField jTextTrattore;
    private JTextField jTextkmArrivo;
    private JTextField jTextkmPartenza;
    private JTextField jTextkmPercorsi;
    private JToolBar jToolBar1;
    private JToolBar jToolBar2;
    private JToolBar jToolBar3;
    private JToolBar jToolBar4;

    /**
     * Panel of the list tab, with scroll and the trip table in the centre and fixedScroll at the
     * top.
     */
    private JPanel p;

    /**
     * Loads the list with filtra, sets column widths and headers with formatta, and applies the
     * edit state with visualizzazione. Its name is passed as a string to AvvioSuThread by the
     * constructor and by the refresh button, so renaming it means changing those strings too.
     */
    public void primo_caricamento_apertura_form() {
        filtra();

        formatta();
        visualizzazione();

    }

    /**
     * Builds the models first, because andFilters and the sorter are sized from vtm, then
     * initComponents creates the widgets that the rest of the constructor fills and places. The
     * list is loaded through AvvioSuThread; the selection listener and the rights check come
     * after. Position and size are read from ConfigurazioneFinestre under the class name, with
     * defaults of 200,0 and 1100 by 650.
     */
    public MyViaggi() {
        MyTrace.log.info("LORBELOR ###################  ISTANZIAZIONE  MYVIAGGI    ###############################  START");

        vtm = new ViaggiTableModel();
        insieme_v = new InsiemeViaggi();
        jTableViaggi = new JTable(vtm);
        vfm = new ViaggiFixedModel();
        vfm.setFIXED_NUM(0);
        fixedTable = new JTable(vfm);
        fixedTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);

        btm = new BolleTableModel();
        precontm = new PreseConsegneTableModel();
        rptm = new RighePedaneTableModel();
        rvtm = new RigheViaggiTableModel();
        rtm = new RigheOrdiniViaggiTableModel();
        sttm = new SchedeTrasportoTableModel();

        // Filter i targets column i, so newFilter can later replace exactly one column's filter by
        // index.
        for (int i = 0; i < vtm.getColumnCount(); i++) {
            RowFilter<ViaggiTableModel, Object> rf_local;
            rf_local = RowFilter.regexFilter("(?i)", i);
            andFilters.add(i, rf_local);
        }
        sorter = new TableRowSorter<ViaggiTableModel>(vtm);
        initComponents();

        jTablePC.setModel(precontm);
        jTablePedaneCaricate.setModel(rptm);
        // The four detail tables get their models only here, after initComponents has created
        // them; visualizzazione later calls btm.setModo_modifica, so this model must be the
        // one shown.
        jTableBolle.setModel(btm);
        jTableSchedeTrasporto.setModel(sttm);
        mf = new TimeFormatter();

        // One constraints object is reused for the four date and time fields, and each add sets
        // gridx, gridy, anchor and insets again. GridBagLayout keeps its own copy of the
        // constraints on add, so later changes do not move fields already placed.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        data_partenza = new DateField(mf);
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(10, 10, 0, 0);
        // Goes at column 1, row 1 of jPanel5, the cell left free next to the "Partenza" label.
        jPanel5.add(data_partenza, gridBagConstraints);

//----------------------------------------
        mf = new TimeFormatter();
        data_arrivo = new DateField(mf);
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        // Column 2, row 5 of jPanel10, beside the "Arrivo" label that initComponents placed at
        // column 1, row 5.
        jPanel10.add(data_arrivo, gridBagConstraints);

//----------------------------------------
        of = new OraFormatter();
        DateFormat df = DateFormat.getTimeInstance(DateFormat.SHORT);
        ora_partenza = new OraField(of);

        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(10, 10, 0, 0);
        // The departure time sits to the right of the departure date, at column 2, row 1.
        jPanel5.add(ora_partenza, gridBagConstraints);

        ora_arrivo = new OraField(of);
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        // The arrival time follows the arrival date, at column 3, row 5.
        jPanel10.add(ora_arrivo, gridBagConstraints);

        // vettore
        jTextVettore = new ClientiFornitoriFieldLocal(this, "F");
        // The local subclass searches suppliers ("F") and, on focus loss, copies the chosen one
        // into v_selezione. It goes at column 0, row 2 of jPanel3, under the "Vettore (F4)" label
        // and left of jLabelRS.
        jTextVettore.tipo = "F";
        jTextVettore.setMinimumSize(new Dimension(100, 27));
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 10, 0);
        jPanel3.add(jTextVettore, gridBagConstraints);

        // crea_toolbar builds the Salva/Annulla bar that visualizzazione swaps in;
        // aggiungi_tabelle puts the list and the search strip into p.
        crea_toolbar();
        aggiungi_tabelle();
        new AvvioSuThread(this, "primo_caricamento_apertura_form");
        ListSelectionModel l = jTableViaggi.getSelectionModel();
        // From now on, selecting a list row runs valueChanged, which loads that trip into the
        // form.
        l.addListSelectionListener(this);
        // Runs after initComponents, which creates the buttons this method disables.
        controlla_diritti();
        // finestra_ridimensionata and posizione_finestra store later changes under the same key,
        // so the window reopens where it was left.
        setLocation(ConfigurazioneFinestre.GetPoint(this.getClass().getName(), new Point(200, 0)));
        setSize(ConfigurazioneFinestre.GetDimension(this.getClass().getName(), new Dimension(1100, 650)));
        MyTrace.log.info("LORBELOR ###################  ISTANZIAZIONE  MYVIAGGI    ###############################  STOP");
    }

    /**
     * Without the "Viaggi_Modifica" permission, new, edit and delete are disabled; the list and
     * navigation stay usable.
     */
    private void controlla_diritti() {

        if (!MyDesktopWindow.profilo.controllaPermesso("Viaggi_Modifica")) {
            jButtonModifica.setEnabled(false);
            jButtonNuovo.setEnabled(false);
            jButtonElimina.setEnabled(false);
        }
    }

    /**
     * Builds the window: toolbar, list tab (p, filled by aggiungi_tabelle), trip tab (data,
     * vehicles, km, then pick-ups/deliveries and summary rows) and the tab with order rows,
     * delivery notes, pallets and transport sheets. data_partenza, ora_partenza, data_arrivo,
     * ora_arrivo and jTextVettore are added later by the constructor into the GridBag panels
     * jPanel5, jPanel10 and jPanel3 at the free cells left for them.
     */
    private void initComponents() {
        setClosable(true);
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("Lorbelor \\ Viaggi");
        // Each move or resize event saves the frame bounds through ConfigurazioneFinestre.
        addComponentListener(new ComponentAdapter() {
            public void componentMoved(ComponentEvent evt) { posizione_finestra(evt); }
            public void componentResized(ComponentEvent evt) { finestra_ridimensionata(evt); }
        });

        jToolBar1 = new JToolBar();
        jToolBar1.setRollover(true);
        // Buttons made by bottone are not focusable, so pressing one leaves keyboard focus in the
        // field being typed in.
        jButtonNuovo = bottone(jToolBar1, "Nuovo", "document-new.png", e -> jButtonNuovoActionPerformed(e));
        jButtonModifica = bottone(jToolBar1, "Modifica", "accessories-text-editor.png", e -> jButtonModificaActionPerformed(e));
        jButtonElimina = bottone(jToolBar1, "Elimina", "user-trash.png", e -> jButtonEliminaActionPerformed(e));
        jButtonForm = bottone(jToolBar1, "Proprietà", "preferences-system.png", e -> jButtonFormActionPerformed(e));
        jSeparator1 = new JToolBar.Separator();
        jToolBar1.add(jSeparator1);
        jButtonFirst = bottone(jToolBar1, null, "go-first.png", e -> jButtonFirstActionPerformed(e));
        jButtonPrevious = bottone(jToolBar1, null, "go-previous.png", e -> jButtonPreviousActionPerformed(e));
        jButtonNext = bottone(jToolBar1, null, "go-next.png", e -> jButtonNextActionPerformed(e));
        jButtonLast = bottone(jToolBar1, null, "go-last.png", e -> jButtonLastActionPerformed(e));
        jSeparator2 = new JToolBar.Separator();
        jToolBar1.add(jSeparator2);
        jButtonRefresh = bottone(jToolBar1, null, "view-refresh.png", e -> jButtonRefreshActionPerformed(e));
        // A toggle button, so its pressed look follows in_filter: the first press shows the search
        // row and the second removes it.
        jButtonFiltra = new JToggleButton(new ImageIcon(getClass().getResource("/tellebex/images/edit-find.png")));
        jButtonFiltra.setFocusable(false);
        jButtonFiltra.addActionListener(e -> jButtonFiltraActionPerformed(e));
        jToolBar1.add(jButtonFiltra);
        jButtonClean = bottone(jToolBar1, null, "edit-clear.png", e -> jButtonCleanActionPerformed(e));
        jSeparator3 = new JToolBar.Separator();
        jToolBar1.add(jSeparator3);
        jToolBar1.add(new JLabel("Partenza dal (gg-mm-aaaa) "));
        jDataRic = new JTextField(10);
        jDataRic.setMaximumSize(new Dimension(100, 27));
        jDataRic.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) { jDataRicFocusLost(evt); }
        });
        jToolBar1.add(jDataRic);
        // Applies the date typed in jDataRic as a lower bound on the departure date.
        jButtonFiltraData = bottone(jToolBar1, "Filtra Data", null, e -> jButtonFiltraDataActionPerformed(e));
        jSeparator4 = new JToolBar.Separator();
        jToolBar1.add(jSeparator4);
        jButtonDettaglio = bottone(jToolBar1, "Dettaglio", null, e -> jButtonDettaglioActionPerformed(e));
        getContentPane().add(jToolBar1, BorderLayout.NORTH);

        // ELENCO
        jPanelElenco = new JPanel(new BorderLayout());
        p = new JPanel(new BorderLayout());
        jPanelElenco.add(p, BorderLayout.CENTER);

        // DATI DEL VIAGGIO
        jPanel5 = new JPanel(new java.awt.GridBagLayout());
        jPanel5.setBorder(javax.swing.BorderFactory.createTitledBorder("Viaggio"));
        // Only the first letter of the item is stored: costruisci keeps "A" or "R", and
        // riempi_campi maps "A" back to "ANDATA" and anything else to "RITORNO".
        jComboAR = new JComboBox(new String[]{"ANDATA", "RITORNO"});
        jCheckConfermato = new JCheckBox("Confermato");
        jCheckConfermato.addActionListener(e -> jCheckConfermatoActionPerformed(e));
        // Number and year are read-only; jCheckConfermatoActionPerformed fills them when the trip
        // is confirmed.
        jTextNV = campo(5, false);
        jTextAnnoViaggio = campo(5, false);
        jTextTrattaComplessiva = campo(25, true);
        jTextTrattaComplessiva.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) { jTextTrattaComplessivaFocusLost(evt); }
        });
        jTextTrattaComplessiva.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(KeyEvent evt) { jTextTrattaComplessivaKeyPressed(evt); }
        });
        jTextDescrizioneV = new JTextArea(3, 25);
        jTextOrdini = campo(25, false);
        // Columns 1 and 2 of row 1 are left empty here for the departure date and time that the
        // constructor adds.
        cella(jPanel5, new JLabel("Andata/Ritorno"), 0, 0, 1);
        cella(jPanel5, jComboAR, 1, 0, 1);
        cella(jPanel5, jCheckConfermato, 2, 0, 1);
        cella(jPanel5, new JLabel("Partenza"), 0, 1, 1);
        cella(jPanel5, new JLabel("N. Viaggio / Anno"), 0, 2, 1);
        cella(jPanel5, jTextNV, 1, 2, 1);
        cella(jPanel5, jTextAnnoViaggio, 2, 2, 1);
        cella(jPanel5, new JLabel("Tratta"), 0, 3, 1);
        cella(jPanel5, jTextTrattaComplessiva, 1, 3, 2);
        cella(jPanel5, new JLabel("Descrizione"), 0, 4, 1);
        cella(jPanel5, new JScrollPane(jTextDescrizioneV), 1, 4, 2);
        cella(jPanel5, new JLabel("Ordini"), 0, 5, 1);
        cella(jPanel5, jTextOrdini, 1, 5, 2);

        // MEZZI: PROPRI (autista, trattore, rimorchio) O DI UN VETTORE
        jPanel3 = new JPanel(new java.awt.GridBagLayout());
        // The radio pair chooses own vehicles or a carrier; visualizza_proprio_vettore enables one
        // group of fields and clears the other.
        jPanel3.setBorder(javax.swing.BorderFactory.createTitledBorder("Mezzi"));
        buttonGroup1 = new ButtonGroup();
        jRadioProprio = new JRadioButton("Proprio");
        jRadioAssegnato = new JRadioButton("Vettore");
        buttonGroup1.add(jRadioProprio);
        buttonGroup1.add(jRadioAssegnato);
        // Proprio is selected before the listeners are added, so setting up the group does not
        // call visualizza_proprio_vettore.
        jRadioProprio.setSelected(true);
        // A change listener also fires on press and rollover. visualizza_proprio_vettore sets
        // state only from the current selection, so the extra runs give the same result.
        jRadioProprio.addChangeListener(e -> jRadioProprioStateChanged(e));
        jRadioProprio.addActionListener(e -> jRadioProprioActionPerformed(e));
        jRadioAssegnato.addActionListener(e -> jRadioAssegnatoActionPerformed(e));
        jLabelRS = new JLabel();
        jTextAutista = campo(12, true);
        jTextTrattore = campo(12, true);
        jTextRimorchio = campo(12, true);
        // Each of the three fields opens its lookup list on F4; the tractor and trailer fields
        // also check the plate on focus loss.
        jTextAutista.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) { jTextAutistaFocusLost(evt); }
        });
        jTextAutista.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(KeyEvent evt) { jTextAutistaKeyPressed(evt); }
        });
        jTextTrattore.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) { jTextTrattoreFocusLost(evt); }
        });
        jTextTrattore.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(KeyEvent evt) { jTextTrattoreKeyPressed(evt); }
        });
        jTextRimorchio.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) { jTextRimorchioFocusLost(evt); }
        });
        jTextRimorchio.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(KeyEvent evt) { jTextRimorchioKeyPressed(evt); }
        });
        cella(jPanel3, jRadioProprio, 0, 0, 1);
        cella(jPanel3, jRadioAssegnato, 1, 0, 1);
        cella(jPanel3, new JLabel("Vettore (F4)"), 0, 1, 1);
        // jLabelRS shows the carrier's company name at column 1, row 2, beside the vettore field
        // that the constructor adds at column 0, row 2.
        cella(jPanel3, jLabelRS, 1, 2, 1);
        cella(jPanel3, new JLabel("Autista (F4)"), 0, 3, 1);
        cella(jPanel3, jTextAutista, 1, 3, 1);
        cella(jPanel3, new JLabel("Trattore (F4)"), 0, 4, 1);
        cella(jPanel3, jTextTrattore, 1, 4, 1);
        cella(jPanel3, new JLabel("Rimorchio (F4)"), 0, 5, 1);
        cella(jPanel3, jTextRimorchio, 1, 5, 1);

        // CHILOMETRI E ARRIVO
        jPanel10 = new JPanel(new java.awt.GridBagLayout());
        jPanel10.setBorder(javax.swing.BorderFactory.createTitledBorder("Chilometri"));
        jTextkmPartenza = campo(8, true);
        jTextkmArrivo = campo(8, true);
        jTextkmPercorsi = campo(8, true);
        jTextKmAVuoto = campo(8, true);
        // Km Tratta is read-only: costruisci_riepilogo fills it from the route lookup and
        // costruisci parses it into km_tot.
        jTextKm = campo(8, false);
        // Typing in, or leaving, either odometer field recomputes Km Percorsi through
        // calcola_differenza_kilometri.
        jTextkmPartenza.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(KeyEvent evt) { jTextkmPartenzaKeyReleased(evt); }
        });
        jTextkmPartenza.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) { jTextkmPartenzaFocusLost(evt); }
        });
        jTextkmArrivo.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(KeyEvent evt) { jTextkmArrivoKeyReleased(evt); }
        });
        jTextkmArrivo.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) { jTextkmArrivoFocusLost(evt); }
        });
        cella(jPanel10, new JLabel("Km Partenza"), 1, 0, 1);
        cella(jPanel10, jTextkmPartenza, 2, 0, 1);
        cella(jPanel10, new JLabel("Km Arrivo"), 1, 1, 1);
        cella(jPanel10, jTextkmArrivo, 2, 1, 1);
        cella(jPanel10, new JLabel("Km Percorsi"), 1, 2, 1);
        cella(jPanel10, jTextkmPercorsi, 2, 2, 1);
        cella(jPanel10, new JLabel("Km a Vuoto"), 1, 3, 1);
        cella(jPanel10, jTextKmAVuoto, 2, 3, 1);
        cella(jPanel10, new JLabel("Km Tratta"), 1, 4, 1);
        cella(jPanel10, jTextKm, 2, 4, 1);
        cella(jPanel10, new JLabel("Arrivo"), 1, 5, 1);

        // The three panels share the top of the trip tab in equal columns.
        jPanel1 = new JPanel(new java.awt.GridLayout(1, 3));
        jPanel1.add(jPanel5);
        jPanel1.add(jPanel3);
        jPanel1.add(jPanel10);

        // PRESE E CONSEGNE
        jTablePC = new JTable();
        jToolBar2 = new JToolBar();
        jToolBar2.setFloatable(false);
        jButtonAddPC = bottone(jToolBar2, "Prese/Consegne", "list-add.png", e -> jButtonAddPCActionPerformed(e));
        jButtonSpostaSu = bottone(jToolBar2, null, "go-up.png", e -> jButtonSpostaSuActionPerformed(e));
        jButtonSpostaGiu = bottone(jToolBar2, null, "go-down.png", e -> jButtonSpostaGiuActionPerformed(e));
        // The up/down buttons are enabled by the jTablePC selection listener, so a swap never goes
        // outside the vector.
        JButtonEliminaRiga = bottone(jToolBar2, null, "list-remove.png", e -> JButtonEliminaRigaActionPerformed(e));
        jPanel4 = pannello(jToolBar2, jTablePC);

        // RIEPILOGO: RIGHE DEL VIAGGIO CON I PREZZI DEL VETTORE
        jTableRigheViaggio = new JTable();
        jTableRigheViaggio.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) { jTableRigheViaggioFocusLost(evt); }
        });
        jToolBar3 = new JToolBar();
        jToolBar3.setFloatable(false);
        jButtonAddRow = bottone(jToolBar3, "Riga", "list-add.png", e -> jButtonAddRowActionPerformed(e));
        jButtonAddRow1 = bottone(jToolBar3, "Riga Nr", "list-add.png", e -> jButtonAddRow1ActionPerformed(e));
        jButtonSalvaPrezzi = bottone(jToolBar3, "Salva Prezzi", "document-save-as.png", e -> jButtonSalvaPrezziActionPerformed(e));
        jToolBar3.add(new JLabel("  Totale "));
        // Read-only total of the summary rows, written by calcola_totale.
        jTextTotale = campo(10, false);
        jTextTotale.setMaximumSize(new Dimension(120, 27));
        jTextTotale.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) { jTextTotaleFocusLost(evt); }
        });
        jTextTotale.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(KeyEvent evt) { jTextTotaleKeyPressed(evt); }
        });
        jToolBar3.add(jTextTotale);
        jPanel6 = pannello(jToolBar3, jTableRigheViaggio);

        jTabbedPane2 = new JTabbedPane();
        jTabbedPane2.addTab("Prese e Consegne", jPanel4);
        jTabbedPane2.addTab("Riepilogo", jPanel6);

        jPanelDettaglio = new JPanel(new BorderLayout());
        jPanelDettaglio.add(jPanel1, BorderLayout.NORTH);
        jPanelDettaglio.add(jTabbedPane2, BorderLayout.CENTER);

        // ORDINI, BOLLE, PEDANE E SCHEDE DI TRASPORTO
        jTableRigheOrdine = new JTable();
        jTableRigheOrdine.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) { jTableRigheOrdineFocusLost(evt); }
        });
        jToolBar4 = new JToolBar();
        jToolBar4.setFloatable(false);
        jButtonAddOrder = bottone(jToolBar4, "Ordini", "list-add.png", e -> jButtonAddOrderActionPerformed(e));
        jButtonAddRowOrdine = bottone(jToolBar4, "Riga", "list-add.png", e -> jButtonAddRowOrdineActionPerformed(e));
        JButtonEliminaRigaOrdine = bottone(jToolBar4, "Elimina Riga", "list-remove.png", e -> JButtonEliminaRigaOrdineActionPerformed(e));
        jPanel8 = pannello(jToolBar4, jTableRigheOrdine);

        jTableBolle = new JTable();
        // With a null bar the button is not added to any toolbar; pannello places it above the
        // table instead.
        jButtonAddRigaBolla = bottone(null, "Bolla", "list-add.png", e -> jButtonAddRigaBollaActionPerformed(e));
        jPanel9 = pannello(jButtonAddRigaBolla, jTableBolle);

        jTablePedaneCaricate = new JTable();
        jTablePedaneCaricate.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(KeyEvent evt) { jTablePedaneCaricateKeyPressed(evt); }
        });
        jButtonAddRigaPedane = bottone(null, "Pedane", "list-add.png", e -> jButtonAddRigaPedaneActionPerformed(e));
        jPanelPedane = pannello(jButtonAddRigaPedane, jTablePedaneCaricate);

        jTableSchedeTrasporto = new JTable();
        jButtonAddRigaSchedaTrasporto = bottone(null, "Scheda di Trasporto", "list-add.png", e -> jButtonAddRigaSchedaTrasportoActionPerformed(e));
        jPanelSchedeTrasporto = pannello(jButtonAddRigaSchedaTrasporto, jTableSchedeTrasporto);

        jTabbedPane4 = new JTabbedPane();
        jTabbedPane4.addTab("Righe Ordini", jPanel8);
        jTabbedPane4.addTab("Bolle", jPanel9);
        jTabbedPane4.addTab("Pedane", jPanelPedane);
        jTabbedPane4.addTab("Schede di Trasporto", jPanelSchedeTrasporto);

        // Other code uses these tab indexes: 0 for the list, 1 for the trip, 2 for orders and
        // documents. Reordering the tabs would break the setSelectedIndex and setEnabledAt calls.
        jTabbedPane1 = new JTabbedPane();
        jTabbedPane1.addTab("Elenco", jPanelElenco);
        jTabbedPane1.addTab("Viaggio", jPanelDettaglio);
        jTabbedPane1.addTab("Ordini e Documenti", jTabbedPane4);
        getContentPane().add(jTabbedPane1, BorderLayout.CENTER);

        // The listeners are added after every tab exists, so adding the first tabs, which selects
        // them, does not run the handlers.
        jTabbedPane1.addChangeListener(e -> jTabbedPane1StateChanged(e));
        jTabbedPane2.addChangeListener(e -> jTabbedPane2StateChanged(e));
        jTabbedPane4.addChangeListener(e -> jTabbedPane4StateChanged(e));
    }

    /**
     * Creates a button with optional text and an optional icon from /tellebex/images, wires the
     * action, and adds the button to barra when barra is not null. The button is returned so the
     * caller can keep it in a field and enable or disable it later.
     */
    private JButton bottone(JToolBar barra, String testo, String icona, ActionListener azione) {
        JButton b = new JButton(testo);
        if (icona != null) {
            b.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/" + icona)));
        }
        b.setFocusable(false);
        b.setHorizontalTextPosition(SwingConstants.CENTER);
        b.setVerticalTextPosition(SwingConstants.BOTTOM);
        b.addActionListener(azione);
        if (barra != null) {
            barra.add(b);
        }
        return b;
    }

    /**
     * Text field with the given width in columns, editable only when modificabile is true.
     */
    private JTextField campo(int colonne, boolean modificabile) {
        JTextField t = new JTextField(colonne);
        t.setEditable(modificabile);
        return t;
    }

    /**
     * Places one component in a GridBag panel with fresh constraints: left aligned, spanning
     * larghezza columns, with a 10 pixel left inset and 2 pixels above and below.
     */
    private void cella(JPanel pannello, Component c, int x, int y, int larghezza) {
        GridBagConstraints g = new GridBagConstraints();
        g.gridx = x;
        g.gridy = y;
        g.gridwidth = larghezza;
        g.anchor = GridBagConstraints.WEST;
        g.insets = new Insets(2, 10, 2, 0);
        pannello.add(c, g);
    }

    /** Pannello con i comandi in alto e la tabella scorrevole al centro. */
    private JPanel pannello(Component comandi, JTable tabella) {
        JPanel pan = new JPanel(new BorderLayout());
        pan.add(comandi, BorderLayout.NORTH);
        pan.add(new JScrollPane(tabella), BorderLayout.CENTER);
        return pan;
    }

    /**
     * Builds jToolBarMod with Salva and Annulla; visualizzazione shows it instead of jToolBar1
     * while in_modifica is true. Unlike buttons made by bottone, these can take focus when
     * pressed.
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
            public void actionPerformed(ActionEvent evt) {
                jButtonAnnullaActionPerformed(evt);
            }
        });
        jToolBarMod.add(jButtonAnnulla);
    }

    /**
     * Builds the list view. The trip table in scroll has no header; fixedTable above it shows the
     * headers and, in filter mode, the search row over the same columns.
     */
    private void aggiungi_tabelle() {
        // The overridden setColumnHeaderView drops any header view, so the table's own header
        // never shows and fixedTable's header stands in for it.
        scroll = new JScrollPane(jTableViaggi) {

            // no column header on the main table
            public void setColumnHeaderView(Component view) {
            }

        };

        // The list has no horizontal bar; its position is driven from fixedScroll's horizontal bar
        // below.
        scroll.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        fixedScroll = new JScrollPane(fixedTable);
        fixedScroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        fixedScroll.setPreferredSize(new Dimension(400, 25));
        JScrollBar bar = fixedScroll.getVerticalScrollBar();

        // fixedScroll gets a bar that paints nothing but keeps the width of a real one. Its
        // columns therefore get the same width as the list's, which shows a real vertical bar.
        JScrollBar dummyBar = new JScrollBar() {
            public void paint(Graphics g) {
            } // by overriding this, we do not paint it.

        };
        dummyBar.setPreferredSize(bar.getPreferredSize());
        fixedScroll.setVerticalScrollBar(dummyBar);

        final JScrollBar bar1 = scroll.getHorizontalScrollBar();
        JScrollBar bar2 = fixedScroll.getHorizontalScrollBar();

        // Scrolling the header strip sideways moves the list by the same value, keeping both
        // aligned.
        bar2.addAdjustmentListener(new AdjustmentListener() {

            public void adjustmentValueChanged(AdjustmentEvent e) {
                bar1.setValue(e.getValue());
            }
        });

        jTableViaggi.setModel(vtm);//applico modello tabella
        // The automatically created sorter is replaced on the next line by the shared sorter that
        // the filters act on.
        jTableViaggi.setAutoCreateRowSorter(true);
        jTableViaggi.setRowSorter(sorter);
        jTableViaggi.setFillsViewportHeight(true);
        p.add(scroll, java.awt.BorderLayout.CENTER);
        p.add(fixedScroll, java.awt.BorderLayout.NORTH);
    }

    /**
     * Applies in_modifica to every input: buttons, fields, tables and the bolle model. The
     * confirmed checkbox stays disabled once ticked, and visualizza_proprio_vettore then narrows
     * the vehicle and carrier fields to the chosen radio. In edit mode the Salva/Annulla bar
     * replaces the main bar and tab 0 is disabled, so another trip cannot be picked mid-edit.
     * validate and repaint are needed after the bar swap.
     */
    public void visualizzazione() {
        jButtonAddRigaPedane.setEnabled(in_modifica);
        jButtonAddRigaSchedaTrasporto.setEnabled(in_modifica);
        jButtonAddRow.setEnabled(in_modifica);
        jButtonAddRow1.setEnabled(in_modifica);

        jComboAR.setEnabled(in_modifica);
        // checkbox conferma viaggio
        if (jCheckConfermato.isSelected()) {
            jCheckConfermato.setEnabled(false);
        } else {
            jCheckConfermato.setEnabled(in_modifica);
        }
        jTextKmAVuoto.setEnabled(in_modifica);
        jTextkmArrivo.setEnabled(in_modifica);
        jTextkmPartenza.setEnabled(in_modifica);
        jTextkmPercorsi.setEnabled(in_modifica);
        jRadioAssegnato.setEnabled(in_modifica);
        jRadioProprio.setEnabled(in_modifica);
        //dati viaggio
        data_partenza.setEnabled(in_modifica);
        jTextAutista.setEnabled(in_modifica);
        data_arrivo.setEnabled(in_modifica);
        ora_partenza.setEnabled(in_modifica);
        ora_arrivo.setEnabled(in_modifica);
        jTextTrattore.setEnabled(in_modifica);
        jTextVettore.setEnabled(in_modifica);
        jTextRimorchio.setEnabled(in_modifica);
        jTextTrattaComplessiva.setEnabled(in_modifica);
        jTextDescrizioneV.setEnabled(in_modifica);

        jTextKmAVuoto.setEnabled(in_modifica);
        jTextkmPercorsi.setEnabled(in_modifica);

        // prese_consegne
        jButtonAddPC.setEnabled(in_modifica);
        jTablePC.setEnabled(in_modifica);

        jButtonSpostaGiu.setEnabled(in_modifica);
        jButtonSpostaSu.setEnabled(in_modifica);
        JButtonEliminaRiga.setEnabled(in_modifica);
        jButtonAddOrder.setEnabled(in_modifica);
        jTableRigheViaggio.setEnabled(in_modifica);
        jTablePedaneCaricate.setEnabled(in_modifica);
        jTableRigheOrdine.setEnabled(in_modifica);
        // Reaches the current btm; riempi_campi and azzera replace btm before they call this
        // method.
        btm.setModo_modifica(in_modifica);
        jButtonAddRigaBolla.setEnabled(in_modifica);

        // Runs after the lines that enable all vehicle fields, so it overrides them for the group
        // that was not chosen.
        visualizza_proprio_vettore();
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
     * Carrier field that, on focus loss, completes the typed code, shows the company name, and
     * stores the supplier's id and anagrafica in v_selezione. The field is enabled only while
     * editing with Vettore chosen, which is when v_selezione is set.
     */
    class ClientiFornitoriFieldLocal extends ClientiFornitoriField {

        ClientiFornitoriFieldLocal(JInternalFrame f, String t) {
            super(f, t);
        }

        @Override
        public void focusLost(FocusEvent e) {
            completaAutomaticamente();
            jLabelRS.setText(getAnagrafica().getRagione_sociale());
            v_selezione.setId_avettore(getAnagrafica().getIdanag());
            v_selezione.setVettore(getAnagrafica());
        }
    }


    /**
     * Cell editor for order rows; its chiama_aiuto does nothing.
     */
    public class TextRigaEditor extends TextInsertEditor {

        @Override
        public void chiama_aiuto(String col_row) {

        }

    }

    /**
     * RicercaCellEditor with nothing changed, used for the text cells of the pedane and bolle
     * tables.
     */
    public class TextEditorPedane extends RicercaCellEditor {
    }

    /**
     * Draws a cell as a button whose icon depends on type: "ins", "view" or "del". One instance
     * draws every cell of its column class, so the state is set again on each call.
     */
    class ButtonRenderer extends JButton implements TableCellRenderer {

        String type;

        public ButtonRenderer(String tipo) {
            type = tipo;
            setOpaque(true);
        }

        public Component getTableCellRendererComponent(JTable table, Object value,
                boolean isSelected, boolean hasFocus, int row, int column) {
            setForeground(table.getSelectionForeground());
            setBackground(new Color(255, 255, 255));
            Risorse risorse = Risorse.puntatore;

            if (type.equals("ins")) {
                setIcon(risorse.icona_ins);
            }
            if (type.equals("view")) {
                setIcon(risorse.icona_view);
            }
            if (type.equals("del")) {
                setIcon(risorse.icona_del);
            }

            return this;
        }
    }

    /**
     * Sets renderers and editors for the list and the search strip, and gives six columns the same
     * width cap in both tables so they stay aligned: 90, 300, 90, 90, 100 and 45 pixels. getColumn
     * finds columns by header text, so those names must match the models. It runs after each load
     * and filter change, because those can replace the fixed model.
     */
    public void formatta() {
        jTableViaggi.setDefaultRenderer(Object.class, new GenericTableRenderer());

        fixedTable.setRowHeight(30);

        // The String cells of the search row are edited with TextEditor, whose newFilter applies
        // what was typed.
        fixedTable.setDefaultEditor(String.class, new TextEditor());

        fixedTable.setDefaultRenderer(Object.class, new RicercaCellRenderer());

        JTableHeader h = fixedTable.getTableHeader();
        h.setResizingAllowed(false);

        TableColumn c = fixedTable.getColumn("Num. Viaggio");

        c.setPreferredWidth(90);
        c.setMaxWidth(90);

        c = jTableViaggi.getColumn("Num. Viaggio");

        c.setPreferredWidth(90);
        c.setMaxWidth(90);

        c = fixedTable.getColumn("Desc. Breve");

        c.setPreferredWidth(300);
        c.setMaxWidth(300);

        c = jTableViaggi.getColumn("Desc. Breve");

        c.setPreferredWidth(300);
        c.setMaxWidth(300);

        c = fixedTable.getColumn("Trattore");

        c.setPreferredWidth(90);
        c.setMaxWidth(90);

        c = jTableViaggi.getColumn("Trattore");

        c.setPreferredWidth(90);
        c.setMaxWidth(90);

        c = fixedTable.getColumn("Rimorchio");

        c.setPreferredWidth(90);
        c.setMaxWidth(90);

        c = jTableViaggi.getColumn("Rimorchio");

        c.setPreferredWidth(90);
        c.setMaxWidth(90);

        c = fixedTable.getColumn("Data Partenza");

        c.setPreferredWidth(100);
        c.setMaxWidth(100);

        c = jTableViaggi.getColumn("Data Partenza");

        c.setPreferredWidth(100);
        c.setMaxWidth(100);

        c = fixedTable.getColumn("P/V");

        c.setPreferredWidth(45);
        c.setMaxWidth(45);

        c = jTableViaggi.getColumn("P/V");

        c.setPreferredWidth(45);
        c.setMaxWidth(45);

        header_tebella();

    }

    /**
     * Gives both tables a ToolTipHeader with the same tips and resizing turned off, so the user
     * cannot drag the two headers out of line. Any exception leaves the headers as they were.
     */
    public void header_tebella() {
        try {

            String[] headerStr = new String[]{
                "Id Viaggio",
                "Numero Viaggio / Anno",
                "Data Partenza",
                "Descrizione Breve",
                "Andata/Ritorno",
                "Proprio/Vettore",
                "Autista",
                "Targa",
                "Vettore"
            };

            String[] toolTipStr = new String[]{
                "Id Viaggio",
                "Numero Viaggio / Anno",
                "Data Partenza",
                "Descrizione Breve",
                "Andata/Ritorno",
                "Proprio/Vettore",
                "Autista",
                "Targa",
                "Vettore"
            };

            ToolTipHeader header1 = new ToolTipHeader(jTableViaggi.getColumnModel());
            ToolTipHeader header2 = new ToolTipHeader(fixedTable.getColumnModel());

            header1.setToolTipStrings(toolTipStr);
            header2.setToolTipStrings(toolTipStr);

            fixedTable.setTableHeader(header2);
            jTableViaggi.setTableHeader(header1);

            header1.setResizingAllowed(false);
            header2.setResizingAllowed(false);

        } catch (Exception e) {
        }

    }

    /**
     * Sets editors, renderers and row heights of the detail tables for the current trip.
     * seleziona_viaggio and riempi_campi both call it, so it runs twice per selection. The editors
     * are rebuilt each time, so the combo columns pick up the new a_o and array_clienti, while the
     * listeners are added only the first time.
     */
    public void formatta_dettagli() {

        try {

            jTablePC.setRowHeight(27);
            jTablePC.setDefaultEditor(Object.class, new TextInsertEditor());
            jTablePC.setDefaultRenderer(Object.class, new GenericTableRenderer());

            ListSelectionModel selectionPC = jTablePC.getSelectionModel();
            // In edit mode, up is disabled on row 0 and down on the last row. Example: with 3
            // stops and row 2 selected, down is disabled, so jButtonSpostaGiuActionPerformed never
            // reads index 3.
            if (!listener_dettagli) selectionPC.addListSelectionListener(new ListSelectionListener() {
                public void valueChanged(ListSelectionEvent e) {

                    int row = jTablePC.getSelectedRow();
                    riga_viaggio_selezionata = row;
                    int vector_size;

                    if (v_selezione != null && v_selezione.getInsieme_pc() != null) {
                        vector_size = v_selezione.getInsieme_pc().vettorePC.size();
                    } else {
                        vector_size = 0;
                    }

                    if (in_modifica == true) {

                        if (row == 0) {
                            jButtonSpostaSu.setEnabled(false);
                        } else {
                            jButtonSpostaSu.setEnabled(true);
                        }

                        if (row == (vector_size - 1)) {
                            jButtonSpostaGiu.setEnabled(false);
                        } else {
                            jButtonSpostaGiu.setEnabled(true);
                        }
                    }
                }
            });

            // Selecting row 0 resets riga_viaggio_selezionata for the new trip.
            jTablePC.getSelectionModel().setSelectionInterval(0, 0);

            jTablePedaneCaricate.setRowHeight(27);
            jTablePedaneCaricate.setDefaultEditor(Object.class, new TextEditorPedane());
            jTablePedaneCaricate.setDefaultRenderer(Object.class, new RicercaCellRenderer());

            // rb_sel records the bolla row that elimina_bolla acts on.
            ListSelectionModel selectionBolle = jTableBolle.getSelectionModel();
            if (!listener_dettagli) selectionBolle.addListSelectionListener(new ListSelectionListener() {
                public void valueChanged(ListSelectionEvent e) {

                    int row = jTableBolle.getSelectedRow();
                    rb_sel = row;

                }
            });

            jTableBolle.setRowHeight(25);
            jTableBolle.setDefaultEditor(Object.class, new TextEditorPedane());
            jTableBolle.setDefaultRenderer(Object.class, new GenericTableRenderer());
            // The three button columns are told apart by column class: JCheckBox attaches a file,
            // JComboBox shows it and JButton deletes the bolla. Each uses a ButtonEditor with a
            // matching ButtonRenderer.
            jTableBolle.setDefaultEditor(JCheckBox.class, new ButtonEditor(new JCheckBox()));
            jTableBolle.setDefaultRenderer(JCheckBox.class, new ButtonRenderer("ins"));
            jTableBolle.setDefaultEditor(JComboBox.class, new ButtonEditor(new JComboBox()));
            jTableBolle.setDefaultRenderer(JComboBox.class, new ButtonRenderer("view"));
            jTableBolle.setDefaultEditor(JButton.class, new ButtonEditor(new JButton()));
            jTableBolle.setDefaultRenderer(JButton.class, new ButtonRenderer("del"));
            jTableBolle.setDefaultEditor(Date.class, new DateInsertEditor());
            jTableBolle.setDefaultRenderer(Date.class, new DataCellRenderer());
            
            // Columns of class JPanel choose an order label from a_o; columns of class
            // JRadioButton choose a client from array_clienti.
            jTableBolle.setDefaultEditor(JPanel.class, new ComboInsertEditor(a_o));
            jTableBolle.setDefaultRenderer(JPanel.class, new RicercaCellComboRenderer(a_o));

            jTableBolle.setDefaultEditor(JRadioButton.class, new ComboInsertEditor(array_clienti));
            jTableBolle.setDefaultRenderer(JRadioButton.class, new RicercaCellComboRenderer(array_clienti));

            jTableSchedeTrasporto.setRowHeight(25);
            jTableSchedeTrasporto.setDefaultEditor(Object.class, new TextEditor());
            jTableSchedeTrasporto.setDefaultRenderer(Object.class, new GenericTableRenderer());
            // Double-clicking a row of the schede table opens that sheet through mouseClicked.
            if (!listener_dettagli) jTableSchedeTrasporto.addMouseListener(this);

            TableColumn c = jTableSchedeTrasporto.getColumn("Data");

            c.setPreferredWidth(85);
            c.setMaxWidth(85);

            ListSelectionModel selectionSchede = jTableSchedeTrasporto.getSelectionModel();
            if (!listener_dettagli) selectionSchede.addListSelectionListener(new ListSelectionListener() {
                public void valueChanged(ListSelectionEvent e) {

                    ListSelectionModel lsm = (ListSelectionModel) e.getSource();
                    if (lsm.isSelectionEmpty()) {
                        //non ci sono schede selezionate
                    } else {
                        int minIndex = lsm.getMinSelectionIndex();
                        int maxIndex = lsm.getMaxSelectionIndex();
                        for (int i = minIndex; i <= maxIndex; i++) {
                            if (lsm.isSelectedIndex(i)) {

                            }
                        }
                    }

                }
            });

            // ro_sel records the order row that the delete button removes.
            ListSelectionModel selectionRigheOrdine = jTableRigheOrdine.getSelectionModel();
            if (!listener_dettagli) selectionRigheOrdine.addListSelectionListener(new ListSelectionListener() {
                public void valueChanged(ListSelectionEvent e) {

                    int row = jTableRigheOrdine.getSelectedRow();
                    ro_sel = row;

                }
            });

            jTableRigheOrdine.getSelectionModel().setSelectionInterval(0, 0);
            listener_dettagli = true;

            String aggiunta = "";
            // The first trip row's code is added to the options only when that code is not empty.
            // An empty row list adds nothing.
            if (v_selezione != null && !v_selezione.getInsieme_r_fp().vettoreR.isEmpty() && !v_selezione.getInsieme_r_fp().vettoreR.get(0).getCodice_riga().equals("")) {
                aggiunta = v_selezione.getInsieme_r_fp().vettoreR.get(0).getCodice_riga();
            }
            // Choices for the option combos. The first argument is 1 here and 0 in
            // formatta_riepilogo.
            Vector array_opzioni = ft.crea_array_opzioni(1, aggiunta);

            jTableRigheOrdine.setRowHeight(27);
            jTableRigheOrdine.setDefaultEditor(Object.class, new TextRigaEditor());
            // In this table, JComboBox columns offer options, JPanel columns clients and JCheckBox
            // columns order labels; the summary table maps JCheckBox to options instead.
            jTableRigheOrdine.setDefaultEditor(JComboBox.class, new ComboInsertEditor(array_opzioni));
            jTableRigheOrdine.setDefaultEditor(JPanel.class, new ComboInsertEditor(array_clienti));
            jTableRigheOrdine.setDefaultEditor(JCheckBox.class, new ComboInsertEditor(a_o));
            jTableRigheOrdine.setDefaultRenderer(Object.class, new RicercaCellRenderer());
            jTableRigheOrdine.setDefaultRenderer(JComboBox.class, new RicercaCellComboRenderer(array_opzioni));
            jTableRigheOrdine.setDefaultRenderer(JPanel.class, new RicercaCellComboRenderer(array_clienti));
            jTableRigheOrdine.setDefaultRenderer(JCheckBox.class, new RicercaCellComboRenderer(a_o));
            
            
        } catch (Exception e) {
            // A failure is logged and reported by mail through inviaBugPerEmail; the formatting
            // steps after the failing one are skipped.
            MyTrace.log.severe("ECCEZIONE: formatta_dettagli() di MyViaggi");
            Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
            e.printStackTrace();
        }

    }

    /**
     * Loads the trips matching where, newest departure first and then by trip number descending,
     * with a row cap when Configurazioni.righe_ricerca is not 0. Example: with a cap of 200 and
     * 200 trips returned, non_tutte_le_righe becomes true; with 150 returned it keeps its value.
     * With a cap of 0 no LIMIT is added and the flag is not set here.
     */
    public void filtra() {

        String order_by = " ORDER BY mtra_viaggi.data_partenza DESC, mtra_viaggi.numero_viaggio DESC ";

        if (Configurazioni.righe_ricerca != 0) {
            order_by += " LIMIT 0," + Configurazioni.righe_ricerca;
        }

        insieme_v.caricamento(where, order_by, false);

        vtm.setDataViaggi(insieme_v.vettoreV);

        if (Configurazioni.righe_ricerca != 0 && insieme_v.vettoreV.size() >= Configurazioni.righe_ricerca) {
            non_tutte_le_righe = true;
        }

    }

    /**
     * row is a model index into insieme_v.vettoreV. seleziona_dettagli runs before riempi_campi
     * reads the trip's detail sets.
     */
    public void seleziona_viaggio(int row) {

        v_selezione = new Viaggio();
        v_selezione = (Viaggio) insieme_v.vettoreV.elementAt(row);
        v_selezione.seleziona_dettagli();
        riempi_campi();
        formatta_dettagli();

    }

    /**
     * Copies v_selezione into every field and detail model, then recomputes the total, formats the
     * detail tables and applies the edit state.
     */
    public void riempi_campi() {

        if (v_selezione.getAr().equals("A")) {
            jComboAR.setSelectedItem("ANDATA");
        } else {
            jComboAR.setSelectedItem("RITORNO");
        }
        
        jTextOrdini.setText(v_selezione.getOrdini_in_viaggio());
        
        array_clienti = new Vector();
        
        // a_o gets one slot per order plus the empty first entry. Example: two orders numbered 7
        // and 9 of year Y give {"", "7/Y", "9/Y"}.
        a_o = new String[v_selezione.getInsieme_o().vettoreO.size() + 1];

        a_o[0] = "";
        
        Ordine o_selezione;
        int count = 1;
        for (Iterator i = v_selezione.getInsieme_o().vettoreO.iterator(); i.hasNext();) {
            o_selezione = (Ordine) i.next();
            
            a_o[count] = o_selezione.getN_ordine() + "/" + o_selezione.getAnno_ordine();
            
            count++;

            // Each order adds its client, plus its second and third clients when their ids are not
            // 0; duplicates are kept. Example: two orders, one of them with a second client, give
            // three names.
            array_clienti.add(o_selezione.getA_cliente().getRagione_sociale());
            if (o_selezione.getId_acliente1() != 0) {
                array_clienti.add(o_selezione.getA_cliente1().getRagione_sociale());
            }
            if (o_selezione.getId_acliente2() != 0) {
                array_clienti.add(o_selezione.getA_cliente2().getRagione_sociale());
            }

        }

        // A confirmed trip shows its number and year, with the checkbox ticked and locked. An
        // unconfirmed trip shows blanks and an enabled box.
        if (v_selezione.getConfermato() == 1) {
            jCheckConfermato.setSelected(true);
            jCheckConfermato.setEnabled(false);
            jTextNV.setText("" + v_selezione.getNumero_viaggio());
            jTextAnnoViaggio.setText("" + v_selezione.getAnno());
        } else {
            jCheckConfermato.setSelected(false);
            jCheckConfermato.setEnabled(true);
            jTextNV.setText("");
            jTextAnnoViaggio.setText("");
        }

        // A carrier id other than 0 means a carrier trip: the code is shown with an "F" prefix and
        // the own-vehicle fields are blanked. Otherwise the driver's surname and both plates are
        // shown, which needs the driver, tractor and trailer objects to be set.
        if (v_selezione.getId_avettore() != 0) {
            jTextVettore.setText("F" + v_selezione.getCodice_vettore());
            jLabelRS.setText(v_selezione.getRag_soc_vettore());
            jRadioAssegnato.setSelected(true);
            jTextAutista.setText("");
            jTextTrattore.setText("");
            jTextRimorchio.setText("");
        } else {
            jTextAutista.setText(v_selezione.getAutista().getCognome());
            jTextTrattore.setText(v_selezione.getTrattore().getTarga());
            jTextRimorchio.setText(v_selezione.getRimorchio().getTarga());
            jRadioProprio.setSelected(true);
            jTextVettore.setText("");
            jLabelRS.setText("");
        }

        jTextDescrizioneV.setText(v_selezione.getDescrizione());
        jTextTrattaComplessiva.setText(v_selezione.getDesc_breve());
        jTextKm.setText("" + v_selezione.getKm_tot());
        jTextkmPartenza.setText("" + v_selezione.getKm_partenza());
        jTextkmArrivo.setText("" + v_selezione.getKm_arrivo());

        data_partenza.setText(v_selezione.getData_partenza_it());
        ora_partenza.setText(v_selezione.getOra_partenza());

        //ELENCO PRESE E CONSEGNE DEL VIAGGIO
        precontm = new PreseConsegneTableModel();
        precontm.setDataDettaglio(v_selezione.getInsieme_pc().vettorePC);
        jTablePC.setModel(precontm);

        //ELENCO RIGHE DEL VIAGGIO
        rvtm.setDataRiga(v_selezione.getInsieme_r_fp().vettoreR);
        jTableRigheViaggio.setModel(rvtm);

        data_arrivo.setText(v_selezione.getData_arrivo_it());
        ora_arrivo.setText(v_selezione.getOra_arrivo());

        jTextKmAVuoto.setText("" + v_selezione.getKm_a_vuoto());
        jTextkmPercorsi.setText("" + v_selezione.getKm_percorsi());

        //ELENCO DDT DEL VIAGGIO
        btm = new BolleTableModel();
        btm.setDataBolle(v_selezione.getInsieme_bolle().vettoreV);
        jTableBolle.setModel(btm);

        jTablePedaneCaricate.setModel(rptm);
        rptm.setDataPedana(v_selezione.getInsieme_pedane().vettorePedane);
        // Remembers how many pedane came from the database, so costruisci_pedana skips them.
        contatore_pedane = v_selezione.getInsieme_pedane().vettorePedane.size();

        //ELENCO SCHEDE TRASPORTO DEL VIAGGIO
        jTableSchedeTrasporto.setModel(sttm);
        sttm.setDataSchedeTrasporto(v_selezione.getInsieme_schede_trasporto().vettoreSchedeTrasporto);

        rtm.setDataRiga(v_selezione.getInsieme_righe_ordini().vettoreR);
        jTableRigheOrdine.setModel(rtm);

        // The total is computed only after rvtm has received the trip's rows.
        calcola_totale();
        formatta_dettagli();
        visualizzazione();

    }

    /**
     * Clears the form for a new trip: today's date for departure and arrival, 00:00 for both
     * times, 0 for empty and travelled km, blanks elsewhere, and new empty detail models. rvtm is
     * not replaced.
     */
    public void azzera() {

        jComboAR.setSelectedItem("ANDATA");

        data_partenza.setText(fda.dataCorrenteIt());
        data_arrivo.setText(fda.dataCorrenteIt());

        ora_partenza.setText("00:00");
        ora_arrivo.setText("00:00");

        jTextTrattaComplessiva.setText("");
        jCheckConfermato.setSelected(false);
        jTextNV.setText("");
        jTextAnnoViaggio.setText("");
        jTextDescrizioneV.setText("");
        jTextVettore.setText("");
        jLabelRS.setText("** Non Definito **");
        jTextAutista.setText("");
        jTextRimorchio.setText("");
        jTextTrattore.setText("");
        jTextKmAVuoto.setText("0");
        jTextkmPercorsi.setText("0");

        precontm = new PreseConsegneTableModel();
        jTablePC.setModel(precontm);

        rptm = new RighePedaneTableModel();
        jTablePedaneCaricate.setModel(rptm);

        sttm = new SchedeTrasportoTableModel();
        jTableSchedeTrasporto.setModel(sttm);

        btm = new BolleTableModel();
        jTableBolle.setModel(btm);

        rtm = new RigheOrdiniViaggiTableModel();
        jTableRigheOrdine.setModel(rtm);

        visualizzazione();

    }
	 

	//****************************************************************************************************************************************//
	
	
	// *******************************************************************************************************************************************
	// METODI

	private void costruisci() {

		// Copies the form into v_selezione before a save. vettorePC must hold at least one stop,
		// because the first and last are read. Number, year and km are parsed, so blank or
		// non-numeric text throws and the save stops before any database call.
		v_selezione.setDesc_breve(this.jTextTrattaComplessiva.getText()); 
		v_selezione.setDescrizione(this.jTextDescrizioneV.getText());
		// "ANDATA" becomes "A" and "RITORNO" becomes "R".
		v_selezione.setAr(this.jComboAR.getSelectedItem().toString().substring(0, 1));
		if (this.jCheckConfermato.isSelected()){
			v_selezione.setConfermato(1);
			v_selezione.setNumero_viaggio(Integer.parseInt(jTextNV.getText()));
			v_selezione.setAnno(Integer.parseInt(jTextAnnoViaggio.getText()));
		}
		if (this.jRadioAssegnato.isSelected())
			v_selezione.setPv("V");
		else
			v_selezione.setPv("P");

		// predispongo data arrivo e partenza
		PresaConsegna prima = (PresaConsegna) v_selezione.getInsieme_pc().vettorePC.elementAt(0);
		PresaConsegna ultima = (PresaConsegna) v_selezione.getInsieme_pc().vettorePC.lastElement();
		// A blank arrival date, either "00-00-0000" or the empty mask, takes the last stop's date.
		// The departure date is replaced, by the first stop's date, only when it reads
		// "00-00-0000".
		if (data_arrivo.getText().equals("00-00-0000") || data_arrivo.getText().equals("  -  -    ")) {
			data_arrivo.setText(ultima.getData_it());
		}
		if (data_partenza.getText().equals("00-00-0000")) {
			data_partenza.setText(prima.getData_it());
		}

		// Dates are stored in the form gira_data gives the dd-mm-yyyy text; times are stored as
		// typed.
		v_selezione.setData_arrivo(fda.gira_data(data_arrivo.getText()));
		v_selezione.setData_partenza(fda.gira_data(data_partenza.getText()));
		v_selezione.setOra_arrivo(ora_arrivo.getText());
		v_selezione.setOra_partenza(ora_partenza.getText());
		
		v_selezione.setKm_a_vuoto(Double.parseDouble(this.jTextKmAVuoto.getText()));
		v_selezione.setKm_arrivo(Double.parseDouble(this.jTextkmArrivo.getText()));
		v_selezione.setKm_partenza(Double.parseDouble(this.jTextkmPartenza.getText()));
		v_selezione.setKm_percorsi(Double.parseDouble(this.jTextkmPercorsi.getText()));
		// km_tot is taken from the Km Tratta text, so it replaces the value costruisci_riepilogo
		// stored earlier.
		v_selezione.setKm_tot(Double.parseDouble(this.jTextKm.getText()));
	
	}

	public void costruisci_pedana() {
		
		// Example: with 2 pedane loaded and 4 in the list, positions 0 and 1 are skipped.
		// Positions 2 and 3 are inserted if their id is 0 and their four counts are non-zero, so a
		// row with 0 loaded is left out.
		int contatore_temp = 0;
		
		Pedana p;
		Iterator i = v_selezione.getInsieme_pedane().vettorePedane.iterator();
		while (i.hasNext()){
			p = (Pedana) i.next();
			// Only pedane from position contatore_pedane on that are not stored yet are
			// inserted, so the ones already loaded or saved by modificaViaggio are skipped. They
			// are inserted only when every count except the broken ones is non-zero.
			if (contatore_temp >= contatore_pedane && p.getId() == 0){
			
				if (p.getN_p_caricate() != 0 && p.getN_p_caricate_allo_scarico() != 0
						&& p.getN_p_rese_al_carico() != 0 && p.getN_p_scaricate_in_magazzino() != 0) {
					p.inserisci(true);
				}
			}
			contatore_temp++;
		}
	}
	
	/**
	 * Enables either the vehicle fields or the carrier field from the radio, and clears the other
	 * choice in v_selezione. Proprio drops the carrier; Vettore blanks the vehicle fields and
	 * resets driver, tractor and trailer to empty objects with id 0, so switching the radio loses
	 * the previous choice. A NullPointerException silently stops the remaining steps.
	 */
	private void visualizza_proprio_vettore(){
		// con mezzo proprio si modificano autista, rimorchio e trattore; altrimenti solo il vettore
		try{
		if (this.jRadioProprio.isSelected()){
			this.jTextAutista.setEnabled(this.in_modifica);
			this.jTextRimorchio.setEnabled(this.in_modifica);
			this.jTextTrattore.setEnabled(this.in_modifica);
			this.jTextVettore.setEnabled(false);
			if(this.v_selezione!=null){
				this.v_selezione.setId_avettore(0);
				this.v_selezione.setVettore(null);
				
			}
		}
		else{
			
			this.jTextAutista.setText("");
			this.jTextRimorchio.setText("");
			this.jTextTrattore.setText("");
			if(this.v_selezione!=null){
				this.v_selezione.setAutista(new Autista());
				this.v_selezione.setRimorchio(new Mezzo());
				this.v_selezione.setTrattore(new Mezzo());
				this.v_selezione.setId_autista(0);
				this.v_selezione.setId_rimorchio(0);
				this.v_selezione.setId_trattore(0);
			}
			this.jTextVettore.setEnabled(this.in_modifica); 
			this.jTextAutista.setEnabled(false);
			this.jTextRimorchio.setEnabled(false);
			this.jTextTrattore.setEnabled(false);
		}
		}catch(NullPointerException e){}
	}

	/**
	 * Returns the supplier price list for the trip's carrier. With several lists the user picks
	 * one from entries of the form "[id] name"; the id between the brackets is parsed, so "[17]
	 * Base" gives 17, and that listino is loaded. With one list it is loaded directly; with none,
	 * an unsaved "Automatico" listino of type 1 with empty price sets is returned.
	 */
	private TraListino cerca_listino_giusto() {

		TraListino t_da_tornare = new TraListino();

		InsiemeTraListini insieme_l = new InsiemeTraListini();

		String where = " WHERE mtra_listini.id_anagrafica =" + v_selezione.getId_avettore() + "" + " AND mtra_listini.tipo_anag='F' ";

		insieme_l.caricamento(where, "");

		
		if (!insieme_l.vettoreL.isEmpty()) {

			if (insieme_l.vettoreL.size() > 1) {
				// il numero dei listini relativi a questo fornitore e' maggiore di uno:
				// apro finestra per far scegliere quale listino usare
				String[] possibilities = new String[insieme_l.vettoreL.size()];
				Iterator i = insieme_l.vettoreL.iterator();
				int count = 0;
				String scelta_zero = "";
				while (i.hasNext()) {
					TraListino t = (TraListino) i.next();
					possibilities[count] = "[" + t.getId() + "] " + t.getNome_listino();
					if (count == 0)
						scelta_zero = "[" + t.getId() + "] " + t.getNome_listino();
					count++;
				}

				String s = (String) JOptionPane.showInputDialog(this,
						"Esistono più listini per questo cliente:\n Scegli quello che vuoi usare:", "Scegli listino", JOptionPane.PLAIN_MESSAGE, null, possibilities,
						scelta_zero);

				if (s != null && s.length() > 0) {

					int index_seconda_quadra = s.indexOf("]");

					int id_listino = Integer.parseInt(s.substring(1, index_seconda_quadra));

					i = insieme_l.vettoreL.iterator();
					while (i.hasNext()) {

						TraListino tt = (TraListino) i.next();

						if (tt.getId() == id_listino) {
							tt.selezionaDati();

							t_da_tornare = tt;
						}
					}

				} else {

					// A cancelled choice shows the error and moves to tab 2.
					// An empty TraListino is returned, so no price is looked up.
					JOptionPane.showMessageDialog(this, "Errore");

					jTabbedPane1.setSelectedIndex(2);

					t_da_tornare = new TraListino();

				}

			} else {

				// solo un listino

				t_da_tornare = (TraListino) insieme_l.vettoreL.elementAt(0);

				t_da_tornare.selezionaDati();

			}

		} else {
			MyTrace.log.info("NON ESISTE LISTINO PER QUESTO FORNITORE");
			// devo assegnare un listino automaticamente
			TraListino listino = new TraListino();
			listino.setId_anagrafica(v_selezione.getId_avettore());
			listino.setCf("F");
			listino.setContratto(0);
			listino.setData_um(fda.dataCorrente());
			listino.setData_stipula(fda.dataCorrente());
			listino.setTipologia_listino(1);// x fornitori
			listino.setId_conf_um(0);
			listino.setNote("Prezzo inserito da nuovo viaggio");
			listino.setNome_listino("Automatico");
			listino.setInsieme_pt(new InsiemePrezzi());
			listino.setInsieme_po(new InsiemePrezzi());
			t_da_tornare = listino;

		}

		return t_da_tornare;

	}

	/**
	 * Sums the km of each leg between consecutive stops and stores the legs in array_tratte.
	 * Example: 4 stops give 3 legs, and legs of 120, 80 and 45 km give 245. It needs at least 2
	 * stops; costruisci_riepilogo calls it only when there are more than 2.
	 */
	private double conta_km() {
		double km = 0;
		// trovo le tratte tra ogni coppia di prese/consegne consecutive e ne sommo i km
		int size = v_selezione.getInsieme_pc().vettorePC.size();
		
		v_selezione.setArray_tratte(new Tratta[size - 1]);

		for (int i = 0; i < size - 1; i++) {
			v_selezione.getArray_tratte()[i] = ft.cerca_tratta_giusta((PresaConsegna) v_selezione.getInsieme_pc().vettorePC.elementAt(i),
					(PresaConsegna) v_selezione.getInsieme_pc().vettorePC.elementAt(i + 1), this, 0.0);
			
			MyTrace.log.info(v_selezione.getArray_tratte()[i].getCod_tratta());
			km = km + v_selezione.getArray_tratte()[i].getKm();
		}
		return km;
	}

	
	
	/**
	 * Builds the trip summary: the route string, the total km, the route tratta and its price,
	 * then a fresh row set with the tratta row first and the earlier order rows after it. When the
	 * stored tratta is unchanged, the rows are kept. It needs at least one pickup and one
	 * delivery, which jTabbedPane2StateChanged checks first.
	 */
	private void costruisci_riepilogo() {
		MyTrace.log.info("INIZIO COSTRUISCI RIEPILOGO");
		PresaConsegna prima_presa = new PresaConsegna();
		PresaConsegna ultima_cons = new PresaConsegna();
		String tratta_complessiva = "";
		Iterator i_rv = v_selezione.getInsieme_pc().vettorePC.iterator();

		int indice_prima_presa = 1000;
		int indice_ultima_consegna = 0; 
		while (i_rv.hasNext()) {
			PresaConsegna pc = (PresaConsegna) i_rv.next();
			// Example: stops with codes A1, B2 and C3 in list order give "A1-B2-C3" once the
			// trailing dash is cut.
			tratta_complessiva += pc.getLuogo().getCodice_pt() + "-";

			// The pickup with the lowest ordine_viaggio and the delivery with the highest are
			// kept; on ties the later one in the list wins, because the tests use <= and >=.
			// Starting from 1000 lets a pickup at any position up to 1000 be taken.
			if (pc.getTipo().equals("P") && pc.getOrdine_viaggio()<=indice_prima_presa) {
				indice_prima_presa= pc.getOrdine_viaggio();
				prima_presa = pc;
			}
			if (pc.getTipo().equals("C") && pc.getOrdine_viaggio()>=indice_ultima_consegna){
				indice_ultima_consegna=pc.getOrdine_viaggio();
				ultima_cons=pc;
			}
		}
		
		MyTrace.log.info("Indice prima presa="+indice_prima_presa+" Prima Presa="+prima_presa.getLuogo().getCodice_pt());
		MyTrace.log.info("Indice ultima consegna="+indice_ultima_consegna+" Ultrima Cons="+ultima_cons.getLuogo().getCodice_pt());
		if (tratta_complessiva.endsWith("-"))
			tratta_complessiva = tratta_complessiva.substring(0, tratta_complessiva.length() -1);

		this.jTextTrattaComplessiva.setText(tratta_complessiva);
		v_selezione.setTratta_complessiva(tratta_complessiva);
		MyTrace.log.info("Tratta complessiva=" + tratta_complessiva);
		// The generic route's km, or 0 when none is found, is passed to cerca_tratta_giusta as an
		// estimate.
		Tratta t_generica = ft.cerca_tratta_generica(prima_presa,ultima_cons);
		double km_approssimativi = 0;
		if (t_generica != null)
			km_approssimativi = t_generica.getKm();

		Tratta t_giusta = ft.cerca_tratta_giusta(prima_presa,ultima_cons,this, km_approssimativi);

		Tratta t_memorizzata = new Tratta();
		// POSSO ESSERE IN UNA DELLE SEGUENTI SITUAZIONI:
		// 1 provengo da una situazione nuova, quindi non ho righe - faccio la ricerca come se fosse la prima volta
		// 2 provengo da una situazione in cui l'utente ha inserito direttamente le righe prima delle prese a consegne che generano la tratta:
		// confronto se corrisponde a quella appena trovata e quindi non ricalcolare i km,il percorso ecc...
		// 3 provengo da una ri-apertura quindi devo cercare la tratta definita prima

		double tot_km=0;
		// With more than 2 stops the km are the sum of the legs; otherwise they are the route's
		// own km. km_tot gets the value cast to int, so 245.7 is stored as 245 while the field
		// shows 245.7.
		if (t_giusta != null) {
			if (v_selezione.getInsieme_pc().vettorePC.size() >2)
				tot_km = conta_km();// somma dei km delle tratte intermedie
			else
				tot_km = t_giusta.getKm();
			this.jTextKm.setText("" + tot_km);
			v_selezione.setKm_tot((int)tot_km);
		}

		boolean da_costruire = false;

		if (v_selezione.getInsieme_r_fp() == null || v_selezione.getInsieme_r_fp().vettoreR.isEmpty()) {

			MyTrace.log.info("NON HO RIGHE VIAGGIO: PRENDO LA TRATTA TROVATA PRIMA");
			v_selezione.setTratta(t_giusta);
			da_costruire = true;

		} else {

			MyTrace.log.info("cerco la tratta memorizzata nelle righe");
			Iterator ii = v_selezione.getInsieme_r_fp().vettoreR.iterator();

			while (ii.hasNext()) {
				RigaOrdineViaggio rov = (RigaOrdineViaggio) ii.next();
				
				if (rov.getT_o().equals("T")) {

					// e' la riga della tratta
					t_memorizzata.seleziona(rov.getId_tratta());
					
					// If the first four characters differ from the stored route's description, the
					// row takes the route reversed around its dash. Example: in "ROMA - MILANO"
					// the dash is at index 5, uno is "ROMA" and due is " MILANO", giving " MILANO
					// - ROMA". This needs a dash after the first character and descriptions of at
					// least four characters.
					if(!rov.getDescrizione_riga().substring(0, 4).equals(t_memorizzata.getDescrizione().substring(0, 4))){
						//trovo il "-"
						int index=t_memorizzata.getDescrizione().indexOf("-");
						String uno = t_memorizzata.getDescrizione().substring(0, index-1);
						String due = t_memorizzata.getDescrizione().substring(index+1,t_memorizzata.getDescrizione().length());
						rov.setDescrizione_riga(due+" - "+uno);
						
						index=t_memorizzata.getCod_tratta().indexOf("-");
						uno = t_memorizzata.getCod_tratta().substring(0, index-1);
						due = t_memorizzata.getCod_tratta().substring(index+1,t_memorizzata.getCod_tratta().length());
						rov.setCodice_riga(due+" - "+uno);
						
						
					}
					
				}

			}

			// The stored rows are kept only when the found route has a non-zero id equal to the
			// stored one; otherwise the rows are rebuilt on the found route. With several "T"
			// rows, the last one read decides.
			if (t_giusta != null && t_giusta.getId() != 0 && t_giusta.getId() == t_memorizzata.getId()) {

				v_selezione.setTratta(t_memorizzata);

				da_costruire = false;

				MyTrace.log.info("NON DEVO COSTRUIRE LA RIGA ORDINE");
			} else {

				da_costruire = true;

				v_selezione.setTratta(t_giusta);

				MyTrace.log.info("DEVO COSTRUIRE LA RIGA ORDINE");
			}

		}

		// A carrier trip looks up its price list, which can open the choice dialog; an own-vehicle
		// trip gets an empty listino.
		if (v_selezione.getId_avettore() != 0)
			v_selezione.setListino(cerca_listino_giusto());
		else
			v_selezione.setListino(new TraListino());

		// arrivato qui devo costruire la riga
		if (da_costruire) {

			if (v_selezione.getTratta() == null || t_generica == null) {

				MyTrace.log.info("NON ESISTE LA TRATTA O NON ESISTE IL LISTINO => PREZZO A ZERO");
				// This branch is reached when either the tratta or the generic tratta is missing.
				// A missing tratta is replaced by an empty one before the price is set.
				if (v_selezione.getTratta() == null)
					v_selezione.setTratta(new Tratta());
				v_selezione.getTratta().setP(new Money(BigDecimal.ZERO));

			} else {

				// Prices are tried in this order: the specific route in this listino, then the
				// generic route's price copied over, then zero. Without a route id or a listino id
				// the price is zero.
				if (v_selezione.getTratta().getId() != 0 && v_selezione.getListino().getId() != 0) {

					// 1 cercare la tratta trovata come riga ordine nel prezzario del fornitore
					MyTrace.log.info("CERCO IL PREZZO DELLA TRATTA SPECIFICA NEL LISTINO DEL FORNITORE");
					boolean prezzo_trovato = v_selezione.getTratta().seleziona_prezzo(v_selezione.getListino().getId());

					if (!prezzo_trovato) {

						MyTrace.log.info("NON HO TROVATO IL PREZZO DELLA TRATTA SPECIFICA. CERCO QUELLO DELLA TRATTA GENERICA");
						boolean prezzo_generica_trovato = t_generica.seleziona_prezzo(v_selezione.getListino().getId());

						if (!prezzo_generica_trovato) {

							// sono nel caso di listino vuoto quindi prezzo a zero
							MyTrace.log.info("NON TROVO NEANCHE IL PREZZO DELLA GENERICA => PREZZO A ZERO");
							v_selezione.getTratta().setP(new Money( BigDecimal.ZERO));

						} else {

							MyTrace.log.info("ASSEGNO ALLA TRATTA IL PREZZO DELLA GENERICA");

							v_selezione.getTratta().setPrezzo(t_generica.getPrezzo());
							v_selezione.getTratta().setP(t_generica.getP());

						}

					} else {
						MyTrace.log.info("TROVATO E ASSEGNATO IL PREZZO DELLA SPECIFICA");
					}

				} else {

					MyTrace.log.info("NON ESISTE LA TRATTA O NON ESISTE IL LISTINO => PREZZO A ZERO");
					v_selezione.getTratta().setP(new Money(BigDecimal.ZERO));
				}

			}

			// vedo se ho delle righe ordine-> le devo riportare nelle righe dopo quella della tratta
			// 1. memorizzare le righe ordini presenti
			Vector righe_di_prima = new Vector();
			// Only "O" rows survive the rebuild, copied field by field and kept in order; the old
			// "T" row is dropped because a new one replaces it. Fields not set here are not
			// copied.
			if (v_selezione.getInsieme_r_fp() != null && v_selezione.getInsieme_r_fp().vettoreR.size() != 0) {

				Iterator i = v_selezione.getInsieme_r_fp().vettoreR.iterator();

				while (i.hasNext()) {
					RigaOrdineViaggio ro = (RigaOrdineViaggio) i.next();
					if (ro.getT_o().equals("O")) {

						RigaOrdineViaggio ro_new = new RigaOrdineViaggio();

						// 2. copiare i dati della riga ordine
						ro_new.setCodice_riga(ro.getCodice_riga());
						ro_new.setDescrizione_riga(ro.getDescrizione_riga());
						ro_new.setData_ordine(ro.getData_ordine());
						ro_new.setId(ro.getId());
						ro_new.setId_riga_documento(ro.getId_riga_documento());
						// Each id is copied into its own field.
						ro_new.setId_opzione(ro.getId_opzione());
						ro_new.setId_viaggio(ro.getId_viaggio());
						ro_new.setId_ordine(ro.getId_ordine());
						ro_new.setId_tratta(ro.getId_tratta());
						ro_new.setId_um(ro.getId_um());
						ro_new.setNumero_ordine(ro.getNumero_ordine());
						ro_new.setOpzione(ro.getOpzione());
						ro_new.setP_for(ro.getP_for());
						ro_new.setP_um(ro.getP_um());
						ro_new.setPrezzo(ro.getPrezzo());
						ro_new.setQuantita(ro.getQuantita());
						ro_new.setT_o(ro.getT_o());
						ro_new.setUm(ro.getUm());
						ro_new.setRif_ordine(ro.getRif_ordine());

						righe_di_prima.add(ro_new);

					}

				}

			}

			v_selezione.setInsieme_r_fp(new InsiemeRigheOrdineViaggio());
			// devo partire dal costruire la riga iniziale che corrisponde alla tratta costruendo una sorta di riga ordine generica
			RigaOrdineViaggio ro = new RigaOrdineViaggio();
			ro.setId_viaggio(v_selezione.getId());
			ro.setT_o("T");
			ro.setId_tratta(v_selezione.getTratta().getId());
			ro.setTratta(v_selezione.getTratta());
			String descrizione = "";
			String codice = "";

			// A route flagged da_rigirare has its code and description swapped around the dash, as
			// in the loop above.
			if (v_selezione.getTratta().isDa_rigirare()) {

				// devo rigirare sia codice che l'annessa descrizione
				int index = v_selezione.getTratta().getDescrizione().indexOf("-");

				String uno = v_selezione.getTratta().getDescrizione().substring(0, index - 1);

				String due = v_selezione.getTratta().getDescrizione().substring(index + 1, v_selezione.getTratta().getDescrizione().length());
				descrizione = due + " - " + uno;
				index = v_selezione.getTratta().getCod_tratta().indexOf("-");
				uno = v_selezione.getTratta().getCod_tratta().substring(0, index - 1);
				due = v_selezione.getTratta().getCod_tratta().substring(index + 1, v_selezione.getTratta().getCod_tratta().length());
				codice = due + " - " + uno;
			} else {
				descrizione = v_selezione.getTratta().getDescrizione();
				codice = v_selezione.getTratta().getCod_tratta();
			}
			ro.setDescrizione_riga(descrizione);
			ro.setCodice_riga(codice);

			// The quantity is the first pickup's when it is at least 28 in the unit id_um("t"),
			// otherwise 28. Example: 30 in that unit gives 30, 20 gives 28, and 30 in another unit
			// gives 28.
			if (prima_presa.getQuantita().gteq(new Quantita("28")) && prima_presa.getId_um()==f.id_um("t"))
				ro.setQuantita(prima_presa.getQuantita());
			else
				ro.setQuantita(new Quantita("28"));

			// configuro la um presa dalla prima presa
			ro.setId_um(prima_presa.getId_um());

			// List type 0 or 2 puts the price in p_um; type 1 puts it in p_for.
			if (v_selezione.getListino().getTipologia_listino() == 0 || v_selezione.getListino().getTipologia_listino() == 2)
				ro.setP_um(v_selezione.getTratta().getP());
			if (v_selezione.getListino().getTipologia_listino() == 1)
				ro.setP_for(v_selezione.getTratta().getP());

			// posso aggiungere al vettore principale delle righe la riga della tratta
			v_selezione.getInsieme_r_fp().vettoreR.add(ro);

			// aggiungo dopo la riga della tratta le righe ordine memorizzate
			Iterator i = righe_di_prima.iterator();
			while (i.hasNext()) {

				v_selezione.getInsieme_r_fp().vettoreR.add((RigaOrdineViaggio) i.next());

			}

		}

		// The summary table is refilled in both cases, with rebuilt or kept rows, and the total is
		// recomputed.
		rvtm.setDataRiga(v_selezione.getInsieme_r_fp().vettoreR);
		jTableRigheViaggio.setModel(rvtm);
		calcola_totale();

	}

    /**
     * Sums column 7 of the summary rows, parsed as double, into jTextTotale and the trip price.
     * Example: rows of 250.0 and 35.5 give "285.5". It needs v_selezione to be set and numeric
     * text in every cell of that column.
     */
    public void calcola_totale() {
        double tot = 0;
        int s = rvtm.getRowCount();
        for (int j = 0; j < s; j++) {
            tot = tot + Double.parseDouble(rvtm.getValueAt(j, 7).toString());
        }
        jTextTotale.setText(Double.toString(tot));
        v_selezione.setPrezzo(new Money(tot));
    }

    /**
     * Sets the summary table's editors. JCheckBox columns offer options built with the first row's
     * code, as in formatta_dettagli but with argument 0.
     */
    public void formatta_riepilogo() {
        String aggiunta = "";
        if (v_selezione == null) {
        } else {
            if (v_selezione.getInsieme_r_fp().vettoreR.isEmpty()) {
            } else {
                if (v_selezione.getInsieme_r_fp().vettoreR.get(0).getCodice_riga().equals("")) {
                } else {
                    aggiunta = v_selezione.getInsieme_r_fp().vettoreR.get(0).getCodice_riga();
                }
            }
        }
        Vector array_opzioni = ft.crea_array_opzioni(0, aggiunta);
        System.out.println("AGGIUNTA=" + aggiunta);
        jTableRigheViaggio.setRowHeight(27);
        jTableRigheViaggio.setDefaultEditor(Object.class, new TextInsertEditor());
        jTableRigheViaggio.setDefaultEditor(JCheckBox.class, new ComboInsertEditor(array_opzioni));
        jTableRigheViaggio.setDefaultRenderer(Object.class, new RicercaCellRenderer());
        jTableRigheViaggio.setDefaultRenderer(JCheckBox.class, new RicercaCellComboRenderer(array_opzioni));
    }

    /**
     * Opens the file of the bolla in the selected row: retrive_file fetches it, then
     * FileCopy.vedi_file opens it by name.
     */
    public void vedi_bolla() {
        b_selezione = (Bolla) v_selezione.getInsieme_bolle().vettoreV.elementAt(jTableBolle.getSelectedRow());
        if (b_selezione != null) {
            b_selezione.retrive_file();
            FileCopy fu = new FileCopy();
            fu.vedi_file(b_selezione.getNome_file_bolla());
        }
    }

    /**
     * Lets the user pick one file for the selected bolla and records it as the bolla's new file,
     * with its full path and name. The model is refreshed so the name shows; cancelling changes
     * nothing.
     */
    private void seleziona_file() {
        b_selezione = (Bolla) v_selezione.getInsieme_bolle().vettoreV.elementAt(jTableBolle.getSelectedRow());

        JFileChooser chooser = new JFileChooser();
        chooser.setFileHidingEnabled(false);
        chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        chooser.setMultiSelectionEnabled(false);
        chooser.setDialogType(JFileChooser.OPEN_DIALOG);
        chooser.setDialogTitle("Choose a file...");
        int status = chooser.showOpenDialog(null);
        if (status == JFileChooser.APPROVE_OPTION) {
            File targetFile = chooser.getSelectedFile();
            if (b_selezione == null) {
                b_selezione = new Bolla();
            }
            if (b_selezione.getFile_bolla() == null || targetFile != b_selezione.getFile_bolla()) {
                b_selezione.setFile_bolla_new(targetFile);
                b_selezione.setNomenew(targetFile.toString());
                b_selezione.setNome_file_bolla(targetFile.getName());
            }
            btm.setDataBolle(v_selezione.getInsieme_bolle().vettoreV);
        }

    }

    /**
     * Acts only in edit mode and after confirmation. The bolla at rb_sel is unlinked from its
     * order and flagged da_eliminare, but it stays in the vector, so the table still lists it.
     */
    public void elimina_bolla() {
        if (in_modifica) {
            int res = JOptionPane.showConfirmDialog(this, "Sei sicuro di voler eleiminare la riga numero" + rb_sel + " selezionata?");
            if (res == JOptionPane.YES_OPTION) {
                b_selezione = (Bolla) v_selezione.getInsieme_bolle().vettoreV.elementAt(rb_sel);
                b_selezione.setId_ordine(0);
                b_selezione.setDa_eliminare(true);
                btm.setDataBolle(v_selezione.getInsieme_bolle().vettoreV);
            }
        }
    }

    /**
     * Builds the choice lists for a transport sheet and opens the sheet at model row row in
     * MySchedeTrasporto. aggiungi_se_non_presente keeps each list free of duplicates, and a lookup
     * that throws just leaves its entry out. The company always comes first among carriers and is
     * added last among owners when not already there.
     */
    public void seleziona_scheda_trasporto(int row) {
        //******** COORDINATE VETTORI
            Vector vettore_vettori = new Vector();
            // getIstanza is called before each read of Configurazioni.azienda.
            Configurazioni.getIstanza();
            vettore_vettori.add(Configurazioni.azienda.getRagione_sociale());
            try {
                Anagrafica vettore = new Anagrafica();
                vettore.seleziona_da_id(v_selezione.getId_avettore());
                f.aggiungi_se_non_presente(vettore_vettori, vettore.getRagione_sociale());
            } catch (Exception v) {
            }
            
        //******** COORDINATE COMMITTENTI
            Vector vettore_committenti = new Vector();
            // With own vehicles the client is the company; with a carrier it is the first order's
            // company name.
            if (!jRadioAssegnato.isSelected()) {
                Configurazioni.getIstanza();
                vettore_committenti.add(Configurazioni.azienda.getRagione_sociale());
            } else {
                try {
                    Ordine o = new Ordine();
                    o = (Ordine) v_selezione.getInsieme_o().vettoreO.firstElement();
                    f.aggiungi_se_non_presente(vettore_committenti, o.getRagione_sociale());
                } catch (Exception v) {
                }
            }

            //******** COORDINATE CARICATORI
            Vector vettore_caricatori = new Vector();
            try {
                Iterator i_c = v_selezione.getInsieme_pc().vettorePC.iterator();
                while (i_c.hasNext()) {
                    PresaConsegna p = (PresaConsegna) i_c.next();
                    // Each stop adds its company name followed by its full address.
                    f.aggiungi_se_non_presente(vettore_caricatori, p.getRagione_sociale()+" "+p.getLuogo().getIndirizzoCompleto());
                }
            } catch (Exception v) {
            }

            //******** COORDINATE PROPRIETARI MEZZO
            Vector vettore_proprietario = new Vector();
            try {
                Anagrafica proprietario = new Anagrafica();
                // Owners are added in this order: the first order's client, the first pickup's
                // company, then this company.
                Ordine o = (Ordine) v_selezione.getInsieme_o().vettoreO.elementAt(0);
                proprietario.seleziona_da_id(o.getId_acliente());
                f.aggiungi_se_non_presente(vettore_proprietario, proprietario.getRagione_sociale());
            } catch (Exception v) {
            }

            try {
                v_selezione.getInsieme_pc().prima_presa().getRagione_sociale();
                f.aggiungi_se_non_presente(vettore_proprietario, v_selezione.getInsieme_pc().prima_presa().getRagione_sociale());
            } catch (Exception v) {
            }
            Configurazioni.getIstanza();
            f.aggiungi_se_non_presente(vettore_proprietario, Configurazioni.azienda.getRagione_sociale());

            //******** COORDINATE LUOGHI DI CARICO E SCARICO
            Vector vettore_luoghi_carico = new Vector();
            Vector vettore_luoghi_scarico = new Vector();

            // Pickup addresses fill the loading list and delivery addresses fill the unloading
            // list.
            Iterator i_carscar = v_selezione.getInsieme_pc().vettorePC.iterator();
            while (i_carscar.hasNext()) {
                // riempio i vettori
                PresaConsegna pc = (PresaConsegna) i_carscar.next();
                if (pc.getTipo().equals("P")) {
                    try {
                        f.aggiungi_se_non_presente(vettore_luoghi_carico, pc.getLuogo().getIndirizzoCompleto());
                    } catch (Exception e) {
                    }
                }
                if (pc.getTipo().equals("C")) {
                    try {
                        f.aggiungi_se_non_presente(vettore_luoghi_scarico, pc.getLuogo().getIndirizzoCompleto());
                    } catch (Exception e) {
                    }
                }
            }
        // Nothing opens while another sheet window is open; the new window gets this frame as
        // chiamante.
        if (!f_scheda_open) {
            SchedaTrasporto scheda = new SchedaTrasporto();
            scheda = (SchedaTrasporto) v_selezione.getInsieme_schede_trasporto().vettoreSchedeTrasporto.elementAt(row);
            MySchedeTrasporto oggetto = new MySchedeTrasporto(scheda, v_selezione, vettore_vettori, vettore_committenti, vettore_caricatori, vettore_proprietario, vettore_luoghi_carico, vettore_luoghi_scarico);
            oggetto.chiamante = this;
            this.getDesktopPane().add(oggetto);
            oggetto.setVisible(true);
            oggetto.visualizzazione();
            oggetto.moveToFront();
            f_scheda_open = true;
        }
    }

    /** Ricarica dal database le schede di trasporto del viaggio dopo un salvataggio di MySchedeTrasporto. */
    public void aggiorna_schede_trasporto() {
        v_selezione.getInsieme_schede_trasporto().caricamento("SELECT * FROM mtra_schede_trasporto WHERE id_viaggio= " + v_selezione.getId());
        sttm.setDataSchedeTrasporto(v_selezione.getInsieme_schede_trasporto().vettoreSchedeTrasporto);
    }

    /**
     * Builds the same choice lists as seleziona_scheda_trasporto and opens an empty sheet in
     * insert mode. Quantity and goods type come from the first pickup, outside any try block, so a
     * failure there is not caught.
     */
    public void nuova_scheda_trasporto() {

        //******** COORDINATE VETTORI
        Vector vettore_vettori = new Vector();
        Configurazioni.getIstanza();
        vettore_vettori.add(Configurazioni.azienda.getRagione_sociale());
        try {
            Anagrafica vettore = new Anagrafica();
            vettore.seleziona_da_id(v_selezione.getId_avettore());
            f.aggiungi_se_non_presente(vettore_vettori, vettore.getRagione_sociale());
        } catch (Exception v) {
        }

        //******** COORDINATE COMMITTENTI
        Vector vettore_committenti = new Vector();
        if (!jRadioAssegnato.isSelected()) {
            Configurazioni.getIstanza();
            vettore_committenti.add(Configurazioni.azienda.getRagione_sociale());
        } else {
            try {
                Ordine o = new Ordine();
                o = (Ordine) v_selezione.getInsieme_o().vettoreO.firstElement();
                f.aggiungi_se_non_presente(vettore_committenti, o.getRagione_sociale());
            } catch (Exception v) {
            }
        }

        //******** COORDINATE CARICATORI
        Vector vettore_caricatori = new Vector();
        try {
            Iterator i_c = v_selezione.getInsieme_pc().vettorePC.iterator();
            while (i_c.hasNext()) {
                PresaConsegna p = (PresaConsegna) i_c.next();
                f.aggiungi_se_non_presente(vettore_caricatori, p.getRagione_sociale()+" "+p.getLuogo().getIndirizzoCompleto());
            }
        } catch (Exception v) {
        }

        //******** COORDINATE PROPRIETARI MEZZO
        Vector vettore_proprietario = new Vector();
        try {
            Anagrafica proprietario = new Anagrafica();
            Ordine o = (Ordine) v_selezione.getInsieme_o().vettoreO.elementAt(0);
            proprietario.seleziona_da_id(o.getId_acliente());
            f.aggiungi_se_non_presente(vettore_proprietario, proprietario.getRagione_sociale());
        } catch (Exception v) {
        }

        try {
            f.aggiungi_se_non_presente(vettore_proprietario, v_selezione.getInsieme_pc().prima_presa().getRagione_sociale());
        } catch (Exception v) {
        }
        Configurazioni.getIstanza();
        f.aggiungi_se_non_presente(vettore_proprietario, Configurazioni.azienda.getRagione_sociale());

        //******** COORDINATE LUOGHI DI CARICO E SCARICO
        Vector vettore_luoghi_carico = new Vector();
        Vector vettore_luoghi_scarico = new Vector();

        Iterator i_carscar = v_selezione.getInsieme_pc().vettorePC.iterator();
        while (i_carscar.hasNext()) {
            // riempio i vettori
            PresaConsegna pc = (PresaConsegna) i_carscar.next();
            if (pc.getTipo().equals("P")) {
                try {
                    f.aggiungi_se_non_presente(vettore_luoghi_carico, pc.getLuogo().getIndirizzoCompleto());
                } catch (Exception e) {
                }
            }
            if (pc.getTipo().equals("C")) {
                try {
                    f.aggiungi_se_non_presente(vettore_luoghi_scarico, pc.getLuogo().getIndirizzoCompleto());
                } catch (Exception e) {
                }
            }
        }

        // PRENDO IL VAL BASE DALLA PRESA ALLA CONSEGNA
        Quantita quantita = v_selezione.getInsieme_pc().prima_presa().getQuantita();
        int id_tipologia = v_selezione.getInsieme_pc().prima_presa().getId_tipologia_merce();

        if (!f_scheda_open) {
            MySchedeTrasporto oggetto = new MySchedeTrasporto(v_selezione, vettore_vettori, vettore_committenti, vettore_caricatori, vettore_proprietario, vettore_luoghi_carico, vettore_luoghi_scarico, quantita, id_tipologia);
            oggetto.chiamante = this;
            this.getDesktopPane().add(oggetto);
            oggetto.setVisible(true);
            oggetto.in_new = true;
            oggetto.in_modifica = true;
            oggetto.visualizzazione();
            oggetto.moveToFront();
            f_scheda_open = true;

        }
    }

    /**
     * Km Percorsi is arrival km minus departure km. Example: 125400 and 124900 give "500.0".
     * Non-numeric text leaves the field as it was.
     */
    public void calcola_differenza_kilometri() {
        try {
            double km_arrivo = Double.valueOf(jTextkmArrivo.getText());
            double km_partenza = Double.valueOf(jTextkmPartenza.getText());
            double km_percorsi = km_arrivo - km_partenza;
            jTextkmPercorsi.setText("" + km_percorsi);
        } catch (Exception e) {
        }
    }

    /**
     * Validation hook that always returns true, so both save paths go on.
     */
    private boolean check() {
        return true;
    }

    /**
     * Ends cell editing in the pedane and bolle tables, so typed values reach their models before
     * they are read.
     */
    private void stop_edit() {
        if (jTablePedaneCaricate.getCellEditor() != null) {
            jTablePedaneCaricate.getCellEditor().stopCellEditing();
        }
        if (jTableBolle.getCellEditor() != null) {
            jTableBolle.getCellEditor().stopCellEditing();
        }
    }
	
	/**
	 * Commits table edits, builds the summary if no route is set yet, then inserts or updates
	 * through costruisci and the Viaggio methods. On success the pedane are inserted, edit mode
	 * ends, the list reloads and tab 0 is shown; on failure a message appears and edit mode stays.
	 * An exception from costruisci also leaves the form in edit mode.
	 */
	private void jButtonSalvaActionPerformed(ActionEvent evt) {
	
		stop_edit(); //termina l'editazione di riga se abilitata nella tabella margini
		// ##################################   CONTROLLI DI COMPLETEZZA DEL FORM   ##############################################

		if(v_selezione.getTratta() == null)
			costruisci_riepilogo(); // Se la tratta non è ancora stata costruita la costruisco

		if(in_new) { // SE è UN NUOVO INSERIMENTO
//			LORBELOR ###################  FASE DI INSERIMENTO    ###############################  START
			if(check()) {//FUNZIONI DI CONTROLLO DEI DATI PRESENTI NEl FORM
				costruisci(); //COSTRUISCE IL VIAGGIO DAI DATI DEL FORM
				boolean check = v_selezione.inserisciViaggio(true);
				if(check) {
					// Pedane are written only after the trip write succeeds.
					if(v_selezione.getInsieme_pedane() != null)
						costruisci_pedana();
					in_new = false;
					in_modifica = false;
					filtra();
					formatta();
					visualizzazione();
					jTabbedPane1.setSelectedIndex(0);
				}else {
					JOptionPane.showMessageDialog(this, "Si è verificato un errore al momento dell'inserimento dei dati nel database,\n" +
							"Ricontrollare i campi riempiti e non.\n" +
							"Se il problema persiste contattare Tecnosoft");
				}

			}
//			LORBELOR ###################  FASE DI INSERIMENTO    ###############################  STOP
		}else { //SE NON è UN NUOVO INSERIMENTO LO CONSIDERO IN FASE DI MODIFICA
//			LORBELOR ###################  FASE DI MODIFICA    ###############################  START
			if(check()) {
				costruisci();
				boolean check = v_selezione.modificaViaggio(true);
				if(check) {
					if(v_selezione.getInsieme_pedane() != null)
						costruisci_pedana();
					in_modifica = false;
					filtra();
					formatta();
					visualizzazione();
					jTabbedPane1.setSelectedIndex(0);
				}else {
					JOptionPane.showMessageDialog(this, "Si è verificato un errore al momento della modifica dei dati nel database,\n" +
							"Ricontrollare i campi riempiti e non.\n" +
							"Se il problema persiste contattare Tecnosoft");
				}
			}
//			LORBELOR ###################  FASE DI MODIFICA    ###############################  STOP

		}
	}

	/**
	 * After confirmation, leaves edit and insert mode and returns to the list. visualizzazione
	 * resets only the enabled state and the toolbars.
	 */
	private void jButtonAnnullaActionPerformed(ActionEvent evt) {
		int res=JOptionPane.showConfirmDialog(this, "Abbandonare le modifiche?");
		if (res == JOptionPane.YES_OPTION){
//			LORBELOR ###################  CANCELLAZIONE DI UN NUOVO INSERIMENTO O MODIFICA  ###############################
			
			in_modifica = false;
			in_new = false;
			// Cancelling leaves both insert and edit mode. The fields are then
			// reloaded from v_selezione.
			visualizzazione(); // Se non salvato il record (appena creato o modificato) carica nei campi le informazioni originali  (quelle vecchie)
			jTabbedPane1.setSelectedIndex(0);// Si sposta sull'anteprima dalle tab di immissione
		}
	}

	/**
	 * Starts a new trip. Clearing the list selection loads nothing, because valueChanged sees row
	 * -1, which fails its range check. v_selezione gets an empty stops set, the form is cleared,
	 * and edit mode opens on tab 1. azzera runs visualizzazione while in_modifica is still false,
	 * so the second call, after the flag is set, applies edit mode.
	 */
	private void jButtonNuovoActionPerformed(ActionEvent evt) {//Premuto su pulsante NUOVO
		MyTrace.log.info("LORBELOR ###################  NUOVO    ###############################  START");
		in_new = true;
		jTableViaggi.getSelectionModel().clearSelection();//Deseleziona tutte le righe
		
		v_selezione = new Viaggio();// Lo inizializza in attesa di nuovi dati da memorizzare
		v_selezione.setInsieme_pc(new InsiemePC());// Gli inizializza l'insieme nel caso serva successivamente
		
		azzera();
		in_modifica = true;// Stiamo modificando (anche se stiamo inserendo nuovi dati)
		jTabbedPane1.setSelectedIndex(1);
		visualizzazione(); //******* mi permette di disabilitare altre cose in consistenza con lo stato di modifica********
		MyTrace.log.info("LORBELOR ###################  NUOVO    ###############################  STOP");

	}

	/**
	 * Enters edit mode for v_selezione and, if the list is showing, moves to the trip tab.
	 */
	private void jButtonModificaActionPerformed(ActionEvent evt) {//Premuto su pulsante MODIFICA
		MyTrace.log.info("LORBELOR ###################  MODIFICA    ###############################  START");

		in_modifica = true;
		visualizzazione(); //******* mi permette di disabilitare altre cose in consistenza con lo stato di modifica********
		if(jTabbedPane1.getSelectedIndex() == 0)
			jTabbedPane1.setSelectedIndex(1);

		MyTrace.log.info("LORBELOR ###################  MODIFICA    ###############################  STOP");

	}

	/**
	 * Shows the trip tab, asks for confirmation, deletes v_selezione and reloads the list; either
	 * way it ends on the list tab.
	 */
	private void jButtonEliminaActionPerformed(ActionEvent evt) {// Premuto su pulsante ELIMINA
		MyTrace.log.info("LORBELOR ###################  ELIMINA    ###############################  START");
		jTabbedPane1.setSelectedIndex(1);
		int res=JOptionPane.showConfirmDialog(this, "Sei sicuro di voler eleiminare questo Viaggio?");
		if (res == JOptionPane.YES_OPTION){
			v_selezione.eliminaViaggio(true);
			in_modifica = false;
			filtra(); //Modifiche alla lista
		}
		visualizzazione();
		jTabbedPane1.setSelectedIndex(0);// Si sposta sull'anteprima dalle tab di immissione
		MyTrace.log.info("LORBELOR ###################  ELIMINA    ###############################  STOP");

	}

	/**
	 * Opens the properties frame on the same desktop, showing the wait cursor while it is built.
	 */
	private void jButtonFormActionPerformed(ActionEvent evt) {
		setCursor(new Cursor(Cursor.WAIT_CURSOR));
		MyProprietaFrame oggetto = new MyProprietaFrame();
		this.getDesktopPane().add(oggetto);
		oggetto.setVisible(true);
		oggetto.moveToFront();
		setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}

	private void jButtonFirstActionPerformed(ActionEvent evt) {
		// The first-row button checks the view's row count, as the selection works on the
		// table view.
		if (jTableViaggi.getRowCount() != 0 ) //protegge il pulsante da attività del mouse quando non ci sono righe nella lista
		jTableViaggi.getSelectionModel().setSelectionInterval(0,0);
	}

	/**
	 * These buttons work on view rows, so they follow the filtered order. With no selection
	 * getSelectedRow is -1, so Previous does nothing and Next selects row 0.
	 */
	private void jButtonPreviousActionPerformed(ActionEvent evt) {
		if (jTableViaggi.getSelectedRow() > 0 && vtm.getRowCount() != 0) //impedisce all'utente di scorrere verso l'alto fino ad arrivare a -1, ovvero errore, e non fa scorrere il pulsante se non ci sono righe nella tabella
			jTableViaggi.getSelectionModel().setSelectionInterval(jTableViaggi.getSelectedRow()-1,jTableViaggi.getSelectedRow()-1);
	}

	/**
	 * Example: with 5 rows and row 4 selected, Next does nothing.
	 */
	private void jButtonNextActionPerformed(ActionEvent evt) {
		if (vtm.getRowCount() != 0 && jTableViaggi.getSelectedRow() < jTableViaggi.getRowCount() - 1) //impedisce al pulsante di scorrere oltre l'ultima riga o se non ci sono righe
			jTableViaggi.getSelectionModel().setSelectionInterval(jTableViaggi.getSelectedRow()+1,jTableViaggi.getSelectedRow()+1);
	}

	private void jButtonLastActionPerformed(ActionEvent evt) {
		if (jTableViaggi.getRowCount()!= 0 )
		jTableViaggi.getSelectionModel().setSelectionInterval(jTableViaggi.getRowCount()-1,jTableViaggi.getRowCount()-1);
	}

	/**
	 * Reloads the list through the same entry point as the constructor, keeping where and any date
	 * condition in it.
	 */
	private void jButtonRefreshActionPerformed(ActionEvent evt) {
		MyTrace.log.info("@@@@  REFRESH RICHIESTO           (FERMO IL PUNTATORE DEL SISTEMA OPERATIVO)");
		
		new AvvioSuThread(this,"primo_caricamento_apertura_form");

		MyTrace.log.info("@@@@  REFRESH  FINE               (TORNA IL PUNTATORE AL SISTEMA OPERATIVO)");
	}
	
	/**
	 * The first press adds an empty search row of 11 cells, matching columns 0 to 10 that
	 * newFilter handles, grows the strip to 65 pixels and puts the cursor in its first cell.
	 * formatta runs after either branch, because the strip's model and headers change.
	 */
	private void jButtonFiltraActionPerformed(ActionEvent evt) {
		if (!in_filter){
			in_filter=true;
			String[] a_ric = {"","","","","","","","","","",""};// a_ric ha tante stringhe quante sono le colonne nel form di filtro. 
			vfm.addRow(a_ric);// Riga vuota sopra la tabella principale in attesa che vengano impostati dei filtri
			
			fixedScroll.setViewportView(fixedTable);
			fixedScroll.setPreferredSize(new Dimension(400,65));  
			p.add(fixedScroll,BorderLayout.NORTH);
			p.repaint();
			this.repaint();
			
			fixedTable.setCellSelectionEnabled(true);
			fixedTable.changeSelection(0, 0, false, false);
			fixedTable.requestFocus();
			
		}else {
			in_filter = false;
			
			// Closing the filter drops the search row, replaces the model with an empty one,
			// removes the row filter and resets andFilters to match-all patterns. The full list is
			// shown again.
			vfm.deleteRow();
			vfm = new ViaggiFixedModel();
			fixedTable.setModel(vfm);
			fixedScroll.setViewportView(fixedTable);
			fixedScroll.setPreferredSize(new Dimension(400,25));
			
			sorter.setRowFilter(null); // Annulla l'effettivo filtraggio
			for (int i = 0; i < andFilters.size(); i++) {
				RowFilter<ViaggiTableModel, Object> rf_local = RowFilter.regexFilter("(?i)", i);
				andFilters.set(i, rf_local);
			}
			
			p.add(fixedScroll,BorderLayout.NORTH);
			p.repaint();
			this.repaint();
			
		}
		formatta(); //JTABLE
	}

	/**
	 * Acts only while the search row is shown: it removes the row filter, rebuilds andFilters as
	 * match-all filters for every vtm column, and puts a new empty search row into a new model.
	 */
	private void jButtonCleanActionPerformed(ActionEvent evt) {
		if (in_filter){
			in_filter=true;
			// Pulizia del filtro di ricerca dei dati
			sorter.setRowFilter(null);
			andFilters = new ArrayList<RowFilter<ViaggiTableModel, Object>>();
			
			String[] a_ric = {"","","","","","","","","","",""};// a_ric è la riga della ricerca rapida, con un campo per ogni colonna della tabella
		
			vfm = new ViaggiFixedModel();// resetta il fixedModel da cima a fondo
			fixedTable.setModel(vfm);
			vfm.addRow(a_ric);
			
			andFilters = new ArrayList<RowFilter<ViaggiTableModel, Object>>();
			// Creo i filtri di riga (uno per ogni colonna)
			for (int i = 0; i < vtm.getColumnCount(); i++) {
				RowFilter<ViaggiTableModel, Object> rf_local = RowFilter.regexFilter("(?i)", i);
				andFilters.add(i, rf_local);// Me li salvo in un vettore di riferimento additivo
			}

			fixedScroll.setViewportView(fixedTable);
			fixedScroll.setPreferredSize(new Dimension(400,65));  

			p.add(fixedScroll,BorderLayout.NORTH);
			p.repaint();
			this.repaint();
			
		}
		formatta();
	}
	
	private void jTabbedPane1StateChanged(ChangeEvent evt) {
	}
// LORBELOR
	private void jRadioProprioStateChanged(ChangeEvent evt) {//RADIO1
	
		visualizza_proprio_vettore();
	}

	private void jRadioProprioActionPerformed(ActionEvent evt) {//RADIO1
		visualizza_proprio_vettore();
	}
	
	private void jRadioAssegnatoActionPerformed(ActionEvent evt) {//RADIO2
		
		visualizza_proprio_vettore();
	}
	
	private void jTextAutistaFocusLost(FocusEvent evt) {
	}
	
	/**
	 * A non-empty plate is looked up as a tractor ("T"). A match is stored in v_selezione; an
	 * unknown plate shows a message and clears both the field and the trip's tractor. An empty
	 * field leaves v_selezione unchanged.
	 */
	private void jTextTrattoreFocusLost(FocusEvent evt) {

		if(jTextTrattore.getText() != null && !jTextTrattore.getText().equals("")) {
			Mezzo t = new Mezzo();
			t.setTarga(jTextTrattore.getText());
			t.seleziona_da_targa("T");
			if(t.getId_macchina() != 0) {
				v_selezione.setId_trattore(t.getId_macchina());
				v_selezione.setTrattore(t);
			}
			else {
				JOptionPane.showMessageDialog(this, "Targa non riconosciuta");
				jTextTrattore.setText("");
				v_selezione.setId_trattore(0);
				v_selezione.setTrattore(null);
			}

		}
	}

	private void jTextRimorchioFocusLost(FocusEvent evt) {
		
		// Same check as for the tractor, with type "S" for the trailer.
		if(jTextRimorchio.getText() != null && !jTextRimorchio.getText().equals("")) {
			Mezzo t = new Mezzo();
			t.setTarga(jTextRimorchio.getText());
			t.seleziona_da_targa("S");
			if(t.getId_macchina() != 0) {
				v_selezione.setId_rimorchio(t.getId_macchina());
				v_selezione.setRimorchio(t);
			}
			else {
				JOptionPane.showMessageDialog(this, "Targa non riconosciuta");
				jTextRimorchio.setText("");
				v_selezione.setId_rimorchio(0);
				v_selezione.setRimorchio(null);
			}

		}
	}
	
// LORBELOR
	private void jButtonAddPCActionPerformed(ActionEvent evt) {
		
		if(!f_pc_open) {// Permette che l'utente possa creare una sola finestra per volta di presa e di consegna
			// MyPreseConsegne receives this frame. If it closes itself while being built, nothing
			// is added and the flag stays false.
			MyPreseConsegne oggetto = new MyPreseConsegne(this); // passa al form delle prese e consegne il viaggio su cui lavora
			if (oggetto.isClosed())
				return;
			oggetto.occupati = true;
			this.getDesktopPane().add(oggetto);
			oggetto.setVisible(true);
			oggetto.moveToFront();
			f_pc_open=true;
		}
	}

	// Con F4 apre la lista degli autisti, filtrata sulla data di partenza
	private void jTextAutistaKeyPressed(KeyEvent evt) {
		// F4 opens the drivers list once, marked occupati and filtered on the departure date. If
		// no date is set, or it reads "00-00-0000", a message asks for it first.
		int keyCode = evt.getKeyCode();
		if(keyCode == KeyEvent.VK_F4) {
			if(!f_autisti_open) {
				if(!data_partenza.getText().equals("") && !data_partenza.getText().equals("00-00-0000")) {
					MyAutisti oggetto = new MyAutisti();
					if (oggetto.isClosed())
						return;
					oggetto.chiamante = this;// Salva nel form MyAutisti la referenza al form di MyViaggi
					oggetto.occupati = true;
					oggetto.occupati_in_data = fda.gira_data(data_partenza.getText()); // data di partenza convertita con gira_data
					oggetto.filtra();
					oggetto.formatta();
					this.getDesktopPane().add(oggetto);
					oggetto.setVisible(true);
					oggetto.moveToFront();
					f_autisti_open = true;
				} else {
					JOptionPane.showMessageDialog(this, "Scegliere prima la data di partenza!!");
				}
			}
		}

	}
	// Con F4 apre la lista dei trattori, filtrata sulla data di partenza
//LORBELOR
	private void jTextTrattoreKeyPressed(KeyEvent evt) {
		// Same as for the driver, but with the vehicles list of type "T". f_mezzi_open is shared
		// with the trailer field, so only one vehicles list is open at a time.
		int keyCode = evt.getKeyCode();
		if(keyCode == KeyEvent.VK_F4) {
			if(!f_mezzi_open) {
				if(!data_partenza.getText().equals("") && !data_partenza.getText().equals("00-00-0000")) {
					MyMezzi oggetto = new MyMezzi();
					oggetto.chiamante = this;// Salva nel form MyMezzi la referenza al form di MyViaggi
					oggetto.occupati = true;
					oggetto.occupati_in_data = fda.gira_data(data_partenza.getText()); // data di partenza convertita con gira_data
					oggetto.tipo = "T";
					oggetto.filtra();
					oggetto.formatta();
					this.getDesktopPane().add(oggetto);
					oggetto.setVisible(true);
					oggetto.moveToFront();
					f_mezzi_open = true;
				} else {
					JOptionPane.showMessageDialog(this, "Scegliere prima la data di partenza!!");
				}
			}
		}
	}
		// Con F4 apre la lista dei rimorchi, filtrata sulla data di partenza
		//LORBELOR
			private void jTextRimorchioKeyPressed(KeyEvent evt) {
				// Vehicles list of type "S", under the same date rule and the same shared flag.
				int keyCode = evt.getKeyCode();
				if(keyCode == KeyEvent.VK_F4) {
					if(!f_mezzi_open) {
						if(!data_partenza.getText().equals("") && !data_partenza.getText().equals("00-00-0000")) {
							MyMezzi oggetto = new MyMezzi();
							oggetto.chiamante = this;// Salva nel form MyMezzi la referenza al form di MyViaggi
							oggetto.occupati = true;
							oggetto.occupati_in_data = fda.gira_data(data_partenza.getText()); // data di partenza convertita con gira_data
							oggetto.tipo = "S";
							oggetto.filtra();
							oggetto.formatta();
							this.getDesktopPane().add(oggetto);
							oggetto.setVisible(true);
							oggetto.moveToFront();
							f_mezzi_open = true;
						} else {
							JOptionPane.showMessageDialog(this, "Scegliere prima la data di partenza!!");//avvisa se si preme F4 senza aver ancora definito il campo data di partenza.
						}
					}
				}

			}
	
// LORBELOR
	private void jButtonSpostaGiuActionPerformed(ActionEvent evt) {
		MyTrace.log.info("Riga selezionata= "+riga_viaggio_selezionata);
		
		PresaConsegna rv_temp = (PresaConsegna) v_selezione.getInsieme_pc().vettorePC.elementAt(riga_viaggio_selezionata + 1);// salva la presa o consegna successiva per non perdere il dato, e poi le scambia dopo.
		PresaConsegna rv_sel = (PresaConsegna) v_selezione.getInsieme_pc().vettorePC.elementAt(riga_viaggio_selezionata);// salva l'oggetto della riga selezionata
        //scambio dei due oggetti
		rv_temp.setOrdine_viaggio(riga_viaggio_selezionata);
		rv_sel.setOrdine_viaggio(riga_viaggio_selezionata + 1);
        v_selezione.getInsieme_pc().vettorePC.setElementAt(rv_sel,riga_viaggio_selezionata + 1);
        v_selezione.getInsieme_pc().vettorePC.setElementAt(rv_temp, riga_viaggio_selezionata);
        riga_viaggio_selezionata += 1;
        
		precontm.setDataDettaglio(v_selezione.getInsieme_pc().vettorePC);
		jTablePC.getSelectionModel().setSelectionInterval(riga_viaggio_selezionata , riga_viaggio_selezionata);
	}

	/**
	 * Mirror of the down move: swaps with the previous stop; the selection listener disables it on
	 * row 0.
	 */
	private void jButtonSpostaSuActionPerformed(ActionEvent evt) {
		MyTrace.log.info("Riga selezionata= "+riga_viaggio_selezionata);
		
		PresaConsegna rv_temp = (PresaConsegna) v_selezione.getInsieme_pc().vettorePC.elementAt(riga_viaggio_selezionata - 1);// salva la presa o consegna precedente per non perdere il dato, e poi le scambia dopo.
		PresaConsegna rv_sel = (PresaConsegna) v_selezione.getInsieme_pc().vettorePC.elementAt(riga_viaggio_selezionata);// salva l'oggetto della riga selezionata
        //scambio dei due oggetti
		rv_temp.setOrdine_viaggio(riga_viaggio_selezionata);
		rv_sel.setOrdine_viaggio(riga_viaggio_selezionata -1 );
        v_selezione.getInsieme_pc().vettorePC.setElementAt(rv_sel,riga_viaggio_selezionata -1);
        v_selezione.getInsieme_pc().vettorePC.setElementAt(rv_temp, riga_viaggio_selezionata);
        riga_viaggio_selezionata -= 1;
        
		precontm.setDataDettaglio(v_selezione.getInsieme_pc().vettorePC);
		jTablePC.getSelectionModel().setSelectionInterval(riga_viaggio_selezionata , riga_viaggio_selezionata);
	}
	
	/**
	 * After confirmation, unlinks the selected stop from the trip and removes it. The remaining
	 * stops keep their ordine_viaggio; costruisci_riepilogo only compares those values, so a gap
	 * does not change which stop is first or last.
	 */
	private void JButtonEliminaRigaActionPerformed(ActionEvent evt) {
		int res=JOptionPane.showConfirmDialog(this, "Sei sicuro di voler eleiminare la riga numero"+riga_viaggio_selezionata+" selezionata?");
		if (res == JOptionPane.YES_OPTION){
			PresaConsegna rv_sel = (PresaConsegna) v_selezione.getInsieme_pc().vettorePC.elementAt(riga_viaggio_selezionata);// salva le informazioni della riga selezionata x poi cancellarla dal vettore
			rv_sel.setId_viaggio(0);
			v_selezione.getInsieme_pc().vettorePC.removeElement(rv_sel);
			precontm.setDataDettaglio(v_selezione.getInsieme_pc().vettorePC);
        }
	}
	
	/**
	 * A yes with the box ticked fixes year and number: the year of the departure date, and
	 * ultimo_viaggio for that year plus 1, so 41 gives 42. The box is then locked; any other
	 * answer unticks it.
	 */
	private void jCheckConfermatoActionPerformed(ActionEvent evt) {//quando confermiamo checkbox CONFERMATO
		int res=JOptionPane.showConfirmDialog(this, "Sei sicuro di voler confermare l'ordine? Dopo aver confermato, l'ordine non potrà più essere eliminato!");
		if (res == JOptionPane.YES_OPTION && jCheckConfermato.isSelected()){
			jTextAnnoViaggio.setText(fda.anno(fda.gira_data(data_partenza.getText())));//lancia comando anno
			jTextNV.setText(""+(ft.ultimo_viaggio(Integer.parseInt(jTextAnnoViaggio.getText()))+1));
			jCheckConfermato.setEnabled(false);
        } else {
			jCheckConfermato.setSelected(false);
        }
	}
	// LORBELOR Pedane
	private void jButtonAddRigaPedaneActionPerformed(ActionEvent evt) {// Aggiunto piano di scarico Pedane x il bottone +
        stop_edit();// Termina editazione se siamo in editazione Jtable margini
        
        if(v_selezione.getInsieme_pedane() == null)
			v_selezione.setInsieme_pedane(new InsiemePedane());
		
        Vector vettore_di_clienti = new Vector();
        
		Iterator i_pc = v_selezione.getInsieme_pc().vettorePC.iterator(); //costruiamo una lista temporanea, così non creiamo l'oggetto direttamente nel database
		while (i_pc.hasNext()) {
			boolean trovato = false;
			PresaConsegna pc = (PresaConsegna) i_pc.next();
			Pedana p = new Pedana();
			p.setData(pc.getData());
			
			p.setRagione_cliente(pc.getRagione_sociale());
			p.setId_acliente(ft.id_cliente_da_presa(pc.getId_pc()));// id cliente ricavato dalla presa
			
			p.setId_presa(pc.getId_pc());
			try {
				p.setN_p_caricate(Integer.valueOf(jTablePedaneCaricate.getValueAt(v_selezione.getInsieme_pedane().vettorePedane.size(), 2).toString()));
				p.setN_p_rotte(Integer.valueOf(jTablePedaneCaricate.getValueAt(v_selezione.getInsieme_pedane().vettorePedane.size(), 3).toString()));
				p.setN_p_caricate_allo_scarico(Integer.valueOf(jTablePedaneCaricate.getValueAt(v_selezione.getInsieme_pedane().vettorePedane.size(), 4).toString()));
				p.setN_p_rese_al_carico(Integer.valueOf(jTablePedaneCaricate.getValueAt(v_selezione.getInsieme_pedane().vettorePedane.size(), 5).toString()));
				p.setN_p_scaricate_in_magazzino(Integer.valueOf(jTablePedaneCaricate.getValueAt(v_selezione.getInsieme_pedane().vettorePedane.size(), 6).toString()));
			}catch(Exception e) {}
			 
			Iterator i_c = vettore_di_clienti.iterator();//ciclo che evita di aggiungere pedane alle prese gestite dalla stessa destinazione
			while (i_c.hasNext()) {
				int id = Integer.valueOf(i_c.next().toString());
				if(p.getId_acliente() == id ) {
					trovato = true;
				}
			}
			vettore_di_clienti.add(p.getId_acliente());
			
			if(!trovato) {
				v_selezione.getInsieme_pedane().vettorePedane.add(p);
			}
		}
		rptm.setDataPedana(v_selezione.getInsieme_pedane().vettorePedane);
	}

    /**
     * Any tab change first ends table edits. Opening Riepilogo in edit mode rebuilds the summary
     * when there is at least one pickup and one delivery; otherwise a message says which is
     * missing.
     */
    private void jTabbedPane2StateChanged(ChangeEvent evt) {
        
        stop_edit();
        
        if (jTabbedPane2.getSelectedIndex()==1 && in_modifica)
        {
            if(v_selezione.getInsieme_pc().vettorePC!=null && v_selezione.getInsieme_pc().conta_prese()!=0){
                if(v_selezione.getInsieme_pc().vettorePC!=null && v_selezione.getInsieme_pc().conta_consegne()!=0)
                    costruisci_riepilogo();
                    else
                    JOptionPane.showMessageDialog(this,"Non c'è nessuna consegna");
            }
            else
                JOptionPane.showMessageDialog(this,"Non c'è nessuna presa");
        }
            
        // formatta_riepilogo runs whenever the trip tab is showing, to match the rebuilt rows.
        if (jTabbedPane1.getSelectedIndex()==1)
            formatta_riepilogo();
            
        if (jTabbedPane1.getSelectedIndex()==2)
        {
            jTabbedPane4.setSelectedIndex(0);
        }
       
    }                                       
    
    private void jTextTotaleFocusLost(FocusEvent evt) {                                      
   
        
        
    }                                     

    /**
     * Any key pressed in the total field recomputes it.
     */
    private void jTextTotaleKeyPressed(KeyEvent evt) {                                       
        
        calcola_totale();
        
        
    }                                      

    /**
     * Adds an "O" row with option "2_PRE", quantity 1, and the option's price for the carrier, or
     * 0 when there is none. The total is not recomputed here; leaving the table does that.
     */
    private void jButtonAddRowActionPerformed(ActionEvent evt) {                                              
       
        stop_edit();
        RigaOrdineViaggio ro=new RigaOrdineViaggio();
        ro.setT_o("O");
        ro.setOpzione(new Opzione());
        ro.getOpzione().setCod_opzione("2_PRE");
        ro.getOpzione().seleziona();
        ro.setId_opzione(ro.getOpzione().getId()); ro.setCodice_riga(ro.getOpzione().getCod_opzione());
        ro.setDescrizione_riga(ro.getOpzione().getDescrizione());
        ro.setQuantita(new Quantita(BigDecimal.ONE));
        boolean prezzo_trovato=ro.getOpzione().seleziona_prezzo_anag(v_selezione.getId_avettore());
        if(prezzo_trovato)
            ro.setP_um(ro.getOpzione().getP());
        else
            ro.setP_um(new Money(BigDecimal.ZERO));
        ro.setId_viaggio(v_selezione.getId());
        v_selezione.getInsieme_r_fp().vettoreR.add(ro);
        rvtm.setDataRiga(v_selezione.getInsieme_r_fp().vettoreR);
        
    }                                             
                           
    private void jTextTrattaComplessivaFocusLost(FocusEvent evt) {                                            
  
        
    }                                           

    private void jTextTrattaComplessivaKeyPressed(KeyEvent evt) {                                                  
        
        
    }                                                 

    /**
     * Same as the row above, with id_um set to 1.
     */
    private void jButtonAddRow1ActionPerformed(ActionEvent evt) {                                               
       
        stop_edit();
        RigaOrdineViaggio ro=new RigaOrdineViaggio();
        ro.setT_o("O");
        ro.setOpzione(new Opzione());
        ro.getOpzione().setCod_opzione("2_PRE");
        ro.getOpzione().seleziona();
        ro.setId_um(1);
        ro.setId_opzione(ro.getOpzione().getId()); ro.setCodice_riga(ro.getOpzione().getCod_opzione());
        ro.setDescrizione_riga(ro.getOpzione().getDescrizione());
        ro.setQuantita(new Quantita(BigDecimal.ONE));
        boolean prezzo_trovato=ro.getOpzione().seleziona_prezzo_anag(v_selezione.getId_avettore());
        if(prezzo_trovato)
            ro.setP_um(ro.getOpzione().getP());
        else
            ro.setP_um(new Money(BigDecimal.ZERO));
        ro.setId_viaggio(v_selezione.getId());
        v_selezione.getInsieme_r_fp().vettoreR.add(ro);
        
        rvtm.setDataRiga(v_selezione.getInsieme_r_fp().vettoreR);
        
    }                                              

    /**
     * Needs a carrier. It gets the carrier's listino, which may prompt the user, then for each
     * summary row adds a price when the listino has none for that route or option, or updates the
     * matching one. Example: a route row with p_um 0 and p_for 120 and no listino price adds a
     * price of 120 with t_o 0. salva_prezzi writes the result and a message reports it.
     */
    private void jButtonSalvaPrezziActionPerformed(ActionEvent evt) {                                                   
        
        stop_edit();
        if(v_selezione.getId_avettore()!=0){
            v_selezione.setListino(cerca_listino_giusto());
            // A cancelled listino choice gives an empty listino without price sets: nothing to save.
            if (v_selezione.getListino().getInsieme_pt() == null)
                return;


            //Vamos iterar las filas para añadir al listino los prezzi que aun no están
            //y actualizar los que ya están
            Iterator i=v_selezione.getInsieme_r_fp().vettoreR.iterator();
            RigaOrdineViaggio ro;
            while(i.hasNext()){

                ro=(RigaOrdineViaggio) i.next();

                ro.seleziona_dettagli();
                /*Si el listino es nuevo y la fila tiene precio, se fijan la tipologia de listino y el um*/
                if(!(ro.getP_um().isZero()) && v_selezione.getListino().getId()==0){
                    v_selezione.getListino().setTipologia_listino(2);
                    v_selezione.getListino().setId_conf_um(ro.getId_um());
                }

                if (ro.getT_o().equals("T")){
                    boolean prezzo_trovato=ro.getTratta().seleziona_prezzo(v_selezione.getListino().getId());

                    if(!prezzo_trovato){

                        /*CASO NON HAI IL PREZZO ASSOCIATO AL LISTINO*/
                        ro.setPrezzo(new Prezzo());
                        ro.getPrezzo().setId(0);
                        ro.getPrezzo().setId_listino(v_selezione.getListino().getId());
                        ro.getPrezzo().setId_tratta(ro.getTratta().getId());
                        if (!(ro.getP_um().isZero()))
                            ro.getPrezzo().setPrezzo(ro.getP_um());
                        else
                            ro.getPrezzo().setPrezzo(ro.getP_for());
                        ro.getPrezzo().setT_o(0);
                        v_selezione.getListino().getInsieme_pt().vettorePL.add(ro.getPrezzo());
                    }
                    else{

                        /*CASO HAI IL PREZZO ASSOCIATO AL LISTINO*/

                        Iterator ip=v_selezione.getListino().getInsieme_pt().vettorePL.iterator();
                        Prezzo p_t;
                        while(ip.hasNext()){

                            p_t=(Prezzo) ip.next();
                            // Existing route prices are matched by price id against the route's
                            // selected price.
                            if (p_t.getId()==ro.getTratta().getPrezzo().getId()){

                                p_t.setPrezzo(ro.getP());
                            }
                        }
                    }

                }

                //Si no es tratta, pues podría ser opción y entonces se ponen sus prezzi
                if (ro.getT_o().equals("O")){

                    boolean prezzo_trovato=ro.getOpzione().seleziona_prezzo_anag(v_selezione.getId_avettore());
                    if(!prezzo_trovato){
                        //Hay que añadir el nuevo prezzo opción a la lista

                        ro.setPrezzo(new Prezzo());
                        ro.getPrezzo().setId(0);
                        ro.getPrezzo().setId_listino(v_selezione.getListino().getId());
                        ro.getPrezzo().setId_opzione(ro.getOpzione().getId());
                        ro.getPrezzo().setPrezzo(ro.getP());
                        ro.getPrezzo().setT_o(1);
                        v_selezione.getListino().getInsieme_po().vettorePL.add(ro.getPrezzo());
                    }
                    else{
                        //Hay que modificar el precio actual en la lista



                        Iterator ip=v_selezione.getListino().getInsieme_po().vettorePL.iterator();
                        Prezzo p_t;
                        while(ip.hasNext()){

                            p_t=(Prezzo) ip.next();
                            if (p_t.getId()==ro.getOpzione().getPrezzo().getId()){

                                p_t.setPrezzo(ro.getP());
                            }
                        }
                    }

                }


            }//FIN-WHILE ITERACION SOBRE LAS F_P

            boolean res= v_selezione.salva_prezzi();

            if(res)
                JOptionPane.showMessageDialog(this,"Listino prezzi salvato correttamente!");
            else
                JOptionPane.showMessageDialog(this,"Listino prezzi NON salvato!");
        }
        else
            JOptionPane.showMessageDialog(this,"Scegliere il vettore!!");
    }                                                  

    private void jTextTotale2FocusLost(FocusEvent evt) {                                               
    }                                              

    private void jTextTotale2KeyPressed(KeyEvent evt) {                                                
    }                                               

    /**
     * Leaving the summary table recomputes the total from the edited rows.
     */
    private void jTableRigheViaggioFocusLost(FocusEvent evt) {                                             

        
        calcola_totale();
        
    }                                            

    /**
     * Stores the new size under the class name, which the constructor reads back.
     */
    private void finestra_ridimensionata(ComponentEvent evt) {                                         
 
        ConfigurazioneFinestre.SetDimension(getClass().getName(),getSize());
        
    }                                        

    private void posizione_finestra(ComponentEvent evt) {                                    
          ConfigurazioneFinestre.SetPoint(getClass().getName(), getLocation());
         
    }                                   

    /**
     * Opens the orders list once, restricted by the extra condition to orders whose stops are not
     * all assigned or whose trip is unconfirmed.
     */
    private void jButtonAddOrderActionPerformed(ActionEvent evt) {                                                  
       

        if (!f_o_open)
            {
        
            String par=" AND (((pc.num_pc!=pc.num_pc_assegnate)OR(mtra_viaggi.confermato=0)))";
            MyOrdini oggetto = new MyOrdini(par);
            if (oggetto.isClosed())
                return;
            oggetto.chiamante=this;
            oggetto.occupati=true;
            getDesktopPane().add(oggetto);
            oggetto.setVisible(true);
            oggetto.moveToFront();
            f_o_open=true;
        }
        
    }  
    
    /**
     * Opens a new sheet after ending table edits.
     */
    private void jButtonAddRigaSchedaTrasportoActionPerformed(ActionEvent evt) {                                                  
       stop_edit();
       nuova_scheda_trasporto();
       
        
    }  

    private void finestra_spostata(ComponentEvent evt) {                                   
        
        
    }                                  

    private void jTabbedPane3StateChanged(ChangeEvent evt) {                                          
        
        
        stop_edit();
        
    }                                         

    private void jTabbedPane4StateChanged(ChangeEvent evt) {                                          
        
        stop_edit();
        
    }                                         

    private void jButtonAddRigaSchedaTrasportoStateChanged(ChangeEvent evt) {                                              
    }                                             

    /**
     * Any key pressed in the pedane table commits the cell being edited.
     */
    private void jTablePedaneCaricateKeyPressed(KeyEvent evt) {                                                
       stop_edit();
       
    }                                               

    /**
     * Each key release and focus loss on the odometer fields recomputes Km Percorsi.
     */
    private void jTextkmPartenzaKeyReleased(KeyEvent evt) {                                            
        
        calcola_differenza_kilometri();
    }                                           

    private void jTextkmArrivoKeyReleased(KeyEvent evt) {                                           
        
        calcola_differenza_kilometri();
        
    }                                          

    private void jTextkmPartenzaFocusLost(FocusEvent evt) {                                          
        
        calcola_differenza_kilometri();
        
    }                                         

    private void jTextkmArrivoFocusLost(FocusEvent evt) {                                        
        
        calcola_differenza_kilometri();
        
    }                                       

    /**
     * Resets where, then adds a lower bound on the departure date when jDataRic has two digits, a
     * dash, two digits, a dash and four digits, and reloads. On other text only a message appears,
     * but where has already lost its date condition, so the next refresh loads without it.
     */
    private void jButtonFiltraDataActionPerformed(ActionEvent evt) {                                                  
       
        where=" WHERE 1 ";
        
         if(!(jDataRic.getText().equals("")) && !(jDataRic.getText().equals("  -  -    ")) &&  !(jDataRic.getText().equals("00-00-0000"))
                 && jDataRic.getText().matches("\\d{2}-\\d{2}-\\d{4}"))
        {
          where+=" AND data_partenza >='" + fda.gira_data(jDataRic.getText()) + "' ";
        
        
                        filtra();
                        formatta();
                        visualizzazione();
         }
         else
         {
             JOptionPane.showMessageDialog(this,"Scegliere un data e  non: "+ jDataRic.getText());
         } 
    }  
    
  private void jDataRicFocusLost(FocusEvent evt) {                                     
       
        
        
    }  
  
  
  private void jButtonAddRigaBollaStateChanged(ChangeEvent evt) {                                              
    }                                             

    /**
     * Adds a blank bolla linked to the first order, numbered number/year and dated with the trip's
     * departure, so the trip needs at least one order. A null or empty bolle set is replaced with
     * a new one before the add.
     */
    private void jButtonAddRigaBollaActionPerformed(ActionEvent evt) {                                               
       
        stop_edit();
        
        Bolla temp=new Bolla();
        
        temp.setId_ordine(  ((Ordine) v_selezione.getInsieme_o().vettoreO.elementAt(0)).getId());
        temp.setNumero_ordine(((Ordine) v_selezione.getInsieme_o().vettoreO.elementAt(0)).getN_ordine() + "/" + ((Ordine) v_selezione.getInsieme_o().vettoreO.elementAt(0)).getAnno_ordine());  
        temp.setData_bolla(v_selezione.getData_partenza());
        temp.setNumero_bolla("");
        temp.setNome_file_bolla("");
       temp.setRagione_sociale("");
      temp.setTratta_complessiva("");
      
      
      if(v_selezione.getInsieme_bolle()==null||(v_selezione.getInsieme_bolle().vettoreV.isEmpty()))
          v_selezione.setInsieme_bolle(new InsiemeBolle());
      v_selezione.getInsieme_bolle().vettoreV.add(temp);
      btm.setDataBolle(v_selezione.getInsieme_bolle().vettoreV);
    }  
    
    
    
     private void jTableRigheOrdineFocusLost(FocusEvent evt) {                                             

        
        calcola_totale();
        
    }                                            

    private void jTextTrattaComplessiva1FocusLost(FocusEvent evt) {                                            
  
        
    }                                           

    private void jTextTrattaComplessiva1KeyPressed(KeyEvent evt) {                                                  
        
        
    }                                                 

    /**
     * Adds an "O" row for the first order, billed to its client, with option "2_PRE", quantity 1
     * and unit "Nr". The price is the option's price for that client, not for the carrier as in
     * the summary rows. Needs at least one order.
     */
    private void jButtonAddRowOrdineActionPerformed(ActionEvent evt) {                                                     
        
        stop_edit();
        RigaOrdineViaggio ro=new RigaOrdineViaggio();
        Ordine primo=(Ordine) v_selezione.getInsieme_o().vettoreO.elementAt(0);
        ro.setId_ordine(primo.getId());
        ro.setNumero_ordine(primo.getN_ordine()+"/"+primo.getAnno_ordine());
        ro.setFatturare_a(primo.getRagione_sociale());
        ro.setId_fatturare_a(primo.getId_acliente());
        ro.setT_o("O");
        ro.setOpzione(new Opzione());
        ro.getOpzione().setCod_opzione("2_PRE");
        ro.getOpzione().seleziona();
        ro.setId_opzione(ro.getOpzione().getId()); 
        ro.setCodice_riga(ro.getOpzione().getCod_opzione());
        ro.setDescrizione_riga(ro.getOpzione().getDescrizione());
        ro.setQuantita(new Quantita(1.0));
        ro.setCodice_um("Nr");
        boolean prezzo_trovato=ro.getOpzione().seleziona_prezzo_anag(primo.getId_acliente());
        if(prezzo_trovato)
            ro.setP_um(ro.getOpzione().getP());
        else
            ro.setP_um(new Money(BigDecimal.ZERO));
        v_selezione.getInsieme_righe_ordini().vettoreR.add(ro);
        rtm.setDataRiga(v_selezione.getInsieme_righe_ordini().vettoreR);
    }                                                    

    /**
     * After confirmation, removes the order row at ro_sel, but only while editing and only for "O"
     * rows; a route row is refused with a message.
     */
    private void JButtonEliminaRigaOrdineActionPerformed(ActionEvent evt) {                                                         
        
        stop_edit();
        int res=JOptionPane.showConfirmDialog(this,"Sei sicuro di voler eleiminare la riga numero"+ro_sel+" selezionata?");
        if(res==JOptionPane.YES_OPTION){
            RigaOrdineViaggio r_sel=v_selezione.getInsieme_righe_ordini().vettoreR.get(ro_sel);
            if(r_sel.getT_o().equals("O")){

                if(in_modifica)
                {
                    r_sel.setId_ordine(0);
                    v_selezione.getInsieme_righe_ordini().vettoreR.remove(r_sel);
                }
                rtm.setDataRiga(v_selezione.getInsieme_righe_ordini().vettoreR);
            }
            else
                JOptionPane.showMessageDialog(this,"non puoi eleiminare la riga della tratta!!");

        }
        
    }                                                        

    /**
     * Opens the trip detail window for v_selezione.
     */
    private void jButtonDettaglioActionPerformed(ActionEvent evt) {
        
        MyDettaglioViaggio oggetto = new MyDettaglioViaggio(v_selezione);
        getDesktopPane().add(oggetto);
        oggetto.setVisible(true);
        oggetto.moveToFront();
        
    }

    /**
     * Builds and shows the frame on the event dispatch thread.
     */
    public static void main(String[] args) {
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                new MyViaggi().setVisible(true);
            }
        });
    }

    /**
     * Loads the trip for the newly selected list row. In filter mode the view row is converted to
     * a model row; otherwise the two are taken as equal. Example: with a filter showing model rows
     * 3 and 7, view row 1 gives 7. The value 1000000000 and -1 both fail the range check, so a
     * cleared selection loads nothing. The load time is logged at fine level.
     */
    public void valueChanged(ListSelectionEvent e) {
        
        
        int viewRow = jTableViaggi.getSelectedRow();  
        
        if(riga_selezionata_nella_tabella!=viewRow) //Evito che per la stessa riga venga chiamata due volte la funzione valueChanged
       {       
            riga_selezionata_nella_tabella=viewRow;
            long tempo_di_visualizzazione=System.currentTimeMillis();
            try{
            int modelRow=1000000000;
            
            if (this.in_filter)
            {
                 if (viewRow >= 0) {
            
                    try{
                      modelRow = jTableViaggi.convertRowIndexToModel(viewRow);
                    }
                    catch(Exception err)
                          {
                        MyTrace.log.severe("valueChanged() viewrow >=0  ECCEZIONE");
                        err.printStackTrace();
                        Funzioni.inviaBugPerEmail(err);
                        Funzioni.LogStackTrace(err);
        
                 
                     }
        
                  }
             }//fine-if di Sfiltraggio di riga
            else
                 modelRow=viewRow;
           
            if(modelRow<=vtm.getRowCount()-1 && modelRow>=0)
                seleziona_viaggio(modelRow);
                
           
            }
            catch(Exception err) {
                
               MyTrace.log.severe("valueChanged(ListSelectionEvent) errore presunto negli indici");
               err.printStackTrace();
               Funzioni.inviaBugPerEmail(err);
               Funzioni.LogStackTrace(err);
               
            }
            MyTrace.log.fine("PERFORMANCE: Selezionata Riga in="+(System.currentTimeMillis()-tempo_di_visualizzazione)+" millisecondi");
       }  //Fine if di selezionare il nuovo viaggio
       
        
}
    
  /**
   * A double-click on a transport sheet opens it. The in_filter test belongs to the trip list; the
   * schede table has no sorter here, so the conversion returns the same index.
   */
  public void mouseClicked(MouseEvent e)
  {
            if(e.getClickCount()==2)
            {
           
        int viewRow = jTableSchedeTrasporto.getSelectedRow();        
        int  modelRow=1000000000;
        if(in_filter)
        {
             if (viewRow >= 0) {
            
                modelRow = jTableSchedeTrasporto.convertRowIndexToModel(viewRow);  
                } //Fine-if di viewRow maggiore di 0
        }
        else
              modelRow=viewRow;
                    
            if(modelRow<=sttm.getRowCount()-1 && modelRow>=0)
                   seleziona_scheda_trasporto(modelRow);
           
    
            } //fine dei doppi click
   
  }
  
    
        	
	/**
	 * Empty MouseListener and InternalFrameListener methods required by the interfaces.
	 */
	public void mousePressed(MouseEvent e) {}
 
 
        public void mouseReleased(MouseEvent e) {}
 
 
        public void mouseEntered(MouseEvent e) {}
 
	
        public void mouseExited(MouseEvent e) {}
        
        public void internalFrameOpened(InternalFrameEvent e)
	{
		
		
	}

       public  void internalFrameClosing(InternalFrameEvent e)
	{
		
	
	}

	public  void internalFrameClosed(InternalFrameEvent e)
	{
		
		
	}
	
	public  void internalFrameIconified(InternalFrameEvent e)
	{
		
	
	}
	
	public  void internalFrameDeiconified(InternalFrameEvent e)
	{
	
	}
	
	public  void internalFrameActivated(InternalFrameEvent e)
	{
		
	
	}
	
	public  void internalFrameDeactivated(InternalFrameEvent e)
	{
		
	
  }
    
    /**
     * Classe editor di tipo testo. nel senso che l'editor sarà una textbox
     */
    public class TextEditor extends RicercaCellEditor {
        
        /**
         * Last filter built by newFilter.
         */
        RowFilter<ViaggiTableModel, Object> rf_local=null;
        
        /**
         * Applies the text of the search cell in column col. With all rows loaded, it sets a
         * case-insensitive regex on that column, anchored at the start for column 0, and applies
         * the AND of all the columns. Example: "12" in column 0 matches "12/..." but not
         * "312/...", while in any other column "rom" matches "ROMA" anywhere. The text is a regex,
         * so "." matches any character; a bad pattern is reported and the current filter is kept.
         */
        public void newFilter(int col) {
            
            if (!non_tutte_le_righe) {
                try {
                    if (col==0){
                        rf_local = RowFilter.regexFilter("^(?i)" + tf.getText(), col);
                    } else {
                        rf_local = RowFilter.regexFilter("(?i)" + tf.getText(), col);
                    }
                    
                    andFilters.set(col,rf_local);
                } catch (PatternSyntaxException e) {
                    Funzioni.inviaBugPerEmail(e);
                    Funzioni.LogStackTrace(e);
                    return;
                }

                rf = RowFilter.andFilter(andFilters);
                sorter.setRowFilter(rf);
                formatta();
            } else {
                // With a capped list the database is queried instead. This local where holds only
                // the edited column's condition, so text in other search cells is not combined,
                // and the where field used by filtra is untouched.
                String where = " WHERE 1 ";
                // testo cercato con apici e backslash resi innocui per la query
                String testo = tf.getText().replace("\\", "\\\\").replace("'", "''");
                
                if (col==0) {
                    where = where +" AND (numero_viaggio LIKE '%"+testo+"%' OR mtra_viaggi.anno LIKE '%"+testo+"%')";
                }
                
                if (col==1) {
                    where = where +" AND mtra_viaggi.data_partenza LIKE '%"+fda.gira_data_filtro(testo)+"%'";
                    
                }
                
                if (col==2) {
                    where = where +" AND desc_breve LIKE '%"+testo+"%'";
                }
                
                // Column 3 takes P for own-vehicle trips, meaning those with a driver id, and V
                // for carrier trips, meaning those with a supplier id; any other text adds no
                // condition.
                if (col==3) {
                    if (tf.getText().equals("P") || tf.getText().equals("p")) {
                        where = where +" AND mtra_viaggi.id_autista != 0";
                    }
                    
                    if (tf.getText().equals("V") || tf.getText().equals("v")) {
                    where = where +" AND mtra_viaggi.id_anagrafica != 0";
                    }
                }
                
                if (col==4) {
                    where = where +" AND mtra_autisti.cognome LIKE '%"+testo+"%'";
                }
                
                if (col==5) {
                    where = where +" AND mtra_mezzi.targa LIKE '%"+testo+"%'";
                }
                
                if (col==6) {
                    where = where +" AND rimorchi.targa LIKE '%"+testo+"%'";
                }
                
                 if (col==7) {
                    where = where +" AND anag_anagrafica.ragione_sociale LIKE '%"+testo+"%' AND anag_anagrafica.tipo_anag='F' ";
                }
                 
                 if (col==8) {
                     where = where +" AND ordini.numero_ordine LIKE '%"+testo+"%'";
                 }
                 
                 if (col==9) {
                     where = where +" AND ordini.rs_cli LIKE '%"+testo+"%'";
                 }
                 
                 if (col==10) {
                     where = where +" AND ordini.n_ordini_cli LIKE '%"+testo+"%'";
                 }
                 

                    // This branch runs only when non_tutte_le_righe is true, which filtra sets
                    // only when righe_ricerca is non-zero, so the LIMIT here uses a non-zero cap.
                    String order_by = " ORDER BY mtra_viaggi.data_partenza DESC, mtra_viaggi.numero_viaggio DESC LIMIT 0," +
                            Configurazioni.righe_ricerca;
                
                insieme_v.caricamento(where, order_by, false);
                
                vtm.setDataViaggi(insieme_v.vettoreV);
                formatta();
            }
        }
    }

     /**
      * Rappresenta il generico bottone all'interno di una cella
      */
     class ButtonEditor extends DefaultCellEditor {
      /**
       * Button shown while the cell is being edited.
       */
      protected JButton button;
      private int row;
      /**
       * Which action the button performs: "ins" picks a file, "view" opens it and "del" deletes
       * the bolla.
       */
      String type ="ins";
      private Object valore;
      /**
       * Set when the button's own listener has run the action, so getCellEditorValue does not run
       * it again.
       */
      private boolean eseguito = false;

      /**
       * File column: the button attaches a file to the selected bolla.
       */
      public ButtonEditor(JCheckBox checkBox) {
        super(checkBox);
        button = new JButton();
        button.setOpaque(true);
        button.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e) {
             eseguito = true;
             seleziona_file(); 

          }
        });
      }

      /**
       * View column: the button opens the bolla's file.
       */
      public ButtonEditor(JComboBox comboBox) {
        super(comboBox);
        type = "view";
        button = new JButton();
        button.setOpaque(true);
        button.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e) {
              eseguito = true;
              vedi_bolla();
          }
        });
      }

      /**
       * Delete column. DefaultCellEditor needs a component, so a spare JCheckBox is passed.
       */
      public ButtonEditor(JButton bottone) {
        super(new JCheckBox());
        type = "del";
        button = new JButton();
        button.setOpaque(true);
        button.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e) {
              eseguito = true;
              elimina_bolla();
          }
        });
      }

      /**
       * Starts an edit: stores the row and value, clears eseguito and shows a white button with
       * the edit icon.
       */
      public Component getTableCellEditorComponent(JTable table, Object value,
          boolean isSelected, int row, int column) {
           
        this.row = row;
        valore = value;
        eseguito = false;
        button.setBackground(new Color(255,255,255));
        Risorse risorse = Risorse.puntatore;
        button.setIcon(risorse.icona_edit);

        return button;
        
      }

      /**
       * Runs the column's action if the button listener did not, so ending the edit another way
       * still runs it. It returns the original value, so the cell stays unchanged.
       */
      public Object getCellEditorValue() {
          
          if (!eseguito && type.equals("ins")){
              seleziona_file();
          } 
          
          if (!eseguito && type.equals("view")){
              vedi_bolla();
          }
          
          if (!eseguito && type.equals("del")) {
              elimina_bolla();
          }
          
          
        return valore;
      }
    
    }
}
