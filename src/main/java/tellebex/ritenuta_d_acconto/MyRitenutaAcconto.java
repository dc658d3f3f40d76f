/*
 * Shows the amounts posted to the account configured as ritenuta d'acconto, and the payments of
 * those amounts, month by month in a Swing internal frame with three tabs: Filtro, Elenco and
 * Dettaglio. Choosing a year and pressing Filtra runs filtra_anno, which fills twelve read-only
 * ritenuta and versamento fields from SQL run through InsiemeRitenutaAcconto. A month's > button
 * calls filtra_mese and filtra_versamento_mese, which fill the two detail tables, and then opens
 * Dettaglio. Double-clicking a detail row opens MyRegistrazioni on that row's registration. The
 * constructor builds models and tables, then widgets, then scroll panes, because each step uses
 * what the earlier ones created.
 */
package tellebex.ritenuta_d_acconto;

import tellebex.configurazioni.ConfigurazioneFinestre;
import tellebex.configurazioni.Configurazioni;
import tellebex.primanota.MyRegistrazioni;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseListener;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableRowSorter;

import utils.Funzioni;
import utils.FunzioniDate;
import utils.GenericTableRenderer;
import utils.MyTrace;
import utils.RicercaCellEditor;
import utils.RicercaCellRenderer;
import utils.TimeFormatter;
import utils.ToolTipHeader;

/**
 * Internal frame that acts as its own listener. valueChanged is registered on the selection models
 * of both detail tables. mouseClicked is registered only on the ritenute table, while the
 * versamento table gets a separate anonymous mouse listener in formatta. The InternalFrameListener
 * methods have empty bodies.
 */
public class MyRitenutaAcconto extends JInternalFrame implements ListSelectionListener, MouseListener, InternalFrameListener {

    String civetta_permessi;
    //permesso
    public static int size_diritti = 1;

    //riepilogo permessi
    public static String[] array_diritti = {"SOSTITUTO_DIMPOSTA_MENU_VISUALIZZA"};
    /**
     * Second toolbar built by crea_toolbar, holding the Salva and Annulla buttons.
     */
    JToolBar jToolBarMod;

    //table model
    RitenutaAccontoTableModel ratm;
    /**
     * Model behind the lower Dettaglio table. It is filled only by filtra_versamento_mese, and its
     * rows line up one to one with insieme_ra_versamenti.vettoreRitenutaAcconto.
     */
    RitenutaAccontoTableModel ratmVersamento;
    /**
     * Loader shared by filtra_anno and filtra_mese. Each caricamento call replaces its vector and
     * somma_da_versare, and ratm is handed that vector, so a ratm model row is also an index into
     * this vector for seleziona.
     */
    InsiemeRitenutaAcconto insieme_ra;
    /**
     * Kept apart from insieme_ra so that loading payment rows never disturbs the ritenute rows.
     * seleziona_versamento indexes its vector with the model row clicked in the versamento table.
     */
    InsiemeRitenutaAcconto insieme_ra_versamenti;

    //scroller per jTableRitenutaAcconto
    JScrollPane scroll;
    JScrollPane scrollVersamento;
    //table
    JTable jTableRitenutaAcconto;
    /**
     * Lower table of the Dettaglio tab. Its rows come from ratmVersamento and are opened by the
     * anonymous double-click listener added in formatta.
     */
    JTable jTableRitenutaAccontoVersamento;

    //fixedmodel
    RitenutaAccontoFixedModel rafm;
    /**
     * Fixed model for the versamento table's header pane, built like rafm with FIXED_NUM 0.
     */
    RitenutaAccontoFixedModel rafmVersamento;

    /**
     * Scroll pane for fixedTable. It sits above the ritenute table in p2, and its vertical bar is
     * replaced by a strip that paints nothing.
     */
    JScrollPane fixedScroll;
    JScrollPane fixedScrollVersamento;
    /**
     * Table that shows the column header for the ritenute rows. In filter mode it also shows one
     * search row.
     */
    JTable fixedTable;
    JTable fixedTableVersamento;

    /**
     * Created in the constructor and installed by aggiungi_tabelle. Clearing its filter with
     * setRowFilter(null) shows every model row again.
     */
    private TableRowSorter<RitenutaAccontoTableModel> sorter;
    /**
     * Sorter for the versamento table, installed the same way as sorter.
     */
    private TableRowSorter<RitenutaAccontoTableModel> sorterVersamento;
    
    
    /**
     * Decides how the handlers turn a selected view row into a model row. When true they call
     * convertRowIndexToModel. When false they use the view index as is. Only
     * jButtonFiltraActionPerformed changes it.
     */
    boolean in_filter=false;
    boolean in_modifica=false;
    boolean in_new=false;
    /**
     * Set to true by any load whose result reaches Configurazioni.righe_ricerca rows; a limit of 0
     * turns the test off. With a limit of 100, a month returning 100 rows sets it. Nothing in this
     * class sets it back to false.
     */
    boolean non_tutte_le_righe=false;
    /**
     * Guards the anonymous mouse listener in formatta. formatta runs on refresh, filter and clear,
     * and without this flag every run would stack one more listener, so one double click would
     * open several MyRegistrazioni frames.
     */
    boolean listener_versamento_aggiunto=false;

    //selezione ultima riga
    public RitenutaAcconto ra_selezione;
    /**
     * Formats the monthly totals before they are written into the text fields.
     */
    Funzioni f=new Funzioni();

    //finestra chiamante
    public JInternalFrame chiamante;
    private TimeFormatter df = null;
    
    /**
     * Gives the year list for the combo and the month names for the deadline label.
     */
    FunzioniDate fda=new FunzioniDate();

    public static HashMap<String,String> hm;

    private JButton jButtonClean;
    private JButton jButtonDettaglioAgosto;
    private JButton jButtonDettaglioAprile;
    private JButton jButtonDettaglioDicembre;
    private JButton jButtonDettaglioFebbraio;
    private JButton jButtonDettaglioGennaio;
    private JButton jButtonDettaglioGiugno;
    private JButton jButtonDettaglioLuglio;
    private JButton jButtonDettaglioMaggio;
    private JButton jButtonDettaglioMarzo;
    private JButton jButtonDettaglioNovembre;
    private JButton jButtonDettaglioOttobre;
    private JButton jButtonDettaglioSettembre;
    private JToggleButton jButtonFiltra;
    private JButton jButtonFiltro;
    private JButton jButtonFirst;
    private JButton jButtonLast;
    private JButton jButtonNext;
    private JButton jButtonPrevious;
    private JButton jButtonRefresh;
    private JButton jButtonStampa;
    private JComboBox jComboAnno;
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
    private JLabel jLabel21;
    private JLabel jLabel22;
    private JLabel jLabel23;
    private JLabel jLabel24;
    private JLabel jLabel25;
    private JLabel jLabel26;
    private JLabel jLabel27;
    private JLabel jLabel28;
    private JLabel jLabel29;
    private JLabel jLabel3;
    private JLabel jLabel30;
    private JLabel jLabel31;
    private JLabel jLabel32;
    private JLabel jLabel33;
    private JLabel jLabel34;
    private JLabel jLabel35;
    private JLabel jLabel36;
    private JLabel jLabel37;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JLabel jLabelAgosto;
    private JLabel jLabelAnno;
    private JLabel jLabelAprile;
    private JLabel jLabelDicembre;
    private JLabel jLabelFebbraio;
    private JLabel jLabelGennaio;
    private JLabel jLabelGiugno;
    private JLabel jLabelLuglio;
    private JLabel jLabelMaggio;
    private JLabel jLabelMarzo;
    private JLabel jLabelMese;
    private JLabel jLabelNovembre;
    private JLabel jLabelOttobre;
    private JLabel jLabelRitenuta;
    private JLabel jLabelSettembre;
    private JLabel jLabelTotaleDaVersare;
    private JLabel jLabelVersamento;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanelDettaglio;
    private JPanel jPanelElenco;
    private JPanel jPanelFiltro;
    private JToolBar.Separator jSeparator1;
    private JToolBar.Separator jSeparator2;
    private JToolBar.Separator jSeparator3;
    private JTabbedPane jTabbedPane1;
    private JTextField jTextRitenutaAgosto;
    private JTextField jTextRitenutaAprile;
    private JTextField jTextRitenutaDicembre;
    private JTextField jTextRitenutaFebbraio;
    private JTextField jTextRitenutaGennaio;
    private JTextField jTextRitenutaGiugno;
    private JTextField jTextRitenutaLuglio;
    private JTextField jTextRitenutaMaggio;
    private JTextField jTextRitenutaMarzo;
    private JTextField jTextRitenutaNovembre;
    private JTextField jTextRitenutaOttobre;
    private JTextField jTextRitenutaSettembre;
    private JTextField jTextTotaleDaVersare;
    private JTextField jTextVersamentoAgosto;
    private JTextField jTextVersamentoAprile;
    private JTextField jTextVersamentoDicembre;
    private JTextField jTextVersamentoFebbraio;
    private JTextField jTextVersamentoGennaio;
    private JTextField jTextVersamentoGiugno;
    private JTextField jTextVersamentoLuglio;
    private JTextField jTextVersamentoMaggio;
    private JTextField jTextVersamentoMarzo;
    private JTextField jTextVersamentoNovembre;
    private JTextField jTextVersamentoOttobre;
    private JTextField jTextVersamentoSettembre;
    private JToolBar jToolBar1;
    private JPanel p;
    private JPanel p1;
    private JPanel p2;

    /**
     * The order of steps matters. Models, tables and sorters come first, because initComponents
     * and aggiungi_tabelle place them in panels. formatta needs jButtonFiltra and the fixed
     * tables, and visualizzazione needs the month fields and the third tab, all created by
     * initComponents. The year combo is filled last. No data is loaded here: filtra_anno first
     * runs when Elenco is selected or Filtra is pressed.
     */
    public MyRitenutaAcconto() {

        ratm = new RitenutaAccontoTableModel();
        ratmVersamento = new RitenutaAccontoTableModel();
        insieme_ra=new InsiemeRitenutaAcconto();
        insieme_ra_versamenti=new InsiemeRitenutaAcconto();
        
        // The table wraps ratm directly. Single selection keeps getSelectedRow meaningful for the
        // navigation buttons and for the double-click handler, which opens only the selected row.
        jTableRitenutaAcconto = new javax.swing.JTable(ratm);
        jTableRitenutaAcconto.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION); 
        // Only created here. aggiungi_tabelle installs it once the table is inside its scroll
        // pane.
        sorter = new TableRowSorter<>(ratm);
        
        jTableRitenutaAccontoVersamento = new javax.swing.JTable(ratmVersamento);
        jTableRitenutaAccontoVersamento.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION); 
        sorterVersamento = new TableRowSorter<>(ratmVersamento);
        
        rafm = new RitenutaAccontoFixedModel();
        // FIXED_NUM is set to 0 before the fixed table is built on this model. The same is done
        // for the versamento fixed model below.
        rafm.setFIXED_NUM(0);

        fixedTable = new JTable(rafm);
        // Columns share the whole width whenever the fixed table is resized, so its header spans
        // the pane like the rows below it.
        fixedTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);

        rafmVersamento = new RitenutaAccontoFixedModel();
        rafmVersamento.setFIXED_NUM(0);
        
        fixedTableVersamento = new JTable(rafmVersamento);
        fixedTableVersamento.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        
        // Creates p, p2, jComboAnno, the month fields and the tabs. aggiungi_tabelle, formatta and
        // visualizzazione all use these and would hit null references if called earlier.
        initComponents();

        crea_toolbar();
        aggiungi_tabelle();
        
        // Selection changes in the ritenute table go to valueChanged. formatta also adds this
        // frame to the versamento table's selection model.
        ListSelectionModel listSelectionModel = jTableRitenutaAcconto.getSelectionModel();
        listSelectionModel.addListSelectionListener(this);
        
        formatta();

        visualizzazione();

        controlla_diritti();
        //sistemo la posizione e la grandezza della finestra
        this.setLocation(ConfigurazioneFinestre.GetPoint(getClass().getName(), new Point(200, 0)));
        // Location and size are read from ConfigurazioneFinestre under this class name, with (200,
        // 0) and 1000x900 passed as defaults. The component listener in initComponents writes them
        // back on every move or resize.
        this.setSize(ConfigurazioneFinestre.GetDimension(getClass().getName(), new Dimension(1000, 900)));

        // Index 0 of the vector from ultimi_anni(5) is skipped and indices 1 to 5 become the combo
        // items. The vector must therefore hold at least six elements, or elementAt throws
        // ArrayIndexOutOfBoundsException.
        Vector anni=fda.ultimi_anni(5);
        // The first item added to the empty combo becomes its selection. From then on,
        // filtra_anno, filtra_mese and filtra_versamento_mese find a year when they call
        // getSelectedItem().toString().
        jComboAnno.addItem(anni.elementAt(1));
        jComboAnno.addItem(anni.elementAt(2));
        jComboAnno.addItem(anni.elementAt(3));
        jComboAnno.addItem(anni.elementAt(4));
        jComboAnno.addItem(anni.elementAt(5));
        
    }


    private void controlla_diritti() {
        //non faccio niente non servono controlli di diritti di accesso
    }

    
    
    /**
     * Builds jToolBarMod with a Salva and an Annulla button. Their icons are loaded from absolute
     * classpath paths: if an image is missing, getResource returns null and the ImageIcon
     * constructor throws, which aborts construction.
     */
    private void crea_toolbar() {
        jToolBarMod = new JToolBar();

        JButton jButtonSalva = new javax.swing.JButton();
        JButton jButtonAnnulla = new javax.swing.JButton();

        //SALVA
        jButtonSalva.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/document-save-as.png")));
        jButtonSalva.setText("Salva");
        jButtonSalva.setFocusable(true);
        jButtonSalva.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButtonSalva.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
            }
        });
        jToolBarMod.add(jButtonSalva);

        //ANNULLA
        jButtonAnnulla.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/edit-undo.png")));
        jButtonAnnulla.setText("Annulla");
        jButtonAnnulla.setFocusable(true);
        jButtonAnnulla.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButtonAnnulla.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
            }
        });
        jToolBarMod.add(jButtonAnnulla);
      

    }

    
    /**
     * Puts each detail table in a scroll pane that shows no column header and places a fixed table
     * above it to carry the header. The two stay aligned because the fixed pane reserves a
     * scrollbar-wide strip on the right and its horizontal scroll position is copied onto the
     * rows.
     */
    private void aggiungi_tabelle() {
               
        // JTable installs its header by calling setColumnHeaderView on the enclosing scroll pane.
        // The empty override keeps the row table headerless, so the only visible header is the
        // fixed table's.
        scroll = new JScrollPane(jTableRitenutaAcconto) {
            @Override
            public void setColumnHeaderView(Component view) {
            }
        };
        
        scrollVersamento = new JScrollPane(jTableRitenutaAccontoVersamento) {
            @Override
            public void setColumnHeaderView(Component view) {
            }
        };
        

        // With no horizontal bar of its own, the row table scrolls sideways only through bar1,
        // which follows the fixed pane's horizontal bar.
        scroll.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        scrollVersamento.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        
       
        fixedScroll = new JScrollPane(fixedTable);

        // An always-present vertical bar reserves the same right-hand strip that the row pane's
        // vertical bar takes, so the header columns stay above the row columns. The bar is then
        // swapped for one that paints nothing.
        fixedScroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        // A height of 25 pixels shows the header alone. jButtonFiltraActionPerformed raises it to
        // 65 pixels to also show the 30-pixel search row.
        fixedScroll.setPreferredSize(new Dimension(400, 25));
        
        fixedScrollVersamento = new JScrollPane(fixedTableVersamento);

        fixedScrollVersamento.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        fixedScrollVersamento.setPreferredSize(new Dimension(400, 25));
        

        JScrollBar bar = fixedScroll.getVerticalScrollBar();
        // Scrollbar whose paint does nothing. It keeps the layout width of a real bar, so the
        // header shows a blank strip in place of a usable scrollbar.
        final JScrollBar dummyBar = new JScrollBar() {
            @Override
            public void paint(Graphics g) {
            }
        };

        JScrollBar versamentoBar = fixedScrollVersamento.getVerticalScrollBar();
        final JScrollBar dummyBarVersamento = new JScrollBar() {
            @Override
            public void paint(Graphics g) {
            }
        };

        // The preferred size is copied before the swap, so the blank strip is exactly as wide as
        // the default bar it replaces.
        dummyBar.setPreferredSize(bar.getPreferredSize());
        fixedScroll.setVerticalScrollBar(dummyBar);
        
        // The versamento strip also takes its preferred size from fixedScroll's original vertical
        // bar, read before the swap above.
        dummyBarVersamento.setPreferredSize(bar.getPreferredSize());
        fixedScrollVersamento.setVerticalScrollBar(dummyBarVersamento);
        

        final JScrollBar bar1 = scroll.getHorizontalScrollBar();
        final JScrollBar bar2 = fixedScroll.getHorizontalScrollBar();
        // When the fixed table scrolls sideways, the same value is copied onto the row table's
        // horizontal bar, so header and rows move together. The link runs only from header to
        // rows.
        bar2.addAdjustmentListener(new AdjustmentListener() {

            @Override
            public void adjustmentValueChanged(AdjustmentEvent e) {
                bar1.setValue(e.getValue());
            }
        });
        
        final JScrollBar bar1Versamento = scrollVersamento.getHorizontalScrollBar();
        final JScrollBar bar2Versamento = fixedScrollVersamento.getHorizontalScrollBar();
        bar2Versamento.addAdjustmentListener(new AdjustmentListener() {

            @Override
            public void adjustmentValueChanged(AdjustmentEvent e) {
                bar1Versamento.setValue(e.getValue());
            }
        });
        

        // setModel comes before the two sorter calls. A later setModel with automatic row sorters
        // turned on would replace the installed sorter with a new one.
        jTableRitenutaAcconto.setModel(ratm);

        //rendo ordinabile la tabella
        jTableRitenutaAcconto.setAutoCreateRowSorter(true);
        // setAutoCreateRowSorter(true) installs its own TableRowSorter at once, so the explicit
        // sorter must be set after it. Otherwise sorter.setRowFilter would act on a sorter the
        // table no longer uses.
        jTableRitenutaAcconto.setRowSorter(sorter);
        // The table stretches to the height of the viewport, so the empty area below a short
        // result still belongs to the table.
        jTableRitenutaAcconto.setFillsViewportHeight(true);
        
        jTableRitenutaAccontoVersamento.setModel(ratmVersamento);

        //rendo ordinabile la tabella
        jTableRitenutaAccontoVersamento.setAutoCreateRowSorter(true);
        jTableRitenutaAccontoVersamento.setRowSorter(sorterVersamento);
        jTableRitenutaAccontoVersamento.setFillsViewportHeight(true);
                
        // p2 is the center of the Dettaglio tab: rows in CENTER and the header pane in NORTH. p
        // below it holds the versamento table laid out the same way.
        p2.add(scroll, BorderLayout.CENTER);
        p2.add(fixedScroll, BorderLayout.NORTH);
        
         p.add(scrollVersamento, BorderLayout.CENTER);
        p.add(fixedScrollVersamento, BorderLayout.NORTH);
   
        
       
    }

    /**
     * Makes the twenty-four month fields read-only and the total field disabled, then disables the
     * Dettaglio tab. jButtonRefreshActionPerformed calls this again, so a refresh also disables
     * that tab again.
     */
    public void visualizzazione() {
        
        // A disabled field is drawn greyed out by the look-and-feel. The month fields are only
        // made non-editable, so they keep their normal look.
        jTextTotaleDaVersare.setEnabled(false);
        jTextRitenutaGennaio.setEditable(false);
        jTextRitenutaFebbraio.setEditable(false);
        jTextRitenutaMarzo.setEditable(false);
        jTextRitenutaAprile.setEditable(false);
        jTextRitenutaMaggio.setEditable(false);
        jTextRitenutaGiugno.setEditable(false);
        jTextRitenutaLuglio.setEditable(false);
        jTextRitenutaAgosto.setEditable(false);
        jTextRitenutaSettembre.setEditable(false);
        jTextRitenutaOttobre.setEditable(false);
        jTextRitenutaNovembre.setEditable(false);
        jTextRitenutaDicembre.setEditable(false);
        
        jTextVersamentoGennaio.setEditable(false);
        jTextVersamentoFebbraio.setEditable(false);
        jTextVersamentoMarzo.setEditable(false);
        jTextVersamentoAprile.setEditable(false);
        jTextVersamentoMaggio.setEditable(false);
        jTextVersamentoGiugno.setEditable(false);
        jTextVersamentoLuglio.setEditable(false);
        jTextVersamentoAgosto.setEditable(false);
        jTextVersamentoSettembre.setEditable(false);
        jTextVersamentoOttobre.setEditable(false);
        jTextVersamentoNovembre.setEditable(false);
        jTextVersamentoDicembre.setEditable(false);

        // Index 2 is Dettaglio, the third tab added in initComponents. Among the detail buttons,
        // only jButtonDettaglioGennaioActionPerformed enables it again.
        jTabbedPane1.setEnabledAt(2, false);
        
    }
    /**
     * Called again by refresh, filter and clear. Each call installs renderers, editors and headers
     * anew and registers the selection listener again. Each table keeps a single mouse listener.
     */
    public void formatta() {
       //NASCONDE IL BOTTONE  jButtonFiltra
        jButtonFiltra.setVisible(false);
        
        //forzo la selezione della prima riga
        jTableRitenutaAcconto.getSelectionModel().setSelectionInterval(0, 0);
        
        // Object.class is the fallback renderer key in JTable, so GenericTableRenderer draws every
        // column that has no more specific renderer.
        jTableRitenutaAcconto.setDefaultRenderer(Object.class, new GenericTableRenderer());
        
        // A row height of 30 fits inside the 65-pixel pane used in filter mode, leaving room for
        // the header plus one search row.
        fixedTable.setRowHeight(30);
        // TextEditor edits the String cells of the fixed table, which are the cells of the search
        // row.
        fixedTable.setDefaultEditor(String.class, new TextEditor());
        fixedTable.setDefaultRenderer(Object.class, new RicercaCellRenderer());
        
        //aggiungo il mouselistener
        jTableRitenutaAcconto.removeMouseListener(this);
        // Removing this frame first has no effect if it is not registered, and guarantees it is
        // registered exactly once after every call.
        jTableRitenutaAcconto.addMouseListener(this);
        
        //TABELLA VERSAMENTO
        ListSelectionModel listSelectionModelVersamento = jTableRitenutaAccontoVersamento.getSelectionModel();
        // valueChanged reads only jTableRitenutaAcconto. A selection change in the versamento
        // table therefore re-reads the ritenute table's current selection.
        listSelectionModelVersamento.addListSelectionListener(this);
        
        //forzo la selezione della prima riga
        jTableRitenutaAccontoVersamento.getSelectionModel().setSelectionInterval(0, 0);

        jTableRitenutaAccontoVersamento.setDefaultRenderer(Object.class, new GenericTableRenderer());
        
        fixedTableVersamento.setRowHeight(30);
        fixedTableVersamento.setDefaultEditor(String.class, new TextEditor());
        fixedTableVersamento.setDefaultRenderer(Object.class, new RicercaCellRenderer());

        //aggiungo il mouselistener
        if (!listener_versamento_aggiunto) {
        listener_versamento_aggiunto = true;
        // Opens the registration of the double-clicked payment row. The view row is read from the
        // event source, but the conversion to a model row is done through
        // jTableRitenutaAccontoVersamento.
        jTableRitenutaAccontoVersamento.addMouseListener(new java.awt.event.MouseListener() {

            @Override
            public void mouseClicked(java.awt.event.MouseEvent e) {
                // The second click of a double click reports a count of 2, so single clicks only
                // change the selection.
                if (e.getClickCount() == 2) {
                    JTable tabella = (JTable) e.getSource();
                    int viewRow = tabella.getSelectedRow();
                    // 1000000000 is larger than any row index the table can reach. With filtering
                    // on and nothing selected, it stays in place and the range check rejects the
                    // click; with filtering off, an empty selection gives -1, which is rejected
                    // too.
                    int modelRow = 1000000000;

                    if (in_filter == true) {
                        if (viewRow >= 0) {
                            modelRow = jTableRitenutaAccontoVersamento.convertRowIndexToModel(viewRow);
                        }
                    } else {
                        modelRow = viewRow;
                    }
                    // Bounds are checked against ratmVersamento, whose rows mirror
                    // insieme_ra_versamenti.vettoreRitenutaAcconto. For example, 3 rows accept
                    // model rows 0 to 2.
                    if (modelRow <= (ratmVersamento.getRowCount() - 1) && modelRow >= 0) {

                        //mostra il registro del versamento selezionato
                        seleziona_versamento(modelRow);
                    }

                }
            }

            @Override
            public void mousePressed(java.awt.event.MouseEvent e) {

            }

            @Override
            public void mouseReleased(java.awt.event.MouseEvent e) {
            }

            @Override
            public void mouseEntered(java.awt.event.MouseEvent e) {
            }

            @Override
            public void mouseExited(java.awt.event.MouseEvent e) {
            }
        });
        }

        // Headers are rebuilt on every call, replacing the ToolTipHeader objects installed by the
        // previous call.
        header_tebella();
    }

    /**
     * Replaces the headers of the ritenute table and of its fixed table with ToolTipHeader objects
     * that share one tooltip array, then turns column resizing off on both.
     */
    public void header_tebella() {
        // Any exception while building the headers is swallowed, leaving whatever headers were
        // installed before.
        try {

            // Three tooltip texts in column order: registration number of the payment, payment
            // date and withheld amount.
            String[] toolTipStr = {
                "Numero Registrazione Pagamento",
                "Data Pagamenti",
                "Importo Ritenuta d'Acconto"
            };

            ToolTipHeader header1 = new ToolTipHeader(jTableRitenutaAcconto.getColumnModel());
            ToolTipHeader header2 = new ToolTipHeader(fixedTable.getColumnModel());
            header1.setToolTipStrings(toolTipStr);
            header2.setToolTipStrings(toolTipStr);
            // Only this header is ever visible, because the row table's scroll pane ignores
            // setColumnHeaderView.
            fixedTable.setTableHeader(header2);
            jTableRitenutaAcconto.setTableHeader(header1);
            // With resizing off, a drag on the visible header cannot widen a column in the fixed
            // table alone. Header and row widths therefore stay matched.
            header1.setResizingAllowed(false);
            header2.setResizingAllowed(false);

        } catch (Exception e) {
        }
    }

    
    
    //per ogni mese dell'anno carico le ritenute del mese e i versamenti del mese successivo
    public void filtra_anno(String anno) {
        // Start time for the timing logs. The first pair is computed right away and reports about
        // 0 ms; the final pair reports how long the whole method took.
        long tempo_di_visualizzazione=System.currentTimeMillis();
        MyTrace.log.info(" PERFORMANCE: INIZIO FILTRAGGIO RITENUTA ACCONTO PER ANNO="+ (System.currentTimeMillis()-tempo_di_visualizzazione)+" millisecondi");
        System.out.println(" PERFORMANCE: INIZIO FILTRAGGIO RITENUTA ACCONTO PER ANNO="+ (System.currentTimeMillis()-tempo_di_visualizzazione)+" millisecondi");
        
        
        //carico i conti della ritenuta e del versamento dalla configurazione
        String codice_ritenuta=Configurazioni.hm.get("pianodeiconti.ritenuta_acconto");
        // Both account codes come from Configurazioni.hm. A missing key gives null, and the string
        // concatenation below then puts the text null into the query.
        String codice_versamento_ritenuta_acconto=Configurazioni.hm.get("pianodeiconti.versamento_ritenuta_acconto");
        
        //GENNAIO
        String query_ritenuta_gennaio="select registro_documento.num_reg as numero_registrazione_documento, "
                +" gestione.idgestione, gestione.importo as importo_riga_gestione,  "
                +" partite_create.id_registro as id_registro_fp,  "
                + "partite_rif.id_pc, partite_saldo.idpartite as id_partita_saldo,  "
                + "registro_pagamento.num_reg as num_reg_pagamento, registro_pagamento.data_doc as data_pagamento,  "
                + "registro_pagamento.idRegistro as id_r_pagamento "
                + " from partite_rif  "
                + "LEFT JOIN partite as partite_saldo ON id_ps=partite_saldo.idPartite  "
                + "LEFT JOIN partite as partite_create ON id_pc=partite_create.idPartite  "
                + "LEFT JOIN registro as registro_pagamento on partite_saldo.id_registro=registro_pagamento.idRegistro  "
                + "LEFT JOIN vcausali ON vcausali.idcausale_contabile=registro_pagamento.id_causale_contabile  "
                
                + "LEFT JOIN gestione ON partite_create.id_registro=gestione.id_registro  "
                + "left join pc_conti_5 on gestione.idConto=pc_conti_5.idconto5  "
                + "left join registro as registro_documento ON gestione.id_registro=registro_documento.idRegistro   "
                + "where vcausali.id=7 " 
                + " AND pc_conti_5.cdconto='"+codice_ritenuta+"' "
                +" AND registro_pagamento.data_doc BETWEEN '"+anno+"-01-01' AND '"+anno+"-01-31';";
        // The query follows each partite_rif link in two directions: from the settling partita
        // (id_ps) to the payment registration, and from the created partita (id_pc) to the
        // document's gestione rows. It keeps rows whose payment causal has vcausali.id 7 and whose
        // account is codice_ritenuta. The month is chosen by the payment's data_doc, not by the
        // document date: for anno 2023, January covers payments dated 2023-01-01 to 2023-01-31.
        insieme_ra.caricamento(query_ritenuta_gennaio);
        // insieme_ra is reloaded for each of the twelve months and ratm receives each result in
        // turn. When the method returns, ratm holds December's result from the last such call.
        ratm.setDataRitenutaAcconto(insieme_ra.vettoreRitenutaAcconto);
        // This limit test is repeated after every load. A righe_ricerca of 0 means no limit;
        // otherwise a result of at least that many rows sets non_tutte_le_righe.
        if (Configurazioni.righe_ricerca!=0 && insieme_ra.vettoreRitenutaAcconto.size() >= Configurazioni.righe_ricerca) {
            //non estaggo tutte le righe
           non_tutte_le_righe = true;
        }
        // somma_da_versare is read right after caricamento, before the next month reloads
        // insieme_ra. The value is turned into a string by concatenation before formattaNumero
        // sees it.
        jTextRitenutaGennaio.setText(f.formattaNumero(""+insieme_ra.somma_da_versare));
        
        // January's payment is looked up in February. The query joins the versamento account's
        // gestione rows to their registro, with data_doc between anno-02-01 and anno-02-31 as
        // built here. Month N always looks for payments in month N+1 of the same year, except
        // December, which looks in January of anno+1.
        String query_versamento_gennaio="SELECT gestione.*,registro.*,pc_conti_5.* FROM gestione "
                 + " LEFT JOIN registro ON gestione.id_registro=registro.idRegistro "
                 + " LEFT JOIN pc_conti_5 ON gestione.idConto=pc_conti_5.idconto5 "
                 + " where cdconto='"+codice_versamento_ritenuta_acconto+"' and data_doc BETWEEN '"+anno+"-02-01' AND '"+anno+"-02-31'";
        // caricamento_versamento sets totale_versato, which the next line reads before the
        // following month overwrites it.
        insieme_ra.caricamento_versamento(query_versamento_gennaio);
        
        jTextVersamentoGennaio.setText(f.formattaNumero(""+insieme_ra.totale_versato));
        
        //FEBBRAIO
        String query_ritenuta_febbraio="select registro_documento.num_reg as numero_registrazione_documento, "
                +" gestione.idgestione, gestione.importo as importo_riga_gestione,  "
                +" partite_create.id_registro as id_registro_fp,  "
                + "partite_rif.id_pc, partite_saldo.idpartite as id_partita_saldo,  "
                + "registro_pagamento.num_reg as num_reg_pagamento, registro_pagamento.data_doc as data_pagamento,  "
                + "registro_pagamento.idRegistro as id_r_pagamento "
                + " from partite_rif  "
                + "LEFT JOIN partite as partite_saldo ON id_ps=partite_saldo.idPartite  "
                + "LEFT JOIN partite as partite_create ON id_pc=partite_create.idPartite  "
                + "LEFT JOIN registro as registro_pagamento on partite_saldo.id_registro=registro_pagamento.idRegistro  "
                + "LEFT JOIN vcausali ON vcausali.idcausale_contabile=registro_pagamento.id_causale_contabile  "
                
                + "LEFT JOIN gestione ON partite_create.id_registro=gestione.id_registro  "
                + "left join pc_conti_5 on gestione.idConto=pc_conti_5.idconto5  "
                + "left join registro as registro_documento ON gestione.id_registro=registro_documento.idRegistro   "
                + "where vcausali.id=7 " 
                + " AND pc_conti_5.cdconto='"+codice_ritenuta+"' "
                +" AND registro_pagamento.data_doc BETWEEN '"+anno+"-02-01' AND '"+anno+"-02-31';";
        // Same steps as January with the February range. Each month's ritenuta total goes to its
        // own field before insieme_ra is reloaded.
        insieme_ra.caricamento(query_ritenuta_febbraio);
        ratm.setDataRitenutaAcconto(insieme_ra.vettoreRitenutaAcconto);
        if (Configurazioni.righe_ricerca!=0 && insieme_ra.vettoreRitenutaAcconto.size() >= Configurazioni.righe_ricerca) {
            //non estaggo tutte le righe
           non_tutte_le_righe = true;
        }
        jTextRitenutaFebbraio.setText(f.formattaNumero(""+insieme_ra.somma_da_versare));
        
        String query_versamento_febbraio="SELECT gestione.*,registro.*,pc_conti_5.* FROM gestione "
                 + " LEFT JOIN registro ON gestione.id_registro=registro.idRegistro "
                 + " LEFT JOIN pc_conti_5 ON gestione.idConto=pc_conti_5.idconto5 "
                 + " where cdconto='"+codice_versamento_ritenuta_acconto+"' and data_doc BETWEEN '"+anno+"-03-01' AND '"+anno+"-03-31'";
        // February's payments are searched in March, keeping the one-month shift.
        insieme_ra.caricamento_versamento(query_versamento_febbraio);
        
        jTextVersamentoFebbraio.setText(f.formattaNumero(""+insieme_ra.totale_versato));
        
        //MARZO
        String query_ritenuta_marzo="select registro_documento.num_reg as numero_registrazione_documento, "
                +" gestione.idgestione, gestione.importo as importo_riga_gestione,  "
                +" partite_create.id_registro as id_registro_fp,  "
                + "partite_rif.id_pc, partite_saldo.idpartite as id_partita_saldo,  "
                + "registro_pagamento.num_reg as num_reg_pagamento, registro_pagamento.data_doc as data_pagamento,  "
                + "registro_pagamento.idRegistro as id_r_pagamento "
                + " from partite_rif  "
                + "LEFT JOIN partite as partite_saldo ON id_ps=partite_saldo.idPartite  "
                + "LEFT JOIN partite as partite_create ON id_pc=partite_create.idPartite  "
                + "LEFT JOIN registro as registro_pagamento on partite_saldo.id_registro=registro_pagamento.idRegistro  "
                + "LEFT JOIN vcausali ON vcausali.idcausale_contabile=registro_pagamento.id_causale_contabile  "
                
                + "LEFT JOIN gestione ON partite_create.id_registro=gestione.id_registro  "
                + "left join pc_conti_5 on gestione.idConto=pc_conti_5.idconto5  "
                + "left join registro as registro_documento ON gestione.id_registro=registro_documento.idRegistro   "
                + "where vcausali.id=7 " 
                + " AND pc_conti_5.cdconto='"+codice_ritenuta+"' "
                +" AND registro_pagamento.data_doc BETWEEN '"+anno+"-03-01' AND '"+anno+"-03-31';";
        insieme_ra.caricamento(query_ritenuta_marzo);
        ratm.setDataRitenutaAcconto(insieme_ra.vettoreRitenutaAcconto);
        if (Configurazioni.righe_ricerca!=0 && insieme_ra.vettoreRitenutaAcconto.size() >= Configurazioni.righe_ricerca) {
            //non estaggo tutte le righe
           non_tutte_le_righe = true;
        }
        jTextRitenutaMarzo.setText(f.formattaNumero(""+insieme_ra.somma_da_versare));
        
        String query_versamento_marzo="SELECT gestione.*,registro.*,pc_conti_5.* FROM gestione "
                 + " LEFT JOIN registro ON gestione.id_registro=registro.idRegistro "
                 + " LEFT JOIN pc_conti_5 ON gestione.idConto=pc_conti_5.idconto5 "
                 + " where cdconto='"+codice_versamento_ritenuta_acconto+"' and data_doc BETWEEN '"+anno+"-04-01' AND '"+anno+"-04-31'";
        insieme_ra.caricamento_versamento(query_versamento_marzo);
        
        jTextVersamentoMarzo.setText(f.formattaNumero(""+insieme_ra.totale_versato));
       
        //APRILE
        String query_ritenuta_aprile="select registro_documento.num_reg as numero_registrazione_documento, "
                +" gestione.idgestione, gestione.importo as importo_riga_gestione,  "
                +" partite_create.id_registro as id_registro_fp,  "
                + "partite_rif.id_pc, partite_saldo.idpartite as id_partita_saldo,  "
                + "registro_pagamento.num_reg as num_reg_pagamento, registro_pagamento.data_doc as data_pagamento,  "
                + "registro_pagamento.idRegistro as id_r_pagamento "
                + " from partite_rif  "
                + "LEFT JOIN partite as partite_saldo ON id_ps=partite_saldo.idPartite  "
                + "LEFT JOIN partite as partite_create ON id_pc=partite_create.idPartite  "
                + "LEFT JOIN registro as registro_pagamento on partite_saldo.id_registro=registro_pagamento.idRegistro  "
                + "LEFT JOIN vcausali ON vcausali.idcausale_contabile=registro_pagamento.id_causale_contabile  "
                
                + "LEFT JOIN gestione ON partite_create.id_registro=gestione.id_registro  "
                + "left join pc_conti_5 on gestione.idConto=pc_conti_5.idconto5  "
                + "left join registro as registro_documento ON gestione.id_registro=registro_documento.idRegistro   "
                + "where vcausali.id=7 " 
                + " AND pc_conti_5.cdconto='"+codice_ritenuta+"' "
                +" AND registro_pagamento.data_doc BETWEEN '"+anno+"-04-01' AND '"+anno+"-04-31';";
        insieme_ra.caricamento(query_ritenuta_aprile);
        ratm.setDataRitenutaAcconto(insieme_ra.vettoreRitenutaAcconto);
        if (Configurazioni.righe_ricerca!=0 && insieme_ra.vettoreRitenutaAcconto.size() >= Configurazioni.righe_ricerca) {
            //non estaggo tutte le righe
           non_tutte_le_righe = true;
        }
        jTextRitenutaAprile.setText(f.formattaNumero(""+insieme_ra.somma_da_versare));
        
        String query_versamento_aprile="SELECT gestione.*,registro.*,pc_conti_5.* FROM gestione "
                 + " LEFT JOIN registro ON gestione.id_registro=registro.idRegistro "
                 + " LEFT JOIN pc_conti_5 ON gestione.idConto=pc_conti_5.idconto5 "
                 + " where cdconto='"+codice_versamento_ritenuta_acconto+"' and data_doc BETWEEN '"+anno+"-05-01' AND '"+anno+"-05-31'";
        insieme_ra.caricamento_versamento(query_versamento_aprile);
        
        jTextVersamentoAprile.setText(f.formattaNumero(""+insieme_ra.totale_versato));
        
        //MAGGIO
        String query_ritenuta_maggio="select registro_documento.num_reg as numero_registrazione_documento, "
                +" gestione.idgestione, gestione.importo as importo_riga_gestione,  "
                +" partite_create.id_registro as id_registro_fp,  "
                + "partite_rif.id_pc, partite_saldo.idpartite as id_partita_saldo,  "
                + "registro_pagamento.num_reg as num_reg_pagamento, registro_pagamento.data_doc as data_pagamento,  "
                + "registro_pagamento.idRegistro as id_r_pagamento "
                + " from partite_rif  "
                + "LEFT JOIN partite as partite_saldo ON id_ps=partite_saldo.idPartite  "
                + "LEFT JOIN partite as partite_create ON id_pc=partite_create.idPartite  "
                + "LEFT JOIN registro as registro_pagamento on partite_saldo.id_registro=registro_pagamento.idRegistro  "
                + "LEFT JOIN vcausali ON vcausali.idcausale_contabile=registro_pagamento.id_causale_contabile  "
                
                + "LEFT JOIN gestione ON partite_create.id_registro=gestione.id_registro  "
                + "left join pc_conti_5 on gestione.idConto=pc_conti_5.idconto5  "
                + "left join registro as registro_documento ON gestione.id_registro=registro_documento.idRegistro   "
                + "where vcausali.id=7 " 
                + " AND pc_conti_5.cdconto='"+codice_ritenuta+"' "
                +" AND registro_pagamento.data_doc BETWEEN '"+anno+"-05-01' AND '"+anno+"-05-31';";
        // Each month runs two loads, so one filtra_anno issues 24 database loads in sequence. When
        // started from a button or a tab change, they run on the Swing event thread.
        insieme_ra.caricamento(query_ritenuta_maggio);
        ratm.setDataRitenutaAcconto(insieme_ra.vettoreRitenutaAcconto);
        if (Configurazioni.righe_ricerca!=0 && insieme_ra.vettoreRitenutaAcconto.size() >= Configurazioni.righe_ricerca) {
            //non estaggo tutte le righe
           non_tutte_le_righe = true;
        }
        jTextRitenutaMaggio.setText(f.formattaNumero(""+insieme_ra.somma_da_versare));
        
        String query_versamento_maggio="SELECT gestione.*,registro.*,pc_conti_5.* FROM gestione "
                 + " LEFT JOIN registro ON gestione.id_registro=registro.idRegistro "
                 + " LEFT JOIN pc_conti_5 ON gestione.idConto=pc_conti_5.idconto5 "
                 + " where cdconto='"+codice_versamento_ritenuta_acconto+"' and data_doc BETWEEN '"+anno+"-06-01' AND '"+anno+"-06-31'";
        insieme_ra.caricamento_versamento(query_versamento_maggio);
        
        jTextVersamentoMaggio.setText(f.formattaNumero(""+insieme_ra.totale_versato));
        
        //GIUGNO
        String query_ritenuta_giugno="select registro_documento.num_reg as numero_registrazione_documento, "
                +" gestione.idgestione, gestione.importo as importo_riga_gestione,  "
                +" partite_create.id_registro as id_registro_fp,  "
                + "partite_rif.id_pc, partite_saldo.idpartite as id_partita_saldo,  "
                + "registro_pagamento.num_reg as num_reg_pagamento, registro_pagamento.data_doc as data_pagamento,  "
                + "registro_pagamento.idRegistro as id_r_pagamento "
                + " from partite_rif  "
                + "LEFT JOIN partite as partite_saldo ON id_ps=partite_saldo.idPartite  "
                + "LEFT JOIN partite as partite_create ON id_pc=partite_create.idPartite  "
                + "LEFT JOIN registro as registro_pagamento on partite_saldo.id_registro=registro_pagamento.idRegistro  "
                + "LEFT JOIN vcausali ON vcausali.idcausale_contabile=registro_pagamento.id_causale_contabile  "
                
                + "LEFT JOIN gestione ON partite_create.id_registro=gestione.id_registro  "
                + "left join pc_conti_5 on gestione.idConto=pc_conti_5.idconto5  "
                + "left join registro as registro_documento ON gestione.id_registro=registro_documento.idRegistro   "
                + "where vcausali.id=7 " 
                + " AND pc_conti_5.cdconto='"+codice_ritenuta+"' "
                +" AND registro_pagamento.data_doc BETWEEN '"+anno+"-06-01' AND '"+anno+"-06-31';";
        // The date range is built from a literal two-digit month, so no padding is needed here,
        // unlike in filtra_mese.
        insieme_ra.caricamento(query_ritenuta_giugno);
        ratm.setDataRitenutaAcconto(insieme_ra.vettoreRitenutaAcconto);
        if (Configurazioni.righe_ricerca!=0 && insieme_ra.vettoreRitenutaAcconto.size() >= Configurazioni.righe_ricerca) {
            //non estaggo tutte le righe
           non_tutte_le_righe = true;
        }
        jTextRitenutaGiugno.setText(f.formattaNumero(""+insieme_ra.somma_da_versare));
        
        String query_versamento_giugno="SELECT gestione.*,registro.*,pc_conti_5.* FROM gestione "
                 + " LEFT JOIN registro ON gestione.id_registro=registro.idRegistro "
                 + " LEFT JOIN pc_conti_5 ON gestione.idConto=pc_conti_5.idconto5 "
                 + " where cdconto='"+codice_versamento_ritenuta_acconto+"' and data_doc BETWEEN '"+anno+"-07-01' AND '"+anno+"-07-31'";
        insieme_ra.caricamento_versamento(query_versamento_giugno);
        
        jTextVersamentoGiugno.setText(f.formattaNumero(""+insieme_ra.totale_versato));
        
        //LUGLIO
        String query_ritenuta_luglio="select registro_documento.num_reg as numero_registrazione_documento, "
                +" gestione.idgestione, gestione.importo as importo_riga_gestione,  "
                +" partite_create.id_registro as id_registro_fp,  "
                + "partite_rif.id_pc, partite_saldo.idpartite as id_partita_saldo,  "
                + "registro_pagamento.num_reg as num_reg_pagamento, registro_pagamento.data_doc as data_pagamento,  "
                + "registro_pagamento.idRegistro as id_r_pagamento "
                + " from partite_rif  "
                + "LEFT JOIN partite as partite_saldo ON id_ps=partite_saldo.idPartite  "
                + "LEFT JOIN partite as partite_create ON id_pc=partite_create.idPartite  "
                + "LEFT JOIN registro as registro_pagamento on partite_saldo.id_registro=registro_pagamento.idRegistro  "
                + "LEFT JOIN vcausali ON vcausali.idcausale_contabile=registro_pagamento.id_causale_contabile  "
                
                + "LEFT JOIN gestione ON partite_create.id_registro=gestione.id_registro  "
                + "left join pc_conti_5 on gestione.idConto=pc_conti_5.idconto5  "
                + "left join registro as registro_documento ON gestione.id_registro=registro_documento.idRegistro   "
                + "where vcausali.id=7 " 
                + " AND pc_conti_5.cdconto='"+codice_ritenuta+"' "
                +" AND registro_pagamento.data_doc BETWEEN '"+anno+"-07-01' AND '"+anno+"-07-31';";
        insieme_ra.caricamento(query_ritenuta_luglio);
        ratm.setDataRitenutaAcconto(insieme_ra.vettoreRitenutaAcconto);
        if (Configurazioni.righe_ricerca!=0 && insieme_ra.vettoreRitenutaAcconto.size() >= Configurazioni.righe_ricerca) {
            //non estaggo tutte le righe
           non_tutte_le_righe = true;
        }
        jTextRitenutaLuglio.setText(f.formattaNumero(""+insieme_ra.somma_da_versare));
        
        String query_versamento_luglio="SELECT gestione.*,registro.*,pc_conti_5.* FROM gestione "
                 + " LEFT JOIN registro ON gestione.id_registro=registro.idRegistro "
                 + " LEFT JOIN pc_conti_5 ON gestione.idConto=pc_conti_5.idconto5 "
                 + " where cdconto='"+codice_versamento_ritenuta_acconto+"' and data_doc BETWEEN '"+anno+"-08-01' AND '"+anno+"-08-31'";
        insieme_ra.caricamento_versamento(query_versamento_luglio);
        
        jTextVersamentoLuglio.setText(f.formattaNumero(""+insieme_ra.totale_versato));
        
        //AGOSTO
        String query_ritenuta_agosto="select registro_documento.num_reg as numero_registrazione_documento, "
                +" gestione.idgestione, gestione.importo as importo_riga_gestione,  "
                +" partite_create.id_registro as id_registro_fp,  "
                + "partite_rif.id_pc, partite_saldo.idpartite as id_partita_saldo,  "
                + "registro_pagamento.num_reg as num_reg_pagamento, registro_pagamento.data_doc as data_pagamento,  "
                + "registro_pagamento.idRegistro as id_r_pagamento "
                + " from partite_rif  "
                + "LEFT JOIN partite as partite_saldo ON id_ps=partite_saldo.idPartite  "
                + "LEFT JOIN partite as partite_create ON id_pc=partite_create.idPartite  "
                + "LEFT JOIN registro as registro_pagamento on partite_saldo.id_registro=registro_pagamento.idRegistro  "
                + "LEFT JOIN vcausali ON vcausali.idcausale_contabile=registro_pagamento.id_causale_contabile  "
                
                + "LEFT JOIN gestione ON partite_create.id_registro=gestione.id_registro  "
                + "left join pc_conti_5 on gestione.idConto=pc_conti_5.idconto5  "
                + "left join registro as registro_documento ON gestione.id_registro=registro_documento.idRegistro   "
                + "where vcausali.id=7 " 
                + " AND pc_conti_5.cdconto='"+codice_ritenuta+"' "
                +" AND registro_pagamento.data_doc BETWEEN '"+anno+"-08-01' AND '"+anno+"-08-31';";
        insieme_ra.caricamento(query_ritenuta_agosto);
        ratm.setDataRitenutaAcconto(insieme_ra.vettoreRitenutaAcconto);
        if (Configurazioni.righe_ricerca!=0 && insieme_ra.vettoreRitenutaAcconto.size() >= Configurazioni.righe_ricerca) {
            //non estaggo tutte le righe
           non_tutte_le_righe = true;
        }
        jTextRitenutaAgosto.setText(f.formattaNumero(""+insieme_ra.somma_da_versare));
        
        String query_versamento_agosto="SELECT gestione.*,registro.*,pc_conti_5.* FROM gestione "
                 + " LEFT JOIN registro ON gestione.id_registro=registro.idRegistro "
                 + " LEFT JOIN pc_conti_5 ON gestione.idConto=pc_conti_5.idconto5 "
                 + " where cdconto='"+codice_versamento_ritenuta_acconto+"' and data_doc BETWEEN '"+anno+"-09-01' AND '"+anno+"-09-31'";
        insieme_ra.caricamento_versamento(query_versamento_agosto);
        
        jTextVersamentoAgosto.setText(f.formattaNumero(""+insieme_ra.totale_versato));
        
        //SETTEMBRE
        String query_ritenuta_settembre="select registro_documento.num_reg as numero_registrazione_documento, "
                +" gestione.idgestione, gestione.importo as importo_riga_gestione,  "
                +" partite_create.id_registro as id_registro_fp,  "
                + "partite_rif.id_pc, partite_saldo.idpartite as id_partita_saldo,  "
                + "registro_pagamento.num_reg as num_reg_pagamento, registro_pagamento.data_doc as data_pagamento,  "
                + "registro_pagamento.idRegistro as id_r_pagamento "
                + " from partite_rif  "
                + "LEFT JOIN partite as partite_saldo ON id_ps=partite_saldo.idPartite  "
                + "LEFT JOIN partite as partite_create ON id_pc=partite_create.idPartite  "
                + "LEFT JOIN registro as registro_pagamento on partite_saldo.id_registro=registro_pagamento.idRegistro  "
                + "LEFT JOIN vcausali ON vcausali.idcausale_contabile=registro_pagamento.id_causale_contabile  "
                
                + "LEFT JOIN gestione ON partite_create.id_registro=gestione.id_registro  "
                + "left join pc_conti_5 on gestione.idConto=pc_conti_5.idconto5  "
                + "left join registro as registro_documento ON gestione.id_registro=registro_documento.idRegistro   "
                + "where vcausali.id=7 " 
                + " AND pc_conti_5.cdconto='"+codice_ritenuta+"' "
                +" AND registro_pagamento.data_doc BETWEEN '"+anno+"-09-01' AND '"+anno+"-09-31';";
        insieme_ra.caricamento(query_ritenuta_settembre);
        ratm.setDataRitenutaAcconto(insieme_ra.vettoreRitenutaAcconto);
        if (Configurazioni.righe_ricerca!=0 && insieme_ra.vettoreRitenutaAcconto.size() >= Configurazioni.righe_ricerca) {
            //non estaggo tutte le righe
           non_tutte_le_righe = true;
        }
        jTextRitenutaSettembre.setText(f.formattaNumero(""+insieme_ra.somma_da_versare));
        
        String query_versamento_settembre="SELECT gestione.*,registro.*,pc_conti_5.* FROM gestione "
                 + " LEFT JOIN registro ON gestione.id_registro=registro.idRegistro "
                 + " LEFT JOIN pc_conti_5 ON gestione.idConto=pc_conti_5.idconto5 "
                 + " where cdconto='"+codice_versamento_ritenuta_acconto+"' and data_doc BETWEEN '"+anno+"-10-01' AND '"+anno+"-10-31'";
        insieme_ra.caricamento_versamento(query_versamento_settembre);
        
        jTextVersamentoSettembre.setText(f.formattaNumero(""+insieme_ra.totale_versato));
        
        //OTTOBRE
        String query_ritenuta_ottobre="select registro_documento.num_reg as numero_registrazione_documento, "
                +" gestione.idgestione, gestione.importo as importo_riga_gestione,  "
                +" partite_create.id_registro as id_registro_fp,  "
                + "partite_rif.id_pc, partite_saldo.idpartite as id_partita_saldo,  "
                + "registro_pagamento.num_reg as num_reg_pagamento, registro_pagamento.data_doc as data_pagamento,  "
                + "registro_pagamento.idRegistro as id_r_pagamento "
                + " from partite_rif  "
                + "LEFT JOIN partite as partite_saldo ON id_ps=partite_saldo.idPartite  "
                + "LEFT JOIN partite as partite_create ON id_pc=partite_create.idPartite  "
                + "LEFT JOIN registro as registro_pagamento on partite_saldo.id_registro=registro_pagamento.idRegistro  "
                + "LEFT JOIN vcausali ON vcausali.idcausale_contabile=registro_pagamento.id_causale_contabile  "
                
                + "LEFT JOIN gestione ON partite_create.id_registro=gestione.id_registro  "
                + "left join pc_conti_5 on gestione.idConto=pc_conti_5.idconto5  "
                + "left join registro as registro_documento ON gestione.id_registro=registro_documento.idRegistro   "
                + "where vcausali.id=7 " 
                + " AND pc_conti_5.cdconto='"+codice_ritenuta+"' "
                +" AND registro_pagamento.data_doc BETWEEN '"+anno+"-10-01' AND '"+anno+"-10-31';";
        insieme_ra.caricamento(query_ritenuta_ottobre);
        ratm.setDataRitenutaAcconto(insieme_ra.vettoreRitenutaAcconto);
        if (Configurazioni.righe_ricerca!=0 && insieme_ra.vettoreRitenutaAcconto.size() >= Configurazioni.righe_ricerca) {
            //non estaggo tutte le righe
           non_tutte_le_righe = true;
        }
        jTextRitenutaOttobre.setText(f.formattaNumero(""+insieme_ra.somma_da_versare));
        
        String query_versamento_ottobre="SELECT gestione.*,registro.*,pc_conti_5.* FROM gestione "
                 + " LEFT JOIN registro ON gestione.id_registro=registro.idRegistro "
                 + " LEFT JOIN pc_conti_5 ON gestione.idConto=pc_conti_5.idconto5 "
                 + " where cdconto='"+codice_versamento_ritenuta_acconto+"' and data_doc BETWEEN '"+anno+"-11-01' AND '"+anno+"-11-31'";
        insieme_ra.caricamento_versamento(query_versamento_ottobre);
        
        jTextVersamentoOttobre.setText(f.formattaNumero(""+insieme_ra.totale_versato));
        
        //Novembre
        String query_ritenuta_novembre="select registro_documento.num_reg as numero_registrazione_documento, "
                +" gestione.idgestione, gestione.importo as importo_riga_gestione,  "
                +" partite_create.id_registro as id_registro_fp,  "
                + "partite_rif.id_pc, partite_saldo.idpartite as id_partita_saldo,  "
                + "registro_pagamento.num_reg as num_reg_pagamento, registro_pagamento.data_doc as data_pagamento,  "
                + "registro_pagamento.idRegistro as id_r_pagamento "
                + " from partite_rif  "
                + "LEFT JOIN partite as partite_saldo ON id_ps=partite_saldo.idPartite  "
                + "LEFT JOIN partite as partite_create ON id_pc=partite_create.idPartite  "
                + "LEFT JOIN registro as registro_pagamento on partite_saldo.id_registro=registro_pagamento.idRegistro  "
                + "LEFT JOIN vcausali ON vcausali.idcausale_contabile=registro_pagamento.id_causale_contabile  "
                
                + "LEFT JOIN gestione ON partite_create.id_registro=gestione.id_registro  "
                + "left join pc_conti_5 on gestione.idConto=pc_conti_5.idconto5  "
                + "left join registro as registro_documento ON gestione.id_registro=registro_documento.idRegistro   "
                + "where vcausali.id=7 " 
                + " AND pc_conti_5.cdconto='"+codice_ritenuta+"' "
                +" AND registro_pagamento.data_doc BETWEEN '"+anno+"-11-01' AND '"+anno+"-11-31';";
        insieme_ra.caricamento(query_ritenuta_novembre);
        ratm.setDataRitenutaAcconto(insieme_ra.vettoreRitenutaAcconto);
        if (Configurazioni.righe_ricerca!=0 && insieme_ra.vettoreRitenutaAcconto.size() >= Configurazioni.righe_ricerca) {
            //non estaggo tutte le righe
           non_tutte_le_righe = true;
        }
        jTextRitenutaNovembre.setText(f.formattaNumero(""+insieme_ra.somma_da_versare));
        
        String query_versamento_novembre="SELECT gestione.*,registro.*,pc_conti_5.* FROM gestione "
                 + " LEFT JOIN registro ON gestione.id_registro=registro.idRegistro "
                 + " LEFT JOIN pc_conti_5 ON gestione.idConto=pc_conti_5.idconto5 "
                 + " where cdconto='"+codice_versamento_ritenuta_acconto+"' and data_doc BETWEEN '"+anno+"-12-01' AND '"+anno+"-12-31'";
        insieme_ra.caricamento_versamento(query_versamento_novembre);
        
        jTextVersamentoNovembre.setText(f.formattaNumero(""+insieme_ra.totale_versato));
        
        //dicembre
        String query_ritenuta_dicembre="select registro_documento.num_reg as numero_registrazione_documento, "
                +" gestione.idgestione, gestione.importo as importo_riga_gestione,  "
                +" partite_create.id_registro as id_registro_fp,  "
                + "partite_rif.id_pc, partite_saldo.idpartite as id_partita_saldo,  "
                + "registro_pagamento.num_reg as num_reg_pagamento, registro_pagamento.data_doc as data_pagamento,  "
                + "registro_pagamento.idRegistro as id_r_pagamento "
                + " from partite_rif  "
                + "LEFT JOIN partite as partite_saldo ON id_ps=partite_saldo.idPartite  "
                + "LEFT JOIN partite as partite_create ON id_pc=partite_create.idPartite  "
                + "LEFT JOIN registro as registro_pagamento on partite_saldo.id_registro=registro_pagamento.idRegistro  "
                + "LEFT JOIN vcausali ON vcausali.idcausale_contabile=registro_pagamento.id_causale_contabile  "
                
                + "LEFT JOIN gestione ON partite_create.id_registro=gestione.id_registro  "
                + "left join pc_conti_5 on gestione.idConto=pc_conti_5.idconto5  "
                + "left join registro as registro_documento ON gestione.id_registro=registro_documento.idRegistro   "
                + "where vcausali.id=7 " 
                + " AND pc_conti_5.cdconto='"+codice_ritenuta+"' "
                +" AND registro_pagamento.data_doc BETWEEN '"+anno+"-12-01' AND '"+anno+"-12-31';";
        // December's ritenute still use anno. Only the payment window below moves to the next
        // year.
        insieme_ra.caricamento(query_ritenuta_dicembre);
        ratm.setDataRitenutaAcconto(insieme_ra.vettoreRitenutaAcconto);
        if (Configurazioni.righe_ricerca!=0 && insieme_ra.vettoreRitenutaAcconto.size() >= Configurazioni.righe_ricerca) {
            //non estaggo tutte le righe
           non_tutte_le_righe = true;
        }
        jTextRitenutaDicembre.setText(f.formattaNumero(""+insieme_ra.somma_da_versare));
        
        //il versamento di dicembre cade nel gennaio dell'anno successivo
        int anno1=Integer.valueOf(anno);  
        // anno was parsed with Integer.valueOf, which throws NumberFormatException for text that
        // is not a number. For 2023 the December payment window becomes 2024-01-01 to 2024-01-31.
        anno1++;
        String query_versamento_dicembre="SELECT gestione.*,registro.*,pc_conti_5.* FROM gestione "
                 + " LEFT JOIN registro ON gestione.id_registro=registro.idRegistro "
                 + " LEFT JOIN pc_conti_5 ON gestione.idConto=pc_conti_5.idconto5 "
                 + " where cdconto='"+codice_versamento_ritenuta_acconto+"' and data_doc BETWEEN '"+anno1+"-01-01' AND '"+anno1+"-01-31'";
        insieme_ra.caricamento_versamento(query_versamento_dicembre);
        
        jTextVersamentoDicembre.setText(f.formattaNumero(""+insieme_ra.totale_versato));
                        
        // Elapsed milliseconds since the start, written both to the console and to MyTrace.
        System.out.println(" PERFORMANCE: FINE FILTRAGGIO RITENUTA ACCONTO PER ANNO ="+ (System.currentTimeMillis()-tempo_di_visualizzazione)+" millisecondi");
        MyTrace.log.info(" PERFORMANCE: FINE FILTRAGGIO RITENUTA ACCONTO PER ANNO ="+ (System.currentTimeMillis()-tempo_di_visualizzazione)+" millisecondi");
        
    }
    
   
    //filtra le ritenute del mese indicato per l'anno scelto in jComboAnno
    public void filtra_mese(String mese) {
        // mese_a holds the next month and is used only for the deadline label. For December it
        // stays empty, and the fixed text Gennaio is used instead.
        String mese_a="";
        // The year comes from the combo, so this depends on the constructor having filled
        // jComboAnno.
        String anno=jComboAnno.getSelectedItem().toString();
        //carico il conto della ritenuta dalla configurazione
        String codice_ritenuta=Configurazioni.hm.get("pianodeiconti.ritenuta_acconto");
        
        //propongo di pagare il totale spettante entro il 16 del mese successivo
        //nel caso di dicembre avrò quindi il 16 del mese di gennaio
        if (!mese.equals("12")){
            // Integer.valueOf reads "03" and "3" alike as 3, and throws NumberFormatException for
            // text that is not a number.
            int mese_numero=Integer.valueOf(mese);
            
            mese_numero++;
            mese_a=""+mese_numero;

            // Pads to two digits: 4 becomes "04", while 10 is already "10" and stays as it is.
            if (mese_a.length()==1){
                mese_a="0"+mese_a;
            }
            // The incoming month is padded too, so a caller passing "3" still gets "03" in the
            // query dates. The Dettaglio buttons always pass two digits.
            if (mese.length()==1){
                mese="0"+mese;
            }
            
            // For mese "03" the label names converti_mese("04"), the month by whose 16th the total
            // is due.
            jLabelTotaleDaVersare.setText("Totale da versare entro il 16 del mese di "+fda.converti_mese(mese_a)+"    ");
        } else {
            // December's deadline month is fixed text, because adding one to 12 would give 13.
            jLabelTotaleDaVersare.setText("Totale da versare entro il 16 del mese di Gennaio   ");
        }
        // Same join as the yearly ritenuta query, limited to payments of anno-mese from day 01 to
        // day 31. For mese "12" the else branch leaves mese as "12", so December stays in anno.
        String query="select registro_documento.num_reg as numero_registrazione_documento, "
                +" gestione.idgestione, gestione.importo as importo_riga_gestione,  "
                +" partite_create.id_registro as id_registro_fp,  "
                + "partite_rif.id_pc, partite_saldo.idpartite as id_partita_saldo,  "
                + "registro_pagamento.num_reg as num_reg_pagamento, registro_pagamento.data_doc as data_pagamento,  "
                + "registro_pagamento.idRegistro as id_r_pagamento "
                + " from partite_rif  "
                + "LEFT JOIN partite as partite_saldo ON id_ps=partite_saldo.idPartite  "
                + "LEFT JOIN partite as partite_create ON id_pc=partite_create.idPartite  "
                + "LEFT JOIN registro as registro_pagamento on partite_saldo.id_registro=registro_pagamento.idRegistro  "
                + "LEFT JOIN vcausali ON vcausali.idcausale_contabile=registro_pagamento.id_causale_contabile  "
                
                + "LEFT JOIN gestione ON partite_create.id_registro=gestione.id_registro  "
                + "left join pc_conti_5 on gestione.idConto=pc_conti_5.idconto5  "
                + "left join registro as registro_documento ON gestione.id_registro=registro_documento.idRegistro   "
                + "where vcausali.id=7 " 
                + " AND pc_conti_5.cdconto='"+codice_ritenuta+"' "
                +" AND registro_pagamento.data_doc BETWEEN '"+anno+"-"+mese+"-01' AND '"+anno+"-"+mese+"-31';";
        // Reloading insieme_ra replaces what filtra_anno left there, so after a detail view ratm
        // holds this month's rows. seleziona indexes the same vector on double click.
        insieme_ra.caricamento(query);
        ratm.setDataRitenutaAcconto(insieme_ra.vettoreRitenutaAcconto);
        if (Configurazioni.righe_ricerca!=0 && insieme_ra.vettoreRitenutaAcconto.size() >= Configurazioni.righe_ricerca) {
            //non estaggo tutte le righe
           non_tutte_le_righe = true;
        }
        // This month's ritenuta total fills the total field of the Dettaglio tab, next to the
        // deadline label set above.
        jTextTotaleDaVersare.setText(f.formattaNumero(""+insieme_ra.somma_da_versare));
        
    }
    
    
    //filtra i versamenti del mese successivo a quello indicato
    public void filtra_versamento_mese(String mese) {
        // Loads the payment rows for the month after mese into the lower Dettaglio table. It uses
        // insieme_ra_versamenti, so the ritenute rows in insieme_ra stay as they are.
        String anno=jComboAnno.getSelectedItem().toString();
        
        //il versamento avviene entro il 16 del mese successivo
        //nel caso di dicembre nel mese di gennaio dell'anno successivo
        if (!mese.equals("12")){
            // For mese "11", 11 becomes 12 and the window is anno-12-01 to anno-12-31. For "01"
            // the window is February.
            int mese_numero=Integer.valueOf(mese);
            
            mese_numero++;
            mese=""+mese_numero;

            if (mese.length()==1){
                mese="0"+mese;
            }
            
                      
        } else {
            // December rolls over: for anno 2023 the window is 2024-01-01 to 2024-01-31.
            // Integer.valueOf throws on a year that is not a number.
            anno=""+(Integer.valueOf(anno)+1);
            mese="01";
        }
        
        
        // Holds the code read from the versamento_ritenuta_acconto key, the same account whose
        // totals filtra_anno shows as payments.
        String codice_ritenuta=Configurazioni.hm.get("pianodeiconti.versamento_ritenuta_acconto");
        
        String query_versamento="SELECT gestione.*,registro.*,pc_conti_5.* FROM gestione "
                 + " LEFT JOIN registro ON gestione.id_registro=registro.idRegistro "
                 + " LEFT JOIN pc_conti_5 ON gestione.idConto=pc_conti_5.idconto5 "
                 + " where cdconto='"+codice_ritenuta+"' and data_doc BETWEEN '"+anno+"-"+mese+"-01' AND '"+anno+"-"+mese+"-31'";
        // The _righe variant fills vettoreRitenutaAcconto with the payment rows.
        // seleziona_versamento later indexes that vector with the clicked model row.
        insieme_ra_versamenti.caricamento_versamento_righe(query_versamento);
        ratmVersamento.setDataRitenutaAcconto(insieme_ra_versamenti.vettoreRitenutaAcconto);
        if (Configurazioni.righe_ricerca!=0 && insieme_ra_versamenti.vettoreRitenutaAcconto.size() >= Configurazioni.righe_ricerca) {
            //non estaggo tutte le righe
           non_tutte_le_righe = true;
        }
        
    }
    
    /**
     * Opens MyRegistrazioni on the registration of ritenute row row. row must be a model index
     * into insieme_ra.vettoreRitenutaAcconto, which mouseClicked checks before calling.
     */
    public void seleziona(int row) {
        
        // elementAt throws ArrayIndexOutOfBoundsException for an index outside the vector. ratm
        // must therefore still be showing this same vector.
        RitenutaAcconto ra=(RitenutaAcconto) insieme_ra.vettoreRitenutaAcconto.elementAt(row);
         MyRegistrazioni oggetto = new MyRegistrazioni();
         // If the new frame is already closed once constructed, nothing is shown and no search
         // runs.
         if (oggetto.isClosed())
             return;
         // chiamante gives the opened frame a reference back to this window.
         oggetto.chiamante=this;
        // getDesktopPane returns null when this frame is not inside a JDesktopPane. The frame must
        // be on a desktop before any row is double-clicked.
        getDesktopPane().add(oggetto);
        oggetto.setVisible(true);
        // The search by the row's getId_reg value runs only after the new frame is visible and in
        // front.
        oggetto.moveToFront();
        
        //devo scatenare la ricerca per id_reg indicato
        
        oggetto.filtra_uno(ra.getId_reg());
        
    }

    /**
     * Same sequence as seleziona, but row indexes insieme_ra_versamenti, the vector behind the
     * lower Dettaglio table. The anonymous listener in formatta checks row against ratmVersamento
     * first.
     */
    public void seleziona_versamento(int row) {
        
        RitenutaAcconto ra=(RitenutaAcconto) insieme_ra_versamenti.vettoreRitenutaAcconto.elementAt(row);
         MyRegistrazioni oggetto = new MyRegistrazioni();
         if (oggetto.isClosed())
             return;
         oggetto.chiamante=this;
        getDesktopPane().add(oggetto);
        oggetto.setVisible(true);
        oggetto.moveToFront();
        
        //devo scatenare la ricerca per id_reg indicato
        
        oggetto.filtra_uno(ra.getId_reg());
        
    }

    /**
     * Creates and lays out every widget. The tabs are added in the order Filtro, Elenco,
     * Dettaglio, and the rest of the class refers to them as 0, 1 and 2, so reordering the addTab
     * calls changes which tab loads data or gets disabled.
     */
    private void initComponents() {

        jToolBar1 = new JToolBar();
        jSeparator1 = new JToolBar.Separator();
        jButtonFirst = new JButton();
        jButtonPrevious = new JButton();
        jButtonNext = new JButton();
        jButtonLast = new JButton();
        jSeparator2 = new JToolBar.Separator();
        jButtonRefresh = new JButton();
        jButtonFiltra = new JToggleButton();
        jButtonClean = new JButton();
        jSeparator3 = new JToolBar.Separator();
        jButtonStampa = new JButton();
        jLabel13 = new JLabel();
        jLabel29 = new JLabel();
        jTabbedPane1 = new JTabbedPane();
        jPanelFiltro = new JPanel();
        p1 = new JPanel();
        jLabelAnno = new JLabel();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        jLabel4 = new JLabel();
        jLabel5 = new JLabel();
        jLabel6 = new JLabel();
        jLabel7 = new JLabel();
        jLabel8 = new JLabel();
        jComboAnno = new JComboBox<>();
        jButtonFiltro = new JButton();
        jPanelElenco = new JPanel();
        jLabelGennaio = new JLabel();
        jTextRitenutaGennaio = new JTextField();
        jLabel10 = new JLabel();
        jTextVersamentoGennaio = new JTextField();
        jLabel11 = new JLabel();
        jButtonDettaglioGennaio = new JButton();
        jLabelMese = new JLabel();
        jLabelRitenuta = new JLabel();
        jLabelVersamento = new JLabel();
        jLabel9 = new JLabel();
        jLabel12 = new JLabel();
        jLabel14 = new JLabel();
        jLabel15 = new JLabel();
        jLabel16 = new JLabel();
        jLabel17 = new JLabel();
        jLabelAprile = new JLabel();
        jTextRitenutaFebbraio = new JTextField();
        jTextVersamentoFebbraio = new JTextField();
        jButtonDettaglioMarzo = new JButton();
        jLabel18 = new JLabel();
        jLabel19 = new JLabel();
        jLabel20 = new JLabel();
        jLabel21 = new JLabel();
        jLabelMarzo = new JLabel();
        jTextRitenutaMarzo = new JTextField();
        jTextVersamentoMarzo = new JTextField();
        jButtonDettaglioFebbraio = new JButton();
        jLabel22 = new JLabel();
        jLabel23 = new JLabel();
        jLabel24 = new JLabel();
        jLabel25 = new JLabel();
        jLabelFebbraio = new JLabel();
        jTextRitenutaAprile = new JTextField();
        jTextVersamentoAprile = new JTextField();
        jButtonDettaglioAprile = new JButton();
        jLabel26 = new JLabel();
        jLabel27 = new JLabel();
        jLabel28 = new JLabel();
        jLabel30 = new JLabel();
        jLabelMaggio = new JLabel();
        jTextRitenutaMaggio = new JTextField();
        jTextVersamentoMaggio = new JTextField();
        jButtonDettaglioMaggio = new JButton();
        jLabel31 = new JLabel();
        jLabelGiugno = new JLabel();
        jTextRitenutaGiugno = new JTextField();
        jTextVersamentoGiugno = new JTextField();
        jButtonDettaglioGiugno = new JButton();
        jButtonDettaglioLuglio = new JButton();
        jTextVersamentoLuglio = new JTextField();
        jTextRitenutaLuglio = new JTextField();
        jLabelLuglio = new JLabel();
        jLabel32 = new JLabel();
        jLabelAgosto = new JLabel();
        jLabel33 = new JLabel();
        jTextRitenutaAgosto = new JTextField();
        jTextVersamentoAgosto = new JTextField();
        jButtonDettaglioAgosto = new JButton();
        jLabelSettembre = new JLabel();
        jTextRitenutaSettembre = new JTextField();
        jTextVersamentoSettembre = new JTextField();
        jButtonDettaglioSettembre = new JButton();
        jLabel34 = new JLabel();
        jLabel35 = new JLabel();
        jLabelOttobre = new JLabel();
        jTextRitenutaOttobre = new JTextField();
        jTextVersamentoOttobre = new JTextField();
        jButtonDettaglioOttobre = new JButton();
        jButtonDettaglioNovembre = new JButton();
        jLabelNovembre = new JLabel();
        jLabel36 = new JLabel();
        jTextRitenutaNovembre = new JTextField();
        jTextVersamentoNovembre = new JTextField();
        jLabelDicembre = new JLabel();
        jLabel37 = new JLabel();
        jTextRitenutaDicembre = new JTextField();
        jTextVersamentoDicembre = new JTextField();
        jButtonDettaglioDicembre = new JButton();
        jPanelDettaglio = new JPanel();
        jPanel1 = new JPanel();
        jLabelTotaleDaVersare = new JLabel();
        jTextTotaleDaVersare = new JTextField();
        jPanel2 = new JPanel();
        p2 = new JPanel();
        p = new JPanel();

        // The frame can be closed, iconified, maximized and resized. Every resize passes through
        // the component listener below.
        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("Sostituto d'Imposta \\ Ritenuta D'Acconto");
        // Each move or resize saves the new location or size in ConfigurazioneFinestre under this
        // class name, the same key the constructor reads.
        addComponentListener(new ComponentAdapter() {
            public void componentMoved(ComponentEvent evt) {
                posizione_finestra(evt);
            }
            public void componentResized(ComponentEvent evt) {
                finestra_ridimensionata(evt);
            }
        });

        jToolBar1.setRollover(true);
        jToolBar1.setName("jToolBar1"); // NOI18N

        jSeparator1.setName("jSeparator1"); // NOI18N
        jToolBar1.add(jSeparator1);

        // Every toolbar icon is loaded from an absolute classpath path with getResource. A missing
        // image makes ImageIcon throw and stops construction.
        jButtonFirst.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/go-first.png"))); // NOI18N
        jButtonFirst.setFocusable(false);
        jButtonFirst.setHorizontalTextPosition(SwingConstants.CENTER);
        jButtonFirst.setName("jButtonFirst"); // NOI18N
        jButtonFirst.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonFirst.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonFirstActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonFirst);

        jButtonPrevious.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/go-previous.png"))); // NOI18N
        jButtonPrevious.setFocusable(false);
        jButtonPrevious.setHorizontalTextPosition(SwingConstants.CENTER);
        jButtonPrevious.setName("jButtonPrevious"); // NOI18N
        jButtonPrevious.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonPrevious.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonPreviousActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonPrevious);

        jButtonNext.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/go-next.png"))); // NOI18N
        jButtonNext.setFocusable(false);
        jButtonNext.setHorizontalTextPosition(SwingConstants.CENTER);
        jButtonNext.setName("jButtonNext"); // NOI18N
        jButtonNext.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonNext.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonNextActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonNext);

        jButtonLast.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/go-last.png"))); // NOI18N
        jButtonLast.setFocusable(false);
        jButtonLast.setHorizontalTextPosition(SwingConstants.CENTER);
        jButtonLast.setName("jButtonLast"); // NOI18N
        jButtonLast.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonLast.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonLastActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonLast);

        jSeparator2.setName("jSeparator2"); // NOI18N
        jToolBar1.add(jSeparator2);

        jButtonRefresh.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/view-refresh.png"))); // NOI18N
        jButtonRefresh.setFocusable(false);
        jButtonRefresh.setHorizontalTextPosition(SwingConstants.CENTER);
        jButtonRefresh.setName("jButtonRefresh"); // NOI18N
        jButtonRefresh.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonRefresh.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonRefreshActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonRefresh);

        // Toggle that switches filter mode through jButtonFiltraActionPerformed. formatta hides it
        // on every call.
        jButtonFiltra.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/edit-find.png"))); // NOI18N
        jButtonFiltra.setFocusable(false);
        jButtonFiltra.setHorizontalTextPosition(SwingConstants.CENTER);
        jButtonFiltra.setName("jButtonFiltra"); // NOI18N
        jButtonFiltra.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonFiltra.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonFiltraActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonFiltra);

        jButtonClean.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/edit-clear.png"))); // NOI18N
        jButtonClean.setFocusable(false);
        jButtonClean.setHorizontalTextPosition(SwingConstants.CENTER);
        jButtonClean.setName("jButtonClean"); // NOI18N
        jButtonClean.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonClean.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonCleanActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonClean);

        jSeparator3.setName("jSeparator3"); // NOI18N
        jToolBar1.add(jSeparator3);

        jButtonStampa.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/document-print.png"))); // NOI18N
        jButtonStampa.setFocusable(false);
        jButtonStampa.setHorizontalTextPosition(SwingConstants.CENTER);
        jButtonStampa.setName("jButtonStampa"); // NOI18N
        jButtonStampa.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonStampa.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonStampaActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonStampa);

        // Labels holding only blanks act as spacers at the end of the toolbar.
        jLabel13.setText("                                         ");
        jLabel13.setName("jLabel13"); // NOI18N
        jToolBar1.add(jLabel13);

        jLabel29.setText("                    ");
        jLabel29.setName("jLabel29"); // NOI18N
        jToolBar1.add(jLabel29);

        getContentPane().add(jToolBar1, BorderLayout.NORTH);

        jTabbedPane1.setName("jTabbedPane1"); // NOI18N
        // Only index 1 triggers a load, so selecting Filtro while the tabs are being added loads
        // nothing.
        jTabbedPane1.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                jTabbedPane1StateChanged(evt);
            }
        });
        // Whenever the tab strip itself gains focus, the Dettaglio tab is disabled again.
        jTabbedPane1.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                jTabbedPane1FocusGained(evt);
            }
        });

        jPanelFiltro.setName("jPanelFiltro"); // NOI18N
        jPanelFiltro.setLayout(new BorderLayout());

        p1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        p1.setName("p1"); // NOI18N
        p1.setLayout(new GridBagLayout());

        jLabelAnno.setText("Anno");
        jLabelAnno.setName("jLabelAnno"); // NOI18N
        // In the Filtro panel the year label is at column 0 and the combo at column 2 of row 1,
        // with the Filtra button at column 2 of row 9. The blank labels only fill spacing cells.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(0, 0, 0, 10);
        p1.add(jLabelAnno, gridBagConstraints);

        jLabel1.setText("   ");
        jLabel1.setName("jLabel1"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 1;
        p1.add(jLabel1, gridBagConstraints);

        jLabel2.setText("   ");
        jLabel2.setName("jLabel2"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        p1.add(jLabel2, gridBagConstraints);

        jLabel3.setText("   ");
        jLabel3.setName("jLabel3"); // NOI18N
        p1.add(jLabel3, new GridBagConstraints());

        jLabel4.setText("   ");
        jLabel4.setName("jLabel4"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 8;
        p1.add(jLabel4, gridBagConstraints);

        jLabel5.setText("   ");
        jLabel5.setName("jLabel5"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 1;
        p1.add(jLabel5, gridBagConstraints);

        jLabel6.setText("   ");
        jLabel6.setName("jLabel6"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        p1.add(jLabel6, gridBagConstraints);

        jLabel7.setText("   ");
        jLabel7.setName("jLabel7"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        p1.add(jLabel7, gridBagConstraints);

        jLabel8.setText("   ");
        jLabel8.setName("jLabel8"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 6;
        p1.add(jLabel8, gridBagConstraints);

        jComboAnno.setName("jComboAnno"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        p1.add(jComboAnno, gridBagConstraints);

        // Filtra loads the twelve monthly totals for the chosen year and switches to Elenco.
        jButtonFiltro.setText("Filtra");
        jButtonFiltro.setName("jButtonFiltro"); // NOI18N
        jButtonFiltro.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonFiltroActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 9;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        p1.add(jButtonFiltro, gridBagConstraints);

        jPanelFiltro.add(p1, BorderLayout.CENTER);

        // Tab index 0.
        jTabbedPane1.addTab("Filtro", jPanelFiltro);

        jPanelElenco.setName("jPanelElenco"); // NOI18N
        // Elenco grid: column 0 holds the month name, column 2 the ritenuta total, column 4 the
        // versamento total and column 6 the detail button. Months sit on odd rows from 3 (Gennaio)
        // to 25 (Dicembre), with blank labels on the even rows between them.
        jPanelElenco.setLayout(new GridBagLayout());

        jLabelGennaio.setText("Gennaio");
        jLabelGennaio.setName("jLabelGennaio"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanelElenco.add(jLabelGennaio, gridBagConstraints);

        // A fixed preferred size of 65x20 gives every month field the same width, whatever the
        // length of the formatted number.
        jTextRitenutaGennaio.setName("jTextRitenutaGennaio");
        jTextRitenutaGennaio.setPreferredSize(new Dimension(65, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 3;
        jPanelElenco.add(jTextRitenutaGennaio, gridBagConstraints);

        jLabel10.setText("          ");
        jLabel10.setName("jLabel10"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        jPanelElenco.add(jLabel10, gridBagConstraints);

        jTextVersamentoGennaio.setName("jTextVersamentoGennaio");
        jTextVersamentoGennaio.setPreferredSize(new Dimension(65, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 3;
        jPanelElenco.add(jTextVersamentoGennaio, gridBagConstraints);

        jLabel11.setText("          ");
        jLabel11.setName("jLabel11"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 3;
        jPanelElenco.add(jLabel11, gridBagConstraints);

        // Each > button loads that month's detail into the Dettaglio tab.
        jButtonDettaglioGennaio.setText(">");
        jButtonDettaglioGennaio.setName("jButtonDettaglioGennaio"); // NOI18N
        jButtonDettaglioGennaio.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonDettaglioGennaioActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 6;
        gridBagConstraints.gridy = 3;
        jPanelElenco.add(jButtonDettaglioGennaio, gridBagConstraints);

        // The bold labels on grid row 1 title the three data columns.
        jLabelMese.setFont(new Font("Tahoma", Font.BOLD, 12)); // NOI18N
        jLabelMese.setText("Mese");
        jLabelMese.setName("jLabelMese"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        jPanelElenco.add(jLabelMese, gridBagConstraints);

        jLabelRitenuta.setFont(new Font("Tahoma", Font.BOLD, 12)); // NOI18N
        jLabelRitenuta.setText("Ritenuta d'Acconto");
        jLabelRitenuta.setName("jLabelRitenuta"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        jPanelElenco.add(jLabelRitenuta, gridBagConstraints);

        jLabelVersamento.setFont(new Font("Tahoma", Font.BOLD, 12)); // NOI18N
        jLabelVersamento.setText("Versamento");
        jLabelVersamento.setName("jLabelVersamento"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 1;
        jPanelElenco.add(jLabelVersamento, gridBagConstraints);

        jLabel9.setText("         ");
        jLabel9.setName("jLabel9"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanelElenco.add(jLabel9, gridBagConstraints);

        jLabel12.setText("         ");
        jLabel12.setName("jLabel12"); // NOI18N
        jPanelElenco.add(jLabel12, new GridBagConstraints());

        jLabel14.setText("         ");
        jLabel14.setName("jLabel14"); // NOI18N
        jPanelElenco.add(jLabel14, new GridBagConstraints());

        jLabel15.setText("         ");
        jLabel15.setName("jLabel15"); // NOI18N
        jPanelElenco.add(jLabel15, new GridBagConstraints());

        jLabel16.setText("         ");
        jLabel16.setName("jLabel16"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 4;
        jPanelElenco.add(jLabel16, gridBagConstraints);

        jLabel17.setText("         ");
        jLabel17.setName("jLabel17"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 6;
        jPanelElenco.add(jLabel17, gridBagConstraints);

        // The month components are created out of calendar order but placed by gridy, so Aprile
        // still shows on row 9, below Marzo on row 7.
        jLabelAprile.setText("Aprile");
        jLabelAprile.setName("jLabelAprile"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 9;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanelElenco.add(jLabelAprile, gridBagConstraints);

        jTextRitenutaFebbraio.setName("jTextRitenutaFebbraio");
        jTextRitenutaFebbraio.setPreferredSize(new Dimension(65, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 5;
        jPanelElenco.add(jTextRitenutaFebbraio, gridBagConstraints);

        jTextVersamentoFebbraio.setName("jTextVersamentoFebbraio");
        jTextVersamentoFebbraio.setPreferredSize(new Dimension(65, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 5;
        jPanelElenco.add(jTextVersamentoFebbraio, gridBagConstraints);

        jButtonDettaglioMarzo.setText(">");
        jButtonDettaglioMarzo.setName("jButtonDettaglioMarzo"); // NOI18N
        jButtonDettaglioMarzo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonDettaglioMarzoActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 6;
        gridBagConstraints.gridy = 7;
        jPanelElenco.add(jButtonDettaglioMarzo, gridBagConstraints);

        jLabel18.setText("         ");
        jLabel18.setName("jLabel18"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 3;
        jPanelElenco.add(jLabel18, gridBagConstraints);

        jLabel19.setText("          ");
        jLabel19.setName("jLabel19"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 3;
        jPanelElenco.add(jLabel19, gridBagConstraints);

        jLabel20.setText("          ");
        jLabel20.setName("jLabel20"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        jPanelElenco.add(jLabel20, gridBagConstraints);

        jLabel21.setText("         ");
        jLabel21.setName("jLabel21"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 24;
        jPanelElenco.add(jLabel21, gridBagConstraints);

        jLabelMarzo.setText("Marzo");
        jLabelMarzo.setName("jLabelMarzo"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanelElenco.add(jLabelMarzo, gridBagConstraints);

        jTextRitenutaMarzo.setName("jTextRitenutaMarzo");
        jTextRitenutaMarzo.setPreferredSize(new Dimension(65, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 7;
        jPanelElenco.add(jTextRitenutaMarzo, gridBagConstraints);

        jTextVersamentoMarzo.setName("jTextVersamentoMarzo");
        jTextVersamentoMarzo.setPreferredSize(new Dimension(65, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 7;
        jPanelElenco.add(jTextVersamentoMarzo, gridBagConstraints);

        jButtonDettaglioFebbraio.setText(">");
        jButtonDettaglioFebbraio.setName("jButtonDettaglioFebbraio"); // NOI18N
        jButtonDettaglioFebbraio.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonDettaglioFebbraioActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 6;
        gridBagConstraints.gridy = 5;
        jPanelElenco.add(jButtonDettaglioFebbraio, gridBagConstraints);

        jLabel22.setText("         ");
        jLabel22.setName("jLabel22"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 3;
        jPanelElenco.add(jLabel22, gridBagConstraints);

        jLabel23.setText("          ");
        jLabel23.setName("jLabel23"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 3;
        jPanelElenco.add(jLabel23, gridBagConstraints);

        jLabel24.setText("          ");
        jLabel24.setName("jLabel24"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        jPanelElenco.add(jLabel24, gridBagConstraints);

        jLabel25.setText("         ");
        jLabel25.setName("jLabel25"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        jPanelElenco.add(jLabel25, gridBagConstraints);

        jLabelFebbraio.setText("Febbraio");
        jLabelFebbraio.setName("jLabelFebbraio"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanelElenco.add(jLabelFebbraio, gridBagConstraints);

        jTextRitenutaAprile.setName("jTextRitenutaAprile");
        jTextRitenutaAprile.setPreferredSize(new Dimension(65, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 9;
        jPanelElenco.add(jTextRitenutaAprile, gridBagConstraints);

        jTextVersamentoAprile.setName("jTextVersamentoAprile");
        jTextVersamentoAprile.setPreferredSize(new Dimension(65, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 9;
        jPanelElenco.add(jTextVersamentoAprile, gridBagConstraints);

        jButtonDettaglioAprile.setText(">");
        jButtonDettaglioAprile.setName("jButtonDettaglioAprile"); // NOI18N
        jButtonDettaglioAprile.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonDettaglioAprileActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 6;
        gridBagConstraints.gridy = 9;
        jPanelElenco.add(jButtonDettaglioAprile, gridBagConstraints);

        jLabel26.setText("         ");
        jLabel26.setName("jLabel26"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 3;
        jPanelElenco.add(jLabel26, gridBagConstraints);

        jLabel27.setText("          ");
        jLabel27.setName("jLabel27"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 3;
        jPanelElenco.add(jLabel27, gridBagConstraints);

        jLabel28.setText("          ");
        jLabel28.setName("jLabel28"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        jPanelElenco.add(jLabel28, gridBagConstraints);

        jLabel30.setText("         ");
        jLabel30.setName("jLabel30"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 10;
        jPanelElenco.add(jLabel30, gridBagConstraints);

        jLabelMaggio.setText("Maggio");
        jLabelMaggio.setName("jLabelMaggio"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 11;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanelElenco.add(jLabelMaggio, gridBagConstraints);

        jTextRitenutaMaggio.setName("jTextRitenutaMaggio");
        jTextRitenutaMaggio.setPreferredSize(new Dimension(65, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 11;
        jPanelElenco.add(jTextRitenutaMaggio, gridBagConstraints);

        jTextVersamentoMaggio.setName("jTextVersamentoMaggio");
        jTextVersamentoMaggio.setPreferredSize(new Dimension(65, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 11;
        jPanelElenco.add(jTextVersamentoMaggio, gridBagConstraints);

        jButtonDettaglioMaggio.setText(">");
        jButtonDettaglioMaggio.setName("jButtonDettaglioMaggio"); // NOI18N
        jButtonDettaglioMaggio.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonDettaglioMaggioActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 6;
        gridBagConstraints.gridy = 11;
        jPanelElenco.add(jButtonDettaglioMaggio, gridBagConstraints);

        jLabel31.setText("         ");
        jLabel31.setName("jLabel31"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 8;
        jPanelElenco.add(jLabel31, gridBagConstraints);

        jLabelGiugno.setText("Giugno");
        jLabelGiugno.setName("jLabelGiugno"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 13;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanelElenco.add(jLabelGiugno, gridBagConstraints);

        jTextRitenutaGiugno.setName("jTextRitenutaGiugno");
        jTextRitenutaGiugno.setPreferredSize(new Dimension(65, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 13;
        jPanelElenco.add(jTextRitenutaGiugno, gridBagConstraints);

        jTextVersamentoGiugno.setName("jTextVersamentoGiugno");
        jTextVersamentoGiugno.setPreferredSize(new Dimension(65, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 13;
        jPanelElenco.add(jTextVersamentoGiugno, gridBagConstraints);

        jButtonDettaglioGiugno.setText(">");
        jButtonDettaglioGiugno.setName("jButtonDettaglioGiugno"); // NOI18N
        jButtonDettaglioGiugno.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonDettaglioGiugnoActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 6;
        gridBagConstraints.gridy = 13;
        jPanelElenco.add(jButtonDettaglioGiugno, gridBagConstraints);

        jButtonDettaglioLuglio.setText(">");
        jButtonDettaglioLuglio.setName("jButtonDettaglioLuglio"); // NOI18N
        jButtonDettaglioLuglio.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonDettaglioLuglioActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 6;
        gridBagConstraints.gridy = 15;
        jPanelElenco.add(jButtonDettaglioLuglio, gridBagConstraints);

        jTextVersamentoLuglio.setName("jTextVersamentoLuglio");
        jTextVersamentoLuglio.setPreferredSize(new Dimension(65, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 15;
        jPanelElenco.add(jTextVersamentoLuglio, gridBagConstraints);

        jTextRitenutaLuglio.setName("jTextRitenutaLuglio");
        jTextRitenutaLuglio.setPreferredSize(new Dimension(65, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 15;
        jPanelElenco.add(jTextRitenutaLuglio, gridBagConstraints);

        jLabelLuglio.setText("Luglio");
        jLabelLuglio.setName("jLabelLuglio"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 15;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanelElenco.add(jLabelLuglio, gridBagConstraints);

        jLabel32.setText("         ");
        jLabel32.setName("jLabel32"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 12;
        jPanelElenco.add(jLabel32, gridBagConstraints);

        jLabelAgosto.setText("Agosto");
        jLabelAgosto.setName("jLabelAgosto"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 17;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanelElenco.add(jLabelAgosto, gridBagConstraints);

        jLabel33.setText("         ");
        jLabel33.setName("jLabel33"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 14;
        jPanelElenco.add(jLabel33, gridBagConstraints);

        jTextRitenutaAgosto.setName("jTextRitenutaAgosto");
        jTextRitenutaAgosto.setPreferredSize(new Dimension(65, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 17;
        jPanelElenco.add(jTextRitenutaAgosto, gridBagConstraints);

        jTextVersamentoAgosto.setName("jTextVersamentoAgosto");
        jTextVersamentoAgosto.setPreferredSize(new Dimension(65, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 17;
        jPanelElenco.add(jTextVersamentoAgosto, gridBagConstraints);

        jButtonDettaglioAgosto.setText(">");
        jButtonDettaglioAgosto.setName("jButtonDettaglioAgosto"); // NOI18N
        jButtonDettaglioAgosto.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonDettaglioAgostoActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 6;
        gridBagConstraints.gridy = 17;
        jPanelElenco.add(jButtonDettaglioAgosto, gridBagConstraints);

        jLabelSettembre.setText("Settembre");
        jLabelSettembre.setName("jLabelSettembre"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 19;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanelElenco.add(jLabelSettembre, gridBagConstraints);

        jTextRitenutaSettembre.setName("jTextRitenutaSettembre");
        jTextRitenutaSettembre.setPreferredSize(new Dimension(65, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 19;
        jPanelElenco.add(jTextRitenutaSettembre, gridBagConstraints);

        jTextVersamentoSettembre.setName("jTextVersamentoSettembre");
        jTextVersamentoSettembre.setPreferredSize(new Dimension(65, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 19;
        jPanelElenco.add(jTextVersamentoSettembre, gridBagConstraints);

        jButtonDettaglioSettembre.setText(">");
        jButtonDettaglioSettembre.setName("jButtonDettaglioSettembre"); // NOI18N
        jButtonDettaglioSettembre.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonDettaglioSettembreActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 6;
        gridBagConstraints.gridy = 19;
        jPanelElenco.add(jButtonDettaglioSettembre, gridBagConstraints);

        jLabel34.setText("         ");
        jLabel34.setName("jLabel34"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 16;
        jPanelElenco.add(jLabel34, gridBagConstraints);

        jLabel35.setText("         ");
        jLabel35.setName("jLabel35"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 18;
        jPanelElenco.add(jLabel35, gridBagConstraints);

        jLabelOttobre.setText("Ottobre");
        jLabelOttobre.setName("jLabelOttobre"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 21;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanelElenco.add(jLabelOttobre, gridBagConstraints);

        jTextRitenutaOttobre.setName("jTextRitenutaOttobre");
        jTextRitenutaOttobre.setPreferredSize(new Dimension(65, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 21;
        jPanelElenco.add(jTextRitenutaOttobre, gridBagConstraints);

        jTextVersamentoOttobre.setName("jTextVersamentoOttobre");
        jTextVersamentoOttobre.setPreferredSize(new Dimension(65, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 21;
        jPanelElenco.add(jTextVersamentoOttobre, gridBagConstraints);

        jButtonDettaglioOttobre.setText(">");
        jButtonDettaglioOttobre.setName("jButtonDettaglioOttobre"); // NOI18N
        jButtonDettaglioOttobre.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonDettaglioOttobreActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 6;
        gridBagConstraints.gridy = 21;
        jPanelElenco.add(jButtonDettaglioOttobre, gridBagConstraints);

        jButtonDettaglioNovembre.setText(">");
        jButtonDettaglioNovembre.setName("jButtonDettaglioNovembre"); // NOI18N
        jButtonDettaglioNovembre.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonDettaglioNovembreActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 6;
        gridBagConstraints.gridy = 23;
        jPanelElenco.add(jButtonDettaglioNovembre, gridBagConstraints);

        jLabelNovembre.setText("Novembre");
        jLabelNovembre.setName("jLabelNovembre"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 23;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanelElenco.add(jLabelNovembre, gridBagConstraints);

        jLabel36.setText("         ");
        jLabel36.setName("jLabel36"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 20;
        jPanelElenco.add(jLabel36, gridBagConstraints);

        jTextRitenutaNovembre.setName("jTextRitenutaNovembre");
        jTextRitenutaNovembre.setPreferredSize(new Dimension(65, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 23;
        jPanelElenco.add(jTextRitenutaNovembre, gridBagConstraints);

        jTextVersamentoNovembre.setName("jTextVersamentoNovembre");
        jTextVersamentoNovembre.setPreferredSize(new Dimension(65, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 23;
        jPanelElenco.add(jTextVersamentoNovembre, gridBagConstraints);

        jLabelDicembre.setText("Dicembre");
        jLabelDicembre.setName("jLabelDicembre"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 25;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanelElenco.add(jLabelDicembre, gridBagConstraints);

        jLabel37.setText("         ");
        jLabel37.setName("jLabel37"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 22;
        jPanelElenco.add(jLabel37, gridBagConstraints);

        jTextRitenutaDicembre.setName("jTextRitenutaDicembre");
        jTextRitenutaDicembre.setPreferredSize(new Dimension(65, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 25;
        jPanelElenco.add(jTextRitenutaDicembre, gridBagConstraints);

        jTextVersamentoDicembre.setName("jTextVersamentoDicembre");
        jTextVersamentoDicembre.setPreferredSize(new Dimension(65, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 25;
        jPanelElenco.add(jTextVersamentoDicembre, gridBagConstraints);

        jButtonDettaglioDicembre.setText(">");
        jButtonDettaglioDicembre.setName("jButtonDettaglioDicembre"); // NOI18N
        jButtonDettaglioDicembre.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonDettaglioDicembreActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 6;
        gridBagConstraints.gridy = 25;
        jPanelElenco.add(jButtonDettaglioDicembre, gridBagConstraints);

        // Tab index 1. Selecting it reloads the year through jTabbedPane1StateChanged.
        jTabbedPane1.addTab("Elenco", jPanelElenco);

        // Dettaglio layout: jPanel2 in the center holds p2, the ritenute table, filling the space
        // above p, the versamento table, which is 150 pixels high. jPanel1 at the bottom shows the
        // total due.
        jPanelDettaglio.setName("jPanelDettaglio"); // NOI18N
        jPanelDettaglio.setLayout(new BorderLayout());

        // A height of 50 pixels keeps the total row compact at the bottom of the tab.
        jPanel1.setMinimumSize(new Dimension(50, 50));
        jPanel1.setName("jPanel1"); // NOI18N
        jPanel1.setPreferredSize(new Dimension(50, 50));
        jPanel1.setLayout(new GridBagLayout());

        jLabelTotaleDaVersare.setText("Totale da versare");
        jLabelTotaleDaVersare.setName("jLabelTotaleDaVersare"); // NOI18N
        jPanel1.add(jLabelTotaleDaVersare, new GridBagConstraints());

        jTextTotaleDaVersare.setMinimumSize(new Dimension(50, 20));
        jTextTotaleDaVersare.setName("jTextTotaleDaVersare"); // NOI18N
        jTextTotaleDaVersare.setPreferredSize(new Dimension(50, 20));
        jPanel1.add(jTextTotaleDaVersare, new GridBagConstraints());

        jPanelDettaglio.add(jPanel1, BorderLayout.PAGE_END);

        jPanel2.setName("jPanel2"); // NOI18N
        jPanel2.setLayout(new BorderLayout());

        p2.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        p2.setMinimumSize(new Dimension(100, 100));
        p2.setName("p2"); // NOI18N
        p2.setPreferredSize(new Dimension(100, 100));
        p2.setLayout(new BorderLayout());
        jPanel2.add(p2, BorderLayout.CENTER);

        p.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        p.setMinimumSize(new Dimension(150, 150));
        p.setName("p"); // NOI18N
        p.setPreferredSize(new Dimension(150, 150));
        p.setLayout(new BorderLayout());
        jPanel2.add(p, BorderLayout.PAGE_END);

        jPanelDettaglio.add(jPanel2, BorderLayout.CENTER);

        // Tab index 2. visualizzazione disables it until a January detail is requested.
        jTabbedPane1.addTab("Dettaglio", jPanelDettaglio);

        getContentPane().add(jTabbedPane1, BorderLayout.CENTER);

        // pack sizes the frame to its content. The constructor then sets the size again from the
        // stored or default dimension.
        pack();
    }

    /**
     * Selects the first view row when the model has any rows. With no rows the selection is left
     * unchanged.
     */
    private void jButtonFirstActionPerformed(ActionEvent evt) {
        if (ratm.getRowCount()!=0){
            jTableRitenutaAcconto.getSelectionModel().setSelectionInterval(0, 0);
        }
    }

    /**
     * Moves the selection up one view row: from row 3 to row 2, for example. Nothing happens at
     * row 0 or when nothing is selected (-1).
     */
    private void jButtonPreviousActionPerformed(ActionEvent evt) {
        if (jTableRitenutaAcconto.getSelectedRow() > 0 && ratm.getRowCount() != 0) {
            try {
                jTableRitenutaAcconto.getSelectionModel().setSelectionInterval(jTableRitenutaAcconto.getSelectedRow() - 1, jTableRitenutaAcconto.getSelectedRow() - 1);
            } catch (Exception e) {
                // The failure is logged, reported through inviaBugPerEmail and written as a stack
                // trace.
                MyTrace.log.info("è il primo elemento del vettore");
                Funzioni.inviaBugPerEmail(e);
                Funzioni.LogStackTrace(e);
            }
        }
    }

    /**
     * Moves the selection down one view row. With nothing selected, getSelectedRow is -1, so in a
     * 5-row table -1 < 4 holds and row 0 is selected. At row 4 the test fails and nothing changes.
     */
    private void jButtonNextActionPerformed(ActionEvent evt) {
        if (jTableRitenutaAcconto.getSelectedRow() < jTableRitenutaAcconto.getRowCount() - 1) {
            try {
                jTableRitenutaAcconto.getSelectionModel().setSelectionInterval(jTableRitenutaAcconto.getSelectedRow() + 1, jTableRitenutaAcconto.getSelectedRow() + 1);
            } catch (Exception e) {
                MyTrace.log.info("è l'ultimo elemento del vettore");
                Funzioni.inviaBugPerEmail(e);
                Funzioni.LogStackTrace(e);
            }

        }
    }

    /**
     * Selects the last view row when the table shows at least one row. An empty table leaves the
     * selection unchanged.
     */
    private void jButtonLastActionPerformed(ActionEvent evt) {
        if (jTableRitenutaAcconto.getRowCount() != 0) {
            // The last row is taken from the filtered view's row count, not from the model.
            jTableRitenutaAcconto.getSelectionModel().setSelectionInterval(jTableRitenutaAcconto.getRowCount() - 1, jTableRitenutaAcconto.getRowCount() - 1);
        }
    }

    /**
     * Reloads the yearly totals for the selected year, then runs formatta and visualizzazione
     * again, which leaves the Dettaglio tab disabled.
     */
    private void jButtonRefreshActionPerformed(ActionEvent evt) {
        filtra_anno(jComboAnno.getSelectedItem().toString());
        formatta();
        visualizzazione();
    }

    /**
     * Toggles filter mode. Entering adds an empty search row to rafm and makes fixedScroll 65
     * pixels high so the row shows. Leaving deletes that row, installs a new empty model, shrinks
     * the pane back to 25 pixels and clears the sorter's row filter. Both branches end with
     * formatta.
     */
    private void jButtonFiltraActionPerformed(ActionEvent evt) {
        if (in_filter==false) {
            in_filter=true;

            // A row of four empty strings, appended to the fixed model as the blank search row.
            String[] b_ric={"","","",""};
            rafm.addRow(b_ric); 
            fixedScroll.setViewportView(fixedTable);
            fixedScroll.setPreferredSize(new Dimension(400,65));
            // A Swing component has only one parent, so adding fixedScroll to p moves it out of
            // p2. BorderLayout then shows it in p's NORTH region in place of the component that
            // held NORTH there.
            p.add(fixedScroll,BorderLayout.NORTH);
            p.repaint();
            repaint();
            
            
            // Enabling cell selection and moving to cell (0, 0) put focus in the first search
            // cell.
            fixedTable.setCellSelectionEnabled(true);
            fixedTable.changeSelection(0, 0, false, false);
            fixedTable.requestFocus();
        } else {
            in_filter=false;
            rafm.deleteRow();
            // After deleteRow a new empty model replaces rafm, and fixedTable is pointed at it on
            // the next line.
            rafm=new RitenutaAccontoFixedModel();
            fixedTable.setModel(rafm);
            fixedScroll.setViewportView(fixedTable);
            fixedScroll.setPreferredSize(new Dimension(400,25));
            // A null row filter shows every model row again.
            sorter.setRowFilter(null);
            p.add(fixedScroll,BorderLayout.NORTH);
            p.repaint();
            repaint();
            
        }
        // formatta runs after both branches and rebuilds the renderers, editor and headers over
        // the fixed table's current columns.
        formatta();
    }

    /**
     * Acts only in filter mode: it clears the row filter and puts a new empty search row into a
     * new model, keeping the pane at 65 pixels. Outside filter mode it only runs formatta.
     */
    private void jButtonCleanActionPerformed(ActionEvent evt) {
        if (in_filter==true) {
            in_filter=true;
            sorter.setRowFilter(null);
            String[] b_ric={"","","",""};
            rafm=new RitenutaAccontoFixedModel();
            fixedTable.setModel(rafm);
            rafm.addRow(b_ric); 
            fixedScroll.setViewportView(fixedTable);
            fixedScroll.setPreferredSize(new Dimension(400,65));
            p.add(fixedScroll,BorderLayout.NORTH);
            p.repaint();
            repaint();

        } 
        formatta();
    }
    
    private void jButtonStampaActionPerformed(ActionEvent evt) {
        
    }

    /**
     * Switching to index 1 fires jTabbedPane1StateChanged when the tab actually changes, and that
     * listener also runs filtra_anno with the combo's year.
     */
    private void jButtonFiltroActionPerformed(ActionEvent evt) {
        filtra_anno(jComboAnno.getSelectedItem().toString());
        jTabbedPane1.setSelectedIndex(1);
    }

    /**
     * Loads January's ritenute and the February payments, opens Dettaglio and enables it. It is
     * the only detail handler that calls setEnabledAt(2, true).
     */
    private void jButtonDettaglioGennaioActionPerformed(ActionEvent evt) {
        filtra_mese("01");
        filtra_versamento_mese("01");
        jTabbedPane1.setSelectedIndex(2);
         jTabbedPane1.setEnabledAt(2, true);
    }

    /**
     * Same steps as January for February, but it only selects tab 2 and leaves its enabled state
     * unchanged.
     */
    private void jButtonDettaglioFebbraioActionPerformed(ActionEvent evt) {
        filtra_mese("02");
        filtra_versamento_mese("02");
        jTabbedPane1.setSelectedIndex(2);
    }

    private void jButtonDettaglioMarzoActionPerformed(ActionEvent evt) {
        filtra_mese("03");
        filtra_versamento_mese("03");
        jTabbedPane1.setSelectedIndex(2);
    }

    private void jButtonDettaglioAprileActionPerformed(ActionEvent evt) {
        filtra_mese("04");
        filtra_versamento_mese("04");
        jTabbedPane1.setSelectedIndex(2);
    }

    private void jButtonDettaglioMaggioActionPerformed(ActionEvent evt) {
        filtra_mese("05");
        filtra_versamento_mese("05");
        jTabbedPane1.setSelectedIndex(2);
    }

    private void jButtonDettaglioGiugnoActionPerformed(ActionEvent evt) {
        filtra_mese("06");
        filtra_versamento_mese("06");
        jTabbedPane1.setSelectedIndex(2);
    }

    private void jButtonDettaglioLuglioActionPerformed(ActionEvent evt) {
        filtra_mese("07");
        filtra_versamento_mese("07");
        jTabbedPane1.setSelectedIndex(2);
    }

    private void jButtonDettaglioAgostoActionPerformed(ActionEvent evt) {
        filtra_mese("08");
        filtra_versamento_mese("08");
        jTabbedPane1.setSelectedIndex(2);
    }

    private void jButtonDettaglioSettembreActionPerformed(ActionEvent evt) {
        filtra_mese("09");
        filtra_versamento_mese("09");
        jTabbedPane1.setSelectedIndex(2);
    }

    private void jButtonDettaglioOttobreActionPerformed(ActionEvent evt) {
        filtra_mese("10");
        filtra_versamento_mese("10");
        jTabbedPane1.setSelectedIndex(2);
    }

    private void jButtonDettaglioNovembreActionPerformed(ActionEvent evt) {
        filtra_mese("11");
        filtra_versamento_mese("11");
        jTabbedPane1.setSelectedIndex(2);
    }

    /**
     * For December, filtra_mese labels the deadline as Gennaio and filtra_versamento_mese searches
     * January of the following year.
     */
    private void jButtonDettaglioDicembreActionPerformed(ActionEvent evt) {
        filtra_mese("12");
        filtra_versamento_mese("12");
        jTabbedPane1.setSelectedIndex(2);
    }

    /**
     * Disables Dettaglio each time the tab strip gains focus. It can be enabled again only through
     * the January detail button.
     */
    private void jTabbedPane1FocusGained(FocusEvent evt) {
       jTabbedPane1.setEnabledAt(2, false);
    }

    /**
     * Every switch to Elenco runs all 24 loads for the year currently in the combo, so a new year
     * in the combo shows up when that tab is selected.
     */
    private void jTabbedPane1StateChanged(ChangeEvent evt) {
       if (jTabbedPane1.getSelectedIndex()==1){
           //REFRESH A NUOVO ANNO
           filtra_anno(jComboAnno.getSelectedItem().toString());
       }
    }

    /**
     * Runs on every componentMoved event and stores the current location.
     */
    private void posizione_finestra(ComponentEvent evt) {
        ConfigurazioneFinestre.SetPoint(this.getClass().getName(), this.getLocation());
    }

    /**
     * Runs on every componentResized event and stores the current size under the same key.
     */
    private void finestra_ridimensionata(ComponentEvent evt) {
        ConfigurazioneFinestre.SetDimension(this.getClass().getName(), this.getSize());
    }

    /**
     * Runs for selection changes in both tables, but reads the selection of jTableRitenutaAcconto
     * only.
     */
    @Override
    public void valueChanged(ListSelectionEvent e) {

        int viewRow = jTableRitenutaAcconto.getSelectedRow();
        int modelRow = 1000000000;

        if (in_filter == true) {
            if (viewRow >= 0) {
                modelRow = jTableRitenutaAcconto.convertRowIndexToModel(viewRow);
            }
        } else {
            modelRow = viewRow;
        }

        if (modelRow <= (ratm.getRowCount() - 1) && modelRow >= 0) {
        

        }

    }

    /**
     * Empty subclass of RicercaCellEditor, installed by formatta as the String editor of both
     * fixed tables.
     */
    public class TextEditor extends RicercaCellEditor {
    }

    /**
     * Registered on jTableRitenutaAcconto by formatta. On a double click it maps the selected view
     * row to a model row and opens the matching registration through seleziona.
     */
    @Override
    public void mouseClicked(java.awt.event.MouseEvent e) {

        if (e.getClickCount() == 2) {
            JTable tabella = (JTable) e.getSource();
            int viewRow = tabella.getSelectedRow();
            int modelRow = 1000000000;

            if (in_filter == true) {
                if (viewRow >= 0) {
                    modelRow = tabella.convertRowIndexToModel(viewRow);
                }
            } else {
                modelRow = viewRow;
            }
            // Checked against the clicked table's own model. For 5 rows, indexes 0 to 4 pass,
            // while both -1 and the 1000000000 placeholder fail.
            if (modelRow <= (tabella.getModel().getRowCount() - 1) && modelRow >= 0) {

                //mostra il registro della riga selezionata
                seleziona(modelRow);
                        
            }

        }
    }

    @Override
    public void mousePressed(java.awt.event.MouseEvent e) {

    }

    @Override
    public void mouseReleased(java.awt.event.MouseEvent e) {
        
    }

    @Override
    public void mouseEntered(java.awt.event.MouseEvent e) {
        
    }

    @Override
    public void mouseExited(java.awt.event.MouseEvent e) {
        
    }

    /**
     * Frame lifecycle events trigger nothing in this class. Location and size are saved by the
     * component listener instead.
     */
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

    
}
