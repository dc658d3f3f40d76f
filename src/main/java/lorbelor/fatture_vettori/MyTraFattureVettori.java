/*
 * Records carrier purchase invoices and credit notes: a filterable list tab and a detail tab where
 * one document's header, trip lines and accounting entries are edited. Selecting a list row runs
 * valueChanged, seleziona and riempi_campi, which load the document into fpv_selezione, the state
 * nearly every method reads and writes. While editing, a detail-tab switch or a save runs check
 * and then costruisci, which rebuilds the registration, VAT rows, posting lines, partita and
 * deadlines from the fields. Trip lines move between the pending table and the document via
 * aggiungi, aggiungi_storno and elimina. aggiornamento fills registration and protocol numbers
 * when dates or numbers lose focus.
 */
package lorbelor.fatture_vettori;

import anagrafiche.banche.MyBanche;
import anagrafiche.clienti_fornitori.Anagrafica;

import tellebex.MyDesktopWindow;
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
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JOptionPane;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.RowFilter;
import javax.swing.event.ChangeEvent;
import javax.swing.event.InternalFrameListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableRowSorter;

import lorbelor.fatturazione.PNIvaTraTableModel;
import lorbelor.fatturazione.PNRigaTraTableModel;
import lorbelor.ordini.InsiemeRigheOrdineViaggio;
import lorbelor.ordini.ROFatturePassiveTableModel;
import lorbelor.ordini.ROStornoFatturePassiveTableModel;
import lorbelor.ordini.RigaOrdineViaggio;
import lorbelor.viaggi.GiacenzaViaggiTableModel;
import lorbelor.viaggi.InsiemeViaggi;
import lorbelor.viaggi.MyDettaglioViaggio;
import lorbelor.viaggi.Viaggio;

import utils.ClientiFornitoriField;
import utils.ComboInsertEditor;
import utils.DataCellRenderer;
import utils.DateField;
import utils.DateInsertEditor;
import utils.Funzioni;
import utils.FunzioniDate;
import utils.GenericTableRenderer;
import utils.Money;
import utils.MyTrace;
import utils.Performance;
import utils.RicercaCellComboRenderer;
import utils.RicercaCellEditor;
import utils.RicercaCellRenderer;
import utils.Risorse;
import utils.TextInsertEditor;
import utils.TimeFormatter;
import utils.ToolTipHeader;

public class MyTraFattureVettori extends javax.swing.JInternalFrame implements ListSelectionListener, java.awt.event.MouseListener, InternalFrameListener {
    
    String civetta_permessi;
    public static int size_diritti = 2;
    /**
     * Index 0 is the view right, which the constructor checks before anything is built. Index 1 is
     * the edit right, which controlla_diritti checks to disable Nuovo, Modifica and Elimina.
     * size_diritti matches the two entries here.
     */
    public static String[] array_diritti = {
                                            "FATTURE_VETTORI_VISUALIZZA", 
                                            "FATTURE_VETTORI_MODIFICA"      };

    /**
     * Salva/Annulla toolbar built by crea_toolbar but not placed there; visualizzazione swaps it
     * with jToolBar1 at the top of the content pane whenever in_modifica changes.
     */
    JToolBar jToolBarMod;
    
    /**
     * Model behind the list table. filtra and TextEditor.newFilter refill it from
     * insieme_fpv.vettoreFPV, so a model row index is also the index into that vector that
     * seleziona uses.
     */
    FPVTableModel fpvtm;
    InsiemeFPV insieme_fpv;
    InsiemeFPV insieme_fpv_da_eliminare;
    JScrollPane scroll;
    JTable jTableFPV;
    /**
     * Model of the filter table drawn above the list. It has no rows until Filtra adds one empty
     * row, whose cells TextEditor edits.
     */
    FPVFixedModel fpvfm;
    JScrollPane fixedScroll;
    JTable fixedTable;
    /**
     * Installed on the list table. Filters built from andFilters are set on it, and valueChanged
     * converts view rows through the table only while in_filter is true.
     */
    private TableRowSorter<FPVTableModel> sorter;
    RowFilter<FPVTableModel, Object> rf = null;
    /**
     * Holds one case-insensitive regex filter per list column, each at the index of its column, so
     * newFilter can replace a single entry with set(col, ...). All entries are joined by
     * RowFilter.andFilter, so a row stays visible only when every column matches.
     */
    java.util.ArrayList<RowFilter<FPVTableModel, Object>> andFilters = new java.util.ArrayList<>();
    ROFatturePassiveTableModel rotm;
    /**
     * Credit-note counterpart of rotm, built with true. elimina, aggiungi_storno and
     * visualizzazione_fp_nc show it in jTableRighe in credit-note mode, while rotm, built with
     * false, serves invoices.
     */
    ROFatturePassiveTableModel rotm_nc;
    PNRigaTraTableModel pnr_tm;
    PNIvaTraTableModel pni_tm;
    /**
     * True while the filter row is shown. It decides whether valueChanged must convert the
     * selected view row to a model row before calling seleziona.
     */
    boolean in_filter = false;

    /**
     * Edit-mode flags. in_modifica enables the detail fields and the Salva toolbar. in_new marks a
     * document not yet stored; it changes the protocol checks in aggiornamento and whether elimina
     * records removed lines for deletion.
     */
    boolean in_modifica = false;
    boolean in_new = false;
    /**
     * Set by filtra when the loaded rows reach Configurazioni.righe_ricerca. TextEditor then
     * filters with a database query instead of the in-memory sorter, because rows beyond the limit
     * were never loaded. Nothing in this class sets it back to false.
     */
    boolean non_tutte_le_righe=false;
    /**
     * Date fields placed by the constructor. data_fat and data_reg rerun the numbering through
     * DateFieldLocal on focus loss, and data_nc does so through DateFieldLocalNC. Their text is
     * passed through fda.gira_data before it is stored.
     */
    DateField data_fat;
    DateField data_reg;
    DateField data_nc;

    /**
     * Document shown in the detail tab; every build, totals and line-moving method works on it. It
     * is null until a row is selected or Nuovo creates one, so handlers such as the supplier
     * field's focus loss need one of those first.
     */
    FPV fpv_selezione;
    
    Funzioni f = new Funzioni();
    FunzioniDate fda = new FunzioniDate();

    public javax.swing.JInternalFrame chiamante;
    public int row_chiamante;
    /**
     * Guards for the lookup frames opened from this one. Each is set to true when its frame opens,
     * so F4 or a help request does not open a second copy. Nothing in this class clears them.
     */
    public boolean f_te_open = false;
    public boolean f_ba_open = false;
    public boolean f_fpv_open = false;
    public boolean aiuto_riga_open = false;
    public boolean aiuto_riga_c = false;
    public boolean aiuto_iva_a = false;
    public boolean aiuto_iva_b = false;
    int id_registro_chiamante;
    /**
     * Supplier code field. Its text is the letter F followed by the supplier code; riempi_campi
     * writes that form and costruisci strips the letter with substring(1) before the lookup.
     */
    public ClientiFornitoriField jTextFornitore;
    /**
     * View row selected in jTableRighe, kept up to date by the listener that formatta adds and
     * passed to elimina by the delete button. It is -1 when no line is selected.
     */
    int index_ro;
    int riempito=0;
    boolean ho_aggiunto=false;

    Viaggio v_selezione;
    /**
     * Pending trip lines for the current supplier, loaded by riempi_magazzino and shown in
     * jTableGiacenzaMagazzino. aggiungi and aggiungi_storno remove lines from it, and elimina puts
     * removed document lines back into it.
     */
    InsiemeRigheOrdineViaggio insieme_giacenza_ro;
    /**
     * Models for the pending table: gvtm in invoice mode, rostm in credit-note mode.
     * riempi_magazzino replaces them, together with sorter2, on each load.
     */
    GiacenzaViaggiTableModel gvtm;
    ROStornoFatturePassiveTableModel rostm;
    private TableRowSorter<GiacenzaViaggiTableModel> sorter2;
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.JButton jButtonAddIVARow;
    private javax.swing.JButton jButtonAddRigaRow1;
    private javax.swing.JButton jButtonAggiornaMag;
    private javax.swing.JButton jButtonClean;
    private javax.swing.JButton jButtonElimina;
    private javax.swing.JButton jButtonEliminaRO;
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
    private javax.swing.JComboBox jComboIVAP;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel jLabel12;
    private javax.swing.JLabel jLabel13;
    private javax.swing.JLabel jLabel14;
    private javax.swing.JLabel jLabel15;
    private javax.swing.JLabel jLabel17;
    private javax.swing.JLabel jLabel18;
    private javax.swing.JLabel jLabel19;
    private javax.swing.JLabel jLabel20;
    private javax.swing.JLabel jLabel21;
    private javax.swing.JLabel jLabel22;
    private javax.swing.JLabel jLabel23;
    private javax.swing.JLabel jLabel24;
    private javax.swing.JLabel jLabel25;
    private javax.swing.JLabel jLabel26;
    private javax.swing.JLabel jLabel29;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JLabel jLabelCF1;
    private javax.swing.JLabel jLabelCausale;
    private javax.swing.JLabel jLabelF;
    private javax.swing.JLabel jLabelGiacenza;
    private javax.swing.JLabel jLabelNote;
    private javax.swing.JLabel jLabelRI;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel10;
    private javax.swing.JPanel jPanel11;
    private javax.swing.JPanel jPanel12;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel20;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JPanel jPanel8;
    private javax.swing.JPanel jPanelContabilità;
    private javax.swing.JPanel jPanelDettaglio;
    private javax.swing.JPanel jPanelElenco;
    private javax.swing.JPanel jPanelIva;
    private javax.swing.JPanel jPanelLista;
    private javax.swing.JPanel jPanelMagazzino;
    private javax.swing.JPanel jPanelRighe;
    private javax.swing.JPanel jPanelRighe1;
    private javax.swing.JPanel jPanelScelta;
    private javax.swing.JRadioButton jRadioFP;
    private javax.swing.JRadioButton jRadioNC;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JScrollPane jScrollPane3;
    private javax.swing.JScrollPane jScrollPane4;
    private javax.swing.JScrollPane jScrollPane5;
    private javax.swing.JToolBar.Separator jSeparator1;
    private javax.swing.JToolBar.Separator jSeparator2;
    private javax.swing.JToolBar.Separator jSeparator3;
    private javax.swing.JTabbedPane jTabbedPane1;
    private javax.swing.JTabbedPane jTabbedPane2;
    private javax.swing.JTable jTableGiacenzaMagazzino;
    public javax.swing.JTable jTablePNIva;
    public javax.swing.JTable jTablePNRighe;
    public javax.swing.JTable jTableRighe;
    private javax.swing.JTextField jTextAnnoFat;
    private javax.swing.JTextField jTextAnnoNC;
    private javax.swing.JTextField jTextAnnoProt;
    private javax.swing.JTextField jTextAnnoReg;
    public javax.swing.JTextField jTextBancaAppoggio;
    public javax.swing.JTextField jTextCausale;
    private javax.swing.JTextField jTextIBAN;
    private javax.swing.JTextField jTextNFat;
    private javax.swing.JTextField jTextNNC;
    private javax.swing.JTextField jTextNReg;
    private javax.swing.JTextArea jTextNote;
    private javax.swing.JTextField jTextProtIVA;
    private javax.swing.JTextField jTextRegIVA;
    public javax.swing.JTextField jTextTE;
    private javax.swing.JTextField jTextTot;
    private javax.swing.JTextField jTextTotIVA;
    private javax.swing.JTextField jTextTotImponibile;
    private javax.swing.JToolBar jToolBar1;
    private javax.swing.JToolBar jToolBar2;
    private javax.swing.JPanel p;
    private javax.swing.JScrollPane scroll2;
    

    public MyTraFattureVettori() {

        // Times the whole construction; perf.fine() at the end closes the measurement.
        Performance perf = new Performance("+++ ISTANZA TRA/REGISTRAZIONE (MyFPV) +++");

        // Without view rights the frame is disposed and the constructor stops there.
        if (!MyDesktopWindow.profilo.controllaPermesso(array_diritti[0])) {
            Configurazioni.eccezione.gestisci("7.1", null);
            dispose();
            return;
        }
        // Restores the last saved position and size, with the given defaults when none is stored.
        // posizione_finestra and finestra_ridimensionata save them on every move and resize.
        setLocation(ConfigurazioneFinestre.GetPoint(this.getClass().getName(), new Point(200, 0)));
        setSize(ConfigurazioneFinestre.GetDimension(this.getClass().getName(), new Dimension(840, 800)));
        
        // The list model, its set, the table and the sorter must exist before the filter loop
        // below, which reads the model's column count.
        fpvtm = new FPVTableModel();
        insieme_fpv = new InsiemeFPV();
        jTableFPV = new JTable(fpvtm);
        jTableFPV.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        sorter = new TableRowSorter<FPVTableModel>(fpvtm);
        
        // Fills andFilters with one match-all entry per column. The pattern is only the (?i) flag,
        // which matches any value, so the combined filter hides nothing until newFilter replaces
        // an entry with typed text.
        for (int i = 0; i < fpvtm.getColumnCount(); i++) {
            RowFilter<FPVTableModel, Object> rf_local = RowFilter.regexFilter("(?i)", i);
            andFilters.add(i, rf_local);
        }

        // Model of the one-row filter table. fixedTable resizes all its columns so that they
        // follow the widths formatta sets on the list.
        fpvfm = new FPVFixedModel();
        fpvfm.setFIXED_NUM(0);
        fixedTable = new JTable(fpvfm);
        fixedTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);

        // These models must exist before initComponents, which builds jTableRighe,
        // jTableGiacenzaMagazzino, jTablePNRighe and jTablePNIva with them.
        rotm = new ROFatturePassiveTableModel(false);
        rostm = new ROStornoFatturePassiveTableModel();
        rotm_nc = new ROFatturePassiveTableModel(true);
        pnr_tm = new PNRigaTraTableModel();
        pni_tm = new PNIvaTraTableModel();
        gvtm = new GiacenzaViaggiTableModel();
        sorter2 = new TableRowSorter<GiacenzaViaggiTableModel>(gvtm);
        
        initComponents();
        
        // One constraints object is reused for the three date fields and the supplier field. Only
        // gridx, gridy, anchor and insets change each time, so every other setting carries over
        // between them.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        // The invoice date goes in column 3, row 2 of the invoice box, under the Data Fattura
        // label that initComponents puts at column 3, row 1.
        data_fat = new DateFieldLocal(new TimeFormatter());
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 10, 10);
        jPanel6.add(data_fat, gridBagConstraints);
        
        // The registration date sits under the Data Registrazione label in the document panel.
        data_reg = new DateFieldLocal(new TimeFormatter());
        gridBagConstraints.gridx = 6;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel3.add(data_reg, gridBagConstraints);
        
        // The credit-note date uses DateFieldLocalNC and sits under the Data NC label in the
        // credit-note box.
        data_nc = new DateFieldLocalNC(new TimeFormatter());
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 10, 0);
        jPanel12.add(data_nc, gridBagConstraints);

        // creo il campo di ricerca anagrafica
        jTextFornitore = new ClientiFornitoriFieldLocal(this, "F");
        jTextFornitore.tipo = "F";
        jTextFornitore.setPreferredSize(new Dimension(100, 27));
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        // The supplier field goes under the Fornitore label; the supplier's name appears beside it
        // in jLabelF.
        jPanel3.add(jTextFornitore, gridBagConstraints);


        // initComponents ends by giving these tables empty DefaultTableModels, so the real models
        // are set again here.
        jTableRighe.setModel(rotm);
        jTablePNRighe.setModel(pnr_tm);
        jTablePNIva.setModel(pni_tm);
        // The edit toolbar and the list tables are built after initComponents, because
        // aggiungi_tabelle adds the list into panel p, which initComponents creates.
        crea_toolbar();
        aggiungi_tabelle();
        
        // Hands the first load to utils.AvvioSuThread by method name. Renaming
        // primo_caricamento_apertura_form breaks this call without any compile error.
        new utils.AvvioSuThread(this, "primo_caricamento_apertura_form");
        
        // Every selection change on the list runs valueChanged, which loads the chosen document
        // into the detail tab.
        ListSelectionModel listSelectionModel = jTableFPV.getSelectionModel();
        listSelectionModel.addListSelectionListener(this);

        controlla_diritti();
        // Position and size are set again because pack() at the end of initComponents resized the
        // frame. The default width here is 860 rather than 840.
        setLocation(ConfigurazioneFinestre.GetPoint(this.getClass().getName(), new Point(200, 0)));
        setSize(ConfigurazioneFinestre.GetDimension(this.getClass().getName(), new Dimension(860, 800)));
        perf.fine();
    }
    
    /**
     * Loads the list, then formats it, then sets the field states. formatta reads columns 0 to 4
     * of both tables, and visualizzazione chooses which toolbar is shown.
     */
    public void primo_caricamento_apertura_form() {
        filtra();
        formatta();
        visualizzazione();
    }

    /**
     * Without the edit right only these three buttons are disabled; browsing, navigation and
     * filtering stay available.
     */
    private void controlla_diritti() {
                //FATTURE_VETTORI_VISUALIZZA  FATTURE_VETTORI_MODIFICA
        
        if (!MyDesktopWindow.profilo.controllaPermesso(array_diritti[1])) {
            jButtonModifica.setEnabled(false);
            jButtonNuovo.setEnabled(false);
            jButtonElimina.setEnabled(false);
        }
        
    }

    /**
     * Creates the Salva/Annulla toolbar used during editing. It is not added to the frame here;
     * visualizzazione adds it in place of jToolBar1.
     */
    private void crea_toolbar() {
        jToolBarMod = new JToolBar();

        javax.swing.JButton jButtonSalva = new javax.swing.JButton();
        javax.swing.JButton jButtonAnnulla = new javax.swing.JButton();

        jButtonSalva.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/document-save-as.png"))); // NOI18N
        jButtonSalva.setText("Salva");
        jButtonSalva.setFocusable(true);
        jButtonSalva.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButtonSalva.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonSalvaActionPerformed(evt);
            }
        });
        jToolBarMod.add(jButtonSalva);

        jButtonAnnulla.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/edit-undo.png"))); // NOI18N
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
     * Puts the list under the filter table so that the filter table's header serves as the list's
     * header. The list pane refuses a header, only the filter pane scrolls horizontally, and its
     * horizontal moves are copied to the list pane.
     */
    private void aggiungi_tabelle() {
        // sincronizzo i movimenti delle 2 scrollbar
        scroll = new JScrollPane(jTableFPV) {
            @Override
            public void setColumnHeaderView(Component view) {
            }
        };
        scroll.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        fixedScroll = new JScrollPane(fixedTable);
        // The filter pane always reserves a vertical scrollbar, replaced below by an invisible one
        // of the same width. Its columns therefore end where the list's columns end beside the
        // list's real scrollbar.
        fixedScroll.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        fixedScroll.setPreferredSize(new java.awt.Dimension(400, 25));
        JScrollBar bar = fixedScroll.getVerticalScrollBar();
        JScrollBar dummyBar = new JScrollBar() {
            public void paint(Graphics g) {
            }
        };
        dummyBar.setPreferredSize(bar.getPreferredSize());
        fixedScroll.setVerticalScrollBar(dummyBar);
        final JScrollBar bar1 = scroll.getHorizontalScrollBar();
        JScrollBar bar2 = fixedScroll.getHorizontalScrollBar();
        // The list pane hides its own horizontal bar, so dragging the filter pane's bar is the
        // only way to scroll both tables sideways.
        bar2.addAdjustmentListener(new java.awt.event.AdjustmentListener() {
            public void adjustmentValueChanged(java.awt.event.AdjustmentEvent e) {
                bar1.setValue(e.getValue());
            }
        });
        jTableFPV.setModel(fpvtm);
        // The auto-created sorter is replaced at once by sorter, which the filter code drives.
        jTableFPV.setAutoCreateRowSorter(true);
        jTableFPV.setRowSorter(sorter);
        jTableFPV.setFillsViewportHeight(true);
        p.add(scroll, BorderLayout.CENTER);
        // BorderLayout keeps one component per region, so the later p.add(fixedScroll, NORTH)
        // calls in the filter handlers replace the pane rather than stacking it.
        p.add(fixedScroll, BorderLayout.NORTH);
    }
    
    /**
     * Simpler list layout: the list alone in p, without the filter table or scroll syncing.
     */
    private void aggiungi_tabelle_scelta() {
        scroll = new JScrollPane(jTableFPV) {
        };
        scroll.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        JScrollBar dummyBar = new JScrollBar() {
            public void paint(Graphics g) {
            }
        };
        final JScrollBar bar1 = scroll.getHorizontalScrollBar();
        jTableFPV.setModel(fpvtm);
        jTableFPV.setFillsViewportHeight(true);
        p.add(scroll, BorderLayout.CENTER);
    }

    /**
     * riporta i campi e le tabelle della form ai valori iniziali
     */
    public void azzera() {

        // Both document types become selectable again; visualizzazione_fp_nc disables one of them
        // when a saved document is edited.
        jRadioFP.setEnabled(true);
        jRadioNC.setEnabled(true);
       
        jTextNFat.setText("");
        jTextAnnoFat.setText("");
        // Both document dates default to today. The registration date is set to the zero value
        // that aggiornamento and check treat as empty.
        data_fat.setText(fda.dataCorrenteIt());
        
        jTextNNC.setText("");
        jTextAnnoNC.setText("");
        data_nc.setText(fda.dataCorrenteIt());
        
        jTextCausale.setText("");
        jTextFornitore.setText("");
        jLabelF.setText("** Non definito **");
        jTextNReg.setText("");
        jTextAnnoReg.setText("");
        data_reg.setText("00-00-0000");
        jTextNote.setText("");
        jTextRegIVA.setText("");
        jLabelRI.setText("** Non definito **");
        jTextProtIVA.setText("");
        jTextAnnoProt.setText("");
        jTextTE.setText("");
        jTextIBAN.setText("");
        jTextBancaAppoggio.setText("");

        // Fresh models with empty lists detach the tables from the previous document's vectors, so
        // edits can no longer reach that document.
        rotm = new ROFatturePassiveTableModel(false);
        rotm.setDataRiga(new ArrayList<>());
        jTableRighe.setModel(rotm);
        
        pni_tm = new PNIvaTraTableModel();
        pni_tm.setDataPNIva(new Vector<PNIva>());
        jTablePNIva.setModel(pni_tm);
        
        pnr_tm = new PNRigaTraTableModel();
        pnr_tm.setDataPNRiga(new Vector<PNRiga>());
        jTablePNRighe.setModel(pnr_tm);
        
        jTextTotImponibile.setText("");
        jTextTotIVA.setText("");
        jTextTot.setText("");
    }

    /**
     * in base allo stato abilita o disabilita i campi/textfield etc
     */
    public void visualizzazione() {

        // Every editable control follows in_modifica. Fields such as the numbers and years stay
        // disabled from initComponents and are only filled by code.
        jTextNFat.setEnabled(in_modifica);
        data_fat.setEnabled(in_modifica);
        jTextNNC.setEnabled(in_modifica);
        data_nc.setEnabled(in_modifica);
        jTextBancaAppoggio.setEnabled(in_modifica);
        jTextIBAN.setEnabled(in_modifica);
        jTextTE.setEnabled(in_modifica);
        data_reg.setEnabled(in_modifica);
        jTextFornitore.setEnabled(in_modifica);
        jTextNote.setEnabled(in_modifica);
        jTableRighe.setEnabled(in_modifica);
        jTablePNRighe.setEnabled(in_modifica);
        jTableGiacenzaMagazzino.setEnabled(in_modifica);
        jButtonEliminaRO.setEnabled(in_modifica);
        
        // While editing, the Elenco tab (index 0) is disabled, so the user cannot leave the detail
        // without Salva or Annulla. After the toolbar swap, the content pane must be revalidated
        // and repainted for the change to appear.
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

    public void formatta() {
        // setto i renderer standard
        jTableFPV.setDefaultRenderer(Object.class, new GenericTableRenderer());
        
        fixedTable.setRowHeight(30);
        fixedTable.setDefaultEditor(String.class, new TextEditor());
        fixedTable.setDefaultRenderer(Object.class, new GenericTableRenderer());
        
        // setto la dimensione delle colonne
        
        JTableHeader h = fixedTable.getTableHeader();
        // Columns 0 to 4 get the same width in the filter table and in the list, so each filter
        // cell sits above its column. Header resizing is off, because a drag would change only one
        // of the two tables.
        h.setResizingAllowed(false);
        TableColumn c = fixedTable.getColumnModel().getColumn(0);
        c.setPreferredWidth(50);
        c = jTableFPV.getColumnModel().getColumn(0);
        c.setPreferredWidth(50);
        c = fixedTable.getColumnModel().getColumn(1);
        c.setPreferredWidth(50);
        c = jTableFPV.getColumnModel().getColumn(1);
        c.setPreferredWidth(50);
        c = fixedTable.getColumnModel().getColumn(2);
        c.setPreferredWidth(50);
        c = jTableFPV.getColumnModel().getColumn(2);
        c.setPreferredWidth(50);
        c = fixedTable.getColumnModel().getColumn(3);
        c.setPreferredWidth(50);
        c = jTableFPV.getColumnModel().getColumn(3);
        c.setPreferredWidth(50);
        c = fixedTable.getColumnModel().getColumn(4);
        c.setPreferredWidth(120);
        c = jTableFPV.getColumnModel().getColumn(4);
        c.setPreferredWidth(120);
        
        jTableRighe.setRowHeight(27);
        // Edits in the lines table go through TextROEditor, whose handlers open the VAT lookup on
        // column 7 and recompute totals on column 2.
        jTableRighe.setDefaultEditor(Object.class, new TextROEditor());
        jTableRighe.setDefaultRenderer(Object.class, new GenericTableRenderer());
        // No sorter is set on jTableRighe, so this view row equals the model row that elimina
        // uses. It becomes -1 when the selection is cleared.
        ListSelectionModel listSelectionModel2 = jTableRighe.getSelectionModel();
        listSelectionModel2.addListSelectionListener(
        new ListSelectionListener() {
            public void valueChanged( ListSelectionEvent e) {
                int row = jTableRighe.getSelectedRow();
                index_ro=row;
            }
        });

        jTablePNRighe.setRowHeight(27);
        jTablePNRighe.setDefaultEditor(Object.class, new TextPNRigaEditor());
        // Columns whose class the model reports as JCheckBox are shown and edited as a Dare/Avere
        // choice instead of a check box.
        jTablePNRighe.setDefaultEditor(javax.swing.JCheckBox.class, new ComboInsertEditor(new String[] {"Dare","Avere"}));
        jTablePNRighe.setDefaultRenderer(Object.class, new RicercaCellRenderer());
        jTablePNRighe.setDefaultRenderer(javax.swing.JCheckBox.class, new RicercaCellComboRenderer(new String[] {"Dare","Avere"}));
        // Date columns of the posting lines get a date editor and a date renderer.
        jTablePNRighe.setDefaultEditor(Date.class, new DateInsertEditor());
        jTablePNRighe.setDefaultRenderer(Date.class, new DataCellRenderer());

        jTablePNIva.setRowHeight(27);
        jTablePNIva.setDefaultEditor(Object.class, new TextIVAEditor());
        jTablePNIva.setDefaultEditor(javax.swing.JCheckBox.class, new ComboInsertEditor(new String[] {"Dare","Avere"}));
        jTablePNIva.setDefaultRenderer(Object.class, new RicercaCellRenderer());
        jTablePNIva.setDefaultRenderer(javax.swing.JCheckBox.class, new RicercaCellComboRenderer(new String[] {"Dare","Avere"}));
        
        header_tebella();
    }

    /**
     * Replaces both headers with ToolTipHeader, so hovering over a column shows its label. Any
     * exception while doing so is ignored and the plain headers stay.
     */
    public void header_tebella() {
        try {
            String[] toolTipStr = {
                "Numero Fattura", 
                "Anno", 
                "Data Fattura", 
                "Vettore",
                "Ragione Sociale",
                "Descrizione"};
            
            ToolTipHeader header1 = new ToolTipHeader(jTableFPV.getColumnModel());
            ToolTipHeader header2 = new ToolTipHeader(fixedTable.getColumnModel());
            header1.setToolTipStrings(toolTipStr);
            header2.setToolTipStrings(toolTipStr);
            fixedTable.setTableHeader(header2);
            jTableFPV.setTableHeader(header1);
            header1.setResizingAllowed(false);
            header2.setResizingAllowed(false);
        } catch (Exception err) {
        }
    }

    /**
     * Reloads the list, newest first. With righe_ricerca at 500 the order clause becomes ORDER BY
     * data_fattura DESC,data_nc DESC LIMIT 0,500. A value of 0 adds no limit and loads all rows.
     */
    public void filtra() {
        String order_by = " ORDER BY data_fattura DESC,data_nc DESC ";
        if (Configurazioni.righe_ricerca != 0) {
            order_by = order_by + " LIMIT 0," + Configurazioni.righe_ricerca;
        }
        insieme_fpv.caricamento("", order_by);
        fpvtm.setDataFPV(insieme_fpv.vettoreFPV);
        
        // Reaching the limit means more rows may exist in the database; for example, 500 rows back
        // with a limit of 500. Filtering must then switch to database queries.
        if (Configurazioni.righe_ricerca != 0) {
            if (insieme_fpv.vettoreFPV.size() >= Configurazioni.righe_ricerca) {
                non_tutte_le_righe = true;
            }
        }
        
    }

    /**
     * Seleziona la fattura della riga indicata, ne carica i dettagli e riempie la form
     *
     * @param row
     */
    public void seleziona(int row) {

        // row is a model index into vettoreFPV. azzera clears the form before the new values are
        // written. seleziona_dettagli loads the document's lines and registration before
        // riempi_campi reads them.
        fpv_selezione = new FPV();
        azzera();
        fpv_selezione = (FPV) insieme_fpv.vettoreFPV.elementAt(row);
        fpv_selezione.seleziona_dettagli();
        riempi_campi();
    }

    public void riempi_campi() {

        // A blank invoice number marks a credit note. Changing the radio fires its item listener,
        // which runs aggiornamento and may write numbering fields. For a document with a
        // registration, the code below overwrites them.
        if (fpv_selezione.getN_fat() == null || fpv_selezione.getN_fat().equals("")) {
            jRadioNC.setSelected(true);
        } else {
            jRadioFP.setSelected(true);
        }
        jTextNFat.setText(fpv_selezione.getN_fat());
        // A stored year of 0 is shown as an empty field, which matches what costruisci saves for
        // the document type not in use.
        if (fpv_selezione.getAnno_fat()!=0) {
            jTextAnnoFat.setText("" + fpv_selezione.getAnno_fat());
        } else {
            jTextAnnoFat.setText("");
        }
        data_fat.setText(fpv_selezione.getData_fat_it());
        
        jTextNNC.setText(fpv_selezione.getN_nc());
        if (fpv_selezione.getAnno_nc()!=0) {
            jTextAnnoNC.setText("" + fpv_selezione.getAnno_nc());
        } else {
            jTextAnnoNC.setText("");
        }

        data_nc.setText(fpv_selezione.getData_nc_it());
        // The F prefix rebuilds the field format that costruisci later strips.
        jTextFornitore.setText("F"+fpv_selezione.getA_fornitore().getCodice());
        jLabelF.setText(fpv_selezione.getA_fornitore().getRagione_sociale());
        jTextNote.setText(fpv_selezione.getDescrizione());

        // Lines are set only when present; otherwise rotm keeps the empty list that azzera gave
        // it.
        if (fpv_selezione.getInsieme_ro()!=null && !fpv_selezione.getInsieme_ro().vettoreR.isEmpty() ) {
            rotm.setDataRiga(fpv_selezione.getInsieme_ro().vettoreR);
        }
        jTableRighe.setModel(rotm);
        
        // Without a registration, the accounting fields, tables and totals keep the blank values
        // from azzera.
        if (fpv_selezione.getR() != null) {

            //Registrazione
            jTextNReg.setText("" + fpv_selezione.getR().getNum_reg());
            jTextAnnoReg.setText("" + fpv_selezione.getR().getAnno_reg());
            data_reg.setText(fpv_selezione.getR().getData_regIt());
            jTextCausale.setText(fpv_selezione.getR().getCc().getCodice());
            // The registration stores only the VAT register id, so the register is read again for
            // its code and description.
            RegistriIVA registro_iva = new RegistriIVA();
            registro_iva.seleziona(fpv_selezione.getR().getId_registro_iva());
            jTextRegIVA.setText(registro_iva.getCodice());
            jLabelRI.setText(registro_iva.getDescrizione());
            jTextProtIVA.setText("" + fpv_selezione.getR().getProtocollo_iva());
            jTextAnnoProt.setText("" + fpv_selezione.getR().getAnno_prot());

            jTextTE.setText(f.codice_te(fpv_selezione.getR().getId_trattamento_economico()));
            jTextIBAN.setText(fpv_selezione.getR().getIban_cf());
            jTextBancaAppoggio.setText(f.descrizione_banca(fpv_selezione.getR().getId_banca_appoggio()));
            // Pending trips are loaded here, after the radio choice above, because
            // riempi_magazzino picks its query by document type.
            riempi_magazzino();
            // Missing line and VAT sets are replaced by empty ones so that the loops here, and
            // later add calls, do not fail.
            if (fpv_selezione.getR().getInsieme_righe() == null) {
                fpv_selezione.getR().setInsieme_righe(new InsiemePNRiga());
            }
            // The imponibile shown here is a plain sum of amounts, ignoring signs. calcola_totali
            // instead negates lines by segno, so lines of 100 (segno 1) and 20 (segno 2) show 120
            // here but 80 after a recalculation in invoice mode.
            java.util.Iterator i_r = fpv_selezione.getR().getInsieme_righe().vettoreRPN.iterator();
            Money tot_righe = new Money(BigDecimal.ZERO);
            while (i_r.hasNext()) {
                PNRiga pnr = (PNRiga) i_r.next();
                tot_righe = tot_righe.plus(pnr.getImporto());
            }
            pnr_tm.setDataPNRiga(fpv_selezione.getR().getInsieme_righe().vettoreRPN);
            jTablePNRighe.setModel(pnr_tm);
            
            if (fpv_selezione.getR().getInsieme_iva() == null) {
                fpv_selezione.getR().setInsieme_iva(new InsiemePNIva());
            }
            java.util.Iterator i = fpv_selezione.getR().getInsieme_iva().vettoreIVAPN.iterator();
            Money tot_iva = new Money(BigDecimal.ZERO);
            
            while (i.hasNext()) {
                PNIva pni = (PNIva) i.next();
                tot_iva = tot_iva.plus(pni.getImposta());
            }
            pni_tm.setDataPNIva(fpv_selezione.getR().getInsieme_iva().vettoreIVAPN);
            jTablePNIva.setModel(pni_tm);

            jTextTotImponibile.setText(f.formattaNumero("" + tot_righe));
            jTextTotIVA.setText(f.formattaNumero("" + tot_iva));
            // The total comes from the stored document amount, not from adding the two sums above.
            jTextTot.setText(f.formattaNumero("" + fpv_selezione.getR().getImporto_doc()));
        }
        
        visualizzazione();
    }

    /**
     * memorizza tutti i dati. Utilizzato per l'aggiornamento e l'inserimento.
     */
    private void costruisci() {
  
        // Runs after check succeeds, so the year field of the chosen type is filled. The unused
        // type is stored as year 0 and date 0000-00-00. A blank year next to a filled number would
        // make parseInt throw NumberFormatException.
        fpv_selezione.setN_fat(jTextNFat.getText());
        if (!jTextNFat.getText().equals("")) {
            fpv_selezione.setAnno_fat(Integer.parseInt(jTextAnnoFat.getText()));
            fpv_selezione.setData_fat(fda.gira_data(data_fat.getText()));
        } else {
            fpv_selezione.setAnno_fat(0);
            fpv_selezione.setData_fat("0000-00-00");
        }
        
        fpv_selezione.setN_nc(jTextNNC.getText());
        if (!jTextNNC.getText().equals("")) {
        fpv_selezione.setAnno_nc(Integer.parseInt(jTextAnnoNC.getText()));
        fpv_selezione.setData_nc(fda.gira_data(data_nc.getText()));
        } else {
            fpv_selezione.setAnno_nc(0);
            fpv_selezione.setData_nc("0000-00-00");
        }
        fpv_selezione.setDescrizione(jTextNote.getText());
        
        // The supplier is read again from the database by code, and both the object and its id go
        // into the document.
        Anagrafica fornitore = new Anagrafica();
        fornitore.seleziona_da_codice(jTextFornitore.getText().substring(1), "F");
        fornitore.seleziona_dettagli();
        fpv_selezione.setA_fornitore(fornitore);
        fpv_selezione.setId_a_fornitore(fornitore.getIdanag());
        
        // Costruisco la contabilità
        costruisci_contabilita();

    }

    /**
     * Costruisco la contabilità a seconda dei campi compilati nella registrazione
     */
    private void costruisci_contabilita() {

        // Registrazione
        RegistriIVA registro_iva = new RegistriIVA();
        // The register is found by the code that aggiornamento put in jTextRegIVA from the
        // causale.
        registro_iva.seleziona(jTextRegIVA.getText());

        // A registration is created only once per document, with empty line, VAT, partita and
        // deadline sets. Its number is read from jTextNReg, which aggiornamento filled; a blank
        // field would throw NumberFormatException.
        if (fpv_selezione.getR() == null) {
            fpv_selezione.setR(new Registrazione());
            fpv_selezione.getR().setNum_reg(Integer.parseInt(jTextNReg.getText()));
            fpv_selezione.getR().setInsieme_iva(new InsiemePNIva());
            fpv_selezione.getR().setInsieme_righe(new InsiemePNRiga());
            fpv_selezione.getR().setInsieme_p(new InsiemePartite());
            fpv_selezione.getR().setInsieme_s(new InsiemeScadenze());
        }
        // Year, date and document number are refreshed on every build, so a changed date or number
        // reaches the registration each time costruisci runs.
        fpv_selezione.getR().setAnno_reg(Integer.parseInt(jTextAnnoReg.getText()));
        fpv_selezione.getR().setData_reg(fda.gira_data(data_reg.getText()));

        if (jRadioFP.isSelected()) {    
            fpv_selezione.getR().setNum_doc(jTextNFat.getText());
            fpv_selezione.getR().setData_doc(fda.gira_data(data_fat.getText()));
        }
        
        if (jRadioNC.isSelected()) {
            fpv_selezione.getR().setNum_doc(jTextNNC.getText());
            fpv_selezione.getR().setData_doc(fda.gira_data(data_nc.getText()));
        }
        
        // Protocol fields are parsed as integers, so they must hold digits. aggiornamento fills
        // them when the causale manages protocols.
        fpv_selezione.getR().setProtocollo_iva(Integer.parseInt(jTextProtIVA.getText()));
        fpv_selezione.getR().setAnno_prot(Integer.parseInt(jTextAnnoProt.getText()));
        fpv_selezione.getR().setId_registro_iva(registro_iva.getIdRegistro());
        fpv_selezione.getR().setRi(registro_iva);
        fpv_selezione.getR().setId_causale_contabile(f.id_causale_contabile(jTextCausale.getText()));
        fpv_selezione.getR().setTipo_cf("F");
        fpv_selezione.getR().setId_anagrafica(fpv_selezione.getId_a_fornitore());
        fpv_selezione.getR().setNote(jTextNote.getText());
        fpv_selezione.getR().setId_banca_appoggio(f.id_banca(jTextBancaAppoggio.getText()));
        fpv_selezione.getR().setIban_cf(jTextIBAN.getText());
        // Combo index 0 is Si, which is stored as 1; No is stored as 0.
        if (jComboIVAP.getSelectedIndex() == 0) {
            fpv_selezione.getR().setIva_proporzionale(1);
        } else {
            fpv_selezione.getR().setIva_proporzionale(0);
        }
        if (fpv_selezione.getR().getTe() == null) {
            fpv_selezione.getR().setTe(new TrattamentoEconomico());
        }
        // A code that resolves to id 0 only shows a message; the build goes on with the previous
        // treatment. check rejects that case before a save.
        int id_te = f.id_trattamento_economico(jTextTE.getText());
        if (id_te!=0) {
            fpv_selezione.getR().setId_trattamento_economico(id_te);
            String w = " where idtrattamento_economico=" + id_te + " ";
            fpv_selezione.getR().getTe().seleziona(w);
            fpv_selezione.getR().getTe().seleziona_dettagli();
        } else {
           JOptionPane.showMessageDialog(this, "Inserire il trattamento economico"); 
        }
        
        // Totali della Registrazione

        calcola_totali_e_tabelle();

        // Costruisco la scadenza come partita
        if (fpv_selezione.getR().getInsieme_p().vettoreP.isEmpty()) {
                //Creo una nuova Partita e la aggiungo
                Partita p = new Partita();
                // The first build adds one supplier partita for the document amount: segno 2 for
                // an invoice, 1 for a credit note. This must follow calcola_totali_e_tabelle,
                // which sets that amount.
                p.setTipo_cf("F");
                if (jRadioFP.isSelected()) {
                    p.setSegno(2); 
                }
                if (jRadioNC.isSelected()) {
                    p.setSegno(1);
                }
                p.setImporto(fpv_selezione.getR().getImporto_doc());
                p.setId_anagrafica(fpv_selezione.getId_a_fornitore());
                p.setTipo_partita("C");
                fpv_selezione.getR().getInsieme_p().vettoreP.add(p);

        } else {
                //Aggiorno il valore della partita
                Partita p = (Partita) fpv_selezione.getR().getInsieme_p().vettoreP.elementAt(0);
                // Later builds update only the first partita's amount and supplier; its sign and
                // type stay as first created.
                p.setImporto(fpv_selezione.getR().getImporto_doc());
                p.setId_anagrafica(fpv_selezione.getId_a_fornitore());
                
        }

        // Deadlines start from the stored date of the chosen document type. Their note is
        // number/year followed by del and the Italian date, so invoice 15 gives 15, a slash, its
        // year, del and its date.
        String partenza = "";
        String note = "";
        if (jRadioFP.isSelected()) {
            partenza = fpv_selezione.getData_fat();
            note = fpv_selezione.getN_fat()+ "/" + fpv_selezione.getAnno_fat()+ " del "+fpv_selezione.getData_fat_it();
        }
        if (jRadioNC.isSelected()) {
            partenza = fpv_selezione.getData_nc();
            note = fpv_selezione.getN_nc()+ "/" + fpv_selezione.getAnno_nc()+ " del "+fpv_selezione.getData_nc_it();
        }
        // Costruisco le Scadenze
        boolean check = fpv_selezione.getR()
                .costruisci_scadenze( in_new, partenza, 
                        (jComboIVAP.getSelectedItem().toString().equals("Si")),
                        note);
        // costruisci_scadenze reports failure by returning false. Its message is shown, but the
        // build is not stopped.
        if (!check) {
            JOptionPane.showMessageDialog(this, fpv_selezione.getR().getMessage());
        }
    }

    /**
     * Rebuilds the locked (bloccato=1) VAT rows and posting lines from the trip lines, then
     * refreshes both tables and the totals. Rows the user added with bloccato 0 are never changed
     * here.
     */
    public void calcola_totali_e_tabelle() {
        
        Money imponibile_materiali = new Money(BigDecimal.ZERO);
        Money totale_fattura_materiali;
        Money imposta_materiali = new Money(BigDecimal.ZERO);
         // With no trip lines, no VAT row is touched and the imponibile stays 0.
         if (fpv_selezione.getInsieme_ro()!=null && !fpv_selezione.getInsieme_ro().vettoreR.isEmpty()) {          
            // The first pass collects each distinct aliquota id. contains compares boxed Integer
            // values by equality, so each id is listed once.
            Vector v_percentuali = new Vector();
            java.util.Iterator ir = fpv_selezione.getInsieme_ro().vettoreR.iterator();
            while (ir.hasNext()) {
                RigaOrdineViaggio ro = (RigaOrdineViaggio) ir.next();
                int p = ro.getId_aliquota();
                if (!v_percentuali.contains(p)) {
                    v_percentuali.add(p);
                }
            }
            MyTrace.log.info("HO " + v_percentuali.size() + " TIPI DI ALIQUOTA IVA ");
            java.util.Iterator ip = v_percentuali.iterator();
            while (ip.hasNext()) {
                // For each aliquota the trip prices are summed, and the tax is that sum times
                // rate/100. Lines of 100 and 50 at an aliquota whose rate is 22 give imponibile
                // 150 and imposta 33.
                int id_aliquota_corrente = (Integer) ip.next();
                Money imponibile_materiali_aliq = new Money(BigDecimal.ZERO);
                ir = fpv_selezione.getInsieme_ro().vettoreR.iterator();
                while (ir.hasNext()) {
                    RigaOrdineViaggio ro = new RigaOrdineViaggio ();
                    ro = (RigaOrdineViaggio) ir.next();
                    int id_aliquota_om = ro.getId_aliquota();
                    if (id_aliquota_om == id_aliquota_corrente) {
                        imponibile_materiali_aliq = imponibile_materiali_aliq.plus(ro.getP());
                    }
                }
                Aliquota aliquota_corrente = new Aliquota();
                String w = " WHERE idAliquota=" + id_aliquota_corrente + " ";
                aliquota_corrente.seleziona(w);
                Money imposta_materiali_aliq = new Money(BigDecimal.ZERO);
                imposta_materiali_aliq = imponibile_materiali_aliq.times((aliquota_corrente.getAliquota()) / 100.0);
                // Controllo se ho già istanziato la riga iva con quella % e la devo aggiornare per quanto riguarda
                // i Materiali
                boolean trovato = false;
                // A locked row with the same aliquota is updated in place with the new sums.
                // Locked rows whose aliquota no longer appears among the lines keep their old
                // values.
                if (fpv_selezione.getR().getInsieme_iva()!=null) {
                       java.util.Iterator i_iva = fpv_selezione.getR().getInsieme_iva().vettoreIVAPN.iterator();
                       while (i_iva.hasNext()) {
                            PNIva pni_temp =(PNIva) i_iva.next();
                            if (pni_temp.getBloccato()==1 && pni_temp.getId_aliquota()==id_aliquota_corrente) {
                                trovato = true;
                                MyTrace.log.info(" Ho trovato la riga dell'iva BLOCCATA con questa aliquota => Aggiorno i valori");
                                pni_temp.setAnno(jRadioNC.isSelected() ? fpv_selezione.getAnno_nc() : fpv_selezione.getAnno_fat());
                                // For a credit note the year and month come from the credit note's own fields.
                                pni_temp.setMese(Integer.parseInt(fda.mese(jRadioNC.isSelected() ? fpv_selezione.getData_nc() : fpv_selezione.getData_fat())));
                                pni_temp.setImponibile(imponibile_materiali_aliq);
                                pni_temp.setImposta(imposta_materiali_aliq);
                            } 
                        }
                }

                // Without a matching locked row, a new one is added, signed 1 for an invoice and 2
                // for a credit note. It goes on the causale's VAT account, with the registration's
                // register and protocol.
                if (!trovato) {
                        MyTrace.log.info(" Non ho trovato la riga dell'iva BLOCCATA con questa aliquota => Costruisco una nuopva riga iva");
                        PNIva pni = new PNIva();
                        fpv_selezione.getR().getInsieme_iva().vettoreIVAPN.add(pni);
                        pni.setBloccato(1);
                        pni.setAnno(jRadioNC.isSelected() ? fpv_selezione.getAnno_nc() : fpv_selezione.getAnno_fat());
                        pni.setId_aliquota(id_aliquota_corrente);
                        pni.setMese(Integer.parseInt(fda.mese(jRadioNC.isSelected() ? fpv_selezione.getData_nc() : fpv_selezione.getData_fat())));
                        pni.setId_conto(fpv_selezione.getR().getCc().getId_conto_iva());
                        if (jRadioFP.isSelected()) {
                            pni.setSegno(1);
                        }
                        if (jRadioNC.isSelected()) {
                            pni.setSegno(2);
                        }
                        pni.setId_registro_iva(fpv_selezione.getR().getRi().getIdRegistro());
                        pni.setProtocollo_iva(fpv_selezione.getR().getProtocollo_iva());
                        pni.setR(fpv_selezione.getR());
                        pni.setImponibile(imponibile_materiali_aliq);
                        pni.setImposta(imposta_materiali_aliq);
                }
                // Running totals over all aliquote feed the posting line below.
                imponibile_materiali = imponibile_materiali.plus(imponibile_materiali_aliq);
                imposta_materiali = imposta_materiali.plus(imposta_materiali_aliq);
            }
        }
        
        totale_fattura_materiali = imponibile_materiali.plus(imposta_materiali);
        pni_tm.setDataPNIva(fpv_selezione.getR().getInsieme_iva().vettoreIVAPN);
        jTablePNIva.setModel(pni_tm);
    
        // Righe
        MyTrace.log.severe("Numero di righe in gestione="+fpv_selezione.getR().getInsieme_righe().vettoreRPN.size());
        
        
        // An empty posting set gets one locked line on the supplier's usual counter-account for
        // the whole imponibile, with competence dates from the chosen document's date. Otherwise
        // every locked line is set to that whole imponibile.
        if (fpv_selezione.getR().getInsieme_righe().vettoreRPN.isEmpty()) {
            PNRiga pnr=new PNRiga();
            pnr.setId_conto(fpv_selezione.getA_fornitore().getId_contropartita_abituale());
            pnr.setImporto(imponibile_materiali);
            pnr.setInizio_competenza(fpv_selezione.getData_fat());
            pnr.setFine_competenza(fpv_selezione.getData_fat());
            if (jRadioFP.isSelected()) {
                pnr.setInizio_competenza(fpv_selezione.getData_fat());
                pnr.setFine_competenza(fpv_selezione.getData_fat());
            } else if (jRadioNC.isSelected()) {
                pnr.setInizio_competenza(fpv_selezione.getData_nc());
                pnr.setFine_competenza(fpv_selezione.getData_nc());
            }
            
            if (jRadioFP.isSelected()) {
                pnr.setSegno(1); 
            }
            if (jRadioNC.isSelected()) {
                pnr.setSegno(2);
            }
            pnr.setBloccato(1);
            fpv_selezione.getR().getInsieme_righe().vettoreRPN.add(pnr);
        } else {
            java.util.Iterator i_righe = fpv_selezione.getR().getInsieme_righe().vettoreRPN.iterator();
            while (i_righe.hasNext()) {
                PNRiga pnr_temp = (PNRiga)i_righe.next();
                if (pnr_temp.getBloccato()==1) {
                    pnr_temp.setImporto(imponibile_materiali);
                }
            }
        }
        pnr_tm.setDataPNRiga(fpv_selezione.getR().getInsieme_righe().vettoreRPN);
        jTablePNRighe.setModel(pnr_tm);
       
        // calcola_totali then stores the signed total in importo_doc, which the partita and the
        // deadlines use.
        calcola_totali();
    }


    // Aggiorno i totali nella registrazione e nei campi della form
    public void calcola_totali() {

        // Sums are signed. In invoice mode, amounts with segno 2 count negative; in credit-note
        // mode, those with segno 1 do. An invoice with lines of 150 (segno 1) and 20 (segno 2) and
        // VAT of 33 (segno 1) gives imponibile 130, VAT 33 and total 163.
        Money tot_righe = new Money(BigDecimal.ZERO);
        if (fpv_selezione.getR() != null && fpv_selezione.getR().getInsieme_righe() != null && !fpv_selezione.getR().getInsieme_righe().vettoreRPN.isEmpty()) {
            java.util.Iterator i_g = fpv_selezione.getR().getInsieme_righe().vettoreRPN.iterator();
            while (i_g.hasNext()) {
                PNRiga pnriga = (PNRiga) i_g.next();
                Money importo = new Money(BigDecimal.ZERO);
                // If neither radio is selected every amount stays at zero, so all totals become 0.
                if (jRadioFP.isSelected()){
                    if (pnriga.getSegno() == 2) {
                        importo = pnriga.getImporto().negate();
                    } else {
                        importo = pnriga.getImporto();
                    }   
                }
                if (jRadioNC.isSelected()){
                    if (pnriga.getSegno() == 1) {
                        importo = pnriga.getImporto().negate();
                    } else {
                        importo = pnriga.getImporto();
                    }   
                }
               
                tot_righe = tot_righe.plus(importo);
            }
        }

        Money tot_iva = new Money(BigDecimal.ZERO);
         // VAT rows follow the same sign rule as the posting lines above.
         if (fpv_selezione.getR() != null && fpv_selezione.getR().getInsieme_iva() != null && fpv_selezione.getR().getInsieme_iva().vettoreIVAPN.size() != 0) {
            java.util.Iterator i_i = fpv_selezione.getR().getInsieme_iva().vettoreIVAPN.iterator();
            while (i_i.hasNext()) {
                PNIva pniva = (PNIva) i_i.next();
                Money imposta = new Money(BigDecimal.ZERO);
                if (jRadioFP.isSelected()){
                    if (pniva.getSegno() == 2) {
                        imposta = pniva.getImposta().negate();
                    } else {
                        imposta = pniva.getImposta();
                    }   
                }
                if (jRadioNC.isSelected()){
                    if (pniva.getSegno() == 1) {
                        imposta = pniva.getImposta().negate();
                    } else {
                        imposta = pniva.getImposta();
                    }   
                }

                tot_iva = tot_iva.plus(imposta);
            }
        }
        Money totale_fattura = tot_iva.plus(tot_righe);
        
        // The total is stored only when a registration exists; the three total fields are written
        // either way.
        if (fpv_selezione.getR() != null) {
            fpv_selezione.getR().setImporto_doc(totale_fattura);
        }
        jTextTotImponibile.setText(f.formattaNumero("" + tot_righe));
        jTextTotIVA.setText(f.formattaNumero("" + tot_iva));
        jTextTot.setText(f.formattaNumero("" + totale_fattura));
    }


    /**
     * controlla i campi della form da memorizzare sul db
     * @return 
     */
    private boolean check() {

        // Checks stop at the first failure and show its message. A blank year is not an error: it
        // is filled with the current year so costruisci can parse it.
        if (jTextFornitore.getText().equals("")) {
            JOptionPane.showMessageDialog(this, "Inserire il Fornitore");
            return false;
        }
        
        if (jRadioFP.isSelected()) {
            if (jTextNFat.getText().equals("")) {
                JOptionPane.showMessageDialog(this, "Inserire il numero di documento");
                return false;
            }
            if (jTextAnnoFat.getText().equals("")) {
                jTextAnnoFat.setText(""+fda.annoCorrente());
            }
            // The date is rejected when it holds the zero value that azzera sets or the empty
            // input mask.
            if (data_fat.getText().equals("00-00-0000") || data_fat.getText().equals("  -  -    ")) {
                JOptionPane.showMessageDialog(this, "Inserire la data del documento");
                return false;
            }
        }
        if (jRadioNC.isSelected()) {
            if (jTextNNC.getText().equals("") && jRadioNC.isSelected()) {
                JOptionPane.showMessageDialog(this, "Inserire il numero di documento");
                return false;
            }
            if (jTextAnnoNC.getText().equals("")) {
                jTextAnnoNC.setText(""+fda.annoCorrente());
            }
            if (data_nc.getText().equals("00-00-0000") || data_nc.getText().equals("  -  -    ")) {
                JOptionPane.showMessageDialog(this, "Inserire la data del documento");
                return false;
            }
        }
        
        // The registration date is required for both document types.
        if (data_reg.getText().equals("00-00-0000") || data_reg.getText().equals("  -  -    ")) {
            JOptionPane.showMessageDialog(this, "Inserire la data della registrazione");
            return false;
        }
        
        // The treatment code must resolve to a non-zero id; costruisci_contabilita only warns
        // about the same case.
        if (jTextTE.getText().equals("") || f.id_trattamento_economico(jTextTE.getText())==0 ) {
            JOptionPane.showMessageDialog(this, "Inserire il trattamento economico");
            return false;
        }

        return true;
    }

    /**
     * Opens the account lookup once, for column 0. aiuto_riga_c blocks a second copy and is not
     * cleared here. The row argument is not used.
     */
    public void aiuto_riga(int row, int col) {
        if (col == 0 && !aiuto_riga_c) {
            MyConto5 oggetto = new MyConto5();
            oggetto.chiamante = this;
            this.getDesktopPane().add(oggetto);
            oggetto.setLocation(200, 100);
            oggetto.setVisible(true);
            oggetto.moveToFront();
            aiuto_riga_c = true;
        }
    }

    /**
     * Same pattern as aiuto_riga, opening the VAT rate lookup for column 0 of the VAT table.
     */
    public void aiuto_iva(int row, int col) {
        if (col == 0 && !aiuto_iva_a) {
            MyConfiguraAliquotaIVA oggetto = new MyConfiguraAliquotaIVA();
            oggetto.chiamante = this;
            this.getDesktopPane().add(oggetto);
            oggetto.setLocation(200, 100);
            oggetto.setVisible(true);
            oggetto.moveToFront();
            aiuto_iva_a = true;
        }
    }

    /**
     * row_selezionata indexes insieme_giacenza_ro directly. The trip is reloaded by id and its
     * detail frame is opened. If the query returns no trip, elementAt(0) throws
     * ArrayIndexOutOfBoundsException.
     */
    private void apri_dettaglio(int row_selezionata) {
        RigaOrdineViaggio r_sel = this.insieme_giacenza_ro.vettoreR.get(row_selezionata);
        InsiemeViaggi insieme_v = new InsiemeViaggi();
        String where = " WHERE mtra_viaggi.id_viaggio=" + r_sel.getId_viaggio();
        insieme_v.caricamento(where, "", false);
        v_selezione = (Viaggio) insieme_v.vettoreV.elementAt(0);
        MyDettaglioViaggio oggetto = new MyDettaglioViaggio(v_selezione);
        this.getDesktopPane().add(oggetto);
        oggetto.setVisible(true);
        oggetto.moveToFront();
    }

    /**
     * Controlla se necessario aggiornare i dati(incremetare anno e numero documento) anche in base a in_modifica, in_new,
     * data nc, data fat
     */
    public void aggiornamento() {
        MyTrace.log.info("Aggiornamento() START ");
        // A missing registration date becomes today. Its year selects the numbering sequence, and
        // the next number is the last registration of that year plus 1.
        if (data_reg.getText().equals("") || data_reg.getText().equals("  -  -    ") || data_reg.getText().equals("00-00-0000")) {
            data_reg.setText(fda.dataCorrenteIt());
        }
        String anno_reg = fda.anno(fda.gira_data(data_reg.getText()));
        int num_reg = f.ultima_registrazione(Integer.parseInt(anno_reg))+1;
        MyTrace.log.info("DATI: registrazione  num_reg="+num_reg+"  anno_corrente="+fda.annoCorrente()+"data_corrente="+fda.dataCorrente());
        
        // The number changes only when the year field differs from the date's year. If the old
        // year Y holds number 12 but Y's last is 15, ok stays false and 12/Y is kept. If 12 was
        // the last, the new number and year are written.
        if (!jTextAnnoReg.getText().equals(anno_reg)) {
            MyTrace.log.info("E'cambiato l'anno registrazione");
                    boolean ok = true;
                    if (!jTextAnnoReg.getText().equals("") && !jTextNReg.getText().equals("") ) {
                        MyTrace.log.info("Controllo se era l'ultima registrazione per quell'anno");
                        
                        int ultima_registrazione_fatta = f.ultima_registrazione(Integer.parseInt(jTextAnnoReg.getText()));
                        MyTrace.log.info("ultima_registrazione_fatta_nell'anno="+ultima_registrazione_fatta+"   numero di registrazione="+jTextNReg.getText()) ;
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
                        jTextNReg.setText(""+num_reg);
                        jTextAnnoReg.setText(anno_reg);
                    }
        }
        
            // Invoice branch: fills a missing date and year, loads the causale named by the
            // configuration key, and assigns a protocol when the causale manages protocols.
            CausaleContabile cc = new CausaleContabile();
            String anno_doc = "";
            if (jRadioFP.isSelected()){
            if (data_fat.getText() == null || data_fat.getText().equals("") || data_fat.getText().equals("  -  -    ") || data_fat.getText().equals("00-00-0000"  )) {
                data_fat.setText(fda.dataCorrenteIt());
            }
            anno_doc = fda.anno(fda.gira_data(data_fat.getText()));
            if (jTextAnnoFat.getText().equals("")) {
                jTextAnnoFat.setText(anno_doc);
            }
            jTextCausale.setText(Configurazioni.hm.get(""));
            
            // An unknown key leaves the causale code empty. The message names the configuration
            // line required, but the method continues with the empty causale.
            cc.seleziona(Configurazioni.hm.get("cc_fattura_vettore_lorbelor"));
            if (cc.getCodice().equals("")) {
                JOptionPane.showMessageDialog(this, "creare una causale contabile per le fatture passive vettori lorbelor chiamata FPTRA \n "+
                                                    " creare nel file di configurazioni la seguente riga:'cc_fattura_vettore_lorbelor = FPTRA'");
            }
             cc.seleziona_dettagli();
            String anno_prot = anno_doc;
            
            // Controllo se la causale contabile ha il protocollo automatico
            if (cc.getTm().getProtocollo_gestito()==1) {
                // The next protocol is the last one of the document's year in the causale's
                // register, plus 1.
                int num_prot = cc.getTm().getContatore().ultimo_protocollo_iva(Integer.parseInt(anno_prot),cc.getId_registro_iva())+1; 
                MyTrace.log.info("DATI:IVA num_prot="+num_prot);
                boolean check_anno = false;
                // A protocol is assigned when the document year differs from the year field or no
                // protocol exists yet. An empty year field was just filled from the date, so a new
                // invoice goes through the empty-protocol case.
                if (!anno_doc.equals(jTextAnnoFat.getText()) || jTextProtIVA.getText().equals("")) {
                // Sono qui perchè il documento ha un anno diverso da quello del protocollo
                    boolean ok_prot = true;
                    // A saved document that already has a protocol is renumbered only if its
                    // protocol is at least the old year's last. For example, 40 with a last of 40
                    // is renumbered; 35 is kept and a warning is shown.
                    if (!jTextAnnoFat.getText().equals("") && !jTextProtIVA.getText().equals("") && !in_new) {
                        MyTrace.log.info("Controllo se era l'ultimo protocollo per quell'anno");
                        int ultima_protoc_fatto = cc.getTm().getContatore().ultimo_protocollo_iva(Integer.parseInt(jTextAnnoFat.getText()),cc.getId_registro_iva());
                        MyTrace.log.info("DATI:IVA ultima_protoc_fatto="+ultima_protoc_fatto) ;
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
                        jTextAnnoFat.setText(""+anno_doc); 
                        jTextAnnoProt.setText(anno_doc); 
                        jTextProtIVA.setText(""+num_prot);
                        MyTrace.log.info("DATI: OK_PROT anno_doc="+anno_doc+" num_prot="+num_prot);
                    } else {
                        JOptionPane.showMessageDialog(this, "ATTENZIONE, non posso modificare il protocollo anche se hai cambiato l'anno del documento!!!!");
                    }
                } 
            }
            
            // The causale code and its register are written last, replacing any earlier value of
            // jTextCausale.
            jTextCausale.setText(cc.getCodice());
            jLabelRI.setText(cc.getReg_iva().getDescrizione());
            jTextRegIVA.setText(cc.getReg_iva().getCodice());
            }

        // Credit-note branch: the same steps, using the credit-note date, the credit-note year
        // field and the cc_nota_di_credito_da_vettore key.
        if (jRadioNC.isSelected()){
                if (data_nc.getText() == null || data_nc.getText().equals("") || data_nc.getText().equals("  -  -    ") ) {
                    data_nc.setText(fda.dataCorrenteIt());
                }
                anno_doc = fda.anno(fda.gira_data(data_nc.getText()));
                if (jTextAnnoNC.getText().equals("")) {
                    jTextAnnoNC.setText(anno_doc);
                }
                // The configuration value is shown first and then replaced by the loaded causale's
                // own code further down.
                jTextCausale.setText(Configurazioni.hm.get("cc_nota_di_credito_da_vettore"));
            
                cc.seleziona(Configurazioni.hm.get("cc_nota_di_credito_da_vettore"));
                if (cc.getCodice().equals("")) {
                    JOptionPane.showMessageDialog(this, "creare una causale contabile per le note di credito vettore lorbelor chiamata PNCTRA \n "+
                                                        " creare nel file di configurazioni la seguente riga:'cc_nota_di_credito_da_vettore = PNCTRA'");
                }
                cc.seleziona_dettagli();
                String anno_prot = anno_doc;
                // Controllo se la causale contabile ha il protocollo automatico
                if (cc.getTm().getProtocollo_gestito()==1) {
                    int num_prot = cc.getTm().getContatore().ultimo_protocollo_iva(Integer.parseInt(anno_prot),cc.getId_registro_iva())+1; 
                    MyTrace.log.info("DATI:IVA num_prot="+num_prot);
                    boolean check_anno = false;
                    // Same protocol rule as the invoice branch, applied to the credit-note year
                    // field.
                    if (!anno_doc.equals(jTextAnnoNC.getText()) || jTextProtIVA.getText().equals("")) {
                    // Sono qui perchè il documento ha un anno diverso da quello del protocollo
                        boolean ok_prot = true;
                        if (!jTextAnnoNC.getText().equals("") && !jTextProtIVA.getText().equals("") && !in_new) {
                            MyTrace.log.info("Controllo se era l'ultimo protocollo per quell'anno");
                            int ultima_protoc_fatto = cc.getTm().getContatore().ultimo_protocollo_iva(Integer.parseInt(jTextAnnoNC.getText()),cc.getId_registro_iva());
                            MyTrace.log.info("DATI:IVA ultima_protoc_fatto="+ultima_protoc_fatto) ;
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
                            jTextAnnoNC.setText(""+anno_doc); 
                            jTextAnnoProt.setText(anno_doc); 
                            jTextProtIVA.setText(""+num_prot);
                            MyTrace.log.info("DATI: OK_PROT anno_doc="+anno_doc+" num_prot="+num_prot);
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

    public void aiuto_codice_iva(int row, int col) {
        if (col == 7 && !aiuto_iva_b) {
            MyConfiguraAliquotaIVA oggetto = new MyConfiguraAliquotaIVA();
            oggetto.chiamante = this;
            this.getDesktopPane().add(oggetto);
            oggetto.setLocation(200, 100);
            oggetto.setVisible(true);
            oggetto.moveToFront();
            aiuto_iva_b = true;
        }
    }

    /**
     * Loads pending trip lines for the current supplier and drops the ones already in the
     * document, then installs a fresh model and formatting. Both the query and the table model
     * depend on the document type.
     */
    private void riempi_magazzino() {
        // Carico i viaggi che non hanno in nessuna opzione l'id_fp ma sono confermati
        // prima carico i viaggi  relativi al fornitore
        if (jRadioFP.isSelected()) {
            // Invoice mode: lines of confirmed trips of this supplier that have a trip id and no
            // purchase invoice yet (id_fp null or 0).
            String w = " WHERE mtra_ordini_viaggi_righe.id_viaggio IS NOT null "+
                        " AND mtra_ordini_viaggi_righe.id_viaggio!=0 "+
                        " AND (mtra_ordini_viaggi_righe.id_fp is Null OR mtra_ordini_viaggi_righe.id_fp=0)  "+
                        " AND mtra_viaggi.confermato=1 "+
                        " AND mtra_viaggi.id_anagrafica= "+fpv_selezione.getA_fornitore().getIdanag()+" ";
            String order_by =" ORDER BY mtra_viaggi.id_viaggio ";
            insieme_giacenza_ro = new InsiemeRigheOrdineViaggio();
            insieme_giacenza_ro.caricamento_giacenza_viaggi(w,order_by);

            // devo eliminare quelli che ho già aggiunto
            // confronto il magazzino con il mio insieme_ro
            if (fpv_selezione.getInsieme_ro() != null) {
                // Removes each document line from the pending list by id. count grows after every
                // compared element, so a match at the third element gives count 3 and index 2 is
                // removed. At most one pending line goes per document line.
                java.util.Iterator i = fpv_selezione.getInsieme_ro().vettoreR.iterator();
                while (i.hasNext()) {
                    RigaOrdineViaggio rov_in_fattura = (RigaOrdineViaggio) i.next();
                    java.util.Iterator j = insieme_giacenza_ro.vettoreR.iterator();
                    boolean trovato = false;
                    int count = 0;
                    while (j.hasNext() && !trovato) {
                        RigaOrdineViaggio rov_in_giacenza = (RigaOrdineViaggio) j.next();
                        if (rov_in_giacenza.getId() == rov_in_fattura.getId()) {
                            trovato = true;
                        }
                        count++;
                    }
                    if (trovato) {
                        insieme_giacenza_ro.vettoreR.remove(count - 1);
                    }
                }
            }

            // A new model and sorter replace the old ones, so the pending table never shows a
            // previous supplier's lines.
            gvtm = new GiacenzaViaggiTableModel();
            sorter2 = new TableRowSorter<GiacenzaViaggiTableModel>(gvtm);
            gvtm.setDataRigaOrdine(insieme_giacenza_ro.vettoreR);
            jTableGiacenzaMagazzino.setModel(gvtm);
            formatta_giacenza();
        }
        
        // Carico i viaggi confermati del fornitore già contabilizzati in una fattura
        if (jRadioNC.isSelected()) {
            // Credit-note mode: lines of confirmed trips already charged on a purchase invoice,
            // ordered by invoice and then trip, so they can be reversed.
            String w = " WHERE mtra_ordini_viaggi_righe.id_viaggio IS NOT null "+
                        " AND mtra_ordini_viaggi_righe.id_viaggio!=0 "+
                        " AND (mtra_ordini_viaggi_righe.id_fp is NOT Null AND mtra_ordini_viaggi_righe.id_fp!=0)  "+
                        " AND mtra_viaggi.confermato=1 "+
                        " AND mtra_viaggi.id_anagrafica= "+fpv_selezione.getA_fornitore().getIdanag()+" ";
            String order_by =" ORDER BY mtra_ordini_viaggi_righe.id_fp,mtra_viaggi.id_viaggio ";
            // The pending panel's title changes to say these are already invoiced trips.
            jLabelGiacenza.setText("Viaggi contabilizzati");
            insieme_giacenza_ro = new InsiemeRigheOrdineViaggio();
            insieme_giacenza_ro.caricamento_giacenza_viaggi(w,order_by);

            // devo eliminare quelli che ho già aggiunto
            // confronto il magazzino con il mio insieme_ro
            if (fpv_selezione.getInsieme_ro() != null) {
                java.util.Iterator i = fpv_selezione.getInsieme_ro().vettoreR.iterator();
                while (i.hasNext()) {
                    RigaOrdineViaggio rov_in_fattura = (RigaOrdineViaggio) i.next();
                    java.util.Iterator j = insieme_giacenza_ro.vettoreR.iterator();
                    boolean trovato = false;
                    int count = 0;
                    while (j.hasNext() && !trovato) {
                        RigaOrdineViaggio rov_in_giacenza = (RigaOrdineViaggio) j.next();
                        if (rov_in_giacenza.getId() == rov_in_fattura.getId()) {
                            trovato = true;
                        }
                        count++;
                    }
                    if (trovato) {
                        insieme_giacenza_ro.vettoreR.remove(count - 1);
                    }
                }
            }

            rostm = new ROStornoFatturePassiveTableModel();
            rostm.setDataRiga(insieme_giacenza_ro.vettoreR);
            jTableGiacenzaMagazzino.setModel(rostm);
            formatta_storno();
        } 
        
    }

    /**
     * ro_sel is a model index into the document's lines, normally index_ro; with no selection it
     * is -1 and get throws. For a saved document, the removed line is also added to
     * insieme_ro_da_eliminare. A new document has nothing stored, so nothing is recorded for it.
     */
    public void elimina(int ro_sel){

                // Elimino la riga dalla lista in memoria
                RigaOrdineViaggio ro_selezione = fpv_selezione.getInsieme_ro().vettoreR.get(ro_sel);


                if (fpv_selezione.getInsieme_ro_da_eliminare()==null) {
                    fpv_selezione.setInsieme_ro_da_eliminare(new InsiemeRigheOrdineViaggio());
                }
                if (!in_new) {
                    fpv_selezione.getInsieme_ro_da_eliminare().vettoreR.add(ro_selezione);
                }
                
                // aggiungo una riga del viaggio al vettore in memoria per la tabella insieme_giacenza_ro
                insieme_giacenza_ro.vettoreR.add(ro_selezione);
                fpv_selezione.getInsieme_ro().vettoreR.remove(ro_sel);

                // Riaggiorno il model di entrambe le tabelle giacenza e OM
                jTableRighe.clearSelection();
                // The selection is cleared first, because the row just removed no longer exists.
                // Invoice mode refreshes gvtm and rotm. Credit-note mode puts the pending lines in
                // rotm and shows the document's lines through rotm_nc.
                if (jRadioFP.isSelected()){
                    gvtm.setDataRigaOrdine(insieme_giacenza_ro.vettoreR);
                    rotm.setDataRiga(fpv_selezione.getInsieme_ro().vettoreR);
                    jTableRighe.setModel(rotm);
                    formatta_giacenza();
                } 
                if (jRadioNC.isSelected()) {
                    rotm.setDataRiga(insieme_giacenza_ro.vettoreR);
                    rotm_nc.setDataRiga(fpv_selezione.getInsieme_ro().vettoreR);
                    jTableRighe.setModel(rotm_nc);
                }
         
    }

    /**
     * Ends any edit in progress on the four tables, so typed values reach their models before
     * check and costruisci read them.
     */
    public void stop_edit() {
        if (jTablePNIva.getCellEditor()!=null)
                            jTablePNIva.getCellEditor().stopCellEditing();   
        if (jTablePNRighe.getCellEditor()!=null)
                            jTablePNRighe.getCellEditor().stopCellEditing();                        
        if (jTableRighe.getCellEditor()!=null)
                            jTableRighe.getCellEditor().stopCellEditing(); 
        if (jTableGiacenzaMagazzino.getCellEditor()!=null)
                            jTableGiacenzaMagazzino.getCellEditor().stopCellEditing(); 
    }
    
    /**
     * Enables only the number and date of the chosen type, and installs empty models. Invoice mode
     * gets an empty pending model; credit-note mode gets new credit-note models for both tables.
     */
    public void visualizzazione_fp_nc() {

        if (jRadioFP.isSelected()){
            jTextNFat.setEnabled(true);
            data_fat.setEnabled(true);
            gvtm = new GiacenzaViaggiTableModel();
            jTableGiacenzaMagazzino.setModel(gvtm);
            
        } else {
            jTextNFat.setEnabled(false);
            data_fat.setEnabled(false);
        }
       
        if (jRadioNC.isSelected()){
            jTextNNC.setEnabled(true);
            data_nc.setEnabled(true);
             // inizializzo le 2 tabelle
            rotm = new ROFatturePassiveTableModel(true);
            jTableGiacenzaMagazzino.setModel(rotm);  
            rotm_nc = new ROFatturePassiveTableModel(true);
            jTableRighe.setModel(rotm_nc);  
        } else {
            jTextNNC.setEnabled(false);
            data_nc.setEnabled(false);
        }
        
        jTextTE.setEnabled(true);
        jTextBancaAppoggio.setEnabled(true);
        jTextIBAN.setEnabled(true);

        data_reg.setEnabled(true);
        data_reg.setEditable(true);

        
        // For a saved document the other radio is disabled, so its type cannot change while
        // editing.
        if (!in_new) {
            if (jRadioFP.isSelected()){
                jRadioNC.setEnabled(false);
            }
            if (jRadioNC.isSelected()){
                jRadioFP.setEnabled(false);
            }
        }
      
    }
    
    private void formatta_giacenza() {
        // getColumn looks columns up by header value and throws IllegalArgumentException if no
        // column has that header, so the model must keep the empty and T/O column names.
        TableColumn c = jTableGiacenzaMagazzino.getColumn("");
        c.setPreferredWidth(20);
        c = jTableGiacenzaMagazzino.getColumn("T/O");
        c.setPreferredWidth(20);

        jTableGiacenzaMagazzino.setRowHeight(27);
        // Boolean cells get CheckEditor, whose button moves the line into the document; JButton
        // cells open the trip detail.
        jTableGiacenzaMagazzino.setDefaultEditor(java.lang.Boolean.class, new CheckEditor(new JCheckBox()));
        jTableGiacenzaMagazzino.setDefaultEditor(javax.swing.JButton.class, new ButtonEditor(new javax.swing.JCheckBox()));
        jTableGiacenzaMagazzino.setDefaultRenderer(javax.swing.JButton.class, new ButtonRenderer());
        jTableGiacenzaMagazzino.setDefaultEditor(java.lang.String.class, new TextInsertEditor());
        jTableGiacenzaMagazzino.setDefaultRenderer(java.lang.String.class, new RicercaCellRenderer());
        // setAutoCreateRowSorter(true) immediately installs a new TableRowSorter for the current
        // model, replacing sorter2. CheckEditor still maps view rows to model rows through the
        // table.
        jTableGiacenzaMagazzino.setRowSorter(sorter2);
        jTableGiacenzaMagazzino.setAutoCreateRowSorter(true);
        jTableGiacenzaMagazzino.setFillsViewportHeight(true);
        jTableGiacenzaMagazzino.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);

        ListSelectionModel listSelectionModel = jTableGiacenzaMagazzino.getSelectionModel();
        listSelectionModel.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent event) {

            }
        });
    }

    /**
     * Credit-note version of formatta_giacenza. Only the empty-header column is sized, and Boolean
     * cells use CheckEditorStorno, which adds a reversal line instead of moving the original.
     */
    private void formatta_storno() {
        TableColumn c = jTableGiacenzaMagazzino.getColumn("");
        c.setPreferredWidth(20);
        jTableGiacenzaMagazzino.setRowHeight(27);
        jTableGiacenzaMagazzino.setDefaultEditor(java.lang.Boolean.class, new CheckEditorStorno(new JCheckBox()));
        jTableGiacenzaMagazzino.setDefaultEditor(java.lang.String.class, new TextInsertEditor());
        jTableGiacenzaMagazzino.setDefaultRenderer(java.lang.String.class, new RicercaCellRenderer());
        jTableGiacenzaMagazzino.setRowSorter(sorter2);
        jTableGiacenzaMagazzino.setAutoCreateRowSorter(true);
        jTableGiacenzaMagazzino.setFillsViewportHeight(true);
        jTableGiacenzaMagazzino.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);

        ListSelectionModel listSelectionModel = jTableGiacenzaMagazzino.getSelectionModel();
        listSelectionModel.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent event) {

            }
        });
    }
    
    /**
     * Moves the trip line itself into the invoice; row is a model index.
     */
    private void aggiungi(int row) {

        // Sposto la riga dalla giacenza alla fattura
        RigaOrdineViaggio ro = insieme_giacenza_ro.vettoreR.get(row);
        // The same object moves, not a copy, so later edits in the document table change the line
        // that was pending. A document without a line set gets an empty one first.
        if (fpv_selezione.getInsieme_ro() == null) {
            fpv_selezione.setInsieme_ro(new InsiemeRigheOrdineViaggio());
        }
        fpv_selezione.getInsieme_ro().vettoreR.add(ro);
        insieme_giacenza_ro.vettoreR.remove(row);
        
        // Riaggiorno il model di entrambe le tabelle
        gvtm.setDataRigaOrdine(insieme_giacenza_ro.vettoreR);
        rotm.setDataRiga(fpv_selezione.getInsieme_ro().vettoreR);
        jTableRighe.setModel(rotm);
        // formatta_giacenza runs again to reapply the editors, renderers, widths and sorter to the
        // pending table.
        formatta_giacenza();
    }

    /**
     * Builds a reversal line from an already-invoiced line: same trip, tratta, option, trip number
     * and date; unit Nr; zero unit and supplier prices; nc 1; linked to the current document's id,
     * which is 0 for a new one. The description names the original invoice and its date, and the
     * code gets the S+ prefix.
     */
    private void aggiungi_storno(int row) {

        // Aggiungo alla nota di credito una riga di storno della riga selezionata
        RigaOrdineViaggio ro = insieme_giacenza_ro.vettoreR.get(row);
        if (fpv_selezione.getInsieme_ro() == null) {
            fpv_selezione.setInsieme_ro(new InsiemeRigheOrdineViaggio());
        }

        // Costruisco la riga di storno
            RigaOrdineViaggio ros = new RigaOrdineViaggio();
            ros.setId_viaggio(ro.getId_viaggio());
            ros.setT_o(ro .getT_o());
            ros.setId_tratta(ro.getId_tratta());
            ros.setId_opzione(ro.getId_opzione());
            ros.setId_fp(fpv_selezione.getId());
            ros.setNumero_viaggio(ro.getNumero_viaggio());
            ros.setData_viaggio(ro.getData_viaggio());
            ros.setId_um(1);
            ros.setCodice_um("Nr");
            ros.setNc(1);
            ros.setP_um(new Money(BigDecimal.ZERO));
            ros.setP_for(new Money(BigDecimal.ZERO));
            String descrizione ="Storno fattura "+ro.getNumero_fattura_passiva()+" del "+fda.gira_data(ro.getData_fattura_passiva())+" ["+ro.getDescrizione_riga()+"]";
            ros.setDescrizione_riga(descrizione);
            ros.setCodice_riga("S+"+ro.getCodice_riga());

        fpv_selezione.getInsieme_ro().vettoreR.add(ros);
        insieme_giacenza_ro.vettoreR.remove(row);
        
        // Riaggiorno il model di entrambe le tabelle
        rostm.setDataRiga(insieme_giacenza_ro.vettoreR);
        // Only the reversal enters the document; the original is simply dropped from the pending
        // list. Both tables are then refreshed with the credit-note models.
        rotm_nc.setDataRiga(fpv_selezione.getInsieme_ro().vettoreR);
        jTableRighe.setModel(rotm_nc);
        jTableGiacenzaMagazzino.setModel(rostm);
        formatta_storno();
    }


    
    /**
     * Builds the static layout. The outer tabs are Elenco (0) and Dettaglio (1); the inner tabs
     * are Documento (0), Lorbelor (1) and Contabilità (2), the indexes that
     * jTabbedPane1StateChanged and jTabbedPane2StateChanged test.
     */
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
        jPanelDettaglio = new javax.swing.JPanel();
        jPanel2 = new javax.swing.JPanel();
        jPanelScelta = new javax.swing.JPanel();
        jPanel6 = new javax.swing.JPanel();
        jLabel3 = new javax.swing.JLabel();
        jTextNFat = new javax.swing.JTextField();
        jLabel4 = new javax.swing.JLabel();
        jTextAnnoFat = new javax.swing.JTextField();
        jLabel6 = new javax.swing.JLabel();
        jRadioFP = new javax.swing.JRadioButton();
        jPanel12 = new javax.swing.JPanel();
        jLabel13 = new javax.swing.JLabel();
        jTextNNC = new javax.swing.JTextField();
        jLabel14 = new javax.swing.JLabel();
        jTextAnnoNC = new javax.swing.JTextField();
        jLabel15 = new javax.swing.JLabel();
        jRadioNC = new javax.swing.JRadioButton();
        jTabbedPane2 = new javax.swing.JTabbedPane();
        jPanel1 = new javax.swing.JPanel();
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
        jPanel8 = new javax.swing.JPanel();
        jLabel20 = new javax.swing.JLabel();
        jLabel21 = new javax.swing.JLabel();
        jTextTE = new javax.swing.JTextField();
        jLabel22 = new javax.swing.JLabel();
        jTextIBAN = new javax.swing.JTextField();
        jLabel23 = new javax.swing.JLabel();
        jTextBancaAppoggio = new javax.swing.JTextField();
        jPanelLista = new javax.swing.JPanel();
        jPanelRighe = new javax.swing.JPanel();
        jLabel18 = new javax.swing.JLabel();
        jScrollPane3 = new javax.swing.JScrollPane();
        jTableRighe = new javax.swing.JTable(rotm);
        jPanelMagazzino = new javax.swing.JPanel();
        jToolBar2 = new javax.swing.JToolBar();
        jLabelGiacenza = new javax.swing.JLabel();
        jButtonAggiornaMag = new javax.swing.JButton();
        scroll2 = new javax.swing.JScrollPane();
        jTableGiacenzaMagazzino = new javax.swing.JTable(gvtm);
        jPanel20 = new javax.swing.JPanel();
        jButtonEliminaRO = new javax.swing.JButton();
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
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("Lorbelor \\ Fatture Passive Vettori");
        // Every move and resize is saved, so the next opening restores the last geometry.
        addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentMoved(java.awt.event.ComponentEvent evt) {
                posizione_finestra(evt);
            }
            public void componentResized(java.awt.event.ComponentEvent evt) {
                finestra_ridimensionata(evt);
            }
        });

        jToolBar1.setRollover(true);
        jToolBar1.setName("jToolBar1"); // NOI18N

        jButtonNuovo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/document-new.png"))); // NOI18N
        jButtonNuovo.setText("Nuovo");
        jButtonNuovo.setFocusable(false);
        jButtonNuovo.setName("jButtonNuovo");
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
        jButtonModifica.setHorizontalAlignment(javax.swing.SwingConstants.LEADING);
        jButtonModifica.setName("jButtonModifica");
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
        jButtonElimina.setHorizontalAlignment(javax.swing.SwingConstants.LEADING);
        jButtonElimina.setName("jButtonElimina");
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
        jButtonForm.setHorizontalAlignment(javax.swing.SwingConstants.LEADING);
        jButtonForm.setName("jButtonForm");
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
        jButtonFirst.setName("jButtonFirst");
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
        jButtonPrevious.setName("jButtonPrevious");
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
        jButtonNext.setName("jButtonNext");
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
        jButtonLast.setName("jButtonLast");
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
        jButtonRefresh.setName("jButtonRefresh");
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
        jButtonFiltra.setName("jButtonFiltra");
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
        jButtonClean.setName("jButtonClean");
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
        jButtonStampa.setName("jButtonStampa");
        jButtonStampa.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jToolBar1.add(jButtonStampa);

        getContentPane().add(jToolBar1, java.awt.BorderLayout.NORTH);

        jScrollPane5.setName("jScrollPane5"); // NOI18N

        jTabbedPane1.setName("jTabbedPane1"); // NOI18N
        // Opening the detail tab always shows Documento first.
        jTabbedPane1.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                jTabbedPane1StateChanged(evt);
            }
        });

        jPanelElenco.setName("jPanelElenco"); // NOI18N
        jPanelElenco.setLayout(new java.awt.BorderLayout());

        p.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        p.setName("p"); // NOI18N
        p.setLayout(new java.awt.BorderLayout());
        jPanelElenco.add(p, java.awt.BorderLayout.CENTER);

        jTabbedPane1.addTab("Elenco", jPanelElenco);

        jPanelDettaglio.setName("jPanelDettaglio"); // NOI18N
        jPanelDettaglio.setLayout(new java.awt.BorderLayout());

        jPanel2.setName("jPanel2"); // NOI18N
        jPanel2.setLayout(new java.awt.GridBagLayout());

        jPanelScelta.setName("jPanelScelta"); // NOI18N
        jPanelScelta.setLayout(new java.awt.GridBagLayout());

        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        jPanel2.add(jPanelScelta, gridBagConstraints);

        jPanel6.setBorder(new javax.swing.border.LineBorder(new java.awt.Color(0, 0, 153), 2, true));
        jPanel6.setName("jPanel6"); // NOI18N
        jPanel6.setLayout(new java.awt.GridBagLayout());

        jLabel3.setText("Fattura N°");
        jLabel3.setName("jLabel3"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        jPanel6.add(jLabel3, gridBagConstraints);

        jTextNFat.setMinimumSize(new java.awt.Dimension(80, 27));
        jTextNFat.setName("jTextNFat"); // NOI18N
        jTextNFat.setPreferredSize(new java.awt.Dimension(80, 27));
        // Leaving the invoice number runs aggiornamento, which assigns registration and protocol
        // numbers.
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
        jLabel4.setName("jLabel4"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 10, 0);
        jPanel6.add(jLabel4, gridBagConstraints);

        // The year is disabled and not editable; aggiornamento fills it from the date.
        jTextAnnoFat.setEditable(false);
        jTextAnnoFat.setEnabled(false);
        jTextAnnoFat.setMaximumSize(new java.awt.Dimension(80, 27));
        jTextAnnoFat.setMinimumSize(new java.awt.Dimension(60, 27));
        jTextAnnoFat.setName("jTextAnnoFat"); // NOI18N
        jTextAnnoFat.setPreferredSize(new java.awt.Dimension(60, 27));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 9, 1);
        jPanel6.add(jTextAnnoFat, gridBagConstraints);

        jLabel6.setText("Data Fattura");
        jLabel6.setName("jLabel6"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel6.add(jLabel6, gridBagConstraints);

        // Both radios share buttonGroup1, so selecting one deselects the other, and both item
        // listeners fire.
        buttonGroup1.add(jRadioFP);
        jRadioFP.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12)); // NOI18N
        jRadioFP.setForeground(new java.awt.Color(0, 0, 205));
        jRadioFP.setText("Fattura");
        jRadioFP.setName("jRadioFP"); // NOI18N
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
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 20, 0, 0);
        jPanel2.add(jPanel6, gridBagConstraints);

        jPanel12.setBorder(new javax.swing.border.LineBorder(new java.awt.Color(0, 204, 204), 2, true));
        jPanel12.setName("jPanel12"); // NOI18N
        jPanel12.setLayout(new java.awt.GridBagLayout());

        jLabel13.setText("Nota di Credito N°");
        jLabel13.setName("jLabel13"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        jPanel12.add(jLabel13, gridBagConstraints);

        jTextNNC.setMinimumSize(new java.awt.Dimension(80, 27));
        jTextNNC.setName("jTextNNC"); // NOI18N
        jTextNNC.setPreferredSize(new java.awt.Dimension(80, 27));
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
        jLabel14.setName("jLabel14"); // NOI18N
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
        jTextAnnoNC.setName("jTextAnnoNC"); // NOI18N
        jTextAnnoNC.setPreferredSize(new java.awt.Dimension(60, 27));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 9, 1);
        jPanel12.add(jTextAnnoNC, gridBagConstraints);

        jLabel15.setText("Data NC");
        jLabel15.setName("jLabel15"); // NOI18N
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
        jRadioNC.setName("jRadioNC"); // NOI18N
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

        jPanelDettaglio.add(jPanel2, java.awt.BorderLayout.NORTH);

        jTabbedPane2.setName("jTabbedPane2"); // NOI18N
        jTabbedPane2.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                jTabbedPane2StateChanged(evt);
            }
        });

        jPanel1.setName("jPanel1"); // NOI18N
        jPanel1.setLayout(new java.awt.GridBagLayout());

        jPanel3.setName("jPanel3"); // NOI18N
        jPanel3.setLayout(new java.awt.GridBagLayout());

        jLabelNote.setText("Descrizione");
        jLabelNote.setName("jLabelNote"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel3.add(jLabelNote, gridBagConstraints);

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        jTextNote.setColumns(60);
        jTextNote.setRows(5);
        jTextNote.setTabSize(6);
        jTextNote.setName("jTextNote"); // NOI18N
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
        jLabelCF1.setName("jLabelCF1"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel3.add(jLabelCF1, gridBagConstraints);

        jLabelF.setText("** Non definito **");
        jLabelF.setName("jLabelF"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel3.add(jLabelF, gridBagConstraints);

        jLabelCausale.setText("Causale");
        jLabelCausale.setName("jLabelCausale"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel3.add(jLabelCausale, gridBagConstraints);

        jTextCausale.setEditable(false);
        jTextCausale.setEnabled(false);
        jTextCausale.setMinimumSize(new java.awt.Dimension(80, 27));
        jTextCausale.setName("jTextCausale"); // NOI18N
        jTextCausale.setPreferredSize(new java.awt.Dimension(80, 27));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 10, 0);
        jPanel3.add(jTextCausale, gridBagConstraints);

        jLabel10.setText("Registrazione N°");
        jLabel10.setName("jLabel10"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel3.add(jLabel10, gridBagConstraints);

        jTextNReg.setEditable(false);
        jTextNReg.setEnabled(false);
        jTextNReg.setMinimumSize(new java.awt.Dimension(80, 27));
        jTextNReg.setName("jTextNReg"); // NOI18N
        jTextNReg.setPreferredSize(new java.awt.Dimension(80, 27));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel3.add(jTextNReg, gridBagConstraints);

        jLabel12.setText("/");
        jLabel12.setName("jLabel12"); // NOI18N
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
        jTextAnnoReg.setName("jTextAnnoReg"); // NOI18N
        jTextAnnoReg.setPreferredSize(new java.awt.Dimension(60, 27));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 0, 0);
        jPanel3.add(jTextAnnoReg, gridBagConstraints);

        jLabel9.setText("Data Registrazione");
        jLabel9.setName("jLabel9"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 6;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel3.add(jLabel9, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 0, 0, 0);
        jPanel1.add(jPanel3, gridBagConstraints);

        jPanel4.setName("jPanel4"); // NOI18N
        jPanel4.setLayout(new java.awt.GridBagLayout());

        jTextRegIVA.setEditable(false);
        jTextRegIVA.setEnabled(false);
        jTextRegIVA.setMinimumSize(new java.awt.Dimension(80, 27));
        jTextRegIVA.setName("jTextRegIVA"); // NOI18N
        jTextRegIVA.setPreferredSize(new java.awt.Dimension(80, 27));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel4.add(jTextRegIVA, gridBagConstraints);

        jLabelRI.setText("** Non definito **");
        jLabelRI.setName("jLabelRI"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 7;
        jPanel4.add(jLabelRI, gridBagConstraints);

        jLabel24.setText("Protocollo IVA");
        jLabel24.setName("jLabel24"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel4.add(jLabel24, gridBagConstraints);

        jTextProtIVA.setEditable(false);
        jTextProtIVA.setEnabled(false);
        jTextProtIVA.setMinimumSize(new java.awt.Dimension(80, 27));
        jTextProtIVA.setName("jTextProtIVA"); // NOI18N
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
        jLabel25.setName("jLabel25"); // NOI18N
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
        jLabel17.setName("jLabel17"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel4.add(jLabel17, gridBagConstraints);

        jLabel29.setText("IVA Proporzionale");
        jLabel29.setName("jLabel29"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel4.add(jLabel29, gridBagConstraints);

        // Index 0 is Si. costruisci_contabilita reads the index for the registration and the item
        // text for the deadlines.
        jComboIVAP.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Si", "No" }));
        jComboIVAP.setMinimumSize(new java.awt.Dimension(33, 27));
        jComboIVAP.setName("jComboIVAP"); // NOI18N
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
        jTextAnnoProt.setName("jTextAnnoProt"); // NOI18N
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
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 0, 0, 0);
        jPanel1.add(jPanel4, gridBagConstraints);

        jPanel8.setName("jPanel8"); // NOI18N
        jPanel8.setLayout(new java.awt.GridBagLayout());

        jLabel20.setBackground(new java.awt.Color(153, 153, 153));
        jLabel20.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11)); // NOI18N
        jLabel20.setText("Pagamento");
        jLabel20.setName("jLabel20"); // NOI18N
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
        jLabel21.setName("jLabel21"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel8.add(jLabel21, gridBagConstraints);

        jTextTE.setMinimumSize(new java.awt.Dimension(80, 27));
        jTextTE.setName("jTextTE"); // NOI18N
        jTextTE.setPreferredSize(new java.awt.Dimension(80, 27));
        // F4 in the treatment field opens the treatment lookup.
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
        jLabel22.setName("jLabel22"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel8.add(jLabel22, gridBagConstraints);

        jTextIBAN.setMaximumSize(new java.awt.Dimension(250, 30));
        jTextIBAN.setMinimumSize(new java.awt.Dimension(250, 27));
        jTextIBAN.setName("jTextIBAN"); // NOI18N
        jTextIBAN.setPreferredSize(new java.awt.Dimension(250, 27));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel8.add(jTextIBAN, gridBagConstraints);

        jLabel23.setText("Banca Appoggio");
        jLabel23.setName("jLabel23"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel8.add(jLabel23, gridBagConstraints);

        jTextBancaAppoggio.setMaximumSize(new java.awt.Dimension(150, 30));
        jTextBancaAppoggio.setMinimumSize(new java.awt.Dimension(150, 27));
        jTextBancaAppoggio.setName("jTextBancaAppoggio"); // NOI18N
        jTextBancaAppoggio.setPreferredSize(new java.awt.Dimension(150, 27));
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
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 0, 0, 0);
        jPanel1.add(jPanel8, gridBagConstraints);

        jTabbedPane2.addTab("Documento", jPanel1);

        jPanelLista.setName("jPanelLista"); // NOI18N
        jPanelLista.setLayout(new java.awt.BorderLayout());

        jPanelRighe.setBackground(new java.awt.Color(255, 255, 255));
        jPanelRighe.setName("jPanelRighe"); // NOI18N
        jPanelRighe.setPreferredSize(new java.awt.Dimension(800, 200));
        jPanelRighe.setVerifyInputWhenFocusTarget(false);
        jPanelRighe.setLayout(new java.awt.BorderLayout());

        jLabel18.setBackground(new java.awt.Color(153, 153, 153));
        jLabel18.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12)); // NOI18N
        jLabel18.setText("Sezione Lorbelor in fattura");
        jLabel18.setName("jLabel18"); // NOI18N
        jLabel18.setOpaque(true);
        jPanelRighe.add(jLabel18, java.awt.BorderLayout.NORTH);

        jScrollPane3.setBackground(new java.awt.Color(255, 255, 255));
        jScrollPane3.setMaximumSize(new java.awt.Dimension(452, 200));
        jScrollPane3.setMinimumSize(new java.awt.Dimension(400, 22));
        jScrollPane3.setName("jScrollPane3"); // NOI18N
        jScrollPane3.setPreferredSize(new java.awt.Dimension(800, 200));

        // Placeholder empty model; the constructor sets the real one after this method returns.
        jTableRighe.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        jTableRighe.setName("jTableRighe"); // NOI18N
        jTableRighe.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        jScrollPane3.setViewportView(jTableRighe);

        jPanelRighe.add(jScrollPane3, java.awt.BorderLayout.CENTER);

        jPanelLista.add(jPanelRighe, java.awt.BorderLayout.CENTER);

        jPanelMagazzino.setName("jPanelMagazzino"); // NOI18N
        jPanelMagazzino.setLayout(new java.awt.BorderLayout());

        jToolBar2.setRollover(true);
        jToolBar2.setName("jToolBar2"); // NOI18N

        jLabelGiacenza.setBackground(new java.awt.Color(255, 255, 153));
        jLabelGiacenza.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12)); // NOI18N
        jLabelGiacenza.setText("Sezione Viaggi da Contabilizzare");
        jLabelGiacenza.setName("jLabelGiacenza"); // NOI18N
        jLabelGiacenza.setOpaque(true);
        jToolBar2.add(jLabelGiacenza);

        jButtonAggiornaMag.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/view-refresh.png"))); // NOI18N
        jButtonAggiornaMag.setText("Aggiorna");
        jButtonAggiornaMag.setFocusable(false);
        jButtonAggiornaMag.setName("jButtonAggiornaMag"); // NOI18N
        jButtonAggiornaMag.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButtonAggiornaMag.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonAggiornaMagActionPerformed(evt);
            }
        });
        jToolBar2.add(jButtonAggiornaMag);

        jPanelMagazzino.add(jToolBar2, java.awt.BorderLayout.NORTH);

        scroll2.setName("scroll2"); // NOI18N
        scroll2.setPreferredSize(new java.awt.Dimension(452, 202));

        jTableGiacenzaMagazzino.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        jTableGiacenzaMagazzino.setName("jTableGiacenzaMagazzino"); // NOI18N
        jTableGiacenzaMagazzino.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        scroll2.setViewportView(jTableGiacenzaMagazzino);

        jPanelMagazzino.add(scroll2, java.awt.BorderLayout.CENTER);

        jPanel20.setBackground(new java.awt.Color(255, 255, 204));
        jPanel20.setName("jPanel20"); // NOI18N
        jPanel20.setLayout(new java.awt.GridBagLayout());

        jButtonEliminaRO.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/list-remove.png"))); // NOI18N
        jButtonEliminaRO.setText("Elimina Riga Selezionata");
        jButtonEliminaRO.setFocusable(false);
        jButtonEliminaRO.setHorizontalAlignment(javax.swing.SwingConstants.LEADING);
        jButtonEliminaRO.setName("jButtonEliminaRO"); // NOI18N
        jButtonEliminaRO.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButtonEliminaRO.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonEliminaROActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 0;
        jPanel20.add(jButtonEliminaRO, gridBagConstraints);

        jPanelMagazzino.add(jPanel20, java.awt.BorderLayout.SOUTH);

        jPanelLista.add(jPanelMagazzino, java.awt.BorderLayout.NORTH);

        jTabbedPane2.addTab("Lorbelor", jPanelLista);

        jPanelContabilità.setName("jPanelContabilità"); // NOI18N
        jPanelContabilità.setLayout(new java.awt.BorderLayout());

        jPanelRighe1.setBackground(new java.awt.Color(255, 255, 255));
        jPanelRighe1.setName("jPanelRighe1"); // NOI18N
        jPanelRighe1.setPreferredSize(new java.awt.Dimension(800, 200));
        jPanelRighe1.setVerifyInputWhenFocusTarget(false);
        jPanelRighe1.setLayout(new java.awt.BorderLayout());

        jLabel19.setBackground(new java.awt.Color(153, 153, 153));
        jLabel19.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12)); // NOI18N
        jLabel19.setText("Sezione Righe");
        jLabel19.setName("jLabel19"); // NOI18N
        jLabel19.setOpaque(true);
        jPanelRighe1.add(jLabel19, java.awt.BorderLayout.NORTH);

        jScrollPane4.setBackground(new java.awt.Color(255, 255, 255));
        jScrollPane4.setMaximumSize(new java.awt.Dimension(452, 200));
        jScrollPane4.setMinimumSize(new java.awt.Dimension(400, 150));
        jScrollPane4.setName("jScrollPane4"); // NOI18N
        jScrollPane4.setPreferredSize(new java.awt.Dimension(800, 200));

        jTablePNRighe.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        jTablePNRighe.setName("jTablePNRighe"); // NOI18N
        jScrollPane4.setViewportView(jTablePNRighe);

        jPanelRighe1.add(jScrollPane4, java.awt.BorderLayout.CENTER);

        jPanel10.setName("jPanel10"); // NOI18N
        jPanel10.setLayout(new java.awt.BorderLayout());

        jButtonAddRigaRow1.setText("+");
        jButtonAddRigaRow1.setName("jButtonAddRigaRow1"); // NOI18N
        jButtonAddRigaRow1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonAddRigaRow1ActionPerformed(evt);
            }
        });
        jPanel10.add(jButtonAddRigaRow1, java.awt.BorderLayout.EAST);

        jPanelRighe1.add(jPanel10, java.awt.BorderLayout.SOUTH);

        jPanelContabilità.add(jPanelRighe1, java.awt.BorderLayout.NORTH);

        jPanel5.setName("jPanel5"); // NOI18N
        jPanel5.setLayout(new java.awt.GridBagLayout());

        jLabel7.setText("Totale Imponibile");
        jLabel7.setName("jLabel7"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel5.add(jLabel7, gridBagConstraints);

        jTextTotImponibile.setEditable(false);
        jTextTotImponibile.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11)); // NOI18N
        jTextTotImponibile.setMinimumSize(new java.awt.Dimension(100, 20));
        jTextTotImponibile.setName("jTextTotImponibile"); // NOI18N
        jTextTotImponibile.setPreferredSize(new java.awt.Dimension(100, 27));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel5.add(jTextTotImponibile, gridBagConstraints);

        jLabel8.setText("Totale IVA");
        jLabel8.setName("jLabel8"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel5.add(jLabel8, gridBagConstraints);

        jTextTotIVA.setEditable(false);
        jTextTotIVA.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11)); // NOI18N
        jTextTotIVA.setMinimumSize(new java.awt.Dimension(100, 20));
        jTextTotIVA.setName("jTextTotIVA"); // NOI18N
        jTextTotIVA.setPreferredSize(new java.awt.Dimension(100, 27));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel5.add(jTextTotIVA, gridBagConstraints);

        jLabel11.setText("Totale a Pagare");
        jLabel11.setName("jLabel11"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel5.add(jLabel11, gridBagConstraints);

        jTextTot.setEditable(false);
        jTextTot.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11)); // NOI18N
        jTextTot.setMinimumSize(new java.awt.Dimension(100, 20));
        jTextTot.setName("jTextTot"); // NOI18N
        jTextTot.setPreferredSize(new java.awt.Dimension(100, 27));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel5.add(jTextTot, gridBagConstraints);

        jPanelContabilità.add(jPanel5, java.awt.BorderLayout.SOUTH);

        jPanelIva.setBackground(new java.awt.Color(255, 255, 255));
        jPanelIva.setName("jPanelIva"); // NOI18N
        jPanelIva.setLayout(new java.awt.BorderLayout());

        jLabel26.setBackground(new java.awt.Color(153, 153, 153));
        jLabel26.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12)); // NOI18N
        jLabel26.setText("Sezione IVA");
        jLabel26.setName("jLabel26"); // NOI18N
        jLabel26.setOpaque(true);
        jPanelIva.add(jLabel26, java.awt.BorderLayout.NORTH);

        jScrollPane2.setMaximumSize(new java.awt.Dimension(452, 150));
        jScrollPane2.setMinimumSize(new java.awt.Dimension(400, 150));
        jScrollPane2.setName("jScrollPane2"); // NOI18N
        jScrollPane2.setPreferredSize(new java.awt.Dimension(800, 150));

        jTablePNIva.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        jTablePNIva.setName("jTablePNIva"); // NOI18N
        jScrollPane2.setViewportView(jTablePNIva);

        jPanelIva.add(jScrollPane2, java.awt.BorderLayout.CENTER);

        jPanel11.setName("jPanel11"); // NOI18N
        jPanel11.setLayout(new java.awt.BorderLayout());

        jButtonAddIVARow.setText("+");
        jButtonAddIVARow.setName("jButtonAddIVARow"); // NOI18N
        jButtonAddIVARow.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonAddIVARowActionPerformed(evt);
            }
        });
        jPanel11.add(jButtonAddIVARow, java.awt.BorderLayout.EAST);

        jPanelIva.add(jPanel11, java.awt.BorderLayout.SOUTH);

        jPanelContabilità.add(jPanelIva, java.awt.BorderLayout.CENTER);

        jTabbedPane2.addTab("Contabilità", jPanelContabilità);

        jPanelDettaglio.add(jTabbedPane2, java.awt.BorderLayout.CENTER);

        jTabbedPane1.addTab("Dettaglio", jPanelDettaglio);

        jScrollPane5.setViewportView(jTabbedPane1);

        getContentPane().add(jScrollPane5, java.awt.BorderLayout.CENTER);

        // pack sizes the frame to the preferred sizes, which is why the constructor sets the size
        // again afterwards.
        pack();
    }




    // === AZIONE BOTTONE SALVA ===
    private void jButtonSalvaActionPerformed(java.awt.event.ActionEvent evt) {

        // Both paths run check, then costruisci, then store: a new document is inserted, an
        // existing one is modified. On success the list reloads and the Elenco tab is shown. On
        // failure edit mode stays on, so the user can correct the fields.
        if (in_new) {
            if (check()) {
                costruisci();
                boolean check2 = fpv_selezione.inserisci(true);
                if (check2) {
                    // in_new is cleared, so a later save of the same document modifies it rather
                    // than inserting it again.
                    in_new = false;
                    in_modifica = false;
                    filtra();
                    formatta();
                    this.visualizzazione();
                    this.jTabbedPane1.setSelectedIndex(0);

                } else {
                    JOptionPane.showMessageDialog(this, "Si è verificato un errore al momento dell'inserimento dei dati nel database,\n" + "Ricontrollare i campi riempiti e non.\n" + "Se il problema persiste contattare Nordlab");
                }
            }
        } else if (check()) {

            costruisci();
            boolean check2 = fpv_selezione.modifica(true);
            if (check2) {
                in_modifica = false;
                filtra();
                formatta();
                visualizzazione();
                jTabbedPane1.setSelectedIndex(0);
            } else {
                JOptionPane.showMessageDialog(this, "Si è verificato un errore al momento della modifica dei dati nel database,\n" + "Ricontrollare i campi riempiti e non.\n" + "Se il problema persiste contattare Nordlab");
            }
        }
        
    }

    private void jButtonAnnullaActionPerformed(java.awt.event.ActionEvent evt) {
        
        MyTrace.log.info("MyFPV ANNULLA RICHIESTO");
        // Any answer other than Yes keeps editing; Yes leaves edit mode and returns to the list.
        int res = JOptionPane.showConfirmDialog(this, "Abbandonare le modifiche?");

        // The document's objects are not reloaded.
        if (res == JOptionPane.YES_OPTION) {
            in_modifica = false;
            in_new = false;
            visualizzazione();
            jTabbedPane1.setSelectedIndex(0);
        }
        MyTrace.log.info("MyFPV ANNULLA EFFETTUATO");
    }

    private void jButtonNuovoActionPerformed(java.awt.event.ActionEvent evt) {
        MyTrace.log.info("MyFPV NUOVO RICHIESTO");
        // clearSelection fires valueChanged with an out-of-range row, which loads nothing. The new
        // document gets an empty line set so that aggiungi and riempi_magazzino can use it.
        // Selecting tab 1 also resets the inner tabs to Documento.
        in_new = true;
        this.jTableFPV.getSelectionModel().clearSelection();
        azzera();
        fpv_selezione = new FPV();
        fpv_selezione.setInsieme_ro(new InsiemeRigheOrdineViaggio());
        in_modifica = true;
        jTabbedPane1.setSelectedIndex(1);
        visualizzazione();
        MyTrace.log.info("MyFPV NUOVO APERTO");
        
    }

    private void jButtonModificaActionPerformed(java.awt.event.ActionEvent evt) {

        MyTrace.log.info("MyFPV MODIFICA RICHIESTO");
        // A document with id 0 has not been stored and cannot be modified. With no document at
        // all, edit mode still opens.
        if (fpv_selezione != null && fpv_selezione.getId() == 0) return;
        in_modifica = true;
        visualizzazione();
        if (jTabbedPane1.getSelectedIndex() == 0) {
            this.jTabbedPane1.setSelectedIndex(1);
        }
        MyTrace.log.info("MyFPV MODIFICA APERTO");
        
    }

    private void jButtonEliminaActionPerformed(java.awt.event.ActionEvent evt) {
        
        
    }
    
    private void jButtonFormActionPerformed(java.awt.event.ActionEvent evt) {
        this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        MyProprietaFrame oggetto = new MyProprietaFrame();
        this.getDesktopPane().add(oggetto);
        oggetto.setLocation(200, 0);
        oggetto.setVisible(true);
        oggetto.moveToFront();

        this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    private void jButtonFirstActionPerformed(java.awt.event.ActionEvent evt) {
        // Changing the selection fires valueChanged, which loads the row; an empty list does
        // nothing.
        if (jTableFPV.getRowCount() != 0) {
            this.jTableFPV.getSelectionModel().setSelectionInterval(0, 0);
        }
    }

    private void jButtonPreviousActionPerformed(java.awt.event.ActionEvent evt) {
        try {
            // Moves up one view row; at row 0, or with no selection, nothing happens.
            if (this.jTableFPV.getSelectedRow() > 0 && this.fpvtm.getRowCount() != 0) {
                jTableFPV.getSelectionModel().setSelectionInterval(jTableFPV.getSelectedRow() - 1,
                        jTableFPV.getSelectedRow() - 1);
            }
        } catch (Exception err) {
            MyTrace.log.severe("RAGGIUNTO PRIMO");
            err.printStackTrace();
        }
    }

    private void jButtonNextActionPerformed(java.awt.event.ActionEvent evt) {
        try {
            if (jTableFPV.getSelectedRow() < jTableFPV.getRowCount() - 1) {
                // Stops at the last row shown, so no row past a filtered view is selected.
                jTableFPV.getSelectionModel().setSelectionInterval(jTableFPV.getSelectedRow() + 1,
                        jTableFPV.getSelectedRow() + 1);
            }
        } catch (Exception err) {
            MyTrace.log.severe("RAGGIUNTO ULTIMO");
            err.printStackTrace();
        }
    }

    private void jButtonLastActionPerformed(java.awt.event.ActionEvent evt) {
        // Selects the last view row, which valueChanged then loads.
        if (jTableFPV.getRowCount() != 0) {
            jTableFPV.getSelectionModel().setSelectionInterval(jTableFPV.getRowCount() - 1, jTableFPV.getRowCount() - 1);
        }
    }

    private void jButtonRefreshActionPerformed(java.awt.event.ActionEvent evt) {
        // Reloads the list from the database and reapplies formatting and the edit state.
        filtra();
        formatta();
        this.visualizzazione();
    }

    private void jButtonFiltraActionPerformed(java.awt.event.ActionEvent evt) {
        // The first press shows the filter row: one empty row of nine cells, a taller filter pane
        // to fit it, and focus on its first cell. The second press removes the row, clears the
        // sorter filter and resets each andFilters entry to match-all.
        if (!in_filter) {
            in_filter = true;
            String[] a_ric = {"", "", "", "", "", "", "", "", ""};
            fpvfm.addRow(a_ric);
            fixedScroll.setViewportView(fixedTable);
            fixedScroll.setPreferredSize(new java.awt.Dimension(400, 65));
            p.add(fixedScroll, BorderLayout.NORTH);
            p.repaint();
            this.repaint();
            fixedTable.setCellSelectionEnabled(true);
            fixedTable.changeSelection(0, 0, false, false);
            fixedTable.requestFocus();
        } else {
            in_filter = false;
            fpvfm.deleteRow();
            fpvfm = new FPVFixedModel();
            fixedTable.setModel(fpvfm);
            fixedScroll.setViewportView(fixedTable);
            // Back to 25 pixels, which shows the header alone.
            fixedScroll.setPreferredSize(new java.awt.Dimension(400, 25));
            sorter.setRowFilter(null);
            for (int i = 0; i < andFilters.size(); i++) {
                andFilters.set(i, RowFilter.<FPVTableModel, Object>regexFilter("(?i)", i));
            }
            p.add(fixedScroll, BorderLayout.NORTH);
            p.repaint();
            this.repaint();
        }

        this.formatta();
    }

    private void jButtonCleanActionPerformed(java.awt.event.ActionEvent evt) {
        // Acts only while the filter row is shown. It replaces the row with an empty one, clears
        // the sorter filter and rebuilds andFilters with one match-all entry per column.
        if (in_filter) {
            in_filter = true;
            sorter.setRowFilter(null);
            String[] a_ric = {"", "", "", "", "", "", "", "", ""};
            fpvfm = new FPVFixedModel();
            fixedTable.setModel(fpvfm);
            fpvfm.addRow(a_ric);
            andFilters = new java.util.ArrayList<>();
            for (int i = 0; i < fpvtm.getColumnCount(); i++) {
                RowFilter<FPVTableModel, Object> rf_local = RowFilter.regexFilter("(?i)", i);
                andFilters.add(i, rf_local);
            }
            fixedScroll.setViewportView(fixedTable);
            fixedScroll.setPreferredSize(new java.awt.Dimension(400, 65));
            p.add(fixedScroll, BorderLayout.NORTH);
            p.repaint();
            this.repaint();
        }
        this.formatta();
    }

    private void jTextNFatFocusLost(java.awt.event.FocusEvent evt) {
        aggiornamento();
    }

    private void jTextTEKeyPressed(java.awt.event.KeyEvent evt) {
        // F4 opens the treatment lookup unless one is already open; f_te_open stays set
        // afterwards.
        int keyCode = evt.getKeyCode();
        if (keyCode == KeyEvent.VK_F4) {
            if (!f_te_open) {
                MyTrattamentoEconomico oggetto = new MyTrattamentoEconomico();
                oggetto.chiamante = this;
                this.getDesktopPane().add(oggetto);
                oggetto.setVisible(true);
                oggetto.moveToFront();
                f_te_open = true;
            }
        }
    }

    private void jTextBancaAppoggioKeyPressed(java.awt.event.KeyEvent evt) {
        // Same for the bank lookup, guarded by f_ba_open.
        int keyCode = evt.getKeyCode();
        if (keyCode == KeyEvent.VK_F4) {
            if (!f_ba_open) {
                MyBanche oggetto = new MyBanche();
                oggetto.chiamante = this;
                this.getDesktopPane().add(oggetto);
                oggetto.setVisible(true);
                oggetto.moveToFront();
                f_ba_open = true;
            }
        }
    }

    private void jButtonAddRigaRow1ActionPerformed(ActionEvent evt) {
        // Open cell edits are committed before the row is added. The new line needs a
        // registration, which exists only after costruisci has run on a detail-tab change or save.
        // The line takes segno 1, the supplier's usual counter-account, and the document date as
        // both competence dates.
        if (jTablePNIva.getCellEditor()!=null) {
            jTablePNIva.getCellEditor().stopCellEditing();   
        }
        if (jTablePNRighe.getCellEditor()!=null) {
            jTablePNRighe.getCellEditor().stopCellEditing();    
        }
        if (jTableRighe.getCellEditor()!=null) {
            jTableRighe.getCellEditor().stopCellEditing();    
        }
        PNRiga temp = new PNRiga();
        temp.setSegno(1);
        temp.setR(fpv_selezione.getR());
        if (!in_new) {
            temp.setId_registro(fpv_selezione.getR().getIdregistro());
        }
        temp.setId_conto(fpv_selezione.getR().getAnagrafica().getId_contropartita_abituale());
        temp.setInizio_competenza(fpv_selezione.getR().getData_doc());
        temp.setFine_competenza(fpv_selezione.getR().getData_doc());
        // A missing or empty set is replaced with a new one before the line is added.
        if (fpv_selezione.getR().getInsieme_righe()==null
                || fpv_selezione.getR().getInsieme_righe().vettoreRPN.size()==0) {
            fpv_selezione.getR().setInsieme_righe(new InsiemePNRiga());
        }
        fpv_selezione.getR().getInsieme_righe().vettoreRPN.add(temp);
        pnr_tm.setDataPNRiga(fpv_selezione.getR().getInsieme_righe().vettoreRPN);
    }

    private void jButtonAddIVARowActionPerformed(ActionEvent evt) {
        // Adds a VAT row with aliquota 0 on the causale's VAT account and the registration's
        // register. The first row of an empty set starts with the document amount as importo_riga;
        // later rows start at 0.
        PNIva temp = new PNIva();
        temp.setId_aliquota(0);
        if (!in_new) {
            temp.setId_registro(fpv_selezione.getR().getIdregistro());
        }
        temp.setSegno(1);
        temp.setImporto_riga(new Money(BigDecimal.ZERO));
        temp.setR(fpv_selezione.getR());
        
        RegistriIVA ri = new RegistriIVA();
        ri.seleziona(fpv_selezione.getR().getId_registro_iva());
        temp.setId_registro_iva(ri.getIdRegistro());
        
        Conto5 c = new Conto5();
        c.seleziona(fpv_selezione.getR().getCc().getId_conto_iva());
        temp.setC(c);
        temp.setId_conto(c.getId());
        
        if (fpv_selezione.getR().getInsieme_iva()==null 
                || fpv_selezione.getR().getInsieme_iva().vettoreIVAPN.isEmpty()) {
            temp.setImporto_riga(fpv_selezione.getR().getImporto_doc());
            fpv_selezione.getR().setInsieme_iva(new InsiemePNIva());
        }
        fpv_selezione.getR().getInsieme_iva().vettoreIVAPN.add(temp);
        pni_tm.setDataPNIva(fpv_selezione.getR().getInsieme_iva().vettoreIVAPN);
    }

    private void jTabbedPane1StateChanged(javax.swing.event.ChangeEvent evt) {
        
        if (jTabbedPane1.getSelectedIndex() == 1) {
            jTabbedPane2.setSelectedIndex(0);
        }
    }

    private void jButtonEliminaROActionPerformed(ActionEvent evt) {
        // index_ro comes from the lines-table selection; Yes removes that line through elimina.
        int res = JOptionPane.showConfirmDialog(this, "Sei sicuro di voler eleiminare la riga numero"+index_ro+" selezionata?");
        if (res == JOptionPane.YES_OPTION) {
        
               elimina(index_ro);

        }
    }
            
    private void posizione_finestra(java.awt.event.ComponentEvent evt) {
        // Saved under the class name, the key the constructor reads back.
        ConfigurazioneFinestre.SetPoint(this.getClass().getName(), getLocation());
    }

    private void finestra_ridimensionata(java.awt.event.ComponentEvent evt) {
        ConfigurazioneFinestre.SetDimension(this.getClass().getName(), getSize());
    }

    private void jTabbedPane2StateChanged(ChangeEvent evt) {
        // Edits are committed first. Leaving Documento while editing validates and rebuilds the
        // document; on failure the tab is forced back to 0, which fires this listener again and
        // only stops edits. Opening Lorbelor (1) reloads the pending trips, so each switch
        // recomputes the accounting.
        this.stop_edit();
        if (jTabbedPane2.getSelectedIndex() != 0) {
            if (in_new || in_modifica) {
                if (this.check()) {
                    this.costruisci();

                    if (jTabbedPane2.getSelectedIndex() == 1) {
                       this.riempi_magazzino();
                    }

                } else {
                    jTabbedPane2.setSelectedIndex(0);
                }
            }
            
        }

    }
   
    private void jButtonAggiornaMagActionPerformed(ActionEvent evt) {
        // Reloads the pending trips for the current supplier and document type.
        riempi_magazzino();
    }

    private void jTextNNCFocusLost(FocusEvent evt) {
        aggiornamento();
    }

    private void jRadioNCItemStateChanged(ItemEvent evt) {
        // Item listeners fire on both selection and deselection, so a radio switch runs
        // aggiornamento once from each radio. This radio resets the field states only for a new
        // document.
        if (in_new) {
            visualizzazione_fp_nc();
        }
        aggiornamento();
    }
    
    private void jRadioFPItemStateChanged(ItemEvent evt) {
        // The invoice radio resets the field states and models for any document, new or saved.
        visualizzazione_fp_nc();
        aggiornamento();
        if (this.jRadioFP.isSelected()){
            MyTrace.log.info("MyDDI: E' stata selezionata la scelta FATTURA ACCOMPAGNATORIA");
        }
    }

    public static void main(String args[]) {

        // Opens the frame on the event dispatch thread. The constructor reads the permission
        // profile from MyDesktopWindow.profilo.
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                new MyTraFattureVettori().setVisible(true);
            }
        });
    }

    public void valueChanged(ListSelectionEvent e) {
        
            // modelRow starts at an out-of-range value, so a negative view row while filtering
            // loads nothing. Without the filter the view row is used as the model row, and -1
            // fails the range check.
            int viewRow = jTableFPV.getSelectedRow();
            int modelRow = 1000000000;
            
            if (in_filter) {
                if (viewRow >= 0) {
                    modelRow = jTableFPV.convertRowIndexToModel(viewRow);
                }
            } else {
                modelRow = viewRow;
            }
            
            if (modelRow <= fpvtm.getRowCount() - 1 && modelRow >= 0) {
                seleziona(modelRow);
            }
        
        
    }

    /**
     * Mouse and internal-frame callbacks are required by the implemented interfaces and do
     * nothing; nothing in this class registers the frame as such a listener.
     */
    public void mouseClicked(java.awt.event.MouseEvent e) {
    }

    public void mousePressed(java.awt.event.MouseEvent e) {
    }

    public void mouseReleased(java.awt.event.MouseEvent e) {
    }

    public void mouseEntered(java.awt.event.MouseEvent e) {
    }

    public void mouseExited(java.awt.event.MouseEvent e) {
    }

    public void internalFrameOpened(javax.swing.event.InternalFrameEvent e) {
    }

    public void internalFrameClosing(javax.swing.event.InternalFrameEvent e) {
    }

    public void internalFrameClosed(javax.swing.event.InternalFrameEvent e) {
    }

    public void internalFrameIconified(javax.swing.event.InternalFrameEvent e) {
    }

    public void internalFrameDeiconified(javax.swing.event.InternalFrameEvent e) {
    }

    public void internalFrameActivated(javax.swing.event.InternalFrameEvent e) {
    }

    public void internalFrameDeactivated(javax.swing.event.InternalFrameEvent e) {
    }

    /**
     * Cell editor for the filter row; each value typed in column col becomes a filter through
     * newFilter.
     */
    public class TextEditor extends RicercaCellEditor {

        RowFilter<FPVTableModel, Object> rf_local = null;
        
        public TextEditor() {
        }

        // raddoppia apici e backslash del testo inserito nella query
        private String escape_sql(String testo) {
            // Doubles each backslash and each single quote so that typed text stays inside the
            // quoted LIKE value; l'anno becomes l''anno. A null text returns null.
            if (testo == null) {
                return null;
            }
            return testo.replace("\\", "\\\\").replace("'", "''");
        }

        /**
         * When all rows are loaded, the text becomes a case-insensitive regex on that column and
         * all column filters are combined on the sorter; typing 12 in column 0 keeps rows whose
         * number contains 12. Otherwise the text becomes a LIKE condition and the list is reloaded
         * from the database.
         */
        @Override
        public void newFilter(int col) {
                    if (!MyTraFattureVettori.this.non_tutte_le_righe) {            
                        try {
                            // An invalid pattern, such as an unclosed bracket, is reported and the
                            // previous filters stay in place.
                            rf_local = RowFilter.regexFilter("(?i)" + tf.getText(), col);
                            MyTraFattureVettori.this.andFilters.set(col, rf_local);
                        } catch (java.util.regex.PatternSyntaxException e) {
                            Funzioni.inviaBugPerEmail(e);
                            Funzioni.LogStackTrace(e);
                            return;
                        }
                        MyTraFattureVettori.this.rf = RowFilter.andFilter(MyTraFattureVettori.this.andFilters);
                        MyTraFattureVettori.this.sorter.setRowFilter(MyTraFattureVettori.this.rf);
                        MyTraFattureVettori.this.formatta();
                    } else {
                        // "WHERE 1" lets every column clause start with AND. Columns 5 and 8 add
                        // no condition and reload without one.
                        String where = " WHERE 1 ";
                        // Each branch adds at most one condition, and each new query replaces the
                        // last one, so only the column edited last filters the reloaded list.
                        if (col == 0) 
                            where = where + " AND numero_fattura LIKE '%" + escape_sql(tf.getText()) + "%'"; 
                        if (col == 1) 
                            where = where + " AND anno_fattura LIKE '%" + escape_sql(tf.getText()) + "%'"; 
                        // The date is matched in two converted forms joined by OR. Since AND binds
                        // tighter, the condition reads as (1 AND first form) OR second form. If
                        // the second conversion throws, only the first form is used.
                        if (col == 2)  {
                            where = where + " AND data_fattura Like '%" + escape_sql(fda.gira_data(tf.getText())) + "%'"; 
                             try {
                                 where = where + "  or data_fattura LIKE '%" + escape_sql(f.gira_stringa_data(tf.getText())) + "%'"; 
                             } catch (Exception err) {}
                        }
                        if (col == 3) 
                            where = where + " AND numero_nc LIKE '%" + escape_sql(tf.getText()) + "%'";
                        if (col == 4)   
                            where = where + " AND anno_nc LIKE '%" + escape_sql(tf.getText()) + "%'";
                        if (col == 6)
                            where = where + " AND CONCAT('F', codice) LIKE '%" + escape_sql(tf.getText()) + "%'";
                        if (col == 7)
                            where = where + " AND ragione_sociale LIKE '%" + escape_sql(tf.getText()) + "%'";
                        
                        // This branch runs only when non_tutte_le_righe is set, which needs a
                        // non-zero righe_ricerca, so the LIMIT here is never 0.
                        String order_by = " ORDER BY mtra_fpv.data_fattura DESC LIMIT 0," + Configurazioni.righe_ricerca;
                        MyTraFattureVettori.this.insieme_fpv.caricamento(where,order_by);
                        MyTraFattureVettori.this.fpvtm.setDataFPV(MyTraFattureVettori.this.insieme_fpv.vettoreFPV);
                        MyTraFattureVettori.this.formatta();
                        
                    }
        }
        
    }

    /**
     * Editor for posting lines. col_row arrives as column and row joined by an underscore; 0_3
     * means column 0, row 3.
     */
    public class TextPNRigaEditor extends TextInsertEditor {

        public TextPNRigaEditor() {
        }

        @Override
        public void chiama_aiuto(String col_row) {
            String a[] = col_row.split("_");
            int col = Integer.parseInt(a[0]);
            int row = Integer.parseInt(a[1]);
            // The lookup receives the table's selected row rather than the row parsed above.
            aiuto_riga(jTablePNRighe.getSelectedRow(), col);
            getCellEditorValue();
        }

        @Override
        public void azione_focus_lost(String col_row) {
            String a[] = col_row.split("_");
            int col = Integer.parseInt(a[0]);
            int row = Integer.parseInt(a[1]);
            String b[] = null;
            // Column 0 accepts an account alias or a code; an alias yields code and description
            // from descrizione_conto_da_alias. The description is written into column 0 and the
            // code into column 1. Errors are ignored and the cells keep their text.
            if (col==0) {
                try {
                    b = f.descrizione_conto_da_alias(tf.getText());
                    if (b!=null && b[0]!=null && !b[0].equals("")) {
                        MyTrace.log.info("FOCUS LOST ho scritto un alias:>   "+col+" "+row+"   testo: "+tf.getText()+"   "+b[0]+"  "+b[1]);
                    } else {
                        // No alias matched: the typed text is taken as the account code.
                        b = new String[2];
                        b[1]=f.descrizione_conto(tf.getText());
                        b[0]=tf.getText();
                    }

                    jTablePNRighe.setValueAt(b[1], row, col);
                    jTablePNRighe.setValueAt(b[0], row, col+1);
                } catch (Exception err) {}
            }
            
            // Column 3 holds the amount, so totals are recomputed when it is left.
            if (col==3) {
                calcola_totali();
            }
           getCellEditorValue();
        }
    }

    /**
     * VAT-table editor: the help request opens the rate lookup for column 0, and leaving column 2
     * recomputes the totals.
     */
    public class TextIVAEditor extends TextInsertEditor {

        public TextIVAEditor() {
        }
        @Override
        public void chiama_aiuto(String col_row) {
            String a[] = col_row.split("_");
            int col = Integer.parseInt(a[0]);
            int row = Integer.parseInt(a[1]);
            System.out.println("chiamaaiuto " + col + " " + row);
            aiuto_iva(jTablePNIva.getSelectedRow(), col);
            getCellEditorValue();
        }

        @Override
        public void azione_focus_lost(String col_row) {
            String a[] = col_row.split("_");
            int col = Integer.parseInt(a[0]);
            int row = Integer.parseInt(a[1]);
            if (col==2) {
                calcola_totali();
            }
            getCellEditorValue();
        }
    
    }

    /**
     * Trip-line editor: help on column 7 opens the VAT rate lookup, and leaving column 2
     * recomputes the totals.
     */
    public class TextROEditor extends TextInsertEditor {

        public TextROEditor() {
        }
        @Override
        public void chiama_aiuto(String col_row) {
            String a[] = col_row.split("_");
            int col = Integer.parseInt(a[0]);
            int row = Integer.parseInt(a[1]);
            System.out.println("chiamaaiuto " + col + " " + row);
            aiuto_codice_iva(jTableRighe.getSelectedRow(), col);
            getCellEditorValue();
        }

        @Override
        public void azione_focus_lost(String col_row) {
            String a[] = col_row.split("_");
            int col = Integer.parseInt(a[0]);
            int row = Integer.parseInt(a[1]);
            if (col==2) {
                calcola_totali();
            }
            getCellEditorValue();
        }
    
    }

    /**
     * Button cell in the pending table that opens the trip detail. The stored row is the view row
     * passed by the table, used directly as an index into insieme_giacenza_ro.
     */
    class ButtonEditor extends DefaultCellEditor {

        protected javax.swing.JButton button;

        private int row;
        String type = "ins";

        public ButtonEditor(JCheckBox checkBox) {
            super(checkBox);
            button = new javax.swing.JButton();
            button.setOpaque(true);
            button.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    apri_dettaglio(row);
                }
            });
        }

        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
            this.row = row;
            button.setBackground(new java.awt.Color(255, 255, 255));
            Risorse risorse = Risorse.puntatore;
            button.setIcon(risorse.icona_view);
            return button;
        }

        /**
         * Reading the editor value also opens the detail, in addition to the button's own action.
         */
        public Object getCellEditorValue() {
            apri_dettaglio(row);

            return button;
        }

     
    }

    /**
     * Draws the view icon in every button cell, whatever the cell value.
     */
    class ButtonRenderer extends javax.swing.JButton implements TableCellRenderer {

        public ButtonRenderer() {
            setOpaque(true);
        }

        public Component getTableCellRendererComponent(JTable table, Object value,
                boolean isSelected, boolean hasFocus, int row, int column) {
            setForeground(table.getSelectionForeground());
            setBackground(new java.awt.Color(255, 255, 255));
            Risorse risorse = Risorse.puntatore;
            setIcon(risorse.icona_view);
            return this;
        }
    }

    /**
     * Button cell that moves a pending line into the document. The row is converted to a model
     * index because the pending table has a sorter. Stopping the edit after the move releases the
     * editor from a row that no longer exists.
     */
    class CheckEditor extends DefaultCellEditor {

        protected javax.swing.JButton button = new javax.swing.JButton();
        private int row;

        public CheckEditor(JCheckBox checkBox) {
            super(checkBox);

            button.setOpaque(true);
            button.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    aggiungi(row);
                    fireEditingStopped();
                }
            });
        }

        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
            this.row = table.convertRowIndexToModel(row);
            button.setBackground(new java.awt.Color(255, 255, 255));
            return button;
        }

        public Object getCellEditorValue() {
            // The row is added by the button listener only.
            return button;
        }

    }

    /**
     * Credit-note version: the button adds a reversal line through aggiungi_storno instead of
     * moving the line.
     */
    class CheckEditorStorno extends DefaultCellEditor {

        protected javax.swing.JButton button = new javax.swing.JButton();
        private int row;

        public CheckEditorStorno(JCheckBox checkBox) {
            super(checkBox);

            button.setOpaque(true);
            button.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    aggiungi_storno(row);
                    fireEditingStopped();
                }
            });
        }

        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
            this.row = table.convertRowIndexToModel(row);
            button.setBackground(new java.awt.Color(255, 255, 255));
            return button;
        }

        public Object getCellEditorValue() {
            return button;
        }

    }

    /**
     * Field for the invoice and registration dates. On focus loss, spaces are removed and
     * aggiornamento recomputes the numbering from the new date.
     */
    class DateFieldLocal extends DateField {
        public DateFieldLocal(JFormattedTextField.AbstractFormatter formatter) {
            super(formatter);
        }

        @Override
        public void focusLost(FocusEvent e) {
            this.setText(this.getText().replaceAll(" ", ""));
            aggiornamento();
        }
    }

    /**
     * Credit-note date field, with the same focus-loss steps.
     */
    class DateFieldLocalNC extends DateField {
        public DateFieldLocalNC(JFormattedTextField.AbstractFormatter formatter) {
            super(formatter);
        }

        @Override
        public void focusLost(FocusEvent e) {
            this.setText(this.getText().replaceAll(" ", ""));
            aggiornamento();
        }
    }

    /**
     * Supplier field. On focus loss it completes the code, then copies the supplier's name,
     * treatment code, first bank account's IBAN and bank into the form. It then stores the
     * supplier on fpv_selezione and reloads the pending trips for that supplier.
     */
    class ClientiFornitoriFieldLocal extends ClientiFornitoriField {

        public ClientiFornitoriFieldLocal(javax.swing.JInternalFrame frame, String t) {
            super(frame, t);
        }

        @Override
        public void focusLost(FocusEvent evt) {
            completaAutomaticamente();
            jLabelF.setText(getAnagrafica().getRagione_sociale());
            jTextTE.setText(getAnagrafica().getTrattamento_economico_codice());
            // IBAN and bank are replaced only when the supplier has them; otherwise the previous
            // values stay.
            if (getAnagrafica().getInsieme_cc() != null && !getAnagrafica().getInsieme_cc().vettoreCC.isEmpty()) {
                jTextIBAN.setText(((ContoCorrente) getAnagrafica().getInsieme_cc().vettoreCC.elementAt(0)).getIban());
            }
            if (getAnagrafica().getId_anag_banche() != 0) {
                jTextBancaAppoggio.setText(getAnagrafica().getDesc_banca());
            }
            // fpv_selezione must already exist, created by Nuovo or loaded by a list selection.
            fpv_selezione.setA_fornitore(getAnagrafica());
            fpv_selezione.setId_a_fornitore(getAnagrafica().getIdanag());
            riempi_magazzino();
        }
    }

}
