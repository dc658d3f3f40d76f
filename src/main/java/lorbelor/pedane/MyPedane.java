/*
 * Shows a searchable, read-only list of pedane records in an internal frame, with a second tab
 * that shows the selected record's details. The constructor loads rows through
 * InsiemePedane.caricamento into a PedaneTableModel and puts a TableRowSorter on the list table.
 * It also places a one-row table (fixedTable) above the list, and each of its cells acts as a
 * search box for one column. Typing in a search cell calls TextEditor.newFilter. If the load was
 * not capped, it rebuilds an AND of case-insensitive regex row filters; if the load was capped by
 * Configurazioni.righe_ricerca, it reloads from the database with a WHERE clause instead. Every
 * selection change goes through valueChanged, which maps the view row to a model row and copies
 * that record into the detail fields. Window position and size are restored from, and saved to,
 * ConfigurazioneFinestre under the class name.
 */
package lorbelor.pedane;

import anagrafiche.clienti_fornitori.Anagrafica;

import tellebex.configurazioni.ConfigurazioneFinestre;
import tellebex.configurazioni.Configurazioni;
import tellebex.configurazioni.MyProprietaFrame;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.Point;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JInternalFrame;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.RowFilter;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableRowSorter;

import lorbelor.pedane_ddu.DDU_pedane;

import utils.DateField;
import utils.Funzioni;
import utils.FunzioniDate;
import utils.GenericTableRenderer;
import utils.MyTrace;
import utils.RicercaCellEditor;
import utils.RicercaCellRenderer;
import utils.TimeFormatter;
import utils.ToolTipHeader;

/** Finestra di gestione delle pedane. Semplice programma di ricerca e visualizzazione dati. Da questa scheda 
 * non è possibile nè cancellare nè aggiungere pedane. */
public class MyPedane extends javax.swing.JInternalFrame implements ListSelectionListener, MouseListener, InternalFrameListener {

    /* Sezione Database**************************************/
    JToolBar jToolBarMod;

    /** The Table Model. */
    PedaneTableModel ptm;

    /**
     * Holds the rows from the last load; seleziona indexes its vettorePedane with model row
     * numbers, so it must hold the same rows, in the same order, as the list last handed to
     * ptm.setDataPedana, which filtra and the database branch of newFilter both keep in step.
     */
    InsiemePedane insieme_p;

    /** Scrollato. */
    JScrollPane scroll;

    /** La mia table. */
    JTable jTablePedane;

    /** The Fixed m. */
    PedaneFixedModel pfm;

    /* Sezione filtro ****************************************/
    /** Scrillato fisso. */
    JScrollPane fixedScroll;

    /** Tabella fissa. */
    JTable fixedTable;

    /* Sezione Sorter ****************************************/
    private TableRowSorter<PedaneTableModel> sorter;

    /** Il filtro. */
    RowFilter<PedaneTableModel, Object> rf = null;

    /** Vettore dei filtri. */
    ArrayList<RowFilter<PedaneTableModel, Object>> andFilters = new ArrayList<RowFilter<PedaneTableModel, Object>>();

    /** Se sono in filter. */
    boolean in_filter = false;

    /** Se sono in modifica. */
    boolean in_modifica = false;

    /** Se sono in modalita nuovo inserimento. */
    boolean in_new = false;

    /* Sezione Dati ******************************************/
    /** Se il caricamento è stato limitato al numero di righe di ricerca. */
    boolean non_tutte_le_righe = false;

    /** La pedana selezionata. */
    Pedana p_selezione;

    Funzioni f = new Funzioni();

    /** Finestra chiamante. */
    public JInternalFrame chiamante;

    public int row_chiamante;

    /** Flag finestra aperta. */
    public boolean f_c5_open = false;

    /** Flag finestra aperta. */
    public boolean f_te_open = false;

    /** Flag finestra aperta. */
    public boolean f_al_open = false;

    /** Prezzo base. */
    double prezzo_base = 0;

    /**
     * Formatter handed to the DateField below when it is built; it is kept as a field but is not
     * read again in this class.
     */
    private javax.swing.JFormattedTextField.AbstractFormatter mf;

    /**
     * Built in the constructor rather than in initComponents, then placed in jPanel3 at column 1,
     * row 3, directly under the "Data Movimento" label that initComponents puts at column 1, row
     * 2.
     */
    private DateField data_movimento;

    /** Funzioni sulle date. */
    FunzioniDate fda;

    /** Flag finestra aperta. */
    public boolean f_mezzi_open = false;

    /** Totale giacenza. */
    double totale_giacenza = 0;

    /** Costruttore principale. */
    public MyPedane() {
        // Start and stop markers in the log bracket the whole construction, so a failure in any
        // step below shows up between them.
        MyTrace.log.info("LORBELOR ###################  ISTANZIAZIONE  MYPEDANE    "
                + "###############################  START");
        // The table model and the data holder must exist before the JTable and the sorter, which
        // are both built on ptm.
        ptm = new PedaneTableModel();
        insieme_p = new InsiemePedane();
        jTablePedane = new JTable(ptm);
        // Single selection keeps getSelectedRow meaningful for valueChanged, mouseClicked and the
        // navigation buttons, which all read one row index.
        jTablePedane.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        sorter = new TableRowSorter<PedaneTableModel>(ptm);
        // Builds one filter per column, stored at the index equal to the column number, so
        // newFilter can later replace exactly the entry for the column being searched; with seven
        // columns the list holds seven entries.
        for (int i = 0; i < ptm.getColumnCount(); i++) {
            // The pattern "(?i)" with nothing after it is an empty case-insensitive regex, which
            // matches every value, so a column nobody has searched lets all rows through when the
            // filters are ANDed.
            RowFilter<PedaneTableModel, Object> rf_local = RowFilter.regexFilter("(?i)", i);
            andFilters.add(i, rf_local);
        }
        pfm = new PedaneFixedModel();
        // Blocco le righe fisse a zero
        pfm.setFIXED_NUM(0);
        fixedTable = new JTable(pfm);
        // All-columns resize mode makes the search table share out its width the same way as the
        // list table below it, so the search cells sit over the matching columns.
        fixedTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        // Date helper used by riempi_campi; it must exist before formatta selects the first row,
        // because that selection fills the detail fields right away.
        fda = new FunzioniDate();
        // initComponents must run before aggiungi_tabelle and before data_movimento is added,
        // because it creates the panels p and jPanel3 that they are put into.
        initComponents();
        crea_toolbar();
        // Loads the data before the tables are placed and before formatta selects row 0, so the
        // first selection finds a filled model.
        filtra();
        aggiungi_tabelle();
        // Registered here and again inside formatta, which first removes it, so the table ends up
        // with exactly one copy of this listener.
        jTablePedane.addMouseListener(this);

        GridBagConstraints gridBagConstraints = new GridBagConstraints();

        mf = new TimeFormatter();
        data_movimento = new DateField(mf);
        // Column 1, row 3 is the cell that initComponents leaves empty under the date label.
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel3.add(data_movimento, gridBagConstraints);

        // The selection listener is attached before formatta runs, so the row-0 selection that
        // formatta makes fires valueChanged and fills the detail tab as soon as the frame opens.
        ListSelectionModel listSelectionModel = jTablePedane.getSelectionModel();
        listSelectionModel.addListSelectionListener(this);

        formatta();
        // Detail fields are made read-only after formatting; no shown path turns them editable
        // again.
        visualizzazione();

        controlla_diritti();

        // Position and size are looked up under the fully qualified class name, falling back to
        // (200, 0) and 600 by 550 when nothing is stored; the component listener set in
        // initComponents writes them back under the same key.
        setLocation(ConfigurazioneFinestre.GetPoint(this.getClass().getName(), new Point(200, 0)));
        setSize(ConfigurazioneFinestre.GetDimension(this.getClass().getName(), new java.awt.Dimension(600, 550)));

        MyTrace.log.info("LORBELOR ###################  ISTANZIAZIONE  MYPEDANE    "
                + "###############################  STOP");
    }

    /** Controllo dei diritti dell'utente; al momento non applica restrizioni. */
    private void controlla_diritti() {
    }

    /** Crea la toolbar. */
    private void crea_toolbar() {
        // Builds a second toolbar with Salva and Annulla buttons wired to their handlers; the
        // toolbar is stored in jToolBarMod.
        jToolBarMod = new javax.swing.JToolBar();
        javax.swing.JButton jButtonSalva = new javax.swing.JButton();
        javax.swing.JButton jButtonAnnulla = new javax.swing.JButton();

        // getResource looks the icon up on the classpath at the absolute path given; a missing
        // image makes it return null.
        jButtonSalva.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/document-save-as.png")));
        jButtonSalva.setText("Salva");
        jButtonSalva.setFocusable(true);
        jButtonSalva.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButtonSalva.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonSalvaActionPerformed(evt);
            }
        });
        jToolBarMod.add(jButtonSalva);

        jButtonAnnulla.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/edit-undo.png")));
        jButtonAnnulla.setText("Annulla");
        jButtonAnnulla.setFocusable(true);
        jButtonAnnulla.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButtonAnnulla.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonAnnullaActionPerformed(evt);
            }
        });
        jToolBarMod.add(jButtonAnnulla);
    }

    /** Aggiunge la tabella al pannello. */
    private void aggiungi_tabelle() {
        // The anonymous subclass ignores setColumnHeaderView, so the list table cannot put its own
        // header into this scroll pane; the only header on screen is the one on the search table
        // above, which lines up with the same columns.
        scroll = new JScrollPane(jTablePedane) {
            @Override
            public void setColumnHeaderView(Component view) {
            }
        };
        // The list never shows its own horizontal bar; horizontal position is driven from the
        // search pane's bar through the listener below.
        scroll.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);

        // Tabella fissa in alto usata per la ricerca
        fixedScroll = new JScrollPane(fixedTable);
        // The vertical bar is always on so that the search pane reserves the same right-hand strip
        // as the list pane's vertical bar, keeping the two tables' columns the same width.
        fixedScroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        fixedScroll.setPreferredSize(new java.awt.Dimension(400, 25));
        // Sostituisco la barra verticale del fisso con una invisibile della stessa misura
        final JScrollBar bar = fixedScroll.getVerticalScrollBar();
        // This bar takes up space but paints nothing, so the reserved strip stays blank instead of
        // showing a scroll bar for a table that has at most one row.
        JScrollBar dummyBar = new JScrollBar() {
            @Override
            public void paint(Graphics g) {
            }
        };
        // Copies the real bar's preferred size so the strip keeps the width the layout would have
        // given the standard bar.
        dummyBar.setPreferredSize(bar.getPreferredSize());
        fixedScroll.setVerticalScrollBar(dummyBar);

        // SCROLL HORIZONTALE SINCRONO
        final JScrollBar bar1 = scroll.getHorizontalScrollBar();
        JScrollBar bar2 = fixedScroll.getHorizontalScrollBar();
        // Each move of the search table's horizontal bar is copied to the list pane's bar, so
        // scrolling sideways keeps both tables on the same columns.
        bar2.addAdjustmentListener(new AdjustmentListener() {
            @Override
            public void adjustmentValueChanged(AdjustmentEvent e) {
                bar1.setValue(e.getValue());
            }
        });

        // Assegniamo al modello la nostra tabella
        jTablePedane.setModel(ptm);
        // Turning auto-creation on installs a default sorter at once, and the next line replaces
        // it with sorter; sorter must be the table's sorter, because that is the object newFilter
        // and the toolbar buttons set row filters on.
        jTablePedane.setAutoCreateRowSorter(true);
        jTablePedane.setRowSorter(sorter);

        // The table fills the whole viewport even when it has few rows, so the area below the last
        // row still belongs to the table.
        jTablePedane.setFillsViewportHeight(true);
        // The list goes in the centre and the search table at the top of the same panel, which is
        // what makes the search row sit above the list columns.
        p.add(scroll, BorderLayout.CENTER);
        p.add(fixedScroll, BorderLayout.NORTH);
    }

    /** Disabilita i campi per la modifica. */
    public void visualizzazione() {
        // Every detail field is made read-only, in keeping with a form that only displays records.
        jTextNumeroCaricate.setEditable(false);
        jTextNumeroCaricateAlloScarico.setEditable(false);
        jTextNumeroReseAlCarico.setEditable(false);
        jTextNumeroRotte.setEditable(false);
        jTextNumeroScaricateAlMagazzino.setEditable(false);
        jTextCliente.setEditable(false);
        data_movimento.setEditable(false);
    }

    /** Funzione per la formattazione della tabella e delle colonne. */
    public void formatta() {
        // Seleziono la prima riga
        if (jTablePedane.getRowCount() != 0)
        jTablePedane.getSelectionModel().setSelectionInterval(0, 0);
        // GenericTableRenderer is set for Object.class, so it draws every column that has no more
        // specific renderer of its own.
        jTablePedane.setDefaultRenderer(Object.class, new GenericTableRenderer());
        // Uso un componente più grande nella cella
        fixedTable.setRowHeight(30);
        // TextEditor is the editor for String cells of the search table, so typing in a search
        // cell goes through newFilter.
        fixedTable.setDefaultEditor(String.class, new TextEditor());
        fixedTable.setDefaultRenderer(Object.class, new RicercaCellRenderer());
        // formatta runs many times (on filter toggle, clean, refresh and every local filter
        // change); removing before adding stops the mouse listener from piling up, which would
        // make one double click call mouseClicked more than once.
        jTablePedane.removeMouseListener(this);
        jTablePedane.addMouseListener(this);

        // Headers are rebuilt on each call because fixedTable's model can be replaced by the
        // filter buttons, and the new model needs the tooltips again.
        header_tebella();
    }

    /** Imposta i tooltip sull'header delle tabelle e disattiva il ridimensionamento delle colonne. */
    public void header_tebella() {
        // Any exception while building the headers is caught and dropped, so the frame still opens
        // with plain headers if this fails.
        try {
            // Seven tooltips, in model column order, shared by both tables so a search cell and
            // the list column under it show the same hint.
            String[] toolTipStr = { "Data", "Cliente", "Pedane Rese Al Carico", "Pedane Caricate", "Pedane Rotte",
                    "Pedane Caricate Allo Scarico", "Pedane Scaricate in Magazzino" };
            // The two tables get separate header objects because a header belongs to one column
            // model.
            ToolTipHeader header1 = new ToolTipHeader(jTablePedane.getColumnModel());
            ToolTipHeader header2 = new ToolTipHeader(fixedTable.getColumnModel());
            header1.setToolTipStrings(toolTipStr);
            header2.setToolTipStrings(toolTipStr);
            fixedTable.setTableHeader(header2);
            jTablePedane.setTableHeader(header1);
            // Resizing Disattivato
            header1.setResizingAllowed(false);
            // Resizing is off on both headers because the two tables have separate column models,
            // and dragging one header would leave the search cells out of line with the list
            // columns.
            header2.setResizingAllowed(false);
        } catch (Exception e) {
        }
    }

    /** Carica le pedane dal database e riempie il vettore del table model. */
    public void filtra() {
        // The first argument to caricamento is left empty here, and the rows are sorted by date,
        // oldest first.
        String order_by = "ORDER BY data ASC";
        // Se è stato indicato su configurazioni un qualche numero di righe processabili
        if (Configurazioni.righe_ricerca != 0) {
            // Example: with righe_ricerca set to 500, the suffix becomes "ORDER BY data ASC LIMIT
            // 0,500", which caps the load at the first 500 rows; a value of 0 means no cap.
            order_by += " LIMIT 0," + Configurazioni.righe_ricerca;
        }
        insieme_p.caricamento("", order_by);
        // The model gets the freshly loaded list so that view, model and insieme_p all describe
        // the same rows.
        ptm.setDataPedana(insieme_p.vettorePedane);
        // Controllo che non ho raggiunto il numero massimo di righe
        if (Configurazioni.righe_ricerca != 0 && insieme_p.vettorePedane.size() >= Configurazioni.righe_ricerca) {
            non_tutte_le_righe = true;
        }
    }

    /** Seleziona la pedana alla riga indicata.
     *
     * @param row indice della riga nel modello */
    public void seleziona(int row) {
        // The record is taken from the vector at the model index; an index out of range makes
        // elementAt throw, which is why valueChanged and mouseClicked check the range before
        // calling this.
        p_selezione = new Pedana();
        p_selezione = (Pedana) insieme_p.vettorePedane.elementAt(row);
        // Chiamo un metodo che riempa fisicamente i campi con i dati del record preso in esame
        riempi_campi();
    }

    /** Azzera tutti i campi della form. */
    public void azzera() {
        // Clears only the client, date, loaded and broken fields; the other three count fields
        // keep their text.
        jTextCliente.setText("");
        data_movimento.setText("");
        jTextNumeroCaricate.setText("");
        jTextNumeroRotte.setText("");
    }

    /** Riempi con i dati i campi. */
    public void riempi_campi() {
        // Fills every field from the record first; the date goes through fda.gira_data before it
        // is shown.
        jTextCliente.setText(p_selezione.getRagione_cliente());
        data_movimento.setText(fda.gira_data(p_selezione.getData()));
        // The "" + value concatenation turns each numeric count into text for the field.
        jTextNumeroCaricate.setText("" + p_selezione.getN_p_caricate());
        jTextNumeroRotte.setText("" + p_selezione.getN_p_rotte());
        jTextNumeroCaricateAlloScarico.setText("" + p_selezione.getN_p_caricate_allo_scarico());
        jTextNumeroReseAlCarico.setText("" + p_selezione.getN_p_rese_al_carico());
        jTextNumeroScaricateAlMagazzino.setText("" + p_selezione.getN_p_scaricate_in_magazzino());
        // Se collegata a un DDU, cliente e data vengono presi dal documento
        if (p_selezione.getId_ddu() != 0) {
            DDU_pedane ddu = new DDU_pedane();
            ddu.seleziona_da_id(p_selezione.getId_ddu());
            Anagrafica c = new Anagrafica();
            c.seleziona_da_id(ddu.getId_acliente());
            data_movimento.setText(fda.gira_data(ddu.getData_doc()));
            jTextCliente.setText(c.getRagione_sociale());
        }
    }

    /** Controlla. */
    private boolean check() {
        // Always returns true.
        return true;
    }

    private void jButtonSalvaActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void jButtonAnnullaActionPerformed(java.awt.event.ActionEvent evt) {
    }

    /** Inizializza i componenti della form. */
    // <editor-fold defaultstate="collapsed" desc=" Generated Code ">//GEN-BEGIN:initComponents
    private void initComponents() {
        jToolBar1 = new javax.swing.JToolBar();
        jButtonForm = new javax.swing.JButton();
        jSeparator1 = new javax.swing.JToolBar.Separator();
        jButtonFirst = new javax.swing.JButton();
        jButtonPrevious = new javax.swing.JButton();
        jButtonNext = new javax.swing.JButton();
        jButtonLast = new javax.swing.JButton();
        jSeparator2 = new javax.swing.JToolBar.Separator();
        jButtonFiltra2 = new javax.swing.JToggleButton();
        jButtonRefresh = new javax.swing.JButton();
        jButtonClean = new javax.swing.JButton();
        jSeparator3 = new javax.swing.JToolBar.Separator();
        jButtonStampa = new javax.swing.JButton();
        jScrollPane1 = new javax.swing.JScrollPane();
        jTabbedPane1 = new javax.swing.JTabbedPane();
        jPanelElenco = new javax.swing.JPanel();
        p = new javax.swing.JPanel();
        jPanelDettaglio = new javax.swing.JPanel();
        jPanel3 = new javax.swing.JPanel();
        jLabelQuantità = new javax.swing.JLabel();
        jTextCliente = new javax.swing.JTextField();
        jLabelTarga = new javax.swing.JLabel();
        jTextNumeroCaricate = new javax.swing.JTextField();
        jLabelAliquota = new javax.swing.JLabel();
        jLabelDataAcquisto = new javax.swing.JLabel();
        jLabelNumeroDas = new javax.swing.JLabel();
        jTextNumeroRotte = new javax.swing.JTextField();
        jTextNumeroCaricateAlloScarico = new javax.swing.JTextField();
        jLabelTarga1 = new javax.swing.JLabel();
        jTextNumeroReseAlCarico = new javax.swing.JTextField();
        jLabelTarga2 = new javax.swing.JLabel();
        jTextNumeroScaricateAlMagazzino = new javax.swing.JTextField();
        jLabelTarga3 = new javax.swing.JLabel();

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("Lorbelor /  Pedane");
        // Every move or resize of the frame is saved at once through posizione_finestra and
        // finestra_ridimensionata, which the constructor reads back the next time the window
        // opens.
        addComponentListener(new java.awt.event.ComponentAdapter() {
            @Override
            public void componentMoved(java.awt.event.ComponentEvent evt) {
                posizione_finestra(evt);
            }

            @Override
            public void componentResized(java.awt.event.ComponentEvent evt) {
                finestra_ridimensionata(evt);
            }
        });

        jToolBar1.setRollover(true);
        jToolBar1.setName("jToolBar1"); // NOI18N

        jButtonForm.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/preferences-system.png"))); // NOI18N
        jButtonForm.setText("Proprietà");
        jButtonForm.setFocusable(false);
        jButtonForm.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        jButtonForm.setName("jButtonForm"); // NOI18N
        jButtonForm.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButtonForm.addActionListener(new java.awt.event.ActionListener() {
            @Override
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
            @Override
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
            @Override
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
            @Override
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
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonLastActionPerformed(evt);
            }
        });

        jToolBar1.add(jButtonLast);

        jSeparator2.setName("jSeparator2"); // NOI18N
        jToolBar1.add(jSeparator2);

        // A JToggleButton, so it stays pressed while filtering is on; the handler still tracks
        // that state in in_filter rather than reading the button.
        jButtonFiltra2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/edit-find.png"))); // NOI18N
        jButtonFiltra2.setFocusable(false);
        jButtonFiltra2.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jButtonFiltra2.setName("jButtonFiltra2"); // NOI18N
        jButtonFiltra2.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButtonFiltra2.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonFiltra2ActionPerformed(evt);
            }
        });

        jToolBar1.add(jButtonFiltra2);

        jButtonRefresh.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/view-refresh.png"))); // NOI18N
        jButtonRefresh.setFocusable(false);
        jButtonRefresh.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jButtonRefresh.setName("jButtonRefresh"); // NOI18N
        jButtonRefresh.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButtonRefresh.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonRefreshActionPerformed(evt);
            }
        });

        jToolBar1.add(jButtonRefresh);

        jButtonClean.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/edit-clear.png"))); // NOI18N
        jButtonClean.setFocusable(false);
        jButtonClean.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jButtonClean.setName("jButtonClean"); // NOI18N
        jButtonClean.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButtonClean.addActionListener(new java.awt.event.ActionListener() {
            @Override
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

        // The navigation toolbar sits at the top of the frame, above the tabbed pane.
        getContentPane().add(jToolBar1, java.awt.BorderLayout.NORTH);

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        jTabbedPane1.setName("jTabbedPane1"); // NOI18N

        jPanelElenco.setName("jPanelElenco"); // NOI18N
        jPanelElenco.setLayout(new java.awt.BorderLayout());

        p.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        p.setName("p"); // NOI18N
        p.setLayout(new java.awt.BorderLayout());
        jPanelElenco.add(p, java.awt.BorderLayout.CENTER);

        // "Elenco" is tab index 0 and holds panel p, which aggiungi_tabelle fills with the search
        // table and the list.
        jTabbedPane1.addTab("Elenco", jPanelElenco);

        jPanelDettaglio.setName("jPanelDettaglio"); // NOI18N
        jPanelDettaglio.setLayout(new java.awt.BorderLayout());

        jPanel3.setName("jPanel3"); // NOI18N
        jPanel3.setLayout(new java.awt.GridBagLayout());

        jLabelQuantità.setText("Cliente");
        jLabelQuantità.setName("jLabelQuantità"); // NOI18N
        // The grid puts each label on one row and its field on the row below, in two columns;
        // column 1, row 3 is left empty here for the date field the constructor adds.
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel3.add(jLabelQuantità, gridBagConstraints);

        jTextCliente.setMinimumSize(new java.awt.Dimension(200, 30));
        jTextCliente.setName("jTextCliente"); // NOI18N
        jTextCliente.setPreferredSize(new java.awt.Dimension(200, 30));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel3.add(jTextCliente, gridBagConstraints);

        jLabelTarga.setText("Numero Pedane Caricate");
        jLabelTarga.setName("jLabelTarga"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel3.add(jLabelTarga, gridBagConstraints);

        jTextNumeroCaricate.setMinimumSize(new java.awt.Dimension(200, 30));
        jTextNumeroCaricate.setName("jTextNumeroCaricate"); // NOI18N
        jTextNumeroCaricate.setPreferredSize(new java.awt.Dimension(200, 30));
        jTextNumeroCaricate.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jTextNumeroCaricateActionPerformed(evt);
            }
        });
        jTextNumeroCaricate.addKeyListener(new java.awt.event.KeyAdapter() {
            @Override
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jTextNumeroCaricateKeyPressed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel3.add(jTextNumeroCaricate, gridBagConstraints);

        jLabelAliquota.setName("jLabelAliquota"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel3.add(jLabelAliquota, gridBagConstraints);

        jLabelDataAcquisto.setText("Data Movimento");
        jLabelDataAcquisto.setName("jLabelDataAcquisto"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel3.add(jLabelDataAcquisto, gridBagConstraints);

        jLabelNumeroDas.setText("Numero Pedane Rotte");
        jLabelNumeroDas.setName("jLabelNumeroDas"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel3.add(jLabelNumeroDas, gridBagConstraints);

        jTextNumeroRotte.setMinimumSize(new java.awt.Dimension(200, 30));
        jTextNumeroRotte.setName("jTextNumeroRotte"); // NOI18N
        jTextNumeroRotte.setPreferredSize(new java.awt.Dimension(200, 30));
        jTextNumeroRotte.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jTextNumeroRotteActionPerformed(evt);
            }
        });
        jTextNumeroRotte.addKeyListener(new java.awt.event.KeyAdapter() {
            @Override
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jTextNumeroRotteKeyPressed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel3.add(jTextNumeroRotte, gridBagConstraints);

        jTextNumeroCaricateAlloScarico.setMinimumSize(new java.awt.Dimension(200, 30));
        jTextNumeroCaricateAlloScarico.setName("jTextNumeroCaricateAlloScarico"); // NOI18N
        jTextNumeroCaricateAlloScarico.setPreferredSize(new java.awt.Dimension(200, 30));
        jTextNumeroCaricateAlloScarico.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jTextNumeroCaricateAlloScaricoActionPerformed(evt);
            }
        });
        jTextNumeroCaricateAlloScarico.addKeyListener(new java.awt.event.KeyAdapter() {
            @Override
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jTextNumeroCaricateAlloScaricoKeyPressed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 10;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel3.add(jTextNumeroCaricateAlloScarico, gridBagConstraints);

        jLabelTarga1.setText("Numero Pedane Caricate Allo Scarico");
        jLabelTarga1.setName("jLabelTarga1"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 9;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel3.add(jLabelTarga1, gridBagConstraints);

        jTextNumeroReseAlCarico.setMinimumSize(new java.awt.Dimension(200, 30));
        jTextNumeroReseAlCarico.setName("jTextNumeroReseAlCarico"); // NOI18N
        jTextNumeroReseAlCarico.setPreferredSize(new java.awt.Dimension(200, 30));
        jTextNumeroReseAlCarico.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jTextNumeroReseAlCaricoActionPerformed(evt);
            }
        });
        jTextNumeroReseAlCarico.addKeyListener(new java.awt.event.KeyAdapter() {
            @Override
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jTextNumeroReseAlCaricoKeyPressed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 10;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel3.add(jTextNumeroReseAlCarico, gridBagConstraints);

        jLabelTarga2.setText("Numero Pedane Rese Al Carico");
        jLabelTarga2.setName("jLabelTarga2"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 9;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel3.add(jLabelTarga2, gridBagConstraints);

        jTextNumeroScaricateAlMagazzino.setMinimumSize(new java.awt.Dimension(200, 30));
        jTextNumeroScaricateAlMagazzino.setName("jTextNumeroScaricateAlMagazzino"); // NOI18N
        jTextNumeroScaricateAlMagazzino.setPreferredSize(new java.awt.Dimension(200, 30));
        jTextNumeroScaricateAlMagazzino.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jTextNumeroScaricateAlMagazzinoActionPerformed(evt);
            }
        });
        jTextNumeroScaricateAlMagazzino.addKeyListener(new java.awt.event.KeyAdapter() {
            @Override
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jTextNumeroScaricateAlMagazzinoKeyPressed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 13;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel3.add(jTextNumeroScaricateAlMagazzino, gridBagConstraints);

        jLabelTarga3.setText("Numero Pedane Scaricate al Magazzino");
        jLabelTarga3.setName("jLabelTarga3"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 12;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel3.add(jLabelTarga3, gridBagConstraints);

        jPanelDettaglio.add(jPanel3, java.awt.BorderLayout.PAGE_START);

        // "Dettaglio" is tab index 1, the index mouseClicked switches to on a double click.
        jTabbedPane1.addTab("Dettaglio", jPanelDettaglio);

        // The tabbed pane sits inside a scroll pane, so the detail form can be scrolled when the
        // frame is made smaller than the form.
        jScrollPane1.setViewportView(jTabbedPane1);

        getContentPane().add(jScrollPane1, java.awt.BorderLayout.CENTER);

        // pack gives an initial size from the layout, which the constructor later replaces with
        // the stored or default size.
        pack();
    } // </editor-fold>//GEN-END:initComponents

    private void jTextNumeroCaricateActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void jTextNumeroCaricateKeyPressed(java.awt.event.KeyEvent evt) {
    }

    private void jTextNumeroRotteActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void jTextNumeroRotteKeyPressed(java.awt.event.KeyEvent evt) {
    }

    private void jButtonFormActionPerformed(java.awt.event.ActionEvent evt) {
        // The wait cursor is shown while the properties frame is built, and the default cursor is
        // put back afterwards.
        this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        MyProprietaFrame oggetto = new MyProprietaFrame();
        // The properties frame is added to the same desktop pane as this frame, placed at (200, 0)
        // and brought to the front.
        getDesktopPane().add(oggetto);
        oggetto.setLocation(200, 0);
        oggetto.setVisible(true);
        oggetto.moveToFront();
        this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    private void jButtonFirstActionPerformed(java.awt.event.ActionEvent evt) {
        // Works on view indices, so "first" means the first row in the current sorted and filtered
        // order; the selection change then fills the details through valueChanged.
        if (jTablePedane.getRowCount() != 0) {
            jTablePedane.getSelectionModel().setSelectionInterval(0, 0);
        }
    }

    private void jButtonPreviousActionPerformed(java.awt.event.ActionEvent evt) {
        try {
            // Moves only when the selected view row is above 0, so with the first row selected, or
            // with nothing selected (-1), the selection stays as it is.
            if ((jTablePedane.getSelectedRow() > 0) && (ptm.getRowCount() != 0)) {
                jTablePedane.getSelectionModel().setSelectionInterval(jTablePedane.getSelectedRow() - 1,
                        jTablePedane.getSelectedRow() - 1);
            }
        } catch (Exception err) {
            MyTrace.log.severe("RAGGIUNTO PRIMO");
            err.printStackTrace();
        }
    }

    private void jButtonNextActionPerformed(java.awt.event.ActionEvent evt) {
        try {
            // Mi limito a spostarmi in avanti sulla tabella
            // filtrata
            if (jTablePedane.getSelectedRow() < jTablePedane.getRowCount() - 1) {
                jTablePedane.getSelectionModel().setSelectionInterval(jTablePedane.getSelectedRow() + 1,
                        jTablePedane.getSelectedRow() + 1);
            }
        } catch (Exception err) {
            MyTrace.log.severe("RAGGIUNTO ULTIMO");
            err.printStackTrace();
        }
    }

    private void jButtonLastActionPerformed(java.awt.event.ActionEvent evt) {
        // Selects the last visible row; with an empty or fully filtered-out table it does nothing.
        if (jTablePedane.getRowCount() != 0) {
            jTablePedane.getSelectionModel().setSelectionInterval(jTablePedane.getRowCount() - 1, jTablePedane.getRowCount() - 1);
        }
    }

    private void jButtonFiltra2ActionPerformed(java.awt.event.ActionEvent evt) {
        // Se non sono in filter allora creo il filter. Utilizzo una variabile d'istanza della classe in
        // quanto non posso derivare lo stato del componente visibile o meno in fixedScroll. Cerco cioè di
        // impostare una sorta di pressed della toolbar.
        if (!in_filter) {
            // Turning filtering on adds one row of seven empty strings to the search model (one
            // per column) and makes the pane 65 high instead of 25, so the editable row shows
            // below the header.
            in_filter = true;
            // Gli imposto una riga
            String[] a_ric = { "", "", "", "", "", "", "" };
            pfm.addRow(a_ric);
            fixedScroll.setViewportView(fixedTable);
            fixedScroll.setPreferredSize(new java.awt.Dimension(400, 65));
            // Adding the pane again to NORTH makes BorderLayout use the new preferred height on
            // the next layout.
            p.add(fixedScroll, BorderLayout.NORTH);
            p.repaint();
            repaint();
            // Imposto il focus immediatamente sulla prima cella della tabella di ricerca
            fixedTable.setCellSelectionEnabled(true);
            fixedTable.changeSelection(0, 0, false, false);
            fixedTable.requestFocus();
        } else {
            // aggiorno il flag
            in_filter = false;
            // Turning filtering off empties the old search model, replaces it with a new one and
            // shrinks the pane back to header height.
            pfm.deleteRow();
            pfm = new PedaneFixedModel();
            fixedTable.setModel(pfm);
            fixedScroll.setViewportView(fixedTable);
            fixedScroll.setPreferredSize(new java.awt.Dimension(400, 25));
            // Clearing the sorter's filter shows all loaded rows again. Resetting every entry to
            // the match-all "(?i)" pattern means the next search starts from no conditions instead
            // of the old ones; the list keeps its size, so indices still line up with columns.
            sorter.setRowFilter(null);
            for (int i = 0; i < andFilters.size(); i++) {
                RowFilter<PedaneTableModel, Object> rf_local = RowFilter.regexFilter("(?i)", i);
                andFilters.set(i, rf_local);
            }
            p.add(fixedScroll, BorderLayout.NORTH);
            p.repaint();
            repaint();
        }
        // formatta re-selects row 0 and rebuilds the headers for the new search model.
        formatta(); // sistemo le colonne
    }

    /**
     * Reloads from the database with the same cap rules as at start-up, then selects row 0 and
     * makes the fields read-only again; any search typed earlier is not reapplied to the new rows.
     */
    private void jButtonRefreshActionPerformed(java.awt.event.ActionEvent evt) {
        filtra();
        formatta();
        visualizzazione();
    }

    private void jButtonCleanActionPerformed(java.awt.event.ActionEvent evt) {
        // Acts only while filtering is on: it drops the sorter filter, installs a new search model
        // with one empty row and builds a new match-all filter list with one entry per column.
        if (in_filter) {
            in_filter = true;
            sorter.setRowFilter(null);
            String[] a_ric = { "", "", "", "", "", "", "" };
            pfm = new PedaneFixedModel();
            fixedTable.setModel(pfm);
            pfm.addRow(a_ric);
            // andFilters is replaced with a new list, so code holding the old list would no longer
            // see what newFilter changes; newFilter reads the field each time.
            andFilters = new ArrayList<RowFilter<PedaneTableModel, Object>>();
            for (int i = 0; i < ptm.getColumnCount(); i++) {
                RowFilter<PedaneTableModel, Object> rf_local = RowFilter.regexFilter("(?i)", i);
                andFilters.add(i, rf_local);
            }

            fixedScroll.setViewportView(fixedTable);
            fixedScroll.setPreferredSize(new java.awt.Dimension(400, 65));
            p.add(fixedScroll, BorderLayout.NORTH);
            p.repaint();
            repaint();
        }
        formatta(); // Sistemo le colonne
    }

    // Nel caso cambio posizione
    private void posizione_finestra(java.awt.event.ComponentEvent evt) {
        // Stored under the class name, the same key the constructor reads.
        ConfigurazioneFinestre.SetPoint(this.getClass().getName(), this.getLocation());
    }

    // Nel caso cambio misura
    private void finestra_ridimensionata(java.awt.event.ComponentEvent evt) {
        ConfigurazioneFinestre.SetDimension(this.getClass().getName(), this.getSize());
    }

    private void jTextNumeroCaricateAlloScaricoActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void jTextNumeroCaricateAlloScaricoKeyPressed(java.awt.event.KeyEvent evt) {
    }

    private void jTextNumeroReseAlCaricoActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void jTextNumeroReseAlCaricoKeyPressed(java.awt.event.KeyEvent evt) {
    }

    private void jTextNumeroScaricateAlMagazzinoActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void jTextNumeroScaricateAlMagazzinoKeyPressed(java.awt.event.KeyEvent evt) {
    }

    /** Implementazione del list selection listener della tabella Serve per rimpire i campi della form nel momento in
     * cui mi sposto sulle righe della tabella.
     *
     * @param e evento di selezione */
    public void valueChanged(ListSelectionEvent e) {
        // With nothing selected getSelectedRow returns -1.
        int viewRow = jTablePedane.getSelectedRow();
        // 1000000000 is a starting value that fails the range check below, so nothing is selected
        // unless a real index replaces it.
        int modelRow = 1000000000;
        // While filtering, view and model order can differ, so the view row is converted. Example:
        // if filtering leaves model rows 3 and 7 visible, view row 1 maps to model row 7, and
        // record 7 fills the form.
        if (in_filter) {
            if (viewRow >= 0) {
                modelRow = jTablePedane.convertRowIndexToModel(viewRow);
            }
        } else {
            // When not filtering, the view index is used directly as the model index.
            modelRow = viewRow;
        }
        // Only indices inside the model reach seleziona; -1 (no selection) and the starting value
        // are both rejected here.
        if (modelRow <= ptm.getRowCount() - 1 && modelRow >= 0) {
            seleziona(modelRow);
        }
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jButtonClean;

    private javax.swing.JToggleButton jButtonFiltra2;

    private javax.swing.JButton jButtonFirst;

    private javax.swing.JButton jButtonForm;

    private javax.swing.JButton jButtonLast;

    private javax.swing.JButton jButtonNext;

    private javax.swing.JButton jButtonPrevious;

    private javax.swing.JButton jButtonRefresh;

    private javax.swing.JButton jButtonStampa;

    private javax.swing.JLabel jLabelAliquota;

    private javax.swing.JLabel jLabelDataAcquisto;

    private javax.swing.JLabel jLabelNumeroDas;

    private javax.swing.JLabel jLabelQuantità;

    private javax.swing.JLabel jLabelTarga;

    private javax.swing.JLabel jLabelTarga1;

    private javax.swing.JLabel jLabelTarga2;

    private javax.swing.JLabel jLabelTarga3;

    private javax.swing.JPanel jPanel3;

    private javax.swing.JPanel jPanelDettaglio;

    private javax.swing.JPanel jPanelElenco;

    private javax.swing.JScrollPane jScrollPane1;

    private javax.swing.JToolBar.Separator jSeparator1;

    private javax.swing.JToolBar.Separator jSeparator2;

    private javax.swing.JToolBar.Separator jSeparator3;

    private javax.swing.JTabbedPane jTabbedPane1;

    private javax.swing.JTextField jTextCliente;

    public javax.swing.JTextField jTextNumeroCaricate;

    public javax.swing.JTextField jTextNumeroCaricateAlloScarico;

    public javax.swing.JTextField jTextNumeroReseAlCarico;

    public javax.swing.JTextField jTextNumeroRotte;

    public javax.swing.JTextField jTextNumeroScaricateAlMagazzino;

    private javax.swing.JToolBar jToolBar1;

    private javax.swing.JPanel p;

    // End of variables declaration//GEN-END:variables

    /* (non-Javadoc)
     * @see java.awt.event.MouseListener#mouseClicked(java.awt.event.MouseEvent) */
    public void mouseClicked(MouseEvent e) {
        // Only double clicks act; single clicks already fill the details through the selection
        // listener.
        if (e.getClickCount() == 2) {
            int viewRow = jTablePedane.getSelectedRow();
            // Uses the same view-to-model mapping and the same out-of-range starting value as
            // valueChanged.
            int modelRow = 1000000000;
            if (in_filter) {
                if (viewRow >= 0) {
                    modelRow = jTablePedane.convertRowIndexToModel(viewRow);
                }
            } else {
                modelRow = viewRow;
            }
            if (modelRow <= ptm.getRowCount() - 1 && modelRow >= 0) {
                // After filling the fields it switches to tab 1, the "Dettaglio" tab.
                seleziona(modelRow);
                // Imposto la tab alla voce dettaglio
                jTabbedPane1.setSelectedIndex(1);
            }
        }
    }

    /* (non-Javadoc)
     * @see java.awt.event.MouseListener#mousePressed(java.awt.event.MouseEvent) */
    public void mousePressed(MouseEvent e) {
    }

    /* (non-Javadoc)
     * @see java.awt.event.MouseListener#mouseReleased(java.awt.event.MouseEvent) */
    public void mouseReleased(MouseEvent e) {
    }

    /* (non-Javadoc)
     * @see java.awt.event.MouseListener#mouseEntered(java.awt.event.MouseEvent) */
    public void mouseEntered(MouseEvent e) {
    }

    /* (non-Javadoc)
     * @see java.awt.event.MouseListener#mouseExited(java.awt.event.MouseEvent) */
    public void mouseExited(MouseEvent e) {
    }

    /** Inner Class per l'editing. Editor che pemette di filtrare le direttamente utilizzando la tabella visibile in
     * alto (bloccata in quanto colonne fisse). Questo permetto direttamente in pressed, perchè va sempre in
     * modalità edit. Se editabile, permetto la digitazione e poi mi occupo di impostare il filtro. */
    public class TextEditor extends RicercaCellEditor {
        /**
         * Holds the filter built for the column most recently searched; it is then stored into
         * andFilters at that column's index.
         */
        RowFilter<PedaneTableModel, Object> rf_local = null;

        /**
         * Two strategies. If the load was not capped, the search is applied in memory through the
         * sorter. If the cap was reached, the list is reloaded from the database with a WHERE
         * clause built from the typed text.
         */
        @Override
        public void newFilter(int col) {
            // Se non ho raggiunto il numero massimo righe visibili in tabella e filtrabili,
            if (!non_tutte_le_righe) {
                // The typed text is used as a regular expression. Example: "ros" in column 1 gives
                // "(?i)ros", which keeps rows whose client contains "ros" in any case. Characters
                // such as "." or "(" act as regex syntax.
                try {
                    // prendo rf_local e lo sostituisco a l'indice olume di
                    // colonna del renderer andfilters.
                    rf_local = RowFilter.regexFilter("(?i)" + tf.getText(), col);
                    // Only this column's entry changes, so conditions typed earlier in other
                    // columns stay in force.
                    andFilters.set(col, rf_local);
                } catch (java.util.regex.PatternSyntaxException e) {
                    // Text such as "(" is not a valid pattern. The error is reported and logged,
                    // and the method returns before rf is rebuilt, so the sorter keeps its
                    // previous filter. The entry at this column was not replaced, because
                    // regexFilter threw before the set.
                    Funzioni.inviaBugPerEmail(e);
                    Funzioni.LogStackTrace(e);
                    return;
                }
                // rf è un filtro di filtri in modalità and
                rf = RowFilter.andFilter(andFilters);
                // aggiugo al sorter il filtro
                sorter.setRowFilter(rf);
                // Sistemo le colonne
                formatta();

            }
            // Se ho raggiunto il numero di righe preso in considerazione per filtro
            // statico rispetto a quello con javax.swing.RowFilter
            else {
                // " WHERE 1 " is always true, so each condition can be appended with a leading AND
                // no matter which column is searched.
                String where = " WHERE 1 ";
                // Column 0 matches the text against the date as typed, then adds a second
                // alternative using f.gira_stringa_data on the same text; if that conversion
                // throws, only the first condition is kept.
                if (col == 0) {
                    where += (" AND data LIKE '%" + escape(tf.getText()) + "%'");

                    // The exception from the conversion is swallowed so a partial or differently
                    // formatted date still runs the plain LIKE search.
                    try {
                        where += ("  or data LIKE '%" + escape(f.gira_stringa_data(tf.getText())) + "%'");
                    } catch (Exception e) {
                    }
                }
                // Column 1 matches the client's ragione sociale and limits it to anagrafica rows
                // whose tipo_anag is 'C'. For any other column no condition is added, so the
                // reload brings back the first rows up to the cap.
                if (col == 1) {
                    where += ("  AND ragione_sociale LIKE '%" + escape(tf.getText()) + "%' AND anag_anagrafica.tipo_anag='C' ");
                }
                // The database search keeps the same date order and row cap as filtra, so results
                // never exceed righe_ricerca rows.
                String order_by = " ORDER BY data ASC LIMIT 0," + Configurazioni.righe_ricerca;
                // The reload replaces both insieme_p's vector and the model's data, keeping the
                // two in step for seleziona.
                insieme_p.caricamento(where, order_by);
                ptm.setDataPedana(insieme_p.vettorePedane);
                // In this branch the sorter's row filter is not changed; the reloaded rows are
                // shown through whatever filter it already holds.
                formatta();
            }
        }

        /** Raddoppia backslash e apici del testo inserito nella query. */
        private String escape(String s) {
            // Doubles each backslash first and then each single quote, so the text stays inside
            // the quoted LIKE literal. Example: a\b'c becomes a\\b''c. Null is passed back as
            // null.
            return s == null ? null : s.replace("\\", "\\\\").replace("'", "''");
        }
    }

    /* (non-Javadoc)
     * @see javax.swing.event.InternalFrameListener#internalFrameOpened(javax.swing.event.InternalFrameEvent) */
    public void internalFrameOpened(InternalFrameEvent e) {
    }

    /* (non-Javadoc)
     * @see javax.swing.event.InternalFrameListener#internalFrameClosing(javax.swing.event.InternalFrameEvent) */
    public void internalFrameClosing(InternalFrameEvent e) {
    }

    /* (non-Javadoc)
     * @see javax.swing.event.InternalFrameListener#internalFrameClosed(javax.swing.event.InternalFrameEvent) */
    public void internalFrameClosed(InternalFrameEvent e) {
    }

    /* (non-Javadoc)
     * @see javax.swing.event.InternalFrameListener#internalFrameIconified(javax.swing.event.InternalFrameEvent) */
    public void internalFrameIconified(InternalFrameEvent e) {
    }

    /* (non-Javadoc)
     * @see javax.swing.event.InternalFrameListener#internalFrameDeiconified(javax.swing.event.InternalFrameEvent) */
    public void internalFrameDeiconified(InternalFrameEvent e) {
    }

    /* (non-Javadoc)
     * @see javax.swing.event.InternalFrameListener#internalFrameActivated(javax.swing.event.InternalFrameEvent) */
    public void internalFrameActivated(InternalFrameEvent e) {
    }

    /* (non-Javadoc)
     * @see javax.swing.event.InternalFrameListener#internalFrameDeactivated(javax.swing.event.InternalFrameEvent) */
    public void internalFrameDeactivated(InternalFrameEvent e) {
    }
}
