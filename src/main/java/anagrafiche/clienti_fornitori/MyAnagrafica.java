/*
 * Shows the enabled clients ("C") or suppliers ("F") in a sortable list and edits one record at a
 * time in a detail tab with general data, accounting codes, sites and bank accounts. filtra loads
 * rows through insieme_a into atm. Selecting a row runs seleziona, which loads the details and has
 * riempi_campi copy them into the fields and into the working lists sedi and conti. nuovo and
 * modifica set the edit flags and visualizzazione switches the controls. salva then runs
 * ferma_editing, check, costruisci, the insert or update, and a reload that selects the saved row
 * again. F4 help windows are guarded by open flags, and a double click writes the chosen code into
 * the opener's field that has f_open set.
 */
package anagrafiche.clienti_fornitori;

import anagrafiche.banche.IBAN;
import anagrafiche.banche.MyBanche;
import anagrafiche.indirizzi.DA_CANCELLAREMyIndirizzi;
import anagrafiche.indirizzi.DA_CANCELLARE_Indirizzo;
import anagrafiche.indirizzi.DA_CANCELLARE_IndirizziSediTableModel;
import anagrafiche.indirizzi.DA_CANCELLARE_InsiemeIndirizzi;

import tellebex.MyDesktopWindow;
import tellebex.cap.CAP;
import tellebex.configurazioni.ConfigurazioneFinestre;
import tellebex.configurazioni.Configurazioni;
import tellebex.conti_correnti.ContoCorrente;
import tellebex.conti_correnti.InsiemeCC;
import tellebex.conti_correnti.RigheContiCorrentiTableModel;
import tellebex.piano_dei_conti.MyConto5;
import tellebex.trattamento_economico.MyTrattamentoEconomico;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Vector;
import java.util.regex.PatternSyntaxException;

import javax.swing.AbstractButton;
import javax.swing.DefaultCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.RowFilter;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableRowSorter;

import utils.ClientiFornitoriField;
import utils.FixedTable;
import utils.Funzioni;
import utils.GenericTableRenderer;
import utils.MyTrace;
import utils.PanelElenco;
import utils.RicercaCellEditor;
import utils.RicercaCellRenderer;

/**
 * Anagrafica clienti (tipo "C") o fornitori (tipo "F"): dati generali, sedi (anag_indirizzi),
 * conti correnti (anag_conticorrenti), trattamento economico, conti e banca di appoggio. Aperta da
 * un ClientiFornitoriField (chiamante), il doppio click su una riga scrive tipo+codice nel campo
 * aperto del chiamante.
 */
public class MyAnagrafica extends JInternalFrame implements ListSelectionListener {

    String civetta_permessi;
    public static int size_diritti = 2;
    /**
     * Index 0 is the view right, checked in the constructor before anything is built. Index 1 is
     * the modify right, checked in controlla_diritti.
     */
    public static String[] array_diritti = {"ANAG_Anagrafica_Visualizza", "ANAG_Anagrafica_Modifica"};

    /**
     * Frame that opened this one. Its content pane is searched for ClientiFornitoriField
     * components when a row is returned or this frame closes. When it is null, a double click
     * returns nothing.
     */
    public JInternalFrame chiamante;
    /**
     * While one of these is true, apri_aiuto or the F4 handler of the address column will not open
     * a second window of that kind. This class only ever sets them to true.
     */
    public boolean f_te_open = false, f_ba_open = false, f_sedi_open = false;
    /**
     * At most one is true at a time. apri_aiuto sets it from the flag, so the shared MyConto5
     * window can tell which of the four account fields it was opened for.
     */
    public boolean f_c5_open_a = false, f_c5_open_ca = false, f_c5_open_fde = false, f_c5_open_fdr = false;

    /**
     * Always "F" or "C", whatever string was passed to the constructor.
     */
    String tipo;
    /**
     * Record shown in the detail tab. An id of 0 means it has never been saved, and modifica and
     * elimina then do nothing.
     */
    public Anagrafica a_selezione;
    InsiemeAnagrafica insieme_a = new InsiemeAnagrafica();
    AnagraficaTableModel atm = new AnagraficaTableModel();
    AnagraficaiFixedModel afm = new AnagraficaiFixedModel();
    JTable jTableAnagrafica = new JTable(atm);
    FixedTable fixedTable = new FixedTable(afm);
    PanelElenco p_anagrafica;
    TableRowSorter<AnagraficaTableModel> sorter = new TableRowSorter<AnagraficaTableModel>(atm);
    /**
     * One regex filter per list column, combined with AND. The bare "(?i)" pattern matches every
     * row, so an unused column filters nothing.
     */
    ArrayList<RowFilter<AnagraficaTableModel, Object>> andFilters = new ArrayList<RowFilter<AnagraficaTableModel, Object>>();
    /**
     * in_filter tracks whether the filter row is shown. in_new makes salva insert instead of
     * update. non_tutte_le_righe records that a load reached the row limit, after which typed
     * filters query the database instead of the local sorter.
     */
    boolean in_filter = false, in_modifica = false, in_new = false, non_tutte_le_righe = false;
    Funzioni f = new Funzioni();

    /**
     * Column 0 is shown as a checkbox. Column 2 reports JComboBox so that the CapEditor registered
     * for that class in initComponents edits it.
     */
    DA_CANCELLARE_IndirizziSediTableModel stm = new DA_CANCELLARE_IndirizziSediTableModel() {
        public Class getColumnClass(int c) {
            return c == 0 ? Boolean.class : (c == 2 ? JComboBox.class : String.class);
        }
    };
    RigheContiCorrentiTableModel cctm = new RigheContiCorrentiTableModel();
    /**
     * Working copies of the record's sites and bank accounts, refilled by riempi_campi and
     * attached back to the record by costruisci.
     */
    ArrayList<DA_CANCELLARE_Indirizzo> sedi = new ArrayList<DA_CANCELLARE_Indirizzo>();
    Vector conti = new Vector();
    /**
     * Saved accounts removed from the table, held here so the record can delete them when it is
     * saved.
     */
    Vector cc_da_eliminare = new Vector();

    JToolBar jToolBar1 = new JToolBar(), jToolBarMod = new JToolBar();
    JButton jButtonNuovo, jButtonModifica, jButtonElimina;
    JToggleButton jButtonFiltra = new JToggleButton();
    JButton jButtonAddSede = new JButton("Aggiungi sede"), jButtonDelSede = new JButton("Elimina sede"),
            jButtonAddCC = new JButton("Aggiungi conto"), jButtonDelCC = new JButton("Elimina conto");
    JTabbedPane jTabbedPane1 = new JTabbedPane();
    JTextField jTextCodice = new JTextField(8), jTextRagioneSociale = new JTextField(35), jTextReferente = new JTextField(25),
            jTextPiva = new JTextField(16), jTextCF = new JTextField(16), jTextCell = new JTextField(20),
            jTextEmail = new JTextField(25), jTextSitoWeb = new JTextField(25);
    JTextArea jTextNote = new JTextArea(3, 35);
    JComboBox jComboListino = new JComboBox();
    public JTextField jTextMPagamento = new JTextField(8), jTextContoAppartenenza = new JTextField(12),
            jTextContropartita = new JTextField(12), jTextContoFDE = new JTextField(12), jTextContoFDR = new JTextField(12),
            jTextBanca = new JTextField(25);
    public JLabel jLabelDescrizioneTE = new JLabel(), jLabelDescrizioneContoAppartenenza = new JLabel(),
            jLabelDescrizioneContropartita = new JLabel(), jLabelDescFDE = new JLabel(), jLabelDescFDR = new JLabel();
    public JTable jTableSedi = new JTable(stm);
    JTable jTableCC = new JTable(cctm);

    /**
     * A user without the view right gets error "7.1" and the frame is disposed before any
     * component exists. The later steps must keep their order: initComponents creates the buttons
     * and fields that visualizzazione and controlla_diritti use.
     */
    public MyAnagrafica(String tipo) {
        super(tipo.equals("F") ? "Fornitori" : "Clienti", true, true, true, true);
        this.tipo = tipo.equals("F") ? "F" : "C";
        if (!MyDesktopWindow.profilo.controllaPermesso(array_diritti[0])) {
            Configurazioni.eccezione.gestisci("7.1", null);
            dispose();
            return;
        }
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        afm.setFIXED_NUM(0);
        // Sized to the column count before any filter is typed, because TextEditor replaces
        // entries by column index with set.
        for (int i = 0; i < atm.getColumnCount(); i++) {
            andFilters.add(RowFilter.<AnagraficaTableModel, Object>regexFilter("(?i)", i));
        }
        p_anagrafica = new PanelElenco(jTableAnagrafica, fixedTable);
        jTableAnagrafica.setRowSorter(sorter);
        jTableAnagrafica.getSelectionModel().addListSelectionListener(this);
        jTableAnagrafica.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                if (e.getClickCount() == 2) {
                    restituisci();
                }
            }
        });
        // On close, the opener's fields are released from their open state.
        addInternalFrameListener(new InternalFrameAdapter() {
            public void internalFrameClosing(InternalFrameEvent e) {
                for (ClientiFornitoriField c : campi_chiamante()) {
                    c.f_open = false;
                }
            }
        });
        initComponents();
        filtra();
        visualizzazione();
        controlla_diritti();
        // Position and size come from the configuration saved for this class name, with defaults
        // of 150,0 and 800x520.
        setLocation(ConfigurazioneFinestre.GetPoint(getClass().getName(), new Point(150, 0)));
        setSize(ConfigurazioneFinestre.GetDimension(getClass().getName(), new Dimension(800, 520)));
    }

    /**
     * Without the modify right, New, Edit and Delete are disabled, so edit mode and its
     * Save/Cancel toolbar cannot be reached.
     */
    private void controlla_diritti() {
        if (!MyDesktopWindow.profilo.controllaPermesso(array_diritti[1])) {
            jButtonNuovo.setEnabled(false);
            jButtonModifica.setEnabled(false);
            jButtonElimina.setEnabled(false);
        }
    }

    /**
     * The generic type returns the same button it was given, so fields and toggle buttons can be
     * built and kept in one call. The icon is loaded from the classpath and skipped if not found.
     * In a toolbar the text sits under the icon.
     */
    private <T extends AbstractButton> T bottone(T b, String testo, String icona, Container bar, ActionListener al) {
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
     * Lays out one grid row: the label right-aligned in column 0, the component in column 1, and
     * an optional description fixed at 250x20 in column 2.
     */
    private void campo(JPanel p, int riga, String etichetta, Component c, Component desc) {
        GridBagConstraints g = new GridBagConstraints();
        g.gridx = 0;
        g.gridy = riga;
        g.anchor = GridBagConstraints.EAST;
        g.insets = new Insets(3, 8, 3, 4);
        p.add(new JLabel(etichetta), g);
        g = new GridBagConstraints();
        g.gridx = 1;
        g.gridy = riga;
        g.anchor = GridBagConstraints.WEST;
        g.insets = new Insets(3, 4, 3, 4);
        p.add(c, g);
        if (desc != null) {
            desc.setPreferredSize(new Dimension(250, 20));
            g = new GridBagConstraints();
            g.gridx = 2;
            g.gridy = riga;
            g.anchor = GridBagConstraints.WEST;
            g.insets = new Insets(3, 4, 3, 8);
            p.add(desc, g);
        }
    }

    /** F4 sul campo apre la finestra di aiuto; il flag dice al chiamato quale campo riempire. */
    private void aiuto(final JTextField campo, final String flag) {
        campo.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                if (evt.getKeyCode() == KeyEvent.VK_F4) {
                    apri_aiuto(flag);
                }
            }
        });
    }

    /**
     * "te" and "ba" each have their own window and flag. Every other flag opens MyConto5, and
     * while any of the four account flags is set, none of them can open another one. Example: flag
     * "fde" sets only f_c5_open_fde and gives the new window this frame as its caller.
     */
    void apri_aiuto(String flag) {
        JInternalFrame oggetto;
        if (flag.equals("te")) {
            if (f_te_open) return;
            f_te_open = true;
            MyTrattamentoEconomico te = new MyTrattamentoEconomico();
            te.chiamante = this;
            oggetto = te;
        } else if (flag.equals("ba")) {
            if (f_ba_open) return;
            f_ba_open = true;
            MyBanche b = new MyBanche();
            b.chiamante = this;
            oggetto = b;
        } else {
            if (f_c5_open_a || f_c5_open_ca || f_c5_open_fde || f_c5_open_fdr) return;
            f_c5_open_a = flag.equals("a");
            f_c5_open_ca = flag.equals("ca");
            f_c5_open_fde = flag.equals("fde");
            f_c5_open_fdr = flag.equals("fdr");
            MyConto5 c = new MyConto5();
            c.chiamante = this;
            oggetto = c;
        }
        // Needs this frame to be already placed on a desktop pane.
        getDesktopPane().add(oggetto);
        oggetto.setVisible(true);
        oggetto.moveToFront();
    }

    /**
     * On focus loss the label is refreshed from the typed account code. A blank code clears the
     * label without a lookup.
     */
    private void descrizione_conto(final JTextField campo, final JLabel desc) {
        campo.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                desc.setText(campo.getText().trim().equals("") ? "" : f.descrizione_conto(campo.getText().trim()));
            }
        });
    }

    private void initComponents() {
        jButtonNuovo = bottone(new JButton(), "Nuovo", "document-new.png", jToolBar1, new ActionListener() {
            public void actionPerformed(ActionEvent e) { nuovo(); }
        });
        jButtonModifica = bottone(new JButton(), "Modifica", "accessories-text-editor.png", jToolBar1, new ActionListener() {
            public void actionPerformed(ActionEvent e) { modifica(); }
        });
        jButtonElimina = bottone(new JButton(), "Elimina", "user-trash.png", jToolBar1, new ActionListener() {
            public void actionPerformed(ActionEvent e) { elimina(); }
        });
        jToolBar1.addSeparator();
        bottone(new JButton(), "Aggiorna", "view-refresh.png", jToolBar1, new ActionListener() {
            public void actionPerformed(ActionEvent e) { filtra(); }
        });
        bottone(jButtonFiltra, "Filtra", "edit-find.png", jToolBar1, new ActionListener() {
            public void actionPerformed(ActionEvent e) { filtro(); }
        });
        bottone(new JButton(), "Salva", "document-save-as.png", jToolBarMod, new ActionListener() {
            public void actionPerformed(ActionEvent e) { salva(); }
        });
        bottone(new JButton(), "Annulla", "edit-undo.png", jToolBarMod, new ActionListener() {
            public void actionPerformed(ActionEvent e) { annulla(); }
        });

        JPanel elenco = new JPanel(new BorderLayout());
        elenco.add(p_anagrafica, BorderLayout.CENTER);

        JPanel generale = new JPanel(new GridBagLayout());
        jTextCodice.setEditable(false);
        campo(generale, 0, "Codice", jTextCodice, null);
        campo(generale, 1, "Ragione Sociale", jTextRagioneSociale, null);
        campo(generale, 2, "Referente", jTextReferente, null);
        campo(generale, 3, "Partita IVA", jTextPiva, null);
        campo(generale, 4, "Codice Fiscale", jTextCF, null);
        campo(generale, 5, "Telefono/Cell.", jTextCell, null);
        campo(generale, 6, "E-mail", jTextEmail, null);
        campo(generale, 7, "Sito Web", jTextSitoWeb, null);
        campo(generale, 8, "Note", new JScrollPane(jTextNote), null);

        JPanel contabili = new JPanel(new GridBagLayout());
        campo(contabili, 0, "Trattamento Economico (F4)", jTextMPagamento, jLabelDescrizioneTE);
        campo(contabili, 1, "Conto di Appartenenza (F4)", jTextContoAppartenenza, jLabelDescrizioneContoAppartenenza);
        campo(contabili, 2, "Contropartita Abituale (F4)", jTextContropartita, jLabelDescrizioneContropartita);
        campo(contabili, 3, "Conto Fatture da Emettere (F4)", jTextContoFDE, jLabelDescFDE);
        campo(contabili, 4, "Conto Fatture da Ricevere (F4)", jTextContoFDR, jLabelDescFDR);
        campo(contabili, 5, "Banca di Appoggio (F4)", jTextBanca, null);
        campo(contabili, 6, "Listino", jComboListino, null);
        aiuto(jTextMPagamento, "te");
        aiuto(jTextContoAppartenenza, "a");
        aiuto(jTextContropartita, "ca");
        aiuto(jTextContoFDE, "fde");
        aiuto(jTextContoFDR, "fdr");
        aiuto(jTextBanca, "ba");
        descrizione_conto(jTextContoAppartenenza, jLabelDescrizioneContoAppartenenza);
        descrizione_conto(jTextContropartita, jLabelDescrizioneContropartita);
        descrizione_conto(jTextContoFDE, jLabelDescFDE);
        descrizione_conto(jTextContoFDR, jLabelDescFDR);
        // Listino choices come from Funzioni once, at build time.
        jComboListino.setModel(new javax.swing.DefaultComboBoxModel(f.crea_vettore_listini(1)));

        JPanel pSedi = new JPanel(new BorderLayout());
        pSedi.add(new JScrollPane(jTableSedi), BorderLayout.CENTER);
        JPanel bs = new JPanel(new FlowLayout(FlowLayout.LEFT));
        bottone(jButtonAddSede, "Aggiungi sede", "list-add.png", bs, new ActionListener() {
            public void actionPerformed(ActionEvent e) { aggiungi_sede(); }
        });
        bottone(jButtonDelSede, "Elimina sede", "list-remove.png", bs, new ActionListener() {
            public void actionPerformed(ActionEvent e) { elimina_sede(); }
        });
        pSedi.add(bs, BorderLayout.SOUTH);
        jTableSedi.setRowHeight(22);
        jTableSedi.setDefaultEditor(JComboBox.class, new CapEditor());
        // Editor of the address column: F4 while a cell is being edited opens the address window
        // for that row and the current record. It is skipped if the new window is already closed
        // right after construction, or if one is already open.
        JTextField tfIndirizzo = new JTextField();
        tfIndirizzo.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                if (evt.getKeyCode() == KeyEvent.VK_F4 && !f_sedi_open && jTableSedi.isEditing()) {
                    DA_CANCELLAREMyIndirizzi oggetto = new DA_CANCELLAREMyIndirizzi(tipo);
                    if (oggetto.isClosed())
                        return;
                    oggetto.chiamante = MyAnagrafica.this;
                    oggetto.row_chiamante = jTableSedi.getEditingRow();
                    oggetto.setAnag_chiamante(a_selezione);
                    f_sedi_open = true;
                    getDesktopPane().add(oggetto);
                    oggetto.setVisible(true);
                    oggetto.moveToFront();
                }
            }
        });
        // Column 1 of the sites table uses this text field as its editor, so F4 only works there.
        jTableSedi.getColumnModel().getColumn(1).setCellEditor(new DefaultCellEditor(tfIndirizzo));

        JPanel pCC = new JPanel(new BorderLayout());
        pCC.add(new JScrollPane(jTableCC), BorderLayout.CENTER);
        JPanel bc = new JPanel(new FlowLayout(FlowLayout.LEFT));
        bottone(jButtonAddCC, "Aggiungi conto", "list-add.png", bc, new ActionListener() {
            public void actionPerformed(ActionEvent e) { aggiungi_cc(); }
        });
        bottone(jButtonDelCC, "Elimina conto", "list-remove.png", bc, new ActionListener() {
            public void actionPerformed(ActionEvent e) { elimina_cc(); }
        });
        pCC.add(bc, BorderLayout.SOUTH);
        jTableCC.setRowHeight(22);
        // IBAN cells are edited as plain text.
        jTableCC.setDefaultEditor(IBAN.class, new DefaultCellEditor(new JTextField()));

        // The list tab has index 0 and the detail tab index 1. setSelectedIndex and setEnabledAt
        // rely on these indices.
        JTabbedPane dettaglio = new JTabbedPane();
        dettaglio.addTab("Generale", generale);
        dettaglio.addTab("Contabilità", contabili);
        dettaglio.addTab("Sedi", pSedi);
        dettaglio.addTab("Conti Correnti", pCC);
        jTabbedPane1.addTab("Elenco", elenco);
        jTabbedPane1.addTab("Dettaglio", dettaglio);
        getContentPane().add(jToolBar1, BorderLayout.NORTH);
        getContentPane().add(jTabbedPane1, BorderLayout.CENTER);
    }

    /**
     * Every editable control follows in_modifica, and the toolbar is swapped between
     * New/Edit/Delete and Save/Cancel. The list tab is disabled while editing, so the selection
     * cannot change under an open edit. The code field is not in the array; it stays read-only.
     */
    public void visualizzazione() {
        Component[] campi = {jTextRagioneSociale, jTextReferente, jTextPiva, jTextCF, jTextCell, jTextEmail, jTextSitoWeb,
            jTextNote, jComboListino, jTextMPagamento, jTextContoAppartenenza, jTextContropartita, jTextContoFDE,
            jTextContoFDR, jTextBanca, jTableSedi, jTableCC, jButtonAddSede, jButtonDelSede, jButtonAddCC, jButtonDelCC};
        for (Component c : campi) {
            c.setEnabled(in_modifica);
        }
        // Removing a toolbar that is not in the content pane does nothing, so calling this twice
        // in the same mode is harmless.
        getContentPane().remove(in_modifica ? jToolBar1 : jToolBarMod);
        getContentPane().add(in_modifica ? jToolBarMod : jToolBar1, BorderLayout.NORTH);
        jTabbedPane1.setEnabledAt(0, !in_modifica);
        getContentPane().validate();
        getContentPane().repaint();
    }

    /**
     * Reapplied after each reload of the list (filtra, cerca) and after the filter row is closed.
     */
    public void formatta() {
        p_anagrafica.setTableHeader(new String[]{"Codice", "Ragione Sociale", "Partita IVA", "Località", "Provincia"},
                new String[]{"80", "300", "120", "150", "*"});
        jTableAnagrafica.setDefaultRenderer(Object.class, new GenericTableRenderer());
        fixedTable.setRowHeight(30);
        fixedTable.setDefaultEditor(String.class, new TextEditor());
        fixedTable.setDefaultRenderer(Object.class, new RicercaCellRenderer());
    }

    /**
     * Restricts queries to enabled records of this frame's type.
     */
    private String where_tipo() {
        return " WHERE anag_anagrafica.tipo_anag='" + (tipo.equals("F") ? "F" : "C") + "' AND anag_anagrafica.abilita=1 ";
    }

    /**
     * Row cap for list loads. For example, righe_ricerca 200 gives " LIMIT 0,200", and 0 gives no
     * cap.
     */
    private String limite() {
        return Configurazioni.righe_ricerca != 0 ? " LIMIT 0," + Configurazioni.righe_ricerca : "";
    }

    /** Carica le anagrafiche abilitate del tipo della finestra, per ragione sociale. */
    public void filtra() {
        // Loads rows sorted by company name, up to the configured cap.
        insieme_a.caricamento_2(where_tipo(), " ORDER BY anag_anagrafica.ragione_sociale ASC " + limite());
        atm.setDataAnagrafica(insieme_a.vettoreAnag);
        // Reaching the cap means more rows may exist. Example: a cap of 200 and 200 rows returned
        // sets the flag, which is never set back to false here.
        if (Configurazioni.righe_ricerca != 0 && insieme_a.vettoreAnag.size() >= Configurazioni.righe_ricerca) {
            non_tutte_le_righe = true;
        }
        formatta();
    }

    /** Ricarica dal database le anagrafiche la cui colonna col contiene il testo. */
    void cerca(int col, String testo) {
        String[] colonne = {"anag_anagrafica.codice", "anag_anagrafica.ragione_sociale", "anag_anagrafica.p_iva",
            "anag_indirizzi.localita_selezionata", "cap.cd_provincia"};
        // The code column is shown with a type prefix, so a leading letter is dropped. Example:
        // "C123" is searched as "123".
        if (col == 0 && (testo.startsWith("C") || testo.startsWith("F") || testo.startsWith("c") || testo.startsWith("f"))) {
            testo = testo.substring(1);
        }
        // Starting with "0" keeps the IN list valid when nothing matches. Example: matches 5 and 9
        // give "0,5,9".
        StringBuilder ids = new StringBuilder("0");
        try {
            PreparedStatement ps = Configurazioni.getIstanza().connessione.connssl.prepareStatement(
                    "SELECT anag_anagrafica.idanagrafica FROM anag_anagrafica "
                    + "LEFT JOIN anag_indirizzi ON anag_indirizzi.id_anagrafica=anag_anagrafica.idanagrafica AND anag_indirizzi.legale=1 "
                    + "LEFT JOIN cap ON anag_indirizzi.id_cap=cap.id_cap "
                    + "WHERE anag_anagrafica.tipo_anag=? AND anag_anagrafica.abilita=1 AND " + colonne[col] + " LIKE ? LIMIT ?");
            ps.setString(1, tipo);
            ps.setString(2, "%" + testo + "%");
            // With no configured cap, the largest int stands in for unlimited.
            ps.setInt(3, Configurazioni.righe_ricerca != 0 ? Configurazioni.righe_ricerca : Integer.MAX_VALUE);
            ResultSet res = ps.executeQuery();
            while (res.next()) {
                ids.append(",").append(res.getInt(1));
            }
            res.close();
            ps.close();
        } catch (Exception e) {
            // A failed query is logged and the reload still runs with whatever ids were collected.
            MyTrace.log.severe("Ricerca anagrafica non riuscita: " + e);
        }
        insieme_a.caricamento_2(" WHERE anag_anagrafica.idanagrafica IN (" + ids + ") ", " ORDER BY anag_anagrafica.ragione_sociale ASC ");
        atm.setDataAnagrafica(insieme_a.vettoreAnag);
        formatta();
    }

    /**
     * Toggles the filter row above the list. Closing it rebuilds the fixed model, removes the
     * sorter filter and resets every column filter to match-all, so reopening starts empty.
     */
    private void filtro() {
        if (!in_filter) {
            in_filter = true;
            afm.addRow(new String[]{"", "", "", "", ""});
            p_anagrafica.addFilterTable();
        } else {
            in_filter = false;
            afm.deleteRow();
            afm = new AnagraficaiFixedModel();
            afm.setFIXED_NUM(0);
            fixedTable.setModel(afm);
            sorter.setRowFilter(null);
            for (int i = 0; i < andFilters.size(); i++) {
                andFilters.set(i, RowFilter.<AnagraficaTableModel, Object>regexFilter("(?i)", i));
            }
            p_anagrafica.delFilterTable();
            formatta();
        }
        repaint();
    }

    public void valueChanged(ListSelectionEvent e) {
        // Ignores intermediate selection events and rows that map outside the loaded list.
        if (!e.getValueIsAdjusting() && modelRow() >= 0) {
            seleziona(modelRow());
        }
    }

    /**
     * Converts the selected view row through the sorter. It returns -1 when nothing is selected or
     * the index is beyond the loaded records.
     */
    private int modelRow() {
        int viewRow = jTableAnagrafica.getSelectedRow();
        if (viewRow < 0) {
            return -1;
        }
        int row = jTableAnagrafica.convertRowIndexToModel(viewRow);
        return row < insieme_a.vettoreAnag.size() ? row : -1;
    }

    public void seleziona(int row) {
        // Details (sites, accounts, descriptions) are loaded only when a row is selected, just
        // before the fields are filled.
        a_selezione = insieme_a.vettoreAnag.get(row);
        a_selezione.seleziona_dettagli();
        riempi_campi();
    }

    private static String nn(String s) {
        return s == null ? "" : s;
    }

    public void riempi_campi() {
        Anagrafica a = a_selezione;
        // Shown as type plus code, for example "C" and "123" give "C123". An unsaved record shows
        // a blank code.
        jTextCodice.setText(a.getIdanag() == 0 ? "" : tipo + nn(a.getCodice()));
        jTextRagioneSociale.setText(nn(a.getRagione_sociale()));
        jTextReferente.setText(nn(a.getReferente()));
        jTextPiva.setText(nn(a.getPiva()));
        jTextCF.setText(nn(a.getCf()));
        jTextCell.setText(nn(a.getCell()));
        jTextEmail.setText(nn(a.getEmail()));
        jTextSitoWeb.setText(nn(a.getSito_web()));
        jTextNote.setText(nn(a.getNote()));
        jTextMPagamento.setText(nn(a.getTrattamento_economico_codice()));
        jLabelDescrizioneTE.setText(nn(a.getTrattamento_economico_descrizione()));
        jTextContoAppartenenza.setText(nn(a.getConto_appartenenza_codice()));
        jLabelDescrizioneContoAppartenenza.setText(nn(a.getConto_appartenenza_descrizione()));
        jTextContropartita.setText(nn(a.getContropartita_abituale_codice()));
        jLabelDescrizioneContropartita.setText(nn(a.getContropartita_abituale_descrizione()));
        jTextContoFDE.setText(nn(a.getConto_f_da_emettere_codice()));
        jLabelDescFDE.setText(nn(a.getConto_f_da_emettere_descrizione()));
        jTextContoFDR.setText(nn(a.getConto_f_da_ricevere_codice()));
        jLabelDescFDR.setText(nn(a.getConto_f_da_ricevere_descrizione()));
        jTextBanca.setText(nn(a.getDesc_banca()));
        jComboListino.setSelectedItem(nn(a.getNome_listino()));
        // New lists, so adding or removing rows does not touch the record's own lists until
        // costruisci. The elements are the same objects.
        sedi = new ArrayList<DA_CANCELLARE_Indirizzo>(a.getInsieme_sedi().vettoreI);
        for (DA_CANCELLARE_Indirizzo i : sedi) {
            // A site with no CAP gets an empty CAP object.
            if (i.getCap() == null) {
                i.setCap(new CAP());
            }
        }
        stm.setDataIndirizzo(sedi);
        conti = new Vector(a.getInsieme_cc().vettoreCC);
        cctm.setDataRiga(conti);
        // Pending account deletions are dropped on every refill, which is what discards them on
        // cancel or reselection.
        cc_da_eliminare = new Vector();
    }

    /**
     * Commits any open cell edit so that typed values reach sedi and conti before check and
     * costruisci read them. CapEditor may refuse, and the cell then stays in edit mode.
     */
    private void ferma_editing() {
        if (jTableSedi.getCellEditor() != null) {
            jTableSedi.getCellEditor().stopCellEditing();
        }
        if (jTableCC.getCellEditor() != null) {
            jTableCC.getCellEditor().stopCellEditing();
        }
    }

    /**
     * Copies the fields into a_selezione. Typed codes are turned into ids through Funzioni, and a
     * blank bank or listino becomes id 0. Reference person, phone and notes are stored untrimmed,
     * while the other text fields are trimmed.
     */
    void costruisci() {
        Anagrafica a = a_selezione;
        a.setTipo_anag(tipo);
        a.setRagione_sociale(jTextRagioneSociale.getText().trim());
        a.setReferente(jTextReferente.getText());
        a.setPiva(jTextPiva.getText().trim());
        a.setCf(jTextCF.getText().trim());
        a.setCell(jTextCell.getText());
        a.setEmail(jTextEmail.getText().trim());
        a.setSito_web(jTextSitoWeb.getText().trim());
        a.setNote(jTextNote.getText());
        a.setId_trattamento_economico(f.id_trattamento_economico(jTextMPagamento.getText().trim()));
        a.setId_conto_appartenenza(f.id_conto5(jTextContoAppartenenza.getText().trim()));
        a.setId_contropartita_abituale(f.id_conto5(jTextContropartita.getText().trim()));
        a.setId_conto_f_da_emettere(f.id_conto5(jTextContoFDE.getText().trim()));
        a.setId_conto_f_da_ricevere(f.id_conto5(jTextContoFDR.getText().trim()));
        a.setId_anag_banche(jTextBanca.getText().trim().equals("") ? 0 : f.id_banca_da_descrizione(jTextBanca.getText().trim()));
        Object listino = jComboListino.getSelectedItem();
        a.setId_listino(listino == null || listino.toString().equals("") ? 0 : f.crea_id_listini(listino.toString()));
        DA_CANCELLARE_InsiemeIndirizzi is = new DA_CANCELLARE_InsiemeIndirizzi();
        is.vettoreI = sedi;
        a.setInsieme_sedi(is);
        InsiemeCC icc = new InsiemeCC();
        icc.vettoreCC = conti;
        a.setInsieme_cc(icc);
        a.setV_cc_da_eliminare(cc_da_eliminare);
    }

    /**
     * A blank code is accepted. A non-blank one must resolve to a nonzero conto5 id, otherwise a
     * message is shown and true (error) is returned.
     */
    private boolean conto_errato(JTextField campo, String nome) {
        String c = campo.getText().trim();
        if (!c.equals("") && f.id_conto5(c) == 0) {
            JOptionPane.showMessageDialog(this, "Il " + nome + " " + c + " non esiste nel piano dei conti");
            return true;
        }
        return false;
    }

    /** Ragione sociale obbligatoria; i codici inseriti (conti, trattamento, banca) devono esistere. */
    boolean check() {
        if (jTextRagioneSociale.getText().trim().equals("")) {
            JOptionPane.showMessageDialog(this, "Inserire la Ragione Sociale");
            return false;
        }
        // The || chain short-circuits, so only the first wrong account produces a message.
        if (conto_errato(jTextContoAppartenenza, "conto di appartenenza") || conto_errato(jTextContropartita, "conto di contropartita")
                || conto_errato(jTextContoFDE, "conto fatture da emettere") || conto_errato(jTextContoFDR, "conto fatture da ricevere")) {
            return false;
        }
        if (!jTextMPagamento.getText().trim().equals("") && f.id_trattamento_economico(jTextMPagamento.getText().trim()) == 0) {
            JOptionPane.showMessageDialog(this, "Il trattamento economico indicato non esiste");
            return false;
        }
        if (!jTextBanca.getText().trim().equals("") && f.id_banca_da_descrizione(jTextBanca.getText().trim()) == 0) {
            JOptionPane.showMessageDialog(this, "La banca indicata non esiste");
            return false;
        }
        for (DA_CANCELLARE_Indirizzo i : sedi) {
            if (i.getId_cap() == 0) {
                JOptionPane.showMessageDialog(this, "Indicare il CAP della sede " + nn(i.getIndirizzo()));
                return false;
            }
        }
        return true;
    }

    void nuovo() {
        in_new = true;
        in_modifica = true;
        // The cleared selection gives modelRow -1, so valueChanged does not reload a record over
        // the new one.
        jTableAnagrafica.clearSelection();
        a_selezione = new Anagrafica();
        a_selezione.setTipo_anag(tipo);
        riempi_campi();
        jTabbedPane1.setSelectedIndex(1);
        visualizzazione();
    }

    /**
     * Only a saved record can be edited.
     */
    void modifica() {
        if (a_selezione == null || a_selezione.getIdanag() == 0) {
            return;
        }
        in_modifica = true;
        jTabbedPane1.setSelectedIndex(1);
        visualizzazione();
    }

    /** Salva l'anagrafica in inserimento o in modifica; torna true se il database è stato aggiornato. */
    boolean salva() {
        ferma_editing();
        if (!check()) {
            return false;
        }
        costruisci();
        boolean ok = in_new ? a_selezione.inserisci(true) : a_selezione.modificaAnagrafica(true);
        if (!ok) {
            JOptionPane.showMessageDialog(this, "Si è verificato un errore al momento del salvataggio dei dati nel database,\n"
                    + "Ricontrollare i campi riempiti e non.");
            return false;
        }
        // The id is read before the reload. Selecting its row then fires valueChanged, which
        // replaces a_selezione with the freshly loaded record.
        int id = a_selezione.getIdanag();
        in_new = false;
        in_modifica = false;
        filtra();
        visualizzazione();
        for (int i = 0; i < insieme_a.vettoreAnag.size(); i++) {
            if (insieme_a.vettoreAnag.get(i).getIdanag() == id) {
                // Returns -1 when the row is hidden by the local filter, and then nothing is
                // selected. A saved record beyond the row cap is not in the list at all.
                int v = jTableAnagrafica.convertRowIndexToView(i);
                if (v >= 0) {
                    jTableAnagrafica.getSelectionModel().setSelectionInterval(v, v);
                }
            }
        }
        jTabbedPane1.setSelectedIndex(0);
        return true;
    }

    /**
     * A saved record is reloaded from the database to drop the edits. For a new record the typed
     * values stay in the now disabled fields.
     */
    void annulla() {
        if (JOptionPane.showConfirmDialog(this, "Abbandonare le modifiche?") == JOptionPane.YES_OPTION) {
            ferma_editing();
            in_new = false;
            in_modifica = false;
            visualizzazione();
            if (a_selezione != null && a_selezione.getIdanag() != 0) {
                a_selezione.seleziona_dettagli();
                riempi_campi();
            }
            jTabbedPane1.setSelectedIndex(0);
        }
    }

    void elimina() {
        if (a_selezione == null || a_selezione.getIdanag() == 0) {
            return;
        }
        if (JOptionPane.showConfirmDialog(this, "Sei sicuro di voler eliminare " + a_selezione.getRagione_sociale() + "?") == JOptionPane.YES_OPTION) {
            // The record is deleted by its own id, then the selection is cleared and the list
            // reloaded.
            a_selezione.elimina(a_selezione.getIdanag());
            a_selezione = null;
            filtra();
        }
    }

    void aggiungi_sede() {
        DA_CANCELLARE_Indirizzo i = new DA_CANCELLARE_Indirizzo();
        CAP c = new CAP();
        c.setCap("");
        c.setCd_provincia("");
        i.setCap(c);
        i.setTipo_anag(tipo);
        // The first site added to an empty list becomes the legal one.
        i.setLegale(sedi.isEmpty() ? 1 : 0);
        sedi.add(i);
        stm.setDataIndirizzo(sedi);
    }

    /**
     * The edit is cancelled first so the editor cannot write into a removed row. A saved site is
     * deleted from the database right away, after confirmation, not at save. If that deletion
     * returns false, the row stays. An unsaved site is only removed from the list.
     */
    void elimina_sede() {
        int row = jTableSedi.getSelectedRow();
        if (row < 0 || row >= sedi.size()) {
            return;
        }
        if (jTableSedi.getCellEditor() != null) {
            jTableSedi.getCellEditor().cancelCellEditing();
        }
        DA_CANCELLARE_Indirizzo i = sedi.get(row);
        if (i.getId() != 0) {
            if (JOptionPane.showConfirmDialog(this, "Eliminare la sede " + nn(i.getIndirizzo()) + "?") != JOptionPane.YES_OPTION) {
                return;
            }
            if (!i.elimina(true)) {
                return;
            }
        }
        sedi.remove(row);
        stm.setDataIndirizzo(sedi);
    }

    /**
     * New account with empty text fields. It is written to the database only through the record on
     * save.
     */
    void aggiungi_cc() {
        ContoCorrente cc = new ContoCorrente();
        cc.setTipo_intestatario(tipo);
        cc.setIban("");
        cc.setAbi("");
        cc.setCab("");
        cc.setIstituto("");
        cc.setAgenzia("");
        cc.setNote("");
        conti.add(cc);
        cctm.setDataRiga(conti);
    }

    /**
     * Unlike sites, a saved account is only queued in cc_da_eliminare. The deletion goes through
     * costruisci and salva, and annulla or reselection drops the queue.
     */
    void elimina_cc() {
        int row = jTableCC.getSelectedRow();
        if (row < 0 || row >= conti.size()) {
            return;
        }
        if (jTableCC.getCellEditor() != null) {
            jTableCC.getCellEditor().cancelCellEditing();
        }
        ContoCorrente cc = (ContoCorrente) conti.remove(row);
        if (cc.getIdcc() != 0) {
            cc_da_eliminare.add(cc);
        }
        cctm.setDataRiga(conti);
    }

    /** I campi cliente/fornitore del chiamante, cercati fra i suoi componenti. */
    ArrayList<ClientiFornitoriField> campi_chiamante() {
        ArrayList<ClientiFornitoriField> l = new ArrayList<ClientiFornitoriField>();
        if (chiamante != null) {
            raccogli(chiamante.getContentPane(), l);
        }
        return l;
    }

    /**
     * Walks the component tree depth-first. It does not descend into a ClientiFornitoriField it
     * has already collected.
     */
    private void raccogli(Container c, ArrayList<ClientiFornitoriField> l) {
        for (Component k : c.getComponents()) {
            if (k instanceof ClientiFornitoriField) {
                l.add((ClientiFornitoriField) k);
            } else if (k instanceof Container) {
                raccogli((Container) k, l);
            }
        }
    }

    /**
     * Scrive tipo+codice dell'anagrafica scelta nel campo del chiamante che ha aperto la finestra
     * (f_open) e ne esegue l'uscita dal campo, che completa l'anagrafica; poi chiude.
     */
    void restituisci() {
        int row = modelRow();
        if (chiamante == null || row < 0) {
            return;
        }
        Anagrafica a = insieme_a.vettoreAnag.get(row);
        for (ClientiFornitoriField c : campi_chiamante()) {
            if (c.f_open) {
                c.f_open = false;
                // Example: type "C" and code "123" write "C123". f_open is cleared first, and
                // focusLost is then called directly with a synthetic event so the field processes
                // the new value.
                c.setText(tipo + a.getCodice());
                c.focusLost(new FocusEvent(c, FocusEvent.FOCUS_LOST));
            }
        }
        dispose();
    }

    /**
     * Editor of the filter row. While the whole list is loaded, the typed text becomes a
     * case-insensitive regex on its column, ANDed with the other columns; for example "ros" in
     * column 1 gives "(?i)ros", which matches "Rossi". A pattern that does not compile leaves the
     * filters unchanged. After a truncated load, the database is searched on that column alone.
     */
    class TextEditor extends RicercaCellEditor {

        public void newFilter(int col) {
            if (!non_tutte_le_righe) {
                try {
                    andFilters.set(col, RowFilter.<AnagraficaTableModel, Object>regexFilter("(?i)" + tf.getText(), col));
                } catch (PatternSyntaxException e) {
                    return;
                }
                sorter.setRowFilter(RowFilter.andFilter(andFilters));
            } else {
                cerca(col, tf.getText());
            }
        }
    }

    /** Editor del CAP della sede: cerca il codice e fa scegliere la località se sono più d'una. */
    class CapEditor extends DefaultCellEditor {

        /**
         * Sites row being edited, remembered so stopCellEditing can update the matching element of
         * sedi.
         */
        int riga;

        CapEditor() {
            super(new JTextField());
        }

        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
            riga = row;
            // A null cell value is edited as an empty string.
            return super.getTableCellEditorComponent(table, value == null ? "" : value, isSelected, row, column);
        }

        /**
         * A blank code commits without touching the site. An unknown CAP shows a message and
         * returns false, so the cell stays in edit mode. A single locality is taken directly,
         * several open a choice dialog, and cancelling it also keeps the cell in edit mode.
         */
        public boolean stopCellEditing() {
            String codice = ((JTextField) getComponent()).getText().trim();
            if (riga < sedi.size() && !codice.equals("")) {
                CAP c = new CAP();
                c.seleziona_tutti(codice);
                if (c.getArray_descrizione().isEmpty()) {
                    JOptionPane.showMessageDialog(MyAnagrafica.this, "CAP " + codice + " inesistente");
                    return false;
                }
                Object loc = c.getArray_descrizione().get(0);
                if (c.getArray_descrizione().size() > 1) {
                    loc = JOptionPane.showInputDialog(MyAnagrafica.this, "Località", "CAP " + codice,
                            JOptionPane.QUESTION_MESSAGE, null, c.getArray_descrizione().toArray(), loc);
                    if (loc == null) {
                        return false;
                    }
                }
                c.setDescrizione(loc.toString());
                // The id is looked up from the code together with the chosen locality, because one
                // code can list several localities.
                c.setId(f.id_cap(codice, loc.toString()));
                DA_CANCELLARE_Indirizzo i = sedi.get(riga);
                i.setCap(c);
                i.setId_cap(c.getId());
            }
            return super.stopCellEditing();
        }
    }
}
