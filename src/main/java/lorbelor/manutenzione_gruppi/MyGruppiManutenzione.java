/*
 * Shows the records of table mtra_man_gruppi in a sortable list and edits one record at a time in
 * a detail tab. InsiemeGruppiManutenzione loads rows into GruppiManutenzioneTableModel. A one-row
 * search table sits above the list, and TextEditor turns its text into either per-column regex
 * filters ANDed in the row sorter or a fresh LIKE query when the last load hit the row cap.
 * Selecting a row runs valueChanged, seleziona and riempi_campi, which copy the record into the
 * text fields. Nuovo and Modifica set in_new and in_modifica, visualizzazione swaps toolbars and
 * enables fields, and Salva runs check, costruisci and then an insert or update before reloading.
 * Window position and size are stored under the class name on every move or resize and read back
 * in the constructor.
 */
package lorbelor.manutenzione_gruppi;

import tellebex.configurazioni.ConfigurazioneFinestre;
import tellebex.configurazioni.Configurazioni;
import tellebex.configurazioni.MyProprietaFrame;
import tellebex.piano_dei_conti.MyConto5;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.regex.PatternSyntaxException;

import javax.swing.JButton;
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
import javax.swing.table.TableRowSorter;

import utils.Funzioni;
import utils.GenericTableRenderer;
import utils.MyTrace;
import utils.RicercaCellEditor;
import utils.RicercaCellRenderer;
import utils.ToolTipHeader;

public class MyGruppiManutenzione extends javax.swing.JInternalFrame implements
		ListSelectionListener, MouseListener, InternalFrameListener {
	/**
	 * Toolbar holding Salva and Annulla; crea_toolbar builds it but does not add it, and
	 * visualizzazione swaps it in for jToolBar1 while in_modifica is true.
	 */
	JToolBar jToolBarMod;

	/**
	 * gtm is handed insieme_g.vettoreGruppi after every load, and seleziona indexes that same
	 * vector with a model row, so the two must be reloaded together.
	 */
	GruppiManutenzioneTableModel gtm;
	InsiemeGruppiManutenzione insieme_g;
	JScrollPane scroll;
	JTable jTableGruppi;

	/**
	 * Model of the search row above the list; it is replaced with a fresh instance when filtering
	 * is switched off or cleaned.
	 */
	GruppiManutenzioneFixedModel gfm;
	JScrollPane fixedScroll;
	JTable fixedTable;

	/**
	 * Installed on jTableGruppi by aggiungi_tabelle; its row filter is the AND of all entries in
	 * andFilters, or null for no filtering.
	 */
	private TableRowSorter<GruppiManutenzioneTableModel> sorter;
	RowFilter<GruppiManutenzioneTableModel, Object> rf = null;
	/**
	 * One filter per column, stored at the index equal to the column; the bare "(?i)" pattern
	 * matches every row, so columns with no search text do not restrict anything. newFilter uses
	 * set(col, ...), which needs the list to already have one entry per column.
	 */
	ArrayList<RowFilter<GruppiManutenzioneTableModel, Object>> andFilters = new ArrayList<RowFilter<GruppiManutenzioneTableModel, Object>>();

	/**
	 * in_filter is true while the search row is shown; in_modifica enables the fields; in_new
	 * makes Salva insert instead of update; non_tutte_le_righe is set by filtra when a load hit
	 * the righe_ricerca cap and switches TextEditor to database searches.
	 */
	boolean in_filter = false;
	boolean in_modifica = false;
	boolean in_new = false;
	boolean non_tutte_le_righe = false;

	/**
	 * Record shown in the detail tab: seleziona and Nuovo replace it, costruisci writes the fields
	 * into it, and Modifica does nothing while it is null.
	 */
	GruppiManutenzione g_selezione;
	Funzioni f = new Funzioni();

	/* per stabilire il chiamante da conto5 */
	public JInternalFrame chiamante;
	public int row_chiamante; /*
							 * la riga selezionata del chiamante può servire
							 * quando il la selazione del conto ricade su
							 * fornitore cliente
							 */

	/*
	 * variabili per verificare se le finstre sono state gia aperte 1
	 * verifichiamo non aprire una finestra di un elemento che gia è aperta 2 il
	 * form del cliente fornitore per i diritti di accesso
	 */
	public boolean f_c5_open = false;
	public boolean f_te_open = false;
	public boolean f_al_open = false;

	/**
	 * Set by riempi_campi from mmag_listino; it is assigned only inside the result loop, so when
	 * the query returns no row it keeps its previous value.
	 */
	double prezzo_base = 0.;

	/**
	 * Order matters here: initComponents must create p and the text fields before aggiungi_tabelle
	 * and visualizzazione use them, and filtra must load data before formatta selects row 0.
	 */
	public MyGruppiManutenzione() {

		gtm = new GruppiManutenzioneTableModel();
		insieme_g = new InsiemeGruppiManutenzione();
		jTableGruppi = new JTable(gtm);
		jTableGruppi.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		sorter = new TableRowSorter<GruppiManutenzioneTableModel>(gtm);

		/* costruisco l'array di filtri */
		for (int i = 0; i < gtm.getColumnCount(); i++) {
			// "(?i)" with no pattern text is a case-insensitive empty regex, which finds a match
			// in every cell, so the initial AND of these filters lets all rows through.
			RowFilter<GruppiManutenzioneTableModel, Object> rf_local = RowFilter
					.regexFilter("(?i)", i);
			andFilters.add(i, rf_local);
		}

		/* tabella delle ricerche rapide */
		gfm = new GruppiManutenzioneFixedModel();
		gfm.setFIXED_NUM(0);
		fixedTable = new JTable(gfm);
		fixedTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		// The frame listens to itself, but every InternalFrameListener method below is empty.
		addInternalFrameListener(this);

		initComponents();
		crea_toolbar();
		aggiungi_tabelle();

		// filtra loads the rows, formatta selects the first one (which fills the detail fields),
		// and visualizzazione sets up toolbar and field state for viewing.
		filtra();
		formatta();
		visualizzazione();
		controlla_diritti();

		/*
		 * recupero l'ultima posizione in cui si trovava la finstra aperta per
		 * l'ultima volta e se esiste la setto se non esiste setto la posizione
		 * di defult con coordinate ritornate dal metodo
		 * ConfigurazioneFinestre.GetPoint(id,default)
		 */
		this.setLocation(ConfigurazioneFinestre.GetPoint(this.getClass()
				.getName(), new Point(200, 0)));
		/* recupero le dimensioni di default delle finestre */
		this.setSize(ConfigurazioneFinestre.GetDimension(
				getClass().getName(), new Dimension(600, 550)));

	}

	private void controlla_diritti() {

	}

	/**
	 * Builds the edit-mode toolbar only; visualizzazione decides when it is placed in the content
	 * pane.
	 */
	private void crea_toolbar() {
		jToolBarMod = new JToolBar();

		JButton jButtonSalva = new javax.swing.JButton();
		JButton jButtonAnnulla = new javax.swing.JButton();

		jButtonSalva
				.setIcon(new javax.swing.ImageIcon(getClass().getResource(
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

		jButtonAnnulla
				.setIcon(new javax.swing.ImageIcon(getClass().getResource(
						"/tellebex/images/edit-undo.png"))); // NOI18N
		jButtonAnnulla.setText("Annulla");
		jButtonAnnulla.setFocusable(true);
		jButtonAnnulla
				.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
		jButtonAnnulla.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonAnnullaActionPerformed(evt);
			}
		});
		jToolBarMod.add(jButtonAnnulla);
	}

	private void aggiungi_tabelle() {
		// Overriding setColumnHeaderView with an empty body stops the list table from installing
		// its header in this scroll pane, so the only visible header is the one of fixedTable
		// above it.
		scroll = new JScrollPane(jTableGruppi) {
			public void setColumnHeaderView(Component view) {
			}
		};
		// The list has no horizontal scrollbar of its own; the listener below drives its
		// horizontal position from the search table's bar.
		scroll
				.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

		fixedScroll = new JScrollPane(fixedTable);
		// Forcing a vertical scrollbar on the search table reserves the same width as the list's
		// vertical scrollbar, so the columns of the two tables line up.
		fixedScroll
				.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		fixedScroll.setPreferredSize(new Dimension(400, 25));

		/* nella jScrollPaneFissa la scrollbar verticale è invisibile */
		JScrollBar bar = fixedScroll.getVerticalScrollBar();
		/* quando windowb richede la dimesione preferita della scollbar */
		JScrollBar dummyBar = new JScrollBar() {
			public void paint(Graphics g) { /* non fare niente per non disegnarla */
			}
		};
		// The substitute bar takes the real bar's preferred size to keep that width, but its empty
		// paint leaves the space blank.
		dummyBar.setPreferredSize(bar.getPreferredSize());
		fixedScroll.setVerticalScrollBar(dummyBar);

		JScrollBar bar1 = scroll.getHorizontalScrollBar();
		JScrollBar bar2 = fixedScroll.getHorizontalScrollBar();
		// Copies each horizontal scroll value of the search table onto the list's scrollbar model,
		// so both tables scroll sideways together.
		bar2.addAdjustmentListener(new AdjustmentListener() {
			public void adjustmentValueChanged(AdjustmentEvent e) {
				bar1.setValue(e.getValue());
			}
		});

		// setAutoCreateRowSorter(true) installs a new sorter, and setRowSorter then replaces it
		// with the shared sorter; reversing these two calls would leave the filters acting on a
		// sorter the table does not use.
		jTableGruppi.setModel(gtm);
		jTableGruppi.setAutoCreateRowSorter(true);
		jTableGruppi.setRowSorter(sorter);
		jTableGruppi.setFillsViewportHeight(true);

		// p is created in initComponents, so this method can only run after it.
		p.add(scroll, BorderLayout.CENTER);
		p.add(fixedScroll, BorderLayout.NORTH);
	}

	/*
	 * Funzione che serve a farci visualizzare i dati nella corretta forma per
	 * la visualizzazione e per l'inserimento/moifica
	 */
	public void visualizzazione() {

		// The three fields are editable only in edit mode, whether it was entered by Nuovo or by
		// Modifica.
		jTextNome.setEnabled(in_modifica);
		jTextDescrizione.setEnabled(in_modifica);
		jTextCodiceConto.setEnabled(in_modifica);

		/* modifica del record */
		if (in_modifica) {
			/* tolgo la toolbar visualizzazione e metto quella di modifica */
			getContentPane().remove(jToolBar1);
			// Container.remove does nothing for a component that is not a child, so calling
			// visualizzazione repeatedly still leaves exactly one toolbar at the north edge.
			getContentPane().add(jToolBarMod, java.awt.BorderLayout.NORTH);
			/* scrittura abilitata */
			jTabbedPane1.setEnabledAt(0, false);

		} else { /* visualizzazione del record */
			/* tolgo la toolbar modifica e metto quella di visualizzazione */
			getContentPane().remove(jToolBarMod);
			getContentPane().add(jToolBar1, java.awt.BorderLayout.NORTH);
			/* scrittura disabilitata */
			jTabbedPane1.setEnabledAt(0, true);

		}
		/*
		 * puo' essere che la nuova toolbar è piu grande di occupare piu righe
		 * oppura meno, quindi richiamo validate e repaint
		 */
		getContentPane().validate();
		getContentPane().repaint();
	}

	/**
	 * Called after every reload and filter change, so each step must be repeatable without piling
	 * up state.
	 */
	public void formatta() { /* Gestione della formattazione della tabella */

		ListSelectionModel listSelectionModel = jTableGruppi
				.getSelectionModel();
		// Removing before adding keeps a single registration of this frame as selection listener
		// however many times formatta runs.
		listSelectionModel.removeListSelectionListener(this);
		listSelectionModel.addListSelectionListener(this);
		// Selecting view row 0 fires valueChanged, which runs seleziona and riempi_campi, so after
		// each reload the detail fields show the first visible row.
		if (jTableGruppi.getRowCount() != 0)
		jTableGruppi.getSelectionModel().setSelectionInterval(0, 0);
		jTableGruppi.setDefaultRenderer(Object.class,
				new GenericTableRenderer());

		fixedTable.setRowHeight(30);
		// String cells of the search row are edited by TextEditor, whose newFilter applies the
		// typed text.
		fixedTable.setDefaultEditor(String.class, new TextEditor());
		fixedTable.setDefaultRenderer(Object.class, new RicercaCellRenderer());

		jTableGruppi.addMouseListener(this);

		/* modifico l'header della tabella */
		header_tebella();

	}

	/**
	 * Builds new tooltip headers from the current column models of both tables; the three tooltip
	 * strings follow column order.
	 */
	public void header_tebella() {
		try {

			String[] toolTipStr = { "Nome Gruppo", "Descrizione Gruppo", "Conto"

			};
			ToolTipHeader header1 = new ToolTipHeader(jTableGruppi
					.getColumnModel());
			ToolTipHeader header2 = new ToolTipHeader(fixedTable
					.getColumnModel());
			header1.setToolTipStrings(toolTipStr);
			header2.setToolTipStrings(toolTipStr);

			// jTableGruppi still receives header1, but its scroll pane ignores column header
			// views, so only header2 on fixedTable is shown.
			fixedTable.setTableHeader(header2);
			jTableGruppi.setTableHeader(header1);

			/*
			 * non permetto il ridimensionamento delle colonne per una visone
			 * migliore
			 */
			header1.setResizingAllowed(false);
			header2.setResizingAllowed(false);
		} catch (Exception e) {

		}
	}

	/**
	 * Reloads every group, capped by Configurazioni.righe_ricerca when that is not 0; with a cap
	 * of 100 the query ends in " LIMIT 0,100".
	 */
	public void filtra() {
		String query = "SELECT * FROM mtra_man_gruppi ";

		/*
		 * la condizione where è costruitta dal valore del campo della tabella
		 * quando si va in modalita filtro
		 */

		if (Configurazioni.righe_ricerca != 0)
			query += " LIMIT 0," + Configurazioni.righe_ricerca;

		insieme_g.caricamento(query);
		gtm.setDatGruppi(insieme_g.vettoreGruppi);
		// Reaching the cap is taken to mean more rows exist: with a cap of 100 and 100 rows loaded
		// the flag becomes true, and TextEditor then searches the database instead of filtering
		// the loaded rows. With a cap of 0 the flag is left unchanged.
		if (Configurazioni.righe_ricerca != 0)
			if (insieme_g.vettoreGruppi.size() >= Configurazioni.righe_ricerca)
				non_tutte_le_righe = true;
	}

	/**
	 * row is a model index into vettoreGruppi; elementAt throws for an index outside the vector,
	 * which is why valueChanged checks the range first.
	 */
	public void seleziona(int row) {
		g_selezione = new GruppiManutenzione();
		g_selezione = (GruppiManutenzione) insieme_g.vettoreGruppi
				.elementAt(row);

		riempi_campi();
	}

	/**
	 * Fills the detail tab from g_selezione; it also runs for a freshly created record from Nuovo,
	 * showing whatever that object holds.
	 */
	public void riempi_campi() {

		/* per prendere il prezzo base dell'articolo per il listino completo */
		String query_seleziona_prezzo_base = " Select prezzo from mmag_listino where id_listino=1 and id_articolo="
				+ g_selezione.getId();
		ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(
				query_seleziona_prezzo_base);
		try {
			// Only the last returned row's price is kept in prezzo_base.
			while (res.next()) {
				prezzo_base = res.getDouble("prezzo");
			}
		} catch (SQLException ex) {
			MyTrace.log
					.severe("ECCEZIONE in riemi i campi: richiesto il prezzo base");
			Funzioni.inviaBugPerEmail(ex);
			Funzioni.LogStackTrace(ex);
		}

		// Runs after the try block, so the result set is closed even when reading it threw.
		Configurazioni.getIstanza().connessione.ChiudiResultSet(res);

		// Code and description of the account are both looked up from the record's id_conto
		// through Funzioni.
		String codice_conto = f.codice_conto(g_selezione.getId_conto());
		String descrizione_conto = f.descrizione_conto(g_selezione
				.getId_conto());

		jTextCodiceConto.setText(codice_conto);
		jLabelDescrizioneConto.setText(descrizione_conto);
		System.out.println("Codice conto= " + codice_conto
				+ "   descrizione conto= " + descrizione_conto);

		jTextNome.setText(g_selezione.getNome());
		jTextDescrizione.setText(g_selezione.getDescrizione());
		// Re-applies the enabled state and toolbar for the current mode after the fields are
		// filled.
		visualizzazione();
	}

	/**
	 * Reverse of riempi_campi: the typed account code is turned back into an id through
	 * f.id_conto5 before it is stored. Salva calls it only after check has passed.
	 */
	private void costruisci() {

		g_selezione.setId_conto(f.id_conto5(jTextCodiceConto.getText()));
		g_selezione.setNome(jTextNome.getText());

		g_selezione.setDescrizione(jTextDescrizione.getText());

	}

	/**
	 * Fields are checked in the order description, name, account; the first empty one shows its
	 * message and returns false. Only a truly empty string fails, so text made of spaces passes.
	 */
	private boolean check() {

		if (jTextDescrizione.getText().equals("")) {
			JOptionPane.showMessageDialog(this, "Inserire la Descrizione");
			return false;
		}
		if (jTextNome.getText().equals("")) {
			JOptionPane.showMessageDialog(this, "Inserire il Nome del gruppo");
			return false;
		}

		if (jTextCodiceConto.getText().equals("")) {
			JOptionPane.showMessageDialog(this,
					"Inserire il conto relativo al gruppo");
			return false;
		}

		return true;

	}
	/**
	 * Builds the view toolbar and the two tabs; the rest of the class relies on the tab indexes 0
	 * for Elenco and 1 for Dettaglio.
	 */
	private void initComponents() {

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
		jTabbedPane1 = new javax.swing.JTabbedPane();
		jPanelElenco = new javax.swing.JPanel();
		p = new javax.swing.JPanel();
		jPanelDettaglio = new javax.swing.JPanel();
		jPanel2 = new javax.swing.JPanel();
		jPanel3 = new javax.swing.JPanel();
		jLabelCodice = new javax.swing.JLabel();
		jTextNome = new javax.swing.JTextField();
		jLabelCF = new javax.swing.JLabel();
		jTextDescrizione = new javax.swing.JTextField();
		jTextCodiceConto = new javax.swing.JTextField();
		jLabelConto = new javax.swing.JLabel();
		jLabelDescrizioneConto = new javax.swing.JLabel();
		jPanel4 = new javax.swing.JPanel();

		setClosable(true);
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setIconifiable(true);
		setMaximizable(true);
		setResizable(true);
		setTitle("Lorbelor \\ Manutenzione \\ Gruppi Articoli");
		// Every move or resize is saved at once under the class name, the same key the constructor
		// reads.
		addComponentListener(new java.awt.event.ComponentAdapter() {
			public void componentMoved(java.awt.event.ComponentEvent evt) {
				posizione_finestra(evt);
			}

			public void componentResized(java.awt.event.ComponentEvent evt) {
				finestra_ridimensionata(evt);
			}
		});

		jToolBar1.setRollover(true);

		jButtonNuovo
				.setIcon(new javax.swing.ImageIcon(getClass().getResource(
						"/tellebex/images/document-new.png"))); // NOI18N
		jButtonNuovo.setText("Nuovo");
		jButtonNuovo.setFocusable(false);
		jButtonNuovo.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
		jButtonNuovo.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonNuovoActionPerformed(evt);
			}
		});
		jToolBar1.add(jButtonNuovo);

		jButtonModifica
				.setIcon(new javax.swing.ImageIcon(
						getClass()
								.getResource(
										"/tellebex/images/accessories-text-editor.png"))); // NOI18N
		jButtonModifica.setText("Modifica");
		jButtonModifica.setFocusable(false);
		jButtonModifica
				.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
		jButtonModifica
				.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
		jButtonModifica.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonModificaActionPerformed(evt);
			}
		});
		jToolBar1.add(jButtonModifica);

		jButtonElimina.setIcon(new javax.swing.ImageIcon(getClass()
				.getResource("/tellebex/images/user-trash.png"))); // NOI18N
		jButtonElimina.setText("Elimina");
		jButtonElimina.setFocusable(false);
		jButtonElimina
				.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
		jButtonElimina
				.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
		jButtonElimina.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonEliminaActionPerformed(evt);
			}
		});
		jToolBar1.add(jButtonElimina);

		jButtonForm.setIcon(new javax.swing.ImageIcon(getClass().getResource(
				"/tellebex/images/preferences-system.png"))); // NOI18N
		jButtonForm.setText("Proprietà");
		jButtonForm.setFocusable(false);
		jButtonForm
				.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
		jButtonForm.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
		jButtonForm.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonFormActionPerformed(evt);
			}
		});
		jToolBar1.add(jButtonForm);
		jToolBar1.add(jSeparator1);

		jButtonFirst.setIcon(new javax.swing.ImageIcon(getClass().getResource(
				"/tellebex/images/go-first.png"))); // NOI18N
		jButtonFirst.setFocusable(false);
		jButtonFirst
				.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
		jButtonFirst.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
		jButtonFirst.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonFirstActionPerformed(evt);
			}
		});
		jToolBar1.add(jButtonFirst);

		jButtonPrevious.setIcon(new javax.swing.ImageIcon(getClass()
				.getResource("/tellebex/images/go-previous.png"))); // NOI18N
		jButtonPrevious.setFocusable(false);
		jButtonPrevious
				.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
		jButtonPrevious
				.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
		jButtonPrevious.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonPreviousActionPerformed(evt);
			}
		});
		jToolBar1.add(jButtonPrevious);

		jButtonNext.setIcon(new javax.swing.ImageIcon(getClass().getResource(
				"/tellebex/images/go-next.png"))); // NOI18N
		jButtonNext.setFocusable(false);
		jButtonNext.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
		jButtonNext.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
		jButtonNext.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonNextActionPerformed(evt);
			}
		});
		jToolBar1.add(jButtonNext);

		jButtonLast.setIcon(new javax.swing.ImageIcon(getClass().getResource(
				"/tellebex/images/go-last.png"))); // NOI18N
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

		jButtonRefresh.setIcon(new javax.swing.ImageIcon(getClass()
				.getResource("/tellebex/images/view-refresh.png"))); // NOI18N
		jButtonRefresh.setFocusable(false);
		jButtonRefresh
				.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
		jButtonRefresh
				.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
		jButtonRefresh.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonRefreshActionPerformed(evt);
			}
		});
		jToolBar1.add(jButtonRefresh);

		jButtonFiltra.setIcon(new javax.swing.ImageIcon(getClass().getResource(
				"/tellebex/images/edit-find.png"))); // NOI18N
		jButtonFiltra.setFocusable(false);
		jButtonFiltra
				.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
		jButtonFiltra
				.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
		jButtonFiltra.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonFiltraActionPerformed(evt);
			}
		});
		jToolBar1.add(jButtonFiltra);

		jButtonClean.setIcon(new javax.swing.ImageIcon(getClass().getResource(
				"/tellebex/images/edit-clear.png"))); // NOI18N
		jButtonClean.setFocusable(false);
		jButtonClean
				.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
		jButtonClean
				.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
		jButtonClean.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonCleanActionPerformed(evt);
			}
		});
		jToolBar1.add(jButtonClean);
		jToolBar1.add(jSeparator3);

		jButtonStampa
				.setIcon(new javax.swing.ImageIcon(getClass().getResource(
						"/tellebex/images/document-print.png"))); // NOI18N
		jButtonStampa.setFocusable(false);
		jButtonStampa
				.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
		jButtonStampa
				.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
		jToolBar1.add(jButtonStampa);

		// jToolBar1 starts at the north edge; visualizzazione later swaps it with jToolBarMod.
		getContentPane().add(jToolBar1, java.awt.BorderLayout.NORTH);

		jPanelElenco.setLayout(new java.awt.BorderLayout());

		p.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
		p.setLayout(new java.awt.BorderLayout());
		jPanelElenco.add(p, java.awt.BorderLayout.CENTER);

		// First tab, index 0, holds panel p, which aggiungi_tabelle fills with the two tables.
		jTabbedPane1.addTab("Elenco", jPanelElenco);

		jPanelDettaglio.setLayout(new java.awt.BorderLayout());

		jPanel2.setLayout(new java.awt.GridBagLayout());

		jPanel3.setLayout(new java.awt.GridBagLayout());

		jLabelCodice.setText("Nome Gruppo");
		java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
		jPanel3.add(jLabelCodice, gridBagConstraints);

		jTextNome.setMinimumSize(new java.awt.Dimension(200, 30));
		jTextNome.setPreferredSize(new java.awt.Dimension(200, 30));
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
		jPanel3.add(jTextNome, gridBagConstraints);

		jLabelCF.setText("Descrizione");
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
		jPanel3.add(jLabelCF, gridBagConstraints);

		jTextDescrizione.setMinimumSize(new java.awt.Dimension(200, 30));
		jTextDescrizione.setPreferredSize(new java.awt.Dimension(350, 30));
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
		jPanel3.add(jTextDescrizione, gridBagConstraints);

		jTextCodiceConto.setMinimumSize(new java.awt.Dimension(200, 30));
		jTextCodiceConto.setPreferredSize(new java.awt.Dimension(200, 30));
		// F4 in the account code field opens the account chooser, see jTextCodiceContoKeyPressed.
		jTextCodiceConto.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyPressed(java.awt.event.KeyEvent evt) {
				jTextCodiceContoKeyPressed(evt);
			}
		});
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		// The label at row 8 and the field at row 9 leave rows 4 to 7 empty; GridBagLayout gives
		// empty rows no height, so they sit directly under the description.
		gridBagConstraints.gridy = 9;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
		jPanel3.add(jTextCodiceConto, gridBagConstraints);

		jLabelConto.setText("Conto");
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 8;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
		jPanel3.add(jLabelConto, gridBagConstraints);

		jLabelDescrizioneConto.setText(" ");
		gridBagConstraints = new java.awt.GridBagConstraints();
		// Column 1 of the same row puts the account description beside the code field.
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 9;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
		jPanel3.add(jLabelDescrizioneConto, gridBagConstraints);

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints.insets = new java.awt.Insets(3, 1, 0, 0);
		jPanel2.add(jPanel3, gridBagConstraints);

		jPanel4.setLayout(new java.awt.GridBagLayout());

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints.insets = new java.awt.Insets(5, 1, 0, 0);
		jPanel2.add(jPanel4, gridBagConstraints);

		jPanelDettaglio.add(jPanel2, java.awt.BorderLayout.WEST);

		jTabbedPane1.addTab("Dettaglio", jPanelDettaglio);

		getContentPane().add(jTabbedPane1, java.awt.BorderLayout.CENTER);

		// pack sizes the frame here, but the constructor then replaces the size with the saved or
		// default dimension.
		pack();
	}

	/**
	 * in_new selects insert, otherwise update; on success both mode flags are cleared and the list
	 * reloaded, while on failure the flags stay set so the user remains in edit mode with the
	 * entered text.
	 */
	private void jButtonSalvaActionPerformed(java.awt.event.ActionEvent evt) {
		/* pulsante salvataggio record su database */
		if (in_new) {
			if (check()) {
				costruisci();
				boolean check = g_selezione.inserisci(false);
				if (check) {
					in_new = false;
					in_modifica = false;
					/* ricarico i dati dopo il nuovo inserimento */
					filtra();
					formatta();
					visualizzazione();
					jTabbedPane1.setSelectedIndex(0);
				} else {
					JOptionPane
							.showMessageDialog(this,
									"Si è verificato un errore al momento dell'inserimento dei dati nel database,\nRicontrollare i campi riempiti e non.\nSe il problema persiste contattare Zefiro");
				}
			}
		} else {
			if (check()) {
				costruisci();
				boolean check = g_selezione.modifica(false);
				if (check) {
					in_modifica = false;
					filtra();
					formatta();
					visualizzazione();
					jTabbedPane1.setSelectedIndex(0);
				} else {
					JOptionPane
							.showMessageDialog(this,
									"Si è verificato un errore al momento della modifica dei dati nel database,\nRicontrollare i campi riempiti e non.\nSe il problema persiste contattare Zefiro");
				}
			}
		}

	}

	/**
	 * Only the mode flags are reset; the fields keep the edited text until the next selection
	 * event refills them from a record.
	 */
	private void jButtonAnnullaActionPerformed(java.awt.event.ActionEvent evt) {
		/*
		 * Annulla le modifiche e ritorna a visualizzare il contenuto del
		 * database
		 */

		int res = JOptionPane.showConfirmDialog(this,
				"Abbandonare le modifiche?");
		if (res == JOptionPane.YES_OPTION) {
			in_modifica = false;
			in_new = false;
			visualizzazione();
			jTabbedPane1.setSelectedIndex(0);
		}

	}

	private void jButtonNuovoActionPerformed(java.awt.event.ActionEvent evt) {
		in_new = true;
		// Clearing the selection fires valueChanged with view row -1, which fails the range check,
		// so no existing record overwrites the new one.
		jTableGruppi.getSelectionModel().clearSelection();
		g_selezione = new GruppiManutenzione();
		// riempi_campi calls visualizzazione while in_modifica is still false, so visualizzazione
		// runs again below after edit mode is set.
		riempi_campi();
		in_modifica = true;
		jTabbedPane1.setSelectedIndex(1);
		visualizzazione();
	}

	private void jButtonModificaActionPerformed(java.awt.event.ActionEvent evt) {
		// g_selezione is null only until the first record has been selected or created.
		if (g_selezione == null)
			return;
		in_modifica = true;
		visualizzazione();
		if (jTabbedPane1.getSelectedIndex() == 0)
			jTabbedPane1.setSelectedIndex(1);
	}

	private void jButtonEliminaActionPerformed(java.awt.event.ActionEvent evt) {
		// Switches to the detail tab so the record being deleted is visible during the
		// confirmation dialog.
		jTabbedPane1.setSelectedIndex(1);
		int res = JOptionPane.showConfirmDialog(this,
				"Sei sicuro di voler eleiminare questo Articolo?");
		if (res == JOptionPane.YES_OPTION) {
			// The dialog result is passed to elimina, and the list is reloaded only when the user
			// confirmed.
			g_selezione.elimina(res);
			in_modifica = false;
			filtra();
		}
		visualizzazione();
		jTabbedPane1.setSelectedIndex(0);
	}

	private void jButtonFormActionPerformed(java.awt.event.ActionEvent evt) {
		// The wait cursor covers creating the properties frame and adding it to the desktop pane.
		setCursor(new Cursor(Cursor.WAIT_CURSOR));
		/* apro la finestra delle proprieta dei programmi quindi aggiungo e apro */
		MyProprietaFrame oggetto = new MyProprietaFrame();

		getDesktopPane().add(oggetto);

		oggetto.setLocation(200, 0);
		oggetto.setVisible(true);
		oggetto.moveToFront();
		setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}

	private void jButtonFirstActionPerformed(java.awt.event.ActionEvent evt) {
		// Selecting through the selection model fires valueChanged, as do the other navigation
		// buttons.
		if (jTableGruppi.getRowCount() != 0)
			jTableGruppi.getSelectionModel().setSelectionInterval(0, 0);
	}

	private void jButtonPreviousActionPerformed(java.awt.event.ActionEvent evt) {
		try {
			// Moves up only when a row other than the first is selected; with no selection,
			// getSelectedRow returns -1 and nothing happens.
			if (jTableGruppi.getSelectedRow() > 0)
				if (gtm.getRowCount() != 0)
					jTableGruppi.getSelectionModel().setSelectionInterval(
							jTableGruppi.getSelectedRow() - 1,
							jTableGruppi.getSelectedRow() - 1);
		} catch (Exception err) {
			MyTrace.log.severe("RAGGIUNTO PRIMA");
			err.printStackTrace();
		}
	}

	private void jButtonNextActionPerformed(java.awt.event.ActionEvent evt) {
		try {
			/* seleziono la riga successiva */
			if (jTableGruppi.getSelectedRow() < jTableGruppi.getRowCount() - 1)
				jTableGruppi.getSelectionModel().setSelectionInterval(
						jTableGruppi.getSelectedRow() + 1,
						jTableGruppi.getSelectedRow() + 1);

		} catch (Exception err) {
			MyTrace.log.severe("RAGGIUNTO ULTIMO");
			err.printStackTrace();
		}

	}

	private void jButtonLastActionPerformed(java.awt.event.ActionEvent evt) {
		/* seleziono l'ultima riga */
		if (jTableGruppi.getRowCount() != 0)
			jTableGruppi.getSelectionModel().setSelectionInterval(
					jTableGruppi.getRowCount() - 1, jTableGruppi.getRowCount() - 1);
	}

	private void jButtonRefreshActionPerformed(java.awt.event.ActionEvent evt) {
		filtra();
		formatta();
		visualizzazione();
	}

	/**
	 * Toggles the search row. Switching on adds one empty row and grows the strip to 65 pixels so
	 * header and row both show, then puts the caret in the first cell. Switching off drops the
	 * row, resets every column filter to match-all and clears the sorter filter.
	 */
	private void jButtonFiltraActionPerformed(java.awt.event.ActionEvent evt) {
		if (!in_filter) {
			in_filter = true;
			String[] a_ric = { "", "", "" };
			gfm.addRow(a_ric);
			fixedScroll.setViewportView(fixedTable);
			fixedScroll.setPreferredSize(new Dimension(400, 65));
			p.add(fixedScroll, java.awt.BorderLayout.NORTH);
			p.repaint();
			repaint();
			fixedTable.setCellSelectionEnabled(true);
			fixedTable.changeSelection(0, 0, false, false);
			fixedTable.requestFocus();

		} else {
			in_filter = false;
			gfm.deleteRow();

			gfm = new GruppiManutenzioneFixedModel();
			fixedTable.setModel(gfm);
			fixedScroll.setViewportView(fixedTable);
			fixedScroll.setPreferredSize(new Dimension(400, 25));
			sorter.setRowFilter(null);
			for (int i = 0; i < gtm.getColumnCount(); i++)
				andFilters.set(i, RowFilter.<GruppiManutenzioneTableModel, Object>regexFilter("(?i)", i));
			// When the last load was capped, the rows on screen may come from a search query, so
			// the full capped list is loaded again.
			if (non_tutte_le_righe)
				filtra();
			p.add(fixedScroll, java.awt.BorderLayout.NORTH);
			p.repaint();
			repaint();
		}
		// Runs in both branches to re-apply editor, renderer and tooltip headers to the search
		// table after its model has changed.
		formatta();
	}

	/**
	 * Acts only while filtering is on: it shows an empty search row again, removes the sorter
	 * filter and replaces andFilters with a new match-all list. TextEditor reads the andFilters
	 * field on each call, so it picks up the new list.
	 */
	private void jButtonCleanActionPerformed(java.awt.event.ActionEvent evt) {

		/*
		 * all atto della pulizia degli filtri devo reobbligatoriamente rifare di
		 * costruzione anche lorray di filtri
		 */

		if (in_filter) {
			in_filter = true;
			sorter.setRowFilter(null);
			String[] a_ric = { "", "", "" };
			gfm = new GruppiManutenzioneFixedModel();
			fixedTable.setModel(gfm);
			gfm.addRow(a_ric);

			/* ricostruisco per l'appunto l'array dei filtri */
			andFilters = new ArrayList<RowFilter<GruppiManutenzioneTableModel, Object>>();
			for (int i = 0; i < gtm.getColumnCount(); i++) {
				RowFilter<GruppiManutenzioneTableModel, Object> rf_local = RowFilter
						.regexFilter("(?i)", i);
				andFilters.add(i, rf_local);
			}

			fixedScroll.setViewportView(fixedTable);
			fixedScroll.setPreferredSize(new Dimension(400, 65));
			p.add(fixedScroll, java.awt.BorderLayout.NORTH);
			p.repaint();
			repaint();
		}
		formatta();
	}

	/**
	 * The same key is read in the constructor, so the frame reopens where it was last moved.
	 */
	private void posizione_finestra(java.awt.event.ComponentEvent evt) {
		/* salvo la posizione corrente della finestra */
		ConfigurazioneFinestre.SetPoint(getClass().getName(), this.getLocation());
	}

	private void finestra_ridimensionata(java.awt.event.ComponentEvent evt) {
		/* salvo le dimensioni correnti della finestra */
		ConfigurazioneFinestre.SetDimension(getClass().getName(), this.getSize());
	}

	private void jTextCodiceContoKeyPressed(java.awt.event.KeyEvent evt) {
		int keyCode = evt.getKeyCode();
		// MyConto5 is opened only when f_c5_open is false, with this frame set as its chiamante.
		// This class sets the flag to true and never clears it.
		if (keyCode == evt.VK_F4) {
			if (!f_c5_open) {
				MyConto5 oggetto = new MyConto5();
				oggetto.chiamante = this;
				getDesktopPane().add(oggetto);
				oggetto.setVisible(true);
				oggetto.moveToFront();
				f_c5_open = true;
			}
		}
	}

	/**
	 * Creates the frame on the Swing event thread.
	 */
	public static void main(String args[]) {
		java.awt.EventQueue.invokeLater(new Runnable() {
			public void run() {
				new MyGruppiManutenzione().setVisible(true);
			}
		});
	}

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
	private javax.swing.JLabel jLabelCF;
	private javax.swing.JLabel jLabelCodice;
	private javax.swing.JLabel jLabelConto;
	/**
	 * Public, unlike most other components here, so other classes holding this frame can read or
	 * set the account description label and code field.
	 */
	public javax.swing.JLabel jLabelDescrizioneConto;
	private javax.swing.JPanel jPanel2;
	private javax.swing.JPanel jPanel3;
	private javax.swing.JPanel jPanel4;
	private javax.swing.JPanel jPanelDettaglio;
	private javax.swing.JPanel jPanelElenco;
	private javax.swing.JToolBar.Separator jSeparator1;
	private javax.swing.JToolBar.Separator jSeparator2;
	private javax.swing.JToolBar.Separator jSeparator3;
	private javax.swing.JTabbedPane jTabbedPane1;
	public javax.swing.JTextField jTextCodiceConto;
	private javax.swing.JTextField jTextDescrizione;
	private javax.swing.JTextField jTextNome;
	private javax.swing.JToolBar jToolBar1;
	private javax.swing.JPanel p;

	/*
	 * è un classe interna della tabella quindi vengono istanziate le varie
	 * colonne, accade che se l'oggetto corrente è già con filtro allora si
	 *
	 * sommano i due filtri precedente all'attuale AndFilter
	 */
	public class TextEditor extends RicercaCellEditor {

		/**
		 * Last regex filter built by newFilter; it is also stored in andFilters at its column.
		 */
		RowFilter<GruppiManutenzioneTableModel, Object> rf_local = null;

		/**
		 * Applies the search text of column col. When the loaded list is complete it filters in
		 * memory: text "ab" in column 0 becomes "(?i)ab", which regexFilter matches wherever "ab"
		 * appears in the name in any letter case, and the AND with the other columns keeps their
		 * earlier text in force.
		 */
		public void newFilter(int col) {
			/* controllo il numero di righe se e'inferiore al limite consentito */
			if (!non_tutte_le_righe) {

				try {
					rf_local = RowFilter.regexFilter("(?i)" + tf.getText(), col);
					andFilters.set(col, rf_local);
				} catch (PatternSyntaxException e) {
					Funzioni.inviaBugPerEmail(e);
					Funzioni.LogStackTrace(e);

					return;
				}
				rf = RowFilter.andFilter(andFilters);
				sorter.setRowFilter(rf);
				formatta();
			} else /* filtraggio dei cesentite solamente TOT righe */{
				/* escape di backslash e apici prima di inserire il testo nella query */
				String testo = tf.getText().replace("\\", "\\\\")
						.replace("'", "''");
				// "WHERE 1" lets each column condition start with AND; only the condition for col
				// is added, so in this mode the text of other columns is not combined.
				String query = "SELECT "
						+ "mtra_man_gruppi.*,"
						+ "pc_conti_5.cdconto "
						+ "FROM "
						+ "mtra_man_gruppi "
						+ "LEFT JOIN pc_conti_5 on mtra_man_gruppi.id_conto=pc_conti_5.idconto5 "
						+ "WHERE 1 ";

				if (col == 0)
					query += " AND nome LIKE '%" + testo + "%'";
				if (col == 1)
					query += " AND mtra_man_gruppi.descrizione LIKE '%"
							+ testo + "%'";

				// Column 2 is searched on cdconto of the joined pc_conti_5 table, which holds the
				// account code rather than the id stored in the group row.
				if (col == 2)
					query += " AND pc_conti_5.cdconto LIKE '%" + testo
							+ "%'";

				query += " ORDER BY nome ASC LIMIT 0,"
						+ Configurazioni.righe_ricerca;

				// The new result replaces both the loaded vector and the table model, with the
				// same row cap as filtra; the sorter filter is left unchanged.
				insieme_g.caricamento(query);
				gtm.setDatGruppi(insieme_g.vettoreGruppi);

				formatta();

			}
		}
	}

	/**
	 * Maps the selected view row to a model row and loads that record. The view index is converted
	 * only while in_filter is set; otherwise it is used directly, so with filtering on, view row 2
	 * might map to model row 7 and seleziona(7) runs.
	 */
	public void valueChanged(ListSelectionEvent e) { /*
														 * questo è l'evento
														 * generato quando si fa
														 * la modifica di una
														 * selezione
														 */
		int viewRow = jTableGruppi.getSelectedRow();
		// This value is left unchanged when in_filter is set and no row is selected, so the range
		// check below decides whether seleziona runs.
		int modelRow = 1000000000;
		if (in_filter) {
			// Table row index -> Model row index
			if (viewRow >= 0)
				modelRow = jTableGruppi.convertRowIndexToModel(viewRow);
		} else
			modelRow = viewRow;

		// Rejects -1 from an empty selection and any index past the model's last row before
		// seleziona reads the vector.
		if (modelRow <= gtm.getRowCount() - 1 && modelRow >= 0) {
			seleziona(modelRow);
		}

	}

	/**
	 * These InternalFrameListener and MouseListener methods are required by the interfaces this
	 * class implements and are all empty.
	 */
	public void internalFrameClosed(InternalFrameEvent e) {
	}

	public void internalFrameIconified(InternalFrameEvent e) {
	}

	public void internalFrameDeiconified(InternalFrameEvent e) {
	}

	public void internalFrameActivated(InternalFrameEvent e) {
	}

	public void internalFrameDeactivated(InternalFrameEvent e) {
	}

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

	public void internalFrameOpened(InternalFrameEvent e) {
	}

	public void internalFrameClosing(InternalFrameEvent e) {
	}

}
