/*
 * Presents a list of warehouse documents loaded through the mmag_ddu query, and a detail form
 * where one document is created or edited either as a plain "DDT" or as an "FA" invoice with its
 * accounting registration, VAT protocol and payment data. The list filters rows in memory through
 * a TableRowSorter that holds one case-insensitive regex per column, or re-queries the database
 * once a load has reached the configured row limit. Selecting a row calls seleziona, which clears
 * the form with azzera and then fills it with riempi_campi. Saving runs check, costruisci and
 * costruisci_contabilita before inserisciDDU or modificaDDU. The shared state is ddu_selezione
 * plus the flags in_new, in_modifica and in_filter, which visualizzazione turns into enabled
 * controls and the toolbar shown. Lookup windows opened with F4 or from a cell get this frame as
 * chiamante, and a matching open flag stops a second one from opening while it stays set.
 */
package magazzino.DA_CANCELLARE_ddu;

import anagrafiche.banche.Banca;
import anagrafiche.banche.MyBanche;
import anagrafiche.clienti_fornitori.Anagrafica;
import anagrafiche.indirizzi.DA_CANCELLARE_Indirizzo;

import tellebex.DA_CANCELLARE_fatturazione.DA_CANCELLARE_FatturaAttiva;
import tellebex.DA_CANCELLARE_fatturazione.DA_CANCELLARE_InsiemeRigheFA;
import tellebex.DA_CANCELLARE_fatturazione.DA_CANCELLARE_RigaFattura;
import tellebex.DA_CANCELLARE_fatturazione.DA_CANCELLARE_StampaFatturaAttiva;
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
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.FocusEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.BorderFactory;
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
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableRowSorter;

import magazzino.DA_CANCELLARE_fa_riepilogative.DA_CANCELLARE_MyFatturaAttivaDifferita;
import magazzino.articoli.ArticoliTableModel;
import magazzino.articoli.Articolo;
import magazzino.articoli.InsiemeArticoli;
import magazzino.listini.PrezzoListino;
import magazzino.magazzino.DA_CANCELLARE_InsiemeOggettiMagazzino;
import magazzino.magazzino.DA_CANCELLARE_MagazzinoDDUTableModel;
import magazzino.magazzino.DA_CANCELLARE_OggettoMagazzino;
import magazzino.magazzino.DA_CANCELLARE_RigheFatturaMagTableModel;
import magazzino.movimenti.MyGiacenzeOut;

import utils.ClientiFornitoriField;
import utils.ComboInsertEditor;
import utils.DataCellRenderer;
import utils.DateField;
import utils.DateInsertEditor;
import utils.Funzioni;
import utils.FunzioniDate;
import utils.Money;
import utils.MyTrace;
import utils.RicercaCellComboRenderer;
import utils.RicercaCellEditor;
import utils.RicercaCellRenderer;
import utils.TextInsertEditor;
import utils.TimeFormatter;
import utils.ToolTipHeader;

/**
 * Listens to the list's row selection, to double clicks on the list and to its own closing.
 * Several fields are public, such as jTextCausale, jTextTE, jTextBancaAppoggio and the aiuto_*
 * flags, so other frames given this one as chiamante can reach them.
 */
public class DA_CANCELLARE_MyDDU extends javax.swing.JInternalFrame implements ListSelectionListener,MouseListener, InternalFrameListener {
    /**
     * Holds the Salva and Annulla buttons built by crea_toolbar. visualizzazione swaps it with
     * jToolBar1 when edit mode starts or ends, so only one of the two toolbars is ever in the
     * content pane.
     */
    JToolBar jToolBarMod;
    /**
     * dtm is the model behind jTableDDU in the normal list. dstm is the model used instead in
     * choice mode (aggiungi_tabelle_scelta, filtra_scelta), and valueChanged checks row bounds
     * against whichever applies, depending on fa_scelta.
     */
    DA_CANCELLARE_DDUTableModel dtm;
    DA_CANCELLARE_DDUSceltaTableModel dstm;
    /**
     * Documents loaded by filtra, filtra_scelta or the database branch of TextEditor. Model row
     * indexes of jTableDDU are used directly as indexes into its vettoreDDU, so it must always be
     * the same vector that was handed to dtm.
     */
    DA_CANCELLARE_InsiemeDDU insieme_ddu;
    /**
     * Filled by filtra_scelta with every loaded document that already carries an invoice number;
     * those documents are also marked with setSel(true).
     */
    DA_CANCELLARE_InsiemeDDU insieme_ddu_da_eliminare;
    JScrollPane scroll;
    JTable jTableDDU;
    /**
     * Model of the one-row table shown above the list. Its column headers take the place of the
     * list's own, which the scroll pane never shows, and in filter mode its single row holds the
     * text typed for each column.
     */
    DA_CANCELLARE_DDUFixedModel ddufm;
    JScrollPane fixedScroll;
    JTable fixedTable;
    /**
     * Row sorter installed on jTableDDU. Its row filter is the AND of andFilters while the filter
     * row is open, and null otherwise.
     */
    private TableRowSorter<DA_CANCELLARE_DDUTableModel> sorter;
    /**
     * Last combined filter built by TextEditor.newFilter from andFilters.
     */
    RowFilter<DA_CANCELLARE_DDUTableModel,Object> rf =null;
    /**
     * One filter per list column, where the list index equals the column index. Each entry starts
     * as regexFilter("(?i)", i), whose empty pattern matches every row, so a column with no typed
     * text never hides a row from the AND.
     */
    ArrayList< RowFilter< DA_CANCELLARE_DDUTableModel, Object >> andFilters = new ArrayList< RowFilter<DA_CANCELLARE_DDUTableModel,Object>>();
    InsiemeArticoli insieme_a;
    ArticoliTableModel atm;
    private TableRowSorter<ArticoliTableModel> sorter3;
    /**
     * jTableArticoliFattura shows either rf_tm (invoice rows) or mtm (warehouse objects). Several
     * methods decide what to do by comparing getModel() by identity with these fields, so any
     * method that builds a new model must also set it on the table before those checks run.
     */
    public DA_CANCELLARE_RigheFatturaMagTableModel rf_tm;
    public DA_CANCELLARE_MagazzinoDDUTableModel mtm;
    DA_CANCELLARE_TotaliFatturaTableModel tf_tm;
    PNRigaMagTableModel pnr_tm;
    PNIvaMagTableModel pni_tm;
    /**
     * True while the filter row is open. valueChanged and mouseClicked convert view rows to model
     * rows only in this state.
     */
    boolean in_filter=false;
    /**
     * in_modifica is true while the detail form is editable. in_new is true only for a document
     * started with Nuovo and not yet saved: it makes Salva insert instead of modify, it clears the
     * DDT fields when switching to the invoice type, and it makes aggiornamento accept a new
     * protocol without checks.
     */
    boolean in_modifica=false;
    boolean in_new=false;
    /**
     * Set by filtra when a load returns as many rows as Configurazioni.righe_ricerca, so the
     * loaded list may be incomplete. TextEditor then filters by re-querying the database instead
     * of filtering in memory. filtra sets this flag but never clears it.
     */
    boolean non_tutte_le_righe=false;
    /**
     * Built in the constructor as DateFieldLocal instances: data_doc for the DDT date, data_fn for
     * the invoice date and data_reg for the registration date. Leaving any of them reruns
     * aggiornamento, which derives document, registration and protocol numbers from their years.
     */
    DateField data_doc,data_fn,data_reg;
    /**
     * A new TimeFormatter is created before each date field, so the three fields never share one
     * formatter instance.
     */
    TimeFormatter mf=null;
    /**
     * Document currently shown in the detail form. seleziona replaces it with the row's object
     * from insieme_ddu, so edits made through costruisci write into the same object the list
     * holds. Nuovo replaces it with a fresh instance.
     */
    public DA_CANCELLARE_DDU ddu_selezione;
    /**
     * Helper objects for database lookups (f) and date handling (fda); both are needed before
     * initComponents, which fills jComboListini through f.crea_vettore_listini.
     */
    Funzioni f=new Funzioni();
    FunzioniDate fda=new FunzioniDate();
    /**
     * Frame that opened this one as a chooser. When it is set, a double click on a row hands that
     * document back and disposes this frame, and internalFrameClosed clears the caller's
     * f_ddi_open flag.
     */
    public JInternalFrame chiamante;
    public int row_chiamante;
    /**
     * Each flag is set to true when the matching lookup window is opened from here, and blocks a
     * second one from opening until the flag is reset.
     */
    public boolean f_te_open=false;
    public boolean f_ba_open=false;
    public boolean f_causali_open=false;
    public boolean aiuto_riga_open=false;
    public boolean aiuto_riga_c=false;
    public boolean aiuto_iva_a=false;
    public boolean aiuto_articoli=false;
    public boolean aiuto_iva_art=false;
    int id_registro_chiamante;
    /**
     * Address strings built from the chosen client's offices by
     * ClientiFornitoriFieldLocal.focusLost. sede_sel is the index of the address shown in
     * jTextDestinazione, moved by the < and > buttons.
     */
    Vector v_sedi;
    int sede_sel;
    boolean ho_aggiunto=false;
    /**
     * When non-null the frame works in choice mode: formatta skips the filter-row setup and
     * valueChanged checks bounds against dstm. filtra_scelta reads the client, number, codifica
     * and year of this invoice.
     */
    DA_CANCELLARE_FatturaAttiva fa_scelta;
    public ClientiFornitoriField  jTextCliente;
    /**
     * Last view row seen by valueChanged. It starts at -1, so the first real selection always
     * differs and loads its document; repeated events for the same row are ignored.
     */
    int riga_selezionata_nella_tabella=-1;
    /**
     * Row of jTableArticoliFattura last selected, kept by the listener added in
     * formatta_articoli_in_fattura. jButtonRemove uses it as the index into both the warehouse
     * list and the invoice row list.
     */
    int riga_articolo_sel;
    /**
     * When set to a client with a non-zero id, filtra and the database branch of TextEditor show
     * only that client's documents that have no registration (id_registro null or 0).
     */
    public Anagrafica cliente_fpdiff=new Anagrafica();
    private ButtonGroup buttonGroup1;
    private JButton jBN;
    private JButton jBP;
    private JButton jButtonAddRigaRow;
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
    private JButton jButtonRemove;
    private JButton jButtonStampa;
    private JComboBox jComboIVAP;
    public JComboBox jComboListini;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel14;
    private JLabel jLabel17;
    private JLabel jLabel19;
    private JLabel jLabel2;
    private JLabel jLabel20;
    private JLabel jLabel21;
    private JLabel jLabel22;
    private JLabel jLabel23;
    private JLabel jLabel24;
    private JLabel jLabel25;
    private JLabel jLabel26;
    private JLabel jLabel27;
    private JLabel jLabel28;
    private JLabel jLabel29;
    private JLabel jLabel3;
    private JLabel jLabel30;
    private JLabel jLabel31;
    private JLabel jLabel32;
    private JLabel jLabel34;
    private JLabel jLabel35;
    private JLabel jLabel36;
    private JLabel jLabel37;
    private JLabel jLabel38;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JLabel jLabelC;
    private JLabel jLabelCF1;
    private JLabel jLabelCausale;
    private JLabel jLabelNote;
    private JLabel jLabelRI;
    private JPanel jPanel1;
    private JPanel jPanel10;
    private JPanel jPanel11;
    private JPanel jPanel12;
    private JPanel jPanel13;
    private JPanel jPanel16;
    private JPanel jPanel17;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JPanel jPanel6;
    private JPanel jPanel7;
    private JPanel jPanel8;
    private JPanel jPanelContabilità;
    private JPanel jPanelDettaglio;
    private JPanel jPanelDocumento;
    private JPanel jPanelElenco;
    private JPanel jPanelFattura;
    private JPanel jPanelIva;
    private JPanel jPanelLista;
    private JPanel jPanelRiepilogo;
    private JPanel jPanelRighe1;
    public JRadioButton jRadioFP;
    private JRadioButton jRadioddt;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JScrollPane jScrollPane3;
    private JScrollPane jScrollPane4;
    private JScrollPane jScrollPane5;
    private JScrollPane jScrollPane6;
    private JToolBar.Separator jSeparator1;
    private JToolBar.Separator jSeparator2;
    private JToolBar.Separator jSeparator3;
    private JTabbedPane jTabbedPane1;
    private JTabbedPane jTabbedPane2;
    public JTable jTableArticoliFattura;
    public JTable jTablePNIva;
    public JTable jTablePNRighe;
    public JTable jTableTotali;
    private JTextField jTextAnno;
    private JTextField jTextAnnoDoc;
    private JTextField jTextAnnoProt;
    private JTextField jTextAnnoReg;
    public JTextField jTextBancaAppoggio;
    public JTextField jTextCausale;
    private JTextField jTextCodifica;
    private JTextArea jTextDestinazione;
    private JTextField jTextIBAN;
    private JTextField jTextN;
    private JTextField jTextNDoc;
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
    private JScrollPane scroll7;

    /**
     * Every model is created before initComponents, because initComponents builds
     * jTableArticoliFattura, jTablePNRighe, jTablePNIva and jTableTotali on rf_tm, pnr_tm, pni_tm
     * and tf_tm. The date and client fields are added afterwards, because the panels that hold
     * them only exist once initComponents has run.
     */
    public DA_CANCELLARE_MyDDU() {
        // Start time, used only for the performance line logged at the end of construction.
        long tempo_di_visualizzazione=System.currentTimeMillis();
        MyTrace.log.info("START ISTANZA MAG/EMISSIONE (MyDDU)");
        // Without the view permission, the error handler is called, the frame is disposed and
        // construction stops.
        if (!MyDesktopWindow.profilo.controllaPermesso("DDU_Visualizza")){
            Configurazioni.eccezione.gestisci("7.1", null);
            dispose();
            return;
        }
        
        // Registered so that internalFrameClosed can reset the caller's flag when this frame
        // closes.
        addInternalFrameListener( this ) ;
        dtm=new DA_CANCELLARE_DDUTableModel();
        insieme_ddu=new DA_CANCELLARE_InsiemeDDU();
        jTableDDU=new JTable(dtm);
        jTableDDU.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        sorter = new TableRowSorter<DA_CANCELLARE_DDUTableModel>(dtm);
        // One pass-all filter per column of dtm. andFilters.add(i, ...) keeps the list index equal
        // to the column index, which TextEditor.newFilter relies on when it calls
        // andFilters.set(col, ...).
        for(int i=0;i<dtm.getColumnCount();i++){
            RowFilter<DA_CANCELLARE_DDUTableModel,Object> rf_local=RowFilter.regexFilter("(?i)",i);
            andFilters.add(i, rf_local);
        }
        ddufm=new DA_CANCELLARE_DDUFixedModel();
        ddufm.setFIXED_NUM(0);
        fixedTable=new JTable(ddufm);
        fixedTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        atm=new ArticoliTableModel();
        sorter3 = new TableRowSorter<ArticoliTableModel>(atm);
        mtm=new DA_CANCELLARE_MagazzinoDDUTableModel();
        rf_tm=new DA_CANCELLARE_RigheFatturaMagTableModel(2);
        tf_tm=new DA_CANCELLARE_TotaliFatturaTableModel();
        pnr_tm=new PNRigaMagTableModel();
        pni_tm=new PNIvaMagTableModel();
        initComponents();
        mf=new TimeFormatter();
        // One GridBagConstraints object is reused for the three date fields and the client field.
        // GridBagLayout copies the constraints on each add, and every block sets gridx, gridy,
        // anchor and insets again, so no value carries over by mistake.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        data_doc=new DateFieldLocal(mf);
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 10, 0);
        jPanel1.add(data_doc,gridBagConstraints);
        mf=new TimeFormatter();
        data_fn=new DateFieldLocal(mf);
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 10, 0);
        jPanel6.add(data_fn,gridBagConstraints);
        mf=new TimeFormatter();
        data_reg=new DateFieldLocal(mf);
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel7.add(data_reg,gridBagConstraints);

        // Client picker of type "C". Its focusLost override fills the name label, payment data and
        // delivery addresses from the chosen client.
        jTextCliente=new ClientiFornitoriFieldLocal(this,"C");
        jTextCliente.setPreferredSize(new java.awt.Dimension(100, 27));
        jTextCliente.tipo="C";
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel3.add(jTextCliente,gridBagConstraints);
        // Tab order from the DDT year goes to the client field and then to the notes, skipping the
        // controls placed between them.
        jTextAnnoDoc.setNextFocusableComponent(jTextCliente);
        jTextCliente.setNextFocusableComponent(jTextNote);
        jTextCliente.setPreferredSize(new java.awt.Dimension(100, 27));
        // initComponents ends up leaving an empty DefaultTableModel on this table, so the invoice
        // row model is put back here.
        jTableArticoliFattura.setModel(rf_tm);

        // Order matters: aggiungi_tabelle puts the list into panel p, filtra loads its rows, and
        // only then is the selection listener attached, so loading the list does not run
        // seleziona. formatta needs the list's columns to exist because it looks them up by name.
        crea_toolbar();
        aggiungi_tabelle();
        
        filtra();
        ListSelectionModel listSelectionModel = jTableDDU.getSelectionModel();
        listSelectionModel.addListSelectionListener(this);
        formatta();
        visualizzazione();
        // Runs after visualizzazione, which never touches these three buttons, so a user without
        // DDU_Modifica keeps them disabled.
        controlla_diritti();
        // Position and size come from the stored window configuration under this class name, with
        // (200,0) and 860x800 used when nothing is stored; posizione_finestra and
        // finestra_ridimensionata write them back.
        setLocation(ConfigurazioneFinestre.GetPoint(this.getClass().getName(),new Point(200,0)));
        setSize( ConfigurazioneFinestre.GetDimension(this.getClass().getName(), new Dimension(860,800)));
        MyTrace.log.info("PERFORMANCE: MyDDU ISTANZIATA in="+(System.currentTimeMillis()-tempo_di_visualizzazione+" millisecondi"));
    }
    /**
     * Without the DDU_Modifica permission the Modifica, Nuovo and Elimina buttons are disabled;
     * viewing stays possible.
     */
    private void controlla_diritti(){
        
        if(!MyDesktopWindow.profilo.controllaPermesso("DDU_Modifica")){
            jButtonModifica.setEnabled(false);
            jButtonNuovo.setEnabled(false);
            jButtonElimina.setEnabled(false);
        }
        
    }
    /**
     * Recomputes proposed numbers after a date, type or causale change. For the DDT type it
     * proposes the next DDT number when the document year changes. For the invoice type it fills
     * empty dates with today and proposes the next registration number, invoice number and VAT
     * protocol for the chosen causale and year, replacing the old numbers only when they were the
     * last ones issued. Any exception, such as a year that does not parse, ends in the outer
     * catch, which logs it and passes it to Funzioni.inviaBugPerEmail.
     */
    public void aggiornamento(){
        MyTrace.log.info("sono in MyDDU.aggiornamento()");
        try{
        // Only the DDT year is compared. For example, if data_doc gives the year 2024 while
        // jTextAnnoDoc shows 2023 and ultimo_ddt(2024) returns 41, the fields become 2024 and 42.
        // If the year is unchanged the number already shown is kept.
        if(jRadioddt.isSelected()){
            jTableArticoliFattura.setModel(mtm);
            String anno_doc=fda.anno(fda.gira_data(data_doc.getText()));
            int num_ddt=0;
            if(!anno_doc.trim().equals("") && !anno_doc.equals("  ")){
                num_ddt=f.ultimo_ddt(Integer.parseInt(anno_doc))+1;
                if(!jTextAnnoDoc.getText().equals(anno_doc)){
                    jTextAnnoDoc.setText(anno_doc);
                    jTextNDoc.setText(""+num_ddt);
                    ddu_selezione.setN_doc(""+num_ddt);
                }
            }            
        }
        if(jRadioFP.isSelected()){
            if(ddu_selezione.getFa()==null){
                ddu_selezione.setFa(new DA_CANCELLARE_FatturaAttiva());
            }
            jTableArticoliFattura.setModel(rf_tm);
            // "  -  -    " is the text of an empty masked date field; both that and "" count as no
            // date and are replaced by today's date.
            if(data_fn.getText().equals("") || data_fn.getText().equals("  -  -    ")){
                data_fn.setText(fda.dataCorrenteIt());
            }
            if(data_reg.getText().equals("") || data_reg.getText().equals("  -  -    ")){
                data_reg.setText(fda.dataCorrenteIt());
            }
            String anno_reg=fda.anno(fda.gira_data(data_reg.getText()));
            int num_reg=f.ultima_registrazione(Integer.parseInt(anno_reg))+1;
            // A new registration number is proposed only when the registration year changes. If
            // the old fields held 2023/57 and ultima_registrazione(2023) is 57, then 57 >= 57 and
            // the new year's next number is taken. If the last one for 2023 were 60, the old
            // number is kept without a message.
            if(!anno_reg.equals(jTextAnnoReg.getText())){
                MyTrace.log.info("E'cambiato l'anno registrazione");
                boolean ok=true;
                if(!jTextAnnoReg.getText().equals("") && !jTextNReg.getText().equals("")){
                    MyTrace.log.info("Controllo se era l'ultima registrazione per quell'anno");
                    int ultima_registrazione_fatta=f.ultima_registrazione(Integer.parseInt(jTextAnnoReg.getText()));
                    if(Integer.parseInt(jTextNReg.getText())>=ultima_registrazione_fatta){
                        MyTrace.log.info("Era l'ultima registrazione per quell'anno  => posso settare il nuovo num,ero di registrazione ");
                        ok=true;
                    }else{
                        MyTrace.log.info("NON era l'ultima registrazione per quell'anno  => NON posso settare il nuovo n um,ero di registrazione ");
                        ok=false;
                    }
                }else{
                    MyTrace.log.info("Prima era nullo => posso settare il nuovo numero di registrazione");
                    ok=true;
                }
                if(ok){
                    jTextNReg.setText(""+num_reg);
                    jTextAnnoReg.setText(anno_reg);
                }
            }
            // The causale is loaded by code together with its details. A causale not marked for
            // active invoices only triggers a warning, and numbering still continues with it.
            if(!jTextCausale.getText().equals("")){
                CausaleContabile cc_temp=new CausaleContabile();
                cc_temp.seleziona(jTextCausale.getText());
                cc_temp.seleziona_dettagli();
                if(jRadioFP.isSelected() && cc_temp.getTm().getFatturaAttiva()!=1){
                    JOptionPane.showMessageDialog(this, "Questa Causale Contabile non è per una Fattura Attiva!!!");
                }
                    int prot_iva=0;
                    if(jRadioFP.isSelected() && data_fn.getText().equals("")){
                        data_fn.setText(fda.dataCorrenteIt());
                    }
                    // The invoice number and the VAT protocol both come from the causale's
                    // counter: the last document of the year plus one, and the last protocol of
                    // the year in the causale's VAT register plus one.
                    String anno=fda.anno(fda.gira_data(data_fn.getText()));
                    int num=cc_temp.getTm().getContatore().ultimo_documento(Integer.parseInt(anno))+1;
                    prot_iva=cc_temp.getTm().getContatore().ultimo_protocollo_iva(Integer.valueOf(anno), cc_temp.getId_registro_iva())+1;
                    // Numbers are reassigned only when the causale or the invoice year differs
                    // from what is shown. The causale id and object are stored on the invoice in
                    // every case, so check() later finds getCc() set.
                    if(cc_temp.getId()!=ddu_selezione.getFa().getId_causale_contabile() ||
                            !anno.equals(jTextAnno.getText())){
                        MyTrace.log.info("E' cambiata la causale contabile o l'anno del documento");
                        boolean ok_prot=true;
                        // On a new document the proposed protocol is always accepted; when
                        // editing, the shown protocol must be the last one of its previous year.
                        if(!jTextAnno.getText().equals("") && !jTextProtIVA.getText().equals("") && !in_new){
                            MyTrace.log.info("Controllo se era l'ultimo protocollo per quell'anno");
                            int ultima_protoc_fatto=cc_temp.getTm().getContatore().ultimo_protocollo_iva(Integer.parseInt(jTextAnno.getText()),cc_temp.getId_registro_iva());
                            if(Integer.parseInt(jTextProtIVA.getText())>=ultima_protoc_fatto){
                                MyTrace.log.info("Era l'ultimo prot per quell'anno  => posso settare il nuovo n um,ero di protocollo ");
                                ok_prot=true;
                            }else{
                                MyTrace.log.info("NON era l'ultimo prot per quell'anno  => NON posso settare il nuovo n um,ero di protocollo ");
                                ok_prot=false;
                            }
                        }else{
                            MyTrace.log.info("Prima era nullo => posso settare il nuovo numero di protocollo e di documento");
                            ok_prot=true;
                            
                        }
                        // On success the fields are updated together: year, number, causale code,
                        // codifica, VAT register code and description, protocol and protocol year,
                        // so they always come from the same causale and year.
                        if(ok_prot){
                            jTextAnno.setText(anno);
                            jTextN.setText(""+num);
                            jTextCausale.setText(cc_temp.getCodice());
                            jTextCodifica.setText(cc_temp.getTm().getContatore().getCodifica());
                            jTextRegIVA.setText(cc_temp.getReg_iva().getCodice());
                            jLabelRI.setText(cc_temp.getReg_iva().getDescrizione());
                            jTextProtIVA.setText(""+prot_iva);
                            jTextAnnoProt.setText(""+anno);
                            ddu_selezione.getFa().setNumero(num);
                        }else{
                            JOptionPane.showMessageDialog(this, "ATTENZIONE, non posso modificare il protocollo anche se hai cambiato l'anno del documento!!!!");
                        }
                    }
                    ddu_selezione.getFa().setId_causale_contabile(cc_temp.getId());
                    ddu_selezione.getFa().setCc(cc_temp);
            }
            
            // With no payment terms code typed, the IBAN is taken from the first bank account of
            // the invoice's client and the bank description from the invoice's support bank id. If
            // the invoice has no client yet, the calls throw and the empty catch leaves both
            // fields as they are.
            if(jTextTE.getText().equals("")){
                try{
                    ddu_selezione.getFa().getC().getTrattamento_economico_codice();
                    if(ddu_selezione.getFa().getC().getInsieme_cc()!=null && !ddu_selezione.getFa().getC().getInsieme_cc().vettoreCC.isEmpty()){
                        jTextIBAN.setText(((ContoCorrente)ddu_selezione.getFa().getC().getInsieme_cc().vettoreCC.elementAt(0)).getIban());
                    }
                    Banca b=new Banca();
                    b.seleziona(ddu_selezione.getFa().getId_banca_appoggio());
                    jTextBancaAppoggio.setText(b.getDescrizione());
                }catch(Exception e){}
            }
            }
        }catch(Exception e){
            MyTrace.log.severe("ECCEZIONE in MyDDU.aggiornamento()");
            Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
        }
        
        MyTrace.log.info("FINE MyDDU.aggiornamento()");
    }
    /**
     * Builds the Salva and Annulla toolbar but does not add it anywhere; visualizzazione places it
     * in the content pane when edit mode starts.
     */
    private void crea_toolbar(){
        jToolBarMod=new JToolBar();
        JButton jButtonSalva=new JButton();
        JButton jButtonAnnulla=new JButton();
        
        jButtonSalva.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/document-save-as.png"))); // NOI18N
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

        jButtonAnnulla.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/edit-undo.png"))); // NOI18N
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
    /**
     * Stacks two tables in panel p: the one-row fixedTable at NORTH, whose headers and filter
     * cells stand for the list's, and jTableDDU at CENTER, whose own header view is suppressed.
     * Only the top table has a visible horizontal scroll bar, and it drives the list's horizontal
     * scrolling.
     */
    private void aggiungi_tabelle(){
        scroll= new JScrollPane(jTableDDU) {
        @Override
            public void setColumnHeaderView(Component view) {
                // the column headers are shown by the filter table placed above
            }
        };     
        // The list's own horizontal bar is never shown; its value is set from the top table's bar
        // instead.
        scroll.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        fixedScroll = new JScrollPane(fixedTable);
        // The vertical bar is always present but replaced with one that paints nothing and has a
        // real bar's width, so the top table's columns stay the same width as the list's, which
        // sits beside a real vertical bar.
        fixedScroll.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        fixedScroll.setPreferredSize(new Dimension(400,25));
        JScrollBar bar = fixedScroll.getVerticalScrollBar();
        JScrollBar dummyBar = new JScrollBar() {
            @Override
            public void paint(Graphics g) {
                // Do nothing, don't paint anything at all
            }
        };
        dummyBar.setPreferredSize(bar.getPreferredSize());
        fixedScroll.setVerticalScrollBar(dummyBar);

        // scrolling the filter table horizontally scrolls the list as well
        JScrollBar bar1 = scroll.getHorizontalScrollBar();
        JScrollBar bar2 = fixedScroll.getHorizontalScrollBar();
        bar2.addAdjustmentListener(new AdjustmentListener() {
            @Override
            public void adjustmentValueChanged(AdjustmentEvent e) {
                bar1.setValue(e.getValue());
            }
        });

        jTableDDU.setModel(dtm);
        // setAutoCreateRowSorter installs a sorter, and setRowSorter then replaces it with the
        // field sorter, which is the one TextEditor and the filter buttons change; removing the
        // second call would make filtering act on the wrong sorter.
        jTableDDU.setAutoCreateRowSorter(true);
        jTableDDU.setRowSorter(sorter);
        jTableDDU.setFillsViewportHeight(true);
        p.add(scroll,BorderLayout.CENTER);
        p.add(fixedScroll, BorderLayout.NORTH);

    
    }
    /**
     * Choice-mode layout: the list shows dstm in a plain scroll pane with no filter row above it.
     */
    private void aggiungi_tabelle_scelta(){
        scroll= new JScrollPane(jTableDDU) {
        };     
        scroll.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        new JScrollBar() {
            @Override
            public void paint(Graphics g) {
                // Do nothing, don't paint anything at all
            }
        };
        scroll.getHorizontalScrollBar();
        jTableDDU.setModel(dstm);
        jTableDDU.setFillsViewportHeight(true);
        p.add(scroll, BorderLayout.CENTER);

    
    }
    /**
     * Clears the form for a new document or before a selected one is shown: the DDT type is
     * selected, the next DDT number for the current year is proposed (with 41 DDTs already, 42),
     * and today's date is put in the DDT and registration dates. New empty models replace mtm,
     * rf_tm, tf_tm, pni_tm and pnr_tm, so every later identity check against getModel() refers to
     * these new objects.
     */
    public void azzera(){
        try{
            jRadioddt.setSelected(true);
            jTextNDoc.setText(Integer.toString(f.ultimo_ddt(fda.annoCorrente())+1));
            jTextAnnoDoc.setText(""+fda.annoCorrente());
            data_doc.setText(fda.dataCorrenteIt());
            jTextCausale.setText("");
            data_fn.setText("");
            jTextN.setText("");
            jTextAnno.setText("");
            jTextCodifica.setText("");
            jTextCliente.setText("");
            jLabelC.setText("** Non definito **");
            jTextNReg.setText("");
            jTextAnnoReg.setText("");
            data_reg.setText(fda.dataCorrenteIt());
            // Index 0 selects the first price list; in jComboIVAP index 0 is "Si", which
            // costruisci_contabilita stores as proportional VAT 1.
            jComboListini.setSelectedIndex(0);
            jTextNote.setText("");
            jTextDestinazione.setText("");
            jTextRegIVA.setText("");
            jLabelRI.setText("** Non definito **");
            jTextProtIVA.setText("");
            jTextAnnoProt.setText("");
            jComboIVAP.setSelectedIndex(0);
            jTextTE.setText("");
            jTextIBAN.setText("");
            jTextBancaAppoggio.setText("");
            mtm=new DA_CANCELLARE_MagazzinoDDUTableModel();
            mtm.setDataMagazzino(new ArrayList());
            rf_tm=new DA_CANCELLARE_RigheFatturaMagTableModel(2);
            rf_tm.setDataRiga(new ArrayList());
            // The warehouse model is shown, which matches the DDT type selected above, and the
            // editors are set again for it.
            jTableArticoliFattura.setModel(mtm);
            formatta_articoli_in_fattura();
            tf_tm=new DA_CANCELLARE_TotaliFatturaTableModel();
            jTableTotali.setModel(tf_tm);
            pni_tm=new PNIvaMagTableModel();
            pni_tm.setDataPNIva(new Vector());
            jTablePNIva.setModel(pni_tm);
            pnr_tm=new PNRigaMagTableModel();
            pnr_tm.setDataPNRiga(new Vector());
            jTablePNRighe.setModel(pnr_tm);
            jTextTotImponibile.setText("");
            jTextTotIVA.setText("");
            jTextTot.setText("");
        }catch(Exception err){
            MyTrace.log.severe("ECCEZIONE: NELL'AZZERAMENTO");
            err.printStackTrace();
            Funzioni.inviaBugPerEmail(err);
            Funzioni.LogStackTrace(err);
        }
        catch(Error err){
            MyTrace.log.severe("ERRORE:  NELL'AZZERAMENTO");
            err.printStackTrace();
        }
    
    }
    /**
     * Applies the in_modifica flag to the form. The invoice number, year and codifica fields are
     * always disabled because aggiornamento fills them. In edit mode jToolBar1 is replaced by the
     * Salva/Annulla toolbar and the Elenco tab is disabled, so the list can be reached again only
     * through Salva or Annulla.
     */
    public void visualizzazione(){
        jRadioddt.setEnabled(in_modifica);
        jRadioFP.setEnabled(in_modifica);
        jButtonAddRigaRow.setEnabled(in_modifica);
        
        jTextN.setEnabled(false);
        jTextAnno.setEnabled(false);
        jTextCodifica.setEnabled(false);
        jTextDestinazione.setEnabled(in_modifica);
        jBP.setEnabled(in_modifica);
        jBN.setEnabled(in_modifica);
        jTextCliente.setEnabled(in_modifica);
        jTextNote.setEnabled(in_modifica);
        
        visualizzazione_ddt_fa();
        jButtonRemove.setEnabled(in_modifica);
        jTableArticoliFattura.setEnabled(in_modifica);
        if(in_modifica){
            this.getContentPane().remove(jToolBar1);
            this.getContentPane().add(jToolBarMod,BorderLayout.NORTH);
            jTabbedPane1.setEnabledAt(0, false);
        }else{
            this.getContentPane().remove(jToolBarMod);
            this.getContentPane().add(jToolBar1,BorderLayout.NORTH);
            jTabbedPane1.setEnabledAt(0, true);
        }
        // Needed after swapping toolbars; without validate and repaint the removed toolbar stays
        // visible until the next layout.
        this.getContentPane().validate();
        this.getContentPane().repaint();
        

    
    }
    /**
     * Enables fields by document type. For the DDT type the causale is cleared and all invoice,
     * registration and payment fields are disabled. Otherwise the DDT number and date are
     * disabled, a new document also loses its DDT number, year and date, and the invoice fields
     * follow in_modifica.
     */
    public void visualizzazione_ddt_fa(){
        if(jRadioddt.isSelected()){
            jTextCausale.setEnabled(false);
            jTextCausale.setEditable(false);
            jTextCausale.setText("");
            data_fn.setEnabled(false);
            data_doc.setEnabled(in_modifica);
            data_reg.setEnabled(false);
            jTextTE.setEnabled(false);
            jTextBancaAppoggio.setEnabled(false);
            jTextIBAN.setEnabled(false);
            jComboListini.setEnabled(false);            
        }else{
            // Only a new document loses its DDT numbering when switching type; an existing one
            // keeps it.
            if(in_new){
                jTextNDoc.setText("");
                jTextAnnoDoc.setText("");
                data_doc.setText("");
            }
            jTextNDoc.setEnabled(false);
            data_doc.setEnabled(false);
            jTextCausale.setEnabled(in_modifica);
            jTextCausale.setEditable(in_modifica);
            data_reg.setEnabled(in_modifica);
            jTextTE.setEnabled(in_modifica);
            jTextBancaAppoggio.setEnabled(in_modifica);
            jTextIBAN.setEnabled(in_modifica);
            jComboListini.setEnabled(in_modifica);
            if(jRadioFP.isSelected()){
                data_fn.setEnabled(in_modifica);
            }else{
                data_fn.setEnabled(false);
            }
            if(jRadioFP.isSelected()){
                jLabel3.setText("Fattura n°");
                jLabel6.setText("Data fattura");
            }
        }
        
    
    
    }
    /**
     * Sets renderers and editors for every table. It can be called many times (after save, refresh
     * and filter), so the mouse listener is removed before it is added again.
     */
    public void formatta(){
        jTableDDU.setDefaultRenderer(Object.class,new DA_CANCELLARE_DDUTableRenderer());
        jTableDDU.removeMouseListener(this);
        jTableDDU.addMouseListener(this);
        // The filter-row editor, the renderer and the fixed column widths are set only outside
        // choice mode. Each width is applied to both tables with the same values, because the two
        // are stacked and header resizing is off, so matching widths keep the filter cells over
        // their columns.
        if(fa_scelta==null){
            fixedTable.setRowHeight(30);
            fixedTable.setDefaultEditor(String.class, new TextEditor());
            fixedTable.setDefaultRenderer(Object.class,new RicercaCellRenderer());
            JTableHeader h=fixedTable.getTableHeader();
            h.setResizingAllowed(false);
            // getColumn looks columns up by header name and throws IllegalArgumentException when
            // the name is absent, so these strings must match the model's column names exactly.
            TableColumn c=fixedTable.getColumn("N°DDT/ANNO");
            c.setPreferredWidth(100);
            c.setMaxWidth(100);
            c=jTableDDU.getColumn("N°DDT/ANNO");
            c.setPreferredWidth(100);
            c.setMaxWidth(100);
            c=fixedTable.getColumn("N°FAT");
            c.setPreferredWidth(100);
            c.setMaxWidth(100);
            c=jTableDDU.getColumn("N°FAT");
            c.setPreferredWidth(100);
            c.setMaxWidth(100);
            c=fixedTable.getColumn("Data DDT");
            c.setPreferredWidth(90);
            c.setMaxWidth(90);
            c=jTableDDU.getColumn("Data DDT");
            c.setPreferredWidth(90);
            c.setMaxWidth(90);
            c=fixedTable.getColumn("Data Fattura");
            c.setPreferredWidth(90);
            c.setMaxWidth(90);
            c=jTableDDU.getColumn("Data Fattura");
            c.setPreferredWidth(90);
            c.setMaxWidth(90);
            c=fixedTable.getColumn("Importo a pagare");
            c.setPreferredWidth(90);
            c.setMaxWidth(90);
            c=jTableDDU.getColumn("Importo a pagare");
            c.setPreferredWidth(90);
            c.setMaxWidth(90);
        }
        // The editors for the accounting tables are set again on each call; Dare and Avere are
        // offered both as the editor choices and as the rendered values of the JCheckBox-typed
        // columns.
        formatta_articoli_in_fattura();
        jTableTotali.setModel(tf_tm);
        jTableTotali.setDefaultRenderer(Object.class, new RiepilogoTableRenderer());
        jTablePNRighe.setRowHeight(27);
        jTablePNRighe.setDefaultEditor(Object.class, new TextPNRigaEditor());
        jTablePNRighe.setDefaultEditor(JCheckBox.class, new ComboInsertEditor(new String[]{"Dare","Avere"}));
        jTablePNRighe.setDefaultRenderer(Object.class,new RicercaCellRenderer());
        jTablePNRighe.setDefaultRenderer(JCheckBox.class,new RicercaCellComboRenderer(new String[]{"Dare","Avere"}));
        jTablePNRighe.setDefaultRenderer(Date.class,new DataCellRenderer());
        jTablePNRighe.setDefaultEditor(Date.class,new DateInsertEditor());
        
        
        
        jTablePNIva.setRowHeight(27);
        jTablePNIva.setDefaultEditor(Object.class, new TextIVAEditor());
        jTablePNIva.setDefaultEditor(JCheckBox.class, new ComboInsertEditor(new String[]{"Dare","Avere"}));
        jTablePNIva.setDefaultRenderer(Object.class,new RicercaCellRenderer());
        jTablePNIva.setDefaultRenderer(JCheckBox.class,new RicercaCellComboRenderer(new String[]{"Dare","Avere"}));
        header_tebella();
    }
    /**
     * Installs headers that show one tooltip per column, in the list's column order: DDT
     * number/year, DDT date, invoice number/year, invoice date, client, description and amount to
     * pay. New headers replace the old ones on each call, resizing stays off so the two tables
     * keep equal widths, and any exception is ignored.
     */
    public void header_tebella(){
        try{
            String[] toolTipStr =new String[]{"Numero Documento Di Trasporto/Anno"
                    , "Data Documento Di Trasporto"
                    ,"Numero Fattura/Anno"
                    ,"Data Fattura"
                    ,"Cliente"
                    ,"Descrizione"
                    ,"Importo a Pagare"};
            ToolTipHeader header1 = new ToolTipHeader(jTableDDU.getColumnModel());
            ToolTipHeader header2 = new ToolTipHeader(fixedTable.getColumnModel());
            
            header1.setToolTipStrings(toolTipStr);
            header2.setToolTipStrings(toolTipStr);
            fixedTable.setTableHeader(header2);
            jTableDDU.setTableHeader(header1);
            header1.setResizingAllowed(false);
            header2.setResizingAllowed(false);
        }catch(Exception e){
            
        }
    }
    /**
     * Sets the editors of the rows table according to the model currently shown, so it must be
     * called after setModel. TextRigaEditor is the default; TextAMEditor replaces it for the
     * warehouse model and TextRFEditor for the invoice model. The listener added here keeps
     * riga_articolo_sel in step with the selected row, and row 0 is selected first so removal has
     * a target.
     */
    public void formatta_articoli_in_fattura(){
       ListSelectionModel listSelectionModel2 = jTableArticoliFattura.getSelectionModel();
       listSelectionModel2.addListSelectionListener(new ListSelectionListener() {
           @Override
           public void valueChanged(ListSelectionEvent e){
                int row=jTableArticoliFattura.getSelectedRow();
                riga_articolo_sel=row;
           }
       });
       jTableArticoliFattura.getSelectionModel().setSelectionInterval(0,0);
       
       jTableArticoliFattura.setRowHeight(27);
       jTableArticoliFattura.setDefaultEditor(Object.class, new TextRigaEditor());
       jTableArticoliFattura.setDefaultRenderer(Object.class,new RicercaCellRenderer());
       try{
        if(jTableArticoliFattura.getModel()==mtm){
            jTableArticoliFattura.setDefaultEditor(Date.class, new DateInsertEditor());
            jTableArticoliFattura.setDefaultEditor(Object.class, new TextAMEditor());
            jTableArticoliFattura.setDefaultRenderer(Date.class,new DataCellRenderer());
        }
        if(jTableArticoliFattura.getModel()==rf_tm){
            jTableArticoliFattura.setDefaultEditor(Object.class, new TextRFEditor());
            jTableArticoliFattura.setDefaultRenderer(Date.class,new DataCellRenderer());
        }
       }catch(Exception e){}
    }
    
    /**
     * Reloads the list from the database, leaving out documents of type "NC" and showing the
     * newest first (by the sort date, then invoice number, then DDT number). With righe_ricerca
     * set to 500 the query ends with LIMIT 0,500; if 500 rows come back, the result may be cut, so
     * non_tutte_le_righe switches filtering to database queries.
     */
    public void filtra(){
        String where="WHERE mmag_ddu.tipo_ddu!='NC'";
        // Restricts the list to one client's documents that have no registration yet.
        if(cliente_fpdiff!=null && cliente_fpdiff.getIdanag()!=0){
            where+=" AND mmag_ddu.idanagrafica="+cliente_fpdiff.getIdanag()+" " +
                    " AND (mmag_ddu.id_registro is Null OR mmag_ddu.id_registro = 0) ";
        
        }
        
        String order_by=" ORDER BY  data_per_ordinamento DESC " +
                ", numero_fattura DESC " +
                ", numero_ddt DESC ";
        
        if(Configurazioni.righe_ricerca!=0){
            order_by+=" LIMIT 0,"+Configurazioni.righe_ricerca;
        }
        insieme_ddu.caricamento(where,order_by);
        dtm.setDataDDU(insieme_ddu.vettoreDDU);
        if(Configurazioni.righe_ricerca!=0 && insieme_ddu.vettoreDDU.size()>=Configurazioni.righe_ricerca){
            non_tutte_le_righe=true;
        }
        
    }
    
    /**
     * Loads the documents of fa_scelta's client that either have no invoice number (null or 0) or
     * belong to fa_scelta itself, matched by number, codifica and year. Those already linked to an
     * invoice are marked selected and collected in insieme_ddu_da_eliminare before the list is
     * shown through dstm. The codifica is escaped with testoSql because it is placed inside
     * quotes.
     */
    public void filtra_scelta(){
        String where=" WHERE id_cliente="+fa_scelta.getId_anagrafica()+" " +
                "AND ((numero_fattura is null) OR numero_fattura=0 " +
                "OR (numero_fattura="+fa_scelta.getNumero()+" " +
                "AND codifica_fattura='"+testoSql(fa_scelta.getCodifica())+"' " +
                "AND anno_fattura="+fa_scelta.getAnno()+"))";
        
        
        String order_by=" ORDER BY  data_per_ordinamento DESC " +
                ", numero_fattura DESC " +
                ", numero_nc DESC " +
                ", numero_ddt DESC ";
        
        
        insieme_ddu.caricamento(where,order_by);
        insieme_ddu_da_eliminare=new DA_CANCELLARE_InsiemeDDU();
        Iterator i=insieme_ddu.vettoreDDU.iterator();
        while(i.hasNext()){
            DA_CANCELLARE_DDU ddu=(DA_CANCELLARE_DDU)i.next();
            if(ddu.getFa().getNumero()!=0){
                ddu.setSel(true);
                insieme_ddu_da_eliminare.vettoreDDU.add(ddu);
            }
        }
        dstm.setDataDDU(insieme_ddu.vettoreDDU);
        
        
    }
    /**
     * The row is a model index into insieme_ddu.vettoreDDU. The form is cleared first so no value
     * from the previous document remains, and the document's details are loaded before
     * riempi_campi reads them.
     */
    public void seleziona(int row){
        ddu_selezione=new DA_CANCELLARE_DDU();
        azzera();
        ddu_selezione=insieme_ddu.vettoreDDU.get(row);
        ddu_selezione.seleziona_dettagli();
        riempi_campi();
    
    }
    /**
     * Copies ddu_selezione into the form. Since azzera has already selected jRadioddt, any type
     * other than "FA" shows as a DDT. Selecting jRadioFP deselects jRadioddt, whose item listener
     * runs visualizzazione_ddt_fa and aggiornamento while the later fields still hold azzera's
     * values. Exceptions are logged, and visualizzazione always runs at the end.
     */
    public void riempi_campi(){
        try{
        if(ddu_selezione.getTipo_ddu().equals("DDT")){
            jRadioddt.setSelected(true);
        }
        jTextNDoc.setText(ddu_selezione.getN_doc());
        if(ddu_selezione.getAnno_doc()!=0){
            jTextAnnoDoc.setText(""+ddu_selezione.getAnno_doc());
        }else{
            jTextAnnoDoc.setText("");
        }
        data_doc.setText(ddu_selezione.getData_doc_it());
        if(ddu_selezione.getTipo_ddu().equals("FA")){
            jRadioFP.setSelected(true);
            data_fn.setText(ddu_selezione.getFa().getData_emissione_it());
            jTextN.setText(""+ddu_selezione.getFa().getNumero());
            jTextCodifica.setText(""+ddu_selezione.getFa().getCodifica());
            if(ddu_selezione.getFa().getAnno()!=0){
                jTextAnno.setText(""+ddu_selezione.getFa().getAnno());
            }else{
                jTextAnno.setText("");
            }
        }
            // The "C" prefix is the form the client field uses; costruisci removes the first
            // character with substring(1) before looking the client up by code.
            jTextCliente.setText("C"+ddu_selezione.getAnagrafica().getCodice());
            jLabelC.setText(ddu_selezione.getAnagrafica().getRagione_sociale());
        jTextNote.setText(ddu_selezione.getDescrizione());
        jTextDestinazione.setText(ddu_selezione.getDestinazione());
        // The IBAN of the client's first bank account; a client without accounts throws here and
        // the field stays empty.
        try{
        jTextIBAN.setText(((ContoCorrente)ddu_selezione.getAnagrafica().getInsieme_cc().vettoreCC.elementAt(0)).getIban());
        }catch(Exception e){}
        Banca b=new Banca();
        b.seleziona(ddu_selezione.getAnagrafica().getId_anag_banche());
        
        // Registration data is shown only for an invoice that has a registration. Otherwise the
        // registration date becomes today and the protocol fields are cleared, so aggiornamento
        // later proposes new numbers.
        if(ddu_selezione.getTipo_ddu().equals("FA") && ddu_selezione.getFa().getFa_come_registrazione()!=null){
                data_reg.setText(ddu_selezione.getFa().getFa_come_registrazione().getData_regIt());
                jTextCausale.setText(ddu_selezione.getFa().getFa_come_registrazione().getCc().getCodice());
                jTextNReg.setText(""+ddu_selezione.getFa().getFa_come_registrazione().getNum_reg());
                jTextAnnoReg.setText(""+ddu_selezione.getFa().getFa_come_registrazione().getAnno_reg());
                RegistriIVA registro_iva=new RegistriIVA();
                registro_iva.seleziona(ddu_selezione.getFa().getFa_come_registrazione().getId_registro_iva());
                jTextRegIVA.setText(registro_iva.getCodice());
                jLabelRI.setText(registro_iva.getDescrizione());
                jTextProtIVA.setText(""+ddu_selezione.getFa().getFa_come_registrazione().getProtocollo_iva());
                jTextAnnoProt.setText(""+ddu_selezione.getFa().getFa_come_registrazione().getAnno_prot());
                jTextTE.setText(f.codice_te(ddu_selezione.getFa().getFa_come_registrazione().getId_trattamento_economico()));
                jTextBancaAppoggio.setText(f.descrizione_banca(ddu_selezione.getFa().getId_banca_appoggio()));
        }else{
            data_reg.setText(fda.dataCorrenteIt());
            
            jTextProtIVA.setText("");
            jTextAnnoProt.setText("");
        }
        
        // Invoice rows that have no unit of measure get it from their article: the article is
        // looked up by code and its unit's code is written into the row before the rows are shown.
        if(ddu_selezione.getTipo_ddu().equals("FA")){
            rf_tm=new DA_CANCELLARE_RigheFatturaMagTableModel(2);
            Iterator i=ddu_selezione.getFa().getInsieme_r().vettoreR.iterator();
            while(i.hasNext()){
                DA_CANCELLARE_RigaFattura om=(DA_CANCELLARE_RigaFattura)i.next();
                if(om.getUnita_misura().equals("")){
                    Articolo a=new Articolo();
                    String w=" WHERE codice='"+testoSql(om.getCodice_articolo())+"' ";
                    a.seleziona(w);
                    UnitaDiMisura um=new UnitaDiMisura();
                    um.seleziona(a.getId_um());
                    om.setUnita_misura(um.getCodice());
                }
            }
            rf_tm.setDataRiga(ddu_selezione.getFa().getInsieme_r().vettoreR);
            jTableArticoliFattura.setModel(rf_tm);
        }else{
            // For a DDT the rows table shows the warehouse objects the document removes from
            // stock.
            mtm=new DA_CANCELLARE_MagazzinoDDUTableModel();
            mtm.setDataMagazzino(ddu_selezione.getInsieme_om_da_togliere().vettoreOM);
            jTableArticoliFattura.setModel(mtm);
        }
        formatta_articoli_in_fattura();
        
        tf_tm=new DA_CANCELLARE_TotaliFatturaTableModel();
        // For an invoice the totals are recalculated. Empty registration line or VAT sets are
        // replaced with new empty sets before being shown, so the tables never receive null.
        if(ddu_selezione.getTipo_ddu().equals("FA")){            
            calcola_totali();
            if(ddu_selezione.getFa().getFa_come_registrazione()!=null){
                if(ddu_selezione.getFa().getFa_come_registrazione().getInsieme_righe()==null){
                    ddu_selezione.getFa().getFa_come_registrazione().setInsieme_righe(new InsiemePNRiga());
                }
                    Iterator i_r=ddu_selezione.getFa().getFa_come_registrazione().getInsieme_righe().vettoreRPN.iterator();   
                    Money tot_righe=new Money(BigDecimal.ZERO);
                    while(i_r.hasNext()){
                        PNRiga pnr=(PNRiga)i_r.next();
                        tot_righe=tot_righe.plus(pnr.getImporto());
                    }
                    pnr_tm.setDataPNRiga(ddu_selezione.getFa().getFa_come_registrazione().getInsieme_righe().vettoreRPN);
                    jTablePNRighe.setModel(pnr_tm); 

                
                if(ddu_selezione.getFa().getFa_come_registrazione().getInsieme_iva()==null){
                    ddu_selezione.getFa().getFa_come_registrazione().setInsieme_iva(new InsiemePNIva());
                }    
                Iterator i=ddu_selezione.getFa().getFa_come_registrazione().getInsieme_iva().vettoreIVAPN.iterator();
                    Money tot_iva=new Money(BigDecimal.ZERO);
                    while(i.hasNext()){
                        PNIva pni=(PNIva)i.next();
                        tot_iva=tot_iva.plus(pni.getImposta());
                    }
                    pni_tm.setDataPNIva(ddu_selezione.getFa().getFa_come_registrazione().getInsieme_iva().vettoreIVAPN);
                    jTablePNIva.setModel(pni_tm); 
            }
        }
        
        
        }catch(Exception err){
            MyTrace.log.severe("riempi campi()");
            err.printStackTrace();
        }
        
        visualizzazione();
    
    }
    /**
     * Writes the form into ddu_selezione. A DDT number that is empty or "0" is stored as number
     * "0", year 0 and date "0000-00-00". An invoice number with the invoice type selected makes
     * the type "FA"; with no invoice number the type becomes "DDT" and the invoice is dropped. Any
     * exception is logged and the method stops there.
     */
    private void costruisci(){
        try{
        if(!jTextNDoc.getText().equals("") && !jTextNDoc.getText().equals("0")){
            ddu_selezione.setN_doc(jTextNDoc.getText());
            ddu_selezione.setAnno_doc(Integer.parseInt(jTextAnnoDoc.getText()));
            ddu_selezione.setData_doc(fda.gira_data(data_doc.getText()));
        }else{
            ddu_selezione.setN_doc("0");
            ddu_selezione.setAnno_doc(0);
            ddu_selezione.setData_doc("0000-00-00");
        }
        if(!jTextN.getText().equals("") && !jTextN.getText().equals("0")){
            if(jRadioFP.isSelected()){
                if(ddu_selezione.getFa()==null){
                    ddu_selezione.setFa(new DA_CANCELLARE_FatturaAttiva());
                }
                ddu_selezione.getFa().setNumero(Integer.parseInt(jTextN.getText()));
                ddu_selezione.getFa().setAnno(Integer.parseInt(jTextAnno.getText()));
                ddu_selezione.getFa().setData_emissione(fda.gira_data(data_fn.getText()));
                ddu_selezione.getFa().setCodifica(jTextCodifica.getText());
                ddu_selezione.setTipo_ddu("FA");
                
            }
        }else{
            ddu_selezione.setTipo_ddu("DDT");
            ddu_selezione.setFa(null);

        }
        // substring(1) removes the type letter, so "C123" is looked up as code 123 among clients;
        // check() rejects an empty field before this runs.
        Anagrafica cliente=new Anagrafica();
        cliente.seleziona_da_codice(jTextCliente.getText().substring(1), "C");
        cliente.seleziona_dettagli();
        ddu_selezione.setAnagrafica(cliente);
        ddu_selezione.setId_anagrafica(cliente.getIdanag());
        ddu_selezione.setDescrizione(jTextNote.getText());
        ddu_selezione.setDestinazione(jTextDestinazione.getText());
        // While invoice rows are shown, every warehouse object whose article code matches an
        // invoice row takes that row's quantity, so stock moves follow the invoice. A row ABC with
        // quantity 5 sets every object ABC to 5; if two rows share a code, the later row wins.
        if(jTableArticoliFattura.getModel()!=mtm && jTableArticoliFattura.getModel()==rf_tm
                && ddu_selezione.getFa()!=null && ddu_selezione.getFa().getInsieme_r()!=null){
                    Iterator i=ddu_selezione.getFa().getInsieme_r().vettoreR.iterator();
                    while(i.hasNext()){
                        DA_CANCELLARE_RigaFattura rf=(DA_CANCELLARE_RigaFattura)i.next();
                        Iterator i_om=ddu_selezione.getInsieme_om_da_togliere().vettoreOM.iterator();
                        while(i_om.hasNext()){
                            DA_CANCELLARE_OggettoMagazzino om=(DA_CANCELLARE_OggettoMagazzino)i_om.next();                
                            if(om.getA().getCodice_articolo().equals(rf.getCodice_articolo())){
                                om.setQuantita(rf.getQuantita());
                            }
                        }
                    }
        }
        
        // The accounting part is rebuilt only for an invoice that has a number.
        if(!jTextN.getText().equals("") && jRadioFP.isSelected()){
                costruisci_contabilita();
        }
    
        }catch(Exception err){
            MyTrace.log.severe("COSTRUISCICONTABILITA()");
            err.printStackTrace();
        }
    }
    /**
     * Builds the invoice and its registration from the form. It loads the causale by code, copies
     * header data onto the invoice, creates invoice rows from the warehouse objects when the
     * invoice has none, creates the registration with empty line, VAT, due date and match sets
     * when it is missing, and then refreshes its numbers, dates and payment terms. After that it
     * recalculates totals and tables, keeps one customer match for the amount to pay, and builds
     * due dates. Any exception is logged and reported.
     */
    private void costruisci_contabilita(){
        try{
        MyTrace.log.info("START: Costruisci contabilità");
        if(ddu_selezione.getFa()==null && jRadioFP.isSelected()){
            ddu_selezione.setFa(new DA_CANCELLARE_FatturaAttiva());            
        }
        CausaleContabile cc=new CausaleContabile();
        cc.seleziona(jTextCausale.getText());
        cc.seleziona_dettagli();
        ddu_selezione.getFa().setCc(cc);
        if(jRadioFP.isSelected()){
            ddu_selezione.getFa().setId_causale_contabile(ddu_selezione.getFa().getCc().getId());
            ddu_selezione.getFa().setId_fa_tipi(f.id_tipo_modello_fa("Da Magazzino"));
            ddu_selezione.getFa().setId_anagrafica(ddu_selezione.getId_anagrafica());
            ddu_selezione.getFa().setDestinazione(jTextDestinazione.getText());
            ddu_selezione.getFa().setId_te(f.id_trattamento_economico(jTextTE.getText()));
            ddu_selezione.getFa().setNumero(Integer.valueOf(jTextN.getText()));
            ddu_selezione.getFa().setNote(jTextNote.getText());
            ddu_selezione.getFa().setCodifica(jTextCodifica.getText());
            ddu_selezione.getFa().setAnno(Integer.parseInt(jTextAnno.getText()));
            ddu_selezione.getFa().setData_emissione(fda.gira_data(data_fn.getText()));
            ddu_selezione.getFa().setDescrizione(jTextNote.getText());
            RegistriIVA registro_iva=new RegistriIVA();
            registro_iva.seleziona(ddu_selezione.getFa().getCc().getId_registro_iva());
            ddu_selezione.getFa().setRi(registro_iva);
            ddu_selezione.getFa().setId_registri_iva(f.id_registro_iva(jTextRegIVA.getText()));
            ddu_selezione.getFa().setId_banca_appoggio(f.id_banca_da_descrizione(jTextBancaAppoggio.getText()));
            // Rows are generated only once, for an invoice that has no row set yet. Later calls
            // keep edited rows instead of rebuilding them from stock.
            if(ddu_selezione.getFa().getInsieme_r()==null){
                ddu_selezione.getFa().setInsieme_r(new DA_CANCELLARE_InsiemeRigheFA());
                if(ddu_selezione.getInsieme_om_da_togliere()!=null){
                    Iterator i_om=ddu_selezione.getInsieme_om_da_togliere().vettoreOM.iterator();
                    while(i_om.hasNext()){
                        DA_CANCELLARE_OggettoMagazzino om=(DA_CANCELLARE_OggettoMagazzino)i_om.next();
                        om.getA().seleziona_prezzi();
                        DA_CANCELLARE_RigaFattura rf=new DA_CANCELLARE_RigaFattura();
                        rf.setCodice_articolo(om.getA().getCodice_articolo());
                        rf.setDescrizione(om.getA().getDescrizione());
                        rf.setId_riga(0);
                        // The price is the one from the article's price list whose id matches the
                        // list chosen in jComboListini; if none matches, the row keeps whatever
                        // price it was created with.
                        Iterator ip=om.getA().getInsieme_pl().vettorePL.iterator();
                        while(ip.hasNext()){
                            PrezzoListino pl=(PrezzoListino)ip.next();
                            if(pl.getId_listino()==f.id_listini_riferimento_da_nome_listino(jComboListini.getSelectedItem().toString())){
                                rf.setPrezzo_unitario(pl.getPrezzo_listino());
                            }
                        }
                        Aliquota a=new Aliquota();
                        String w=" WHERE idAliquota="+om.getA().getId_aliquota_vendite();
                        a.seleziona(w);
                        rf.setAliquota(a);
                        rf.setQuantita(om.getQuantita());
                        // Amount is unit price times quantity, for example 12.50 × 4 = 50.00.
                        rf.setImporto(rf.getPrezzo_unitario().multiply(rf.getQuantita()));
                        rf.setUnita_misura(om.getA().getCodice_um());
                        ddu_selezione.getFa().getInsieme_r().vettoreR.add(rf);
                    }
                }
            }
            rf_tm.setDataRiga(ddu_selezione.getFa().getInsieme_r().vettoreR);
            jTableArticoliFattura.setModel(rf_tm);
            
            // A registration is created only once, for the customer side ("C"), with empty sets
            // ready for costruisci_scadenze and calcola_tabelle.
            if(ddu_selezione.getFa().getFa_come_registrazione()==null){
                ddu_selezione.getFa().setFa_come_registrazione(new Registrazione());
                
                ddu_selezione.getFa().getFa_come_registrazione().setTipo_cf("C");
                
                ddu_selezione.getFa().getFa_come_registrazione().setProtocollo_iva(Integer.parseInt(jTextProtIVA.getText()));
                
                ddu_selezione.getFa().getFa_come_registrazione().setInsieme_righe(new InsiemePNRiga());
                
                ddu_selezione.getFa().getFa_come_registrazione().setInsieme_iva(new InsiemePNIva());
                
                ddu_selezione.getFa().getFa_come_registrazione().setInsieme_s(new InsiemeScadenze());
                
                ddu_selezione.getFa().getFa_come_registrazione().setInsieme_p(new InsiemePartite());
                
                ddu_selezione.getFa().getFa_come_registrazione().setTe(new TrattamentoEconomico());
            }
            // These fields are refreshed from the form on every call. Integer.parseInt throws on
            // an empty number, year or protocol field, which sends control to the catch and skips
            // the rest of the build.
            ddu_selezione.getFa().getFa_come_registrazione().setNum_reg(Integer.parseInt(jTextNReg.getText()));
            ddu_selezione.getFa().getFa_come_registrazione().setNum_doc(jTextN.getText());            
            ddu_selezione.getFa().getFa_come_registrazione().setAnno_prot(Integer.parseInt(jTextAnnoProt.getText()));
            ddu_selezione.getFa().getFa_come_registrazione().setProtocollo_iva(Integer.parseInt(jTextProtIVA.getText()));            
            ddu_selezione.getFa().getFa_come_registrazione().setData_reg(fda.gira_data(data_reg.getText()));
            ddu_selezione.getFa().getFa_come_registrazione().setData_doc(fda.gira_data(data_fn.getText()));
                    ddu_selezione.getFa().getFa_come_registrazione().setId_causale_contabile(ddu_selezione.getFa().getCc().getId());
                    ddu_selezione.getFa().getFa_come_registrazione().setId_registro_iva(ddu_selezione.getFa().getId_registri_iva());
                    // The registration year is taken from jTextAnnoReg, the year of the registration number.
                    ddu_selezione.getFa().getFa_come_registrazione().setAnno_reg(Integer.parseInt(jTextAnnoReg.getText()));
                    ddu_selezione.getFa().getFa_come_registrazione().setId_anagrafica(ddu_selezione.getFa().getId_anagrafica());
                    ddu_selezione.getFa().getFa_come_registrazione().setImporto_doc(ddu_selezione.getFa().getTot_a_pagare());
                    ddu_selezione.getFa().getFa_come_registrazione().setNote(ddu_selezione.getFa().getNote());
                    ddu_selezione.getFa().getFa_come_registrazione().setId_trattamento_economico(ddu_selezione.getFa().getId_te());
                    ddu_selezione.getFa().getFa_come_registrazione().setId_banca_appoggio(ddu_selezione.getFa().getId_banca_appoggio());
                    ddu_selezione.getFa().getFa_come_registrazione().setCc(ddu_selezione.getFa().getCc());
                    // Index 0 of jComboIVAP is "Si", stored as 1; "No" is stored as 0.
                    if(jComboIVAP.getSelectedIndex()==0){
                        ddu_selezione.getFa().getFa_come_registrazione().setIva_proporzionale(1);
                    }else{
                        ddu_selezione.getFa().getFa_come_registrazione().setIva_proporzionale(0);
                    }
                    // The payment terms are loaded with their details only when the code resolves
                    // to a non-zero id; otherwise a message is shown and the build continues with
                    // the terms already on the registration.
                    int id_te=f.id_trattamento_economico(jTextTE.getText());
                    if(id_te!=0){
                        ddu_selezione.getFa().getFa_come_registrazione().setId_trattamento_economico(id_te);
                        String w=" WHERE idtrattamento_economico="+id_te+" ";
                        ddu_selezione.getFa().getFa_come_registrazione().getTe().seleziona(w);
                        ddu_selezione.getFa().getFa_come_registrazione().getTe().seleziona_dettagli();
                    }else{
                        JOptionPane.showMessageDialog(this, "Inserire il trattamento economico");
                    }
                
        }
        // Totals must be current before the match and due dates below read the amount to pay.
        if(jRadioFP.isSelected())calcola_tabelle();
        Vector v_temp=new Vector();
        Vector v_rate=new Vector();
        String data_emissione="";
        int dim_scadenze_inserite=0;
        int dim_rate=0;
        String partenza_te="";
        Money tot_imponibile=new Money(BigDecimal.ZERO);
        Money tot_imposta=new Money(BigDecimal.ZERO);
        String note="";
        if(jRadioFP.isSelected()){
            v_temp=ddu_selezione.getFa().getFa_come_registrazione().getInsieme_p().vettoreP;
            v_rate=ddu_selezione.getFa().getFa_come_registrazione().getTe().getI_rate().vettoreTE;
            data_emissione=ddu_selezione.getFa().getData_emissione();
            if(ddu_selezione.getFa().getFa_come_registrazione().getTe()==null){
                ddu_selezione.getFa().getFa_come_registrazione().setTe(new TrattamentoEconomico());
            }
            // A new document always starts from an empty due date set, so due dates from an
            // earlier attempt are not kept.
            if(ddu_selezione.getFa().getFa_come_registrazione().getInsieme_s()==null || in_new){
                ddu_selezione.getFa().getFa_come_registrazione().setInsieme_s(new InsiemeScadenze());
            }
            dim_scadenze_inserite=ddu_selezione.getFa().getFa_come_registrazione().getInsieme_s().vettoreS.size();
            
            dim_rate=ddu_selezione.getFa().getFa_come_registrazione().getTe().getI_rate().vettoreTE.size();
            partenza_te=ddu_selezione.getFa().getFa_come_registrazione().getTe().getPartenza();
            tot_imponibile=ddu_selezione.getFa().getTot_imponibile();
            tot_imposta=ddu_selezione.getFa().getTot_imposta();
            note=ddu_selezione.getFa().getNumero()+"/"+ddu_selezione.getFa().getCodifica()+" del "+ddu_selezione.getFa().getData_emissione_it();
            ddu_selezione.getFa().getFa_come_registrazione().setImporto_doc(ddu_selezione.getFa().getTot_a_pagare());
        }
        
        // Keeps exactly one customer match with sign 1: it is created when the set is empty,
        // otherwise the first entry is rewritten. With an amount to pay of 122.00 the match holds
        // 122.00.
        if(v_temp.isEmpty()){
            Partita p=new Partita();
            p.setTipo_cf("C");
            
            if(jRadioFP.isSelected()){
                p.setSegno(1);
                p.setImporto(ddu_selezione.getFa().getTot_a_pagare());
                p.setId_anagrafica(ddu_selezione.getFa().getId_anagrafica());
                p.setTipo_partita("C");
                ddu_selezione.getFa().getFa_come_registrazione().getInsieme_p().vettoreP.add(p);
            }
        }else{
            if(jRadioFP.isSelected()){
                Partita p=(Partita)ddu_selezione.getFa().getFa_come_registrazione().getInsieme_p().vettoreP.elementAt(0);
                p.setTipo_cf("C");
                p.setSegno(1);
                p.setImporto(ddu_selezione.getFa().getTot_a_pagare());
                p.setId_anagrafica(ddu_selezione.getFa().getId_anagrafica());
                p.setTipo_partita("C");
            }
        }
            // The due dates are built from the emission date, with proportional VAT passed as true
            // when jComboIVAP shows "Si". The note has the form number/codifica del date, so
            // number 15 with codifica A gives "15/A del " followed by the emission date. On
            // failure the registration's message is shown.
            if(jRadioFP.isSelected() && !ddu_selezione.getFa().getFa_come_registrazione().costruisci_scadenze(in_new,data_emissione,jComboIVAP.getSelectedItem().toString().equals("Si"),note)){
                JOptionPane.showMessageDialog(this, ddu_selezione.getFa().getFa_come_registrazione().getMessage());
            }
        
        }catch(Exception err){
            MyTrace.log.severe("COSTRUISCICONTABILITA()");
            err.printStackTrace();
            Funzioni.inviaBugPerEmail(err);
            Funzioni.LogStackTrace(err);
        }
    
    }
    /**
     * Rebuilds the accounting tables from the invoice: totals, VAT lines, and the revenue lines of
     * the registration. When there are no lines, one locked line (bloccato 1) is added with sign
     * 2, the client's usual counter account, the emission date as start and end of competence, and
     * the taxable total. Otherwise each locked line takes the new taxable total, so a taxable
     * total of 100.00 sets 100.00 on every locked line while unlocked lines keep their amounts.
     */
    public void calcola_tabelle(){
        calcola_totali();
                    ddu_selezione.getFa().costruisci_righe_iva(1);
                    pni_tm.setDataPNIva(ddu_selezione.getFa().getFa_come_registrazione().getInsieme_iva().vettoreIVAPN);
                    jTablePNIva.setModel(pni_tm);
                    if(ddu_selezione.getFa().getFa_come_registrazione().getInsieme_righe().vettoreRPN.isEmpty()){
                        PNRiga pnr=new PNRiga();
                        pnr.setBloccato(1);
                        pnr.setInizio_competenza(ddu_selezione.getFa().getData_emissione());
                        pnr.setFine_competenza(ddu_selezione.getFa().getData_emissione());
                        pnr.setSegno(2);
                        pnr.setId_conto(ddu_selezione.getAnagrafica().getId_contropartita_abituale());
                        pnr.setImporto(ddu_selezione.getFa().getTot_imponibile());
                        ddu_selezione.getFa().getFa_come_registrazione().getInsieme_righe().vettoreRPN.add(pnr);
                    }else{
                    Iterator i_righe=ddu_selezione.getFa().getFa_come_registrazione().getInsieme_righe().vettoreRPN.iterator();  
                    while(i_righe.hasNext()){
                        PNRiga pnr_temp=(PNRiga)i_righe.next();
                        if(pnr_temp.getBloccato()==1){
                            pnr_temp.setImporto(ddu_selezione.getFa().getTot_imponibile());
                        }
                    }
                    }
                    
                    pnr_tm.setDataPNRiga(ddu_selezione.getFa().getFa_come_registrazione().getInsieme_righe().vettoreRPN);
                    jTablePNRighe.setModel(pnr_tm);
    }
    
    /**
     * Recalculates the invoice totals, then shows the summary rows and the taxable, tax and
     * amount-to-pay totals. It needs ddu_selezione to have an invoice.
     */
    public void calcola_totali(){        
        ddu_selezione.getFa().calcola_totali();
        tf_tm.setDataTF(ddu_selezione.getFa().getV_riepilogo());
        jTableTotali.setModel(tf_tm);
        jTextTot.setText(ddu_selezione.getFa().getTot_a_pagare().toString());
        jTextTotIVA.setText(ddu_selezione.getFa().getTot_imposta().toString());
        jTextTotImponibile.setText(ddu_selezione.getFa().getTot_imponibile().toString());
    }
    
    public void stampa_fattura_attiva(){
        
        
    }
    
    /**
     * Makes text fit inside a single-quoted SQL literal: each backslash is doubled and each single
     * quote is doubled, so L'Aquila becomes L''Aquila. Null is returned unchanged, and string
     * concatenation would then write it as null.
     */
    private static String testoSql(String s){
        if(s==null){
            return null;
        }
        return s.replace("\\","\\\\").replace("'","''");
    }
    
    /**
     * Validates the form before building and saving. It stops at the first problem with a message
     * and returns false. A blank year is filled with the current year instead of failing, and
     * "00-00-0000" or the empty mask counts as a missing date. For the invoice type it also
     * requires a registration date, a payment terms code that resolves to a non-zero id, and a
     * causale that aggiornamento has already stored on the invoice.
     */
    private boolean check(){
        if(jTextCliente.getText().equals("")){
            JOptionPane.showMessageDialog(this, "Inserire il Cliente");
            return false;
        }
        if(jRadioddt.isSelected()){
            if(jTextNDoc.getText().equals("")){
                JOptionPane.showMessageDialog(this, "Inserire il numero di documento");
                return false;
            }
            if(jTextAnnoDoc.getText().equals("")){
                jTextAnnoDoc.setText(""+fda.annoCorrente());
            }
            if(data_doc.getText().equals("00-00-0000") || data_doc.getText().equals("  -  -    ")){
                JOptionPane.showMessageDialog(this, "Inserire la data del documento");
                return false;
            }
            
        }else{
            if(jRadioFP.isSelected()){
            if(jTextN.getText().equals("")){
                JOptionPane.showMessageDialog(this, "Inserire il numero di documento");
                return false;
            }
            if(jTextAnno.getText().equals("")){
                jTextAnno.setText(""+fda.annoCorrente());
            }
            if(data_fn.getText().equals("00-00-0000") || data_fn.getText().equals("  -  -    ")){
                JOptionPane.showMessageDialog(this, "Inserire la data del documento");
                return false;
            }
            }
            if(data_reg.getText().equals("00-00-0000") || data_reg.getText().equals("  -  -    ")){
                JOptionPane.showMessageDialog(this, "Inserire la data della registrazione");
                return false;
            }
            if(jTextTE.getText().equals("") || f.id_trattamento_economico(jTextTE.getText())==0){
                JOptionPane.showMessageDialog(this, "Inserire il trattamento economico");
                return false;
            }
            if(jTextCausale.getText().equals("") || ddu_selezione.getFa().getCc()==null){
                JOptionPane.showMessageDialog(this, "Inserire la causale contabile");
                return false;
            }
        }
        return true;
    }
    /**
     * Help for the rows table: column 0 opens the stock window for the given row, and column 6
     * opens the VAT rate window. Each is opened only while its flag is false.
     */
    public void aiuto_articoli_in_fattura(int row, int col){
        if(col==0 && !aiuto_articoli){
            MyGiacenzeOut oggetto=new MyGiacenzeOut();
            oggetto.chiamante=this;
            oggetto.row_chiamante=row;
            oggetto.visualizzazione();
            this.getDesktopPane().add(oggetto);
            oggetto.setLocation(200,100);
            oggetto.setVisible(true);
            oggetto.moveToFront();
            aiuto_articoli=true;        
        }
        if(col==6 && !aiuto_iva_art){
            MyConfiguraAliquotaIVA oggetto=new MyConfiguraAliquotaIVA();
            oggetto.chiamante=this;
            this.getDesktopPane().add(oggetto);
            oggetto.setVisible(true);
            oggetto.moveToFront();
            aiuto_iva_art=true;        
        }
        
    }
    /**
     * Column 0 of the registration lines opens the account window; other columns have no help.
     */
    public void aiuto_riga(int row, int col){
        if(col==0 && !aiuto_riga_c){
            MyConto5 oggetto=new MyConto5();
            oggetto.chiamante=this;
            this.getDesktopPane().add(oggetto);
            oggetto.setLocation(200,100);
            oggetto.setVisible(true);
            oggetto.moveToFront();
            aiuto_riga_c=true;        
        }
    }
    /**
     * Column 0 of the VAT lines opens the VAT rate window.
     */
    public void aiuto_iva(int row, int col){
        if(col==0 && !aiuto_iva_a){
            MyConfiguraAliquotaIVA oggetto=new MyConfiguraAliquotaIVA();
            oggetto.chiamante=this;
            this.getDesktopPane().add(oggetto);
            oggetto.setLocation(200,100);
            oggetto.setVisible(true);
            oggetto.moveToFront();
            aiuto_iva_a=true;        
        }
    }
    /**
     * Ends any cell edit still in progress, so typed values reach the models before they are read,
     * validated or saved.
     */
    private void stop_edit(){
        if(jTablePNIva.getCellEditor()!=null){
            jTablePNIva.getCellEditor().stopCellEditing();
        }
        if(jTablePNRighe.getCellEditor()!=null){
            jTablePNRighe.getCellEditor().stopCellEditing();
        }
        if(jTableArticoliFattura.getCellEditor()!=null){
            jTableArticoliFattura.getCellEditor().stopCellEditing();
        }
    }
    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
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
        jScrollPane3 = new javax.swing.JScrollPane();
        jTabbedPane1 = new javax.swing.JTabbedPane();
        jPanelElenco = new javax.swing.JPanel();
        p = new javax.swing.JPanel();
        jPanel17 = new javax.swing.JPanel();
        jLabel28 = new javax.swing.JLabel();
        jLabel31 = new javax.swing.JLabel();
        jLabel32 = new javax.swing.JLabel();
        jLabel34 = new javax.swing.JLabel();
        jLabel35 = new javax.swing.JLabel();
        jLabel36 = new javax.swing.JLabel();
        jLabel37 = new javax.swing.JLabel();
        jLabel38 = new javax.swing.JLabel();
        jPanelDettaglio = new javax.swing.JPanel();
        jPanel2 = new javax.swing.JPanel();
        jPanel1 = new javax.swing.JPanel();
        jLabel5 = new javax.swing.JLabel();
        jTextNDoc = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        jTextAnnoDoc = new javax.swing.JTextField();
        jLabel1 = new javax.swing.JLabel();
        jRadioddt = new javax.swing.JRadioButton();
        jPanel6 = new javax.swing.JPanel();
        jLabel4 = new javax.swing.JLabel();
        jTextAnno = new javax.swing.JTextField();
        jLabel6 = new javax.swing.JLabel();
        jRadioFP = new javax.swing.JRadioButton();
        jTextCodifica = new javax.swing.JTextField();
        jLabelCausale = new javax.swing.JLabel();
        jTextCausale = new javax.swing.JTextField();
        jLabel3 = new javax.swing.JLabel();
        jTextN = new javax.swing.JTextField();
        jTabbedPane2 = new javax.swing.JTabbedPane();
        jPanelDocumento = new javax.swing.JPanel();
        jPanel3 = new javax.swing.JPanel();
        jLabelNote = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        jTextNote = new javax.swing.JTextArea();
        jLabelCF1 = new javax.swing.JLabel();
        jLabelC = new javax.swing.JLabel();
        jLabel13 = new javax.swing.JLabel();
        // Filled from f.crea_vettore_listini(0), which needs f to be set already; its field
        // initializer runs before the constructor body.
        jComboListini = new javax.swing.JComboBox<>(f.crea_vettore_listini(0));
        jLabel7 = new javax.swing.JLabel();
        jScrollPane2 = new javax.swing.JScrollPane();
        jTextDestinazione = new javax.swing.JTextArea();
        jBP = new javax.swing.JButton();
        jBN = new javax.swing.JButton();
        jPanel12 = new javax.swing.JPanel();
        jPanel7 = new javax.swing.JPanel();
        jLabel30 = new javax.swing.JLabel();
        jLabel10 = new javax.swing.JLabel();
        jTextNReg = new javax.swing.JTextField();
        jLabel12 = new javax.swing.JLabel();
        jTextAnnoReg = new javax.swing.JTextField();
        jLabel9 = new javax.swing.JLabel();
        jPanel8 = new javax.swing.JPanel();
        jLabel20 = new javax.swing.JLabel();
        jLabel21 = new javax.swing.JLabel();
        jTextTE = new javax.swing.JTextField();
        jLabel22 = new javax.swing.JLabel();
        jTextIBAN = new javax.swing.JTextField();
        jLabel23 = new javax.swing.JLabel();
        jTextBancaAppoggio = new javax.swing.JTextField();
        jComboIVAP = new javax.swing.JComboBox<>();
        jLabel29 = new javax.swing.JLabel();
        jPanel4 = new javax.swing.JPanel();
        jTextRegIVA = new javax.swing.JTextField();
        jLabelRI = new javax.swing.JLabel();
        jLabel24 = new javax.swing.JLabel();
        jTextProtIVA = new javax.swing.JTextField();
        jLabel25 = new javax.swing.JLabel();
        jLabel17 = new javax.swing.JLabel();
        jTextAnnoProt = new javax.swing.JTextField();
        jPanelLista = new javax.swing.JPanel();
        jPanel13 = new javax.swing.JPanel();
        jPanel16 = new javax.swing.JPanel();
        jPanelFattura = new javax.swing.JPanel();
        scroll7 = new javax.swing.JScrollPane();
        // Built on rf_tm, but the generated code below later sets an empty DefaultTableModel,
        // which is why the constructor sets rf_tm again.
        jTableArticoliFattura = new javax.swing.JTable(rf_tm);
        jToolBar2 = new javax.swing.JToolBar();
        jButtonAddRigaRow = new javax.swing.JButton();
        jButtonRemove = new javax.swing.JButton();
        jPanelContabilità = new javax.swing.JPanel();
        jPanelRighe1 = new javax.swing.JPanel();
        jLabel19 = new javax.swing.JLabel();
        jScrollPane4 = new javax.swing.JScrollPane();
        // jTablePNRighe and jTablePNIva end initComponents with empty models; they get pnr_tm and
        // pni_tm from azzera, riempi_campi or calcola_tabelle.
        jTablePNRighe = new javax.swing.JTable(pnr_tm);
        jPanel10 = new javax.swing.JPanel();
        jPanel5 = new javax.swing.JPanel();
        jLabel8 = new javax.swing.JLabel();
        jTextTotImponibile = new javax.swing.JTextField();
        jLabel11 = new javax.swing.JLabel();
        jTextTotIVA = new javax.swing.JTextField();
        jLabel14 = new javax.swing.JLabel();
        jTextTot = new javax.swing.JTextField();
        jPanelIva = new javax.swing.JPanel();
        jLabel27 = new javax.swing.JLabel();
        jScrollPane5 = new javax.swing.JScrollPane();
        jTablePNIva = new javax.swing.JTable(pni_tm);
        jPanel11 = new javax.swing.JPanel();
        jPanelRiepilogo = new javax.swing.JPanel();
        jLabel26 = new javax.swing.JLabel();
        jScrollPane6 = new javax.swing.JScrollPane();
        jTableTotali = new javax.swing.JTable(tf_tm);

        setClosable(true);
        // Closing disposes the frame, which fires internalFrameClosed.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("Magazzino \\  Emissione  DDT  | Fatture Attive Accompagnatorie da Magazzino");
        // Each move or resize stores the new position or size under this class name, where the
        // constructor reads it back next time.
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
        jButtonStampa.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButtonStampa.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonStampaActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonStampa);

        // The normal toolbar; visualizzazione later removes it and adds it again as edit mode
        // changes.
        getContentPane().add(jToolBar1, java.awt.BorderLayout.PAGE_START);

        // Opening the Dettaglio tab always selects its first subtab.
        jTabbedPane1.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                jTabbedPane1StateChanged(evt);
            }
        });

        jPanelElenco.setLayout(new java.awt.BorderLayout());

        p.setBorder(BorderFactory.createEmptyBorder(1,1,1,1));
        p.setLayout(new java.awt.BorderLayout());
        jPanelElenco.add(p, java.awt.BorderLayout.CENTER);

        jPanel17.setLayout(new java.awt.GridBagLayout());

        // Legend of coloured squares and labels for the kinds of document in the list; the list's
        // row renderer is set in formatta.
        jLabel28.setBackground(new java.awt.Color(0, 153, 0));
        jLabel28.setText("    ");
        jLabel28.setOpaque(true);
        jPanel17.add(jLabel28, new java.awt.GridBagConstraints());

        jLabel31.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11));
        jLabel31.setText("Documenti di Trasporto");
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel17.add(jLabel31, gridBagConstraints);

        jLabel32.setBackground(new java.awt.Color(0, 0, 205));
        jLabel32.setText("    ");
        jLabel32.setOpaque(true);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 0, 0, 0);
        jPanel17.add(jLabel32, gridBagConstraints);

        jLabel34.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11));
        jLabel34.setText("Fatture Accompagnatorie");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel17.add(jLabel34, gridBagConstraints);

        jLabel35.setBackground(new java.awt.Color(255, 0, 0));
        jLabel35.setText("    ");
        jLabel35.setOpaque(true);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.insets = new java.awt.Insets(0, 30, 0, 0);
        jPanel17.add(jLabel35, gridBagConstraints);

        jLabel36.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11));
        jLabel36.setText("Fatture Riepilogative");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel17.add(jLabel36, gridBagConstraints);

        jLabel37.setBackground(new java.awt.Color(0, 204, 204));
        jLabel37.setText("    ");
        jLabel37.setOpaque(true);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.insets = new java.awt.Insets(10, 30, 0, 0);
        jPanel17.add(jLabel37, gridBagConstraints);

        jLabel38.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11));
        jLabel38.setText("Note di Credito");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel17.add(jLabel38, gridBagConstraints);

        jPanelElenco.add(jPanel17, java.awt.BorderLayout.SOUTH);

        jTabbedPane1.addTab("Elenco", jPanelElenco);

        jPanelDettaglio.setLayout(new java.awt.BorderLayout());

        jPanel2.setLayout(new java.awt.GridBagLayout());

        jPanel1.setBorder(new javax.swing.border.LineBorder(new java.awt.Color(0, 153, 0), 2, true));
        jPanel1.setLayout(new java.awt.GridBagLayout());

        jLabel5.setText("DDT N°");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel1.add(jLabel5, gridBagConstraints);

        jTextNDoc.setEnabled(false);
        jTextNDoc.setMinimumSize(new java.awt.Dimension(80, 27));
        jTextNDoc.setNextFocusableComponent(jTextAnnoDoc);
        jTextNDoc.setPreferredSize(new java.awt.Dimension(80, 27));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 10, 0);
        jPanel1.add(jTextNDoc, gridBagConstraints);

        jLabel2.setText("/");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 10, 0);
        jPanel1.add(jLabel2, gridBagConstraints);

        jTextAnnoDoc.setEditable(false);
        jTextAnnoDoc.setEnabled(false);
        jTextAnnoDoc.setMaximumSize(new java.awt.Dimension(80, 27));
        jTextAnnoDoc.setMinimumSize(new java.awt.Dimension(60, 27));
        jTextAnnoDoc.setPreferredSize(new java.awt.Dimension(60, 27));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 10, 0);
        jPanel1.add(jTextAnnoDoc, gridBagConstraints);

        jLabel1.setText("Data DDT");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel1.add(jLabel1, gridBagConstraints);

        // The two type radios share buttonGroup1, so selecting one deselects the other and fires
        // item events on both.
        buttonGroup1.add(jRadioddt);
        jRadioddt.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12));
        jRadioddt.setForeground(new java.awt.Color(0, 153, 0));
        jRadioddt.setText("Documento di Trasporto");
        jRadioddt.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jRadioddtItemStateChanged(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 5;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        jPanel1.add(jRadioddt, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 0, 0, 0);
        jPanel2.add(jPanel1, gridBagConstraints);

        jPanel6.setBorder(new javax.swing.border.LineBorder(new java.awt.Color(0, 0, 153), 2, true));
        jPanel6.setLayout(new java.awt.GridBagLayout());

        jLabel4.setText("/");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 10, 0);
        jPanel6.add(jLabel4, gridBagConstraints);

        jTextAnno.setEnabled(false);
        jTextAnno.setMaximumSize(new java.awt.Dimension(80, 27));
        jTextAnno.setMinimumSize(new java.awt.Dimension(60, 27));
        jTextAnno.setPreferredSize(new java.awt.Dimension(60, 27));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 9, 1);
        jPanel6.add(jTextAnno, gridBagConstraints);

        jLabel6.setText("Data ****");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel6.add(jLabel6, gridBagConstraints);

        buttonGroup1.add(jRadioFP);
        jRadioFP.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12));
        jRadioFP.setForeground(new java.awt.Color(0, 0, 205));
        jRadioFP.setText("Fattura Accompagnatoria");
        jRadioFP.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jRadioFPItemStateChanged(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        jPanel6.add(jRadioFP, gridBagConstraints);

        jTextCodifica.setEnabled(false);
        jTextCodifica.setMinimumSize(new java.awt.Dimension(80, 27));
        jTextCodifica.setPreferredSize(new java.awt.Dimension(80, 27));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 10, 0);
        jPanel6.add(jTextCodifica, gridBagConstraints);

        jLabelCausale.setText("Causale");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel6.add(jLabelCausale, gridBagConstraints);

        // Leaving the causale field reruns the numbering in aggiornamento, and F4 opens the
        // causale window.
        jTextCausale.setMinimumSize(new java.awt.Dimension(80, 27));
        jTextCausale.setPreferredSize(new java.awt.Dimension(80, 27));
        jTextCausale.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                jTextCausaleFocusLost(evt);
            }
        });
        jTextCausale.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jTextCausaleKeyPressed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel6.add(jTextCausale, gridBagConstraints);

        jLabel3.setText("*** N°");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel6.add(jLabel3, gridBagConstraints);

        jTextN.setEnabled(false);
        jTextN.setMinimumSize(new java.awt.Dimension(80, 27));
        jTextN.setPreferredSize(new java.awt.Dimension(80, 27));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel6.add(jTextN, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridheight = 3;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 20, 0, 0);
        jPanel2.add(jPanel6, gridBagConstraints);

        jPanelDettaglio.add(jPanel2, java.awt.BorderLayout.NORTH);

        jTabbedPane2.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                jTabbedPane2StateChanged(evt);
            }
        });

        jPanelDocumento.setLayout(new java.awt.GridBagLayout());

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

        jLabelCF1.setText("Cliente");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel3.add(jLabelCF1, gridBagConstraints);

        jLabelC.setText("** Non definito **");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel3.add(jLabelC, gridBagConstraints);

        jLabel13.setText("Listino");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel3.add(jLabel13, gridBagConstraints);

        jComboListini.setPreferredSize(new java.awt.Dimension(80, 27));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel3.add(jComboListini, gridBagConstraints);

        jLabel7.setText("Destinazione");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel3.add(jLabel7, gridBagConstraints);

        jScrollPane2.setPreferredSize(new java.awt.Dimension(300, 100));

        jTextDestinazione.setColumns(20);
        jTextDestinazione.setRows(5);
        jScrollPane2.setViewportView(jTextDestinazione);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.gridwidth = 6;
        gridBagConstraints.gridheight = 3;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel3.add(jScrollPane2, gridBagConstraints);

        jBP.setText("<");
        jBP.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jBPActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 6;
        gridBagConstraints.gridy = 5;
        jPanel3.add(jBP, gridBagConstraints);

        jBN.setText(">");
        jBN.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jBNActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 6;
        gridBagConstraints.gridy = 6;
        jPanel3.add(jBN, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 0, 0, 0);
        jPanelDocumento.add(jPanel3, gridBagConstraints);

        jPanel12.setLayout(new java.awt.GridBagLayout());

        jPanel7.setLayout(new java.awt.GridBagLayout());

        jLabel30.setBackground(new java.awt.Color(153, 153, 153));
        jLabel30.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11));
        jLabel30.setText("Dati Registro");
        jLabel30.setOpaque(true);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 5;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel7.add(jLabel30, gridBagConstraints);

        jLabel10.setText("Registrazione N°");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel7.add(jLabel10, gridBagConstraints);

        // Registration number and year are shown only; aggiornamento and riempi_campi fill them.
        jTextNReg.setEditable(false);
        jTextNReg.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12));
        jTextNReg.setEnabled(false);
        jTextNReg.setMinimumSize(new java.awt.Dimension(80, 27));
        jTextNReg.setPreferredSize(new java.awt.Dimension(80, 27));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        jPanel7.add(jTextNReg, gridBagConstraints);

        jLabel12.setText("/");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        jPanel7.add(jLabel12, gridBagConstraints);

        jTextAnnoReg.setEditable(false);
        jTextAnnoReg.setEnabled(false);
        jTextAnnoReg.setMaximumSize(new java.awt.Dimension(80, 30));
        jTextAnnoReg.setMinimumSize(new java.awt.Dimension(60, 27));
        jTextAnnoReg.setPreferredSize(new java.awt.Dimension(60, 27));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 2;
        jPanel7.add(jTextAnnoReg, gridBagConstraints);

        jLabel9.setText("Data Registrazione");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 1;
        jPanel7.add(jLabel9, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 0, 0, 0);
        jPanel12.add(jPanel7, gridBagConstraints);

        jPanel8.setLayout(new java.awt.GridBagLayout());

        jLabel20.setBackground(new java.awt.Color(153, 153, 153));
        jLabel20.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11));
        jLabel20.setText("Pagamento");
        jLabel20.setOpaque(true);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 10;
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
        // F4 opens the payment terms window.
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

        // The order matters: index 0 "Si" means proportional VAT 1 in costruisci_contabilita, and
        // the text "Si" is also passed as a boolean to costruisci_scadenze.
        jComboIVAP.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Si", "No" }));
        jComboIVAP.setMinimumSize(new java.awt.Dimension(33, 27));
        jComboIVAP.setPreferredSize(new java.awt.Dimension(56, 27));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 6;
        gridBagConstraints.gridy = 4;
        jPanel8.add(jComboIVAP, gridBagConstraints);

        jLabel29.setText("IVA Proporzionale");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 6;
        gridBagConstraints.gridy = 3;
        jPanel8.add(jLabel29, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 0, 0, 0);
        jPanel12.add(jPanel8, gridBagConstraints);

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
        jLabel25.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11));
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
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 0, 0, 0);
        jPanel12.add(jPanel4, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        jPanelDocumento.add(jPanel12, gridBagConstraints);

        jTabbedPane2.addTab("Documento", jPanelDocumento);

        jPanelLista.setLayout(new java.awt.BorderLayout());

        jPanel13.setLayout(new java.awt.BorderLayout());

        jPanel16.setLayout(new java.awt.BorderLayout());

        jPanelFattura.setLayout(new java.awt.BorderLayout());

        scroll7.setPreferredSize(new java.awt.Dimension(452, 202));

        // Placeholder model with no columns; the real models are set after initComponents returns.
        jTableArticoliFattura.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        scroll7.setViewportView(jTableArticoliFattura);

        jPanelFattura.add(scroll7, java.awt.BorderLayout.CENTER);

        jToolBar2.setRollover(true);

        jButtonAddRigaRow.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/list-add.png"))); // NOI18N
        jButtonAddRigaRow.setText("Aggiungi Riga");
        jButtonAddRigaRow.setFocusable(false);
        jButtonAddRigaRow.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButtonAddRigaRow.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonAddRigaRowActionPerformed(evt);
            }
        });
        jToolBar2.add(jButtonAddRigaRow);

        jButtonRemove.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/list-remove.png"))); // NOI18N
        jButtonRemove.setText("Elimina riga selezionata");
        jButtonRemove.setFocusable(false);
        jButtonRemove.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButtonRemove.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonRemoveActionPerformed(evt);
            }
        });
        jToolBar2.add(jButtonRemove);

        jPanelFattura.add(jToolBar2, java.awt.BorderLayout.NORTH);

        jPanel16.add(jPanelFattura, java.awt.BorderLayout.CENTER);

        jPanel13.add(jPanel16, java.awt.BorderLayout.CENTER);

        jPanelLista.add(jPanel13, java.awt.BorderLayout.CENTER);

        jTabbedPane2.addTab("Articoli in fattura", jPanelLista);

        jPanelContabilità.setLayout(new java.awt.BorderLayout());

        jPanelRighe1.setBackground(new java.awt.Color(255, 255, 255));
        jPanelRighe1.setPreferredSize(new java.awt.Dimension(800, 200));
        jPanelRighe1.setVerifyInputWhenFocusTarget(false);
        jPanelRighe1.setLayout(new java.awt.BorderLayout());

        jLabel19.setBackground(new java.awt.Color(153, 153, 153));
        jLabel19.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12));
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
        jPanelRighe1.add(jPanel10, java.awt.BorderLayout.SOUTH);

        jPanelContabilità.add(jPanelRighe1, java.awt.BorderLayout.NORTH);

        jPanel5.setLayout(new java.awt.GridBagLayout());

        jLabel8.setText("Totale Imponibile");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel5.add(jLabel8, gridBagConstraints);

        jTextTotImponibile.setEditable(false);
        jTextTotImponibile.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11));
        jTextTotImponibile.setMinimumSize(new java.awt.Dimension(100, 20));
        jTextTotImponibile.setPreferredSize(new java.awt.Dimension(100, 27));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel5.add(jTextTotImponibile, gridBagConstraints);

        jLabel11.setText("Totale IVA");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel5.add(jLabel11, gridBagConstraints);

        jTextTotIVA.setEditable(false);
        jTextTotIVA.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11));
        jTextTotIVA.setMinimumSize(new java.awt.Dimension(100, 20));
        jTextTotIVA.setPreferredSize(new java.awt.Dimension(100, 27));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel5.add(jTextTotIVA, gridBagConstraints);

        jLabel14.setText("Totale a Pagare");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel5.add(jLabel14, gridBagConstraints);

        jTextTot.setEditable(false);
        jTextTot.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11));
        jTextTot.setMinimumSize(new java.awt.Dimension(100, 20));
        jTextTot.setPreferredSize(new java.awt.Dimension(100, 27));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel5.add(jTextTot, gridBagConstraints);

        jPanelContabilità.add(jPanel5, java.awt.BorderLayout.SOUTH);

        jPanelIva.setBackground(new java.awt.Color(255, 255, 255));
        jPanelIva.setLayout(new java.awt.BorderLayout());

        jLabel27.setBackground(new java.awt.Color(153, 153, 153));
        jLabel27.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12));
        jLabel27.setText("Sezione IVA");
        jLabel27.setOpaque(true);
        jPanelIva.add(jLabel27, java.awt.BorderLayout.NORTH);

        jScrollPane5.setMaximumSize(new java.awt.Dimension(452, 150));
        jScrollPane5.setMinimumSize(new java.awt.Dimension(400, 150));
        jScrollPane5.setPreferredSize(new java.awt.Dimension(800, 150));

        jTablePNIva.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        jScrollPane5.setViewportView(jTablePNIva);

        jPanelIva.add(jScrollPane5, java.awt.BorderLayout.CENTER);

        jPanel11.setLayout(new java.awt.BorderLayout());
        jPanelIva.add(jPanel11, java.awt.BorderLayout.SOUTH);

        jPanelContabilità.add(jPanelIva, java.awt.BorderLayout.CENTER);

        jTabbedPane2.addTab("Contabilità", jPanelContabilità);

        jPanelRiepilogo.setLayout(new java.awt.BorderLayout());

        jLabel26.setBackground(new java.awt.Color(255, 204, 204));
        jLabel26.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12));
        jLabel26.setText("Riepilogo Importi");
        jLabel26.setOpaque(true);
        jPanelRiepilogo.add(jLabel26, java.awt.BorderLayout.NORTH);

        jScrollPane6.setMaximumSize(new java.awt.Dimension(452, 200));
        jScrollPane6.setMinimumSize(new java.awt.Dimension(400, 22));
        jScrollPane6.setPreferredSize(new java.awt.Dimension(800, 200));

        // Replaced by tf_tm in formatta, which the constructor calls.
        jTableTotali.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        jScrollPane6.setViewportView(jTableTotali);

        jPanelRiepilogo.add(jScrollPane6, java.awt.BorderLayout.CENTER);

        jTabbedPane2.addTab("Riepilogo", jPanelRiepilogo);

        jPanelDettaglio.add(jTabbedPane2, java.awt.BorderLayout.CENTER);

        jTabbedPane1.addTab("Dettaglio", jPanelDettaglio);

        jScrollPane3.setViewportView(jTabbedPane1);

        getContentPane().add(jScrollPane3, java.awt.BorderLayout.CENTER);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Ends any cell edit, validates, and writes the form into ddu_selezione. It then inserts a new
     * document or updates an existing one. Only on success does it leave edit mode, reload and
     * reformat the list, and return to the Elenco tab; on failure a message is shown and the form
     * stays in edit mode.
     */
    private void jButtonSalvaActionPerformed(java.awt.event.ActionEvent evt) {
        stop_edit();
        if(in_new){
            if(check()){
                costruisci();
                boolean check2=ddu_selezione.inserisciDDU(true);
                if(check2){
                    in_new=false;
                    in_modifica=false;
                    filtra();
                    formatta();
                    visualizzazione();
                    jTabbedPane1.setSelectedIndex(0);
                }else{
                    JOptionPane.showMessageDialog(this, "Si è verificato un errore al momento dell'inserimento dei dati nel database,\n"+
                            "Ricontrollare i campi riempiti e non.\n"+
                            "Se il problema persiste contattare Orbisoft");
                }
            }
        }else{
            if(check()){
                costruisci();
                boolean check2=ddu_selezione.modificaDDU(true);
                if(check2){
                    in_modifica=false;
                    filtra();
                    formatta();
                    visualizzazione();
                    jTabbedPane1.setSelectedIndex(0);
                }else{
                    JOptionPane.showMessageDialog(this, "Si è verificato un errore al momento della modifica dei dati nel database,\n"+
                            "Ricontrollare i campi riempiti e non.\n"+
                            "Se il problema persiste contattare Orbisoft");
                }
            }
        }
        ho_aggiunto=false;
        
    }

    /**
     * After confirmation, edit mode ends and the list is shown again; the form is not reloaded
     * here.
     */
    private void jButtonAnnullaActionPerformed(java.awt.event.ActionEvent evt) {
        MyTrace.log.info("MyDDU ANNULLA RICHIESTO");
        int res=JOptionPane.showConfirmDialog(this, "Abbandonare le modifiche?");
        if(res==JOptionPane.YES_OPTION){
            in_modifica=false;
            in_new=false;
            visualizzazione();
            jTabbedPane1.setSelectedIndex(0);
        }
        MyTrace.log.info("MyDDU ANNULLA EFFETTUATO");
    }

    /**
     * in_new is set first so visualizzazione_ddt_fa treats the form as new. Clearing the list
     * selection sends valueChanged a row of -1, which fails its bounds check, so the blank
     * document is not replaced; it also resets the tracked row, so picking the same row later
     * loads it again.
     */
    private void jButtonNuovoActionPerformed(java.awt.event.ActionEvent evt) {
        MyTrace.log.info("MyDDU NUOVO RICHIESTO");
            in_new=true;
            ddu_selezione=new DA_CANCELLARE_DDU();
            jTabbedPane2.setSelectedIndex(0);
            ddu_selezione.setInsieme_om_da_togliere(new DA_CANCELLARE_InsiemeOggettiMagazzino());
            azzera();
            jTableDDU.getSelectionModel().clearSelection();
            in_modifica=true;
            jTabbedPane1.setSelectedIndex(1);
        visualizzazione();
        MyTrace.log.info("MyDDU NUOVO APERTO");
    }

    /**
     * An invoice is editable here only when controlla_FA_se_riepilogativa accepts it; otherwise
     * the user is told to use the summary-invoice module. The Dettaglio tab is opened only when
     * the list is showing.
     */
    private void jButtonModificaActionPerformed(java.awt.event.ActionEvent evt) {
        boolean check=true;
        if(ddu_selezione.getFa()!=null){
             check=f.controlla_FA_se_riepilogativa(ddu_selezione.getFa());
        }        
        if(check){
            MyTrace.log.info("MyDDU MODIFICA RICHIESTO");
                in_modifica=true;
                visualizzazione();
                if(jTabbedPane1.getSelectedIndex()==0)jTabbedPane1.setSelectedIndex(1);
            MyTrace.log.info("MyDDU MODIFICA APERTO");
        }else{
            JOptionPane.showMessageDialog(this,"Questa Fattura è modificabile dal modulo Fatture Riepilogative");
        }
    }

    private void jButtonEliminaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonEliminaActionPerformed
    }//GEN-LAST:event_jButtonEliminaActionPerformed

    /**
     * A wait cursor is shown while the properties frame is created.
     */
    private void jButtonFormActionPerformed(java.awt.event.ActionEvent evt) {
        setCursor(new Cursor(Cursor.WAIT_CURSOR));
        MyProprietaFrame oggetto=new MyProprietaFrame();
        this.getDesktopPane().add(oggetto);
        oggetto.setLocation(200, 0);
        oggetto.setVisible(true);
        oggetto.moveToFront();
        setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * Navigation changes the list selection only; the selection listener then loads the document.
     * The four buttons work on view rows, so they follow the current sorting and filtering.
     */
    private void jButtonFirstActionPerformed(java.awt.event.ActionEvent evt) {
        if(jTableDDU.getRowCount()!=0){
            jTableDDU.getSelectionModel().setSelectionInterval(0,0);
        }
    }

    /**
     * Needs a current selection above row 0; with no selection (-1) nothing happens.
     */
    private void jButtonPreviousActionPerformed(java.awt.event.ActionEvent evt) {
        if(jTableDDU.getSelectedRow()>0 && dtm.getRowCount()!=0){
            jTableDDU.getSelectionModel().setSelectionInterval(jTableDDU.getSelectedRow()-1,jTableDDU.getSelectedRow()-1);
        }
    }

    private void jButtonNextActionPerformed(java.awt.event.ActionEvent evt) {
        // With no selection, -1 is below the last index, so the first row is selected: with 10
        // rows, row 0.
        if(jTableDDU.getSelectedRow()<jTableDDU.getRowCount()-1){
            // Stops at the last row shown, so no row past a filtered view is selected.
            jTableDDU.getSelectionModel().setSelectionInterval(jTableDDU.getSelectedRow()+1,jTableDDU.getSelectedRow()+1);
        }
    }

    private void jButtonLastActionPerformed(java.awt.event.ActionEvent evt) {
        if(jTableDDU.getRowCount()!=0){
            jTableDDU.getSelectionModel().setSelectionInterval(jTableDDU.getRowCount()-1,jTableDDU.getRowCount()-1);
        }
    }

    /**
     * Reloads from the database and reapplies the editors, widths and headers.
     */
    private void jButtonRefreshActionPerformed(java.awt.event.ActionEvent evt) {
        filtra();
        formatta();
        visualizzazione();
    }

    /**
     * Toggles the filter row. Opening adds one empty cell per list column, raises the top table
     * from 25 to 65 pixels and puts focus in its first cell. Closing removes the row, installs a
     * new model, drops the sorter filter and resets each andFilters entry to the pass-all pattern.
     * formatta runs in both cases because the top table's editors and widths must be applied
     * again.
     */
    private void jButtonFiltraActionPerformed(java.awt.event.ActionEvent evt) {
        if(!in_filter){
            in_filter=true;
            String[] a_ric={"","","","","","","" };
            ddufm.addRow(a_ric);
            fixedScroll.setViewportView( fixedTable );
            fixedScroll.setPreferredSize(new java.awt.Dimension(400,65));
            p.add(fixedScroll, BorderLayout.NORTH);
            p.repaint();
            repaint();
            fixedTable.setCellSelectionEnabled(  true  ) ;
            fixedTable.changeSelection(0,0,false, false);
            fixedTable.requestFocus();
        }else{
            in_filter=false;
            ddufm.deleteRow();
            ddufm=new DA_CANCELLARE_DDUFixedModel();
            fixedTable.setModel(ddufm);
            fixedScroll.setViewportView( fixedTable );
            fixedScroll.setPreferredSize(new java.awt.Dimension(400,25));
            sorter.setRowFilter(null);
            for(int i=0;i<andFilters.size();i++){
                andFilters.set(i, RowFilter.<DA_CANCELLARE_DDUTableModel, Object>regexFilter("(?i)", i));
            }
            p.add(fixedScroll, BorderLayout.NORTH);
            p.repaint();
            repaint();
        }
        formatta();
    }

    /**
     * Clears the typed filters while the filter row stays open: the sorter filter is dropped, a
     * new one-row model is installed, and andFilters is rebuilt with pass-all entries, one per
     * list column.
     */
    private void jButtonCleanActionPerformed(java.awt.event.ActionEvent evt) {
        if(in_filter){
            in_filter=true;
            sorter.setRowFilter( null );
            String[] a_ric={ "","","","","" };
            ddufm=new DA_CANCELLARE_DDUFixedModel();
            fixedTable.setModel(ddufm);
            ddufm.addRow(a_ric);
            andFilters= new ArrayList< RowFilter < DA_CANCELLARE_DDUTableModel , Object >>();
            for(int i=0;i<dtm.getColumnCount();i++){
                RowFilter<DA_CANCELLARE_DDUTableModel,Object> rf_local=RowFilter.regexFilter("(?i)",i);
                andFilters.add(i, rf_local);
            }
            fixedScroll.setViewportView( fixedTable );
            fixedScroll.setPreferredSize(new java.awt.Dimension(400,65));
            p.add(fixedScroll, BorderLayout.NORTH);
            p.repaint();
            repaint();
        }
        formatta();
    }

    /**
     * Fires on both selection and deselection. aggiornamento then proposes the DDT number or the
     * invoice numbering, according to the radio now selected.
     */
    private void jRadioddtItemStateChanged(java.awt.event.ItemEvent evt) {
        visualizzazione_ddt_fa();
        aggiornamento();
    }

    private void jTextTEKeyPressed(java.awt.event.KeyEvent evt) {
        int keyCode = evt.getKeyCode();
        if (keyCode == java.awt.event.KeyEvent.VK_F4 && !f_te_open) {
            MyTrattamentoEconomico oggetto=new MyTrattamentoEconomico();
            oggetto.chiamante=this;
            this.getDesktopPane().add(oggetto);
            oggetto.setVisible(true);
            oggetto.moveToFront();
            f_te_open=true;
        }
    }

    /**
     * F4 opens the bank window.
     */
    private void jTextBancaAppoggioKeyPressed(java.awt.event.KeyEvent evt) {
        int keyCode = evt.getKeyCode();
        if (keyCode == java.awt.event.KeyEvent.VK_F4 && !f_ba_open) {
            MyBanche oggetto=new MyBanche();
            oggetto.chiamante=this;
            this.getDesktopPane().add(oggetto);
            oggetto.setVisible(true);
            oggetto.moveToFront();
            f_ba_open=true;
        }
    }

    private void jTextCausaleFocusLost(java.awt.event.FocusEvent evt) {
        aggiornamento();
        
    }

    private void jTextCausaleKeyPressed(java.awt.event.KeyEvent evt) {
        int keyCode = evt.getKeyCode();
        if (keyCode == java.awt.event.KeyEvent.VK_F4 && !f_causali_open) {
            
            MyCausaliContabili oggetto=new MyCausaliContabili();
            oggetto.chiamante=this;
            this.getDesktopPane().add(oggetto);
            oggetto.setVisible(true);
            oggetto.moveToFront();
            f_causali_open=true;
        }
    }

    /**
     * Shows the previous delivery address: with three addresses and sede_sel 1, address 0 is shown
     * and sede_sel becomes 0. Before a client has been chosen, v_sedi is null and the catch logs
     * the exception.
     */
    private void jBPActionPerformed(java.awt.event.ActionEvent evt) {
        try{
            if(sede_sel!=0){
                jTextDestinazione.setText(v_sedi.elementAt(sede_sel-1).toString());
                sede_sel--;
            }
        }catch(Exception err){
            MyTrace.log.severe("RAGGIUNTO LIMITE");
            err.printStackTrace();
            Funzioni.inviaBugPerEmail(err);            
			Funzioni.LogStackTrace(err);
        }
    }

    /**
     * Shows the next delivery address. At the last address, elementAt(sede_sel+1) throws and the
     * catch logs it, leaving the text and sede_sel unchanged.
     */
    private void jBNActionPerformed(java.awt.event.ActionEvent evt) {
        try{
            if(sede_sel!=v_sedi.size()){
                jTextDestinazione.setText(v_sedi.elementAt(sede_sel+1).toString());
                sede_sel++;
            }
        }catch(Exception err){
            MyTrace.log.severe("RAGGIUNTO LIMITE");
            err.printStackTrace();
            Funzioni.inviaBugPerEmail(err);
			Funzioni.LogStackTrace(err);
        }
    }

    /**
     * Leaving the Documento subtab while editing first validates and builds the document, so the
     * rows, accounting and summary tabs show current data. If validation fails, the Documento
     * subtab is selected again; that fires this listener with index 0, which does nothing.
     */
    private void jTabbedPane2StateChanged(javax.swing.event.ChangeEvent evt) {
        stop_edit();
        if(jTabbedPane2.getSelectedIndex()!=0 && (in_new || in_modifica)){
            if(check()){
                costruisci();
            }else{
                jTabbedPane2.setSelectedIndex(0);
            }
        }
    }

    /**
     * Only updates enabled fields; the numbering comes through jRadioddt's listener, since that
     * radio changes state as well.
     */
    private void jRadioFPItemStateChanged(java.awt.event.ItemEvent evt) {
        visualizzazione_ddt_fa();
    }

    private void jTabbedPane1StateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_jTabbedPane1StateChanged
        if(jTabbedPane1.getSelectedIndex()==1){
            jTabbedPane2.setSelectedIndex(0);
        }
    }//GEN-LAST:event_jTabbedPane1StateChanged

    /**
     * A document with an invoice is printed as an active invoice; otherwise it is printed as a
     * DDU.
     */
    private void jButtonStampaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonStampaActionPerformed
        if(ddu_selezione.getFa()!=null){
            MyTrace.log.info("SELEZIONATA STAMPA FATTURA ATTIVA");
            DA_CANCELLARE_StampaFatturaAttiva s=new DA_CANCELLARE_StampaFatturaAttiva(ddu_selezione);
            s.avvia();
        }else{
            MyTrace.log.info("SELEZIONATA STAMPA DDU");
            DA_CANCELLARE_StampaDDU stampaddu=new DA_CANCELLARE_StampaDDU(ddu_selezione);
            stampaddu.avvia();
        }
    }//GEN-LAST:event_jButtonStampaActionPerformed

    private void posizione_finestra(java.awt.event.ComponentEvent evt) {//GEN-FIRST:event_posizione_finestra
        ConfigurazioneFinestre.SetPoint(this.getClass().getName(), getLocation());
    }//GEN-LAST:event_posizione_finestra

    private void finestra_ridimensionata(java.awt.event.ComponentEvent evt) {//GEN-FIRST:event_finestra_ridimensionata
        ConfigurazioneFinestre.SetDimension(this.getClass().getName(), getSize());
    }//GEN-LAST:event_finestra_ridimensionata

    
    /**
     * @param args the command line arguments
     */
    public static void main(final String args[]) {
        java.awt.EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                new DA_CANCELLARE_MyDDU().setVisible(true);
            }
        });
    }

    private void jTextClienteFocusLost(java.awt.event.FocusEvent evt) {
}

    private void jTextClienteKeyPressed(java.awt.event.KeyEvent evt) {
}

    /**
     * Adds an empty warehouse object, linked to the document id when the document already exists.
     * In invoice mode an empty invoice row is also added, so the two lists keep the same length
     * and index order, which jButtonRemove relies on. An empty or missing object set is replaced
     * before adding.
     */
    private void jButtonAddRigaRowActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonAddRigaRowActionPerformed
        stop_edit();
        DA_CANCELLARE_OggettoMagazzino temp=new DA_CANCELLARE_OggettoMagazzino();
        temp.setA(new Articolo());
        temp.setCodice_aliquota("");
        if(!in_new){
            temp.setId_ddu(ddu_selezione.getId());
        }
        if(ddu_selezione.getInsieme_om_da_togliere()==null || ddu_selezione.getInsieme_om_da_togliere().vettoreOM.isEmpty()){
            ddu_selezione.setInsieme_om_da_togliere(new DA_CANCELLARE_InsiemeOggettiMagazzino());
        }
        ddu_selezione.getInsieme_om_da_togliere().vettoreOM.add(temp);
        if(jTableArticoliFattura.getModel()==mtm ){
            mtm.setDataMagazzino(ddu_selezione.getInsieme_om_da_togliere().vettoreOM);
            jTableArticoliFattura.setModel(mtm);
        }else{
            if(jRadioFP.isSelected()){
                DA_CANCELLARE_RigaFattura rf=new DA_CANCELLARE_RigaFattura();
                rf.setOm(new DA_CANCELLARE_OggettoMagazzino());
                rf.setAliquota(new Aliquota());
                if(ddu_selezione.getFa().getInsieme_r()==null){
                    ddu_selezione.getFa().setInsieme_r(new DA_CANCELLARE_InsiemeRigheFA());
                }
                ddu_selezione.getFa().getInsieme_r().vettoreR.add(rf);
                rf_tm.setDataRiga(ddu_selezione.getFa().getInsieme_r().vettoreR);
                jTableArticoliFattura.setModel(rf_tm);            
            }
        }
        formatta_articoli_in_fattura();
    }//GEN-LAST:event_jButtonAddRigaRowActionPerformed

    /**
     * Removes the row at riga_articolo_sel from the warehouse list and, when the invoice has rows,
     * the row at the same index from the invoice rows. The removed items are unlinked (id 0) and
     * kept in the V_el vectors. Selecting row 2 removes the third object of each list.
     */
    private void jButtonRemoveActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonRemoveActionPerformed
        int res=JOptionPane.showConfirmDialog(this,"Sei sicuro di voler eleiminare la riga numero"+riga_articolo_sel+" selezionata?" );
        if(res==JOptionPane.YES_OPTION){
            DA_CANCELLARE_OggettoMagazzino om_sel=ddu_selezione.getInsieme_om_da_togliere().vettoreOM.get(riga_articolo_sel);
            om_sel.setId_ddu(0);
            if(ddu_selezione.getV_el()==null){
              ddu_selezione.setV_el(new Vector());
            }
            ddu_selezione.getV_el().add(om_sel);
            ddu_selezione.getInsieme_om_da_togliere().vettoreOM.remove(om_sel);
            
            mtm.setDataMagazzino(ddu_selezione.getInsieme_om_da_togliere().vettoreOM);
            if(ddu_selezione.getFa()!=null && ddu_selezione.getFa().getInsieme_r()!=null){
                DA_CANCELLARE_RigaFattura  rf_sel=ddu_selezione.getFa().getInsieme_r().vettoreR.get(riga_articolo_sel);
                rf_sel.setId_fa(0);
                if(ddu_selezione.getFa().getV_el()==null){
                  ddu_selezione.getFa().setV_el(new Vector());
                }
                ddu_selezione.getFa().getV_el().add(rf_sel);
                ddu_selezione.getFa().getInsieme_r().vettoreR.remove(rf_sel);
                rf_tm.setDataRiga(ddu_selezione.getFa().getInsieme_r().vettoreR);
            }
            }
    }//GEN-LAST:event_jButtonRemoveActionPerformed

    /**
     * Runs seleziona only when the selected view row actually changes. The starting value
     * 1000000000 fails the bounds check, so with the filter open and no selection nothing is
     * loaded. With the filter open the view row is converted to a model row; with it closed the
     * view row is used as the model row.
     */
    @Override
    public void valueChanged (ListSelectionEvent e) {
        int viewRow1= jTableDDU.getSelectedRow();
        if(riga_selezionata_nella_tabella!=viewRow1){
            riga_selezionata_nella_tabella=viewRow1;
        int modelRow = 1000000000;
        if(in_filter){
            if(viewRow1 >= 0) {
                modelRow = jTableDDU.convertRowIndexToModel(viewRow1);
            }
        }else{
            modelRow=viewRow1;
        }
        if(fa_scelta==null){
            if(modelRow<=dtm.getRowCount()-1 && modelRow >=0){
                seleziona(modelRow);
            }
        }else{
            if(modelRow<=dstm.getRowCount()-1 && modelRow >=0){
                seleziona(modelRow);
            }
        }
        }
    }

    /**
     * A double click on a row chooses that document when a caller is set. If the caller is the
     * deferred-invoice window with f_ddi_open true, the document is appended to its list, its
     * table model is refreshed and its flag is cleared. This frame is then disposed whenever a
     * caller is set, whatever its type.
     */
    @Override
    public void mouseClicked(MouseEvent e) {
        if(e.getClickCount()==2){
            JTable jtb=(JTable)e.getSource();
            int viewRow=jtb.getSelectedRow();
            int modelRow = 1000000000;
            if(in_filter){
                if(viewRow >= 0) {
                    modelRow = jTableDDU.convertRowIndexToModel(viewRow);
                }
            }else{
                modelRow=viewRow;
            }
            if(modelRow<=dtm.getRowCount()-1 && modelRow >=0){
                DA_CANCELLARE_DDU ddu_scelto=insieme_ddu.vettoreDDU.get(modelRow);
                if(chiamante!=null){
                    if(chiamante.getClass()==DA_CANCELLARE_MyFatturaAttivaDifferita.class
                            && ((DA_CANCELLARE_MyFatturaAttivaDifferita)chiamante).f_ddi_open){
                        ((DA_CANCELLARE_MyFatturaAttivaDifferita)chiamante).fd_selezione.getI_ddu().vettoreDDU.add(ddu_scelto);
                        ((DA_CANCELLARE_MyFatturaAttivaDifferita)chiamante).ddi_tm.setDataDDU(((DA_CANCELLARE_MyFatturaAttivaDifferita)chiamante).fd_selezione.getI_ddu().vettoreDDU);
                        ((DA_CANCELLARE_MyFatturaAttivaDifferita)chiamante).f_ddi_open=false;
                        MyTrace.log.info("MyDDI: E' stato aggiunto un articolo del magazzino il cui id è "+ddu_scelto.getId());
                    }
                    dispose();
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

    @Override
    public void internalFrameClosing(InternalFrameEvent e) {
    }

    @Override
    public void internalFrameClosed(InternalFrameEvent e) {
        // Clears the caller's f_ddi_open flag so the caller can open a chooser again.
        if(chiamante!=null){
            ((DA_CANCELLARE_MyFatturaAttivaDifferita)chiamante).f_ddi_open=false;
        }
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
     * Client field that, on leaving focus, completes the code and then fills in the client's name
     * and, if none is typed, its payment terms code. It also sets the IBAN of the first bank
     * account, builds one address string per office (street, newline, postcode, place, province),
     * shows the first one, and stores the client on ddu_selezione.
     */
    class ClientiFornitoriFieldLocal extends ClientiFornitoriField{

        public ClientiFornitoriFieldLocal(javax.swing.JInternalFrame frame,String t) {
            super(frame,t);
        }
        @Override
        public void focusLost(FocusEvent evt) {
            completaAutomaticamente();
                getAnagrafica().seleziona_dettagli();
                jLabelC.setText(getAnagrafica().getRagione_sociale());
                if(jTextTE.getText().equals("")){
                    jTextTE.setText(getAnagrafica().getTrattamento_economico_codice());
                }
                if(getAnagrafica().getInsieme_cc()!=null && !getAnagrafica().getInsieme_cc().vettoreCC.isEmpty()){
                    jTextIBAN.setText(((ContoCorrente)getAnagrafica().getInsieme_cc().vettoreCC.elementAt(0)).getIban());
                }
                // The address list is rebuilt from scratch for each client, and sede_sel goes back
                // to 0 so the < and > buttons start at the first office.
                v_sedi=new Vector();
                Iterator i=getAnagrafica().getInsieme_sedi().vettoreI.iterator();
                while(i.hasNext()){
                    DA_CANCELLARE_Indirizzo s=(DA_CANCELLARE_Indirizzo)i.next();
                    String sede=s.getIndirizzo()+"\n"+s.getCap().getCap()+" "+
                            s.getLocalita_selezionata()+
                            " "+s.getCap().getCd_provincia();
                    v_sedi.addElement(sede);
                }
                sede_sel=0;
                if(!v_sedi.isEmpty())jTextDestinazione.setText(v_sedi.elementAt(sede_sel).toString());
                ddu_selezione.setAnagrafica(getAnagrafica());

        }
        
    }
    /**
     * Filter-row editor. newFilter(col) either filters the loaded rows in memory or, when the last
     * load may have been cut at the row limit, queries the database again.
     */
    public class TextEditor extends RicercaCellEditor {

        RowFilter<DA_CANCELLARE_DDUTableModel,Object> rf_local =null; 
        @Override
        public void newFilter(int col){
            // In memory every column's filter applies together. regexFilter uses find, so typed
            // text matches anywhere in the cell, ignoring case: "ros" in the client column
            // together with "12" in the first column keeps rows matching both. The typed text is
            // used as a regex; an invalid pattern is reported and the previous filter is kept.
            if(!non_tutte_le_righe){
                try {
                    rf_local=RowFilter.regexFilter("(?i)"+tf.getText(),col);
                    andFilters.set(col, rf_local);
                } catch (java.util.regex.PatternSyntaxException e) {
                    Funzioni.inviaBugPerEmail(e);
                    Funzioni.LogStackTrace(e);
                    return;
                }
                    rf=RowFilter.andFilter(andFilters);
                sorter.setRowFilter( rf );
                formatta();
            }else{
                // the typed text is escaped before being put into the query
                String testo=testoSql(tf.getText());
                String where=" where mmag_ddu.tipo_ddu!='NC' ";
                if(cliente_fpdiff!=null && cliente_fpdiff.getIdanag()!=0){
                    where+=" AND mmag_ddu.idanagrafica="+cliente_fpdiff.getIdanag()+" " +
                            " AND (mmag_ddu.id_registro is Null OR mmag_ddu.id_registro = 0) ";
                }
                // Only the edited column's text goes into the query, so text typed in other
                // columns does not apply here. Typing 12 in column 0 adds numero_ddt LIKE '%12%'
                // OR anno_ddt LIKE '%12%'.
                if(col==0){
                    where+=" AND (numero_ddt LIKE '%"+testo+"%' OR anno_ddt LIKE '%"+testo+"%')";
                }if(col==1){
                    where+=" AND (data_ddt LIKE '%"+testo+"%'";
                    // The text is also tried as a date in the other order, so dates can be found
                    // however they are typed. The OR is kept inside brackets, so the other
                    // conditions still apply.
                    try{
                        where+="  or data_ddt LIKE '%"+testoSql(f.gira_stringa_data(tf.getText()))+"%'";
                    }catch(Exception e){}
                    where+=")";
                }if(col==2){
                    where+=" AND (numero_fattura LIKE '%"+testo+"%' OR anno_fattura LIKE '%"+testo+"%')";
                }
                if(col==3){
                    where+=" AND (data_fattura LIKE '%"+testo+"%'";
                    try{
                        where+="  or data_fattura LIKE '%"+testoSql(f.gira_stringa_data(tf.getText()))+"%'";
                    }catch(Exception e){}
                    where+=")";
                }if(col==4){
                    where+=" AND ragione_sociale LIKE  '%"+testo+"%'";
                }if(col==5){
                    where+=" AND mmag_ddu.descrizione LIKE  '%"+testo+"%'";
                }if(col==6){
                    where+=" AND fatture_attive.totale_a_pagare LIKE '%"+testo+"%'";
                }
                
                // LIMIT is always added here, because this branch runs only after a load reached
                // Configurazioni.righe_ricerca rows, which needs that value to be non-zero.
                String order_by=" ORDER BY  data_per_ordinamento DESC " +
                        ", numero_fattura DESC " +
                        ",  numero_ddt DESC "+
                        " LIMIT 0,"+Configurazioni.righe_ricerca;    
                insieme_ddu.caricamento(where,order_by);
                dtm.setDataDDU(insieme_ddu.vettoreDDU);
                formatta();
                
            }
            
        }
        
    }
	/**
	 * Default editor of the rows table. Keys arrive as "col_row", so "4_0" means column 4, row 0;
	 * Integer.parseInt throws on a malformed key. chiama_aiuto opens no window from this editor.
	 */
	public class TextRigaEditor extends TextInsertEditor{

        @Override
        public void chiama_aiuto(String col_row){
            String[] a=col_row.split("_");
            Integer.parseInt(a[0]);
            Integer.parseInt(a[1]);
            getCellEditorValue();
        }
        @Override
        public void  azione_focus_lost(String col_row){
            String[] a=col_row.split("_");
            int col=Integer.parseInt(a[0]);
            Integer.parseInt(a[1]);
			// Leaving column 2 or 4 recalculates the invoice totals.
			if(col==4 || col==2){
				calcola_totali();
			}
            getCellEditorValue();
        }
    }

    class DateFieldLocal extends DateField{
        public DateFieldLocal(JFormattedTextField.AbstractFormatter formatter) {
            super(formatter);
        }

        /**
         * A cleared field reads "  -  -    "; removing the spaces gives "--", so that text is not
         * written back.
         */
        @Override
        public void focusLost(FocusEvent e) {
            // Spaces from the mask are removed before aggiornamento reads the date; an empty
            // date keeps its mask.
            String testo=getText().replaceAll(" ", "");
            if(!testo.equals("--")){
                setText(testo);
            }
            aggiornamento();
        }

    }
    /**
     * Date field that reruns aggiornamento on focus loss without changing the text.
     */
    class DateFieldLocalDDU extends DateField{
        public DateFieldLocalDDU(JFormattedTextField.AbstractFormatter formatter) {
            super(formatter);
        }

        @Override
        public void focusLost(FocusEvent e) {
            aggiornamento();
        }

    }
	/**
	 * Editor for the registration lines. Help uses the table's selected row rather than the row
	 * parsed from the key.
	 */
	public class TextPNRigaEditor extends TextInsertEditor{
        @Override
        public void chiama_aiuto(String col_row){
            String[] a=col_row.split("_");
            int col=Integer.parseInt(a[0]);
            int row=Integer.parseInt(a[1]);
            System.out.println("chiamaaiuto "+col+" "+row);
            aiuto_riga(jTablePNRighe.getSelectedRow(),col);
            getCellEditorValue();
        }
        @Override
        public void  azione_focus_lost(String col_row){
            String[] a=col_row.split("_");
            int col=Integer.parseInt(a[0]);
            int row=Integer.parseInt(a[1]);
            // In column 0 an account alias is resolved: element 0 of the result goes to column 1
            // and element 1 replaces the alias in column 0. An unknown alias is only logged.
            if(col==0){
                try{
                    String[] conto=f.descrizione_conto_da_alias(""+tf.getText());
                    jTablePNRighe.setValueAt(conto[0],row, 1);
                    jTablePNRighe.setValueAt(conto[1],row, 0);
                }catch(Exception e){
                    MyTrace.log.info("Non esiste questo alias");
                }
            }
            
            // Leaving column 3 recalculates the totals.
            if(col==3){
                calcola_totali();
            }
            getCellEditorValue();
        }
    }    
    /**
     * Editor for the VAT lines: column 0 opens help, and leaving column 2 recalculates the totals.
     */
    public class TextIVAEditor extends TextInsertEditor{
        @Override
        public void chiama_aiuto(String col_row){
            String[] a=col_row.split("_");
            int col=Integer.parseInt(a[0]);
            int row=Integer.parseInt(a[1]);
            System.out.println("chiamaaiuto "+col+" "+row);
            aiuto_iva(jTablePNIva.getSelectedRow(),col);
            getCellEditorValue();
        }
        @Override
        public void  azione_focus_lost(String col_row){
            String[] a=col_row.split("_");
            int col=Integer.parseInt(a[0]);
            Integer.parseInt(a[1]);
            if(col==2){
                calcola_totali();
            }
            getCellEditorValue();
        }
    }
    
    /**
     * Editor for the warehouse rows; help goes to aiuto_articoli_in_fattura, which opens the stock
     * window for column 0 and the VAT rate window for column 6.
     */
    public class TextAMEditor extends TextInsertEditor{

        @Override
        public void chiama_aiuto(String col_row){
            String[] a=col_row.split("_");
            int col=Integer.parseInt(a[0]);
            int row=Integer.parseInt(a[1]);
            System.out.println("chiamaaiuto "+col+" "+row);
            aiuto_articoli_in_fattura(jTableArticoliFattura.getSelectedRow(),col);
            getCellEditorValue();
        }
    }
    /**
     * Editor for the invoice rows, with the same help as TextAMEditor: column 0 opens the stock
     * window and column 6 the VAT rate window.
     */
    public class TextRFEditor extends TextInsertEditor{

        @Override
        public void chiama_aiuto(String col_row){
            String[] a=col_row.split("_");
            int col=Integer.parseInt(a[0]);
            int row=Integer.parseInt(a[1]);
            System.out.println("chiamaaiuto "+col+" "+row);
            aiuto_articoli_in_fattura(jTableArticoliFattura.getSelectedRow(),col);
            getCellEditorValue();
        }
    }
}
