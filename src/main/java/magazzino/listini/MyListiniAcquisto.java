package magazzino.listini;

import tellebex.MyDesktopWindow;
import tellebex.configurazioni.Configurazioni;
import tellebex.configurazioni.MyProprietaFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.EventQueue;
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
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.regex.PatternSyntaxException;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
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
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableRowSorter;

import magazzino.articoli.Articolo;
import magazzino.articoli.MyArticoli;

import lorbelor.listini.MyTraListini;

import utils.AvvioSuThread;
import utils.DateField;
import utils.Funzioni;
import utils.FunzioniDate;
import utils.GenericTableRenderer;
import utils.MyTrace;
import utils.Performance;
import utils.RicercaCellEditor;
import utils.RicercaCellRenderer;
import utils.TextInsertEditor;
import utils.TimeFormatter;
import utils.ToolTipHeader;

/**
 * Finestra di gestione dei Listini di Acquisto.
 * 
 */

public class MyListiniAcquisto extends javax.swing.JInternalFrame implements ListSelectionListener {

	/** Tabella con i vari record relativi ai listini. */
	JTable jTableListini;

	/** Modello della tabella dei listini. */
	ListiniTableModel ltm;

	InsiemeListini insieme_l;

	/** ScrollPain. */
	JScrollPane scroll;

	/** Modello fisso per la tabella dei listini. */
	ListiniFixedModel lfm;

	/** Tabella fissa dei listini. */
	JTable fixedTable;

	/** TableRowSorter per l'ordinamento e la ricerca filtrata. */
	private TableRowSorter<ListiniTableModel> sorter;

	RowFilter<ListiniTableModel, Object> rf = null;

	/** Filtri di ricerca. */
	ArrayList<RowFilter<ListiniTableModel, Object>> andFilters = new ArrayList<RowFilter<ListiniTableModel, Object>>();

	/** Scrollpane. */
	JScrollPane fixedScroll;

	/** Caratteri flag editazione. */
	boolean in_filter = false;

	/** Caratteri flag editazione. */
	boolean in_modifica = false;

	/** Caratteri flag editazione. */
	boolean in_new = false;

	/** Indica se il limite di righe caricate è stato raggiunto. */
	boolean non_tutte_le_righe = false;

	public boolean f_causali_open = false;

	public boolean f_te_open = false;

	public boolean f_ba_open = false;

	public boolean aiuto_riga_c = false;

	/**
	 * Indica se il comando di aiuto alla riga è in fase di elaborazione per gli articoli.
	 * Serve per evitare di creare tante finestre.
	 */
	public boolean aiuto_riga_t = false;

	/** Istanza tabella dettagli. */
	PrezziTableModel pltm;

	static Point posizione_finestra = new Point(200, 0);

	static Dimension dimensione_finestra = new Dimension(700, 600);

	/** Riga selezionata nel dettaglio. */
	int riga_selezionata = 1000;

	/** Listino selezionato. */
	public Listino l_selezione;

	Funzioni f = new Funzioni();

	FunzioniDate fda = new FunzioniDate();

	public JInternalFrame chiamante;

	public int row_chiamante;

	/** ToolBar per la modifica di un listino. */
	JToolBar jToolBarMod;

	/** Campi per la data. */
	DateField data_um;

	TimeFormatter mf = null;

	private ButtonGroup buttonGroup1;

	private JButton jButtonAddRigaRow1;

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

	private JLabel jLabel3;

	private JLabel jLabel7;

	private JLabel jLabel8;

	private JLabel jLabelCF2;

	private JPanel jPanel1;

	private JPanel jPanel3;

	private JPanel jPanel5;

	private JPanel jPanel6;

	private JScrollPane jScrollPane1;

	private JScrollPane jScrollPane2;

	private JScrollPane jScrollPane4;

	private JScrollPane jScrollPane5;

	private JToolBar.Separator jSeparator1;

	private JToolBar.Separator jSeparator2;

	private JToolBar.Separator jSeparator3;

	private JTabbedPane jTabbedPane1;

	public JTable jTablePl;

	public JTextField jTextNomeListino;

	private JTextArea jTextNote;

	private JToolBar jToolBar1;

	private JToolBar jToolBar2;

	private JPanel p;

	/**
	 * Costruttore.
	 * Inizializza le tabelle,e popola la ToolBar del dettaglio.
	 * Aggiunge le 2 tabelle table e fixedTable al Frame; se non vi è il permesso alla modifica dei listini
	 * disabilita i bottoni di gestione.
	 */
	public MyListiniAcquisto() {

		Performance perf = new Performance("+++ ISTANZA MyTraListini +++");

		// Without the viewing permission the frame is disposed and the rest of the window is not
		// built.
		if (!MyDesktopWindow.profilo.controllaPermesso("Listini_Visualizza")) {
			Configurazioni.eccezione.gestisci("7.1", null);
			dispose();
			return;
		}

		/* Creo la tabella dei listini. */
		ltm = new ListiniTableModel();
		insieme_l = new InsiemeListini();
		jTableListini = new JTable(ltm);
		jTableListini.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		sorter = new TableRowSorter<ListiniTableModel>(ltm);

		/* Inizializzzo ArrayList per il setting del filtro. */
		for (int i = 0; i < ltm.getColumnCount(); i++) {
			// One pass-through filter per column, indexed by column number, so newFilter can
			// replace a single column with set(col) without shifting the others.
			RowFilter<ListiniTableModel, Object> rf_local = RowFilter.regexFilter("(?i)", i);
			andFilters.add(i, rf_local);
		}

		lfm = new ListiniFixedModel();
		// The fixed table starts with no rows; a search row is added only when the filter toggle
		// is switched on.
		lfm.setFIXED_NUM(0);
		fixedTable = new JTable(lfm);
		fixedTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);

		pltm = new PrezziTableModel();

		initComponents();
		GridBagConstraints gridBagConstraints = new GridBagConstraints();

		/* PANNELLO DINAMICO PER DATAMODIFICA */
		mf = new TimeFormatter();
		data_um = new DateField(mf);

		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(0, 10, 0, 0);
		jPanel6.add(data_um, gridBagConstraints);

		jTablePl.setModel(pltm);

		crea_toolbar();

		aggiungi_tabelle();

		/* Scarico dal DataBase i listini di acquisto */
		new AvvioSuThread(this, "caricamento_dati_iniziale");

		ListSelectionModel listSelectionModel = jTableListini.getSelectionModel();
		// The listener is registered after the initial load is started, so selections made by
		// formatta during loading may or may not reach valueChanged depending on timing.
		listSelectionModel.addListSelectionListener(this);

		controlla_diritti();

		setLocation(posizione_finestra);
		setSize(dimensione_finestra);

		perf.fine();
	}

	/**
	 * Carica i dati dal database.
	 * Dopo aver preso i dati li formatta e li mostra.
	 */
	public void caricamento_dati_iniziale() {

		filtra();
		formatta();
		visualizzazione();

		repaint();
	}

	/**
	 * Controlla se si hanno i diritti e li setta di conseguenza.
	 */
	private void controlla_diritti() {

		if (!MyDesktopWindow.profilo.controllaPermesso("Listini_Modifica")) {
			jButtonModifica.setEnabled(false);
			jButtonNuovo.setEnabled(false);
			jButtonElimina.setEnabled(false);
		}

	}

	/**
	 * Crea la speciale toolbar che dovrà sostituire quella normale in fase di modifica/inserimento di un listino.
	 */
	private void crea_toolbar() {

		jToolBarMod = new JToolBar();

		final JButton jButtonSalva = new JButton();
		final JButton jButtonAnnulla = new JButton();

		jButtonSalva.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/document-save-as.png"))); // NOI18N
		jButtonSalva.setText("Salva");
		jButtonSalva.setFocusable(true);
		jButtonSalva.setVerticalTextPosition(SwingConstants.BOTTOM);
		jButtonSalva.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent evt) {
				jButtonSalvaActionPerformed(evt);
			}
		});
		jToolBarMod.add(jButtonSalva);

		jButtonAnnulla.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/edit-undo.png"))); // NOI18N
		jButtonAnnulla.setText("Annulla");
		jButtonAnnulla.setFocusable(true);
		jButtonAnnulla.setVerticalTextPosition(SwingConstants.BOTTOM);
		jButtonAnnulla.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent evt) {
				jButtonAnnullaActionPerformed(evt);
			}
		});
		jToolBarMod.add(jButtonAnnulla);

	}

	/**
	 * Aggiunge le tabelle jTableListini e fixedTable. La jTableListini viene inoltre inserita in uno
	 * scrollPane.
	 */
	private void aggiungi_tabelle() {

		/* Crea un ScrollPane per contenere la sola jTableListini */
		scroll = new JScrollPane(jTableListini) {
			// Empty override keeps the scroll pane from showing the listini header; the header row
			// of fixedScroll above acts as the column header instead.
			public void setColumnHeaderView(Component view) {
			}
		};
		scroll.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);

		/* Crea ScrollPane contenete la fixedTable. */
		fixedScroll = new JScrollPane(fixedTable);
		fixedScroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		fixedScroll.setPreferredSize(new Dimension(400, 25));

		JScrollBar bar = fixedScroll.getVerticalScrollBar();
		// Invisible bar with the same width as the real vertical scrollbar, so the fixed table
		// columns stay aligned with those of jTableListini, whose vertical scrollbar is always
		// shown.
		JScrollBar dummyBar = new JScrollBar() {
			public void paint(Graphics g) {
			}
		};

		dummyBar.setPreferredSize(bar.getPreferredSize());

		fixedScroll.setVerticalScrollBar(dummyBar);

		/* Sincronizza la scrollbar orizzontale della jTableListini con quella della fixedTable. */
		final JScrollBar bar1 = scroll.getHorizontalScrollBar();
		final JScrollBar bar2 = fixedScroll.getHorizontalScrollBar();

		// Only the fixed table horizontal bar drives the other; scroll never shows its own
		// horizontal bar, so the sync is one way.
		bar2.addAdjustmentListener(new AdjustmentListener() {

			public void adjustmentValueChanged(AdjustmentEvent e) {

				bar1.setValue(e.getValue());
			}
		});

		/* Reimposto il Model della tabella. */
		jTableListini.setModel(ltm);
		// The automatic sorter is immediately replaced by sorter, which is the one the filters act
		// on.
		jTableListini.setAutoCreateRowSorter(true);
		jTableListini.setRowSorter(sorter);
		jTableListini.setFillsViewportHeight(true);
		p.add(scroll, BorderLayout.CENTER);
		p.add(fixedScroll, BorderLayout.NORTH);

	}

	/**
	 * Inizializza i valori del pannello dei dati.
	 */
	private void azzera() {

		jTextNomeListino.setText("");

		data_um.setText(fda.dataCorrenteIt());

		jTextNote.setText("");

		pltm = new PrezziTableModel();
		jTablePl.setModel(pltm);

	}

	/**
	 * Abilita i campi e la toolbar in base allo stato di modifica.
	 */
	public void visualizzazione() {

		jTextNomeListino.setEnabled(in_modifica);
		data_um.setEnabled(in_modifica);
		jTextNote.setEnabled(in_modifica);

		jTablePl.setEnabled(in_modifica);
		jButtonAddRigaRow1.setEnabled(in_modifica);

		if (in_modifica) {
			getContentPane().remove(jToolBar1);
			getContentPane().add(jToolBarMod, BorderLayout.NORTH);
			jTabbedPane1.setEnabledAt(0, false);
		} else {
			getContentPane().remove(jToolBarMod);
			getContentPane().add(jToolBar1, BorderLayout.NORTH);
			jTabbedPane1.setEnabledAt(0, true);
		}
		getContentPane().validate();
		getContentPane().repaint();
	}

	/**
	 * Formattta la tabella.
	 * Imposta le tabelle fixedTable e jTableListini e seleziona la prima riga della jTableListini.
	 */
	public void formatta() {

		/* Seleziono la Prima Riga. */
		if (jTableListini.getRowCount() != 0)
		jTableListini.getSelectionModel().setSelectionInterval(0, 0);

		/* Setta l'editor e il renderer per la tabella. */
		jTableListini.setDefaultRenderer(Object.class, new GenericTableRenderer());

		/* Formatto la Tabella. */
		fixedTable.setRowHeight(30);
		fixedTable.setDefaultEditor(String.class, new TextEditor());
		fixedTable.setDefaultRenderer(Object.class, new RicercaCellRenderer());

		JTableHeader h = fixedTable.getTableHeader();
		h.setResizingAllowed(false);

		header_tebella();

	}

	/**
	 * Formatta la tabella dei prezzi del listino.
	 */
	private void formatta_dettagli() {

		/* jTablePl. */
		jTablePl.setRowHeight(27);

		jTablePl.setDefaultEditor(Object.class, new TextPrezziEditor());
		jTablePl.setDefaultRenderer(Object.class, new RicercaCellRenderer());

		ListSelectionModel listSelectionModel = jTablePl.getSelectionModel();

		listSelectionModel.addListSelectionListener(new ListSelectionListener() {

			public void valueChanged(final ListSelectionEvent e) {

				riga_selezionata = jTablePl.getSelectedRow();

			}
		});

	}

	/**
	 * Imposta le intestazioni delle tabelle con i relativi tooltip.
	 */
	public void header_tebella() {

		try {
			String[] toolTipStr = { "Contratto", "Codice Cliente/Fornitore", "Ragione Sociale Cliente/Fornitre", "Tipologia",
					"Nome Listino" };

			ToolTipHeader header1 = new ToolTipHeader(jTableListini.getColumnModel());
			ToolTipHeader header2 = new ToolTipHeader(fixedTable.getColumnModel());

			header1.setToolTipStrings(toolTipStr);
			header2.setToolTipStrings(toolTipStr);
			fixedTable.setTableHeader(header2);
			jTableListini.setTableHeader(header1);

			header1.setResizingAllowed(false);
			header2.setResizingAllowed(false);
		} catch (Exception err) {
		}

	}

	/**
	 * Crea una stringa SQL che tiene presente del filtro di ricerca ed effettua un refresh della jTableListini.
	 */
	public void filtra() {

		String where = "";
		String order_by = "";

		where += " WHERE mmag_listini.acquisto_vendita ='a' ";

		order_by = " ORDER BY mmag_listini.nome ASC ";

		/* Se è fissato un limite alle righe restituite lo aggiungo alla stringa SQL. */
		if (Configurazioni.righe_ricerca != 0) {
			// MySQL-style LIMIT offset,count; 0 in righe_ricerca means no limit.
			order_by += " LIMIT 0," + Configurazioni.righe_ricerca;
		}

		insieme_l.caricamento(where, order_by);

		ltm.setDataListini(insieme_l.vettoreListini);

		/* Se è fissato un limite controllo se è stato raggiunto. */
		if (Configurazioni.righe_ricerca != 0 && insieme_l.vettoreListini.size() >= Configurazioni.righe_ricerca)
			non_tutte_le_righe = true;

	}

	/**
	 * Seleziona il record i-esimo dalla lista e ne carica i dettagli.
	 * 
	 * @param row
	 *            riga dalla quale selezionare il record
	 */
	public void seleziona(int row) {

		l_selezione = new Listino();

		/* Azzero i vecchi dati. */
		azzera();

		// The Listino created above is discarded; only the one taken from vettoreListini is kept,
		// and row must be a model index.
		l_selezione = insieme_l.vettoreListini.get(row);
		l_selezione.seleziona_dettagli();

		riempi_campi();

	}

	/**
	 * Dati dell'oggetto selezionato vengono riportati nei relativi campi grafici.
	 */
	public void riempi_campi() {

		jTextNomeListino.setText(l_selezione.getNome());
		data_um.setText(l_selezione.getData_aggiornamentoIt());
		jTextNote.setText(l_selezione.getDescrizione());

		// With no prices the model reset by azzera is kept, so the table shows empty rather than
		// the previous listino's prices.
		if (l_selezione.getInsieme_pl() != null && !l_selezione.getInsieme_pl().vettorePL.isEmpty())
			pltm.setData(l_selezione.getInsieme_pl().vettorePL);
		jTablePl.setModel(pltm);
		// Each call adds another selection listener to jTablePl, so after several selections
		// riga_selezionata is set by several identical listeners.
		formatta_dettagli();

		visualizzazione();

	}

	/**
	 * Prende i dati dai campi grafici e li infila nei set dell'oggetto l_selezione (in pratica ricostruisce l'oggetto).
	 */
	private void costruisci() {

		l_selezione.setDescrizione(jTextNote.getText());
		l_selezione.setNome(jTextNomeListino.getText());
		// The date field holds the Italian format and gira_data converts it to the stored format
		// before saving.
		l_selezione.setData_aggiornamento(fda.gira_data(data_um.getText()));

	}

	/**
	 * @return TRUE se tutto ok e FALSE altrimenti
	 */
	private boolean check() {

		if (jTextNomeListino.getText().equals("")) {
			JOptionPane.showMessageDialog(this, "Inserire un nome per il listino");
			return false;
		}

		return true;
	}

	public void aiuto_articolo(int row, int col) {

		/**
		 * Controllo se il comando di aiuto per l'articolo è già in esecuzione; se non lo è lo avvio altrimenti niente.
		 */
		if (col == 0 && !aiuto_riga_t) {
			// aiuto_riga_t stays true until the opened articles window resets it, so only one help
			// window per row editing exists at a time.
			MyArticoli oggetto = new MyArticoli();

			oggetto.chiamante = this;
			oggetto.row_chiamante = row;

			getDesktopPane().add(oggetto);
			oggetto.setLocation(200, 100);
			oggetto.setVisible(true);
			oggetto.moveToFront();

			aiuto_riga_t = true;
		}
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */

	// GEN-BEGIN:initComponents
	// <editor-fold defaultstate="collapsed" desc="Generated Code">
	private void initComponents() {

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
		jTabbedPane1 = new JTabbedPane();
		jScrollPane1 = new JScrollPane();
		jPanel1 = new JPanel();
		p = new JPanel();
		jScrollPane2 = new JScrollPane();
		jPanel5 = new JPanel();
		jPanel3 = new JPanel();
		jScrollPane4 = new JScrollPane();
		jTablePl = new JTable(pltm);
		jToolBar2 = new JToolBar();
		jLabel7 = new JLabel();
		jButtonAddRigaRow1 = new JButton();
		jButtonEliminaRiga = new JButton();
		jPanel6 = new JPanel();
		jTextNomeListino = new JTextField();
		jLabel8 = new JLabel();
		jLabelCF2 = new JLabel();
		jScrollPane5 = new JScrollPane();
		jTextNote = new JTextArea();
		jLabel3 = new JLabel();

		setClosable(true);
		setDefaultCloseOperation(JInternalFrame.DISPOSE_ON_CLOSE);
		setIconifiable(true);
		setMaximizable(true);
		setResizable(true);
		setTitle("Magazzinoi \\ Listini di Acquisto");
		addComponentListener(new ComponentAdapter() {
			public void componentMoved(ComponentEvent evt) {
				posizione_finestra(evt);
			}

			public void componentResized(ComponentEvent evt) {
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
		jButtonStampa.setFocusable(false);
		jButtonStampa.setHorizontalTextPosition(SwingConstants.CENTER);
		jButtonStampa.setVerticalTextPosition(SwingConstants.BOTTOM);
		jButtonStampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jButtonStampaActionPerformed(evt);
			}
		});
		jToolBar1.add(jButtonStampa);

		getContentPane().add(jToolBar1, BorderLayout.NORTH);

		jPanel1.setLayout(new BorderLayout());

		p.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		p.setLayout(new BorderLayout());
		jPanel1.add(p, BorderLayout.CENTER);

		jScrollPane1.setViewportView(jPanel1);

		jTabbedPane1.addTab("Elenco", jScrollPane1);

		jPanel5.setLayout(new BorderLayout());

		jPanel3.setBorder(BorderFactory.createEtchedBorder());
		jPanel3.setPreferredSize(new Dimension(600, 200));
		jPanel3.setLayout(new BorderLayout());

		jTablePl.setModel(new DefaultTableModel(new Object[][] {}, new String[] {}));
		jScrollPane4.setViewportView(jTablePl);

		jPanel3.add(jScrollPane4, BorderLayout.CENTER);

		jToolBar2.setRollover(true);

		jLabel7.setBackground(new Color(102, 153, 255));
		jLabel7.setFont(new Font("Tahoma", Font.BOLD, 11)); // NOI18N
		jLabel7.setText("Prezzi");
		jLabel7.setOpaque(true);
		jToolBar2.add(jLabel7);

		jButtonAddRigaRow1.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/list-add.png"))); // NOI18N
		jButtonAddRigaRow1.setText("Aggiungi Riga");
		jButtonAddRigaRow1.setFocusable(false);
		jButtonAddRigaRow1.setVerticalTextPosition(SwingConstants.BOTTOM);
		jButtonAddRigaRow1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jButtonAddOpzioneActionPerformed(evt);
			}
		});
		jToolBar2.add(jButtonAddRigaRow1);

		jButtonEliminaRiga.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/list-remove.png"))); // NOI18N
		jButtonEliminaRiga.setFocusable(false);
		jButtonEliminaRiga.setHorizontalAlignment(SwingConstants.TRAILING);
		jButtonEliminaRiga.setLabel("Elimina Riga");
		jButtonEliminaRiga.setVerticalTextPosition(SwingConstants.BOTTOM);
		jButtonEliminaRiga.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jButtonEliminaRigaActionPerformed(evt);
			}
		});
		jToolBar2.add(jButtonEliminaRiga);

		jPanel3.add(jToolBar2, BorderLayout.NORTH);

		jPanel5.add(jPanel3, BorderLayout.CENTER);

		jPanel6.setLayout(new GridBagLayout());

		jTextNomeListino.setMinimumSize(new Dimension(180, 27));
		jTextNomeListino.setPreferredSize(new Dimension(180, 27));
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(0, 10, 0, 0);
		jPanel6.add(jTextNomeListino, gridBagConstraints);

		jLabel8.setText("Nome di Riferimento del listino");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.insets = new Insets(10, 10, 0, 0);
		jPanel6.add(jLabel8, gridBagConstraints);

		jLabelCF2.setText("Note");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 4;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(0, 10, 0, 0);
		jPanel6.add(jLabelCF2, gridBagConstraints);

		jTextNote.setColumns(20);
		jTextNote.setRows(3);
		jTextNote.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent evt) {
				jTextNoteFocusGained(evt);
			}
		});
		jScrollPane5.setViewportView(jTextNote);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 5;
		gridBagConstraints.gridwidth = 5;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(0, 10, 10, 10);
		jPanel6.add(jScrollPane5, gridBagConstraints);

		jLabel3.setText("Data Ultimo Aggiornamento");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(10, 10, 0, 0);
		jPanel6.add(jLabel3, gridBagConstraints);

		jPanel5.add(jPanel6, BorderLayout.NORTH);

		jScrollPane2.setViewportView(jPanel5);

		jTabbedPane1.addTab("Dettaglio", jScrollPane2);

		getContentPane().add(jTabbedPane1, BorderLayout.CENTER);

		pack();
	}// </editor-fold>
		// GEN-END:initComponents

	private void jButtonSalvaActionPerformed(final ActionEvent evt) {
		if (in_new) {

			/* Se tutti i dati sono ok */
			if (check()) {

				costruisci();
				final boolean check = l_selezione.inserisciListino(true);

				if (check) {

					in_new = false;
					in_modifica = false;

					filtra();
					formatta(); /* Setta l'evidenziaione della Riga Corrente */

					visualizzazione();

					jTabbedPane1.setSelectedIndex(0);
				} else
					JOptionPane.showMessageDialog(this,
							"Si è verificato un errore al momento dell'inserimento dei dati nel database,\n"
									+ "Ricontrollare i campi riempiti e non.\n" + "Se il problema persiste contattare Zefiro");
			}
		} else {

			/* Se tutti i dati sono ok */
			if (check()) {

				costruisci();
				final boolean check = l_selezione.modificaListino(true);

				if (check) {

					in_modifica = false;

					filtra();
					formatta(); /* Setta l'evidenziaione della Riga Corrente */

					visualizzazione();

					jTabbedPane1.setSelectedIndex(0);

				} else
					JOptionPane.showMessageDialog(this,
							"Si è verificato un errore al momento della modifica dei dati nel database,\n"
									+ "Ricontrollare i campi riempiti e non.\n" + "Se il problema persiste contattare Zefiro");
			}
		}

	}

	private void jButtonAnnullaActionPerformed(final ActionEvent evt) {

		// Only an explicit Yes discards; No, Cancel and closing the dialog leave editing on.
		int res = JOptionPane.showConfirmDialog(this, "Abbandonare le modifiche?");

		if (res == JOptionPane.YES_OPTION) {

			in_modifica = false;

			/**
			 * Se ho premuto il tasto nuovo e poi annulla.
			 */
			if (in_new) {
				// A new listino is dropped without being saved; in edit mode the listini are
				// reloaded from the database, discarding the unsaved changes.
				l_selezione = new Listino();
				in_new = false;
			} else {
				filtra();
				formatta();
			}

			visualizzazione();

			jTabbedPane1.setSelectedIndex(0);
		}

	}

	private void jButtonNuovoActionPerformed(final ActionEvent evt) {

		final Performance perf = new Performance("+++ MyTraListini NUOVO) +++");

		in_new = true;

		/* Deseleziono la riga corrente della tabella dei listini. */
		jTableListini.getSelectionModel().clearSelection();

		azzera();

		l_selezione = new Listino();
		// "a" marks a purchase listino, matching the acquisto_vendita = 'a' condition used by
		// filtra.
		l_selezione.setA_v("a");

		l_selezione.setData_aggiornamento(fda.dataCorrente());

		l_selezione.setInsieme_pl(new InsiemePrezziListino());

		formatta_dettagli();

		in_modifica = true;
		jTabbedPane1.setSelectedIndex(1);

		visualizzazione();

		perf.fine();

	}

	private void jButtonModificaActionPerformed(final ActionEvent evt) {

		final Performance perf = new Performance("+++ MyListini MODIFICA) +++");

		// Modifica does nothing until a listino has been selected or created.
		if (l_selezione != null) {
			in_modifica = true;

			visualizzazione();

			if (jTabbedPane1.getSelectedIndex() == 0)
				jTabbedPane1.setSelectedIndex(1);
		}

		perf.fine();

	}

	private void jButtonEliminaActionPerformed(final ActionEvent evt) {

	}

	private void jButtonFormActionPerformed(final ActionEvent evt) {

		/* Setto il puntatore a wait */
		setCursor(new java.awt.Cursor(Cursor.WAIT_CURSOR));

		final MyProprietaFrame oggetto = new MyProprietaFrame();

		getDesktopPane().add(oggetto);
		oggetto.setLocation(200, 0);
		oggetto.setVisible(true);
		oggetto.moveToFront();

		/* Setto il puntatore al default */
		setCursor(new java.awt.Cursor(Cursor.DEFAULT_CURSOR));

	}

	private void jButtonFirstActionPerformed(final ActionEvent evt) {

		if (jTableListini.getRowCount() != 0)
			jTableListini.getSelectionModel().setSelectionInterval(0, 0);
	}

	private void jButtonPreviousActionPerformed(final ActionEvent evt) {

		try {
			// The previous row is computed on the view index, so it follows the order shown by
			// sorting and filtering.
			if ((jTableListini.getSelectedRow() > 0) && (ltm.getRowCount() != 0))
				jTableListini.getSelectionModel().setSelectionInterval(jTableListini.getSelectedRow() - 1,
						jTableListini.getSelectedRow() - 1);
		} catch (final Exception err) {
			MyTrace.log.severe("RAGGIUNTO PRIMO");
			err.printStackTrace();
		}
	}

	private void jButtonNextActionPerformed(final ActionEvent evt) {

		try {
			// Stops at the last row shown, so no row past a filtered view is selected.
			if (jTableListini.getSelectedRow() < jTableListini.getRowCount() - 1)
				jTableListini.getSelectionModel().setSelectionInterval(jTableListini.getSelectedRow() + 1,
						jTableListini.getSelectedRow() + 1);
		} catch (final Exception err) {
			MyTrace.log.severe("RAGGIUNTO ULTIMO");
			err.printStackTrace();
		}

	}

	private void jButtonLastActionPerformed(final ActionEvent evt) {

		// Uses the table's count, so with a filter active only the visible rows are counted.
		if (jTableListini.getRowCount() != 0)
			jTableListini.getSelectionModel().setSelectionInterval(jTableListini.getRowCount() - 1, jTableListini.getRowCount() - 1);
	}

	private void jButtonRefreshActionPerformed(final ActionEvent evt) {

		filtra();
		formatta();
		visualizzazione();

	}

	private void jButtonFiltraActionPerformed(final ActionEvent evt) {

		if (!in_filter) {
			in_filter = true;
			String[] a_ric = { "" };
			lfm.addRow(a_ric);
			fixedScroll.setViewportView(fixedTable);
			fixedScroll.setPreferredSize(new Dimension(400, 65));
			p.add(fixedScroll, BorderLayout.NORTH);
			p.repaint();
			repaint();

			/* Do Il Focus. */
			fixedTable.setCellSelectionEnabled(true);
			fixedTable.changeSelection(0, 0, false, false);
			fixedTable.requestFocus();
		} else {
			in_filter = false;
			// Switching the filter off replaces the model, clears the sorter filter and resets
			// andFilters to match-all patterns for the next search.
			lfm.deleteRow();
			lfm = new ListiniFixedModel();
			fixedTable.setModel(lfm);
			fixedScroll.setViewportView(fixedTable);
			fixedScroll.setPreferredSize(new Dimension(400, 25));
			sorter.setRowFilter(null);
			for (int i = 0; i < andFilters.size(); i++) {
				RowFilter<ListiniTableModel, Object> rf_local = RowFilter.regexFilter("(?i)", i);
				andFilters.set(i, rf_local);
			}

			p.add(fixedScroll, BorderLayout.NORTH);
			p.repaint();
			repaint();
		}

		formatta();

	}

	private void jButtonCleanActionPerformed(final ActionEvent evt) {

		if (in_filter) {
			in_filter = true;
			sorter.setRowFilter(null);
			String[] a_ric = { "" };
			lfm = new ListiniFixedModel();
			fixedTable.setModel(lfm);
			lfm.addRow(a_ric);
			// Clearing rebuilds andFilters from scratch with one match-all filter per column, the
			// same setup as in the constructor.
			andFilters = new ArrayList<RowFilter<ListiniTableModel, Object>>();
			for (int i = 0; i < ltm.getColumnCount(); i++) {
				RowFilter<ListiniTableModel, Object> rf_local = RowFilter.regexFilter("(?i)", i);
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

	private void jButtonStampaActionPerformed(final ActionEvent evt) {

	}

	private void jButtonAddOpzioneActionPerformed(final ActionEvent evt) {

		/* Se si stava editando prima di far la pressione sul pulsante lo stoppo. */
		if (jTablePl.getCellEditor() != null)
			jTablePl.getCellEditor().stopCellEditing();

		/* Creo un nuovo prezzo temporaneo. */
		final PrezzoListino temp = new PrezzoListino();
		temp.setA(new Articolo());
		temp.setCodice_art_fornitore("");

		if (!in_new) {
			// A new listino has no id yet, so its price rows get the id only when the listino is
			// saved.
			temp.setId_listino(l_selezione.getId());
		}

		/* Aggiungo il prezzo all'insieme dei prezzi del listino. */
		if (l_selezione.getInsieme_pl() == null || l_selezione.getInsieme_pl().vettorePL.size() == 0) {
			l_selezione.setInsieme_pl(new InsiemePrezziListino());
		}
		l_selezione.getInsieme_pl().vettorePL.add(temp);
		pltm.setData(l_selezione.getInsieme_pl().vettorePL);

	}

	private void posizione_finestra(final ComponentEvent evt) {

		posizione_finestra = this.getLocation();
	}

	private void finestra_ridimensionata(final ComponentEvent evt) {

		dimensione_finestra = this.getSize();

	}

	/**
	 * @param args
	 *            the command line arguments
	 */
	public static void main(final String args[]) {

		EventQueue.invokeLater(new Runnable() {

			public void run() {
				new MyTraListini("C").setVisible(true);
			}
		});
	}

	private void jTextCFFocusLost(final FocusEvent evt) {

	}

	private void jTextCFKeyPressed(final KeyEvent evt) {

	}

	private void jTextNoteFocusGained(final FocusEvent evt) {

		/* Se sta editando nella jTablePl. */
		if (jTablePl.getCellEditor() != null)
			jTablePl.getCellEditor().stopCellEditing();
	}

	private void jButtonEliminaRigaActionPerformed(final java.awt.event.ActionEvent evt) {

		// riga_selezionata starts at 1000 and becomes -1 when the selection is cleared; without a
		// valid row nothing is removed.
		if (riga_selezionata < 0 || riga_selezionata >= jTablePl.getRowCount())
			return;

		final int res = JOptionPane.showConfirmDialog(this, "Sei sicuro di voler eleiminare la riga numero" + riga_selezionata
				+ " selezionata?");

		if (res == JOptionPane.YES_OPTION) {

			/* Sposto il prezzo nell'insieme di quelli da eliminare e lo tolgo dalla tabella. */
			final PrezzoListino p_da_el = l_selezione.getInsieme_pl().vettorePL.get(riga_selezionata);
			if (l_selezione.getInsieme_pl_da_el() == null)
				l_selezione.setInsieme_pl_da_el(new InsiemePrezziListino());
			// The removed price is kept aside in insieme_pl_da_el so saving can delete it from the
			// database as well.
			l_selezione.getInsieme_pl_da_el().vettorePL.add(p_da_el);
			l_selezione.getInsieme_pl().vettorePL.remove(riga_selezionata);
			pltm.setData(l_selezione.getInsieme_pl().vettorePL);
			jTablePl.setModel(pltm);

		}

	}

	@Override
	public void valueChanged(final ListSelectionEvent e) {

		final int viewRow = jTableListini.getSelectedRow();
		// Sentinel larger than any row count, so when filtering is on and nothing is selected
		// (viewRow -1) the range check below fails and no listino is loaded.
		int modelRow = 1000000000;

		// With a filter active the view index differs from the model index and must be converted;
		// without one the view row is used as is, so a sort by header click without filtering
		// would load the wrong listino.
		if (in_filter) {
			if (viewRow >= 0) {
				// Get the selected row index based on the sort order
				modelRow = jTableListini.convertRowIndexToModel(viewRow);
			}
		} else {
			modelRow = viewRow;
		}

		// Guards both the sentinel and -1 from a cleared selection (for example after Nuovo), so
		// seleziona is reached only with an index valid in vettoreListini.
		if (modelRow <= ltm.getRowCount() - 1 && modelRow >= 0) {

			/* Carico il listino selezionato. */
			seleziona(modelRow);
		}

	}

	/**
	 * Un rowFilter a stringa.
	 * Si basa sull'oggetto sorter per il filtraggio delle righe.
	 */
	public class TextEditor extends RicercaCellEditor {

		/** RowFilter per la ricerca. */
		RowFilter<ListiniTableModel, Object> rf_local = null;

		/**
		 * Fa un filtraggio incrociato, dato che il testo della barra dei filtri è stato aggiornato,
		 * il filtro della colonna viene sostituito con uno nuovo con la nuova frase di ricerca.
		 * 
		 * @param col
		 *            colonna da cui è stato fatto il cambiamento nel filtro
		 */
		@Override
		public void newFilter(final int col) {

			// When the row limit was reached the local rows are only a subset, so filtering them
			// in memory would hide matches; in that case the search is sent to the database
			// instead.
			if (!non_tutte_le_righe) {

				try {

					// The typed text is used as a regular expression, so characters like "(" or
					// "[" can make it invalid; the case-insensitive prefix (?i) is kept in front
					// of it.
					rf_local = RowFilter.regexFilter("(?i)" + tf.getText(), col);

					// Each column keeps its own slot in andFilters, created in the constructor
					// with one entry per column, so set(col) needs col below ltm.getColumnCount().
					andFilters.set(col, rf_local);

				} catch (final PatternSyntaxException e) {
					Funzioni.inviaBugPerEmail(e);
					Funzioni.LogStackTrace(e);
					// On an invalid pattern the previous row filter stays in effect on the sorter.
					return;
				}

				// Rows must match every column filter; untouched columns still hold the bare
				// "(?i)" pattern, which matches any text.
				rf = RowFilter.andFilter(andFilters);

				/*
				 * Set the filter(s) which will determine which rows in the
				 * model should be exposed through the view.
				 */
				sorter.setRowFilter(rf);

				formatta();

			}

			/* Caso in cui ho superato il limite di righe macinabili dal DB. */
			else {
				String where = "";

				where += "WHERE 1 AND mmag_listini.acquisto_vendita ='a' ";

				// Only column 0 adds a condition; a search from any other column reloads with just
				// the row limit.
				if (col == 0)
					where += " AND mmag_listini.nome LIKE '%" + tf.getText().replace("\\", "\\\\").replace("'", "''") + "%' ";

				// The limit is appended with no zero check, so this branch relies on being reached
				// only when righe_ricerca is non-zero, which non_tutte_le_righe guarantees.
				String order_by = " ORDER BY mmag_listini.nome ASC LIMIT 0," + Configurazioni.righe_ricerca;

				insieme_l.caricamento(where, order_by);

				ltm.setDataListini(insieme_l.vettoreListini);

				formatta();

			}
		}

	}

	public class TextPrezziEditor extends TextInsertEditor {

		@Override
		public void chiama_aiuto(String col_row) {

			// col_row is expected as "col_row"; a missing part or a non-number throws here.
			String[] a = col_row.split("_");
			int col = Integer.parseInt(a[0]);
			int row = Integer.parseInt(a[1]);

			System.out.println("chiamaaiuto " + col + " " + row);

			// The selected row of jTablePl is passed, not the row decoded from col_row.
			aiuto_articolo(jTablePl.getSelectedRow(), col);

			getCellEditorValue();

		}

	}

}
