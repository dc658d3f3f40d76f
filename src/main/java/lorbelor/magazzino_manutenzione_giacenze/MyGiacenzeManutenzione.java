/*
 * Shows the stock of the maintenance warehouse in a Swing internal frame with two tabs: a list of
 * articles with their quantities, and a detail view of the selected article with its movements.
 * The constructor builds the table models, tables and sorters, then passes the name of
 * caricamento_dati_iniziale to AvvioSuThread; that method creates the widgets, lays out the
 * tables, loads the data and registers the selection listeners, in that order. Selecting a list
 * row goes through valueChanged to seleziona, which stores g_selezione. Opening the Dettagli tab
 * then calls riempi_campi, which fills the fields and the movements table from g_selezione. A
 * one-row table above each list serves as column header and filter row. Its editor either narrows
 * the list in memory with per-column regex filters combined in andFilters, or reloads the list
 * from the database when the last load reached the row limit.
 */
package lorbelor.magazzino_manutenzione_giacenze;

import tellebex.configurazioni.ConfigurazioneFinestre;
import tellebex.configurazioni.Configurazioni;
import tellebex.configurazioni.MyProprietaFrame;

import java.awt.BorderLayout;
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
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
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
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.RowFilter;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumn;
import javax.swing.table.TableRowSorter;

import utils.AvvioSuThread;
import utils.BannerWorking;
import utils.Funzioni;
import utils.GenericTableRenderer;
import utils.MyTrace;
import utils.RicercaCellEditor;
import utils.RicercaCellRenderer;
import utils.TextInsertEditor;
import utils.ToolTipHeader;

/**
 * Listens to the selection models of both tables and to mouse clicks on the list table; every
 * InternalFrameListener method below has an empty body.
 */
public class MyGiacenzeManutenzione extends JInternalFrame implements ListSelectionListener, MouseListener, InternalFrameListener
{ 
    
    public JInternalFrame chiamante;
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
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel15;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JLabel jLabelCodice;
    private JLabel jLabelDettagliArticolo;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanelDettaglio;
    private JPanel jPanelElenco;
    private JToolBar.Separator jSeparator1;
    private JToolBar.Separator jSeparator2;
    private JToolBar.Separator jSeparator3;
    private JTabbedPane jTabbedPane1;
    private JTextField jTextCodice;
    private JTextField jTextDescrizione;
    private JTextField jTextTotale;
    private JTextField jTextUltimoCostoAcquisto;
    private JToolBar jToolBar1;
    private JPanel p;
    
    JToolBar jToolBarMod;
    GiacenzeManutenzioneTableModel gtm;
    MovimentiManutenzioneTableModel mtm;
    InsiemeGiacenzeManutenzione insieme_g;
    
    JScrollPane scrollGiacenze;
    JScrollPane scrollMovimenti;
    
    JTable jTableGiacenze;
    JTable jTableMovimenti;
    
    MovimentiManutenzioneFixedModel mfm;
    GiacenzeManutenzioneFixedModel gfm;
    
    JScrollPane fixedScrollGiacenze;
    JScrollPane fixedScrollMovimenti;
    
    JTable fixedTableGiacenze;
    JTable fixedTableMovimenti;
    
   /**
    * Holds the row filter of the list table, so every in-memory filter change goes through
    * setRowFilter here; while in_filter is true, valueChanged and mouseClicked also convert view
    * rows to model rows through it.
    */
   private TableRowSorter<GiacenzeManutenzioneTableModel> sorterGiacenze;
   /**
    * AND of all entries of andFilters, rebuilt by TextEditor.newFilter after each change to a
    * column filter.
    */
   RowFilter<GiacenzeManutenzioneTableModel,Object> rf = null;
   /**
    * Keeps one filter per column of gtm at that column's index, so newFilter can replace a single
    * column with set(col); an entry of plain "(?i)" matches any value, so columns the user has not
    * typed in never exclude a row.
    */
   ArrayList < RowFilter<GiacenzeManutenzioneTableModel,Object> > andFilters = new ArrayList < RowFilter<GiacenzeManutenzioneTableModel,Object> >();
   /**
    * Only drives the movements table until riempi_campi or azzera call setModel; with
    * autoCreateRowSorter on, JTable installs a new sorter at that point.
    */
   private TableRowSorter<MovimentiManutenzioneTableModel> sorterMovimenti;
    /**
     * True while the filter row is shown; it also decides whether selected view rows must be
     * converted to model rows.
     */
    boolean in_filter=false;
    
    boolean in_modifica=false;
    boolean in_new=false;
    
    boolean in_new2=false;
    
    /**
     * Set by filtra when a load returns as many rows as the configured limit, so more rows may
     * exist in the database; from then on newFilter queries the database instead of filtering in
     * memory, and no shown code sets it back to false.
     */
    boolean non_tutte_le_righe=false;
    
    public boolean f_causali_open=false;
    public boolean f_fornitori_open=false;
    public boolean f_clienti_open=false;
    public boolean f_te_open=false;
    public boolean f_ba_open=false;
    public boolean f_c5_open=false;
    
     
    /**
     * Article of the last list selection; riempi_campi reads it when the detail tab opens.
     */
    public GiacenzaManutenzione g_selezione;
  
    
   Funzioni f = new Funzioni();
    
    
  
    boolean checkiban=false;
    int checkiban2=0;
    String checkconto="";
    
    public int row_chiamante;
    
    private Class classe;
    
    /**
     * True while the Elenco tab is shown and false on the Dettagli tab; visualizzazione derives
     * the state of the toolbar and of the detail fields from it.
     */
    boolean pulsanti_visibili=true;
    
    
    /**
     * Only builds models, tables and sorters here; the widgets and their layout come later from
     * caricamento_dati_iniziale.
     */
    public MyGiacenzeManutenzione()
    {
     
        
        // The waiting banner is started and stopped around the whole setup of this constructor.
        BannerWorking attesa = new BannerWorking("ELABORAZIONE CARICAMENTO GIACENZE INIZIALE");
        attesa.start();
        
        gtm = new GiacenzeManutenzioneTableModel();
        
        insieme_g = new InsiemeGiacenzeManutenzione();
        
        jTableGiacenze = new JTable(gtm);
        jTableGiacenze.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        
        sorterGiacenze = new TableRowSorter<GiacenzeManutenzioneTableModel>(gtm);
        
        // Starts with a match-all filter for each column, e.g. entries 0, 1 and 2 for three
        // columns, so later set(col) calls always find an existing index.
        for (int i = 0; i < gtm.getColumnCount(); i++) 
        {
            RowFilter<GiacenzeManutenzioneTableModel,Object> rf_local = RowFilter.regexFilter("(?i)", i);
            andFilters.add(i, rf_local);
        }
        
        gfm = new GiacenzeManutenzioneFixedModel();
        gfm.setFIXED_NUM(0);
         
        fixedTableGiacenze = new JTable(gfm);
        fixedTableGiacenze.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        
        mtm = new MovimentiManutenzioneTableModel();
        
        jTableMovimenti = new JTable(mtm);
        jTableMovimenti.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        
        sorterMovimenti = new TableRowSorter<MovimentiManutenzioneTableModel>(mtm);
        
        mfm = new MovimentiManutenzioneFixedModel();
        mfm.setFIXED_NUM(0);
         
        fixedTableMovimenti = new JTable(mfm);
        fixedTableMovimenti.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        
        // Passes this frame and the name of caricamento_dati_iniziale; that method name and this
        // string must stay in step.
        new AvvioSuThread(this, "caricamento_dati_iniziale");
        
        // Restores the last saved position and size under the class name, with (200,0) and 660x300
        // when nothing is saved; posizione_finestra and finestra_ridimensionata write the values
        // back under the same key.
        setLocation(ConfigurazioneFinestre.GetPoint(this.getClass().getName(), new Point(200, 0)));
        setSize(ConfigurazioneFinestre.GetDimension(this.getClass().getName(), new Dimension(660,300)));
        
        attesa.stop();

    }
    
    /**
     * The order matters: initComponents creates every button, field and panel used by
     * visualizzazione and aggiungi_tabelle, and the tables must be in place before filtra fills
     * gtm.
     */
    public void caricamento_dati_iniziale()
    {
         initComponents();
         
         visualizzazione();
        
         aggiungi_tabelle();
         
        filtra();
        
         // Both tables report to the same valueChanged, which only reads the list table's
         // selection.
         ListSelectionModel listSelectionModelGiacenze = jTableGiacenze.getSelectionModel();
        listSelectionModelGiacenze.addListSelectionListener(this);
        
        ListSelectionModel listSelectionModelScadenze = jTableMovimenti.getSelectionModel();
        listSelectionModelScadenze.addListSelectionListener(this);
        
        
        // Registered before formatta, so the first-row selection made there already runs
        // seleziona.
        formatta();
        
        repaint();
        
        
    }
    
    /**
     * Pairs each data table with a fixed one-row table above it. The fixed table shows the column
     * header and the filter row, and its horizontal scroll bar moves both tables.
     */
    private void aggiungi_tabelle()
    {
        
         // Inizializzazione
        scrollGiacenze = new JScrollPane(jTableGiacenze)
        {
            // JTable installs its header through setColumnHeaderView of the enclosing scroll pane;
            // this empty override keeps the data table's own header out, so only the header of the
            // fixed table above it is visible.
            @Override
            public void setColumnHeaderView(Component view)
            {
            }
        };
        ;
        // The data table shows no horizontal bar of its own; the listener below moves it from the
        // fixed table's bar.
        scrollGiacenze.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        fixedScrollGiacenze = new JScrollPane(fixedTableGiacenze);
        // Reserving a vertical bar here gives the fixed table the same width as the data table
        // beside its vertical bar, so the columns of both stay aligned.
        fixedScrollGiacenze.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        // IMPOSTO LE DIMENSIONI DELLA TABELLA A SCOMPARSA (filtri)
        fixedScrollGiacenze.setPreferredSize(new Dimension(400,25));
        // NASCONDO LO SCROLLBAR PRINCIPALE DELLA TABELLA FISSA
        JScrollBar barGiacenze = fixedScrollGiacenze.getVerticalScrollBar();
        JScrollBar dummyBarGiacenze = new JScrollBar(){
            @Override
            public void paint(Graphics g){}
        };
        dummyBarGiacenze.setPreferredSize(barGiacenze.getPreferredSize());
        fixedScrollGiacenze.setVerticalScrollBar(dummyBarGiacenze);
        // SINCRONIZZO LO SCROLL DELLA TABELLA A SCORRIMENTO CON LA TABELLA FISSA
        final JScrollBar barGiacenze1 = scrollGiacenze.getHorizontalScrollBar();
        final JScrollBar barGiacenze2 = fixedScrollGiacenze.getHorizontalScrollBar();
        // Copies each horizontal scroll value of the fixed table to the data table, e.g. scrolling
        // the header to 120 scrolls the list to 120 as well.
        barGiacenze2.addAdjustmentListener(new AdjustmentListener(){
            @Override     
            public void adjustmentValueChanged(AdjustmentEvent e)
            {        
                barGiacenze1.setValue(e.getValue());     
            }
        });
        // AGGIUNGO LA TABELLA VERA E PROPRIA (ELENCO GIACENZE)
        jTableGiacenze.setModel(gtm);
       
        // The auto-created sorter is replaced at once by sorterGiacenze, which holds the filters
        // built by TextEditor.
        jTableGiacenze.setAutoCreateRowSorter(true);
        jTableGiacenze.setRowSorter(sorterGiacenze);
        jTableGiacenze.setFillsViewportHeight(true);
        // AGGIUNGO AL PANEL LA TABELLA VERA E PROPRIA (ELENCO GIACENZE) OSSIA scroll+tabella
        p.add(scrollGiacenze, BorderLayout.CENTER);
        // AGGIUNGO AL PANEL LA TABELLA FISSA (FILTRI)
        p.add(fixedScrollGiacenze, BorderLayout.NORTH);
                 
        
        
        
        // Inizializzazione
        scrollMovimenti = new JScrollPane(jTableMovimenti)
        {
            // Same header suppression and scroll setup for the movements table and its fixed
            // table.
            @Override
            public void setColumnHeaderView(Component view){}
        };
        ;
        scrollMovimenti.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        fixedScrollMovimenti = new JScrollPane(fixedTableMovimenti);
        fixedScrollMovimenti.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        // IMPOSTO LE DIMENSIONI DELLA TABELLA A SCOMPARSA (filtri)
        fixedScrollMovimenti.setPreferredSize(new Dimension(400,25));
        // NASCONDO LO SCROLLBAR PRINCIPALE DELLA TABELLA FISSA
        JScrollBar barMovimenti = fixedScrollMovimenti.getVerticalScrollBar();
        JScrollBar dummyBarMovimenti = new JScrollBar(){
            @Override
            public void paint(Graphics g){}
        };
        dummyBarMovimenti.setPreferredSize(barMovimenti.getPreferredSize());
        fixedScrollMovimenti.setVerticalScrollBar(dummyBarMovimenti);
        // SINCRONIZZO LO SCROLL DELLA TABELLA A SCORRIMENTO CON LA TABELLA FISSA
        final JScrollBar barMovimenti1 = scrollMovimenti.getHorizontalScrollBar();
        final JScrollBar barMovimenti2 = fixedScrollMovimenti.getHorizontalScrollBar();
        barMovimenti2.addAdjustmentListener(new AdjustmentListener(){
            @Override     
            public void adjustmentValueChanged(AdjustmentEvent e)
            {        
                barMovimenti1.setValue(e.getValue());     
            }
        });
        // AGGIUNGO LA TABELLA VERA E PROPRIA (ELENCO MOVIMENTI)
        jTableMovimenti.setModel(mtm);
       
        jTableMovimenti.setAutoCreateRowSorter(true);
        jTableMovimenti.setRowSorter(sorterMovimenti);
        jTableMovimenti.setFillsViewportHeight(true);
        // AGGIUNGO AL PANEL LA TABELLA VERA E PROPRIA (ELENCO MOVIMENTI) OSSIA scroll+tabella
       
        // AGGIUNGO AL PANEL LA TABELLA FISSA (FILTRI)
        jPanel2.add(scrollMovimenti, BorderLayout.CENTER);
         // The fixed movements table sits above the movements list inside the detail tab's upper
         // panel.
         jPanel2.add(fixedScrollMovimenti, BorderLayout.NORTH);
        
        
    }
    
    private void controlla_diritti()
    {
        
       
       
        
    }
    
    /**
     * Runs after each load or filter change. It selects the first visible list row, which runs
     * seleziona through valueChanged, and then restores renderers, editors, column widths and
     * headers.
     */
    public  void formatta()
    {
        // Guarded because selecting row 0 of an empty table would be out of range.
        if (jTableGiacenze.getRowCount()!=0)
        jTableGiacenze.getSelectionModel().setSelectionInterval(0,0);
        
        // Renderers and editors are set again on each call, so replacing a fixed model with
        // setModel elsewhere does not lose them.
        jTableGiacenze.setDefaultRenderer(Object.class, new GenericTableRenderer());
        
        javax.swing.table.JTableHeader h = fixedTableGiacenze.getTableHeader(); 
        
        h.setResizingAllowed(false);
        fixedTableGiacenze.setRowHeight(30);
        fixedTableGiacenze.setDefaultEditor(String.class, new TextEditor());
        fixedTableGiacenze.setDefaultRenderer(Object.class, new RicercaCellRenderer());
      
        // Column 0 gets the same preferred width in the fixed and the data table so that the
        // header and filter cells line up with the list below.
        TableColumn c = fixedTableGiacenze.getColumnModel().getColumn(0);
        c.setPreferredWidth(20);
        
        c = jTableGiacenze.getColumnModel().getColumn(0);
        c.setPreferredWidth(20);
        
        fixedTableGiacenze.setRowHeight(30);
        fixedTableGiacenze.setDefaultEditor(String.class, new TextEditor());
        fixedTableGiacenze.setDefaultRenderer(Object.class, new RicercaCellRenderer());
    
        fixedTableGiacenze.getColumnModel().getColumn(2);
        
        // The frame itself handles mouse clicks on the list table.
        jTableGiacenze.addMouseListener(MyGiacenzeManutenzione.this);
        
         jTableMovimenti.getSelectionModel().setSelectionInterval(0,0);
        
        jTableMovimenti.setDefaultRenderer(Object.class, new GenericTableRenderer());
        
        javax.swing.table.JTableHeader h1 = fixedTableMovimenti.getTableHeader(); 
        
        h1.setResizingAllowed(false);
        fixedTableMovimenti.setRowHeight(30);
        fixedTableMovimenti.setDefaultEditor(String.class, new TextEditor());
        fixedTableMovimenti.setDefaultRenderer(Object.class, new RicercaCellRenderer());
      
        TableColumn c1 = fixedTableMovimenti.getColumnModel().getColumn(0);
        c1.setPreferredWidth(20);
        
        c1 = jTableMovimenti.getColumnModel().getColumn(0);
        c1.setPreferredWidth(20);
        
        
        // The movements table uses the insert editor for String cells and the search renderer for
        // all cells.
        jTableMovimenti.setRowHeight(27);
        jTableMovimenti.setDefaultEditor(String.class, new TextInsertEditor());
        jTableMovimenti.setDefaultRenderer(Object.class, new RicercaCellRenderer());
        
        
        // Runs last so that the tooltip headers replace the headers of both list tables after the
        // other settings.
        header_tebella();
    }
    
     /**
      * Gives both list tables a ToolTipHeader with one tooltip per column; only the header of the
      * fixed table is visible, as the data table's scroll pane drops its own.
      */
     public void header_tebella()
     {
    	 String[] toolTipStr = null;
    	 try {
    		 // Three tooltips for three columns, matching the three cells of the filter row added
    		 // in jButtonFiltraActionPerformed.
    		 toolTipStr = new String[] { 
    		 "Codice Articolo", "Descrizione Articolo", "Quantità in Magazzino"};

    		 ToolTipHeader header1 = new ToolTipHeader(jTableGiacenze.getColumnModel());
	         header1.setToolTipStrings( toolTipStr );
	         // Any exception while building the headers is swallowed, and the tables then keep
	         // their previous headers.
	         jTableGiacenze.setTableHeader( header1 );
	         header1.setResizingAllowed(false);
	         
	         ToolTipHeader header2 = new ToolTipHeader(fixedTableGiacenze.getColumnModel());
	         header2.setToolTipStrings( toolTipStr );
	         fixedTableGiacenze.setTableHeader( header2 );
	         header2.setResizingAllowed(false);
	       
		}catch (Exception e) {
			
		}
            
     }
    
    
     /**
      * Loads the list from the database through insieme_g with no WHERE condition, sorted by
      * article code, and puts the result into gtm.
      */
     public void filtra()
    {
        
        String where =" ";
        String order_by =" ORDER BY mtra_man_articoli.codice_articolo ";
        
        if (Configurazioni.righe_ricerca!=0)
        {
            // With a limit of 500 the clause becomes " ORDER BY mtra_man_articoli.codice_articolo
            // LIMIT 0,500"; with 0 no limit is added and every row is loaded.
            order_by=order_by+" LIMIT 0,"+  Configurazioni.righe_ricerca;
        }
        
        
        
        insieme_g.caricamento(where,order_by); 
        
        
            // Replaces the rows of the list model; the existing row filter of sorterGiacenze still
            // applies to them.
            gtm.setDataGiacenzaManutenzione(insieme_g.vettoreGiacenzeManutenzione);
        
        
        // Reaching the limit means the list may be truncated: with a limit of 500, exactly 500
        // loaded rows sets the flag, while 499 rows does not.
        if (Configurazioni.righe_ricerca!=0 && insieme_g.vettoreGiacenzeManutenzione.size()>=Configurazioni.righe_ricerca)
        {
            non_tutte_le_righe=true;
        }
       
       
       
        
    }
    
      
   
    
    /**
     * Takes a model index, not a view index, into the loaded vector and makes that article the
     * current selection.
     */
    public void seleziona(int row)
    {
        g_selezione= new GiacenzaManutenzione();
        
        g_selezione=(GiacenzaManutenzione) insieme_g.vettoreGiacenzeManutenzione.elementAt(row);      
        
        // riempi_campi later reads the movements of g_selezione through getInsieme_m.
        g_selezione.seleziona_dettagli();
        
    }
    
    
    
    
    /**
     * Switches the controls between the list tab (toolbar enabled, detail fields hidden) and the
     * detail tab (toolbar disabled, fields shown but not editable).
     */
    public void visualizzazione()
    {
        // The print button is always hidden, whatever the tab.
        jButtonStampa.setVisible(false);
        
        jButtonClean.setEnabled(pulsanti_visibili);  
        jButtonFiltra.setEnabled(pulsanti_visibili);  
        jButtonFirst.setEnabled(pulsanti_visibili);  
        jButtonForm.setEnabled(pulsanti_visibili);  
        jButtonLast.setEnabled(pulsanti_visibili);  
        jButtonNext.setEnabled(pulsanti_visibili);  
        jButtonPrevious.setEnabled(pulsanti_visibili);  
        jButtonRefresh.setEnabled(pulsanti_visibili);   
        jButtonStampa.setEnabled(pulsanti_visibili);
        
        
        // The detail fields are visible only when pulsanti_visibili is false, and they are then
        // disabled, so they show values without taking input.
        jTextCodice.setVisible(!pulsanti_visibili);  
        jTextCodice.setEnabled(pulsanti_visibili);  
        jLabel2.setVisible(!pulsanti_visibili);
        jTextDescrizione.setVisible(!pulsanti_visibili);
        jTextTotale.setVisible(!pulsanti_visibili);
        
        jTextDescrizione.setEnabled(pulsanti_visibili);
        jTextTotale.setEnabled(pulsanti_visibili);
        jTextUltimoCostoAcquisto.setEnabled(pulsanti_visibili);
        
        
        
    }
    
    /**
     * Precondition: g_selezione must be set by an earlier selection; with an empty list it stays
     * null.
     */
    public void riempi_campi()
    {
         mtm = new MovimentiManutenzioneTableModel();
         mtm.setDataMovimentoManutenzione(g_selezione.getInsieme_m().vettoreMovimentiManutenzione);
         // A new model is built on each call instead of updating the old one, and setModel also
         // installs a new sorter because autoCreateRowSorter is on.
         jTableMovimenti.setModel(mtm);
        
        
        jTextCodice.setText(g_selezione.getCodice_articolo());
        jTextDescrizione.setText(g_selezione.getDescrizione_articolo());
        // The quantity is shown as its plain string value, while the last purchase cost goes
        // through Funzioni.formattaNumero.
        jTextTotale.setText(g_selezione.getQuantita()+"");
        jTextUltimoCostoAcquisto.setText(f.formattaNumero(g_selezione.getUltimo_costo_acquisto()+""));
                
    }
    
    /**
     * Clears the detail tab when the user goes back to the list: an empty movements model and
     * empty text fields.
     */
    public void azzera()
    {
         mtm = new MovimentiManutenzioneTableModel();
         
         jTextCodice.setText("");
         jTableMovimenti.setModel(mtm);
         jTextDescrizione.setText("");
         jTextTotale.setText("");
         jTextUltimoCostoAcquisto.setText("");
    }
    
    
    /**
     * Called from caricamento_dati_iniziale to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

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
        jLabel1 = new JLabel();
        jTabbedPane1 = new JTabbedPane();
        jPanelElenco = new JPanel();
        p = new JPanel();
        jPanelDettaglio = new JPanel();
        jPanel1 = new JPanel();
        jLabelCodice = new JLabel();
        jTextCodice = new JTextField();
        jLabel2 = new JLabel();
        jTextDescrizione = new JTextField();
        jLabel3 = new JLabel();
        jTextTotale = new JTextField();
        jLabel4 = new JLabel();
        jLabel5 = new JLabel();
        jLabel6 = new JLabel();
        jLabel7 = new JLabel();
        jLabel8 = new JLabel();
        jLabel9 = new JLabel();
        jLabel10 = new JLabel();
        jTextUltimoCostoAcquisto = new JTextField();
        jLabel11 = new JLabel();
        jLabel12 = new JLabel();
        jLabel13 = new JLabel();
        jLabelDettagliArticolo = new JLabel();
        jLabel15 = new JLabel();
        jPanel2 = new JPanel();

        // The component listener below saves the position and size each time the user moves or
        // resizes the frame.
        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("Lorbelor \\ Giacenze Magazzino Manutenzione");
        addComponentListener(new ComponentAdapter() {
            public void componentMoved(ComponentEvent evt) {
                posizione_finestra(evt);
            }
            public void componentResized(ComponentEvent evt) {
                finestra_ridimensionata(evt);
            }
        });

        jToolBar1.setRollover(true);

        // Each icon is read from the classpath under /tellebex/images; ImageIcon does not accept a
        // null URL, so a missing image stops the building of the form.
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

        // No action listener is attached to the print button, and visualizzazione hides it.
        jButtonStampa.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/document-print.png")));
        jButtonStampa.setFocusable(false);
        jButtonStampa.setHorizontalTextPosition(SwingConstants.CENTER);
        jButtonStampa.setVerticalTextPosition(SwingConstants.BOTTOM);
        jToolBar1.add(jButtonStampa);

        // A label of blank text used only as a spacer at the end of the toolbar.
        jLabel1.setText("                   ");
        jToolBar1.add(jLabel1);

        getContentPane().add(jToolBar1, BorderLayout.NORTH);

        // The change, focus and ancestor handlers of the tabbed pane have empty bodies; the
        // switching logic lives in the componentShown handlers of the two tab panels.
        jTabbedPane1.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                jTabbedPane1StateChanged(evt);
            }
        });
        jTabbedPane1.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                jTabbedPane1FocusGained(evt);
            }
            public void focusLost(FocusEvent evt) {
                jTabbedPane1FocusLost(evt);
            }
        });
        jTabbedPane1.addAncestorListener(new AncestorListener() {
            public void ancestorMoved(AncestorEvent evt) {
            }
            public void ancestorAdded(AncestorEvent evt) {
                jTabbedPane1AncestorAdded(evt);
            }
            public void ancestorRemoved(AncestorEvent evt) {
            }
        });

        // JTabbedPane shows and hides its tab components, so this fires each time the Elenco tab
        // becomes visible.
        jPanelElenco.addComponentListener(new ComponentAdapter() {
            public void componentShown(ComponentEvent evt) {
                jPanelElencoComponentShown(evt);
            }
        });
        jPanelElenco.setLayout(new BorderLayout());

        p.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        p.setLayout(new BorderLayout());
        jPanelElenco.add(p, BorderLayout.CENTER);

        // Tab 0 holds p, where aggiungi_tabelle later puts the fixed filter table (north) and the
        // list (center).
        jTabbedPane1.addTab("Elenco", jPanelElenco);

        jPanelDettaglio.addComponentListener(new ComponentAdapter() {
            public void componentShown(ComponentEvent evt) {
                jPanelDettaglioComponentShown(evt);
            }
        });

        jPanel1.setMinimumSize(new Dimension(10, 500));
        jPanel1.setPreferredSize(new Dimension(100, 500));
        // Grid rows used: 1 for the title, 3 for code and description, 5 for the total, 7 for the
        // last purchase cost; the blank labels fill rows 0, 2, 4 and 6 as spacing.
        jPanel1.setLayout(new GridBagLayout());

        jLabelCodice.setText("L'articolo Selezionato è: ");
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        jPanel1.add(jLabelCodice, gridBagConstraints);

        jTextCodice.setMaximumSize(new Dimension(70, 20));
        jTextCodice.setPreferredSize(new Dimension(100, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel1.add(jTextCodice, gridBagConstraints);

        jLabel2.setText("  :  ");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 3;
        jPanel1.add(jLabel2, gridBagConstraints);

        jTextDescrizione.setMaximumSize(new Dimension(150, 20));
        jTextDescrizione.setPreferredSize(new Dimension(150, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 3;
        jPanel1.add(jTextDescrizione, gridBagConstraints);

        jLabel3.setText("Totale in Magazzino:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        jPanel1.add(jLabel3, gridBagConstraints);

        jTextTotale.setPreferredSize(new Dimension(60, 20));
        jTextTotale.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jTextTotaleActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel1.add(jTextTotale, gridBagConstraints);

        jLabel4.setText("    ");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 6;
        jPanel1.add(jLabel4, gridBagConstraints);

        jLabel5.setText("    ");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        jPanel1.add(jLabel5, gridBagConstraints);

        jLabel6.setText("    ");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        jPanel1.add(jLabel6, gridBagConstraints);

        jLabel7.setText("    ");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        jPanel1.add(jLabel7, gridBagConstraints);

        jLabel8.setText("    ");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        jPanel1.add(jLabel8, gridBagConstraints);

        jLabel9.setText("    ");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        jPanel1.add(jLabel9, gridBagConstraints);

        jLabel10.setText("    ");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        jPanel1.add(jLabel10, gridBagConstraints);

        jTextUltimoCostoAcquisto.setPreferredSize(new Dimension(60, 20));
        jTextUltimoCostoAcquisto.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jTextUltimoCostoAcquistoActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel1.add(jTextUltimoCostoAcquisto, gridBagConstraints);

        jLabel11.setText("Ultimo Costo d'Acquisto:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        jPanel1.add(jLabel11, gridBagConstraints);

        jLabel12.setText("    ");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        jPanel1.add(jLabel12, gridBagConstraints);

        jLabel13.setText("    ");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        jPanel1.add(jLabel13, gridBagConstraints);

        jLabelDettagliArticolo.setFont(new Font("Tahoma", Font.BOLD, 12));
        jLabelDettagliArticolo.setText("Dettagli Articolo");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        jPanel1.add(jLabelDettagliArticolo, gridBagConstraints);

        jLabel15.setText("   ");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 3;
        jPanel1.add(jLabel15, gridBagConstraints);

        jPanel2.setMinimumSize(new Dimension(10, 100));
        jPanel2.setLayout(new BorderLayout());

        // jPanel2, holding the movements tables, sits on top at a fixed height of 403, with the
        // fields panel jPanel1 below it at a fixed height of 139.
        GroupLayout jPanelDettaglioLayout = new GroupLayout(jPanelDettaglio);
        jPanelDettaglio.setLayout(jPanelDettaglioLayout);
        jPanelDettaglioLayout.setHorizontalGroup(
            jPanelDettaglioLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, 575, Short.MAX_VALUE)
            .addGroup(jPanelDettaglioLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, 538, Short.MAX_VALUE)
                .addGap(27, 27, 27))
        );
        jPanelDettaglioLayout.setVerticalGroup(
            jPanelDettaglioLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelDettaglioLayout.createSequentialGroup()
                .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, 403, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, 139, GroupLayout.PREFERRED_SIZE)
                .addGap(27, 27, 27))
        );

        // Tab 1 holds the detail panels; showing it fires jPanelDettaglioComponentShown.
        jTabbedPane1.addTab("Dettagli", jPanelDettaglio);

        getContentPane().add(jTabbedPane1, BorderLayout.CENTER);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Opens the properties frame on the same desktop pane as this frame, at (200,0) and in front
     * of the other frames.
     */
    private void jButtonFormActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonFormActionPerformed
        setCursor(new java.awt.Cursor(Cursor.WAIT_CURSOR));
        
        MyProprietaFrame oggetto = new MyProprietaFrame();
        
        getDesktopPane().add(oggetto);
        oggetto.setLocation(200, 0);
        oggetto.setVisible(true);
        
        oggetto.moveToFront();
        
        setCursor(new java.awt.Cursor(Cursor.DEFAULT_CURSOR));
        
        
    }//GEN-LAST:event_jButtonFormActionPerformed

    /**
     * Selection moves through the selection model use view indexes; valueChanged then maps them to
     * model rows.
     */
    private void jButtonFirstActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonFirstActionPerformed
        try 
        {
            
            if (jTableGiacenze.getRowCount()!=0)
            {
                jTableGiacenze.getSelectionModel().setSelectionInterval(0,0);
            }

        } catch (Exception err) 
        {
            MyTrace.log.severe("RAGGIUNTO PRIMO");
            err.printStackTrace();
        }
    }//GEN-LAST:event_jButtonFirstActionPerformed

    /**
     * Only moves when a row after the first is selected; at row 0 or with no selection (-1)
     * nothing changes.
     */
    private void jButtonPreviousActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonPreviousActionPerformed
        try 
        {
            
            if (jTableGiacenze.getSelectedRow() > 0 && gtm.getRowCount()!=0)
            {
                jTableGiacenze.getSelectionModel().setSelectionInterval(jTableGiacenze.getSelectedRow() - 1, jTableGiacenze.getSelectedRow() - 1);
            }

        } catch (Exception err) 
        {
            MyTrace.log.severe("RAGGIUNTO ULTIMO");
            err.printStackTrace();
        }
    }//GEN-LAST:event_jButtonPreviousActionPerformed

    /**
     * With no selection getSelectedRow is -1, so this selects row 0; with 5 rows and row 4
     * selected, 4 < 4 fails and the selection stays on the last row.
     */
    private void jButtonNextActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonNextActionPerformed
       
        if (jTableGiacenze.getSelectedRow() < jTableGiacenze.getRowCount()-1)
        {
            jTableGiacenze.getSelectionModel().setSelectionInterval(jTableGiacenze.getSelectedRow() + 1, jTableGiacenze.getSelectedRow() + 1);
        }
        
    }//GEN-LAST:event_jButtonNextActionPerformed

    /**
     * Selects the last visible row, e.g. view row 9 of 10, which may be a different model row
     * while a filter is active.
     */
    private void jButtonLastActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonLastActionPerformed
       
        if (jTableGiacenze.getRowCount()!=0)
        {
            jTableGiacenze.getSelectionModel().setSelectionInterval(jTableGiacenze.getRowCount()-1, jTableGiacenze.getRowCount()-1);
         }
        
    }//GEN-LAST:event_jButtonLastActionPerformed

    /**
     * Reloads from the database and then reselects the first row; an active in-memory row filter
     * stays on sorterGiacenze and still applies to the new rows.
     */
    private void jButtonRefreshActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonRefreshActionPerformed
        
        filtra();
        formatta();
               
    }//GEN-LAST:event_jButtonRefreshActionPerformed

    /**
     * Toggles the filter row: showing it adds one editable row to the fixed table, and hiding it
     * removes that row, drops the row filter and resets every column filter to match-all.
     */
    private void jButtonFiltraActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonFiltraActionPerformed
        
        // se non filtro nulla
     if (!in_filter)
     {
         in_filter=true;
     
     // One empty search string per column of the list.
     String[] a_ric={"","",""};
     
           
      gfm.addRow(a_ric);
     
    
            fixedScrollGiacenze.setViewportView(fixedTableGiacenze);        
            
            // A height of 65 leaves room for the header plus the 30-pixel filter row; the closed
            // state goes back to 25, which shows the header only.
            fixedScrollGiacenze.setPreferredSize(new Dimension(400,65));
            p.add(fixedScrollGiacenze, BorderLayout.NORTH);
            p.repaint();
            this.repaint();
            fixedTableGiacenze.setCellSelectionEnabled(true);
            // Puts the cell focus on the first column, so typing starts in the article code
            // filter.
            fixedTableGiacenze.changeSelection(0, 0, false, false);
        fixedTableGiacenze.requestFocus();
     }
     else
     {
         // A new empty model replaces the old one so the next opening starts from a blank filter
         // row.
         in_filter=false;
         
          gfm.deleteRow();
         
          gfm=new GiacenzeManutenzioneFixedModel();
          
          fixedTableGiacenze.setModel(gfm);
          
          fixedScrollGiacenze.setViewportView(fixedTableGiacenze);
          fixedScrollGiacenze.setPreferredSize(new Dimension(400,25));
          // Removing the filter shows all loaded rows again, so view and model indexes match once
          // more for valueChanged.
          sorterGiacenze.setRowFilter(null);
          // Resets each entry in place to "(?i)" so the list keeps one match-all filter per column
          // for later set(col) calls.
          for (int i = 0; i < andFilters.size(); i++)
          {
              RowFilter<GiacenzeManutenzioneTableModel,Object> rf_local = RowFilter.regexFilter("(?i)", i);
              andFilters.set(i, rf_local);
          }
          p.add(fixedScrollGiacenze, BorderLayout.NORTH);
          p.repaint();
          repaint();
     }
     
     formatta();
    }//GEN-LAST:event_jButtonFiltraActionPerformed

    /**
     * Acts only while the filter row is open: it clears every column filter and the typed text,
     * and leaves a fresh empty filter row in place.
     */
    private void jButtonCleanActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonCleanActionPerformed
        //pullisco i filtri
  if (in_filter)
  {
      in_filter=true;
     
      
           sorterGiacenze.setRowFilter(null);
           
           String[] a_ric={"","",""};
           gfm=new GiacenzeManutenzioneFixedModel();
           
           fixedTableGiacenze.setModel(gfm);
           gfm.addRow(a_ric);
           
           // A new list is built instead of resetting entries in place, again with one match-all
           // filter per column index.
           andFilters = new ArrayList< RowFilter<GiacenzeManutenzioneTableModel,Object> >();
           
            for (int i = 0; i < gtm.getColumnCount(); i++) 
            {
                RowFilter<GiacenzeManutenzioneTableModel,Object> rf_local = RowFilter.regexFilter("(?i)", i);
                andFilters.add(i, rf_local);
            }
          
            fixedScrollGiacenze.setViewportView(fixedTableGiacenze);        
            
            fixedScrollGiacenze.setPreferredSize(new Dimension(400,65));
            p.add(fixedScrollGiacenze, BorderLayout.NORTH);
            p.repaint();
            this.repaint();
            
    }
        
        
        formatta();
    }//GEN-LAST:event_jButtonCleanActionPerformed

    private void jTabbedPane1StateChanged(ChangeEvent evt) {//GEN-FIRST:event_jTabbedPane1StateChanged
        
    }//GEN-LAST:event_jTabbedPane1StateChanged

    private void jTabbedPane1FocusGained(FocusEvent evt) {//GEN-FIRST:event_jTabbedPane1FocusGained
        
        
    }//GEN-LAST:event_jTabbedPane1FocusGained

    private void jTabbedPane1FocusLost(FocusEvent evt) {//GEN-FIRST:event_jTabbedPane1FocusLost
        
    }//GEN-LAST:event_jTabbedPane1FocusLost

    private void jTabbedPane1AncestorAdded(AncestorEvent evt) {//GEN-FIRST:event_jTabbedPane1AncestorAdded
       
    }//GEN-LAST:event_jTabbedPane1AncestorAdded

    /**
     * Going back to the list tab clears the detail fields and re-enables the toolbar.
     */
    private void jPanelElencoComponentShown(ComponentEvent evt) {//GEN-FIRST:event_jPanelElencoComponentShown
        pulsanti_visibili=true;
        azzera();
        
       visualizzazione();
      
    }//GEN-LAST:event_jPanelElencoComponentShown

    /**
     * Fills the fields before visualizzazione shows them, so the detail tab never appears with
     * stale values.
     */
    private void jPanelDettaglioComponentShown(ComponentEvent evt) {//GEN-FIRST:event_jPanelDettaglioComponentShown
        riempi_campi();
        
        pulsanti_visibili=false;
                    
        visualizzazione();
        
    }//GEN-LAST:event_jPanelDettaglioComponentShown

    /**
     * Saves the new location under the class name, which is the key the constructor reads back.
     */
    private void posizione_finestra(ComponentEvent evt) {//GEN-FIRST:event_posizione_finestra
      
        ConfigurazioneFinestre.SetPoint(this.getClass().getName(), this.getLocation());
       
    }//GEN-LAST:event_posizione_finestra

    /**
     * Saves the new size under the class name for the next opening of the frame.
     */
    private void finestra_ridimensionata(ComponentEvent evt) {//GEN-FIRST:event_finestra_ridimensionata
        
        ConfigurazioneFinestre.SetDimension(this.getClass().getName(), this.getSize());
       
    }//GEN-LAST:event_finestra_ridimensionata

    private void jTextTotaleActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jTextTotaleActionPerformed
    }//GEN-LAST:event_jTextTotaleActionPerformed

    private void jTextUltimoCostoAcquistoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jTextUltimoCostoAcquistoActionPerformed
    }//GEN-LAST:event_jTextUltimoCostoAcquistoActionPerformed

    /**
     * Also fires for selection changes in the movements table, but always reads the list table, so
     * it reselects the current article. Example: a filter leaves model rows 0 and 2, the user
     * picks view row 1, conversion gives 2, and seleziona(2) runs.
     */
    @Override
    public void valueChanged(ListSelectionEvent e) 
    {
                
       int viewRow=jTableGiacenze.getSelectedRow();              
       // Out-of-range sentinel: if no conversion happens, the range check below fails and nothing
       // is selected.
       int modelRow=1000000000;
        
        if (in_filter)
        {
            if (viewRow>=0)
            { 
                modelRow=jTableGiacenze.convertRowIndexToModel(viewRow);
            }
        }
        else
        {
            // Outside filter mode the view index is used as the model index; this relies on
            // sorterGiacenze having no filter and no sort order then.
            modelRow=viewRow;
        }
        
        // Rejects -1 (no selection) and the sentinel, so seleziona only gets valid model rows.
        if (modelRow<=gtm.getRowCount()-1 && modelRow>=0)
        {
            seleziona(modelRow);
        } 
        
    }
    
     /**
      * Cell editor of the filter row; tf, inherited from RicercaCellEditor, holds the text typed
      * in the edited column.
      */
     public class TextEditor extends RicercaCellEditor
    {
        
        RowFilter<GiacenzeManutenzioneTableModel,Object> rf_local = null;

        /**
         * Two modes: while the full list is in memory it narrows the rows through the sorter, and
         * otherwise it reloads the list from the database with a LIKE condition on the edited
         * column.
         */
        public void newFilter(int col)
        {
          
            if (!non_tutte_le_righe)
            {
                try 
                {
                    // regexFilter matches with find, so typing "ab" in column 1 keeps every
                    // description that contains "ab" in any case.
                    rf_local = RowFilter.regexFilter("(?i)"+ tf.getText(), col);
                    andFilters.set(col,rf_local);
                } 
                catch (java.util.regex.PatternSyntaxException e) 
                {
                    // A pattern that is not valid, such as "(", is reported and the previous
                    // filter stays in force.
                    Funzioni.inviaBugPerEmail(e);
                    Funzioni.LogStackTrace(e);
                    return;
                }
                // Only columns with typed text narrow the rows, since every other entry still
                // matches everything.
                rf = RowFilter.andFilter(andFilters);
                sorterGiacenze.setRowFilter(rf);
                formatta();
            }
            else
            {
               // "WHERE 1" is always true, so each column condition can simply be appended with
               // AND.
               String where =" WHERE 1 ";
               
               // escape di backslash e apici per l'uso nella stringa SQL
               String testo = tf.getText().replace("\\", "\\\\").replace("'", "''");
               
               // The condition is rebuilt from scratch on each call, so in this mode only the
               // column just edited filters the list; e.g. "A'1" in column 0 gives " WHERE 1  and
               // codice_articolo LIKE '%A''1%'".
               if (col==0)
               {
                where=where+" and  codice_articolo LIKE '%"+testo+"%'";   
               }
               
               if (col==1)
               {
                where=where+" AND descrizione LIKE '%"+testo+"%'";   
               }
               
               // Column 2 matches the text against the summed quantity of each article, e.g. "12"
               // also keeps totals such as 112 or 120.
               if (col==2)
               {
                // la quantita' mostrata e' la somma dei movimenti dell'articolo
                where=where+" AND mtra_man_magazzino.id_articolo IN (SELECT id_articolo FROM mtra_man_magazzino GROUP BY id_articolo HAVING SUM(quantita_in_magazzino) LIKE '%"+testo+"%')";   
               }
               
               // ordine e limite di righe del caricamento di filtra
               String order_by =" ORDER BY mtra_man_articoli.codice_articolo LIMIT 0,"+  Configurazioni.righe_ricerca;
               
               // The limit here is always nonzero, because non_tutte_le_righe is only set when
               // Configurazioni.righe_ricerca is nonzero.
               insieme_g.caricamento(where,order_by); 
               
               gtm.setDataGiacenzaManutenzione(insieme_g.vettoreGiacenzeManutenzione);
               formatta();
            }
            
        }
    }

    /**
     * On a double click in the list table, finds the model row of the selection with the same
     * conversion and range check as valueChanged.
     */
    public void mouseClicked(MouseEvent e) 
    {
        if (e.getClickCount() == 2) 
        {
            JTable jtb = (JTable) e.getSource();
            int viewRow=jtb.getSelectedRow();              
            int modelRow=1000000000;
             
             if (in_filter)
             {
                 if (viewRow>=0)
                 { 
                     // The source is always jTableGiacenze, the only table this frame listens to
                     // for clicks, so converting through it matches jtb.
                     modelRow=jTableGiacenze.convertRowIndexToModel(viewRow);
                 }
             }
             else
             {
                 modelRow=viewRow;
             }

            if (modelRow<=gtm.getRowCount()-1 && modelRow>=0)
            {
                GiacenzaManutenzione g = new GiacenzaManutenzione();
                g=(GiacenzaManutenzione) insieme_g.vettoreGiacenzeManutenzione.elementAt(modelRow);
                
            
            }
        } 
             
        
    }

    /**
     * The other MouseListener methods have empty bodies.
     */
    public void mousePressed(MouseEvent e) 
    {
    }

    public void mouseReleased(MouseEvent e) 
    {
        
    }

    public void mouseEntered(MouseEvent e) 
    {
        
    }

    public void mouseExited(MouseEvent e) 
    {
       
    }
    
    /**
     * The InternalFrameListener methods below all have empty bodies.
     */
    public void internalFrameOpened(InternalFrameEvent e) 
    {
       
    }
    public void internalFrameClosing(InternalFrameEvent e) 
    {
        
    }
    public void internalFrameClosed(InternalFrameEvent e) 
    {
        
    }
    public void internalFrameIconified(InternalFrameEvent e)
    {
          
    }
    public void internalFrameDeiconified(InternalFrameEvent e) 
    {
        
    } 
    public void internalFrameActivated(InternalFrameEvent e) 
    {
    
    }
    public void internalFrameDeactivated(InternalFrameEvent e) 
    {
    
    }



   
}
