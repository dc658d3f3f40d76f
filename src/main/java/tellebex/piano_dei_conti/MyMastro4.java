/*
 * Shows the fourth-level ledger accounts of the chart of accounts in an internal frame with two
 * tabs: a list, and a read-only detail view. InsiemeMastro4 loads the records and
 * Mastro4TableModel displays them. The constructor builds the data table and a second table that
 * serves as a fixed header and search row, then wires the selection and double-click listeners.
 * Selecting a row copies that record into the detail fields, and a double click hands it to a
 * calling MyConto5 frame. Once the filter toggle shows the search row, its editors either combine
 * per-column regex filters on one shared TableRowSorter or, after a load has filled the configured
 * row limit, run a fresh database query.
 */
package tellebex.piano_dei_conti;

import tellebex.configurazioni.ConfigurazioneFinestre;
import tellebex.configurazioni.Configurazioni;
import tellebex.configurazioni.MyProprietaFrame;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.EventQueue;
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
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.regex.PatternSyntaxException;

import javax.swing.BorderFactory;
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
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.RowFilter;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableRowSorter;

import utils.Funzioni;
import utils.GenericTableRenderer;
import utils.RicercaCellComboEditor;
import utils.RicercaCellComboRenderer;
import utils.RicercaCellEditor;
import utils.RicercaCellRenderer;
import utils.ToolTipHeader;

/**
 * @class MyMastro4
 *
 * Finestra con l'elenco dei mastri di quarto livello
 * del piano dei conti di contabilità generale.
 * 
 */
public class MyMastro4 extends JInternalFrame implements ListSelectionListener, MouseListener {

  /**
   * Frame that opened this list. When non-null, a double click casts it to MyConto5 and writes the
   * chosen record into it, so any other frame type here fails with ClassCastException on double
   * click.
   */
  public JInternalFrame chiamante; //form chiamante
  /**
   * Model behind the visible table. Its rows are set from insieme_c4.vettoreM4, so model row i and
   * vettoreM4 element i are the same record, which seleziona and mouseClicked rely on.
   */
  Mastro4TableModel ctm;//gestione dei mastri di 4° livello in tabella
  /**
   * Loader whose vettoreM4 is replaced by every caricamento query, both the initial load and each
   * database-side search.
   */
  InsiemeMastro4 insieme_c4;
  JScrollPane scroll;
  /**
   * Main data table. Its own header is never shown, because the enclosing scroll pane ignores
   * header views; fixedTable's header is shown above it instead.
   */
  JTable jTableMastro4;
  
  // Tabella header fissa per le ricerche
  Mastro4FixedModel cfm;
  /**
   * Scroll pane of the header-and-search table. Its preferred height switches between 25 pixels
   * (header only) and 65 (header plus the search row).
   */
  JScrollPane fixedScroll;
  JTable fixedTable;
  //filtro
  private TableRowSorter<Mastro4TableModel> sorter;
  /**
   * Last AND filter built by TextEditor; the combo editor builds its own and does not update this
   * field.
   */
  RowFilter<Mastro4TableModel, Object> rf = null;
  /**
   * One regex filter per model column, indexed by column number and combined with
   * RowFilter.andFilter. The pattern "(?i)" alone matches every value, so an untouched column
   * never hides a row.
   */
  ArrayList<RowFilter<Mastro4TableModel, Object>> andFilters = new ArrayList<RowFilter<Mastro4TableModel, Object>>();
  /**
   * True while the search row is shown. valueChanged and mouseClicked use it to decide whether to
   * convert view rows to model rows.
   */
  boolean in_filter = false;
  //indicatore di presenza di filtraggio avanzato
  boolean non_tutte_le_righe = false;

  /**
   * Record currently shown in the detail tab, set by seleziona.
   */
  Mastro4 c_selezione; // selezione di tipo Mastro4

  // funzioni accessorie
  Funzioni f = new Funzioni();


  /**
   * Order matters here. initComponents creates panel p before aggiungi_tabelle adds the scroll
   * panes to it, and the data is loaded before formatta sets widths and selects row 0. The
   * selection listener is registered before formatta runs, so that first selection already fills
   * the detail tab. The saved size, defaulting to 500x400, is applied last and replaces the size
   * computed by pack.
   */
  public MyMastro4() {
    // Oggetto che contiene la tabella dei conti
    ctm = new Mastro4TableModel();
    // Insieme dei mastri di 4° livello
    insieme_c4 = new InsiemeMastro4();
    // Single selection keeps getSelectedRow a single well-defined index for the navigation buttons
    // and the detail tab.
    jTableMastro4 = new JTable(ctm);     //istanzio la tabella basandomi sul relativo modello
    jTableMastro4.setSelectionMode(ListSelectionModel.SINGLE_SELECTION); //imposto la selezione singola
    sorter = new TableRowSorter<Mastro4TableModel>(ctm);
    for (int i = 0; i < ctm.getColumnCount(); i++) {
      // Case-insensitive empty pattern. RowFilter's regex filter looks for a match anywhere in the
      // value, so this passes every row until a search text replaces it.
      RowFilter<Mastro4TableModel, Object> rf_local = RowFilter.regexFilter("(?i)", i);
      andFilters.add(i, rf_local);
    }

    // Tabella header fissa per le ricerche
    cfm = new Mastro4FixedModel();
    cfm.setFIXED_NUM(0);
    fixedTable = new JTable(cfm);
    fixedTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);

    initComponents();       //costruzione del form

    // sincronizzo la tabella
    jTableMastro4.setModel(ctm);
    aggiungi_tabelle(); //crea e aggiunge la tabella al jPanelElenco
    filtra();  //inserisce i dati nella tabella sullo schermo
    //ascolto i cambi di selezione della tabella
    ListSelectionModel listSelectionModel = jTableMastro4.getSelectionModel();
    listSelectionModel.addListSelectionListener(this);
    formatta();
    // ripristino la dimensione salvata della finestra
    this.setSize(ConfigurazioneFinestre.GetDimension(this.getClass().getName(), new Dimension(500, 400)));
  }


  /**
   * Crea la tabella con header fisso
   */
  private void aggiungi_tabelle() {

    // Overriding setColumnHeaderView to do nothing keeps the JTable from installing its own header
    // in this scroll pane, so only fixedTable's header appears above the data.
    scroll = new JScrollPane(jTableMastro4) {

      public void setColumnHeaderView(Component view) {
        // no header
      }
    };
    // The data pane never shows a horizontal bar. Its horizontal position is driven from
    // fixedScroll's bar through the listener below, which keeps the columns of the two tables
    // aligned.
    scroll.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);

    // La tabella che funge da header fisso
    fixedScroll = new JScrollPane(fixedTable);
    // The always-present vertical bar reserves the same width as the data table's vertical bar, so
    // both tables get equal widths and their columns line up.
    fixedScroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
    fixedScroll.setPreferredSize(new Dimension(400, 25));
    // sostituisco la barra di scorrimento per renderla passiva
    JScrollBar bar = fixedScroll.getVerticalScrollBar();
    // Replacement bar that paints nothing but keeps the original preferred size, so the width
    // stays reserved without a visible bar.
    JScrollBar dummyBar = new JScrollBar() {

      public void paint(Graphics g) {
      }
    };
    dummyBar.setPreferredSize(bar.getPreferredSize());
    fixedScroll.setVerticalScrollBar(dummyBar);

    // sincronizzo le due tabelle
    final JScrollBar bar1 = scroll.getHorizontalScrollBar();     // scrollbar della tabella
    final JScrollBar bar2 = fixedScroll.getHorizontalScrollBar();
    // Each movement of the header's horizontal bar copies its value to the data table's bar; the
    // reverse direction is not linked.
    bar2.addAdjustmentListener(new AdjustmentListener() {

      public void adjustmentValueChanged(AdjustmentEvent e) {
        bar1.setValue(e.getValue());
      }
    });

    // sincronizzo la tabella
    jTableMastro4.setModel(ctm);
    // setAutoCreateRowSorter(true) installs a sorter of its own at once, so setRowSorter must
    // follow it. Reversed, the table would keep the auto-created sorter, and filters set on sorter
    // would not change the view.
    jTableMastro4.setAutoCreateRowSorter(true);      //attivo l'ordinamento per colonna
    jTableMastro4.setRowSorter(sorter);              //idem

    jTableMastro4.setFillsViewportHeight(true);

    p.add(scroll, BorderLayout.CENTER);
    p.add(fixedScroll, BorderLayout.NORTH);
  }

  /**
   * Imposta la descrizione delle colonne, il rendering, ecc.
   */
  public void formatta() {
    // Runs after every reload, filter toggle, clear and text search, and each time rebuilds column
    // widths, renderers, editors and headers. getColumn looks columns up by header name, so
    // "Conto", "Stato" and "Descrizione" must exist in both models or it throws
    // IllegalArgumentException. The widths must be set again because fixedTable.setModel recreates
    // its columns with default widths.
    TableColumn c = null;
    c = jTableMastro4.getColumn("Conto");
    c.setPreferredWidth(110);
    c = fixedTable.getColumn("Conto");
    c.setPreferredWidth(110);

    c = jTableMastro4.getColumn("Stato");
    c.setPreferredWidth(80);

    c = fixedTable.getColumn("Stato");
    c.setPreferredWidth(80);

    c = jTableMastro4.getColumn("Descrizione");
    c.setPreferredWidth(250);

    c = fixedTable.getColumn("Descrizione");
    c.setPreferredWidth(250);

    // Selecting the first row fires valueChanged, which fills the detail tab. On an empty table
    // nothing is selected and the detail fields keep their previous text.
    if (jTableMastro4.getRowCount() != 0)
    jTableMastro4.getSelectionModel().setSelectionInterval(0, 0);
    //allineamento e formattazioni nelle celle
    jTableMastro4.setDefaultRenderer(Object.class, new GenericTableRenderer());

    //prendo l'array di string per la sezione di bilancio
    String[] a_sezioneBilancio = {"", "Patrimoniale", "Economico", "Ordine"};
    // Editors and renderers are chosen by the column class the fixed model reports. String columns
    // get a free-text editor, JComboBox-class columns pick a balance-sheet section, and
    // JCheckBox-class columns pick a state. The empty first entry of each array matches every row
    // when filtering in memory.
    String[] a_stato = {"", "Attivo", "Passivo"};
    // TABELLA HEADER FISSA PER LE RICERCHE
    JTableHeader h = fixedTable.getTableHeader();
    h.setResizingAllowed(false);
    // Rows 30 pixels high give the search editors room inside the 65-pixel header area set when
    // the search row is shown.
    fixedTable.setRowHeight(30);
    // Gli editor
    fixedTable.setDefaultEditor(String.class, new TextEditor());
    fixedTable.setDefaultEditor(JComboBox.class, new ComboFilterEditor(a_sezioneBilancio));
    fixedTable.setDefaultEditor(JCheckBox.class, new ComboFilterEditor(a_stato));
    fixedTable.setDefaultRenderer(String.class, new RicercaCellRenderer());
    fixedTable.setDefaultRenderer(JComboBox.class, new RicercaCellComboRenderer(a_sezioneBilancio));
    fixedTable.setDefaultRenderer(JCheckBox.class, new RicercaCellComboRenderer(a_stato));
    //--------------------------------------------------------------------------
    // tabella header avanzata
    //--------------------------------------------------------------------------
    jTableMastro4.removeMouseListener(this);
    // Removing first keeps exactly one registration. formatta runs many times, and each extra add
    // would deliver every double click again.
    jTableMastro4.addMouseListener(this);
    // tooltips header tabella
    header_tebella();
  }

  /**
   * Replaces both headers with ToolTipHeader instances holding one tooltip per column in model
   * order. Column resizing is disabled so the two tables cannot drift apart, and any exception
   * thrown while building the headers is ignored.
   */
  public void header_tebella() {
    try {
      String[] toolTipStr = {
        "Codice Conto",
        "Descrizione Conto",
        "Sezione Bilancio",
        "Stato",
        "Codice Mastro 3^"};
      ToolTipHeader header1 = new ToolTipHeader(jTableMastro4.getColumnModel());
      ToolTipHeader header2 = new ToolTipHeader(fixedTable.getColumnModel());
      header1.setToolTipStrings(toolTipStr);
      header2.setToolTipStrings(toolTipStr);
      fixedTable.setTableHeader(header2);
      jTableMastro4.setTableHeader(header1);
      header1.setResizingAllowed(false);
      header2.setResizingAllowed(false);

    } catch (Exception e) {
    }
  }

  /**
   * @method filtra
   *
   * Carica i dati nella tabella, limitati al numero di righe di ricerca configurato
   *
   */
  public void filtra() {
    // With righe_ricerca at 100, the query becomes "SELECT * FROM v_pianodeiconti  LIMIT 0,100".
    // At 0 no LIMIT is added and every row is loaded.
    String query = "SELECT * FROM v_pianodeiconti ";
    if (Configurazioni.righe_ricerca != 0) {
      query = query + " LIMIT 0," + Configurazioni.righe_ricerca;
    }
    insieme_c4.caricamento(query);
    // The table model gets the freshly loaded vector, so earlier results, including any
    // database-side search, are replaced.
    ctm.setDataMastro4(insieme_c4.vettoreM4);
    // se il JTable è pieno mi avviso perchè devo aprire il Filtraggio avanzato
    if (Configurazioni.righe_ricerca != 0 && insieme_c4.vettoreM4.size() >= Configurazioni.righe_ricerca) {
      // A full result, such as 100 rows with a limit of 100, may mean more rows exist in the
      // database, so from now on the search editors query the database instead of filtering in
      // memory. This class only ever sets the flag, never clears it.
      this.non_tutte_le_righe = true;
    }
  }

  /**
   * @method seleziona
   *
   *
   * @param  riga indica la riga da selezionare
   */
  public void seleziona(int riga) {
    // riga must be a model index, which valueChanged provides by conversion. It picks the same
    // position in vettoreM4, which matches the model because ctm was filled from that vector.
    c_selezione = new Mastro4();
    c_selezione = (Mastro4) insieme_c4.vettoreM4.elementAt(riga);
    riempi_campi();
  }

  /**
   * @method riempi_campi
   *
   * Una volta che ho selezionato un conto, riempio i textbox con le informazioni del conto
   */
  public void riempi_campi() {
    // Copies the codes of all four levels and the descriptions of levels 1 to 3 into the labels
    // beside them. A tipoconto of 1 selects Attivo; any other value, including 0, selects Passivo.
    jTextMastro1.setText(c_selezione.getCdmastro1());
    jLabelm1.setText(c_selezione.getDescrizionem1());
    jTextMastro2.setText(c_selezione.getCdmastro2());
    jLabelm2.setText(c_selezione.getDescrizionem2());
    jTextMastro3.setText(c_selezione.getCdmastro3());
    jLabelm3.setText(c_selezione.getDescrizionem3());
    jTextMastro4.setText(c_selezione.getCdmastro4());
    //1 sta per attivo, altrimenti passivo
    if (c_selezione.getTipoconto() == 1) {
      jRadioAttivo.setSelected(true);
    } else {
      jRadioPassivo.setSelected(true);
    }
    jTextDescrizione.setText(c_selezione.getDescrizione());
  }

  /**
   * @method initComponents
   *
   * Costruzione della form
   */
  private void initComponents() {//GEN-BEGIN:initComponents
    // The "Elenco" tab holds panel p, which stays empty until aggiungi_tabelle fills it, and the
    // "Dettaglio" tab holds the read-only fields filled by riempi_campi. The component listener
    // and the button listeners created here only forward to the handler methods further down.
    jToolBar1 = new JToolBar();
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
    jTabbedPane1 = new JTabbedPane();
    jPanelElenco = new JPanel();
    p = new JPanel();
    jPanelDettaglio = new JPanel();
    jPanel1 = new JPanel();
    jLabel1 = new JLabel();
    jTextMastro1 = new JTextField();
    jLabel2 = new JLabel();
    jTextMastro2 = new JTextField();
    jLabel3 = new JLabel();
    jTextMastro3 = new JTextField();
    jLabel4 = new JLabel();
    jTextMastro4 = new JTextField();
    jLabel7 = new JLabel();
    jTextDescrizione = new JTextField();
    jLabel8 = new JLabel();
    jPanel2 = new JPanel();
    jRadioAttivo = new JRadioButton();
    jRadioPassivo = new JRadioButton();
    jLabel9 = new JLabel();
    jTextSezioneBilancio = new JTextField();
    jLabelm1 = new JLabel();
    jLabelm2 = new JLabel();
    jLabelm3 = new JLabel();

    setClosable(true);
    setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
    setIconifiable(true);
    setMaximizable(true);
    setResizable(true);
    setTitle("Mastro di 4^ livello");
    // Every move and resize writes the new position or size to ConfigurazioneFinestre under this
    // class name, and the constructor reads the size back.
    addComponentListener(new ComponentAdapter() {

      public void componentMoved(ComponentEvent evt) {
        posizione_finestra(evt);
      }

      public void componentResized(ComponentEvent evt) {
        finestra_ridimensionata(evt);
      }
    });

    jToolBar1.setRollover(true);
    jButtonForm.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/preferences-system.png")));
    jButtonForm.setText("Proprietà");
    jButtonForm.setFocusable(false);
    jButtonForm.setHorizontalAlignment(SwingConstants.TRAILING);
    jButtonForm.setVerticalTextPosition(SwingConstants.BOTTOM);
    jButtonForm.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent evt) {
        jButtonFormActionPerformed(evt);
      }
    });

    jToolBar1.add(jButtonForm);

    jToolBar1.add(jSeparator1);

    jButtonFirst.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/go-first.png")));
    jButtonFirst.setFocusable(false);
    jButtonFirst.setHorizontalTextPosition(SwingConstants.CENTER);
    jButtonFirst.setVerticalTextPosition(SwingConstants.BOTTOM);
    jButtonFirst.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent evt) {
        jButtonFirstActionPerformed(evt);
      }
    });

    jToolBar1.add(jButtonFirst);

    jButtonPrevious.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/go-previous.png")));
    jButtonPrevious.setFocusable(false);
    jButtonPrevious.setHorizontalTextPosition(SwingConstants.CENTER);
    jButtonPrevious.setVerticalTextPosition(SwingConstants.BOTTOM);
    jButtonPrevious.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent evt) {
        jButtonPreviousActionPerformed(evt);
      }
    });

    jToolBar1.add(jButtonPrevious);

    jButtonNext.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/go-next.png")));
    jButtonNext.setFocusable(false);
    jButtonNext.setHorizontalTextPosition(SwingConstants.CENTER);
    jButtonNext.setVerticalTextPosition(SwingConstants.BOTTOM);
    jButtonNext.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent evt) {
        jButtonNextActionPerformed(evt);
      }
    });

    jToolBar1.add(jButtonNext);

    jButtonLast.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/go-last.png")));
    jButtonLast.setFocusable(false);
    jButtonLast.setHorizontalTextPosition(SwingConstants.CENTER);
    jButtonLast.setVerticalTextPosition(SwingConstants.BOTTOM);
    jButtonLast.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent evt) {
        jButtonLastActionPerformed(evt);
      }
    });

    jToolBar1.add(jButtonLast);

    jToolBar1.add(jSeparator2);

    jButtonRefresh.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/view-refresh.png")));
    jButtonRefresh.setFocusable(false);
    jButtonRefresh.setHorizontalTextPosition(SwingConstants.CENTER);
    jButtonRefresh.setVerticalTextPosition(SwingConstants.BOTTOM);
    jButtonRefresh.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent evt) {
        jButtonRefreshActionPerformed(evt);
      }
    });

    jToolBar1.add(jButtonRefresh);

    // The filter button is a toggle, but its handler tracks the state in in_filter rather than
    // reading the button's selected state.
    jButtonFiltra.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/edit-find.png")));
    jButtonFiltra.setFocusable(false);
    jButtonFiltra.setHorizontalTextPosition(SwingConstants.CENTER);
    jButtonFiltra.setVerticalTextPosition(SwingConstants.BOTTOM);
    jButtonFiltra.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent evt) {
        jButtonFiltraActionPerformed(evt);
      }
    });

    jToolBar1.add(jButtonFiltra);

    jButtonClean.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/edit-clear.png")));
    jButtonClean.setFocusable(false);
    jButtonClean.setHorizontalTextPosition(SwingConstants.CENTER);
    jButtonClean.setVerticalTextPosition(SwingConstants.BOTTOM);
    jButtonClean.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent evt) {
        jButtonCleanActionPerformed(evt);
      }
    });

    jToolBar1.add(jButtonClean);

    jToolBar1.add(jSeparator3);

    jButtonStampa.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/document-print.png")));
    jButtonStampa.setFocusable(false);
    jButtonStampa.setHorizontalTextPosition(SwingConstants.CENTER);
    jButtonStampa.setVerticalTextPosition(SwingConstants.BOTTOM);
    jToolBar1.add(jButtonStampa);

    getContentPane().add(jToolBar1, BorderLayout.NORTH);

    jPanelElenco.setLayout(new BorderLayout());

    p.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
    p.setLayout(new BorderLayout());

    jPanelElenco.add(p, BorderLayout.CENTER);

    jTabbedPane1.addTab("Elenco", jPanelElenco);

    jPanelDettaglio.setLayout(new BorderLayout());

    // Detail form on a GridBagLayout: column 0 holds the labels, column 1 the values, and column 2
    // the descriptions of levels 1 to 3. Grid rows 4 and 5 hold nothing and take no height.
    jPanel1.setLayout(new GridBagLayout());

    jLabel1.setText("Mastro 1^");
    GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1.gridx = 0;
    gridBagConstraints1.gridy = 0;
    gridBagConstraints1.anchor = GridBagConstraints.WEST;
    gridBagConstraints1.insets = new Insets(0, 10, 0, 0);
    jPanel1.add(jLabel1, gridBagConstraints1);

    jTextMastro1.setEditable(false);
    jTextMastro1.setEnabled(false);
    jTextMastro1.setMinimumSize(new Dimension(200, 27));
    jTextMastro1.setPreferredSize(new Dimension(150, 27));
    gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1.gridx = 1;
    gridBagConstraints1.gridy = 0;
    gridBagConstraints1.anchor = GridBagConstraints.WEST;
    gridBagConstraints1.insets = new Insets(3, 10, 0, 0);
    jPanel1.add(jTextMastro1, gridBagConstraints1);

    jLabel2.setText("Mastro 2^");
    gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1.gridx = 0;
    gridBagConstraints1.gridy = 1;
    gridBagConstraints1.anchor = GridBagConstraints.WEST;
    gridBagConstraints1.insets = new Insets(0, 10, 0, 0);
    jPanel1.add(jLabel2, gridBagConstraints1);

    jTextMastro2.setEditable(false);
    jTextMastro2.setEnabled(false);
    jTextMastro2.setMinimumSize(new Dimension(200, 27));
    jTextMastro2.setPreferredSize(new Dimension(150, 27));
    gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1.gridx = 1;
    gridBagConstraints1.gridy = 1;
    gridBagConstraints1.anchor = GridBagConstraints.WEST;
    gridBagConstraints1.insets = new Insets(3, 10, 0, 0);
    jPanel1.add(jTextMastro2, gridBagConstraints1);

    jLabel3.setText("Mastro 3^");
    gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1.gridx = 0;
    gridBagConstraints1.gridy = 2;
    gridBagConstraints1.anchor = GridBagConstraints.WEST;
    gridBagConstraints1.insets = new Insets(0, 10, 0, 0);
    jPanel1.add(jLabel3, gridBagConstraints1);

    jTextMastro3.setEditable(false);
    jTextMastro3.setEnabled(false);
    jTextMastro3.setMinimumSize(new Dimension(200, 27));
    jTextMastro3.setPreferredSize(new Dimension(150, 27));
    gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1.gridx = 1;
    gridBagConstraints1.gridy = 2;
    gridBagConstraints1.anchor = GridBagConstraints.WEST;
    gridBagConstraints1.insets = new Insets(3, 10, 0, 0);
    jPanel1.add(jTextMastro3, gridBagConstraints1);

    jLabel4.setText("Mastro 4^");
    gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1.gridx = 0;
    gridBagConstraints1.gridy = 3;
    gridBagConstraints1.anchor = GridBagConstraints.WEST;
    gridBagConstraints1.insets = new Insets(0, 10, 0, 0);
    jPanel1.add(jLabel4, gridBagConstraints1);

    jTextMastro4.setEditable(false);
    jTextMastro4.setMinimumSize(new Dimension(200, 27));
    jTextMastro4.setPreferredSize(new Dimension(150, 27));
    gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1.gridx = 1;
    gridBagConstraints1.gridy = 3;
    gridBagConstraints1.anchor = GridBagConstraints.WEST;
    gridBagConstraints1.insets = new Insets(3, 10, 0, 0);
    jPanel1.add(jTextMastro4, gridBagConstraints1);

    jLabel7.setText("Descrizione");
    gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1.gridx = 0;
    gridBagConstraints1.gridy = 6;
    gridBagConstraints1.anchor = GridBagConstraints.WEST;
    gridBagConstraints1.insets = new Insets(0, 10, 0, 0);
    jPanel1.add(jLabel7, gridBagConstraints1);

    jTextDescrizione.setEditable(false);
    jTextDescrizione.setMinimumSize(new Dimension(300, 27));
    jTextDescrizione.setPreferredSize(new Dimension(300, 27));
    gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1.gridx = 1;
    gridBagConstraints1.gridy = 6;
    gridBagConstraints1.gridwidth = 2;
    gridBagConstraints1.anchor = GridBagConstraints.WEST;
    gridBagConstraints1.insets = new Insets(3, 10, 0, 0);
    jPanel1.add(jTextDescrizione, gridBagConstraints1);

    jLabel8.setText("Natura del Conto");
    gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1.gridx = 0;
    gridBagConstraints1.gridy = 7;
    gridBagConstraints1.anchor = GridBagConstraints.WEST;
    gridBagConstraints1.insets = new Insets(3, 10, 0, 0);
    jPanel1.add(jLabel8, gridBagConstraints1);

    // The two radio buttons share a one-row grid and are disabled, so they only display the
    // account nature set by riempi_campi.
    jPanel2.setLayout(new GridLayout(1, 2));

    jRadioAttivo.setText("Attivo");
    jRadioAttivo.setEnabled(false);
    jPanel2.add(jRadioAttivo);

    jRadioPassivo.setText("Passivo");
    jRadioPassivo.setEnabled(false);
    jPanel2.add(jRadioPassivo);

    gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1.gridx = 1;
    gridBagConstraints1.gridy = 7;
    gridBagConstraints1.anchor = GridBagConstraints.WEST;
    gridBagConstraints1.insets = new Insets(3, 10, 0, 0);
    jPanel1.add(jPanel2, gridBagConstraints1);

    jLabel9.setText("Sezione Bilancio");
    gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1.gridx = 0;
    gridBagConstraints1.gridy = 8;
    jPanel1.add(jLabel9, gridBagConstraints1);

    jTextSezioneBilancio.setEditable(false);
    jTextSezioneBilancio.setEnabled(false);
    jTextSezioneBilancio.setMinimumSize(new Dimension(200, 27));
    jTextSezioneBilancio.setPreferredSize(new Dimension(150, 27));
    gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1.gridx = 1;
    gridBagConstraints1.gridy = 8;
    gridBagConstraints1.anchor = GridBagConstraints.WEST;
    gridBagConstraints1.insets = new Insets(3, 10, 0, 0);
    jPanel1.add(jTextSezioneBilancio, gridBagConstraints1);

    jLabelm1.setText("jLabel10");
    gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1.gridx = 2;
    gridBagConstraints1.gridy = 0;
    gridBagConstraints1.anchor = GridBagConstraints.WEST;
    gridBagConstraints1.insets = new Insets(0, 10, 0, 0);
    jPanel1.add(jLabelm1, gridBagConstraints1);

    jLabelm2.setText("jLabel10");
    gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1.gridx = 2;
    gridBagConstraints1.gridy = 1;
    gridBagConstraints1.anchor = GridBagConstraints.WEST;
    gridBagConstraints1.insets = new Insets(0, 10, 0, 0);
    jPanel1.add(jLabelm2, gridBagConstraints1);

    jLabelm3.setText("jLabel10");
    gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1.gridx = 2;
    gridBagConstraints1.gridy = 2;
    gridBagConstraints1.anchor = GridBagConstraints.WEST;
    gridBagConstraints1.insets = new Insets(0, 10, 0, 0);
    jPanel1.add(jLabelm3, gridBagConstraints1);

    jPanelDettaglio.add(jPanel1, BorderLayout.NORTH);

    jTabbedPane1.addTab("Dettaglio", jPanelDettaglio);

    getContentPane().add(jTabbedPane1, BorderLayout.CENTER);

    // pack sizes the frame to its contents; the constructor afterwards overrides this with the
    // saved size.
    pack();
  }//GEN-END:initComponents

  /**
   * Apre la finestra delle proprietà
   * @param evt
   */
  private void jButtonFormActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonFormActionPerformed
    // Shows a wait cursor while the properties frame is built. The new frame is added to the same
    // desktop pane as this one, placed at x=200, y=0 and brought to the front.
    setCursor(new Cursor(Cursor.WAIT_CURSOR));
    MyProprietaFrame oggetto = new MyProprietaFrame();
    getDesktopPane().add(oggetto);
    oggetto.setLocation(200, 0);
    oggetto.setVisible(true);
    oggetto.moveToFront();
    setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

  }//GEN-LAST:event_jButtonFormActionPerformed

  /**
   * Navigation works on view rows, so while a filter is active it moves among the visible rows
   * only.
   */
  private void jButtonFirstActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonFirstActionPerformed
    if (jTableMastro4.getRowCount() != 0) {
      jTableMastro4.getSelectionModel().setSelectionInterval(0, 0);
    }
  }//GEN-LAST:event_jButtonFirstActionPerformed

  private void jButtonPreviousActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonPreviousActionPerformed
    // From selected view row 3 this selects row 2. At row 0, or with no selection (-1), nothing
    // happens.
    if (jTableMastro4.getSelectedRow() > 0 && ctm.getRowCount() != 0) {
      jTableMastro4.getSelectionModel().setSelectionInterval(jTableMastro4.getSelectedRow() - 1, jTableMastro4.getSelectedRow() - 1);
    }
  }//GEN-LAST:event_jButtonPreviousActionPerformed

  private void jButtonNextActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonNextActionPerformed
    // With no selection getSelectedRow is -1, so on a non-empty table this selects row 0. On the
    // last row, such as row 9 of 10, nothing happens.
    if (jTableMastro4.getSelectedRow() < jTableMastro4.getRowCount() - 1) {
      jTableMastro4.getSelectionModel().setSelectionInterval(jTableMastro4.getSelectedRow() + 1, jTableMastro4.getSelectedRow() + 1);
    }
  }//GEN-LAST:event_jButtonNextActionPerformed

  private void jButtonLastActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonLastActionPerformed
    if (jTableMastro4.getRowCount() != 0) {
      // On a table of 10 rows this selects view row 9.
      jTableMastro4.getSelectionModel().setSelectionInterval(jTableMastro4.getRowCount() - 1, jTableMastro4.getRowCount() - 1);
    }

  }//GEN-LAST:event_jButtonLastActionPerformed

  //ricarica la lista
  private void jButtonRefreshActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonRefreshActionPerformed
    // Reloads with the base query, dropping any database-side search result, and formatta then
    // reselects row 0. Filters already set on the sorter stay active.
    filtra();
    formatta();
  }//GEN-LAST:event_jButtonRefreshActionPerformed

  /**
   * Turning the filter on adds an empty five-cell search row, grows the header area to 65 pixels
   * and puts focus in the first cell. Turning it off discards the search model, hides the row,
   * clears the sorter's filter and resets each column to the match-all pattern. formatta then runs
   * in both cases, because the changed fixed model needs its widths, editors and renderers again.
   */
  private void jButtonFiltraActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonFiltraActionPerformed
    if (in_filter == false) {
      in_filter = true;
      String[] a_ric = {"", "", "", "", ""};
      // aggiunge la riga di ricerca
      cfm.addRow(a_ric);
      fixedScroll.setViewportView(fixedTable);
      fixedScroll.setPreferredSize(new Dimension(400, 65));
      // Re-adding fixedScroll at NORTH invalidates p, so the new preferred height takes effect at
      // the next layout.
      p.add(fixedScroll, BorderLayout.NORTH);
      p.repaint();
      repaint();
      fixedTable.setCellSelectionEnabled(true);
      fixedTable.changeSelection(0, 0, false, false);
      fixedTable.requestFocus();
    } else {
      in_filter = false;
      // deleteRow is called on the old model before a fresh empty model replaces it.
      cfm.deleteRow();
      cfm = new Mastro4FixedModel();
      fixedTable.setModel(cfm);
      fixedScroll.setViewportView(fixedTable);
      fixedScroll.setPreferredSize(new Dimension(400, 25));
      sorter.setRowFilter(null);
      // Resets the entries in place with set, keeping one entry per column.
      for (int i = 0; i < andFilters.size(); i++) {
        RowFilter<Mastro4TableModel, Object> rf_local = RowFilter.regexFilter("(?i)", i);
        andFilters.set(i, rf_local);
      }
      p.add(fixedScroll, BorderLayout.NORTH);
      p.repaint();
      repaint();
    }
    formatta();
  }//GEN-LAST:event_jButtonFiltraActionPerformed

  /**
   * Azzera i filtri di ricerca e svuota la riga di ricerca
   * @param evt
   */
  private void jButtonCleanActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonCleanActionPerformed
    // Acts only while the search row is shown. It builds a fresh search model with one empty row
    // and a fresh match-all filter list sized to the data model's columns. Every loaded row then
    // shows again while the search row stays open.
    if (in_filter) {
      in_filter = true;
      sorter.setRowFilter(null);
      String[] a_ric = {"", "", "", "", ""};
      cfm = new Mastro4FixedModel();
      fixedTable.setModel(cfm);
      cfm.addRow(a_ric);
      andFilters = new ArrayList<RowFilter<Mastro4TableModel, Object>>();
      for (int i = 0; i < ctm.getColumnCount(); i++) {
        RowFilter<Mastro4TableModel, Object> rf_local = RowFilter.regexFilter("(?i)", i);
        andFilters.add(i, rf_local);
      }

      fixedScroll.setViewportView(fixedTable);
      fixedScroll.setPreferredSize(new Dimension(400, 65));
      p.add(fixedScroll, BorderLayout.NORTH);
      p.repaint();
      repaint();
    }
    formatta();
  }//GEN-LAST:event_jButtonCleanActionPerformed

  /**
   * Mi serve per memorizzare la posizione della finestra nelle configurazioni
   * @param evt
   */
  private void posizione_finestra(ComponentEvent evt) {//GEN-FIRST:event_posizione_finestra
    // Stores the frame location, using the class name as key.
    ConfigurazioneFinestre.SetPoint(this.getClass().getName(), this.getLocation());
  }//GEN-LAST:event_posizione_finestra

  /**
   * Mi serve per memorizzare la dimensione della finestra nelle configurazioni
   * @param evt
   */
  private void finestra_ridimensionata(ComponentEvent evt) {//GEN-FIRST:event_finestra_ridimensionata
    // Stores the size under the same key that the constructor reads with GetDimension.
    ConfigurazioneFinestre.SetDimension(this.getClass().getName(), this.getSize());
  }//GEN-LAST:event_finestra_ridimensionata

  /**
   * @param args the command line arguments
   */
  public static void main(String args[]) {
    // Builds and shows the frame on the event dispatch thread.
    java.awt.EventQueue.invokeLater(new Runnable() {

      public void run() {
        new MyMastro4().setVisible(true);
      }
    });
  }
  // Variables declaration - do not modify//GEN-BEGIN:variables
  private JButton jButtonClean;
  private JToggleButton jButtonFiltra;
  private JButton jButtonFirst;
  private JButton jButtonForm;
  private JButton jButtonLast;
  private JButton jButtonNext;
  private JButton jButtonPrevious;
  private JButton jButtonRefresh;
  private JButton jButtonStampa;
  private JLabel jLabel1;
  private JLabel jLabel2;
  private JLabel jLabel3;
  private JLabel jLabel4;
  private JLabel jLabel7;
  private JLabel jLabel8;
  private JLabel jLabel9;
  private JLabel jLabelm1;
  private JLabel jLabelm2;
  private JLabel jLabelm3;
  private JPanel jPanel1;
  private JPanel jPanel2;
  private JPanel jPanelDettaglio;
  private JPanel jPanelElenco;
  private JRadioButton jRadioAttivo;
  private JRadioButton jRadioPassivo;
  private JToolBar.Separator jSeparator1;
  private JToolBar.Separator jSeparator2;
  private JToolBar.Separator jSeparator3;
  private JTabbedPane jTabbedPane1;
  private JTextField jTextDescrizione;
  private JTextField jTextMastro1;
  private JTextField jTextMastro2;
  private JTextField jTextMastro3;
  private JTextField jTextMastro4;
  private JTextField jTextSezioneBilancio;
  private JToolBar jToolBar1;
  /**
   * Panel inside the "Elenco" tab that aggiungi_tabelle fills: the search header at NORTH and the
   * data at CENTER of its BorderLayout.
   */
  private JPanel p;

  // End of variables declaration//GEN-END:variables

  // raddoppia apici e backslash per usare il testo dentro un literal SQL
  static String sql_escape(String s) {
    // Doubles backslashes and single quotes, so O'Neil\x becomes O''Neil\\x; null is returned
    // unchanged. The search queries place the result inside their quoted LIKE and equality
    // conditions.
    if (s == null) {
      return s;
    }
    return s.replace("\\", "\\\\").replace("'", "''");
  }

  /**
   * @method valueChanged
   *
   * CORE nella selezione di un conto
   * Scrive internamente il conto selezionato
   *
   * @param e evento di selezione sulla tabella dei conti
   */
  public void valueChanged(ListSelectionEvent e) { //DISPATCHER

    // Runs for every selection change. In filter mode the view row is converted to a model row,
    // and a missing selection (-1) leaves the out-of-range value 1000000000, which the check below
    // rejects. Outside filter mode the view row is used directly as the model row.
    int viewRow = jTableMastro4.getSelectedRow();
    int modelRow = 1000000000;
    if (in_filter) {
      if (viewRow >= 0) {
        modelRow = jTableMastro4.convertRowIndexToModel(viewRow);
      }
    } else {
      modelRow = viewRow;
    }
    // Only indexes 0 to rowCount-1 reach seleziona; with 5 rows, both -1 and 5 are ignored.
    if (modelRow <= ctm.getRowCount() - 1 && modelRow >= 0) {
      seleziona(modelRow);
    }
  }

  /**
   * Free-text search editor for the String columns of the search row. newFilter receives the
   * column index and reads the typed text from the inherited tf component.
   */
  public class TextEditor extends RicercaCellEditor {

    RowFilter<Mastro4TableModel, Object> rf_local = null;

    public TextEditor() {
    }

    /**
     * In memory, the text becomes a case-insensitive regex for that column and is ANDed with the
     * patterns of the other columns. Typing "cassa" in column 1 keeps rows whose column-1 value
     * contains "cassa" in any case, while the other columns still hold "(?i)". Text that is not a
     * valid pattern, such as "(", throws PatternSyntaxException, which is handed to Funzioni's
     * helpers and leaves the previous filter in force.
     */
    public void newFilter(int col) {

      if (!non_tutte_le_righe) {
        try {
          rf_local = RowFilter.regexFilter("(?i)" + tf.getText(), col);
          andFilters.set(col, rf_local);
        } catch (PatternSyntaxException e) {
          Funzioni.inviaBugPerEmail(e);
          Funzioni.LogStackTrace(e);
          return;
        }

        rf = RowFilter.andFilter(andFilters);
        sorter.setRowFilter(rf);
        formatta();
      } else {
        // Database-side search reads only the rows of pc_mastro_45 with abilita='1', adding a LIKE
        // condition for column 0, 1 or 4 only; columns 2 and 3 add none. With a limit of 100,
        // typing 12 in column 0 gives "... AND cdmastro4 LIKE '%12%'  LIMIT 0,100". Only this
        // column's text applies, not earlier searches in other columns.
        String query = "SELECT * FROM pc_mastro_45 WHERE abilita='1'";
        if (col == 0) {
          query += " AND cdmastro4 LIKE '%" + sql_escape(tf.getText()) + "%' ";
        }
        if (col == 1) {
          query += " AND descrizione LIKE '%" + sql_escape(tf.getText()) + "%' ";
        }
        if (col == 4) {
          query += " AND cdmastro3 LIKE '%" + sql_escape(tf.getText()) + "%' ";
        }

        // The limit is never 0 here, since this branch runs only after a load filled a non-zero
        // righe_ricerca.
        query += " LIMIT 0," + Configurazioni.righe_ricerca;
        insieme_c4.caricamento(query);
        ctm.setDataMastro4(insieme_c4.vettoreM4);
        formatta();
      }
    }
  }

  // Editor a tendina per il filtro di ricerca
  public class ComboFilterEditor extends RicercaCellComboEditor {

    /**
     * Drop-down search editor whose list of choices is array_values, with "" first.
     */
    public ComboFilterEditor(String[] array_values) {
      super(array_values);
    }

    /**
     * In memory the selected item is used as a case-sensitive regex, without the "(?i)" prefix.
     * Choosing "Economico" keeps rows whose column value contains "Economico", and choosing ""
     * matches every row. Unlike TextEditor, this method does not call formatta, so the selection
     * is not reset to row 0.
     */
    public void newFilter(int col) {
      if (!non_tutte_le_righe) {
        // This local rf hides the frame's rf field, which keeps the last filter built by
        // TextEditor.
        RowFilter<Mastro4TableModel, Object> rf = null;
        try {
          rf = RowFilter.regexFilter(tf.getSelectedItem().toString(), col);
          andFilters.set(col, rf);
        } catch (PatternSyntaxException e) {
          Funzioni.inviaBugPerEmail(e);
          Funzioni.LogStackTrace(e);
          return;
        }
        sorter.setRowFilter(RowFilter.andFilter(andFilters));
      } else {
        // On the database side, column 2 adds an exact match on sezionebilancio and column 3 an
        // exact match on tipoconto, using the value f.int_segno returns for the chosen text. Other
        // columns add no condition.
        String query = "SELECT * FROM pc_mastro_45 WHERE abilita='1'";
        if (col == 2) {
          query += " AND sezionebilancio = '" + sql_escape(tf.getSelectedItem().toString()) + "' ";
        }
        if (col == 3) {
          query += " AND tipoconto = '" + f.int_segno(tf.getSelectedItem().toString()) + "' ";
        }
        query += " LIMIT 0," + Configurazioni.righe_ricerca;
        insieme_c4.caricamento(query);
        ctm.setDataMastro4(insieme_c4.vettoreM4);
      }
    }
  }

  // Gestione per il double click su lista
  public void mouseClicked(MouseEvent e) { //DISPATCHER
    // Only double clicks act. The record is picked with the same view-to-model conversion and
    // range check as in valueChanged. It is written into the calling MyConto5 (the code text, its
    // c_selezione, then riempi_mastro), and this frame is disposed. Without a caller, a double
    // click only selects the row.
    if (e.getClickCount() == 2) {
      JTable jtb = (JTable) e.getSource();
      int viewRow = jtb.getSelectedRow();
      int modelRow = 1000000000;
      if (in_filter) {
        if (viewRow >= 0) {
          modelRow = jTableMastro4.convertRowIndexToModel(viewRow);
        }
      } else {
        modelRow = viewRow;
      }
      if (modelRow <= ctm.getRowCount() - 1 && modelRow >= 0) {
        Mastro4 m4 = new Mastro4();
        m4 = (Mastro4) insieme_c4.vettoreM4.elementAt(modelRow);
        if (chiamante != null) {
          ((MyConto5)chiamante).jTextMastro4.setText(m4.getCdmastro4() + "");
          ((MyConto5)chiamante).c_selezione.setM4(m4);
          ((MyConto5)chiamante).riempi_mastro();
          this.dispose();
        }
      }
    }
  }

  /**
   * The remaining MouseListener methods have nothing to do; only clicks are handled.
   */
  public void mousePressed(MouseEvent e) {
  }

  public void mouseReleased(MouseEvent e) {
  }

  public void mouseEntered(MouseEvent e) {
  }

  public void mouseExited(MouseEvent e) {
  }

}
