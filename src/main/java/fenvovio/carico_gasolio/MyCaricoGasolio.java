/*
 * Shows the stored diesel movements in a filterable table and lets the user record, edit and
 * delete fuel withdrawals in a detail tab. On opening, and on refresh, filtra loads records
 * through InsiemeCaricoGasolio into the table model, formatta lays out both tables and selects the
 * first row, and visualizzazione sets which fields and toolbar are shown. A selection change runs
 * seleziona, which copies the chosen record into the detail fields through riempi_campi. The flags
 * in_new and in_modifica swap the browse toolbar for a Salva/Annulla toolbar; Salva runs check,
 * then costruisci, then an insert or an update on the selected record. A search row in a second
 * table above the list filters the loaded rows in memory, or runs a new database query once a load
 * has reached the configured row limit.
 */
package fenvovio.carico_gasolio;

import anagrafiche.mezzi.Mezzo;
import anagrafiche.mezzi.MyMezzi;

import fenvovio.report_prelievi_gasolio.MyReportPrelieviGasolio;

import tellebex.commesse.Commessa;
import tellebex.commesse.MyCommesse;
import tellebex.configurazioni.MyProprietaFrame;

import java.awt.BorderLayout;
import java.awt.Color;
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
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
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
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumn;
import javax.swing.table.TableRowSorter;

import utils.AvvioSuThread;
import utils.DateField;
import utils.Funzioni;
import utils.FunzioniDate;
import utils.MyTrace;
import utils.Performance;
import utils.Quantita;
import utils.RicercaCellEditor;
import utils.RicercaCellRenderer;
import utils.TimeFormatter;

/**
 * The frame is its own listener: the constructor registers it on the data table's selection model
 * and for mouse events, and it implements the internal-frame callbacks. The search row is handled
 * by the inner TextEditor, which shares the sorter and filter list with the frame.
 */
public class MyCaricoGasolio extends javax.swing.JInternalFrame implements ListSelectionListener,
        MouseListener, InternalFrameListener {

    /**
     * Holds the Salva and Annulla buttons built in crea_toolbar; visualizzazione puts it at the
     * top of the content pane in place of jToolBar1 while a record is being edited.
     */
    JToolBar jToolBarMod;
    CaricoGasolioTableModel cgtm;
    /**
     * Keeps the loaded records in vettoreGasolio and the stock total in giacenza. The table model
     * receives this vector, and seleziona reads it by model index, so the vector and the model
     * must stay in the same order and size.
     */
    InsiemeCaricoGasolio insieme_cg;
    JScrollPane scroll;
    JTable jTableCaricoGasolio;
    /**
     * Model of the one-row search line shown by fixedTable above the data; it is replaced by a
     * fresh instance when the search row is closed or cleared.
     */
    CaricoGasolioFixedModel cgfm;
    JScrollPane fixedScroll;
    JTable fixedTable;
    /**
     * Installed on the data table in aggiungi_tabelle; the in-memory search works by setting this
     * sorter's row filter.
     */
    private TableRowSorter<CaricoGasolioTableModel> sorter;
    RowFilter<CaricoGasolioTableModel, Object> rf = null;
    /**
     * One regex filter per column, where list index equals column index, so TextEditor can swap a
     * single column's filter with set(col, ...). The pattern "(?i)" with nothing after it matches
     * every row, so columns with no search text do not narrow the combined AND filter.
     */
    ArrayList<RowFilter<CaricoGasolioTableModel, Object>> andFilters = new ArrayList<RowFilter<CaricoGasolioTableModel, Object>>();
    /**
     * True while the search row is shown; only then do valueChanged and mouseClicked convert view
     * rows to model rows, and formatta passes it to the row renderer.
     */
    boolean in_filter = false;
    /**
     * in_modifica enables the detail fields and shows the edit toolbar; in_new additionally makes
     * Salva insert a new record instead of updating the selected one. Nuovo sets both, Modifica
     * sets only in_modifica.
     */
    boolean in_modifica = false;
    boolean in_new = false;
    boolean non_tutte_le_righe = false; //passa a true quando carica il numero massimo di righe impostato nelle configurazioni
    /**
     * The record shown in the detail tab. It stays null until a row is selected or Nuovo is
     * pressed; while it is null, visualizzazione leaves the enabled states and toolbar alone and
     * Modifica and Elimina do nothing.
     */
    CaricoGasolio cg_selezione;
    Funzioni f = new Funzioni();
    /**
     * Frame that opened this one, if any; it is read only in internalFrameClosing.
     */
    public JInternalFrame chiamante;
    public int row_chiamante;
    /**
     * Guard flags for helper frames; this class sets f_mezzi_open and f_commesse_open to true when
     * F4 opens the vehicle or job list, and never sets them back to false itself.
     */
    public boolean f_c5_open = false;
    public boolean f_te_open = false;
    public boolean f_al_open = false;
    double prezzo_base = 0d;
    private JFormattedTextField.AbstractFormatter mf;
    private DateField data_movimento;
    FunzioniDate fda;
    public boolean f_mezzi_open = false;
    public boolean f_commesse_open = false;
    /**
     * Set from insieme_cg.giacenza in seleziona and shown by riempi_campi in the stock total
     * field.
     */
    Quantita totale_giacenza = new Quantita(BigDecimal.ZERO);

    /**
     * The models and tables are created before initComponents, and aggiungi_tabelle and the date
     * field come after it, because they are placed into panels p and jPanel3 that initComponents
     * creates.
     */
    public MyCaricoGasolio() {
        Performance perf = new Performance("+++ ISTANZA  MyCaricoGasolio +++");

        // INIZIALIZZA VETTORE E MODELLO + JTABLE DEI PRELIEVI
        cgtm = new CaricoGasolioTableModel();
        insieme_cg = new InsiemeCaricoGasolio();
        jTableCaricoGasolio = new JTable(cgtm);
        jTableCaricoGasolio.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // The sorter wraps cgtm before any data is loaded; later calls to setDataCaricoGasolio
        // reach it through the model it wraps.
        sorter = new TableRowSorter<CaricoGasolioTableModel>(cgtm);

        // Seeds one match-all filter per model column, at the index of that column, so that later
        // set(col, ...) calls in TextEditor find an existing slot.
        for (int i = 0; i < cgtm.getColumnCount(); i++) {
            RowFilter<CaricoGasolioTableModel, Object> rf_local = RowFilter.regexFilter("(?i)", i);
            andFilters.add(i, rf_local);
        }
        // INIZIALIZZA FIXED TABLE MODEL + JTABLE (RIGA DI RICERCA SOPRA LA JTABLE) PER FUNZIONE FILTRA
        cgfm = new CaricoGasolioFixedModel();
        cgfm.setFIXED_NUM(0);
        fixedTable = new JTable(cgfm);
        fixedTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);

        fda = new FunzioniDate();
        initComponents();
        crea_toolbar();
        aggiungi_tabelle();
        // This registration is removed and added again by formatta on each call, which keeps
        // exactly one registration of this frame as mouse listener.
        jTableCaricoGasolio.addMouseListener(this);

        //data movimento
        java.awt.GridBagConstraints gridBagConstraints;
        mf = new TimeFormatter();
        // The date field goes into column 1, row 2 of jPanel3, the cell below the "Data Movimento"
        // label that initComponents leaves empty; the 10 pixel left inset matches the other
        // fields.
        data_movimento = new DateField(mf);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel3.add(data_movimento, gridBagConstraints);

        // Every selection change, including the programmatic ones made by formatta and the
        // navigation buttons, runs valueChanged and so reloads the detail fields through
        // seleziona.
        ListSelectionModel listSelectionModel = jTableCaricoGasolio.getSelectionModel();
        listSelectionModel.addListSelectionListener(this);
        controlla_diritti();
        /**
         * rende veisibile e filtra il frame dall'altro Thread.
         */
        new utils.AvvioSuThread(this, "primo_caricamento_apertura_form");
        /** setta posizione del frame */
        setLocation(tellebex.configurazioni.ConfigurazioneFinestre.GetPoint(getClass().getName(),
                new Point(200, 0)));
        // Position and size come from the saved window configuration for this class name, with
        // 200,0 and 600x550 as defaults; the component listener in initComponents writes any later
        // move or resize back.
        setSize(tellebex.configurazioni.ConfigurazioneFinestre.GetDimension(getClass().getName(),
                new Dimension(600, 550)));
        perf.fine();
    }

    /**
     * metodi che viene chiamato dall'altro Thread per lauto caricamento
     */
    public void primo_caricamento_apertura_form() {
        // Order matters: filtra fills the model, formatta sets widths and selects row 0, which
        // fills the detail fields, and visualizzazione then shows the fields that match that
        // record.
        filtra();
        formatta();
        visualizzazione();
    }

    private void controlla_diritti() {
    }

    /**
     * Raddoppia apici e backslash per inserire il testo in una stringa SQL.
     */
    private static String escape_sql(String testo) {
        // Null passes through unchanged. For example the text a\b'c becomes a\\b''c, with the
        // backslash doubled first and the apostrophe doubled after.
        if (testo == null) {
            return null;
        }
        return testo.replace("\\", "\\\\").replace("'", "''");
    }

    /**
     * The edit toolbar is built here but not added to the frame; visualizzazione attaches it when
     * in_modifica is true.
     */
    private void crea_toolbar() {
        jToolBarMod = new JToolBar();
        JButton jButtonSalva = new JButton();
        JButton jButtonAnnulla = new JButton();


        jButtonSalva.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/document-save-as.png")));
        jButtonSalva.setText("Salva");
        jButtonSalva.setFocusable(true);
        jButtonSalva.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButtonSalva.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonSalvaActionPerformed(evt);
            }
        });
        jToolBarMod.add(jButtonSalva);


        jButtonAnnulla.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/edit-undo.png")));
        jButtonAnnulla.setText("Annulla");
        jButtonAnnulla.setFocusable(true);
        jButtonAnnulla.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButtonAnnulla.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonAnnullaActionPerformed(evt);
            }
        });
        jToolBarMod.add(jButtonAnnulla);

    }

    /**
     * Costruisce le tabelle.
     */
    private void aggiungi_tabelle() {

        // COLLEGA FIXED TABLE CON JTABLE (CHE CONTIENE I DATI)
        // CREA SCROLL JTABLE (CHE CONTIENE I DATI)
        scroll = new JScrollPane(jTableCaricoGasolio) {

            // JTable calls setColumnHeaderView on its enclosing scroll pane to show its header;
            // ignoring that call leaves the data table without a visible header, and the header of
            // fixedTable in the pane above serves both tables.
            @Override
            public void setColumnHeaderView(Component view) {
            }
        };
        // The data pane never shows its own horizontal bar; it is moved by the adjustment listener
        // below, from the search pane's bar.
        scroll.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        //CREA SCROLL (CHE CONTIENE LA FIXED TABLE)
        fixedScroll = new JScrollPane(fixedTable);
        // The search pane reserves a vertical bar's width, so its viewport matches the data pane's
        // width when that pane shows its vertical bar, and the search cells stay over their
        // columns.
        fixedScroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        // 25 pixels leaves room only for the header; the filter and clear actions raise it to 65
        // when the search row is shown.
        fixedScroll.setPreferredSize(new Dimension(400, 25));
        JScrollBar bar = fixedScroll.getVerticalScrollBar();
        //COSTRUISCE LA FINTA   SCROLL BAR (SERVE PER »ALLINEARE » LE DUE TABELLE)
        JScrollBar dummyBar = new JScrollBar() {

            // The replacement bar paints nothing, so it takes up space in the layout but stays
            // invisible.
            @Override
            public void paint(Graphics g) {
            }
        };

        // Copying the real bar's preferred size makes the reserved width equal to that of a real
        // vertical bar.
        dummyBar.setPreferredSize(bar.getPreferredSize());
        fixedScroll.setVerticalScrollBar(dummyBar);
        final JScrollBar bar1 = scroll.getHorizontalScrollBar();
        JScrollBar bar2 = fixedScroll.getHorizontalScrollBar();
        // Dragging the search pane's horizontal bar sets the data pane's horizontal bar to the
        // same value, so both tables scroll sideways together.
        bar2.addAdjustmentListener(new AdjustmentListener() {

            public void adjustmentValueChanged(AdjustmentEvent e) {
                bar1.setValue(e.getValue());
            }
        });
        // setAutoCreateRowSorter(true) installs a new sorter, which setRowSorter then replaces
        // with the shared sorter; the filters set on that shared sorter only take effect because
        // it is the one finally installed.
        jTableCaricoGasolio.setModel(cgtm);
        jTableCaricoGasolio.setAutoCreateRowSorter(true);
        jTableCaricoGasolio.setRowSorter(sorter);
        jTableCaricoGasolio.setFillsViewportHeight(true);
        // Panel p holds the data pane in the centre and the search pane at the top; the legend
        // panel added by initComponents sits at the bottom.
        p.add(scroll, BorderLayout.CENTER);
        p.add(fixedScroll, BorderLayout.NORTH);
    }

    public void visualizzazione() {
        // Tab index 1 is the detail tab, so with nothing loaded the user cannot open an empty
        // detail view.
        if (insieme_cg.vettoreGasolio.isEmpty()) {
            jTabbedPane1.setEnabledAt(1, false);
        } else {
            jTabbedPane1.setEnabledAt(1, true);
        }
        System.out.println("La dimensione di vettore gasolio è _" + insieme_cg.vettoreGasolio.size() + "_");
        // id_das 0 marks a withdrawal entered from this form (Nuovo sets it to 0); any other value
        // is a load tied to a DAS, which shows the DAS number and hides the plate, kilometre and
        // job fields. With no selection the withdrawal layout is used.
        if (cg_selezione == null || cg_selezione.getId_das() == 0) {
            jLabelCaricoConDAs.setVisible(false);
            jTextNDAS.setVisible(false);
            jLabelNumeroDas.setVisible(false);
            jTextTarga.setVisible(true);
            jTextKilometri_percorsi.setVisible(true);
            jLabelTarga.setVisible(true);
            jLabelKm_percorsi.setVisible(true);
            jLabelPrelievoRifornimento.setVisible(true);
            jTextCommessa.setVisible(true);
            jLabelDescrizioneCommessa.setVisible(true);
            jLabel14.setVisible(true);
        } else {
            jLabelCaricoConDAs.setVisible(true);
            jTextNDAS.setVisible(true);
            jLabelNumeroDas.setVisible(true);
            jTextTarga.setVisible(false);
            jTextKilometri_percorsi.setVisible(false);
            jLabelTarga.setVisible(false);
            jLabelKm_percorsi.setVisible(false);
            jLabelPrelievoRifornimento.setVisible(false);
            jTextCommessa.setVisible(false);
            jLabelDescrizioneCommessa.setVisible(false);
            jLabel14.setVisible(false);
        }
        //sistema visibilite e abilitazioni
        try {
            // Enabled states and the toolbar are only changed once a record exists; before the
            // first selection the fields keep the state they were created with and jToolBar1 stays
            // at the top.
            if (cg_selezione != null) {
                jTextTarga.setEnabled(in_modifica);
                jTextKilometri_percorsi.setEnabled(in_modifica);
                data_movimento.setEnabled(in_modifica);
                jTextQuantità.setEnabled(in_modifica);
                jTextCommessa.setEnabled(in_modifica);
                if (in_modifica) {
                    // Removing the other toolbar first detaches it from the content pane, so only
                    // one toolbar is a child at NORTH; removing a component that is not a child
                    // does nothing.
                    getContentPane().remove(jToolBar1);
                    getContentPane().add(jToolBarMod, java.awt.BorderLayout.NORTH);

                    // Disabling the list tab during editing keeps the user on the detail tab until
                    // Salva or Annulla; the navigation buttons are also gone, since they live on
                    // jToolBar1.
                    jTabbedPane1.setEnabledAt(0, false);

                } else {

                    getContentPane().remove(jToolBarMod);
                    getContentPane().add(jToolBar1, java.awt.BorderLayout.NORTH);

                    jTabbedPane1.setEnabledAt(0, true);

                }


                // validate lays the content pane out again after the toolbar swap, and repaint
                // shows the result.
                getContentPane().validate();
                getContentPane().repaint();
            }
        } catch (Exception ex) {
            // Exceptions are logged, printed and reported through Funzioni; Errors are only logged
            // and printed.
            MyTrace.log.severe("ERRORE:  eccezione in visualizzazione");
            ex.printStackTrace();
            Funzioni.inviaBugPerEmail(ex);
            Funzioni.LogStackTrace(ex);
        } catch (Error err) {
            MyTrace.log.severe("ERRORE:  errore in visualizzazione");
            err.printStackTrace();
        }
    }

    public void formatta() {

        // Selecting row 0 fires valueChanged, which loads the first record into the detail fields.
        // This happens every time the table is formatted and shows a row.
        if (jTableCaricoGasolio.getRowCount() != 0)
        jTableCaricoGasolio.getSelectionModel().setSelectionInterval(0, 0);
        // The renderer is rebuilt with the current in_filter value on every call, so callers that
        // change in_filter call formatta afterwards.
        jTableCaricoGasolio.setDefaultRenderer(Object.class, new CaricoGasolioTableRenderer(in_filter));

        // Each width is set on the same column of both tables so every search cell sits over its
        // data column; column 5 gets no fixed width and takes the space left over. Column indices
        // up to 7 must exist in both models.
        TableColumn c = fixedTable.getColumnModel().getColumn(0);
        c.setPreferredWidth(70);
        c.setMaxWidth(70);
        c = jTableCaricoGasolio.getColumnModel().getColumn(0);
        c.setPreferredWidth(70);
        c.setMaxWidth(70);

        c = fixedTable.getColumnModel().getColumn(1);
        c.setPreferredWidth(85);
        c.setMaxWidth(85);
        c = jTableCaricoGasolio.getColumnModel().getColumn(1);
        c.setPreferredWidth(85);
        c.setMaxWidth(85);

        c = fixedTable.getColumnModel().getColumn(2);
        c.setPreferredWidth(80);
        c.setMaxWidth(80);
        c = jTableCaricoGasolio.getColumnModel().getColumn(2);
        c.setPreferredWidth(80);
        c.setMaxWidth(80);


        c = fixedTable.getColumnModel().getColumn(3);
        c.setPreferredWidth(50);
        c.setMaxWidth(50);
        c = jTableCaricoGasolio.getColumnModel().getColumn(3);
        c.setPreferredWidth(50);
        c.setMaxWidth(50);

        c = fixedTable.getColumnModel().getColumn(4);
        c.setPreferredWidth(50);
        c.setMaxWidth(50);
        c = jTableCaricoGasolio.getColumnModel().getColumn(4);
        c.setPreferredWidth(50);
        c.setMaxWidth(50);

        c = fixedTable.getColumnModel().getColumn(6);
        c.setPreferredWidth(85);
        c.setMaxWidth(85);
        c = jTableCaricoGasolio.getColumnModel().getColumn(6);
        c.setPreferredWidth(85);
        c.setMaxWidth(85);

        c = fixedTable.getColumnModel().getColumn(7);
        c.setPreferredWidth(80);
        c.setMaxWidth(80);
        c = jTableCaricoGasolio.getColumnModel().getColumn(7);
        c.setPreferredWidth(80);
        c.setMaxWidth(80);

        // Row height 30 plus the header fits the 65 pixel pane used while the search row is open.
        fixedTable.setRowHeight(30);
        // Text cells of the search row are edited with TextEditor, whose newFilter applies the
        // search for the column being edited.
        fixedTable.setDefaultEditor(String.class, new TextEditor());
        fixedTable.setDefaultRenderer(Object.class, new RicercaCellRenderer());
        // Removing before adding keeps a single registration; without the removal each call would
        // add one more, and one double click would run mouseClicked once per registration.
        jTableCaricoGasolio.removeMouseListener(this);
        jTableCaricoGasolio.addMouseListener(this);

        // Headers are replaced after the widths are set, on both tables.
        header_tebella();


    }

    public void header_tebella() {
        try {
            // One tooltip per column, in column order; both tables receive the same strings.
            String[] toolTipStr = new String[]{
                "Quantità",
                "Data Movimento",
                "Targa Mezzo",
                "Numero DAS",
                "Numero Fattura",
                "Fornitore",
                "Costo al Litro",
                "Costo Totale"
            };
            utils.ToolTipHeader header1 = new utils.ToolTipHeader(jTableCaricoGasolio.getColumnModel());
            utils.ToolTipHeader header2 = new utils.ToolTipHeader(fixedTable.getColumnModel());
            header1.setToolTipStrings(toolTipStr);
            header2.setToolTipStrings(toolTipStr);
            // The new fixedTable header is the one actually seen, because the data pane ignores
            // header views. Resizing is switched off on both, since dragging one header would not
            // resize the other table's columns.
            fixedTable.setTableHeader(header2);
            jTableCaricoGasolio.setTableHeader(header1);
            header1.setResizingAllowed(false);
            header2.setResizingAllowed(false);
        } catch (Exception e) {
        }
    }

    public void filtra() {
        // Movements load oldest first. With righe_ricerca at 500 the clause becomes " ORDER BY
        // mtra_gasolio.data_movimento ASC LIMIT 0,500"; a value of 0 loads every row.
        String order_by = " ORDER BY mtra_gasolio.data_movimento ASC";
        if (tellebex.configurazioni.Configurazioni.righe_ricerca != 0) {
            order_by += " LIMIT 0," + tellebex.configurazioni.Configurazioni.righe_ricerca;
        }
        // The empty where clause loads the movements without any condition.
        insieme_cg.caricamento("", order_by);
        cgtm.setDataCaricoGasolio(insieme_cg.vettoreGasolio);
        // Reaching the limit means more rows may exist than were loaded, so the search row must
        // query the database. With a limit of 500, a load of 500 rows sets the flag and a load of
        // 499 does not; this class never resets it to false.
        if (tellebex.configurazioni.Configurazioni.righe_ricerca != 0 && insieme_cg.vettoreGasolio.size() >= tellebex.configurazioni.Configurazioni.righe_ricerca) {
            non_tutte_le_righe = true;
        }
        // The stock total shown here comes from the giacenza computed by the load just done.
        jTextGiacenza.setText(f.formattaNumero_2(insieme_cg.giacenza.getDoubleValue()));
    }

    public void seleziona(int row) {
        // The row must be a valid index into vettoreGasolio; callers check it against the table
        // model's row count, which relies on the model and the vector having the same size.
        cg_selezione = new CaricoGasolio();
        cg_selezione = (CaricoGasolio) insieme_cg.vettoreGasolio.elementAt(row);
        // Record details are loaded before riempi_campi reads them, including the DAS data used
        // for the DAS number text.
        cg_selezione.seleziona_dettagli();
        // This is the same Quantita object held by insieme_cg, not a new one.
        totale_giacenza = (insieme_cg.giacenza);

        riempi_campi();

    }

    /**
     * Clears the detail fields for a new record; the job field and its description label are left
     * as they were.
     */
    public void azzera() {
        jTextNDAS.setText("");
        jTextQuantità.setText("");
        jTextTarga.setText("");
        jTextKilometri_percorsi.setText("");
        data_movimento.setText("");
    }

    public void riempi_campi() {
        jTextGiacenza.setText("" + f.formattaNumero_2(totale_giacenza.getDoubleValue()));
        // A plate of "0" marks a movement with no vehicle, so plate and kilometres are left blank.
        if (!cg_selezione.getTarga().equals("0")) {
            jTextTarga.setText("" + cg_selezione.getTarga());
            jTextKilometri_percorsi.setText("" + cg_selezione.getKm_percorsi());
        } else {
            jTextTarga.setText("");
            jTextKilometri_percorsi.setText("");
        }
        // Quantities are shown without sign: a withdrawal stored as -50 by costruisci is shown as
        // 50, while a positive load of 200 is shown as 200.
        if (cg_selezione.getQuantita().isPlus()) {
            jTextQuantità.setText("" + cg_selezione.getQuantita());
        } else {
            jTextQuantità.setText("" + cg_selezione.getQuantita().negate());

        }
        // When the movement has no date of its own, the DAS date is shown instead.
        if (cg_selezione.getData_movimento() != null) {
            data_movimento.setText(fda.gira_data(cg_selezione.getData_movimento()));
        } else {
            data_movimento.setText(fda.gira_data(cg_selezione.getData_das()));
        }

        // visualizzazione runs here, before the DAS text is filled, so the DAS or withdrawal
        // fields are shown to match this record.
        visualizzazione();


        // For a DAS load the text is "number/year", for example "12/Y"; with an invoice it becomes
        // "12/Y - 7/Y", and with an invoice but no DAS number it becomes "Solo fattura: 7/Y".
        if (cg_selezione.getId_das() != 0) {
            jTextNDAS.setText(cg_selezione.getDas().getN_doc() + "/" + cg_selezione.getDas().getAnno_doc());

            if (!cg_selezione.getDas().getN_fat().equals("")) {
                if (!cg_selezione.getDas().getN_doc().equals("")) {
                    jTextNDAS.setText(cg_selezione.getDas().getN_doc() + "/" + cg_selezione.getDas().getAnno_doc() + " - " + "" + cg_selezione.getDas().getN_fat() + "/" + cg_selezione.getDas().getAnno_fat());
                } else {
                    jTextNDAS.setText("Solo fattura: " + cg_selezione.getDas().getN_fat() + "/" + cg_selezione.getDas().getAnno_fat());
                }
            }
        } else {
            jTextNDAS.setText("");
        }

    }

    /**
     * Copies the detail fields into cg_selezione before it is stored. The plate is looked up in
     * the vehicle table, and the stored plate and vehicle id come from that lookup rather than
     * straight from the text field.
     */
    private void costruisci() {
        Mezzo m = new Mezzo();
        String where = " WHERE mtra_mezzi.targa='" + escape_sql(jTextTarga.getText()) + "' ";
        m.seleziona(where);
        cg_selezione.setTarga(m.getTarga());
        // The kilometres field must contain a whole number, because parseInt throws on empty or
        // non-numeric text. check() tests this field before costruisci runs.
        int i = Integer.parseInt(jTextKilometri_percorsi.getText());
        cg_selezione.setKm_percorsi(i);
        cg_selezione.setId_macchina((m.getId_macchina()));
        cg_selezione.setData_movimento(fda.gira_data(data_movimento.getText()));
        // The typed quantity is stored negated, so 50 becomes -50 as a withdrawal; riempi_campi
        // negates it again for display.
        cg_selezione.setQuantita(new Quantita(jTextQuantità.getText()).negate());
        // The cost is stored as 0, as for a new withdrawal, so the list works it out again from the
        // last purchase price instead of keeping the one it showed for the old quantity.
        cg_selezione.setCosto_al_litro(new utils.Money(BigDecimal.ZERO));
        cg_selezione.setCosto_totale(new utils.Money(BigDecimal.ZERO));
       //inserisco commessa
        if (!jTextCommessa.getText().equals("")) {
            // The job code is expected as "number/year". The text before the first "/" is the
            // number and the text after it is the year. A code without "/" would give an index of
            // -1, which substring does not accept, so check() refuses it before costruisci runs.
            int index = jTextCommessa.getText().indexOf("/");
            String num_commessa = jTextCommessa.getText().substring(0, index);
            String anno_commessa = jTextCommessa.getText().substring(index + 1);
            Commessa c = new Commessa();
            String ww = " WHERE commesse.numero_commessa='" + escape_sql(num_commessa) + "' AND commesse.anno='" + escape_sql(anno_commessa) + "' ";
            c.seleziona(ww);
            // A job found by number and year has a non-zero id and is stored with its short
            // description and number; if none is found the field is cleared and a warning shown.
            // costruisci returns nothing, so the caller goes on to save in either case.
            if (c.getId() != 0) {
                cg_selezione.setId_commessa(c.getId());
                cg_selezione.setDbCommessa(c.getDescrizione_breve());
                cg_selezione.setString_numero_commessa(c.getNumero() + "/" + c.getAnno());
                jLabelDescrizioneCommessa.setText(c.getDescrizione_breve());
            } else {
                jTextCommessa.setText("");
                JOptionPane.showMessageDialog(MyCaricoGasolio.this, "Commessa non riconosciuta");
            }
        }

    }

    /**
     * Requires a plate, a valid date, a quantity, whole kilometres and, when given, a job code
     * containing "/".
     */
    private boolean check() {
        // Checks run in this order and the first one that fails ends the method with false.
        if (jTextTarga.getText().equals("")) {
            JOptionPane.showMessageDialog(this, "Inserire la Targa");
            return false;
        }
        // The date is converted and then checked; when the check fails this method shows no
        // message of its own.
        if (!fda.check_data(fda.gira_data(data_movimento.getText()))) {
            return false;
        }
        if (jTextQuantità.getText().equals("")) {
            JOptionPane.showMessageDialog(this, "Inserire la Qauntità");
            return false;
        }
        try {
            Integer.parseInt(jTextKilometri_percorsi.getText());
        } catch (NumberFormatException e) {
            JOptionPane.showMessageDialog(this, "Inserire i Km Percorsi");
            return false;
        }
        // An empty job code is accepted; a non-empty one must contain "/" so that the substring
        // split in costruisci has an index of 0 or more.
        if (!jTextCommessa.getText().equals("") && jTextCommessa.getText().indexOf("/") < 0) {
            JOptionPane.showMessageDialog(this, "Commessa non riconosciuta");
            return false;
        }
        return true;
    }

    private void jButtonSalvaActionPerformed(java.awt.event.ActionEvent evt) {
        // in_new decides between inserting a new withdrawal and updating the selected one; both
        // paths validate with check and fill the record with costruisci first.
        if (in_new) {
            if (check()) {
                costruisci();
                boolean check2 = cg_selezione.inserisci_prelievo(true);
                if (check2) {
                    in_new = false;
                    in_modifica = false;
                    // After a successful save the list is reloaded, the browse layout restored and
                    // the list tab selected; after a failure the flags stay set, so the user
                    // remains in edit mode to correct the fields.
                    filtra();
                    visualizzazione();
                    jTabbedPane1.setSelectedIndex(0);
                    MyTrace.log.info("MyCaricoGasolio: Ho salvato un nuovo prelievo di gasolio id=" + cg_selezione.getId());
                } else {
                    javax.swing.JOptionPane.showMessageDialog(this, "Si è verificato un errore al momento dell'inserimento dei dati nel database,\nRicontrollare i campi riempiti e non.\nSe il problema persiste contattare Lumera");
                }
            }
        } else {
            if (check()) {
                costruisci();
                boolean check2 = cg_selezione.modifica_prelievo(true);
                if (check2) {
                    in_modifica = false;
                    filtra();
                    visualizzazione();
                    jTabbedPane1.setSelectedIndex(0);
                    MyTrace.log.info("MyCaricoGasolio: Ho salvato una modifica al prelievo id=" + cg_selezione.getId());
                } else {
                    javax.swing.JOptionPane.showMessageDialog(this, "Si è verificato un errore al momento della modifica dei dati nel database,\nRicontrollare i campi riempiti e non.\nSe il problema persiste contattare Lumera");
                }
            }
        }
    }

    private void jButtonAnnullaActionPerformed(java.awt.event.ActionEvent evt) {
        // Only YES leaves edit mode; NO or cancel keeps the edit toolbar and the typed values.
        int res = JOptionPane.showConfirmDialog(this, "Abbandonare le modifiche?");
        if (res == JOptionPane.YES_OPTION) {
            // Only the flags and the layout are restored. The field contents stay as typed until
            // another row is selected.
            in_modifica = false;
            in_new = false;
            visualizzazione();
            jTabbedPane1.setSelectedIndex(0);
        }
    }

    // <editor-fold defaultstate="collapsed" desc="Component Initialization">
    private void initComponents() {
        // The other methods select tabs by index, so the order of addTab below matters: index 0 is
        // the list ("Elenco") and index 1 the detail ("Dettaglio").
        java.awt.GridBagConstraints gridBagConstraints;

        jToolBar1 = new JToolBar();
        jButtonNuovo = new JButton();
        jButtonModifica = new JButton();
        jButtonElimina = new JButton();
        jButtonForm = new JButton();
        jSeparator1 = new JToolBar.Separator();
        jButtonFirst = new JButton();
        jButtonPrevious = new JButton();
        jButtonNext = new JButton();
        jButtonLast = new JButton();
        jSeparator2 = new JToolBar.Separator();
        jButtonFiltra2 = new JToggleButton();
        jButtonRefresh = new JButton();
        jButtonClean = new JButton();
        jSeparator3 = new JToolBar.Separator();
        jButtonStampa = new JButton();
        jScrollPane1 = new JScrollPane();
        jTabbedPane1 = new JTabbedPane();
        jPanelElenco = new JPanel();
        p = new JPanel();
        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        jTextGiacenza = new JTextField();
        jLabel22 = new JLabel();
        jLabel26 = new JLabel();
        jLabel25 = new JLabel();
        jLabel21 = new JLabel();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        jLabel4 = new JLabel();
        jLabel5 = new JLabel();
        jLabel6 = new JLabel();
        jPanelDettaglio = new JPanel();
        jPanel2 = new JPanel();
        jPanel3 = new JPanel();
        jLabelQuantità = new JLabel();
        jTextQuantità = new JTextField();
        jLabelTarga = new JLabel();
        jTextTarga = new JTextField();
        jLabelAliquota = new JLabel();
        jLabelDataAcquisto = new JLabel();
        jLabelNumeroDas = new JLabel();
        jTextNDAS = new JTextField();
        jLabelKm_percorsi = new JLabel();
        jTextKilometri_percorsi = new JTextField();
        jLabel14 = new JLabel();
        jTextCommessa = new JTextField();
        jLabelDescrizioneCommessa = new JLabel();
        jLabelComunicazione = new JLabel();
        jLabelCaricoConDAs = new JLabel();
        jLabelPrelievoRifornimento = new JLabel();
        jLabel7 = new JLabel();
        jLabel8 = new JLabel();
        jLabel9 = new JLabel();
        jLabel10 = new JLabel();
        jLabel11 = new JLabel();
        jLabel12 = new JLabel();

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("Lorbelor \\ Giacenza Gasolio - Prelievi");
        // Every move or resize saves the frame's location or size under this class name, which the
        // constructor reads back when the frame is next created.
        addComponentListener(new ComponentAdapter() {
            public void componentMoved(ComponentEvent evt) {
                posizione_finestra(evt);
            }
            public void componentResized(ComponentEvent evt) {
                finestra_ridimensionata(evt);
            }
        });

        jToolBar1.setRollover(true);

        // jToolBar1 holds, in order, the record actions, a separator, the four navigation buttons,
        // a separator, search, refresh and clear, a separator and print.
        jButtonNuovo.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/document-new.png")));
        jButtonNuovo.setText("Nuovo");
        jButtonNuovo.setFocusable(false);
        jButtonNuovo.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButtonNuovo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonNuovoActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonNuovo);

        jButtonModifica.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/accessories-text-editor.png")));
        jButtonModifica.setText("Modifica");
        jButtonModifica.setFocusable(false);
        jButtonModifica.setHorizontalAlignment(SwingConstants.TRAILING);
        jButtonModifica.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButtonModifica.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonModificaActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonModifica);

        jButtonElimina.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/user-trash.png")));
        jButtonElimina.setText("Elimina");
        jButtonElimina.setFocusable(false);
        jButtonElimina.setHorizontalAlignment(SwingConstants.TRAILING);
        jButtonElimina.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButtonElimina.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonEliminaActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonElimina);

        jButtonForm.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/preferences-system.png")));
        jButtonForm.setText("Proprietà");
        jButtonForm.setFocusable(false);
        jButtonForm.setHorizontalAlignment(SwingConstants.TRAILING);
        jButtonForm.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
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
        jButtonFirst.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButtonFirst.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonFirstActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonFirst);

        jButtonPrevious.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/go-previous.png")));
        jButtonPrevious.setFocusable(false);
        jButtonPrevious.setHorizontalTextPosition(SwingConstants.CENTER);
        jButtonPrevious.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButtonPrevious.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonPreviousActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonPrevious);

        jButtonNext.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/go-next.png")));
        jButtonNext.setFocusable(false);
        jButtonNext.setHorizontalTextPosition(SwingConstants.CENTER);
        jButtonNext.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButtonNext.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonNextActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonNext);

        jButtonLast.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/go-last.png")));
        jButtonLast.setFocusable(false);
        jButtonLast.setHorizontalTextPosition(SwingConstants.CENTER);
        jButtonLast.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButtonLast.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonLastActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonLast);
        jToolBar1.add(jSeparator2);

        jButtonFiltra2.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/edit-find.png")));
        jButtonFiltra2.setFocusable(false);
        jButtonFiltra2.setHorizontalTextPosition(SwingConstants.CENTER);
        jButtonFiltra2.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButtonFiltra2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonFiltra2ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonFiltra2);

        jButtonRefresh.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/view-refresh.png")));
        jButtonRefresh.setFocusable(false);
        jButtonRefresh.setHorizontalTextPosition(SwingConstants.CENTER);
        jButtonRefresh.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButtonRefresh.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonRefreshActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonRefresh);

        jButtonClean.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/edit-clear.png")));
        jButtonClean.setFocusable(false);
        jButtonClean.setHorizontalTextPosition(SwingConstants.CENTER);
        jButtonClean.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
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
        jButtonStampa.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButtonStampa.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonStampaActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonStampa);

        getContentPane().add(jToolBar1, BorderLayout.NORTH);

        jPanelElenco.setLayout(new BorderLayout());

        p.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        p.setLayout(new BorderLayout());

        // Legend panel at the bottom of the list: the stock total field and two colour swatches
        // with their captions.
        jPanel1.setPreferredSize(new Dimension(70, 70));
        jPanel1.setLayout(new GridBagLayout());

        jLabel1.setText("Totale Giacenza Gasolio          ");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 1;
        jPanel1.add(jLabel1, gridBagConstraints);

        jTextGiacenza.setEditable(false);
        jTextGiacenza.setHorizontalAlignment(SwingConstants.LEFT);
        jTextGiacenza.setPreferredSize(new Dimension(65, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 1;
        jPanel1.add(jTextGiacenza, gridBagConstraints);

        jLabel22.setFont(new Font("Tahoma", Font.BOLD, 11));
        jLabel22.setText(" Carico Con DAS");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel1.add(jLabel22, gridBagConstraints);

        jLabel26.setFont(new Font("Tahoma", Font.BOLD, 11));
        jLabel26.setText("  Prelievo o Rifornimento");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel1.add(jLabel26, gridBagConstraints);

        // The swatches are labels with blank text and a background colour; setOpaque(true) is
        // needed for a JLabel to paint its background. The black one sits beside "Prelievo o
        // Rifornimento" and the green one beside "Carico Con DAS".
        jLabel25.setBackground(new Color(0, 0, 0));
        jLabel25.setText("    ");
        jLabel25.setOpaque(true);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.insets = new Insets(0, 30, 0, 0);
        jPanel1.add(jLabel25, gridBagConstraints);

        jLabel21.setBackground(new Color(0, 153, 51));
        jLabel21.setText("    ");
        jLabel21.setOpaque(true);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        jPanel1.add(jLabel21, gridBagConstraints);

        // Blank labels act as spacers in the grid.
        jLabel2.setText("      ");
        jPanel1.add(jLabel2, new GridBagConstraints());

        jLabel3.setText("      ");
        jPanel1.add(jLabel3, new GridBagConstraints());

        jLabel4.setText("      ");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        jPanel1.add(jLabel4, gridBagConstraints);

        jLabel5.setText("      ");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 6;
        gridBagConstraints.gridy = 1;
        jPanel1.add(jLabel5, gridBagConstraints);

        jLabel6.setText("      ");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        jPanel1.add(jLabel6, gridBagConstraints);

        p.add(jPanel1, BorderLayout.PAGE_END);

        jPanelElenco.add(p, BorderLayout.CENTER);

        // Added first, so the list tab has index 0.
        jTabbedPane1.addTab("Elenco", jPanelElenco);

        jPanelDettaglio.setLayout(new BorderLayout());

        jPanel2.setLayout(new GridBagLayout());

        // Grid of the detail fields: column 0 holds quantity, plate, kilometres and job code;
        // column 1 holds the date (added by the constructor at row 2) and the DAS number.
        jPanel3.setLayout(new GridBagLayout());

        jLabelQuantità.setText("Quantità");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(10, 10, 0, 0);
        jPanel3.add(jLabelQuantità, gridBagConstraints);

        jTextQuantità.setMinimumSize(new Dimension(200, 30));
        jTextQuantità.setPreferredSize(new Dimension(200, 30));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel3.add(jTextQuantità, gridBagConstraints);

        jLabelTarga.setText("Targa");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(10, 10, 0, 0);
        jPanel3.add(jLabelTarga, gridBagConstraints);

        // The plate cannot be typed; pressing F4 in the field opens the vehicle list, handled in
        // jTextTargaKeyPressed.
        jTextTarga.setEditable(false);
        jTextTarga.setMinimumSize(new Dimension(200, 30));
        jTextTarga.setPreferredSize(new Dimension(200, 30));
        jTextTarga.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                jTextTargaKeyPressed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel3.add(jTextTarga, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(10, 10, 0, 0);
        jPanel3.add(jLabelAliquota, gridBagConstraints);

        jLabelDataAcquisto.setText("Data Movimento");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(10, 10, 0, 0);
        jPanel3.add(jLabelDataAcquisto, gridBagConstraints);

        jLabelNumeroDas.setText("Numero DAS - Eventuale Fattura");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(10, 10, 0, 0);
        jPanel3.add(jLabelNumeroDas, gridBagConstraints);

        // The DAS text is display only and filled by riempi_campi.
        jTextNDAS.setEditable(false);
        jTextNDAS.setMinimumSize(new Dimension(200, 30));
        jTextNDAS.setPreferredSize(new Dimension(200, 30));
        jTextNDAS.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jTextNDASActionPerformed(evt);
            }
        });
        jTextNDAS.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                jTextNDASKeyPressed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 10);
        jPanel3.add(jTextNDAS, gridBagConstraints);

        jLabelKm_percorsi.setText("Km Percorsi");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(10, 10, 0, 0);
        jPanel3.add(jLabelKm_percorsi, gridBagConstraints);

        jTextKilometri_percorsi.setPreferredSize(new Dimension(200, 30));
        jTextKilometri_percorsi.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jTextKilometri_percorsiActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(10, 10, 0, 0);
        jPanel3.add(jTextKilometri_percorsi, gridBagConstraints);

        jLabel14.setText("Commessa di Riferimento");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(10, 10, 0, 0);
        jPanel3.add(jLabel14, gridBagConstraints);

        // The job code is looked up when the field loses focus, and F4 opens the job list.
        jTextCommessa.setMinimumSize(new Dimension(80, 27));
        jTextCommessa.setPreferredSize(new Dimension(80, 27));
        jTextCommessa.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                jTextCommessaFocusLost(evt);
            }
        });
        jTextCommessa.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                jTextCommessaKeyPressed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 8;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(0, 10, 10, 0);
        jPanel3.add(jTextCommessa, gridBagConstraints);

        jLabelDescrizioneCommessa.setFont(new Font("Tahoma", Font.BOLD, 11));
        jLabelDescrizioneCommessa.setText("** Non Definito **");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 8;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(10, 10, 0, 10);
        jPanel3.add(jLabelDescrizioneCommessa, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(3, 1, 0, 0);
        jPanel2.add(jPanel3, gridBagConstraints);

        // The notice states that only withdrawals are recorded here; loads with a DAS are entered
        // from the DAS form.
        jLabelComunicazione.setText("*Da questa interfaccia puoi registrare solo il prelievo di gasolio. Per registrare il versamento andare su DAS");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 10;
        jPanel2.add(jLabelComunicazione, gridBagConstraints);

        jLabelCaricoConDAs.setFont(new Font("Tahoma", Font.BOLD, 12));
        jLabelCaricoConDAs.setText("Carico con DAS");
        jPanel2.add(jLabelCaricoConDAs, new GridBagConstraints());

        jLabelPrelievoRifornimento.setFont(new Font("Tahoma", Font.BOLD, 12));
        jLabelPrelievoRifornimento.setText("Prelievo o Rifornimento");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        jPanel2.add(jLabelPrelievoRifornimento, gridBagConstraints);

        jLabel7.setText("        ");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        jPanel2.add(jLabel7, gridBagConstraints);

        jLabel8.setText("        ");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        jPanel2.add(jLabel8, gridBagConstraints);

        jLabel9.setText("        ");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 7;
        jPanel2.add(jLabel9, gridBagConstraints);

        jLabel10.setText("        ");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 9;
        jPanel2.add(jLabel10, gridBagConstraints);

        jLabel11.setText("        ");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        jPanel2.add(jLabel11, gridBagConstraints);

        jLabel12.setText("        ");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        jPanel2.add(jLabel12, gridBagConstraints);

        jPanelDettaglio.add(jPanel2, BorderLayout.PAGE_START);

        // Added second, so the detail tab has index 1.
        jTabbedPane1.addTab("Dettaglio", jPanelDettaglio);

        jScrollPane1.setViewportView(jTabbedPane1);

        getContentPane().add(jScrollPane1, BorderLayout.CENTER);

        // pack gives a first size; the constructor then sets the saved or default size.
        pack();
    }// </editor-fold>

    private void jButtonNuovoActionPerformed(java.awt.event.ActionEvent evt) {
        Performance perf = new Performance("+++ RICHIESTO MYCARICOGASOLIO NUOVO +++");
        in_new = true;

        // Clearing the selection first fires valueChanged with row -1, which it ignores, so the
        // previous record is not reloaded over the new one.
        jTableCaricoGasolio.getSelectionModel().clearSelection();
        // A fresh record with id_das 0, so visualizzazione shows the withdrawal fields.
        cg_selezione = new CaricoGasolio();
        cg_selezione.setId_das(0);
        azzera();
        // in_modifica is set before visualizzazione so the fields come up enabled with the edit
        // toolbar.
        in_modifica = true;

        jTabbedPane1.setSelectedIndex(1);
        visualizzazione();
        MyTrace.log.info("MyCaricoGasolio: Aperto MyCaricoGasolio in modalità NUOVO");
        perf.fine();
    }

    private void jButtonModificaActionPerformed(java.awt.event.ActionEvent evt) {
        if (cg_selezione == null) return;
        Performance perf = new Performance("+++ RICHIESTO MYCARICOGASOLIO MODIFICA +++");
        // Only withdrawals, with id_das 0, can be edited here; a load tied to a DAS only gets a
        // message that it is edited from the DAS form.
        if (cg_selezione.getId_das() == 0) {
            MyTrace.log.info("MyCaricoGasolio: Aperto MyCaricoGasolio in modalità MODIFICA");
            in_modifica = true;
            visualizzazione();
            // The detail tab is selected only when the list tab is showing.
            if (jTabbedPane1.getSelectedIndex() == 0) {
                jTabbedPane1.setSelectedIndex(1);
            }
        } else {
            JOptionPane.showMessageDialog(this, "Modificabile da DAS");
        }
        perf.fine();
    }

    private void jButtonEliminaActionPerformed(java.awt.event.ActionEvent evt) {
        if (cg_selezione == null) return;
        Performance perf = new Performance("+++ RICHIESTO MYCARICOGASOLIO ELIMINA +++");
        if (cg_selezione.getId_das() == 0) {
            // The detail tab is shown before the confirmation, so the user sees the record being
            // deleted.
            jTabbedPane1.setSelectedIndex(1);
            int res = JOptionPane.showConfirmDialog(this, "Sei sicuro di voler eleiminare questo Carico di Gasolio?");
            if (res == JOptionPane.YES_OPTION) {
                // After the delete the list is reloaded; the layout is restored and the list tab
                // selected whatever the answer was.
                cg_selezione.elimina(true);
                in_modifica = false;
                filtra();
            }
            visualizzazione();
            jTabbedPane1.setSelectedIndex(0);
        } else {
            JOptionPane.showMessageDialog(this, "Eliminabile da DAS");
        }
        perf.fine();
    }


    private void jButtonFormActionPerformed(ActionEvent evt) {
        // The wait cursor covers the creation of the properties frame and is reset once that frame
        // is shown.
        setCursor(new Cursor(Cursor.WAIT_CURSOR));
        MyProprietaFrame oggetto = new MyProprietaFrame();
        getDesktopPane().add(oggetto);
        oggetto.setLocation(200, 0);
        oggetto.setVisible(true);
        oggetto.moveToFront();
        setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * Navigation works through the selection model, so each move fires valueChanged and loads the
     * record into the detail fields.
     */
    private void jButtonFirstActionPerformed(java.awt.event.ActionEvent evt) {
        if (jTableCaricoGasolio.getRowCount() != 0) {
            jTableCaricoGasolio.getSelectionModel().setSelectionInterval(0, 0);
        }
    }

    private void jButtonPreviousActionPerformed(java.awt.event.ActionEvent evt) {
        try {
            // At row 0, or with no selection (-1), the condition fails and nothing happens.
            if (jTableCaricoGasolio.getSelectedRow() > 0 && cgtm.getRowCount() != 0) {

                jTableCaricoGasolio.getSelectionModel().setSelectionInterval(jTableCaricoGasolio.getSelectedRow() - 1, jTableCaricoGasolio.getSelectedRow() - 1);
            }
        } catch (Exception err) {
            MyTrace.log.severe("RAGGIUNTO PRIMO");
            err.printStackTrace();
        }
    }

    private void jButtonNextActionPerformed(java.awt.event.ActionEvent evt) {
        try {
            // With no selection, getSelectedRow is -1, so with 5 rows -1 < 4 holds and row 0 is
            // selected; with 0 rows -1 < -1 fails.
            if (jTableCaricoGasolio.getSelectedRow() < jTableCaricoGasolio.getRowCount() - 1) {
                jTableCaricoGasolio.getSelectionModel().setSelectionInterval(jTableCaricoGasolio.getSelectedRow() + 1, jTableCaricoGasolio.getSelectedRow() + 1);
            }
        } catch (Exception err) {
            MyTrace.log.severe("RAGGIUNTO ULTIMO");
            err.printStackTrace();
        }
    }

    private void jButtonLastActionPerformed(java.awt.event.ActionEvent evt) {

        // Jumps to the last visible row. The row count must be nonzero, or the index would be -1.
        if (jTableCaricoGasolio.getRowCount() != 0) {
            jTableCaricoGasolio.getSelectionModel().setSelectionInterval(jTableCaricoGasolio.getRowCount() - 1, jTableCaricoGasolio.getRowCount() - 1);
        }
    }

    private void jButtonRefreshActionPerformed(java.awt.event.ActionEvent evt) {
        // Refresh repeats the opening sequence: load, format, then visibility.
        new AvvioSuThread(this, "primo_caricamento_apertura_form");
    }

    private void jButtonCleanActionPerformed(java.awt.event.ActionEvent evt) {
        // The reset only acts while the search row is shown; formatta runs in both cases.
        if (in_filter) {

            in_filter = true;

            // Removing the sorter's filter shows every loaded row again.
            sorter.setRowFilter(null);

            String[] a_ric = {
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                ""
            };

            // A new model with one empty row replaces the typed search text.
            cgfm = new CaricoGasolioFixedModel();
            fixedTable.setModel(cgfm);
            cgfm.addRow(a_ric);
            // A new match-all list with one slot per column, built as in the constructor.
            andFilters = new ArrayList<RowFilter<CaricoGasolioTableModel, Object>>();

            for (int i = 0; i < cgtm.getColumnCount(); i++) {
                RowFilter<CaricoGasolioTableModel, Object> rf_local = RowFilter.regexFilter("(?i)", i);
                andFilters.add(i, rf_local);
            }

            fixedScroll.setViewportView(fixedTable);
            // 65 pixels fits the header plus the 30 pixel search row.
            fixedScroll.setPreferredSize(new Dimension(400, 65));
            p.add(fixedScroll, BorderLayout.NORTH);
            p.repaint();
            this.repaint();

        }

        // setModel rebuilds fixedTable's columns from the new model and drops their widths, so
        // formatta has to set them again.
        formatta();
    }

    private void jTextTargaKeyPressed(KeyEvent evt) {
        // Logged on every key press in the plate field, not only on F4.
        MyTrace.log.info("TARGA MEZZO");
        int keyCode = evt.getKeyCode();
        // F4 opens the vehicle list with this frame as chiamante, unless the flag says one is
        // already open.
        if (keyCode == KeyEvent.VK_F4 && !this.f_mezzi_open) {
            MyMezzi oggetto = new MyMezzi();
            oggetto.chiamante = this;
            getDesktopPane().add(oggetto);
            oggetto.setVisible(true);
            oggetto.moveToFront();
            f_mezzi_open = true;
        }
    }

    private void posizione_finestra(ComponentEvent evt) {
        // Saved under the class name, the same key the constructor reads.
        tellebex.configurazioni.ConfigurazioneFinestre.SetPoint(getClass().getName(), this.getLocation());
    }

    private void finestra_ridimensionata(ComponentEvent evt) {
        tellebex.configurazioni.ConfigurazioneFinestre.SetDimension(getClass().getName(), this.getSize());
    }

    private void jTextNDASActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void jTextNDASKeyPressed(KeyEvent evt) {
    }

    private void jButtonFiltra2ActionPerformed(java.awt.event.ActionEvent evt) {
        // The button toggles the search row: the first branch opens it, the second closes it.
        if (!in_filter) {

            in_filter = true;
            String[] a_ric = {
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                ""
            };
            // One empty cell per column becomes the editable search row.
            cgfm.addRow(a_ric);

            fixedScroll.setViewportView(fixedTable);
            // The pane grows from 25 to 65 pixels to show the search row under the header.
            fixedScroll.setPreferredSize(new java.awt.Dimension(400, 65));
            p.add(fixedScroll, java.awt.BorderLayout.NORTH);
            p.repaint();
            this.repaint();

            // Selecting and focusing cell 0,0 lets the user start typing in the first search cell
            // at once.
            fixedTable.setCellSelectionEnabled(true);
            fixedTable.changeSelection(0, 0, false, false);
            fixedTable.requestFocus();

        } else {

            in_filter = false;
            // The row is removed and a fresh model installed, leaving a header-only pane of 25
            // pixels.
            cgfm.deleteRow();
            cgfm = new CaricoGasolioFixedModel();
            fixedTable.setModel(cgfm);

            fixedScroll.setViewportView(fixedTable);
            fixedScroll.setPreferredSize(new java.awt.Dimension(400, 25));
            // The sorter's filter is removed and each column's filter reset to match-all in place,
            // so the list keeps one entry per column.
            sorter.setRowFilter(null);
            for (int i = 0; i < andFilters.size(); i++) {
                andFilters.set(i, RowFilter.<CaricoGasolioTableModel, Object>regexFilter("(?i)", i));
            }
            p.add(fixedScroll, java.awt.BorderLayout.NORTH);
            p.repaint();
            this.repaint();

        }
        // formatta runs after either branch, to reapply widths to the new columns and rebuild the
        // renderer with the new in_filter.
        formatta();
    }

    private void jButtonStampaActionPerformed(java.awt.event.ActionEvent evt) {
        // Opens the withdrawal report frame on the same desktop.
        MyReportPrelieviGasolio oggetto = new MyReportPrelieviGasolio();
        getDesktopPane().add(oggetto);
        oggetto.setVisible(true);
        oggetto.moveToFront();
    }

    private void jTextKilometri_percorsiActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void jTextCommessaFocusLost(java.awt.event.FocusEvent evt) {
        // Same lookup as in costruisci, run only when the text contains "/": "7/AB" gives number
        // "7" and year "AB", and only the first "/" splits. A code with no match clears the field
        // and shows a warning.
        if (jTextCommessa.getText().indexOf("/") >= 0) {
            int index = jTextCommessa.getText().indexOf("/");
            String num_commessa = jTextCommessa.getText().substring(0, index);
            String anno_commessa = jTextCommessa.getText().substring(index + 1);
            Commessa c = new Commessa();
            String where = " WHERE commesse.numero_commessa='" + escape_sql(num_commessa) + "' AND commesse.anno='" + escape_sql(anno_commessa) + "' ";
            c.seleziona(where);
            if (c.getId() != 0) {
                cg_selezione.setId_commessa(c.getId());
                cg_selezione.setDbCommessa(c.getDescrizione_breve());
                cg_selezione.setString_numero_commessa(c.getNumero() + "/" + c.getAnno());
                jLabelDescrizioneCommessa.setText(c.getDescrizione_breve());
            } else {
                jTextCommessa.setText("");
                JOptionPane.showMessageDialog(this, "Commessa non riconosciuta");
            }
        }
    }

    private void jTextCommessaKeyPressed(KeyEvent evt) {
        int keyCode = evt.getKeyCode();
        if (keyCode == KeyEvent.VK_F4 && !f_commesse_open) {
            MyCommesse oggetto = new MyCommesse();
            // If the new job frame reports itself closed, nothing is shown and the flag stays
            // false.
            if (oggetto.isClosed())
                return;
            oggetto.chiamante = this;
            getDesktopPane().add(oggetto);
            oggetto.setVisible(true);
            oggetto.moveToFront();
            // Set to true so a second F4 does not open another job list.
            f_commesse_open = true;
        }
    }

    // <editor-fold defaultstate="collapsed" desc="Variables">
    private JButton jButtonClean;
    private JButton jButtonElimina;
    private JToggleButton jButtonFiltra2;
    private JButton jButtonFirst;
    private JButton jButtonForm;
    private JButton jButtonLast;
    private JButton jButtonModifica;
    private JButton jButtonNext;
    private JButton jButtonNuovo;
    private JButton jButtonPrevious;
    private JButton jButtonRefresh;
    private JButton jButtonStampa;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel14;
    private JLabel jLabel2;
    private JLabel jLabel21;
    private JLabel jLabel22;
    private JLabel jLabel25;
    private JLabel jLabel26;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JLabel jLabelAliquota;
    private JLabel jLabelCaricoConDAs;
    private JLabel jLabelComunicazione;
    private JLabel jLabelDataAcquisto;
    public JLabel jLabelDescrizioneCommessa;
    private JLabel jLabelKm_percorsi;
    private JLabel jLabelNumeroDas;
    private JLabel jLabelPrelievoRifornimento;
    private JLabel jLabelQuantità;
    private JLabel jLabelTarga;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanelDettaglio;
    private JPanel jPanelElenco;
    private JScrollPane jScrollPane1;
    private JToolBar.Separator jSeparator1;
    private JToolBar.Separator jSeparator2;
    private JToolBar.Separator jSeparator3;
    private JTabbedPane jTabbedPane1;
    public JTextField jTextCommessa;
    private JTextField jTextGiacenza;
    private JTextField jTextKilometri_percorsi;
    public JTextField jTextNDAS;
    private JTextField jTextQuantità;
    public JTextField jTextTarga;
    private JToolBar jToolBar1;
    private JPanel p;

    // End of variables declaration

    @Override
    public void valueChanged(ListSelectionEvent e) {
        // getSelectedRow is a view index and is -1 when nothing is selected.
        int viewRow = jTableCaricoGasolio.getSelectedRow();
        // A large start value fails the range check below, so a missing selection in search mode
        // selects nothing.
        int modelRow = 1000000000;
        if (in_filter) {
            if (viewRow >= 0) {
                modelRow = jTableCaricoGasolio.convertRowIndexToModel(viewRow);
            }
        } else {
            modelRow = viewRow;
        }
        // Only an index inside the model's rows reaches seleziona; this also stops -1 when nothing
        // is selected.
        if (modelRow <= cgtm.getRowCount() - 1 && modelRow >= 0) {
            seleziona(modelRow);
        }
        
    }

    /**
     * Cell editor for the search row; its newFilter receives the index of the column being
     * searched and applies that column's text either in memory or as a database query.
     */
    public class TextEditor extends RicercaCellEditor {

        RowFilter<CaricoGasolioTableModel, Object> rf_local = null;

        @Override
        public void newFilter(int col) {
            // While the loaded set is complete, the search filters in memory; once the row limit
            // was reached it queries the database, so rows that were not loaded can still be
            // found.
            if (!non_tutte_le_righe) {
                try {

                    // A case-insensitive find on the column: text "ab" in column 2 keeps rows
                    // whose plate contains "AB", "ab" or "Ab".
                    rf_local = RowFilter.regexFilter("(?i)" + tf.getText(), col);
                    andFilters.set(col, rf_local);
                } catch (java.util.regex.PatternSyntaxException e) {
                    Funzioni.inviaBugPerEmail(e);
                    Funzioni.LogStackTrace(e);
                    return;
                }
                // The AND of all column filters, so text in several search cells must all match
                // the same row.
                rf = RowFilter.andFilter(andFilters);
                sorter.setRowFilter(rf);
                formatta();
            }//if che controlla righe iniziali di ricerca
            else {
                // The always-true WHERE 1 lets each column append its own " AND ..." condition;
                // for example text "AB" in column 2 gives " WHERE 1  AND targa LIKE '%AB%'".
                String where = " WHERE 1 ";
                if (col == 0) {
                    where += " AND quantita LIKE '%" + escape_sql(tf.getText()) + "%'";
                }

                if (col == 1) {
                    where += " AND data_movimento LIKE '%" + escape_sql(tf.getText()) + "%'";
                    // A second condition looks for the date text in its other form; if
                    // gira_stringa_data throws, only the first condition is kept.
                    try {
                        where += "  or data_movimento LIKE '%" + escape_sql(f.gira_stringa_data(tf.getText())) + "%'";
                    } catch (Exception e) {
                    }
                }

                if (col == 2) {
                    where += " AND targa LIKE '%" + escape_sql(tf.getText()) + "%'";
                }

                if (col == 3) {
                    where += " AND mtra_das.numero_das LIKE '%" + escape_sql(tf.getText()) + "%'";
                }

                if (col == 4) {
                    where += " AND mtra_das.numero_fattura LIKE '%" + escape_sql(tf.getText()) + "%'";
                }

                // The supplier column matches either the party code or its company name.
                if (col == 5) {
                    where += " AND anag_anagrafica.codice LIKE '%" + escape_sql(tf.getText()) + "%'"
                            + " OR anag_anagrafica.ragione_sociale LIKE '%" + escape_sql(tf.getText()) + "%'";
                }

                if (col == 6) {
                    where += " AND costo_al_litro LIKE '%" + escape_sql(tf.getText()) + "%'";
                }

                if (col == 7) {
                    where += " AND costo_totale LIKE '%" + escape_sql(tf.getText()) + "%'";
                }

                String order_by = "";
                if (!non_tutte_le_righe) {
                    order_by = " ORDER BY data_movimento  ";
                } else {
                    // With a configured limit the query is capped in the same way as in filtra; a
                    // limit of 0 loads every match.
                    if (tellebex.configurazioni.Configurazioni.righe_ricerca != 0) {
                        order_by += " ORDER BY data_movimento  LIMIT 0," + tellebex.configurazioni.Configurazioni.righe_ricerca;
                    } else {
                        order_by += " ORDER BY data_movimento ";
                    }
                }

                // caricamento refills insieme_cg.vettoreGasolio and returns how many rows it
                // loaded. That count drives the copy loop below.
                int capacita_vettore_prelievi = insieme_cg.caricamento(where, order_by);
                Vector<CaricoGasolio> vettoreGasolio = new Vector<CaricoGasolio>();
                // Copies the loaded rows in reverse: with [A, B, C] loaded, j runs 1, 2, 3 and
                // picks indexes 2, 1, 0, giving [C, B, A], so the newest movement comes first.
                int j = 1;
                for (int i = 0; i < capacita_vettore_prelievi; i++) {
                    CaricoGasolio c_g = (CaricoGasolio) insieme_cg.vettoreGasolio.elementAt(capacita_vettore_prelievi - j);
                    vettoreGasolio.addElement(c_g);
                    j++;
                }
                // insieme_cg.vettoreGasolio is reversed in place as well, so seleziona(row) reads
                // the same record as the table shows at that model index.
                java.util.Collections.reverse(insieme_cg.vettoreGasolio);
                // The model gets the reversed copy, and formatta then selects its first row.
                cgtm.setDataCaricoGasolio(vettoreGasolio);
                formatta();
            }
        }
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        // A double click selects the row the same way as valueChanged and also opens the detail
        // tab; a single click is handled by the selection listener alone.
        if (e.getClickCount() == 2) {
            int viewRow = jTableCaricoGasolio.getSelectedRow();
            int modelRow = 1000000000;
            if (in_filter) {
                if (viewRow >= 0) {
                    modelRow = jTableCaricoGasolio.convertRowIndexToModel(viewRow);
                }
            } else {
                modelRow = viewRow;
            }
            // The same range check as valueChanged, before switching to the detail tab.
            if (modelRow <= cgtm.getRowCount() - 1 && modelRow >= 0) {
                seleziona(modelRow);
                jTabbedPane1.setSelectedIndex(1);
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
        // Only a frame opened by another frame reacts here; a frame without chiamante is not
        // disposed by this method.
        if (chiamante != null) {
            // The class is compared exactly, so a subclass of MyDAS would not match; for MyDAS its
            // aiuto_riga_open flag is cleared.
            if (chiamante.getClass() == fenvovio.das.MyDAS.class) {
                if (((fenvovio.das.MyDAS) chiamante).aiuto_riga_open) {
                    ((fenvovio.das.MyDAS) chiamante).aiuto_riga_open = false;
                }
            }
            this.dispose();
        }
    }

    @Override
    public void internalFrameClosed(InternalFrameEvent e) {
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
}
