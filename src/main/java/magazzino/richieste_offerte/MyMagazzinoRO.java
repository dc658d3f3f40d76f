/*
 * Lists RichiestaOfferta records in a sortable, filterable table on the "Elenco" tab and shows the
 * selected one, with its material rows, on the "Generale" tab, where it can also be created or
 * edited. Selecting a row makes valueChanged call seleziona, which loads the record's details and
 * copies them into the fields through riempi_campi. Nuovo and Modifica set in_new and in_modifica,
 * and visualizzazione then enables the fields and swaps the browsing toolbar for a Salva/Annulla
 * toolbar. Salva validates with check, copies the fields into ro_selezione with costruisci, saves
 * through inserisci or modifica, and reloads with filtra. Searching uses a one-row fixedTable
 * whose TextEditor either sets regex row filters on the sorter or, when the loaded list hit the
 * row limit, reloads from the database with a built WHERE clause.
 */
package magazzino.richieste_offerte;

import dalrovia.gare.Gara;
import dalrovia.gare.InsiemeGare;
import dalrovia.gare.MyGare;

import tellebex.MyDesktopWindow;
import tellebex.commesse.Commessa;
import tellebex.commesse.MyCommesse;
import tellebex.configurazioni.ConfigurazioneFinestre;
import tellebex.configurazioni.Configurazioni;
import tellebex.configurazioni.MyProprietaFrame;
import tellebex.trattamento_economico.MyTrattamentoEconomico;
import tellebex.trattamento_economico.TrattamentoEconomico;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.EventQueue;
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
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.regex.PatternSyntaxException;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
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
import javax.swing.WindowConstants;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableRowSorter;

import magazzino.articoli.Articolo;
import magazzino.articoli.MyArticoli;
import magazzino.materiale_richiesto.InsiemeMaterialeRichiesto;
import magazzino.materiale_richiesto.MaterialeRichiesto;
import magazzino.materiale_richiesto.MaterialeRichiestoTableModel;
import magazzino.materiale_richiesto.MaterialeRichiestoTableRenderer;
import magazzino.ordini_for.MyMagazzinoOrdini;

import protocollo.MyStampaProtocollo;
import protocollo.RegistrazioneProtocollo;
import protocollo.categorie.CategoriaProtocollo;
import protocollo.categorie.InsiemeCategorieProtocollo;

import utils.ClientiFornitoriField;
import utils.DateField;
import utils.Funzioni;
import utils.FunzioniDate;
import utils.GenericTableRenderer;
import utils.MyComboBoxModel;
import utils.MyTrace;
import utils.Performance;
import utils.RicercaCellEditor;
import utils.RicercaCellRenderer;
import utils.TextInsertEditor;
import utils.TimeFormatter;
import utils.ToolTipHeader;

/**
 * Acts as the selection listener of jTableRO, loading the chosen record. It is the mouse listener
 * that hands a double-clicked record back to a calling frame, and the internal-frame listener that
 * resets that caller's flag when this frame closes. ro_selezione is the state shared by nearly
 * every handler.
 */
public class MyMagazzinoRO extends JInternalFrame implements ListSelectionListener,MouseListener,InternalFrameListener {
    String civetta_permessi;
    /* gli array dei diritti DEVONO essere SEMPRE uguali alla size */
    public static  int size_diritti=2;
    /**
     * The constructor checks the first name before building anything, and controlla_diritti checks
     * the second to disable the editing buttons.
     */
    public static String[] array_diritti={ "MAGAZZINO_RO_VISUALIZZA","MAGAZZINO_RO_MODIFICA"};
    JToolBar jToolBarMod;
    /**
     * Model of the list table; filtra and TextEditor.newFilter replace its rows with setDataRO.
     */
    MmagROTableModel rotm;
    /**
     * Model of the search row shown above the list; the row is added when filtering is switched on
     * and removed when it is switched off.
     */
    MmagROFixedModel rofm;
    /**
     * Its vettoreRO is indexed by model row in seleziona, in the navigation buttons and in
     * mouseClicked, so it must be the same set whose vector was last handed to rotm.setDataRO.
     */
    InsiemeMMagRO insieme_ro;
    JScrollPane scroll;
    JTable jTableRO;
    JScrollPane fixedScroll;
    JTable fixedTable;
    /**
     * Built in the constructor after initComponents; its focusLost override runs aggiornamento, so
     * changing the date can change the protocol year and number.
     */
    DateFieldLocal data_registrazione;
    TimeFormatter mf=null;
    /**
     * Installed as the row sorter of jTableRO, so while a filter is active a view row index no
     * longer equals the model index into insieme_ro.vettoreRO.
     */
    private TableRowSorter<MmagROTableModel> sorter;
    RowFilter<MmagROTableModel, Object> rf = null;
    /**
     * Holds one RowFilter per column of rotm at the index of that column, combined with andFilter.
     * Each entry starts as the pattern "(?i)", which matches every row, so a column with no search
     * text never hides anything.
     */
    ArrayList<RowFilter<MmagROTableModel, Object>> andFilters = new ArrayList<>();
    /**
     * True while the search row is visible; valueChanged and mouseClicked convert view rows to
     * model rows only when it is set.
     */
    boolean in_filter = false;
    /**
     * Drives which fields visualizzazione enables and which toolbar it shows; in_new only tells
     * Salva whether to insert or to update.
     */
    boolean in_modifica = false;
    boolean in_new = false;
    /**
     * Set by filtra when the number of loaded rows reached Configurazioni.righe_ricerca, meaning
     * more records may exist in the database. Searches then query the database instead of
     * filtering in memory.
     */
    boolean non_tutte_le_righe = false;
    /**
     * The record shown or being edited; it is the element from insieme_ro.vettoreRO, not a copy,
     * so costruisci changes the object held in the list. Annulla on a saved record sets it to
     * null.
     */
    RichiestaOfferta ro_selezione;
    Funzioni f=new Funzioni();
    FunzioniDate fda=new FunzioniDate();
    /**
     * Frame that opened this one to pick a record; when it is not null a double-click or closing
     * disposes this frame.
     */
    public JInternalFrame chiamante;
    public int row_chiamante;
    public boolean f_fornitore_open = false;
    /**
     * The lookup flags are set here when the commesse, trattamento economico, gare or article
     * lookup is opened and are checked first so only one of each is opened. They are public, and
     * this class never sets them back to false.
     */
    public boolean f_commesse_open = false;
    public boolean f_te_open=false;
    public boolean aiuto_riga = false;
    public boolean f_gare_open = false;
    /**
     * Built as ClientiFornitoriFieldLocal with tipo "F"; its getAnagrafica also supplies the
     * listino id given to each new material row.
     */
    public ClientiFornitoriField jTextFornitore;
    /**
     * Last view row that valueChanged handled. It starts at -1 so the first selection always
     * loads, and repeated events for the same row do not reload the record.
     */
    int riga_selezionata_nella_tabella = -1;
    /**
     * Replaced by a new instance in azzera and riempi_campi; the add and remove row buttons pass
     * their updated list to it.
     */
    MaterialeRichiestoTableModel mtm;
    MyComboBoxModel cbm;
    /**
     * Categories are loaded before initComponents because jComboCategoria is constructed directly
     * on cbm, whose items come from insieme_cat.vettoreCat ordered by description.
     */
    InsiemeCategorieProtocollo insieme_cat;
    /**
     * Index of the selected material row, kept up to date by the listener added in
     * formatta_articoli and read by the remove button.
     */
    int riga_materiale_sel=0;

    // Variables declaration - do not modify
    private JButton jButtonAddRigaRow;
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
    private JButton jButtonRemove;
    private JButton jButtonStampa;
    private JButton jButtonStampaRO;
    private JComboBox jComboBoxIO;
    private JComboBox jComboCategoria;
    private JComboBox jComboCertificati;
    private JComboBox jComboConsegna;
    private JComboBox jComboTipoDoc;
    private JLabel jLabel11;
    private JLabel jLabel15;
    private JLabel jLabel18;
    private JLabel jLabel19;
    private JLabel jLabel2;
    private JLabel jLabel22;
    private JLabel jLabel23;
    private JLabel jLabel25;
    private JLabel jLabel3;
    private JLabel jLabel30;
    private JLabel jLabel31;
    private JLabel jLabel32;
    private JLabel jLabel7;
    private JLabel jLabelCausale;
    private JLabel jLabelDescCommittente;
    public JLabel jLabelDescrizioneCommessa;
    public JLabel jLabelIdGara;
    private JLabel jLabelNote;
    private JLabel jLabelTe;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanelElenco;
    private JPanel jPanelGenerale;
    private JPanel jPanelLista;
    private JPanel jPanelMateriale;
    private JScrollPane jScrollPane10;
    private JScrollPane jScrollPane3;
    private JScrollPane jScrollPane4;
    private JToolBar.Separator jSeparator1;
    private JToolBar.Separator jSeparator2;
    private JToolBar.Separator jSeparator3;
    private JTabbedPane jTabbedPane1;
    private JTabbedPane jTabbedPane2;
    public JTable jTableMateriale;
    private JTextField jTextAnno;
    private JTextField jTextCodifica;
    public JTextField jTextCommessa;
    public JTextField jTextGara;
    private JTextField jTextNProt;
    private JTextArea jTextNote;
    public JTextField jTextReferente;
    private JTextArea jTextRegesto;
    public JTextField jTextTE;
    private JToolBar jToolBar1;
    private JToolBar jToolBar2;
    private JPanel p;
    private JScrollPane scroll7;
    // End of variables declaration
   

    public MyMagazzinoRO() {
        // Timing starts here and ends with perf.fine at the end of the constructor; the early
        // return on a missing permission skips fine.
        Performance perf = new Performance("MyMagazzinoOrdini");
        
        // Without the view permission the error is reported, the frame disposed and nothing
        // more is built or loaded.
        if (!MyDesktopWindow.profilo.controllaPermesso("MAGAZZINO_RO_VISUALIZZA")) {
            Configurazioni.eccezione.gestisci("7.1",null);
            this.dispose();
            return;
        }
        
        rotm = new MmagROTableModel();
        insieme_ro = new InsiemeMMagRO();
        jTableRO = new JTable(rotm);
        sorter = new TableRowSorter<MmagROTableModel>(rotm);
        // One match-all filter is added per column at index i, so a later andFilters.set(col, ...)
        // replaces exactly the filter for that column. With a 9-column model, indices 0 to 8 are
        // filled.
        for (int i = 0; i < rotm.getColumnCount(); i++) {
            RowFilter<MmagROTableModel, Object> rf_local = RowFilter.regexFilter("(?i)", i);
            andFilters.add(i, rf_local);
        }
        rofm = new MmagROFixedModel();
        // The fixed model starts with no rows; a search row is added only when the Filtra toggle
        // is pressed.
        rofm.setFIXED_NUM(0);
        fixedTable = new JTable(rofm);
        fixedTable.setAutoResizeMode(fixedTable.AUTO_RESIZE_ALL_COLUMNS);
        mtm = new MaterialeRichiestoTableModel();

        insieme_cat = new InsiemeCategorieProtocollo();
        insieme_cat.caricamento("", "order by protocollo_categorie.descrizione ASC");
        cbm = new MyComboBoxModel(insieme_cat.vettoreCat);

        // initComponents must run after mtm and cbm exist, because it passes both to the tables
        // and combo it creates.
        initComponents();

        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        mf = new TimeFormatter();
        // The date field is placed at grid column 7, row 2 of jPanel1, under the "Data
        // Registrazione" label at column 7, row 1.
        data_registrazione = new DateFieldLocal(mf);
        gridBagConstraints.gridx = 7;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel1.add(data_registrazione, gridBagConstraints);

        // The supplier field goes at column 2, row 3 of jPanel2, under the "Fornitore" label at
        // column 2, row 2, next to jLabelDescCommittente at column 3.
        jTextFornitore = new ClientiFornitoriFieldLocal(this, "F");
        jTextFornitore.setPreferredSize(new java.awt.Dimension(100, 27));
        jTextFornitore.tipo = "F";
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel2.add(jTextFornitore, gridBagConstraints);

        // The order matters: crea_toolbar must build jToolBarMod before visualizzazione can swap
        // it in, and aggiungi_tabelle must place the tables before filtra loads rows into them.
        crea_toolbar();
        aggiungi_tabelle();
        filtra();
        jTableRO.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        ListSelectionModel listSelectionModel = jTableRO.getSelectionModel();
        // The selection listener is added after the first load, so loading rows does not select or
        // fill a record.
        listSelectionModel.addListSelectionListener(this);
        addInternalFrameListener(this);
        formatta();
        visualizzazione();
        // Runs after visualizzazione because it only turns off buttons that visualizzazione never
        // touches.
        controlla_diritti();

        // Position and size are read back under the class name, with defaults of (200, 0) and 850
        // by 500; posizione_finestra and finestra_ridimensionata store them whenever the frame
        // moves or is resized.
        this.setLocation(ConfigurazioneFinestre.GetPoint(this.getClass().getName(), new Point(200, 0)));
        this.setSize(ConfigurazioneFinestre.GetDimension(this.getClass().getName(), new Dimension(850, 500)));
        perf.fine();
    }
    
    /**
     * Only disables; without the modify permission, Nuovo, Modifica and Elimina stay off because
     * no shown code enables them again.
     */
    private void controlla_diritti() {
        /* senza il permesso di modifica disabilito i bottoni di modifica */
        if (!MyDesktopWindow.profilo.controllaPermesso("MAGAZZINO_RO_MODIFICA")) {
            jButtonModifica.setEnabled(false);
            jButtonNuovo.setEnabled(false);
            jButtonElimina.setEnabled(false);
        }
    }

    /**
     * The toolbar built here stays out of the content pane until visualizzazione adds it in place
     * of jToolBar1 while in_modifica is true.
     */
    private void crea_toolbar() {
        jToolBarMod = new JToolBar();
        JButton jButtonSalva = new JButton();
        JButton jButtonAnnulla = new JButton();

        jButtonSalva.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/document-save-as.png")));
        jButtonSalva.setText("Salva");
        // Unlike the browsing buttons, Salva and Annulla are focusable, so clicking them takes
        // keyboard focus away from the field being edited.
        jButtonSalva.setFocusable(true);
        jButtonSalva.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonSalva.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonSalvaActionPerformed(evt);
            }
        });
        jToolBarMod.add(jButtonSalva);

        jButtonAnnulla.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/edit-undo.png")));
        jButtonAnnulla.setText("Annulla");
        jButtonAnnulla.setFocusable(true);
        jButtonAnnulla.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonAnnulla.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonAnnullaActionPerformed(evt);
            }
        });
        jToolBarMod.add(jButtonAnnulla);

    }

    private void aggiungi_tabelle() {
        // The column header of jTableRO is never shown because this override ignores it; the
        // header of fixedTable, placed above, acts as the visible header for both tables.
        scroll = new JScrollPane(jTableRO) {
            @Override
            public void setColumnHeaderView(Component view) {
                /* se si usa il fixed non si usa questa */
            }
        };
        // The list has no horizontal scrollbar of its own; the scrollbar of fixedScroll drives it
        // through the adjustment listener below, so both tables scroll sideways together.
        scroll.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        fixedScroll = new JScrollPane(fixedTable);
        fixedScroll.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        fixedScroll.setPreferredSize(new Dimension(400, 25));
        JScrollBar bar = fixedScroll.getVerticalScrollBar();
        // The replacement vertical scrollbar paints nothing but keeps the preferred width of a
        // real one. With VERTICAL_SCROLLBAR_ALWAYS it reserves the same width as the list's
        // scrollbar, so the columns of the two tables stay aligned.
        JScrollBar dummyBar = new JScrollBar() {
            @Override
            public void paint(Graphics g) {
            }
        };
        dummyBar.setPreferredSize(bar.getPreferredSize());
        fixedScroll.setVerticalScrollBar(dummyBar);
        final JScrollBar bar1 = scroll.getHorizontalScrollBar();
        JScrollBar bar2 = fixedScroll.getHorizontalScrollBar();
        bar2.addAdjustmentListener(new AdjustmentListener() {
            public void adjustmentValueChanged(AdjustmentEvent e) {
                bar1.setValue(e.getValue());
            }
        });
        jTableRO.setModel(rotm);
        // Turning on auto-creation and then setting sorter replaces the auto-created sorter;
        // sorter must be the one in place because every filter is applied to it.
        jTableRO.setAutoCreateRowSorter(true);
        jTableRO.setRowSorter(sorter);
        jTableRO.setFillsViewportHeight(true);

        // The list fills the centre of p and the search table sits on top; the Filtra toggle adds
        // fixedScroll to North again after changing its height.
        p.add(scroll, "Center");
        p.add(fixedScroll, "North");
    }

    /**
     * Called by Nuovo and by focusLost of the date field. It takes the year from the date and
     * proposes the next protocol number, f.ultimo_protocollo(year) + 1. For example, if the last
     * number for the year is 41, the proposal is 42. The number and year are written only when the
     * year has changed; for a new record azzera has emptied both fields, so they are always
     * filled.
     */
    public void aggiornamento() {
        MyTrace.log.info("Aggiornamento() START ");

        // A date that is empty or only the bare input mask is replaced with today's date, so a
        // year can always be derived.
        if (data_registrazione.getText().equals("") || data_registrazione.getText().equals("  -  -    ")) {
            data_registrazione.setText(fda.dataCorrenteIt());
        }
        String anno = fda.anno(fda.gira_data(data_registrazione.getText()));
        // Integer.parseInt throws NumberFormatException if the derived year is not numeric;
        // nothing here catches it.
        int num = f.ultimo_protocollo(Integer.parseInt(anno)) + 1;
        MyTrace.log.info("DATI: registrazione  num_prot=" + num + "  anno_corrente=" + anno + "data_corrente=" + data_registrazione.getText());
        if (!jTextAnno.getText().equals(anno)) {
            /* e' iniziato un nuovo anno */
            /*-se si è in editazione solo se era l'ultima registrazione per quell'anno*/
            MyTrace.log.info("E'cambiato l'anno registrazione");
            boolean ok = true;
            // With a number already present for another year, it is replaced only if it is at
            // least the last number used in that old year. With anno 2023, number 41 and last 41
            // for 2023, a new date in 2024 gives the next 2024 number. With number 12 instead, the
            // old number and year are kept.
            if (!jTextAnno.getText().equals("") && !jTextNProt.getText().equals("")) {
                MyTrace.log.info("Controllo se era l'ultima registrazione per quell'anno");
                int ultima_registrazione_fatta = f.ultimo_protocollo(Integer.parseInt(jTextAnno.getText()));
                MyTrace.log.info("ultima_registrazione_fatta_nell'anno=" + ultima_registrazione_fatta + "   numero di registrazione=" + jTextNProt.getText());
                if (Integer.parseInt(jTextNProt.getText()) >= ultima_registrazione_fatta) {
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
                jTextNProt.setText("" + num);
                jTextAnno.setText(anno);
            }

        }
        MyTrace.log.info("Aggiornamento() END ");
    }

    /**
     * Number, year, codifica and category are always read-only; every other input follows
     * in_modifica, and Salva/Annulla replaces the browsing toolbar while editing.
     */
    public void visualizzazione() {
        /* campi generale */
        jTextNProt.setEnabled(false);
        jTextAnno.setEnabled(false);
        jTextCodifica.setEnabled(false);
        jComboCategoria.setEnabled(false);

        data_registrazione.setEnabled(in_modifica);
        jComboTipoDoc.setEnabled(in_modifica);
        jComboBoxIO.setEnabled(in_modifica);
        jTextFornitore.setEnabled(in_modifica);
        jTextRegesto.setEnabled(in_modifica);
        jTextCommessa.setEnabled(in_modifica);
        jTextGara.setEnabled(in_modifica);
        jComboCertificati.setEnabled(in_modifica);
        jComboConsegna.setEnabled(in_modifica);
        jTextTE.setEnabled(in_modifica);
        jTextReferente.setEnabled(in_modifica);
        jTextNote.setEnabled(in_modifica);

        jTableMateriale.setEnabled(in_modifica);
        jButtonAddRigaRow.setEnabled(in_modifica);
        jButtonRemove.setEnabled(in_modifica);

        /* toolbar*/
        if (in_modifica) {
            // Removing a component that is not in the container does nothing, so both branches can
            // remove one toolbar and add the other whatever the current state.
            getContentPane().remove(jToolBar1);
            getContentPane().add(jToolBarMod, BorderLayout.NORTH);


            // The Elenco tab is disabled while editing, so the user cannot move to another record
            // with changes still unsaved.
            jTabbedPane1.setEnabledAt(0, false);


        } else {
            getContentPane().remove(jToolBarMod);
            getContentPane().add(jToolBar1, BorderLayout.NORTH);

            jTabbedPane1.setEnabledAt(0, true);
        }

        // validate is needed after swapping toolbars so the layout is recomputed; repaint then
        // shows the change.
        getContentPane().validate();
        getContentPane().repaint();
    }

    /**
     * Resets every field for a new record. TipoDoc index 0 is "Posta", IN/OUT index 1 is "OUT",
     * Certificati index 0 is "No" and Consegna index 0 is "Nostro Cantiere". The number and year
     * are emptied so aggiornamento assigns fresh ones.
     */
    private void azzera() {
        /* campi generale */
        jTextNProt.setText("");
        jTextAnno.setText("");
        jTextCodifica.setText("");
        data_registrazione.setText(fda.dataCorrenteIt());
        // Selecting the category by text triggers jComboCategoriaItemStateChanged, which writes
        // that category's codifica into jTextCodifica, provided the item exists in cbm.
        jComboCategoria.setSelectedItem("richieste offerte");
        jComboTipoDoc.setSelectedIndex(0);
        jComboBoxIO.setSelectedIndex(1);
        jTextRegesto.setText("");
        jTextFornitore.setText("");
        jLabelDescCommittente.setText("** Non Definito **");
        jComboCertificati.setSelectedIndex(0);
        jTextCommessa.setText("");
        jComboConsegna.setSelectedIndex(0);
        jTextReferente.setText("");
        jLabelTe.setText("** Non Definito **");
        jTextReferente.setText("");
        jTextTE.setText("");
        jTextNote.setText("");
        // A new empty material model replaces the previous record's rows in the table.
        mtm = new MaterialeRichiestoTableModel();
        jTableMateriale.setModel(mtm);
    }

    /**
     * Called after every reload and filter change. It installs the list renderer and the search
     * row's editor and renderer, then rebuilds both headers.
     */
    public void formatta() {
        jTableRO.addMouseListener(this);
        jTableRO.setDefaultRenderer(Object.class, new GenericTableRenderer());

        fixedTable.setRowHeight(30);
        // Text typed in a search cell is handled by TextEditor, whose newFilter applies it to the
        // list.
        fixedTable.setDefaultEditor(String.class, new MyMagazzinoRO.TextEditor());
        fixedTable.setDefaultRenderer(Object.class, new RicercaCellRenderer());
        header_tebella();
    }

    /**
     * Both tables get a ToolTipHeader built on their own column model with the same tooltip texts.
     * Any exception here is swallowed, so a failure leaves the previous headers in place.
     */
    public void header_tebella() {
        try {
            String[] headerStr = {"Causale Contabile", "Numero", "Anno", "Data", "Cliente", "Descrizione", "Totale Imponibile", "Totale Imposta", "Totale a Pagare"};
            String[] toolTipStr = {"Causale Contabile", "Numero", "Anno", "Data", "Cliente", "Descrizione", "Totale Imponibile", "Totale Imposta", "Totale a Pagare"};

            ToolTipHeader header1 = new ToolTipHeader(jTableRO.getColumnModel());
            ToolTipHeader header2 = new ToolTipHeader(fixedTable.getColumnModel());
            header1.setToolTipStrings(toolTipStr);
            header2.setToolTipStrings(toolTipStr);

            fixedTable.setTableHeader(header2);
            jTableRO.setTableHeader(header1);

        } catch (Exception e) {
        }
    }

    /**
     * Replaces insieme_ro with a new set loaded with a blank WHERE, newest first by year and then
     * protocol number. When Configurazioni.righe_ricerca is not zero a LIMIT is added. With a
     * limit of 500, " LIMIT 0,500" is appended, and if exactly 500 rows come back
     * non_tutte_le_righe becomes true because more may exist.
     */
    public void filtra() {
        /*è la funzione che del refresh/filtro iniziale che ricollega
         * l'insieme al modello ed aggiorna la table model
         */
        insieme_ro = new InsiemeMMagRO();
        String order_by = " ORDER BY protocollo_registro.anno DESC, protocollo_registro.num_prot DESC ";
        if (Configurazioni.righe_ricerca != 0) {
            order_by = order_by + " LIMIT 0," + Configurazioni.righe_ricerca;
        }
        insieme_ro.caricamento(" ", order_by);
        // The model gets the new vector, so model indices used afterwards refer to the reloaded
        // list.
        rotm.setDataRO(insieme_ro.vettoreRO);

        if (Configurazioni.righe_ricerca != 0 && insieme_ro.vettoreRO.size() >= Configurazioni.righe_ricerca) {
            non_tutte_le_righe = true;
        }
        formatta();
    }

    /**
     * row is a model index into insieme_ro.vettoreRO. The record is taken from the list, its
     * details are loaded with seleziona_dettagli, and then riempi_campi fills the form.
     */
    public void seleziona(int row) {
        ro_selezione = new RichiestaOfferta();
        ro_selezione = (RichiestaOfferta) insieme_ro.vettoreRO.elementAt(row);
        /* seleziono i dettagli */
        ro_selezione.seleziona_dettagli();
        riempi_campi();
    }

    /**
     * Copies ro_selezione and its registration into the form. The supplier field is tipo_cf
     * followed by codice_cf, and the certificate combo receives the text f.si_no returns for the
     * stored value.
     */
    public void riempi_campi() {

        jTextNProt.setText("" + ro_selezione.getRo_come_registrazione().getNum_prot());
        jTextAnno.setText("" + ro_selezione.getRo_come_registrazione().getAnno());
        jTextCodifica.setText("" + ro_selezione.getRo_come_registrazione().getCategoria_protocollo().getCodifica());
        jTextCommessa.setText("" + ro_selezione.getRo_come_registrazione().getString_numero_commessa());
        jLabelDescrizioneCommessa.setText(ro_selezione.getRo_come_registrazione().getDb_commessa());
        jTextGara.setText(ro_selezione.getString_n_gara());
        jLabelIdGara.setText("" + ro_selezione.getId_gara());

        data_registrazione.setText(ro_selezione.getRo_come_registrazione().getData_it());
        jComboCategoria.setSelectedItem(ro_selezione.getRo_come_registrazione().getCategoria_protocollo().getDescrizioneCat());
        jComboTipoDoc.setSelectedItem(ro_selezione.getRo_come_registrazione().getTipo_doc());
        jComboBoxIO.setSelectedItem(ro_selezione.getRo_come_registrazione().getIn_out());
        jTextRegesto.setText(ro_selezione.getRo_come_registrazione().getRegesto());
        jTextFornitore.setText(ro_selezione.getRo_come_registrazione().getTipo_cf() + ro_selezione.getRo_come_registrazione().getCodice_cf());
        jLabelDescCommittente.setText(ro_selezione.getRo_come_registrazione().getRagione_sociale());
        jTextNote.setText(ro_selezione.getRo_come_registrazione().getNote());
        // Combos are set by item text, so a stored value not among the combo's items leaves the
        // current selection unchanged.
        jComboCertificati.setSelectedItem(f.si_no(ro_selezione.getCertificati_si_no()));
        jTextReferente.setText(ro_selezione.getReferente());
        jComboConsegna.setSelectedItem(ro_selezione.getTipo_consegna());
        jTextTE.setText("" + ro_selezione.getCodice_te());
        jLabelTe.setText("" + ro_selezione.getDescrizione_te());


        // A new model is built on the record's vettoreOM and set on the table; formatta_articoli
        // then reinstalls the selection listener, editor and renderer for it.
        mtm = new MaterialeRichiestoTableModel();
        mtm.setDataMateriale(ro_selezione.getInsieme_materiale().vettoreOM);
        jTableMateriale.setModel(mtm); // lo faccio per forzare l'aggiornamento delle tabella
        formatta_articoli();



        // Reapplies the enabled state and toolbar for the current mode after the fields change.
        visualizzazione();
    }

    /**
     * Copies the form into ro_selezione before saving and creates the registration if the record
     * has none yet. check only guarantees that number and year are non-empty, so Integer.valueOf
     * throws NumberFormatException if either is not numeric.
     */
    private void costruisci() {


        if (ro_selezione.getRo_come_registrazione() == null) {
            ro_selezione.setRo_come_registrazione(new RegistrazioneProtocollo());
        }
        ro_selezione.getRo_come_registrazione().setNum_prot(Integer.valueOf(jTextNProt.getText()));
        ro_selezione.getRo_come_registrazione().setData(fda.gira_data(data_registrazione.getText()));
        ro_selezione.getRo_come_registrazione().setAnno(Integer.valueOf(jTextAnno.getText()));
        // Category, supplier and trattamento economico ids are looked up again from the visible
        // texts through f, so values picked earlier by focus handlers are overwritten with those
        // lookups.
        ro_selezione.getRo_come_registrazione().setId_categoria(f.id_cagoria_protocollo(jComboCategoria.getSelectedItem().toString()));
        ro_selezione.getRo_come_registrazione().setTipo_doc(jComboTipoDoc.getSelectedItem().toString());
        ro_selezione.getRo_come_registrazione().setIn_out(jComboBoxIO.getSelectedItem().toString());
        ro_selezione.getRo_come_registrazione().setId_anagrafica(f.id_anagrafica_da_codice(jTextFornitore.getText(), "F"));
        ro_selezione.getRo_come_registrazione().setNote(jTextNote.getText());
        ro_selezione.getRo_come_registrazione().setRegesto(jTextRegesto.getText());

        /* COMMESSE legate alla registrazione */
        if (!jTextCommessa.getText().equals("")) {
            // The commessa must be written as number/year, for example "12/2023", which gives
            // number 12 and year 2023. Without a "/" both parts are empty and the commessa is not
            // recognised.
            int index = jTextCommessa.getText().indexOf("/");
            // The same number/year split as in jTextCommessaFocusLost. Parsing errors leave the
            // Commessa with id 0, and then the field is cleared and a message is shown.
            String num_commessa = index < 0 ? "" : jTextCommessa.getText().substring(0, index);
            String anno_commessa = index < 0 ? "" : jTextCommessa.getText().substring(index + 1);
            Commessa co = new Commessa();
            try {
                String where = " WHERE commesse.numero_commessa=" + Integer.parseInt(num_commessa.trim()) + " AND commesse.anno=" + Integer.parseInt(anno_commessa.trim()) + " ";
                co.seleziona(where);
            } catch (NumberFormatException e) {
                /* numero o anno non numerici: la commessa resta non riconosciuta */
            }
            // The method returns nothing, so after a "not recognised" message Salva still goes on
            // to save the record without a commessa update.
            if (co.getId() != 0) {
                ro_selezione.getRo_come_registrazione().setId_commessa(co.getId());
                ro_selezione.getRo_come_registrazione().setDb_commessa(co.getDescrizione_breve());
                ro_selezione.getRo_come_registrazione().setString_numero_commessa(co.getNumero() + "/" + co.getAnno());
                jLabelDescrizioneCommessa.setText(co.getDescrizione_breve());
            } else {
                jTextCommessa.setText("");
                JOptionPane.showMessageDialog(this, "Commessa" +
                        "non riconosciuta");
            }

        } else {
            // An empty field unlinks any commessa by setting id 0 and an empty number string.
            ro_selezione.getRo_come_registrazione().setId_commessa(0);
            ro_selezione.getRo_come_registrazione().setString_numero_commessa("");
        }
        /* dati GARA */
         if(!jTextGara.getText().equals(""))
        {
            int id_gara=0;
            try
            {
                // The gara id is read from jLabelIdGara, which riempi_campi fills with the
                // record's id_gara. Its initial text "iii" is not a number, so a new record whose
                // label was never set is reported as not recognised.
                id_gara=Integer.parseInt(jLabelIdGara.getText());
            }
            catch(NumberFormatException e)
            {
                jTextGara.setText("");
              JOptionPane.showMessageDialog(this,"Gara non " +
                    " riconosciuta");
            }
            if(id_gara!=0)
            {
                 InsiemeGare insieme = new InsiemeGare();
                 String where=" WHERE edil_gare.idedil_gare="+id_gara+" ";
                 // The gara is loaded by id and element 0 is taken; elementAt(0) throws
                 // ArrayIndexOutOfBoundsException if no gara matches the id.
                 insieme.caricamento(where, "");
                 Gara g= new Gara();
                 g=(Gara)insieme.vettoreGare.elementAt(0);
                 ro_selezione.setId_gara(g.getIdGara());
                 ro_selezione.setString_n_gara(jTextGara.getText());
            }
            else{
             jTextGara.setText("");
              JOptionPane.showMessageDialog(this,"Gara non " +
                    " riconosciuta");   
            }
          
        } else {
            // An empty gara field unlinks the gara by setting id 0 and an empty number string.
            ro_selezione.setId_gara(0);
            ro_selezione.setString_n_gara("");
        }
        ro_selezione.setReferente(jTextReferente.getText());
        ro_selezione.setTipo_consegna(jComboConsegna.getSelectedItem().toString());
        /* trattamento_economico */
        ro_selezione.setId_te(f.id_trattamento_economico(jTextTE.getText()));
    }

    /**
     * Called each time a new material model is installed. The listener keeps riga_materiale_sel in
     * step with the table's selection, and the first row is selected so the remove button has a
     * default row.
     */
    public void formatta_articoli() {

        ListSelectionModel listSelectionModel2 = jTableMateriale.getSelectionModel();
        listSelectionModel2.addListSelectionListener(new ListSelectionListener() {

            public void valueChanged(ListSelectionEvent e) {
                int row = jTableMateriale.getSelectedRow();
                riga_materiale_sel = row;
            }
        });
        jTableMateriale.getSelectionModel().setSelectionInterval(0, 0);

        jTableMateriale.setRowHeight(27);

        // Every material cell is edited with TextRigaMaterialeEditor, whose chiama_aiuto opens the
        // article lookup for column 1.
        jTableMateriale.setDefaultEditor(Object.class, new TextRigaMaterialeEditor());

        jTableMateriale.setDefaultRenderer(Object.class, new MaterialeRichiestoTableRenderer());
    }

    /**
     * Tests run in a fixed order and stop at the first failure with a single message: number,
     * year, regesto, supplier, then date. The date counts as missing when it is "00-00-0000" or
     * the empty mask, and it is tested only while the field is enabled.
     */
    private boolean check() {
        if (jTextNProt.getText().equals("")) {
            JOptionPane.showMessageDialog(this, "N PROT NULLO!");
            return false;
        } else if (jTextAnno.getText().equals("")) {
            JOptionPane.showMessageDialog(this, "ANNO PROT NULLO!");
            return false;
        } else if (jTextRegesto.getText().equals("")) {
            JOptionPane.showMessageDialog(this, "REGESTO NULLO!");
            return false;
        } else if (jTextFornitore.getText().equals("")) {
            JOptionPane.showMessageDialog(this, "Inserire il Cliente / Fornitore");
            return false;
        } else if (data_registrazione.isEnabled() && (data_registrazione.getText().equals("00-00-0000") || data_registrazione.getText().equals("  -  -    "))) {
            JOptionPane.showMessageDialog(this, "Inserire data ");
            return false;
        } else {
            return true;
        }
    }

    /**
     * Commits a cell still being edited, so the typed value reaches the material model before
     * saving, adding or removing rows.
     */
    private void stop_edit() {
        if (jTableMateriale.getCellEditor() != null) {
            jTableMateriale.getCellEditor().stopCellEditing();
        }
    }

    /**
     * Only column 1 opens the article lookup, with this frame as chiamante. The aiuto_riga flag
     * stops a second lookup from being opened while it is true.
     */
    public void aiuto_riga(int row, int col) {
        if (col == 1 && !aiuto_riga) {
            MyArticoli oggetto = new MyArticoli();
            oggetto.chiamante = this;
            this.getDesktopPane().add(oggetto);
            oggetto.setLocation(200, 100);
            oggetto.setVisible(true);
            oggetto.moveToFront();
            aiuto_riga = true;
        }
    }

    /** This method is called from within the constructor to
     * initialize the form.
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
        jSeparator2 = new JToolBar.Separator();
        jButtonRefresh = new JButton();
        jButtonFiltra = new JToggleButton();
        jButtonClean = new JButton();
        jSeparator3 = new JToolBar.Separator();
        jButtonStampa = new JButton();
        jButtonStampaRO = new JButton();
        jScrollPane4 = new JScrollPane();
        jTabbedPane1 = new JTabbedPane();
        jPanelElenco = new JPanel();
        p = new JPanel();
        jPanelGenerale = new JPanel();
        jPanel1 = new JPanel();
        jLabel30 = new JLabel();
        jTextNProt = new JTextField();
        jTextCodifica = new JTextField();
        jLabel31 = new JLabel();
        jTextAnno = new JTextField();
        jLabel11 = new JLabel();
        jLabelCausale = new JLabel();
        // The category combo is constructed on cbm, which the constructor filled before calling
        // initComponents.
        jComboCategoria = new JComboBox<Object>(cbm);
        jTabbedPane2 = new JTabbedPane();
        jPanel2 = new JPanel();
        jLabel3 = new JLabel();
        jLabelDescCommittente = new JLabel();
        jLabel15 = new JLabel();
        jTextReferente = new JTextField();
        jScrollPane3 = new JScrollPane();
        jTextNote = new JTextArea();
        jLabel18 = new JLabel();
        jLabel7 = new JLabel();
        jComboTipoDoc = new JComboBox<Object>();
        jLabel32 = new JLabel();
        jComboBoxIO = new JComboBox();
        jLabelNote = new JLabel();
        jScrollPane10 = new JScrollPane();
        jTextRegesto = new JTextArea();
        jLabel19 = new JLabel();
        jComboConsegna = new JComboBox();
        jLabel2 = new JLabel();
        jComboCertificati = new JComboBox();
        jLabel22 = new JLabel();
        jTextCommessa = new JTextField();
        jLabel25 = new JLabel();
        jTextTE = new JTextField();
        jLabelTe = new JLabel();
        jLabelDescrizioneCommessa = new JLabel();
        jLabel23 = new JLabel();
        jTextGara = new JTextField();
        jLabelIdGara = new JLabel();
        jPanelLista = new JPanel();
        jToolBar2 = new JToolBar();
        jButtonAddRigaRow = new JButton();
        jButtonRemove = new JButton();
        jPanelMateriale = new JPanel();
        scroll7 = new JScrollPane();
        jTableMateriale = new JTable(mtm);

        setClosable(true);
        // Closing disposes the frame; internalFrameClosing also disposes it and clears the
        // caller's flag when a chiamante is set.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("Magazzino \\ Richieste Offerte a Fornitore");
        // Every move or resize writes the frame's position or size into ConfigurazioneFinestre
        // under the class name, which the constructor reads back next time.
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
        jButtonStampa.setText("Stampa Elenco");
        jButtonStampa.setFocusable(false);
        jButtonStampa.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonStampa.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonStampaActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonStampa);

        jButtonStampaRO.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/document-print.png")));
        jButtonStampaRO.setText("Stampa Selezionato");
        jButtonStampaRO.setFocusable(false);
        jButtonStampaRO.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonStampaRO.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonStampaROActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonStampaRO);

        // The browsing toolbar starts in North; visualizzazione later swaps it with jToolBarMod.
        getContentPane().add(jToolBar1, BorderLayout.NORTH);

        jPanelElenco.setLayout(new BorderLayout());

        p.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        p.setLayout(new BorderLayout());
        jPanelElenco.add(p, BorderLayout.CENTER);

        // Elenco becomes tab 0 of jTabbedPane1 and Generale, added later, becomes tab 1; Nuovo,
        // Modifica, Salva and Annulla switch between them by these indices.
        jTabbedPane1.addTab("Elenco", jPanelElenco);

        jPanelGenerale.setLayout(new BorderLayout());

        jPanel1.setLayout(new GridBagLayout());

        jLabel30.setFont(new Font("Tahoma", Font.BOLD, 14));
        jLabel30.setText("Registrazione Protocollo N°");
        GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
        gridBagConstraints16.gridx = 0;
        gridBagConstraints16.gridy = 0;
        gridBagConstraints16.gridwidth = 3;
        gridBagConstraints16.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints16.insets = new Insets(10, 10, 0, 0);
        jPanel1.add(jLabel30, gridBagConstraints16);

        // Number, codifica and year are both non-editable and disabled; aggiornamento and
        // riempi_campi are the code paths that fill them.
        jTextNProt.setEditable(false);
        jTextNProt.setFont(new Font("Tahoma", Font.BOLD, 12));
        jTextNProt.setEnabled(false);
        jTextNProt.setMinimumSize(new Dimension(80, 27));
        jTextNProt.setPreferredSize(new Dimension(80, 27));
        gridBagConstraints16 = new GridBagConstraints();
        gridBagConstraints16.gridx = 0;
        gridBagConstraints16.gridy = 2;
        gridBagConstraints16.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints16.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints16.insets = new Insets(0, 10, 10, 0);
        jPanel1.add(jTextNProt, gridBagConstraints16);

        jTextCodifica.setEditable(false);
        jTextCodifica.setFont(new Font("Tahoma", Font.BOLD, 12));
        jTextCodifica.setEnabled(false);
        jTextCodifica.setMinimumSize(new Dimension(80, 27));
        jTextCodifica.setPreferredSize(new Dimension(80, 27));
        gridBagConstraints16 = new GridBagConstraints();
        gridBagConstraints16.gridx = 1;
        gridBagConstraints16.gridy = 2;
        gridBagConstraints16.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints16.insets = new Insets(0, 10, 10, 0);
        jPanel1.add(jTextCodifica, gridBagConstraints16);

        jLabel31.setFont(new Font("Tahoma", Font.BOLD, 12));
        jLabel31.setText("/");
        gridBagConstraints16 = new GridBagConstraints();
        gridBagConstraints16.gridx = 2;
        gridBagConstraints16.gridy = 2;
        gridBagConstraints16.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints16.insets = new Insets(10, 5, 10, 0);
        jPanel1.add(jLabel31, gridBagConstraints16);

        jTextAnno.setEditable(false);
        jTextAnno.setFont(new Font("Tahoma", Font.BOLD, 12));
        jTextAnno.setEnabled(false);
        jTextAnno.setMaximumSize(new Dimension(80, 30));
        jTextAnno.setMinimumSize(new Dimension(60, 27));
        jTextAnno.setPreferredSize(new Dimension(60, 27));
        gridBagConstraints16 = new GridBagConstraints();
        gridBagConstraints16.gridx = 3;
        gridBagConstraints16.gridy = 2;
        gridBagConstraints16.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints16.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints16.insets = new Insets(0, 5, 10, 0);
        jPanel1.add(jTextAnno, gridBagConstraints16);

        jLabel11.setText("Data Registrazione");
        gridBagConstraints16 = new GridBagConstraints();
        gridBagConstraints16.gridx = 7;
        gridBagConstraints16.gridy = 1;
        gridBagConstraints16.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints16.insets = new Insets(0, 10, 0, 0);
        jPanel1.add(jLabel11, gridBagConstraints16);

        jLabelCausale.setText("Categoria Protocollo");
        gridBagConstraints16 = new GridBagConstraints();
        gridBagConstraints16.gridx = 8;
        gridBagConstraints16.gridy = 1;
        gridBagConstraints16.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints16.insets = new Insets(0, 10, 0, 0);
        jPanel1.add(jLabelCausale, gridBagConstraints16);

        jComboCategoria.setEnabled(false);
        jComboCategoria.setMinimumSize(new Dimension(28, 26));
        jComboCategoria.setPreferredSize(new Dimension(28, 26));
        // Any change of category, including those made in code by azzera and riempi_campi,
        // rewrites the codifica field.
        jComboCategoria.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                jComboCategoriaItemStateChanged(evt);
            }
        });
        gridBagConstraints16 = new GridBagConstraints();
        gridBagConstraints16.gridx = 8;
        gridBagConstraints16.gridy = 2;
        gridBagConstraints16.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints16.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints16.insets = new Insets(0, 10, 0, 10);
        jPanel1.add(jComboCategoria, gridBagConstraints16);

        jPanelGenerale.add(jPanel1, BorderLayout.NORTH);

        jPanel2.setLayout(new GridBagLayout());

        jLabel3.setText("Fornitore");
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(10, 10, 0, 0);
        jPanel2.add(jLabel3, gridBagConstraints);

        jLabelDescCommittente.setFont(new Font("Tahoma", Font.BOLD, 11));
        jLabelDescCommittente.setText("** Non Definito **");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(10, 10, 0, 0);
        jPanel2.add(jLabelDescCommittente, gridBagConstraints);

        jLabel15.setText("Certificati Richiesti");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(10, 10, 0, 0);
        jPanel2.add(jLabel15, gridBagConstraints);

        jTextReferente.setMinimumSize(new Dimension(100, 27));
        jTextReferente.setPreferredSize(new Dimension(200, 27));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 11;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel2.add(jTextReferente, gridBagConstraints);

        jScrollPane3.setPreferredSize(new Dimension(300, 80));

        jTextNote.setColumns(20);
        jTextNote.setLineWrap(true);
        jTextNote.setRows(2);
        jScrollPane3.setViewportView(jTextNote);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 15;
        gridBagConstraints.gridwidth = 7;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 10, 0);
        jPanel2.add(jScrollPane3, gridBagConstraints);

        jLabel18.setText("Spettabile:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 10;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(10, 10, 0, 0);
        jPanel2.add(jLabel18, gridBagConstraints);

        jLabel7.setText("Tipo Documento");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(10, 10, 0, 0);
        jPanel2.add(jLabel7, gridBagConstraints);

        jComboTipoDoc.setModel(new DefaultComboBoxModel<Object>(new String[] { "Posta", "Posta Certificata", "Email", "Fax" }));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(10, 10, 0, 0);
        jPanel2.add(jComboTipoDoc, gridBagConstraints);

        jLabel32.setText("IN/OUT");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(10, 10, 0, 0);
        jPanel2.add(jLabel32, gridBagConstraints);

        jComboBoxIO.setModel(new DefaultComboBoxModel<Object>(new String[] { "IN", "OUT" }));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(10, 10, 0, 0);
        jPanel2.add(jComboBoxIO, gridBagConstraints);

        jLabelNote.setText("Descrizione (Regesto)");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(10, 10, 0, 0);
        jPanel2.add(jLabelNote, gridBagConstraints);

        jTextRegesto.setColumns(60);
        jTextRegesto.setLineWrap(true);
        jTextRegesto.setRows(5);
        jScrollPane10.setViewportView(jTextRegesto);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.gridwidth = 7;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 10, 10);
        jPanel2.add(jScrollPane10, gridBagConstraints);

        jLabel19.setText("Note");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 14;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(10, 10, 0, 0);
        jPanel2.add(jLabel19, gridBagConstraints);

        jComboConsegna.setModel(new DefaultComboBoxModel<Object>(new String[] { "Nostro Cantiere", "Vostro Magazzino" }));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 11;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(10, 10, 10, 0);
        jPanel2.add(jComboConsegna, gridBagConstraints);

        jLabel2.setText("Consegna franco");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 10;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(10, 10, 0, 0);
        jPanel2.add(jLabel2, gridBagConstraints);

        jComboCertificati.setModel(new DefaultComboBoxModel(new String[] { "No", "Si" }));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(10, 10, 0, 0);
        jPanel2.add(jComboCertificati, gridBagConstraints);

        jLabel22.setText("Commessa di Riferimento");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 8;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(10, 10, 0, 0);
        jPanel2.add(jLabel22, gridBagConstraints);

        jTextCommessa.setMinimumSize(new Dimension(80, 27));
        jTextCommessa.setPreferredSize(new Dimension(80, 27));
        // Leaving the commessa field looks the commessa up, and F4 opens the commesse lookup
        // window.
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
        gridBagConstraints.gridy = 9;
        gridBagConstraints.gridwidth = 4;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(0, 10, 10, 0);
        jPanel2.add(jTextCommessa, gridBagConstraints);

        jLabel25.setText("TrattamentoEconomico");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 10;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(10, 10, 0, 0);
        jPanel2.add(jLabel25, gridBagConstraints);

        jTextTE.setMinimumSize(new Dimension(80, 27));
        jTextTE.setPreferredSize(new Dimension(80, 27));
        // Leaving the trattamento economico field looks up its code, and F4 opens the lookup
        // window.
        jTextTE.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                jTextTEFocusLost(evt);
            }
        });
        jTextTE.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                jTextTEKeyPressed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 11;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel2.add(jTextTE, gridBagConstraints);

        jLabelTe.setText("** Non Definito **");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 11;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel2.add(jLabelTe, gridBagConstraints);

        jLabelDescrizioneCommessa.setFont(new Font("Tahoma", Font.BOLD, 11));
        jLabelDescrizioneCommessa.setText("** Non Definito **");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 9;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(10, 10, 0, 0);
        jPanel2.add(jLabelDescrizioneCommessa, gridBagConstraints);

        jLabel23.setText("Gara di Riferimento");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(10, 10, 0, 0);
        jPanel2.add(jLabel23, gridBagConstraints);

        jTextGara.setMinimumSize(new Dimension(80, 27));
        jTextGara.setPreferredSize(new Dimension(80, 27));
        // The gara field has only the F4 key handler; the gara is checked only when costruisci
        // reads the id from jLabelIdGara.
        jTextGara.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                jTextGaraKeyPressed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.gridwidth = 4;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(0, 10, 10, 0);
        jPanel2.add(jTextGara, gridBagConstraints);

        // This disabled label holds the id of the linked gara as text, and costruisci parses it
        // back with Integer.parseInt.
        jLabelIdGara.setText("iii");
        jLabelIdGara.setEnabled(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 6;
        gridBagConstraints.gridy = 7;
        jPanel2.add(jLabelIdGara, gridBagConstraints);

        jTabbedPane2.addTab("Dati Ordine", jPanel2);

        jPanelLista.setLayout(new BorderLayout());

        jToolBar2.setRollover(true);

        jButtonAddRigaRow.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/list-add.png")));
        jButtonAddRigaRow.setText("Aggiungi Riga");
        jButtonAddRigaRow.setFocusable(false);
        jButtonAddRigaRow.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonAddRigaRow.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonAddRigaRowActionPerformed(evt);
            }
        });
        jToolBar2.add(jButtonAddRigaRow);

        jButtonRemove.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/list-remove.png")));
        jButtonRemove.setText("Elimina riga selezionata");
        jButtonRemove.setFocusable(false);
        jButtonRemove.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonRemove.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonRemoveActionPerformed(evt);
            }
        });
        jToolBar2.add(jButtonRemove);

        jPanelLista.add(jToolBar2, BorderLayout.NORTH);

        jPanelMateriale.setLayout(new BorderLayout());

        scroll7.setPreferredSize(new Dimension(452, 202));

        // This empty model replaces mtm on the table until azzera, riempi_campi or the add row
        // button installs a MaterialeRichiestoTableModel.
        jTableMateriale.setModel(new DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        scroll7.setViewportView(jTableMateriale);

        jPanelMateriale.add(scroll7, BorderLayout.CENTER);

        jPanelLista.add(jPanelMateriale, BorderLayout.CENTER);

        jTabbedPane2.addTab("Materiale", jPanelLista);

        jPanelGenerale.add(jTabbedPane2, BorderLayout.CENTER);

        jTabbedPane1.addTab("Generale", jPanelGenerale);

        // The whole tab area is wrapped in a scroll pane, so the form can still be reached when
        // the frame is smaller than its content.
        jScrollPane4.setViewportView(jTabbedPane1);

        getContentPane().add(jScrollPane4, BorderLayout.CENTER);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * stop_edit runs first so a material cell still being edited is committed. A new record is
     * inserted and an existing one is updated. On success, editing ends, the list is reloaded and
     * the Elenco tab is shown. On failure a message appears and the frame stays in edit mode so
     * the fields can be corrected.
     */
    private void jButtonSalvaActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonSalvaActionPerformed
        stop_edit();
        if (in_new) {
            if (check()) {
                costruisci();
                // The insert uses the object that costruisci has just filled; check must pass
                // first, or nothing is built or saved.
                boolean check = ro_selezione.inserisci(true);
                if (check) {
                    in_new = false;
                    in_modifica = false;
                    filtra();
                    visualizzazione();
                    jTabbedPane1.setSelectedIndex(0);
                } else 
                    JOptionPane.showMessageDialog(this, "Si è verificato "
                            + "un errore al momento dell'inserimento dei dati nel database,\n"
                            + "Ricontrollare i campi riempiti e non.\n"
                            + "Se il problema persiste contattare Nexora");
            }
        } else if (check()) {
            costruisci();
            boolean check = ro_selezione.modifica(true);
            if (check) {
                in_modifica = false;
                filtra();
                visualizzazione();
                jTabbedPane1.setSelectedIndex(0);
            } else {
                JOptionPane.showMessageDialog(this, "Si è verificato "
                        + "un errore al momento della modifica dei dati nel database,\n"
                        + "Ricontrollare i campi riempiti e non.\n"
                        + "Se il problema persiste contattare Nexora");
            }
        }
    }//GEN-LAST:event_jButtonSalvaActionPerformed

    private void jButtonAnnullaActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonAnnullaActionPerformed
        MyTrace.log.info("MyGare ANNULLA RICHIESTO");
        // Yes abandons. No or Cancel keep editing.
        int res = JOptionPane.showConfirmDialog(this, "Abbandonare le modifiche?");
        // With No or Cancel the method does nothing else, and the frame stays in edit mode.
        if (res == JOptionPane.YES_OPTION) {
            // For a saved record the list is reloaded and the selection dropped, so the abandoned
            // values cannot be saved by a later Modifica.
            if (!in_new) {
                filtra();
                formatta();
                ro_selezione = null;
            }
            // Both flags are cleared whether the record was new or saved, so visualizzazione goes
            // back to browsing mode.
            in_modifica = false;
            in_new = false;
            visualizzazione();
            jTabbedPane1.setSelectedIndex(0);
        }
        MyTrace.log.info("MyGare ANNULLA EFFETTUATO");
    }//GEN-LAST:event_jButtonAnnullaActionPerformed

    /**
     * The order matters. azzera empties the number and year, so aggiornamento then assigns a new
     * protocol number for today's date. Clearing the selection makes valueChanged record row -1,
     * so selecting any row afterwards loads it again.
     */
    private void jButtonNuovoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonNuovoActionPerformed
        MyTrace.log.info("MyGare NUOVO RICHIESTO");
        in_new = true;
        ro_selezione = new RichiestaOfferta();
        azzera();
        aggiornamento();
        jTableRO.getSelectionModel().clearSelection();
        // in_modifica is set only after the fields are prepared, and the Generale tab at index 1
        // is then shown in edit mode.
        in_modifica = true;
        jTabbedPane1.setSelectedIndex(1);
        visualizzazione();
        MyTrace.log.info("MyGare NUOVO APERTO");
    }//GEN-LAST:event_jButtonNuovoActionPerformed

    private void jButtonModificaActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonModificaActionPerformed
        MyTrace.log.info("MyGare MODIFICA RICHIESTO");
            // Editing is allowed only for a loaded record with a non-zero id. After Annulla on a
            // saved record ro_selezione is null, so nothing happens until another row is selected.
            if (ro_selezione != null && ro_selezione.getIdRo() != 0) {
                in_modifica = true;

                visualizzazione();
                if (jTabbedPane1.getSelectedIndex() == 0) {
                    jTabbedPane1.setSelectedIndex(1);
                }
            }
        MyTrace.log.info("MyFattureAttive MODIFICA APERTO");
    }//GEN-LAST:event_jButtonModificaActionPerformed

    private void jButtonEliminaActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonEliminaActionPerformed
    }//GEN-LAST:event_jButtonEliminaActionPerformed

    private void jButtonFormActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonFormActionPerformed
        // A wait cursor is shown while the properties frame is built and placed on the desktop,
        // then the default cursor is restored.
        this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        MyProprietaFrame oggetto = new MyProprietaFrame();

        this.getDesktopPane().add(oggetto);
        oggetto.setLocation(200, 0);
        oggetto.setVisible(true);
        oggetto.moveToFront();

        this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }//GEN-LAST:event_jButtonFormActionPerformed

    /**
     * The navigation buttons change the selection, which also fires valueChanged and loads the
     * record's details. The assignment here picks the record by the model index of the view row.
     */
    private void jButtonFirstActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonFirstActionPerformed
        try {
            // With no rows nothing is selected; otherwise row 0 of the view, which may be a
            // filtered or sorted row, is selected.
            if (jTableRO.getRowCount() != 0) {
                jTableRO.getSelectionModel().setSelectionInterval(0, 0);
                ro_selezione = (RichiestaOfferta) insieme_ro.vettoreRO.elementAt(jTableRO.convertRowIndexToModel(jTableRO.getSelectedRow()));
            }
        } catch (Exception e) {
            MyTrace.log.severe("ERRORE: Eccezione");
            e.printStackTrace();
            // Any exception is logged, its stack trace printed, and the exception passed to
            // f.inviaBugPerEmail and f.LogStackTrace; the selection stays as it was.
            f.inviaBugPerEmail(e);
            f.LogStackTrace(e);
        }
    }//GEN-LAST:event_jButtonFirstActionPerformed

    private void jButtonPreviousActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonPreviousActionPerformed
        try {
            // Nothing moves when no row is selected (-1) or the first row is already selected.
            // From view row 3 the selection moves to row 2.
            if (jTableRO.getSelectedRow() > 0 && rotm.getRowCount() != 0) {
                jTableRO.getSelectionModel().setSelectionInterval(jTableRO.getSelectedRow() - 1, jTableRO.getSelectedRow() - 1);
                ro_selezione = (RichiestaOfferta) insieme_ro.vettoreRO.elementAt(jTableRO.convertRowIndexToModel(jTableRO.getSelectedRow()));
            }
        } catch (Exception e) {
            MyTrace.log.severe("ERRORE: Eccezione");
            e.printStackTrace();
            f.inviaBugPerEmail(e);
            f.LogStackTrace(e);
        }
    }//GEN-LAST:event_jButtonPreviousActionPerformed

    private void jButtonNextActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonNextActionPerformed
        try {
            // With no selection getSelectedRow is -1, so Next selects row 0 when the table has
            // rows. On the last row, rowCount - 1, nothing moves.
            if (jTableRO.getSelectedRow() < jTableRO.getRowCount() - 1) {
                jTableRO.getSelectionModel().setSelectionInterval(jTableRO.getSelectedRow() + 1, jTableRO.getSelectedRow() + 1);
                ro_selezione = (RichiestaOfferta) insieme_ro.vettoreRO.elementAt(jTableRO.convertRowIndexToModel(jTableRO.getSelectedRow()));
            }
        } catch (Exception e) {
            MyTrace.log.severe("ERRORE: Eccezione");
            e.printStackTrace();
            f.inviaBugPerEmail(e);
            f.LogStackTrace(e);
        }
    }//GEN-LAST:event_jButtonNextActionPerformed

    private void jButtonLastActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonLastActionPerformed
        try {
            if (jTableRO.getRowCount() != 0) {
                // The last index is the table's rowCount - 1. With 10 visible rows, row 9 is selected.
                jTableRO.getSelectionModel().setSelectionInterval(jTableRO.getRowCount() - 1, jTableRO.getRowCount() - 1);
                ro_selezione = (RichiestaOfferta) insieme_ro.vettoreRO.elementAt(jTableRO.convertRowIndexToModel(jTableRO.getSelectedRow()));
            }
        } catch (Exception e) {
            MyTrace.log.severe("ERRORE: Eccezione");
            e.printStackTrace();
            f.inviaBugPerEmail(e);
            f.LogStackTrace(e);
        }
    }//GEN-LAST:event_jButtonLastActionPerformed

    /**
     * Reloads from the database and redraws. The sorter keeps any active row filter, so the search
     * still applies to the reloaded rows.
     */
    private void jButtonRefreshActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonRefreshActionPerformed
        filtra();
        formatta();
        visualizzazione();
    }//GEN-LAST:event_jButtonRefreshActionPerformed

    /**
     * Toggles search mode. Turning it on adds a blank search row, enlarges the search area from 25
     * to 65 pixels so the row is visible, and focuses its first cell. Turning it off removes the
     * row, shrinks the area, and removes the row filter. It reloads from the database when the
     * list was truncated, because a database search may have replaced the rows, and resets every
     * column filter to match everything.
     */
    private void jButtonFiltraActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonFiltraActionPerformed
        if (!in_filter) {
            in_filter = true;

            String[] a_ric = {"", "", "", "", ""};
            rofm.addRow(a_ric);
            fixedScroll.setViewportView(fixedTable);
            // The 65-pixel height leaves room for the header and one 30-pixel search row; 25
            // pixels, set when closing, shows only the header.
            fixedScroll.setPreferredSize(new Dimension(400, 65));
            p.add(fixedScroll, BorderLayout.NORTH);
            p.repaint();
            this.repaint();
            fixedTable.setCellSelectionEnabled(true);
            fixedTable.changeSelection(0, 0, false, false);
            fixedTable.requestFocus();


            header_tebella();
        } else {
            in_filter = false;
            rofm.deleteRow();
            rofm = new MmagROFixedModel();
            fixedTable.setModel(rofm);

            fixedScroll.setViewportView(fixedTable);

            fixedScroll.setPreferredSize(new Dimension(400, 25));
            sorter.setRowFilter(null);
            if (non_tutte_le_righe) {
                filtra();
            }
            // Each entry is replaced in place with the match-all "(?i)" pattern, so the next
            // search starts with no leftover column text.
            for (int i = 0; i < andFilters.size(); i++) {
                RowFilter<MmagROTableModel, Object> rf_local = RowFilter.regexFilter("(?i)", i);
                andFilters.set(i, rf_local);
            }
            p.add(fixedScroll, BorderLayout.NORTH);
            p.repaint();
            this.repaint();
            header_tebella();
        }
        formatta();
    }//GEN-LAST:event_jButtonFiltraActionPerformed

    /**
     * Works only while the search row is shown. It drops the row filter, reloads when the list was
     * truncated, installs a new blank search row, and rebuilds andFilters with one match-all entry
     * per column of rotm.
     */
    private void jButtonCleanActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonCleanActionPerformed
        if (in_filter) {
            in_filter = true;
            sorter.setRowFilter(null);
            if (non_tutte_le_righe) {
                filtra();
            }
            String[] a_ric = {"", "", "", "", ""};
            rofm = new MmagROFixedModel();
            fixedTable.setModel(rofm);
            rofm.addRow(a_ric);
            andFilters = new ArrayList<RowFilter<MmagROTableModel, Object>>();
            for (int i = 0; i < rotm.getColumnCount(); i++) {
                RowFilter<MmagROTableModel, Object> rf_local = RowFilter.regexFilter("(?i)", i);
                andFilters.add(i, rf_local);
            }
            fixedScroll.setViewportView(fixedTable);
            fixedScroll.setPreferredSize(new Dimension(400, 65));
            p.add(fixedScroll, BorderLayout.NORTH);
            p.repaint();
            this.repaint();
        }
        formatta();
    }//GEN-LAST:event_jButtonCleanActionPerformed

/**
 * Opens the protocol print frame with the category combo already set to "richieste offerte", the
 * same category azzera selects for new records.
 */
private void jButtonStampaActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonStampaActionPerformed
          MyStampaProtocollo oggetto=new MyStampaProtocollo();

          oggetto.jComboCategoria.setSelectedItem("richieste offerte");
            this.getDesktopPane().add(oggetto);
            oggetto.setVisible(true);
            oggetto.moveToFront();
            
}//GEN-LAST:event_jButtonStampaActionPerformed

private void posizione_finestra(ComponentEvent evt) {//GEN-FIRST:event_posizione_finestra
    ConfigurazioneFinestre.SetPoint(this.getClass().getName(), this.getLocation());
}//GEN-LAST:event_posizione_finestra

private void finestra_ridimensionata(ComponentEvent evt) {//GEN-FIRST:event_finestra_ridimensionata
    ConfigurazioneFinestre.SetDimension(this.getClass().getName(), this.getSize());
}//GEN-LAST:event_finestra_ridimensionata

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        EventQueue.invokeLater(new Runnable() {

            public void run() {
                new MyMagazzinoRO().setVisible(true);
            }
        });
    }

    private void jTextCodClienteKeyPressed(KeyEvent evt) {//GEN-FIRST:event_jTextCodClienteKeyPressed
    }//GEN-LAST:event_jTextCodClienteKeyPressed
  private void jTextCodClienteFocusLost(FocusEvent evt) {//GEN-FIRST:event_jTextCodClienteFocusLost
    }//GEN-LAST:event_jTextCodClienteFocusLost

    /**
     * ItemListener is called for both the deselected and the selected item. Each call reads the
     * current selection through MyComboBoxModel.getCompleteElementAt and writes its codifica, so
     * the final text belongs to the new selection.
     */
    private void jComboCategoriaItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_jComboCategoriaItemStateChanged
        /* scrivo la codifica della categoria nel campo di testo a fianco del numero */
        CategoriaProtocollo c = ((CategoriaProtocollo) ((MyComboBoxModel) jComboCategoria.getModel()).getCompleteElementAt(jComboCategoria.getSelectedIndex()));
        jTextCodifica.setText(c.getCodifica());

    }//GEN-LAST:event_jComboCategoriaItemStateChanged

    /**
     * Expects number/year. For example, " 7 / 2022 " splits at the slash and is trimmed to
     * numero_commessa=7 AND anno=2022. A match stores the commessa id, short description and
     * normalised "7/2022" on the registration and shows the description. A failed parse or no
     * match clears the field and shows a message.
     */
    private void jTextCommessaFocusLost(FocusEvent evt) {//GEN-FIRST:event_jTextCommessaFocusLost
        /*VIENE FATTA la select della commessa e imposta la jlabelDescrizione*/
        if (!jTextCommessa.getText().equals("")) {
            int index = jTextCommessa.getText().indexOf("/");
            String num_commessa = index < 0 ? "" : jTextCommessa.getText().substring(0, index);
            String anno_commessa = index < 0 ? "" : jTextCommessa.getText().substring(index + 1);
            Commessa c = new Commessa();
            try {
                String where = " WHERE commesse.numero_commessa=" + Integer.parseInt(num_commessa.trim()) + " AND commesse.anno=" + Integer.parseInt(anno_commessa.trim()) + " ";
                c.seleziona(where);
            } catch (NumberFormatException e) {
                /* numero o anno non numerici: la commessa resta non riconosciuta */
            }
            if (c.getId() != 0) {
                ro_selezione.getRo_come_registrazione().setId_commessa(c.getId());
                ro_selezione.getRo_come_registrazione().setDb_commessa(c.getDescrizione_breve());
                ro_selezione.getRo_come_registrazione().setString_numero_commessa(c.getNumero() + "/" + c.getAnno());
                jLabelDescrizioneCommessa.setText(c.getDescrizione_breve());
            } else {
                jTextCommessa.setText("");
                JOptionPane.showMessageDialog(this, "Commessa " +
                        "non riconosciuta");
            }

        }
    }//GEN-LAST:event_jTextCommessaFocusLost

    private void jTextCommessaKeyPressed(KeyEvent evt) {//GEN-FIRST:event_jTextCommessaKeyPressed
        // F4 opens the commesse lookup unless one is already open. If the new frame is already
        // closed after construction, the method returns before adding it and f_commesse_open stays
        // false.
        int keyCode = evt.getKeyCode();
        if (keyCode == KeyEvent.VK_F4 && !f_commesse_open) {
            MyCommesse oggetto = new MyCommesse();
            if (oggetto.isClosed())
                return;
            oggetto.chiamante = this;
            this.getDesktopPane().add(oggetto);
            oggetto.setVisible(true);
            oggetto.moveToFront();
            f_commesse_open = true;

        }

    }//GEN-LAST:event_jTextCommessaKeyPressed

    /**
     * The code is quoted into the WHERE clause with single quotes doubled, so a code such as D'X
     * becomes 'D''X'. A match stores the id on ro_selezione and shows the description; no match
     * clears the field and shows a message.
     */
    private void jTextTEFocusLost(FocusEvent evt) {//GEN-FIRST:event_jTextTEFocusLost
         /*VIENE FATTA la select del trattamento economico e imposta la jLabelTe*/
        if (!jTextTE.getText().equals("")) {

            TrattamentoEconomico te = new TrattamentoEconomico();
            String w = " WHERE codice='" + jTextTE.getText().replace("'", "''") + "' ";
            te.seleziona(w);
            if (te.getId() != 0) {
                ro_selezione.setId_te(te.getId());
                jLabelTe.setText(te.getDescrizione());
            } else {
                jTextTE.setText("");
                JOptionPane.showMessageDialog(this, "Trattamewnto economico" +
                        "  non riconosciuto");
            }

        }
    }//GEN-LAST:event_jTextTEFocusLost

    private void jTextTEKeyPressed(KeyEvent evt) {//GEN-FIRST:event_jTextTEKeyPressed
          /* gestione degli shortcut */
        int keyCode = evt.getKeyCode();

        // F4 opens the trattamento economico lookup with this frame as chiamante, once, while
        // f_te_open is false.
        if (keyCode == KeyEvent.VK_F4 && !f_te_open) {
            MyTrattamentoEconomico oggetto = new MyTrattamentoEconomico();
            oggetto.chiamante = this;
            this.getDesktopPane().add(oggetto);
            oggetto.setVisible(true);
            oggetto.moveToFront();
            f_te_open = true;


        }

    }//GEN-LAST:event_jTextTEKeyPressed

    /**
     * Adds a blank material row after committing any cell edit. The new row gets an empty Articolo
     * and the supplier's listino id. It gets the record id only for a saved record, since a new
     * one has no id yet.
     */
    private void jButtonAddRigaRowActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonAddRigaRowActionPerformed
        stop_edit();
        MaterialeRichiesto temp = new MaterialeRichiesto();
        temp.setA(new Articolo());
        /* imposto l'id_listio_temp al id_listio dell'anagrafica */
        temp.setId_listino_fornitore_temp(jTextFornitore.getAnagrafica().getId_listino());
        if (!in_new) {
            temp.setId_ro(this.ro_selezione.getIdRo());
        }

        // A missing or empty material list is replaced by a new InsiemeMaterialeRichiesto, so the
        // added row is the first of a fresh list.
        if (ro_selezione.getInsieme_materiale() == null || ro_selezione.getInsieme_materiale().vettoreOM.isEmpty()) {
            ro_selezione.setInsieme_materiale(new InsiemeMaterialeRichiesto());
        }
        // Positions are 1-based: with three rows already present the new row gets pos 4.
        temp.setPos(ro_selezione.getInsieme_materiale().vettoreOM.size() + 1);
        ro_selezione.getInsieme_materiale().vettoreOM.add(temp);
        mtm.setDataMateriale(ro_selezione.getInsieme_materiale().vettoreOM);
        // The model is set again and formatta_articoli reinstalls its listener, editor and
        // renderer, so the new row is shown and editable.
        jTableMateriale.setModel(mtm);
        formatta_articoli();
    }//GEN-LAST:event_jButtonAddRigaRowActionPerformed

    private void jButtonRemoveActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonRemoveActionPerformed
        stop_edit();
        // The message shows riga_materiale_sel, a 0-based index, so the first row is reported as
        // row 0.
        int res = JOptionPane.showConfirmDialog(this, "Sei sicuro di voler eleiminare la riga numero" + riga_materiale_sel + " selezionata?");
        // Removal happens only after Yes, with a material list present and an index inside it. For
        // example, with three rows an index of -1 or 3 is ignored.
        if (res == JOptionPane.YES_OPTION && ro_selezione.getInsieme_materiale() != null
                && riga_materiale_sel >= 0 && riga_materiale_sel < ro_selezione.getInsieme_materiale().vettoreOM.size()) {
            MaterialeRichiesto om_sel = ro_selezione.getInsieme_materiale().vettoreOM.get(riga_materiale_sel);
            om_sel.setId_ro(0);/* scollego la riga e la sposto tra quelle da eliminare */

            if (ro_selezione.getV_el() == null) {
                // The list of removed rows is created the first time a row is removed from this
                // record.
                ro_selezione.setV_el(new ArrayList<MaterialeRichiesto>());
            }
            ro_selezione.getV_el().add(om_sel);
            ro_selezione.getInsieme_materiale().vettoreOM.remove(om_sel);
            mtm.setDataMateriale(ro_selezione.getInsieme_materiale().vettoreOM);
        }
    }//GEN-LAST:event_jButtonRemoveActionPerformed

    private void jButtonStampaROActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonStampaROActionPerformed
        // Prints whatever ro_selezione holds at that moment: the last selected record, a new
        // unsaved one, or null after Annulla on a saved record.
        StampaRO stampa=new StampaRO(this.ro_selezione);
        MyTrace.log.config("HO COSTRUITO L'OGGETTO STAMPA RO");
        stampa.avvia();
        MyTrace.log.config("HO APPENA LANCIATO L'ELABORAZIONE DELLA STAMPA RO");
    }//GEN-LAST:event_jButtonStampaROActionPerformed

    private void jTextGaraKeyPressed(KeyEvent evt) {//GEN-FIRST:event_jTextGaraKeyPressed
        int keyCode = evt.getKeyCode();

        // F4 opens the gare lookup unless one is open. If the new frame is already closed after
        // construction, nothing is added and f_gare_open stays false.
        if (keyCode == KeyEvent.VK_F4 && !f_gare_open) {
            MyGare oggetto = new MyGare();
            if (oggetto.isClosed())
                return;
            oggetto.chiamante = this;
            this.getDesktopPane().add(oggetto);
            oggetto.setVisible(true);
            oggetto.moveToFront();
            f_gare_open = true;

        }
    }//GEN-LAST:event_jTextGaraKeyPressed
    /**
     * Loads the record for the newly selected row. Repeated events for the same view row are
     * skipped by comparing with riga_selezionata_nella_tabella.
     */
    public void valueChanged(ListSelectionEvent e) {
        int viewRow = jTableRO.getSelectedRow();
        if (riga_selezionata_nella_tabella != viewRow) {
            riga_selezionata_nella_tabella = viewRow;
            // The starting value is far beyond any row count, so if no valid model row is found,
            // the range test below fails and nothing loads. For example, with three rows and view
            // row -1 the value stays 1000000000, which is greater than 2.
            int modelRow = 1000000000;
            // Only while the search row is shown is the view row converted through the sorter;
            // otherwise the view row is used directly as the model index.
            if (in_filter) {
                if (viewRow >= 0 && viewRow < jTableRO.getRowCount()) {
                    modelRow = jTableRO.convertRowIndexToModel(viewRow);
                }
            } else {
                modelRow = viewRow;
            }

            if (modelRow <= rotm.getRowCount() - 1 && modelRow >= 0) {
                seleziona(modelRow);
            }
        }
    }

    /**
     * A double-click picks the clicked record for a calling frame. The row is turned into a model
     * index the same way as in valueChanged.
     */
    public void mouseClicked(MouseEvent e) {
        if (e.getClickCount() == 2) {
            JTable jtb = (JTable) e.getSource();
            int viewRow = jtb.getSelectedRow();
            int modelRow = 1000000000;
            if (in_filter) {
                if (viewRow >= 0 && viewRow < jTableRO.getRowCount()) {
                    modelRow = jTableRO.convertRowIndexToModel(viewRow);
                }
            } else {
                modelRow = viewRow;
            }
            if (modelRow <= rotm.getRowCount() - 1 && modelRow >= 0) {
                RichiestaOfferta a = (RichiestaOfferta) insieme_ro.vettoreRO.elementAt(modelRow);
                if (chiamante != null) {
                    // When the caller is a MyMagazzinoOrdini waiting for a pick, it receives
                    // num_prot, codifica, a slash and anno. For example, 42, codifica C and 2024
                    // give "42C/2024". Its f_ro_open flag is then cleared.
                    if (chiamante.getClass() == MyMagazzinoOrdini.class && ((MyMagazzinoOrdini) chiamante).f_ro_open) {
                        ((MyMagazzinoOrdini) chiamante).jTextOfferta.setText(a.getRo_come_registrazione().getNum_prot() + "" + a.getRo_come_registrazione().getCodifica() + "/" + a.getRo_come_registrazione().getAnno());
                        ((MyMagazzinoOrdini) chiamante).f_ro_open = false;
                        MyTrace.log.info("MyMagazzinoOrdini: E' stato aggiunto un articolo del magazzino il cui id è "
                                + a.getIdRo());

                    }
                    // With any chiamante set, this frame is disposed after a double-click even if
                    // the caller was not waiting for a pick. Without a chiamante the double-click
                    // does nothing beyond the selection.
                    this.dispose();
                }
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
     * Clears the waiting flag of a MyMagazzinoOrdini caller so it can open a new picker. The frame
     * is disposed only when a chiamante is set.
     */
    public void internalFrameClosing(InternalFrameEvent e) {
        if (chiamante != null) {
            if (chiamante.getClass() == MyMagazzinoOrdini.class && ((MyMagazzinoOrdini) chiamante).f_ro_open) {
                ((MyMagazzinoOrdini) chiamante).f_ro_open = false;
            }
            this.dispose();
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

    /**
     * Editor of the search cells. newFilter(col) applies the text of tf to column col, either in
     * memory or by querying the database.
     */
    public class TextEditor extends RicercaCellEditor {

        RowFilter<MmagROTableModel, Object> rf_local = null;

        public void newFilter(int col) {
            // In memory, "(?i)" plus the text becomes a case-insensitive regex that matches
            // anywhere in the cell, so "ros" in a column keeps rows containing "Ros" or "ROS". All
            // column filters are combined with andFilter, so a row must match every column. An
            // invalid pattern is reported and leaves the current filter in place.
            if (!non_tutte_le_righe) {
                try {
                    rf_local = RowFilter.regexFilter("(?i)" + tf.getText(), col);
                    andFilters.set(col, rf_local);
                } catch (PatternSyntaxException e) {
                    f.inviaBugPerEmail(e);
                    f.LogStackTrace(e);
                    return;
                }
                rf = RowFilter.andFilter(andFilters);
                sorter.setRowFilter(rf);
                formatta();
            } else {
                /* testo cercato con gli apici raddoppiati per l'SQL */
                String testo = tf.getText().replace("'", "''");
                String where = " WHERE 1 ";
                // Column 0 searches number or year, 1 the date, 2 the ragione sociale, 3 the
                // regesto and 4 the commessa description. Any other column adds no condition and
                // reloads every record, with no LIMIT.
                if (col == 0) {
                    where += " AND (protocollo_registro.num_prot like '%" + testo + "%' OR protocollo_registro.anno like '%" + testo + "%')";
                }
                if (col == 1) {
                    where += " AND protocollo_registro.data like '%" + testo + "%' ";
                }
                if (col == 2) {
                    where += " AND anag_anagrafica.ragione_sociale like '%" + testo + "%' ";
                }
                if (col == 3) {
                    where += " AND protocollo_registro.regesto like '%" + testo + "%' ";
                }
                if (col == 4) {
                    where += " AND commesse.descrizione LIKE '%" + testo + "%'";
                }
                String order_by = " ORDER BY protocollo_registro.anno DESC, protocollo_registro.num_prot DESC ";

                // Only the text of the edited column is used, so the database result ignores text
                // left in other search cells.
                insieme_ro.caricamento(where, order_by);
                rotm.setDataRO(insieme_ro.vettoreRO);
                formatta();
            }
        }
    }

    /**
     * Replaces the focusLost of DateField without calling it, so leaving the date field only runs
     * aggiornamento, which may assign a new number and year.
     */
    class DateFieldLocal extends DateField {

        public DateFieldLocal(JFormattedTextField.AbstractFormatter formatter) {
            super(formatter);
        }

        public void focusLost(FocusEvent e) {
            aggiornamento();
        }
    }

    /**
     * On focus loss the typed code is completed with completaAutomaticamente. When an anagrafica
     * with a non-zero id is found, its id is stored on the registration and its ragione sociale is
     * shown; otherwise the label is left unchanged.
     */
    class ClientiFornitoriFieldLocal extends ClientiFornitoriField {

        public ClientiFornitoriFieldLocal(JInternalFrame frame, String t) {
            super(frame, t);
        }

        public void focusLost(java.awt.event.FocusEvent evt) {

            completaAutomaticamente();

            if (getAnagrafica().getIdanag() != 0) {
                ro_selezione.getRo_come_registrazione().setId_anagrafica(getAnagrafica().getIdanag());
                jLabelDescCommittente.setText(getAnagrafica().getRagione_sociale());
            }
        }
    }

    public class TextRigaMaterialeEditor extends TextInsertEditor {

        /**
         * col_row is column and row joined by "_", so "1_3" gives column 1 and row 3.
         * Integer.parseInt throws on any other format. The lookup is opened for the table's
         * selected row, with the parsed column deciding whether it opens.
         */
        public void chiama_aiuto(String col_row) {

            String[] a = col_row.split("_");
            int col = Integer.parseInt(a[0]);
            int row = Integer.parseInt(a[1]);
            aiuto_riga(jTableMateriale.getSelectedRow(), col);
            Object ob = getCellEditorValue();
        }

        public void azione_focus_lost(String col_row) {
        }
    }
}
