/*
 * Builds an internal window with two tabs: Elenco lists each vettore with its balance of pedane,
 * computed by a grouped SQL sum, and Dettagli lists the pedane movements of the vettore selected
 * in Elenco. Data flows from filtraGiacenze into insieme_gp and gptm. A selection change in
 * jTableGiacenzaPedane reaches valueChanged, which converts the view row to a model row and calls
 * seleziona, which then loads insieme_p and ptm through filtraPedane. Each data table sits below a
 * fixed table in its own scroll pane; for the giacenze table, that fixed table carries the visible
 * header and, in filter mode, a search row whose edits become per-column regex filters combined in
 * andFilters. Window position and size are read from ConfigurazioneFinestre at startup and written
 * back on every move or resize.
 */
package lorbelor.pedane_giacenze;

import tellebex.configurazioni.ConfigurazioneFinestre;
import tellebex.configurazioni.MyProprietaFrame;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.regex.PatternSyntaxException;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.RowFilter;
import javax.swing.SwingConstants;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableRowSorter;

import lorbelor.pedane.InsiemePedane;
import lorbelor.pedane.Pedana;
import lorbelor.pedane.PedaneFixedModel;
import lorbelor.pedane.PedaneTableModel;
import lorbelor.pedane_ddu.MyDDU_pedane;

import utils.Funzioni;
import utils.GenericTableRenderer;
import utils.MyTrace;
import utils.RicercaCellEditor;
import utils.RicercaCellRenderer;
import utils.TextInsertEditor;
import utils.ToolTipHeader;

/**
 * Finestra per la visualizzazione della situazione pedane dei vettori.
 * <p>Nel tab Elenco mostra le pedane in carico per ciascun vettore, nel tab
 * Dettagli i movimenti pedane del vettore selezionato.
 */
public class MyGiacenzaPedaneVettori extends JInternalFrame implements ListSelectionListener,MouseListener,InternalFrameListener {

    JToolBar jToolBarMod;

    //riferimenti alle classi TabelModel
    GiacenzaPedaneVettoriTableModel gptm;
    /**
     * Model of the Dettagli table, refilled by filtraPedane each time a different vettore is
     * selected.
     */
    PedaneTableModel ptm;

    /**
     * Holds the rows loaded by filtraGiacenze. seleziona and mouseClicked read
     * vettoreGiacenza_pedane by model row index, which assumes gptm keeps its rows in the same
     * order as this vector.
     */
    InsiemeGiacenzaPedane insieme_gp;
    /**
     * Holds the movements of the vettore last passed to filtraPedane; its vector is handed to ptm.
     */
    InsiemePedane insieme_p;

    //riferimenti alle tabelle e a tutti i relativi oggetti di supporto
    JScrollPane scrollGiacenzaPedane;
    JScrollPane scrollPedane;
    /**
     * Main data tables. Their scroll panes never show a column header; the header appears instead
     * in the fixed table placed above each one.
     */
    JTable jTableGiacenzaPedane;
    JTable jTablePedane;

    /**
     * Models of the fixed tables shown above each main table. gpfm is replaced by a new instance
     * whenever filter mode is left or the search row is cleared, so code must read the field again
     * rather than keep an older reference.
     */
    PedaneFixedModel pfm;
    GiacenzaPedaneVettoriFixedModel gpfm;

    //riferimenti alle scroll pane fisse
    JScrollPane fixedScrollGiacenzaPedane;
    /**
     * Scroll panes of the fixed tables, placed NORTH of the main panes by aggiungi_tabelle and
     * re-added by the filter buttons.
     */
    JScrollPane fixedScrollPedane;

    JTable fixedTableGiacenzaPedane;
    JTable fixedTablePedane;

    //sorter e filter
    private TableRowSorter<GiacenzaPedaneVettoriTableModel> sorterGiacenzaPedane;
    /**
     * Combined AND filter last built by newFilter and set on sorterGiacenzaPedane.
     */
    RowFilter<GiacenzaPedaneVettoriTableModel, Object> rf = null;
    /**
     * One filter per column of gptm, stored at the index of that column. newFilter replaces the
     * entry for the edited column with set(col), so the list must always hold exactly
     * getColumnCount() entries. Placeholder entries use the pattern (?i) alone, which matches
     * every value, so a column with no search text never hides a row.
     */
    ArrayList <RowFilter<GiacenzaPedaneVettoriTableModel, Object>> andFilters = new ArrayList<>();

    /**
     * Sorter of the Dettagli table; it sorts, and no row filter is set on it in this class.
     */
    private TableRowSorter<PedaneTableModel> sorterPedane;

    /**
     * True while the search row exists in gpfm. It is toggled by jButtonFiltraActionPerformed and
     * read by jButtonCleanActionPerformed and mouseClicked.
     */
    boolean in_filter = false;	//indica se sono nella modalità di filtro
    boolean in_modifica = false;	//indica se sono in modalità di modifica
    boolean in_new = false;
    boolean in_new2 = false;

    //TESTA VINCENTE
    boolean non_tutte_le_righe = false;

    //indicano se è aperto il relativo oggetto
    public boolean f_causali_open = false;


    public boolean f_fornitori_open = false;
    public boolean f_clienti_open = false;
    public boolean f_te_open = false;
    public boolean f_ba_open = false;
    public boolean f_c5_open = false;


    private Class classe;
    //FINE TESTA VINCENTE

    //riferimento all'oggetto selezionato
    public giacenza_pedane g_selezione;

    //riferimento all'oggetto Funzioni
    Funzioni f = new  Funzioni();

    //variabili check iban
    boolean checkiban = false;
    int checkiban2 = 0;
    String checkconto = "";

    //riferimento al frame chiamante
    public  JInternalFrame chiamante;
    //indica la riga della tabella chiamante
    public int row_chiamante;

    //indica se rendere visibili i pulsanti o no
    boolean pulsanti_visibili = true;

    // DUMMY
    Pedana p_selezione;
    /** Costruttore. */

    public  MyGiacenzaPedaneVettori() {  // INIZIO COSTRUTTORE
        // Order matters here. The models and tables come first because initComponents and
        // aggiungi_tabelle use them. initComponents must run before visualizzazione and
        // aggiungi_tabelle, because it creates the buttons and the panels p and jPanel2. The
        // selection listeners are attached only after filtraGiacenze has loaded and formatted the
        // first data.
        MyTrace.log.info("Istanziata Classe MyGiacenzaVettori");

        //istanziazione classi di manipolazione dati per Giacenza Pedane
        gptm=new GiacenzaPedaneVettoriTableModel();
        insieme_gp = new InsiemeGiacenzaPedane();
        jTableGiacenzaPedane= new JTable(gptm);
        jTableGiacenzaPedane.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // This sorter is the one whose row filter the search row drives; aggiungi_tabelle installs
        // it on the table.
        sorterGiacenzaPedane=new TableRowSorter<>(gptm);

        // TABELLA fissa Giacenza Pedane
        gpfm=new GiacenzaPedaneVettoriFixedModel();
        gpfm.setFIXED_NUM(0);
        fixedTableGiacenzaPedane = new JTable(gpfm);
        fixedTableGiacenzaPedane.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
// Colleziona i filtri
        for(int i =0;i<gptm.getColumnCount();i++) {
            // One match-all placeholder per column. With (?i) and nothing after it, the pattern
            // finds an empty match in any string, so the AND of all placeholders accepts every row
            // until a column gets real search text.
            RowFilter<GiacenzaPedaneVettoriTableModel, Object> rf_local = RowFilter.regexFilter("(?i)", i);
            andFilters.add(i, rf_local);
        }

        //istanziazione classi di manipolazione dati per Pedane
        ptm=new PedaneTableModel();
        insieme_p = new InsiemePedane();
        jTablePedane = new JTable(ptm);
        jTableGiacenzaPedane.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Created here, installed on jTablePedane in aggiungi_tabelle.
        sorterPedane = new TableRowSorter<>(ptm);

        pfm=new PedaneFixedModel();
        pfm.setFIXED_NUM(0);
        fixedTablePedane = new JTable(pfm);
        // The Dettagli fixed table mirrors the Elenco one: all columns resize together inside its
        // narrow pane.
        fixedTablePedane.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);

        initComponents();
        visualizzazione();


        // Adds the scroll panes to p and jPanel2, which initComponents has just created.
        aggiungi_tabelle();
        // Loads the first data and selects row 0 before any selection listener of this class is
        // attached, so this first selection does not call seleziona.
        filtraGiacenze();



        ListSelectionModel listSelectionModelGiacenze = jTableGiacenzaPedane.getSelectionModel();
        // Both selection models report to valueChanged, which ignores every source except the
        // giacenze table.
        listSelectionModelGiacenze.addListSelectionListener(this);
        // Runs formatta again now that the listener is attached. DefaultListSelectionModel
        // notifies listeners only when setSelectionInterval actually changes the selection.
        formatta();


// TABELLA MOVIMENTI PEDANE
        ListSelectionModel listSelectionModelScadenze = jTablePedane.getSelectionModel();
        listSelectionModelScadenze.addListSelectionListener(this);
        formatta_movimenti();


        // Restores the last saved position and size stored under this class name, passing (200, 0)
        // and 700 by 750 as the default values.
        setLocation(ConfigurazioneFinestre.GetPoint(this.getClass().getName(), new Point(200, 0)));
        setSize(ConfigurazioneFinestre.GetDimension(this.getClass().getName(), new Dimension(700, 750)));

        // Shown after visualizzazione, which hides jLabelScarico while pulsanti_visibili is true.
        // The Dettagli tab handler later recomputes that visibility.
        jButtonScarico.setVisible(true);

        jLabelScarico.setVisible(true);
        MyTrace.log.info("Istanziazione Classe MyGiacenzaVettori riuscita correttamente");

    }  // FINE COSTRUTTORE


    /**
     * Wraps each main table and its fixed table in scroll panes and stacks them in a BorderLayout,
     * with the fixed pane NORTH and the main pane CENTER, once for Elenco in p and once for
     * Dettagli in jPanel2.
     */
    private void aggiungi_tabelle () {  // INIZIO aggiungi_tabelle
        scrollGiacenzaPedane = new JScrollPane(jTableGiacenzaPedane) {
            // Overridden to do nothing, so the table cannot install its own header in this scroll
            // pane. The only visible header is the fixed table's, directly above.
            public void setColumnHeaderView(Component view) {
            }
        };

        // This pane has no horizontal bar of its own; horizontal scrolling comes from the fixed
        // pane's bar through the listener below.
        scrollGiacenzaPedane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

        fixedScrollGiacenzaPedane = new JScrollPane(fixedTableGiacenzaPedane);
        // The fixed pane always reserves a vertical scrollbar slot. This keeps its column area as
        // wide as the main pane's when the main table shows its own vertical bar.
        fixedScrollGiacenzaPedane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        // At 25 pixels high there is room for the header only; filter mode raises the height to 65
        // to fit the search row as well.
        fixedScrollGiacenzaPedane.setPreferredSize(new java.awt.Dimension(400,25));


        // GIACENZA PEDANE
        JScrollBar barVerticaleGiacenze=fixedScrollGiacenzaPedane.getVerticalScrollBar();
        // This replacement bar keeps the preferred size of the real bar but paints nothing, so the
        // reserved slot stays empty yet wide enough to align the columns.
        JScrollBar dummyBarGiacenze=new JScrollBar(){
            public void paint(Graphics g){
                // Do nothing
            }
        };
        dummyBarGiacenze.setPreferredSize(barVerticaleGiacenze.getPreferredSize());
        fixedScrollGiacenzaPedane.setVerticalScrollBar(dummyBarGiacenze);
        JScrollBar barOrizzontaleGiacenze = scrollGiacenzaPedane.getHorizontalScrollBar();
        JScrollBar barOrizzontaleFissaGiacenze = fixedScrollGiacenzaPedane.getHorizontalScrollBar();
        // Copies every horizontal position of the fixed pane's bar onto the main pane's bar, so
        // scrolling one moves both tables together.
        barOrizzontaleFissaGiacenze.addAdjustmentListener(new AdjustmentListener() {
            @Override
            public void adjustmentValueChanged(AdjustmentEvent e) {
                barOrizzontaleGiacenze.setValue(e.getValue());
            }
        });

        jTableGiacenzaPedane.setModel(gptm);
        // setAutoCreateRowSorter(true) first creates a default sorter; the next line replaces it
        // with sorterGiacenzaPedane, the sorter whose row filter newFilter and the filter buttons
        // change.
        jTableGiacenzaPedane.setAutoCreateRowSorter(true);
        jTableGiacenzaPedane.setRowSorter(sorterGiacenzaPedane);
        jTableGiacenzaPedane.setFillsViewportHeight(true);

// FINE GIACENZA PEDANE

        /*
         Jtable *
         */
        p.add(scrollGiacenzaPedane, java.awt.BorderLayout.CENTER);

        /*
         Jtable fixed *
         */
        p.add(fixedScrollGiacenzaPedane, java.awt.BorderLayout.NORTH);

        // TABELLA MOVIMENTI PEDANE

        scrollPedane = new JScrollPane(jTablePedane) {
            // Same header suppression as for the giacenze pane: the fixed table above shows the
            // header.
            public void setColumnHeaderView(Component view) {
            }
        };

        scrollPedane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

        // The Dettagli fixed pane follows the same layout rules as the Elenco fixed pane: 25
        // pixels high, with a vertical slot always reserved.
        fixedScrollPedane = new JScrollPane(fixedTablePedane);
        fixedScrollPedane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        fixedScrollPedane.setPreferredSize(new java.awt.Dimension(400,25));

        // MOVIMENTI PEDANE
        JScrollBar barVerticaleMovimenti =fixedScrollPedane.getVerticalScrollBar();
        JScrollBar dummyBarMovimenti =new JScrollBar(){
            public void paint(Graphics g){
                // Do nothing
            }
        };
        // Same aligning technique as for the giacenze panes: an invisible bar of real width, plus
        // one-way horizontal synchronisation.
        dummyBarMovimenti.setPreferredSize(barVerticaleMovimenti.getPreferredSize());
        fixedScrollPedane.setVerticalScrollBar(dummyBarMovimenti);
        JScrollBar barOrizzontaleMovimenti = scrollPedane.getHorizontalScrollBar();
        JScrollBar barOrizzontaleFissaMovimenti = fixedScrollPedane.getHorizontalScrollBar();
        barOrizzontaleFissaMovimenti.addAdjustmentListener(new AdjustmentListener() {
            @Override
            public void adjustmentValueChanged(AdjustmentEvent e) {
                barOrizzontaleMovimenti.setValue(e.getValue());
            }
        });

        jTablePedane.setModel(ptm);
        // As above, the auto-created sorter is immediately replaced by sorterPedane.
        jTablePedane.setAutoCreateRowSorter(true);
        jTablePedane.setRowSorter(sorterPedane);
        jTablePedane.setFillsViewportHeight(true);

        /*
         Jtable *
         */
        jPanel2.add(scrollPedane, java.awt.BorderLayout.CENTER);

        /*
         Jtable fixed *
         */
        jPanel2.add(fixedScrollPedane, java.awt.BorderLayout.NORTH);


    } // FINE aggiungi_tabelle

    private void controlla_diritti() {
    } // FINE controlla_diritti


    /* FORMATTA
    formatta la jTableGiacenzaPedane con tutte le sue caratteristiche
    */
    public void formatta() {  // INIZIO formatta
        // formatta is re-applied after every reload, refresh and filter change. Selecting view row
        // 0 moves the selection to the first visible vettore; once the listener is attached, and
        // if this changes the selection, valueChanged loads that vettore's movements.
        jTableGiacenzaPedane.getSelectionModel().setSelectionInterval(0,0);
        jTableGiacenzaPedane.setDefaultRenderer(Object.class,new GenericTableRenderer());

        //fissa l'header della tabella fissa Giacenza Pedane
        JTableHeader h = fixedTableGiacenzaPedane.getTableHeader();
        // Header resizing is off, and column 0 then gets the same preferred width, 20, on both
        // tables, so the first columns of the fixed and main tables line up.
        h.setResizingAllowed(false);

        //formatta la JTable fissa
        fixedTableGiacenzaPedane.setRowHeight(30);
        // TextEditor is the default editor for String cells of the fixed table, so edits in the
        // search row go through its newFilter and become row filters.
        fixedTableGiacenzaPedane.setDefaultEditor(String.class, new TextEditor());
        fixedTableGiacenzaPedane.setDefaultRenderer(Object.class,new RicercaCellRenderer());
        TableColumn c = fixedTableGiacenzaPedane.getColumnModel().getColumn(0);
        c.setPreferredWidth(20);

        c = jTableGiacenzaPedane.getColumnModel().getColumn(0);
        c.setPreferredWidth(20);


        fixedTableGiacenzaPedane.setRowHeight(30);

        fixedTableGiacenzaPedane.setDefaultEditor(String.class, new TextEditor());
        fixedTableGiacenzaPedane.setDefaultRenderer(Object.class,new RicercaCellRenderer());

        // The window itself handles double-clicks on the main giacenze table through mouseClicked.
        jTableGiacenzaPedane.addMouseListener(this);
        // header_tebella replaces the headers of both giacenze tables each time formatta runs.
        header_tebella();

    } // FINE formatta

    /* formatta_movimenti
    formatta la JTable dei Movimenti
    */
    public void formatta_movimenti() {  // INIZIO formatta_movimenti
        // Same rules as formatta, applied to the Dettagli tables: row 0 selected, column 0 set to
        // width 20 on both tables, and the fixed header not resizable. Selection events from this
        // table reach valueChanged, which returns without acting on them.
        jTablePedane.getSelectionModel().setSelectionInterval(0,0);
        jTablePedane.setDefaultRenderer(Object.class,new GenericTableRenderer());

        //fissa l'header della tabella fissa Pedane
        JTableHeader h = fixedTablePedane.getTableHeader();
        h.setResizingAllowed(false);

        //formatta la JTable fissa
        fixedTablePedane.setRowHeight(30);
        fixedTablePedane.setDefaultEditor(String.class, new TextEditor());

        fixedTablePedane.setDefaultRenderer(Object.class,new RicercaCellRenderer());
        TableColumn c = fixedTablePedane.getColumnModel().getColumn(0);
        c.setPreferredWidth(20);

        c = jTablePedane.getColumnModel().getColumn(0);
        c.setPreferredWidth(20);


        // Main rows are 27 pixels high, while the fixed table rows are 30.
        jTablePedane.setRowHeight(27);

        jTablePedane.setDefaultEditor(String.class, new TextInsertEditor());
        jTablePedane.setDefaultRenderer(Object.class,new RicercaCellRenderer());


    } // FINE formatta_movimenti

    // HEADER tabella
    public void header_tebella() {
        // Exceptions thrown while building or installing the header are caught and dropped, so a
        // failure here does not stop formatta.
        try {
            // creo un vettore di stringhe
            String[] toolTipStr = {"Vettore", "Pedane in Carico"};

            // costruisco l'header con i tooltips
            ToolTipHeader header1 = new ToolTipHeader(jTableGiacenzaPedane.getColumnModel());
            // passo le stringhe dei tooltips
            header1.setToolTipStrings(toolTipStr);

            // applico l'header con i tooltip
            jTableGiacenzaPedane.setTableHeader(header1);
            // One header object serves both tables. Because it is built on the main table's column
            // model, the header shown above the fixed table follows the main table's columns and
            // tooltips.
            fixedTableGiacenzaPedane.setTableHeader(header1);

            header1.setResizingAllowed(false);

        } catch (Exception e) {
        }

    } // FINE header tabella



    /* Filtra Giacenze
    con questo metodo effettuo le select sul database e inserisco nel gptm un vettore
    contenente le pedane in carico per ciascun vettore
    */
    public void filtraGiacenze() {  // INIZIO filtraGiacenze
        //Chiama il metodo caricamento con la query completa

        String query = "SELECT mtra_pedane.*,  mtra_prese_consegne.*, mtra_viaggi.*, (sum(n_p_caricate_allo_scarico)-sum(n_p_rotte)-sum(n_p_rese_al_carico)-sum(n_p_scaricate_in_magazzino)) as somma, " + " anag_anagrafica.*  "  +  " FROM mtra_pedane "  +  " LEFT JOIN mtra_prese_consegne ON mtra_pedane.id_presa=mtra_prese_consegne.idmtra_prese_consegne "  + " LEFT JOIN mtra_viaggi on mtra_prese_consegne.id_viaggio = mtra_viaggi.id_viaggio "  +   " LEFT JOIN anag_anagrafica on mtra_viaggi.id_anagrafica= anag_anagrafica.idanagrafica "  + " where mtra_viaggi.id_anagrafica!=null or mtra_viaggi.id_anagrafica!=0 or mtra_viaggi.id_anagrafica!=''" + "  group by mtra_viaggi.id_anagrafica";
        // The query joins mtra_pedane to prese_consegne, viaggi and anagrafica and groups by
        // mtra_viaggi.id_anagrafica, so each result row stands for one vettore. Its somma column
        // is n_p_caricate_allo_scarico minus n_p_rotte, n_p_rese_al_carico and
        // n_p_scaricate_in_magazzino; for example 40 - 2 - 5 - 10 = 23. The query goes to
        // insieme_gp.caricamento, and its vector is then handed to gptm.
        insieme_gp.caricamento(query);

        gptm.setDataGiacenzaPedane(insieme_gp.vettoreGiacenza_pedane);
        // Reselects row 0 after the reload.
        formatta();


    } // FINE filtraGiacenze

    /* filtraPedane
    con questo metodo effettuo le select sul database e inserisco un vettore contenente i Movimenti Pedane del Vettore
    selezionato nel ptm
    */
    public void filtraPedane(int id_fornitore) {  // INIZIO filtraPedane
        //carico il vettore passando come parametri le clausole where e order by

        String where = " where mtra_viaggi.id_anagrafica=" + id_fornitore + " ";
        // id_fornitore is an int, so the where clause always holds a plain integer literal.
        // Movements come back in ascending data order, with the two clauses passed separately to
        // caricamento2.
        String order_by = " ORDER BY data ASC ";
        insieme_p.caricamento2(where, order_by);



        // The Dettagli table refreshes from the new vector.
        ptm.setDataPedana(insieme_p.vettorePedane);

    } // FINE filtraPedane

    /** Seleziona l'elemento nella riga row.
     @param row La riga della tabella/vettore giacenza Vettori selezionata */
    public void seleziona(int row) {   //INIZIO seleziona

        // creo un nuovo oggetto giacenza pedane

        g_selezione = new giacenza_pedane ();

        //Recupero l'oggetto giacenza pedane dal vettore all'indice row
        g_selezione = (giacenza_pedane) insieme_gp.vettoreGiacenza_pedane.elementAt(row);

        // row must be a model index, not a view index; valueChanged converts it before calling.
        // elementAt throws ArrayIndexOutOfBoundsException for an index outside the vector. The
        // record read there stays in g_selezione, for later use by costruisci_pedana, and supplies
        // the id passed to filtraPedane.
        filtraPedane(g_selezione.getId_fornitore());


    } //FINE seleziona

    /* visualizzazione
     con questo metodo semplicemente abilito o visualizzo determinati JButton e JLabel
    */
    public void visualizzazione() {  //INIZIO visualizzazione
        //abilito i JButton relativi al tabs Elenco.
        jButtonClean.setEnabled(pulsanti_visibili);
        // pulsanti_visibili is true on the Elenco tab and false on Dettagli. As a result, clean,
        // filter, properties, refresh and print are enabled only on Elenco, while jLabelScarico is
        // visible only on Dettagli. The four navigation buttons are not changed here.
        jButtonFiltra.setEnabled(pulsanti_visibili);
        jButtonForm.setEnabled(pulsanti_visibili);
        jButtonRefresh.setEnabled(pulsanti_visibili);
        jButtonStampa.setEnabled(pulsanti_visibili);
        jLabelScarico.setEnabled(pulsanti_visibili);
        jLabelScarico.setVisible(! pulsanti_visibili);

    } //FINE visualizzazione

    public void riempi_campi() {  //INIZIO riempi_campi



    } //FINE riempi_campi

    // Funzione che crea una pedana di scarico

        public void costruisci_pedana () {

        // Needs a prior seleziona: in this class g_selezione is set only there. Until then it is
        // null, and reading the cliente id throws NullPointerException.
        MyTrace.log.info("Sto Costruendo un nuovo Scarico Pedane");

        //Istanzio il nuovo oggetto pedana
                Pedana p = new Pedana();

        //Recupero l'id_cliente dell'oggetto giacenze pedane
        p.setId_acliente(g_selezione.getId_cliente());

        p.inserisci_scarico (true);



    }

        public void azzera() {  //INIZIO azzera
             }   //FINE azzera


    /**
     * Creates every widget and wires each listener to the handler methods below. It builds the UI
     * only and loads no data. The size computed by pack() at the end is overridden later by the
     * size the constructor restores.
     */
    private void initComponents() {

        jTabbedPane1 = new JTabbedPane();
        jPanelElenco = new JPanel();
        p = new JPanel();
        jPanelDettaglio = new JPanel();
        jPanel1 = new JPanel();
        jLabel4 = new JLabel();
        jLabel5 = new JLabel();
        jLabel6 = new JLabel();
        jLabel7 = new JLabel();
        jLabel8 = new JLabel();
        jLabel9 = new JLabel();
        jLabel10 = new JLabel();
        jLabel12 = new JLabel();
        jLabel13 = new JLabel();
        jLabelScarico = new JLabel();
        jButtonScarico = new JButton();
        jPanel2 = new JPanel();
        jToolBar1 = new JToolBar();
        jButtonForm = new JButton();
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
        jLabel1 = new JLabel();

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("Lorbelor \\ Situazione Pedane Vettori");
        // Every move or resize saves the new location or size under this class name, so the next
        // instance opens where this one was left.
        addComponentListener(new ComponentAdapter() {
            public void componentMoved(ComponentEvent evt) {
                posizione_finestra(evt);
            }
            public void componentResized(ComponentEvent evt) {
                finestra_ridimensionata(evt);
            }
        });

        jTabbedPane1.setName("jTabbedPane1"); // NOI18N
        jTabbedPane1.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                jTabbedPane1StateChanged(evt);
            }
        });

        jTabbedPane1.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                jTabbedPane1FocusGained(evt);
            }
            public void focusLost(FocusEvent evt) {
                jTabbedPane1FocusLost(evt);
            }
        });

        jTabbedPane1.addAncestorListener(new AncestorListener() {
            public void ancestorMoved(AncestorEvent evt) {
            }
            public void ancestorAdded(AncestorEvent evt) {
                jTabbedPane1AncestorAdded(evt);
            }
            public void ancestorRemoved(AncestorEvent evt) {
            }
        });

        jPanelElenco.setName("jPanelElenco"); // NOI18N
        // componentShown fires when the Elenco tab becomes visible and switches the toolbar to its
        // Elenco state.
        jPanelElenco.addComponentListener(new ComponentAdapter() {
            public void componentShown(ComponentEvent evt) {
                jPanelElencoComponentShown(evt);
            }
        });
        jPanelElenco.setLayout(new BorderLayout());

        p.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        p.setName("p"); // NOI18N
        p.setLayout(new BorderLayout());
        jPanelElenco.add(p, BorderLayout.CENTER);

        jTabbedPane1.addTab("Elenco", jPanelElenco);

        jPanelDettaglio.setName("jPanelDettaglio"); // NOI18N
        // Fires when the Dettagli tab becomes visible and disables the Elenco-only buttons.
        jPanelDettaglio.addComponentListener(new ComponentAdapter() {
            public void componentShown(ComponentEvent evt) {
                jPanelDettaglioComponentShown(evt);
            }
        });

        jPanel1.setMinimumSize(new java.awt.Dimension(10, 500));
        jPanel1.setName("jPanel1"); // NOI18N
        jPanel1.setPreferredSize(new java.awt.Dimension(100, 500));
        jPanel1.setLayout(new GridBagLayout());

        // Labels holding only blanks act as spacers in the GridBagLayout. jLabelScarico and
        // jButtonScarico share grid row 1, at columns 0 and 2.
        jLabel4.setText("    ");
        jLabel4.setName("jLabel4"); // NOI18N
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        jPanel1.add(jLabel4, gridBagConstraints);

        jLabel5.setText("    ");
        jLabel5.setName("jLabel5"); // NOI18N
        jPanel1.add(jLabel5, new GridBagConstraints());

        jLabel6.setText("    ");
        jLabel6.setName("jLabel6"); // NOI18N
        jPanel1.add(jLabel6, new GridBagConstraints());

        jLabel7.setText("    ");
        jLabel7.setName("jLabel7"); // NOI18N
        jPanel1.add(jLabel7, new GridBagConstraints());

        jLabel8.setText("    ");
        jLabel8.setName("jLabel8"); // NOI18N
        jPanel1.add(jLabel8, new GridBagConstraints());

        jLabel9.setText("    ");
        jLabel9.setName("jLabel9"); // NOI18N
        jPanel1.add(jLabel9, new GridBagConstraints());

        jLabel10.setText("    ");
        jLabel10.setName("jLabel10"); // NOI18N
        jPanel1.add(jLabel10, new GridBagConstraints());

        jLabel12.setText("    ");
        jLabel12.setName("jLabel12"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        jPanel1.add(jLabel12, gridBagConstraints);

        jLabel13.setText("    ");
        jLabel13.setName("jLabel13"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        jPanel1.add(jLabel13, gridBagConstraints);

        jLabelScarico.setText("Nuovo Scarico Pedane");
        jLabelScarico.setName("jLabelScarico"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        jPanel1.add(jLabelScarico, gridBagConstraints);

        jButtonScarico.setText("Scarico");
        jButtonScarico.setName("jButtonScarico"); // NOI18N
        jButtonScarico.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonScaricoActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        jPanel1.add(jButtonScarico, gridBagConstraints);

        jPanel2.setMinimumSize(new java.awt.Dimension(10, 100));
        jPanel2.setName("jPanel2"); // NOI18N
        jPanel2.setLayout(new BorderLayout());

        // jPanel2, which holds the movements table, sits on top at a fixed height of 403. jPanel1,
        // with the Scarico controls, sits 60 pixels below at a height of 85.
        GroupLayout jPanelDettaglioLayout = new GroupLayout(jPanelDettaglio);
        jPanelDettaglio.setLayout(jPanelDettaglioLayout);
        jPanelDettaglioLayout.setHorizontalGroup(jPanelDettaglioLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, 409, Short.MAX_VALUE)
            .addGroup(jPanelDettaglioLayout.createSequentialGroup()
                .addGap(10, 10, 10)
                .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, 372, Short.MAX_VALUE)
                .addGap(27, 27, 27))
        );
        jPanelDettaglioLayout.setVerticalGroup(jPanelDettaglioLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelDettaglioLayout.createSequentialGroup()
                .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, 403, GroupLayout.PREFERRED_SIZE)
                .addGap(60, 60, 60)
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, 85, GroupLayout.PREFERRED_SIZE)
                .addGap(43, 43, 43))
        );

        jTabbedPane1.addTab("Dettagli", jPanelDettaglio);

        getContentPane().add(jTabbedPane1, BorderLayout.CENTER);

        jToolBar1.setRollover(true);
        jToolBar1.setName("jToolBar1"); // NOI18N

        // getResource returns null when an image is missing, and constructing ImageIcon from null
        // fails, so each icon path must exist on the classpath.
        jButtonForm.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/preferences-system.png") )); // NOI18N
        jButtonForm.setText("Propriet\u00e0");
        jButtonForm.setFocusable(false);
        jButtonForm.setHorizontalAlignment(SwingConstants.TRAILING);
        jButtonForm.setName("jButtonForm"); // NOI18N
        jButtonForm.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonForm.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonFormActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonForm);

        jSeparator1.setName("jSeparator1"); // NOI18N
        jToolBar1.add(jSeparator1);

        jButtonFirst.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/go-first.png") )); // NOI18N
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

        jButtonPrevious.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/go-previous.png") )); // NOI18N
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

        jButtonNext.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/go-next.png") )); // NOI18N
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

        jButtonLast.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/go-last.png") )); // NOI18N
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

        jButtonRefresh.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/view-refresh.png") )); // NOI18N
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

        jButtonFiltra.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/edit-find.png") )); // NOI18N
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

        jButtonClean.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/edit-clear.png") )); // NOI18N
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

        jButtonStampa.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/document-print.png") )); // NOI18N
        jButtonStampa.setFocusable(false);
        jButtonStampa.setHorizontalTextPosition(SwingConstants.CENTER);
        jButtonStampa.setName("jButtonStampa"); // NOI18N
        jButtonStampa.setVerticalTextPosition(SwingConstants.BOTTOM);
        jToolBar1.add(jButtonStampa);

        // Blank label used as a spacer at the end of the toolbar.
        jLabel1.setText("                   ");
        jLabel1.setName("jLabel1"); // NOI18N
        jToolBar1.add(jLabel1);

        getContentPane().add(jToolBar1, BorderLayout.NORTH);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void jPanelElencoComponentShown(ComponentEvent evt) {//GEN-FIRST:event_jPanelElencoComponentShown
        // Returning to Elenco re-enables the toolbar buttons and hides jLabelScarico again.
        pulsanti_visibili = true;    //pulsanti abilitati
        azzera();                    //azzero i campi del dettaglio
        visualizzazione();           //imposta la visualizzazione
    }//GEN-LAST:event_jPanelElencoComponentShown

    private void jPanelDettaglioComponentShown(ComponentEvent evt) {//GEN-FIRST:event_jPanelDettaglioComponentShown
        // riempi_campi runs before the toolbar switches to its Dettagli state.
        riempi_campi();              //riempio i campi
        pulsanti_visibili = false;   //blocco i pulsanti
        visualizzazione();           //imposta la visualizzazione
    }//GEN-LAST:event_jPanelDettaglioComponentShown

    private void jTabbedPane1StateChanged(ChangeEvent evt) {//GEN-FIRST:event_jTabbedPane1StateChanged

    }//GEN-LAST:event_jTabbedPane1StateChanged

    private void jTabbedPane1FocusGained(FocusEvent evt) {//GEN-FIRST:event_jTabbedPane1FocusGained

    }//GEN-LAST:event_jTabbedPane1FocusGained

    private void jTabbedPane1FocusLost(FocusEvent evt) {//GEN-FIRST:event_jTabbedPane1FocusLost

    }//GEN-LAST:event_jTabbedPane1FocusLost

    private void jTabbedPane1AncestorAdded(AncestorEvent evt) {//GEN-FIRST:event_jTabbedPane1AncestorAdded

    }//GEN-LAST:event_jTabbedPane1AncestorAdded

    private void jButtonFormActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonFormActionPerformed
        // Shows the wait cursor while the properties window opens. getDesktopPane must not be
        // null, so this window has to be on a desktop pane when the button is pressed.
        setCursor(new Cursor(Cursor.WAIT_CURSOR));
        //apre il form delle proprietà
        MyProprietaFrame oggetto = new MyProprietaFrame();
        this.getDesktopPane().add(oggetto);
        oggetto.setLocation(200, 0);
        oggetto.setVisible(true);
        oggetto.moveToFront();
        setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }//GEN-LAST:event_jButtonFormActionPerformed

    private void jButtonFirstActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonFirstActionPerformed

        // All navigation works on view indices of the giacenze table, and every change of
        // selection reloads Dettagli through valueChanged.
        if (gptm.getRowCount()!= 0) {
            jTableGiacenzaPedane.getSelectionModel().setSelectionInterval(0,0);

        }
    }//GEN-LAST:event_jButtonFirstActionPerformed

    private void jButtonPreviousActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonPreviousActionPerformed

        // Moves up one row only when a row other than the first is selected.
        if (jTableGiacenzaPedane.getSelectedRow() > 0 && gptm.getRowCount()!= 0 ) {
            jTableGiacenzaPedane.getSelectionModel().setSelectionInterval(jTableGiacenzaPedane.getSelectedRow() -1,jTableGiacenzaPedane.getSelectedRow() -1);
        }
    }//GEN-LAST:event_jButtonPreviousActionPerformed

    private void jButtonNextActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonNextActionPerformed

        // Selects the row after the current one. With no selection, getSelectedRow is -1, so this
        // selects row 0.
        if (gptm.getRowCount()!= 0 )
            jTableGiacenzaPedane.getSelectionModel().setSelectionInterval(jTableGiacenzaPedane.getSelectedRow() +1,jTableGiacenzaPedane.getSelectedRow() +1 );
    }//GEN-LAST:event_jButtonNextActionPerformed

    private void jButtonLastActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonLastActionPerformed

        // Uses the table's row count, which counts only the rows that pass the filter, so Last
        // goes to the last visible row.
        if (jTableGiacenzaPedane.getRowCount()!= 0 )
            jTableGiacenzaPedane.getSelectionModel().setSelectionInterval(jTableGiacenzaPedane.getRowCount() -1,jTableGiacenzaPedane.getRowCount() -1);
    }//GEN-LAST:event_jButtonLastActionPerformed

    private void jButtonRefreshActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonRefreshActionPerformed

        // Reloads from the database; filtraGiacenze already calls formatta once, and the call
        // below applies it again.
        filtraGiacenze();    //refresh della tabella
        //riapplica la formattazione della tabella
        formatta();
    }//GEN-LAST:event_jButtonRefreshActionPerformed

    private void jButtonFiltraActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonFiltraActionPerformed

        //non mi trovo nella modalità filtro
        if (!in_filter) {

            // sono in modalita filtro
            in_filter = true;


            //aggiungo la riga di ricerca alla tabella fissa
            String []a_ric = {"","",""};
            // Adds a row of three empty search cells; in_filter now records that this row exists.
            gpfm.addRow(a_ric);

            fixedScrollGiacenzaPedane.setViewportView(fixedTableGiacenzaPedane);
            // Raises the pane from 25 to 65 pixels so the search row is visible under the header.
            fixedScrollGiacenzaPedane.setPreferredSize(new java.awt.Dimension(400,65));
            p.add(fixedScrollGiacenzaPedane, java.awt.BorderLayout.NORTH);
            p.repaint();
            repaint();
            // Cell selection plus focus on cell (0, 0) lets the user start typing in the first
            // search cell.
            fixedTableGiacenzaPedane.setCellSelectionEnabled(true);
            //seleziona la prima cella selezionabile
            fixedTableGiacenzaPedane.changeSelection(0, 0, false, false);
            fixedTableGiacenzaPedane.requestFocus();
        }
        //mi trovo in modalità filtro
        else {

            //esco dalla modalità filtro
            in_filter = false;

            //rimuovi la riga
            gpfm.deleteRow();
            //setto nuovamente il model
            gpfm = new GiacenzaPedaneVettoriFixedModel ();
            // After the search row is removed, a fresh model with no rows replaces gpfm.
            fixedTableGiacenzaPedane.setModel(gpfm);

            fixedScrollGiacenzaPedane.setViewportView(fixedTableGiacenzaPedane);
            fixedScrollGiacenzaPedane.setPreferredSize(new java.awt.Dimension(400,25));

            //tolgo il filtro sulla jTableGiacenzaPedane
            sorterGiacenzaPedane.setRowFilter(null);
            // With the row filter removed, every column's entry goes back to the match-all
            // placeholder, so the next filter session starts with no conditions.
            for(int i =0;i<gptm.getColumnCount();i++) {
                RowFilter<GiacenzaPedaneVettoriTableModel, Object> rf_local = RowFilter.regexFilter("(?i)", i);
                andFilters.set(i, rf_local);
            }

            p.add(fixedScrollGiacenzaPedane, java.awt.BorderLayout.NORTH);
            p.repaint();
            repaint();

        }

        //chiama formatta per l'aggiornamento delle celle
        formatta();
    }//GEN-LAST:event_jButtonFiltraActionPerformed

    private void jButtonCleanActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonCleanActionPerformed
        // Acts only in filter mode. It drops the current row filter, gives the fixed table a new
        // model with one empty search row, and rebuilds andFilters with one match-all entry per
        // column.
        if (in_filter) {
            in_filter = true;

            //toglie il filtro sulla tabella
            sorterGiacenzaPedane.setRowFilter(null);

            //ricrea la riga di ricerca vuota
            String []a_ric = {"","",""};

            gpfm = new GiacenzaPedaneVettoriFixedModel ();
            fixedTableGiacenzaPedane.setModel(gpfm);
            gpfm.addRow(a_ric);

            // A new list is built with the same size as before, one entry per column of gptm, as
            // newFilter requires.
            andFilters = new ArrayList<>();
            for(int i =0;i<gptm.getColumnCount();i++) {
                RowFilter<GiacenzaPedaneVettoriTableModel, Object> rf_local = RowFilter.regexFilter("(?i)", i);
                andFilters.add(i, rf_local);
            }

            fixedScrollGiacenzaPedane.setViewportView(fixedTableGiacenzaPedane);
            // Keeps the taller 65-pixel pane, because the search row is still present.
            fixedScrollGiacenzaPedane.setPreferredSize(new java.awt.Dimension(400,65));

            p.add(fixedScrollGiacenzaPedane, java.awt.BorderLayout.NORTH);
            p.repaint();
            repaint();
        }

        //chiama la formatta delle celle
        formatta();
    }//GEN-LAST:event_jButtonCleanActionPerformed

    //Funzione che salva la posizione della finestra MyGiacenzaVettori
    private void posizione_finestra(ComponentEvent evt) {//GEN-FIRST:event_posizione_finestra

        // The key is the class name, the same key the constructor reads at startup.
        ConfigurazioneFinestre.SetPoint(this.getClass().getName(), this.getLocation());
    }//GEN-LAST:event_posizione_finestra

    //Funzione che salva le dimensioni della finestra MyGiacenzaVettori
    private void finestra_ridimensionata(ComponentEvent evt) {//GEN-FIRST:event_finestra_ridimensionata

        ConfigurazioneFinestre.SetDimension(this.getClass().getName(), this.getSize());
    }//GEN-LAST:event_finestra_ridimensionata
    //Funzione che apre la DDU Pedane
    private void jButtonScaricoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonScaricoActionPerformed

        //chiamo il costruttore DDU_pedane
        MyDDU_pedane oggetto = new MyDDU_pedane();
        // If the new DDU window is already closed right after construction, it is not added to the
        // desktop.
        if (oggetto.isClosed())
            return;
        this.getDesktopPane().add(oggetto);

        oggetto.setVisible(true);
        oggetto.moveToFront();

    }//GEN-LAST:event_jButtonScaricoActionPerformed

    /** Gestore della selezione di una riga della jTableGiacenzaPedane. So che non si possono
     selezionare più righe quindi non gestisco multiple selection. */
    public void valueChanged(ListSelectionEvent e) {

        // Events from jTablePedane's selection model are ignored; only the giacenze table drives
        // the Dettagli data.
        if (e.getSource() != jTableGiacenzaPedane.getSelectionModel()) {
            return;
        }
        int viewRow = jTableGiacenzaPedane.getSelectedRow();
        // The initial value is far above any row index of a real table. When nothing is selected
        // (viewRow -1), it stays unchanged, the range check below rejects it, and seleziona is not
        // called.
        int modelRow = 1000000000;
        // la tabella può essere filtrata o ordinata: converto sempre l'indice di vista in indice del model
        if (viewRow >= 0 && viewRow < jTableGiacenzaPedane.getRowCount()) {
            // Sorting and filtering reorder the view rows. For example, with the rows sorted
            // descending, view row 0 may be model row 5, and seleziona needs the 5.
            modelRow = jTableGiacenzaPedane.convertRowIndexToModel(viewRow);
        }

        //carica i movimenti del vettore selezionato
        if (modelRow <= gptm.getRowCount() - 1 && modelRow >= 0) {
            seleziona(modelRow);
        }
    }

    /** Classe che gestisce l'editing del dato presente nel texteditor. Nel metodo
     newFilter richiama il sorter per filtrare i dati in base al parametro
     contenuto.*/

    public class  TextEditor extends RicercaCellEditor {

        /**
         * Cell editor for the search row of the fixed giacenze table. newFilter turns the text of
         * one column into a regex filter for that column and applies the AND of all columns to
         * sorterGiacenzaPedane; rf_local holds the filter last built.
         */
        RowFilter<GiacenzaPedaneVettoriTableModel, Object> rf_local = null;

        //Questo metodo da utilizzarsi come override
        //non esegue il filtro se non_tutte_le_righe è impostato
        public void newFilter(int col) {  //INIZIO newFilter
            // While non_tutte_le_righe is true, edits do not filter. Otherwise the text is
            // prefixed with (?i) for case-insensitive matching, and regexFilter looks for the
            // pattern anywhere in the cell, so typing "ped" keeps a row whose cell reads "Pedane".
            if (!non_tutte_le_righe) {
                try {
                    rf_local = RowFilter.regexFilter("(?i)" + tf.getText(), col);
                    andFilters.set(col, rf_local);
                }
                catch (java.util.regex.PatternSyntaxException e) {
                    // An invalid pattern, for example an unmatched "[", throws before andFilters
                    // is touched. The exception is passed to f and the method returns, so the
                    // previous filter stays applied.
                    f.inviaBugPerEmail(e);
                    f.LogStackTrace(e);
                    return;
                }
                // All column filters are combined with AND: a row stays visible only if every
                // column matches its own pattern.
                rf = RowFilter.andFilter(andFilters);
                sorterGiacenzaPedane.setRowFilter(rf);
                // formatta then reselects the first visible row, which updates Dettagli.
                formatta();
            }
        } //FINE newFilter

    } //FINE TextEditor

    /**
     * Se l'utente fa un doppio click recupera l'oggetto giacenza pedane
     * della riga selezionata.
     @param e MouseEvent
     */
    public void mouseClicked(MouseEvent e) {
        // Only double-clicks act. In filter mode the selected view index is converted to a model
        // index; otherwise the view index is used as it is.
        if (e.getClickCount() == 2) {
            // INIZIO DOPPIO CLICK DOPPIO CLICK DOPPIO CLICK

            JTable jtb = (JTable) e.getSource();
            //recupero il valore della riga
            int viewRow = jtb.getSelectedRow();

            //controllo quale delle due viste è attiva
            int modelRow = 1000000000;
            if (in_filter) {
                if (viewRow >= 0) {
                    modelRow = jTableGiacenzaPedane.convertRowIndexToModel(viewRow);

                }
            }
            else {
                modelRow = viewRow;
            }
            //Se la riga è minore alla grandezza del model e maggiore o uguale a zero
            if (modelRow <= gptm.getRowCount() - 1 && modelRow >= 0) {

                // creo un nuovo oggetto giacenza pedane
                giacenza_pedane g = new giacenza_pedane ();

                //Recupero l'oggetto giacenza pedane dal vettore all'indice row
                g = (giacenza_pedane) insieme_gp.vettoreGiacenza_pedane.elementAt(modelRow);
            }

            // FINE DOPPIO CLICK DOPPIO CLICK DOPPIO CLICK

        }
    }
    /**
     * The remaining MouseListener and InternalFrameListener methods are required by the interfaces
     * and do nothing.
     */
    public void mousePressed(MouseEvent e) {}
    public void mouseReleased(MouseEvent e) {}
    public void mouseEntered(MouseEvent e) {}
    public void mouseExited(MouseEvent e) {}

    public void internalFrameOpened(InternalFrameEvent e) {}
    public void internalFrameClosing(InternalFrameEvent e) {}
    public void internalFrameClosed(InternalFrameEvent e) {}
    public void internalFrameIconified(InternalFrameEvent e) {}
    public void internalFrameDeiconified(InternalFrameEvent e) {}
    public void internalFrameActivated(InternalFrameEvent e) {}
    public void internalFrameDeactivated(InternalFrameEvent e) {}

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton jButtonClean;
    private JToggleButton jButtonFiltra;
    private JButton jButtonFirst;
    private JButton jButtonForm;
    private JButton jButtonLast;
    private JButton jButtonNext;
    private JButton jButtonPrevious;
    private JButton jButtonRefresh;
    private JButton jButtonScarico;
    private JButton jButtonStampa;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JLabel jLabelScarico;
    private JPanel jPanel1;
    /**
     * Holds the Dettagli scroll panes added by aggiungi_tabelle.
     */
    private JPanel jPanel2;
    private JPanel jPanelDettaglio;
    private JPanel jPanelElenco;
    private JToolBar.Separator jSeparator1;
    private JToolBar.Separator jSeparator2;
    private JToolBar.Separator jSeparator3;
    private JTabbedPane jTabbedPane1;
    private JToolBar jToolBar1;
    /**
     * Center panel of the Elenco tab; the filter buttons re-add the fixed giacenze pane to its
     * NORTH area each time that pane changes height.
     */
    private JPanel p;
    // End of variables declaration//GEN-END:variables

}
