/*
 * An internal frame for maintaining accounting causals, with three tabs: a filterable list with
 * the selected causal's account rows below it, a detail form with editable account and VAT rows,
 * and a read-only table of numbering counters. Selecting a list row loads that causal into
 * cc_selezione and fills the form. nuovo and modifica switch to edit mode, where salva validates,
 * copies the fields back into cc_selezione, inserts or updates it and deletes the rows removed
 * meanwhile; annulla just reloads. F4 in fields and cells opens lookup frames with this frame as
 * chiamante, and flags stop a second copy of each from opening. When this frame is itself opened
 * as a lookup, a double click returns the chosen code to the calling frame.
 */
package tellebex.causali_contabili;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.Vector;
import java.util.regex.PatternSyntaxException;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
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
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableRowSorter;

import lorbelor.fatturazione.MyTraFatturazione;
import magazzino.DA_CANCELLARE_ddu.DA_CANCELLARE_MyDDU;
import magazzino.DA_CANCELLARE_fa_riepilogative.DA_CANCELLARE_MyFatturaAttivaDifferita;
import magazzino.ddtOUT.MyDDTOut;
import magazzino.fOUT.MyFOut;
import magazzino.ncOUT.MyNcOut;
import tellebex.DA_CANCELLARE_fatturazione.DA_CANCELLARE_MyFattureAttive;
import tellebex.MyDesktopWindow;
import tellebex.configurazioni.ConfigurazioneFinestre;
import tellebex.corrispettivi.MyConfigurazioneCorrispettivi;
import tellebex.documenti.MyDocumentiAttivi;
import tellebex.iva.MyConfiguraAliquotaIVA;
import tellebex.iva.MyConfiguraRegistriIVA;
import tellebex.piano_dei_conti.MyConto5;
import tellebex.primanota.MyInterrogazioneConti;
import tellebex.primanota.MyInterrogazionePartite;
import tellebex.primanota.MyRegistrazioni;
import utils.Funzioni;
import utils.RicercaCellEditor;
import utils.RicercaCellRenderer;
import utils.TextInsertEditor;
import utils.ToolTipHeader;

/**
 * Causali contabili: elenco, dettaglio con righe conti e righe IVA, contatori. Aperta con F4 da un
 * campo causale (chiamante) restituisce il codice scelto con un doppio click.
 */
public class MyCausaliContabili extends JInternalFrame implements ListSelectionListener
{
    String civetta_permessi;
    public static int size_diritti = 1;
    /**
     * This is the only permission that controlla_diritti checks.
     */
    public static String[] array_diritti = {"CONFIGURAZIONE_TABELLE_MODIFICA"};

    /**
     * Null when the frame is opened on its own; scelta then does nothing.
     */
    public JInternalFrame chiamante = null;
    /**
     * Set to true when the conto or IVA register lookup is opened, so F4 does not open a second
     * one; this class only sets them and never clears them.
     */
    public boolean f_co_open = false, f_ri_open = false;
    /**
     * Guards for the cell lookups: aliquota from IVA column 0, conto from IVA column 2, conto from
     * account-row column 0. They are set here and never cleared in this class.
     */
    public boolean aiuto_iva_a = false, aiuto_iva_c = false, aiuto_riga_c = false;
    /**
     * Public so that the lookup frames, which receive this frame as chiamante, can reach them.
     */
    public JTable jTableCCIva, jTableCCRighe;
    public JTextField jTextConto, jTextRegistroIVA;

    CausaliContabiliTableModel cctm = new CausaliContabiliTableModel();
    CausaleContabileFixedModel ccfm = new CausaleContabileFixedModel();
    /**
     * rtm feeds the editable account rows of the detail tab and rtm2 the read-only ones under the
     * list; riempi_campi gives both the same vector.
     */
    CCRigaTableModel rtm = new CCRigaTableModel();
    CCRigaTableModel2 rtm2 = new CCRigaTableModel2();
    CCIvaTableModel itm = new CCIvaTableModel();
    InsiemeCausaliContabili insieme_cc = new InsiemeCausaliContabili();
    InsiemeContatori insieme_contatori = new InsiemeContatori();
    /**
     * Read-only counters table, rebuilt from scratch by carica_contatori.
     */
    DefaultTableModel contatori_tm = new DefaultTableModel(new String[] {"Descrizione", "Tabella", "Chiave", "Codifica", "Ultimo Numero"}, 0) {
        public boolean isCellEditable(int r, int c) { return false; }
    };
    TableRowSorter<CausaliContabiliTableModel> sorter = new TableRowSorter<CausaliContabiliTableModel>(cctm);
    /**
     * One regex filter per list column, combined with andFilter. Each entry starts as "(?i)",
     * which matches anything, so only columns typed into actually filter.
     */
    ArrayList<RowFilter<CausaliContabiliTableModel, Object>> andFilters = new ArrayList<RowFilter<CausaliContabiliTableModel, Object>>();

    /**
     * The causal currently in the form; an id of 0 means it has not been saved yet.
     */
    CausaleContabile cc_selezione = new CausaleContabile();
    /**
     * Rows removed in the detail tab that already exist in the database. salva deletes them only
     * when an existing causal is saved, and a new selection discards them.
     */
    Vector righe_da_eliminare = new Vector();
    /**
     * in_filter: the filter row is shown. in_modifica: the form is editable and list selection is
     * ignored. in_new: salva inserts instead of updating.
     */
    boolean in_filter = false, in_modifica = false, in_new = false;
    Funzioni f = new Funzioni();

    JTable jTableCC = new JTable(cctm), fixedTable = new JTable(ccfm), jTableAlias = new JTable(rtm2), jTableContatori = new JTable(contatori_tm);
    JScrollPane fixedScroll = new JScrollPane(fixedTable);
    JPanel p = new JPanel(new BorderLayout());
    JTabbedPane jTabbedPane1 = new JTabbedPane();
    JToolBar jToolBar1 = new JToolBar(), jToolBarMod = new JToolBar();
    JButton jButtonNuovo, jButtonModifica, jButtonElimina;
    JToggleButton jButtonFiltra = new JToggleButton();
    JTextField jTextCodice = new JTextField(), jTextDescrizione = new JTextField();
    JComboBox jComboRiferimento = new JComboBox(new String[] {"Cliente", "Fornitore", "Nessuno"});
    JComboBox jComboTipo = new JComboBox();
    JLabel jLabelRegistro = new JLabel(), jLabelConto = new JLabel();
    JButton jButtonAddRiga, jButtonDelRiga, jButtonAddIva, jButtonDelIva;

    public MyCausaliContabili()
    {
        // These fields have no initializer, and initComponents uses them, so they must be created
        // before it runs.
        jTableCCIva = new JTable(itm);
        jTableCCRighe = new JTable(rtm);
        jTextConto = new JTextField();
        jTextRegistroIVA = new JTextField();
        // One match-all filter per column, so that TextEditor.newFilter can replace the entry at a
        // column's own index.
        for (int i = 0; i < cctm.getColumnCount(); i++) {
            andFilters.add(RowFilter.<CausaliContabiliTableModel, Object>regexFilter("(?i)", i));
        }
        ccfm.setFIXED_NUM(0);
        initComponents();
        // The listener is added before filtra so that its selection of the first row already loads
        // that causal into the form.
        jTableCC.getSelectionModel().addListSelectionListener(this);
        filtra();
        carica_contatori();
        formatta();
        visualizzazione();
        // Runs after initComponents, because the buttons it disables are created there.
        controlla_diritti();
        setLocation(ConfigurazioneFinestre.GetPoint(getClass().getName(), new Point(200, 0)));
        setSize(ConfigurazioneFinestre.GetDimension(getClass().getName(), new Dimension(750, 600)));
    }

    private void controlla_diritti()
    {
        // Without the permission only the three editing buttons are disabled; browsing, printing
        // and returning a code with a double click still work.
        if (!MyDesktopWindow.profilo.controllaPermesso("CONFIGURAZIONE_TABELLE_MODIFICA")) {
            jButtonNuovo.setEnabled(false);
            jButtonModifica.setEnabled(false);
            jButtonElimina.setEnabled(false);
        }
    }

    private void icona(AbstractButton b, String icona)
    {
        // A missing icon file leaves the button without an icon instead of raising an error.
        URL u = getClass().getResource("/tellebex/images/" + icona + ".png");
        if (u != null) {
            b.setIcon(new ImageIcon(u));
        }
    }

    private void initComponents()
    {
        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setDefaultCloseOperation(JInternalFrame.DISPOSE_ON_CLOSE);
        setTitle("Configurazioni \\ Causali Contabili");
        addComponentListener(new ComponentAdapter() {
            public void componentMoved(ComponentEvent evt) { ConfigurazioneFinestre.SetPoint(getClass().getName(), getLocation()); }
            public void componentResized(ComponentEvent evt) { ConfigurazioneFinestre.SetDimension(getClass().getName(), getSize()); }
        });
        addInternalFrameListener(new InternalFrameAdapter() {
            // Fires only when the user closes the frame; scelta releases the caller itself before
            // calling dispose.
            public void internalFrameClosing(InternalFrameEvent e) { chiusura_frame(); }
        });

        jToolBar1.setRollover(true);
        jButtonNuovo = Funzioni.bottone(jToolBar1, "document-new", "Nuovo", new ActionListener() { public void actionPerformed(ActionEvent e) { nuovo(); } });
        jButtonModifica = Funzioni.bottone(jToolBar1, "accessories-text-editor", "Modifica", new ActionListener() { public void actionPerformed(ActionEvent e) { modifica(); } });
        jButtonElimina = Funzioni.bottone(jToolBar1, "user-trash", "Elimina", new ActionListener() { public void actionPerformed(ActionEvent e) { elimina(); } });
        jToolBar1.addSeparator();
        // Reloads the list and the counters, then reapplies renderers and editors.
        Funzioni.bottone(jToolBar1, "view-refresh", "Aggiorna", new ActionListener() { public void actionPerformed(ActionEvent e) { filtra(); carica_contatori(); formatta(); } });
        icona(jButtonFiltra, "edit-find");
        jButtonFiltra.setText("Filtra");
        jButtonFiltra.setFocusable(false);
        jButtonFiltra.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) { filtro(); } });
        jToolBar1.add(jButtonFiltra);
        jToolBar1.addSeparator();
        Funzioni.bottone(jToolBar1, "document-print", "Stampa", new ActionListener() { public void actionPerformed(ActionEvent e) { new StampaCausaliContabili().avvia(); } });
        // Save and Cancel live on a second toolbar that visualizzazione puts in place of the main
        // one during editing.
        Funzioni.bottone(jToolBarMod, "document-save-as", "Salva", new ActionListener() { public void actionPerformed(ActionEvent e) { salva(); } });
        Funzioni.bottone(jToolBarMod, "edit-undo", "Annulla", new ActionListener() { public void actionPerformed(ActionEvent e) { annulla(); } });
        getContentPane().add(jToolBar1, BorderLayout.NORTH);

        // Elenco: tabella causali con riga di filtro, sotto i conti della causale selezionata
        // l'intestazione dell'elenco e' quella della riga di filtro sopra
        JScrollPane scroll = new JScrollPane(jTableCC) {
            // Overridden to do nothing, so the list table cannot install its own header in this
            // scroll pane; the header seen above the list is that of fixedTable, which also
            // carries the filter row.
            public void setColumnHeaderView(java.awt.Component view) { }
        };
        jTableCC.setRowSorter(sorter);
        jTableCC.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        jTableCC.setFillsViewportHeight(true);
        jTableCC.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) { if (e.getClickCount() == 2) scelta(); }
        });
        // Tall enough for the header alone; filtro grows it to 65 while the filter row is shown.
        fixedScroll.setPreferredSize(new Dimension(400, 25));
        p.add(fixedScroll, BorderLayout.NORTH);
        p.add(scroll, BorderLayout.CENTER);
        JScrollPane aliasScroll = new JScrollPane(jTableAlias);
        aliasScroll.setBorder(BorderFactory.createTitledBorder("Conti della causale"));
        JSplitPane split = new JSplitPane(JSplitPane.VERTICAL_SPLIT, p, aliasScroll);
        // Gives three quarters of any extra height to the list and the rest to the account rows of
        // the causal.
        split.setResizeWeight(0.75);
        jTabbedPane1.addTab("Elenco", split);

        // Dettaglio
        JPanel det = new JPanel(new GridBagLayout());
        Funzioni.aggiungi(det, new JLabel("Codice"), 0, 0, 1, 0);
        Funzioni.aggiungi(det, new JLabel("Descrizione"), 1, 0, 2, 0);
        jTextCodice.setPreferredSize(new Dimension(120, 27));
        jTextDescrizione.setPreferredSize(new Dimension(350, 27));
        Funzioni.aggiungi(det, jTextCodice, 0, 1, 1, 0);
        Funzioni.aggiungi(det, jTextDescrizione, 1, 1, 2, 0);
        Funzioni.aggiungi(det, new JLabel("Riferimento"), 0, 2, 1, 0);
        Funzioni.aggiungi(det, new JLabel("Tipo Causale"), 1, 2, 2, 0);
        Funzioni.aggiungi(det, jComboRiferimento, 0, 3, 1, 0);
        Funzioni.aggiungi(det, jComboTipo, 1, 3, 2, 0);
        Funzioni.aggiungi(det, new JLabel("Registro IVA (F4)"), 0, 4, 1, 0);
        Funzioni.aggiungi(det, new JLabel("Conto IVA (F4)"), 1, 4, 1, 0);
        jTextRegistroIVA.setPreferredSize(new Dimension(120, 27));
        jTextConto.setPreferredSize(new Dimension(120, 27));
        Funzioni.aggiungi(det, jTextRegistroIVA, 0, 5, 1, 0);
        Funzioni.aggiungi(det, jTextConto, 1, 5, 1, 0);
        Funzioni.aggiungi(det, jLabelConto, 2, 5, 1, 0);
        Funzioni.aggiungi(det, jLabelRegistro, 0, 6, 1, 0);
        jTextRegistroIVA.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) { if (evt.getKeyCode() == KeyEvent.VK_F4) apri_registri(); }
        });
        jTextConto.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) { if (evt.getKeyCode() == KeyEvent.VK_F4) apri_conti(); }
        });

        JPanel tabelle = new JPanel(new GridBagLayout());
        jButtonAddRiga = new JButton("+");
        jButtonDelRiga = new JButton("-");
        jButtonAddIva = new JButton("+");
        jButtonDelIva = new JButton("-");
        jButtonAddRiga.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) { aggiungi_riga(); } });
        // Both delete buttons share elimina_riga, which tells the two tables apart by reference.
        jButtonDelRiga.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) { elimina_riga(jTableCCRighe); } });
        jButtonAddIva.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) { aggiungi_iva(); } });
        jButtonDelIva.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) { elimina_riga(jTableCCIva); } });
        JPanel pr = pannello_tabella("Righe Conti (F4 sul conto)", jTableCCRighe, jButtonAddRiga, jButtonDelRiga);
        JPanel pi = pannello_tabella("Righe IVA (F4 su codice IVA e conto)", jTableCCIva, jButtonAddIva, jButtonDelIva);
        JPanel dett = new JPanel(new BorderLayout());
        dett.add(det, BorderLayout.NORTH);
        JSplitPane split2 = new JSplitPane(JSplitPane.VERTICAL_SPLIT, pr, pi);
        split2.setResizeWeight(0.5);
        dett.add(split2, BorderLayout.CENTER);
        jTabbedPane1.addTab("Dettaglio", dett);

        jTableContatori.setRowHeight(22);
        jTabbedPane1.addTab("Contatori", new JScrollPane(jTableContatori));
        getContentPane().add(jTabbedPane1, BorderLayout.CENTER);
    }

    private JPanel pannello_tabella(String titolo, JTable t, JButton piu, JButton meno)
    {
        JPanel pan = new JPanel(new BorderLayout());
        pan.setBorder(BorderFactory.createTitledBorder(titolo));
        t.setRowHeight(25);
        // Typing into a cell moves focus to its editor, so the keys, F4 included, reach the
        // editor's own handling.
        t.setSurrendersFocusOnKeystroke(true);
        pan.add(new JScrollPane(t), BorderLayout.CENTER);
        JPanel b = new JPanel();
        b.add(piu);
        b.add(meno);
        pan.add(b, BorderLayout.SOUTH);
        return pan;
    }

    public void formatta()
    {
        jTableCC.setDefaultRenderer(Object.class, new CCTableRenderer());
        jTableCC.setDefaultRenderer(String.class, new CCTableRenderer());
        jTableCC.setRowHeight(25);
        fixedTable.setRowHeight(30);
        fixedTable.setDefaultEditor(String.class, new TextEditor());
        fixedTable.setDefaultRenderer(String.class, new RicercaCellRenderer());
        // Any error while building the tooltip headers is ignored and the tables keep their
        // current headers.
        try {
            String[] toolTipStr = {"Codice Causale", "Descrizione Causale", "Tipo Causale", "Riferimento"};
            ToolTipHeader header1 = new ToolTipHeader(jTableCC.getColumnModel());
            ToolTipHeader header2 = new ToolTipHeader(fixedTable.getColumnModel());
            header1.setToolTipStrings(toolTipStr);
            header2.setToolTipStrings(toolTipStr);
            jTableCC.setTableHeader(header1);
            fixedTable.setTableHeader(header2);
        } catch (Exception ex) {
        }
        // Row editors are installed here too, since the column models of the detail tables exist
        // by now.
        formatta_dettaglio();
    }

    // Editor per riga: F4 sul conto apre il piano dei conti, F4 sul codice IVA le aliquote
    private void formatta_dettaglio()
    {
        JComboBox segno = new JComboBox(new String[] {"Dare", "Avere"});
        // Account rows: column 0 takes a code with F4 help, and column 2 picks the sign from a
        // Dare/Avere combo.
        jTableCCRighe.getColumnModel().getColumn(0).setCellEditor(new TextRigaEditor());
        jTableCCRighe.getColumnModel().getColumn(2).setCellEditor(new DefaultCellEditor(segno));
        // The same editor class serves both VAT columns; aiuto_iva uses the column index to choose
        // between the aliquota lookup and the conto lookup.
        jTableCCIva.getColumnModel().getColumn(0).setCellEditor(new TextIvaEditor());
        jTableCCIva.getColumnModel().getColumn(2).setCellEditor(new TextIvaEditor());
        jTableCCIva.getColumnModel().getColumn(6).setCellEditor(new DefaultCellEditor(new JComboBox(new String[] {"Dare", "Avere"})));
        jTableCCRighe.getColumnModel().getColumn(2).setCellRenderer(new RicercaCellRenderer());
        jTableCCIva.getColumnModel().getColumn(6).setCellRenderer(new RicercaCellRenderer());
    }

    public void filtra()
    {
        // Only enabled causals ('1'), ordered by code.
        insieme_cc.caricamento(" WHERE conf_causale_contabile.abilita='1' ", " ORDER BY conf_causale_contabile.codice");
        cctm.setDataCausale(insieme_cc.vettoreCausaliContabili);
        // Reapplies the filter row, if it is shown, to the freshly loaded data.
        sorter.setRowFilter(in_filter ? RowFilter.andFilter(andFilters) : null);
        if (jTableCC.getRowCount() > 0) {
            // Selecting row 0 fires valueChanged, which loads that causal into the form. On an
            // empty list the form keeps whatever it showed before.
            jTableCC.getSelectionModel().setSelectionInterval(0, 0);
        }
    }

    // I contatori di numerazione con l'ultimo numero usato nell'anno corrente
    public void carica_contatori()
    {
        // The year comes from the system clock, so each counter shows its last number for the
        // current calendar year.
        int anno = Calendar.getInstance().get(Calendar.YEAR);
        insieme_contatori.caricamento("", " ORDER BY descrizione");
        contatori_tm.setRowCount(0);
        for (Iterator i = insieme_contatori.vettoreContatori.iterator(); i.hasNext();) {
            Contatore c = (Contatore) i.next();
            contatori_tm.addRow(new Object[] {c.getDescrizione(), c.getTabella(), c.getChiave(), c.getCodifica(), "" + c.ultimo_documento(anno)});
        }
    }

    public void seleziona(int row)
    {
        // row is a model index, already converted from the view by valueChanged.
        // seleziona_dettagli loads the detail rows before the form is filled.
        cc_selezione = (CausaleContabile) insieme_cc.vettoreCausaliContabili.elementAt(row);
        cc_selezione.seleziona_dettagli();
        riempi_campi();
    }

    private void riempi_campi()
    {
        jTextCodice.setText(cc_selezione.getCodice());
        jTextDescrizione.setText(cc_selezione.getDescrizione());
        jComboRiferimento.setSelectedItem(f.riferimento(cc_selezione.getRiferimento()));
        // The type combo is rebuilt on every fill; an id of 0 selects the empty entry.
        jComboTipo.setModel(new DefaultComboBoxModel(f.crea_vettore_tipi_modello(1)));
        jComboTipo.setSelectedItem(cc_selezione.getId_tipo_modello() == 0 ? "" : f.nome_tipo_modello(cc_selezione.getId_tipo_modello()));
        String reg = "";
        String desc_reg = "";
        // The register is shown only when the object was loaded and its id is non-zero; otherwise
        // code and description stay blank.
        if (cc_selezione.getReg_iva() != null && cc_selezione.getId_registro_iva() != 0) {
            reg = cc_selezione.getReg_iva().getCodice();
            desc_reg = cc_selezione.getReg_iva().getDescrizione();
        }
        jTextRegistroIVA.setText(reg == null ? "" : reg);
        jLabelRegistro.setText(desc_reg == null ? "" : desc_reg);
        jTextConto.setText(cc_selezione.getCodice_conto_iva() == null ? "" : cc_selezione.getCodice_conto_iva());
        jLabelConto.setText(cc_selezione.getId_conto_iva() == 0 ? "" : f.descrizione_conto(cc_selezione.getId_conto_iva()));
        // Guarantees non-null row sets, so the models and the add buttons never dereference null.
        if (cc_selezione.getInsieme_righe() == null) cc_selezione.setInsieme_righe(new InsiemeCCRighe());
        if (cc_selezione.getInsieme_iva() == null) cc_selezione.setInsieme_iva(new InsiemeCCIva());
        rtm.setDataCCRiga(cc_selezione.getInsieme_righe().vettoreCCRighe);
        // rtm and rtm2 share one vector, so rows edited in the detail tab also appear under the
        // list.
        rtm2.setDataCCRiga(cc_selezione.getInsieme_righe().vettoreCCRighe);
        itm.setDataCCIva(cc_selezione.getInsieme_iva().vettoreCCIva);
        // A different causal drops the deletions queued for the previous one.
        righe_da_eliminare = new Vector();
        // The row editors are reinstalled after the row models receive new data.
        formatta_dettaglio();
    }

    private void costruisci()
    {
        // The code is trimmed and the description is stored exactly as typed.
        cc_selezione.setCodice(jTextCodice.getText().trim());
        cc_selezione.setDescrizione(jTextDescrizione.getText());
        cc_selezione.setRiferimento(f.lettera_riferimento(jComboRiferimento.getSelectedItem().toString()));
        Object tipo = jComboTipo.getSelectedItem();
        // No selected type is stored as 0.
        cc_selezione.setId_tipo_modello(tipo == null ? 0 : f.id_tipo_modello(tipo.toString()));
        // check has already rejected non-empty codes whose lookup returns 0, so only a blank field
        // can reach here without a match.
        cc_selezione.setId_registro_iva(f.id_registro_iva(jTextRegistroIVA.getText().trim()));
        cc_selezione.setId_conto_iva(f.id_conto5(jTextConto.getText().trim()));
        cc_selezione.setCodice_conto_iva(jTextConto.getText().trim());
    }

    /**
     * Runs the checks in order, shows the message of the first one that fails and returns false. A
     * duplicate code is checked only for a new causal, so an existing causal keeps its own code.
     */
    private boolean check()
    {
        if (jTextCodice.getText().trim().equals("")) {
            JOptionPane.showMessageDialog(this, "Non è possibile inserire una causale contabile senza codice");
            return false;
        }
        if (in_new && f.id_causale_contabile(jTextCodice.getText().trim()) != 0) {
            JOptionPane.showMessageDialog(this, "Esiste già una causale contabile con questo codice");
            return false;
        }
        if (jTextDescrizione.getText().trim().equals("")) {
            JOptionPane.showMessageDialog(this, "Inserire la descrizione");
            return false;
        }
        if (!jTextRegistroIVA.getText().trim().equals("") && f.id_registro_iva(jTextRegistroIVA.getText().trim()) == 0) {
            JOptionPane.showMessageDialog(this, "Il registro IVA indicato non esiste");
            return false;
        }
        if (!jTextConto.getText().trim().equals("") && f.id_conto5(jTextConto.getText().trim()) == 0) {
            JOptionPane.showMessageDialog(this, "Il conto IVA indicato non esiste");
            return false;
        }
        return true;
    }

    public void visualizzazione()
    {
        jTextCodice.setEnabled(in_modifica);
        jTextDescrizione.setEnabled(in_modifica);
        jComboRiferimento.setEnabled(in_modifica);
        jComboTipo.setEnabled(in_modifica);
        jTextRegistroIVA.setEnabled(in_modifica);
        jTextConto.setEnabled(in_modifica);
        jTableCCRighe.setEnabled(in_modifica);
        jTableCCIva.setEnabled(in_modifica);
        jButtonAddRiga.setEnabled(in_modifica);
        jButtonDelRiga.setEnabled(in_modifica);
        jButtonAddIva.setEnabled(in_modifica);
        jButtonDelIva.setEnabled(in_modifica);
        // Removes one toolbar and adds the other to the same NORTH position; validate and repaint
        // are needed because components change while the frame is visible.
        getContentPane().remove(in_modifica ? jToolBar1 : jToolBarMod);
        getContentPane().add(in_modifica ? jToolBarMod : jToolBar1, BorderLayout.NORTH);
        // The Elenco and Contatori tabs are disabled during editing, so the selection cannot
        // change under the form.
        jTabbedPane1.setEnabledAt(0, !in_modifica);
        jTabbedPane1.setEnabledAt(2, !in_modifica);
        getContentPane().validate();
        getContentPane().repaint();
    }

    /**
     * Commits a cell still being edited, so the typed value reaches the row object before it is
     * saved, added to or removed.
     */
    private void ferma_editing()
    {
        if (jTableCCRighe.isEditing()) jTableCCRighe.getCellEditor().stopCellEditing();
        if (jTableCCIva.isEditing()) jTableCCIva.getCellEditor().stopCellEditing();
    }

    public void nuovo()
    {
        in_new = true;
        // Clearing the selection fires valueChanged with row -1, which is ignored, and leaves no
        // list row tied to the new causal.
        jTableCC.getSelectionModel().clearSelection();
        cc_selezione = new CausaleContabile();
        cc_selezione.setInsieme_righe(new InsiemeCCRighe());
        cc_selezione.setInsieme_iva(new InsiemeCCIva());
        riempi_campi();
        // Set only after riempi_campi, which fills the form with an empty causal.
        in_modifica = true;
        jTabbedPane1.setSelectedIndex(1);
        visualizzazione();
    }

    public void modifica()
    {
        // An id of 0 means no saved causal is selected.
        if (cc_selezione.getId() == 0) {
            return;
        }
        // Causals marked not editable (editabile 0) cannot be changed or deleted here.
        if (cc_selezione.getEditabile() == 0) {
            JOptionPane.showMessageDialog(this, "Questa causale contabile non è modificabile");
            return;
        }
        in_modifica = true;
        jTabbedPane1.setSelectedIndex(1);
        visualizzazione();
    }

    public boolean salva()
    {
        ferma_editing();
        if (!check()) {
            return false;
        }
        costruisci();
        boolean esito;
        // A new causal is inserted. An existing one is updated, then the queued rows are deleted;
        // esito reflects only the insert or update.
        if (in_new) {
            esito = cc_selezione.inserisci(false);
        } else {
            esito = cc_selezione.modifica(false);
            for (Iterator i = righe_da_eliminare.iterator(); i.hasNext();) {
                Object o = i.next();
                // The queue holds both row kinds, so the class of each item picks the elimina to
                // call.
                if (o instanceof CausaleContabileRiga) ((CausaleContabileRiga) o).elimina();
                else ((CausaleContabileIva) o).elimina();
            }
        }
        if (!esito) {
            JOptionPane.showMessageDialog(this, "Si è verificato un errore al momento del salvataggio della causale contabile");
            return false;
        }
        in_new = false;
        in_modifica = false;
        // Leaves edit mode before reloading, so the first-row selection made by filtra loads the
        // form again.
        filtra();
        visualizzazione();
        jTabbedPane1.setSelectedIndex(0);
        return true;
    }

    private void annulla()
    {
        ferma_editing();
        in_new = false;
        in_modifica = false;
        // Changes are discarded by reloading the list from the database; in_modifica is false by
        // now, so the selection reloads the form.
        filtra();
        visualizzazione();
        jTabbedPane1.setSelectedIndex(0);
    }

    public boolean elimina()
    {
        if (cc_selezione.getId() == 0) {
            return false;
        }
        if (cc_selezione.getEditabile() == 0) {
            JOptionPane.showMessageDialog(this, "Questa causale contabile non è eliminabile");
            return false;
        }
        // Only an explicit Yes deletes; No, Cancel or closing the dialog returns false.
        int res = JOptionPane.showConfirmDialog(this, "Sei sicuro di voler eliminare la causale " + cc_selezione.getCodice() + "?");
        if (res != JOptionPane.YES_OPTION) {
            return false;
        }
        boolean esito = cc_selezione.elimina(cc_selezione.getId());
        // The list is reloaded whatever the result of the deletion.
        filtra();
        return esito;
    }

    private void aggiungi_riga()
    {
        ferma_editing();
        CausaleContabileRiga r = new CausaleContabileRiga();
        // For a causal not yet saved this id is 0.
        r.setId_cc(cc_selezione.getId());
        r.setId_conto(0);
        // New rows start with conto 0 and sign 1 until the user fills them in.
        r.setSegno(1);
        cc_selezione.getInsieme_righe().vettoreCCRighe.add(r);
        rtm.setDataCCRiga(cc_selezione.getInsieme_righe().vettoreCCRighe);
        formatta_dettaglio();
    }

    private void aggiungi_iva()
    {
        ferma_editing();
        CausaleContabileIva r = new CausaleContabileIva();
        r.setId_cc(cc_selezione.getId());
        r.setId_aliquota(0);
        r.setId_conto(0);
        r.setSegno(1);
        cc_selezione.getInsieme_iva().vettoreCCIva.add(r);
        itm.setDataCCIva(cc_selezione.getInsieme_iva().vettoreCCIva);
        formatta_dettaglio();
    }

    // Toglie la riga selezionata; quelle già salvate si cancellano al salvataggio
    private void elimina_riga(JTable t)
    {
        ferma_editing();
        // Neither detail table has a sorter, so the selected view row is also the index in the
        // vector.
        int row = t.getSelectedRow();
        if (row < 0) {
            return;
        }
        Vector v = (t == jTableCCRighe) ? cc_selezione.getInsieme_righe().vettoreCCRighe : cc_selezione.getInsieme_iva().vettoreCCIva;
        Object o = v.remove(row);
        int id = (o instanceof CausaleContabileRiga) ? ((CausaleContabileRiga) o).getId() : ((CausaleContabileIva) o).getId();
        // Rows never saved (id 0) are simply dropped; saved ones are queued for deletion on salva.
        if (id != 0) {
            righe_da_eliminare.add(o);
        }
        // Both models are refreshed because either vector may have changed.
        rtm.setDataCCRiga(cc_selezione.getInsieme_righe().vettoreCCRighe);
        itm.setDataCCIva(cc_selezione.getInsieme_iva().vettoreCCIva);
        formatta_dettaglio();
    }

    private void apri_registri()
    {
        if (f_ri_open) return;
        MyConfiguraRegistriIVA oggetto = new MyConfiguraRegistriIVA();
        oggetto.chiamante = this;
        apri(oggetto);
        // The flag is set after the lookup is shown and stays set, so F4 here does nothing more
        // from this frame.
        f_ri_open = true;
    }

    private void apri_conti()
    {
        if (f_co_open) return;
        MyConto5 oggetto = new MyConto5();
        oggetto.chiamante = this;
        apri(oggetto);
        f_co_open = true;
    }

    private void apri(JInternalFrame oggetto)
    {
        getDesktopPane().add(oggetto);
        // Every lookup opens at the fixed position (200, 100) on this frame's desktop and is
        // brought to the front.
        oggetto.setLocation(200, 100);
        oggetto.setVisible(true);
        oggetto.moveToFront();
    }

    /**
     * Only column 0 (the account code) has help. row_chiamante tells the lookup which row should
     * get the chosen account.
     */
    public void aiuto_riga(int row, int col)
    {
        if (col == 0 && !aiuto_riga_c) {
            MyConto5 oggetto = new MyConto5();
            oggetto.chiamante = this;
            oggetto.row_chiamante = row;
            apri(oggetto);
            aiuto_riga_c = true;
        }
    }

    /**
     * Column 0 opens the VAT rates and column 2 the chart of accounts; each has its own guard
     * flag.
     */
    public void aiuto_iva(int row, int col)
    {
        if (col == 0 && !aiuto_iva_a) {
            MyConfiguraAliquotaIVA oggetto = new MyConfiguraAliquotaIVA();
            oggetto.chiamante = this;
            oggetto.row_chiamante = row;
            apri(oggetto);
            aiuto_iva_a = true;
        }
        if (col == 2 && !aiuto_iva_c) {
            MyConto5 oggetto = new MyConto5();
            oggetto.chiamante = this;
            oggetto.row_chiamante = row;
            apri(oggetto);
            aiuto_iva_c = true;
        }
    }

    public class TextRigaEditor extends TextInsertEditor
    {
        public void chiama_aiuto(String col_row)
        {
            // col_row is "column_row", for example "0_3" for column 0 of row 3, so a[1] is the row
            // and a[0] the column.
            String[] a = col_row.split("_");
            aiuto_riga(Integer.parseInt(a[1]), Integer.parseInt(a[0]));
            getCellEditorValue();
        }
    }

    public class TextIvaEditor extends TextInsertEditor
    {
        public void chiama_aiuto(String col_row)
        {
            String[] a = col_row.split("_");
            aiuto_iva(Integer.parseInt(a[1]), Integer.parseInt(a[0]));
            getCellEditorValue();
        }
    }

    public class TextEditor extends RicercaCellEditor
    {
        /**
         * Unlike MyCap the typed text is used as a regex, so "." matches any character. An invalid
         * pattern such as "[" leaves the previous filter in place.
         */
        public void newFilter(int col)
        {
            try {
                // Relies on andFilters holding one entry per column, so col indexes it directly.
                andFilters.set(col, RowFilter.<CausaliContabiliTableModel, Object>regexFilter("(?i)" + tf.getText(), col));
            } catch (PatternSyntaxException e) {
                return;
            }
            sorter.setRowFilter(RowFilter.andFilter(andFilters));
        }
    }

    private void filtro()
    {
        // Turning on adds an empty cell per column, enlarges the header area and puts the cursor
        // in the first cell.
        if (!in_filter) {
            in_filter = true;
            ccfm.addRow(new String[] {"", "", "", ""});
            fixedScroll.setPreferredSize(new Dimension(400, 65));
            fixedTable.setCellSelectionEnabled(true);
            fixedTable.changeSelection(0, 0, false, false);
            fixedTable.requestFocus();
        } else {
            // Turning off removes the row and resets every column to the match-all filter before
            // removing the filter from the sorter.
            in_filter = false;
            ccfm.deleteRow();
            andFilters.clear();
            for (int i = 0; i < cctm.getColumnCount(); i++) {
                andFilters.add(RowFilter.<CausaliContabiliTableModel, Object>regexFilter("(?i)", i));
            }
            sorter.setRowFilter(null);
            fixedScroll.setPreferredSize(new Dimension(400, 25));
        }
        // The scroll pane's preferred height changed, so the panel must lay out again; formatta
        // then reapplies renderers, editors and headers.
        p.revalidate();
        formatta();
    }

    public void valueChanged(ListSelectionEvent e)
    {
        int viewRow = jTableCC.getSelectedRow();
        // Cleared selections (-1) and changes during editing are ignored, so the form is not
        // overwritten while in use.
        if (viewRow >= 0 && !in_modifica) {
            seleziona(jTableCC.convertRowIndexToModel(viewRow));
        }
    }

    // Doppio click: restituisce il codice della causale alla finestra chiamante e chiude
    public void scelta()
    {
        int viewRow = jTableCC.getSelectedRow();
        if (viewRow < 0 || chiamante == null) {
            return;
        }
        CausaleContabile c = (CausaleContabile) insieme_cc.vettoreCausaliContabili.elementAt(jTableCC.convertRowIndexToModel(viewRow));
        String codice = c.getCodice();
        // Each caller class is compared exactly and receives the code only while its
        // f_causali_open flag shows it asked for a causal.
        if (chiamante.getClass() == MyDocumentiAttivi.class && ((MyDocumentiAttivi) chiamante).f_causali_open) {
            ((MyDocumentiAttivi) chiamante).jTextCC.setText(codice);
            ((MyDocumentiAttivi) chiamante).jTextCC.requestFocus();
        }
        if (chiamante.getClass() == DA_CANCELLARE_MyFattureAttive.class && ((DA_CANCELLARE_MyFattureAttive) chiamante).f_causali_open) {
            ((DA_CANCELLARE_MyFattureAttive) chiamante).jTextCC.setText(codice);
            ((DA_CANCELLARE_MyFattureAttive) chiamante).jTextCC.requestFocus();
        }
        if (chiamante.getClass() == MyInterrogazionePartite.class && ((MyInterrogazionePartite) chiamante).f_causali_open) {
            ((MyInterrogazionePartite) chiamante).jTextCC.setText(codice);
            ((MyInterrogazionePartite) chiamante).jTextCC.requestFocus();
        }
        if (chiamante.getClass() == MyInterrogazioneConti.class && ((MyInterrogazioneConti) chiamante).f_causali_open) {
            ((MyInterrogazioneConti) chiamante).jTextCC.setText(codice);
            ((MyInterrogazioneConti) chiamante).jTextCC.requestFocus();
        }
        if (chiamante.getClass() == MyTraFatturazione.class && ((MyTraFatturazione) chiamante).f_causali_open) {
            ((MyTraFatturazione) chiamante).jTextCausale.setText(codice);
            ((MyTraFatturazione) chiamante).jTextCausale.requestFocus();
        }
        if (chiamante.getClass() == DA_CANCELLARE_MyDDU.class && ((DA_CANCELLARE_MyDDU) chiamante).f_causali_open) {
            ((DA_CANCELLARE_MyDDU) chiamante).jTextCausale.setText(codice);
            ((DA_CANCELLARE_MyDDU) chiamante).jTextCausale.requestFocus();
        }
        if (chiamante.getClass() == MyDDTOut.class && ((MyDDTOut) chiamante).f_causali_open) {
            ((MyDDTOut) chiamante).jTextCausale.setText(codice);
            ((MyDDTOut) chiamante).jTextCausale.requestFocus();
        }
        if (chiamante.getClass() == MyNcOut.class && ((MyNcOut) chiamante).f_causali_open) {
            ((MyNcOut) chiamante).jTextCausale.setText(codice);
            ((MyNcOut) chiamante).jTextCausale.requestFocus();
        }
        if (chiamante.getClass() == DA_CANCELLARE_MyFatturaAttivaDifferita.class && ((DA_CANCELLARE_MyFatturaAttivaDifferita) chiamante).f_causali_open) {
            ((DA_CANCELLARE_MyFatturaAttivaDifferita) chiamante).jTextCausale.setText(codice);
            ((DA_CANCELLARE_MyFatturaAttivaDifferita) chiamante).jTextCausale.requestFocus();
        }
        if (chiamante.getClass() == MyFOut.class && ((MyFOut) chiamante).f_causali_open) {
            ((MyFOut) chiamante).jTextCausale.setText(codice);
            ((MyFOut) chiamante).jTextCausale.requestFocus();
        }
        if (chiamante.getClass() == MyConfigurazioneCorrispettivi.class && ((MyConfigurazioneCorrispettivi) chiamante).f_causali_open) {
            ((MyConfigurazioneCorrispettivi) chiamante).jTextCC.setText(codice);
            ((MyConfigurazioneCorrispettivi) chiamante).descrizione_causale();
        }
        if (chiamante.getClass() == MyRegistrazioni.class && ((MyRegistrazioni) chiamante).f_causali_open) {
            ((MyRegistrazioni) chiamante).jTextCC.setText(codice);
            ((MyRegistrazioni) chiamante).jTextCC.postActionEvent();
            ((MyRegistrazioni) chiamante).jTextCC.requestFocus();
        }
        rilascia_chiamante();
        // dispose does not fire internalFrameClosing, so the caller's flag is cleared explicitly
        // just before.
        dispose();
    }

    // Azzera il flag del chiamante così che possa riaprire la scelta
    private void rilascia_chiamante()
    {
        if (chiamante == null) return;
        // Clears the flag of whichever caller class matches exactly, whether or not it had been
        // set.
        if (chiamante.getClass() == MyDocumentiAttivi.class) ((MyDocumentiAttivi) chiamante).f_causali_open = false;
        if (chiamante.getClass() == DA_CANCELLARE_MyFattureAttive.class) ((DA_CANCELLARE_MyFattureAttive) chiamante).f_causali_open = false;
        if (chiamante.getClass() == MyInterrogazionePartite.class) ((MyInterrogazionePartite) chiamante).f_causali_open = false;
        if (chiamante.getClass() == MyInterrogazioneConti.class) ((MyInterrogazioneConti) chiamante).f_causali_open = false;
        if (chiamante.getClass() == MyTraFatturazione.class) ((MyTraFatturazione) chiamante).f_causali_open = false;
        if (chiamante.getClass() == DA_CANCELLARE_MyDDU.class) ((DA_CANCELLARE_MyDDU) chiamante).f_causali_open = false;
        if (chiamante.getClass() == MyDDTOut.class) ((MyDDTOut) chiamante).f_causali_open = false;
        if (chiamante.getClass() == MyNcOut.class) ((MyNcOut) chiamante).f_causali_open = false;
        if (chiamante.getClass() == DA_CANCELLARE_MyFatturaAttivaDifferita.class) ((DA_CANCELLARE_MyFatturaAttivaDifferita) chiamante).f_causali_open = false;
        if (chiamante.getClass() == MyFOut.class) ((MyFOut) chiamante).f_causali_open = false;
        if (chiamante.getClass() == MyConfigurazioneCorrispettivi.class) ((MyConfigurazioneCorrispettivi) chiamante).f_causali_open = false;
        if (chiamante.getClass() == MyRegistrazioni.class) ((MyRegistrazioni) chiamante).f_causali_open = false;
    }

    private void chiusura_frame()
    {
        // Reached only when the user closes the frame.
        rilascia_chiamante();
    }
}
