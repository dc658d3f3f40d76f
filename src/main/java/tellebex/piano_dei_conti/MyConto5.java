/*
 * Shows the enabled level-5 accounts of the chart of accounts (table pc_conti_5 joined with
 * v_pianodeiconti) in a list tab and lets the user create, edit and delete them in a detail tab.
 * Selecting a list row copies the matching element of insieme_c5.vettoreConto5 into c_selezione,
 * and the detail fields are filled from it; Save rebuilds c_selezione from the fields and writes
 * it back. A one-row search table above the list filters in memory through the shared sorter and
 * andFilters. When the last load hit the configured row limit, the search row instead re-queries
 * the database. When chiamante is set, the frame acts as a lookup: a double-click hands the chosen
 * code to the calling frame, clears that frame's "lookup open" flag and closes this one.
 */
package tellebex.piano_dei_conti;

import anagrafiche.banche.MyBanche;
import anagrafiche.clienti_fornitori.MyAnagrafica;

import controlling.voci_di_analisi.MyVociDiAnalisi;

import tellebex.MyDesktopWindow;
import tellebex.causali_contabili.MyCausaliContabili;
import tellebex.configurazioni.ConfigurazioneFinestre;
import tellebex.configurazioni.Configurazioni;
import tellebex.configurazioni.MyProprietaFrame;
import tellebex.corrispettivi.MyConfigurazioneCorrispettivi;
import tellebex.documenti.MyDocumentiAttivi;
import tellebex.primanota.MyInterrogazioneConti;
import tellebex.primanota.MyRegistrazioni;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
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

import magazzino.ddtIN.MyDDTIn;
import magazzino.fOUT.MyFOut;
import magazzino.fpIN.MyfpIN;
import magazzino.gruppi.MyGruppiArticoli;
import magazzino.ncIN.MyncIN;
import magazzino.ncOUT.MyNcOut;

import lorbelor.fatture_passive_autostrade.MyTraFattureAutostrade;
import lorbelor.fatture_vettori.MyTraFattureVettori;
import lorbelor.manutenzione_ddi.MyDDIManutenzione;
import lorbelor.manutenzione_gruppi.MyGruppiManutenzione;

import utils.Funzioni;
import utils.RicercaCellComboEditor;
import utils.RicercaCellComboRenderer;
import utils.RicercaCellEditor;
import utils.RicercaCellRenderer;
import utils.ToolTipHeader;

/**
 * Internal frame that listens to its own list selection (valueChanged), to double-clicks on the
 * list (mouseClicked) and to frame events. The boolean mode fields in_new, in_modifica and
 * in_filter decide what the toolbar, the tabs and the selection handlers do.
 */
public class MyConto5 extends JInternalFrame implements ListSelectionListener, MouseListener, InternalFrameListener {

    String civetta_permessi;
    /**
     * Counts the entries of array_diritti. PDC_Modifica is also the permission that
     * controlla_diritti checks before it enables editing.
     */
    public static int size_diritti = 1;
    public static String[] array_diritti = {"PDC_Modifica"};
    JToolBar jToolBarMod;
    /**
     * Model of the account list. setDataConto5 is given insieme_c5.vettoreConto5 itself, so model
     * row n is element n of that vector, and seleziona and mouseClicked rely on this.
     */
    Conto5TableModel ctm;
    /**
     * Holds the loaded accounts in vettoreConto5. Each call to caricamento, from filtra or from a
     * database search, replaces the rows the list shows.
     */
    InsiemeConto5 insieme_c5;
    JScrollPane scroll;
    JTable jTableConto5;
    /**
     * Model of the search row shown above the list. After Filtra is pressed its row 0 holds one
     * search value per column, and the database searches read those stored values.
     */
    Conto5FixedModel cfm;
    JScrollPane fixedScroll;
    JTable fixedTable;
    // Classe per filtrare le righe
    private TableRowSorter<Conto5TableModel> sorter;
    // Filtri per la ricerca
    RowFilter<Conto5TableModel, Object> rf = null;
    /**
     * One row filter per column of ctm, stored at the index of its column, so that newFilter(col)
     * can replace just that column's entry. RowFilter.andFilter combines the whole list, so a row
     * stays visible only if every column's pattern matches.
     */
    ArrayList<RowFilter<Conto5TableModel, Object>> andFilters = new ArrayList<RowFilter<Conto5TableModel, Object>>();
    /**
     * True while the search row is shown. The selection and double-click handlers then convert
     * view rows to model rows; otherwise they use the view index directly.
     */
    boolean in_filter = false;
    /**
     * True while the detail fields can be edited. visualizzazione reads it to enable those fields
     * and to swap in the Save/Cancel toolbar.
     */
    boolean in_modifica = false;
    /**
     * Makes Save insert a new record instead of updating one, and makes riempi_campi clear the
     * fields instead of loading the master hierarchy.
     */
    boolean in_new = false;
    /**
     * filtra sets this when the number of rows loaded reaches Configurazioni.righe_ricerca. The
     * list may then be cut short, so both search editors query the database instead of filtering
     * the rows in memory.
     */
    boolean non_tutte_le_righe = false;
    /**
     * Account shown in the detail tab. seleziona points it at the element stored in vettoreConto5,
     * so costruisci writes into that same object. Nuovo replaces it with a fresh Conto5.
     */
    public Conto5 c_selezione;
    public JButton jButtonSalva;
    public JInternalFrame chiamante;  // per collegamento con classi di livello superiore
    /**
     * Row index of the caller's table. mouseClicked passes it to the caller's cell editor when it
     * returns a picked code.
     */
    public int row_chiamante; // per sapere da dove e' stato chiamto se da riga o testa
    Funzioni f = new Funzioni();
    // Variabili per Apertura/Chiusura finestre
    public int checkchiamante = 0;
    /**
     * Set when F4 opens the voce di analisi lookup, and checked so that a second press does not
     * open another one while this flag is true.
     */
    public boolean f_vda_open;
    /**
     * Last view row handled by valueChanged. It starts at -1 so that the first real selection is
     * processed, and repeated events for the same row are skipped.
     */
    int riga_selezionata_nella_tabella = -1;
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.JButton jButtonClean;
    private javax.swing.JButton jButtonElimina;
    private javax.swing.JToggleButton jButtonFiltra;
    private javax.swing.JButton jButtonFirst;
    private javax.swing.JButton jButtonForm;
    private javax.swing.JButton jButtonLast;
    private javax.swing.JButton jButtonModifica;
    private javax.swing.JButton jButtonNext;
    private javax.swing.JButton jButtonNuovo;
    private javax.swing.JButton jButtonPrevious;
    private javax.swing.JButton jButtonRefresh;
    private javax.swing.JButton jButtonStampa;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JLabel jLabelm1;
    private javax.swing.JLabel jLabelm2;
    private javax.swing.JLabel jLabelm3;
    private javax.swing.JLabel jLabelm4;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanelDettaglio;
    private javax.swing.JPanel jPanelElenco;
    private javax.swing.JRadioButton jRadioAttivo;
    private javax.swing.JRadioButton jRadioPassivo;
    private javax.swing.JToolBar.Separator jSeparator1;
    private javax.swing.JToolBar.Separator jSeparator2;
    private javax.swing.JToolBar.Separator jSeparator3;
    private javax.swing.JTabbedPane jTabbedPane1;
    private javax.swing.JTextField jTextAlias;
    private javax.swing.JTextField jTextConto;
    private javax.swing.JTextField jTextDescrizione;
    private javax.swing.JTextField jTextMastro1;
    private javax.swing.JTextField jTextMastro2;
    private javax.swing.JTextField jTextMastro3;
    public javax.swing.JTextField jTextMastro4;
    private javax.swing.JTextField jTextPrimaParte;
    private javax.swing.JTextField jTextSezioneBilancio;
    public javax.swing.JTextField jTextVoceDiAnalisi;
    private javax.swing.JToolBar jToolBar1;
    private javax.swing.JPanel p;

    /**
     * Costruttore
     */
    public MyConto5() {
        // The setup order matters. Models and the sorter come first, initComponents creates p and
        // the toolbars that crea_toolbar and aggiungi_tabelle use, and filtra loads the data
        // before formatta selects the first row.
        super();
        ctm = new Conto5TableModel();
        insieme_c5 = new InsiemeConto5();
        jTableConto5 = new javax.swing.JTable(ctm);
        jTableConto5.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // The single sorter for the list. aggiungi_tabelle installs it and both search editors set
        // its row filter, so every in-memory filter goes through this object.
        sorter = new TableRowSorter<Conto5TableModel>(ctm);
        // Builds one filter per column. The pattern "(?i)" alone matches every value, so at the
        // start every row passes the combined filter.
        for (int i = 0; i < ctm.getColumnCount(); i++) {
            RowFilter<Conto5TableModel, Object> rf = RowFilter.regexFilter("(?i)", i);
            andFilters.add(i, rf);
        }
        cfm = new Conto5FixedModel();
        // Called before fixedTable is built on cfm, so the table is created from the configured
        // model.
        cfm.setFIXED_NUM(0);
        fixedTable = new javax.swing.JTable(cfm);
        fixedTable.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_ALL_COLUMNS);
        // Must run before crea_toolbar, aggiungi_tabelle and visualizzazione, because they add to
        // or remove from p, jToolBar1 and jTabbedPane1, which are created here.
        initComponents();
        jTableConto5.setModel(ctm);
        crea_toolbar();
        aggiungi_tabelle();
        // Loads the rows and may set non_tutte_le_righe, which decides whether later searches run
        // in memory or against the database.
        filtra();
        ListSelectionModel listSelectionModel = jTableConto5.getSelectionModel();
        // The selection listener is registered after the first load. formatta then selects row 0,
        // which reaches valueChanged and fills the detail tab with the first account.
        listSelectionModel.addListSelectionListener(this);

        // TABELLA
        formatta();
        // VISUALIZZAZIONE
        visualizzazione();
        //VERIFICO CHE L'UTENTE HA O NO I DIRITTI PER MODIFICARE IL PIANO DEI CONTI
        controlla_diritti();
        // Restores the position and size that posizione_finestra and finestra_ridimensionata saved
        // under the class name. The given Point and Dimension are the defaults for a first
        // opening.
        this.setLocation(ConfigurazioneFinestre.GetPoint(this.getClass().getName(), new Point(200, 0)));
        this.setSize(ConfigurazioneFinestre.GetDimension(this.getClass().getName(), new Dimension(700, 500)));

    }

    // raddoppia backslash e apici per l'inserimento nelle query
    static String sql_escape(Object valore) {
        // Doubles every backslash and every single quote so that the value stays inside the
        // single-quoted LIKE literals the search queries build. For example, O'Brien becomes
        // O''Brien and a\b becomes a\\b. String.valueOf turns a null argument into the text
        // "null".
        return String.valueOf(valore).replace("\\", "\\\\").replace("'", "''");
    }

    /**
     * Without PDC_Modifica in the current profile, New, Edit and Delete are disabled. Save and
     * Cancel are only shown after one of those buttons switches the frame into editing, so they
     * need no separate check.
     */
    private void controlla_diritti() {
        if (!MyDesktopWindow.profilo.controllaPermesso("PDC_Modifica")) {
            jButtonModifica.setEnabled(false);
            jButtonNuovo.setEnabled(false);
            jButtonElimina.setEnabled(false);
        }
    }

    /**
     * Builds the Save/Cancel toolbar but does not show it. visualizzazione swaps it with jToolBar1
     * whenever in_modifica changes.
     */
    private void crea_toolbar() {
        jToolBarMod = new javax.swing.JToolBar();
        jButtonSalva = new javax.swing.JButton();
        JButton jButtonAnnulla = new javax.swing.JButton();

        // Save stays focusable, unlike the main toolbar buttons, and visualizzazione makes it the
        // root pane's default button, so Enter in a detail field triggers a save.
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

        jButtonAnnulla.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/edit-undo.png")));
        jButtonAnnulla.setText("Annulla");
        jButtonAnnulla.setFocusable(true);
        jButtonAnnulla.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButtonAnnulla.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonAnnullaActionPerformed(evt);
            }
        });
        jToolBarMod.add(jButtonAnnulla);

    }

    /**
     * Puts the list and the search table into p. The search table sits in the NORTH slot and acts
     * as the visible column header, and its horizontal scrollbar also scrolls the list.
     */
    private void aggiungi_tabelle() {
        // setColumnHeaderView is overridden to do nothing, so the list's own header is never
        // placed in the scroll pane. The header of fixedTable above it is shown instead, with the
        // same column widths set in formatta.
        scroll = new JScrollPane(jTableConto5) {

            @Override
            public void setColumnHeaderView(Component view) {
            }
        };
        scroll.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        fixedScroll = new JScrollPane(fixedTable);
        // An always-present vertical scrollbar keeps fixedTable as narrow as the list beside the
        // list's own scrollbar, so the two tables' columns line up. The replacement bar paints
        // nothing but keeps the real bar's preferred size.
        fixedScroll.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        // A height of 25 shows only the header. The Filtra and Clean handlers raise it to 65 when
        // the search row is shown.
        fixedScroll.setPreferredSize(new Dimension(400, 25));
        JScrollBar bar = fixedScroll.getVerticalScrollBar();
        JScrollBar dummyBar = new javax.swing.JScrollBar() {

            @Override
            public void paint(Graphics g) {
            }
        };
        dummyBar.setPreferredSize(bar.getPreferredSize());
        fixedScroll.setVerticalScrollBar(dummyBar);
        final JScrollBar bar1 = scroll.getHorizontalScrollBar();
        final JScrollBar bar2 = fixedScroll.getHorizontalScrollBar();
        // The list has no horizontal scrollbar of its own, so each move of the search table's bar
        // is copied onto the list's hidden bar.
        bar2.addAdjustmentListener(new AdjustmentListener() {

            @Override
            public void adjustmentValueChanged(AdjustmentEvent e) {
                bar1.setValue(e.getValue());
            }
        });


        jTableConto5.setModel(ctm);
        // setAutoCreateRowSorter installs a default sorter, which the next line replaces with the
        // shared sorter field that the search editors filter.
        jTableConto5.setAutoCreateRowSorter(true);
        jTableConto5.setRowSorter(sorter);
        jTableConto5.setFillsViewportHeight(true);
        p.add(scroll, BorderLayout.CENTER);
        p.add(fixedScroll, BorderLayout.NORTH);

    }

    /**
     * Applies the mode in in_modifica. It enables the editable detail fields, shows the matching
     * toolbar and, while editing, disables the Elenco tab (index 0) so the user can't leave the
     * detail tab without Save or Cancel.
     */
    public void visualizzazione() {
        jTextMastro4.setEnabled(in_modifica);
        jTextConto.setEnabled(in_modifica);
        jTextAlias.setEnabled(in_modifica);
        jTextDescrizione.setEnabled(in_modifica);
        jTextVoceDiAnalisi.setEnabled(in_modifica);

        if (in_modifica) {
            // Container.remove does nothing for a component that isn't a child, so both branches
            // can remove a toolbar without checking which one is present.
            getContentPane().remove(jToolBar1);
            getContentPane().add(jToolBarMod, java.awt.BorderLayout.NORTH);
            jTabbedPane1.setEnabledAt(0, false);
            getRootPane().setDefaultButton(jButtonSalva);

        } else {
            getContentPane().remove(jToolBarMod);
            getContentPane().add(jToolBar1, java.awt.BorderLayout.NORTH);
            jTabbedPane1.setEnabledAt(0, true);
        }
        // validate and repaint are needed because a toolbar was added or removed after the frame
        // was shown.
        getContentPane().validate();
        getContentPane().repaint();
    }

    /**
     * Sets up both tables again and is called after every load and filter change. The three
     * getColumn calls need columns named Conto, Stato and Descrizione in both models;
     * JTable.getColumn throws IllegalArgumentException for a missing name.
     */
    public void formatta() {

        // Each width is set on the list and on the search table alike, because the search table's
        // header is the one the user sees above the list.
        TableColumn c = jTableConto5.getColumn("Conto");
        c.setPreferredWidth(110);
        c = fixedTable.getColumn("Conto");
        c.setPreferredWidth(110);

        c = jTableConto5.getColumn("Stato");
        c.setPreferredWidth(80);
        c = fixedTable.getColumn("Stato");
        c.setPreferredWidth(80);

        c = jTableConto5.getColumn("Descrizione");
        c.setPreferredWidth(250);
        c = fixedTable.getColumn("Descrizione");
        c.setPreferredWidth(250);

        // Selecting view row 0 fires valueChanged, so each reload or filter change reopens the
        // first visible account in the detail tab. An empty list leaves the selection alone.
        if (jTableConto5.getRowCount() != 0)
        jTableConto5.getSelectionModel().setSelectionInterval(0, 0);
        jTableConto5.setDefaultRenderer(Object.class, new utils.GenericTableRenderer());


        // CELLE DELLA FIXEDTABLE

        JTableHeader h = fixedTable.getTableHeader();
        h.setResizingAllowed(false);

        // The first entry of both arrays is empty and means "no condition". The database searches
        // skip a combo whose selected index is 0.
        String[] a_sezioneBilancio = {"", "Patrimoniale", "Economico", "Ordine"};
        String[] a_stato = {"", "Attivo", "Passivo"};
        fixedTable.setRowHeight(30);

        // The editor is chosen by the column class the fixed model reports: String columns get
        // free-text search, the JComboBox class column gets the balance-section list and the
        // JCheckBox class column gets the Attivo/Passivo list.
        fixedTable.setDefaultEditor(String.class, new TextEditor());
        fixedTable.setDefaultEditor(javax.swing.JComboBox.class, new ComboFilterEditor(a_sezioneBilancio));
        fixedTable.setDefaultEditor(javax.swing.JCheckBox.class, new ComboFilterEditor(a_stato));

        fixedTable.setDefaultRenderer(String.class, new RicercaCellRenderer());
        fixedTable.setDefaultRenderer(JComboBox.class, new RicercaCellComboRenderer(a_sezioneBilancio));
        fixedTable.setDefaultRenderer(JCheckBox.class, new RicercaCellComboRenderer(a_stato));

        // Double-clicks on the list are handled by mouseClicked. formatta runs on every refresh
        // and filter toggle, so the listener is removed before it is added again.
        jTableConto5.removeMouseListener(this);
        jTableConto5.addMouseListener(this);

        header_tebella();



    }

    /**
     * Puts tooltip headers on both tables. The five strings are matched to columns by index. Any
     * exception is swallowed, so the tables keep whatever header they had before.
     */
    public void header_tebella() {

        try {
            String[] toolTipStr = {"Codice Conto", "Descrizione Conto", "Sezione Bilancio", "Stato", "Codice Mastro4^"};
            ToolTipHeader header1 = new ToolTipHeader(jTableConto5.getColumnModel());
            ToolTipHeader header2 = new ToolTipHeader(fixedTable.getColumnModel());

            header1.setToolTipStrings(toolTipStr);
            header2.setToolTipStrings(toolTipStr);

            fixedTable.setTableHeader(header2);
            jTableConto5.setTableHeader(header1);

            header1.setResizingAllowed(false);
            header2.setResizingAllowed(false);
        } catch (Exception e) {
        }
    }

    public void filtra() {
        // Loads only enabled accounts (abilita='1'). A righe_ricerca of 0 means no LIMIT clause at
        // all.
        String query = "SELECT * FROM pc_conti_5 LEFT JOIN v_pianodeiconti ON pc_conti_5.cdmastro4=v_pianodeiconti.cdmastro4 WHERE abilita='1' ";
        if (Configurazioni.righe_ricerca != 0) {
            query += " LIMIT 0," + Configurazioni.righe_ricerca;
        }
        insieme_c5.caricamento(query);
        ctm.setDataConto5(insieme_c5.vettoreConto5);
        // Detects a possibly cut-off list. With righe_ricerca = 500, loading exactly 500 rows sets
        // the flag and later searches query the database, while 499 rows keeps searching in
        // memory.
        if (Configurazioni.righe_ricerca != 0 && insieme_c5.vettoreConto5.size() >= Configurazioni.righe_ricerca) {
            non_tutte_le_righe = true;
        }
    }

    /**
     * row must be a model index, because it indexes vettoreConto5 directly. valueChanged converts
     * view rows before it calls this method.
     */
    public void seleziona(int row) {
        c_selezione = new Conto5();
        // The Conto5 created on the line above is discarded. c_selezione now points to the stored
        // element, so later edits change that element.
        c_selezione = (Conto5) insieme_c5.vettoreConto5.elementAt(row);
        riempi_campi();
    }

    /**
     * Fills the detail tab from c_selezione. For a new account (in_new) it clears the hierarchy
     * fields instead of looking it up.
     */
    public void riempi_campi() {

        if (!in_new) {
            // riempe la schermata riga per riga
            Mastro4 m_temp = new Mastro4();
            // Reloads the level-4 master from the account's cdmastro4 so that riempi_mastro can
            // show all four levels and their descriptions.
            m_temp.seleziona(c_selezione.getCdmastro4());
            c_selezione.setM4(m_temp);
            riempi_mastro();
            // Shows only the part of the code after the level-4 prefix. For example, conto
            // 0101010001 with cdmastro4 010101 shows 0001. String.substring throws if the code is
            // shorter than the prefix.
            jTextConto.setText(c_selezione.getConto().substring(c_selezione.getCdmastro4().length()));

        } else { // nuovo
            jTextMastro1.setText("");
            jLabelm1.setText("");
            jTextMastro2.setText("");
            jLabelm2.setText("");
            jTextMastro3.setText("");
            jLabelm3.setText("");
            jTextMastro4.setText("");
            jLabelm4.setText("");
            // A new account defaults to Attivo, which costruisci stores as tipo 1.
            jRadioAttivo.setSelected(true);
            jTextSezioneBilancio.setText("");
            jTextPrimaParte.setText("");
            jTextConto.setText("");

        }

        // Alias and description come from c_selezione in both branches, so a new account shows
        // whatever a fresh Conto5 holds.
        jTextAlias.setText(c_selezione.getAlias());
        jTextDescrizione.setText(c_selezione.getDescrizione());

        // Any failure of the description lookup, including a missing id, leaves the field empty
        // instead of stopping the fill.
        try {
            jTextVoceDiAnalisi.setText(f.descrizione_vda_da_id(c_selezione.getId_vda()));
        } catch (Exception e) {
            jTextVoceDiAnalisi.setText("");
        }
    }

    /**
     * Copies the four master levels and their descriptions from c_selezione's Mastro4 into the
     * read-only fields. jTextMastro4FocusLost calls it after a new Mastro4 has been attached.
     */
    public void riempi_mastro() {

        jTextMastro1.setText(c_selezione.getM4().getCdmastro1());
        jLabelm1.setText(c_selezione.getM4().getDescrizionem1());
        jTextMastro2.setText(c_selezione.getM4().getCdmastro2());
        jLabelm2.setText(c_selezione.getM4().getDescrizionem2());
        jTextMastro3.setText(c_selezione.getM4().getCdmastro3());
        jLabelm3.setText(c_selezione.getM4().getDescrizionem3());
        jTextMastro4.setText(c_selezione.getM4().getCdmastro4());
        jLabelm4.setText(c_selezione.getM4().getDescrizione());
        // Any value other than 1 shows Passivo, so 0 and 2 look the same here.
        if (c_selezione.getTipo_conto() == 1) {   // 1= attivo, 2= passivo
            jRadioAttivo.setSelected(true);
        } else {
            jRadioPassivo.setSelected(true);
        }
        // f.sezione_bilancio turns the stored section into display text. costruisci turns it back
        // with f.sezione_bilancio_lettera, so the two must stay inverse.
        jTextSezioneBilancio.setText(f.sezione_bilancio(c_selezione.getSezione_bilancio()));
        // jTextPrimaParte sits just left of jTextConto and shows the prefix that costruisci joins
        // to the suffix.
        jTextPrimaParte.setText(c_selezione.getM4().getCdmastro4());

    }

    /**
     * Copies the detail fields into c_selezione and does not write anything; the caller does that
     * with inserisci or modifica. The code check() tests for duplicates is built by the same rule.
     */
    private void costruisci() {
        // Up to four characters are taken as a suffix and added to the level-4 code, for example
        // 010101 + 0001 = 0101010001. Longer text is taken as the whole code, so 0101010001 typed
        // in full is kept as it is.
        if (jTextConto.getText().length() <= 4) {
            c_selezione.setConto(jTextMastro4.getText() + jTextConto.getText());
        } else {
            c_selezione.setConto(jTextConto.getText());
        }
        c_selezione.setDescrizione(jTextDescrizione.getText());
        // The Mastro4 is looked up again from the field text, so a code changed after focus left
        // the field is still picked up at save time.
        Mastro4 m_temp = new Mastro4();
        m_temp.seleziona(jTextMastro4.getText());
        c_selezione.setM4(m_temp);
        c_selezione.setSezione_bilancio(f.sezione_bilancio_lettera(jTextSezioneBilancio.getText()));
        if (jRadioAttivo.isSelected()) {
            c_selezione.setTipo_conto(1);        // 1= attivo
        } else {
            c_selezione.setTipo_conto(2);        // 2= passivo
        }
        c_selezione.setAlias(jTextAlias.getText());
        // The voce di analisi is stored by id, found from the description text in the field.
        c_selezione.setId_vda(f.id_vda_da_descrizione(jTextVoceDiAnalisi.getText()));
    }

    /**
     * Validates the detail fields in order and stops at the first failure, after showing its
     * message. It returns true only if the level-4 master is filled in and exists, the code is
     * filled in and not taken, and the description is not empty.
     */
    private boolean check() {
        if (jTextMastro4.getText().equals("")) {

            javax.swing.JOptionPane.showMessageDialog(this, "Inserire il mastro di 4^ livello");
            return false;
        }
        // f.id_mastro4 returning 0 is treated as "no such master".
        if (f.id_mastro4(jTextMastro4.getText()) == 0) {

            javax.swing.JOptionPane.showMessageDialog(this, "Non esiste un  mastro4 con questo codice");
            return false;
        }
        if (jTextConto.getText().equals("")) {

            javax.swing.JOptionPane.showMessageDialog(this, "Inserire il codice del conto");
            return false;
        }
        // A code that already exists is allowed only when it equals the code of the account being
        // edited. The full code is built as costruisci() builds it.
        String conto = jTextConto.getText().length() <= 4 ? jTextMastro4.getText() + jTextConto.getText() : jTextConto.getText();
        // For a new account c_selezione is a fresh Conto5, so any existing code is refused unless
        // it equals the fresh object's own code value.
        if (f.id_conto5(conto) != 0 && !c_selezione.getConto().equals(conto)) {

            javax.swing.JOptionPane.showMessageDialog(this, "Esiste già un conto con questo codice");
            return false;
        }
        if (jTextDescrizione.getText().equals("")) {
            javax.swing.JOptionPane.showMessageDialog(this, "Non è possibile inserire un conto senza descrizione");
            return false;
        }
        return true;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Builds the toolbar, the two tabs and the detail form. Later code uses tab index 0 for
        // Elenco and 1 for Dettaglio.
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
        jTabbedPane1 = new javax.swing.JTabbedPane();
        jPanelElenco = new javax.swing.JPanel();
        p = new javax.swing.JPanel();
        jPanelDettaglio = new javax.swing.JPanel();
        jPanel1 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        jTextMastro1 = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        jTextMastro2 = new javax.swing.JTextField();
        jLabel3 = new javax.swing.JLabel();
        jTextMastro3 = new javax.swing.JTextField();
        jLabel4 = new javax.swing.JLabel();
        jTextMastro4 = new javax.swing.JTextField();
        jLabel5 = new javax.swing.JLabel();
        jTextConto = new javax.swing.JTextField();
        jLabel6 = new javax.swing.JLabel();
        jTextAlias = new javax.swing.JTextField();
        jLabel7 = new javax.swing.JLabel();
        jTextDescrizione = new javax.swing.JTextField();
        jLabel8 = new javax.swing.JLabel();
        jPanel2 = new javax.swing.JPanel();
        jRadioAttivo = new javax.swing.JRadioButton();
        jRadioPassivo = new javax.swing.JRadioButton();
        jLabel9 = new javax.swing.JLabel();
        jTextSezioneBilancio = new javax.swing.JTextField();
        jLabelm1 = new javax.swing.JLabel();
        jLabelm2 = new javax.swing.JLabel();
        jLabelm3 = new javax.swing.JLabel();
        jLabelm4 = new javax.swing.JLabel();
        jTextPrimaParte = new javax.swing.JTextField();
        jTextVoceDiAnalisi = new javax.swing.JTextField();
        jLabel10 = new javax.swing.JLabel();

        setClosable(true);
        // DISPOSE_ON_CLOSE fires internalFrameClosed, and the listener below passes that to
        // formInternalFrameClosed, which releases the caller's lookup flags.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("Configurazioni \\ Piano dei Conti");
        addInternalFrameListener(new javax.swing.event.InternalFrameListener() {
            public void internalFrameActivated(javax.swing.event.InternalFrameEvent evt) {
            }
            public void internalFrameClosed(javax.swing.event.InternalFrameEvent evt) {
                formInternalFrameClosed(evt);
            }
            public void internalFrameClosing(javax.swing.event.InternalFrameEvent evt) {
                formInternalFrameClosing(evt);
            }
            public void internalFrameDeactivated(javax.swing.event.InternalFrameEvent evt) {
            }
            public void internalFrameDeiconified(javax.swing.event.InternalFrameEvent evt) {
            }
            public void internalFrameIconified(javax.swing.event.InternalFrameEvent evt) {
            }
            public void internalFrameOpened(javax.swing.event.InternalFrameEvent evt) {
            }
        });
        // Every move or resize is saved at once, so the next MyConto5 opens where this one was
        // last left.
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
        jButtonStampa.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonStampaActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonStampa);

        // The normal toolbar is added first. visualizzazione later swaps it with jToolBarMod in
        // the same NORTH slot.
        getContentPane().add(jToolBar1, java.awt.BorderLayout.NORTH);

        jPanelElenco.setLayout(new java.awt.BorderLayout());

        p.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        p.setLayout(new java.awt.BorderLayout());
        jPanelElenco.add(p, java.awt.BorderLayout.CENTER);

        // Tab 0. visualizzazione disables it while editing, and the handlers return to it with
        // setSelectedIndex(0).
        jTabbedPane1.addTab("Elenco", jPanelElenco);

        jPanelDettaglio.setLayout(new java.awt.BorderLayout());

        jPanel1.setLayout(new java.awt.GridBagLayout());

        jLabel1.setText("Mastro 1^");
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel1.add(jLabel1, gridBagConstraints);

        // Levels 1 to 3 are never edited directly. riempi_mastro fills them from the Mastro4
        // chosen in jTextMastro4.
        jTextMastro1.setEditable(false);
        jTextMastro1.setEnabled(false);
        jTextMastro1.setMinimumSize(new java.awt.Dimension(200, 27));
        jTextMastro1.setPreferredSize(new java.awt.Dimension(150, 27));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(3, 10, 0, 0);
        jPanel1.add(jTextMastro1, gridBagConstraints);

        jLabel2.setText("Mastro 2^");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel1.add(jLabel2, gridBagConstraints);

        jTextMastro2.setEditable(false);
        jTextMastro2.setEnabled(false);
        jTextMastro2.setMinimumSize(new java.awt.Dimension(200, 27));
        jTextMastro2.setPreferredSize(new java.awt.Dimension(150, 27));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(3, 10, 0, 0);
        jPanel1.add(jTextMastro2, gridBagConstraints);

        jLabel3.setText("Mastro 3^");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel1.add(jLabel3, gridBagConstraints);

        jTextMastro3.setEditable(false);
        jTextMastro3.setEnabled(false);
        jTextMastro3.setMinimumSize(new java.awt.Dimension(200, 27));
        jTextMastro3.setPreferredSize(new java.awt.Dimension(150, 27));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(3, 10, 0, 0);
        jPanel1.add(jTextMastro3, gridBagConstraints);

        jLabel4.setText("Mastro 4^");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel1.add(jLabel4, gridBagConstraints);

        jTextMastro4.setMinimumSize(new java.awt.Dimension(200, 27));
        jTextMastro4.setPreferredSize(new java.awt.Dimension(150, 27));
        // Three listeners on the level-4 field: leaving it reloads the hierarchy, F4 opens the
        // MyMastro4 lookup, and the property change handler is empty.
        jTextMastro4.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                jTextMastro4FocusLost(evt);
            }
        });
        jTextMastro4.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
            public void propertyChange(java.beans.PropertyChangeEvent evt) {
                jTextMastro4PropertyChange(evt);
            }
        });
        jTextMastro4.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jTextMastro4KeyPressed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(3, 10, 0, 0);
        jPanel1.add(jTextMastro4, gridBagConstraints);

        jLabel5.setText("Conto");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel1.add(jLabel5, gridBagConstraints);

        // Holds only the account suffix, placed to the right of jTextPrimaParte, which shows the
        // prefix.
        jTextConto.setMinimumSize(new java.awt.Dimension(60, 27));
        jTextConto.setPreferredSize(new java.awt.Dimension(60, 27));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(3, 10, 0, 0);
        jPanel1.add(jTextConto, gridBagConstraints);

        jLabel6.setText("Alias");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel1.add(jLabel6, gridBagConstraints);

        jTextAlias.setMinimumSize(new java.awt.Dimension(200, 27));
        jTextAlias.setPreferredSize(new java.awt.Dimension(300, 27));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(3, 10, 0, 0);
        jPanel1.add(jTextAlias, gridBagConstraints);

        jLabel7.setText("Descrizione");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel1.add(jLabel7, gridBagConstraints);

        jTextDescrizione.setMinimumSize(new java.awt.Dimension(300, 27));
        jTextDescrizione.setPreferredSize(new java.awt.Dimension(300, 27));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(3, 10, 0, 0);
        jPanel1.add(jTextDescrizione, gridBagConstraints);

        jLabel8.setText("Natura del Conto");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(3, 10, 0, 0);
        jPanel1.add(jLabel8, gridBagConstraints);

        jPanel2.setLayout(new java.awt.GridLayout(1, 2));

        // The button group keeps Attivo and Passivo exclusive, and costruisci reads only
        // jRadioAttivo.
        buttonGroup1.add(jRadioAttivo);
        jRadioAttivo.setText("Attivo");
        jRadioAttivo.setEnabled(false);
        jPanel2.add(jRadioAttivo);

        buttonGroup1.add(jRadioPassivo);
        jRadioPassivo.setText("Passivo");
        jRadioPassivo.setEnabled(false);
        jPanel2.add(jRadioPassivo);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(3, 10, 0, 0);
        jPanel1.add(jPanel2, gridBagConstraints);

        jLabel9.setText("Sezione Bilancio");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 8;
        jPanel1.add(jLabel9, gridBagConstraints);

        jTextSezioneBilancio.setEditable(false);
        jTextSezioneBilancio.setEnabled(false);
        jTextSezioneBilancio.setMinimumSize(new java.awt.Dimension(200, 27));
        jTextSezioneBilancio.setPreferredSize(new java.awt.Dimension(150, 27));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 8;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(3, 10, 0, 0);
        jPanel1.add(jTextSezioneBilancio, gridBagConstraints);

        // Placeholder text, replaced as soon as riempi_mastro or the new-account branch of
        // riempi_campi runs.
        jLabelm1.setText("jLabel10");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel1.add(jLabelm1, gridBagConstraints);

        jLabelm2.setText("jLabel10");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel1.add(jLabelm2, gridBagConstraints);

        jLabelm3.setText("jLabel10");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel1.add(jLabelm3, gridBagConstraints);

        jLabelm4.setText("jLabel10");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel1.add(jLabelm4, gridBagConstraints);

        jTextPrimaParte.setEditable(false);
        jTextPrimaParte.setMinimumSize(new java.awt.Dimension(100, 27));
        jTextPrimaParte.setPreferredSize(new java.awt.Dimension(100, 27));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(3, 10, 0, 0);
        jPanel1.add(jTextPrimaParte, gridBagConstraints);

        // Disabled until visualizzazione enables it for editing. F4 in it opens the voce di
        // analisi lookup.
        jTextVoceDiAnalisi.setEnabled(false);
        jTextVoceDiAnalisi.setMinimumSize(new java.awt.Dimension(200, 27));
        jTextVoceDiAnalisi.setPreferredSize(new java.awt.Dimension(150, 27));
        jTextVoceDiAnalisi.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jTextVoceDiAnalisiKeyPressed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 9;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(3, 10, 0, 0);
        jPanel1.add(jTextVoceDiAnalisi, gridBagConstraints);

        jLabel10.setText("Voce Di Analisi");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 9;
        jPanel1.add(jLabel10, gridBagConstraints);

        jPanelDettaglio.add(jPanel1, java.awt.BorderLayout.NORTH);

        // Tab 1, which the New, Edit and Delete handlers switch to.
        jTabbedPane1.addTab("Dettaglio", jPanelDettaglio);

        getContentPane().add(jTabbedPane1, java.awt.BorderLayout.CENTER);

        // pack gives a first size, which the constructor then replaces with the saved or default
        // dimension.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Saves the detail tab under a wait cursor. A new account goes through inserisci and an
     * existing one through modifica, both only after check() and costruisci(). On success the
     * frame leaves editing, reloads and returns to the list. On failure the modes stay on so the
     * user can correct and retry.
     */
    private void jButtonSalvaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonSalvaActionPerformed
        this.setCursor(new java.awt.Cursor(java.awt.Cursor.WAIT_CURSOR));
        if (in_new) {
            if (check()) {
                costruisci();
                // false is passed to inserisci here, and to modifica in the update branch below.
                boolean check2 = c_selezione.inserisci(false);
                if (check2) {
                    in_new = false;
                    in_modifica = false;
                    // The reload runs before visualizzazione so that the list already holds the
                    // saved record. formatta is not called, so the current selection is not reset
                    // here.
                    filtra();
                    visualizzazione();
                    jTabbedPane1.setSelectedIndex(0);

                } else {
                    // The record stays in insert mode, so the user can correct the fields and
                    // press Save again.
                    JOptionPane.showMessageDialog(this, "Si è verificato un errore al momento dell'inserimento dei dati nel database,\nRicontrollare i campi riempiti e non.\nSe il problema persiste contattare Veltrasoft");
                }

            }
        } else {
            if (check()) {
                costruisci();
                boolean check2 = c_selezione.modifica(false);
                if (check2) {

                    in_modifica = false;
                    filtra();

                    visualizzazione();
                    jTabbedPane1.setSelectedIndex(0);
                } else {
                    JOptionPane.showMessageDialog(this, "Si è verificato un errore al momento della modifica dei dati nel database,\nRicontrollare i campi riempiti e non.\nSe il problema persiste contattare Veltrasoft");
                }
            }
        }
        this.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
    }//GEN-LAST:event_jButtonSalvaActionPerformed

    /**
     * Leaves editing without saving. costruisci has not run, so c_selezione keeps its previous
     * values, but the detail fields keep the typed text until another row is selected.
     */
    private void jButtonAnnullaActionPerformed(java.awt.event.ActionEvent evt) {
        in_new = false;
        in_modifica = false;
        visualizzazione();
        jTabbedPane1.setSelectedIndex(0);
    }

    /**
     * in_new must be true before riempi_campi so it takes the clearing branch. Clearing the
     * selection first fires valueChanged with -1, which loads nothing, before c_selezione is
     * replaced with a fresh Conto5.
     */
    private void jButtonNuovoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonNuovoActionPerformed
        in_new = true;
        jTableConto5.getSelectionModel().clearSelection();
        c_selezione = new Conto5();
        riempi_campi();
        in_modifica = true;
        jTabbedPane1.setSelectedIndex(1);
        visualizzazione();
    }//GEN-LAST:event_jButtonNuovoActionPerformed

    /**
     * Edits c_selezione, the account chosen by the latest selection, in place.
     */
    private void jButtonModificaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonModificaActionPerformed
        in_modifica = true;
        visualizzazione();
        jTabbedPane1.setSelectedIndex(1);
    }//GEN-LAST:event_jButtonModificaActionPerformed

    private void jButtonEliminaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonEliminaActionPerformed
        // Shows the detail tab first so the user sees which account the confirmation dialog refers
        // to.
        jTabbedPane1.setSelectedIndex(1);
        if (c_selezione.getId() != 1) { //se non è il gruppo administrator
            // Only YES deletes and reloads. NO and CANCEL still refresh the toolbar and return to
            // the list. The option value itself is passed to elimina.
            int res = javax.swing.JOptionPane.showConfirmDialog(this, "Sei sicuro di voler eleiminare questo Conto?");
            // No and Cancel leave the record untouched.
            if (res == javax.swing.JOptionPane.YES_OPTION) {
                //si
                c_selezione.elimina(res);
                in_modifica = false;
                filtra();
            }
            visualizzazione();
            jTabbedPane1.setSelectedIndex(0);
        } else {
            JOptionPane.showMessageDialog(this, "Non puoi eliminare il gruppo Administrator!!!");
        }
    }//GEN-LAST:event_jButtonEliminaActionPerformed

    private void jButtonFormActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonFormActionPerformed
        this.setCursor(new java.awt.Cursor(java.awt.Cursor.WAIT_CURSOR));
        // Opens the properties frame in the same desktop pane, so this frame must already be
        // inside one.
        MyProprietaFrame oggetto = new MyProprietaFrame();
        getDesktopPane().add(oggetto);
        oggetto.setLocation(200, 0);
        oggetto.setVisible(true);
        oggetto.moveToFront();
        this.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
    }//GEN-LAST:event_jButtonFormActionPerformed

    /**
     * Navigation works on view rows. Changing the selection fires valueChanged, which converts to
     * a model row and refreshes the detail tab.
     */
    private void jButtonFirstActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonFirstActionPerformed
        if (jTableConto5.getRowCount() != 0) {
            jTableConto5.getSelectionModel().setSelectionInterval(0, 0);
        }
    }//GEN-LAST:event_jButtonFirstActionPerformed

    private void jButtonPreviousActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonPreviousActionPerformed
        // Nothing happens at the first row or when nothing is selected (getSelectedRow returns
        // -1).
        if (jTableConto5.getSelectedRow() > 0 && ctm.getRowCount() != 0) {

            jTableConto5.getSelectionModel().setSelectionInterval(jTableConto5.getSelectedRow() - 1, jTableConto5.getSelectedRow() - 1);
        }
    }//GEN-LAST:event_jButtonPreviousActionPerformed

    private void jButtonNextActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonNextActionPerformed
        // With no selection, getSelectedRow is -1, so Next selects row 0. With 3 rows and row 2
        // selected, 2 < 2 fails and nothing moves.
        if (jTableConto5.getSelectedRow() < jTableConto5.getRowCount() - 1) {
            jTableConto5.getSelectionModel().setSelectionInterval(jTableConto5.getSelectedRow() + 1, jTableConto5.getSelectedRow() + 1);
        }
    }//GEN-LAST:event_jButtonNextActionPerformed

    private void jButtonLastActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonLastActionPerformed

        if (jTableConto5.getRowCount() != 0) {
            // The last index comes from the filtered view's row count, not from the model.
            jTableConto5.getSelectionModel().setSelectionInterval(jTableConto5.getRowCount() - 1, jTableConto5.getRowCount() - 1);
        }
    }//GEN-LAST:event_jButtonLastActionPerformed

    /**
     * Reloads the unfiltered query and reselects the first row. The sorter keeps its current row
     * filter, so an in-memory search still applies to the fresh data.
     */
    private void jButtonRefreshActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonRefreshActionPerformed
        filtra();
        formatta();
       
        visualizzazione();
    }//GEN-LAST:event_jButtonRefreshActionPerformed

    /**
     * Shows or hides the search row. Showing adds one blank row of five cells, one per column, and
     * starts editing in its first cell. Hiding removes the row and resets every in-memory filter.
     * Neither branch reloads the data, so a database search result stays listed until Refresh.
     */
    private void jButtonFiltraActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonFiltraActionPerformed
        if (!in_filter) {
            in_filter = true;
            String[] a_ric = {"", "", "", "", ""};
            cfm.addRow(a_ric);
                fixedScroll.setViewportView(fixedTable);
                // 65 pixels leave room for the header plus the 30-pixel search row set in
                // formatta.
                fixedScroll.setPreferredSize(new java.awt.Dimension(400, 65));
                p.add(fixedScroll, BorderLayout.NORTH);
                p.repaint();
            
            this.repaint();
            fixedTable.setCellSelectionEnabled(true);
            // Selects cell (0,0) and takes focus, so the user can type the code filter straight
            // away.
            fixedTable.changeSelection(0, 0, false, false);
            fixedTable.requestFocus();

        } else {
            in_filter = false;
            cfm.deleteRow();
            // A fresh model drops every value typed into the search row, and the next Filtra
            // starts from blanks.
            cfm = new Conto5FixedModel();
            fixedTable.setModel(cfm);
            fixedScroll.setViewportView(fixedTable);
            fixedScroll.setPreferredSize(new java.awt.Dimension(400, 25));
            // Removes the in-memory filter and resets andFilters to pass-all patterns.
            sorter.setRowFilter(null);
            // Resets the entries in place, keeping one pass-all pattern per column index so the
            // editors can set them again.
            for (int i = 0; i < andFilters.size(); i++) {
                RowFilter<Conto5TableModel, Object> rf = RowFilter.regexFilter("(?i)", i);
                andFilters.set(i, rf);
            }
                p.add(fixedScroll, BorderLayout.NORTH);
                p.repaint();
            
            this.repaint();
        }
        // formatta also puts the editors, renderers and tooltip header back on fixedTable after
        // its model was replaced.
        formatta();
    }//GEN-LAST:event_jButtonFiltraActionPerformed

    /**
     * Blanks the search row and removes all filters while keeping the row visible. It does nothing
     * except formatta when the row is hidden.
     */
    private void jButtonCleanActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonCleanActionPerformed
        if (in_filter) {
            in_filter = true;
            sorter.setRowFilter(null);
            String[] a_ric = {"", "", "", "", ""};
            cfm = new Conto5FixedModel();
            fixedTable.setModel(cfm);
            cfm.addRow(a_ric);
            // A new list replaces andFilters. The inner editors read the field through the outer
            // instance, so they use the new list from then on.
            andFilters = new ArrayList<RowFilter<Conto5TableModel, Object>>();
            for (int i = 0; i < ctm.getColumnCount(); i++) {
                RowFilter<Conto5TableModel, Object> rf = RowFilter.regexFilter("(?i)", i);
                andFilters.add(i, rf);
            }

            fixedScroll.setViewportView(fixedTable);
            fixedScroll.setPreferredSize(new java.awt.Dimension(400, 65));
            p.add(fixedScroll, BorderLayout.NORTH);
            p.repaint();

            this.repaint();
        }
        formatta();
    }//GEN-LAST:event_jButtonCleanActionPerformed

    /**
     * F4 opens a MyMastro4 lookup with this frame as chiamante. Unlike the voce di analisi field,
     * there is no flag, so each press opens another lookup.
     */
    private void jTextMastro4KeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_jTextMastro4KeyPressed
        int keyCode = evt.getKeyCode();
        if (keyCode == evt.VK_F4) {
            this.setCursor(new java.awt.Cursor(java.awt.Cursor.WAIT_CURSOR));
            MyMastro4 oggetto = new MyMastro4();
            oggetto.chiamante = this;
            getDesktopPane().add(oggetto);
            oggetto.setVisible(true);
            oggetto.moveToFront();
            this.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        }
    }//GEN-LAST:event_jTextMastro4KeyPressed

    /**
     * Leaving a non-empty field loads that Mastro4 into c_selezione and refreshes the four levels.
     * Leaving it empty keeps the hierarchy already shown.
     */
    private void jTextMastro4FocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_jTextMastro4FocusLost
        if (!((JTextField) evt.getSource()).getText().equals("")) {
            Mastro4 temp = new Mastro4();
            temp.seleziona(((JTextField) evt.getSource()).getText());
            c_selezione.setM4(temp);
            riempi_mastro();
        }
    }//GEN-LAST:event_jTextMastro4FocusLost

    private void jTextMastro4PropertyChange(java.beans.PropertyChangeEvent evt) {//GEN-FIRST:event_jTextMastro4PropertyChange
    }//GEN-LAST:event_jTextMastro4PropertyChange

  // variabili aperture chiusure
  private void formInternalFrameClosed(javax.swing.event.InternalFrameEvent evt) {

      // When this frame was opened as a lookup, clears the caller's matching "lookup open" flag so
      // the caller can open the lookup again. Each test compares the exact runtime class, so a
      // subclass of a listed frame does not match. For MyDDTIn and MyfpIN the flag is cleared
      // without testing it first.
      if (chiamante != null) {
          if (chiamante.getClass() == MyCausaliContabili.class && ((MyCausaliContabili) chiamante).aiuto_iva_c) {
              ((MyCausaliContabili) chiamante).aiuto_iva_c = false;
          }

          if (chiamante.getClass() == MyCausaliContabili.class && ((MyCausaliContabili) chiamante).aiuto_riga_c) {
              ((MyCausaliContabili) chiamante).aiuto_riga_c = false;
          }
          if (chiamante.getClass() == MyCausaliContabili.class && ((MyCausaliContabili) chiamante).f_co_open) {
              ((MyCausaliContabili) chiamante).f_co_open = false;
          }

          if (chiamante.getClass() == MyAnagrafica.class && ((MyAnagrafica) chiamante).f_c5_open_a) {
              ((MyAnagrafica) chiamante).f_c5_open_a = false;
          }
          if (chiamante.getClass() == MyAnagrafica.class && ((MyAnagrafica) chiamante).f_c5_open_ca) {
              ((MyAnagrafica) chiamante).f_c5_open_ca = false;
          }
          if (chiamante.getClass() == MyAnagrafica.class && ((MyAnagrafica) chiamante).f_c5_open_fde) {
              ((MyAnagrafica) chiamante).f_c5_open_fde = false;
          }
          if (chiamante.getClass() == MyAnagrafica.class && ((MyAnagrafica) chiamante).f_c5_open_fdr) {
              ((MyAnagrafica) chiamante).f_c5_open_fdr = false;
          }

          if (chiamante.getClass() == MyRegistrazioni.class && ((MyRegistrazioni) chiamante).aiuto_riga_c) {
              ((MyRegistrazioni) chiamante).aiuto_riga_c = false;
          }
          if (chiamante.getClass() == MyInterrogazioneConti.class && ((MyInterrogazioneConti) chiamante).f_cf_open) {
              ((MyInterrogazioneConti) chiamante).f_cf_open = false;
          }
          //magazzino
      if (chiamante.getClass() == MyDDTIn.class) {
          ((MyDDTIn) chiamante).aiuto_riga_c = false;
      }
      if (chiamante.getClass() == MyfpIN.class) {
          ((MyfpIN) chiamante).aiuto_riga_c = false;
      }

      //lorbelor
          if (chiamante.getClass() == MyDDIManutenzione.class && ((MyDDIManutenzione) chiamante).aiuto_riga_c) {
              ((MyDDIManutenzione) chiamante).aiuto_riga_c = false;
          }
          if (chiamante.getClass() == MyTraFattureVettori.class && ((MyTraFattureVettori) chiamante).aiuto_riga_c) {
              ((MyTraFattureVettori) chiamante).aiuto_riga_c = false;
          }
          if (chiamante.getClass() == MyVociDiAnalisi.class && ((MyVociDiAnalisi) chiamante).f_c5_open) {
              ((MyVociDiAnalisi) chiamante).f_c5_open = false;
          }

          if (chiamante.getClass() == MyConfigurazioneCorrispettivi.class && ((MyConfigurazioneCorrispettivi) chiamante).aiuto_riga_2) {
              ((MyConfigurazioneCorrispettivi) chiamante).aiuto_riga_2 = false;
          }
          if (chiamante.getClass() == MyGruppiArticoli.class && ((MyGruppiArticoli) chiamante).f_c5_open) {
              ((MyGruppiArticoli) chiamante).f_c5_open = false;
          }
          if (chiamante.getClass() == MyGruppiArticoli.class && ((MyGruppiArticoli) chiamante).f_c5_open2) {
              ((MyGruppiArticoli) chiamante).f_c5_open2 = false;
          }
          if (chiamante.getClass() == MyGruppiArticoli.class && ((MyGruppiArticoli) chiamante).f_c5_open3) {
              ((MyGruppiArticoli) chiamante).f_c5_open3 = false;
          }
          if (chiamante.getClass() == MyGruppiManutenzione.class && ((MyGruppiManutenzione) chiamante).f_c5_open) {
              ((MyGruppiManutenzione) chiamante).f_c5_open = false;
          }
      }
  }

  /**
   * The anonymous listener registered in initComponents is what handles closing; this method of
   * the class does nothing.
   */
  @Override
  public void internalFrameClosed(InternalFrameEvent e) {
  }

  private void formInternalFrameClosing(javax.swing.event.InternalFrameEvent evt) {
  }

  private void posizione_finestra(java.awt.event.ComponentEvent evt) {
      // The key is the class name, which the constructor uses to read the point back.
      ConfigurazioneFinestre.SetPoint(this.getClass().getName(), this.getLocation());
  }

  private void finestra_ridimensionata(java.awt.event.ComponentEvent evt) {
      ConfigurazioneFinestre.SetDimension(this.getClass().getName(), this.getSize());
  }

  private void jButtonStampaActionPerformed(java.awt.event.ActionEvent evt) {
      // The report object is created and not kept. Nothing else in this frame takes part in
      // printing.
      StampaPianoDeiConti sp = new StampaPianoDeiConti();
  }

  private void jTextVoceDiAnalisiKeyPressed(java.awt.event.KeyEvent evt) {
      int keyCode = evt.getKeyCode();
      // The flag stops F4 from stacking several voce di analisi lookups while one is marked open.
      if (keyCode == evt.VK_F4 && !f_vda_open) {
          MyVociDiAnalisi oggetto = new MyVociDiAnalisi();
          oggetto.chiamante = this;
          this.getDesktopPane().add(oggetto);
          oggetto.setVisible(true);
          oggetto.moveToFront();
          f_vda_open = true;
      }
  }

  /**
   * @param args the command line arguments
   */
  public static void main(String args[]) {
      // Builds the frame on the event dispatch thread, as Swing requires for component creation.
      java.awt.EventQueue.invokeLater(new Runnable() {

          public void run() {
              new MyConto5().setVisible(true);
          }
      });
  }

  /**
   * Editor for the text cells of the search row. newFilter(col) filters on the text in tf, the
   * field inherited from RicercaCellEditor, and it uses andFilters and the sorter in memory or a
   * new query when non_tutte_le_righe is set.
   */
  public class TextEditor extends RicercaCellEditor {

      RowFilter<Conto5TableModel, Object> rf_local = null;

      public void newFilter(int col) {
          if (!non_tutte_le_righe) {
              try {
                  // regexFilter looks for the pattern anywhere in the cell, and (?i) ignores case,
                  // so typing cassa keeps rows whose column contains Cassa. Text that isn't a
                  // valid regex, such as "(", is reported and the previous filter stays.
                  rf_local = RowFilter.regexFilter("(?i)" + tf.getText(), col);
                  andFilters.set(col, rf_local);
              } catch (java.util.regex.PatternSyntaxException e) {
                  Funzioni.inviaBugPerEmail(e);
                  Funzioni.LogStackTrace(e);
                  return;
              }
              // Stores the combined filter in the outer rf and applies it. formatta then selects
              // the first visible row, which refreshes the detail tab.
              rf = RowFilter.andFilter(andFilters);
              sorter.setRowFilter(rf);
              formatta();
          } else {
              // Database mode. The text being typed in column col, and the values already stored
              // in the search row, are both added as conditions. For column col only the text
              // being typed is used.
              String query = "SELECT * FROM pc_conti_5 LEFT JOIN v_pianodeiconti ON pc_conti_5.cdmastro4=v_pianodeiconti.cdmastro4 WHERE abilita='1'";
              // Example: typing banca in column 1 with 01 stored in the code cell gives AND
              // cdconto LIKE '%01%' AND descrizione LIKE '%banca%'. The stored text of column 1 is
              // ignored because the cell is still being edited.
              if (col == 0) {
                  query += " AND cdconto LIKE '%" + sql_escape(tf.getText()) + "%' ";
              }
              if (col != 0 && fixedTable.getModel().getValueAt(0, 0) != "") {
                  query += " AND cdconto LIKE '%" + sql_escape(fixedTable.getModel().getValueAt(0, 0)) + "%' ";
              }
              if (col == 1) {
                  query += " AND descrizione LIKE '%" + sql_escape(tf.getText()) + "%' ";
              }
              if (col != 1 && fixedTable.getModel().getValueAt(0, 1) != "") {
                  query += " AND descrizione LIKE '%" + sql_escape(fixedTable.getModel().getValueAt(0, 1)) + "%' ";
              }
              if (col == 4) {
                  query += " AND pc_conti_5.cdmastro4 LIKE '%" + sql_escape(tf.getText()) + "%' ";
              }
              if (col != 4 && fixedTable.getModel().getValueAt(0, 4) != "") {
                  query += " AND pc_conti_5.cdmastro4 LIKE '%" + sql_escape(fixedTable.getModel().getValueAt(0, 4)) + "%' ";
              }

              //SEZIONE BILANCIO
              if (fixedTable.getModel().getValueAt(0, 2) != "") {
                  query += " AND pc_conti_5.sezionebilancio = '" + f.sezione_bilancio_lettera(fixedTable.getModel().getValueAt(0, 2).toString()) + "' ";
              }
              //STATO
              if (fixedTable.getModel().getValueAt(0, 3) != "") {
                  query += " AND pc_conti_5.tipoconto = '" + f.int_segno(fixedTable.getModel().getValueAt(0, 3).toString()) + "' ";
              }
              // righe_ricerca is nonzero here, because non_tutte_le_righe is only set when it is,
              // so each search result is capped at the same limit as the first load.
              query += " LIMIT 0," + Configurazioni.righe_ricerca;
              insieme_c5.caricamento(query);
              ctm.setDataConto5(insieme_c5.vettoreConto5);
              // The new rows replace the model's data. formatta reselects row 0 and fills the
              // detail tab from the first result.
              formatta();
          }
      }
  }

  /**
   * Editor for the two list columns of the search row (balance section and state). tf is the
   * inherited combo box, whose first item is the empty choice.
   */
  public class ComboFilterEditor extends RicercaCellComboEditor {

      public ComboFilterEditor(String[] array_values) {
          super(array_values);
      }

      public void newFilter(int col) {
          if (!non_tutte_le_righe) {
              // The selected text is used as a case-insensitive pattern. The empty first item
              // leaves only (?i), which clears this column's condition.
              RowFilter<Conto5TableModel, Object> rf = null;
              try {
                  //If current expression doesn't parse, don't update.
                  rf = RowFilter.regexFilter("(?i)" + tf.getSelectedItem().toString(), col);
              } catch (java.util.regex.PatternSyntaxException e) {
                  Funzioni.inviaBugPerEmail(e);
                  Funzioni.LogStackTrace(e);
                  return;
              }
              // In memory mode this column's filter is stored in andFilters and combined with the
              // text filters.
              andFilters.set(col, rf);
              // Unlike the text editor, this branch does not call formatta, so the current
              // selection is kept.
              sorter.setRowFilter(RowFilter.andFilter(andFilters));
          } else {
              String query = "SELECT * FROM pc_conti_5 LEFT JOIN v_pianodeiconti ON pc_conti_5.cdmastro4=v_pianodeiconti.cdmastro4 WHERE abilita='1'";
              // Index 0 is the empty choice, so selecting it drops this column's condition from
              // the query.
              if (col == 2 && tf.getSelectedIndex() != 0) {
                  System.out.println(tf.getSelectedItem().toString());

                  query += " AND pc_conti_5.sezionebilancio = '" + f.sezione_bilancio_lettera(tf.getSelectedItem().toString()) + "' ";
              }
              // For the column not being edited, the stored search row provides the condition, so
              // section and state are combined with each other.
              if (col != 2 && fixedTable.getModel().getValueAt(0, 2) != "") {
                  query += " AND pc_conti_5.sezionebilancio = '" + f.sezione_bilancio_lettera(fixedTable.getModel().getValueAt(0, 2).toString()) + "' ";
              }
              if (col == 3 && tf.getSelectedIndex() != 0) {
                  query += " AND pc_conti_5.tipoconto = '" + f.int_segno(tf.getSelectedItem().toString()) + "' ";
              }
              if (col != 3 && fixedTable.getModel().getValueAt(0, 3) != "") {
                  query += " AND pc_conti_5.tipoconto = '" + f.int_segno(fixedTable.getModel().getValueAt(0, 3).toString()) + "' ";
              }

              //FIXEDTABLE
              if (fixedTable.getModel().getValueAt(0, 0) != "") {
                  query += " AND cdconto LIKE '%" + sql_escape(fixedTable.getModel().getValueAt(0, 0)) + "%' ";
              }
              if (fixedTable.getModel().getValueAt(0, 1) != "") {
                  query += " AND descrizione LIKE '%" + sql_escape(fixedTable.getModel().getValueAt(0, 1)) + "%' ";
              }
              if (fixedTable.getModel().getValueAt(0, 4) != "") {
                  query += " AND pc_conti_5.cdmastro4 LIKE '%" + sql_escape(fixedTable.getModel().getValueAt(0, 4)) + "%' ";
              }
              query += " LIMIT 0," + Configurazioni.righe_ricerca;
              insieme_c5.caricamento(query);
              ctm.setDataConto5(insieme_c5.vettoreConto5);
              formatta();
          }
      }
  }

  /**
   * Refreshes the detail tab when the selected view row changes. With the search row shown, the
   * view row is converted to a model row first. The guard on riga_selezionata_nella_tabella skips
   * repeated events for the same row. Errors are logged and reported without stopping the frame.
   */
  public void valueChanged(ListSelectionEvent e) {
      int viewRow = this.jTableConto5.getSelectedRow();
      if (riga_selezionata_nella_tabella != viewRow) {
          riga_selezionata_nella_tabella = viewRow;
          long tempo_di_visualizzazione = System.currentTimeMillis();
          try {
              // Placeholder index far beyond any row count. If no conversion happens, the range
              // check below fails and nothing is loaded.
              int modelRow = 1000000000;
              if (in_filter) { // in_filter rappresneta se la tabella è filtrata
                  if (viewRow >= 0) {
                      try {
                          // With a filter active, view and model order differ. For example, view
                          // row 2 may be model row 17, and seleziona needs the model index.
                          modelRow = jTableConto5.convertRowIndexToModel(viewRow);
                      } catch (Exception err) {
                          utils.MyTrace.log.severe("valueChanged() viewrow >=0  ECCEZIONE");
                          err.printStackTrace();
                          Funzioni.inviaBugPerEmail(err);
                          Funzioni.LogStackTrace(err);
                      }
                  }
              } else {
                  modelRow = viewRow;
              }
              // A row of -1 from a cleared selection, or the placeholder index, fails this check,
              // so the detail tab keeps its last content.
              if (modelRow <= ctm.getRowCount() - 1 && modelRow >= 0) {

                  seleziona(modelRow);

              }
          } catch (Exception err) {
              utils.MyTrace.log.severe("valueChanged(ListSelectionEvent) errore presunto negli indici");
              err.printStackTrace();
              Funzioni.inviaBugPerEmail(err);
              Funzioni.LogStackTrace(err);
          }
          // Logs at fine level how long loading the row took, in milliseconds.
          utils.MyTrace.log.fine("PERFORMANCE: Selezionata Riga in=" + (System.currentTimeMillis() - tempo_di_visualizzazione) + " millisecondi");
      }


  }

  /**
   * A double-click picks the account under the current selection. If this frame was opened by
   * another frame, the code is written into the field or table cell whose flag shows the lookup
   * came from there. Table callers get it through their active cell editor at row_chiamante,
   * column 0, and stopCellEditing commits it. The flag is then cleared.
   */
  public void mouseClicked(MouseEvent e) {
      if (e.getClickCount() == 2) {
          JTable jtb = (JTable) e.getSource();
          int viewRow = jtb.getSelectedRow();
          int modelRow = 1000000000;
          if (in_filter) { // in_filter rappresneta se la tabella è filtrata
              if (viewRow >= 0) {
                  modelRow = jTableConto5.convertRowIndexToModel(viewRow);
              }
          } else {
              modelRow = viewRow;
          }
          // The same view-to-model conversion as valueChanged, so a filtered list still picks the
          // right element of vettoreConto5.
          if (modelRow <= ctm.getRowCount() - 1 && modelRow >= 0) {
              Conto5 c = new Conto5();
              c = (Conto5) insieme_c5.vettoreConto5.elementAt(modelRow);


              // With no caller the double-click does nothing more. It only selects the row, which
              // the selection listener has already handled.
              if (chiamante != null) {

                  // getTableCellEditorComponent loads the code into the caller's active editor,
                  // and stopCellEditing then writes it into the caller's table model at
                  // row_chiamante.
                  if (chiamante.getClass() == MyCausaliContabili.class && ((MyCausaliContabili) chiamante).aiuto_iva_c) {
                      ((MyCausaliContabili) chiamante).jTableCCIva.getCellEditor().getTableCellEditorComponent(((MyCausaliContabili) chiamante).jTableCCIva, c.getConto(), false, row_chiamante, 0);
                      ((MyCausaliContabili) chiamante).jTableCCIva.getCellEditor().stopCellEditing();
                      ((MyCausaliContabili) chiamante).aiuto_iva_c = false;
                  }

                  if (chiamante.getClass() == MyCausaliContabili.class && ((MyCausaliContabili) chiamante).aiuto_riga_c) {
                      ((MyCausaliContabili) chiamante).jTableCCRighe.getCellEditor().getTableCellEditorComponent(((MyCausaliContabili) chiamante).jTableCCRighe, c.getConto(), false, row_chiamante, 0);
                      ((MyCausaliContabili) chiamante).jTableCCRighe.getCellEditor().stopCellEditing();
                      ((MyCausaliContabili) chiamante).aiuto_riga_c = false;
                  }
                  // The VAT account field of the causale gets the code only when it opened this frame.
                  if (chiamante.getClass() == MyCausaliContabili.class && ((MyCausaliContabili) chiamante).f_co_open) {
                      ((MyCausaliContabili) chiamante).jTextConto.setText("" + c.getConto());
                      ((MyCausaliContabili) chiamante).f_co_open = false;
                  }
                  // Text-field callers also get the account description in the label next to the
                  // field.
                  if (chiamante.getClass() == MyAnagrafica.class && ((MyAnagrafica) chiamante).f_c5_open_a) {
                      ((MyAnagrafica) chiamante).jTextContoAppartenenza.setText("" + c.getConto());
                      ((MyAnagrafica) chiamante).jLabelDescrizioneContoAppartenenza.setText("" + c.getDescrizione());
                      ((MyAnagrafica) chiamante).f_c5_open_a = false;
                  }
                  if (chiamante.getClass() == MyAnagrafica.class && ((MyAnagrafica) chiamante).f_c5_open_ca) {
                      ((MyAnagrafica) chiamante).jTextContropartita.setText("" + c.getConto());
                      ((MyAnagrafica) chiamante).jLabelDescrizioneContropartita.setText("" + c.getDescrizione());
                      ((MyAnagrafica) chiamante).f_c5_open_ca = false;
                  }
                  if (chiamante.getClass() == MyAnagrafica.class && ((MyAnagrafica) chiamante).f_c5_open_fdr) {
                      ((MyAnagrafica) chiamante).jTextContoFDR.setText("" + c.getConto());
                      ((MyAnagrafica) chiamante).jLabelDescFDR.setText("" + c.getDescrizione());
                      ((MyAnagrafica) chiamante).f_c5_open_fdr = false;
                  }
                  if (chiamante.getClass() == MyAnagrafica.class && ((MyAnagrafica) chiamante).f_c5_open_fde) {
                      ((MyAnagrafica) chiamante).jTextContoFDE.setText("" + c.getConto());
                      ((MyAnagrafica) chiamante).jLabelDescFDE.setText("" + c.getDescrizione());
                      ((MyAnagrafica) chiamante).f_c5_open_fde = false;
                  }
                  //lorbelor
                  if (chiamante.getClass() == MyGruppiManutenzione.class) {
                      ((MyGruppiManutenzione) chiamante).jTextCodiceConto.setText("" + c.getConto());
                      ((MyGruppiManutenzione) chiamante).jLabelDescrizioneConto.setText("" + c.getDescrizione());
                      ((MyGruppiManutenzione) chiamante).f_c5_open = false;
                  }

                  if (chiamante.getClass() == MyGruppiArticoli.class && ((MyGruppiArticoli) chiamante).f_c5_open) {
                      ((MyGruppiArticoli) chiamante).jTextCodiceContoStock.setText("" + c.getConto());
                      ((MyGruppiArticoli) chiamante).jLabelDescCs.setText("" + c.getDescrizione());
                      ((MyGruppiArticoli) chiamante).f_c5_open = false;
                  }
                  if (chiamante.getClass() == MyGruppiArticoli.class && ((MyGruppiArticoli) chiamante).f_c5_open2) {
                      ((MyGruppiArticoli) chiamante).jTextCodiceContoCM.setText("" + c.getConto());
                      ((MyGruppiArticoli) chiamante).jLabelDescCM.setText("" + c.getDescrizione());
                      ((MyGruppiArticoli) chiamante).f_c5_open2 = false;
                  }
                  if (chiamante.getClass() == MyGruppiArticoli.class && ((MyGruppiArticoli) chiamante).f_c5_open3) {
                      ((MyGruppiArticoli) chiamante).jTextCodiceContoR.setText("" + c.getConto());
                      ((MyGruppiArticoli) chiamante).jLabelDescR.setText("" + c.getDescrizione());
                      ((MyGruppiArticoli) chiamante).f_c5_open3 = false;
                  }

                  if (chiamante.getClass() == MyRegistrazioni.class && ((MyRegistrazioni) chiamante).aiuto_riga_c) {
                      ((MyRegistrazioni) chiamante).jTablePNRighe.getCellEditor().getTableCellEditorComponent(((MyRegistrazioni) chiamante).jTablePNRighe, c.getConto(), false, row_chiamante, 0);
                      ((MyRegistrazioni) chiamante).jTablePNRighe.getCellEditor().stopCellEditing();
                      ((MyRegistrazioni) chiamante).aiuto_riga_c = false;
                  }
                  if (chiamante.getClass() == MyInterrogazioneConti.class && ((MyInterrogazioneConti) chiamante).f_cf_open) {
                      ((MyInterrogazioneConti) chiamante).jTextCodiceConto.setText(c.getConto());
                      ((MyInterrogazioneConti) chiamante).f_cf_open = false;
                  }

                  if (chiamante.getClass() == MyDDTIn.class && ((MyDDTIn) chiamante).aiuto_riga_c) {
                      ((MyDDTIn) chiamante).jTablePNRighe.getCellEditor().getTableCellEditorComponent(((MyDDTIn) chiamante).jTablePNRighe, c.getConto(), false, row_chiamante, 0);
                      ((MyDDTIn) chiamante).jTablePNRighe.getCellEditor().stopCellEditing();
                      ((MyDDTIn) chiamante).aiuto_riga_c = false;
                  }
                  if (chiamante.getClass() == MyfpIN.class && ((MyfpIN) chiamante).aiuto_riga_c) {
                      ((MyfpIN) chiamante).jTablePNRighe.getCellEditor().getTableCellEditorComponent(((MyfpIN) chiamante).jTablePNRighe, c.getConto(), false, row_chiamante, 0);
                      ((MyfpIN) chiamante).jTablePNRighe.getCellEditor().stopCellEditing();
                      ((MyfpIN) chiamante).aiuto_riga_c = false;
                  }
                  //lorbelor
                  if (chiamante.getClass() == MyDDIManutenzione.class && ((MyDDIManutenzione) chiamante).aiuto_riga_c) {
                      ((MyDDIManutenzione) chiamante).jTablePNRighe.getCellEditor().getTableCellEditorComponent(((MyDDIManutenzione) chiamante).jTablePNRighe, c.getConto(), false, row_chiamante, 0);
                      ((MyDDIManutenzione) chiamante).jTablePNRighe.getCellEditor().stopCellEditing();
                      ((MyDDIManutenzione) chiamante).aiuto_riga_c = false;
                  }
                  if (chiamante.getClass() == MyTraFattureVettori.class && ((MyTraFattureVettori) chiamante).aiuto_riga_c) {
                      ((MyTraFattureVettori) chiamante).jTablePNRighe.getCellEditor().getTableCellEditorComponent(((MyTraFattureVettori) chiamante).jTablePNRighe, c.getConto(), false, row_chiamante, 0);
                      ((MyTraFattureVettori) chiamante).jTablePNRighe.getCellEditor().stopCellEditing();
                      ((MyTraFattureVettori) chiamante).aiuto_riga_c = false;
                  }
                  //magazzino
                  if (chiamante.getClass() == MyncIN.class && ((MyncIN) chiamante).aiuto_riga_c) {
                      ((MyncIN) chiamante).jTablePNRighe.getCellEditor().getTableCellEditorComponent(((MyncIN) chiamante).jTablePNRighe, c.getConto(), false, row_chiamante, 0);
                      ((MyncIN) chiamante).jTablePNRighe.getCellEditor().stopCellEditing();
                      ((MyncIN) chiamante).aiuto_riga_c = false;
                  }
                  if (chiamante.getClass() == MyNcOut.class && ((MyNcOut) chiamante).aiuto_riga_c) {
                      ((MyNcOut) chiamante).jTablePNRighe.getCellEditor().getTableCellEditorComponent(((MyNcOut) chiamante).jTablePNRighe, c.getConto(), false, row_chiamante, 0);
                      ((MyNcOut) chiamante).jTablePNRighe.getCellEditor().stopCellEditing();
                      ((MyNcOut) chiamante).aiuto_riga_c = false;
                  }
                  if (chiamante.getClass() == MyFOut.class && ((MyFOut) chiamante).aiuto_riga_c) {
                      ((MyFOut) chiamante).jTablePNRighe.getCellEditor().getTableCellEditorComponent(((MyFOut) chiamante).jTablePNRighe, c.getConto(), false, row_chiamante, 0);
                      ((MyFOut) chiamante).jTablePNRighe.getCellEditor().stopCellEditing();
                      ((MyFOut) chiamante).aiuto_riga_c = false;
                  }
                  if (chiamante.getClass() == MyDocumentiAttivi.class && ((MyDocumentiAttivi) chiamante).aiuto_riga_c) {
                      ((MyDocumentiAttivi) chiamante).jTablePNRighe.getCellEditor().getTableCellEditorComponent(((MyDocumentiAttivi) chiamante).jTablePNRighe, c.getConto(), false, row_chiamante, 0);
                      ((MyDocumentiAttivi) chiamante).jTablePNRighe.getCellEditor().stopCellEditing();
                      ((MyDocumentiAttivi) chiamante).aiuto_riga_c = false;
                  }
                  if (chiamante.getClass() == MyVociDiAnalisi.class && ((MyVociDiAnalisi) chiamante).f_c5_open) {
                      ((MyVociDiAnalisi) chiamante).jTableContiVoci.getCellEditor().getTableCellEditorComponent(((MyVociDiAnalisi) chiamante).jTableContiVoci, c.getConto(), false, row_chiamante, 0);
                      ((MyVociDiAnalisi) chiamante).jTableContiVoci.getCellEditor().stopCellEditing();
                      ((MyVociDiAnalisi) chiamante).f_c5_open = false;
                  }
                  if (chiamante.getClass() == MyConfigurazioneCorrispettivi.class && ((MyConfigurazioneCorrispettivi) chiamante).aiuto_riga_2) {
                      ((MyConfigurazioneCorrispettivi) chiamante).jTableReparti.getCellEditor().getTableCellEditorComponent(((MyConfigurazioneCorrispettivi) chiamante).jTableReparti, c.getConto(), false, row_chiamante, 0);
                      ((MyConfigurazioneCorrispettivi) chiamante).jTableReparti.getCellEditor().stopCellEditing();
                      ((MyConfigurazioneCorrispettivi) chiamante).aiuto_riga_2 = false;
                  }
                  if (chiamante.getClass() == MyTraFattureAutostrade.class && ((MyTraFattureAutostrade) chiamante).aiuto_riga_c) {
                      ((MyTraFattureAutostrade) chiamante).jTablePNRighe.getCellEditor().getTableCellEditorComponent(((MyTraFattureAutostrade) chiamante).jTablePNRighe, c.getConto(), false, row_chiamante, 0);
                      ((MyTraFattureAutostrade) chiamante).jTablePNRighe.getCellEditor().stopCellEditing();
                      ((MyTraFattureAutostrade) chiamante).aiuto_riga_c = false;
                  }
                  // MyBanche gets only the code, and no flag is tested or cleared for it.
                  if (chiamante.getClass() == MyBanche.class) {
                      ((MyBanche) chiamante).jTextConto.setText("" + c.getConto());
                  }
                  // Reached for any caller, even one whose flags matched no branch, so a
                  // double-click always closes the lookup once chiamante is set.
                  this.dispose();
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

  public void internalFrameOpened(InternalFrameEvent e) {
  }

  /**
   * Clears the caller's lookup flags like formInternalFrameClosed, for a partly different list of
   * caller classes: this one covers MyDocumentiAttivi, MyFOut, MyNcOut, MyncIN and
   * MyTraFattureAutostrade. It omits MyDDTIn, MyfpIN, MyVociDiAnalisi,
   * MyConfigurazioneCorrispettivi and MyGruppiManutenzione.
   */
  public void internalFrameClosing(InternalFrameEvent e) {
      // A standalone frame has no caller, and all the checks are skipped.
      if (chiamante != null) {
          if (chiamante.getClass() == MyCausaliContabili.class && ((MyCausaliContabili) chiamante).aiuto_iva_c) {
              ((MyCausaliContabili) chiamante).aiuto_iva_c = false;
          }

          if (chiamante.getClass() == MyCausaliContabili.class && ((MyCausaliContabili) chiamante).aiuto_riga_c) {
              ((MyCausaliContabili) chiamante).aiuto_riga_c = false;
          }
          if (chiamante.getClass() == MyCausaliContabili.class && ((MyCausaliContabili) chiamante).f_co_open) {
              ((MyCausaliContabili) chiamante).f_co_open = false;
          }

          if (chiamante.getClass() == MyAnagrafica.class && ((MyAnagrafica) chiamante).f_c5_open_a) {
              ((MyAnagrafica) chiamante).f_c5_open_a = false;
          }
          if (chiamante.getClass() == MyAnagrafica.class && ((MyAnagrafica) chiamante).f_c5_open_ca) {
              ((MyAnagrafica) chiamante).f_c5_open_ca = false;
          }
          if (chiamante.getClass() == MyAnagrafica.class && ((MyAnagrafica) chiamante).f_c5_open_fde) {
              ((MyAnagrafica) chiamante).f_c5_open_fde = false;
          }
          if (chiamante.getClass() == MyAnagrafica.class && ((MyAnagrafica) chiamante).f_c5_open_fdr) {
              ((MyAnagrafica) chiamante).f_c5_open_fdr = false;
          }

          if (chiamante.getClass() == MyRegistrazioni.class && ((MyRegistrazioni) chiamante).aiuto_riga_c) {
              ((MyRegistrazioni) chiamante).aiuto_riga_c = false;
          }
          if (chiamante.getClass() == MyInterrogazioneConti.class && ((MyInterrogazioneConti) chiamante).f_cf_open) {
              ((MyInterrogazioneConti) chiamante).f_cf_open = false;
          }
          //lorbelor
      if (chiamante.getClass() == MyDDIManutenzione.class && ((MyDDIManutenzione) chiamante).aiuto_riga_c) {
          ((MyDDIManutenzione) chiamante).aiuto_riga_c = false;
      }
      if (chiamante.getClass() == MyDocumentiAttivi.class && ((MyDocumentiAttivi) chiamante).aiuto_riga_c) {
          ((MyDocumentiAttivi) chiamante).aiuto_riga_c = false;
      }
      if (chiamante.getClass() == MyFOut.class && ((MyFOut) chiamante).aiuto_riga_c) {
          ((MyFOut) chiamante).aiuto_riga_c = false;
      }

      if (chiamante.getClass() == MyNcOut.class && ((MyNcOut) chiamante).aiuto_riga_c) {
          ((MyNcOut) chiamante).aiuto_riga_c = false;
      }
      if (chiamante.getClass() == MyTraFattureVettori.class && ((MyTraFattureVettori) chiamante).aiuto_riga_c) {
          ((MyTraFattureVettori) chiamante).aiuto_riga_c = false;
      }

      if (chiamante.getClass() == MyTraFattureAutostrade.class && ((MyTraFattureAutostrade) chiamante).aiuto_riga_c) {
          ((MyTraFattureAutostrade) chiamante).aiuto_riga_c = false;
      }

      if (chiamante.getClass() == MyGruppiArticoli.class && ((MyGruppiArticoli) chiamante).f_c5_open) {
          ((MyGruppiArticoli) chiamante).f_c5_open = false;
      }
      if (chiamante.getClass() == MyGruppiArticoli.class && ((MyGruppiArticoli) chiamante).f_c5_open2) {
          ((MyGruppiArticoli) chiamante).f_c5_open2 = false;
      }

      if (chiamante.getClass() == MyGruppiArticoli.class && ((MyGruppiArticoli) chiamante).f_c5_open3) {
          ((MyGruppiArticoli) chiamante).f_c5_open3 = false;
      }

      //magazzino
      if (chiamante.getClass() == MyncIN.class && ((MyncIN) chiamante).aiuto_riga_c) {
          ((MyncIN) chiamante).aiuto_riga_c = false;
      }
  }
  }

  public void internalFrameIconified(InternalFrameEvent e) {
  }

  public void internalFrameDeiconified(InternalFrameEvent e) {
  }

  public void internalFrameActivated(InternalFrameEvent e) {
  }

  public void internalFrameDeactivated(InternalFrameEvent e) {
  }
}
