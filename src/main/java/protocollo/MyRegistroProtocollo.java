/*
 * Shows protocol register entries in an internal frame with a list tab and a detail tab, and lets
 * the user add and edit them. filtra loads records through insieme_r into rtm. A selection in
 * jTableRegistro runs valueChanged, seleziona and riempi_campi, which copy r_selezione into the
 * form, and visualizzazione then sets the enabled fields and the toolbar from r_selezione and
 * in_modifica. Nuovo or Modifica enter edit mode, and Salva runs check, costruisci and then
 * inserisci or modifica before reloading. A one-row filter table above the list filters rows with
 * regex RowFilters, or runs a new database query when the last load hit the row limit.
 */
package protocollo;

import tellebex.MyDesktopWindow;
import tellebex.commesse.Commessa;
import tellebex.commesse.MyCommesse;
import tellebex.configurazioni.ConfigurazioneFinestre;
import tellebex.configurazioni.Configurazioni;
import tellebex.configurazioni.MyProprietaFrame;
import tellebex.primanota.MyInterrogazioneConti;
import tellebex.primanota.MyInterrogazionePartite;
import tellebex.primanota.MyRegistrazioni;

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
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.regex.PatternSyntaxException;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.RowFilter;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableRowSorter;

import protocollo.categorie.CategoriaProtocollo;
import protocollo.categorie.InsiemeCategorieProtocollo;

import utils.AvvioSuThread;
import utils.ClientiFornitoriField;
import utils.DateField;
import utils.Funzioni;
import utils.FunzioniDate;
import utils.GenericTableRenderer;
import utils.MyComboBoxModel;
import utils.MyTrace;
import utils.Performance;
import utils.RicercaCellEditor;
import utils.RicercaCellRenderer;
import utils.TimeFormatter;
import utils.ToolTipHeader;

public class MyRegistroProtocollo extends JInternalFrame implements ListSelectionListener {

    String civetta_permessi;
    /**
     * size_diritti matches the three names in array_diritti. Inside this class only
     * PROTOCOLLO_Modifica is checked, by controlla_diritti.
     */
    public static int size_diritti = 3;
    public static String[] array_diritti = {"PROTOCOLLO_Visualizza", "PROTOCOLLO_Modifica", "PROTOCOLLO_MENU_VISUALIZZA"};
    /**
     * Salva and Annulla toolbar built by crea_toolbar. visualizzazione puts it in the NORTH slot
     * of the content pane in place of jToolBar1 while in_modifica is true, and swaps it back
     * afterwards.
     */
    JToolBar jToolBarMod;
    /**
     * Model of the list. It receives insieme_r.vettoreRegistrazioni from filtra and from the
     * database branch of TextEditor.newFilter, so its row indices are positions in that vector.
     */
    RegistroProtocolloTableModel rtm;
    /**
     * Holds the loaded records. seleziona reads it by model row index, so it must be reloaded
     * together with rtm; otherwise the form would show a record other than the one picked in the
     * list.
     */
    public InsiemeRegistrazioniProtocollo insieme_r;
    JScrollPane scroll;
    public JTable jTableRegistro;
    /**
     * Model of the filter table shown above the list. Turning the filter off, or pressing Clean,
     * replaces it with a fresh instance, and the filter row is added to it with addRow as an array
     * of empty strings.
     */
    RegistroProtocolloFixedModel rfm;
    JScrollPane fixedScroll;
    JTable fixedTable;
    /**
     * Attached to jTableRegistro in aggiungi_tabelle. While it has a row filter, view row numbers
     * differ from model row numbers, which is why valueChanged converts them when in_filter is
     * true.
     */
    private TableRowSorter<RegistroProtocolloTableModel> sorter;
    /**
     * Last AND-combination of andFilters handed to sorter by TextEditor.newFilter.
     */
    RowFilter<RegistroProtocolloTableModel, Object> rf = null;
    /**
     * One filter per column of rtm, with list index equal to column index. The pattern (?i) with
     * no text after it matches every value, so a column nobody typed into hides no rows; newFilter
     * replaces only the entry of the edited column.
     */
    ArrayList<RowFilter<RegistroProtocolloTableModel, Object>> andFilters = new ArrayList<RowFilter<RegistroProtocolloTableModel, Object>>();
    /**
     * Registration date field, a DateFieldLocal created in the constructor. When it loses focus it
     * runs aggiornamento, which can change the protocol number and year.
     */
    DateField data;
    TimeFormatter mf = null;
    boolean in_filter = false; // true->sto filtrando |false->non sto filtrando
    boolean in_modifica = false; //true->sto modificando |false->non sto modificando
    boolean in_new = false; //true->sto inserendo un nuovo movimento |false->sto modificando il record posizionato
    /**
     * When true, TextEditor.newFilter queries the database instead of filtering the loaded rows,
     * and both switching the filter off and Clean reload through filtra.
     */
    boolean non_tutte_le_righe = false; //variabile attivata quando il limite delle righe da visualizzare scateno' un filtro sql
    /**
     * Set by jTextCommessaKeyPressed once it opens the commesse window; while it is true, F4 in
     * the commessa field does nothing.
     */
    public boolean f_commesse_open = false;
    public boolean f_anag_open = false;
    /**
     * It is null before any row is picked. Nuovo, Annulla on a new entry and every
     * TextEditor.newFilter call replace it with a new RegistrazioneProtocollo.
     */
    public RegistrazioneProtocollo r_selezione; //registrazione che punta al record che sto visualizzando in quel momento(Form)
    Funzioni f = new Funzioni();
    FunzioniDate fda = new FunzioniDate();
    /**
     * Window that opened this one. When this frame closes, finestra_chiusa and
     * formInternalFrameClosing clear that window's open flag if it is a MyInterrogazioneConti or a
     * MyInterrogazionePartite.
     */
    public JInternalFrame chiamante;
    public int row_chiamante;
    /**
     * Customer/supplier code field. Its tipo follows jCombocf through jCombocfItemStateChanged and
     * riempi_campi, and its focusLost stores the matched anagrafica id in r_selezione.
     */
    public ClientiFornitoriField jTextCF;
    /**
     * Last view row handled by valueChanged, -1 when nothing is selected. Events that report the
     * same row again are ignored, so one click does not reload the form twice.
     */
    int riga_selezionata_nella_tabella = -1;
    /**
     * Category combo model over insieme_cat.vettoreCat. getCompleteElementAt(index) returns the
     * CategoriaProtocollo at that position, as used by costruisci and
     * jComboCategoriaItemStateChanged.
     */
    MyComboBoxModel cbm;
    InsiemeCategorieProtocollo insieme_cat;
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
    private javax.swing.JComboBox jComboBoxIO;
    private javax.swing.JComboBox jComboCategoria;
    private javax.swing.JComboBox jComboTipoDoc;
    private javax.swing.JComboBox jCombocf;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel jLabel14;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabelBA;
    private javax.swing.JLabel jLabelCF;
    private javax.swing.JLabel jLabelCausale;
    private javax.swing.JLabel jLabelDescCF;
    public javax.swing.JLabel jLabelDescrizioneCommessa;
    private javax.swing.JLabel jLabelNote;
    private javax.swing.JLabel jLabelNote1;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanelDettaglio;
    private javax.swing.JPanel jPanelElenco;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JScrollPane jScrollPane6;
    private javax.swing.JScrollPane jScrollPane7;
    private javax.swing.JToolBar.Separator jSeparator1;
    private javax.swing.JToolBar.Separator jSeparator2;
    private javax.swing.JToolBar.Separator jSeparator3;
    private javax.swing.JTabbedPane jTabbedPane1;
    private javax.swing.JTextField jTextAnno;
    private javax.swing.JTextField jTextCodifica;
    public javax.swing.JTextField jTextCommessa;
    private javax.swing.JTextField jTextNProt;
    private javax.swing.JTextArea jTextNote;
    private javax.swing.JTextArea jTextRegesto;
    private javax.swing.JToolBar jToolBar1;
    private javax.swing.JPanel p;

    /**
     * costruttore senza parametri
     */
    public MyRegistroProtocollo() {
        // Builds the models, tables and form, starts the first load and applies permissions.
        // Performance marks the start here, and perf.fine() at the end of the constructor closes
        // the timing.
        Performance perf = new Performance("ISTANZA REGISTRO PROT");
        /*
         * ISTANZIO IL TABELMODEL
         */
        rtm = new RegistroProtocolloTableModel();
        /*
         * AGGIUNGO I FILTRI
         */
        for (int i = 0; i < rtm.getColumnCount(); i++) {
            // Seeds one match-all filter per column: (?i) makes matching case-insensitive and,
            // with no text after it, matches any cell. add(i, ...) keeps each filter at the index
            // of its column.
            RowFilter<RegistroProtocolloTableModel, Object> rf_local = RowFilter.regexFilter("(?i)", i);
            andFilters.add(i, rf_local);
        }
        /*
         * DEFINISCO INSIEME/VETTORE
         */
        insieme_r = new InsiemeRegistrazioniProtocollo();
        /*
         * SETTO IL TABLEMODEL
         */
        jTableRegistro = new JTable(rtm);
        // Single selection, because valueChanged loads one record at a time from getSelectedRow.
        jTableRegistro.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Created here but attached to the table in aggiungi_tabelle, after
        // setAutoCreateRowSorter.
        sorter = new TableRowSorter<RegistroProtocolloTableModel>(rtm);
        /*
         * TABELLA FISSA
         */
        rfm = new RegistroProtocolloFixedModel();
        rfm.setFIXED_NUM(0);
        // fixedTable carries the visible header and the optional filter row; aggiungi_tabelle
        // places it above the list.
        fixedTable = new JTable(rfm);
        fixedTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);

        // Categories are loaded, ordered by description, before initComponents, because that
        // method builds jComboCategoria on cbm, so cbm must exist before that call.
        insieme_cat = new InsiemeCategorieProtocollo();
        insieme_cat.caricamento("","order by protocollo_categorie.descrizione ASC");
        cbm = new MyComboBoxModel(insieme_cat.vettoreCat);
        
        // Builds jToolBar1, the two tabs and the detail panel jPanel3. The statements below add
        // the two fields that this call does not create.
        initComponents();

        // The date field goes to column 0, row 3, under its label, and spans two cells. jTextCF
        // goes to column 1, row 5, beside jCombocf in column 0, with the same left inset of 10.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();

        mf = new TimeFormatter();
        data = new DateFieldLocal(mf);
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        gridBagConstraints.gridwidth = 2;
        jPanel3.add(data, gridBagConstraints);
        // jCombocf's model starts on its first item, C, so the field is created for customers;
        // jCombocfItemStateChanged keeps tipo in step afterwards.
        jTextCF = new ClientiFornitoriFieldLocal(this, jCombocf.getSelectedItem().toString());
        jTextCF.setPreferredSize(new Dimension(100, 27));
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel3.add(jTextCF, gridBagConstraints);

        /*newtoolbar*/
        crea_toolbar();
        aggiungi_tabelle();
        // The first load (filtra, formatta, visualizzazione) is handed to AvvioSuThread with this
        // frame and the name of the public method primo_caricamento_apertura_form. The Refresh
        // button reuses the same call.
        new AvvioSuThread(this,"primo_caricamento_apertura_form");

        // Position and size are read back by class name, with defaults of (200, 0) and 850 by 850.
        // posizione_finestra and finestra_ridimensionata store them whenever the frame moves or is
        // resized.
        setLocation(ConfigurazioneFinestre.GetPoint(this.getClass().getName(), new Point(200, 0)));
        setSize(ConfigurazioneFinestre.GetDimension(this.getClass().getName(), new Dimension(850, 850)));
        ListSelectionModel listSelectionModel = jTableRegistro.getSelectionModel();
        // From here on every selection change in the list runs valueChanged.
        listSelectionModel.addListSelectionListener(this);
        // Runs after initComponents because it disables buttons that method creates.
        controlla_diritti();
        perf.fine();

    }

    /**
     * Reload sequence also used by Refresh. filtra replaces the data in rtm, formatta reapplies
     * renderers, headers and column widths, and visualizzazione sets the enabled fields and the
     * toolbar for the current r_selezione.
     */
    public void primo_caricamento_apertura_form(){
            filtra();            
			formatta();
            visualizzazione();
    }



    /**
     * Without PROTOCOLLO_Modifica the three editing buttons are disabled. With it nothing changes
     * here, so Elimina keeps the disabled state set in initComponents.
     */
    private void controlla_diritti() {
        if (!MyDesktopWindow.profilo.controllaPermesso("PROTOCOLLO_Modifica")) {
            jButtonModifica.setEnabled(false);
            jButtonNuovo.setEnabled(false);
            jButtonElimina.setEnabled(false);
        }
    }

    /**
     * Builds the edit toolbar with Salva and Annulla, wired to jButtonSalvaActionPerformed and
     * jButtonAnnullaActionPerformed; the toolbar is not added to the frame here.
     */
    private void crea_toolbar() {
        /**
         * nuova toolbar di modifica
         */
        jToolBarMod = new JToolBar();
        JButton jButtonSalva = new JButton();
        JButton jButtonAnnulla = new JButton();

        jButtonSalva.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/document-save-as.png")));
        jButtonSalva.setText("Salva");
        // Unlike the buttons of jToolBar1 these buttons take focus. Pressing one moves focus away
        // from the field being edited, so focus-lost handlers such as DateFieldLocal's and
        // jTextCommessaFocusLost get to run.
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
        /**
         * fine nuova toolbar di modifica
         */
    }

    /**
     * Lays out the list under the filter table in p. fixedScroll, holding the header and the
     * optional filter row, goes to NORTH, and scroll, holding the records, goes to CENTER.
     */
    private void aggiungi_tabelle() {
        // JTable calls setColumnHeaderView on its enclosing scroll pane when it is added. The
        // empty override keeps the list without a header of its own, so the only header shown is
        // the one in fixedScroll above it.
        scroll = new JScrollPane(jTableRegistro) {
            @Override
            public void setColumnHeaderView(Component view) {
            }
        };

        // The list never shows its own horizontal bar; its horizontal position is driven by
        // fixedScroll's bar through the listener below.
        scroll.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        fixedScroll = new JScrollPane(fixedTable);
        // A vertical bar is always reserved in the filter pane. Its viewport is then as wide as
        // the list's when the list shows its vertical bar, which keeps each filter cell above its
        // column.
        fixedScroll.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        // Height 25 fits the header alone; jButtonFiltraActionPerformed raises it to 65 when the
        // filter row is shown.
        fixedScroll.setPreferredSize(new Dimension(400, 25));
        /**
         * SCROLLBAR SINCRONIZZATA
         */
        JScrollBar bar = fixedScroll.getVerticalScrollBar();
        // Replacement bar that paints nothing but takes the real bar's preferred size, so the
        // space is kept without a visible scrollbar.
        JScrollBar dummyBar = new JScrollBar() {
            @Override
            public void paint(Graphics g) {
            }
        };
        dummyBar.setPreferredSize(bar.getPreferredSize());
        fixedScroll.setVerticalScrollBar(dummyBar);
        /**
         * FINE SCROLLBAR SINCRONIZZATA
         */
        /**
         * UNISCO LE DUE BARRE ORIZZONTALI
         */
        final JScrollBar bar1 = scroll.getHorizontalScrollBar();
        final JScrollBar bar2 = fixedScroll.getHorizontalScrollBar();
        // One-way link: moving the filter pane's horizontal bar sets the same value on the list's
        // hidden bar, so both tables scroll together.
        bar2.addAdjustmentListener(new AdjustmentListener() {
            public void adjustmentValueChanged(AdjustmentEvent e) {
                bar1.setValue(e.getValue());
            }
        });
        /**
         * FINE UNISCO LE DUE BARRE ORIZZONTALI
         */
        jTableRegistro.setModel(rtm);
        // setAutoCreateRowSorter(true) installs a new default sorter at once; setRowSorter right
        // after replaces it with sorter, whose filters this class changes. In the opposite order,
        // the default sorter would replace sorter.
        jTableRegistro.setAutoCreateRowSorter(true);
        jTableRegistro.setRowSorter(sorter);//associo il sorter
        // The table fills the viewport height even when it has only a few rows.
        jTableRegistro.setFillsViewportHeight(true);

        p.add(scroll, BorderLayout.CENTER);
        p.add(fixedScroll, BorderLayout.NORTH);
    }

    /**
     * Resets the detail form for a new entry: empty number, year, codifica and text fields,
     * today's date, and the first item of every combo. Selecting the first category can fire
     * jComboCategoriaItemStateChanged, which fills jTextCodifica again from that category.
     */
    private void azzera() {
        jTextNProt.setText("");
        jTextAnno.setText("");
        jTextCodifica.setText("");
        data.setText(fda.dataCorrenteIt());
        jComboCategoria.setSelectedIndex(0);
        // Choosing C fires jCombocfItemStateChanged when the selection changes, which resets
        // jTextCF.tipo as well.
        jCombocf.setSelectedIndex(0);
        jTextCF.setText("");
        jLabelDescCF.setText("** Non Definito **");
        jComboTipoDoc.setSelectedIndex(0);
        jComboBoxIO.setSelectedIndex(0);
        jTextRegesto.setText("");
        jTextCommessa.setText("");
        jTextNote.setText("");
    }

    /**
     * Applies the current state to the form: which tabs and fields are enabled and which toolbar
     * shows. It reads r_selezione and in_modifica and is called after either of them changes.
     */
    public void visualizzazione() {
        // The Dettaglio tab (index 1) is usable only while a record is loaded or being created.
        if (r_selezione == null) {
            jTabbedPane1.setEnabledAt(1, false);
        } else {
            jTabbedPane1.setEnabledAt(1, true);
        }
        
        // Number, year and codifica are never typed by the user; aggiornamento and the category
        // combo fill them.
        jTextNProt.setEnabled(false);
        jTextAnno.setEnabled(false);
        jTextCodifica.setEnabled(false);

        // A saved record (id not 0) whose category has inserimentoDiretto 0 stays read-only, even
        // in edit mode. A new record has id 0 and takes the else branch, where fields follow
        // in_modifica; after Nuovo, for example, all eight fields become enabled.
        if ((r_selezione != null && r_selezione.getIdProtocollo() != 0 && r_selezione.getCategoria_protocollo() != null)
                && (r_selezione.getCategoria_protocollo().getInserimentoDiretto() == 0)) {
            jTextCF.setEnabled(false);
            data.setEnabled(false);
            jCombocf.setEnabled(false);
            jComboTipoDoc.setEnabled(false);
            jTextNote.setEnabled(false);
            jComboBoxIO.setEnabled(false);
            jTextCommessa.setEnabled(false);
            jTextRegesto.setEnabled(false);

        } else {
            // jComboCategoria is left out of both branches and keeps the disabled state set in
            // initComponents, so categories change only from code.
            data.setEnabled(in_modifica);
            jTextCF.setEnabled(in_modifica);
            jCombocf.setEnabled(in_modifica);
            jComboTipoDoc.setEnabled(in_modifica);
            jTextNote.setEnabled(in_modifica);
            jComboBoxIO.setEnabled(in_modifica);
            jTextCommessa.setEnabled(in_modifica);
            jTextRegesto.setEnabled(in_modifica);
        }
        // While editing, the Salva/Annulla toolbar replaces the main one and the Elenco tab (index
        // 0) is disabled. The user cannot reach the list or its navigation buttons until the edit
        // is saved or abandoned.
        if (in_modifica) {
            getContentPane().remove(jToolBar1);
            getContentPane().add(jToolBarMod, BorderLayout.NORTH);
            jTabbedPane1.setEnabledAt(0, false);

        } else {
            getContentPane().remove(jToolBarMod);
            getContentPane().add(jToolBar1, BorderLayout.NORTH);

            jTabbedPane1.setEnabledAt(0, true);

        }
        /*
         * non si capacita che ha rimosso la toolbar ..quindi riconvalida e rirepainta
         */
        getContentPane().validate();
        getContentPane().repaint();

    }

    /**
     * Reapplies renderers, the filter editor, the tooltip headers and the fixed widths. It is
     * called after every reload and filter change, because replacing a table's model can rebuild
     * its columns and drop these settings.
     */
    public void formatta() {
        //jtableRegistro
        jTableRegistro.setDefaultRenderer(Object.class, new GenericTableRenderer());
        /*tabella*/
        fixedTable.setRowHeight(30);
        // TextEditor edits the String cells of the filter row; its newFilter applies what was
        // typed to the list.
        fixedTable.setDefaultEditor(String.class, new TextEditor());
        fixedTable.setDefaultRenderer(Object.class, new RicercaCellRenderer());

        /*rimuovo la possibilita' di ridimensionare le colonne dall'header*/
        JTableHeader h = fixedTable.getTableHeader();
        // This header is replaced at once by header_tebella; the ToolTipHeader set there is also
        // made non-resizable.
        h.setResizingAllowed(false);
        /*IMPOSTO IL TOOLTIPHEADER*/
        header_tebella();
        // Each named column gets the same preferred and maximum width in both tables, so a filter
        // cell stays above the list column with the same name; Num. Prot., for example, is 55
        // pixels wide in both. getColumn throws IllegalArgumentException for a header name that a
        // model lacks.
        TableColumn c = fixedTable.getColumn("Num. Prot.");
        c.setPreferredWidth(55);
        c.setMaxWidth(55);
        c = jTableRegistro.getColumn("Num. Prot.");
        c.setPreferredWidth(55);
        c.setMaxWidth(55);
        c = fixedTable.getColumn("Anno");
        c.setPreferredWidth(55);
        c.setMaxWidth(55);
        c = jTableRegistro.getColumn("Anno");
        c.setPreferredWidth(55);
        c.setMaxWidth(55);
        c = fixedTable.getColumn("Categoria");
        c.setPreferredWidth(100);
        c.setMaxWidth(100);
        c = jTableRegistro.getColumn("Categoria");
        c.setPreferredWidth(100);
        c.setMaxWidth(100);
        c = fixedTable.getColumn("Data");
        c.setPreferredWidth(90);
        c.setMaxWidth(90);
        c = jTableRegistro.getColumn("Data");
        c.setPreferredWidth(90);
        c.setMaxWidth(90);
        c = fixedTable.getColumn("Mittente/Destinatario");
        c.setPreferredWidth(180);
        c.setMaxWidth(180);
        c = jTableRegistro.getColumn("Mittente/Destinatario");
        c.setPreferredWidth(180);
        c.setMaxWidth(180);
        c = fixedTable.getColumn("I/O");
        c.setPreferredWidth(45);
        c.setMaxWidth(45);
        c = jTableRegistro.getColumn("I/O");
        c.setPreferredWidth(45);
        c.setMaxWidth(45);
        c = fixedTable.getColumn("Regesto");
        c.setPreferredWidth(180);
        c.setMaxWidth(180);
        c = jTableRegistro.getColumn("Regesto");
        c.setPreferredWidth(180);
        c.setMaxWidth(180);
    }

    /**
     * Puts a ToolTipHeader with the same tooltip strings on both tables and blocks column resizing
     * on both. Any exception is caught and ignored, which leaves whatever headers were set before
     * it.
     */
    public void header_tebella() {
        try {
            String[] toolTipStr = {"Data Documento", "Numero Documento", "Codice Causale Contabile", "Numero Registrazione", "Data Registrazione", "Importo", "Codice Cliente/Fornitore", "Ragione Sociale Cliente/Fornitore"};
            ToolTipHeader header1 = new ToolTipHeader((jTableRegistro.getColumnModel()));
            ToolTipHeader header2 = new ToolTipHeader((fixedTable.getColumnModel()));

            header1.setToolTipStrings(toolTipStr);
            header2.setToolTipStrings(toolTipStr);

            fixedTable.setTableHeader(header2);
            jTableRegistro.setTableHeader(header1);

            header1.setResizingAllowed(false);
            header2.setResizingAllowed(false);
        } catch (Exception e) {
        }
    }

    /**
     * Loads records from the database, newest year first and then highest number first, and hands
     * them to rtm. With Configurazioni.righe_ricerca at 500, LIMIT 0,500 is appended to the ORDER
     * BY clause; at 0 there is no limit.
     */
    public void filtra() {
        // No condition: every record, up to the limit, is loaded.
        String where = "";
        String order_by = "  ORDER BY protocollo_registro.anno DESC, protocollo_registro.num_prot DESC ";
        // la riga sottostante imposta il filtro basandosi sul limite di righe impostato in configurazioni
        if (Configurazioni.righe_ricerca != 0) {
            order_by += " LIMIT 0," + Configurazioni.righe_ricerca;
        }
        insieme_r.caricamento(where, order_by);
        rtm.setDataRegistroProtocollo(insieme_r.vettoreRegistrazioni);
        // A full page means more rows may exist in the database. With a limit of 500 and 500 rows
        // back, non_tutte_le_righe turns true and later filters query the database. Exactly 500
        // stored records also count as a full page.
        if (Configurazioni.righe_ricerca != 0 && insieme_r.vettoreRegistrazioni.size() >= Configurazioni.righe_ricerca) {
            non_tutte_le_righe = true;
        }
    }

    /**
     * Loads the record at model row row into the form. azzera runs first, so fields that
     * riempi_campi skips show defaults instead of the previous record's values; the customer
     * fields of a record whose tipo_cf is neither C nor F are one such case.
     */
    public void seleziona(int row) {
        Performance perf = new Performance("SELEZIONATA RIGA");
        azzera();
        
        // row is a model index into the same vector that rtm shows; valueChanged converts view
        // indices and checks the bounds before calling.
        r_selezione = (RegistrazioneProtocollo) insieme_r.vettoreRegistrazioni.elementAt(row);
        riempi_campi();
        perf.fine();
    }

    /**
     * Copies r_selezione into the form fields and ends with visualizzazione, so the enabled state
     * fits the loaded record.
     */
    public void riempi_campi() {
        jTextNProt.setText("" + r_selezione.getNum_prot());
        jTextAnno.setText("" + r_selezione.getAnno());
        // The stored date goes through fda.gira_data before display; costruisci passes the field
        // text through the same method when saving.
        data.setText(fda.gira_data(r_selezione.getData()));
        // Selecting the category can fire jComboCategoriaItemStateChanged, which writes that
        // category's codifica; the next statement then overwrites it with the record's own
        // codifica. While in_modifica is false, the listener leaves r_selezione alone.
        jComboCategoria.setSelectedItem(r_selezione.getCategoria());
        //setto la codifica
        jTextCodifica.setText(r_selezione.getCodifica());
        //Seleziona C o F
        if (r_selezione.getTipo_cf() != null && (r_selezione.getTipo_cf().equals("F") || r_selezione.getTipo_cf().equals("C"))) {
            // setSelectedItem fires jCombocfItemStateChanged only when the value changes, so tipo
            // is also set directly here to be correct when the combo already showed that value.
            jCombocf.setSelectedItem(r_selezione.getTipo_cf());
            jTextCF.tipo = r_selezione.getTipo_cf();
            jTextCF.setText(r_selezione.getCodice_cf());
            jLabelDescCF.setText(r_selezione.getRagione_sociale());
            jLabelDescCF.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11));
        }
        // On these non-editable combos, setSelectedItem with a value that is not among their items
        // leaves the selection where azzera put it, on the first item.
        jComboTipoDoc.setSelectedItem(r_selezione.getTipo_doc());
        jComboBoxIO.setSelectedItem(r_selezione.getIn_out());

        jTextRegesto.setText(r_selezione.getRegesto());
        jTextCommessa.setText(r_selezione.getString_numero_commessa());
        jLabelDescrizioneCommessa.setText(r_selezione.getDb_commessa());
        jTextNote.setText(r_selezione.getNote());
        visualizzazione();
    }

    /**
     * Copies the form into r_selezione before inserisci or modifica. jButtonSalvaActionPerformed
     * calls it only after check() passes, so number and year are non-empty. Their text comes from
     * aggiornamento, and Integer.valueOf throws NumberFormatException for anything that is not a
     * number.
     */
    private void costruisci() {
        r_selezione.setNum_prot(Integer.valueOf(jTextNProt.getText()));
        r_selezione.setData(fda.gira_data(data.getText()));
        r_selezione.setAnno(Integer.valueOf(jTextAnno.getText()));

        // Reads the category at the selected index. Only a category with inserimentoDiretto 1 lets
        // the remaining fields be copied. Otherwise a message is shown, the combo goes back to
        // corrispondenza, and type, direction, customer, notes, commessa and regesto are not
        // copied.
        CategoriaProtocollo c = (CategoriaProtocollo) ((MyComboBoxModel) jComboCategoria.getModel()).getCompleteElementAt(jComboCategoria.getSelectedIndex());
        if (c.getInserimentoDiretto() == 1) {
            r_selezione.setId_categoria(c.getIdCat());
            r_selezione.setCategoria_protocollo(c);
            r_selezione.setTipo_doc(jComboTipoDoc.getSelectedItem().toString());
            r_selezione.setIn_out(jComboBoxIO.getSelectedItem().toString());
            // The stored id comes from f.id_anagrafica_da_codice with the typed code and the C/F
            // choice, not from the anagrafica matched when jTextCF lost focus.
            r_selezione.setId_anagrafica(f.id_anagrafica_da_codice(jTextCF.getText(), jCombocf.getSelectedItem().toString()));
            r_selezione.setNote(jTextNote.getText());

            // The commessa text is read as number/year, split at the first slash and trimmed: for
            // ' 3 / 10 ', indexOf gives 3 and the parts are 3 and 10. Without a slash both parts
            // are empty, the digit check fails and seleziona is not called.
            if (!jTextCommessa.getText().equals("")) {
                int index = jTextCommessa.getText().indexOf("/");
                String num_commessa = index >= 0 ? jTextCommessa.getText().substring(0, index).trim() : "";
                String anno_commessa = index >= 0 ? jTextCommessa.getText().substring(index + 1).trim() : "";
                Commessa co = new Commessa();
                // nella query finiscono solo valori numerici
                if (num_commessa.matches("\\d+") && anno_commessa.matches("\\d+")) {
                    // matches requires the whole part to consist of one or more digits, so 3a or
                    // an empty part stops the query.
                    String where = " WHERE commesse.numero_commessa=" + num_commessa + " AND commesse.anno=" + anno_commessa + " ";
                    co.seleziona(where);
                }
                // A found commessa stores its id and short description, and the number text is
                // rebuilt from the record as numero/anno.
                if (co.getId() != 0) {
                    r_selezione.setId_commessa(co.getId());
                    r_selezione.setDb_commessa(co.getDescrizione_breve());
                    r_selezione.setString_numero_commessa(co.getNumero() + "/" + co.getAnno());
                    jLabelDescrizioneCommessa.setText(co.getDescrizione_breve());
                } else {
                    jTextCommessa.setText("");
                    JOptionPane.showMessageDialog(this, "Commessa"
                            + "non riconosciuta");
                }
            } else {
                // An empty field removes the link: id 0 and empty number text.
                r_selezione.setId_commessa(0);
                r_selezione.setString_numero_commessa("");
            }
            r_selezione.setRegesto(jTextRegesto.getText());
        }else{
            JOptionPane.showMessageDialog(this, "Non puoi inserire da questa schermata un protocollo di questa categoria!!");
            jComboCategoria.setSelectedItem("corrispondenza");
        }
    }

    /**
     * Validates the form before saving. The first failing test shows a message and returns false,
     * and Salva then does nothing else.
     */
    private boolean check() {
        if (jTextNProt.getText().equals("")) {
            JOptionPane.showMessageDialog(this, "N PROT NULLO!");
            return false;
        }
        if (jTextAnno.getText().equals("")) {
            JOptionPane.showMessageDialog(this, "ANNO PROT NULLO!");
            return false;
        }
        if (jTextRegesto.getText().equals("")) {
            JOptionPane.showMessageDialog(this, "REGESTO NULLO!");
            return false;
        }
        // Reads tipo_cf from r_selezione, not from jCombocf. A record with tipo_cf N, or null,
        // passes without a customer code; any other value needs jTextCF filled.
        if ((r_selezione.getTipo_cf() != null) && ((!r_selezione.getTipo_cf().equals("N")) && (jTextCF.getText().equals("")))) {
            JOptionPane.showMessageDialog(this, "Inserire il Cliente / Fornitore");
            return false;
        }
        // The date is checked only while its field is enabled. 00-00-0000 is a zero date, and the
        // text made only of dashes and spaces is a date field with no digits typed.
        if (data.isEnabled()) {
            if ((data.getText().equals("00-00-0000")) || (data.getText().equals("  -  -    "))) {
                JOptionPane.showMessageDialog(this, "Inserire data ");
                return false;
            }
        }
        if (!jComboCategoria.getSelectedItem().equals("corrispondenza")) { // da questa schermata si inseriscono solo protocolli di categoria corrispondenza
            JOptionPane.showMessageDialog(this, "Non puoi inserire da questa schermata un protocollo di questa categoria!!");
            jComboCategoria.setSelectedItem("corrispondenza");
            return false;
        }

        return true;
    }

    /**
     * Gives a new or redated entry the next protocol number of its date's year. Nuovo calls it
     * after azzera has set today's date, and DateFieldLocal calls it each time the date field
     * loses focus. An empty date is first replaced by today.
     */
    public void aggiornamento() {
        MyTrace.log.info("Aggiornamento() START ");

        if (data.getText().equals("") || data.getText().equals("  -  -    ")) {
            data.setText(fda.dataCorrenteIt());
        }

        // The year is taken from the date after fda.gira_data, and num is the last number recorded
        // for that year plus one: with 41 already used, num is 42.
        String anno = fda.anno(fda.gira_data(data.getText()));

        int num = (f.ultimo_protocollo(Integer.parseInt(anno))) + 1;

        MyTrace.log.info("DATI: registrazione"
                + "  num_prot=" + num
                + "  anno_corrente=" + anno
                + "data_corrente=" + data.getText());

        // If the year is unchanged nothing happens, so redating within one year keeps the number.
        // A changed year takes the new number only when the form had no number yet, or when the
        // current number is at least the last one of its old year.
        if (!jTextAnno.getText().equals(anno)) { // se e' cambiato l'anno della data..
             MyTrace.log.info("E'cambiato l'anno registrazione");
            boolean ok = true;
            if (jTextAnno.getText().equals("") || jTextNProt.getText().equals("")) {
                 MyTrace.log.info("Prima era nullo => posso settare il nuovo numero di registrazione");
               // ok rimane a TRUE 
            } else {
                  MyTrace.log.info("Controllo se era l'ultima registrazione per quell'anno");
                int ultima_registrazione_fatta = f.ultimo_protocollo(Integer.parseInt(jTextAnno.getText()));
                 MyTrace.log.info("ultima_registrazione_fatta_nell'anno="+ultima_registrazione_fatta+"   numero di registrazione="+jTextNProt.getText());
                // Worked case: an entry numbered 10, in a year whose last number is 41, keeps 10
                // and its year. Number 41 in that year, or 42 for an unsaved new entry, moves to
                // the new year with that year's next number.
                if (Integer.parseInt(jTextNProt.getText()) >= ultima_registrazione_fatta) {
                    // ok rimane a TRUE
                    MyTrace.log.info("Era l'ultima registrazione per quell'anno  => posso settare il nuovo n um,ero di registrazione ");
                    ok = true;
                } else {
                     MyTrace.log.info("NON era l'ultima registrazione per quell'anno  => NON posso settare il nuovo n um,ero di registrazione ");
                    ok = false;
                }
            }
            if (ok) {
                jTextNProt.setText("" + num);
                jTextAnno.setText(anno);
            }
        }
        MyTrace.log.info("Aggiornamento() END ");
    }

    /**
     * Creates all form components and listeners and lays out the detail panel on a GridBagLayout;
     * the constructor adds the date and customer fields to jPanel3 afterwards.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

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
        jScrollPane6 = new javax.swing.JScrollPane();
        jPanelElenco = new javax.swing.JPanel();
        p = new javax.swing.JPanel();
        jScrollPane7 = new javax.swing.JScrollPane();
        jPanelDettaglio = new javax.swing.JPanel();
        jPanel3 = new javax.swing.JPanel();
        jTextNProt = new javax.swing.JTextField();
        jScrollPane1 = new javax.swing.JScrollPane();
        jTextNote = new javax.swing.JTextArea();
        jLabelNote = new javax.swing.JLabel();
        jTextAnno = new javax.swing.JTextField();
        jLabel3 = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        jLabel6 = new javax.swing.JLabel();
        jLabel7 = new javax.swing.JLabel();
        jLabel11 = new javax.swing.JLabel();
        jLabel14 = new javax.swing.JLabel();
        jTextCommessa = new javax.swing.JTextField();
        jLabelBA = new javax.swing.JLabel();
        jLabelCausale = new javax.swing.JLabel();
        jLabelCF = new javax.swing.JLabel();
        jLabelDescCF = new javax.swing.JLabel();
        jComboTipoDoc = new javax.swing.JComboBox();
        jComboBoxIO = new javax.swing.JComboBox();
        jLabelNote1 = new javax.swing.JLabel();
        jScrollPane2 = new javax.swing.JScrollPane();
        jTextRegesto = new javax.swing.JTextArea();
        // Built on cbm, which the constructor fills before calling this method.
        jComboCategoria = new javax.swing.JComboBox(cbm);
        jCombocf = new javax.swing.JComboBox();
        jTextCodifica = new javax.swing.JTextField();
        jLabelDescrizioneCommessa = new javax.swing.JLabel();

        setClosable(true);
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("Protocollo / Registro Protocollo");
        setPreferredSize(new java.awt.Dimension(822, 700));
        // Closing and closed both clear the caller's open flag through the same logic.
        addInternalFrameListener(new javax.swing.event.InternalFrameListener() {
            public void internalFrameActivated(javax.swing.event.InternalFrameEvent evt) {
            }
            public void internalFrameClosed(javax.swing.event.InternalFrameEvent evt) {
                finestra_chiusa(evt);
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
        // Moves and resizes are stored, so the next frame of this class opens at the same place
        // and size.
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
        jButtonElimina.setEnabled(false);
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
        jButtonStampa.setToolTipText("stampa");
        jButtonStampa.setFocusable(false);
        jButtonStampa.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jButtonStampa.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButtonStampa.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonStampaActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonStampa);

        // jToolBar1 is the first NORTH component; visualizzazione later swaps it with jToolBarMod.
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

        jScrollPane6.setViewportView(jPanelElenco);

        // Elenco becomes tab 0 and Dettaglio, added below, becomes tab 1; setSelectedIndex and
        // setEnabledAt elsewhere use these indices.
        jTabbedPane1.addTab("Elenco", jScrollPane6);

        jPanelDettaglio.setBackground(new java.awt.Color(255, 255, 255));
        jPanelDettaglio.setAutoscrolls(true);
        jPanelDettaglio.setLayout(new java.awt.BorderLayout());

        jPanel3.setLayout(new java.awt.GridBagLayout());

        // Number, year and codifica are both non-editable and disabled, and visualizzazione keeps
        // them disabled.
        jTextNProt.setEditable(false);
        jTextNProt.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12));
        jTextNProt.setEnabled(false);
        jTextNProt.setMinimumSize(new java.awt.Dimension(80, 27));
        jTextNProt.setPreferredSize(new java.awt.Dimension(80, 27));
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 10, 0);
        jPanel3.add(jTextNProt, gridBagConstraints);

        jTextNote.setColumns(60);
        jTextNote.setRows(5);
        jScrollPane1.setViewportView(jTextNote);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 13;
        gridBagConstraints.gridwidth = 7;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 10, 0);
        jPanel3.add(jScrollPane1, gridBagConstraints);

        jLabelNote.setText("Descrizione (Regesto)");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 8;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel3.add(jLabelNote, gridBagConstraints);

        jTextAnno.setEditable(false);
        jTextAnno.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12));
        jTextAnno.setEnabled(false);
        jTextAnno.setMaximumSize(new java.awt.Dimension(80, 30));
        jTextAnno.setMinimumSize(new java.awt.Dimension(60, 27));
        jTextAnno.setPreferredSize(new java.awt.Dimension(60, 27));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 5, 10, 0);
        jPanel3.add(jTextAnno, gridBagConstraints);

        jLabel3.setText("Data Registrazione");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel3.add(jLabel3, gridBagConstraints);

        jLabel4.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 14));
        jLabel4.setText("Registrazione Protocollo N°");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel3.add(jLabel4, gridBagConstraints);

        jLabel6.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12));
        jLabel6.setText("/");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(20, 5, 10, 0);
        jPanel3.add(jLabel6, gridBagConstraints);

        jLabel7.setText("Tipo Documento");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel3.add(jLabel7, gridBagConstraints);

        jLabel11.setText("IN/OUT");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel3.add(jLabel11, gridBagConstraints);

        jLabel14.setText("Commessa di Riferimento");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 10;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel3.add(jLabel14, gridBagConstraints);

        jTextCommessa.setMinimumSize(new java.awt.Dimension(80, 27));
        jTextCommessa.setPreferredSize(new java.awt.Dimension(80, 27));
        // Leaving the commessa field looks it up at once, and pressing F4 there opens the commesse
        // window.
        jTextCommessa.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                jTextCommessaFocusLost(evt);
            }
        });
        jTextCommessa.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jTextCommessaKeyPressed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 11;
        gridBagConstraints.gridwidth = 4;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 10, 0);
        jPanel3.add(jTextCommessa, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 7;
        gridBagConstraints.gridy = 10;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel3.add(jLabelBA, gridBagConstraints);

        jLabelCausale.setText("Categoria");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel3.add(jLabelCausale, gridBagConstraints);

        jLabelCF.setText("Cliente/Fornitore");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel3.add(jLabelCF, gridBagConstraints);

        jLabelDescCF.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11));
        jLabelDescCF.setText("** Non Definito **");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel3.add(jLabelDescCF, gridBagConstraints);

        // The four document types. riempi_campi selects the stored one by value, and costruisci
        // saves the selected text.
        jComboTipoDoc.setModel(new javax.swing.DefaultComboBoxModel(new String[]{"Posta", "Posta Certificata", "Email", "Fax"}));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(5, 10, 0, 0);
        jPanel3.add(jComboTipoDoc, gridBagConstraints);

        jComboBoxIO.setModel(new javax.swing.DefaultComboBoxModel(new String[]{"IN", "OUT"}));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(4, 10, 0, 0);
        jPanel3.add(jComboBoxIO, gridBagConstraints);

        jLabelNote1.setText("Note");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 12;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel3.add(jLabelNote1, gridBagConstraints);

        jTextRegesto.setColumns(60);
        jTextRegesto.setRows(5);
        jScrollPane2.setViewportView(jTextRegesto);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 9;
        gridBagConstraints.gridwidth = 7;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 10, 10);
        jPanel3.add(jScrollPane2, gridBagConstraints);

        // Disabled from the start, so categories are set only from code, as riempi_campi, azzera,
        // costruisci and check do.
        jComboCategoria.setEnabled(false);
        jComboCategoria.setMinimumSize(new java.awt.Dimension(28, 26));
        jComboCategoria.setPreferredSize(new java.awt.Dimension(28, 26));
        jComboCategoria.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jComboCategoriaItemStateChanged(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel3.add(jComboCategoria, gridBagConstraints);

        // C and F are the only choices; changing the selection sets jTextCF.tipo.
        jCombocf.setModel(new javax.swing.DefaultComboBoxModel(new String[]{"C", "F"}));
        jCombocf.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jCombocfItemStateChanged(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 10, 0);
        jPanel3.add(jCombocf, gridBagConstraints);

        jTextCodifica.setEditable(false);
        jTextCodifica.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12));
        jTextCodifica.setEnabled(false);
        jTextCodifica.setMinimumSize(new java.awt.Dimension(80, 27));
        jTextCodifica.setPreferredSize(new java.awt.Dimension(80, 27));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 5, 10, 0);
        jPanel3.add(jTextCodifica, gridBagConstraints);

        jLabelDescrizioneCommessa.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11));
        jLabelDescrizioneCommessa.setText("** Non Definito **");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 11;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel3.add(jLabelDescrizioneCommessa, gridBagConstraints);

        jPanelDettaglio.add(jPanel3, java.awt.BorderLayout.CENTER);

        jScrollPane7.setViewportView(jPanelDettaglio);

        jTabbedPane1.addTab("Dettaglio", jScrollPane7);

        getContentPane().add(jTabbedPane1, java.awt.BorderLayout.CENTER);

        // pack sizes the frame to its preferred size; the constructor's setSize then overrides it
        // with the saved dimension.
        pack();
    }// </editor-fold>

//GESTIONE TOOLBAR    
    private void jButtonSalvaActionPerformed(java.awt.event.ActionEvent evt) {
        // Saves the form: a new entry (in_new) is inserted, an existing one is modified. Either
        // way check runs first, then costruisci. On success edit mode ends, the list is reloaded
        // and tab 0 is shown; on failure a message appears and the form stays in edit mode for
        // correction.
        MyTrace.log.info("PRIMANOTA SALVA RICHIESTO");
        if (in_new == true) { //Sono nel caso di inserimento
            if (check() == true) {
                costruisci();
                boolean check2 = r_selezione.inserisci(false);
                if (check2 == true) {
                    // The flags are cleared before visualizzazione, so it restores jToolBar1 and
                    // re-enables tab 0 before setSelectedIndex(0) switches to it.
                    in_new = false;
                    in_modifica = false;
                    filtra();
					formatta();
                    visualizzazione();
                    jTabbedPane1.setSelectedIndex(0);
                } else {
                    JOptionPane.showMessageDialog(this, "Si è verificato un errore al momento dell'inserimento dei dati nel database,\nRicontrollare i campi riempiti e non.\nSe il problema persiste contattare Altair");
                }
            }
        } else { // aggiornamento
            if (check() == true) {
                costruisci();
                boolean check2 = r_selezione.modifica(false);
                if (check2 == true) {
                    in_modifica = false;
                    filtra();
                    formatta();
                    visualizzazione();
                    jTabbedPane1.setSelectedIndex(0);
                } else {
                    JOptionPane.showMessageDialog(this, "Si è verificato un errore al momento della modifica dei dati nel database,\nRicontrollare i campi riempiti e non.\nSe il problema persiste contattare Altair");
                }
            }
        }
        MyTrace.log.info("protocollo SALVA EFFETTUATO");
    }

    private void jButtonAnnullaActionPerformed(java.awt.event.ActionEvent evt) {
        MyTrace.log.info("protocollo ANNULLA RICHIESTO");
        // Only YES discards the edit; NO, Cancel or closing the dialog leave the form in edit mode
        // unchanged.
        int res = JOptionPane.showConfirmDialog(this, "Abbandonare le modifiche?");
        // For a saved record the list is reloaded and the selection
        // dropped, so the abandoned values are discarded.
        if (res == JOptionPane.YES_OPTION) {
            in_modifica = false;
            if (in_new == true) {
                // For a new entry r_selezione becomes an empty record rather than null, so
                // visualizzazione keeps the Dettaglio tab enabled.
                r_selezione = new RegistrazioneProtocollo();
                in_new = false;
            } else {
                filtra();
                formatta();
                r_selezione = null;
            }
            visualizzazione();
            jTabbedPane1.setSelectedIndex(0);
        }
        MyTrace.log.info("protocollo ANNULLA EFFETTUATO");
    }
    
    
    private void jTextCFKeyPressed(KeyEvent evt) {
    }
    
    
    private void jTextCFFocusLost(FocusEvent evt) {

    }
    
    
    /**
     * Opens an empty form for a new entry. Clearing the selection first fires valueChanged with
     * row -1, which fails its bounds check and loads nothing. azzera then puts today's date in the
     * form, and aggiornamento turns it into the next number and year.
     */
    private void jButtonNuovoActionPerformed(java.awt.event.ActionEvent evt) {
        MyTrace.log.info("PRIMANOTA NUOVO RICHIESTO ***************************************************************************");
        in_new = true;
        jTableRegistro.getSelectionModel().clearSelection();
        azzera();
        r_selezione = new RegistrazioneProtocollo();
        aggiornamento();
        // in_modifica is set before visualizzazione, so the fields are enabled and the
        // Salva/Annulla toolbar is shown.
        in_modifica = true;
        jTabbedPane1.setSelectedIndex(1);
        visualizzazione();
        MyTrace.log.info("PRIMANOTA NUOVO APERTO*****************************************************************************");
    }

    /**
     * Enters edit mode only for a saved record (id not 0) whose category has inserimentoDiretto 1.
     * Other records get a message, and with nothing selected the button does nothing. If the list
     * tab is showing, the detail tab is opened.
     */
    private void jButtonModificaActionPerformed(java.awt.event.ActionEvent evt) {
        MyTrace.log.info("protocollo MODIFICA RICHIESTO*****************************************************************************");
        if (r_selezione != null) {
            if (r_selezione.getIdProtocollo() != 0) {//protocollo selezionato
            	if(r_selezione.getCategoria_protocollo().getInserimentoDiretto()==1){
                    in_modifica = true;
                    visualizzazione(); /*<==AGGIORNO la barra*/
                    if (jTabbedPane1.getSelectedIndex() == 0) {
                        jTabbedPane1.setSelectedIndex(1);
                    }
            	}else{
            		JOptionPane.showMessageDialog(this, "Non puoi modificare da qui questa registrazione!!! ");
            	}
            }
        }
        MyTrace.log.info("protocollo MODIFICA APERTO*****************************************************************************");
    }
    private void jButtonEliminaActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void jButtonFormActionPerformed(java.awt.event.ActionEvent evt) {
        // The wait cursor covers the construction of MyProprietaFrame, which opens on the same
        // desktop at (200, 0).
        setCursor(new Cursor(Cursor.WAIT_CURSOR));
        MyProprietaFrame oggetto = new MyProprietaFrame();
        getDesktopPane().add(oggetto);
        oggetto.setLocation(200, 0);
        oggetto.setVisible(true);
        oggetto.moveToFront();
        setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * Selecting view row 0 fires valueChanged, which loads that record into the form; an empty
     * list leaves the selection alone.
     */
    private void jButtonFirstActionPerformed(java.awt.event.ActionEvent evt) {
        if (jTableRegistro.getRowCount() != 0)
            jTableRegistro.getSelectionModel().setSelectionInterval(0, 0);
    }

    private void jButtonPreviousActionPerformed(java.awt.event.ActionEvent evt) {
        try {
            // getSelectedRow is -1 with nothing selected and 0 on the first row, so in both cases
            // the selection does not move.
            if (jTableRegistro.getSelectedRow() > 0) { //previusRow >0
                if (rtm.getRowCount() != 0) {
                    jTableRegistro.getSelectionModel().setSelectionInterval(jTableRegistro.getSelectedRow() - 1, jTableRegistro.getSelectedRow() - 1);
                }
            }
        } catch (Exception err) {
            MyTrace.log.severe("RAGGIUNTO PRIMO");
            err.printStackTrace();
        }
    }

    private void jButtonNextActionPerformed(java.awt.event.ActionEvent evt) {
        try {
            // Selecting row selected+1 fires valueChanged, just like a click on that row.
            if (jTableRegistro.getSelectedRow() < jTableRegistro.getRowCount() - 1) {
                // With no selection this selects row 0. It stops at the last row shown.
                jTableRegistro.getSelectionModel().setSelectionInterval(jTableRegistro.getSelectedRow() + 1, jTableRegistro.getSelectedRow() + 1);
            }
        } catch (Exception err) {
            MyTrace.log.severe("RAGGIUNTO ULTIMO");
            err.printStackTrace();
        }
    }

    private void jButtonLastActionPerformed(java.awt.event.ActionEvent evt) {
        // jTableRegistro.getRowCount() counts visible rows, so rows hidden by a filter are left
        // out.
        if (jTableRegistro.getRowCount() != 0)
            jTableRegistro.getSelectionModel().setSelectionInterval(jTableRegistro.getRowCount() - 1, jTableRegistro.getRowCount() - 1);
    }

    /**
     * Reloads through the same call used when the frame opens; a row filter already on sorter
     * stays in place.
     */
    private void jButtonRefreshActionPerformed(java.awt.event.ActionEvent evt) {
        new AvvioSuThread(this,"primo_caricamento_apertura_form");
    }

    /**
     * Toggles the filter row. Switching on adds one empty row to rfm, enlarges fixedScroll from 25
     * to 65 pixels to show it and puts the cursor in its first cell. Switching off removes the
     * row, restores the height and clears every filter.
     */
    private void jButtonFiltraActionPerformed(java.awt.event.ActionEvent evt) {
        if (in_filter == false) {

            MyTrace.log.info("FILTRO INSERITO");
            in_filter = true;
            /*costruisco la riga filtri*/
            String[] a_ric = {"",/*0*/
                "",/*1*/
                "", /*2*/
                "", /*3*/
                "", /*4*/
                "", /*5*/
                "", /*6*/
                "",/*7*/
                "", /*8*/
                "" /*9*/
            };

            rfm.addRow(a_ric);
            fixedScroll.setViewportView(fixedTable);
            fixedScroll.setPreferredSize(new Dimension(400, 65));
            // Adding fixedScroll again at NORTH replaces whatever p held there under BorderLayout,
            // and the repaints show the new height.
            p.add(fixedScroll, BorderLayout.NORTH);


            p.repaint();
            repaint();

            //setto la selezione sulla prima cella della prima riga
            fixedTable.setCellSelectionEnabled(true);
            // Selecting cell (0, 0) and requesting focus lets typing go straight into the first
            // filter cell.
            fixedTable.changeSelection(0, 0, false, false);
            fixedTable.requestFocus();

        } else {

            MyTrace.log.info("FILTRO DISINSERITO");
            in_filter = false;
            rfm.deleteRow();
            // A fresh model replaces the emptied one. setModel rebuilds fixedTable's columns,
            // which formatta below sets up again.
            rfm = new RegistroProtocolloFixedModel();
            fixedTable.setModel(rfm);
            fixedScroll.setViewportView(fixedTable);
            fixedScroll.setPreferredSize(new Dimension(400, 25));
            // The sorter filter is cleared, rows filtered on the database are reloaded, and
            // andFilters is reset to match-all patterns, so no old pattern returns when a column
            // is filtered again.
            sorter.setRowFilter(null);
            if (non_tutte_le_righe) {
                filtra();
            }
            for (int i = 0; i < andFilters.size(); i++) {
                RowFilter<RegistroProtocolloTableModel, Object> rf_local = RowFilter.regexFilter("(?i)", i);
                andFilters.set(i, rf_local);
            }
            p.add(fixedScroll, BorderLayout.NORTH);
            p.repaint();
            repaint();


        }

        // Runs for both branches, because the filter table's model or layout has changed and its
        // columns need their widths, editor and headers again.
        formatta();
    }

    /**
     * Clears the typed filters while keeping the filter row. sorter loses its filter, a truncated
     * list is reloaded from the database, rfm gets a new empty row, and andFilters is rebuilt with
     * one match-all entry per column of rtm. When the filter row is not shown, only formatta runs.
     */
    private void jButtonCleanActionPerformed(java.awt.event.ActionEvent evt) {
        if (in_filter) {

            in_filter = true;
            sorter.setRowFilter(null);
            if (non_tutte_le_righe) {
                filtra();
            }

            String a_ric[] = {"", "", "", "", "", "", "", "", "", ""};

            rfm = new RegistroProtocolloFixedModel();
            fixedTable.setModel(rfm);

            rfm.addRow(a_ric);

            andFilters = new ArrayList<RowFilter<RegistroProtocolloTableModel, Object>>();
            for (int i = 0; i < rtm.getColumnCount(); i++) {
                RowFilter<RegistroProtocolloTableModel, Object> rf_local = RowFilter.regexFilter("(?i)", i);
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
     * F4 opens the commesse window with this frame as its chiamante, unless one opened from here
     * is still marked open. If the new window reports itself closed right after construction,
     * nothing is shown and the flag stays false.
     */
    private void jTextCommessaKeyPressed(java.awt.event.KeyEvent evt) {
        try {
            int keyCode = evt.getKeyCode();
            // The flag stops a second commesse window from opening
            // while one is already open.
            if (keyCode == KeyEvent.VK_F4 && !f_commesse_open) {
                MyCommesse oggetto;
                oggetto = new MyCommesse();
                if (oggetto.isClosed())
                    return;
                oggetto.chiamante = this;
                getDesktopPane().add(oggetto);
                oggetto.setVisible(true);
                oggetto.moveToFront();
                f_commesse_open = true;
            }
        } catch (Exception ex) {
            // A failure is logged and passed to Funzioni.inviaBugPerEmail and
            // Funzioni.LogStackTrace; the key press has no other effect.
            MyTrace.log.severe("ECCEZIONE:  nella casella Commessa ");
            MyTrace.log.severe("ECCEZIONE: " + ex.toString());
            ex.printStackTrace();
            Funzioni.inviaBugPerEmail(ex);
            Funzioni.LogStackTrace(ex);
        }


    }
    
    
    /**
     * Opens MyStampaProtocollo on the same desktop and brings it to the front.
     */
    private void jButtonStampaActionPerformed(java.awt.event.ActionEvent evt) {
        MyStampaProtocollo oggetto = new MyStampaProtocollo();
        getDesktopPane().add(oggetto);
        oggetto.setVisible(true);
        oggetto.moveToFront();

    }


    /**
     * Looks up the typed commessa as soon as the field loses focus, with the same parsing and
     * digit check as costruisci, and writes the result into r_selezione at once. r_selezione must
     * be set; visualizzazione enables this field only in edit mode.
     */
    private void jTextCommessaFocusLost(java.awt.event.FocusEvent evt) {
        if (!jTextCommessa.getText().equals("")) {

            int index = jTextCommessa.getText().indexOf("/");
            String num_commessa = index >= 0 ? jTextCommessa.getText().substring(0, index).trim() : "";
            String anno_commessa = index >= 0 ? jTextCommessa.getText().substring(index + 1).trim() : "";
            Commessa c = new Commessa();
            
            // nella query finiscono solo valori numerici
            if (num_commessa.matches("\\d+") && anno_commessa.matches("\\d+")) {
                String where = " WHERE commesse.numero_commessa=" + num_commessa + " AND commesse.anno=" + anno_commessa + " ";
                c.seleziona(where);
            }
            
            if (c.getId() != 0) {
                r_selezione.setId_commessa(c.getId());
                r_selezione.setDb_commessa(c.getDescrizione_breve());
                r_selezione.setString_numero_commessa(c.getNumero() + "/" + c.getAnno());
                jLabelDescrizioneCommessa.setText(c.getDescrizione_breve());
            } else {
                jTextCommessa.setText("");
                JOptionPane.showMessageDialog(this, "Commessa"
                        + "non riconosciuta");
            }

        }
    }

    /**
     * Saves the location under the class name; the constructor reads it back with GetPoint.
     */
    private void posizione_finestra(java.awt.event.ComponentEvent evt) {
        ConfigurazioneFinestre.SetPoint(this.getClass().getName(), getLocation());
    }

    private void finestra_ridimensionata(java.awt.event.ComponentEvent evt) {
        ConfigurazioneFinestre.SetDimension(this.getClass().getName(), getSize());
    }

    /**
     * Clears the open flag of the window that opened this one. The class test is exact, so a
     * subclass of either window is not matched. With chiamante null, getClass throws and the empty
     * catch lets the frame close anyway.
     */
    private void finestra_chiusa(javax.swing.event.InternalFrameEvent evt) {
        try {
            if (chiamante.getClass() == MyInterrogazioneConti.class) {
                ((MyInterrogazioneConti) chiamante).f_pn_open = false;
            }
            if (chiamante.getClass() == MyInterrogazionePartite.class) {
                ((MyInterrogazionePartite) chiamante).f_reg_open = false;
            }
        } catch (Exception e) {
        }
    }
    private void jTabbedPane1StateChanged(javax.swing.event.ChangeEvent evt) {
    }

    /**
     * Same flag clearing as finestra_chiusa, done while the frame is closing; running it twice
     * leaves the flags false.
     */
    private void formInternalFrameClosing(javax.swing.event.InternalFrameEvent evt) {
        try {
            if (chiamante.getClass() == MyInterrogazioneConti.class) {
                ((MyInterrogazioneConti) chiamante).f_pn_open = false;
            }
            if (chiamante.getClass() == MyInterrogazionePartite.class) {
                ((MyInterrogazionePartite) chiamante).f_reg_open = false;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Reacts to every category change made from code. Swing sends a deselect event and a select
     * event for one change, and both read the current selection. The category's codifica is shown.
     * r_selezione takes the category only in edit mode; there, a category without direct insertion
     * is refused and replaced by corrispondenza, which triggers this method again.
     */
    private void jComboCategoriaItemStateChanged(java.awt.event.ItemEvent evt) {
       MyTrace.log.info("Combo Categoria Status Changed");
       // getCompleteElementAt turns the selected index into the CategoriaProtocollo behind the
       // displayed item.
       CategoriaProtocollo c = (CategoriaProtocollo) ((MyComboBoxModel) jComboCategoria.getModel()).getCompleteElementAt(jComboCategoria.getSelectedIndex());
       jTextCodifica.setText(c.getCodifica());
        if(r_selezione!=null && in_modifica){ //valorizzo id_categoria solo se sono effettivamente in modifica o nuovo
        r_selezione.setCategoria_protocollo(c);
        r_selezione.setId_categoria(c.getIdCat());
        }
        MyTrace.log.info("Id Categoria selezionata="+c.getIdCat());
        if(in_modifica){
        MyTrace.log.info("IN MODIFICA::::Id Categoria selezionata="+c.getIdCat());
         if(c.getInserimentoDiretto()!=1) {
        	 MyTrace.log.info("IN MODIFICA::::Inserimento diretto Categoria selezionata="+c.getInserimentoDiretto());
        	 JOptionPane.showMessageDialog(this, "Non puoi inserire da questa schermata un protocollo di questa categoria!!");
        	 jComboCategoria.setSelectedItem("corrispondenza");//setto quella standard..
         }else{
        	 MyTrace.log.info("IN MODIFICA::::Inserimento diretto Categoria selezionata="+c.getInserimentoDiretto());
         }
        }
    }

    private void jCombocfItemStateChanged(java.awt.event.ItemEvent evt) {
        // Keeps the customer field's tipo equal to the chosen C or F, so its lookups use that
        // type.
        jTextCF.tipo = jCombocf.getSelectedItem().toString();
    }

    // raddoppia apici e barre rovesciate per usare il testo dentro un letterale SQL
    private static String sqlText(String s) {
        // Example: O'Brien becomes O''Brien, a\b becomes a\\b, and null stays null.
        return s == null ? null : s.replace("\\", "\\\\").replace("'", "''");
    }


    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        // Starts on the event dispatch thread by showing a new MyRegistrazioni frame.
        java.awt.EventQueue.invokeLater(new Runnable() {

            public void run() {
                new MyRegistrazioni().setVisible(true);
            }
        });
    }

    /**
     * Loads the newly selected list row into the form. The view row is converted to a model row
     * only while in_filter is true; otherwise the two are taken as equal. A selection cleared to
     * -1 loads nothing and leaves r_selezione and the form as they were.
     */
    @Override
    public void valueChanged(ListSelectionEvent e) {
        int viewRow = jTableRegistro.getSelectedRow();

        if (riga_selezionata_nella_tabella != viewRow) { //se la nuova selezione effettiva
            riga_selezionata_nella_tabella = viewRow;
           long tempo_di_visualizzazione=System.currentTimeMillis();
            try {
                // Out-of-range default: if conversion is skipped for row -1, or if it throws, the
                // bounds check below fails and nothing is loaded. With a filter on and no
                // selection, for example, modelRow stays 1000000000 and seleziona is not called.
                int modelRow = 1000000000;
                if (in_filter == true) {
                    if (viewRow >= 0) {
                        try {
                            modelRow = jTableRegistro.convertRowIndexToModel(viewRow);
                        } catch (Exception err) {
                            MyTrace.log.severe("valueChanged() viewrow >=0  ECCEZIONE");
                            err.printStackTrace();
                            Funzioni.inviaBugPerEmail(err);
                            Funzioni.LogStackTrace(err);
                        }
                    }
                } else {
                    modelRow = viewRow;
                }
                // Guards seleziona against rows outside rtm, since seleziona indexes the record
                // vector directly.
                if (modelRow <= rtm.getRowCount() - 1 && modelRow >= 0) {
                    seleziona(modelRow);//seleziona la cella selezionata 
                }
            } catch (Exception err) {
                MyTrace.log.severe("valueChanged(ListSelectionEvent) errore presunto negli indici");
                err.printStackTrace();
                Funzioni.inviaBugPerEmail(err);
                Funzioni.LogStackTrace(err);
            }
    	MyTrace.log.fine("PERFORMANCE: Selezionata Riga in="+(System.currentTimeMillis()-tempo_di_visualizzazione)+" millisecondi");
        }
    }

    /**
     * Cell editor of the filter row. newFilter receives the edited column and reads the typed text
     * from tf, inherited from RicercaCellEditor.
     */
    public class TextEditor extends RicercaCellEditor {

        RowFilter<RegistroProtocolloTableModel, Object> rf_local = null;

        public TextEditor() {
            super();
        }
             
        /**
         * Applies the text typed in column col. When all rows were loaded it filters locally
         * through sorter; when filtra hit its row limit it runs a new database query instead.
         */
        @Override
        public void newFilter(int col) {
        	Performance perf = new Performance("newFilter su colonna="+col);

            // Each filter gives r_selezione a new empty record, so the form no longer points at
            // the previously selected record.
            r_selezione=new RegistrazioneProtocollo();
            
            
            if (non_tutte_le_righe == false) { // Filtraggio localizzato
                try {
                    // The typed text is used as a regex, and RowFilter.regexFilter finds it
                    // anywhere in the cell: ros matches Rossi, and a dot matches any character. An
                    // invalid pattern such as [ throws PatternSyntaxException, which is reported,
                    // and the method returns with the previous filter still in place.
                    rf_local = RowFilter.regexFilter("(?i)" + tf.getText(), col);
                    andFilters.set(col, rf_local);
                } catch (PatternSyntaxException e) {
                    Funzioni.inviaBugPerEmail(e);
                    Funzioni.LogStackTrace(e);
                    return;
                }
                // AND of all columns: with IN typed under the direction column and ros under the
                // sender column, only rows matching both stay visible. Untouched columns still
                // hold match-all filters.
                rf = RowFilter.andFilter(andFilters);
                sorter.setRowFilter(rf);
                formatta();
            } else { // filtro sul database

                // WHERE 1 is always true, so each column's condition can start with AND. Only the
                // edited column is used: for column 6 and fattura, the clause ends in regesto LIKE
                // '%fattura%'. Text for columns 2 to 4 first goes through fda.gira_data_filtro,
                // and every value goes through sqlText. A column above 8 adds no condition and
                // loads every record.
                String where = "   WHERE 1 ";
                if (col == 0) {
                    where += " AND num_prot LIKE '%" + sqlText(tf.getText()) + "%' ";
                }
                if (col == 1) {
                    where += " AND protocollo_registro.anno LIKE '%" + sqlText(tf.getText()) + "%' ";
                }
                if (col == 2) {
                    where += " AND protocollo_categorie.descrizione LIKE '%" + sqlText(fda.gira_data_filtro(tf.getText())) + "%'";
                }
                if (col == 3) {
                    where += " AND data LIKE '%" + sqlText(fda.gira_data_filtro(tf.getText())) + "%'";
                }
                if (col == 4) {
                    where += " AND protocollo_registro.in_out LIKE '%" + sqlText(fda.gira_data_filtro(tf.getText())) + "%'";
                }
                if (col == 5) {
                    where += " AND (anag_anagrafica.ragione_sociale LIKE '%" + sqlText(tf.getText()) + "%' OR"
                             +" anag_anagrafica.codice LIKE '%" + sqlText(tf.getText()) + "%') ";
                }
                if (col == 6) {
                    where += " AND protocollo_registro.regesto LIKE '%" + sqlText(tf.getText()) + "%'";
                }
                if (col == 7) {
                    where += " AND CONCAT(commesse.numero_commessa, '/', commesse.anno) LIKE '%" + sqlText(tf.getText()) + "%'";
                }
                if (col == 8) {
                    where += "  AND protocollo_registro.tipo_documento LIKE '%" + sqlText(tf.getText()) + "%'";
                }
                // Year ascending, then number descending, with no LIMIT, so this query can return
                // more rows than filtra does.
                String order_by = " ORDER BY protocollo_registro.anno,protocollo_registro.num_prot DESC ";
                insieme_r.caricamento(where, order_by);
                rtm.setDataRegistroProtocollo(insieme_r.vettoreRegistrazioni);
                formatta();
            }
            perf.fine();
        }
    }

    /**
     * Date field of the detail form; losing focus triggers renumbering.
     */
    class DateFieldLocal extends DateField {

        public DateFieldLocal(JFormattedTextField.AbstractFormatter formatter) {
            super(formatter);
        }

        /**
         * Removes spaces from the text, then runs aggiornamento, which may give the entry a new
         * number and year; DateField's own focusLost is not called.
         */
        @Override
        public void focusLost(FocusEvent e) {
            MyTrace.log.info("DateFieldLocal FOCUS LOST  START **************************************************************+");
            this.setText(this.getText().replaceAll(" ", ""));
            aggiornamento();
            MyTrace.log.info("DateFieldLocal FOCUS LOST  END **************************************************************+");

        }
    }

    /**
     * Customer/supplier field tied to this frame: leaving it stores the matched anagrafica in
     * r_selezione, and F4 opens the anagrafica lookup.
     */
    class ClientiFornitoriFieldLocal extends ClientiFornitoriField {

        public ClientiFornitoriFieldLocal(JInternalFrame frame, String t) {
            super(frame, t);

        }

        /**
         * completaAutomaticamente runs first, so getAnagrafica reflects the typed code. Only an
         * anagrafica with id not 0 updates r_selezione and the name label. Failures, including a
         * null r_selezione, are logged, and the field is left as typed.
         */
        @Override
        public void focusLost(FocusEvent evt) {
                completaAutomaticamente();
                try {
                    if (getAnagrafica().getIdanag() != 0) {
                        r_selezione.setId_anagrafica(getAnagrafica().getIdanag());
                        jLabelDescCF.setText(getAnagrafica().getRagione_sociale());
                    }
                } catch (Exception ex) {
                    MyTrace.log.severe("ERRORE:  eccezione jTextCFFocusLost()");
                    ex.printStackTrace();
                    Funzioni.inviaBugPerEmail(ex);
                    Funzioni.LogStackTrace(ex);
                } catch (Error err) {
                    // Errors are caught too and only logged, so focus moves on normally.
                    MyTrace.log.severe("ERRORE: jTextCFFocusLost() ");
                    err.printStackTrace();
                }
            
        }

        /**
         * Only F4 is handled; other keys get no action from this override.
         */
        @Override
        public void keyPressed(KeyEvent evt) {
            int keyCode = evt.getKeyCode();
            // F4 is the same key that opens the commesse window in
            // jTextCommessaKeyPressed.
            if (keyCode == KeyEvent.VK_F4) {
                apri_anagrafica();
            }
        }
    }
}
