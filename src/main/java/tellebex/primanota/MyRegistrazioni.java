/*
 * Swing internal frame for the journal: an Elenco tab lists registrations that filtra() loads into
 * insieme_r, and a Registrazione tab shows the one held in r_selezione, with its account rows, VAT
 * rows, partite, scadenze and a computed summary. Selecting a list row calls seleziona(), which
 * loads the details and fills the fields through riempi_campi(). nuovo() and modifica() set the
 * in_new and in_modifica flags, and visualizzazione() then swaps the toolbars and the editability.
 * salva() calls prepara_registrazione() to copy the header into r_selezione and build the
 * customer/supplier partita, and it saves only when sbilancio() is zero. modifica() takes a
 * LockRecord lock, which is released on save, on cancel or when the frame closes.
 */
package tellebex.primanota;

import controlling.regole.MyRegole;

import tellebex.MyDesktopWindow;
import tellebex.causali_contabili.CausaleContabile;
import tellebex.causali_contabili.CausaleContabileIva;
import tellebex.causali_contabili.CausaleContabileRiga;
import tellebex.causali_contabili.MyCausaliContabili;
import tellebex.configurazioni.ConfigurazioneFinestre;
import tellebex.configurazioni.Configurazioni;
import tellebex.iva.MyConfiguraAliquotaIVA;
import tellebex.piano_dei_conti.MyConto5;
import tellebex.scadenziario.InsiemeScadenze;
import tellebex.scadenziario.MyScadenzeAperte;
import tellebex.scadenziario.Scadenza;
import tellebex.scadenziario.ScadenzeTableModel;
import tellebex.trattamento_economico.MyTrattamentoEconomico;
import tellebex.trattamento_economico.TrattamentoEconomico;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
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
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableRowSorter;

import utils.ClientiFornitoriField;
import utils.ComboInsertEditor;
import utils.DataCellRenderer;
import utils.DateField;
import utils.DateInsertEditor;
import utils.FixedTable;
import utils.Funzioni;
import utils.FunzioniDate;
import utils.LockRecord;
import utils.Money;
import utils.MyTrace;
import utils.RicercaCellComboRenderer;
import utils.RicercaCellEditor;
import utils.RicercaCellRenderer;
import utils.TextInsertEditor;
import utils.TimeFormatter;

/**
 * Prima nota: elenco delle registrazioni e registrazione di una scrittura sotto una causale
 * contabile, con le righe dei conti, le righe IVA (registro IVA), le partite dei clienti/fornitori
 * e le scadenze del trattamento economico.
 */
public class MyRegistrazioni extends JInternalFrame implements ListSelectionListener, MouseListener
{
    String civetta_permessi;
    /**
     * size_diritti equals the number of entries in array_diritti; the constructor and
     * controlla_diritti() check the same two permission names.
     */
    public static int size_diritti = 2;
    public static String array_diritti[] = {"PRIME_NOTA_VISUALIZZA", "PRIME_NOTA_MODIFICA"};

    /**
     * The registration shown in the Registrazione tab and edited in place. It is null when nothing
     * is selected, right after annulla() clears it, and after a successful elimina().
     */
    public Registrazione r_selezione;
    /**
     * Its vettoreRegistrazioni is indexed like the rows of reg_tm's model, so seleziona() and
     * seleziona_id() work with model indices, never with view indices.
     */
    public InsiemeRegistrazioni insieme_r;
    RegistrazioniTableModel reg_tm;
    /**
     * One-row model behind the filter table above the list; mostra_filtro() sets its FIXED_NUM to
     * 1 while the filter is shown and to 0 otherwise.
     */
    RegistrazioneFixedModel rfm;
    public JTable jTableRegistro;
    FixedTable fixedTable;
    JScrollPane fixedScroll;
    private TableRowSorter<RegistrazioniTableModel> sorter;
    /**
     * Holds one regex filter per list column, combined with andFilter by TextEditor. Each entry
     * starts as the bare case-insensitive pattern, which matches every row, so columns left empty
     * exclude nothing.
     */
    ArrayList<RowFilter<RegistrazioniTableModel, Object>> andFilters = new ArrayList<RowFilter<RegistrazioniTableModel, Object>>();

    PNRigaTableModel pnr_tm;
    PNIvaTableModel pni_tm;
    public PartiteTableModel pa_tm;
    ScadenzeTableModel s_tm;
    RiepilogoTableModel riepilogo_tm;
    public JTable jTablePNRighe;
    public JTable jTablePNIva;
    JTable jTablePartite, jTableScadenze, jTableRiepilogo;

    /**
     * The window that opened this one, if any; chiusura() clears its open flag when this frame
     * closes.
     */
    public JInternalFrame chiamante;
    public int row_chiamante;

    /**
     * Open-state flags for the helper windows. apri_trattamento_economico, apri_scadenze_aperte,
     * aiuto_riga and aiuto_iva skip opening another window while the matching flag is true; this
     * class only ever sets them to true.
     */
    public boolean f_causali_open = false, f_te_open = false, f_partite_open = false,
            aiuto_riga_c = false, aiuto_riga_analisi = false, aiuto_iva_a = false;

    /**
     * in_modifica is true while any registration is being edited. in_new is true only for a new
     * one, which also makes the causale field editable and makes salva() insert instead of update.
     */
    boolean in_modifica = false, in_new = false;

    public JTextField jTextCC, jTextTE;
    public ClientiFornitoriField jTextCF;
    JTextField jTextNReg, jTextAnnoReg, jTextNumDoc, jTextRI, jTextProtIVA, jTextAnnoProt, jTextImporto, jTextNote;
    DateField data_reg, data_doc;
    JLabel jLabelDescCausale, jLabelDescCF, jLabelSbilancio;
    JComboBox jComboIVAP;
    JTabbedPane jTabbedPane1, jTabbedPane2;
    JToolBar jToolBar1, jToolBarMod;
    JButton jButtonNuovo, jButtonModifica, jButtonElimina;
    JToggleButton jButtonFiltra;
    JPanel jPanelRegistrazione;

    // righe dei conti gia' salvate tolte dall'utente: il salvataggio le cancella
    Vector righe_da_eliminare = new Vector();
    /**
     * Edit lock taken by modifica(). rilascia_blocco() releases it through r_selezione's id, so
     * r_selezione must still be the locked registration when that runs.
     */
    LockRecord lock;

    Funzioni f = new Funzioni();
    FunzioniDate fda = new FunzioniDate();

    public MyRegistrazioni()
    {
        super("Prima Nota", true, true, true, true);
        // Without the view permission the frame is disposed and the constructor stops, so none of
        // the tables or fields below are built.
        if (!MyDesktopWindow.profilo.controllaPermesso("PRIME_NOTA_VISUALIZZA"))
        {
            Configurazioni.eccezione.gestisci("7.1", null);
            dispose();
            return;
        }
        // The models must exist before initComponents() builds the tables on them. The selection
        // listener is added after it, so the first selection made by filtra() already loads row 0.
        reg_tm = new RegistrazioniTableModel();
        insieme_r = new InsiemeRegistrazioni();
        jTableRegistro = new JTable(reg_tm);
        jTableRegistro.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        jTableRegistro.addMouseListener(this);
        sorter = new TableRowSorter<RegistrazioniTableModel>(reg_tm);
        // Filters are added by column index so that TextEditor.newFilter can later replace the
        // entry at its own column.
        for (int i = 0; i < reg_tm.getColumnCount(); i++)
            andFilters.add(i, RowFilter.<RegistrazioniTableModel, Object>regexFilter("(?i)", i));
        rfm = new RegistrazioneFixedModel();
        // The filter table has a single row of nine empty cells, which become the search text the
        // user types for each column.
        rfm.addRow(new String[]{"", "", "", "", "", "", "", "", ""});
        // The filter row starts hidden; the Filtra toggle button shows it through mostra_filtro().
        rfm.setFIXED_NUM(0);
        fixedTable = new FixedTable(rfm);

        pnr_tm = new PNRigaTableModel();
        pni_tm = new PNIvaTableModel();
        pa_tm = new PartiteTableModel("C");
        s_tm = new ScadenzeTableModel();
        riepilogo_tm = new RiepilogoTableModel();

        initComponents();
        jTableRegistro.getSelectionModel().addListSelectionListener(this);
        filtra();
        formatta();
        visualizzazione();
        controlla_diritti();
        // Restores the saved position and size, with defaults of (150,0) and 1000x700; the
        // component listener in initComponents() saves them again on every move and resize.
        setLocation(ConfigurazioneFinestre.GetPoint(getClass().getName(), new Point(150, 0)));
        setSize(ConfigurazioneFinestre.GetDimension(getClass().getName(), new Dimension(1000, 700)));
    }

    private void controlla_diritti()
    {
        // Only the buttons are disabled here; nuovo(), modifica() and elimina() also check the
        // permission themselves, so the button state is not the only check.
        if (!MyDesktopWindow.profilo.controllaPermesso("PRIME_NOTA_MODIFICA"))
        {
            jButtonNuovo.setEnabled(false);
            jButtonModifica.setEnabled(false);
            jButtonElimina.setEnabled(false);
        }
    }

    // ------------------------------------------------------------------ costruzione grafica

    private JButton bottone(JToolBar tb, String testo, String icona, ActionListener a)
    {
        // The icon can be null when the image is not found, and the button then shows its text
        // only.
        JButton b = new JButton(testo, icona(icona));
        b.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        b.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        b.addActionListener(a);
        tb.add(b);
        return b;
    }

    private javax.swing.ImageIcon icona(String nome)
    {
        // Looks for the image on the classpath under /tellebex/images/; a null name or a missing
        // resource gives a null icon instead of an exception.
        java.net.URL u = nome == null ? null : getClass().getResource("/tellebex/images/" + nome);
        return u == null ? null : new javax.swing.ImageIcon(u);
    }

    private void campo(JPanel p, int x, int y, int w, String etichetta, JComponent c)
    {
        // Puts the label at column x and the component at x+1, spanning w columns, both on row y;
        // callers therefore move x by two for each field.
        GridBagConstraints g = new GridBagConstraints();
        g.insets = new Insets(3, 5, 3, 5);
        g.anchor = GridBagConstraints.WEST;
        g.gridx = x;
        g.gridy = y;
        p.add(new JLabel(etichetta), g);
        g.gridx = x + 1;
        g.gridwidth = w;
        g.fill = GridBagConstraints.HORIZONTAL;
        p.add(c, g);
    }

    private JTextField testo(int colonne)
    {
        JTextField t = new JTextField(colonne);
        // Minimum size equals preferred size, so GridBagLayout does not shrink the field to
        // nothing when the panel is narrow.
        t.setMinimumSize(t.getPreferredSize());
        return t;
    }

    private void initComponents()
    {
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        // Closing the frame runs chiusura(), which releases any edit lock and resets the caller's
        // open flag.
        addInternalFrameListener(new InternalFrameAdapter()
        {
            @Override
            public void internalFrameClosed(InternalFrameEvent e)
            {
                chiusura();
            }
        });
        // Geometry is saved under the class name on every move and resize, which is what the
        // constructor reads back.
        addComponentListener(new java.awt.event.ComponentAdapter()
        {
            public void componentMoved(java.awt.event.ComponentEvent evt)
            {
                ConfigurazioneFinestre.SetPoint(getClass().getName(), getLocation());
            }

            public void componentResized(java.awt.event.ComponentEvent evt)
            {
                ConfigurazioneFinestre.SetDimension(getClass().getName(), getSize());
            }
        });

        jToolBar1 = new JToolBar();
        jToolBar1.setFloatable(false);
        // Each action goes through a method that checks permissions or state itself.
        jButtonNuovo = bottone(jToolBar1, "Nuovo", "document-new.png", e -> nuovo());
        jButtonModifica = bottone(jToolBar1, "Modifica", "accessories-text-editor.png", e -> modifica());
        jButtonElimina = bottone(jToolBar1, "Elimina", "user-trash.png", e -> elimina());
        jToolBar1.addSeparator();
        bottone(jToolBar1, "Aggiorna", "view-refresh.png", e -> filtra());
        jButtonFiltra = new JToggleButton("Filtra", icona("edit-find.png"));
        jButtonFiltra.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButtonFiltra.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jButtonFiltra.addActionListener(e -> mostra_filtro(jButtonFiltra.isSelected()));
        jToolBar1.add(jButtonFiltra);
        bottone(jToolBar1, "Storico", "document-open.png", e -> storico());

        jToolBarMod = new JToolBar();
        jToolBarMod.setFloatable(false);
        bottone(jToolBarMod, "Salva", "document-save-as.png", e -> salva());
        bottone(jToolBarMod, "Annulla", "edit-undo.png", e -> annulla());

        // elenco: tabella filtro fissa sopra la tabella delle registrazioni
        JScrollPane scroll = new JScrollPane(jTableRegistro)
        {
            @Override
            public void setColumnHeaderView(java.awt.Component view)
            {
            }
        };
        // The list has no horizontal scrollbar of its own; the filter table's bar drives it.
        scroll.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        fixedScroll = new JScrollPane(fixedTable);
        fixedScroll.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        fixedScroll.setPreferredSize(new Dimension(400, 25));
        // An invisible bar as wide as a real vertical bar. It takes the same width in the filter
        // pane that the list's vertical bar takes, so the columns of the two tables line up.
        JScrollBar dummyBar = new JScrollBar()
        {
            public void paint(java.awt.Graphics g)
            {
            }
        };
        dummyBar.setPreferredSize(fixedScroll.getVerticalScrollBar().getPreferredSize());
        fixedScroll.setVerticalScrollBar(dummyBar);
        final JScrollBar bar1 = scroll.getHorizontalScrollBar();
        // Horizontal scrolling of the filter table sets the list's hidden bar to the same value,
        // so both tables scroll together.
        fixedScroll.getHorizontalScrollBar().addAdjustmentListener(e -> bar1.setValue(e.getValue()));
        jTableRegistro.setRowSorter(sorter);
        jTableRegistro.setFillsViewportHeight(true);
        JPanel pElenco = new JPanel(new BorderLayout());
        pElenco.add(fixedScroll, BorderLayout.NORTH);
        pElenco.add(scroll, BorderLayout.CENTER);

        // testata della registrazione
        JPanel pTestata = new JPanel(new GridBagLayout());
        jTextCC = testo(8);
        jLabelDescCausale = new JLabel(" ");
        data_reg = new DateField(new TimeFormatter());
        jTextNReg = testo(6);
        jTextAnnoReg = testo(4);
        data_doc = new DateField(new TimeFormatter());
        jTextNumDoc = testo(10);
        jTextRI = testo(6);
        jTextProtIVA = testo(6);
        jTextAnnoProt = testo(4);
        jTextCF = new ClientiFornitoriField(this, "C");
        jLabelDescCF = new JLabel(" ");
        jTextTE = testo(8);
        jComboIVAP = new JComboBox(new String[]{"No", "Si"});
        jTextImporto = testo(10);
        jTextNote = testo(30);
        jLabelSbilancio = new JLabel(" ");
        // Registration number, year, VAT register and protocol are filled from the causale and
        // numera(), never typed.
        jTextNReg.setEditable(false);
        jTextAnnoReg.setEditable(false);
        jTextRI.setEditable(false);
        jTextProtIVA.setEditable(false);
        jTextAnnoProt.setEditable(false);

        // Every label and field pair takes two grid columns. The description labels use the free
        // columns 2 and 3 to the right of the code fields.
        campo(pTestata, 0, 0, 1, "Causale (F4)", jTextCC);
        GridBagConstraints g = new GridBagConstraints();
        g.gridx = 2;
        g.gridy = 0;
        g.gridwidth = 2;
        g.anchor = GridBagConstraints.WEST;
        pTestata.add(jLabelDescCausale, g);
        campo(pTestata, 4, 0, 1, "Data Reg.", data_reg);
        campo(pTestata, 6, 0, 1, "N. Reg.", jTextNReg);
        campo(pTestata, 8, 0, 1, "Anno", jTextAnnoReg);
        campo(pTestata, 0, 1, 1, "Data Doc.", data_doc);
        campo(pTestata, 2, 1, 1, "N. Doc.", jTextNumDoc);
        campo(pTestata, 4, 1, 1, "Registro IVA", jTextRI);
        campo(pTestata, 6, 1, 1, "Prot. IVA", jTextProtIVA);
        campo(pTestata, 8, 1, 1, "Anno Prot.", jTextAnnoProt);
        campo(pTestata, 0, 2, 1, "Cli/For (F4)", jTextCF);
        g.gridy = 2;
        pTestata.add(jLabelDescCF, g);
        campo(pTestata, 4, 2, 1, "Tratt. Econ. (F4)", jTextTE);
        campo(pTestata, 6, 2, 1, "IVA ripartita", jComboIVAP);
        campo(pTestata, 0, 3, 1, "Importo Doc.", jTextImporto);
        campo(pTestata, 2, 3, 5, "Note", jTextNote);
        g.gridx = 0;
        g.gridy = 4;
        g.gridwidth = 8;
        pTestata.add(jLabelSbilancio, g);

        // The causale is loaded on focus loss or on Enter, and only for a new registration; an
        // existing registration keeps its causale.
        jTextCC.addFocusListener(new FocusAdapter()
        {
            public void focusLost(FocusEvent e)
            {
                if (in_new)
                    carica_causale();
            }
        });
        jTextCC.addActionListener(e -> { if (in_new) carica_causale(); });
        jTextCC.addKeyListener(new KeyAdapter()
        {
            public void keyPressed(KeyEvent e)
            {
                // F4 opens the causali window only for a new registration, the only case in which
                // the causale can change.
                if (e.getKeyCode() == KeyEvent.VK_F4 && in_new)
                    apri_causali();
            }
        });
        jTextTE.addKeyListener(new KeyAdapter()
        {
            public void keyPressed(KeyEvent e)
            {
                if (e.getKeyCode() == KeyEvent.VK_F4 && in_modifica)
                    apri_trattamento_economico();
            }
        });
        // Leaving the customer/supplier field during editing resolves the code and may also
        // suggest the trattamento economico.
        jTextCF.addFocusListener(new FocusAdapter()
        {
            public void focusLost(FocusEvent e)
            {
                if (in_modifica)
                    carica_cf();
            }
        });

        // righe: tabelle di dettaglio con le loro barre
        jTablePNRighe = new JTable(pnr_tm);
        jTablePNIva = new JTable(pni_tm);
        jTablePartite = new JTable(pa_tm);
        jTableScadenze = new JTable(s_tm);
        jTableRiepilogo = new JTable(riepilogo_tm);
        // Any change in the account rows, VAT rows or partite rebuilds the summary and the balance
        // label.
        pnr_tm.addTableModelListener(e -> aggiorna_totali());
        pni_tm.addTableModelListener(e -> aggiorna_totali());
        pa_tm.addTableModelListener(e -> aggiorna_totali());

        JToolBar tbRighe = new JToolBar();
        tbRighe.setFloatable(false);
        bottone(tbRighe, "Aggiungi riga", "list-add.png", e -> aggiungi_riga());
        bottone(tbRighe, "Elimina riga", "list-remove.png", e -> elimina_riga());
        JToolBar tbIva = new JToolBar();
        tbIva.setFloatable(false);
        bottone(tbIva, "Aggiungi IVA", "list-add.png", e -> aggiungi_iva());
        bottone(tbIva, "Elimina IVA", "list-remove.png", e -> elimina_iva());
        JToolBar tbPartite = new JToolBar();
        tbPartite.setFloatable(false);
        // Opens the open scadenze of the current customer/supplier type; only allowed while
        // editing.
        bottone(tbPartite, "Scadenze da saldare", null, e -> apri_scadenze_aperte());
        JToolBar tbScadenze = new JToolBar();
        tbScadenze.setFloatable(false);
        bottone(tbScadenze, "Calcola scadenze", null, e -> calcola_scadenze());

        jTabbedPane2 = new JTabbedPane();
        jTabbedPane2.addTab("Righe Contabili", pannello(tbRighe, jTablePNRighe));
        jTabbedPane2.addTab("IVA", pannello(tbIva, jTablePNIva));
        jTabbedPane2.addTab("Partite", pannello(tbPartite, jTablePartite));
        jTabbedPane2.addTab("Scadenze", pannello(tbScadenze, jTableScadenze));
        // The summary is computed and read-only, so it has no toolbar.
        jTabbedPane2.addTab("Riepilogo", pannello(null, jTableRiepilogo));

        jPanelRegistrazione = new JPanel(new BorderLayout());
        JPanel nord = new JPanel(new FlowLayout(FlowLayout.LEFT));
        nord.add(pTestata);
        jPanelRegistrazione.add(nord, BorderLayout.NORTH);
        jPanelRegistrazione.add(jTabbedPane2, BorderLayout.CENTER);

        jTabbedPane1 = new JTabbedPane();
        jTabbedPane1.addTab("Elenco", pElenco);
        jTabbedPane1.addTab("Registrazione", jPanelRegistrazione);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(jToolBar1, BorderLayout.NORTH);
        getContentPane().add(jTabbedPane1, BorderLayout.CENTER);
        pack();
    }

    private JPanel pannello(JToolBar tb, JTable t)
    {
        JPanel p = new JPanel(new BorderLayout());
        if (tb != null)
            p.add(tb, BorderLayout.NORTH);
        p.add(new JScrollPane(t), BorderLayout.CENTER);
        return p;
    }

    public void formatta()
    {
        jTableRegistro.setRowHeight(27);
        // The list renderer is set for Object.class, so it applies to every column whose model
        // class has no more specific renderer.
        jTableRegistro.setDefaultRenderer(Object.class, new RegistrazioniTableRenderer(true));
        fixedTable.setRowHeight(30);
        fixedTable.setDefaultEditor(String.class, new TextEditor());
        fixedTable.setDefaultRenderer(Object.class, new RicercaCellRenderer());

        String[] dare_avere = {"Dare", "Avere"};
        jTablePNRighe.setRowHeight(27);
        jTablePNRighe.setDefaultEditor(Object.class, new TextPNRigaEditor());
        // Columns whose model class is JCheckBox are shown and edited as a Dare/Avere combo
        // instead of a check box.
        jTablePNRighe.setDefaultEditor(JCheckBox.class, new ComboInsertEditor(dare_avere));
        jTablePNRighe.setDefaultRenderer(Object.class, new RicercaCellRenderer());
        jTablePNRighe.setDefaultRenderer(JCheckBox.class, new RicercaCellComboRenderer(dare_avere));
        jTablePNRighe.setDefaultEditor(java.util.Date.class, new DateInsertEditor());
        jTablePNRighe.setDefaultRenderer(java.util.Date.class, new DataCellRenderer());

        jTablePNIva.setRowHeight(27);
        jTablePNIva.setDefaultEditor(Object.class, new TextIVAEditor());
        jTablePNIva.setDefaultEditor(JCheckBox.class, new ComboInsertEditor(dare_avere));
        jTablePNIva.setDefaultRenderer(Object.class, new RicercaCellRenderer());
        jTablePNIva.setDefaultRenderer(JCheckBox.class, new RicercaCellComboRenderer(dare_avere));

        jTablePartite.setRowHeight(25);
        jTablePartite.setDefaultRenderer(Object.class, new RicercaCellRenderer());
        jTablePartite.setDefaultRenderer(JCheckBox.class, new RicercaCellComboRenderer(dare_avere));
        jTableScadenze.setRowHeight(25);
        jTableRiepilogo.setRowHeight(22);
        jTableRiepilogo.setDefaultRenderer(Object.class, new RiepilogoTableRenderer());
    }

    /**
     * In modifica la barra Salva/Annulla sostituisce quella principale, l'elenco non si puo' usare
     * e i campi della testata diventano scrivibili (la causale solo per una registrazione nuova).
     */
    public void visualizzazione()
    {
        // The toolbar of the other mode is removed before this mode's one is added, so NORTH
        // always holds exactly one of them.
        getContentPane().remove(in_modifica ? jToolBar1 : jToolBarMod);
        getContentPane().add(in_modifica ? jToolBarMod : jToolBar1, BorderLayout.NORTH);
        // The list tab is disabled while editing, so another registration cannot be picked in the
        // middle of an edit.
        jTabbedPane1.setEnabledAt(0, !in_modifica);
        jTextCC.setEditable(in_new);
        // The cast needs every entry, DateField and ClientiFornitoriField included, to be a
        // JTextField.
        JComponent[] campi = {data_reg, data_doc, jTextNumDoc, jTextCF, jTextTE, jTextImporto, jTextNote};
        for (JComponent c : campi)
            ((JTextField) c).setEditable(in_modifica);
        jComboIVAP.setEnabled(in_modifica);
        jTablePNRighe.setEnabled(in_modifica);
        jTablePNIva.setEnabled(in_modifica);
        // Swapping toolbars changes the layout, so the content pane is validated and repainted.
        getContentPane().validate();
        getContentPane().repaint();
    }

    private void mostra_filtro(boolean attivo)
    {
        // Turning the filter off resets every column filter to the match-all pattern, clears the
        // filter cells and removes the row filter. Turning it on only shows the row, 65 pixels
        // high instead of 25.
        if (!attivo)
        {
            for (int i = 0; i < reg_tm.getColumnCount(); i++)
            {
                andFilters.set(i, RowFilter.<RegistrazioniTableModel, Object>regexFilter("(?i)", i));
                rfm.setValueAt("", 0, i);
            }
            sorter.setRowFilter(null);
        }
        rfm.setFIXED_NUM(attivo ? 1 : 0);
        rfm.fireTableDataChanged();
        fixedScroll.setPreferredSize(new Dimension(400, attivo ? 65 : 25));
        fixedScroll.revalidate();
    }

    // ------------------------------------------------------------------ elenco

    /**
     * Carica le registrazioni, le piu' recenti per prime, entro il numero di righe di ricerca della
     * configurazione.
     */
    public void filtra()
    {
        // Newest first, by year and then by number. With righe_ricerca at 0 no LIMIT is added and
        // every registration loads; a value of 200 appends LIMIT 0,200.
        String order_by = " ORDER BY registro.anno_reg DESC, registro.num_reg DESC ";
        if (Configurazioni.righe_ricerca != 0)
            order_by += " LIMIT 0," + Configurazioni.righe_ricerca;
        insieme_r.caricamento_veloce("", order_by);
        reg_tm.setDataRegistro(insieme_r.vettoreRegistrazioni);
        // Selecting the first row fires valueChanged(), which loads it into the detail tab unless
        // an edit is in progress.
        if (!insieme_r.vettoreRegistrazioni.isEmpty())
            jTableRegistro.getSelectionModel().setSelectionInterval(0, 0);
    }

    /**
     * Mostra la sola registrazione id_reg e la apre nella scheda della registrazione.
     */
    public void filtra_uno(int id_reg)
    {
        // Filters by id alone, with no ordering and no limit.
        insieme_r.caricamento_veloce(" WHERE registro.idregistro=" + id_reg + " ", "");
        reg_tm.setDataRegistro(insieme_r.vettoreRegistrazioni);
        if (!insieme_r.vettoreRegistrazioni.isEmpty())
        {
            jTableRegistro.getSelectionModel().setSelectionInterval(0, 0);
            // seleziona() is called directly because setting a selection that is already 0 fires
            // no selection event.
            seleziona(0);
            jTabbedPane1.setSelectedIndex(1);
        }
    }

    /**
     * row e' l'indice nel vettore delle registrazioni caricate: carica tutti i dati della
     * registrazione e li mostra.
     */
    public void seleziona(int row)
    {
        // An index outside the loaded list is ignored and the current fields are left as they are.
        if (row < 0 || row >= insieme_r.vettoreRegistrazioni.size())
            return;
        try
        {
            r_selezione = (Registrazione) insieme_r.vettoreRegistrazioni.elementAt(row);
            // A failure here is only logged; riempi_campi() still runs with whatever the
            // registration holds.
            r_selezione.selezionaDati();
        } catch (Exception e)
        {
            MyTrace.log.severe("ECCEZIONE su MyRegistrazioni.seleziona(): " + e);
            Funzioni.LogStackTrace(e);
        }
        riempi_campi();
    }

    public void valueChanged(ListSelectionEvent e)
    {
        // Ignored while editing, so a change of list selection cannot replace the registration
        // being edited. The view row is converted because sorting and filtering reorder the rows.
        if (e.getValueIsAdjusting() || in_modifica)
            return;
        int viewRow = jTableRegistro.getSelectedRow();
        if (viewRow >= 0)
            seleziona(jTableRegistro.convertRowIndexToModel(viewRow));
    }

    public void mouseClicked(MouseEvent e)
    {
        // A double click only switches to the detail tab; the single click has already loaded the
        // row through valueChanged().
        if (e.getClickCount() == 2 && jTableRegistro.getSelectedRow() >= 0)
            jTabbedPane1.setSelectedIndex(1);
    }

    public void mousePressed(MouseEvent e)
    {
    }

    public void mouseReleased(MouseEvent e)
    {
    }

    public void mouseEntered(MouseEvent e)
    {
    }

    public void mouseExited(MouseEvent e)
    {
    }

    private void azzera_campi()
    {
        JTextField[] campi = {jTextCC, jTextNReg, jTextAnnoReg, jTextNumDoc, jTextRI, jTextProtIVA, jTextAnnoProt, jTextCF, jTextTE, jTextImporto, jTextNote};
        for (JTextField c : campi)
            c.setText("");
        data_reg.setText("");
        data_doc.setText("");
        jLabelDescCausale.setText(" ");
        jLabelDescCF.setText(" ");
        jComboIVAP.setSelectedIndex(0);
    }

    public void riempi_campi()
    {
        // Every field is cleared first, so a value from the previous registration never stays
        // where the new one has none.
        azzera_campi();
        Registrazione r = r_selezione;
        if (r == null)
        {
            aggiorna_tabelle();
            return;
        }
        if (r.getCc() != null)
        {
            jTextCC.setText(r.getCc().getCodice());
            jLabelDescCausale.setText(" " + r.getCc().getDescrizione());
        }
        if (r.getData_reg() != null)
            data_reg.setText(r.getData_regIt());
        // Zero numbers and years are shown as blank, as in a new registration that has no causale
        // yet.
        if (r.getNum_reg() != 0)
            jTextNReg.setText("" + r.getNum_reg());
        if (r.getAnno_reg() != 0)
            jTextAnnoReg.setText("" + r.getAnno_reg());
        data_doc.setText(r.getData_docIt());
        jTextNumDoc.setText(r.getNum_doc() == null ? "" : r.getNum_doc());
        jTextRI.setText(r.getRi() != null && r.getRi().getCodice() != null ? r.getRi().getCodice() : "");
        // The protocol is shown only when the registration also has a VAT register.
        if (r.getProtocollo_iva() != 0 && r.getId_registro_iva() != 0)
            jTextProtIVA.setText("" + r.getProtocollo_iva());
        if (r.getAnno_prot() != 0)
            jTextAnnoProt.setText("" + r.getAnno_prot());
        // Only types C and F carry a customer/supplier. The field's tipo is set before its text,
        // which is the type letter followed by the anagrafica code, such as "C" plus the code.
        if (r.getTipo_cf() != null && (r.getTipo_cf().equals("C") || r.getTipo_cf().equals("F")))
        {
            jTextCF.tipo = r.getTipo_cf();
            if (r.getAnagrafica() != null && r.getAnagrafica().getIdanag() != 0)
            {
                jTextCF.setText(r.getTipo_cf() + r.getAnagrafica().getCodice());
                jTextCF.setAnagrafica(r.getAnagrafica());
                jLabelDescCF.setText(" " + r.getAnagrafica().getRagione_sociale());
            }
        }
        if (r.getTe() != null && r.getId_trattamento_economico() != 0)
            jTextTE.setText(r.getTe().getCodice());
        // Combo index 1 means "Si" and is chosen only when iva_proporzionale is 1; any other value
        // shows "No".
        jComboIVAP.setSelectedIndex(r.getIva_proporzionale() == 1 ? 1 : 0);
        jTextImporto.setText("" + r.getImporto_doc());
        jTextNote.setText(r.getNote() == null ? "" : r.getNote().trim());
        aggiorna_tabelle();
    }

    private void aggiorna_tabelle()
    {
        Registrazione r = r_selezione;
        // With no registration or a missing set, each table gets an empty Vector, so rows from the
        // previous registration are not shown.
        pnr_tm.setDataPNRiga(r != null && r.getInsieme_righe() != null ? r.getInsieme_righe().vettoreRPN : new Vector());
        pni_tm.setDataPNIva(r != null && r.getInsieme_iva() != null ? r.getInsieme_iva().vettoreIVAPN : new Vector());
        pa_tm.setDataPartitaRiga(r != null && r.getInsieme_p() != null ? r.getInsieme_p().vettoreP : new Vector());
        s_tm.setDataScadenza(r != null && r.getInsieme_s() != null ? r.getInsieme_s().vettoreS : new Vector());
        aggiorna_totali();
    }

    /**
     * Ricostruisce il riepilogo dare/avere e mostra la differenza tra dare e avere.
     */
    public void aggiorna_totali()
    {
        // With nothing selected, the summary is emptied and the balance label blanked.
        if (r_selezione == null)
        {
            riepilogo_tm.setDataRiepilogo(new Vector());
            jLabelSbilancio.setText(" ");
            return;
        }
        riepilogo_tm.setDataRiepilogo(costruisci_riepilogo(r_selezione));
        Money s = sbilancio(r_selezione);
        // Green when the registration is balanced, red with the Dare minus Avere amount otherwise.
        jLabelSbilancio.setText(s.isZero() ? " Registrazione quadrata" : " Sbilancio (Dare - Avere): " + s);
        jLabelSbilancio.setForeground(s.isZero() ? new java.awt.Color(0, 120, 0) : java.awt.Color.RED);
    }

    /**
     * Una riga per ogni riga IVA (imposta), conto e partita, poi la riga dei totali.
     */
    public static Vector costruisci_riepilogo(Registrazione r)
    {
        // Rows come in the order VAT rows, account rows, partite, with the total last. Segno 1
        // goes to Dare and any other value to Avere. For example, VAT imposta 22 and account 100
        // both with segno 2, plus a partita of 122 with segno 1, give Dare 122 and Avere 122 in
        // the total row.
        Vector v = new Vector();
        Money dare = new Money(BigDecimal.ZERO), avere = new Money(BigDecimal.ZERO);
        if (r.getInsieme_iva() != null)
            for (Iterator i = r.getInsieme_iva().vettoreIVAPN.iterator(); i.hasNext();)
            {
                PNIva pni = (PNIva) i.next();
                Riepilogo rp = new Riepilogo();
                rp.setConto(pni.getC() != null ? pni.getC().getConto() : "");
                rp.setCodice_cf("");
                rp.setDescrizione_conto(pni.getC() != null ? pni.getC().getDescrizione() : "");
                rp.setCodice_aliquota(pni.getA() != null ? pni.getA().getCodice() : "");
                // The imponibile is shown only for information; just the imposta goes into the
                // totals.
                rp.setImponibile(pni.getImponibile());
                if (pni.getSegno() == 1)
                    rp.setDare(pni.getImposta());
                else
                    rp.setAvere(pni.getImposta());
                // Both sides are added for every row, although only one of them was set.
                dare = dare.plus(rp.getDare());
                avere = avere.plus(rp.getAvere());
                v.add(rp);
            }
        if (r.getInsieme_righe() != null)
            for (Iterator i = r.getInsieme_righe().vettoreRPN.iterator(); i.hasNext();)
            {
                PNRiga pnr = (PNRiga) i.next();
                Riepilogo rp = new Riepilogo();
                rp.setConto(pnr.getCd_conto());
                rp.setCodice_cf("");
                rp.setDescrizione_conto(pnr.getDescrizione_conto());
                rp.setCodice_aliquota("");
                if (pnr.getSegno() == 1)
                    rp.setDare(pnr.getImporto());
                else
                    rp.setAvere(pnr.getImporto());
                dare = dare.plus(rp.getDare());
                avere = avere.plus(rp.getAvere());
                v.add(rp);
            }
        if (r.getInsieme_p() != null)
            for (Iterator i = r.getInsieme_p().vettoreP.iterator(); i.hasNext();)
            {
                Partita p = (Partita) i.next();
                Riepilogo rp = new Riepilogo();
                // A partita row shows the anagrafica's own account and its type letter plus code;
                // it falls back to blanks without an anagrafica.
                rp.setConto(p.getAnagrafica() != null ? p.getAnagrafica().getConto_appartenenza_codice() : "");
                rp.setCodice_cf(p.getAnagrafica() != null ? p.getTipo_cf() + p.getAnagrafica().getCodice() : "");
                rp.setDescrizione_conto(p.getAnagrafica() != null ? p.getAnagrafica().getRagione_sociale() : "");
                rp.setCodice_aliquota("");
                if (p.getSegno() == 1)
                    rp.setDare(p.getImporto());
                else
                    rp.setAvere(p.getImporto());
                dare = dare.plus(rp.getDare());
                avere = avere.plus(rp.getAvere());
                v.add(rp);
            }
        // salva() reads the Dare of this last row to reject a registration with no amounts.
        Riepilogo tot = new Riepilogo();
        tot.setConto("");
        tot.setCodice_cf("");
        tot.setDescrizione_conto("Totale");
        tot.setCodice_aliquota("");
        tot.setDare(dare);
        tot.setAvere(avere);
        v.add(tot);
        return v;
    }

    /**
     * Dare meno avere della scrittura: righe dei conti, imposta delle righe IVA e partite dei
     * clienti/fornitori (segno 1 dare, 2 avere). Una registrazione quadrata da' zero.
     */
    public static Money sbilancio(Registrazione r)
    {
        // Only the imposta of the VAT rows counts, and any segno other than 1 is subtracted. For
        // example, account 100 with segno 2, VAT imposta 22 with segno 2 and a partita of 122 with
        // segno 1 give 122 - 100 - 22 = 0.
        Money s = new Money(BigDecimal.ZERO);
        if (r.getInsieme_righe() != null)
            for (Iterator i = r.getInsieme_righe().vettoreRPN.iterator(); i.hasNext();)
            {
                PNRiga pnr = (PNRiga) i.next();
                s = pnr.getSegno() == 1 ? s.plus(pnr.getImporto()) : s.minus(pnr.getImporto());
            }
        if (r.getInsieme_iva() != null)
            for (Iterator i = r.getInsieme_iva().vettoreIVAPN.iterator(); i.hasNext();)
            {
                PNIva pni = (PNIva) i.next();
                s = pni.getSegno() == 1 ? s.plus(pni.getImposta()) : s.minus(pni.getImposta());
            }
        if (r.getInsieme_p() != null)
            for (Iterator i = r.getInsieme_p().vettoreP.iterator(); i.hasNext();)
            {
                Partita p = (Partita) i.next();
                s = p.getSegno() == 1 ? s.plus(p.getImporto()) : s.minus(p.getImporto());
            }
        return s;
    }

    // ------------------------------------------------------------------ nuovo / modifica

    public void nuovo()
    {
        // The permission is checked again here, because the button state is not the only way to
        // reach this method.
        if (!MyDesktopWindow.profilo.controllaPermesso("PRIME_NOTA_MODIFICA"))
        {
            Configurazioni.eccezione.gestisci("7.1", null);
            return;
        }
        // in_new lets the causale be typed and makes salva() insert; in_modifica makes the fields
        // and tables editable.
        in_new = true;
        in_modifica = true;
        righe_da_eliminare = new Vector();
        r_selezione = new Registrazione();
        // Empty collections, so the table models, sbilancio() and prepara_registrazione() never
        // meet a null set.
        r_selezione.setInsieme_righe(new InsiemePNRiga());
        r_selezione.setInsieme_iva(new InsiemePNIva());
        r_selezione.setInsieme_p(new InsiemePartite());
        r_selezione.setInsieme_s(new InsiemeScadenze());
        r_selezione.setNote("");
        r_selezione.setIban_cf("");
        // Tipo N means no customer/supplier until a causale that needs one is loaded and a code is
        // entered.
        r_selezione.setTipo_cf("N");
        riempi_campi();
        // Both dates are set to today after riempi_campi(), which has just cleared them.
        data_reg.setText(fda.dataCorrenteIt());
        data_doc.setText(fda.dataCorrenteIt());
        jTextImporto.setText("0.00");
        visualizzazione();
        jTabbedPane1.setSelectedIndex(1);
        jTextCC.requestFocus();
    }

    /**
     * Carica la causale scritta nel campo e, per una registrazione nuova, prepara le righe dei
     * conti e dell'IVA previste dalla causale, il registro IVA e i numeri di registrazione e di
     * protocollo dal contatore della causale.
     */
    public boolean carica_causale()
    {
        // Returns false for a blank code or when there is no registration. Otherwise it rebuilds
        // the registration from the causale.
        String codice = jTextCC.getText().trim();
        Registrazione r = r_selezione;
        if (r == null || codice.equals(""))
            return false;
        // The same code is already loaded, so it returns true without rebuilding. Rows the user
        // has entered survive each later focus loss on the field.
        if (r.getCc() != null && codice.equals(r.getCc().getCodice()))
            return true;
        CausaleContabile cc = new CausaleContabile();
        cc.seleziona(codice);
        // An id of 0 means the code was not found; the registration keeps its previous causale.
        if (cc.getId() == 0)
        {
            jLabelDescCausale.setText(" Causale inesistente");
            return false;
        }
        cc.seleziona_dettagli();
        r.setCc(cc);
        r.setId_causale_contabile_e_basta(cc.getId());
        r.setCodice_causale_contabile(cc.getCodice());
        r.setRi(cc.getReg_iva());
        r.setId_registro_iva(cc.getId_registro_iva());
        r.setCodice_ri(cc.getReg_iva() != null ? cc.getReg_iva().getCodice() : null);
        r.setId_tipo_modello(cc.getId_tipo_modello());
        jLabelDescCausale.setText(" " + cc.getDescrizione());
        String tipo_cf = cc.getTm().getPartita_cf();
        // The partita type of the causale's model chooses C or F; any other value falls back to C
        // for the lookup field and the partite model.
        jTextCF.tipo = (tipo_cf != null && (tipo_cf.equals("C") || tipo_cf.equals("F"))) ? tipo_cf : "C";
        pa_tm.setTipo_cf(jTextCF.tipo);

        // All rows, VAT rows and partite are replaced, so changing the causale throws away
        // whatever was entered under the previous one.
        r.setInsieme_righe(new InsiemePNRiga());
        r.setInsieme_iva(new InsiemePNIva());
        r.setInsieme_p(new InsiemePartite());
        // The competence dates of the prepared rows start at the document date, converted with
        // gira_data.
        String competenza = fda.gira_data(data_doc.getText());
        if (cc.getInsieme_righe() != null)
            for (Iterator i = cc.getInsieme_righe().vettoreCCRighe.iterator(); i.hasNext();)
            {
                CausaleContabileRiga ccr = (CausaleContabileRiga) i.next();
                PNRiga pnr = nuova_riga(ccr.getSegno(), competenza);
                pnr.setId_conto(ccr.getId_conto());
                r.getInsieme_righe().vettoreRPN.add(pnr);
            }
        if (cc.getInsieme_iva() != null)
            for (Iterator i = cc.getInsieme_iva().vettoreCCIva.iterator(); i.hasNext();)
            {
                CausaleContabileIva cci = (CausaleContabileIva) i.next();
                PNIva pni = nuova_iva(cci.getSegno());
                pni.setId_aliquota(cci.getId_aliquota());
                // A causale VAT row with its own account overrides the default VAT account that
                // nuova_iva() took from the causale.
                if (cci.getId_conto() != 0)
                    pni.setId_conto(cci.getId_conto());
                r.getInsieme_iva().vettoreIVAPN.add(pni);
            }
        // The numbers are proposed from the registration date, which is why the causale is best
        // entered after the date.
        numera(r, fda.gira_data(data_reg.getText()));
        jTextRI.setText(r.getCodice_ri() == null ? "" : r.getCodice_ri());
        jTextNReg.setText("" + r.getNum_reg());
        jTextAnnoReg.setText("" + r.getAnno_reg());
        jTextProtIVA.setText(r.getProtocollo_iva() == 0 ? "" : "" + r.getProtocollo_iva());
        jTextAnnoProt.setText("" + r.getAnno_prot());
        aggiorna_tabelle();
        return true;
    }

    /**
     * Numeri proposti per una registrazione nuova con data di registrazione data (yyyy-MM-dd):
     * il numero successivo all'ultimo dell'anno e, se la causale tiene un registro IVA, il
     * protocollo successivo all'ultimo del registro nell'anno dal contatore della causale.
     * Il salvataggio li assegna di nuovo nello stesso modo.
     */
    public static void numera(Registrazione r, String data)
    {
        // The year comes from the date, or the current year when the date does not pass
        // check_data. If the last registration of that year is 41, num_reg becomes 42.
        int anno = FunzioniDate.check_data(data) ? Integer.parseInt(FunzioniDate.anno(data)) : FunzioniDate.annoCorrente();
        r.setAnno_reg(anno);
        // The protocol year always follows the registration year here.
        r.setAnno_prot(anno);
        r.setNum_reg(new Funzioni().ultima_registrazione(anno) + 1);
        // With no causale or no VAT register the protocol is 0, which riempi_campi() and
        // carica_causale() show as blank.
        if (r.getCc() != null && r.getId_registro_iva() != 0)
            r.setProtocollo_iva(r.getCc().getTm().getContatore().ultimo_protocollo_iva(anno, r.getId_registro_iva()) + 1);
        else
            r.setProtocollo_iva(0);
    }

    private PNRiga nuova_riga(int segno, String competenza)
    {
        PNRiga pnr = new PNRiga();
        pnr.setId_conto(0);
        // A segno of 0 from the causale becomes 1, so a new row is never left without a side.
        pnr.setSegno(segno == 0 ? 1 : segno);
        pnr.setNote("");
        pnr.setInizio_competenza(competenza);
        pnr.setFine_competenza(competenza);
        pnr.setR(r_selezione);
        return pnr;
    }

    private PNIva nuova_iva(int segno)
    {
        PNIva pni = new PNIva();
        pni.setId_aliquota(0);
        pni.setSegno(segno == 0 ? 1 : segno);
        pni.setNote("");
        // The VAT account and register come from the causale when there is one; without it the
        // account stays 0 until the user picks one.
        if (r_selezione.getCc() != null)
        {
            pni.setId_conto(r_selezione.getCc().getId_conto_iva());
            pni.setId_registro_iva(r_selezione.getCc().getId_registro_iva());
        } else
            pni.setId_conto(0);
        pni.setR(r_selezione);
        return pni;
    }

    public void modifica()
    {
        if (!MyDesktopWindow.profilo.controllaPermesso("PRIME_NOTA_MODIFICA"))
        {
            Configurazioni.eccezione.gestisci("7.1", null);
            return;
        }
        // A registration without an id has not been saved yet and cannot be edited or locked.
        if (r_selezione == null || r_selezione.getIdregistro() == 0)
        {
            JOptionPane.showMessageDialog(this, "Selezionare una registrazione");
            return;
        }
        lock = new LockRecord("registro");
        // A result of 1 means another user holds the lock. The method returns before any flag
        // changes, and lock keeps the object that failed.
        if (lock.inserisciblocco(r_selezione.getIdregistro()) == 1)
        {
            JOptionPane.showMessageDialog(this, "La registrazione e' in uso da un altro utente");
            return;
        }
        // Starts an empty delete list, so rows removed in an earlier, cancelled edit are not
        // deleted by this save.
        righe_da_eliminare = new Vector();
        in_modifica = true;
        in_new = false;
        visualizzazione();
        jTabbedPane1.setSelectedIndex(1);
    }

    public void annulla()
    {
        // Pending cell edits are closed first. The lock is released while r_selezione still points
        // at the locked registration; clearing r_selezione first would leave the lock in place.
        stop_edit();
        rilascia_blocco();
        in_modifica = false;
        in_new = false;
        visualizzazione();
        // r_selezione is dropped and the selected list row is loaded again through seleziona();
        // with no selection the fields are simply cleared.
        r_selezione = null;
        int viewRow = jTableRegistro.getSelectedRow();
        if (viewRow >= 0)
            seleziona(jTableRegistro.convertRowIndexToModel(viewRow));
        else
            riempi_campi();
    }

    private void rilascia_blocco()
    {
        if (lock != null && r_selezione != null)
            lock.eliminablocco(r_selezione.getIdregistro());
        lock = null;
    }

    private void stop_edit()
    {
        // Closes any open cell editor so the value being typed reaches the model before it is
        // saved or rows change.
        JTable[] t = {jTablePNRighe, jTablePNIva, fixedTable};
        for (JTable x : t)
            if (x.getCellEditor() != null)
                x.getCellEditor().stopCellEditing();
    }

    /**
     * Legge la testata dai campi e completa partite e righe; false con il messaggio se manca un
     * dato che la registrazione richiede.
     */
    public boolean prepara_registrazione()
    {
        Registrazione r = r_selezione;
        // For a new registration the causale is loaded from the field again; carica_causale()
        // returns true at once if the code has not changed.
        if (in_new && !carica_causale())
        {
            messaggio("Inserire una causale contabile valida");
            return false;
        }
        if (r.getCc() == null || r.getCc().getId() == 0)
        {
            messaggio("Inserire una causale contabile valida");
            return false;
        }
        String dr = fda.gira_data(data_reg.getText());
        if (!FunzioniDate.check_data(dr))
        {
            messaggio("Data di registrazione non valida");
            return false;
        }
        String dd = fda.gira_data(data_doc.getText());
        // A document date that is blank once dashes are removed takes the registration date.
        if (data_doc.getText().trim().replace("-", "").trim().equals(""))
            dd = dr;
        if (!FunzioniDate.check_data(dd))
        {
            messaggio("Data del documento non valida");
            return false;
        }
        Money importo;
        try
        {
            // A blank amount counts as zero; text that Money rejects stops the save with a
            // message.
            importo = new Money(jTextImporto.getText().trim().equals("") ? "0" : jTextImporto.getText().trim());
        } catch (Exception e)
        {
            messaggio("Importo del documento non valido");
            return false;
        }
        r.setData_reg(dr);
        r.setAnno_reg(Integer.parseInt(fda.anno(dr)));
        // An existing protocol year is kept; only a zero year takes the registration year.
        if (r.getAnno_prot() == 0)
            r.setAnno_prot(r.getAnno_reg());
        r.setData_doc(dd);
        r.setNum_doc(jTextNumDoc.getText().trim());
        r.setNote(jTextNote.getText());
        r.setImporto_doc(importo);
        // The combo index is stored directly: 0 for No, 1 for Si.
        r.setIva_proporzionale(jComboIVAP.getSelectedIndex());
        if (r.getIban_cf() == null)
            r.setIban_cf("");

        // A typed code must resolve to an existing anagrafica. With no code, a customer/supplier
        // is required only when the model creates partite and is not a balance (S) model.
        // Otherwise the type becomes the model's type or N, and the anagrafica id is cleared.
        String tipo_cf = r.getCc().getTm().getPartita_cf();
        boolean con_cf = tipo_cf != null && (tipo_cf.equals("C") || tipo_cf.equals("F"));
        if (con_cf && !jTextCF.getText().trim().equals(""))
        {
            carica_cf();
            if (jTextCF.getAnagrafica() == null || jTextCF.getAnagrafica().getIdanag() == 0)
            {
                messaggio("Cliente/Fornitore inesistente");
                return false;
            }
            r.setTipo_cf(tipo_cf);
            r.setId_anag_e_basta(jTextCF.getAnagrafica().getIdanag());
            r.setAnagrafica(jTextCF.getAnagrafica());
        } else if (con_cf && r.getCc().getTm().getCrea_partite() == 1 && !"S".equals(r.getCc().getTm().getTipo_partita()))
        {
            messaggio("Inserire il cliente/fornitore");
            return false;
        } else
        {
            r.setTipo_cf(con_cf ? tipo_cf : "N");
            r.setId_anag_e_basta(0);
        }

        String cod_te = jTextTE.getText().trim();
        // An unknown code gives id 0, which is told apart from a blank field so the user gets an
        // error instead of a silent reset.
        int id_te = cod_te.equals("") ? 0 : f.id_trattamento_economico(cod_te);
        if (!cod_te.equals("") && id_te == 0)
        {
            messaggio("Trattamento economico inesistente");
            return false;
        }
        r.setId_trattamento_economico(id_te);
        if (id_te != 0)
        {
            TrattamentoEconomico te = new TrattamentoEconomico();
            te.seleziona(" where idtrattamento_economico=" + id_te + " ");
            te.seleziona_dettagli();
            r.setTe(te);
        } else
            r.setTe(null);

        // Rows without competence dates take the document date. A row with an amount but no
        // account stops the save, while zero rows without an account are allowed.
        for (Iterator i = r.getInsieme_righe().vettoreRPN.iterator(); i.hasNext();)
        {
            PNRiga pnr = (PNRiga) i.next();
            pnr.setR(r);
            if (pnr.getInizio_competenza() == null || pnr.getInizio_competenza().equals(""))
                pnr.setInizio_competenza(dd);
            if (pnr.getFine_competenza() == null || pnr.getFine_competenza().equals(""))
                pnr.setFine_competenza(dd);
            if (pnr.getId_conto() == 0 && !pnr.getImporto().isZero())
            {
                messaggio("Manca il conto su una riga con importo " + pnr.getImporto());
                return false;
            }
        }
        for (Iterator i = r.getInsieme_iva().vettoreIVAPN.iterator(); i.hasNext();)
        {
            PNIva pni = (PNIva) i.next();
            pni.setR(r);
            // Every VAT row follows the registration's register, whatever it held before.
            pni.setId_registro_iva(r.getId_registro_iva());
            if (pni.getId_aliquota() == 0 && !pni.getImponibile().isZero())
            {
                messaggio("Manca l'aliquota su una riga IVA");
                return false;
            }
        }
        // Runs last, because the partita amount depends on the document amount and the VAT rows
        // set above.
        costruisci_partite(r);
        return true;
    }

    private void messaggio(String testo)
    {
        // The message is also stored on r_selezione, so callers and headless runs can read it;
        // r_selezione must not be null here.
        r_selezione.setMessage(testo);
        if (!java.awt.GraphicsEnvironment.isHeadless())
            JOptionPane.showMessageDialog(this, testo);
    }

    /**
     * Per una causale che crea partite (non di saldo) la partita "C" del cliente/fornitore vale
     * l'importo del documento o, se questo e' zero, imponibile piu' imposta delle righe IVA; per
     * una causale di saldo l'importo del documento, se zero, e' il totale delle partite saldate.
     */
    public static void costruisci_partite(Registrazione r)
    {
        // The caller must have set a causale with a model: getCc().getTm() is used without a null
        // check.
        if (r.getInsieme_p() == null)
            r.setInsieme_p(new InsiemePartite());
        Money importo = r.getImporto_doc();
        // For a balance (S) causale with a zero document amount, the document amount becomes the
        // sum of the partite; partite of 50 and 72 give 122. The local importo keeps the original
        // zero.
        if ("S".equals(r.getCc().getTm().getTipo_partita()) && importo.isZero())
            for (Iterator i = r.getInsieme_p().vettoreP.iterator(); i.hasNext();)
                r.setImporto_doc(r.getImporto_doc().plus(((Partita) i.next()).getImporto()));
        // Nothing more when the model creates no partite, when it is a balance model, or when
        // there is no customer/supplier.
        if (r.getCc().getTm().getCrea_partite() != 1 || "S".equals(r.getCc().getTm().getTipo_partita()) || r.getId_anagrafica() == 0)
            return;
        // With a zero document amount, the partita takes imponibile plus imposta of every VAT row;
        // 100 plus 22 gives 122, which then also becomes the document amount.
        if (importo.isZero() && r.getInsieme_iva() != null)
            for (Iterator i = r.getInsieme_iva().vettoreIVAPN.iterator(); i.hasNext();)
            {
                PNIva pni = (PNIva) i.next();
                importo = importo.plus(pni.getImponibile()).plus(pni.getImposta());
            }
        r.setImporto_doc(importo);
        Partita p = null;
        // The first partita that is not of type S is reused, so preparing again updates it instead
        // of adding a second one.
        for (Iterator i = r.getInsieme_p().vettoreP.iterator(); i.hasNext() && p == null;)
        {
            Partita x = (Partita) i.next();
            if (!"S".equals(x.getTipo_partita()))
                p = x;
        }
        if (p == null)
        {
            p = new Partita();
            r.getInsieme_p().vettoreP.add(p);
        }
        p.setTipo_cf(r.getTipo_cf());
        p.setId_anagrafica(r.getId_anagrafica());
        // The partita's side comes from the causale model, not from the rows, so balancing relies
        // on the model's segno matching the rows.
        p.setSegno(r.getCc().getTm().getSegno());
        p.setImporto(importo);
        p.setTipo_partita("C");
    }

    /**
     * Salva la registrazione nuova o modificata se dare e avere si pareggiano.
     */
    public boolean salva()
    {
        // Open cell edits are committed first, so prepara_registrazione() and sbilancio() see the
        // values just typed.
        stop_edit();
        if (r_selezione == null || !prepara_registrazione())
            return false;
        Registrazione r = r_selezione;
        // The tables are refreshed because prepara_registrazione() may have added or changed the
        // partita and the document amount.
        aggiorna_tabelle();
        Money s = sbilancio(r);
        if (!s.isZero())
        {
            messaggio("La registrazione non quadra: Dare - Avere = " + s);
            return false;
        }
        // A registration whose total Dare is zero is refused even though it balances, as when
        // every amount was left at zero.
        if (costruisci_riepilogo(r).isEmpty() || ((Riepilogo) costruisci_riepilogo(r).lastElement()).getDare().isZero())
        {
            messaggio("Inserire gli importi della registrazione");
            return false;
        }
        boolean ok;
        if (in_new)
        {
            // For a new registration with a trattamento economico, no scadenze yet, at least one
            // partita and a non-balance causale, the scadenze are built from the document date. A
            // failure only shows the message, and the insert still goes ahead.
            if (r.getTe() != null && (r.getInsieme_s() == null || r.getInsieme_s().vettoreS.isEmpty()) && !r.getInsieme_p().vettoreP.isEmpty()
                    && !"S".equals(r.getCc().getTm().getTipo_partita()))
            {
                if (!r.costruisci_scadenze(true, r.getData_doc(), r.getIva_proporzionale() == 1, descrizione_scadenze(r)))
                    messaggio(r.getMessage());
            }
            ok = r.inserisciRegistrazione(true);
        } else
        {
            // Rows the user removed are added back with account 0 and a zero amount; the list is
            // then emptied, so a second save does not add them again.
            for (Iterator i = righe_da_eliminare.iterator(); i.hasNext();)
            {
                PNRiga pnr = (PNRiga) i.next();
                pnr.setId_conto(0);
                pnr.setImporto(new Money(BigDecimal.ZERO));
                r.getInsieme_righe().vettoreRPN.add(pnr);
            }
            righe_da_eliminare = new Vector();
            ok = r.modificaRegistrazione(true);
            // The lock is released whether or not the update succeeded.
            rilascia_blocco();
        }
        // On failure the editing state stays as it is, so the user can correct and save again.
        if (!ok)
            return false;
        // The id is read before filtra() reloads the list, so the saved registration can be found
        // and shown again.
        int id = r.getIdregistro();
        in_new = false;
        in_modifica = false;
        visualizzazione();
        filtra();
        seleziona_id(id);
        return true;
    }

    private String descrizione_scadenze(Registrazione r)
    {
        return r.getNum_doc() + " del " + r.getData_docIt();
    }

    private void seleziona_id(int id)
    {
        // Searches by id in model order. If the row is filtered out of view, nothing is selected
        // in the table, but the registration is still loaded into the fields.
        for (int i = 0; i < insieme_r.vettoreRegistrazioni.size(); i++)
            if (((Registrazione) insieme_r.vettoreRegistrazioni.elementAt(i)).getIdregistro() == id)
            {
                int v = jTableRegistro.convertRowIndexToView(i);
                if (v >= 0)
                {
                    jTableRegistro.getSelectionModel().setSelectionInterval(v, v);
                    jTableRegistro.scrollRectToVisible(jTableRegistro.getCellRect(v, 0, false));
                }
                seleziona(i);
                return;
            }
    }

    // ------------------------------------------------------------------ eliminazione

    public void elimina()
    {
        if (!MyDesktopWindow.profilo.controllaPermesso("PRIME_NOTA_MODIFICA"))
        {
            Configurazioni.eccezione.gestisci("7.1", null);
            return;
        }
        if (r_selezione == null || r_selezione.getIdregistro() == 0)
        {
            JOptionPane.showMessageDialog(this, "Selezionare una registrazione");
            return;
        }
        // The confirmation shows the registration as number/year.
        if (JOptionPane.showConfirmDialog(this, "Eliminare la registrazione " + r_selezione.getNum_reg() + "/" + r_selezione.getAnno_reg() + "?", "Elimina", JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION)
            return;
        // A separate lock from the edit lock field, released right after the delete attempt
        // whatever its result.
        LockRecord l = new LockRecord("registro");
        if (l.inserisciblocco(r_selezione.getIdregistro()) == 1)
        {
            JOptionPane.showMessageDialog(this, "La registrazione e' in uso da un altro utente");
            return;
        }
        boolean ok = elimina_registrazione(r_selezione);
        l.eliminablocco(r_selezione.getIdregistro());
        if (!ok)
        {
            if (r_selezione.getMessage() != null)
                JOptionPane.showMessageDialog(this, r_selezione.getMessage());
            return;
        }
        r_selezione = null;
        filtra();
        // When the list comes back empty, filtra() selects nothing, so the fields are cleared
        // here; otherwise selecting row 0 fills them.
        if (insieme_r.vettoreRegistrazioni.isEmpty())
            riempi_campi();
    }

    /**
     * Cancella in una transazione la registrazione con scadenze, righe IVA, righe dei conti e
     * partite (quelle di saldo riaprono le scadenze che saldavano). Non cancella una
     * registrazione con scadenze gia' pagate in tutto o in parte.
     */
    public static boolean elimina_registrazione(Registrazione r)
    {
        // The message is reset, so the caller sees only this attempt's reason for failing.
        r.setMessage(null);
        // Details are loaded only when the rows have not been loaded yet.
        if (r.getInsieme_righe() == null)
            r.selezionaDati();
        if (r.getInsieme_s() != null)
            for (Iterator i = r.getInsieme_s().vettoreS.iterator(); i.hasNext();)
            {
                Scadenza s = (Scadenza) i.next();
                // A scadenza marked as paid, or with any amount saldato, blocks the delete before
                // anything is changed.
                if (s.getPagato() == 1 || !s.getImporto_saldato().isZero())
                {
                    r.setMessage("Non posso eliminare: le scadenze di questa registrazione sono state pagate");
                    return false;
                }
            }
        // Deletes run in the order scadenze, VAT rows, account rows, partite. The first failure
        // stops the remaining loops and the whole transaction is rolled back.
        Configurazioni.getIstanza().connessione.start_transaction();
        boolean ok = true;
        for (Iterator i = r.getInsieme_s().vettoreS.iterator(); ok && i.hasNext();)
            ok = ((Scadenza) i.next()).eliminaScadenza(false);
        for (Iterator i = r.getInsieme_iva().vettoreIVAPN.iterator(); ok && i.hasNext();)
            ok = ((PNIva) i.next()).eliminaPNIva(false);
        for (Iterator i = r.getInsieme_righe().vettoreRPN.iterator(); ok && i.hasNext();)
            ok = ((PNRiga) i.next()).eliminaPNRiga(false);
        for (Iterator i = r.getInsieme_p().vettoreP.iterator(); ok && i.hasNext();)
            ok = ((Partita) i.next()).eliminaPartita(false);
        if (!ok)
        {
            Configurazioni.getIstanza().connessione.rollback();
            return false;
        }
        try
        {
            // The registro row goes last, after its dependent rows, followed by the sys_trace
            // record; an exception in either rolls everything back.
            PreparedStatement ps = Configurazioni.getIstanza().connessione.connssl.prepareStatement("DELETE FROM registro WHERE idregistro=?");
            ps.setInt(1, r.getIdregistro());
            ps.executeUpdate();
            ps.close();
            ps = Configurazioni.getIstanza().connessione.connssl.prepareStatement(
                    "INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query) VALUES(?,'registro',?,NOW(),'DEL',?)");
            ps.setInt(1, MyDesktopWindow.profilo.id);
            ps.setInt(2, r.getIdregistro());
            ps.setString(3, "DELETE FROM registro WHERE idregistro=" + r.getIdregistro());
            ps.executeUpdate();
            ps.close();
        } catch (Exception e)
        {
            Configurazioni.getIstanza().connessione.rollback();
            MyTrace.log.severe("Elimina Registrazione non riuscita: " + e);
            Funzioni.LogStackTrace(e);
            Configurazioni.eccezione.gestisci("3.5", null);
            return false;
        }
        // Commits only when every dependent delete and both statements succeeded.
        Configurazioni.getIstanza().connessione.commit();
        return true;
    }

    // ------------------------------------------------------------------ righe

    private void aggiungi_riga()
    {
        if (!in_modifica || r_selezione == null)
            return;
        stop_edit();
        // A new row defaults to Dare, and its competence starts at the document date.
        r_selezione.getInsieme_righe().vettoreRPN.add(nuova_riga(1, fda.gira_data(data_doc.getText())));
        aggiorna_tabelle();
    }

    private void elimina_riga()
    {
        int row = jTablePNRighe.getSelectedRow();
        if (!in_modifica || row < 0)
            return;
        stop_edit();
        // The selected table row is used directly as the index into vettoreRPN.
        PNRiga pnr = (PNRiga) r_selezione.getInsieme_righe().vettoreRPN.remove(row);
        // Only rows already saved, with a non-zero id, need to be deleted when saving; unsaved
        // ones just disappear.
        if (pnr.getId() != 0)
            righe_da_eliminare.add(pnr);
        aggiorna_tabelle();
    }

    private void aggiungi_iva()
    {
        if (!in_modifica || r_selezione == null)
            return;
        stop_edit();
        // A credit-note model gives segno 1 (Dare), and every other case gives 2 (Avere).
        int segno = r_selezione.getCc() != null && r_selezione.getCc().getTm().getNotaCredito() == 1 ? 1 : 2;
        r_selezione.getInsieme_iva().vettoreIVAPN.add(nuova_iva(segno));
        aggiorna_tabelle();
    }

    private void elimina_iva()
    {
        int row = jTablePNIva.getSelectedRow();
        if (!in_modifica || row < 0)
            return;
        stop_edit();
        PNIva pni = (PNIva) r_selezione.getInsieme_iva().vettoreIVAPN.remove(row);
        // Saved VAT rows go to the registration's own set of rows to delete, created on first use,
        // not to righe_da_eliminare.
        if (pni.getId() != 0)
        {
            if (r_selezione.getInsieme_iva_da_eliminare() == null)
                r_selezione.setInsieme_iva_da_eliminare(new InsiemePNIva());
            r_selezione.getInsieme_iva_da_eliminare().vettoreIVAPN.add(pni);
        }
        aggiorna_tabelle();
    }

    private void calcola_scadenze()
    {
        // prepara_registrazione() runs first, so the header, document amount and partita are
        // current when the scadenze are computed.
        if (!in_modifica || r_selezione == null || !prepara_registrazione())
            return;
        if (!r_selezione.costruisci_scadenze(in_new, r_selezione.getData_doc(), r_selezione.getIva_proporzionale() == 1, descrizione_scadenze(r_selezione)))
            JOptionPane.showMessageDialog(this, r_selezione.getMessage());
        aggiorna_tabelle();
    }

    private void carica_cf()
    {
        // A blank code clears the description and leaves the anagrafica untouched.
        if (jTextCF.getText().trim().equals(""))
        {
            jLabelDescCF.setText(" ");
            return;
        }
        jTextCF.completaAutomaticamente();
        if (jTextCF.getAnagrafica() != null && jTextCF.getAnagrafica().getIdanag() != 0)
        {
            jLabelDescCF.setText(" " + jTextCF.getAnagrafica().getRagione_sociale());
            // If no trattamento economico has been typed, the anagrafica's default one fills the
            // field; a typed one is never replaced.
            if (jTextTE.getText().trim().equals("") && jTextCF.getAnagrafica().getId_trattamento_economico() != 0)
            {
                TrattamentoEconomico te = new TrattamentoEconomico();
                te.seleziona(" where idtrattamento_economico=" + jTextCF.getAnagrafica().getId_trattamento_economico() + " ");
                jTextTE.setText(te.getCodice() == null ? "" : te.getCodice());
            }
        } else
            jLabelDescCF.setText(" Cliente/Fornitore inesistente");
    }

    // ------------------------------------------------------------------ finestre di aiuto

    private void apri(JInternalFrame oggetto)
    {
        // Needs this frame to be on a desktop pane; the helper window opens on the same one and
        // comes to the front.
        getDesktopPane().add(oggetto);
        oggetto.setVisible(true);
        oggetto.moveToFront();
    }

    private void apri_causali()
    {
        MyCausaliContabili oggetto = new MyCausaliContabili();
        oggetto.chiamante = this;
        f_causali_open = true;
        apri(oggetto);
    }

    private void apri_trattamento_economico()
    {
        if (f_te_open)
            return;
        MyTrattamentoEconomico oggetto = new MyTrattamentoEconomico();
        oggetto.chiamante = this;
        f_te_open = true;
        apri(oggetto);
    }

    private void apri_scadenze_aperte()
    {
        if (!in_modifica || f_partite_open || r_selezione == null)
            return;
        if (r_selezione.getInsieme_p() == null)
            r_selezione.setInsieme_p(new InsiemePartite());
        // If the new window is already closed right after construction, nothing is opened and the
        // flag stays false.
        MyScadenzeAperte oggetto = new MyScadenzeAperte(jTextCF.tipo);
        if (oggetto.isClosed())
            return;
        oggetto.chiamante = this;
        f_partite_open = true;
        apri(oggetto);
        // The window's fields are filled only after it is shown and has its caller set.
        oggetto.riempi_campi();
    }

    public void aiuto_riga(int row, int col)
    {
        // Column 0 opens account help and column 6 opens the analysis rules; each opens at most
        // once while its flag is true.
        if (col == 0 && !aiuto_riga_c)
        {
            MyConto5 oggetto = new MyConto5();
            oggetto.chiamante = this;
            oggetto.row_chiamante = row;
            aiuto_riga_c = true;
            apri(oggetto);
        }
        if (col == 6 && !aiuto_riga_analisi)
        {
            MyRegole oggetto = new MyRegole();
            oggetto.chiamante = this;
            oggetto.row_chiamante = row;
            aiuto_riga_analisi = true;
            apri(oggetto);
        }
    }

    public void aiuto_iva(int row, int col)
    {
        if (col == 0 && !aiuto_iva_a)
        {
            MyConfiguraAliquotaIVA oggetto = new MyConfiguraAliquotaIVA();
            oggetto.chiamante = this;
            oggetto.row_chiamante = row;
            aiuto_iva_a = true;
            apri(oggetto);
        }
    }

    private void storico()
    {
        // Needs a saved registration with a causale.
        if (r_selezione == null || r_selezione.getIdregistro() == 0 || r_selezione.getCc() == null)
            return;
        apri(new MyStoricoFattura(r_selezione));
    }

    private void chiusura()
    {
        // Releases any edit lock still held, then lets the caller window open the journal again.
        rilascia_blocco();
        if (chiamante instanceof MyInterrogazioneConti)
            ((MyInterrogazioneConti) chiamante).f_pn_open = false;
        if (chiamante instanceof MyInterrogazionePartite)
            ((MyInterrogazionePartite) chiamante).f_reg_open = false;
    }

    // ------------------------------------------------------------------ editor

    public class TextEditor extends RicercaCellEditor
    {
        @Override
        public void newFilter(int col)
        {
            try
            {
                // The typed text becomes a case-insensitive regex for that column only. An invalid
                // pattern is ignored and the previous filter stays in force.
                andFilters.set(col, RowFilter.<RegistrazioniTableModel, Object>regexFilter("(?i)" + tf.getText(), col));
                sorter.setRowFilter(RowFilter.andFilter(andFilters));
            } catch (java.util.regex.PatternSyntaxException e)
            {
                return;
            }
        }
    }

    public class TextPNRigaEditor extends TextInsertEditor
    {
        @Override
        public void chiama_aiuto(String col_row)
        {
            // col_row is column and row joined by an underscore: "0_3" means column 0 of row 3,
            // passed as aiuto_riga(3, 0).
            String[] a = col_row.split("_");
            aiuto_riga(Integer.parseInt(a[1]), Integer.parseInt(a[0]));
        }
    }

    public class TextIVAEditor extends TextInsertEditor
    {
        @Override
        public void chiama_aiuto(String col_row)
        {
            // The same "column_row" format as for the account rows; column 0 opens the VAT rate
            // help.
            String[] a = col_row.split("_");
            aiuto_iva(Integer.parseInt(a[1]), Integer.parseInt(a[0]));
        }
    }
}
