/*
 * Shows the orders to suppliers in a desktop internal frame and lets the user create or edit one
 * order at a time, each stored as a protocol registration plus order details and material rows.
 * The constructor checks the view permission, builds the list table, the filter table above it and
 * the date and supplier fields, then loads the list with filtra. Picking a list row reaches
 * valueChanged, which calls seleziona; seleziona loads the order's details into o_selezione and
 * riempi_campi copies them into the form. Nuovo and Modifica set in_new and in_modifica, and
 * visualizzazione enables fields and swaps toolbars to match. Salva runs check, then costruisci
 * copies the form back into o_selezione, then inserisci or modifica writes it and the list is
 * reloaded. Filtering applies a regex row filter on the loaded rows, but when the load hit the
 * configured row cap (non_tutte_le_righe) the typed text becomes a database query instead.
 */
package magazzino.ordini_for;

import tellebex.MyDesktopWindow;
import tellebex.commesse.Commessa;
import tellebex.commesse.MyCommesse;
import tellebex.configurazioni.ConfigurazioneFinestre;
import tellebex.configurazioni.Configurazioni;
import tellebex.configurazioni.MyProprietaFrame;
import tellebex.trattamento_economico.MyTrattamentoEconomico;
import tellebex.trattamento_economico.TrattamentoEconomico;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.FocusEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.regex.PatternSyntaxException;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.RowFilter;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableRowSorter;

import magazzino.articoli.Articolo;
import magazzino.articoli.MyArticoli;
import magazzino.materiale_richiesto.MaterialeRichiesto;
import magazzino.materiale_richiesto.MaterialeRichiestoTableRenderer;
import magazzino.movimenti.InsiemeMovimentiMagazzino;
import magazzino.movimenti.MovimentoMagazzino;
import magazzino.movimenti.MovimentoMagazzinoOrdiniTableModel;
import magazzino.richieste_offerte.MyMagazzinoRO;
import magazzino.richieste_offerte.RichiestaOfferta;

import protocollo.MyStampaProtocollo;
import protocollo.RegistrazioneProtocollo;
import protocollo.categorie.CategoriaProtocollo;
import protocollo.categorie.InsiemeCategorieProtocollo;

import utils.ClientiFornitoriField;
import utils.DateField;
import utils.Funzioni;
import utils.FunzioniDate;
import utils.GenericTableRenderer;
import utils.MyComboBoxModel;
import utils.MyTrace;
import utils.Performance;
import utils.RicercaCellEditor;
import utils.RicercaCellRenderer;
import utils.TextInsertEditor;
import utils.TimeFormatter;
import utils.ToolTipHeader;

public class MyMagazzinoOrdini extends javax.swing.JInternalFrame implements ListSelectionListener {

/** Variabili per il controllo dei diritti specifici */
String civetta_permessi;

/**
 * Permission names this frame checks: the first gates opening it, in the constructor, and the
 * second gates Nuovo, Modifica and Elimina in controlla_diritti. size_diritti equals the length of
 * the array.
 */
public static int size_diritti = 2;
public static String[] array_diritti={"MAGAZZINO_OR_VISUALIZZA","MAGAZZINO_OR_MODIFICA"};


JToolBar jToolBarMod;
/**
 * Model of the order list; its rows come from insieme_ordini.vettoreOrdini, handed over in filtra
 * and in the database branch of TextEditor.newFilter.
 */
MmagOrdiniTableModel otm;
/**
 * Model of the one-row filter table shown above the list; its cells are edited with TextEditor,
 * whose newFilter narrows the list.
 */
MmagOrdiniFixedModel ofm;
/**
 * Orders currently loaded; a model row index of otm is an index into vettoreOrdini, which is how
 * seleziona and the navigation buttons find the order for a row.
 */
InsiemeMMagOrdini insieme_ordini;
JScrollPane scroll;
JTable jTableOrdini;
JScrollPane fixedScroll;
JTable fixedTable;


/**
 * Registration date; unlike the other date fields it recomputes the protocol number and year
 * through aggiornamento whenever it loses focus.
 */
DateFieldLocal data_registrazione;
DateField consegna_entro;
DateField consegna_prevista;
DateField consegna_reale;
/**
 * One formatter shared by all four date fields, so they all parse and show the same day-month-year
 * mask.
 */
TimeFormatter mf = null;

/**
 * Sorter installed on jTableOrdini in aggiungi_tabelle; newFilter, Filtra and Pulisci all set or
 * clear its row filter, so filtering only hides rows and never changes vettoreOrdini.
 */
private TableRowSorter<MmagOrdiniTableModel> sorter;
RowFilter<MmagOrdiniTableModel,Object> rf = null;
/**
 * One regex filter per column of otm, at the same index as the column; newFilter replaces an entry
 * with set(col, ...), so the list must always hold as many entries as the model has columns. rf is
 * the AND of all of them.
 */
ArrayList<RowFilter<MmagOrdiniTableModel,Object>> andFilters = new ArrayList<RowFilter<MmagOrdiniTableModel,Object>>();
/**
 * in_filter is true while the filter row is shown; in_modifica makes the form editable; in_new
 * marks o_selezione as not yet saved, so Salva inserts instead of updating.
 */
boolean in_filter=false;
boolean in_modifica=false;
boolean in_new=false;

/**
 * Set by filtra when the load returned as many rows as the configured cap, meaning more orders may
 * exist in the database; from then on newFilter queries the database instead of filtering the
 * loaded rows.
 */
boolean non_tutte_le_righe=false;


/**
 * Order shown in the form and target of every edit; it is replaced by seleziona, by Nuovo and by
 * the navigation buttons, and set to null by Annulla.
 */
MmagOrdine o_selezione;

Funzioni f = new Funzioni();
FunzioniDate fda = new FunzioniDate();
public JInternalFrame chiamante;
public int row_chiamante;

/**
 * Each flag is set to true when F4 opens the matching lookup window (or, for aiuto_riga, the
 * articles window), and while it is true a second such window is not opened; this class only ever
 * sets them to true.
 */
public boolean f_fornitore_open=false;

public boolean f_commesse_open=false;
public boolean f_te_open=false;
public boolean f_ro_open=false;
public boolean aiuto_riga=false;
public ClientiFornitoriField jTextFornitore;

/**
 * View row that valueChanged last handled; it starts at -1 so the first real selection is always
 * loaded.
 */
int riga_selezionata_nella_tabella=-1;

/**
 * Model of the material rows; azzera, riempi_campi and the offer lookup give the table a fresh
 * instance, while adding and removing rows feed the same list back into it.
 */
MovimentoMagazzinoOrdiniTableModel mtm;
/**
 * Combo model over the protocol categories, loaded ordered by description; it must exist before
 * initComponents, which builds jComboCategoria on it.
 */
MyComboBoxModel cbm;

InsiemeCategorieProtocollo insieme_cat;

/**
 * Material row last selected, kept up to date by the listener added in formatta_articoli and read
 * by the row removal button.
 */
int riga_materiale_sel=0;



/** Crea la finestra degli ordini a fornitore */
public MyMagazzinoOrdini() {
	// Timing started here is closed by perf.fine at the end of the constructor.
	Performance perf = new Performance("MyMagazzinoOrdini");
	// Without the viewing permission the error is reported, the frame is disposed and nothing
	// more is built or loaded.
	if(!MyDesktopWindow.profilo.controllaPermesso("MAGAZZINO_OR_VISUALIZZA")){
		Configurazioni.eccezione.gestisci("7.1",null);
		this.dispose();
		return;
	}
	otm=new MmagOrdiniTableModel();
	insieme_ordini=new InsiemeMMagOrdini();
	jTableOrdini= new JTable(otm);

	sorter= new TableRowSorter<MmagOrdiniTableModel>(otm);
    for(int i=0; i<otm.getColumnCount();i++){
    	// A pattern of only "(?i)" matches every value, so the AND of these starting filters hides
    	// nothing; one is added per column index so newFilter can later replace the entry for the
    	// edited column.
    	RowFilter<MmagOrdiniTableModel,Object> rf_local = RowFilter.regexFilter("(?i)",i);
    	andFilters.add(i,rf_local);
    }


    // The filter table is built now but gets its editable row only when Filtra is pressed.
    ofm= new MmagOrdiniFixedModel();
    ofm.setFIXED_NUM(0);
	fixedTable=new JTable(ofm);
	fixedTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);

	// Created before initComponents, which constructs jTableMateriale on it.
	mtm= new MovimentoMagazzinoOrdiniTableModel();

	// The categories are loaded here because cbm, and through it jComboCategoria, need them before
	// initComponents runs.
	insieme_cat=new InsiemeCategorieProtocollo();
	insieme_cat.caricamento("", "order by protocollo_categorie.descrizione ASC");
	cbm= new MyComboBoxModel(insieme_cat.vettoreCat);

	// Builds the generated panels, so the date fields and the supplier field can only be added to
	// jPanel1 and jPanel2 after this call.
	initComponents();

	// One constraints object is reused for each added field, which is why gridx, gridy, anchor and
	// insets are all set again before every add.
	GridBagConstraints gridBagConstraints = new GridBagConstraints();
	mf= new TimeFormatter();
	data_registrazione= new DateFieldLocal(mf);
    // Column 7, row 2 puts the registration date under its "Data Registrazione" label, which sits
    // in column 7, row 1.
    gridBagConstraints.gridx = 7;
    gridBagConstraints.gridy = 2;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new Insets(0,10,0,0);
	jPanel1.add(data_registrazione,gridBagConstraints);

	consegna_entro= new DateField(mf);
    // The three delivery dates go in row 13, columns 0 to 2, below the "Consegna Entro", "Consegna
    // Prevista" and "Consegna Reale" labels in row 12.
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 13;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new Insets(0,10,0,0);
	jPanel2.add(consegna_entro,gridBagConstraints);

	consegna_prevista= new DateField(mf);
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 13;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new Insets(0,10,0,0);
	jPanel2.add(consegna_prevista,gridBagConstraints);

	consegna_reale= new DateField(mf);
    gridBagConstraints.gridx = 2;
    gridBagConstraints.gridy = 13;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new Insets(0,10,0,0);
	jPanel2.add(consegna_reale,gridBagConstraints);

	// Supplier code field restricted to type "F"; it sits in column 2, row 3, under the
	// "Fornitore" label, with the supplier's name label to its right in column 3.
	jTextFornitore=new ClientiFornitoriFieldLocal(this,"F");
	jTextFornitore.setPreferredSize(new Dimension(100, 27));
	jTextFornitore.tipo="F";
	gridBagConstraints.gridx = 2;
    gridBagConstraints.gridy = 3;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new Insets(0,10,0,0);
    jPanel2.add(jTextFornitore,gridBagConstraints);

	// The editing toolbar must exist before visualizzazione, which swaps it into the content pane,
	// and the tables must be placed before filtra loads rows into them.
	crea_toolbar();

	aggiungi_tabelle();
	filtra();
	jTableOrdini.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	ListSelectionModel listSelectionModel = jTableOrdini.getSelectionModel();
	// The list listener is registered after the first load, and visualizzazione then applies the
	// read-only state (in_modifica is still false).
	listSelectionModel.addListSelectionListener(this);
	formatta();

	visualizzazione();

	// Rights are checked after visualizzazione, which never touches the Nuovo, Modifica and
	// Elimina buttons, so disabling them here is not undone.
	controlla_diritti();
	// Position and size saved by posizione_finestra and finestra_ridimensionata are read back,
	// keyed by class name, with 200,0 and 850x500 when nothing was saved.
	this.setLocation(ConfigurazioneFinestre.GetPoint(this.getClass().getName(),new Point(200,0)));
	this.setSize(ConfigurazioneFinestre.GetDimension(this.getClass().getName(),new Dimension(850,500)));
	perf.fine();
}
/**
 * Without the edit permission only the three editing buttons are disabled; browsing, filtering and
 * both print buttons stay available.
 */
private void controlla_diritti(){
	if(!MyDesktopWindow.profilo.controllaPermesso("MAGAZZINO_OR_MODIFICA")){
		jButtonModifica.setEnabled(false);
		jButtonNuovo.setEnabled(false);
		jButtonElimina.setEnabled(false);

	}

}
/**
 * Builds the Salva and Annulla toolbar that replaces the main toolbar while editing;
 * visualizzazione decides which of the two is in the content pane.
 */
private void crea_toolbar(){
	jToolBarMod = new javax.swing.JToolBar();
	JButton jButtonSalva = new javax.swing.JButton();
	JButton jButtonAnnulla = new javax.swing.JButton();
	jButtonSalva.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/document-save-as.png"))); // NOI18N
	jButtonSalva.setText("Salva");
	jButtonSalva.setFocusable(true);
	jButtonSalva.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
	jButtonSalva.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(java.awt.event.ActionEvent evt) {
			jButtonSalvaActionPerformed(evt);
		}
	});
	jToolBarMod.add(jButtonSalva);

	jButtonAnnulla.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/edit-undo.png"))); // NOI18N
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
 * The list area is two stacked scroll panes in panel p: the filter table on top, whose header
 * serves as the column header, and the order list below, whose own header is kept out by the
 * overridden setColumnHeaderView.
 */
private void aggiungi_tabelle(){
	// l'intestazione della tabella non viene mostrata nello scroll principale
	scroll=new JScrollPane( jTableOrdini ) {
		public void setColumnHeaderView(Component view) {
		}
	};
	scroll.setHorizontalScrollBarPolicy( JScrollPane.HORIZONTAL_SCROLLBAR_NEVER );
	// At 25 pixels high only the filter table's header shows; Filtra raises it to 65 to reveal the
	// filter row.
	fixedScroll=new JScrollPane(fixedTable);
	// The always-present vertical bar keeps room on the right as the list below has when it
	// scrolls; the replacement bar below takes that room but paints nothing.
	fixedScroll.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
	fixedScroll.setPreferredSize(new Dimension(400, 25));

	// This dummy scrollbar does not paint itself,
	// so it never appears on the screen.
	JScrollBar bar = fixedScroll.getVerticalScrollBar();
	JScrollBar dummyBar = new JScrollBar() {
		public void paint(Graphics g) {
			;
		}
	};
	dummyBar.setPreferredSize( bar.getPreferredSize() );
	fixedScroll.setVerticalScrollBar( dummyBar );

	// Synchronize the two views
	JScrollBar bar1 = scroll.getHorizontalScrollBar();
	JScrollBar bar2 = fixedScroll.getHorizontalScrollBar();
	// Scrolling the top pane horizontally moves the list by the same amount; the list's own
	// horizontal bar is never shown, so this is the only way it scrolls sideways.
	bar2.addAdjustmentListener(new AdjustmentListener() {
		public void adjustmentValueChanged(AdjustmentEvent e) {
			bar1.setValue(e.getValue());
		}
	});

	jTableOrdini.setModel(otm);
	// The auto-created sorter is replaced at once by the shared sorter, so the filters set on
	// sorter act on this table.
	jTableOrdini.setAutoCreateRowSorter(true);
	jTableOrdini.setRowSorter(sorter);
	jTableOrdini.setFillsViewportHeight(true);
	p.add(scroll,BorderLayout.CENTER);
	p.add(fixedScroll,BorderLayout.NORTH);
}
/**
 * Fills jTextNProt and jTextAnno with the next protocol number for the year of the registration
 * date. It is called by Nuovo and whenever the registration date loses focus.
 */
public void aggiornamento(){
	MyTrace.log.info("Aggiornamento() START ");



	// An empty text or the bare mask means no date yet, so today's date is used.
	if(this.data_registrazione.getText().equals("") || this.data_registrazione.getText().equals("  -  -    ")){
		this.data_registrazione.setText(fda.dataCorrenteIt());
	}
	String anno =fda.anno(fda.gira_data(this.data_registrazione.getText()));
	// The next free number is one past the last one used in that year; if f.ultimo_protocollo
	// returns 41 for the year, num is 42.
	int num= f.ultimo_protocollo(Integer.parseInt(anno))+1;


	MyTrace.log.info("DATI: registrazione  num_prot="+num+"  anno_corrente="+anno+"data_corrente="+data_registrazione.getText());

	// Only a change of year leads to a new number; with the same year the number already shown is
	// kept.
	if(!this.jTextAnno.getText().equals(anno)){

		MyTrace.log.info("E'cambiato l'anno registrazione");
		boolean ok=true;
		if(!this.jTextAnno.getText().equals("") && !this.jTextNProt.getText().equals("")){
			// era già stato inserito
			MyTrace.log.info("Controllo se era l'ultima registrazione per quell'anno");
			// An order that already has a number may move to the new year only if it holds the
			// last number of its old year. For example, with 41 as the last number, a field
			// holding 41 gets the new number, while 38 keeps both its number and its old year.
			int ultima_registrazione_fatta=f.ultimo_protocollo(Integer.parseInt(this.jTextAnno.getText()));
			MyTrace.log.info("ultima_registrazione_fatta_nell'anno="+ultima_registrazione_fatta+"   numero di registrazione="+this.jTextNProt.getText());
			if(Integer.parseInt(jTextNProt.getText()) >= ultima_registrazione_fatta ){
				MyTrace.log.info("Era l'ultima registrazione per quell'anno"
						+ "  => posso settare il nuovo n um,ero di registrazione ");

				ok=true;
			}else{
				MyTrace.log.info("NON era l'ultima registrazione per quell'anno"
						+ "  => NON posso settare il nuovo n um,ero di registrazione ");
				ok=false;
			}
		}else{
			//era nullo devo settarlo
			MyTrace.log.info("Prima era nullo => posso settare il nuovo numero di registrazione");

			ok=true;
		}

		if(ok){
			jTextNProt.setText(""+num);
			jTextAnno.setText(anno);
		}

	}

	MyTrace.log.info("Aggiornamento() END ");
}
/**
 * Protocol number, year, coding and category are always read-only because they are computed; every
 * other field follows in_modifica.
 */
public void visualizzazione(){

	jTextNProt.setEnabled(false);
	jTextAnno.setEnabled(false);	
	
	jTextCodifica.setEnabled(false);
	jComboCategoria.setEnabled(false);
	data_registrazione.setEnabled(in_modifica);

	jTextOfferta.setEnabled(in_modifica);
	jComboTipoDoc.setEnabled(in_modifica);
	jComboBoxIO.setEnabled(in_modifica);
	jTextFornitore.setEnabled(in_modifica);
	jTextRegesto.setEnabled(in_modifica);
	jTextCommessa.setEnabled(in_modifica);
	jComboCertificati.setEnabled(in_modifica);
	jComboConsegna.setEnabled(in_modifica);
	consegna_entro.setEnabled(in_modifica);
	jTextTE.setEnabled(in_modifica);
	jTextReferente.setEnabled(in_modifica);
	jTextCup.setEnabled(in_modifica);
	jTextCig.setEnabled(in_modifica);
	consegna_prevista.setEnabled(in_modifica);
	consegna_reale.setEnabled(in_modifica);
	jTextNote.setEnabled(in_modifica);

	
	jTableMateriale.setEnabled(in_modifica);
	jButtonAddRigaRow.setEnabled(in_modifica);
	jButtonRemove.setEnabled(in_modifica);
	


	// While editing, the Salva/Annulla toolbar replaces the main one and the "Elenco" tab is
	// disabled, so the user cannot pick another order in the middle of an edit.
	if(in_modifica){
		this.getContentPane().remove(jToolBar1);
		this.getContentPane().add(jToolBarMod,java.awt.BorderLayout.NORTH);
		jTabbedPane1.setEnabledAt(0,false);
	}else{
		this.getContentPane().remove(jToolBarMod);
		this.getContentPane().add(jToolBar1,java.awt.BorderLayout.NORTH);
		jTabbedPane1.setEnabledAt(0,true);
	}
	// Swapping components in the content pane needs validate and repaint before the new toolbar
	// appears.
	this.getContentPane().validate();
	this.getContentPane().repaint();
}
/**
 * Resets the form for a new order: texts cleared, every delivery date and the registration date
 * set to today, and an empty material model.
 */
private void azzera(){
	jTextNProt.setText("");
	jTextAnno.setText("");
	// Index 0 is selected first and "ordini" after it; if the model has no such item the first
	// category stays. Each change fires the item listener that updates jTextCodifica.
	jComboCategoria.setSelectedIndex(0);
	jTextCodifica.setText("");
	data_registrazione.setText(fda.dataCorrenteIt());

	jComboCategoria.setSelectedItem("ordini");
	jComboTipoDoc.setSelectedIndex(0);
	// Index 1 of the IN/OUT combo is "OUT".
	jComboBoxIO.setSelectedIndex(1);
	jTextRegesto.setText("");
	jTextFornitore.setText("");
	jLabelDescCommittente.setText("** Non Definito **");
	jComboCertificati.setSelectedIndex(0);
	jTextOfferta.setText("");
	jTextCup.setText("");
	jTextCommessa.setText("");
	jTextCig.setText("");
	jComboConsegna.setSelectedIndex(0);
	jTextReferente.setText("");
	jLabelTe.setText("** Non Definito **");
	jTextReferente.setText("");
	consegna_entro.setText(fda.dataCorrenteIt());
	consegna_prevista.setText(fda.dataCorrenteIt());
	consegna_reale.setText(fda.dataCorrenteIt());
	jTextTE.setText("");
	jTextNote.setText("");
	
	// The fresh model is not tied to o_selezione's material list; the first "Aggiungi Riga"
	// creates that list and feeds it to mtm.
	mtm= new MovimentoMagazzinoOrdiniTableModel();
	jTableMateriale.setModel(mtm);
}
/**
 * Installs renderers and the filter editor; filtra and the filter buttons call it again after each
 * reload.
 */
public void formatta(){
	jTableOrdini.setDefaultRenderer(java.lang.Object.class, new GenericTableRenderer());
	this.fixedTable.setRowHeight(30);
	fixedTable.setDefaultEditor(String.class, new MyMagazzinoOrdini.TextEditor());
	fixedTable.setDefaultRenderer(java.lang.Object.class, new RicercaCellRenderer());
	this.header_tebella();

}
/**
 * Gives both tables a header built on their own column model with the same tooltip texts, indexed
 * by column; any exception is ignored and leaves the previous headers in place.
 */
public void header_tebella(){
	try {
		String[] headerStr = { "Causale Contabile", "Numero", "Anno", "Data", "Cliente" ,"Descrizione","Totale Imponibile","Totale Imposta","Totale a Pagare"};
		String[] toolTipStr = { "Causale Contabile", "Numero", "Anno", "Data", "Cliente","Descrizione","Totale Imponibile","Totale Imposta","Totale a Pagare" };

		ToolTipHeader header1 = new ToolTipHeader(jTableOrdini.getColumnModel());
		ToolTipHeader header2= new ToolTipHeader(fixedTable.getColumnModel());
		header1.setToolTipStrings(toolTipStr);
		header2.setToolTipStrings(toolTipStr);

		fixedTable.setTableHeader(header2);
		jTableOrdini.setTableHeader(header1);

	} catch (Exception e) {
	}
}
/**
 * Reloads the order list from the database, newest first by registration year and then number.
 * With a cap of, say, 500 rows the query gets "LIMIT 0,500", and if 500 come back
 * non_tutte_le_righe is set because more may exist.
 */
public void filtra(){
	// A new set replaces the old one, so model row indexes used later by seleziona refer to this
	// load.
	insieme_ordini= new InsiemeMMagOrdini();
	String order_by= " ORDER BY protocollo_registro.anno DESC, protocollo_registro.num_prot DESC ";
	if(Configurazioni.righe_ricerca!=0){
		order_by+=" LIMIT 0,"+Configurazioni.righe_ricerca;
	}
	insieme_ordini.caricamento(" ", order_by);
	otm.setDataOrdini(insieme_ordini.vettoreOrdini);
	if(Configurazioni.righe_ricerca!=0 && insieme_ordini.vettoreOrdini.size()>=Configurazioni.righe_ricerca){
		non_tutte_le_righe=true;
	}
	formatta();

}
/**
 * row must be a model index into vettoreOrdini; the order's details and material rows are loaded
 * before the form is filled.
 */
public void seleziona(int row){
	o_selezione = new MmagOrdine();
	o_selezione = (MmagOrdine) insieme_ordini.vettoreOrdini.elementAt(row);
	o_selezione.seleziona_dettagli();

	riempi_campi();
}
/**
 * Copies o_selezione into the form, then calls visualizzazione so the fields follow the current
 * in_modifica.
 */
public void riempi_campi(){
	this.jTextNProt.setText(""+o_selezione.getOrdine_come_registrazione().getNum_prot());
	this.jTextAnno.setText(""+o_selezione.getOrdine_come_registrazione().getAnno());
	this.jTextCodifica.setText(""+o_selezione.getOrdine_come_registrazione().getCategoria_protocollo().getCodifica());
	this.jTextCommessa.setText(""+o_selezione.getOrdine_come_registrazione().getString_numero_commessa());
	this.jLabelDescrizioneCommessa.setText(o_selezione.getOrdine_come_registrazione().getDb_commessa());
	this.data_registrazione.setText(o_selezione.getOrdine_come_registrazione().getData_it());
		
	
	this.jComboCategoria.setSelectedItem(o_selezione.getOrdine_come_registrazione().getCategoria_protocollo().getDescrizioneCat());
	this.jTextOfferta.setText(o_selezione.getString_ro());
	this.jComboTipoDoc.setSelectedItem(o_selezione.getOrdine_come_registrazione().getTipo_doc());

	this.jComboBoxIO.setSelectedItem(o_selezione.getOrdine_come_registrazione().getIn_out());
	this.jTextRegesto.setText(o_selezione.getOrdine_come_registrazione().getRegesto());

	// The supplier field shows type plus code; costruisci turns that text back into a registry id
	// with f.id_anagrafica_da_codice.
	this.jTextFornitore.setText(o_selezione.getOrdine_come_registrazione().getTipo_cf()+o_selezione.getOrdine_come_registrazione().getCodice_cf() );
	this.jLabelDescCommittente.setText(o_selezione.getOrdine_come_registrazione().getRagione_sociale());
	this.jTextNote.setText(o_selezione.getOrdine_come_registrazione().getNote());
	// The stored value goes through f.si_no before it is matched against the combo's "No" and "Si"
	// items.
	this.jComboCertificati.setSelectedItem(f.si_no(o_selezione.getCertificati_si_no()));

	this.jTextCup.setText(""+o_selezione.getCup());
	this.jTextCig.setText(""+o_selezione.getCig());
	this.jTextReferente.setText(o_selezione.getReferente());
	this.jComboConsegna.setSelectedItem(o_selezione.getTipo_consegna());
	this.jTextTE.setText(""+o_selezione.getCodice_te());
	this.jLabelTe.setText(""+o_selezione.getDescrizione_te());
	this.consegna_entro.setText(o_selezione.getConsegna_entro_it());
	this.consegna_prevista.setText(o_selezione.getConsegna_prevista_it());
	this.consegna_reale.setText(o_selezione.getConsegna_reale_it());
	
	// The new model wraps the order's own vettoreOM list, so rows added or removed later act
	// directly on the order.
	mtm= new MovimentoMagazzinoOrdiniTableModel();
	mtm.setDataMagazzino(o_selezione.getInsieme_materiale().vettoreOM);
	jTableMateriale.setModel(mtm);
	
	formatta_articoli();
	
	

	visualizzazione();
}
/**
 * Copies every form field into o_selezione before inserisci or modifica. It relies on check having
 * passed: the protocol number and year are parsed with Integer.valueOf.
 */
private void costruisci(){
	if(o_selezione.getOrdine_come_registrazione()==null){
		o_selezione.setOrdine_come_registrazione(new RegistrazioneProtocollo());
	}
	// A registration is created if the order has none, so the setters below always have a target.
	o_selezione.getOrdine_come_registrazione().setNum_prot(Integer.valueOf(jTextNProt.getText()));
	o_selezione.getOrdine_come_registrazione().setData(fda.gira_data(data_registrazione.getText()));
	o_selezione.getOrdine_come_registrazione().setAnno(Integer.valueOf(jTextAnno.getText()));

	o_selezione.getOrdine_come_registrazione().setId_categoria(f.id_cagoria_protocollo(jComboCategoria.getSelectedItem().toString()));
	o_selezione.getOrdine_come_registrazione().setTipo_doc(jComboTipoDoc.getSelectedItem().toString());
	o_selezione.getOrdine_come_registrazione().setIn_out(jComboBoxIO.getSelectedItem().toString());

	o_selezione.getOrdine_come_registrazione().setId_anagrafica(f.id_anagrafica_da_codice(jTextFornitore.getText(),"F"));
	o_selezione.getOrdine_come_registrazione().setNote(jTextNote.getText());
	o_selezione.getOrdine_come_registrazione().setRegesto(jTextRegesto.getText());
	// SE NON E' STATA ANCORA COSTUITA DEVO CERCARE LA COMMESSA
	if(!this.jTextCommessa.getText().equals("") && !this.jTextCommessa.getText().equals("0/0")){
		int index= jTextCommessa.getText().indexOf("/");
		// Each part goes through numero, so " 012" becomes "12" and any non-number becomes null,
		// which skips the lookup.
		String num_commessa = index<0 ? null : numero(jTextCommessa.getText().substring(0, index));
		String anno_commessa = index<0 ? null : numero(jTextCommessa.getText().substring(index+1));
		Commessa co= new Commessa();
		if(num_commessa!=null && anno_commessa!=null){
			String where=" WHERE commesse.numero_commessa="+num_commessa+" AND commesse.anno="+anno_commessa+" ";
			co.seleziona(where);
		}
		// An id of 0 means no job matched; then the text is cleared and the user told, while the
		// registration keeps whatever job id it had before.
		if(co.getId()!=0){
			o_selezione.getOrdine_come_registrazione().setId_commessa(co.getId());
			o_selezione.getOrdine_come_registrazione().setDb_commessa(co.getDescrizione_breve());
			o_selezione.getOrdine_come_registrazione().setString_numero_commessa(co.getNumero()+"/"+co.getAnno());
			this.jLabelDescrizioneCommessa.setText(co.getDescrizione_breve());
		}else{
			this.jTextCommessa.setText("");
			JOptionPane.showMessageDialog(this, "Commessanon riconosciuta");
		}
	}else{
		o_selezione.getOrdine_come_registrazione().setId_commessa(0);
		o_selezione.getOrdine_come_registrazione().setString_numero_commessa("");
	}
	RichiestaOfferta ro= new RichiestaOfferta();
	// The offer text splits on "/": the number is the part of the first piece before "RO" and the
	// year is the second piece, so "27RO/19" gives 27 and 19. "_/_" counts as empty.
	if(!this.jTextOfferta.getText().equals("") && !this.jTextOfferta.getText().equals("_/_"))	{
		String n_a=this.jTextOfferta.getText();
		String[] a_s= n_a.split("/");
		int end= a_s[0].indexOf("RO");
		String num_prot=numero(a_s[0].substring(0, end));
		String anno=numero(a_s[1]);
		if(num_prot!=null && anno!=null){
			String w=" WHERE protocollo_registro.num_prot="+num_prot+" AND protocollo_registro.anno="+anno+" ";
			ro.seleziona(w);
		}
		// A match replaces id_ro; when nothing matches, the id_ro the order already had is kept.
		if(ro.getIdRo()!=0){
			o_selezione.setId_ro(ro.getIdRo());
		}
	}
		
	o_selezione.setCig(jTextCig.getText());
	o_selezione.setCup(jTextCup.getText());
	o_selezione.setReferente(jTextReferente.getText());
	o_selezione.setTipo_consegna(jComboConsegna.getSelectedItem().toString());
	// The economic treatment id is resolved again from the code text, so it follows the field even
	// if the focus handler did not run.
	o_selezione.setId_te(f.id_trattamento_economico(jTextTE.getText()));
	// per non avere problemi di formato
	if(consegna_reale.getText().equals("  -  -    ")){
		consegna_reale.setText("00-00-0000");
	}
	if(consegna_entro.getText().equals("  -  -    ")){
		consegna_entro.setText("00-00-0000");
	}
	if(consegna_prevista.getText().equals("  -  -    ")){
		consegna_prevista.setText("00-00-0000");
	}
	o_selezione.setConsegna_entro(fda.gira_data(consegna_entro.getText()));
	o_selezione.setConsegna_prevista(fda.gira_data(consegna_prevista.getText()));
	o_selezione.setConsegna_reale(fda.gira_data(consegna_reale.getText()));
	
	
	

}
/**
 * Returns the integer value of the trimmed text as a string, or null when it does not parse as a
 * long: " 042 " gives "42", while "4a" or a number too large for a long gives null. So only a
 * plain integer reaches the WHERE clauses built from it.
 */
private String numero(String testo){
	try{
		return String.valueOf(Long.parseLong(testo.trim()));
	}catch(NumberFormatException e){
		return null;
	}
}
/**
 * Registration date field whose focusLost, which does not call DateField's own, recomputes the
 * protocol number through aggiornamento.
 */
class DateFieldLocal extends DateField{

	public DateFieldLocal(JFormattedTextField.AbstractFormatter formatter) {
		super(formatter);
	}
	public void focusLost(FocusEvent e) {
	 aggiornamento();
  }
}

/**
 * Tracks the selected material row in riga_materiale_sel and installs the row editor and renderer;
 * it is called each time the material table gets new data.
 */
public void formatta_articoli(){
	 ListSelectionModel listSelectionModel2 = jTableMateriale.getSelectionModel();
	  listSelectionModel2.addListSelectionListener(new ListSelectionListener() {
		public void valueChanged(ListSelectionEvent e) {
			int row = jTableMateriale.getSelectedRow();

			riga_materiale_sel=row;
		}
	});


  // Selecting the first row here sets riga_materiale_sel to 0, so removal targets the first row
  // unless the user picks another.
  jTableMateriale.getSelectionModel().setSelectionInterval(0, 0);
  jTableMateriale.setRowHeight(27);
  jTableMateriale.setDefaultEditor(Object.class, new MyMagazzinoOrdini.TextRigaMaterialeEditor());
  jTableMateriale.setDefaultRenderer(Object.class, new MaterialeRichiestoTableRenderer());
}
/**
 * Supplier field that, on losing focus, completes the typed code and, when a registry entry is
 * found (id not 0), stores its id in the order's registration and shows its company name. It
 * writes to o_selezione's registration, so it needs an order with a registration to be loaded.
 */
class ClientiFornitoriFieldLocal extends ClientiFornitoriField{

	public ClientiFornitoriFieldLocal(javax.swing.JInternalFrame frame, String t) {
		super(frame, t);
	}
	public void focusLost(java.awt.event.FocusEvent evt){
		this.completaAutomaticamente();
		if(this.getAnagrafica().getIdanag()!=0){
			o_selezione.getOrdine_come_registrazione().setId_anagrafica(this.getAnagrafica().getIdanag());
			jLabelDescCommittente.setText(this.getAnagrafica().getRagione_sociale());
		}
	}

}
/**
 * Editor of the filter row; newFilter applies the text typed under column col, either as a regex
 * on the loaded rows or as a database query when the load was capped.
 */
public class TextEditor extends RicercaCellEditor {
  RowFilter<MmagOrdiniTableModel,Object> rf_local = null;

  public TextEditor() {
    super();
  }

  public void newFilter(int col) {

	  if(!non_tutte_le_righe){
		  try {
			  // The regex is searched inside each value, case-insensitive, so "ros" in a column
			  // keeps every row whose value contains it; ANDed with the other columns, each filled
			  // cell narrows the list further.
			  rf_local = RowFilter.regexFilter("(?i)"+ tf.getText(),col);
			  andFilters.set(col,rf_local);
		  } catch (PatternSyntaxException e) {
			  Funzioni.inviaBugPerEmail(e);
			  Funzioni.LogStackTrace(e);

			  return;
		  }
		  rf = RowFilter.andFilter(andFilters);
		  sorter.setRowFilter(rf);
		  formatta();
	  }else{
		  // testo con apici e barre rovesciate resi innocui per la query
		  String testo = tf.getText().replace("\\", "\\\\").replace("'", "''");
		  // Each call rebuilds the condition from scratch, so only the column just edited
		  // restricts the query; columns 0 to 6 map to registration number or year, registration
		  // date, offer number or year, supplier name, job description, expected and actual
		  // delivery, and any other column adds no condition.
		  String where=" WHERE 1 ";
		  if(col==0){
			  where+=" AND (protocollo_registro.num_prot like '%"+testo+"%' OR protocollo_registro.anno like '%"+testo+"%')";
		  }
		  if(col==1){
			  where+=" AND protocollo_registro.data like '%"+testo+"%' ";
		  }
		  if(col==2){
			  where+=" AND (protocollo_offerte.num_prot like '%"+testo+"%' OR protocollo_offerte.anno like '%"+testo+"%')";
		  }
		  if(col==3){
			  where+= " AND anag_anagrafica.ragione_sociale like '%"+testo+"%' ";
		  }
		  if(col==4){
			  where +=" AND commesse.descrizione LIKE '%"+testo+"%'";
		  }
		  if(col==5){
			  where +=" AND mmag_ordini.consegna_prevista like '%"+testo+"%' ";
		  }
		  if(col==6){
			  where +=" AND mmag_ordini.consegna_reale like '%"+testo+"%' ";
		  }

		  // This reload has no LIMIT, unlike filtra, so every matching order is loaded.
		  String order_by= " ORDER BY protocollo_registro.anno DESC, protocollo_registro.num_prot DESC ";
		  insieme_ordini.caricamento(where, order_by);
		  otm.setDataOrdini(insieme_ordini.vettoreOrdini);
		  formatta();
	  }
  }
}
/**
 * Editor for the material rows: the help request from a cell arrives as "column_row" text, such as
 * "0_3", and opens the article lookup for column 0.
 */
public class TextRigaMaterialeEditor extends TextInsertEditor {
	

	public TextRigaMaterialeEditor() {
		super();
	}
	public void chiama_aiuto(String col_row){
		String[] parti= col_row.split("_");
		// Only the column is used; the row comes from the table's current selection.
		int col = Integer.parseInt(parti[0]);
		Integer.parseInt(parti[1]);
		MyMagazzinoOrdini.this.aiuto_riga(jTableMateriale.getSelectedRow(),col);		
		this.getCellEditorValue();
	}
	public void azione_focus_lost(String col_row) {
	}
}
/**
 * Opens the article list for the product column (0) with this frame as its caller, at most once
 * while aiuto_riga is true.
 */
public void aiuto_riga(int row, int col){
	if(col==0 && !aiuto_riga){
		MyArticoli oggetto = new MyArticoli();
		oggetto.chiamante= this;
		oggetto.visualizzazione();
		this.getDesktopPane().add(oggetto);
		oggetto.setLocation(200, 100);
		oggetto.setVisible(true);
		oggetto.moveToFront();
		aiuto_riga=true;
	}
}
/**
 * Builds the generated layout: main toolbar, an outer tab pane with "Elenco" (index 0) and
 * "Generale" (index 1), and inside "Generale" the "Dati Ordine" (index 0) and "Materiale" (index
 * 1) tabs.
 */
private void initComponents() {//GEN-BEGIN:initComponents
// <editor-fold defaultstate="collapsed" desc=" Generated Code ">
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
        // The print-selected button is a local variable, not a field, so controlla_diritti never
        // disables it.
        javax.swing.JButton jButtonStampaOR = new javax.swing.JButton();
        jScrollPane4 = new javax.swing.JScrollPane();
        jTabbedPane1 = new javax.swing.JTabbedPane();
        jPanelElenco = new javax.swing.JPanel();
        p = new javax.swing.JPanel();
        jPanelGenerale = new javax.swing.JPanel();
        jPanel1 = new javax.swing.JPanel();
        jLabel30 = new javax.swing.JLabel();
        jTextNProt = new javax.swing.JTextField();
        jTextCodifica = new javax.swing.JTextField();
        jLabel31 = new javax.swing.JLabel();
        jTextAnno = new javax.swing.JTextField();
        jLabel11 = new javax.swing.JLabel();
        jLabelCausale = new javax.swing.JLabel();
        // Built on cbm, which the constructor loads before this call.
        jComboCategoria = new javax.swing.JComboBox<MyComboBoxModel>(cbm);
        jTabbedPane2 = new javax.swing.JTabbedPane();
        jPanel2 = new javax.swing.JPanel();
        jLabel3 = new javax.swing.JLabel();
        jLabelDescCommittente = new javax.swing.JLabel();
        jLabel15 = new javax.swing.JLabel();
        jLabelRI = new javax.swing.JLabel();
        jLabel17 = new javax.swing.JLabel();
        jTextReferente = new javax.swing.JTextField();
        jScrollPane3 = new javax.swing.JScrollPane();
        jTextNote = new javax.swing.JTextArea();
        jLabel18 = new javax.swing.JLabel();
        jTextCup = new javax.swing.JTextField();
        jTextCig = new javax.swing.JTextField();
        jLabel26 = new javax.swing.JLabel();
        jLabel7 = new javax.swing.JLabel();
        jComboTipoDoc = new javax.swing.JComboBox<String>();
        jLabel32 = new javax.swing.JLabel();
        jComboBoxIO = new javax.swing.JComboBox<String>();
        jLabelNote = new javax.swing.JLabel();
        jScrollPane10 = new javax.swing.JScrollPane();
        jTextRegesto = new javax.swing.JTextArea();
        jLabel4 = new javax.swing.JLabel();
        jLabel19 = new javax.swing.JLabel();
        jLabel20 = new javax.swing.JLabel();
        jComboConsegna = new javax.swing.JComboBox<String>();
        jLabel2 = new javax.swing.JLabel();
        jComboCertificati = new javax.swing.JComboBox<String>();
        jLabel22 = new javax.swing.JLabel();
        jTextCommessa = new javax.swing.JTextField();
        jLabel23 = new javax.swing.JLabel();
        jTextOfferta = new javax.swing.JTextField();
        jLabel25 = new javax.swing.JLabel();
        jTextTE = new javax.swing.JTextField();
        jLabelTe = new javax.swing.JLabel();
        jLabelDescrizioneCommessa = new javax.swing.JLabel();
        jPanelLista = new javax.swing.JPanel();
        jToolBar2 = new javax.swing.JToolBar();
        jButtonAddRigaRow = new javax.swing.JButton();
        jButtonRemove = new javax.swing.JButton();
        jPanelMateriale = new javax.swing.JPanel();
        scroll7 = new javax.swing.JScrollPane();
        // Built on mtm, then given an empty DefaultTableModel further down; the real model arrives
        // from azzera or riempi_campi.
        jTableMateriale = new javax.swing.JTable(mtm);

        setClosable(true);
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("Magazzino \\ Ordini d\'Acquisto");
        // Every move or resize is saved, and the constructor reads the saved values back the next
        // time the frame opens.
        addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentMoved(java.awt.event.ComponentEvent evt) {
                posizione_finestra(evt);
            }
            public void componentResized(java.awt.event.ComponentEvent evt) {
                finestra_ridimensionata(evt);
            }
        });

        jToolBar1.setRollover(true);

        jButtonNuovo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/document-new.png"))); // NOI18N
        jButtonNuovo.setText("Nuovo");
        jButtonNuovo.setFocusable(false);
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
        jButtonStampa.setText("Stampa Elenco");
        jButtonStampa.setFocusable(false);
        jButtonStampa.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButtonStampa.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonStampaActionPerformed(evt);
            }
        });

        jToolBar1.add(jButtonStampa);

        jButtonStampaOR.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/document-print.png"))); // NOI18N
        jButtonStampaOR.setText("Stampa Selezionato");
        jButtonStampaOR.setFocusable(false);
        jButtonStampaOR.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButtonStampaOR.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonStampaORActionPerformed(evt);
            }
        });

        jToolBar1.add(jButtonStampaOR);

        getContentPane().add(jToolBar1, java.awt.BorderLayout.NORTH);

        jPanelElenco.setLayout(new java.awt.BorderLayout());

        p.setBorder(javax.swing.BorderFactory.createEmptyBorder(1,1,1,1));
        p.setLayout(new java.awt.BorderLayout());

        jPanelElenco.add(p, java.awt.BorderLayout.CENTER);

        jTabbedPane1.addTab("Elenco", jPanelElenco);

        jPanelGenerale.setLayout(new java.awt.BorderLayout());

        jPanel1.setLayout(new java.awt.GridBagLayout());

        jLabel30.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 14));
        jLabel30.setText("Registrazione Protocollo N°");
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel1.add(jLabel30, gridBagConstraints);

        jTextNProt.setEditable(false);
        jTextNProt.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12));
        jTextNProt.setEnabled(false);
        jTextNProt.setMinimumSize(new java.awt.Dimension(80, 27));
        jTextNProt.setPreferredSize(new java.awt.Dimension(80, 27));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 10, 0);
        jPanel1.add(jTextNProt, gridBagConstraints);

        jTextCodifica.setEditable(false);
        jTextCodifica.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12));
        jTextCodifica.setEnabled(false);
        jTextCodifica.setMinimumSize(new java.awt.Dimension(80, 27));
        jTextCodifica.setPreferredSize(new java.awt.Dimension(80, 27));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 10, 0);
        jPanel1.add(jTextCodifica, gridBagConstraints);

        jLabel31.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12));
        jLabel31.setText("/");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 5, 10, 0);
        jPanel1.add(jLabel31, gridBagConstraints);

        jTextAnno.setEditable(false);
        jTextAnno.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12));
        jTextAnno.setEnabled(false);
        jTextAnno.setMaximumSize(new java.awt.Dimension(80, 30));
        jTextAnno.setMinimumSize(new java.awt.Dimension(60, 27));
        jTextAnno.setPreferredSize(new java.awt.Dimension(60, 27));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 10, 0);
        jPanel1.add(jTextAnno, gridBagConstraints);

        jLabel11.setText("Data Registrazione");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 7;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel1.add(jLabel11, gridBagConstraints);

        jLabelCausale.setText("Categoria Protocollo");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 8;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel1.add(jLabelCausale, gridBagConstraints);

        jComboCategoria.setEnabled(false);
        jComboCategoria.setMinimumSize(new java.awt.Dimension(28, 26));
        jComboCategoria.setPreferredSize(new java.awt.Dimension(28, 26));
        // Fires on every selection change, including those made by azzera and riempi_campi, and
        // keeps jTextCodifica in step with the category.
        jComboCategoria.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jComboCategoriaItemStateChanged(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 8;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 10);
        jPanel1.add(jComboCategoria, gridBagConstraints);

        jPanelGenerale.add(jPanel1, java.awt.BorderLayout.NORTH);

        // Changing the inner tab validates the form while editing, through
        // jTabbedPane2StateChanged.
        jTabbedPane2.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                jTabbedPane2StateChanged(evt);
            }
        });

        jPanel2.setLayout(new java.awt.GridBagLayout());

        jLabel3.setText("Fornitore");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel2.add(jLabel3, gridBagConstraints);

        jLabelDescCommittente.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11));
        jLabelDescCommittente.setText("** Non Definito **");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel2.add(jLabelDescCommittente, gridBagConstraints);

        jLabel15.setText("Certificati Richiesti");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 6;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel2.add(jLabel15, gridBagConstraints);

        jLabelRI.setText("Consegna Prevista");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 12;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel2.add(jLabelRI, gridBagConstraints);

        jLabel17.setText("Consegna Entro");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 12;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel2.add(jLabel17, gridBagConstraints);

        jTextReferente.setMinimumSize(new java.awt.Dimension(100, 27));
        jTextReferente.setPreferredSize(new java.awt.Dimension(200, 27));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 9;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel2.add(jTextReferente, gridBagConstraints);

        jScrollPane3.setPreferredSize(new java.awt.Dimension(300, 80));

        jTextNote.setColumns(20);
        jTextNote.setLineWrap(true);
        jTextNote.setRows(2);
        jScrollPane3.setViewportView(jTextNote);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 15;
        gridBagConstraints.gridwidth = 7;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 10, 0);
        jPanel2.add(jScrollPane3, gridBagConstraints);

        jLabel18.setText("Spettabile:");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 8;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel2.add(jLabel18, gridBagConstraints);

        jTextCup.setMinimumSize(new java.awt.Dimension(80, 27));
        jTextCup.setPreferredSize(new java.awt.Dimension(80, 27));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 9;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel2.add(jTextCup, gridBagConstraints);

        jTextCig.setMinimumSize(new java.awt.Dimension(80, 27));
        jTextCig.setPreferredSize(new java.awt.Dimension(80, 27));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 9;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel2.add(jTextCig, gridBagConstraints);

        jLabel26.setText("Consegna Reale");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 12;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel2.add(jLabel26, gridBagConstraints);

        jLabel7.setText("Tipo Documento");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel2.add(jLabel7, gridBagConstraints);

        // The selected item's text is what costruisci stores as tipo_doc, so riempi_campi can
        // select the same item back.
        jComboTipoDoc.setModel(new javax.swing.DefaultComboBoxModel<String>(new String[] { "Posta", "Posta Certificata", "Email", "Fax" }));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel2.add(jComboTipoDoc, gridBagConstraints);

        jLabel32.setText("IN/OUT");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel2.add(jLabel32, gridBagConstraints);

        // Items in this order: azzera relies on index 1 being "OUT".
        jComboBoxIO.setModel(new javax.swing.DefaultComboBoxModel<String>(new String[] { "IN", "OUT" }));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel2.add(jComboBoxIO, gridBagConstraints);

        jLabelNote.setText("Descrizione (Regesto)");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel2.add(jLabelNote, gridBagConstraints);

        jTextRegesto.setColumns(60);
        jTextRegesto.setLineWrap(true);
        jTextRegesto.setRows(5);
        jScrollPane10.setViewportView(jTextRegesto);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.gridwidth = 7;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 10, 10);
        jPanel2.add(jScrollPane10, gridBagConstraints);

        jLabel4.setText("Cup");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 8;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel2.add(jLabel4, gridBagConstraints);

        jLabel19.setText("Note");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 14;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel2.add(jLabel19, gridBagConstraints);

        jLabel20.setText("Cig");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 8;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel2.add(jLabel20, gridBagConstraints);

        jComboConsegna.setModel(new javax.swing.DefaultComboBoxModel<String>(new String[] { "Nostro Cantiere", "Vostro Magazzino" }));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 11;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 10, 0);
        jPanel2.add(jComboConsegna, gridBagConstraints);

        jLabel2.setText("Consegna franco");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 10;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel2.add(jLabel2, gridBagConstraints);

        jComboCertificati.setModel(new javax.swing.DefaultComboBoxModel<String>(new String[] { "No", "Si" }));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 6;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel2.add(jComboCertificati, gridBagConstraints);

        jLabel22.setText("Commessa di Riferimento");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel2.add(jLabel22, gridBagConstraints);

        jTextCommessa.setMinimumSize(new java.awt.Dimension(80, 27));
        jTextCommessa.setPreferredSize(new java.awt.Dimension(80, 27));
        // Leaving the job field looks the job up; F4 opens the job list.
        jTextCommessa.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                jTextCommessaFocusLost(evt);
            }
        });
        jTextCommessa.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jTextCommessaKeyPressed(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.gridwidth = 4;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 10, 0);
        jPanel2.add(jTextCommessa, gridBagConstraints);

        jLabel23.setText("Richiesta Offerta");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel2.add(jLabel23, gridBagConstraints);

        jTextOfferta.setMinimumSize(new java.awt.Dimension(80, 27));
        jTextOfferta.setPreferredSize(new java.awt.Dimension(80, 27));
        // Leaving the offer field loads the offer and its rows into the order; F4 opens the offers
        // list.
        jTextOfferta.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                jTextOffertaFocusLost(evt);
            }
        });
        jTextOfferta.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jTextOffertaKeyPressed(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 4;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 10, 0);
        jPanel2.add(jTextOfferta, gridBagConstraints);

        jLabel25.setText("TrattamentoEconomico");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 10;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel2.add(jLabel25, gridBagConstraints);

        jTextTE.setMinimumSize(new java.awt.Dimension(80, 27));
        jTextTE.setPreferredSize(new java.awt.Dimension(80, 27));
        // Leaving the code field looks up the economic treatment; F4 opens its list.
        jTextTE.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                jTextTEFocusLost(evt);
            }
        });
        jTextTE.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jTextTEKeyPressed(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 11;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel2.add(jTextTE, gridBagConstraints);

        jLabelTe.setText("** Non Definito **");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 11;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        jPanel2.add(jLabelTe, gridBagConstraints);

        jLabelDescrizioneCommessa.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11));
        jLabelDescrizioneCommessa.setText("** Non Definito **");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel2.add(jLabelDescrizioneCommessa, gridBagConstraints);

        jTabbedPane2.addTab("Dati Ordine", jPanel2);

        jPanelLista.setLayout(new java.awt.BorderLayout());

        jToolBar2.setRollover(true);

        jButtonAddRigaRow.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/list-add.png"))); // NOI18N
        jButtonAddRigaRow.setText("Aggiungi Riga");
        jButtonAddRigaRow.setFocusable(false);
        jButtonAddRigaRow.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButtonAddRigaRow.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonAddRigaRowActionPerformed(evt);
            }
        });

        jToolBar2.add(jButtonAddRigaRow);

        jButtonRemove.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/list-remove.png"))); // NOI18N
        jButtonRemove.setText("Elimina riga selezionata");
        jButtonRemove.setFocusable(false);
        jButtonRemove.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButtonRemove.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonRemoveActionPerformed(evt);
            }
        });

        jToolBar2.add(jButtonRemove);

        jPanelLista.add(jToolBar2, java.awt.BorderLayout.NORTH);

        jPanelMateriale.setLayout(new java.awt.BorderLayout());

        scroll7.setPreferredSize(new java.awt.Dimension(452, 202));

        jTableMateriale.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        scroll7.setViewportView(jTableMateriale);

        jPanelMateriale.add(scroll7, java.awt.BorderLayout.CENTER);

        jPanelLista.add(jPanelMateriale, java.awt.BorderLayout.CENTER);

        jTabbedPane2.addTab("Materiale", jPanelLista);

        jPanelGenerale.add(jTabbedPane2, java.awt.BorderLayout.CENTER);

        jTabbedPane1.addTab("Generale", jPanelGenerale);

        jScrollPane4.setViewportView(jTabbedPane1);

        getContentPane().add(jScrollPane4, java.awt.BorderLayout.CENTER);

        // pack gives a first size; the constructor then applies the saved size.
        pack();
    }// </editor-fold>

    private void jButtonSalvaActionPerformed(java.awt.event.ActionEvent evt) {
    	// Any cell still being edited is committed first, so its value is in the order's rows
    	// before they are saved.
    	stop_edit();
    	// in_new picks between insert and update; both first need check to pass and then
    	// costruisci to copy the form into o_selezione.
    	if(in_new){
			if(check()){
				costruisci();
				boolean check = o_selezione.inserisci(true);
				// On success editing ends, the list is reloaded and the "Elenco" tab is shown; on
				// failure the form stays in edit mode with the user's values.
				if(check){
					in_new=false;
					in_modifica=false;
					filtra();
					visualizzazione();
					jTabbedPane1.setSelectedIndex(0);
				}else{
					JOptionPane.showMessageDialog(this, "Si è verificato un errore al momento dell'inserimento dei dati nel database,\n"
							+ "Ricontrollare i campi riempiti e non.\n"
							+ "Se il problema persiste contattare Nettuno Soft");
				}
			}
		}else{
			if(check()){
				costruisci();
				boolean check = o_selezione.modifica(true);
				if(check){
					in_modifica=false;
					filtra();
					visualizzazione();
					jTabbedPane1.setSelectedIndex(0);
				}else{
					JOptionPane.showMessageDialog(this, "Si è verificato un errore al momento della modifica dei dati nel database,\n"
							+ "Ricontrollare i campi riempiti e non.\n"
							+ "Se il problema persiste contattare Nettuno Soft");
				}
			}
		}
    }
    private void jButtonAnnullaActionPerformed(java.awt.event.ActionEvent evt){
    	MyTrace.log.info("MyGare ANNULLA RICHIESTO");
    	// The answer can be yes, no or cancel; only yes takes effect.
    	int res=JOptionPane.showConfirmDialog(this, "Abbandonare le modifiche?");
		// "Yes" leaves edit mode. For a saved order the list is reloaded. The selection is dropped,
		// also for a new order, so the abandoned values cannot be saved by a later Modify or printed.
		if(res==JOptionPane.YES_OPTION){
			if(!in_new){
				filtra();
				formatta();
			}
			o_selezione=null;
    		in_modifica=false;
    		in_new=false;
    		visualizzazione();
			jTabbedPane1.setSelectedIndex(0);
		}
		 MyTrace.log.info("MyGare ANNULLA EFFETTUATO");
    }
    private void jButtonNuovoActionPerformed(java.awt.event.ActionEvent evt) {
    	MyTrace.log.info("MyGare NUOVO RICHIESTO");
		// in_new is set before anything else, and o_selezione becomes an empty order that azzera
		// and aggiornamento fill with defaults and the next protocol number.
		in_new=true;
		o_selezione= new MmagOrdine();
		azzera();
		aggiornamento();

		// Clearing the list selection makes valueChanged record -1, so picking the previously
		// selected row later counts as a change and reloads it.
		jTableOrdini.getSelectionModel().clearSelection();
		// in_modifica is set just before visualizzazione, which then enables the fields and swaps
		// in the Salva/Annulla toolbar.
		in_modifica=true;
		jTabbedPane1.setSelectedIndex(1);
		visualizzazione();
		MyTrace.log.info("MyGare NUOVO APERTO");
    }
    private void jButtonModificaActionPerformed(java.awt.event.ActionEvent evt) {
    	MyTrace.log.info("MyGare MODIFICA RICHIESTO");
		// Only an order already in the database (id not 0) can be edited; with none selected, or a
		// new unsaved one, the button does nothing.
		if(o_selezione!=null && o_selezione.getIdmmag_ordine()!=0){
			in_modifica= true;
			visualizzazione();
			if(jTabbedPane1.getSelectedIndex()==0){
				 jTabbedPane1.setSelectedIndex(1);
			}
		}

		MyTrace.log.info("MyFattureAttive MODIFICA APERTO");
	}
    private void jButtonEliminaActionPerformed(java.awt.event.ActionEvent evt) {

	}
    /**
     * Opens the properties window, with a wait cursor while it is built.
     */
    private void jButtonFormActionPerformed(java.awt.event.ActionEvent evt) {
		this.setCursor (new Cursor(Cursor.WAIT_CURSOR));
		MyProprietaFrame oggetto = new MyProprietaFrame();
		this.getDesktopPane().add(oggetto);
		oggetto.setLocation(200,0);
		oggetto.setVisible(true );
		oggetto.moveToFront();
		this.setCursor (new Cursor(Cursor.DEFAULT_CURSOR));
	}
    /**
     * Selecting a row also fires valueChanged, which loads that order into the form; o_selezione
     * is then set to the same list element.
     */
    private void jButtonFirstActionPerformed(java.awt.event.ActionEvent evt) {
		try{
			  if (jTableOrdini.getRowCount()!=0){
					jTableOrdini.getSelectionModel().setSelectionInterval(0,0);
					// The selected view row is converted to an index into vettoreOrdini, which is in
					// model order.
					o_selezione=(MmagOrdine)insieme_ordini.vettoreOrdini.elementAt(jTableOrdini.convertRowIndexToModel(jTableOrdini.getSelectedRow()));
			  }
		}catch (Exception e){
			MyTrace.log.severe("ERRORE: Eccezione");
			e.printStackTrace();
			Funzioni.inviaBugPerEmail(e);
			Funzioni.LogStackTrace(e);
		}
	}
    private void jButtonPreviousActionPerformed(java.awt.event.ActionEvent evt) {
		try{
			  // Row 0 has no previous row, so the selection stays put.
			  if (jTableOrdini.getSelectedRow() > 0 && otm.getRowCount()!=0){
					jTableOrdini.getSelectionModel().setSelectionInterval(jTableOrdini.getSelectedRow() - 1,jTableOrdini.getSelectedRow() - 1);
					o_selezione=(MmagOrdine)insieme_ordini.vettoreOrdini.elementAt(jTableOrdini.convertRowIndexToModel(jTableOrdini.getSelectedRow()));
			  }
		}catch (Exception e){
			MyTrace.log.severe("ERRORE: Eccezione");
			e.printStackTrace();
			Funzioni.inviaBugPerEmail(e);
			Funzioni.LogStackTrace(e);
		}
	}
    private void jButtonNextActionPerformed(java.awt.event.ActionEvent evt) {
		try{
			  // With 5 visible rows and row 4 selected, 4 < 4 fails and nothing moves; with no
			  // selection getSelectedRow is -1, so row 0 is selected.
			  if (jTableOrdini.getSelectedRow() < jTableOrdini.getRowCount()-1){
					jTableOrdini.getSelectionModel().setSelectionInterval(jTableOrdini.getSelectedRow() +1,jTableOrdini.getSelectedRow() +1);
					  o_selezione=(MmagOrdine)insieme_ordini.vettoreOrdini.elementAt(jTableOrdini.convertRowIndexToModel(jTableOrdini.getSelectedRow()));
			  }
		}catch (Exception e){
			MyTrace.log.severe("ERRORE: Eccezione");
			e.printStackTrace();
			Funzioni.inviaBugPerEmail(e);
			Funzioni.LogStackTrace(e);
		}
	}
    private void jButtonLastActionPerformed(java.awt.event.ActionEvent evt) {
		try{
			  if (jTableOrdini.getRowCount()!=0){
				  	// The last row is found from the table's row count, which leaves out filtered rows.
				  	jTableOrdini.getSelectionModel().setSelectionInterval(jTableOrdini.getRowCount()-1,jTableOrdini.getRowCount()-1);
				  	o_selezione=(MmagOrdine)insieme_ordini.vettoreOrdini.elementAt(jTableOrdini.convertRowIndexToModel(jTableOrdini.getSelectedRow()));
			  }
		}catch (Exception e){
			MyTrace.log.severe("ERRORE: Eccezione");
			e.printStackTrace();
			Funzioni.inviaBugPerEmail(e);
			Funzioni.LogStackTrace(e);
		}
	}
    /**
     * Reloads the list from the database without leaving edit mode or touching the form.
     */
    private void jButtonRefreshActionPerformed(java.awt.event.ActionEvent evt) {
    	filtra();
    	formatta();
    	visualizzazione();
	}
    private void jButtonFiltraActionPerformed(java.awt.event.ActionEvent evt) {

		// The first press adds an empty row of seven cells to the filter table, grows its pane
		// from 25 to 65 pixels so the row shows, and puts the focus on its first cell.
		if (!in_filter){
			 in_filter=true;
			String [] a_ric={"","","","","","",""};
			ofm.addRow(a_ric);
			fixedScroll.setViewportView(fixedTable);
			fixedScroll.setPreferredSize(new Dimension(400, 65));
			p.add(fixedScroll,BorderLayout.NORTH);
			p.repaint();
	        this.repaint();
	        fixedTable.setCellSelectionEnabled(true);
	        fixedTable.changeSelection(0, 0, false, false);
	        fixedTable.requestFocus();
	        this.header_tebella();


		}else{
			// The second press removes the filter row, shrinks the pane back to header height and
			// drops the row filter; when the list was capped it is reloaded, because it shows the
			// result of a filter query.
			in_filter = false;
			ofm.deleteRow();
			ofm= new MmagOrdiniFixedModel();
			fixedTable.setModel(ofm);
			fixedScroll.setViewportView(fixedTable);
			fixedScroll.setPreferredSize(new Dimension(400, 25));
			// Removing the row filter shows all loaded rows again. The per-column filters in
			// andFilters are reset to match-all patterns.
			sorter.setRowFilter(null);
			if(non_tutte_le_righe){
				filtra();
			}
			// Reset to match-all in place; the list keeps its size, so newFilter can still use
			// set(col, ...).
			for(int i=0; i<andFilters.size();i++){
				RowFilter<MmagOrdiniTableModel,Object> rf_local = RowFilter.regexFilter("(?i)",i);
				andFilters.set(i,rf_local);
			}

			p.add(fixedScroll,BorderLayout.NORTH);
			p.repaint();
	        repaint();
	        this.header_tebella();
		}
		formatta();
	}
    /**
     * Clears the filter criteria while the filter row stays open: an empty row in a new model, all
     * rows shown again, and a rebuilt per-column filter list sized to the list model's columns.
     */
    private void jButtonCleanActionPerformed(java.awt.event.ActionEvent evt) {
		if (in_filter){
	    	in_filter=true;
	    	sorter.setRowFilter(null);
	    	if(non_tutte_le_righe){
	    		filtra();
	    	}
	    	String [] a_ric={"","","","","","",""};
	    	ofm= new MmagOrdiniFixedModel();
	    	fixedTable.setModel(ofm);
	    	ofm.addRow(a_ric);
			andFilters= new ArrayList<RowFilter<MmagOrdiniTableModel,Object>>();
	       	for(int i=0; i<otm.getColumnCount();i++){
	        	RowFilter<MmagOrdiniTableModel,Object> rf_local = RowFilter.regexFilter("(?i)",i);
	        	andFilters.add(i,rf_local);
	        }
			fixedScroll.setViewportView(fixedTable);
			fixedScroll.setPreferredSize(new Dimension(400, 65));
			p.add(fixedScroll,BorderLayout.NORTH);
			p.repaint();
	        repaint();
		}
		formatta();
	}
    /**
     * Opens the protocol print window preset on the "ordini" category.
     */
    private void jButtonStampaActionPerformed(java.awt.event.ActionEvent evt) {
		MyStampaProtocollo oggetto = new MyStampaProtocollo();
		oggetto.jComboCategoria.setSelectedItem("ordini");
		getDesktopPane().add(oggetto);
		oggetto.setVisible(true);
		oggetto.moveToFront();

	}
    /**
     * Saved under the class name, which is the key the constructor reads.
     */
    private void posizione_finestra(java.awt.event.ComponentEvent evt) {
		ConfigurazioneFinestre.SetPoint(this.getClass().getName(),this.getLocation());
	}
    private void finestra_ridimensionata(java.awt.event.ComponentEvent evt) {
		ConfigurazioneFinestre.SetDimension(this.getClass().getName(),this.getSize());
	}

                                               
    /**
    * Main
    * @param args
    */
    public static void main(String args[]) {
        // Standalone start: the frame is built and shown on the event dispatch thread.
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                new MyMagazzinoOrdini().setVisible(true);
            }
        });
    }
                                               

    private void jTextCodClienteKeyPressed(java.awt.event.KeyEvent evt) {
		
	}
    private void jTextCodClienteFocusLost(java.awt.event.FocusEvent evt) {
		
	}
    /**
     * Takes the full category object at the selected index from the combo model and shows its
     * coding.
     */
    private void jComboCategoriaItemStateChanged(java.awt.event.ItemEvent evt) {
    	CategoriaProtocollo c= (CategoriaProtocollo) ((MyComboBoxModel)this.jComboCategoria.getModel()).getCompleteElementAt(jComboCategoria.getSelectedIndex());
    	this.jTextCodifica.setText(c.getCodifica());
	}
    /**
     * Checks the typed job on focus loss in the same way costruisci does: "number/year" is parsed
     * with numero, and a match fills the order's job id, description and normalized "number/year".
     * Anything else clears the field and tells the user.
     */
    private void jTextCommessaFocusLost(java.awt.event.FocusEvent evt) {
		if(!this.jTextCommessa.getText().equals("")){
			int index= jTextCommessa.getText().indexOf("/");
			String num_commessa = index<0 ? null : numero(jTextCommessa.getText().substring(0, index));
			String anno_commessa = index<0 ? null : numero(jTextCommessa.getText().substring(index+1));
			Commessa c= new Commessa();
			if(num_commessa!=null && anno_commessa!=null){
				String where=" WHERE commesse.numero_commessa="+num_commessa+" AND commesse.anno="+anno_commessa+" ";
				c.seleziona(where);
			}
			if(c.getId()!=0){
				// Writes into the order's registration, so an order with a registration must be
				// loaded.
				o_selezione.getOrdine_come_registrazione().setId_commessa(c.getId());
				o_selezione.getOrdine_come_registrazione().setDb_commessa(c.getDescrizione_breve());
				o_selezione.getOrdine_come_registrazione().setString_numero_commessa(c.getNumero()+"/"+c.getAnno());
				this.jLabelDescrizioneCommessa.setText(c.getDescrizione_breve());
			}else{
				this.jTextCommessa.setText("");
				JOptionPane.showMessageDialog(this, "Commessa non riconosciuta");
			}

		}
	}
    private void jTextCommessaKeyPressed(java.awt.event.KeyEvent evt) {
		int keyCode = evt.getKeyCode();
	   //F4
	   if (keyCode == java.awt.event.KeyEvent.VK_F4 && !f_commesse_open){
		 	MyCommesse oggetto = new MyCommesse();
			// If the new window is already closed once built, it is not added to the desktop and
			// the flag stays false.
			if (oggetto.isClosed())
				return;
			oggetto.chiamante=this;
			this.getDesktopPane().add(oggetto);
			oggetto.setVisible(true);
			oggetto.moveToFront();
			f_commesse_open=true;
	   }
	}
    
    
    /**
     * Loads a request for offer by its typed reference and copies its supplier, description, job,
     * notes, terms and economic treatment into the form, then appends its rows to the order as
     * incoming movements.
     */
    private void jTextOffertaFocusLost(java.awt.event.FocusEvent evt) {
    	int id_offerta=0;
		if(!this.jTextOfferta.getText().equals("")){
			RichiestaOfferta ro= new RichiestaOfferta();
			String n_a=this.jTextOfferta.getText();
			// Same format as in costruisci, for example "27RO/19"; a missing "/" or "RO" lands in
			// the catch, which leaves w empty, so no lookup runs and the offer is reported as not
			// recognised.
			String[] a_s= n_a.split("/");
			int end= a_s[0].indexOf("RO");
			String w="";
			try{
				String num_prot=numero(a_s[0].substring(0, end));
				String anno=numero(a_s[1]);
				if(num_prot!=null && anno!=null){
					w=" WHERE protocollo_registro.num_prot="+num_prot+" AND protocollo_registro.anno="+anno+" ";
				}
			}catch(IndexOutOfBoundsException e){
				w="";
			}
			if(!w.equals("")){
				ro.seleziona(w);
			}
			// A found offer fills the order's fields from the offer's registration and details.
			// The offer the order already has is left alone: its rows are in the order already.
			if(ro.getIdRo()!=0){
				// Leaving the field with the offer already linked to the order stops here, so its
				// rows are not appended a second time.
				if(ro.getIdRo()==o_selezione.getId_ro()){
					return;
				}
				o_selezione.setId_ro(ro.getIdRo());

				//Devo riempire tutti i dati con quelli del preventivo ro
				ro.seleziona_dettagli();
				
				if(o_selezione.getOrdine_come_registrazione()==null){
					o_selezione.setOrdine_come_registrazione(new RegistrazioneProtocollo());
				}
				
				
				// The supplier is set only as text; its registry id is resolved from this text by
				// costruisci at save.
				this.jTextFornitore.setText(ro.getRo_come_registrazione().getTipo_cf()+ro.getRo_come_registrazione().getCodice_cf() );
				this.jLabelDescCommittente.setText(ro.getRo_come_registrazione().getTipo_cf()+ro.getRo_come_registrazione().getRagione_sociale());
				this.jTextRegesto.setText(ro.getRo_come_registrazione().getRegesto());

				this.jTextCommessa.setText(ro.getRo_come_registrazione().getString_numero_commessa());
				this.jLabelDescrizioneCommessa.setText(ro.getRo_come_registrazione().getDb_commessa());

				this.jTextNote.setText(ro.getRo_come_registrazione().getNote());
				this.jComboCertificati.setSelectedItem(ro.getCertificati_si_no());
				this.jTextReferente.setText(ro.getReferente());
				this.jComboConsegna.setSelectedItem(ro.getTipo_consegna());
				
				this.jTextTE.setText(ro.getCodice_te());
				this.jLabelTe.setText(ro.getDescrizione_te());

				// inserisco le righe del preventivo al magazzino
				if(o_selezione.getInsieme_materiale()==null){
					o_selezione.setInsieme_materiale(new InsiemeMovimentiMagazzino());
				}
				// Each offer row becomes a movement with the same article, the requested quantity
				// as quantity arriving, the unit price as purchase cost and movement reason 11
				// "OF". They are appended, so an order with 2 rows and an offer with 3 ends with
				// 5.
				Iterator i=  ro.getInsieme_materiale().vettoreOM.iterator();
				while(i.hasNext()){
					MaterialeRichiesto m = (MaterialeRichiesto) i.next();

					MovimentoMagazzino om= new MovimentoMagazzino();
					om.setId_articolo(m.getId_articolo());
					om.setA(m.getA());
					om.setQ_arrivo(m.getQuantita());
					om.setCosto_di_acquisto(m.getPrezzo_unitario());
					om.setId_causale_movimento(11);
					om.setCodice_causale("OF");
					om.setDescrizione_causale("ORDINE A FORNITORE");
					o_selezione.getInsieme_materiale().vettoreOM.add(om);
				}
				// A fresh model on the order's list shows the appended rows.
				mtm= new MovimentoMagazzinoOrdiniTableModel();
				mtm.setDataMagazzino(o_selezione.getInsieme_materiale().vettoreOM);
				jTableMateriale.setModel(mtm);
				formatta_articoli();
			}else{
				this.jTextOfferta.setText("");
				JOptionPane.showMessageDialog(this, "Offerta non riconosciuta");
			}
		}
	}
    /**
     * F4 opens the offers list with this frame as caller, unless one is already open by f_ro_open.
     */
    private void jTextOffertaKeyPressed(java.awt.event.KeyEvent evt) {
		int keyCode = evt.getKeyCode();
	   if (keyCode == java.awt.event.KeyEvent.VK_F4 && !f_ro_open){
		 	MyMagazzinoRO oggetto = new MyMagazzinoRO();
			if (oggetto.isClosed())
				return;
			oggetto.chiamante=this;
			this.getDesktopPane().add(oggetto);
			oggetto.setVisible(true);
			oggetto.moveToFront();
			f_ro_open=true;
	   }
	}
    /**
     * Looks up the typed economic treatment code; a match stores its id on the order and shows its
     * description, otherwise the field is cleared and the user told.
     */
    private void jTextTEFocusLost(java.awt.event.FocusEvent evt) {
		if(!this.jTextTE.getText().equals("")){
			TrattamentoEconomico te= new TrattamentoEconomico();
			String w=" WHERE codice='"+this.jTextTE.getText().replace("\\", "\\\\").replace("'", "''")+"' ";
			te.seleziona(w);
			if(te.getId()!=0){
				o_selezione.setId_te(te.getId());
				this.jLabelTe.setText(te.getDescrizione());

			}else{
				this.jTextTE.setText("");
				JOptionPane.showMessageDialog(this, "Trattamewnto economico  non riconosciuto");
			}
		}
	}
    private void jTextTEKeyPressed(java.awt.event.KeyEvent evt) {
		int keyCode = evt.getKeyCode();
	   // F4 opens the economic treatments list with this frame as caller, unless one is already
	   // open by f_te_open.
	   if (keyCode == java.awt.event.KeyEvent.VK_F4 && !f_te_open){
		 	MyTrattamentoEconomico oggetto = new MyTrattamentoEconomico();
			oggetto.chiamante=this;
			this.getDesktopPane().add(oggetto);
			oggetto.setVisible(true);
			oggetto.moveToFront();
			f_te_open=true;
	   }
	}
    /**
     * Appends an empty material row to the order, committing any open cell edit first.
     */
    private void jButtonAddRigaRowActionPerformed(java.awt.event.ActionEvent evt) {
    	stop_edit();

    	MovimentoMagazzino temp = new MovimentoMagazzino();
    	temp.setA(new Articolo());
    	temp.setId_causale_movimento(11);
    	temp.setCodice_causale("OF");
    	temp.setDescrizione_causale("ORDINE A FORNITORE");
    	// The new row carries the current supplier's price-list id from the supplier field.
    	temp.setId_listino_appoggio(this.jTextFornitore.getAnagrafica().getId_listino());

    	// Only a saved order has an id to link the row to; rows of a new order are left unlinked
    	// here.
    	if(!in_new){
    		temp.setId_ordine_for(o_selezione.getIdmmag_ordine());
    	}

    	// A missing or empty row list is replaced by a new set, and mtm is then pointed at that
    	// set's list, so table and order share it.
    	if(o_selezione.getInsieme_materiale()==null || o_selezione.getInsieme_materiale().vettoreOM.isEmpty()){
    		o_selezione.setInsieme_materiale(new InsiemeMovimentiMagazzino());
    	}
    	o_selezione.getInsieme_materiale().vettoreOM.add(temp);
    	mtm.setDataMagazzino(o_selezione.getInsieme_materiale().vettoreOM);
    	jTableMateriale.setModel(mtm);
    	formatta_articoli();
    }
    private void jButtonRemoveActionPerformed(java.awt.event.ActionEvent evt) {
    	stop_edit();
    	// The number in the message is riga_materiale_sel, counted from 0.
    	int res = JOptionPane.showConfirmDialog(this, "Sei sicuro di voler eleiminare la riga numero"+this.riga_materiale_sel+" selezionata?");
		// The row is removed only after "yes" and only if the index is inside the order's list, so
		// a stale selection does nothing.
		if(res== JOptionPane.YES_OPTION && o_selezione.getInsieme_materiale()!=null
				&& riga_materiale_sel>=0 && riga_materiale_sel<o_selezione.getInsieme_materiale().vettoreOM.size()){

			MovimentoMagazzino om_sel = o_selezione.getInsieme_materiale().vettoreOM.get(riga_materiale_sel);
			// The removed row is not just dropped: its order link is set to 0 and it is kept in
			// the order's V_el list, which is created the first time a row is removed.
			om_sel.setId_ordine_for(0);
			if(o_selezione.getV_el()==null){
				o_selezione.setV_el(new ArrayList<MovimentoMagazzino>());
			}
			o_selezione.getV_el().add(om_sel);
			o_selezione.getInsieme_materiale().vettoreOM.remove(om_sel);
			mtm.setDataMagazzino(o_selezione.getInsieme_materiale().vettoreOM);
		}
	}
    private void jButtonStampaORActionPerformed(java.awt.event.ActionEvent evt) {
		// The selected order is printed as it is held in memory, with its loaded details. With no
		// order selected nothing is printed.
		if(o_selezione==null) return;
		StampaOR stampa = new StampaOR(o_selezione);
		MyTrace.log.config("HO COSTRUITO L'OGGETTO STAMPA RO");
		stampa.avvia();
		MyTrace.log.config("HO APPENA LANCIATO L'ELABORAZIONE DELLA STAMPA RO");

	}
    /**
     * While editing, the inner tabs can only be switched if check passes; otherwise "Dati Ordine"
     * is shown again so the missing field can be filled.
     */
    private void jTabbedPane2StateChanged(javax.swing.event.ChangeEvent evt) { 
		stop_edit();
		if(in_modifica){
			if(!check()){
				jTabbedPane2.setSelectedIndex(0);
			}
			
		}
	}
    /**
     * Checks the mandatory fields in order (protocol number, year, description, supplier, then
     * registration date), shows a message for the first one missing and returns false.
     */
    private boolean check(){
    	if(this.jTextNProt.getText().equals("")){
    		JOptionPane.showMessageDialog(this, "N PROT NULLO!");
    		return false;
    	}
    	if(this.jTextAnno.getText().equals("")){
    		JOptionPane.showMessageDialog(this, "ANNO PROT NULLO!");
    		return false;
    	}
    	if(this.jTextRegesto.getText().equals("")){
    		JOptionPane.showMessageDialog(this, "REGESTO NULLO!");
    		return false;
    	}
    	if(this.jTextFornitore.getText().equals("")){
    		JOptionPane.showMessageDialog(this, "Inserire il Cliente / Fornitore");
    		return false;
    	}
    	// The date counts only while its field is enabled, that is while editing; 00-00-0000 and
    	// the bare mask both count as missing.
    	if(data_registrazione.isEnabled() && (this.data_registrazione.getText().equals("00-00-0000") || this.data_registrazione.getText().equals("  -  -    ") )){
    		JOptionPane.showMessageDialog(this, "Inserire data ");
    		return false;
    	}
    	return true;
    }
    /**
     * Commits the material cell being edited, if any, so its value reaches the model before save,
     * row changes or a tab switch.
     */
    private void stop_edit(){
    	if(jTableMateriale.getCellEditor()!=null){
			jTableMateriale.getCellEditor().stopCellEditing();
		}
    	
    }
	public void valueChanged(ListSelectionEvent e) {
	    int viewRow = jTableOrdini.getSelectedRow();
	    // Repeated events for the same view row are ignored, so an order is not reloaded, nor its
	    // unsaved form values overwritten, while the selection stays put.
	    if (riga_selezionata_nella_tabella != viewRow) {
	      riga_selezionata_nella_tabella = viewRow;
	      // The large starting value fails the range test below, so nothing is loaded when a
	      // filtered view row cannot be converted.
	      int modelRow= 1000000000;
	      if (in_filter){
	    	  if(viewRow >= 0 && viewRow < jTableOrdini.getRowCount()){
	    		  modelRow = jTableOrdini.convertRowIndexToModel(viewRow);
	    	  }
	      }else{
	    	  // Without the filter row the view row is used directly as the model row; with 10
	    	  // rows, view row 3 loads vettoreOrdini element 3, and -1 (cleared selection) loads
	    	  // nothing.
	    	  modelRow=viewRow;
	      }
	      if(modelRow<=otm.getRowCount()-1 && modelRow>=0){
	    	  seleziona(modelRow);
	      }
	     }
	}
	// Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jButtonAddRigaRow;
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
    private javax.swing.JButton jButtonRemove;
    private javax.swing.JButton jButtonStampa;
    private javax.swing.JComboBox<String> jComboBoxIO;
    private javax.swing.JComboBox<MyComboBoxModel> jComboCategoria;
    private javax.swing.JComboBox<String> jComboCertificati;
    private javax.swing.JComboBox<String> jComboConsegna;
    private javax.swing.JComboBox<String> jComboTipoDoc;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel jLabel15;
    private javax.swing.JLabel jLabel17;
    private javax.swing.JLabel jLabel18;
    private javax.swing.JLabel jLabel19;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel20;
    private javax.swing.JLabel jLabel22;
    private javax.swing.JLabel jLabel23;
    private javax.swing.JLabel jLabel25;
    private javax.swing.JLabel jLabel26;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel30;
    private javax.swing.JLabel jLabel31;
    private javax.swing.JLabel jLabel32;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabelCausale;
    private javax.swing.JLabel jLabelDescCommittente;
    /**
     * Unlike the other generated components, these fields are public, so they can be read and set
     * from outside this class.
     */
    public javax.swing.JLabel jLabelDescrizioneCommessa;
    private javax.swing.JLabel jLabelNote;
    private javax.swing.JLabel jLabelRI;
    private javax.swing.JLabel jLabelTe;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanelElenco;
    private javax.swing.JPanel jPanelGenerale;
    private javax.swing.JPanel jPanelLista;
    private javax.swing.JPanel jPanelMateriale;
    private javax.swing.JScrollPane jScrollPane10;
    private javax.swing.JScrollPane jScrollPane3;
    private javax.swing.JScrollPane jScrollPane4;
    private javax.swing.JToolBar.Separator jSeparator1;
    private javax.swing.JToolBar.Separator jSeparator2;
    private javax.swing.JToolBar.Separator jSeparator3;
    private javax.swing.JTabbedPane jTabbedPane1;
    private javax.swing.JTabbedPane jTabbedPane2;
    public javax.swing.JTable jTableMateriale;
    private javax.swing.JTextField jTextAnno;
    private javax.swing.JTextField jTextCig;
    private javax.swing.JTextField jTextCodifica;
    public javax.swing.JTextField jTextCommessa;
    private javax.swing.JTextField jTextCup;
    private javax.swing.JTextField jTextNProt;
    private javax.swing.JTextArea jTextNote;
    public javax.swing.JTextField jTextOfferta;
    public javax.swing.JTextField jTextReferente;
    private javax.swing.JTextArea jTextRegesto;
    public javax.swing.JTextField jTextTE;
    private javax.swing.JToolBar jToolBar1;
    private javax.swing.JToolBar jToolBar2;
    private javax.swing.JPanel p;
    private javax.swing.JScrollPane scroll7;
    // End of variables declaration//GEN-END:variables
}
