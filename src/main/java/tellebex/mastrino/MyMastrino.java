/*
 * An internal frame that lets the user pick an account code, entered in five parts, and a document
 * date range, then shows the matching accounting movements. The Filtra button runs filtra and then
 * filtra_raggruppato. Each builds one SQL query joining three movement sources, loads it through
 * an InsiemeMastrino and hands the rows to a table model. filtra fills the "Elenco" tab with one
 * row per movement and writes totals; filtra_raggruppato fills "Elenco Raggruppato" with one
 * summed row per account code. insieme_m keeps the last detail load and feeds the print button,
 * and intestazione keeps the last account heading. The constructor must run initComponents before
 * it adds the code and date fields, and must add the tables before formatta styles their columns.
 */
package tellebex.mastrino;

import tellebex.configurazioni.ConfigurazioneFinestre;
import tellebex.configurazioni.Configurazioni;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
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
import java.util.Iterator;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumn;
import javax.swing.table.TableRowSorter;

import utils.DateField;
import utils.Funzioni;
import utils.FunzioniDate;
import utils.GenericTableRenderer;
import utils.MastrinoField;
import utils.MastrinoField3;
import utils.MastrinoFormatter;
import utils.MastrinoFormatter3;
import utils.MyTrace;
import utils.RicercaCellEditor;
import utils.RicercaCellRenderer;
import utils.TimeFormatter;
import utils.ToolTipHeader;

/**
 * Acts as its own listener for row selection, mouse and internal-frame events. Of these, only
 * valueChanged does any work, and it only validates the selected row before calling seleziona.
 */
public class MyMastrino extends JInternalFrame implements ListSelectionListener, MouseListener, InternalFrameListener {

    /**
     * Second toolbar built by crea_toolbar, holding the Salva and Annulla buttons.
     */
    JToolBar jToolBarMod;
    /**
     * Model behind the detail table jTableMastrino; filtra replaces its rows with each new load.
     */
    MastrinoTableModel mtm;
    /**
     * Model behind the grouped table; filtra_raggruppato gives it a vector with one entry per
     * account code.
     */
    MastrinoRaggruppatoTableModel mtm_raggruppato;
    /**
     * Result of the last detail load, including totale_dare, totale_avere and totale_parziale.
     * jButtonStampaActionPerformed reads it, so printing reflects the most recent filtra call.
     */
    InsiemeMastrino insieme_m;
    JScrollPane scroll;
    JScrollPane scroll_raggruppato;
    JTable jTableMastrino;
    JTable jTableMastrino_raggruppato;
    /**
     * Model for the narrow strip table shown above the detail table. The constructor sets its
     * frozen-column count to zero.
     */
    MastrinoFixedModel mfm;
    /**
     * Grouped-tab counterpart of mfm, also with zero frozen columns.
     */
    MastrinoRaggruppatoFixedModel mfm_raggruppato;
    //tabella fissa
    JScrollPane fixedScroll;
    /**
     * Scroll pane of the strip table for the grouped tab; aggiungi_tabelle places it at the top of
     * p2.
     */
    JScrollPane fixedScroll_raggruppato;
    /**
     * Strip table whose header stays visible above the detail table, because the detail table's
     * own header is never installed in its scroll pane.
     */
    JTable fixedTable;
    JTable fixedTable_raggruppato;    //creo la tabella con le colonne fisse
    /**
     * Sorter created in the constructor and installed by aggiungi_tabelle, replacing the one that
     * setAutoCreateRowSorter creates.
     */
    private TableRowSorter<MastrinoTableModel> sorter;
    private TableRowSorter<MastrinoRaggruppatoTableModel> sorter_raggruppato;
    /**
     * When true, valueChanged converts the selected view row to a model row through the sorter;
     * when false it uses the view index as the model index.
     */
    boolean in_filter = false;
    boolean in_modifica = false;
    boolean in_new = false;
    /**
     * Set by filtra once a load returns at least Configurazioni.righe_ricerca rows, a limit that
     * applies only when it is non-zero.
     */
    boolean non_tutte_le_righe = false;     //spia che mi indica se nella ricerca a causa della limitazione delle righe impostata dall'utente vengono estratte tutte le righe
    public Mastrino m_selezione;
    Funzioni f = new Funzioni();
    public JInternalFrame chiamante;
    private TimeFormatter df = null;
    FunzioniDate fda;
    /**
     * The four two-digit parts of the account code, laid out left to right in panel2; each one
     * starts at "00", meaning not filled.
     */
    MastrinoField jTextMastrino1;
    MastrinoField jTextMastrino2;
    MastrinoField jTextMastrino3;
    MastrinoField jTextMastrino4;
    /**
     * Fifth, three-digit part of the account code; it starts at "000", and
     * riempi_campo_descrizione_conto and the code prefix both treat that value as empty.
     */
    MastrinoField3 jTextMastrino5;
    /**
     * Reassigned before each of the four two-digit fields is built, so every field gets its own
     * formatter and this field ends up holding the fourth one.
     */
    MastrinoFormatter mf;
    private MastrinoFormatter3 mf3;
    /**
     * Code plus description of the account last found by riempi_campo_descrizione_conto; passed to
     * the printout as its heading.
     */
    String intestazione = "";
    /**
     * Account code prefix that filtra and filtra_raggruppato built last, with the unfilled parts
     * dropped.
     */
    String codice_conto = "";
    /**
     * Reassigned so data_DA and data_A each get their own TimeFormatter.
     */
    private TimeFormatter tf;
    private DateField data_DA;
    private DateField data_A;

    /**
     * Builds the models and tables first, because initComponents and aggiungi_tabelle use them.
     * initComponents then creates panel2 and jPanel1, which must exist before the code and date
     * fields are added to them. Styling, listener wiring and restoring the saved window bounds
     * come last.
     */
    public MyMastrino() {

        // Date helper used for default dates and for turning the typed dates into query values.
        fda = new FunzioniDate();

        mtm = new MastrinoTableModel();
        insieme_m = new InsiemeMastrino();
        // Only one movement row can be selected at a time, so valueChanged always deals with a
        // single index.
        jTableMastrino = new JTable(mtm);
        jTableMastrino.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // The sorter wraps the same mtm instance the table shows, so its row indices refer to that
        // model.
        sorter = new TableRowSorter<MastrinoTableModel>(mtm);   //sorter alloca il modello di tabella al sorter.
        //creo il modello per la colonne congelate
        mfm = new MastrinoFixedModel();
        // Zero frozen columns; the strip table exists only to carry the visible header.
        mfm.setFIXED_NUM(0);//imposto il numero di colonne congelate a zero
        fixedTable = new JTable(mfm); //al costruttore della tabella passo il modello che ho costruito
        // Lets the strip table spread its columns over the available width; formatta then caps
        // each width so the strip and the detail table line up.
        fixedTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        //----------------------------------------------------------
        mtm_raggruppato = new MastrinoRaggruppatoTableModel();
        jTableMastrino_raggruppato = new JTable(mtm_raggruppato);

        jTableMastrino_raggruppato.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        sorter_raggruppato = new TableRowSorter<MastrinoRaggruppatoTableModel>(mtm_raggruppato);   //sorter alloca il modello di tabella al sorter.
        //creo il modello per la colonne congelate
        mfm_raggruppato = new MastrinoRaggruppatoFixedModel();
        mfm_raggruppato.setFIXED_NUM(0);//imposto il numero di colonne congelate a zero

        fixedTable_raggruppato = new JTable(mfm_raggruppato); //al costruttore della tabella passo il modello che ho costruito
        fixedTable_raggruppato.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);

        // Must come before the code below, which adds fields into panel2 and jPanel1 that
        // initComponents creates.
        initComponents();
        // One constraints object is reused for all seven custom fields. Every field sets gridx,
        // gridy, anchor and insets again, so no value carries over from the field before it.
        GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();

        mf = new MastrinoFormatter();
        // panel2 already holds spacer labels at gridx 1, 3 and 5, so the code parts go at columns
        // 0, 2, 4, 6 and 8 with gaps between them.
        jTextMastrino1 = new MastrinoField(mf);
        jTextMastrino1.setText("00");
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        panel2.add(jTextMastrino1, gridBagConstraints);

        // Leaving any code part refreshes the account description label from the parts typed so
        // far.
        jTextMastrino1.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                jTextAbiFocusLost(evt);
            }

            // Any exception from the lookup is discarded, so focus moves on and the label keeps
            // the text it had when the lookup failed.
            private void jTextAbiFocusLost(java.awt.event.FocusEvent evt) {

                try {
                    riempi_campo_descrizione_conto();
                } catch (Exception e) {
                    }
            }
        });
        // Second code part, at gridx 2, with the same focus-lost lookup as the first.
        mf = new MastrinoFormatter();
        jTextMastrino2 = new MastrinoField(mf);
        jTextMastrino2.setText("00");
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        panel2.add(jTextMastrino2, gridBagConstraints);

        jTextMastrino2.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                jTextAbiFocusLost(evt);
            }

            private void jTextAbiFocusLost(java.awt.event.FocusEvent evt) {

                try {
                    riempi_campo_descrizione_conto();
                } catch (Exception e) {
                    }
            }
        });

        // Third code part, at gridx 4.
        mf = new MastrinoFormatter();
        jTextMastrino3 = new MastrinoField(mf);
        jTextMastrino3.setText("00");
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        panel2.add(jTextMastrino3, gridBagConstraints);

        jTextMastrino3.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                jTextAbiFocusLost(evt);
            }

            private void jTextAbiFocusLost(java.awt.event.FocusEvent evt) {

                try {
                    riempi_campo_descrizione_conto();
                } catch (Exception e) {
                    }
            }
        });
        // Fourth code part, at gridx 6.
        mf = new MastrinoFormatter();
        jTextMastrino4 = new MastrinoField(mf);
        jTextMastrino4.setText("00");
        gridBagConstraints.gridx = 6;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        panel2.add(jTextMastrino4, gridBagConstraints);

        jTextMastrino4.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                jTextAbiFocusLost(evt);
            }

            private void jTextAbiFocusLost(java.awt.event.FocusEvent evt) {

                try {
                    riempi_campo_descrizione_conto();
                } catch (Exception e) {
                    }
            }
        });

        // The fifth part uses the three-digit formatter and field, so its empty value is "000"
        // rather than "00".
        mf3 = new MastrinoFormatter3();
        jTextMastrino5 = new MastrinoField3(mf3);
        jTextMastrino5.setText("000");
        gridBagConstraints.gridx = 8;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        panel2.add(jTextMastrino5, gridBagConstraints);

        // Same description refresh as the other parts; the fifth part decides whether
        // riempi_campo_descrizione_conto looks up at the fourth or the fifth level.
        jTextMastrino5.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                jTextAbiFocusLost(evt);
            }

            private void jTextAbiFocusLost(java.awt.event.FocusEvent evt) {

                try {
                    riempi_campo_descrizione_conto();
                } catch (Exception e) {
                    }
            }
        });

        // The start date sits at gridx 1 in jPanel1, right of the "Da" label at gridx 0.
        tf = new TimeFormatter();
        data_DA = new DateField(tf);
        data_DA.setPreferredSize(new Dimension(70, 20));
        data_DA.setMinimumSize(new Dimension(70, 20));
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel1.add(data_DA, gridBagConstraints);
        // Defaults the start of the range to January 1 of the current year, in day-month-year text
        // with dashes.
        data_DA.setText("01-01-" + fda.annoCorrente());

        // The end date sits at gridx 4, right of the "A" label at gridx 3.
        tf = new TimeFormatter();
        data_A = new DateField(tf);
        data_A.setPreferredSize(new Dimension(70, 20));
        data_A.setMinimumSize(new Dimension(70, 20));
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel1.add(data_A, gridBagConstraints);
        // Defaults the end of the range to today, converted by gira_data into the text form the
        // field shows.
        data_A.setText(fda.gira_data(fda.dataCorrente() + ""));

        // The totals are output only; filtra writes them and the user cannot edit them.
        jTextTotaleAvere.setEnabled(false);
        jTextTotaleDare.setEnabled(false);
        jTextTotaleSaldo.setEnabled(false);
        crea_toolbar();
        // Puts the detail and grouped tables into p and p2, which initComponents created; formatta
        // needs the tables placed before it changes their headers.
        aggiungi_tabelle();
        // Listens only to the detail table's selection here; filtra_raggruppato also adds this
        // frame to the grouped table's selection model.
        ListSelectionModel listSelectionModel = jTableMastrino.getSelectionModel();
        listSelectionModel.addListSelectionListener(this);
        // Applies column widths, renderers and tooltip headers to the detail table and its header
        // strip. It looks columns up by their header names, so the model's column names must match
        // the strings used there.
        formatta();
        visualizzazione();
        controlla_diritti();
        // Restores the bounds saved under this class name, falling back to position (200, 0) and
        // size 1000 by 400. The component listener in initComponents writes these values back
        // whenever the frame moves or is resized.
        setLocation(ConfigurazioneFinestre.GetPoint(getClass().getName(), new java.awt.Point(200, 0)));
        setSize(ConfigurazioneFinestre.GetDimension(getClass().getName(), new java.awt.Dimension(1000, 400)));

        fda.ultimi_anni(5);
    }

    /**
     * Has no body, so the constructor applies no per-user restriction here.
     */
    private void controlla_diritti() {
    }

    /**
     * Builds jToolBarMod with Salva and Annulla buttons whose action listeners have no body. The
     * icon files must be on the classpath: getResource returns null for a missing one and the
     * ImageIcon constructor then throws.
     */
    private void crea_toolbar() {
        jToolBarMod = new JToolBar();
        JButton jButtonSalva = new JButton();
        JButton jButtonAnnulla = new JButton();

        //bottone salva
        jButtonSalva.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/document-save-as.png"))); // NOI18N
        jButtonSalva.setText("Salva");
        jButtonSalva.setFocusable(true);
        jButtonSalva.setVerticalTextPosition(JButton.BOTTOM);
        jButtonSalva.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
            }
        });
        jToolBarMod.add(jButtonSalva);

        //bottone annulla
        jButtonAnnulla.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/edit-undo.png"))); // NOI18N
        jButtonAnnulla.setText("Annulla");
        jButtonAnnulla.setFocusable(true);
        jButtonAnnulla.setVerticalTextPosition(JButton.BOTTOM);
        jButtonAnnulla.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
            }
        });
        jToolBarMod.add(jButtonAnnulla);
    }

    //aggiunta della tabella al container del panel
    private void aggiungi_tabelle() {
        //tabella------------------------------
        scroll = new JScrollPane(jTableMastrino) {
            // Ignoring this call stops JTable from putting its own header into this scroll pane
            // when it is added; the strip table above shows the header instead.
            @Override
            public void setColumnHeaderView(Component view) {
            }
        };
        // The detail pane never shows a horizontal bar; the strip's horizontal bar drives its
        // position through the listener below.
        scroll.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        //---------------------------

        //lo scrollpane della tabella con le colonne fisse    
        fixedScroll = new JScrollPane(fixedTable);
        //imposto lo scrollbar verticale sempre presente e altezza ridotta
        fixedScroll.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        // About 25 pixels of height leaves room for the strip's header row and little else, so the
        // strip works as a header bar above the detail table.
        fixedScroll.setPreferredSize(new Dimension(400, 25));
        //sostituisco lo scrollbar verticale con uno che non viene disegnato
        JScrollBar bar = fixedScroll.getVerticalScrollBar();
        // A vertical bar that takes space but paints nothing. It narrows the strip's viewport by a
        // bar's width, like the detail pane when that pane shows a vertical bar, so columns stay
        // aligned.
        JScrollBar dummyBar = new JScrollBar() {
            public void paint(Graphics g) {
            }
        };
        // Copies the real bar's preferred size, so the hidden bar reserves exactly the width of a
        // normal one.
        dummyBar.setPreferredSize(bar.getPreferredSize());
        fixedScroll.setVerticalScrollBar(dummyBar);
        //rendo le scrollbar orizzontali sincronizzate
        JScrollBar bar1 = scroll.getHorizontalScrollBar();
        JScrollBar bar2 = fixedScroll.getHorizontalScrollBar();
        // One-way link: scrolling the strip horizontally moves the detail table to the same value,
        // so the header and the rows scroll together. The detail pane has no bar of its own to
        // scroll it back.
        bar2.addAdjustmentListener(new AdjustmentListener() {

            public void adjustmentValueChanged(AdjustmentEvent e) {
                bar1.setValue(e.getValue());
            }
        });

        // mtm is already this table's model, so this call leaves it unchanged.
        jTableMastrino.setModel(mtm);
        jTableMastrino.setAutoCreateRowSorter(true);
        // Replaces the sorter just created by setAutoCreateRowSorter with the shared field. With
        // auto-creation on, any later setModel with a different model would install a fresh sorter
        // again.
        jTableMastrino.setRowSorter(sorter); //imposto il sorter al modello della tabella

        // Stretches the table to the pane's height, so the area below the last row still belongs
        // to the table.
        jTableMastrino.setFillsViewportHeight(true);

        //tabella solo visiva delle colonne fisse
        p.add(scroll, BorderLayout.CENTER);
        // The strip goes in the NORTH slot above the body, where it reads as the column header of
        // the CENTER table.
        p.add(fixedScroll, BorderLayout.NORTH);

        //tabella raggruppato--------------------------------------------
        scroll_raggruppato = new JScrollPane(jTableMastrino_raggruppato) {
            // Same header suppression for the grouped table; its strip table carries the visible
            // header.
            @Override
            public void setColumnHeaderView(Component view) {
            }
        };
        // Same scroll layout as the detail tab: no horizontal bar on the body, which follows the
        // strip's bar.
        scroll_raggruppato.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        //---------------------------

        //lo scrollpane della tabella con le colonne fisse    
        fixedScroll_raggruppato = new JScrollPane(fixedTable_raggruppato);
        //imposto lo scrollbar verticale sempre presente e altezza ridotta
        fixedScroll_raggruppato.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        // Same header-height strip as for the detail table.
        fixedScroll_raggruppato.setPreferredSize(new Dimension(400, 25));
        //sostituisco lo scrollbar verticale con uno che non viene disegnato
        JScrollBar bar_2 = fixedScroll_raggruppato.getVerticalScrollBar();
        // Hidden vertical bar for the grouped strip, serving the same alignment purpose as
        // dummyBar.
        JScrollBar dummyBar_raggruppato = new JScrollBar() {
            public void paint(Graphics g) {
            }
        };
        // Takes its size from the detail strip's vertical bar, bar, rather than from bar_2; both
        // start as default bars of the same kind.
        dummyBar_raggruppato.setPreferredSize(bar.getPreferredSize());
        fixedScroll_raggruppato.setVerticalScrollBar(dummyBar_raggruppato);
        //rendo le scrollbar orizzontali sincronizzate
        JScrollBar bar1_raggruppato = scroll_raggruppato.getHorizontalScrollBar();
        JScrollBar bar2_raggruppato = fixedScroll_raggruppato.getHorizontalScrollBar();
        // Keeps the grouped body horizontally in step with its strip.
        bar2_raggruppato.addAdjustmentListener(new AdjustmentListener() {

            public void adjustmentValueChanged(AdjustmentEvent e) {
                bar1_raggruppato.setValue(e.getValue());
            }
        });

        // Same model and sorter order as the detail table: the explicit sorter wins over the
        // auto-created one.
        jTableMastrino_raggruppato.setModel(mtm_raggruppato);
        jTableMastrino_raggruppato.setAutoCreateRowSorter(true);
        jTableMastrino_raggruppato.setRowSorter(sorter_raggruppato); //imposto il sorter al modello della tabella

        jTableMastrino_raggruppato.setFillsViewportHeight(true);

        //tabella solo visiva delle colonne fisse
        p2.add(scroll_raggruppato, BorderLayout.CENTER);
        // Strip on top, body in the center of p2.
        p2.add(fixedScroll_raggruppato, BorderLayout.NORTH);
        //fine tabella raggruppato--------------------------------------
    }

    public void visualizzazione() {
    }

    //formattazione della tabella
    public void formatta() {

        // Totals are kept read-only each time the table is restyled, which happens after every
        // filtra.
        jTextTotaleSaldo.setEnabled(false);
        jTextTotaleDare.setEnabled(false);
        // Selects the first row through the selection model, which accepts index 0 even when the
        // model is empty. The resulting valueChanged then rejects it, because 0 > getRowCount() -
        // 1 = -1.
        jTableMastrino.getSelectionModel().setSelectionInterval(0, 0);

        // Generic renderer for every cell of the detail body; the strip uses RicercaCellRenderer
        // instead.
        jTableMastrino.setDefaultRenderer(Object.class, new GenericTableRenderer());
        fixedTable.setRowHeight(30);
        // String cells of the strip are edited with TextEditor, which adds nothing to
        // RicercaCellEditor.
        fixedTable.setDefaultEditor(String.class, new TextEditor());
        fixedTable.setDefaultRenderer(Object.class, new RicercaCellRenderer());
        //fine fixedtabella
        jTableMastrino.addMouseListener(this);

        // Each named column gets the same preferred and maximum width in both the strip and the
        // body, so the header cells sit over their data. Because only maxima are set, the
        // remaining width goes to the other columns. JTable.getColumn throws
        // IllegalArgumentException if a name is missing from a model.
        TableColumn c = fixedTable.getColumn("Codice Conto");
        c.setPreferredWidth(120);
        c.setMaxWidth(120);
        c = jTableMastrino.getColumn("Codice Conto");
        c.setPreferredWidth(120);
        c.setMaxWidth(120);

        c = fixedTable.getColumn("Dare");
        c.setPreferredWidth(90);
        c.setMaxWidth(90);
        c = jTableMastrino.getColumn("Dare");
        c.setPreferredWidth(90);
        c.setMaxWidth(90);

        c = fixedTable.getColumn("Avere");
        c.setPreferredWidth(90);
        c.setMaxWidth(90);
        c = jTableMastrino.getColumn("Avere");
        c.setPreferredWidth(90);
        c.setMaxWidth(90);

        c = fixedTable.getColumn("Saldo");
        c.setPreferredWidth(90);
        c.setMaxWidth(90);
        c = jTableMastrino.getColumn("Saldo");
        c.setPreferredWidth(90);
        c.setMaxWidth(90);

        // The column names here must match the header text given by the table models exactly,
        // including punctuation such as "Data Doc." and "Num.Doc. / Anno".
        c = fixedTable.getColumn("Data Doc.");
        c.setPreferredWidth(90);
        c.setMaxWidth(90);
        c = jTableMastrino.getColumn("Data Doc.");
        c.setPreferredWidth(90);
        c.setMaxWidth(90);

        c = fixedTable.getColumn("Num.Doc. / Anno");
        c.setPreferredWidth(90);
        c.setMaxWidth(90);
        c = jTableMastrino.getColumn("Num.Doc. / Anno");
        c.setPreferredWidth(90);
        c.setMaxWidth(90);

        // Replaces both table headers with tooltip headers; this has to come after the widths
        // above, which are set on the column models that the new headers share.
        header_tebella();
    }

    //formattazione della tabella raggruppato
    public void formatta2() {

        // Grouped-tab version of formatta: it locks the three totals and styles the grouped body
        // and its strip. It does not replace their headers.
        jTextTotaleSaldo1.setEnabled(false);
        jTextTotaleDare1.setEnabled(false);
        jTextTotaleAvere1.setEnabled(false);
        // As in formatta, selecting row 0 of an empty model causes no action, because the
        // selection listener checks the row range.
        jTableMastrino_raggruppato.getSelectionModel().setSelectionInterval(0, 0);

        jTableMastrino_raggruppato.setDefaultRenderer(Object.class, new GenericTableRenderer());
        fixedTable_raggruppato.setRowHeight(30);
        fixedTable_raggruppato.setDefaultEditor(String.class, new TextEditor());
        //fine fixedtabella
        jTableMastrino_raggruppato.addMouseListener(this);

        // Only "Codice Conto" and "Totale" are capped in the grouped tables; the other columns
        // share the remaining width.
        TableColumn c = fixedTable_raggruppato.getColumn("Codice Conto");
        c.setPreferredWidth(120);
        c.setMaxWidth(120);
        c = jTableMastrino_raggruppato.getColumn("Codice Conto");
        c.setPreferredWidth(120);
        c.setMaxWidth(120);

        c = fixedTable_raggruppato.getColumn("Totale");
        c.setPreferredWidth(90);
        c.setMaxWidth(90);
        c = jTableMastrino_raggruppato.getColumn("Totale");
        c.setPreferredWidth(90);
        c.setMaxWidth(90);
    }

    //tooltiptext nell'intestazione della tabella
    public void header_tebella() {
        // Builds tooltip headers for the body and the strip with the same seven strings, one per
        // column position, and turns off column resizing so the two stay aligned. Any exception
        // leaves the previous headers in place.
        try {
            String[] toolTipStr = {"Codice Conto", "Descrizione Conto",
                "Data Documento", "Numero Documento / Anno", "Dare", "Avere", "Saldo"};
            ToolTipHeader header1 = new ToolTipHeader(jTableMastrino.getColumnModel());
            ToolTipHeader header2 = new ToolTipHeader(fixedTable.getColumnModel());
            header1.setToolTipStrings(toolTipStr);
            header2.setToolTipStrings(toolTipStr);
            fixedTable.setTableHeader(header2);
            jTableMastrino.setTableHeader(header1);
            // Resizing is blocked on both headers; otherwise dragging a column in one table would
            // leave the other misaligned.
            header1.setResizingAllowed(false);
            header2.setResizingAllowed(false);
        } catch (Exception e) {
            //in caso di errore le intestazioni restano senza tooltiptext
            }
    }

    //seleziono i movimenti del conto nel periodo indicato
    public void filtra() {

        System.out.println("Mastrino 1 " + jTextMastrino1.getText());
        System.out.println("Mastrino 2 " + jTextMastrino2.getText());
        System.out.println("Mastrino 3 " + jTextMastrino3.getText());
        System.out.println("Mastrino 4 " + jTextMastrino4.getText());
        System.out.println("Mastrino 5 " + jTextMastrino5.getText());
        // Blanks the dare total before the load so an old value is not shown while the query runs.
        jTextTotaleDare.setText("");
        jTextTotaleDare.setText("");

        //prefisso del codice conto senza le parti a zero
        codice_conto = jTextMastrino1.getText().replaceAll("00", "") + jTextMastrino2.getText().replaceAll("00", "")
                + jTextMastrino3.getText().replaceAll("00", "") + jTextMastrino4.getText().replaceAll("00", "")
                + jTextMastrino5.getText().replaceAll("000", "");
        // The dates are read as typed. gira_data converts each one to the form compared against
        // registro.data_doc, and valore_sql escapes it for the quoted literal.
        String data_da = data_DA.getText();
        String data_a = data_A.getText();
        // The code prefix is escaped before it is used in the LIKE patterns. The % appended after
        // it matches every account code that starts with the prefix, so an all-empty code gives
        // the pattern '%' and matches every account.
        String codice_sql = valore_sql(codice_conto);
        String data_da_sql = valore_sql(fda.gira_data("" + data_da));
        String data_a_sql = valore_sql(fda.gira_data(data_a));

        // Three UNION ALL branches, each with the same fifteen columns in the same order, which
        // SQL requires: gestione movements on their own account, partite through the account
        // linked to each anagrafica record, and registro_iva tax amounts on their VAT account.
        // Constant zeros fill the columns a source lacks. Output column names come from the first
        // SELECT, so the partite branch's id_anagrafica alias reaches the result as id_fornitore.
        // The WHERE conditions on the joined tables drop rows whose join found no match, because a
        // NULL code fails LIKE. The final ORDER BY sorts the combined rows by data_doc.
        String query = "SELECT gestione.importo AS importo, "
                + " gestione.id_registro AS id_registro, "
                + " gestione.segno AS segno, "
                + " 0 AS id_cliente, "
                + " 0 AS id_fornitore, "
                + " gestione.idConto AS id_conto, "
                + " gestione.inizio_competenza AS inizio_competenza, "
                + " gestione.fine_competenza AS fine_competenza, "
                + " pc_conti_5.cdconto AS codice_conto, "
                + " pc_conti_5.descrizione AS descrizione_conto, "
                + " registro.num_reg AS num_reg, "
                + " registro.data_reg AS data_reg, "
                + " registro.num_doc AS num_doc, "
                + " registro.data_doc AS data_doc, "
                + " registro.note AS note "
                + " FROM gestione "
                + " LEFT JOIN pc_conti_5 on gestione.idConto=pc_conti_5.idconto5 "
                + " LEFT JOIN registro on gestione.id_registro=registro.idregistro "
                + " WHERE pc_conti_5.cdconto LIKE '" + codice_sql + "%'"
                + " AND registro.data_doc BETWEEN '" + data_da_sql + "'"
                + " AND '" + data_a_sql + "'"
                + " UNION ALL( "
                + " SELECT  partite.importo AS importo, "
                + " partite.id_registro AS id_registro, "
                + " partite.segno AS segno, "
                + " 0 AS id_cliente, "
                + " anag_anagrafica.idanagrafica AS id_anagrafica, "
                + " anag_anagrafica.id_conto_appartenenza as id_conto, "
                + " 0 AS inizio_competenza, "
                + " 0 AS fine_competenza, "
                + " pc_conti_5.cdconto as codice_conto, "
                + " pc_conti_5.descrizione as descrizione_conto, "
                + " registro.num_reg AS num_reg, "
                + " registro.data_reg AS data_reg, "
                + " registro.num_doc AS num_doc, "
                + " registro.data_doc AS data_doc, "
                + " registro.note AS note  "
                + " FROM partite "
                + " LEFT JOIN registro on partite.id_registro=registro.idregistro  "
                + " LEFT JOIN anag_anagrafica on partite.id_anagrafica=anag_anagrafica.idanagrafica "
                + " LEFT JOIN pc_conti_5 on anag_anagrafica.id_conto_appartenenza=pc_conti_5.idconto5 "
                + " WHERE anag_anagrafica.idanagrafica!=0  "
                + " AND pc_conti_5.cdconto LIKE '" + codice_sql + "%'  "
                + " AND registro.data_doc BETWEEN '" + data_da_sql + "'"
                + " AND '" + data_a_sql + "'"
                + " ) "
                + " UNION ALL (SELECT registro_iva.imposta AS importo, "
                + " registro_iva.id_registro AS id_registro, "
                + " registro_iva.segno AS segno,"
                + " 0 AS id_cliente, "
                + " 0 AS id_fornitore, "
                + " registro_iva.id_conto_iva as id_conto, "
                + " 0 AS inizio_competenza, "
                + " 0 AS fine_competenza, "
                + " pc_conti_5.cdconto as codice_conto, "
                + " pc_conti_5.descrizione as descrizione_conto, "
                + " registro.num_reg AS num_reg, "
                + " registro.data_reg AS data_reg, "
                + " registro.num_doc AS num_doc, "
                + " registro.data_doc AS data_doc, "
                + " registro.note AS note "
                + " FROM registro_iva "
                + " LEFT JOIN pc_conti_5 on registro_iva.id_conto_iva=pc_conti_5.idconto5 "
                + " LEFT JOIN registro on registro_iva.id_registro=registro.idregistro"
                + " WHERE pc_conti_5.cdconto LIKE '" + codice_sql + "%'"
                + "  AND registro.data_doc BETWEEN '" + data_da_sql + "'"
                + " AND '" + data_a_sql + "'"
                + " ) "
                + " order by data_doc";

        // caricamento runs the query and fills vettoreMastrino and the dare, avere and partial
        // totals that are read below.
        insieme_m.caricamento(query);
        // The detail model takes the loaded vector, so the table shows the same rows that the
        // print button later passes on.
        mtm.setDataMastrino(insieme_m.vettoreMastrino);

        // Same model instance as before, so this call does not reset the table's sorter.
        jTableMastrino.setModel(mtm);
        //i totali vengono visualizzati in valore assoluto
        if (insieme_m.totale_dare < 0) {
            // Dare and avere are shown as positive numbers: for example, a dare total of -150.0
            // becomes 150.0. The saldo total is shown with its sign as loaded.
            insieme_m.totale_dare = -insieme_m.totale_dare;
        }

        if (insieme_m.totale_avere < 0) {
            insieme_m.totale_avere = -insieme_m.totale_avere;
        }

        // The dare, avere and saldo values go to both tabs' total fields, so the grouped tab shows
        // the detail load's totals, not sums over its own rows.
        jTextTotaleDare.setText(f.formattaNumero("" + insieme_m.totale_dare));
        jTextTotaleDare1.setText(f.formattaNumero("" + insieme_m.totale_dare));
        jTextTotaleAvere.setText(f.formattaNumero("" + insieme_m.totale_avere));
        jTextTotaleSaldo.setText(f.formattaNumero("" + insieme_m.totale_parziale));
        jTextTotaleAvere1.setText(f.formattaNumero("" + insieme_m.totale_avere));
        jTextTotaleSaldo1.setText(f.formattaNumero("" + insieme_m.totale_parziale));

        // With a limit of 500, a load of 500 rows sets the flag, since it may have been cut at the
        // limit; a limit of 0 means no limit and never sets it.
        if (Configurazioni.righe_ricerca != 0 && insieme_m.vettoreMastrino.size() >= Configurazioni.righe_ricerca) {
            non_tutte_le_righe = true;
        }
        // Restyles after every load; this also selects row 0, which goes through valueChanged to
        // seleziona.
        formatta();
    }

    //seleziono i movimenti del conto raggruppati per codice conto
    public void filtra_raggruppato() {

        // Each part is dropped while it still holds its empty value. For example, parts "01",
        // "02", "00", "00", "000" give "01" + "02" + "" + "" + "" = "0102", the prefix shared by
        // every account under 01-02. replaceAll removes every "00" in a part, not only a
        // whole-part "00".
        codice_conto = jTextMastrino1.getText().replaceAll("00", "") + jTextMastrino2.getText().replaceAll("00", "")
                + jTextMastrino3.getText().replaceAll("00", "") + jTextMastrino4.getText().replaceAll("00", "")
                + jTextMastrino5.getText().replaceAll("000", "");
        String data_da = data_DA.getText();
        String data_a = data_A.getText();
        String codice_sql = valore_sql(codice_conto);
        String data_da_sql = valore_sql(fda.gira_data("" + data_da));
        String data_a_sql = valore_sql(fda.gira_data(data_a));

        String query = "SELECT gestione.importo AS importo, "
                + " gestione.id_registro AS id_registro, "
                + " gestione.segno AS segno, "
                + " 0 AS id_cliente, "
                + " 0 AS id_fornitore, "
                + " gestione.idConto AS id_conto, "
                + " gestione.inizio_competenza AS inizio_competenza, "
                + " gestione.fine_competenza AS fine_competenza, "
                + " pc_conti_5.cdconto AS codice_conto, "
                + " pc_conti_5.descrizione AS descrizione_conto, "
                + " registro.num_reg AS num_reg, "
                + " registro.data_reg AS data_reg, "
                + " registro.num_doc AS num_doc, "
                + " registro.data_doc AS data_doc, "
                + " registro.note AS note "
                + " FROM gestione "
                + " LEFT JOIN pc_conti_5 on gestione.idConto=pc_conti_5.idconto5 "
                + " LEFT JOIN registro on gestione.id_registro=registro.idregistro "
                + " WHERE pc_conti_5.cdconto LIKE '" + codice_sql + "%'"
                + " AND registro.data_doc BETWEEN '" + data_da_sql + "'"
                + " AND '" + data_a_sql + "'"
                + " UNION ALL( "
                + " SELECT  partite.importo AS importo, "
                + " partite.id_registro AS id_registro, "
                + " partite.segno AS segno, "
                + " 0 AS id_cliente, "
                + " anag_anagrafica.idanagrafica AS id_anagrafica, "
                + " anag_anagrafica.id_conto_appartenenza as id_conto, "
                + " 0 AS inizio_competenza, "
                + " 0 AS fine_competenza, "
                + " pc_conti_5.cdconto as codice_conto, "
                + " pc_conti_5.descrizione as descrizione_conto, "
                + " registro.num_reg AS num_reg, "
                + " registro.data_reg AS data_reg, "
                + " registro.num_doc AS num_doc, "
                + " registro.data_doc AS data_doc, "
                + " registro.note AS note  "
                + " FROM partite "
                + " LEFT JOIN registro on partite.id_registro=registro.idregistro  "
                + " LEFT JOIN anag_anagrafica on partite.id_anagrafica=anag_anagrafica.idanagrafica "
                + " LEFT JOIN pc_conti_5 on anag_anagrafica.id_conto_appartenenza=pc_conti_5.idconto5 "
                + " WHERE anag_anagrafica.idanagrafica!=0  "
                + " AND pc_conti_5.cdconto LIKE '" + codice_sql + "%'  "
                + " AND registro.data_doc BETWEEN '" + data_da_sql + "'"
                + " AND '" + data_a_sql + "'"
                + " ) "
                + " UNION ALL (SELECT registro_iva.imposta AS importo, "
                + " registro_iva.id_registro AS id_registro, "
                + " registro_iva.segno AS segno,"
                + " 0 AS id_cliente, "
                + " 0 AS id_fornitore, "
                + " registro_iva.id_conto_iva as id_conto, "
                + " 0 AS inizio_competenza, "
                + " 0 AS fine_competenza, "
                + " pc_conti_5.cdconto as codice_conto, "
                + " pc_conti_5.descrizione as descrizione_conto, "
                + " registro.num_reg AS num_reg, "
                + " registro.data_reg AS data_reg, "
                + " registro.num_doc AS num_doc, "
                + " registro.data_doc AS data_doc, "
                + " registro.note AS note "
                + " FROM registro_iva "
                + " LEFT JOIN pc_conti_5 on registro_iva.id_conto_iva=pc_conti_5.idconto5 "
                + " LEFT JOIN registro on registro_iva.id_registro=registro.idregistro"
                + " WHERE pc_conti_5.cdconto LIKE '" + codice_sql + "%'"
                + "  AND registro.data_doc BETWEEN '" + data_da_sql + "'"
                + " AND '" + data_a_sql + "'"
                + " ) "
                + " order by data_doc";

        // Uses its own InsiemeMastrino, separate from insieme_m, so the signed totals written
        // below do not change the rows that filtra loaded and the print button uses.
        InsiemeMastrino insieme_mastrino = new InsiemeMastrino();
        insieme_mastrino.caricamento(query);

        // Groups movements by getCodice_mastro: the first movement of a code starts its entry, and
        // each later one adds its amount when segno is 1 or subtracts it otherwise. Example: A 100
        // segno 1, A 30 segno 2, B 50 segno 0 give A = 100 - 30 = 70 and B = -50.
        Iterator i = insieme_mastrino.vettoreMastrino.iterator();
        // Each code appears in this vector at most once, because an entry is only added when the
        // search finds no match; so at most one entry is updated per movement.
        Vector vettore_raggruppato = new Vector();
        //ciclo il vettore dei movimenti caricato all'inizio
        while (i.hasNext()) {
            // The Mastrino created here is replaced at once by the iterator's element; grouping
            // works on the loaded objects themselves.
            Mastrino m =  new Mastrino();
            m = (Mastrino) i.next();
            if (!vettore_raggruppato.isEmpty()) {
                //cerco se il codice conto è già presente tra i raggruppati
                Iterator i_rag = vettore_raggruppato.iterator();
                // Tracks whether any grouped entry matched the current movement's code; the loop
                // goes on to the end of the vector even after a match.
                boolean trovato = false;
                while (i_rag.hasNext()) {
                    //ciclo il vettore dei movimenti raggruppati
                    Mastrino mrag = (Mastrino) i_rag.next();
                    // Codes are compared with equals, so a null code in a grouped entry would
                    // throw here.
                    if (mrag.getCodice_mastro().equals(m.getCodice_mastro())) {
                        // A segno of 1 adds the amount to the group; any other value is
                        // subtracted.
                        if(m.getSegno()==1) {
                            mrag.setImporto(mrag.getImporto() + m.getImporto());
                        } else {
                            mrag.setImporto(mrag.getImporto() - m.getImporto());
                        }
                        trovato = true;
                    }                
                }
                // A new code enters the vector as the movement itself, with its amount made
                // signed: kept when segno is 1, negated otherwise. This is the same rule the merge
                // step above applies to later movements.
                if (!trovato) {
                    //se non trovo un codice conto già esistente aggiungo il movimento al vettore
                    Mastrino n =  new Mastrino();
                    n = m;
                    // Turns the raw amount into a signed one, so later merges can add or subtract
                    // from the same base.
                    if(n.getSegno()==1) {
                        n.setImporto(n.getImporto());
                    } else {
                        n.setImporto(-n.getImporto());
                    }
                    vettore_raggruppato.add(n);
                }

            } else {
                // The first movement seeds the vector with the same signed-amount rule as any
                // later new code.
                Mastrino n =  new Mastrino();
                n = m;
                if(n.getSegno()==1) {
                    n.setImporto(n.getImporto());
                } else {
                    n.setImporto(-n.getImporto());
                }
                vettore_raggruppato.add(n);
            }
        }

        // The grouped model takes the vector with one entry per code, in the order each code first
        // appeared in the date-sorted rows.
        mtm_raggruppato.setDataMastrino(vettore_raggruppato);
        jTableMastrino_raggruppato.setModel(mtm_raggruppato);
        // Adds this frame as a listener on each call; valueChanged still reads only the detail
        // table's selection.
        ListSelectionModel listSelectionModel = jTableMastrino_raggruppato.getSelectionModel();
        listSelectionModel.addListSelectionListener(this);
        // Styling after the data is set, since formatta2 looks up columns by name and selects row
        // 0.
        formatta2();
    }

    //valore da inserire tra apici in un letterale stringa SQL
    private static String valore_sql(String valore) {
        // A null value stays null. Otherwise each backslash is doubled first and each single quote
        // after it, so a value stays inside its single-quoted SQL literal. Example: O'Brien\x
        // becomes O''Brien\\x. The order matters: reversing it would not double any backslashes
        // added by the quote step, but none are added, so only the quote count would stay correct
        // either way.
        if (valore == null) {
            return null;
        }
        return valore.replace("\\", "\\\\").replace("'", "''");
    }

    public void seleziona(int row) {
    }

    public void visualizza() {
    }

    //riempi la casella di testo con la descrizione del conto selezionato
    public void riempi_campo_descrizione_conto() {

        // Picks exactly one lookup level from where the first empty part appears; the five
        // conditions cannot hold together. Example: "01", "05", "00", "00", "000" matches only the
        // second test and calls seleziona_fino_mastro2("0105"). Parts after the first empty one
        // are ignored, so "01", "00", "03" still gives a first-level lookup of "01". When the
        // first part is "00" nothing matches and the label and intestazione keep their previous
        // values.
        Mastrino m = new Mastrino();
        // First level: only the first part is filled.
        if (!jTextMastrino1.getText().equals("00") && jTextMastrino2.getText().equals("00")) { //fino al primo congiunto
            m.seleziona_fino_mastro1(jTextMastrino1.getText());
            jLabelDescrizioneConto.setText(m.getDescrizione());
            intestazione = m.getCodice_mastro() + " " + m.getDescrizione();
        }
        // Second level: the first two parts are filled and the third is empty; the lookup key is
        // the two parts joined together.
        if (!jTextMastrino1.getText().equals("00") && !jTextMastrino2.getText().equals("00") && jTextMastrino3.getText().equals("00")) { //fino al secondo congiunto
            m.seleziona_fino_mastro2(jTextMastrino1.getText() + jTextMastrino2.getText());
            jLabelDescrizioneConto.setText(m.getDescrizione());
            intestazione = m.getCodice_mastro() + " " + m.getDescrizione();
        }
        // Third level: the key is the first three parts joined.
        if (!jTextMastrino1.getText().equals("00") && !jTextMastrino2.getText().equals("00") && !jTextMastrino3.getText().equals("00") && jTextMastrino4.getText().equals("00")) { //fino al terzo congiunto
            m.seleziona_fino_mastro3(jTextMastrino1.getText() + jTextMastrino2.getText() + jTextMastrino3.getText());
            jLabelDescrizioneConto.setText(m.getDescrizione());
            intestazione = m.getCodice_mastro() + " " + m.getDescrizione();
        }
        // Fourth level: the four two-digit parts are filled and the fifth is still "000".
        if (!jTextMastrino1.getText().equals("00") && !jTextMastrino2.getText().equals("00") && !jTextMastrino3.getText().equals("00") && !jTextMastrino4.getText().equals("00") && jTextMastrino5.getText().equals("000")) { //fino al quarto congiunto
            m.seleziona_fino_mastro4(jTextMastrino1.getText() + jTextMastrino2.getText() + jTextMastrino3.getText() + jTextMastrino4.getText());
            jLabelDescrizioneConto.setText(m.getDescrizione());
            intestazione = m.getCodice_mastro() + " " + m.getDescrizione();
        }
        // Fifth level: every part is filled, and the key is all five parts joined, for example
        // "0102030400" + "001".
        if (!jTextMastrino1.getText().equals("00") && !jTextMastrino2.getText().equals("00") && !jTextMastrino3.getText().equals("00") && !jTextMastrino4.getText().equals("00") && !jTextMastrino5.getText().equals("000")) { //fino al quinto congiunto
            m.seleziona_fino_mastro5(jTextMastrino1.getText() + jTextMastrino2.getText() + jTextMastrino3.getText() + jTextMastrino4.getText() + jTextMastrino5.getText());
            jLabelDescrizioneConto.setText(m.getDescrizione());
            intestazione = m.getCodice_mastro() + " " + m.getDescrizione();
        }
    }

    /**
     * Creates every component declared at the end of the class and lays out the three tabs:
     * "Filtro" at index 0, "Elenco" at 1 and "Elenco Raggruppato" at 2.
     * jButtonFiltroActionPerformed depends on that order when it switches to index 1. panel2,
     * jPanel1, p and p2 are left for the constructor and aggiungi_tabelle to fill.
     */
    private void initComponents() {

        jToolBar1 = new JToolBar();
        jSeparator1 = new JToolBar.Separator();
        jButtonFirst = new JButton();
        jButtonPrevious = new JButton();
        jButtonNext = new JButton();
        jButtonLast = new JButton();
        jSeparator2 = new JToolBar.Separator();
        jButtonStampa = new JButton();
        jLabel13 = new JLabel();
        jLabel29 = new JLabel();
        jTabbedPane1 = new JTabbedPane();
        jPanelFiltro = new JPanel();
        p1 = new JPanel();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        jLabel4 = new JLabel();
        jLabel5 = new JLabel();
        jLabel6 = new JLabel();
        jLabel7 = new JLabel();
        jLabel8 = new JLabel();
        jButtonFiltro = new JButton();
        panel2 = new Panel();
        jLabel9 = new JLabel();
        jLabel10 = new JLabel();
        jLabel11 = new JLabel();
        jLabel14 = new JLabel();
        jPanel1 = new JPanel();
        jLabelDataDA = new JLabel();
        jLabelDataA = new JLabel();
        jLabelDescrizioneConto = new JLabel();
        jPanelElenco = new JPanel();
        panel1 = new Panel();
        jLabelTotaleCompetenza = new Label();
        label2 = new Label();
        label3 = new Label();
        label4 = new Label();
        label5 = new Label();
        label6 = new Label();
        label7 = new Label();
        label8 = new Label();
        label9 = new Label();
        label10 = new Label();
        jTextTotaleDare = new JTextField();
        jLabelTotaleSaldo = new Label();
        jTextTotaleSaldo = new JTextField();
        jLabelTotaleAvere = new Label();
        jTextTotaleAvere = new JTextField();
        jLabel12 = new JLabel();
        p = new JPanel();
        jPanelElencoRaggruppato = new JPanel();
        panel3 = new Panel();
        jLabelTotaleCompetenza1 = new Label();
        label11 = new Label();
        label12 = new Label();
        label13 = new Label();
        label14 = new Label();
        label15 = new Label();
        label16 = new Label();
        label17 = new Label();
        label18 = new Label();
        label19 = new Label();
        jTextTotaleDare1 = new JTextField();
        jLabelTotaleSaldo1 = new Label();
        jTextTotaleSaldo1 = new JTextField();
        jLabelTotaleAvere1 = new Label();
        jTextTotaleAvere1 = new JTextField();
        jLabel15 = new JLabel();
        p2 = new JPanel();

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("Bilancio \\ Analisi Conti (Mastrino)");
        // Saves the frame's position and size under the class name whenever they change, which is
        // where the constructor reads them back.
        addComponentListener(new ComponentAdapter() {
            public void componentMoved(ComponentEvent evt) {
                posizione_finestra(evt);
            }

            public void componentResized(ComponentEvent evt) {
                finestra_ridimensionata(evt);
            }
        });

        // Navigation and print toolbar docked at the top of the frame.
        jToolBar1.setRollover(true);
        jToolBar1.setName("jToolBar1");
        jSeparator1.setName("jSeparator1");
        jToolBar1.add(jSeparator1);

        // The four navigation buttons move the selection in the detail table only. They are not
        // focusable, so clicking them leaves focus on the table.
        jButtonFirst.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/go-first.png"))); // NOI18N
        jButtonFirst.setFocusable(false);
        jButtonFirst.setHorizontalTextPosition(SwingConstants.CENTER);
        jButtonFirst.setName("jButtonFirst"); // NOI18N
        jButtonFirst.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonFirst.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonFirstActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonFirst);

        jButtonPrevious.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/go-previous.png"))); // NOI18N
        jButtonPrevious.setFocusable(false);
        jButtonPrevious.setHorizontalTextPosition(SwingConstants.CENTER);
        jButtonPrevious.setName("jButtonPrevious"); // NOI18N
        jButtonPrevious.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonPrevious.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonPreviousActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonPrevious);

        jButtonNext.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/go-next.png"))); // NOI18N
        jButtonNext.setFocusable(false);
        jButtonNext.setHorizontalTextPosition(SwingConstants.CENTER);
        jButtonNext.setName("jButtonNext"); // NOI18N
        jButtonNext.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonNext.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonNextActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonNext);

        jButtonLast.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/go-last.png"))); // NOI18N
        jButtonLast.setFocusable(false);
        jButtonLast.setHorizontalTextPosition(SwingConstants.CENTER);
        jButtonLast.setName("jButtonLast"); // NOI18N
        jButtonLast.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonLast.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonLastActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonLast);
        jSeparator2.setName("jSeparator2");
        jToolBar1.add(jSeparator2);

        jButtonStampa.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/document-print.png"))); // NOI18N
        jButtonStampa.setFocusable(false);
        jButtonStampa.setHorizontalTextPosition(SwingConstants.CENTER);
        jButtonStampa.setName("jButtonStampa"); // NOI18N
        jButtonStampa.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonStampa.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonStampaActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonStampa);

        // Labels made of spaces are used only as fixed-width padding in the toolbar.
        jLabel13.setText("                                         ");
        jLabel13.setName("jLabel13");
        jToolBar1.add(jLabel13);

        jLabel29.setText("                    ");
        jLabel29.setName("jLabel29");
        jToolBar1.add(jLabel29);

        // The content pane uses BorderLayout, so the toolbar goes NORTH and the tabbed pane
        // CENTER.
        getContentPane().add(jToolBar1, BorderLayout.NORTH);

        jTabbedPane1.setName("jTabbedPane1"); // NOI18N

        jPanelFiltro.setName("jPanelFiltro"); // NOI18N
        jPanelFiltro.setLayout(new BorderLayout());

        // p1 is a grid of filter controls: blank labels for spacing, the code parts in panel2 at
        // row 2, the description at row 5, the dates in jPanel1 at row 7 and the Filtra button at
        // row 9.
        p1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        p1.setName("p1"); // NOI18N
        p1.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                p1KeyReleased(evt);
            }
        });
        p1.setLayout(new GridBagLayout());

        jLabel1.setText("   ");
        jLabel1.setName("jLabel1");
        // Each block below starts with a fresh constraints object, so no setting leaks from one
        // component to the next.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        p1.add(jLabel1, gridBagConstraints);

        jLabel2.setText("   ");
        jLabel2.setName("jLabel2");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        p1.add(jLabel2, gridBagConstraints);

        jLabel3.setText("   ");
        jLabel3.setName("jLabel3");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        p1.add(jLabel3, gridBagConstraints);

        jLabel4.setText("   ");
        jLabel4.setName("jLabel4");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 6;
        p1.add(jLabel4, gridBagConstraints);

        jLabel5.setText("   ");
        jLabel5.setName("jLabel5");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        p1.add(jLabel5, gridBagConstraints);

        jLabel6.setText("   ");
        jLabel6.setName("jLabel6");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        p1.add(jLabel6, gridBagConstraints);

        jLabel7.setText("   ");
        jLabel7.setName("jLabel7");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        p1.add(jLabel7, gridBagConstraints);

        jLabel8.setText("   ");
        jLabel8.setName("jLabel8");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 8;
        p1.add(jLabel8, gridBagConstraints);

        // Runs the detail and grouped queries and then shows the detail tab.
        jButtonFiltro.setText("Filtra");
        jButtonFiltro.setName("jButtonFiltro"); // NOI18N
        jButtonFiltro.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonFiltroActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 9;
        p1.add(jButtonFiltro, gridBagConstraints);

        // panel2 gets spacer labels at gridx 1, 3 and 5; the constructor puts the five code parts
        // in the even columns around them.
        panel2.setName("panel2"); // NOI18N
        panel2.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                panel2KeyReleased(evt);
            }
        });
        panel2.setLayout(new GridBagLayout());

        jLabel9.setText(" ");
        jLabel9.setName("jLabel9");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        panel2.add(jLabel9, gridBagConstraints);

        jLabel10.setText(" ");
        jLabel10.setName("jLabel10");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        panel2.add(jLabel10, gridBagConstraints);

        jLabel11.setText(" ");
        jLabel11.setName("jLabel11");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 0;
        panel2.add(jLabel11, gridBagConstraints);

        // panel2 sits in p1's column 1 at row 2, above the description label at row 5.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        p1.add(panel2, gridBagConstraints);

        jLabel14.setText(" ");
        jLabel14.setName("jLabel14");
        p1.add(jLabel14, new GridBagConstraints());

        // jPanel1 holds the "Da" label at gridx 0 and the "A" label at gridx 3; the constructor
        // adds the date fields at gridx 1 and 4.
        jPanel1.setName("jPanel1"); // NOI18N
        jPanel1.setLayout(new GridBagLayout());

        jLabelDataDA.setText("Da");
        jLabelDataDA.setName("jLabelDataDA");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        jPanel1.add(jLabelDataDA, gridBagConstraints);

        jLabelDataA.setText("                   A");
        jLabelDataA.setName("jLabelDataA");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        jPanel1.add(jLabelDataA, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 7;
        p1.add(jPanel1, gridBagConstraints);

        // Shows "*** Non Definito ***" until riempi_campo_descrizione_conto finds an account.
        jLabelDescrizioneConto.setText("*** Non Definito ***");
        jLabelDescrizioneConto.setName("jLabelDescrizioneConto"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 5;
        p1.add(jLabelDescrizioneConto, gridBagConstraints);

        jPanelFiltro.add(p1, BorderLayout.CENTER);

        jTabbedPane1.addTab("Filtro", jPanelFiltro);

        jPanelElenco.setName("jPanelElenco"); // NOI18N
        jPanelElenco.setLayout(new BorderLayout());

        // Footer of the detail tab: dare label and field at columns 6 and 7, avere at 11 and 12,
        // saldo at 14 and 15. Several empty labels are stacked at column 9 of row 0.
        panel1.setName("panel1"); // NOI18N
        panel1.setLayout(new GridBagLayout());

        jLabelTotaleCompetenza.setName("Totale");
        jLabelTotaleCompetenza.setText("Totale Dare");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 6;
        gridBagConstraints.gridy = 2;
        panel1.add(jLabelTotaleCompetenza, gridBagConstraints);

        label2.setName("label2");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 9;
        gridBagConstraints.gridy = 0;
        panel1.add(label2, gridBagConstraints);

        label3.setName("label3");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 9;
        gridBagConstraints.gridy = 0;
        panel1.add(label3, gridBagConstraints);

        label4.setName("label4");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 2;
        panel1.add(label4, gridBagConstraints);

        label5.setName("label5");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 9;
        gridBagConstraints.gridy = 0;
        panel1.add(label5, gridBagConstraints);

        label6.setName("label6");
        label6.setText("                                                                              ");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        panel1.add(label6, gridBagConstraints);

        label7.setName("label7");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 9;
        gridBagConstraints.gridy = 0;
        panel1.add(label7, gridBagConstraints);

        label8.setName("label8");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 9;
        gridBagConstraints.gridy = 0;
        panel1.add(label8, gridBagConstraints);

        label9.setName("label9");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 9;
        gridBagConstraints.gridy = 0;
        panel1.add(label9, gridBagConstraints);

        label10.setName("label10");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 9;
        gridBagConstraints.gridy = 0;
        panel1.add(label10, gridBagConstraints);

        // Total fields have a preferred width of 60 pixels; filtra fills them with formatted
        // numbers.
        jTextTotaleDare.setName("jTextTotaleDare");
        jTextTotaleDare.setPreferredSize(new Dimension(60, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 7;
        gridBagConstraints.gridy = 2;
        panel1.add(jTextTotaleDare, gridBagConstraints);

        jLabelTotaleSaldo.setName("jLabelTotaleSaldo");
        jLabelTotaleSaldo.setText("                   Totale Saldo");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 14;
        gridBagConstraints.gridy = 2;
        panel1.add(jLabelTotaleSaldo, gridBagConstraints);

        jTextTotaleSaldo.setName("jTextTotaleSaldo");
        jTextTotaleSaldo.setPreferredSize(new Dimension(60, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 15;
        gridBagConstraints.gridy = 2;
        panel1.add(jTextTotaleSaldo, gridBagConstraints);

        jLabelTotaleAvere.setName("jLabelTotaleAvere");
        jLabelTotaleAvere.setText("                       Totale Avere");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 11;
        gridBagConstraints.gridy = 2;
        panel1.add(jLabelTotaleAvere, gridBagConstraints);

        jTextTotaleAvere.setName("jTextTotaleAvere");
        jTextTotaleAvere.setPreferredSize(new Dimension(60, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 12;
        gridBagConstraints.gridy = 2;
        panel1.add(jTextTotaleAvere, gridBagConstraints);

        jLabel12.setText("                          ");
        jLabel12.setName("jLabel12");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 16;
        gridBagConstraints.gridy = 2;
        panel1.add(jLabel12, gridBagConstraints);

        // The totals footer goes PAGE_END, below p, which holds the detail table and its strip.
        jPanelElenco.add(panel1, BorderLayout.PAGE_END);

        // p starts empty with a BorderLayout; aggiungi_tabelle puts the body in CENTER and the
        // strip in NORTH.
        p.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        p.setName("p"); // NOI18N
        p.setLayout(new BorderLayout());
        jPanelElenco.add(p, BorderLayout.CENTER);

        // Second tab, index 1, which the Filtra button selects after loading.
        jTabbedPane1.addTab("Elenco", jPanelElenco);

        // The grouped tab repeats the detail tab's layout with its own footer fields, whose names
        // end in 1.
        jPanelElencoRaggruppato.setName("jPanelElencoRaggruppato"); // NOI18N
        jPanelElencoRaggruppato.setLayout(new BorderLayout());

        panel3.setName("panel3"); // NOI18N
        panel3.setLayout(new GridBagLayout());

        jLabelTotaleCompetenza1.setName("jLabelTotaleCompetenza1");
        jLabelTotaleCompetenza1.setText("Totale Dare");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 6;
        gridBagConstraints.gridy = 2;
        panel3.add(jLabelTotaleCompetenza1, gridBagConstraints);

        label11.setName("label11");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 9;
        gridBagConstraints.gridy = 0;
        panel3.add(label11, gridBagConstraints);

        label12.setName("label12");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 9;
        gridBagConstraints.gridy = 0;
        panel3.add(label12, gridBagConstraints);

        label13.setName("label13");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 2;
        panel3.add(label13, gridBagConstraints);

        label14.setName("label14");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 9;
        gridBagConstraints.gridy = 0;
        panel3.add(label14, gridBagConstraints);

        label15.setName("label15");
        label15.setText("                                                                              ");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        panel3.add(label15, gridBagConstraints);

        label16.setName("label16");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 9;
        gridBagConstraints.gridy = 0;
        panel3.add(label16, gridBagConstraints);

        label17.setName("label17");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 9;
        gridBagConstraints.gridy = 0;
        panel3.add(label17, gridBagConstraints);

        label18.setName("label18");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 9;
        gridBagConstraints.gridy = 0;
        panel3.add(label18, gridBagConstraints);

        label19.setName("label19");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 9;
        gridBagConstraints.gridy = 0;
        panel3.add(label19, gridBagConstraints);

        jTextTotaleDare1.setName("jTextTotaleDare1");
        jTextTotaleDare1.setPreferredSize(new Dimension(60, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 7;
        gridBagConstraints.gridy = 2;
        panel3.add(jTextTotaleDare1, gridBagConstraints);

        jLabelTotaleSaldo1.setName("jLabelTotaleSaldo1");
        jLabelTotaleSaldo1.setText("                   Totale Saldo");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 14;
        gridBagConstraints.gridy = 2;
        panel3.add(jLabelTotaleSaldo1, gridBagConstraints);

        jTextTotaleSaldo1.setName("jTextTotaleSaldo1");
        jTextTotaleSaldo1.setPreferredSize(new Dimension(60, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 15;
        gridBagConstraints.gridy = 2;
        panel3.add(jTextTotaleSaldo1, gridBagConstraints);

        jLabelTotaleAvere1.setName("jLabelTotaleAvere1");
        jLabelTotaleAvere1.setText("                       Totale Avere");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 11;
        gridBagConstraints.gridy = 2;
        panel3.add(jLabelTotaleAvere1, gridBagConstraints);

        jTextTotaleAvere1.setName("jTextTotaleAvere1");
        jTextTotaleAvere1.setPreferredSize(new Dimension(60, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 12;
        gridBagConstraints.gridy = 2;
        panel3.add(jTextTotaleAvere1, gridBagConstraints);

        jLabel15.setText("                          ");
        jLabel15.setName("jLabel15");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 16;
        gridBagConstraints.gridy = 2;
        panel3.add(jLabel15, gridBagConstraints);

        jPanelElencoRaggruppato.add(panel3, BorderLayout.PAGE_END);

        // p2 is filled by aggiungi_tabelle with the grouped body and its strip.
        p2.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        p2.setName("p2"); // NOI18N
        p2.setLayout(new BorderLayout());
        jPanelElencoRaggruppato.add(p2, BorderLayout.CENTER);

        // Third tab, index 2.
        jTabbedPane1.addTab("Elenco Raggruppato", jPanelElencoRaggruppato);

        getContentPane().add(jTabbedPane1, BorderLayout.CENTER);

        // Sizes the frame to its components; the constructor then sets the size and position that
        // were saved.
        pack();
    }

    /**
     * Selects view row 0 when the detail model has rows; this goes through valueChanged and on to
     * seleziona.
     */
    private void jButtonFirstActionPerformed(ActionEvent evt) {
            if (mtm.getRowCount() != 0) {
                jTableMastrino.getSelectionModel().setSelectionInterval(0, 0);
            }
    }

    private void jButtonPreviousActionPerformed(ActionEvent evt) {
            // Acts only when a row below the first is selected, so with no selection (-1) or on
            // row 0 nothing happens.
            if (jTableMastrino.getSelectedRow() > 0) {
                if (mtm.getRowCount() != 0) {
                    try {
                        // Moves the selection one row up in view order.
                        jTableMastrino.getSelectionModel().setSelectionInterval(jTableMastrino.getSelectedRow() - 1, jTableMastrino.getSelectedRow() - 1);
                    } catch (Exception e) {
                        MyTrace.log.info("è il primo elemento del vettore");
                        Funzioni.inviaBugPerEmail(e);
                        Funzioni.LogStackTrace(e);
                    }
                }
            }
    }

    /**
     * Selects the row after the current one; with no selection, -1 + 1 selects row 0.
     */
    private void jButtonNextActionPerformed(ActionEvent evt) {
            if (mtm.getRowCount() != 0) {
                try {
                    // Past the last row, the index is one beyond the model; valueChanged's range
                    // check then skips seleziona.
                    jTableMastrino.getSelectionModel().setSelectionInterval(jTableMastrino.getSelectedRow() + 1, jTableMastrino.getSelectedRow() + 1);
                } catch (Exception e) {
                    MyTrace.log.info("è l'ultimo elemento del vettore");
                    Funzioni.inviaBugPerEmail(e);
                    Funzioni.LogStackTrace(e);
                }
            }
    }

    private void jButtonLastActionPerformed(ActionEvent evt) {
            if (mtm.getRowCount() != 0) {
                // Uses the model's row count as a view index, which gives the same last row as
                // long as the sorter hides no rows.
                jTableMastrino.getSelectionModel().setSelectionInterval(mtm.getRowCount() - 1, mtm.getRowCount() - 1);
            }
    }

    /**
     * Runs the detail load first and the grouped load second. Each builds and runs its own copy of
     * the query from the same field values.
     */
    private void jButtonFiltroActionPerformed(ActionEvent evt) {
        filtra();
        filtra_raggruppato();
        // Index 1 is the "Elenco" tab added second in initComponents.
        jTabbedPane1.setSelectedIndex(1);//vado sul tab elenco

        Mastrino m = new Mastrino();
    }

    private void p1KeyReleased(KeyEvent evt) {
    }

    /**
     * Writes the new size under this class name, so the constructor can restore it the next time
     * the frame opens.
     */
    private void finestra_ridimensionata(ComponentEvent evt) {
        ConfigurazioneFinestre.SetDimension(this.getClass().getName(), this.getSize());
    }

    /**
     * Writes the new location under the same key that the constructor reads.
     */
    private void posizione_finestra(ComponentEvent evt) {
        ConfigurazioneFinestre.SetPoint(this.getClass().getName(), this.getLocation());
    }

    private void panel2KeyReleased(KeyEvent evt) {
    }

    /**
     * Prints the rows from the last filtra call, with the date fields as currently typed and the
     * last account heading. Changing the dates without filtering again makes the printed range
     * differ from the rows.
     */
    private void jButtonStampaActionPerformed(ActionEvent evt) {
        StampaMastrino stampa = new StampaMastrino();
        stampa.elabora2(insieme_m.vettoreMastrino, data_DA.getText(), data_A.getText(), intestazione);

    }                                                                                        

    /**
     * Cell editor for String cells in both strip tables; it adds nothing to RicercaCellEditor.
     */
    public class TextEditor extends RicercaCellEditor {
    }
    
    //metodo per la selezione delle righe dal jtable
    @Override
    public void valueChanged(ListSelectionEvent e) {
            // The sentinel 1000000000 fails the range check below for any realistic row count. It
            // stays in place when filtering is on and nothing is selected, so that case skips
            // seleziona.
            int modelRow = 1000000000;
            // Always reads the detail table, whichever of the two selection models fired the
            // event.
            int viewRow = jTableMastrino.getSelectedRow();
            // With filtering on, the view row is mapped through the sorter to the model row; a
            // view row of -1, meaning no selection, keeps the sentinel.
            if (in_filter == true) {
                if (viewRow >= 0) {
                    modelRow = jTableMastrino.convertRowIndexToModel(viewRow);
                }
            } else {
                // Without filtering the view index is taken as the model index; -1 then fails the
                // check below.
                modelRow = viewRow;
            }
            //il controllo di validità riga deve essere maggiore di 0 per le modifiche eseguite sulla tabella
            //il control di validità riga deve essere più piccola del numero totale di righe del model
            if (modelRow <= mtm.getRowCount() - 1 && modelRow >= 0) {

                // Reached only for 0 <= modelRow <= getRowCount() - 1. For example, with 3 rows,
                // rows 0 to 2 pass and 3 or -1 do not.
                seleziona(modelRow);

            }
    }

    /**
     * The mouse handlers have no body, although formatta and formatta2 add this frame as a mouse
     * listener on both tables.
     */
    @Override
    public void mouseClicked(MouseEvent e) {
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

    /**
     * The internal-frame handlers have no body; moves and resizes are handled by the component
     * listener in initComponents.
     */
    @Override
    public void internalFrameOpened(InternalFrameEvent e) {
    }

    @Override
    public void internalFrameClosing(InternalFrameEvent e) {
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
    /**
     * Components created in initComponents. The constructor, formatta and formatta2 use panel2,
     * jPanel1, p, p2 and the six total fields, so initComponents must run before any of them.
     */
    private JButton jButtonFiltro;
    private JButton jButtonFirst;
    private JButton jButtonLast;
    private JButton jButtonNext;
    private JButton jButtonPrevious;
    private JButton jButtonStampa;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel14;
    private JLabel jLabel15;
    private JLabel jLabel2;
    private JLabel jLabel29;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JLabel jLabelDataA;
    private JLabel jLabelDataDA;
    private JLabel jLabelDescrizioneConto;
    private Label jLabelTotaleAvere;
    private Label jLabelTotaleAvere1;
    private Label jLabelTotaleCompetenza;
    private Label jLabelTotaleCompetenza1;
    private Label jLabelTotaleSaldo;
    private Label jLabelTotaleSaldo1;
    private JPanel jPanel1;
    private JPanel jPanelElenco;
    private JPanel jPanelElencoRaggruppato;
    private JPanel jPanelFiltro;
    private JToolBar.Separator jSeparator1;
    private JToolBar.Separator jSeparator2;
    private JTabbedPane jTabbedPane1;
    private JTextField jTextTotaleAvere;
    private JTextField jTextTotaleAvere1;
    private JTextField jTextTotaleDare;
    private JTextField jTextTotaleDare1;
    private JTextField jTextTotaleSaldo;
    private JTextField jTextTotaleSaldo1;
    private JToolBar jToolBar1;
    private Label label10;
    private Label label11;
    private Label label12;
    private Label label13;
    private Label label14;
    private Label label15;
    private Label label16;
    private Label label17;
    private Label label18;
    private Label label19;
    private Label label2;
    private Label label3;
    private Label label4;
    private Label label5;
    private Label label6;
    private Label label7;
    private Label label8;
    private Label label9;
    private JPanel p;
    private JPanel p1;
    private JPanel p2;
    private Panel panel1;
    private Panel panel2;
    private Panel panel3;
}
