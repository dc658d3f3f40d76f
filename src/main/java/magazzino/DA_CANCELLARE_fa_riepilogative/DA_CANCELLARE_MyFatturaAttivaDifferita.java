/*
 * Shows and edits summary active invoices that gather several transport documents (DDT), inside an
 * internal frame with an "Elenco" list tab and a "Documento" detail tab. The list comes from
 * insieme_FDiff through filtra into fdtm, with a one-row search table above it whose cells either
 * filter the loaded rows in memory or, once the load limit was reached, query the database again.
 * Selecting a list row makes that invoice fd_selezione, and riempi_campi copies it into the fields
 * and tables; Nuovo and Modifica set in_new and in_modifica, and visualizzazione swaps the
 * toolbars and enables the editors. While editing, costruisci_magazzino turns the chosen DDT items
 * into invoice rows, costruisci copies the fields into fd_selezione, and costruisci_contabilita
 * builds its accounting registration with VAT rows, one partita and due dates. Salva runs check
 * and check2 before inserting or updating, and the detail table models are replaced whenever a
 * different invoice is loaded or cleared.
 */
package magazzino.DA_CANCELLARE_fa_riepilogative;

import anagrafiche.banche.Banca;
import anagrafiche.banche.MyBanche;
import anagrafiche.clienti_fornitori.Anagrafica;
import anagrafiche.indirizzi.DA_CANCELLARE_Indirizzo;

import tellebex.DA_CANCELLARE_fatturazione.DA_CANCELLARE_FatturaAttiva;
import tellebex.DA_CANCELLARE_fatturazione.DA_CANCELLARE_InsiemeRigheFA;
import tellebex.DA_CANCELLARE_fatturazione.DA_CANCELLARE_RigaFattura;
import tellebex.DA_CANCELLARE_fatturazione.DA_CANCELLARE_RigheFatturaTableModel;
import tellebex.DA_CANCELLARE_fatturazione.DA_CANCELLARE_StampaFatturaAttiva;
import tellebex.DA_CANCELLARE_fatturazione.DA_CANCELLARE_TotaliFattura;
import tellebex.DA_CANCELLARE_fatturazione.DA_CANCELLARE_TotaliFatturaTableModel;
import tellebex.MyDesktopWindow;
import tellebex.causali_contabili.CausaleContabile;
import tellebex.causali_contabili.MyCausaliContabili;
import tellebex.configurazioni.ConfigurazioneFinestre;
import tellebex.configurazioni.Configurazioni;
import tellebex.configurazioni.MyProprietaFrame;
import tellebex.conti_correnti.ContoCorrente;
import tellebex.iva.Aliquota;
import tellebex.iva.MyConfiguraAliquotaIVA;
import tellebex.iva.RegistriIVA;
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
import tellebex.primanota.RiepilogoTableRenderer;
import tellebex.scadenziario.InsiemeScadenze;
import tellebex.trattamento_economico.MyTrattamentoEconomico;
import tellebex.trattamento_economico.TrattamentoEconomico;
import tellebex.unita_di_misura.UnitaDiMisura;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.EventQueue;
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
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Vector;
import java.util.regex.PatternSyntaxException;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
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
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.border.LineBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableRowSorter;

import magazzino.DA_CANCELLARE_ddi.DA_CANCELLARE_FADFixedModel;
import magazzino.DA_CANCELLARE_ddu.DA_CANCELLARE_DDU;
import magazzino.DA_CANCELLARE_ddu.DA_CANCELLARE_DDUTableModel;
import magazzino.DA_CANCELLARE_ddu.DA_CANCELLARE_InsiemeDDU;
import magazzino.DA_CANCELLARE_ddu.DA_CANCELLARE_MyDDU;
import magazzino.magazzino.DA_CANCELLARE_OggettoMagazzino;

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
import utils.RicercaCellComboRenderer;
import utils.RicercaCellEditor;
import utils.RicercaCellRenderer;
import utils.TextInsertEditor;
import utils.TimeFormatter;
import utils.ToolTipHeader;

/**
 * Classe che gestisce l'emissione differita di fatture attive
 *
 */
public class DA_CANCELLARE_MyFatturaAttivaDifferita extends JInternalFrame implements ListSelectionListener, InternalFrameListener {


    /**
     * Toolbar holding only Salva and Annulla, filled by crea_toolbar; visualizzazione puts it at
     * the top of the content pane in place of jToolBar1 while in_modifica is true, and removes it
     * again when editing ends.
     */
    JToolBar jToolBarMod; // Barra di toolbar per inserire o modificare
    /**
     * Model of the invoice list jTableFD; filtra and the search editor both refill it from
     * insieme_FDiff.vettoreFD, so its row indices are the indices that seleziona uses on that
     * vector.
     */
    DA_CANCELLARE_FADiffTableModel fdtm;
    /**
     * Source of the listed invoices: caricamento takes a WHERE text and an ORDER BY text and
     * leaves the result in vettoreFD, whose elements are the very objects that seleziona later
     * turns into fd_selezione.
     */
    DA_CANCELLARE_InsiemeFADiff insieme_FDiff;
    JScrollPane scroll;
    JTable jTableFD;
    /**
     * Model of the one-row search table drawn above the list; the constructor sets its fixed count
     * to 0, the filter button adds or deletes its single row of four empty strings, and the clean
     * button swaps in a new instance.
     */
    DA_CANCELLARE_FADFixedModel fdfm;    // Tabella fissa per le colonne 
    // per il filtro di ricerca
    JScrollPane fixedScroll; // Scroll della tabella fissa delle ricerca
    /**
     * Its columns are sized like jTableFD's in formatta, so each search cell sits over the list
     * column it filters; its horizontal scroll bar also drives the list's scroll bar.
     */
    JTable fixedTable; // the fixed table
    // per l'ordinamento
    private TableRowSorter<DA_CANCELLARE_FADiffTableModel> sorter;
    /**
     * Combined AND of all per-column regex filters, rebuilt by TextEditor.newFilter and handed to
     * sorter; closing the search row clears the sorter's filter without touching this field.
     */
    RowFilter<DA_CANCELLARE_FADiffTableModel, Object> rf = null;
    /**
     * One regex filter per list column, stored at the column's index so newFilter can replace
     * entry col with set. Each starts as the bare "(?i)" pattern, which matches every row, so
     * columns nobody typed into never hide anything when the entries are ANDed.
     */
    ArrayList<RowFilter<DA_CANCELLARE_FADiffTableModel, Object>> andFilters = new ArrayList<RowFilter<DA_CANCELLARE_FADiffTableModel, Object>>();
    /**
     * Model of the invoice rows table jTableMagazzino; azzera, riempi_campi and
     * costruisci_magazzino replace it, building it with the invoice type number (3 or 2).
     */
    DA_CANCELLARE_RigheFatturaTableModel rf_tm;
    /**
     * Model of the DDT-in-invoice table; azzera replaces it with one over an empty list, and
     * riempi_campi and JButtonEliminaRiga refill its data.
     */
    public DA_CANCELLARE_DDUTableModel ddi_tm;
    /**
     * Model of the registration's accounting rows; riempi_campi and calcola_tabelle hand it the
     * registration's row vector and reinstall it on jTablePNRighe.
     */
    PNRigaMagTableModel pnr_tm;
    /**
     * Model of the registration's VAT rows; azzera replaces it with one over an empty vector, and
     * calcola_tabelle refills it after adding or updating VAT rows.
     */
    PNIvaMagTableModel pni_tm;
    /**
     * True while the search row is visible; valueChanged converts the selected view row to a model
     * row only when this is set, and the clean button acts only when it is set.
     */
    boolean in_filter = false;
    /**
     * Edit mode flag read by visualizzazione to enable the editors and swap the toolbars, and by
     * jTabbedPane2StateChanged to decide whether leaving the Dati tab rebuilds the invoice;
     * cleared after a successful save or on Annulla.
     */
    boolean in_modifica = false;
    /**
     * True from Nuovo until a successful insert or Annulla. It selects inserisciFAD over
     * modificaFAD in Salva, skips the protocol check in aggiornamento, makes costruisci_magazzino
     * start from an empty row set, and is passed on to costruisci_scadenze.
     */
    boolean in_new = false;
    /**
     * Reset to true at the start of costruisci and set false when anything in it throws, for
     * example a blank number field failing Integer.parseInt; Salva skips the database write while
     * it is false.
     */
    boolean costruzione_ok = true;
    /**
     * Set by filtra when the rows loaded reach Configurazioni.righe_ricerca, so the list may be
     * cut short; TextEditor.newFilter then queries the database instead of filtering the loaded
     * rows. With a limit of 100 and 100 rows returned it becomes true.
     */
    boolean non_tutte_le_righe = false;
    /**
     * Model of the totals summary table, fed with the invoice's riepilogo vector by calcola_totali
     * and riempi_campi.
     */
    DA_CANCELLARE_TotaliFatturaTableModel tf_tm;
    /**
     * data_fat and data_reg are built in the constructor as DateFieldLocal, so leaving either one
     * runs aggiornamento and recalculates numbers from the new date.
     */
    DateField data_fat;
    DateField data_reg;
    /**
     * Formatter handed to a DateField; the constructor creates a fresh one before each of the two
     * date fields instead of sharing one instance between them.
     */
    TimeFormatter mf = null;
    /**
     * The invoice currently shown or edited. After seleziona it is the same object held in
     * insieme_FDiff.vettoreFD; after Nuovo it is a new one. Almost every method reads or writes
     * it, so it must be set before any of them runs.
     */
    public DA_CANCELLARE_FatturaAttivaDifferita fd_selezione;
    /**
     * Addresses of the chosen customer as display strings, built by
     * ClientiFornitoriFieldLocal.focusLost; the < and > buttons step through it, with sede_sel as
     * the index of the one shown in jTextDestinazione.
     */
    Vector v_sedi;
    int sede_sel;
    Funzioni f = new Funzioni();
    FunzioniDate fda = new FunzioniDate();
    public JInternalFrame chiamante;
    public int row_chiamante;
    /**
     * Guards for the lookup frames opened by F4 or by Aggiungi DDT: each is set true when its
     * frame is opened, and while true a second press opens nothing; this class only sets them, and
     * they are public.
     */
    public boolean f_te_open = false;
    public boolean f_ba_open = false;
    public boolean f_ddi_open = false;
    public boolean f_causali_open = false;
    private Vector fd_fatte;
    /**
     * Customer field whose text is "C" followed by the customer code, which is why riempi_campi
     * adds the "C" and costruisci drops the first character with substring(1) before looking the
     * customer up.
     */
    public ClientiFornitoriField jTextCliente;
    /**
     * Kept equal to jTableDDI's selected view row (-1 when nothing is selected) by the listener
     * registered in formatta; JButtonEliminaRiga uses it as the index into the invoice's DDT
     * vector.
     */
    int riga_selezionata; // riga selezionata in d,dt
    /**
     * Guards for the account and VAT-rate help frames opened from the accounting tables; each is
     * set when its frame opens and blocks a second one while true.
     */
    public boolean aiuto_riga_c = false;
    public boolean aiuto_iva_a = false;
    private JButton JButtonEliminaRiga;
    private ButtonGroup buttonGroup1;
    private JButton jBN;
    private JButton jBP;
    private JButton jButtonAddDDU;
    private JButton jButtonClean;
    private JButton jButtonCostruisci;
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
    private JComboBox jComboIVAP;
    private JComboBox jComboListini;
    private JLabel jLabel1;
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
    private JLabel jLabel26;
    private JLabel jLabel27;
    private JLabel jLabel28;
    private JLabel jLabel29;
    private JLabel jLabel3;
    private JLabel jLabel31;
    private JLabel jLabel32;
    private JLabel jLabel33;
    private JLabel jLabel35;
    private JLabel jLabel36;
    private JLabel jLabel37;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel9;
    private JLabel jLabelCausale;
    private JLabel jLabelDescCausale;
    private JLabel jLabelDescCliente;
    private JLabel jLabelRI;
    private JPanel jPanel1;
    private JPanel jPanel10;
    private JPanel jPanel11;
    private JPanel jPanel12;
    private JPanel jPanel13;
    private JPanel jPanel14;
    private JPanel jPanel15;
    private JPanel jPanel16;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel6;
    private JPanel jPanel7;
    private JPanel jPanel8;
    private JPanel jPanel9;
    private JPanel jPanelContabilità;
    private JPanel jPanelDettaglio;
    private JPanel jPanelElenco;
    private JPanel jPanelElencoDDI;
    private JPanel jPanelIva;
    private JPanel jPanelRiepilogo;
    private JPanel jPanelRighe;
    private JPanel jPanelRighe1;
    private JRadioButton jRadioButtonAA;
    private JRadioButton jRadioButtonDDT;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JScrollPane jScrollPane3;
    private JScrollPane jScrollPane4;
    private JScrollPane jScrollPane5;
    private JScrollPane jScrollPane6;
    private JScrollPane jScrollPane7;
    private JScrollPane jScrollPane8;
    private JScrollPane jScrollPane9;
    private JToolBar.Separator jSeparator1;
    private JToolBar.Separator jSeparator2;
    private JToolBar.Separator jSeparator3;
    private JTabbedPane jTabbedPane1;
    private JTabbedPane jTabbedPane2;
    public JTable jTableDDI;
    public JTable jTableMagazzino;
    public JTable jTablePNIva;
    public JTable jTablePNRighe;
    public JTable jTableTotali;
    private JTextField jTextAnnoFat;
    private JTextField jTextAnnoProt;
    private JTextField jTextAnnoReg;
    public JTextField jTextBancaAppoggio;
    public JTextField jTextCausale;
    private JTextField jTextCodifica;
    private JTextArea jTextDescrizione;
    private JTextArea jTextDestinazione;
    private JTextField jTextIBAN;
    private JTextField jTextNFat;
    private JTextField jTextNReg;
    private JTextArea jTextNote;
    private JTextField jTextProtIVA;
    private JTextField jTextRI;
    public JTextField jTextTE;
    private JTextField jTextTot1;
    private JTextField jTextTotIVA1;
    private JTextField jTextTotImponibile1;
    private JToolBar jToolBar1;
    private JToolBar jToolBar2;
    private JPanel p; // Pannello contenente la tabella fissa e la tabella mobile

    /**
     * Costruttore della classe
     */
    public DA_CANCELLARE_MyFatturaAttivaDifferita() {
        // Without the view permission, the error handler runs and the frame is disposed.
        if (!MyDesktopWindow.profilo.controllaPermesso("DDU_Visualizza")) {
            Configurazioni.eccezione.gestisci("7.1", null);
            dispose();
            // Returning here skips every later step, so no model, table or listener of this frame
            // is created.
            return;
        }
        // Models and the list table are created before initComponents, which builds some of its
        // tables from rf_tm and ddi_tm; the list allows a single selected row, so valueChanged
        // always has at most one invoice to load.
        fdtm = new DA_CANCELLARE_FADiffTableModel();
        insieme_FDiff = new DA_CANCELLARE_InsiemeFADiff();
        jTableFD = new JTable(fdtm);
        jTableFD.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        fdfm = new DA_CANCELLARE_FADFixedModel();
        fdfm.setFIXED_NUM(0);
        fixedTable = new JTable(fdfm);
        fixedTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        // Rows model built with type 3, the number costruisci and costruisci_magazzino use when
        // the DDT radio button is selected.
        rf_tm = new DA_CANCELLARE_RigheFatturaTableModel(3);
        ddi_tm = new DA_CANCELLARE_DDUTableModel();
        // Seeds andFilters with one match-all "(?i)" filter per list column, so later set(col,
        // ...) calls always find an entry at that index.
        for (int i = 0; i < fdtm.getColumnCount(); i++) {
            RowFilter<DA_CANCELLARE_FADiffTableModel, Object> rf_local = RowFilter.regexFilter("(?i)", i);
            andFilters.add(i, rf_local);
        }
        sorter = new TableRowSorter<DA_CANCELLARE_FADiffTableModel>(fdtm);
        // initComponents must run here: the placement code below adds the date and customer fields
        // to jPanel6, jPanel8 and jPanel3, which it creates.
        initComponents();
        pnr_tm = new PNRigaMagTableModel();
        pni_tm = new PNIvaMagTableModel();
        tf_tm = new DA_CANCELLARE_TotaliFatturaTableModel();
        mf = new TimeFormatter(); // formattatore data fattura
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        // The document date goes into jPanel6 at column 6, row 2, under the "Data Fattura" label
        // that initComponents placed at column 6, row 1.
        data_fat = new DateFieldLocal(mf);
        data_fat.setMinimumSize(new Dimension(80, 27));
        data_fat.setPreferredSize(new Dimension(80, 27));
        gridBagConstraints.gridx = 6;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 10, 0);
        jPanel6.add(data_fat, gridBagConstraints);
        mf = new TimeFormatter(); // formattatore data registrazione
        // The registration date goes into jPanel8 at column 3, row 2, under the "Data
        // Registrazione" label; the constraints object is reused, so each of its settings is
        // assigned again here.
        data_reg = new DateFieldLocal(mf);
        data_reg.setMinimumSize(new Dimension(80, 27));
        data_reg.setPreferredSize(new Dimension(80, 27));
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.CENTER;
        gridBagConstraints.insets = new Insets(0, 0, 0, 0);
        jPanel8.add(data_reg, gridBagConstraints);
        jTextCliente = new ClientiFornitoriFieldLocal(this, "C"); // Componente
                                                                // per l'inserimento
                                                                // del cliente
        jTextCliente.setPreferredSize(new Dimension(100, 27));
        jTextCliente.setMinimumSize(new Dimension(100, 27));
        // Placed at column 0, row 2 of jPanel3, below the "Cliente" label at row 1.
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(10, 10, 0, 0);
        jPanel3.add(jTextCliente, gridBagConstraints);
        // initComponents ends by putting empty DefaultTableModel placeholders on these tables, so
        // the real models are installed again here.
        jTableMagazzino.setModel(rf_tm);
        jTableDDI.setModel(ddi_tm);
        // crea_toolbar must run before visualizzazione, which removes and adds jToolBarMod;
        // aggiungi_tabelle puts the list and search tables into p before filtra loads data and
        // formatta sizes their columns.
        crea_toolbar();
        aggiungi_tabelle();
        filtra();
        // The selection listener is registered only after the first load, so filling the list does
        // not load an invoice by itself.
        ListSelectionModel listSelectionModel = jTableFD.getSelectionModel();
        listSelectionModel.addListSelectionListener(this);
        formatta();
        visualizzazione();
        controlla_diritti();
        // Position and size are read back by class name, defaulting to 200,0 and 860 by 800; the
        // component listener added in initComponents stores them again on every move or resize.
        setLocation(ConfigurazioneFinestre.GetPoint(getClass().getName(), new Point(200, 0)));
        setSize(ConfigurazioneFinestre.GetDimension(getClass().getName(), new Dimension(860,800))); 
    }

    /**
     * Without the DDI_Modifica permission the Modifica, Nuovo and Elimina buttons stay disabled;
     * opening and browsing the frame only needs DDU_Visualizza, checked in the constructor.
     */
    private void controlla_diritti() {
        if (!MyDesktopWindow.profilo.controllaPermesso("DDI_Modifica")) {
            jButtonModifica.setEnabled(false);
            jButtonNuovo.setEnabled(false);
            jButtonElimina.setEnabled(false);
        }
    }

    /**
     * Aggiornamento dei dati riguardanti la registrazione in base al cambiamento dei dati-
     *
     */
    public void aggiornamento() {
        // Runs when either date field or the causale field loses focus. It fills a blank date with
        // today, gives the registration a new number when its year changes, and, for a causale
        // meant for active invoices, takes new document and protocol numbers with its codifica and
        // VAT register. Old numbers are only replaced when they were the last ones of their year;
        // any exception is logged and reported, and fields already changed stay as they are.
        MyTrace.log.info("sono in Myfd.aggiornamento()");
        try {
            
            jTableMagazzino.setModel(rf_tm);
            // Aggiornamento dati relativi alla registrazione
            if (data_reg.getText().equals("") || data_reg.getText().equals("  -  -    ")) {
                // Se la data di registrazione è cancellata la setto automaticamente con
                // la data corrente
                data_reg.setText(fda.dataCorrenteIt());
            }
            // Calcolo l'anno della registrazione in base all'anno della data
            String anno_reg = fda.anno(fda.gira_data(data_reg.getText()));
            // Calcolo il numero della prossima registrazione
            int num_reg = f.ultima_registrazione(Integer.parseInt(anno_reg)) + 1;
            // Se è cambiato l'anno della data di registrazione            
            if (!anno_reg.equals(jTextAnnoReg.getText())) {
                // Only a change of year forces a new registration number; within the same year the
                // number shown before is left alone.
                MyTrace.log.info("E'cambiato l'anno registrazione");
                boolean ok = true;
                // Se nei campi dei dati relativi alla registrazione c'era un valore allora
                //  controllo se tale numero di registrazione era l'ultimo del'anno
                // se è l'ultimo per quell'anno => posso cambiare i dati della registrazione con questa nuova
                if (!jTextAnnoReg.getText().equals("") && !jTextNReg.getText().equals("")) {
                    MyTrace.log.info("Controllo se era l'ultima registrazione per quell'anno");
                    // Example: with number 57 shown, if the last registration of its year is 57,
                    // then 57 >= 57 and the number may move to the new year; if the last is 60, 57
                    // stays and the new year is not shown either.
                    int ultima_registrazione_fatta = f.ultima_registrazione(Integer.parseInt(jTextAnnoReg.getText()));
                    // se è l'ultima registrazione fatta dell'anno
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
                /* Se mi trovo nel caso in cui questo numero che sto cambiando della registrazione
                 * è l'ultima del suo anno di riferimento e cambio anno di riferimento allora
                 *  "posso" settare il nuovo numero e tutti i dati della nuova registrazione
                 */
                if (ok == true) {
                    // num_reg is the last registration of the new year plus one, so 12 already
                    // recorded gives 13.
                    jTextNReg.setText("" + num_reg);
                    jTextAnnoReg.setText(anno_reg);
                }
            }
            // Aggiornamento dei dati relativi al documento- Fattura
            // Se la data del documento è cancellata la setto automaticamente con
            // la data corrente
            if (data_fat.getText().equals("") || data_fat.getText().equals("  -  -    ")) {
                // Same rule for the document date: blank or the empty mask becomes today's date
                // before its year is read.
                data_fat.setText(fda.dataCorrenteIt());
            }
            String anno_fat = fda.anno(fda.gira_data(data_fat.getText()));


            // Everything below, including the bank and IBAN fill, runs only when a causale code is
            // present.
            if (!jTextCausale.getText().equals("")) {
                // se è stata inserita una causale
                //  costruisco una causale temporanea per la ricerca
                CausaleContabile cc_temp = new CausaleContabile();
                // la setto con il codice della causale in jtextcausale
                cc_temp.seleziona(jTextCausale.getText());
                // setto i dettagli
                cc_temp.seleziona_dettagli();
                // setto la descrizione della causale
                jLabelDescCausale.setText(cc_temp.getDescrizione());
                // se è una fattura attiva allora
                if (cc_temp.getTm().getFatturaAttiva() == 1) {
                    // calcolo il nuovo numero di fattura e il nuovo protocollo iva
                    int num_fat = cc_temp.getTm().getContatore().ultimo_documento(Integer.parseInt(anno_fat)) + 1;
                    // Both next numbers come from the causale's counter for anno_fat, and the
                    // protocol also depends on the causale's VAT register. Example: last document
                    // 14 and last protocol 40 give 15 and 41.
                    int prot_iva = cc_temp.getTm().getContatore().ultimo_protocollo_iva(Integer.valueOf(anno_fat), cc_temp.getId_registro_iva()) + 1;
                    // Se è diversa dalla causale settata alla fattura selezionata
                    //   O E' diverso l'anno del rifeimrneto della fattura  
                    if (cc_temp.getId() != fd_selezione.getFa().getId_causale_contabile() || !anno_fat.equals(jTextAnnoFat.getText())) {
                        MyTrace.log.info("E' cambiata la causale contabile o l'anno del documento");
                        // Reached when the typed causale differs from the invoice's or the
                        // document year differs from the one shown; otherwise the numbers already
                        // shown are kept.
                        boolean ok_prot = true;
                        // Controllo solo per il protocollo ora
                        // Se i campi xcontrollare non sono nulli e non sono in new
                        if (!jTextAnnoFat.getText().equals("") && !jTextProtIVA.getText().equals("") && in_new == false) {
                            // For a new invoice, or when year or protocol is blank, this check is
                            // skipped and fresh numbers are always taken. Otherwise the
                            // last-of-year rule applies to the protocol: 40 shown with 40 as last
                            // lets it change, with 45 as last it does not.
                            MyTrace.log.info("Controllo se era l'ultimo protocollo per quell'anno");
                            // prendo l'ultimo protocollo di quell'anno
                            int ultima_protoc_fatto = cc_temp.getTm().getContatore().ultimo_protocollo_iva(Integer.parseInt(jTextAnnoFat.getText()), cc_temp.getId_registro_iva());
                            // se è >= lo posso modificare
                            if (Integer.parseInt(jTextProtIVA.getText()) >= ultima_protoc_fatto) {
                                MyTrace.log.info("Era l'ultimo prot per quell'anno  => posso settare il nuovo n um,ero di protocollo ");
                                ok_prot = true;
                            } // altrimenti  non posso modificare neanche se accanto è stata settata una nuova causale
                            else {
                                MyTrace.log.info("NON era l'ultimo prot per quell'anno  => NON posso settare il nuovo n um,ero di protocollo ");
                                ok_prot = false;
                            }
                        } else {
                            MyTrace.log.info("Prima era nullo => posso settare il nuovo numero di protocollo e di documento");
                            ok_prot = true;
                        }
                        // Se posso cambiare il protocollo dell'anno
                        if (ok_prot == true) {
                            // setta tt i dati relativi al protcollo iva
                            jTextAnnoFat.setText(anno_fat); // il nuovo anno
                            // Document and protocol fields are replaced together, so number,
                            // codifica, register and protocol always come from the same causale
                            // and year.
                            jTextNFat.setText("" + num_fat); // nuov numero di doc di quell'anno
                            jTextCausale.setText(cc_temp.getCodice()); // nuov codice asuale
                            jTextCodifica.setText(cc_temp.getTm().getContatore().getCodifica()); // nuova codifica
                            jTextRI.setText(cc_temp.getReg_iva().getCodice()); // codice registro iva
                            jLabelRI.setText(cc_temp.getReg_iva().getDescrizione()); // descizione registro iva
                            jTextProtIVA.setText("" + prot_iva); // Nuovo protocollo
                            jTextAnnoProt.setText("" + anno_fat); // Nuovo anno di quel protocollo
                            // Only the number is written to the invoice object here; the other
                            // values stay in the fields until costruisci reads them.
                            fd_selezione.getFa().setNumero(num_fat);
                        } else {
                            // When blocked, the old number, year and protocol remain, but the
                            // causale is still stored on the invoice just below.
                            JOptionPane.showMessageDialog(this, "ATTENZIONE, non posso modificare il protocollo anche se hai cambiato l'anno del documento!!!!");
                        }
                    }
                    // setto la causale contabile in fattura
                    fd_selezione.getFa().setId_causale_contabile(cc_temp.getId());
                    // Stored on the invoice for any causale whose type is for active invoices,
                    // whether or not the numbers could change; check later relies on getCc() being
                    // set.
                    fd_selezione.getFa().setCc(cc_temp);
                } else {
                    // A causale of another kind leaves the invoice's previous causale and all
                    // numbers untouched.
                    JOptionPane.showMessageDialog(this, "Questa Causale Contabile non è per una Fattura Attiva!!!");
                }
                // SOLO SE NON E'STATO ASSEGNATO ALLA FATTURA UN TRATTEMNTO ECONOMICO
                //SETTO LE BANCHE APPOGGIO PRE RIEMPIRE I CAMPI,quelle del cliente
                if (jTextTE.getText().equals("")) {
                    // Only when no economic treatment code is shown: the IBAN comes from the
                    // customer's first current account and the bank text from the invoice's own
                    // bank id; any exception, such as a missing customer, leaves both fields as
                    // they were.
                    try {
                        fd_selezione.getFa().getC().getTrattamento_economico_codice();
                        if (fd_selezione.getFa().getC().getInsieme_cc() != null && !fd_selezione.getFa().getC().getInsieme_cc().vettoreCC.isEmpty()) {
                            jTextIBAN.setText(((ContoCorrente) fd_selezione.getFa().getC().getInsieme_cc().vettoreCC.elementAt(0)).getIban());
                        }
                        Banca b = new Banca();
                        b.seleziona(fd_selezione.getFa().getId_banca_appoggio());
                        jTextBancaAppoggio.setText(b.getDescrizione());
                    } catch (Exception e) {
                    }
                }
            }
        } catch (Exception e) {
            // Errors are logged, passed to Funzioni.inviaBugPerEmail and Funzioni.LogStackTrace,
            // and not rethrown, so focus handling goes on.
            MyTrace.log.severe("ECCEZIONE in Myfd.aggiornamento()");
            Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
        }
        MyTrace.log.info("FINE Myfd.aggiornamento()");
    }

    /**
     * Crea la toolbar per le iserzioni ed a modifiche
     */
    private void crea_toolbar() {
        // Builds the edit toolbar with Salva and Annulla only; it is not added to the frame here,
        // visualizzazione adds it when in_modifica is true.
        jToolBarMod = new JToolBar();
        JButton jButtonSalva = new JButton();
        JButton jButtonAnnulla = new JButton();
        jButtonSalva.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/document-save-as.png")));
        jButtonSalva.setText("Salva");
        jButtonSalva.setFocusable(true);
        jButtonSalva.setVerticalTextPosition(SwingConstants.BOTTOM);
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
        jButtonAnnulla.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonAnnulla.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonAnnullaActionPerformed(evt);
            }
        });
        jToolBarMod.add(jButtonAnnulla);
    }

    /**
     * Aggiunge le tabelle principale e fissa al pannello principale
     */
    private void aggiungi_tabelle() {
        // Overriding setColumnHeaderView with an empty body keeps the list table's own header out
        // of its scroll pane; JTable calls that method when placed in a JScrollPane, so the only
        // header shown is the search table's, placed above.
        scroll = new JScrollPane(jTableFD) {

            @Override
            public void setColumnHeaderView(Component view) {
                // Componente vuoto per azzerare l'intestazione delle colonne
            }
        };
        // No horizontal bar on the list: sideways scrolling comes from the search pane's bar
        // through the listener below.
        scroll.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        // Crea una tabella fissa per le colonne che non devono scrollare
        fixedScroll = new JScrollPane(fixedTable);
        // An always-present vertical bar on the search pane takes the same width as the list's
        // vertical bar, so both tables get the same viewport width and their columns line up.
        fixedScroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        fixedScroll.setPreferredSize(new Dimension(400, 25));
        // Per mettere dummy la scrollbar della fixedScroll
        JScrollBar bar = fixedScroll.getVerticalScrollBar();
        // Replaces that bar with one that paints nothing, keeping its space while hiding it.
        JScrollBar dummyBar = new JScrollBar() {

            @Override
            public void paint(Graphics g) {
                // nothing!
            }
        };
        // prendo la stessa larghezza della scrollbar originale
        dummyBar.setPreferredSize(bar.getPreferredSize());
        fixedScroll.setVerticalScrollBar(dummyBar);
        // associo alla barra della fixedtable l'adjustment event per far si che
        // vari insime con la scroll
        JScrollBar bar1 = scroll.getHorizontalScrollBar();
        JScrollBar bar2 = fixedScroll.getHorizontalScrollBar();
        // Each move of the search pane's horizontal bar sets the list's bar to the same value, so
        // both tables scroll sideways together.
        bar2.addAdjustmentListener(new AdjustmentListener() {

            @Override
            public void adjustmentValueChanged(AdjustmentEvent e) {
                bar1.setValue(e.getValue());
            }
        });
        // Inserisco il modello nella tabella
        jTableFD.setModel(fdtm);
        // Setto la tabella ad ordinabile
        jTableFD.setAutoCreateRowSorter(true);
        // setAutoCreateRowSorter(true) creates a sorter of its own; installing sorter right after
        // replaces it, so the row filters set on sorter are the ones acting on the list.
        jTableFD.setRowSorter(sorter);
        // La tabella riempie tutta l'altezza della vista
        jTableFD.setFillsViewportHeight(true);
        // setto tutto il p
        p.add(scroll, BorderLayout.CENTER);
        // The search pane sits above the list in p; its preferred height of 25 shows just the
        // header row until the filter button enlarges it.
        p.add(fixedScroll, BorderLayout.NORTH);
    }

    /**
     * Azzera tutti i campi per l'imserimenmto della nuova fattura
     *
     */
    public void azzera() {
        // Setto i campi dei dati relativi al documento-FAttura
        jTextCausale.setText("");
        // Clears every document, customer, registration, VAT and payment field and installs new
        // empty models on all five detail tables, so nothing of the previously shown invoice stays
        // visible. The registration date is set to today rather than blanked, and the DDT radio
        // button is selected.
        data_fat.setText("");
        jTextNFat.setText("");
        jTextAnnoFat.setText("");
        jTextCodifica.setText("");
        // Setto i dati relativi all'intestatario
        jTextCliente.setText("");
        jLabelDescCliente.setText("** Non definito **");
        // Setto i dati relativi alla registrazione
        jTextNReg.setText("");
        jTextAnnoReg.setText("");
        data_reg.setText(fda.dataCorrenteIt());


        // Index 0 selects the first price list here and, for jComboIVAP below, the "Si" entry of
        // its Si/No model.
        jComboListini.setSelectedIndex(0);
        jTextDescrizione.setText("");
        jTextDestinazione.setText("");
        // Setto i dati relativi al registro iva

        jTextRI.setText("");
        jLabelRI.setText("** Non definito **");

        jTextProtIVA.setText("");
        jTextAnnoProt.setText("");
        // Setto gli altri dati
        jComboIVAP.setSelectedIndex(0);
        jTextTE.setText("");
        jTextIBAN.setText("");
        jTextBancaAppoggio.setText("");
        jRadioButtonDDT.setSelected(true);
        // setto il table model sui ddt in fattura
        ddi_tm = new DA_CANCELLARE_DDUTableModel();
        // The DDT model is rebuilt over a new empty list; riempi_campi refills it only when the
        // invoice has DDTs.
        ddi_tm.setDataDDU(new ArrayList<DA_CANCELLARE_DDU>());
        jTableDDI.setModel(ddi_tm);

        rf_tm = new DA_CANCELLARE_RigheFatturaTableModel(2);
        rf_tm.setDataRiga(new ArrayList<DA_CANCELLARE_RigaFattura>());
        jTableMagazzino.setModel(rf_tm);

        tf_tm = new DA_CANCELLARE_TotaliFatturaTableModel();
        jTableTotali.setModel(tf_tm);

        // setto il table model sulle relgistrazioni iva
        pni_tm = new PNIvaMagTableModel();
        pni_tm.setDataPNIva(new java.util.Vector<PNIva>());
        jTablePNIva.setModel(pni_tm);
        // setto il table model sulle righe contabilità
        pnr_tm = new PNRigaMagTableModel();
        pnr_tm.setDataPNRiga(new java.util.Vector<PNRiga>());
        jTablePNRighe.setModel(pnr_tm);


    }

    /**
     * Visualizzazione dei pulsanti per l'aggiunta o la modifica della fattura
     */
    public void visualizzazione() {
        // Every editor follows in_modifica, while the document number, year and codifica stay
        // disabled in both modes because aggiornamento is the only place that fills them.
        jButtonAddDDU.setEnabled(in_modifica);
        jButtonCostruisci.setEnabled(in_modifica);
        JButtonEliminaRiga.setEnabled(in_modifica);
        jTextCausale.setEnabled(in_modifica);
        data_fat.setEnabled(in_modifica);
        jTextNFat.setEnabled(false); // non settabile
        jTextAnnoFat.setEnabled(false); // non settabile
        jTextCodifica.setEnabled(false); // non settabile
        jComboListini.setEnabled(in_modifica);
        jTextNote.setEnabled(in_modifica);
        jTextDestinazione.setEnabled(in_modifica);
        jBP.setEnabled(in_modifica);
        jBN.setEnabled(in_modifica);
        data_reg.setEnabled(in_modifica);
        jTextCliente.setEnabled(in_modifica);
        jTextDescrizione.setEnabled(in_modifica);
        jTextTE.setEnabled(in_modifica);
        jTextIBAN.setEnabled(in_modifica);
        jTextBancaAppoggio.setEnabled(in_modifica);
        jComboIVAP.setEnabled(in_modifica);
        jTableMagazzino.setEnabled(in_modifica);
        jTablePNRighe.setEnabled(in_modifica);
        jTablePNIva.setEnabled(in_modifica);
        jToolBar2.setEnabled(in_modifica);
        jRadioButtonAA.setEnabled(in_modifica);
        jRadioButtonDDT.setEnabled(in_modifica);
        jButtonCostruisci.setEnabled(in_modifica);
        jToolBar2.setEnabled(in_modifica);
        // In edit mode the list tab (index 0) is disabled: picking another list row would run
        // seleziona and overwrite fd_selezione and all fields in the middle of an edit.
        if (in_modifica) {
            getContentPane().remove(jToolBar1);
            getContentPane().add(jToolBarMod, java.awt.BorderLayout.NORTH);
            jTabbedPane1.setEnabledAt(0, false);
        } else {
            getContentPane().remove(jToolBarMod);
            getContentPane().add(jToolBar1, java.awt.BorderLayout.NORTH);
            jTabbedPane1.setEnabledAt(0, true);
        }
        // Refresh
        getContentPane().validate();
        getContentPane().repaint();
    }

    /**
     * Settiaggio e formattatura della varie tabelle in fatture
     *
     */
    public void formatta() {
        // Reapplies renderers, editors and fixed widths. It runs again after reloads and filter
        // changes, because installing a new model on a table, as the filter and clean buttons do
        // with fixedTable, makes JTable recreate its columns and drop the widths set here.
        jTableFD.setDefaultRenderer(Object.class, new GenericTableRenderer());
        fixedTable.setRowHeight(30);
        fixedTable.setDefaultEditor(String.class, new TextEditor());
        fixedTable.setDefaultRenderer(Object.class, new RicercaCellRenderer());
        // Disabilita il ridimensionamento delle colonne
        JTableHeader h = fixedTable.getTableHeader();
        h.setResizingAllowed(false);



        // Columns are looked up by header text, so these names must match the models' column names
        // or getColumn throws IllegalArgumentException; search and list columns get the same
        // 100-pixel width so each search cell stays over its column.
        TableColumn c = fixedTable.getColumn("N°FAT/COD/ANNO");
        c.setPreferredWidth(100);
        c.setMaxWidth(100);

        c = jTableFD.getColumn("N°FAT/COD/ANNO");
        c.setPreferredWidth(100);
        c.setMaxWidth(100);


        c = fixedTable.getColumn("Data Fattura");
        c.setPreferredWidth(100);
        c.setMaxWidth(100);

        c = jTableFD.getColumn("Data Fattura");
        c.setPreferredWidth(100);
        c.setMaxWidth(100);

        // Formattatura parti relative alla selezione ddt

        jTableDDI.setRowHeight(27);
        // Keeps riga_selezionata equal to the selected DDT row, the one JButtonEliminaRiga
        // removes.
        ListSelectionModel listSelectionModel2 = jTableDDI.getSelectionModel();
        listSelectionModel2.addListSelectionListener(new ListSelectionListener() {

            @Override
            public void valueChanged(ListSelectionEvent e) {
                int row = jTableDDI.getSelectedRow();
                riga_selezionata = row;

            }
        });
        // Selecting row 0 starts riga_selezionata at 0 through that listener.
        jTableDDI.getSelectionModel().setSelectionInterval(0, 0);


        // setto le dimensioni e il renderer della tabella delle righe fattura
        jTableMagazzino.setRowHeight(27);
        jTableMagazzino.setDefaultRenderer(Object.class, new RicercaCellRenderer());
        // Invoice row cells use TextRigaEditor, which recalculates totals when column 2 or 4 loses
        // focus.
        jTableMagazzino.setDefaultEditor(Object.class, new TextRigaEditor());
        jTableMagazzino.setDefaultRenderer(Object.class, new RicercaCellRenderer());

        // riga contabile
        jTablePNRighe.setRowHeight(27);
        jTablePNRighe.setDefaultEditor(Object.class, new TextPNRigaEditor());
        // Columns declared as JCheckBox are edited and drawn as a two-choice Dare/Avere combo;
        // Date columns get a date editor and renderer.
        jTablePNRighe.setDefaultEditor(JCheckBox.class, new ComboInsertEditor(new String[]{"Dare", "Avere"}));
        jTablePNRighe.setDefaultRenderer(Object.class, new RicercaCellRenderer());
        jTablePNRighe.setDefaultRenderer(JCheckBox.class, new RicercaCellComboRenderer(new String[]{"Dare", "Avere"}));
        jTablePNRighe.setDefaultRenderer(Date.class, new DataCellRenderer());
        jTablePNRighe.setDefaultEditor(Date.class, new DateInsertEditor());
        // Riga iva
        jTablePNIva.setRowHeight(27);
        // VAT rows use TextIVAEditor, with the same Dare/Avere combo for JCheckBox columns.
        jTablePNIva.setDefaultEditor(Object.class, new TextIVAEditor());
        jTablePNIva.setDefaultEditor(JCheckBox.class, new ComboInsertEditor(new String[]{"Dare", "Avere"}));
        jTablePNIva.setDefaultRenderer(Object.class, new RicercaCellRenderer());
        jTablePNIva.setDefaultRenderer(JCheckBox.class, new RicercaCellComboRenderer(new String[]{"Dare", "Avere"}));

        //totali 
        jTableTotali.setModel(tf_tm);
        jTableTotali.setDefaultRenderer(Object.class, new RiepilogoTableRenderer());

        // Tooltip headers are installed last, after the column widths above.
        header_tebella();
    }

    /**
     * Setta i tooltip per gli header delle due tabelle, fissa e variabile
     */
    public void header_tebella() {
        // Both tables get a ToolTipHeader with the same four texts, one per list column
        // (number/codifica/year, date, customer, description), and column resizing is turned off
        // on both so search cells cannot drift from the list columns. Any exception is ignored and
        // leaves the previous headers.
        try {
            String[] toolTipStr = {"Numero Fattura/Codifica/Anno", "Data Fattura", "Cliente", "Descrizione"};
            ToolTipHeader header1 = new ToolTipHeader(jTableFD.getColumnModel());
            ToolTipHeader header2 = new ToolTipHeader(fixedTable.getColumnModel());
            header1.setToolTipStrings(toolTipStr);
            header2.setToolTipStrings(toolTipStr);
            fixedTable.setTableHeader(header2);
            jTableFD.setTableHeader(header1);
            header1.setResizingAllowed(false);
            header2.setResizingAllowed(false);
        } catch (Exception e) {
        }
    }

    /**
     *Filtro della tabella in base ai valori del filtro
     */
    public void filtra() {
        // Loads all invoices with no WHERE text, oldest emission date first. With
        // Configurazioni.righe_ricerca set to some N other than 0, a LIMIT 0,N clause keeps at
        // most N rows; with 0 there is no limit.
        String order_by = " ORDER BY data_emissione ASC ";
        if (Configurazioni.righe_ricerca != 0) {
            order_by += " LIMIT 0," + Configurazioni.righe_ricerca;
        }
        insieme_FDiff.caricamento("", order_by);
        fdtm.setDataFDiff(insieme_FDiff.vettoreFD);
        // Rows equal to the limit mean more may exist, so searches switch to database queries; N =
        // 100 with 100 rows loaded sets the flag, 99 rows does not.
        if (Configurazioni.righe_ricerca != 0 && insieme_FDiff.vettoreFD.size()
                >= Configurazioni.righe_ricerca) {
            non_tutte_le_righe = true;
        }
        // formatta runs again so the list and search tables keep their widths after the reload.
        formatta();
    }

    /**
     * Selezione della riga selezionata nella tabella
     * @param row la riga
     */
    public void seleziona(int row) {
        // row is a model index into vettoreFD, converted from the view by valueChanged. The screen
        // is cleared by azzera first, then the vector's element itself becomes fd_selezione, so
        // its details are loaded onto that shared object and later edits change the listed entry.
        fd_selezione = new DA_CANCELLARE_FatturaAttivaDifferita();
        azzera();
        fd_selezione = (DA_CANCELLARE_FatturaAttivaDifferita) insieme_FDiff.vettoreFD.elementAt(row);
        fd_selezione.seleziona_dettagli();
        riempi_campi();
    }

    /**
     * Riempe i capi corrispondenti
     *
     */
    public void riempi_campi() {
        // Copies fd_selezione into every field and table. Most of the work is inside one try: an
        // exception is logged and skips the remaining fields, but the DDT part after the try still
        // runs and visualizzazione is always applied at the end.
        try {
            // Dati relativi alla fatttura attiva
            jTextNFat.setText("" + fd_selezione.getFa().getNumero());
            // Year 0 is shown as a blank field rather than "0".
            if (fd_selezione.getFa().getAnno() != 0) {
                jTextAnnoFat.setText("" + fd_selezione.getFa().getAnno());
            } else {
                jTextAnnoFat.setText("");
            }
            data_fat.setText(fd_selezione.getFa().getData_emissione_it());
            // Dati relativi all'intestatario
            jTextCliente.setText("C" + fd_selezione.getFa().getC().getCodice());
            jLabelDescCliente.setText(fd_selezione.getFa().getC().getRagione_sociale());
            jTextDescrizione.setText(fd_selezione.getFa().getDescrizione());
            jTextDestinazione.setText(fd_selezione.getFa().getDestinazione());

            // IBAN of the customer's first current account; a customer without accounts leaves the
            // field as it was.
            try {
                jTextIBAN.setText(((ContoCorrente) fd_selezione.getFa().getC().getInsieme_cc().vettoreCC.elementAt(0)).getIban());
            } catch (Exception e) {
            }
            Banca b = new Banca();
            b.seleziona(fd_selezione.getFa().getC().getId_anag_banche());
            // DAti relativi alla registrazione
            if (fd_selezione.getFa().getFa_come_registrazione() != null) {
                // With a registration, its date, causale, number, year, VAT register, protocol,
                // economic treatment code and bank are shown; without one, only the registration
                // date is set, to today.
                data_reg.setText(fd_selezione.getFa().getFa_come_registrazione().getData_regIt());
                jTextCausale.setText(fd_selezione.getFa().getFa_come_registrazione().getCc().getCodice());
                jLabelDescCausale.setText(fd_selezione.getFa().getFa_come_registrazione().getCc().getDescrizione());
                jTextNReg.setText("" + fd_selezione.getFa().getFa_come_registrazione().getNum_reg());
                jTextAnnoReg.setText("" + fd_selezione.getFa().getFa_come_registrazione().getAnno_reg());
                RegistriIVA registro_iva = new RegistriIVA();
                registro_iva.seleziona(fd_selezione.getFa().getFa_come_registrazione().getId_registro_iva());
                jTextRI.setText(registro_iva.getCodice());
                jLabelRI.setText(registro_iva.getDescrizione());
                // protocollo iva
                jTextProtIVA.setText("" + fd_selezione.getFa().getFa_come_registrazione().getProtocollo_iva());
                jTextAnnoProt.setText("" + fd_selezione.getFa().getFa_come_registrazione().getAnno_prot());
                jTextTE.setText(f.codice_te(fd_selezione.getFa().getFa_come_registrazione().getId_trattamento_economico()));
                jTextBancaAppoggio.setText(f.descrizione_banca(fd_selezione.getFa().getId_banca_appoggio()));
            } else {
                data_reg.setText(fda.dataCorrenteIt());
            }
            // Dati relativi alle righe merce
            if (fd_selezione.getFa().getId_fa_tipi() == 3) {
                // Type 3 selects the DDT radio button; any other value selects the grouped one.
                jRadioButtonDDT.setSelected(true);
            } else {
                jRadioButtonAA.setSelected(true);
            }
            // A rows model built with the invoice's type number shows the invoice's own row
            // vector.
            rf_tm = new DA_CANCELLARE_RigheFatturaTableModel(fd_selezione.getFa().getId_fa_tipi());
            rf_tm.setDataRiga(fd_selezione.getFa().getInsieme_r().vettoreR);
            jTableMagazzino.setModel(rf_tm);
            // Dati reltivi ai totali
            tf_tm = new DA_CANCELLARE_TotaliFatturaTableModel();
            // calcola_totali recomputes the invoice totals and fills tf_tm; the riepilogo is set
            // on the model once more right after.
            calcola_totali();
            tf_tm.setDataTF(fd_selezione.getFa().getV_riepilogo());
            jTableTotali.setModel(tf_tm);
            // DAti relativi alle registrazioni
            if (fd_selezione.getFa().getFa_come_registrazione() != null) {
                // Righe contabilità
                if (fd_selezione.getFa().getFa_come_registrazione().getInsieme_righe() == null) {
                    // Missing row or VAT sets are replaced by empty ones on the registration
                    // itself, so the loops here and in calcola_tabelle can iterate them.
                    fd_selezione.getFa().getFa_come_registrazione().setInsieme_righe(new InsiemePNRiga());
                }
                // calcolo il totale delle righe relative al documento
                Iterator i_r = fd_selezione.getFa().getFa_come_registrazione().getInsieme_righe().vettoreRPN.iterator();
                Money tot_righe = new Money(BigDecimal.ZERO);
                while (i_r.hasNext()) {
                    PNRiga pnr = (PNRiga) i_r.next();
                    tot_righe = tot_righe.plus(pnr.getImporto());
                }
                // The registration's row and VAT vectors are handed to the two models, so the
                // accounting tab lists what the registration holds.
                pnr_tm.setDataPNRiga(fd_selezione.getFa().getFa_come_registrazione().getInsieme_righe().vettoreRPN);
                jTablePNRighe.setModel(pnr_tm);
                // Righe iva
                if (fd_selezione.getFa().getFa_come_registrazione().getInsieme_iva() == null) {
                    fd_selezione.getFa().getFa_come_registrazione().setInsieme_iva(new InsiemePNIva());
                }
                // calcolo il totale iva relativo al documento
                Iterator i = fd_selezione.getFa().getFa_come_registrazione().getInsieme_iva().vettoreIVAPN.iterator();
                Money tot_iva = new Money(BigDecimal.ZERO);
                while (i.hasNext()) {
                    PNIva pni = (PNIva) i.next();
                    tot_iva = tot_iva.plus(pni.getImposta());
                }
                pni_tm.setDataPNIva(fd_selezione.getFa().getFa_come_registrazione().getInsieme_iva().vettoreIVAPN);
                jTablePNIva.setModel(pni_tm);

            }
        } catch (Exception err) {
            MyTrace.log.severe("riempi campi()");
            err.printStackTrace();
        }
        // DAti relativi ai ddt
        if (fd_selezione.getI_ddu() != null && !fd_selezione.getI_ddu().vettoreDDU.isEmpty()) {
            // DDT rows replace the model's data only when the invoice has at least one; otherwise
            // the empty model azzera installed is kept.
            ddi_tm.setDataDDU(fd_selezione.getI_ddu().vettoreDDU);
        }
        jTableDDI.setModel(ddi_tm);
        visualizzazione();
    }

    /**
     * Costruisce l'elemento della classe  DA_CANCELLARE_FatturaAttivaDifferita
     * in base ai dati inseriti nei campi
     */
    private void costruisci() {
        // Copies the fields into fd_selezione and then builds its registration with
        // costruisci_contabilita. Any exception sets costruzione_ok to false, which stops Salva,
        // and leaves the invoice partly updated. It also runs from jTabbedPane2StateChanged
        // whenever the user leaves the Dati tab in edit mode.
        costruzione_ok = true;
        try {
            // A new invoice may have no invoice object yet, so one is created before any setter.
            if (fd_selezione.getFa() == null) {
                fd_selezione.setFa(new DA_CANCELLARE_FatturaAttiva());
            }
            CausaleContabile cc = new CausaleContabile();
            cc.seleziona(jTextCausale.getText());
            cc.seleziona_dettagli();
            // An unknown code gives id 0, and the invoice then keeps whatever causale it had.
            if (cc.getId() != 0) {
                fd_selezione.getFa().setId_causale_contabile(cc.getId());
                fd_selezione.getFa().setCc(cc);
            }
            // Tipo fattira
            if (jRadioButtonDDT.isSelected()) {
                // Type 3 for the DDT radio button and 2 for the grouped one, the same numbers
                // costruisci_magazzino writes.
                fd_selezione.getFa().setId_fa_tipi(3);
            } else {
                fd_selezione.getFa().setId_fa_tipi(2);
            }
            Anagrafica cliente = new Anagrafica();
            // substring(1) drops the "C" prefix; an empty field throws here, which ends costruisci
            // with costruzione_ok false.
            cliente.seleziona_da_codice(jTextCliente.getText().substring(1), "C");
            cliente.seleziona_dettagli();
            fd_selezione.getFa().setC(cliente);
            fd_selezione.getFa().setId_anagrafica(cliente.getIdanag());
            fd_selezione.getFa().setDestinazione(jTextDestinazione.getText());

            // Trattamento economico
            fd_selezione.getFa().setId_te(f.id_trattamento_economico(jTextTE.getText()));
            // Number and year come from fields that only aggiornamento fills; a blank one makes
            // Integer.parseInt throw.
            fd_selezione.getFa().setNumero(Integer.parseInt(jTextNFat.getText()));
            fd_selezione.getFa().setAnno(Integer.parseInt(jTextAnnoFat.getText()));
            fd_selezione.getFa().setData_emissione(fda.gira_data(data_fat.getText()));
            fd_selezione.getFa().setCodifica(jTextCodifica.getText());
            // setto il resto
            fd_selezione.getFa().setNote(jTextNote.getText());
            fd_selezione.getFa().setDescrizione(jTextDescrizione.getText());
            // Trova il registro iva
            RegistriIVA registro_iva = new RegistriIVA();
            // The VAT register is the one linked to the invoice's causale, so getCc() must be set
            // by now.
            registro_iva.seleziona(fd_selezione.getFa().getCc().getId_registro_iva());
            fd_selezione.getFa().setRi(registro_iva);
            fd_selezione.getFa().setId_registri_iva(registro_iva.getIdRegistro());
            fd_selezione.getFa().setId_banca_appoggio(f.id_banca_da_descrizione(jTextBancaAppoggio.getText()));

            // The registration is built last because it reads the causale, customer, number,
            // dates, treatment and bank just stored.
            costruisci_contabilita();
        } catch (Exception err) {
            costruzione_ok = false;
            MyTrace.log.severe("COSTRUISCICONTABILITA()");
            err.printStackTrace();
        }
    }

    /**
     * Costruisce i dati della fattura attiva in base alla scelta (fattura per ddt o
     * fattura raggruppata)
     */
    private void costruisci_magazzino() {
        // Turns the items of the invoice's DDTs into invoice rows, either one row per item per DDT
        // or one row per article code with quantities summed, then recomputes totals. Both radio
        // buttons share a ButtonGroup, so this first message only appears when neither was ever
        // selected.
        if (jRadioButtonAA.isSelected() == false && jRadioButtonDDT.isSelected() == false) {
            JOptionPane.showMessageDialog(this, "Selezionare il tipo di fattura");
        } else {
            // Without at least one DDT nothing is built.
            if (fd_selezione.getI_ddu() == null || fd_selezione.getI_ddu().vettoreDDU.isEmpty()) {
                JOptionPane.showMessageDialog(this, "Scegliere le ddu in fattura");
            } else {
                // For an existing invoice the rows are kept but emptied: amount 0, blank
                // description and no VAT rate. The null rate is what lets the grouped branch
                // restart a row's quantity; a new invoice starts from an empty row set instead.
                if (fd_selezione.getFa().getInsieme_r() != null && in_new == false) {
                    Iterator i = fd_selezione.getFa().getInsieme_r().vettoreR.iterator();
                    while (i.hasNext()) {
                        DA_CANCELLARE_RigaFattura rf = (DA_CANCELLARE_RigaFattura) i.next();
                        rf.setImporto(new Money(BigDecimal.ZERO));
                        rf.setDescrizione("");
                        rf.setAliquota(null);
                    }
                } else {
                    fd_selezione.getFa().setInsieme_r(new DA_CANCELLARE_InsiemeRigheFA());
                }

                // DDT mode: every item of every DDT is appended as its own row, labelled with the
                // DDT number and date in col_gen_1.
                if (jRadioButtonDDT.isSelected()) {
                    fd_selezione.getFa().setId_fa_tipi(3);
                    rf_tm = new DA_CANCELLARE_RigheFatturaTableModel(3);
                    jTableMagazzino.setModel(rf_tm);
                    Iterator i = fd_selezione.getI_ddu().vettoreDDU.iterator();
                    while (i.hasNext()) {
                        DA_CANCELLARE_DDU ddu = (DA_CANCELLARE_DDU) i.next();
                        // seleziona_dettagli loads the DDT's items before they are read.
                        ddu.seleziona_dettagli();
                        // Prendo gli articoli dai ddt ed attribuiscono alla fattura
                        Iterator i_articoli = ddu.getInsieme_om_da_togliere().vettoreOM.iterator();
                        while (i_articoli.hasNext()) {
                            DA_CANCELLARE_OggettoMagazzino om = (DA_CANCELLARE_OggettoMagazzino) i_articoli.next();
                            // Prices are loaded before the list price is read into the row.
                            om.getA().seleziona_prezzi();
                            DA_CANCELLARE_RigaFattura rf = new DA_CANCELLARE_RigaFattura();
                            rf.setId_fa(fd_selezione.getFa().getIdfatture_attive());
                            rf.setCodice_articolo(om.getA().getCodice_articolo());
                            rf.setDescrizione(om.getA().getDescrizione());
                            rf.setCol_gen_1("DDT n° " + ddu.getN_doc() + " del " + ddu.getData_doc_it());
                            rf.setQuantita(om.getQuantita());
                            UnitaDiMisura um = new UnitaDiMisura();
                            um.seleziona(om.getA().getId_um());
                            rf.setUnita_misura(um.getCodice());
                            rf.setPrezzo_unitario(om.getA().getPl().getPrezzo_listino());
                            // Amount is unit price times quantity: 2.50 times 4 gives 10.00.
                            rf.setImporto(rf.getPrezzo_unitario().multiply(rf.getQuantita()));
                            rf.setAliquota(new Aliquota());
                            // The VAT rate is looked up by the article's sales VAT rate id.
                            String w = " WHERE idAliquota=" + om.getA().getId_aliquota_vendite();
                            rf.getAliquota().seleziona(w);
                            fd_selezione.getFa().getInsieme_r().vettoreR.add(rf);
                        }
                    }
                }
                // Grouped mode: items of all DDTs are merged into one row per article code.
                if (jRadioButtonAA.isSelected()) {
                    fd_selezione.getFa().setId_fa_tipi(2);
                    rf_tm = new DA_CANCELLARE_RigheFatturaTableModel(2);
                    jTableMagazzino.setModel(rf_tm);

                    Iterator i = fd_selezione.getI_ddu().vettoreDDU.iterator();
                    while (i.hasNext()) {
                        DA_CANCELLARE_DDU ddu = (DA_CANCELLARE_DDU) i.next();
                        ddu.seleziona_dettagli();
                        // Prendo gli articoli dai ddt ed attribuiscono alla fattura
                        Iterator i_articoli = ddu.getInsieme_om_da_togliere().vettoreOM.iterator();
                        while (i_articoli.hasNext()) {
                            DA_CANCELLARE_OggettoMagazzino om = (DA_CANCELLARE_OggettoMagazzino) i_articoli.next();
                            // Controllare se esiste gia la stessa riga sommare le qntità altrimenti fai una riga nuova

                            Iterator i_fatt = fd_selezione.getFa().getInsieme_r().vettoreR.iterator();
                            // Every existing row with the same article code is updated; only when
                            // none matches is a new row added.
                            boolean trovato = false;
                            while (i_fatt.hasNext()) {
                                DA_CANCELLARE_RigaFattura rf = (DA_CANCELLARE_RigaFattura) i_fatt.next();
                                if (rf.getCodice_articolo().equals(om.getA().getCodice_articolo())) {
                                    trovato = true;
                                    // A row emptied above restarts from this DDT's quantity and
                                    // gets its rate again, and later matches add to it. Example:
                                    // quantity 3 in the first DDT and 2 in the second give 3, then
                                    // 5, and an amount of 5 times the unit price.
                                    if (rf.getAliquota() == null) {
                                        // Riga azzerata: riparte dalla quantità del ddt
                                        rf.setQuantita(om.getQuantita());
                                        rf.setAliquota(new Aliquota());
                                        rf.getAliquota().seleziona(" where idAliquota=" + om.getA().getId_aliquota_vendite() + " ");
                                    } else {
                                        rf.setQuantita(rf.getQuantita().plus(om.getQuantita()));
                                    }
                                    rf.setImporto(rf.getPrezzo_unitario().multiply(rf.getQuantita()));
                                    rf.setDescrizione(om.getA().getDescrizione());
                                }
                            }
                            // New row for an article not yet in the invoice, priced from its list
                            // price and given its sales VAT rate.
                            if (trovato == false) {
                                // Trovo il prezzo di fatturazione
                                om.getA().seleziona_prezzi();
                                DA_CANCELLARE_RigaFattura rf = new DA_CANCELLARE_RigaFattura();
                                rf.setId_fa(fd_selezione.getFa().getIdfatture_attive());
                                rf.setCodice_articolo(om.getA().getCodice_articolo());
                                rf.setDescrizione(om.getA().getDescrizione());
                                rf.setQuantita(om.getQuantita());
                                rf.setPrezzo_unitario(om.getA().getPl().getPrezzo_listino());
                                rf.setImporto(rf.getPrezzo_unitario().multiply(rf.getQuantita()));

                                UnitaDiMisura um = new UnitaDiMisura();
                                um.seleziona(om.getA().getId_um());
                                rf.setUnita_misura(um.getCodice());

                                rf.setAliquota(new Aliquota());
                                String w = " where idAliquota=" + om.getA().getId_aliquota_vendite() + " ";
                                rf.getAliquota().seleziona(w);
                                fd_selezione.getFa().getInsieme_r().vettoreR.add(rf);
                            }
                        }
                    }
                }
                // Costruisco i dati riepilogativi della fattura
                calcola_totali();
                // Aggiorna i dati della fattura nel tablemodel
                rf_tm.setDataRiga2(fd_selezione.getFa().getInsieme_r().vettoreR);
                // Totals were recomputed from the new rows just above; the rows model gets the
                // updated vector and is reinstalled on the table.
                jTableMagazzino.setModel(rf_tm);
            }
        }
    }

    /**
     * Costruisce l'oggetto registrazione per questa fattura
     */
    public void costruisci_contabilita() {
        // A fresh registration, with tipo_cf "C", the protocol from the field, empty row, VAT,
        // due-date and partita sets and a blank economic treatment, is created when there is none
        // or its tipo_cf is blank; otherwise the existing one is updated in place.
        if (fd_selezione.getFa().getFa_come_registrazione() == null || fd_selezione.getFa().getFa_come_registrazione().getTipo_cf().equals("")) {
            fd_selezione.getFa().setFa_come_registrazione(new Registrazione());
            fd_selezione.getFa().getFa_come_registrazione().setTipo_cf("C");
            fd_selezione.getFa().getFa_come_registrazione().setProtocollo_iva(Integer.parseInt(jTextProtIVA.getText()));
            fd_selezione.getFa().getFa_come_registrazione().setInsieme_righe(new InsiemePNRiga());
            fd_selezione.getFa().getFa_come_registrazione().setInsieme_iva(new InsiemePNIva());
            fd_selezione.getFa().getFa_come_registrazione().setInsieme_s(new InsiemeScadenze());
            fd_selezione.getFa().getFa_come_registrazione().setInsieme_p(new InsiemePartite());
            fd_selezione.getFa().getFa_come_registrazione().setTe(new TrattamentoEconomico());
        }
        // dati relativi alla registrazione
        fd_selezione.getFa().getFa_come_registrazione().setNum_reg(Integer.parseInt(jTextNReg.getText()));
        // dati relativi al documento
        fd_selezione.getFa().getFa_come_registrazione().setNum_doc(jTextNFat.getText());
        // dati relativi al protocollo iva
        fd_selezione.getFa().getFa_come_registrazione().setAnno_prot(Integer.parseInt(jTextAnnoProt.getText()));
        // Protocol and its year come from the fields filled by aggiornamento; a blank one makes
        // parseInt throw, which costruisci catches.
        fd_selezione.getFa().getFa_come_registrazione().setProtocollo_iva(Integer.parseInt(jTextProtIVA.getText()));

        // Registration and document dates are converted from the shown dates with gira_data.
        fd_selezione.getFa().getFa_come_registrazione().setData_reg(fda.gira_data(data_reg.getText()));
        fd_selezione.getFa().getFa_come_registrazione().setData_doc(fda.gira_data(data_fat.getText()));
        // Causale
        fd_selezione.getFa().getFa_come_registrazione().setId_causale_contabile(fd_selezione.getFa().getCc().getId());



        // dati relativi alla rilevazione - riga iva
        fd_selezione.getFa().getFa_come_registrazione().setId_registro_iva(fd_selezione.getFa().getId_registri_iva());
        // The registration year is taken from the year shown in jTextAnnoReg, the same year used
        // for the registration number.
        fd_selezione.getFa().getFa_come_registrazione().setAnno_reg(Integer.parseInt(jTextAnnoReg.getText()));
        // Anagrafica
        fd_selezione.getFa().getFa_come_registrazione().setId_anagrafica(fd_selezione.getFa().getId_anagrafica());
        // Importo Documento
        fd_selezione.getFa().getFa_come_registrazione().setImporto_doc(fd_selezione.getFa().getTot_a_pagare());
        // Note
        fd_selezione.getFa().getFa_come_registrazione().setNote(fd_selezione.getFa().getNote());
        // Trattamento economico
        fd_selezione.getFa().getFa_come_registrazione().setId_trattamento_economico(fd_selezione.getFa().getId_te());

        // Banca di appoggio del cliente
        fd_selezione.getFa().getFa_come_registrazione().setId_banca_appoggio(fd_selezione.getFa().getId_banca_appoggio());

        // Iva proporzionale
        if (jComboIVAP.getSelectedIndex() == 0) {
            // Index 0 is "Si" in jComboIVAP and is stored as 1; "No" is stored as 0.
            fd_selezione.getFa().getFa_come_registrazione().setIva_proporzionale(1);
        } else {
            fd_selezione.getFa().getFa_come_registrazione().setIva_proporzionale(0);
        }
        // te id
        int id_te = f.id_trattamento_economico(jTextTE.getText());
        // An unknown treatment code gives id 0: the user is told, but the registration is still
        // built with the treatment object it already had.
        if (id_te != 0) {
            fd_selezione.getFa().getFa_come_registrazione().setId_trattamento_economico(id_te);
            // The treatment object on the registration is loaded by id, with its details, before
            // costruisci_scadenze runs.
            String w = " where idtrattamento_economico=" + id_te + " ";
            fd_selezione.getFa().getFa_come_registrazione().getTe().seleziona(w);
            fd_selezione.getFa().getFa_come_registrazione().getTe().seleziona_dettagli();
        } else {
            JOptionPane.showMessageDialog(this, "Inserire il trattamento economico");
        }

        // aggiorno i valori
        calcola_tabelle();
        // Set again after calcola_tabelle, whose calcola_totali call recomputes tot_a_pagare; the
        // value set earlier was read before that recalculation.
        fd_selezione.getFa().getFa_come_registrazione().setImporto_doc(fd_selezione.getFa().getTot_a_pagare());

        // costruisco le partite
        if (fd_selezione.getFa().getFa_come_registrazione().getInsieme_p().vettoreP.isEmpty()) {
            // The registration keeps a single partita: it is created on the first build and later
            // the first one is overwritten; its amount is always the invoice's total to pay.
            Partita p = new Partita();
            p.setTipo_cf("C");
            p.setSegno(1);
            p.setImporto(fd_selezione.getFa().getTot_a_pagare());
            p.setId_anagrafica(fd_selezione.getFa().getId_anagrafica());
            p.setTipo_partita("C");
            fd_selezione.getFa().getFa_come_registrazione().getInsieme_p().vettoreP.add(p);
        } else {
            Partita p = (Partita) fd_selezione.getFa().getFa_come_registrazione().getInsieme_p().vettoreP.elementAt(0);
            p.setTipo_cf("C");
            p.setSegno(1);
            p.setImporto(fd_selezione.getFa().getTot_a_pagare());
            p.setId_anagrafica(fd_selezione.getFa().getId_anagrafica());
            p.setTipo_partita("C");
        }

        // Costruisco le scadenze .
        if (fd_selezione.getFa().getFa_come_registrazione().getTe() == null) {
            // A missing treatment object is replaced by an empty one before due dates are built.
            fd_selezione.getFa().getFa_come_registrazione().setTe(new TrattamentoEconomico());
        }

        // Note text for the due dates: number, "/", codifica, " del " and the emission date;
        // number 15 with codifica A gives "15/A del " followed by the date.
        String note = fd_selezione.getFa().getNumero() + "/" + fd_selezione.getFa().getCodifica() + " del " + fd_selezione.getFa().getData_emissione_it();
        // The proportional VAT choice is passed as whether the combo shows "Si"; a false result
        // shows the registration's own message, and nothing already built is undone.
        if (fd_selezione.getFa().getFa_come_registrazione().costruisci_scadenze(in_new, fd_selezione.getFa().getData_emissione(), (jComboIVAP.getSelectedItem().toString().equals("Si")), note) == false) {
            JOptionPane.showMessageDialog(this, (fd_selezione.getFa().getFa_come_registrazione().getMessage()));
        }




    }

    /**
     * Calcola i totali per la fattura in base a quanto presente nell'oggetto Registrazione
     */
    public void calcola_tabelle() {
        // Calcolo
        calcola_totali();
        // Costruzione delle singole righe relative all'iva

        Iterator i = fd_selezione.getFa().getV_riepilogo().iterator();
        // calcola_totali above has just refreshed the summary; each summary line, one per VAT
        // rate, now keeps the registration's VAT rows and its main amount row in step with the
        // invoice.
        while (i.hasNext()) {
            // Cerca in base all'aliquota la riga corrispondente
            // Se non trova nessuna riga con questa aliquota nell'iva aggiunge una riga con quest'aliquota ed
            // il relativo totale iva relativo a quell'aliquota
            // Se l'aliquota è 0, non fa nulla.

            DA_CANCELLARE_TotaliFattura tf = (DA_CANCELLARE_TotaliFattura) i.next();
            // Lines without a rate, or with rate id 0, add no VAT row.
            if (tf.getAliquota() != null && tf.getAliquota().getId() != 0) {
                Iterator i_i = fd_selezione.getFa().getFa_come_registrazione().getInsieme_iva().vettoreIVAPN.iterator();
                boolean trovato = false;
                while (i_i.hasNext()) {
                    PNIva pni = (PNIva) i_i.next();
                    // Only rows flagged bloccato 1, the kind this method creates, are updated;
                    // rows with another flag value are left as they are. Taxable amount, tax, year
                    // and the month of the emission date are copied from the summary line.
                    if (pni.getBloccato() == 1) {
                        if (pni.getId_aliquota() == tf.getAliquota().getId()) {
                            trovato = true;
                            pni.setAnno(fd_selezione.getFa().getAnno());
                            pni.setImponibile(tf.getImponibile());
                            pni.setImposta(tf.getImpsta());
                            pni.setMese(Integer.parseInt(fda.mese(fd_selezione.getFa().getData_emissione())));
                        }
                    }
                }
                if (trovato == false) {
                    MyTrace.log.info(" Non ho trovato la riga dell'iva BLOCCATA con questa aliquota => Costruisco una nuopva riga iva");
                    // Costruisci nuova riga iva
                    PNIva pni = new PNIva();
                    // New rows get flag 1 so later rebuilds update them instead of adding
                    // duplicates; account and register come from the invoice's causale, the
                    // protocol from the registration, and each row points back to the
                    // registration.
                    pni.setBloccato(1);
                    pni.setAnno(fd_selezione.getFa().getAnno());
                    pni.setId_aliquota(tf.getAliquota().getId());
                    pni.setMese(Integer.parseInt(fda.mese(fd_selezione.getFa().getData_emissione())));
                    pni.setId_conto(fd_selezione.getFa().getCc().getId_conto_iva());
                    pni.setSegno(2);
                    pni.setId_registro_iva(fd_selezione.getFa().getCc().getReg_iva().getIdRegistro());
                    pni.setProtocollo_iva(fd_selezione.getFa().getFa_come_registrazione().getProtocollo_iva());
                    pni.setR(fd_selezione.getFa().getFa_come_registrazione());
                    pni.setImponibile(tf.getImponibile());
                    pni.setImposta(tf.getImpsta());
                    fd_selezione.getFa().getFa_come_registrazione().getInsieme_iva().vettoreIVAPN.add(pni);
                }

            }
        }
        // Aggiorno l'insieme   delle righe iva nella tabella
        pni_tm.setDataPNIva(fd_selezione.getFa().getFa_come_registrazione().getInsieme_iva().vettoreIVAPN);
        jTablePNIva.setModel(pni_tm);

        // Costruisco la riga con gli importi la riga bloccata
        if (fd_selezione.getFa().getFa_come_registrazione().getInsieme_righe().vettoreRPN.isEmpty()) {
            // With no accounting rows, one row flagged 1 is created for the taxable total, on the
            // customer's id_contropartita_abituale account, with competence starting and ending on
            // the emission date.
            PNRiga pnr = new PNRiga();
            pnr.setBloccato(1);
            pnr.setInizio_competenza(fd_selezione.getFa().getData_emissione());
            pnr.setFine_competenza(fd_selezione.getFa().getData_emissione());
            pnr.setSegno(2);
            pnr.setId_conto(fd_selezione.getFa().getC().getId_contropartita_abituale());
            pnr.setImporto(fd_selezione.getFa().getTot_imponibile());
            fd_selezione.getFa().getFa_come_registrazione().getInsieme_righe().vettoreRPN.add(pnr);
        } else {
            // cerca la riga bloccata relativa e la modifica come sopra
            Iterator i_righe = fd_selezione.getFa().getFa_come_registrazione().getInsieme_righe().vettoreRPN.iterator();
            // Otherwise every row flagged 1 gets the current taxable total, and other rows keep
            // their amounts.
            while (i_righe.hasNext()) {
                PNRiga pnr_temp = (PNRiga) i_righe.next();
                if (pnr_temp.getBloccato() == 1) {
                    pnr_temp.setImporto(fd_selezione.getFa().getTot_imponibile());
                }
            }
        }
        pnr_tm.setDataPNRiga(fd_selezione.getFa().getFa_come_registrazione().getInsieme_righe().vettoreRPN);
        jTablePNRighe.setModel(pnr_tm);
    }

    /**
     *  Calcola i totali per il riepilogo
     */
    public void calcola_totali() {
        // The invoice object computes its own totals and riepilogo; this method only shows them in
        // the totals table and the three read-only fields. Exceptions are logged and the shown
        // totals stay as they were.
        try {
            fd_selezione.getFa().calcola_totali();
            // Riempimento della tabella
            tf_tm.setDataTF(fd_selezione.getFa().getV_riepilogo());
            jTableTotali.setModel(tf_tm);
            jTextTotImponibile1.setText(fd_selezione.getFa().getTot_imponibile().toString());
            jTextTotIVA1.setText(fd_selezione.getFa().getTot_imposta().toString());
            jTextTot1.setText(fd_selezione.getFa().getTot_a_pagare().toString());
        } catch (Exception err) {
            MyTrace.log.severe("COSTRUISCICONTABILITA()");
            err.printStackTrace();
        }
    }

    /**
     *  Stampa la fattura selezionata in base agli elementi di associati
     */
    public void stampa_fattura_attiva() {
        // Prints the invoice object held by fd_selezione as it is now; field changes not yet
        // copied in by costruisci are not included.
        DA_CANCELLARE_StampaFatturaAttiva stampa = new DA_CANCELLARE_StampaFatturaAttiva(fd_selezione.getFa());
        stampa.avvia();
    }

    /**
     * Controlla la validita dei campi in fattura
     * @return  Vero se i controlli sono andati a buon fine falso altrimenti
     */
    private boolean check() {
        // Checks run in this order and stop at the first failure with its own message: customer,
        // document number, document and registration dates, economic treatment, causale.
        if (jTextCliente.getText().equals("")) {
            JOptionPane.showMessageDialog(this, "Inserire il Cliente");
            return false;
        }
        if (jTextNFat.getText().equals("")) {
            JOptionPane.showMessageDialog(this, "Inserire il numero di documento");
            return false;
        }
        // Se l'anno del riferimento del documento è NULLO => AUTOMAT.=ANNO CORRENTE
        if (jTextAnnoFat.getText().equals("")) {
            // A blank document year is not an error: it is filled with the current year and the
            // checks go on.
            jTextAnnoFat.setText("" + fda.annoCorrente());
        }
        // Se la data del documento è spaziata o è 00-00-0000  => FA ERRORE
        if (data_fat.getText().equals("00-00-0000") || data_fat.getText().equals("  -  -    ")) {
            // Only "00-00-0000" or the empty mask count as a missing date here; any other text
            // passes.
            JOptionPane.showMessageDialog(this, "Inserire la data del documento");
            return false;
        }
        // Se la data del registrazione è spaziata o è 00-00-0000  => FA ERRORE
        if (data_reg.getText().equals("00-00-0000") || data_reg.getText().equals("  -  -    ")) {
            JOptionPane.showMessageDialog(this, "Inserire la data della registrazione");
            return false;
        }
        // The treatment must both be typed and resolve to an id other than 0.
        if (jTextTE.getText().equals("") || f.id_trattamento_economico(jTextTE.getText()) == 0) {
            JOptionPane.showMessageDialog(this, "Inserire il trattamento economico");
            return false;
        }
        // The causale must also already be on the invoice object, which aggiornamento or an
        // earlier costruisci put there.
        if (jTextCausale.getText().equals("") || fd_selezione.getFa().getCc() == null) {
            JOptionPane.showMessageDialog(this, "Inserire la causale contabile");
            return false;
        }
        return true;
    }

    /**
     * Controlla se i ddu in fattura sono almeno 2
     * @return Vero o falso a seconda dell'esito
     */
    public boolean check2() {
        // Fewer than two DDT rows blocks saving, so a summary invoice saved here always covers at
        // least two DDTs; it counts rows of jTableDDI's current model.
        if (((DA_CANCELLARE_DDUTableModel) jTableDDI.getModel()).getRowCount() < 2) {
            JOptionPane.showMessageDialog(this, "Inserire almeno 2 ddt");
            return false;
        }
        return true;
    }

    /**
     *  Aiuto alla scelta nella riga della contabilita
     */
    public void aiuto_riga(int row, int col) {
        // Opens the account lookup only for column 0 and only while aiuto_riga_c is false; the
        // lookup gets this frame as chiamante, and the flag is set so further requests open
        // nothing.
        if (col == 0 && aiuto_riga_c == false) {
            MyConto5 oggetto = new MyConto5();
            oggetto.chiamante = this;
            getDesktopPane().add(oggetto);
            // Setta la posziione sullo schermo
            oggetto.setLocation(200, 100);
            oggetto.setVisible(true);
            oggetto.moveToFront();
            aiuto_riga_c = true;
        }

    }

    /**
     * Aiuto alla scelta della riga iva in contabilita
     *
     */
    public void aiuto_iva(int row, int col) {
        // Same pattern for the VAT rate lookup, guarded by aiuto_iva_a.
        if (col == 0 && aiuto_iva_a == false) {
            MyConfiguraAliquotaIVA oggetto = new MyConfiguraAliquotaIVA();
            oggetto.chiamante = this;
            getDesktopPane().add(oggetto);
            // Setta la posziione sullo schermo
            oggetto.setLocation(200, 100);
            oggetto.setVisible(true);
            oggetto.moveToFront();
            aiuto_iva_a = true;
        }
    }

    /**
     * Inizializza tutti i componenti per l'interfaccia grafica 
     */
    private void initComponents() {

        // Creates and lays out every component except the date fields, the customer field and the
        // list and search tables, which the constructor and aggiungi_tabelle add afterwards.
        buttonGroup1 = new ButtonGroup();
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
        jScrollPane1 = new JScrollPane();
        jTabbedPane1 = new JTabbedPane();
        jPanelElenco = new JPanel();
        p = new JPanel();
        jPanelDettaglio = new JPanel();
        jPanel10 = new JPanel();
        jPanel6 = new JPanel();
        jLabel3 = new JLabel();
        jTextNFat = new JTextField();
        jLabel4 = new JLabel();
        jTextAnnoFat = new JTextField();
        jLabel6 = new JLabel();
        jTextCodifica = new JTextField();
        jLabelCausale = new JLabel();
        jTextCausale = new JTextField();
        jLabelDescCausale = new JLabel();
        jTabbedPane2 = new JTabbedPane();
        jPanel2 = new JPanel();
        jPanel11 = new JPanel();
        jPanel8 = new JPanel();
        jLabel31 = new JLabel();
        jLabel14 = new JLabel();
        jTextNReg = new JTextField();
        jLabel16 = new JLabel();
        jTextAnnoReg = new JTextField();
        jLabel26 = new JLabel();
        jPanel4 = new JPanel();
        jTextRI = new JTextField();
        jLabelRI = new JLabel();
        jLabel27 = new JLabel();
        jTextProtIVA = new JTextField();
        jLabel35 = new JLabel();
        jLabel36 = new JLabel();
        jTextAnnoProt = new JTextField();
        jPanel3 = new JPanel();
        jLabel33 = new JLabel();
        jLabel5 = new JLabel();
        jLabelDescCliente = new JLabel();
        jLabel17 = new JLabel();
        // The price list combo is filled once here from crea_vettore_listini(0); azzera selects
        // its first entry.
        jComboListini = new JComboBox<>(f.crea_vettore_listini(0));
        jLabel13 = new JLabel();
        jScrollPane5 = new JScrollPane();
        jTextDestinazione = new JTextArea();
        jBP = new JButton();
        jBN = new JButton();
        jLabel28 = new JLabel();
        jScrollPane2 = new JScrollPane();
        jTextNote = new JTextArea();
        jLabel32 = new JLabel();
        jScrollPane6 = new JScrollPane();
        jTextDescrizione = new JTextArea();
        jLabel1 = new JLabel();
        jPanel12 = new JPanel();
        jLabel20 = new JLabel();
        jLabel21 = new JLabel();
        jTextTE = new JTextField();
        jLabel22 = new JLabel();
        jTextIBAN = new JTextField();
        jLabel23 = new JLabel();
        jTextBancaAppoggio = new JTextField();
        jComboIVAP = new JComboBox<>();
        jLabel2 = new JLabel();
        jPanel1 = new JPanel();
        jPanelElencoDDI = new JPanel();
        jScrollPane4 = new JScrollPane();
        // Built with the models created in the constructor; each of these tables then gets an
        // empty DefaultTableModel further down, which the constructor replaces after this method
        // returns.
        jTableDDI = new JTable(ddi_tm);
        jPanel9 = new JPanel();
        jToolBar2 = new JToolBar();
        jLabel19 = new JLabel();
        jButtonAddDDU = new JButton();
        JButtonEliminaRiga = new JButton();
        jPanelRighe = new JPanel();
        jScrollPane3 = new JScrollPane();
        jTableMagazzino = new JTable(rf_tm);
        jPanel7 = new JPanel();
        jPanel16 = new JPanel();
        jLabel18 = new JLabel();
        jRadioButtonDDT = new JRadioButton();
        jRadioButtonAA = new JRadioButton();
        jButtonCostruisci = new JButton();
        jPanelContabilità = new JPanel();
        jPanelRighe1 = new JPanel();
        jLabel24 = new JLabel();
        jScrollPane7 = new JScrollPane();
        jTablePNRighe = new JTable(pnr_tm);
        jPanel13 = new JPanel();
        jPanel14 = new JPanel();
        jLabel9 = new JLabel();
        jTextTotImponibile1 = new JTextField();
        jLabel12 = new JLabel();
        jTextTotIVA1 = new JTextField();
        jLabel15 = new JLabel();
        jTextTot1 = new JTextField();
        jPanelIva = new JPanel();
        jLabel29 = new JLabel();
        jScrollPane9 = new JScrollPane();
        jTablePNIva = new JTable(pni_tm);
        jPanel15 = new JPanel();
        jPanelRiepilogo = new JPanel();
        jLabel37 = new JLabel();
        jScrollPane8 = new JScrollPane();
        jTableTotali = new JTable(tf_tm);

        setClosable(true);
        // Closing disposes the frame.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("Magazzino \\ Emissione Fattura Attiva Riepilogativa");
        setPreferredSize(new Dimension(689, 816));
        // Each move and resize is saved by class name through ConfigurazioneFinestre, the values
        // the constructor reads back.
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

        jButtonNuovo.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/document-new.png"))); // NOI18N
        jButtonNuovo.setText("Nuovo");
        jButtonNuovo.setFocusable(false);
        jButtonNuovo.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonNuovo.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                jButtonNuovoActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonNuovo);

        jButtonModifica.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/accessories-text-editor.png"))); // NOI18N
        jButtonModifica.setText("Modifica");
        jButtonModifica.setFocusable(false);
        jButtonModifica.setHorizontalAlignment(SwingConstants.TRAILING);
        jButtonModifica.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonModifica.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                jButtonModificaActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonModifica);

        jButtonElimina.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/user-trash.png"))); // NOI18N
        jButtonElimina.setText("Elimina");
        jButtonElimina.setFocusable(false);
        jButtonElimina.setHorizontalAlignment(SwingConstants.TRAILING);
        jButtonElimina.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonElimina.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                jButtonEliminaActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonElimina);

        jButtonForm.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/preferences-system.png"))); // NOI18N
        jButtonForm.setText("Proprietà");
        jButtonForm.setFocusable(false);
        jButtonForm.setHorizontalAlignment(SwingConstants.TRAILING);
        jButtonForm.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonForm.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonFormActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonForm);
        jToolBar1.add(jSeparator1);

        jButtonFirst.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/go-first.png"))); // NOI18N
        jButtonFirst.setFocusable(false);
        jButtonFirst.setHorizontalTextPosition(SwingConstants.CENTER);
        jButtonFirst.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonFirst.addActionListener(new java.awt.event.ActionListener() {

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
        jButtonPrevious.addActionListener(new java.awt.event.ActionListener() {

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
        jButtonNext.addActionListener(new java.awt.event.ActionListener() {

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
        jButtonLast.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                jButtonLastActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonLast);
        jToolBar1.add(jSeparator2);

        jButtonRefresh.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/view-refresh.png"))); // NOI18N
        jButtonRefresh.setFocusable(false);
        jButtonRefresh.setHorizontalTextPosition(SwingConstants.CENTER);
        jButtonRefresh.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonRefresh.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                jButtonRefreshActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonRefresh);

        jButtonFiltra.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/edit-find.png"))); // NOI18N
        jButtonFiltra.setFocusable(false);
        jButtonFiltra.setHorizontalTextPosition(SwingConstants.CENTER);
        jButtonFiltra.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonFiltra.addActionListener(new java.awt.event.ActionListener() {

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
        jButtonClean.addActionListener(new java.awt.event.ActionListener() {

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
        jButtonStampa.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonStampaActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonStampa);

        // jToolBar1 starts at the top; visualizzazione exchanges it with jToolBarMod.
        getContentPane().add(jToolBar1, java.awt.BorderLayout.NORTH);

        jTabbedPane1.setPreferredSize(new Dimension(588, 500));
        // Tab listener: bringing the Documento tab forward always shows its Dati sub-tab first.
        jTabbedPane1.addChangeListener(new ChangeListener() {

            @Override
            public void stateChanged(ChangeEvent evt) {
                jTabbedPane1StateChanged(evt);
            }
        });

        jPanelElenco.setLayout(new BorderLayout());

        p.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        p.setLayout(new BorderLayout());
        jPanelElenco.add(p, BorderLayout.CENTER);

        // Elenco is tab 0 and Documento, added further down, tab 1, the indices used by Nuovo,
        // Modifica, Salva and Annulla.
        jTabbedPane1.addTab("Elenco", jPanelElenco);

        jPanelDettaglio.setLayout(new BorderLayout());

        jPanel10.setLayout(new GridBagLayout());

        jPanel6.setBorder(new LineBorder(new Color(0, 0, 153), 2, true));
        jPanel6.setLayout(new GridBagLayout());

        jLabel3.setText("Fattura N°");
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel6.add(jLabel3, gridBagConstraints);

        jTextNFat.setEnabled(false);
        jTextNFat.setMinimumSize(new Dimension(80, 27));
        jTextNFat.setPreferredSize(new Dimension(80, 27));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 10, 0);
        jPanel6.add(jTextNFat, gridBagConstraints);

        jLabel4.setText("/");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 5, 10, 0);
        jPanel6.add(jLabel4, gridBagConstraints);

        jTextAnnoFat.setEnabled(false);
        jTextAnnoFat.setMaximumSize(new Dimension(80, 27));
        jTextAnnoFat.setMinimumSize(new Dimension(60, 27));
        jTextAnnoFat.setPreferredSize(new Dimension(60, 27));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 5, 9, 1);
        jPanel6.add(jTextAnnoFat, gridBagConstraints);

        jLabel6.setText("Data Fattura");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 6;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(10, 10, 0, 0);
        jPanel6.add(jLabel6, gridBagConstraints);

        jTextCodifica.setEnabled(false);
        jTextCodifica.setMinimumSize(new Dimension(80, 27));
        jTextCodifica.setPreferredSize(new Dimension(80, 27));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 10, 0);
        jPanel6.add(jTextCodifica, gridBagConstraints);

        jLabelCausale.setText("Causale");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel6.add(jLabelCausale, gridBagConstraints);

        jTextCausale.setMinimumSize(new Dimension(80, 27));
        jTextCausale.setPreferredSize(new Dimension(80, 27));
        // Leaving the causale field runs aggiornamento; F4 in it opens the causali lookup.
        jTextCausale.addFocusListener(new FocusAdapter() {

            @Override
            public void focusLost(FocusEvent evt) {
                jTextCausaleFocusLost(evt);
            }
        });
        jTextCausale.addKeyListener(new KeyAdapter() {

            @Override
            public void keyPressed(KeyEvent evt) {
                jTextCausaleKeyPressed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 10, 0);
        jPanel6.add(jTextCausale, gridBagConstraints);

        jLabelDescCausale.setText("***Non Definito**");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel6.add(jLabelDescCausale, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(10, 20, 0, 0);
        jPanel10.add(jPanel6, gridBagConstraints);

        jPanelDettaglio.add(jPanel10, BorderLayout.NORTH);

        jTabbedPane2.setPreferredSize(new Dimension(583, 450));
        // Sub-tab listener that commits cell edits and rebuilds the invoice when the Dati sub-tab
        // is left.
        jTabbedPane2.addChangeListener(new ChangeListener() {

            @Override
            public void stateChanged(ChangeEvent evt) {
                jTabbedPane2StateChanged(evt);
            }
        });

        jPanel2.setLayout(new BorderLayout());

        jPanel11.setLayout(new GridBagLayout());

        jPanel8.setLayout(new GridBagLayout());

        jLabel31.setBackground(new Color(153, 153, 153));
        jLabel31.setFont(new Font("Tahoma", Font.BOLD, 11));
        jLabel31.setText("Dati Registro");
        jLabel31.setOpaque(true);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 5;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(10, 10, 0, 0);
        jPanel8.add(jLabel31, gridBagConstraints);

        jLabel14.setText("Registrazione N°");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(10, 10, 0, 0);
        jPanel8.add(jLabel14, gridBagConstraints);

        jTextNReg.setEditable(false);
        jTextNReg.setEnabled(false);
        jTextNReg.setMinimumSize(new Dimension(80, 27));
        jTextNReg.setPreferredSize(new Dimension(80, 27));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        jPanel8.add(jTextNReg, gridBagConstraints);

        jLabel16.setText("/");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        jPanel8.add(jLabel16, gridBagConstraints);

        jTextAnnoReg.setEditable(false);
        jTextAnnoReg.setEnabled(false);
        jTextAnnoReg.setMaximumSize(new Dimension(80, 30));
        jTextAnnoReg.setMinimumSize(new Dimension(60, 27));
        jTextAnnoReg.setPreferredSize(new Dimension(60, 27));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 2;
        jPanel8.add(jTextAnnoReg, gridBagConstraints);

        jLabel26.setText("Data Registrazione");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 1;
        jPanel8.add(jLabel26, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(10, 0, 0, 0);
        jPanel11.add(jPanel8, gridBagConstraints);

        jPanel4.setLayout(new GridBagLayout());

        jTextRI.setEditable(false);
        jTextRI.setEnabled(false);
        jTextRI.setMinimumSize(new Dimension(80, 27));
        jTextRI.setPreferredSize(new Dimension(80, 27));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel4.add(jTextRI, gridBagConstraints);

        jLabelRI.setText("** Non definito **");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 7;
        jPanel4.add(jLabelRI, gridBagConstraints);

        jLabel27.setText("Protocollo IVA");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(10, 10, 0, 0);
        jPanel4.add(jLabel27, gridBagConstraints);

        jTextProtIVA.setEnabled(false);
        jTextProtIVA.setMinimumSize(new Dimension(80, 27));
        jTextProtIVA.setPreferredSize(new Dimension(80, 27));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel4.add(jTextProtIVA, gridBagConstraints);

        jLabel35.setBackground(new Color(153, 153, 153));
        jLabel35.setFont(new Font("Tahoma", Font.BOLD, 11));
        jLabel35.setText("Dati Rilevazione IVA");
        jLabel35.setOpaque(true);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.gridwidth = 5;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(10, 10, 0, 0);
        jPanel4.add(jLabel35, gridBagConstraints);

        jLabel36.setText("Registro IVA");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(10, 10, 0, 0);
        jPanel4.add(jLabel36, gridBagConstraints);

        jTextAnnoProt.setEditable(false);
        jTextAnnoProt.setEnabled(false);
        jTextAnnoProt.setMinimumSize(new Dimension(80, 27));
        jTextAnnoProt.setPreferredSize(new Dimension(80, 27));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel4.add(jTextAnnoProt, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(10, 10, 0, 0);
        jPanel11.add(jPanel4, gridBagConstraints);

        jPanel3.setLayout(new GridBagLayout());

        jLabel33.setBackground(new Color(153, 153, 153));
        jLabel33.setFont(new Font("Tahoma", Font.BOLD, 11));
        jLabel33.setText("Dati Intestatario");
        jLabel33.setOpaque(true);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 5;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(10, 10, 0, 0);
        jPanel3.add(jLabel33, gridBagConstraints);

        jLabel5.setText("Cliente");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(10, 10, 0, 0);
        jPanel3.add(jLabel5, gridBagConstraints);

        jLabelDescCliente.setText("** Non Definito **");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(10, 10, 0, 0);
        jPanel3.add(jLabelDescCliente, gridBagConstraints);

        jLabel17.setText("Listino");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(10, 10, 0, 0);
        jPanel3.add(jLabel17, gridBagConstraints);

        jComboListini.setPreferredSize(new Dimension(80, 27));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(10, 10, 0, 0);
        jPanel3.add(jComboListini, gridBagConstraints);

        jLabel13.setText("Destinazione");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        jPanel3.add(jLabel13, gridBagConstraints);

        jScrollPane5.setMinimumSize(new Dimension(200, 100));
        jScrollPane5.setPreferredSize(new Dimension(300, 150));

        jTextDestinazione.setColumns(15);
        jTextDestinazione.setRows(4);
        jTextDestinazione.setPreferredSize(new Dimension(300, 100));
        jScrollPane5.setViewportView(jTextDestinazione);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.gridheight = 4;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(10, 10, 0, 0);
        jPanel3.add(jScrollPane5, gridBagConstraints);

        jBP.setText("<");
        jBP.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                jBPActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(10, 20, 0, 0);
        jPanel3.add(jBP, gridBagConstraints);

        jBN.setText(">");
        jBN.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                jBNActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(10, 20, 0, 0);
        jPanel3.add(jBN, gridBagConstraints);

        jLabel28.setText("Descrizione Generale del Documento");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(10, 10, 0, 0);
        jPanel3.add(jLabel28, gridBagConstraints);

        jScrollPane2.setMinimumSize(new Dimension(500, 100));
        jScrollPane2.setPreferredSize(new Dimension(500, 150));

        jTextNote.setColumns(20);
        jTextNote.setRows(5);
        jScrollPane2.setViewportView(jTextNote);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 11;
        gridBagConstraints.gridwidth = 5;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(10, 10, 0, 0);
        jPanel3.add(jScrollPane2, gridBagConstraints);

        jLabel32.setText("Note");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 10;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(10, 10, 0, 0);
        jPanel3.add(jLabel32, gridBagConstraints);

        jScrollPane6.setMinimumSize(new Dimension(400, 80));
        jScrollPane6.setPreferredSize(new Dimension(300, 150));

        jTextDescrizione.setColumns(20);
        jTextDescrizione.setRows(5);
        jTextDescrizione.setMinimumSize(new Dimension(300, 100));
        jTextDescrizione.setPreferredSize(new Dimension(300, 74));
        jScrollPane6.setViewportView(jTextDescrizione);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 9;
        gridBagConstraints.gridwidth = 5;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 10, 0);
        jPanel3.add(jScrollPane6, gridBagConstraints);

        jLabel1.setText("Descrizione");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 8;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(10, 10, 0, 0);
        jPanel3.add(jLabel1, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(10, 10, 0, 0);
        jPanel11.add(jPanel3, gridBagConstraints);

        jPanel12.setLayout(new GridBagLayout());

        jLabel20.setBackground(new Color(153, 153, 153));
        jLabel20.setFont(new Font("Tahoma", Font.BOLD, 11));
        jLabel20.setText("Pagamento");
        jLabel20.setOpaque(true);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 17;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 10, 0);
        jPanel12.add(jLabel20, gridBagConstraints);

        jLabel21.setText("TrattamentoEconomico");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 18;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel12.add(jLabel21, gridBagConstraints);

        jTextTE.setMinimumSize(new Dimension(80, 27));
        jTextTE.setPreferredSize(new Dimension(80, 27));
        // F4 in the treatment field opens the treatment lookup.
        jTextTE.addKeyListener(new KeyAdapter() {

            @Override
            public void keyPressed(KeyEvent evt) {
                jTextTEKeyPressed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 19;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel12.add(jTextTE, gridBagConstraints);

        jLabel22.setText("Coordinate Bancarie Cliente/Fornitore");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 18;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel12.add(jLabel22, gridBagConstraints);

        jTextIBAN.setMaximumSize(new Dimension(250, 30));
        jTextIBAN.setMinimumSize(new Dimension(250, 27));
        jTextIBAN.setPreferredSize(new Dimension(250, 27));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 19;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel12.add(jTextIBAN, gridBagConstraints);

        jLabel23.setText("Banca Appoggio");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 18;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel12.add(jLabel23, gridBagConstraints);

        jTextBancaAppoggio.setMaximumSize(new Dimension(150, 30));
        jTextBancaAppoggio.setMinimumSize(new Dimension(150, 27));
        jTextBancaAppoggio.setPreferredSize(new Dimension(150, 27));
        // F4 in the bank field opens the bank lookup.
        jTextBancaAppoggio.addKeyListener(new KeyAdapter() {

            @Override
            public void keyPressed(KeyEvent evt) {
                jTextBancaAppoggioKeyPressed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 19;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel12.add(jTextBancaAppoggio, gridBagConstraints);

        // "Si" is index 0 and "No" index 1, the order costruisci_contabilita and azzera rely on.
        jComboIVAP.setModel(new DefaultComboBoxModel<>(new String[]{"Si", "No"}));
        jComboIVAP.setMinimumSize(new Dimension(33, 27));
        jComboIVAP.setPreferredSize(new Dimension(56, 27));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 19;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel12.add(jComboIVAP, gridBagConstraints);

        jLabel2.setText("Iva Proporzionale");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 18;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(10, 10, 0, 0);
        jPanel12.add(jLabel2, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(10, 10, 0, 0);
        jPanel11.add(jPanel12, gridBagConstraints);

        jPanel2.add(jPanel11, BorderLayout.CENTER);

        // Dati is sub-tab 0; the DDT tab (1), Contabilità (2) and Riepilogo (3) follow, and
        // leaving 0 in edit mode triggers a rebuild.
        jTabbedPane2.addTab("Dati", jPanel2);

        jPanel1.setLayout(new BorderLayout());

        jPanelElencoDDI.setBackground(new Color(255, 255, 255));
        jPanelElencoDDI.setPreferredSize(new Dimension(500, 200));
        jPanelElencoDDI.setVerifyInputWhenFocusTarget(false);
        jPanelElencoDDI.setLayout(new BorderLayout());

        jScrollPane4.setBackground(new Color(255, 255, 255));
        jScrollPane4.setMaximumSize(new Dimension(680, 630));
        jScrollPane4.setMinimumSize(new Dimension(400, 22));
        jScrollPane4.setPreferredSize(new Dimension(680, 630));

        // Placeholder model; the constructor installs ddi_tm after this method returns, and the
        // same happens for the rows, accounting, VAT and totals tables below.
        jTableDDI.setModel(new DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        jScrollPane4.setViewportView(jTableDDI);

        jPanelElencoDDI.add(jScrollPane4, BorderLayout.CENTER);

        jPanel9.setLayout(new BorderLayout());
        jPanelElencoDDI.add(jPanel9, BorderLayout.SOUTH);

        jToolBar2.setRollover(true);

        jLabel19.setBackground(new Color(204, 204, 204));
        jLabel19.setFont(new Font("Tahoma", Font.BOLD, 12));
        jLabel19.setText("DDT in Fattura");
        jLabel19.setOpaque(true);
        jToolBar2.add(jLabel19);

        jButtonAddDDU.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/list-add.png"))); // NOI18N
        jButtonAddDDU.setText("Aggiungi DDT");
        jButtonAddDDU.setFocusable(false);
        jButtonAddDDU.setHorizontalAlignment(SwingConstants.TRAILING);
        jButtonAddDDU.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonAddDDU.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                jButtonAddDDUActionPerformed(evt);
            }
        });
        jToolBar2.add(jButtonAddDDU);

        JButtonEliminaRiga.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/list-remove.png"))); // NOI18N
        JButtonEliminaRiga.setText("Elimina riga Selezionata");
        JButtonEliminaRiga.setFocusable(false);
        JButtonEliminaRiga.setVerticalTextPosition(SwingConstants.BOTTOM);
        JButtonEliminaRiga.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                JButtonEliminaRigaActionPerformed(evt);
            }
        });
        jToolBar2.add(JButtonEliminaRiga);

        jPanelElencoDDI.add(jToolBar2, BorderLayout.NORTH);

        jPanel1.add(jPanelElencoDDI, BorderLayout.NORTH);

        jPanelRighe.setBackground(new Color(255, 255, 255));
        jPanelRighe.setPreferredSize(new Dimension(500, 200));
        jPanelRighe.setVerifyInputWhenFocusTarget(false);
        jPanelRighe.setLayout(new BorderLayout());

        jScrollPane3.setBackground(new Color(255, 255, 255));
        jScrollPane3.setMaximumSize(new Dimension(680, 630));
        jScrollPane3.setMinimumSize(new Dimension(200, 22));
        jScrollPane3.setPreferredSize(new Dimension(680, 630));

        jTableMagazzino.setModel(new DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        jScrollPane3.setViewportView(jTableMagazzino);

        jPanelRighe.add(jScrollPane3, BorderLayout.CENTER);

        jPanel7.setLayout(new BorderLayout());
        jPanelRighe.add(jPanel7, BorderLayout.SOUTH);

        jPanel16.setLayout(new GridBagLayout());

        jLabel18.setBackground(new Color(153, 153, 153));
        jLabel18.setFont(new Font("Tahoma", Font.BOLD, 12));
        jLabel18.setText("Costruisci fattura");
        jLabel18.setOpaque(true);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(10, 10, 0, 0);
        jPanel16.add(jLabel18, gridBagConstraints);

        // Both radio buttons share buttonGroup1, so once either is chosen exactly one invoice type
        // is selected.
        buttonGroup1.add(jRadioButtonDDT);
        jRadioButtonDDT.setText("Fattura con Articoli  Ordinati per DDT");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(10, 10, 0, 0);
        jPanel16.add(jRadioButtonDDT, gridBagConstraints);

        buttonGroup1.add(jRadioButtonAA);
        jRadioButtonAA.setText("Fattura con articoli Raggruppati");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(10, 10, 0, 0);
        jPanel16.add(jRadioButtonAA, gridBagConstraints);

        jButtonCostruisci.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/document-save-as.png"))); // NOI18N
        jButtonCostruisci.setText("Costruisci");
        jButtonCostruisci.setFocusable(false);
        jButtonCostruisci.setVerticalTextPosition(SwingConstants.BOTTOM);
        // Costruisci builds the invoice rows from the DDTs through costruisci_magazzino.
        jButtonCostruisci.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                jButtonCostruisciActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.SOUTHEAST;
        gridBagConstraints.insets = new Insets(10, 0, 10, 10);
        jPanel16.add(jButtonCostruisci, gridBagConstraints);

        jPanelRighe.add(jPanel16, BorderLayout.NORTH);

        jPanel1.add(jPanelRighe, BorderLayout.CENTER);

        jTabbedPane2.addTab("Documenti di Trasporto", jPanel1);

        jPanelContabilità.setLayout(new BorderLayout());

        jPanelRighe1.setBackground(new Color(255, 255, 255));
        jPanelRighe1.setPreferredSize(new Dimension(800, 200));
        jPanelRighe1.setVerifyInputWhenFocusTarget(false);
        jPanelRighe1.setLayout(new BorderLayout());

        jLabel24.setBackground(new Color(153, 153, 153));
        jLabel24.setFont(new Font("Tahoma", Font.BOLD, 12));
        jLabel24.setText("Sezione Righe");
        jLabel24.setOpaque(true);
        jPanelRighe1.add(jLabel24, BorderLayout.NORTH);

        jScrollPane7.setBackground(new Color(255, 255, 255));
        jScrollPane7.setMaximumSize(new Dimension(452, 200));
        jScrollPane7.setMinimumSize(new Dimension(400, 150));
        jScrollPane7.setPreferredSize(new Dimension(800, 200));

        jTablePNRighe.setModel(new DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        jScrollPane7.setViewportView(jTablePNRighe);

        jPanelRighe1.add(jScrollPane7, BorderLayout.CENTER);

        jPanel13.setLayout(new BorderLayout());
        jPanelRighe1.add(jPanel13, BorderLayout.SOUTH);

        jPanelContabilità.add(jPanelRighe1, BorderLayout.NORTH);

        jPanel14.setLayout(new GridBagLayout());

        jLabel9.setText("Totale Imponibile");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel14.add(jLabel9, gridBagConstraints);

        jTextTotImponibile1.setEditable(false);
        jTextTotImponibile1.setFont(new Font("Tahoma", Font.BOLD, 11));
        jTextTotImponibile1.setMinimumSize(new Dimension(100, 20));
        jTextTotImponibile1.setPreferredSize(new Dimension(100, 27));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel14.add(jTextTotImponibile1, gridBagConstraints);

        jLabel12.setText("Totale IVA");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel14.add(jLabel12, gridBagConstraints);

        jTextTotIVA1.setEditable(false);
        jTextTotIVA1.setFont(new Font("Tahoma", Font.BOLD, 11));
        jTextTotIVA1.setMinimumSize(new Dimension(100, 20));
        jTextTotIVA1.setPreferredSize(new Dimension(100, 27));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel14.add(jTextTotIVA1, gridBagConstraints);

        jLabel15.setText("Totale a Pagare");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel14.add(jLabel15, gridBagConstraints);

        jTextTot1.setEditable(false);
        jTextTot1.setFont(new Font("Tahoma", Font.BOLD, 11));
        jTextTot1.setMinimumSize(new Dimension(100, 20));
        jTextTot1.setPreferredSize(new Dimension(100, 27));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel14.add(jTextTot1, gridBagConstraints);

        jPanelContabilità.add(jPanel14, BorderLayout.SOUTH);

        jPanelIva.setBackground(new Color(255, 255, 255));
        jPanelIva.setLayout(new BorderLayout());

        jLabel29.setBackground(new Color(153, 153, 153));
        jLabel29.setFont(new Font("Tahoma", Font.BOLD, 12));
        jLabel29.setText("Sezione IVA");
        jLabel29.setOpaque(true);
        jPanelIva.add(jLabel29, BorderLayout.NORTH);

        jScrollPane9.setMaximumSize(new Dimension(452, 150));
        jScrollPane9.setMinimumSize(new Dimension(400, 150));
        jScrollPane9.setPreferredSize(new Dimension(800, 150));

        jTablePNIva.setModel(new DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        jScrollPane9.setViewportView(jTablePNIva);

        jPanelIva.add(jScrollPane9, BorderLayout.CENTER);

        jPanel15.setLayout(new BorderLayout());
        jPanelIva.add(jPanel15, BorderLayout.SOUTH);

        jPanelContabilità.add(jPanelIva, BorderLayout.CENTER);

        jTabbedPane2.addTab("Contabilità", jPanelContabilità);

        jPanelRiepilogo.setPreferredSize(new Dimension(500, 215));
        jPanelRiepilogo.setLayout(new BorderLayout());

        jLabel37.setBackground(new Color(153, 153, 153));
        jLabel37.setFont(new Font("Tahoma", Font.BOLD, 12));
        jLabel37.setText("Riepilogo Importi");
        jLabel37.setOpaque(true);
        jPanelRiepilogo.add(jLabel37, BorderLayout.NORTH);

        jScrollPane8.setMaximumSize(new Dimension(680, 630));
        jScrollPane8.setMinimumSize(new Dimension(400, 22));
        jScrollPane8.setPreferredSize(new Dimension(680, 630));

        jTableTotali.setModel(new DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        jScrollPane8.setViewportView(jTableTotali);

        jPanelRiepilogo.add(jScrollPane8, BorderLayout.CENTER);

        jTabbedPane2.addTab("Riepilogo", jPanelRiepilogo);

        jPanelDettaglio.add(jTabbedPane2, BorderLayout.CENTER);

        jTabbedPane1.addTab("Documento", jPanelDettaglio);

        jScrollPane1.setViewportView(jTabbedPane1);

        getContentPane().add(jScrollPane1, java.awt.BorderLayout.CENTER);

        // pack sizes the frame to its preferred sizes; the constructor then applies the saved
        // size.
        pack();
    }

    /**
     * Salva o inseerisce la nuova fattura-documento
     *
     */
    private void jButtonSalvaActionPerformed(java.awt.event.ActionEvent evt) {
        // New and existing invoices follow the same steps: validate with check and check2, copy
        // fields with costruisci, then write. After a successful write, edit mode ends, the list
        // is reloaded and the list tab is shown; on failure an error message appears and editing
        // continues.
        if (in_new) {
            if (check() && check2()) {
                //costruisco l'elemento della classe
                costruisci();
                // inserisco la fattura, e quindi il collegamento con le fatture differite
                boolean check2 = costruzione_ok && fd_selezione.inserisciFAD(true);
                // costruzione_ok is tested first, so a failed build never reaches inserisciFAD.
                if (check2) {
                    in_new = false;
                    in_modifica = false;
                    filtra();
                    formatta();
                    visualizzazione();
                    jTabbedPane1.setSelectedIndex(0);
                } else {
                    JOptionPane.showMessageDialog(this, "Si è verificato un errore al momento dell'inserimento dei dati nel database,\nRicontrollare i campi riempiti e non.\nSe il problema persiste contattare Nordvale");
                }
            }

        } else {
            if (check() && check2()) {
                //costruisco l'elemento della classe
                costruisci();
                // modifico la fattura, e quindi il collegamento con le fatture differite
                boolean check2 = costruzione_ok && fd_selezione.modificaFAD(true);
                // Update path with the same rule, through modificaFAD; in_new is already false
                // here.
                if (check2) {
                    in_modifica = false;
                    filtra();
                    formatta();
                    visualizzazione();
                    jTabbedPane1.setSelectedIndex(0);
                } else {
                    JOptionPane.showMessageDialog(this, "Si è verificato un errore al momento della modifica dei dati nel database,\nRicontrollare i campi riempiti e non.\nSe il problema persiste contattare Nordvale");
                }
            }
        }
    }

    private void jButtonAnnullaActionPerformed(java.awt.event.ActionEvent evt) {
        int res = JOptionPane.showConfirmDialog(this, "Abbandonare le modifiche?");
        // 0 is YES_OPTION. Both in_modifica and in_new are cleared.
        if (res == JOptionPane.YES_OPTION) {
            in_modifica = false;
            in_new = false;
            // Nothing is reloaded: fields and fd_selezione keep what was typed or built until
            // another row is selected or the list refreshed.
            visualizzazione();
            jTabbedPane1.setSelectedIndex(0);
        }
    }

    private void jButtonNuovoActionPerformed(java.awt.event.ActionEvent evt) {
        // in_new is set before azzera and before clearing the DDT selection; a new empty invoice
        // becomes fd_selezione, then Documento (tab 1) opens in edit mode.
        in_new = true;
        jTableDDI.getSelectionModel().clearSelection();
        fd_selezione = new DA_CANCELLARE_FatturaAttivaDifferita();
        azzera();
        in_modifica = true;
        jTabbedPane1.setSelectedIndex(1);
        visualizzazione();
    }

    private void jButtonModificaActionPerformed(java.awt.event.ActionEvent evt) {
        // Enters edit mode on the invoice already shown, switching to the Documento tab if the
        // list is in front.
        in_modifica = true;
        visualizzazione();
        if (jTabbedPane1.getSelectedIndex() == 0) {
            jTabbedPane1.setSelectedIndex(1);
        }
    }

    private void jButtonEliminaActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void jButtonFormActionPerformed(java.awt.event.ActionEvent evt) {
        // Wait cursor while the properties frame is created and shown.
        setCursor(new Cursor(Cursor.WAIT_CURSOR));
        MyProprietaFrame oggetto = new MyProprietaFrame();
        getDesktopPane().add(oggetto);
        // Setta la posziione sullo schermo
        oggetto.setLocation(200, 0);
        oggetto.setVisible(true);
        oggetto.moveToFront();
        setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    private void jButtonFirstActionPerformed(java.awt.event.ActionEvent evt) {
        // Selection changes go through valueChanged, which loads the invoice at the new row; an
        // empty list is left alone.
        if (jTableFD.getRowCount() != 0) {
            jTableFD.getSelectionModel().setSelectionInterval(0, 0);
        }
    }

    private void jButtonPreviousActionPerformed(java.awt.event.ActionEvent evt) {
        try {
            // Moves one row up in view order; at row 0, or with no selection (-1), nothing
            // happens.
            if (jTableFD.getSelectedRow() > 0 && fdtm.getRowCount() != 0) {
                jTableFD.getSelectionModel().setSelectionInterval(jTableFD.getSelectedRow() - 1, jTableFD.getSelectedRow() - 1);
            }
        } catch (Exception err) {
            MyTrace.log.severe("RAGGIUNTO PRIMO");
            err.printStackTrace();
        }

    }

    private void jButtonNextActionPerformed(java.awt.event.ActionEvent evt) {
        try {
            if (jTableFD.getSelectedRow() < jTableFD.getRowCount() - 1) {
                // Stops at the last row shown, so no row past a filtered view is selected.
                jTableFD.getSelectionModel().setSelectionInterval(jTableFD.getSelectedRow() + 1, jTableFD.getSelectedRow() + 1);
            }
        } catch (Exception err) {
            MyTrace.log.severe("RAGGIUNTO ULTIMO");
            err.printStackTrace();
        }
    }

    private void jButtonLastActionPerformed(java.awt.event.ActionEvent evt) {
        if (jTableFD.getRowCount() != 0) {
            // Selects the last row shown; an empty list is left alone.
            jTableFD.getSelectionModel().setSelectionInterval(jTableFD.getRowCount() - 1, jTableFD.getRowCount() - 1);
        }
    }

    private void jButtonRefreshActionPerformed(java.awt.event.ActionEvent evt) {
        // Reloads the list from the database, then reapplies formatting and button states.
        filtra();
        formatta();
        visualizzazione();
    }

    private void jButtonFiltraActionPerformed(java.awt.event.ActionEvent evt) {
        // Toggles the search row. Opening adds one row of four empty strings, enlarges the search
        // pane to 65 pixels and puts the cursor in its first cell; closing removes the row,
        // installs a new empty search model, shrinks the pane back to 25, drops the sorter's
        // filter and resets every column filter to match-all.
        if (in_filter == false) {
            in_filter = true;
            String[] a_ric = {"", "", "", ""};
            fdfm.addRow(a_ric);
            fixedScroll.setViewportView(fixedTable);
            fixedScroll.setPreferredSize(new Dimension(400, 65));
            p.add(fixedScroll, BorderLayout.NORTH);
            p.repaint();
            repaint();
            fixedTable.setCellSelectionEnabled(true);
            fixedTable.changeSelection(0, 0, false, false);
            // Focus goes to the first search cell so typing starts there.
            fixedTable.requestFocus();

        } else {
            in_filter = false;
            fdfm.deleteRow();
            fdfm = new DA_CANCELLARE_FADFixedModel();
            fixedTable.setModel(fdfm);
            fixedScroll.setViewportView(fixedTable);
            fixedScroll.setPreferredSize(new Dimension(400, 25));
            sorter.setRowFilter(null);
            for (int i = 0; i < andFilters.size(); i++) {
                RowFilter<DA_CANCELLARE_FADiffTableModel, Object> rf_local = RowFilter.regexFilter("(?i)", i);
                andFilters.set(i, rf_local);
            }
            p.add(fixedScroll, BorderLayout.NORTH);
            p.repaint();
            repaint();
        }
        // formatta reapplies column widths and editors, which the new search model would otherwise
        // lose.
        formatta();
    }

    /**
     * pulisce i dati di ricerca
     */
    private void jButtonCleanActionPerformed(java.awt.event.ActionEvent evt) {
        // Only with the search row open: removes the sorter's filter and replaces the search model
        // with a new one holding a single empty row.
        if (in_filter) {
            in_filter = true;
            sorter.setRowFilter(null);
            String[] a_ric = {"", "", "", "",};
            fdfm = new DA_CANCELLARE_FADFixedModel();
            fixedTable.setModel(fdfm);
            fdfm.addRow(a_ric);
            fixedScroll.setViewportView(fixedTable);
            fixedScroll.setPreferredSize(new Dimension(400, 65));
            p.add(fixedScroll, BorderLayout.NORTH);
            p.repaint();
            repaint();
        }
        formatta();
    }

    private void jTextTEKeyPressed(KeyEvent evt) {
        int keyCode = evt.getKeyCode();
        // F4 opens the treatment lookup once; f_te_open blocks another while set.
        if (keyCode == KeyEvent.VK_F4 && f_te_open == false) {
            MyTrattamentoEconomico oggetto = new MyTrattamentoEconomico();
            oggetto.chiamante = this;
            getDesktopPane().add(oggetto);
            oggetto.setVisible(true);
            oggetto.moveToFront();
            f_te_open = true;
        }
    }

    private void jTextBancaAppoggioKeyPressed(KeyEvent evt) {
        int keyCode = evt.getKeyCode();
        // F4 opens the bank lookup once; f_ba_open blocks another while set.
        if (keyCode == KeyEvent.VK_F4 && f_ba_open == false) {
            MyBanche oggetto = new MyBanche();
            oggetto.chiamante = this;
            getDesktopPane().add(oggetto);
            oggetto.setVisible(true);
            oggetto.moveToFront();
            f_ba_open = true;
        }

    }

    private void jTabbedPane1StateChanged(ChangeEvent evt) {
        // Whenever the Documento tab comes forward its Dati sub-tab is selected, which in turn
        // runs jTabbedPane2StateChanged.
        if (jTabbedPane1.getSelectedIndex() == 1) {
            jTabbedPane2.setSelectedIndex(0);
        }
    }

    private void jTextCodClienteFocusLost(FocusEvent evt) {
    }

    private void jTextCodClienteKeyPressed(KeyEvent evt) {
    }

    private void jBPActionPerformed(java.awt.event.ActionEvent evt) {
        // Shows the previous customer address, with sede_sel as the index of the one shown. With
        // three addresses and index 1, < shows index 0 and further presses do nothing.
        if (sede_sel != 0) {
            jTextDestinazione.setText(v_sedi.elementAt(sede_sel - 1).toString());
            sede_sel--;
        }
    }

    private void jBNActionPerformed(java.awt.event.ActionEvent evt) {
        // Shows the next address; with three addresses index 2 is the last, and > then does
        // nothing.
        if (sede_sel != v_sedi.size() - 1) {
            jTextDestinazione.setText(v_sedi.elementAt(sede_sel + 1).toString());
            sede_sel++;
        }

    }

    private void jTabbedPane2StateChanged(ChangeEvent evt) {
        // Pending cell edits are committed first so the table models hold typed values before the
        // invoice is rebuilt.
        if (jTablePNRighe.getCellEditor() != null) {
            jTablePNRighe.getCellEditor().stopCellEditing();
        }
        if (jTablePNIva.getCellEditor() != null) {
            jTablePNIva.getCellEditor().stopCellEditing();
        }
        // Leaving Dati in new or edit mode runs check and costruisci; if check fails the Dati tab
        // is selected again, which fires this listener once more with index 0 and does nothing
        // further.
        if (jTabbedPane2.getSelectedIndex() != 0) {
            if (in_new || in_modifica) { // Se sono in new o in modifica salva i cambiamenti
                if (check()) {
                    costruisci();
                } else {
                    jTabbedPane2.setSelectedIndex(0);
                }
            }
        }
    }

    private void jButtonStampaActionPerformed(java.awt.event.ActionEvent evt) {
        stampa_fattura_attiva();
    }

    private void posizione_finestra(ComponentEvent evt) {
        // Stores the position under the class name so the constructor opens the frame there next
        // time.
        ConfigurazioneFinestre.SetPoint(this.getClass().getName(), this.getLocation());
    }

    private void finestra_ridimensionata(ComponentEvent evt) {
        // Stores the size under the class name, read back by the constructor.
        ConfigurazioneFinestre.SetDimension(this.getClass().getName(), this.getSize());
    }

    private void jTextCausaleFocusLost(FocusEvent evt) {
        // Leaving the causale field recalculates numbers, register and protocol from it.
        aggiornamento();
    }

    private void jTextCausaleKeyPressed(KeyEvent evt) {
        int keyCode = evt.getKeyCode();
        // F4 opens the causali lookup once, guarded by f_causali_open.
        if (keyCode == KeyEvent.VK_F4 && f_causali_open == false) {
            MyCausaliContabili oggetto = new MyCausaliContabili();
            oggetto.chiamante = this;
            getDesktopPane().add(oggetto);
            oggetto.setVisible(true);
            oggetto.moveToFront();
            f_causali_open = true;
        }
    }

    private void jButtonAddDDUActionPerformed(java.awt.event.ActionEvent evt) {
        // DDTs can be added only after a customer is on the invoice, which the customer field sets
        // on focus loss.
        if (fd_selezione.getFa().getC() != null) {
            // With no DDT rows yet the invoice gets a new empty DDT set, dropping any earlier one.
            if (ddi_tm.getRowCount() == 0) { // nessun ddt ancora in fattura
                fd_selezione.setI_ddu(new DA_CANCELLARE_InsiemeDDU());
            }
            if (f_ddi_open == false) {
                DA_CANCELLARE_MyDDU oggetto = new DA_CANCELLARE_MyDDU();
                // If the new frame is already closed nothing is shown and f_ddi_open stays false.
                if (oggetto.isClosed())
                    return;
                // The lookup gets the invoice's customer and this frame, then loads and formats
                // its list before being shown.
                oggetto.cliente_fpdiff = fd_selezione.getFa().getC();
                oggetto.chiamante = this;
                // setto il listato dei ddt
                oggetto.filtra();
                oggetto.formatta();
                getDesktopPane().add(oggetto);
                // Setta la posziione sullo schermo
                oggetto.setLocation(200, 100);
                oggetto.setVisible(true);
                oggetto.moveToFront();
                f_ddi_open = true;
            }
        } else {
            JOptionPane.showMessageDialog(this, "Scegliere prima il cliente e la causale contabile");
        }
    }

    private void JButtonEliminaRigaActionPerformed(java.awt.event.ActionEvent evt) {
        // The message shows riga_selezionata, the selected DDT row's index; confirming removes
        // that DDT and empties every invoice row.
        int res = JOptionPane.showConfirmDialog(this, "Sei sicuro di voler eleiminare la riga numero" + riga_selezionata + " selezionata? Questo comporterà la cancellazione di tutte le righe in fattura!!!");
        if (res == JOptionPane.YES_OPTION) {
            DA_CANCELLARE_DDU ddu_sel = fd_selezione.getI_ddu().vettoreDDU.get(riga_selezionata);
            // The removed DDT is detached from the invoice: registro id 0 and no invoice object.
            ddu_sel.setId_registro(0);
            ddu_sel.setFa(null);
            fd_selezione.getI_ddu().vettoreDDU.remove(ddu_sel);
            ddi_tm.setDataDDU(fd_selezione.getI_ddu().vettoreDDU);
            // E' stata tolta una riga e quindi azzero le righe della fattura
            Iterator i = fd_selezione.getFa().getInsieme_r().vettoreR.iterator();
            // Rows are emptied the same way costruisci_magazzino does before rebuilding: amount 0,
            // blank description and no VAT rate.
            while (i.hasNext()) {
                DA_CANCELLARE_RigaFattura rf = (DA_CANCELLARE_RigaFattura) i.next();
                rf.setImporto(new Money(BigDecimal.ZERO));
                rf.setDescrizione("");
                rf.setAliquota(null);
            }

            rf_tm.setDataRiga2(fd_selezione.getFa().getInsieme_r().vettoreR);
            // Removed DDTs are collected in insieme_ddu_da_dissaldare, created on first use.
            if (fd_selezione.getInsieme_ddu_da_dissaldare() == null) {
                fd_selezione.setInsieme_ddu_da_dissaldare(new DA_CANCELLARE_InsiemeDDU());
            }
            fd_selezione.getInsieme_ddu_da_dissaldare().vettoreDDU.add(ddu_sel);
        }
    }

    private void jButtonCostruisciActionPerformed(java.awt.event.ActionEvent evt) {
        costruisci_magazzino();
    }

    /**
     *@param args the command line arguments */
    public static void main(String args[]) {
        // Opens the frame on its own on the event dispatch thread, outside any desktop pane.
        EventQueue.invokeLater(new Runnable() {

            @Override
            public void run() {
                new DA_CANCELLARE_MyFatturaAttivaDifferita().setVisible(true);
            }
        });
    }

    @Override
    public void valueChanged(ListSelectionEvent e) {
        // Loads the invoice of the selected list row.
        int viewRow = jTableFD.getSelectedRow();
        int modelRow = 1000000000;
        // The view row is converted to a model row only while the search row is open; otherwise
        // the view index is used directly.
        if (in_filter) {
            if (viewRow >= 0) {
                modelRow = jTableFD.convertRowIndexToModel(viewRow);
            }
        } else {
            modelRow = viewRow;
        }
        // A cleared selection (-1) or the sentinel lies outside vettoreFD, so this guard keeps
        // seleziona from indexing outside it.
        if (modelRow <= fdtm.getRowCount() - 1 && modelRow >= 0) {
            seleziona(modelRow);
        }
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
     * Raddoppia apici e backslash di un testo da inserire in una stringa SQL
     */
    private static String escape_sql(String s) {
        // Null stays null. Otherwise each backslash and each single quote is doubled for use
        // inside a quoted SQL literal: l'anno becomes l''anno and a\b becomes a\\b.
        if (s == null) {
            return null;
        }
        return s.replace("\\", "\\\\").replace("'", "''");
    }

    /*
     *
     * EDITOR DELLE CELLE DELLA FIXEDTABLE
     */

    public class TextEditor extends RicercaCellEditor {
        /**
         * Search-cell editor of the fixed table; rf_local holds the last column filter it built.
         */
        RowFilter<DA_CANCELLARE_FADiffTableModel, Object> rf_local = null;

        @Override
        public void newFilter(final int col) {
            // Two modes. When the loaded list is complete, the cell's text becomes a
            // case-insensitive regex on column col, ANDed with the other columns' filters on
            // sorter; otherwise the database is queried again with a LIKE on the same column.
            if (non_tutte_le_righe == false) {
                try {
                    // regexFilter matches a substring, so typing "ros" in column 2 keeps rows
                    // whose text there contains ros in any case; an empty cell leaves "(?i)",
                    // which matches every row.
                    rf_local = RowFilter.regexFilter("(?i)" + tf.getText(), col);
                    andFilters.set(col, rf_local);
                } catch (PatternSyntaxException e) {
                    // An invalid pattern, such as a lone "(", is reported and leaves the previous
                    // filters in place, since set is never reached.
                    Funzioni.inviaBugPerEmail(e);
                    Funzioni.LogStackTrace(e);
                    return;
                }
                // Combino i filtri sulle colonne regex
                rf = RowFilter.andFilter(andFilters);
                // All column filters are ANDed and the result installed on sorter, so a row must
                // match every search cell.
                sorter.setRowFilter(rf);
                // Riesegui la  formattazione delle colonne
                formatta();
            } else {
                // Database mode: the cell text is escaped with escape_sql and only invoices of
                // type 3 are searched; only the column just edited adds a condition, so other
                // search cells are ignored here.
                String testo = escape_sql(tf.getText());
                String where = " WHERE fatture_attive.id_fa_tipi=3 "; // Solo le fatture da differite in riepilogative
                //  gestire  la  selezione ossia comprendere la collonna della table
                if (col == 0) {
                    where += " AND (fatture_attive.numero like '%" + testo + "%' or fatture_attive.codifica like '%" + testo + "%' or fatture_attive.anno  like '%" + testo + "%')";
                }
                // Date column: matched both as typed and, when gira_stringa_data accepts the text,
                // in its converted form; a failed conversion keeps only the first test.
                if (col == 1) {
                    where += " AND (fatture_attive.data_emissione  like '%" + testo + "%'";
                    try {
                        where += "  or fatture_attive.data_emissione LIKE '%" + escape_sql(f.gira_stringa_data(tf.getText())) + "%'";
                    } catch (Exception e) {
                    }
                    where += ")";
                }
                if (col == 2) {
                    where += " AND anag_anagrafica.ragione_sociale like '%" + testo + "%'";
                }
                if (col == 3) {
                    where += " AND fatture_attive.descrizione like '%" + testo + "%'";
                }
                // This branch only runs after filtra reached a non-zero limit, so the LIMIT here
                // is that same positive count.
                String order_by = " ORDER BY fatture_attive.data_emissione ASC LIMIT 0," + Configurazioni.righe_ricerca;
                insieme_FDiff.caricamento(where, order_by);
                // The list model is refilled with the query result and formatting reapplied.
                fdtm.setDataFDiff(insieme_FDiff.vettoreFD);
                formatta();
            }
        }
    }

    /** ***************************************************************
     * editor per la tabella delle righe della fattura
     ****************************************************************
     */
    public class TextRigaEditor extends TextInsertEditor {

        @Override
        public void chiama_aiuto(String col_row) {
            // col_row has the form "column_row": "4_2" parses to column 4, row 2. Help here ends
            // with getCellEditorValue and opens nothing.
            String[] a = col_row.split("_");
            int col = Integer.parseInt(a[0]);
            int row = Integer.parseInt(a[1]);
            getCellEditorValue();
        }

        @Override
        public void azione_focus_lost(String col_row) {

            String[] a = col_row.split("_");
            int col = Integer.parseInt(a[0]);
            int row = Integer.parseInt(a[1]);

            // Leaving column 2 or 4 recalculates the invoice totals; other columns do not.
            if (col == 4 || col == 2) {
                // Ricalcola i totali
                calcola_totali();
            }
            getCellEditorValue();

        }
    }

    class ClientiFornitoriFieldLocal extends ClientiFornitoriField {

        public ClientiFornitoriFieldLocal(JInternalFrame chiamante, String tc) {
            super(chiamante, tc);
        }

        @Override
        public void focusLost(FocusEvent evt) {
            // After completing the typed code, the customer description, bank and destination are
            // cleared and then refilled from the chosen customer.
            completaAutomaticamente();
            jLabelDescCliente.setText("**Non Definito**");
            jTextBancaAppoggio.setText("");
            jTextDestinazione.setText("");
            // Se è ricercato
            getAnagrafica().seleziona_dettagli();
            // The customer is set on the invoice right away, which jButtonAddDDUActionPerformed
            // needs before DDTs can be added.
            Banca b = new Banca();
            fd_selezione.getFa().setId_anagrafica(getAnagrafica().getIdanag());
            fd_selezione.getFa().setC(getAnagrafica());
            jLabelDescCliente.setText(getAnagrafica().getRagione_sociale());
            // The customer's treatment code is only proposed when the field is blank, so a code
            // already typed is kept.
            if (jTextTE.getText().equals("")) {
                jTextTE.setText(getAnagrafica().getTrattamento_economico_codice());
            }
            b.seleziona(getAnagrafica().getId_anag_banche());
            jTextBancaAppoggio.setText(b.getDescrizione());
            // IBAN from the customer's first current account, when it has any.
            if (getAnagrafica().getInsieme_cc() != null && !getAnagrafica().getInsieme_cc().vettoreCC.isEmpty()) {
                jTextIBAN.setText(((ContoCorrente) getAnagrafica().getInsieme_cc().vettoreCC.elementAt(0)).getIban());
            }
            // Each address becomes the street, a line break, then postcode, place and province;
            // the first one, if any, is shown, and sede_sel starts at 0 for the < and > buttons.
            Iterator i = getAnagrafica().getInsieme_sedi().vettoreI.iterator();
            v_sedi = new Vector();
            while (i.hasNext()) {
                DA_CANCELLARE_Indirizzo s = (DA_CANCELLARE_Indirizzo) i.next();
                String sede = s.getIndirizzo() + "\n" + s.getCap().getCap() + " " + s.getLocalita_selezionata() + " " + s.getCap().getCd_provincia();
                v_sedi.addElement(sede);
            }
            sede_sel = 0;
            if (!v_sedi.isEmpty()) {
                jTextDestinazione.setText(v_sedi.elementAt(sede_sel).toString());
            }
        }
    }

    /** ***************************************************************
     * editor per la tabella delle righe contabili
     ****************************************************************
     */
    public class TextPNRigaEditor extends TextInsertEditor {

        @Override
        public void chiama_aiuto(String col_row) {
            // Help on an accounting cell: aiuto_riga gets the table's selected row and the parsed
            // column, so only column 0 opens the account lookup.
            String[] a = col_row.split("_");
            int col = Integer.parseInt(a[0]);
            int row = Integer.parseInt(a[1]);
            System.out.println("chiamaaiuto " + col + " " + row);
            aiuto_riga(jTablePNRighe.getSelectedRow(), col);
            getCellEditorValue();
        }

        @Override
        public void azione_focus_lost(String col_row) {

            String[] a = col_row.split("_");
            int col = Integer.parseInt(a[0]);
            int row = Integer.parseInt(a[1]);

            // On leaving column 0 the typed text is passed to descrizione_conto_da_alias; its two
            // results go to columns 1 and 0 of the same row, and a failed lookup is only logged.
            if (col == 0) {
                try {
                    String[] conto = f.descrizione_conto_da_alias("" + tf.getText());
                    jTablePNRighe.setValueAt(conto[0], row, 1);
                    jTablePNRighe.setValueAt(conto[1], row, 0);
                } catch (Exception e) {
                    MyTrace.log.info("Non esiste questo alias");
                }
            }
            // ricalcola i totali se cambia l'importo
            if (col == 3) {
                // Leaving column 3 recalculates the invoice totals.
                calcola_totali();
            }
            getCellEditorValue();

        }
    }

    /** ***************************************************************
     * editor per la tabella delle righe iva
     ****************************************************************
     */
    public class TextIVAEditor extends TextInsertEditor {

        @Override
        public void chiama_aiuto(String col_row) {
            // Help on a VAT cell: aiuto_iva opens the rate lookup only for column 0.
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
            int row = Integer.parseInt(a[1]);

            // Leaving column 2 recalculates the invoice totals.
            if (col == 2) {
                calcola_totali();
            }
            getCellEditorValue();
        }
    }

    class DateFieldLocal extends DateField {

        public DateFieldLocal(JFormattedTextField.AbstractFormatter tf) {
            super(tf);
        }

        @Override
        public void focusLost(FocusEvent e) {
            // Spaces are stripped from the text, then aggiornamento recalculates registration and
            // document numbers from the new date.
            setText(getText().replaceAll(" ", ""));
            aggiornamento();
        }
    }
}
