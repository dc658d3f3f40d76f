/*
 * Shows a VAT settlement window with three tabs: Filtro (index 0) picks a year, Elenco (index 1)
 * lists the rows loaded for that year, and Liquidazione Mese (index 2) shows the per-month detail
 * for one listed row. The year drives filtra, which fills insieme_li and litm. A selection or
 * double-click in the list then maps the view row to a model row, and seleziona reads that index
 * from insieme_li and calls filtra_per_mese to fill insieme_lpm and lpmtm. Each main table sits
 * under a separate fixed table that carries the visible header, and that fixed pane's horizontal
 * scrollbar drives the main pane's. The in_filter flag is shared by the filter buttons and the
 * selection handlers and decides whether view rows are converted through the sorter.
 */
package tellebex.liquidazione_iva;

import tellebex.configurazioni.ConfigurazioneFinestre;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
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
import utils.ToolTipHeader;

/**
 * Registers itself as the selection and mouse listener of both data tables, but every handler
 * reads only the selection of jTableLiquidazioneIva, so events from the per-month table act on the
 * row chosen in the list.
 */
public class MyLiquidazioneIva extends javax.swing.JInternalFrame implements ListSelectionListener , MouseListener , InternalFrameListener{
    
    String civetta_permessi;
    /**
     * Holds 1, the number of entries in array_diritti below.
     */
    public static int size_diritti=1;
    public static String array_diritti[]={"IVA_MENU_VISUALIZZA"};
  
    /**
     * Filled by crea_toolbar with a Salva and an Annulla button.
     */
    JToolBar jToolBarMod;
    /**
     * litm backs the Elenco table and lpmtm backs the per-month table; each receives its rows from
     * the matching insieme object's vector.
     */
    LiquidazioneIvaTableModel litm;
    LiquidazionePerMeseTableModel lpmtm;
    /**
     * insieme_li.vettoreLiquidazioneIva is the list that litm is loaded from, so a litm model row
     * index is also an index into this vector, which seleziona relies on.
     */
    InsiemeLiquidazioneIva insieme_li   ;
    InsiemeLiquidazionePerMese insieme_lpm   ;
    /**
     * The scroll and fixedScroll pairs are stacked inside p and p2, with the fixed table's pane
     * above the data table's pane.
     */
    JScrollPane scroll;
    JScrollPane scroll_per_mese;
    JTable jTableLiquidazioneIva;
    JTable jTableLiquidazionePerMese;
    /**
     * Models of the fixed tables that sit above the data tables; when filter mode is on, lifm
     * holds one extra editable row.
     */
    LiquidazioneIvaFixedModel lifm;
    LiquidazionePerMeseFixedModel lpmfm;
    JScrollPane fixedScroll;
    JScrollPane fixedScroll_per_mese;
    JTable fixedTable;
    JTable fixedTable_per_mese;
    /**
     * Installed on the Elenco table in aggiungi_tabelle; the filter toggle clears its row filter
     * when filter mode is turned off.
     */
    private TableRowSorter<LiquidazioneIvaTableModel> sorter;
    private TableRowSorter<LiquidazionePerMeseTableModel> sorter_per_mese;
    /**
     * True while the filter row is shown in the fixed table. While it is set, valueChanged and
     * mouseClicked convert the view row through the sorter; otherwise they use the view row
     * directly.
     */
    boolean in_filter=false;
    boolean in_modifica=false;
    boolean in_new=false;
    boolean non_tutte_le_righe=false;
    /**
     * Row most recently chosen by seleziona, taken from insieme_li.
     */
    public LiquidazioneIva li_selezione;
    Funzioni f = new Funzioni();
    public JInternalFrame chiamante;
    private utils.TimeFormatter df=null;
    FunzioniDate fda=new FunzioniDate();

    /**
     * Steps run in a fixed order. The models, tables and sorters are built first. initComponents
     * must run before aggiungi_tabelle, which adds into p and p2, and before formatta, which
     * touches jButtonFiltra. The selection listeners are attached before formatta, so formatta's
     * row-0 selections already reach valueChanged.
     */
    public MyLiquidazioneIva() {
        
    
        this.litm=new LiquidazioneIvaTableModel();
        this.lpmtm=new LiquidazionePerMeseTableModel();
        this.insieme_li=new InsiemeLiquidazioneIva();
        this.insieme_lpm=new InsiemeLiquidazionePerMese();
        this.jTableLiquidazioneIva= new JTable(this.litm);
        this.jTableLiquidazioneIva.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // The sorter is only created here; aggiungi_tabelle installs it on the table.
        this.sorter = new TableRowSorter<LiquidazioneIvaTableModel>(litm);
        this.jTableLiquidazionePerMese= new JTable(this.lpmtm);
        this.jTableLiquidazionePerMese.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        this.sorter_per_mese = new TableRowSorter<LiquidazionePerMeseTableModel>(lpmtm);
        this.lifm=new LiquidazioneIvaFixedModel();
        lifm.setFIXED_NUM(0);
        this.fixedTable = new JTable(lifm);
        // AUTO_RESIZE_ALL_COLUMNS makes the fixed table's columns share the pane width.
        this.fixedTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        this.lpmfm=new LiquidazionePerMeseFixedModel();
        lpmfm.setFIXED_NUM(0);
        this.fixedTable_per_mese = new JTable(lpmfm);
        this.fixedTable_per_mese.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        initComponents();
        crea_toolbar();
     
        
        aggiungi_tabelle();

        // The same listener is added to both selection models. valueChanged only reads the Elenco
        // table, so a change in the per-month table re-runs seleziona for whatever row is selected
        // in Elenco.
        ListSelectionModel rowSM = this.jTableLiquidazioneIva.getSelectionModel();
        rowSM.addListSelectionListener(this);
        ListSelectionModel rowSM_per_mese = this.jTableLiquidazionePerMese.getSelectionModel();
        rowSM_per_mese.addListSelectionListener(this);
        // formatta selects row 0 while both models are still empty. In valueChanged, modelRow 0
        // fails the check 0 <= litm.getRowCount()-1 = -1, so nothing is loaded at startup.
        formatta();
        visualizzazione();
        this.controlla_diritti();
       
            // The position and size come from what posizione_finestra and finestra_ridimensionata
            // saved under this class name. Without a saved value they fall back to (200, 0) and
            // 900x400, and this overrides the size set by pack in initComponents.
            this.setLocation(ConfigurazioneFinestre.GetPoint(this.getClass().getName(),new Point(200, 0)));
           this.setSize(ConfigurazioneFinestre.GetDimension(this.getClass().getName(),new Dimension(900,400)));
        // Only elements 1 to 5 of the vector returned by ultimi_anni(5) are added, so that vector
        // must hold at least six entries or elementAt throws ArrayIndexOutOfBoundsException;
        // element 0 is never offered. The first item added becomes the combo's selection, so
        // filtra defaults to elementAt(1).
        Vector anni=this.fda.ultimi_anni(5);
        this.jComboAnno.addItem(anni.elementAt(1));
        this.jComboAnno.addItem(anni.elementAt(2));
        this.jComboAnno.addItem(anni.elementAt(3));
        this.jComboAnno.addItem(anni.elementAt(4));
        this.jComboAnno.addItem(anni.elementAt(5));
        
    }
    private void controlla_diritti(){
        
    }
    
    /**
     * Builds a toolbar of two icon buttons, Salva and Annulla. The icons are loaded from the
     * classpath, and a missing image makes the ImageIcon constructor throw, which aborts the
     * frame's construction.
     */
    private void crea_toolbar(){
        
        this.jToolBarMod=new JToolBar();
        JButton jButtonSalva = new javax.swing.JButton();
        JButton jButtonAnnulla = new javax.swing.JButton();
        jButtonSalva.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/document-save-as.png"))); // NOI18N
        jButtonSalva.setText("Salva");
        jButtonSalva.setFocusable(true);
        jButtonSalva.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButtonSalva.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
            }
        });
        this.jToolBarMod.add(jButtonSalva);
        jButtonAnnulla.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/edit-undo.png"))); // NOI18N
        jButtonAnnulla.setText("Annulla");
        jButtonAnnulla.setFocusable(true);
        jButtonAnnulla.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButtonAnnulla.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
            }
        });
        this.jToolBarMod.add(jButtonAnnulla);
      
        
    }
    /**
     * Lays out both table stacks: the data table goes in the CENTER of its panel and its fixed
     * table in the NORTH. Only the fixed pane shows a column header and a horizontal scrollbar
     * that the user sees as driving the columns.
     */
    private void aggiungi_tabelle(){

        // The empty setColumnHeaderView override stops the JTable from installing its own header
        // into this pane when it is added, so the only header on screen is the fixed table's,
        // directly above.
        this.scroll=new JScrollPane(jTableLiquidazioneIva){
            public void setColumnHeaderView(Component view) {
            }};
       this.scroll_per_mese=new JScrollPane(jTableLiquidazionePerMese){
            public void setColumnHeaderView(Component view) {
            }};
        // The per-month pane never shows a horizontal scrollbar, so sideways scrolling there only
        // comes through its fixed pane's listener below.
        this.scroll_per_mese.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
           
        // The vertical scrollbar is forced on and then swapped for a bar that paints nothing but
        // has the same preferred width. This reserves the width the main pane's vertical bar
        // takes, so the fixed columns line up with the data columns underneath. A height of 25
        // leaves room for just the header.
        this.fixedScroll= new JScrollPane(this.fixedTable);
        this.fixedScroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        this.fixedScroll.setPreferredSize(new Dimension(400, 25));

        this.fixedScroll_per_mese= new JScrollPane(this.fixedTable_per_mese);
        this.fixedScroll_per_mese.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        this.fixedScroll_per_mese.setPreferredSize(new Dimension(400, 25));

        JScrollBar bar = this.fixedScroll.getVerticalScrollBar();
        // Overriding paint with an empty body keeps the bar's space in the layout while drawing
        // nothing there.
        JScrollBar dummyBar = new JScrollBar()
        {
            public void paint(Graphics g)
            {
            }
        };
        JScrollBar bar_per_mese = this.fixedScroll_per_mese.getVerticalScrollBar();
        JScrollBar dummyBar_per_mese = new JScrollBar()
        {
            public void paint(Graphics g)
            {
            }
        };

        
        // The dummy takes the real bar's preferred size before replacing it; without this it would
        // reserve a different width and the columns would drift out of line.
        dummyBar.setPreferredSize(bar.getPreferredSize());
        this.fixedScroll.setVerticalScrollBar(dummyBar);

        dummyBar_per_mese.setPreferredSize(bar_per_mese.getPreferredSize());
        this.fixedScroll_per_mese.setVerticalScrollBar(dummyBar_per_mese);



        // Sync runs one way only: moving the fixed pane's horizontal bar copies its value onto the
        // data pane's bar, but scrolling the data pane does not move the fixed header.
        final JScrollBar bar1 = scroll.getHorizontalScrollBar();
        final JScrollBar bar2 = fixedScroll.getHorizontalScrollBar();
        bar2.addAdjustmentListener(new AdjustmentListener()
        {
            public void adjustmentValueChanged(AdjustmentEvent e)
            {
                bar1.setValue(e.getValue());
            }
        });


        final JScrollBar bar1_per_mese = scroll_per_mese.getHorizontalScrollBar();
        final JScrollBar bar2_per_mese = fixedScroll_per_mese.getHorizontalScrollBar();
        bar2_per_mese.addAdjustmentListener(new AdjustmentListener()
        {
            public void adjustmentValueChanged(AdjustmentEvent e)
            {
                bar1_per_mese.setValue(e.getValue());
            }
        });

        // setAutoCreateRowSorter(true) installs a fresh sorter, and setRowSorter then replaces it
        // with the field sorter. This order matters: the field is the sorter whose filter the
        // buttons clear and through which valueChanged converts rows.
        this.jTableLiquidazioneIva.setModel(this.litm);
        this.jTableLiquidazioneIva.setAutoCreateRowSorter(true);
        this.jTableLiquidazioneIva.setRowSorter(this.sorter);
        this.jTableLiquidazioneIva.setFillsViewportHeight(true);

        this.jTableLiquidazionePerMese.setModel(this.lpmtm);
        this.jTableLiquidazionePerMese.setAutoCreateRowSorter(true);
        this.jTableLiquidazionePerMese.setRowSorter(this.sorter_per_mese);
        this.jTableLiquidazionePerMese.setFillsViewportHeight(true);


        
        // BorderLayout keeps one component per region, so the later p.add calls for the NORTH
        // region in the filter handlers replace this fixed pane instead of stacking a second one.
        p.add(scroll,BorderLayout.CENTER);
        p.add(fixedScroll,BorderLayout.NORTH);
        p2.add(scroll_per_mese,BorderLayout.CENTER);
        p2.add(fixedScroll_per_mese,BorderLayout.NORTH);

        
    }
    public void visualizzazione(){
        
        
    }

    /**
     * Can run again after the fixed models are swapped, because it reinstalls renderers, editors,
     * row height and headers. The frame stays a single mouse listener on each table.
     */
    public void formatta(){
         // The filter toggle is hidden again on every call, including the calls made by the toggle
         // and clean handlers.
         this.jButtonFiltra.setVisible(false);
         // This fires valueChanged only if the selection actually changes. After a refresh with
         // data, that path runs seleziona(0) and loads the first listed row's month into the
         // per-month tab.
         this.jTableLiquidazioneIva.getSelectionModel().setSelectionInterval(0,0);
          this.jTableLiquidazioneIva.setDefaultRenderer(Object.class, new GenericTableRenderer());

          // A row height of 30 makes room for the editable filter row. String cells of the fixed
          // table are edited with TextEditor, and every cell is drawn by RicercaCellRenderer.
          this.fixedTable.setRowHeight(30);
         this.fixedTable.setDefaultEditor(String.class, new TextEditor());
         fixedTable.setDefaultRenderer(Object.class, new RicercaCellRenderer());
    
        this.jTableLiquidazioneIva.removeMouseListener(this);
        this.jTableLiquidazioneIva.addMouseListener(this);

        // Selecting row 0 of the per-month table also reaches valueChanged, which again acts on
        // the Elenco table's current row.
        this.jTableLiquidazionePerMese.getSelectionModel().setSelectionInterval(0,0);
          this.jTableLiquidazionePerMese.setDefaultRenderer(Object.class, new GenericTableRenderer());

          this.fixedTable_per_mese.setRowHeight(30);
         this.fixedTable_per_mese.setDefaultEditor(String.class, new TextEditor());
         this.fixedTable_per_mese.setDefaultRenderer(Object.class, new RicercaCellRenderer());

        this.jTableLiquidazionePerMese.removeMouseListener(this);
        this.jTableLiquidazionePerMese.addMouseListener(this);

        header_tebella();
         
    }
    /**
     * Replaces the headers of the Elenco table and of its fixed table with tooltip headers that
     * share the same three tooltip strings, and disables column resizing on both. The per-month
     * tables keep their default headers. Any exception is swallowed, so a failure leaves the
     * earlier headers in place without any message.
     */
    public void header_tebella(){
        
        try {
            
            String[] toolTipStr = {"Mese","IVA in Carico","IVA in Carico Trimestrale"};
            ToolTipHeader header1= new ToolTipHeader(this.jTableLiquidazioneIva.getColumnModel());
            ToolTipHeader header2= new ToolTipHeader(this.fixedTable.getColumnModel());
            header1.setToolTipStrings(toolTipStr);
            header2.setToolTipStrings(toolTipStr);
            this.fixedTable.setTableHeader(header2);
            this.jTableLiquidazioneIva.setTableHeader(header1);
            header1.setResizingAllowed(false);
            header2.setResizingAllowed(false);
        }catch (Exception e) {
         }
        
    }
    
    /**
     * Reads the year Y from the combo and builds a query over registro_iva joined to registro and
     * conf_registri_iva for anno between Y-1 and Y. It passes the query and Y to
     * insieme_li.caricamento, hands the resulting vector to litm, then updates the month label
     * through visualize. An empty combo makes getSelectedItem return null and the toString call
     * throw; a non-numeric item makes Integer.valueOf throw NumberFormatException.
     */
    public void filtra(){

        int anno=Integer.valueOf(this.jComboAnno.getSelectedItem().toString());
        String query_seleziona="select registro_iva.*, registro.*, conf_registri_iva.* from registro_iva left join registro on registro_iva.id_registro=registro.idregistro left join conf_registri_iva on registro_iva.id_conf_registri_iva=conf_registri_iva.idconf_registri_iva  where anno between '"+(anno-1)+"' and '"+anno+"'";
        this.insieme_li.caricamento(query_seleziona, anno);
        this.litm.setDataLiquidazioneIva(this.insieme_li.vettoreLiquidazioneIva);
        visualizza();
        
                    

    }
    /**
     * Sets the toolbar label to the name of month mese, then loads that month of the selected year
     * into insieme_lpm and passes its vector to lpmtm. The year is read from the combo again, so
     * changing the combo after filtra changes which year the detail uses.
     */
    public void filtra_per_mese(int mese){

        int anno=Integer.valueOf(this.jComboAnno.getSelectedItem().toString());
        String query_seleziona="select registro_iva.*, registro.*, conf_registri_iva.*,  sum(imposta*if(segno=1,1,-1))as somma_imposta,sum(imponibile*if(segno=1,1,-1))as somma_imponibile  from registro_iva  left join registro on registro_iva.id_registro=registro.idregistro  left join conf_registri_iva on registro_iva.id_conf_registri_iva=conf_registri_iva.idconf_registri_iva  where 2 and anno = '"+anno+"'"+" and mese= '"+mese+"'"+" group by registro_iva.id_conf_registri_iva,id_aliquota, tipo";
        // Single-digit months are zero-padded before conversion: mese 3 is passed as "03", while
        // mese 11 is passed as "11".
        if ((""+mese).length()==1){
           this.jLabelMese.setText("Situazione IVA relativa al mese di "+this.fda.converti_mese("0"+mese)); 
        }else{
            this.jLabelMese.setText("Situazione IVA relativa al mese di "+this.fda.converti_mese(""+mese));
        }
        // Writes the month number and the name converted from the unpadded text to standard
        // output.
        System.out.println("TEST:::::: il mese in numero è "+mese+"; il mese in lettere è "+this.fda.converti_mese(""+mese));
        this.insieme_lpm.caricamento(mese,anno);
        this.lpmtm.setDataLiquidazionePerMese(this.insieme_lpm.vettoreLiquidazionePerMese);
        
                    

    }

    /**
     * row must be a model index. It is read directly from vettoreLiquidazioneIva, which matches
     * litm's rows because filtra loads litm from that same vector. An index out of range throws,
     * which is why both callers first check it against litm.getRowCount().
     */
    public void seleziona(int row){

                this.li_selezione=new LiquidazioneIva();
               this.li_selezione=(LiquidazioneIva)this.insieme_li.vettoreLiquidazioneIva.elementAt(row);
               filtra_per_mese(li_selezione.getMese());
               
    }
    
    /**
     * Tabs 0 and 1 hide the month label and tab 2 shows it; any other index, such as -1 when no
     * tab is selected, leaves the label as it is.
     */
    public void visualizza (){
        if ((this.jTabbedPane1.getSelectedIndex()==0) ||(this.jTabbedPane1.getSelectedIndex()==1)){
           this.jLabelMese.setVisible(false);
       }else if (this.jTabbedPane1.getSelectedIndex()==2){
           this.jLabelMese.setVisible(true);          
       }
        
    }

    public void riempi_campi(){
        
    }
    
    
   /**
    * The tabs are added in the order Filtro, Elenco, Liquidazione Mese, which fixes the indexes 0,
    * 1 and 2 that visualizza, jButtonFiltroActionPerformed and mouseClicked use. The empty panels
    * p and p2 are filled later by aggiungi_tabelle.
    */
   private void initComponents() {//GEN-BEGIN:initComponents
        jToolBar1 = new javax.swing.JToolBar();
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
        jLabel29 = new javax.swing.JLabel();
        jLabelMese = new javax.swing.JLabel();
        jLabel31 = new javax.swing.JLabel();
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
        jPanel1 = new javax.swing.JPanel();
        p2 = new javax.swing.JPanel();
        jPanel2 = new javax.swing.JPanel();

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("I.V.A. \\  Liquidazione");
        // Each move or resize is saved under this class name, and the constructor reads those
        // values back the next time the frame is opened.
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

        jButtonRefresh.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/view-refresh.png"))); // NOI18N
        jButtonRefresh.setFocusable(false);
        jButtonRefresh.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jButtonRefresh.setName("jButtonRefresh"); // NOI18N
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
        jButtonFiltra.setName("jButtonFiltra"); // NOI18N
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
        jButtonClean.setName("jButtonClean"); // NOI18N
        jButtonClean.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButtonClean.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonCleanActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonClean);

        jSeparator3.setName("jSeparator3"); // NOI18N
        jToolBar1.add(jSeparator3);

        jButtonStampa.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/document-print.png"))); // NOI18N
        jButtonStampa.setFocusable(false);
        jButtonStampa.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jButtonStampa.setName("jButtonStampa"); // NOI18N
        jButtonStampa.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jToolBar1.add(jButtonStampa);

        // The labels holding runs of spaces pad the toolbar. jLabelMese in the middle later
        // receives the month text from filtra_per_mese.
        jLabel29.setText("                    ");
        jLabel29.setName("jLabel29"); // NOI18N
        jToolBar1.add(jLabel29);

        jLabelMese.setText("                    ");
        jLabelMese.setName("jLabelMese"); // NOI18N
        jToolBar1.add(jLabelMese);

        jLabel31.setText("                    ");
        jLabel31.setName("jLabel31"); // NOI18N
        jToolBar1.add(jLabel31);

        getContentPane().add(jToolBar1, java.awt.BorderLayout.NORTH);

        jTabbedPane1.setName("jTabbedPane1"); // NOI18N
        // Every tab switch re-runs visualizza, so the month label is shown only while the
        // per-month tab is active.
        jTabbedPane1.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                jTabbedPane1StateChanged(evt);
            }
        });

        jPanelFiltro.setName("jPanelFiltro"); // NOI18N
        jPanelFiltro.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jPanelFiltroMouseClicked(evt);
            }
        });
        jPanelFiltro.setLayout(new java.awt.BorderLayout());

        p1.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        p1.setName("p1"); // NOI18N
        p1.setLayout(new java.awt.GridBagLayout());

        jLabelClientiOFornitori.setText("Anno");
        jLabelClientiOFornitori.setName("jLabelClientiOFornitori"); // NOI18N
        // The Anno label sits at column 0, row 1, next to the year combo at column 2, row 1, and
        // the Filtra button sits at column 2, row 9. The blank labels occupy the cells in between
        // to space them apart.
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 10);
        p1.add(jLabelClientiOFornitori, gridBagConstraints);

        jLabel1.setText("   ");
        jLabel1.setName("jLabel1"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        p1.add(jLabel1, gridBagConstraints);

        jLabel2.setText("   ");
        jLabel2.setName("jLabel2"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        p1.add(jLabel2, gridBagConstraints);

        jLabel3.setText("   ");
        jLabel3.setName("jLabel3"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        p1.add(jLabel3, gridBagConstraints);

        jLabel4.setText("   ");
        jLabel4.setName("jLabel4"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 8;
        p1.add(jLabel4, gridBagConstraints);

        jLabel5.setText("   ");
        jLabel5.setName("jLabel5"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        p1.add(jLabel5, gridBagConstraints);

        jLabel6.setText("   ");
        jLabel6.setName("jLabel6"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        p1.add(jLabel6, gridBagConstraints);

        jLabel7.setText("   ");
        jLabel7.setName("jLabel7"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        p1.add(jLabel7, gridBagConstraints);

        jLabel8.setText("   ");
        jLabel8.setName("jLabel8"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 6;
        p1.add(jLabel8, gridBagConstraints);

        jComboAnno.setName("jComboAnno"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        p1.add(jComboAnno, gridBagConstraints);

        // The Filtra button loads the year and then switches to the Elenco tab.
        jButtonFiltro.setText("Filtra");
        jButtonFiltro.setName("jButtonFiltro"); // NOI18N
        jButtonFiltro.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonFiltroActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 9;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        p1.add(jButtonFiltro, gridBagConstraints);

        jPanelFiltro.add(p1, java.awt.BorderLayout.CENTER);

        jTabbedPane1.addTab("Filtro", jPanelFiltro);

        jPanelElenco.setName("jPanelElenco"); // NOI18N
        jPanelElenco.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jPanelElencoMouseClicked(evt);
            }
        });
        jPanelElenco.setLayout(new java.awt.BorderLayout());

        p.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        p.setName("p"); // NOI18N
        p.setLayout(new java.awt.BorderLayout());
        jPanelElenco.add(p, java.awt.BorderLayout.CENTER);

        jTabbedPane1.addTab("Elenco", jPanelElenco);

        jPanel1.setName("jPanel1"); // NOI18N
        jPanel1.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jPanel1MouseClicked(evt);
            }
        });
        jPanel1.setLayout(new java.awt.BorderLayout());

        p2.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        p2.setName("p2"); // NOI18N
        p2.setLayout(new java.awt.BorderLayout());
        jPanel1.add(p2, java.awt.BorderLayout.CENTER);

        // Empty GridBag panel placed at the top of the per-month tab, above p2.
        jPanel2.setName("jPanel2"); // NOI18N
        jPanel2.setLayout(new java.awt.GridBagLayout());
        jPanel1.add(jPanel2, java.awt.BorderLayout.PAGE_START);

        jTabbedPane1.addTab("Liquidazione Mese", jPanel1);

        getContentPane().add(jTabbedPane1, java.awt.BorderLayout.CENTER);

        pack();
    }//GEN-END:initComponents

    

    
    
	
        /**
         * Selects view row 0 only when the model has rows; with an empty model, nothing happens.
         */
        private void jButtonFirstActionPerformed(java.awt.event.ActionEvent evt) {
            if(this.litm.getRowCount()!=0) 
            this.jTableLiquidazioneIva.getSelectionModel().setSelectionInterval(0,0);
        }

        /**
         * Moves the selection up one view row. The check > 0 excludes both the first row and no
         * selection (-1). Any exception is logged and passed to Funzioni.inviaBugPerEmail and
         * Funzioni.LogStackTrace.
         */
        private void jButtonPreviousActionPerformed(java.awt.event.ActionEvent evt) {
            if ((this.jTableLiquidazioneIva.getSelectedRow()>0) &&(this.litm.getRowCount()!=0) ){
                try{
                    this.jTableLiquidazioneIva.getSelectionModel().setSelectionInterval(this.jTableLiquidazioneIva.getSelectedRow()-1,this.jTableLiquidazioneIva.getSelectedRow()-1);
                }catch(Exception e){
                    MyTrace.log.info("è il primo elemento del vettore");
                    Funzioni.inviaBugPerEmail(e);
                    Funzioni.LogStackTrace(e);
                }                
            }
        }

        /**
         * Moves down one view row. With 4 rows and nothing selected, -1 < 3 holds, so -1+1 selects
         * row 0. With 0 rows the test is -1 < -1, which is false, so nothing happens. Exceptions
         * are logged and reported as in the previous handler.
         */
        private void jButtonNextActionPerformed(java.awt.event.ActionEvent evt) {
            
           if (this.jTableLiquidazioneIva.getSelectedRow()<this.jTableLiquidazioneIva.getRowCount()-1) {
               try{
                    this.jTableLiquidazioneIva.getSelectionModel().setSelectionInterval(this.jTableLiquidazioneIva.getSelectedRow()+1,this.jTableLiquidazioneIva.getSelectedRow()+1);

               }catch(Exception e){
                    MyTrace.log.info("è l'ultimo elemento del vettore");
                                        Funzioni.inviaBugPerEmail(e);
                    Funzioni.LogStackTrace(e);
               }

           }
        }

        /**
         * Uses the model row count as a view index. For example, 5 rows in litm selects view row
         * 4.
         */
        private void jButtonLastActionPerformed(java.awt.event.ActionEvent evt) {
           if (this.litm.getRowCount()!=0) this.jTableLiquidazioneIva.getSelectionModel().setSelectionInterval(this.litm.getRowCount()-1,this.litm.getRowCount()-1);
            
        }

        /**
         * Reloads the year, then re-runs formatta. Its row-0 selection may trigger seleziona,
         * which refreshes the per-month tab.
         */
        private void jButtonRefreshActionPerformed(java.awt.event.ActionEvent evt) {
           
            filtra();
            formatta();
            visualizzazione();
            
        }

        /**
         * Toggles filter mode. Turning it on appends an empty two-cell row to lifm, grows the
         * fixed pane to 65 so the header and that row both show, and puts focus on cell (0,0) for
         * typing. Turning it off deletes the row, swaps in a fresh lifm, shrinks the pane back to
         * 25 and clears the sorter's row filter. formatta then runs in both cases.
         */
        private void jButtonFiltraActionPerformed(java.awt.event.ActionEvent evt) {
            
              
            if(!in_filter){
            in_filter=true;
            String[] b_ric={"",""};
            this.lifm.addRow(b_ric);
            this.fixedScroll.setViewportView(this.fixedTable);
            this.fixedScroll.setPreferredSize(new Dimension(400, 65));
            // Re-adding fixedScroll to the NORTH region makes BorderLayout take the new preferred
            // height into account.
            this.p.add(this.fixedScroll,BorderLayout.NORTH);
            this.p.repaint();
            this.repaint();

            this.fixedTable.setCellSelectionEnabled(true);
            this.fixedTable.changeSelection(0,0,false,false );
            this.fixedTable.requestFocus();
            
        }
            
        else{
            
            in_filter=false;
            this.lifm.deleteRow();
            
            //rileggo la tabella, la ripulisco
            lifm=new LiquidazioneIvaFixedModel();
             this.fixedTable.setModel(lifm);
            //riattacco il pannello alla tabella
             this.fixedScroll.setViewportView(this.fixedTable);
             this.fixedScroll.setPreferredSize(new Dimension(400, 25));
             this.sorter.setRowFilter(null);
             this.p.add(this.fixedScroll,BorderLayout.NORTH);
             this.p.repaint();
             this.repaint();
            
            
        }
          formatta();
    
            
        }

        /**
         * Acts only in filter mode and leaves filter mode on. It clears the row filter and
         * installs a new fixed model holding one empty row, so any typed filter text is discarded.
         * formatta runs even when filter mode is off.
         */
        private void jButtonCleanActionPerformed(java.awt.event.ActionEvent evt) {

         if (in_filter) {
             in_filter=true;
             this.sorter.setRowFilter(null);
             String[] b_ric={"",""};
             this.lifm=new LiquidazioneIvaFixedModel();
             this.fixedTable.setModel(lifm);
             this.lifm.addRow(b_ric);
            this.fixedScroll.setViewportView(this.fixedTable);
            this.fixedScroll.setPreferredSize(new Dimension(400, 65));
            this.p.add(this.fixedScroll,BorderLayout.NORTH);
            this.p.repaint();
            this.repaint();
        }
     formatta();
            
            
            
        }

        /**
         * Loads the chosen year before switching to Elenco (index 1), so the tab change shows the
         * freshly loaded rows.
         */
        private void jButtonFiltroActionPerformed(java.awt.event.ActionEvent evt) {
            filtra();
            this.jTabbedPane1.setSelectedIndex(1);
            
        }

        

       /**
        * Persists the location so the constructor can restore it.
        */
       private void posizione_finestra(java.awt.event.ComponentEvent evt) {
        ConfigurazioneFinestre.SetPoint(this.getClass().getName(), this.getLocation());

    }

    private void finestra_ridimensionata(java.awt.event.ComponentEvent evt) {
        ConfigurazioneFinestre.SetDimension(this.getClass().getName(), this.getSize());
        
    }

    /**
     * Clicks on any of the three tab panels just refresh the month label's visibility.
     */
    private void jPanelFiltroMouseClicked(java.awt.event.MouseEvent evt) {
        visualizza();
    }

    private void jPanelElencoMouseClicked(java.awt.event.MouseEvent evt) {
        visualizza();
    }

    private void jPanel1MouseClicked(java.awt.event.MouseEvent evt) {
        visualizza();
    }

    private void jTabbedPane1StateChanged(javax.swing.event.ChangeEvent evt) {
        visualizza();
    }

    /**
     * Maps the Elenco selection to a model row and loads its month. 1000000000 is a sentinel that
     * stays in place only in filter mode with no selection, where it fails the range check.
     * Outside filter mode the view index is used directly, so no selection (-1) fails the >= 0
     * test. For example, with 3 rows and view row 2 selected outside filter mode, modelRow is 2
     * and seleziona(2) runs.
     */
    @Override
    public void valueChanged(ListSelectionEvent e) {
             
        int viewRow=this.jTableLiquidazioneIva.getSelectedRow();
        int modelRow=1000000000;
        if (in_filter){
                    if (viewRow>=0){
                     modelRow = this.jTableLiquidazioneIva.convertRowIndexToModel(viewRow);

                    }
      }else{
          modelRow=viewRow;
      }
      if ((modelRow<=this.litm.getRowCount()-1) && (modelRow>=0)){
               this.seleziona(modelRow);
          }



        
    }
    /**
     * Cell editor for String cells of both fixed tables. It adds nothing to RicercaCellEditor, and
     * because it is an inner class, each instance is tied to this frame.
     */
    public class TextEditor extends RicercaCellEditor{

        public TextEditor(){
        }



    }
    /**
     * Only double-clicks act. The view row is mapped exactly as in valueChanged, then the row is
     * loaded, the per-month tab (index 2) is opened and the label is refreshed. The listener is on
     * both tables, so a double-click in the per-month table also reopens the Elenco table's
     * current row.
     */
    @Override
    public void mouseClicked(MouseEvent e) {
        if (e.getClickCount() == 2){
            int viewRow=this.jTableLiquidazioneIva.getSelectedRow();
        int modelRow=1000000000;
        if (in_filter){
                    if (viewRow>=0){
                     modelRow = this.jTableLiquidazioneIva.convertRowIndexToModel(viewRow);

                    }
      }else{
          modelRow=viewRow;
      }
      if ((modelRow<=this.litm.getRowCount()-1) && (modelRow>=0)){
               this.seleziona(modelRow);
               this.jTabbedPane1.setSelectedIndex(2);
               this.visualizza();
          }



        }

        
        
    }

    /**
     * Presses, releases, enters and exits have no effect; only clicks are handled.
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
     * The internal-frame callbacks all have empty bodies, so none of them changes any state.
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
    private javax.swing.JButton jButtonClean;
    /**
     * Toggle button behind jButtonFiltraActionPerformed; formatta hides it every time it runs.
     */
    private javax.swing.JToggleButton jButtonFiltra;
    private javax.swing.JButton jButtonFiltro;
    private javax.swing.JButton jButtonFirst;
    private javax.swing.JButton jButtonLast;
    private javax.swing.JButton jButtonNext;
    private javax.swing.JButton jButtonPrevious;
    private javax.swing.JButton jButtonRefresh;
    private javax.swing.JButton jButtonStampa;
    /**
     * Raw combo holding the year objects added by the constructor. filtra and filtra_per_mese
     * parse each item's toString as an int.
     */
    private javax.swing.JComboBox jComboAnno;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel29;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel31;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabelClientiOFornitori;
    private javax.swing.JLabel jLabelMese;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanelElenco;
    private javax.swing.JPanel jPanelFiltro;
    private javax.swing.JToolBar.Separator jSeparator1;
    private javax.swing.JToolBar.Separator jSeparator2;
    private javax.swing.JToolBar.Separator jSeparator3;
    private javax.swing.JTabbedPane jTabbedPane1;
    private javax.swing.JToolBar jToolBar1;
    private javax.swing.JPanel p;
    private javax.swing.JPanel p1;
    private javax.swing.JPanel p2;
// End of variables declaration//GEN-END:variables
}
