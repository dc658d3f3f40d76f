/*
 * Shows ConfigurazioneSollecito records (a name and a text each) in an internal frame with an
 * "Elenco" list tab and a "Dettagli" detail tab. filtra loads records through
 * InsiemeConfigurazioniSollecito into the table model. Selecting a list row calls seleziona, which
 * takes the matching object from that same vector and fills the detail fields. Nuovo and Modifica
 * set in_new and in_modifica, visualizzazione swaps the toolbars and enables editing, and Salva
 * copies the fields back with costruisci before inserting or updating and reloading. A search
 * table above the list either drives per-column regex filters on the row sorter or, once the
 * loaded row count reaches the configured limit, reloads from the database with a LIKE condition.
 */
package tellebex.scadenziario;

import tellebex.MyDesktopWindow;
import tellebex.configurazioni.ConfigurazioneFinestre;
import tellebex.configurazioni.Configurazioni;
import tellebex.configurazioni.MyProprietaFrame;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.regex.PatternSyntaxException;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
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
import javax.swing.JToolBar.Separator;
import javax.swing.ListSelectionModel;
import javax.swing.RowFilter;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumn;
import javax.swing.table.TableRowSorter;

import lorbelor.borderaux.MyBorderaux;
import lorbelor.viaggi.MyViaggi;

import utils.Funzioni;
import utils.GenericTableRenderer;
import utils.MyTrace;
import utils.PanelTesto;
import utils.RicercaCellEditor;
import utils.RicercaCellRenderer;
import utils.ToolTipHeader;

public class MyConfigurazioneSollecito extends javax.swing.JInternalFrame implements ListSelectionListener,  MouseListener,InternalFrameListener{  
    
    String civetta_permessi;
	/**
	 * Equals the number of entries in array_diritti.
	 */
	public static int size_diritti = 2;
	/**
	 * Permission names for this window; the constructor checks only the first one before building
	 * anything.
	 */
	public static String[] array_diritti = { "Configurazione_Sollecito_Visualizza", "Configurazione_Sollecito_Modifica" };
	JToolBar jToolBarMod;
    /**
     * Model of the main list; filtra and the database search branch of TextEditor refill it from
     * insieme_cs.vettoreCS, so its row indices match that vector's indices.
     */
    ConfigurazioneSollecitoTableModel cstm;
    InsiemeConfigurazioniSollecito insieme_cs;
    JScrollPane scroll;
    JTable jTableConfigurazioneSollecito;
    /**
     * Model of the search table shown above the list; the Filtra and Clean handlers replace it
     * with a fresh instance.
     */
    ConfigurazioneSollecitoFixedModel csfm;
    JScrollPane fixedScroll;
    JTable fixedTable;
    
    private TableRowSorter< ConfigurazioneSollecitoTableModel> sorter; // ordinamento e filtro della tabella principale
    RowFilter<ConfigurazioneSollecitoTableModel, Object> rf = null; // per i  vari filtri(TextEditor)
    /**
     * Holds one filter per column of cstm, indexed by column, so TextEditor.newFilter can replace
     * a single entry with set(col, ...) and AND them all together.
     */
    ArrayList<RowFilter<ConfigurazioneSollecitoTableModel, Object>> andFilters = new ArrayList<RowFilter<ConfigurazioneSollecitoTableModel, Object>>(); //lista dei filtri
    
    /**
     * When true, the constructor skips the initial load, filtra never sets non_tutte_le_righe, and
     * formatta installs a null default renderer instead of GenericTableRenderer.
     */
    boolean occupati = false;
    Funzioni f = new Funzioni();
    
    private boolean in_modifica = false; //controlla se abilitare la modifica
    /**
     * Once true, TextEditor.newFilter queries the database instead of filtering locally; nothing
     * in this class sets it back to false.
     */
    private boolean non_tutte_le_righe = false; //controlla se è necessaria una ricerca sui dati
    /**
     * Save writes the edited fields into this object, and it is the object that is inserted,
     * updated or deleted.
     */
    public ConfigurazioneSollecito cs_selezione;  //è l'oggetto ConfigurazioneSollecito a cui punta la riga selezionata
    private boolean in_new = false; //controlla se l'inserimento è nuovo
    private boolean in_filter = false; //controlla se è in filtro
    /**
     * Checked in internalFrameClosing to clear a flag on the caller frame before this frame is
     * disposed.
     */
    public javax.swing.JInternalFrame chiamante;  //riceve la finestra chiamante
    PanelTesto panel_testo; //pannello per la creazione del testo
    public boolean f_mezzi_open;
    
    
    
    /**
     * Builds the window in a fixed order: tables and sorter first, then initComponents (which
     * creates p, jPanel1 and the tabs), then the text panel and toolbars, then the first load. If
     * the permission check fails, the frame is disposed and every later field stays null.
     */
    public MyConfigurazioneSollecito(){ 
    	
    	if(!MyDesktopWindow.profilo.controllaPermesso("Configurazione_Sollecito_Visualizza")){ 
    	    Configurazioni.eccezione.gestisci("7.1", null);
    	    dispose(); 
    	    return;
    	}
    	
        cstm =  new ConfigurazioneSollecitoTableModel();  //riceve il tableModel
        insieme_cs = new InsiemeConfigurazioniSollecito();
        jTableConfigurazioneSollecito = new JTable(cstm);
        jTableConfigurazioneSollecito.setSelectionMode(ListSelectionModel.SINGLE_SELECTION); // tipo di selezione sulla tabella
        // The sorter reads from cstm and is installed on the main table in aggiungi_tabelle;
        // filtering and view-to-model row conversion both go through it.
        sorter = new TableRowSorter<ConfigurazioneSollecitoTableModel>(cstm); // il sorter legge i dati dal tableModel
        
        for (int i = 0 ; i< cstm.getColumnCount(); i++){ // il ciclo for permette di inizializzare il vettore di filtri che sarà usato dalla classe appositamente costruita
        	// "(?i)" is only the case-insensitive flag with an empty pattern, so each initial
        	// filter matches every value and the AND of all of them shows every row.
        	RowFilter<ConfigurazioneSollecitoTableModel, Object> rf_local = RowFilter.regexFilter("(?i)", i);
        	andFilters.add(i,rf_local);
        }
        
        csfm = new ConfigurazioneSollecitoFixedModel();
        csfm.setFIXED_NUM(0);
        fixedTable = new JTable(csfm);
        fixedTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        
        initComponents();
        // Created after initComponents, because jPanel1 only exists from that point.
        panel_testo = new PanelTesto(); //inizializzo l'oggetto di tipo PanelTesto
        jPanel1.add(panel_testo,BorderLayout.CENTER); //aggiungo il panel che contiene l'oggetto appena creato
        // Must run before visualizzazione, which adds or removes jToolBarMod.
        crea_toolbar();
        aggiungi_tabelle();
        // With occupati false the list is loaded right away; formatta inside filtra already
        // selects row 0 before the selection listener exists.
        if(!occupati) filtra();
        ListSelectionModel listSelectionModel = jTableConfigurazioneSollecito.getSelectionModel();
        // Attached after the first load, so later selection changes call valueChanged and refresh
        // the detail fields.
        listSelectionModel.addListSelectionListener(this); 
        formatta();
        // With in_modifica still false, this shows the browsing toolbar and leaves the detail
        // fields disabled.
        visualizzazione();
        controlla_diritti();
        
        addInternalFrameListener(this);
        // Restores the location and size saved under this class name by posizione_finestra and
        // finestra_ridimensionata, falling back to (200,0) and 700x350.
        setLocation(ConfigurazioneFinestre.GetPoint(getClass().getName(),new Point(200,0)));
        setSize(ConfigurazioneFinestre.GetDimension(getClass().getName(),new Dimension(700,350)));
    
    }
    /**
     * Stacks two scroll panes in p: the search table at NORTH and the main list at CENTER. The
     * main pane's column header is suppressed, so the header row comes from fixedTable.
     */
    private void aggiungi_tabelle() {

		scroll = new JScrollPane(jTableConfigurazioneSollecito)
		{

			// JTable calls setColumnHeaderView on its enclosing scroll pane to install its header;
			// leaving this override empty keeps the main table's header out of view.
			public void setColumnHeaderView(Component view)
			{

			}

		};
		scroll.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		fixedScroll = new JScrollPane(fixedTable);
		// An always-present vertical bar reserves the same width as the list pane's vertical bar,
		// so the columns of both tables line up.
		fixedScroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		fixedScroll.setPreferredSize(new Dimension(400, 25));
		JScrollBar bar = fixedScroll.getVerticalScrollBar();
		// Replaces the real bar with one that paints nothing but keeps its preferred size, so the
		// space stays reserved without a visible scrollbar.
		JScrollBar dummyBar = new JScrollBar()
		{
			public void paint(Graphics g)
			{

			}
		};
		dummyBar.setPreferredSize(bar.getPreferredSize());
		fixedScroll.setVerticalScrollBar(dummyBar);
		final JScrollBar bar1 = scroll.getHorizontalScrollBar();
		JScrollBar bar2 = fixedScroll.getHorizontalScrollBar();
		// Copies the search table's horizontal scroll offset onto the list's bar, so both tables
		// scroll sideways together.
		bar2.addAdjustmentListener(new AdjustmentListener()
		{

			public void adjustmentValueChanged(AdjustmentEvent e)
			{

				bar1.setValue(e.getValue());

			}
		});
		
        jTableConfigurazioneSollecito.setModel(cstm);
        // Turning auto-create on builds a default sorter; the setRowSorter call that follows
        // replaces it with sorter, which holds the filters. A later setModel call would install a
        // new automatic sorter and drop them.
        jTableConfigurazioneSollecito.setAutoCreateRowSorter(true);
        jTableConfigurazioneSollecito.setRowSorter(sorter);
        jTableConfigurazioneSollecito.setFillsViewportHeight(true);
        p.add(scroll, BorderLayout.CENTER);
        p.add(fixedScroll, BorderLayout.NORTH);
	}
    private void controlla_diritti() {
		
	}
    /**
     * Builds the edit-mode toolbar; visualizzazione swaps it in place of jToolBar1 while
     * in_modifica is true.
     */
    private void crea_toolbar(){
              
        jToolBarMod = new JToolBar();
               
        JButton jButtonSalva = new JButton();
        JButton jButtonAnnulla = new JButton();
        
        jButtonSalva.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/document-save-as.png")));
        jButtonSalva.setText("Salva");
        jButtonSalva.setFocusable(true);
        jButtonSalva.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonSalva.addActionListener(new java.awt.event.ActionListener() { 
        	public void actionPerformed(java.awt.event.ActionEvent evt) { 
        		jButtonSalvaActionPerformed(evt); 
        	} 
        }); 
        jToolBarMod.add(jButtonSalva);

        jButtonAnnulla.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/edit-undo.png")));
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
    /**
     * Applies in_modifica to the detail fields and toolbars. Call it after every change to
     * in_modifica, because nothing else updates the screen.
     */
    public void visualizzazione(){
             
        jTextNome.setEnabled(in_modifica);
        panel_testo.setEnabled(in_modifica);
        panel_testo.setEditable(in_modifica);
        panel_testo.abilita_disabilita_pulsanti(in_modifica);
        if(in_modifica){
            
            // Removing the other toolbar first leaves only one component in the NORTH slot of the
            // content pane.
            getContentPane().remove(jToolBar1);
            getContentPane().add(jToolBarMod,BorderLayout.NORTH);
            // Tab 0 is "Elenco"; disabling it keeps the user on the detail tab until Salva or
            // Annulla ends the edit.
            jTabbedPane1.setEnabledAt(0,false);
        }else{
            
            getContentPane().remove(jToolBarMod);
            getContentPane().add(jToolBar1,BorderLayout.NORTH);
            jTabbedPane1.setEnabledAt(0,true);
        }
        // validate is needed after swapping children of a container that is already shown; without
        // it the new toolbar would not be laid out.
        getContentPane().validate();
        getContentPane().repaint();
    }    
    /**
     * Reloads every record, since where and order_by are empty, and pushes the vector into cstm.
     * If the configured limit righe_ricerca is non-zero and the load returned at least that many
     * rows, later searches go to the database.
     */
    public void filtra(){
        
        String where = "";
        String order_by = "";
        
        insieme_cs.caricamento(where, order_by);        
        cstm.setDataConfigurazioniSollecito(insieme_cs.vettoreCS);
        
        // Example: with righe_ricerca 500 and 500 rows loaded, non_tutte_le_righe becomes true;
        // with righe_ricerca 0 the check never fires.
        if(Configurazioni.righe_ricerca!=0 && insieme_cs.vettoreCS.size()>=Configurazioni.righe_ricerca && !occupati)
            non_tutte_le_righe = true;
        
        formatta();      
    }    
    // Metodo per la formattazione della tabella
    public void formatta(){
        	
        // Selecting row 0 fires valueChanged once the listener is attached, so the detail tab
        // shows the first row after each reload.
        if(jTableConfigurazioneSollecito.getRowCount() != 0)
        jTableConfigurazioneSollecito.getSelectionModel().setSelectionInterval(0, 0);
        
        if(!occupati)
            jTableConfigurazioneSollecito.setDefaultRenderer(java.lang.Object.class, new GenericTableRenderer());
       
        else
            jTableConfigurazioneSollecito.setDefaultRenderer(java.lang.Object.class, null);
        
        fixedTable.setRowHeight(30);
        // Search cells of String class are edited with TextEditor, so typing in them calls
        // newFilter.
        fixedTable.setDefaultEditor(String.class,new TextEditor());
        fixedTable.setDefaultRenderer(Object.class, new RicercaCellRenderer());
        // formatta runs many times; removing before adding keeps exactly one registration of this
        // frame as mouse listener.
        jTableConfigurazioneSollecito.removeMouseListener(this);
        jTableConfigurazioneSollecito.addMouseListener(this);
        
        // getColumn looks the column up by header name and throws if no column is named "Nome
        // Sollecito", so both models must keep that header.
        TableColumn c = fixedTable.getColumn("Nome Sollecito");
        c.setPreferredWidth(130);
        c.setMaxWidth(130);
        c = jTableConfigurazioneSollecito.getColumn("Nome Sollecito");
        c.setPreferredWidth(130);
        c.setMaxWidth(130);
        
    }    
    /**
     * Installs ToolTipHeader headers on both tables with the same tooltip strings and disables
     * column resizing on both, so neither table can be resized out of line with the other. Any
     * exception is swallowed.
     */
    public void header_tebella(){
    
        try{
    	String[] toolTipStr={"Cognome","Nome","Numero di Telefono","Trattore Predefinito"}; // qui ci vanno le stringhe di descrizione per ogni colonna
    	ToolTipHeader header1 = new ToolTipHeader(jTableConfigurazioneSollecito.getColumnModel());
    	ToolTipHeader header2 = new ToolTipHeader(fixedTable.getColumnModel());
    	header1.setToolTipStrings(toolTipStr);
    	header2.setToolTipStrings(toolTipStr);
    	fixedTable.setTableHeader(header2);
    	jTableConfigurazioneSollecito.setTableHeader(header1);
    	header1.setResizingAllowed(false);
    	header2.setResizingAllowed(false);
        }catch(Exception e){  }      
    }
   
    /**
     * row is a model index. The object comes from the same vector that cstm displays, so
     * costruisci later writes into the listed object itself.
     */
    public void seleziona(int row){
    
        cs_selezione = new ConfigurazioneSollecito();
        cs_selezione = (ConfigurazioneSollecito)insieme_cs.vettoreCS.elementAt(row);
        riempi_campi();
    }    
    /**
     * Copies cs_selezione into the detail fields; cs_selezione must not be null here.
     */
    public void riempi_campi(){
    
        jTextNome.setText(cs_selezione.getNome_sollecito());
        panel_testo.setText(cs_selezione.getTesto_sollecito());
       
    }
    /**
     * Writes the detail fields into cs_selezione; Salva calls it only after check has passed.
     */
    private void costruisci(){
        
        cs_selezione.setNome_sollecito(jTextNome.getText());
        cs_selezione.setTesto_sollecito(panel_testo.getText());
        
    }
    
    /**
     * Rejects an empty name first, then an empty text, and shows a message for the first field
     * that fails.
     */
    private boolean check(){
    
        if(jTextNome.getText().equals("")){
            JOptionPane.showMessageDialog(this, "Inserire il nome del Sollecito");
            return false;
        }
        if(panel_testo.getText().equals("")){
            JOptionPane.showMessageDialog(this, "Inserire il Testo del Sollecito");
            return false;
        }
       
        return true;
    }
    
    
    
    /**
     * Runs check, costruisci, then inserisci for a new record or modifica for an existing one.
     * Only on success does it leave edit mode, reload the list and return to tab 0; on failure the
     * typed fields stay for correction.
     */
    private void jButtonSalvaActionPerformed(java.awt.event.ActionEvent evt) {//salva 
      
        boolean check2;
        if(in_new){
            if(check()){
                costruisci(); 
                check2 = cs_selezione.inserisci(false);
                if(check2){
            
                    in_new = false;
                    in_modifica = false;
                    // Reloading after the write lets the list show the stored record, including a
                    // new one.
                    filtra();
                    visualizzazione();
                    jTabbedPane1.setSelectedIndex(0);
            
                }else
                    JOptionPane.showMessageDialog(this,"Si è verificato un errore al momento dell'inserimento dei dati nel database,\nRicontrollare i campi riempiti e non.\nSe il problema persiste contattare Altair Soluzioni");
            }
        }else{         
            if(check()){
                costruisci(); 
                check2 = cs_selezione.modifica(false);
                if(check2){
            
                    in_modifica = false;
                    filtra();
                    visualizzazione();
                    jTabbedPane1.setSelectedIndex(0);
                }else
                    JOptionPane.showMessageDialog(this,"Si è verificato un errore al momento della modifica dei dati nel database,\nRicontrollare i campi riempiti e non.\nSe il problema persiste contattare Altair Soluzioni");
            }
        }   
    }
    
    /**
     * No rollback is needed, because cs_selezione changes only in costruisci on save; the detail
     * fields keep the typed text until the next selection calls riempi_campi.
     */
    private void jButtonAnnullaActionPerformed(java.awt.event.ActionEvent evt) {
        
        int res = JOptionPane.showConfirmDialog(this,"Abbandonare le modifiche?");
        if(res==JOptionPane.YES_OPTION){
            
            in_modifica = false;          
            in_new = false;
            visualizzazione();
            jTabbedPane1.setSelectedIndex(0);
        }
    }
        
    /**
     * Builds the browsing toolbar, the two tabs and the detail form; jPanel1 is left with its
     * CENTER free for panel_testo.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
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
        p = new JPanel();
        jPanelDettaglio = new JPanel();
        jPanel1 = new JPanel();
        jPanel3 = new JPanel();
        jLabel1 = new JLabel();
        jTextNome = new JTextField();
        jTextId = new JTextField();

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("Configurazioni \\ Sollecito");
        // Every move or resize saves the frame geometry, which the constructor reads back on the
        // next opening.
        addComponentListener(new ComponentAdapter() {
            public void componentMoved(ComponentEvent evt) {
                posizione_finestra(evt);
            }
            public void componentResized(ComponentEvent evt) {
                finestra_ridimensionata(evt);
            }
        });

        jToolBar1.setRollover(true);
        jButtonNuovo.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/document-new.png")));
        jButtonNuovo.setText("Nuovo");
        jButtonNuovo.setFocusable(false);
        jButtonNuovo.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonNuovo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonNuovoActionPerformed(evt);
            }
        });

        jToolBar1.add(jButtonNuovo);

        jButtonModifica.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/accessories-text-editor.png")));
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

        jButtonElimina.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/user-trash.png")));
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

        jButtonForm.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/preferences-system.png")));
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

        jButtonFirst.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/go-first.png")));
        jButtonFirst.setFocusable(false);
        jButtonFirst.setHorizontalTextPosition(SwingConstants.CENTER);
        jButtonFirst.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonFirst.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonFirstActionPerformed(evt);
            }
        });

        jToolBar1.add(jButtonFirst);

        jButtonPrevious.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/go-previous.png")));
        jButtonPrevious.setFocusable(false);
        jButtonPrevious.setHorizontalTextPosition(SwingConstants.CENTER);
        jButtonPrevious.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonPrevious.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonPreviousActionPerformed(evt);
            }
        });

        jToolBar1.add(jButtonPrevious);

        jButtonNext.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/go-next.png")));
        jButtonNext.setFocusable(false);
        jButtonNext.setHorizontalTextPosition(SwingConstants.CENTER);
        jButtonNext.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonNext.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonNextActionPerformed(evt);
            }
        });

        jToolBar1.add(jButtonNext);

        jButtonLast.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/go-last.png")));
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

        jButtonRefresh.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/view-refresh.png")));
        jButtonRefresh.setFocusable(false);
        jButtonRefresh.setHorizontalTextPosition(SwingConstants.CENTER);
        jButtonRefresh.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonRefresh.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonRefreshActionPerformed(evt);
            }
        });

        jToolBar1.add(jButtonRefresh);

        jButtonFiltra.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/edit-find.png")));
        jButtonFiltra.setFocusable(false);
        jButtonFiltra.setHorizontalTextPosition(SwingConstants.CENTER);
        jButtonFiltra.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonFiltra.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonFiltraActionPerformed(evt);
            }
        });

        jToolBar1.add(jButtonFiltra);

        jButtonClean.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/edit-clear.png")));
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

        jButtonStampa.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/document-print.png")));
        jButtonStampa.setFocusable(false);
        jButtonStampa.setHorizontalTextPosition(SwingConstants.CENTER);
        jButtonStampa.setVerticalTextPosition(SwingConstants.BOTTOM);
        jToolBar1.add(jButtonStampa);

        getContentPane().add(jToolBar1, BorderLayout.NORTH);

        jPanelElenco.setLayout(new BorderLayout());

        p.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        p.setLayout(new BorderLayout());

        jPanelElenco.add(p, BorderLayout.CENTER);

        // Tab index 0 is "Elenco" and index 1 is "Dettagli"; every setSelectedIndex call in this
        // class relies on that order.
        jTabbedPane1.addTab("Elenco", jPanelElenco);

        jPanelDettaglio.setLayout(new BorderLayout());

        jPanel1.setLayout(new BorderLayout());

        jPanel3.setLayout(new GridBagLayout());

        jLabel1.setText("Nome Modello Sollecito");
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(10, 10, 10, 0);
        jPanel3.add(jLabel1, gridBagConstraints);

        jTextNome.setMinimumSize(new Dimension(200, 20));
        jTextNome.setPreferredSize(new Dimension(200, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(10, 10, 10, 0);
        jPanel3.add(jTextNome, gridBagConstraints);

        jTextId.setText("jTextField1");
        jTextId.setEnabled(false);
        jTextId.setFocusable(false);
        jTextId.setMinimumSize(new Dimension(0, 0));
        // A zero-size, disabled, unfocusable field, so it takes no visible space in the form.
        jTextId.setPreferredSize(new Dimension(0, 0));
        jPanel3.add(jTextId, new GridBagConstraints());

        jPanel1.add(jPanel3, BorderLayout.NORTH);

        jPanelDettaglio.add(jPanel1, BorderLayout.CENTER);

        jTabbedPane1.addTab("Dettagli", jPanelDettaglio);

        getContentPane().add(jTabbedPane1, BorderLayout.CENTER);

        pack();
    }//GEN-END:initComponents

    /**
     * Clearing the selection first makes valueChanged see row -1 and reject it, so the listener
     * cannot replace the empty object set just after.
     */
    private void jButtonNuovoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonNuovoActionPerformed
        
        in_new = true;
        jTableConfigurazioneSollecito.getSelectionModel().clearSelection();
        cs_selezione = new ConfigurazioneSollecito();
        riempi_campi();
        in_modifica = true;
        jTabbedPane1.setSelectedIndex(1);
        visualizzazione();
    }//GEN-LAST:event_jButtonNuovoActionPerformed

    /**
     * Edits the currently selected cs_selezione in place; in_new stays false, so Salva calls
     * modifica.
     */
    private void jButtonModificaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonModificaActionPerformed
        
        in_modifica = true;
        visualizzazione();
        if(jTabbedPane1.getSelectedIndex()==0)
            jTabbedPane1.setSelectedIndex(1);
    }//GEN-LAST:event_jButtonModificaActionPerformed

    /**
     * Shows the detail tab while asking. On YES it deletes cs_selezione and reloads; in every case
     * it then restores the toolbar and returns to the list tab.
     */
    private void jButtonEliminaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonEliminaActionPerformed
        
        jTabbedPane1.setSelectedIndex(1);
        int res = JOptionPane.showConfirmDialog( this,"Sei sicuro di voler eleiminare questo Autista?");
        if(res==JOptionPane.YES_OPTION){
          
            // res is YES_OPTION here, since this line runs only on that answer.
            cs_selezione.elimina(res);
            in_modifica = false;
            filtra();
        }
        visualizzazione();
        jTabbedPane1.setSelectedIndex(0);
    }//GEN-LAST:event_jButtonEliminaActionPerformed

    /**
     * Opens the properties frame on this frame's desktop pane, showing the wait cursor while it is
     * built.
     */
    private void jButtonFormActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonFormActionPerformed

        setCursor(new Cursor(Cursor.WAIT_CURSOR));
                
        MyProprietaFrame oggetto = new MyProprietaFrame();
        getDesktopPane().add(oggetto);
        oggetto.setLocation(200,0);
        oggetto.setVisible(true);
        oggetto.moveToFront();
        
        setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }//GEN-LAST:event_jButtonFormActionPerformed

     
    /**
     * Row numbers here are view rows, so under an active filter "first" means the first visible
     * row.
     */
    private void jButtonFirstActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonFirstActionPerformed
        
        if(jTableConfigurazioneSollecito.getRowCount() != 0)
            jTableConfigurazioneSollecito.getSelectionModel().setSelectionInterval(0, 0); 
    }//GEN-LAST:event_jButtonFirstActionPerformed

    private void jButtonPreviousActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonPreviousActionPerformed
        
        try{
            // Moves up only when a row above exists; at row 0, or with nothing selected (-1),
            // nothing changes.
            if(jTableConfigurazioneSollecito.getSelectedRow()>0 && cstm.getRowCount() != 0)
                jTableConfigurazioneSollecito.getSelectionModel().setSelectionInterval(jTableConfigurazioneSollecito.getSelectedRow()-1, jTableConfigurazioneSollecito.getSelectedRow()-1); 
        }catch(Exception err){
            MyTrace.log.severe("RAGGIUNTO PRIMO");
            err.printStackTrace();
        }
    }//GEN-LAST:event_jButtonPreviousActionPerformed

    private void jButtonNextActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonNextActionPerformed
            
        try{
            // With 5 rows and row 4 selected, 4 < 4 is false and nothing moves; with nothing
            // selected, -1 passes and row 0 is selected.
            if(jTableConfigurazioneSollecito.getSelectedRow() < jTableConfigurazioneSollecito.getRowCount()-1)
                jTableConfigurazioneSollecito.getSelectionModel().setSelectionInterval(jTableConfigurazioneSollecito.getSelectedRow()+1, jTableConfigurazioneSollecito.getSelectedRow()+1); 
        }catch(Exception err){
            MyTrace.log.severe("RAGGIUNTO ULTIMO");
            err.printStackTrace();
        }
    }//GEN-LAST:event_jButtonNextActionPerformed

    private void jButtonLastActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonLastActionPerformed
        
        if(jTableConfigurazioneSollecito.getRowCount() != 0)
            jTableConfigurazioneSollecito.getSelectionModel().setSelectionInterval(jTableConfigurazioneSollecito.getRowCount()-1, jTableConfigurazioneSollecito.getRowCount()-1); 
    }//GEN-LAST:event_jButtonLastActionPerformed

    private void jButtonRefreshActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonRefreshActionPerformed
        
        // filtra already calls formatta; the extra call and visualizzazione reapply the formatting
        // and the toolbar state.
        filtra();
        formatta();
        visualizzazione();
    }//GEN-LAST:event_jButtonRefreshActionPerformed

    /**
     * Toggles filter mode. Entering adds an empty search row, enlarges the search pane from 25 to
     * 65 pixels to fit the header and the 30-pixel row, and focuses the first cell. Leaving drops
     * the row, resets the sorter and restores every column filter to match-all.
     */
    private void jButtonFiltraActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonFiltraActionPerformed

        if(!in_filter){
            
            in_filter = true;
            // One empty search cell per column of the search model; the array length follows its
            // two columns.
            String[] a_ric = new String[2];
            a_ric[0] = "";
            a_ric[1] = "";  
            
            csfm.addRow(a_ric);          
            fixedScroll.setViewportView(fixedTable);
            fixedScroll.setPreferredSize(new Dimension(400, 65));
            p.add(fixedScroll, BorderLayout.NORTH);
            p.repaint();
            repaint();
            fixedTable.setCellSelectionEnabled(true);
            fixedTable.changeSelection(0, 0, false, false);
            fixedTable.requestFocus(); 
            
        }else{
            
            in_filter = false;
            
            csfm.deleteRow();
            csfm = new ConfigurazioneSollecitoFixedModel();
            fixedTable.setModel(csfm);
            fixedScroll.setViewportView(fixedTable);
            fixedScroll.setPreferredSize(new Dimension(400, 25));
            sorter.setRowFilter(null);
            // Resetting each entry to "(?i)" keeps the list size equal to the column count, which
            // newFilter's set(col, ...) needs.
            for(int i = 0; i < andFilters.size(); i++){
                RowFilter<ConfigurazioneSollecitoTableModel, Object> rf_local = RowFilter.regexFilter("(?i)", i);
                andFilters.set(i, rf_local);
            }
      
            p.add(fixedScroll, BorderLayout.NORTH);
            p.repaint();
            repaint(); 
        }
        formatta();        
    }//GEN-LAST:event_jButtonFiltraActionPerformed

    /**
     * Works only in filter mode: it removes the sorter filter, puts a fresh empty search row in a
     * new model and rebuilds andFilters with one match-all filter per column of cstm.
     */
    private void jButtonCleanActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonCleanActionPerformed
        
        if(in_filter){
            
            in_filter = true;
            sorter.setRowFilter(null);
            String[] a_ric = new String[2];
            a_ric[0] = "";
            a_ric[1] = "";  
            
            csfm = new ConfigurazioneSollecitoFixedModel();
            fixedTable.setModel(csfm);
            csfm.addRow(a_ric);
            andFilters = new ArrayList< RowFilter< ConfigurazioneSollecitoTableModel, Object>>();
            for (int i = 0 ; i< cstm.getColumnCount(); i++){
                RowFilter<ConfigurazioneSollecitoTableModel, Object> rf_local = RowFilter.regexFilter("(?i)", i);
                andFilters.add(i,rf_local);
            } 
            fixedScroll.setViewportView(fixedTable);
            fixedScroll.setPreferredSize(new Dimension(400, 65));
            p.add(fixedScroll, BorderLayout.NORTH);
            p.repaint();
            repaint();        
        }
        formatta();
    }//GEN-LAST:event_jButtonCleanActionPerformed

    /**
     * Saves the location under this class name, for the constructor to read back.
     */
    private void posizione_finestra(java.awt.event.ComponentEvent evt) {//GEN-FIRST:event_posizione_finestra
        
        ConfigurazioneFinestre.SetPoint(getClass().getName(),this.getLocation());
    }//GEN-LAST:event_posizione_finestra

    /**
     * Saves the size under this class name, for the constructor to read back.
     */
    private void finestra_ridimensionata(java.awt.event.ComponentEvent evt) {//GEN-FIRST:event_finestra_ridimensionata

        ConfigurazioneFinestre.SetDimension(getClass().getName(),this.getSize());
    }//GEN-LAST:event_finestra_ridimensionata
		 

   
    //classe che implementa i vari filtri
    public class TextEditor extends RicercaCellEditor{
         
        /**
         * The last filter built for a column; newFilter also stores it in andFilters at that
         * column.
         */
        RowFilter<ConfigurazioneSollecitoTableModel, Object> rf_local = null;
        
        /**
         * col is the column of the edited search cell. In local mode it rebuilds that column's
         * regex and ANDs all columns; in database mode it reloads from the database with a LIKE on
         * that column only.
         */
        public void newFilter(int col){   
            
            if(!non_tutte_le_righe){
        
                try{
                    // regexFilter matches with find, so "(?i)ric" on column 0 keeps rows whose
                    // name contains "ric" in any case, ANDed with whatever the other columns hold.
                    rf_local = RowFilter.regexFilter("(?i)" + tf.getText(), col);
                    andFilters.set(col, rf_local);
                }catch (PatternSyntaxException e) {
                    Funzioni.inviaBugPerEmail(e);
                    Funzioni.LogStackTrace(e);
                    return;
                }
                rf = RowFilter.andFilter(andFilters);
                sorter.setRowFilter(rf);
                formatta();
            
            }else{
               
                // apici e backslash raddoppiati perché il testo non alteri la query
                String testo = tf.getText().replace("\\", "\\\\").replace("'", "''");
                // " WHERE 1" is always true, so each added condition can start with AND; with
                // O'Neil typed in column 0 the condition becomes nome_sollecito LIKE '%O''Neil%'.
                String where = " WHERE 1";
                if(col == 0 )
                    where = where + " AND nome_sollecito LIKE '%" + testo + "%'";
                if(col == 1 )
                    where = where + " AND testo_sollecito LIKE '%" + testo + "%'";

            
                // Replaces the loaded vector itself, so seleziona's model indices stay aligned
                // with what the table shows.
                insieme_cs.caricamento(where,""); 
                cstm.setDataConfigurazioniSollecito(insieme_cs.vettoreCS);
                formatta();
            }
               
        }
    }
    
   
    /**
     * Translates the selected view row to a model row only in filter mode; otherwise the view
     * index is used as it is. Out-of-range values, including -1 after clearSelection, are ignored.
     */
    public void valueChanged(ListSelectionEvent e){
                       
        int viewRow = jTableConfigurazioneSollecito.getSelectedRow();
        // If no row is selected in filter mode, it keeps this starting value, which the range
        // check below rejects unless the model holds more rows than that.
        int modelRow = 1000000000;
    
        if(in_filter){
        
            if (viewRow >= 0)
                modelRow = jTableConfigurazioneSollecito.convertRowIndexToModel(viewRow);
        }else
            modelRow = viewRow;
        
        if (modelRow <= cstm.getRowCount()-1 && modelRow >= 0)
            seleziona(modelRow);          
    }  
    
    /**
     * A double click loads the clicked row and switches to the detail tab. The row is converted
     * through the main table, the only table this listener is registered on.
     */
    public void mouseClicked(MouseEvent e){

        JTable jtb = (JTable)e.getSource();
         
        if(e.getClickCount()==2){  //Capturar el doble click 
            
			int viewRow = jtb.getSelectedRow();
			int modelRow = 1000000000;
			
			if (in_filter) {
				
				if (viewRow >= 0) modelRow = jTableConfigurazioneSollecito.convertRowIndexToModel(viewRow);

			} else{
				
				modelRow = viewRow;
			}
			// Rejects -1 and the starting value when nothing valid is selected.
			if (modelRow > cstm.getRowCount()-1 || modelRow < 0)
                return;
			
                // A double-click shows the chosen configuration in the Dettagli tab.
                seleziona(modelRow);
                jTabbedPane1.setSelectedIndex(1);
        }
	}
	
    public void mousePressed(MouseEvent e){}
    
    public void mouseReleased(MouseEvent e){}
    
    public void mouseEntered(MouseEvent e){}
    
    public void mouseExited(MouseEvent e){}
    
    public void internalFrameOpened(InternalFrameEvent e){}
    
    /**
     * Clears the open flag on the caller only when its class is exactly MyViaggi or MyBorderaux
     * (getClass() == does not match subclasses), then disposes the frame. Without a caller, this
     * method does nothing.
     */
    public void internalFrameClosing(InternalFrameEvent e){
       
        if(chiamante!=null){

            if(chiamante.getClass()== MyViaggi.class){

            	if(((MyViaggi)chiamante).f_autisti_open)
            		((MyViaggi)chiamante).f_autisti_open = false;
            }
            
            if(chiamante.getClass()== MyBorderaux.class){

            	if(((MyBorderaux)chiamante).f_autisti_open)
            		((MyBorderaux)chiamante).f_autisti_open = false;
            }
            dispose();
        }
    }
    
    public void internalFrameClosed(InternalFrameEvent e){}
    
    public void internalFrameIconified(InternalFrameEvent e){}
    
    public void internalFrameDeiconified(InternalFrameEvent e){}
    
    public void internalFrameActivated(InternalFrameEvent e){}

    public void internalFrameDeactivated(InternalFrameEvent e){}
          
    //variabili di istanza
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
    private JPanel jPanel1;
    private JPanel jPanel3;
    private JPanel jPanelDettaglio;
    private JPanel jPanelElenco;
    private Separator jSeparator1;
    private Separator jSeparator2;
    private Separator jSeparator3;
    private JTabbedPane jTabbedPane1;
    private JTextField jTextId;
    private JTextField jTextNome;
    private JToolBar jToolBar1;
    private JPanel p;
  
}
