/*
 * Presents the maintenance articles in an internal frame with two tabs: an "Elenco" list built
 * from a joined SQL query and a "Dettaglio" form for the selected article. filtra loads rows into
 * insieme_a.vettoreArticoli and hands them to atm, and model row indexes are used directly as
 * indexes into that vector, so the two must stay in step. Selecting a row runs valueChanged,
 * seleziona and riempi_campi. The flags in_modifica and in_new switch the form between read-only
 * browsing and editing, where Salva copies the fields back through costruisci and then inserts or
 * updates. A search row above the list filters in memory with per-column regexes combined by AND,
 * or re-queries the database when the load hit the row limit. When chiamante is set, a
 * double-click hands the article code back to that frame and closes this one.
 */
package lorbelor.manutenzione_articoli;

import tellebex.configurazioni.ConfigurazioneFinestre;
import tellebex.configurazioni.Configurazioni;
import tellebex.configurazioni.MyProprietaFrame;
import tellebex.iva.Aliquota;
import tellebex.iva.MyConfiguraAliquotaIVA;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.EventQueue;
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
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.regex.PatternSyntaxException;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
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
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableRowSorter;

import lorbelor.manutenzione_ddi.MyDDIManutenzione;
import lorbelor.manutenzione_gruppi.GruppiManutenzione;

import utils.Funzioni;
import utils.FunzioniLorbelor;
import utils.GenericTableRenderer;
import utils.Money;
import utils.MyTrace;
import utils.Performance;
import utils.RicercaCellEditor;
import utils.RicercaCellRenderer;
import utils.ToolTipHeader;

/**
 * Implements the list selection, mouse and internal frame listeners itself. It registers as the
 * article table's selection listener, as its mouse listener in formatta, and as its own frame
 * listener in the constructor, so the overrides near the end of the class are live callbacks, not
 * helpers.
 */
@SuppressWarnings("serial")
public class MyArticoliManutenzione extends javax.swing.JInternalFrame implements ListSelectionListener, MouseListener, InternalFrameListener {

    /**
     * Save/Cancel toolbar built by crea_toolbar; visualizzazione swaps it with jToolBar1 at the
     * top of the content pane while in_modifica is true.
     */
    JToolBar jToolBarMod;
    // Variabili di classe
    ArticoliManutenzioneTableModel atm;
    /**
     * Holds vettoreArticoli, the loaded articles. filtra and the database search in TextEditor
     * refill it and pass the same vector to atm, so a model row index is also the element index
     * read by seleziona and mouseClicked.
     */
    InsiemeArticoliManutenzione insieme_a;

    /**
     * Holds jTableArticoli without its own header (see aggiungi_tabelle); the visible column
     * titles come from fixedTable's header.
     */
    JScrollPane scroll;
    JTable jTableArticoli;
    // Tabella dell'header
    ArticoliManutenzioneFixedModel afm;
    /**
     * Scroll pane for fixedTable, which serves both as the visible column header of the list and
     * as the editable search row. Its preferred height is 25 while only the header shows and 65
     * once the search row is added.
     */
    JScrollPane fixedScroll;
    JTable fixedTable;

    /**
     * Installed on jTableArticoli in aggiungi_tabelle. In-memory searches set its row filter, and
     * closing or clearing the search resets the filter to null.
     */
    private TableRowSorter<ArticoliManutenzioneTableModel> sorter;
    /**
     * Latest AND combination of andFilters, rebuilt on every in-memory search.
     */
    RowFilter<ArticoliManutenzioneTableModel, Object> rf = null;
    /**
     * One filter per column, stored at that column's index. Each starts as the case-insensitive
     * empty pattern "(?i)". RowFilter.regexFilter searches for a match inside the value rather
     * than matching the whole string, so this pattern accepts every value and an untouched column
     * never hides a row.
     */
    ArrayList<RowFilter<ArticoliManutenzioneTableModel, Object>> andFilters = new ArrayList<RowFilter<ArticoliManutenzioneTableModel, Object>>();

    /**
     * True while the search row is shown; only in this state do valueChanged and mouseClicked
     * convert view rows to model rows.
     */
    boolean in_filter = false;
    /**
     * When true, the detail fields are enabled, the Save/Cancel toolbar replaces the main one and
     * the list tab is disabled.
     */
    boolean in_modifica = false;
    /**
     * Chooses insert rather than update in jButtonSalvaActionPerformed. Nuovo sets it; a
     * successful save or a cancel clears it.
     */
    boolean in_new = false;
    /**
     * Set by filtra when the load returned as many rows as the configured limit, meaning the table
     * may not hold every article; TextEditor then searches the database instead of filtering in
     * memory. Example: with a limit of 500, loading 500 rows sets it and 499 rows does not.
     */
    boolean non_tutte_le_righe = false;

    /**
     * Article shown in the detail tab. seleziona takes it from vettoreArticoli, so costruisci
     * writes into the same object the list holds; Nuovo replaces it with a fresh one.
     */
    ArticoloManutenzione a_selezione;

    Funzioni f = new Funzioni();
    private FunzioniLorbelor ft = new FunzioniLorbelor();
    /**
     * Frame that opened this one as a picker. When non-null, a double-click on a row returns the
     * article to it, and closing this frame clears its helper flag.
     */
    public JInternalFrame chiamante;
    /**
     * Row of the caller's jTableMagazzino that receives the chosen article code.
     */
    public int row_chiamante;
    public boolean f_c5_open = false;
    public boolean f_te_open = false;

    /**
     * Set when F4 on the VAT code field opens the rate window, so further F4 presses do not open
     * another; this class only ever sets it to true.
     */
    public boolean f_al_open = false;

    // Dichiarazione di variabili
    double prezzo_base = 0.00;

    /**
     * Costruttore
     */
    public MyArticoliManutenzione() {

        // The Performance object is created first and perf.fine() is called last, bracketing the
        // whole construction.
        Performance perf = new Performance("+++ ISTANZA MyArticoliManutenzione +++");
        
        // Recupero informazioni
        atm = new ArticoliManutenzioneTableModel();
        // atm and insieme_a are created before the table and the sorter, because both are bound to
        // atm, and filtra later fills atm from insieme_a.
        insieme_a = new InsiemeArticoliManutenzione();
        jTableArticoli = new JTable(atm);
        jTableArticoli.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        // This sorter, not the one setAutoCreateRowSorter would create, ends up on the table,
        // because aggiungi_tabelle installs it last.
        sorter = new TableRowSorter<ArticoliManutenzioneTableModel>(atm);

        // Addestramento per il filtraggio 'and'
        for (int i = 0; i < atm.getColumnCount(); i++) {
            // Fills andFilters with one match-all filter per model column, so newFilter can later
            // replace any column's filter by index with set.
            RowFilter<ArticoliManutenzioneTableModel, Object> rf_local = RowFilter.regexFilter("(?i)", i);
            andFilters.add(i, rf_local);
        }

        // fixedTable is built on afm here, before aggiungi_tabelle places it above the list.
        afm = new ArticoliManutenzioneFixedModel();
        afm.setFIXED_NUM(0);
        fixedTable = new JTable(afm);
        fixedTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);

        // Registers this frame for its own internalFrameClosing, which releases a picker caller.
        addInternalFrameListener(this);

        // Order matters. initComponents creates p, the fields and jToolBar1, which
        // aggiungi_tabelle and visualizzazione use; crea_toolbar creates jToolBarMod; filtra must
        // load rows before formatta selects the first one.
        initComponents();
        crea_toolbar();
        aggiungi_tabelle();
        filtra();

        // The selection listener is added before formatta, so formatta's selection of row 0
        // already runs valueChanged and fills the detail tab.
        ListSelectionModel listSelectionModel = jTableArticoli.getSelectionModel();
        listSelectionModel.addListSelectionListener(this);

        formatta();
        visualizzazione();
        controlla_diritti();

        // Restores the saved position and size, keyed by class name, with defaults of (200, 0) and
        // 600x550; posizione_finestra and finestra_ridimensionata store them back.
        setLocation(ConfigurazioneFinestre.GetPoint(getClass().getName(), new Point(200, 0)));
        setSize(ConfigurazioneFinestre.GetDimension(getClass().getName(), new Dimension(600, 550)));
        
        perf.fine();
        
    }

    private void controlla_diritti() {

    }

    /**
     * Builds jToolBarMod, the Save/Cancel bar shown only while editing. visualizzazione swaps it
     * in and out; the two buttons route to jButtonSalvaActionPerformed and
     * jButtonAnnullaActionPerformed.
     */
    private void crea_toolbar() {
        jToolBarMod = new JToolBar();
        final JButton jButtonSalva = new JButton();
        final JButton jButtonAnnulla = new JButton();

        // Pulsante Saleva
        jButtonSalva.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/document-save-as.png")));
        jButtonSalva.setText("Salva");
        jButtonSalva.setFocusable(true);
        jButtonSalva.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButtonSalva.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonSalvaActionPerformed(evt);
            }
        });
        jToolBarMod.add(jButtonSalva);

        // Pulsante Annulla
        jButtonAnnulla.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/edit-undo.png")));
        jButtonAnnulla.setText("Annulla");
        jButtonAnnulla.setFocusable(true);
        jButtonAnnulla.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonAnnulla.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonAnnullaActionPerformed(evt);
            }
        });
        jToolBarMod.add(jButtonAnnulla);
    }

    /**
     * Lays out the list tab: the article table goes in the centre of p and fixedScroll with the
     * search table at its top. Column titles come from fixedTable's header instead of the article
     * table's own, and the two tables are kept aligned horizontally.
     */
    private void aggiungi_tabelle() {
        // Overriding setColumnHeaderView with a method that does nothing stops JTable from
        // installing its header in this scroll pane, so only fixedTable's header is seen.
        scroll = new JScrollPane(jTableArticoli) {

            // override the scroll's column header setter method
            public void setColumnHeaderView(Component view) {
                // do nothing
            }

        };
        // The list never scrolls horizontally on its own; its horizontal position is driven from
        // fixedScroll's bar below.
        scroll.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        fixedScroll = new JScrollPane(fixedTable);
        // A vertical bar that is always present but paints nothing reserves the same width the
        // list's vertical bar takes, so the columns of the two tables line up.
        fixedScroll.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        fixedScroll.setPreferredSize(new Dimension(400, 25));

        // hide vertical scrollbar
        JScrollBar bar = fixedScroll.getVerticalScrollBar();
        // Takes the real bar's preferred size so the reserved width matches it.
        JScrollBar dummyBar = new JScrollBar() {
            @Override
            public void paint(Graphics g) {

            }
        };
        dummyBar.setPreferredSize(bar.getPreferredSize());
        fixedScroll.setVerticalScrollBar(dummyBar);

        final JScrollBar horizontalBar = scroll.getHorizontalScrollBar();
        final JScrollBar fixedHorizontalBar = fixedScroll.getHorizontalScrollBar();

        // Copies each horizontal scroll of the search table onto the list's bar, so both tables
        // scroll together.
        fixedHorizontalBar.addAdjustmentListener(new AdjustmentListener() {

            @Override
            public void adjustmentValueChanged(AdjustmentEvent e) {
                horizontalBar.setValue(e.getValue());
            }
        });

        // setAutoCreateRowSorter(true) installs an automatic sorter, which setRowSorter then
        // replaces with sorter, the one the search filters act on.
        jTableArticoli.setModel(atm);
        jTableArticoli.setAutoCreateRowSorter(true);
        jTableArticoli.setRowSorter(sorter);
        jTableArticoli.setFillsViewportHeight(true);

        // p is created in initComponents, so this method must run after it.
        p.add(scroll,BorderLayout.CENTER);
        p.add(fixedScroll,BorderLayout.NORTH);
    }

    /**
     * Applies the in_modifica state to the UI. It enables or disables the eight editable fields,
     * shows jToolBarMod or jToolBar1 at the top, and disables the list tab while editing, so the
     * user must save or cancel first.
     */
    public void visualizzazione() {

        // Abbilitazioni
        jTextCodice.setEnabled(in_modifica);
        jTextDescrizione.setEnabled(in_modifica);
        jComboGruppo.setEnabled(in_modifica);
        jComboUM.setEnabled(in_modifica);
        jTextCodiceBarre.setEnabled(in_modifica);
        jTextUltimoCosto.setEnabled(in_modifica);
        jTextNote.setEnabled(in_modifica);
        jTextCodAliquota.setEnabled(in_modifica);


        // Rimozioni e aggiunte della toolbar
        if (in_modifica) {
            // Removing a toolbar that is not currently added has no effect, so either branch can
            // run whatever the previous state was.
            getContentPane().remove(jToolBar1);
            getContentPane().add(jToolBarMod, BorderLayout.NORTH);
            // Selezioni del tab
            jTabbedPane1.setEnabledAt(0, false);
        } else {
            getContentPane().remove(jToolBarMod);
            getContentPane().add(jToolBar1, BorderLayout.NORTH);
            jTabbedPane1.setEnabledAt(0, true);
        }

        // Rivalidazione
        getContentPane().validate();
        getContentPane().repaint();
    }

    /**
     * Reapplies view settings after any reload or model change. It selects the first view row,
     * which refreshes the detail tab through valueChanged, installs the renderers and the search
     * editor, and rebuilds the headers. It can be called repeatedly because the mouse listener is
     * removed before it is added, so each double-click is handled once.
     */
    public void formatta() {

        // Selezione up elemento nella tabella
        if (jTableArticoli.getRowCount() != 0)
        jTableArticoli.getSelectionModel().setSelectionInterval(0, 0);
        // Settaggio delle celle come disabilitate e non editabili
        jTableArticoli.setDefaultRenderer(Object.class, new GenericTableRenderer());
        // The search row is 30 pixels high; fixedScroll grows from 25 to 65 pixels when that row
        // is shown.
        fixedTable.setRowHeight(30);
        // TextEditor edits the search cells and runs newFilter for the column being edited.
        fixedTable.setDefaultEditor(String.class, new TextEditor());
        fixedTable.setDefaultRenderer(Object.class, new RicercaCellRenderer());

        jTableArticoli.removeMouseListener(this);
        jTableArticoli.addMouseListener(this);

        header_tebella();
    }

    /**
     * Gives both tables a ToolTipHeader with one tooltip per column (code, description, group). It
     * turns column resizing off on both, so neither table's columns can be resized apart from the
     * other's. Any exception is caught and ignored.
     */
    public void header_tebella() {
        try {
            String[] toolTipStr = new String[]{"Codice Articolo",
                        "Descrizione Articolo",
                        "Gruppo"};
            ToolTipHeader header1 = new ToolTipHeader(jTableArticoli.getColumnModel());

            ToolTipHeader header2 = new ToolTipHeader(fixedTable.getColumnModel());
            header1.setToolTipStrings(toolTipStr);
            header2.setToolTipStrings(toolTipStr);

            // fixedTable's header is the one on screen, because scroll ignores setColumnHeaderView
            // for the list.
            fixedTable.setTableHeader(header2);
            jTableArticoli.setTableHeader(header1);

            //Disattiva l'opzione del resing delle colonne.
            header1.setResizingAllowed(false);
            header2.setResizingAllowed(false);
        } catch (Exception e) {
        }
    }

    /**
     * Reloads the articles from the database into insieme_a and atm, sorted by code and limited to
     * Configurazioni.righe_ricerca rows unless that value is 0.
     */
    public void filtra() {

        // The LEFT JOINs keep articles that have no group or no unit of measure, with the joined
        // columns null.
        String query = "SELECT mtra_man_articoli.*, mtra_man_gruppi.descrizione as descrizione_gruppo, " +
                " mtra_man_gruppi.nome as nome_gruppo, " +
                " mtra_man_gruppi.id_conto as id_conto, " +
                " conf_unita_di_misura.descrizione as descrizione_um, " +
                " conf_unita_di_misura.codice as codice_um, " +
                " conf_unita_di_misura.tipo as tipo_um, " +
                " conf_unita_di_misura.volume as volume_um " +
                " FROM mtra_man_articoli " +
                " LEFT JOIN mtra_man_gruppi ON mtra_man_articoli.id_gruppo=mtra_man_gruppi.id " +
                " LEFT JOIN conf_unita_di_misura ON mtra_man_articoli.id_unita_di_misura=conf_unita_di_misura.id" +
                " ORDER BY codice_articolo ASC ";

        // A limit of 0 means no LIMIT clause; otherwise LIMIT 0,n returns the first n rows.
        if (Configurazioni.righe_ricerca != 0) {
            query += " LIMIT 0," + Configurazioni.righe_ricerca;
        }

        insieme_a.caricamento(query);
        atm.setDatArticoli(insieme_a.vettoreArticoli);

        // Reaching the limit exactly still counts as truncated, since more rows may exist; this
        // method only ever sets the flag, never clears it.
        if (Configurazioni.righe_ricerca != 0 && insieme_a.vettoreArticoli.size() >= Configurazioni.righe_ricerca) {
            non_tutte_le_righe = true;
        }
    }

    /**
     * row is a model index. The method reads the article at that index of vettoreArticoli and
     * shows it in the detail tab.
     */
    public void seleziona(int row) {

        a_selezione = new ArticoloManutenzione();
        a_selezione = ((ArticoloManutenzione) insieme_a.vettoreArticoli.elementAt(row));
        riempi_campi();
    }

    /**
     * Fills the detail tab from a_selezione. It loads the base price from list 1, looks up the
     * group's account for a console trace, sets the text fields and combo boxes, and shows the VAT
     * code found by id. It ends with visualizzazione, so the fields' enabled state follows
     * in_modifica.
     */
    public void riempi_campi() {

        // Only the last row read stays in prezzo_base; when no row is found, the value from the
        // previous selection remains.
        String query_seleziona_prezzo_base = " Select prezzo from mmag_listino where id_listino=1 and id_articolo=" + a_selezione.getId();
        // Esecuzione della query
        ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query_seleziona_prezzo_base);

        try {
            // Controllo
            while (res.next()) {
                // Conferma esito positivo
                // Espropiazione risultati
                prezzo_base = res.getDouble("prezzo");
            }
        } catch (SQLException ex) {
            MyTrace.log.severe("ECCEZIONE in riemi i campi: richiesto il prezzo base");
            Funzioni.inviaBugPerEmail(ex);
            Funzioni.LogStackTrace(ex);
        }
        // The result set is closed after the loop even when reading it failed.
        Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
        
        GruppiManutenzione gruppomanutenzione = new GruppiManutenzione();
        gruppomanutenzione.seleziona(a_selezione.getId_gruppo());
        // The account code and description are only printed to the console here.
        String codice_conto = f.codice_conto(gruppomanutenzione.getId_conto());
        String descrizione_conto = f.descrizione_conto(gruppomanutenzione.getId_conto());
        System.out.println("Codice conto= " + codice_conto + "   descrizione conto= " + descrizione_conto);

        jTextCodice.setText(a_selezione.getCodice_articolo());
        jTextDescrizione.setText(a_selezione.getDescrizione());
        jTextCodiceBarre.setText(a_selezione.getCod_barre());
        // The last purchase cost is passed through formattaNumero as text before it is shown.
        jTextUltimoCosto.setText(f.formattaNumero("" + a_selezione.getUltimo_costo_acquisto()));
        jTextNote.setText(a_selezione.getNote());
        // The combos are selected by group name and unit code, which must match the strings in the
        // lists they were built with in initComponents.
        jComboGruppo.setSelectedItem(a_selezione.getNome_gruppo());
        jComboUM.setSelectedItem(a_selezione.getCodice_um());
        Aliquota aliquota = new Aliquota();
        // The rate is looked up by id through a WHERE clause given to Aliquota.seleziona, and its
        // code is shown. For a new article this is the default rate set in
        // jButtonNuovoActionPerformed.
        String where = " WHERE idAliquota=" + a_selezione.getId_aliquota() + " ";
        aliquota.seleziona(where);
        jTextCodAliquota.setText(aliquota.getCodice());
        visualizzazione();
    }

    /**
     * Copies the form into a_selezione, turning the group name, unit code and VAT code back into
     * ids through lookup functions. check must pass first: with an empty combo, getSelectedItem()
     * returns null and toString would throw.
     */
    private void costruisci() {
        
        a_selezione.setCodice_articolo(jTextCodice.getText());
        a_selezione.setDescrizione(jTextDescrizione.getText());
        a_selezione.setCod_barre(jTextCodiceBarre.getText());
        a_selezione.setNote(jTextNote.getText());
        a_selezione.setUltimo_costo_acquisto(new Money(jTextUltimoCosto.getText()));
        a_selezione.setId_gruppo(ft.id_gruppo_di_articoli_manutenzione(jComboGruppo.getSelectedItem().toString()));
        a_selezione.setId_um(f.id_um(jComboUM.getSelectedItem().toString()));
        a_selezione.setId_aliquota(f.id_aliquota_iva(jTextCodAliquota.getText()));
    }

    /**
     * Validates the form in a fixed order: description, code, group, unit, VAT code, then whether
     * the VAT code exists. It shows a message for the first failure and returns false, so only one
     * problem is reported per save.
     */
    private boolean check() {

        if (jTextDescrizione.getText().equals("")) {
            JOptionPane.showMessageDialog(this, "Inserire la Descrizione");
            return false;
        }
        if (jTextCodice.getText().equals("")) {
            JOptionPane.showMessageDialog(this, "Inserire il codice articolo");
            return false;
        }
        if (jComboGruppo.getSelectedItem() == null) {
            JOptionPane.showMessageDialog(this, "Inserire il Gruppo di articoli");
            return false;
        }
        if (jComboUM.getSelectedItem() == null) {
            JOptionPane.showMessageDialog(this, "Inserire l'unità di misura");
            return false;
        }
        if (jTextCodAliquota.getText().equals("")) {
            JOptionPane.showMessageDialog(this, "Inserire il Codice Aliquota");
            return false;
        } else {
            if (!jTextCodAliquota.getText().equals("")) {
                if (f.controlla_aliquota(jTextCodAliquota.getText()) == false) {
                    JOptionPane.showMessageDialog(this, "Il codice inserito non è un'Aliquota");
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Builds the generated layout: jToolBar1 with its buttons, the list tab holding p, and the
     * detail tab with a two-column GridBag form. Form rows are 0-1 for code and group, 2-3 for
     * description across both columns, 4-5 for VAT code and unit, 6-7 for barcode and last cost,
     * and 10-11 for notes. It also hooks window moves and resizes so the frame geometry is saved.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        jToolBar1 = new JToolBar();
        jButtonNuovo = new JButton();
        jButtonModifica = new JButton();
        jButtonElimina = new JButton();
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
        jTabbedPane1 = new JTabbedPane();
        jPanelElenco = new JPanel();
        p = new JPanel();
        jPanelDettaglio = new JPanel();
        jPanel2 = new JPanel();
        jPanel3 = new JPanel();
        jLabelCodice = new JLabel();
        jTextCodice = new JTextField();
        jLabelCF = new JLabel();
        jTextDescrizione = new JTextField();
        jLabelVia = new JLabel();
        // The combo contents are built once here from the group and unit lists; reloading the
        // articles does not rebuild them.
        jComboGruppo = new JComboBox<String>(ft.crea_vettore_gruppi_articoli_manutenzione(1));
        jLabelTel = new JLabel();
        jComboUM = new JComboBox<String>(f.crea_vettore_um(1));
        jLabelCodiceBarreProdotto = new JLabel();
        jTextCodiceBarre = new JTextField();
        jLabelUtimoCosto = new JLabel();
        jTextUltimoCosto = new JTextField();
        jLabelNote = new JLabel();
        jScrollPane1 = new JScrollPane();
        jTextNote = new JTextArea();
        jTextCodAliquota = new JTextField();
        jLabelAliquota = new JLabel();
        jPanel4 = new JPanel();

        setClosable(true);
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("Lorbelor \\ Manutenzione \\ Articoli");
        // Closing events go to formInternalFrameClosing, in addition to the class's own
        // internalFrameClosing registered in the constructor.
        addInternalFrameListener(new InternalFrameListener() {
            public void internalFrameActivated(InternalFrameEvent evt) {}
            public void internalFrameClosed(InternalFrameEvent evt) {}
            public void internalFrameClosing(InternalFrameEvent evt) {
                formInternalFrameClosing(evt);
            }
            public void internalFrameDeactivated(InternalFrameEvent evt) {}
            public void internalFrameDeiconified(InternalFrameEvent evt) {}
            public void internalFrameIconified(InternalFrameEvent evt) {}
            public void internalFrameOpened(InternalFrameEvent evt) {}
        });
        // Every move or resize stores the new geometry, which the constructor reads back the next
        // time the frame opens.
        addComponentListener(new ComponentAdapter() {
            public void componentMoved(ComponentEvent evt) {
                posizione_finestra(evt);
            }
            public void componentResized(ComponentEvent evt) {
                finestra_ridimensionata(evt);
            }
        });

        jToolBar1.setRollover(true);
        jButtonNuovo.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/document-new.png")));
        jButtonNuovo.setText("Nuovo");
        jButtonNuovo.setFocusable(false);
        jButtonNuovo.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonNuovo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonNuovoActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonNuovo);

        jButtonModifica.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/accessories-text-editor.png")));
        jButtonModifica.setText("Modifica");
        jButtonModifica.setFocusable(false);
        jButtonModifica.setHorizontalAlignment(SwingConstants.TRAILING);
        jButtonModifica.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonModifica.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonModificaActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonModifica);

        jButtonElimina.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/user-trash.png")));
        jButtonElimina.setText("Elimina");
        jButtonElimina.setFocusable(false);
        jButtonElimina.setHorizontalAlignment(SwingConstants.TRAILING);
        jButtonElimina.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonElimina.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonEliminaActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonElimina);

        jButtonForm.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/preferences-system.png")));
        jButtonForm.setText("Proprietà");
        jButtonForm.setFocusable(false);
        jButtonForm.setHorizontalAlignment(SwingConstants.TRAILING);
        jButtonForm.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonForm.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonFormActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonForm);

        jToolBar1.add(jSeparator1);

        jButtonFirst.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/go-first.png")));
        jButtonFirst.setFocusable(false);
        jButtonFirst.setHorizontalTextPosition(SwingConstants.CENTER);
        jButtonFirst.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonFirst.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonFirstActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonFirst);

        jButtonPrevious.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/go-previous.png")));
        jButtonPrevious.setFocusable(false);
        jButtonPrevious.setHorizontalTextPosition(SwingConstants.CENTER);
        jButtonPrevious.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonPrevious.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonPreviousActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonPrevious);

        jButtonNext.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/go-next.png")));
        jButtonNext.setFocusable(false);
        jButtonNext.setHorizontalTextPosition(SwingConstants.CENTER);
        jButtonNext.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonNext.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonNextActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonNext);

        jButtonLast.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/go-last.png")));
        jButtonLast.setFocusable(false);
        jButtonLast.setHorizontalTextPosition(SwingConstants.CENTER);
        jButtonLast.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonLast.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonLastActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonLast);

        jToolBar1.add(jSeparator2);

        jButtonRefresh.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/view-refresh.png")));
        jButtonRefresh.setFocusable(false);
        jButtonRefresh.setHorizontalTextPosition(SwingConstants.CENTER);
        jButtonRefresh.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonRefresh.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonRefreshActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonRefresh);

        // A toggle button: each press flips in_filter through jButtonFiltraActionPerformed,
        // showing or hiding the search row.
        jButtonFiltra.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/edit-find.png")));
        jButtonFiltra.setFocusable(false);
        jButtonFiltra.setHorizontalTextPosition(SwingConstants.CENTER);
        jButtonFiltra.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonFiltra.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonFiltraActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonFiltra);

        jButtonClean.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/edit-clear.png")));
        jButtonClean.setFocusable(false);
        jButtonClean.setHorizontalTextPosition(SwingConstants.CENTER);
        jButtonClean.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonClean.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonCleanActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonClean);

        jToolBar1.add(jSeparator3);

        jButtonStampa.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/document-print.png")));
        jButtonStampa.setFocusable(false);
        jButtonStampa.setHorizontalTextPosition(SwingConstants.CENTER);
        jButtonStampa.setVerticalTextPosition(SwingConstants.BOTTOM);
        jToolBar1.add(jButtonStampa);

        getContentPane().add(jToolBar1, BorderLayout.NORTH);

        jPanelElenco.setLayout(new BorderLayout());

        p.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        p.setLayout(new BorderLayout());
        jPanelElenco.add(p, BorderLayout.CENTER);

        jTabbedPane1.addTab("Elenco", jPanelElenco);

        jPanelDettaglio.setLayout(new BorderLayout());

        jPanel2.setLayout(new GridBagLayout());

        jPanel3.setLayout(new GridBagLayout());

        jLabelCodice.setText("Codice Articolo");
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel3.add(jLabelCodice, gridBagConstraints);

        jTextCodice.setMinimumSize(new Dimension(200, 30));
        jTextCodice.setPreferredSize(new Dimension(200, 30));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel3.add(jTextCodice, gridBagConstraints);

        jLabelCF.setText("Descrizione");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(10, 10, 0, 0);
        jPanel3.add(jLabelCF, gridBagConstraints);

        jTextDescrizione.setMinimumSize(new Dimension(200, 30));
        jTextDescrizione.setPreferredSize(new Dimension(350, 30));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel3.add(jTextDescrizione, gridBagConstraints);

        jLabelVia.setText("Gruppo");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(10, 10, 0, 0);
        jPanel3.add(jLabelVia, gridBagConstraints);

        jComboGruppo.setMinimumSize(new Dimension(51, 27));
        jComboGruppo.setPreferredSize(new Dimension(150, 27));
        jComboGruppo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jComboGruppoActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel3.add(jComboGruppo, gridBagConstraints);

        jLabelTel.setText("Unità di Misura");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(10, 10, 0, 0);
        jPanel3.add(jLabelTel, gridBagConstraints);

        jComboUM.setMinimumSize(new Dimension(51, 27));
        jComboUM.setPreferredSize(new Dimension(150, 27));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel3.add(jComboUM, gridBagConstraints);

        jLabelCodiceBarreProdotto.setText("Codice a Barre Prodotto");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(10, 10, 0, 0);
        jPanel3.add(jLabelCodiceBarreProdotto, gridBagConstraints);

        jTextCodiceBarre.setMinimumSize(new Dimension(200, 30));
        jTextCodiceBarre.setPreferredSize(new Dimension(200, 30));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel3.add(jTextCodiceBarre, gridBagConstraints);

        jLabelUtimoCosto.setText("Ultimo Costo Acquisto");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(10, 10, 0, 0);
        jPanel3.add(jLabelUtimoCosto, gridBagConstraints);

        jTextUltimoCosto.setMinimumSize(new Dimension(200, 30));
        jTextUltimoCosto.setPreferredSize(new Dimension(200, 30));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel3.add(jTextUltimoCosto, gridBagConstraints);

        jLabelNote.setText("Note");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 10;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(10, 10, 0, 0);
        jPanel3.add(jLabelNote, gridBagConstraints);

        jTextNote.setColumns(60);
        jTextNote.setRows(5);
        jScrollPane1.setViewportView(jTextNote);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 11;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel3.add(jScrollPane1, gridBagConstraints);

        jTextCodAliquota.setMinimumSize(new Dimension(200, 30));
        jTextCodAliquota.setPreferredSize(new Dimension(200, 30));
        // F4 in this field opens the VAT rate window; see jTextCodAliquotaKeyPressed.
        jTextCodAliquota.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                jTextCodAliquotaKeyPressed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel3.add(jTextCodAliquota, gridBagConstraints);

        jLabelAliquota.setText("Codice Aliquota IVA");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(10, 10, 0, 0);
        jPanel3.add(jLabelAliquota, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(3, 1, 0, 0);
        // jPanel3 holds all the form fields, and jPanel2 is placed WEST in the detail tab, so the
        // form keeps its preferred width instead of stretching with the frame.
        jPanel2.add(jPanel3, gridBagConstraints);

        jPanel4.setLayout(new GridBagLayout());

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 1, 0, 0);
        jPanel2.add(jPanel4, gridBagConstraints);

        jPanelDettaglio.add(jPanel2, BorderLayout.WEST);

        jTabbedPane1.addTab("Dettaglio", jPanelDettaglio);

        getContentPane().add(jTabbedPane1, BorderLayout.CENTER);

        // pack() sizes the frame to its contents; the constructor then replaces that size with the
        // saved one.
        pack();
    }//GEN-END:initComponents

/**
 * Saves the form: with in_new it inserts a new article, otherwise it updates a_selezione. check
 * runs before costruisci, so invalid input never reaches the article. On success the modes reset,
 * the list reloads and the list tab is shown; on failure the frame stays in edit mode with the
 * entered values, so they can be corrected.
 */
private void jButtonSalvaActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonSalvaActionPerformed
        if (in_new) {
            if (check()) {
                costruisci();
                boolean check = a_selezione.inserisci(false);
                if (check) {
                    // Reimpostazioni e refresh
                    in_new = false;
                    in_modifica = false;
                    filtra();
                    visualizzazione();
                    jTabbedPane1.setSelectedIndex(0);
                } else {
                    JOptionPane.showMessageDialog(this, "Si è verificato un errore al momento dell'inserimento dei dati nel database,\nRicontrollare i campi riempiti e non.\nSe il problema persiste contattare Nexora");
                }
            }
        } else {
            if (check()) {
                costruisci();
                boolean check = a_selezione.modifica(false);
                if (check) {
                    // Reimpostazioni e refresh
                    in_modifica = false;
                    filtra();
                    visualizzazione();
                    jTabbedPane1.setSelectedIndex(0);
                } else {
                    JOptionPane.showMessageDialog(this, "Si è verificato un errore al momento della modifica dei dati nel database,\nRicontrollare i campi riempiti e non.\nSe il problema persiste contattare Nexora");
                }
            }
        }
    }//GEN-LAST:event_jButtonSalvaActionPerformed

/**
 * Asks for confirmation; on YES it leaves both modes and reloads from the database. Clearing the
 * selection before formatta makes formatta's selection of row 0 a real change, so valueChanged
 * fires and the form shows the stored values again. NO or cancel keeps editing.
 */
private void jButtonAnnullaActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonAnnullaActionPerformed
        int res = JOptionPane.showConfirmDialog(this, "Abbandonare le modifiche?");
        if (res == JOptionPane.YES_OPTION) {
            in_modifica = false;
            in_new = false;
            filtra();
            jTableArticoli.getSelectionModel().clearSelection();
            formatta();
            visualizzazione();
            jTabbedPane1.setSelectedIndex(0);
        }
    }//GEN-LAST:event_jButtonAnnullaActionPerformed

/**
 * Starts a new article: a blank ArticoloManutenzione with the configured default VAT rate is shown
 * in the form. Clearing the selection fires valueChanged with no row, which selects nothing, so
 * the blank article set next stays in place.
 */
private void jButtonNuovoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonNuovoActionPerformed
        in_new = true;
        jTableArticoli.getSelectionModel().clearSelection();
        a_selezione = new ArticoloManutenzione();
        Configurazioni.getIstanza();
        int id = Configurazioni.aliquota_predefinita.getId();
        a_selezione.setId_aliquota(id);
        // riempi_campi calls visualizzazione while in_modifica is still false, so visualizzazione
        // runs again below, after the switch to edit mode and the detail tab.
        riempi_campi();
        in_modifica = true;
        jTabbedPane1.setSelectedIndex(1);
        visualizzazione();
    }//GEN-LAST:event_jButtonNuovoActionPerformed

/**
 * Enters edit mode for the article already shown and does nothing until an article has been
 * selected. It leaves in_new false, so Salva updates rather than inserts.
 */
private void jButtonModificaActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonModificaActionPerformed
        if (a_selezione == null) {
            return;
        }
        in_modifica = true;
        visualizzazione();
        if (jTabbedPane1.getSelectedIndex() == 0) {
            jTabbedPane1.setSelectedIndex(1);
        }
    }//GEN-LAST:event_jButtonModificaActionPerformed

/**
 * Shows the detail tab, so the article being deleted is visible while the user confirms, and
 * returns to the list afterwards in every case. Only YES deletes and reloads; the dialog result is
 * passed to elimina.
 */
private void jButtonEliminaActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonEliminaActionPerformed
        jTabbedPane1.setSelectedIndex(1);
        int res = JOptionPane.showConfirmDialog(this, "Sei sicuro di voler eleiminare questo Articolo?");
        if (res == JOptionPane.YES_OPTION) {
            a_selezione.elimina(res);
            in_modifica = false;
            filtra();
        }
        visualizzazione();
        jTabbedPane1.setSelectedIndex(0);
    }//GEN-LAST:event_jButtonEliminaActionPerformed

        /**
         * Opens the properties frame on the same desktop at (200, 0); the wait cursor is shown
         * only while that frame is created.
         */
        private void jButtonFormActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonFormActionPerformed
            setCursor(new Cursor(Cursor.WAIT_CURSOR));
            MyProprietaFrame oggetto = new MyProprietaFrame();
            getDesktopPane().add(oggetto);
            oggetto.setLocation(200, 0);
            oggetto.setVisible(true);
            oggetto.moveToFront();
            setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
}//GEN-LAST:event_jButtonFormActionPerformed

/**
 * The navigation buttons move the selection in view order, which triggers valueChanged just as a
 * click does.
 */
private void jButtonFirstActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonFirstActionPerformed
        if (jTableArticoli.getRowCount() != 0) {
            jTableArticoli.getSelectionModel().setSelectionInterval(0, 0);
        }
    }//GEN-LAST:event_jButtonFirstActionPerformed

/**
 * Moves up one view row; with row 0 selected or no selection (-1), nothing changes.
 */
private void jButtonPreviousActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonPreviousActionPerformed
        try {
            if (jTableArticoli.getSelectedRow() > 0) {
                if (atm.getRowCount() != 0) {
                    jTableArticoli.getSelectionModel().setSelectionInterval(jTableArticoli.getSelectedRow() - 1, jTableArticoli.getSelectedRow() - 1);
                }
            }
        } catch (java.lang.Exception err) {
            MyTrace.log.severe("RAGGIUNTO PRIMO");
            err.printStackTrace();
        }
    }//GEN-LAST:event_jButtonPreviousActionPerformed

/**
 * With no selection, getSelectedRow returns -1, so a non-empty table gets its first row selected:
 * -1 < rowCount - 1 holds and -1 + 1 = 0.
 */
private void jButtonNextActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonNextActionPerformed
        try {
            if (jTableArticoli.getSelectedRow() < jTableArticoli.getRowCount() - 1) {
                // Stops at the last row shown, so no row past a filtered view is selected.
                jTableArticoli.getSelectionModel().setSelectionInterval(jTableArticoli.getSelectedRow() + 1, jTableArticoli.getSelectedRow() + 1);
            }
        } catch (java.lang.Exception err) {
            MyTrace.log.severe("RAGGIUNTO ULTIMO");
            err.printStackTrace();
        }
    }//GEN-LAST:event_jButtonNextActionPerformed

private void jButtonLastActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonLastActionPerformed
        if (atm.getRowCount() != 0) {
            // Uses the view row count, so with a filter active the last visible row is selected.
            jTableArticoli.getSelectionModel().setSelectionInterval(jTableArticoli.getRowCount() - 1, jTableArticoli.getRowCount() - 1);
        }
    }//GEN-LAST:event_jButtonLastActionPerformed

/**
 * Reloads, reselects the first row and redraws; any in-memory search filter on sorter stays
 * applied to the new rows.
 */
private void jButtonRefreshActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonRefreshActionPerformed
        filtra();
        formatta();
        visualizzazione();
    }//GEN-LAST:event_jButtonRefreshActionPerformed

/**
 * Toggles the search row. Opening adds one blank row to afm, grows fixedScroll to 65 pixels and
 * puts focus in the first cell. Closing replaces afm, shrinks fixedScroll back to 25 pixels,
 * removes the row filter and resets every column to match-all; if the data came from database
 * searches, the limited list is reloaded. formatta runs in both cases to restore the selection and
 * the headers.
 */
private void jButtonFiltraActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonFiltraActionPerformed

        if (!in_filter) {

            in_filter = true;
            // Aggiunta delle righe alla tabella dell'header
            String[] a_ric = {"", "", ""};
            afm.addRow(a_ric);
            // Visualizzazione
            fixedScroll.setViewportView(fixedTable);
            fixedScroll.setPreferredSize(new Dimension(400, 65));
            p.add(fixedScroll,BorderLayout.NORTH);
            p.repaint();
            repaint();
            fixedTable.setCellSelectionEnabled(true);
            fixedTable.changeSelection(0, 0, false, false);
            fixedTable.requestFocus();


        } else {

            in_filter = false;
            // Rimozione  delle righe alla tabella dell'header
            afm.deleteRow();
            afm = new ArticoliManutenzioneFixedModel();
            fixedTable.setModel(afm);
            fixedScroll.setViewportView(fixedTable);
            fixedScroll.setPreferredSize(new Dimension(400, 25));
            // refresh
            sorter.setRowFilter(null);
            for (int i = 0; i < atm.getColumnCount(); i++) {
                RowFilter<ArticoliManutenzioneTableModel, Object> rf_local = RowFilter.regexFilter("(?i)", i);
                andFilters.set(i, rf_local);
            }
            // Database searches replaced the loaded rows, so a reload is needed only in that mode.
            if (non_tutte_le_righe) {
                filtra();
            }
            p.add(fixedScroll,BorderLayout.NORTH);
            p.repaint();
            repaint();

        }

        formatta();
    }//GEN-LAST:event_jButtonFiltraActionPerformed

/**
 * Clears the search without hiding it: it removes the row filter, replaces afm with a model
 * holding one blank row and rebuilds andFilters as a new match-all list. When the search row is
 * hidden, only formatta runs.
 */
private void jButtonCleanActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonCleanActionPerformed
        if (in_filter) {

            in_filter = true;
            sorter.setRowFilter(null);
            // Refresh della tabella
            String[] a_ric = {"", "", ""};
            afm = new ArticoliManutenzioneFixedModel();
            fixedTable.setModel(afm);
            afm.addRow(a_ric);
            // Refresh del filtraggio
            andFilters = new ArrayList<RowFilter<ArticoliManutenzioneTableModel, Object>>();
            for (int i = 0; i < atm.getColumnCount(); i++) {
                RowFilter<ArticoliManutenzioneTableModel, Object> rf_local = RowFilter.regexFilter("(?i)", i);
                andFilters.add(i, rf_local);
            }
            // Refresh della visualizzazione dei filtri
            fixedScroll.setViewportView(fixedTable);
            fixedScroll.setPreferredSize(new Dimension(400, 65));
            p.add(fixedScroll,BorderLayout.NORTH);
            p.repaint();
            repaint();

        }
        formatta();
    }//GEN-LAST:event_jButtonCleanActionPerformed

/**
 * F4 opens the VAT rate configuration window with this frame as chiamante, but only while
 * f_al_open is false.
 */
private void jTextCodAliquotaKeyPressed(KeyEvent evt) {//GEN-FIRST:event_jTextCodAliquotaKeyPressed
        int keyCode = evt.getKeyCode();
        if (keyCode == KeyEvent.VK_F4) {
            if (!f_al_open) {
                MyConfiguraAliquotaIVA oggetto = new MyConfiguraAliquotaIVA();
                oggetto.chiamante = this;
                getDesktopPane().add(oggetto);
                oggetto.setVisible(true);
                oggetto.moveToFront();
                f_al_open = true;
            }
        }
}//GEN-LAST:event_jTextCodAliquotaKeyPressed

/**
 * Saves the frame position under the class name on every move.
 */
private void posizione_finestra(ComponentEvent evt) {//GEN-FIRST:event_posizione_finestra
        ConfigurazioneFinestre.SetPoint(this.getClass().getName(), this.getLocation());
    }//GEN-LAST:event_posizione_finestra

/**
 * Saves the frame size under the class name on every resize.
 */
private void finestra_ridimensionata(ComponentEvent evt) {//GEN-FIRST:event_finestra_ridimensionata
        ConfigurazioneFinestre.SetDimension(this.getClass().getName(), this.getSize());
    }//GEN-LAST:event_finestra_ridimensionata

private void jComboGruppoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jComboGruppoActionPerformed
    }//GEN-LAST:event_jComboGruppoActionPerformed

private void formInternalFrameClosing(InternalFrameEvent evt) {//GEN-FIRST:event_formInternalFrameClosing
}//GEN-LAST:event_formInternalFrameClosing


/**
 * Launches the frame by itself on the Swing event thread, outside any desktop pane.
 */
public static void main(String args[]) {
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                new MyArticoliManutenzione().setVisible(true);
            }
        });
    }

    /**
     * Shows the selected article in the detail tab. The view row is converted to a model row only
     * while the search row is shown, and the start value 1000000000 fails the range check when
     * nothing is selected. Example: with the search on and no selection, viewRow is -1, modelRow
     * stays 1000000000 and nothing happens; with the search off, viewRow -1 fails modelRow >= 0.
     */
    @Override
    public void valueChanged(ListSelectionEvent e) {

        int viewRow = jTableArticoli.getSelectedRow();
        int modelRow = 1000000000;

        if (in_filter) {
            if (viewRow >= 0) {
                modelRow = jTableArticoli.convertRowIndexToModel(viewRow);
            }
        } else {
            modelRow = viewRow;
        }

        if (modelRow <= atm.getRowCount() - 1 && modelRow >= 0) {
            seleziona(modelRow);
        }
    }

    /**
     * Editor for the search cells. newFilter receives the edited column and applies the typed text
     * in one of two ways: in memory, as a case-insensitive regex ANDed with the other columns'
     * filters, or, when the list was truncated, as a database LIKE search on that column alone.
     * Both paths end with formatta, which selects the first matching row.
     */
    public class TextEditor extends RicercaCellEditor {

        RowFilter<ArticoliManutenzioneTableModel, Object> rf_local = null;

        @Override
        public void newFilter(int col) {
            if (!non_tutte_le_righe) {
                try {
                    //If current expression doesn't parse, don't update.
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


            } else {
                // Escape del testo cercato prima di inserirlo nella query
                String testo = tf.getText().replace("\\", "\\\\").replace("'", "''");
                // WHERE 1 is always true, so each column condition can begin with AND. Example:
                // typing O'Brien produces LIKE '%O''Brien%'.
                String query = "SELECT mtra_man_articoli.*, mtra_man_gruppi.descrizione as descrizione_gruppo, " +
                        " mtra_man_gruppi.nome as nome_gruppo, " +
                        " mtra_man_gruppi.id_conto as id_conto, " +
                        " conf_unita_di_misura.descrizione as descrizione_um, " +
                        " conf_unita_di_misura.codice as codice_um, " +
                        " conf_unita_di_misura.tipo as tipo_um, " +
                        " conf_unita_di_misura.volume as volume_um " +
                        " FROM mtra_man_articoli " +
                        " LEFT JOIN mtra_man_gruppi ON mtra_man_articoli.id_gruppo=mtra_man_gruppi.id " +
                        " LEFT JOIN conf_unita_di_misura ON mtra_man_articoli.id_unita_di_misura=conf_unita_di_misura.id" +
                        "  WHERE 1 ";
                // Column 0 searches the code, column 1 the description and column 2 the group
                // name. The result replaces the loaded rows, so only this one condition applies
                // and text typed in other columns is not combined with it.
                if (col == 0) {
                    query = query + " AND codice_articolo LIKE '%" + testo + "%'";
                } if (col == 1) {
                    query = query + " AND mtra_man_articoli.descrizione LIKE '%" + testo + "%'";
                } if (col == 2) {
                    query = query + " AND mtra_man_gruppi.nome LIKE '%" + testo + "%'";
                } 
                // The limit always applies here, since this branch is reached only after a load
                // hit the limit.
                query = query + " ORDER BY codice_articolo ASC LIMIT 0," + Configurazioni.righe_ricerca;
                insieme_a.caricamento(query);
                atm.setDatArticoli(insieme_a.vettoreArticoli);
                formatta();

            }
        }
    }

    /**
     * In picker mode, a double-click returns the row's article. The row is mapped as in
     * valueChanged. If chiamante is exactly a MyDDIManutenzione, the article code goes into the
     * caller's jTableMagazzino cell editor at row_chiamante, column 0, stopCellEditing commits it,
     * and the caller's helper flag is cleared. With any non-null caller this frame then closes;
     * with no caller, a double-click does nothing beyond the selection.
     */
    @Override
    public void mouseClicked(MouseEvent e) {
        if (e.getClickCount() == 2) {
            JTable jtb = (JTable) e.getSource();
            int viewRow = jtb.getSelectedRow();
            int modelRow = 1000000000;

            if (in_filter) {
                if (viewRow >= 0) {
                    modelRow = jTableArticoli.convertRowIndexToModel(viewRow);
                }
            } else {
                modelRow = viewRow;
            }

            if (modelRow <= atm.getRowCount() - 1 && modelRow >= 0) {
                ArticoloManutenzione articolo = new ArticoloManutenzione();
                articolo = (ArticoloManutenzione) insieme_a.vettoreArticoli.elementAt(modelRow);

                if (chiamante != null) {

                    if (chiamante.getClass() == MyDDIManutenzione.class) {
                        ((MyDDIManutenzione) chiamante).jTableMagazzino.getCellEditor().getTableCellEditorComponent(((MyDDIManutenzione) chiamante).jTableMagazzino, articolo.getCodice_articolo(), false, row_chiamante, 0);
                        ((MyDDIManutenzione) chiamante).jTableMagazzino.getCellEditor().stopCellEditing();
                        ((MyDDIManutenzione) chiamante).aiuto_riga_open = false;
                    }
                    // Closes for every caller type, even when no value was passed back.
                    dispose();
                }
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

    /**
     * When the frame was opened as a picker, closing clears the caller's helper flag if the caller
     * is a MyDDIManutenzione, then disposes this frame.
     */
    @Override
    public void internalFrameClosing(InternalFrameEvent e) {
        if (chiamante != null) {
            if (chiamante.getClass() == MyDDIManutenzione.class) {
                if (((MyDDIManutenzione) chiamante).aiuto_riga_open) {
                    ((MyDDIManutenzione) chiamante).aiuto_riga_open = false;
                }
            }
            dispose();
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
    private JToolBar.Separator jSeparator1;
    private JToolBar.Separator jSeparator2;
    private JToolBar.Separator jSeparator3;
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
    private JButton jButtonStampa;
    /**
     * These raw JComboBox fields hold the JComboBox<String> instances created in initComponents.
     */
    private JComboBox jComboGruppo;
    private JComboBox jComboUM;
    private JLabel jLabelAliquota;
    private JLabel jLabelCF;
    private JLabel jLabelCodice;
    private JLabel jLabelCodiceBarreProdotto;
    private JLabel jLabelNote;
    private JLabel jLabelTel;
    private JLabel jLabelUtimoCosto;
    private JLabel jLabelVia;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanelDettaglio;
    private JPanel jPanelElenco;
    private JScrollPane jScrollPane1;
    /**
     * Tab 0 is the list ("Elenco") and tab 1 the detail form ("Dettaglio"); the code switches
     * between them by these indexes.
     */
    private JTabbedPane jTabbedPane1;
    /**
     * The only public field among the generated components.
     */
    public JTextField jTextCodAliquota;
    private JTextField jTextCodice;
    private JTextField jTextCodiceBarre;
    private JTextField jTextDescrizione;
    private JTextArea jTextNote;
    private JTextField jTextUltimoCosto;
    private JToolBar jToolBar1;
    /**
     * Container in the list tab: fixedScroll at the top and the article table's scroll pane in the
     * centre.
     */
    private JPanel p;
}
