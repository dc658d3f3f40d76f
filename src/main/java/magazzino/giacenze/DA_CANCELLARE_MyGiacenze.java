/*
 * Shows warehouse stock in a Swing internal frame with two tabs. The Elenco tab holds a scrolling
 * table with a separate fixed table above it, which serves as its header and filter row. The
 * Dettagli tab holds disabled detail fields and a second table pair. The constructor builds
 * models, tables and sorter, lays out the form, then hands primo_caricamento_apertura_form to
 * AvvioSuThread, which loads rows with filtraGiacenze and styles the tables with formatta. Filter
 * cells go through TextEditor.newFilter, which narrows the loaded rows with per-column regex
 * filters or, once a load hit the row limit, reloads through a SQL WHERE clause. A double click
 * with chiamante set writes the picked article into the calling frame and closes this one.
 */
package magazzino.giacenze;

import dalrovia.rapportino.MyRapportino;

import tellebex.configurazioni.ConfigurazioneFinestre;
import tellebex.configurazioni.Configurazioni;
import tellebex.configurazioni.MyProprietaFrame;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.math.BigDecimal;
import java.util.ArrayList;

import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.RowFilter;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableRowSorter;

import magazzino.DA_CANCELLARE_ddi.DA_CANCELLARE_MyDDI;
import magazzino.DA_CANCELLARE_ddu.DA_CANCELLARE_MyDDU;
import magazzino.articoli.Articolo;
import magazzino.magazzino.DA_CANCELLARE_InsiemeOggettiMagazzino;
import magazzino.magazzino.DA_CANCELLARE_OggettoMagazzino;
import magazzino.movimenti.GiacenzeDDIFixedModel;
import magazzino.movimenti.GiacenzeDDITableModel;
import magazzino.movimenti.MovimentiFixedModel;
import magazzino.movimenti.MovimentiTableModel;

import utils.Funzioni;
import utils.GenericTableRenderer;
import utils.MyTrace;
import utils.Quantita;
import utils.RicercaCellRenderer;
import utils.TextInsertEditor;
import utils.ToolTipHeader;

/**
 * Listens to its own main-table selection model, to mouse clicks on the main table and to its own
 * frame events; the constructor and formatta register these roles.
 */
public class DA_CANCELLARE_MyGiacenze extends javax.swing.JInternalFrame implements ListSelectionListener,MouseListener,javax.swing.event.InternalFrameListener {
    
    JToolBar jToolBarMod;
    /**
     * Model of the main stock table. Its column count sizes andFilters, and its row count bounds
     * the row index that valueChanged and mouseClicked accept.
     */
    GiacenzeDDITableModel gtm;
    MovimentiTableModel mtm;
    /**
     * Rows loaded by filtraGiacenze or by the SQL branch of newFilter. A model row index from the
     * main table is used directly as an index into its vettoreOM.
     */
    DA_CANCELLARE_InsiemeOggettiMagazzino insieme_g;
    JScrollPane scrollGiacenze;
    JScrollPane scrollMovimenti;
    JTable jTableGiacenze;
    JTable jTableMovimenti;
    MovimentiFixedModel mfm;
    /**
     * Model of the fixed table above the main one. It holds no rows while only the header shows,
     * and one row of filter text while in_filter is true. It is replaced by a new instance when
     * the filter row closes and on clean.
     */
    GiacenzeDDIFixedModel gfm;
    JScrollPane fixedScrollGiacenze;
    JScrollPane fixedScrollMovimenti;
    JTable fixedTableGiacenze;
    JTable fixedTableMovimenti;
    /**
     * Sorter of the main table; its row filter is the AND of andFilters, and a null filter shows
     * every loaded row.
     */
    private TableRowSorter<GiacenzeDDITableModel> sorterGiacenze;
    /**
     * Last combined filter built by newFilter.
     */
    RowFilter<GiacenzeDDITableModel,Object> rf=null;
    /**
     * One filter per main-table column, kept at the column's own index so newFilter can replace
     * slot col. The pattern (?i) alone is an empty case-insensitive regex that matches every row,
     * so columns with no typed text never exclude anything.
     */
    ArrayList<RowFilter<GiacenzeDDITableModel,Object>> andFilters = new ArrayList<RowFilter<GiacenzeDDITableModel,Object>>();
    private TableRowSorter<MovimentiTableModel> sorterMovimenti;
    /**
     * True while the filter row is open. It also decides whether selection handlers convert view
     * rows to model rows.
     */
    boolean in_filter=false;
    /**
     * Set when the last load returned as many rows as the configured limit; from then on newFilter
     * queries the database instead of filtering loaded rows. Nothing in this class sets it back to
     * false.
     */
    boolean non_tutte_le_righe=false;
    public boolean f_causali_open = false;
    public boolean f_fornitori_open = false;
    public boolean f_clienti_open = false;
    public boolean f_te_open = false;
    public boolean f_ba_open = false;
    public boolean f_c5_open = false;
	/**
	 * Row picked by seleziona; it stays null until the first selection, which is why the Dettagli
	 * tab checks it before calling riempi_campi.
	 */
	public DA_CANCELLARE_OggettoMagazzino g_selezione;
	Funzioni f= new Funzioni();
    /**
     * Frame that opened this one to pick an article. When set, a double click writes into it and
     * closes this frame, and closing clears the caller's open flag.
     */
    public javax.swing.JInternalFrame chiamante;
    /**
     * Row index, in the caller's own list and table, that the picked article replaces.
     */
    public int row_chiamante;
    /**
     * True on the Elenco tab and false on Dettagli; visualizzazione reads it to enable toolbar
     * buttons and to show detail fields.
     */
    boolean pulsanti_visibili=true;

    public DA_CANCELLARE_MyGiacenze() {
    	MyTrace.log.info("MAGAZZINO ###################  ISTANZIAZIONE  MYGIACENZE    ###############################  START");
        insieme_g = new DA_CANCELLARE_InsiemeOggettiMagazzino(); 
        /*costruisco lìHeader e la tabella*/
        gtm = new GiacenzeDDITableModel();
        jTableGiacenze = new JTable(gtm);
		jTableGiacenze.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        sorterGiacenze = new TableRowSorter<GiacenzeDDITableModel>(gtm);        
        // Seeds andFilters with one match-all filter per column. Calling add(i, ...) on a list
        // that grows from empty keeps slot i equal to column i, which newFilter relies on when it
        // calls set(col, ...).
        for (int i=0;i<gtm.getColumnCount();i++){
        	RowFilter<GiacenzeDDITableModel, Object> rf_local = RowFilter.regexFilter("(?i)",i);
        	andFilters.add(i, rf_local);
        }
        gfm=new GiacenzeDDIFixedModel();
        gfm.setFIXED_NUM(0);
        fixedTableGiacenze=new JTable(gfm);
        fixedTableGiacenze.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        addInternalFrameListener(this);
        mtm = new MovimentiTableModel();
        jTableMovimenti = new JTable(mtm);
		jTableMovimenti.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        sorterMovimenti = new TableRowSorter<MovimentiTableModel>(mtm);
        mfm=new MovimentiFixedModel();
        mfm.setFIXED_NUM(0);
        fixedTableMovimenti=new JTable(mfm);
        fixedTableMovimenti.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        // initComponents must come first because it creates p and jPanel2, which aggiungi_tabelle
        // fills with the scroll panes.
        initComponents();
		aggiungi_tabelle();
		// Restores the position and size saved under the class name, falling back to (200,0) and
		// 700x750. posizione_finestra and finestra_ridimensionata save them back on every move or
		// resize.
		setLocation(ConfigurazioneFinestre.GetPoint(this.getClass().getName(), new Point(200,0)));
		setSize(ConfigurazioneFinestre.GetDimension(this.getClass().getName(), new Dimension(700,750)));
		new utils.AvvioSuThread(this,"primo_caricamento_apertura_form");
		/*AL CAMBIAMENTO DELLA SELEZIONE SULLA TABELLA DELLE GIACENZA*/
		ListSelectionModel listSelectionModelGiacenze = jTableGiacenze.getSelectionModel();
		// Selection changes on the main table go to valueChanged, which loads the details of the
		// selected row.
		listSelectionModelGiacenze.addListSelectionListener (this);
        MyTrace.log.info("MAGAZZINO ###################  ISTANZIAZIONE  MYGIACENZE    ###############################  STOP");
   }
    /*INVOCATO PER NOME DA AvvioSuThread ALL'APERTURA DELLA FINESTRA*/
    public void primo_caricamento_apertura_form(){
    	
		    	filtraGiacenze();
		    	formatta();
		    	visualizzazione();

    }
    private void aggiungi_tabelle() {
    	/*TABELLA PRINCIPALE X L'EXPLORER *SCROLLABILE**/
    	scrollGiacenze = new JScrollPane(jTableGiacenze) {
		       public void setColumnHeaderView(Component view) {
		        }
    	};
    	// No horizontal bar here: horizontal scrolling is driven by the fixed pane's bar through
    	// the listener below.
    	scrollGiacenze.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
    	/*TABELLA FISSA X I CAMPI DI FILTRO*/
    	fixedScrollGiacenze = new JScrollPane(fixedTableGiacenze);
    	// The fixed pane always reserves a vertical bar, so its viewport is as narrow as the main
    	// pane's when that pane shows its vertical bar. The bar is then swapped for one that
    	// paints nothing, so the space is kept but nothing is drawn.
    	fixedScrollGiacenze.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
    	// At 25 px there is room for the header only; jButtonFiltraActionPerformed raises this to
    	// 65 px while the filter row is shown.
    	fixedScrollGiacenze.setPreferredSize(new Dimension(400,25));
    	/*TOLGO LA SCROLLBAR VERTICALE A QUELLA FISSA TENENDOLA ALINEATA CON QUELLA SCROLLABILE
    	 * NON PUO' ESSERE SCJCOLLABILE ALLINEATA CON QUELLA NORMALE TIPO GLUE*/
		JScrollBar barGiacenze = fixedScrollGiacenze.getVerticalScrollBar(); 
		JScrollBar dummyBarGiacenze = new JScrollBar(){       
		    public void paint(Graphics g){}     
		};	      
		// Given the real bar's preferred size, so the reserved width does not change.
		dummyBarGiacenze.setPreferredSize(barGiacenze.getPreferredSize()); 
		fixedScrollGiacenze.setVerticalScrollBar(dummyBarGiacenze);
		/*DICO ALLA SCROLLABARS FISSA CHE 
		 * TROVERA' DENTRO SCROLABILI  A SX 
		 * SONO MONTATE SU UN LIVELLO INSEFRIORE*/
		final JScrollBar barGiacenze1 = scrollGiacenze.getHorizontalScrollBar();
		JScrollBar barGiacenze2 = fixedScrollGiacenze.getHorizontalScrollBar();
		// Copies the fixed pane's horizontal position to the main pane's hidden bar, so both
		// tables scroll sideways together. The link runs one way only.
		barGiacenze2.addAdjustmentListener(new AdjustmentListener(){
			public void adjustmentValueChanged(AdjustmentEvent e) {
				barGiacenze1.setValue(e.getValue());
			}
		}
		);    	
    	/*SETTO IL MODELLO*/
    	jTableGiacenze.setModel(gtm);
    	// The explicit sorter goes in after setModel. With auto-create on, setModel installs a
    	// fresh sorter, which setRowSorter then replaces with sorterGiacenze, the sorter the
    	// filters act on.
    	jTableGiacenze.setAutoCreateRowSorter(true); 
        jTableGiacenze.setRowSorter(sorterGiacenze);
        jTableGiacenze.setFillsViewportHeight(true); 
        /*AGGIUNGO AL PANNELLO LE SCROLLPANE*/
        p.add(scrollGiacenze, java.awt.BorderLayout.CENTER);
        /*COME HEADER DEVE ESSERE SITEMATA SOPRA LA SCROLABILE*/
        p.add(fixedScrollGiacenze , BorderLayout.NORTH);
        
         
         
    	/*TABELLA CORPO MOVIMENTI*/
        scrollMovimenti = new JScrollPane(jTableMovimenti) {
			public void setColumnHeaderView(Component view) {
			}
        };
        // The movement tables get the same arrangement as the stock tables: a header-less main
        // pane, a fixed pane on top with a non-painting vertical bar, and a one-way horizontal
        // link.
        scrollMovimenti.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);   
    	/*TABELLA FISSA DEI MOVIMENTI*/
        fixedScrollMovimenti = new JScrollPane(fixedTableMovimenti);
        fixedScrollMovimenti.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        fixedScrollMovimenti.setPreferredSize(new Dimension(400,25));
        JScrollBar barMovimenti = fixedScrollMovimenti.getVerticalScrollBar(); 
        JScrollBar dummyBarMovimenti = new JScrollBar(){       
            public void paint(Graphics g){}     
        };	      
        dummyBarMovimenti.setPreferredSize(barMovimenti.getPreferredSize()); 
        fixedScrollMovimenti.setVerticalScrollBar(dummyBarMovimenti);
        final JScrollBar barMovimenti1 = scrollMovimenti.getHorizontalScrollBar();
        JScrollBar barMovimenti2 = fixedScrollMovimenti.getHorizontalScrollBar();
        barMovimenti2.addAdjustmentListener(new AdjustmentListener(){
        	public void adjustmentValueChanged(AdjustmentEvent e) {
        		barMovimenti1.setValue(e.getValue());
        	}
        }
        );        
        /*SETTO IL MODELLO*/
        jTableMovimenti.setModel(mtm);
        jTableMovimenti.setAutoCreateRowSorter(true); 
        jTableMovimenti.setRowSorter(sorterMovimenti);
        jTableMovimenti.setFillsViewportHeight(true);
        /*AGGIUNGO AL PANNELLO LE SCROLLPANE*/
        jPanel2.add(scrollMovimenti, BorderLayout.CENTER);           
        // jPanel2 sits on the Dettagli tab above the detail fields, so the movement tables appear
        // only there.
        jPanel2.add(fixedScrollMovimenti , BorderLayout.NORTH);	    	
    	
	}
	/**
	 * Restyles both table pairs after each load, filter edit, toggle and clean. Selecting view row
	 * 0 first, when rows exist, fires valueChanged so the detail fields follow the first row.
	 */
	public void formatta(){
		/*SELEZIONADO UNA RIGA PER CREARE IL RENDER*/
	    if (jTableGiacenze.getRowCount()!=0)
	    jTableGiacenze.getSelectionModel().setSelectionInterval(0,0);
		jTableGiacenze.setDefaultRenderer(Object.class,new GenericTableRenderer());
	    JTableHeader h = fixedTableGiacenze.getTableHeader();
	    h.setResizingAllowed(false);
	    fixedTableGiacenze.setRowHeight(30);
	    // Filter cells are String cells edited by TextEditor, the inner class that supplies
	    // newFilter.
	    fixedTableGiacenze.setDefaultEditor(String.class, new TextEditor());
	    fixedTableGiacenze.setDefaultRenderer(Object.class, new RicercaCellRenderer());	 
	    // Column 0 is narrowed to 20 px in both the fixed and the main table, so the first column
	    // has the same width above and below.
	    TableColumn c =fixedTableGiacenze.getColumnModel().getColumn(0);
	    c.setPreferredWidth(20);	   	    
	    c=jTableGiacenze.getColumnModel().getColumn(0);
	    c.setPreferredWidth(20);

	    fixedTableGiacenze.setRowHeight(30);
	    fixedTableGiacenze.setDefaultEditor(String.class, new TextEditor());
	    fixedTableGiacenze.setDefaultRenderer(Object.class, new RicercaCellRenderer());
	    fixedTableGiacenze.getColumnModel().getColumn(2);
	    
	    // Double clicks on the main table reach mouseClicked through this listener.
	    jTableGiacenze.addMouseListener(this);
	    
		jTableMovimenti.getSelectionModel().setSelectionInterval(0,0);
		jTableMovimenti.setDefaultRenderer(Object.class,new GenericTableRenderer());
	    JTableHeader h1 = fixedTableMovimenti.getTableHeader();
	    h1.setResizingAllowed(false);
	    fixedTableMovimenti.setRowHeight(30);
	    fixedTableMovimenti.setDefaultEditor(String.class, new TextEditor());
	    fixedTableMovimenti.setDefaultRenderer(Object.class, new RicercaCellRenderer());	 
	    TableColumn c1 =fixedTableMovimenti.getColumnModel().getColumn(0);
	    c1.setPreferredWidth(20);	   	    
	    c1=jTableMovimenti.getColumnModel().getColumn(0);
	    c1.setPreferredWidth(20);	    
		jTableMovimenti.setRowHeight(27);
		jTableMovimenti.setDefaultEditor(String.class, new TextInsertEditor());
		jTableMovimenti.setDefaultRenderer(Object.class, new RicercaCellRenderer());

		// Ends by replacing both stock table headers with tooltip headers.
		header_tebella();
	}	
	
	   /*INVOCATO DA FORMATTA - INSERISCE I TOOLTIP ALLEINTESTAZIONE SINGOLE DI OGNI COLONNA 
	    * USATO DAL CREATE E DAL REFRESH*/
		public void header_tebella() {
		    // A ToolTipHeader is built over each table's own column model, so each header follows
		    // its own table's columns; both get the same three tooltip strings.
		    try {
			   String toolTipStr[] = { "Codice Articolo", "Descrzione Articolo" ,"Quantità in Magazzino"};
			   ToolTipHeader header1 = new ToolTipHeader(jTableGiacenze.getColumnModel());
			   ToolTipHeader header2 = new ToolTipHeader(fixedTableGiacenze.getColumnModel());
			   header1.setToolTipStrings(toolTipStr);
			   header2.setToolTipStrings(toolTipStr);	    	
			   fixedTableGiacenze.setTableHeader(header2);
			   jTableGiacenze.setTableHeader(header1);
			   
			   // The two tables have separate column models, so a width dragged in one header
			   // would not carry over to the other; resizing is turned off on both.
			   header1.setResizingAllowed(false);
			   header2.setResizingAllowed(false);
		    	} catch (Exception s) {
		    		// Failures are only printed and not rethrown, so formatta carries on.
		    		System.out.println("ECCEZIONE nel metodo header_tabella()");
		    }			      
	    }
		/**
		 * Reloads insieme_g with no restriction (WHERE 1), ordered by group, article code and
		 * newest purchase date, capped at Configurazioni.righe_ricerca rows when that value is
		 * non-zero. For example, a limit of 500 appends ' LIMIT 0,500'; if 500 rows come back,
		 * non_tutte_le_righe turns true and later filter edits query the database. A limit of 0
		 * adds no LIMIT clause and leaves the flag as it was.
		 */
		public void filtraGiacenze() {
			
				String w=" WHERE 1 ";
				String order_by="";
				order_by += " ,mmag_magazzino.id_ddi ";	
				order_by += " ORDER BY v_mmag_articoli_estesa.id_gruppo,v_mmag_articoli_estesa.codice_articolo,mmag_magazzino.data_acquisto DESC ";	
				

				if (Configurazioni.righe_ricerca!=0){
					order_by +=" LIMIT 0,"+Configurazioni.righe_ricerca;
				}
				// A new collection replaces the old one, so row indices from the previous load no
				// longer apply.
				insieme_g = new DA_CANCELLARE_InsiemeOggettiMagazzino();
				insieme_g.caricamentoDDU(w,order_by);
				/*NEL CASO HO CARICATO IL MASSIMO DELLE RIGHE*/
				if (Configurazioni.righe_ricerca!=0 && insieme_g.vettoreOM.size()>=Configurazioni.righe_ricerca){
					non_tutte_le_righe=true;
				}
				formatta();
		}
		/**
		 * row is a model row index into insieme_g.vettoreOM. That element becomes g_selezione, its
		 * details are loaded with seleziona_dettagli and then shown by riempi_campi. Callers check
		 * row against gtm's row count before calling.
		 */
		public void seleziona(int row){
			g_selezione= new DA_CANCELLARE_OggettoMagazzino();
			g_selezione=insieme_g.vettoreOM.get(row);
			g_selezione.seleziona_dettagli();
			riempi_campi();
		}
	    /**
	     * Abilita e mostra i controlli in base alla scheda attiva
	     */
	    public void visualizzazione(){
	    	// Toolbar actions are enabled only on the Elenco tab. The navigation buttons are not
	    	// touched here and stay enabled on both tabs.
	    	jButtonClean.setEnabled(pulsanti_visibili);
	    	jButtonFiltra.setEnabled(pulsanti_visibili);    	
	    	jButtonForm.setEnabled(pulsanti_visibili);    	
	    	jButtonRefresh.setEnabled(pulsanti_visibili);    	
	    	jButtonStampa.setEnabled(pulsanti_visibili); 
	    	
			// The code, separator label, description and total fields are shown only on Dettagli,
			// and since pulsanti_visibili is false there they appear disabled. The last purchase
			// cost field is never hidden here, only disabled.
			jLabelCodice.setVisible(!pulsanti_visibili);
			jTextCodice.setVisible(!pulsanti_visibili);  
			jTextCodice.setEnabled(pulsanti_visibili); 
			jLabelCodice.setEnabled(pulsanti_visibili);
			jLabel2.setEnabled(pulsanti_visibili);
			jLabel2.setVisible(!pulsanti_visibili);  
			jTextDescrizione.setVisible(!pulsanti_visibili);
			jTextTotale.setVisible(!pulsanti_visibili);      	
	    	jTextDescrizione.setEnabled(pulsanti_visibili);    	
	    	jTextTotale.setEnabled(pulsanti_visibili);    	
	    	jTextUltimoCostoAcquisto.setEnabled(pulsanti_visibili);    	
	    	
	    }
	    
		/**
		 * Expects g_selezione to be set. When g_selezione is null this throws, so the Dettagli
		 * tab only calls it once a row has been selected.
		 */
		public void riempi_campi(){ 
			jTextCodice.setText( g_selezione.getA().getCodice_articolo());
			jTextDescrizione.setText( g_selezione.getA().getDescrizione());
			// The quantity is shown through string concatenation, so its own toString decides the
			// text.
			jTextTotale.setText( ""+g_selezione.getQuantita());
			// Calling toString on the last purchase cost throws when the article has no cost set.
			jTextUltimoCostoAcquisto.setText( g_selezione.getA().getUltimo_costo_acquisto().toString());
		}
	    /**
	     * Clears only the code field; description, total and cost keep their text until
	     * riempi_campi overwrites them.
	     */
	    public void azzera(){
	    	jTextCodice.setText("");
	    }
    /** This method is called from within the constructor to
     * initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        jToolBar1 = new javax.swing.JToolBar();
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
        jLabel1 = new javax.swing.JLabel();
        jTabbedPane1 = new javax.swing.JTabbedPane();
        jPanelElenco = new javax.swing.JPanel();
        p = new javax.swing.JPanel();
        jPanelDettaglio = new javax.swing.JPanel();
        jPanel1 = new javax.swing.JPanel();
        jLabelCodice = new javax.swing.JLabel();
        jTextCodice = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        jTextDescrizione = new javax.swing.JTextField();
        jLabel3 = new javax.swing.JLabel();
        jTextTotale = new javax.swing.JTextField();
        jLabel4 = new javax.swing.JLabel();
        jLabel5 = new javax.swing.JLabel();
        jLabel6 = new javax.swing.JLabel();
        jLabel7 = new javax.swing.JLabel();
        jLabel8 = new javax.swing.JLabel();
        jLabel9 = new javax.swing.JLabel();
        jLabel10 = new javax.swing.JLabel();
        jTextUltimoCostoAcquisto = new javax.swing.JTextField();
        jLabel11 = new javax.swing.JLabel();
        jLabel12 = new javax.swing.JLabel();
        jLabel13 = new javax.swing.JLabel();
        jPanel2 = new javax.swing.JPanel();

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("Magazzino \\ Giacenze");
        // Every move or resize is saved through posizione_finestra and finestra_ridimensionata,
        // and the constructor reads these values back.
        addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentMoved(java.awt.event.ComponentEvent evt) {
                posizione_finestra(evt);
            }
            public void componentResized(java.awt.event.ComponentEvent evt) {
                finestra_ridimensionata(evt);
            }
        });

        jToolBar1.setRollover(true);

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
        jToolBar1.add(jButtonStampa);

        jLabel1.setText("                   ");
        jToolBar1.add(jLabel1);

        getContentPane().add(jToolBar1, java.awt.BorderLayout.NORTH);

        jTabbedPane1.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                jTabbedPane1StateChanged(evt);
            }
        });
        jTabbedPane1.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                jTabbedPane1FocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                jTabbedPane1FocusLost(evt);
            }
        });
        jTabbedPane1.addAncestorListener(new javax.swing.event.AncestorListener() {
            public void ancestorAdded(javax.swing.event.AncestorEvent evt) {
                jTabbedPane1AncestorAdded(evt);
            }
            public void ancestorMoved(javax.swing.event.AncestorEvent evt) {
            }
            public void ancestorRemoved(javax.swing.event.AncestorEvent evt) {
            }
        });

        // Showing the Elenco panel turns the toolbar actions on; showing Dettagli turns them off
        // and fills the detail fields.
        jPanelElenco.addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentShown(java.awt.event.ComponentEvent evt) {
                jPanelElencoComponentShown(evt);
            }
        });
        jPanelElenco.setLayout(new java.awt.BorderLayout());

        p.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        p.setLayout(new java.awt.BorderLayout());
        jPanelElenco.add(p, java.awt.BorderLayout.CENTER);

        jTabbedPane1.addTab("Elenco", jPanelElenco);

        jPanelDettaglio.addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentShown(java.awt.event.ComponentEvent evt) {
                jPanelDettaglioComponentShown(evt);
            }
        });

        jPanel1.setMinimumSize(new java.awt.Dimension(10, 500));
        jPanel1.setPreferredSize(new java.awt.Dimension(100, 500));
        jPanel1.setLayout(new java.awt.GridBagLayout());

        jLabelCodice.setText("L'articolo Selezionato è: ");
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        jPanel1.add(jLabelCodice, gridBagConstraints);

        jTextCodice.setMaximumSize(new java.awt.Dimension(70, 20));
        jTextCodice.setPreferredSize(new java.awt.Dimension(100, 20));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel1.add(jTextCodice, gridBagConstraints);

        jLabel2.setText("  :  ");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        jPanel1.add(jLabel2, gridBagConstraints);

        jTextDescrizione.setMaximumSize(new java.awt.Dimension(150, 20));
        jTextDescrizione.setPreferredSize(new java.awt.Dimension(150, 20));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 1;
        jPanel1.add(jTextDescrizione, gridBagConstraints);

        jLabel3.setText("Totale in Magazzino:");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        jPanel1.add(jLabel3, gridBagConstraints);

        jTextTotale.setPreferredSize(new java.awt.Dimension(60, 20));
        jTextTotale.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jTextTotaleActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel1.add(jTextTotale, gridBagConstraints);

        jLabel4.setText("    ");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        jPanel1.add(jLabel4, gridBagConstraints);

        jLabel5.setText("    ");
        jPanel1.add(jLabel5, new java.awt.GridBagConstraints());

        jLabel6.setText("    ");
        jPanel1.add(jLabel6, new java.awt.GridBagConstraints());

        jLabel7.setText("    ");
        jPanel1.add(jLabel7, new java.awt.GridBagConstraints());

        jLabel8.setText("    ");
        jPanel1.add(jLabel8, new java.awt.GridBagConstraints());

        jLabel9.setText("    ");
        jPanel1.add(jLabel9, new java.awt.GridBagConstraints());

        jLabel10.setText("    ");
        jPanel1.add(jLabel10, new java.awt.GridBagConstraints());

        jTextUltimoCostoAcquisto.setPreferredSize(new java.awt.Dimension(60, 20));
        jTextUltimoCostoAcquisto.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jTextUltimoCostoAcquistoActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel1.add(jTextUltimoCostoAcquisto, gridBagConstraints);

        jLabel11.setText("Ultimo Costo d'Acquisto:");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        jPanel1.add(jLabel11, gridBagConstraints);

        jLabel12.setText("    ");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        jPanel1.add(jLabel12, gridBagConstraints);

        jLabel13.setText("    ");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        jPanel1.add(jLabel13, gridBagConstraints);

        jPanel2.setMinimumSize(new java.awt.Dimension(10, 100));
        jPanel2.setLayout(new java.awt.BorderLayout());

        // The Dettagli tab stacks jPanel2, with the movement tables at 403 px, above jPanel1, with
        // the detail fields at 139 px.
        javax.swing.GroupLayout jPanelDettaglioLayout = new javax.swing.GroupLayout(jPanelDettaglio);
        jPanelDettaglio.setLayout(jPanelDettaglioLayout);
        jPanelDettaglioLayout.setHorizontalGroup(
            jPanelDettaglioLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jPanel2, javax.swing.GroupLayout.DEFAULT_SIZE, 575, Short.MAX_VALUE)
            .addGroup(jPanelDettaglioLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, 548, Short.MAX_VALUE)
                .addGap(27, 27, 27))
        );
        jPanelDettaglioLayout.setVerticalGroup(
            jPanelDettaglioLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelDettaglioLayout.createSequentialGroup()
                .addComponent(jPanel2, javax.swing.GroupLayout.PREFERRED_SIZE, 403, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, 139, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(27, 27, 27))
        );

        jTabbedPane1.addTab("Dettagli", jPanelDettaglio);

        getContentPane().add(jTabbedPane1, java.awt.BorderLayout.CENTER);

        // pack sizes the frame to its contents; the constructor's setLocation and setSize run
        // afterwards and override it.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Opens a properties frame on the same desktop pane at (200,0) and brings it to the front. The
     * wait cursor covers only the construction of that frame.
     */
    private void jButtonFormActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonFormActionPerformed
    	setCursor(new java.awt.Cursor(java.awt.Cursor.WAIT_CURSOR));
    	MyProprietaFrame oggetto= new MyProprietaFrame();
    	this.getDesktopPane().add(oggetto);
    	oggetto.setLocation(200,0);
    	oggetto.setVisible(true);
    	oggetto.moveToFront();
    	setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
    }//GEN-LAST:event_jButtonFormActionPerformed

    private void jButtonFirstActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonFirstActionPerformed
    	/*SULLA PRIMA RACCA ESISTENTE*/
    	if (jTableGiacenze.getRowCount()!=0)	    	
    		jTableGiacenze.getSelectionModel().setSelectionInterval(0,0);
    }//GEN-LAST:event_jButtonFirstActionPerformed

    /**
     * With nothing selected, getSelectedRow returns -1, so this does nothing.
     */
    private void jButtonPreviousActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonPreviousActionPerformed
    	/*SOLO SE NON SONO GIA' ALLA PRIMA RIGA*/
    	if (jTableGiacenze.getSelectedRow()>0 && gtm.getRowCount()!=0){
				jTableGiacenze.getSelectionModel().setSelectionInterval(jTableGiacenze.getSelectedRow()-1,jTableGiacenze.getSelectedRow()-1);
			}
    }//GEN-LAST:event_jButtonPreviousActionPerformed

    /**
     * With nothing selected, -1 is below the last index, so the first row gets selected; with an
     * empty table, -1 < -1 fails. Example: with 5 rows and row 4 selected, 4 < 4 fails and the
     * selection stays.
     */
    private void jButtonNextActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonNextActionPerformed
    	/*SULLA RIGA SUCCESSIVA A QUELLA SELEZIONATA*/
    	if (jTableGiacenze.getSelectedRow() < jTableGiacenze.getRowCount()-1)	    	
    		jTableGiacenze.getSelectionModel().setSelectionInterval(jTableGiacenze.getSelectedRow()+1,jTableGiacenze.getSelectedRow()+1);
    }//GEN-LAST:event_jButtonNextActionPerformed

    private void jButtonLastActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonLastActionPerformed
    	/*SULL'ULTIMA RIGA*/ 
    	if (jTableGiacenze.getRowCount()!=0)	    	
    		jTableGiacenze.getSelectionModel().setSelectionInterval(jTableGiacenze.getRowCount()-1,jTableGiacenze.getRowCount()-1);	    	
    }//GEN-LAST:event_jButtonLastActionPerformed

    /**
     * Reloads and restyles the table; formatta also runs inside filtraGiacenze.
     */
    private void jButtonRefreshActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonRefreshActionPerformed
    	filtraGiacenze();				
    	formatta();
    }//GEN-LAST:event_jButtonRefreshActionPerformed

    private void jButtonFiltraActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonFiltraActionPerformed
    	// Opening adds one empty row to gfm and grows the pane from 25 to 65 px to show it. Cell
    	// (0,0) is then selected and focused, so typing starts in the first filter cell.
    	if (!in_filter){
    		in_filter=true;
    		// The filter row is built with one empty cell for each of the seven columns.
    		String[] a_ric = { "", "", "", "", "", "", ""};
    		gfm.addRow(a_ric);
    		fixedScrollGiacenze.setViewportView(fixedTableGiacenze);  
    	    fixedScrollGiacenze.setPreferredSize(new Dimension(400,65));
    	    p.add(fixedScrollGiacenze , BorderLayout.NORTH);
    		p.repaint();
    		this.repaint();
    		fixedTableGiacenze.setCellSelectionEnabled(true); 
    		fixedTableGiacenze.changeSelection (0, 0, false, false);
    		fixedTableGiacenze.requestFocus(); 		
    	}else{
    		in_filter=false;
    		gfm.deleteRow();
    		// A fresh model is installed so that no earlier filter text stays in the header row.
    		// The andFilters slots are reset to match-all patterns, so no old pattern returns when
    		// the next cell is edited.
    		gfm= new GiacenzeDDIFixedModel();
    		fixedTableGiacenze.setModel(gfm);
    	    fixedScrollGiacenze.setViewportView(fixedTableGiacenze); 
    	    fixedScrollGiacenze.setPreferredSize(new Dimension(400,25));
    	    // A null row filter shows every loaded row again; the slots reset below only matter
    	    // for the next filter built.
    	    sorterGiacenze.setRowFilter(null);
    	    for (int i=0;i<andFilters.size();i++){
    	    	RowFilter<GiacenzeDDITableModel,Object> rf_local = RowFilter.regexFilter("(?i)", i);
    	    	andFilters.set(i, rf_local);
    	    }
    	    p.add(fixedScrollGiacenze , BorderLayout.NORTH); 
    	    p.repaint();
    	    this.repaint();
    	}
    	// setModel rebuilds the fixed table's columns, so formatta is needed on both branches to
    	// restore the 20 px first column and the header.
    	formatta();		
    }//GEN-LAST:event_jButtonFiltraActionPerformed

    /**
     * Acts only while the filter row is open. It clears the sorter filter, swaps in a new fixed
     * model with one empty row, and builds a new andFilters list of match-all slots.
     */
    private void jButtonCleanActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonCleanActionPerformed
    	/*SOLO SE LO SQUATRO è APERTO*/
    	if (in_filter){
	    	in_filter=true;
	    	sorterGiacenze.setRowFilter(null);
	    	// The rebuilt filter row has one empty cell per column, as when the filter row opens.
	    	String[] a_ric = { "", "", "", "", "", "", ""};
	   		gfm= new GiacenzeDDIFixedModel();
	   		fixedTableGiacenze.setModel(gfm);
	    	gfm.addRow(a_ric);
        	// TextEditor reads the outer andFilters field on every edit, so the new list takes
        	// effect at the next filter.
        	andFilters = new ArrayList<RowFilter<GiacenzeDDITableModel,Object>>();
			// Sized by gtm's column count, as in the constructor, so every column index has its
			// own slot.
			for (int i=0;i<gtm.getColumnCount();i++){
				RowFilter<GiacenzeDDITableModel, Object> rf_local = RowFilter.regexFilter("(?i)",i);
				andFilters.add(i, rf_local);
			 }			    
    		fixedScrollGiacenze.setViewportView(fixedTableGiacenze);  
    	    fixedScrollGiacenze.setPreferredSize(new Dimension(400,65));
    	    p.add(fixedScrollGiacenze , BorderLayout.NORTH);
    	    p.repaint();
    	    this.repaint();
    	}
	    formatta();    	
    }//GEN-LAST:event_jButtonCleanActionPerformed

    private void jTabbedPane1StateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_jTabbedPane1StateChanged
    }//GEN-LAST:event_jTabbedPane1StateChanged

    private void jTabbedPane1FocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_jTabbedPane1FocusGained

    	
    }//GEN-LAST:event_jTabbedPane1FocusGained

    private void jTabbedPane1FocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_jTabbedPane1FocusLost
			
    }//GEN-LAST:event_jTabbedPane1FocusLost

    private void jPanelDettaglioComponentShown(java.awt.event.ComponentEvent evt) {//GEN-FIRST:event_jPanelDettaglioComponentShown
    	if (g_selezione!=null)
    		riempi_campi();
	    // Dettagli disables the toolbar actions and shows the detail fields through
	    // visualizzazione.
	    pulsanti_visibili=false;
	    visualizzazione();
	    
    }//GEN-LAST:event_jPanelDettaglioComponentShown

    /**
     * Back on Elenco, only the code field is cleared before the toolbar is enabled again.
     */
    private void jPanelElencoComponentShown(java.awt.event.ComponentEvent evt) {//GEN-FIRST:event_jPanelElencoComponentShown
	    pulsanti_visibili=true;
	    azzera();
		visualizzazione();

    	
    }//GEN-LAST:event_jPanelElencoComponentShown

    private void jTabbedPane1AncestorAdded(javax.swing.event.AncestorEvent evt) {//GEN-FIRST:event_jTabbedPane1AncestorAdded
		
    }//GEN-LAST:event_jTabbedPane1AncestorAdded

    private void posizione_finestra(java.awt.event.ComponentEvent evt) {//GEN-FIRST:event_posizione_finestra
		/*SE SPOSTASSI LA FINESTRA*/
		ConfigurazioneFinestre.SetPoint(this.getClass().getName(), getLocation());
    }//GEN-LAST:event_posizione_finestra

    private void finestra_ridimensionata(java.awt.event.ComponentEvent evt) {//GEN-FIRST:event_finestra_ridimensionata
    	// Stored under the class name, the same key the constructor reads.
    	ConfigurazioneFinestre.SetDimension(this.getClass().getName(), getSize());
    }//GEN-LAST:event_finestra_ridimensionata

    private void jTextTotaleActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jTextTotaleActionPerformed
    }//GEN-LAST:event_jTextTotaleActionPerformed

    private void jTextUltimoCostoAcquistoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jTextUltimoCostoAcquistoActionPerformed

    }//GEN-LAST:event_jTextUltimoCostoAcquistoActionPerformed

    @Override
	public void valueChanged(ListSelectionEvent e) {
		// A view row of -1 means nothing is selected.
		int viewRow = jTableGiacenze.getSelectedRow();
		// A sentinel far above any row count. If filtering is on and nothing is selected it stays
		// unchanged, and the range check below rejects it.
		int modelRow = 1000000000;    		
		try{
		/*NEL CASO DEL FILTRAGGIO*/
			if (in_filter){
				if (viewRow >= 0) {
					modelRow = jTableGiacenze.convertRowIndexToModel(viewRow);
				} 
				}else{
					modelRow = viewRow;
				}
	        // Accepts 0 to rowCount-1 of gtm; the -1 of an empty selection fails the lower bound.
	        if (modelRow<=gtm.getRowCount()-1 && modelRow>=0)
	        	seleziona(modelRow);
	    } catch ( Exception ex) {
	            // Any failure while loading details is logged, printed and passed to
	            // Funzioni.inviaBugPerEmail, then swallowed so the selection still changes.
	            MyTrace.log.severe("ECCEZIONE:  sul value changed?");
	            ex.printStackTrace();
                Funzioni.inviaBugPerEmail(ex);
                Funzioni.LogStackTrace(ex);
	    }		
	}    
	/**
	 * Editor of the fixed table's filter cells. tf is the text field inherited from
	 * RicercaCellEditor, and newFilter applies its text to column col.
	 */
	public class TextEditor  extends utils.RicercaCellEditor {
		RowFilter<GiacenzeDDITableModel,Object> rf_local = null;
		public void newFilter(int col) {
			// While the full result is loaded, filtering happens in memory on sorterGiacenze; once
			// a load hit the row limit, filtering goes to the database instead.
			if (!non_tutte_le_righe){
				try {
					// The typed text becomes a regex prefixed with (?i), so it is
					// case-insensitive, and regexFilter matches it anywhere in the cell. Example:
					// typing vit in column 0 keeps rows whose column 0 contains VIT, Vite or vit,
					// while the other slots, still plain (?i), pass every row.
					rf_local = RowFilter.regexFilter("(?i)" + tf.getText(), col);
					andFilters.set(col, rf_local);
				} catch (java.util.regex.PatternSyntaxException e) {
		            Funzioni.inviaBugPerEmail(e);
		            Funzioni.LogStackTrace(e);
					return;
				}
				// All slots are ANDed, so a row must match the typed text of every column.
				rf = RowFilter.andFilter(andFilters);		
				sorterGiacenze.setRowFilter(rf);
				/* ULTIMA OPERAZIONE DOPO IL SETING SORT E LI ATTIVO */
				formatta();
			}else{
				/*BACKSLASH E APICI RADDOPPIATI PER IL LETTERALE SQL*/
				String testo=tf.getText().replace("\\", "\\\\").replace("'", "''");
				// Only columns 0, 1 and 2 add a LIKE condition; any other column leaves ' WHERE 1'
				// and the load is unrestricted. Example: ab in column 1 gives ' WHERE 1 AND
				// v_mmag_articoli_estesa.descrizione LIKE '%ab%''. w is rebuilt on each call, so
				// conditions typed earlier in other columns are not kept.
				String w=" WHERE 1";
				if (col==0)
					w+=" and codice_articolo LIKE '%"+testo+"%'"; 
				if (col==1)
					w+=" AND v_mmag_articoli_estesa.descrizione LIKE '%"+testo+"%'";
				if (col==2)
					w+=" AND v_mmag_articoli_estesa.nome_gruppo LIKE '%"+testo+"%'";
				String order_by=" ";
				// Loads into the existing insieme_g through caricamentoGiacenzaNoZeri with a blank
				// order, whereas filtraGiacenze makes a new collection and uses caricamentoDDU.
				insieme_g.caricamentoGiacenzaNoZeri(w,order_by);
				formatta();
			}
			
		
		}

	}
	@Override
	public void mouseClicked(MouseEvent e) {
		JTable jtb =(JTable)e.getSource();
		// Only double clicks on the main stock table act.
		if (jtb== jTableGiacenze && e.getClickCount()==2){
			int viewRow = jtb.getSelectedRow();
			int modelRow = 1000000000;    
			/*NEL CASO DEL FILTRAGGIO*/
			if (in_filter){
				if (viewRow >= 0) {
					modelRow = jTableGiacenze.convertRowIndexToModel(viewRow);
				}
				}else{
					modelRow = viewRow;
				}
			// Same bounds check against gtm as in valueChanged; g is the picked row.
			if (modelRow<=gtm.getRowCount()-1 && modelRow>=0){
				DA_CANCELLARE_OggettoMagazzino g =insieme_g.vettoreOM.get(modelRow);
				/*NOTIFICO L'EVENTO CHE CE VENIVA DA UN DETTAGLIO SEGNALATO NEL CHIAMANTE*/
				if (chiamante!=null){
					/*VENGO DA MyDDu?*/
					if (chiamante.getClass()==DA_CANCELLARE_MyDDU.class){
						// Acts only while the caller's aiuto_articoli flag is set. The article is
						// reloaded by id with its prices, then placed in the caller's row
						// row_chiamante with quantity 1 and the last purchase cost as price. The
						// flag is cleared at the end.
						if (((DA_CANCELLARE_MyDDU)chiamante).aiuto_articoli){
							Articolo a= new Articolo();
							String where =" WHERE id="+g.getId_articolo()+" ";
							a.seleziona(where);
							a.seleziona_prezzi();
							DA_CANCELLARE_OggettoMagazzino om=	((DA_CANCELLARE_MyDDU)chiamante).ddu_selezione.getInsieme_om_da_togliere().vettoreOM.get(row_chiamante);
							om.setId_articolo(g.getId_articolo());
							om.setA(a);
							om.setQuantita(new Quantita(BigDecimal.ONE));
							om.setPrezzo_acquisto(a.getUltimo_costo_acquisto());
							// When the caller's selection has an invoice, the invoice row at the
							// same index gets the same object.
							if (((DA_CANCELLARE_MyDDU)chiamante).ddu_selezione.getFa()!=null)
								((DA_CANCELLARE_MyDDU)chiamante).ddu_selezione.getFa().getInsieme_r().vettoreR.get(row_chiamante).setOm(om);
							/*LANCIO L'EVENTOO STOP, CHE AVVERTE IL TAB CHE UNA ESTERNA AI SUOI EDITORI HA MODIFICATO IL CAMPO CALCOLATO MA SENZA L'OPERAZIONE DI TABLE MODEL */
							((DA_CANCELLARE_MyDDU)chiamante).jTableArticoliFattura.getCellEditor().getTableCellEditorComponent(((DA_CANCELLARE_MyDDU)chiamante).jTableArticoliFattura,g.getA().getCodice_articolo() , false, row_chiamante, 0);
							((DA_CANCELLARE_MyDDU)chiamante).jTableArticoliFattura.getCellEditor().stopCellEditing();
							((DA_CANCELLARE_MyDDU)chiamante).aiuto_articoli=false;
						}
					}
					/*VENGO DA MyDDi?*/
					if (chiamante.getClass()==DA_CANCELLARE_MyDDI.class){
						// Same steps for the DDI caller, keyed on aiuto_riga_open, but without
						// loading prices and without an invoice row.
						if (((DA_CANCELLARE_MyDDI)chiamante).aiuto_riga_open){
							Articolo a= new Articolo();
							String where =" WHERE id="+g.getId_articolo()+" ";
							a.seleziona(where);
							DA_CANCELLARE_OggettoMagazzino om=	((DA_CANCELLARE_MyDDI)chiamante).ddi_selezione.getInsieme_om().vettoreOM.get(row_chiamante);
							om.setId_articolo(g.getId_articolo());
							om.setA(a);
							om.setQuantita(new Quantita(BigDecimal.ONE));
							om.setPrezzo_acquisto(a.getUltimo_costo_acquisto());
							/*LANCIO L'EVENTOO STOP, CHE AVVERTE IL TAB CHE UNA ESTERNA AI SUOI EDITORI HA MODIFICATO IL CAMPO CALCOLATO MA SENZA L'OPERAZIONE DI TABLE MODEL */
							((DA_CANCELLARE_MyDDI)chiamante).jTableMagazzino.getCellEditor().getTableCellEditorComponent(((DA_CANCELLARE_MyDDI)chiamante).jTableMagazzino,g.getA().getCodice_articolo() , false, row_chiamante, 0);
							((DA_CANCELLARE_MyDDI)chiamante).jTableMagazzino.getCellEditor().stopCellEditing();
							((DA_CANCELLARE_MyDDI)chiamante).aiuto_riga_open =false;
						}
					}		
					// The frame closes after any double click with a caller, even when neither
					// flag was set or the caller is of another class.
					dispose();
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
	@Override
	public void internalFrameClosing(InternalFrameEvent e) {
		// Clears whichever open flag the caller keeps for this frame. MyRapportino's
		// f_materiale_open is handled here, although mouseClicked writes nothing into that caller.
		if (chiamante!=null){
			if (chiamante.getClass()==DA_CANCELLARE_MyDDU.class){
				if (((DA_CANCELLARE_MyDDU)chiamante).aiuto_articoli){
					((DA_CANCELLARE_MyDDU)chiamante).aiuto_articoli=false;
				}
			}
			if (chiamante.getClass()==DA_CANCELLARE_MyDDI.class){
				if (((DA_CANCELLARE_MyDDI)chiamante).aiuto_riga_open){
					((DA_CANCELLARE_MyDDI)chiamante).aiuto_riga_open =false;
				}
			}
			if (chiamante.getClass()==MyRapportino.class){
				if (((MyRapportino)chiamante).f_materiale_open){
					((MyRapportino)chiamante).f_materiale_open =false;
				}
			}
			// dispose runs here only when a caller is set; otherwise the frame's own close
			// operation applies.
			dispose();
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
    // Variables declaration//GEN-BEGIN:variables
    private javax.swing.JButton jButtonClean;
    /**
     * Toggle button whose pressed state is kept apart from in_filter, which
     * jButtonFiltraActionPerformed flips on its own.
     */
    private javax.swing.JToggleButton jButtonFiltra;
    private javax.swing.JButton jButtonFirst;
    private javax.swing.JButton jButtonForm;
    private javax.swing.JButton jButtonLast;
    private javax.swing.JButton jButtonNext;
    private javax.swing.JButton jButtonPrevious;
    private javax.swing.JButton jButtonRefresh;
    private javax.swing.JButton jButtonStampa;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel jLabel12;
    private javax.swing.JLabel jLabel13;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JLabel jLabelCodice;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanelDettaglio;
    private javax.swing.JPanel jPanelElenco;
    private javax.swing.JToolBar.Separator jSeparator1;
    private javax.swing.JToolBar.Separator jSeparator2;
    private javax.swing.JToolBar.Separator jSeparator3;
    private javax.swing.JTabbedPane jTabbedPane1;
    private javax.swing.JTextField jTextCodice;
    private javax.swing.JTextField jTextDescrizione;
    private javax.swing.JTextField jTextTotale;
    private javax.swing.JTextField jTextUltimoCostoAcquisto;
    private javax.swing.JToolBar jToolBar1;
    /**
     * Panel on the Elenco tab that holds the stock scroll panes, with the fixed pane NORTH and the
     * main pane CENTER.
     */
    private javax.swing.JPanel p;
    // End of variables declaration//GEN-END:variables
    
}
