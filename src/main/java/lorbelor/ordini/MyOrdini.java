/*
 * Keeps a list of transport orders, an edit form for one order with its pickups/deliveries and
 * billing rows, and a tab of order reports. filtra loads orders into insieme_o and otm. Selecting
 * a row runs seleziona, which fills the Dettaglio tab. nuovo and modifica switch on in_modifica;
 * salva then runs check, copies the form into the order with costruisci, and inserts or updates
 * it. calcola_tratta rebuilds the "T" row, the route string and the km. When chiamante and
 * occupati are set, a double click goes through restituisci and aggiungi_al_viaggio, and then
 * releases the caller's f_o_open flag.
 */
package lorbelor.ordini;

import anagrafiche.clienti_fornitori.Anagrafica;

import tellebex.MyDesktopWindow;
import tellebex.configurazioni.ConfigurazioneFinestre;
import tellebex.configurazioni.Configurazioni;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.Vector;
import java.util.regex.PatternSyntaxException;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.RowFilter;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableRowSorter;

import lorbelor.borderaux.MyBorderaux;
import lorbelor.listini.InsiemeTraListini;
import lorbelor.listini.TraListino;
import lorbelor.prese_consegne.InsiemePC;
import lorbelor.prese_consegne.MyPreseConsegne;
import lorbelor.prese_consegne.PresaConsegna;
import lorbelor.prese_consegne.PreseConsegneEditTableModel;
import lorbelor.report_ordini.FunzioniReportOrdini;
import lorbelor.report_ordini.StampaOrdiniDelCliente;
import lorbelor.report_ordini.StampaOrdiniTuttiClienti;
import lorbelor.tratte.Tratta;
import lorbelor.viaggi.MyViaggi;
import lorbelor.viaggi.Viaggio;

import utils.ClientiFornitoriField;
import utils.ComboInsertEditor;
import utils.DateField;
import utils.DateInsertEditor;
import utils.FixedTable;
import utils.Funzioni;
import utils.FunzioniDate;
import utils.FunzioniLorbelor;
import utils.GenericTableRenderer;
import utils.Money;
import utils.MyTrace;
import utils.PanelElenco;
import utils.Quantita;
import utils.RicercaCellEditor;
import utils.RicercaCellRenderer;
import utils.TextInsertEditor;
import utils.TimeFormatter;

/**
 * Ordini di trasporto (mtra_ordini) con le loro prese/consegne e le righe da fatturare. Aperta
 * dal menu gestisce gli ordini; aperta da MyViaggi o MyBorderaux (chiamante, occupati) il doppio
 * click su un ordine porta le sue prese/consegne non ancora assegnate nel viaggio del chiamante.
 */
public class MyOrdini extends JInternalFrame implements ListSelectionListener {

    String civetta_permessi;
    public static int size_diritti = 2;
    /**
     * Opening the frame needs the first right. Nuovo, Modifica and Elimina need the second.
     * size_diritti matches the length of this array.
     */
    public static String[] array_diritti = {"VIAGGI_VISUALIZZA", "Viaggi_Modifica"};

    /**
     * restituisci and rilascia_chiamante only act when this is a MyViaggi or a MyBorderaux; any
     * other frame is ignored.
     */
    public JInternalFrame chiamante;
    /**
     * Must be true, with chiamante set, for a double click on an order to hand it over to a trip.
     */
    public boolean occupati = false;
    /**
     * The order shown in Dettaglio. It is null after annulla and after elimina_ordine. The detail
     * buttons that dereference it are enabled only in edit mode.
     */
    public Ordine o_selezione;
    /**
     * aggiungi_pc sets this after opening the pickup/delivery picker and returns early while it is
     * true, so only one picker is open at a time.
     */
    public boolean f_pc_open = false;
    /**
     * Model of jTablePC, bound by riempi_campi to the selected order's vettorePC.
     */
    public PreseConsegneEditTableModel pctm = new PreseConsegneEditTableModel();
    /**
     * Model of jTableRighe; the listener added in initComponents recalculates the total on every
     * change.
     */
    RigheOrdiniTableModel rotm = new RigheOrdiniTableModel();
    /**
     * Model row i of otm is element i of vettoreO. modelRow and salva rely on this when they index
     * the vector.
     */
    InsiemeOrdini insieme_o = new InsiemeOrdini();
    OrdiniTableModel otm = new OrdiniTableModel();
    OrdiniFixedModel ofm = new OrdiniFixedModel();
    JTable jTableOrdini = new JTable(otm);
    FixedTable fixedTable = new FixedTable(ofm);
    PanelElenco p_elenco;
    /**
     * The sorter receives the AND of andFilters. There is one filter per column, and each starts
     * as "(?i)", which matches every row.
     */
    TableRowSorter<OrdiniTableModel> sorter = new TableRowSorter<OrdiniTableModel>(otm);
    ArrayList<RowFilter<OrdiniTableModel, Object>> andFilters = new ArrayList<RowFilter<OrdiniTableModel, Object>>();
    /**
     * The last condition passed to filtra(String), reused by filtra() after saving, deleting or
     * refreshing.
     */
    String par = "";
    boolean in_filter = false;
    /**
     * in_modifica stops selection changes from replacing the order and swaps the toolbars. in_new
     * makes salva insert instead of update.
     */
    public boolean in_modifica = false, in_new = false;
    Funzioni f = new Funzioni();
    FunzioniDate fda = new FunzioniDate();
    FunzioniLorbelor ft = new FunzioniLorbelor();

    JToolBar jToolBar1 = new JToolBar(), jToolBarMod = new JToolBar();
    JButton jButtonNuovo, jButtonModifica, jButtonElimina;
    JToggleButton jButtonFiltra = new JToggleButton();
    JTabbedPane jTabbedPane1 = new JTabbedPane();
    public ClientiFornitoriField jTextCliente, jTextCliente1, jTextCliente2;
    JLabel jLabelRS = new JLabel(" "), jLabelRS1 = new JLabel(" "), jLabelRS2 = new JLabel(" "), jLabelTotale = new JLabel("0");
    /**
     * Holds a day-month-year text; fda.gira_data turns it into the yyyy-mm-dd form that check and
     * conferma test.
     */
    DateField data_ordine = new DateField(new TimeFormatter());
    JCheckBox jCheckConfermato = new JCheckBox("Confermato");
    /**
     * Number and year cannot be typed; only riempi_campi and conferma fill them.
     */
    JTextField jTextNOrdine = new JTextField(6), jTextAnno = new JTextField(5), jTextTrattaComplessiva = new JTextField(40),
            jTextKm = new JTextField(8), jTextNote = new JTextField(40);
    JTable jTablePC = new JTable(pctm), jTableRighe = new JTable(rotm);
    JPanel jPanelBottoniDettaglio = new JPanel(new FlowLayout(FlowLayout.LEFT));
    // stampe degli ordini per cliente
    public ClientiFornitoriField jTextClienteStampa;
    DateField data_da = new DateField(new TimeFormatter()), data_a = new DateField(new TimeFormatter());
    /**
     * tipo_stampa passes the selected index as text to the reports.
     */
    JComboBox<String> jComboTipoStampa = new JComboBox<String>(new String[]{"Da fatturare", "Fatturati", "Tutti"});

    /**
     * Opens with no extra condition, so the list is limited only by Configurazioni.righe_ricerca.
     */
    public MyOrdini() {
        this("");
    }

    /**
     * On a missing view right the frame is disposed before anything is built, so a caller can test
     * isClosed. initComponents must come before visualizzazione and controlla_diritti, because it
     * creates the toolbars and buttons they use. Position and size come from the saved window
     * configuration; the defaults are 200,0 and 900x600.
     */
    public MyOrdini(String par) {
        super("Ordini di Trasporto", true, true, true, true);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        if (!MyDesktopWindow.profilo.controllaPermesso(array_diritti[0])) {
            Configurazioni.eccezione.gestisci("7.1", null);
            dispose();
            return;
        }
        ofm.setFIXED_NUM(0);
        // One match-all filter per column, so andFilter hides nothing until TextEditor replaces
        // one of them.
        for (int i = 0; i < otm.getColumnCount(); i++) {
            andFilters.add(RowFilter.<OrdiniTableModel, Object>regexFilter("(?i)", i));
        }
        jTableOrdini.setRowSorter(sorter);
        p_elenco = new PanelElenco(jTableOrdini, fixedTable);
        jTableOrdini.getSelectionModel().addListSelectionListener(this);
        // A double click always calls restituisci; it returns at once unless the frame was opened
        // by a trip window with occupati set.
        jTableOrdini.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                if (e.getClickCount() == 2) {
                    restituisci();
                }
            }
        });
        // Closing by any means clears the caller's f_o_open, so the caller can open an order list
        // again.
        addInternalFrameListener(new InternalFrameAdapter() {
            public void internalFrameClosing(InternalFrameEvent e) {
                rilascia_chiamante();
            }
        });
        initComponents();
        filtra(par);
        visualizzazione();
        controlla_diritti();
        setLocation(ConfigurazioneFinestre.GetPoint(getClass().getName(), new Point(200, 0)));
        setSize(ConfigurazioneFinestre.GetDimension(getClass().getName(), new Dimension(900, 600)));
    }

    /**
     * Only the three list buttons are disabled. Salva and Annulla are reachable only through Nuovo
     * or Modifica.
     */
    private void controlla_diritti() {
        if (!MyDesktopWindow.profilo.controllaPermesso(array_diritti[1])) {
            jButtonNuovo.setEnabled(false);
            jButtonModifica.setEnabled(false);
            jButtonElimina.setEnabled(false);
        }
    }

    /**
     * Returns the same instance it receives, so fields can be created and assigned in one line;
     * the generic type lets the Filtra JToggleButton use it too. If the icon resource is missing
     * the button shows only text. Inside a toolbar the text goes under the icon.
     */
    private <T extends AbstractButton> T bottone(T b, String testo, String icona, java.awt.Container bar, ActionListener al) {
        java.net.URL u = getClass().getResource("/tellebex/images/" + icona);
        if (u != null) {
            b.setIcon(new ImageIcon(u));
        }
        b.setText(testo);
        b.setFocusable(false);
        if (bar instanceof JToolBar) {
            b.setVerticalTextPosition(JButton.BOTTOM);
            b.setHorizontalTextPosition(JButton.CENTER);
        }
        b.addActionListener(al);
        bar.add(b);
        return b;
    }

    /**
     * Puts a right-aligned label in column 0 and the components, flowed left in their own panel,
     * in column 1 of row riga. Callers pass increasing row numbers.
     */
    private void campo(JPanel p, int riga, String etichetta, java.awt.Component... c) {
        GridBagConstraints g = new GridBagConstraints();
        g.gridx = 0;
        g.gridy = riga;
        g.anchor = GridBagConstraints.EAST;
        g.insets = new Insets(3, 8, 3, 4);
        p.add(new JLabel(etichetta), g);
        JPanel r = new JPanel(new FlowLayout(FlowLayout.LEFT, 4, 0));
        for (java.awt.Component x : c) {
            r.add(x);
        }
        g.gridx = 1;
        g.anchor = GridBagConstraints.WEST;
        p.add(r, g);
    }

    /**
     * Returns a client field that, on losing focus, completes the typed code and shows the
     * business name in etichetta. When the text is empty or no client is found, the label gets a
     * single space.
     */
    private ClientiFornitoriField campo_cliente(final JLabel etichetta) {
        ClientiFornitoriField c = new ClientiFornitoriField(this, "C") {
            public void focusLost(FocusEvent e) {
                completaAutomaticamente();
                etichetta.setText(getText().equals("") || getAnagrafica() == null ? " " : "" + getAnagrafica().getRagione_sociale());
            }
        };
        c.setPreferredSize(new Dimension(90, 24));
        etichetta.setPreferredSize(new Dimension(260, 24));
        return c;
    }

    private void initComponents() {
        jButtonNuovo = bottone(new JButton(), "Nuovo", "document-new.png", jToolBar1, e -> nuovo());
        jButtonModifica = bottone(new JButton(), "Modifica", "accessories-text-editor.png", jToolBar1, e -> modifica());
        jButtonElimina = bottone(new JButton(), "Elimina", "user-trash.png", jToolBar1, e -> elimina());
        jToolBar1.addSeparator();
        bottone(new JButton(), "Aggiorna", "view-refresh.png", jToolBar1, e -> filtra());
        bottone(jButtonFiltra, "Filtra", "edit-find.png", jToolBar1, e -> filtro());
        jToolBar1.addSeparator();
        bottone(new JButton(), "Stampa", "document-print.png", jToolBar1, e -> stampa());
        bottone(new JButton(), "Stampa Elenco", "document-print.png", jToolBar1, e -> stampa_elenco());
        // Salva and Annulla sit on jToolBarMod, which visualizzazione puts in place of jToolBar1
        // during editing.
        bottone(new JButton(), "Salva", "document-save-as.png", jToolBarMod, e -> salva());
        bottone(new JButton(), "Annulla", "edit-undo.png", jToolBarMod, e -> annulla());

        jTextCliente = campo_cliente(jLabelRS);
        jTextCliente1 = campo_cliente(jLabelRS1);
        jTextCliente2 = campo_cliente(jLabelRS2);
        data_ordine.setPreferredSize(new Dimension(100, 24));
        // Ticking the box only previews the number and year; salva assigns them.
        jCheckConfermato.addActionListener(e -> conferma());
        jTextNOrdine.setEditable(false);
        jTextAnno.setEditable(false);

        JPanel testa = new JPanel(new GridBagLayout());
        int r = 0;
        campo(testa, r++, "Cliente (F4)", jTextCliente, jLabelRS);
        campo(testa, r++, "Cliente 2", jTextCliente1, jLabelRS1);
        campo(testa, r++, "Cliente 3", jTextCliente2, jLabelRS2);
        campo(testa, r++, "Data ordine", data_ordine, jCheckConfermato, new JLabel("N."), jTextNOrdine, new JLabel("/"), jTextAnno);
        campo(testa, r++, "Tratta complessiva", jTextTrattaComplessiva, new JLabel("Km"), jTextKm);
        campo(testa, r++, "Note", jTextNote);
        bottone(new JButton(), "Aggiungi Presa/Consegna", "list-add.png", jPanelBottoniDettaglio, e -> aggiungi_pc());
        bottone(new JButton(), "Togli Presa/Consegna", "list-remove.png", jPanelBottoniDettaglio, e -> togli_pc());
        bottone(new JButton(), "Calcola Tratta", "view-refresh.png", jPanelBottoniDettaglio, e -> calcola_tratta());
        bottone(new JButton(), "Aggiungi Riga", "list-add.png", jPanelBottoniDettaglio, e -> aggiungi_riga());
        bottone(new JButton(), "Elimina Riga", "list-remove.png", jPanelBottoniDettaglio, e -> elimina_riga());
        jPanelBottoniDettaglio.add(new JLabel("   Totale ordine: "));
        jPanelBottoniDettaglio.add(jLabelTotale);
        jTablePC.setRowHeight(24);
        jTableRighe.setRowHeight(24);
        // Every change to the rows table, including edits of price or quantity, refreshes the
        // total label through calcola_totale.
        rotm.addTableModelListener(e -> calcola_totale());
        // The pickups/deliveries table and the rows table split the centre area into two equal
        // halves.
        JPanel tabelle = new JPanel(new java.awt.GridLayout(2, 1));
        JScrollPane sp = new JScrollPane(jTablePC);
        sp.setBorder(javax.swing.BorderFactory.createTitledBorder("Prese e Consegne"));
        tabelle.add(sp);
        sp = new JScrollPane(jTableRighe);
        sp.setBorder(javax.swing.BorderFactory.createTitledBorder("Righe Ordine"));
        tabelle.add(sp);
        JPanel dettaglio = new JPanel(new BorderLayout());
        JPanel nord = new JPanel(new BorderLayout());
        JPanel sx = new JPanel(new FlowLayout(FlowLayout.LEFT));
        sx.add(testa);
        nord.add(sx, BorderLayout.CENTER);
        nord.add(jPanelBottoniDettaglio, BorderLayout.SOUTH);
        dettaglio.add(nord, BorderLayout.NORTH);
        dettaglio.add(tabelle, BorderLayout.CENTER);

        JPanel elenco = new JPanel(new BorderLayout());
        elenco.add(p_elenco, BorderLayout.CENTER);

        // The label built here is not added to any panel, so the print form shows only the client
        // code.
        jTextClienteStampa = campo_cliente(new JLabel());
        data_da.setPreferredSize(new Dimension(100, 24));
        data_a.setPreferredSize(new Dimension(100, 24));
        // The default print range runs from January 1 of the current year to today.
        data_da.setText("01-01-" + Calendar.getInstance().get(Calendar.YEAR));
        data_a.setText(fda.dataCorrenteIt());
        JPanel stampe = new JPanel(new GridBagLayout());
        campo(stampe, 0, "Cliente (F4)", jTextClienteStampa);
        campo(stampe, 1, "Dal", data_da, new JLabel("al"), data_a);
        campo(stampe, 2, "Righe", jComboTipoStampa);
        JPanel pb = new JPanel(new FlowLayout(FlowLayout.LEFT));
        bottone(new JButton(), "Stampa Ordini del Cliente", "document-print.png", pb, e -> stampa_ordini_cliente());
        bottone(new JButton(), "Stampa Ordini di tutti i Clienti", "document-print.png", pb, e -> stampa_ordini_tutti());
        campo(stampe, 3, "", pb);
        JPanel st = new JPanel(new BorderLayout());
        JPanel sx2 = new JPanel(new FlowLayout(FlowLayout.LEFT));
        sx2.add(stampe);
        st.add(sx2, BorderLayout.NORTH);

        // Tab indexes 0, 1 and 2 are used by setSelectedIndex in nuovo, modifica, salva and
        // annulla, and by setEnabledAt in visualizzazione.
        jTabbedPane1.addTab("Elenco", elenco);
        jTabbedPane1.addTab("Dettaglio", dettaglio);
        jTabbedPane1.addTab("Stampe", st);
        getContentPane().add(jToolBar1, BorderLayout.NORTH);
        getContentPane().add(jTabbedPane1, BorderLayout.CENTER);
    }

    /**
     * Drives the whole form from in_modifica. Fields, detail buttons and both detail tables follow
     * edit mode. Removing the toolbar that is not present has no effect, so the method can run
     * repeatedly in either mode. Disabling Elenco and Stampe while editing leaves Salva or Annulla
     * as the only way out of Dettaglio.
     */
    public void visualizzazione() {
        java.awt.Component[] campi = {jTextCliente, jTextCliente1, jTextCliente2, data_ordine, jTextTrattaComplessiva, jTextKm, jTextNote};
        for (java.awt.Component c : campi) {
            c.setEnabled(in_modifica);
        }
        // An order that is already confirmed cannot be unconfirmed, because the box stays disabled
        // even in edit mode.
        jCheckConfermato.setEnabled(in_modifica && (o_selezione == null || o_selezione.getConfermato() == 0));
        for (java.awt.Component c : jPanelBottoniDettaglio.getComponents()) {
            c.setEnabled(in_modifica);
        }
        jTablePC.setEnabled(in_modifica);
        jTableRighe.setEnabled(in_modifica);
        getContentPane().remove(in_modifica ? jToolBar1 : jToolBarMod);
        getContentPane().add(in_modifica ? jToolBarMod : jToolBar1, BorderLayout.NORTH);
        jTabbedPane1.setEnabledAt(0, !in_modifica);
        jTabbedPane1.setEnabledAt(2, !in_modifica);
        // Needed after swapping the toolbars, or the content pane keeps its old layout until the
        // next resize.
        getContentPane().validate();
        getContentPane().repaint();
    }

    /**
     * Runs after every load and after the filter row is removed. The "*" width gives the last
     * column the remaining space. TextEditor on the fixed table turns typing in the filter row
     * into row filters.
     */
    public void formatta() {
        p_elenco.setTableHeader(new String[]{"N. Ordine", "Cliente", "Data Ordine", "Tratta Complessiva"}, new String[]{"90", "250", "100", "*"});
        jTableOrdini.setDefaultRenderer(Object.class, new GenericTableRenderer());
        fixedTable.setRowHeight(30);
        fixedTable.setDefaultEditor(String.class, new TextEditor());
        fixedTable.setDefaultRenderer(Object.class, new RicercaCellRenderer());
    }

    /**
     * Editors are chosen by the class each model reports for a column. The client choice for rows
     * is rebuilt for each order, listing only the clients whose idanag is not 0; for example, an
     * order with a main client and one extra client offers two names.
     */
    private void formatta_dettagli() {
        jTablePC.setDefaultEditor(Object.class, new TextInsertEditor());
        jTablePC.setDefaultEditor(JCheckBox.class, new ComboInsertEditor(new String[]{"P", "C"}));
        jTablePC.setDefaultEditor(java.util.Date.class, new DateInsertEditor());
        jTablePC.setDefaultEditor(JComboBox.class, new ComboInsertEditor(f.crea_vettore_um(0)));
        jTablePC.setDefaultEditor(JButton.class, new ComboInsertEditor(ft.crea_vettore_tipologia_merce()));
        jTablePC.setDefaultRenderer(java.util.Date.class, new DefaultTableCellRenderer());
        jTablePC.setDefaultRenderer(JButton.class, new DefaultTableCellRenderer());
        Vector clienti = new Vector();
        if (o_selezione != null) {
            for (Anagrafica a : new Anagrafica[]{o_selezione.getA_cliente(), o_selezione.getA_cliente1(), o_selezione.getA_cliente2()}) {
                if (a != null && a.getIdanag() != 0) {
                    clienti.add(a.getRagione_sociale());
                }
            }
        }
        jTableRighe.setDefaultEditor(Object.class, new TextInsertEditor());
        jTableRighe.setDefaultEditor(JCheckBox.class, new ComboInsertEditor(ft.crea_vettore_opzioni(1)));
        jTableRighe.setDefaultEditor(JComboBox.class, new ComboInsertEditor(clienti));
        jTableRighe.setDefaultRenderer(Object.class, new RicercaCellRenderer());
    }

    public void filtra() {
        filtra(par);
    }

    /** Carica gli ordini; par aggiunge condizioni (" AND ...") su mtra_ordini, pc e mtra_viaggi. */
    public void filtra(String par) {
        this.par = par == null ? "" : par;
        String order_by = " GROUP BY mtra_ordini.id_ordine ORDER BY mtra_ordini.data_ordine DESC, mtra_ordini.id_ordine DESC ";
        if (Configurazioni.righe_ricerca != 0) {
            order_by += " LIMIT 0," + Configurazioni.righe_ricerca;
        }
        insieme_o.caricamento(" WHERE 1 " + this.par, order_by, false);
        otm.setDataOrdini(insieme_o.vettoreO);
        formatta();
    }

    /**
     * The first click adds an empty four-cell filter row, one cell per column. The second click
     * removes it, installs a fresh fixed model, drops the sorter filter and resets every column to
     * match-all, so the next filter starts empty.
     */
    private void filtro() {
        if (!in_filter) {
            in_filter = true;
            ofm.addRow(new String[]{"", "", "", ""});
            p_elenco.addFilterTable();
        } else {
            in_filter = false;
            ofm.deleteRow();
            ofm = new OrdiniFixedModel();
            ofm.setFIXED_NUM(0);
            fixedTable.setModel(ofm);
            sorter.setRowFilter(null);
            for (int i = 0; i < andFilters.size(); i++) {
                andFilters.set(i, RowFilter.<OrdiniTableModel, Object>regexFilter("(?i)", i));
            }
            p_elenco.delFilterTable();
            formatta();
        }
        repaint();
    }

    /**
     * Ignored while editing, so a selection change cannot replace the order in the form. Adjusting
     * events are skipped, so each click loads the order once.
     */
    public void valueChanged(ListSelectionEvent e) {
        int row = modelRow();
        if (row >= 0 && !in_modifica && !e.getValueIsAdjusting()) {
            seleziona(row);
        }
    }

    /**
     * Maps the selected view row through the sorter to a model row. It returns -1 when nothing is
     * selected or the index is beyond the loaded vector.
     */
    private int modelRow() {
        int viewRow = jTableOrdini.getSelectedRow();
        if (viewRow < 0 || viewRow >= jTableOrdini.getRowCount()) {
            return -1;
        }
        int row = jTableOrdini.convertRowIndexToModel(viewRow);
        return row < insieme_o.vettoreO.size() ? row : -1;
    }

    /**
     * A fresh removal list stops removals made while editing an earlier order from being carried
     * into this one. The route is taken from the rows: any "T" row with a non-zero id_tratta sets
     * it, so with several such rows the last one wins. With none, the route stays null and check
     * will ask for calcola_tratta.
     */
    public void seleziona(int row) {
        o_selezione = (Ordine) insieme_o.vettoreO.elementAt(row);
        o_selezione.seleziona_dettagli();
        o_selezione.setInsieme_pc_da_eliminare(new InsiemePC());
        // la tratta dell'ordine è quella della sua riga "T"
        o_selezione.setTratta(null);
        for (RigaOrdineViaggio ro : o_selezione.getInsieme_r().vettoreR) {
            if ("T".equals(ro.getT_o()) && ro.getId_tratta() != 0) {
                Tratta t = new Tratta();
                t.seleziona(ro.getId_tratta());
                o_selezione.setTratta(t);
            }
        }
        riempi_campi();
    }

    private static String nn(String s) {
        return s == null ? "" : s;
    }

    /**
     * A client whose idanag is 0 is shown as no client. Otherwise the field shows "C" and the
     * code; for example, code 15 gives "C15".
     */
    private void cliente(ClientiFornitoriField c, JLabel l, Anagrafica a) {
        c.setAnagrafica(a);
        c.setText(a == null || a.getIdanag() == 0 ? "" : "C" + a.getCodice());
        l.setText(a == null || a.getIdanag() == 0 ? " " : nn(a.getRagione_sociale()));
    }

    /**
     * An order with no date shows today. Number and year appear only when confermato is 1. km is
     * written with plain concatenation, so 120 shows as "120.0". formatta_dettagli runs before
     * calcola_totale, and visualizzazione runs last so the enabled state matches the mode.
     */
    public void riempi_campi() {
        cliente(jTextCliente, jLabelRS, o_selezione.getA_cliente());
        cliente(jTextCliente1, jLabelRS1, o_selezione.getA_cliente1());
        cliente(jTextCliente2, jLabelRS2, o_selezione.getA_cliente2());
        data_ordine.setText(o_selezione.getData_ordine() == null ? fda.dataCorrenteIt() : o_selezione.getData_ordineIt());
        jCheckConfermato.setSelected(o_selezione.getConfermato() == 1);
        jTextNOrdine.setText(o_selezione.getConfermato() == 1 ? "" + o_selezione.getN_ordine() : "");
        jTextAnno.setText(o_selezione.getConfermato() == 1 ? "" + o_selezione.getAnno_ordine() : "");
        jTextTrattaComplessiva.setText(nn(o_selezione.getTratta_complessiva()));
        jTextKm.setText("" + o_selezione.getKm_tot());
        jTextNote.setText(nn(o_selezione.getNote()));
        pctm.setDataPC(o_selezione.getInsieme_pc().vettorePC);
        rotm.setDataRiga(o_selezione.getInsieme_r().vettoreR);
        formatta_dettagli();
        calcola_totale();
        visualizzazione();
    }

    /** Prezzo di ogni riga (forfait, oppure prezzo per unità per quantità) e totale dell'ordine. */
    public Money calcola_totale() {
        Money tot = new Money(BigDecimal.ZERO);
        if (o_selezione == null) {
            return tot;
        }
        for (RigaOrdineViaggio ro : o_selezione.getInsieme_r().vettoreR) {
            ro.setP(ro.getP_tot_riga());
            tot = tot.plus(ro.getP_tot_riga());
        }
        o_selezione.setPrezzo(tot);
        jLabelTotale.setText("" + tot);
        return tot;
    }

    /**
     * Empty text gives null without a lookup. Otherwise the code is completed, and the result is
     * null when no client is found or its idanag is 0.
     */
    private Anagrafica anagrafica(ClientiFornitoriField c) {
        if (c.getText().trim().equals("")) {
            return null;
        }
        c.completaAutomaticamente();
        return c.getAnagrafica() == null || c.getAnagrafica().getIdanag() == 0 ? null : c.getAnagrafica();
    }

    /**
     * Copies the form into o_selezione and expects check to have passed: the km parse would throw
     * on bad text. A comma is read as the decimal point, so "12,5" becomes 12.5.
     * Pickups/deliveries are renumbered 0, 1, 2… in table order. Rows with no billing client get
     * the main client.
     */
    void costruisci() {
        Anagrafica a = anagrafica(jTextCliente), a1 = anagrafica(jTextCliente1), a2 = anagrafica(jTextCliente2);
        o_selezione.setA_cliente(a);
        o_selezione.setId_acliente(a == null ? 0 : a.getIdanag());
        o_selezione.setRagione_sociale(a == null ? "" : a.getRagione_sociale());
        o_selezione.setA_cliente1(a1);
        o_selezione.setId_acliente1(a1 == null ? 0 : a1.getIdanag());
        o_selezione.setA_cliente2(a2);
        o_selezione.setId_acliente2(a2 == null ? 0 : a2.getIdanag());
        o_selezione.setData_ordine(fda.gira_data(data_ordine.getText()));
        o_selezione.setTratta_complessiva(jTextTrattaComplessiva.getText());
        o_selezione.setKm_tot(Double.parseDouble(jTextKm.getText().trim().replace(',', '.')));
        o_selezione.setNote(jTextNote.getText());
        int ordine = 0;
        for (Iterator i = o_selezione.getInsieme_pc().vettorePC.iterator(); i.hasNext();) {
            ((PresaConsegna) i.next()).setOrdine(ordine++);
        }
        for (RigaOrdineViaggio ro : o_selezione.getInsieme_r().vettoreR) {
            if (ro.getId_fatturare_a() == 0 && a != null) {
                ro.setId_fatturare_a(a.getIdanag());
                ro.setFatturare_a(a.getRagione_sociale());
            }
        }
        calcola_totale();
    }

    /** Cliente, data, almeno una presa e una consegna e la tratta calcolata sono obbligatori. */
    boolean check() {
        if (jTablePC.isEditing()) {
            jTablePC.getCellEditor().stopCellEditing();
        }
        if (jTableRighe.isEditing()) {
            jTableRighe.getCellEditor().stopCellEditing();
        }
        if (anagrafica(jTextCliente) == null) {
            JOptionPane.showMessageDialog(this, "Inserire il cliente");
            return false;
        }
        for (ClientiFornitoriField c : new ClientiFornitoriField[]{jTextCliente1, jTextCliente2}) {
            if (!c.getText().trim().equals("") && anagrafica(c) == null) {
                JOptionPane.showMessageDialog(this, "Il cliente " + c.getText() + " non esiste");
                return false;
            }
        }
        if (!fda.gira_data(data_ordine.getText()).matches("\\d{4}-\\d{2}-\\d{2}")) {
            JOptionPane.showMessageDialog(this, "Data ordine non valida");
            return false;
        }
        try {
            Double.parseDouble(jTextKm.getText().trim().replace(',', '.'));
        } catch (NumberFormatException e) {
            JOptionPane.showMessageDialog(this, "Km non validi");
            return false;
        }
        if (o_selezione.getInsieme_pc().conta_prese() == 0 || o_selezione.getInsieme_pc().conta_consegne() == 0) {
            JOptionPane.showMessageDialog(this, "L'ordine deve avere almeno una presa e una consegna");
            return false;
        }
        if (o_selezione.getTratta() == null) {
            JOptionPane.showMessageDialog(this, "Calcolare la tratta dell'ordine");
            return false;
        }
        return true;
    }

    /**
     * Builds an empty order dated today, with empty pickup/delivery and removal sets and a zero
     * price. Because in_modifica is already true, clearing the list selection cannot reload
     * another order.
     */
    void nuovo() {
        in_new = true;
        in_modifica = true;
        jTableOrdini.clearSelection();
        o_selezione = new Ordine();
        o_selezione.setInsieme_pc(new InsiemePC());
        o_selezione.setInsieme_pc_da_eliminare(new InsiemePC());
        o_selezione.setPrezzo(new Money(BigDecimal.ZERO));
        o_selezione.setTratta_complessiva("");
        o_selezione.setData_ordine(fda.dataCorrente());
        riempi_campi();
        jTabbedPane1.setSelectedIndex(1);
        visualizzazione();
    }

    /**
     * Edits the selected order object directly. annulla throws the edits away by dropping the
     * object and reloading the list.
     */
    void modifica() {
        if (o_selezione == null) {
            return;
        }
        in_modifica = true;
        jTabbedPane1.setSelectedIndex(1);
        visualizzazione();
    }

    /** Conferma l'ordine: riceve il numero successivo all'ultimo dell'anno della data ordine. */
    void conferma() {
        if (!jCheckConfermato.isSelected() || o_selezione == null || o_selezione.getConfermato() == 1) {
            jTextNOrdine.setText("");
            jTextAnno.setText("");
            return;
        }
        String data = fda.gira_data(data_ordine.getText());
        int anno = data.length() >= 4 ? Integer.parseInt(data.substring(0, 4)) : Calendar.getInstance().get(Calendar.YEAR);
        jTextAnno.setText("" + anno);
        jTextNOrdine.setText("" + (ft.ultimo_ordine(anno) + 1));
    }

    /** Inserisce o modifica l'ordine con prese/consegne e righe; torna true se è stato salvato. */
    public boolean salva() {
        if (!check()) {
            return false;
        }
        costruisci();
        if (jCheckConfermato.isSelected() && o_selezione.getConfermato() == 0) {
            conferma();
            o_selezione.setConfermato(1);
            o_selezione.setAnno_ordine(Integer.parseInt(jTextAnno.getText()));
            o_selezione.setN_ordine(Integer.parseInt(jTextNOrdine.getText()));
        }
        boolean ok = in_new ? o_selezione.inserisciOrdine(true) : o_selezione.modificaOrdine(true);
        if (!ok) {
            if (in_new) {
                o_selezione.setConfermato(0);
            }
            JOptionPane.showMessageDialog(this, "Si è verificato un errore al momento del salvataggio dei dati nel database,\n"
                    + "Ricontrollare i campi riempiti e non.");
            return false;
        }
        in_new = false;
        in_modifica = false;
        int id = o_selezione.getId();
        filtra();
        for (int i = 0; i < insieme_o.vettoreO.size(); i++) {
            if (((Ordine) insieme_o.vettoreO.elementAt(i)).getId() == id) {
                int v = jTableOrdini.convertRowIndexToView(i);
                if (v >= 0) {
                    jTableOrdini.getSelectionModel().setSelectionInterval(v, v);
                }
            }
        }
        visualizzazione();
        jTabbedPane1.setSelectedIndex(0);
        return true;
    }

    /**
     * Only Yes leaves edit mode; No or Cancel keep the form as it is.
     */
    void annulla() {
        if (JOptionPane.showConfirmDialog(this, "Abbandonare le modifiche?") == JOptionPane.YES_OPTION) {
            in_new = false;
            in_modifica = false;
            o_selezione = null;
            filtra();
            visualizzazione();
            jTabbedPane1.setSelectedIndex(0);
        }
    }

    /** Elimina l'ordine con le sue prese/consegne e le sue righe. */
    public boolean elimina() {
        if (o_selezione == null || o_selezione.getId() == 0) {
            return false;
        }
        if (JOptionPane.showConfirmDialog(this, "Sei sicuro di voler eliminare l'ordine selezionato?") != JOptionPane.YES_OPTION) {
            return false;
        }
        return elimina_ordine();
    }

    /**
     * Both deletions run in one transaction. The rows are deleted only if the order deletion
     * succeeds, and any failure rolls back both. Either way the selection is cleared and the list
     * reloaded.
     */
    boolean elimina_ordine() {
        Configurazioni.getIstanza().connessione.start_transaction();
        boolean ok = o_selezione.eliminaOrdine(false) && o_selezione.getInsieme_r().eliminaRighe(" WHERE id_ordine=" + o_selezione.getId());
        if (ok) {
            Configurazioni.getIstanza().connessione.commit();
        } else {
            Configurazioni.getIstanza().connessione.rollback();
        }
        o_selezione = null;
        filtra();
        return ok;
    }

    /** Apre le prese/consegne libere: il doppio click ne aggiunge una all'ordine. */
    void aggiungi_pc() {
        Anagrafica a = anagrafica(jTextCliente);
        if (a == null) {
            JOptionPane.showMessageDialog(this, "Scegliere il Cliente!");
            return;
        }
        if (f_pc_open) {
            return;
        }
        a.seleziona_indirizzi_pc();
        o_selezione.setA_cliente(a);
        o_selezione.setId_acliente(a.getIdanag());
        MyPreseConsegne oggetto = new MyPreseConsegne(this);
        if (oggetto.isClosed())
            return;
        oggetto.setC(a);
        getDesktopPane().add(oggetto);
        oggetto.setVisible(true);
        oggetto.moveToFront();
        f_pc_open = true;
    }

    /** La presa/consegna tolta resta nel database senza ordine. */
    void togli_pc() {
        int row = jTablePC.getSelectedRow();
        if (row < 0) {
            return;
        }
        if (jTablePC.isEditing()) {
            jTablePC.getCellEditor().stopCellEditing();
        }
        PresaConsegna pc = (PresaConsegna) o_selezione.getInsieme_pc().vettorePC.elementAt(row);
        if (pc.isAssegnato()) {
            JOptionPane.showMessageDialog(this, "Presa o Consegna già assegnata a un viaggio!");
            return;
        }
        o_selezione.getInsieme_pc().vettorePC.remove(row);
        if (pc.getId_pc() != 0) {
            pc.setId_ordine(0);
            o_selezione.getInsieme_pc_da_eliminare().vettorePC.add(pc);
        }
        pctm.setDataPC(o_selezione.getInsieme_pc().vettorePC);
    }

    /**
     * Dalla prima presa all'ultima consegna: tratta complessiva, km (somma delle tratte tra prese e
     * consegne consecutive se sono più di due), tratta e suo prezzo nel listino del cliente come
     * riga "T" dell'ordine, seguita dalle righe opzione già presenti.
     */
    public boolean calcola_tratta() {
        InsiemePC ipc = o_selezione.getInsieme_pc();
        if (ipc.conta_prese() == 0 || ipc.conta_consegne() == 0) {
            JOptionPane.showMessageDialog(this, "L'ordine deve avere almeno una presa e una consegna");
            return false;
        }
        String tratta_complessiva = "";
        for (Iterator i = ipc.vettorePC.iterator(); i.hasNext();) {
            tratta_complessiva += ((PresaConsegna) i.next()).getLuogo().getCodice_pt() + "-";
        }
        tratta_complessiva = tratta_complessiva.substring(0, tratta_complessiva.length() - 1);
        PresaConsegna prima = ipc.prima_presa(), ultima = ipc.ultima_cons();
        Tratta t_generica = ft.cerca_tratta_generica(prima, ultima);
        Tratta t = ft.cerca_tratta_giusta(prima, ultima, this, t_generica == null ? 0 : t_generica.getKm());
        if (t == null) {
            return false;
        }
        double km = t.getKm();
        Tratta[] tratte = null;
        if (ipc.vettorePC.size() > 2) {
            km = 0;
            tratte = new Tratta[ipc.vettorePC.size() - 1];
            for (int i = 0; i < tratte.length; i++) {
                tratte[i] = ft.cerca_tratta_giusta((PresaConsegna) ipc.vettorePC.elementAt(i), (PresaConsegna) ipc.vettorePC.elementAt(i + 1), this, 0.0);
                if (tratte[i] == null) {
                    return false;
                }
                km += tratte[i].getKm();
            }
        }
        o_selezione.setArray_tratte(tratte);
        o_selezione.setTratta(t);
        o_selezione.setTratta_complessiva(tratta_complessiva);
        o_selezione.setKm_tot(km);
        jTextTrattaComplessiva.setText(tratta_complessiva);
        jTextKm.setText("" + km);
        Anagrafica a = anagrafica(jTextCliente);
        TraListino listino = a == null ? new TraListino() : cerca_listino(a.getIdanag());
        o_selezione.setListino(listino);
        // The price starts at zero. If the specific route has no price in the client's list but
        // the generic route does, the generic price is copied.
        t.setP(new Money(BigDecimal.ZERO));
        if (t.getId() != 0 && listino.getId() != 0 && !t.seleziona_prezzo(listino.getId())
                && t_generica != null && t_generica.seleziona_prezzo(listino.getId())) {
            t.setPrezzo(t_generica.getPrezzo());
            t.setP(t_generica.getP());
        }
        RigaOrdineViaggio ro = new RigaOrdineViaggio();
        ro.setT_o("T");
        ro.setId_tratta(t.getId());
        ro.setTratta(t);
        ro.setCodice_riga(t.isDa_rigirare() ? rigira(t.getCod_tratta()) : nn(t.getCod_tratta()));
        ro.setDescrizione_riga(t.isDa_rigirare() ? rigira(t.getDescrizione()) : nn(t.getDescrizione()));
        ro.setQuantita(prima.getQuantita() == null ? new Quantita(BigDecimal.ONE) : prima.getQuantita());
        ro.setId_um(prima.getId_um());
        ro.setCodice_um(prima.getUnitaMisura() == null ? "" : prima.getUnitaMisura());
        // tipologia_listino 1 puts the price in p_for; any other value puts it in p_um.
        if (listino.getTipologia_listino() == 1) {
            ro.setP_for(t.getP());
        } else {
            ro.setP_um(t.getP());
        }
        if (a != null) {
            ro.setId_fatturare_a(a.getIdanag());
            ro.setFatturare_a(a.getRagione_sociale());
        }
        // The new "T" row goes first, followed by the non-"T" rows in their existing order; any
        // earlier "T" rows are dropped.
        ArrayList<RigaOrdineViaggio> righe = new ArrayList<RigaOrdineViaggio>();
        righe.add(ro);
        for (RigaOrdineViaggio r : o_selezione.getInsieme_r().vettoreR) {
            if (!"T".equals(r.getT_o())) {
                righe.add(r);
            }
        }
        o_selezione.getInsieme_r().vettoreR = righe;
        rotm.setDataRiga(righe);
        formatta_dettagli();
        calcola_totale();
        return true;
    }

    /** "AAA - BBB" diventa "BBB - AAA". */
    private static String rigira(String s) {
        int index = s == null ? -1 : s.indexOf("-");
        if (index < 0) {
            return s == null ? "" : s;
        }
        return s.substring(index + 1).trim() + " - " + s.substring(0, index).trim();
    }

    /** Listino del cliente; con più listini l'utente sceglie, senza listini il prezzo resta a zero. */
    private TraListino cerca_listino(int id_cliente) {
        InsiemeTraListini insieme_l = new InsiemeTraListini();
        insieme_l.caricamento(" WHERE mtra_listini.id_anagrafica=" + id_cliente + " AND mtra_listini.tipo_anag='C' ", "");
        if (insieme_l.vettoreL.isEmpty()) {
            return new TraListino();
        }
        TraListino scelto = (TraListino) insieme_l.vettoreL.elementAt(0);
        if (insieme_l.vettoreL.size() > 1) {
            Object s = JOptionPane.showInputDialog(this, "Esistono più listini per questo cliente:\n Scegli quello che vuoi usare:",
                    "Scegli listino", JOptionPane.QUESTION_MESSAGE, null, insieme_l.vettoreL.toArray(), scelto);
            if (s != null) {
                scelto = (TraListino) s;
            }
        }
        scelto.selezionaDati();
        return scelto;
    }

    /** Nuova riga opzione, da fatturare al cliente dell'ordine. */
    void aggiungi_riga() {
        RigaOrdineViaggio ro = new RigaOrdineViaggio();
        ro.setT_o("O");
        ro.setQuantita(new Quantita(BigDecimal.ONE));
        Anagrafica a = anagrafica(jTextCliente);
        if (a != null) {
            ro.setId_fatturare_a(a.getIdanag());
            ro.setFatturare_a(a.getRagione_sociale());
        }
        o_selezione.getInsieme_r().vettoreR.add(ro);
        rotm.setDataRiga(o_selezione.getInsieme_r().vettoreR);
        calcola_totale();
    }

    /**
     * jTableRighe has no sorter, so the selected view row is also the vector index. A row already
     * linked to a document line (id_riga_documento not 0) is refused.
     */
    void elimina_riga() {
        int row = jTableRighe.getSelectedRow();
        if (row < 0) {
            return;
        }
        if (jTableRighe.isEditing()) {
            jTableRighe.getCellEditor().stopCellEditing();
        }
        RigaOrdineViaggio ro = o_selezione.getInsieme_r().vettoreR.get(row);
        if (ro.getId_riga_documento() != 0) {
            JOptionPane.showMessageDialog(this, "La riga è già fatturata");
            return;
        }
        o_selezione.getInsieme_r().vettoreR.remove(row);
        rotm.setDataRiga(o_selezione.getInsieme_r().vettoreR);
        calcola_totale();
    }

    /**
     * Only an order already in the database can be printed.
     */
    void stampa() {
        if (o_selezione == null || o_selezione.getId() == 0) {
            return;
        }
        MyDettaglioOrdine oggetto = new MyDettaglioOrdine(o_selezione);
        getDesktopPane().add(oggetto);
        oggetto.setVisible(true);
        oggetto.moveToFront();
    }

    /** Un foglio per ogni ordine visibile nell'elenco. */
    void stampa_elenco() {
        Vector ordini = new Vector();
        for (int v = 0; v < jTableOrdini.getRowCount(); v++) {
            ordini.add(insieme_o.vettoreO.elementAt(jTableOrdini.convertRowIndexToModel(v)));
        }
        if (ordini.isEmpty()) {
            return;
        }
        for (Iterator i = ordini.iterator(); i.hasNext();) {
            ((Ordine) i.next()).seleziona_anagrafica();
        }
        MyDettaglioOrdine oggetto = new MyDettaglioOrdine(ordini);
        oggetto.riempi_campi_insieme();
        getDesktopPane().add(oggetto);
        oggetto.setVisible(true);
        oggetto.moveToFront();
    }

    /**
     * "Da fatturare" gives "0", "Fatturati" gives "1" and "Tutti" gives "2".
     */
    private String tipo_stampa() {
        return "" + jComboTipoStampa.getSelectedIndex();
    }

    /**
     * Both dates must convert to yyyy-mm-dd, or neither report runs.
     */
    private boolean date_stampa() {
        if (!fda.gira_data(data_da.getText()).matches("\\d{4}-\\d{2}-\\d{2}") || !fda.gira_data(data_a.getText()).matches("\\d{4}-\\d{2}-\\d{2}")) {
            JOptionPane.showMessageDialog(this, "Date non valide");
            return false;
        }
        return true;
    }

    /**
     * The same converted dates and type drive both the extraction and the report.
     */
    void stampa_ordini_cliente() {
        if (anagrafica(jTextClienteStampa) == null) {
            JOptionPane.showMessageDialog(this, "Scegliere il Cliente!");
            return;
        }
        if (!date_stampa()) {
            return;
        }
        String da = fda.gira_data(data_da.getText()), a = fda.gira_data(data_a.getText());
        FunzioniReportOrdini fro = new FunzioniReportOrdini("StampaOrdini");
        ArrayList<Object> righe = fro.estrazione_ordini_del_cliente(tipo_stampa(), jTextClienteStampa, da, a);
        new StampaOrdiniDelCliente(tipo_stampa(), jTextClienteStampa, da, a, righe).avvia();
    }

    /**
     * A new client field with no client set stands where the per-client report passes
     * jTextClienteStampa.
     */
    void stampa_ordini_tutti() {
        if (!date_stampa()) {
            return;
        }
        String da = fda.gira_data(data_da.getText()), a = fda.gira_data(data_a.getText());
        FunzioniReportOrdini fro = new FunzioniReportOrdini("StampaOrdini");
        ClientiFornitoriField appoggio = new ClientiFornitoriField(this, "C");
        Vector lista = fro.estrazione_ordini_tutti_clienti(tipo_stampa(), appoggio, da, a);
        new StampaOrdiniTuttiClienti(tipo_stampa(), da, a, lista, fro).avvia();
    }

    /** Doppio click da MyViaggi o MyBorderaux: le prese/consegne libere dell'ordine vanno nel viaggio. */
    void restituisci() {
        int row = modelRow();
        if (chiamante == null || !occupati || row < 0) {
            return;
        }
        Viaggio v = null;
        if (chiamante instanceof MyViaggi && ((MyViaggi) chiamante).f_o_open) {
            v = ((MyViaggi) chiamante).v_selezione;
        }
        if (chiamante instanceof MyBorderaux && ((MyBorderaux) chiamante).f_o_open) {
            v = ((MyBorderaux) chiamante).v_selezione;
        }
        if (v == null) {
            JOptionPane.showMessageDialog(this, "Scegliere prima il viaggio!");
            return;
        }
        Ordine o = (Ordine) insieme_o.vettoreO.elementAt(row);
        o.seleziona_dettagli();
        int aggiunte = aggiungi_al_viaggio(o, v);
        if (aggiunte == 0) {
            JOptionPane.showMessageDialog(this, "Le prese e consegne dell'ordine sono già assegnate a un viaggio!");
            return;
        }
        if (chiamante instanceof MyViaggi) {
            ((MyViaggi) chiamante).precontm.setDataDettaglio(v.getInsieme_pc().vettorePC);
        } else {
            ((MyBorderaux) chiamante).precontm.setDataDettaglio(v.getInsieme_pc().vettorePC);
        }
        rilascia_chiamante();
        dispose();
    }

    /** Accoda al viaggio le prese/consegne dell'ordine non assegnate e non già nel viaggio; torna quante ne ha aggiunte. */
    public static int aggiungi_al_viaggio(Ordine o, Viaggio v) {
        if (v.getInsieme_pc() == null) {
            v.setInsieme_pc(new InsiemePC());
        }
        int aggiunte = 0;
        for (Iterator i = o.getInsieme_pc().vettorePC.iterator(); i.hasNext();) {
            PresaConsegna pc = (PresaConsegna) i.next();
            if (!pc.isAssegnato() && !nel_viaggio(pc, v)) {
                pc.setOrdine_viaggio(v.getInsieme_pc().vettorePC.size());
                pc.setId_viaggio(v.getId());
                v.getInsieme_pc().vettorePC.add(pc);
                aggiunte++;
            }
        }
        if (aggiunte > 0) {
            if (v.getInsieme_o() == null) {
                v.setInsieme_o(new InsiemeOrdini());
            }
            boolean presente = false;
            for (Iterator i = v.getInsieme_o().vettoreO.iterator(); i.hasNext();) {
                presente |= ((Ordine) i.next()).getId() == o.getId();
            }
            if (!presente) {
                v.getInsieme_o().vettoreO.add(o);
            }
        }
        MyTrace.log.info("Ordine " + o.getId() + ": " + aggiunte + " prese/consegne aggiunte al viaggio " + v.getId());
        return aggiunte;
    }

    /**
     * An item counts as already in the trip if it is the same object, or has the same non-zero id;
     * unsaved items, with id 0, match only by identity.
     */
    private static boolean nel_viaggio(PresaConsegna pc, Viaggio v) {
        for (Iterator i = v.getInsieme_pc().vettorePC.iterator(); i.hasNext();) {
            PresaConsegna p = (PresaConsegna) i.next();
            if (p == pc || (pc.getId_pc() != 0 && p.getId_pc() == pc.getId_pc())) {
                return true;
            }
        }
        return false;
    }

    /**
     * With a null caller, or any other frame type, nothing changes.
     */
    private void rilascia_chiamante() {
        if (chiamante instanceof MyViaggi) {
            ((MyViaggi) chiamante).f_o_open = false;
        }
        if (chiamante instanceof MyBorderaux) {
            ((MyBorderaux) chiamante).f_o_open = false;
        }
    }

    /**
     * Editor of the filter row. It replaces the filter of one column with a case-insensitive regex
     * built from the typed text; for example, "ros" in the client column keeps rows with "ros"
     * anywhere in that cell. An invalid pattern such as "(" leaves the previous filter in place.
     */
    class TextEditor extends RicercaCellEditor {

        public void newFilter(int col) {
            try {
                andFilters.set(col, RowFilter.<OrdiniTableModel, Object>regexFilter("(?i)" + tf.getText(), col));
            } catch (PatternSyntaxException e) {
                return;
            }
            sorter.setRowFilter(RowFilter.andFilter(andFilters));
        }
    }
}
