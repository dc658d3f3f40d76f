/*
 * An internal window for browsing and editing bank branch records from the abi_cab table, with an
 * Elenco (list) tab and a Dettagli (detail) tab. filtra loads records into insieme_i and hands
 * that same vector to the table model itm, so a model row index is also an index into
 * insieme_i.vettoreIBAN. Selecting a list row calls seleziona, which copies that record into
 * i_selezione and the detail fields. Nuovo and Modifica set in_new and in_modifica, and
 * visualizzazione then swaps the main toolbar for a Salva/Annulla toolbar; Salva validates with
 * check, copies the fields back with costruisci, then inserts or updates and reloads. A one-row
 * filter table above the list feeds TextEditor.newFilter, which either filters the loaded rows in
 * memory through the shared sorter or, when the last load hit the configured row cap, runs a
 * narrower query.
 */
package anagrafiche.banche;

import tellebex.MyDesktopWindow;
import tellebex.cap.MyCap;
import tellebex.configurazioni.Configurazioni;
import tellebex.configurazioni.MyProprietaFrame;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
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
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.regex.PatternSyntaxException;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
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
import javax.swing.SwingConstants;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumn;
import javax.swing.table.TableRowSorter;

import utils.Funzioni;
import utils.GenericTableRenderer;
import utils.MyTrace;
import utils.RicercaCellEditor;
import utils.RicercaCellRenderer;
import utils.ToolTipHeader;

/**
 * The window is its own list selection listener, mouse listener and internal-frame listener, so
 * all event handling for it sits in this one object.
 */
public class MyBancheInserimento extends JInternalFrame implements ListSelectionListener,
                                                                   MouseListener,
                                                                   InternalFrameListener {
    
    /**
     * Salva/Annulla toolbar built by crea_toolbar; it is in the content pane only while
     * in_modifica is true, in place of jToolBar1.
     */
    JToolBar jToolBarMod;
    /**
     * Model of the main list. filtra passes it the vector held by insieme_i, which is what lets a
     * model row index be used directly on insieme_i.vettoreIBAN.
     */
    IBANTableModel itm;
    /**
     * Holds the loaded records in vettoreIBAN; both filtra and the database branch of newFilter
     * refill it.
     */
    InsiemeIBAN insieme_i;
    JScrollPane scroll;
    JTable jTableIBAN;
    /**
     * Model of the one-row filter table above the list; it is replaced by a fresh instance
     * whenever the filter is switched off or cleared.
     */
    IBANFixedModel ifm;
    JScrollPane fixedScroll;
    JTable fixedTable;
    /**
     * Row sorter attached to jTableIBAN in aggiungi_tabelle; every in-memory filter is set on this
     * instance.
     */
    private TableRowSorter<IBANTableModel> sorter;
    /**
     * Combined AND filter most recently built by newFilter and set on the sorter.
     */
    RowFilter<IBANTableModel, Object> rf = null;
    /**
     * One filter per column, indexed by column number. Each slot starts as the match-all pattern
     * "(?i)", so a column with no text typed never removes rows. The list has to hold exactly
     * itm.getColumnCount() entries, because newFilter replaces entries with set(col, ...).
     */
    ArrayList<RowFilter<IBANTableModel, Object>> andFilters = new ArrayList<RowFilter<IBANTableModel, Object>>();
    /**
     * True while the filter row is shown; it also decides whether valueChanged converts view rows
     * to model rows.
     */
    boolean in_filter = false;
    /**
     * True while the detail fields are editable and the Salva/Annulla toolbar is shown.
     */
    boolean in_modifica = false;
    /**
     * True only between Nuovo and either a successful save or Annulla; it makes Salva insert
     * instead of update.
     */
    boolean in_new = false;
    /**
     * Set by filtra when a capped load came back full, meaning the list may not hold every record;
     * newFilter then queries the database instead of filtering in memory. Only filtra writes it,
     * and only to true.
     */
    boolean non_tutte_le_righe = false;
    /**
     * Record shown in the detail tab, set by seleziona or, for a new record, by
     * jButtonNuovoActionPerformed; check, costruisci, Salva and Elimina all act on it.
     */
    public IBAN i_selezione;
    Funzioni f = new Funzioni();
    /**
     * Only read in internalFrameClosing: when it is non-null the window disposes itself on close.
     */
    public JInternalFrame chiamante;
    /**
     * Static, so every instance shares it: the component listener updates it on each move and the
     * constructor opens the next window at the last position.
     */
    static Point posizione_finestra = new Point(200, 0);
    /**
     * Shared the same way as posizione_finestra and updated on each resize; 760x350 applies until
     * some window is resized.
     */
    static Dimension dimensione_finestra = new Dimension(760, 350);
    /**
     * Set once F4 in the cap field has opened a MyCap window, which keeps further presses from
     * opening another; this class never sets it back.
     */
    public boolean f_cap = false;
    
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
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JLabel jLabelAbi;
    private JLabel jLabelBiccode;
    private JLabel jLabelBickey;
    private JLabel jLabelCab;
    private JLabel jLabelCap;
    private JLabel jLabelDescrizione;
    private JLabel jLabelFiliale;
    private JLabel jLabelIndirizzo;
    private JLabel jLabelLocalita;
    private JLabel jLabelNazione;
    private JLabel jLabelProvincia;
    private JPanel jPanel2;
    private JPanel jPanelDettaglio;
    private JPanel jPanelElenco;
    private JScrollPane jScrollPane1;
    private JToolBar.Separator jSeparator1;
    private JToolBar.Separator jSeparator2;
    private JToolBar.Separator jSeparator3;
    private JTabbedPane jTabbedPane1;
    private JTextField jTextAbi;
    private JTextField jTextBiccode;
    private JTextField jTextBickey;
    private JTextField jTextCab;
    /**
     * The cap, località, provincia and nazione fields are public, unlike the other detail fields,
     * so code outside this class can reach them.
     */
    public JTextField jTextCap;
    private JTextField jTextDescrizione;
    private JTextField jTextFiliale;
    private JTextField jTextIndirizzo;
    public JTextField jTextLocalita;
    public JTextField jTextNazione;
    public JTextField jTextProvincia;
    private JToolBar jToolBar1;
    private JPanel p;
    
    /**
     * Order matters here: andFilters gets one match-all filter per column before any filter cell
     * can call set on it, initComponents must create panel p before aggiungi_tabelle adds the
     * tables to it, and crea_toolbar must build jToolBarMod before visualizzazione swaps toolbars.
     */
    public MyBancheInserimento() {
        
        itm = new IBANTableModel();
        insieme_i = new InsiemeIBAN();
        jTableIBAN = new JTable(itm);
        jTableIBAN.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        sorter = new TableRowSorter<IBANTableModel>(itm);
        // Filling with add(i, ...) in column order gives slot i to column i, the index newFilter
        // later replaces.
        for (int i = 0; i < itm.getColumnCount(); i++) {
            RowFilter<IBANTableModel, Object> rf_local =
                    RowFilter.regexFilter("(?i)", i);
            andFilters.add(i, rf_local);
        }
        ifm = new IBANFixedModel();
        ifm.setFIXED_NUM(0);
        fixedTable = new JTable(ifm);
        fixedTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        initComponents();
        this.addInternalFrameListener(this);
        crea_toolbar();
        aggiungi_tabelle();
        filtra();
        // Registered before formatta, so formatta's row-0 selection goes through valueChanged and
        // fills the detail tab with the first record.
        ListSelectionModel listSelectionModel = jTableIBAN.getSelectionModel();
        listSelectionModel.addListSelectionListener(this);
        
        formatta();
        
        visualizzazione();
        
        // Runs after visualizzazione, so the permission check has the final say on the editing
        // buttons.
        controlla_diritti();
        
        // pack in initComponents chose a size; these calls replace it with the shared remembered
        // position and size.
        setLocation(posizione_finestra);
        setSize(dimensione_finestra);
    }

    /**
     * Without the CONFIGURAZIONE_TABELLE_MODIFICA permission the Nuovo, Modifica and Elimina
     * buttons are disabled; nothing in this class enables them again, so the window stays
     * read-only for that profile.
     */
    private void controlla_diritti() {
        if (!MyDesktopWindow.profilo.controllaPermesso("CONFIGURAZIONE_TABELLE_MODIFICA")) {
            jButtonModifica.setEnabled(false);
            jButtonNuovo.setEnabled(false);
            jButtonElimina.setEnabled(false);
        }
    }
    
    /**
     * Builds the Salva/Annulla toolbar once; it is not added to the window here, as
     * visualizzazione puts it in place of jToolBar1 while editing.
     */
    private void crea_toolbar() {
        jToolBarMod = new JToolBar();
        JButton jButtonSalva = new JButton();
        JButton jButtonAnnulla = new JButton();
        
        jButtonSalva.setIcon(new ImageIcon(getClass().
                                           getResource("/tellebex/images/document-save-as.png")));
        jButtonSalva.setText("Salva");
        jButtonSalva.setFocusable(true);
        jButtonSalva.setVerticalTextPosition(JButton.BOTTOM);
        jButtonSalva.addActionListener(new java.awt.event.ActionListener() {
                
                public void actionPerformed(ActionEvent evt) {
                    jButtonSalvaActionPerformed(evt);
                }
            });
        jToolBarMod.add(jButtonSalva);
        jButtonAnnulla.setIcon(new ImageIcon(getClass().
                                             getResource("/tellebex/images/edit-undo.png")));
        jButtonAnnulla.setText("Annulla");
        jButtonAnnulla.setFocusable(true);
        jButtonAnnulla.setVerticalTextPosition(JButton.BOTTOM);
        jButtonAnnulla.addActionListener(new java.awt.event.ActionListener() {
                
                public void actionPerformed(ActionEvent evt) {
                    jButtonAnnullaActionPerformed(evt);
                }
            });
        jToolBarMod.add(jButtonAnnulla);
    }
    
    

    /**
     * Places the list under a separate filter table: the list's own header is suppressed, the
     * filter table's header stands in for it, and the filter table's horizontal scrolling drives
     * the list's. Column widths in both tables must match for this to line up, which formatta
     * sets.
     */
    private void aggiungi_tabelle() {
        // the header is shown by the filter table above, not by this scroll pane
        scroll = new JScrollPane(jTableIBAN) {
                public void setColumnHeaderView(Component view) {
                }
            };
        // Horizontal scrolling of the list comes only from the filter table's bar, through the
        // listener below.
        scroll.setHorizontalScrollBarPolicy(
                JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        fixedScroll = new JScrollPane(fixedTable);
        fixedScroll.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        // 25 pixels leaves room for the header alone; the filter toggle raises it to 65 when an
        // input row is shown and lowers it back.
        fixedScroll.setPreferredSize(new Dimension(400, 25));
        JScrollBar bar = fixedScroll.getVerticalScrollBar();
        // invisible bar that keeps the filter table aligned with the main table
        JScrollBar dummyBar =
                new JScrollBar() {
                    public void paint(Graphics g) {
                    }
                };
        // Given the width of a real vertical bar so the filter table's columns end where the
        // list's do, the list keeping its own real scroll bar.
        dummyBar.setPreferredSize(bar.getPreferredSize());
        fixedScroll.setVerticalScrollBar(dummyBar);
        
        final JScrollBar bar1 = scroll.getHorizontalScrollBar();
        final JScrollBar bar2 = fixedScroll.getHorizontalScrollBar();
        
        // One-way link: moving the filter table horizontally moves the list to the same value, not
        // the other way round.
        bar2.addAdjustmentListener(new AdjustmentListener() {
                public void adjustmentValueChanged(AdjustmentEvent e) {
                    bar1.setValue(e.getValue());
                }
            });
        jTableIBAN.setModel(itm);
        // The auto-created sorter is replaced on the next line, so every filter goes through the
        // sorter field.
        jTableIBAN.setAutoCreateRowSorter(true);
        jTableIBAN.setRowSorter(sorter);
        jTableIBAN.setFillsViewportHeight(true);
        // BorderLayout keeps one component per position, so adding fixedScroll to NORTH again
        // later replaces this entry.
        p.add(scroll, BorderLayout.CENTER);
        p.add(fixedScroll, BorderLayout.NORTH);
    }
    
    /**
     * Applies in_modifica to the whole window: whether the detail fields are editable, which
     * toolbar is at the top, and whether the Elenco tab can be chosen. Disabling tab 0 while
     * editing keeps the user on the detail tab until Salva or Annulla ends the edit.
     */
    public void visualizzazione() {
        jTextCap.setEnabled(in_modifica);
        jTextDescrizione.setEnabled(in_modifica);
        jTextIndirizzo.setEnabled(in_modifica);
        jTextLocalita.setEnabled(in_modifica);
        jTextProvincia.setEnabled(in_modifica);
        jTextAbi.setEnabled(in_modifica);
        jTextBiccode.setEnabled(in_modifica);
        jTextBickey.setEnabled(in_modifica);
        jTextCab.setEnabled(in_modifica);
        jTextFiliale.setEnabled(in_modifica);
        jTextNazione.setEnabled(in_modifica);
        if (in_modifica) {
            getContentPane().remove(jToolBar1);
            getContentPane().add(jToolBarMod, BorderLayout.NORTH);
            jTabbedPane1.setEnabledAt(0, false);
        } else {
            getContentPane().remove(jToolBarMod);
            getContentPane().add(jToolBar1, BorderLayout.NORTH);
            jTabbedPane1.setEnabledAt(0, true);
        }
        // validate is needed after removing and adding toolbars, or the layout would keep the old
        // component's space.
        getContentPane().validate();
        getContentPane().repaint();
    }
    
    /**
     * Reapplies table setup and is called again after every reload or filter change. Replacing the
     * filter model recreates its columns and drops earlier widths, so the ABI and CAB widths,
     * editor and renderer are set again each time. Selecting row 0 fires valueChanged, so the
     * detail tab then shows the first visible record; an empty list leaves the selection
     * untouched.
     */
    public void formatta() {
        if (jTableIBAN.getRowCount() != 0)
        jTableIBAN.getSelectionModel().setSelectionInterval(0, 0);
        jTableIBAN.setDefaultRenderer(Object.class, new GenericTableRenderer());
        jTableIBAN.addMouseListener(this);
        // getColumn looks a column up by header text and throws IllegalArgumentException when none
        // matches, so both models have to keep headers named ABI and CAB.
        TableColumn c = fixedTable.getColumn("ABI");
        c.setPreferredWidth(70);
        c.setMaxWidth(70);
        c = jTableIBAN.getColumn("ABI");
        c.setPreferredWidth(70);
        c.setMaxWidth(70);
        c = fixedTable.getColumn("CAB");
        c.setPreferredWidth(70);
        c.setMaxWidth(70);
        c = jTableIBAN.getColumn("CAB");
        c.setPreferredWidth(70);
        c.setMaxWidth(70);
        // Row height for the filter input row.
        fixedTable.setRowHeight(30);
        // String cells of the filter table are edited by TextEditor, whose newFilter applies what
        // is typed.
        fixedTable.setDefaultEditor(String.class, new TextEditor());
        fixedTable.setDefaultRenderer(Object.class, new RicercaCellRenderer());
        fixedTable.getColumnModel().getColumn(2);
        header_tebella();
    }
    
    /**
     * Puts tooltip headers on both tables; the five strings follow column order: Banca, Filiale,
     * Indirizzo, ABI, CAB. Any exception is dropped, leaving whatever headers the tables had.
     */
    public void header_tebella() {
        try {
            String toolTipStr[] = new String[] { "Banca", "Filiale", "Indirizzo", "ABI", "CAB"  };
            ToolTipHeader header1 = new ToolTipHeader(jTableIBAN.getColumnModel());
            ToolTipHeader header2 = new ToolTipHeader(fixedTable.getColumnModel());
            header1.setToolTipStrings(toolTipStr);
            header2.setToolTipStrings(toolTipStr);
            fixedTable.setTableHeader(header2);
            jTableIBAN.setTableHeader(header1);
            // Resizing is off on both headers, so dragging one cannot put the two tables' columns
            // out of line.
            header1.setResizingAllowed(false);
            header2.setResizingAllowed(false);
        } catch (Exception e) {
        }
    }
    
    /**
     * Reloads enabled records sorted by description. With Configurazioni.righe_ricerca at 500, for
     * example, the query gets LIMIT 0,500; if 500 rows come back the list may be cut short, so
     * non_tutte_le_righe becomes true. A value of 0 means no limit and leaves the flag as it was.
     */
    public void filtra() {
        String query = "SELECT * FROM abi_cab WHERE abilita=1 ORDER BY descrizione ASC ";
        if (Configurazioni.righe_ricerca != 0) {
            query = query + " LIMIT 0," + Configurazioni.righe_ricerca;
        }
        insieme_i.caricamento(query);
        // The model is given insieme_i's own vector, which seleziona relies on when it indexes
        // that vector by model row.
        itm.setDataBanca(insieme_i.vettoreIBAN);
        if (Configurazioni.righe_ricerca != 0 && insieme_i.vettoreIBAN.size() >= Configurazioni.righe_ricerca) {
            non_tutte_le_righe = true;
        }
    }
    
    /**
     * row must be a model index, not a view index: under a filter or sort the two differ, which is
     * why valueChanged converts first.
     */
    public void seleziona(int row) {
        i_selezione = new IBAN();
        // elementAt throws ArrayIndexOutOfBoundsException for a row outside the vector; the range
        // check in valueChanged against itm keeps row inside as long as itm and the vector hold
        // the same rows.
        i_selezione = (IBAN) insieme_i.vettoreIBAN.elementAt(row);
        riempi_campi();
    }
    
    /**
     * Copies every detail field from i_selezione; Annulla relies on this to put the stored values
     * back over anything typed.
     */
    public void riempi_campi() {
        jTextCap.setText(i_selezione.getCap());
        jTextDescrizione.setText(i_selezione.getDescrizione());
        jTextIndirizzo.setText(i_selezione.getIndirizzo());
        jTextLocalita.setText(i_selezione.getLocalità());
        jTextProvincia.setText(i_selezione.getCd_provincia());
        jTextAbi.setText(i_selezione.getAbi());
        jTextBiccode.setText(i_selezione.getBiccode());
        jTextBickey.setText(i_selezione.getBickey());
        jTextCab.setText(i_selezione.getCab());
        jTextFiliale.setText(i_selezione.getFiliale());
        jTextNazione.setText(i_selezione.getCd_nazione());
    }
    
    
    /**
     * Reverse of riempi_campi: writes each field into i_selezione itself, so for an edit the
     * record object held in insieme_i changes before the database call runs.
     */
    private void costruisci() {
        i_selezione.setAbi(jTextAbi.getText());
        i_selezione.setBiccode(jTextBiccode.getText());
        i_selezione.setBickey(jTextBickey.getText());
        i_selezione.setCab(jTextCab.getText());
        i_selezione.setCap(jTextCap.getText());
        i_selezione.setCd_nazione(jTextNazione.getText());
        i_selezione.setCd_provincia(jTextProvincia.getText());
        i_selezione.setIndirizzo(jTextIndirizzo.getText());
        i_selezione.setLocalità(jTextLocalita.getText());
        i_selezione.setDescrizione(jTextDescrizione.getText());
        i_selezione.setFiliale(jTextFiliale.getText());
    }
    
    /**
     * Rejects an empty ABI or CAB. It then rejects the pair when f.check_abi_cab finds a record
     * other than the one being edited for the two strings joined: for example, ABI "03069" and
     * CAB "09606" are looked up as "0306909606". It shows one message and stops at the first failure.
     */
    private boolean check() {
        if (jTextAbi.getText().equals("")) {
            JOptionPane.showMessageDialog(this,
                                          "Inserire un valore di ABI valido!");
            return false;
        }
        if (jTextCab.getText().equals("")) {
            JOptionPane.showMessageDialog(this,
                                          "Inserire un valore di CAB valido!");
            return false;
        }
        // A result of 0 is read as no match.
        int id_abi_cab = f.check_abi_cab((jTextAbi.getText() + jTextCab.getText()));
        // Matching the record's own id passes, so saving an edit that keeps the same ABI and CAB
        // is allowed.
        if (!jTextAbi.getText().equals("") &&
            !jTextCab.getText().equals("") &&
            (id_abi_cab != 0 && id_abi_cab != i_selezione.getId())) {
            JOptionPane.showMessageDialog(this,
                                          "Estiste già una Banca con questi ABI e CAB!");
                         return false;
        }
        return true;
    }
    
    /**
     * Save path shared by new and edited records: check has to pass before costruisci writes the
     * fields, and in_new picks inserisci or modifica. On success the flags are cleared, the list
     * reloads and the window returns to the Elenco tab; on failure a message is shown and the
     * window stays in edit mode with the fields as typed, so the user can correct them and save
     * again.
     */
    private void jButtonSalvaActionPerformed(ActionEvent evt) {
        if (in_new) {
            if (check()) {
                costruisci();
                boolean check2 = i_selezione.inserisci(false);
                if (check2) {
                    // in_new is cleared as well as in_modifica, so a later Salva after Modifica
                    // updates instead of inserting again.
                    in_new = false;
                    in_modifica = false;
                    filtra();
                    visualizzazione();
                    jTabbedPane1.setSelectedIndex(0);
                } else {
                    JOptionPane.showMessageDialog(this,
                                                  "Si è verificato un errore al momento dell'inserimento dei dati nel database,\nRicontrollare i campi riempiti e non.\nSe il problema persiste contattare Orione");
                }
            }
        } else {
            if (check()) {
                costruisci();
                boolean check2 = i_selezione.modifica(false);
                if (check2) {
                    in_modifica = false;
                    filtra();
                    visualizzazione();
                    jTabbedPane1.setSelectedIndex(0);
                } else {
                    JOptionPane.showMessageDialog(this,
                                                  "Si è verificato un errore al momento della modifica dei dati nel database,\nRicontrollare i campi riempiti e non.\nSe il problema persiste contattare Orione");
                }
                
            }
        }
    }
    
    /**
     * Both No and Cancel keep the edit open.
     */
    private void jButtonAnnullaActionPerformed(ActionEvent evt) {
        int res = JOptionPane.showConfirmDialog(this, "Abbandonare le modifiche?");
        if (res == JOptionPane.YES_OPTION) {
            in_modifica = false;
            in_new = false;
            // The fields are refilled from i_selezione, which after Nuovo is the blank new record,
            // so a cancelled new entry leaves the form empty until another row is selected.
            riempi_campi();
            visualizzazione();
            jTabbedPane1.setSelectedIndex(0);
        }
    }
    /**
     * Builds the main toolbar and the two tabs: tab 0 Elenco holds panel p, which aggiungi_tabelle
     * fills later, and tab 1 Dettagli holds the grid form. The component listener copies every
     * move and resize into the static position and size fields.
     */
    private void initComponents() {
        this.jToolBar1 = new JToolBar();
        this.jButtonNuovo = new JButton();
        this.jButtonModifica = new JButton();
        this.jButtonElimina = new JButton();
        this.jButtonForm = new JButton();
        this.jSeparator1 = new JToolBar.Separator();
        this.jButtonFirst = new JButton();
        this.jButtonPrevious = new JButton();
        this.jButtonNext = new JButton();
        this.jButtonLast = new JButton();
        this.jSeparator2 = new JToolBar.Separator();
        this.jButtonRefresh = new JButton();
        this.jButtonFiltra = new JToggleButton();
        this.jButtonClean = new JButton();
        this.jSeparator3 = new JToolBar.Separator();
        this.jScrollPane1 = new JScrollPane();
        this.jTabbedPane1 = new JTabbedPane();
        this.jPanelElenco = new JPanel();
        this.p = new JPanel();
        this.jPanelDettaglio = new JPanel();
        this.jPanel2 = new JPanel();
        this.jTextDescrizione = new JTextField();
        this.jLabelDescrizione = new JLabel();
        this.jTextFiliale = new JTextField();
        this.jLabelFiliale = new JLabel();
        this.jTextIndirizzo = new JTextField();
        this.jLabelIndirizzo = new JLabel();
        this.jTextCap = new JTextField();
        this.jLabelCap = new JLabel();
        this.jTextLocalita = new JTextField();
        this.jLabelLocalita = new JLabel();
        this.jTextProvincia = new JTextField();
        this.jLabelProvincia = new JLabel();
        this.jTextNazione = new JTextField();
        this.jLabelNazione = new JLabel();
        this.jLabel1 = new JLabel();
        this.jLabel2 = new JLabel();
        this.jLabel3 = new JLabel();
        this.jLabel4 = new JLabel();
        this.jLabel5 = new JLabel();
        this.jLabel6 = new JLabel();
        this.jTextBickey = new JTextField();
        this.jLabelBickey = new JLabel();
        this.jTextBiccode = new JTextField();
        this.jLabelBiccode = new JLabel();
        this.jLabel7 = new JLabel();
        this.jLabel8 = new JLabel();
        this.jTextCab = new JTextField();
        this.jTextAbi = new JTextField();
        this.jLabelCab = new JLabel();
        this.jLabelAbi = new JLabel();
        this.jLabel9 = new JLabel();
        this.setClosable(true);
        this.setIconifiable(true);
        this.setMaximizable(true);
        this.setResizable(true);
        this.setTitle("Configurazioni \\ Abi Cab Banche");
        this.addComponentListener(new ComponentAdapter() {
            public void componentMoved(ComponentEvent evt) {
                MyBancheInserimento.this.posizione_finestra(evt);
            }
            
            public void componentResized(ComponentEvent evt) {
                MyBancheInserimento.this.finestra_ridimensionata(evt);
            }
        });
        
        this.jToolBar1.setRollover(true);
        this.jButtonNuovo.setIcon(new ImageIcon(this.getClass().getResource("/tellebex/images/document-new.png")));
        this.jButtonNuovo.setText("Nuovo");
        this.jButtonNuovo.setFocusable(false);
        this.jButtonNuovo.setVerticalTextPosition(SwingConstants.BOTTOM);
        this.jButtonNuovo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                MyBancheInserimento.this.jButtonNuovoActionPerformed(evt);
            }
        });
        
        this.jToolBar1.add(this.jButtonNuovo);
        
        this.jButtonModifica.setIcon(new ImageIcon(this.getClass().getResource("/tellebex/images/accessories-text-editor.png")));
        this.jButtonModifica.setText("Modifica");
        this.jButtonModifica.setFocusable(false);
        this.jButtonModifica.setHorizontalAlignment(SwingConstants.TRAILING);
        this.jButtonModifica.setVerticalTextPosition(SwingConstants.BOTTOM);
        this.jButtonModifica.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                MyBancheInserimento.this.jButtonModificaActionPerformed(evt);
            }
        });
        
        this.jToolBar1.add(this.jButtonModifica);
        
        this.jButtonElimina.setIcon(new ImageIcon(this.getClass().getResource("/tellebex/images/user-trash.png")));
        this.jButtonElimina.setText("Elimina");
        this.jButtonElimina.setFocusable(false);
        this.jButtonElimina.setHorizontalAlignment(SwingConstants.TRAILING);
        this.jButtonElimina.setVerticalTextPosition(SwingConstants.BOTTOM);
        this.jButtonElimina.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                MyBancheInserimento.this.jButtonEliminaActionPerformed(evt);
            }
        });
        
        this.jToolBar1.add(this.jButtonElimina);
        
        this.jButtonForm.setIcon(new ImageIcon(this.getClass().getResource("/tellebex/images/preferences-system.png")));
        this.jButtonForm.setText("Proprietà");
        this.jButtonForm.setFocusable(false);
        this.jButtonForm.setHorizontalAlignment(SwingConstants.TRAILING);
        this.jButtonForm.setVerticalTextPosition(SwingConstants.BOTTOM);
        this.jButtonForm.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                MyBancheInserimento.this.jButtonFormActionPerformed(evt);
            }
        });
        
        this.jToolBar1.add(this.jButtonForm);
        
        this.jToolBar1.add(this.jSeparator1);
        
        this.jButtonFirst.setIcon(new ImageIcon(this.getClass().getResource("/tellebex/images/go-first.png")));
        this.jButtonFirst.setFocusable(false);
        this.jButtonFirst.setHorizontalTextPosition(SwingConstants.CENTER);
        this.jButtonFirst.setVerticalTextPosition(SwingConstants.BOTTOM);
        this.jButtonFirst.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                MyBancheInserimento.this.jButtonFirstActionPerformed(evt);
            }
        });
        
        this.jToolBar1.add(this.jButtonFirst);
        
        this.jButtonPrevious.setIcon(new ImageIcon(this.getClass().getResource("/tellebex/images/go-previous.png")));
        this.jButtonPrevious.setFocusable(false);
        this.jButtonPrevious.setHorizontalTextPosition(SwingConstants.CENTER);
        this.jButtonPrevious.setVerticalTextPosition(SwingConstants.BOTTOM);
        this.jButtonPrevious.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                MyBancheInserimento.this.jButtonPreviousActionPerformed(evt);
            }
        });
        
        this.jToolBar1.add(this.jButtonPrevious);
        
        this.jButtonNext.setIcon(new ImageIcon(this.getClass().getResource("/tellebex/images/go-next.png")));
        this.jButtonNext.setFocusable(false);
        this.jButtonNext.setHorizontalTextPosition(SwingConstants.CENTER);
        this.jButtonNext.setVerticalTextPosition(SwingConstants.BOTTOM);
        this.jButtonNext.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                MyBancheInserimento.this.jButtonNextActionPerformed(evt);
            }
        });
        
        this.jToolBar1.add(this.jButtonNext);
        
        this.jButtonLast.setIcon(new ImageIcon(this.getClass().getResource("/tellebex/images/go-last.png")));
        this.jButtonLast.setFocusable(false);
        this.jButtonLast.setHorizontalTextPosition(SwingConstants.CENTER);
        this.jButtonLast.setVerticalTextPosition(SwingConstants.BOTTOM);
        this.jButtonLast.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                MyBancheInserimento.this.jButtonLastActionPerformed(evt);
            }
        });
        
        this.jToolBar1.add(this.jButtonLast);
        
        this.jToolBar1.add(this.jSeparator2);
        
        this.jButtonRefresh.setIcon(new ImageIcon(this.getClass().getResource("/tellebex/images/view-refresh.png")));
        this.jButtonRefresh.setFocusable(false);
        this.jButtonRefresh.setHorizontalTextPosition(SwingConstants.CENTER);
        this.jButtonRefresh.setVerticalTextPosition(SwingConstants.BOTTOM);
        this.jButtonRefresh.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                MyBancheInserimento.this.jButtonRefreshActionPerformed(evt);
            }
        });
        
        this.jToolBar1.add(this.jButtonRefresh);
        
        this.jButtonFiltra.setIcon(new ImageIcon(this.getClass().getResource("/tellebex/images/edit-find.png")));
        this.jButtonFiltra.setFocusable(false);
        this.jButtonFiltra.setHorizontalTextPosition(SwingConstants.CENTER);
        this.jButtonFiltra.setVerticalTextPosition(SwingConstants.BOTTOM);
        this.jButtonFiltra.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                MyBancheInserimento.this.jButtonFiltraActionPerformed(evt);
            }
        });
        
        this.jToolBar1.add(this.jButtonFiltra);
        
        this.jButtonClean.setIcon(new ImageIcon(this.getClass().getResource("/tellebex/images/edit-clear.png")));
        this.jButtonClean.setFocusable(false);
        this.jButtonClean.setHorizontalTextPosition(SwingConstants.CENTER);
        this.jButtonClean.setVerticalTextPosition(SwingConstants.BOTTOM);
        this.jButtonClean.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                MyBancheInserimento.this.jButtonCleanActionPerformed(evt);
            }
        });
        
        this.jToolBar1.add(this.jButtonClean);
        
        this.jToolBar1.add(this.jSeparator3);
        
        // The main toolbar starts in NORTH; visualizzazione swaps it with jToolBarMod.
        this.getContentPane().add(this.jToolBar1, BorderLayout.NORTH);
        
        this.jPanelElenco.setLayout(new BorderLayout());
        
        this.p.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        this.p.setLayout(new BorderLayout());
        this.jPanelElenco.add(this.p, BorderLayout.CENTER);
        
        this.jTabbedPane1.addTab("Elenco", this.jPanelElenco);
        
        this.jPanelDettaglio.setLayout(new BorderLayout());
        
        // Form grid: column 0 holds the labels for ABI, CAB, description, branch, address and BIC
        // code in rows 1 to 6, column 1 their fields, and columns 2 and 3 the cap, località,
        // provincia, nazione and bickey pairs; the description field spans three columns.
        this.jPanel2.setLayout(new GridBagLayout());
        
        this.jTextDescrizione.setMinimumSize(new Dimension(300, 30));
        this.jTextDescrizione.setPreferredSize(new Dimension(460, 30));
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 15, 0);
        this.jPanel2.add(this.jTextDescrizione, gridBagConstraints);
        
        this.jLabelDescrizione.setText("Descrizione");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(0, 10, 15, 0);
        this.jPanel2.add(this.jLabelDescrizione, gridBagConstraints);
        
        this.jTextFiliale.setMinimumSize(new Dimension(300, 30));
        this.jTextFiliale.setPreferredSize(new Dimension(200, 30));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 15, 0);
        this.jPanel2.add(this.jTextFiliale, gridBagConstraints);
        
        this.jLabelFiliale.setText("Filiale");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(0, 10, 15, 0);
        this.jPanel2.add(this.jLabelFiliale, gridBagConstraints);
        
        this.jTextIndirizzo.setMinimumSize(new Dimension(300, 30));
        this.jTextIndirizzo.setPreferredSize(new Dimension(200, 30));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 15, 0);
        this.jPanel2.add(this.jTextIndirizzo, gridBagConstraints);
        
        this.jLabelIndirizzo.setText("Indirizzo");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(0, 10, 15, 0);
        this.jPanel2.add(this.jLabelIndirizzo, gridBagConstraints);
        
        this.jTextCap.setMinimumSize(new Dimension(300, 30));
        this.jTextCap.setPreferredSize(new Dimension(200, 30));
        // F4 in this field opens the cap chooser; see jTextCapKeyPressed.
        this.jTextCap.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                MyBancheInserimento.this.jTextCapKeyPressed(evt);
            }
        });
        
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 15, 0);
        this.jPanel2.add(this.jTextCap, gridBagConstraints);
        
        this.jLabelCap.setText("cap");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(0, 10, 15, 0);
        this.jPanel2.add(this.jLabelCap, gridBagConstraints);
        
        this.jTextLocalita.setMinimumSize(new Dimension(300, 30));
        this.jTextLocalita.setPreferredSize(new Dimension(200, 30));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 15, 0);
        this.jPanel2.add(this.jTextLocalita, gridBagConstraints);
        
        this.jLabelLocalita.setText("Località");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(0, 10, 15, 0);
        this.jPanel2.add(this.jLabelLocalita, gridBagConstraints);
        
        this.jTextProvincia.setMinimumSize(new Dimension(300, 30));
        this.jTextProvincia.setPreferredSize(new Dimension(200, 30));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 15, 0);
        this.jPanel2.add(this.jTextProvincia, gridBagConstraints);
        
        this.jLabelProvincia.setText("Provincia");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(0, 10, 15, 0);
        this.jPanel2.add(this.jLabelProvincia, gridBagConstraints);
        
        this.jTextNazione.setMinimumSize(new Dimension(300, 30));
        this.jTextNazione.setPreferredSize(new Dimension(200, 30));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 15, 0);
        this.jPanel2.add(this.jTextNazione, gridBagConstraints);
        
        this.jLabelNazione.setText("Nazione");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(0, 10, 15, 0);
        this.jPanel2.add(this.jLabelNazione, gridBagConstraints);
        
        // Blank labels in rows 11 to 19 only add empty space below the form; rows 11 and 12 each
        // get two of them in the same cell.
        this.jLabel1.setText(" ");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 12;
        this.jPanel2.add(this.jLabel1, gridBagConstraints);
        
        this.jLabel2.setText(" ");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 11;
        this.jPanel2.add(this.jLabel2, gridBagConstraints);
        
        this.jLabel3.setText(" ");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 15;
        this.jPanel2.add(this.jLabel3, gridBagConstraints);
        
        this.jLabel4.setText(" ");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 13;
        this.jPanel2.add(this.jLabel4, gridBagConstraints);
        
        this.jLabel5.setText(" ");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 19;
        this.jPanel2.add(this.jLabel5, gridBagConstraints);
        
        this.jLabel6.setText(" ");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 17;
        this.jPanel2.add(this.jLabel6, gridBagConstraints);
        
        this.jTextBickey.setMinimumSize(new Dimension(300, 30));
        this.jTextBickey.setPreferredSize(new Dimension(200, 30));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 15, 0);
        this.jPanel2.add(this.jTextBickey, gridBagConstraints);
        
        this.jLabelBickey.setText("Bickey");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(0, 10, 15, 0);
        this.jPanel2.add(this.jLabelBickey, gridBagConstraints);
        
        this.jTextBiccode.setMinimumSize(new Dimension(300, 30));
        this.jTextBiccode.setPreferredSize(new Dimension(200, 30));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 15, 0);
        this.jPanel2.add(this.jTextBiccode, gridBagConstraints);
        
        this.jLabelBiccode.setText("Biccode");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(0, 10, 15, 0);
        this.jPanel2.add(this.jLabelBiccode, gridBagConstraints);
        
        this.jLabel7.setText(" ");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 11;
        this.jPanel2.add(this.jLabel7, gridBagConstraints);
        
        this.jLabel8.setText(" ");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 12;
        this.jPanel2.add(this.jLabel8, gridBagConstraints);
        
        this.jTextCab.setMinimumSize(new Dimension(300, 30));
        this.jTextCab.setPreferredSize(new Dimension(200, 30));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 15, 0);
        this.jPanel2.add(this.jTextCab, gridBagConstraints);
        
        this.jTextAbi.setMinimumSize(new Dimension(300, 30));
        this.jTextAbi.setPreferredSize(new Dimension(200, 30));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 15, 0);
        this.jPanel2.add(this.jTextAbi, gridBagConstraints);
        
        this.jLabelCab.setText("Cab");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(0, 10, 15, 0);
        this.jPanel2.add(this.jLabelCab, gridBagConstraints);
        
        this.jLabelAbi.setText("Abi");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(0, 10, 15, 0);
        this.jPanel2.add(this.jLabelAbi, gridBagConstraints);
        
        // Hint placed in row 0 of column 3, above the cap field it refers to.
        this.jLabel9.setFont(new Font("Tahoma", Font.PLAIN, 10));
        this.jLabel9.setText("(Premi F4 per scegliere tra i cap nel Database)");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.SOUTH;
        this.jPanel2.add(this.jLabel9, gridBagConstraints);
        
        this.jPanelDettaglio.add(this.jPanel2, BorderLayout.CENTER);
        
        this.jTabbedPane1.addTab("Dettagli", this.jPanelDettaglio);
        
        // The tabs sit in a scroll pane, so a small window can still reach the whole form.
        this.jScrollPane1.setViewportView(this.jTabbedPane1);
        
        this.getContentPane().add(this.jScrollPane1, BorderLayout.CENTER);
        
        // pack sizes the frame to its contents, but the constructor resizes it afterwards.
        this.pack();
    }
    
    /**
     * Starts a new record: the list selection is cleared, then i_selezione becomes a fresh IBAN so
     * riempi_campi blanks the form. Clearing fires valueChanged with row -1, which its range check
     * ignores. in_modifica is set before visualizzazione so the fields open editable on the
     * Dettagli tab.
     */
    private void jButtonNuovoActionPerformed(ActionEvent evt) {
        in_new = true;
        jTableIBAN.getSelectionModel().clearSelection();
        i_selezione = new IBAN();
        riempi_campi();
        in_modifica = true;
        jTabbedPane1.setSelectedIndex(1);
        visualizzazione();
    }
    
    /**
     * Edits the record already in i_selezione; in_new stays false, so Salva will update it.
     */
    private void jButtonModificaActionPerformed(ActionEvent evt) {
        in_modifica = true;
        visualizzazione();
        if (jTabbedPane1.getSelectedIndex() == 0) {
            jTabbedPane1.setSelectedIndex(1);
        }
    }
    
    /**
     * The Dettagli tab is shown while the confirmation is open, so the record about to go is in
     * view. Only Yes deletes, clears in_modifica and reloads; whatever the answer, the window ends
     * back on the Elenco tab.
     */
    private void jButtonEliminaActionPerformed(ActionEvent evt) {
        jTabbedPane1.setSelectedIndex(1);
        int res = JOptionPane.showConfirmDialog(this,
                                                "Sei sicuro di voler eleiminare questa Banca?");
        if (res == JOptionPane.YES_OPTION) {
            // elimina acts on i_selezione, the record last loaded by seleziona.
            i_selezione.elimina();
            in_modifica = false;
            filtra();
        }
        visualizzazione();
        jTabbedPane1.setSelectedIndex(0);
    }
    
    /**
     * The wait cursor covers the building of the properties window, which is added to the same
     * desktop and brought to the front.
     */
    private void jButtonFormActionPerformed(ActionEvent evt) {
        setCursor(new Cursor(Cursor.WAIT_CURSOR));
        MyProprietaFrame oggetto = new MyProprietaFrame();
        getDesktopPane().add(oggetto);
        oggetto.setLocation(200, 0);
        oggetto.setVisible(true);
        oggetto.moveToFront();
        setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }
    
    /**
     * Indexes here are view rows, so First, Previous, Next and Last follow the filtered, sorted
     * order; each selection change reaches valueChanged, which loads the record.
     */
    private void jButtonFirstActionPerformed(ActionEvent evt) {
        if (jTableIBAN.getRowCount() != 0) {
            jTableIBAN.getSelectionModel().setSelectionInterval(0, 0);
        }
    }
    
    /**
     * getSelectedRow is -1 with no selection, so Previous does nothing then, as it does on row 0.
     */
    private void jButtonPreviousActionPerformed(ActionEvent evt) {
        if (jTableIBAN.getSelectedRow() > 0 && itm.getRowCount() != 0) {
            jTableIBAN.getSelectionModel().
                    setSelectionInterval(jTableIBAN.getSelectedRow() - 1,
                                         jTableIBAN.getSelectedRow() - 1);
        }
    }
    
    /**
     * With no selection getSelectedRow is -1, so Next selects row 0.
     */
    private void jButtonNextActionPerformed(ActionEvent evt) {
        try {
            if (jTableIBAN.getSelectedRow() < jTableIBAN.getRowCount() - 1) {
                // Stops at the last row shown, so no row past a filtered view is selected.
                jTableIBAN.getSelectionModel().
                        setSelectionInterval(jTableIBAN.getSelectedRow() + 1,
                                             jTableIBAN.getSelectedRow() + 1);
            }
        } catch (Exception err) {
            MyTrace.log.severe("RAGGIUNTO PRIMO");
            err.printStackTrace();
        }
    }
    
    /**
     * Selects the last visible row, for example row 99 when 100 rows are shown.
     */
    private void jButtonLastActionPerformed(ActionEvent evt) {
        try {
            if (jTableIBAN.getRowCount() != 0) {
                jTableIBAN.getSelectionModel().
                        setSelectionInterval(jTableIBAN.getRowCount() - 1,
                                             jTableIBAN.getRowCount() - 1);
            }
        } catch (Exception err) {
            MyTrace.log.severe("RAGGIUNTO ULTIMO");
            err.printStackTrace();
        }
    }
    
    /**
     * Reloads from the database, then formatta selects the first row and refreshes the detail tab.
     * The sorter's filter is left as it is, so a filter in force still applies to the reloaded
     * rows.
     */
    private void jButtonRefreshActionPerformed(ActionEvent evt) {
        filtra();
        formatta();
        visualizzazione();
    }
    
    /**
     * Toggles the filter row. Showing it adds one empty string per column, grows the area to 65
     * pixels and puts focus on the first cell so typing starts there. Hiding it drops the row,
     * swaps in a new empty model, removes the sorter's filter and resets every andFilters slot to
     * the match-all pattern, so the next filter starts from nothing.
     */
    private void jButtonFiltraActionPerformed(ActionEvent evt) {
        if (!in_filter) {
            in_filter = true;
            // Five entries, one per column of the list.
            String b_ric[] = { "", "", "", "", "" };
            ifm.addRow(b_ric);
            fixedScroll.setViewportView(fixedTable);
            fixedScroll.setPreferredSize(new Dimension(400, 65));
            // Adding to NORTH replaces the earlier fixedScroll entry, and the repaints show the
            // taller area.
            p.add(fixedScroll, BorderLayout.NORTH);
            p.repaint();
            repaint();
            fixedTable.setCellSelectionEnabled(true);
            // Puts the cell cursor on the first column so the first keystroke goes into that
            // filter cell.
            fixedTable.changeSelection(0, 0, false, false);
            fixedTable.requestFocus();
        } else {
            in_filter = false;
            ifm.deleteRow();
            ifm = new IBANFixedModel();
            fixedTable.setModel(ifm);
            fixedScroll.setViewportView(fixedTable);
            fixedScroll.setPreferredSize(new Dimension(400, 25));
            sorter.setRowFilter(null);
            // set keeps the list at one entry per column, which newFilter relies on.
            for (int i = 0; i < itm.getColumnCount(); i++) {
                andFilters.set(i, RowFilter.<IBANTableModel, Object>regexFilter("(?i)", i));
            }
            p.add(fixedScroll, BorderLayout.NORTH);
            p.repaint();
            repaint();
        }
        // Needed after either branch: formatta reapplies widths, editor and renderer to the filter
        // table and reselects the first list row.
        formatta();
    }
    
    /**
     * Acts only while the filter row is shown: removes the sorter's filter, puts a new blank row
     * in a fresh model and rebuilds andFilters with a match-all pattern per column. Rows loaded by
     * the database branch of newFilter stay as they are until a refresh.
     */
    private void jButtonCleanActionPerformed(ActionEvent evt) {
        if (in_filter) {
            in_filter = true;
            sorter.setRowFilter(null);
            String b_ric[] = { "", "", "", "", "" };
            ifm = new IBANFixedModel();
            fixedTable.setModel(ifm);
            ifm.addRow(b_ric);
            // A new list, filled below with one match-all entry per column, so it again has
            // exactly one entry per column.
            andFilters = new ArrayList<RowFilter<IBANTableModel, Object>>();
            for (int i = 0; i < itm.getColumnCount(); i++) {
                RowFilter<IBANTableModel, Object> rf_local =
                        RowFilter.regexFilter("(?i)", i);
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
     * Called on every move; the static field makes the next window open here.
     */
    private void posizione_finestra(ComponentEvent evt) {
        System.out.println("component moved");
        posizione_finestra = this.getLocation();
    }
    
    /**
     * Called on every resize; stored statically like the position.
     */
    private void finestra_ridimensionata(ComponentEvent evt) {
        System.out.println("component resized");
        dimensione_finestra = this.getSize();
    }
    
    /**
     * F4 opens a MyCap window with this frame as its chiamante and sets f_cap, so further F4
     * presses do nothing while f_cap stays true. Other keys pass through untouched.
     */
    private void jTextCapKeyPressed(KeyEvent evt) {
        int keyCode = evt.getKeyCode();
        if (keyCode == KeyEvent.VK_F4 && !f_cap) {
            MyCap oggetto = new MyCap();
            oggetto.chiamante = this;
            getDesktopPane().add(oggetto);
            oggetto.setVisible(true);
            oggetto.moveToFront();
            f_cap = true;
        }
    }
    
    
    /**
     * Maps the selected view row to a model row and loads that record. Under a filter the two
     * differ: if three rows are visible and the second is model row 57, convertRowIndexToModel(1)
     * gives 57 and seleziona(57) runs. Without a filter the view index is used as is. Any index
     * outside 0 to itm.getRowCount() - 1, including -1 for an empty selection, is ignored, so the
     * detail tab keeps the previous record.
     */
    public void valueChanged(ListSelectionEvent e) {
        int viewRow = jTableIBAN.getSelectedRow();
        // out-of-range sentinel: no row is selected unless replaced below
        int modelRow = 1000000000;
        if (in_filter) {
            if (viewRow >= 0) {
                modelRow = jTableIBAN.convertRowIndexToModel(viewRow);
            }
        } else {
            modelRow = viewRow;
        }
        if (modelRow <= itm.getRowCount() - 1 && modelRow >= 0) {
            seleziona(modelRow);
        }
    }
    
    /**
     * Filter cell editor: each call to newFilter applies the text typed in one filter column, in
     * memory or through a new query depending on non_tutte_le_righe.
     */
    public class TextEditor extends RicercaCellEditor {
        RowFilter<IBANTableModel, Object> rf_local = null;
        
        /**
         * col is used both as an andFilters index and as the sorter's column, so it has to be a
         * column index of the list.
         */
        public void newFilter(int col) {
            if (!non_tutte_le_righe) {
                try {
                    // The pattern is "(?i)" followed by the raw text from tf, matched
                    // case-insensitively anywhere in the cell; typed characters keep their regex
                    // meaning, so "." matches any character.
                    rf_local = RowFilter.regexFilter("(?i)" + tf.getText(), col);
                    andFilters.set(col, rf_local);
                } catch (java.util.regex.PatternSyntaxException e) {
                    // A pattern that does not compile, such as a lone "(", is reported and the
                    // earlier filter stays in force.
                    Funzioni.inviaBugPerEmail(e);
                    Funzioni.LogStackTrace(e);
                    return;
                }
                // AND over all columns: with "roma" under Indirizzo and "03069" under ABI, a row
                // stays only if its address contains roma in any case and its ABI contains 03069.
                rf = RowFilter.andFilter(andFilters);
                sorter.setRowFilter(rf);
                formatta();
            } else {
                // escape the typed text before putting it into the SQL literal
                String testo = tf.getText().replace("\\", "\\\\").replace("'", "''");
                // With the escaping above, a typed Sant'Anna becomes Sant''Anna inside the quotes.
                // Only the column being edited enters the query; text left in other filter cells
                // plays no part here.
                String query = "SELECT * FROM  abi_cab WHERE abilita=1 ";
                if (col == 0) {
                    query = query + " AND descrizione LIKE '%" + testo +
                            "%'";
                }
                if (col == 1) {
                    query = query + " AND filiale LIKE '%" + testo +
                            "%'";
                }
                if (col == 2) {
                    query = query + " AND indirizzo LIKE '%" + testo +
                            "%'";
                }
                // Columns 3 and 4 both search cd_abicab with the same LIKE test.
                if (col == 3) {
                    query = query + " AND cd_abicab LIKE '%" + testo +
                            "%'";
                }
                if (col == 4) {
                    query = query + " AND cd_abicab LIKE '%" + testo +
                            "%'";
                }
                // With righe_ricerca at 500 and "03069" typed in column 3, the query ends in AND
                // cd_abicab LIKE '%03069%' ORDER BY descrizione ASC LIMIT 0,500. This branch runs
                // only when righe_ricerca is non-zero, since non_tutte_le_righe is set only then.
                query =
                        query + " ORDER BY descrizione ASC LIMIT 0," + Configurazioni.righe_ricerca;
                insieme_i.caricamento(query);
                // Replaces the list contents; the sorter's row filter is not touched here.
                itm.setDataBanca(insieme_i.vettoreIBAN);
                formatta();
            }
        }
    }
    
    public void mouseClicked(MouseEvent e) {
        if (e.getClickCount() == 2) {
            JTable jtb = (JTable) e.getSource();
            int viewRow = jtb.getSelectedRow();
            int modelRow = 1000000000;
            if (in_filter) {
                if (viewRow >= 0) {
                    modelRow = jTableIBAN.convertRowIndexToModel(viewRow);
                }
            } else {
                modelRow = viewRow;
            }
            if (modelRow <= itm.getRowCount() - 1 && modelRow >= 0) {
            }
        }
    }
    
    public void mousePressed(MouseEvent e) {
    }
    
    public void mouseReleased(MouseEvent e) {
    }
    
    public void mouseEntered(MouseEvent e) {
    }
    
    public void mouseExited(MouseEvent e) {
    }
    
    public void internalFrameOpened(InternalFrameEvent e) {
        
    }
    
    /**
     * Disposes the frame on close only when chiamante is set; otherwise the frame's default close
     * operation decides.
     */
    public void internalFrameClosing(InternalFrameEvent e) {
        if (chiamante !=null){
            dispose();
        }
    }
    
    public void internalFrameClosed(InternalFrameEvent e) {
    }
    
    public void internalFrameIconified(InternalFrameEvent e) {
    }
    
    public void internalFrameDeiconified(InternalFrameEvent e) {
    }
    
    public void internalFrameActivated(InternalFrameEvent e) {
    }
    
    public void internalFrameDeactivated(InternalFrameEvent e) {
    }
    
}
