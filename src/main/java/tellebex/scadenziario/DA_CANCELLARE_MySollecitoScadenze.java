/*
 * Shows one client's due dates (scadenze) in a sortable list and can print payment reminders for
 * them. A second table above the list acts as its column header and, while filtering is on, as a
 * row of search cells. filtra() loads the client's rows through InsiemeScadenze into stm.
 * Selecting a row in the list runs valueChanged, then seleziona, then riempi_campi, which shows an
 * overdue notice in the toolbar. Search text is applied in one of two ways. If the last load
 * reached Configurazioni.righe_ricerca rows, TextEditor sends a new database query. Otherwise it
 * combines per-column regex filters on the shared sorter. Window position and size are saved and
 * restored through ConfigurazioneFinestre, keyed by class name.
 */
package tellebex.scadenziario;

import tellebex.MyDesktopWindow;
import tellebex.configurazioni.ConfigurazioneFinestre;
import tellebex.configurazioni.Configurazioni;
import tellebex.configurazioni.MyProprietaFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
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
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.regex.PatternSyntaxException;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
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
import javax.swing.RowFilter;
import javax.swing.SwingConstants;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumn;
import javax.swing.table.TableRowSorter;

import utils.DateField;
import utils.Funzioni;
import utils.FunzioniDate;
import utils.MyTrace;
import utils.RicercaCellEditor;
import utils.RicercaCellRenderer;
import utils.TimeFormatter;
import utils.ToolTipHeader;

public class DA_CANCELLARE_MySollecitoScadenze extends JInternalFrame implements ListSelectionListener, MouseListener, InternalFrameListener {

    javax.swing.JToolBar jToolBarMod;
    /**
     * Model of the main list. Filled with setDataScadenza from insieme_s.vettoreS, so model row i
     * is element i of that list.
     */
    ScadenzeFiltrateTableModel stm;
    /**
     * Holds vettoreS, the loaded list used by the table model, row selection, printing and the
     * select-all toggle.
     */
    InsiemeScadenze insieme_s;
    
    JScrollPane scroll;
    JTable jTableScadenze;
    /**
     * Model of the search-header table. Replaced with a fresh instance when filtering is closed or
     * cleaned, so fixedTable must be re-pointed at it each time.
     */
    ScadenzeFiltrateFixedModel sfm;
    JScrollPane fixedScroll;
    JTable fixedTable;
    /**
     * The sorter installed on jTableScadenze. It is the only place row filters are applied.
     */
    private TableRowSorter<ScadenzeFiltrateTableModel> sorter;
    /**
     * Last combined AND filter built from andFilters in in-memory mode.
     */
    RowFilter<ScadenzeFiltrateTableModel, Object> rf = null;
    /**
     * One regex filter per column of stm, indexed by column number. A filter of just "(?i)"
     * matches any text, so a column with no search text narrows nothing.
     */
    ArrayList<RowFilter<ScadenzeFiltrateTableModel, Object>> andFilters = new ArrayList<RowFilter<ScadenzeFiltrateTableModel, Object>>();
    /**
     * True while the search row is shown. It also decides whether valueChanged and mouseClicked
     * convert view rows to model rows.
     */
    boolean in_filter = false;
    boolean in_modifica = false;
    boolean in_new = false;
   /**
    * Set by filtra when a load reaches the configured row limit. From then on TextEditor queries
    * the database instead of filtering rows in memory.
    */
   boolean non_tutte_le_righe = false;
    /**
     * The Scadenza behind the last selected row. It is null until a row is selected, and the two
     * private print methods read it.
     */
    public Scadenza s_selezione;
    Funzioni f = new Funzioni();
    public JInternalFrame chiamante;
    private TimeFormatter df = null;
    private DateField jTextDataDA;
    private DateField jTextDataA;
       
    /**
     * Client id used in every WHERE clause and passed to the reminder printers.
     */
    int id_cliente;
    //IMPOSTAZIONI PER LA STAMPA MULTIPLA
    boolean select_all = false;
    /**
     * Date helper used by riempi_campi to parse dates and count the days a due date is overdue.
     */
    FunzioniDate fda = new FunzioniDate();

    /**
     * Build order matters. The andFilters loop needs stm's column count. initComponents must
     * create the totals fields, p, jTextAvviso and jTabbedPane1 before the later calls use them.
     * The selection listener is attached only after the tables exist. The saved location and size,
     * defaulting to (200,0) and 900x400, override the size pack() set.
     */
    public DA_CANCELLARE_MySollecitoScadenze(int id_a_cliente) {
        stm = new ScadenzeFiltrateTableModel();
        insieme_s = new InsiemeScadenze();
        jTableScadenze = new JTable(stm);
        jTableScadenze.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        sorter = new TableRowSorter<ScadenzeFiltrateTableModel>(stm);
        //preparo il vettore di rowfilter
        for (int i = 0; i < stm.getColumnCount(); i++) {
            // "(?i)" is only the case-insensitive flag with an empty pattern, so this starting
            // filter accepts every value in column i.
            RowFilter<ScadenzeFiltrateTableModel, Object> rf_local = RowFilter.regexFilter("(?i)", i);
            andFilters.add(i, rf_local);
        }
        sfm = new ScadenzeFiltrateFixedModel();
        sfm.setFIXED_NUM(0);
        fixedTable = new JTable(sfm);
        fixedTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
       
        id_cliente = id_a_cliente;

        initComponents();
        jTextTotaleImporto.setEditable(false);
        jTextTotaleScadenze.setEditable(false);
        crea_toolbar();
        aggiungi_tabelle();
        ListSelectionModel listSelectionModel = jTableScadenze.getSelectionModel();
        listSelectionModel.addListSelectionListener(this);
        formatta();
        visualizzazione();
        controlla_diritti();

        setLocation(ConfigurazioneFinestre.GetPoint(this.getClass().getName(), new Point(200, 0)));
        setSize(ConfigurazioneFinestre.GetDimension(this.getClass().getName(), new Dimension(900, 400)));
        GridBagConstraints gbc = new GridBagConstraints();
        df = new TimeFormatter();
    }

    /**
     * Looks up the "Modifica Scadenze" permission in the current profile.
     */
    private void controlla_diritti() {
        if (!MyDesktopWindow.profilo.controllaPermesso("Modifica Scadenze")) {
        }
    }

    /**
     * Builds jToolBarMod with Salva and Annulla buttons. If an icon resource is not found,
     * getResource returns null and the ImageIcon constructor fails, so the constructor fails with
     * it.
     */
    private void crea_toolbar() {
        jToolBarMod = new javax.swing.JToolBar();
        JButton jButtonSalva = new javax.swing.JButton();
        JButton jButtonAnnulla = new javax.swing.JButton();
        jButtonSalva.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/document-save-as.png")));
        jButtonSalva.setText("Salva");
        jButtonSalva.setFocusable(true);
        jButtonSalva.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonSalva.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
            }
        });
        jToolBarMod.add(jButtonSalva);

        jButtonAnnulla.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/edit-undo.png")));
        jButtonAnnulla.setText("Annulla");
        jButtonAnnulla.setFocusable(true);
        jButtonAnnulla.setVerticalTextPosition(SwingConstants.BOTTOM);

        jButtonAnnulla.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
            }
        });
        jToolBarMod.add(jButtonAnnulla);
    }

    /**
     * Places both tables in panel p: the list in CENTER and the search-header table in NORTH.
     */
    private void aggiungi_tabelle() {

        // setColumnHeaderView is overridden to do nothing, so the list's own header is never put
        // in its scroll pane. fixedTable's header, with matching column widths, is shown above it
        // instead.
        scroll = new JScrollPane(jTableScadenze) {

            @Override
            public void setColumnHeaderView(Component view) {
            }
        };
        // The list never scrolls horizontally on its own. Its horizontal position is driven by the
        // header pane's bar through the listener below.
        scroll.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

        // Pane for Fixed Columns
        fixedScroll = new JScrollPane(fixedTable);
        // Keeping a vertical bar always present reserves the same right margin the list's vertical
        // bar takes, so the header columns stay aligned over the list columns.
        fixedScroll.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        // A height of 25 shows only the header row. The filter toggle raises it to 65 to fit the
        // search cells.
        fixedScroll.setPreferredSize(new Dimension(400, 25));
        JScrollBar bar = fixedScroll.getVerticalScrollBar();
        // A bar that paints nothing but keeps the real bar's preferred width. The header pane
        // keeps the alignment space without a visible scrollbar.
        JScrollBar dummyBar = new JScrollBar() {

            @Override
            public void paint(Graphics g) {
            }
        };
        dummyBar.setPreferredSize(bar.getPreferredSize());
        fixedScroll.setVerticalScrollBar(dummyBar);

        // Sincronizzo lo scorrimento orizzontale dell'elenco con quello dell'intestazione
        JScrollBar bar1 = scroll.getHorizontalScrollBar();
        JScrollBar bar2 = fixedScroll.getHorizontalScrollBar();
        // One-way sync: moving the header's horizontal bar sets the same value on the list's bar.
        bar2.addAdjustmentListener(new AdjustmentListener() {

            @Override
            public void adjustmentValueChanged(AdjustmentEvent e) {
                bar1.setValue(e.getValue());
            }
        });

        jTableScadenze.setModel(stm);
        // Turning auto-create on makes a default sorter. setRowSorter then replaces it with the
        // shared sorter that the filter code updates.
        jTableScadenze.setAutoCreateRowSorter(true);
        jTableScadenze.setRowSorter(sorter);
        jTableScadenze.setFillsViewportHeight(true);
        p.add(scroll, BorderLayout.CENTER);
        p.add(fixedScroll, BorderLayout.NORTH);
    }

    /**
     * Navigation-independent actions (clean, filter, refresh) are enabled only while the first
     * tab, "Elenco", is selected.
     */
    public void visualizzazione() {
        if (jTabbedPane1.getSelectedIndex() == 0) {
            jButtonClean.setEnabled(true);
            jButtonFiltra.setEnabled(true);
            jButtonRefresh.setEnabled(true);
        } else {            
            jButtonClean.setEnabled(false);
            jButtonFiltra.setEnabled(false);
            jButtonRefresh.setEnabled(false);
        }
    }

    /**
     * Runs after every load, filter change or model swap. Replacing a table's model rebuilds its
     * columns and loses their widths, so the widths are set again here.
     */
    public void formatta() {
        GridBagConstraints gbc = new GridBagConstraints();
        df = new TimeFormatter();

        jTableScadenze.addMouseListener(this);
        // Row height of 30 leaves room for the text field editor in the search row.
        fixedTable.setRowHeight(30);

        // String cells of the search row are edited with TextEditor, whose newFilter applies the
        // typed text.
        fixedTable.setDefaultEditor(String.class, new TextEditor());
        fixedTable.setDefaultRenderer(Object.class, new RicercaCellRenderer());

        jTableScadenze.setDefaultRenderer(Object.class, new ScadenzeTableRenderer());

        jTableScadenze.addMouseListener(new MouseListener() {

            @Override
            public void mouseClicked(MouseEvent e) {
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
        });

        // Each column gets the same preferred and maximum width in both tables, so every search
        // cell lines up with its column. JTable.getColumn throws IllegalArgumentException if no
        // column has the given header name, so these names must match the models' column names.
        TableColumn c = fixedTable.getColumn("N. Reg.");
        c.setPreferredWidth(50);
        c.setMaxWidth(50);
        c = jTableScadenze.getColumn("N. Reg.");
        c.setPreferredWidth(50);
        c.setMaxWidth(50);
        //Numero Documento
        c = fixedTable.getColumn("N. Doc.");
        c.setPreferredWidth(50);
        c.setMaxWidth(50);
        c = jTableScadenze.getColumn("N. Doc.");
        c.setPreferredWidth(50);
        c.setMaxWidth(50);
        //Data Documento
        c = fixedTable.getColumn("Data Doc.");
        c.setPreferredWidth(75);
        c.setMaxWidth(75);
        c = jTableScadenze.getColumn("Data Doc.");
        c.setPreferredWidth(75);
        c.setMaxWidth(75);
        //Totale Documento
        c = fixedTable.getColumn("Importo Tot.");
        c.setPreferredWidth(85);
        c.setMaxWidth(85);
        c = jTableScadenze.getColumn("Importo Tot.");
        c.setPreferredWidth(85);
        c.setMaxWidth(85);
        //Stato Pagamento
        c = fixedTable.getColumn("Stato Pagamento");
        c.setPreferredWidth(85);
        c.setMaxWidth(85);
        c = jTableScadenze.getColumn("Stato Pagamento");
        c.setPreferredWidth(85);
        c.setMaxWidth(85);
        //Importo Scadenza
        c = fixedTable.getColumn("Importo Scadenza");
        c.setPreferredWidth(85);
        c.setMaxWidth(85);
        c = jTableScadenze.getColumn("Importo Scadenza");
        c.setPreferredWidth(85);
        c.setMaxWidth(85);

        //Data scadenza
        c = fixedTable.getColumn("Data Scadenza");
        c.setPreferredWidth(85);
        c.setMaxWidth(85);
        c = jTableScadenze.getColumn("Data Scadenza");
        c.setPreferredWidth(85);
        c.setMaxWidth(85);

        //COLORAZIONE 
        c = fixedTable.getColumn("");
        c.setPreferredWidth(45);
        c.setMaxWidth(45);
        c = jTableScadenze.getColumn("");
        c.setPreferredWidth(45);
        c.setMaxWidth(45);

        // Hides the overdue notice on every re-format. It appears again only when riempi_campi
        // runs for a new selection.
        jTextAvviso.setVisible(false);
        header_tebella();
    }

    /**
     * Installs a ToolTipHeader on both tables with the same tooltip strings, given in column
     * order. Resizing is turned off on both so the widths set in formatta stay equal and aligned.
     * Any exception here is swallowed and the previous headers remain.
     */
    public void header_tebella() {
        try {
            String toolTipStr[] = new String[]{"Numero Registrazione", "Numero Documento", "Data Documento", "Causale Contabile", "Importo Totale", "Importo Scadenza", "Data Scadenza", "Codice e Ragione Sociale", "Stato Pagamento"};
            ToolTipHeader header1 = new ToolTipHeader(jTableScadenze.getColumnModel());
            ToolTipHeader header2 = new ToolTipHeader(fixedTable.getColumnModel());

            header1.setToolTipStrings(toolTipStr);
            header2.setToolTipStrings(toolTipStr);

            fixedTable.setTableHeader(header2);
            jTableScadenze.setTableHeader(header1);

            header1.setResizingAllowed(false);
            header2.setResizingAllowed(false);
        } catch (Exception e) {
        }
    }

    /**
     * Reloads all due dates of id_cliente, ordered by due date ascending. For example, with
     * righe_ricerca = 500, loading 500 rows sets non_tutte_le_righe and later searches go to the
     * database, while 499 rows keep in-memory filtering. A limit of 0 never sets the flag. An
     * exception while setting the data skips the flag check but formatta still runs.
     */
    public void filtra() {
        String w = " where anag_anagrafica.idanagrafica='" + id_cliente + "' ";
        String order_by = " order by data_scadenza ASC ";
        insieme_s.caricamento_filtrato(w, order_by);
        try {
            stm.setDataScadenza(insieme_s.vettoreS);
            if (Configurazioni.righe_ricerca != 0 && insieme_s.vettoreS.size() >= Configurazioni.righe_ricerca) {
                non_tutte_le_righe = true;
            } 
        } catch (Exception vector_vuoto) {
        }
        formatta();
    }

    /**
     * row must be a model index. It indexes vettoreS directly, which matches stm because stm was
     * filled from that same list. Loading the registry details comes before riempi_campi, which
     * reads the selected item.
     */
    public void seleziona(int row) {
        s_selezione = new Scadenza();
        s_selezione = (Scadenza) insieme_s.vettoreS.elementAt(row);
        s_selezione.seleziona_dettagliRegistro();
        riempi_campi();
        visualizzazione();
    }


    public void visualizza() {
    }

    /**
     * The notice shows only for an unpaid item (getPagato() == 0) whose due date is strictly
     * before today. A due date of today, or any paid item, hides it. The day count is what
     * giorniDifferenza returns for the due date and today.
     */
    public void riempi_campi() {
        
        if ((s_selezione.getPagato()==0 && fda.string_to_date(s_selezione.getData_scadenza()).before((fda.string_to_date(fda.dataCorrente()))))) {
            jTextAvviso.setVisible(true);
            jTextAvviso.setForeground(Color.red);
            jTextAvviso.setText("SCADUTO DA " + fda.giorniDifferenza(fda.string_to_date(s_selezione.getData_scadenza()), fda.string_to_date(fda.dataCorrente()), null) + " GIORNI");

        } else {         
            jTextAvviso.setVisible(false);
        }

    }

    /**
     * Builds the window. The navigation toolbar goes NORTH, with the overdue notice between two
     * spacer labels. The single "Elenco" tab holds panel p for the tables and jPanel11 below it
     * for totals, legend and print buttons.
     */
    private void initComponents() {
        buttonGroup1 = new javax.swing.ButtonGroup();
        jToolBar1 = new javax.swing.JToolBar();
        jSeparator1 = new javax.swing.JToolBar.Separator();
        jButtonFirst = new javax.swing.JButton();
        jButtonPrevious = new javax.swing.JButton();
        jButtonNext = new javax.swing.JButton();
        jButtonLast = new javax.swing.JButton();
        jSeparator2 = new javax.swing.JToolBar.Separator();
        jButtonForm = new javax.swing.JButton();
        jButtonRefresh = new javax.swing.JButton();
        jButtonFiltra = new javax.swing.JToggleButton();
        jButtonClean = new javax.swing.JButton();
        jSeparator3 = new javax.swing.JToolBar.Separator();
        jLabel13 = new javax.swing.JLabel();
        jTextAvviso = new javax.swing.JTextField();
        jLabel29 = new javax.swing.JLabel();
        jTabbedPane1 = new javax.swing.JTabbedPane();
        jPanelElenco = new javax.swing.JPanel();
        p = new javax.swing.JPanel();
        jPanel11 = new javax.swing.JPanel();
        jLabel21 = new javax.swing.JLabel();
        jLabel22 = new javax.swing.JLabel();
        jLabel23 = new javax.swing.JLabel();
        jLabel24 = new javax.swing.JLabel();
        jLabel25 = new javax.swing.JLabel();
        jLabel26 = new javax.swing.JLabel();
        jLabelTotaleImporto = new javax.swing.JLabel();
        jTextTotaleImporto = new javax.swing.JTextField();
        jLabelTotaleScadenze = new javax.swing.JLabel();
        jTextTotaleScadenze = new javax.swing.JTextField();
        jLabel30 = new javax.swing.JLabel();
        jLabel31 = new javax.swing.JLabel();
        jLabel32 = new javax.swing.JLabel();
        jLabel33 = new javax.swing.JLabel();
        jLabel34 = new javax.swing.JLabel();
        jLabel35 = new javax.swing.JLabel();
        jLabel36 = new javax.swing.JLabel();
        jLabel37 = new javax.swing.JLabel();
        jButtonStampa = new javax.swing.JButton();
        jButtonStampa1 = new javax.swing.JButton();
        jButtonSelezionaTutti = new javax.swing.JButton();

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("Scadenze / Sollecito Cliente");
        // Saves position and size on every move or resize, so the next window of this class opens
        // where this one was left.
        addComponentListener(new ComponentAdapter() {
            public void componentMoved(java.awt.event.ComponentEvent evt) {
                posizione_finestra(evt);
            }
            public void componentResized(java.awt.event.ComponentEvent evt) {
                finestra_ridimensionata(evt);
            }
        });

        jToolBar1.setRollover(true);
        jToolBar1.add(jSeparator1);

        jButtonFirst.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/go-first.png")));

        jButtonFirst.setFocusable(false);
        jButtonFirst.setHorizontalTextPosition(SwingConstants.CENTER);
        jButtonFirst.setVerticalTextPosition(SwingConstants.BOTTOM);

        jButtonFirst.addActionListener(new ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonFirstActionPerformed(evt);
            }
        });

        jToolBar1.add(jButtonFirst);

        jButtonPrevious.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/go-previous.png")));
        jButtonPrevious.setFocusable(false);
        jButtonPrevious.setHorizontalTextPosition(SwingConstants.CENTER);
        jButtonPrevious.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonPrevious.addActionListener(new ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonPreviousActionPerformed(evt);
            }
        });

        jToolBar1.add(jButtonPrevious);

        jButtonNext.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/go-next.png")));
        jButtonNext.setFocusable(false);
        jButtonNext.setHorizontalTextPosition(SwingConstants.CENTER);
        jButtonNext.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonNext.addActionListener(new ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonNextActionPerformed(evt);
            }
        });

        jToolBar1.add(jButtonNext);

        jButtonLast.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/go-last.png")));
        jButtonLast.setFocusable(false);
        jButtonLast.setHorizontalTextPosition(SwingConstants.CENTER);
        jButtonLast.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonLast.addActionListener(new ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonLastActionPerformed(evt);
            }
        });

        jToolBar1.add(jButtonLast);

        jToolBar1.add(jSeparator2);

        jButtonForm.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/preferences-system.png")));
        jButtonForm.setText("Proprietà");
        jButtonForm.setFocusable(false);
        jButtonForm.setHorizontalAlignment(SwingConstants.TRAILING);
        jButtonForm.setHorizontalTextPosition(SwingConstants.RIGHT);
        jButtonForm.setPreferredSize(new java.awt.Dimension(51, 23));
        jButtonForm.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonForm.addActionListener(new ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonFormActionPerformed(evt);
            }
        });

        jToolBar1.add(jButtonForm);

        jButtonRefresh.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/view-refresh.png")));
        jButtonRefresh.setFocusable(false);
        jButtonRefresh.setHorizontalTextPosition(SwingConstants.CENTER);
        jButtonRefresh.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonRefresh.addActionListener(new ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonRefreshActionPerformed(evt);
            }
        });

        jToolBar1.add(jButtonRefresh);

        jButtonFiltra.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/edit-find.png")));
        jButtonFiltra.setFocusable(false);
        jButtonFiltra.setHorizontalTextPosition(SwingConstants.CENTER);
        jButtonFiltra.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonFiltra.addActionListener(new ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonFiltraActionPerformed(evt);
            }
        });

        jToolBar1.add(jButtonFiltra);

        jButtonClean.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/edit-clear.png")));
        jButtonClean.setFocusable(false);
        jButtonClean.setHorizontalTextPosition(SwingConstants.CENTER);
        jButtonClean.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonClean.addActionListener(new ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonCleanActionPerformed(evt);
            }
        });

        jToolBar1.add(jButtonClean);

        jToolBar1.add(jSeparator3);

        // A label of spaces used as a fixed gap before the notice field in the toolbar.
        jLabel13.setText("                            ");
        jToolBar1.add(jLabel13);

        // Equal minimum, preferred and maximum sizes keep the notice field at 135x25 whatever the
        // toolbar width.
        jTextAvviso.setMaximumSize(new Dimension(135, 25));
        jTextAvviso.setMinimumSize(new Dimension(135, 25));
        jTextAvviso.setPreferredSize(new Dimension(135, 25));
        jToolBar1.add(jTextAvviso);

        jLabel29.setText("                    ");
        jToolBar1.add(jLabel29);

        getContentPane().add(jToolBar1, BorderLayout.NORTH);

        jPanelElenco.setLayout(new java.awt.BorderLayout());

        p.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        p.setLayout(new BorderLayout());
        jPanelElenco.add(p, java.awt.BorderLayout.CENTER);

        jPanel11.setLayout(new GridBagLayout());

        // Legend swatch: an opaque label holding only spaces shows its background colour beside
        // the caption in the next column.
        jLabel21.setBackground(new Color(255, 0, 0));
        jLabel21.setText("    ");
        jLabel21.setOpaque(true);
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        jPanel11.add(jLabel21, gridBagConstraints);

        jLabel22.setFont(new Font("Tahoma", Font.BOLD, 11));
        jLabel22.setText("Scaduta ma non pagato");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel11.add(jLabel22, gridBagConstraints);

        jLabel23.setBackground(new Color(0, 153, 51));
        jLabel23.setText("    ");
        jLabel23.setOpaque(true);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(10, 0, 0, 0);
        jPanel11.add(jLabel23, gridBagConstraints);

        jLabel24.setFont(new Font("Tahoma", Font.BOLD, 11));
        jLabel24.setText("Pagato");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(10, 10, 0, 0);
        jPanel11.add(jLabel24, gridBagConstraints);

        jLabel25.setBackground(new Color(0, 0, 0));
        jLabel25.setText("    ");
        jLabel25.setOpaque(true);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.insets = new Insets(0, 30, 0, 0);
        jPanel11.add(jLabel25, gridBagConstraints);

        jLabel26.setFont(new Font("Tahoma", Font.BOLD, 11));
        jLabel26.setText("Non scaduta");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel11.add(jLabel26, gridBagConstraints);

        jLabelTotaleImporto.setText("Totale Importo");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        jPanel11.add(jLabelTotaleImporto, gridBagConstraints);

        jTextTotaleImporto.setPreferredSize(new Dimension(70, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        jPanel11.add(jTextTotaleImporto, gridBagConstraints);

        jLabelTotaleScadenze.setText("Totale Scadenze");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        jPanel11.add(jLabelTotaleScadenze, gridBagConstraints);

        jTextTotaleScadenze.setPreferredSize(new Dimension(70, 20));
        // Default constraints (gridx and gridy RELATIVE) place this field right after the last
        // component added, jLabelTotaleScadenze at column 3 of row 0, so it lands at column 4.
        jPanel11.add(jTextTotaleScadenze, new GridBagConstraints());

        // Labels of spaces act as spacers that set column and row sizes in the grid.
        jLabel30.setText("     ");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 2;
        jPanel11.add(jLabel30, gridBagConstraints);

        jLabel31.setText("     ");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 12;
        gridBagConstraints.gridy = 1;
        jPanel11.add(jLabel31, gridBagConstraints);

        jLabel32.setText("     ");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 12;
        gridBagConstraints.gridy = 2;
        jPanel11.add(jLabel32, gridBagConstraints);

        jLabel33.setText("     ");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 12;
        gridBagConstraints.gridy = 0;
        jPanel11.add(jLabel33, gridBagConstraints);

        jLabel34.setText("     ");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 11;
        gridBagConstraints.gridy = 2;
        jPanel11.add(jLabel34, gridBagConstraints);

        jLabel35.setText("     ");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 11;
        gridBagConstraints.gridy = 1;
        jPanel11.add(jLabel35, gridBagConstraints);

        jLabel36.setText("     ");
        jPanel11.add(jLabel36, new GridBagConstraints());

        jLabel37.setText("     ");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 1;
        jPanel11.add(jLabel37, gridBagConstraints);

        jButtonStampa.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/document-print.png")));
        jButtonStampa.setText("Stampa Sollecito");
        jButtonStampa.setFocusable(false);
        jButtonStampa.setHorizontalTextPosition(SwingConstants.CENTER);
        jButtonStampa.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonStampa.addActionListener(new ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonStampaActionPerformed(evt);
            }
        });

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(10, 10, 0, 0);
        jPanel11.add(jButtonStampa, gridBagConstraints);

        jButtonStampa1.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/document-print.png")));
        jButtonStampa1.setText("Stampa ULTIMO Sollecito");
        jButtonStampa1.setFocusable(false);
        jButtonStampa1.setHorizontalTextPosition(SwingConstants.CENTER);
        jButtonStampa1.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonStampa1.addActionListener(new ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonStampa1ActionPerformed(evt);
            }
        });

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.insets = new Insets(10, 10, 0, 0);
        jPanel11.add(jButtonStampa1, gridBagConstraints);

        jButtonSelezionaTutti.setText("Seleziona Tutti");
        jButtonSelezionaTutti.addActionListener(new ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonSelezionaTuttiActionPerformed(evt);
            }
        });

        // With default constraints the button follows the component added just before it, "Stampa
        // ULTIMO Sollecito" at (2,7), so it lands at column 3 of row 7.
        jPanel11.add(jButtonSelezionaTutti, new GridBagConstraints());

        jPanelElenco.add(jPanel11, java.awt.BorderLayout.SOUTH);

        jTabbedPane1.addTab("Elenco", jPanelElenco);

        getContentPane().add(jTabbedPane1, java.awt.BorderLayout.CENTER);

        // pack() sizes the frame to its content. The constructor then replaces that size with the
        // saved one.
        pack();
    }

    /**
     * Indices here are view rows, so first and last follow the current sort and filter.
     */
    private void jButtonFirstActionPerformed(ActionEvent evt) {
        if (jTableScadenze.getRowCount() != 0) {
            jTableScadenze.getSelectionModel().setSelectionInterval(0, 0);
        }
    }

    /**
     * Moves the selection up one view row. It does nothing when the first row or no row is
     * selected (getSelectedRow() returns -1).
     */
    private void jButtonPreviousActionPerformed(ActionEvent evt) {
        if ((jTableScadenze.getSelectedRow() > 0) && (stm.getRowCount() != 0)) {
            try {
                jTableScadenze.getSelectionModel().setSelectionInterval(jTableScadenze.getSelectedRow() - 1, jTableScadenze.getSelectedRow() - 1);
            } catch (Exception e) {
                 MyTrace.log.info("è il primo elemento del vettore");
                 Funzioni.inviaBugPerEmail(e);
            		Funzioni.LogStackTrace(e);
            }
        }
    }

    /**
     * With no selection, -1 is below rowCount - 1, so the first row is selected. For example, with
     * 5 rows, -1 < 4 selects row 0. With 0 rows, -1 < -1 is false and nothing happens.
     */
    private void jButtonNextActionPerformed(ActionEvent evt) {
        // Stops at the last row shown.
        if (jTableScadenze.getSelectedRow() < jTableScadenze.getRowCount() - 1) {
            try {
                jTableScadenze.getSelectionModel().setSelectionInterval(jTableScadenze.getSelectedRow() + 1, jTableScadenze.getSelectedRow() + 1);
            } catch (Exception e) {
                 MyTrace.log.info("è l'ultimo elemento del vettore");
                 Funzioni.inviaBugPerEmail(e);
            		Funzioni.LogStackTrace(e);
            }
        }
    }

    /**
     * The last index comes from the table's row count, so rows hidden by a filter are left out.
     */
    private void jButtonLastActionPerformed(ActionEvent evt) {
        if (jTableScadenze.getRowCount() != 0) {
            jTableScadenze.getSelectionModel().setSelectionInterval(jTableScadenze.getRowCount() - 1, jTableScadenze.getRowCount() - 1);
        }
    }

    /**
     * Reloads the client's rows from the database. Any row filter already set on the sorter stays
     * set and is applied to the new data.
     */
    private void jButtonRefreshActionPerformed(ActionEvent evt) {
        filtra();
        formatta();
        visualizzazione();
    }

    /**
     * Toggles the search row. Opening adds one empty row of ten cells, grows the header pane to 65
     * and puts focus on cell (0,0) so typing goes to the TextEditor. Closing removes the row,
     * swaps in a fresh header model, shrinks the pane to 25, clears the sorter's filter and resets
     * every andFilters entry to match-all. Re-adding fixedScroll to NORTH replaces what that
     * BorderLayout region held. formatta at the end restores column widths and headers lost by the
     * model swap.
     */
    private void jButtonFiltraActionPerformed(ActionEvent evt) {
        if (!in_filter) {
            in_filter = true;

            String[] b_ric = new String[]{"", "", "", "", "", "", "", "", "", ""};
            sfm.addRow(b_ric);
            fixedScroll.setViewportView(fixedTable);
            fixedScroll.setPreferredSize(new Dimension(400, 65));
            p.add(fixedScroll, BorderLayout.NORTH);

            p.repaint();
            this.repaint();
            fixedTable.setCellSelectionEnabled(true);
            fixedTable.changeSelection(0, 0, false, false);
            fixedTable.requestFocus();

        } else {
            in_filter = false;
            sfm.deleteRow();
            sfm = new ScadenzeFiltrateFixedModel();
            fixedTable.setModel(sfm);

            fixedScroll.setViewportView(fixedTable);
            fixedScroll.setPreferredSize(new Dimension(400, 25));
            sorter.setRowFilter(null);
            for (int i = 0; i < andFilters.size(); i++) {
                RowFilter<ScadenzeFiltrateTableModel, Object> rf_local = RowFilter.regexFilter("(?i)", i);
                andFilters.set(i, rf_local);
            }

            p.add(fixedScroll, BorderLayout.NORTH);

            p.repaint();
            this.repaint();
        }
        formatta();
}

    /**
     * Acts only while the search row is shown. It clears the sorter filter, installs a fresh empty
     * search row and rebuilds andFilters as a new list with one match-all entry per stm column. In
     * database mode the rows stay those of the last query, because only refresh reloads the full
     * list.
     */
    private void jButtonCleanActionPerformed(ActionEvent evt) {
        if (in_filter) {
            in_filter = true;

            sorter.setRowFilter(null);
            String[] b_ric = new String[]{"", "", "", "", "", "", "", "", "", ""};
            sfm = new ScadenzeFiltrateFixedModel();
            fixedTable.setModel(sfm);
            sfm.addRow(b_ric);
            andFilters = new ArrayList<RowFilter<ScadenzeFiltrateTableModel, Object>>();
            for (int i = 0; i < stm.getColumnCount(); i++) {
                RowFilter<ScadenzeFiltrateTableModel, Object> rf_local = RowFilter.regexFilter("(?i)", i);
                andFilters.add(i, rf_local);
            }
            fixedScroll.setViewportView(fixedTable);
            fixedScroll.setPreferredSize(new Dimension(400, 65));
            p.add(fixedScroll, BorderLayout.NORTH);

            p.repaint();
            this.repaint();
        }
        formatta();
}

    /**
     * The key is the class name, so every window of this class shares one saved position.
     */
    private void posizione_finestra(ComponentEvent evt) {
        ConfigurazioneFinestre.SetPoint(this.getClass().getName(), this.getLocation());
}

    private void finestra_ridimensionata(ComponentEvent evt) {
        ConfigurazioneFinestre.SetDimension(this.getClass().getName(), this.getSize());
}

    /**
     * Opens the properties frame on this window's desktop pane, with a wait cursor while it is
     * built. getDesktopPane() is null if this frame is not inside a JDesktopPane.
     */
    private void jButtonFormActionPerformed(ActionEvent evt) {
        setCursor(new Cursor(Cursor.WAIT_CURSOR));
        MyProprietaFrame oggetto = new MyProprietaFrame();
        getDesktopPane().add(oggetto);
        oggetto.setLocation(200, 0);
        oggetto.setVisible(true);
        oggetto.moveToFront();
        setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
}

    /**
     * Passes the whole loaded list, not only the rows visible under a filter, to the "last
     * reminder" printer for this client.
     */
    private void jButtonStampa1ActionPerformed(ActionEvent evt) {
        StampaUltimoSollecito stampaSollecito = new StampaUltimoSollecito(id_cliente);
        stampaSollecito.Elabora_2(insieme_s.vettoreS);
}

    /**
     * Same as the last-reminder button but with StampaSollecito.
     */
    private void jButtonStampaActionPerformed(ActionEvent evt) {
      StampaSollecito stampaSollecito = new StampaSollecito(id_cliente);
      stampaSollecito.Elabora_2(insieme_s.vettoreS);
}

    /**
     * Sets sel_per_stampa on every loaded item to the opposite of select_all, then flips
     * select_all. The first press marks all items and the second clears them. Resetting stm's data
     * and calling formatta redraws the list with the new flags.
     */
    private void jButtonSelezionaTuttiActionPerformed(ActionEvent evt) {
    if (select_all) 
        {for (Iterator i = insieme_s.vettoreS.iterator(); i.hasNext();) {
                Scadenza s = (Scadenza) i.next();
                s.setSel_per_stampa(false);   
           }     
        }else {
                for (Iterator i = insieme_s.vettoreS.iterator(); i.hasNext();) {
                Scadenza s = (Scadenza) i.next();
                s.setSel_per_stampa(true);
                }     
            }     
    select_all = !select_all;
    stm.setDataScadenza(insieme_s.vettoreS);
    jTableScadenze.setModel(stm);
    formatta();
}

    /**
     * Turns the selected view row into a vettoreS index. The sentinel 1000000000 always fails the
     * bound check. In filter mode with no selection (-1), modelRow stays 1000000000 and nothing is
     * selected. Outside filter mode, -1 fails the >= 0 test. Only an index from 0 to rowCount - 1
     * reaches seleziona.
     */
    public void valueChanged(ListSelectionEvent e) {
        int viewRow = jTableScadenze.getSelectedRow();
        int modelRow = 1000000000;
        if (in_filter) {
            if (viewRow >= 0) {
                modelRow = jTableScadenze.convertRowIndexToModel(viewRow);
            }
        } else {
            modelRow = viewRow;
        }
        if ((modelRow <= stm.getRowCount() - 1) && (modelRow >= 0)) {
            seleziona(modelRow);
        }
    }

    /**
     * Prints a reminder for the selected item only, identified by its id, its anagrafica id and
     * type. s_selezione must be non-null.
     */
    private void sollecito_cliente(){
        StampaSollecito stampa2 = new StampaSollecito(s_selezione.getId(),s_selezione.getId_anag_cf(),s_selezione.getTipo_a_cf());
        stampa2.Elabora();
    }

    /**
     * Same as sollecito_cliente, using the "last reminder" printer.
     */
    private void ultimo_sollecito_cliente(){
        StampaUltimoSollecito stampa2 = new StampaUltimoSollecito(s_selezione.getId(),s_selezione.getId_anag_cf(),s_selezione.getTipo_a_cf());
        stampa2.Elabora();
    }
    
    /**
     * Editor for the search-row cells. newFilter receives the edited column and reads the typed
     * text from the inherited field tf.
     */
    public class TextEditor extends RicercaCellEditor {

        /**
         * Holds the regex filter most recently built for a column.
         */
        RowFilter<ScadenzeFiltrateTableModel, Object> rf_local = null;

        // Rende il testo sicuro da inserire tra apici in una clausola SQL
        private String sql_escape(String s) {
            if (s == null) {
                return s;
            }
            return s.replace("\\", "\\\\").replace("'", "''");
        }

        @Override
        public void newFilter(int col) {
             // In-memory mode replaces only this column's filter and ANDs all columns, so a row
             // must match every column's text. For example, "ros" in column 7 becomes "(?i)ros"
             // and matches "Rossi". A pattern that is not valid regex is logged and the earlier
             // filters stay in force.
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
                sorter.setRowFilter(rf);
                formatta();
            } else {//FILTRO SUL DATABASE SE SFORO  
                String testo = sql_escape(tf.getText());
                String w = "";
                // The database search starts from this client's customer rows (tipo_cf='C') and
                // adds a LIKE on the field for the edited column. Columns not listed here add no
                // condition.
                w = " where registro.tipo_cf='C' AND anag_anagrafica.idanagrafica='" + id_cliente + "' ";
                if (col == 0) {
                    // For example, text 12 in column 1 (N. Doc.) adds " AND num_doc LIKE '%12%'"
                    // to the query.
                    w = w + " AND num_reg LIKE '%" + testo + "%'";
                }
                if (col == 1) {
                    w = w + " AND num_doc LIKE '%" + testo + "%'";
                }
                // Dates are tried both as typed and after gira_stringa_data converts them. If the
                // conversion throws, only the typed form is kept and the closing bracket is still
                // added.
                if (col == 2) {
                    w = w + " AND (data_doc LIKE '%" + testo + "%'";
                    try {
                        w = w + "  or data_doc LIKE '%" + sql_escape(f.gira_stringa_data(tf.getText())) + "%'";
                    } catch (Exception e) {
                    }
                    w = w + ")";
                }
                if (col == 3) {
                    w = w + " AND  conf_causale_contabile.descrizione Like'%" + testo + "%'";
                }
                if (col == 4) {
                    w = w + " AND  importo_doc Like'%" + testo + "%'";
                }
                if (col == 5) {
                    w = w + " AND  importo Like'%" + testo + "%'";
                }
                if (col == 6) {
                    w = w + " and  (data_scadenza Like'%" + testo + "%'";
                    try {
                        w = w + " or  data_scadenza Like'%" + sql_escape(f.gira_stringa_data(tf.getText())) + "%'";
                    } catch (Exception e) {
                    }
                    w = w + ")";
                }
                if (col == 7) {
                    // Since AND binds tighter than OR in SQL, the brackets keep the codice and
                    // ragione_sociale tests together under the earlier conditions.
                    w = w + " AND  (anag_anagrafica.codice Like '%" + testo + "%' or anag_anagrafica.ragione_sociale like '%" + testo + "%')";
                }
                // LIMIT 0,N caps the result at righe_ricerca rows, as in the full load, so the
                // list never grows past the limit in database mode.
                String order_by = " ORDER BY data_scadenza ASC LIMIT 0," + Configurazioni.righe_ricerca;
                insieme_s.caricamento_filtrato(w, order_by);
                stm.setDataScadenza(insieme_s.vettoreS);
                formatta();
            }
        }
    }
    
    /**
     * On a double click, computes the model row the same way valueChanged does.
     */
    public void mouseClicked(MouseEvent e) {
        if (e.getClickCount() == 2) {
            int viewRow = jTableScadenze.getSelectedRow();
            int modelRow = 1000000000;
            if (in_filter) {
                if (viewRow >= 0) {
                    modelRow = jTableScadenze.convertRowIndexToModel(viewRow);
                }
            } else {
                modelRow = viewRow;
            }
            if ((modelRow <= stm.getRowCount() - 1) && (modelRow >= 0)) {

            }
        }
    }

    public void mousePressed(MouseEvent e) {
    }

    public void mouseReleased(MouseEvent e) {
    }

    public void mouseEntered(MouseEvent e) {
    }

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
     * Components created in initComponents. They must not be used before the constructor has
     * called it.
     */
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.JButton jButtonClean;
    private javax.swing.JToggleButton jButtonFiltra;
    private javax.swing.JButton jButtonFirst;
    private javax.swing.JButton jButtonForm;
    private javax.swing.JButton jButtonLast;
    private javax.swing.JButton jButtonNext;
    private javax.swing.JButton jButtonPrevious;
    private javax.swing.JButton jButtonRefresh;
    private javax.swing.JButton jButtonSelezionaTutti;
    private javax.swing.JButton jButtonStampa;
    private javax.swing.JButton jButtonStampa1;
    private javax.swing.JLabel jLabel13;
    private javax.swing.JLabel jLabel21;
    private javax.swing.JLabel jLabel22;
    private javax.swing.JLabel jLabel23;
    private javax.swing.JLabel jLabel24;
    private javax.swing.JLabel jLabel25;
    private javax.swing.JLabel jLabel26;
    private javax.swing.JLabel jLabel29;
    private javax.swing.JLabel jLabel30;
    private javax.swing.JLabel jLabel31;
    private javax.swing.JLabel jLabel32;
    private javax.swing.JLabel jLabel33;
    private javax.swing.JLabel jLabel34;
    private javax.swing.JLabel jLabel35;
    private javax.swing.JLabel jLabel36;
    private javax.swing.JLabel jLabel37;
    private javax.swing.JLabel jLabelTotaleImporto;
    private javax.swing.JLabel jLabelTotaleScadenze;
    private javax.swing.JPanel jPanel11;
    private javax.swing.JPanel jPanelElenco;
    private javax.swing.JToolBar.Separator jSeparator1;
    private javax.swing.JToolBar.Separator jSeparator2;
    private javax.swing.JToolBar.Separator jSeparator3;
    private javax.swing.JTabbedPane jTabbedPane1;
    /**
     * Overdue notice in the toolbar. formatta hides it and riempi_campi shows it for an unpaid
     * item past its due date.
     */
    private javax.swing.JTextField jTextAvviso;
    private javax.swing.JTextField jTextTotaleImporto;
    private javax.swing.JTextField jTextTotaleScadenze;
    private javax.swing.JToolBar jToolBar1;
    /**
     * BorderLayout panel holding the header and search pane in NORTH and the list in CENTER.
     */
    private javax.swing.JPanel p;

}
