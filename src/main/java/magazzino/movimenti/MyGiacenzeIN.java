/*
 * Internal frame for browsing incoming stock in four tabs: articles, movements on order from a
 * supplier, movements ready for invoicing, and the movements of the article last selected. The
 * constructor builds a main table, a fixed filter table and a row sorter per list tab, then passes
 * primo_caricamento_apertura_form to AvvioSuThread to load, format and set up tabs by caller. Row
 * selection runs valueChanged, then seleziona, which fills the detail tab. When chiamante holds an
 * opening frame, a double click writes the chosen item into its row row_chiamante and disposes
 * this frame. Tab filters AND one case-insensitive regex per column.
 */
package magazzino.movimenti;

import anagrafiche.clienti_fornitori.Anagrafica;

import dalrovia.rapportino.MyRapportino;

import tellebex.configurazioni.ConfigurazioneFinestre;
import tellebex.configurazioni.Configurazioni;
import tellebex.configurazioni.MyProprietaFrame;
import tellebex.documenti.RigaDocumento;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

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
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableRowSorter;

import magazzino.articoli.ArticoliFixedModel;
import magazzino.articoli.ArticoliTableModel;
import magazzino.articoli.Articolo;
import magazzino.articoli.InsiemeArticoli;
import magazzino.articoli.MyArticoli;
import magazzino.ddtIN.MyDDTIn;
import magazzino.ddtOUT.DDTOut;
import magazzino.ddtOUT.MyDDTOut;
import magazzino.ddtOUT.RigheDocMagTableModel;
import magazzino.fOUT.MyFOut;
import magazzino.fpIN.MyfpIN;
import magazzino.listini.PrezzoListino;
import magazzino.ncIN.MyncIN;

import utils.AvvioSuThread;
import utils.FixedTable;
import utils.Funzioni;
import utils.GenericTableRenderer;
import utils.Money;
import utils.MyTrace;
import utils.PanelElenco;
import utils.Quantita;
import utils.RicercaCellEditor;
import utils.RicercaCellRenderer;
import utils.TextInsertEditor;

/**
 * Acts as the ListSelectionListener and MouseListener of all three list tables and as its own
 * InternalFrameListener, so the handlers below must first work out which table or tab an event
 * belongs to.
 */
public class MyGiacenzeIN extends javax.swing.JInternalFrame implements ListSelectionListener, MouseListener, InternalFrameListener {
  //GESTIONE VISUALIZZAZIONE
    JToolBar jToolBarMod;
    PanelElenco p_articoli;
    JTable jTableArticoli;
    FixedTable fixedTableArticoli;
    ArticoliTableModel atm;
    ArticoliFixedModel afm;
//GESTIONE DATI
    public InsiemeArticoli insieme_a;
    private TableRowSorter<ArticoliTableModel> s_articoli;
    RowFilter<ArticoliTableModel, Object> rf_articoli=null;
    /**
     * One filter per column of the article model, kept at that column's index; each starts as the
     * bare flag "(?i)", which matches any cell, until TextEditorArticoli replaces it with the
     * typed pattern.
     */
    ArrayList<RowFilter<ArticoliTableModel, Object>> aF_articoli=new ArrayList<RowFilter<ArticoliTableModel, Object>>();
    /**
     * True while the article tab shows its filter row; valueChanged and riga only translate view
     * rows to model rows when it is set.
     */
    boolean in_filter_am=false;
    /**
     * Article last chosen in any list tab; riempi_campi and the "Vai all'articolo" button read it.
     */
    public Articolo a_selezione;
  //GESTIONE VISUALIZZAZIONE ARRIVO
    PanelElenco p_arrivo;
    JTable jTableArrivo;
    FixedTable fixedTableArrivo;
    //GESTIONE DATI
    GiacenzeOrdiniTableModel arrivo_tm;
    GiacenzeOrdiniFixedModel arrivo_fm;
    /**
     * Replaced by a new instance on every filtraGiacenzeOrdini call, so code must reread this
     * field instead of holding an older reference.
     */
    InsiemeMovimentiMagazzino insieme_m_in_arrivo;
    private TableRowSorter<GiacenzeOrdiniTableModel> s_arrivo;
    RowFilter<GiacenzeOrdiniTableModel, Object> rf_arrivo=null;
    ArrayList<RowFilter<GiacenzeOrdiniTableModel, Object>> aF_arrivo=new ArrayList<RowFilter<GiacenzeOrdiniTableModel, Object>>();
    /**
     * Movement last picked in the order tab; its article also becomes a_selezione.
     */
    public MovimentoMagazzino g_arrivo_selezione;
    boolean in_filter_arrivo=false;
  //GESTIONE VISUALIZZAZIONE DORDINE A FATTURA
    PanelElenco p_dfp;
    JTable jTableDFP;
    FixedTable fixedTableDFP;
    //GESTIONE DATI
    GiacenzeDFPTableModel dfp_tm;
    GiacenzeDDIFixedModel dfp_fm;
    /**
     * Like insieme_m_in_arrivo, rebuilt as a new instance on each filtraGiacenzeDDIdafatturare
     * call.
     */
    InsiemeMovimentiMagazzino insieme_m_dfp;
    private TableRowSorter<GiacenzeDFPTableModel> s_dfp;
    RowFilter<GiacenzeDFPTableModel, Object> rf_dfp=null;
    ArrayList<RowFilter<GiacenzeDFPTableModel, Object>> aF_dfp=new ArrayList<RowFilter<GiacenzeDFPTableModel, Object>>();
    boolean in_filter_dfp=false;
    /**
     * Movement last picked in the invoicing tab; jButtonArticolo takes the article id from it when
     * tab 2 is showing.
     */
    public MovimentoMagazzino g_dfp_selezione;
//GESTIONE MOVIMENTI
 //GESTIONE VISUALIZZAZMOVIMENTI
    MovimentiTableModel mtm; 
    JScrollPane scrollMovimenti;
    JTable jTableMovimenti;
    MovimentiFixedModel mfm;    
    JScrollPane fixedScrollMovimenti;
    JTable fixedTableMovimenti;
    /**
     * Sorter for the detail table; this class never sets a row filter on it, so it only sorts.
     */
    private TableRowSorter<MovimentiTableModel> sorterMovimenti;  
 //VARIE
     Funzioni f=new Funzioni();
     /**
      * Frame that opened this one; its concrete class decides which tabs visualizzazione enables
      * and what a double click writes back. Null means plain browsing: double clicks then change
      * nothing and the frame stays open.
      */
     public JInternalFrame chiamante;
     /**
      * Row of the caller's document or movement list that a double click overwrites; the caller
      * has to set it before the user picks, because the write-back methods use it directly as a
      * list index and a value outside that list throws.
      */
     public int row_chiamante=5000;
     /**
      * Supplier id; 0 leaves both movement queries unrestricted by supplier. ddt_f_out also uses
      * it to find the supplier's price list.
      */
     private int id_fornitore;
  
    @SuppressWarnings("empty-statement")
    public MyGiacenzeIN() {
        MyTrace.log.info("MAGAZZINO ###################  ISTANZIAZIONE  MYGIACENZE    ###############################  START");
        // Needed so internalFrameClosing can clear the caller's helper flag when the user closes
        // this frame.
        addInternalFrameListener(this);
//GESTIONE MOVIMENTI PER SCHEDE
         mtm =new MovimentiTableModel();
         jTableMovimenti=new JTable(mtm);    
         jTableMovimenti.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
         sorterMovimenti=new TableRowSorter<MovimentiTableModel>(mtm);
     
         mfm = new MovimentiFixedModel();
         mfm.setFIXED_NUM(0);
         fixedTableMovimenti=new JTable(mfm);
         fixedTableMovimenti.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
          
//GESTIONE PANEL
        initComponents();
//ARTICOLI
        atm =new ArticoliTableModel();   
        insieme_a=new InsiemeArticoli();
//ARTICOLI
      //dichiarazioni JTable
        jTableArticoli=new JTable(atm);
      //dichiarazioni modelli fixed e oggetti fixed table   
        afm = new ArticoliFixedModel();
        afm.setFIXED_NUM(0);
        fixedTableArticoli=new FixedTable(afm);   
     
        // PanelElenco pairs the main table with its fixed table, which later hosts the filter row
        // shown by addFilterTable.
        p_articoli =new PanelElenco(jTableArticoli, fixedTableArticoli);
      //SORTER x TABELLE    
        s_articoli =new TableRowSorter<ArticoliTableModel>(atm);  
      //settaggio filtri  
        for (int i=0; i<atm.getColumnCount(); i++) {
        RowFilter<ArticoliTableModel, Object> rf_local = RowFilter.regexFilter("(?i)",i);
        aF_articoli.add(i,rf_local);
        }
        // From here on, view rows and model rows can differ whenever a filter or sort is active.
        jTableArticoli.setRowSorter(s_articoli);
        //dichiarazione ListSelectionListener
        ListSelectionModel listSelectionModel =jTableArticoli.getSelectionModel();
        // The frame itself handles selection, so any row change in the article table reaches
        // valueChanged.
        listSelectionModel.addListSelectionListener(this);
        jTableArticoli.addMouseListener(this);
        jPanelArticoli.add(p_articoli, BorderLayout.CENTER);
 //MATERIALE ARRIVO
 //ARTICOLI IN ORDINE DA FORNITORE
        arrivo_tm =new GiacenzeOrdiniTableModel();   
        insieme_m_in_arrivo=new InsiemeMovimentiMagazzino();
      //dichiarazioni JTable
        jTableArrivo=new JTable(arrivo_tm);
      //dichiarazioni modelli fixed e oggetti fixed table   
        arrivo_fm = new GiacenzeOrdiniFixedModel();
        arrivo_fm.setFIXED_NUM(0);
        fixedTableArrivo=new FixedTable(arrivo_fm);   
     
        p_arrivo =new PanelElenco(jTableArrivo, fixedTableArrivo);
      //SORTER x TABELLE    
        s_arrivo =new TableRowSorter<GiacenzeOrdiniTableModel>(arrivo_tm);  
      //settaggio filtri  
        for (int i=0; i<arrivo_tm.getColumnCount(); i++) {
        RowFilter<GiacenzeOrdiniTableModel, Object> rf_local = RowFilter.regexFilter("(?i)",i);
        aF_arrivo.add(i,rf_local);
        }
        jTableArrivo.setRowSorter(s_arrivo);
        //dichiarazione ListSelectionListener
        ListSelectionModel listSelectionModelGiacenzeOrdini =jTableArrivo.getSelectionModel();
        listSelectionModelGiacenzeOrdini.addListSelectionListener(this);
        jTableArrivo.addMouseListener(this);
        jPanelArrivo.add(p_arrivo, BorderLayout.CENTER);
 //MATERIALE PRONTO PER LA FATTURA
        dfp_tm =new GiacenzeDFPTableModel();   
        insieme_m_dfp=new InsiemeMovimentiMagazzino();
      //dichiarazioni JTable
        jTableDFP=new JTable(dfp_tm);
      //dichiarazioni modelli fixed e oggetti fixed table   
        dfp_fm = new GiacenzeDDIFixedModel();
        dfp_fm.setFIXED_NUM(0);
        fixedTableDFP=new FixedTable(dfp_fm);   
     
        p_dfp =new PanelElenco(jTableDFP, fixedTableDFP);
      //SORTER x TABELLE    
        s_dfp =new TableRowSorter<GiacenzeDFPTableModel>(dfp_tm);  
      //settaggio filtri  
        for (int i=0; i<dfp_tm.getColumnCount(); i++) {
        RowFilter<GiacenzeDFPTableModel, Object> rf_local = RowFilter.regexFilter("(?i)",i);
        aF_dfp.add(i,rf_local);
        }
        jTableDFP.setRowSorter(s_dfp);
        //dichiarazione ListSelectionListener
        ListSelectionModel listSelectionModelGiacenze =jTableDFP.getSelectionModel();
        listSelectionModelGiacenze.addListSelectionListener(this);
        jTableDFP.addMouseListener(this);
        jPanelDFP.add(p_dfp, BorderLayout.CENTER);
        // Builds the detail tab's paired scroll panes into jPanel2.
        aggiungi_tabelle();
     
        // Restores the last position and size saved under this class name by posizione_finestra
        // and finestra_ridimensionata; (200,0) and 700x750 are used when nothing is stored.
        setLocation(ConfigurazioneFinestre.GetPoint(getClass().getName(), new java.awt.Point(200,0)));
        setSize(ConfigurazioneFinestre.GetDimension(getClass().getName(), new java.awt.Dimension(700,750))); 
        // The load method is named here as a string literal, so a rename of
        // primo_caricamento_apertura_form has to be mirrored in this argument.
        new AvvioSuThread(this, "primo_caricamento_apertura_form");
     MyTrace.log.info("MAGAZZINO ###################  ISTANZIAZIONE  MYGIACENZE    ###############################  STOP");
    }

    public int getId_fornitore() {
        return id_fornitore;
    }

    public void setId_fornitore(int id_fornitore) {
        this.id_fornitore = id_fornitore;
    }
  
    
    /**
     * Initial load: the three lists are queried first, formatta then sets renderers and widths on
     * the resulting columns, and visualizzazione enables tabs according to chiamante.
     */
    public void primo_caricamento_apertura_form() {
        filtra();
        formatta();
        visualizzazione();
    }
    /**
     * Builds the detail tab from two scroll panes: fixedTableMovimenti sits in the north with its
     * header and horizontal bar, while jTableMovimenti fills the centre without a header; the
     * fixed pane's horizontal bar drives both.
     */
    private void aggiungi_tabelle(){
        // Ignoring setColumnHeaderView stops JTable from installing its own header in this pane,
        // so only the fixed table's header shows above the rows.
        scrollMovimenti = new JScrollPane(jTableMovimenti){           
            @Override
            public void setColumnHeaderView(Component view) {
            }
        };
        // No horizontal bar here; sideways scrolling comes from the fixed pane through the
        // listener below.
        scrollMovimenti.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        fixedScrollMovimenti=new JScrollPane(fixedTableMovimenti);
        // An always-present vertical bar reserves the same width as the main pane's vertical bar,
        // so both viewports are equally wide and the columns stay aligned.
        fixedScrollMovimenti.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        fixedScrollMovimenti.setPreferredSize(new Dimension(400, 25));
        //BARRA VERTICALE FITTIZIA, NON DISEGNATA, CON LA STESSA DIMENSIONE DELL'ORIGINALE
        JScrollBar barMovimenti =fixedScrollMovimenti.getVerticalScrollBar();
        // Replacement bar that keeps the reserved width but paints nothing, so the header strip
        // shows an empty gap rather than a second usable scroll bar.
        JScrollBar dummyBarMovimenti = new JScrollBar(){
            @Override
            public void paint(Graphics g) {
            }
        };
        dummyBarMovimenti.setPreferredSize(barMovimenti.getPreferredSize());
        fixedScrollMovimenti.setVerticalScrollBar(dummyBarMovimenti);
        final JScrollBar barMovimenti1 = scrollMovimenti.getHorizontalScrollBar();
        final JScrollBar barMovimenti2 =fixedScrollMovimenti.getHorizontalScrollBar();
        // Copies each horizontal position of the header pane to the main pane, so header and rows
        // scroll sideways together.
        barMovimenti2.addAdjustmentListener(new AdjustmentListener(){

            @Override
            public void adjustmentValueChanged(AdjustmentEvent e) {
                    barMovimenti1.setValue(e.getValue());
            }
        
        });
        jTableMovimenti.setModel(mtm);
        jTableMovimenti.setAutoCreateRowSorter(true);
        // Replaces the sorter that setAutoCreateRowSorter created just above with sorterMovimenti.
        jTableMovimenti.setRowSorter(sorterMovimenti);
        jTableMovimenti.setFillsViewportHeight(true);
        // Rows go in the centre and the header table in the north of jPanel2, which initComponents
        // places in the detail tab.
        jPanel2.add(scrollMovimenti, BorderLayout.CENTER);
        jPanel2.add(fixedScrollMovimenti, BorderLayout.NORTH);
     
    
    
    }
    /**
     * Reapplies renderers, filter editors and column-0 widths on the three list tabs. It is called
     * after every reload and filter change because setModel rebuilds a table's columns, which
     * drops preferred widths set earlier.
     */
    public void formatta() {
         jTableDFP.setDefaultRenderer(Object.class, new MovimentiTableRenderer());
         fixedTableDFP.setRowHeight(30);
         // String cells of the fixed table are edited through TextEditorMagazzino, whose newFilter
         // turns the typed text into the DFP tab's row filter.
         fixedTableDFP.setDefaultEditor(String.class, new TextEditorMagazzino());
         fixedTableDFP.setDefaultRenderer(Object.class, new RicercaCellRenderer());
         // Column 0 gets the same width, 20, in the fixed and the main DFP table so each filter
         // cell stays above its column; the order tab uses 40 below.
         TableColumn c = fixedTableDFP.getColumnModel().getColumn(0);
         c.setPreferredWidth(20);
         c = jTableDFP.getColumnModel().getColumn(0);
         c.setPreferredWidth(20);
         jTableArrivo.setDefaultRenderer(Object.class, new MovimentiTableRenderer());
         fixedTableArrivo.setRowHeight(30);
         fixedTableArrivo.setDefaultEditor(String.class, new TextEditorOrdini());
         fixedTableArrivo.setDefaultRenderer(Object.class, new RicercaCellRenderer());
         c = fixedTableArrivo.getColumnModel().getColumn(0);
         c.setPreferredWidth(40);
         c = jTableArrivo.getColumnModel().getColumn(0);
         c.setPreferredWidth(40);
         // Article columns keep their default widths; only renderers, row height and the filter
         // editor are set.
         jTableArticoli.setDefaultRenderer(Object.class, new MovimentiTableRenderer());
         fixedTableArticoli.setRowHeight(30);
         fixedTableArticoli.setDefaultEditor(String.class, new TextEditorArticoli());
         fixedTableArticoli.setDefaultRenderer(Object.class, new RicercaCellRenderer());
    
    }
    /**
     * Formats the detail tab after seleziona has loaded new movements: selects the first row,
     * locks header resizing, and gives fixed and main tables matching widths by column name.
     */
    private void formatta_dettagli() {
  
         jTableMovimenti.getSelectionModel().setSelectionInterval(0, 0);
         jTableMovimenti.setDefaultRenderer(Object.class, new GenericTableRenderer());
         //DISABILITA IL RIDIMENSIONAMENTO DELLE COLONNE
         JTableHeader h1 = fixedTableMovimenti.getTableHeader();
         h1.setResizingAllowed(false);
         fixedTableMovimenti.setRowHeight(30);
         fixedTableMovimenti.setDefaultRenderer(Object.class, new RicercaCellRenderer());
         // getColumn looks columns up by header identifier and throws IllegalArgumentException
         // when none matches, so these strings must equal the headers of MovimentiFixedModel and
         // MovimentiTableModel exactly, accents included.
         TableColumn c1 = fixedTableMovimenti.getColumn("Data Movimento");
         c1.setPreferredWidth(30);
         c1 = jTableMovimenti.getColumn("Data Movimento");
         c1.setPreferredWidth(30);
         c1 = fixedTableMovimenti.getColumn("Causale Movimento");
         c1.setPreferredWidth(150);
         c1 = jTableMovimenti.getColumn("Causale Movimento");
         c1.setPreferredWidth(150);
         c1 = fixedTableMovimenti.getColumn("Quantità in transito");
         c1.setPreferredWidth(30);
         c1 = jTableMovimenti.getColumn("Quantità in transito");
         c1.setPreferredWidth(30);
         c1 = fixedTableMovimenti.getColumn("Quantita spostata");
         c1.setPreferredWidth(30);
         c1 = jTableMovimenti.getColumn("Quantita spostata");
         c1.setPreferredWidth(30);
         c1 = fixedTableMovimenti.getColumn("Quantita da fatturare");
         c1.setPreferredWidth(30);
         c1 = jTableMovimenti.getColumn("Quantita da fatturare");
         c1.setPreferredWidth(30);
         jTableMovimenti.setRowHeight(27);
        //SETTAGGIO EDITOR                      
         jTableMovimenti.setDefaultEditor(String.class, new TextInsertEditor());        
         // Set after the GenericTableRenderer at the top of this method, so RicercaCellRenderer is
         // the one that ends up drawing Object cells of the detail table.
         jTableMovimenti.setDefaultRenderer(Object.class, new RicercaCellRenderer());
                     
    }
     /**
      * Reloads articles, orders and invoicing movements in that order; the two movement loaders
      * each call formatta themselves.
      */
     public  void filtra () {
         filtraArticoli();
         filtraGiacenzeOrdini();
         filtraGiacenzeDDIdafatturare();
     }
    /**
     * Loads movements on order for the supplier in id_fornitore, plus ones with no supplier, into
     * a fresh set and shows them. With id 12 and righe_ricerca 50, w gains " AND
     * (protocollo_registro.id_anag=12 OR protocollo_registro.id_anag is null ) " and order_by ends
     * with " LIMIT 0,50".
     */
    public void  filtraGiacenzeOrdini () {
        //DICHIARAZIONE VARIABILI
        String w=" WHERE 1 ";
        //AGGIUNTA CRITERI FILTRO
        if (getId_fornitore() != 0) 
              w = w +" AND (protocollo_registro.id_anag=" + getId_fornitore() + " OR protocollo_registro.id_anag is null ) ";
        // The text starts with " ,mmag_movimenti.id_ordine_for " and only then the ORDER BY
        // clause; it is passed to caricamentoDDI unchanged.
        String order_by="";
            order_by=order_by+" ,mmag_movimenti.id_ordine_for ";
            order_by = order_by +" ORDER BY v_mmag_articoli_estesa.id_gruppo,v_mmag_articoli_estesa.codice_articolo,mmag_movimenti.data_movimento DESC ";
            // A righe_ricerca of 0 means no LIMIT, so every matching row is loaded.
            if (Configurazioni.righe_ricerca!=0) {
                order_by=order_by+" LIMIT 0,"+Configurazioni.righe_ricerca;
                }
        //CARICAMENTO INSIEME MOVIMENTI
        insieme_m_in_arrivo=new InsiemeMovimentiMagazzino();
        insieme_m_in_arrivo.caricamentoDDI(w, order_by);     
        //AGGIORNAMENTO TABELLA                                  
        arrivo_tm.setDataGiacenza(insieme_m_in_arrivo.vettoreOM);
        formatta();
     }
    /**
     * Same pattern for movements ready for invoicing, but the supplier test has no null
     * alternative: with id_fornitore 7 only rows with registro.id_anagrafica=7 load, and with 0
     * every supplier's rows load.
     */
    public void  filtraGiacenzeDDIdafatturare () {
        //DICHIARAZIONE VARIABILI
        String w="  WHERE 1  ";
        //AGGIUNTA CRITERI FILTRO
        if (getId_fornitore() != 0)
        w = w +" AND (registro.id_anagrafica=" + getId_fornitore() + "  ) ";
        String order_by="";
            // Same comma-led prefix as the order query, here with mmag_movimenti.id_registro_in,
            // passed unchanged to caricamentoDAFAT.
            order_by=order_by+" ,mmag_movimenti.id_registro_in ";
            order_by = order_by +" ORDER BY v_mmag_articoli_estesa.id_gruppo,v_mmag_articoli_estesa.codice_articolo,mmag_movimenti.data_movimento DESC ";
            if (Configurazioni.righe_ricerca!=0) {
                order_by=order_by+" LIMIT 0,"+Configurazioni.righe_ricerca;
                }
        //CARICAMENTO INSIEME MOVIMENTI
        insieme_m_dfp=new InsiemeMovimentiMagazzino();
        insieme_m_dfp.caricamentoDAFAT(w, order_by);     
        //AGGIORNAMENTO TABELLA                                  
        dfp_tm.setDataGiacenza(insieme_m_dfp.vettoreOM);
        // Setting the model again makes JTable rebuild the DFP columns, which the formatta call
        // after it then resizes.
        jTableDFP.setModel(dfp_tm);
         formatta();
     }
    /**
     * Loads articles with an empty where clause, ordered by code and capped by righe_ricerca when
     * non-zero. Unlike the movement loaders it reuses insieme_a rather than creating a new set.
     */
    public  void filtraArticoli () {
        String order_by=" ORDER BY codice_articolo ASC ";
        if (Configurazioni.righe_ricerca!=0) {
            order_by=order_by+" LIMIT 0,"+Configurazioni.righe_ricerca;
        }  
       //CARICAMENTO INSIEME ARTICOLI
        insieme_a.caricamento("", order_by);
        // atm shows insieme_a.vettoreArticoli, which is why model row numbers can index that
        // vector directly.
        atm.setDatArticoli(insieme_a.vettoreArticoli);      
        
     }
      
    /**
     * Makes the item at model index row of tab soggetto (0 articles, 1 orders, 2 invoicing) the
     * current selection and fills the detail tab. Any other soggetto leaves a_selezione as it was
     * before the detail steps run.
     */
    public void seleziona(int soggetto, int row) {   
      switch  (soggetto) {
        case 0:
                a_selezione =new Articolo();
                a_selezione= insieme_a.vettoreArticoli.get(row);
                break;
        // For movements the article comes from the movement, so picking an order row also changes
        // a_selezione.
        case 1:
                g_arrivo_selezione=new MovimentoMagazzino();
                g_arrivo_selezione=insieme_m_in_arrivo.vettoreOM.get(row);;
                a_selezione=g_arrivo_selezione.getA();
                break;
        case 2:
                g_dfp_selezione=new MovimentoMagazzino();
                g_dfp_selezione=insieme_m_dfp.vettoreOM.get(row);;
                a_selezione=g_dfp_selezione.getA();
                break;
        }
        // The article's movements must be loaded before riempi_campi copies them into mtm, and
        // formatta_dettagli runs last so its widths apply to the filled table.
        a_selezione.seleziona_movimenti_magazzino();
        riempi_campi();
        formatta_dettagli();
    }
    /**
     * Sets tab availability by caller: a MyDDTIn caller gets articles and orders with the
     * invoicing tab disabled and orders shown; a MyfpIN caller gets all three with invoicing
     * shown. Other callers, or none, keep the tabs as built, and the detail tab is not changed
     * here.
     */
    public void visualizzazione(){
        if (chiamante!=null) {
            if (chiamante.getClass().equals(MyDDTIn.class)) {
                jTabbedPane1.setEnabledAt(0, Boolean.TRUE);
                jTabbedPane1.setEnabledAt(1, Boolean.TRUE);
                jTabbedPane1.setEnabledAt(2, Boolean.FALSE);
                jTabbedPane1.setSelectedIndex(1);
            } 
            if (chiamante.getClass().equals(MyfpIN.class)) {
                jTabbedPane1.setEnabledAt(0, Boolean.TRUE);
                jTabbedPane1.setEnabledAt(1, Boolean.TRUE);
                jTabbedPane1.setEnabledAt(2, Boolean.TRUE);
                jTabbedPane1.setSelectedIndex(2);
            }
        }
    formatta();
      
    }
    /**
     * Copies the selected article's movement list into the detail model and shows its code and
     * description; a_selezione must be non-null and have its movements loaded.
     */
    public void riempi_campi () {
        mtm.setDataMovimento(a_selezione.getInsieme_m().vettoreOM);
        jTextCodice.setText(a_selezione.getCodice_articolo());
        jTextDescrizione.setText(a_selezione.getDescrizione());
    }
    public void azzera () {
    
    }
    
	//VARIABILI

  private JToolBar jToolBar1;
  private javax.swing.JButton jButtonNuovo;
  private javax.swing.JButton jButtonRefresh;
  private javax.swing.JToggleButton jButtonFiltra;
  private javax.swing.JButton jButtonClean;
  private javax.swing.JToolBar.Separator jSeparator3;
  private javax.swing.JButton jButtonStampa;
  private javax.swing.JToolBar.Separator jSeparator4;
  private javax.swing.JButton jButtonForm;
  private javax.swing.JToolBar.Separator jSeparator1;
  private javax.swing.JButton jButtonFirst;
  private javax.swing.JButton jButtonPrevious;
  private javax.swing.JButton jButtonNext;
  private javax.swing.JButton jButtonLast;
  private javax.swing.JToolBar.Separator jSeparator2;
  private javax.swing.JButton jButtonArticolo;
  /**
   * Tab indexes used throughout the handlers: 0 articles, 1 on order, 2 ready for invoicing, 3
   * details, fixed by the addTab order in initComponents.
   */
  private javax.swing.JTabbedPane jTabbedPane1;
  private javax.swing.JPanel jPanelArticoli;
  private javax.swing.JPanel jPanelArrivo;
  private javax.swing.JPanel jPanelDFP;
  private javax.swing.JPanel jPanelDettaglio;
  private javax.swing.JPanel jPanel2;
  private javax.swing.JPanel jPanel1;
  private javax.swing.JLabel jLabelCodice;
  private javax.swing.JTextField jTextCodice;
  private javax.swing.JLabel jLabel2;
  private javax.swing.JTextField jTextDescrizione;

    // End of variables declaration//GEN-END:variables
  private void initComponents() {//GEN-BEGIN:initComponents

    jToolBar1 = new JToolBar();
    jButtonNuovo = new javax.swing.JButton();
    jButtonRefresh = new javax.swing.JButton();
    jButtonFiltra = new javax.swing.JToggleButton();
    jButtonClean = new javax.swing.JButton();
    jSeparator3 = new javax.swing.JToolBar.Separator();
    jButtonStampa = new javax.swing.JButton();
    jSeparator4 = new javax.swing.JToolBar.Separator();
    jButtonForm = new javax.swing.JButton();
    jSeparator1 = new javax.swing.JToolBar.Separator();
    jButtonFirst = new javax.swing.JButton();
    jButtonPrevious = new javax.swing.JButton();
    jButtonNext = new javax.swing.JButton();
    jButtonLast = new javax.swing.JButton();
    jSeparator2 = new javax.swing.JToolBar.Separator();
    jButtonArticolo = new javax.swing.JButton();
    jTabbedPane1 = new javax.swing.JTabbedPane();
    jPanelArticoli = new javax.swing.JPanel();
    jPanelArrivo = new javax.swing.JPanel();
    jPanelDFP = new javax.swing.JPanel();
    jPanelDettaglio = new javax.swing.JPanel();
    jPanel2 = new javax.swing.JPanel();
    jPanel1 = new javax.swing.JPanel();
    jLabelCodice = new javax.swing.JLabel();
    jTextCodice = new javax.swing.JTextField();
    jLabel2 = new javax.swing.JLabel();
    jTextDescrizione = new javax.swing.JTextField();

    setClosable(true);
    setIconifiable(true);
    setMaximizable(true);
    setResizable(true);
    setTitle("Magazzino \\ Materiale in INGRESSO");
    // Every move or resize is saved under the class name so the constructor can restore it next
    // time.
    addComponentListener(new java.awt.event.ComponentAdapter() {
      public void componentMoved(java.awt.event.ComponentEvent evt) {
        posizione_finestra(evt);
      }
      public void componentResized(java.awt.event.ComponentEvent evt) {
        finestra_ridimensionata(evt);
      }
    });

    jToolBar1.setRollover(true);

    jButtonNuovo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/document-new.png")));
    jButtonNuovo.setText("Nuovo");
    jButtonNuovo.setFocusable(false);
    jButtonNuovo.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
    jButtonNuovo.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        jButtonNuovoActionPerformed(evt);
      }
    });

    jToolBar1.add(jButtonNuovo);

    jButtonRefresh.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/view-refresh.png")));
    jButtonRefresh.setFocusable(false);
    jButtonRefresh.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
    jButtonRefresh.setMargin(new java.awt.Insets(2, 30, 2, 14));
    jButtonRefresh.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
    jButtonRefresh.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        jButtonRefreshActionPerformed(evt);
      }
    });

    jToolBar1.add(jButtonRefresh);

    jButtonFiltra.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/edit-find.png")));
    jButtonFiltra.setFocusable(false);
    jButtonFiltra.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
    jButtonFiltra.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
    jButtonFiltra.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        jButtonFiltraActionPerformed(evt);
      }
    });

    jToolBar1.add(jButtonFiltra);

    jButtonClean.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/edit-clear.png")));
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

    jButtonStampa.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/document-print.png")));
    jButtonStampa.setFocusable(false);
    jButtonStampa.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
    jButtonStampa.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
    jToolBar1.add(jButtonStampa);
    jToolBar1.add(jSeparator4);

    jButtonForm.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/preferences-system.png")));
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

    jButtonFirst.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/go-first.png")));
    jButtonFirst.setFocusable(false);
    jButtonFirst.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
    jButtonFirst.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
    jButtonFirst.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        jButtonFirstActionPerformed(evt);
      }
    });

    jToolBar1.add(jButtonFirst);

    jButtonPrevious.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/go-previous.png")));
    jButtonPrevious.setFocusable(false);
    jButtonPrevious.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
    jButtonPrevious.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
    jButtonPrevious.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        jButtonPreviousActionPerformed(evt);
      }
    });

    jToolBar1.add(jButtonPrevious);

    jButtonNext.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/go-next.png")));
    jButtonNext.setFocusable(false);
    jButtonNext.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
    jButtonNext.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
    jButtonNext.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        jButtonNextActionPerformed(evt);
      }
    });

    jToolBar1.add(jButtonNext);

    jButtonLast.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/go-last.png")));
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

    jButtonArticolo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/document-open.png")));
    jButtonArticolo.setText("Vai all'articolo");
    jButtonArticolo.setFocusable(false);
    jButtonArticolo.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
    jButtonArticolo.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
    jButtonArticolo.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        jButtonArticoloActionPerformed(evt);
      }
    });

    jToolBar1.add(jButtonArticolo);

    getContentPane().add(jToolBar1, java.awt.BorderLayout.NORTH);

    jPanelArticoli.setLayout(new java.awt.BorderLayout());

    // Index 0; the addTab order sets the indexes the handlers compare with getSelectedIndex.
    jTabbedPane1.addTab("Articoli", jPanelArticoli);

    jPanelArrivo.setLayout(new java.awt.BorderLayout());

    jTabbedPane1.addTab("Articoli in ordinazione", jPanelArrivo);

    jPanelDFP.setLayout(new java.awt.BorderLayout());

    jTabbedPane1.addTab("Articoli in attesa di FP", jPanelDFP);

    jPanelDettaglio.setLayout(new java.awt.BorderLayout());

    jPanel2.setMinimumSize(new java.awt.Dimension(10, 100));
    jPanel2.setLayout(new java.awt.BorderLayout());

    jPanelDettaglio.add(jPanel2, java.awt.BorderLayout.CENTER);

    jPanel1.setMinimumSize(new java.awt.Dimension(10, 100));
    jPanel1.setPreferredSize(new java.awt.Dimension(10, 100));
    jPanel1.setLayout(new java.awt.GridBagLayout());

    jLabelCodice.setText("L'articolo Selezionato è: ");
    java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
    gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
    jPanel1.add(jLabelCodice, gridBagConstraints);

    jTextCodice.setMaximumSize(new java.awt.Dimension(70, 20));
    jTextCodice.setPreferredSize(new java.awt.Dimension(100, 20));
    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
    gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
    jPanel1.add(jTextCodice, gridBagConstraints);

    jLabel2.setText("  :  ");
    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 2;
    gridBagConstraints.gridy = 0;
    jPanel1.add(jLabel2, gridBagConstraints);

    jTextDescrizione.setMaximumSize(new java.awt.Dimension(150, 20));
    jTextDescrizione.setPreferredSize(new java.awt.Dimension(150, 20));
    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
    gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
    jPanel1.add(jTextDescrizione, gridBagConstraints);

    jPanelDettaglio.add(jPanel1, java.awt.BorderLayout.NORTH);

    // Index 3, the detail tab; none of the toolbar or selection handlers act on it.
    jTabbedPane1.addTab("Dettagli", jPanelDettaglio);

    getContentPane().add(jTabbedPane1, java.awt.BorderLayout.CENTER);

    pack();
  }//GEN-END:initComponents

  /**
   * Opens MyProprietaFrame on the same desktop pane; the wait cursor covers only the frame's
   * creation and display.
   */
  private void jButtonFormActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonFormActionPerformed
    this.setCursor(new java.awt.Cursor(java.awt.Cursor.WAIT_CURSOR));
    MyProprietaFrame oggetto = new MyProprietaFrame();
    getDesktopPane().add(oggetto);
    oggetto.setLocation(200,0);
    oggetto.setVisible(true);
    oggetto.moveToFront();
    this.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
  }//GEN-LAST:event_jButtonFormActionPerformed

  private void jButtonFirstActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonFirstActionPerformed
        // First and Last use the table's row count and act only when it shows a row.
        if (jTabbedPane1.getSelectedIndex()==0 && jTableArticoli.getRowCount()!=0 ) {
            // Setting the selection fires valueChanged, which loads the chosen item into the
            // detail tab.
            jTableArticoli.getSelectionModel().setSelectionInterval(0,0);
        }
        if (jTabbedPane1.getSelectedIndex()==1 && jTableArrivo.getRowCount()!=0 ) {
            jTableArrivo.getSelectionModel().setSelectionInterval(0,0);
        }
        if (jTabbedPane1.getSelectedIndex()==2 && jTableDFP.getRowCount()!=0  ) {
            jTableDFP.getSelectionModel().setSelectionInterval(0,0);
        }
  }//GEN-LAST:event_jButtonFirstActionPerformed

  /**
   * Moves up one row only when a row above exists: getSelectedRow() > 0 rules out both the first
   * row and no selection (-1).
   */
  private void jButtonPreviousActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonPreviousActionPerformed
        if (jTabbedPane1.getSelectedIndex()==0 && jTableArticoli.getSelectedRow()>0 && atm.getRowCount()!=0) {
                  jTableArticoli.getSelectionModel().setSelectionInterval(jTableArticoli.getSelectedRow()-1,jTableArticoli.getSelectedRow()-1);    
        }
        if (jTabbedPane1.getSelectedIndex()==1 && jTableArrivo.getSelectedRow()>0 && arrivo_tm.getRowCount()!=0) {
                  jTableArrivo.getSelectionModel().setSelectionInterval(jTableArrivo.getSelectedRow()-1,jTableArrivo.getSelectedRow()-1);    
        }
        if (jTabbedPane1.getSelectedIndex()==2 && jTableDFP.getSelectedRow()>0 && dfp_tm.getRowCount()!=0) {
                  jTableDFP.getSelectionModel().setSelectionInterval(jTableDFP.getSelectedRow()-1,jTableDFP.getSelectedRow()-1);    
        }
  }//GEN-LAST:event_jButtonPreviousActionPerformed

  /**
   * Moves down one row. With 5 rows and row 4 selected, 4 < 4 fails and nothing changes; with no
   * selection, -1 < 4 holds and row 0 is selected; with no rows, -1 < -1 fails.
   */
  private void jButtonNextActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonNextActionPerformed
        if (jTabbedPane1.getSelectedIndex()==0 && jTableArticoli.getSelectedRow() < jTableArticoli.getRowCount()-1 ) {
                  jTableArticoli.getSelectionModel().setSelectionInterval(jTableArticoli.getSelectedRow()+1,jTableArticoli.getSelectedRow()+1);
        }
        if (jTabbedPane1.getSelectedIndex()==1 && jTableArrivo.getSelectedRow() < jTableArrivo.getRowCount()-1 ) {
                  jTableArrivo.getSelectionModel().setSelectionInterval(jTableArrivo.getSelectedRow()+1,jTableArrivo.getSelectedRow()+1);
        }
        if (jTabbedPane1.getSelectedIndex()==2 && jTableDFP.getSelectedRow() < jTableDFP.getRowCount()-1  ) {
                  jTableDFP.getSelectionModel().setSelectionInterval(jTableDFP.getSelectedRow()+1,jTableDFP.getSelectedRow()+1);
        }
    
  }//GEN-LAST:event_jButtonNextActionPerformed

  /**
   * Selects the last view row, which under a filter or sort can be any model row; valueChanged
   * maps it back.
   */
  private void jButtonLastActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonLastActionPerformed
        if (jTabbedPane1.getSelectedIndex()==0 && jTableArticoli.getRowCount()!=0 ) {
            jTableArticoli.getSelectionModel().setSelectionInterval(jTableArticoli.getRowCount()-1,jTableArticoli.getRowCount()-1);
        }
        if (jTabbedPane1.getSelectedIndex()==1 && jTableArrivo.getRowCount()!=0 ) {
            jTableArrivo.getSelectionModel().setSelectionInterval(jTableArrivo.getRowCount()-1, jTableArrivo.getRowCount()-1);
        }
        if (jTabbedPane1.getSelectedIndex()==2 && jTableDFP.getRowCount()!=0 ) {
            jTableDFP.getSelectionModel().setSelectionInterval(jTableDFP.getRowCount()-1,jTableDFP.getRowCount()-1);
        }
  }//GEN-LAST:event_jButtonLastActionPerformed

  /**
   * Reloads all three lists from the database and reformats; filter flags and per-column filter
   * lists are not touched.
   */
  private void jButtonRefreshActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonRefreshActionPerformed
      filtra();
      formatta();
      
  }//GEN-LAST:event_jButtonRefreshActionPerformed

  /**
   * Toggles the filter row of the current tab. Turning it on adds a row of empty strings, one per
   * filter cell, to the fixed model and lets PanelElenco show it; the per-column filters only
   * change once something is typed.
   */
  private void jButtonFiltraActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonFiltraActionPerformed
      if  (jTabbedPane1.getSelectedIndex()==0) {
            if (in_filter_am==false) {
            in_filter_am=true;
            String[] a_ric = {"", "",""};
            afm.addRow(a_ric);
            p_articoli.addFilterTable();
            this.repaint();  
            } else {
            // Turning it off replaces the fixed model, removes the sorter filter and resets the
            // per-column list aF_articoli to match-all patterns.
            in_filter_am=false;  
            afm.deleteRow();
            afm= new ArticoliFixedModel();
            fixedTableArticoli.setModel(afm);
            s_articoli.setRowFilter(null);
            for (int i=0; i<aF_articoli.size(); i++) {
              RowFilter<ArticoliTableModel, Object> rf_local = RowFilter.regexFilter("(?i)",i);
              aF_articoli.set(i,rf_local);
              }
            p_articoli.delFilterTable();
            this.repaint();
            }
        }
        // Order tab: same on and off steps as for articles, with eight empty cells in its filter
        // row.
        if  (jTabbedPane1.getSelectedIndex()==1) {
            if (in_filter_arrivo==false) {
            in_filter_arrivo=true;
            String[] a_ric = {"", "","","","","","",""};
            arrivo_fm.addRow(a_ric);
            p_arrivo.addFilterTable();
            this.repaint();  
            } else {
            // Off: a fresh fixed model drops any typed text, the sorter filter is removed and
            // every aF_arrivo entry goes back to match-all.
            in_filter_arrivo=false;  
            arrivo_fm.deleteRow();
            arrivo_fm= new GiacenzeOrdiniFixedModel();
            fixedTableArrivo.setModel(arrivo_fm);
            s_arrivo.setRowFilter(null);
            for (int i=0; i<aF_arrivo.size(); i++) {
              RowFilter<GiacenzeOrdiniTableModel, Object> rf_local = RowFilter.regexFilter("(?i)",i);
              aF_arrivo.set(i,rf_local);
              }
            p_arrivo.delFilterTable();
            this.repaint();
            }
        }   
        if  (jTabbedPane1.getSelectedIndex()==2) {
            if (in_filter_dfp==false) {
            in_filter_dfp=true;
            String[] a_ric = {"", "","","","","",""};
            dfp_fm.addRow(a_ric);
            p_dfp.addFilterTable();
            this.repaint();  
            } else {
            in_filter_dfp=false;  
            dfp_fm.deleteRow();
            dfp_fm= new GiacenzeDDIFixedModel();
            fixedTableDFP.setModel(dfp_fm);
            s_dfp.setRowFilter(null);
            for (int i=0; i<aF_dfp.size(); i++) {
              RowFilter<GiacenzeDFPTableModel, Object> rf_local = RowFilter.regexFilter("(?i)",i);
              aF_dfp.set(i,rf_local);
              }
            p_dfp.delFilterTable();
            this.repaint();
            }
        } 
        // Fixed models were replaced above, so widths and editors are reapplied.
        formatta();
     
  }//GEN-LAST:event_jButtonFiltraActionPerformed

  /**
   * Clears typed filters on the current tab without hiding the filter row: it acts only while that
   * tab's filter is on, installs a fresh fixed model with one empty row, removes the sorter filter
   * and rebuilds the per-column list.
   */
  private void jButtonCleanActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonCleanActionPerformed
        if  (jTabbedPane1.getSelectedIndex()==0 && in_filter_am==true) {  
            in_filter_am=true; 
            s_articoli.setRowFilter(null);
            String[] a_ric = {"", "",""};    
            afm= new ArticoliFixedModel();
            fixedTableArticoli.setModel(afm);
            afm.addRow(a_ric);
            // A new list object works because TextEditorArticoli reads the aF_articoli field each
            // time newFilter runs; its size follows atm's column count.
            aF_articoli=new ArrayList<RowFilter<ArticoliTableModel, Object>>(); 
            for (int i=0; i<atm.getColumnCount(); i++) {
              RowFilter<ArticoliTableModel, Object> rf_local = RowFilter.regexFilter("(?i)",i);
              aF_articoli.add(i,rf_local);
              }  
        this.repaint();
        }
        if  (jTabbedPane1.getSelectedIndex()==1 && in_filter_arrivo==true) {  
            in_filter_arrivo=true; 
            s_arrivo.setRowFilter(null);
            String[] a_ric = {"", "","","","","",""};
            arrivo_fm= new GiacenzeOrdiniFixedModel();
            fixedTableArrivo.setModel(arrivo_fm);
            arrivo_fm.addRow(a_ric);
            aF_arrivo=new ArrayList<RowFilter<GiacenzeOrdiniTableModel, Object>>(); 
            for (int i=0; i<arrivo_tm.getColumnCount(); i++) {
              RowFilter<GiacenzeOrdiniTableModel, Object> rf_local = RowFilter.regexFilter("(?i)",i);
              aF_arrivo.add(i,rf_local);
              }  
        this.repaint();
        }
        if  (jTabbedPane1.getSelectedIndex()==2 && in_filter_dfp==true) {  
            in_filter_dfp=true; 
            s_dfp.setRowFilter(null);
            String[] a_ric = {"", "","","","","",""};
            dfp_fm= new GiacenzeDDIFixedModel();
            fixedTableDFP.setModel(dfp_fm);
            dfp_fm.addRow(a_ric);
            aF_dfp=new ArrayList<RowFilter<GiacenzeDFPTableModel, Object>>(); 
            for (int i=0; i<dfp_tm.getColumnCount(); i++) {
              RowFilter<GiacenzeDFPTableModel, Object> rf_local = RowFilter.regexFilter("(?i)",i);
              aF_dfp.add(i,rf_local);
              }  
        this.repaint();
        }
        formatta();
  }//GEN-LAST:event_jButtonCleanActionPerformed

    /**
     * Saves the location under the class name on every move; the constructor reads it back.
     */
    private void posizione_finestra(java.awt.event.ComponentEvent evt) {//GEN-FIRST:event_posizione_finestra
        ConfigurazioneFinestre.SetPoint(getClass().getName(), getLocation());
    }//GEN-LAST:event_posizione_finestra

    private void finestra_ridimensionata(java.awt.event.ComponentEvent evt) {//GEN-FIRST:event_finestra_ridimensionata
        ConfigurazioneFinestre.SetDimension(getClass().getName(), getSize());       
    }//GEN-LAST:event_finestra_ridimensionata

    /**
     * Opens a new MyArticoli frame with the article chosen here preselected and scrolled into
     * view.
     */
    private void jButtonArticoloActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonArticoloActionPerformed
    MyArticoli oggetto =new MyArticoli();
    int id_articolo=0;
    if (jTabbedPane1.getSelectedIndex()==0 && a_selezione!=null) {
    // On tab 0 the id comes from a_selezione; on tabs 1 and 2 from the selected movement. With
    // no selection on that tab the id stays 0.
    id_articolo=a_selezione.getId();
    }
    if (jTabbedPane1.getSelectedIndex()==1 && g_arrivo_selezione!=null) {
    id_articolo=g_arrivo_selezione.getA().getId();
    }
    if (jTabbedPane1.getSelectedIndex()==2 && g_dfp_selezione!=null) {
    id_articolo=g_dfp_selezione.getA().getId();
    }
    
    // Waits half a second before reading the new frame's article list; the log text on
    // interruption speaks of waiting for that list to load. If interrupted, the error is logged
    // and reported and the search still runs.
    try {
         Thread.sleep(500);
    } catch (InterruptedException ex) {
        MyTrace.log.severe("ERRORE:  eccezione seleziona registrazione aspetto prima che linsieme registrazioni sia caricato ");
        ex.printStackTrace();
        Funzioni.inviaBugPerEmail(ex);
        Funzioni.LogStackTrace(ex);
    }
    // Linear search of the new frame's insieme_a by id, with count as the vector position. If no
    // article has that id, row_da_selezionare stays 0 and the first row is selected.
    int row_da_selezionare=0;
    int count=0;
    boolean trovato=false;
    Iterator i=oggetto.insieme_a.vettoreArticoli.iterator();
     while (i.hasNext() && trovato==false) {
            Articolo a=(Articolo) i.next();
            if (a.getId()==id_articolo) {
                row_da_selezionare=count;
                trovato=true;
            }
             count++; 
        }
    // The vector position is used directly as a view row of the new frame's table.
    oggetto.jTableArticoli.getSelectionModel().setSelectionInterval(row_da_selezionare,row_da_selezionare);
    oggetto.jTableArticoli.scrollRectToVisible(oggetto.jTableArticoli.getCellRect(row_da_selezionare, 0, false));
    getDesktopPane().add(oggetto);
    oggetto.setVisible(true);
    oggetto.moveToFront();
    // Set after the frame is shown, so MyArticoli sees this frame as its caller only from here on.
    oggetto.chiamante=this; 
    }//GEN-LAST:event_jButtonArticoloActionPerformed

    /**
     * Opens an empty MyArticoli frame with this frame as caller; nothing is preselected.
     */
    private void jButtonNuovoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonNuovoActionPerformed
    MyArticoli oggetto =new MyArticoli();
    getDesktopPane().add(oggetto);
    oggetto.setVisible(true);
    oggetto.moveToFront();
    oggetto.chiamante=this; 
    }//GEN-LAST:event_jButtonNuovoActionPerformed

    /**
     * Shared selection handler of the three list tables. It checks only the table of the tab
     * currently shown, converts the selected view row to a model row when that tab is filtered,
     * and calls seleziona when the row lies inside the model. Exceptions are logged and reported
     * rather than thrown back into Swing.
     */
    @Override
    public void valueChanged(ListSelectionEvent e) {
        int viewRow=0;
        // Out-of-range start value: if the tab is filtered and nothing is selected, modelRow stays
        // 1000000000, fails the bound check below, and seleziona is skipped.
        int modelRow=1000000000;
        //valutazione riga selezionata
        if  (jTabbedPane1.getSelectedIndex()==0) {
        viewRow = jTableArticoli.getSelectedRow();
            try {
                if (in_filter_am==true) {
                    if (viewRow >=0) {
                    modelRow = jTableArticoli.convertRowIndexToModel(viewRow);
                    } 
                } else { modelRow=viewRow;}
                // Also rejects -1, which getSelectedRow returns when nothing is selected and no
                // filter is on.
                if (modelRow<=atm.getRowCount()-1  && modelRow>=0) {
                    seleziona(0, modelRow);
                }  
            } catch (Exception ex) {
                MyTrace.log.severe("ECCEZIONE:  sul value changed?");
                ex.printStackTrace();
                Funzioni.inviaBugPerEmail(ex);
                Funzioni.LogStackTrace(ex);
            }    
        }
        // Order tab, same steps; seleziona then uses the model row to index insieme_m_in_arrivo.
        if  (jTabbedPane1.getSelectedIndex()==1) {
        viewRow = jTableArrivo.getSelectedRow();
            try {
                if (in_filter_arrivo==true) {
                    if (viewRow >=0){ 
                        modelRow = jTableArrivo.convertRowIndexToModel(viewRow);
                        } 
                }else { modelRow=viewRow;}
                    if (modelRow<=arrivo_tm.getRowCount()-1 && modelRow>=0) {
                    seleziona(1, modelRow);
                } 
            } catch (Exception ex) {
                MyTrace.log.severe("ECCEZIONE:  sul value changed?");
                ex.printStackTrace();
                Funzioni.inviaBugPerEmail(ex);
                Funzioni.LogStackTrace(ex);
            }    
        }
        if  (jTabbedPane1.getSelectedIndex()==2) {
        viewRow = jTableDFP.getSelectedRow();
            try {
                if (in_filter_dfp==true) {
                    if (viewRow >=0){ 
                        modelRow = jTableDFP.convertRowIndexToModel(viewRow);
                        } 
                }else { modelRow=viewRow;}
                    if (modelRow<=dfp_tm.getRowCount()-1 && modelRow>=0) {
                    seleziona(2, modelRow);
                } 
            } catch (Exception ex) {
                MyTrace.log.severe("ECCEZIONE:  sul value changed?");
                ex.printStackTrace();
                Funzioni.inviaBugPerEmail(ex);
                Funzioni.LogStackTrace(ex);
            }    
        }
        
    }
   /**
    * Filter-row editor for the order tab; every newFilter call rebuilds the tab's whole filter
    * from aF_arrivo.
    */
   public class TextEditorOrdini extends RicercaCellEditor {
        RowFilter<GiacenzeOrdiniTableModel, Object> rf_local=null;

        /**
         * Replaces the filter of column col with "(?i)" plus the typed text, ANDs all columns and
         * installs the result. Typing "vit" in column 1 keeps only rows whose column 1 contains
         * vit in any case; columns with the bare flag match everything. col is a fixed-table
         * column used as a main-model index, so both models must keep the same column order.
         */
        public void newFilter(int col) {
            try {
                rf_local = RowFilter.regexFilter("(?i)" + tf.getText(), col);
                aF_arrivo.set(col, rf_local);
            } catch (java.util.regex.PatternSyntaxException e) {
                Funzioni.inviaBugPerEmail(e);
                Funzioni.LogStackTrace(e);
                // An invalid pattern, such as an unclosed bracket, is reported and the sorter
                // keeps its previous filter; aF_arrivo keeps the old entry for col, since set runs
                // only after the pattern compiles.
                return;
            }
            rf_arrivo=RowFilter.andFilter(aF_arrivo);
            s_arrivo.setRowFilter(rf_arrivo);
            formatta(); 
        }
    } 
    
   /**
    * Same filter editor for the invoicing tab, driving aF_dfp and s_dfp.
    */
   public class TextEditorMagazzino extends RicercaCellEditor {
        RowFilter<GiacenzeDFPTableModel, Object> rf_local=null;

        public void newFilter(int col) {
            try {
                rf_local = RowFilter.regexFilter("(?i)" + tf.getText(), col);
                aF_dfp.set(col, rf_local);
            } catch (java.util.regex.PatternSyntaxException e) {
                Funzioni.inviaBugPerEmail(e);
                Funzioni.LogStackTrace(e);
                return;
            }
            rf_dfp=RowFilter.andFilter(aF_dfp);
            s_dfp.setRowFilter(rf_dfp);
            formatta(); 
        }
    }
    /**
     * Same filter editor for the article tab, driving aF_articoli and s_articoli.
     */
    public class TextEditorArticoli extends RicercaCellEditor {
        RowFilter<ArticoliTableModel, Object> rf_local=null;
        @Override
        public void newFilter(int col) {
            try {
                rf_local = RowFilter.regexFilter("(?i)" + tf.getText(), col);
                aF_articoli.set(col, rf_local);
            } catch (java.util.regex.PatternSyntaxException e) {
                Funzioni.inviaBugPerEmail(e);
                Funzioni.LogStackTrace(e);
                return;
            }
            rf_articoli=RowFilter.andFilter(aF_articoli);
            s_articoli.setRowFilter(rf_articoli);
            formatta(); 
        }
        
    }
   /**
    * Returns the model row for jtb's selection, mapping through the sorter only when in_filter is
    * true. With a filter and no selection it returns 1000000000, without a filter and no selection
    * -1; mouseClicked's bound checks reject both.
    */
   private int riga(JTable jtb,boolean in_filter) {
     int viewRow = jtb.getSelectedRow();
     int modelRow=1000000000;
     if (in_filter==true) {
            if (viewRow >=0) {
                modelRow = jtb.convertRowIndexToModel(viewRow);
            } 
        } else { modelRow=viewRow;} 
     return modelRow;
   }
    /**
     * Writes an order movement into the MyDDTIn caller's movement row row_chiamante, reloading the
     * article from the database by id. The caller's jTableMagazzino must be editing, since its
     * cell editor is fetched with no null check; the code is then pushed into column 0 and editing
     * stopped so the caller commits it.
     */
    private void arrivo_ddt_in(MovimentoMagazzino g){
        Articolo a = new Articolo();
        // The id is concatenated as a number into the WHERE clause passed to seleziona.
        String where=" WHERE v_mmag_articoli_estesa.id="+g.getId_articolo()+" ";
        a.seleziona(where);
        MovimentoMagazzino om = ((MyDDTIn) chiamante).ddi_selezione.getInsieme_om().vettoreOM.get(row_chiamante);
        om.setId_articolo(g.getId_articolo());
        om.setA(a);
        // The quantities move only when isPlus() holds for the arrival quantity; otherwise just
        // the article changes. An arrival of 3 gives q_arrivo -3, and q_magazzino and
        // q_da_fatturare 3 each.
        if (g.getQ_arrivo().isPlus()) {
        om.setQ_arrivo(g.getQ_arrivo().negate());
        om.setQ_magazzino(g.getQ_arrivo());
        om.setQ_da_fatturare(g.getQ_arrivo());
        om.setId_ordine_for(g.getId_ordine_for());
        om.setCosto_di_acquisto(g.getCosto_di_acquisto());
        om.setString_ordine_for(g.getString_ordine_for());
        
        // Causale 15, code CODF, described as a load from an order waiting for invoicing.
        om.setId_causale_movimento(15);
        om.setCodice_causale("CODF");
        om.setDescrizione_causale("CARICO DA ORDINE IN ATTESA DI FP");
        }
        ((MyDDTIn) chiamante).jTableMagazzino.getCellEditor().getTableCellEditorComponent(((MyDDTIn) chiamante).jTableMagazzino, a.getCodice_articolo(),false, row_chiamante, 0);
        ((MyDDTIn) chiamante).jTableMagazzino.getCellEditor().stopCellEditing();
        ((MyDDTIn) chiamante).aiuto_riga_open=false;
        MyTrace.log.info("MyDDI: E' stato aggiunto un articolo del magazzino il cui id è "+a.getId());

    }
    /**
     * Same as arrivo_ddt_in for a MyfpIN caller, except that q_da_fatturare is not set and the
     * causale is 13, code CO.
     */
    private void arrivo_fp_in(MovimentoMagazzino g){
        Articolo a = new Articolo();
        String where=" WHERE v_mmag_articoli_estesa.id="+g.getId_articolo()+" ";
        a.seleziona(where);
        MovimentoMagazzino om = ((MyfpIN) chiamante).ddi_selezione.getInsieme_om().vettoreOM.get(row_chiamante);
        om.setId_articolo(g.getId_articolo());
        om.setA(a);
        if (g.getQ_arrivo().isPlus()) {
        om.setQ_arrivo(g.getQ_arrivo().negate());
        om.setQ_magazzino(g.getQ_arrivo());
        om.setId_ordine_for(g.getId_ordine_for());
        om.setCosto_di_acquisto(g.getCosto_di_acquisto());
        om.setString_ordine_for(g.getString_ordine_for());
        
        om.setId_causale_movimento(13);
        om.setCodice_causale("CO");
        om.setDescrizione_causale("CARICO DA ORDINE");
        
        }
        ((MyfpIN) chiamante).jTableMagazzino.getCellEditor().getTableCellEditorComponent(((MyfpIN) chiamante).jTableMagazzino, a.getCodice_articolo(),false, row_chiamante, 0);
        ((MyfpIN) chiamante).jTableMagazzino.getCellEditor().stopCellEditing();
        ((MyfpIN) chiamante).aiuto_riga_open=false;
        MyTrace.log.info("MyDDI: E' stato aggiunto un articolo del magazzino il cui id è "+a.getId());

    }
    /**
     * Writes a plain article, with no order behind it, into the MyDDTIn caller's row: no arrival,
     * one unit in stock and one to invoice, cost from the article's getPl() price. Only causale id
     * 14 is set; its code and description stay as the row had them.
     */
    private void articolo_ddt_in(Articolo a){
        MovimentoMagazzino om = ((MyDDTIn) chiamante).ddi_selezione.getInsieme_om().vettoreOM.get(row_chiamante);
        om.setId_articolo(a.getId());
        om.setA(a);
        om.setQ_arrivo(new Quantita(BigDecimal.ZERO));
        om.setQ_magazzino(new Quantita(BigDecimal.ONE));
        om.setQ_da_fatturare(new Quantita(BigDecimal.ONE));
        om.setId_ordine_for(0);
        om.setCosto_di_acquisto(a.getPl().getPrezzo_listino());
        om.setString_ordine_for("");
        om.setId_causale_movimento(14);
        ((MyDDTIn) chiamante).jTableMagazzino.getCellEditor().getTableCellEditorComponent(((MyDDTIn) chiamante).jTableMagazzino, a.getCodice_articolo(),false, row_chiamante, 0);
        ((MyDDTIn) chiamante).jTableMagazzino.getCellEditor().stopCellEditing();
        ((MyDDTIn) chiamante).aiuto_riga_open=false;
        MyTrace.log.info("MyDDTIn: E' stato aggiunto un articolo del magazzino il cui id è "+a.getId());
    }
    /**
     * MyfpIN version: one unit in stock, q_da_fatturare left unchanged, causale 8, code CA.
     */
    private void articolo_fp_in(Articolo a){
        MovimentoMagazzino om = ((MyfpIN) chiamante).ddi_selezione.getInsieme_om().vettoreOM.get(row_chiamante);
        om.setId_articolo(a.getId());
        om.setA(a);
        om.setQ_arrivo(new Quantita(BigDecimal.ZERO));
        om.setQ_magazzino(new Quantita(BigDecimal.ONE));
        om.setId_ordine_for(0);
        om.setCosto_di_acquisto(a.getPl().getPrezzo_listino());
        om.setString_ordine_for("");
        om.setId_causale_movimento(8);
        om.setCodice_causale("CA");
        om.setDescrizione_causale("CARICO PER ACQUISTO DA FORNITORI");
        ((MyfpIN) chiamante).jTableMagazzino.getCellEditor().getTableCellEditorComponent(((MyfpIN) chiamante).jTableMagazzino, a.getCodice_articolo(),false, row_chiamante, 0);
        ((MyfpIN) chiamante).jTableMagazzino.getCellEditor().stopCellEditing();
        ((MyfpIN) chiamante).aiuto_riga_open=false;
        MyTrace.log.info("MyDDTIn: E' stato aggiunto un articolo del magazzino il cui id è "+a.getId());
    }
    /**
     * Writes an invoicing movement into the MyfpIN caller's row for stock already loaded: arrival
     * and stock are zero and q_da_fatturare is g's negated, so 4 pending becomes -4.
     * id_registro_in ties the row to g's registration.
     */
    private void dfp_fp_in(MovimentoMagazzino g){
        MovimentoMagazzino om = ((MyfpIN) chiamante).ddi_selezione.getInsieme_om().vettoreOM.get(row_chiamante);
        Articolo a=new Articolo();
        String where=" WHERE v_mmag_articoli_estesa.id="+g.getId_articolo()+" ";
        a.seleziona(where);
        // Details are loaded as well, unlike arrivo_ddt_in and arrivo_fp_in, which only call
        // seleziona.
        a.seleziona_dettagli();
        om.setId_articolo(a.getId());
        om.setA(a);
        om.setQ_arrivo(new Quantita(BigDecimal.ZERO));
        om.setQ_magazzino(new Quantita(BigDecimal.ZERO));
        om.setQ_da_fatturare(g.getQ_da_fatturare().negate());
        om.setId_ordine_for(0);
        om.setCosto_di_acquisto(g.getCosto_di_acquisto());
        om.setId_causale_movimento(12);
        om.setCodice_causale("FC");
        om.setDescrizione_causale("FATTURAZIONE ARTICOLO GIA CARICATO");
        om.setId_registro_in(g.getId_registro_in());
        ((MyfpIN) chiamante).jTableMagazzino.getCellEditor().getTableCellEditorComponent(((MyfpIN) chiamante).jTableMagazzino, a.getCodice_articolo(),false, row_chiamante, 0);
        ((MyfpIN) chiamante).jTableMagazzino.getCellEditor().stopCellEditing();
        ((MyfpIN) chiamante).aiuto_riga_open=false;
        MyTrace.log.info("MyDDTIn: E' stato aggiunto un articolo del magazzino il cui id è "+a.getId());


    }
    /**
     * Sets a MyFOut invoice row to a movement that was already unloaded: the row's earlier
     * movements are queued for deletion and replaced by one causale 18 movement with the negated
     * outgoing quantity to invoice, then the code is committed through the caller's
     * jTableRigheFattura column 1.
     */
    private void dfa_f_out(MovimentoMagazzino g){
        RigaDocumento riga_doc=((MyFOut) chiamante).ddu_selezione.getInsieme_r().vettoreR.get(row_chiamante);
        // The for loop below is the else branch: with no set yet an empty one is created,
        // otherwise each existing movement is moved to insieme_om_da_eliminare, which is created
        // on first need.
        if (riga_doc.getInsieme_om() == null) riga_doc.setInsieme_om(new InsiemeMovimentiMagazzino());
        else
        //rendo cancellabili al db i movimenti magazzino
        for (Iterator i = riga_doc.getInsieme_om().vettoreOM.iterator(); i.hasNext(); ) {
            MovimentoMagazzino m=(MovimentoMagazzino) i.next();
                if (riga_doc.getInsieme_om_da_eliminare() == null) riga_doc.setInsieme_om_da_eliminare(new InsiemeMovimentiMagazzino());
                riga_doc.getInsieme_om_da_eliminare().vettoreOM.add(m);
           }

        // A new set in both cases, so the row ends with exactly the one movement added below.
        riga_doc.setInsieme_om(new InsiemeMovimentiMagazzino());
        MovimentoMagazzino mm=new MovimentoMagazzino();
        mm.setId_articolo(g.getId_articolo());
        mm.setA(g.getA());
        mm.setId_causale_movimento(18);
        mm.setCodice_causale("SC");
        mm.setDescrizione_causale("FATTURAZIONE ARTICOLO GIA SCARICATO");

        mm.setQ_magazzino(new Quantita(BigDecimal.ZERO));
        // g's quantity negated: 2 pending to invoice becomes -2, while q_magazzino stays 0 since
        // the description says the goods were already unloaded.
        mm.setQ_da_fatturare_out(g.getQ_da_fatturare_out().negate());
        mm.setRapporto(1);
        mm.setCosto_di_acquisto(g.getCosto_di_acquisto());
        mm.setId_registro_in(g.getId_registro_in());
        mm.setId_riga_doc_out(g.getId_riga_doc_out());
        riga_doc.getInsieme_om().vettoreOM.add(mm);
        riga_doc.setArticolo(g.getA());
        // The description is the article's plus "[" and g's string_ddt_cli; the quantity is g's
        // pending quantity before negation.
        riga_doc.setDescrizione(mm.getA().getDescrizione()+"["+g.getString_ddt_cli()+"");
        riga_doc.setQuantita(g.getQ_da_fatturare_out());
        riga_doc.setId_aliquota(g.getA().getId_aliquota_vendite());

        ((MovimentoMagazzinoTableModel) ((MyFOut) chiamante).jTableArticoli.getModel()).setDataMagazzinoRDoc(((MyFOut) chiamante).ddu_selezione.getInsieme_r().vettoreR);
        ((MyFOut) chiamante).jTableRigheFattura.getCellEditor().getTableCellEditorComponent(((MyFOut) chiamante).jTableRigheFattura, g.getA().getCodice_articolo(),false, row_chiamante, 1);
        ((MyFOut) chiamante).jTableRigheFattura.getCellEditor().stopCellEditing();
        ((MyFOut) chiamante).aiuto_articoli=false;
        MyTrace.log.info("MyDDI: E' stato aggiunto un articolo del magazzino il cui id è "+g.getA().getId());

    }
     /**
      * Sells one unit of g's article on a MyDDTOut row: old movements are queued for deletion,
      * then one causale 3 movement with stock -1 and one unit still to invoice, keeping g's
      * id_registro_in. col_gen_1 is set to "1".
      */
     private void g_ddi_ddt_out(MovimentoMagazzino g){
        RigaDocumento riga_doc=((MyDDTOut) chiamante).ddu_selezione.getInsieme_r().vettoreR.get(row_chiamante);
        if (riga_doc.getInsieme_om() == null) riga_doc.setInsieme_om(new InsiemeMovimentiMagazzino());
        else
        //rendo cancellabili al db i movimenti magazzino
        for (Iterator i = riga_doc.getInsieme_om().vettoreOM.iterator(); i.hasNext(); ) {
            MovimentoMagazzino m=(MovimentoMagazzino) i.next();
                if (riga_doc.getInsieme_om_da_eliminare() == null) riga_doc.setInsieme_om_da_eliminare(new InsiemeMovimentiMagazzino());
                riga_doc.getInsieme_om_da_eliminare().vettoreOM.add(m);
           }

        riga_doc.setInsieme_om(new InsiemeMovimentiMagazzino());
        MovimentoMagazzino mm=new MovimentoMagazzino();
        mm.setId_articolo(g.getId_articolo());
        mm.setA(g.getA());
        mm.setId_causale_movimento(3);
        mm.setCodice_causale("SV");
        mm.setDescrizione_causale("SCARICO PER VENDITA");
        mm.setQ_magazzino(new Quantita(BigDecimal.ONE).negate());
        mm.setQ_da_fatturare_out(new Quantita(BigDecimal.ONE));
        mm.setRapporto(1);
        mm.setCosto_di_acquisto(g.getCosto_di_acquisto());
        mm.setId_registro_in(g.getId_registro_in());
        riga_doc.getInsieme_om().vettoreOM.add(mm);
        riga_doc.setCol_gen_1("1");
        riga_doc.setArticolo(g.getA());
        riga_doc.setId_aliquota(g.getA().getId_aliquota_vendite());

        ((MovimentoMagazzinoTableModel) ((MyDDTOut) chiamante).jTableArticoli.getModel()).setDataMagazzinoRDoc(((MyDDTOut) chiamante).ddu_selezione.getInsieme_r().vettoreR);
        ((MyDDTOut) chiamante).jTableRigheFattura.getCellEditor().getTableCellEditorComponent(((MyDDTOut) chiamante).jTableRigheFattura, g.getA().getCodice_articolo(),false, row_chiamante, 1);
        ((MyDDTOut) chiamante).jTableRigheFattura.getCellEditor().stopCellEditing();
        ((MyDDTOut) chiamante).aiuto_articoli=false;
        MyTrace.log.info("MyDDI: E' stato aggiunto un articolo del magazzino il cui id è "+g.getA().getId());

    }
    /**
     * MyFOut variant of the sale: stock -1 but nothing left to invoice out, and col_gen_1 is not
     * set.
     */
    private void g_ddi_f_out(MovimentoMagazzino g){
        RigaDocumento riga_doc=((MyFOut) chiamante).ddu_selezione.getInsieme_r().vettoreR.get(row_chiamante);
        if (riga_doc.getInsieme_om() == null) riga_doc.setInsieme_om(new InsiemeMovimentiMagazzino());
        else
        //rendo cancellabili al db i movimenti magazzino
        for (Iterator i = riga_doc.getInsieme_om().vettoreOM.iterator(); i.hasNext(); ) {
            MovimentoMagazzino m=(MovimentoMagazzino) i.next();
                if (riga_doc.getInsieme_om_da_eliminare() == null) riga_doc.setInsieme_om_da_eliminare(new InsiemeMovimentiMagazzino());
                riga_doc.getInsieme_om_da_eliminare().vettoreOM.add(m);
           }

        riga_doc.setInsieme_om(new InsiemeMovimentiMagazzino());
        MovimentoMagazzino mm=new MovimentoMagazzino();
        mm.setId_articolo(g.getId_articolo());
        mm.setA(g.getA());
        mm.setId_causale_movimento(3);
        mm.setCodice_causale("SV");
        mm.setDescrizione_causale("SCARICO PER VENDITA");
        mm.setQ_magazzino(new Quantita(BigDecimal.ONE).negate());
        mm.setRapporto(1);
        mm.setQ_da_fatturare_out(new Quantita(BigDecimal.ZERO));
        mm.setCosto_di_acquisto(g.getCosto_di_acquisto());
        mm.setId_registro_in(g.getId_registro_in());
        riga_doc.getInsieme_om().vettoreOM.add(mm);
        riga_doc.setArticolo(g.getA());
        riga_doc.setId_aliquota(g.getA().getId_aliquota_vendite());

        ((MovimentoMagazzinoTableModel) ((MyFOut) chiamante).jTableArticoli.getModel()).setDataMagazzinoRDoc(((MyFOut) chiamante).ddu_selezione.getInsieme_r().vettoreR);
        ((MyFOut) chiamante).jTableRigheFattura.getCellEditor().getTableCellEditorComponent(((MyFOut) chiamante).jTableRigheFattura, g.getA().getCodice_articolo(),false, row_chiamante, 1);
        ((MyFOut) chiamante).jTableRigheFattura.getCellEditor().stopCellEditing();
        ((MyFOut) chiamante).aiuto_articoli=false;
        MyTrace.log.info("MyDDI: E' stato aggiunto un articolo del magazzino il cui id è "+g.getA().getId());



    }
    /**
     * Turns the MyRapportino caller's material row row_chiamante into a production unload of one
     * unit of g's article, causale 6, keeping g's registration id, then commits the code through
     * jTableMateriale column 0 and clears f_materiale_open.
     */
    private void g_ddi_rapportino(MovimentoMagazzino g){
        MovimentoMagazzino mm=((MyRapportino) chiamante).r_selezione.getInsieme_m().vettoreOM.get(row_chiamante);
        mm.setId_articolo(g.getId_articolo());
        mm.setA(g.getA());
        mm.setId_causale_movimento(6);
        mm.setCodice_causale("SP");
        mm.setDescrizione_causale("SCARICO PER PRODUZIONE");
        mm.setQ_magazzino(new Quantita(BigDecimal.ONE).negate());
        mm.setQ_da_fatturare_out(new Quantita(BigDecimal.ZERO));
        mm.setCosto_di_acquisto(g.getCosto_di_acquisto());
        mm.setId_registro_in(g.getId_registro_in());
        ((MyRapportino) chiamante).r_selezione.getInsieme_m().vettoreOM.add(mm);
        ((MyRapportino) chiamante).jTableMateriale.getCellEditor().getTableCellEditorComponent(((MyRapportino) chiamante).jTableMateriale, g.getA().getCodice_articolo(),false, row_chiamante, 0);
        ((MyRapportino) chiamante).jTableMateriale.getCellEditor().stopCellEditing();
                    
       ((MyRapportino) chiamante).f_materiale_open=false;
       MyTrace.log.info("MyDDI: E' stato aggiunto un articolo del magazzino il cui id è "+g.getA().getId());


    }
    /**
     * Like g_ddi_ddt_out, but id_registro_in is 0, so the sale is not linked to a registration.
     */
    private void gg_ddt_out(MovimentoMagazzino g){
        RigaDocumento riga_doc=((MyDDTOut) chiamante).ddu_selezione.getInsieme_r().vettoreR.get(row_chiamante);
        if (riga_doc.getInsieme_om() == null) riga_doc.setInsieme_om(new InsiemeMovimentiMagazzino());
        else
        //rendo cancellabili al db i movimenti magazzino
        for (Iterator i = riga_doc.getInsieme_om().vettoreOM.iterator(); i.hasNext(); ) {
            MovimentoMagazzino m=(MovimentoMagazzino) i.next();
                if (riga_doc.getInsieme_om_da_eliminare() == null) riga_doc.setInsieme_om_da_eliminare(new InsiemeMovimentiMagazzino());
                riga_doc.getInsieme_om_da_eliminare().vettoreOM.add(m);
           }

        riga_doc.setInsieme_om(new InsiemeMovimentiMagazzino());
        MovimentoMagazzino mm=new MovimentoMagazzino();
        mm.setId_articolo(g.getId_articolo());
        mm.setA(g.getA());
        mm.setId_causale_movimento(3);
        mm.setCodice_causale("SV");
        mm.setDescrizione_causale("SCARICO PER VENDITA");
        mm.setQ_magazzino(new Quantita(BigDecimal.ONE).negate());
        mm.setQ_da_fatturare_out(new Quantita(BigDecimal.ONE));
        mm.setRapporto(1);
        mm.setCosto_di_acquisto(g.getCosto_di_acquisto());
        mm.setId_registro_in(0);
        riga_doc.getInsieme_om().vettoreOM.add(mm);
        riga_doc.setCol_gen_1("1");
        riga_doc.setArticolo(g.getA());
        riga_doc.setId_aliquota(g.getA().getId_aliquota_vendite());

        ((MovimentoMagazzinoTableModel) ((MyDDTOut) chiamante).jTableArticoli.getModel()).setDataMagazzinoRDoc(((MyDDTOut) chiamante).ddu_selezione.getInsieme_r().vettoreR);
        ((MyDDTOut) chiamante).jTableRigheFattura.getCellEditor().getTableCellEditorComponent(((MyDDTOut) chiamante).jTableRigheFattura, g.getA().getCodice_articolo(),false, row_chiamante, 1);
        ((MyDDTOut) chiamante).jTableRigheFattura.getCellEditor().stopCellEditing();
        ((MyDDTOut) chiamante).aiuto_articoli=false;
        MyTrace.log.info("MyDDI: E' stato aggiunto un articolo del magazzino il cui id è "+g.getA().getId());


    }
      /**
       * Return to supplier on the MyncIN caller's row: one unit out of stock, causale 7.
       * id_registro_in stays as the row had it; g_ddi_nc_out below is the same but copies g's.
       */
      private void gg_nc_out(MovimentoMagazzino g){
        MovimentoMagazzino om = ((MyncIN) chiamante).ddu_selezione.getInsieme_om().vettoreOM.get(row_chiamante);
        om.setId_articolo(g.getId_articolo());
        om.setA(g.getA());
        om.setQ_arrivo(new Quantita(BigDecimal.ZERO));
        om.setQ_magazzino(new Quantita(BigDecimal.ONE).negate());
        om.setId_ordine_for(0);
        om.setCosto_di_acquisto(g.getCosto_di_acquisto());
        om.setString_ordine_for("");
        om.setId_causale_movimento(7);
        om.setCodice_causale("SNC");
        om.setDescrizione_causale("SCARICO PER RESO A FORNITORI");
        ((MyncIN) chiamante).jTableMagazzino.getCellEditor().getTableCellEditorComponent(((MyncIN) chiamante).jTableMagazzino, om.getA().getCodice_articolo(),false, row_chiamante, 0);
        ((MyncIN) chiamante).jTableMagazzino.getCellEditor().stopCellEditing();
        ((MyncIN) chiamante).aiuto_riga_open=false;

    }
        private void g_ddi_nc_out(MovimentoMagazzino g){
        MovimentoMagazzino om = ((MyncIN) chiamante).ddu_selezione.getInsieme_om().vettoreOM.get(row_chiamante);
        om.setId_articolo(g.getId_articolo());
        om.setA(g.getA());
        om.setQ_arrivo(new Quantita(BigDecimal.ZERO));
        om.setQ_magazzino(new Quantita(BigDecimal.ONE).negate());
        om.setId_ordine_for(0);
        om.setCosto_di_acquisto(g.getCosto_di_acquisto());
        om.setString_ordine_for("");
        om.setId_causale_movimento(7);
        om.setCodice_causale("SNC");
        om.setDescrizione_causale("SCARICO PER RESO A FORNITORI");
        om.setId_registro_in(g.getId_registro_in());
        ((MyncIN) chiamante).jTableMagazzino.getCellEditor().getTableCellEditorComponent(((MyncIN) chiamante).jTableMagazzino, om.getA().getCodice_articolo(),false, row_chiamante, 0);
        ((MyncIN) chiamante).jTableMagazzino.getCellEditor().stopCellEditing();
        ((MyncIN) chiamante).aiuto_riga_open=false;

    }
     /**
      * Like g_ddi_f_out, with id_registro_in 0.
      */
     private void gg_f_out(MovimentoMagazzino g){
        RigaDocumento riga_doc=((MyFOut) chiamante).ddu_selezione.getInsieme_r().vettoreR.get(row_chiamante);
        if (riga_doc.getInsieme_om() == null) riga_doc.setInsieme_om(new InsiemeMovimentiMagazzino());
        else
        //rendo cancellabili al db i movimenti magazzino
        for (Iterator i = riga_doc.getInsieme_om().vettoreOM.iterator(); i.hasNext(); ) {
            MovimentoMagazzino m=(MovimentoMagazzino) i.next();
                if (riga_doc.getInsieme_om_da_eliminare() == null) riga_doc.setInsieme_om_da_eliminare(new InsiemeMovimentiMagazzino());
                riga_doc.getInsieme_om_da_eliminare().vettoreOM.add(m);
           }

        riga_doc.setInsieme_om(new InsiemeMovimentiMagazzino());
        MovimentoMagazzino mm=new MovimentoMagazzino();
        mm.setId_articolo(g.getId_articolo());
        mm.setA(g.getA());
        mm.setId_causale_movimento(3);
        mm.setCodice_causale("SV");
        mm.setDescrizione_causale("SCARICO PER VENDITA");
        mm.setQ_magazzino(new Quantita(BigDecimal.ONE).negate());
        mm.setQ_da_fatturare_out(new Quantita(BigDecimal.ZERO));
        mm.setCosto_di_acquisto(g.getCosto_di_acquisto());
        mm.setId_registro_in(0);
        mm.setRapporto(1);
        riga_doc.getInsieme_om().vettoreOM.add(mm);
        riga_doc.setArticolo(g.getA());
        riga_doc.setId_aliquota(g.getA().getId_aliquota_vendite());

        ((MovimentoMagazzinoTableModel) ((MyFOut) chiamante).jTableArticoli.getModel()).setDataMagazzinoRDoc(((MyFOut) chiamante).ddu_selezione.getInsieme_r().vettoreR);
        ((MyFOut) chiamante).jTableRigheFattura.getCellEditor().getTableCellEditorComponent(((MyFOut) chiamante).jTableRigheFattura, g.getA().getCodice_articolo(),false, row_chiamante, 1);
        ((MyFOut) chiamante).jTableRigheFattura.getCellEditor().stopCellEditing();
        ((MyFOut) chiamante).aiuto_articoli=false;
        MyTrace.log.info("MyDDI: E' stato aggiunto un articolo del magazzino il cui id è "+g.getA().getId());

    }
         /**
          * Copies a delivery note into the MyFOut caller's invoice after the user picks one row
          * per aliquota or one row per DDT row. Each movement with a non-zero outgoing quantity to
          * invoice is cloned as a causale 18 movement with that quantity negated, linked to the
          * same registration and outgoing row. Cancelling shows "Errore"; in every case the
          * caller's article table is refreshed and aiuto_articoli cleared.
          */
         private void ddt_f_out(DDTOut ddt) { 
        String[] scelte = new String[2];
        scelte[0]="Inserisco una sola riga con il DDT ";
        scelte[1]="Inserisco una riga per ogni riga del DDT ";
        String s = (String)JOptionPane.showInputDialog(this, "Cosa devo fare??? ", "Cosa devo fare???",JOptionPane.PLAIN_MESSAGE, null, scelte, "Inserisco una sola riga con il DDT ");
        // s is null when the dialog is cancelled; any choice other than the first falls to the
        // per-row branch.
        if ((s != null) && (s.length() > 0)) {
            if (s.equals(scelte[0])) {
                //CREO UNA RIGA X CADUNA ALIQUOTA UTILIZZATA NEL DDT                
                //inseriamo le aliquote del ddt in un vettore e EVITIAMO LE RIPETZIONI
                Vector v_aliquote=new Vector();
                // First pass: one empty invoice row per distinct id_aliquota, in order of first
                // appearance. DDT rows with aliquote 4, 4 and 7 give two rows, for 4 and 7.
                Vector v_id_aliquote=new Vector();
                ArrayList<RigaDocumento> v_righe=new ArrayList<RigaDocumento>();
                  for (Iterator ir=ddt.getInsieme_r().vettoreR.iterator(); ir.hasNext(); ) {
                        RigaDocumento r=(RigaDocumento) ir.next();
                        int id_a=0;
                        try {
                            // A row whose getId_aliquota throws is logged and grouped under id 0.
                            id_a=r.getId_aliquota();
                        } catch (Exception e) {
                            MyTrace.log.severe("RIGA FATTURA CON ALIQUOTA NULLA");
                        }
                        // Vector.contains compares the boxed ids with equals, so equal ids match
                        // whatever their size.
                        if (!v_id_aliquote.contains(id_a))
                             {v_id_aliquote.add(id_a); v_aliquote.add(r.getAliquota());
                                RigaDocumento riga_doc=new RigaDocumento();
                                riga_doc.setId_aliquota(id_a);
                                riga_doc.setAliquota(r.getAliquota());
                                riga_doc.setInsieme_om(new InsiemeMovimentiMagazzino());
                                v_righe.add(riga_doc);
                                }
                   }
                
                  // Second walk over the DDT rows, this time through their movements.
                  Iterator i_righe=ddt.getInsieme_r().vettoreR.iterator();
                  while (i_righe.hasNext()) {
                     RigaDocumento riga_ddt = (RigaDocumento) i_righe.next();
                     Iterator j = riga_ddt.getInsieme_om().vettoreOM.iterator();  
                     while (j.hasNext()) {
                        MovimentoMagazzino mm = (MovimentoMagazzino) j.next();
                        // Movements with nothing left to invoice add neither a movement nor a
                        // price.
                        if (!mm.getQ_da_fatturare_out().isZero()) {
                         MovimentoMagazzino mm_new=new MovimentoMagazzino();
                         mm_new.setId_articolo(mm.getId_articolo());
                         // Prices are loaded on the DDT movement's article, which the new movement
                         // shares.
                         mm.getA().seleziona_prezzi();
                         mm_new.setA(mm.getA());
                         mm_new.setId_causale_movimento(18);
                         mm_new.setCodice_causale("SC");
                         mm_new.setDescrizione_causale("FATTURAZIONE ARTICOLO GIA SCARICATO");
                         mm_new.setId_registro_in(mm.getId_registro_in());
                         mm_new.setQ_arrivo(new Quantita(BigDecimal.ZERO));
                         
                         mm_new.setQ_magazzino(new Quantita(BigDecimal.ZERO));
                         mm_new.setQ_uscita(new Quantita(BigDecimal.ZERO));
                         mm_new.setQ_da_fatturare(new Quantita(BigDecimal.ZERO));
                         mm_new.setQ_da_fatturare_out(mm.getQ_da_fatturare_out().negate());
                         mm_new.setCosto_di_acquisto(mm.getCosto_di_acquisto());
                         mm_new.setId_riga_doc_out(mm.getId_riga_doc_out());
                         Iterator i_al=v_righe.iterator();
                             while (i_al.hasNext()) {
                                 RigaDocumento rd=(RigaDocumento) i_al.next();
                                 // Each movement goes to the grouped row whose aliquota equals its
                                 // DDT row's; the ids are distinct, so at most one matches.
                                 if (rd.getId_aliquota()==riga_ddt.getId_aliquota()) {
                                    rd.getInsieme_om().vettoreOM.add(mm_new);
                                    Money plist=new Money(BigDecimal.ZERO);
                                    // plist stays 0 when the article has no price lists. Otherwise
                                    // the list of the supplier's anagrafica is used, the last
                                    // match if several share that id, with the article's getPl()
                                    // price as fallback.
                                    if (mm_new.getA().getInsieme_pl()!=null && !mm_new.getA().getInsieme_pl()
                                             .vettorePL.isEmpty()) {
                                        boolean trovato=false;
                                        Anagrafica a=new Anagrafica();
                                        // The supplier's anagrafica is read again for every
                                        // movement that reaches this point.
                                        a.seleziona_da_id(getId_fornitore());
                                        for (Iterator i=mm_new.getA().getInsieme_pl().vettorePL.iterator(); i.hasNext() ;) {
                                            PrezzoListino pl=(PrezzoListino) i.next();
                                                if (pl.getId_listino()
                                                            ==a.getId_listino()) {
                                                trovato=true; plist=pl.getPrezzo_listino();
                                                }
                                            }
                                        if (trovato==false) {
                                            plist=mm_new.getA().getPl().getPrezzo_listino();
                                        }
                                    }
                                    // Adds price times pending quantity to the grouped row: a
                                    // price of 10 and 2 units add 20. The quantity is the DDT
                                    // movement's own, not the negated copy.
                                    rd.setPrezzo_unitario(rd.getPrezzo_unitario().plus(plist.multiply(mm.getQ_da_fatturare_out())));
                                 }
                             }
                        }
                    }
                }
                // Second pass: each grouped row becomes one unit priced at the accumulated total,
                // labelled with the DDT number, coding and year, and is appended to the caller's
                // rows.
                Iterator i_al=v_righe.iterator();
                while (i_al.hasNext()) {
                    RigaDocumento rd=(RigaDocumento) i_al.next();
                    rd.setCodice_articolo("DDT "+ddt.getNumero()+ddt.getCodifica()+"/"+ddt.getAnno());
                    rd.setDescrizione("DDT "+ddt.getNumero()+ddt.getCodifica()+"/"+ddt.getAnno()+" del "+ddt.getR().getData_docIt());
                    rd.setQuantita(new Quantita(BigDecimal.ONE));
                    rd.setImporto(rd.getPrezzo_unitario());
                    rd.setUnita_misura("Nr.");
                            ((MyFOut) chiamante).ddu_selezione.getInsieme_r().vettoreR.add(rd);
                }
                    ((RigheDocMagTableModel) ((MyFOut) chiamante).jTableRigheFattura.getModel()).setDataRigaDDT(((MyFOut) chiamante).ddu_selezione.getInsieme_r().vettoreR);
                ((MovimentoMagazzinoTableModel) ((MyFOut) chiamante).jTableArticoli.getModel()).setDataMagazzinoRDoc(((MyFOut) chiamante).ddu_selezione.getInsieme_r().vettoreR);
                
          
                
                                                                                                //UNA RIGA X RIGA DDT
            } else { 
                // Per-row branch: each DDT row, even one with no movement left to invoice, becomes
                // an invoice row with the same aliquota, price, code, quantity and unit, and the
                // DDT reference appended to its description.
                Iterator i_righe=ddt.getInsieme_r().vettoreR.iterator();
                  while (i_righe.hasNext()) {
                     RigaDocumento riga_ddt = (RigaDocumento) i_righe.next();
                     RigaDocumento riga_fattura=new RigaDocumento();
                     riga_fattura.setId_aliquota(riga_ddt.getId_aliquota());
                     riga_fattura.setAliquota(riga_ddt.getAliquota());
                     riga_fattura.setInsieme_om(new InsiemeMovimentiMagazzino());
                     Iterator j = riga_ddt.getInsieme_om().vettoreOM.iterator();  
                     while (j.hasNext()) {
                        MovimentoMagazzino mm = (MovimentoMagazzino) j.next();
                        if (!mm.getQ_da_fatturare_out().isZero()) {
                         MovimentoMagazzino mm_new=new MovimentoMagazzino();
                         mm_new.setId_articolo(mm.getId_articolo());
                         mm.getA().seleziona_prezzi();
                         mm_new.setA(mm.getA());
                         mm_new.setId_causale_movimento(18);
                         mm_new.setCodice_causale("SC");
                         mm_new.setDescrizione_causale("FATTURAZIONE ARTICOLO GIA SCARICATO");
                         mm_new.setId_registro_in(mm.getId_registro_in());
                         mm_new.setQ_arrivo(new Quantita(BigDecimal.ZERO));
                         
                         mm_new.setQ_magazzino(new Quantita(BigDecimal.ZERO));
                         mm_new.setQ_uscita(new Quantita(BigDecimal.ZERO));
                         mm_new.setQ_da_fatturare(new Quantita(BigDecimal.ZERO));
                         mm_new.setQ_da_fatturare_out(mm.getQ_da_fatturare_out().negate());
                         mm_new.setCosto_di_acquisto(mm.getCosto_di_acquisto());
                         mm_new.setId_riga_doc_out(mm.getId_riga_doc_out());
                         
                         riga_fattura.getInsieme_om().vettoreOM.add(mm_new);
                       
                      }
                   }
                    
                  // Price, code, quantity and unit are copied from the DDT row rather than
                  // recomputed from the movements.
                  riga_fattura.setPrezzo_unitario(riga_ddt.getPrezzo_unitario());
                  riga_fattura.setCodice_articolo(riga_ddt.getCodice_articolo());
                  riga_fattura.setDescrizione(riga_ddt.getDescrizione()+" DDT "+ddt.getNumero()+ddt.getCodifica()+"/"+ddt.getAnno()+" del "+ddt.getR().getData_docIt());
                  riga_fattura.setQuantita(riga_ddt.getQuantita());
                  riga_fattura.setUnita_misura(riga_ddt.getUnita_misura());
                  
                  ((MyFOut) chiamante).ddu_selezione.getInsieme_r().vettoreR.add(riga_fattura);
                }
                    ((RigheDocMagTableModel) ((MyFOut) chiamante).jTableRigheFattura.getModel()).setDataRigaDDT(((MyFOut) chiamante).ddu_selezione.getInsieme_r().vettoreR);
                ((MovimentoMagazzinoTableModel) ((MyFOut) chiamante).jTableArticoli.getModel()).setDataMagazzinoRDoc(((MyFOut) chiamante).ddu_selezione.getInsieme_r().vettoreR);
                
                                                 
            }
        } else {
               // Cancel or an empty choice: nothing is added, but the refresh and flag reset after
               // this still run.
               JOptionPane.showMessageDialog(this, "Errore");
             }
        ((MovimentoMagazzinoTableModel) ((MyFOut) chiamante).jTableArticoli.getModel()).setDataMagazzinoRDoc(((MyFOut) chiamante).ddu_selezione.getInsieme_r().vettoreR);        
        ((MyFOut) chiamante).aiuto_articoli=false;
         

    }

    /**
     * Double-click handler. It resolves the clicked table's model row with riga and, when a caller
     * is set and its helper flag is on, writes the row into the caller through the matching
     * method. With any caller set the frame is then disposed even if nothing was written; without
     * a caller nothing happens.
     */
    @Override
    public void mouseClicked(MouseEvent e) {
        JTable jtb= (JTable) e.getSource();
        if (jtb==jTableArrivo) {
            if(e.getClickCount() == 2) {
                // Model row index into insieme_m_in_arrivo.vettoreOM, the vector arrivo_tm
                // displays.
                int row=riga (jTableArrivo,in_filter_arrivo);
                if (row<=arrivo_tm.getRowCount()-1 && row>=0) {
                    MovimentoMagazzino g=insieme_m_in_arrivo.vettoreOM.get(row);
                    if (chiamante!=null) {
                        if (chiamante.getClass() == MyDDTIn.class) {
                            if (((MyDDTIn) chiamante).aiuto_riga_open==true) {
                                arrivo_ddt_in(g);
                            }
                        }
                        if (chiamante.getClass() == MyfpIN.class) {
                            if (((MyfpIN) chiamante).aiuto_riga_open==true) {
                                arrivo_fp_in(g);
                            }
                        }
                        
                        this.dispose();
                    }
                }    
            }
        }
        if (jtb==jTableArticoli) {
            if(e.getClickCount() == 2) {
                int row=riga (jTableArticoli,in_filter_am);
                if (row<=atm.getRowCount()-1  && row>=0) {
                    // seleziona_dettagli loads the article's further data before it is written
                    // into the caller's row.
                    Articolo a=insieme_a.vettoreArticoli.get(row);
                    a.seleziona_dettagli();
                    if (chiamante!=null) {
                        if (chiamante.getClass() == MyDDTIn.class) {
                            if (((MyDDTIn) chiamante).aiuto_riga_open==true) {
                                articolo_ddt_in(a);
                            }
                        }
                        if (chiamante.getClass() == MyfpIN.class) {
                            if (((MyfpIN) chiamante).aiuto_riga_open==true) {
                                articolo_fp_in(a);
                            }
                        }
                        
                        this.dispose();
                    }
                }    
            }
        }
        if (jtb==jTableDFP) {
            if(e.getClickCount() == 2) {
                int row=riga (jTableDFP,in_filter_dfp);
                if (row<=dfp_tm.getRowCount()-1 && row>=0) {
                    MovimentoMagazzino g=insieme_m_dfp.vettoreOM.get(row);
                    if (chiamante!=null) {
                       // Only MyfpIN callers take rows from the invoicing tab.
                       if (chiamante.getClass() == MyfpIN.class) {
                             if (((MyfpIN) chiamante).aiuto_riga_open==true) {
                                dfp_fp_in(g);
                            }
                        } 
                        this.dispose();
                    }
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
     * When the user closes the frame, the caller's helper flag for its class (aiuto_articoli,
     * aiuto_riga_open or f_materiale_open) is cleared, the same flag the write-back methods clear,
     * and the frame is disposed. Without a caller nothing is done here.
     */
    @Override
    public void internalFrameClosing(InternalFrameEvent e) {
        if (chiamante!=null) {
            if (chiamante.getClass() == MyFOut.class) {
                if (((MyFOut) chiamante).aiuto_articoli==true) {
                    ((MyFOut) chiamante).aiuto_articoli=false;
                }
            }   
            if (chiamante.getClass() == MyDDTIn.class) {
                if (((MyDDTIn) chiamante).aiuto_riga_open==true) {
                    ((MyDDTIn) chiamante).aiuto_riga_open=false;
                }
            }
            if (chiamante.getClass() == MyfpIN.class) {
                if (((MyfpIN) chiamante).aiuto_riga_open==true) {
                    ((MyfpIN) chiamante).aiuto_riga_open=false;
                }
            }
            if (chiamante.getClass() == MyncIN.class) {
                if (((MyncIN) chiamante).aiuto_riga_open==true) {
                    ((MyncIN) chiamante).aiuto_riga_open=false;
                }
            }
            if (chiamante.getClass() == MyRapportino.class) {
                if (((MyRapportino) chiamante).f_materiale_open==true) {
                    ((MyRapportino) chiamante).f_materiale_open=false;
                }
            } 
            if (chiamante.getClass() == MyDDTOut.class) {
                if (((MyDDTOut) chiamante).aiuto_articoli==true) {
                    ((MyDDTOut) chiamante).aiuto_articoli=false;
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
