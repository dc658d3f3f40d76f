/*
 * Records passive highway toll invoices, each a supplier invoice with its own lines plus one
 * accounting registration that holds IVA rows, prima nota rows, a payment item and deadlines. The
 * Elenco tab lists invoices that InsiemeFPA loads into FPATableModel, with a one-row filter table
 * above it, and selecting a list row loads that invoice into the Dettaglio tab through seleziona
 * and riempi_campi. Nuovo and Modifica set in_new or in_modifica, and visualizzazione then swaps
 * toolbars and enables fields. Leaving the date or invoice-number fields runs aggiornamento, which
 * assigns registration and protocol numbers, and editing rows or changing inner tab runs
 * costruisci, which copies the fields into fpa_selezione and rebuilds its registration and totals.
 * Salva validates with check, calls costruisci, then inserisci or modifica, and reloads the list.
 */
package lorbelor.fatture_passive_autostrade;

import anagrafiche.banche.MyBanche;
import anagrafiche.clienti_fornitori.Anagrafica;
import anagrafiche.mezzi.MyMezzi;

import tellebex.MyDesktopWindow;
import tellebex.causali_contabili.CausaleContabile;
import tellebex.configurazioni.ConfigurazioneFinestre;
import tellebex.configurazioni.Configurazioni;
import tellebex.configurazioni.MyProprietaFrame;
import tellebex.conti_correnti.ContoCorrente;
import tellebex.iva.MyConfiguraAliquotaIVA;
import tellebex.iva.RegistriIVA;
import tellebex.piano_dei_conti.Conto5;
import tellebex.piano_dei_conti.MyConto5;
import tellebex.primanota.InsiemePNIva;
import tellebex.primanota.InsiemePNRiga;
import tellebex.primanota.InsiemePartite;
import tellebex.primanota.PNIva;
import tellebex.primanota.PNRiga;
import tellebex.primanota.Partita;
import tellebex.primanota.Registrazione;
import tellebex.scadenziario.InsiemeScadenze;
import tellebex.trattamento_economico.MyTrattamentoEconomico;
import tellebex.trattamento_economico.TrattamentoEconomico;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.Point;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.FocusEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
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
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableRowSorter;

import lorbelor.fatturazione.PNIvaTraTableModel;
import lorbelor.fatturazione.PNRigaTraTableModel;

import utils.ClientiFornitoriField;
import utils.ComboInsertEditor;
import utils.DataCellRenderer;
import utils.DateField;
import utils.DateInsertEditor;
import utils.Funzioni;
import utils.FunzioniDate;
import utils.GenericTableRenderer;
import utils.Money;
import utils.MyTrace;
import utils.Performance;
import utils.RicercaCellComboRenderer;
import utils.RicercaCellEditor;
import utils.RicercaCellRenderer;
import utils.TextInsertEditor;
import utils.TimeFormatter;
import utils.ToolTipHeader;

/**
 * Classe Java per la gestione delle FPAutostrade
 */
public class MyTraFattureAutostrade extends javax.swing.JInternalFrame implements ListSelectionListener, MouseListener,InternalFrameListener {

	String civetta_permessi;

	//Diritti di accesso
	public static int size_diritti = 2;
	/**
	 * Permission keys checked by this window: the constructor needs the first one to open at all,
	 * and controlla_diritti needs the second one to keep the edit buttons enabled; size_diritti
	 * matches the array length.
	 */
	public static String[] array_diritti = {"FATTURE_AUTOSTRADE_VISUALIZZA","FATTURE_AUTOSTRADE_MODIFICA"};

	//Toolbar usata in modifica
	JToolBar jToolBarMod;

	/**
	 * Model of the invoice list; filtra and TextEditor.newFilter both refill it from
	 * insieme_fpa.vettoreFPA, so its row i is element i of that vector.
	 */
	FPATableModel fpatm;
	/**
	 * Invoices currently loaded; seleziona indexes vettoreFPA with a model row index, so this
	 * vector and fpatm must hold the same rows in the same order.
	 */
	InsiemeFPA insieme_fpa;
	InsiemeFPA insieme_fpa_da_eliminare;
	JScrollPane scroll;
	JTable jTableFPA;
	/**
	 * Model of the filter table that sits above the list; Filtra adds or removes its single row of
	 * search cells, and Clean replaces it.
	 */
	FPAFixedModel fpafm;
	JScrollPane fixedScroll;
	JTable fixedTable;
	/**
	 * Sorter shared by the list table; its row filter is the AND of andFilters, or null when
	 * filtering is switched off.
	 */
	private TableRowSorter<FPATableModel> sorter;
	RowFilter<FPATableModel,Object> rf = null;
	/**
	 * One regex filter per list column, stored at the index equal to the column number, because
	 * TextEditor.newFilter replaces entry col with the filter for column col.
	 */
	ArrayList<RowFilter<FPATableModel,Object>> andFilters = new ArrayList<RowFilter<FPATableModel,Object>>();
	/**
	 * rftm backs jTableRighe with the invoice's own lines; azzera replaces it with a new empty
	 * model, so code must use the field rather than keep an old reference.
	 */
	RigheFPATableModel rftm, rftm_nc;
	/**
	 * Models for the prima nota rows and the IVA rows of the registration; like rftm they are
	 * replaced by azzera and refilled from the registration's vectors.
	 */
	PNRigaTraTableModel pnr_tm;
	PNIvaTraTableModel pni_tm;
	/**
	 * True while the filter row is shown; valueChanged uses it to decide whether the selected view
	 * row must be converted to a model row.
	 */
	boolean in_filter = false;
	/**
	 * in_modifica enables the detail fields in visualizzazione; in_new additionally marks an
	 * invoice that has no database id or registration id yet, and it is passed to
	 * costruisci_scadenze.
	 */
	boolean in_modifica = false;
	boolean in_new = false;
	/**
	 * Set by filtra when the loaded list reached the Configurazioni.righe_ricerca limit, so the
	 * list may not hold every invoice; TextEditor.newFilter then queries the database instead of
	 * filtering in memory, and no shown code sets it back to false.
	 */
	boolean non_tutte_le_righe=false;
	/**
	 * data_fat and data_reg are DateFieldLocal, whose focus loss reruns aggiornamento; data_dal
	 * and data_al are plain DateField and only mark the competence period.
	 */
	DateField data_fat, data_reg,data_dal,data_al;
	/**
	 * Invoice shown in or being edited by the detail tab; seleziona and Nuovo replace it,
	 * costruisci writes the fields into it, and Salva persists it.
	 */
	FPAutostrade fpa_selezione;
	Funzioni f = new Funzioni();
	FunzioniDate fda = new FunzioniDate();
	
	public JInternalFrame chiamante;
	public int row_chiamante;
	/**
	 * Each flag turns true when its lookup window is opened from this frame and, while true, stops
	 * the same key or cell from opening a second copy; the shown code never sets them back to
	 * false.
	 */
	public boolean f_te_open=false;
	public boolean f_ba_open=false;
	public boolean f_fpv_open=false;
	public boolean aiuto_riga_open=false;
	public boolean aiuto_riga_c=false;
	public boolean aiuto_iva_a=false;
	public boolean aiuto_mezzo=false;

	int id_registro_chiamante;;

	/**
	 * Static, so every instance shares them; the component listener rewrites them on each move or
	 * resize, while the constructor takes its position and size from ConfigurazioneFinestre
	 * instead.
	 */
	static Point posizione_finestra = new Point (200,0);
	static Dimension dimensione_finestra = new Dimension (840,800);
	
	
	/**
	 * Supplier code field; its text starts with the letter F followed by the code, which is why
	 * costruisci drops the first character and riempi_campi adds the F back.
	 */
	public ClientiFornitoriField jTextFornitore;
	
	int riempito=0;
	boolean ho_aggiunto=false;

	/**
	 * Costruttore della classe
	 */
	public MyTraFattureAutostrade() {

		//Inizio il tracciamento sulle performance
		Performance perf = new Performance("+++ ISTANZA TRA/REGISTRAZIONE (MyFPA) +++");

		//controllo i diritti di accesso
		if (!MyDesktopWindow.profilo.controllaPermesso( "FATTURE_AUTOSTRADE_VISUALIZZA")){
			// Without the view permission the window reports error "7.1", disposes itself and
			// returns before any table or model is built, so every other field stays null.
			Configurazioni.eccezione.gestisci("7.1",null);
			dispose();
			return;
		}

		// The list model and the loaded set start empty; filtra fills them once the tables are in
		// place.
		fpatm = new FPATableModel();
		insieme_fpa = new InsiemeFPA();
		jTableFPA = new JTable(fpatm);
		jTableFPA.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		// The sorter is built here but only attached to jTableFPA in aggiungi_tabelle.
		sorter = new TableRowSorter<FPATableModel>(fpatm);

		//Un filtro vuoto per ogni colonna, da mettere in AND
		for (int i=0;i<fpatm.getColumnCount();i++){
			// An empty pattern behind the case-insensitive flag "(?i)" matches every value, so the
			// AND of these filters initially lets every row through; adding one per column keeps
			// index and column number aligned.
			RowFilter<FPATableModel, Object>  rf_local = RowFilter.regexFilter("(?i)" , i);
			andFilters.add(i,rf_local);
		}

		// The fixed table starts with no rows; Filtra adds its search row on demand.
		fpafm = new FPAFixedModel();
		fpafm.setFIXED_NUM(0);
		fixedTable = new JTable(fpafm);
		fixedTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		// These models must exist before initComponents, which creates jTableRighe, jTablePNRighe
		// and jTablePNIva with them.
		rftm = new RigheFPATableModel();
		pnr_tm = new PNRigaTraTableModel();
		pni_tm = new PNIvaTraTableModel();

		//Inizializza i componenti
		initComponents();

		//GridBagLayout
		GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();

		//Data Fattura
		data_fat = new DateFieldLocal(new TimeFormatter());
		// Each date field goes into the GridBag cell right under the label that initComponents
		// placed in the row above it, so these grid coordinates must change together with the
		// labels'.
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 3;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new java.awt.Insets(0, 10, 10, 10);
		jPanel6.add(data_fat, gridBagConstraints);

		//Data Registrazione
		data_reg = new DateFieldLocal(new TimeFormatter());
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 6;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
		jPanel3.add(data_reg, gridBagConstraints);

		//Data Dal
		data_dal = new DateField(new TimeFormatter());
		// data_dal and data_al are plain DateFields, so editing the competence period does not
		// trigger aggiornamento.
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 4;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new java.awt.Insets(0, 10, 10, 0);
		jPanel6.add(data_dal, gridBagConstraints);

		//Data Al
		data_al = new DateField(new TimeFormatter());
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 5;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new java.awt.Insets(0, 10, 10, 0);
		jPanel6.add(data_al, gridBagConstraints);


		//Fornitore
		jTextFornitore = new ClientiFornitoriFieldLocal(this,"F");
		// The constructor already receives "F"; costruisci later looks the typed code up with type
		// "F" after dropping the first character.
		jTextFornitore.tipo = "F";
		jTextFornitore.setPreferredSize(new java.awt.Dimension(100, 27));

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
		jPanel3.add(jTextFornitore, gridBagConstraints);

		//Setto le table models
		jTableRighe.setModel(rftm);
		// initComponents left empty DefaultTableModels on these tables, so the real models are set
		// back here.
		jTablePNRighe.setModel(pnr_tm);
		jTablePNIva.setModel(pni_tm);

		//Crea toolbar
		crea_toolbar();

		//Aggiungo la tabella alla finestra
		aggiungi_tabelle();

		//Riempio la tabella con i dati
		filtra();

		//Setto listener
		javax.swing.ListSelectionModel cellSelectionModel = jTableFPA.getSelectionModel();
		// The selection listener is added after filtra has loaded the list, so the loading itself
		// does not call seleziona; formatta, just below, selects row 0, which fires valueChanged
		// and loads the first invoice into the detail tab.
		cellSelectionModel.addListSelectionListener(this);

		//Adatto l'interfaccia
		formatta();
		// controlla_diritti runs last so its disabling of Nuovo, Modifica and Elimina is the final
		// state; visualizzazione never touches those three buttons.
		visualizzazione();
		controlla_diritti();

		// Position and size come from the saved window configuration keyed by this class name,
		// with the given point and size as defaults.
		setLocation(ConfigurazioneFinestre.GetPoint(getClass().getName(), new Point(200,0)));
		setSize(ConfigurazioneFinestre.GetDimension(getClass().getName(), new Dimension(860,800)));
		perf.fine();
	}

	/**
	 * Only disables the edit buttons; nothing in this window enables them again, so a user without
	 * the edit permission stays in read-only mode.
	 */
	private void controlla_diritti() {
		if (!MyDesktopWindow.profilo.controllaPermesso("FATTURE_AUTOSTRADE_MODIFICA")){
			jButtonModifica.setEnabled(false);
			jButtonNuovo.setEnabled(false);
			jButtonElimina.setEnabled(false);
		}
	}

	/**
	 * Builds the edit-mode toolbar with Salva and Annulla but does not show it; visualizzazione
	 * swaps it with jToolBar1 whenever in_modifica changes.
	 */
	private void crea_toolbar() {
		jToolBarMod = new javax.swing.JToolBar();
		JButton jButtonSalva = new javax.swing.JButton();
		JButton jButtonAnnulla = new javax.swing.JButton();

		jButtonSalva.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/document-save-as.png")));
		jButtonSalva.setText("Salva");
		jButtonSalva.setFocusable(true);
		jButtonSalva.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
		jButtonSalva.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonSalvaActionPerformed(evt);
			}
		});
		jToolBarMod.add(jButtonSalva);

		jButtonAnnulla.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/edit-undo.png")));
		jButtonAnnulla.setText("Annulla");
		jButtonAnnulla.setFocusable(true);
		jButtonAnnulla.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
		jButtonAnnulla.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonAnnullaActionPerformed(evt);
			}
		});
		jToolBarMod.add(jButtonAnnulla);
	}

	private void aggiungi_tabelle() {
		// setColumnHeaderView is overridden to do nothing, so JTable cannot install its header in
		// this scroll pane; the filter table above, with the same column widths, acts as the
		// visible header.
		scroll = new JScrollPane( jTableFPA ) {
			@Override
			public void setColumnHeaderView( Component view ) {
			}
		};
		// The list never shows its own horizontal bar; its horizontal position is driven from the
		// filter table's bar through the listener below.
		scroll.setHorizontalScrollBarPolicy( ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER );

		fixedScroll = new JScrollPane( fixedTable );
		fixedScroll.setVerticalScrollBarPolicy( ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS );
		fixedScroll.setPreferredSize(new Dimension(400,25));

		// The always-visible vertical bar of the filter scroll pane is swapped for one that paints
		// nothing but keeps the real bar's preferred size, reserving a strip as wide as a
		// scrollbar on the right of the filter table.
		JScrollBar bar= fixedScroll.getVerticalScrollBar();
		JScrollBar dummyBar = new JScrollBar() {
			@Override
			public void paint( Graphics g ) {
			}
		};
		dummyBar.setPreferredSize( bar.getPreferredSize() );
		fixedScroll.setVerticalScrollBar( dummyBar );


		final JScrollBar bar1 = scroll.getHorizontalScrollBar();
		final JScrollBar bar2 = fixedScroll.getHorizontalScrollBar();



		//La tabella dei filtri trascina lo scorrimento orizzontale dell'elenco
		bar2.addAdjustmentListener( new AdjustmentListener() {
			public void adjustmentValueChanged(
					AdjustmentEvent e ) {
				// Copies every horizontal scroll of the filter table onto the list, so both tables
				// scroll sideways together and their columns stay aligned.
				bar1.setValue( e.getValue() );
			}
		} );

		jTableFPA.setModel(fpatm);
		// setAutoCreateRowSorter(true) installs a new sorter, which the next line replaces with
		// the shared sorter that the filters act on.
		jTableFPA.setAutoCreateRowSorter(true);
		jTableFPA.setRowSorter(sorter);
		jTableFPA.setFillsViewportHeight(true);

		// The list fills the centre of panel p and the filter table sits above it in NORTH; Filtra
		// and Clean re-add fixedScroll to NORTH after changing its height.
		p.add(scroll, BorderLayout.CENTER);
		p.add(fixedScroll,BorderLayout.NORTH);
	}

	private void aggiungi_tabelle_scelta() {
		scroll = new JScrollPane( jTableFPA ) {
		};
		scroll.setHorizontalScrollBarPolicy( ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER );

		JScrollBar dummyBar = new JScrollBar() {
			@Override
			public void paint( Graphics g ) {
			}
		};

		final JScrollBar bar1 = scroll.getHorizontalScrollBar();

		jTableFPA.setModel(fpatm);
		jTableFPA.setFillsViewportHeight(true);

		p.add(scroll, BorderLayout.CENTER);
	}

	/**
	 * Questo metodo mi serve per azzerare i campi e avere la finestra pulita per inserisci un nuovo valore
	 */
	public void azzera(){
		// Brings every detail field to the state of a blank new invoice: invoice date today,
		// competence set to the whole previous month, registration date at the empty value, and
		// new empty table models.
		jTextNFat.setText("");
		jTextAnnoFat.setText("");
		data_fat.setText(fda.dataCorrenteIt());

		// Example of the competence period: in month 1 of year N, mese_int becomes 12 and anno_int
		// N-1; from month 3, mese_int becomes 2 and data_dal reads "01-2-" plus the year, since
		// the month is written without a leading zero.
		String mese = fda.mese(fda.dataCorrenteIt());
		int mese_int = Integer.parseInt(mese);
		String anno = fda.anno(fda.gira_data(fda.dataCorrenteIt()));
		int anno_int = Integer.parseInt(anno);
		//La competenza e' tutto il mese precedente
		//Per fare questo devo controllare se sono a gennaio
		if (mese_int == 1){
			anno_int--;
			mese_int=12; 
		}
		else{
			mese_int--;
		}
		
		data_dal.setText("01-"+mese_int+"-"+anno_int);
		// The last day comes from last_day_of_mounth, which receives only the month number, not
		// the year.
		data_al.setText(fda.last_day_of_mounth(""+mese_int)+"-"+mese_int+"-"+anno_int);
		jTextCausale.setText("");


		jTextFornitore.setText("");
		jLabelF.setText("** Non definito **");

		jTextNReg.setText("");
		jTextAnnoReg.setText("");
		// "00-00-0000" is one of the empty values that check() rejects and aggiornamento replaces
		// with today's date.
		data_reg.setText("00-00-0000");

		jTextNote.setText("");
		jTextRegIVA.setText("");
		jLabelRI.setText("** Non definito **");
		jTextProtIVA.setText("");
		jTextAnnoProt.setText("");
		jTextTE.setText("");
		jTextIBAN.setText("");
		jTextBancaAppoggio.setText("");

		// New model objects replace the old ones, so the tables stop showing vectors that belong
		// to the previously selected invoice.
		rftm = new RigheFPATableModel();
		rftm.setDataFPV(new Vector());
		jTableRighe.setModel(rftm);

		pni_tm = new PNIvaTraTableModel();
		pni_tm.setDataPNIva(new Vector());
		jTablePNIva.setModel(pni_tm);

		pnr_tm = new PNRigaTraTableModel();
		pnr_tm.setDataPNRiga(new Vector());
		jTablePNRighe.setModel(pnr_tm);


		jTextTotImponibile.setText("");
		jTextTotIVA.setText("");
		jTextTot.setText("");
	}

	public void visualizzazione(){
		// Fields listed here are editable only in edit mode; the fields filled by aggiornamento
		// (invoice year, registration number and year, causale, IVA register, protocol and its
		// year) are not listed and keep the disabled state set in initComponents.
		jTextNFat.setEnabled(in_modifica);
		data_fat.setEnabled(in_modifica);
		data_dal.setEnabled(in_modifica);
		data_al.setEnabled(in_modifica);
		jTextBancaAppoggio.setEnabled(in_modifica);
		jTextIBAN.setEnabled(in_modifica);
		jTextTE.setEnabled(in_modifica);
		data_reg.setEnabled(in_modifica);
		jTextFornitore.setEnabled(in_modifica);
		jTextNote.setEnabled(in_modifica);
		jTableRighe.setEnabled(in_modifica);
		jTablePNRighe.setEnabled(in_modifica);
		jButtonAggiungiRiga.setEnabled(in_modifica);
		JButtonEliminaRiga.setEnabled(in_modifica);
		jButtonAddRigaRow1.setEnabled(in_modifica);
		jButtonAddIVARow.setEnabled(in_modifica);
		// In edit mode the Salva/Annulla toolbar replaces the navigation toolbar and the Elenco
		// tab (index 0) is disabled, so the user cannot pick another invoice halfway through an
		// edit; removing a toolbar that is not currently in the content pane does nothing.
		if (in_modifica){
			getContentPane().remove(jToolBar1);
			getContentPane().add(jToolBarMod, java.awt.BorderLayout.NORTH);
			jTabbedPane1.setEnabledAt(0, false);
		} else {
			getContentPane().remove(jToolBarMod);
			getContentPane().add(jToolBar1, java.awt.BorderLayout.NORTH);
			jTabbedPane1.setEnabledAt(0, true);

		}
		// The toolbar is swapped after the frame is shown, so the content pane must be laid out
		// and repainted again for the change to appear.
		this.getContentPane().validate();
		this.getContentPane().repaint();
	}

	public void formatta(){
		// Selecting row 0 fires valueChanged and reloads the first invoice; formatta runs after
		// each reload, filter change and save, so the selection returns to the first row each
		// time.
		if (jTableFPA.getRowCount() != 0)
		jTableFPA.getSelectionModel().setSelectionInterval(0, 0);

		jTableFPA.setDefaultRenderer(Object.class, new GenericTableRenderer());

		fixedTable.setRowHeight(30);
		// Cells of the filter row are edited with TextEditor, whose newFilter turns the typed text
		// into a row filter for that column.
		fixedTable.setDefaultEditor(String.class, new TextEditor());

		for (int i=0;i < 1;i++){
			fixedTable.setDefaultRenderer(Object.class, new GenericTableRenderer());
		}

		JTableHeader h = fixedTable.getTableHeader();
		h.setResizingAllowed(false);


		// Columns 0 to 4 get the same preferred widths in the filter table and in the list, so
		// each search cell stays above its list column; column 5 keeps the default width in both.
		TableColumn c = fixedTable.getColumnModel().getColumn(0);
		c.setPreferredWidth(50);
		c= jTableFPA.getColumnModel().getColumn(0);
		c.setPreferredWidth(50);

		c = fixedTable.getColumnModel().getColumn(1);
		c.setPreferredWidth(50);
		c= jTableFPA.getColumnModel().getColumn(1);
		c.setPreferredWidth(50);

		c = fixedTable.getColumnModel().getColumn(2);
		c.setPreferredWidth(50);
		c= jTableFPA.getColumnModel().getColumn(2);
		c.setPreferredWidth(50);

		c = fixedTable.getColumnModel().getColumn(3);
		c.setPreferredWidth(50);
		c= jTableFPA.getColumnModel().getColumn(3);
		c.setPreferredWidth(50);

		c = fixedTable.getColumnModel().getColumn(4);
		c.setPreferredWidth(120);
		c= jTableFPA.getColumnModel().getColumn(4);
		c.setPreferredWidth(120);

		//TABELLA RIGHE
		jTableRighe.setRowHeight(27);

		// TextROEditor rebuilds the invoice through costruisci whenever a line cell loses focus.
		jTableRighe.setDefaultEditor(Object.class, new TextROEditor());
		jTableRighe.setDefaultRenderer(Object.class, new GenericTableRenderer());

		ListSelectionModel cellSelectionModel2 = jTableRighe.getSelectionModel();
		cellSelectionModel2.addListSelectionListener(
				new ListSelectionListener() {
					public void valueChanged(ListSelectionEvent e) {
						//Memorizzo la riga selezionata per l'eliminazione
						int row = jTableRighe.getSelectedRow();
						// index_ro is the row JButtonEliminaRiga removes; getSelectedRow gives -1
						// when no line is selected.
						index_ro = row;
					}
				}
				);

		//TABELLA RIGHE PRIMA NOTA DARE E AVERE
		jTablePNRighe.setRowHeight(27);

		// In the prima nota table, plain cells use TextPNRigaEditor, columns of class JCheckBox
		// are edited and shown as a Dare/Avere choice, and Date columns use the date editor and
		// renderer.
		jTablePNRighe.setDefaultEditor(Object.class, new TextPNRigaEditor());
		jTablePNRighe.setDefaultEditor(JCheckBox.class, new  ComboInsertEditor(new String[]{"Dare","Avere"}));

		jTablePNRighe.setDefaultRenderer(Object.class, new RicercaCellRenderer());
		jTablePNRighe.setDefaultRenderer(JCheckBox.class, new RicercaCellComboRenderer(new String[]{"Dare","Avere"}));

		jTablePNRighe.setDefaultEditor(Date.class, new DateInsertEditor());
		jTablePNRighe.setDefaultRenderer(Date.class, new DataCellRenderer()); 

		//TABELLA PRIMA NOTA IVA
		jTablePNIva.setRowHeight(27);

		// The IVA table uses TextIVAEditor for plain cells and the same Dare/Avere choice for
		// JCheckBox columns.
		jTablePNIva.setDefaultEditor(Object.class, new TextIVAEditor());
		jTablePNIva.setDefaultEditor(JCheckBox.class, new  ComboInsertEditor(new String[]{"Dare","Avere"}));

		jTablePNIva.setDefaultRenderer(Object.class, new RicercaCellRenderer());
		jTablePNIva.setDefaultRenderer(JCheckBox.class, new RicercaCellComboRenderer(new String[]{"Dare","Avere"}));

		header_tebella();
	}

	public void header_tebella(){
		try{
			// Six tooltips, one per list column in order; ToolTipHeader shows each one over the
			// matching column header.
			String[] toolTipStr = { "Numero Fattura", "Anno","Data Fattura","Fornitore","Ragione Sociale","Competenza" };
			ToolTipHeader header1 = new ToolTipHeader(jTableFPA.getColumnModel());
			ToolTipHeader header2 = new ToolTipHeader(fixedTable.getColumnModel());
			header1.setToolTipStrings( toolTipStr );
			header2.setToolTipStrings( toolTipStr );

			fixedTable.setTableHeader(header2);
			jTableFPA.setTableHeader(header1);

			// Resizing is disabled on both headers because the widths set in formatta keep the
			// filter cells above their list columns, and a resize on one table would not follow on
			// the other.
			header1.setResizingAllowed(false);
			header2.setResizingAllowed(false);
		}catch(Exception e){}
	}

	public void filtra() {
		// Newest invoices first; when Configurazioni.righe_ricerca is not zero the query gets
		// "LIMIT 0,n", so at most n invoices are loaded.
		String order_by= " ORDER BY data_fattura DESC,numero_fattura DESC ";
		if (Configurazioni.righe_ricerca != 0){
			order_by += " LIMIT 0,"+Configurazioni.righe_ricerca;
		}
		// An empty where clause loads every invoice, up to the limit added above.
		insieme_fpa.caricamento("", order_by);
		fpatm.setDataFPV(insieme_fpa.vettoreFPA);
		// Example: with righe_ricerca at 500, loading 500 rows means more may exist in the
		// database, so non_tutte_le_righe is set and later column filters run as database queries.
		if( Configurazioni.righe_ricerca != 0 && insieme_fpa.vettoreFPA.size() >= Configurazioni.righe_ricerca ){
			non_tutte_le_righe=true;
		}
    }



	/**
	 * Seleziona la fattura alla riga indicata dell'elenco e ne riempie i campi
	 * @param row
	 */
	public void seleziona (int row){
		fpa_selezione = new FPAutostrade();
		// azzera runs first so that any field riempi_campi does not touch, such as the
		// registration fields of an invoice without a registration, is left blank instead of
		// showing the previous invoice.
		azzera();
		// row is a model index; valueChanged only passes values between 0 and the last row of
		// fpatm.
		fpa_selezione = (FPAutostrade)insieme_fpa.vettoreFPA.elementAt(row);
		// seleziona_dettagli runs before riempi_campi, which reads the invoice's lines and
		// registration from this object.
		fpa_selezione.seleziona_dettagli();
		riempi_campi();
	}

	/**
	 * Riempie i campi con i dati della fattura selezionata
	 */
	public void riempi_campi(){
		jTextNFat.setText(fpa_selezione.getN_fat());
		//Anno a 0 (zero) vuol dire che non e' una fattura
		if (fpa_selezione.getAnno_fat()!=0 ){
			jTextAnnoFat.setText(""+fpa_selezione.getAnno_fat());
		}
		else{
			jTextAnnoFat.setText("");   
		}
		data_fat.setText(fpa_selezione.getData_fat_it());
		data_dal.setText(fpa_selezione.getData_dal_it());
		data_al.setText(fpa_selezione.getData_al_it());

		//Devo comporre anche il codice con la lettera
		jTextFornitore.setText("F"+fpa_selezione.getA_fornitore().getCodice());
		jLabelF.setText(fpa_selezione.getA_fornitore().getRagione_sociale());

		jTextNote.setText(fpa_selezione.getDescrizione());
		
	
		//Riempiamo la lista delle righe
		if (fpa_selezione.getInsieme_righe_fpa() != null && fpa_selezione.getInsieme_righe_fpa().vettoreRigheFPA.isEmpty()==false){
			rftm.setDataFPV(fpa_selezione.getInsieme_righe_fpa().vettoreRigheFPA);
		}
		jTableRighe.setModel(rftm);

		Money tot_righe = new Money(BigDecimal.ZERO);
		// Registration data is filled only when the invoice has a registration; otherwise those
		// fields keep the blank values from azzera.
		if (fpa_selezione.getR()!= null){
			jTextNReg.setText(""+fpa_selezione.getR().getNum_reg());
			jTextAnnoReg.setText(""+fpa_selezione.getR().getAnno_reg());
			data_reg.setText(fpa_selezione.getR().getData_regIt());
			
			jTextCausale.setText(fpa_selezione.getR().getCc().getCodice());
			RegistriIVA registro_iva = new RegistriIVA();
			// The register is looked up by id so that its code and description can be shown.
			registro_iva.seleziona(fpa_selezione.getR().getId_registro_iva());
			jTextRegIVA.setText(registro_iva.getCodice());
			jLabelRI.setText(registro_iva.getDescrizione());
			jTextProtIVA.setText(""+fpa_selezione.getR().getProtocollo_iva());
			jTextAnnoProt.setText(""+fpa_selezione.getR().getAnno_prot());

			//Trattamento economico
			jTextTE.setText(f.codice_te(fpa_selezione.getR().getId_trattamento_economico()));
			jTextIBAN.setText(fpa_selezione.getR().getIban_cf());
			jTextBancaAppoggio.setText(f.descrizione_banca_FPA(fpa_selezione.getR().getId_banca_appoggio()));

			// A missing row set is replaced with an empty one on the invoice's own registration,
			// so the loop below and later edits have a vector to work on.
			if (fpa_selezione.getR().getInsieme_righe() == null){
				fpa_selezione.getR().setInsieme_righe(new InsiemePNRiga());
			}

			
			//Totale delle righe di prima nota
			Iterator i_r = fpa_selezione.getR().getInsieme_righe().vettoreRPN.iterator();

			// Here the row amounts are summed without looking at segno; calcola_totali, used while
			// editing, subtracts rows whose segno is 2.
			while (i_r.hasNext()){
				PNRiga pnr = (PNRiga)i_r.next();
				tot_righe = tot_righe.plus(pnr.getImporto());
			}
			pnr_tm.setDataPNRiga(fpa_selezione.getR().getInsieme_righe().vettoreRPN);
			jTablePNRighe.setModel(pnr_tm);

			//Totale dell'IVA

			if (fpa_selezione.getR().getInsieme_iva()== null){
				fpa_selezione.getR().setInsieme_iva(new InsiemePNIva());
			}

			Iterator i = fpa_selezione.getR().getInsieme_iva().vettoreIVAPN.iterator();
			Money tot_iva= new Money(BigDecimal.ZERO);


			while (i.hasNext()){
				PNIva pni = (PNIva)i.next();
				tot_iva = tot_iva.plus(pni.getImposta());

			}
			// The IVA table is given the registration's own vector, so edits in the table change
			// the registration's PNIva objects.
			pni_tm.setDataPNIva(fpa_selezione.getR().getInsieme_iva().vettoreIVAPN);
			jTablePNIva.setModel(pni_tm);

			jTextTotImponibile.setText(f.formattaNumero(""+tot_righe));
			jTextTotIVA.setText(f.formattaNumero(""+tot_iva));
			// The total to pay shows importo_doc as stored on the registration rather than the two
			// sums above.
			jTextTot.setText(f.formattaNumero(""+fpa_selezione.getR().getImporto_doc()));
		}
		// Re-applies the enabled state for the current mode, since the fields were just rewritten.
		visualizzazione();
	}	

	
	
	/**
	 * Costruisce la fattura dai campi della finestra e poi la sua parte contabile
	 */
	private void costruisci (){
		// Copies the detail fields into fpa_selezione and then rebuilds its accounting; Salva, the
		// inner tab change, line deletion and the row editors all call this.
		fpa_selezione.setN_fat(jTextNFat.getText());
		//Senza numero documento anno a 0 (zero) e data nulla
		if (!jTextNFat.getText().equals("")){
			// Integer.parseInt throws on a blank year; check() fills the year with the current one
			// before the save and tab-change paths call this method.
			fpa_selezione.setAnno_fat(Integer.parseInt(jTextAnnoFat.getText()));
			fpa_selezione.setData_fat(fda.gira_data(data_fat.getText()));
		}
		else{
			fpa_selezione.setAnno_fat(0);
			// "0000-00-00" is the zero date used when the invoice has no number.
			fpa_selezione.setData_fat("0000-00-00");
		}
		fpa_selezione.setDescrizione(jTextNote.getText());
		
		// gira_data reorders the day-month-year text of the field into the form stored on the
		// invoice, the same form as the "0000-00-00" value used above.
		fpa_selezione.setData_dal(fda.gira_data(data_dal.getText()));
		fpa_selezione.setData_al(fda.gira_data(data_al.getText()));

		Anagrafica fornitore = new Anagrafica();
		// substring(1) drops the F prefix; it throws on an empty field, which check() rejects
		// before the save and tab-change paths get here.
		fornitore.seleziona_da_codice(jTextFornitore.getText().substring(1),"F");
		fornitore.seleziona_dettagli();;

		
		
		// Both the supplier object and its id are set, because costruisci_contabilita copies the
		// id into the registration and its payment item.
		fpa_selezione.setA_fornitore(fornitore);
		fpa_selezione.setId_a_fornitore(fornitore.getIdanag());

		// The credit-note fields are cleared on each build; this window does not fill them.
		fpa_selezione.setN_nc("");
		fpa_selezione.setData_nc("0000-00-00");
		fpa_selezione.setAnno_nc(0);

		costruisci_contabilita();

	}

	



	private void costruisci_contabilita() {

		// The IVA register is looked up by the code that aggiornamento wrote into jTextRegIVA from
		// the causale.
		RegistriIVA registro_iva = new RegistriIVA();
		registro_iva.seleziona(jTextRegIVA.getText());
		Double imponibile_materiali = 0.0;
		Double  imposta_materiali = 0.0;
		Double  totale_fattura_materiali = 0.0;


		// A new registration gets a number and empty sets for IVA rows, prima nota rows, payment
		// items and deadlines; an existing one keeps its number and row sets, while the fields
		// below are overwritten on every build.
		if (fpa_selezione.getR() == null){
			fpa_selezione.setR(new Registrazione());
			// jTextNReg is filled by aggiornamento; parseInt throws if it is still blank.
			fpa_selezione.getR().setNum_reg(Integer.parseInt(jTextNReg.getText()));
			fpa_selezione.getR().setInsieme_iva(new InsiemePNIva());
			fpa_selezione.getR().setInsieme_righe(new InsiemePNRiga());
			fpa_selezione.getR().setInsieme_p(new InsiemePartite());
			fpa_selezione.getR().setInsieme_s(new InsiemeScadenze());
		}
			fpa_selezione.getR().setAnno_reg(Integer.parseInt(jTextAnnoReg.getText()));
			fpa_selezione.getR().setData_reg(fda.gira_data(data_reg.getText()));
			fpa_selezione.getR().setNum_doc(jTextNFat.getText());
			fpa_selezione.getR().setData_doc(fda.gira_data(data_fat.getText()));

			// Protocol and its year come from fields filled by aggiornamento; a blank value makes
			// parseInt throw.
			fpa_selezione.getR().setProtocollo_iva(Integer.parseInt(jTextProtIVA.getText()));
			fpa_selezione.getR().setAnno_prot(Integer.parseInt(jTextAnnoProt.getText()));

			fpa_selezione.getR().setId_registro_iva(registro_iva.getIdRegistro());
			fpa_selezione.getR().setRi(registro_iva);
			
			// The causale is stored by id, converted from the code shown in jTextCausale.
			fpa_selezione.getR().setId_causale_contabile(f.id_causale_contabile(jTextCausale.getText()));
			fpa_selezione.getR().setTipo_cf("F");
			// The registration's counterparty is the supplier id that costruisci set just before
			// calling this method.
			fpa_selezione.getR().setId_anagrafica(fpa_selezione.getId_a_fornitore());

			fpa_selezione.getR().setNote(jTextNote.getText());
			fpa_selezione.getR().setIban_cf(jTextIBAN.getText());


			//Gli ultimi 27 caratteri della banca d'appoggio sono l'IBAN
			String banca_appoggio_piu_iban = jTextBancaAppoggio.getText();
			String b_a_p_iban="";
			String b_a_meno_iban="";
			if (!banca_appoggio_piu_iban.equals("")){
				try{
					// A text shorter than 27 characters makes substring throw; the catch leaves
					// both parts as empty strings.
					b_a_p_iban = banca_appoggio_piu_iban.substring(banca_appoggio_piu_iban.length()-27,banca_appoggio_piu_iban.length());
					if (banca_appoggio_piu_iban.contains(b_a_p_iban)){
						b_a_meno_iban = banca_appoggio_piu_iban.replace(b_a_p_iban,"");
					}
				}catch(Exception e){}
			}	
			
			fpa_selezione.getR().setId_banca_appoggio(f.id_banca_da_descrizione_FPA(b_a_meno_iban,b_a_p_iban));
			// The combo lists "Si" then "No", so index 0 stores iva_proporzionale 1 and index 1
			// stores 0.
			if (jComboIVAP.getSelectedIndex()==0){
				fpa_selezione.getR().setIva_proporzionale(1);
			}
			else{
				fpa_selezione.getR().setIva_proporzionale(0);
			}

			// The economic treatment object is created if missing so that seleziona and
			// seleziona_dettagli below have an object to fill.
			if (fpa_selezione.getR().getTe() == null){
				fpa_selezione.getR().setTe(new TrattamentoEconomico());
			}
			int id_te = f.id_trattamento_economico(jTextTE.getText());
			// An id of 0 means the code in jTextTE was not found; the user is told, and the build
			// continues without changing the treatment.
			if (id_te != 0){
				fpa_selezione.getR().setId_trattamento_economico(id_te);
				String w = " where idtrattamento_economico="+id_te+" ";
				fpa_selezione.getR().getTe().seleziona(w);
				fpa_selezione.getR().getTe().seleziona_dettagli();
			}
			else{
				JOptionPane.showMessageDialog(this,"Inserire il trattamento economico");
			}

			// Totals are computed before the payment item because the item's amount is
			// importo_doc, which calcola_totali sets.
			calcola_totali_e_tabelle();
			// The first build creates a payment item for the supplier with segno 2 and
			// tipo_partita "C"; later builds only update the amount and supplier of the first
			// item.
			if (fpa_selezione.getR().getInsieme_p().vettoreP.isEmpty()){
				Partita p = new Partita();
				p.setTipo_cf("F");
				p.setSegno(2);
				p.setImporto(fpa_selezione.getR().getImporto_doc());
				

				p.setId_anagrafica(fpa_selezione.getId_a_fornitore());
				p.setTipo_partita("C");
				fpa_selezione.getR().getInsieme_p().vettoreP.add(p);

			}
			else{
				Partita p = (Partita)fpa_selezione.getR().getInsieme_p().vettoreP.elementAt(0);
				p.setImporto(fpa_selezione.getR().getImporto_doc());
				p.setId_anagrafica(fpa_selezione.getId_a_fornitore());
			}

			String partenza = "";
			String note = "";

			// Deadlines start from the stored invoice date; number 15 with year Y gives a note of
			// "15/Y del " followed by the Italian invoice date.
			partenza = fpa_selezione.getData_fat();
			note = fpa_selezione.getN_fat() + "/"+fpa_selezione.getAnno_fat()+" del "+fpa_selezione.getData_fat_it();

			// The last boolean is true when the combo shows "Si"; on failure the registration's
			// message is shown, and the build itself is not undone.
			if (!fpa_selezione.getR().costruisci_scadenze(in_new,partenza,jComboIVAP.getSelectedItem().toString().equals("Si"), note)){
				JOptionPane.showMessageDialog(this, fpa_selezione.getR().getMessage());
			}
	}

	


	/**
	 * Needs a registration with non-null IVA and prima nota row sets; costruisci_contabilita
	 * creates them for a new registration and riempi_campi for one loaded from the database.
	 */
	public void calcola_totali_e_tabelle() {
		//Calcola imponibile e imposta delle righe, aggiorna le righe IVA e le righe di prima nota, poi ricalcola i totali
		Money imponibile_materiali = new Money  (BigDecimal.ZERO);
		Money imposta_materiali = new Money  (BigDecimal.ZERO);
		Money totale_fattura_materiali = new Money  (BigDecimal.ZERO);

		// Without invoice lines the taxable amount and tax stay zero, and the IVA rows are not
		// touched in this part.
		if (fpa_selezione.getInsieme_righe_fpa() != null && fpa_selezione.getInsieme_righe_fpa().vettoreRigheFPA.isEmpty()==false){
			//Raccolgo le aliquote delle righe: per ora sempre quella predefinita
			Vector v_percentuali = new Vector();
			Iterator ir = fpa_selezione.getInsieme_righe_fpa().vettoreRigheFPA.iterator();
			while(ir.hasNext()){
				RigaFPA ro = (RigaFPA)ir.next();
				int p = Configurazioni.aliquota_predefinita.getId();
				if (!v_percentuali.contains(p)){
					v_percentuali.add(p);
				}
			}
			MyTrace.log.info("HO "+v_percentuali.size()+" TIPI DI ALIQUOTA IVA ");
			Iterator ip = v_percentuali.iterator();
			while (ip.hasNext()){
				int id_aliquota_corrente = (Integer)ip.next(); 
				//Imponibile delle righe per questa aliquota
				Money imponibile_materiali_aliq = new Money  (BigDecimal.ZERO);
				// Sums the amounts of all lines, whatever the rate id being processed.
				ir = fpa_selezione.getInsieme_righe_fpa().vettoreRigheFPA.iterator();
				while(ir.hasNext()){
					RigaFPA ro = new RigaFPA();
					ro = (RigaFPA)ir.next();
					imponibile_materiali_aliq = imponibile_materiali_aliq.plus(ro.getImporto());
				}

				Money imposta_materiali_aliq = new Money  (BigDecimal.ZERO);
				//Imposta calcolata con l'aliquota predefinita
				imposta_materiali_aliq = imponibile_materiali_aliq.times(Configurazioni.aliquota_predefinita.getAliquota()/100.0);

				//Se c'e' gia' la riga IVA bloccata con questa aliquota aggiorno solo i valori
				boolean trovato = false;
				if (fpa_selezione.getR().getInsieme_iva() != null){
					Iterator i_iva = fpa_selezione.getR().getInsieme_iva().vettoreIVAPN.iterator();
					while (i_iva.hasNext()){
						PNIva pni_temp = (PNIva)i_iva.next();
						// Only a locked row with this rate id is overwritten; rows without the
						// lock keep the values typed by hand.
						if (pni_temp.getBloccato()==1 && pni_temp.getId_aliquota() == id_aliquota_corrente){
							trovato = true;
							MyTrace.log.info(" Ho trovato la riga dell'iva BLOCCATA con questa aliquota => Aggiorno i valori");
							pni_temp.setAnno(fpa_selezione.getAnno_fat());
							// The month comes from the stored invoice date and the year from the
							// invoice year.
							pni_temp.setMese(Integer.parseInt(fda.mese(fpa_selezione.getData_fat())));
							pni_temp.setImponibile(imponibile_materiali_aliq);
							pni_temp.setImposta(imposta_materiali_aliq);
						}
					}
				}


				// The first build creates the locked IVA row that later builds find and update.
				if (!trovato){
					MyTrace.log.info(" Non ho trovato la riga dell'iva BLOCCATA con questa aliquota => Costruisco una nuova riga iva");

					PNIva pni = new PNIva();
					// The row is put in the vector before its fields are set; it is the same
					// object, so the values below end up in the vector.
					fpa_selezione.getR().getInsieme_iva().vettoreIVAPN.add(pni);
					pni.setBloccato(1);
					
					pni.setAnno(fpa_selezione.getAnno_fat());
					pni.setId_aliquota(id_aliquota_corrente);
					pni.setMese(Integer.parseInt(fda.mese(fpa_selezione.getData_fat())));
					// The IVA account is the one configured on the registration's causale.
					pni.setId_conto(fpa_selezione.getR().getCc().getId_conto_iva());
					pni.setSegno(1);
					 
					pni.setId_registro_iva(fpa_selezione.getR().getRi().getIdRegistro());
					pni.setProtocollo_iva(fpa_selezione.getR().getProtocollo_iva());
					pni.setR(fpa_selezione.getR());
					pni.setImponibile(imponibile_materiali_aliq);
					pni.setImposta(imposta_materiali_aliq);
				}
				//Totale per tutte le aliquote

			
				imponibile_materiali = imponibile_materiali.plus(imponibile_materiali_aliq);
				imposta_materiali =imposta_materiali.plus(imposta_materiali_aliq);
			}
		}
		totale_fattura_materiali = imponibile_materiali.plus(imposta_materiali);
		

		pni_tm.setDataPNIva(fpa_selezione.getR().getInsieme_iva().vettoreIVAPN);
		jTablePNIva.setModel(pni_tm);

		//Righe
		MyTrace.log.severe("Numero di righe in gestione="+fpa_selezione.getR().getInsieme_righe().vettoreRPN.size());
		System.out.println("Numero di righe in gestione="+fpa_selezione.getR().getInsieme_righe().vettoreRPN.size());
		//Se non ho righe
		if ((fpa_selezione.getR().getInsieme_righe().vettoreRPN.isEmpty())){
			// With no prima nota rows yet, a locked row on the account configured as
			// "pianodeiconti.pedaggi_autostradali_trattori" receives the taxable amount of the
			// lines for the competence period.
			PNRiga pnr = new PNRiga();
			pnr.setId_conto((f.id_conto5(Configurazioni.hm.get("pianodeiconti.pedaggi_autostradali_trattori"))));
			pnr.setImporto(imponibile_materiali);
			pnr.setInizio_competenza(fpa_selezione.getData_dal());
			pnr.setFine_competenza(fpa_selezione.getData_al());
			pnr.setSegno(1);
			pnr.setBloccato(1);
			fpa_selezione.getR().getInsieme_righe().vettoreRPN.add(pnr);
			
			//aggiungo sempre la riga del telepass
			PNRiga pnr_1 = new PNRiga();
			pnr_1.setSegno(1);
			pnr_1.setR(fpa_selezione.getR());
			// A new registration has no id yet, so only rows of an existing one get id_registro.
			if(!in_new){
				pnr_1.setId_registro(fpa_selezione.getR().getIdregistro());
			}
			pnr_1.setId_conto((f.id_conto5(Configurazioni.hm.get("pianodeiconti.canone_telepass"))));
			pnr_1.setInizio_competenza(fpa_selezione.getData_dal());
			pnr_1.setFine_competenza(fpa_selezione.getData_al());
			pnr_1.setImporto(new Money (BigDecimal.ZERO));
			
			fpa_selezione.getR().getInsieme_righe().vettoreRPN.add(pnr_1);
		}
		else{
			//Ricalcolo imponibile e imposta su tutte le righe presenti
			Money tot_imponibile = new Money(BigDecimal.ZERO);
			
			Money tot_imposta = new Money(BigDecimal.ZERO);
			Money tot_imposta_temp = new Money(BigDecimal.ZERO);
			
			Iterator i_righe = fpa_selezione.getR().getInsieme_righe().vettoreRPN.iterator();
			while(i_righe.hasNext()){
				PNRiga pnr_temp = (PNRiga)i_righe.next();
					//La riga bloccata prende l'imponibile calcolato dalle righe della fattura
					if (pnr_temp.getBloccato()==1){
						pnr_temp.setImporto(imponibile_materiali);
					}
					// The sum is taken after the locked row is updated, so the IVA rows reflect
					// the current amount.
					tot_imponibile = tot_imponibile.plus(pnr_temp.getImporto());
					//Imposta calcolata con l'aliquota predefinita in configurazioni
					tot_imposta_temp = pnr_temp.getImporto().times(Configurazioni.aliquota_predefinita.getAliquota()/100.0);
					// Example: locked row 150 and telepass row 10 at rate 22 give tot_imponibile
					// 160 and tot_imposta 33 + 2.2 = 35.2.
					tot_imposta = tot_imposta.plus(tot_imposta_temp);
			}

			Vector v_iva_aggiornato = new Vector();
			Iterator i_iva = fpa_selezione.getR().getInsieme_iva().vettoreIVAPN.iterator();
			while (i_iva.hasNext()){
				PNIva pni_temp = (PNIva) i_iva.next();
				// Only the locked IVA row receives the taxable amount and tax; rows added by
				// hand keep their own values.
				if (pni_temp.getBloccato()==1){
					pni_temp.setImponibile(tot_imponibile);
					pni_temp.setImposta(tot_imposta);
				}
				// The new vector holds the same PNIva objects in the same order as the
				// registration's vector; the model is given this new Vector instead of the
				// registration's own.
				v_iva_aggiornato.add(pni_temp);
			}
			//rimetto il vettore con l'iva cambiata nel modello
			pni_tm.setDataPNIva(v_iva_aggiornato);
			jTablePNIva.setModel(pni_tm);
		}

		// The prima nota table is refreshed from the registration's vector before totals are
		// recomputed.
		pnr_tm.setDataPNRiga(fpa_selezione.getR().getInsieme_righe().vettoreRPN);
		jTablePNRighe.setModel(pnr_tm);

		calcola_totali();
		
	}

	/**
	 * Recomputes the three totals shown at the bottom and stores their sum as the registration's
	 * importo_doc; both the row editors and the build call it.
	 */
	public void calcola_totali(){
		//Totale delle righe, col segno
		Money tot_righe = new Money  (BigDecimal.ZERO);
		
		if (fpa_selezione.getR()!=null){
			if (fpa_selezione.getR().getInsieme_righe()!=null){
				Iterator i_g = fpa_selezione.getR().getInsieme_righe().vettoreRPN.iterator();
				
				while (i_g.hasNext() ){
					PNRiga pnriga = (PNRiga)i_g.next();
					Money importo = new Money (BigDecimal.ZERO);
					// segno 2 counts as negative: rows of 150 and 10 with segno 1 plus IVA 35.2
					// give 195.2, and an extra row of 5 with segno 2 lowers it to 190.2.
					if (pnriga.getSegno() == 2 ){
						importo=pnriga.getImporto().negate();
					}
					else{
						importo=pnriga.getImporto();
					}
					tot_righe = tot_righe.plus(importo);
				}
			}
		}
		//Totale dell'imposta, col segno
		Money tot_iva = new Money  (BigDecimal.ZERO);
		if (fpa_selezione.getR()!=null){
			if (fpa_selezione.getR().getInsieme_iva() != null && fpa_selezione.getR().getInsieme_iva().vettoreIVAPN.size() != 0){
				Iterator i_i = fpa_selezione.getR().getInsieme_iva().vettoreIVAPN.iterator();
				
				while (i_i.hasNext()){
					PNIva pniva = (PNIva)i_i.next();
					Money imposta = new Money (BigDecimal.ZERO);
					if (pniva.getSegno() == 2 ){
						imposta=pniva.getImposta().negate();
					}
					else{
						imposta=pniva.getImposta();
					}
					tot_iva =tot_iva.plus(imposta);
				}
			}
		}
		//Conto il TOTALE FATTURA
		Money totale_fattura = tot_iva.plus(tot_righe);;
		// Without a registration the totals are shown as zero and nothing is stored.
		if (fpa_selezione.getR()!=null){
			fpa_selezione.getR().setImporto_doc(totale_fattura);
		}

		jTextTotImponibile.setText(f.formattaNumero(""+tot_righe));
		jTextTotIVA.setText(f.formattaNumero(""+tot_iva));
		jTextTot.setText(f.formattaNumero(""+totale_fattura));
	}

	/**
	 * Metodo che mi controlla i campi che non possano essere vuoti in un inserimento
	 * @return true se i campi sono completi
	 */
	private boolean check() {
		// Checks run in order and the first failure shows its message and returns false; a blank
		// invoice year is not a failure but is filled with the current year.
		if (jTextFornitore.getText().equals("")){
			JOptionPane.showMessageDialog(this, "Inserire il Fornitore");
			return false;
		}
		if (jTextNFat.getText().equals("")){
			JOptionPane.showMessageDialog(this, "Inserire il numero di documento");
			return false;
		}
		if (jTextAnnoFat.getText().equals("")){
			jTextAnnoFat.setText(""+fda.annoCorrente());
		}
		// "00-00-0000" and "  -  -    ", the mask's empty form, both count as a missing date.
		if (data_fat.getText().equals("00-00-0000")||data_fat.getText().equals("  -  -    ")){
			JOptionPane.showMessageDialog(this, "Inserire la data del documento");
			return false;
		}
		if (data_reg.getText().equals("00-00-0000")||data_reg.getText().equals("  -  -    ")){
			JOptionPane.showMessageDialog(this, "Inserire la data della registrazione");
			return false;
		}
		// The treatment code must resolve to a non-zero id, not merely be non-empty.
		if (jTextTE.getText().equals("")||f.id_trattamento_economico(jTextTE.getText())==0){
			JOptionPane.showMessageDialog(this, "Inserire il trattamento economico");
			return false;
		}
		return true;
	}

	/**
	 * Opens the chart-of-accounts lookup for column 0 only, and only once while aiuto_riga_c stays
	 * true; the row argument is not used.
	 */
	public void aiuto_riga (int row,int col){
		if( col==0 && !aiuto_riga_c ){
			MyConto5 oggetto = new MyConto5();
			oggetto.chiamante = this;
			getDesktopPane().add(oggetto);
			oggetto.setLocation(200, 100);
			oggetto.setVisible(true);
			oggetto.moveToFront();
			aiuto_riga_c = true;
		}
	}
	
	/**
	 * Same pattern for the IVA rate lookup, guarded by aiuto_iva_a.
	 */
	public void aiuto_iva (int row,int col){
		if( col==0 && !aiuto_iva_a ){
			MyConfiguraAliquotaIVA oggetto = new MyConfiguraAliquotaIVA();
			oggetto.chiamante = this;
			getDesktopPane().add(oggetto);
			oggetto.setLocation(200, 100);
			oggetto.setVisible(true);
			oggetto.moveToFront();
			aiuto_iva_a = true;
		}
	}
	
	public void aggiornamento() {
		// Fills registration and protocol data from the dates; it runs on focus loss of the
		// invoice number and of both DateFieldLocal fields, so it may run many times during one
		// edit.
		MyTrace.log.info("Aggiornamento() START ");
		String anno_doc = "";
		// An empty registration date becomes today, because the registration year is taken from
		// it.
		if(data_reg.getText()==null||data_reg.getText().equals("")||data_reg.getText().equals("  -  -    ")||data_reg.getText().equals("00-00-0000")){
			data_reg.setText(fda.dataCorrenteIt());
		}
		anno_doc = fda.anno(fda.gira_data(data_reg.getText()));

		// Next free number for that year: if the last registration of the year is 41, num_reg is
		// 42.
		int num_reg=f.ultima_registrazione(Integer.parseInt(anno_doc))+1;

		MyTrace.log.info("DATI: registrazione  num_reg="+num_reg+"  anno_corrente="+fda.annoCorrente()+"data_corrente="+fda.dataCorrente());

		// Numbers change only when the registration year differs from the year of the registration
		// date, including the first time, when the year field is blank.
		if( !jTextAnnoReg.getText().equals(anno_doc)){
			
			MyTrace.log.info("E'cambiato l'anno registrazione"); 

			boolean ok=true;

			if (jTextAnnoReg.getText().equals("") || jTextNReg.getText().equals("")){
				MyTrace.log.info("Prima era nullo => posso settare il nuovo numero di registrazione");
				ok=true;
			}
			else{
				//Posso cambiare numero solo se era l'ultima registrazione dell'anno
				MyTrace.log.info("Controllo se era l'ultima registrazione per quell'anno");
				int ultima_registrazione_fatta = f.ultima_registrazione(Integer.parseInt(jTextAnnoReg.getText()));

				MyTrace.log.info("ultima_registrazione_fatta_nell'anno="+ultima_registrazione_fatta+"   numero di registrazione="+jTextNReg.getText());

				// A number can move to another year only if it was the last one of its old year:
				// with last 41 and current 41 the new number is taken; with current 30 the fields
				// stay as they are, with no message.
				if(Integer.parseInt(jTextNReg.getText()) >= ultima_registrazione_fatta){
					MyTrace.log.info("Era l'ultima registrazione per quell'anno  => posso settare il nuovo n um,ero di registrazione ");
					ok=true;
				}
				else{
					MyTrace.log.info("NON era l'ultima registrazione per quell'anno  => NON posso settare il nuovo n um,ero di registrazione ");
					ok=false;
				}
			}

			if (ok){
				jTextNReg.setText(""+num_reg);
				jTextAnnoReg.setText(anno_doc);
			}
		}

		CausaleContabile cc = new CausaleContabile();

		// The invoice date gets the same treatment, and from here on anno_doc holds the invoice
		// date's year, not the registration year.
		if(data_fat.getText()==null||data_fat.getText().equals("")||data_fat.getText().equals("  -  -    ")||data_fat.getText().equals("00-00-0000")){
			data_fat.setText(fda.dataCorrenteIt());
		}
		anno_doc = fda.anno(fda.gira_data(data_fat.getText()));
		if (jTextAnnoFat.getText().equals("")){
			jTextAnnoFat.setText(anno_doc);
		}
		
		
		jTextCausale.setText(Configurazioni.hm.get(""));
		
		// The causale comes from the configuration key "cc_fattura_autostrade"; an empty code
		// shows the setup message, and the method then carries on with that empty causale.
		cc.seleziona(Configurazioni.hm.get("cc_fattura_autostrade"));
		if (cc.getCodice().equals("")){
			JOptionPane.showMessageDialog(this,"creare una causale contabile per le fatture passive autostrade chiamata FPAUTO   \n  creare nel file di configurazioni la seguente riga:'cc_fattura_autostrade = FPAUTO'");
		}
		cc.seleziona_dettagli();
		String anno_prot = anno_doc;;
		// Protocols are assigned only when the causale's type marks the protocol as managed.
		if (cc.getTm().getProtocollo_gestito()==1){
			// Next protocol of that year in the causale's IVA register: last protocol 17 gives
			// num_prot 18.
			int num_prot = (cc.getTm().getContatore().ultimo_protocollo_iva(Integer.parseInt(anno_prot), cc.getId_registro_iva())+1);

			MyTrace.log.info("DATI:IVA num_prot="+num_prot);


			boolean check_anno = false;
			// Reassigns when the invoice year changed or no protocol was given yet.
			if (!anno_doc.equals(jTextAnnoFat.getText()) || jTextProtIVA.getText().equals("")){
				boolean ok_prot = true;
				// A new invoice always accepts the new number; an existing one passes the same
				// last-number test used for registrations.
				if (jTextAnnoFat.getText().equals("") || jTextProtIVA.getText().equals("") || in_new){
					MyTrace.log.info("Prima era nullo => posso settare il nuovo numero di protocollo");
					ok_prot = true;
				}
				else{
					MyTrace.log.info("Controllo se era l'ultimo protocollo per quell'anno");

					int ultima_protoc_fatto = cc.getTm().getContatore().ultimo_protocollo_iva(Integer.parseInt(jTextAnnoFat.getText()),cc.getId_registro_iva() );

					MyTrace.log.info("DATI:IVA ultima_protoc_fatto="+ultima_protoc_fatto);

					if (Integer.parseInt(jTextProtIVA.getText()) >= ultima_protoc_fatto){
						MyTrace.log.info("Era l'ultimo prot per quell'anno  => posso settare il nuovo numero di protocollo ");
						ok_prot=true;
					}
					else{
						MyTrace.log.info("NON era l'ultimo prot per quell'anno  => NON posso settare il nuovo numero di protocollo ");
						ok_prot=false;
					}
				}
				// The invoice year, protocol year and protocol are all set from the invoice date's
				// year.
				if (ok_prot ){
					jTextAnnoFat.setText(""+anno_doc);
					jTextAnnoProt.setText(anno_doc);
					jTextProtIVA.setText(""+num_prot);
					MyTrace.log.info("DATI: OK_PROT anno_doc="+anno_doc+" num_prot="+num_prot);
				}
				else{
					JOptionPane.showMessageDialog(this, "ATTENZIONE, non posso modificare il protocollo anche se hai cambiato l'anno del documento!!!!");
				}
			}
		}
		
		// The causale code and IVA register shown here are what costruisci_contabilita reads back
		// when building the registration.
		jTextCausale.setText(cc.getCodice());
		jLabelRI.setText(cc.getReg_iva().getDescrizione());
		jTextRegIVA.setText(cc.getReg_iva().getCodice());
		
		MyTrace.log.info("Aggiornamento() END ");
	}

	/**
	 * Apre l'aiuto dei mezzi con telepass sulle righe della fattura
	 * @param row
	 * @param col
	 */
	public void aiuto_righe_autostrade (int row,int col){
		// Opens the vehicle list restricted by telepass = "true", loads it with filtra before
		// showing it, and passes the edited row as row_chiamante; column 0 only and only once
		// while aiuto_mezzo stays true.
		if( col==0 && !aiuto_mezzo ){
			MyMezzi oggetto = new MyMezzi();
			oggetto.chiamante=this;
			oggetto.telepass = "true";
			oggetto.filtra();
			oggetto.row_chiamante = row;
			getDesktopPane().add(oggetto);
			oggetto.setLocation(200, 100);
			oggetto.setVisible(true);
			oggetto.moveToFront();
			aiuto_mezzo = true;
		}
	}
	
	/**
	 * Commits any cell still being edited in the three tables, so typed values are in the models
	 * before costruisci or a new row reads them.
	 */
	public void stop_edit(){
		if (jTablePNIva.getCellEditor() != null ){
			jTablePNIva.getCellEditor().stopCellEditing();}
		if (jTablePNRighe.getCellEditor() != null ){
			jTablePNRighe.getCellEditor().stopCellEditing();}
		if (jTableRighe.getCellEditor() != null ){
			jTableRighe.getCellEditor().stopCellEditing();}
	}

	/** This method is called from within the constructor to
	 * initialize the form.
	 */
	private void initComponents() {//GEN-BEGIN:initComponents



		// Builds the whole form; the three row tables are created with the constructor's models,
		// then given empty DefaultTableModels further down, which the constructor replaces right
		// after this method returns.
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
		jScrollPane5 = new javax.swing.JScrollPane();
		jTabbedPane1 = new javax.swing.JTabbedPane();
		jPanelElenco = new javax.swing.JPanel();
		p = new javax.swing.JPanel();
		jPanelDettaglio = new javax.swing.JPanel();
		jPanel2 = new javax.swing.JPanel();
		jPanelScelta = new javax.swing.JPanel();
		jPanel6 = new javax.swing.JPanel();
		jLabel3 = new javax.swing.JLabel();
		jTextNFat = new javax.swing.JTextField();
		jLabel4 = new javax.swing.JLabel();
		jTextAnnoFat = new javax.swing.JTextField();
		jLabel6 = new javax.swing.JLabel();
		jLabel1 = new javax.swing.JLabel();
		jLabel2 = new javax.swing.JLabel();
		jTabbedPane2 = new javax.swing.JTabbedPane();
		jPanel1 = new javax.swing.JPanel();
		jPanel3 = new javax.swing.JPanel();
		jLabelNote = new javax.swing.JLabel();
		jScrollPane1 = new javax.swing.JScrollPane();
		jTextNote = new javax.swing.JTextArea();
		jLabelCF1 = new javax.swing.JLabel();
		jLabelF = new javax.swing.JLabel();
		jLabelCausale = new javax.swing.JLabel();
		jTextCausale = new javax.swing.JTextField();
		jLabel10 = new javax.swing.JLabel();
		jTextNReg = new javax.swing.JTextField();
		jLabel12 = new javax.swing.JLabel();
		jTextAnnoReg = new javax.swing.JTextField();
		jLabel9 = new javax.swing.JLabel();
		jPanel4 = new javax.swing.JPanel();
		jTextRegIVA = new javax.swing.JTextField();
		jLabelRI = new javax.swing.JLabel();
		jLabel24 = new javax.swing.JLabel();
		jTextProtIVA = new javax.swing.JTextField();
		jLabel25 = new javax.swing.JLabel();
		jLabel17 = new javax.swing.JLabel();
		jLabel29 = new javax.swing.JLabel();
		jComboIVAP = new javax.swing.JComboBox();
		jTextAnnoProt = new javax.swing.JTextField();
		jPanel8 = new javax.swing.JPanel();
		jLabel20 = new javax.swing.JLabel();
		jLabel21 = new javax.swing.JLabel();
		jTextTE = new javax.swing.JTextField();
		jLabel22 = new javax.swing.JLabel();
		jTextIBAN = new javax.swing.JTextField();
		jLabel23 = new javax.swing.JLabel();
		jTextBancaAppoggio = new javax.swing.JTextField();
		jPanelLista = new javax.swing.JPanel();
		jPanelRighe = new javax.swing.JPanel();
		jPanel7 = new javax.swing.JPanel();
		jLabel18 = new javax.swing.JLabel();
		jScrollPane3 = new javax.swing.JScrollPane();
		jTableRighe = new javax.swing.JTable(rftm);
		jToolBar2 = new javax.swing.JToolBar();
		jButtonAggiungiRiga = new javax.swing.JButton();
		JButtonEliminaRiga = new javax.swing.JButton();
		jPanelMagazzino = new javax.swing.JPanel();
		jPanel20 = new javax.swing.JPanel();
		jPanelContabilità = new javax.swing.JPanel();
		jPanelRighe1 = new javax.swing.JPanel();
		jLabel19 = new javax.swing.JLabel();
		jScrollPane4 = new javax.swing.JScrollPane();
		jTablePNRighe = new javax.swing.JTable(pnr_tm);
		jPanel10 = new javax.swing.JPanel();
		jButtonAddRigaRow1 = new javax.swing.JButton();
		jPanel5 = new javax.swing.JPanel();
		jLabel7 = new javax.swing.JLabel();
		jTextTotImponibile = new javax.swing.JTextField();
		jLabel8 = new javax.swing.JLabel();
		jTextTotIVA = new javax.swing.JTextField();
		jLabel11 = new javax.swing.JLabel();
		jTextTot = new javax.swing.JTextField();
		jPanelIva = new javax.swing.JPanel();
		jLabel26 = new javax.swing.JLabel();
		jScrollPane2 = new javax.swing.JScrollPane();
		jTablePNIva = new javax.swing.JTable(pni_tm);
		jPanel11 = new javax.swing.JPanel();
		jButtonAddIVARow = new javax.swing.JButton();

		setClosable(true);
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setIconifiable(true);
		setMaximizable(true);
		setResizable(true);
		setTitle("Lorbelor \\ Fatture Passive Autostrade");
		// Every move or resize writes the new position or size into the static fields shared by
		// all instances.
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

		// Only Nuovo, Modifica and Elimina are disabled by controlla_diritti; the navigation,
		// refresh and filter buttons remain usable without the edit permission.
		jButtonNuovo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/document-new.png"))); // NOI18N
		jButtonNuovo.setText("Nuovo");
		jButtonNuovo.setFocusable(false);
		jButtonNuovo.setName("jButtonNuovo"); // NOI18N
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
		jButtonModifica.setName("jButtonModifica"); // NOI18N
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
		jButtonElimina.setName("jButtonElimina"); // NOI18N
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
		jButtonForm.setName("jButtonForm"); // NOI18N
		jButtonForm.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
		jButtonForm.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonFormActionPerformed(evt);
			}
		});
		jToolBar1.add(jButtonForm);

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

		getContentPane().add(jToolBar1, java.awt.BorderLayout.NORTH);

		jScrollPane5.setName("jScrollPane5"); // NOI18N

		jTabbedPane1.setName("jTabbedPane1"); // NOI18N
		// Switching to the Dettaglio tab resets the inner tab to Documento.
		jTabbedPane1.addChangeListener(new javax.swing.event.ChangeListener() {
			public void stateChanged(javax.swing.event.ChangeEvent evt) {
				jTabbedPane1StateChanged(evt);
			}
		});

		jPanelElenco.setName("jPanelElenco"); // NOI18N
		jPanelElenco.setLayout(new java.awt.BorderLayout());

		p.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
		p.setName("p"); // NOI18N
		p.setLayout(new java.awt.BorderLayout());
		jPanelElenco.add(p, java.awt.BorderLayout.CENTER);

		jTabbedPane1.addTab("Elenco", jPanelElenco);

		jPanelDettaglio.setName("jPanelDettaglio"); // NOI18N
		jPanelDettaglio.setLayout(new java.awt.BorderLayout());

		jPanel2.setName("jPanel2"); // NOI18N
		jPanel2.setLayout(new java.awt.GridBagLayout());

		jPanelScelta.setName("jPanelScelta"); // NOI18N
		jPanelScelta.setLayout(new java.awt.GridBagLayout());

		java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		jPanel2.add(jPanelScelta, gridBagConstraints);

		jPanel6.setBorder(new javax.swing.border.LineBorder(new java.awt.Color(0, 0, 153), 2, true));
		jPanel6.setName("jPanel6"); // NOI18N
		jPanel6.setLayout(new java.awt.GridBagLayout());

		jLabel3.setText("Fattura N°");
		jLabel3.setName("jLabel3"); // NOI18N
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		jPanel6.add(jLabel3, gridBagConstraints);

		jTextNFat.setMinimumSize(new java.awt.Dimension(80, 27));
		jTextNFat.setName("jTextNFat"); // NOI18N
		jTextNFat.setPreferredSize(new java.awt.Dimension(80, 27));
		// Leaving the invoice number field reruns aggiornamento, which fills the numbers and dates
		// derived from it.
		jTextNFat.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(java.awt.event.FocusEvent evt) {
				jTextNFatFocusLost(evt);
			}
		});
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints.insets = new java.awt.Insets(0, 10, 10, 0);
		jPanel6.add(jTextNFat, gridBagConstraints);

		jLabel4.setText("/");
		jLabel4.setName("jLabel4"); // NOI18N
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints.insets = new java.awt.Insets(0, 5, 10, 0);
		jPanel6.add(jLabel4, gridBagConstraints);

		// The invoice year is never typed; aggiornamento and check fill it.
		jTextAnnoFat.setEditable(false);
		jTextAnnoFat.setEnabled(false);
		jTextAnnoFat.setMaximumSize(new java.awt.Dimension(80, 27));
		jTextAnnoFat.setMinimumSize(new java.awt.Dimension(60, 27));
		jTextAnnoFat.setName("jTextAnnoFat"); // NOI18N
		jTextAnnoFat.setPreferredSize(new java.awt.Dimension(60, 27));
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints.insets = new java.awt.Insets(0, 5, 9, 1);
		jPanel6.add(jTextAnnoFat, gridBagConstraints);

		jLabel6.setText("Data Fattura");
		jLabel6.setName("jLabel6"); // NOI18N
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 3;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
		jPanel6.add(jLabel6, gridBagConstraints);

		jLabel1.setText("Competenza dal");
		jLabel1.setName("jLabel1"); // NOI18N
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 4;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
		jPanel6.add(jLabel1, gridBagConstraints);

		jLabel2.setText("al");
		jLabel2.setName("jLabel2"); // NOI18N
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 5;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 10);
		jPanel6.add(jLabel2, gridBagConstraints);

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints.insets = new java.awt.Insets(10, 20, 0, 0);
		jPanel2.add(jPanel6, gridBagConstraints);

		jPanelDettaglio.add(jPanel2, java.awt.BorderLayout.PAGE_START);

		jTabbedPane2.setName("jTabbedPane2"); // NOI18N
		jTabbedPane2.addChangeListener(new javax.swing.event.ChangeListener() {
			public void stateChanged(javax.swing.event.ChangeEvent evt) {
				jTabbedPane2StateChanged(evt);
			}
		});

		jPanel1.setName("jPanel1"); // NOI18N
		jPanel1.setLayout(new java.awt.GridBagLayout());

		jPanel3.setName("jPanel3"); // NOI18N
		jPanel3.setLayout(new java.awt.GridBagLayout());

		jLabelNote.setText("Descrizione");
		jLabelNote.setName("jLabelNote"); // NOI18N
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
		jPanel3.add(jLabelNote, gridBagConstraints);

		jScrollPane1.setName("jScrollPane1"); // NOI18N

		jTextNote.setColumns(60);
		jTextNote.setRows(5);
		jTextNote.setTabSize(6);
		jTextNote.setName("jTextNote"); // NOI18N
		jTextNote.setPreferredSize(new java.awt.Dimension(400, 74));
		jScrollPane1.setViewportView(jTextNote);

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.gridwidth = 7;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
		jPanel3.add(jScrollPane1, gridBagConstraints);

		jLabelCF1.setText("Fornitore");
		jLabelCF1.setName("jLabelCF1"); // NOI18N
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
		jPanel3.add(jLabelCF1, gridBagConstraints);

		jLabelF.setText("** Non definito **");
		jLabelF.setName("jLabelF"); // NOI18N
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
		jPanel3.add(jLabelF, gridBagConstraints);

		jLabelCausale.setText("Causale");
		jLabelCausale.setName("jLabelCausale"); // NOI18N
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
		jPanel3.add(jLabelCausale, gridBagConstraints);

		// Causale, registration number and year, IVA register, protocol and protocol year are
		// read-only and filled by aggiornamento; visualizzazione does not enable them.
		jTextCausale.setEditable(false);
		jTextCausale.setEnabled(false);
		jTextCausale.setMinimumSize(new java.awt.Dimension(80, 27));
		jTextCausale.setName("jTextCausale"); // NOI18N
		jTextCausale.setPreferredSize(new java.awt.Dimension(80, 27));
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints.insets = new java.awt.Insets(0, 10, 10, 0);
		jPanel3.add(jTextCausale, gridBagConstraints);

		jLabel10.setText("Registrazione N°");
		jLabel10.setName("jLabel10"); // NOI18N
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 3;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
		jPanel3.add(jLabel10, gridBagConstraints);

		jTextNReg.setEditable(false);
		jTextNReg.setEnabled(false);
		jTextNReg.setMinimumSize(new java.awt.Dimension(80, 27));
		jTextNReg.setName("jTextNReg"); // NOI18N
		jTextNReg.setPreferredSize(new java.awt.Dimension(80, 27));
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 3;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
		jPanel3.add(jTextNReg, gridBagConstraints);

		jLabel12.setText("/");
		jLabel12.setName("jLabel12"); // NOI18N
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 4;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints.insets = new java.awt.Insets(0, 5, 0, 0);
		jPanel3.add(jLabel12, gridBagConstraints);

		jTextAnnoReg.setEditable(false);
		jTextAnnoReg.setEnabled(false);
		jTextAnnoReg.setMaximumSize(new java.awt.Dimension(80, 30));
		jTextAnnoReg.setMinimumSize(new java.awt.Dimension(60, 27));
		jTextAnnoReg.setName("jTextAnnoReg"); // NOI18N
		jTextAnnoReg.setPreferredSize(new java.awt.Dimension(60, 27));
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 5;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints.insets = new java.awt.Insets(0, 5, 0, 0);
		jPanel3.add(jTextAnnoReg, gridBagConstraints);

		jLabel9.setText("Data Registrazione");
		jLabel9.setName("jLabel9"); // NOI18N
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 6;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
		jPanel3.add(jLabel9, gridBagConstraints);

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints.insets = new java.awt.Insets(10, 0, 0, 0);
		jPanel1.add(jPanel3, gridBagConstraints);

		jPanel4.setName("jPanel4"); // NOI18N
		jPanel4.setLayout(new java.awt.GridBagLayout());

		jTextRegIVA.setEditable(false);
		jTextRegIVA.setEnabled(false);
		jTextRegIVA.setMinimumSize(new java.awt.Dimension(80, 27));
		jTextRegIVA.setName("jTextRegIVA"); // NOI18N
		jTextRegIVA.setPreferredSize(new java.awt.Dimension(80, 27));
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 7;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
		jPanel4.add(jTextRegIVA, gridBagConstraints);

		jLabelRI.setText("** Non definito **");
		jLabelRI.setName("jLabelRI"); // NOI18N
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 7;
		jPanel4.add(jLabelRI, gridBagConstraints);

		jLabel24.setText("Protocollo IVA");
		jLabel24.setName("jLabel24"); // NOI18N
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 3;
		gridBagConstraints.gridy = 6;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
		jPanel4.add(jLabel24, gridBagConstraints);

		jTextProtIVA.setEditable(false);
		jTextProtIVA.setEnabled(false);
		jTextProtIVA.setMinimumSize(new java.awt.Dimension(80, 27));
		jTextProtIVA.setName("jTextProtIVA"); // NOI18N
		jTextProtIVA.setPreferredSize(new java.awt.Dimension(80, 27));
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 3;
		gridBagConstraints.gridy = 7;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
		jPanel4.add(jTextProtIVA, gridBagConstraints);

		jLabel25.setBackground(new java.awt.Color(153, 153, 153));
		jLabel25.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11));
		jLabel25.setText("Dati Rilevazione IVA");
		jLabel25.setName("jLabel25"); // NOI18N
		jLabel25.setOpaque(true);
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 5;
		gridBagConstraints.gridwidth = 5;
		gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
		jPanel4.add(jLabel25, gridBagConstraints);

		jLabel17.setText("Registro IVA");
		jLabel17.setName("jLabel17"); // NOI18N
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 6;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
		jPanel4.add(jLabel17, gridBagConstraints);

		jLabel29.setText("IVA Proporzionale");
		jLabel29.setName("jLabel29"); // NOI18N
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 5;
		gridBagConstraints.gridy = 6;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
		jPanel4.add(jLabel29, gridBagConstraints);

		// The order "Si", "No" matters: costruisci_contabilita maps index 0 to proportional IVA
		// and passes the "Si" test to costruisci_scadenze.
		jComboIVAP.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Si", "No" }));
		jComboIVAP.setMinimumSize(new java.awt.Dimension(33, 27));
		jComboIVAP.setName("jComboIVAP"); // NOI18N
		jComboIVAP.setPreferredSize(new java.awt.Dimension(56, 27));
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 5;
		gridBagConstraints.gridy = 7;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
		jPanel4.add(jComboIVAP, gridBagConstraints);

		jTextAnnoProt.setEditable(false);
		jTextAnnoProt.setEnabled(false);
		jTextAnnoProt.setMinimumSize(new java.awt.Dimension(80, 27));
		jTextAnnoProt.setName("jTextAnnoProt"); // NOI18N
		jTextAnnoProt.setPreferredSize(new java.awt.Dimension(80, 27));
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 4;
		gridBagConstraints.gridy = 7;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
		jPanel4.add(jTextAnnoProt, gridBagConstraints);

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints.insets = new java.awt.Insets(10, 0, 0, 0);
		jPanel1.add(jPanel4, gridBagConstraints);

		jPanel8.setName("jPanel8"); // NOI18N
		jPanel8.setLayout(new java.awt.GridBagLayout());

		jLabel20.setBackground(new java.awt.Color(153, 153, 153));
		jLabel20.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11));
		jLabel20.setText("Pagamento");
		jLabel20.setName("jLabel20"); // NOI18N
		jLabel20.setOpaque(true);
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.gridwidth = 5;
		gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
		jPanel8.add(jLabel20, gridBagConstraints);

		jLabel21.setText("TrattamentoEconomico");
		jLabel21.setName("jLabel21"); // NOI18N
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
		jPanel8.add(jLabel21, gridBagConstraints);

		jTextTE.setMinimumSize(new java.awt.Dimension(80, 27));
		jTextTE.setName("jTextTE"); // NOI18N
		jTextTE.setPreferredSize(new java.awt.Dimension(80, 27));
		// F4 in the treatment field opens the treatment lookup.
		jTextTE.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyPressed(java.awt.event.KeyEvent evt) {
				jTextTEKeyPressed(evt);
			}
		});
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 4;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
		jPanel8.add(jTextTE, gridBagConstraints);

		jLabel22.setText("Coordinate Bancarie Cliente/Fornitore");
		jLabel22.setName("jLabel22"); // NOI18N
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.gridwidth = 3;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
		jPanel8.add(jLabel22, gridBagConstraints);

		jTextIBAN.setMaximumSize(new java.awt.Dimension(250, 30));
		jTextIBAN.setMinimumSize(new java.awt.Dimension(250, 27));
		jTextIBAN.setName("jTextIBAN"); // NOI18N
		jTextIBAN.setPreferredSize(new java.awt.Dimension(250, 27));
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 4;
		gridBagConstraints.gridwidth = 3;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
		jPanel8.add(jTextIBAN, gridBagConstraints);

		jLabel23.setText("Banca Appoggio");
		jLabel23.setName("jLabel23"); // NOI18N
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 4;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
		jPanel8.add(jLabel23, gridBagConstraints);

		jTextBancaAppoggio.setMaximumSize(new java.awt.Dimension(150, 30));
		jTextBancaAppoggio.setMinimumSize(new java.awt.Dimension(150, 27));
		jTextBancaAppoggio.setName("jTextBancaAppoggio"); // NOI18N
		jTextBancaAppoggio.setPreferredSize(new java.awt.Dimension(150, 27));
		// F4 in the bank field opens the bank lookup; costruisci_contabilita later splits this
		// text into bank description and IBAN.
		jTextBancaAppoggio.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyPressed(java.awt.event.KeyEvent evt) {
				jTextBancaAppoggioKeyPressed(evt);
			}
		});
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 4;
		gridBagConstraints.gridy = 4;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
		jPanel8.add(jTextBancaAppoggio, gridBagConstraints);

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 4;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints.insets = new java.awt.Insets(10, 0, 0, 0);
		jPanel1.add(jPanel8, gridBagConstraints);

		jTabbedPane2.addTab("Documento", jPanel1);

		jPanelLista.setName("jPanelLista"); // NOI18N
		jPanelLista.setLayout(new java.awt.BorderLayout());

		jPanelRighe.setBackground(new java.awt.Color(255, 255, 255));
		jPanelRighe.setName("jPanelRighe"); // NOI18N
		jPanelRighe.setPreferredSize(new java.awt.Dimension(800, 200));
		jPanelRighe.setVerifyInputWhenFocusTarget(false);
		jPanelRighe.setLayout(new java.awt.BorderLayout());

		jPanel7.setName("jPanel7"); // NOI18N
		jPanel7.setLayout(new java.awt.BorderLayout());

		jLabel18.setBackground(new java.awt.Color(153, 153, 153));
		jLabel18.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12));
		jLabel18.setText("Sezione Lorbelor in fattura");
		jLabel18.setName("jLabel18"); // NOI18N
		jLabel18.setOpaque(true);
		jPanel7.add(jLabel18, java.awt.BorderLayout.NORTH);

		jScrollPane3.setBackground(new java.awt.Color(255, 255, 255));
		jScrollPane3.setMaximumSize(new java.awt.Dimension(452, 200));
		jScrollPane3.setMinimumSize(new java.awt.Dimension(400, 22));
		jScrollPane3.setName("jScrollPane3"); // NOI18N
		jScrollPane3.setPreferredSize(new java.awt.Dimension(800, 200));

		// Placeholder model; the constructor sets rftm on this table after initComponents returns.
		jTableRighe.setModel(new javax.swing.table.DefaultTableModel(
				new Object [][] {

				},
				new String [] {

				}
				));
		jTableRighe.setName("jTableRighe"); // NOI18N
		jTableRighe.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
		jScrollPane3.setViewportView(jTableRighe);

		jPanel7.add(jScrollPane3, java.awt.BorderLayout.CENTER);

		jPanelRighe.add(jPanel7, java.awt.BorderLayout.CENTER);

		jToolBar2.setRollover(true);
		jToolBar2.setName("jToolBar2"); // NOI18N

		jButtonAggiungiRiga.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/list-add.png"))); // NOI18N
		jButtonAggiungiRiga.setText("Aggiungi Riga");
		jButtonAggiungiRiga.setFocusable(false);
		jButtonAggiungiRiga.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
		jButtonAggiungiRiga.setName("jButtonAggiungiRiga"); // NOI18N
		jButtonAggiungiRiga.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
		jButtonAggiungiRiga.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonAggiungiRigaActionPerformed(evt);
			}
		});
		jToolBar2.add(jButtonAggiungiRiga);

		JButtonEliminaRiga.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/list-remove.png"))); // NOI18N
		JButtonEliminaRiga.setText("Elimina riga Selezionata");
		JButtonEliminaRiga.setFocusable(false);
		JButtonEliminaRiga.setName("JButtonEliminaRiga"); // NOI18N
		JButtonEliminaRiga.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
		JButtonEliminaRiga.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				JButtonEliminaRigaActionPerformed(evt);
			}
		});
		jToolBar2.add(JButtonEliminaRiga);

		jPanelRighe.add(jToolBar2, java.awt.BorderLayout.PAGE_START);

		jPanelLista.add(jPanelRighe, java.awt.BorderLayout.CENTER);

		jPanelMagazzino.setName("jPanelMagazzino"); // NOI18N
		jPanelMagazzino.setLayout(new java.awt.BorderLayout());

		jPanel20.setBackground(new java.awt.Color(255, 255, 204));
		jPanel20.setName("jPanel20"); // NOI18N
		jPanel20.setLayout(new java.awt.GridBagLayout());
		jPanelMagazzino.add(jPanel20, java.awt.BorderLayout.SOUTH);

		jPanelLista.add(jPanelMagazzino, java.awt.BorderLayout.NORTH);

		jTabbedPane2.addTab("Lorbelor", jPanelLista);

		jPanelContabilità.setName("jPanelContabilità"); // NOI18N
		jPanelContabilità.setLayout(new java.awt.BorderLayout());

		jPanelRighe1.setBackground(new java.awt.Color(255, 255, 255));
		jPanelRighe1.setName("jPanelRighe1"); // NOI18N
		jPanelRighe1.setPreferredSize(new java.awt.Dimension(800, 200));
		jPanelRighe1.setVerifyInputWhenFocusTarget(false);
		jPanelRighe1.setLayout(new java.awt.BorderLayout());

		jLabel19.setBackground(new java.awt.Color(153, 153, 153));
		jLabel19.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12));
		jLabel19.setText("Sezione Righe");
		jLabel19.setName("jLabel19"); // NOI18N
		jLabel19.setOpaque(true);
		jPanelRighe1.add(jLabel19, java.awt.BorderLayout.NORTH);

		jScrollPane4.setBackground(new java.awt.Color(255, 255, 255));
		jScrollPane4.setMaximumSize(new java.awt.Dimension(452, 200));
		jScrollPane4.setMinimumSize(new java.awt.Dimension(400, 150));
		jScrollPane4.setName("jScrollPane4"); // NOI18N
		jScrollPane4.setPreferredSize(new java.awt.Dimension(800, 200));

		jTablePNRighe.setModel(new javax.swing.table.DefaultTableModel(
				new Object [][] {

				},
				new String [] {

				}
				));
		jTablePNRighe.setName("jTablePNRighe"); // NOI18N
		jScrollPane4.setViewportView(jTablePNRighe);

		jPanelRighe1.add(jScrollPane4, java.awt.BorderLayout.CENTER);

		jPanel10.setName("jPanel10"); // NOI18N
		jPanel10.setLayout(new java.awt.BorderLayout());

		// The "+" below the prima nota table adds a row through jButtonAddRigaRow1ActionPerformed.
		jButtonAddRigaRow1.setText("+");
		jButtonAddRigaRow1.setName("jButtonAddRigaRow1"); // NOI18N
		jButtonAddRigaRow1.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonAddRigaRow1ActionPerformed(evt);
			}
		});
		jPanel10.add(jButtonAddRigaRow1, java.awt.BorderLayout.EAST);

		jPanelRighe1.add(jPanel10, java.awt.BorderLayout.SOUTH);

		jPanelContabilità.add(jPanelRighe1, java.awt.BorderLayout.NORTH);

		jPanel5.setName("jPanel5"); // NOI18N
		jPanel5.setLayout(new java.awt.GridBagLayout());

		jLabel7.setText("Totale Imponibile");
		jLabel7.setName("jLabel7"); // NOI18N
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
		jPanel5.add(jLabel7, gridBagConstraints);

		// The totals are read-only; only calcola_totali and riempi_campi write them.
		jTextTotImponibile.setEditable(false);
		jTextTotImponibile.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11));
		jTextTotImponibile.setMinimumSize(new java.awt.Dimension(100, 20));
		jTextTotImponibile.setName("jTextTotImponibile"); // NOI18N
		jTextTotImponibile.setPreferredSize(new java.awt.Dimension(100, 27));
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
		jPanel5.add(jTextTotImponibile, gridBagConstraints);

		jLabel8.setText("Totale IVA");
		jLabel8.setName("jLabel8"); // NOI18N
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
		jPanel5.add(jLabel8, gridBagConstraints);

		jTextTotIVA.setEditable(false);
		jTextTotIVA.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11));
		jTextTotIVA.setMinimumSize(new java.awt.Dimension(100, 20));
		jTextTotIVA.setName("jTextTotIVA"); // NOI18N
		jTextTotIVA.setPreferredSize(new java.awt.Dimension(100, 27));
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
		jPanel5.add(jTextTotIVA, gridBagConstraints);

		jLabel11.setText("Totale a Pagare");
		jLabel11.setName("jLabel11"); // NOI18N
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
		jPanel5.add(jLabel11, gridBagConstraints);

		jTextTot.setEditable(false);
		jTextTot.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11));
		jTextTot.setMinimumSize(new java.awt.Dimension(100, 20));
		jTextTot.setName("jTextTot"); // NOI18N
		jTextTot.setPreferredSize(new java.awt.Dimension(100, 27));
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
		jPanel5.add(jTextTot, gridBagConstraints);

		jPanelContabilità.add(jPanel5, java.awt.BorderLayout.SOUTH);

		jPanelIva.setBackground(new java.awt.Color(255, 255, 255));
		jPanelIva.setName("jPanelIva"); // NOI18N
		jPanelIva.setLayout(new java.awt.BorderLayout());

		jLabel26.setBackground(new java.awt.Color(153, 153, 153));
		jLabel26.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12));
		jLabel26.setText("Sezione IVA");
		jLabel26.setName("jLabel26"); // NOI18N
		jLabel26.setOpaque(true);
		jPanelIva.add(jLabel26, java.awt.BorderLayout.NORTH);

		jScrollPane2.setMaximumSize(new java.awt.Dimension(452, 150));
		jScrollPane2.setMinimumSize(new java.awt.Dimension(400, 150));
		jScrollPane2.setName("jScrollPane2"); // NOI18N
		jScrollPane2.setPreferredSize(new java.awt.Dimension(800, 150));

		jTablePNIva.setModel(new javax.swing.table.DefaultTableModel(
				new Object [][] {

				},
				new String [] {

				}
				));
		jTablePNIva.setName("jTablePNIva"); // NOI18N
		jScrollPane2.setViewportView(jTablePNIva);

		jPanelIva.add(jScrollPane2, java.awt.BorderLayout.CENTER);

		jPanel11.setName("jPanel11"); // NOI18N
		jPanel11.setLayout(new java.awt.BorderLayout());

		// The "+" below the IVA table adds a hand-made IVA row.
		jButtonAddIVARow.setText("+");
		jButtonAddIVARow.setName("jButtonAddIVARow"); // NOI18N
		jButtonAddIVARow.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonAddIVARowActionPerformed(evt);
			}
		});
		jPanel11.add(jButtonAddIVARow, java.awt.BorderLayout.EAST);

		jPanelIva.add(jPanel11, java.awt.BorderLayout.SOUTH);

		jPanelContabilità.add(jPanelIva, java.awt.BorderLayout.CENTER);

		jTabbedPane2.addTab("Contabilità", jPanelContabilità);

		jPanelDettaglio.add(jTabbedPane2, java.awt.BorderLayout.CENTER);

		jTabbedPane1.addTab("Dettaglio", jPanelDettaglio);

		jScrollPane5.setViewportView(jTabbedPane1);

		getContentPane().add(jScrollPane5, java.awt.BorderLayout.CENTER);

		// pack gives a first size; the constructor then applies the saved size and position.
		pack();
	}//GEN-END:initComponents

	private void jButtonSalvaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonSalvaActionPerformed
		// Both paths validate with check, rebuild the invoice with costruisci, then insert or
		// update; on success they leave edit mode, reload the list, reselect its first row and
		// return to Elenco, and on failure they stay in edit mode with a message.
		if( in_new ){
			if( check() ){
				costruisci();
				boolean check2 = fpa_selezione.inserisci(false);
				if(check2){
					in_new = false;
					in_modifica = false;
					filtra();
					formatta();
					visualizzazione();
					jTabbedPane1.setSelectedIndex(0);
				} else {
					JOptionPane.showMessageDialog(this, "Si è verificato un errore al momento dell'inserimento dei dati nel database,"
							+ "\nRicontrollare i campi riempiti e non."
							+ "\nSe il problema persiste contattare Zentrix");
				}
			}
		} else {
			if( check() ){
				costruisci();
				boolean check2 = fpa_selezione.modifica(false);
				if( check2 ){
					in_modifica = false;
					filtra();
					formatta();
					visualizzazione();
					jTabbedPane1.setSelectedIndex(0);
				} else {
					JOptionPane.showMessageDialog(this, "Si è verificato un errore al momento della modifica dei dati nel database,"
							+ "\nRicontrollare i campi riempiti e non."
							+ "\nSe il problema persiste contattare Zentrix");
				}
			}
		}
	}//GEN-LAST:event_jButtonSalvaActionPerformed

	private void jButtonAnnullaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonAnnullaActionPerformed
		MyTrace.log.info ("MyFPAutostrade ANNULLA RICHIESTO");
		// "Yes" discards the edits. The fields are
		// not reloaded until another row is selected.
		int res = javax.swing.JOptionPane.showConfirmDialog(this, "Abbandonare le modifiche?");
		// Choosing No or Cancel keeps the window in edit mode.
		if(res == javax.swing.JOptionPane.YES_OPTION){
			in_new = false;
			in_modifica = false;
			visualizzazione();
			jTabbedPane1.setSelectedIndex(0);
		}
		MyTrace.log.info ("MyFPAutostrade ANNULLA EFFETTUATO");
	}//GEN-LAST:event_jButtonAnnullaActionPerformed

	private void jButtonNuovoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonNuovoActionPerformed
		// Clearing the selection first makes valueChanged receive -1, which loads nothing, so the
		// blank form is not overwritten; the registration is created later, on the first
		// costruisci.
		MyTrace.log.info ("MyFPAutostrade NUOVO RICHIESTO");
		in_new = true;
		jTableFPA.getSelectionModel().clearSelection();
		azzera();
		fpa_selezione = new FPAutostrade();
		fpa_selezione.setInsieme_righe_fpa(new InsiemeRigheFPA());
		fpa_selezione.setInsieme_righe_fpa_da_eliminare(new InsiemeRigheFPA());
		in_modifica=true;
		// in_modifica is already true when the Dettaglio tab opens, and the outer tab listener
		// resets the inner tab to Documento.
		jTabbedPane1.setSelectedIndex(1);
		visualizzazione();
		MyTrace.log.info ("MyFPAutostrade NUOVO APERTO");
	}//GEN-LAST:event_jButtonNuovoActionPerformed

	private void jButtonModificaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonModificaActionPerformed
		MyTrace.log.info ("MyFPAutostrade MODIFICA RICHIESTO");
		// An invoice without a database id cannot be edited; with no invoice selected at all the
		// edit mode opens anyway.
		if (fpa_selezione != null && fpa_selezione.getId() == 0) return;
		in_modifica = true;
		visualizzazione();
		if (jTabbedPane1.getSelectedIndex()==0){
			jTabbedPane1.setSelectedIndex(1);
		}
		MyTrace.log.info ("MyFPAutostrade MODIFICA APERTO");
	}//GEN-LAST:event_jButtonModificaActionPerformed

	private void jButtonEliminaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonEliminaActionPerformed
	}//GEN-LAST:event_jButtonEliminaActionPerformed

	private void jButtonFormActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonFormActionPerformed
		// The wait cursor covers creating and showing the properties window.
		setCursor(new java.awt.Cursor(java.awt.Cursor.WAIT_CURSOR));
		MyProprietaFrame oggetto = new MyProprietaFrame();
		getDesktopPane().add(oggetto);
		oggetto.setLocation(200, 0);
		oggetto.setVisible(true);
		oggetto.moveToFront();
		setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
	}//GEN-LAST:event_jButtonFormActionPerformed

	private void jButtonFirstActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonFirstActionPerformed
		// These buttons change the selection in view indexes; each change fires valueChanged,
		// which loads the invoice.
		if (jTableFPA.getRowCount() != 0)
			jTableFPA.getSelectionModel().setSelectionInterval(0,0);
	}//GEN-LAST:event_jButtonFirstActionPerformed

	private void jButtonPreviousActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonPreviousActionPerformed
		try{
			//recupero la selezione corrente
			if ((jTableFPA.getSelectedRow() > 0) && fpatm.getRowCount() != 0)
				jTableFPA.getSelectionModel().setSelectionInterval(jTableFPA.getSelectedRow()-1,jTableFPA.getSelectedRow()-1);
		} catch(Exception err){
			MyTrace.log.severe("RAGGIUNTO PRIMO");
			err.printStackTrace();
		}
	}//GEN-LAST:event_jButtonPreviousActionPerformed

	private void jButtonNextActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonNextActionPerformed
		try{
			//recupero la selezione corrente
			if(jTableFPA.getSelectedRow() < jTableFPA.getRowCount()-1)
				jTableFPA.getSelectionModel().setSelectionInterval(jTableFPA.getSelectedRow()+1,jTableFPA.getSelectedRow()+1);
		} catch (Exception err){
			MyTrace.log.severe("RAGGIUNTO ULTIMO");
			err.printStackTrace();
		}
	}//GEN-LAST:event_jButtonNextActionPerformed

	private void jButtonLastActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonLastActionPerformed
		if(jTableFPA.getRowCount() != 0)
			jTableFPA.getSelectionModel().setSelectionInterval(jTableFPA.getRowCount()-1, jTableFPA.getRowCount()-1);
	}//GEN-LAST:event_jButtonLastActionPerformed

	private void jButtonRefreshActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonRefreshActionPerformed
		// Reloads from the database, reselects the first row and refreshes the enabled state.
		filtra();
		formatta();
		visualizzazione();
	}//GEN-LAST:event_jButtonRefreshActionPerformed

	private void jButtonFiltraActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonFiltraActionPerformed
		//Attiva o disattiva la riga dei filtri
		if( !in_filter ){
			in_filter = true;
			String[] a_ric = {"","","","","",""};
			fpafm.addRow (a_ric);
			fixedScroll.setViewportView(fixedTable);
			fixedScroll.setPreferredSize(new Dimension(400,65));
			p.add(fixedScroll, BorderLayout.NORTH);
			p.repaint();
			this.repaint();
			fixedTable.setCellSelectionEnabled(true);			  	 
			fixedTable.changeSelection(0,0,false,false);
			fixedTable.requestFocus();
		} else  {
			//Non filtrare
			in_filter = false;
			// Turning it off drops the search row and model, removes the sorter's filter and
			// resets each column filter to match-all, so the next activation starts clean.
			fpafm.deleteRow();
			fpafm = new FPAFixedModel();
			
			fixedTable.setModel(fpafm);
			fixedScroll.setViewportView(fixedTable);
			fixedScroll.setPreferredSize(new Dimension(400,25));
			sorter.setRowFilter(null);		
			for (int i = 0; i < andFilters.size(); i++) {
				andFilters.set(i, RowFilter.<FPATableModel,Object>regexFilter("(?i)", i));
			}
			p.add(fixedScroll, BorderLayout.NORTH);
			p.repaint();
			this.repaint();
		}
		// The filter table may have a new model, so widths, renderers and the TextEditor are set
		// again.
		formatta();
	}//GEN-LAST:event_jButtonFiltraActionPerformed

	private void jButtonCleanActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonCleanActionPerformed
		// Only acts while the filter row is shown: it clears the sorter filter, puts in a new
		// blank search row and rebuilds andFilters as match-all filters, one per column.
		if( in_filter ){
			in_filter = true;
			sorter.setRowFilter(null);
			String[] a_ric = {"","","","","",""};
			fpafm = new FPAFixedModel();
			fixedTable.setModel(fpafm);
			fpafm.addRow (a_ric);
			andFilters = new ArrayList<RowFilter<FPATableModel,Object>>();
			for (int i=0;i<fpatm.getColumnCount();i++){
				RowFilter<FPATableModel, Object>  rf_local = RowFilter.regexFilter("(?i)" , i);
				andFilters.add(i,rf_local);
			}
			fixedScroll.setViewportView(fixedTable);
			fixedScroll.setPreferredSize(new Dimension(400,65));
			p.add(fixedScroll, BorderLayout.NORTH); 
			p.repaint();
			this.repaint();
		}
		formatta();
	}//GEN-LAST:event_jButtonCleanActionPerformed

	private void jTextNFatFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_jTextNFatFocusLost
		// Any change to the invoice number may change the derived registration and protocol data.
		aggiornamento();
	}//GEN-LAST:event_jTextNFatFocusLost

	private void jTextTEKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_jTextTEKeyPressed
		int keyCode = evt.getKeyCode();
		//F4
		if(keyCode==java.awt.event.KeyEvent.VK_F4 && !f_te_open){
			MyTrattamentoEconomico oggetto = new MyTrattamentoEconomico();
			oggetto.chiamante=this;
			getDesktopPane().add(oggetto);
			oggetto.setVisible(true);
			oggetto.moveToFront();
			f_te_open = true;
		}
	}//GEN-LAST:event_jTextTEKeyPressed

	private void jTextBancaAppoggioKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_jTextBancaAppoggioKeyPressed
		int keyCode = evt.getKeyCode();
		//F4
		if(keyCode==java.awt.event.KeyEvent.VK_F4 && !f_ba_open){
			MyBanche oggetto = new MyBanche();
			oggetto.chiamante=this;
			getDesktopPane().add(oggetto);
			oggetto.setVisible(true);
			oggetto.moveToFront();
			f_ba_open = true;
		}
	}//GEN-LAST:event_jTextBancaAppoggioKeyPressed

	private void jButtonAddRigaRow1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonAddRigaRow1ActionPerformed
		// Pending edits are committed before the new row is added, so they are not lost when the
		// model gets its data again.
		if (jTablePNIva.getCellEditor() != null ){
			jTablePNIva.getCellEditor().stopCellEditing();}
		if (jTablePNRighe.getCellEditor() != null ){
			jTablePNRighe.getCellEditor().stopCellEditing();}
		if (jTableRighe.getCellEditor() != null ){
			jTableRighe.getCellEditor().stopCellEditing();}
		PNRiga temp = new PNRiga();
		temp.setSegno(1);
		// Needs fpa_selezione to have a registration; costruisci creates it when the user leaves
		// the Documento tab, which happens before the Contabilità tab is shown.
		temp.setR(fpa_selezione.getR());
		if (!in_new){
			temp.setId_registro(fpa_selezione.getR().getIdregistro());
		}

		//Conto della contropartita abituale del fornitore
		temp.setId_conto(fpa_selezione.getR().getAnagrafica().getId_contropartita_abituale());

		// Competence start and end are both the document date.
		temp.setInizio_competenza(fpa_selezione.getR().getData_doc());
		temp.setFine_competenza(fpa_selezione.getR().getData_doc());
		// A null or empty set is replaced with a new one before the row is added.
		if (fpa_selezione.getR().getInsieme_righe()==null || fpa_selezione.getR().getInsieme_righe().vettoreRPN.size()==0){
			fpa_selezione.getR().setInsieme_righe(new InsiemePNRiga());
		}
		fpa_selezione.getR().getInsieme_righe().vettoreRPN.add(temp);
		pnr_tm.setDataPNRiga(fpa_selezione.getR().getInsieme_righe().vettoreRPN);
	}//GEN-LAST:event_jButtonAddRigaRow1ActionPerformed

	private void jButtonAddIVARowActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonAddIVARowActionPerformed
		PNIva temp = new PNIva();
		// A hand-made IVA row starts with no rate, segno 1 and a zero amount, and gets the
		// registration's IVA register and the IVA account of its causale.
		temp.setId_aliquota(0);
		if (!in_new){
			temp.setId_registro(fpa_selezione.getR().getIdregistro());
		}
		temp.setSegno(1);
		temp.setImporto_riga(new Money (BigDecimal.ZERO));
		temp.setR(fpa_selezione.getR());
		RegistriIVA ri = new RegistriIVA();
		ri.seleziona(fpa_selezione.getR().getId_registro_iva());
		temp.setId_registro_iva(ri.getIdRegistro());
		Conto5 c = new Conto5();
		c.seleziona(fpa_selezione.getR().getCc().getId_conto_iva());
		temp.setC(c);
		temp.setId_conto(c.getId());
		// When it is the first IVA row its amount is the whole document total, and a new empty IVA
		// set is put on the registration before the row is added.
		if(fpa_selezione.getR().getInsieme_iva()==null || fpa_selezione.getR().getInsieme_iva().vettoreIVAPN.isEmpty()){
			temp.setImporto_riga(fpa_selezione.getR().getImporto_doc());
			fpa_selezione.getR().setInsieme_iva(new InsiemePNIva());
		}
		fpa_selezione.getR().getInsieme_iva().vettoreIVAPN.add(temp);
		pni_tm.setDataPNIva(fpa_selezione.getR().getInsieme_iva().vettoreIVAPN);
	}//GEN-LAST:event_jButtonAddIVARowActionPerformed

	private void jTabbedPane1StateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_jTabbedPane1StateChanged
		if( jTabbedPane1.getSelectedIndex()==1 ){
			jTabbedPane2.setSelectedIndex(0);
		}
	}//GEN-LAST:event_jTabbedPane1StateChanged

	private void posizione_finestra(java.awt.event.ComponentEvent evt) {//GEN-FIRST:event_posizione_finestra
		posizione_finestra=this.getLocation();
	}//GEN-LAST:event_posizione_finestra

	private void finestra_ridimensionata(java.awt.event.ComponentEvent evt) {//GEN-FIRST:event_finestra_ridimensionata
		System.out.println("::"+this.getSize());
		dimensione_finestra = this.getSize();
	}//GEN-LAST:event_finestra_ridimensionata

	private void jTabbedPane2StateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_jTabbedPane2StateChanged
		stop_edit();
		// Leaving Documento while editing commits cell edits, validates and rebuilds; if check
		// fails the inner tab goes back to Documento, which fires this listener again with index 0
		// and does nothing more.
		if ((jTabbedPane2.getSelectedIndex()!=0) && (in_new || in_modifica)){
			if (check()) {
				costruisci();
			}
			else{
				jTabbedPane2.setSelectedIndex(0);
			}
		}
	}//GEN-LAST:event_jTabbedPane2StateChanged

	private void jButtonAggiungiRigaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonAggiungiRigaActionPerformed
		stop_edit();
		RigaFPA riga = new RigaFPA();
		// Lines of a saved invoice point to its id; lines of a new invoice get none here.
		if(!in_new){
			riga.setId_fpa(fpa_selezione.getId());
		}
		// A null or empty line set is replaced along with the set of lines to delete.
		if(fpa_selezione.getInsieme_righe_fpa()==null || fpa_selezione.getInsieme_righe_fpa().vettoreRigheFPA.isEmpty() ){
			fpa_selezione.setInsieme_righe_fpa(new InsiemeRigheFPA());
			fpa_selezione.setInsieme_righe_fpa_da_eliminare(new InsiemeRigheFPA());
		}
		fpa_selezione.getInsieme_righe_fpa().vettoreRigheFPA.add(riga);
		rftm.setDataFPV(fpa_selezione.getInsieme_righe_fpa().vettoreRigheFPA);
		jTableRighe.setModel(rftm);
	}//GEN-LAST:event_jButtonAggiungiRigaActionPerformed

	/**
	 * Selected row of jTableRighe, kept by the selection listener added in formatta; -1 when no
	 * line is selected.
	 */
	int index_ro;
	private void JButtonEliminaRigaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_JButtonEliminaRigaActionPerformed
		// The number in the message is the zero-based index_ro.
		int res = JOptionPane.showConfirmDialog(this,"Sei sicuro di voler eliminare la riga numero"+index_ro+" selezionata?");
		if (res==JOptionPane.YES_OPTION){
			RigaFPA riga_fpa = (RigaFPA)fpa_selezione.getInsieme_righe_fpa().vettoreRigheFPA.elementAt(index_ro); 
			// In edit mode the line moves to the deletion set and out of the list; the table is
			// then refreshed and the invoice rebuilt so totals follow the removal.
			if(in_modifica){
				fpa_selezione.getInsieme_righe_fpa_da_eliminare().vettoreRigheFPA.add(riga_fpa);
				fpa_selezione.getInsieme_righe_fpa().vettoreRigheFPA.removeElementAt(index_ro);
			}
			rftm.setDataFPV(fpa_selezione.getInsieme_righe_fpa().vettoreRigheFPA);
			jTableRighe.setModel(rftm);
			costruisci();
		}
		
	}//GEN-LAST:event_JButtonEliminaRigaActionPerformed

	/**
	 * @param args the command line arguments
	 */
	public static void main(String args[]) {
		// Builds the frame on the event dispatch thread.
		java.awt.EventQueue.invokeLater(new Runnable() {
			public void run() {
				new MyTraFattureAutostrade().setVisible(true);
			}
		});
	}

	// Variables declaration - do not modify//GEN-BEGIN:variables
	private javax.swing.JButton JButtonEliminaRiga;
	private javax.swing.ButtonGroup buttonGroup1;
	private javax.swing.JButton jButtonAddIVARow;
	private javax.swing.JButton jButtonAddRigaRow1;
	private javax.swing.JButton jButtonAggiungiRiga;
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
	private javax.swing.JComboBox jComboIVAP;
	private javax.swing.JLabel jLabel1;
	private javax.swing.JLabel jLabel10;
	private javax.swing.JLabel jLabel11;
	private javax.swing.JLabel jLabel12;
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
	private javax.swing.JLabel jLabel29;
	private javax.swing.JLabel jLabel3;
	private javax.swing.JLabel jLabel4;
	private javax.swing.JLabel jLabel6;
	private javax.swing.JLabel jLabel7;
	private javax.swing.JLabel jLabel8;
	private javax.swing.JLabel jLabel9;
	private javax.swing.JLabel jLabelCF1;
	private javax.swing.JLabel jLabelCausale;
	private javax.swing.JLabel jLabelF;
	private javax.swing.JLabel jLabelNote;
	private javax.swing.JLabel jLabelRI;
	private javax.swing.JPanel jPanel1;
	private javax.swing.JPanel jPanel10;
	private javax.swing.JPanel jPanel11;
	private javax.swing.JPanel jPanel2;
	private javax.swing.JPanel jPanel20;
	private javax.swing.JPanel jPanel3;
	private javax.swing.JPanel jPanel4;
	private javax.swing.JPanel jPanel5;
	private javax.swing.JPanel jPanel6;
	private javax.swing.JPanel jPanel7;
	private javax.swing.JPanel jPanel8;
	private javax.swing.JPanel jPanelContabilità;
	private javax.swing.JPanel jPanelDettaglio;
	private javax.swing.JPanel jPanelElenco;
	private javax.swing.JPanel jPanelIva;
	private javax.swing.JPanel jPanelLista;
	private javax.swing.JPanel jPanelMagazzino;
	private javax.swing.JPanel jPanelRighe;
	private javax.swing.JPanel jPanelRighe1;
	private javax.swing.JPanel jPanelScelta;
	private javax.swing.JScrollPane jScrollPane1;
	private javax.swing.JScrollPane jScrollPane2;
	private javax.swing.JScrollPane jScrollPane3;
	private javax.swing.JScrollPane jScrollPane4;
	private javax.swing.JScrollPane jScrollPane5;
	private javax.swing.JToolBar.Separator jSeparator1;
	private javax.swing.JToolBar.Separator jSeparator2;
	private javax.swing.JToolBar.Separator jSeparator3;
	private javax.swing.JTabbedPane jTabbedPane1;
	private javax.swing.JTabbedPane jTabbedPane2;
	public javax.swing.JTable jTablePNIva;
	public javax.swing.JTable jTablePNRighe;
	public javax.swing.JTable jTableRighe;
	private javax.swing.JTextField jTextAnnoFat;
	private javax.swing.JTextField jTextAnnoProt;
	private javax.swing.JTextField jTextAnnoReg;
	public javax.swing.JTextField jTextBancaAppoggio;
	public javax.swing.JTextField jTextCausale;
	private javax.swing.JTextField jTextIBAN;
	private javax.swing.JTextField jTextNFat;
	private javax.swing.JTextField jTextNReg;
	private javax.swing.JTextArea jTextNote;
	private javax.swing.JTextField jTextProtIVA;
	private javax.swing.JTextField jTextRegIVA;
	public javax.swing.JTextField jTextTE;
	private javax.swing.JTextField jTextTot;
	private javax.swing.JTextField jTextTotIVA;
	private javax.swing.JTextField jTextTotImponibile;
	private javax.swing.JToolBar jToolBar1;
	private javax.swing.JToolBar jToolBar2;
	private javax.swing.JPanel p;
	// End of variables declaration//GEN-END:variables


	public void valueChanged(ListSelectionEvent e) {
		//Preleviamo la riga selezionata
		int viewRow = jTableFPA.getSelectedRow();
		// The start value is larger than any row count, so when the filter row is shown and
		// nothing is selected the range test below fails and nothing is loaded.
		int modelRow = 1000000000;
		//Converto l'indice
		if( in_filter ){
			if ( viewRow >= 0 ){
				modelRow =  jTableFPA.convertRowIndexToModel(viewRow);
			}
		} else {
			// Without the filter row the view index is used directly as the model index; with it,
			// convertRowIndexToModel maps through the sorter.
			modelRow=viewRow;
		}

		//Visualizzare la selezione.
		if(modelRow <= fpatm.getRowCount()-1 && modelRow >= 0){
			seleziona(modelRow);
		}
	}

	/**
	 * Date field whose focus loss strips spaces from the text and then reruns aggiornamento; it
	 * replaces DateField's own focusLost without calling it.
	 */
	class DateFieldLocal extends DateField {
		public DateFieldLocal(JFormattedTextField.AbstractFormatter formatter) {
			super(formatter);
		}

		public void focusLost(FocusEvent e) {
			//Tolgo gli spazi e ricalcolo registrazione e protocollo
			setText(getText().replaceAll(" ", ""));
			aggiornamento();
		}
	}

	/**
	 * Supplier field whose focus loss completes the code and then fills the supplier's name,
	 * economic treatment code, IBAN of its first bank account and, when it has one, its bank
	 * description; it also writes the supplier into fpa_selezione, so an invoice must already be
	 * selected or created.
	 */
	class ClientiFornitoriFieldLocal extends ClientiFornitoriField {
		public ClientiFornitoriFieldLocal(JInternalFrame frame, String t) {
			super(frame, t);
		}

		public void focusLost(java.awt.event.FocusEvent evt) {
			completaAutomaticamente();
			getAnagrafica().seleziona_dettagli();
			jLabelF.setText(getAnagrafica().getRagione_sociale());
			jTextTE.setText(getAnagrafica().getTrattamento_economico_codice());
			//COORDINATE BANCARIE DI DEFAULT: prendo la prima che trovo
			if(getAnagrafica().getInsieme_cc()!=null && !getAnagrafica().getInsieme_cc().vettoreCC.isEmpty()){
				jTextIBAN.setText(((ContoCorrente)getAnagrafica().getInsieme_cc().vettoreCC.elementAt(0)).getIban());
			}
			if(getAnagrafica().getId_anag_banche()!=0){
				jTextBancaAppoggio.setText(getAnagrafica().getDesc_banca());

			}
			fpa_selezione.setA_fornitore(getAnagrafica());
			fpa_selezione.setId_a_fornitore(getAnagrafica().getIdanag());
		}
	};

	/**
	 * Editor of the filter row; newFilter runs for the column being edited and applies the typed
	 * text either to the in-memory sorter or to a new database query.
	 */
	public class TextEditor extends RicercaCellEditor {
		RowFilter<FPATableModel, Object>  rf_local = null;

		public void newFilter (int col) {
			if (!non_tutte_le_righe){
				try {
					// Case-insensitive regex on one column, combined with the other columns'
					// filters: "12" in column 0 and "2023" in column 1 keep only rows matching
					// both; an invalid pattern is reported and the previous filters stay in place.
					rf_local = RowFilter.regexFilter("(?i)" + tf.getText(), col);
					andFilters.set(col,rf_local);
				} catch (java.util.regex.PatternSyntaxException e) {
					Funzioni.inviaBugPerEmail(e);
					Funzioni.LogStackTrace(e);
					return;
				}
				rf = RowFilter.andFilter(andFilters);
				sorter.setRowFilter(rf);
				formatta();
			} else {
				//Non ho tutte le righe in memoria: filtro sul database
				String where = " WHERE 1 ";
				if( col == 0){
					where+=" AND mtra_fpa.numero_fattura LIKE '%"+escape(tf.getText())+"%'";
				}
				if( col == 1){
					where+=" AND mtra_fpa.anno_fattura LIKE '%"+escape(tf.getText())+"%'";
				}
				if( col == 2){
					where+=" AND mtra_fpa.data_fattura Like '%"+escape(fda.gira_data(tf.getText()))+"%'";
				}
				// The same order and limit as filtra, with table-qualified column names.
				String order_by = " ORDER BY mtra_fpa.data_fattura DESC, mtra_fpa.numero_fattura DESC  LIMIT 0,"+Configurazioni.righe_ricerca;
				insieme_fpa.caricamento(where,order_by);
				fpatm.setDataFPV(insieme_fpa.vettoreFPA);
				formatta();
			}
		}

		//Raddoppia apici e barre perche' il testo resti dentro la stringa SQL
		private String escape(String s) {
			// Example: a'b\c becomes a''b\\c; null is returned unchanged.
			return s == null ? null : s.replace("\\", "\\\\").replace("'", "''");
		}
	}

	public class TextPNRigaEditor extends TextInsertEditor {
		/**
		 * col_row has the form "column_row", so "0_3" is column 0, row 3; the lookup uses the
		 * table's selected row rather than the parsed one.
		 */
		public void chiama_aiuto(String col_row){
			String[] a = col_row.split("_");
			int col = Integer.parseInt(a[0]);
			int row = Integer.parseInt(a[1]);
			aiuto_riga(jTablePNRighe.getSelectedRow(),col);
			getCellEditorValue();
		}

		/**
		 * Al focusLost sulla colonna del conto ne scrive codice e descrizione (anche da alias);
		 * sulla colonna dell'importo ricostruisce la fattura
		 * @param col_row
		 */
		public void azione_focus_lost(String col_row){
			String[] a = col_row.split("_");
			int col = Integer.parseInt(a[0]);
			int row = Integer.parseInt(a[1]);
			
			String[] b=null;
			if(col==0){
				try{
					b = f.descrizione_conto_da_alias(tf.getText());
					if (b != null && b[0] != null && !b[0].equals("")){
						MyTrace.log.info("FOCUS LOST ho scritto un alias:>   "+col+ " "+row+"   testo: "+tf.getText()+"   "+b[0]+"  "+b[1]);
					}
					else{
						b = new String[2];
						b[1] = f.descrizione_conto(tf.getText());
						b[0] = tf.getText();
					}
					jTablePNRighe.setValueAt(b[1], row, col);
					jTablePNRighe.setValueAt(b[0], row, col+1);

				}catch (Exception e){

				}
			}
			if (col == 3 ){
				costruisci();
			}
			getCellEditorValue();
		}
	}

	/**
	 * IVA-table editor: its lookup opens the rate window, and leaving column 2 only recomputes the
	 * totals, without rebuilding the registration.
	 */
	public class TextIVAEditor extends TextInsertEditor {
		public void chiama_aiuto(String col_row){
			String[] a = col_row.split("_");
			int col = Integer.parseInt(a[0]);
			int row = Integer.parseInt(a[1]);
			System.out.println("chiamaaiuto "+col+" "+row);
			aiuto_iva(jTablePNIva.getSelectedRow(),col);
			getCellEditorValue();
		}

		/**
		 * Al focusLost sulla colonna dell'imposta ricalcola i totali
		 * @param col_row
		 */
		public void azione_focus_lost(String col_row){
			String[] a = col_row.split("_");
			int col = Integer.parseInt(a[0]);
			int row = Integer.parseInt(a[1]);
			if(col==2){
				calcola_totali();
			}
			getCellEditorValue();
		}
	}




	/**
	 * Invoice-line editor: its lookup opens the telepass vehicle list, and leaving any cell
	 * commits the value before rebuilding the invoice, so the new value is included.
	 */
	public class TextROEditor extends TextInsertEditor {
		public void chiama_aiuto(String col_row){
			String[] a = col_row.split("_");
			int col = Integer.parseInt(a[0]);
			int row = Integer.parseInt(a[1]);
			System.out.println("chiamaaiuto "+col+" "+row);
			aiuto_righe_autostrade(jTableRighe.getSelectedRow(),col);
			getCellEditorValue();
		}

		/**
		 * Al focusLost su una riga ricostruisce la fattura
		 * @param col_row
		 */
		public void azione_focus_lost(String col_row){
			String[] a = col_row.split("_");
			int col = Integer.parseInt(a[0]);
			int row = Integer.parseInt(a[1]);

			getCellEditorValue();
			costruisci();
		}
	}
	
	/**
	 * Empty methods needed by MouseListener and InternalFrameListener; the constructor registers
	 * this frame only as a selection listener on the list.
	 */
	public void mouseClicked(MouseEvent e) { }
	public void mousePressed(MouseEvent e) {}
	public void mouseReleased(MouseEvent e) {}
	public void mouseEntered(MouseEvent e) {}
	public void mouseExited(MouseEvent e) {}
	public void internalFrameOpened(InternalFrameEvent e) {}
	public void internalFrameClosing(InternalFrameEvent e) {}
	public void internalFrameClosed(InternalFrameEvent e) {}
	public void internalFrameIconified(InternalFrameEvent e) {}
	public void internalFrameDeiconified(InternalFrameEvent e) {}
	public void internalFrameActivated(InternalFrameEvent e) {}
	public void internalFrameDeactivated(InternalFrameEvent e) {}
}
