/*
 * Lists and edits the price lists of one subject type, where "C" gives the sales title and any
 * other value the purchase title, in an internal frame with an "Elenco" tab holding the list and a
 * "Dettaglio" tab holding the form, the route table and the option table. filtra loads rows
 * through InsiemeTraListini into tltm. A selection in jTableListini goes through valueChanged and
 * seleziona to riempi_campi, which copies the chosen TraListino into the form. Salva runs check,
 * then costruisci, then inserisci or modifica, then reloads. The flags in_modifica and in_new
 * drive visualizzazione, and tl_selezione is the shared object that every editing handler reads or
 * changes. A one-row fixed table above the list holds search text per column, which TextEditor
 * turns into in-memory regex filters or, when the load hit the row cap, into a new query.
 */
package lorbelor.listini;

import tellebex.MyDesktopWindow;
import tellebex.configurazioni.Configurazioni;
import tellebex.configurazioni.MyProprietaFrame;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusEvent;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.RowFilter;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableRowSorter;

import lorbelor.tratte.MyTratte;
import lorbelor.tratte.MyTratteGeneriche;
import lorbelor.tratte.Tratta;

import utils.AvvioSuThread;
import utils.ClientiFornitoriField;
import utils.ComboInsertEditor;
import utils.DateField;
import utils.Funzioni;
import utils.FunzioniDate;
import utils.FunzioniLorbelor;
import utils.GenericTableRenderer;
import utils.MyTrace;
import utils.Performance;
import utils.RicercaCellComboRenderer;
import utils.RicercaCellEditor;
import utils.RicercaCellRenderer;
import utils.TextInsertEditor;
import utils.TimeFormatter;
import utils.ToolTipHeader;

/**
 * Registers itself as the selection listener of jTableListini, so each change of the selected list
 * row ends in valueChanged.
 */
public class MyTraListini extends javax.swing.JInternalFrame implements ListSelectionListener {

    //box diritti
    String civetta_permessi;
    /**
     * Counts the entries of array_diritti. The constructor and controlla_diritti check these same
     * two keys as literal strings, so a change to one key has to be made in all three places.
     */
    public static int size_diritti = 2;
    public static String[] array_diritti = {
        "LORBELOR_Listini_Visualizza",
        "LORBELOR_Listini_Modifica"
    };
    /**
     * Toolbar with Salva and Annulla that visualizzazione puts in place of jToolBar1 while
     * in_modifica is true. crea_toolbar builds it but does not add it to the frame.
     */
    JToolBar jToolBarMod;
    //TABELLA e MODELLO
    TraListiniTableModel tltm;
    InsiemeTraListini insieme_tl;
    JScrollPane scroll;
    JTable jTableListini;
    /**
     * Model of the fixed table shown above the list. It acts as the column header and, in filter
     * mode, holds one editable row with the search text for each column.
     */
    TraListiniFixedModel tlfm;
    JScrollPane fixedScroll;
    JTable fixedTable;
    /**
     * Sorter of jTableListini. Every in-memory search is applied as its row filter, and
     * valueChanged uses it to map view rows back to model rows.
     */
    private TableRowSorter<TraListiniTableModel> sorter;
    RowFilter<TraListiniTableModel, Object> rf = null;
    // array di filtri multipli salvati
    ArrayList<RowFilter<TraListiniTableModel, Object>> andFilters = new ArrayList<RowFilter<TraListiniTableModel, Object>>();
    DateField data_stipula;
    DateField data_um;
    /**
     * Reassigned before each DateField is built, so the two date fields get separate formatter
     * instances.
     */
    TimeFormatter mf = null;
    //BOOLEAN
    boolean in_filter = false; //vero quando si è in filtra
    boolean in_modifica = false; //vero quando si è in modifica
    boolean in_new = false;
    /**
     * Set by filtra when the number of loaded rows reaches Configurazioni.righe_ricerca. It tells
     * TextEditor to run a new database query instead of filtering rows in memory, and it tells the
     * Filtra toggle to reload when filtering is switched off.
     */
    boolean non_tutte_le_righe = false; //vero quando ho una ricerca (solo per sapere se considerare o meno i filtri di ricerca )
    public boolean f_causali_open = false;
    public boolean f_te_open = false;
    public boolean f_ba_open = false;
    public boolean aiuto_riga_c = false;
    //OGGETTI SELEZIONATI
    public TraListino tl_selezione; //puntatore al raw selezionato
    Funzioni f = new Funzioni();
    FunzioniDate fda = new FunzioniDate();
    private FunzioniLorbelor ft = new FunzioniLorbelor();
    // PUNTATORI AL FRAME CHIAMANTE
    public JInternalFrame chiamante;
    public int row_chiamante;
    /**
     * Model of the route table. azzera replaces it with a new instance, so any old reference to it
     * stops affecting jTableTratte.
     */
    PrezziTratteTableModel pttm; //TABELLE
    /**
     * Becomes true once aiuto_tratta opens a route picker. While it is true, aiuto_tratta opens no
     * further picker.
     */
    public boolean aiuto_riga_t = false; // vero quando si stanno scegliendo le tratte
    PrezziOpzioniTableModel potm;
    //Stringhe di comodo
    String tipo_soggetto;
    /**
     * Static, so it is shared by every instance. The component listener updates this field and
     * dimensione_finestra on every move or resize, and the constructor applies them, so a new
     * frame opens where the last one was left.
     */
    static Point posizione_finestra = new Point(200, 0);
    static Dimension dimensione_finestra = new Dimension(700, 600);
    public ClientiFornitoriField jTextCF;

    /**
     * Builds a frame for tipo_soggetto ("C" for clients, anything else for suppliers). Without the
     * view permission it reports error "7.1", disposes itself and returns, so the caller gets a
     * disposed frame with no components built.
     */
    public MyTraListini(String tipo_soggetto) {

        Performance perf = new Performance("+++ ISTANZA MyTraListini +++");

        if (!MyDesktopWindow.profilo.controllaPermesso("LORBELOR_Listini_Visualizza")) {
            Configurazioni.eccezione.gestisci("7.1", null);
            this.dispose();
            return;
        }

        this.tipo_soggetto = tipo_soggetto;

        //TABELLA
        tltm = new TraListiniTableModel();

        //INSIEME LISTINI
        insieme_tl = new InsiemeTraListini();

        //INIZIALIZZAZIONE SORTER --CON FILTER --INIZIO
        jTableListini = new JTable(tltm);
        // Single selection, because valueChanged and the navigation buttons only look at
        // getSelectedRow.
        jTableListini.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // The loop fills andFilters with one match-all filter per column, in column order. It must
        // run before any TextEditor call, because newFilter uses set(col, ...), which fails on a
        // shorter list.
        sorter = new TableRowSorter<>(tltm);
        for (int i = 0; i < tltm.getColumnCount(); i++) {
            RowFilter<TraListiniTableModel, Object> rf_local;
            rf_local = RowFilter.regexFilter("(?i)", i);
            andFilters.add(i, rf_local);
        }
        //INIZIALIZZAZIONE SORTER --CON FILTER --FINE

        //TABELLA FIXED
        tlfm = new TraListiniFixedModel();
        tlfm.setFIXED_NUM(0);
        fixedTable = new JTable(tlfm);
        fixedTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);

        // Both price models must exist before initComponents, because it constructs jTableTratte
        // and jTableOpzioni with them.
        pttm = new PrezziTratteTableModel();
        potm = new PrezziOpzioniTableModel();

        initComponents();

        // Replaces the generic title that initComponents sets.
        if (this.tipo_soggetto.equals("C")) {
            setTitle("Lorbelor \\ Listini \\ Vendita (Clienti)");
        } else {
            setTitle("Lorbelor \\ Listini \\ Acquisto (Fornitori)");
        }

        // One constraints object is reused for the three fields added below. Each add sets every
        // property it relies on first, and GridBagLayout keeps its own copy of the constraints at
        // add time, so later changes do not move fields that were already added.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();

        //DATETIME BOX DATA STIPULA
        mf = new TimeFormatter();
        data_stipula = new DateField(mf);
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        // Row 6 lies under the date labels that initComponents places on row 5, at columns 0 and
        // 1.
        jPanel5.add(data_stipula, gridBagConstraints);

        //DATETIME BOX ULTIMO AGGIORNAMENTO
        mf = new TimeFormatter();
        data_um = new DateField(mf);
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel5.add(data_um, gridBagConstraints);

//CLIENTI/FORNITORI
        jTextCF = new ClientiFornitoriFieldLocal(this, "C");
        jTextCF.tipo = tipo_soggetto;
        jTextCF.setText("");
        jTextCF.setPreferredSize(new Dimension(100, 27));
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel5.add(jTextCF, gridBagConstraints);

        // initComponents ends by giving both tables an empty DefaultTableModel, so the price
        // models have to be set again here.
        jTableTratte.setModel(pttm);
        jTableOpzioni.setModel(potm);

        // Order matters: the edit toolbar must exist before visualizzazione swaps it in, and the
        // list tables must be in place before caricamento_dati_iniziale fills and formats them.
        crea_toolbar(); //componi la toolbar di modifica
        aggiungi_tabelle(); //componi le tabelle
        // caricamento_dati_iniziale is started through AvvioSuThread by its method name, so the
        // constructor does not run the database load itself.
        new AvvioSuThread(this, "caricamento_dati_iniziale"); //lancia filtra, formatta e visualizzazione

        ListSelectionModel listSelectionModel = jTableListini.getSelectionModel();
        listSelectionModel.addListSelectionListener(this);
        // Runs after the toolbar buttons exist, because it only disables them.
        controlla_diritti(); //verifica i diritti utente
        // Restores the position and size stored by the last moved or resized instance. This
        // overrides the size that pack gave in initComponents.
        setLocation(posizione_finestra);
        setSize(dimensione_finestra);
        perf.fine();
    }

    /**
     * Loads the rows, then formats, then sets enable states. formatta must follow filtra because
     * it selects the first row and looks up columns by header name.
     */
    public void caricamento_dati_iniziale() {
        filtra();
        formatta();
        visualizzazione();
        this.repaint();
    }

    /**
     * Only disables Nuovo, Modifica and Elimina. Users without the edit permission can therefore
     * never reach in_modifica, so Salva never shows for them.
     */
    private void controlla_diritti() {
        if (!MyDesktopWindow.profilo.controllaPermesso("LORBELOR_Listini_Modifica")) {
            jButtonModifica.setEnabled(false);
            jButtonNuovo.setEnabled(false);
            jButtonElimina.setEnabled(false);
        }
    }

    /**
     * Builds the Salva/Annulla toolbar without adding it. visualizzazione adds it to the frame
     * while editing.
     */
    private void crea_toolbar() {
        // BARRA IN MODIFICA E INSERIMENTO  -INIZIO
        jToolBarMod = new javax.swing.JToolBar();
        JButton jButtonSalva = new javax.swing.JButton();
        JButton jButtonAnnulla = new javax.swing.JButton();

        jButtonSalva.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/document-save-as.png"))); // NOI18N
        jButtonSalva.setText("Salva");
        jButtonSalva.setFocusable(true);
        jButtonSalva.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButtonSalva.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonSalvaActionPerformed(evt);
            }
        });
        jToolBarMod.add(jButtonSalva);

        jButtonAnnulla.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/edit-undo.png"))); // NOI18N
        jButtonAnnulla.setText("Annulla");
        jButtonAnnulla.setFocusable(true);
        jButtonAnnulla.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButtonAnnulla.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonAnnullaActionPerformed(evt);
            }
        });
        jToolBarMod.add(jButtonAnnulla);
        // BARRA IN MODIFICA E INSERIMENTO  -FINE
    }

    /**
     * Places the list in scroll and puts the fixed table above it in fixedScroll. The empty
     * setColumnHeaderView override keeps the list's own header out of view, so the fixed table's
     * header serves as the header for both.
     */
    private void aggiungi_tabelle() {

        //SCROLLPANE E JTABLE
        scroll = new JScrollPane(jTableListini) {
            public void setColumnHeaderView(Component view) {
            }
        };
        //setto che transleano tutti insieme in orizzontale
        scroll.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);

        fixedScroll = new JScrollPane(fixedTable);

        // The vertical bar is always present but replaced by one that paints nothing and has the
        // real bar's width. This keeps the fixed table's viewport as narrow as the list viewport
        // next to its vertical bar.
        fixedScroll.setVerticalScrollBarPolicy(
                ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        // A height of 25 shows the header only. Filter mode raises it to 65 to make room for the
        // search row.
        fixedScroll.setPreferredSize(new Dimension(400, 25)); //di quanto è l'altezza + header 

        //SOSTITUISCO LA SCROLLBAR VERTICALE DELLA FIXED CON UNA INVISIBILE
        JScrollBar bar = fixedScroll.getVerticalScrollBar();
        JScrollBar dummyBar = new JScrollBar() {
            @Override
            public void paint(Graphics g) {
            }
        };
        dummyBar.setPreferredSize(bar.getPreferredSize());
        fixedScroll.setVerticalScrollBar(dummyBar);
        //Lego lo scroll della tabella alla fixed table
        final JScrollBar bar1 = scroll.getHorizontalScrollBar();
        JScrollBar bar2 = fixedScroll.getHorizontalScrollBar();
        // Copies each horizontal scroll value of the fixed table onto the list's hidden bar, so
        // both tables show the same columns.
        bar2.addAdjustmentListener(new AdjustmentListener() {
            public void adjustmentValueChanged(AdjustmentEvent e) {
                bar1.setValue(e.getValue());
            }
        });

        jTableListini.setModel(tltm);
        // setAutoCreateRowSorter installs a default sorter, and the next line replaces it with
        // sorter, so the filters set on sorter are the ones in force.
        jTableListini.setAutoCreateRowSorter(true);
        jTableListini.setRowSorter(sorter);
        jTableListini.setFillsViewportHeight(true);
        // In panel p the list takes the centre and the fixed header/filter table sits north of it.
        p.add(scroll, BorderLayout.CENTER);
        p.add(fixedScroll, BorderLayout.NORTH);
    }

    //PULISCE I CAMPI DI TESTO
    private void azzera() {
        jTextCF.setText("");
        jLabelDescCF.setText("** Non Definito **");
        jTextNomeListino.setText("");
        jComboCF.setSelectedIndex(0);
        jRadioContrattoNo.setSelected(false);
        jRadioContrattoSi.setSelected(true);
        data_stipula.setText(fda.dataCorrenteIt());
        data_um.setText(fda.dataCorrenteIt());
        jComboTipologia.setSelectedIndex(0);
        jTextUM.setText("");
        jTextNote.setText("");
        //resetto tratte e opzioni
        pttm = new PrezziTratteTableModel();
        jTableTratte.setModel(pttm);
        potm = new PrezziOpzioniTableModel();
        jTableOpzioni.setModel(potm);
    }

    //Abilita -Disabilita elementi di interfaccia    
    public void visualizzazione() {

        // JTEXT          
        jTextCF.setEnabled(in_modifica);
        jTextNomeListino.setEnabled(in_modifica);
        jRadioContrattoNo.setEnabled(in_modifica);
        jRadioContrattoSi.setEnabled(in_modifica);
        data_stipula.setEnabled(in_modifica);
        data_um.setEnabled(in_modifica);

        // JTEXTAREA        
        jTextNote.setEnabled(in_modifica);

        // COMBOBOX
        jComboTipologia.setEnabled(in_modifica);

        // TABELLE
        jTableOpzioni.setEnabled(in_modifica);
        jTableTratte.setEnabled(in_modifica);
        jButtonAddRigaGen.setEnabled(in_modifica);
        jButtonAddRigaRow.setEnabled(in_modifica);
        jButtonAddRigaRow1.setEnabled(in_modifica);

        // Removing a toolbar that is not in the content pane does nothing. Adding the other one at
        // NORTH replaces whatever held that BorderLayout position.
        if (in_modifica) {
            this.getContentPane().remove(jToolBar1);
            this.getContentPane().add(jToolBarMod, BorderLayout.NORTH);
            jTabbedPane1.setEnabledAt(0, false);
        } else {
            this.getContentPane().remove(jToolBarMod);
            this.getContentPane().add(jToolBar1, BorderLayout.NORTH);
            jTabbedPane1.setEnabledAt(0, true);
        }
        // The content pane changed after being shown, so it must be validated for the new toolbar
        // to be laid out, then repainted.
        this.getContentPane().validate();
        this.getContentPane().repaint();
    }

    //SETTAGGIO AUTOMATICO TABELLA DELL'APPARENZA -INIZIO
    public void formatta() {

        if (jTableListini.getRowCount() != 0)
        jTableListini.getSelectionModel().setSelectionInterval(0, 0);
        jTableListini.setDefaultRenderer(Object.class, new GenericTableRenderer());

        fixedTable.setRowHeight(30);
        // TextEditor on the fixed table is what turns typing in the search row into filters or
        // queries.
        fixedTable.setDefaultEditor(String.class, new TextEditor());
        fixedTable.setDefaultRenderer(Object.class, new RicercaCellRenderer());

        JTableHeader h = fixedTable.getTableHeader();
        h.setResizingAllowed(false);

        //COLONNE TABELLA LISTINI
        TableColumn c = fixedTable.getColumn("Contratto");
        c.setPreferredWidth(70);
        c.setMaxWidth(70);
        c = jTableListini.getColumn("Contratto");
        c.setPreferredWidth(70);
        c.setMaxWidth(70);

        c = fixedTable.getColumn("Cod. C/F");
        c.setPreferredWidth(80);
        c.setMaxWidth(80);
        c = jTableListini.getColumn("Cod. C/F");
        c.setPreferredWidth(80);
        c.setMaxWidth(80);

        c = fixedTable.getColumn("Tipologia");
        c.setPreferredWidth(100);
        c.setMaxWidth(100);
        c = jTableListini.getColumn("Tipologia");
        c.setPreferredWidth(100);
        c.setMaxWidth(100);

        // PARAMETRI TABELLA PREZZI OPZIONI
        jTableOpzioni.setRowHeight(27);
        // Columns of class JCheckBox in the option table are edited and rendered as a combo filled
        // from ft.crea_vettore_opzioni(1). All other columns use a text editor.
        jTableOpzioni.setDefaultEditor(Object.class, new TextInsertEditor());
        jTableOpzioni.setDefaultEditor(JCheckBox.class, new ComboInsertEditor(ft.crea_vettore_opzioni(1)));

        jTableOpzioni.setDefaultRenderer(Object.class, new RicercaCellRenderer());
        jTableOpzioni.setDefaultRenderer(JCheckBox.class, new RicercaCellComboRenderer(ft.crea_vettore_opzioni(1)));

        // PARAMETRI TABELLA PREZZI TRATTE
        jTableTratte.setRowHeight(27);
        // TextTrattaEditor calls aiuto_tratta, which opens the route picker for the row being
        // edited.
        jTableTratte.setDefaultEditor(Object.class, new TextTrattaEditor());
        jTableTratte.setDefaultRenderer(Object.class, new RicercaCellRenderer());
        // ABILITO TOOLTIP TESTATA TABELLE
        header_tebella();
    }

    /**
     * Replaces both table headers with ToolTipHeader instances that use the same five tooltips,
     * given in column order. Any exception is swallowed, which leaves the previous headers in
     * place.
     */
    public void header_tebella() {
        try {
            String[] toolTipStr = {"Contratto", "Codice Cliente/Fornitore", "Ragione Sociale Cliente/Fornitre", "Tipologia", "Nome Listino",};
            ToolTipHeader header1 = new ToolTipHeader(jTableListini.getColumnModel());
            ToolTipHeader header2 = new ToolTipHeader(fixedTable.getColumnModel());
            header1.setToolTipStrings(toolTipStr);
            header2.setToolTipStrings(toolTipStr);
            fixedTable.setTableHeader(header2);
            jTableListini.setTableHeader(header1);
            header1.setResizingAllowed(false);
            header2.setResizingAllowed(false);
        } catch (Exception e) {
        }
    }
//SETTAGGIO AUTOMATICO TABELLA DELL'APPARENZA -FINE
//UTILITà -INIZIO

    public void filtra() {
        String where = "";
        String order_by = "";
        where = where + " WHERE mtra_listini.tipo_anag ='" + tipo_soggetto + "'";
        order_by = " ORDER BY anag_anagrafica.ragione_sociale ASC ";
        if (Configurazioni.righe_ricerca != 0) {
            order_by = order_by + " LIMIT 0," + Configurazioni.righe_ricerca;
        }
        insieme_tl.caricamento(where, order_by);
        // Hands the freshly loaded vector to the list model, which keeps model row indexes equal
        // to vector indexes.
        tltm.setDataTraListini(insieme_tl.vettoreL);
        if (Configurazioni.righe_ricerca != 0 && insieme_tl.vettoreL.size() >= Configurazioni.righe_ricerca) {
            non_tutte_le_righe = true;
        }
    }

    /**
     * row is a model index, which valueChanged has already converted from the view, and is used
     * directly on insieme_tl.vettoreL. azzera runs first, so fields that riempi_campi leaves alone
     * return to defaults. selezionaDati is called on the chosen object before riempi_campi reads
     * it.
     */
    public void seleziona(int row) {
        tl_selezione = new TraListino();
        azzera();
        tl_selezione = (TraListino) insieme_tl.vettoreL.elementAt(row);

        tl_selezione.selezionaDati();
        riempi_campi();
    }

    //RIEMPE I CAMPI CON IL LISTINO SELEZIONATO
    public void riempi_campi() {
        if (tipo_soggetto.equals("C")) {
            jComboCF.setSelectedItem("Cliente");
            if (tl_selezione != null) {

                jTextCF.setText("C" + tl_selezione.getCodice_cf());
            }
        }
        if (tipo_soggetto.equals("F")) {
            jComboCF.setSelectedItem("Fornitore");
            if (tl_selezione != null) {
                jTextCF.setText("F" + tl_selezione.getCodice_cf());
            }
        }

        jTextNomeListino.setText(tl_selezione.getNome_listino());
        jLabelDescCF.setText(tl_selezione.getRagione_sociale_cf());

        if (tl_selezione.getContratto() == 1) {
            jRadioContrattoSi.setSelected(true);
        } else {
            jRadioContrattoNo.setSelected(true);
        }

        data_stipula.setText(tl_selezione.getData_stipulaIt());
        data_um.setText(tl_selezione.getData_umIt());

        // Maps the stored tipologia to the combo text and unit: 0 gives Tonnellata/"t", 1 gives
        // Forfait/empty, 2 gives Colli/"Nr", and any other value gives index 0 with "t". The
        // combo's item listener sets the same unit, so both paths agree.
        switch (tl_selezione.getTipologia_listino()) {
            case 0:
                jComboTipologia.setSelectedItem("Tonnellata");
                jTextUM.setText("t");
                break;
            case 1:
                jComboTipologia.setSelectedItem("Forfait");
                jTextUM.setText("");
                break;
            case 2:
                jComboTipologia.setSelectedItem("Colli");
                jTextUM.setText("Nr");
                break;
            default:
                jComboTipologia.setSelectedIndex(0);
                jTextUM.setText("t");
        }

        jTextNote.setText(tl_selezione.getNote());

        //carico vetto tratte
        if (tl_selezione.getInsieme_pt() != null) {
            if (tl_selezione.getInsieme_pt().vettorePL.size() != 0) {
                pttm.setDataTratta(tl_selezione.getInsieme_pt().vettorePL);
            }
        }
        jTableTratte.setModel(pttm);

        //carico vetto opzioni
        if (tl_selezione.getInsieme_po() != null) {
            if (tl_selezione.getInsieme_po().vettorePL.size() != 0) {
                potm.setDataOpzione(tl_selezione.getInsieme_po().vettorePL);
            }
        }
        jTableOpzioni.setModel(potm);

        visualizzazione();
    }

    //COSTRUIsce l'oggetto da inserire a databese (chiede ai campi il testo da inserire in base al tipo)
    private void costruisci() {

        tl_selezione.setCf(tipo_soggetto);
        tl_selezione.setId_anagrafica(tl_selezione.getAnagrafica().getIdanag());

        if (jRadioContrattoSi.isSelected()) {
            tl_selezione.setContratto(1);
        } else {
            tl_selezione.setContratto(0);
        }

        tl_selezione.setNote(jTextNote.getText());
        tl_selezione.setNome_listino(jTextNomeListino.getText());

        tl_selezione.setData_stipula(fda.gira_data(data_stipula.getText()));
        tl_selezione.setData_um(fda.gira_data(data_um.getText()));

        // Combo index to tipologia: 0 and 2 take the unit id found by f.id_um from the unit text.
        // 1 (Forfait) stores unit id 0, matching the empty unit text.
        switch (jComboTipologia.getSelectedIndex()) {
            case 0:
                tl_selezione.setTipologia_listino(0);
                tl_selezione.setId_conf_um(f.id_um(jTextUM.getText()));
                break;
            case 1:
                tl_selezione.setTipologia_listino(1);
                tl_selezione.setId_conf_um(0);
                break;
            case 2:
                tl_selezione.setTipologia_listino(2);
                tl_selezione.setId_conf_um(f.id_um(jTextUM.getText()));
                break;
            default:
                tl_selezione.setTipologia_listino(0);
                tl_selezione.setId_conf_um(f.id_um(jTextUM.getText()));
        }

    }

    //VERIFICA CHE I CAMPI RICHIESTI SIANO STATI INSERITI
    private boolean check() {
        if (jTextNomeListino.getText().equals("")) {
            JOptionPane.showMessageDialog(this, "Inserire un nome per il listino");
            return false;
        }
        if (!jTextCF.getText().equals("")) {
            // The same as testing !f.controlla_cliente_fornitore(...), because ! binds before ==.
            if (!f.controlla_cliente_fornitore(jTextCF.getText()) == true) {
                JOptionPane.showMessageDialog(this, "Il codice non appartiene ad un Cliente / Fornitore");
                return false;
            }
        }
        return true;
    }

    /**
     * Acts only for column 1 and only when no picker has been opened yet. Column 0 of the row
     * chooses the picker: "No" opens MyTratte, "Si" opens MyTratteGeneriche. The picker gets this
     * frame and the row so it knows which row it was opened for. If the new frame is already
     * closed, it returns without setting aiuto_riga_t.
     */
    public void aiuto_tratta(int row, int col) {
        String generica = jTableTratte.getModel().getValueAt(row, 0).toString();
        if (col == 1) {
            if (aiuto_riga_t == false) {
                if (generica.equals("No")) {
                    MyTratte oggetto = new MyTratte();
                    if (oggetto.isClosed())
                        return;
                    oggetto.chiamante = this;
                    oggetto.row_chiamante = row;
                    getDesktopPane().add(oggetto);
                    oggetto.setLocation(200, 100);
                    oggetto.setVisible(true);
                    oggetto.moveToFront();
                } else if (generica.equals("Si")) {
                    MyTratteGeneriche oggetto = new MyTratteGeneriche();
                    if (oggetto.isClosed())
                        return;
                    oggetto.chiamante = this;
                    oggetto.row_chiamante = row;
                    getDesktopPane().add(oggetto);
                    oggetto.setLocation(200, 100);
                    oggetto.setVisible(true);
                    oggetto.moveToFront();
                }
                // Set even when column 0 holds neither "Si" nor "No", in which case no picker was
                // opened.
                aiuto_riga_t = true;
            }
        }
    }

    // variables declaration                
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.JButton jButtonAddRigaGen;
    private javax.swing.JButton jButtonAddRigaRow;
    private javax.swing.JButton jButtonAddRigaRow1;
    private javax.swing.JButton jButtonClean;
    private javax.swing.JButton jButtonElimina;
    private javax.swing.JToggleButton jButtonFiltra;
    private javax.swing.JButton jButtonFirst;
    private javax.swing.JButton jButtonForm;
    private javax.swing.JButton jButtonLast;
    private javax.swing.JButton jButtonModifica;
    private javax.swing.JButton jButtonNext;
    private javax.swing.JButton jButtonNuovo;
    private javax.swing.JButton jButtonPrevious;
    private javax.swing.JButton jButtonRefresh;
    private javax.swing.JButton jButtonStampa;
    private javax.swing.JComboBox jComboCF;
    private javax.swing.JComboBox jComboTipologia;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabelCF;
    private javax.swing.JLabel jLabelCF1;
    private javax.swing.JLabel jLabelCF2;
    private javax.swing.JLabel jLabelDescCF;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel7;
    private javax.swing.JPanel jPanel8;
    private javax.swing.JRadioButton jRadioContrattoNo;
    private javax.swing.JRadioButton jRadioContrattoSi;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JScrollPane jScrollPane3;
    private javax.swing.JScrollPane jScrollPane4;
    private javax.swing.JScrollPane jScrollPane5;
    private javax.swing.JToolBar.Separator jSeparator1;
    private javax.swing.JToolBar.Separator jSeparator2;
    private javax.swing.JToolBar.Separator jSeparator3;
    private javax.swing.JTabbedPane jTabbedPane1;
    private javax.swing.JTable jTableOpzioni;
    public javax.swing.JTable jTableTratte;
    public javax.swing.JTextField jTextNomeListino;
    private javax.swing.JTextArea jTextNote;
    public javax.swing.JTextField jTextUM;
    private javax.swing.JToolBar jToolBar1;
    private javax.swing.JPanel p;
// End of variables declaration                   

    private void initComponents() {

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
        jTabbedPane1 = new javax.swing.JTabbedPane();
        jScrollPane1 = new javax.swing.JScrollPane();
        jPanel1 = new javax.swing.JPanel();
        p = new javax.swing.JPanel();
        jScrollPane2 = new javax.swing.JScrollPane();
        jPanel5 = new javax.swing.JPanel();
        jLabelCF = new javax.swing.JLabel();
        jLabelDescCF = new javax.swing.JLabel();
        jComboCF = new javax.swing.JComboBox<>();
        jLabelCF1 = new javax.swing.JLabel();
        jRadioContrattoSi = new javax.swing.JRadioButton();
        jRadioContrattoNo = new javax.swing.JRadioButton();
        jLabel1 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        jComboTipologia = new javax.swing.JComboBox<>();
        jLabel5 = new javax.swing.JLabel();
        jTextUM = new javax.swing.JTextField();
        jPanel2 = new javax.swing.JPanel();
        jLabel6 = new javax.swing.JLabel();
        jScrollPane3 = new javax.swing.JScrollPane();
        // The tables are built on pttm and potm but get empty DefaultTableModels further down. The
        // constructor sets the real models again afterwards.
        jTableTratte = new javax.swing.JTable(pttm);
        jPanel7 = new javax.swing.JPanel();
        jPanel4 = new javax.swing.JPanel();
        jButtonAddRigaGen = new javax.swing.JButton();
        jButtonAddRigaRow = new javax.swing.JButton();
        jPanel3 = new javax.swing.JPanel();
        jLabel7 = new javax.swing.JLabel();
        jScrollPane4 = new javax.swing.JScrollPane();
        jTableOpzioni = new javax.swing.JTable(potm);
        jPanel8 = new javax.swing.JPanel();
        jButtonAddRigaRow1 = new javax.swing.JButton();
        jLabelCF2 = new javax.swing.JLabel();
        jScrollPane5 = new javax.swing.JScrollPane();
        jTextNote = new javax.swing.JTextArea();
        jLabel8 = new javax.swing.JLabel();
        jTextNomeListino = new javax.swing.JTextField();

        setClosable(true);
        // Closing disposes the frame. Position and size still survive in the static fields.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("Lorbelor \\ Listini \\ Contratti");
        // Keeps posizione_finestra and dimensione_finestra current on every move and resize.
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
        jButtonModifica.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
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
        jButtonElimina.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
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
        jButtonForm.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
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
        jButtonStampa.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonStampaActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonStampa);

        // jToolBar1 is the starting toolbar. visualizzazione swaps it for jToolBarMod while
        // editing.
        getContentPane().add(jToolBar1, java.awt.BorderLayout.NORTH);

        jPanel1.setLayout(new java.awt.BorderLayout());

        p.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        p.setLayout(new java.awt.BorderLayout());
        jPanel1.add(p, java.awt.BorderLayout.CENTER);

        jScrollPane1.setViewportView(jPanel1);

        // Tab index 0 is Elenco and index 1 is Dettaglio. visualizzazione and the button handlers
        // address the tabs by these indexes.
        jTabbedPane1.addTab("Elenco", jScrollPane1);

        jPanel5.setLayout(new java.awt.GridBagLayout());

        jLabelCF.setText("Cliente/Fornitore");
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel5.add(jLabelCF, gridBagConstraints);

        jLabelDescCF.setText("** Non Definito **");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel5.add(jLabelDescCF, gridBagConstraints);

        jComboCF.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Cliente", "Fornitore" }));
        // Always disabled. Only riempi_campi and azzera change its value.
        jComboCF.setEnabled(false);
        jComboCF.setPreferredSize(new java.awt.Dimension(80, 27));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel5.add(jComboCF, gridBagConstraints);

        jLabelCF1.setText("Contratto");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel5.add(jLabelCF1, gridBagConstraints);

        buttonGroup1.add(jRadioContrattoSi);
        jRadioContrattoSi.setText("Si");
        jRadioContrattoSi.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRadioContrattoSiActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel5.add(jRadioContrattoSi, gridBagConstraints);

        buttonGroup1.add(jRadioContrattoNo);
        jRadioContrattoNo.setText("No");
        jRadioContrattoNo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRadioContrattoNoActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel5.add(jRadioContrattoNo, gridBagConstraints);

        jLabel1.setBackground(new java.awt.Color(255, 102, 102));
        jLabel1.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11)); // NOI18N
        jLabel1.setText("Contrattualizzazione");
        jLabel1.setOpaque(true);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 5;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel5.add(jLabel1, gridBagConstraints);

        jLabel2.setText("Data Stipula");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel5.add(jLabel2, gridBagConstraints);

        jLabel3.setText("Data Ultimo Aggiornamento");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel5.add(jLabel3, gridBagConstraints);

        jLabel4.setText("Tipologia di Listino");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel5.add(jLabel4, gridBagConstraints);

        // The order of Tonnellata, Forfait and Colli must match the indexes used in riempi_campi,
        // costruisci and jComboTipologiaItemStateChanged.
        jComboTipologia.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Tonnellata", "Forfait", "Colli" }));
        jComboTipologia.setPreferredSize(new java.awt.Dimension(80, 27));
        jComboTipologia.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jComboTipologiaItemStateChanged(evt);
            }
        });
        jComboTipologia.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jComboTipologiaActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 8;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel5.add(jComboTipologia, gridBagConstraints);

        jLabel5.setText("Unità di misura");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel5.add(jLabel5, gridBagConstraints);

        // Read-only and disabled. Its text is set only from the tipologia combo or the loaded
        // listino, and costruisci reads it to find the unit id.
        jTextUM.setEditable(false);
        jTextUM.setEnabled(false);
        jTextUM.setMinimumSize(new java.awt.Dimension(100, 27));
        jTextUM.setPreferredSize(new java.awt.Dimension(100, 27));
        jTextUM.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                jTextUMFocusGained(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 8;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel5.add(jTextUM, gridBagConstraints);

        jPanel2.setBorder(BorderFactory.createEtchedBorder());
        jPanel2.setPreferredSize(new java.awt.Dimension(600, 200));
        jPanel2.setLayout(new java.awt.BorderLayout());

        jLabel6.setBackground(new java.awt.Color(153, 255, 153));
        jLabel6.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11)); // NOI18N
        jLabel6.setText("Tratte");
        jLabel6.setOpaque(true);
        jPanel2.add(jLabel6, java.awt.BorderLayout.NORTH);

        jScrollPane3.setPreferredSize(new java.awt.Dimension(400, 200));

        jTableTratte.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        jScrollPane3.setViewportView(jTableTratte);

        jPanel2.add(jScrollPane3, java.awt.BorderLayout.CENTER);

        jPanel7.setBackground(new java.awt.Color(153, 255, 153));
        jPanel7.setLayout(new java.awt.BorderLayout());

        jPanel4.setLayout(new java.awt.GridBagLayout());

        jButtonAddRigaGen.setText("Aggiungi Tratta Generica");
        jButtonAddRigaGen.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonAddRigaGenjButtonAddTrattaActionPerformed(evt);
            }
        });
        jPanel4.add(jButtonAddRigaGen, new java.awt.GridBagConstraints());

        jButtonAddRigaRow.setText("Aggiungi Tratta Specifica");
        jButtonAddRigaRow.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonAddTrattaActionPerformed(evt);
            }
        });
        jPanel4.add(jButtonAddRigaRow, new java.awt.GridBagConstraints());

        jPanel7.add(jPanel4, java.awt.BorderLayout.EAST);

        jPanel2.add(jPanel7, java.awt.BorderLayout.SOUTH);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 9;
        gridBagConstraints.gridwidth = 5;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 0, 10, 0);
        jPanel5.add(jPanel2, gridBagConstraints);

        jPanel3.setBorder(BorderFactory.createEtchedBorder());
        jPanel3.setPreferredSize(new java.awt.Dimension(600, 200));
        jPanel3.setLayout(new java.awt.BorderLayout());

        jLabel7.setBackground(new java.awt.Color(102, 153, 255));
        jLabel7.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11)); // NOI18N
        jLabel7.setText("Opzioni");
        jLabel7.setOpaque(true);
        jPanel3.add(jLabel7, java.awt.BorderLayout.NORTH);

        jTableOpzioni.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        jScrollPane4.setViewportView(jTableOpzioni);

        jPanel3.add(jScrollPane4, java.awt.BorderLayout.CENTER);

        jPanel8.setBackground(new java.awt.Color(102, 153, 255));
        jPanel8.setLayout(new java.awt.BorderLayout());

        jButtonAddRigaRow1.setText("+");
        jButtonAddRigaRow1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonAddOpzioneActionPerformed(evt);
            }
        });
        jPanel8.add(jButtonAddRigaRow1, java.awt.BorderLayout.EAST);

        jPanel3.add(jPanel8, java.awt.BorderLayout.SOUTH);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 10;
        gridBagConstraints.gridwidth = 5;
        gridBagConstraints.insets = new java.awt.Insets(10, 0, 10, 0);
        jPanel5.add(jPanel3, gridBagConstraints);

        jLabelCF2.setText("Note");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 11;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel5.add(jLabelCF2, gridBagConstraints);

        jTextNote.setColumns(20);
        jTextNote.setRows(5);
        jTextNote.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                jTextNoteFocusGained(evt);
            }
        });
        jScrollPane5.setViewportView(jTextNote);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 12;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel5.add(jScrollPane5, gridBagConstraints);

        jLabel8.setText("Nome di Riferimento del listino");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel5.add(jLabel8, gridBagConstraints);

        jTextNomeListino.setMinimumSize(new java.awt.Dimension(180, 27));
        jTextNomeListino.setPreferredSize(new java.awt.Dimension(180, 27));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel5.add(jTextNomeListino, gridBagConstraints);

        jScrollPane2.setViewportView(jPanel5);

        jTabbedPane1.addTab("Dettaglio", jScrollPane2);

        getContentPane().add(jTabbedPane1, java.awt.BorderLayout.CENTER);

        // pack gives an initial size, but the constructor then applies the stored size.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    //SALVO
    private void jButtonSalvaActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonSalvaActionPerformed
        if (in_new == true) {
            boolean check2 = false;
            if (check()) {
                costruisci();
                check2 = tl_selezione.inserisci(false);
                if (check2) {
                    in_new = false;
                    in_modifica = false;
                    filtra();
                    formatta();
                    visualizzazione();
                    jTabbedPane1.setSelectedIndex(0);
                } else {
                    JOptionPane.showMessageDialog(this, "Si è verificato un errore al momento dell'inserimento "
                            + "dei dati nel database,\n"
                            + "Ricontrollare i campi riempiti e non.\n"
                            + "Se il problema persiste contattare Assistenza Delta");
                }
            }
        } else {
            boolean check2 = false;
            if (check()) {
                costruisci();
                check2 = tl_selezione.modifica(false);
                if (check2) {
                    in_modifica = false;
                    filtra();
                    formatta();
                    visualizzazione();
                    jTabbedPane1.setSelectedIndex(0);
                } else {
                    JOptionPane.showMessageDialog(this, "Si è verificato un errore al momento della modifica "
                            + "dei dati nel database,\n"
                            + "Ricontrollare i campi riempiti e non.\n"
                            + "Se il problema persiste contattare Assistenza Delta");
                }
            }
        }
    }//GEN-LAST:event_jButtonSalvaActionPerformed

    /**
     * Only YES leaves edit mode. The fields are not reloaded, so they keep the edited text until
     * another row is selected. A listino being created is dropped by replacing tl_selezione with a
     * blank object.
     */
    private void jButtonAnnullaActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonAnnullaActionPerformed
        int res = JOptionPane.showConfirmDialog(this, "Abbandonare le modifiche?");
        if (res == JOptionPane.YES_OPTION) {
            in_modifica = false;
            if (in_new == true) {
                tl_selezione = new TraListino();
                in_new = false;
            }
            visualizzazione();
            jTabbedPane1.setSelectedIndex(0);
        }
    }//GEN-LAST:event_jButtonAnnullaActionPerformed

    //NUOVO
    private void jButtonNuovoActionPerformed(ActionEvent evt) {

        Performance perf = new Performance("+++ MyTraListini NUOVO) +++");

        in_new = true;

        jTableListini.getSelectionModel().clearSelection();

        azzera();
        tl_selezione = new TraListino();
        tl_selezione.setCf(tipo_soggetto); //C=cliente , F=fornitore
        tl_selezione.setData_stipula(fda.dataCorrente());
        tl_selezione.setData_um(fda.dataCorrente());
        tl_selezione.setInsieme_po(new InsiemePrezzi());
        tl_selezione.setInsieme_pt(new InsiemePrezzi());

        in_modifica = true;
        jTabbedPane1.setSelectedIndex(1);
        visualizzazione();
        perf.fine();
    }

    //MODIFICA
    private void jButtonModificaActionPerformed(ActionEvent evt) {

        Performance perf = new Performance("+++ MyTraListini MODIFICA) +++");

        if (tl_selezione != null) {
            in_modifica = true;
            visualizzazione();
            if (jTabbedPane1.getSelectedIndex() == 0) {
                jTabbedPane1.setSelectedIndex(1);
            }
        }
        perf.fine();
    }

    //ELIMINA
    private void jButtonEliminaActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonEliminaActionPerformed

    }//GEN-LAST:event_jButtonEliminaActionPerformed

    // PROPERTà
    private void jButtonFormActionPerformed(ActionEvent evt) {
        setCursor(new Cursor(Cursor.WAIT_CURSOR));
        MyProprietaFrame oggetto = new MyProprietaFrame();
        getDesktopPane().add(oggetto);
        oggetto.setLocation(200, 0);
        oggetto.setVisible(true);
        oggetto.moveToFront();
        setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    //Primo dei elenco
    private void jButtonFirstActionPerformed(ActionEvent evt) {
        if (jTableListini.getRowCount() != 0) {
            jTableListini.getSelectionModel().setSelectionInterval(0, 0);
        }
    }

    //Precedente 
    private void jButtonPreviousActionPerformed(ActionEvent evt) {
        try {
            if (jTableListini.getSelectedRow() > 0 && tltm.getRowCount() != 0) {
                jTableListini.getSelectionModel().setSelectionInterval(jTableListini.getSelectedRow() - 1,
                        jTableListini.getSelectedRow() - 1);
            }
        } catch (Exception err) {
            MyTrace.log.severe("RAGGIUNTO PRIMO");
            err.printStackTrace();
        }
    }

    //Successivo
    private void jButtonNextActionPerformed(ActionEvent evt) {
        try {
            if (jTableListini.getSelectedRow() < jTableListini.getRowCount() - 1) {
                jTableListini.getSelectionModel().setSelectionInterval(jTableListini.getSelectedRow() + 1,
                        jTableListini.getSelectedRow() + 1);
            }
        } catch (Exception err) {
            MyTrace.log.severe("RAGGIUNTO ULTIMO");
            err.printStackTrace();
        }
    }

    //ultimo
    private void jButtonLastActionPerformed(ActionEvent evt) {
        if (jTableListini.getRowCount() != 0) {
            jTableListini.getSelectionModel().setSelectionInterval(jTableListini.getRowCount() - 1, jTableListini.getRowCount() - 1);
        }
    }

    //ricarica
    private void jButtonRefreshActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonRefreshActionPerformed  
        filtra();
        formatta();
        visualizzazione();
    }//GEN-LAST:event_jButtonRefreshActionPerformed

    //FILTRA
    private void jButtonFiltraActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonFiltraActionPerformed
        if (in_filter == false) {
            in_filter = true;
            // One empty string per column, matching the five tooltips.
            String[] a_ric = {"", "", "", "", ""};
            tlfm.addRow(a_ric);
            fixedScroll.setViewportView(fixedTable);
            fixedScroll.setPreferredSize(new Dimension(400, 65)); //di quanto è l'altezza + header 4 + 1 + 25 riga, 
            // Adding fixedScroll again at NORTH forces p to lay out the new preferred height.
            p.add(fixedScroll, BorderLayout.NORTH);
            p.repaint();
            this.repaint();
            fixedTable.setCellSelectionEnabled(true);
            fixedTable.changeSelection(0, 0, false, false);
            fixedTable.requestFocus();
        } else {
            in_filter = false;
            tlfm.deleteRow();
            tlfm = new TraListiniFixedModel();
            fixedTable.setModel(tlfm);
            fixedScroll.setViewportView(fixedTable);
            fixedScroll.setPreferredSize(new Dimension(400, 25)); //di quanto è l'altezza + header 
            sorter.setRowFilter(null);
            for (int i = 0; i < andFilters.size(); i++) {
                // Replaces entries in place, so the list keeps one filter per column at the same
                // indexes.
                andFilters.set(i, RowFilter.regexFilter("(?i)", i));
            }
            if (non_tutte_le_righe) {
                // When the rows on screen came from a search query, switching off must reload the
                // full capped list, because clearing the sorter filter alone would still show only
                // the searched rows.
                filtra();
            }
            p.add(fixedScroll, BorderLayout.NORTH);
            p.repaint();
            this.repaint();

        }
        // The fixed table may have a new model here, so its columns need widths and editors again.
        formatta();
    }//GEN-LAST:event_jButtonFiltraActionPerformed

    //PULISCI
    private void jButtonCleanActionPerformed(java.awt.event.ActionEvent evt) {
        if (in_filter == true) {
            in_filter = true;
            sorter.setRowFilter(null);
            String[] a_ric = {"", "", "", "", ""};
            tlfm = new TraListiniFixedModel();
            fixedTable.setModel(tlfm);
            tlfm.addRow(a_ric);
            andFilters = new ArrayList<>();
            for (int i = 0; i < tltm.getColumnCount(); i++) {
                RowFilter<TraListiniTableModel, Object> rf_local;
                rf_local = RowFilter.regexFilter("(?i)", i);
                andFilters.add(i, rf_local);
            }
            fixedScroll.setViewportView(fixedTable);
            fixedScroll.setPreferredSize(new Dimension(400, 65)); //di quanto è l'altezza + header
            p.add(fixedScroll, BorderLayout.NORTH);
            p.repaint();
            this.repaint();
        }
        formatta();
    }

    //PRINT
    private void jButtonStampaActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonStampaActionPerformed

    }//GEN-LAST:event_jButtonStampaActionPerformed

    /**
     * Keeps the unit text in step with the tipologia combo: 0 gives "t", 1 gives an empty unit, 2
     * gives "Nr", and anything else gives "t". It fires for both deselection and selection, and
     * both calls set the same text for the new index.
     */
    private void jComboTipologiaItemStateChanged(java.awt.event.ItemEvent evt) {
        switch (jComboTipologia.getSelectedIndex()) {
            case 0:
                jTextUM.setText("t");
                break;
            case 1:
                jTextUM.setText("");
                break;
            case 2:
                jTextUM.setText("Nr");
                break;
            default:
                jTextUM.setText("t");
        }
    }

    /**
     * Builds a client-type frame on the event dispatch thread.
     */
    public static void main(String args[]) {
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                new MyTraListini("C").setVisible(true);
            }
        });
    }

    /**
     * Stops any cell editing in both tables first, so a pending value is written into the model
     * before its data is replaced. The new price has t_o 0 (route) and a specific route (generica
     * 0). It gets the parent id only for a listino that already exists, since a new one has none
     * yet.
     */
    private void jButtonAddTrattaActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonAddTrattaActionPerformed
        if (jTableOpzioni.getCellEditor() != null) {
            jTableOpzioni.getCellEditor().stopCellEditing();
        }
        if (jTableTratte.getCellEditor() != null) {
            jTableTratte.getCellEditor().stopCellEditing();
        }
        Prezzo temp = new Prezzo();
        temp.setT_o(0);
        temp.setTratta(new Tratta());
        temp.getTratta().setGenerica(0);
        if (!in_new) {
            temp.setId_listino(tl_selezione.getId());//ASS QUESTO ID CON IL CORRISPEDENTI DEL PADRE
        }
        // A missing or empty route set is replaced with a new InsiemePrezzi before appending.
        // Passing the same vector to pttm makes the table show the added row.
        if (tl_selezione.getInsieme_pt() == null || tl_selezione.getInsieme_pt().vettorePL.size() == 0) {
            tl_selezione.setInsieme_pt(new InsiemePrezzi());
        }
        tl_selezione.getInsieme_pt().vettorePL.add(temp);
        pttm.setDataTratta(tl_selezione.getInsieme_pt().vettorePL);
    }//GEN-LAST:event_jButtonAddTrattaActionPerformed

    /**
     * Same as adding a route, but with t_o 1 and an Opzione. It appends to the option set and
     * refreshes potm.
     */
    private void jButtonAddOpzioneActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonAddOpzioneActionPerformed
        if (jTableOpzioni.getCellEditor() != null) {
            jTableOpzioni.getCellEditor().stopCellEditing();
        }
        if (jTableTratte.getCellEditor() != null) {
            jTableTratte.getCellEditor().stopCellEditing();
        }
        Prezzo temp = new Prezzo();
        temp.setT_o(1);
        temp.setOpzione(new Opzione());

        if (!in_new) {
            temp.setId_listino(tl_selezione.getId());//ASS QUESTO ID CON IL CORRISPEDENTI DEL PADRE
        }
        if (tl_selezione.getInsieme_po() == null || tl_selezione.getInsieme_po().vettorePL.size() == 0) {
            tl_selezione.setInsieme_po(new InsiemePrezzi());
        }
        tl_selezione.getInsieme_po().vettorePL.add(temp);
        potm.setDataOpzione(tl_selezione.getInsieme_po().vettorePL);
    }//GEN-LAST:event_jButtonAddOpzioneActionPerformed

    private void posizione_finestra(ComponentEvent evt) {//GEN-FIRST:event_posizione_finestra
        posizione_finestra = this.getLocation();
    }//GEN-LAST:event_posizione_finestra

    private void finestra_ridimensionata(ComponentEvent evt) {//GEN-FIRST:event_finestra_ridimensionata
        dimensione_finestra = this.getSize();
    }//GEN-LAST:event_finestra_ridimensionata

    /**
     * Adds a generic route (generica 1). When aiuto_tratta reads the row, the "Si" value in column
     * 0 selects the MyTratteGeneriche picker.
     */
    private void jButtonAddRigaGenjButtonAddTrattaActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonAddRigaGenjButtonAddTrattaActionPerformed
        if (jTableOpzioni.getCellEditor() != null) {
            jTableOpzioni.getCellEditor().stopCellEditing();
        }
        if (jTableTratte.getCellEditor() != null) {
            jTableTratte.getCellEditor().stopCellEditing();
        }
        Prezzo temp = new Prezzo();
        temp.setT_o(0);
        temp.setTratta(new Tratta());
        temp.getTratta().setGenerica(1);
        if (!in_new) {
            temp.setId_listino(tl_selezione.getId());//ASS QUESTO ID CON IL CORRISPEDENTI DEL PADRE
        }
        if (tl_selezione.getInsieme_pt() == null || tl_selezione.getInsieme_pt().vettorePL.size() == 0) {
            tl_selezione.setInsieme_pt(new InsiemePrezzi());
        }
        tl_selezione.getInsieme_pt().vettorePL.add(temp);
        pttm.setDataTratta(tl_selezione.getInsieme_pt().vettorePL);
    }//GEN-LAST:event_jButtonAddRigaGenjButtonAddTrattaActionPerformed

    private void jTextCFFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_jTextCFFocusLost
    }//GEN-LAST:event_jTextCFFocusLost

    private void jTextCFKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_jTextCFKeyPressed
    }//GEN-LAST:event_jTextCFKeyPressed

    /**
     * Code field that, on losing focus, runs completaAutomaticamente and stores the resulting
     * anagrafica on tl_selezione, which costruisci later reads, and shows its company name in
     * jLabelDescCF.
     */
    class ClientiFornitoriFieldLocal extends ClientiFornitoriField {

        public ClientiFornitoriFieldLocal(JInternalFrame frame, String t) {
            super(frame, t);
        }

        public void focusLost(java.awt.event.FocusEvent evt) {
            completaAutomaticamente();

            tl_selezione.setAnagrafica(getAnagrafica());
            jLabelDescCF.setText(getAnagrafica().getRagione_sociale());

        }
    }

    /**
     * This handler and the next four stop any active cell editing in both tables, so values typed
     * into a cell are written to the price models when focus or a choice moves to another form
     * field.
     */
    private void jTextNoteFocusGained(FocusEvent evt) {//GEN-FIRST:event_jTextNoteFocusGained
        if (jTableOpzioni.getCellEditor() != null) {
            jTableOpzioni.getCellEditor().stopCellEditing();
        }
        if (jTableTratte.getCellEditor() != null) {
            jTableTratte.getCellEditor().stopCellEditing();
        }

    }//GEN-LAST:event_jTextNoteFocusGained

    private void jRadioContrattoSiActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jRadioContrattoSiActionPerformed
        if (jTableOpzioni.getCellEditor() != null) {
            jTableOpzioni.getCellEditor().stopCellEditing();
        }
        if (jTableTratte.getCellEditor() != null) {
            jTableTratte.getCellEditor().stopCellEditing();
        }
    }//GEN-LAST:event_jRadioContrattoSiActionPerformed

    private void jRadioContrattoNoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jRadioContrattoNoActionPerformed
        if (jTableOpzioni.getCellEditor() != null) {
            jTableOpzioni.getCellEditor().stopCellEditing();
        }
        if (jTableTratte.getCellEditor() != null) {
            jTableTratte.getCellEditor().stopCellEditing();
        }
    }//GEN-LAST:event_jRadioContrattoNoActionPerformed

    private void jComboTipologiaActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jComboTipologiaActionPerformed
        if (jTableOpzioni.getCellEditor() != null) {
            jTableOpzioni.getCellEditor().stopCellEditing();
        }
        if (jTableTratte.getCellEditor() != null) {
            jTableTratte.getCellEditor().stopCellEditing();
        }
    }//GEN-LAST:event_jComboTipologiaActionPerformed

    private void jTextUMFocusGained(FocusEvent evt) {//GEN-FIRST:event_jTextUMFocusGained
        if (jTableOpzioni.getCellEditor() != null) {
            jTableOpzioni.getCellEditor().stopCellEditing();
        }
        if (jTableTratte.getCellEditor() != null) {
            jTableTratte.getCellEditor().stopCellEditing();
        }
    }//GEN-LAST:event_jTextUMFocusGained

    /**
     * Route cell editor whose help hook opens the route picker. col_row has the form "column_row",
     * so "1_3" gives column 1. It passes the table's selected row together with the parsed column
     * to aiuto_tratta.
     */
    public class TextTrattaEditor extends TextInsertEditor {

        @Override
        public void chiama_aiuto(String col_row) {
            String[] parti = col_row.split("_");
            int col = Integer.parseInt(parti[0]);
            int row = Integer.parseInt(parti[1]);
            aiuto_tratta(jTableTratte.getSelectedRow(), col);
            getCellEditorValue();
        }
    }

    // ascoltatore eventi
    public void valueChanged(ListSelectionEvent e) {
        int viewRow = jTableListini.getSelectedRow();
        int modelRow = 1000000000;
        if (in_filter == true) {
            if (viewRow >= 0) {
                modelRow = jTableListini.convertRowIndexToModel(viewRow);
            }
        } else {
            // la tabella può essere ordinata anche senza filtro
            modelRow = viewRow >= 0 && viewRow < jTableListini.getRowCount() ? jTableListini.convertRowIndexToModel(viewRow) : -1;
        }
        if (modelRow <= tltm.getRowCount() - 1 && modelRow >= 0) {
            seleziona(modelRow);
        }
    }

    /**
     * Editor of the search row. newFilter(col) applies the text of column col. For an uncapped
     * load it filters in memory; for a capped one it queries the database again.
     */
    public class TextEditor extends RicercaCellEditor {

        RowFilter<TraListiniTableModel, Object> rf_local = null;

        @Override
        public void newFilter(int col) {
            //ma abbiamo una ricerca come parametro?
            if (non_tutte_le_righe == false) {
                // no, tutte le righe caricate, filtra le righe in memoria...
                try {
                    // Case-insensitive regex found anywhere in the column value, so "ros" matches
                    // "Rossi". An invalid pattern such as "(" is reported and leaves the previous
                    // filters in force.
                    rf_local = RowFilter.regexFilter("(?i)" + tf.getText(), col);
                    andFilters.set(col, rf_local);
                } catch (java.util.regex.PatternSyntaxException e) {
                    Funzioni.inviaBugPerEmail(e);
                    Funzioni.LogStackTrace(e);
                    return;
                }

                // The AND of all column filters, so text in several columns narrows the list
                // further.
                rf = RowFilter.andFilter(andFilters);
                sorter.setRowFilter(rf);
                formatta();

            } else {
                // si, solo le righe che rispondono alla ricerca caricate, rifai una nuova ricerca...
                // testo di ricerca con apici e backslash protetti per la query
                String testo = tf.getText().replace("\\", "\\\\").replace("'", "''");
                String where = "";
                where = where + "WHERE 1 AND mtra_listini.tipo_anag ='" + tipo_soggetto + "' ";
                // Only column 1 (code) and column 2 (company name) add a LIKE condition. Text in
                // any other column reloads all rows of this type, up to the cap.
                if (col == 1) {
                    where = where + " AND anag_anagrafica.codice LIKE '%" + testo + "%' "
                            + "AND anag_anagrafica.tipo_anag='" + tipo_soggetto + "'";
                }
                if (col == 2) {
                    where = where + " AND anag_anagrafica.ragione_sociale LIKE '%" + testo + "%' "
                            + "AND anag_anagrafica.tipo_anag='" + tipo_soggetto + "'";
                }
                String order_by = " ORDER BY "
                        + "ragione_sociale_cf ASC LIMIT 0," + Configurazioni.righe_ricerca;
                // Loads the result into insieme_tl and passes the same vector to tltm, so model
                // row indexes again match vector indexes for seleziona.
                insieme_tl.caricamento(where, order_by);
                tltm.setDataTraListini(insieme_tl.vettoreL);
                formatta();
            }

        }
    }
}
