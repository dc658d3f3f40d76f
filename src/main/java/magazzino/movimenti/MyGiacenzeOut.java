/*
 * Shows warehouse stock in an internal frame with four lists (movements still to invoice, stock
 * grouped by incoming document, plain stock, outgoing DDTs) and a Dettagli tab listing the
 * selected article's movements. Each list pairs a JTable with a FixedTable of search cells, and
 * their editors build per-column case-insensitive regex filters that are ANDed into the table's
 * row sorter. Opening the frame loads every list through InsiemeMovimentiMagazzino queries,
 * started via AvvioSuThread, then enables tabs according to the calling window. Selecting a row
 * loads that article's movements into Dettagli. A double click turns the row into stock movements
 * written into the calling window's rows (MyFOut, MyDDTOut, MyncIN or MyRapportino) and closes
 * this frame. The caller fields chiamante and row_chiamante decide both which tabs are usable and
 * which write-back handler runs.
 */
package magazzino.movimenti;

import anagrafiche.clienti_fornitori.Anagrafica;

import tellebex.configurazioni.ConfigurazioneFinestre;
import tellebex.configurazioni.Configurazioni;
import tellebex.configurazioni.MyProprietaFrame;
import tellebex.documenti.RigaDocumento;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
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
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.RowFilter;
import javax.swing.SwingConstants;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableRowSorter;

import magazzino.articoli.Articolo;
import magazzino.articoli.MyArticoli;
import magazzino.ddtOUT.DDTOut;
import magazzino.ddtOUT.DDTOutFixedModel;
import magazzino.ddtOUT.DDTOutTableModel;
import magazzino.ddtOUT.RigheDocMagTableModel;
import magazzino.fpIN.MyfpIN;
import magazzino.listini.PrezzoListino;
import magazzino.ncIN.MyncIN;

import utils.AvvioSuThread;
import utils.FixedTable;
import utils.Funzioni;
import utils.GenericTableRenderer;
import utils.Money;
import utils.MyTrace;
import utils.PanelElenco;
import utils.Quantita;
import utils.RicercaCellEditor;
import utils.RicercaCellRenderer;
import utils.TextInsertEditor;

/**
 * Acts as its own selection, mouse and internal-frame listener for all four list tables, so every
 * handler first works out from the selected tab or the event source which list an event belongs to
 * before doing anything.
 */
public class MyGiacenzeOut extends javax.swing.JInternalFrame implements ListSelectionListener, MouseListener, InternalFrameListener {

    JToolBar jToolBarMod;
    // GIACENZE DA FATTURARE
    PanelElenco p_dfa;
    JTable jTableDFA;
    FixedTable fixedTableDFA;
    GiacenzeDFATableModel dfa_tm;
    GiacenzeDDUFixedModel dfa_fm;
    /**
     * Holds the movements shown in tab 0. seleziona and mouseClicked index its vettoreOM with
     * model rows, so it must be the same collection the table model was filled from. It also
     * carries the DDT set shown in tab 3.
     */
    InsiemeMovimentiMagazzino insieme_m_dfa;
    /**
     * Sorter for tab 0. The per-column filters in aF_dfa are ANDed into rf_dfa and installed here,
     * and the filter is removed when filter mode is switched off.
     */
    private TableRowSorter<GiacenzeDFATableModel> s_dfa;
    RowFilter<GiacenzeDFATableModel, Object> rf_dfa = null;
    /**
     * One regex filter per model column, created in the constructor with the match-all pattern
     * (?i). A search cell replaces only its own column's entry, so columns without search text
     * stay unrestricted in the AND of all entries.
     */
    ArrayList<RowFilter<GiacenzeDFATableModel, Object>> aF_dfa = new ArrayList<RowFilter<GiacenzeDFATableModel, Object>>();
    /**
     * True while the search row is shown. valueChanged and riga also use it to decide whether the
     * selected view row must be converted to a model row.
     */
    boolean in_filter_dfa = false;
    /**
     * Movement last selected in tab 0. jButtonArticoloActionPerformed reads its article id to
     * preselect the article list.
     */
    public MovimentoMagazzino g_dfa_selezione;
    //GIACENZE CON DDI
    PanelElenco p_giacenze_con_ddi;
    JTable jTableGDDI;
    FixedTable fixedTableGDDI;
    GiacenzeDDITableModel gg_ddi_tm;
    GiacenzeDDIFixedModel gg_ddi_fm;
    /**
     * Collection behind tab 1, rebuilt on every reload. Its vettoreOM order must match gg_ddi_tm's
     * rows, because model rows index it directly.
     */
    InsiemeMovimentiMagazzino insieme_gg_ddi;
    private TableRowSorter<GiacenzeDDITableModel> s_GDDI;
    RowFilter<GiacenzeDDITableModel, Object> rf_GDDI = null;
    ArrayList<RowFilter<GiacenzeDDITableModel, Object>> aF_GDDI = new ArrayList<RowFilter<GiacenzeDDITableModel, Object>>();
    boolean in_filter_g_ddi = false;
    /**
     * Movement last selected in tab 1. It is also read when the article list is opened from this
     * tab.
     */
    public MovimentoMagazzino g_ddi_selezione;
    // GIACENZE
    PanelElenco p_gg;
    JTable jTableGG;
    FixedTable fixedTableGG;
    MovimentiGiacenzeTableModel ggtm;
    GiacenzeFixedModel ggfm;
    /**
     * Collection behind tab 2, with the same index rule as the other lists: model row n is
     * vettoreOM element n.
     */
    InsiemeMovimentiMagazzino insieme_g;
    private TableRowSorter<MovimentiGiacenzeTableModel> s_GG;
    RowFilter<MovimentiGiacenzeTableModel, Object> rf_GG = null;
    ArrayList<RowFilter<MovimentiGiacenzeTableModel, Object>> aF_GG = new ArrayList<RowFilter<MovimentiGiacenzeTableModel, Object>>();
    public MovimentoMagazzino gg_selezione;
    boolean in_filter_gg = false;
    //DDT OUT
    PanelElenco p_ddtout;
    JTable jTableDDTOut;
    FixedTable fixedTableDDTOut;
    /**
     * Filled from the DDT set inside insieme_m_dfa by filtraGiacenzeDDUdafatturare. This tab has
     * no collection field of its own, so the DDT list is refreshed only together with tab 0.
     */
    DDTOutTableModel ddt_out_tm;
    DDTOutFixedModel ddt_out_fm;
    private TableRowSorter<DDTOutTableModel> s_ddt_out;
    RowFilter<DDTOutTableModel, Object> rf_ddt_out = null;
    ArrayList<RowFilter<DDTOutTableModel, Object>> aF_ddt_out = new ArrayList<RowFilter<DDTOutTableModel, Object>>();
    boolean in_filter_ddt_out = false;
    /**
     * Movements of a_selezione shown in the Dettagli tab. riempi_campi refills it on each
     * selection.
     */
    MovimentiTableModel mtm;
    JScrollPane scrollMovimenti;
    JTable jTableMovimenti;
    MovimentiFixedModel mfm;
    JScrollPane fixedScrollMovimenti;
    /**
     * A plain JTable, not a FixedTable. It sits above the detail rows and serves as their visible
     * header row.
     */
    JTable fixedTableMovimenti;
    private TableRowSorter<MovimentiTableModel> sorterMovimenti;
    // parenti
    Funzioni f = new Funzioni();
    /**
     * Window that opened this frame. Its runtime class picks the enabled tabs in visualizzazione,
     * the fornitore condition in filtraGiacenzeDivisePerDDI and the write-back handler in
     * mouseClicked. While it is null, double clicks change nothing.
     */
    public javax.swing.JInternalFrame chiamante;
    // 5000 indica che il chiamante non ha una riga di destinazione
    public int row_chiamante = 5000;
    /**
     * Anagrafica id used to narrow the tab 0 and tab 1 queries, where 0 means no restriction.
     * ddt_f_out also uses it to look up that Anagrafica's price list.
     */
    private int id_fornitore;
   /**
    * Article whose movements and code fill the Dettagli tab. seleziona sets it and riempi_campi
    * reads it.
    */
   Articolo a_selezione;

    private JButton jButtonArticolo;
    private JButton jButtonClean;
    private JToggleButton jButtonFiltra;
    private JButton jButtonFirst;
    private JButton jButtonForm;
    private JButton jButtonLast;
    private JButton jButtonNext;
    private JButton jButtonNuovo;
    private JButton jButtonPrevious;
    private JButton jButtonRefresh;
    private JButton jButtonStampa;
    private JLabel jLabel2;
    private JLabel jLabelCodice;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanelDDTdaFatturare;
    private JPanel jPanelDFA;
    private JPanel jPanelDettaglio;
    private JPanel jPanelGiacenzeConDDI;
    private JPanel jPanelGiacenzeMagazzino;
    private JToolBar.Separator jSeparator1;
    private JToolBar.Separator jSeparator2;
    private JToolBar.Separator jSeparator3;
    private JToolBar.Separator jSeparator4;
    private JTabbedPane jTabbedPane1;
    private JTextField jTextCodice;
    private JTextField jTextDescrizione;
    private JToolBar jToolBar1;

    /**
     * Builds each of the four lists the same way: table model, JTable, FixedTable of search cells,
     * a PanelElenco joining them, a sorter, one match-all filter per column, and this frame
     * registered as selection and mouse listener. initComponents has to run before the lists are
     * added, because it creates the tab panels they go into. The detail tables are created before
     * it, since aggiungi_tabelle places them into jPanel2 afterwards.
     */
    public MyGiacenzeOut() {

        MyTrace.log.info("MAGAZZINO ###################  ISTANZIAZIONE  MYGIACENZE    ###############################  START");
        this.addInternalFrameListener(this);
        mtm = new MovimentiTableModel();
        jTableMovimenti = new JTable(mtm);
        jTableMovimenti.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        sorterMovimenti = new TableRowSorter<>(mtm);
        mfm = new MovimentiFixedModel();
        mfm.setFIXED_NUM(0);
        fixedTableMovimenti = new JTable(mfm);
        fixedTableMovimenti.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        initComponents();
        dfa_tm = new GiacenzeDFATableModel();
        insieme_m_dfa = new InsiemeMovimentiMagazzino();
        jTableDFA = new JTable(dfa_tm);
        dfa_fm = new GiacenzeDDUFixedModel();
        dfa_fm.setFIXED_NUM(0);
        fixedTableDFA = new FixedTable(dfa_fm);
        p_dfa = new PanelElenco(jTableDFA, fixedTableDFA);
        s_dfa = new TableRowSorter<>(dfa_tm);
        // The pattern holds only the case-insensitive flag, so it matches every cell and the
        // initial AND hides no row. Each filter is stored at the index of its column because
        // newFilter later replaces entries by column index.
        for (int i = 0; i < dfa_tm.getColumnCount(); i++) {
            RowFilter<GiacenzeDFATableModel, Object> rf_local = RowFilter.regexFilter("(?i)", i);
            aF_dfa.add(i, rf_local);
        }
        this.jTableDFA.setRowSorter(s_dfa);
        ListSelectionModel listSelectionModelGiacenzeA = jTableDFA.getSelectionModel();
        listSelectionModelGiacenzeA.addListSelectionListener(this);
        jTableDFA.addMouseListener(this);
        // p_dfa goes into the tab 0 panel created by initComponents. Adding it before
        // initComponents would fail with a null panel.
        jPanelDFA.add(p_dfa, BorderLayout.CENTER);
        //giacenze
        gg_ddi_tm = new GiacenzeDDITableModel();
        insieme_gg_ddi = new InsiemeMovimentiMagazzino();
        jTableGDDI = new JTable(gg_ddi_tm);

        gg_ddi_fm = new GiacenzeDDIFixedModel();
        gg_ddi_fm.setFIXED_NUM(0);
        fixedTableGDDI = new FixedTable(gg_ddi_fm);
        p_giacenze_con_ddi = new PanelElenco(jTableGDDI, fixedTableGDDI);
        s_GDDI = new TableRowSorter<>(gg_ddi_tm);
        // Same match-all setup for tab 1, one entry per column of gg_ddi_tm.
        for (int i = 0; i < gg_ddi_tm.getColumnCount(); i++) {
            RowFilter<GiacenzeDDITableModel, Object> rf_local = RowFilter.regexFilter("(?i)", i);
            aF_GDDI.add(i, rf_local);
        }
        this.jTableGDDI.setRowSorter(s_GDDI);
        ListSelectionModel listSelectionModelGD = jTableGDDI.getSelectionModel();
        listSelectionModelGD.addListSelectionListener(this);
        jTableGDDI.addMouseListener(this);
        jPanelGiacenzeConDDI.add(p_giacenze_con_ddi, BorderLayout.CENTER);

        //GIACENZE

        ggtm = new MovimentiGiacenzeTableModel();
        insieme_g = new InsiemeMovimentiMagazzino();
        jTableGG = new JTable(ggtm);
        ggfm = new GiacenzeFixedModel();
        ggfm.setFIXED_NUM(0);
        fixedTableGG = new FixedTable(ggfm);
        p_gg = new PanelElenco(jTableGG, fixedTableGG);
        s_GG = new TableRowSorter<>(ggtm);
        // Same setup for tab 2, one entry per column of ggtm.
        for (int i = 0; i < ggtm.getColumnCount(); i++) {
            RowFilter<MovimentiGiacenzeTableModel, Object> rf_local = RowFilter.regexFilter("(?i)", i);
            aF_GG.add(i, rf_local);
        }
        this.jTableGG.setRowSorter(s_GG);
        ListSelectionModel listSelectionModelG = jTableGG.getSelectionModel();
        listSelectionModelG.addListSelectionListener(this);
        jTableGG.addMouseListener(this);
        jPanelGiacenzeMagazzino.add(p_gg, BorderLayout.CENTER);

        //DDT OUT
        ddt_out_tm = new DDTOutTableModel();

        jTableDDTOut = new JTable(ddt_out_tm);
        ddt_out_fm = new DDTOutFixedModel();
        ddt_out_fm.setFIXED_NUM(0);
        fixedTableDDTOut = new FixedTable(ddt_out_fm);
        p_ddtout = new PanelElenco(jTableDDTOut, fixedTableDDTOut);
        s_ddt_out = new TableRowSorter<>(ddt_out_tm);
        // Same setup for tab 3, one entry per column of ddt_out_tm.
        for (int i = 0; i < ddt_out_tm.getColumnCount(); i++) {
            RowFilter<DDTOutTableModel, Object> rf_local = RowFilter.regexFilter("(?i)", i);
            aF_ddt_out.add(i, rf_local);
        }
        this.jTableDDTOut.setRowSorter(s_ddt_out);
        ListSelectionModel listSelectionModelddt = jTableDDTOut.getSelectionModel();
        listSelectionModelddt.addListSelectionListener(this);
        jTableDDTOut.addMouseListener(this);
        jPanelDDTdaFatturare.add(p_ddtout, BorderLayout.CENTER);

        // Places the detail tables into jPanel2. That panel exists only after initComponents,
        // which is why this call comes after it.
        aggiungi_tabelle();

        // Restores the position and size saved under this class name by posizione_finestra and
        // finestra_ridimensionata. The values passed here, (200, 0) and 700 x 750, are the
        // defaults.
        setLocation(ConfigurazioneFinestre.GetPoint(this.getClass().getName(), new Point(200, 0)));
        setSize(
                ConfigurazioneFinestre.GetDimension(this.getClass().getName(), new Dimension(700, 750)));

        // The initial load is named only by a string here, so the compiler will not catch a rename
        // of primo_caricamento_apertura_form.
        new AvvioSuThread(this, "primo_caricamento_apertura_form");
        MyTrace.log.info("MAGAZZINO ###################  ISTANZIAZIONE  MYGIACENZE    ###############################  STOP");
    }

    public int getId_fornitore() {
        return id_fornitore;
    }

    public void setId_fornitore(int id_fornitore) {
        this.id_fornitore = id_fornitore;
    }

    /**
     * Loads the lists, installs renderers and editors, then sets up the tabs for the caller.
     * visualizzazione comes last because it reads chiamante and row_chiamante, which have to be
     * set by then to get the caller-specific tabs.
     */
    public void primo_caricamento_apertura_form() {
        /* pulisce e imposta i dati sui filtri e sui temi render nelle tabelle caricando i le registrazioni dal db */
        filtra();
        /* cambia i render sugli oggetti */
        formatta();
        visualizzazione();
    }

    /**
     * Builds the Dettagli tab's two-part view. fixedTableMovimenti sits in a short pane at NORTH,
     * and jTableMovimenti sits in the scrolling pane below it in CENTER.
     */
    private void aggiungi_tabelle() {
        // The empty override of setColumnHeaderView stops the pane from installing
        // jTableMovimenti's own header. Only the fixed table's header then appears above the rows.
        scrollMovimenti = new JScrollPane(jTableMovimenti) {
            @Override
            public void setColumnHeaderView(Component view) {
            }
        };
        // This pane has no horizontal bar of its own. Its horizontal position follows the top
        // pane's bar through the listener below.
        scrollMovimenti.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        fixedScrollMovimenti = new JScrollPane(fixedTableMovimenti);
        fixedScrollMovimenti.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        fixedScrollMovimenti.setPreferredSize(new Dimension(400, 25));
        JScrollBar barMovimenti = fixedScrollMovimenti.getVerticalScrollBar();
        // A vertical bar whose paint does nothing, given the real bar's preferred size, reserves
        // the same width on the right without drawing anything.
        JScrollBar dummyBarMovimenti = new JScrollBar() {
            @Override
            public void paint(Graphics g) {
            }
        };
        dummyBarMovimenti.setPreferredSize(barMovimenti.getPreferredSize());
        fixedScrollMovimenti.setVerticalScrollBar(dummyBarMovimenti);
        final JScrollBar barMovimenti1 = scrollMovimenti.getHorizontalScrollBar();
        JScrollBar barMovimenti2 = fixedScrollMovimenti.getHorizontalScrollBar();
        // Sideways scrolling of the top pane is copied to the lower pane's bar, which keeps header
        // and rows aligned. The link runs in one direction only.
        barMovimenti2.addAdjustmentListener(new AdjustmentListener() {

            @Override
            public void adjustmentValueChanged(AdjustmentEvent e) {
                barMovimenti1.setValue(e.getValue());
            }
        });
        jTableMovimenti.setModel(mtm);
        jTableMovimenti.setAutoCreateRowSorter(true);
        // The explicit sorter installed here replaces the one created by setAutoCreateRowSorter
        // just above.
        jTableMovimenti.setRowSorter(sorterMovimenti);
        jTableMovimenti.setFillsViewportHeight(true);
        jPanel2.add(scrollMovimenti, BorderLayout.CENTER);
        jPanel2.add(fixedScrollMovimenti, BorderLayout.NORTH);
    }

    /**
     * Installs on each main table a MovimentiTableRenderer. On each fixed table it sets a 30-pixel
     * row height, a RicercaCellRenderer and the inner editor whose newFilter writes into that
     * list's filters. It runs again after every reload and filter change; setDefaultRenderer and
     * setDefaultEditor keep only the last instance per class, so repeated calls do not stack.
     */
    public void formatta() {
        jTableDFA.setDefaultRenderer(Object.class, new MovimentiTableRenderer());

        fixedTableDFA.setRowHeight(30);
        // String cells of the tab 0 search row are edited by TextEditorMagazzinoA, which filters
        // jTableDFA through s_dfa.
        fixedTableDFA.setDefaultEditor(String.class, new MyGiacenzeOut.TextEditorMagazzinoA());
        fixedTableDFA.setDefaultRenderer(Object.class, new RicercaCellRenderer());
        // Only tab 0 gets a narrow first column, in both its fixed and its main table, so the
        // search cell stays aligned over the column it filters.
        TableColumn c = fixedTableDFA.getColumnModel().getColumn(0);
        c.setPreferredWidth(20);
        c = jTableDFA.getColumnModel().getColumn(0);
        c.setPreferredWidth(20);

        jTableGDDI.setDefaultRenderer(Object.class, new MovimentiTableRenderer());

        fixedTableGDDI.setRowHeight(30);
        fixedTableGDDI.setDefaultEditor(String.class, new MyGiacenzeOut.TextEditorGiacenzaDDI());
        fixedTableGDDI.setDefaultRenderer(Object.class, new RicercaCellRenderer());

        jTableGG.setDefaultRenderer(Object.class, new MovimentiTableRenderer());

        fixedTableGG.setRowHeight(30);
        fixedTableGG.setDefaultEditor(String.class, new MyGiacenzeOut.TextEditorGiacenza());
        fixedTableGG.setDefaultRenderer(Object.class, new RicercaCellRenderer());

        jTableDDTOut.setDefaultRenderer(Object.class, new MovimentiTableRenderer());

        fixedTableDDTOut.setRowHeight(30);
        fixedTableDDTOut.setDefaultEditor(String.class, new MyGiacenzeOut.TextEditorDDTOUT());
        fixedTableDDTOut.setDefaultRenderer(Object.class, new RicercaCellRenderer());

    }

    /**
     * Selects the first movement and sizes the detail columns by header name in both tables.
     * getColumn throws IllegalArgumentException when a name does not match any column, so renaming
     * a header in mtm or mfm means changing these strings too.
     */
    private void formatta_dettagli() {
        jTableMovimenti.getSelectionModel().setSelectionInterval(0, 0);
        // This renderer is replaced by the RicercaCellRenderer set at the end of the method, since
        // only the last default renderer per class is kept.
        jTableMovimenti.setDefaultRenderer(Object.class, new GenericTableRenderer());
        JTableHeader h1 = fixedTableMovimenti.getTableHeader();
        h1.setResizingAllowed(false);
        fixedTableMovimenti.setRowHeight(30);
        fixedTableMovimenti.setDefaultRenderer(Object.class, new RicercaCellRenderer());
        TableColumn c1 = fixedTableMovimenti.getColumn("Data Movimento");
        c1.setPreferredWidth(30);
        c1 = jTableMovimenti.getColumn("Data Movimento");
        c1.setPreferredWidth(30);
        c1 = fixedTableMovimenti.getColumn("Causale Movimento");
        c1.setPreferredWidth(150);
        c1 = jTableMovimenti.getColumn("Causale Movimento");
        c1.setPreferredWidth(150);
        c1 = fixedTableMovimenti.getColumn("Quantità in transito");
        c1.setPreferredWidth(30);
        c1 = jTableMovimenti.getColumn("Quantità in transito");
        c1.setPreferredWidth(30);
        c1 = fixedTableMovimenti.getColumn("Quantita spostata");
        c1.setPreferredWidth(30);
        c1 = jTableMovimenti.getColumn("Quantita spostata");
        c1.setPreferredWidth(30);
        c1 = fixedTableMovimenti.getColumn("Quantita da fatturare");
        c1.setPreferredWidth(30);
        c1 = jTableMovimenti.getColumn("Quantita da fatturare");
        c1.setPreferredWidth(30);
        jTableMovimenti.setRowHeight(27);
        jTableMovimenti.setDefaultEditor(String.class, new TextInsertEditor());

        jTableMovimenti.setDefaultRenderer(Object.class, new RicercaCellRenderer());

    }

    /**
     * Reloads the three movement lists. The DDT tab is refilled inside
     * filtraGiacenzeDDUdafatturare from the same query. Each of these calls ends with formatta, so
     * formatting runs three times per reload.
     */
    public void filtra() {
        filtraGiacenzeDivisePerDDI();
        filtraGiacenzeDDUdafatturare();
        filtraGiacenze();
    }

    /**
     * Loads movements still to invoice into tab 0, and the DDT set carried by the same collection
     * into tab 3.
     */
    public void filtraGiacenzeDDUdafatturare() {
        // WHERE 1 is always true, so optional conditions can be appended uniformly with AND. With
        // fornitore 42 the text becomes "  WHERE 1   AND (registro.id_anagrafica=42  ) ".
        String w = "  WHERE 1  ";
        if (getId_fornitore() != 0) {
            w = w + " AND (registro.id_anagrafica=" + getId_fornitore() + "  ) ";
        }

        String order_by = "";

        // The tail begins with a comma and the extra column documenti_attivi.iddocumenti_attivi
        // ahead of ORDER BY. caricamentoDAFATA receives it as a single string after the where
        // text.
        order_by = order_by + " ,documenti_attivi.iddocumenti_attivi ";

        order_by = order_by + " ORDER BY v_mmag_articoli_estesa.id_gruppo,v_mmag_articoli_estesa.codice_articolo,mmag_movimenti.data_movimento DESC ";

        // A righe_ricerca of 0 means no limit. With 500 the tail ends in " LIMIT 0,500", so at
        // most the first 500 rows are returned.
        if (Configurazioni.righe_ricerca != 0) {
            order_by = order_by + " LIMIT 0," + Configurazioni.righe_ricerca;
        }

        // A fresh collection replaces the previous one, and the model is refilled from its vector.
        // That keeps model row n equal to vettoreOM element n, which seleziona and mouseClicked
        // rely on.
        insieme_m_dfa = new InsiemeMovimentiMagazzino();
        insieme_m_dfa.caricamentoDAFATA(w, order_by);
        dfa_tm.setDataGiacenza(insieme_m_dfa.vettoreOM);
        jTableDFA.setModel(dfa_tm);
        // The DDT tab reads the DDT set of insieme_m_dfa. mouseClicked indexes that same set, so
        // the two must come from the same load.
        ddt_out_tm.setDataDDI(insieme_m_dfa.getInsieme_ddt_out().vettore_ddt);
        jTableDDTOut.setModel(ddt_out_tm);
        /* agiungiamo i colori alle tabelle giacenze  */
        formatta();
    }

    /**
     * Loads stock grouped by incoming document into tab 1. The fornitore condition is added only
     * when the caller is MyfpIN. With a non-zero id, chiamante must not be null, because its class
     * is read here.
     */
    public void filtraGiacenzeDivisePerDDI() {
        // The where text has no WHERE keyword: it is a space, optionally followed by an AND
        // clause.
        String w = " ";
        String order_by = "";
        if (getId_fornitore() != 0 && chiamante.getClass().equals(MyfpIN.class)) {
            w = w + " AND (registro.id_anagrafica=" + getId_fornitore() + "  ) ";
        }
        order_by = order_by + " ORDER BY ca ASC ";
        // The same righe_ricerca rule as tab 0 applies: 0 adds no LIMIT.
        if (Configurazioni.righe_ricerca != 0) {
            order_by = order_by + " LIMIT 0," + Configurazioni.righe_ricerca;
        }
        insieme_gg_ddi = new InsiemeMovimentiMagazzino();
        insieme_gg_ddi.caricamentoPERDDI(w, order_by);
        gg_ddi_tm.setDataGiacenza(insieme_gg_ddi.vettoreOM);
        jTableGDDI.setModel(gg_ddi_tm);
        /* agiungiamo i colori alle tabelle giacenze  */
        formatta();
    }

    /**
     * Loads plain stock for tab 2 with no fornitore condition. Rows are ordered by group and
     * article code, with each article's newest movement first.
     */
    public void filtraGiacenze() {
        String w = " ";
        String order_by = "";
        order_by = order_by + " ORDER BY v_mmag_articoli_estesa.id_gruppo,v_mmag_articoli_estesa.codice_articolo,mmag_movimenti.data_movimento DESC ";
       if (Configurazioni.righe_ricerca != 0) {
            order_by = order_by + " LIMIT 0," + Configurazioni.righe_ricerca;
        }
        insieme_g = new InsiemeMovimentiMagazzino();
        insieme_g.caricamentoGiacenza(w, order_by);
        ggtm.setDataGiacenza(insieme_g.vettoreOM);
        jTableGG.setModel(ggtm);
        /* agiungiamo i colori alle tabelle giacenze  */
        formatta();
    }

    /**
     * Takes a model row of the list chosen by soggetto (0 tab 0, 1 tab 1, 2 tab 2, 3 DDT tab) and
     * shows that row's article in Dettagli. The article's movements are loaded, copied into mtm
     * and the code and description fields, and the detail columns are formatted.
     */
    public void seleziona(int soggetto, int row) {
        switch (soggetto) {
            case 0:
                // The new MovimentoMagazzino is immediately replaced by the collection element.
                // The field therefore refers to the shared list entry, not to a copy.
                g_dfa_selezione = new MovimentoMagazzino();
                g_dfa_selezione = insieme_m_dfa.vettoreOM.get(row);
                a_selezione = g_dfa_selezione.getA();
                break;
            case 1:
                g_ddi_selezione = new MovimentoMagazzino();
                g_ddi_selezione = insieme_gg_ddi.vettoreOM.get(row);
                a_selezione = g_ddi_selezione.getA();
                break;
            case 2:
                gg_selezione = new MovimentoMagazzino();
                gg_selezione = insieme_g.vettoreOM.get(row);
                a_selezione = gg_selezione.getA();
                break;
            // A DDT row has no single article, so an empty Articolo is shown and the row argument
            // is not used.
            case 3:
                a_selezione = new Articolo();
                break;
            // Any other soggetto leaves a_selezione as it was, and the steps below use the
            // previous article.
            default:
                break;
        }

        // Loads the movements that riempi_campi then copies into mtm, so it must run first.
        a_selezione.seleziona_movimenti_magazzino();
        riempi_campi();
        formatta_dettagli();

    }

    /**
     * Enables tabs by caller class. MyDDTOut and MyRapportino get tabs 1 and 2 with tab 1
     * selected; MyncIN gets the same tabs with tab 2 selected. For MyFOut, a real destination row
     * enables tabs 0 to 3 and opens tab 0, while row_chiamante 5000 leaves only tab 3, whose
     * handler appends rows rather than writing one. With no caller, nothing is disabled.
     */
    public void visualizzazione() {
        if (chiamante != null) {
            if (chiamante.getClass().equals(magazzino.ddtOUT.MyDDTOut.class)) {
                jTabbedPane1.setEnabledAt(0, false);
                jTabbedPane1.setEnabledAt(1, true);
                jTabbedPane1.setEnabledAt(2, true);
                jTabbedPane1.setEnabledAt(3, false);
                jTabbedPane1.setSelectedIndex(1);

            }
            if (chiamante.getClass().equals(magazzino.ncIN.MyncIN.class)) {
                jTabbedPane1.setEnabledAt(0, false);
                jTabbedPane1.setEnabledAt(1, true);
                jTabbedPane1.setEnabledAt(2, true);
                jTabbedPane1.setEnabledAt(3, false);
                jTabbedPane1.setSelectedIndex(2);

            }
            // Tab 0 is not changed in this branch, so it keeps its default enabled state. The
            // setEnabledAt(4, false) here is undone by the final call below.
            if (chiamante.getClass().equals(magazzino.fOUT.MyFOut.class) && row_chiamante != 5000) {
                jTabbedPane1.setEnabledAt(1, true);
                jTabbedPane1.setEnabledAt(2, true);
                jTabbedPane1.setEnabledAt(3, true);
                jTabbedPane1.setEnabledAt(4, false);
                jTabbedPane1.setSelectedIndex(0);
            }
            if (chiamante.getClass().equals(magazzino.fOUT.MyFOut.class) && row_chiamante == 5000) {
                jTabbedPane1.setEnabledAt(0, false);
                jTabbedPane1.setEnabledAt(1, false);
                jTabbedPane1.setEnabledAt(2, false);
                jTabbedPane1.setEnabledAt(3, true);
                jTabbedPane1.setSelectedIndex(3);
            }
            if (chiamante.getClass().equals(dalrovia.rapportino.MyRapportino.class)) {
                jTabbedPane1.setEnabledAt(0, false);
                jTabbedPane1.setEnabledAt(1, true);
                jTabbedPane1.setEnabledAt(2, true);
                jTabbedPane1.setEnabledAt(3, false);
                jTabbedPane1.setSelectedIndex(1);
            }

        }
        // Dettagli ends up enabled in every case, whatever the branches above set.
        jTabbedPane1.setEnabledAt(4, true);
        formatta();
    }

    /**
     * a_selezione must already hold its loaded movements; seleziona calls
     * seleziona_movimenti_magazzino just before this.
     */
    public void riempi_campi() {
        this.mtm.setDataMovimento(a_selezione.getInsieme_m().vettoreOM);
        this.jTextCodice.setText(a_selezione.getCodice_articolo());
        this.jTextDescrizione.setText(a_selezione.getDescrizione());
    }

    public void azzera() {
    }



    /**
     * Creates the toolbar, the five tabs in fixed order (0 to invoice, 1 by incoming document, 2
     * stock, 3 DDT, 4 Dettagli) and the detail header fields. Every index-based check in this
     * class depends on that tab order.
     */
    private void initComponents() {

        jToolBar1 = new JToolBar();
        jButtonNuovo = new JButton();
        jButtonRefresh = new JButton();
        jButtonFiltra = new JToggleButton();
        jButtonClean = new JButton();
        jSeparator3 = new JToolBar.Separator();
        jButtonStampa = new JButton();
        jSeparator4 = new JToolBar.Separator();
        jButtonForm = new JButton();
        jSeparator1 = new JToolBar.Separator();
        jButtonFirst = new JButton();
        jButtonPrevious = new JButton();
        jButtonNext = new JButton();
        jButtonLast = new JButton();
        jSeparator2 = new JToolBar.Separator();
        jButtonArticolo = new JButton();
        jTabbedPane1 = new JTabbedPane();
        jPanelDFA = new JPanel();
        jPanelGiacenzeConDDI = new JPanel();
        jPanelGiacenzeMagazzino = new JPanel();
        jPanelDDTdaFatturare = new JPanel();
        jPanelDettaglio = new JPanel();
        jPanel2 = new JPanel();
        jPanel1 = new JPanel();
        jLabelCodice = new JLabel();
        jTextCodice = new JTextField();
        jLabel2 = new JLabel();
        jTextDescrizione = new JTextField();

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("Magazzino \\ Materiale in USCITA");
        // Every move or resize is saved immediately through ConfigurazioneFinestre, and the
        // constructor reads those values back on the next opening.
        addComponentListener(new ComponentAdapter() {
            @Override
            public void componentMoved(ComponentEvent evt) {
                posizione_finestra(evt);
            }

            @Override
            public void componentResized(ComponentEvent evt) {
                finestra_ridimensionata(evt);
            }
        });

        jToolBar1.setRollover(true);

        // Each icon path has to exist on the classpath. A missing resource makes getResource
        // return null, the ImageIcon constructor then throws, and construction of the frame stops.
        jButtonNuovo.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/document-new.png"))); // NOI18N
        jButtonNuovo.setText("Nuovo");
        jButtonNuovo.setFocusable(false);
        jButtonNuovo.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonNuovo.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButtonNuovoActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonNuovo);

        jButtonRefresh.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/view-refresh.png"))); // NOI18N
        jButtonRefresh.setFocusable(false);
        jButtonRefresh.setHorizontalTextPosition(SwingConstants.CENTER);
        jButtonRefresh.setMargin(new Insets(2, 30, 2, 14));
        jButtonRefresh.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonRefresh.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButtonRefreshActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonRefresh);

        jButtonFiltra.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/edit-find.png"))); // NOI18N
        jButtonFiltra.setFocusable(false);
        jButtonFiltra.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jButtonFiltra.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButtonFiltra.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButtonFiltraActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonFiltra);

        jButtonClean.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/edit-clear.png"))); // NOI18N
        jButtonClean.setFocusable(false);
        jButtonClean.setHorizontalTextPosition(SwingConstants.CENTER);
        jButtonClean.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonClean.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButtonCleanActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonClean);
        jToolBar1.add(jSeparator3);

        jButtonStampa.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/document-print.png"))); // NOI18N
        jButtonStampa.setFocusable(false);
        jButtonStampa.setHorizontalTextPosition(SwingConstants.CENTER);
        jButtonStampa.setVerticalTextPosition(SwingConstants.BOTTOM);
        jToolBar1.add(jButtonStampa);
        jToolBar1.add(jSeparator4);

        jButtonForm.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/preferences-system.png"))); // NOI18N
        jButtonForm.setText("Proprietà");
        jButtonForm.setFocusable(false);
        jButtonForm.setHorizontalAlignment(SwingConstants.TRAILING);
        jButtonForm.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonForm.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButtonFormActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonForm);
        jToolBar1.add(jSeparator1);

        jButtonFirst.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/go-first.png"))); // NOI18N
        jButtonFirst.setFocusable(false);
        jButtonFirst.setHorizontalTextPosition(SwingConstants.CENTER);
        jButtonFirst.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonFirst.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButtonFirstActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonFirst);

        jButtonPrevious.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/go-previous.png"))); // NOI18N
        jButtonPrevious.setFocusable(false);
        jButtonPrevious.setHorizontalTextPosition(SwingConstants.CENTER);
        jButtonPrevious.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonPrevious.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButtonPreviousActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonPrevious);

        jButtonNext.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/go-next.png"))); // NOI18N
        jButtonNext.setFocusable(false);
        jButtonNext.setHorizontalTextPosition(SwingConstants.CENTER);
        jButtonNext.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonNext.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButtonNextActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonNext);

        jButtonLast.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/go-last.png"))); // NOI18N
        jButtonLast.setFocusable(false);
        jButtonLast.setHorizontalTextPosition(SwingConstants.CENTER);
        jButtonLast.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonLast.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButtonLastActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonLast);
        jToolBar1.add(jSeparator2);

        jButtonArticolo.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/document-open.png"))); // NOI18N
        jButtonArticolo.setText("Vai all'articolo");
        jButtonArticolo.setFocusable(false);
        jButtonArticolo.setHorizontalAlignment(SwingConstants.TRAILING);
        jButtonArticolo.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonArticolo.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButtonArticoloActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonArticolo);

        getContentPane().add(jToolBar1, BorderLayout.NORTH);

        jPanelDFA.setLayout(new BorderLayout());
        // Added first, so this tab is index 0, the index that tab-based code treats as the
        // to-invoice list.
        jTabbedPane1.addTab("Articoli da Fatturare", jPanelDFA);

        jPanelGiacenzeConDDI.setLayout(new BorderLayout());
        jTabbedPane1.addTab("Articoli in Magazzino raggruppati per Doc di IN", jPanelGiacenzeConDDI);

        jPanelGiacenzeMagazzino.setLayout(new BorderLayout());
        jTabbedPane1.addTab("Giacenze Magazzino", jPanelGiacenzeMagazzino);

        jPanelDDTdaFatturare.setLayout(new BorderLayout());
        // Index 3, the only list left enabled for a MyFOut caller without a destination row.
        jTabbedPane1.addTab("DDT DA FATTURARE", jPanelDDTdaFatturare);

        jPanelDettaglio.setLayout(new BorderLayout());

        jPanel2.setMinimumSize(new Dimension(10, 100));
        jPanel2.setLayout(new BorderLayout());
        jPanelDettaglio.add(jPanel2, BorderLayout.CENTER);

        jPanel1.setMinimumSize(new Dimension(10, 100));
        jPanel1.setPreferredSize(new Dimension(10, 100));
        jPanel1.setLayout(new GridBagLayout());

        jLabelCodice.setText("L'articolo Selezionato è: ");
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(10, 10, 0, 0);
        jPanel1.add(jLabelCodice, gridBagConstraints);

        jTextCodice.setMaximumSize(new Dimension(70, 20));
        jTextCodice.setPreferredSize(new Dimension(100, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(10, 10, 0, 0);
        jPanel1.add(jTextCodice, gridBagConstraints);

        jLabel2.setText("  :  ");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        jPanel1.add(jLabel2, gridBagConstraints);

        jTextDescrizione.setMaximumSize(new Dimension(150, 20));
        jTextDescrizione.setPreferredSize(new Dimension(150, 20));
        gridBagConstraints = new GridBagConstraints();
        // The description field goes in the second grid row under the code field, not after the
        // colon label.
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(10, 10, 0, 0);
        jPanel1.add(jTextDescrizione, gridBagConstraints);

        jPanelDettaglio.add(jPanel1, BorderLayout.NORTH);

        // Added last, so Dettagli is index 4, the index visualizzazione always re-enables.
        jTabbedPane1.addTab("Dettagli", jPanelDettaglio);

        getContentPane().add(jTabbedPane1, BorderLayout.CENTER);

        pack();
    }

    /**
     * Opens the properties frame on this frame's desktop pane, showing a wait cursor while it is
     * created.
     */
    private void jButtonFormActionPerformed(ActionEvent evt) {
        this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        MyProprietaFrame oggetto = new MyProprietaFrame();
        this.getDesktopPane().add(oggetto);
        oggetto.setLocation(200, 0);
        oggetto.setVisible(true);
        oggetto.moveToFront();
        this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * Selects the first view row of the current tab's table. The selection change fires
     * valueChanged, which loads that row's article into Dettagli. Empty tables and tab 4 are left
     * alone.
     */
    private void jButtonFirstActionPerformed(ActionEvent evt) {
        if (jTabbedPane1.getSelectedIndex() == 0) {
            if (jTableDFA.getRowCount() != 0) {
                jTableDFA.getSelectionModel().setSelectionInterval(0, 0);
            }
        }
        if (jTabbedPane1.getSelectedIndex() == 1) {
            if (jTableGDDI.getRowCount() != 0) {
                jTableGDDI.getSelectionModel().setSelectionInterval(0, 0);
            }
        }
        if (jTabbedPane1.getSelectedIndex() == 2) {
            if (jTableGG.getRowCount() != 0) {
                jTableGG.getSelectionModel().setSelectionInterval(0, 0);
            }
        }
        if (jTabbedPane1.getSelectedIndex() == 3) {
            if (jTableDDTOut.getRowCount() != 0) {
                jTableDDTOut.getSelectionModel().setSelectionInterval(0, 0);
            }
        }
    }

    /**
     * Moves up one row only when a row after the first is selected. getSelectedRow returns -1 with
     * no selection, which fails the > 0 test.
     */
    private void jButtonPreviousActionPerformed(ActionEvent evt) {
        if (jTabbedPane1.getSelectedIndex() == 0) {
            if (jTableDFA.getSelectedRow() > 0 && dfa_tm.getRowCount() != 0) {
                jTableDFA.getSelectionModel().setSelectionInterval(jTableDFA.getSelectedRow() - 1, jTableDFA.getSelectedRow() - 1);
            }
        }
        if (jTabbedPane1.getSelectedIndex() == 1) {
            if (jTableGDDI.getSelectedRow() > 0 && gg_ddi_tm.getRowCount() != 0) {
                jTableGDDI.getSelectionModel().setSelectionInterval(jTableGDDI.getSelectedRow() - 1, jTableGDDI.getSelectedRow() - 1);
            }
        }
        if (jTabbedPane1.getSelectedIndex() == 2) {
            if (jTableGG.getSelectedRow() > 0 && ggtm.getRowCount() != 0) {
                jTableGG.getSelectionModel().setSelectionInterval(jTableGG.getSelectedRow() - 1, jTableGG.getSelectedRow() - 1);
            }
        }
        if (jTabbedPane1.getSelectedIndex() == 3) {
            if (jTableDDTOut.getSelectedRow() > 0 && ddt_out_tm.getRowCount() != 0) {
                jTableDDTOut.getSelectionModel().setSelectionInterval(jTableDDTOut.getSelectedRow() - 1, jTableDDTOut.getSelectedRow() - 1);
            }
        }
    }

    /**
     * With no selection getSelectedRow is -1, so in a 5-row table -1 < 4 holds and row 0 gets
     * selected. On the last row (4 < 4) nothing happens, and an empty table (-1 < -1) is left
     * alone.
     */
    private void jButtonNextActionPerformed(ActionEvent evt) {
        if (jTabbedPane1.getSelectedIndex() == 0) {
            if (jTableDFA.getSelectedRow() < jTableDFA.getRowCount() - 1) {
                jTableDFA.getSelectionModel().setSelectionInterval(jTableDFA.getSelectedRow() + 1, jTableDFA.getSelectedRow() + 1);
            }
        }
        if (jTabbedPane1.getSelectedIndex() == 1) {
            if (jTableGDDI.getSelectedRow() < jTableGDDI.getRowCount() - 1) {
                jTableGDDI.getSelectionModel().setSelectionInterval(jTableGDDI.getSelectedRow() + 1, jTableGDDI.getSelectedRow() + 1);
            }
        }
        if (jTabbedPane1.getSelectedIndex() == 2) {
            if (jTableGG.getSelectedRow() < jTableGG.getRowCount() - 1) {
                jTableGG.getSelectionModel().setSelectionInterval(jTableGG.getSelectedRow() + 1, jTableGG.getSelectedRow() + 1);
            }
        }
        if (jTabbedPane1.getSelectedIndex() == 3) {
            if (jTableDDTOut.getSelectedRow() < jTableDDTOut.getRowCount() - 1) {
                jTableDDTOut.getSelectionModel().setSelectionInterval(jTableDDTOut.getSelectedRow() + 1, jTableDDTOut.getSelectedRow() + 1);
            }
        }
    }

    /**
     * Selects the final view row of the current tab when that table has any rows.
     */
    private void jButtonLastActionPerformed(ActionEvent evt) {
        if (jTabbedPane1.getSelectedIndex() == 0) {
            if (jTableDFA.getRowCount() != 0) {
                // The last row is taken from the table's count, which leaves out filtered rows.
                jTableDFA.getSelectionModel().setSelectionInterval(jTableDFA.getRowCount() - 1, jTableDFA.getRowCount() - 1);
            }
        }
        if (jTabbedPane1.getSelectedIndex() == 1) {
            if (jTableGDDI.getRowCount() != 0) {
                jTableGDDI.getSelectionModel().setSelectionInterval(jTableGDDI.getRowCount() - 1, jTableGDDI.getRowCount() - 1);
            }
        }
        if (jTabbedPane1.getSelectedIndex() == 2) {
            if (jTableGG.getRowCount() != 0) {
                jTableGG.getSelectionModel().setSelectionInterval(jTableGG.getRowCount() - 1, jTableGG.getRowCount() - 1);
            }
        }
        if (jTabbedPane1.getSelectedIndex() == 3) {
            if (jTableDDTOut.getRowCount() != 0) {
                jTableDDTOut.getSelectionModel().setSelectionInterval(jTableDDTOut.getRowCount() - 1, jTableDDTOut.getRowCount() - 1);
            }
        }

    }

    /**
     * Reloads the lists through filtra and reapplies formatting. The sorters are not replaced, so
     * active search filters apply to the reloaded rows.
     */
    private void jButtonRefreshActionPerformed(ActionEvent evt) {
        filtra();
        formatta();
    }

    /**
     * Toggles filter mode for the current tab. Turning it on adds one empty search row to the
     * fixed model and shows it. Turning it off deletes that row, installs a fresh fixed model,
     * removes the sorter's filter and resets every column filter to match-all, so the next search
     * starts with no leftover text.
     */
    private void jButtonFiltraActionPerformed(ActionEvent evt) {
        if (jTabbedPane1.getSelectedIndex() == 0) {
            if (!in_filter_dfa) {
                in_filter_dfa = true;
                // One empty starting value for each search cell of the row being added.
                String[] a_ric = {"", "", "", "", "", "", ""};
                dfa_fm.addRow(a_ric);
                p_dfa.addFilterTable();
                this.repaint();
            } else {
                in_filter_dfa = false;
                dfa_fm.deleteRow();
                // Field and table are updated together, so later toggles add and delete rows on
                // the model that is actually shown.
                dfa_fm = new GiacenzeDDUFixedModel();
                fixedTableDFA.setModel(dfa_fm);
                s_dfa.setRowFilter(null);
                // The list keeps its size; only each entry is reset, to the match-all pattern.
                for (int i = 0; i < aF_dfa.size(); i++) {
                    RowFilter<GiacenzeDFATableModel, Object> rf_local = RowFilter.regexFilter("(?i)", i);
                    aF_dfa.set(i, rf_local);
                }
                p_dfa.delFilterTable();
                this.repaint();
            }
        }
        if (jTabbedPane1.getSelectedIndex() == 1) {
            if (!in_filter_g_ddi) {
                in_filter_g_ddi = true;
                String[] a_ric = {"", "", "", "", "", "", ""};
                gg_ddi_fm.addRow(a_ric);
                p_giacenze_con_ddi.addFilterTable();
                this.repaint();
            } else {
                in_filter_g_ddi = false;
                gg_ddi_fm.deleteRow();
                gg_ddi_fm = new GiacenzeDDIFixedModel();
                fixedTableGDDI.setModel(gg_ddi_fm);
                s_GDDI.setRowFilter(null);
                for (int i = 0; i < aF_GDDI.size(); i++) {
                    RowFilter<GiacenzeDDITableModel, Object> rf_local = RowFilter.regexFilter("(?i)", i);
                    aF_GDDI.set(i, rf_local);
                }
                p_giacenze_con_ddi.delFilterTable();
                this.repaint();
            }
        }
        if (jTabbedPane1.getSelectedIndex() == 2) {
            if (!in_filter_gg) {
                in_filter_gg = true;
                String[] a_ric = {"", "", "", "", ""};
                ggfm.addRow(a_ric);
                p_gg.addFilterTable();
                this.repaint();
            } else {
                in_filter_gg = false;
                ggfm.deleteRow();
                ggfm = new GiacenzeFixedModel();
                fixedTableGG.setModel(ggfm);
                s_GG.setRowFilter(null);
                for (int i = 0; i < aF_GG.size(); i++) {
                    RowFilter<MovimentiGiacenzeTableModel, Object> rf_local = RowFilter.regexFilter("(?i)", i);
                    aF_GG.set(i, rf_local);
                }
                p_gg.delFilterTable();
                this.repaint();
            }
        }
        if (jTabbedPane1.getSelectedIndex() == 3) {
            if (!in_filter_ddt_out) {
                in_filter_ddt_out = true;
                String[] a_ric = {"", "", "", "", ""};
                ddt_out_fm.addRow(a_ric);
                p_ddtout.addFilterTable();
                this.repaint();
            } else {
                in_filter_ddt_out = false;
                ddt_out_fm.deleteRow();
                ddt_out_fm = new DDTOutFixedModel();
                fixedTableDDTOut.setModel(ddt_out_fm);
                s_ddt_out.setRowFilter(null);
                for (int i = 0; i < aF_ddt_out.size(); i++) {
                    RowFilter<DDTOutTableModel, Object> rf_local = RowFilter.regexFilter("(?i)", i);
                    aF_ddt_out.set(i, rf_local);
                }
                p_ddtout.delFilterTable();
                this.repaint();
            }
        }
        formatta();
    }

    /**
     * Clears the search text of the current tab without leaving filter mode, and only while filter
     * mode is on. It drops the sorter filter, shows a fresh fixed model with one blank row and
     * rebuilds the per-column filter list, sized by the main model's column count.
     */
    private void jButtonCleanActionPerformed(ActionEvent evt) {
        if (jTabbedPane1.getSelectedIndex() == 0) {
            if (in_filter_dfa) {
                in_filter_dfa = true;
                s_dfa.setRowFilter(null);
                String[] a_ric = {"", "", "", "", "", "", ""};
                dfa_fm = new GiacenzeDDUFixedModel();
                fixedTableDFA.setModel(dfa_fm);
                dfa_fm.addRow(a_ric);
                // A new list replaces the one the editors write into. The inner editors read
                // aF_dfa through the outer field on every call, so they use the new list from then
                // on.
                aF_dfa = new ArrayList<RowFilter<GiacenzeDFATableModel, Object>>();
                for (int i = 0; i < dfa_tm.getColumnCount(); i++) {
                    RowFilter<GiacenzeDFATableModel, Object> rf_local = RowFilter.regexFilter("(?i)", i);
                    aF_dfa.add(i, rf_local);
                }
                this.repaint();
            }
        }
        if (jTabbedPane1.getSelectedIndex() == 1) {
            if (in_filter_g_ddi) {
                in_filter_g_ddi = true;
                s_GDDI.setRowFilter(null);
                String[] a_ric = {"", "", "", "", ""};
                gg_ddi_fm = new GiacenzeDDIFixedModel();
                fixedTableGDDI.setModel(gg_ddi_fm);
                gg_ddi_fm.addRow(a_ric);
                aF_GDDI = new ArrayList<RowFilter<GiacenzeDDITableModel, Object>>();
                for (int i = 0; i < gg_ddi_tm.getColumnCount(); i++) {
                    RowFilter<GiacenzeDDITableModel, Object> rf_local = RowFilter.regexFilter("(?i)", i);
                    aF_GDDI.add(i, rf_local);
                }
                this.repaint();
            }
        }
        if (jTabbedPane1.getSelectedIndex() == 2) {
            if (in_filter_gg) {
                in_filter_gg = true;
                s_GG.setRowFilter(null);
                String[] a_ric = {"", "", "", "", ""};
                ggfm = new GiacenzeFixedModel();
                fixedTableGG.setModel(ggfm);
                ggfm.addRow(a_ric);
                aF_GG = new ArrayList<RowFilter<MovimentiGiacenzeTableModel, Object>>();
                for (int i = 0; i < ggtm.getColumnCount(); i++) {
                    RowFilter<MovimentiGiacenzeTableModel, Object> rf_local = RowFilter.regexFilter("(?i)", i);
                    aF_GG.add(i, rf_local);
                }
                this.repaint();
            }
        }
        if (jTabbedPane1.getSelectedIndex() == 3) {
            if (in_filter_ddt_out) {
                in_filter_ddt_out = true;
                s_ddt_out.setRowFilter(null);
                String[] a_ric = {"", "", "", "", ""};
                ddt_out_fm = new DDTOutFixedModel();
                fixedTableDDTOut.setModel(ddt_out_fm);
                ddt_out_fm.addRow(a_ric);
                aF_ddt_out = new ArrayList<RowFilter<DDTOutTableModel, Object>>();
                for (int i = 0; i < ddt_out_tm.getColumnCount(); i++) {
                    RowFilter<DDTOutTableModel, Object> rf_local = RowFilter.regexFilter("(?i)", i);
                    aF_ddt_out.add(i, rf_local);
                }
                this.repaint();
            }
        }
        formatta();
    }

    /**
     * Stored under the class name, which is the key the constructor reads the position back from.
     */
    private void posizione_finestra(ComponentEvent evt) {
        ConfigurazioneFinestre.SetPoint(this.getClass().getName(), this.getLocation());
    }

    /**
     * Stored under the same key as the position, for the size the constructor restores.
     */
    private void finestra_ridimensionata(ComponentEvent evt) {
        ConfigurazioneFinestre.SetDimension(this.getClass().getName(), this.getSize());
    }

    /**
     * Opens the article list with the article of the current tab's selected movement preselected.
     */
    private void jButtonArticoloActionPerformed(java.awt.event.ActionEvent evt) {
        MyArticoli oggetto = new MyArticoli();
        int id_articolo = 0;
        // Tabs 0 to 2 use the selection made earlier in that tab. On tab 3, or with no selection,
        // the id stays 0.
        if (jTabbedPane1.getSelectedIndex() == 0 && g_dfa_selezione != null) {
            id_articolo = g_dfa_selezione.getA().getId();
        }
        if (jTabbedPane1.getSelectedIndex() == 1 && g_ddi_selezione != null) {
            id_articolo = g_ddi_selezione.getA().getId();
        }
        if (jTabbedPane1.getSelectedIndex() == 2 && gg_selezione != null) {
            id_articolo = gg_selezione.getA().getId();
        }
        // The half-second pause runs on the thread handling the click, so the frame does not
        // repaint until it ends.
        try {
            Thread.sleep(500);
        } catch (InterruptedException ex) {
            MyTrace.log.severe("ERRORE:  eccezione seleziona registrazione aspetto prima che linsieme registrazioni sia caricato ");
            ex.printStackTrace();
            Funzioni.inviaBugPerEmail(ex);
            Funzioni.LogStackTrace(ex);
        }
        int row_da_selezionare = 0;
        int count = 0;
        boolean trovato = false;
        // Linear scan for the first article with a matching id. When none matches,
        // row_da_selezionare stays 0 and the first article is selected. Example: with ids 7, 12,
        // 30 and id_articolo 12, the loop stops after the second article and selects row 1.
        Iterator i = oggetto.insieme_a.vettoreArticoli.iterator();
        while (i.hasNext() && !trovato) {
            Articolo a = (Articolo) i.next();
            if (a.getId() == id_articolo) {
                row_da_selezionare = count;
                trovato = true;
            }
            count++;
        }
        // The list index is used as a view row of jTableArticoli, so it points at the right
        // article only while that table shows vettoreArticoli in list order.
        oggetto.jTableArticoli.getSelectionModel().setSelectionInterval(row_da_selezionare, row_da_selezionare);
        oggetto.jTableArticoli.scrollRectToVisible(oggetto.jTableArticoli.getCellRect(row_da_selezionare, 0, false));
        this.getDesktopPane().add(oggetto);
        oggetto.setVisible(true);
        oggetto.moveToFront();
        oggetto.chiamante = this;
    }

    /**
     * Opens the article list without any preselection, with this frame set as its caller.
     */
    private void jButtonNuovoActionPerformed(java.awt.event.ActionEvent evt) {
        MyArticoli oggetto = new MyArticoli();
        this.getDesktopPane().add(oggetto);
        oggetto.setVisible(true);
        oggetto.moveToFront();
        oggetto.chiamante = this;
    }

    /**
     * Responds only for the table on the selected tab, so selection changes in other tabs' tables
     * are ignored. The view row is converted to a model row only in filter mode; otherwise the
     * view index is used as the model index.
     */
    @Override
    public void valueChanged(ListSelectionEvent e) {
        int viewRow = 0;
        // This start value fails the bounds check below. With filter mode on and no selection, no
        // conversion runs, so nothing loads. With filter mode off and no selection, the -1 fails
        // the >= 0 test instead.
        int modelRow = 1000000000;
        if (jTabbedPane1.getSelectedIndex() == 0) {
            viewRow = jTableDFA.getSelectedRow();
            try {
                if (this.in_filter_dfa) {
                    if (viewRow >= 0) {
                        modelRow = jTableDFA.convertRowIndexToModel(viewRow);
                    }
                } else {
                    modelRow = viewRow;
                }
                // The bound is the model's row count, which rejects both the sentinel and -1.
                if (modelRow <= (dfa_tm.getRowCount() - 1) && modelRow >= 0) {
                    seleziona(0, modelRow);

                }
            } catch (Exception ex) {

                // A failure while loading the detail is logged with its stack trace and passed to
                // Funzioni.inviaBugPerEmail and LogStackTrace. It does not propagate to the
                // selection machinery.
                MyTrace.log.severe("ECCEZIONE:  sul value changed?");
                ex.printStackTrace();
                Funzioni.inviaBugPerEmail(ex);
                Funzioni.LogStackTrace(ex);

            }


        }
        if (jTabbedPane1.getSelectedIndex() == 1) {
            viewRow = jTableGDDI.getSelectedRow();
            try {
                if (this.in_filter_g_ddi) {
                    if (viewRow >= 0) {
                        modelRow = jTableGDDI.convertRowIndexToModel(viewRow);
                    }
                } else {
                    modelRow = viewRow;
                }
                if (modelRow <= (gg_ddi_tm.getRowCount() - 1) && modelRow >= 0) {
                    seleziona(1, modelRow);
                }
            } catch (Exception ex) {

                MyTrace.log.severe("ECCEZIONE:  sul value changed?");
                ex.printStackTrace();
                Funzioni.inviaBugPerEmail(ex);
                Funzioni.LogStackTrace(ex);

            }

        }
        if (jTabbedPane1.getSelectedIndex() == 2) {
            viewRow = jTableGG.getSelectedRow();
            try {
                if (this.in_filter_gg) {
                    if (viewRow >= 0) {
                        modelRow = jTableGG.convertRowIndexToModel(viewRow);
                    }
                } else {
                    modelRow = viewRow;
                }
                if (modelRow <= (ggtm.getRowCount() - 1) && modelRow >= 0) {
                    seleziona(2, modelRow);
                }
            } catch (Exception ex) {

                MyTrace.log.severe("ECCEZIONE:  sul value changed?");
                ex.printStackTrace();
                Funzioni.inviaBugPerEmail(ex);
                Funzioni.LogStackTrace(ex);

            }


        }
        if (jTabbedPane1.getSelectedIndex() == 3) {
            viewRow = jTableDDTOut.getSelectedRow();
            try {
                if (this.in_filter_ddt_out) {
                    if (viewRow >= 0) {
                        modelRow = jTableDDTOut.convertRowIndexToModel(viewRow);
                    }
                } else {
                    modelRow = viewRow;
                }
                if (modelRow <= (ddt_out_tm.getRowCount() - 1) && modelRow >= 0) {
                    // For the DDT tab the row is passed but not used, and seleziona shows an empty
                    // article.
                    seleziona(3, modelRow);
                }
            } catch (Exception ex) {

                MyTrace.log.severe("ECCEZIONE:  sul value changed?");
                ex.printStackTrace();
                Funzioni.inviaBugPerEmail(ex);
                Funzioni.LogStackTrace(ex);

            }

        }

    }

    /**
     * Search-cell editor for tab 0. newFilter takes a column index and narrows jTableDFA by the
     * text of the editor's field tf.
     */
    public class TextEditorMagazzinoA extends RicercaCellEditor {

        RowFilter<GiacenzeDFATableModel, Object> rf_local = null;

        public TextEditorMagazzinoA() {
            super();
        }

        @Override
        public void newFilter(int col) {
            try {
                // The text is used as a case-insensitive regular expression on column col. For
                // example, "vit" in column 2 keeps rows whose column 2 contains vit in any case.
                // Text such as "(" is not a valid pattern: the error is reported and the previous
                // filters stay active.
                rf_local = RowFilter.regexFilter("(?i)" + tf.getText(), col);
                aF_dfa.set(col, rf_local);
            } catch (java.util.regex.PatternSyntaxException e) {
                Funzioni.inviaBugPerEmail(e);
                Funzioni.LogStackTrace(e);
                return;
            }
            // All columns are combined with AND, so each non-empty search cell narrows the rows
            // further.
            rf_dfa = RowFilter.andFilter(aF_dfa);
            s_dfa.setRowFilter(rf_dfa);
            formatta();
        }
    }

    /**
     * Same filtering for tab 2, writing into aF_GG and installing the result on s_GG.
     */
    public class TextEditorGiacenza extends RicercaCellEditor {

        RowFilter<MovimentiGiacenzeTableModel, Object> rf_local = null;

        public TextEditorGiacenza() {
            super();
        }

        @Override
        public void newFilter(int col) {
            try {
                rf_local = RowFilter.regexFilter("(?i)" + tf.getText(), col);
                aF_GG.set(col, rf_local);
            } catch (java.util.regex.PatternSyntaxException e) {
                Funzioni.inviaBugPerEmail(e);
                Funzioni.LogStackTrace(e);
                return;
            }
            rf_GG = RowFilter.andFilter(aF_GG);
            s_GG.setRowFilter(rf_GG);
            formatta();
        }
    }

    /**
     * Same filtering for the DDT tab, writing into aF_ddt_out and installing the result on
     * s_ddt_out.
     */
    public class TextEditorDDTOUT extends RicercaCellEditor {

        RowFilter<DDTOutTableModel, Object> rf_local = null;

        public TextEditorDDTOUT() {
            super();
        }

        @Override
        public void newFilter(int col) {
            try {
                rf_local = RowFilter.regexFilter("(?i)" + tf.getText(), col);
                aF_ddt_out.set(col, rf_local);
            } catch (java.util.regex.PatternSyntaxException e) {
                Funzioni.inviaBugPerEmail(e);
                Funzioni.LogStackTrace(e);
                return;
            }
            rf_ddt_out = RowFilter.andFilter(aF_ddt_out);
            s_ddt_out.setRowFilter(rf_ddt_out);
            formatta();
        }
    }

    /**
     * Same filtering for tab 1, writing into aF_GDDI and installing the result on s_GDDI.
     */
    public class TextEditorGiacenzaDDI extends RicercaCellEditor {

        RowFilter<GiacenzeDDITableModel, Object> rf_local = null;

        public TextEditorGiacenzaDDI() {
            super();
        }

        @Override
        public void newFilter(int col) {
            try {
                rf_local = RowFilter.regexFilter("(?i)" + tf.getText(), col);
                aF_GDDI.set(col, rf_local);
            } catch (java.util.regex.PatternSyntaxException e) {
                Funzioni.inviaBugPerEmail(e);
                Funzioni.LogStackTrace(e);
                return;
            }
            rf_GDDI = RowFilter.andFilter(aF_GDDI);
            s_GDDI.setRowFilter(rf_GDDI);
            formatta();
        }
    }

    /**
     * Returns the model row of jtb's selection, converted through the sorter in filter mode and
     * taken as is otherwise. With no selection it returns 1000000000 when filtering and -1 when
     * not; callers reject both with their bounds check.
     */
    private int riga(JTable jtb, boolean in_filter) {
        int viewRow = jtb.getSelectedRow();
        int modelRow = 1000000000;
        if (in_filter) {
            if (viewRow >= 0) {
                modelRow = jtb.convertRowIndexToModel(viewRow);

            }
        } else {
            modelRow = viewRow;
        }
        return modelRow;
    }

    /**
     * Writes a tab 0 row into the MyFOut caller's document row at row_chiamante as an
     * invoicing-only movement that changes no stock. Any movements the row already had are moved
     * to its deletion set, which is created on first need, before a new set holding only the new
     * movement replaces them.
     */
    private void dfa_f_out(MovimentoMagazzino g) {

        RigaDocumento riga_doc = ((magazzino.fOUT.MyFOut) chiamante).ddu_selezione.getInsieme_r().vettoreR.get(row_chiamante);
        if (riga_doc.getInsieme_om() == null) {
            riga_doc.setInsieme_om(new InsiemeMovimentiMagazzino());
        } else {
            Iterator i = riga_doc.getInsieme_om().vettoreOM.iterator();
            while (i.hasNext()) {
                MovimentoMagazzino m = (MovimentoMagazzino) i.next();
                if (riga_doc.getInsieme_om_da_eliminare() == null) {
                    riga_doc.setInsieme_om_da_eliminare(new InsiemeMovimentiMagazzino());
                }
                riga_doc.getInsieme_om_da_eliminare().vettoreOM.add(m);
            }
        }
        // The set is replaced only after the old movements have been queued for deletion, so they
        // are not lost. In the null branch, the set just created is simply replaced again.
        riga_doc.setInsieme_om(new InsiemeMovimentiMagazzino());
        MovimentoMagazzino mm = new MovimentoMagazzino();
        mm.setId_articolo(g.getId_articolo());
        mm.setA(g.getA());
        // Causale 18 "SC" with zero warehouse quantity: only the quantity still to invoice moves,
        // negated. If g has 3 still to invoice, the movement carries -3 and the row quantity set
        // below is 3.
        mm.setId_causale_movimento(18);
        mm.setCodice_causale("SC");
        mm.setDescrizione_causale("FATTURAZIONE ARTICOLO GIA SCARICATO");
        mm.setQ_magazzino(new Quantita(BigDecimal.ZERO));
        mm.setQ_da_fatturare_out(g.getQ_da_fatturare_out().negate());
        mm.setRapporto(-1);
        mm.setCosto_di_acquisto(g.getCosto_di_acquisto());
        mm.setId_registro_in(g.getId_registro_in());
        mm.setId_riga_doc_out(g.getId_riga_doc_out());
        riga_doc.getInsieme_om().vettoreOM.add(mm);

        riga_doc.setArticolo(g.getA());
        // The article description is followed by "[" and g's customer DDT string.
        riga_doc.setDescrizione(mm.getA().getDescrizione() + "[" + g.getString_ddt_cli() + "");
        riga_doc.setQuantita(g.getQ_da_fatturare_out());
        // The id_aliquota comes from the article's id_aliquota_vendite. The caller's article table
        // is then refilled from all its rows, and its row editor is opened on column 1 with the
        // article code and then stopped.
        riga_doc.setId_aliquota(g.getA().getId_aliquota_vendite());
        ((MovimentoMagazzinoTableModel) ((magazzino.fOUT.MyFOut) chiamante).jTableArticoli.getModel()).setDataMagazzinoRDoc(((magazzino.fOUT.MyFOut) chiamante).ddu_selezione.getInsieme_r().vettoreR);
        // RITORNO SULLA PRIMA CELLA DI EDITING E SIMULO UN PRIMO INVIO
        ((magazzino.fOUT.MyFOut) chiamante).jTableRigheFattura.getCellEditor().getTableCellEditorComponent(((magazzino.fOUT.MyFOut) chiamante).jTableRigheFattura, g.getA().getCodice_articolo(), false, row_chiamante, 1);
        ((magazzino.fOUT.MyFOut) chiamante).jTableRigheFattura.getCellEditor().stopCellEditing();
        ((magazzino.fOUT.MyFOut) chiamante).aiuto_articoli = false;
        MyTrace.log.info("MyDDI: E' stato aggiunto un articolo del magazzino il cui id è " + g.getA().getId());
    }

    /**
     * Writes a tab 1 row into the MyDDTOut caller's row at row_chiamante as a sale unload of one
     * unit with causale 3 "SV": warehouse -1, to invoice +1, and id_registro_in taken from g. Old
     * movements go to the deletion set exactly as in dfa_f_out.
     */
    private void g_ddi_ddt_out(MovimentoMagazzino g) {

        RigaDocumento riga_doc = ((magazzino.ddtOUT.MyDDTOut) chiamante).ddu_selezione.getInsieme_r().vettoreR.get(row_chiamante);

        if (riga_doc.getInsieme_om() == null) {
            riga_doc.setInsieme_om(new InsiemeMovimentiMagazzino());

        } else {
            Iterator i = riga_doc.getInsieme_om().vettoreOM.iterator();
            while (i.hasNext()) {
                MovimentoMagazzino m = (MovimentoMagazzino) i.next();
                if (riga_doc.getInsieme_om_da_eliminare() == null) {
                    riga_doc.setInsieme_om_da_eliminare(new InsiemeMovimentiMagazzino());
                }
                riga_doc.getInsieme_om_da_eliminare().vettoreOM.add(m);
            }
        }
        riga_doc.setInsieme_om(new InsiemeMovimentiMagazzino());
        MovimentoMagazzino mm = new MovimentoMagazzino();
        mm.setId_articolo(g.getId_articolo());
        mm.setA(g.getA());
        mm.setId_causale_movimento(3);
        mm.setCodice_causale("SV");
        mm.setDescrizione_causale("SCARICO PER VENDITA");
        mm.setQ_magazzino(new Quantita(BigDecimal.ONE).negate());
        mm.setQ_da_fatturare_out(new Quantita(BigDecimal.ONE));
        mm.setRapporto(-1);
        mm.setCosto_di_acquisto(g.getCosto_di_acquisto());
        // Keeps g's incoming document; gg_ddt_out writes 0 here instead.
        mm.setId_registro_in(g.getId_registro_in());
        riga_doc.getInsieme_om().vettoreOM.add(mm);
        riga_doc.setCol_gen_1("1");

        riga_doc.setArticolo(g.getA());
        riga_doc.setId_aliquota(g.getA().getId_aliquota_vendite());
        ((MovimentoMagazzinoTableModel) ((magazzino.ddtOUT.MyDDTOut) chiamante).jTableArticoli.getModel()).setDataMagazzinoRDoc(((magazzino.ddtOUT.MyDDTOut) chiamante).ddu_selezione.getInsieme_r().vettoreR);
        // RITORNO SULLA PRIMA CELLA DI EDITING E SIMULO UN PRIMO INVIO
        ((magazzino.ddtOUT.MyDDTOut) chiamante).jTableRigheFattura.getCellEditor().getTableCellEditorComponent(((magazzino.ddtOUT.MyDDTOut) chiamante).jTableRigheFattura, g.getA().getCodice_articolo(), false, row_chiamante, 1);
        ((magazzino.ddtOUT.MyDDTOut) chiamante).jTableRigheFattura.getCellEditor().stopCellEditing();
        ((magazzino.ddtOUT.MyDDTOut) chiamante).aiuto_articoli = false;
        MyTrace.log.info("MyDDI: E' stato aggiunto un articolo del magazzino il cui id è " + g.getA().getId());
    }

    /**
     * Same as g_ddi_ddt_out but for a MyFOut caller. One unit leaves the warehouse with a
     * to-invoice quantity of 0, col_gen_1 is left unchanged, and id_registro_in is still taken
     * from g.
     */
    private void g_ddi_f_out(MovimentoMagazzino g) {

        RigaDocumento riga_doc = ((magazzino.fOUT.MyFOut) chiamante).ddu_selezione.getInsieme_r().vettoreR.get(row_chiamante);

        if (riga_doc.getInsieme_om() == null) {
            riga_doc.setInsieme_om(new InsiemeMovimentiMagazzino());

        } else {
            Iterator i = riga_doc.getInsieme_om().vettoreOM.iterator();
            while (i.hasNext()) {
                MovimentoMagazzino m = (MovimentoMagazzino) i.next();
                if (riga_doc.getInsieme_om_da_eliminare() == null) {
                    riga_doc.setInsieme_om_da_eliminare(new InsiemeMovimentiMagazzino());
                }
                riga_doc.getInsieme_om_da_eliminare().vettoreOM.add(m);
            }
        }
        riga_doc.setInsieme_om(new InsiemeMovimentiMagazzino());
        MovimentoMagazzino mm = new MovimentoMagazzino();
        mm.setId_articolo(g.getId_articolo());
        mm.setA(g.getA());
        mm.setId_causale_movimento(3);
        mm.setCodice_causale("SV");
        mm.setDescrizione_causale("SCARICO PER VENDITA");
        mm.setQ_magazzino(new Quantita(BigDecimal.ONE).negate());
        mm.setRapporto(-1);
        mm.setQ_da_fatturare_out(new Quantita(BigDecimal.ZERO));
        mm.setCosto_di_acquisto(g.getCosto_di_acquisto());
        mm.setId_registro_in(g.getId_registro_in());
        riga_doc.getInsieme_om().vettoreOM.add(mm);

        riga_doc.setArticolo(g.getA());
        riga_doc.setId_aliquota(g.getA().getId_aliquota_vendite());
        ((MovimentoMagazzinoTableModel) ((magazzino.fOUT.MyFOut) chiamante).jTableArticoli.getModel()).setDataMagazzinoRDoc(((magazzino.fOUT.MyFOut) chiamante).ddu_selezione.getInsieme_r().vettoreR);
        // RITORNO SULLA PRIMA CELLA DI EDITING E SIMULO UN PRIMO INVIO
        ((magazzino.fOUT.MyFOut) chiamante).jTableRigheFattura.getCellEditor().getTableCellEditorComponent(((magazzino.fOUT.MyFOut) chiamante).jTableRigheFattura, g.getA().getCodice_articolo(), false, row_chiamante, 1);
        ((magazzino.fOUT.MyFOut) chiamante).jTableRigheFattura.getCellEditor().stopCellEditing();
        ((magazzino.fOUT.MyFOut) chiamante).aiuto_articoli = false;
        MyTrace.log.info("MyDDI: E' stato aggiunto un articolo del magazzino il cui id è " + g.getA().getId());
    }

    /**
     * The caller's existing movement at row_chiamante is changed in place to a production unload
     * of one unit.
     */
    private void g_ddi_rapportino(MovimentoMagazzino g) {

        // Unlike the document handlers, no deletion set is used: the caller's existing movement
        // object is overwritten, so everything referring to it sees the new values. row_chiamante
        // must be a valid index into r_selezione's movement vector.
        MovimentoMagazzino mm = ((dalrovia.rapportino.MyRapportino) chiamante).r_selezione.getInsieme_m().vettoreOM.get(row_chiamante);

        mm.setId_articolo(g.getId_articolo());
        mm.setA(g.getA());
        mm.setId_causale_movimento(6);
        mm.setCodice_causale("SP");
        mm.setDescrizione_causale("SCARICO PER PRODUZIONE");
        mm.setQ_magazzino(new Quantita(BigDecimal.ONE).negate());
        mm.setQ_da_fatturare_out(new Quantita(BigDecimal.ZERO));
        mm.setCosto_di_acquisto(g.getCosto_di_acquisto());
        // Ties the unload to g's incoming document; gg_rapportino writes 0 here instead.
        mm.setId_registro_in(g.getId_registro_in());
        mm.setRapporto(-1);

        // RITORNO SULLA PRIMA CELLA DI EDITING E SIMULO UN PRIMO INVIO
        ((dalrovia.rapportino.MyRapportino) chiamante).jTableMateriale.getCellEditor().getTableCellEditorComponent(((dalrovia.rapportino.MyRapportino) chiamante).jTableMateriale, g.getA().getCodice_articolo(), false, row_chiamante, 0);
        ((dalrovia.rapportino.MyRapportino) chiamante).jTableMateriale.getCellEditor().stopCellEditing();
        ((dalrovia.rapportino.MyRapportino) chiamante).f_materiale_open = false;
        MyTrace.log.info("MyDDI: E' stato aggiunto un articolo del magazzino il cui id è " + g.getA().getId());
    }

    /**
     * Same in-place overwrite as g_ddi_rapportino, for a tab 2 row. One unit is unloaded with
     * causale 6 "SP", nothing is left to invoice, and id_registro_in is set to 0. The caller's
     * material editor on column 0 then receives the article code, and f_materiale_open is cleared.
     */
    private void gg_rapportino(MovimentoMagazzino g) {

        MovimentoMagazzino mm = ((dalrovia.rapportino.MyRapportino) chiamante).r_selezione.getInsieme_m().vettoreOM.get(row_chiamante);

        mm.setId_articolo(g.getId_articolo());
        mm.setA(g.getA());
        mm.setId_causale_movimento(6);
        mm.setCodice_causale("SP");
        mm.setDescrizione_causale("SCARICO PER PRODUZIONE");
        mm.setQ_magazzino(new Quantita(BigDecimal.ONE).negate());
        mm.setQ_da_fatturare_out(new Quantita(BigDecimal.ZERO));
        mm.setCosto_di_acquisto(g.getCosto_di_acquisto());
        mm.setId_registro_in(0);
        mm.setRapporto(-1);

        // RITORNO SULLA PRIMA CELLA DI EDITING E SIMULO UN PRIMO INVIO
        ((dalrovia.rapportino.MyRapportino) chiamante).jTableMateriale.getCellEditor().getTableCellEditorComponent(((dalrovia.rapportino.MyRapportino) chiamante).jTableMateriale, g.getA().getCodice_articolo(), false, row_chiamante, 0);
        ((dalrovia.rapportino.MyRapportino) chiamante).jTableMateriale.getCellEditor().stopCellEditing();
        ((dalrovia.rapportino.MyRapportino) chiamante).f_materiale_open = false;
        MyTrace.log.info("MyDDI: E' stato aggiunto un articolo del magazzino il cui id è " + g.getA().getId());
    }

    /**
     * Same sale unload as g_ddi_ddt_out for a tab 2 row (warehouse -1, to invoice +1), except that
     * id_registro_in is 0 rather than g's value.
     */
    private void gg_ddt_out(MovimentoMagazzino g) {

        RigaDocumento riga_doc = ((magazzino.ddtOUT.MyDDTOut) chiamante).ddu_selezione.getInsieme_r().vettoreR.get(row_chiamante);

        if (riga_doc.getInsieme_om() == null) {
            riga_doc.setInsieme_om(new InsiemeMovimentiMagazzino());

        } else {
            Iterator i = riga_doc.getInsieme_om().vettoreOM.iterator();
            while (i.hasNext()) {
                MovimentoMagazzino m = (MovimentoMagazzino) i.next();
                if (riga_doc.getInsieme_om_da_eliminare() == null) {
                    riga_doc.setInsieme_om_da_eliminare(new InsiemeMovimentiMagazzino());
                }
                riga_doc.getInsieme_om_da_eliminare().vettoreOM.add(m);
            }
        }
        riga_doc.setInsieme_om(new InsiemeMovimentiMagazzino());
        MovimentoMagazzino mm = new MovimentoMagazzino();
        mm.setId_articolo(g.getId_articolo());
        mm.setA(g.getA());
        mm.setId_causale_movimento(3);
        mm.setCodice_causale("SV");
        mm.setDescrizione_causale("SCARICO PER VENDITA");
        mm.setQ_magazzino(new Quantita(BigDecimal.ONE).negate());
        mm.setQ_da_fatturare_out(new Quantita(BigDecimal.ONE));
        mm.setRapporto(-1);
        mm.setCosto_di_acquisto(g.getCosto_di_acquisto());
        mm.setId_registro_in(0);
        riga_doc.getInsieme_om().vettoreOM.add(mm);
        riga_doc.setCol_gen_1("1");

        riga_doc.setArticolo(g.getA());
        riga_doc.setId_aliquota(g.getA().getId_aliquota_vendite());
        ((MovimentoMagazzinoTableModel) ((magazzino.ddtOUT.MyDDTOut) chiamante).jTableArticoli.getModel()).setDataMagazzinoRDoc(((magazzino.ddtOUT.MyDDTOut) chiamante).ddu_selezione.getInsieme_r().vettoreR);
        // RITORNO SULLA PRIMA CELLA DI EDITING E SIMULO UN PRIMO INVIO
        ((magazzino.ddtOUT.MyDDTOut) chiamante).jTableRigheFattura.getCellEditor().getTableCellEditorComponent(((magazzino.ddtOUT.MyDDTOut) chiamante).jTableRigheFattura, g.getA().getCodice_articolo(), false, row_chiamante, 1);
        ((magazzino.ddtOUT.MyDDTOut) chiamante).jTableRigheFattura.getCellEditor().stopCellEditing();
        ((magazzino.ddtOUT.MyDDTOut) chiamante).aiuto_articoli = false;
        MyTrace.log.info("MyDDI: E' stato aggiunto un articolo del magazzino il cui id è " + g.getA().getId());
    }

    /**
     * Overwrites the MyncIN caller's movement at row_chiamante as a one-unit unload with causale 7
     * "SNC": arrival 0, warehouse -1, order link cleared. id_registro_in is not assigned, so the
     * row keeps whatever it had; g_ddi_nc_out sets it from g. The caller's editor on column 0 then
     * receives the article code, and aiuto_riga_open is cleared.
     */
    private void gg_nc_out(MovimentoMagazzino g) {

        MovimentoMagazzino om = ((magazzino.ncIN.MyncIN) chiamante).ddu_selezione.getInsieme_om().vettoreOM.get(row_chiamante);
        om.setId_articolo(g.getId_articolo());
        om.setA(g.getA());
        om.setQ_arrivo(new Quantita(BigDecimal.ZERO));
        om.setQ_magazzino(new Quantita(BigDecimal.ONE).negate());
        om.setId_ordine_for(0);
        om.setCosto_di_acquisto(g.getCosto_di_acquisto());
        om.setString_ordine_for("");
        om.setId_causale_movimento(7);
        om.setRapporto(-1);
        om.setCodice_causale("SNC");
        om.setDescrizione_causale("SCARICO PER RESO A FORNITORI");
        // RITORNO SULLA PRIMA CELLA DI EDITING E SIMULO UN PRIMO INVIO
        ((MyncIN) chiamante).jTableMagazzino.getCellEditor().getTableCellEditorComponent(((MyncIN) chiamante).jTableMagazzino, om.getA().getCodice_articolo(), false, row_chiamante, 0);
        ((MyncIN) chiamante).jTableMagazzino.getCellEditor().stopCellEditing();
        ((MyncIN) chiamante).aiuto_riga_open = false;
    }

    /**
     * Same overwrite as gg_nc_out, except that id_registro_in is taken from g, linking the unload
     * to the incoming document of the tab 1 row.
     */
    private void g_ddi_nc_out(MovimentoMagazzino g) {

        MovimentoMagazzino om = ((magazzino.ncIN.MyncIN) chiamante).ddu_selezione.getInsieme_om().vettoreOM.get(row_chiamante);
        om.setId_articolo(g.getId_articolo());
        om.setA(g.getA());
        om.setQ_arrivo(new Quantita(BigDecimal.ZERO));
        om.setQ_magazzino(new Quantita(BigDecimal.ONE).negate());
        om.setId_ordine_for(0);
        om.setCosto_di_acquisto(g.getCosto_di_acquisto());
        om.setString_ordine_for("");
        om.setId_causale_movimento(7);
        om.setRapporto(-1);
        om.setCodice_causale("SNC");
        om.setDescrizione_causale("SCARICO PER RESO A FORNITORI");
        om.setId_registro_in(g.getId_registro_in());

        // RITORNO SULLA PRIMA CELLA DI EDITING E SIMULO UN PRIMO INVIO
        ((MyncIN) chiamante).jTableMagazzino.getCellEditor().getTableCellEditorComponent(((MyncIN) chiamante).jTableMagazzino, om.getA().getCodice_articolo(), false, row_chiamante, 0);
        ((MyncIN) chiamante).jTableMagazzino.getCellEditor().stopCellEditing();
        ((MyncIN) chiamante).aiuto_riga_open = false;
    }

    /**
     * Same as g_ddi_f_out for a tab 2 row: one unit leaves the warehouse, nothing is left to
     * invoice, and id_registro_in is 0. Old movements go to the deletion set first.
     */
    private void gg_f_out(MovimentoMagazzino g) {

        RigaDocumento riga_doc = ((magazzino.fOUT.MyFOut) chiamante).ddu_selezione.getInsieme_r().vettoreR.get(row_chiamante);

        if (riga_doc.getInsieme_om() == null) {
            riga_doc.setInsieme_om(new InsiemeMovimentiMagazzino());

        } else {
            Iterator i = riga_doc.getInsieme_om().vettoreOM.iterator();
            while (i.hasNext()) {
                MovimentoMagazzino m = (MovimentoMagazzino) i.next();
                if (riga_doc.getInsieme_om_da_eliminare() == null) {
                    riga_doc.setInsieme_om_da_eliminare(new InsiemeMovimentiMagazzino());
                }
                riga_doc.getInsieme_om_da_eliminare().vettoreOM.add(m);
            }
        }
        riga_doc.setInsieme_om(new InsiemeMovimentiMagazzino());
        MovimentoMagazzino mm = new MovimentoMagazzino();
        mm.setId_articolo(g.getId_articolo());
        mm.setA(g.getA());
        mm.setId_causale_movimento(3);
        mm.setCodice_causale("SV");
        mm.setDescrizione_causale("SCARICO PER VENDITA");
        mm.setQ_magazzino(new Quantita(BigDecimal.ONE).negate());
        mm.setQ_da_fatturare_out(new Quantita(BigDecimal.ZERO));
        mm.setCosto_di_acquisto(g.getCosto_di_acquisto());
        mm.setId_registro_in(0);
        mm.setRapporto(-1);
        riga_doc.getInsieme_om().vettoreOM.add(mm);

        riga_doc.setArticolo(g.getA());
        riga_doc.setId_aliquota(g.getA().getId_aliquota_vendite());
        ((MovimentoMagazzinoTableModel) ((magazzino.fOUT.MyFOut) chiamante).jTableArticoli.getModel()).setDataMagazzinoRDoc(((magazzino.fOUT.MyFOut) chiamante).ddu_selezione.getInsieme_r().vettoreR);
        // RITORNO SULLA PRIMA CELLA DI EDITING E SIMULO UN PRIMO INVIO
        ((magazzino.fOUT.MyFOut) chiamante).jTableRigheFattura.getCellEditor().getTableCellEditorComponent(((magazzino.fOUT.MyFOut) chiamante).jTableRigheFattura, g.getA().getCodice_articolo(), false, row_chiamante, 1);
        ((magazzino.fOUT.MyFOut) chiamante).jTableRigheFattura.getCellEditor().stopCellEditing();
        ((magazzino.fOUT.MyFOut) chiamante).aiuto_articoli = false;
        MyTrace.log.info("MyDDI: E' stato aggiunto un articolo del magazzino il cui id è " + g.getA().getId());
    }

    /**
     * Adds a whole outgoing DDT to the MyFOut caller's invoice by appending new rows;
     * row_chiamante is not used. The user picks one row per id_aliquota or one row per DDT row. In
     * both modes, each DDT movement with a non-zero quantity to invoice becomes a causale 18 "SC"
     * movement carrying that quantity negated and no stock change.
     */
    private void ddt_f_out(DDTOut ddt) {
        String[] scelte = new String[2];
        scelte[0] = "Inserisco una sola riga con il DDT ";
        scelte[1] = "Inserisco una riga per ogni riga del DDT ";
        // showInputDialog returns the chosen string, or null on cancel. The choice is then
        // recognised by equality with scelte[0], so the two texts must stay identical.
        String s = (String) JOptionPane.showInputDialog(
                this,
                "Cosa devo fare??? ",
                "Cosa devo fare???",
                JOptionPane.PLAIN_MESSAGE,
                null,
                scelte,
                "Inserisco una sola riga con il DDT ");
        if ((s != null) && (s.length() > 0)) {

            if (s.equals(scelte[0])) {
                Vector v_aliquote = new Vector();
                Vector v_id_aliquote = new Vector();
                ArrayList<RigaDocumento> v_righe = new ArrayList<RigaDocumento>();
                // First pass: one summary row per distinct id_aliquota among the DDT rows, in
                // order of first appearance. If reading the id throws, that row is grouped under
                // 0.
                Iterator ir = ddt.getInsieme_r().vettoreR.iterator();
                while (ir.hasNext()) {
                    RigaDocumento r = (RigaDocumento) ir.next();
                    int id_a = 0;
                    try {
                        id_a = r.getId_aliquota();
                    } catch (Exception e) {
                        MyTrace.log.severe("RIGA FATTURA CON ALIQUOTA NULLA");
                    }
                    if (!v_id_aliquote.contains(id_a)) {
                        v_id_aliquote.add(id_a);
                        v_aliquote.add(r.getAliquota());
                        RigaDocumento riga_doc = new RigaDocumento();
                        riga_doc.setId_aliquota(id_a);
                        riga_doc.setAliquota(r.getAliquota());
                        riga_doc.setInsieme_om(new InsiemeMovimentiMagazzino());
                        v_righe.add(riga_doc);
                    }
                }
                // Second pass: each converted movement goes to the summary row whose id_aliquota
                // matches its DDT row. That row's unit price accumulates list price times the
                // quantity still to invoice.
                Iterator i_righe = ddt.getInsieme_r().vettoreR.iterator();
                while (i_righe.hasNext()) {
                    RigaDocumento riga_ddt = (RigaDocumento) i_righe.next();
                    Iterator j = riga_ddt.getInsieme_om().vettoreOM.iterator();
                    while (j.hasNext()) {
                        MovimentoMagazzino mm = (MovimentoMagazzino) j.next();
                        if (!mm.getQ_da_fatturare_out().isZero()) {
                            MovimentoMagazzino mm_new = new MovimentoMagazzino();
                            mm_new.setId_articolo(mm.getId_articolo());
                            mm.getA().seleziona_prezzi();
                            mm_new.setA(mm.getA());
                            mm_new.setId_causale_movimento(18);
                            mm_new.setCodice_causale("SC");
                            mm_new.setDescrizione_causale("FATTURAZIONE ARTICOLO GIA SCARICATO");
                            mm_new.setId_registro_in(mm.getId_registro_in());
                            mm_new.setQ_arrivo(new Quantita(BigDecimal.ZERO));
                            mm_new.setQ_magazzino(new Quantita(BigDecimal.ZERO));
                            mm_new.setQ_uscita(new Quantita(BigDecimal.ZERO));
                            mm_new.setQ_da_fatturare(new Quantita(BigDecimal.ZERO));
                            mm_new.setQ_da_fatturare_out(mm.getQ_da_fatturare_out().negate());
                            mm_new.setCosto_di_acquisto(mm.getCosto_di_acquisto());
                            mm_new.setId_riga_doc_out(mm.getId_riga_doc_out());
                            Iterator i_al = v_righe.iterator();
                            while (i_al.hasNext()) {
                                RigaDocumento rd = (RigaDocumento) i_al.next();
                                if (rd.getId_aliquota() == riga_ddt.getId_aliquota()) {
                                    rd.getInsieme_om().vettoreOM.add(mm_new);
                                    Money plist = new Money(BigDecimal.ZERO);
                                    // Without price lists, plist stays 0 and the movement adds
                                    // nothing to the price. Otherwise the price from the list
                                    // assigned to the fornitore's Anagrafica is used, with the
                                    // last matching entry winning. If no entry matches, the
                                    // article's own pl is used.
                                    if (!(mm_new.getA().getInsieme_pl() == null) && !(mm_new.getA().getInsieme_pl().vettorePL.isEmpty())) {
                                        //prendi il prezzo del suo listino
                                        boolean trovato = false;
                                        Anagrafica a = new Anagrafica();
                                        a.seleziona_da_id(getId_fornitore());

                                        Iterator i = mm_new.getA().getInsieme_pl().vettorePL.iterator();
                                        while (i.hasNext()) {
                                            PrezzoListino pl = (PrezzoListino) i.next();
                                            if (pl.getId_listino() == a.getId_listino()) {
                                                trovato = true;
                                                plist = pl.getPrezzo_listino();

                                            }
                                        }
                                        if (!trovato) {
                                            plist = mm_new.getA().getPl().getPrezzo_listino();
                                        }

                                    }
                                    // Example: movements with 2 and 3 still to invoice at list
                                    // prices 10 and 4 give 2 × 10 + 3 × 4 = 32.
                                    rd.setPrezzo_unitario(rd.getPrezzo_unitario().plus(plist.multiply(mm.getQ_da_fatturare_out())));
                                }
                            }

                        }
                    }

                }
                // Each summary row becomes one line of quantity 1 named DDT
                // <numero><codifica>/<anno>. Its amount equals the accumulated price, 32 in the
                // example above. All such rows are appended to the caller's document, and both
                // caller tables are refilled.
                Iterator i_al = v_righe.iterator();
                while (i_al.hasNext()) {
                    RigaDocumento rd = (RigaDocumento) i_al.next();
                    rd.setCodice_articolo("DDT " + ddt.getNumero() + ddt.getCodifica() + "/" + ddt.getAnno());
                    rd.setDescrizione("DDT " + ddt.getNumero() + ddt.getCodifica() + "/" + ddt.getAnno() + " del " + ddt.getR().getData_docIt());
                    rd.setQuantita(new Quantita(BigDecimal.ONE));
                    rd.setImporto(rd.getPrezzo_unitario());
                    rd.setUnita_misura("Nr.");
                    ((magazzino.fOUT.MyFOut) chiamante).ddu_selezione.getInsieme_r().vettoreR.add(rd);
                }
                ((RigheDocMagTableModel) ((magazzino.fOUT.MyFOut) chiamante).jTableRigheFattura.getModel()).setDataRigaDDT(((magazzino.fOUT.MyFOut) chiamante).ddu_selezione.getInsieme_r().vettoreR);

                ((MovimentoMagazzinoTableModel) ((magazzino.fOUT.MyFOut) chiamante).jTableArticoli.getModel()).setDataMagazzinoRDoc(((magazzino.fOUT.MyFOut) chiamante).ddu_selezione.getInsieme_r().vettoreR);
            } else {
                // The other choice copies each DDT row to a new invoice row with its price, code,
                // amount, quantity and unit, adding the DDT reference to the description. A row is
                // added even when none of its movements has a quantity to invoice; its movement
                // set is then empty.
                Iterator i_righe = ddt.getInsieme_r().vettoreR.iterator();
                while (i_righe.hasNext()) {
                    RigaDocumento riga_ddt = (RigaDocumento) i_righe.next();
                    RigaDocumento riga_fattura = new RigaDocumento();
                    riga_fattura.setId_aliquota(riga_ddt.getId_aliquota());
                    riga_fattura.setAliquota(riga_ddt.getAliquota());
                    riga_fattura.setInsieme_om(new InsiemeMovimentiMagazzino());
                    Iterator j = riga_ddt.getInsieme_om().vettoreOM.iterator();
                    while (j.hasNext()) {
                        MovimentoMagazzino mm = (MovimentoMagazzino) j.next();
                        if (!mm.getQ_da_fatturare_out().isZero()) {
                            MovimentoMagazzino mm_new = new MovimentoMagazzino();
                            mm_new.setId_articolo(mm.getId_articolo());
                            mm.getA().seleziona_prezzi();
                            mm_new.setA(mm.getA());
                            mm_new.setId_causale_movimento(18);
                            mm_new.setCodice_causale("SC");
                            mm_new.setDescrizione_causale("FATTURAZIONE ARTICOLO GIA SCARICATO");
                            mm_new.setId_registro_in(mm.getId_registro_in());
                            mm_new.setQ_arrivo(new Quantita(BigDecimal.ZERO));
                            mm_new.setQ_magazzino(new Quantita(BigDecimal.ZERO));
                            mm_new.setQ_uscita(new Quantita(BigDecimal.ZERO));
                            mm_new.setQ_da_fatturare(new Quantita(BigDecimal.ZERO));
                            mm_new.setQ_da_fatturare_out(mm.getQ_da_fatturare_out().negate());
                            mm_new.setCosto_di_acquisto(mm.getCosto_di_acquisto());
                            mm_new.setId_riga_doc_out(mm.getId_riga_doc_out());
                            riga_fattura.getInsieme_om().vettoreOM.add(mm_new);
                        }
                    }
                    riga_fattura.setPrezzo_unitario(riga_ddt.getPrezzo_unitario());
                    riga_fattura.setCodice_articolo(riga_ddt.getCodice_articolo());
                    riga_fattura.setImporto(riga_ddt.getImporto());
                    riga_fattura.setDescrizione(riga_ddt.getDescrizione() + " DDT " + ddt.getNumero() + ddt.getCodifica() + "/" + ddt.getAnno() + " del " + ddt.getR().getData_docIt());
                    riga_fattura.setQuantita(riga_ddt.getQuantita());
                    riga_fattura.setUnita_misura(riga_ddt.getUnita_misura());

                    ((magazzino.fOUT.MyFOut) chiamante).ddu_selezione.getInsieme_r().vettoreR.add(riga_fattura);
                }
                ((RigheDocMagTableModel) ((magazzino.fOUT.MyFOut) chiamante).jTableRigheFattura.getModel()).setDataRigaDDT(((magazzino.fOUT.MyFOut) chiamante).ddu_selezione.getInsieme_r().vettoreR);

                ((MovimentoMagazzinoTableModel) ((magazzino.fOUT.MyFOut) chiamante).jTableArticoli.getModel()).setDataMagazzinoRDoc(((magazzino.fOUT.MyFOut) chiamante).ddu_selezione.getInsieme_r().vettoreR);
            }

        } else {
            // Cancel path, reached when the dialog returns null or an empty string. As on the
            // other paths, the caller's article table is refreshed and aiuto_articoli is cleared
            // after this branch.
            JOptionPane.showMessageDialog(this,
                    "Errore");
        }
        ((MovimentoMagazzinoTableModel) ((magazzino.fOUT.MyFOut) chiamante).jTableArticoli.getModel()).setDataMagazzinoRDoc(((magazzino.fOUT.MyFOut) chiamante).ddu_selezione.getInsieme_r().vettoreR);

        ((magazzino.fOUT.MyFOut) chiamante).aiuto_articoli = false;
    }

    /**
     * Only double clicks act. The row's movement, or its DDT, is handed to the handler matching
     * both the caller's class and the caller's open flag. This frame is then disposed whenever
     * there is a caller, even if no handler matched. Without a caller, double clicks do nothing.
     */
    @Override
    public void mouseClicked(MouseEvent e) {
        JTable jtb = (JTable) e.getSource();
        if (jtb == jTableDFA && e.getClickCount()==2) {
            // riga returns a model row, which is a valid index here because the model was filled
            // from this same vettoreOM.
            int row = riga(jTableDFA, in_filter_dfa);

            if (row <= (dfa_tm.getRowCount() - 1) && row >= 0) {

                MovimentoMagazzino g = insieme_m_dfa.vettoreOM.get(row);
                if (this.chiamante != null) {
                    // Tab 0 rows are written back only for a MyFOut caller, and only while its
                    // aiuto_articoli flag is set.
                    if (this.chiamante.getClass() == magazzino.fOUT.MyFOut.class && ((magazzino.fOUT.MyFOut) chiamante).aiuto_articoli) {
                        dfa_f_out(g);
                    }
                    this.dispose();
                }
            }
        }
        if (jtb == jTableGDDI && e.getClickCount()==2) {
            int row = riga(jTableGDDI, in_filter_g_ddi);

            if (row <= (gg_ddi_tm.getRowCount() - 1) && row >= 0) {

                MovimentoMagazzino g = insieme_gg_ddi.vettoreOM.get(row);
                // Prices are loaded on the article before any handler copies the article into the
                // caller's row.
                g.getA().seleziona_prezzi();
                if (this.chiamante != null) {
                    if (this.chiamante.getClass() == magazzino.ddtOUT.MyDDTOut.class && ((magazzino.ddtOUT.MyDDTOut) chiamante).aiuto_articoli) {
                        g_ddi_ddt_out(g);
                    }
                    if (this.chiamante.getClass() == magazzino.fOUT.MyFOut.class && ((magazzino.fOUT.MyFOut) chiamante).aiuto_articoli) {
                        g_ddi_f_out(g);
                    }
                    if (this.chiamante.getClass() == dalrovia.rapportino.MyRapportino.class && ((dalrovia.rapportino.MyRapportino) chiamante).f_materiale_open) {
                        g_ddi_rapportino(g);
                    }
                    if (this.chiamante.getClass() == magazzino.ncIN.MyncIN.class && ((magazzino.ncIN.MyncIN) chiamante).aiuto_riga_open) {
                        g_ddi_nc_out(g);
                    }
                    this.dispose();
                }
            }
        }
        if (jtb == jTableGG && e.getClickCount()==2) {
            int row = riga(jTableGG, in_filter_gg);

            if (row <= (ggtm.getRowCount() - 1) && row >= 0) {

                MovimentoMagazzino g = insieme_g.vettoreOM.get(row);
                // Same loading as for tab 1, before the handlers that write plain stock rows with
                // id_registro_in 0.
                g.getA().seleziona_prezzi();
                if (this.chiamante != null) {
                    if (this.chiamante.getClass() == magazzino.ddtOUT.MyDDTOut.class && ((magazzino.ddtOUT.MyDDTOut) chiamante).aiuto_articoli) {
                        gg_ddt_out(g);
                    }
                    if (this.chiamante.getClass() == magazzino.fOUT.MyFOut.class && ((magazzino.fOUT.MyFOut) chiamante).aiuto_articoli) {
                        gg_f_out(g);
                    }
                    if (this.chiamante.getClass() == magazzino.ncIN.MyncIN.class && ((magazzino.ncIN.MyncIN) chiamante).aiuto_riga_open) {
                        gg_nc_out(g);
                    }
                    if (this.chiamante.getClass() == dalrovia.rapportino.MyRapportino.class && ((dalrovia.rapportino.MyRapportino) chiamante).f_materiale_open) {
                        gg_rapportino(g);
                    }
                    this.dispose();
                }
            }
        }
        if (jtb == jTableDDTOut && e.getClickCount()==2) {
            int row = riga(jTableDDTOut, in_filter_ddt_out);

            if (row <= (ddt_out_tm.getRowCount() - 1) && row >= 0) {

                // The DDT list lives inside insieme_m_dfa, the tab 0 collection, because
                // filtraGiacenzeDDUdafatturare fills both from one load.
                DDTOut ddt = insieme_m_dfa.getInsieme_ddt_out().vettore_ddt.get(row);
                // Called before ddt_f_out walks the DDT's rows and their movements.
                ddt.seleziona_dettagli();
                if (this.chiamante != null) {
                    if (this.chiamante.getClass() == magazzino.fOUT.MyFOut.class && ((magazzino.fOUT.MyFOut) chiamante).aiuto_articoli) {
                        ddt_f_out(ddt);
                    }
                    this.dispose();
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

    /**
     * For each caller class, clears that caller's open flag if it is set, then disposes this
     * frame. MyDDTIn and MyfpIN callers also get their aiuto_riga_open cleared here. With no
     * caller, the frame still closes through JInternalFrame's default DISPOSE_ON_CLOSE.
     */
    @Override
    public void internalFrameClosing(InternalFrameEvent e) {
        if (chiamante != null) {
            if (chiamante.getClass() == magazzino.fOUT.MyFOut.class && ((magazzino.fOUT.MyFOut) chiamante).aiuto_articoli) {
                ((magazzino.fOUT.MyFOut) chiamante).aiuto_articoli = false;
            }
            if (chiamante.getClass() == magazzino.ddtIN.MyDDTIn.class && ((magazzino.ddtIN.MyDDTIn) chiamante).aiuto_riga_open) {
                ((magazzino.ddtIN.MyDDTIn) chiamante).aiuto_riga_open = false;
            }
            if (chiamante.getClass() == magazzino.fpIN.MyfpIN.class && ((magazzino.fpIN.MyfpIN) chiamante).aiuto_riga_open) {
                ((magazzino.fpIN.MyfpIN) chiamante).aiuto_riga_open = false;
            }
            if (chiamante.getClass() == magazzino.ncIN.MyncIN.class && ((magazzino.ncIN.MyncIN) chiamante).aiuto_riga_open) {
                ((magazzino.ncIN.MyncIN) chiamante).aiuto_riga_open = false;
            }
            if (chiamante.getClass() == dalrovia.rapportino.MyRapportino.class && ((dalrovia.rapportino.MyRapportino) chiamante).f_materiale_open) {
                ((dalrovia.rapportino.MyRapportino) chiamante).f_materiale_open = false;
            }
             if (chiamante.getClass() == magazzino.ddtOUT.MyDDTOut.class && ((magazzino.ddtOUT.MyDDTOut) chiamante).aiuto_articoli) {
                ((magazzino.ddtOUT.MyDDTOut) chiamante).aiuto_articoli = false;
            }

            this.dispose();      // qua chiudo la finestra
        }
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
