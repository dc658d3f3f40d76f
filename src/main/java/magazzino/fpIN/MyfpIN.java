/*
 * Swing internal frame for recording incoming invoices (titled "Registra Fatture Passive") that
 * are tied to warehouse movements. The Elenco tab lists records loaded by filtra() through
 * InsiemeFPIn for the causale configured as cc_fattura_accompagnatoria_magazzino. Selecting a row
 * fires valueChanged, which loads that record into ddi_selezione through seleziona() and shows it
 * on the Documento tab. The flags in_new and in_modifica drive visualizzation through
 * visualizzazione(). On leaving fields, aggiornamento() assigns registration and IVA protocol
 * numbers. costruisci() copies the fields into the record's Registrazione, and
 * calcola_totali_e_tabelle() derives locked IVA and accounting rows from the article lines before
 * Salva calls inserisci or modifica.
 */
package magazzino.fpIN;

import anagrafiche.banche.MyBanche;
import anagrafiche.clienti_fornitori.Anagrafica;

import dalrovia.rapportino.MyRapportino;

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
import tellebex.primanota.PNIvaMagTableModel;
import tellebex.primanota.PNRiga;
import tellebex.primanota.PNRigaMagTableModel;
import tellebex.primanota.Partita;
import tellebex.primanota.Registrazione;
import tellebex.scadenziario.InsiemeScadenze;
import tellebex.trattamento_economico.MyTrattamentoEconomico;
import tellebex.trattamento_economico.TrattamentoEconomico;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Vector;
import java.util.regex.PatternSyntaxException;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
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
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableRowSorter;

import magazzino.articoli.Articolo;
import magazzino.movimenti.InsiemeMovimentiMagazzino;
import magazzino.movimenti.MovimentoMagazzino;
import magazzino.movimenti.MovimentoMagazzinoTableModel;
import magazzino.movimenti.MyGiacenzeIN;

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
import utils.Quantita;
import utils.RicercaCellComboRenderer;
import utils.RicercaCellEditor;
import utils.RicercaCellRenderer;
import utils.TextInsertEditor;
import utils.TimeFormatter;
import utils.ToolTipHeader;

/**
 * Registers itself on the list table's selection model, so every selection change in the Elenco
 * table ends in valueChanged and can reload the detail tab. All state lives in instance fields
 * shared by the methods below, so the call order in the constructor and in the button handlers
 * matters.
 */
public class MyfpIN extends JInternalFrame implements ListSelectionListener {
    /**
     * Salva/Annulla toolbar built by crea_toolbar(); visualizzazione() puts it in place of
     * jToolBar1 while in_modifica is true.
     */
    JToolBar jToolBarMod;

    /**
     * Model of the Elenco table; filtra() and the database branch of TextEditor.newFilter hand it
     * insieme_ddi.vettore_fp, so model row i is element i of that vector.
     */
    FPInTableModel dtm;
    /**
     * One-row model behind fixedTable; the Filtra toggle adds or removes the empty search row that
     * TextEditor edits.
     */
    FPInFixedModel ddifm;
    /**
     * Set of records currently listed; replaced by a new instance on every filtra() and reloaded
     * in place by the database search path.
     */
    InsiemeFPIn insieme_ddi;

    JScrollPane scroll;
    JTable jTableDDI;

    JScrollPane fixedScroll;
    /**
     * Header-and-search table shown above the list; its horizontal scrolling is mirrored onto the
     * list's scroll pane in aggiungi_tabelle().
     */
    JTable fixedTable;
    /**
     * Installed on jTableDDI in aggiungi_tabelle(); the in-memory search sets its row filter, and
     * the Filtra toggle and Clean clear it with null.
     */
    private TableRowSorter<FPInTableModel> sorter;
    /**
     * Last combined filter built by newFilter from andFilters.
     */
    RowFilter<FPInTableModel, Object> rf = null;
    /**
     * One regex filter per list column, indexed by column number; newFilter replaces one entry and
     * ANDs them all, so a search typed in several cells must match in every column at once.
     */
    ArrayList<RowFilter<FPInTableModel, Object>> andFilters = new ArrayList<RowFilter<FPInTableModel, Object>>();

    /**
     * Detail table models for article movements, accounting rows and IVA rows; azzera() replaces
     * them with empty ones and the other methods refill them from ddi_selezione.
     */
    MovimentoMagazzinoTableModel mtm;
    PNRigaMagTableModel pnr_tm;
    PNIvaMagTableModel pni_tm;

    /**
     * in_filter says the search row is visible; in_modifica enables editing; in_new marks a record
     * not yet in the database and picks inserisci over modifica in Salva; non_tutte_le_righe, set
     * by filtra() when the row limit was reached, makes the search query the database instead of
     * filtering the loaded rows.
     */
    boolean in_filter = false, in_modifica = false, in_new = false, non_tutte_le_righe = false;

    DateField data_fat, data_reg;

    /**
     * Besides the selected row, this also holds the new empty FPIn created by Nuovo, and every
     * build, total and add-row method reads and writes this object.
     */
    public FPIn ddi_selezione; // questo è il DogumentoDiTrasporto che ho selezionato nella tabella.
    Funzioni f = new Funzioni();
    FunzioniDate fda = new FunzioniDate();

    /**
     * Window that opened this frame; chiusura_finestra() uses it to clear that window's open flag.
     */
    public JInternalFrame chiamante;
    /**
     * Kept alongside chiamante; nothing in this class reads it.
     */
    public int row_chiamante;
    /**
     * Guards against opening a second copy of a help window; each flag is set to true here when
     * its window is opened and checked before opening again, so the same help is not stacked
     * twice.
     */
    public boolean f_fornitori_open = false,
            f_te_open = false,
            f_ba_open = false,
            aiuto_riga_open = false,
            aiuto_riga_c = false,
            aiuto_iva_a = false,
            aiuto_aliquota_open = false,
            f_giacenza_ordini = false;

    int id_registro_chiamante;
    public  ClientiFornitoriField jTextFornitore;

    /**
     * riga_selezionata_nella_tabella starts at -1 so the first real selection always differs and
     * loads; riga_articolo_sel follows the selected row of jTableMagazzino through the listener
     * added in formatta_dettagli() and becomes -1 when that selection is cleared.
     */
    int riga_selezionata_nella_tabella = -1, riga_articolo_sel = 0;

    private ButtonGroup buttonGroup1;
    private JButton jButtonAddIVARow;
    private JButton jButtonAddRigaRow;
    private JButton jButtonAddRigaRow1;
    private JButton jButtonClean;
    private JButton jButtonElimina;
    private JButton jButtonEliminaRiga;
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
    private JComboBox jComboIVAP;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel17;
    private JLabel jLabel18;
    private JLabel jLabel19;
    private JLabel jLabel20;
    private JLabel jLabel21;
    private JLabel jLabel22;
    private JLabel jLabel23;
    private JLabel jLabel24;
    private JLabel jLabel25;
    private JLabel jLabel26;
    private JLabel jLabel29;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JLabel jLabelCF1;
    private JLabel jLabelCausale;
    public JLabel jLabelF;
    private JLabel jLabelNote;
    private JLabel jLabelRI;
    private JPanel jPanel10;
    private JPanel jPanel11;
    private JPanel jPanel13;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JPanel jPanel8;
    private JPanel jPanelContabilità;
    private JPanel jPanelDettaglio;
    private JPanel jPanelElenco;
    private JPanel jPanelIva;
    private JPanel jPanelLista;
    private JPanel jPanelRighe;
    private JPanel jPanelRighe1;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JScrollPane jScrollPane3;
    private JScrollPane jScrollPane4;
    private JScrollPane jScrollPane5;
    private JToolBar.Separator jSeparator1;
    private JToolBar.Separator jSeparator2;
    private JToolBar.Separator jSeparator3;
    private JToolBar.Separator jSeparator4;
    private JTabbedPane jTabbedPane1;
    private JTabbedPane jTabbedPane2;
    public JTable jTableMagazzino;
    public JTable jTablePNIva;
    public JTable jTablePNRighe;
    private JTextField jTextAnnoFat;
    private JTextField jTextAnnoProt;
    private JTextField jTextAnnoReg;
    public JTextField jTextBancaAppoggio;
    public JTextField jTextCausale;
    private JTextField jTextIBAN;
    private JTextField jTextNFat;
    private JTextField jTextNReg;
    private JTextArea jTextNote;
    private JTextField jTextProtIVA;
    private JTextField jTextRegIVA;
    public JTextField jTextTE;
    private JTextField jTextTot;
    private JTextField jTextTotIVA;
    private JTextField jTextTotImponibile;
    private JToolBar jToolBar1;
    private JToolBar jToolBar2;
    private JPanel p;

    /**
     * Build order matters: the permission check, then the models, then initComponents() (which
     * builds the detail tables on those models), then the extra fields, then toolbar, list, data
     * load, listener and formatting.
     */
    public MyfpIN() {
    	long tempo_di_visualizzazione = System.currentTimeMillis();
		MyTrace.log.info("START ISTANZA MAG/REGISTRAZIONE (MyDDI)");
        // Without DDI_Visualizza the frame disposes itself and returns before any component
        // exists, so the caller gets an empty, closed frame.
        if(!MyDesktopWindow.profilo.controllaPermesso("DDI_Visualizza")) {
            Configurazioni.eccezione.gestisci("7.1", null);
            this.dispose();
            return;
        }
        dtm = new FPInTableModel();
        insieme_ddi = new InsiemeFPIn();
        jTableDDI = new JTable(dtm);
        jTableDDI.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        sorter = new TableRowSorter<FPInTableModel>(dtm);
        // Each column starts with the pattern "(?i)", which has no text to match and so accepts
        // every row; newFilter later swaps one entry at a time without changing the list size.
        for (int i = 0; i < (dtm.getColumnCount()); i++) {
            RowFilter<FPInTableModel, Object> rf_local = null;
            rf_local = RowFilter.regexFilter("(?i)", i);
            andFilters.add(i, rf_local);
        }

        // The search model is created before initComponents so fixedTable exists when
        // aggiungi_tabelle() wraps it in its scroll pane.
        ddifm = new FPInFixedModel();
        ddifm.setFIXED_NUM(0);
        fixedTable = new JTable(ddifm);
        fixedTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        
        mtm=new MovimentoMagazzinoTableModel();
         
        pnr_tm=new PNRigaMagTableModel();
        pni_tm=new PNIvaMagTableModel();
        // Must run after mtm, pnr_tm and pni_tm exist, because the detail JTables are constructed
        // on them, and before the panels below receive the extra fields.
        initComponents();

        // The date and supplier fields are custom subclasses, so they are placed here into grid
        // cells left empty by initComponents, under their labels in row 0.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();

        // Goes in column 3, row 1 of jPanel2, below the "Data Fattura" label at column 3, row 0;
        // its focus loss runs aggiornamento().
        data_fat = new DateFieldLocal(new TimeFormatter());
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 10, 0);
        jPanel2.add(data_fat, gridBagConstraints);

        // Goes in column 6, row 1 of jPanel3, below "Data Registrazione"; leaving it renumbers the
        // registration through aggiornamento().
        data_reg = new DateFieldLocal(new TimeFormatter());
        gridBagConstraints.gridx = 6;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel3.add(data_reg, gridBagConstraints);

         // Supplier field of type "F"; it sits at column 1, row 1 below the "Fornitore" label, and
         // its focus loss fills the name, payment and IBAN fields.
         jTextFornitore = new ClientiFornitoriFieldLocal(this, "F");
         jTextFornitore.tipo = "F";
        jTextFornitore.setPreferredSize(new Dimension(100, 27));
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel3.add(jTextFornitore, gridBagConstraints);
        jTextFornitore.setPreferredSize(new Dimension(100, 27));

        // initComponents ends by giving these three tables empty DefaultTableModels, so the real
        // models have to be installed again here.
        jTableMagazzino.setModel(mtm);
        
        jTablePNRighe.setModel(pnr_tm);
        
        jTablePNIva.setModel(pni_tm);
        
        // crea_toolbar() must precede visualizzazione(), which adds jToolBarMod when editing;
        // aggiungi_tabelle() must precede filtra() so the sorter is attached to the loaded model.
        crea_toolbar();
        aggiungi_tabelle();
        // The selection listener is added only after the first load, so filling the model does not
        // trigger seleziona().
        filtra();
        ListSelectionModel listSelectionModel = jTableDDI.getSelectionModel();
        listSelectionModel.addListSelectionListener(this);
        // Selecting row 0 here fires valueChanged, so the first record is already loaded into the
        // detail tab when the frame opens.
        formatta();
        // Both flags are false at this point, so the browse toolbar is shown and all detail fields
        // are disabled.
        visualizzazione();
        // Runs last so the buttons it disables are not re-enabled by the earlier setup steps.
        controlla_diritti();
        // Restores the position and size saved under this class name by posizione_finestra and
        // finestra_ridimensionata, falling back to (200, 0) and 860×800.
        setLocation(ConfigurazioneFinestre.GetPoint(this.getClass().getName(), new Point(200, 0)));
        setSize(ConfigurazioneFinestre.GetDimension(this.getClass().getName(), new Dimension(860, 800)));
    	MyTrace.log.info("PERFORMANCE: MuDDI ISTANZIATA in=" + ( System.currentTimeMillis()-tempo_di_visualizzazione) + " millisecondi");
    }

    /**
     * Without DDI_Modifica the Nuovo, Modifica and Elimina buttons are disabled, which keeps the
     * frame read-only because editing starts only from those buttons.
     */
    private void controlla_diritti() {
        if(!MyDesktopWindow.profilo.controllaPermesso("DDI_Modifica")){
            jButtonModifica.setEnabled(false);
            jButtonNuovo.setEnabled(false);
            jButtonElimina.setEnabled(false);
        }
    }

    /**
     * Builds the editing toolbar once; it is not added to the frame here, since visualizzazione()
     * swaps it with jToolBar1 depending on in_modifica.
     */
    private void crea_toolbar() {
        jToolBarMod = new JToolBar();

        JButton jButtonSalva = new JButton();
        JButton jButtonAnnulla = new JButton();

        jButtonSalva.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/document-save-as.png"))); // NOI18N
        jButtonSalva.setText("Salva");
        jButtonSalva.setFocusable(true);
        jButtonSalva.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButtonSalva.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonSalvaActionPerformed(evt);
            }
        });
        // Salva commits pending cell edits, validates, builds and stores; Annulla only leaves edit
        // mode after confirmation.
        jToolBarMod.add(jButtonSalva);

        jButtonAnnulla.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/edit-undo.png"))); // NOI18N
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
     * Lays out the list as two stacked scroll panes: fixedScroll on top shows the column header
     * and, when searching, the search row; scroll below shows the data rows without a header of
     * its own.
     */
    private void aggiungi_tabelle() {
        // Overriding setColumnHeaderView with an empty body stops JTable from installing its
        // header in this scroll pane, so only the header of fixedTable appears.
        scroll = new JScrollPane(jTableDDI) {
            // Ignore column headers
            public void setColumnHeaderView(Component view) {
            }
        };
        // The list never scrolls sideways by itself; its horizontal position is driven from the
        // top table's scroll bar by the listener below.
        scroll.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

        // At 25 pixels high only the header row of fixedTable fits; the Filtra toggle enlarges it
        // to 65 to show the search row.
        fixedScroll = new JScrollPane(fixedTable);
        // An always-present vertical bar reserves the same width as the list's bar, so the columns
        // of the two tables stay aligned.
        fixedScroll.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        fixedScroll.setPreferredSize(new Dimension(400, 25));
        JScrollBar bar = fixedScroll.getVerticalScrollBar();
        // The replacement bar keeps the real bar's size but paints nothing, so the reserved space
        // is blank.
        JScrollBar dummyBar = new JScrollBar() {

            @Override
            public void paint(Graphics g) {
            }
        };
        dummyBar.setPreferredSize(bar.getPreferredSize());
        fixedScroll.setVerticalScrollBar(dummyBar);

        final JScrollBar bar1 = scroll.getHorizontalScrollBar();
        final JScrollBar bar2 = fixedScroll.getHorizontalScrollBar();

        // Copies every horizontal scroll position of the top table onto the list, keeping both
        // tables' columns lined up.
        bar2.addAdjustmentListener(new AdjustmentListener() {

            public void adjustmentValueChanged(AdjustmentEvent e) {
                bar1.setValue(e.getValue());
            }
        });
        // Turning on auto-creation and then setting sorter replaces the auto-created sorter with
        // the one whose row filter the search code drives.
        jTableDDI.setModel(dtm);
        jTableDDI.setAutoCreateRowSorter(true);
        jTableDDI.setRowSorter(sorter);
        jTableDDI.setFillsViewportHeight(true);
        // The list goes in the center and the header/search table above it, inside panel p of the
        // Elenco tab.
        p.add(scroll, BorderLayout.CENTER);
        p.add(fixedScroll, BorderLayout.NORTH);
    }

    /**
     * Resets the detail tab before loading another record or starting a new one; it does not touch
     * ddi_selezione.
     */
    public void azzera() {
        jTextNFat.setText("");
        jTextAnnoFat.setText("");
        // The invoice date defaults to today, while the registration date gets the "00-00-0000"
        // placeholder that check() rejects and aggiornamento() replaces with today.
        data_fat.setText(fda.dataCorrenteIt());
        
        jTextCausale.setText("");
        jTextFornitore.setText("");
        jLabelF.setText("** Non definito **");
        jTextNReg.setText("");
        jTextAnnoReg.setText("");
        // aggiornamento() treats "00-00-0000" as empty, so leaving a field fills in the current
        // date and a new registration number.
        data_reg.setText("00-00-0000");
        
        jTextNote.setText("");
        jTextRegIVA.setText("");
        jLabelRI.setText("** Non definito **");
        jTextProtIVA.setText("");
        jTextAnnoProt.setText("");
        
        jTextTE.setText("");
        jTextIBAN.setText("");
        jTextBancaAppoggio.setText("");

        //svuota le tabelle
        mtm = new MovimentoMagazzinoTableModel();
        // New models with empty collections are installed instead of clearing the old ones, so the
        // previous record's lists are not emptied through the tables.
        mtm.setDataMagazzino(new ArrayList<MovimentoMagazzino>());
        jTableMagazzino.setModel(mtm);
        
        pni_tm = new PNIvaMagTableModel();
        pni_tm.setDataPNIva(new Vector<PNIva>());
        jTablePNIva.setModel(pni_tm);
        
        pnr_tm = new PNRigaMagTableModel();
        pnr_tm.setDataPNRiga(new Vector<PNRiga>());
        jTablePNRighe.setModel(pnr_tm);
        
        // Re-applies row heights, editors and renderers to the three detail tables after their
        // models have been replaced.
        formatta_dettagli();
        jTextTotImponibile.setText("");
        jTextTotIVA.setText("");
        jTextTot.setText("");
       
    }

    /**
     * Andando avanti  durante la selezione dei records andra quasi sempre in visualizzazione.
     * Mentre per inserire un nuovo record andrà in modifica.
     */
    public void visualizzazione() {
        // Only the user-editable fields follow in_modifica; the year, number, causale and protocol
        // fields are disabled in initComponents and are only written by code.
        jTextNFat.setEnabled(in_modifica);
        data_fat.setEnabled(in_modifica);
        jTextBancaAppoggio.setEnabled(in_modifica);
        jTextIBAN.setEnabled(in_modifica);
        jTextTE.setEnabled(in_modifica);
        data_reg.setEnabled(in_modifica);
        jComboIVAP.setEnabled(in_modifica);
        jTextFornitore.setEnabled(in_modifica);
        jTextNote.setEnabled(in_modifica);
        jTableMagazzino.setEnabled(in_modifica);
        jButtonAddRigaRow.setEnabled(in_modifica);
        jTablePNRighe.setEnabled(in_modifica);
        jTablePNIva.setEnabled(in_modifica);

        // While editing, the Elenco tab (index 0) is disabled so another record cannot be selected
        // in the middle of an edit, and the Salva/Annulla toolbar replaces the browse toolbar.
        if (in_modifica) {
            getContentPane().remove(jToolBar1);
            getContentPane().add(jToolBarMod, BorderLayout.NORTH);
            jTabbedPane1.setEnabledAt(0, false);
        } else {
            getContentPane().remove(jToolBarMod);
            getContentPane().add(jToolBar1, BorderLayout.NORTH);
            jTabbedPane1.setEnabledAt(0, true);
        }
        // Components are swapped in an already visible frame, so the content pane has to be
        // validated and repainted for the change to appear.
        getContentPane().validate();
        getContentPane().repaint();

    }

    /**
     * Seleziona la prima riga dell'elenco e imposta renderer ed editor
     * della tabella elenco e della riga di ricerca.
     */
    public void formatta() {
        // Selecting row 0 fires valueChanged, which loads that row unless it was already the last
        // selected view row; on an empty list nothing is selected.
        if (jTableDDI.getRowCount() != 0)
        jTableDDI.getSelectionModel().setSelectionInterval(0, 0);
        // Installs the editors and renderers of the list and search row; it is called again after
        // each reload or filter change.
        jTableDDI.setDefaultRenderer(Object.class, new GenericTableRenderer());
        fixedTable.setRowHeight(30);
        // Cells of the search row are edited with TextEditor, whose newFilter applies the text
        // typed in a column.
        fixedTable.setDefaultEditor(String.class, new TextEditor());
        fixedTable.setDefaultRenderer(Object.class, new RicercaCellRenderer());
        JTableHeader h = fixedTable.getTableHeader();
        // Column widths of the header cannot be dragged, since the list below has no header of its
        // own to follow a resize.
        h.setResizingAllowed(false);
    }

    /**
     * Imposta altezza delle righe, editor e renderer
     * delle tabelle di dettaglio.
     */
    public void formatta_dettagli() {
        
        // Keeps riga_articolo_sel in step with the selected article row for
        // jButtonEliminaRigaActionPerformed; the row is -1 when the selection is empty.
        ListSelectionModel listSelectionModel = jTableMagazzino.getSelectionModel();
        
        listSelectionModel.addListSelectionListener(new ListSelectionListener(){

            public void valueChanged(ListSelectionEvent e) {
                int row=jTableMagazzino.getSelectedRow();
                riga_articolo_sel=row;
            }
        });
        
        // Object cells of the three detail tables use editors whose chiama_aiuto and
        // azione_focus_lost hooks call back into this frame: article help, account alias lookup,
        // and total recalculation.
        jTableMagazzino.setRowHeight(27);
        jTableMagazzino.setDefaultEditor(Object.class, new TextRigaEditor());
        jTableMagazzino.setDefaultEditor(Date.class, new DateInsertEditor());
        jTableMagazzino.setDefaultRenderer(Object.class, new RicercaCellRenderer());
        jTableMagazzino.setDefaultRenderer(Date.class, new DataCellRenderer());
        
        jTablePNRighe.setRowHeight(27);
        jTablePNRighe.setDefaultEditor(Object.class, new TextPNRigaEditor());
        // Columns of class JCheckBox in the accounting and IVA tables are shown and edited as a
        // two-choice Dare/Avere combo instead of a check box.
        jTablePNRighe.setDefaultEditor(JCheckBox.class, new ComboInsertEditor(new String[]{"Dare", "Avere"}));
        jTablePNRighe.setDefaultRenderer(Object.class, new RicercaCellRenderer());
        jTablePNRighe.setDefaultRenderer(JCheckBox.class, new RicercaCellComboRenderer(new String[]{"Dare", "Avere"}));
        jTablePNRighe.setDefaultRenderer(Date.class, new DataCellRenderer());
        jTablePNRighe.setDefaultEditor(Date.class, new DateInsertEditor());
        
        jTablePNIva.setRowHeight(27);
        jTablePNIva.setDefaultEditor(Object.class, new TextIVAEditor());
        jTablePNIva.setDefaultEditor(JCheckBox.class, new ComboInsertEditor(new String[]{"Dare", "Avere"}));
        jTablePNIva.setDefaultRenderer(Object.class, new RicercaCellRenderer());
        jTablePNIva.setDefaultRenderer(JCheckBox.class, new RicercaCellComboRenderer(new String[]{"Dare", "Avere"}));
        
    }

    /**
     * Adds tooltips to both headers from toolTipStr, one string per column in column order; any
     * exception is ignored and leaves the default headers in place.
     */
    public void header_tebella() {
        try {
            String[] toolTipStr = {
                "Numero Documento/Anno",
                "Numero Fattura/Anno",
                "Data Documento Di Trasorto",
                "Data Fattura",
                "Codice Fornitore",
                "Ragione Sociale Fornitore",
                "Descrizione"
            };
            // The list and the search table get separate header objects built on their own column
            // models, both with the same tooltip texts.
            ToolTipHeader header1 = new ToolTipHeader(jTableDDI.getColumnModel());
            ToolTipHeader header2 = new ToolTipHeader(fixedTable.getColumnModel());
            header1.setToolTipStrings(toolTipStr);
            header2.setToolTipStrings(toolTipStr);
            fixedTable.setTableHeader(header2);
            jTableDDI.setTableHeader(header1);
            header1.setResizingAllowed(false);
            header2.setResizingAllowed(false);
        } catch (Exception e) {
        }
    }

    /**
     * Metodo che carica i DDI dal database.
     * Se Configurazioni.righe_ricerca è diverso da 0 limita il numero
     * di DDI caricati nella tabella.
     * "order by" conterrà l'ordinamento da visualizzare nella tabella.
     */
    public void filtra() {
        
        // Each reload starts from a new set, so rows from an earlier search are dropped.
        insieme_ddi=new InsiemeFPIn();
        

        // Only records whose causale contabile code equals the configured
        // cc_fattura_accompagnatoria_magazzino value are listed.
        String where = "  WHERE conf_causale_contabile.codice='" + Configurazioni.hm.get("cc_fattura_accompagnatoria_magazzino") + "'  ";

        // Newest documents first, so the row limit below keeps the most recent records.
        String order_by = " ORDER BY registro.data_doc DESC ";

        // A righe_ricerca of 0 means no limit; for example, 200 yields " ORDER BY
        // registro.data_doc DESC  LIMIT 0,200".
        if (Configurazioni.righe_ricerca != 0) {
        
            order_by = order_by + " LIMIT 0," + Configurazioni.righe_ricerca;
        }

        // caricamento fills vettore_fp, which is then handed to the table model so that model rows
        // and vector elements share the same indexes.
        insieme_ddi.caricamento(where, order_by);

        dtm.setDataDDI(insieme_ddi.vettore_fp);

        // If the limit was reached, for example 200 rows with righe_ricerca 200, there may be more
        // records in the database, so later searches query it instead of filtering only the loaded
        // rows.
        if (Configurazioni.righe_ricerca != 0 && insieme_ddi.vettore_fp.size() >= Configurazioni.righe_ricerca) {
            
            non_tutte_le_righe = true;
        }
    }

    /**
     * variabile ddi_selezione → contiene il DDI selezionato dall'utente.
     * Carica i dettagli del DDI alla riga indicata e ne riempie i campi.
     *
     * @param row
     */
    public void seleziona(int row) {
        
            // Loads the record at model row row: the fields are cleared, the record is taken from
            // insieme_ddi.vettore_fp, and its details are loaded before the fields are filled.
            ddi_selezione = new FPIn();
            // Clearing first ensures that fields and tables not touched by riempi_campi, such as
            // an empty article list, do not keep the previous record's values.
            azzera();
            // row must be a model index within vettore_fp; valueChanged checks it against the
            // model's row count before calling.
            ddi_selezione = insieme_ddi.vettore_fp.get(row);
            // The record's details must be loaded before riempi_campi reads its registration,
            // movements and rows.
            ddi_selezione.seleziona_dettagli();
            // riempi_campi also switches the tab to the read-only state through visualizzazione().
            riempi_campi();
            MyTrace.log.info("MyDDI:  è stato selezionato il DDI avente id '" + ddi_selezione.getR().getIdregistro() + "'");
        
    }

    /**
     * Questo metodo riempi i campi con i valori
     * del DDI selezionato.
     */
    public void riempi_campi() {
        
            // Copies the loaded record into the detail fields and tables and shows totals computed
            // from its stored rows.
            jTextNFat.setText(ddi_selezione.getR().getNum_doc());
            // A protocol year of 0 is shown as an empty field rather than "0".
            if(ddi_selezione.getR().getAnno_prot()!=0)
            jTextAnnoFat.setText(ddi_selezione.getR().getAnno_prot()+"");
            else jTextAnnoFat.setText("");
            data_fat.setText(ddi_selezione.getR().getData_docIt());
            // The "F" prefix matches costruisci(), which drops the first character before looking
            // up the supplier code; setText on this field also runs completaAutomaticamente.
            jTextFornitore.setText("F"+ddi_selezione.getR().getAnagrafica().getCodice());
            jLabelF.setText(ddi_selezione.getR().getAnagrafica().getRagione_sociale());
            jTextNote.setText(ddi_selezione.getR().getNote());
            
            // The record's movement list is shown only when it has rows; otherwise mtm keeps the
            // empty list installed by azzera().
            if(ddi_selezione.getInsieme_om()!=null && !ddi_selezione.getInsieme_om().vettoreOM.isEmpty()){
               mtm.setDataMagazzino(ddi_selezione.getInsieme_om().vettoreOM);
            }
            // Re-setting the model makes the table rebuild its columns from mtm.
            jTableMagazzino.setModel(mtm);
            
            // The registration block fills numbering, causale, IVA register, protocol, payment and
            // totals only when the record has a registration.
            if(ddi_selezione.getR()!=null){
                 jTextNReg.setText(ddi_selezione.getR().getNum_reg()+"");
                 jTextAnnoReg.setText(ddi_selezione.getR().getAnno_reg()+"");
                 data_reg.setText(ddi_selezione.getR().getData_regIt());
                 jTextCausale.setText(ddi_selezione.getR().getCc().getCodice());

                // The IVA register is looked up by its stored id so that both its code and
                // description can be shown.
                RegistriIVA registro_iva = new RegistriIVA();
                 registro_iva.seleziona(ddi_selezione.getR().getId_registro_iva());
                jTextRegIVA.setText(registro_iva.getCodice());
                jLabelRI.setText(registro_iva.getDescrizione());
                jTextProtIVA.setText(ddi_selezione.getR().getProtocollo_iva()+"");
                jTextAnnoProt.setText(ddi_selezione.getR().getAnno_prot()+"");
                // The payment terms and the bank are stored as ids and turned back into their code
                // and description through Funzioni.
                jTextTE.setText(f.codice_te(ddi_selezione.getR().getId_trattamento_economico()));
                jTextIBAN.setText(ddi_selezione.getR().getIban_cf());
                jTextBancaAppoggio.setText(f.descrizione_banca(ddi_selezione.getR().getId_banca_appoggio()));
                
                // Missing row or IVA sets are replaced by empty ones on the registration itself,
                // so later code can iterate and add to them.
                if(ddi_selezione.getR().getInsieme_righe()==null) ddi_selezione.getR().setInsieme_righe(new InsiemePNRiga());
                Iterator i_r=ddi_selezione.getR().getInsieme_righe().vettoreRPN.iterator();
                // Sums the importo of every accounting row regardless of segno, unlike
                // calcola_totali(); for rows of 100 with segno 1 and 30 with segno 2 this shows
                // 130, while calcola_totali() would show 70.
                Money tot_righe = new Money(BigDecimal.ZERO);

                while(i_r.hasNext()){
                        PNRiga pnr = (PNRiga)i_r.next();
                        tot_righe = tot_righe.plus(pnr.getImporto());
                }
                
                // The table is given the registration's own vector, so edits in the table act on
                // the record's rows.
                pnr_tm.setDataPNRiga(ddi_selezione.getR().getInsieme_righe().vettoreRPN);
                jTablePNRighe.setModel(pnr_tm);
                
                if(ddi_selezione.getR().getInsieme_iva()==null) ddi_selezione.getR().setInsieme_iva(new InsiemePNIva());
                // Colcolo i totali della fattura ...
                Iterator i=ddi_selezione.getR().getInsieme_iva().vettoreIVAPN.iterator();

                 // Also an unsigned sum, here of the IVA imposta of each row.
                 Money tot_iva = new Money(BigDecimal.ZERO);

                while(i.hasNext()){
                        PNIva pni=(PNIva)i.next();
                        tot_iva = tot_iva.plus(pni.getImposta());
                }
                
                pni_tm.setDataPNIva(ddi_selezione.getR().getInsieme_iva().vettoreIVAPN);
                jTablePNIva.setModel(pni_tm);

                 // Imponibile and IVA come from the sums above, but the total shown is the
                 // document amount stored in the registration, not their sum.
                 jTextTotImponibile.setText(f.formattaNumero("" + tot_righe));
                 jTextTotIVA.setText(f.formattaNumero("" + tot_iva));
                 jTextTot.setText(f.formattaNumero("" + ddi_selezione.getR().getImporto_doc()));
            }
       
        // Editors are set again because the models were replaced, and visualizzazione() applies
        // the current edit state to the new content.
        formatta_dettagli();
        visualizzazione();
    }
    
    /**
     * Copies the detail fields into ddi_selezione's Registrazione, then rebuilds the derived rows,
     * totals, the supplier partita and the payment schedule; callers run check() first.
     */
    private void costruisci(){
         // A new record has no registration yet, so one is created with empty IVA, row, partita
         // and scadenze sets for the steps below to fill.
         if(ddi_selezione.getR() == null) {
             ddi_selezione.setR(new Registrazione());
             ddi_selezione.getR().setInsieme_iva(new InsiemePNIva());
             ddi_selezione.getR().setInsieme_righe(new InsiemePNRiga());
             ddi_selezione.getR().setInsieme_p(new InsiemePartite());
             ddi_selezione.getR().setInsieme_s(new InsiemeScadenze());
        }

        // These parseInt calls need the number and year fields already filled, which
        // aggiornamento() does when the invoice number or a date field loses focus; blank text
        // throws NumberFormatException.
        ddi_selezione.getR().setNum_reg(Integer.parseInt(jTextNReg.getText()));
        ddi_selezione.getR().setAnno_reg(Integer.parseInt(jTextAnnoReg.getText()));
        // Dates are typed as dd-mm-yyyy and turned into the stored order with gira_data before
        // being set.
        ddi_selezione.getR().setData_reg(fda.gira_data(data_reg.getText()));
        ddi_selezione.getR().setNum_doc(jTextNFat.getText());
        ddi_selezione.getR().setData_doc(fda.gira_data(data_fat.getText()));
        ddi_selezione.getR().setProtocollo_iva(Integer.parseInt(jTextProtIVA.getText()));
        ddi_selezione.getR().setAnno_prot(Integer.parseInt(jTextAnnoProt.getText()));
        Anagrafica forn = new Anagrafica();
        // substring(1) drops the type letter that riempi_campi puts in front of the code, for
        // example "F123" becomes "123"; an empty field would throw here, which check() prevents.
        forn.seleziona_da_codice(jTextFornitore.getText().substring(1), "F");
        forn.seleziona_dettagli();
        // The registration is always marked as a supplier ("F") entry.
        ddi_selezione.getR().setTipo_cf("F");
        ddi_selezione.getR().setId_anagrafica(forn.getIdanag());
        // The IVA register is found by the code that aggiornamento() copied from the causale.
        RegistriIVA registro_iva = new RegistriIVA();
        registro_iva.seleziona(jTextRegIVA.getText());
        ddi_selezione.getR().setId_registro_iva(registro_iva.getIdRegistro());
        ddi_selezione.getR().setRi(registro_iva);
        // The causale, bank and payment fields hold codes or descriptions, which Funzioni turns
        // back into ids.
        ddi_selezione.getR().setId_causale_contabile(f.id_causale_contabile(jTextCausale.getText()));
        ddi_selezione.getR().setNote(jTextNote.getText());
        ddi_selezione.getR().setId_banca_appoggio(f.id_banca_da_descrizione(jTextBancaAppoggio.getText()));
        ddi_selezione.getR().setIban_cf(jTextIBAN.getText());

        // Index 0 of the combo is "Si" and is stored as 1; "No" is stored as 0.
        if (jComboIVAP.getSelectedIndex() == 0) {
            ddi_selezione.getR().setIva_proporzionale(1);
        } else {
            ddi_selezione.getR().setIva_proporzionale(0);
        }

        // An empty payment-terms object is created so the lookup below has something to fill.
        if (ddi_selezione.getR().getTe() == null) {
            ddi_selezione.getR().setTe(new TrattamentoEconomico());
        }

        // An id of 0 means the code in jTextTE was not found; the build still continues after the
        // message, although check() already refuses that case before Salva.
        int id_te = f.id_trattamento_economico(jTextTE.getText());
        if (id_te != 0) {
            ddi_selezione.getR().setId_trattamento_economico(id_te);
            String w = " where idtrattamento_economico=" + id_te + " ";
            ddi_selezione.getR().getTe().seleziona(w);
            ddi_selezione.getR().getTe().seleziona_dettagli();
        } else {
            JOptionPane.showMessageDialog(this, "Inserire il trattamento economico");
        }

        // Must run before the partita is built, because calcola_totali() inside it stores the new
        // document total that the partita amount copies.
        calcola_totali_e_tabelle();

        // The supplier partita is created on the first build; later builds only update the amount
        // and the supplier of the first partita.
        if (ddi_selezione.getR().getInsieme_p() == null) {
            ddi_selezione.getR().setInsieme_p(new InsiemePartite());
        }

        // A new partita gets tipo_cf "F", segno 2 and tipo_partita "C", with the full document
        // amount.
        if (ddi_selezione.getR().getInsieme_p().vettoreP.isEmpty()) {
            Partita p = new Partita();
            p.setTipo_cf("F");
            p.setSegno(2);
            p.setImporto(ddi_selezione.getR().getImporto_doc());
            p.setId_anagrafica(ddi_selezione.getR().getId_anagrafica());
            p.setTipo_partita("C");
            ddi_selezione.getR().getInsieme_p().vettoreP.add(p);

        } else {
            // Only element 0 is kept in step; any further partite are left as they are.
            Partita p = (Partita) ddi_selezione.getR().getInsieme_p().vettoreP.elementAt(0);
            p.setImporto(ddi_selezione.getR().getImporto_doc());
            p.setId_anagrafica(ddi_selezione.getR().getId_anagrafica());
        }

        // The schedule starts from the document date, and its note reads num_doc/anno_prot " del "
        // data_docIt.
        String partenza = "";
        String note = "";
            partenza = ddi_selezione.getR().getData_doc();
            note = ddi_selezione.getR().getNum_doc() + "/" + ddi_selezione.getR().getAnno_prot() + " del " + ddi_selezione.getR().getData_docIt();
       
        // in_new and whether the IVA proporzionale combo reads "Si" are passed to the schedule
        // builder; a failure only shows the registration's message, and the caller still saves.
        if (!ddi_selezione.getR().costruisci_scadenze(in_new, partenza, jComboIVAP.getSelectedItem().toString().equals("Si"), note)) {
            JOptionPane.showMessageDialog(this, ddi_selezione.getR().getMessage());
        }
    }
    
    /**
     * Derives locked (bloccato = 1) IVA and accounting rows from the article movements, grouped by
     * IVA rate and by account, then recomputes the totals; rows the user added by hand are not
     * touched.
     */
    public void calcola_totali_e_tabelle(){
        Money imponibile_materiali = new Money(BigDecimal.ZERO);
        Money imposta_materiali = new Money(BigDecimal.ZERO);
        Money totale_fattura_materiali = new Money(BigDecimal.ZERO);
        
        // Without movements no IVA row is derived; the user gets a message and is sent to the
        // Articoli tab instead.
        if(ddi_selezione.getInsieme_om() !=null && !ddi_selezione.getInsieme_om().vettoreOM.isEmpty()){
            
            // First pass: collect each distinct IVA rate id used by the movements' articles;
            // contains works on the boxed Integer values, so each id appears once.
            Vector v_percentuali = new Vector();
            Iterator ir = ddi_selezione.getInsieme_om().vettoreOM.iterator();
            
            while(ir.hasNext()){
                MovimentoMagazzino om = new MovimentoMagazzino();
                om = (MovimentoMagazzino) ir.next();
                int p = om.getA().getId_aliquota();
                if(!v_percentuali.contains(p)){
                    v_percentuali.add(p);
                } 
            }
            
            // Second pass below: for each rate, sum purchase cost times quantity over the
            // movements whose article has that rate.
            MyTrace.log.info("MyDDI: HO " + v_percentuali.size() + " TIPI DI ALIQUOTA IVA ");
            
            Iterator ip = v_percentuali.iterator();
            
            while(ip.hasNext()){
                int id_aliquota_corrente = (Integer)ip.next();
                Money imponibile_materiali_aliq = new Money(BigDecimal.ZERO);
                // The movement iterator is recreated for every rate, because the inner loop
                // exhausts it.
                ir = ddi_selezione.getInsieme_om().vettoreOM.iterator();
                
                while(ir.hasNext()){
                    MovimentoMagazzino om = (MovimentoMagazzino) ir.next();
                    
                    Quantita q_da_considerare = new Quantita(BigDecimal.ZERO);
                    
                    // A zero warehouse quantity means the line is counted by its quantity still to
                    // invoice, negated; otherwise the warehouse quantity is used. For example,
                    // q_magazzino 0 and q_da_fatturare 4 at cost 5 adds -20.
                    if(om.getQ_magazzino().isZero()){
                        q_da_considerare = om.getQ_da_fatturare().negate();
                    } else {
                        q_da_considerare = om.getQ_magazzino();
                    }
                    
                    int id_aliquota_om = om.getA().getId_aliquota();
                    if (id_aliquota_om == id_aliquota_corrente){
                        // Example: two lines with the same rate, 3 units at 10 and 2 units at 5,
                        // give an imponibile of 40 for that rate.
                        imponibile_materiali_aliq = imponibile_materiali_aliq.plus(om.getCosto_di_acquisto().multiply(q_da_considerare));
                    }
                }
                
                // The rate's percentage is read from the database by its id for each group.
                Aliquota aliquota_corrente = new Aliquota();
                String w = " WHERE idAliquota=" + id_aliquota_corrente + " ";
                aliquota_corrente.seleziona(w);
                
                Money imposta_materiali_aliq = new Money(BigDecimal.ZERO);
                // Imposta is imponibile times percentage / 100; with the 40 above and a 10 percent
                // rate the result is 4.
                imposta_materiali_aliq = imponibile_materiali_aliq.times(aliquota_corrente.getAliquota()/100.0);
                
                // A locked IVA row with the same rate id already in the registration is updated in
                // place, so repeated builds do not add duplicate rows.
                boolean trovato = false;
                if(ddi_selezione.getR().getInsieme_iva()!=null) {
                    Iterator i_iva = ddi_selezione.getR().getInsieme_iva().vettoreIVAPN.iterator();
                    while(i_iva.hasNext()){
                        PNIva pni_temp = (PNIva) i_iva.next();
                        // Only locked rows are candidates; unlocked rows with the same rate are
                        // left as the user entered them.
                        if(pni_temp.getBloccato() == 1){
                            if(pni_temp.getId_aliquota() == id_aliquota_corrente){
                                trovato = true;
                                MyTrace.log.info("MyDDI: Ho trovato la riga dell'iva BLOCCATA con questa aliquota => Aggiorno i valori");
                                // Year and month of the row follow the protocol year and the month
                                // of the document date.
                                pni_temp.setAnno(ddi_selezione.getR().getAnno_prot());
                                pni_temp.setMese(Integer.parseInt(fda.mese(ddi_selezione.getR().getData_doc())));
                                pni_temp.setImponibile(imponibile_materiali_aliq);
                                pni_temp.setImposta(imposta_materiali_aliq);
                            }
                        }
                    }
                }
                
                // Without a matching locked row, a new locked row is added, with account from the
                // causale's IVA account, segno 1, the registration's IVA register and protocol,
                // and a link back to the registration.
                if(!trovato){
                    MyTrace.log.info("MyDDI: Non ho trovato la riga dell'iva BLOCCATA con questa aliquota => Costruisco una nuopva riga iva");
                    PNIva pni = new PNIva();
                    // The IVA set is created on demand because a new registration may still lack
                    // one when this runs.
                    if(ddi_selezione.getR().getInsieme_iva() ==null) ddi_selezione.getR().setInsieme_iva(new InsiemePNIva());
                    ddi_selezione.getR().getInsieme_iva().vettoreIVAPN.add(pni);
                    pni.setBloccato(1);
                    pni.setAnno(ddi_selezione.getR().getAnno_prot());
                    pni.setId_aliquota(id_aliquota_corrente);
                    pni.setMese(Integer.parseInt(fda.mese(ddi_selezione.getR().getData_doc())));
                    pni.setId_conto(ddi_selezione.getR().getCc().getId_conto_iva());
                    pni.setSegno(1);
                    pni.setId_registro_iva(ddi_selezione.getR().getRi().getIdRegistro());
                    pni.setProtocollo_iva(ddi_selezione.getR().getProtocollo_iva());
                    pni.setR(ddi_selezione.getR());
                    pni.setImponibile(imponibile_materiali_aliq);
                    pni.setImposta(imposta_materiali_aliq);
                }
                // Running totals for the materials across all rates.
                imponibile_materiali = imponibile_materiali.plus(imponibile_materiali_aliq);
                imposta_materiali = imposta_materiali.plus(imposta_materiali_aliq);
            }
        } else {
            JOptionPane.showMessageDialog(this,  "Non esistono oggetti in magazziono!!");
            jTabbedPane2.setSelectedIndex(1);
        }
        
        totale_fattura_materiali = imponibile_materiali.plus(imposta_materiali);
        // The IVA table is pointed at the updated vector so new rows show up.
        pni_tm.setDataPNIva(ddi_selezione.getR().getInsieme_iva().vettoreIVAPN);
        jTablePNIva.setModel(pni_tm);   
        
        // Same grouping for accounting rows, this time by account: supplier's invoices-to-receive
        // account for lines with zero warehouse quantity, the article's stock account otherwise.
        if(ddi_selezione.getInsieme_om() !=null && !ddi_selezione.getInsieme_om().vettoreOM.isEmpty()){
            
            // First pass gathers each distinct account id once, in the order the movements are
            // met.
            Vector v_id_conti = new Vector();
            Iterator ir = ddi_selezione.getInsieme_om().vettoreOM.iterator();
            
            while(ir.hasNext()){
                MovimentoMagazzino om = (MovimentoMagazzino) ir.next();
                int id_conto_da_considerare = 0;
                
                // The account choice uses the same zero-quantity test as the quantity choice in
                // the next loop, so a line always lands in the account whose amount it feeds.
                if(om.getQ_magazzino().isZero()){
                    id_conto_da_considerare =  ddi_selezione.getR().getAnagrafica().getId_conto_f_da_ricevere();
                } else {
                    id_conto_da_considerare = om.getA().getId_conto_stock();
                }
                
                if(!v_id_conti.contains(id_conto_da_considerare)){
                    v_id_conti.add(id_conto_da_considerare);
                } 
            }
            
            // For each account, the cost × quantity of the lines mapped to it is summed and
            // written into a locked row for that account.
            Iterator ip = v_id_conti.iterator();
            
            while(ip.hasNext()){
                int id_c_corrente = (Integer)ip.next();
                Money imponibile_materiali_conto = new Money(BigDecimal.ZERO);
                ir = ddi_selezione.getInsieme_om().vettoreOM.iterator();
                
                while(ir.hasNext()){
                    MovimentoMagazzino om = (MovimentoMagazzino) ir.next();
                    
                    int id_conto_da_confrontare = 0;
                    Quantita q_da_considerare = new Quantita(BigDecimal.ZERO);
                    
                    // Example: a stock line of 3 at 10 goes to its article's stock account as 30,
                    // and a line with q_magazzino 0 and q_da_fatturare 2 at 5 goes to the
                    // supplier's account as -10.
                    if(om.getQ_magazzino().isZero()){
                        id_conto_da_confrontare =  ddi_selezione.getR().getAnagrafica().getId_conto_f_da_ricevere();
                        q_da_considerare = om.getQ_da_fatturare().negate();
                    } else {
                        id_conto_da_confrontare = om.getA().getId_conto_stock();
                        q_da_considerare = om.getQ_magazzino();

                    }
                    // Only lines whose chosen account equals the current one add to this account's
                    // amount.
                    if (id_conto_da_confrontare == id_c_corrente){
                        imponibile_materiali_conto = imponibile_materiali_conto.plus(om.getCosto_di_acquisto().multiply(q_da_considerare));
                    }
                }
                
                // An existing locked row for the account only gets a new amount; its dates and
                // sign stay as they were.
                boolean trovato = false;
                
                if(ddi_selezione.getR().getInsieme_righe() != null) {
                    Iterator i_r = ddi_selezione.getR().getInsieme_righe().vettoreRPN.iterator();
                    while(i_r.hasNext()){
                        PNRiga pnr_temp = (PNRiga) i_r.next();
                        // Unlocked rows for the same account are not matched, so a user's manual
                        // row is never overwritten.
                        if(pnr_temp.getBloccato() == 1){
                            if(pnr_temp.getId_conto() == id_c_corrente){
                                trovato = true;
                                MyTrace.log.info("MyDDI: Ho trovato la riga  BLOCCATA con questa conto => Aggiorno i valori");
                                pnr_temp.setImporto(imponibile_materiali_conto);
                            }
                        }
                    }
                }
                
                // A new locked row takes segno 1, competence from and to the document date, the
                // registration id and a link to the registration.
                if(!trovato){
                    MyTrace.log.info("MyDDI: Non ho trovato la riga  BLOCCATA con questa conto => Costruisco una nuopva riga ");
                    if(ddi_selezione.getR().getInsieme_righe() ==null) ddi_selezione.getR().setInsieme_righe(new InsiemePNRiga());
                    PNRiga pnr = new PNRiga();
                    ddi_selezione.getR().getInsieme_righe().vettoreRPN.add(pnr);
                    pnr.setBloccato(1);
                    pnr.setId_conto(id_c_corrente);
                    // Both competence dates equal the document date, so the cost falls on a single
                    // day.
                    pnr.setInizio_competenza(ddi_selezione.getR().getData_doc());
                    pnr.setFine_competenza(ddi_selezione.getR().getData_doc());
                    pnr.setSegno(1);
                    pnr.setId_registro(ddi_selezione.getR().getIdregistro());
                    pnr.setR(ddi_selezione.getR());
                    pnr.setImporto(imponibile_materiali_conto);
                }
                imponibile_materiali = imponibile_materiali.plus(imponibile_materiali_conto);
            }
        }     
        
        // Reinstalling the model shows the updated or added rows in the accounting table.
        pnr_tm.setDataPNRiga(ddi_selezione.getR().getInsieme_righe().vettoreRPN);
        jTablePNRighe.setModel(pnr_tm);
        
        // The displayed and stored totals are recomputed over every row, locked or manual.
        calcola_totali();
    }
    
    /**
     * Computes signed totals over the registration's rows and IVA rows, stores their sum as the
     * document amount and shows all three in the Contabilità tab; the editors call it when an
     * amount or imposta cell loses focus.
     */
    public void calcola_totali() {

                 // Colcolo i totali della fattura ...
                 Money tot_righe = new Money(BigDecimal.ZERO);
                 // Missing registration or an empty row set simply gives 0 for the imponibile.
                 if (ddi_selezione.getR() != null && ddi_selezione.getR().getInsieme_righe() != null && !ddi_selezione.getR().getInsieme_righe().vettoreRPN.isEmpty()) {
                    
                     Iterator i_g = ddi_selezione.getR().getInsieme_righe().vettoreRPN.iterator();
                     while (i_g.hasNext()) {
                         PNRiga pnriga = (PNRiga) i_g.next();
                         Money val = new Money(BigDecimal.ZERO);
                         // Rows with segno 2 are subtracted, all others added; for example rows of
                         // 100 (segno 1) and 30 (segno 2) give 70.
                         if(pnriga.getSegno()==2) val=pnriga.getImporto().negate(); else val=pnriga.getImporto();
                         tot_righe = tot_righe.plus(val);
                    }
                      
                 } 
                 
                 Money tot_iva = new Money(BigDecimal.ZERO);
                 // The same signed rule is used for IVA, for example 22 with segno 1 and 2 with
                 // segno 2 give 20.
                 if (ddi_selezione.getR() !=null && ddi_selezione.getR().getInsieme_iva()!=null && ddi_selezione.getR().getInsieme_iva().vettoreIVAPN.size() !=0) {
                    
                     Iterator i_i = ddi_selezione.getR().getInsieme_iva().vettoreIVAPN.iterator();
                     while (i_i.hasNext()) {
                         PNIva pniva = (PNIva) i_i.next();
                         Money val = new Money(BigDecimal.ZERO);
                         // A negated value counts against the total, as with the accounting rows.
                         if(pniva.getSegno()==2) val=pniva.getImposta().negate(); else val=pniva.getImposta();
                         tot_iva = tot_iva.plus(val);
                     }
                    
                 } 
                 
                 // With the numbers above, the document total would be 70 + 20 = 90.
                 Money totale_fattura = tot_iva.plus(tot_righe);
                 // Stored on the registration so that costruisci() can copy it into the supplier
                 // partita.
                 if(ddi_selezione.getR() != null) ddi_selezione.getR().setImporto_doc(totale_fattura);
                
                 // The three fields show formatted text; they are not editable and are only
                 // refreshed here and in riempi_campi.
                 jTextTotImponibile.setText(f.formattaNumero("" + tot_righe));
                 jTextTotIVA.setText(f.formattaNumero("" + tot_iva));
                 jTextTot.setText(f.formattaNumero("" + totale_fattura));
            
    }

    /**
     * Questo metodo controlla tutti i campi del ddi.
     *
     * @return se i campi sono inseriti correttamente.
     */
    private boolean check() {
        // Returns false after the first failing check and shows its message; the order is
        // supplier, invoice number, invoice date, registration date, payment terms.
        if (jTextFornitore.getText().equals("")) {
            JOptionPane.showMessageDialog(this, "Inserire il Fornitore");
            return false;
        }
        if (jTextNFat.getText().equals("")) {
            JOptionPane.showMessageDialog(this, "Inserire il numero di documento");
            return false;
        }
        // A missing invoice year is filled in with the current year rather than rejected.
        if (jTextAnnoFat.getText().equals("")) {
            jTextAnnoFat.setText("" + fda.annoCorrente());
        }
        // Both the placeholder "00-00-0000" and the text of an untouched input mask count as no
        // date.
        if (data_fat.getText().equals("00-00-0000") || data_fat.getText().equals("  -  -    ")) {
            JOptionPane.showMessageDialog(this, "Inserire la data del documento");
            return false;
        } else   if (data_reg.getText().equals("00-00-0000") || data_reg.getText().equals("  -  -    ")) {
            JOptionPane.showMessageDialog(this, "Inserire la data della registrazione");
            return false;
        }else   if (jTextTE.getText().equals("") || f.id_trattamento_economico(jTextTE.getText()) == 0) {
            JOptionPane.showMessageDialog(this, "Inserire il trattamento economico");
            return false;
        }
        return true;
    }

    /**
     * Questo metodo apre la finestra degli aiuti
     *
     * @param row
     * @param col
     */
    public void aiuto_articoli(int row, int col) {
        // Opens the stock-and-articles help only for column 0 of the article table and only when
        // it is not already open; the help window gets this frame and the row it should fill.
        if (col == 0 && aiuto_riga_open == false) {
            MyGiacenzeIN oggetto = new MyGiacenzeIN();
            oggetto.chiamante = this;
            oggetto.row_chiamante = row;
            // Needs a supplier already resolved in jTextFornitore, since the help is restricted to
            // that supplier's id.
            oggetto.setId_fornitore(jTextFornitore.getAnagrafica().getIdanag());
            oggetto.visualizzazione();
            // The help frame is placed on this frame's desktop pane, so this frame must be shown
            // inside a desktop.
            this.getDesktopPane().add(oggetto);
            oggetto.setLocation(200, 100);
            oggetto.setVisible(true);
            oggetto.moveToFront();
            // Blocks a second help window; the flag is set here and checked above.
            aiuto_riga_open = true;
        }
    }

    /**
     * Opens the chart-of-accounts help for column 0 of the accounting table, once at a time.
     */
    public void aiuto_riga(int row, int col) {
        if (col == 0 && aiuto_riga_c == false) {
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
     * Opens the IVA rate help for column 0 of the IVA table, once at a time.
     */
    public void aiuto_iva(int row, int col) {
        if (col == 0 && aiuto_iva_a == false) {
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
     * Called when the invoice number or either date field loses focus; it fills missing dates,
     * sets the registration number and year, and, when the causale manages protocols, the IVA
     * protocol number and year, then shows the causale and its IVA register.
     */
    public void aggiornamento() {
        MyTrace.log.info("Aggiornamento() START ");

        // A blank, unfilled-mask or placeholder registration date becomes today before the year is
        // taken from it.
        if (data_reg.getText().equals("") || data_reg.getText().equals("  -  -    ") || data_reg.getText().equals("00-00-0000")) {
            data_reg.setText(fda.dataCorrenteIt());
        }
        // The year is read from the date after it is turned around with gira_data.
        String anno_reg = fda.anno(fda.gira_data(data_reg.getText()));
        
        // Candidate number is one past the last registration of that year.
        int num_reg = f.ultima_registrazione(Integer.parseInt(anno_reg)) + 1;
        MyTrace.log.info("DATI: registrazione  num_reg=" + num_reg + "  anno_corrente=" + fda.annoCorrente() + "data_corrente=" + fda.dataCorrente());
        // Numbers change only when the registration year changes, including the first time on a
        // new record, when the field is still blank, so leaving fields repeatedly does not use up
        // new numbers.
        if(!jTextAnnoReg.getText().equals(anno_reg)){
                MyTrace.log.info("E'cambiato l'anno registrazione");
            boolean ok = true;
            
            // An existing number may be moved to the new year only if it was the last one issued
            // in its old year, so no gap is left in the old year's sequence.
            if(!jTextAnnoReg.getText().equals("") && !jTextNReg.getText().equals("")){
                MyTrace.log.info("Controllo se era l'ultima registrazione per quell'anno");
                
                //Si preleva l'ultimo numero di registrazione dell'anno
                int ultima_registrazione_fatta = f.ultima_registrazione(Integer.parseInt(jTextAnnoReg.getText()));
                MyTrace.log.info("ultima_registrazione_fatta_nell'anno=" + ultima_registrazione_fatta + "   numero di registrazione=" + jTextNReg.getText());
                // Example: number 57 in a year whose last registration is 60 stays as it is; if it
                // was 60 it is replaced by the next number in the new year.
                if (Integer.parseInt(jTextNReg.getText()) >= ultima_registrazione_fatta){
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
            
            // When moving is not allowed, both the number and the old year stay, with no message.
            if(ok){
                jTextNReg.setText("" + num_reg);
                jTextAnnoReg.setText(anno_reg);
            }
        }
        

        // The causale is taken from configuration and not from the causale field, so every record
        // here uses cc_fattura_accompagnatoria_magazzino.
        CausaleContabile cc = new CausaleContabile();

        String anno_doc = "";

        // A missing invoice date also becomes today, so the document year below always has a date
        // to read.
        if (data_fat.getText() == null || data_fat.getText().equals("") || data_fat.getText().equals("  -  -    ") || data_fat.getText().equals("00-00-0000")) {
            data_fat.setText(fda.dataCorrenteIt());
        }
        // The document year drives the protocol year below and fills an empty invoice year.
        anno_doc = fda.anno(fda.gira_data(data_fat.getText()));
        // Only an empty invoice year is filled here; a different year is handled by the protocol
        // block below.
        if (jTextAnnoFat.getText().equals("")) {
            jTextAnnoFat.setText(anno_doc);
        }
        // The configured code is shown before it is looked up, and replaced at the end by the code
        // the lookup actually found.
        jTextCausale.setText(Configurazioni.hm.get("cc_fattura_accompagnatoria_magazzino"));

        cc.seleziona(Configurazioni.hm.get("cc_fattura_accompagnatoria_magazzino"));
        // An empty code after the lookup means the configured causale does not exist; the message
        // explains what to create and the method carries on.
        if (cc.getCodice().equals("")) {
            JOptionPane.showMessageDialog(this, "creare una causale contabile per le fatture accompagnatore magazzino chiamata FPMAG \n  creare nel file di configurazioni la seguente riga:'cc_fattura_accompagnatoria_magazzino = FPMAG'");
        }
        // Details are needed for the protocol settings and the IVA register read below.
        cc.seleziona_dettagli();

        // The protocol year is the document year.
        String anno_prot = anno_doc;

        // Protocol numbers are assigned only when the causale's settings say the protocol is
        // managed (value 1).
        if (cc.getTm().getProtocollo_gestito() == 1) {
            
            // Candidate protocol is one past the last protocol of that year in the causale's IVA
            // register.
            int num_prot = cc.getTm().getContatore().ultimo_protocollo_iva(Integer.parseInt(anno_prot), cc.getId_registro_iva()) + 1;
            MyTrace.log.info("DATI:IVA num_prot=" + num_prot);
            boolean check_anno = false;

            // A protocol is assigned when there is none yet or when the invoice year no longer
            // matches the document date's year.
            if (!anno_doc.equals(jTextAnnoFat.getText()) || jTextProtIVA.getText().equals("")) {
                
                boolean ok_prot = true;
                
                // For an existing record with a protocol, renumbering is allowed only if its
                // protocol was the last of its year, the same rule as for the registration number;
                // a new record skips this check.
                if(!jTextAnnoFat.getText().equals("") && !jTextProtIVA.getText().equals("") && !in_new){
                    MyTrace.log.info("Controllo se era l'ultimo protocollo per quell'anno");
                    //Si preleva l'ultimo protocollo IVA dell'anno
                    int ultima_protoc_fatto = cc.getTm().getContatore().ultimo_protocollo_iva(Integer.parseInt(jTextAnnoFat.getText()), cc.getId_registro_iva());
                    MyTrace.log.info("DATI:IVA ultima_protoc_fatto=" + ultima_protoc_fatto);
                    // Example: protocol 12 in a year whose last protocol is 15 cannot be moved;
                    // protocol 15 can.
                    if (Integer.parseInt(jTextProtIVA.getText()) >= ultima_protoc_fatto){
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
                
                // On success the invoice year, protocol year and protocol number all move to the
                // document year together.
                if(ok_prot){
                    //Il protocollo è da aggiornare
                    jTextAnnoFat.setText("" + anno_doc);
                    jTextAnnoProt.setText(anno_doc);
                    jTextProtIVA.setText("" + num_prot);
                    MyTrace.log.info("DATI: OK_PROT anno_doc=" + anno_doc + " num_prot=" + num_prot);
                } else {
                    // Refused renumbering is reported, and the old year and protocol are kept.
                    JOptionPane.showMessageDialog(this, "ATTENZIONE, non posso modificare il protocollo anche se hai cambiato l'anno del documento!!!!");
                }
            }


        }


        // The causale and IVA register fields are always refreshed from the looked-up causale,
        // even when protocols are not managed.
        jTextCausale.setText(cc.getCodice());

        jLabelRI.setText(cc.getReg_iva().getDescrizione());
        jTextRegIVA.setText(cc.getReg_iva().getCodice());

        MyTrace.log.info("Aggiornamento() END ");
    }
    
    /**
     * Commits any cell still being edited in the three detail tables, so its value reaches the
     * model before saving, adding rows or computing totals.
     */
    private void stop_edit() {
         if(jTableMagazzino.getCellEditor()!=null) jTableMagazzino.getCellEditor().stopCellEditing();
         if(jTablePNIva.getCellEditor()!=null) jTablePNIva.getCellEditor().stopCellEditing();
         if(jTablePNRighe.getCellEditor()!=null) jTablePNRighe.getCellEditor().stopCellEditing();
     }

    /**
     * Builds the static layout: the browse toolbar, the Elenco tab with panel p, and the Documento
     * tab with the Generale, Articoli and Contabilità sub-tabs; the custom date and supplier
     * fields and the list tables are added later by the constructor.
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
        jLabel3 = new javax.swing.JLabel();
        jTextNFat = new javax.swing.JTextField();
        jLabel4 = new javax.swing.JLabel();
        jTextAnnoFat = new javax.swing.JTextField();
        jLabel6 = new javax.swing.JLabel();
        jTabbedPane2 = new javax.swing.JTabbedPane();
        jPanel13 = new javax.swing.JPanel();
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
        jComboIVAP = new javax.swing.JComboBox<String>();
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
        // The detail tables are created on the models prepared in the constructor; further down
        // their models are replaced with empty DefaultTableModels, which is why the constructor
        // installs them again.
        jTableMagazzino = new javax.swing.JTable(mtm);
        jToolBar2 = new javax.swing.JToolBar();
        jButtonAddRigaRow = new javax.swing.JButton();
        jButtonEliminaRiga = new javax.swing.JButton();
        jSeparator4 = new javax.swing.JToolBar.Separator();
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
        // Closing disposes the frame, and the closed event runs chiusura_finestra() to notify the
        // opening window.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("Magazzino \\  Registra Fatture Passive");
        // Only the closed event has behaviour; the other frame events are left empty.
        addInternalFrameListener(new javax.swing.event.InternalFrameListener() {
            public void internalFrameActivated(javax.swing.event.InternalFrameEvent evt) {
            }
            public void internalFrameClosed(javax.swing.event.InternalFrameEvent evt) {
                chiusura_finestra(evt);
            }
            public void internalFrameClosing(javax.swing.event.InternalFrameEvent evt) {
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
        // Every move and resize is saved so the constructor can reopen the frame with the same
        // bounds.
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
        jToolBar1.add(jButtonStampa);

        // jToolBar1 starts in the north slot; visualizzazione() swaps it with jToolBarMod.
        getContentPane().add(jToolBar1, java.awt.BorderLayout.NORTH);

        jTabbedPane1.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                jTabbedPane1StateChanged(evt);
            }
        });

        jPanelElenco.setLayout(new java.awt.BorderLayout());

        p.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        p.setLayout(new java.awt.BorderLayout());
        jPanelElenco.add(p, java.awt.BorderLayout.CENTER);

        // Elenco is tab index 0 and Documento index 1 of jTabbedPane1; the handlers switch tabs by
        // these indexes.
        jTabbedPane1.addTab("Elenco", jPanelElenco);

        jPanelDettaglio.setLayout(new java.awt.BorderLayout());

        jPanel2.setLayout(new java.awt.GridBagLayout());

        jLabel3.setText("Fattura N°");
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel2.add(jLabel3, gridBagConstraints);

        jTextNFat.setMinimumSize(new java.awt.Dimension(130, 27));
        jTextNFat.setPreferredSize(new java.awt.Dimension(130, 27));
        // Leaving the invoice number field runs aggiornamento(), which assigns the registration
        // and protocol numbers.
        jTextNFat.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                jTextNFatFocusLost(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 10, 0);
        jPanel2.add(jTextNFat, gridBagConstraints);

        jLabel4.setText("/");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 10, 10);
        jPanel2.add(jLabel4, gridBagConstraints);

        // The invoice year is neither editable nor enabled; aggiornamento() and riempi_campi fill
        // it.
        jTextAnnoFat.setEditable(false);
        jTextAnnoFat.setEnabled(false);
        jTextAnnoFat.setMaximumSize(new java.awt.Dimension(80, 27));
        jTextAnnoFat.setMinimumSize(new java.awt.Dimension(60, 27));
        jTextAnnoFat.setPreferredSize(new java.awt.Dimension(60, 27));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 10, 0);
        jPanel2.add(jTextAnnoFat, gridBagConstraints);

        jLabel6.setText("Data Fattura");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel2.add(jLabel6, gridBagConstraints);

        jPanelDettaglio.add(jPanel2, java.awt.BorderLayout.NORTH);

        jTabbedPane2.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                jTabbedPane2StateChanged(evt);
            }
        });

        jPanel13.setLayout(new java.awt.GridBagLayout());

        jPanel3.setLayout(new java.awt.GridBagLayout());

        jLabelNote.setText("Descrizione");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel3.add(jLabelNote, gridBagConstraints);

        jTextNote.setColumns(60);
        jTextNote.setRows(5);
        jTextNote.setTabSize(6);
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
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel3.add(jLabelCF1, gridBagConstraints);

        jLabelF.setText("** Non definito **");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel3.add(jLabelF, gridBagConstraints);

        jLabelCausale.setText("Causale");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel3.add(jLabelCausale, gridBagConstraints);

        // Causale, registration number and year, IVA register, protocol number and year are all
        // display-only and are set by aggiornamento() and riempi_campi.
        jTextCausale.setEditable(false);
        jTextCausale.setEnabled(false);
        jTextCausale.setMinimumSize(new java.awt.Dimension(80, 27));
        jTextCausale.setPreferredSize(new java.awt.Dimension(80, 27));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel3.add(jTextCausale, gridBagConstraints);

        jLabel10.setText("Registrazione N°");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel3.add(jLabel10, gridBagConstraints);

        jTextNReg.setEditable(false);
        jTextNReg.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12)); // NOI18N
        jTextNReg.setEnabled(false);
        jTextNReg.setMinimumSize(new java.awt.Dimension(80, 27));
        jTextNReg.setPreferredSize(new java.awt.Dimension(80, 27));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel3.add(jTextNReg, gridBagConstraints);

        jLabel12.setText("/");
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
        jTextAnnoReg.setPreferredSize(new java.awt.Dimension(60, 27));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 0, 0);
        jPanel3.add(jTextAnnoReg, gridBagConstraints);

        jLabel9.setText("Data Registrazione");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 6;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel3.add(jLabel9, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 0, 0, 0);
        jPanel13.add(jPanel3, gridBagConstraints);

        jPanel4.setLayout(new java.awt.GridBagLayout());

        jTextRegIVA.setEditable(false);
        jTextRegIVA.setEnabled(false);
        jTextRegIVA.setMinimumSize(new java.awt.Dimension(80, 27));
        jTextRegIVA.setPreferredSize(new java.awt.Dimension(80, 27));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel4.add(jTextRegIVA, gridBagConstraints);

        jLabelRI.setText("** Non definito **");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 7;
        jPanel4.add(jLabelRI, gridBagConstraints);

        jLabel24.setText("Protocollo IVA");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel4.add(jLabel24, gridBagConstraints);

        jTextProtIVA.setEditable(false);
        jTextProtIVA.setEnabled(false);
        jTextProtIVA.setMinimumSize(new java.awt.Dimension(80, 27));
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
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel4.add(jLabel17, gridBagConstraints);

        jLabel29.setText("IVA Proporzionale");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel4.add(jLabel29, gridBagConstraints);

        // Index 0 "Si" and index 1 "No"; costruisci() reads the index, and costruisci_scadenze
        // gets the text compared with "Si".
        jComboIVAP.setModel(new javax.swing.DefaultComboBoxModel<String>(new String[] { "Si", "No" }));
        jComboIVAP.setMinimumSize(new java.awt.Dimension(33, 27));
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
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 0, 0, 0);
        jPanel13.add(jPanel4, gridBagConstraints);

        jPanel8.setLayout(new java.awt.GridBagLayout());

        jLabel20.setBackground(new java.awt.Color(153, 153, 153));
        jLabel20.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11)); // NOI18N
        jLabel20.setText("Pagamento");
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
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel8.add(jLabel21, gridBagConstraints);

        jTextTE.setMinimumSize(new java.awt.Dimension(80, 27));
        jTextTE.setPreferredSize(new java.awt.Dimension(80, 27));
        // F4 in the payment-terms field opens the payment-terms help.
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
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel8.add(jLabel22, gridBagConstraints);

        jTextIBAN.setMaximumSize(new java.awt.Dimension(250, 30));
        jTextIBAN.setMinimumSize(new java.awt.Dimension(250, 27));
        jTextIBAN.setPreferredSize(new java.awt.Dimension(250, 27));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel8.add(jTextIBAN, gridBagConstraints);

        jLabel23.setText("Banca Appoggio");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel8.add(jLabel23, gridBagConstraints);

        jTextBancaAppoggio.setMaximumSize(new java.awt.Dimension(150, 30));
        jTextBancaAppoggio.setMinimumSize(new java.awt.Dimension(150, 27));
        jTextBancaAppoggio.setPreferredSize(new java.awt.Dimension(150, 27));
        // F4 in the bank field opens the bank help.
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
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 0, 0, 0);
        jPanel13.add(jPanel8, gridBagConstraints);

        // Sub-tab indexes of jTabbedPane2: 0 Generale, 1 Articoli, 2 Contabilità;
        // jTabbedPane2StateChanged and calcola_totali_e_tabelle depend on them.
        jTabbedPane2.addTab("Generale", jPanel13);

        jPanelLista.setLayout(new java.awt.BorderLayout());

        jPanelRighe.setBackground(new java.awt.Color(255, 255, 255));
        jPanelRighe.setPreferredSize(new java.awt.Dimension(800, 200));
        jPanelRighe.setVerifyInputWhenFocusTarget(false);
        jPanelRighe.setLayout(new java.awt.BorderLayout());

        jLabel18.setBackground(new java.awt.Color(153, 153, 153));
        jLabel18.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12)); // NOI18N
        jLabel18.setText("Sezione Articoli in Magazzino");
        jLabel18.setOpaque(true);
        jPanelRighe.add(jLabel18, java.awt.BorderLayout.NORTH);

        jScrollPane3.setBackground(new java.awt.Color(255, 255, 255));
        jScrollPane3.setMaximumSize(new java.awt.Dimension(452, 200));
        jScrollPane3.setMinimumSize(new java.awt.Dimension(400, 22));
        jScrollPane3.setPreferredSize(new java.awt.Dimension(800, 200));

        // The table is left with an empty model here; the constructor restores mtm after
        // initComponents returns.
        jTableMagazzino.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        jScrollPane3.setViewportView(jTableMagazzino);

        jPanelRighe.add(jScrollPane3, java.awt.BorderLayout.CENTER);

        jPanelLista.add(jPanelRighe, java.awt.BorderLayout.CENTER);

        jToolBar2.setRollover(true);

        jButtonAddRigaRow.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/list-add.png"))); // NOI18N
        jButtonAddRigaRow.setText("Aggiungi Riga");
        jButtonAddRigaRow.setFocusable(false);
        jButtonAddRigaRow.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        jButtonAddRigaRow.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButtonAddRigaRow.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonAddRigaRowActionPerformed(evt);
            }
        });
        jToolBar2.add(jButtonAddRigaRow);

        jButtonEliminaRiga.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/list-remove.png"))); // NOI18N
        jButtonEliminaRiga.setFocusable(false);
        jButtonEliminaRiga.setLabel("Elimina Riga");
        jButtonEliminaRiga.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButtonEliminaRiga.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonEliminaRigaActionPerformed(evt);
            }
        });
        jToolBar2.add(jButtonEliminaRiga);
        jToolBar2.add(jSeparator4);

        jPanelLista.add(jToolBar2, java.awt.BorderLayout.NORTH);

        // The article grid and its add/remove toolbar form sub-tab 1.
        jTabbedPane2.addTab("Articoli", jPanelLista);

        jPanelContabilità.setLayout(new java.awt.BorderLayout());

        jPanelRighe1.setBackground(new java.awt.Color(255, 255, 255));
        jPanelRighe1.setPreferredSize(new java.awt.Dimension(800, 200));
        jPanelRighe1.setVerifyInputWhenFocusTarget(false);
        jPanelRighe1.setLayout(new java.awt.BorderLayout());

        jLabel19.setBackground(new java.awt.Color(153, 153, 153));
        jLabel19.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12)); // NOI18N
        jLabel19.setText("Sezione Righe");
        jLabel19.setOpaque(true);
        jPanelRighe1.add(jLabel19, java.awt.BorderLayout.NORTH);

        jScrollPane4.setBackground(new java.awt.Color(255, 255, 255));
        jScrollPane4.setMaximumSize(new java.awt.Dimension(452, 200));
        jScrollPane4.setMinimumSize(new java.awt.Dimension(400, 150));
        jScrollPane4.setPreferredSize(new java.awt.Dimension(800, 200));

        jTablePNRighe.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        jScrollPane4.setViewportView(jTablePNRighe);

        jPanelRighe1.add(jScrollPane4, java.awt.BorderLayout.CENTER);

        jPanel10.setLayout(new java.awt.BorderLayout());

        jButtonAddRigaRow1.setText("+");
        jButtonAddRigaRow1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonAddRigaRow1ActionPerformed(evt);
            }
        });
        jPanel10.add(jButtonAddRigaRow1, java.awt.BorderLayout.EAST);

        jPanelRighe1.add(jPanel10, java.awt.BorderLayout.SOUTH);

        jPanelContabilità.add(jPanelRighe1, java.awt.BorderLayout.NORTH);

        jPanel5.setLayout(new java.awt.GridBagLayout());

        jLabel7.setText("Totale Imponibile");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel5.add(jLabel7, gridBagConstraints);

        jTextTotImponibile.setEditable(false);
        jTextTotImponibile.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11)); // NOI18N
        jTextTotImponibile.setMinimumSize(new java.awt.Dimension(100, 20));
        jTextTotImponibile.setPreferredSize(new java.awt.Dimension(100, 27));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel5.add(jTextTotImponibile, gridBagConstraints);

        jLabel8.setText("Totale IVA");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel5.add(jLabel8, gridBagConstraints);

        jTextTotIVA.setEditable(false);
        jTextTotIVA.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11)); // NOI18N
        jTextTotIVA.setMinimumSize(new java.awt.Dimension(100, 20));
        jTextTotIVA.setPreferredSize(new java.awt.Dimension(100, 27));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel5.add(jTextTotIVA, gridBagConstraints);

        jLabel11.setText("Totale a Pagare");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel5.add(jLabel11, gridBagConstraints);

        jTextTot.setEditable(false);
        jTextTot.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11)); // NOI18N
        jTextTot.setMinimumSize(new java.awt.Dimension(100, 20));
        jTextTot.setPreferredSize(new java.awt.Dimension(100, 27));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel5.add(jTextTot, gridBagConstraints);

        jPanelContabilità.add(jPanel5, java.awt.BorderLayout.SOUTH);

        jPanelIva.setBackground(new java.awt.Color(255, 255, 255));
        jPanelIva.setLayout(new java.awt.BorderLayout());

        jLabel26.setBackground(new java.awt.Color(153, 153, 153));
        jLabel26.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12)); // NOI18N
        jLabel26.setText("Sezione IVA");
        jLabel26.setOpaque(true);
        jPanelIva.add(jLabel26, java.awt.BorderLayout.NORTH);

        jScrollPane2.setMaximumSize(new java.awt.Dimension(452, 150));
        jScrollPane2.setMinimumSize(new java.awt.Dimension(400, 150));
        jScrollPane2.setPreferredSize(new java.awt.Dimension(800, 150));

        jTablePNIva.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        jScrollPane2.setViewportView(jTablePNIva);

        jPanelIva.add(jScrollPane2, java.awt.BorderLayout.CENTER);

        jPanel11.setLayout(new java.awt.BorderLayout());

        jButtonAddIVARow.setText("+");
        jButtonAddIVARow.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonAddIVARowActionPerformed(evt);
            }
        });
        jPanel11.add(jButtonAddIVARow, java.awt.BorderLayout.EAST);

        jPanelIva.add(jPanel11, java.awt.BorderLayout.SOUTH);

        jPanelContabilità.add(jPanelIva, java.awt.BorderLayout.CENTER);

        // The accounting rows, IVA rows and totals form sub-tab 2.
        jTabbedPane2.addTab("Contabilità", jPanelContabilità);

        jPanelDettaglio.add(jTabbedPane2, java.awt.BorderLayout.CENTER);

        // The detail view is the second main tab, index 1.
        jTabbedPane1.addTab("Documento", jPanelDettaglio);

        jScrollPane5.setViewportView(jTabbedPane1);

        getContentPane().add(jScrollPane5, java.awt.BorderLayout.CENTER);

        // pack() sizes the frame from preferred sizes; the constructor then overrides that with
        // the saved or default size.
        pack();
    }

    /**
     * Saves the record: commits pending cell edits, then runs check(), costruisci() and an insert
     * or update; on success the list is reloaded, edit mode ends and the Elenco tab is shown.
     */
    private void jButtonSalvaActionPerformed(java.awt.event.ActionEvent evt) {
        //chiudo l'eventuale cella in modifica
        stop_edit();
        // in_new decides between inserting a new record and updating the selected one.
        if (in_new) {
            if(check()){
                costruisci();
                // On failure the frame stays in edit mode with the fields untouched so the user
                // can correct and retry.
                boolean check = ddi_selezione.inserisci(true);
                if(check){
                    in_new=false;
                    in_modifica=false;
                    // Reloading then formatting selects row 0 of the new list; visualizzazione()
                    // then locks the fields.
                    filtra();
                    formatta();
                    visualizzazione();
                    // Back to the Elenco tab (index 0), which visualizzazione() has just
                    // re-enabled.
                    jTabbedPane1.setSelectedIndex(0);
                    MyTrace.log.info("MyDDI: Ho appena salvato il nuovo DDI. Il suo id è " + ddi_selezione.getR().getIdregistro());
                } else {
                    JOptionPane.showMessageDialog(this, "Si è verificato un errore al momento dell'inserimento dei dati nel database,\nRicontrollare i campi riempiti e non.\nSe il problema persiste contattare Nembo Software");
                }
            }
        } else if(check()){
            // An existing record is rebuilt from the fields and then updated.
            costruisci();
            boolean check = ddi_selezione.modifica(true);
            if(check){
                in_modifica = false;
                filtra();
                formatta();
                visualizzazione();
                jTabbedPane1.setSelectedIndex(0);
                MyTrace.log.info("MyDDI: Ho appena salvato le modifiche del  DDI il cui id è " + ddi_selezione.getR().getIdregistro());

            } else {
                JOptionPane.showMessageDialog(this, "Si è verificato un errore al momento della modifica dei dati nel database,\nRicontrollare i campi riempiti e non.\nSe il problema persiste contattare Nembo Software");
            }
        }
    }

    /**
     * Leaves edit mode after a Yes in the confirmation dialog; No or Cancel keeps editing.
     */
    private void jButtonAnnullaActionPerformed(java.awt.event.ActionEvent evt) {
        MyTrace.log.info("MyDDI ANNULLA RICHIESTO");

        int res = JOptionPane.showConfirmDialog(this, "Abbandonare le modifiche?");
        // Choosing "Yes" abandons the edit. The fields keep their edited text until another row is
        // selected.
        if (res == JOptionPane.YES_OPTION) {
            // Both flags are cleared so the next Salva, after a later Modifica, is treated as an
            // update.
            in_modifica = false;
            in_new = false;
            visualizzazione();
            jTabbedPane1.setSelectedIndex(0);
        }
        MyTrace.log.info("MyDDI ANNULLA EFFETTUATO");
    }

    /**
     * Starts a new record: in_new is set first, then the list selection is cleared, the fields
     * reset and an empty FPIn becomes ddi_selezione before edit mode is entered.
     */
    private void jButtonNuovoActionPerformed(java.awt.event.ActionEvent evt) {
        MyTrace.log.info("MyDDI NUOVO RICHIESTO");

        // Set before clearSelection so the state is already "new" when the resulting selection
        // event arrives.
        in_new = true;
        // Clearing the selection gives a view row of -1, which valueChanged records without
        // loading anything, so the next click on any row loads again.
        jTableDDI.getSelectionModel().clearSelection();
        // azzera() puts today's invoice date and the placeholder registration date in place for
        // aggiornamento() to use.
        azzera();
        // The new FPIn has no registration until costruisci() creates one, at the latest on Salva
        // or on opening the Contabilità tab.
        ddi_selezione=new FPIn();
        in_modifica = true;
        // Goes to the Documento tab (index 1) before visualizzazione() disables the Elenco tab.
        jTabbedPane1.setSelectedIndex(1);
        visualizzazione();
        MyTrace.log.info("MyDDI NUOVO APERTO");
    }

    /**
     * Enters edit mode on the record already loaded in ddi_selezione; in_new stays false, so Salva
     * will update it.
     */
    private void jButtonModificaActionPerformed(java.awt.event.ActionEvent evt) {
        MyTrace.log.info("MyDDI MODIFICA RICHIESTO");

        in_modifica = true;
        visualizzazione();
        // From the list the user is taken to the Documento tab; if already there, the tab is kept.
        if (jTabbedPane1.getSelectedIndex() == 0) {
            jTabbedPane1.setSelectedIndex(1);
        }
        MyTrace.log.info("MyDDI MODIFICA APERTO");
    }

    private void jButtonEliminaActionPerformed(java.awt.event.ActionEvent evt) {
    }

    /**
     * Opens the frame properties window on the same desktop, showing a wait cursor while it is
     * created.
     */
    private void jButtonFormActionPerformed(java.awt.event.ActionEvent evt) {
        this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        MyProprietaFrame oggetto = new MyProprietaFrame();
        this.getDesktopPane().add(oggetto);
        oggetto.setLocation(200, 0);
        oggetto.setVisible(true);
        oggetto.moveToFront();
        this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * Selecting a row fires valueChanged, which loads it; an empty list is left as is.
     */
    private void jButtonFirstActionPerformed(java.awt.event.ActionEvent evt) {
        if (jTableDDI.getRowCount() != 0) {
            jTableDDI.getSelectionModel().setSelectionInterval(0, 0);
        }
    }

    private void jButtonPreviousActionPerformed(java.awt.event.ActionEvent evt) {
        // Moves one view row up; at row 0 or with no selection nothing happens.
        if (jTableDDI.getSelectedRow() > 0 && dtm.getRowCount() != 0) {
            jTableDDI.getSelectionModel().setSelectionInterval(jTableDDI.getSelectedRow() - 1, jTableDDI.getSelectedRow() - 1);
        }
    }

    private void jButtonNextActionPerformed(java.awt.event.ActionEvent evt) {
        // Moves one view row down; with no selection getSelectedRow() is -1, so on a non-empty
        // list this selects row 0.
        if (jTableDDI.getSelectedRow() < jTableDDI.getRowCount() - 1) {
            jTableDDI.getSelectionModel().setSelectionInterval(jTableDDI.getSelectedRow() + 1, jTableDDI.getSelectedRow() + 1);
        }
    }

    private void jButtonLastActionPerformed(java.awt.event.ActionEvent evt) {
        if (jTableDDI.getRowCount() != 0) {
            // Selects the last view row, which loads the oldest of the listed records because the
            // list is in descending date order.
            jTableDDI.getSelectionModel().setSelectionInterval(jTableDDI.getRowCount() - 1, jTableDDI.getRowCount() - 1);
        }
    }

    /**
     * Reloads the list from the database, reselects row 0 and reapplies the current edit state.
     */
    private void jButtonRefreshActionPerformed(java.awt.event.ActionEvent evt) {
        filtra();
        formatta();
        visualizzazione();
    }

    /**
     * Toggles the search row: when off, it adds an empty cell per column and grows the top area to
     * show it; when on, it removes it and resets every column filter to match-all.
     */
    private void jButtonFiltraActionPerformed(java.awt.event.ActionEvent evt) {
        if (!in_filter) {
            in_filter = true;
            // Seven empty strings, one per list column, form the row the user types into.
            String[] a_ric = {"", "", "", "", "", "",""};
            ddifm.addRow(a_ric);
            fixedScroll.setViewportView(fixedTable);
            // 65 pixels leave room for the header plus the 30-pixel search row.
            fixedScroll.setPreferredSize(new Dimension(400, 65));
            p.add(fixedScroll, BorderLayout.NORTH);
            p.repaint();
            repaint();
            fixedTable.setCellSelectionEnabled(true);
            fixedTable.changeSelection(0, 0, false, false);
            fixedTable.requestFocus();
        } else {
            in_filter = false;
            // The row is removed and the model then replaced, so the next toggle starts from a
            // fresh search model.
            ddifm.deleteRow();
            ddifm = new FPInFixedModel();
            fixedTable.setModel(ddifm);
            fixedScroll.setViewportView(fixedTable);
            fixedScroll.setPreferredSize(new Dimension(400, 25));
            // null removes any in-memory filtering; rows loaded by a database search stay in the
            // list until the next reload.
            sorter.setRowFilter(null);
            // Each entry goes back to "(?i)", which accepts every row, keeping one entry per
            // column for newFilter's set(col, ...).
            for (int i = 0; i < andFilters.size(); i++) {
                RowFilter<FPInTableModel, Object> rf_local = RowFilter.regexFilter("(?i)", i);
                andFilters.set(i, rf_local);
            }
            p.add(fixedScroll, BorderLayout.NORTH);
            p.repaint();
            repaint();
        }
        formatta();
    }

    /**
     * Empties the search row and resets every column filter while search mode stays on; outside
     * search mode only formatta() runs.
     */
    private void jButtonCleanActionPerformed(java.awt.event.ActionEvent evt) {
        if (in_filter) {
            in_filter = true;
            sorter.setRowFilter(null);
            String[] a_ric = {"", "", "", "", "", "",""};
            ddifm = new FPInFixedModel();
            fixedTable.setModel(ddifm);
            ddifm.addRow(a_ric);
            // A new list is built with one match-all filter per model column, so newFilter can set
            // any column index.
            andFilters = new ArrayList<RowFilter<FPInTableModel, Object>>();
            for (int i = 0; i < (dtm.getColumnCount()); i++) {
                RowFilter<FPInTableModel, Object> rf_local = null;
                rf_local = RowFilter.regexFilter("(?i)", i);
                andFilters.add(i, rf_local);
            }
            fixedScroll.setViewportView(fixedTable);
            fixedScroll.setPreferredSize(new Dimension(400, 65));
            p.add(fixedScroll, BorderLayout.NORTH);
            p.repaint();
            repaint();
        }
        formatta();
    }

    /**
     * Adds an empty article movement to the current record and shows it in the article table; it
     * loads no article.
     */
    private void jButtonAddRigaRowActionPerformed(java.awt.event.ActionEvent evt) {
        // A pending cell edit is committed before the list changes underneath it.
        stop_edit();
        MovimentoMagazzino temp = new MovimentoMagazzino();
        temp.setA(new Articolo());
        // The movement date is set from the invoice date only when the invoice number is filled.
        if(!jTextNFat.getText().equals("")) temp.setData_movimento(fda.gira_data(data_fat.getText())); 
        // Only a stored record has a registration id to link to; a new record's movements are
        // linked when it is saved.
        if(!in_new) temp.setId_registro_in(ddi_selezione.getR().getIdregistro());

        // Needs a supplier resolved in jTextFornitore, since the movement takes that supplier's
        // price list.
        temp.setId_listino_appoggio(jTextFornitore.getAnagrafica().getId_listino()); //Listino del fornitore.
        temp.setId_causale_movimento(8);             //Dettaglio della causale (Fornitore)
        temp.setCodice_causale("CA");   
        temp.setDescrizione_causale("CARICO PER ACQUISTO DA FORNITORI");

        // A missing or empty movement set is replaced by a new one before the row is appended.
        if(ddi_selezione.getInsieme_om() == null || ddi_selezione.getInsieme_om().vettoreOM.isEmpty()){
            ddi_selezione.setInsieme_om(new InsiemeMovimentiMagazzino());
        }
            
        ddi_selezione.getInsieme_om().vettoreOM.add(temp);            
        // mtm gets the record's own vector, so the table shows and edits the real movement list.
        mtm.setDataMagazzino(ddi_selezione.getInsieme_om().vettoreOM);
        jTableMagazzino.setModel(mtm);
    }

    /**
     * F4 opens the payment-terms help once; the help frame gets this frame as chiamante.
     */
    private void jTextTEKeyPressed(java.awt.event.KeyEvent evt) {
        int keyCode = evt.getKeyCode();
        // The flag stops a second window opening.
        if (keyCode == KeyEvent.VK_F4 && f_te_open == false) {
            MyTrattamentoEconomico oggetto = new MyTrattamentoEconomico();
            oggetto.chiamante = this;
            this.getDesktopPane().add(oggetto);
            oggetto.setVisible(true);
            oggetto.moveToFront();
            f_te_open = true;
        }
    }

    /**
     * F4 opens the bank help once, in the same way as the payment-terms field.
     */
    private void jTextBancaAppoggioKeyPressed(java.awt.event.KeyEvent evt) {
        int keyCode = evt.getKeyCode();
        if (keyCode == KeyEvent.VK_F4 && f_ba_open == false) {
            MyBanche oggetto = new MyBanche();
            oggetto.chiamante = this;
            this.getDesktopPane().add(oggetto);
            oggetto.setVisible(true);
            oggetto.moveToFront();
            f_ba_open = true;
        }
    }

    /**
     * Leaving the invoice number field recomputes numbering and the causale display.
     */
    private void jTextNFatFocusLost(java.awt.event.FocusEvent evt) {
        aggiornamento();
    }

    /**
     * The position is stored under this class's name and read back by the constructor.
     */
    private void posizione_finestra(java.awt.event.ComponentEvent evt) {
        ConfigurazioneFinestre.SetPoint(this.getClass().getName(), this.getLocation());
    }

    /**
     * The size is stored under this class's name and read back by the constructor.
     */
    private void finestra_ridimensionata(java.awt.event.ComponentEvent evt) {
        ConfigurazioneFinestre.SetDimension(this.getClass().getName(), this.getSize());
    }

    private void jTabbedPane1StateChanged(javax.swing.event.ChangeEvent evt) {
    }

    /**
     * Adds a manual accounting row with segno 1, linked to the current registration, using the
     * supplier's usual offset account and the document date as its competence period.
     */
    private void jButtonAddRigaRow1ActionPerformed(java.awt.event.ActionEvent evt) {
        stop_edit();
        PNRiga temp = new PNRiga();
        temp.setSegno(1);
        // Needs ddi_selezione to have a registration, which costruisci() creates when the
        // Contabilità tab is opened in edit mode.
        temp.setR(ddi_selezione.getR());
        if(!in_new) temp.setId_registro(ddi_selezione.getR().getIdregistro());
        // The default account comes from the registration's supplier record.
        temp.setId_conto(ddi_selezione.getR().getAnagrafica().getId_contropartita_abituale());
        temp.setInizio_competenza(ddi_selezione.getR().getData_doc());
        temp.setFine_competenza(ddi_selezione.getR().getData_doc());
        // A missing or empty row set is replaced by a new one, then the row is appended and the
        // table refreshed.
        if(ddi_selezione.getR().getInsieme_righe() == null || ddi_selezione.getR().getInsieme_righe().vettoreRPN.isEmpty()) ddi_selezione.getR().setInsieme_righe(new InsiemePNRiga());
        ddi_selezione.getR().getInsieme_righe().vettoreRPN.add(temp);
        pnr_tm.setDataPNRiga(ddi_selezione.getR().getInsieme_righe().vettoreRPN);
        jTablePNRighe.setModel(pnr_tm);  
    }

    /**
     * Adds a manual IVA row with rate id 0 and segno 1, linked to the registration, taking the IVA
     * register and the causale's IVA account.
     */
    private void jButtonAddIVARowActionPerformed(java.awt.event.ActionEvent evt) {
        stop_edit();
        PNIva temp = new PNIva();
        temp.setId_aliquota(0);
        if(!in_new) temp.setId_registro(ddi_selezione.getR().getIdregistro());
        temp.setSegno(1);
        // Row amount starts at zero; when this is the record's first IVA row it instead takes the
        // document amount.
        temp.setImporto_riga(new Money(BigDecimal.ZERO));
        temp.setR(ddi_selezione.getR());
        RegistriIVA ri = new RegistriIVA();
        ri.seleziona(ddi_selezione.getR().getId_registro_iva());
        temp.setId_registro_iva(ri.getIdRegistro());
        Conto5 c = new Conto5();
        // The account is looked up by the code of the causale's IVA account so both the Conto5
        // object and its id can be set.
        c.seleziona(ddi_selezione.getR().getCc().getCodice_conto_iva());
        temp.setC(c);
        temp.setId_conto(c.getId());
        
        // A missing or empty IVA set is replaced by a new one, and only in that case the first row
        // receives importo_doc.
        if(ddi_selezione.getR().getInsieme_iva() == null || ddi_selezione.getR().getInsieme_iva().vettoreIVAPN.isEmpty()) {
            temp.setImporto_riga(ddi_selezione.getR().getImporto_doc());
            ddi_selezione.getR().setInsieme_iva(new InsiemePNIva());
        }
        ddi_selezione.getR().getInsieme_iva().vettoreIVAPN.add(temp);
        pni_tm.setDataPNIva(ddi_selezione.getR().getInsieme_iva().vettoreIVAPN);
    }

    /**
     * Starts the frame on the Swing event thread; the help windows and properties need a desktop
     * pane, which a frame shown this way does not have.
     */
    public static void main(String args[]) {
        EventQueue.invokeLater(new Runnable() {

            public void run() {
                new MyfpIN().setVisible(true);
            }
        });
    }

    private void jTextFornitoreFocusLost(java.awt.event.FocusEvent evt) {
    }

    /**
     * When the opener is exactly a MyRapportino that marked this frame as open, its f_ddi_open
     * flag is cleared so it can open this frame again.
     */
    private void chiusura_finestra(javax.swing.event.InternalFrameEvent evt) {
        if(chiamante!=null){
            // The class comparison is exact, so a subclass of MyRapportino would not be reset.
            if(chiamante.getClass()== MyRapportino.class && ((MyRapportino)chiamante).f_ddi_open==true){
                ((MyRapportino)chiamante).f_ddi_open= false; 
            }
        }
    }

    /**
     * On every sub-tab change any cell edit is committed; entering Contabilità (index 2) in edit
     * mode may rebuild the registration before its rows are shown.
     */
    private void jTabbedPane2StateChanged(javax.swing.event.ChangeEvent evt) {
        // Committing here means a value typed in one sub-tab is in the model before another
        // sub-tab reads it.
        stop_edit();
       
        // Nothing else happens outside edit mode or on the Generale and Articoli tabs.
        if(in_modifica && jTabbedPane2.getSelectedIndex()==2){
            MyTrace.log.info("MyDDI:  Sono sul tab CONTABILITA' in modifica. Tot imponibile=" + jTextTotImponibile.getText() + "  Tot iva=" + jTextTotIVA.getText() + "  Tot a pagare=" + jTextTot.getText());
            // The configured causale is looked up for its id, which is compared with the
            // registration's causale id.
            CausaleContabile cc = new CausaleContabile();
            cc.seleziona(Configurazioni.hm.get("cc_fattura_accompagnatoria_magazzino"));

            // The registration is rebuilt when it is missing or its causale differs from the one
            // configured as cc_fattura_accompagnatoria_magazzino. If the fields fail check(), the user
            // is sent back to the first tab.
            if(ddi_selezione.getR() == null || ddi_selezione.getR().getId_causale_contabile() != cc.getId()){
                // Once the registration carries the configured causale id, later visits to this
                // tab skip costruisci(), so the derived rows and totals are then refreshed only
                // through the editors' focus-loss hooks.
                if(check()){
                    costruisci();
                } else {
                    jTabbedPane2.setSelectedIndex(0);
                }

            } 
        }
    }

    /**
     * Removes the selected article movement from the record after confirmation and keeps the
     * removed movement in insieme_om_da_el.
     */
    private void jButtonEliminaRigaActionPerformed(java.awt.event.ActionEvent evt) {
        // -1 means no article row is selected; riga_articolo_sel starts at 0, so row 0 is assumed
        // before the first selection.
        if (riga_articolo_sel < 0) {
            return;
        }
    	// The prompt shows the zero-based index of the row.
    	int res = JOptionPane.showConfirmDialog(this,"Sei sicuro di voler eleiminare la riga numero" +riga_articolo_sel+" selezionata?");
        if(res == JOptionPane.YES_OPTION){
            //caricare l'oggetto da eliminare nell'insieme INSIEME DEGLI OGGETTI DA ELIMINARE
            
            MovimentoMagazzino om_da_el = ddi_selezione.getInsieme_om().vettoreOM.get(riga_articolo_sel);

            // The set of removed movements is created on first use.
            if(ddi_selezione.getInsieme_om_da_el() == null) ddi_selezione.setInsieme_om_da_el(new InsiemeMovimentiMagazzino());
            ddi_selezione.getInsieme_om_da_el().vettoreOM.add(om_da_el);
            // The movement is removed by index after it is stored in insieme_om_da_el.
            ddi_selezione.getInsieme_om().vettoreOM.remove(riga_articolo_sel);

            mtm.setDataMagazzino(ddi_selezione.getInsieme_om().vettoreOM);
            jTableMagazzino.setModel(mtm);
        }

    }

    /**
     * Loads the record for the newly selected list row; repeat events for the same view row are
     * ignored.
     */
    @Override
    public void valueChanged(ListSelectionEvent e) {
        int viewRow = jTableDDI.getSelectedRow();

        // Selection models fire several events per change; comparing with the last seen view row
        // stops the same record being loaded twice.
        if (riga_selezionata_nella_tabella != viewRow) {
            riga_selezionata_nella_tabella = viewRow;
            // The starting value is far above any row count, so when filtering is on and nothing
            // is selected the range check below fails and nothing loads.
            int modelRow = 1000000000;
            // With the search row active, the view index is converted through the sorter to the
            // model index that matches vettore_fp; otherwise the view index is used as is.
            if (in_filter) {
                if (viewRow >= 0) {
                    modelRow = jTableDDI.convertRowIndexToModel(viewRow);
                }
            } else {
                modelRow = viewRow;
            }
            //modelRow è la riga selezionata, nel modello della tabella.
            if (modelRow <= (dtm.getRowCount() - 1) && modelRow >= 0) {
                // The model index is within dtm's row count here, which equals the size of
                // vettore_fp.
                seleziona(modelRow);
            }
        }
    }
        
        
    /**
     * Editor of the search row; each time its text is applied, newFilter narrows the list, either
     * by regex over the loaded rows or by a new database query when the loaded list was cut off by
     * the row limit.
     */
    public class TextEditor extends RicercaCellEditor {

        /**
         * Last filter built for one column, stored into andFilters at that column's index.
         */
        RowFilter<FPInTableModel, Object> rf_local = null;

        // raddoppia apici e backslash prima di inserire il testo nella query
        private String testoSicuro(String testo) {
            // null is returned unchanged, so the caller's text concatenation gets "null".
            if (testo == null) {
                return null;
            }
            // Backslashes are doubled first and then single quotes, so a'b becomes a''b and a\b
            // becomes a\\b in the query text.
            return testo.replace("\\", "\\\\").replace("'", "''");
        }

        /**
         * col is the search-row column whose text changed; tf is the editor's text field inherited
         * from RicercaCellEditor.
         */
        public void newFilter(int col) {
            // When all matching rows were loaded, filtering stays in memory; otherwise the
            // database is queried again.
            if (!non_tutte_le_righe) {
                try {
                    // "(?i)" makes the match case-insensitive and the filter matches anywhere in
                    // the cell, so "ros" in a column keeps cells containing "Ros" or "ROS".
                    rf_local = RowFilter.regexFilter("(?i)" + tf.getText(), col);
                    andFilters.set(col, rf_local);
                } catch (PatternSyntaxException e) {
                    // An invalid pattern, such as a lone "(", is reported and logged, and the
                    // current filter stays as it was.
                    Funzioni.inviaBugPerEmail(e);
                    Funzioni.LogStackTrace(e);
                    return;
                }
                // Every column filter must match, so text in two search cells keeps only rows
                // matching both.
                rf = RowFilter.andFilter(andFilters);
                sorter.setRowFilter(rf);
                formatta();
            } else {
                // The typed text is passed through testoSicuro before it is placed between the
                // quotes of the LIKE clauses.
                String testo = testoSicuro(tf.getText());
                // The base condition keeps the configured causale, and "AND (1" opens a group that
                // each column clause extends and a closing parenthesis ends.
                String where = " WHERE conf_causale_contabile.codice='" + Configurazioni.hm.get("cc_fattura_accompagnatoria_magazzino") + "' AND (1 ";
                // Column 0 searches the stored document date both as typed and, when conversion
                // works, in the order produced by gira_stringa_data; a failed conversion just
                // leaves out the second test.
                if (col == 0) {
                    where = where + " AND registro.data_doc LIKE '%" + testo + "%'";
                    // Any exception from the conversion is ignored, so text that is not a date
                    // only searches as typed.
                    try {
                        where = where + "  or registro.data_doc LIKE '%" + testoSicuro(f.gira_stringa_data(tf.getText())) + "%'";

                    } catch (Exception e) {
                    }
                }
                // Columns 1 to 6 each search their own database columns; a search applies to the
                // one column being edited.
                if (col == 1) {
                    where = where + " AND registro.num_doc LIKE '%" + testo + "%' OR YEAR(registro.data_doc) LIKE '%" + testo + "%'";
                }
                if (col == 2) {
                    where = where + " AND registro.num_reg LIKE '%" + testo + "%' OR registro.anno_reg LIKE '%" + testo + "%'";
                }
                if (col == 3) {
                    where = where + " AND CONCAT(registro.tipo_cf, anag_anagrafica.codice) LIKE '%" + testo + "%'";
                }
                if (col == 4) {
                    where = where + " AND anag_anagrafica.ragione_sociale LIKE '%" + testo + "%'";
                }

                if (col == 5) {
                    where = where + " AND ragione_sociale LIKE '%" + testo + "%'";
                }
                if (col == 6) {
                    where = where + " AND descrizione LIKE '%" + testo + "%'";
                }
                where = where + ")";
                // The row limit is always applied here, since this branch runs only after filtra()
                // reached a non-zero righe_ricerca.
                String order_by = " ORDER BY registro.data_doc DESC LIMIT 0," + Configurazioni.righe_ricerca;
                // The results replace the contents of insieme_ddi and the list model; the next
                // filtra() loads the full list again.
                insieme_ddi.caricamento(where, order_by);
                dtm.setDataDDI(insieme_ddi.vettore_fp);
                formatta();
            }
        }
    }
        
    /**
     * Editor for the article table; its hooks receive the cell as "column_row" text, for example
     * "0_3" for column 0 of row 3.
     */
    public class TextRigaEditor extends TextInsertEditor {

        public TextRigaEditor() {
            super();
        }

        /**
         * Splits "column_row", checks that the row part is a number, and opens the article help
         * for the selected row when the column is 0.
         */
        @Override
        public void chiama_aiuto(String col_row) {
            // A value without "_" or with non-numeric parts throws here before any help is opened.
            String[] a = col_row.split("_");
            int col = Integer.parseInt(a[0]);
            Integer.parseInt(a[1]);
            // The selected table row is passed, not the row number in col_row.
            aiuto_articoli(jTableMagazzino.getSelectedRow(), col);
            getCellEditorValue();
        }

        @Override
        public void azione_focus_lost(String col_row) {
            // Focus loss only parses both numbers and reads the editor value; no other action
            // follows for article cells.
            String[] a = col_row.split("_");
            Integer.parseInt(a[0]);
            Integer.parseInt(a[1]);
            getCellEditorValue();
        }
    }

    /**
     * Editor for the accounting rows: help on column 0, account alias resolution on column 0, and
     * totals on column 3.
     */
    public class TextPNRigaEditor extends TextInsertEditor {

        public TextPNRigaEditor() {
            super();
        }

        @Override
        public void chiama_aiuto(String col_row) {
            // The row number is only printed; the help is opened for the selected table row.
            String[] a = col_row.split("_");
            int col = Integer.parseInt(a[0]);
            int row = Integer.parseInt(a[1]);
            System.out.println("chiamaaiuto " + col + " " + row);
            // aiuto_riga acts only for column 0.
            aiuto_riga(jTablePNRighe.getSelectedRow(), col);
            getCellEditorValue();
        }

        /**
         * Sulla colonna 0 risolve l'alias del conto, sulla colonna 3 ricalcola i totali.
         * @param col_row 
         */
        @Override
        public void azione_focus_lost(String col_row) {
            // Here the row from col_row is used to write into the table, not the selected row.
            String[] a = col_row.split("_");
            int col = Integer.parseInt(a[0]);
            int row = Integer.parseInt(a[1]);
            // Text typed in column 0 is treated as an account alias: element 0 of the result goes
            // into column 1 and element 1 into column 0.
            if(col==0){
                try{
                    String[] conto = f.descrizione_conto_da_alias("" + tf.getText());
                    // Unknown aliases raise an exception, which is only logged, so the typed text
                    // stays in the cell.
                    jTablePNRighe.setValueAt(conto[0], row, 1);
                    jTablePNRighe.setValueAt(conto[1], row, 0);
                } catch (Exception e){
                    MyTrace.log.info("Non esiste questo alias");
                }
            }
            // Leaving column 3 recomputes the signed totals and the stored document amount.
            if(col==3) calcola_totali();
            getCellEditorValue();
        }

        
    }
    
    /**
     * Editor for the IVA rows: help on column 0, totals on column 2.
     */
    public class TextIVAEditor extends TextInsertEditor {

        public TextIVAEditor() {
            super();
        }

        @Override
        public void chiama_aiuto(String col_row) {

            // As in the row editor, the row number is only printed and the help uses the selected
            // row.
            String[] a = col_row.split("_");
            int col = Integer.parseInt(a[0]);
            int row = Integer.parseInt(a[1]);
            System.out.println("chiamaaiuto " + col + " " + row);
            aiuto_iva(jTablePNIva.getSelectedRow(), col);
            getCellEditorValue();
        }

        @Override
        public void azione_focus_lost(String col_row) {
            String[] a = col_row.split("_");
            int col = Integer.parseInt(a[0]);
            Integer.parseInt(a[1]);
            // Leaving column 2 recomputes the signed totals and the document amount.
            if(col==2) calcola_totali();
            getCellEditorValue();
        }
    }

    /**
     * Date field used for both the invoice and registration dates; leaving it triggers
     * renumbering.
     */
    class DateFieldLocal extends DateField {

        public DateFieldLocal(JFormattedTextField.AbstractFormatter formatter) {
            super(formatter);
        }

        /**
         * Replaces the inherited focus-loss handling: spaces left by the input mask are removed,
         * then aggiornamento() runs.
         */
        @Override
        public void focusLost(FocusEvent e) {
            // Elimino gli spazi
            setText(getText().replaceAll(" ", ""));
            // Any change of date can move the registration or protocol to another year's
            // numbering.
            aggiornamento();
        }
    }     
    
    /**
     * Supplier field whose text changes and focus loss keep the rest of the form in step with the
     * chosen supplier.
     */
    class ClientiFornitoriFieldLocal extends ClientiFornitoriField {

		public ClientiFornitoriFieldLocal(JInternalFrame c,String t)
		{
			super(c,t);
		}
            
            /**
             * Every setText, including the one made by riempi_campi, runs completaAutomaticamente,
             * so getAnagrafica() matches the shown code for the help and new article rows.
             */
            @Override
		public void setText(String testo)
		{
			super.setText(testo);
			// Completion runs after the text is set, so it works on the new value.
			completaAutomaticamente();
		}
		
		/**
		 * On leaving the field the supplier is completed and its details loaded, then its name,
		 * payment terms and first IBAN are copied into the form and the supplier is attached to
		 * the registration.
		 */
		@Override
		public void focusLost(FocusEvent evt)
		{
			completaAutomaticamente();
			getAnagrafica().seleziona_dettagli();
			jLabelF.setText(getAnagrafica().getRagione_sociale());
			// The supplier's payment-terms code overwrites whatever was in jTextTE.
			jTextTE.setText(getAnagrafica().getTrattamento_economico_codice());
                        // The IBAN is taken from the supplier's first current account, and only
                        // when it has one; otherwise the field keeps its text.
                        if(getAnagrafica().getInsieme_cc()!=null && !getAnagrafica().getInsieme_cc().vettoreCC.isEmpty()) jTextIBAN.setText( ( (ContoCorrente)getAnagrafica().getInsieme_cc().vettoreCC.elementAt(0)).getIban());
                        // Needs ddi_selezione to already have a registration; the supplier set
                        // here is what calcola_totali_e_tabelle reads for the invoices-to-receive
                        // account.
                        ddi_selezione.getR().setAnagrafica(getAnagrafica());
		}
        }
    
}
