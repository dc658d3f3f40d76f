/*
 * Swing internal frame for browsing and editing sale price lists, the rows of mmag_listini whose
 * acquisto_vendita is 'v'. The Elenco tab shows the lists in a sorted table under a second table
 * whose cells act as per-column search fields. Selecting a row runs seleziona and riempi_campi,
 * which fill the Dettaglio tab with name, description, reference list, update date, price rows and
 * derivation factor ranges. The flags in_modifica and in_new drive visualizzazione, which swaps
 * toolbars and enables fields, and Salva uses in_new to choose between insert and update. The list
 * named BASE can change only its prices and date, and the generate button fills another list's
 * prices from BASE times the factor of the matching price range.
 */
package magazzino.listini;

import tellebex.MyDesktopWindow;
import tellebex.configurazioni.ConfigurazioneFinestre;
import tellebex.configurazioni.Configurazioni;
import tellebex.configurazioni.MyProprietaFrame;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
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
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;
import java.util.regex.PatternSyntaxException;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.RowFilter;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableRowSorter;

import magazzino.articoli.Articolo;
import magazzino.articoli.MyArticoli;

import utils.DateField;
import utils.Funzioni;
import utils.FunzioniDate;
import utils.GenericTableRenderer;
import utils.Money;
import utils.MyComboBoxModel;
import utils.MyTrace;
import utils.RicercaCellEditor;
import utils.RicercaCellRenderer;
import utils.TextInsertEditor;
import utils.TimeFormatter;
import utils.ToolTipHeader;

/**
 * Classe per la gestione dei Listini
 */
public class MyListiniVendita extends JInternalFrame implements ListSelectionListener{

    String civetta_permessi;
    /**
     * Permission names this window checks through the user profile; size_diritti holds their
     * count, 2.
     */
    public static int size_diritti = 2 ;
    public static String[] array_diritti = {
                                    "Listini_Visualizza",
                                    "Listini_Modifica"
                                };


    Funzioni f = new Funzioni();
    /**
     * Lists loaded for the Elenco table; a model row of ltm is used directly as an index into
     * vettoreListini by seleziona.
     */
    InsiemeListini insieme_l;
    ListiniTableModel ltm ;
    JTable jTableListini;
    /**
     * Sorter installed on jTableListini; its row filter is the and of one regex filter per column
     * held in andFilters, indexed by column so that TextEditor can replace one column's filter
     * with set(col, ...).
     */
    TableRowSorter<ListiniTableModel> sorter;
    RowFilter<ListiniTableModel, Object> rf = null;
    ArrayList<RowFilter<ListiniTableModel,Object>> andFilters = new ArrayList<RowFilter<ListiniTableModel, Object>>();

    /**
     * Model of the table shown above the list, whose String cells are edited by TextEditor to
     * filter the list.
     */
    ListiniFixedModel lfm ;
    JTable fixedTable;
    JToolBar jToolBarMod;
    JScrollPane scroll;
    private JScrollPane fixedScroll;

    /**
     * True while the detail fields are open for editing; visualizzazione reads it to enable fields
     * and to choose which toolbar is shown.
     */
    private boolean in_modifica = false;
    /**
     * Set by filtra when the row limit was reached, meaning more lists may exist than were loaded;
     * TextEditor then searches the database instead of filtering the rows already loaded.
     */
    private boolean non_tutte_le_righe = false;
    /**
     * List shown in the detail tab; visualizzazione, Salva, Elimina and the row buttons all
     * dereference it, so it must be set before any of them runs.
     */
    private Listino l_selezione;
    private String modo;
    /**
     * True between Nuovo and Salva or Annulla; tells Salva to insert rather than update, and stops
     * the add-row buttons from copying a list id onto new rows.
     */
    private boolean in_new = false;
    /**
     * Set once a local regex filter is applied; from then on selected view rows are converted to
     * model rows before vettoreListini is indexed.
     */
    private boolean in_filter;
    public JInternalFrame chiamante;
    /**
     * Combo model built from all sale lists at construction; it feeds the reference list combo and
     * is searched by jButtongeneraActionPerformed for the BASE list.
     */
    MyComboBoxModel cbm;
    PrezziVTableModel ptm;
    FattoriTableModel ftm;
    /**
     * Guards aiuto_articolo so that only one article search window is opened from here while it is
     * true.
     */
    public boolean aiuto_riga =false;
    /**
     * Update date field, created and placed in jPanel1 by the constructor after initComponents
     * rather than by the generated layout code.
     */
    DateField data_um ;
    TimeFormatter mf = null;
    FunzioniDate fda = new FunzioniDate();
    /**
     * Selected rows of the price and factor tables, kept current by the selection listeners in
     * formatta_dettagli and reread by the delete-row buttons.
     */
    int riga_selezionata = 1000;
    int riga_selezionata_f = 1000;

    private JButton jButtonAddRigaFattore;
    private JButton jButtonAddRigaRow1;
    private JButton jButtonElimina;
    private JButton jButtonEliminaRiga;
    private JButton jButtonEliminaRigaf;
    private JButton jButtonFirst;
    private JButton jButtonForm;
    private JButton jButtonLB;
    private JButton jButtonLast;
    private JButton jButtonModifica;
    private JButton jButtonNext;
    private JButton jButtonNuovo;
    private JButton jButtonPrevious;
    private JButton jButtonRefresh;
    private JButton jButtonStampa;
    private JButton jButtongenera;
    private JComboBox jComboListinodiRiferimento;
    private JLabel jLabel1;
    private JLabel jLabelDescrizione1;
    private JLabel jLabelListinoDiRiferimento;
    private JLabel jLabelNome;
    private JPanel jPanel1;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanelDettaglio;
    private JPanel jPanelElenco;
    private JScrollPane jScrollPane4;
    private JScrollPane jScrollPane5;
    private JToolBar.Separator jSeparator1;
    private JToolBar.Separator jSeparator3;
    private JTabbedPane jTabbedPane1;
    private JTabbedPane jTabbedPane2;
    public JTable jTableF;
    public JTable jTablePl;
    private JTextField jTextDescrizione;
    private JTextField jTextNome;
    private JToolBar jToolBar1;
    private JToolBar jToolBar2;
    private JToolBar jToolBar3;
    private JPanel p;

    /**
     * Costruttore
     */
    public MyListiniVendita() {

        // Without view permission an error is reported and the frame is disposed and not built.
        if (!MyDesktopWindow.profilo.controllaPermesso("Listini_Visualizza"))
            {
            Configurazioni.eccezione.gestisci("7.1", null);
            dispose();
            return;
            }

        // The list model and table are created first because the sorter below and aggiungi_tabelle
        // both attach to them.
        ltm = new ListiniTableModel();
        insieme_l = new InsiemeListini();
        jTableListini = new JTable(ltm);
        jTableListini.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        // Each column starts with the pattern "(?i)" and nothing after it, which finds a match in
        // any value, so the combined filter hides no row until TextEditor replaces an entry.
        sorter = new TableRowSorter<ListiniTableModel>(ltm);
        for (int i = 0; i < ltm.getColumnCount(); i++) {
            RowFilter<ListiniTableModel, Object> rf_local = RowFilter.regexFilter("(?i)", i);
            andFilters.add(i, rf_local);
        }

        lfm = new ListiniFixedModel();
        lfm.setFIXED_NUM(0);
        fixedTable = new JTable(lfm);
        fixedTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);

        // A separate local set, loaded with all sale lists and an empty second argument, feeds
        // only the combo model; the field insieme_l is the one filtra loads.
        InsiemeListini insieme_l = new InsiemeListini();
            String where = " WHERE mmag_listini.acquisto_vendita ='v' ";
            insieme_l.caricamento(where, "");
        cbm = new MyComboBoxModel(insieme_l.getVector());

        // ptm and ftm, like cbm above, must exist before initComponents, which passes them to the
        // detail tables and the reference combo.
        ptm = new PrezziVTableModel();
        ftm = new FattoriTableModel();

        initComponents();
                    // The update date field goes at column 2, row 1 of jPanel1, under the label
                    // that initComponents placed at column 2, row 0.
                    GridBagConstraints gridBagConstraints = new GridBagConstraints();
                    mf = new TimeFormatter();
                    data_um = new DateField(mf);
                    gridBagConstraints.gridx = 2;
                    gridBagConstraints.gridy = 1;
                    gridBagConstraints.anchor = GridBagConstraints.WEST;
                    gridBagConstraints.insets = new Insets(0, 10, 0, 0);
                    jPanel1.add(data_um, gridBagConstraints);

        // Order matters here: crea_toolbar builds jToolBarMod before visualizzazione swaps it in,
        // controlla_diritti needs the buttons from initComponents, and aggiungi_tabelle needs
        // panel p.
        crea_toolbar();                        //Crea le barre di costruzione
        controlla_diritti();
        aggiungi_tabelle();
        filtra();                            //Per avviare subito la ricerca
        // The listener is added before formatta, so formatta's selection of the first row fires
        // valueChanged and loads l_selezione, which visualizzazione then reads.
        ListSelectionModel listSelectionModel = jTableListini.getSelectionModel();
        listSelectionModel.addListSelectionListener(this);

        formatta();
        visualizzazione();

        // Position and size saved under this class name by posizione_finestra and
        // finestra_ridimensionata are restored, with (200, 0) and 660 by 500 as defaults.
        this.setLocation(ConfigurazioneFinestre.GetPoint(this.getClass().getName(), new Point(200, 0)));
        this.setSize(ConfigurazioneFinestre.GetDimension(this.getClass().getName(), new Dimension(660, 500)));
    }


    /**
     * Metodo per controllare i diritti
     */
    private void controlla_diritti(){
        // Without edit permission Modifica, Nuovo and Elimina are disabled, and these are the only
        // handlers in this class that set in_modifica to true or delete a list.
        if (!MyDesktopWindow.profilo.controllaPermesso("Listini_Modifica"))
            {
            jButtonModifica.setEnabled(false);
            jButtonNuovo.setEnabled(false);
            jButtonElimina.setEnabled(false);
            }
    }


     /**
     * Crea la toolbar delle modifiche
     */
    private void crea_toolbar() {
        // Builds the toolbar shown instead of jToolBar1 while editing; visualizzazione removes and
        // adds jToolBarMod and jToolBar1 according to in_modifica.
        jToolBarMod = new JToolBar();
        JButton jButtonSalva = new JButton();
        JButton jButtonAnnulla = new JButton();
        jButtonSalva.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/document-save-as.png")));
        jButtonSalva.setText("Salva");
        jButtonSalva.setFocusable(true);
        jButtonSalva.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonSalva.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonSalvaActionPerformed(evt);
            }
        });
        jToolBarMod.add(jButtonSalva);
        jButtonAnnulla.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/edit-undo.png")));
        jButtonAnnulla.setText("Annulla");
        jButtonAnnulla.setFocusable(true);
        jButtonAnnulla.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonAnnulla.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonAnnullaActionPerformed(evt);
            }
        });
        jToolBarMod.add(jButtonAnnulla);
    }

     /**
     * Aggiungi la tabella nel Pannello P, con nelle colonne fisse
     */
    private void aggiungi_tabelle() {


                    // The override ignores the column header the scroll pane would install for
                    // jTableListini, so only the header of fixedTable, placed above, is shown for
                    // the list.
                    scroll = new JScrollPane(jTableListini) {

                        @Override
                        public void setColumnHeaderView(Component view) {
                        }
                    };

                    // The list pane never shows a horizontal bar of its own; its horizontal
                    // position is driven from fixedScroll's bar through the listener below.
                    scroll.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);

                    fixedScroll = new JScrollPane(fixedTable);
                    // fixedScroll always reserves room for a vertical bar, and that bar is
                    // replaced by one that paints nothing but keeps the real bar's preferred size.
                    fixedScroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
                    fixedScroll.setPreferredSize(new Dimension(400, 25));
                    JScrollBar bar = fixedScroll.getVerticalScrollBar();

                    JScrollBar dummyBar = new JScrollBar() {

                        @Override
                        public void paint(Graphics g) {
                            return;
                        }
                    };
                    dummyBar.setPreferredSize(bar.getPreferredSize());
                    fixedScroll.setVerticalScrollBar(dummyBar);

                    final JScrollBar bar1 = scroll.getHorizontalScrollBar();
                    final JScrollBar bar2 = fixedScroll.getHorizontalScrollBar();

                    // Each move of the fixed table's horizontal bar copies its value to the list's
                    // bar, so both tables scroll sideways together.
                    bar2.addAdjustmentListener(new AdjustmentListener() {

                        public void adjustmentValueChanged(AdjustmentEvent e) {
                            bar1.setValue(e.getValue());
                        }
                    });

                    jTableListini.setModel(ltm);
                    // The sorter created automatically is replaced at once by sorter, the instance
                    // whose row filter TextEditor sets.
                    jTableListini.setAutoCreateRowSorter(true);
                    jTableListini.setRowSorter(sorter);

                    jTableListini.setFillsViewportHeight(true);

                    // fixedScroll sits NORTH of the list, so its table and header serve as the
                    // search row over the list's columns.
                    p.add(scroll, BorderLayout.CENTER);
                    p.add(fixedScroll, BorderLayout.NORTH);
    }





    /**
     * Metodo per la visivilità dei campi della finestra
     */
    public void visualizzazione() {

        // For the list named BASE, only the price table, the update date and the
        // last-purchase-cost button follow in_modifica; name, description, reference, factors, row
        // buttons and generation stay disabled.
        if(l_selezione.getNome().equals("BASE")){
            jTextNome.setEnabled(false);
            jComboListinodiRiferimento.setEnabled(false);
            jTextDescrizione.setEnabled(false);
            jButtonLB.setEnabled(in_modifica);
            jTablePl.setEnabled(in_modifica);
            jTableF.setEnabled(false);
            jButtonAddRigaRow1.setEnabled(false);
            jButtonEliminaRiga.setEnabled(false);
            jButtonAddRigaFattore.setEnabled(false);
            jButtonEliminaRigaf.setEnabled(false);
            jButtongenera.setEnabled(false);
            data_um.setEnabled(in_modifica);


        }else{
            // Any other list has every field follow in_modifica, except the last-purchase-cost
            // button, which stays disabled.
            jTextNome.setEnabled(in_modifica);
            jComboListinodiRiferimento.setEnabled(in_modifica);
            jTableF.setEnabled(in_modifica);
            jTextDescrizione.setEnabled(in_modifica);
            jButtonLB.setEnabled(false);
            jButtonAddRigaFattore.setEnabled(in_modifica);
            jButtonEliminaRigaf.setEnabled(in_modifica);
            jTablePl.setEnabled(in_modifica);
            jButtonAddRigaRow1.setEnabled(in_modifica);
            jButtonEliminaRiga.setEnabled(in_modifica);
            jButtongenera.setEnabled(in_modifica);
            data_um.setEnabled(in_modifica);
            
        }

        // While editing, the edit toolbar replaces the main one and the Elenco tab is disabled, so
        // no other list can be selected until Salva or Annulla ends the edit.
        if (in_modifica) {
            this.getContentPane().remove(jToolBar1);
            this.getContentPane().add(jToolBarMod, BorderLayout.NORTH);
            jTabbedPane1.setEnabledAt(0, false);
        } else {
            this.getContentPane().remove(jToolBarMod);
            this.getContentPane().add(jToolBar1, BorderLayout.NORTH);
            jTabbedPane1.setEnabledAt(0, true);

        }

        // validate and repaint make the toolbar swap visible, since components were removed and
        // added after the frame was laid out.
        this.getContentPane().validate();
        this.getContentPane().repaint();

    }

    /**
     * Metodo per formattare la tabella
     */
    public void formatta() {

        /*jTanle dei Listini*/
         if (jTableListini.getRowCount() != 0)
         jTableListini.getSelectionModel().setSelectionInterval(0,0);
        // The first-row selection above fires valueChanged, which loads the first list into the
        // detail tab; with an empty table nothing is selected and nothing is loaded.
        jTableListini.setDefaultRenderer(Object.class, new GenericTableRenderer());

        /*fixed table nome del listino*/
        fixedTable.setRowHeight(30);
        // The fixed table's String cells use TextEditor, whose newFilter turns typed text into the
        // list filter or a database search.
        fixedTable.setDefaultEditor(String.class, new TextEditor());
        fixedTable.setDefaultRenderer(Object.class,new RicercaCellRenderer());

        // header_tebella installs new tooltip headers on both tables each time formatta runs.
        header_tebella();
    }

    public void formatta_dettagli(){

        /*Table Prezzi*/
        jTablePl.setRowHeight(27);
        // Price cells use TextPrezziEditor, so a help request from column 0 opens the article
        // search through aiuto_articolo.
        jTablePl.setDefaultEditor(Object.class, new TextPrezziEditor());
        jTablePl.setDefaultRenderer(Object.class,new RicercaCellRenderer());
            // The listener keeps riga_selezionata equal to the price table's selected row, or -1
            // when nothing is selected.
            ListSelectionModel listSelectionModel = jTablePl.getSelectionModel();
            listSelectionModel.addListSelectionListener(new ListSelectionListener() {
                        public void valueChanged(ListSelectionEvent e) {
                            riga_selezionata = jTablePl.getSelectedRow();
                        }
            });

        /*Table Fattori*/
        jTableF.setRowHeight(27);
        // Factor cells use TextInsertEditor directly, and their listener keeps riga_selezionata_f
        // equal to the factor table's selected row.
        jTableF.setDefaultEditor(Object.class, new TextInsertEditor());
        jTableF.setDefaultRenderer(Object.class,new RicercaCellRenderer());
            ListSelectionModel listSelectionModel2 = jTableF.getSelectionModel();
            listSelectionModel2.addListSelectionListener(new ListSelectionListener() {
                        public void valueChanged(ListSelectionEvent e) {
                            riga_selezionata_f = jTableF.getSelectedRow();
                        }
            });
    }


     /**
     * Metodo per formattare la testata della tabella con i tooltip
     */
    public void header_tebella(){

        /*Tooltip sull'header delle colonne*/
        try {
            // One tooltip per list column in column order; the same strings are given to the
            // header of the fixed table.
            String[] toolTipStr = {
                "Nome Listino",
                "Fattore di Derivazione",
                "Nome Listino di Riferimento"};

            ToolTipHeader header1 = new ToolTipHeader(jTableListini.getColumnModel());
            ToolTipHeader header2 = new ToolTipHeader(fixedTable.getColumnModel());

            header1.setToolTipStrings(toolTipStr);
            header2.setToolTipStrings(toolTipStr);

            fixedTable.setTableHeader(header2);
            jTableListini.setTableHeader(header1);

            /*Impedisce il ridimensionamento delle colonne*/
            header1.setResizingAllowed(false);
            // Resizing is blocked on both headers, since nothing in this class links the column
            // widths of the two tables.
            header2.setResizingAllowed(false);

        } catch (Exception e) {
        }

    }

     /**
     * Azzera la finestra per l'inserimento nuovo
     */
    private void azzera(){

        // Clears the detail tab for a new list: the date is set to today, the text fields are
        // emptied, fresh empty price and factor models are attached, and formatta_dettagli
        // reinstalls editors and listeners.
        data_um.setText(fda.dataCorrenteIt());
        jTextDescrizione.setText("");
        jTextNome.setText("");
        ptm = new PrezziVTableModel();
        jTablePl.setModel(ptm);
        ftm = new FattoriTableModel();
        jTableF.setModel(ftm);
        formatta_dettagli();
    }

     /**
      * Filtra tutti i listini per fare il refresh
      */
    public void filtra() {

        // A new set replaces the old one on every reload, so a model row taken before a reload
        // must not be used afterwards.
        insieme_l = new InsiemeListini();

            String order_by = "";
            String where = " WHERE mmag_listini.acquisto_vendita ='v' ";

            // With righe_ricerca equal to 50 the second argument becomes " LIMIT 0,50"; zero means
            // no limit and the argument stays empty.
            if (Configurazioni.righe_ricerca != 0) {
                order_by = order_by + " LIMIT 0," + Configurazioni.righe_ricerca;
            }

            insieme_l.caricamento(where, order_by);
        // ltm receives the same vector that seleziona later indexes by model row.
        ltm.setDataListini(insieme_l.vettoreListini);

        //Controllo se ho selezionato tutti i record o meno
            if (Configurazioni.righe_ricerca != 0 && (insieme_l.vettoreListini.size() >= Configurazioni.righe_ricerca)) {
                // Getting back at least righe_ricerca rows means more may exist, for example 50
                // rows with a limit of 50; TextEditor then searches the database instead of the
                // loaded rows.
                non_tutte_le_righe = true;

            }


    }

    
     /**
     * Seleziona la riga selezionata e carica i dati
     */
    public void seleziona(int row){

        // row is a model index into vettoreListini; seleziona_dettagli loads the list's price rows
        // and factors before riempi_campi reads them through getInsieme_pl and getInsiemeF.
        l_selezione = new Listino();
        l_selezione = insieme_l.vettoreListini.get(row);
        l_selezione.seleziona_dettagli();

        riempi_campi();
        
    }
    
     /**
     * Riempi i campi con i dati del listino selezionato
     */
    public void riempi_campi(){

        jTextDescrizione.setText(l_selezione.getDescrizione());
        jTextNome.setText(l_selezione.getNome());
        // A null date or the all-zero "00-00-0000" leaves the date field holding its previous text
        // instead of overwriting it.
        if(l_selezione.getData_aggiornamentoIt() != null && !l_selezione.getData_aggiornamentoIt().equals("00-00-0000"))
        data_um.setText(l_selezione.getData_aggiornamentoIt());

        Vector temp = new Vector();
        temp = f.crea_vettore_listini(1);
        // The reference combo is selected by the name f.crea_nome_listini returns for the stored
        // reference id.
        jComboListinodiRiferimento.setSelectedItem(f.crea_nome_listini(l_selezione.getId_listino_rif()));
        
        // ptm and ftm are refilled with this list's price rows and factor ranges and reattached,
        // then formatta_dettagli reinstalls the editors and renderers on both tables.
        ptm.setData(l_selezione.getInsieme_pl().vettorePL);
        jTablePl.setModel(ptm);

        ftm.setData(l_selezione.getInsiemeF().vettoreF);
        jTableF.setModel(ftm);

        formatta_dettagli();

    }



     /**
     * Costruisce il record prima di salvare
     */
    private void costruisci(){
        
        // Copies the detail fields into l_selezione; the date text goes through fda.gira_data
        // before being stored, and the reference id comes from the full Listino behind the combo's
        // selected index.
        l_selezione.setDescrizione(jTextDescrizione.getText());
        l_selezione.setNome(jTextNome.getText());
        l_selezione.setData_aggiornamento(fda.gira_data(data_um.getText()));

            Listino l_sel=(Listino)((MyComboBoxModel)jComboListinodiRiferimento.getModel()).getCompleteElementAt(jComboListinodiRiferimento.getSelectedIndex());
            
            l_selezione.setId_listino_rif(l_sel.getId());

    }

     /**
     * Effettua il controllo sui dati inseriti nei campi obbligatori
      * prima di salvare
      * @return true se tutti i campi sono corretti
     */
    private boolean check(){

        // Only the name is required: an empty name shows a message and stops Salva, while
        // description, date and reference are not checked.
        boolean r = true;
        if (jTextNome.getText().equals("")) {
            JOptionPane.showMessageDialog(this, "Inserire il Nome del listno");
            r = false;
        } 
        return r;
    }

    
        /**
     * Genera la finestra di aiuto, per adesso solo per articoli
     * @param row riga selezionata
     * @param col colonna selezionata
     */
        public void aiuto_articolo(int row, int col){


        // Opens the article search only for column 0 and only while aiuto_riga is false; the
        // window gets this frame as chiamante and the row as row_chiamante, and aiuto_riga is then
        // set so no second window opens.
        if (col == 0 && !aiuto_riga) {
            MyArticoli oggetto = new MyArticoli();
            oggetto.chiamante = this;
            oggetto.row_chiamante = row;
            getDesktopPane().add(oggetto);
            oggetto.setLocation(200, 100);
            oggetto.setVisible(true);
            oggetto.moveToFront();
            aiuto_riga = true;
        }


    }


    /**
     * EDITOR per la nel nome del listino
     */
    public class TextEditor extends RicercaCellEditor {

        /**
         * Last regex filter built for a column, kept between calls to newFilter.
         */
        RowFilter<ListiniTableModel, Object> rf_local = null;

        @Override
        public void newFilter(int col) {
                

            // When every list was loaded, filtering happens locally: the column's entry in
            // andFilters becomes "(?i)" plus the typed text and all columns are and-ed, so typing
            // ab in column 0 and 1 in column 1 shows only rows matching both, ignoring case.
            if (!MyListiniVendita.this.non_tutte_le_righe) {
                try {
                    rf_local = RowFilter.regexFilter("(?i)" + tf.getText(), col);
                    andFilters.set(col, rf_local);
                } catch (PatternSyntaxException e) {
                    // Text that is not a valid pattern, such as a lone "(", is reported and the
                    // method returns with the previous filter still in place.
                    Funzioni.inviaBugPerEmail(e);
                    Funzioni.LogStackTrace(e);
                    return;
                }
                rf = RowFilter.andFilter(andFilters);
                sorter.setRowFilter(rf);
                // in_filter tells valueChanged to convert view rows to model rows from now on;
                // formatta then selects the first visible row.
                in_filter = true;
                formatta();
            } else {

                    // When loading was cut by the row limit, the database is queried instead,
                    // restricted to enabled sale lists.
                    String where = " WHERE 1 AND mmag_listini.abilita='1' AND mmag_listini.acquisto_vendita ='v'";
                    // Testo di ricerca con apici e backslash escapati per la query
                    String testo = tf.getText().replace("\\", "\\\\").replace("'", "''");
                    
                    // Column 0 matches the list name and column 1 fattore_di_derivazione, both as
                    // substrings; text in any other column adds no condition, so every enabled
                    // sale list is loaded.
                    if(col==0)
                        where = where + " AND mmag_listini.nome LIKE '%"+testo+"%'";
                    if(col == 1)
                        where = where + " AND fattore_di_derivazione LIKE '%"+testo+"%'";

                // No LIMIT is added here, and the result replaces the rows of insieme_l, so later
                // selections index the rows of this search.
                insieme_l.caricamento(where, "");
                ltm.setDataListini(insieme_l.vettoreListini);
                formatta();
            }

          
        }
    }

    /**
     * Editor della riga
     */
        public class TextRigaEditor extends TextInsertEditor {

            /**
             * chiama_aiuto is overridden with an empty body, so a help request from a cell edited
             * with this editor does nothing.
             */
            @Override
            public void chiama_aiuto(String col_row){
            }

        }





     /**
     * Controllo del doppio click su un listino
     */
    public void mouseClicked(MouseEvent e){
        if(e.getClickCount() == 2)
                {
                    JTable jtb = (JTable)e.getSource();
                    int viewRow = jtb.getSelectedRow();
                    int modelRow = 1000000000;

                    if (in_filter) {
                        if (viewRow >= 0) {

                            modelRow = jTableListini.convertRowIndexToModel(viewRow);
                        }
                    } else {
                        modelRow = viewRow;

                    }

                    if (modelRow <= ltm.getRowCount() - 1 && modelRow >= 0) {
                            Listino l = new Listino();
                            l = insieme_l.vettoreListini.get(modelRow);
                            
                    }
                }
    }

    /**
     * Editor della singola cella col prezzi
     */
    public class TextPrezziEditor extends TextInsertEditor {


            @Override
            public void chiama_aiuto(String col_row){

                // col_row holds column and row joined by an underscore, so "0_3" gives column 0
                // and row 3; the parsed row is only printed, and the help uses the table's
                // selected row instead.
                String[]a = col_row.split("_");
                int col =  Integer.parseInt(a[0]);
                int row =  Integer.parseInt(a[1]);

                System.out.println("chiamaaiuto "+col+" "+row);

                aiuto_articolo(jTablePl.getSelectedRow() , col);
                getCellEditorValue();

            }


        }



    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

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
        jButtonRefresh = new JButton();
        jSeparator3 = new JToolBar.Separator();
        jButtonStampa = new JButton();
        jTabbedPane1 = new JTabbedPane();
        jPanelElenco = new JPanel();
        p = new JPanel();
        jPanelDettaglio = new JPanel();
        jPanel1 = new JPanel();
        jLabelListinoDiRiferimento = new JLabel();
        // The reference combo is built on cbm, which the constructor must create before calling
        // initComponents.
        jComboListinodiRiferimento = new JComboBox(cbm);
        jLabelDescrizione1 = new JLabel();
        jLabelNome = new JLabel();
        jTextDescrizione = new JTextField();
        jTextNome = new JTextField();
        jLabel1 = new JLabel();
        jTabbedPane2 = new JTabbedPane();
        jPanel4 = new JPanel();
        jScrollPane5 = new JScrollPane();
        // jTableF and jTablePl are created on ftm and ptm but receive an empty DefaultTableModel
        // further down; their real models come back in riempi_campi or azzera.
        jTableF = new JTable(ftm);
        jToolBar3 = new JToolBar();
        jButtonAddRigaFattore = new JButton();
        jButtonEliminaRigaf = new JButton();
        jPanel3 = new JPanel();
        jScrollPane4 = new JScrollPane();
        jTablePl = new JTable(ptm);
        jToolBar2 = new JToolBar();
        jButtonAddRigaRow1 = new JButton();
        jButtonEliminaRiga = new JButton();
        jButtonLB = new JButton();
        jButtongenera = new JButton();

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("Magazzino \\ Listini");
        // Moving or resizing the frame stores its position or size, which the constructor reads
        // back when the window is next created.
        addComponentListener(new ComponentAdapter() {
            public void componentMoved(ComponentEvent evt) {
                posizione_finestra(evt);
            }
            public void componentResized(ComponentEvent evt) {
                finestra_ridimensionata(evt);
            }
        });

        jToolBar1.setRollover(true);

        jButtonNuovo.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/document-new.png")));
        jButtonNuovo.setText("Nuovo");
        jButtonNuovo.setFocusable(false);
        jButtonNuovo.setVerticalTextPosition(SwingConstants.BOTTOM);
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
        jButtonModifica.setVerticalTextPosition(SwingConstants.BOTTOM);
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
        jButtonElimina.setVerticalTextPosition(SwingConstants.BOTTOM);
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
        jToolBar1.add(jSeparator3);

        jButtonStampa.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/document-print.png")));
        jButtonStampa.setFocusable(false);
        jButtonStampa.setHorizontalTextPosition(SwingConstants.CENTER);
        jButtonStampa.setVerticalTextPosition(SwingConstants.BOTTOM);
        jToolBar1.add(jButtonStampa);

        // jToolBar1 starts in the NORTH slot; visualizzazione later swaps it with jToolBarMod
        // according to in_modifica.
        getContentPane().add(jToolBar1, BorderLayout.NORTH);

        jPanelElenco.setLayout(new BorderLayout());

        p.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        p.setLayout(new BorderLayout());
        jPanelElenco.add(p, BorderLayout.CENTER);

        // Elenco is tab index 0 and Dettaglio index 1; the handlers below switch tabs by these
        // indices.
        jTabbedPane1.addTab("Elenco", jPanelElenco);

        jPanelDettaglio.setLayout(new BorderLayout());

        jPanel1.setLayout(new GridBagLayout());

        jLabelListinoDiRiferimento.setText("Listino di Riferimento");
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(10, 10, 10, 0);
        jPanel1.add(jLabelListinoDiRiferimento, gridBagConstraints);

        jComboListinodiRiferimento.setPreferredSize(null);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(10, 10, 10, 0);
        jPanel1.add(jComboListinodiRiferimento, gridBagConstraints);

        jLabelDescrizione1.setText("Descrizione");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(10, 10, 0, 0);
        jPanel1.add(jLabelDescrizione1, gridBagConstraints);

        jLabelNome.setText("Nome");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(10, 10, 0, 0);
        jPanel1.add(jLabelNome, gridBagConstraints);

        jTextDescrizione.setMinimumSize(new Dimension(200, 27));
        jTextDescrizione.setPreferredSize(new Dimension(200, 27));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 10);
        jPanel1.add(jTextDescrizione, gridBagConstraints);

        jTextNome.setMinimumSize(new Dimension(80, 27));
        jTextNome.setPreferredSize(new Dimension(80, 27));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel1.add(jTextNome, gridBagConstraints);

        jLabel1.setText("Data Ultimo aggiornamento");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(10, 10, 0, 0);
        jPanel1.add(jLabel1, gridBagConstraints);

        jPanelDettaglio.add(jPanel1, BorderLayout.NORTH);

        jPanel4.setLayout(new BorderLayout());

        jTableF.setModel(new DefaultTableModel(new Object [][] {

        },
        new String [] {

        }
        ));
        jScrollPane5.setViewportView(jTableF);

        jPanel4.add(jScrollPane5, BorderLayout.CENTER);

        jToolBar3.setRollover(true);

        jButtonAddRigaFattore.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/list-add.png")));
        jButtonAddRigaFattore.setText("Aggiungi Riga");
        jButtonAddRigaFattore.setFocusable(false);
        jButtonAddRigaFattore.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonAddRigaFattore.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonAddRigaFattoreActionPerformed(evt);
            }
        });
        jToolBar3.add(jButtonAddRigaFattore);

        jButtonEliminaRigaf.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/list-remove.png")));
        jButtonEliminaRigaf.setFocusable(false);
        jButtonEliminaRigaf.setHorizontalAlignment(SwingConstants.TRAILING);
        jButtonEliminaRigaf.setLabel("Elimina Riga");
        jButtonEliminaRigaf.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonEliminaRigaf.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonEliminaRigafActionPerformed(evt);
            }
        });
        jToolBar3.add(jButtonEliminaRigaf);

        jPanel4.add(jToolBar3, BorderLayout.NORTH);

        jTabbedPane2.addTab("Fattori di derivazione", jPanel4);

        jPanel3.setBorder(BorderFactory.createEtchedBorder());
        jPanel3.setPreferredSize(new Dimension(600, 200));
        jPanel3.setLayout(new BorderLayout());

        jTablePl.setModel(new DefaultTableModel(new Object [][] {

        },
        new String [] {

        }
        ));
        jScrollPane4.setViewportView(jTablePl);

        jPanel3.add(jScrollPane4, BorderLayout.CENTER);

        jToolBar2.setRollover(true);

        jButtonAddRigaRow1.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/list-add.png")));
        jButtonAddRigaRow1.setText("Aggiungi Riga");
        jButtonAddRigaRow1.setFocusable(false);
        jButtonAddRigaRow1.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonAddRigaRow1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonAddRigaRow1jButtonAddOpzioneActionPerformed(evt);
            }
        });
        jToolBar2.add(jButtonAddRigaRow1);

        jButtonEliminaRiga.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/list-remove.png")));
        jButtonEliminaRiga.setFocusable(false);
        jButtonEliminaRiga.setHorizontalAlignment(SwingConstants.TRAILING);
        jButtonEliminaRiga.setLabel("Elimina Riga");
        jButtonEliminaRiga.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonEliminaRiga.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonEliminaRigaActionPerformed(evt);
            }
        });
        jToolBar2.add(jButtonEliminaRiga);

        jButtonLB.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/accessories-text-editor.png")));
        // visualizzazione enables this button only for the BASE list while editing, and the
        // generate button below only for other lists while editing.
        jButtonLB.setText("Aggiorna Listino Base con Ultimo costo di Acquisto");
        jButtonLB.setFocusable(false);
        jButtonLB.setHorizontalAlignment(SwingConstants.TRAILING);
        jButtonLB.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonLB.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonLBActionPerformed(evt);
            }
        });
        jToolBar2.add(jButtonLB);

        jButtongenera.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/address-book-new.png")));
        jButtongenera.setText("Genera/Aggiorna tutto il listino");
        jButtongenera.setFocusable(false);
        jButtongenera.setHorizontalAlignment(SwingConstants.TRAILING);
        jButtongenera.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtongenera.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtongeneraActionPerformed(evt);
            }
        });
        jToolBar2.add(jButtongenera);

        jPanel3.add(jToolBar2, BorderLayout.NORTH);

        jTabbedPane2.addTab("Listino", jPanel3);

        jPanelDettaglio.add(jTabbedPane2, BorderLayout.CENTER);

        jTabbedPane1.addTab("Dettaglio", jPanelDettaglio);

        getContentPane().add(jTabbedPane1, BorderLayout.CENTER);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void jButtonSalvaActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonSalvaActionPerformed
        // A new list is inserted and an existing one updated, in both cases only after check
        // passes; on failure the frame stays in edit mode with nothing written.
        if(in_new)
        {
            if(check()){

                // costruisci copies the fields into l_selezione before it is written, then the
                // lists are reloaded, the main toolbar returns and Elenco is shown.
                costruisci();
                l_selezione.inserisciListino(true);

                in_new = false;
                in_modifica = false;
                filtra();
                visualizzazione();
                jTabbedPane1.setSelectedIndex(0);
            }
        }
        else{
            if (check()) {
                costruisci();
                l_selezione.modificaListino(true);
                in_modifica = false;

                filtra();
                visualizzazione();
                jTabbedPane1.setSelectedIndex(0);
            }
        }  }//GEN-LAST:event_jButtonSalvaActionPerformed

    private void jButtonAnnullaActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonAnnullaActionPerformed
        // Leaves edit mode without writing anything; the lists are reloaded, formatta selects the
        // first row again and the main toolbar returns.
        in_modifica = false;
        in_new = false;
        filtra();
        formatta();
        visualizzazione();
        jTabbedPane1.setSelectedIndex(0);
    }//GEN-LAST:event_jButtonAnnullaActionPerformed

    private void jButtonNuovoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonNuovoActionPerformed
        // The selection is cleared first; the resulting valueChanged finds no row and loads
        // nothing, so it cannot overwrite the fresh Listino, marked as a sale list with
        // setA_v("v").
        in_new = true;
        jTableListini.getSelectionModel().clearSelection();
        l_selezione = new Listino();
        l_selezione.setA_v("v");
        azzera();
        in_modifica = true;

        // Dettaglio is shown before visualizzazione disables the Elenco tab for the edit.
        jTabbedPane1.setSelectedIndex(1);
        visualizzazione();
    }//GEN-LAST:event_jButtonNuovoActionPerformed

    private void jButtonModificaActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonModificaActionPerformed
        in_modifica = true;
        // The update date is set to today when editing starts, so Salva stores the edit day unless
        // the user changes the field.
        data_um.setText(fda.dataCorrenteIt());
        visualizzazione();
         if(jTabbedPane1.getSelectedIndex()==0)
         jTabbedPane1.setSelectedIndex(1);
    }//GEN-LAST:event_jButtonModificaActionPerformed

    private void jButtonEliminaActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonEliminaActionPerformed

        // The BASE list cannot be deleted; for any other list a confirmation is asked, and only
        // YES deletes it and reloads the lists.
        if(l_selezione.getNome().equals("BASE")){
            
            JOptionPane.showMessageDialog(this, "Il listino BASE non può essere ne eliminato ne modificato");
        }
        else{
            jTabbedPane1.setSelectedIndex(1);
            int res = JOptionPane.showConfirmDialog(this, "Sei sicuro di voler eleiminare questi Listini?");
            if (res == JOptionPane.YES_OPTION) {

                l_selezione.elimina(true);
                in_modifica = false;
                filtra();
            }
            // visualizzazione and the return to Elenco run whatever the answer was.
            visualizzazione();
            jTabbedPane1.setSelectedIndex(0);
        }
    }//GEN-LAST:event_jButtonEliminaActionPerformed

    private void jButtonFormActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonFormActionPerformed
        // The wait cursor is shown only while the properties frame is created and added to the
        // desktop.
        this.setCursor(new Cursor(Cursor.WAIT_CURSOR));

        MyProprietaFrame oggetto = new MyProprietaFrame();
        getDesktopPane().add(oggetto);
        oggetto.setLocation(200, 0);
        oggetto.setVisible(true);
        oggetto.moveToFront();
        this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
}//GEN-LAST:event_jButtonFormActionPerformed

    private void jButtonFirstActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonFirstActionPerformed
         // Changing the selection fires valueChanged, which loads the chosen list; the other
         // navigation buttons rely on the same listener.
         if (jTableListini.getRowCount() != 0) {
            jTableListini.getSelectionModel().setSelectionInterval(0, 0);
        }
    }//GEN-LAST:event_jButtonFirstActionPerformed

    private void jButtonPreviousActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonPreviousActionPerformed
            
        try {     

            // Moves up only when a row above exists; on the first row, or with nothing selected
            // (-1), the selection stays as it is.
            if (jTableListini.getSelectedRow() > 0 && ltm.getRowCount() != 0) {
                jTableListini.getSelectionModel().setSelectionInterval(jTableListini.getSelectedRow() - 1, jTableListini.getSelectedRow() - 1);
            }

        } catch (Exception err) {
            
            MyTrace.log.severe("RAGGIUNTO PRIMO");
            err.printStackTrace();
        }
    }//GEN-LAST:event_jButtonPreviousActionPerformed

    private void jButtonNextActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonNextActionPerformed
        
       try {
           
           
            // With nothing selected, -1 is below rowCount - 1 and the first row is selected; with
            // an empty table -1 < -1 fails and nothing happens.
            if (jTableListini.getSelectedRow() < jTableListini.getRowCount() - 1) {

                // Stops at the last row shown, so no row past a filtered view is selected.
                jTableListini.getSelectionModel().setSelectionInterval(jTableListini.getSelectedRow() + 1, jTableListini.getSelectedRow() + 1);
            }

        } catch (Exception err) {
            MyTrace.log.severe("RAGGIUNTO ULTIMO");
            err.printStackTrace();
        }
    }//GEN-LAST:event_jButtonNextActionPerformed

    private void jButtonLastActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonLastActionPerformed
       if (jTableListini.getRowCount() != 0) {
            jTableListini.getSelectionModel().setSelectionInterval(jTableListini.getRowCount() - 1, jTableListini.getRowCount() - 1);
        }
    }//GEN-LAST:event_jButtonLastActionPerformed

    private void posizione_finestra(ComponentEvent evt) {//GEN-FIRST:event_posizione_finestra

        // Stored under the class name, the key the constructor uses when restoring position and
        // size.
        ConfigurazioneFinestre.SetPoint(this.getClass().getName(), this.getLocation());

    }//GEN-LAST:event_posizione_finestra

    private void finestra_ridimensionata(ComponentEvent evt) {//GEN-FIRST:event_finestra_ridimensionata

        ConfigurazioneFinestre.SetDimension(this.getClass().getName(), this.getSize());

    }//GEN-LAST:event_finestra_ridimensionata

    private void jButtonRefreshActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonRefreshActionPerformed
        // Reloads the lists, selects the first row and resets field states and toolbar without
        // touching in_modifica.
        filtra();
        formatta();
        visualizzazione();
    }//GEN-LAST:event_jButtonRefreshActionPerformed

    private void jButtonAddRigaRow1jButtonAddOpzioneActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonAddRigaRow1jButtonAddOpzioneActionPerformed
        // A cell still being edited is stopped first so its value reaches the row data before ptm
        // is refilled.
        if (jTablePl.getCellEditor() != null) {
            jTablePl.getCellEditor().stopCellEditing();
        }

            // The new row has an empty Articolo and an empty supplier code; a list still being
            // created gets no list id on its rows here.
            PrezzoListino temp = new PrezzoListino();
            
                temp.setA(new Articolo());
                temp.setCodice_art_fornitore("");
                if(!in_new)
                    temp.setId_listino(l_selezione.getId());


            // A missing or empty price set is replaced by a new one before the row is appended.
            if(l_selezione.getInsieme_pl()==null || l_selezione.getInsieme_pl().vettorePL.size()==0){
                l_selezione.setInsieme_pl(new InsiemePrezziListino());
            }
         l_selezione.getInsieme_pl().vettorePL.add(temp);
         ptm.setData(l_selezione.getInsieme_pl().vettorePL);
      
    
    }//GEN-LAST:event_jButtonAddRigaRow1jButtonAddOpzioneActionPerformed

    private void jButtonEliminaRigaActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonEliminaRigaActionPerformed

        // riga_selezionata is read from the table's selection; with no row selected nothing is
        // removed.
        riga_selezionata = jTablePl.getSelectedRow();
        if (riga_selezionata < 0)
            return;
        // The row is a view index of jTablePl, which gets no row sorter in this class, so it is
        // used directly as the index into vettorePL.
        int res = JOptionPane.showConfirmDialog(this, "Sei sicuro di voler eleiminare la riga numero"+riga_selezionata+" selezionata?");
            if (res == JOptionPane.YES_OPTION) {
                PrezzoListino p_da_el= l_selezione.getInsieme_pl().vettorePL.get(riga_selezionata);
                // The removed row is first added to insieme_pl_da_el, created on first use, then
                // dropped from vettorePL, and the model is reattached so the table redraws.
                if(l_selezione.getInsieme_pl_da_el()==null){

                    l_selezione.setInsieme_pl_da_el(new InsiemePrezziListino());
                }

                l_selezione.getInsieme_pl_da_el().vettorePL.add(p_da_el);
                l_selezione.getInsieme_pl().vettorePL.remove(riga_selezionata);
                ptm.setData(l_selezione.getInsieme_pl().vettorePL);

                //Per eliminarla graficamente
                jTablePl.setModel(ptm);
            }
    }//GEN-LAST:event_jButtonEliminaRigaActionPerformed

    private void jButtonLBActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonLBActionPerformed
        // Sets every price row of the list to its article's last purchase cost, then refreshes the
        // price table; visualizzazione enables this only for BASE while editing.
        Iterator i =l_selezione.getInsieme_pl().vettorePL.iterator();
        while(i.hasNext()){
            
            PrezzoListino pl = (PrezzoListino)i.next();
            pl.setPrezzo_listino(pl.getA().getUltimo_costo_acquisto());
        }

             ptm.setData(l_selezione.getInsieme_pl().vettorePL);
    }//GEN-LAST:event_jButtonLBActionPerformed

    private void jButtonAddRigaFattoreActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonAddRigaFattoreActionPerformed
        if (jTableF.getCellEditor() != null) {
            jTableF.getCellEditor().stopCellEditing();
        }

            // A new range runs from 0 to 0 with factor 1.0, which leaves a price unchanged; as
            // with price rows, the list id is copied only when the list is not new.
            Fattore temp = new Fattore();
            
                temp.setA(new Money(BigDecimal.ZERO));
                temp.setDa(new Money(BigDecimal.ZERO));
                temp.setFattore(1.0);
                if(!in_new)
                    temp.setId_listino(l_selezione.getId());


            if(l_selezione.getInsiemeF()==null || l_selezione.getInsiemeF().vettoreF.size()==0){
                l_selezione.setInsiemeF(new InsiemeFattori());
            }
         l_selezione.getInsiemeF().vettoreF.add(temp);
         ftm.setData(l_selezione.getInsiemeF().vettoreF);
      
    
    }//GEN-LAST:event_jButtonAddRigaFattoreActionPerformed

    private void jButtonEliminaRigafActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonEliminaRigafActionPerformed
          riga_selezionata_f = jTableF.getSelectedRow();
          if (riga_selezionata_f < 0)
              return;
          int res = JOptionPane.showConfirmDialog(this, "Sei sicuro di voler eleiminare la riga numero"+riga_selezionata_f+" selezionata?");
            if (res == JOptionPane.YES_OPTION) {
                // Same steps as the price-row delete: the factor goes into insieme_f_da_el,
                // created on first use, then leaves vettoreF, and the model is reattached.
                Fattore f_da_el= l_selezione.getInsiemeF().vettoreF.get(riga_selezionata_f);
                if(l_selezione.getInsieme_f_da_el()==null){

                    l_selezione.setInsieme_f_da_el(new InsiemeFattori());
                }

                l_selezione.getInsieme_f_da_el().vettoreF.add(f_da_el);
                l_selezione.getInsiemeF().vettoreF.remove(riga_selezionata_f);
                ftm.setData(l_selezione.getInsiemeF().vettoreF);

                //Per eliminarla graficamente
                jTableF.setModel(ftm);
            }
    }//GEN-LAST:event_jButtonEliminaRigafActionPerformed

    private void jButtongeneraActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtongeneraActionPerformed
        // The sale list named BASE is taken as the base list. Its prices are the source for the
        // list being generated.
        Listino listino_base = null;
        // Every entry of cbm is checked, so if more than one list is named BASE the last one wins;
        // with none the method returns without changes.
        for (int n = 0; n < cbm.getSize(); n++) {
            Listino l_cand = (Listino)cbm.getCompleteElementAt(n);
            if ("BASE".equals(l_cand.getNome()))
                listino_base = l_cand;
        }
        if (listino_base == null)
            return;
        // BASE's price rows are loaded before they are read, and the target list gets a price set
        // if it has none.
        listino_base.seleziona_dettagli();
        if (l_selezione.getInsieme_pl() == null)
            l_selezione.setInsieme_pl(new InsiemePrezziListino());
        
        //scorro i prezzi del listino base
        Iterator i =listino_base.getInsieme_pl().vettorePL.iterator();
        while(i.hasNext()){
            // Range match and factor start over for each base price.
            boolean intervallo_trovato= false;
            double fattore_da_applicare = 0;
            PrezzoListino plb = (PrezzoListino)i.next();
            PrezzoListino pl_vero = new PrezzoListino();
            

            //Verifico in che intervallo si colloca
            if(l_selezione.getInsiemeF()!=null &&  !l_selezione.getInsiemeF().vettoreF.isEmpty()){
                Iterator j =l_selezione.getInsiemeF().vettoreF.iterator();
                while(j.hasNext() && !intervallo_trovato){
                    Fattore f = (Fattore)j.next();
                    if(plb.getPrezzo_listino().gteq(f.getDa()) && plb.getPrezzo_listino().lteq(f.getA())){
                        intervallo_trovato=true;
                        fattore_da_applicare=f.getFattore();

                    }
                }
            }
            // A base price in no range shows a message, once for each such price, and that
            // article's row is left as it was.
            if(!intervallo_trovato){
                JOptionPane.showMessageDialog(this, "Ricontrollare gli intervalli di prezzo e i fattori!");
            }else{
                    boolean trovato = false;
                
                      // If the list being generated has no price rows yet, the article is
                      // appended as a new row.
                      if(l_selezione.getInsieme_pl()!=null){
                        // The list's rows are scanned for the same article id; if several match,
                        // the last one found is kept in pl_vero.
                        Iterator k = l_selezione.getInsieme_pl().vettorePL.iterator();
                         while(k.hasNext()){
                             PrezzoListino pll = (PrezzoListino)k.next();


                                 if(pll.getId_articolo() == plb.getId_articolo()){
                                     trovato = true;
                                     pl_vero=pll;
                                 }
                            
                         }

                             // The new price is the base price times the factor, for example 10.00
                             // times 1.5 gives 15.00, written to the matching row or to the fresh
                             // one.
                             pl_vero.setPrezzo_listino(plb.getPrezzo_listino().times(fattore_da_applicare));



                             // Without a matching row, the fresh row gets the article and its id
                             // from BASE and this list's id, and is appended.
                             if(!trovato){
                                pl_vero.setId_articolo(plb.getId_articolo());
                                pl_vero.setId_listino(l_selezione.getId());
                                pl_vero.setA(plb.getA());
                                l_selezione.getInsieme_pl().vettorePL.add(pl_vero);

                             }
                    }
            }
        }
     // The table is refreshed once, after all base prices have been processed.
     ptm.setData(l_selezione.getInsieme_pl().vettorePL);
        jTablePl.setModel(ptm);

    }//GEN-LAST:event_jButtongeneraActionPerformed

        /**
         * Loads the list whose row is selected in the list table; fired by user clicks, the
         * navigation buttons and formatta's first-row selection.
         */
        @Override
        public void valueChanged(ListSelectionEvent e) {


           
            int viewRow = jTableListini.getSelectedRow();
            // The large start value lies past any model row, so with nothing selected under a
            // filter the range check below skips loading.
            int modelRow = 1000000000;
            
            // View rows are converted only after a local filter was set; before that the view
            // index is used directly as the model index.
            if(in_filter){
                if (viewRow >= 0) {

                    modelRow = jTableListini.convertRowIndexToModel(viewRow);
                }
            }
            else
                modelRow = viewRow;
                
            if(modelRow<=ltm.getRowCount()-1 && modelRow>=0)
                seleziona(modelRow);


        }

}
