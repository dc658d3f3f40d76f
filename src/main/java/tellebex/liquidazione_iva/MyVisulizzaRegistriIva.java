/*
 * Shows an internal window where the user picks a year and some VAT registers, then loads the
 * matching register rows into a list with a summary table below it and shows the amounts of the
 * picked row on a details tab. The constructor builds the table models, the row sorters and one
 * match-all regex filter per column. It then lays out the generated form, adds the two table
 * pairs, reads the register checkboxes from the database, installs listeners and restores the
 * saved window bounds. Pressing Filtra runs filtra and then filtra_riepilogo; filtra stores its
 * SQL in query_da_passare, which the column search editor and the print button build on, so both
 * depend on a prior filter. A selection in the list flows through valueChanged or mouseClicked to
 * seleziona and riempi_campi. The search editor narrows rows in memory through the sorter, or
 * queries the database again once non_tutte_le_righe is set.
 */
package tellebex.liquidazione_iva;

import tellebex.configurazioni.ConfigurazioneFinestre;
import tellebex.configurazioni.Configurazioni;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JInternalFrame;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.RowFilter;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableRowSorter;

import utils.Funzioni;
import utils.FunzioniDate;
import utils.GenericTableRenderer;
import utils.MyTrace;
import utils.RicercaCellEditor;
import utils.RicercaCellRenderer;
import utils.TimeFormatter;
import utils.ToolTipHeader;

/**
 * Registers itself as the selection and mouse listener of both data tables; of its listener
 * methods only valueChanged and mouseClicked contain code.
 */
public class MyVisulizzaRegistriIva extends JInternalFrame implements ListSelectionListener,MouseListener,InternalFrameListener{
    //componenti del mio toolbar
    JToolBar jToolBarMod;
    //AGGIUNGO IL MIO TABLE MODEL
    IvaTableModel itm;
    /**
     * Summary model, filled only by filtra_riepilogo from insieme_ri.vettoreRiepilogoIva.
     */
    RiepilogoIvaTableModel ritm;
    /**
     * Runs the list queries and keeps the loaded rows in vettoreIva; seleziona indexes that vector
     * with model row numbers, so it must hold the same rows as itm.
     */
    InsiemeIva insieme_i;
    /**
     * Loads the summary rows for the chosen year and checkboxes into vettoreRiepilogoIva.
     */
    InsiemeRiepilogoIva insieme_ri;
    //mi servono per far lavorare la tabella
    JScrollPane scroll,scrollRiepilogo;
    /**
     * The list table and the summary table, both in single-row selection mode.
     */
    JTable jTableIva,jTableRiepilogo;
    /**
     * Model of the search table placed above the list table; its cells are edited with TextEditor
     * to drive the column filters.
     */
    IvaFixedModel ifm;
    RiepilogoIvaFixedModel rifm;
    /**
     * Scroll panes and tables of the search rows; the header of each search table is the only
     * column header visible above its data table.
     */
    JScrollPane fixedScroll,fixedScrollRiepilogo;
    /**
     * fixedTable gets TextEditor and the tooltip header; fixedTableRiepilogo gets TextEditor and
     * the same renderer setup from formatta.
     */
    JTable fixedTable,fixedTableRiepilogo;
    
    //filtro ricerca---------------
    private TableRowSorter<IvaTableModel> sorter;
    /**
     * Combined AND filter rebuilt by TextEditor.newFilter and installed on sorter.
     */
    RowFilter<IvaTableModel,Object> rf = null;//va creato cosi se no il codice è sbagliato
    /**
     * One regex filter per column of itm, stored at the column's index, so andFilters.set(col,
     * ...) in newFilter replaces exactly that column's condition.
     */
    ArrayList<RowFilter<IvaTableModel,Object>> andFilters = new ArrayList<RowFilter<IvaTableModel,Object>>();
    //-----------------------------
    
    //variabili globali
    private TableRowSorter<RiepilogoIvaTableModel> sorterRiepilogo;
    /**
     * When true, valueChanged and mouseClicked map the view row to a model row through the sorter;
     * when false the view row is used directly as the model row.
     */
    boolean in_filter=true;
    boolean in_modifica=false;
    boolean in_new=false;
    /**
     * Chooses the search mode: false filters loaded rows in memory, true re-runs the query with
     * LIKE conditions; filtra_riepilogo sets it to true when the summary reaches the configured
     * row limit.
     */
    boolean non_tutte_le_righe=false;
    /**
     * Row currently shown in the Dettagli fields; null until seleziona runs, and riempi_campi
     * reads it without a check.
     */
    public Iva i_selezione;
    /**
     * Public selection slot for the summary table; no method of this class assigns it.
     */
    public RiepilogoIva ri_selezione;
    //informo il programma sechiamante
    Funzioni f=new Funzioni();
    /**
     * Public reference to another internal frame; this class only declares it.
     */
    public JInternalFrame chiamante;
    //---------------------------------------
    
    private TimeFormatter df=null;
    //per la parte di visualizzazione aggiungo le date
    FunzioniDate fda;
    /**
     * Register checkboxes in display order: element 0 is "Tutto" and each later element is a
     * register whose name holds its id; filtra and filtra_riepilogo rely on this order.
     */
    Vector condizioni_check;
    /**
     * SQL of the last filtra call, ending in the closing parenthesis of the register list; it
     * stays empty until Filtra is pressed.
     */
    String query_da_passare="";

    /**
     * Creates new form MyVisualizzaRegistriIva
     */
    public MyVisulizzaRegistriIva() { 
        // The vector must exist before aggiungi_condizioni adds the checkboxes to it.
        condizioni_check=new Vector();
        fda= new FunzioniDate();
        
        // Models are built before the JTables, sorters and filter list that wrap them.
        itm=new IvaTableModel();
        ritm=new RiepilogoIvaTableModel();
        insieme_i=new InsiemeIva();
        insieme_ri=new InsiemeRiepilogoIva();
        jTableIva=new JTable(itm);  
        //permetto la selezione di una sola riga
        jTableIva.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        //continuo la preparazione dei filtri ordinamento
        sorter = new TableRowSorter<IvaTableModel>(itm);
        //riempo le condizioni di filtraggio
        int i=0;
        // Builds one entry per model column so every index used by newFilter already exists; with
        // n columns the list holds entries 0 to n-1.
        while (i<itm.getColumnCount()){
            // The case-insensitive flag with an empty pattern matches every value, so at start no
            // row is hidden.
            RowFilter<IvaTableModel,Object> rf_local = RowFilter.regexFilter("(?i)" , i);
            andFilters.add(i,rf_local);
            i++;
        }
        
        // The summary table is wired like the list table, but only sorterRiepilogo is attached and
        // no filter list is built for it.
        jTableRiepilogo=new JTable(ritm);
        //permetto la selezione di una sola riga
        jTableRiepilogo.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        //continuo la preparazione dei filtri ordinamento
        sorterRiepilogo = new TableRowSorter<RiepilogoIvaTableModel>(ritm);
        
        //mi preparo le tabelle per il fixo delle prime colonne
        ifm=new IvaFixedModel();
        // Both search tables are built here so aggiungi_tabelle can place them;
        // AUTO_RESIZE_ALL_COLUMNS lets their columns share the pane width.
        ifm.setFIXED_NUM(0);
        fixedTable=new JTable(ifm);
        fixedTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        
        //mi preparo le tabelle righe per il fixo delle prime colonne
        rifm=new RiepilogoIvaFixedModel();
        // The summary search table is built the same way as the list one.
        rifm.setFIXED_NUM(0);
        fixedTableRiepilogo=new JTable(rifm);
        fixedTableRiepilogo.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        
        
        // Must run first: aggiungi_tabelle fills p and p_riepilogo, aggiungi_condizioni adds to
        // p1, and visualizzazione and formatta use text fields and tables, all created by
        // initComponents.
        initComponents();
        // The toolbar built here is held in jToolBarMod; the constructor does not place it in the
        // frame.
        crea_toolbar();
        aggiungi_tabelle();
   
        // Runs after the generated layout so the checkboxes take grid column 2 of p1 below the
        // year combo at row 1.
        aggiungi_condizioni();//i filtri aggiuntivi
        // Installs listeners, renderers, the search editors and the tooltip headers; it selects
        // row 0 of still empty tables, which valueChanged ignores.
        formatta();
        visualizzazione();//gestisco le posizioni dei campi da visualizzare/dissabilitare
        // Runs last in the setup chain; its body is empty.
        controlla_diritti();
        //risistemo le dimensioni della finestra
        this.setLocation(ConfigurazioneFinestre.GetPoint(this.getClass().getName(), new Point(200, 0)));
        this.setSize(ConfigurazioneFinestre.GetDimension(this.getClass().getName(), new Dimension(900,800)));      
        // Elements 1 to 5 of the returned vector fill the year combo and element 0 is not added;
        // the vector needs at least six entries, or elementAt throws. The first item added becomes
        // the default selection.
        Vector anni=fda.ultimi_anni(5);
        jComboAnno.addItem(anni.elementAt(1));
        jComboAnno.addItem(anni.elementAt(2));
        jComboAnno.addItem(anni.elementAt(3));
        jComboAnno.addItem(anni.elementAt(4));
        jComboAnno.addItem(anni.elementAt(5));//aggiungo il combo box con l'anno che mi serve
    }
    private void controlla_diritti(){
        
    }
    /**
     * Reads every row of conf_registri_iva and turns each one into a checkbox in p1, below a
     * leading "Tutto" box; a checkbox's name holds the register id and its text the description.
     */
    private void aggiungi_condizioni(){
        try {
            String query_seleziona_registri="Select * from conf_registri_iva";
            // Uses the shared connection held by the Configurazioni singleton; the result set is
            // closed through the same connection object.
            ResultSet res=Configurazioni.getIstanza().connessione.eseguiQuery(query_seleziona_registri);
            JCheckBox tutto=new JCheckBox();
            tutto.setName("Tutto");
            tutto.setText("Tutto");
            // "Tutto" sits at grid row 3 of column 2, and registers follow from row 4 down, one
            // per row.
            GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            gridBagConstraints1.gridx = 2;
            gridBagConstraints1.gridy = 3;
            gridBagConstraints1.anchor = GridBagConstraints.WEST;
            gridBagConstraints1.insets = new Insets(0, 10, 0, 0);
            p1.add(tutto,gridBagConstraints1);
            // Added first so it is always element 0, the one filtra tests before looking at the
            // registers.
            condizioni_check.add(tutto);
            // Next free grid row; each register row read moves it down by one.
            int contatore=4;
            while (res.next()){
                //mi preparo tutti i checkbox che mi servono della selezione
                JCheckBox condizione=new JCheckBox();
                // The id is read as a string and later pasted unquoted into filtra's SQL as
                // idconf_registri_iva= <id>.
                condizione.setName(res.getString("idconf_registri_iva"));
                condizione.setText(res.getString("descrizione"));
                GridBagConstraints gridBagConstraints = new GridBagConstraints();
                gridBagConstraints.gridx = 2;
                gridBagConstraints.gridy = contatore;
                gridBagConstraints.anchor = GridBagConstraints.WEST;
                gridBagConstraints.insets = new Insets(0, 10, 0, 0);
                p1.add(condizione,gridBagConstraints);
                contatore++;
                condizioni_check.add(condizione); 
            }   
            Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
        } catch (SQLException ex) {
            // On an SQL error the failure is only logged; checkboxes added before it stay in p1
            // and in condizioni_check.
            Logger.getLogger(MyVisulizzaRegistriIva.class.getName()).log(Level.SEVERE, null, ex);
        }
        
    }
    /**
     * Builds the Salva and Annulla buttons in jToolBarMod; both action listeners have empty
     * bodies.
     */
    private void crea_toolbar(){
        //creo e preparo la casella della toolbar
        jToolBarMod=new JToolBar();
        //preparo i miei bottoni   
        JButton jButtonSalva=new javax.swing.JButton();
        JButton jButtonAnnulla=new javax.swing.JButton();
        //creo i vari tasti
        jButtonSalva.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/document-save-as.png"))); // NOI18N
        jButtonSalva.setText("Salva");
        jButtonSalva.setFocusable(true);
        jButtonSalva.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButtonSalva.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                
            }
        });
        jToolBarMod.add(jButtonSalva);
        
        jButtonAnnulla.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/edit-undo.png"))); // NOI18N
        jButtonAnnulla.setText("Annulla");
        jButtonAnnulla.setFocusable(true);
        jButtonAnnulla.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButtonAnnulla.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
               
            }
        });
        jToolBarMod.add(jButtonAnnulla);
        
    }
    private void aggiungi_tabelle(){
        //rifaccio la tabella che mi serve per far funzionare il fixo delle colonne da nuovo...
        scroll = new JScrollPane(jTableIva) {

            // Swallows the header that JTable installs when placed in a scroll pane, so the search
            // table above supplies the only visible header. The horizontal bar of this pane is
            // then hidden, so the search pane's bar moves it.
            public void setColumnHeaderView(Component view) {

            }
            
        };
        
        
        //nascondo la barra orizzontale
        scroll.setHorizontalScrollBarPolicy(
                ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        
        //aggiungo la tabella fissa dei filtri
        fixedScroll = new JScrollPane(fixedTable);
        

        // The search pane keeps a vertical bar slot at all times, taking the same width as the
        // data pane's bar.
        fixedScroll
                .setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);

        // In the NORTH slot of a BorderLayout only the height counts, so the search row area is 25
        // pixels high.
        fixedScroll.setPreferredSize(new Dimension(400, 25));

        // The real bar is read only for its preferred size before it is replaced.
        JScrollBar bar = fixedScroll.getVerticalScrollBar();

        // Bar that takes space but paints nothing, so the search pane keeps a blank vertical bar
        // slot.
        JScrollBar dummyBar = new JScrollBar() {

            public void paint(Graphics g) {

            }
        };

        // Copies the real bar's size so the reserved width equals a normal scrollbar.
        dummyBar.setPreferredSize(bar.getPreferredSize());

        fixedScroll.setVerticalScrollBar(dummyBar);

        // Declared final so the anonymous listener below can capture it.
        final JScrollBar bar1 = scroll.getHorizontalScrollBar();

        JScrollBar bar2 = fixedScroll.getHorizontalScrollBar();

        // Linking runs one way: moving the search pane's horizontal bar copies its value onto the
        // data pane's hidden bar, so both tables scroll sideways together.
        bar2.addAdjustmentListener(new AdjustmentListener() {

            @Override
            public void adjustmentValueChanged(AdjustmentEvent e) {
                bar1.setValue(e.getValue());
            }
        });


        // Sets the same model again before the sorter is attached.
        jTableIva.setModel(itm);
        // setAutoCreateRowSorter(true) builds a default sorter at once; calling setRowSorter on
        // the next line replaces it with sorter, which the search filters use. Swapping the two
        // calls would lose the filtering sorter.
        jTableIva.setAutoCreateRowSorter(true);
        jTableIva.setRowSorter(sorter);
        // The table fills the visible height even with few rows.
        jTableIva.setFillsViewportHeight(true);
        // The data pane fills the centre of p and the search pane sits above it.
        p.add(scroll, BorderLayout.CENTER);
        p.add(fixedScroll, BorderLayout.NORTH);
        
        //REPLICO TUTTE LE MODIFICHE QUI------------------
        
        scrollRiepilogo = new JScrollPane(jTableRiepilogo) {

            // Same suppression of the automatic header as for the list pane, for the summary
            // table.
            public void setColumnHeaderView(Component view) {

            }
            
        };
        
        
        //nascondo la barra orizzontale
        scrollRiepilogo.setHorizontalScrollBarPolicy(
                ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        
        //aggiungo la tabella fissa dei filtri
        fixedScrollRiepilogo = new JScrollPane(fixedTableRiepilogo);
        

        // Same reserved vertical slot as on the list's search pane.
        fixedScrollRiepilogo
                .setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);

        fixedScrollRiepilogo.setPreferredSize(new Dimension(400, 25));

        JScrollBar bar_riepilogo = fixedScrollRiepilogo.getVerticalScrollBar();

        // Invisible bar for the summary search pane, sized from its real bar below.
        JScrollBar dummyBar_riepilogo = new JScrollBar() {

            public void paint(Graphics g) {

            }
        };

        dummyBar_riepilogo.setPreferredSize(bar_riepilogo.getPreferredSize());

        fixedScrollRiepilogo.setVerticalScrollBar(dummyBar_riepilogo);

        final JScrollBar bar1_riepilogo = scrollRiepilogo.getHorizontalScrollBar();

        JScrollBar bar2_riepilogo = fixedScrollRiepilogo.getHorizontalScrollBar();

        // Horizontal scrolling of the summary search pane drives the hidden bar of the summary
        // data pane.
        bar2_riepilogo.addAdjustmentListener(new AdjustmentListener() {

            @Override
            public void adjustmentValueChanged(AdjustmentEvent e) {
                bar1_riepilogo.setValue(e.getValue());
            }
        });


        // As for the list table, the auto-created sorter is replaced at once by sorterRiepilogo.
        jTableRiepilogo.setModel(ritm);
        jTableRiepilogo.setAutoCreateRowSorter(true);
        jTableRiepilogo.setRowSorter(sorterRiepilogo);
        jTableRiepilogo.setFillsViewportHeight(true);
        // The summary pair is laid out in p_riepilogo the same way as the list pair in p.
        p_riepilogo.add(scrollRiepilogo, BorderLayout.CENTER);
        p_riepilogo.add(fixedScrollRiepilogo, BorderLayout.NORTH);
    }
    
    /**
     * Disables the four detail fields so they only display what riempi_campi writes into them.
     */
    public void visualizzazione(){
        //posizioni dei dati accessari nelle varie tab
        jTextImponibile.setEnabled(false);
        jTextImposta.setEnabled(false);
        jTextImpostaIndetraibile.setEnabled(false);
        jTextNumeroDocumento.setEnabled(false); 
    }
    /**
     * Called by the constructor and by TextEditor after each search change, so every step here
     * must be safe to repeat.
     */
    public void formatta(){
        //la mia tabella deve avere la possibilità di essere seleionata in una cella
        ListSelectionModel listSelectionModel = jTableIva.getSelectionModel();
        // Removing before adding keeps one registration even though formatta runs many times;
        // without it each search would add another listener and valueChanged would run once per
        // copy.
        listSelectionModel.removeListSelectionListener(this);
        listSelectionModel.addListSelectionListener(this);
        // The selection event runs valueChanged, which shows row 0 in the details when the table
        // has rows; on an empty table the row check there fails and nothing is selected.
        jTableIva.getSelectionModel().setSelectionInterval(0, 0);//mi seleziona per forza la prima riga
        //rendo le varie righe della tabella a strisce
        jTableIva.setDefaultRenderer(Object.class, new GenericTableRenderer());
        //mi imposto la tabella e l'edito
        fixedTable.setRowHeight(30);
        // Each call installs a new TextEditor on the search table's String columns, replacing the
        // one installed before.
        fixedTable.setDefaultEditor(String.class, new TextEditor());//con questo ascolto i filtri
        fixedTable.setDefaultRenderer(Object.class, new RicercaCellRenderer());
        fixedTable.getColumnModel().getColumn(2);
        // Same remove-then-add pattern, so one double-click opens the details once.
        jTableIva.removeMouseListener(this);
        jTableIva.addMouseListener(this);
        
        //------------------------------------------------------E LE STESSE IDENTICHE IN QUESTE DUE TABELLE------------
        
        //la mia tabella deve avere la possibilità di essere seleionata in una cella
        ListSelectionModel listSelectionModelRiepilogo = jTableRiepilogo.getSelectionModel();
        // Selections in the summary table also reach valueChanged, which reads only jTableIva's
        // selection.
        listSelectionModelRiepilogo.removeListSelectionListener(this);
        listSelectionModelRiepilogo.addListSelectionListener(this);
        // Row 0 of the summary table is selected in the same way.
        jTableRiepilogo.getSelectionModel().setSelectionInterval(0, 0);//mi seleziona per forza la prima riga
        //rendo le varie righe della tabella a strisce
        jTableRiepilogo.setDefaultRenderer(Object.class, new GenericTableRenderer());
        //mi imposto la tabella e l'edito
        fixedTableRiepilogo.setRowHeight(30);
        // The summary search table gets its own TextEditor instance; the editor class works on
        // andFilters and sorter of the list table.
        fixedTableRiepilogo.setDefaultEditor(String.class, new TextEditor());//con questo ascolto i filtri
        fixedTableRiepilogo.setDefaultRenderer(Object.class, new RicercaCellRenderer());
        fixedTableRiepilogo.getColumnModel().getColumn(2);
        // Double-clicks on the summary table also reach mouseClicked, which reads only jTableIva's
        // selection.
        jTableRiepilogo.removeMouseListener(this);
        jTableRiepilogo.addMouseListener(this);
        // Runs last, after the renderers, and replaces the table headers with tooltip headers.
        header_tebella();//aggiungo il tooltipheader sulle tabelle iva
    }
    /**
     * Gives the list table and its search table new tooltip headers with the same six strings, one
     * per column position, and blocks column resizing on both. The two tables have separate column
     * models, so a drag on one would not move the other. Any exception thrown here is discarded.
     */
    public void header_tebella(){
        try {
            String toolTipStr[] = {"Numero Documento / Anno","Numero Protocollo IVA",
                "Registro IVA","Imponibile","Imposta","Imposta Indetraibile"};
            ToolTipHeader header1 = new ToolTipHeader(jTableIva.getColumnModel());
            ToolTipHeader header2 = new ToolTipHeader(fixedTable.getColumnModel());
            header1.setToolTipStrings(toolTipStr);
            header2.setToolTipStrings(toolTipStr);
            fixedTable.setTableHeader(header2);
            jTableIva.setTableHeader(header1);
            header1.setResizingAllowed(false);
            header2.setResizingAllowed(false);
        } catch (Exception e){}
    }
    /**
     * Builds the list query for the chosen year and registers, stores it in query_da_passare,
     * loads it and pushes the rows into itm. Example: with "Tutto" unchecked and registers 3 and 7
     * checked, the WHERE ends "and ( conf_registri_iva.idconf_registri_iva= 3  OR
     * conf_registri_iva.idconf_registri_iva= 7  )".
     */
    public void filtra(){
       //richiamo l'insieme che mi gestisce le query
        String query_seleziona="select registro_iva.*, registro.*, registro.protocollo_iva as protocollo_iva2, " +
                "conf_registri_iva.* from registro_iva " +
                "left join registro on registro_iva.id_registro=registro.idregistro " +
                "left join conf_registri_iva on registro_iva.id_conf_registri_iva=conf_registri_iva.idconf_registri_iva " +
                " where anno='"+jComboAnno.getSelectedItem().toString()+"' and (";
        
        // Element 0 is "Tutto"; when it is checked the register list is skipped and the condition
        // becomes the literal 1, which the database treats as true for every row.
        if (!((JCheckBox)condizioni_check.elementAt(0)).isSelected()){
            // ci_passo puts " OR " before every condition except the first; ho_aggiunto records
            // whether any register was added.
            boolean ci_passo=false;
            boolean ho_aggiunto=false;
            // Walks all checkboxes, including "Tutto", which the name test below skips.
            Iterator i=condizioni_check.iterator();
            while (i.hasNext()){
                JCheckBox check=(JCheckBox) i.next();
                if (check.isSelected() && !check.getName().equals("Tutto")){
                    if (ci_passo)
                        query_seleziona=query_seleziona+" OR ";
                    // The register id from the checkbox name goes into the SQL as a bare value.
                    query_seleziona=query_seleziona+" conf_registri_iva.idconf_registri_iva= "+check.getName()+" ";
                    ci_passo=true;
                    ho_aggiunto=true;
                }
            }  
            // With no register checked the parenthesis is closed around 1, so all registers match,
            // the same as checking "Tutto".
            if (!ho_aggiunto)
                query_seleziona=query_seleziona+"1)";
            else
                query_seleziona=query_seleziona+" )";
        } else
            query_seleziona=query_seleziona+"1 )";
        // Kept without ORDER BY or LIMIT, so the database search in TextEditor and the print
        // routine can append " AND ..." after its closing parenthesis.
        query_da_passare=query_seleziona;
        // Loading replaces insieme_i.vettoreIva, and setDataIva then hands that vector to the
        // model, keeping model rows and vector elements aligned for seleziona.
        insieme_i.caricamento(query_seleziona);
        itm.setDataIva(insieme_i.vettoreIva);
    }
    /**
     * Resets the summary label first, so repeated filtering does not pile up names; it then loads
     * the summary from conf_aliquote_iva with the chosen year and the checkbox list.
     */
    public void filtra_riepilogo(){
        //richiamo l'insieme che mi gestisce le query
        jLabelRiepilogoRegistriIVA.setText("Riepilogo Registri IVA:");
        String query_seleziona="SELECT * FROM conf_aliquote_iva";
        insieme_ri.caricamento(query_seleziona,jComboAnno.getSelectedItem().toString(),condizioni_check);
        // Passes the loaded summary vector to ritm.
        ritm.setDataRiepilogoIva(insieme_ri.vettoreRiepilogoIva);
        // A configured limit of 0 leaves the search mode unchanged; otherwise a summary with at
        // least that many rows switches searches to the database. Example: limit 100 and 100
        // summary rows set non_tutte_le_righe to true.
        if (Configurazioni.righe_ricerca!=0)
            if (this.insieme_ri.vettoreRiepilogoIva.size()>=Configurazioni.righe_ricerca)
                this.non_tutte_le_righe=true;
        //aggiungo sotto la tabella i tipi di registri visualizzati
        Iterator i=condizioni_check.iterator();
        while (i.hasNext()){
            JCheckBox check=(JCheckBox) i.next();
            if (check.isSelected() && !jLabelRiepilogoRegistriIVA.getText().equals("Riepilogo Registri IVA: Tutto"))
                jLabelRiepilogoRegistriIVA.setText(jLabelRiepilogoRegistriIVA.getText()+" "+check.getText());
        }     
    }
    /**
     * Takes a model row index; callers check it against itm.getRowCount, which keeps it inside
     * vettoreIva because the model holds that same vector.
     */
    public void seleziona(int row){
        i_selezione=new Iva();
        // The element of vettoreIva at the model row becomes the shown row and the new Iva from
        // the line above is replaced.
        i_selezione=(Iva)insieme_i.vettoreIva.elementAt(row);
        riempi_campi();
    }
    /**
     * Writes the amounts of i_selezione through formattaNumero, and the document number as
     * "<num_doc>  del  <anno>"; i_selezione must be set first.
     */
    public void riempi_campi(){
        jTextImponibile.setText(f.formattaNumero(""+i_selezione.getImponibile()));
        jTextImposta.setText(f.formattaNumero(""+i_selezione.getImposta()));
        jTextImpostaIndetraibile.setText(f.formattaNumero(""+i_selezione.getImposta_ind()));
        jTextNumeroDocumento.setText(""+i_selezione.getNum_doc()+"  del  "+i_selezione.getAnno());
    }

    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jToolBar1 = new javax.swing.JToolBar();
        jSeparator1 = new javax.swing.JToolBar.Separator();
        jButtonFirst = new javax.swing.JButton();
        jButtonPrevious = new javax.swing.JButton();
        jButtonNext = new javax.swing.JButton();
        jButtonLast = new javax.swing.JButton();
        jSeparator2 = new javax.swing.JToolBar.Separator();
        jButtonStampa = new javax.swing.JButton();
        jLabel13 = new javax.swing.JLabel();
        jLabel29 = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        jTabbedPane1 = new javax.swing.JTabbedPane();
        jPanelFiltro = new javax.swing.JPanel();
        p1 = new javax.swing.JPanel();
        jLabelClientiOFornitori = new javax.swing.JLabel();
        jLabel1 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        jLabel5 = new javax.swing.JLabel();
        jLabel6 = new javax.swing.JLabel();
        jLabel7 = new javax.swing.JLabel();
        jLabel8 = new javax.swing.JLabel();
        jComboAnno = new javax.swing.JComboBox<>();
        jButtonFiltro = new javax.swing.JButton();
        jPanelElenco = new javax.swing.JPanel();
        p = new javax.swing.JPanel();
        p_riepilogo = new javax.swing.JPanel();
        jPanel1 = new javax.swing.JPanel();
        jLabelRiepilogoRegistriIVA = new javax.swing.JLabel();
        jLabel21 = new javax.swing.JLabel();
        jLabel22 = new javax.swing.JLabel();
        jLabel23 = new javax.swing.JLabel();
        jLabel24 = new javax.swing.JLabel();
        jLabel25 = new javax.swing.JLabel();
        jLabel26 = new javax.swing.JLabel();
        jLabel27 = new javax.swing.JLabel();
        jLabel28 = new javax.swing.JLabel();
        jLabel30 = new javax.swing.JLabel();
        jPanelDettagli = new javax.swing.JPanel();
        p2 = new javax.swing.JPanel();
        jTextNumeroDocumento = new javax.swing.JTextField();
        jLabelNumDoc = new javax.swing.JLabel();
        jLabelNumDoc1 = new javax.swing.JLabel();
        jTextImposta = new javax.swing.JTextField();
        jLabelNumDoc4 = new javax.swing.JLabel();
        jTextImponibile = new javax.swing.JTextField();
        jLabel9 = new javax.swing.JLabel();
        jLabel10 = new javax.swing.JLabel();
        jLabel11 = new javax.swing.JLabel();
        jLabel12 = new javax.swing.JLabel();
        jLabel14 = new javax.swing.JLabel();
        jLabel15 = new javax.swing.JLabel();
        jTextImpostaIndetraibile = new javax.swing.JTextField();
        jLabel16 = new javax.swing.JLabel();
        jLabel17 = new javax.swing.JLabel();
        jLabel18 = new javax.swing.JLabel();
        jLabel19 = new javax.swing.JLabel();
        jLabel20 = new javax.swing.JLabel();
        jLabelNumDoc9 = new javax.swing.JLabel();
        jLabelAvviso = new javax.swing.JLabel();

        // Frame can be closed, iconified, maximized and resized; the listener added below saves
        // each move and resize.
        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("I.V.A. \\ Visualizza Registri");
        // Every move or resize of the frame stores its bounds under the class name, and the
        // constructor reads them back on the next opening.
        addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentMoved(java.awt.event.ComponentEvent evt) {
                posizione_finestra(evt);
            }
            public void componentResized(java.awt.event.ComponentEvent evt) {
                finestra_ridimensionata(evt);
            }
        });

        jToolBar1.setRollover(true);
        jToolBar1.setName("jToolBar1"); // NOI18N

        jSeparator1.setName("jSeparator1"); // NOI18N
        jToolBar1.add(jSeparator1);

        jButtonFirst.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/go-first.png"))); // NOI18N
        jButtonFirst.setFocusable(false);
        jButtonFirst.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jButtonFirst.setName("jButtonFirst"); // NOI18N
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
        jButtonPrevious.setName("jButtonPrevious"); // NOI18N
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
        jButtonNext.setName("jButtonNext"); // NOI18N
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
        jButtonLast.setName("jButtonLast"); // NOI18N
        jButtonLast.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButtonLast.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonLastActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonLast);

        jSeparator2.setName("jSeparator2"); // NOI18N
        jToolBar1.add(jSeparator2);

        jButtonStampa.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/document-print.png"))); // NOI18N
        jButtonStampa.setFocusable(false);
        jButtonStampa.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jButtonStampa.setName("jButtonStampa"); // NOI18N
        jButtonStampa.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButtonStampa.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonStampaActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonStampa);

        jLabel13.setText("                                         ");
        jLabel13.setName("jLabel13"); // NOI18N
        jToolBar1.add(jLabel13);

        jLabel29.setText("                    ");
        jLabel29.setName("jLabel29"); // NOI18N
        jToolBar1.add(jLabel29);

        // The navigation and print toolbar sits at the top of the content pane.
        getContentPane().add(jToolBar1, java.awt.BorderLayout.NORTH);

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        jTabbedPane1.setName("jTabbedPane1"); // NOI18N

        jPanelFiltro.setName("jPanelFiltro"); // NOI18N
        jPanelFiltro.setLayout(new java.awt.BorderLayout());

        p1.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        p1.setName("p1"); // NOI18N
        p1.setLayout(new java.awt.GridBagLayout());

        // The "Anno" label takes cell (0,1) and the year combo cell (2,1), on the same row.
        jLabelClientiOFornitori.setText("Anno");
        jLabelClientiOFornitori.setName("jLabelClientiOFornitori"); // NOI18N
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(0, 0, 0, 10);
        p1.add(jLabelClientiOFornitori, gridBagConstraints);

        // Blank labels hold grid cells open and give the filter grid its spacing.
        jLabel1.setText("   ");
        jLabel1.setName("jLabel1"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        p1.add(jLabel1, gridBagConstraints);

        jLabel2.setText("   ");
        jLabel2.setName("jLabel2"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        p1.add(jLabel2, gridBagConstraints);

        jLabel3.setText("   ");
        jLabel3.setName("jLabel3"); // NOI18N
        p1.add(jLabel3, new GridBagConstraints());

        jLabel4.setText("   ");
        jLabel4.setName("jLabel4"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 8;
        p1.add(jLabel4, gridBagConstraints);

        jLabel5.setText("   ");
        jLabel5.setName("jLabel5"); // NOI18N
        p1.add(jLabel5, new GridBagConstraints());

        jLabel6.setText("   ");
        jLabel6.setName("jLabel6"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        p1.add(jLabel6, gridBagConstraints);

        jLabel7.setText("   ");
        jLabel7.setName("jLabel7"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        p1.add(jLabel7, gridBagConstraints);

        jLabel8.setText("   ");
        jLabel8.setName("jLabel8"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 6;
        p1.add(jLabel8, gridBagConstraints);

        // The combo starts empty; the constructor adds the years after initComponents returns.
        jComboAnno.setName("jComboAnno"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        p1.add(jComboAnno, gridBagConstraints);

        // Filtra sits at grid row 9 of column 2, below the checkboxes that start at row 3.
        jButtonFiltro.setText("Filtra");
        jButtonFiltro.setName("jButtonFiltro"); // NOI18N
        jButtonFiltro.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonFiltroActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 9;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        p1.add(jButtonFiltro, gridBagConstraints);

        jPanelFiltro.add(p1, java.awt.BorderLayout.CENTER);

        // Tab index 0; the Filtra button and mouseClicked select tabs by index, so the order
        // Filtro, Elenco, Dettagli must stay as it is.
        jTabbedPane1.addTab("Filtro", jPanelFiltro);

        jPanelElenco.setLayout(new java.awt.BorderLayout());

        // p holds the list table pair at the top of the Elenco tab with a preferred height of 300.
        p.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        p.setMinimumSize(new java.awt.Dimension(2, 50));
        p.setName("p"); // NOI18N
        p.setPreferredSize(new java.awt.Dimension(2, 300));
        p.setLayout(new java.awt.BorderLayout());
        jPanelElenco.add(p, java.awt.BorderLayout.PAGE_START);

        // p_riepilogo holds the summary pair at the bottom of the Elenco tab with a preferred
        // height of 250.
        p_riepilogo.setMaximumSize(new java.awt.Dimension(2147483647, 100000));
        p_riepilogo.setMinimumSize(new java.awt.Dimension(0, 150));
        p_riepilogo.setName("p_riepilogo"); // NOI18N
        p_riepilogo.setPreferredSize(new java.awt.Dimension(500, 250));
        p_riepilogo.setLayout(new java.awt.BorderLayout());
        jPanelElenco.add(p_riepilogo, java.awt.BorderLayout.PAGE_END);

        // The middle panel carries only the summary label and blank spacer labels.
        jPanel1.setMaximumSize(new java.awt.Dimension(2147483647, 20));
        jPanel1.setName("jPanel1"); // NOI18N

        // Starting text, reset by filtra_riepilogo before it appends the chosen register names.
        jLabelRiepilogoRegistriIVA.setText("Riepilogo Registri IVA:");
        jLabelRiepilogoRegistriIVA.setName("jLabelRiepilogoRegistriIVA"); // NOI18N

        jLabel21.setText("     ");
        jLabel21.setName("jLabel21"); // NOI18N

        jLabel22.setText("     ");
        jLabel22.setName("jLabel22"); // NOI18N

        jLabel23.setText("     ");
        jLabel23.setName("jLabel23"); // NOI18N

        jLabel24.setText("     ");
        jLabel24.setName("jLabel24"); // NOI18N

        jLabel25.setText("     ");
        jLabel25.setName("jLabel25"); // NOI18N

        jLabel26.setText("     ");
        jLabel26.setName("jLabel26"); // NOI18N

        jLabel27.setText("                                                                                               ");
        jLabel27.setName("jLabel27"); // NOI18N

        jLabel28.setText("     ");
        jLabel28.setName("jLabel28"); // NOI18N

        jLabel30.setText("     ");
        jLabel30.setName("jLabel30"); // NOI18N

        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel27)
                    .addComponent(jLabel28)
                    .addComponent(jLabel26)
                    .addComponent(jLabel24)
                    .addComponent(jLabel21)
                    .addComponent(jLabel25)
                    .addComponent(jLabel22)
                    .addComponent(jLabel30)
                    .addComponent(jLabel23)
                    .addComponent(jLabelRiepilogoRegistriIVA))
                .addGap(686, 686, 686))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel27)
                    .addComponent(jLabel28)
                    .addComponent(jLabel26)
                    .addComponent(jLabel24)
                    .addComponent(jLabel21)
                    .addComponent(jLabel25)
                    .addComponent(jLabel22)
                    .addComponent(jLabel30)
                    .addComponent(jLabel23))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 34, Short.MAX_VALUE)
                .addComponent(jLabelRiepilogoRegistriIVA))
        );

        jPanelElenco.add(jPanel1, java.awt.BorderLayout.CENTER);

        // Tab index 1, selected by jButtonFiltroActionPerformed after loading.
        jTabbedPane1.addTab("Elenco", jPanelElenco);

        jPanelDettagli.setName("jPanelDettagli"); // NOI18N
        jPanelDettagli.setLayout(new java.awt.BorderLayout());

        p2.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        p2.setName("p2"); // NOI18N
        p2.setLayout(new java.awt.GridBagLayout());

        // The detail fields sit in a grid: number and tax in column 0, taxable amount and
        // non-deductible tax in column 2.
        jTextNumeroDocumento.setMinimumSize(new java.awt.Dimension(80, 20));
        jTextNumeroDocumento.setName("jTextNumeroDocumento"); // NOI18N
        jTextNumeroDocumento.setPreferredSize(new java.awt.Dimension(220, 25));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        p2.add(jTextNumeroDocumento, gridBagConstraints);

        jLabelNumDoc.setText("Numero Documento");
        jLabelNumDoc.setName("jLabelNumDoc"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        p2.add(jLabelNumDoc, gridBagConstraints);

        jLabelNumDoc1.setText("Imposta");
        jLabelNumDoc1.setName("jLabelNumDoc1"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        p2.add(jLabelNumDoc1, gridBagConstraints);

        jTextImposta.setMinimumSize(new java.awt.Dimension(80, 20));
        jTextImposta.setName("jTextImposta"); // NOI18N
        jTextImposta.setPreferredSize(new java.awt.Dimension(220, 25));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        p2.add(jTextImposta, gridBagConstraints);

        jLabelNumDoc4.setText("Imponibile");
        jLabelNumDoc4.setName("jLabelNumDoc4"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        p2.add(jLabelNumDoc4, gridBagConstraints);

        jTextImponibile.setMinimumSize(new java.awt.Dimension(80, 20));
        jTextImponibile.setName("jTextImponibile"); // NOI18N
        jTextImponibile.setPreferredSize(new java.awt.Dimension(220, 25));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        p2.add(jTextImponibile, gridBagConstraints);

        jLabel9.setText("       ");
        jLabel9.setName("jLabel9"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        p2.add(jLabel9, gridBagConstraints);

        jLabel10.setText("       ");
        jLabel10.setName("jLabel10"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        p2.add(jLabel10, gridBagConstraints);

        jLabel11.setText("       ");
        jLabel11.setName("jLabel11"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 7;
        p2.add(jLabel11, gridBagConstraints);

        jLabel12.setText("       ");
        jLabel12.setName("jLabel12"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 10;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        p2.add(jLabel12, gridBagConstraints);

        jLabel14.setText("       ");
        jLabel14.setName("jLabel14"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 13;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        p2.add(jLabel14, gridBagConstraints);

        jLabel15.setText("       ");
        jLabel15.setName("jLabel15"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 10;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        p2.add(jLabel15, gridBagConstraints);

        jTextImpostaIndetraibile.setMinimumSize(new java.awt.Dimension(80, 20));
        jTextImpostaIndetraibile.setName("jTextImpostaIndetraibile"); // NOI18N
        jTextImpostaIndetraibile.setPreferredSize(new java.awt.Dimension(220, 25));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        p2.add(jTextImpostaIndetraibile, gridBagConstraints);

        jLabel16.setText("       ");
        jLabel16.setName("jLabel16"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        p2.add(jLabel16, gridBagConstraints);

        jLabel17.setText("       ");
        jLabel17.setName("jLabel17"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        p2.add(jLabel17, gridBagConstraints);

        jLabel18.setText("       ");
        jLabel18.setName("jLabel18"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        p2.add(jLabel18, gridBagConstraints);

        jLabel19.setText("       ");
        jLabel19.setName("jLabel19"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        p2.add(jLabel19, gridBagConstraints);

        jLabel20.setText("       ");
        jLabel20.setName("jLabel20"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        p2.add(jLabel20, gridBagConstraints);

        jLabelNumDoc9.setText("Imposta Indetraibile");
        jLabelNumDoc9.setName("jLabelNumDoc9"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        p2.add(jLabelNumDoc9, gridBagConstraints);

        jLabelAvviso.setText("           ");
        jLabelAvviso.setName("jLabelAvviso"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        p2.add(jLabelAvviso, gridBagConstraints);

        jPanelDettagli.add(p2, java.awt.BorderLayout.CENTER);

        // Tab index 2, selected by a double-click on a list row.
        jTabbedPane1.addTab("Dettagli", jPanelDettagli);

        // The whole tab pane sits in a scroll pane, so small frame sizes scroll instead of
        // clipping.
        jScrollPane1.setViewportView(jTabbedPane1);

        getContentPane().add(jScrollPane1, java.awt.BorderLayout.CENTER);

        // pack sets a first size, which the constructor then replaces with the saved or default
        // dimension.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Selects view row 0 when the model has rows; the selection event then fills the details.
     */
    private void jButtonFirstActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonFirstActionPerformed
        if (itm.getRowCount()!=0)
            jTableIva.getSelectionModel().setSelectionInterval(0, 0);
    }//GEN-LAST:event_jButtonFirstActionPerformed

    /**
     * Moves up only when the selected view row is above 0, so it does nothing on row 0 and with no
     * selection (-1).
     */
    private void jButtonPreviousActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonPreviousActionPerformed
    if ((jTableIva.getSelectedRow()>0)&&(itm.getRowCount()!=0)){
            try {
                jTableIva.getSelectionModel().setSelectionInterval(jTableIva.getSelectedRow()-1, jTableIva.getSelectedRow()-1);
            } catch (Exception  e){
                // An exception is logged and then passed to Funzioni.inviaBugPerEmail and
                // Funzioni.LogStackTrace.
                MyTrace.log.info("è il primo elemento del vettore");
                Funzioni.inviaBugPerEmail(e);
                Funzioni.LogStackTrace(e);
            }
        }       
    }//GEN-LAST:event_jButtonPreviousActionPerformed

    /**
     * Selects the view row after the current one; with no selection getSelectedRow is -1, so the
     * first press selects row 0.
     */
    private void jButtonNextActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonNextActionPerformed
        if (itm.getRowCount()!=0){
            try {
                jTableIva.getSelectionModel().setSelectionInterval(jTableIva.getSelectedRow()+1, jTableIva.getSelectedRow()+1);
            } catch (Exception  e){
                // Any exception is logged and handled the same way as in the Previous handler.
                MyTrace.log.info("è l'ultimo elemento del vettore");
                Funzioni.inviaBugPerEmail(e);
                Funzioni.LogStackTrace(e);
            }
        }
    }//GEN-LAST:event_jButtonNextActionPerformed

    /**
     * Counts view rows, so an active filter limits the target. Example: 50 model rows filtered
     * down to 8 visible selects view row 7.
     */
    private void jButtonLastActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonLastActionPerformed
        if (jTableIva.getRowCount()!=0)
            jTableIva.getSelectionModel().setSelectionInterval(jTableIva.getRowCount()-1, jTableIva.getRowCount()-1);
    }//GEN-LAST:event_jButtonLastActionPerformed

    /**
     * Order matters: filtra sets query_da_passare and the list, filtra_riepilogo may switch the
     * search mode, and then the Elenco tab is shown.
     */
    private void jButtonFiltroActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonFiltroActionPerformed
        filtra();
        filtra_riepilogo();
        jTabbedPane1.setSelectedIndex(1);
    }//GEN-LAST:event_jButtonFiltroActionPerformed

    /**
     * Saves the new location under the class name on every move.
     */
    private void posizione_finestra(java.awt.event.ComponentEvent evt) {//GEN-FIRST:event_posizione_finestra
        ConfigurazioneFinestre.SetPoint(this.getClass().getName(), this.getLocation());
    }//GEN-LAST:event_posizione_finestra

    /**
     * Saves the new size under the class name on every resize.
     */
    private void finestra_ridimensionata(java.awt.event.ComponentEvent evt) {//GEN-FIRST:event_finestra_ridimensionata
        ConfigurazioneFinestre.SetDimension(this.getClass().getName(), this.getSize());
    }//GEN-LAST:event_finestra_ridimensionata

    /**
     * Hands the last list query, the checkboxes and the chosen year to the print routine; before
     * any filtra the query is an empty string.
     */
    private void jButtonStampaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonStampaActionPerformed
       StampaVisualizzaRegistriIva stampa=new StampaVisualizzaRegistriIva();
       stampa.elabora(query_da_passare,condizioni_check,jComboAnno.getSelectedItem().toString());
    }//GEN-LAST:event_jButtonStampaActionPerformed
                  
    /**
     * Shows in the details the model row behind the list table's current selection. The start
     * value 1000000000 is above any row count, so it fails the range check unless a valid row
     * replaces it. Example: with in_filter true, view row 2 mapped to model row 7 calls
     * seleziona(7); an empty table or a -1 selection leaves it out of range and nothing changes.
     */
    @Override
    public void valueChanged(ListSelectionEvent e) {
        int viewRow = jTableIva.getSelectedRow();
        int modelRow=1000000000;
        if (in_filter==true){
            //attivo
            if  (viewRow>=0 && viewRow<jTableIva.getRowCount())
                modelRow= jTableIva.convertRowIndexToModel(viewRow);
        }else {
            //spento
            modelRow=viewRow;
        } 
        if ((modelRow<=itm.getRowCount()-1)&&(modelRow>=0))
            seleziona(modelRow);
    }  
    /**
     * Search cell editor; newFilter receives the edited column and reads the typed text through
     * tf.getText().
     */
    public class TextEditor extends RicercaCellEditor {   
        /**
         * Filter built for the column being edited, stored back into andFilters.
         */
        RowFilter<IvaTableModel,Object> rf_local = null;
        /**
         * Applies the text typed in search column col; which path runs depends on
         * non_tutte_le_righe.
         */
        @Override
        public void newFilter(int col) {
            // In-memory path: the column's entry becomes a case-insensitive regex, and a row stays
            // visible only if every column's filter finds a match. Example: "ab" in column 2 with
            // the other columns empty shows rows whose column-2 value contains ab, Ab or AB.
            if (non_tutte_le_righe==false){
                try {
                    rf_local = RowFilter.regexFilter("(?i)" + tf.getText(), col);
                    andFilters.set(col, rf_local);
                } catch (java.util.regex.PatternSyntaxException e) {
                     Funzioni.inviaBugPerEmail(e);
                     Funzioni.LogStackTrace(e);
                    return;
                }
                // All per-column filters are combined with AND, so typing in a second column
                // narrows the rows further.
                rf=RowFilter.andFilter(andFilters);
                sorter.setRowFilter(rf);
                // Reinstalls listeners and selects view row 0 of the filtered table, so the
                // details show the first visible row.
                formatta();
            }else{
                //evito che il testo cercato chiuda la stringa sql
                String testo=tf.getText().replace("\\","\\\\").replace("'","''");
                // The search starts from the query of the shown list, with its year and registers.
                String query=query_da_passare;
                // Column 0 searches document number or year. Both conditions are grouped in
                // parentheses, so the year restriction still applies.
                if  (col==0){
                    // The text has its quotes doubled and its backslashes doubled, so 12'3 enters
                    // the LIKE pattern as 12''3 and stays inside the quoted value.
                    query=query+" AND (num_doc LIKE '%"+testo+"%'";
                    query=query+" or anno LIKE '%"+testo+"%')";
                }
                // Columns 3 to 5 map to imponibile, imposta and imposta_ind. Any other column index
                // adds no condition.
                if (col==3)
                    query=query+" AND imponibile LIKE '%"+testo+"%'";
                if (col==4)
                    query=query+" AND imposta LIKE '%"+testo+"%'";
                if (col==5)
                    query=query+" AND  imposta_ind Like'%"+testo+"%'";
                // Sorts by document date and keeps the first righe_ricerca rows;
                // non_tutte_le_righe is only set when that limit is nonzero. Example: a limit of
                // 100 gives "LIMIT 0,100".
                query=query+" ORDER BY data_doc ASC LIMIT 0,"+Configurazioni.righe_ricerca;
                // Each search starts again from query_da_passare, so only the column just edited
                // adds a condition; a search in column 4 after one in column 3 drops the column-3
                // condition.
                insieme_i.caricamento(query);
                // The new rows replace the model's data; the sorter keeps whatever row filter was
                // installed on it before.
                itm.setDataIva(insieme_i.vettoreIva);
                formatta();
            }
        }
    }
    /**
     * On a double-click, maps the selected view row to a model row like valueChanged does, shows
     * it and switches to the Dettagli tab (index 2); single clicks are handled by the selection
     * listener.
     */
    @Override
    public void mouseClicked(MouseEvent e) {
        if (e.getClickCount()==2){
            int viewRow = jTableIva.getSelectedRow();
            int modelRow=1000000000;
            if (in_filter==true){
                //attivo
                if  (viewRow>=0 && viewRow<jTableIva.getRowCount())
                    modelRow= jTableIva.convertRowIndexToModel(viewRow);
            }else {
                //spento
                modelRow=viewRow;
            } 
            if ((modelRow<=itm.getRowCount()-1)&&(modelRow>=0)){
                seleziona(modelRow);
                jTabbedPane1.setSelectedIndex(2);
            }
        }
    }
    /**
     * The other MouseListener methods exist only to satisfy the interface and have empty bodies.
     */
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
     * The InternalFrameListener methods all have empty bodies.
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

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jButtonFiltro;
    private javax.swing.JButton jButtonFirst;
    private javax.swing.JButton jButtonLast;
    private javax.swing.JButton jButtonNext;
    private javax.swing.JButton jButtonPrevious;
    private javax.swing.JButton jButtonStampa;
    /**
     * Raw JComboBox holding the five years added by the constructor; the string form of its
     * selected item goes into the list query, the summary load and the print call.
     */
    private javax.swing.JComboBox jComboAnno;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel jLabel12;
    private javax.swing.JLabel jLabel13;
    private javax.swing.JLabel jLabel14;
    private javax.swing.JLabel jLabel15;
    private javax.swing.JLabel jLabel16;
    private javax.swing.JLabel jLabel17;
    private javax.swing.JLabel jLabel18;
    private javax.swing.JLabel jLabel19;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel20;
    private javax.swing.JLabel jLabel21;
    private javax.swing.JLabel jLabel22;
    private javax.swing.JLabel jLabel23;
    private javax.swing.JLabel jLabel24;
    private javax.swing.JLabel jLabel25;
    private javax.swing.JLabel jLabel26;
    private javax.swing.JLabel jLabel27;
    private javax.swing.JLabel jLabel28;
    private javax.swing.JLabel jLabel29;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel30;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JLabel jLabelAvviso;
    private javax.swing.JLabel jLabelClientiOFornitori;
    private javax.swing.JLabel jLabelNumDoc;
    private javax.swing.JLabel jLabelNumDoc1;
    private javax.swing.JLabel jLabelNumDoc4;
    private javax.swing.JLabel jLabelNumDoc9;
    /**
     * Summary label whose text filtra_riepilogo rebuilds on every filter.
     */
    private javax.swing.JLabel jLabelRiepilogoRegistriIVA;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanelDettagli;
    private javax.swing.JPanel jPanelElenco;
    private javax.swing.JPanel jPanelFiltro;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JToolBar.Separator jSeparator1;
    private javax.swing.JToolBar.Separator jSeparator2;
    /**
     * Tabs Filtro, Elenco, Dettagli at indices 0, 1 and 2, the indices used by the Filtra button
     * and mouseClicked.
     */
    private javax.swing.JTabbedPane jTabbedPane1;
    private javax.swing.JTextField jTextImponibile;
    private javax.swing.JTextField jTextImposta;
    private javax.swing.JTextField jTextImpostaIndetraibile;
    private javax.swing.JTextField jTextNumeroDocumento;
    private javax.swing.JToolBar jToolBar1;
    /**
     * Holds the list table pair, filled by aggiungi_tabelle.
     */
    private javax.swing.JPanel p;
    /**
     * Filter grid holding the year combo, the register checkboxes and the Filtra button.
     */
    private javax.swing.JPanel p1;
    private javax.swing.JPanel p2;
    /**
     * Holds the summary table pair, filled by aggiungi_tabelle.
     */
    private javax.swing.JPanel p_riepilogo;
    // End of variables declaration//GEN-END:variables
    
}
