/*
 * Shows the vehicle register in an internal frame with a list tab and a detail tab, and doubles as
 * a picker that hands a chosen vehicle back to the frame that opened it. filtra loads rows through
 * InsiemeMezzi into insieme_m.vettoreMacchine and the list model mtm. Selecting a list row maps it
 * to a model index, loads that Mezzo into m_selezione and copies it into the form. Nuovo and
 * Modifica set in_new and in_modifica, visualizzazione unlocks the fields and swaps in the
 * Salva/Annulla toolbar, and Salva validates, copies the form back with costruisci, writes to the
 * database and reloads. A one-row table above the list takes per-column search text, and when
 * chiamante is set a double click writes the vehicle into the caller and closes the frame.
 */
package anagrafiche.mezzi;

import fenvovio.carico_gasolio.MyCaricoGasolio;
import fenvovio.report_prelievi_gasolio.MyReportPrelieviGasolio;

import controlling.centri_di_responsabilita.MyCentriDiresponsabilita;

import dalrovia.rapportino.MyRapportino;

import tellebex.configurazioni.ConfigurazioneFinestre;
import tellebex.configurazioni.Configurazioni;
import tellebex.configurazioni.MyProprietaFrame;
import tellebex.ore_costo_mezzi.InsiemeOreCostoMezzi;
import tellebex.ore_costo_mezzi.OreCostiMezziTableModel;
import tellebex.ore_costo_mezzi.OreCostoMezzi;
import tellebex.ore_impiego_mezzi.MyReportOreMezzi;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;
import java.util.regex.PatternSyntaxException;

import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.RowFilter;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableRowSorter;

import lorbelor.autista.MyAutisti;
import lorbelor.borderaux.MyBorderaux;
import lorbelor.fatture_passive_autostrade.MyTraFattureAutostrade;
import lorbelor.manutenzioni.MyManutenzioni;
import lorbelor.report_fatturato.MyReportFatturato;
import lorbelor.report_km.MyReportKm;
import lorbelor.report_manutenzioni.MyReportManutenzioni;
import lorbelor.revisioni.MyRevisioni;
import lorbelor.viaggi.InsiemeViaggi;
import lorbelor.viaggi.MyViaggi;
import lorbelor.viaggi.OccupatiTableRenderer;
import lorbelor.viaggi.Viaggio;

import utils.DateField;
import utils.Funzioni;
import utils.FunzioniDate;
import utils.GenericTableRenderer;
import utils.Money;
import utils.RicercaCellEditor;
import utils.RicercaCellRenderer;
import utils.TextInsertEditor;
import utils.TimeFormatter;
import utils.ToolTipHeader;

public class MyMezzi extends javax.swing.JInternalFrame implements ListSelectionListener,MouseListener,InternalFrameListener {

    String civetta_permessi;
    /**
     * Count of the permission keys in array_diritti; it is 2 and matches the array length, so the
     * two must change together.
     */
    public static int size_diritti = 2;
    public static String[] array_diritti = {"ANAG_Macchine_Visualizza","ANAG_Macchine_Modifica"};
    /**
     * Toolbar holding only Salva and Annulla; visualizzazione puts it in the NORTH slot in place
     * of jToolBar1 while a record is being edited.
     */
    JToolBar jToolBarMod ;
    /**
     * Model of the visible list; filtra and the database branch of TextEditor.newFilter feed it
     * the same vector held in insieme_m, so a model row index is also an index into
     * insieme_m.vettoreMacchine.
     */
    MezziTableModel mtm ;
    /**
     * Loaded vehicles. seleziona, mouseClicked and segna_assegnati all index or iterate its
     * vettoreMacchine directly, so it must be the same vector last given to mtm.
     */
    InsiemeMezzi insieme_m;
    JScrollPane scroll ;
    JTable jTableMacchine ;
    /**
     * Model of fixedTable, the strip above the list whose header acts as the list header and whose
     * single optional row takes the search text.
     */
    MezziFixedModel mfm;
    JScrollPane fixedScroll ;
    JTable fixedTable ;
    /**
     * Row sorter installed on jTableMacchine by aggiungi_tabelle; in-memory filtering is applied
     * only through its setRowFilter.
     */
    private TableRowSorter <MezziTableModel> sorter ;
    /**
     * Combined filter built by TextEditor.newFilter as the AND of every entry in andFilters.
     */
    RowFilter <MezziTableModel,Object> rf = null;
    /**
     * One regex filter per list column, at the column's index. Each starts as "(?i)", an empty
     * case-insensitive pattern that finds a match in any cell, so the AND of the untouched entries
     * lets every row through.
     */
    ArrayList <RowFilter <MezziTableModel,Object>> andFilters = new ArrayList<RowFilter <MezziTableModel,Object>>();
    Funzioni f =new Funzioni ();
    FunzioniDate fda = new FunzioniDate();
    /**
     * True while the form is editable; read by visualizzazione to enable fields and choose the
     * toolbar, cleared after a successful save or a confirmed cancel.
     */
    private boolean in_modifica = false;
    /**
     * Set by filtra when a load returns as many rows as Configurazioni.righe_ricerca allows. While
     * true, TextEditor.newFilter searches the database instead of filtering the rows already in
     * memory, since more matches may exist beyond the limit.
     */
    private boolean non_tutte_le_righe = false;
    /**
     * Vehicle shown in the detail tab; seleziona sets it from the list, Nuovo replaces it with a
     * fresh Mezzo, and costruisci writes the form back into it before insert or update.
     */
    private Mezzo m_selezione;
    /**
     * Chooses insert over update in jButtonSalvaActionPerformed; set by Nuovo, cleared after a
     * successful insert or a confirmed cancel.
     */
    private boolean in_new = false;
    /**
     * True while the search row is shown. valueChanged and mouseClicked convert view rows to model
     * rows only when it is true.
     */
    private boolean in_filter = false;
    /**
     * Frame that opened this one as a vehicle picker. When non-null, a double click writes the
     * chosen vehicle into it and internalFrameClosing clears its picker flag; when null the frame
     * is a plain register.
     */
    public JInternalFrame chiamante;
    /**
     * When true, filtra marks vehicles already used by trips on occupati_in_data and the list uses
     * OccupatiTableRenderer. It is read only inside filtra, formatta and newFilter, so a caller
     * that sets it after construction has to run filtra and formatta again.
     */
    public boolean occupati=false ;
    public String occupati_in_data ;
    /**
     * Vehicle kind, "T" or "S", compared with trattore_semirimorchio in every query; in picker
     * mode for MyViaggi and MyBorderaux it also decides whether the pick fills the tractor or the
     * trailer.
     */
    public String tipo ;
    /**
     * Any non-empty value limits the queries to vehicles whose num_telepass is not 0; the text
     * itself is never used.
     */
    public String telepass ;
    /**
     * One Boolean per loaded vehicle, in the order of insieme_m.vettoreMacchine, telling
     * OccupatiTableRenderer which rows are already assigned.
     */
    Vector mezzi_assegnati ;
    /**
     * Set when F4 opens the responsibility-centre picker; while true, F4 does not open another
     * one.
     */
    public boolean f_centri_open=false ;
    /**
     * Row of the caller's table whose cell editor receives the picked value for the
     * MyTraFattureAutostrade and MyRapportino callers.
     */
    public int row_chiamante ;
    /**
     * Registration date field, built in the constructor rather than in initComponents because it
     * needs the shared TimeFormatter df.
     */
    private DateField jTextDataImmatricolazione;
    /**
     * Row selected in the hourly-cost table, updated by the listener added in formatta_dettagli;
     * jButtonEliminaOPActionPerformed removes the row at this index.
     */
    int riga_sel = 1000;
    /**
     * Model of the hourly-cost table; riempi_campi replaces it for each selected vehicle, bound to
     * that vehicle's cost vector.
     */
    OreCostiMezziTableModel octm;


    public MyMezzi() {
        // The models are created before initComponents because it builds jTableCostiPersonale from
        // octm and the list tables are wired to mtm and mfm.
        mtm = new MezziTableModel();
        insieme_m = new InsiemeMezzi ();
        jTableMacchine = new JTable (mtm);
        jTableMacchine.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        sorter = new TableRowSorter<MezziTableModel>(mtm);
        // Seeds andFilters with one match-all filter per column, in column order, so
        // TextEditor.newFilter can later replace a single column with set(col, ...).
        for (int i=0;i<mtm.getColumnCount();i++)
        {
            RowFilter <MezziTableModel,Object> rf_local= RowFilter.regexFilter("(?i)",i);
            andFilters.add(i, rf_local);
        }


        mfm = new MezziFixedModel();
        mfm.setFIXED_NUM(0);
        fixedTable = new JTable (mfm);
        fixedTable.setAutoResizeMode( JTable.AUTO_RESIZE_ALL_COLUMNS );
        // Registers this frame for its own internal-frame events so internalFrameClosing can
        // release the caller's picker flag.
        this.addInternalFrameListener(this);
        
        // Must exist before initComponents, which passes it to the JTable constructor for the cost
        // table.
        octm = new OreCostiMezziTableModel();

        
        initComponents();
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        // df is shared with check, which reads its giorno, mese and anno parts to detect a date
        // left blank.
        df = new TimeFormatter ();
        jTextDataImmatricolazione = new DateField (df);
        jTextDataImmatricolazione.setMinimumSize(new java.awt.Dimension(120, 30));
        gridBagConstraints.gridx = 0;
        // Row 11 of jPanel1, column 0, sits under the "Data Immatricolazione" label that
        // initComponents places at row 10.
        gridBagConstraints.gridy = 11;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel1.add(jTextDataImmatricolazione, gridBagConstraints);
        jTextDataImmatricolazione.setText("");

        // crea_toolbar has to run before visualizzazione, which adds or removes jToolBarMod, and
        // aggiungi_tabelle needs the panel p made by initComponents.
        crea_toolbar();
        aggiungi_tabelle () ;
        if (!occupati)
        filtra ();

        // The selection listener is attached after the first load so that formatta's selection of
        // row 0 fires valueChanged and fills the form with the first vehicle.
        ListSelectionModel listSelectionModel = jTableMacchine.getSelectionModel();
        listSelectionModel.addListSelectionListener(this);
        formatta ();
        // visualizzazione reads the combo selection that riempi_campi has just set, so it runs
        // after formatta.
        visualizzazione ();
        controlla_diritti();


        // Restores the last saved position and size for this class, defaulting to (200,0) and
        // 650x550; posizione_finestra and finestra_ridimensionata save them on every move and
        // resize.
        this.setLocation(ConfigurazioneFinestre.GetPoint(this.getClass().getName(),new java.awt.Point(200,0)));
	this.setSize(ConfigurazioneFinestre.GetDimension(this.getClass().getName(),new java.awt.Dimension (650,550)));



    }

        /**
         * Builds a two-part list: fixedTable in the NORTH slot supplies the visible column header
         * and the optional search row, while jTableMacchine in the CENTER scroll pane shows the
         * data without a header of its own.
         */
        private void aggiungi_tabelle () {
        // Overriding setColumnHeaderView with an empty body stops the scroll pane from ever
        // displaying jTableMacchine's header, leaving fixedTable's header as the only one on
        // screen.
        scroll = new JScrollPane(jTableMacchine) {
            @Override
            public void setColumnHeaderView(Component view) {}

        };

        
        // The list never shows its own horizontal bar; horizontal position is driven by
        // fixedScroll's bar through the listener below.
        scroll.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        fixedScroll = new JScrollPane(fixedTable);

        
        // Reserves space for a vertical bar on the fixed strip so its columns keep the same width
        // as the list's columns when the list shows its vertical bar.
        fixedScroll.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        
        // 25 pixels tall leaves room for the header only; jButtonFiltraActionPerformed raises it
        // to 65 to show the search row as well.
        fixedScroll.setPreferredSize(new java.awt.Dimension(400, 25));

        JScrollBar bar = fixedScroll.getVerticalScrollBar();
        // Replacement bar that paints nothing but keeps the real bar's preferred width, so the
        // strip keeps the reserved space without drawing a second scroll bar.
        JScrollBar dummyBar = new JScrollBar() {

            @Override
            public void paint(Graphics g) { }
        };
        dummyBar.setPreferredSize(bar.getPreferredSize());
        fixedScroll.setVerticalScrollBar(dummyBar);

        final JScrollBar bar1 = scroll.getHorizontalScrollBar();
        final JScrollBar bar2 = fixedScroll.getHorizontalScrollBar();
        // Copies every horizontal move of the fixed strip onto the list, keeping header and data
        // columns aligned.
        bar2.addAdjustmentListener(new AdjustmentListener() {
            @Override
            public void adjustmentValueChanged(AdjustmentEvent e) {
                bar1.setValue(e.getValue());
            }
        });

        jTableMacchine.setModel(mtm);
        // setAutoCreateRowSorter installs a sorter of its own; the next call replaces it with the
        // sorter field, the only one newFilter and the filter buttons act on.
        jTableMacchine.setAutoCreateRowSorter(true);
        jTableMacchine.setRowSorter(sorter);
        jTableMacchine.setFillsViewportHeight(true);

        // CENTER holds the data and NORTH the header strip, both inside the Elenco tab's panel p.
        p.add(scroll,BorderLayout.CENTER);
         p.add(fixedScroll,BorderLayout.NORTH);

    }

        private void controlla_diritti ()
        {
    }

    /**
     * Builds the editing toolbar. It is not added here; visualizzazione shows it in place of
     * jToolBar1 while in_modifica is true.
     */
    private void crea_toolbar () {
        jToolBarMod = new JToolBar ();
        JButton jButtonSalva = new  JButton ();
	JButton jButtonAnnulla = new  JButton ();

        jButtonSalva.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/document-save-as.png")));
                jButtonSalva.setText("Salva");
                jButtonSalva.setFocusable(true);
                jButtonSalva.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
                jButtonSalva.addActionListener(new java.awt.event.ActionListener() {
                    @Override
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
                    @Override
                    public void actionPerformed(java.awt.event.ActionEvent evt) {
                        jButtonAnnullaActionPerformed(evt);
                    }
                });
                jToolBarMod.add(jButtonAnnulla);
    }

        /**
         * Applies the editing state to the whole frame: every form field and the cost-row buttons
         * follow in_modifica, and the toolbar and list tab are switched to match.
         */
        public void visualizzazione ()
    {
        // The responsibility centre applies only to tractors; for "Semirimorchio" the field and
        // its label are hidden.
        if (jComboTrattoreSemirimorchio.getSelectedItem().toString().equals("Trattore"))
            {
        jTextCentroDiResponsabilita.setVisible(true);
        jLabelCF1.setVisible(true);
            }
        else
            {
        jTextCentroDiResponsabilita.setVisible(false);
        jLabelCF1.setVisible(false);

            }
        jTextDescrizione.setEnabled(in_modifica);
        jTextTarga.setEnabled(in_modifica);
        jTextModello.setEnabled(in_modifica);
        jTextTipoPneumatici.setEnabled(in_modifica) ;
        jTextCentroDiResponsabilita.setEnabled(in_modifica);
        jComboTrattoreSemirimorchio.setEnabled(in_modifica);
        jCheckJolly.setEnabled(in_modifica);
        jTextDataImmatricolazione.setEnabled(in_modifica);
        jTextNumeroTelaio.setEnabled(in_modifica);
        jTextPotenza.setEnabled(in_modifica);
        jTextNumeroAssi.setEnabled(in_modifica);
        jTextCapacitaSerbatoio.setEnabled(in_modifica);
        jTextMassaRimorchiabile.setEnabled(in_modifica);
        jTextTara.setEnabled(in_modifica);
        jTextNumTelepass.setEnabled(in_modifica) ;
        jCheckMacchinaEsterna.setEnabled(in_modifica) ;
        jTableCostiPersonale.setEnabled(in_modifica);
        jButtonAddOP.setEnabled(in_modifica);
        jButtonEliminaOP.setEnabled(in_modifica);

        if (in_modifica)
        {
            // In edit mode the list tab, index 0, is disabled so the selection cannot move to
            // another vehicle while its form is being edited.
            this.getContentPane().remove(jToolBar1);
            this.getContentPane().add(jToolBarMod,BorderLayout.NORTH);
            jTabbedPane1.setEnabledAt(0, false) ;


        }
        else
        {
            this.getContentPane().remove(jToolBarMod);
            this.getContentPane().add(jToolBar1,BorderLayout.NORTH);
            jTabbedPane1.setEnabledAt(0, true);
        }
        // Components were removed and added after the frame was shown, so the content pane is
        // validated and repainted to lay them out again.
        this.getContentPane().validate();
        this.getContentPane().repaint();


    }

         /**
          * Reloads the list from the database with the current tipo and telepass restrictions,
          * marks assigned vehicles in occupati mode and hands the new vector to mtm. It does not
          * touch the selection; callers such as formatta or Annulla reselect afterwards.
          */
         public void filtra ()
    {
        mezzi_assegnati = new Vector ();
         // Only enabled vehicles, with abilita='1', are ever listed.
         String w = " WHERE abilita='1' " ;
         if (occupati)
             w += " AND trattore_semirimorchio='"+tipo+"'";
         if (tipo!=null && !tipo.equals(""))
             w+=" AND trattore_semirimorchio='"+tipo+"'" ;
         if (telepass!=null && !telepass.equals(""))
             w+=" AND num_telepass !=0 " ;



         String order_by=" order by targa asc " ;



         // With a limit of 200, the clause becomes " order by targa asc  LIMIT 0,200"; a limit of
         // 0 loads every row.
         if (Configurazioni.righe_ricerca!=0)
                order_by +=" LIMIT 0,"+Configurazioni.righe_ricerca ;

         insieme_m.caricamento (w,order_by);

         // segna_assegnati runs after caricamento because it walks the freshly loaded vector and
         // flags its elements.
         if (occupati)
            segna_assegnati ();

        mtm.setDataMacchine(insieme_m.vettoreMacchine);

        // Example: limit 200 and 200 rows loaded sets the flag, since more rows may exist; 150
        // rows loaded under the same limit leaves it as it was.
        if (Configurazioni.righe_ricerca!=0 && insieme_m.vettoreMacchine.size()>=Configurazioni.righe_ricerca)
            non_tutte_le_righe =true;

    }


             /**
              * Reapplies the list's presentation after each load or filter change: selects the
              * first row, which through valueChanged fills the form, and resets renderers,
              * editors, listeners and headers.
              */
             public void formatta ()
    {
         if (jTableMacchine.getRowCount()!=0)
         jTableMacchine.getSelectionModel().setSelectionInterval(0, 0);
         // OccupatiTableRenderer receives mezzi_assegnati, so segna_assegnati must already have
         // filled it for the current vector.
         if (!occupati)
            jTableMacchine.setDefaultRenderer(Object.class, new GenericTableRenderer());
         else
             jTableMacchine.setDefaultRenderer(Object.class, new OccupatiTableRenderer(mezzi_assegnati));
         fixedTable.setRowHeight(30) ;
         
         // The search row uses TextEditor, whose newFilter applies the typed text to its column.
         fixedTable.setDefaultEditor(String.class, new TextEditor());
        fixedTable.setDefaultRenderer(Object.class, new RicercaCellRenderer());
        fixedTable.getColumnModel().getColumn(2);

        // Removing before adding keeps exactly one registration of this listener, since formatta
        // runs after every reload and filter change.
        jTableMacchine.removeMouseListener(this);
        jTableMacchine.addMouseListener(this);
        header_tebella ();
    }

             /**
              * Sets the column tooltips, one per column in list order, on both headers; column
              * resizing is disabled on both so the header strip and the data stay the same width.
              */
             public void header_tebella  ()
    {
        try {
            String[] toolTipStr=  {"Trattore/Semirimorchio","Descrizione Mezzo","Modello","Targa","Tipo Pneumatici"};
            final ToolTipHeader header1 = new ToolTipHeader(jTableMacchine.getColumnModel());
            final ToolTipHeader header2 = new ToolTipHeader(fixedTable.getColumnModel());

            header1.setToolTipStrings(toolTipStr);
            header2.setToolTipStrings(toolTipStr) ;
            fixedTable.setTableHeader(header2);
            jTableMacchine.setTableHeader(header1);
            header1.setResizingAllowed(false) ;
            header2.setResizingAllowed(false) ;
        }
        catch (Exception e){}


    }

             /**
              * Loads the vehicle at the given model row, fetches its details with
              * seleziona_dettagli and shows it; row must be a valid index in
              * insieme_m.vettoreMacchine, which valueChanged checks before calling.
              */
             public void seleziona (int row)
    {
        m_selezione = new Mezzo ();
        m_selezione = (Mezzo)insieme_m.vettoreMacchine.elementAt(row);
        m_selezione.seleziona_dettagli ();
        riempi_campi () ;


    }

             /**
              * Copies every field of m_selezione into the form and binds the cost table to that
              * vehicle's cost vector, so rows added or removed on the Costi Orari tab act on the
              * object being edited.
              */
             public void riempi_campi ()
    {
        jTextDescrizione.setText(m_selezione.getDescrizione());
        // The record stores the centre's id; the form shows its description, looked up through f,
        // and costruisci turns the text back into an id.
        jTextCentroDiResponsabilita.setText(f.descrizione_centro_responsabilita_da_id(m_selezione.getId_centro_responsabilita()));
        jTextModello.setText(m_selezione.getModello());
        jTextTarga.setText(m_selezione.getTarga());
        jTextTipoPneumatici.setText(m_selezione.getTipo_pneumatici()) ;
        // costruisci applies the same fda.gira_data to the field's text when writing the date
        // back.
        jTextDataImmatricolazione.setText(fda.gira_data(m_selezione.getData_immatricolazione()));
        jTextNumeroTelaio.setText(m_selezione.getNumero_telaio());
        jTextPotenza.setText(""+m_selezione.getPotenza());
        jTextNumeroAssi.setText(""+m_selezione.getNumero_assi());
        jTextCapacitaSerbatoio.setText(""+m_selezione.getCapacita_serbatoio());
        jTextMassaRimorchiabile.setText(""+m_selezione.getMassa_rimorchiabile());
        jTextTara.setText(""+m_selezione.getTara());
        jTextNumTelepass.setText(m_selezione.getNumTelepass()) ;

        String trattoresemirimorchio = m_selezione.getTrattore_semirimorchio() ;

        // Only "T" and "S" are mapped; any other value leaves the combo on its previous choice.
        if (trattoresemirimorchio!=null)
        {
            if (trattoresemirimorchio.equals("T"))
            jComboTrattoreSemirimorchio.setSelectedItem("Trattore") ;
            if (trattoresemirimorchio.equals("S"))
            jComboTrattoreSemirimorchio.setSelectedItem("Semirimorchio") ;
        }

        // Stored as an int: 1 ticks the box, any other value clears it. costruisci writes back 1
        // or 0.
        if (m_selezione.getJolly()==1)
            jCheckJolly.setSelected(true);
        else
            jCheckJolly.setSelected(false);

        if (m_selezione.getMacchinaEsterna()==1)
            jCheckMacchinaEsterna.setSelected(true);
        else
            jCheckMacchinaEsterna.setSelected(false);

        // A new model per vehicle, holding that vehicle's vettoreOreCosto, so the table shows and
        // edits the selected vehicle's own list.
        octm = new OreCostiMezziTableModel ();
        octm.setDataOP(m_selezione.getInsieme_costi().vettoreOreCosto);
        jTableCostiPersonale.setModel(octm);

        formatta_dettagli ();

    }

    /**
     * Copies the form into m_selezione before insert or update. The parseDouble and parseInt calls
     * throw on bad text, which is why jButtonSalvaActionPerformed calls check first.
     */
    private void costruisci ()
    {
        m_selezione.setDescrizione(jTextDescrizione.getText());
        m_selezione.setId_centro_responsabilita(f.id_centro_responsabilita_da_nome(jTextCentroDiResponsabilita.getText()));
        m_selezione.setModello(jTextModello.getText());
        m_selezione.setTarga(jTextTarga.getText());
        m_selezione.setTipo_pneumatici(jTextTipoPneumatici.getText()) ;
        m_selezione.setData_immatricolazione(fda.gira_data(jTextDataImmatricolazione.getText()));
        m_selezione.setNumero_telaio(jTextNumeroTelaio.getText());
        m_selezione.setPotenza(Double.parseDouble(jTextPotenza.getText()));
        m_selezione.setNumero_assi(Integer.parseInt(jTextNumeroAssi.getText()));
        m_selezione.setCapacita_serbatoio(Double.parseDouble(jTextCapacitaSerbatoio.getText()));
        m_selezione.setMassa_rimorchiabile(Double.parseDouble(jTextMassaRimorchiabile.getText()));
        m_selezione.setTara(Double.parseDouble(jTextTara.getText()));
        m_selezione.setNumTelepass(jTextNumTelepass.getText()) ;



        // Maps the combo's two entries back to the stored codes "T" and "S", the reverse of
        // riempi_campi.
        if (jComboTrattoreSemirimorchio.getSelectedItem().toString().equals("Trattore"))
        m_selezione.setTrattore_semirimorchio ("T");
        if (jComboTrattoreSemirimorchio.getSelectedItem().toString().equals("Semirimorchio"))
        m_selezione.setTrattore_semirimorchio("S");

        if (jCheckJolly.isSelected())
            m_selezione.setJolly(1);
        else
            m_selezione.setJolly(0);

        if (jCheckMacchinaEsterna.isSelected())
            m_selezione.setMacchinaEsterna(1);
        else
            m_selezione.setMacchinaEsterna(0);

        // The text of an untouched date mask is stored as "00-00-0000", passed through gira_data
        // like any other date.
        if (jTextDataImmatricolazione.getText().equals("  -  -    "))
            {
             jTextDataImmatricolazione.setText("00-00-0000");
             m_selezione.setData_immatricolazione(fda.gira_data(jTextDataImmatricolazione.getText()));
            }
    }

    TimeFormatter df = null ;

             /**
              * Sets up the cost table's editors and renderer and keeps riga_sel in step with its
              * selection.
              */
             public void formatta_dettagli ()
    {
        jTableCostiPersonale.setRowHeight(27);
        jTableCostiPersonale.setDefaultEditor(Object.class, new TextInsertEditor());
        jTableCostiPersonale.setDefaultRenderer(Object.class, new RicercaCellRenderer());
        ListSelectionModel listSelectionModel3 = jTableCostiPersonale.getSelectionModel();
        listSelectionModel3.addListSelectionListener(new ListSelectionListener () {
            @Override
            public void valueChanged(ListSelectionEvent e) {
                       // getSelectedRow gives -1 when the selection is cleared, so riga_sel can
                       // become -1.
                       int row = jTableCostiPersonale.getSelectedRow() ;
                       riga_sel =row ;
            }
        });
    }
    

    /**
     * Validates the form in a fixed order and stops at the first problem, showing one message and
     * returning false; true means costruisci can parse every numeric field.
     */
    private boolean check ()
    {
        if (jTextDescrizione.getText().equals(""))
        {
            JOptionPane. showMessageDialog (this,"Inserire la Descrizione della Macchina");
            return false;
        }
        if (jTextModello.getText().equals(""))
        {
            JOptionPane. showMessageDialog (this,"Inserire il Modello della Macchina");
            return false;
        }
        if (jTextTarga.getText().equals(""))
        {
            JOptionPane. showMessageDialog (this,"Inserire la Targa della Macchina");
            return false;
        }

        // df holds the date parts as typed; blank parts mean the mask was not completed. The field
        // is cleared and the parts reset to zeros so the next attempt starts clean.
        if (df.giorno.equals("  ") || df.mese.equals("  ") || df.anno.equals("    "))
        {
            JOptionPane. showMessageDialog (this,"Inserire la data nel formato gg-mm-aaaa");
            jTextDataImmatricolazione.setText("");
            df.giorno="00" ;
            df.mese="00";
            df.anno="0000";
            
            return false;
        }

        // Parses only to test the text; "12,5" fails and shows the message, "12.5" passes, and
        // costruisci later parses the same text again.
        try {
            Double.parseDouble(jTextPotenza.getText());
            Integer.parseInt(jTextNumeroAssi.getText());
            Double.parseDouble(jTextCapacitaSerbatoio.getText());
            Double.parseDouble(jTextMassaRimorchiabile.getText());
            Double.parseDouble(jTextTara.getText());
        } catch (NumberFormatException e) {
            JOptionPane. showMessageDialog (this,"Inserire valori numerici validi (usare il punto come separatore decimale)");
            return false;
        }

        return true;
    }


    /**
     * Saves the form. A new record goes through inserisci, an existing one through modifica. On
     * success edit mode ends, the list is reloaded and the list tab shown; on failure a message
     * appears and the form stays in edit mode so the values can be corrected.
     */
    private void jButtonSalvaActionPerformed(java.awt.event.ActionEvent evt) {
        if (in_new)
        {
            if (check())
            {
                costruisci () ;
                boolean check = m_selezione.inserisci(true) ;
                if (check)
                {
                    in_new=false ;
                    in_modifica = false ;
                    // Reloading makes the list show the saved values; visualizzazione then locks
                    // the fields and restores the normal toolbar.
                    filtra ();
                    visualizzazione () ;
                    jTabbedPane1.setSelectedIndex(0);
                }
                else
                {
                    JOptionPane. showMessageDialog (this,"Si è verificato un errore al momento dell'inserimento dei dati nel database,\nRicontrollare i campi riempiti e non.\nSe il problema persiste contattare Ardesia");
                }
            }
        }
        else
        {
            if (check())
            {
                costruisci () ;
                boolean check = m_selezione.modifica(true) ;
                if (check)
                {
                    in_modifica = false ;
                    filtra ();
                    visualizzazione () ;
                    jTabbedPane1.setSelectedIndex(0);
                }
                else
                {
                    JOptionPane. showMessageDialog (this,"Si è verificato un errore al momento della modifica dei dati nel database,\nRicontrollare i campi riempiti e non.\nSe il problema persiste contattare Ardesia");
                }
            }
        }
    }

    /**
     * After a YES answer, leaves edit and new mode, reloads the list and reselects a row so the
     * form is refilled from the database values, discarding what was typed.
     */
    private void jButtonAnnullaActionPerformed(java.awt.event.ActionEvent evt) {

        int res = JOptionPane. showConfirmDialog (this,"Abbandonare le modifiche?");
        if (res==JOptionPane.YES_OPTION)
        {
             in_modifica = false ;
             in_new = false ;
            // The row is read before filtra, which replaces the list data.
            int sel = jTableMacchine.getSelectedRow() ;
            filtra ();
            // Clearing first guarantees that the following setSelectionInterval fires valueChanged
            // even when the same index is chosen again, so seleziona runs.
            jTableMacchine.getSelectionModel().clearSelection();
            // Falls back to the first row when the old index no longer exists; with sel 7 and five
            // rows after reload, row 0 is selected.
            if (sel<0 || sel>=jTableMacchine.getRowCount())
                sel = 0 ;
            if (jTableMacchine.getRowCount()!=0)
                jTableMacchine.getSelectionModel().setSelectionInterval(sel, sel);
            visualizzazione () ;
            jTabbedPane1.setSelectedIndex(0);
        }
    }



    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")//GEN-BEGIN:initComponents
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {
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
        jPanelElenco = new javax.swing.JPanel();
        p = new javax.swing.JPanel();
        jPanelDettaglio = new javax.swing.JPanel();
        jPanel3 = new javax.swing.JPanel();
        jLabelCodice = new javax.swing.JLabel();
        jLabelRS = new javax.swing.JLabel();
        jTextModello = new javax.swing.JTextField();
        jTextDescrizione = new javax.swing.JTextField();
        jTabbedPane2 = new javax.swing.JTabbedPane();
        jPanel1 = new javax.swing.JPanel();
        jTextCentroDiResponsabilita = new javax.swing.JTextField();
        jTextMassaRimorchiabile = new javax.swing.JTextField();
        jCheckJolly = new javax.swing.JCheckBox();
        jLabelDataImmatricolazione = new javax.swing.JLabel();
        jLabelNumeroTelaio = new javax.swing.JLabel();
        jComboTrattoreSemirimorchio = new javax.swing.JComboBox();
        jLabelPiva = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        jLabelTrattoreSemirimorchio = new javax.swing.JLabel();
        jCheckMacchinaEsterna = new javax.swing.JCheckBox();
        jLabelMassaRimorchiabile = new javax.swing.JLabel();
        jTextTarga = new javax.swing.JTextField();
        jTextNumeroAssi = new javax.swing.JTextField();
        jLabelCF = new javax.swing.JLabel();
        jTextCapacitaSerbatoio = new javax.swing.JTextField();
        jTextPotenza = new javax.swing.JTextField();
        jTextNumeroTelaio = new javax.swing.JTextField();
        jLabelNumeroAssi = new javax.swing.JLabel();
        jLabelTara = new javax.swing.JLabel();
        jTextNumTelepass = new javax.swing.JTextField();
        jTextTipoPneumatici = new javax.swing.JTextField();
        jLabelPotenza = new javax.swing.JLabel();
        jTextTara = new javax.swing.JTextField();
        jLabelCapacitaSerbatoio = new javax.swing.JLabel();
        jLabelCF1 = new javax.swing.JLabel();
        jLabel1 = new javax.swing.JLabel();
        jPanel4 = new javax.swing.JPanel();
        jScrollPane4 = new javax.swing.JScrollPane();
        // Built on octm, which the constructor created before calling initComponents.
        jTableCostiPersonale = new javax.swing.JTable(octm);
        jToolBar3 = new javax.swing.JToolBar();
        jButtonAddOP = new javax.swing.JButton();
        jButtonEliminaOP = new javax.swing.JButton();

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("Lorbelor \\ Parco Mezzi");
        setPreferredSize(new java.awt.Dimension(622, 512));
        // Every move and resize is saved immediately; the constructor reads the saved values back.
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

        // visualizzazione later swaps this toolbar with jToolBarMod in the NORTH slot.
        getContentPane().add(jToolBar1, java.awt.BorderLayout.NORTH);

        jTabbedPane1.setMinimumSize(new java.awt.Dimension(606, 454));

        jPanelElenco.setLayout(new java.awt.BorderLayout());

        p.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        p.setLayout(new java.awt.BorderLayout());
        jPanelElenco.add(p, java.awt.BorderLayout.CENTER);

        // "Elenco" is tab index 0 and "Dettagli" index 1; the handlers select and disable tabs by
        // these indexes.
        jTabbedPane1.addTab("Elenco", jPanelElenco);

        jPanelDettaglio.setLayout(new java.awt.BorderLayout());

        jPanel3.setMinimumSize(new java.awt.Dimension(600, 100));
        jPanel3.setPreferredSize(new java.awt.Dimension(600, 100));
        jPanel3.setLayout(new java.awt.GridBagLayout());

        jLabelCodice.setText("Descrizione");
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel3.add(jLabelCodice, gridBagConstraints);

        jLabelRS.setText("Modello");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel3.add(jLabelRS, gridBagConstraints);

        jTextModello.setMinimumSize(new java.awt.Dimension(200, 30));
        jTextModello.setPreferredSize(new java.awt.Dimension(200, 30));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel3.add(jTextModello, gridBagConstraints);

        jTextDescrizione.setMinimumSize(new java.awt.Dimension(200, 30));
        jTextDescrizione.setPreferredSize(new java.awt.Dimension(200, 30));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel3.add(jTextDescrizione, gridBagConstraints);

        jPanelDettaglio.add(jPanel3, java.awt.BorderLayout.NORTH);

        jPanel1.setLayout(new java.awt.GridBagLayout());

        jTextCentroDiResponsabilita.setMinimumSize(new java.awt.Dimension(200, 30));
        jTextCentroDiResponsabilita.setPreferredSize(new java.awt.Dimension(200, 30));
        jTextCentroDiResponsabilita.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jTextCentroDiResponsabilitaActionPerformed(evt);
            }
        });
        jTextCentroDiResponsabilita.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jTextCentroDiResponsabilitaKeyPressed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel1.add(jTextCentroDiResponsabilita, gridBagConstraints);

        jTextMassaRimorchiabile.setMinimumSize(new java.awt.Dimension(200, 30));
        jTextMassaRimorchiabile.setPreferredSize(new java.awt.Dimension(200, 30));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 9;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel1.add(jTextMassaRimorchiabile, gridBagConstraints);

        jCheckJolly.setText("JOLLY");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 11;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel1.add(jCheckJolly, gridBagConstraints);

        jLabelDataImmatricolazione.setText("Data Immatricolazione");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 10;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel1.add(jLabelDataImmatricolazione, gridBagConstraints);

        jLabelNumeroTelaio.setText("Numero di Telaio");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel1.add(jLabelNumeroTelaio, gridBagConstraints);

        // The exact strings "Trattore" and "Semirimorchio" are compared in visualizzazione,
        // riempi_campi, costruisci and the item listener.
        jComboTrattoreSemirimorchio.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Trattore", "Semirimorchio" }));
        jComboTrattoreSemirimorchio.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jComboTrattoreSemirimorchioItemStateChanged(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel1.add(jComboTrattoreSemirimorchio, gridBagConstraints);

        jLabelPiva.setText("Tipo Pneumatici");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel1.add(jLabelPiva, gridBagConstraints);

        jLabel2.setText("N° Apparato Telepass");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 12;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel1.add(jLabel2, gridBagConstraints);

        jLabelTrattoreSemirimorchio.setText("Trattore/Semirimorchio");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel1.add(jLabelTrattoreSemirimorchio, gridBagConstraints);

        jCheckMacchinaEsterna.setText("MACCHINA ESTERNA");
        jCheckMacchinaEsterna.setMaximumSize(new java.awt.Dimension(130, 23));
        jCheckMacchinaEsterna.setMinimumSize(new java.awt.Dimension(130, 23));
        jCheckMacchinaEsterna.setPreferredSize(new java.awt.Dimension(130, 23));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 13;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel1.add(jCheckMacchinaEsterna, gridBagConstraints);

        jLabelMassaRimorchiabile.setText("Massa Rimorchiabile");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 8;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel1.add(jLabelMassaRimorchiabile, gridBagConstraints);

        jTextTarga.setMinimumSize(new java.awt.Dimension(200, 30));
        jTextTarga.setPreferredSize(new java.awt.Dimension(200, 30));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel1.add(jTextTarga, gridBagConstraints);

        jTextNumeroAssi.setMinimumSize(new java.awt.Dimension(200, 30));
        jTextNumeroAssi.setPreferredSize(new java.awt.Dimension(200, 30));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel1.add(jTextNumeroAssi, gridBagConstraints);

        jLabelCF.setText("Targa");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel1.add(jLabelCF, gridBagConstraints);

        jTextCapacitaSerbatoio.setMinimumSize(new java.awt.Dimension(200, 30));
        jTextCapacitaSerbatoio.setPreferredSize(new java.awt.Dimension(200, 30));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel1.add(jTextCapacitaSerbatoio, gridBagConstraints);

        jTextPotenza.setMinimumSize(new java.awt.Dimension(200, 30));
        jTextPotenza.setPreferredSize(new java.awt.Dimension(200, 30));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel1.add(jTextPotenza, gridBagConstraints);

        jTextNumeroTelaio.setMinimumSize(new java.awt.Dimension(200, 30));
        jTextNumeroTelaio.setPreferredSize(new java.awt.Dimension(200, 30));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel1.add(jTextNumeroTelaio, gridBagConstraints);

        jLabelNumeroAssi.setText("Numero Assi");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel1.add(jLabelNumeroAssi, gridBagConstraints);

        jLabelTara.setText("Tara");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 8;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel1.add(jLabelTara, gridBagConstraints);

        jTextNumTelepass.setMinimumSize(new java.awt.Dimension(200, 30));
        jTextNumTelepass.setPreferredSize(new java.awt.Dimension(200, 30));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 13;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 10, 0);
        jPanel1.add(jTextNumTelepass, gridBagConstraints);

        jTextTipoPneumatici.setMinimumSize(new java.awt.Dimension(200, 30));
        jTextTipoPneumatici.setPreferredSize(new java.awt.Dimension(200, 30));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel1.add(jTextTipoPneumatici, gridBagConstraints);

        jLabelPotenza.setText("Potenza Kw");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel1.add(jLabelPotenza, gridBagConstraints);

        jTextTara.setMinimumSize(new java.awt.Dimension(200, 30));
        jTextTara.setPreferredSize(new java.awt.Dimension(200, 30));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 9;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel1.add(jTextTara, gridBagConstraints);

        jLabelCapacitaSerbatoio.setText("Capacità Serbatoio");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel1.add(jLabelCapacitaSerbatoio, gridBagConstraints);

        jLabelCF1.setText("Centro di Responsabilità");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel1.add(jLabelCF1, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 8;
        jPanel1.add(jLabel1, gridBagConstraints);

        jTabbedPane2.addTab("Anagrafica", jPanel1);

        jPanel4.setLayout(new java.awt.BorderLayout());

        // Starts the cost table with an empty model; riempi_campi sets the per-vehicle octm once a
        // vehicle is selected.
        jTableCostiPersonale.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        jScrollPane4.setViewportView(jTableCostiPersonale);

        jPanel4.add(jScrollPane4, java.awt.BorderLayout.CENTER);

        jToolBar3.setRollover(true);

        jButtonAddOP.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/list-add.png"))); // NOI18N
        jButtonAddOP.setText("Aggiungi Riga");
        jButtonAddOP.setFocusable(false);
        jButtonAddOP.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        jButtonAddOP.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButtonAddOP.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonAddOPActionPerformed(evt);
            }
        });
        jToolBar3.add(jButtonAddOP);

        jButtonEliminaOP.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/list-remove.png"))); // NOI18N
        jButtonEliminaOP.setText("Elimina riga Selezionata");
        jButtonEliminaOP.setFocusable(false);
        jButtonEliminaOP.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButtonEliminaOP.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonEliminaOPActionPerformed(evt);
            }
        });
        jToolBar3.add(jButtonEliminaOP);

        jPanel4.add(jToolBar3, java.awt.BorderLayout.NORTH);

        jTabbedPane2.addTab("Costi Orari", jPanel4);

        jPanelDettaglio.add(jTabbedPane2, java.awt.BorderLayout.CENTER);

        jTabbedPane1.addTab("Dettagli", jPanelDettaglio);

        getContentPane().add(jTabbedPane1, java.awt.BorderLayout.CENTER);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Starts a new record: clears the list selection, puts an empty Mezzo in m_selezione, blanks
     * the form from it, then opens the detail tab in edit mode.
     */
    private void jButtonNuovoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonNuovoActionPerformed
        in_new = true;
        // With no row selected, valueChanged finds an index out of range and does not call
        // seleziona, so the new empty Mezzo is not replaced.
        this.jTableMacchine.getSelectionModel().clearSelection();
        m_selezione = new Mezzo ();
        riempi_campi ();
         in_modifica =true ;
        jTabbedPane1.setSelectedIndex(1);
        visualizzazione () ;
    }//GEN-LAST:event_jButtonNuovoActionPerformed

    /**
     * Edits the vehicle already in m_selezione; the detail tab is shown only if the list tab was
     * active.
     */
    private void jButtonModificaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonModificaActionPerformed
         in_modifica = true ;
         visualizzazione () ;
         if (jTabbedPane1.getSelectedIndex()==0)
         jTabbedPane1.setSelectedIndex(1);
    }//GEN-LAST:event_jButtonModificaActionPerformed

    private void jButtonEliminaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonEliminaActionPerformed
        JOptionPane. showMessageDialog (this,"**ardesia:DA IMPLEMENTARE**");
    }//GEN-LAST:event_jButtonEliminaActionPerformed


    /**
     * Opens the properties frame on the same desktop, with a wait cursor while it is created.
     */
    private void jButtonFormActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonFormActionPerformed
        this.setCursor(new Cursor(java.awt.Cursor.WAIT_CURSOR));
        MyProprietaFrame oggetto = new MyProprietaFrame() ;
        this.getDesktopPane().add(oggetto);
        oggetto.setLocation(200,0);
        oggetto.setVisible(true);
        oggetto.moveToFront ();
        this.setCursor(new Cursor(java.awt.Cursor.DEFAULT_CURSOR)) ;


    }//GEN-LAST:event_jButtonFormActionPerformed

    /**
     * Selection changes in these navigation handlers fire valueChanged, which loads the chosen
     * vehicle into the form.
     */
    private void jButtonFirstActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonFirstActionPerformed
        if (jTableMacchine.getRowCount()!=0)
        jTableMacchine.getSelectionModel().setSelectionInterval(0, 0);
    }//GEN-LAST:event_jButtonFirstActionPerformed

    private void jButtonPreviousActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonPreviousActionPerformed

        try {
            // Moves up only when the selected view row is above 0, so nothing happens on the first
            // row or with no selection.
            if (jTableMacchine.getSelectedRow()>0 && mtm.getRowCount()!=0 )
            jTableMacchine.getSelectionModel().setSelectionInterval(jTableMacchine.getSelectedRow()-1,jTableMacchine.getSelectedRow()-1);
        } catch (Exception err)
        {
            utils.MyTrace.log.severe("RAGGIUNTO PRIMO");
		    err.printStackTrace();
        }
    }//GEN-LAST:event_jButtonPreviousActionPerformed

    private void jButtonNextActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonNextActionPerformed

        try {
            // With no selection getSelectedRow is -1, so on a five-row list this selects row 0; on
            // an empty list -1 < -1 is false and nothing happens.
            if (jTableMacchine.getSelectedRow() < jTableMacchine.getRowCount()-1)
            jTableMacchine.getSelectionModel().setSelectionInterval(jTableMacchine.getSelectedRow()+1,jTableMacchine.getSelectedRow()+1);
        } catch (Exception err)
        {
            utils.MyTrace.log.severe("RAGGIUNTO PRIMO");
		    err.printStackTrace();
        }
    }//GEN-LAST:event_jButtonNextActionPerformed

    private void jButtonLastActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonLastActionPerformed
        if (jTableMacchine.getRowCount()!=0)
        jTableMacchine.getSelectionModel().setSelectionInterval(jTableMacchine.getRowCount()-1, jTableMacchine.getRowCount()-1);
    }//GEN-LAST:event_jButtonLastActionPerformed

    /**
     * Reloads from the database, reselects the first row and refreshes the editing state.
     */
    private void jButtonRefreshActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonRefreshActionPerformed
        filtra();
        formatta();
        visualizzazione () ;
    }//GEN-LAST:event_jButtonRefreshActionPerformed

    /**
     * Toggles the search row. Turning it on adds an empty row, one cell per column, grows the
     * strip to 65 pixels and starts editing its first cell. Turning it off removes the row, resets
     * every column filter to match-all and removes the sorter's filter.
     */
    private void jButtonFiltraActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonFiltraActionPerformed
        if (!in_filter)
            {
                in_filter = true ;
                 String[] a_ric  ={"","","","",""};
                // Five empty strings, one per list column, matching the five header tooltips.
                mfm.addRow(a_ric);

                
                fixedScroll.setViewportView(fixedTable);
                
                
        
        fixedScroll.setPreferredSize(new java.awt.Dimension(400, 65));
        p.add(fixedScroll,BorderLayout.NORTH);
        
                
                p.repaint();
                repaint();
                fixedTable.setCellSelectionEnabled(true);
                // Selecting cell (0,0) and requesting focus lets the user type the first column's
                // search text at once.
                fixedTable.changeSelection(0, 0, false, false);
                fixedTable.requestFocus();
            }
            else
            {
                in_filter = false ;
                mfm.deleteRow();
                // A fresh list of match-all filters, so a later search starts from no
                // restrictions.
                andFilters  = new ArrayList <RowFilter <MezziTableModel,Object>> ();
                for (int i=0;i<mtm.getColumnCount();i++)
                    {
                    RowFilter <MezziTableModel,Object>rf_local= RowFilter.regexFilter("(?i)",i);
                    andFilters.add(i, rf_local);
                    }
                mfm = new MezziFixedModel ();
                fixedTable.setModel (mfm);
                fixedScroll.setViewportView(fixedTable);
                fixedScroll.setPreferredSize(new java.awt.Dimension(400, 25));
                // Removing the sorter filter shows all loaded rows; rows loaded by a database-side
                // search stay in the list until filtra runs again.
                sorter.setRowFilter(null);
                p.add(fixedScroll,BorderLayout.NORTH);
                p.repaint();
                repaint();  
        }
        formatta ();
    }//GEN-LAST:event_jButtonFiltraActionPerformed

    /**
     * Empties the search row while keeping it open: a new model with one blank row, match-all
     * filters, and no sorter filter. Without an active search row it only calls formatta.
     */
    private void jButtonCleanActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonCleanActionPerformed
        if (in_filter )
        {
                in_filter = true ;
                sorter.setRowFilter(null);
                String[] a_ric  ={"","","","",""};
                mfm = new MezziFixedModel ();
                fixedTable.setModel (mfm);
                mfm.addRow(a_ric);
                andFilters  = new ArrayList <RowFilter <MezziTableModel,Object>> ();
                for (int i=0;i<mtm.getColumnCount();i++)
                    {
                    RowFilter <MezziTableModel,Object>rf_local= RowFilter.regexFilter("(?i)",i);
                    andFilters.add(i, rf_local);
                    }
                fixedScroll.setViewportView(fixedTable);
                fixedScroll.setPreferredSize(new java.awt.Dimension(400, 65));
                p.add(fixedScroll,BorderLayout.NORTH);
                p.repaint();
                repaint();
        }
        formatta ();
    }//GEN-LAST:event_jButtonCleanActionPerformed

    private void jButtonStampaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonStampaActionPerformed
    }//GEN-LAST:event_jButtonStampaActionPerformed

    /**
     * Saves the frame position under this class name; the constructor restores it.
     */
    private void posizione_finestra(java.awt.event.ComponentEvent evt) {//GEN-FIRST:event_posizione_finestra
        ConfigurazioneFinestre.SetPoint(this.getClass().getName(),this.getLocation());
    }//GEN-LAST:event_posizione_finestra

    /**
     * Saves the frame size under this class name; the constructor restores it.
     */
    private void finestra_ridimensionata(java.awt.event.ComponentEvent evt) {//GEN-FIRST:event_finestra_ridimensionata
         ConfigurazioneFinestre.SetDimension(this.getClass().getName(),this.getSize());
    }//GEN-LAST:event_finestra_ridimensionata

    private void jTextCentroDiResponsabilitaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jTextCentroDiResponsabilitaActionPerformed
    }//GEN-LAST:event_jTextCentroDiResponsabilitaActionPerformed

    private void jTextCentroDiResponsabilitaKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_jTextCentroDiResponsabilitaKeyPressed

        // F4 opens the responsibility-centre picker with this frame as its chiamante;
        // f_centri_open stops a second picker while the first is marked open.
        int keyCode = evt.getKeyCode();
        // F4 apre la ricerca dei centri di responsabilità
        if (keyCode == java.awt.event.KeyEvent.VK_F4 && f_centri_open==false)
        {
                MyCentriDiresponsabilita  oggetto = new MyCentriDiresponsabilita () ;
                oggetto.chiamante = this;
                this.getDesktopPane().add(oggetto);
                oggetto.setVisible(true);
                oggetto.moveToFront();
                f_centri_open=true ;
        }
    }//GEN-LAST:event_jTextCentroDiResponsabilitaKeyPressed

    /**
     * Repeats visualizzazione's visibility rule whenever the combo changes. Both the deselect and
     * the select event run it, and both read the current selection, so the result is the same.
     */
    private void jComboTrattoreSemirimorchioItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_jComboTrattoreSemirimorchioItemStateChanged
        if (jComboTrattoreSemirimorchio.getSelectedItem().toString().equals("Trattore"))
            {
        jTextCentroDiResponsabilita.setVisible(true);
        jLabelCF1.setVisible(true);
            }
        else
            {
        jTextCentroDiResponsabilita.setVisible(false);
        jLabelCF1.setVisible(false);

            }

    }//GEN-LAST:event_jComboTrattoreSemirimorchioItemStateChanged

    /**
     * Appends an hourly-cost row for the selected vehicle, dated today for both start and end with
     * a zero rate, and refreshes the cost table.
     */
    private void jButtonAddOPActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonAddOPActionPerformed
        
        OreCostoMezzi temp = new OreCostoMezzi () ;
        temp.setId_mezzo(m_selezione.getId_macchina()) ;
        temp.setData_da(fda.dataCorrente()) ;
        temp.setData_a(fda.dataCorrente()) ;
        temp.setC_orario (new Money (BigDecimal.ZERO)) ;

        // A missing or empty cost collection is replaced with a new one before the add; octm is
        // then pointed at the new vector, since it was bound to the old one in riempi_campi.
        if(m_selezione.getInsieme_costi()==null || m_selezione.getInsieme_costi().vettoreOreCosto.isEmpty())
        m_selezione.setInsieme_costi(new InsiemeOreCostoMezzi ());

        m_selezione.getInsieme_costi().vettoreOreCosto.add(temp);
        octm.setDataOP (m_selezione.getInsieme_costi().vettoreOreCosto)  ;
        }//GEN-LAST:event_jButtonAddOPActionPerformed

    private void jButtonEliminaOPActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonEliminaOPActionPerformed
       // riga_sel is a zero-based table index, so the first row is shown as 0 in the message.
       int res = JOptionPane. showConfirmDialog (this,"Sei sicuro di voler eleiminare la riga numero"+riga_sel+" selezionata?");
       if (res==JOptionPane.YES_OPTION)
           {
              // The row is read by index and later removed by reference, so the same object leaves
              // the live list.
              OreCostoMezzi op_sel = m_selezione.getInsieme_costi().vettoreOreCosto.get(riga_sel);

              if(m_selezione.getInsieme_costi()==null)
              m_selezione.setInsieme_costi(new InsiemeOreCostoMezzi ());

              // The removed row is kept in the collection from getInsieme_costi_da_el instead of
              // being discarded.
              m_selezione.getInsieme_costi_da_el().vettoreOreCosto.add(op_sel);
              
              m_selezione.getInsieme_costi().vettoreOreCosto.remove(op_sel);

              // Rebinding the model makes the table show the shortened list.
              octm.setDataOP(m_selezione.getInsieme_costi().vettoreOreCosto);
           }
    }//GEN-LAST:event_jButtonEliminaOPActionPerformed

    /**
     * Marks loaded vehicles that a trip departing on occupati_in_data uses as tractor, then
     * rebuilds mezzi_assegnati with one flag per vehicle in list order for the renderer.
     */
    private void segna_assegnati ()
    {
        mezzi_assegnati = new Vector ();
        String where =" WHERE mtra_viaggi.data_partenza='"+occupati_in_data+"'  ";
        InsiemeViaggi insieme_v = new InsiemeViaggi ();
        // Loads every trip whose departure date equals occupati_in_data.
        insieme_v.caricamento(where, "",true);
        Iterator i_v = insieme_v.vettoreV.iterator();
        while (i_v.hasNext())
        {
            Viaggio v = (Viaggio)i_v.next();
            Iterator i = insieme_m.vettoreMacchine.iterator();
            while (i.hasNext())
            {
                Mezzo m = (Mezzo)i.next ();
                // A vehicle with jolly equal to 1 is never marked, so it stays selectable even
                // when in use. Example: a trip with tractor id 12 marks vehicle 12 when its jolly
                // is 0, but not when it is 1.
                if (v.getId_trattore()==m.getId_macchina() && m.getJolly()!=1)
                    m.setAsseganto (true);
            }
        }
        // The flags are collected after all trips are checked, so a vehicle used by any trip on
        // that date is true.
        Iterator i = insieme_m.vettoreMacchine.iterator();
        while (i.hasNext()) {mezzi_assegnati.add (((Mezzo)i.next ()).isAsseganto()) ;}
    }


    /**
     * Editor for the search row's cells. RicercaCellEditor calls newFilter with the column whose
     * text changed, and tf is the editor's text field.
     */
    public class TextEditor extends RicercaCellEditor{
/**
 * Last filter built for the edited column, stored into andFilters.
 */
RowFilter <MezziTableModel,Object>rf_local = null ;

    @Override
    public void newFilter (int col)
        {
             if (!non_tutte_le_righe) //se non sono in modalita a righe limitate filtro in memoria
             {
                try{
                        // The text is used as a case-insensitive regex that may match anywhere in
                        // the cell; "ab" in column 3 keeps rows whose targa contains "ab", "AB" or
                        // "Ab". Other columns keep their own filters through andFilters.
                        rf_local = RowFilter.regexFilter("(?i)"+tf.getText(),col);
                        andFilters.set(col,rf_local);
                    }
                    catch(PatternSyntaxException e)
                    {
                        Funzioni.inviaBugPerEmail(e);
                        Funzioni.LogStackTrace(e);
                        // An invalid pattern such as "[" leaves every filter as it was after the
                        // error is reported.
                        return;
                    }
                    rf = RowFilter.andFilter(andFilters);
                    // Filtering happens in the view; model indexes stay unchanged, which is why
                    // valueChanged converts rows while in_filter is true.
                    sorter.setRowFilter(rf);
                    formatta ();
             }
             else
             {
                 // backslash e apici raddoppiati per non rompere la query
                 String testo = tf.getText().replace("\\", "\\\\").replace("'", "''");
                 // Database search rebuilds the base conditions of filtra and adds a LIKE on the
                 // edited column only; text typed in the other columns is not combined here.
                 String where = " WHERE abilita='1'";
                 if (tipo!=null && !tipo.equals(""))
                 where +=" AND trattore_semirimorchio='"+tipo+"'";
                 if (telepass!=null && !telepass.equals(""))
                 where +=" AND num_telepass !=0 ";
                 // Column numbers follow the list order: 0 kind, 1 description, 2 model, 3 plate,
                 // 4 tyre type.
                 if (col==0)
                 where +=" AND trattore_semirimorchio LIKE '%"+testo+"%'";
                 if (col==1)
                 where +=" AND descrizione LIKE '%"+testo+"%'";
                 if (col==2)
                 where +=" AND modello LIKE '%"+testo+"%'";
                 if (col==3)
                 where +=" AND targa LIKE '%"+testo+"%'";
                 if (col==4)
                 where +=" AND tipo_pneumatici LIKE '%"+testo+"%'";

                // The limit always applies here, since this branch runs only when
                // non_tutte_le_righe showed a limited load.
                String order_by = " ORDER BY modello ASC LIMIT 0,"+Configurazioni.righe_ricerca;
                insieme_m.caricamento(where, order_by);
                // A new load replaces the vector, so the assigned flags must be recomputed for it
                // before the renderer uses them.
                if (occupati)
                    segna_assegnati ();
                mtm.setDataMacchine(insieme_m.vettoreMacchine);
                formatta ();
             }
        }
}

    /**
     * Runs on every selection change of the list and loads the selected vehicle into the form when
     * the row maps to a valid model index.
     */
    @Override
    public void valueChanged(ListSelectionEvent e)
    {
      int viewRow = jTableMacchine.getSelectedRow();
      // Out-of-range sentinel: when nothing is selected while filtering, it stays as is and fails
      // the bounds check below, so no vehicle is loaded.
      int modelRow = 1000000000 ;
      // Without an active search the view order equals the model order, since the list's own
      // header is never displayed and so cannot be clicked to sort; with a filter, view rows must
      // be converted.
      if (in_filter) {if (viewRow>=0) modelRow =  jTableMacchine.convertRowIndexToModel(viewRow);}
      else modelRow = viewRow;
      // The bounds check also drops -1, the value getSelectedRow gives when the selection is
      // cleared.
      if (modelRow<=mtm.getRowCount()-1 && modelRow >=0)
      seleziona(modelRow);

  }

/**
 * Picker handler: on a double click in picker mode, passes the chosen vehicle to chiamante
 * according to its class, clears that caller's open flag and closes this frame. Single clicks are
 * left to valueChanged.
 */
@Override
public void mouseClicked(MouseEvent e) {
JTable jtb = (JTable)e.getSource();
      if (e.getClickCount() == 2) {

            // The first click of the double click has already selected this row, so m_selezione
            // holds the same vehicle the branches below read.
            int viewRow = jtb.getSelectedRow();
      int modelRow = 1000000000 ;
      if (in_filter) {if (viewRow>=0) modelRow =  jTableMacchine.convertRowIndexToModel(viewRow);}
      else modelRow = viewRow;
      if (modelRow<=mtm.getRowCount()-1 && modelRow >=0)
      {
            Mezzo m = (Mezzo)insieme_m.vettoreMacchine.elementAt(modelRow) ;
            if (chiamante!=null)
            {
                // Only vehicles flagged by segna_assegnati are refused; when occupati is false
                // none are flagged.
                if (!m.isAsseganto())
                {
                    // Each branch compares the caller's exact class, so a subclass of these frames
                    // matches none of them.
                    if (chiamante.getClass()==MyManutenzioni.class )
                    {
                        ((MyManutenzioni)chiamante).jTextMezzo.setText(m_selezione.getModello()) ;
                        ((MyManutenzioni)chiamante).jLabelTarga.setText(m_selezione.getTarga());
                        ((MyManutenzioni)chiamante).sm_selezione.setId_mezzo (m_selezione.getId_macchina()) ;
                        ((MyManutenzioni)chiamante).f_mezzi_open =false;
                    }
                    if (chiamante.getClass()==MyRevisioni.class )
                    {
                        ((MyRevisioni)chiamante).jTextMezzo.setText(m_selezione.getModello()) ;
                        ((MyRevisioni)chiamante).jTextMezzoTarga.setText(m_selezione.getTarga());
                        ((MyRevisioni)chiamante).m_selezione = m_selezione;
                        ((MyRevisioni)chiamante).f_mezzi_open =false;
                    }

                    if (chiamante.getClass()==MyAutisti.class )
                    {
                        ((MyAutisti)chiamante).jTextTrattorePredefinito.setText(m_selezione.getModello()+" "+m_selezione.getTarga()) ;
                        ((MyAutisti)chiamante).a_selezione.setId_trattore_preferito(m_selezione.getId_macchina());
                        ((MyAutisti)chiamante).f_mezzi_open =false;
                    }

                    if (chiamante.getClass()==MyCaricoGasolio.class )
                    {
                        ((MyCaricoGasolio)chiamante).jTextTarga.setText(m_selezione.getTarga());
                        ((MyCaricoGasolio)chiamante).f_mezzi_open =false;
                    }

                    // For trip callers the branch runs only while the caller still has its picker
                    // open, and tipo must be set, since tipo.equals is called on it.
                    if (chiamante.getClass()==MyViaggi.class && ((MyViaggi)chiamante).f_mezzi_open)
                    {
                        // "T" fills the tractor field and id, "S" the trailer field and id.
                        if (tipo.equals("T"))
                        {
                          ((MyViaggi)chiamante).jTextTrattore.setText(m.getTarga());
                          ((MyViaggi)chiamante).v_selezione.setId_trattore(m.getId_macchina());
                          ((MyViaggi)chiamante).v_selezione.setTrattore(m);
                        }
                        if (tipo.equals("S"))
                        {
                          ((MyViaggi)chiamante).jTextRimorchio.setText(m.getTarga());
                          ((MyViaggi)chiamante).v_selezione.setId_rimorchio(m.getId_macchina());
                          ((MyViaggi)chiamante).v_selezione.setRimorchio(m);
                        }
                        ((MyViaggi)chiamante).f_mezzi_open=false;
                    }

                     if (chiamante.getClass()==MyBorderaux.class && ((MyBorderaux)chiamante).f_mezzi_open)
                    {
                        if (tipo.equals("T"))
                        {
                          ((MyBorderaux)chiamante).jTextTrattore.setText(m.getTarga());
                          ((MyBorderaux)chiamante).v_selezione.setId_trattore(m.getId_macchina());
                          ((MyBorderaux)chiamante).v_selezione.setTrattore(m);
                        }
                        if (tipo.equals("S"))
                        {
                          ((MyBorderaux)chiamante).jTextRimorchio.setText(m.getTarga());
                          ((MyBorderaux)chiamante).v_selezione.setId_rimorchio(m.getId_macchina());
                          ((MyBorderaux)chiamante).v_selezione.setRimorchio(m);
                        }
                        ((MyBorderaux)chiamante).f_mezzi_open=false;
                    }

                     if (chiamante.getClass()==MyReportManutenzioni.class && ((MyReportManutenzioni)chiamante).f_mezzi_open)
                     {
                         ((MyReportManutenzioni)chiamante).jTextFieldSoloTarga.setText(m.getTarga());
                         ((MyReportManutenzioni)chiamante).f_mezzi_open=false;
                     }

                     if (chiamante.getClass()==MyReportFatturato.class && ((MyReportFatturato)chiamante).f_mezzi_open)
                     {
                         ((MyReportFatturato)chiamante).jTextTarga.setText(m.getTarga());
                         ((MyReportFatturato)chiamante).f_mezzi_open=false;
                     }

                     if (chiamante.getClass()==MyReportPrelieviGasolio.class && ((MyReportPrelieviGasolio)chiamante).f_mezzi_open)
                     {
                         ((MyReportPrelieviGasolio)chiamante).jTextTarga.setText(m.getTarga());
                         ((MyReportPrelieviGasolio)chiamante).f_mezzi_open=false;
                     }

                      if (chiamante.getClass()==MyReportKm.class && ((MyReportKm )chiamante).f_mezzi_open)
                     {
                         ((MyReportKm )chiamante).jTextFieldSoloTarga.setText(m.getTarga());
                         ((MyReportKm )chiamante).jLabelDescrTrattoreSemirimorchio.setText(m.getDescrizione() );
                         ((MyReportKm )chiamante).f_mezzi_open=false;
                     }

                      // For table-based callers the value goes into the caller's cell editor at
                      // row_chiamante, column 0, and stopCellEditing commits it; the caller's
                      // table must be editing at that moment, since getCellEditor is dereferenced.
                      if (chiamante.getClass()==MyTraFattureAutostrade.class && ((MyTraFattureAutostrade)chiamante).aiuto_mezzo)
                      {
                          ((MyTraFattureAutostrade)chiamante).jTableRighe.getCellEditor().getTableCellEditorComponent(((MyTraFattureAutostrade)chiamante).jTableRighe, m.getNumTelepass(), false, row_chiamante, 0);
                          ((MyTraFattureAutostrade)chiamante).jTableRighe.getCellEditor().stopCellEditing();
                          ((MyTraFattureAutostrade)chiamante).aiuto_mezzo =false;
                      }

                     if (chiamante.getClass()==MyRapportino.class && ((MyRapportino)chiamante).f_mezzi_open)
                     {
                         ((MyRapportino)chiamante).jTableOreMezzi.getCellEditor().getTableCellEditorComponent(((MyRapportino)chiamante).jTableOreMezzi, m.getDescrizione(),false, row_chiamante, 0);
                         ((MyRapportino)chiamante).jTableOreMezzi.getCellEditor().stopCellEditing();
                         ((MyRapportino)chiamante).f_mezzi_open=false;
                     }
                     if (chiamante.getClass()==MyReportOreMezzi.class && ((MyReportOreMezzi)chiamante).f_mezzi_open)
                     {
                         ((MyReportOreMezzi)chiamante).jTextDipendente.setText(m.getDescrizione());
                        
                         ((MyReportOreMezzi)chiamante).f_mezzi_open=false;
                     }

              // Closes the picker after any accepted pick, even when no branch matched the
              // caller's class.
              this.dispose () ;
                }
                else
            JOptionPane. showMessageDialog (this,"Autista già assegnato a un'altro viaggio!");
            }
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

    /**
     * Clears the caller's picker flag when the user closes this frame without picking, so the
     * caller can open it again. mouseClicked clears the same flags itself before dispose.
     */
    @Override
    public void internalFrameClosing(InternalFrameEvent e) {
        if (chiamante!=null)
            {
                if (chiamante.getClass()==MyManutenzioni.class )
                   ((MyManutenzioni)chiamante).f_mezzi_open =false;

                   if (chiamante.getClass()==MyRevisioni.class )
                   ((MyRevisioni)chiamante).f_mezzi_open =false;

                    if (chiamante.getClass()==MyAutisti.class )
                   ((MyAutisti)chiamante).f_mezzi_open =false;

                   if (chiamante.getClass()==MyCaricoGasolio.class )
                   ((MyCaricoGasolio)chiamante).f_mezzi_open =false;

                if (chiamante.getClass()==MyViaggi.class && ((MyViaggi)chiamante).f_mezzi_open)
                   ((MyViaggi)chiamante).f_mezzi_open =false;

                if (chiamante.getClass()==MyBorderaux.class && ((MyBorderaux)chiamante).f_mezzi_open)
                   ((MyBorderaux)chiamante).f_mezzi_open =false;

                if (chiamante.getClass()==MyReportManutenzioni.class && ((MyReportManutenzioni)chiamante).f_mezzi_open)
                   ((MyReportManutenzioni)chiamante).f_mezzi_open =false;

                if (chiamante.getClass()==MyReportFatturato.class  && ((MyReportFatturato)chiamante).f_mezzi_open)
                   ((MyReportFatturato)chiamante).f_mezzi_open =false;
                
                if (chiamante.getClass()==MyReportPrelieviGasolio.class  && ((MyReportPrelieviGasolio)chiamante).f_mezzi_open)
                   ((MyReportPrelieviGasolio)chiamante).f_mezzi_open =false;

                if (chiamante.getClass()==MyReportKm.class && ((MyReportKm )chiamante).f_mezzi_open)
                   ((MyReportKm )chiamante).f_mezzi_open =false;

                if (chiamante.getClass()==MyTraFattureAutostrade.class && ((MyTraFattureAutostrade)chiamante).aiuto_mezzo)
                ((MyTraFattureAutostrade)chiamante).aiuto_mezzo =false;

                if (chiamante.getClass()==MyRapportino.class  && ((MyRapportino)chiamante).f_mezzi_open)
                ((MyRapportino)chiamante).f_mezzi_open =false;

                if (chiamante.getClass()==MyReportOreMezzi.class  && ((MyReportOreMezzi)chiamante).f_mezzi_open)
                ((MyReportOreMezzi)chiamante).f_mezzi_open =false;

                // Disposal here happens only in picker mode; a standalone register is closed by
                // the frame's default close handling.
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

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jButtonAddOP;
    private javax.swing.JButton jButtonClean;
    private javax.swing.JButton jButtonElimina;
    private javax.swing.JButton jButtonEliminaOP;
    /**
     * Toggle button whose pressed state is not read; in_filter tracks whether the search row is
     * shown.
     */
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
    private javax.swing.JCheckBox jCheckJolly;
    private javax.swing.JCheckBox jCheckMacchinaEsterna;
    private javax.swing.JComboBox jComboTrattoreSemirimorchio;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabelCF;
    private javax.swing.JLabel jLabelCF1;
    private javax.swing.JLabel jLabelCapacitaSerbatoio;
    private javax.swing.JLabel jLabelCodice;
    private javax.swing.JLabel jLabelDataImmatricolazione;
    private javax.swing.JLabel jLabelMassaRimorchiabile;
    private javax.swing.JLabel jLabelNumeroAssi;
    private javax.swing.JLabel jLabelNumeroTelaio;
    private javax.swing.JLabel jLabelPiva;
    private javax.swing.JLabel jLabelPotenza;
    private javax.swing.JLabel jLabelRS;
    private javax.swing.JLabel jLabelTara;
    private javax.swing.JLabel jLabelTrattoreSemirimorchio;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanelDettaglio;
    private javax.swing.JPanel jPanelElenco;
    private javax.swing.JScrollPane jScrollPane4;
    private javax.swing.JToolBar.Separator jSeparator1;
    private javax.swing.JToolBar.Separator jSeparator2;
    private javax.swing.JToolBar.Separator jSeparator3;
    private javax.swing.JTabbedPane jTabbedPane1;
    private javax.swing.JTabbedPane jTabbedPane2;
    /**
     * Hourly-cost table of the selected vehicle; its model is replaced by riempi_campi for every
     * selection.
     */
    public javax.swing.JTable jTableCostiPersonale;
    private javax.swing.JTextField jTextCapacitaSerbatoio;
    /**
     * Public field for the responsibility-centre text; the F4 picker receives this frame as its
     * chiamante.
     */
    public javax.swing.JTextField jTextCentroDiResponsabilita;
    private javax.swing.JTextField jTextDescrizione;
    private javax.swing.JTextField jTextMassaRimorchiabile;
    private javax.swing.JTextField jTextModello;
    private javax.swing.JTextField jTextNumTelepass;
    private javax.swing.JTextField jTextNumeroAssi;
    private javax.swing.JTextField jTextNumeroTelaio;
    private javax.swing.JTextField jTextPotenza;
    private javax.swing.JTextField jTextTara;
    private javax.swing.JTextField jTextTarga;
    private javax.swing.JTextField jTextTipoPneumatici;
    private javax.swing.JToolBar jToolBar1;
    private javax.swing.JToolBar jToolBar3;
    /**
     * Panel inside the Elenco tab holding the header strip in NORTH and the list in CENTER; the
     * filter handlers re-add fixedScroll to it.
     */
    private javax.swing.JPanel p;
    // End of variables declaration//GEN-END:variables
}
