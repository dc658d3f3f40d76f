/*
 * Shows the routes loaded from mtra_tratte where generica=1 in a sortable list and lets the user
 * view, create and edit one route on a detail tab. The constructor checks the view permission,
 * builds the models, the tables and both toolbars, then hands caricamento_dati_iniziale to
 * AvvioSuThread. That method runs filtra, formatta and visualizzazione to load, format and lay out
 * the list. Selecting a row runs valueChanged, then seleziona, then riempi_campi, which copies the
 * Tratta into the fields. Nuovo and Modifica set in_new and in_modifica, and Salva runs check,
 * then costruisci, then insert or update, then reloads the list. A search row in fixedTable feeds
 * per-column regex filters into the shared sorter. When another frame in chiamante opened this
 * one, a double-click can send the chosen code back to it.
 */
package lorbelor.tratte;

import tellebex.MyDesktopWindow;
import tellebex.cap.InsiemeCAP;
import tellebex.configurazioni.ConfigurazioneFinestre;
import tellebex.configurazioni.Configurazioni;
import tellebex.configurazioni.MyProprietaFrame;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JButton;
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
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableRowSorter;

import lorbelor.listini.MyTraListini;

import utils.AvvioSuThread;
import utils.Funzioni;
import utils.FunzioniLorbelor;
import utils.GenericTableRenderer;
import utils.Performance;
import utils.RicercaCellEditor;
import utils.RicercaCellRenderer;
import utils.ToolTipHeader;

/**
 * Acts as three listeners on itself: the selection listener of jTableTratte's selection model, the
 * mouse listener that formatta adds to jTableTratte, and its own internal-frame listener.
 */
@SuppressWarnings("serial")
public class MyTratteGeneriche  
	extends JInternalFrame 
	implements ListSelectionListener, MouseListener, InternalFrameListener{

	/*_________________________________________________________________________*/
		//Dichiarazioni di riferimento alle strutture per i dati
							JToolBar jToolBarMod;

	/**
	 * seleziona and mouseClicked read insieme_t.vettoreT at a model row index of this model, so
	 * the model rows and vettoreT must stay in the same order.
	 */
	TratteTableModel ttm;
							/**
							 * Holds the loaded Tratta objects in vettoreT. filtra refills it on
							 * every load or refresh.
							 */
							InsiemeTratte insieme_t;

	//componentI scrollabili
							JScrollPane scroll;
	/**
	 * The main list. Single selection only, and rows are sorted and filtered through sorter once
	 * aggiungi_tabelle installs it.
	 */
	JTable jTableTratte;

							//fissi
							TratteFixedModel tfm;
							/**
							 * fixedTable supplies the visible column header. While filtering it
							 * also shows one row of search cells, and its horizontal bar drives
							 * the main table's horizontal scrolling.
							 */
							JScrollPane fixedScroll;
							JTable fixedTable;


	 /**
	  * Filters the main table's rows with the AND of andFilters, where index i holds the filter
	  * for column i.
	  */
	 private TableRowSorter<TratteTableModel> sorter;
		/**
		 * Last combined filter built by TextEditor.newFilter.
		 */
		RowFilter<TratteTableModel,Object> rf = null;
		//Lista di filtri da usare nel caso di filtro su più colonne
		ArrayList<RowFilter<TratteTableModel,Object>> andFilters = new ArrayList<RowFilter<TratteTableModel,Object>>();


		/**
		 * True while the search row is shown. valueChanged and mouseClicked also use it to decide
		 * whether a view row must be converted to a model row.
		 */
		boolean in_filter = false;
		/**
		 * Enables the detail fields and selects which toolbar visualizzazione shows.
		 */
		boolean in_modifica = false;
		/**
		 * Makes Salva insert rather than update, and turns on the duplicate-code check in check.
		 */
		boolean in_new = false;
		
		/**
		 * Set by filtra when the loaded count reaches Configurazioni.righe_ricerca, meaning more
		 * matching rows may exist than were loaded.
		 */
		boolean non_tutte_le_righe = false;
		
//		 elemento attualmente selezionato
										   Tratta t_selezione;
										      	 /**
										      	  * Used for Km formatting in riempi_campi and for
										      	  * province checks in check.
										      	  */
										      	 Funzioni f = new Funzioni();
		   /**
		    * Used by check to look up an existing route id by code.
		    */
		   private FunzioniLorbelor ft = new FunzioniLorbelor();

		
		
		/**
		 * The frame that opened this one as a picker. When it is not null, a double-click on a row
		 * or closing this frame disposes this frame.
		 */
		public JInternalFrame chiamante;
		/**
		 * Row in the caller's jTableTratte that receives the picked route code.
		 */
		public int row_chiamante;
		public boolean f_c5_open = false;
		public boolean f_te_open = false;
		public boolean f_al_open = false;
		
		
	/*_________________________________________________________________________*/
	
	
	
	public MyTratteGeneriche() {
		// Timing runs until perf.fine at the end of the constructor.
		Performance perf = new Performance("+++ ISTANZA  MyTratteGeneriche +++");

		// Without the view permission the exception handler is notified and the frame is disposed;
		// the rest of the window is not built.
		if (!MyDesktopWindow.profilo.controllaPermesso("TRATTE_VISUALIZZA")) { 
			      Configurazioni.eccezione.gestisci("7.1",null);
			      this.dispose(); 
			      return;
		    }
		
		//inizializzazioni di base richieste obbligatoriamenter
		ttm = new TratteTableModel();
		// Must exist before filtra runs, since the load started below fills it.
		insieme_t = new InsiemeTratte();

		// Selection is limited to one row, so getSelectedRow is the only selected index the
		// handlers need.
		jTableTratte = new JTable(ttm);
	    jTableTratte.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		
		// Created here but attached to jTableTratte only in aggiungi_tabelle.
		sorter = new TableRowSorter<TratteTableModel>(ttm);

		//inizializzazione per i filtri
		for(int i=0; i < ttm.getColumnCount(); i++){
			// The flag "(?i)" with an empty pattern matches every value, so each column starts
			// with a pass-all filter. andFilters.set(col, ...) in newFilter depends on index i
			// matching column i.
			RowFilter<TratteTableModel,Object> rf_local = RowFilter.regexFilter("(?i)",i);
			andFilters.add(i,rf_local);
		}
		

		
		// The filter model starts with no rows. jButtonFiltraActionPerformed adds the blank search
		// row.
		tfm = new TratteFixedModel();
		tfm.setFIXED_NUM(0);
		fixedTable =  new JTable(tfm);

		// Fills the width so the fixed columns line up with the main table beneath them.
		fixedTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		
	  	// in caso di chiusura dell'internal frame bisogna terminare gli eventuali processi in corso per informare gli altri di eventuali selezioni
	  	this.addInternalFrameListener(this);	
		
	    
	    
		// Order matters: initComponents creates p, the buttons and the fields. crea_toolbar
		// creates jToolBarMod, which visualizzazione later swaps in. aggiungi_tabelle then places
		// both tables into p.
		initComponents();
		crea_toolbar();
		aggiungi_tabelle();
		// caricare i dati su un TableModel
		new AvvioSuThread(this,"caricamento_dati_iniziale");

		

		// notifica quando viene selezionata una tratta
	    ListSelectionModel listSelectionModel = jTableTratte.getSelectionModel();
	    // From here on every selection change refills the detail fields through valueChanged.
	    listSelectionModel.addListSelectionListener(this); 
	    
	    // Runs after initComponents because it disables buttons created there.
	    controlla_diritti();
	    
	    // posizione e dimensione della finestra interna
	    this.setLocation(ConfigurazioneFinestre.GetPoint(this.getClass().getName(), new Point(200,0)));
	    // Position and size are stored under the class name by posizione_finestra and
	    // finestra_ridimensionata. The defaults are point 200,0 and size 700x350.
	    this.setSize(ConfigurazioneFinestre.GetDimension(this.getClass().getName(), new Dimension(700,350)));
	    
		perf.fine();
	    
	}

	/**
	 * Shared by the constructor's first load and the Refresh button, so both go through the same
	 * load, format and layout steps.
	 */
	public void caricamento_dati_iniziale() {
		// caricare i dati
		filtra();
		
		// elaborazioni per formattare i dati
		formatta();
		
		// Impostazioni per lo stato dell'interfaccia in base alla modalità di modifica
		visualizzazione();
		this.repaint();
	}
	
	/**
	 * Only the main-toolbar edit buttons are disabled. Salva and Annulla are reachable only
	 * through Modifica or Nuovo.
	 */
	private void controlla_diritti() {
		      if(!MyDesktopWindow.profilo.controllaPermesso("Tratte_Modifica")){
		    	  jButtonModifica.setEnabled(false);
		    	  jButtonNuovo.setEnabled(false);
		    	  jButtonElimina.setEnabled(false);
		      }
		
	}
	
	/**
	 * Builds the editing toolbar without adding it to the frame. visualizzazione puts it in NORTH
	 * in place of jToolBar1 while in_modifica is true.
	 */
	private void crea_toolbar() {
		jToolBarMod = new JToolBar();
		JButton jButtonSalva = new JButton();
		JButton jButtonAnnulla = new JButton();

		// getResource returns null for a missing image, and ImageIcon then throws, so these icon
		// paths must exist on the classpath.
		jButtonSalva.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/document-save-as.png"))); // NOI18N
		jButtonSalva.setText("Salva");
		jButtonSalva.setFocusable(true);
		jButtonSalva.setVerticalTextPosition(SwingConstants.BOTTOM);
		jButtonSalva.addActionListener(new java.awt.event.ActionListener() {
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
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonAnnullaActionPerformed(evt);
			}
		});
		jToolBarMod.add(jButtonAnnulla);
	}
	
	// funzione per aggiungere le tabelle al pannello degli elenchi
    private void aggiungi_tabelle() {
      
	    // tabella principale; l'intestazione viene mostrata dalla tabella fissa
	    scroll = new javax.swing.JScrollPane(jTableTratte){
	        //E' stato sovrascritto per rendere sincronizzata la scroll con la tabella fissa
	        @Override
	        public void setColumnHeaderView(Component view) {
	
	        }
	        
	      };
	      // The anonymous subclass above ignores setColumnHeaderView, so JTable cannot install its
	      // header in scroll. The header is seen only above fixedTable. Horizontal movement comes
	      // from fixedScroll's bar through the listener below.
	      scroll.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

	      //Tabella fixed per filtri. La scroll viene modificata per fare vedere l'header invece della colonna fissa
	      fixedScroll=new javax.swing.JScrollPane(fixedTable);
	      // An always-present vertical bar makes fixedScroll reserve the same width as the main
	      // table's bar, so the columns of the two tables stay aligned.
	      fixedScroll.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
	      fixedScroll.setPreferredSize(new Dimension(400, 25));
	      

	      //Scroll bar while be hide
	      JScrollBar bar = fixedScroll.getVerticalScrollBar();
	      // Same preferred size as the real bar but paints nothing, so the space is kept and
	      // nothing is drawn.
	      JScrollBar dummyBar = new JScrollBar() { public void paint(Graphics g) {} };
	      dummyBar.setPreferredSize(bar.getPreferredSize());
	      fixedScroll.setVerticalScrollBar(dummyBar);

	      JScrollBar bar1 = scroll.getHorizontalScrollBar();
	      JScrollBar bar2 = fixedScroll.getHorizontalScrollBar();

	      //Inner class che estende AdjustmentListener per il sincronismo dello scroll (su ogni spostamento viene lanciato questo listener)
	      bar2.addAdjustmentListener(new AdjustmentListener() {
		        // Copies each value of the fixed table's bar onto the main table's bar. It works
		        // in one direction only, which is enough because the main table has no horizontal
		        // bar of its own.
		        @Override
		        public void adjustmentValueChanged(AdjustmentEvent e) {
		          //Muovi la scroll bar sincronizzata col setValue
		          bar1.setValue(e.getValue());
		        }
	      });

	      //Inizializzazione JTables
	      //Tabella principale
		  jTableTratte.setModel(ttm);
		  // setRowSorter on the next line replaces the auto-created sorter, so the filters placed
		  // in sorter are the ones in effect.
		  jTableTratte.setAutoCreateRowSorter(true);
		  jTableTratte.setRowSorter(sorter);
		  jTableTratte.setFillsViewportHeight(true);
	
	      // The fixed header table sits above the list in p. The filter buttons re-add fixedScroll
	      // to NORTH after resizing it.
	      p.add(scroll,BorderLayout.CENTER);
	      p.add(fixedScroll, BorderLayout.NORTH);
	    }

	/**
	 * in_new chooses inserisciTratta or modificaTratta. On success the flags are cleared, the list
	 * is reloaded and the Elenco tab is shown. On failure a message is shown and edit mode stays
	 * on. When check fails, it has already shown its own message and nothing else happens.
	 */
	private void jButtonSalvaActionPerformed(ActionEvent evt) {
		if(in_new){
			
			if(check()){
				// Writes the field values into t_selezione before the database call uses them.
				costruisci();
				boolean check2 = t_selezione.inserisciTratta(true);
				if (check2){
					in_new = false;
					in_modifica = false;
					filtra();
					visualizzazione();
					jTabbedPane1.setSelectedIndex(0);
				} else {
					JOptionPane.showMessageDialog(this,
						"Si è verificato un errore al momento dell'inserimento dei dati nel database," +
				      "\nRicontrollare i campi riempiti e non." +
				      "\nSe il problema persiste contattare Norvatech");
				}
			}
		} else {
			if(check()){
				costruisci();
				boolean check2 = t_selezione.modificaTratta(true);
				if (check2){
					in_modifica = false;
					filtra();
					visualizzazione();
					jTabbedPane1.setSelectedIndex(0);
				} else {
					JOptionPane.showMessageDialog(this,
						"Si è verificato un errore al momento della modifica dei dati nel database," +
				      "\nRicontrollare i campi riempiti e non." +
				      "\nSe il problema persiste contattare Norvatech");
				}
			}
		}
	}

	/**
	 * Only YES leaves edit mode. The detail fields are not refilled here, because visualizzazione
	 * only changes which fields are enabled.
	 */
	private void jButtonAnnullaActionPerformed(ActionEvent evt) {
		int res = JOptionPane.showConfirmDialog(this,"Abbandonare le modifiche?");
	    if(res == JOptionPane.YES_OPTION){
	    	in_new = false;
	    	in_modifica = false;
			visualizzazione();
			jTabbedPane1.setSelectedIndex(0);
	    }
	}

	/**
	 * Disabling tab 0 while editing keeps the user on Dettaglio until Salva or Annulla ends edit
	 * mode. validate and repaint are needed after swapping children of the content pane. Removing
	 * a toolbar that is not present has no effect.
	 */
	public void visualizzazione(){
	
		jTextCodice.setEnabled(in_modifica);
		jTextProvPartenza.setEnabled(in_modifica);
		jTextDescrizione.setEnabled(in_modifica);
		jTextProvArrivo.setEnabled(in_modifica);
		jTextKm.setEnabled(in_modifica);
		
		if(in_modifica){
			getContentPane().remove(jToolBar1);
			getContentPane().add(jToolBarMod,BorderLayout.NORTH);
			jTabbedPane1.setEnabledAt(0,false);
		} else {
			getContentPane().remove(jToolBarMod);
			getContentPane().add(jToolBar1,BorderLayout.NORTH);
			jTabbedPane1.setEnabledAt(0,true);
		}
		getContentPane().validate();
		getContentPane().repaint();
	}
	
	private JToolBar jToolBar1;
	private JButton jButtonNuovo;
	private JButton jButtonElimina;
	private JButton jButtonForm;
	private JButton jButtonNext;
	private JButton jButtonPrevious;
	private JButton jButtonFirst;
	private JButton jButtonLast;
	private JToggleButton jButtonFiltra;
	private JButton jButtonClean;
	private JButton jButtonRefresh;
	private JButton jButtonStampa;
	private JButton jButtonModifica;
	/**
	 * Panel inside the Elenco tab that holds scroll in CENTER and fixedScroll in NORTH.
	 */
	private JPanel p;


	// Rappresenta la pagina dell'elenco
	private JPanel jPanelElenco;

	// Rappresenta la pagina del dettaglio della tratta
	private JPanel jPanelDettaglio;
	private JPanel jPanel2;
	/**
	 * GridBag form holding the detail labels and fields.
	 */
	private JPanel jPanel3;

	private JTextField jTextCodice;
	private JTextField jTextProvPartenza;
	private JTextField jTextProvArrivo;
	private JTextArea jTextDescrizione;
	private JTextField jTextKm;
	private JLabel jLabelCodice;
	/**
	 * Shows the text "Km" above jTextKm.
	 */
	private JLabel jLabelCodiceBarreProdotto;
	private JScrollPane jScrollPane1;
	/**
	 * Shows "Provincia Partenza". jLabelVia below shows "Provincia Arrivo".
	 */
	private JLabel jLabelCF;
	private JLabel jLabelVia;
	private JLabel jLabelNote;


	private JTabbedPane jTabbedPane1;
	private JToolBar.Separator jSeparator1;
	private JToolBar.Separator jSeparator2;
	private JToolBar.Separator jSeparator3;
	

	/**
	 * Runs after every load, filter change and filter toggle, so the first visible row is
	 * reselected and valueChanged refills the detail fields each time.
	 */
	public void formatta(){
	  	// Selects the first view row; when the table shows no rows nothing is selected.
	  	if (jTableTratte.getRowCount() != 0)
	  	jTableTratte.getSelectionModel().setSelectionInterval(0, 0);

	  	jTableTratte.setDefaultRenderer(Object.class, new GenericTableRenderer());
	  	// A taller row gives room for typing in the search cells.
	  	fixedTable.setRowHeight(30);
	  	// String cells of the search row are edited with TextEditor, whose newFilter updates
	  	// sorter.
	  	fixedTable.setDefaultEditor(String.class, new TextEditor());
	  	fixedTable.setDefaultRenderer(Object.class, new RicercaCellRenderer());
	  	jTableTratte.addMouseListener(this);
	  	
	  	header_tebella();
	}
	
	/**
	 * Puts tooltip headers on both tables. Any exception leaves the headers as they were, without
	 * a message.
	 */
	public void header_tebella(){
		try{			
		String[] toolTipStr = {"Codice Tratta","Chilometri Tratta","Descrizione"};
		ToolTipHeader header1 = new ToolTipHeader(jTableTratte.getColumnModel());
		ToolTipHeader header2 = new ToolTipHeader(fixedTable.getColumnModel()); 
		
		header1.setToolTipStrings(toolTipStr);
		header2.setToolTipStrings(toolTipStr);
		// Only fixedTable's header is visible, because the main scroll pane ignores its header
		// view.
		fixedTable.setTableHeader(header2);
		jTableTratte.setTableHeader(header1);
		header1.setResizingAllowed(false);
		header2.setResizingAllowed(false);
	}	catch(Exception e){	
		return;
	}
	}

	/**
	 * Builds the SQL text, loads it into insieme_t and hands vettoreT to ttm, in that order.
	 */
	public void filtra() { 

	  // query delle tratte generiche
	  String query = "select mtra_tratte.*";
	  query  += " from mtra_tratte WHERE generica=1" ;
	  query += " ORDER BY cod_tratta ASC ";
		
		// Zero means no limit. For example, 500 appends " LIMIT 0,500", which is the offset,count
		// form of LIMIT.
		if (Configurazioni.righe_ricerca != 0 ) {
			query += " LIMIT 0," + Configurazioni.righe_ricerca;
		} 
		insieme_t.caricamento(query);
	      ttm.setDataTratta(insieme_t.vettoreT);
	      
	      // For example, with a limit of 500 and 500 rows loaded, the flag becomes true because
	      // the limit may have cut off more rows.
	      if (Configurazioni.righe_ricerca != 0 && 
					insieme_t.vettoreT.size() >= Configurazioni.righe_ricerca){
				non_tutte_le_righe = true;
			}


	}
	
	 /**
	  * row is a model index into vettoreT, not a view index. seleziona_province is called on the
	  * Tratta before its values are copied into the fields.
	  */
	 public void seleziona(int row) {
			t_selezione = new Tratta();
			
		    t_selezione = (Tratta)insieme_t.vettoreT.elementAt(row);
		    t_selezione.seleziona_province();

		    riempi_campi();
	
		   }
	 
	/**
	 * Empties all five detail fields, then reapplies the enabled state and toolbar.
	 */
	public void azzera(){
		
		jTextCodice.setText("");
	    jTextDescrizione.setText("");
	    jTextKm.setText("");
	    jTextProvArrivo.setText("");
	    jTextProvPartenza.setText("");

	    visualizzazione();
	}
	/**
	 * Copies t_selezione into the fields. Nuovo calls it with a fresh Tratta, so the fields then
	 * show that object's starting values.
	 */
	public void riempi_campi(){
			jTextCodice.setText(t_selezione.getCod_tratta());
		    jTextDescrizione.setText(t_selezione.getDescrizione());
		    // Km goes through Double.toString before formatting, for example 12.5 gives "12.5".
		    jTextKm.setText(f.formattaNumero(Double.toString(t_selezione.getKm())));
		    jTextProvArrivo.setText(t_selezione.getProvincia_a());
		    jTextProvPartenza.setText(t_selezione.getProvincia_p());

		    visualizzazione();
	}
	
	 /**
	  * generica is forced to 1 so the saved route is one that filtra's query returns. A CAP set is
	  * loaded for each province.
	  */
	 private void costruisci(){
		
		t_selezione.setGenerica(1);
		t_selezione.setCod_tratta(jTextCodice.getText());
		t_selezione.setDescrizione(jTextDescrizione.getText());
		// Double.valueOf throws NumberFormatException on an empty or non-numeric Km field;
		// check validates this field before costruisci is called.
		t_selezione.setKm(Double.valueOf(jTextKm.getText()));
		
		t_selezione.setProvincia_p(jTextProvPartenza.getText());
		t_selezione.setInsieme_cap_p(new InsiemeCAP());
		// Doubling single quotes keeps a province text containing an apostrophe inside the SQL
		// literal, for example L'A becomes 'L''A'.
		String query_p="SELECT * from cap where cd_provincia='"+t_selezione.getProvincia_p().replace("'", "''")+"'";
		t_selezione.getInsieme_cap_p().caricamento(query_p);
		
		t_selezione.setProvincia_a(jTextProvArrivo.getText());
		t_selezione.setInsieme_cap_a(new InsiemeCAP());
		String query_a="SELECT * from cap where cd_provincia='"+t_selezione.getProvincia_a().replace("'", "''")+"'";
		t_selezione.getInsieme_cap_a().caricamento(query_a);
	}

	/**
	 * Checks run in order and stop at the first failure with a message; returns true only when the
	 * code is present, both provinces are filled in and recognized by esiste_provincia, and Km is
	 * a number.
	 */
	private boolean check(){
		
		if (jTextCodice.getText().equals("")){
			JOptionPane.showMessageDialog(this, "Inserire il codice identificativo per la tratta");
			return false;
		}
		// A non-zero id from id_tratta_da_codice counts as an existing route. This check runs only
		// for new routes.
		if (in_new && ft.id_tratta_da_codice(jTextCodice.getText())!=0){
			JOptionPane.showMessageDialog(this, "Esiste già una Tratta con questo Codice");
			return false;
		}

		if (jTextProvPartenza.getText().equals("")){
			JOptionPane.showMessageDialog(this, "Inserire la provincia di partenza");
			return false;
		}

		// Province checks come after the empty-field checks, so an empty field gets the "Inserire"
		// message first.
		if (!f.esiste_provincia(jTextProvPartenza.getText())){
			JOptionPane.showMessageDialog(this, "Provincia di partenza non riconosciuta");
			return false;
		}
		
		if (jTextProvArrivo.getText().equals("")){
			JOptionPane.showMessageDialog(this, "Inserire la provincia di arrivo");
			return false;
		}

		if (!f.esiste_provincia(jTextProvArrivo.getText())){
			JOptionPane.showMessageDialog(this, "Provincia di arrivo non riconosciuta");
			return false;
		}

		// Double.valueOf accepts any Java double literal, for example "1e3" gives 1000.0, while a
		// comma decimal like "12,5" is rejected here.
		try {
			Double.valueOf(jTextKm.getText());
		} catch (NumberFormatException e) {
			JOptionPane.showMessageDialog(this, "Inserire un valore numerico per i Km");
			return false;
		}
	
		return true;
	}
	
	/**
	 * Creates every component of the main toolbar, the Elenco tab and the Dettaglio tab, and wires
	 * their listeners to the handlers below.
	 */
	private void initComponents() {

        jToolBar1 = new JToolBar();
        jButtonNuovo = new JButton();
        jButtonModifica = new javax.swing.JButton();
        jButtonElimina = new javax.swing.JButton();
        jButtonForm = new javax.swing.JButton();
        jSeparator1 = new javax.swing.JToolBar.Separator();
        jButtonFirst = new JButton();
        jButtonPrevious = new JButton();
        jButtonNext = new JButton();
        jButtonLast = new JButton();
        jSeparator2 = new javax.swing.JToolBar.Separator();
        jButtonRefresh = new JButton();
        jButtonFiltra = new JToggleButton();
        jButtonClean = new JButton();
        jSeparator3 = new javax.swing.JToolBar.Separator();
        jButtonStampa = new JButton();
        jTabbedPane1 = new javax.swing.JTabbedPane();
        jPanelElenco = new javax.swing.JPanel();
        p = new javax.swing.JPanel();
        jPanelDettaglio = new javax.swing.JPanel();
        jPanel2 = new javax.swing.JPanel();
        jPanel3 = new javax.swing.JPanel();
        jLabelCodice = new javax.swing.JLabel();
        jTextCodice = new javax.swing.JTextField();
        jLabelCodiceBarreProdotto = new javax.swing.JLabel();
        jTextKm = new javax.swing.JTextField();
        jLabelNote = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        jTextDescrizione = new javax.swing.JTextArea();
        jLabelCF = new javax.swing.JLabel();
        jTextProvPartenza = new javax.swing.JTextField();
        jLabelVia = new javax.swing.JLabel();
        jTextProvArrivo = new javax.swing.JTextField();

        // Closing the frame disposes it and fires internalFrameClosing first.
        setClosable(true);
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("Lorbelor \\ Tratte Generiche");
        // Every move and resize is saved at once, so the next instance opens where this one was
        // left.
        addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentMoved(java.awt.event.ComponentEvent evt) {
                posizione_finestra(evt);
            }
            public void componentResized(java.awt.event.ComponentEvent evt) {
                finestra_ridimensionata(evt);
            }
        });

        jToolBar1.setRollover(true);

        jButtonNuovo.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/document-new.png"))); // NOI18N
        jButtonNuovo.setText("Nuovo");
        jButtonNuovo.setFocusable(false);
        jButtonNuovo.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonNuovo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonNuovoActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonNuovo);

        jButtonModifica.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/accessories-text-editor.png"))); // NOI18N
        jButtonModifica.setText("Modifica");
        jButtonModifica.setFocusable(false);
        jButtonModifica.setHorizontalAlignment(SwingConstants.TRAILING);
        jButtonModifica.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonModifica.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonModificaActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonModifica);


        jButtonElimina.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/user-trash.png"))); // NOI18N
        jButtonElimina.setText("Elimina");
        jButtonElimina.setFocusable(false);
        jButtonElimina.setHorizontalAlignment(SwingConstants.TRAILING);
        jButtonElimina.setVerticalTextPosition(SwingConstants.BOTTOM);

        jButtonElimina.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonEliminaActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonElimina);

        jButtonForm.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/preferences-system.png"))); // NOI18N
        jButtonForm.setText("Proprietà");
        jButtonForm.setFocusable(false);
        jButtonForm.setHorizontalAlignment(SwingConstants.TRAILING);
        jButtonForm.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonForm.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonFormActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonForm);
        jToolBar1.add(jSeparator1);

        jButtonFirst.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/go-first.png"))); // NOI18N
        jButtonFirst.setFocusable(false);
        jButtonFirst.setHorizontalTextPosition(SwingConstants.CENTER);
        jButtonFirst.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonFirst.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonFirstActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonFirst);

        jButtonPrevious.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/go-previous.png"))); // NOI18N
        jButtonPrevious.setFocusable(false);
        jButtonPrevious.setHorizontalTextPosition(SwingConstants.CENTER);
        jButtonPrevious.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonPrevious.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonPreviousActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonPrevious);

        jButtonNext.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/go-next.png"))); // NOI18N
        jButtonNext.setFocusable(false);
        jButtonNext.setHorizontalTextPosition(SwingConstants.CENTER);
        jButtonNext.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonNext.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonNextActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonNext);

        jButtonLast.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/go-last.png"))); // NOI18N
        jButtonLast.setFocusable(false);
        jButtonLast.setHorizontalTextPosition(SwingConstants.CENTER);
        jButtonLast.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonLast.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonLastActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonLast);
        jToolBar1.add(jSeparator2);

        jButtonRefresh.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/view-refresh.png"))); // NOI18N
        jButtonRefresh.setFocusable(false);
        jButtonRefresh.setHorizontalTextPosition(SwingConstants.CENTER);
        jButtonRefresh.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonRefresh.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonRefreshActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonRefresh);

        jButtonFiltra.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/edit-find.png"))); // NOI18N
        jButtonFiltra.setFocusable(false);
        jButtonFiltra.setHorizontalTextPosition(SwingConstants.CENTER);
        jButtonFiltra.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonFiltra.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonFiltraActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonFiltra);

        jButtonClean.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/edit-clear.png"))); // NOI18N
        jButtonClean.setFocusable(false);
        jButtonClean.setHorizontalTextPosition(SwingConstants.CENTER);
        jButtonClean.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonClean.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonCleanActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonClean);
        jToolBar1.add(jSeparator3);

        jButtonStampa.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/document-print.png"))); // NOI18N
        jButtonStampa.setFocusable(false);
        jButtonStampa.setHorizontalTextPosition(SwingConstants.CENTER);
        jButtonStampa.setVerticalTextPosition(SwingConstants.BOTTOM);
        jToolBar1.add(jButtonStampa);

        // jToolBar1 is the starting NORTH component. visualizzazione swaps it with jToolBarMod.
        getContentPane().add(jToolBar1, BorderLayout.NORTH);

        jPanelElenco.setLayout(new java.awt.BorderLayout());

        p.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        p.setLayout(new BorderLayout());
        jPanelElenco.add(p, BorderLayout.CENTER);

        // Elenco is tab 0 and Dettaglio is tab 1. setSelectedIndex and setEnabledAt elsewhere use
        // these indexes.
        jTabbedPane1.addTab("Elenco", jPanelElenco);

        jPanelDettaglio.setLayout(new java.awt.BorderLayout());

        jPanel2.setLayout(new java.awt.BorderLayout());

        jPanel3.setLayout(new java.awt.GridBagLayout());

        jLabelCodice.setText("Codice Tratta");
        // Grid rows: 0 and 1 hold the code, 2 and 3 the two provinces side by side in columns 0
        // and 1, 4 and 5 the Km, 6 and 7 the description spanning three columns.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel3.add(jLabelCodice, gridBagConstraints);

        jTextCodice.setMinimumSize(new java.awt.Dimension(200, 30));
        jTextCodice.setPreferredSize(new java.awt.Dimension(200, 30));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel3.add(jTextCodice, gridBagConstraints);

        jLabelCodiceBarreProdotto.setText("Km");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel3.add(jLabelCodiceBarreProdotto, gridBagConstraints);

        jTextKm.setMinimumSize(new java.awt.Dimension(100, 30));
        jTextKm.setPreferredSize(new java.awt.Dimension(100, 30));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel3.add(jTextKm, gridBagConstraints);

        jLabelNote.setText("Descrizione/Note");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel3.add(jLabelNote, gridBagConstraints);

        jScrollPane1.setMinimumSize(new java.awt.Dimension(400, 76));
        jScrollPane1.setPreferredSize(new java.awt.Dimension(400, 76));

        jTextDescrizione.setColumns(60);
        jTextDescrizione.setRows(5);
        jScrollPane1.setViewportView(jTextDescrizione);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel3.add(jScrollPane1, gridBagConstraints);

        jLabelCF.setText("Provincia Partenza");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel3.add(jLabelCF, gridBagConstraints);

        jTextProvPartenza.setMinimumSize(new java.awt.Dimension(50, 27));
        jTextProvPartenza.setPreferredSize(new java.awt.Dimension(50, 27));
        jTextProvPartenza.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                jTextProvPartenzaFocusLost(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel3.add(jTextProvPartenza, gridBagConstraints);

        jLabelVia.setText("Provincia Arrivo");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel3.add(jLabelVia, gridBagConstraints);

        jTextProvArrivo.setMinimumSize(new java.awt.Dimension(50, 27));
        jTextProvArrivo.setPreferredSize(new java.awt.Dimension(50, 27));
        jTextProvArrivo.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                jTextProvArrivoFocusLost(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel3.add(jTextProvArrivo, gridBagConstraints);

        jPanel2.add(jPanel3, BorderLayout.CENTER);

        jPanelDettaglio.add(jPanel2, BorderLayout.CENTER);

        jTabbedPane1.addTab("Dettaglio", jPanelDettaglio);

        getContentPane().add(jTabbedPane1, BorderLayout.CENTER);

        // pack sets a first size, which the constructor then replaces with the stored or default
        // size.
        pack();
    }              
	
	/**
	 * Clearing the selection first makes valueChanged skip seleziona (row -1), so no list row
	 * overwrites the new Tratta. riempi_campi runs before in_modifica is set, and the final
	 * visualizzazione applies the edit state.
	 */
	private void jButtonNuovoActionPerformed(ActionEvent evt) {
		in_new=true;
		jTableTratte.getSelectionModel().clearSelection();
		t_selezione = new Tratta();
		riempi_campi();
		in_modifica = true;
		jTabbedPane1.setSelectedIndex(1);
		visualizzazione();
	}                                          

	/**
	 * Edits the Tratta already in t_selezione, and moves to Dettaglio only when the list tab is
	 * showing.
	 */
	private void jButtonModificaActionPerformed(ActionEvent evt) {
	    in_modifica = true;
	    visualizzazione();
		if (jTabbedPane1.getSelectedIndex()==0) jTabbedPane1.setSelectedIndex(1);
	}  
	
	private void jButtonEliminaActionPerformed(ActionEvent evt) {
	
	}                                          

	/**
	 * The wait cursor covers the creation of the properties frame, which is added to this frame's
	 * desktop pane.
	 */
	private void jButtonFormActionPerformed(ActionEvent evt) {
		 this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		    
		    MyProprietaFrame oggetto= new MyProprietaFrame();
		    this.getDesktopPane().add(oggetto);
		    oggetto.setLocation(200,0);
		    oggetto.setVisible(true);
		    oggetto.moveToFront();

		    this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}                                          

	/**
	 * Selecting view row 0 fires valueChanged, which fills the detail fields.
	 */
	private void jButtonFirstActionPerformed(ActionEvent evt) {
		if (jTableTratte.getRowCount()!=0){
		    jTableTratte.getSelectionModel().setSelectionInterval(0, 0);
		}
	}                                          

	/**
	 * getSelectedRow is -1 with no selection, so the >0 test blocks both the no-selection case and
	 * the first row.
	 */
	private void jButtonPreviousActionPerformed(ActionEvent evt) {
		if (jTableTratte.getSelectedRow()>0 && ttm.getRowCount()!=0){
		    jTableTratte.getSelectionModel().setSelectionInterval(
		    		this.jTableTratte.getSelectedRow()-1,this.jTableTratte.getSelectedRow()-1);
		}
	}                                          

	/**
	 * With no selection, getSelectedRow is -1, so Next selects row 0.
	 */
	private void jButtonNextActionPerformed(ActionEvent evt) {
		if (ttm.getRowCount()!=0 && jTableTratte.getSelectedRow()+1 < jTableTratte.getRowCount()){
		    // Next adds one to the selected row and stops at the last visible row.
		    jTableTratte.getSelectionModel().setSelectionInterval(
		    		this.jTableTratte.getSelectedRow()+1,this.jTableTratte.getSelectedRow()+1);
		}
	}                                          

	private void jButtonLastActionPerformed(ActionEvent evt) {
		if (jTableTratte.getRowCount()!=0){
		    // The last index comes from the view count, so only visible rows are selected while a
		    // filter is active.
		    jTableTratte.getSelectionModel().setSelectionInterval((jTableTratte.getRowCount()-1), (jTableTratte.getRowCount()-1));
		}
	}                                          

	/**
	 * Reloads through the same path as the first load, including formatta's reselection of row 0.
	 */
	private void jButtonRefreshActionPerformed(ActionEvent evt) {
		new AvvioSuThread(this,"caricamento_dati_iniziale");
	}                                          

	/**
	 * Turning on adds one blank search row and grows fixedScroll from 25 to 65 pixels, which fits
	 * the header plus the 30-pixel row. Focus then goes to the first search cell. formatta runs in
	 * both branches.
	 */
	private void jButtonFiltraActionPerformed(ActionEvent evt) {
		if(!in_filter){
			 in_filter = true;
			 //riga iniziale con valori sostetuiti dal filtro
			 String[] a_ric = new String[]{"", "","",""};
			 tfm.addRow(a_ric);
			 
			 fixedScroll.setViewportView(fixedTable);
		     fixedScroll.setPreferredSize(new Dimension(400,65));
			 
			 // Re-adding fixedScroll to NORTH makes BorderLayout use the resized component.
			 p.add(fixedScroll, BorderLayout.NORTH);
			 p.repaint();
			 this.repaint();
			 
			 fixedTable.setCellSelectionEnabled(true);
			 fixedTable.changeSelection(0,0,false,false);
			 fixedTable.requestFocus();
		}else {
		 in_filter = false;
		 // Turning off removes the input row, replaces the model and clears the sorter's filter so
		 // all loaded rows are shown again; andFilters is reset to match-all patterns.
		 tfm.deleteRow();
		 // nuovo modello vuoto per la tabella dei filtri
		 tfm = new TratteFixedModel();
		 fixedTable.setModel(tfm);
	     fixedScroll.setViewportView(fixedTable);
	     fixedScroll.setPreferredSize(new Dimension(400,25));
	     sorter.setRowFilter(null);
	     for(int i=0; i < andFilters.size(); i++){
	    	 RowFilter<TratteTableModel,Object> rf_local = RowFilter.regexFilter("(?i)",i);
	    	 andFilters.set(i,rf_local);
	     }
		 p.add(fixedScroll, BorderLayout.NORTH);
		 p.repaint();
		 this.repaint();
		 }
		
		 formatta();
	}                                              
	
	/**
	 * Only acts while filtering. It resets to a blank search row and a new list of pass-all
	 * filters. TextEditor reads the andFilters field each time, so it uses the new list.
	 */
	private void jButtonCleanActionPerformed(ActionEvent evt) {
		if(in_filter){
			 in_filter = true;
			 sorter.setRowFilter(null);
			 
			 String[] a_ric = new String[]{"", "","",""};
			 // nuovo modello vuoto per la tabella dei filtri
			 tfm = new TratteFixedModel();
			 fixedTable.setModel(tfm);
			 tfm.addRow(a_ric);
			 andFilters = new ArrayList<RowFilter<TratteTableModel,Object>>();

			//inizializzazione per i filtri
			for(int i=0; i < ttm.getColumnCount(); i++){
				RowFilter<TratteTableModel,Object> rf_local = RowFilter.regexFilter("(?i)",i);
				andFilters.add(i,rf_local);
			}
			
			 fixedScroll.setViewportView(fixedTable);
		     fixedScroll.setPreferredSize(new Dimension(400,65));
		     
			 p.add(fixedScroll, BorderLayout.NORTH);
			 p.repaint();
			 this.repaint();
			}
		 formatta();
	}                                              
	
	private void jTextProvPartenzaFocusLost(java.awt.event.FocusEvent evt) {
		
	}                                                  

	private void jTextProvArrivoFocusLost(java.awt.event.FocusEvent evt) {  
		
	}                                                 

	/* 
	 * Aggiusta la posizione e la dimensione della finestra interna
	 */
	private void posizione_finestra(java.awt.event.ComponentEvent evt) {
		   // Stored under the class name, which the constructor uses to restore the position.
		   ConfigurazioneFinestre.SetPoint(this.getClass().getName(), this.getLocation());
	}

	private void finestra_ridimensionata(java.awt.event.ComponentEvent evt) {
		   // Stored under the class name, which the constructor uses to restore the size.
		   ConfigurazioneFinestre.SetDimension(this.getClass().getName(), this.getSize());
	}

	/*
	 * @param args the command line arguments
	 */
	public static void main(String args[]) {
	    // Builds and shows the frame on the event dispatch thread.
	    java.awt.EventQueue.invokeLater(new Runnable() {
	        public void run() {
	            new MyTratteGeneriche().setVisible(true);
	        }
	    });
	}
	  
	/**
	 * An inner class, so it reaches the enclosing frame's andFilters, sorter, rf and formatta. tf
	 * is the text field it inherits from RicercaCellEditor.
	 */
	public class TextEditor extends RicercaCellEditor {
	    
		RowFilter<TratteTableModel,Object> rf_local = null;
		
	    public void newFilter(int col) {
	      try {
	        // The typed text becomes a case-insensitive regex matched anywhere in the cell. For
	        // example, "mi" on column 0 keeps rows whose column 0 contains mi or MI.
	        rf_local = RowFilter.regexFilter("(?i)"+tf.getText(), col);
	        //sostituisce il filtro della colonna
	        andFilters.set(col,rf_local);
	      }catch (java.util.regex.PatternSyntaxException e) {
	    	// Text that is not a valid regex, such as a lone "(", is reported and logged, and the
	    	// filters in use stay unchanged.
	    	Funzioni.inviaBugPerEmail(e);
	    	Funzioni.LogStackTrace(e);
	        return;
	      }
	      // A row is shown only if every column filter matches. Columns without typed text still
	      // hold pass-all filters.
	      rf = RowFilter.andFilter(andFilters);
	      sorter.setRowFilter(rf);
	      // Reselects the first visible row after the new filter, which refreshes the detail
	      // fields.
	      formatta();
	    }
	  }

		/**
		 * Runs on every selection change, including clearSelection from Nuovo.
		 */
		@Override
		public void valueChanged(ListSelectionEvent e) {
			int viewRow = jTableTratte.getSelectedRow();
			// The start value is larger than any row count, so the bounds test below rejects it.
			// For example, while filtering with no selection, viewRow is -1, the value stays
			// unchanged and seleziona is skipped. Without a filter, the view row is used directly
			// as the model index.
			int modelRow = 1000000000;
			if (in_filter){
				if (viewRow >= 0){ 
				modelRow = jTableTratte.convertRowIndexToModel(viewRow);
				}
			} else {
				modelRow = viewRow;
			}
			if (modelRow <= (ttm.getRowCount()-1) && modelRow >=0) {
				seleziona(modelRow);
			}

		}

		/**
		 * Acts only on a double-click and only when chiamante is set, making this frame a picker
		 * for that caller.
		 */
		@Override
		public void mouseClicked(MouseEvent e) {
			
			if(e.getClickCount()==2){
				  JTable jtb=(JTable)e.getSource();
				  
				  //Prendo la riga selezionata
				  int viewRow = jtb.getSelectedRow();
				  
				  int modelRow = 1000000000;
					if (in_filter){
						if (viewRow >= 0){ 
						modelRow = jTableTratte.convertRowIndexToModel(viewRow);
						}
					} else {
						modelRow = viewRow;
					}

					if (modelRow <= (ttm.getRowCount()-1) && modelRow >=0) {
						Tratta t = new Tratta();
						t = (Tratta)insieme_t.vettoreT.elementAt(modelRow);
						
						if (chiamante != null){
							// The exact class must be MyTraListini, and its aiuto_riga_t must be
							// set. The code goes through the caller's cell editor at
							// row_chiamante, column 0. stopCellEditing commits it, and clearing
							// aiuto_riga_t makes the hand-off happen once.
							if(chiamante.getClass()==MyTraListini.class && 
									((MyTraListini) chiamante).aiuto_riga_t){
								((MyTraListini) chiamante).jTableTratte.getCellEditor().getTableCellEditorComponent(
										((MyTraListini) chiamante).jTableTratte,t.getCod_tratta(),false,row_chiamante,0);
								((MyTraListini) chiamante).jTableTratte.getCellEditor().stopCellEditing();
								((MyTraListini) chiamante).aiuto_riga_t=false;
							}
	
							// Disposes for any non-null caller, whether or not a value was handed
							// back.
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
			// Clears the caller's aiuto_riga_t so it is not left set after the picker closes
			// without a choice.
			if (chiamante != null){
				if(chiamante.getClass()==MyTraListini.class && 
						((MyTraListini) chiamante).aiuto_riga_t){
					((MyTraListini) chiamante).aiuto_riga_t=false;
				}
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

}
