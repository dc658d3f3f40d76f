/*
 * Lists the registrations whose accounting causale matches the configured key
 * cc_nota_di_credito_da_fornitore_da_magazzino, and lets the user view, create or edit one
 * together with its stock movements, ledger rows and VAT rows. Selecting a list row calls
 * seleziona, which loads ddu_selezione and fills the form through riempi_campi. Nuovo and Modifica
 * set in_new and in_modifica, and visualizzazione then enables the fields to match. Leaving the
 * number field or a date field runs aggiornamento, which assigns registration and protocol
 * numbers. Opening the Contabilità tab or saving runs check and then costruisci, which copies the
 * form into the Registrazione and derives locked rows and totals before inserisci or modifica
 * stores it.
 */
package magazzino.ncIN;

import anagrafiche.banche.MyBanche;
import anagrafiche.clienti_fornitori.Anagrafica;

import dalrovia.rapportino.MyRapportino;

import tellebex.MyDesktopWindow;
import tellebex.causali_contabili.CausaleContabile;
import tellebex.configurazioni.ConfigurazioneFinestre;
import tellebex.configurazioni.Configurazioni;
import tellebex.configurazioni.MyProprietaFrame;
import tellebex.conti_correnti.ContoCorrente;
import tellebex.iva.Aliquota;
import tellebex.iva.MyConfiguraAliquotaIVA;
import tellebex.iva.RegistriIVA;
import tellebex.piano_dei_conti.Conto5;
import tellebex.piano_dei_conti.MyConto5;
import tellebex.primanota.InsiemePNIva;
import tellebex.primanota.InsiemePNRiga;
import tellebex.primanota.InsiemePartite;
import tellebex.primanota.PNIva;
import tellebex.primanota.PNIvaMagTableModel;
import tellebex.primanota.PNRiga;
import tellebex.primanota.PNRigaMagTableModel;
import tellebex.primanota.Partita;
import tellebex.primanota.Registrazione;
import tellebex.scadenziario.InsiemeScadenze;
import tellebex.trattamento_economico.MyTrattamentoEconomico;
import tellebex.trattamento_economico.TrattamentoEconomico;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.FocusEvent;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.RowFilter;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableRowSorter;

import magazzino.articoli.Articolo;
import magazzino.movimenti.InsiemeMovimentiMagazzino;
import magazzino.movimenti.MovimentoMagazzino;
import magazzino.movimenti.MovimentoMagazzinoTableModel;
import magazzino.movimenti.MyGiacenzeOut;

import utils.ClientiFornitoriField;
import utils.ComboInsertEditor;
import utils.DataCellRenderer;
import utils.DateField;
import utils.DateInsertEditor;
import utils.Funzioni;
import utils.FunzioniDate;
import utils.GenericTableRenderer;
import utils.Money;
import utils.MyTrace;
import utils.RicercaCellComboRenderer;
import utils.RicercaCellEditor;
import utils.RicercaCellRenderer;
import utils.TextInsertEditor;
import utils.TimeFormatter;
import utils.ToolTipHeader;

/** Registrazione delle note di credito passive da magazzino */
public class MyncIN extends javax.swing.JInternalFrame implements ListSelectionListener {

    /**
     * Edit-mode toolbar that holds only Salva and Annulla. crea_toolbar builds it, and
     * visualizzazione swaps it with jToolBar1 at the top of the content pane whenever in_modifica
     * changes, so only one of the two toolbars is shown at a time.
     */
    JToolBar jToolBarMod;
    /**
     * Model behind the list table. filtra and the database branch of TextEditor.newFilter feed it
     * insieme_ddu.vettore_fp, so a model row index is also an index into that vector, which
     * seleziona relies on.
     */
    NCInTableModel dtm;
    /**
     * Model of the search table above the list. It holds one row of seven empty strings while
     * filtering is on, and TextEditor turns each cell edited there into a filter for the matching
     * list column.
     */
    NCInFixedModel ddifm;
    /**
     * Documents currently loaded. filtra and every database search replace it, so a reference into
     * vettore_fp taken before a reload points to an object that is no longer listed.
     */
    InsiemeNCIn insieme_ddu;
    JScrollPane scroll;
    JTable jTableDDI;
    JScrollPane fixedScroll;
    JTable fixedTable;
    /**
     * Sorter installed on jTableDDI. In-memory searches set its row filter, and valueChanged
     * converts view rows through it only while in_filter is true.
     */
    private TableRowSorter<NCInTableModel> sorter;
    RowFilter<NCInTableModel, Object> rf = null;
    /**
     * Holds one filter per list column, at that column's index. The starting pattern "(?i)" is an
     * empty case-insensitive regex that matches any cell, so an untouched column never removes
     * rows when RowFilter.andFilter combines the list.
     */
    ArrayList<RowFilter<NCInTableModel, Object>> andFilters = new ArrayList<RowFilter<NCInTableModel, Object>>();
    MovimentoMagazzinoTableModel mtm;
    PNRigaMagTableModel pnr_tm;
    PNIvaMagTableModel pni_tm;
    /**
     * True while the search row is shown. The Filtra toggle flips it, and valueChanged reads it to
     * decide whether the selected view row must be mapped to a model row.
     */
    boolean in_filter = false;
    /**
     * True while the detail form can be edited. visualizzazione reads it for every field and
     * table, and the Contabilità tab rebuilds the accounting data only while it is set.
     */
    boolean in_modifica = false;
    /**
     * True from Nuovo until a successful insert. It makes Salva call inserisci rather than
     * modifica, skips the last-protocol check in aggiornamento, is passed to costruisci_scadenze,
     * and stops the add-row handlers from copying the registration id of a document not yet
     * stored.
     */
    boolean in_new = false;
    /**
     * filtra sets this when the query returns as many rows as the configured limit. From then on a
     * search asks the database instead of filtering the rows in memory, because rows beyond the
     * limit were never loaded.
     */
    boolean non_tutte_le_righe = false;
    /**
     * Document date field. Like data_reg it is a DateFieldLocal, so losing focus strips its spaces
     * and reruns aggiornamento.
     */
    DateField data_nc;
    DateField data_reg;
    TimeFormatter mf = null;
    /**
     * Document shown in the detail tab. riempi_campi reads it, and costruisci, the add-row
     * handlers and the supplier field write into it and into its Registrazione (getR()). For a new
     * document getR() stays null until costruisci creates the Registrazione.
     */
    public NCIn ddu_selezione;
    Funzioni f = new Funzioni();
    FunzioniDate fda = new FunzioniDate();
    /**
     * Frame that opened this one, if any. chiusura_finestra clears a flag on it when it is a
     * MyRapportino.
     */
    public JInternalFrame chiamante;
    public int row_chiamante;
    /** finestra aperta */
    public boolean f_fornitori_open = false;
    /** finestra aperta */
    public boolean f_te_open = false;
    /** finestra aperta */
    public boolean f_ba_open = false;
    /** finestra aperta */
    public boolean aiuto_riga_open = false;
    /**
     * Guard for the account lookup of the ledger rows. aiuto_riga opens the lookup only while this
     * is false and then sets it to true. It is public, so another frame can clear it.
     */
    public boolean aiuto_riga_c = false;
    /**
     * Guard for the VAT rate lookup, used by aiuto_iva in the same way.
     */
    public boolean aiuto_iva_a = false;
    /** finestra aperta */
    public boolean aiuto_aliquota_open = false;
    public boolean f_giacenza_ordini = false;
    int id_registro_chiamante;
    /**
     * Supplier code field. Its text is "F" followed by the anagrafica code, which is why
     * riempi_campi adds the "F" and costruisci drops the first character before the lookup.
     */
    public ClientiFornitoriField jTextFornitore;
    /**
     * View row that valueChanged handled last. Starting at -1 makes the first selection of row 0
     * count as a change, and repeated events for the same row are ignored.
     */
    int riga_selezionata_nella_tabella = -1;
    /**
     * Row last selected in the movements table, or -1 once that selection is cleared. The
     * delete-row handler uses it as an index into the movement list.
     */
    int riga_articolo_sel = 0;

    /** Crea nuovo form */
    public MyncIN() {
        // Start time for the performance line logged at the end of the constructor.
        long tempo_di_visualizzazione = System.currentTimeMillis();
        MyTrace.log.info("START ISTANZA MAG/REGISTRAZIONE (MyDDI)");
        // Without the DDI_Visualizza permission, error "7.1" is reported and the frame is disposed
        // before any model or component is built. Nothing else in the frame may be used after this
        // return.
        if (!MyDesktopWindow.profilo.controllaPermesso("DDI_Visualizza")) {
            Configurazioni.eccezione.gestisci("7.1", null);
            dispose();
            return;
        }
        dtm = new NCInTableModel();
        insieme_ddu = new InsiemeNCIn();
        jTableDDI = new JTable(dtm);
        jTableDDI.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        sorter = new TableRowSorter<NCInTableModel>(dtm);
        // Fills andFilters with one match-all filter per column. TextEditor later replaces entries
        // by column index with set, so the list must already be as long as the column count before
        // any search.
        for (int i = 0; i < dtm.getColumnCount(); i++) {
            RowFilter<NCInTableModel, Object> rf_local = RowFilter.regexFilter("(?i)", i);
            andFilters.add(i, rf_local);
        }
        ddifm = new NCInFixedModel();
        ddifm.setFIXED_NUM(0);
        fixedTable = new JTable(ddifm);
        fixedTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        mtm = new MovimentoMagazzinoTableModel();
        pnr_tm = new PNRigaMagTableModel();
        pni_tm = new PNIvaMagTableModel();
        // initComponents builds the detail tables with these three models but then gives each one
        // an empty DefaultTableModel. That is why the real models are set again once the date and
        // supplier fields are placed.
        initComponents();
        mf = new TimeFormatter();
        // One constraints object is reused for the three fields below. Each placement sets gridx,
        // gridy, anchor and insets again, so no value carries over. The chosen cells are the ones
        // initComponents leaves empty under the labels for the document date, the registration
        // date and the supplier.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        data_nc = new DateFieldLocal(mf);
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 10, 0);
        jPanel2.add(data_nc, gridBagConstraints);
        data_reg = new DateFieldLocal(mf);
        gridBagConstraints.gridx = 6;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel3.add(data_reg, gridBagConstraints);
        // The supplier field is created here because it is a local subclass that needs this frame
        // and updates the label, treatment and IBAN fields when it loses focus.
        jTextFornitore = new ClientiFornitoriFieldLocal(this, "F");
        jTextFornitore.tipo = "F";
        jTextFornitore.setPreferredSize(new Dimension(100, 27));
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel3.add(jTextFornitore, gridBagConstraints);
        jTextFornitore.setPreferredSize(new Dimension(100, 27));

        // Puts back the real models that initComponents replaced with empty ones. riempi_campi and
        // azzera later swap in fresh models for each document.
        jTableMagazzino.setModel(mtm);
        jTablePNRighe.setModel(pnr_tm);
        jTablePNIva.setModel(pni_tm);

        // Order matters here. The edit toolbar must exist before visualizzazione swaps it in, and
        // the list is loaded before the selection listener is attached. formatta then selects row
        // 0, which fires valueChanged and fills the detail tab with the first document.
        crea_toolbar();
        aggiungi_tabelle();
        filtra();
        ListSelectionModel listSelectionModel = jTableDDI.getSelectionModel();
        listSelectionModel.addListSelectionListener(this);
        formatta();
        visualizzazione();
        // Runs after visualizzazione, so the permission check has the last word on the three
        // list-mode buttons.
        this.controlla_diritti();
        // Restores the position and size that posizione_finestra and finestra_ridimensionata saved
        // under this class name. When nothing is stored, it uses (200, 0) and 860 x 800.
        this.setLocation(ConfigurazioneFinestre.GetPoint(getClass().getName(), new Point(200, 0)));
        this.setSize(ConfigurazioneFinestre.GetDimension(getClass().getName(), new Dimension(860, 800)));
        MyTrace.log.info("PERFORMANCE: MuDDI ISTANZIATA in=" + (System.currentTimeMillis() - tempo_di_visualizzazione) + " millisecondi");
    }

    /**
     * Disables only the buttons that start a change. The save toolbar can be reached only through
     * Nuovo or Modifica, so a user without DDI_Modifica cannot reach Salva from this frame.
     */
    private void controlla_diritti() {
        if (!MyDesktopWindow.profilo.controllaPermesso("DDI_Modifica")) {
            jButtonModifica.setEnabled(false);
            jButtonNuovo.setEnabled(false);
            jButtonElimina.setEnabled(false);
        }
    }

    /**
     * Builds the edit toolbar without adding it anywhere; visualizzazione places it. Unlike the
     * list toolbar buttons, both buttons here are focusable, so clicking one moves focus away from
     * the field being edited and runs that field's focus-lost handler.
     */
    private void crea_toolbar() {
        jToolBarMod = new JToolBar();
        JButton jButtonSalva = new JButton();
        JButton jButtonAnnulla = new JButton();
        jButtonSalva.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/document-save-as.png"))); // NOI18N
        jButtonSalva.setText("Salva");
        jButtonSalva.setFocusable(true);
        jButtonSalva.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonSalva.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonSalvaActionPerformed(evt);
            }
        });
        jToolBarMod.add(jButtonSalva);
        jButtonAnnulla.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/edit-undo.png"))); // NOI18N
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
    }

    /**
     * Sets up the list as two tables that share columns. fixedTable holds only the header and the
     * search row and sits at the north of panel p. jTableDDI, whose own header is suppressed,
     * fills the centre.
     */
    private void aggiungi_tabelle() {
        // Overriding setColumnHeaderView with an empty body stops this scroll pane from showing
        // the list table's header, so the only visible header is the one in fixedScroll.
        scroll = new JScrollPane(jTableDDI) {

            @Override
            public void setColumnHeaderView(java.awt.Component view) {
            }
        };
        scroll.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);

        fixedScroll = new JScrollPane(fixedTable);
        // The fixed pane always reserves a vertical scrollbar. The bar installed below has a real
        // bar's preferred size but paints nothing, so the space is set aside without a visible
        // bar.
        fixedScroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);

        fixedScroll.setPreferredSize(new Dimension(400, 25));
        JScrollBar bar = fixedScroll.getVerticalScrollBar();
        JScrollBar dummyBar = new JScrollBar() {

            @Override
            public void paint(Graphics g) {
            }
        };
        dummyBar.setPreferredSize(bar.getPreferredSize());
        fixedScroll.setVerticalScrollBar(dummyBar);

        // The list has no horizontal scrollbar of its own. Moving the fixed table's horizontal bar
        // sets the same value on the list's hidden bar, so the columns of both tables scroll
        // together.
        final JScrollBar bar1 = scroll.getHorizontalScrollBar();
        JScrollBar bar2 = fixedScroll.getHorizontalScrollBar();
        bar2.addAdjustmentListener(new AdjustmentListener() {

            @Override
            public void adjustmentValueChanged(AdjustmentEvent e) {
                bar1.setValue(e.getValue());
            }
        });
        jTableDDI.setModel(dtm);
        // setAutoCreateRowSorter installs a sorter that the next line replaces. The sorter left in
        // use is the field that the search code filters.
        jTableDDI.setAutoCreateRowSorter(true);
        jTableDDI.setRowSorter(sorter);
        jTableDDI.setFillsViewportHeight(true);
        p.add(scroll, BorderLayout.CENTER);
        p.add(fixedScroll, BorderLayout.NORTH);
    }

    /**
     * Clears the detail form; Nuovo and seleziona both call it. The NC date defaults to today,
     * while the registration date gets "00-00-0000", which check rejects and aggiornamento
     * replaces with today.
     */
    public void azzera() {
        jTextNNc.setText("");
        jTextAnnoNc.setText("");
        data_nc.setText(fda.dataCorrenteIt());
        jTextCausale.setText("");
        jTextFornitore.setText("");
        jLabelF.setText("** Non definito **");
        jTextNReg.setText("");
        jTextAnnoReg.setText("");
        data_reg.setText("00-00-0000");
        jTextNote.setText("");
        jTextRegIVA.setText("");
        jLabelRI.setText("** Non definito **");
        jTextProtIVA.setText("");
        jTextAnnoProt.setText("");
        jTextTE.setText("");
        jTextIBAN.setText("");
        jTextBancaAppoggio.setText("");

        // Each detail table gets a new model over an empty list, so no row of the previous
        // document stays visible. The old lists are left untouched because they may belong to a
        // loaded document.
        mtm = new MovimentoMagazzinoTableModel();
        mtm.setDataMagazzino(new ArrayList<MovimentoMagazzino>());
        jTableMagazzino.setModel(mtm);

        pni_tm = new PNIvaMagTableModel();
        pni_tm.setDataPNIva(new Vector<PNIva>());
        jTablePNIva.setModel(pni_tm);


        pnr_tm = new PNRigaMagTableModel();
        pnr_tm.setDataPNRiga(new Vector<PNRiga>());
        jTablePNRighe.setModel(pnr_tm);
        // Reinstalls the row height, editors and renderers on the three detail tables after their
        // models were replaced.
        formatta_dettagli();
        jTextTotImponibile.setText("");
        jTextTotIVA.setText("");
        jTextTot.setText("");
    }

    /** Setta la visualizzazione */
    public void visualizzazione() {
        // Every editable field and every detail table follows in_modifica. The number, year,
        // causale, register and protocol fields are not touched here, so they keep the disabled
        // state set in initComponents.
        jTextNNc.setEnabled(in_modifica);
        data_nc.setEnabled(in_modifica);
        jTextBancaAppoggio.setEnabled(in_modifica);
        jTextIBAN.setEnabled(in_modifica);
        jTextTE.setEnabled(in_modifica);
        data_reg.setEnabled(in_modifica);
        jComboIVAP.setEnabled(in_modifica);
        jTextFornitore.setEnabled(in_modifica);
        jTextNote.setEnabled(in_modifica);
        jTableMagazzino.setEnabled(in_modifica);
        jButtonAddRigaRow.setEnabled(in_modifica);
        jTablePNRighe.setEnabled(in_modifica);
        jTablePNIva.setEnabled(in_modifica); //PERMETTO LA MODIFICA
        // While editing, the Salva/Annulla toolbar replaces the list toolbar and the Elenco tab is
        // disabled. No other document can be selected until the edit is saved or abandoned.
        if (in_modifica) {
            getContentPane().remove(jToolBar1);
            getContentPane().add(jToolBarMod, BorderLayout.NORTH);
            jTabbedPane1.setEnabledAt(0, false);
        } else {
            getContentPane().remove(jToolBarMod);
            getContentPane().add(jToolBar1, BorderLayout.NORTH);
            jTabbedPane1.setEnabledAt(0, true);
        }
        // validate and repaint are needed because toolbars were removed and added after the frame
        // was laid out.
        getContentPane().validate();
        getContentPane().repaint();
    }

    public void formatta() {
        // Selecting row 0 fires valueChanged, which loads the first listed document into the
        // detail tab. If row 0 was already the handled row, nothing is reloaded. The constructor,
        // Salva, Refresh and the filter buttons all call this after refreshing the list.
        jTableDDI.getSelectionModel().setSelectionInterval(0, 0);
        jTableDDI.setDefaultRenderer(Object.class, new GenericTableRenderer());
        fixedTable.setRowHeight(30);
        // String cells of the search row are edited with TextEditor, whose newFilter turns the
        // typed text into a list filter.
        fixedTable.setDefaultEditor(String.class, new TextEditor());
        fixedTable.setDefaultRenderer(Object.class, new RicercaCellRenderer());
        JTableHeader h = fixedTable.getTableHeader();
        h.setResizingAllowed(false);
    }

    public void formatta_dettagli() {
        // The listener only copies the selected row of the movements table into riga_articolo_sel.
        // That value is a view index and becomes -1 when the selection is cleared.
        ListSelectionModel listSelectionModel = jTableMagazzino.getSelectionModel();
        listSelectionModel.addListSelectionListener(new ListSelectionListener() {

            @Override
            public void valueChanged(ListSelectionEvent e) {

                int row = jTableMagazzino.getSelectedRow();
                riga_articolo_sel = row;
            }
        });

        // Generic cells in all three detail tables use TextInsertEditor subclasses, whose
        // chiama_aiuto and azione_focus_lost call back into this frame. Cells of class JCheckBox
        // are edited and drawn as a combo of "Dare" and "Avere", and Date cells get date editors
        // and renderers.
        jTableMagazzino.setRowHeight(27);
        jTableMagazzino.setDefaultEditor(Object.class, new TextRigaEditor());
        jTableMagazzino.setDefaultEditor(Date.class, new DateInsertEditor());
        jTableMagazzino.setDefaultRenderer(Object.class, new RicercaCellRenderer());
        jTableMagazzino.setDefaultRenderer(Date.class, new DataCellRenderer());
        jTablePNRighe.setRowHeight(27);
        jTablePNRighe.setDefaultEditor(Object.class, new TextPNRigaEditor());
        jTablePNRighe.setDefaultEditor(JCheckBox.class, new ComboInsertEditor(new String[]{"Dare", "Avere"}));
        jTablePNRighe.setDefaultRenderer(Object.class, new RicercaCellRenderer());
        jTablePNRighe.setDefaultRenderer(JCheckBox.class, new RicercaCellComboRenderer(new String[]{"Dare", "Avere"}));
        jTablePNRighe.setDefaultRenderer(Date.class, new DataCellRenderer());
        jTablePNRighe.setDefaultEditor(Date.class, new DateInsertEditor());
        jTablePNIva.setRowHeight(27);
        jTablePNIva.setDefaultEditor(Object.class, new TextIVAEditor());
        jTablePNIva.setDefaultEditor(JCheckBox.class, new ComboInsertEditor(new String[]{"Dare", "Avere"}));
        jTablePNIva.setDefaultRenderer(Object.class, new RicercaCellRenderer());
        jTablePNIva.setDefaultRenderer(JCheckBox.class, new RicercaCellComboRenderer(new String[]{"Dare", "Avere"}));

    }

    /**
     * Installs tooltip headers on both list tables, with one tooltip string per column in column
     * order. Any exception is swallowed, and the tables keep the headers they had.
     */
    public void header_tebella() {
        try {
            String[] toolTipStr = {"Numero Documento/Anno", "Numero Fattura/Anno", "Data Documento Di Trasorto", "Data Fattura", "Codice Fornitore", "Ragione Sociale Fornitore", "Descrizione"};
            ToolTipHeader header1 = new ToolTipHeader(jTableDDI.getColumnModel());
            ToolTipHeader header2 = new ToolTipHeader(fixedTable.getColumnModel());

            header1.setToolTipStrings(toolTipStr);
            header2.setToolTipStrings(toolTipStr);

            fixedTable.setTableHeader(header2);
            jTableDDI.setTableHeader(header1);
            header1.setResizingAllowed(false);
            header2.setResizingAllowed(false);
        } catch (Exception e) {
        }
    }

    public void filtra() {
        insieme_ddu = new InsiemeNCIn();
        // Loads only registrations whose causale code equals the configured value, newest document
        // date first. When righe_ricerca is not 0, LIMIT 0,n caps the number of rows.
        String where = "  WHERE conf_causale_contabile.codice='" + Configurazioni.hm.get("cc_nota_di_credito_da_fornitore_da_magazzino") + "'  ";
        String order_by = " ORDER BY registro.data_doc DESC ";
        if (Configurazioni.righe_ricerca != 0) {
            order_by += " LIMIT 0," + Configurazioni.righe_ricerca;
        }

        insieme_ddu.caricamento(where, order_by);
        // The model receives the same vector that insieme_ddu holds, so a model row index selects
        // the same object in vettore_fp.
        dtm.setDataDDI(insieme_ddu.vettore_fp);
        // For example, with a limit of 200 and 200 rows returned, non_tutte_le_righe becomes true
        // and later searches query the database; 150 rows leave the flag as it was. A limit of 0
        // loads everything and never sets the flag.
        if (Configurazioni.righe_ricerca != 0 && insieme_ddu.vettore_fp.size() >= Configurazioni.righe_ricerca) {
            non_tutte_le_righe = true;
        }

    }

    /** Riempi i campi a seconda della nota di credito scelta */
    public void seleziona(int row) {
        // row is a model index. azzera clears the form first, so no value of the previous document
        // survives when the new one lacks it. The selected object is the same instance held in the
        // list, so later edits made by costruisci change that list entry directly.
        // seleziona_dettagli loads its remaining data before riempi_campi reads it.
        ddu_selezione = new NCIn();
        azzera();
        ddu_selezione = insieme_ddu.vettore_fp.get(row);
        ddu_selezione.seleziona_dettagli();

        riempi_campi();
        MyTrace.log.info("MyDDI:  è stato selezionato il DDI avente id '" + ddu_selezione.getR().getIdregistro()+"'");
    }
    
    public void riempi_campi() {
        jTextNNc.setText(ddu_selezione.getR().getNum_doc());
        // An anno_prot of 0 is shown as an empty year rather than "0".
        if (ddu_selezione.getR().getAnno_prot() != 0) {
            jTextAnnoNc.setText(ddu_selezione.getR().getAnno_prot() + "");
        } else {
            jTextAnnoNc.setText("");
        }
        data_nc.setText(ddu_selezione.getR().getData_docIt());
        // Setting the text runs the supplier field's auto-completion, so its anagrafica is
        // resolved as soon as the document is shown.
        jTextFornitore.setText("F" + ddu_selezione.getR().getAnagrafica().getCodice());
        jLabelF.setText(ddu_selezione.getR().getAnagrafica().getRagione_sociale());
        jTextNote.setText(ddu_selezione.getR().getNote());

        // MOVIMENTI DI MAGAZZINO
        if (ddu_selezione.getInsieme_om() != null && !ddu_selezione.getInsieme_om().vettoreOM.isEmpty()) {
            mtm.setDataMagazzino(ddu_selezione.getInsieme_om().vettoreOM);
        }
        jTableMagazzino.setModel(mtm);

        //REGISTRAZIONE INDIVIDUATA
        if (ddu_selezione.getR() != null) {
            jTextNReg.setText(ddu_selezione.getR().getNum_reg() + "");
            jTextAnnoReg.setText(ddu_selezione.getR().getAnno_reg() + "");
            data_reg.setText(ddu_selezione.getR().getData_regIt());
            jTextCausale.setText(ddu_selezione.getR().getCc().getCodice());
            // The register is looked up by the id stored on the registration so its code and
            // description can be shown. Treatment and bank are turned from ids into a code and a
            // description through Funzioni.
            RegistriIVA registro_iva = new RegistriIVA();
            registro_iva.seleziona(ddu_selezione.getR().getId_registro_iva());
            jTextRegIVA.setText(registro_iva.getCodice());
            jLabelRI.setText(registro_iva.getDescrizione());
            jTextProtIVA.setText(ddu_selezione.getR().getProtocollo_iva() + "");
            jTextAnnoProt.setText(ddu_selezione.getR().getAnno_prot() + "");
            jTextTE.setText(f.codice_te(ddu_selezione.getR().getId_trattamento_economico()));
            jTextIBAN.setText(ddu_selezione.getR().getIban_cf());
            jTextBancaAppoggio.setText(f.descrizione_banca(ddu_selezione.getR().getId_banca_appoggio()));

            // PNRIGA
            if (ddu_selezione.getR().getInsieme_righe() == null) {
                ddu_selezione.getR().setInsieme_righe(new InsiemePNRiga());
            }

            //TOT IMPONIBILE
            Iterator i_r = ddu_selezione.getR().getInsieme_righe().vettoreRPN.iterator();
            Money tot_righe = new Money(BigDecimal.ZERO);
            PNRiga pnr;
            while (i_r.hasNext()) {
                pnr = (PNRiga) i_r.next();

                tot_righe = tot_righe.plus(pnr.getImporto());
            }
            //RIGHE
            pnr_tm.setDataPNRiga(ddu_selezione.getR().getInsieme_righe().vettoreRPN);
            jTablePNRighe.setModel(pnr_tm);
            // ////////////////////////////// IVA ///////////////////////////////////////////
            if (ddu_selezione.getR().getInsieme_iva() == null) {
                ddu_selezione.getR().setInsieme_iva(new InsiemePNIva());
            }
            Iterator i = ddu_selezione.getR().getInsieme_iva().vettoreIVAPN.iterator();
            PNIva pni;
            //TOT IVA
            Money tot_iva = new Money(BigDecimal.ZERO);
            while (i.hasNext()) {
                pni = (PNIva) i.next();
                tot_iva = tot_iva.plus(pni.getImposta());
            }
            pni_tm.setDataPNIva(ddu_selezione.getR().getInsieme_iva().vettoreIVAPN);
            jTablePNIva.setModel(pni_tm);
            jTextTotImponibile.setText(f.formattaNumero(tot_righe + ""));
            jTextTotIVA.setText(f.formattaNumero(tot_iva + ""));
            //TOT DOCUMENTO
            jTextTot.setText(f.formattaNumero(ddu_selezione.getR().getImporto_doc() + ""));
        }

        //ALTRO
        formatta_dettagli();
        visualizzazione();
    }


    /** Costruisci oggetto NCIn IN REGISTRAZIONE */
    private void costruisci() {
        // A new document has no registration yet, so one is created with empty VAT, row, partita
        // and scadenze sets that every later step can add to.
        if (ddu_selezione.getR() == null) {
            ddu_selezione.setR(new Registrazione());
            ddu_selezione.getR().setInsieme_iva(new InsiemePNIva());
            ddu_selezione.getR().setInsieme_righe(new InsiemePNRiga());
            ddu_selezione.getR().setInsieme_p(new InsiemePartite());
            ddu_selezione.getR().setInsieme_s(new InsiemeScadenze());
        }
        //NUMERI
        ddu_selezione.getR().setNum_reg(Integer.parseInt(jTextNReg.getText()));
        ddu_selezione.getR().setAnno_reg(Integer.parseInt(jTextAnnoReg.getText()));
        // Both dates are converted with fda.gira_data, the same conversion aggiornamento applies
        // before it takes the year.
        ddu_selezione.getR().setData_reg(fda.gira_data(data_reg.getText()));
        ddu_selezione.getR().setNum_doc(this.jTextNNc.getText());
        ddu_selezione.getR().setData_doc(fda.gira_data(data_nc.getText()));
        ddu_selezione.getR().setProtocollo_iva(Integer.parseInt(jTextProtIVA.getText()));
        ddu_selezione.getR().setAnno_prot(Integer.parseInt(jTextAnnoProt.getText()));

        Anagrafica forn = new Anagrafica();
        // substring(1) drops the leading "F". The supplier is looked up by the remaining code with
        // type "F" and its details are loaded, but only its id and the type are stored on the
        // registration.
        forn.seleziona_da_codice(jTextFornitore.getText().substring(1), "F");
        forn.seleziona_dettagli();
        ddu_selezione.getR().setTipo_cf("F");
        ddu_selezione.getR().setId_anagrafica(forn.getIdanag());

        //REGISTRO IVA E PROTOCOLLO
        RegistriIVA registro_iva = new RegistriIVA();
        // The VAT register is looked up by the code that aggiornamento copied from the causale.
        // Both its id and the object are kept on the registration, and calcola_totali_e_tabelle
        // reads the object when it builds new VAT rows.
        registro_iva.seleziona(jTextRegIVA.getText());
        ddu_selezione.getR().setId_registro_iva(registro_iva.getIdRegistro());
        ddu_selezione.getR().setRi(registro_iva);
        //ALTRO
        ddu_selezione.getR().setId_causale_contabile(f.id_causale_contabile(jTextCausale.getText()));
        ddu_selezione.getR().setNote(jTextNote.getText());
        ddu_selezione.getR().setId_banca_appoggio(f.id_banca_da_descrizione(jTextBancaAppoggio.getText()));
        ddu_selezione.getR().setIban_cf(jTextIBAN.getText());
        // Index 0 of the combo is "Si", so the flag is 1 for "Si" and 0 for "No". This depends on
        // the item order set in initComponents.
        if (jComboIVAP.getSelectedIndex() == 0) {
            ddu_selezione.getR().setIva_proporzionale(1);
        } else {
            ddu_selezione.getR().setIva_proporzionale(0);
        }


        if (ddu_selezione.getR().getTe() == null) {
            ddu_selezione.getR().setTe(new TrattamentoEconomico());
        }

        // A code that resolves to id 0 only produces a message here, because check already rejects
        // that case before both callers reach costruisci. A known code sets the id and reloads the
        // treatment with its details through a WHERE on that id.
        int id_te = f.id_trattamento_economico(jTextTE.getText());
        if (id_te != 0) {
            ddu_selezione.getR().setId_trattamento_economico(id_te);
            String w = " where idtrattamento_economico=" + id_te + " ";
            ddu_selezione.getR().getTe().seleziona(w);
            ddu_selezione.getR().getTe().seleziona_dettagli();
        } else {
            JOptionPane.showMessageDialog(this, "Inserire il trattamento economico");
        }

        //RIGHE + IVA  E TOTALI
        calcola_totali_e_tabelle();

        if (ddu_selezione.getR().getInsieme_p() == null) {
            ddu_selezione.getR().setInsieme_p(new InsiemePartite());
        }
        // A new registration gets a single partita of type "C", with tipo_cf "F" and segno 1, for
        // the whole document amount. When editing, only the first partita is updated with the new
        // amount and supplier; any others stay as they are.
        if (ddu_selezione.getR().getInsieme_p().vettoreP.isEmpty()) {//CASO 0!
            Partita p = new Partita();
            p.setTipo_cf("F");
            p.setSegno(1);
            p.setImporto(ddu_selezione.getR().getImporto_doc());
            p.setId_anagrafica(ddu_selezione.getR().getId_anagrafica());
            p.setTipo_partita("C");
            ddu_selezione.getR().getInsieme_p().vettoreP.add(p);

        } else {//CASO 1 (in caso di modifica!!)
            Partita p = (Partita) ddu_selezione.getR().getInsieme_p().vettoreP.elementAt(0);
            p.setImporto(ddu_selezione.getR().getImporto_doc());
            p.setId_anagrafica(ddu_selezione.getR().getId_anagrafica());
        }

        //SCADENZE
        String partenza = "";
        String note = "";
        // Scadenze start from the stored document date. The note is the number, a slash, the
        // protocol year, " del " and the displayed document date. The combo's "Si" is passed as a
        // boolean. A false result only shows the registration's message; costruisci returns
        // normally, so Salva still goes on to store the document.
        partenza = ddu_selezione.getR().getData_doc();


        note = ddu_selezione.getR().getNum_doc() + "/" + ddu_selezione.getR().getAnno_prot() + " del " + ddu_selezione.getR().getData_docIt();
        if (!ddu_selezione.getR().costruisci_scadenze(in_new, partenza,
                jComboIVAP.getSelectedItem().toString().equals("Si"), note)) {
            JOptionPane.showMessageDialog(this, ddu_selezione.getR().getMessage());
        }
    }

    /** costruisci le righe IVA e le righe contabili dai movimenti di magazzino e calcola i totali */
    public void calcola_totali_e_tabelle() {
        //IVA
        Money imponibile_materiali = new Money(BigDecimal.ZERO);
        Money imposta_materiali = new Money(BigDecimal.ZERO);
        Money totale_fattura_materiali = new Money(BigDecimal.ZERO);


        // Derives the locked VAT rows and ledger rows from the stock movements. In the first pass
        // every positive quantity is negated, so all movements are outgoing, and the distinct
        // aliquota ids of their articles are collected in first-seen order.
        if (ddu_selezione.getInsieme_om() != null && !ddu_selezione.getInsieme_om().vettoreOM.isEmpty()) {
            MovimentoMagazzino om;
            Iterator ir;

            java.util.Vector v_percentuali = new java.util.Vector();
            ir = ddu_selezione.getInsieme_om().vettoreOM.iterator();
            while (ir.hasNext()) {
                om = new MovimentoMagazzino();
                om = (MovimentoMagazzino) ir.next();
                // The negation changes the movement objects themselves, so afterwards the Articoli
                // table shows negative quantities. Running this again leaves them negative,
                // because only positive values are flipped.
                if (om.getQ_magazzino().isPlus()) {
                    om.setQ_magazzino(om.getQ_magazzino().negate());
                }
                int p = om.getA().getId_aliquota();
                if (!v_percentuali.contains(p)) {
                    v_percentuali.add(p);
                }
            }
            MyTrace.log.info("MyDDI: HO " + v_percentuali.size() + " TIPI DI ALIQUOTA IVA ");

            Iterator ip = v_percentuali.iterator();
            //ESTRAGGO I MOVIMENTI UGUALI
            while (ip.hasNext()) {
                // For each aliquota, the imponibile is the sum of purchase cost times the positive
                // quantity over the movements with that aliquota.
                int id_aliquota_corrente = (Integer) ip.next();

                Money imponibile_materiali_aliq = new Money(BigDecimal.ZERO);
                ir = ddu_selezione.getInsieme_om().vettoreOM.iterator();
                while (ir.hasNext()) {
                    om = (MovimentoMagazzino) ir.next();
                    int id_aliquota_om = om.getA().getId_aliquota();
                    if (id_aliquota_om == id_aliquota_corrente) {
                        // Example: two articles with aliquota id 3, one with cost 10 and quantity
                        // 2 and one with cost 5 and quantity 4, hold -2 and -4 after the first
                        // pass. Negating them again gives 10*2 + 5*4 = 40.
                        imponibile_materiali_aliq = imponibile_materiali_aliq.plus(om.getCosto_di_acquisto().multiply(
                                om.getQ_magazzino().negate()));
                    }
                }
                Aliquota aliquota_corrente = new Aliquota();
                String w = " WHERE idAliquota=" + id_aliquota_corrente + " ";
                aliquota_corrente.seleziona(w);
                // The rate read from the Aliquota row is divided by 100. With a rate of 22, the 40
                // above gives an imposta of 8.80.
                Money imposta_materiali_aliq = imponibile_materiali_aliq.times((aliquota_corrente.getAliquota() / 100.0));
                boolean trovato = false;

                // La riga IVA è già stata fatta?
                if (ddu_selezione.getR().getInsieme_iva() != null) {
                    Iterator i_iva = ddu_selezione.getR().getInsieme_iva().vettoreIVAPN.iterator();
                    PNIva pni_temp;
                    while (i_iva.hasNext()) {
                        pni_temp = (PNIva) i_iva.next();

                        // Only rows with bloccato 1 are recalculated. Every such row with this
                        // aliquota gets the new year, month, imponibile and imposta, while rows
                        // added by hand keep their values.
                        if (pni_temp.getBloccato() == 1 && pni_temp.getId_aliquota() == id_aliquota_corrente) {
                            trovato = true;
                            MyTrace.log.info("MyDDI: Ho trovato la riga dell'iva BLOCCATA con questa aliquota => Aggiorno i valori");

                            pni_temp.setAnno(ddu_selezione.getR().getAnno_prot());
                            pni_temp.setMese(Integer.parseInt(fda.mese(ddu_selezione.getR().getData_doc())));
                            pni_temp.setImponibile(imponibile_materiali_aliq);
                            pni_temp.setImposta(imposta_materiali_aliq);
                        }
                    }
                }
                // With no locked row for this aliquota, a new locked row is added. It gets segno
                // 2, the account from the causale's VAT account, and the register and protocol
                // from the registration. The row is added to the vector before its fields are set,
                // and since the vector holds the same object the result is the same.
                if (!trovato) {
                    MyTrace.log.info("MyDDI: Non ho trovato la riga dell'iva BLOCCATA con questa aliquota => Costruisco una nuopva riga iva");

                    PNIva pni = new PNIva();
                    if (ddu_selezione.getR().getInsieme_iva() == null) {
                        ddu_selezione.getR().setInsieme_iva(new InsiemePNIva());
                    }
                    ddu_selezione.getR().getInsieme_iva().vettoreIVAPN.add(pni);

                    pni.setBloccato(1);
                    pni.setAnno(ddu_selezione.getR().getAnno_prot());
                    pni.setId_aliquota(id_aliquota_corrente);
                    pni.setMese(Integer.parseInt(fda.mese(ddu_selezione.getR().getData_doc())));
                    pni.setId_conto(ddu_selezione.getR().getCc().getId_conto_iva());
                    pni.setSegno(2);
                    pni.setId_registro_iva(ddu_selezione.getR().getRi().getIdRegistro());
                    pni.setProtocollo_iva(ddu_selezione.getR().getProtocollo_iva());
                    pni.setR(ddu_selezione.getR());

                    pni.setImponibile(imponibile_materiali_aliq);
                    pni.setImposta(imposta_materiali_aliq);

                }
                imponibile_materiali = imponibile_materiali.plus(imponibile_materiali_aliq);
                imposta_materiali = imposta_materiali.plus(imposta_materiali_aliq);
            }
        } else {
            // Without movements, only a message is shown and the Articoli tab (index 1) is
            // selected. The code below still runs and shows the existing VAT and ledger rows, so
            // it relies on both sets being non-null, which costruisci and riempi_campi ensure.
            JOptionPane.showMessageDialog(this, "Non esistono oggetti in magazziono!!");
            jTabbedPane2.setSelectedIndex(1);
        }

        totale_fattura_materiali = imponibile_materiali.plus(imposta_materiali);

        //VISUALIZZA IN TABELLA I VALORI
        pni_tm.setDataPNIva(ddu_selezione.getR().getInsieme_iva().vettoreIVAPN);
        jTablePNIva.setModel(pni_tm);

        ///////////////////////////// COSTRUZIONE RIGHE PARTE 1 PARZIALE //////////////////////////////////////////

        if (ddu_selezione.getInsieme_om() != null && !ddu_selezione.getInsieme_om().vettoreOM.isEmpty()) {
            MovimentoMagazzino om;
            // The second pass groups movements by their article's stock account. The quantities
            // are already negative from the first pass, so negating them gives the positive
            // quantity again, and the example above gives 40 for a single account.
            Vector v_id_conti = new Vector();
            Iterator ir = ddu_selezione.getInsieme_om().vettoreOM.iterator();

            while((ir.hasNext())) {
                om=(MovimentoMagazzino)ir.next();
                int id_conto_da_considerare = om.getA().getId_conto_stock();
                if (!v_id_conti.contains(id_conto_da_considerare)) {
                    v_id_conti.add(id_conto_da_considerare);
                }
            }
            Iterator ip = v_id_conti.iterator();
            while (ip.hasNext()) {
                int id_c_corrente = (Integer) ip.next();

                Money imponibile_materiali_conto = new Money(BigDecimal.ZERO);
                ir = ddu_selezione.getInsieme_om().vettoreOM.iterator();
                while (ir.hasNext()) {
                    om=(MovimentoMagazzino)ir.next();
                    int id_conto_da_confrontare = om.getA().getId_conto_stock();
                    if(id_conto_da_confrontare==id_c_corrente){
                        imponibile_materiali_conto = imponibile_materiali_conto.plus(om.getCosto_di_acquisto().multiply(
                                om.getQ_magazzino().negate()));
                    }
                }

                boolean trovato = false;
                //VERIFICO SE LA RIGA ESISTE GIA'
                if (ddu_selezione.getR().getInsieme_righe() != null) {
                    PNRiga pnr_temp;
                    Iterator i_r = ddu_selezione.getR().getInsieme_righe().vettoreRPN.iterator();
                    while (i_r.hasNext()) {
                        pnr_temp = (PNRiga) i_r.next();

                        // The same rule applies to ledger rows: only rows with bloccato 1 and this
                        // account get the new amount, and manual rows are left alone.
                        if (pnr_temp.getBloccato() == 1 && pnr_temp.getId_conto() == id_c_corrente) {
                            trovato = true;
                            MyTrace.log.info("MyDDI: Ho trovato la riga  BLOCCATA con questa conto => Aggiorno i valori");

                            pnr_temp.setImporto(imponibile_materiali_conto);
                        }
                    }
                }
                if (!trovato) {
                    MyTrace.log.info("MyDDI: Non ho trovato la riga  BLOCCATA con questa conto => Costruisco una nuopva riga ");
                    if(ddu_selezione.getR().getInsieme_righe()==null){
                        ddu_selezione.getR().setInsieme_righe(new InsiemePNRiga());
                    }

                    PNRiga pnr = new PNRiga();
                    ddu_selezione.getR().getInsieme_righe().vettoreRPN.add(pnr);

                    // A new locked ledger row gets segno 2, competence start and end both set to
                    // the document date, and the registration id and object.
                    pnr.setBloccato(1);
                    pnr.setId_conto(id_c_corrente);
                    pnr.setInizio_competenza(ddu_selezione.getR().getData_doc());
                    pnr.setFine_competenza(ddu_selezione.getR().getData_doc());
                    pnr.setSegno(2);
                    pnr.setId_registro(ddu_selezione.getR().getIdregistro());
                    pnr.setR(ddu_selezione.getR());
                    pnr.setImporto(imponibile_materiali_conto);

                }
                imponibile_materiali=imponibile_materiali.plus(imponibile_materiali_conto);
            }
        }
        pnr_tm.setDataPNRiga(ddu_selezione.getR().getInsieme_righe().vettoreRPN);
        jTablePNRighe.setModel(pnr_tm);
        // calcola_totali then recomputes the three totals and importo_doc from all rows, locked or
        // manual.
        calcola_totali();
    }

    /**
     * Computes signed totals over every ledger and VAT row: segno 1 subtracts the amount and any
     * other segno adds it. Example: ledger rows of 40 (segno 2) and 5 (segno 1) give 35, and one
     * VAT row of 8.80 (segno 2) gives 8.80. The total of 43.80 is stored as importo_doc, and all
     * three figures are shown. ddu_selezione itself must not be null.
     */
    public void calcola_totali(){
        //RIGHE
        Money tot_righe = new Money(BigDecimal.ZERO);
        if (ddu_selezione.getR() != null && ddu_selezione.getR().getInsieme_righe() != null
                && !ddu_selezione.getR().getInsieme_righe().vettoreRPN.isEmpty()) {
            Iterator i_g = ddu_selezione.getR().getInsieme_righe().vettoreRPN.iterator();
            PNRiga pnriga;
            while (i_g.hasNext()) {
                pnriga = (PNRiga) i_g.next();
                Money val=new Money(BigDecimal.ZERO);
                if(pnriga.getSegno()==1)
                    val=pnriga.getImporto().negate();
                else
                    val=pnriga.getImporto();
                tot_righe=tot_righe.plus(val);
            }
        }
        //IVA
        Money tot_iva = new Money(BigDecimal.ZERO);
        if (ddu_selezione.getR() != null && ddu_selezione.getR().getInsieme_iva() != null
                && ddu_selezione.getR().getInsieme_iva().vettoreIVAPN.size() != 0) {
            Iterator i_i = ddu_selezione.getR().getInsieme_iva().vettoreIVAPN.iterator();
            PNIva pniva;
            while (i_i.hasNext()) {
                pniva = (PNIva) i_i.next();
                Money val=new Money(BigDecimal.ZERO);
                if(pniva.getSegno()==1)
                    val=pniva.getImposta().negate();
                else
                    val=pniva.getImposta();
                tot_iva=tot_iva.plus(val);
            }
        }
        //TOT DOCUMENTO
        Money totale_fattura = tot_iva.plus(tot_righe);
        if(ddu_selezione.getR()!=null)
            ddu_selezione.getR().setImporto_doc(totale_fattura);
        jTextTotImponibile.setText(f.formattaNumero(tot_righe+""));
        jTextTotIVA.setText(f.formattaNumero(tot_iva+""));
        jTextTot.setText(f.formattaNumero(totale_fattura+""));
   }

    /** Controlla i dati riempiti */
    private boolean check() {
        // The checks run in this order and stop at the first failure with a message and false.
        if (this.jTextFornitore.getText().equals("")) {
            JOptionPane.showMessageDialog(this, "Inserire il Fornitore");
            return false;
        }
        if (this.jTextNNc.getText().equals("")) {
            JOptionPane.showMessageDialog(this, "Inserire il numero di documento");
            return false;
        }
        if (this.jTextAnnoNc.getText().equals("")) {
            // An empty NC year is not an error; it is filled with the current year.
            jTextAnnoNc.setText(fda.annoCorrente() + "");
        }
        // A date counts as missing when it holds "00-00-0000", as azzera leaves the registration
        // date, or the blank mask "  -  -    ".
        if (this.data_nc.getText().equals("00-00-0000") || this.data_nc.getText().equals("  -  -    ")) {
            JOptionPane.showMessageDialog(this, "Inserire la data del documento");
            return false;
        }
        if (this.data_reg.getText().equals("00-00-0000") || this.data_reg.getText().equals("  -  -    ")) {
            JOptionPane.showMessageDialog(this, "Inserire la data della registrazione");
            return false;
        }
        // The treatment code must resolve to a non-zero id, which lets costruisci take the lookup
        // branch.
        if (jTextTE.getText().equals("") || f.id_trattamento_economico(jTextTE.getText()) == 0) {
            JOptionPane.showMessageDialog(this, "Inserire il trattamento economico");
            return false;
        }
        return true;
    }

    /** apre la finestra delle giacenze per selezionare un articolo della riga */
    public void aiuto_articoli(int row, int col) {
        // Opens the stock lookup only from column 0 and only while no other one is open. The
        // lookup receives this frame, the row and the supplier's id, so the supplier field must
        // already have resolved an anagrafica.
        if (col == 0 && !aiuto_riga_open) {
            MyGiacenzeOut oggetto = new MyGiacenzeOut();
            oggetto.chiamante = this;
            oggetto.row_chiamante = row;
            oggetto.setId_fornitore(jTextFornitore.getAnagrafica().getIdanag());
            oggetto.visualizzazione();
            this.getDesktopPane().add(oggetto);
            oggetto.setLocation(200, 100);
            oggetto.setVisible(true);
            oggetto.moveToFront();
            aiuto_riga_open = true;
        }
    }

    /** apre la finestra dei conti per selezionare il conto della riga contabile */
    public void aiuto_riga(int row, int col) {
        // Same pattern for the account lookup of the ledger rows, guarded by aiuto_riga_c. Only
        // chiamante is passed, not the row.
        if (col == 0 && !aiuto_riga_c) {
            MyConto5 oggetto = new MyConto5();
            oggetto.chiamante = this;
            this.getDesktopPane().add(oggetto);
            oggetto.setLocation(200, 100);
            oggetto.setVisible(true);
            oggetto.moveToFront();
            aiuto_riga_c = true;
        }
    }

    /** apre la finestra delle aliquote IVA per selezionare l'aliquota della riga IVA */
    public void aiuto_iva(int row, int col) {
        // Same pattern for the VAT rate lookup, guarded by aiuto_iva_a.
        if (col == 0 && !aiuto_iva_a) {
            MyConfiguraAliquotaIVA oggetto = new MyConfiguraAliquotaIVA();
            oggetto.chiamante = this;
            this.getDesktopPane().add(oggetto);
            oggetto.setLocation(200, 100);
            oggetto.setVisible(true);
            oggetto.moveToFront();
            aiuto_iva_a = true;
        }
    }

    /**
     * Runs whenever the NC number or either date loses focus, and assigns registration and
     * protocol numbers. With unchanged years and numbers already present, a rerun changes nothing,
     * so moving focus around does not use up numbers.
     */
    public void aggiornamento() {
        MyTrace.log.info("Aggiornamento() START ");

        // REGISTRAZIONE//////////////////////////////////////////////
        if (data_reg.getText().equals("") || data_reg.getText().equals("  -  -    ") || data_reg.getText().equals("00-00-0000")) {
            data_reg.setText(fda.dataCorrenteIt());
        }

        String anno_reg = fda.anno(fda.gira_data(this.data_reg.getText()));
        // The candidate number is the last registration of the date's year plus one.
        int num_reg = f.ultima_registrazione(Integer.parseInt(anno_reg)) + 1;
        MyTrace.log.info("DATI: registrazione  num_reg=" + num_reg + "  anno_corrente=" + fda.annoCorrente() + "data_corrente=" + fda.dataCorrente());

        //UN VOLTA CAMBIATO L'ANNO BISOGNA CONTROLLARE SE SI POTEVA FARE!!!!!!!!

        if (!jTextAnnoReg.getText().equals(anno_reg)) {
            MyTrace.log.info("E'cambiato l'anno registrazione");
            boolean ok = true;
            if (!jTextAnnoReg.getText().equals("") && !jTextNReg.getText().equals("")) {

                MyTrace.log.info("Controllo se era l'ultima registrazione per quell'anno");
                int ultima_registrazione_fatta = f.ultima_registrazione(Integer.parseInt(jTextAnnoReg.getText()));
                MyTrace.log.info("ultima_registrazione_fatta_nell'anno=" + ultima_registrazione_fatta + "   numero di registrazione=" + jTextNReg.getText());
                if (Integer.parseInt(jTextNReg.getText()) >= ultima_registrazione_fatta) {
                    MyTrace.log.info("Era l'ultima registrazione per quell'anno  => posso settare il nuovo n um,ero di registrazione ");
                    ok = true;
                } else {
                    MyTrace.log.info("NON era l'ultima registrazione per quell'anno  => NON posso settare il nuovo n um,ero di registrazione ");
                    ok = false;
                }
            } else {
                MyTrace.log.info("Prima era nullo => posso settare il nuovo numero di registrazione");
                ok = true;
            }
            if (ok) {
                jTextNReg.setText(num_reg + "");
                jTextAnnoReg.setText(anno_reg);
            }
        }
        CausaleContabile cc = new CausaleContabile();
        String anno_doc = "";
        if (data_nc.getText()==null || data_nc.getText().equals("") || data_nc.getText().equals("  -  -    ") || data_nc.getText().equals("00-00-0000")) {
            data_nc.setText(fda.dataCorrenteIt());
        }
        anno_doc = fda.anno(fda.gira_data(data_nc.getText()));
        // The NC year is filled from the NC date only when it is empty. The protocol block may
        // overwrite it later.
        if (jTextAnnoNc.getText().equals("")) {
            jTextAnnoNc.setText(anno_doc);
        }
        // The causale code always comes from the configuration. An unknown code shows setup
        // instructions, but the method continues.
        jTextCausale.setText(Configurazioni.hm.get("cc_nota_di_credito_da_fornitore_da_magazzino"));
        cc.seleziona(Configurazioni.hm.get("cc_nota_di_credito_da_fornitore_da_magazzino"));
        if (cc.getCodice().equals("")) {
            JOptionPane.showMessageDialog(this, "creare una causale contabile per le nc da fornitore magazzino chiamata NCPMAG \n  creare nel file di configurazioni la seguente riga:'cc_nota_di_credito_da_fornitore_da_magazzino = NCPMAG'");
        }
        cc.seleziona_dettagli();


        String anno_prot = anno_doc;

        // Protocols are assigned only when the causale's tm has protocollo_gestito set to 1. The
        // candidate is the last protocol of the document year in the causale's register plus one.
        if (cc.getTm().getProtocollo_gestito() == 1) {
            int num_prot = cc.getTm().getContatore().ultimo_protocollo_iva(Integer.parseInt(anno_prot), cc.getId_registro_iva()) + 1;
            MyTrace.log.info("DATI:IVA num_prot=" + num_prot);
            
            boolean check_anno = false;

            // A new protocol is taken when the document year differs from the NC year field or the
            // protocol is empty. For a new document the year field was just filled from the date,
            // so the empty protocol is what triggers numbering, and in_new skips the last-protocol
            // check.
            if (!anno_doc.equals(jTextAnnoNc.getText()) || jTextProtIVA.getText().equals("")) {

                boolean ok_prot = true;
                if (!jTextAnnoNc.getText().equals("") && !jTextProtIVA.getText().equals("") && !in_new) {

                    MyTrace.log.info("Controllo se era l'ultimo protocollo per quell'anno");
                    int ultima_protoc_fatto = cc.getTm().getContatore().ultimo_protocollo_iva(Integer.parseInt(jTextAnnoNc.getText()), cc.getId_registro_iva());
                    MyTrace.log.info("DATI:IVA ultima_protoc_fatto=" + ultima_protoc_fatto);
                    // Same rule as for registrations: the protocol moves only if it was the last
                    // of its year. Otherwise a warning appears and the year and protocol fields
                    // stay as they were.
                    if (Integer.parseInt(jTextProtIVA.getText()) >= ultima_protoc_fatto) {
                        MyTrace.log.info("Era l'ultimo prot per quell'anno  => posso settare il nuovo numero di protocollo ");
                        ok_prot = true;
                    } else {
                        MyTrace.log.info("NON era l'ultimo prot per quell'anno  => NON posso settare il nuovo numero di protocollo ");
                        ok_prot = false;
                    }
                } else {
                    MyTrace.log.info("Prima era nullo => posso settare il nuovo numero di protocollo");
                    ok_prot = true;
                }
                if (ok_prot) {
                    jTextAnnoNc.setText(anno_doc + "");
                    jTextAnnoProt.setText(anno_doc + "");
                    jTextProtIVA.setText(num_prot + "");
                    MyTrace.log.info("DATI: OK_PROT anno_doc=" + anno_doc + " num_prot=" + num_prot);
                } else {
                    JOptionPane.showMessageDialog(this, "ATTENZIONE, non posso modificare il protocollo anche se hai cambiato l'anno del documento!!!!");
                }
            }
        }
        // The causale code and VAT register are taken from the causale record, so the register
        // shown always follows the configured causale.
        jTextCausale.setText(cc.getCodice());
        jLabelRI.setText(cc.getReg_iva().getDescrizione());
        jTextRegIVA.setText(cc.getReg_iva().getCodice());

        MyTrace.log.info("Aggiornamento() END ");
    }

    /**
     * Commits any edit in progress in the three detail tables, so typed values reach the model
     * objects before they are read. It runs before saving, before adding rows and on every detail
     * tab change.
     */
    private void stop_edit() {
        if (jTableMagazzino.getCellEditor() != null) {
            jTableMagazzino.getCellEditor().stopCellEditing();
        }
        if (jTablePNIva.getCellEditor() != null) {
            jTablePNIva.getCellEditor().stopCellEditing();
        }
        if (jTablePNRighe.getCellEditor() != null) {
            jTablePNRighe.getCellEditor().stopCellEditing();
        }
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {
        java.awt.GridBagConstraints gridBagConstraints;

        buttonGroup1 = new javax.swing.ButtonGroup();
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
        jScrollPane5 = new javax.swing.JScrollPane();
        jTabbedPane1 = new javax.swing.JTabbedPane();
        jPanelElenco = new javax.swing.JPanel();
        p = new javax.swing.JPanel();
        jPanelDettaglio = new javax.swing.JPanel();
        jPanel2 = new javax.swing.JPanel();
        jLabel3 = new javax.swing.JLabel();
        jTextNNc = new javax.swing.JTextField();
        jLabel4 = new javax.swing.JLabel();
        jTextAnnoNc = new javax.swing.JTextField();
        jLabel6 = new javax.swing.JLabel();
        jTabbedPane2 = new javax.swing.JTabbedPane();
        jPanel13 = new javax.swing.JPanel();
        jPanel3 = new javax.swing.JPanel();
        jLabelNote = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        jTextNote = new javax.swing.JTextArea();
        jLabelCF1 = new javax.swing.JLabel();
        jLabelF = new javax.swing.JLabel();
        jLabelCausale = new javax.swing.JLabel();
        jTextCausale = new javax.swing.JTextField();
        jLabel10 = new javax.swing.JLabel();
        jTextNReg = new javax.swing.JTextField();
        jLabel12 = new javax.swing.JLabel();
        jTextAnnoReg = new javax.swing.JTextField();
        jLabel9 = new javax.swing.JLabel();
        jPanel4 = new javax.swing.JPanel();
        jTextRegIVA = new javax.swing.JTextField();
        jLabelRI = new javax.swing.JLabel();
        jLabel24 = new javax.swing.JLabel();
        jTextProtIVA = new javax.swing.JTextField();
        jLabel25 = new javax.swing.JLabel();
        jLabel17 = new javax.swing.JLabel();
        jLabel29 = new javax.swing.JLabel();
        jComboIVAP = new javax.swing.JComboBox<String>();
        jTextAnnoProt = new javax.swing.JTextField();
        jPanel8 = new javax.swing.JPanel();
        jLabel20 = new javax.swing.JLabel();
        jLabel21 = new javax.swing.JLabel();
        jTextTE = new javax.swing.JTextField();
        jLabel22 = new javax.swing.JLabel();
        jTextIBAN = new javax.swing.JTextField();
        jLabel23 = new javax.swing.JLabel();
        jTextBancaAppoggio = new javax.swing.JTextField();
        jPanelLista = new javax.swing.JPanel();
        jPanelRighe = new javax.swing.JPanel();
        jLabel18 = new javax.swing.JLabel();
        jScrollPane3 = new javax.swing.JScrollPane();
        // The real model is passed here but replaced further down by an empty DefaultTableModel;
        // the constructor installs mtm again. The same holds for the two accounting tables.
        jTableMagazzino = new javax.swing.JTable(mtm);
        jToolBar2 = new javax.swing.JToolBar();
        jButtonAddRigaRow = new javax.swing.JButton();
        jButtonEliminaRiga = new javax.swing.JButton();
        jSeparator4 = new javax.swing.JToolBar.Separator();
        jPanelContabilità = new javax.swing.JPanel();
        jPanelRighe1 = new javax.swing.JPanel();
        jLabel19 = new javax.swing.JLabel();
        jScrollPane4 = new javax.swing.JScrollPane();
        jTablePNRighe = new javax.swing.JTable(pnr_tm);
        jPanel10 = new javax.swing.JPanel();
        jButtonAddRigaRow1 = new javax.swing.JButton();
        jPanel5 = new javax.swing.JPanel();
        jLabel7 = new javax.swing.JLabel();
        jTextTotImponibile = new javax.swing.JTextField();
        jLabel8 = new javax.swing.JLabel();
        jTextTotIVA = new javax.swing.JTextField();
        jLabel11 = new javax.swing.JLabel();
        jTextTot = new javax.swing.JTextField();
        jPanelIva = new javax.swing.JPanel();
        jLabel26 = new javax.swing.JLabel();
        jScrollPane2 = new javax.swing.JScrollPane();
        jTablePNIva = new javax.swing.JTable(pni_tm);
        jPanel11 = new javax.swing.JPanel();
        jButtonAddIVARow = new javax.swing.JButton();

        setClosable(true);
        // Closing disposes the frame and fires internalFrameClosed, which runs chiusura_finestra.
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("Magazzino \\  Registra Note di credito passive");
        addInternalFrameListener(new javax.swing.event.InternalFrameListener() {
            public void internalFrameActivated(javax.swing.event.InternalFrameEvent evt) {
            }
            public void internalFrameClosed(javax.swing.event.InternalFrameEvent evt) {
                chiusura_finestra(evt);
            }
            public void internalFrameClosing(javax.swing.event.InternalFrameEvent evt) {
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
        // Moving or resizing stores the frame's location or size under its class name, and the
        // constructor reads them back.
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
        jButtonModifica.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jButtonModifica.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButtonModifica.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonModificaActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonModifica);

        jButtonElimina.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/user-trash.png"))); // NOI18N
        jButtonElimina.setText("Elimina");
        jButtonElimina.setFocusable(false);
        jButtonElimina.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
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
        jButtonForm.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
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
        jButtonStampa.setFocusable(false);
        jButtonStampa.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jButtonStampa.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jToolBar1.add(jButtonStampa);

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

        jTabbedPane1.addTab("Elenco", jPanelElenco);

        jPanelDettaglio.setLayout(new java.awt.BorderLayout());

        jPanel2.setLayout(new java.awt.GridBagLayout());

        jLabel3.setText("NC N°");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel2.add(jLabel3, gridBagConstraints);

        jTextNNc.setMinimumSize(new java.awt.Dimension(80, 27));
        jTextNNc.setPreferredSize(new java.awt.Dimension(80, 27));
        // Leaving the NC number runs aggiornamento, as leaving either date does.
        jTextNNc.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                jTextNNcFocusLost(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 10, 0);
        jPanel2.add(jTextNNc, gridBagConstraints);

        jLabel4.setText("/");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 10, 10);
        jPanel2.add(jLabel4, gridBagConstraints);

        // The NC year, causale, registration number and year, VAT register and protocol fields are
        // neither editable nor enabled. Only aggiornamento, riempi_campi and azzera write to them.
        jTextAnnoNc.setEditable(false);
        jTextAnnoNc.setEnabled(false);
        jTextAnnoNc.setMaximumSize(new java.awt.Dimension(80, 27));
        jTextAnnoNc.setMinimumSize(new java.awt.Dimension(60, 27));
        jTextAnnoNc.setPreferredSize(new java.awt.Dimension(60, 27));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 10, 0);
        jPanel2.add(jTextAnnoNc, gridBagConstraints);

        jLabel6.setText("Data Nota di Credito");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel2.add(jLabel6, gridBagConstraints);

        jPanelDettaglio.add(jPanel2, java.awt.BorderLayout.NORTH);

        jTabbedPane2.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                jTabbedPane2StateChanged(evt);
            }
        });

        jPanel13.setLayout(new java.awt.GridBagLayout());

        jPanel3.setLayout(new java.awt.GridBagLayout());

        jLabelNote.setText("Descrizione");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel3.add(jLabelNote, gridBagConstraints);

        jTextNote.setColumns(60);
        jTextNote.setRows(5);
        jTextNote.setTabSize(6);
        jTextNote.setPreferredSize(new java.awt.Dimension(400, 74));
        jScrollPane1.setViewportView(jTextNote);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 7;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel3.add(jScrollPane1, gridBagConstraints);

        jLabelCF1.setText("Fornitore");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel3.add(jLabelCF1, gridBagConstraints);

        jLabelF.setText("** Non definito **");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel3.add(jLabelF, gridBagConstraints);

        jLabelCausale.setText("Causale");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel3.add(jLabelCausale, gridBagConstraints);

        jTextCausale.setEditable(false);
        jTextCausale.setEnabled(false);
        jTextCausale.setMinimumSize(new java.awt.Dimension(80, 27));
        jTextCausale.setPreferredSize(new java.awt.Dimension(80, 27));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel3.add(jTextCausale, gridBagConstraints);

        jLabel10.setText("Registrazione N°");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel3.add(jLabel10, gridBagConstraints);

        jTextNReg.setEditable(false);
        jTextNReg.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12));
        jTextNReg.setEnabled(false);
        jTextNReg.setMinimumSize(new java.awt.Dimension(80, 27));
        jTextNReg.setPreferredSize(new java.awt.Dimension(80, 27));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel3.add(jTextNReg, gridBagConstraints);

        jLabel12.setText("/");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 0, 0);
        jPanel3.add(jLabel12, gridBagConstraints);

        jTextAnnoReg.setEditable(false);
        jTextAnnoReg.setEnabled(false);
        jTextAnnoReg.setMaximumSize(new java.awt.Dimension(80, 30));
        jTextAnnoReg.setMinimumSize(new java.awt.Dimension(60, 27));
        jTextAnnoReg.setPreferredSize(new java.awt.Dimension(60, 27));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 0, 0);
        jPanel3.add(jTextAnnoReg, gridBagConstraints);

        jLabel9.setText("Data Registrazione");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 6;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel3.add(jLabel9, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 0, 0, 0);
        jPanel13.add(jPanel3, gridBagConstraints);

        jPanel4.setLayout(new java.awt.GridBagLayout());

        jTextRegIVA.setEditable(false);
        jTextRegIVA.setEnabled(false);
        jTextRegIVA.setMinimumSize(new java.awt.Dimension(80, 27));
        jTextRegIVA.setPreferredSize(new java.awt.Dimension(80, 27));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel4.add(jTextRegIVA, gridBagConstraints);

        jLabelRI.setText("** Non definito **");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 7;
        jPanel4.add(jLabelRI, gridBagConstraints);

        jLabel24.setText("Protocollo IVA");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel4.add(jLabel24, gridBagConstraints);

        jTextProtIVA.setEditable(false);
        jTextProtIVA.setEnabled(false);
        jTextProtIVA.setMinimumSize(new java.awt.Dimension(80, 27));
        jTextProtIVA.setPreferredSize(new java.awt.Dimension(80, 27));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel4.add(jTextProtIVA, gridBagConstraints);

        jLabel25.setBackground(new java.awt.Color(153, 153, 153));
        jLabel25.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11));
        jLabel25.setText("Dati Rilevazione IVA");
        jLabel25.setOpaque(true);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.gridwidth = 5;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel4.add(jLabel25, gridBagConstraints);

        jLabel17.setText("Registro IVA");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel4.add(jLabel17, gridBagConstraints);

        jLabel29.setText("IVA Proporzionale");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel4.add(jLabel29, gridBagConstraints);

        // The item order matters, because costruisci maps index 0 to iva_proporzionale 1 and
        // passes whether the text is "Si".
        jComboIVAP.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Si", "No" }));
        jComboIVAP.setMinimumSize(new java.awt.Dimension(33, 27));
        jComboIVAP.setPreferredSize(new java.awt.Dimension(56, 27));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel4.add(jComboIVAP, gridBagConstraints);

        jTextAnnoProt.setEditable(false);
        jTextAnnoProt.setEnabled(false);
        jTextAnnoProt.setMinimumSize(new java.awt.Dimension(80, 27));
        jTextAnnoProt.setPreferredSize(new java.awt.Dimension(80, 27));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel4.add(jTextAnnoProt, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 0, 0, 0);
        jPanel13.add(jPanel4, gridBagConstraints);

        jPanel8.setLayout(new java.awt.GridBagLayout());

        jLabel20.setBackground(new java.awt.Color(153, 153, 153));
        jLabel20.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11));
        jLabel20.setText("Pagamento");
        jLabel20.setOpaque(true);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 5;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel8.add(jLabel20, gridBagConstraints);

        jLabel21.setText("TrattamentoEconomico");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel8.add(jLabel21, gridBagConstraints);

        jTextTE.setMinimumSize(new java.awt.Dimension(80, 27));
        jTextTE.setPreferredSize(new java.awt.Dimension(80, 27));
        // F4 in this field opens the treatment lookup.
        jTextTE.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jTextTEKeyPressed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel8.add(jTextTE, gridBagConstraints);

        jLabel22.setText("Coordinate Bancarie Cliente/Fornitore");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel8.add(jLabel22, gridBagConstraints);

        jTextIBAN.setMaximumSize(new java.awt.Dimension(250, 30));
        jTextIBAN.setMinimumSize(new java.awt.Dimension(250, 27));
        jTextIBAN.setPreferredSize(new java.awt.Dimension(250, 27));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel8.add(jTextIBAN, gridBagConstraints);

        jLabel23.setText("Banca Appoggio");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel8.add(jLabel23, gridBagConstraints);

        jTextBancaAppoggio.setMaximumSize(new java.awt.Dimension(150, 30));
        jTextBancaAppoggio.setMinimumSize(new java.awt.Dimension(150, 27));
        jTextBancaAppoggio.setPreferredSize(new java.awt.Dimension(150, 27));
        // F4 in this field opens the bank lookup.
        jTextBancaAppoggio.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jTextBancaAppoggioKeyPressed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel8.add(jTextBancaAppoggio, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 0, 0, 0);
        jPanel13.add(jPanel8, gridBagConstraints);

        // Detail tab order is 0 Generale, 1 Articoli, 2 Contabilità. jTabbedPane2StateChanged and
        // calcola_totali_e_tabelle refer to the tabs by these indexes.
        jTabbedPane2.addTab("Generale", jPanel13);

        jPanelLista.setLayout(new java.awt.BorderLayout());

        jPanelRighe.setBackground(new java.awt.Color(255, 255, 255));
        jPanelRighe.setPreferredSize(new java.awt.Dimension(800, 200));
        jPanelRighe.setVerifyInputWhenFocusTarget(false);
        jPanelRighe.setLayout(new java.awt.BorderLayout());

        jLabel18.setBackground(new java.awt.Color(153, 153, 153));
        jLabel18.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12));
        jLabel18.setText("Sezione Articoli in Magazzino");
        jLabel18.setOpaque(true);
        jPanelRighe.add(jLabel18, java.awt.BorderLayout.NORTH);

        jScrollPane3.setBackground(new java.awt.Color(255, 255, 255));
        jScrollPane3.setMaximumSize(new java.awt.Dimension(452, 200));
        jScrollPane3.setMinimumSize(new java.awt.Dimension(400, 22));
        jScrollPane3.setPreferredSize(new java.awt.Dimension(800, 200));

        jTableMagazzino.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        jScrollPane3.setViewportView(jTableMagazzino);

        jPanelRighe.add(jScrollPane3, java.awt.BorderLayout.CENTER);

        jPanelLista.add(jPanelRighe, java.awt.BorderLayout.CENTER);

        jToolBar2.setRollover(true);

        jButtonAddRigaRow.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/list-add.png"))); // NOI18N
        jButtonAddRigaRow.setText("Aggiungi Riga");
        jButtonAddRigaRow.setFocusable(false);
        jButtonAddRigaRow.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jButtonAddRigaRow.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButtonAddRigaRow.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonAddRigaRowActionPerformed(evt);
            }
        });
        jToolBar2.add(jButtonAddRigaRow);

        jButtonEliminaRiga.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/list-remove.png"))); // NOI18N
        jButtonEliminaRiga.setText("Elimina Riga");
        jButtonEliminaRiga.setFocusable(false);
        jButtonEliminaRiga.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButtonEliminaRiga.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonEliminaRigaActionPerformed(evt);
            }
        });
        jToolBar2.add(jButtonEliminaRiga);
        jToolBar2.add(jSeparator4);

        jPanelLista.add(jToolBar2, java.awt.BorderLayout.NORTH);

        jTabbedPane2.addTab("Articoli", jPanelLista);

        jPanelContabilità.setLayout(new java.awt.BorderLayout());

        jPanelRighe1.setBackground(new java.awt.Color(255, 255, 255));
        jPanelRighe1.setPreferredSize(new java.awt.Dimension(800, 200));
        jPanelRighe1.setVerifyInputWhenFocusTarget(false);
        jPanelRighe1.setLayout(new java.awt.BorderLayout());

        jLabel19.setBackground(new java.awt.Color(153, 153, 153));
        jLabel19.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12));
        jLabel19.setText("Sezione Righe");
        jLabel19.setOpaque(true);
        jPanelRighe1.add(jLabel19, java.awt.BorderLayout.NORTH);

        jScrollPane4.setBackground(new java.awt.Color(255, 255, 255));
        jScrollPane4.setMaximumSize(new java.awt.Dimension(452, 200));
        jScrollPane4.setMinimumSize(new java.awt.Dimension(400, 150));
        jScrollPane4.setPreferredSize(new java.awt.Dimension(800, 200));

        jTablePNRighe.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        jScrollPane4.setViewportView(jTablePNRighe);

        jPanelRighe1.add(jScrollPane4, java.awt.BorderLayout.CENTER);

        jPanel10.setLayout(new java.awt.BorderLayout());

        jButtonAddRigaRow1.setText("+");
        jButtonAddRigaRow1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonAddRigaRow1ActionPerformed(evt);
            }
        });
        jPanel10.add(jButtonAddRigaRow1, java.awt.BorderLayout.EAST);

        jPanelRighe1.add(jPanel10, java.awt.BorderLayout.SOUTH);

        jPanelContabilità.add(jPanelRighe1, java.awt.BorderLayout.NORTH);

        jPanel5.setLayout(new java.awt.GridBagLayout());

        jLabel7.setText("Totale Imponibile");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel5.add(jLabel7, gridBagConstraints);

        jTextTotImponibile.setEditable(false);
        jTextTotImponibile.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11));
        jTextTotImponibile.setMinimumSize(new java.awt.Dimension(100, 20));
        jTextTotImponibile.setPreferredSize(new java.awt.Dimension(100, 27));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel5.add(jTextTotImponibile, gridBagConstraints);

        jLabel8.setText("Totale IVA");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel5.add(jLabel8, gridBagConstraints);

        jTextTotIVA.setEditable(false);
        jTextTotIVA.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11));
        jTextTotIVA.setMinimumSize(new java.awt.Dimension(100, 20));
        jTextTotIVA.setPreferredSize(new java.awt.Dimension(100, 27));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel5.add(jTextTotIVA, gridBagConstraints);

        jLabel11.setText("Totale a Pagare");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel5.add(jLabel11, gridBagConstraints);

        jTextTot.setEditable(false);
        jTextTot.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11));
        jTextTot.setMinimumSize(new java.awt.Dimension(100, 20));
        jTextTot.setPreferredSize(new java.awt.Dimension(100, 27));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel5.add(jTextTot, gridBagConstraints);

        jPanelContabilità.add(jPanel5, java.awt.BorderLayout.SOUTH);

        jPanelIva.setBackground(new java.awt.Color(255, 255, 255));
        jPanelIva.setLayout(new java.awt.BorderLayout());

        jLabel26.setBackground(new java.awt.Color(153, 153, 153));
        jLabel26.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12));
        jLabel26.setText("Sezione IVA");
        jLabel26.setOpaque(true);
        jPanelIva.add(jLabel26, java.awt.BorderLayout.NORTH);

        jScrollPane2.setMaximumSize(new java.awt.Dimension(452, 150));
        jScrollPane2.setMinimumSize(new java.awt.Dimension(400, 150));
        jScrollPane2.setPreferredSize(new java.awt.Dimension(800, 150));

        jTablePNIva.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        jScrollPane2.setViewportView(jTablePNIva);

        jPanelIva.add(jScrollPane2, java.awt.BorderLayout.CENTER);

        jPanel11.setLayout(new java.awt.BorderLayout());

        jButtonAddIVARow.setText("+");
        jButtonAddIVARow.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonAddIVARowActionPerformed(evt);
            }
        });
        jPanel11.add(jButtonAddIVARow, java.awt.BorderLayout.EAST);

        jPanelIva.add(jPanel11, java.awt.BorderLayout.SOUTH);

        jPanelContabilità.add(jPanelIva, java.awt.BorderLayout.CENTER);

        jTabbedPane2.addTab("Contabilità", jPanelContabilità);

        jPanelDettaglio.add(jTabbedPane2, java.awt.BorderLayout.CENTER);

        // Outer tabs are 0 Elenco and 1 Documento. visualizzazione disables 0 while editing, Nuovo
        // and Modifica switch to 1, and a save or an abandon returns to 0.
        jTabbedPane1.addTab("Documento", jPanelDettaglio);

        jScrollPane5.setViewportView(jTabbedPane1);

        getContentPane().add(jScrollPane5, java.awt.BorderLayout.CENTER);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void jButtonSalvaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonSalvaActionPerformed
        // Commits cell edits, validates the form and rebuilds the registration, then inserts or
        // updates it. On success the edit flags are cleared before the list is reloaded, so
        // formatta's selection of row 0 shows the first listed document read-only. On failure a
        // message is shown and the form stays editable with its data.
        stop_edit();
        if (in_new) {
            if (check()) {
                costruisci();
                boolean check2 = ddu_selezione.inserisci(true);
                if (check2) {
                    in_new = false;
                    in_modifica = false;
                    filtra();
                    formatta();
                    visualizzazione();
                    jTabbedPane1.setSelectedIndex(0);
                    MyTrace.log.info("MyDDI: Ho appena salvato il nuovo DDI. Il suo id è " + ddu_selezione.getR().getIdregistro());
                } else {
                    JOptionPane.showMessageDialog(this, "Si è verificato un errore al momento dell'inserimento dei dati nel database,\nRicontrollare i campi riempiti e non.\nSe il problema persiste contattare Zefiro Software");
                }
            }
        } else {

            if (check()) {

                costruisci();
                boolean check2 = ddu_selezione.modifica(true);
                if (check2) {
                    in_modifica = false;
                    filtra();
                    formatta();
                    visualizzazione();
                    jTabbedPane1.setSelectedIndex(0);
                    MyTrace.log.info("MyDDI: Ho appena salvato le modifiche del  DDI il cui id è " + ddu_selezione.getR().getIdregistro());
                } else {
                    JOptionPane.showMessageDialog(this, "Si è verificato un errore al momento della modifica dei dati nel database,\nRicontrollare i campi riempiti e non.\nSe il problema persiste contattare Zefiro Software");
                }
            }
        }

    }//GEN-LAST:event_jButtonSalvaActionPerformed

    private void jButtonAnnullaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonAnnullaActionPerformed
        MyTrace.log.info("MyDDI ANNULLA RICHIESTO");
        // After confirmation, this only leaves edit mode and returns to the list. The document is
        // not reloaded, so values costruisci already copied into it stay in memory until the next
        // filtra.
        int res = JOptionPane.showConfirmDialog(this, "Abbandonare le modifiche?");
        if (res == JOptionPane.YES_OPTION) {
            in_modifica = false;
            visualizzazione();
            jTabbedPane1.setSelectedIndex(0);
        }
        MyTrace.log.info("MyDDI ANNULLA EFFETTUATO");
    }//GEN-LAST:event_jButtonAnnullaActionPerformed

    private void jButtonNuovoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonNuovoActionPerformed
        MyTrace.log.info("MyDDI NUOVO RICHIESTO");
        // in_new is set first. clearSelection fires valueChanged with row -1, which fails the
        // range check and loads nothing. The fresh NCIn has no registration until costruisci runs,
        // which opening the Contabilità tab triggers.
        in_new = true;
        jTableDDI.getSelectionModel().clearSelection();
        azzera();
        ddu_selezione = new NCIn();
        in_modifica = true;
        jTabbedPane1.setSelectedIndex(1);
        visualizzazione();
        MyTrace.log.info("MyDDI NUOVO APERTO");
    }//GEN-LAST:event_jButtonNuovoActionPerformed

    private void jButtonModificaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonModificaActionPerformed
        MyTrace.log.info("MyDDI MODIFICA RICHIESTO");
        // Edits the document already loaded. in_new stays false, so saving updates rather than
        // inserts.
        in_modifica = true;
        visualizzazione();
        if (jTabbedPane1.getSelectedIndex() == 0) {
            jTabbedPane1.setSelectedIndex(1);
        }
        MyTrace.log.info("MyDDI MODIFICA APERTO");
    }//GEN-LAST:event_jButtonModificaActionPerformed

    private void jButtonEliminaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonEliminaActionPerformed

    }//GEN-LAST:event_jButtonEliminaActionPerformed

    private void jButtonFormActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonFormActionPerformed
        // Opens the properties frame on the same desktop, with a wait cursor shown while it is
        // built.
        setCursor(new Cursor(Cursor.WAIT_CURSOR));
        MyProprietaFrame oggetto = new MyProprietaFrame();
        this.getDesktopPane().add(oggetto);
        oggetto.setLocation(200, 0);
        oggetto.setVisible(true);
        oggetto.moveToFront();
        setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }//GEN-LAST:event_jButtonFormActionPerformed

    private void jButtonFirstActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonFirstActionPerformed
        // Each navigation button changes the list selection, and valueChanged then loads that
        // document.
        if (dtm.getRowCount() != 0) {
            jTableDDI.getSelectionModel().setSelectionInterval(0, 0);
        }
    }//GEN-LAST:event_jButtonFirstActionPerformed

    private void jButtonPreviousActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonPreviousActionPerformed
        // Moves up only from a row below the first.
        if (jTableDDI.getSelectedRow() > 0 && dtm.getRowCount() != 0) {
            jTableDDI.getSelectionModel().setSelectionInterval(jTableDDI.getSelectedRow() - 1, jTableDDI.getSelectedRow() - 1);
        }

    }//GEN-LAST:event_jButtonPreviousActionPerformed

    private void jButtonNextActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonNextActionPerformed
        // Moves the selection one row below the current one.
        if (dtm.getRowCount() != 0) {
            jTableDDI.getSelectionModel().setSelectionInterval(jTableDDI.getSelectedRow() + 1, jTableDDI.getSelectedRow() + 1);
        }

    }//GEN-LAST:event_jButtonNextActionPerformed

    private void jButtonLastActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonLastActionPerformed
        if (jTableDDI.getRowCount() != 0) {
            // Uses the table's row count, so with a filter on this is the last visible row.
            jTableDDI.getSelectionModel().setSelectionInterval(jTableDDI.getRowCount() - 1, jTableDDI.getRowCount() - 1);
        }
    }//GEN-LAST:event_jButtonLastActionPerformed

    private void jButtonRefreshActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonRefreshActionPerformed
        // Reloads the list and selects row 0 again, which reloads the first document's detail when
        // that row changes.
        filtra();
        formatta();
        visualizzazione();
    }//GEN-LAST:event_jButtonRefreshActionPerformed

    private void jButtonFiltraActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonFiltraActionPerformed
        // Switching on adds one row of seven empty cells, one per search column, and makes the
        // fixed pane 65 high instead of 25 to show it. The caret is then put in the first cell.
        if (in_filter == false) {//Se non in filtraggio
            in_filter = true;
            String[] a_ric = {"", "", "", "", "", "", ""};
            ddifm.addRow(a_ric);
            fixedScroll.setViewportView(fixedTable);
            fixedScroll.setPreferredSize(new Dimension(400, 65));
            p.add(fixedScroll, BorderLayout.NORTH);
            p.repaint();
            repaint();
            fixedTable.setCellSelectionEnabled(true);
            fixedTable.changeSelection(0, 0, false, false);
            fixedTable.requestFocus();
        } else {
            in_filter = false;
            // Rimuovo il filtro!!!
            ddifm.deleteRow();
            // Switching off discards the search row by giving the fixed table a new empty model.
            ddifm = new NCInFixedModel();
            fixedTable.setModel(ddifm);
            fixedScroll.setViewportView(fixedTable);
            fixedScroll.setPreferredSize(new Dimension(400, 25));
            // Turning the filter off removes the sorter filter and resets andFilters to
            // match-all patterns.
            sorter.setRowFilter(null);
            // When only part of the rows was loaded, the list is queried again, so rows that a
            // database search left out come back.
            if (non_tutte_le_righe) {
                filtra();
            }
            for (int i = 0; i < andFilters.size(); i++) {
                RowFilter<NCInTableModel, Object> rf_local = RowFilter.regexFilter("(?i)", i);
                andFilters.set(i, rf_local);
            }
            p.add(fixedScroll, BorderLayout.NORTH);
            p.repaint();
            repaint();
        }
        formatta();
    }//GEN-LAST:event_jButtonFiltraActionPerformed

    private void jButtonCleanActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonCleanActionPerformed

        // Works only while filtering. It removes the sorter filter, queries again if only part of
        // the rows was loaded, replaces the search row with one empty row, and rebuilds andFilters
        // with one match-all filter per list column.
        if (in_filter == true) {
            in_filter = true;
            // Rimuovo il filtro!!!
            sorter.setRowFilter(null);
            if (non_tutte_le_righe) {
                filtra();
            }
            String[] a_ric = {"", "", "", "", "", "", ""};
            ddifm = new NCInFixedModel();
            fixedTable.setModel(ddifm);
            ddifm.addRow(a_ric);
            andFilters = new ArrayList<RowFilter<NCInTableModel, Object>>();

            for (int i = 0; i < dtm.getColumnCount(); i++) {
                RowFilter<NCInTableModel, Object> rf_local = RowFilter.regexFilter("(?i)", i);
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

    private void jButtonAddRigaRowActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonAddRigaRowActionPerformed
        stop_edit();

        // A new movement row gets an empty article and the fixed causale fields set below. It
        // takes the NC date as movement date only when the NC number field is filled, and an
        // existing document also gives it the registration id.
        MovimentoMagazzino temp = new MovimentoMagazzino();
        temp.setA(new Articolo());
        if(!jTextNNc.getText().equals(""))
            temp.setData_movimento(fda.gira_data(data_nc.getText()));
        if(!in_new)
            temp.setId_registro_nc_out(ddu_selezione.getR().getIdregistro());
        temp.setId_causale_movimento(7);
        temp.setCodice_causale("SNC");
        temp.setDescrizione_causale("SCARICO PER RESO A FORNITORE");

        // A missing or empty movement set is replaced with a new one, so no rows are lost by the
        // replacement.
        if(ddu_selezione.getInsieme_om()==null||ddu_selezione.getInsieme_om().vettoreOM.isEmpty())
            ddu_selezione.setInsieme_om(new InsiemeMovimentiMagazzino());
        ddu_selezione.getInsieme_om().vettoreOM.add(temp);
        // The model is pointed at the grown vector again and reinstalled so the new row appears.
        mtm.setDataMagazzino(ddu_selezione.getInsieme_om().vettoreOM);
        jTableMagazzino.setModel(mtm);
    }//GEN-LAST:event_jButtonAddRigaRowActionPerformed

    private void jTextTEKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_jTextTEKeyPressed
        int keyCode = evt.getKeyCode();
        // It opens the lookup once; the child resets f_te_open.
        if (keyCode == java.awt.event.KeyEvent.VK_F4 && !f_te_open) {//F4
            MyTrattamentoEconomico oggetto = new MyTrattamentoEconomico();
            oggetto.chiamante = this;
            this.getDesktopPane().add(oggetto);
            oggetto.setVisible(true);
            oggetto.moveToFront();
            f_te_open = true;
        }
    }//GEN-LAST:event_jTextTEKeyPressed

    private void jTextBancaAppoggioKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_jTextBancaAppoggioKeyPressed
        int keyCode = evt.getKeyCode();
        // F4 opens the bank lookup once; f_ba_open blocks a second one.
        if (keyCode == java.awt.event.KeyEvent.VK_F4 && !f_ba_open) {
            MyBanche oggetto = new MyBanche();
            oggetto.chiamante = this;
            this.getDesktopPane().add(oggetto);
            oggetto.setVisible(true);
            oggetto.moveToFront();
            f_ba_open = true;
        }
    }//GEN-LAST:event_jTextBancaAppoggioKeyPressed

    private void jTextNNcFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_jTextNNcFocusLost
        // Same numbering step as leaving a date field.
        aggiornamento();
    }//GEN-LAST:event_jTextNNcFocusLost

    private void posizione_finestra(java.awt.event.ComponentEvent evt) {//GEN-FIRST:event_posizione_finestra
        // Saves the location under the class name for the next opening.
        ConfigurazioneFinestre.SetPoint(this.getClass().getName(), this.getLocation());
    }//GEN-LAST:event_posizione_finestra

    private void finestra_ridimensionata(java.awt.event.ComponentEvent evt) {//GEN-FIRST:event_finestra_ridimensionata
        ConfigurazioneFinestre.SetDimension(this.getClass().getName(), this.getSize());
    }//GEN-LAST:event_finestra_ridimensionata

    private void jTabbedPane1StateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_jTabbedPane1StateChanged
    }//GEN-LAST:event_jTabbedPane1StateChanged

    private void jButtonAddRigaRow1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonAddRigaRow1ActionPerformed
        stop_edit();

        // A hand-added ledger row gets segno 2 but bloccato is not set to 1, so
        // calcola_totali_e_tabelle never overwrites it. Its account is the supplier's usual
        // contropartita and its competence is the document date. It needs the registration and its
        // anagrafica, which exist once the Contabilità tab has run costruisci.
        PNRiga temp = new PNRiga();
        temp.setSegno(2);
        temp.setR(ddu_selezione.getR());
        if(!in_new)
            temp.setId_registro(ddu_selezione.getR().getIdregistro());
        temp.setId_conto(ddu_selezione.getR().getAnagrafica().getId_contropartita_abituale());
        temp.setInizio_competenza(ddu_selezione.getR().getData_doc());
        temp.setFine_competenza(ddu_selezione.getR().getData_doc());

        if(ddu_selezione.getR().getInsieme_righe()==null || ddu_selezione.getR().getInsieme_righe().vettoreRPN.isEmpty())
            ddu_selezione.getR().setInsieme_righe(new InsiemePNRiga());
        ddu_selezione.getR().getInsieme_righe().vettoreRPN.add(temp);
        pnr_tm.setDataPNRiga(ddu_selezione .getR().getInsieme_righe().vettoreRPN);
        jTablePNRighe.setModel(pnr_tm);
    }//GEN-LAST:event_jButtonAddRigaRow1ActionPerformed

    private void jButtonAddIVARowActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonAddIVARowActionPerformed
        stop_edit();

        // A hand-added VAT row starts with aliquota 0, segno 2 and a zero amount. Its register is
        // re-read by the registration's id and its account comes from the causale's VAT account
        // code.
        PNIva temp = new PNIva();
        temp.setId_aliquota(0);
        if(!in_new)
            temp.setId_registro(ddu_selezione.getR().getIdregistro());
        temp.setSegno(2);
        temp.setImporto_riga(new Money(BigDecimal.ZERO));
        temp.setR(ddu_selezione.getR());

        RegistriIVA ri = new RegistriIVA();
        ri.seleziona(ddu_selezione.getR().getId_registro_iva());
        temp.setId_registro_iva(ri.getIdRegistro());

        Conto5 c=new Conto5();
        c.seleziona(ddu_selezione.getR().getCc().getCodice_conto_iva());
        temp.setC(c);
        temp.setId_conto(c.getId());

        // When this is the first VAT row, because the set is null or empty, its importo_riga is
        // the document amount and a new set replaces the empty one.
        if(ddu_selezione.getR().getInsieme_iva()==null || ddu_selezione.getR().getInsieme_iva().vettoreIVAPN.isEmpty()){
            temp.setImporto_riga(ddu_selezione.getR().getImporto_doc());
            ddu_selezione.getR().setInsieme_iva(new InsiemePNIva());
        }
        ddu_selezione.getR().getInsieme_iva().vettoreIVAPN.add(temp);
        pni_tm.setDataPNIva(ddu_selezione.getR().getInsieme_iva().vettoreIVAPN);
    }//GEN-LAST:event_jButtonAddIVARowActionPerformed

    public static void main(String args[]) {
        // Starts the frame directly on the event thread. The constructor reads
        // MyDesktopWindow.profilo and Configurazioni, so both must be set up first.
        java.awt.EventQueue.invokeLater(new Runnable() {

            @Override
            public void run() {
                new MyncIN().setVisible(true);
            }
        });
    }
    //INIZIO VARIABILI DECLARATION//GEN-BEGIN:variables
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.JButton jButtonAddIVARow;
    private javax.swing.JButton jButtonAddRigaRow;
    private javax.swing.JButton jButtonAddRigaRow1, jButtonClean;
    private javax.swing.JButton jButtonElimina;
    private javax.swing.JButton jButtonEliminaRiga;
    private javax.swing.JToggleButton jButtonFiltra;
    private javax.swing.JButton jButtonFirst, jButtonForm;
    private javax.swing.JButton jButtonLast;
    private javax.swing.JButton jButtonModifica;
    private javax.swing.JButton jButtonNext;
    private javax.swing.JButton jButtonNuovo;
    private javax.swing.JButton jButtonPrevious;
    private javax.swing.JButton jButtonRefresh;
    private javax.swing.JButton jButtonStampa;
    private javax.swing.JComboBox<String> jComboIVAP;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel jLabel12;
    private javax.swing.JLabel jLabel17;
    private javax.swing.JLabel jLabel18;
    private javax.swing.JLabel jLabel19;
    private javax.swing.JLabel jLabel20;
    private javax.swing.JLabel jLabel21;
    private javax.swing.JLabel jLabel22;
    private javax.swing.JLabel jLabel23;
    private javax.swing.JLabel jLabel24;
    private javax.swing.JLabel jLabel25;
    private javax.swing.JLabel jLabel26;
    private javax.swing.JLabel jLabel29;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JLabel jLabelCF1;
    private javax.swing.JLabel jLabelCausale;
    public javax.swing.JLabel jLabelF;
    private javax.swing.JLabel jLabelNote;
    private javax.swing.JLabel jLabelRI;
    private javax.swing.JPanel jPanel10;
    private javax.swing.JPanel jPanel11;
    private javax.swing.JPanel jPanel13;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel8;
    private javax.swing.JPanel jPanelContabilità;
    private javax.swing.JPanel jPanelDettaglio;
    private javax.swing.JPanel jPanelElenco;
    private javax.swing.JPanel jPanelIva;
    private javax.swing.JPanel jPanelLista;
    private javax.swing.JPanel jPanelRighe;
    private javax.swing.JPanel jPanelRighe1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JScrollPane jScrollPane3;
    private javax.swing.JScrollPane jScrollPane4;
    private javax.swing.JScrollPane jScrollPane5;
    private javax.swing.JToolBar.Separator jSeparator1;
    private javax.swing.JToolBar.Separator jSeparator2;
    private javax.swing.JToolBar.Separator jSeparator3;
    private javax.swing.JToolBar.Separator jSeparator4;
    private javax.swing.JTabbedPane jTabbedPane1;
    private javax.swing.JTabbedPane jTabbedPane2;
    public javax.swing.JTable jTableMagazzino;
    public javax.swing.JTable jTablePNIva;
    public javax.swing.JTable jTablePNRighe;
    private javax.swing.JTextField jTextAnnoNc;
    private javax.swing.JTextField jTextAnnoProt;
    private javax.swing.JTextField jTextAnnoReg;
    public javax.swing.JTextField jTextBancaAppoggio;
    public javax.swing.JTextField jTextCausale, jTextTE;
    private javax.swing.JTextField jTextIBAN;
    private javax.swing.JTextField jTextNNc;
    private javax.swing.JTextField jTextNReg;
    private javax.swing.JTextArea jTextNote;
    private javax.swing.JTextField jTextProtIVA;
    private javax.swing.JTextField jTextRegIVA;
    private javax.swing.JTextField jTextTot;
    private javax.swing.JTextField jTextTotIVA;
    private javax.swing.JTextField jTextTotImponibile;
    private javax.swing.JToolBar jToolBar1;
    private javax.swing.JToolBar jToolBar2;
    private javax.swing.JPanel p;
    //FINE VARIABILI DECLARATION//GEN-END:variables

    private void jTextFornitoreFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_jTextFornitoreFocusLost
    }//GEN-LAST:event_jTextFornitoreFocusLost

    private void chiusura_finestra(javax.swing.event.InternalFrameEvent evt) {//GEN-FIRST:event_chiusura_finestra
        // When a MyRapportino opened this frame, its f_ddi_open flag is cleared on close. Any
        // other caller is left alone.
        if (chiamante != null) {
            if (chiamante.getClass() == MyRapportino.class) {
                if (((MyRapportino) chiamante).f_ddi_open) {
                    ((MyRapportino) chiamante).f_ddi_open = false;
                }
            }
        }
    }//GEN-LAST:event_chiusura_finestra

    private void jTabbedPane2StateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_jTabbedPane2StateChanged
        // Commits pending cell edits before the new tab is shown.
        stop_edit();

        // Each entry to Contabilità while editing rebuilds the registration, rows and totals from
        // the current form and movements. If check fails, the Generale tab is selected, which
        // fires this handler again with index 0 and does nothing more.
        if (in_modifica && jTabbedPane2.getSelectedIndex() == 2) {
            MyTrace.log.info("MyDDI:  Sono sul tab CONTABILITA' in modifica. Tot imponibile="+jTextTotImponibile.getText()+"  Tot iva="+jTextTotIVA.getText()+"  Tot a pagare="+jTextTot.getText());
            if(check()){
                costruisci();
            }
            else
                jTabbedPane2.setSelectedIndex(0);
        }
    }//GEN-LAST:event_jTabbedPane2StateChanged

    private void jButtonEliminaRigaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonEliminaRigaActionPerformed
        // Returns when there is no movement set or the stored row is outside the list, for example
        // -1 after the selection was cleared. The movements table has no row sorter set in this
        // class, so the view row equals the list index.
        if (ddu_selezione.getInsieme_om() == null || riga_articolo_sel < 0
                || riga_articolo_sel >= ddu_selezione.getInsieme_om().vettoreOM.size()) {
            return;
        }
        int res=JOptionPane.showConfirmDialog(this, "Sei sicuro di voler eleiminare la riga numero"+riga_articolo_sel+" selezionata?");
        if(res==JOptionPane.YES_OPTION){
            // Uses the last row clicked in the movements table; an index outside the list is ignored above. The
            // removed movement is kept in om_da_el so saving can delete it from the database.
            MovimentoMagazzino om_da_el = ddu_selezione.getInsieme_om().vettoreOM.get(riga_articolo_sel);
            if(ddu_selezione.getInsieme_om_da_el()==null)
                ddu_selezione.setInsieme_om_da_el(new InsiemeMovimentiMagazzino());

            ddu_selezione.getInsieme_om_da_el().vettoreOM.add(om_da_el);

            ddu_selezione.getInsieme_om().vettoreOM.remove(riga_articolo_sel);
            mtm.setDataMagazzino(ddu_selezione.getInsieme_om().vettoreOM);
            jTableMagazzino.setModel(mtm);
        }
}//GEN-LAST:event_jButtonEliminaRigaActionPerformed
    public void valueChanged(ListSelectionEvent e) {
        // Fires for every selection change in the list, including the ones caused by formatta and
        // the navigation buttons.
        int viewRow = jTableDDI.getSelectedRow();
        // Events for the row already handled are ignored, so repeated selection events do not
        // reload the document.
        if (riga_selezionata_nella_tabella != viewRow) {
            riga_selezionata_nella_tabella = viewRow;
            // Starts far above any realistic row count, so an unconvertible view row fails the
            // range check below and nothing is loaded.
            int modelRow = 1000000000;
            if (in_filter) {
                if (viewRow >= 0 && viewRow < jTableDDI.getRowCount()) {
                    modelRow = jTableDDI.convertRowIndexToModel(viewRow);
                }
            } else {
                // Without the search row, the view row is used directly as the model row.
                modelRow = viewRow;
            }
            // -1, which clearSelection produces, and rows past the end load nothing.
            if (modelRow <= (dtm.getRowCount() - 1) && modelRow >= 0) {
                seleziona(modelRow);
            }
        }
    }

    /** Editor delle celle di ricerca: filtra l'elenco delle note di credito */
    public class TextEditor extends RicercaCellEditor {

        /**
         * Last filter built by this editor for its column.
         */
        RowFilter<NCInTableModel, Object> rf_local = null;

        @Override
        public void newFilter(int col) {
            // Used when all rows are loaded: the typed text becomes a case-insensitive regex that
            // may match anywhere in that column. For example, "ros" in the supplier-name column
            // and "12" in column 0 keep only rows matching both. Text that is not a valid regex,
            // such as "[", is reported and the filters already in place stay.
            if (non_tutte_le_righe == false) {
                try {
                    rf_local = RowFilter.regexFilter("(?i)" + tf.getText(), col);
                    andFilters.set(col, rf_local);
                } catch (java.util.regex.PatternSyntaxException e) {
                    Funzioni.inviaBugPerEmail(e);
                    Funzioni.LogStackTrace(e);
                    return;
                }
                rf = RowFilter.andFilter(andFilters);
                sorter.setRowFilter(rf);
                formatta();
            }
            else {
                // apici e backslash raddoppiati perche' il testo finisce dentro la query
                String testo = raddoppiaApici(tf.getText());
                // The reason condition comes first; the "1" inside the parentheses lets every later
                // clause start with AND. Because AND binds tighter than OR, each "A AND x OR y"
                // reads as "(1 AND x) OR y", kept inside the parentheses.
                String where = " WHERE conf_causale_contabile.codice='" + Configurazioni.hm.get("cc_nota_di_credito_da_fornitore_da_magazzino") + "' AND (1 ";
                // Besides the text as typed, it also matches the text after gira_stringa_data. Any
                // exception there leaves only the first condition.
                if (col == 0) {
                    where += " AND registro.data_doc LIKE '%" + testo + "%'";
                    try {
                        where += "  or registro.data_doc LIKE '%" + raddoppiaApici(f.gira_stringa_data(tf.getText())) + "%'";
                    } catch (Exception e) {
                    }
                }
                // Each column maps to its own fields. The clause is rebuilt on every call, so a
                // database search uses only the cell just edited and not the other search cells.
                if (col == 1) {
                    where += " AND registro.num_doc LIKE '%" + testo + "%' OR YEAR(registro.data_doc) LIKE '%" + testo + "%'";
                }
                if (col == 2) {
                    where += " AND registro.num_reg LIKE '%" + testo + "%' OR registro.anno_reg LIKE '%" + testo + "%'";
                }
                if (col == 3) {
                    where += " AND CONCAT(registro.tipo_cf, anag_anagrafica.codice) LIKE '%" + testo + "%'";
                }
                if (col == 4) {
                    where += " AND anag_anagrafica.ragione_sociale LIKE '%" + testo + "%'";
                }
                if (col == 5) {
                    where += " AND ragione_sociale LIKE '%" + testo + "%'";
                }
                if (col == 6) {
                    where += " AND descrizione LIKE '%" + testo + "%'";
                }
                where += ")";
                // The limit is always appended here. In this branch righe_ricerca is not 0,
                // because filtra sets non_tutte_le_righe only then.
                String order_by = " ORDER BY registro.data_doc DESC LIMIT 0," + Configurazioni.righe_ricerca;
                // Reloads insieme_ddu and feeds the same vector to the model, so seleziona indexes
                // the new results.
                insieme_ddu.caricamento(where, order_by);
                dtm.setDataDDI(insieme_ddu.vettore_fp);
                formatta();
            }
        }

        private String raddoppiaApici(String s) {
            // Returns null for null. Otherwise, for example, "l'a\b" becomes "l''a\\b": each
            // backslash and each single quote is doubled.
            if (s == null) {
                return null;
            }
            return s.replace("\\", "\\\\").replace("'", "''");
        }
    }

    /** Il TextInsert per le righe degli articoli di magazzino */
    public class TextRigaEditor extends TextInsertEditor {

        @Override
        public void chiama_aiuto(String col_row) {
            // col_row has the form column_row; for example, "0_3" gives column 0. Parsing the row
            // only checks the format, and a malformed string throws NumberFormatException. The
            // table's selected row is what gets passed on.
            String[] a = col_row.split("_");
            int col = Integer.parseInt(a[0]);
            Integer.parseInt(a[1]);
            aiuto_articoli(jTableMagazzino.getSelectedRow(), col);
            getCellEditorValue();

        }

        @Override
        public void azione_focus_lost(String col_row) {
            // Only checks the column_row format and reads the editor value; no recalculation
            // follows from article edits.
            String[] a = col_row.split("_");
            Integer.parseInt(a[0]);
            Integer.parseInt(a[1]);

            getCellEditorValue();
        }
    }

    public class TextPNRigaEditor extends TextInsertEditor {

        @Override
        public void chiama_aiuto(String col_row) {
            String[] a = col_row.split("_");
            int col = Integer.parseInt(a[0]);
            int row = Integer.parseInt(a[1]);
            System.out.println("chiamaaiuto " + col + " " + row);
            aiuto_riga(jTablePNRighe.getSelectedRow(), col);
            getCellEditorValue();

        }

        @Override
        public void azione_focus_lost(String col_row) {
            String[] a = col_row.split("_");
            int col = Integer.parseInt(a[0]);
            int row = Integer.parseInt(a[1]);
            // Looks up the typed text as an account alias. Element 0 of the result goes to column
            // 1 and element 1 to column 0. An unknown alias is only logged.
            if (col == 0) { //ALIAS
                try {
                    String conto[] = f.descrizione_conto_da_alias("" + tf.getText());
                    jTablePNRighe.setValueAt(conto[0], row, 1);
                    jTablePNRighe.setValueAt(conto[1], row, 0);
                } catch (Exception e) {
                    MyTrace.log.info("Non esiste questo alias");
                }
            }
            // Leaving column 3 recomputes the totals and importo_doc from all rows.
            if(col==3)
                calcola_totali();
            getCellEditorValue();
        }
    }
    public class TextIVAEditor extends TextInsertEditor {

        @Override
        public void chiama_aiuto(String col_row) {
            String[] a = col_row.split("_");
            int col = Integer.parseInt(a[0]);
            int row = Integer.parseInt(a[1]);
            System.out.println("chiamaaiuto " + col + " " + row);
            aiuto_iva(jTablePNIva.getSelectedRow(), col);
            getCellEditorValue();

        }

        @Override
        public void azione_focus_lost(String col_row) {
            String[] a = col_row.split("_");
            int col = Integer.parseInt(a[0]);
            Integer.parseInt(a[1]);
            // Leaving column 2 of a VAT row recomputes the totals and importo_doc.
            if(col==2)
                calcola_totali();
            getCellEditorValue();
        }
    }

    /**
     * Used for both data_nc and data_reg, so leaving either date renumbers through aggiornamento.
     */
    class DateFieldLocal extends DateField {

        public DateFieldLocal(JFormattedTextField.AbstractFormatter formatter) {
            super(formatter);
        }

        @Override
        public void focusLost(FocusEvent e) {
            // Toglie gli spazi dalla data e aggiorna numerazioni e protocollo
            setText(getText().replaceAll(" ", ""));
            aggiornamento();
        }
    }

    /**
     * Supplier field bound to this frame's labels and to ddu_selezione.
     */
    class ClientiFornitoriFieldLocal extends ClientiFornitoriField {

        public ClientiFornitoriFieldLocal(JInternalFrame frame,String t) {
            super(frame,t);
           
        }

        @Override
        public void setText(String testo) {
            // Completing on every setText means riempi_campi and azzera resolve the anagrafica at
            // once, without waiting for a focus change.
            super.setText(testo);
            completaAutomaticamente();

        }

        @Override
        public void focusLost(FocusEvent evt) {
            // Resolves the supplier and fills its name, its treatment code and, when it has bank
            // accounts, the IBAN of the first one. The anagrafica is then written to
            // ddu_selezione.getR(), so this relies on the document already having a Registrazione.
            completaAutomaticamente();
            getAnagrafica().seleziona_dettagli();
            jLabelF.setText(getAnagrafica().getRagione_sociale());
            jTextTE.setText(getAnagrafica().getTrattamento_economico_codice());
            if(getAnagrafica().getInsieme_cc()!=null && !getAnagrafica().getInsieme_cc().vettoreCC.isEmpty())
                jTextIBAN.setText(((ContoCorrente)getAnagrafica().getInsieme_cc().vettoreCC.elementAt(0) ).getIban());
            ddu_selezione.getR().setAnagrafica(getAnagrafica());
        }
    }
}
