/*
 * Internal frame for listing, viewing and editing incoming transport documents whose accounting
 * causale code is DDTIN. It has a list tab backed by DDTInTableModel and a detail tab with three
 * inner tabs: general data, warehouse movements and accounting rows. The constructor checks the
 * view permission, builds the tables, loads the list through filtra and wires the list selection
 * so that valueChanged calls seleziona, which clears the detail with azzera and fills it with
 * riempi_campi. Editing is driven by the in_new and in_modifica flags: visualizzazione swaps
 * toolbars and enables fields, costruisci copies the form into ddi_selezione, and
 * calcola_totali_e_tabelle derives locked accounting rows from the movements before Salva inserts
 * or modifies the document. When a MyRapportino opened the frame, a double-click copies the chosen
 * document's movements into it as negated production unloads and closes the frame.
 */
package magazzino.ddtIN;

import anagrafiche.clienti_fornitori.Anagrafica;

import dalrovia.rapportino.MyRapportino;

import tellebex.causali_contabili.CausaleContabile;
import tellebex.configurazioni.ConfigurazioneFinestre;
import tellebex.configurazioni.Configurazioni;
import tellebex.configurazioni.MyProprietaFrame;
import tellebex.iva.MyConfiguraAliquotaIVA;
import tellebex.primanota.InsiemePNIva;
import tellebex.primanota.InsiemePNRiga;
import tellebex.primanota.InsiemePartite;
import tellebex.primanota.PNRiga;
import tellebex.primanota.PNRigaMagTableModel;
import tellebex.primanota.Registrazione;
import tellebex.scadenziario.InsiemeScadenze;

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
import java.awt.event.FocusEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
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
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableRowSorter;

import magazzino.articoli.Articolo;
import magazzino.movimenti.InsiemeMovimentiMagazzino;
import magazzino.movimenti.MovimentoMagazzino;
import magazzino.movimenti.MovimentoMagazzinoTableModel;
import magazzino.movimenti.MyGiacenzeIN;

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
import utils.Quantita;
import utils.RicercaCellComboRenderer;
import utils.RicercaCellEditor;
import utils.RicercaCellRenderer;
import utils.TextInsertEditor;
import utils.TimeFormatter;
import utils.ToolTipHeader;

public class MyDDTIn extends JInternalFrame implements ListSelectionListener, MouseListener, InternalFrameListener {

	String civetta_permessi;
	/**
	 * Permission names for this frame. The constructor tests the first one and controlla_diritti
	 * tests the second; size_diritti matches the array length of 2.
	 */
	public static int size_diritti = 2;
	public static String[] array_diritti = new String[] { "DDI_Visualizza", "DDI_Modifica" };

	/**
	 * Salva/Annulla toolbar built by crea_toolbar. While editing, visualizzazione puts it in the
	 * north slot of the content pane in place of jToolBar1.
	 */
	JToolBar jToolBarMod;
	/**
	 * List model. filtra replaces it with a new instance on every reload, and the sorter is
	 * rebuilt at the same time so that both wrap the same model.
	 */
	DDTInTableModel dtm;
	/**
	 * Model of the single-row filter table shown above the list. Filtra adds one row of empty
	 * strings for the user to type search text into.
	 */
	DDTInFixedModel ddifm;
	/**
	 * Documents currently loaded. Model row indexes of jTableDDI are used directly as indexes into
	 * its vettore_ddt.
	 */
	InsiemeDDTIn insieme_ddi;
	/**
	 * Document shown or being edited. seleziona and Nuovo replace it; costruisci, the row-add
	 * buttons and the supplier field change it in place.
	 */
	public DDTIn ddi_selezione;
	JTable jTableDDI;
	JScrollPane scroll;
	JScrollPane fixedScroll;
	JTable fixedTable;
	private TableRowSorter<DDTInTableModel> sorter;
	RowFilter<DDTInTableModel, Object> rf = null;
	/**
	 * Holds one case-insensitive regex filter per list column, stored at the column's own index.
	 * The pattern "(?i)" on its own matches every row, so the AND of these filters removes nothing
	 * until TextEditor replaces a column's entry.
	 */
	ArrayList<RowFilter<DDTInTableModel, Object>> andFilters = new ArrayList<RowFilter<DDTInTableModel, Object>>();

	/**
	 * Models for the accounting-row table and the article-movement table. azzera swaps in empty
	 * instances, and riempi_campi and the add/remove buttons point them at ddi_selezione's lists.
	 */
	PNRigaMagTableModel pnr_tm;
	MovimentoMagazzinoTableModel mtm;
	/**
	 * True while the filter row is visible. In that state valueChanged and mouseClicked convert
	 * view rows through the sorter before indexing insieme_ddi.
	 */
	boolean in_filter = false;
	/**
	 * Edit mode. visualizzazione reads it to enable fields and choose the toolbar;
	 * jTabbedPane2StateChanged rebuilds the registration only while it is true.
	 */
	boolean in_modifica = false;
	/**
	 * True for an unsaved document. Salva then calls inserisciDDT instead of modifica, and the
	 * row-add buttons skip setting the registration id.
	 */
	boolean in_new = false;
	/**
	 * filtra sets this when the number of loaded rows reached the Configurazioni.righe_ricerca
	 * cap. TextEditor then searches the database instead of filtering the rows already in memory.
	 */
	boolean non_tutte_le_righe = false;

	DateField data_doc;
	DateField data_reg;

	Funzioni f = new Funzioni();
	FunzioniDate fda = new FunzioniDate();

	/**
	 * Frame that opened this one, if any. mouseClicked and the close handlers act only when it is
	 * exactly a MyRapportino.
	 */
	public JInternalFrame chiamante;
	public int row_chiamante;
	/**
	 * Flags that keep each help frame from opening twice. aiuto_articoli, aiuto_riga and aiuto_iva
	 * set the ones they test, and nothing in this class sets them back to false.
	 */
	public boolean f_fornitori_open = false;
	public boolean f_te_open = false;
	public boolean f_ba_open = false;
	public boolean aiuto_riga_open = false;
	public boolean aiuto_riga_c = false;
	public boolean aiuto_iva_a = false;
	public boolean aiuto_aliquota_open = false;
	public boolean f_giacenza_ordini = false;

	int id_registro_chiamante;

	/**
	 * Supplier field. Its text is "F" followed by the anagrafica code: riempi_campi adds that
	 * letter and costruisci strips it with substring(1).
	 */
	public ClientiFornitoriField jTextFornitore;
	/**
	 * Last view row handled by valueChanged. It starts at -1, so the first real selection is
	 * processed and repeated events for the same row are ignored.
	 */
	int riga_selezionata_nella_tabella = -1;

	/**
	 * Selected row of the movement table, updated by a selection listener and read again by
	 * Elimina Riga.
	 */
	int riga_articolo_sel = 0;

	private ButtonGroup buttonGroup1;
	private JButton jButtonAddRigaRow;
	private JButton jButtonAddRigaRowContabilita;
	private JButton jButtonClean;
	private JButton jButtonElimina;
	private JButton jButtonEliminaRiga;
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
	private JLabel jLabel10;
	private JLabel jLabel12;
	private JLabel jLabel18;
	private JLabel jLabel19;
	private JLabel jLabel2;
	private JLabel jLabel5;
	private JLabel jLabel9;
	private JLabel jLabelCF1;
	private JLabel jLabelCausale;
	public JLabel jLabelF;
	private JLabel jLabelNote;
	private JPanel jPanel10;
	private JPanel jPanel13;
	private JPanel jPanel2;
	private JPanel jPanel3;
	private JPanel jPanelContabilità;
	private JPanel jPanelDettaglio;
	private JPanel jPanelElenco;
	private JPanel jPanelLista;
	private JPanel jPanelRighe;
	private JPanel jPanelRighe1;
	private JScrollPane jScrollPane1;
	private JScrollPane jScrollPane3;
	private JScrollPane jScrollPane4;
	private JScrollPane jScrollPane5;
	private JToolBar.Separator jSeparator1;
	private JToolBar.Separator jSeparator2;
	private JToolBar.Separator jSeparator3;
	private JToolBar.Separator jSeparator4;
	private JTabbedPane jTabbedPane1;
	private JTabbedPane jTabbedPane2;
	public JTable jTableMagazzino;
	public JTable jTablePNRighe;
	private JTextField jTextAnnoDoc;
	private JTextField jTextAnnoReg;
	public JTextField jTextCausale;
	private JTextField jTextNDoc;
	private JTextField jTextNReg;
	private JTextArea jTextNote;
	private JToolBar jToolBar1;
	private JToolBar jToolBar2;
	private JToolBar jToolBar3;
	private JPanel p;

	public MyDDTIn() {
		long tempo_di_visualizzazione = System.currentTimeMillis();
		MyTrace.log.info("START ISTANZA MAG/REGISTRAZIONE (MyDDTIn)");

		// Without the view permission the frame reports error 7.1, disposes itself and returns
		// before any model or component is created.
		if (!tellebex.MyDesktopWindow.profilo.controllaPermesso("DDI_Visualizza")) {
			Configurazioni.eccezione.gestisci("7.1", null);
			dispose();
			return;
		}
		dtm = new DDTInTableModel();
		insieme_ddi = new InsiemeDDTIn();
		jTableDDI = new JTable(dtm);
		jTableDDI.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		sorter = new TableRowSorter<DDTInTableModel>(dtm);
		// Seeds one match-all filter per column, so that TextEditor can later call set(col, …) at
		// any column index.
		for (int i = 0; i < dtm.getColumnCount(); i++) {
			RowFilter<DDTInTableModel, Object> rf_local = RowFilter.regexFilter("(?i)", i);
			andFilters.add(i, rf_local);
		}
		ddifm = new DDTInFixedModel();
		ddifm.setFIXED_NUM(0);
		fixedTable = new JTable(ddifm);
		fixedTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);

		mtm = new MovimentoMagazzinoTableModel();
		pnr_tm = new PNRigaMagTableModel();

		// initComponents builds jTableMagazzino and jTablePNRighe with mtm and pnr_tm, so both
		// models must already exist at this point.
		initComponents();

		GridBagConstraints gridBagConstraints = new GridBagConstraints();

		// The two date fields are added here rather than in initComponents because they are local
		// subclasses. DateFieldDDT updates the document year when it loses focus, and
		// DateFieldLocal recomputes the registration number.
		data_doc = new DateFieldDDT(new TimeFormatter());
		gridBagConstraints.gridx = 3;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(0, 10, 10, 0);
		jPanel2.add(data_doc, gridBagConstraints);

		data_reg = new DateFieldLocal(new TimeFormatter());
		gridBagConstraints.gridx = 6;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(0, 10, 0, 0);
		jPanel3.add(data_reg, gridBagConstraints);

		// Supplier field restricted to type "F". Its subclass fills the label and the
		// registration's anagrafica when focus leaves it.
		jTextFornitore = new ClientiFornitoriFieldLocal(this, "F");
		jTextFornitore.tipo = "F";
		jTextFornitore.setPreferredSize(new java.awt.Dimension(100, 27));
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(0, 10, 0, 0);
		jPanel3.add(jTextFornitore, gridBagConstraints);
		jTextFornitore.setPreferredSize(new java.awt.Dimension(100, 27));

		jTableMagazzino.setModel(mtm);
		jTablePNRighe.setModel(pnr_tm);

		// crea_toolbar must run before visualizzazione, which adds jToolBarMod in edit mode.
		// filtra loads the rows that formatta later selects.
		crea_toolbar();
		aggiungi_tabelle();

		filtra();

		// The listener is registered after the first load. formatta, called next, then selects row
		// 0, which makes valueChanged load the first document into the detail tab.
		ListSelectionModel listSelectionModel;
		listSelectionModel = jTableDDI.getSelectionModel();
		listSelectionModel.addListSelectionListener(this);

		formatta();
		visualizzazione();
		controlla_diritti();
		// Restores the saved position and size for this class name, or uses (200,0) and 860×800 on
		// first use. The component listener saves both again whenever they change.
		setLocation(ConfigurazioneFinestre.GetPoint(this.getClass().getName(), new Point(200, 0)));
		setSize(ConfigurazioneFinestre.GetDimension(this.getClass().getName(), new Dimension(860, 800)));
		
		MyTrace.log.info("PERFORMANCE: MuDDI ISTANZIATA in="
				+ (System.currentTimeMillis() - tempo_di_visualizzazione) + " millisecondi");
	}

	/**
	 * Disables Nuovo, Modifica and Elimina when the profile lacks DDI_Modifica. The view
	 * permission was already checked in the constructor.
	 */
	private void controlla_diritti() {
		if (!tellebex.MyDesktopWindow.profilo.controllaPermesso("DDI_Modifica")) {
			jButtonModifica.setEnabled(false);
			jButtonNuovo.setEnabled(false);
			jButtonElimina.setEnabled(false);
		}

	}

	/**
	 * Builds the edit toolbar. Its two buttons are local variables, reachable only through
	 * jToolBarMod, which visualizzazione swaps in while in_modifica is true.
	 */
	private void crea_toolbar() {
		jToolBarMod = new JToolBar();
		javax.swing.JButton jButtonSalva = new javax.swing.JButton();
		javax.swing.JButton jButtonAnnulla = new javax.swing.JButton();
		jButtonSalva.setIcon(new javax.swing.ImageIcon(getClass().getResource(
				"/tellebex/images/document-save-as.png"))); // NOI18N
		jButtonSalva.setText("Salva");
		jButtonSalva.setFocusable(true);
		jButtonSalva.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
		jButtonSalva.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonSalvaActionPerformed(evt);
			}
		});
		jToolBarMod.add(jButtonSalva);
		jButtonAnnulla.setIcon(new javax.swing.ImageIcon(getClass().getResource(
				"/tellebex/images/edit-undo.png"))); // NOI18N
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

	/**
	 * Places the filter table (north) above the document list (center) in panel p. The list's
	 * scroll pane ignores setColumnHeaderView, so the list shows no header of its own and the
	 * filter table's header labels both.
	 */
	private void aggiungi_tabelle() {
		scroll = new JScrollPane(jTableDDI) {
			public void setColumnHeaderView(final Component view) {
			}
		};
		scroll.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		fixedScroll = new JScrollPane(fixedTable);
		fixedScroll.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		fixedScroll.setPreferredSize(new Dimension(400, 25));
		// START jiggerish
		// Give them the same vert. Bar, then replace it with a blank
		JScrollBar bar = fixedScroll.getVerticalScrollBar();
		// The filter pane keeps a vertical scrollbar slot with the same preferred size as a real
		// bar, but painted blank. Its columns then keep the same width as the list's, which sits
		// beside a real vertical bar.
		JScrollBar dummyBar = new JScrollBar() {
			public void paint(Graphics g) {
			}
		};
		dummyBar.setPreferredSize(bar.getPreferredSize());
		fixedScroll.setVerticalScrollBar(dummyBar);
		// END jiggerish
		final JScrollBar bar1 = scroll.getHorizontalScrollBar();
		final JScrollBar bar2 = fixedScroll.getHorizontalScrollBar();
		// The list has no horizontal bar, so scrolling the filter table horizontally also moves
		// the list by the same value and keeps the columns aligned.
		bar2.addAdjustmentListener(new AdjustmentListener() {
			public void adjustmentValueChanged(AdjustmentEvent e) {
				bar1.setValue(e.getValue());
			}
		});
		jTableDDI.setModel(dtm);
		jTableDDI.setAutoCreateRowSorter(true);
		// The explicit sorter replaces the one auto-created by the previous call, because
		// TextEditor and the filter buttons work on the sorter field.
		jTableDDI.setRowSorter(sorter);
		jTableDDI.setFillsViewportHeight(true);
		p.add(scroll, BorderLayout.CENTER);
		p.add(fixedScroll, BorderLayout.NORTH);
	}

	/**
	 * Resets the detail tab for a new or newly selected document: today's dates, the current year
	 * and causale DDTIN. The article and accounting tables get new empty models, so rows from the
	 * previous document cannot remain on screen. formatta_dettagli then reinstalls editors and
	 * renderers on the new models.
	 */
	public void azzera() {
		jTextNDoc.setText("");
		data_doc.setText(fda.dataCorrenteIt());
		jTextAnnoDoc.setText("" + fda.annoCorrente());
		jTextCausale.setText("DDTIN");
		jTextFornitore.setText("");
		jLabelF.setText("** Non definito **");
		jTextNReg.setText("");
		jTextAnnoReg.setText("");
		data_reg.setText(fda.dataCorrenteIt());
		jTextNote.setText("");

		mtm = new MovimentoMagazzinoTableModel();
		mtm.setDataMagazzino(new ArrayList<MovimentoMagazzino>());
		jTableMagazzino.setModel(mtm);

		pnr_tm = new PNRigaMagTableModel();
		pnr_tm.setDataPNRiga(new Vector<PNRiga>());
		jTablePNRighe.setModel(pnr_tm);

		formatta_dettagli();

	}

	/**
	 * Applies in_modifica to the detail fields and row buttons. It also swaps the toolbars and
	 * disables the Elenco tab (index 0), so the user cannot switch to another document while
	 * editing. validate and repaint are needed because components are removed and added after
	 * layout.
	 */
	public void visualizzazione() {

		jTextNDoc.setEnabled(in_modifica);
		data_doc.setEnabled(in_modifica);
		jTextFornitore.setEnabled(in_modifica);
		jTextNote.setEnabled(in_modifica);
		data_reg.setEnabled(in_modifica);
		

		jTableMagazzino.setEnabled(in_modifica);
		jButtonAddRigaRow.setEnabled(in_modifica);
		jButtonEliminaRiga.setEnabled(in_modifica);
		jButtonAddRigaRowContabilita.setEnabled(in_modifica);
		jTablePNRighe.setEnabled(in_modifica);

		// The toolbar not in use is removed first, so only one toolbar ever sits in the north
		// slot.
		if (in_modifica) {
			getContentPane().remove(jToolBar1);
			getContentPane().add(jToolBarMod, java.awt.BorderLayout.NORTH);
			jTabbedPane1.setEnabledAt(0, false);

		} else {
			getContentPane().remove(jToolBarMod);
			getContentPane().add(jToolBar1, java.awt.BorderLayout.NORTH);
			jTabbedPane1.setEnabledAt(0, true);
		}
		getContentPane().validate();
		getContentPane().repaint();

	}

	/**
	 * Selecting row 0 fires valueChanged, which loads the first document unless view row 0 was the
	 * last row handled. It then sets the list renderer, the filter-row editor and the fixed
	 * header.
	 */
	public void formatta() {

		if (jTableDDI.getRowCount() != 0)
		jTableDDI.getSelectionModel().setSelectionInterval(0, 0);
		jTableDDI.setDefaultRenderer(Object.class, new GenericTableRenderer());
		jTableDDI.addMouseListener(this);

		fixedTable.setRowHeight(30);
		fixedTable.setDefaultEditor(String.class, new TextEditor());
		fixedTable.setDefaultRenderer(Object.class, new RicercaCellRenderer());
		JTableHeader h = fixedTable.getTableHeader();
		h.setResizingAllowed(false);
		header_tebella();
	}

	/**
	 * Installs editors and renderers on both detail tables: Object cells use the local editors
	 * that open help frames, Date cells use date editors, and JCheckBox-typed cells in the
	 * accounting table use a Dare/Avere combo. Every call adds one more selection listener to the
	 * movement table; each listener only copies the selected row into riga_articolo_sel, so
	 * repeated listeners give the same result.
	 */
	public void formatta_dettagli() {
		ListSelectionModel listSelectionModel;
		listSelectionModel = jTableMagazzino.getSelectionModel();
		listSelectionModel.addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				int row = jTableMagazzino.getSelectedRow();
				riga_articolo_sel = row;
			}
		});

		jTableMagazzino.setRowHeight(27);
		jTableMagazzino.setDefaultEditor(Object.class, new TextRigaEditor());
		jTableMagazzino.setDefaultEditor(Date.class, new DateInsertEditor());
		jTableMagazzino.setDefaultRenderer(Object.class, new RicercaCellRenderer());
		jTableMagazzino.setDefaultRenderer(Date.class, new DataCellRenderer());

		jTablePNRighe.setRowHeight(27);
		jTablePNRighe.setDefaultEditor(Object.class, new TextPNRigaEditor());

		jTablePNRighe.setDefaultEditor(JCheckBox.class, new ComboInsertEditor(new String[] {
				"Dare", "Avere" }));

		jTablePNRighe.setDefaultRenderer(Object.class, new RicercaCellRenderer());
		jTablePNRighe.setDefaultRenderer(JCheckBox.class, new RicercaCellComboRenderer(new String[] {
				"Dare", "Avere" }));

		jTablePNRighe.setDefaultRenderer(Date.class, new DataCellRenderer());
		jTablePNRighe.setDefaultEditor(Date.class, new DateInsertEditor());
	}

	/**
	 * Puts tooltip headers with the same seven strings on both the list and the filter table, with
	 * column resizing turned off. Any exception is caught and ignored, which leaves the previous
	 * headers in place.
	 */
	public void header_tebella() {
		try {
			String[] toolTipStr = {
					"Numero Documento/Anno",
					"Numero Fattura/Anno",
					"Data Documento Di Trasorto",
					"Data Fattura",
					"Codice Fornitore",
					"Ragione Sociale Fornitore",
					"Descrizione" };
			ToolTipHeader header1 = new ToolTipHeader(jTableDDI.getColumnModel());
			ToolTipHeader header2 = new ToolTipHeader(fixedTable.getColumnModel());

			header1.setToolTipStrings(toolTipStr);
			header2.setToolTipStrings(toolTipStr);
			fixedTable.setTableHeader(header2);
			jTableDDI.setTableHeader(header1);

			header1.setResizingAllowed(false);
			header2.setResizingAllowed(false);
		} catch (Exception e) {
			

		}
	}

	/**
	 * Reloads DDTIN documents newest first. A nonzero Configurazioni.righe_ricerca caps the count;
	 * zero means no LIMIT clause. With a cap of 200, order_by becomes " ORDER BY registro.data_doc
	 * DESC  LIMIT 0,200".
	 */
	public void filtra() {
		// vengono prese solo le cc dei DDTIN
		String where = " WHERE conf_causale_contabile.codice='DDTIN' ";
		String order_by = " ORDER BY registro.data_doc DESC ";
		if (Configurazioni.righe_ricerca != 0) {
			order_by = order_by + " LIMIT 0," + Configurazioni.righe_ricerca;
		}

		// A new model and a new sorter are installed, which discards any row filter the previous
		// sorter held.
		insieme_ddi = new InsiemeDDTIn();
		insieme_ddi.caricamento(where, order_by);
		dtm = new DDTInTableModel();
		dtm.setDataDDI(insieme_ddi.vettore_ddt);
		jTableDDI.setModel(dtm);
		sorter = new TableRowSorter<DDTInTableModel>(dtm);
		jTableDDI.setRowSorter(sorter);

		// Reaching the cap means more rows may exist in the database, so in-memory filtering would
		// miss them. With a cap of 200, loading 200 rows sets the flag and loading 150 rows does
		// not.
		if ((Configurazioni.righe_ricerca != 0)
				&& (insieme_ddi.vettore_ddt.size() >= Configurazioni.righe_ricerca)) {
			non_tutte_le_righe = true;
		}
	}

	/**
	 * Takes a model index into insieme_ddi.vettore_ddt. azzera runs first because riempi_campi
	 * fills the movement model only when the document has movements; without it, a document with
	 * no movements would show the previous document's rows.
	 */
	public void seleziona(int row) {
		ddi_selezione = new DDTIn();
		azzera();

		ddi_selezione = insieme_ddi.vettore_ddt.get(row);
		// Loads the document's details before riempi_campi reads its movements and registration
		// rows.
		ddi_selezione.seleziona_dettagli();

		riempi_campi();
		MyTrace.log.info("MyDDTIn:  è stato selezionato il DDT avente id(registrazione) '"
				+ ddi_selezione.getR().getIdregistro() + "'");

	}

	/**
	 * Copies ddi_selezione into the form: document and registration numbers and dates, supplier,
	 * note, causale, movements and accounting rows. It ends with formatta_dettagli and
	 * visualizzazione, so the new models get their editors and the fields reflect the current
	 * mode.
	 */
	public void riempi_campi() {

		jTextNDoc.setText(ddi_selezione.getR().getNum_doc());
		jTextAnnoDoc.setText("" + ddi_selezione.getR().getAnno_prot());
		data_doc.setText(ddi_selezione.getR().getData_docIt());
		// Setting the text on the local supplier field triggers autocompletion of its anagrafica,
		// and the label is then set from the loaded registration.
		jTextFornitore.setText("F" + ddi_selezione.getR().getAnagrafica().getCodice());
		jLabelF.setText(ddi_selezione.getR().getAnagrafica().getRagione_sociale());
		jTextNote.setText(ddi_selezione.getR().getNote());

		if ((ddi_selezione.getInsieme_om() != null)
				&& (!ddi_selezione.getInsieme_om().vettoreOM.isEmpty())) {
			mtm.setDataMagazzino(ddi_selezione.getInsieme_om().vettoreOM);
		}
		jTableMagazzino.setModel(mtm);
		jTextNReg.setText("" + ddi_selezione.getR().getNum_reg());
		jTextAnnoReg.setText("" + ddi_selezione.getR().getAnno_reg());
		data_reg.setText(ddi_selezione.getR().getData_regIt());

		jTextCausale.setText(ddi_selezione.getR().getCc().getCodice());

		// Missing row and IVA sets are replaced with empty ones on the registration itself, so
		// later reads of those sets get an empty collection instead of null.
		if (ddi_selezione.getR().getInsieme_righe() == null) {
			ddi_selezione.getR().setInsieme_righe(new InsiemePNRiga());
		}
		Iterator i_r;
		i_r = ddi_selezione.getR().getInsieme_righe().vettoreRPN.iterator();
		Money tot_righe = new Money(BigDecimal.ZERO);
		while (i_r.hasNext()) {
			PNRiga pnr;
			pnr = (PNRiga) i_r.next();
			tot_righe = tot_righe.plus(pnr.getImporto());
		}

		pnr_tm.setDataPNRiga(ddi_selezione.getR().getInsieme_righe().vettoreRPN);
		jTablePNRighe.setModel(pnr_tm);

		if (ddi_selezione.getR().getInsieme_iva() == null) {
			ddi_selezione.getR().setInsieme_iva(new InsiemePNIva());
		}
		formatta_dettagli();
		visualizzazione();

	}

	/**
	 * Copies the form into ddi_selezione's Registrazione. For a new document it creates the
	 * registration first, with empty row, IVA, partite and scadenze sets. Integer.parseInt throws
	 * NumberFormatException on an empty or non-numeric year or registration number: check fills in
	 * an empty document year, and aggiornamento fills in the registration number and year.
	 */
	private void costruisci() {
		if (ddi_selezione.getR() == null) {
			ddi_selezione.setR(new Registrazione());
			ddi_selezione.getR().setInsieme_iva(new InsiemePNIva());
			ddi_selezione.getR().setInsieme_righe(new InsiemePNRiga());
			ddi_selezione.getR().setInsieme_p(new InsiemePartite());
			ddi_selezione.getR().setInsieme_s(new InsiemeScadenze());
		}

		ddi_selezione.getR().setNum_doc(jTextNDoc.getText());
		ddi_selezione.getR().setAnno_prot(Integer.parseInt(jTextAnnoDoc.getText()));
		ddi_selezione.getR().setData_doc(fda.gira_data(data_doc.getText()));

		Anagrafica forn = new Anagrafica();
		// Drops the leading "F" before looking up the supplier by code; check rejects an empty
		// field, which would make substring(1) throw.
		forn.seleziona_da_codice(jTextFornitore.getText().substring(1), "F");
		forn.seleziona_dettagli();
		ddi_selezione.getR().setAnagrafica(forn);
		ddi_selezione.getR().setId_anagrafica(forn.getIdanag());
		ddi_selezione.getR().setTipo_cf("F");

		ddi_selezione.getR().setNote(jTextNote.getText());
		ddi_selezione.getR().setNum_reg(Integer.parseInt(jTextNReg.getText()));
		ddi_selezione.getR().setAnno_reg(Integer.parseInt(jTextAnnoReg.getText()));
		ddi_selezione.getR().setData_reg(fda.gira_data(data_reg.getText()));
		// The causale id is looked up from the code in the field, which aggiornamento or
		// riempi_campi set.
		ddi_selezione.getR().setId_causale_contabile(f.id_causale_contabile(jTextCausale.getText()));

		// Runs last so that the locked rows use the supplier and document date just stored on the
		// registration.
		calcola_totali_e_tabelle();

	}

	/**
	 * Keeps locked accounting rows (bloccato = 1) in line with the movements. For each distinct
	 * stock account of the articles, the sum of purchase cost times stock quantity goes into a
	 * locked row with sign 1. The total over all movements goes into a locked row with sign 2 on
	 * the supplier's getId_conto_f_da_ricevere account. Example: two movements on stock account 10
	 * (3 × 5.00 and 2 × 4.00) and one on account 20 (1 × 7.00) give rows 10 → 23.00, 20 → 7.00 and
	 * supplier account → 30.00.
	 */
	public void calcola_totali_e_tabelle() {
		Money imponibile_materiali = new Money(BigDecimal.ZERO);
		if ((ddi_selezione.getInsieme_om() != null)
				&& (!ddi_selezione.getInsieme_om().vettoreOM.isEmpty())) {
			// Collects distinct stock account ids in first-seen order. contains works because the
			// ids are autoboxed Integer values compared with equals.
			Vector v_id_conti_stock = new Vector();
			Iterator ir = ddi_selezione.getInsieme_om().vettoreOM.iterator();
			while (ir.hasNext()) {
				MovimentoMagazzino om = new MovimentoMagazzino();
				om = (MovimentoMagazzino) ir.next();
				int id_conto_stock = om.getA().getId_conto_stock();
				if (!v_id_conti_stock.contains(id_conto_stock)) {
					v_id_conti_stock.add(id_conto_stock);
				}
			}

			MyTrace.log.info("MyDDI: HO " + v_id_conti_stock.size() + " TIPI DI conti stock ");

			Iterator ip = v_id_conti_stock.iterator();
			// Second pass over all movements for each account. The cost is quadratic in the number
			// of movements, but each account's total only includes its own movements.
			while (ip.hasNext()) {
				int id_cs_corrente = (Integer) ip.next();
				Money imponibile_materiali_conto = new Money(BigDecimal.ZERO);
				ir = ddi_selezione.getInsieme_om().vettoreOM.iterator();
				while (ir.hasNext()) {
					MovimentoMagazzino om = (MovimentoMagazzino) ir.next();
					int id_conto_om = om.getA().getId_conto_stock();
					if (id_conto_om == id_cs_corrente) {
						imponibile_materiali_conto = imponibile_materiali_conto.plus(om.getCosto_di_acquisto().multiply(
								om.getQ_magazzino()));
					}
				}
				boolean trovato = false;
				if (ddi_selezione.getR().getInsieme_righe() != null) {
					Iterator i_r = ddi_selezione.getR().getInsieme_righe().vettoreRPN.iterator();
					while (i_r.hasNext()) {
						PNRiga pnr_temp;
						pnr_temp = (PNRiga) i_r.next();
						// Every locked row on the account is updated, so duplicate locked rows all
						// receive the same amount. Rows whose bloccato is not 1 are never changed
						// here, so rows entered by hand keep their values.
						if ((pnr_temp.getBloccato() == 1) && (pnr_temp.getId_conto() == id_cs_corrente)) {
							trovato = true;
							
							MyTrace.log.info("MyDDI: Ho trovato la riga " + " BLOCCATA con questa conto => Aggiorno i valori");
							pnr_temp.setImporto(imponibile_materiali_conto);
						}
					}
				}

				if (!trovato) {
					MyTrace.log.info("MyDDI: Non ho trovato la riga " + " BLOCCATA con questa conto => Costruisco una nuopva riga ");
					if (ddi_selezione.getR().getInsieme_righe() == null) {
						ddi_selezione.getR().setInsieme_righe(new InsiemePNRiga());
					}
					PNRiga pnr = new PNRiga();
					ddi_selezione.getR().getInsieme_righe().vettoreRPN.add(pnr);
					pnr.setBloccato(1); // viene aggiunta una nuova riga bloccata
					int id_conto = id_cs_corrente;
					pnr.setId_conto(id_conto);
					// Competence start and end are both set to the document date, so costruisci
					// must have stored that date before this runs.
					pnr.setInizio_competenza(ddi_selezione.getR().getData_doc());
					pnr.setFine_competenza(ddi_selezione.getR().getData_doc());
					int segno = 1;
					pnr.setSegno(segno);
					pnr.setId_registro(ddi_selezione.getR().getIdregistro());
					pnr.setR(ddi_selezione.getR());
					pnr.setImporto(imponibile_materiali_conto);
				}
				imponibile_materiali = imponibile_materiali.plus(imponibile_materiali_conto);
			}

			// The supplier row's total is summed again over all movements, so it always equals the
			// sum of the per-account totals above.
			int id_ci_corrente = ddi_selezione.getR().getAnagrafica().getId_conto_f_da_ricevere();
			Money imponibile_materiali_conto = new Money(BigDecimal.ZERO);
			ir = ddi_selezione.getInsieme_om().vettoreOM.iterator();
			while (ir.hasNext()) {
				MovimentoMagazzino om = (MovimentoMagazzino) ir.next();
				imponibile_materiali_conto = imponibile_materiali_conto.plus(om.getCosto_di_acquisto().multiply(
						om.getQ_magazzino()));
			}
			// Same find-or-create rule as for the stock accounts, now keyed on the supplier's
			// account id.
			boolean trovato = false;
			if (ddi_selezione.getR().getInsieme_righe() != null) {
				Iterator i_r = ddi_selezione.getR().getInsieme_righe().vettoreRPN.iterator();
				while (i_r.hasNext()) {
					PNRiga pnr_temp;
					pnr_temp = (PNRiga) i_r.next();
					if ((pnr_temp.getBloccato() == 1) && (pnr_temp.getId_conto() == id_ci_corrente)) {
						trovato = true;
						
						MyTrace.log.info("MyDDI: Ho trovato la riga " + " BLOCCATA con questa conto => Aggiorno i valori");
						pnr_temp.setImporto(imponibile_materiali_conto);
					}
				}
			}
			// No null check is needed here: the movement list is not empty, so the stock-account
			// loop ran at least once and created the row set if it was missing.
			if (!trovato) {
				MyTrace.log.info("MyDDI: Non ho trovato la riga " + " BLOCCATA con questa conto => Costruisco una nuopva riga ");
				
				PNRiga pnr = new PNRiga();
				ddi_selezione.getR().getInsieme_righe().vettoreRPN.add(pnr);
				pnr.setBloccato(1); // viene aggiunta una nuova riga bloccata
				int id_conto = id_ci_corrente;
				pnr.setId_conto(id_conto);
				pnr.setInizio_competenza(ddi_selezione.getR().getData_doc());
				pnr.setFine_competenza(ddi_selezione.getR().getData_doc());
				int segno = 2;
				pnr.setSegno(segno);
				pnr.setId_registro(ddi_selezione.getR().getIdregistro());
				pnr.setR(ddi_selezione.getR());
				pnr.setImporto(imponibile_materiali_conto);
			}
			imponibile_materiali = imponibile_materiali.plus(imponibile_materiali_conto);
		} else {
			JOptionPane.showMessageDialog(this, "Non esistono oggetti in magazziono!!");
			jTabbedPane2.setSelectedIndex(1);

		}
		// Reassigning the list to the model refreshes the Contabilità table with the rows just
		// updated or added.
		pnr_tm.setDataPNRiga(ddi_selezione.getR().getInsieme_righe().vettoreRPN);
		jTablePNRighe.setModel(pnr_tm);
	}

	/**
	 * Validates the header before costruisci. Supplier and document number are required, and an
	 * empty document year is filled with the current year. A date fails when it is "00-00-0000"
	 * (set by DateFieldDDT for an invalid date) or the blank mask "  -  -    ". The first failure
	 * shows a message and returns false.
	 */
	private boolean check() {

		if (jTextFornitore.getText().equals("")) {
			JOptionPane.showMessageDialog(this, "Inserire il Fornitore");
			return false;
		}
		if (jTextNDoc.getText().equals("")) {
			JOptionPane.showMessageDialog(this, "Inserire il numero di documento");
			return false;
		}
		if (jTextAnnoDoc.getText().equals("")) {
			jTextAnnoDoc.setText("" + fda.annoCorrente());
		}
		if ((data_doc.getText().equals("00-00-0000"))
				|| (data_doc.getText().equals("  -  -    "))) {
			JOptionPane.showMessageDialog(this, "Inserire la data del documento");
			return false;
		}

		if ((data_reg.getText().equals("00-00-0000"))
				|| (data_reg.getText().equals("  -  -    "))) {
			JOptionPane.showMessageDialog(this, "Inserire la data della registrazione");
			return false;
		}

		return true;
	}

	/**
	 * Help frames for the movement table. Column 0 opens MyGiacenzeIN, limited to the current
	 * supplier's id, so a supplier must already be resolved. Column 6 opens
	 * MyConfiguraAliquotaIVA. Each helper receives this frame and the row as chiamante and
	 * row_chiamante, and each opens only while its flag is false.
	 */
	public void aiuto_articoli(int row, int col) {
		// descrizione articolo
		if ((col == 0) && (aiuto_riga_open == false)) {
			MyGiacenzeIN oggetto = new MyGiacenzeIN();
			oggetto.chiamante = this;
			oggetto.row_chiamante = row;
			oggetto.setId_fornitore(jTextFornitore.getAnagrafica().getIdanag());
			oggetto.visualizzazione();
			getDesktopPane().add(oggetto);
			oggetto.setLocation(200, 100);
			oggetto.setVisible(true);
			oggetto.moveToFront();
			aiuto_riga_open = true;
		}

		if ((col == 6) && (aiuto_aliquota_open == false)) {
			MyConfiguraAliquotaIVA oggetto = new MyConfiguraAliquotaIVA();
			oggetto.chiamante = this;
			oggetto.row_chiamante = row;
			getDesktopPane().add(oggetto);
			oggetto.setLocation(200, 100);
			oggetto.setVisible(true);
			oggetto.moveToFront();
			aiuto_aliquota_open = true;
		}
	}

	/**
	 * Help for the accounting table. Column 0 opens MyConto5 with this frame as chiamante; the row
	 * is not passed to it.
	 */
	public void aiuto_riga(int row, int col) {

		if ((col == 0) && (aiuto_riga_c == false)) {
			tellebex.piano_dei_conti.MyConto5 oggetto = new tellebex.piano_dei_conti.MyConto5();
			oggetto.chiamante = this;
			getDesktopPane().add(oggetto);
			oggetto.setLocation(200, 100);
			oggetto.setVisible(true);
			oggetto.moveToFront();
			aiuto_riga_c = true;
		}
	}

	/**
	 * Opens the VAT rate frame for column 0 without a caller row, guarded by aiuto_iva_a.
	 */
	public void aiuto_iva(int row, int col) {
		if ((col == 0) && (aiuto_iva_a == false)) {
			MyConfiguraAliquotaIVA oggetto = new MyConfiguraAliquotaIVA();
			oggetto.chiamante = this;
			getDesktopPane().add(oggetto);
			oggetto.setLocation(200, 100);
			oggetto.setVisible(true);
			oggetto.moveToFront();
			aiuto_iva_a = true;
		}
	}

	/**
	 * Runs when a new document starts and when the registration date loses focus. An empty date
	 * becomes today, and the next registration number is the last number of that date's year plus
	 * one. The number and year are replaced only if the shown year differs and either the fields
	 * were empty or the shown number was the last one of its old year. Example: the old year's
	 * last is 57 and the field shows 57, so 57 >= 57 allows it; if the new year's last is 12, the
	 * field becomes 13.
	 */
	public void aggiornamento() {
		
		
		MyTrace.log.info("Aggiornamento() START "); 
		
 

		if ((data_reg.getText().equals("")) || (data_reg.getText().equals("  -  -    "))
				|| (data_reg.getText().equals("00-00-0000"))) {
			data_reg.setText(fda.dataCorrenteIt());
		}
		String anno_reg = fda.anno(fda.gira_data(data_reg.getText()));
		int num_reg = f.ultima_registrazione(Integer.parseInt(anno_reg)) + 1;

		
		MyTrace.log.info("DATI: registrazione " 
				+ " num_reg=" + num_reg + "  anno_corrente=" + fda.annoCorrente()
				+ "data_corrente=" + fda.dataCorrente());

		

		
		// Comparing with the year in the field keeps a saved number when the date changes within
		// the same year.
		if (!jTextAnnoReg.getText().equals(anno_reg)) {
			MyTrace.log.info("E'cambiato l'anno registrazione");
			boolean ok = true;
			if ((!jTextAnnoReg.getText().equals("")) && (!jTextNReg.getText().equals(""))) {
				MyTrace.log.info("Controllo se era l'ultima registrazione per quell'anno");
				int ultima_registrazione_fatta = f.ultima_registrazione(Integer.parseInt(jTextAnnoReg.getText()));

				
				MyTrace.log.info("ultima_registrazione_fatta_nell'anno=" + ultima_registrazione_fatta
						+ "   numero di registrazione=" + jTextNReg.getText());

				if (Integer.parseInt(jTextNReg.getText()) >= ultima_registrazione_fatta) {
					
					MyTrace.log.info("Era l'ultima registrazione per quell'anno "
							+ " => posso settare il nuovo n um,ero di registrazione ");
					ok = true;
				} else {
					
					MyTrace.log.info("NON era l'ultima registrazione per quell'anno "
							+ " => NON posso settare il nuovo n um,ero di registrazione ");
					ok = false;
				}

			} else {
				MyTrace.log.info("Prima era nullo => posso settare il nuovo numero di registrazione");
				ok = true;

			}

			if (ok) { // modifico l'anno e il numero di registrazioni solo
				// se è amtch tra l'anno di partenza e quello di
				// arrivo
				jTextNReg.setText("" + num_reg);
				jTextAnnoReg.setText(anno_reg);
			}
		}

		// Ends with the code of the DDTIN causale read from the database. The first assignment
		// from Configurazioni.hm is overwritten once the causale details are loaded.
		CausaleContabile cc = new CausaleContabile();
		jTextCausale.setText(Configurazioni.hm.get("DDTIN"));
		cc.seleziona("DDTIN");
		// An empty code means the lookup found nothing. A message is shown, but the method carries
		// on.
		if (cc.getCodice().equals("")) {
			JOptionPane
					.showMessageDialog(
							this,
							"creare una causale contabile per le fatture accompagnatore magazzino chiamata FPMAG \n  creare nel file di configurazioni la seguente riga:'cc_fattura_accompagnatoria_magazzino = FPMAG'");
		}
		cc.seleziona_dettagli();
		jTextCausale.setText(cc.getCodice());
		
		MyTrace.log.info("Aggiornamento() END ");
	}

	/**
	 * Returns "" for null, otherwise doubles each backslash and single quote. For example, l'acqua
	 * becomes l''acqua, and one backslash becomes two.
	 */
	private String quota_testo(String testo) {
		if (testo == null) {
			return "";
		}
		return testo.replace("\\", "\\\\").replace("'", "''");
	}

	/**
	 * Commits any cell edit in progress in both detail tables, so the typed text reaches the
	 * models before saving, adding or removing rows, or switching tabs.
	 */
	private void stop_edit() {

		if (jTableMagazzino.getCellEditor() != null) {
			jTableMagazzino.getCellEditor().stopCellEditing();
		}
		if (jTablePNRighe.getCellEditor() != null) {
			jTablePNRighe.getCellEditor().stopCellEditing();
		}
	}

	/**
	 * Builds the static layout: toolbar jToolBar1, and outer tabs Elenco (panel p, filled later by
	 * aggiungi_tabelle) and Documento. Documento's inner tabs are Generale (index 0), Articoli (1)
	 * and Contabilità (2); those indexes are used in jTabbedPane2StateChanged and
	 * calcola_totali_e_tabelle.
	 */
	private void initComponents()
	{

		buttonGroup1 = new ButtonGroup();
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
		jScrollPane5 = new JScrollPane();
		jTabbedPane1 = new JTabbedPane();
		jPanelElenco = new JPanel();
		p = new JPanel();
		jPanelDettaglio = new JPanel();
		jPanel2 = new JPanel();
		jLabel5 = new JLabel();
		jLabel1 = new JLabel();
		jTextAnnoDoc = new JTextField();
		jLabel2 = new JLabel();
		jTextNDoc = new JTextField();
		jTabbedPane2 = new JTabbedPane();
		jPanel13 = new JPanel();
		jPanel3 = new JPanel();
		jLabelNote = new JLabel();
		jScrollPane1 = new JScrollPane();
		jTextNote = new JTextArea();
		jLabelCF1 = new JLabel();
		jLabelF = new JLabel();
		jLabelCausale = new JLabel();
		jTextCausale = new JTextField();
		jLabel10 = new JLabel();
		jTextNReg = new JTextField();
		jLabel12 = new JLabel();
		jTextAnnoReg = new JTextField();
		jLabel9 = new JLabel();
		jPanelLista = new JPanel();
		jPanelRighe = new JPanel();
		jLabel18 = new JLabel();
		jScrollPane3 = new JScrollPane();
		jTableMagazzino = new JTable(mtm);
		jToolBar2 = new JToolBar();
		jButtonAddRigaRow = new JButton();
		jButtonEliminaRiga = new JButton();
		jSeparator4 = new JToolBar.Separator();
		jPanelContabilità = new JPanel();
		jPanelRighe1 = new JPanel();
		jPanel10 = new JPanel();
		jLabel19 = new JLabel();
		jScrollPane4 = new JScrollPane();
		jTablePNRighe = new JTable(pnr_tm);
		jToolBar3 = new JToolBar();
		jButtonAddRigaRowContabilita = new JButton();

		setClosable(true);
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		setIconifiable(true);
		setMaximizable(true);
		setResizable(true);
		setTitle("Magazzino \\  Registra Documenti di Trasporto");
		// Only the closed event is handled. It resets the opening rapportino's flag through
		// chiusura_finestra.
		addInternalFrameListener(new InternalFrameListener() {
			public void internalFrameActivated(InternalFrameEvent evt) {
			}

			public void internalFrameClosed(InternalFrameEvent evt) {
				chiusura_finestra(evt);
			}

			public void internalFrameClosing(InternalFrameEvent evt) {
			}

			public void internalFrameDeactivated(InternalFrameEvent evt) {
			}

			public void internalFrameDeiconified(InternalFrameEvent evt) {
			}

			public void internalFrameIconified(InternalFrameEvent evt) {
			}

			public void internalFrameOpened(InternalFrameEvent evt) {
			}
		});
		// Moving or resizing the frame saves its location or size under this class name, read
		// again by the constructor.
		addComponentListener(new ComponentAdapter()
		{
			public void componentMoved(ComponentEvent evt)
			{
				posizione_finestra(evt);
			}
			public void componentResized(ComponentEvent evt)
			{
				finestra_ridimensionata(evt);
			}
		});

		jToolBar1.setRollover(true);

		jButtonNuovo.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/document-new.png"))); // NOI18N
		jButtonNuovo.setText("Nuovo");
		jButtonNuovo.setFocusable(false);
		jButtonNuovo.setVerticalTextPosition(SwingConstants.BOTTOM);
		jButtonNuovo.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jButtonNuovoActionPerformed(evt);
			}
		});
		jToolBar1.add(jButtonNuovo);

		jButtonModifica.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/accessories-text-editor.png"))); // NOI18N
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

		jButtonElimina.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/user-trash.png"))); // NOI18N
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

		jButtonForm.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/preferences-system.png"))); // NOI18N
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

		jButtonFirst.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/go-first.png"))); // NOI18N
		jButtonFirst.setFocusable(false);
		jButtonFirst.setHorizontalTextPosition(SwingConstants.CENTER);
		jButtonFirst.setVerticalTextPosition(SwingConstants.BOTTOM);
		jButtonFirst.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jButtonFirstActionPerformed(evt);
			}
		});
		jToolBar1.add(jButtonFirst);

		jButtonPrevious.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/go-previous.png"))); // NOI18N
		jButtonPrevious.setFocusable(false);
		jButtonPrevious.setHorizontalTextPosition(SwingConstants.CENTER);
		jButtonPrevious.setVerticalTextPosition(SwingConstants.BOTTOM);
		jButtonPrevious.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jButtonPreviousActionPerformed(evt);
			}
		});
		jToolBar1.add(jButtonPrevious);

		jButtonNext.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/go-next.png"))); // NOI18N
		jButtonNext.setFocusable(false);
		jButtonNext.setHorizontalTextPosition(SwingConstants.CENTER);
		jButtonNext.setVerticalTextPosition(SwingConstants.BOTTOM);
		jButtonNext.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jButtonNextActionPerformed(evt);
			}
		});
		jToolBar1.add(jButtonNext);

		jButtonLast.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/go-last.png"))); // NOI18N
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

		jButtonRefresh.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/view-refresh.png"))); // NOI18N
		jButtonRefresh.setFocusable(false);
		jButtonRefresh.setHorizontalTextPosition(SwingConstants.CENTER);
		jButtonRefresh.setVerticalTextPosition(SwingConstants.BOTTOM);
		jButtonRefresh.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jButtonRefreshActionPerformed(evt);
			}
		});
		jToolBar1.add(jButtonRefresh);

		jButtonFiltra.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/edit-find.png"))); // NOI18N
		jButtonFiltra.setFocusable(false);
		jButtonFiltra.setHorizontalTextPosition(SwingConstants.CENTER);
		jButtonFiltra.setVerticalTextPosition(SwingConstants.BOTTOM);
		jButtonFiltra.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jButtonFiltraActionPerformed(evt);
			}
		});
		jToolBar1.add(jButtonFiltra);

		jButtonClean.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/edit-clear.png"))); // NOI18N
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

		jButtonStampa.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/document-print.png"))); // NOI18N
		// Print starts disabled and has no listener.
		jButtonStampa.setEnabled(false);
		jButtonStampa.setFocusable(false);
		jButtonStampa.setHorizontalTextPosition(SwingConstants.CENTER);
		jButtonStampa.setVerticalTextPosition(SwingConstants.BOTTOM);
		jToolBar1.add(jButtonStampa);

		getContentPane().add(jToolBar1, BorderLayout.NORTH);

		jTabbedPane1.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent evt) {
				jTabbedPane1StateChanged(evt);
			}
		});

		jPanelElenco.setLayout(new BorderLayout());

		p.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
		p.setLayout(new BorderLayout());

		jPanelElenco.add(p, BorderLayout.CENTER);

		jTabbedPane1.addTab("Elenco", jPanelElenco);

		jPanelDettaglio.setLayout(new BorderLayout());

		jPanel2.setLayout(new GridBagLayout());

		jLabel5.setText("DDT N°");
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(10, 10, 0, 0);
		jPanel2.add(jLabel5, gridBagConstraints);

		jLabel1.setText("Data DDT");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 3;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(10, 10, 0, 0);
		jPanel2.add(jLabel1, gridBagConstraints);

		// The year fields are not editable: DateFieldDDT and aggiornamento derive them from the
		// dates.
		jTextAnnoDoc.setEditable(false);
		jTextAnnoDoc.setEnabled(false);
		jTextAnnoDoc.setMaximumSize(new java.awt.Dimension(80,27));
		jTextAnnoDoc.setMinimumSize(new java.awt.Dimension(60,27));
		jTextAnnoDoc.setPreferredSize(new java.awt.Dimension(60,27));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(0, 5, 10, 0);
		jPanel2.add(jTextAnnoDoc, gridBagConstraints);

		jLabel2.setText("/");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(0, 5, 10, 0);
		jPanel2.add(jLabel2, gridBagConstraints);

		jTextNDoc.setMinimumSize(new java.awt.Dimension(80,27));
		jTextNDoc.setNextFocusableComponent(jTextAnnoDoc);
		jTextNDoc.setPreferredSize(new java.awt.Dimension(80,27));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(0, 10, 10, 0);
		jPanel2.add(jTextNDoc, gridBagConstraints);

		jPanelDettaglio.add(jPanel2, BorderLayout.NORTH);

		jTabbedPane2.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent evt) {
				jTabbedPane2StateChanged(evt);
			}
		});

		jPanel13.setLayout(new GridBagLayout());

		jPanel3.setLayout(new GridBagLayout());

		jLabelNote.setText("Descrizione");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(10, 10, 0, 0);
		jPanel3.add(jLabelNote, gridBagConstraints);

		jTextNote.setColumns(60);
		jTextNote.setRows(5);
		jTextNote.setTabSize(6);
		jTextNote.setPreferredSize(new java.awt.Dimension(400, 74));
		jScrollPane1.setViewportView(jTextNote);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.gridwidth = 7;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(0, 10, 0, 0);
		jPanel3.add(jScrollPane1, gridBagConstraints);

		jLabelCF1.setText("Fornitore");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(0, 10, 0, 0);
		jPanel3.add(jLabelCF1, gridBagConstraints);

		jLabelF.setText("** Non definito **");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(0, 10, 0, 0);
		jPanel3.add(jLabelF, gridBagConstraints);

		jLabelCausale.setText("Causale");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(0, 10, 0, 0);
		jPanel3.add(jLabelCausale, gridBagConstraints);

		jTextCausale.setEditable(false);
		jTextCausale.setEnabled(false);
		jTextCausale.setMinimumSize(new java.awt.Dimension(80, 27));
		jTextCausale.setPreferredSize(new java.awt.Dimension(80, 27));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(0, 10, 0, 0);
		jPanel3.add(jTextCausale, gridBagConstraints);

		jLabel10.setText("Registrazione N°");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 3;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(10, 10, 0, 0);
		jPanel3.add(jLabel10, gridBagConstraints);

		jTextNReg.setEditable(false);
		jTextNReg.setFont(new Font("Tahoma", Font.BOLD, 12)); // NOI18N
		jTextNReg.setEnabled(false);
		jTextNReg.setMinimumSize(new java.awt.Dimension(80, 27));
		jTextNReg.setPreferredSize(new java.awt.Dimension(80, 27));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 3;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(0, 10, 0, 0);
		jPanel3.add(jTextNReg, gridBagConstraints);

		jLabel12.setText("/");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 4;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(0, 5, 0, 0);
		jPanel3.add(jLabel12, gridBagConstraints);

		jTextAnnoReg.setEditable(false);
		jTextAnnoReg.setEnabled(false);
		jTextAnnoReg.setMaximumSize(new java.awt.Dimension(80, 30));
		jTextAnnoReg.setMinimumSize(new java.awt.Dimension(60, 27));
		jTextAnnoReg.setPreferredSize(new java.awt.Dimension(60, 27));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 5;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(0, 5, 0, 0);
		jPanel3.add(jTextAnnoReg, gridBagConstraints);

		jLabel9.setText("Data Registrazione");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 6;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(10, 10, 0, 0);
		jPanel3.add(jLabel9, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.gridwidth = 3;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(10, 0, 0, 0);
		jPanel13.add(jPanel3, gridBagConstraints);

		jTabbedPane2.addTab("Generale", jPanel13);

		jPanelLista.setLayout(new BorderLayout());

		jPanelRighe.setBackground(new java.awt.Color(255, 255, 255));
		jPanelRighe.setPreferredSize(new java.awt.Dimension(800, 200));
		jPanelRighe.setVerifyInputWhenFocusTarget(false);
		jPanelRighe.setLayout(new BorderLayout());

		jLabel18.setBackground(new java.awt.Color(153, 153, 153));
		jLabel18.setFont(new Font("Tahoma", Font.BOLD, 12)); // NOI18N
		jLabel18.setText("Sezione Articoli in Magazzino");
		jLabel18.setOpaque(true);
		jPanelRighe.add(jLabel18, BorderLayout.NORTH);

		jScrollPane3.setBackground(new java.awt.Color(255, 255, 255));
		jScrollPane3.setMaximumSize(new java.awt.Dimension(452, 200));
		jScrollPane3.setMinimumSize(new java.awt.Dimension(400, 22));
		jScrollPane3.setPreferredSize(new java.awt.Dimension(800, 200));

		// Empty placeholder model; the constructor sets mtm right after initComponents returns,
		// and pnr_tm is treated the same way below.
		jTableMagazzino.setModel(new DefaultTableModel(new Object[][] {

		}, new String[] {

		}));
		jScrollPane3.setViewportView(jTableMagazzino);

		jPanelRighe.add(jScrollPane3, BorderLayout.CENTER);

		jPanelLista.add(jPanelRighe, BorderLayout.CENTER);

		jToolBar2.setRollover(true);

		jButtonAddRigaRow.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/list-add.png"))); // NOI18N
		jButtonAddRigaRow.setText("Aggiungi Riga");
		jButtonAddRigaRow.setFocusable(false);
		jButtonAddRigaRow.setHorizontalAlignment(SwingConstants.TRAILING);
		jButtonAddRigaRow.setVerticalTextPosition(SwingConstants.BOTTOM);
		jButtonAddRigaRow.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jButtonAddRigaRowActionPerformed(evt);
			}
		});
		jToolBar2.add(jButtonAddRigaRow);

		jButtonEliminaRiga.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/list-remove.png"))); // NOI18N
		jButtonEliminaRiga.setFocusable(false);
		jButtonEliminaRiga.setLabel("Elimina Riga");
		jButtonEliminaRiga.setVerticalTextPosition(SwingConstants.BOTTOM);
		jButtonEliminaRiga.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jButtonEliminaRigaActionPerformed(evt);
			}
		});
		jToolBar2.add(jButtonEliminaRiga);
		jToolBar2.add(jSeparator4);

		jPanelLista.add(jToolBar2, BorderLayout.NORTH);

		jTabbedPane2.addTab("Articoli", jPanelLista);

		jPanelContabilità.setLayout(new BorderLayout());

		jPanelRighe1.setBackground(new java.awt.Color(255, 255, 255));
		jPanelRighe1.setPreferredSize(new java.awt.Dimension(800, 200));
		jPanelRighe1.setVerifyInputWhenFocusTarget(false);
		jPanelRighe1.setLayout(new BorderLayout());

		jPanel10.setLayout(new BorderLayout());

		jLabel19.setBackground(new java.awt.Color(153, 153, 153));
		jLabel19.setFont(new Font("Tahoma", Font.BOLD, 12)); // NOI18N
		jLabel19.setText("Sezione Righe");
		jLabel19.setOpaque(true);
		jPanel10.add(jLabel19, BorderLayout.NORTH);

		jScrollPane4.setBackground(new java.awt.Color(255, 255, 255));
		jScrollPane4.setMaximumSize(new java.awt.Dimension(452, 200));
		jScrollPane4.setMinimumSize(new java.awt.Dimension(400, 150));
		jScrollPane4.setPreferredSize(new java.awt.Dimension(800, 200));

		jTablePNRighe.setModel(new javax.swing.table.DefaultTableModel(new Object[][] {

		}, new String[] {

		}));
		jScrollPane4.setViewportView(jTablePNRighe);

		jPanel10.add(jScrollPane4, BorderLayout.CENTER);

		jPanelRighe1.add(jPanel10, BorderLayout.CENTER);

		jToolBar3.setRollover(true);

		jButtonAddRigaRowContabilita.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/list-add.png"))); // NOI18N
		jButtonAddRigaRowContabilita.setText("Aggiungi riga");
		jButtonAddRigaRowContabilita.setFocusable(false);
		jButtonAddRigaRowContabilita.setHorizontalAlignment(SwingConstants.TRAILING);
		jButtonAddRigaRowContabilita.setHorizontalTextPosition(SwingConstants.RIGHT);
		jButtonAddRigaRowContabilita.setVerticalTextPosition(SwingConstants.BOTTOM);
		jButtonAddRigaRowContabilita.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jButtonAddRigaRowContabilitaActionPerformed(evt);
			}
		});
		jToolBar3.add(jButtonAddRigaRowContabilita);

		jPanelRighe1.add(jToolBar3, BorderLayout.NORTH);

		jPanelContabilità.add(jPanelRighe1, BorderLayout.CENTER);

		jTabbedPane2.addTab("Contabilità", jPanelContabilità);

		jPanelDettaglio.add(jTabbedPane2, BorderLayout.CENTER);

		jTabbedPane1.addTab("Documento", jPanelDettaglio);

		jScrollPane5.setViewportView(jTabbedPane1);

		getContentPane().add(jScrollPane5, BorderLayout.CENTER);

		pack();
	}

	/**
	 * Commits cell edits, validates, rebuilds the registration and then inserts a new document or
	 * modifies an existing one. On success, edit mode ends, the list reloads, formatta selects the
	 * first row and the Elenco tab is shown. On failure the flags stay as they were, so the user
	 * can correct the fields and save again.
	 */
	private void jButtonSalvaActionPerformed(java.awt.event.ActionEvent evt) {
		stop_edit();
		if (in_new) {
			if (check()) {
				costruisci();
				boolean check = ddi_selezione.inserisciDDT(true);
				if (check) {
					in_new = false;
					in_modifica = false;
					filtra();
					formatta();
					visualizzazione();
					jTabbedPane1.setSelectedIndex(0);

				} else
				{
					JOptionPane
							.showMessageDialog(
									this,
									"Si è verificato un errore al momento dell'inserimento dei dati nel database,\n"
											+ "Ricontrollare i campi riempiti e non.\n"
											+ "Se il problema persiste contattare Nordvale");
				}

			}
		} else {
			if (check()) {
				costruisci();
				boolean check = ddi_selezione.modifica(true);
				if (check) {
					in_modifica = false;
					filtra();
					formatta();
					visualizzazione();
					jTabbedPane1.setSelectedIndex(0);

				} else
				{
					JOptionPane
							.showMessageDialog(
									this,
									"Si è verificato un errore al momento della modifica dei dati nel database,\n"
											+ "Ricontrollare i campi riempiti e non.\n"
											+ "Se il problema persiste contattare Nordvale");
				}

			}
		}
	}

	/**
	 * After confirmation, only the flags and layout are reset and the Elenco tab is shown; no data
	 * is reloaded here.
	 */
	private void jButtonAnnullaActionPerformed(java.awt.event.ActionEvent evt) {
		
		MyTrace.log.info("MyDDI ANNULLA RICHIESTO");
		int res = JOptionPane.showConfirmDialog(this, "Abbandonare le modifiche?");
		if (res == JOptionPane.YES_OPTION) {
			in_new = false;
			in_modifica = false;
			visualizzazione();
			jTabbedPane1.setSelectedIndex(0);
		}
		MyTrace.log.info("MyDDI ANNULLA EFFETTUATO");

	}

	/**
	 * Order matters. Clearing the list selection first sends valueChanged a -1 row, which loads
	 * nothing. azzera empties the form, and a new DDTIn is created. aggiornamento then proposes
	 * the registration number, year and causale before edit mode opens on the Documento tab.
	 */
	private void jButtonNuovoActionPerformed(ActionEvent evt) {

		
		MyTrace.log.info("MyDDI NUOVO RICHIESTO");
		in_new = true;
		jTableDDI.getSelectionModel().clearSelection();
		azzera();
		ddi_selezione = new DDTIn();
		aggiornamento();
		in_modifica = true;
		jTabbedPane1.setSelectedIndex(1);
		visualizzazione();
		MyTrace.log.info("MyDDI NUOVO APERTO");

	}

	/**
	 * Edits the currently loaded ddi_selezione in place and moves to the Documento tab if the list
	 * tab is showing.
	 */
	private void jButtonModificaActionPerformed(ActionEvent evt) {
		
		MyTrace.log.info("MyDDI MODIFICA RICHIESTO");

		in_modifica = true;
		visualizzazione();
		if (jTabbedPane1.getSelectedIndex() == 0) {
			jTabbedPane1.setSelectedIndex(1);
		}
		MyTrace.log.info("MyDDI MODIFICA APERTO");

	}

	private void jButtonEliminaActionPerformed(ActionEvent evt) {
	}

	/**
	 * Opens the properties frame with a wait cursor, restoring the normal cursor once the frame is
	 * shown.
	 */
	private void jButtonFormActionPerformed(ActionEvent evt) {
		setCursor(new Cursor(Cursor.WAIT_CURSOR));
		MyProprietaFrame oggetto = new MyProprietaFrame();
		getDesktopPane().add(oggetto);
		oggetto.setLocation(200, 0);
		oggetto.setVisible(true);
		oggetto.moveToFront();
		setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}

	/**
	 * The navigation buttons only change the list selection; valueChanged then loads the document.
	 * Each one checks the row count first, so an empty list does nothing.
	 */
	private void jButtonFirstActionPerformed(ActionEvent evt) {
		if (jTableDDI.getRowCount() != 0) {
			jTableDDI.getSelectionModel().setSelectionInterval(0, 0);

		}
	}

	private void jButtonPreviousActionPerformed(ActionEvent evt) {

		// Moves up only when a row above exists; with no selection, getSelectedRow is -1 and the
		// button does nothing.
		if ((jTableDDI.getSelectedRow() > 0) && (dtm.getRowCount() != 0)) {
			jTableDDI.getSelectionModel().setSelectionInterval(jTableDDI.getSelectedRow() - 1,
					jTableDDI.getSelectedRow() - 1);
		}
	}

	private void jButtonNextActionPerformed(ActionEvent evt) {
		// With no selection, -1 is below the last index, so Next selects row 0; with an empty
		// list, -1 < -1 is false and nothing happens.
		if (jTableDDI.getSelectedRow() < jTableDDI.getRowCount() - 1) {
			jTableDDI.getSelectionModel().setSelectionInterval(jTableDDI.getSelectedRow() + 1,
					jTableDDI.getSelectedRow() + 1);
		}
	}

	private void jButtonLastActionPerformed(ActionEvent evt) {
		if (jTableDDI.getRowCount() != 0) {
			jTableDDI.getSelectionModel().setSelectionInterval(jTableDDI.getRowCount() - 1, jTableDDI.getRowCount() - 1);
		}
	}

	/**
	 * Reloads from the database and reselects the first row, leaving the current mode unchanged.
	 */
	private void jButtonRefreshActionPerformed(ActionEvent evt) {
		filtra();
		formatta();
		visualizzazione();
	}

	/**
	 * Toggles the filter row. Turning it on adds one row of five empty strings, grows the pane
	 * from 25 to 65 pixels and focuses the first cell for typing. Turning it off replaces the
	 * filter model, removes the sorter filter and resets every column filter to match-all, so the
	 * next search starts from an unfiltered list.
	 */
	private void jButtonFiltraActionPerformed(ActionEvent evt) {
		if (!in_filter) {
			in_filter = true;
			String[] a_ric = { "", "", "", "", "" };
			ddifm.addRow(a_ric);
			fixedScroll.setViewportView(fixedTable);
			fixedScroll.setPreferredSize(new Dimension(400, 65));
			p.add(fixedScroll, BorderLayout.NORTH);
			p.repaint();
			repaint();
			fixedTable.setCellSelectionEnabled(true);
			fixedTable.changeSelection(0, 0, false, false);
			fixedTable.requestFocus();
		} else {
			in_filter = false;
			ddifm.deleteRow();

			ddifm = new DDTInFixedModel();

			fixedTable.setModel(ddifm);
			fixedScroll.setViewportView(fixedTable);
			fixedScroll.setPreferredSize(new Dimension(400, 25));
			sorter.setRowFilter(null);
			for (int i = 0; i < andFilters.size(); i++) {
				RowFilter<DDTInTableModel, Object> rf_local = RowFilter.regexFilter("(?i)", i);
				andFilters.set(i, rf_local);
			}
			p.add(fixedScroll, BorderLayout.NORTH);
			p.repaint();
			repaint();

		}
		formatta();

	}

	/**
	 * Works only while filtering. It clears the sorter filter, recreates the filter row with empty
	 * cells and rebuilds andFilters with one match-all filter for each column of dtm.
	 */
	private void jButtonCleanActionPerformed(ActionEvent evt) {
		if (in_filter) {
			in_filter = true;
			sorter.setRowFilter(null);
			String[] a_ric = { "", "", "", "", "" };
			ddifm = new DDTInFixedModel();
			fixedTable.setModel(ddifm);
			ddifm.addRow(a_ric);
			andFilters = new ArrayList<RowFilter<DDTInTableModel, Object>>();
			for (int i = 0; i < dtm.getColumnCount(); i++) {
				RowFilter<DDTInTableModel, Object> rf_local = RowFilter.regexFilter("(?i)", i);
				andFilters.add(i, rf_local);
			}
			fixedScroll.setViewportView(fixedTable);
			fixedScroll.setPreferredSize(new Dimension(400, 65));
			p.add(fixedScroll, BorderLayout.NORTH);
			p.repaint();
			repaint();
		}
		formatta();
	}

	/**
	 * Appends a blank movement with causale CADF (id 14) and the supplier's price list. It is
	 * dated with the document date only when a document number is filled in, and linked to the
	 * registration id only for a saved document. A missing or empty movement set is replaced with
	 * a new one first.
	 */
	private void jButtonAddRigaRowActionPerformed(ActionEvent evt) {
		stop_edit();
		MovimentoMagazzino temp = new MovimentoMagazzino();
		temp.setA(new Articolo());
		if (!jTextNDoc.getText().equals("")) {
			temp.setData_movimento(fda.gira_data(data_doc.getText()));
		}
		
		if (!in_new) {
			temp.setId_registro_in(ddi_selezione.getR().getIdregistro());
		}

		temp.setId_causale_movimento(14);
		temp.setCodice_causale("CADF");
		temp.setDescrizione_causale("CARICO ARTICOLO IN ATTESA DI FP");
		// Reads the anagrafica resolved by the supplier field, so a supplier should be chosen
		// before rows are added.
		temp.setId_listino_appoggio(jTextFornitore.getAnagrafica().getId_listino());

		if ((ddi_selezione.getInsieme_om() == null) || (ddi_selezione.getInsieme_om().vettoreOM.isEmpty())) {
			ddi_selezione.setInsieme_om(new InsiemeMovimentiMagazzino());
		}
		ddi_selezione.getInsieme_om().vettoreOM.add(temp);
		mtm.setDataMagazzino(ddi_selezione.getInsieme_om().vettoreOM);
		jTableMagazzino.setModel(mtm);

	}

	private void posizione_finestra(java.awt.event.ComponentEvent evt)
	{
		ConfigurazioneFinestre.SetPoint(this.getClass().getName(),getLocation());
	}
	
	private void finestra_ridimensionata(java.awt.event.ComponentEvent evt)
	{
		ConfigurazioneFinestre.SetDimension(this.getClass().getName(),getSize());
	}
	
	private void jTabbedPane1StateChanged(ChangeEvent evt) {

	}

	/**
	 * Appends a hand-entered accounting row with sign 1, the supplier's usual counter account and
	 * the document date as competence. Unlike the rows added by calcola_totali_e_tabelle, it does
	 * not set bloccato. It reads getR(), its anagrafica and its document date, so the registration
	 * must already carry them.
	 */
	private void jButtonAddRigaRowContabilitaActionPerformed(ActionEvent evt) {
		stop_edit();
		PNRiga temp = new PNRiga();
		temp.setSegno(1); // dare
		temp.setR(ddi_selezione.getR());
		if (!in_new) {
			temp.setId_registro(ddi_selezione.getR().getIdregistro());
		}
		temp.setId_conto(ddi_selezione.getR().getAnagrafica().getId_contropartita_abituale());
		temp.setInizio_competenza(ddi_selezione.getR().getData_doc());
		temp.setFine_competenza(ddi_selezione.getR().getData_doc());
		if ((ddi_selezione.getR().getInsieme_righe() == null)
				|| (ddi_selezione.getR().getInsieme_righe().vettoreRPN.isEmpty())) {
			ddi_selezione.getR().setInsieme_righe(new InsiemePNRiga());
		}
		ddi_selezione.getR().getInsieme_righe().vettoreRPN.add(temp);
		pnr_tm.setDataPNRiga(ddi_selezione.getR().getInsieme_righe().vettoreRPN);
		jTablePNRighe.setModel(pnr_tm);
	}

	/**
	 * Shows the frame on the event thread; the constructor still needs the desktop profile for its
	 * permission check.
	 */
	public static void main(String args[]) {
		java.awt.EventQueue.invokeLater(new Runnable() {
			public void run() {
				new MyDDTIn().setVisible(true);
			}
		});
	}

	private void jTextFornitoreFocusLost(FocusEvent evt) {

	}

	/**
	 * Clears MyRapportino's f_ddi_open when that frame opened this one. The exact class comparison
	 * leaves other callers, and subclasses, untouched.
	 */
	private void chiusura_finestra(InternalFrameEvent evt) {
		
		if ((chiamante != null) && (chiamante.getClass() == MyRapportino.class)) {
			if (((MyRapportino) chiamante).f_ddi_open) {
				((MyRapportino) chiamante).f_ddi_open = false;
			}

		}

	}
	/**
	 * Switching to Contabilità (index 2) while editing commits cell edits, validates and runs
	 * costruisci, so the locked rows reflect the current articles. If check fails, the selection
	 * is sent back to Generale (index 0).
	 */
	private void jTabbedPane2StateChanged(ChangeEvent evt) {
		stop_edit();
		if (in_modifica) {
			if (jTabbedPane2.getSelectedIndex() == 2) {
				if (check()) {
					costruisci();
				} else {
					jTabbedPane2.setSelectedIndex(0);
				}
			}
		}

	}

	/**
	 * jTableMagazzino has no sorter, so the selected view row is also the list index. The message
	 * shows that zero-based index, for example 0 for the first row. On confirmation, the movement
	 * moves to insieme_om_da_el and leaves the visible list.
	 */
	private void jButtonEliminaRigaActionPerformed(ActionEvent evt) {

		riga_articolo_sel = jTableMagazzino.getSelectedRow();
		if (riga_articolo_sel < 0) {
			return;
		}
		int res = JOptionPane.showConfirmDialog(this, "Sei sicuro di voler eleiminare la riga numero"
				+ riga_articolo_sel + " selezionata?");
		if (res == JOptionPane.YES_OPTION) {
			MovimentoMagazzino om_da_el = ddi_selezione.getInsieme_om().vettoreOM.get(riga_articolo_sel);

			if ((ddi_selezione.getInsieme_om_da_el() == null)) {
				ddi_selezione.setInsieme_om_da_el(new InsiemeMovimentiMagazzino());
			}
			ddi_selezione.getInsieme_om_da_el().vettoreOM.add(om_da_el);

			ddi_selezione.getInsieme_om().vettoreOM.remove(riga_articolo_sel);

			mtm.setDataMagazzino(ddi_selezione.getInsieme_om().vettoreOM);
			jTableMagazzino.setModel(mtm);

		}
	}

	/**
	 * Loads the document for a newly selected list row. An event for the same view row as last
	 * time returns at once. While filtering, the view row is converted through the sorter;
	 * otherwise the view row is used directly. The start value 1000000000 fails the range test,
	 * and so does -1, so clearing the selection loads nothing. Example: filter on, view row 2 maps
	 * to model row 7, and seleziona(7) runs.
	 */
	@Override
	public void valueChanged(ListSelectionEvent e) {

		int viewRow = jTableDDI.getSelectedRow();
		int modelRow;
		if (riga_selezionata_nella_tabella == viewRow) {
			return;
		} else {

			riga_selezionata_nella_tabella = viewRow;

			modelRow = 1000000000;
			if (in_filter) {
				if (viewRow >= 0) {
					modelRow = jTableDDI.convertRowIndexToModel(viewRow);
				}
			} else {
				modelRow = viewRow;
			}

			if ((modelRow <= dtm.getRowCount() - 1) && (modelRow >= 0)) {
				seleziona(modelRow);
			}
		}

	}

	/**
	 * Cell editor of the filter row. newFilter(col) works in one of two ways. When the list was
	 * not capped, it narrows the loaded rows in memory with case-insensitive regex filters ANDed
	 * across columns. When the list hit the row cap, it builds a database condition for the edited
	 * column alone and reloads.
	 */
	public class TextEditor extends RicercaCellEditor {
		RowFilter<DDTInTableModel, Object> rf_local = null;

		public void newFilter(int col) {
			if (!non_tutte_le_righe) {
				try {
					// The typed text is used as a regex, so input such as an unbalanced "(" throws
					// PatternSyntaxException. The error is then reported and the earlier filters
					// stay in force.
					rf_local = RowFilter.regexFilter("(?i)" + tf.getText(), col);
					andFilters.set(col, rf_local);

				} catch (java.util.regex.PatternSyntaxException e) {
					Funzioni.inviaBugPerEmail(e);
					Funzioni.LogStackTrace(e);
					return;
				}

				// ANDing every column's filter means text typed in several cells must all match
				// the same row.
				rf = RowFilter.andFilter(andFilters);

				sorter.setRowFilter(rf);

				formatta();

			} else {
				
				// backslash e apici raddoppiati perché il testo finisce dentro la query
				String testo = quota_testo(tf.getText());
				String where = " WHERE conf_causale_contabile.codice='DDTIN' ";
				// Column 1 matches the document number or the year of the document date.
				if (col == 1) {
					where = where + " AND (registro.num_doc LIKE '%" + testo + "%' OR YEAR(registro.data_doc) LIKE '%"
							+ testo + "%')";
				}

				// Column 0 matches the document date after gira_stringa_data converts the typed
				// text. If the conversion fails, the date condition is left out and the reload
				// uses only the base clause.
				if (col == 0) {

					try {

						where = where + " AND data_doc LIKE '%" + quota_testo(f.gira_stringa_data(tf.getText())) + "%'";

					} catch (Exception e) {
						
					}
				}

				// Column 2 matches the registration number or year, column 3 the type letter plus
				// the anagrafica code, and column 4 the company name.
				if (col == 2) {
					where = where + " AND (registro.num_reg LIKE '%" + testo + "%' OR registro.anno_reg LIKE '%" + testo + "%')";
				}
				if (col == 3) {
					where = where + " AND CONCAT(registro.tipo_cf, anag_anagrafica.codice) LIKE '%" + testo + "%'";
				}
				if (col == 4) {
					where = where + " AND anag_anagrafica.ragione_sociale LIKE '%" + testo + "%'";
				}
				// This branch only runs after filtra set non_tutte_le_righe with a nonzero cap, so
				// the LIMIT always has a positive count.
				String order_by = " ORDER BY data_doc  DESC LIMIT 0," + Configurazioni.righe_ricerca;

				// Reloads into the same insieme_ddi and model, so valueChanged and mouseClicked
				// keep indexing the rows shown.
				insieme_ddi.caricamento(where, order_by);
				dtm.setDataDDI(insieme_ddi.vettore_ddt);

				formatta();

			}
		}
	}

	/**
	 * A double-click on a list row with a caller closes the frame. If the caller is a MyRapportino
	 * with f_ddi_open set, each movement of the clicked document is first copied into its movement
	 * set. Each copy has causale SP (id 6), zero arrival, exit and to-invoice quantities, the same
	 * purchase cost, the negated stock quantity and a link to this registration; for example, a
	 * movement with quantity 5 is copied with -5. The flag is then cleared.
	 */
	public void mouseClicked(MouseEvent e) {

		if (e.getClickCount() == 2)
		{

			JTable jtb = (JTable) e.getSource();
			int viewRow = jtb.getSelectedRow();
			int modelRow = 1000000000;
			if (in_filter) {
				if (viewRow >= 0) {
					modelRow = jTableDDI.convertRowIndexToModel(viewRow);
				}
			} else {
				modelRow = viewRow;
			}

			if ((modelRow <= dtm.getRowCount() - 1) && (modelRow >= 0)) {
				DDTIn ddt = insieme_ddi.vettore_ddt.get(modelRow);

				if (chiamante != null) {

					if ((chiamante.getClass() == MyRapportino.class)) {

						if (((MyRapportino) chiamante).f_ddi_open == true) {
							// il DDT viene inserito in insieme_m del rapportino con tutti i parametri necessari
							if ((((MyRapportino) chiamante).r_selezione.getInsieme_m() == null)
									|| (((MyRapportino) chiamante).r_selezione.getInsieme_m().vettoreOM.isEmpty())) {
								((MyRapportino) chiamante).r_selezione.setInsieme_m(new InsiemeMovimentiMagazzino());
							}

							Iterator i = ddt.getInsieme_om().vettoreOM.iterator();

							while (i.hasNext()) {
								MovimentoMagazzino om = (MovimentoMagazzino) i.next();
								MovimentoMagazzino om_da_inserire = new MovimentoMagazzino();
								om_da_inserire.setId_registro_in(ddt.getR().getIdregistro());
								om_da_inserire.setA(om.getA());
								om_da_inserire.setId_articolo(om.getId_articolo());
								om_da_inserire.setId_causale_movimento(6);
								om_da_inserire.setCodice_causale("SP");
								om_da_inserire.setDescrizione_causale("SCARICO PER PRODUZIONE");
								om_da_inserire.setQ_arrivo(new Quantita(BigDecimal.ZERO));
								om_da_inserire.setQ_uscita(new Quantita(BigDecimal.ZERO));
								om_da_inserire.setQ_da_fatturare(new Quantita(BigDecimal.ZERO));
								om_da_inserire.setQ_da_fatturare_out(new Quantita(BigDecimal.ZERO));

								om_da_inserire.setCosto_di_acquisto(om.getCosto_di_acquisto());
								om_da_inserire.setQ_magazzino(om.getQ_magazzino().negate());

								((MyRapportino) chiamante).r_selezione.getInsieme_m().vettoreOM.add(om_da_inserire);

							}

							((MyRapportino) chiamante).mtm.setDataMagazzino(((MyRapportino) chiamante).r_selezione.getInsieme_m().vettoreOM);
							((MyRapportino) chiamante).f_ddi_open = false;
						}
					}

					dispose();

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
	 * Same flag reset as chiusura_finestra, followed by dispose, but only when a caller is set.
	 */
	public void internalFrameClosing(InternalFrameEvent e) {

		if (chiamante != null) {
			if ((chiamante.getClass() == MyRapportino.class)) {
				if (((MyRapportino) chiamante).f_ddi_open) {
					((MyRapportino) chiamante).f_ddi_open = false;
				}
			}
			dispose();
		}

	}

	public void internalFrameClosed(InternalFrameEvent e) {}

	public void internalFrameIconified(InternalFrameEvent e) {}

	public void internalFrameDeiconified(InternalFrameEvent e) {}

	public void internalFrameActivated(InternalFrameEvent e) {}

	public void internalFrameDeactivated(InternalFrameEvent e) {}

	/**
	 * Editor for the movement table. The col_row argument has the form "col_row"; for example,
	 * "6_2" means column 6, row 2. The help call uses the table's selected row instead of the
	 * parsed row.
	 */
	public class TextRigaEditor extends TextInsertEditor {

		public void chiama_aiuto(String col_row) {
			String[] parti = col_row.split("_");
			int col = Integer.parseInt(parti[0]);
			int row = Integer.parseInt(parti[1]);
			aiuto_articoli(jTableMagazzino.getSelectedRow(), col);
			getCellEditorValue();
		}

		public void azione_focus_lost(String col_row) {
			String[] parti = col_row.split("_");
			int col = Integer.parseInt(parti[0]);
			int row = Integer.parseInt(parti[1]);

			getCellEditorValue();

		}
	}

	/**
	 * Editor for the accounting table. Help for column 0 opens the chart-of-accounts frame; the
	 * parsed row is printed to standard output.
	 */
	public class TextPNRigaEditor extends TextInsertEditor {

		public void chiama_aiuto(String col_row) {
			String[] parti = col_row.split("_");
			int col = Integer.parseInt(parti[0]);
			int row = Integer.parseInt(parti[1]);
			System.out.println("chiamaaiuto " + col + " " + row);
			aiuto_riga(jTablePNRighe.getSelectedRow(), col);
			getCellEditorValue();
		}

		public void azione_focus_lost(String col_row) {
			String[] parti = col_row.split("_");
			int col = Integer.parseInt(parti[0]);
			int row = Integer.parseInt(parti[1]);
			// colonna 0: conto indicato tramite alias
			if (col == 0) {

				try {

					// Resolves the alias typed in column 0 into a pair: element 0 goes to column 1
					// and element 1 replaces the alias in column 0. An unknown alias throws, is
					// logged, and leaves the cells as typed.
					String[] conto = f.descrizione_conto_da_alias("" + tf.getText());
					jTablePNRighe.setValueAt(conto[0], row, 1);
					jTablePNRighe.setValueAt(conto[1], row, 0);

				} catch (Exception e) {
					
					MyTrace.log.info("Non esiste questo alias");
				}
			}

			getCellEditorValue();

		}
	}

	/**
	 * Registration date field. On focus loss it strips spaces and calls aggiornamento, so changing
	 * the date can renumber the registration when the year changes.
	 */
	class DateFieldLocal extends DateField {

		public DateFieldLocal(JFormattedTextField.AbstractFormatter formatter) {

			super(formatter);

		}

		public void focusLost(FocusEvent e)
		{
			setText(getText().replaceAll(" ", ""));
			aggiornamento();

		}

	}

	/**
	 * Document date field. An invalid date is replaced by "00-00-0000", which check rejects; a
	 * valid date copies its year into the document year field.
	 */
	class DateFieldDDT extends DateField {

		public DateFieldDDT(JFormattedTextField.AbstractFormatter formatter) {
			super(formatter);

		}

		public void focusLost(FocusEvent e) {
			setText(getText().replaceAll(" ", ""));
			if (!fda.check_data(fda.gira_data(getText()))) {
				setText("00-00-0000");
			} else {
				String anno = fda.anno(fda.gira_data(getText()));
				jTextAnnoDoc.setText(anno);

			}

		}
	}

	/**
	 * Supplier field for this frame. Because setText is overridden, text set in code, as in azzera
	 * and riempi_campi, also triggers autocompletion.
	 */
	class ClientiFornitoriFieldLocal extends ClientiFornitoriField {

		public ClientiFornitoriFieldLocal(JInternalFrame frame, String t) {
			super(frame, t);

		}

		public void setText(String testo) {
			super.setText(testo);
			completaAutomaticamente();

		}

		/**
		 * On focus loss it resolves the code, loads the supplier details, shows the company name
		 * and stores the anagrafica on the current registration. That last step needs
		 * ddi_selezione to already have a registration.
		 */
		public void focusLost(FocusEvent evt) {
			completaAutomaticamente();
			getAnagrafica().seleziona_dettagli();
			jLabelF.setText(getAnagrafica().getRagione_sociale());
			ddi_selezione.getR().setAnagrafica(getAnagrafica());

		}

	}
}
