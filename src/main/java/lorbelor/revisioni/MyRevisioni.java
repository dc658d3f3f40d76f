/*
 * Internal window that lists rows of mtra_revisioni with abilita='1' and edits them on a detail
 * tab. The constructor loads records through InsiemeRevisioni into RevisioniTableModel. They are
 * shown in a sorted JTable, under a one-row search table (fixedTable) whose cells set per-column
 * regex filters that are AND-ed into the shared sorter. Selecting a row calls seleziona, which
 * loads the matching Revisione and its Mezzo and copies them into the detail fields. The flags
 * in_new and in_modifica drive visualizzazione, which swaps the navigation toolbar for the
 * save/cancel toolbar; saving writes the record back and reloads the list.
 */
package lorbelor.revisioni;

import anagrafiche.mezzi.Mezzo;
import anagrafiche.mezzi.MyMezzi;

import tellebex.configurazioni.ConfigurazioneFinestre;
import tellebex.configurazioni.Configurazioni;
import tellebex.configurazioni.MyProprietaFrame;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.KeyEvent;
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

import utils.DateField;
import utils.Funzioni;
import utils.FunzioniDate;
import utils.GenericTableRenderer;
import utils.Performance;
import utils.RicercaCellEditor;
import utils.RicercaCellRenderer;
import utils.TimeFormatter;

/**
 * Acts as its own selection listener for the list table, and implements the mouse and
 * internal-frame interfaces with empty bodies. The mutable state (flags, the selected records and
 * the filter list) is read and written only by handlers on the Swing event thread.
 */
public class MyRevisioni extends JInternalFrame implements ListSelectionListener, MouseListener, InternalFrameListener
{
	String civetta_permessi;
	public static int size_diritti = 2;//number of rights
	public static String [] array_diritti = {"REVISIONI_VISUALIZZA", "Revisioni_Modifica"};//rights texts
	JToolBar jToolBarMod;
	RevisioniTableModel rtm;//table standard
	InsiemeRevisioni insieme_r;
	JScrollPane scroll;
	JTable jTableRevisioni;
	RevisioniFixedModel rfm;//fixed table
	JScrollPane fixedScroll;
	JTable fixedTable;
	/**
	 * The single sorter installed on jTableRevisioni; every filter change goes through
	 * sorter.setRowFilter.
	 */
	private TableRowSorter<RevisioniTableModel> sorter;
	/**
	 * Holds the AND of andFilters most recently built by TextEditor.newFilter.
	 */
	RowFilter<RevisioniTableModel, Object> rf = null;
	/**
	 * One filter per column of rtm, stored at the index equal to its column, so newFilter(col) can
	 * replace just that column's slot with andFilters.set(col, ...).
	 */
	ArrayList<RowFilter<RevisioniTableModel, Object>> andFilters = new ArrayList<RowFilter<RevisioniTableModel, Object>>();
	Funzioni f = new Funzioni();
	FunzioniDate fda = new FunzioniDate();
	/**
	 * True while the detail fields are editable and the save/cancel toolbar is shown.
	 */
	private boolean in_modifica = false;
	/**
	 * Set by filtra when the loaded row count reaches Configurazioni.righe_ricerca. From then on,
	 * TextEditor searches the database instead of filtering locally; nothing in this class sets it
	 * back to false.
	 */
	private boolean non_tutte_le_righe = false;
	/**
	 * The record shown in the detail tab; save and delete act on this object.
	 */
	private Revisione r_selezione;
	/**
	 * Vehicle linked to r_selezione; costruisci takes the id_mezzo to store from it.
	 */
	public Mezzo m_selezione;
	/**
	 * True only between the "Nuovo" click and save or cancel; it makes save call inserisci instead
	 * of modifica and enables jTextMezzo.
	 */
	private boolean in_new = false;
	/**
	 * True while the search row is shown; it changes how valueChanged maps view rows and how the
	 * Filtra toggle behaves.
	 */
	private boolean in_filter = false;
	private TimeFormatter mf;
	private DateField jdata_ULTIMA;
	private DateField jdata_PROSSIMA;
	/**
	 * Guards the F4 handler so only one vehicle list is opened; it is public, so code outside this
	 * class can reset it.
	 */
	public boolean f_mezzi_open = false;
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
	private JButton jButtonStampa;
	private JLabel jLabel1;
	private JLabel jLabel2;
	private JLabel jLabel9;
	private JLabel jLabelDataProssimaRevisione;
	private JLabel jLabelDataUltimaRevisione;
	private JLabel jLabelMezzo;
	private JLabel jLabelTarga;
	private JPanel jPanel2;
	private JPanel jPanelDettaglio;
	private JPanel jPanelElenco;
	private JPanel jPanelRicerca;
	private JToolBar.Separator jSeparator1;
	private JToolBar.Separator jSeparator2;
	private JToolBar.Separator jSeparator3;
	private JTabbedPane jTabbedPane1;
	public JTextField jTextMezzo;
	public JTextField jTextMezzoTarga;
	private JToolBar jToolBar1;
	private javax.swing.JPanel p;

	/**Costruttore della classe MyRevisioni.java*/
	public MyRevisioni()
	{
		// The calls below run in a fixed order: models and the sorter first, then initComponents
		// (which creates jPanelRicerca, needed by the date fields), then the tables, data and
		// listeners.
		super();
		Performance perf = new Performance("+++ ISTANZA  MyRevisioni +++");
		rtm = new RevisioniTableModel();
		insieme_r = new InsiemeRevisioni();
		jTableRevisioni = new JTable(rtm); 
		jTableRevisioni.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		sorter = new TableRowSorter<RevisioniTableModel>(rtm);
		// Each column starts with the pattern "(?i)". An empty pattern finds a match in every
		// string, so the AND of all slots lets every row through until a search cell is filled.
		for (int i = 0; i < rtm.getColumnCount(); i++) 
		{//find all column and create a filter for each
			RowFilter<RevisioniTableModel, Object> rf_local = RowFilter.regexFilter("(?i)",i);
			andFilters.add(i, rf_local);
		}
		rfm = new RevisioniFixedModel();
		rfm.setFIXED_NUM(0);
		fixedTable = new JTable(rfm);
		fixedTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		// Created before initComponents but only used after it. The same constraints object is
		// reused for both date fields, placing them on grid row 6 at columns 1 and 3.
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		initComponents();
		mf = new TimeFormatter();
		jdata_ULTIMA = new DateField(mf);
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 6;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
		jPanelRicerca.add(jdata_ULTIMA, gridBagConstraints);  

		// Each DateField gets its own TimeFormatter instance; mf keeps only the last one.
		mf = new TimeFormatter();
		jdata_PROSSIMA = new DateField(mf); 
		gridBagConstraints.gridx = 3;
		gridBagConstraints.gridy = 6;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
		jPanelRicerca.add(jdata_PROSSIMA, gridBagConstraints);
		crea_toolbar();
		aggiungi_tabelle();
		// The table is filled before the selection listener is attached on the next lines.
		filtra();
		ListSelectionModel listSelectionModel = jTableRevisioni.getSelectionModel();
		listSelectionModel.addListSelectionListener(this) ; //table listener
		// The selection listener must be registered before this call: formatta selects row 0,
		// which triggers valueChanged and fills the detail tab with the first record.
		formatta();
		// Needs jToolBarMod from crea_toolbar, since it adds or removes that toolbar depending on
		// in_modifica.
		visualizzazione();
		controlla_diritti();
		// Position and size are looked up by class name, with (200, 0) and 700x350 passed as
		// defaults; posizione_finestra and finestra_ridimensionata store them under the same key.
		setLocation( ConfigurazioneFinestre.GetPoint(this.getClass().getName(), new java.awt.Point(200, 0)));
		setSize(ConfigurazioneFinestre.GetDimension(this.getClass().getName(), new Dimension(700, 350)));
		perf.fine();
	}//end of constructor
	private void aggiungi_tabelle(){
		// JTable normally puts its header into the enclosing scroll pane through
		// setColumnHeaderView. Overriding it with an empty body hides the list table's header,
		// leaving the fixed search table above as the top row.
		scroll = new JScrollPane(jTableRevisioni) { //scrollbar for standard table
			public void setColumnHeaderView(Component view) {
			}
		};
		// The list pane never shows its own horizontal bar. It is still scrolled programmatically
		// from the fixed pane's bar through the listener below.
		scroll.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER );
		fixedScroll = new JScrollPane(fixedTable);
		fixedScroll.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		fixedScroll.setPreferredSize(new Dimension(400,25));
		// The real vertical bar is used only to copy its preferred width.
		JScrollBar bar = fixedScroll.getVerticalScrollBar();
		// Keeping the fixed pane's vertical bar always present, but invisible, reserves the same
		// width a vertical bar takes in the list pane, so the columns of both tables line up.
		JScrollBar dummyBar = // The dummy bar that paints nothing ... 
				new JScrollBar() { 
			// Paints nothing - just an dummy bar 
			public void paint(Graphics g) {}  
		};      
		dummyBar.setPreferredSize(bar.getPreferredSize());//dimension fixed table
		fixedScroll.setVerticalScrollBar(dummyBar);
		final JScrollBar bar1 = scroll.getHorizontalScrollBar();
		final JScrollBar bar2 = fixedScroll.getHorizontalScrollBar();
		// Dragging the visible horizontal bar under the search row moves the hidden bar of the
		// list pane to the same value, so both tables scroll sideways together.
		bar2.addAdjustmentListener( new AdjustmentListener() {
			public void adjustmentValueChanged(AdjustmentEvent e) {             
				//scrollbar scroll together with fixed table
				bar1.setValue(e.getValue());
			}
		});  
		jTableRevisioni.setModel(rtm); 
		// Create the row sorter and tell the JTable.
		jTableRevisioni.setAutoCreateRowSorter(true);
		jTableRevisioni.setRowSorter(sorter);
		jTableRevisioni.setFillsViewportHeight(true);
		// BorderLayout: the list fills the center and the search table sits on top.
		p.add(scroll, BorderLayout.CENTER);
		p.add(fixedScroll, BorderLayout.NORTH);
	}
	private void controlla_diritti(){
	}
	//toolbar modifica
	private void crea_toolbar(){
		// Edit-mode toolbar, kept out of the window until visualizazione swaps it in; its buttons
		// route to the save and cancel handlers.
		jToolBarMod = new JToolBar();
		JButton jButtonSalva = new JButton();
		JButton jButtonAnnulla = new JButton();
		jButtonSalva.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/document-save-as.png")));
		jButtonSalva.setText("Salva");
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
	/**Stabilisce il comportamento dei pulsanti in funzione del valore 
	 * della variabile booleana "in modifica"*/
	public void visualizzazione (){
		// The vehicle field is editable only for a new record (where F4 opens the vehicle list);
		// the plate field is never editable.
		jTextMezzo.setEnabled(in_new);
		jTextMezzoTarga.setEnabled(false);
		jdata_PROSSIMA.setEnabled(in_modifica);
		jdata_ULTIMA.setEnabled(in_modifica);
		// Container.remove on a toolbar that is not currently added does nothing, so each branch
		// can remove one toolbar and add the other, whatever the current state. During editing the
		// Elenco tab (index 0) is disabled, so the user cannot switch rows mid-edit.
		if(in_modifica){ 
			getContentPane().remove(jToolBar1);
			getContentPane().add(jToolBarMod, BorderLayout.NORTH);
			jTabbedPane1.setEnabledAt(0, false);
		} 
		else{ 
			getContentPane().remove(jToolBarMod);
			getContentPane().add(jToolBar1, BorderLayout.NORTH);
			jTabbedPane1.setEnabledAt(0, true);
		}
		// The components changed after the window was shown, so layout and painting must be
		// refreshed explicitly.
		getContentPane().validate();
		getContentPane().repaint();
	}
	/**Seleziona le registrazioni da visualizzare*/
	private void filtra(){
		// Replaces the model data with a fresh load. Callers that change in_new or in_modifica
		// clear them before calling visualizzazione.
		String query = "SELECT * FROM mtra_revisioni WHERE abilita='1' ";
		// A value of 0 means no limit. For example, with righe_ricerca = 500 the query ends in "
		// LIMIT 0,500", and exactly 500 returned rows sets non_tutte_le_righe.
		if (Configurazioni.righe_ricerca != 0){
			query = query + " LIMIT 0," + Configurazioni.righe_ricerca;
		}   
		insieme_r.caricamento(query);
		rtm.setDataRevisione(insieme_r.vettoreRevisioni);        

		if (Configurazioni.righe_ricerca != 0 && insieme_r.vettoreRevisioni.size() >= Configurazioni.righe_ricerca){
			non_tutte_le_righe = true;
		}
	}
	private void formatta(){
		// Selecting row 0 fires valueChanged, so the detail fields follow the first visible row
		// after each load or filter change.
		if (jTableRevisioni.getRowCount() != 0)
		jTableRevisioni.getSelectionModel().setSelectionInterval(0, 0);
		jTableRevisioni.setDefaultRenderer(Object.class, new GenericTableRenderer());                                                          
		fixedTable.setRowHeight(30);
		// The search cells edit through TextEditor, whose newFilter applies the text typed into a
		// cell.
		fixedTable.setDefaultEditor(String.class, new TextEditor());
		fixedTable.setDefaultRenderer(Object.class, new RicercaCellRenderer());
		fixedTable.getColumnModel().getColumn(2);
		jTableRevisioni.addMouseListener(this); // it's a listener of the table
	}
	/**
	 * row is a model index, used directly as an index into insieme_r.vettoreRevisioni. This relies
	 * on the model holding that same vector in the same order, as passed by setDataRevisione.
	 */
	public void seleziona( int row) { // row is the selected row
		r_selezione = new Revisione();// record selected
		r_selezione = (Revisione)insieme_r.vettoreRevisioni.elementAt(row);
		m_selezione = new Mezzo();// record selected
		// The vehicle is looked up by the revision's id_mezzo, concatenated into the WHERE clause
		// that Mezzo.seleziona receives.
		String w2 = " WHERE mtra_mezzi.id_macchina= "+ r_selezione.getId_mezzo() + " ";
		m_selezione.seleziona(w2);
		riempi_campi();
	}  
	/**Riempie i campi del dettaglio con la revisione e il mezzo selezionati*/
	public void riempi_campi(){
		// The stored dates go through fda.gira_data before display; costruisci applies gira_data
		// again to the field texts before storing them.
		String data1 = r_selezione.getData_prossima_revisione();
		String data2 = r_selezione.getData_ultima_revisione();
		jdata_PROSSIMA.setText(fda.gira_data(data1));
		jdata_ULTIMA.setText(fda.gira_data(data2));
		jTextMezzo.setText(m_selezione.getModello());
		jTextMezzoTarga.setText(m_selezione.getTarga());
	}  
	/**
	 * Copies the detail fields back into r_selezione without saving. The caller then calls
	 * inserisci or modifica.
	 */
	private void costruisci(){
		r_selezione.setData_prossima_revisione(fda.gira_data(jdata_PROSSIMA.getText()));
		r_selezione.setData_ultima_revisione(fda.gira_data(jdata_ULTIMA.getText()));
		r_selezione.setId_mezzo(m_selezione.getId_macchina());
		System.out.println("queste sono le date   " +fda.gira_data(jdata_PROSSIMA.getText()) + "  " + fda.gira_data(jdata_ULTIMA.getText()));
	}  
	private boolean check(){
		return true;
	}
	/**
	 * Both branches clear the edit flags before filtra and visualizzazione. visualizzazione reads
	 * those flags, so clearing them afterwards would leave the edit toolbar shown.
	 */
	private void jButtonSalvaActionPerformed(ActionEvent evt) {
		if (in_new){
			if (check()){
				costruisci();
				r_selezione.inserisci();
				in_new = false;
				in_modifica = false;
				filtra();
				visualizzazione();
				jTabbedPane1.setSelectedIndex(0);
			}
		} else {
			if (check()){
				costruisci();
				r_selezione.modifica();
				in_modifica = false;
				filtra();	
				visualizzazione();
				jTabbedPane1.setSelectedIndex(0);
			}
		}
	}
	/**
	 * On "yes" only the flags and toolbar are reset. The fields keep the edited text until the
	 * next selection change calls riempi_campi, and r_selezione is untouched because costruisci
	 * was not called.
	 */
	private void jButtonAnnullaActionPerformed(ActionEvent evt) {
		int res=JOptionPane.showConfirmDialog(this,"Abbandonare le modifiche?");
		if (res == JOptionPane.YES_OPTION){
			in_modifica = false;
			in_new = false;
			visualizzazione();
			jTabbedPane1.setSelectedIndex(0);
		}
	}
	/**
	 * Builds the navigation toolbar and two tabs: index 0 "Elenco" holds panel p for the tables,
	 * index 1 "Dettaglio" holds the form. Other methods refer to the tabs by these indices.
	 */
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
		jTabbedPane1 = new JTabbedPane();
		jPanelElenco = new JPanel();
		p = new javax.swing.JPanel();
		jPanelDettaglio = new JPanel();
		jPanel2 = new JPanel();
		jPanelRicerca = new JPanel();
		jLabel9 = new JLabel();
		jLabel1 = new JLabel();
		jTextMezzo = new JTextField();
		jLabelMezzo = new JLabel();
		jLabel2 = new JLabel();
		jLabelDataUltimaRevisione = new JLabel();
		jLabelDataProssimaRevisione = new JLabel();
		jTextMezzoTarga = new JTextField();
		jLabelTarga = new JLabel();
		setClosable(true);
		setIconifiable(true);
		setMaximizable(true);
		setResizable(true);
		setTitle("Scadenziario Manutenzioni Automezzi");
		// Every move or resize is stored right away, so the next instance reopens with the same
		// bounds.
		addComponentListener(new java.awt.event.ComponentAdapter() {
			public void componentMoved(java.awt.event.ComponentEvent evt) {
				posizione_finestra(evt);
			}
			public void componentResized(java.awt.event.ComponentEvent evt) {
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
		jButtonStampa.setFocusable(false);
		jButtonStampa.setHorizontalTextPosition(SwingConstants.CENTER);
		jButtonStampa.setVerticalTextPosition(SwingConstants.BOTTOM);
		// The print button gets no action listener, so clicking it does nothing.
		jToolBar1.add(jButtonStampa);
		getContentPane().add(jToolBar1, BorderLayout.NORTH);

		jPanelElenco.setLayout(new java.awt.BorderLayout());
		p.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
		p.setLayout(new BorderLayout());
		jPanelElenco.add(p, java.awt.BorderLayout.CENTER);
		jTabbedPane1.addTab("Elenco", jPanelElenco);

		jPanelDettaglio.setLayout(new java.awt.BorderLayout());
		jPanel2.setLayout(new java.awt.GridBagLayout());
		jPanelDettaglio.add(jPanel2, java.awt.BorderLayout.WEST);

		jPanelRicerca.setLayout(new java.awt.GridBagLayout());
		// The run of spaces gives the label a width, so it keeps space in grid column 7.
		jLabel9.setText("                                                                             ");
		java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 7;
		gridBagConstraints.gridy = 3;
		jPanelRicerca.add(jLabel9, gridBagConstraints);
		jLabel1.setText("Seleziona il mezzo e le date della revisione da inserire o modificare");
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTH;
		jPanelRicerca.add(jLabel1, gridBagConstraints);


		jTextMezzo.setMinimumSize(new Dimension(300, 30));
		jTextMezzo.setPreferredSize(new Dimension(200, 30));
		// Key presses in the vehicle field go to jTextMezzoKeyPressed, where F4 opens the vehicle
		// list.
		jTextMezzo.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyPressed(java.awt.event.KeyEvent evt) {
				jTextMezzoKeyPressed(evt);
			}
		});
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		jPanelRicerca.add(jTextMezzo, gridBagConstraints);
		jLabelMezzo.setText("Mezzo");
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
		jPanelRicerca.add(jLabelMezzo, gridBagConstraints);
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.ipady = 21;
		jPanelRicerca.add(jLabel2, gridBagConstraints);
		jLabelDataUltimaRevisione.setText("Data Ultima Revisione");
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 4;
		jPanelRicerca.add(jLabelDataUltimaRevisione, gridBagConstraints);
		jLabelDataProssimaRevisione.setText("Data Prossima Revisione");
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 4;
		jPanelRicerca.add(jLabelDataProssimaRevisione, gridBagConstraints);

		jTextMezzoTarga.setMinimumSize(new Dimension(300, 30));
		jTextMezzoTarga.setPreferredSize(new Dimension(200, 30));
		jTextMezzoTarga.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyPressed(KeyEvent evt) {
				jTextMezzoTargaKeyPressed(evt);
			}
		});

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
		jPanelRicerca.add(jTextMezzoTarga, gridBagConstraints); 
		jLabelTarga.setText("Targa");
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
		jPanelRicerca.add(jLabelTarga, gridBagConstraints);       
		jPanelDettaglio.add(jPanelRicerca, java.awt.BorderLayout.CENTER);
		jTabbedPane1.addTab("Dettaglio", jPanelDettaglio);
		getContentPane().add(jTabbedPane1, java.awt.BorderLayout.CENTER);

		// pack sizes the frame to its preferred layout; the constructor then overrides the size
		// with the stored dimension.
		pack();
	}
    private void jButtonNuovoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonNuovoActionPerformed
    	// in_new is set before visualizazione, so the vehicle field becomes editable. Clearing the
    	// selection fires valueChanged with row -1, which calls no seleziona, so the blank objects
    	// below are not overwritten.
    	in_new =true;
    	jTableRevisioni.getSelectionModel().clearSelection();
    	r_selezione = new Revisione();
    	m_selezione = new Mezzo();
    	riempi_campi(); // fields
    	in_modifica = true;
    	jTabbedPane1.setSelectedIndex(1);
    	visualizzazione();
    }//GEN-LAST:event_jButtonNuovoActionPerformed
    private void jButtonModificaActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonModificaActionPerformed
    	// Only in_modifica is set, so save will call modifica on the currently selected record.
    	in_modifica =true;
    	visualizzazione();
    	if (jTabbedPane1.getSelectedIndex() == 0){//in the first tab
    		jTabbedPane1.setSelectedIndex(1);
    	}
    }//GEN-LAST:event_jButtonModificaActionPerformed
    private void jButtonEliminaActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonEliminaActionPerformed
    	// Switches to the detail tab so the record being deleted is visible while the confirmation
    	// dialog is open.
    	jTabbedPane1.setSelectedIndex(1);
    	int res=JOptionPane.showConfirmDialog(this,"Sei sicuro di voler eleiminare questa Revisione?");
    	if (res == JOptionPane.YES_OPTION){
    		// The dialog result is passed on to elimina unchanged.
    		r_selezione.elimina(res);
    		in_modifica = false;
    		filtra();
    		
    	}
    	visualizzazione();
		jTabbedPane1.setSelectedIndex(0);
    }//GEN-LAST:event_jButtonEliminaActionPerformed
    private void jButtonFormActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonFormActionPerformed
    	// The wait cursor covers the construction of the properties frame, which is then added to
    	// this window's desktop pane.
    	setCursor(new Cursor(Cursor.WAIT_CURSOR));
    	MyProprietaFrame oggetto = new MyProprietaFrame();
    	getDesktopPane().add(oggetto);
    	oggetto.setLocation(200, 0);
    	oggetto.setVisible(true);
    	oggetto.moveToFront();
    	setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }//GEN-LAST:event_jButtonFormActionPerformed
    /**
     * The navigation buttons work on view indices; changing the selection fires valueChanged,
     * which maps the view index to the model index and loads the record.
     */
    private void jButtonFirstActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonFirstActionPerformed
    	if( jTableRevisioni.getRowCount() != 0)
    		jTableRevisioni.getSelectionModel().setSelectionInterval(0, 0);
    }//GEN-LAST:event_jButtonFirstActionPerformed
    private void jButtonPreviousActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonPreviousActionPerformed
    	// Moves up only when a row below the first is selected; with nothing selected,
    	// getSelectedRow returns -1 and nothing happens.
    	if( jTableRevisioni.getSelectedRow() > 0 && rtm.getRowCount() != 0)
    		jTableRevisioni.getSelectionModel().setSelectionInterval(jTableRevisioni.getSelectedRow()-1, 
    				jTableRevisioni.getSelectedRow()-1);
    }//GEN-LAST:event_jButtonPreviousActionPerformed
    private void jButtonNextActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonNextActionPerformed
    	// With nothing selected (-1) and 3 rows, -1 < 2 holds, so row 0 gets selected. With 0
    	// rows, -1 < -1 fails and nothing changes.
    	if( jTableRevisioni.getSelectedRow() < jTableRevisioni.getRowCount() -1)
    		jTableRevisioni.getSelectionModel().setSelectionInterval(jTableRevisioni.getSelectedRow()+1, 
    				jTableRevisioni.getSelectedRow()+1);
    }//GEN-LAST:event_jButtonNextActionPerformed
    private void jButtonLastActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonLastActionPerformed
    	if( jTableRevisioni.getRowCount() != 0)
    		jTableRevisioni.getSelectionModel().setSelectionInterval(jTableRevisioni.getRowCount() -1, 
    																 jTableRevisioni.getRowCount() -1);		
    }//GEN-LAST:event_jButtonLastActionPerformed
    private void jButtonRefreshActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonRefreshActionPerformed
    	// filtra reloads data, and formatta then reselects row 0 so the detail tab shows a valid
    	// record.
    	filtra();
    	formatta();
    	visualizzazione();
    }//GEN-LAST:event_jButtonRefreshActionPerformed
    private void jButtonFiltraActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonFiltraActionPerformed
    	// Turning on adds one blank row to the fixed model as the search input and grows the pane
    	// height from 25 to 65 pixels. Re-adding fixedScroll at NORTH makes BorderLayout lay it
    	// out at the new size.
    	if (in_filter == false){
    		in_filter = true;
    		String [] a_ric = {"","","","",""};//ATTENTION- COLUMN NUMBER, otherwise error
    		rfm.addRow(a_ric);
    		fixedScroll.setViewportView(fixedTable);//add model to scrollbar
    		fixedScroll.setPreferredSize(new Dimension(400,65));//change scrollbar dimension
    		p.add(fixedScroll, BorderLayout.NORTH);
    		p.repaint();
    		repaint();
    		fixedTable.setCellSelectionEnabled(true);
    		fixedTable.changeSelection(0, 0, false, false);
    		fixedTable.requestFocus();
    	}else{
    		// Turning off drops the search row and replaces the fixed model. It clears the sorter
    		// filter and resets every slot of andFilters to the match-all pattern, so the next
    		// search starts from all rows.
    		in_filter = false;
    		rfm.deleteRow();
    		rfm = new RevisioniFixedModel();
    		fixedTable.setModel(rfm);
    		fixedScroll.setViewportView(fixedTable);
    		fixedScroll.setPreferredSize(new Dimension(400,25));
    		sorter.setRowFilter(null);
    		for (int i = 0; i < andFilters.size(); i++) {
    			andFilters.set(i, RowFilter.<RevisioniTableModel, Object>regexFilter("(?i)",i));
    		}
    		p.add(fixedScroll, BorderLayout.NORTH);
    		p.repaint();
    		repaint();
    	}
    	formatta();
    }//GEN-LAST:event_jButtonFiltraActionPerformed
    private void jButtonCleanActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonCleanActionPerformed
    	// Does nothing unless a search row is shown. It replaces the search row with an empty one,
    	// removes the sorter filter, and rebuilds andFilters as a new list with one match-all slot
    	// per column.
    	if (in_filter == true){
    		in_filter = true;
    		sorter.setRowFilter(null);
    		String [] a_ric = {"","","","",""};//ATTENTION- COLUMN NUMBER, otherwise error
    		rfm =  new RevisioniFixedModel();
    		fixedTable.setModel(rfm);    		
    		rfm.addRow(a_ric);
    		// A new list object is safe to swap in here, because TextEditor reads the andFilters
    		// field of the outer frame on each call and never keeps its own reference.
    		andFilters = new ArrayList<RowFilter<RevisioniTableModel, Object>>();
    		for (int i = 0; i < rtm.getColumnCount(); i++) {
    			RowFilter<RevisioniTableModel, Object> rf_local = RowFilter.regexFilter("(?i)",i);
    			andFilters.add(i, rf_local);
    		}
    		fixedScroll.setViewportView(fixedTable);//add model to scrollbar
    		fixedScroll.setPreferredSize(new Dimension(400,65));//change scrollbar dimension
    		p.add(fixedScroll, BorderLayout.NORTH);
    		p.repaint();
    		repaint();
    	}
    	formatta();
    }//GEN-LAST:event_jButtonCleanActionPerformed
	private void jTextMezzoKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_jTextMezzoKeyPressed
		int keyCode = evt.getKeyCode();
		// F4 opens the vehicle list with this frame as its chiamante, so the list can use the
		// public fields jTextMezzo, jTextMezzoTarga and m_selezione; f_mezzi_open keeps a second
		// press from opening another list.
		if (keyCode == KeyEvent.VK_F4 && !f_mezzi_open){//key F4
			// mostra l'elenco dei mezzi
			MyMezzi oggetto = new MyMezzi();
			oggetto.chiamante = this;
			getDesktopPane().add(oggetto);
			oggetto.setVisible(true);
			oggetto.moveToFront();
			f_mezzi_open = true;
		}
	}//GEN-LAST:event_jTextMezzoKeyPressed
	private void jTextMezzoTargaKeyPressed(KeyEvent evt) {
	}
	private void posizione_finestra(java.awt.event.ComponentEvent evt) {//GEN-FIRST:event_posizione_finestra
		ConfigurazioneFinestre.SetPoint(this.getClass().getName(), getLocation());
	}//GEN-LAST:event_posizione_finestra
	private void finestra_ridimensionata(java.awt.event.ComponentEvent evt) {//GEN-FIRST:event_finestra_ridimensionata
		ConfigurazioneFinestre.SetDimension(this.getClass().getName(), getSize());
	}//GEN-LAST:event_finestra_ridimensionata

	/**
	 * Cell editor for the search row. newFilter is called with the column whose search cell was
	 * edited, and reads the typed text from tf, inherited from RicercaCellEditor.
	 */
	public class TextEditor extends RicercaCellEditor{
		RowFilter<RevisioniTableModel, Object> rf_local = null;

		@Override
		public void newFilter(int col) {
			// Local path: the typed text becomes a case-insensitive regex for that column only.
			// For example, "abc" in column 2 sets slot 2 to "(?i)abc", so only rows whose column-2
			// text contains abc in any case remain, while the other slots still match everything.
			if (non_tutte_le_righe == false)
			{// all rows are loaded: filter them locally
				// Text that is not a valid regex, such as "(", throws PatternSyntaxException. The
				// error is reported and logged, and the method returns with andFilters and the
				// sorter unchanged.
				try {
					rf_local = RowFilter.regexFilter("(?i)"+tf.getText(), col);
					andFilters.set(col, rf_local);
				} catch (java.util.regex.PatternSyntaxException e) {
					Funzioni.inviaBugPerEmail(e);
					Funzioni.LogStackTrace(e);
					return;
				}
				rf = RowFilter.andFilter(andFilters);
				sorter.setRowFilter(rf);
				formatta();
			} else {
				// Database path, used when the first load hit the row limit. Only columns 3 and 4
				// add a LIKE condition; any other column reloads all rows with abilita='1'. This
				// query has no LIMIT and leaves the sorter filter as it was.
				String query = "SELECT * FROM mtra_revisioni WHERE abilita='1'";
				// not all rows are loaded: reload them from the database
				if (col == 3)// ultima revisione
					query += " AND data_ultima_revisione" + " LIKE" + " '%" + tf.getText().replace("\\", "\\\\").replace("'", "''") + "%'";
				if (col == 4)// prossima revisione
					query += " AND data_prox_revisione" + " LIKE" + " '%" + tf.getText().replace("\\", "\\\\").replace("'", "''") + "%'";
				insieme_r.caricamento(query);
				rtm.setDataRevisione(insieme_r.vettoreRevisioni);
				formatta();
			}

		}
	}//end class TextEditor
	////////////////// implements table selection listener
	public void valueChanged(ListSelectionEvent e) {
		// Maps the selected view row to a model row and loads that record. When rows are sorted or
		// filtered, view row 2 may map to model row 5, and seleziona(5) then loads
		// vettoreRevisioni element 5.
		int viewRow = jTableRevisioni.getSelectedRow(); // return -1 if no row is selected
		// With a filter active and no selection, the value stays at this sentinel and fails the
		// range check below.
		int modelRow = 1000000000; // out of range until a valid row is found
		if (in_filter){//if there is a filter active then
			if (viewRow >= 0){
				modelRow = jTableRevisioni.convertRowIndexToModel(viewRow);
			}
		}
		else
			modelRow = (viewRow >= 0 && viewRow < jTableRevisioni.getRowCount()) ? jTableRevisioni.convertRowIndexToModel(viewRow) : viewRow;
			// Despite the indentation, this check runs after either branch. It rejects -1 from a
			// cleared selection and any index past the model's last row, so seleziona always gets
			// a valid index.
			if (modelRow <= rtm.getRowCount()-1 && modelRow >= 0){// valid row: update the detail fields
				seleziona(modelRow);	
		}
	}
	///////////mouse listener
	public void mouseClicked(MouseEvent e) {
	}
	public void mousePressed(MouseEvent e) {
	}
	public void mouseReleased(MouseEvent e) {
	}
	public void mouseEntered(MouseEvent e) {
	}
	public void mouseExited(MouseEvent e) {
	}
	///////////methods from InternalFrameListener interface/////////
	public void internalFrameOpened(InternalFrameEvent e) {}
	public void internalFrameClosing(InternalFrameEvent e) {}
	public void internalFrameClosed(InternalFrameEvent e) {}
	public void internalFrameIconified(InternalFrameEvent e) {}
	public void internalFrameDeiconified(InternalFrameEvent e) {}
	public void internalFrameActivated(InternalFrameEvent e) {}
	public void internalFrameDeactivated(InternalFrameEvent e) {}
}//end of class MyRevisioni.java
