/*
 * Internal frame for vehicle maintenance records: a sortable list tab with a filter row above it,
 * and a detail tab with the record fields, the spare parts used and the maintenance warehouse
 * stock. filtra loads enabled records into mtm, and selecting a row puts the record in
 * sm_selezione and its parts in insieme_om. nuovo or modifica set in_modifica and reload the
 * stock, and visualizzazione swaps toolbars and enables the fields until salva or annulla. Parts
 * join insieme_om either from ticked stock rows or from a document chosen in MyDDIManutenzione.
 * Removed parts that were already saved collect in v_el, and every change rewrites the total cost
 * field.
 */
package lorbelor.manutenzioni;

import anagrafiche.mezzi.MyMezzi;

import tellebex.MyDesktopWindow;
import tellebex.configurazioni.ConfigurazioneFinestre;
import tellebex.configurazioni.Configurazioni;
import tellebex.configurazioni.MyProprietaFrame;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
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
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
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
import javax.swing.SwingConstants;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableRowSorter;

import lorbelor.magazzino_manutenzione.GiacenzaMagazzinoManutenzioneTableModel;
import lorbelor.magazzino_manutenzione.InsiemeOggettiMagazzinoManutenzione;
import lorbelor.magazzino_manutenzione.MagazzinoManutenzioneTableModel;
import lorbelor.magazzino_manutenzione.OggettoMagazzinoManutenzione;
import lorbelor.manutenzione_ddi.MyDDIManutenzione;
import lorbelor.report_manutenzioni.StampaManutenzioniSingolaTarga;

import utils.DateField;
import utils.Funzioni;
import utils.FunzioniDate;
import utils.GenericTableRenderer;
import utils.Money;
import utils.MyTrace;
import utils.Performance;
import utils.Quantita;
import utils.RicercaCellEditor;
import utils.RicercaCellRenderer;
import utils.TimeFormatter;

/** Manutenzioni eseguite o da eseguire sui mezzi, con i ricambi prelevati dal magazzino manutenzione. */
public class MyManutenzioni extends JInternalFrame implements ListSelectionListener, MouseListener, InternalFrameListener {

    String civetta_permessi;
    /**
     * Permission keys: index 0 is needed to open the frame, and index 1 keeps Nuovo, Modifica and
     * Elimina enabled.
     */
    public static int size_diritti = 2;
    public static String[] array_diritti = {"ANAG_Macchine_Visualizza", "ANAG_Macchine_Modifica"};
    JToolBar jToolBar1;
    JToolBar jToolBarMod;
    ManutenzioneTableModel mtm;
    InsiemeManutenzioni insieme_m;
    JScrollPane scroll;
    JTable jTableManutenzioni;
    ManutenzioneFixedModel mfm;
    JScrollPane fixedScroll;
    JTable fixedTable;
    JPanel p;
    private TableRowSorter<ManutenzioneTableModel> sorter;
    /**
     * Last combined filter set on the sorter by the in-memory filter path.
     */
    RowFilter<ManutenzioneTableModel, Object> rf = null;
    /**
     * One regex filter per column of mtm, in column order; the bare "(?i)" matches everything, so
     * a column without text does not restrict the rows.
     */
    ArrayList<RowFilter<ManutenzioneTableModel, Object>> andFilters = new ArrayList<RowFilter<ManutenzioneTableModel, Object>>();
    /**
     * omtm shows the parts used by the current record (insieme_om); gmtm shows the stock rows in
     * insieme_giacenza.
     */
    MagazzinoManutenzioneTableModel omtm;
    GiacenzaMagazzinoManutenzioneTableModel gmtm;
    InsiemeOggettiMagazzinoManutenzione insieme_om = new InsiemeOggettiMagazzinoManutenzione();
    /**
     * Stock rows loaded by carica_giacenza; preleva_da_giacenza lowers their quantities in this
     * list as parts are taken.
     */
    InsiemeOggettiMagazzinoManutenzione insieme_giacenza = new InsiemeOggettiMagazzinoManutenzione();
    /**
     * Parts with a database id that were removed from the current record during editing; salva
     * passes them to the record before updating, and they are reset by seleziona and nuovo.
     */
    Vector v_el = new Vector();
    Funzioni f = new Funzioni();
    FunzioniDate fda = new FunzioniDate();
    boolean in_modifica = false;
    boolean in_new = false;
    boolean in_filter = false;
    /**
     * True when the last load returned as many rows as the row limit, so the list may be
     * incomplete. Filter typing then queries the database instead of filtering in memory; for
     * example, with a limit of 200 and 200 rows loaded, it is true.
     */
    boolean non_tutte_le_righe = false;
    /**
     * Current record; an id of 0 means it has not been saved, and modifica and elimina then do
     * nothing.
     */
    public Manutenzione sm_selezione = new Manutenzione();
    /**
     * f_mezzi_open stops F4 from opening a second MyMezzi; f_fatture_open does the same for
     * MyDDIManutenzione and is cleared when that frame closes or on annulla.
     */
    public boolean f_mezzi_open = false;
    public boolean f_fatture_open = false;
    public JTextField jTextMezzo = new JTextField();
    public JLabel jLabelTarga = new JLabel();
    public DateField jdata_manutenzione;
    public JTextField jTextDescrizione = new JTextField();
    public JTextField jTextCostoPrevisto = new JTextField();
    JTextField jTextCostoTotale = new JTextField();
    JTextField jTextChilometri = new JTextField();
    JTextArea jTextNote = new JTextArea(3, 30);
    JCheckBox jCheckEseguita = new JCheckBox("Eseguita");
    JTabbedPane jTabbedPane1 = new JTabbedPane();
    JTable jTableRicambi;
    JTable jTableGiacenza;
    JButton jButtonNuovo, jButtonModifica, jButtonElimina, jButtonStampa, jButtonFattura, jButtonRimuovi, jButtonPreleva;
    JToggleButton jButtonFiltra;

    public MyManutenzioni() {
        Performance perf = new Performance("+++ ISTANZA MyManutenzioni +++");
        // Without the view permission the frame disposes itself and the constructor returns before
        // the components are built.
        if (!MyDesktopWindow.profilo.controllaPermesso(array_diritti[0])) {
            Configurazioni.eccezione.gestisci("7.1", null);
            dispose();
            return;
        }
        mtm = new ManutenzioneTableModel();
        insieme_m = new InsiemeManutenzioni();
        jTableManutenzioni = new JTable(mtm);
        jTableManutenzioni.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        sorter = new TableRowSorter<ManutenzioneTableModel>(mtm);
        // The filters are added in column order, so index i holds the filter for column i.
        for (int i = 0; i < mtm.getColumnCount(); i++)
            andFilters.add(i, RowFilter.<ManutenzioneTableModel, Object>regexFilter("(?i)", i));
        mfm = new ManutenzioneFixedModel();
        mfm.setFIXED_NUM(0);
        fixedTable = new JTable(mfm);
        fixedTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        omtm = new MagazzinoManutenzioneTableModel(false);
        gmtm = new GiacenzaMagazzinoManutenzioneTableModel();
        jdata_manutenzione = new DateField(new TimeFormatter());
        // initComponents creates the buttons and tables that the later steps use. The selection
        // listener is added before formatta, so formatta's automatic selection of the first row
        // fires valueChanged and fills the detail fields.
        initComponents();
        crea_toolbar();
        aggiungi_tabelle();
        filtra();
        jTableManutenzioni.getSelectionModel().addListSelectionListener(this);
        jTableManutenzioni.addMouseListener(this);
        addInternalFrameListener(this);
        formatta();
        visualizzazione();
        controlla_diritti();
        setLocation(ConfigurazioneFinestre.GetPoint(getClass().getName(), new java.awt.Point(200, 0)));
        setSize(ConfigurazioneFinestre.GetDimension(getClass().getName(), new Dimension(800, 600)));
        perf.fine();
    }

    /**
     * A null icon gives a text-only button, and a null toolbar leaves the button unplaced for the
     * caller to add.
     */
    private JButton bottone(JToolBar tb, String icona, String testo, ActionListener al) {
        JButton b = new JButton(testo);
        if (icona != null)
            b.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/" + icona)));
        b.setFocusable(false);
        b.setHorizontalTextPosition(SwingConstants.CENTER);
        b.setVerticalTextPosition(SwingConstants.BOTTOM);
        b.addActionListener(al);
        if (tb != null)
            tb.add(b);
        return b;
    }

    private void initComponents() {
        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("Manutenzioni Automezzi");
        // Saves the position and size under the class name on every move and resize; the
        // constructor reads them back.
        addComponentListener(new ComponentAdapter() {
            public void componentMoved(ComponentEvent evt) {
                ConfigurazioneFinestre.SetPoint(MyManutenzioni.this.getClass().getName(), getLocation());
            }
            public void componentResized(ComponentEvent evt) {
                ConfigurazioneFinestre.SetDimension(MyManutenzioni.this.getClass().getName(), getSize());
            }
        });
        jToolBar1 = new JToolBar();
        jToolBar1.setRollover(true);
        jButtonNuovo = bottone(jToolBar1, "document-new.png", "Nuovo", new ActionListener() {
            public void actionPerformed(ActionEvent e) { nuovo(); }
        });
        jButtonModifica = bottone(jToolBar1, "accessories-text-editor.png", "Modifica", new ActionListener() {
            public void actionPerformed(ActionEvent e) { modifica(); }
        });
        jButtonElimina = bottone(jToolBar1, "user-trash.png", "Elimina", new ActionListener() {
            public void actionPerformed(ActionEvent e) { elimina(); }
        });
        bottone(jToolBar1, "preferences-system.png", "", new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                MyProprietaFrame oggetto = new MyProprietaFrame();
                getDesktopPane().add(oggetto);
                oggetto.setVisible(true);
                oggetto.moveToFront();
            }
        });
        jToolBar1.addSeparator();
        // The navigation buttons work on view rows through vai, which ignores out-of-range
        // targets. With nothing selected, Next computes -1 + 1 = 0 and selects the first row,
        // while Previous computes -2 and does nothing.
        bottone(jToolBar1, "go-first.png", "", new ActionListener() {
            public void actionPerformed(ActionEvent e) { vai(0); }
        });
        bottone(jToolBar1, "go-previous.png", "", new ActionListener() {
            public void actionPerformed(ActionEvent e) { vai(jTableManutenzioni.getSelectedRow() - 1); }
        });
        bottone(jToolBar1, "go-next.png", "", new ActionListener() {
            public void actionPerformed(ActionEvent e) { vai(jTableManutenzioni.getSelectedRow() + 1); }
        });
        bottone(jToolBar1, "go-last.png", "", new ActionListener() {
            public void actionPerformed(ActionEvent e) { vai(jTableManutenzioni.getRowCount() - 1); }
        });
        jToolBar1.addSeparator();
        // Refresh reloads the records, reselects the first row if none is selected, and restores
        // the list-mode layout.
        bottone(jToolBar1, "view-refresh.png", "", new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                filtra();
                formatta();
                visualizzazione();
            }
        });
        jButtonFiltra = new JToggleButton(new ImageIcon(getClass().getResource("/tellebex/images/edit-find.png")));
        jButtonFiltra.setFocusable(false);
        jButtonFiltra.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) { filtro(); }
        });
        jToolBar1.add(jButtonFiltra);
        bottone(jToolBar1, "edit-clear.png", "", new ActionListener() {
            public void actionPerformed(ActionEvent e) { pulisci_filtro(); }
        });
        jToolBar1.addSeparator();
        jButtonStampa = bottone(jToolBar1, "document-print.png", "Stampa", new ActionListener() {
            public void actionPerformed(ActionEvent e) { stampa(); }
        });
        getContentPane().add(jToolBar1, BorderLayout.NORTH);

        p = new JPanel(new BorderLayout());
        p.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jTabbedPane1.addTab("Elenco", p);

        JPanel campi = new JPanel(new GridBagLayout());
        jTextMezzo.setPreferredSize(new Dimension(220, 27));
        jTextMezzo.setToolTipText("F4: elenco dei mezzi");
        // F4 opens the vehicle list, but apri_mezzi acts only while editing.
        jTextMezzo.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                if (evt.getKeyCode() == KeyEvent.VK_F4)
                    apri_mezzi();
            }
        });
        jdata_manutenzione.setPreferredSize(new Dimension(100, 27));
        jTextDescrizione.setPreferredSize(new Dimension(400, 27));
        jTextChilometri.setPreferredSize(new Dimension(100, 27));
        jTextCostoPrevisto.setPreferredSize(new Dimension(100, 27));
        jTextCostoTotale.setPreferredSize(new Dimension(100, 27));
        riga(campi, 0, "Mezzo (F4)", jTextMezzo, "Targa", jLabelTarga);
        riga(campi, 1, "Data", jdata_manutenzione, "", jCheckEseguita);
        riga(campi, 2, "Descrizione", jTextDescrizione, null, null);
        riga(campi, 3, "Chilometri", jTextChilometri, null, null);
        riga(campi, 4, "Costo previsto", jTextCostoPrevisto, "Costo totale", jTextCostoTotale);
        riga(campi, 5, "Note", new JScrollPane(jTextNote), null, null);

        jTableRicambi = new JTable(omtm);
        jTableGiacenza = new JTable(gmtm);
        jTableRicambi.setRowHeight(25);
        jTableGiacenza.setRowHeight(25);
        JPanel ricambi = new JPanel(new BorderLayout());
        JToolBar tbr = new JToolBar();
        tbr.setFloatable(false);
        jButtonFattura = bottone(tbr, null, "Ricambi da documento", new ActionListener() {
            public void actionPerformed(ActionEvent e) { apri_fatture(); }
        });
        jButtonRimuovi = bottone(tbr, null, "Rimuovi riga", new ActionListener() {
            public void actionPerformed(ActionEvent e) { rimuovi_riga(); }
        });
        ricambi.add(tbr, BorderLayout.NORTH);
        ricambi.add(new JScrollPane(jTableRicambi), BorderLayout.CENTER);
        ricambi.setBorder(BorderFactory.createTitledBorder("Ricambi utilizzati"));
        JPanel giacenza = new JPanel(new BorderLayout());
        JToolBar tbg = new JToolBar();
        tbg.setFloatable(false);
        // Stopping the cell editor first commits a quantity still being typed in the stock table,
        // so preleva_da_giacenza reads the value the user sees.
        jButtonPreleva = bottone(tbg, null, "Preleva selezionati", new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (jTableGiacenza.getCellEditor() != null)
                    jTableGiacenza.getCellEditor().stopCellEditing();
                preleva_da_giacenza();
            }
        });
        giacenza.add(tbg, BorderLayout.NORTH);
        giacenza.add(new JScrollPane(jTableGiacenza), BorderLayout.CENTER);
        giacenza.setBorder(BorderFactory.createTitledBorder("Giacenza magazzino manutenzione"));
        // Parts used and stock share the lower area in two equal halves.
        JPanel tabelle = new JPanel(new GridLayout(2, 1));
        tabelle.add(ricambi);
        tabelle.add(giacenza);
        JPanel dettaglio = new JPanel(new BorderLayout());
        dettaglio.add(campi, BorderLayout.NORTH);
        dettaglio.add(tabelle, BorderLayout.CENTER);
        jTabbedPane1.addTab("Dettaglio", dettaglio);
        getContentPane().add(jTabbedPane1, BorderLayout.CENTER);
    }

    /**
     * Places label l1 and component c1 in columns 0 and 1 of row y. Label l2 and component c2 go
     * in columns 2 and 3 only when c2 is not null, so l2 is never used without c2.
     */
    private void riga(JPanel pannello, int y, String l1, JComponent c1, String l2, JComponent c2) {
        GridBagConstraints g = new GridBagConstraints();
        g.gridy = y;
        g.anchor = GridBagConstraints.WEST;
        g.insets = new Insets(5, 10, 0, 0);
        g.gridx = 0;
        pannello.add(new JLabel(l1), g);
        g.gridx = 1;
        pannello.add(c1, g);
        if (c2 != null) {
            g.gridx = 2;
            pannello.add(new JLabel(l2), g);
            g.gridx = 3;
            pannello.add(c2, g);
        }
    }

    /**
     * jToolBarMod is built here but added to the frame only by visualizzazione in editing mode;
     * Annulla asks for confirmation before discarding.
     */
    private void crea_toolbar() {
        jToolBarMod = new JToolBar();
        bottone(jToolBarMod, "document-save-as.png", "Salva", new ActionListener() {
            public void actionPerformed(ActionEvent e) { salva(); }
        });
        bottone(jToolBarMod, "edit-undo.png", "Annulla", new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (JOptionPane.showConfirmDialog(MyManutenzioni.this, "Abbandonare le modifiche?") == JOptionPane.YES_OPTION)
                    annulla();
            }
        });
    }

    private void aggiungi_tabelle() {
        // Overriding setColumnHeaderView with an empty body keeps the table from putting its
        // header in this scroll pane, so the fixed table above acts as the header and holds the
        // filter row.
        scroll = new JScrollPane(jTableManutenzioni) {
            public void setColumnHeaderView(Component view) {
            }
        };
        // The main table has no horizontal bar of its own; the fixed table's horizontal bar drives
        // it, so both tables scroll sideways together.
        scroll.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        fixedScroll = new JScrollPane(fixedTable);
        fixedScroll.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        // 25 pixels is room for the header alone; filtro raises it to 65 to show the filter row.
        fixedScroll.setPreferredSize(new Dimension(400, 25));
        // The fixed pane always has a vertical bar, but one that paints nothing, sized like a real
        // bar, so it takes the same width as the main pane's vertical bar.
        JScrollBar dummyBar = new JScrollBar() {
            public void paint(Graphics g) {
            }
        };
        dummyBar.setPreferredSize(fixedScroll.getVerticalScrollBar().getPreferredSize());
        fixedScroll.setVerticalScrollBar(dummyBar);
        final JScrollBar bar1 = scroll.getHorizontalScrollBar();
        fixedScroll.getHorizontalScrollBar().addAdjustmentListener(new AdjustmentListener() {
            public void adjustmentValueChanged(AdjustmentEvent e) {
                bar1.setValue(e.getValue());
            }
        });
        jTableManutenzioni.setRowSorter(sorter);
        jTableManutenzioni.setFillsViewportHeight(true);
        p.add(scroll, BorderLayout.CENTER);
        p.add(fixedScroll, BorderLayout.NORTH);
    }

    private void controlla_diritti() {
        if (!MyDesktopWindow.profilo.controllaPermesso(array_diritti[1])) {
            jButtonNuovo.setEnabled(false);
            jButtonModifica.setEnabled(false);
            jButtonElimina.setEnabled(false);
        }
    }

    /**
     * Each editable field and the part and stock controls follow in_modifica. The toolbars are
     * swapped and the list tab is locked during editing, with validate and repaint making the swap
     * visible.
     */
    public void visualizzazione() {
        jTextMezzo.setEnabled(in_modifica);
        jdata_manutenzione.setEnabled(in_modifica);
        jCheckEseguita.setEnabled(in_modifica);
        jTextDescrizione.setEnabled(in_modifica);
        jTextChilometri.setEnabled(in_modifica);
        jTextCostoPrevisto.setEnabled(in_modifica);
        jTextCostoTotale.setEnabled(in_modifica);
        jTextNote.setEnabled(in_modifica);
        jButtonFattura.setEnabled(in_modifica);
        jButtonRimuovi.setEnabled(in_modifica);
        jButtonPreleva.setEnabled(in_modifica);
        jTableGiacenza.setEnabled(in_modifica);
        if (in_modifica) {
            getContentPane().remove(jToolBar1);
            getContentPane().add(jToolBarMod, BorderLayout.NORTH);
            jTabbedPane1.setEnabledAt(0, false);
        } else {
            getContentPane().remove(jToolBarMod);
            getContentPane().add(jToolBar1, BorderLayout.NORTH);
            jTabbedPane1.setEnabledAt(0, true);
        }
        getContentPane().validate();
        getContentPane().repaint();
    }

    public void filtra() {
        // Newest records first; a row limit of 0 adds no LIMIT.
        String order_by = " ORDER BY mtra_manutenzioni.data DESC ";
        if (Configurazioni.righe_ricerca != 0)
            order_by += " LIMIT 0," + Configurazioni.righe_ricerca;
        insieme_m.caricamento(" WHERE mtra_manutenzioni.abilita=1 ", order_by);
        mtm.setDataScadenze(insieme_m.vettoreManutenzioni);
        // For example, with righe_ricerca 100, a load of 100 rows sets true, a load of 80 sets
        // false, and a limit of 0 always gives false.
        non_tutte_le_righe = Configurazioni.righe_ricerca != 0 && insieme_m.vettoreManutenzioni.size() >= Configurazioni.righe_ricerca;
    }

    /**
     * Selects the first row when rows exist and none is selected, which fills the details through
     * valueChanged. The editor and renderers are reinstalled because filtro and pulisci_filtro
     * replace the fixed table's model.
     */
    public void formatta() {
        if (mtm.getRowCount() > 0 && jTableManutenzioni.getSelectedRow() < 0)
            jTableManutenzioni.getSelectionModel().setSelectionInterval(0, 0);
        jTableManutenzioni.setRowHeight(27);
        jTableManutenzioni.setDefaultRenderer(Object.class, new ManutenzioniTableRenderer());
        fixedTable.setRowHeight(30);
        fixedTable.setDefaultEditor(String.class, new TextEditor());
        fixedTable.setDefaultRenderer(Object.class, new RicercaCellRenderer());
        jTableGiacenza.setDefaultRenderer(Object.class, new GenericTableRenderer());
    }

    /**
     * riga is a view row; targets outside 0 to rowCount-1 are ignored.
     */
    private void vai(int riga) {
        if (riga >= 0 && riga < jTableManutenzioni.getRowCount())
            jTableManutenzioni.getSelectionModel().setSelectionInterval(riga, riga);
    }

    /**
     * row is a model index into vettoreManutenzioni. v_el is cleared because pending removals
     * belong to the previously selected record.
     */
    public void seleziona(int row) {
        sm_selezione = (Manutenzione) insieme_m.vettoreManutenzioni.elementAt(row);
        sm_selezione.seleziona_dettagli();
        insieme_om = sm_selezione.getInsieme_om();
        v_el = new Vector();
        riempi_campi();
    }

    /**
     * A null date shows empty, and eseguita is ticked only for the value 1.
     */
    public void riempi_campi() {
        jTextMezzo.setText(sm_selezione.getDescrizione_mezzo() == null ? "" : sm_selezione.getDescrizione_mezzo());
        jLabelTarga.setText(sm_selezione.getTarga() == null ? "" : sm_selezione.getTarga());
        jdata_manutenzione.setText(sm_selezione.getData() == null ? "" : sm_selezione.getData_it());
        jCheckEseguita.setSelected(sm_selezione.getEseguita() == 1);
        jTextDescrizione.setText(sm_selezione.getDescrizione());
        jTextChilometri.setText("" + sm_selezione.getChilometri());
        jTextCostoPrevisto.setText("" + sm_selezione.getCosto_previsto());
        jTextCostoTotale.setText("" + sm_selezione.getCosto_totale());
        jTextNote.setText(sm_selezione.getNote());
        omtm.setDataMagazzino(insieme_om.vettoreOM);
    }

    /**
     * A new record starts with today's date, zero kilometres and zero costs, and shows the part
     * list of the fresh insieme_om.
     */
    private void azzera() {
        jTextMezzo.setText("");
        jLabelTarga.setText("");
        jdata_manutenzione.setText(fda.dataCorrenteIt());
        jCheckEseguita.setSelected(false);
        jTextDescrizione.setText("");
        jTextChilometri.setText("0");
        jTextCostoPrevisto.setText("0.00");
        jTextCostoTotale.setText("0.00");
        jTextNote.setText("");
        omtm.setDataMagazzino(insieme_om.vettoreOM);
    }

    /** Ricarica gli articoli in giacenza da cui prelevare i ricambi. */
    void carica_giacenza() {
        insieme_giacenza.caricamento_giacenza("", " ORDER BY mtra_man_articoli.codice_articolo ");
        gmtm.setDataMagazzino(insieme_giacenza.vettoreOM);
    }

    void nuovo() {
        // in_modifica is set before the selection is cleared, so the selection event is ignored.
        // The record, its parts and pending removals all start empty.
        in_new = true;
        in_modifica = true;
        jTableManutenzioni.getSelectionModel().clearSelection();
        sm_selezione = new Manutenzione();
        insieme_om = new InsiemeOggettiMagazzinoManutenzione();
        v_el = new Vector();
        azzera();
        carica_giacenza();
        jTabbedPane1.setSelectedIndex(1);
        visualizzazione();
    }

    void modifica() {
        // Only a saved record can be edited; the stock is reloaded so quantities are current.
        if (sm_selezione.getIdManutenzione() == 0)
            return;
        in_modifica = true;
        carica_giacenza();
        jTabbedPane1.setSelectedIndex(1);
        visualizzazione();
    }

    /**
     * Reselecting the current list row reloads the record and its parts, which discards the edits;
     * the document-picker flag is also cleared.
     */
    void annulla() {
        in_modifica = false;
        in_new = false;
        f_fatture_open = false;
        visualizzazione();
        int row = jTableManutenzioni.getSelectedRow();
        if (row >= 0)
            seleziona(jTableManutenzioni.convertRowIndexToModel(row));
        jTabbedPane1.setSelectedIndex(0);
    }

    void elimina() {
        if (sm_selezione.getIdManutenzione() == 0)
            return;
        int res = JOptionPane.showConfirmDialog(this, "Sei sicuro di voler eliminare questa manutenzione?");
        if (res == JOptionPane.YES_OPTION) {
            // The current parts are passed to the record before it is deleted. The view returns to
            // list mode even when the user declines.
            sm_selezione.setV_el(insieme_om.vettoreOM);
            sm_selezione.elimina(false);
            sm_selezione = new Manutenzione();
            filtra();
            formatta();
        }
        visualizzazione();
        jTabbedPane1.setSelectedIndex(0);
    }

    /** Controlla i campi della manutenzione; mostra il messaggio del primo errore. */
    boolean check() {
        // Checks the vehicle id, the date, the description, then the numbers, in that order, and
        // shows only the first failure. The vehicle id is read from sm_selezione and not from the
        // text field.
        String msg = null;
        if (sm_selezione.getId_mezzo() == 0)
            msg = "Selezionare il mezzo (F4)";
        else if (!fda.check_data(fda.gira_data(jdata_manutenzione.getText())))
            msg = "Data della manutenzione non valida";
        else if (jTextDescrizione.getText().trim().equals(""))
            msg = "Inserire la descrizione della manutenzione";
        else {
            try {
                // A decimal comma is accepted: "12500,5" becomes 12500.5. A text with both
                // separators, such as "1.234,5", becomes "1.234.5" and fails.
                Double.parseDouble(jTextChilometri.getText().trim().replace(",", "."));
                new Money(jTextCostoPrevisto.getText().trim());
                new Money(jTextCostoTotale.getText().trim());
            } catch (Exception e) {
                msg = "Chilometri o costi non validi";
            }
        }
        if (msg != null) {
            JOptionPane.showMessageDialog(this, msg, "Manutenzioni", JOptionPane.WARNING_MESSAGE);
            return false;
        }
        return true;
    }

    /**
     * Runs only after check has passed, so the same parsing of kilometres and costs does not throw
     * here.
     */
    void costruisci() {
        sm_selezione.setData(fda.gira_data(jdata_manutenzione.getText()));
        sm_selezione.setEseguita(jCheckEseguita.isSelected() ? 1 : 0);
        sm_selezione.setDescrizione(jTextDescrizione.getText().trim());
        sm_selezione.setNote(jTextNote.getText());
        sm_selezione.setChilometri(Double.parseDouble(jTextChilometri.getText().trim().replace(",", ".")));
        sm_selezione.setCosto_previsto(new Money(jTextCostoPrevisto.getText().trim()));
        sm_selezione.setCosto_totale(new Money(jTextCostoTotale.getText().trim()));
        sm_selezione.setInsieme_om(insieme_om);
    }

    /** Salva la manutenzione in inserimento o modifica; true se salvata. */
    boolean salva() {
        // Commits a stock cell still being edited before anything is validated.
        if (jTableGiacenza.getCellEditor() != null)
            jTableGiacenza.getCellEditor().stopCellEditing();
        if (!check())
            return false;
        costruisci();
        boolean ok;
        if (in_new) {
            ok = sm_selezione.inserisci(false);
        } else {
            // For an update with pending removals, the removed parts are handed to the record and
            // svuotaOM is called before the current parts are set back and the update runs.
            if (!v_el.isEmpty()) {
                sm_selezione.setV_el(v_el);
                sm_selezione.svuotaOM(false);
                sm_selezione.setInsieme_om(insieme_om);
            }
            ok = sm_selezione.modifica(false);
        }
        if (!ok)
            return false;
        // The id is kept so the saved record can be found again after the list is reloaded.
        int id = sm_selezione.getIdManutenzione();
        in_new = false;
        in_modifica = false;
        filtra();
        formatta();
        visualizzazione();
        // Finds the saved id in the reloaded list. The model index is converted to a view index,
        // which is -1 when a filter hides the row. The row is then selected if visible, and the
        // record is shown either way.
        for (int i = 0; i < insieme_m.vettoreManutenzioni.size(); i++)
            if (((Manutenzione) insieme_m.vettoreManutenzioni.elementAt(i)).getIdManutenzione() == id) {
                int v = jTableManutenzioni.convertRowIndexToView(i);
                if (v >= 0)
                    jTableManutenzioni.getSelectionModel().setSelectionInterval(v, v);
                seleziona(i);
            }
        jTabbedPane1.setSelectedIndex(0);
        return true;
    }

    /** Costo totale dei ricambi: somma di quantita' per prezzo di acquisto. */
    Money totale_ricambi() {
        Money tot = new Money(BigDecimal.ZERO);
        Iterator i = insieme_om.vettoreOM.iterator();
        while (i.hasNext()) {
            OggettoMagazzinoManutenzione om = (OggettoMagazzinoManutenzione) i.next();
            tot.plusplus(om.getPrezzo_acquisto().multiply(om.getQuantita()));
        }
        return tot;
    }

    /**
     * Refreshes the parts table and overwrites the total cost field with the parts total,
     * replacing any value typed there.
     */
    private void ricambi_cambiati() {
        omtm.setDataMagazzino(insieme_om.vettoreOM);
        jTextCostoTotale.setText("" + totale_ricambi());
    }

    /**
     * The copy gets no id, so it counts as a new part. Article, document, purchase date and price
     * are carried over with the given quantity, while the tick and taken quantity are not.
     */
    private OggettoMagazzinoManutenzione copia(OggettoMagazzinoManutenzione om, Quantita q) {
        OggettoMagazzinoManutenzione n = new OggettoMagazzinoManutenzione();
        n.setId_articolo(om.getId_articolo());
        n.setA(om.getA());
        n.setId_ddi(om.getId_ddi());
        n.setData_acquisto(om.getData_acquisto());
        n.setPrezzo_acquisto(om.getPrezzo_acquisto());
        n.setQuantita(q);
        return n;
    }

    /** Ricambi del documento scelto in MyDDIManutenzione: vengono prelevati per questa manutenzione. */
    public void aggiunta_oggetti_manutenzione_da_fattura(InsiemeOggettiMagazzinoManutenzione da_fattura) {
        if (da_fattura == null)
            return;
        Iterator i = da_fattura.vettoreOM.iterator();
        while (i.hasNext()) {
            OggettoMagazzinoManutenzione om = (OggettoMagazzinoManutenzione) i.next();
            insieme_om.vettoreOM.add(copia(om, new Quantita(om.getQuantita().getAmount())));
        }
        ricambi_cambiati();
    }

    /** Aggiunge ai ricambi le righe di giacenza spuntate, con la quantita' prelevata; false se supera la giacenza. */
    boolean preleva_da_giacenza() {
        Iterator i = insieme_giacenza.vettoreOM.iterator();
        while (i.hasNext()) {
            OggettoMagazzinoManutenzione g = (OggettoMagazzinoManutenzione) i.next();
            if (g.isSel() && g.getQ_presa().gt(g.getQuantita())) {
                JOptionPane.showMessageDialog(this, "Quantità prelevata superiore alla giacenza dell'articolo " + g.getA().getCodice_articolo(),
                        "Manutenzioni", JOptionPane.WARNING_MESSAGE);
                return false;
            }
        }
        // Only ticked rows with a positive taken quantity move. With stock 5 and 2 taken, a part
        // row of 2 is added, the stock row shows 3, and its tick and taken quantity are reset. The
        // change applies to insieme_giacenza in memory and is replaced by the next
        // carica_giacenza.
        i = insieme_giacenza.vettoreOM.iterator();
        while (i.hasNext()) {
            OggettoMagazzinoManutenzione g = (OggettoMagazzinoManutenzione) i.next();
            if (g.isSel() && g.getQ_presa().isPlus()) {
                insieme_om.vettoreOM.add(copia(g, g.getQ_presa()));
                g.setQuantita(g.getQuantita().minus(g.getQ_presa()));
                g.setSel(false);
                g.setQ_presa(new Quantita(BigDecimal.ZERO));
            }
        }
        gmtm.setDataMagazzino(insieme_giacenza.vettoreOM);
        ricambi_cambiati();
        return true;
    }

    void rimuovi_riga() {
        // The parts table has no sorter, so the selected table row is used directly as the list
        // index.
        int row = jTableRicambi.getSelectedRow();
        if (row < 0)
            return;
        OggettoMagazzinoManutenzione om = (OggettoMagazzinoManutenzione) insieme_om.vettoreOM.remove(row);
        // Only parts already saved, with a non-zero id, are queued for salva; unsaved ones are
        // simply dropped.
        if (om.getId() != 0)
            v_el.add(om);
        ricambi_cambiati();
    }

    private void apri_mezzi() {
        // The vehicle list opens only while editing and when none is already open from here.
        if (!f_mezzi_open && in_modifica) {
            MyMezzi oggetto = new MyMezzi();
            oggetto.chiamante = this;
            getDesktopPane().add(oggetto);
            oggetto.setVisible(true);
            oggetto.moveToFront();
            f_mezzi_open = true;
        }
    }

    private void apri_fatture() {
        if (!f_fatture_open) {
            MyDDIManutenzione oggetto = new MyDDIManutenzione();
            oggetto.chiamante = this;
            // Clearing the flag when the picker closes lets the user open it again.
            oggetto.addInternalFrameListener(new javax.swing.event.InternalFrameAdapter() {
                public void internalFrameClosed(InternalFrameEvent e) {
                    f_fatture_open = false;
                }
            });
            getDesktopPane().add(oggetto);
            oggetto.setVisible(true);
            oggetto.moveToFront();
            f_fatture_open = true;
        }
    }

    void stampa() {
        // Prints the whole loaded record set in insieme_m, not just the rows a filter shows.
        StampaManutenzioniSingolaTarga s = new StampaManutenzioniSingolaTarga("Lista Manutenzioni", "", insieme_m);
        MyTrace.log.info("MyManutenzioni: avvio stampa della lista");
        s.avvia();
    }

    private void filtro() {
        // Switching on adds an empty cell for each of the six columns, enlarges the fixed area
        // from 25 to 65 so the row is visible, and puts focus in its first cell. Switching off
        // drops the row, installs a fresh model and resets every column filter; a partial list is
        // reloaded because database filtering may have replaced it.
        if (!in_filter) {
            in_filter = true;
            mfm.addRow(new String[]{"", "", "", "", "", ""});
            fixedScroll.setPreferredSize(new Dimension(400, 65));
            fixedTable.setCellSelectionEnabled(true);
            fixedTable.changeSelection(0, 0, false, false);
            fixedTable.requestFocus();
        } else {
            in_filter = false;
            mfm.deleteRow();
            mfm = new ManutenzioneFixedModel();
            mfm.setFIXED_NUM(0);
            fixedTable.setModel(mfm);
            fixedScroll.setPreferredSize(new Dimension(400, 25));
            sorter.setRowFilter(null);
            for (int i = 0; i < mtm.getColumnCount(); i++)
                andFilters.set(i, RowFilter.<ManutenzioneTableModel, Object>regexFilter("(?i)", i));
            if (non_tutte_le_righe)
                filtra();
        }
        p.revalidate();
        p.repaint();
        formatta();
    }

    /**
     * Works only in filter mode: installs a fresh model with blank cells, removes the sorter
     * filter and rebuilds the match-all filter list, reloading a partial list from the database.
     */
    private void pulisci_filtro() {
        if (!in_filter)
            return;
        sorter.setRowFilter(null);
        mfm = new ManutenzioneFixedModel();
        fixedTable.setModel(mfm);
        mfm.addRow(new String[]{"", "", "", "", "", ""});
        andFilters = new ArrayList<RowFilter<ManutenzioneTableModel, Object>>();
        for (int i = 0; i < mtm.getColumnCount(); i++)
            andFilters.add(i, RowFilter.<ManutenzioneTableModel, Object>regexFilter("(?i)", i));
        if (non_tutte_le_righe)
            filtra();
        formatta();
    }

    public class TextEditor extends RicercaCellEditor {

        @Override
        public void newFilter(int col) {
            // The selection is cleared first, so the detail does not point at a row that the new
            // filter may hide or remove.
            jTableManutenzioni.getSelectionModel().clearSelection();
            String testo = tf.getText();
            // When the whole list is in memory, the text becomes a case-insensitive regex on that
            // column; an incomplete pattern throws and leaves the previous filter in place.
            if (!non_tutte_le_righe) {
                try {
                    andFilters.set(col, RowFilter.<ManutenzioneTableModel, Object>regexFilter("(?i)" + testo, col));
                } catch (java.util.regex.PatternSyntaxException e) {
                    return;
                }
                rf = RowFilter.andFilter(andFilters);
                sorter.setRowFilter(rf);
            } else {
                // For a partial list, campi[col] maps the table column to a database field, so the
                // six names must stay in column order.
                String[] campi = {"mtra_manutenzioni.data", "mtra_manutenzioni.eseguita", "mtra_mezzi.descrizione",
                    "mtra_mezzi.targa", "mtra_manutenzioni.descrizione", "anag_anagrafica.ragione_sociale"};
                // Column 0 converts the text with gira_data_filtro and the others use it as is,
                // wrapped in % for LIKE; for example, "ab12" in column 3 searches targa LIKE
                // %ab12%.
                Object valore = "%" + (col == 0 ? fda.gira_data_filtro(testo) : testo) + "%";
                // Column 1 is compared with "=?": text starting with S or s searches for 1, and
                // anything else searches for 0. The query uses only the column being edited.
                if (col == 1)
                    valore = testo.toUpperCase().startsWith("S") ? 1 : 0;
                String cond = " mtra_manutenzioni.abilita=1 AND " + campi[col] + (col == 1 ? "=?" : " LIKE ?");
                String order_by = " ORDER BY mtra_manutenzioni.data DESC LIMIT 0," + Configurazioni.righe_ricerca;
                insieme_m.caricamento_parametri(cond, order_by, valore);
                mtm.setDataScadenze(insieme_m.vettoreManutenzioni);
            }
            formatta();
        }
    }

    public void valueChanged(ListSelectionEvent e) {
        // Ignored during editing and when nothing is selected, so edits are not overwritten.
        int viewRow = jTableManutenzioni.getSelectedRow();
        if (viewRow < 0 || in_modifica)
            return;
        int modelRow = jTableManutenzioni.convertRowIndexToModel(viewRow);
        if (modelRow >= 0 && modelRow < mtm.getRowCount())
            seleziona(modelRow);
    }

    public void mouseClicked(MouseEvent e) {
        // A double click on a selected row opens the detail tab.
        if (e.getClickCount() == 2 && jTableManutenzioni.getSelectedRow() >= 0)
            jTabbedPane1.setSelectedIndex(1);
    }

    /**
     * The remaining mouse and internal-frame methods are required by the implemented listener
     * interfaces and do nothing.
     */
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

    public void internalFrameClosing(InternalFrameEvent e) {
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
