/*
 * Shows, for each customer, a pallet balance computed by a grouped SQL sum, and lists the selected
 * customer's pallet movements in a second table inside the same internal frame. Each table sits
 * under a one-row fixed table that acts as its header. In search mode, the fixed table above the
 * balance table also holds an input row whose per-column case-insensitive regex filters are ANDed
 * on the balance table's sorter. A selection in the balance table runs valueChanged, then
 * seleziona, then filtraPedane, which reloads the movements model. The constructor must build the
 * models first, then run initComponents to create the panels, then aggiungi_tabelle to fill them,
 * and only then load data. The window's position and size are saved and restored by class name
 * through ConfigurazioneFinestre.
 */
package lorbelor.pedane_giacenze;

import tellebex.configurazioni.ConfigurazioneFinestre;
import tellebex.configurazioni.MyProprietaFrame;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.regex.PatternSyntaxException;

import javax.swing.GroupLayout;
import javax.swing.JInternalFrame;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.RowFilter;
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
 * Giacenze Pedane Clienti
 */
public class MyGiacenzaPedaneClienti extends javax.swing.JInternalFrame implements ListSelectionListener, MouseListener, InternalFrameListener {

    JToolBar jToolBarMod;
    //GiacenzaPedane
    GiacenzaPedaneClientiTableModel gptm;
    /**
     * Model of the movements table, refilled by filtraPedane from insieme_p.vettorePedane each
     * time a customer is selected.
     */
    PedaneTableModel ptm;
    /**
     * Holds the loaded balance records; seleziona and mouseClicked index its vector by model row,
     * so it must stay in step with gptm.
     */
    InsiemeGiacenzaPedane insieme_gp;
    /**
     * Loader for the selected customer's movements; filtraPedane hands it the WHERE and ORDER BY
     * fragments.
     */
    InsiemePedane insieme_p;

    //gestione tabella Giacenza
    JScrollPane scrollGiacenzaPedane;
    JScrollPane scrollPedane;
    /**
     * Balance table; its selected index is a view index and must go through convertRowIndexToModel
     * whenever the sorter filters rows.
     */
    JTable jTableGiacenzaPedane;
    JTable jTablePedane;

    // Movimenti
    PedaneFixedModel pfm;
    /**
     * Fixed model above the balance table: it carries the header and, in search mode, the single
     * search row; jButtonFiltraActionPerformed and jButtonCleanActionPerformed replace it with a
     * new instance.
     */
    GiacenzaPedaneClientiFixedModel gpfm;

    // gestione tabelle fisse
    JScrollPane fixedScrollGiacenzaPedane;
    JScrollPane fixedScrollPedane;
    JTable fixedTableGiacenzaPedane;
    JTable fixedTablePedane;

    /**
     * Sorter installed on the balance table in aggiungi_tabelle; the combined regex filter built
     * in TextEditor.newFilter is set here.
     */
    private TableRowSorter<GiacenzaPedaneClientiTableModel> sorterGiacenzaPedane;
    private TableRowSorter<PedaneTableModel> sorterPedane;

    /**
     * Last combined AND filter built from andFilters, kept so it can be applied to the sorter.
     */
    RowFilter<GiacenzaPedaneClientiTableModel, Object> rf = null; // rowFilter
    /**
     * One regex filter per column of gptm, where the list index is the column index. A bare "(?i)"
     * matches every value, so columns without search text do not restrict rows. For example, with
     * two columns and "ros" typed in column 0, the list holds [(?i)ros on col 0, (?i) on col 1],
     * which keeps only rows whose column 0 contains "ros" in any case.
     */
    ArrayList<RowFilter<GiacenzaPedaneClientiTableModel, Object>> andFilters = new ArrayList<RowFilter<GiacenzaPedaneClientiTableModel, Object>>();

    /**
     * True while the search row is shown; valueChanged and mouseClicked convert view rows to model
     * rows only when it is set.
     */
    boolean in_filter = false; //indica se stiamo nella modalita cerca
    boolean in_modifica = false;
    boolean in_new = false;
    boolean in_new2 = false;
    /**
     * While true, TextEditor.newFilter ignores typed search text.
     */
    boolean non_tutte_le_righe = false; //indica che sto usando un filtro

    public boolean f_causali_open = false;
    public boolean f_fornitori_open = false;
    public boolean f_clienti_open = false;
    public boolean f_te_open = false;
    public boolean f_ba_open = false;
    public boolean f_c5_open = false;
    /**
     * Record of the balance row selected last, set by seleziona and read by costruisci_pedana; it
     * is null until a row has been selected.
     */
    public giacenza_pedane  g_selezione; // legge il valore dell'objecct selezionato

    Funzioni f = new Funzioni();
    boolean checkiban = false;
    int checkiban2 = 0;
    String checkconto = "";
    public JInternalFrame chiamante;
    public int row_chiamante;
    private Class classe;
    /**
     * True on the Elenco tab and false on the Dettagli tab; visualizzazione reads it to enable the
     * toolbar buttons and to toggle the Scarico label.
     */
    boolean pulsanti_visibili = true;

    Pedana p_selezione;

    /**
     * Crea la finestra delle giacenze pedane clienti
     */
    public MyGiacenzaPedaneClienti() {
        //gestione tabella giacenze
        gptm = new GiacenzaPedaneClientiTableModel();
        // Starts empty; filtraGiacenze fills it and passes its vector to gptm.
        insieme_gp = new InsiemeGiacenzaPedane();
        jTableGiacenzaPedane = new JTable(gptm);
        jTableGiacenzaPedane.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Created here but attached to the table only in aggiungi_tabelle, after the auto-created
        // sorter is set up.
        sorterGiacenzaPedane = new TableRowSorter<GiacenzaPedaneClientiTableModel>(gptm);


        gpfm = new GiacenzaPedaneClientiFixedModel();
        gpfm.setFIXED_NUM(0);
        fixedTableGiacenzaPedane = new JTable(gpfm);
        fixedTableGiacenzaPedane.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);

        //** inizializzo l'arraylist con tanti rowfilter quante sono le colonne tanto per essere sicuro
        //** ed evitare problemi con l'accesso agli indici dell'arraylist
        for (int i = 0; i < gptm.getColumnCount(); i++) {
            RowFilter<GiacenzaPedaneClientiTableModel, Object> rf_local = null;
            // An empty pattern with only the case-insensitive flag matches any string, so this
            // placeholder passes every row.
            rf_local = RowFilter.regexFilter("(?i)", i);
            // Since i always equals the current size, add(i, ...) appends, which keeps list index
            // equal to column index for the later andFilters.set(col, ...).
            andFilters.add(i, rf_local);
        }


        //gestione tabella pedane
        ptm = new PedaneTableModel();
        // Starts empty; it is first filled when a balance row is selected and seleziona calls
        // filtraPedane.
        insieme_p = new InsiemePedane();
        jTablePedane = new JTable(ptm);
        jTableGiacenzaPedane.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        sorterPedane = new TableRowSorter<PedaneTableModel>(ptm);
        // Movimenti
        pfm = new PedaneFixedModel();
        pfm.setFIXED_NUM(0);

        fixedTablePedane = new JTable(pfm);
        fixedTablePedane.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);

        // Must come before visualizzazione and aggiungi_tabelle, because those use the buttons, p
        // and jPanel2 that initComponents creates; called earlier they would throw a
        // NullPointerException.
        initComponents();
        visualizzazione();

        // Puts both table pairs into p and jPanel2 and attaches the sorters. It has to run before
        // the first load so that the filters and selection work on the installed sorter.
        aggiungi_tabelle();

        /* GIACENZA PEDANE */
        filtraGiacenze();
        //listener tabella giacenze
        ListSelectionModel listSelectionModelGiacenze = jTableGiacenzaPedane.getSelectionModel();
        // From here on, any selection change in the balance table runs valueChanged, which loads
        // that customer's movements.
        listSelectionModelGiacenze.addListSelectionListener(this);
        formatta();

        //listener tabella movimenti
        ListSelectionModel listSelectionModelScadenze = jTablePedane.getSelectionModel();
        // The same listener is attached to the movements table; valueChanged reads only the
        // balance table's selection, so a change here re-selects the same customer.
        listSelectionModelScadenze.addListSelectionListener(this);
        formatta_movimenti();

        // The saved location is keyed by class name and defaults to (200, 0) when nothing is
        // stored; posizione_finestra keeps it up to date.
        setLocation(ConfigurazioneFinestre.GetPoint(this.getClass().getName(), new Point(200, 0)));
        // Set after initComponents' pack, so this saved or default 700x750 size wins over the
        // packed size.
        setSize(ConfigurazioneFinestre.GetDimension(this.getClass().getName(), new Dimension(700, 750)));

        // Both are made visible regardless of what visualizzazione set just before, so the label
        // shows even though pulsanti_visibili is true at this point.
        jButtonScarico.setVisible(true);
        jLabelScarico.setVisible(true);
    }

    /**
     * Builds two identical stacks: a body scroll pane in CENTER and a fixed one-row scroll pane in
     * NORTH, the first pair in p for balances and the second in jPanel2 for movements.
     */
    private void aggiungi_tabelle() {
        //GIACENZA PEDANE
        //gestione tabella
        scrollGiacenzaPedane = new JScrollPane(jTableGiacenzaPedane) {

            // JTable installs its header through setColumnHeaderView when it is added to a scroll
            // pane; an empty override keeps the body's own header out, so the fixed table above
            // serves as the header.
            @Override
            public void setColumnHeaderView(Component view) {
            }
        };  // toglie il setTableHeader sulla tabella            
        // Horizontal scrolling of the body is driven only by the fixed pane's bar through the
        // listener below.
        scrollGiacenzaPedane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

        //gestione tabella fissa
        fixedScrollGiacenzaPedane = new JScrollPane(fixedTableGiacenzaPedane);
        // The fixed pane always reserves a vertical bar's width, matching the body's bar, so the
        // columns of the two tables line up.
        fixedScrollGiacenzaPedane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        // A height of 25 shows only the header; jButtonFiltraActionPerformed raises it to 65 to
        // expose the search row.
        fixedScrollGiacenzaPedane.setPreferredSize(new Dimension(400, 25));

        // toglie la barra di scorrimento e la sostituisce con una barra finta di uguale dimensioni
        // in modo che le righe delle due tabelle restino parallele !!!
        //
        JScrollBar barGiacenze = fixedScrollGiacenzaPedane.getVerticalScrollBar();
        // Paints nothing but keeps the real bar's preferred width, so the space stays reserved
        // without showing a second scroll bar.
        JScrollBar dummyBarGiacenze = new JScrollBar() {

            @Override
            public void paint(Graphics g) {
            }
        };
        dummyBarGiacenze.setPreferredSize(barGiacenze.getPreferredSize());

        fixedScrollGiacenzaPedane.setVerticalScrollBar(dummyBarGiacenze);

        //fa scorrere le due barre contemporaneamente
        final JScrollBar barGiacenze1 = scrollGiacenzaPedane.getHorizontalScrollBar();

        final JScrollBar barGiacenze2 = fixedScrollGiacenzaPedane.getHorizontalScrollBar();
        // Copies the fixed pane's horizontal position into the body's bar, so dragging the bar
        // above scrolls both tables together; scrolling the body does not move the fixed pane.
        barGiacenze2.addAdjustmentListener(new AdjustmentListener() {

            @Override
            public void adjustmentValueChanged(AdjustmentEvent e) {
                barGiacenze1.setValue(e.getValue());
            }
        });
        //end fixed

        jTableGiacenzaPedane.setModel(gptm);
        // Order matters: setAutoCreateRowSorter(true) installs a sorter at once, and the following
        // setRowSorter replaces it with sorterGiacenzaPedane. In the reverse order the filters
        // would be set on a sorter the table does not use.
        jTableGiacenzaPedane.setAutoCreateRowSorter(true);
        jTableGiacenzaPedane.setRowSorter(sorterGiacenzaPedane);
        // The table fills the whole viewport height even when it has only a few rows.
        jTableGiacenzaPedane.setFillsViewportHeight(true);

        // Adding to CENTER and NORTH of p's BorderLayout; jButtonFiltraActionPerformed later
        // re-adds the fixed pane to NORTH, which replaces what is there.
        p.add(scrollGiacenzaPedane, BorderLayout.CENTER);
        p.add(fixedScrollGiacenzaPedane, BorderLayout.NORTH);


        //MOVIMENTI
        //gestione tabella
        scrollPedane = new JScrollPane(jTablePedane) {

            @Override
            public void setColumnHeaderView(Component view) {
            }
        };  // toglie il setTableHeader sulla tabella            
        scrollPedane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

        //gestione tabella fissa movimenti
        fixedScrollPedane = new JScrollPane(fixedTablePedane);
        fixedScrollPedane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        fixedScrollPedane.setPreferredSize(new Dimension(400, 25));

        // toglie la barra di scorrimento e la sostituisce con una barra finta di uguale dimensioni
        // in modo che le righe delle due tabelle restino parallele !!!
        JScrollBar barMovimenti = fixedScrollPedane.getVerticalScrollBar();
        // Same invisible bar as for the balance pair, keeping the movement columns aligned with
        // their fixed header.
        JScrollBar dummyBarMovimenti = new JScrollBar() {

            @Override
            public void paint(Graphics g) {
            }
        };
        dummyBarMovimenti.setPreferredSize(barMovimenti.getPreferredSize());

        fixedScrollPedane.setVerticalScrollBar(dummyBarMovimenti);


        //fa scorrere le due barre contemporaneamente
        final JScrollBar barMovimenti1 = scrollPedane.getHorizontalScrollBar();

        final JScrollBar barMovimenti2 = fixedScrollPedane.getHorizontalScrollBar();
        // One-way coupling: the fixed movements bar drives the body's horizontal position.
        barMovimenti2.addAdjustmentListener(new AdjustmentListener() {

            @Override
            public void adjustmentValueChanged(AdjustmentEvent e) {
                barMovimenti1.setValue(e.getValue());
            }
        });
        //end fixed
        jTablePedane.setModel(ptm);
        // As above, the explicit sorterPedane replaces the auto-created sorter.
        jTablePedane.setAutoCreateRowSorter(true);
        jTablePedane.setRowSorter(sorterPedane);
        jTablePedane.setFillsViewportHeight(true);

        // jPanel2 is the upper area of the Dettagli tab laid out in initComponents.
        jPanel2.add(scrollPedane, BorderLayout.CENTER);
        jPanel2.add(fixedScrollPedane, BorderLayout.NORTH);


    }

    private void controlla_diritti() {
    }

    /**
     * Re-run after every load, filter and clean: it selects the first visible row if there is one
     * and reapplies renderers, column widths, the mouse listener and the header.
     */
    public void formatta() {
        // seleziono subito la prima riga
        if (jTableGiacenzaPedane.getRowCount() != 0)
        jTableGiacenzaPedane.getSelectionModel().setSelectionInterval(0, 0);


        //IMPOSTAZIONI PER LA TABELLA giacenze
        // faccio un override dello standard di renderer della tabella
        jTableGiacenzaPedane.setDefaultRenderer(Object.class, new GenericTableRenderer());

        // Header resizing is disabled so the fixed table's columns cannot be dragged out of line
        // with the body below.
        JTableHeader h = fixedTableGiacenzaPedane.getTableHeader();
        h.setResizingAllowed(false);
        fixedTableGiacenzaPedane.setRowHeight(30);
        // TextEditor is the inner class below; each edit in the search row goes through its
        // newFilter.
        fixedTableGiacenzaPedane.setDefaultEditor(String.class, new TextEditor());
        fixedTableGiacenzaPedane.setDefaultRenderer(Object.class, new RicercaCellRenderer());

        // larghezza della prima colonna della tabella fissa
        TableColumn c;
        // Column 0 gets the same 20-pixel preferred width in both tables so their first columns
        // match.
        c = fixedTableGiacenzaPedane.getColumnModel().getColumn(0);
        c.setPreferredWidth(20);

        // larghezza della prima colonna della tabella giacenze
        c = jTableGiacenzaPedane.getColumnModel().getColumn(0);
        c.setPreferredWidth(20);

        fixedTableGiacenzaPedane.setRowHeight(30);
        fixedTableGiacenzaPedane.setDefaultEditor(String.class, new TextEditor());
        fixedTableGiacenzaPedane.setDefaultRenderer(Object.class, new RicercaCellRenderer());

        // Double clicks on the balance table are handled in mouseClicked.
        jTableGiacenzaPedane.addMouseListener(this); //giacenze


        // Replaces the headers last, after the other settings have been applied.
        header_tebella(); // funzione che setta l'header della tabella
    }

    /**
     * Sets up the movements table and its fixed header the same way formatta does for balances,
     * but with TextInsertEditor and a 27-pixel row height.
     */
    public void formatta_movimenti() {

        // seleziono subito la prima riga
        jTablePedane.getSelectionModel().setSelectionInterval(0, 0);


        // faccio un override dello standard di renderer della tabella
        jTablePedane.setDefaultRenderer(Object.class, new GenericTableRenderer());

        // larghezza della prima colonna della tabella fissa
        TableColumn c1;
        JTableHeader h1 = fixedTablePedane.getTableHeader();

        // Resizing is disabled so the fixed header cannot drift from the movement columns.
        h1.setResizingAllowed(false);
        fixedTablePedane.setRowHeight(30);
        fixedTablePedane.setDefaultEditor(String.class, new TextEditor());
        fixedTablePedane.setDefaultRenderer(Object.class, new RicercaCellRenderer());

        // Matching 20-pixel first columns keep the fixed header aligned with the body.
        c1 = fixedTablePedane.getColumnModel().getColumn(0);
        c1.setPreferredWidth(20);

        // larghezza della prima colonna della tabella pedane
        c1 = jTablePedane.getColumnModel().getColumn(0);
        c1.setPreferredWidth(20);

        jTablePedane.setRowHeight(27);
        // Body cells use TextInsertEditor while the fixed table above uses TextEditor.
        jTablePedane.setDefaultEditor(String.class, new TextInsertEditor());
        jTablePedane.setDefaultRenderer(Object.class, new RicercaCellRenderer());

    }

    /**
     * Installs a single ToolTipHeader built on the balance table's column model, with tooltips
     * taken in column order: "Cliente" for column 0 and "Pedane in Carico" for column 1.
     */
    public void header_tebella() {
        try {
            String[] toolTipStr = {
                "Cliente", "Pedane in Carico"
            };

            /*
             * Giacenze
             */
            ToolTipHeader header1 = new ToolTipHeader(jTableGiacenzaPedane.getColumnModel());
            header1.setToolTipStrings(toolTipStr);
            jTableGiacenzaPedane.setTableHeader(header1);
            // setTableHeader binds a header to the table that calls it last, so after these two
            // calls the shared header belongs to the fixed table, whose scroll pane shows it as
            // the visible column header.
            fixedTableGiacenzaPedane.setTableHeader(header1);

            header1.setResizingAllowed(false);

        } catch (Exception e) {
        }
    }

    /**
     * Loads one row per id_anagrafica. somma is the total of n_p_caricate_allo_scarico minus the
     * totals of n_p_rotte and n_p_rese_al_carico. For example, rows (10, 2, 3) and (5, 0, 1) give
     * 15 - 2 - 4 = 9. The LEFT JOIN keeps customers with no matching anagrafica, whose
     * ragione_sociale is then null.
     */
    public void filtraGiacenze() {
            String query = "SELECT mtra_pedane.*,(sum(n_p_caricate_allo_scarico)-sum(n_p_rotte)-sum(n_p_rese_al_carico)) as somma, anag_anagrafica.ragione_sociale "
                            +" FROM mtra_pedane "
                            +" LEFT JOIN anag_anagrafica on mtra_pedane.id_anagrafica=anag_anagrafica.idanagrafica "
                            +" group by id_anagrafica";
         
        // Runs the query and rebuilds insieme_gp.vettoreGiacenza_pedane, which gptm and seleziona
        // both index.
        insieme_gp.caricamento(query);
        // The sorter keeps its current row filter, so a search in progress still applies to the
        // reloaded rows.
        gptm.setDataGiacenzaPedane(insieme_gp.vettoreGiacenza_pedane); //passa il valore alla tabella
        formatta();
    }

      /**
       * Loads the pallet movements of one customer, oldest first, into the movements table.
       * id_cliente is an int, so only digits end up in the WHERE clause.
       */
      public void filtraPedane(int id_cliente) {
 
        String where =" WHERE mtra_pedane.id_anagrafica="+id_cliente+" ";
        String order_by =" ORDER BY data ASC ";
        insieme_p.caricamento(where,order_by);
        ptm.setDataPedana(insieme_p.vettorePedane); //passa il valore alla tabella
    }

    /**
     * row must be a model index; valueChanged converts it first when the view is filtered.
     */
    public void seleziona(int row) {
        g_selezione = new giacenza_pedane();
        g_selezione = (giacenza_pedane) insieme_gp.vettoreGiacenza_pedane.elementAt(row);//passa il valore alla variabile in questione
        // The selected record's customer id drives the movements reload.
        filtraPedane(g_selezione.getId_cliente());
    }

    /**
     * On the Elenco tab (pulsanti_visibili true) it enables Clean, Filtra, Proprietà, Refresh and
     * Stampa and hides the Scarico label; on Dettagli it does the reverse. The navigation buttons
     * are left as they are.
     */
    public void visualizzazione() {
        /* gestisce la visualizzazione di riempi_campi*/
        jButtonClean.setEnabled(pulsanti_visibili);
        jButtonFiltra.setEnabled(pulsanti_visibili);
        jButtonForm.setEnabled(pulsanti_visibili);
        jButtonRefresh.setEnabled(pulsanti_visibili);
        jButtonStampa.setEnabled(pulsanti_visibili);

        jLabelScarico.setEnabled(pulsanti_visibili);
        jLabelScarico.setVisible(!pulsanti_visibili);
    }

    public void riempi_campi() {

    }

    /**
     * Needs g_selezione to be set by an earlier selection; with no selection the getId_cliente
     * call throws a NullPointerException.
     */
    public void costruisci_pedana() {
        MyTrace.log.info("Sto Costruendo un nuovo Scarico Pedane");
        Pedana p = new Pedana();
        // Riempio i campi
        p.setId_acliente(g_selezione.getId_cliente());
        p.inserisci_scarico(true);
    }


    public void azzera() {
    }

    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jTabbedPane1 = new javax.swing.JTabbedPane();
        jPanelElenco = new javax.swing.JPanel();
        p = new javax.swing.JPanel();
        jPanelDettaglio = new javax.swing.JPanel();
        jPanel1 = new javax.swing.JPanel();
        jLabel4 = new javax.swing.JLabel();
        jLabel5 = new javax.swing.JLabel();
        jLabel6 = new javax.swing.JLabel();
        jLabel7 = new javax.swing.JLabel();
        jLabel8 = new javax.swing.JLabel();
        jLabel9 = new javax.swing.JLabel();
        jLabel10 = new javax.swing.JLabel();
        jLabel12 = new javax.swing.JLabel();
        jLabel13 = new javax.swing.JLabel();
        jLabelScarico = new javax.swing.JLabel();
        jButtonScarico = new javax.swing.JButton();
        jPanel2 = new javax.swing.JPanel();
        jToolBar1 = new javax.swing.JToolBar();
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
        jLabel1 = new javax.swing.JLabel();

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("Lorbelor \\ Situazione Pedane Clienti");
        // Every move or resize stores the new location or size through posizione_finestra and
        // finestra_ridimensionata, so the next instance reopens the same way.
        addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentMoved(java.awt.event.ComponentEvent evt) {
                posizione_finestra(evt);
            }
            public void componentResized(java.awt.event.ComponentEvent evt) {
                finestra_ridimensionata(evt);
            }
        });

        jTabbedPane1.setName("jTabbedPane1"); // NOI18N
        jTabbedPane1.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                jTabbedPane1StateChanged(evt);
            }
        });
        jTabbedPane1.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                jTabbedPane1FocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                jTabbedPane1FocusLost(evt);
            }
        });
        jTabbedPane1.addAncestorListener(new javax.swing.event.AncestorListener() {
            public void ancestorMoved(javax.swing.event.AncestorEvent evt) {
            }
            public void ancestorAdded(javax.swing.event.AncestorEvent evt) {
                jTabbedPane1AncestorAdded(evt);
            }
            public void ancestorRemoved(javax.swing.event.AncestorEvent evt) {
            }
        });

        jPanelElenco.setName("jPanelElenco"); // NOI18N
        jPanelElenco.addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentShown(java.awt.event.ComponentEvent evt) {
                jPanelElencoComponentShown(evt);
            }
        });
        jPanelElenco.setLayout(new java.awt.BorderLayout());

        // p is the Elenco tab's panel; aggiungi_tabelle later puts the balance table pair into it.
        p.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        p.setName("p"); // NOI18N
        p.setLayout(new java.awt.BorderLayout());
        jPanelElenco.add(p, java.awt.BorderLayout.CENTER);

        jTabbedPane1.addTab("Elenco", jPanelElenco);

        jPanelDettaglio.setName("jPanelDettaglio"); // NOI18N
        jPanelDettaglio.addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentShown(java.awt.event.ComponentEvent evt) {
                jPanelDettaglioComponentShown(evt);
            }
        });

        jPanel1.setMinimumSize(new java.awt.Dimension(10, 500));
        jPanel1.setName("jPanel1"); // NOI18N
        jPanel1.setPreferredSize(new java.awt.Dimension(100, 500));
        jPanel1.setLayout(new java.awt.GridBagLayout());

        jLabel4.setText("    ");
        jLabel4.setName("jLabel4"); // NOI18N
        // jLabel4 to jLabel13 hold only spaces and take grid cells as spacing around the Scarico
        // controls.
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        jPanel1.add(jLabel4, gridBagConstraints);

        jLabel5.setText("    ");
        jLabel5.setName("jLabel5"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        jPanel1.add(jLabel5, gridBagConstraints);

        jLabel6.setText("    ");
        jLabel6.setName("jLabel6"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        jPanel1.add(jLabel6, gridBagConstraints);

        jLabel7.setText("    ");
        jLabel7.setName("jLabel7"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        jPanel1.add(jLabel7, gridBagConstraints);

        jLabel8.setText("    ");
        jLabel8.setName("jLabel8"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        jPanel1.add(jLabel8, gridBagConstraints);

        jLabel9.setText("    ");
        jLabel9.setName("jLabel9"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        jPanel1.add(jLabel9, gridBagConstraints);

        jLabel10.setText("    ");
        jLabel10.setName("jLabel10"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        jPanel1.add(jLabel10, gridBagConstraints);

        jLabel12.setText("    ");
        jLabel12.setName("jLabel12"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        // jLabel12 and jLabel13 share grid cell (0, 2).
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        jPanel1.add(jLabel12, gridBagConstraints);

        jLabel13.setText("    ");
        jLabel13.setName("jLabel13"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        jPanel1.add(jLabel13, gridBagConstraints);

        // The label at column 0 and the Scarico button at column 2 share row 1.
        jLabelScarico.setText("Nuovo Scarico Pedane");
        jLabelScarico.setName("jLabelScarico"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        jPanel1.add(jLabelScarico, gridBagConstraints);

        jButtonScarico.setText("Scarico");
        jButtonScarico.setName("jButtonScarico"); // NOI18N
        jButtonScarico.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonScaricoActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        jPanel1.add(jButtonScarico, gridBagConstraints);

        jPanel2.setMinimumSize(new java.awt.Dimension(10, 100));
        jPanel2.setName("jPanel2"); // NOI18N
        jPanel2.setLayout(new java.awt.BorderLayout());

        // In the Dettagli tab, jPanel2 with the movements sits on top at 403 pixels tall, followed
        // by a 60-pixel gap and then jPanel1 at 85 pixels with the Scarico controls.
        GroupLayout jPanelDettaglioLayout = new GroupLayout(jPanelDettaglio);
        jPanelDettaglio.setLayout(jPanelDettaglioLayout);
        jPanelDettaglioLayout.setHorizontalGroup(
            jPanelDettaglioLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, 409, Short.MAX_VALUE)
            .addGroup(jPanelDettaglioLayout.createSequentialGroup()
                .addGap(10, 10, 10)
                .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, 372, Short.MAX_VALUE)
                .addGap(27, 27, 27))
        );
        jPanelDettaglioLayout.setVerticalGroup(
            jPanelDettaglioLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelDettaglioLayout.createSequentialGroup()
                .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, 403, GroupLayout.PREFERRED_SIZE)
                .addGap(60, 60, 60)
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, 85, GroupLayout.PREFERRED_SIZE)
                .addGap(43, 43, 43))
        );

        jTabbedPane1.addTab("Dettagli", jPanelDettaglio);

        getContentPane().add(jTabbedPane1, java.awt.BorderLayout.CENTER);

        jToolBar1.setRollover(true);
        jToolBar1.setName("jToolBar1"); // NOI18N

        // getResource returns null for a missing image and ImageIcon then throws, so each icon
        // path must exist on the classpath.
        jButtonForm.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/preferences-system.png"))); // NOI18N
        jButtonForm.setText("Proprietà");
        jButtonForm.setFocusable(false);
        jButtonForm.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        jButtonForm.setName("jButtonForm"); // NOI18N
        jButtonForm.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButtonForm.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonFormActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonForm);

        jSeparator1.setName("jSeparator1"); // NOI18N
        jToolBar1.add(jSeparator1);

        jButtonFirst.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/go-first.png"))); // NOI18N
        jButtonFirst.setFocusable(false);
        jButtonFirst.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jButtonFirst.setName("jButtonFirst"); // NOI18N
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
        jButtonPrevious.setName("jButtonPrevious"); // NOI18N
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
        jButtonNext.setName("jButtonNext"); // NOI18N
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
        jButtonLast.setName("jButtonLast"); // NOI18N
        jButtonLast.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButtonLast.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonLastActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonLast);

        jSeparator2.setName("jSeparator2"); // NOI18N
        jToolBar1.add(jSeparator2);

        jButtonRefresh.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/view-refresh.png"))); // NOI18N
        jButtonRefresh.setFocusable(false);
        jButtonRefresh.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jButtonRefresh.setName("jButtonRefresh"); // NOI18N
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
        jButtonFiltra.setName("jButtonFiltra"); // NOI18N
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
        jButtonClean.setName("jButtonClean"); // NOI18N
        jButtonClean.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButtonClean.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonCleanActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonClean);

        jSeparator3.setName("jSeparator3"); // NOI18N
        jToolBar1.add(jSeparator3);

        jButtonStampa.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/document-print.png"))); // NOI18N
        jButtonStampa.setFocusable(false);
        jButtonStampa.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jButtonStampa.setName("jButtonStampa"); // NOI18N
        jButtonStampa.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jToolBar1.add(jButtonStampa);

        jLabel1.setText("                   ");
        jLabel1.setName("jLabel1"); // NOI18N
        jToolBar1.add(jLabel1);

        getContentPane().add(jToolBar1, java.awt.BorderLayout.NORTH);

        // pack sizes the frame here, but the constructor then applies the saved size.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Showing the list tab resets to list mode: azzera, then buttons enabled and the Scarico label
     * hidden.
     */
    private void jPanelElencoComponentShown(java.awt.event.ComponentEvent evt) {//GEN-FIRST:event_jPanelElencoComponentShown
        this.pulsanti_visibili = true;
        azzera();
        visualizzazione();
    }//GEN-LAST:event_jPanelElencoComponentShown

    /**
     * Showing the detail tab disables the list buttons and shows the Scarico label.
     */
    private void jPanelDettaglioComponentShown(java.awt.event.ComponentEvent evt) {//GEN-FIRST:event_jPanelDettaglioComponentShown
        riempi_campi();
        this.pulsanti_visibili = false;
        visualizzazione();

    }//GEN-LAST:event_jPanelDettaglioComponentShown

    private void jTabbedPane1StateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_jTabbedPane1StateChanged
    }//GEN-LAST:event_jTabbedPane1StateChanged

    private void jTabbedPane1FocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_jTabbedPane1FocusGained

    }//GEN-LAST:event_jTabbedPane1FocusGained

    private void jTabbedPane1FocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_jTabbedPane1FocusLost
    }//GEN-LAST:event_jTabbedPane1FocusLost

    private void jTabbedPane1AncestorAdded(javax.swing.event.AncestorEvent evt) {//GEN-FIRST:event_jTabbedPane1AncestorAdded
    }//GEN-LAST:event_jTabbedPane1AncestorAdded

    /**
     * The wait cursor covers opening the properties frame on this frame's desktop pane;
     * getDesktopPane is null when the frame is not on a desktop.
     */
    private void jButtonFormActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonFormActionPerformed
        setCursor(new Cursor(Cursor.WAIT_CURSOR));
        MyProprietaFrame oggetto = new MyProprietaFrame();
        this.getDesktopPane().add(oggetto);
        oggetto.setLocation(200, 0);
        oggetto.setVisible(true);
        oggetto.moveToFront();
        setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
}//GEN-LAST:event_jButtonFormActionPerformed

    private void jButtonFirstActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonFirstActionPerformed
        // First checks for an empty view first, because setSelectionInterval(0, 0) on zero
        // visible rows would select a row that does not exist.
        if (jTableGiacenzaPedane.getRowCount() != 0) {
            jTableGiacenzaPedane.getSelectionModel().setSelectionInterval(0, 0);
        }
    }//GEN-LAST:event_jButtonFirstActionPerformed

    private void jButtonPreviousActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonPreviousActionPerformed
        // With nothing selected (-1) or with row 0 selected there is nothing before, so nothing
        // happens.
        if (jTableGiacenzaPedane.getSelectedRow() > 0) {
            if (gptm.getRowCount() != 0) {
                jTableGiacenzaPedane.getSelectionModel().setSelectionInterval(jTableGiacenzaPedane.getSelectedRow() - 1, jTableGiacenzaPedane.getSelectedRow() - 1);
            }
        }
    }//GEN-LAST:event_jButtonPreviousActionPerformed

    private void jButtonNextActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonNextActionPerformed
        if (jTableGiacenzaPedane.getSelectedRow() < jTableGiacenzaPedane.getRowCount() - 1) {
            // With nothing selected, -1 + 1 selects row 0. On the last row shown it stops, so no
            // row past a filtered view is selected.
            jTableGiacenzaPedane.getSelectionModel().setSelectionInterval(jTableGiacenzaPedane.getSelectedRow() + 1, jTableGiacenzaPedane.getSelectedRow() + 1);
        }
    }//GEN-LAST:event_jButtonNextActionPerformed

    private void jButtonLastActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonLastActionPerformed
        if (gptm.getRowCount() != 0) {
            // The last index comes from the view count, so it stays within the rows a filter
            // leaves visible.
            jTableGiacenzaPedane.getSelectionModel().setSelectionInterval(jTableGiacenzaPedane.getRowCount() - 1, jTableGiacenzaPedane.getRowCount() - 1);
        }
    }//GEN-LAST:event_jButtonLastActionPerformed

    /**
     * Re-runs the balance query; an active search filter stays on the sorter and applies to the
     * new data.
     */
    private void jButtonRefreshActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonRefreshActionPerformed
        filtraGiacenze();
        formatta();
    }//GEN-LAST:event_jButtonRefreshActionPerformed

    /**
     * Toggles search mode. When it turns on, an empty search row is added, the fixed pane grows to
     * 65 pixels and focus goes to the first search cell. When it turns off, the search row and its
     * model are dropped, the sorter filter is removed and every andFilters slot is reset to
     * match-all, so the next search starts from an unfiltered table.
     */
    private void jButtonFiltraActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonFiltraActionPerformed
        // attivo/disattivo il filtro
        if (!in_filter) {
            in_filter = true;
            // Three empty strings make up the search row.
            String[] a_ric = {"", "", ""};
            gpfm.addRow(a_ric); //aggiunge la riga di ricerca
            fixedScrollGiacenzaPedane.setViewportView(fixedTableGiacenzaPedane);
            fixedScrollGiacenzaPedane.setPreferredSize(new Dimension(400, 65));
            p.add(fixedScrollGiacenzaPedane, BorderLayout.NORTH);
            p.repaint();
            repaint();
            fixedTableGiacenzaPedane.setCellSelectionEnabled(true);
            // Putting the first search cell in focus lets typing go straight into the column 0
            // filter.
            fixedTableGiacenzaPedane.changeSelection(0, 0, false, false);
            fixedTableGiacenzaPedane.requestFocus();
        } else {
            in_filter = false; //disattivo il filtro di ricerca
            gpfm.deleteRow();
            gpfm = new GiacenzaPedaneClientiFixedModel();
            fixedTableGiacenzaPedane.setModel(gpfm);
            fixedScrollGiacenzaPedane.setViewportView(fixedTableGiacenzaPedane);
            fixedScrollGiacenzaPedane.setPreferredSize(new Dimension(400, 25));
            // Removing the filter shows all rows again before the andFilters slots are reset.
            sorterGiacenzaPedane.setRowFilter(null);
            for (int i = 0; i < andFilters.size(); i++) {
                RowFilter<GiacenzaPedaneClientiTableModel, Object> rf_local = RowFilter.regexFilter("(?i)", i);
                andFilters.set(i, rf_local);
            }
            p.add(fixedScrollGiacenzaPedane, BorderLayout.NORTH);
            p.repaint();
            repaint();
        }
    }//GEN-LAST:event_jButtonFiltraActionPerformed

    /**
     * Only in search mode: it drops the current filter and gives the fixed table a new model with
     * an empty search row. It also replaces andFilters with a new list of match-all filters.
     * TextEditor reads the field, so later edits use the new list. formatta then runs in either
     * mode and reselects the first row.
     */
    private void jButtonCleanActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonCleanActionPerformed
        if (in_filter) {
            in_filter = true;
            sorterGiacenzaPedane.setRowFilter(null);
            String[] a_ric = {"", "", ""};
            gpfm = new GiacenzaPedaneClientiFixedModel();
            fixedTableGiacenzaPedane.setModel(gpfm);
            gpfm.addRow(a_ric); //aggiunge la riga di ricerca

            andFilters = new ArrayList<RowFilter<GiacenzaPedaneClientiTableModel, Object>>();
            //** inizializzo l'arraylist con tanti rowfilter quante sono le colonne tanto per essere sicuro
            //** ed evitare problemi con l'accesso agli indici dell'arraylist
            for (int i = 0; i < gptm.getColumnCount(); i++) {
                RowFilter<GiacenzaPedaneClientiTableModel, Object> rf_local = null;
                rf_local = RowFilter.regexFilter("(?i)", i);
                andFilters.add(i, rf_local);
            }
            fixedScrollGiacenzaPedane.setViewportView(fixedTableGiacenzaPedane);
            fixedScrollGiacenzaPedane.setPreferredSize(new Dimension(400, 65));
            p.add(fixedScrollGiacenzaPedane, BorderLayout.NORTH);
            p.repaint();
            repaint();

        }
        formatta();
    }//GEN-LAST:event_jButtonCleanActionPerformed

    /**
     * Saves the location under the class name so the constructor can restore it.
     */
    private void posizione_finestra(java.awt.event.ComponentEvent evt) {//GEN-FIRST:event_posizione_finestra
        ConfigurazioneFinestre.SetPoint(this.getClass().getName(), getLocation());
}//GEN-LAST:event_posizione_finestra

    /**
     * Saves the size under the class name so the constructor can restore it.
     */
    private void finestra_ridimensionata(java.awt.event.ComponentEvent evt) {//GEN-FIRST:event_finestra_ridimensionata
        ConfigurazioneFinestre.SetDimension(this.getClass().getName(), getSize());
}//GEN-LAST:event_finestra_ridimensionata

    /**
     * Opens a new unloading window on the same desktop; if it reports closed right after
     * construction, it is not added or shown.
     */
    private void jButtonScaricoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonScaricoActionPerformed
        MyDDU_pedane oggetto = new MyDDU_pedane();
        if (oggetto.isClosed())
            return;
        this.getDesktopPane().add(oggetto);
        oggetto.setVisible(true);
        oggetto.moveToFront();
}//GEN-LAST:event_jButtonScaricoActionPerformed


    @Override
    public void valueChanged(ListSelectionEvent e) { //listener della tabella giacenze
        int viewRow = jTableGiacenzaPedane.getSelectedRow();
        int modelRow = 1000000000;
        if (in_filter) { // se sono in modalita filtro
            if (viewRow >= 0) {
                modelRow = jTableGiacenzaPedane.convertRowIndexToModel(viewRow);
            }
        } else {
            // Outside search mode the view index is taken as the model index; -1 (no selection)
            // fails the >= 0 test.
            modelRow = viewRow;
        }
        if (modelRow <= gptm.getRowCount() - 1 && modelRow >= 0) {
            seleziona(modelRow);
        }
    }

    /*
     * Classe per la gestione della ricerca dentro le tabelle
     */
    public class TextEditor extends RicercaCellEditor {

        /**
         * Last filter built for the edited column; it goes into andFilters at that column's index.
         */
        RowFilter<GiacenzaPedaneClientiTableModel, Object> rf_local = null;

        /**
         * Builds "(?i)" plus the text from tf as a regex on column col, stores it in
         * andFilters[col], ANDs all slots and sets the result on the balance sorter. For example,
         * "ab" in column 1 keeps rows whose column 1 contains "AB", "ab" or "Ab". Text such as "("
         * throws PatternSyntaxException; the error is passed to Funzioni and the method returns
         * with the previous filter still in place.
         */
        public void newFilter(int col) {

            if (!non_tutte_le_righe) {
                try {
                    rf_local = RowFilter.regexFilter("(?i)" + tf.getText(), col);
                    andFilters.set(col, rf_local);


                } catch (PatternSyntaxException e) {
                    Funzioni.inviaBugPerEmail(e);
                    Funzioni.LogStackTrace(e);
                    return;
                }
                rf = RowFilter.andFilter(andFilters);
                sorterGiacenzaPedane.setRowFilter(rf);
                // Reselects the first row still visible after filtering.
                formatta();

            }
        }
    }

    @Override
    public void mouseClicked(MouseEvent e) { // double click per la tabella giacenze
        if (e.getClickCount() == 2) {
            JTable jtb = (JTable) e.getSource();
            int viewRow = jtb.getSelectedRow();
            int modelRow = 1000000000;
            if (in_filter) { // se sono in modalita filtro
                if (viewRow >= 0) {
                    modelRow = jTableGiacenzaPedane.convertRowIndexToModel(viewRow);
                }
            } else {
                modelRow = viewRow;
            }
            if (modelRow <= gptm.getRowCount() - 1 && modelRow >= 0) {
                giacenza_pedane  g = new giacenza_pedane();
                g = (giacenza_pedane) insieme_gp.vettoreGiacenza_pedane.elementAt(modelRow);//passa il valore alla variabile in questione
                
            }
        }
    }

    /**
     * The remaining MouseListener and InternalFrameListener methods are required by the interfaces
     * and have empty bodies.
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
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jButtonClean;
    private javax.swing.JToggleButton jButtonFiltra;
    private javax.swing.JButton jButtonFirst;
    private javax.swing.JButton jButtonForm;
    private javax.swing.JButton jButtonLast;
    private javax.swing.JButton jButtonNext;
    private javax.swing.JButton jButtonPrevious;
    private javax.swing.JButton jButtonRefresh;
    private javax.swing.JButton jButtonScarico;
    private javax.swing.JButton jButtonStampa;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JLabel jLabel12;
    private javax.swing.JLabel jLabel13;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JLabel jLabelScarico;
    private javax.swing.JPanel jPanel1;
    /**
     * Upper part of the Dettagli tab; aggiungi_tabelle puts the movements table pair here.
     */
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanelDettaglio;
    private javax.swing.JPanel jPanelElenco;
    private javax.swing.JToolBar.Separator jSeparator1;
    private javax.swing.JToolBar.Separator jSeparator2;
    private javax.swing.JToolBar.Separator jSeparator3;
    private javax.swing.JTabbedPane jTabbedPane1;
    private javax.swing.JToolBar jToolBar1;
    /**
     * Centre of the Elenco tab holding the balance table pair; the search toggle re-adds the fixed
     * pane to its NORTH slot.
     */
    private javax.swing.JPanel p;
    // End of variables declaration//GEN-END:variables
}
