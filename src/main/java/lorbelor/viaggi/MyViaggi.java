package lorbelor.viaggi;

import tellebex.MyDesktopWindow;
import tellebex.configurazioni.ConfigurazioneFinestre;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.FocusEvent;
import java.awt.event.MouseListener;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Vector;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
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
import javax.swing.event.InternalFrameListener;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableRowSorter;
import lorbelor.bolle.Bolla;
import lorbelor.bolle.BolleTableModel;
import lorbelor.ordini.RigheOrdiniViaggiTableModel;
import lorbelor.pedane.RighePedaneTableModel;
import lorbelor.prese_consegne.PreseConsegneTableModel;
import lorbelor.scheda_di_trasporto.SchedeTrasportoTableModel;

import utils.AvvioSuThread;
import utils.ClientiFornitoriField;
import utils.DateField;
import utils.Funzioni;
import utils.FunzioniDate;
import utils.FunzioniLorbelor;
import utils.MyTrace;
import utils.OraField;
import utils.OraFormatter;
import utils.TimeFormatter;

public class MyViaggi extends JInternalFrame implements ListSelectionListener, MouseListener, InternalFrameListener {

    String civetta_permessi;
    public static int size_diritti = 2;
    public static String[] array_diritti = {"VIAGGI_VISUALIZZA", "Viaggi_Modifica"};
    JToolBar jToolBarMod;
    ViaggiTableModel vtm;
    InsiemeViaggi insieme_v;
    JScrollPane scroll;
    JTable jTableViaggi;
    ViaggiFixedModel vfm;
    JScrollPane fixedScroll;
    JTable fixedTable;
    private TableRowSorter<ViaggiTableModel> sorter;
    RowFilter<ViaggiTableModel, Object> rf = null;
    ArrayList<RowFilter<ViaggiTableModel, Object>> andFilters = new ArrayList<RowFilter<ViaggiTableModel, Object>>();
    RigheOrdiniViaggiTableModel rtm;
    boolean in_filter = false;
    boolean in_modifica = false;
    boolean in_new = false;
    boolean non_tutte_le_righe = false;
    public DateField data_partenza;
    public DateField data_arrivo;
    public DateField data_ricerca;
    TimeFormatter mf = null;
    private OraFormatter of;
    public OraField ora_partenza;
    public OraField ora_arrivo;
    public Viaggio v_selezione;
    Funzioni f = new Funzioni();
    FunzioniDate fda = new FunzioniDate();
    FunzioniLorbelor ft = new FunzioniLorbelor();
    public JInternalFrame chiamante;
    public int row_chiamante;
    public boolean f_o_open = false;
    public boolean f_autisti_open = false;
    public boolean f_mezzi_open = false;
    public boolean f_scheda_open = false;
    public boolean f_pc_open = false;
    public PreseConsegneTableModel precontm;
    public RighePedaneTableModel rptm;
    public RigheViaggiTableModel rvtm;
    private int riga_viaggio_selezionata;
    private int ro_sel; // riga ordine selezionato per spostamento su tabella riga ordini;
    private int rb_sel; // riga bolla selezionata per spostamento su tabella bolle fornitore;

    BolleTableModel oinv_tm;
    Bolla b_selezione;
    SchedeTrasportoTableModel sttm;
    int riga_selezionata_nella_tabella = -1;
    int contatore_pedane = 0;
    public ClientiFornitoriField jTextVettore;
    String where = "WHERE 1 ";
    Vector array_clienti = new Vector<>();
    String[] a_o;
    private JButton JButtonEliminaRiga;
    private JButton JButtonEliminaRigaOrdine;
    private ButtonGroup buttonGroup1;
    private JButton jButtonAddOrder;
    private JButton jButtonAddPC;
    private JButton jButtonAddRigaBolla;
    private JButton jButtonAddRigaPedane;
    private JButton jButtonAddRigaSchedaTrasporto;
    private JButton jButtonAddRow;
    private JButton jButtonAddRow1;
    private JButton jButtonAddRowOrdine;
    private JButton jButtonClean;
    private JButton jButtonDettaglio;
    private JButton jButtonElimina;
    private JToggleButton jButtonFiltra;
    private JButton jButtonFiltraData;
    private JButton jButtonFirst;
    private JButton jButtonForm;
    private JButton jButtonLast;
    private JButton jButtonModifica;
    private JButton jButtonNext;
    private JButton jButtonNuovo;
    private JButton jButtonPrevious;
    private JButton jButtonRefresh;
    private JButton jButtonSalvaPrezzi;
    private JButton jButtonSpostaGiu;
    private JButton jButtonSpostaSu;
    private JCheckBox jCheckConfermato;
    private JComboBox jComboAR;
    private JTextField jDataRic;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel11;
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
    private JLabel jLabel22;
    private JLabel jLabel23;
    private JLabel jLabel24;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JLabel jLabelCodice1;
    private JLabel jLabelCodice2;
    private JLabel jLabelCodice3;
    private JLabel jLabelCodice4;
    public JLabel jLabelRS;
    private JPanel jPanel1;
    private JPanel jPanel10;
    private JPanel jPanel11;
    private JPanel jPanel12;
    private JPanel jPanel13;
    private JPanel jPanel14;
    private JPanel jPanel15;
    private JPanel jPanel16;
    private JPanel jPanel17;
    private JPanel jPanel18;
    private JPanel jPanel19;
    private JPanel jPanel2;
    private JPanel jPanel20;
    private JPanel jPanel21;
    private JPanel jPanel22;
    private JPanel jPanel23;
    private JPanel jPanel25;
    private JPanel jPanel26;
    private JPanel jPanel27;
    private JPanel jPanel28;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JPanel jPanel6;
    private JPanel jPanel8;
    private JPanel jPanel9;
    private JPanel jPanelDettaglio;
    private JPanel jPanelElenco;
    private JPanel jPanelPedane;
    private JPanel jPanelSchedeTrasporto;
    private JRadioButton jRadioAssegnato;
    private JRadioButton jRadioProprio;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane10;
    private JScrollPane jScrollPane2;
    private JScrollPane jScrollPane3;
    private JScrollPane jScrollPane5;
    private JScrollPane jScrollPane6;
    private JScrollPane jScrollPane7;
    private JScrollPane jScrollPane8;
    private JToolBar.Separator jSeparator1;
    private JToolBar.Separator jSeparator2;
    private JToolBar.Separator jSeparator3;
    private JToolBar.Separator jSeparator4;
    private JTabbedPane jTabbedPane1;
    private JTabbedPane jTabbedPane2;
    private JTabbedPane jTabbedPane3;
    private JTabbedPane jTabbedPane4;
    private JTable jTableBolle;
    private JTable jTablePC;
    private JTable jTablePedaneCaricate;
    public JTable jTableRigheOrdine;
    private JTable jTableRigheViaggio;
    private JTable jTableSchedeTrasporto;
    private JTextField jTextAnnoViaggio;
    public JTextField jTextAutista;
    public JTextArea jTextDescrizioneV;
    private JTextField jTextKm;
    private JTextField jTextKm1;
    private JTextField jTextKmAVuoto;
    private JTextField jTextNV;
    private JTextField jTextOrdini;
    public JTextField jTextRimorchio;
    public JTextField jTextTotale;
    public JTextField jTextTotale2;
    public JTextField jTextTrattaComplessiva;
    public JTextField jTextTrattaComplessiva1;
    public JTextField jTextTrattore;
    private JTextField jTextkmArrivo;
    private JTextField jTextkmPartenza;
    private JTextField jTextkmPercorsi;
    private JToolBar jToolBar1;
    private JToolBar jToolBar2;
    private JToolBar jToolBar3;
    private JToolBar jToolBar4;

    private JPanel p;

    public void primo_caricamento_apertura_form() {
        filtra();

        formatta();
        visualizzazione();

    }

    public MyViaggi() {
        MyTrace.log.info("LORBELOR ###################  ISTANZIAZIONE  MYVIAGGI    ###############################  START");

        vtm = new ViaggiTableModel();
        insieme_v = new InsiemeViaggi();
        jTableViaggi = new JTable(vtm);
        vfm = new ViaggiFixedModel();
        vfm.setFIXED_NUM(0);
        fixedTable = new JTable(vfm);
        fixedTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);

        oinv_tm = new BolleTableModel();
        precontm = new PreseConsegneTableModel();
        rptm = new RighePedaneTableModel();
        rvtm = new RigheViaggiTableModel();
        rtm = new RigheOrdiniViaggiTableModel();
        sttm = new SchedeTrasportoTableModel();

        // Filters are built before initComponents so the list already has one entry per model
        // column when the form first filters.
        for (int i = 0; i < vtm.getColumnCount(); i++) {
            RowFilter<ViaggiTableModel, Object> rf_local;
            // "(?i)" alone matches every value, so each column starts with a pass-through filter;
            // andFilters is indexed by column number, and a later filter for column i replaces
            // entry i.
            rf_local = RowFilter.regexFilter("(?i)", i);
            andFilters.add(i, rf_local);
        }
        sorter = new TableRowSorter<ViaggiTableModel>(vtm);
        initComponents();

        jTablePC.setModel(precontm);
        jTablePedaneCaricate.setModel(rptm);
        // The four detail tables get their models only here, after initComponents has created
        // them; visualizzazione later calls oinv_tm.setModo_modifica, so this model must be the
        // one shown.
        jTableBolle.setModel(oinv_tm);
        jTableSchedeTrasporto.setModel(sttm);
        mf = new TimeFormatter();

        // One constraints object is reused for every field below; each block sets gridx, gridy,
        // anchor and insets again so no value leaks from the previous block.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        data_partenza = new DateField(mf);
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(10, 10, 0, 0);
        jPanel5.add(data_partenza, gridBagConstraints);

//----------------------------------------
        mf = new TimeFormatter();
        data_arrivo = new DateField(mf);
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel10.add(data_arrivo, gridBagConstraints);

//----------------------------------------
        of = new OraFormatter();
        DateFormat df = DateFormat.getTimeInstance(DateFormat.SHORT);
        ora_partenza = new OraField(of);

        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(10, 10, 0, 0);
        jPanel5.add(ora_partenza, gridBagConstraints);

        ora_arrivo = new OraField(of);
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel10.add(ora_arrivo, gridBagConstraints);

        // vettore
        jTextVettore = new ClientiFornitoriFieldLocal(this, "F");
        // The tipo is set again after the constructor already received "F", so the field stays
        // restricted to the same kind of registry entry.
        jTextVettore.tipo = "F";
        jTextVettore.setMinimumSize(new Dimension(100, 27));
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 10, 0);
        jPanel3.add(jTextVettore, gridBagConstraints);

        crea_toolbar();
        aggiungi_tabelle();
        // The first load (filter, format, toggle controls) is handed to AvvioSuThread, so the
        // constructor returns before the data is loaded; anything here that reads table rows may
        // still see an empty model.
        new AvvioSuThread(this, "primo_caricamento_apertura_form");
        ListSelectionModel l = jTableViaggi.getSelectionModel();
        l.addListSelectionListener(this);
        // Runs after the toolbar and fields exist, because it disables buttons that initComponents
        // creates.
        controlla_diritti();
        // Position and size come from the saved window configuration keyed by class name, with
        // 200,0 and 1100x650 as the fallback.
        setLocation(ConfigurazioneFinestre.GetPoint(this.getClass().getName(), new Point(200, 0)));
        setSize(ConfigurazioneFinestre.GetDimension(this.getClass().getName(), new Dimension(1100, 650)));
        MyTrace.log.info("LORBELOR ###################  ISTANZIAZIONE  MYVIAGGI    ###############################  STOP");
    }

    private void controlla_diritti() {

        // Only "Viaggi_Modifica" is checked here; without it, Modifica, Nuovo and Elimina stay
        // disabled for the life of the window, even after visualizzazione runs.
        if (!MyDesktopWindow.profilo.controllaPermesso("Viaggi_Modifica")) {
            jButtonModifica.setEnabled(false);
            jButtonNuovo.setEnabled(false);
            jButtonElimina.setEnabled(false);
        }
    }

    /**
     * Builds the edit-mode toolbar (Salva, Annulla). It is not added to the window here;
     * visualizzazione swaps it in for jToolBar1 while in_modifica is true.
     */
    private void crea_toolbar() {
        jToolBarMod = new JToolBar();
        JButton jButtonSalva = new JButton();
        JButton jButtonAnnulla = new JButton();

        jButtonSalva.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/document-save-as.png"))); // NOI18N
        jButtonSalva.setText("Salva");
        jButtonSalva.setFocusable(true);
        jButtonSalva.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonSalva.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonSalvaActionPerformed(evt);
            }
        });
        jToolBarMod.add(jButtonSalva);

        jButtonAnnulla.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/edit-undo.png"))); // NOI18N
        jButtonAnnulla.setText("Annulla");
        jButtonAnnulla.setFocusable(true);
        jButtonAnnulla.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonAnnulla.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonAnnullaActionPerformed(evt);
            }
        });
        jToolBarMod.add(jButtonAnnulla);
    }

    private void aggiungi_tabelle() {
        // The main table is shown without its own header; the header row is the fixedTable placed
        // above it in the NORTH slot of p.
        scroll = new JScrollPane(jTableViaggi) {

            // no column header on the main table
            public void setColumnHeaderView(Component view) {
            }

        };

        // Horizontal scrolling is driven from the fixed header's scrollbar, so the body hides its
        // own bar and follows bar2 through the listener below.
        scroll.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        fixedScroll = new JScrollPane(fixedTable);
        fixedScroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        fixedScroll.setPreferredSize(new Dimension(400, 25));
        JScrollBar bar = fixedScroll.getVerticalScrollBar();

        // The header keeps a vertical bar that is laid out but never painted, so its width matches
        // the body's vertical scrollbar and the columns of the two tables stay aligned.
        JScrollBar dummyBar = new JScrollBar() {
            public void paint(Graphics g) {
            } // by overriding this, we do not paint it.

        };
        dummyBar.setPreferredSize(bar.getPreferredSize());
        fixedScroll.setVerticalScrollBar(dummyBar);

        final JScrollBar bar1 = scroll.getHorizontalScrollBar();
        JScrollBar bar2 = fixedScroll.getHorizontalScrollBar();

        // Copies the header's horizontal position onto the body; the reverse direction is not
        // linked, so the body should only scroll horizontally through this bar.
        bar2.addAdjustmentListener(new AdjustmentListener() {

            public void adjustmentValueChanged(AdjustmentEvent e) {
                bar1.setValue(e.getValue());
            }
        });

        jTableViaggi.setModel(vtm);//applico modello tabella
        // setAutoCreateRowSorter installs its own sorter, which the next line replaces with
        // sorter; the later call decides which sorter is used.
        jTableViaggi.setAutoCreateRowSorter(true);
        jTableViaggi.setRowSorter(sorter);
        jTableViaggi.setFillsViewportHeight(true);
        p.add(scroll, java.awt.BorderLayout.CENTER);
        p.add(fixedScroll, java.awt.BorderLayout.NORTH);
    }

    /**
     * Enables or disables every editable control from in_modifica and swaps the toolbars. It must
     * be called again each time in_modifica changes, or the controls keep the old state.
     */
    public void visualizzazione() {
        jButtonAddRigaPedane.setEnabled(in_modifica);
        jButtonAddRigaSchedaTrasporto.setEnabled(in_modifica);
        jButtonAddRow.setEnabled(in_modifica);
        jButtonAddRow1.setEnabled(in_modifica);

        jComboAR.setEnabled(in_modifica);
        // checkbox conferma viaggio
        if (jCheckConfermato.isSelected()) {
            jCheckConfermato.setEnabled(false);
        } else {
            jCheckConfermato.setEnabled(in_modifica);
        }
        jTextKmAVuoto.setEnabled(in_modifica);
        jTextkmArrivo.setEnabled(in_modifica);
        jTextkmPartenza.setEnabled(in_modifica);
        jTextkmPercorsi.setEnabled(in_modifica);
        jRadioAssegnato.setEnabled(in_modifica);
        jRadioProprio.setEnabled(in_modifica);
        //dati viaggio
        data_partenza.setEnabled(in_modifica);
        jTextAutista.setEnabled(in_modifica);
        data_arrivo.setEnabled(in_modifica);
        ora_partenza.setEnabled(in_modifica);
        ora_arrivo.setEnabled(in_modifica);
        jTextTrattore.setEnabled(in_modifica);
        jTextVettore.setEnabled(in_modifica);
        jTextRimorchio.setEnabled(in_modifica);
        jTextTrattaComplessiva.setEnabled(in_modifica);
        jTextDescrizioneV.setEnabled(in_modifica);

        jTextKmAVuoto.setEnabled(in_modifica);
        jTextkmPercorsi.setEnabled(in_modifica);

        // prese_consegne
        jButtonAddPC.setEnabled(in_modifica);
        jTablePC.setEnabled(in_modifica);

        jButtonSpostaGiu.setEnabled(in_modifica);
        jButtonSpostaSu.setEnabled(in_modifica);
        JButtonEliminaRiga.setEnabled(in_modifica);
        jButtonAddOrder.setEnabled(in_modifica);
        jTableRigheViaggio.setEnabled(in_modifica);
        jTablePedaneCaricate.setEnabled(in_modifica);
        jTableRigheOrdine.setEnabled(in_modifica);
        oinv_tm.setModo_modifica(in_modifica);
        jButtonAddRigaBolla.setEnabled(in_modifica);

        visualizza_proprio_vettore();
        // The first tab (the list) is disabled during editing, so the user cannot pick another
        // trip while changes are pending.
        if (in_modifica) {
            // Removing and re-adding swaps the toolbar in the NORTH slot; validate and repaint are
            // needed because the content pane changed after it was displayed.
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

    class ClientiFornitoriFieldLocal extends ClientiFornitoriField {

        ClientiFornitoriFieldLocal(JInternalFrame f, String t) {
            super(f, t);
        }

        @Override
        public void focusLost(FocusEvent e) {
            // Completes the typed carrier, then copies it into the selected trip. v_selezione must
            // be set before this field loses focus, or this call throws.
            completaAutomaticamente();
            jLabelRS.setText(getAnagrafica().getRagione_sociale());
            v_selezione.setId_avettore(getAnagrafica().getIdanag());
            v_selezione.setVettore(getAnagrafica());
        }
    }
}
