/*
 * Shows a window that lists the takings registrations ("corrispettivi") stored in the database for
 * the accounting cause of the first enabled department, and lets the user create new ones for a
 * range of days. Nuovo opens an editing mode, and Avanti then builds one editable row per day in a
 * CorrispettivoTableModel. costruisci turns each row into a Registrazione with PNRiga and PNIva
 * lines, and costruisci_riepilogo fills the summary tab from them. Salva checks the totals and
 * inserts the days that da_salvare accepts. In the list tab, an optional one-row filter table
 * either filters loaded rows by regex or queries the database again.
 */
package tellebex.corrispettivi;

import tellebex.configurazioni.ConfigurazioneFinestre;
import tellebex.configurazioni.Configurazioni;
import tellebex.configurazioni.MyProprietaFrame;
import tellebex.primanota.InsiemePNIva;
import tellebex.primanota.InsiemePNRiga;
import tellebex.primanota.InsiemePartite;
import tellebex.primanota.InsiemeRegistrazioni;
import tellebex.primanota.MyInterrogazioneConti;
import tellebex.primanota.MyRegistrazioni;
import tellebex.primanota.PNIva;
import tellebex.primanota.PNRiga;
import tellebex.primanota.Registrazione;
import tellebex.primanota.Riepilogo;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Point;
import java.awt.event.FocusEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.JFormattedTextField;
import javax.swing.JInternalFrame;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.table.TableRowSorter;

import utils.ClientiFornitoriField;
import utils.ColumnGroup;
import utils.DateField;
import utils.Funzioni;
import utils.FunzioniDate;
import utils.GroupableTableHeader;
import utils.Money;
import utils.MyTrace;
import utils.Performance;
import utils.RicercaCellEditor;
import utils.RicercaCellRenderer;
import utils.TimeFormatter;
import utils.ToolTipHeader;

/**
 * Finestra per la registrazione dei corrispettivi. Visualizza l' elenco delle
 * registrazioni dei corrispettivi e permette di crearne di nuove per un intervallo di date.
 */
public class MyCorrispettivi extends javax.swing.JInternalFrame implements javax.swing.event.ListSelectionListener, MouseListener
    {
    //**********************************************************************
    Registrazione r_selezione; //La registrazione selezionata
    
    /**
     * Toolbar holding Salva and Annulla, built by crea_toolbar; visualizzazione puts it in the
     * NORTH slot instead of jToolBar1 while in_modifica is true.
     */
    javax.swing.JToolBar jToolBarMod;
        
    /**
     * Replaced wholesale by filtra, filtra_uno and TextEditor.newFilter, each passing
     * insieme_r.vettoreRegistrazioni.
     */
    RegistrazioniCorrispettiviTableModel reg_tm; //Il modello della tabella delle registrazioni
    /**
     * seleziona indexes vettoreRegistrazioni with a model row of reg_tm, so this set and the table
     * model must be loaded together.
     */
    InsiemeRegistrazioni insieme_r; //l' insieme delle registrazioni
    /**
     * Scroll pane of jTableRegistro; aggiungi_tabelle creates it with a header view that is never
     * set, so only fixedTable's header shows above the list.
     */
    JScrollPane scroll;
    javax.swing.JTable jTableRegistro; //La tabella con l' elenco delle registrazioni
    /**
     * Model of the filter table shown above the list; the Filtra button adds a row of empty
     * strings that the user edits to filter a column.
     */
    RegistrazioneCorrispettiviFixedModel rfm;
    JScrollPane fixedScroll;
    JTable fixedTable;
    
    /**
     * Shared by the list table and TextEditor; its row filter is the AND of andFilters, or null
     * when no filter is active.
     */
    private  TableRowSorter<RegistrazioniCorrispettiviTableModel> sorter;
    /**
     * Last combined filter built by TextEditor.newFilter and handed to sorter.
     */
    javax.swing.RowFilter<RegistrazioniCorrispettiviTableModel,Object> rf = null;
    /**
     * One filter per column of reg_tm, at the index of that column; the pattern "(?i)" alone
     * matches any text, so a column nobody has typed in lets every row through.
     */
    ArrayList<javax.swing.RowFilter<RegistrazioniCorrispettiviTableModel,Object>> andFilters =  new ArrayList<javax.swing.RowFilter<RegistrazioniCorrispettiviTableModel,Object>>();
  /**
   * Start of the range for new takings; Nuovo sets it to today, and check2 and Avanti read it
   * through fda.gira_data before fda.string_to_date.
   */
  DateField data_dal;
  /**
   * End of the range, included in it: Avanti adds a row for this day after its loop.
   */
  DateField data_al;
  /**
   * Reassigned in the constructor so each DateField gets its own TimeFormatter.
   */
  TimeFormatter mf=null;

  //******************************************************************** Flag utilizzati dalle varie funzioni
    boolean in_filter=false,
            in_modifica=false,
            in_new = false,
            non_tutte_le_righe=false;
    
    //**************************************************** Questi indicano quali frame sono aperti e che informazioni hanno.
    public boolean  f_causali_open = false,
                                   f_fornitori_open = false,
                                   f_clienti_open=false,
                                   f_te_open=false,
                                   f_ba_open = false,
                                   aiuto_riga_analisi = false,
                                   aiuto_riga_c = false;
    //*****************************************************
    
    Funzioni f = new Funzioni();
    /**
     * Date helpers used for every conversion between the shown date text and the stored date text.
     */
    FunzioniDate fda = new FunzioniDate();
    
    
    public JInternalFrame chiamante; //La finestra chiamante
    public int row_chiamante; //La riga selezionata nella finestra chiamante
    /**
     * Model of the Creazione table; it stays null until Avanti builds it, and both check and
     * costruisci read it, so they rely on Avanti having run since Nuovo.
     */
    CorrispettivoTableModel ctm;
    
    public boolean aiuto_iva_a=false;
    public boolean aiuto_cf_open=false;
    
    public boolean f_partite_open = false;
    
    /**
     * Rows of the Riepilogo tab, rebuilt from scratch by each costruisci_riepilogo call.
     */
    Vector vettore_riepilogo;
    public ClientiFornitoriField jTextCF;
    long tempo_di_visualizzazione;  //TEMPO IN MILLISECONDI PER LA VISUALIZZAZIONE
    
    /**
     * Replaced by Nuovo; Avanti stores the enabled departments in it, costruisci iterates them,
     * and header_tebella_corrispettivi takes its column counts from it.
     */
    public ConfigurazioneCorrispettivo config_c;
    /**
     * Last view row handled by valueChanged; it starts at -1 so the first real selection is never
     * taken as a repeat.
     */
    int riga_selezionata_nella_tabella=-1;
    /**
     * Model of jTableRiepilogo, set in the constructor and fed by costruisci_riepilogo.
     */
    RiepilogoCorrispettiviTableModel riepilogo_tm;
    
    /**
     * One Corrispettivo per day of the range, built by Avanti; costruisci uses it only to count
     * rows and reads the values through ctm by row index.
     */
    private  Vector         vettore_corrispettivi;
    /**
     * Registrations built by costruisci, one per day including zero days; Salva walks it and
     * Annulla empties it.
     */
    private  Vector         vettore_registrazioni;
    // data_doc of the days already written by Salva since Nuovo, skipped when saving again.
    private  java.util.Set<String> giorni_salvati = new java.util.HashSet<String>();

    /** A day is saved when its document amount is not zero and no earlier Salva since Nuovo wrote it. */
    private boolean da_salvare(Registrazione r) {
        // With a row total of 0.00 the day is skipped. With 150.00 it is saved once, and Salva
        // then puts its data_doc in giorni_salvati, so a retry after a later insert fails skips
        // it.
        return !r.getImporto_doc().eq(new Money(BigDecimal.ZERO)) && !giorni_salvati.contains(r.getData_doc());
    }

    /**
     * First enabled department loaded by filtra; its cause id restricts the list query, the
     * TextEditor query and the cause loaded by costruisci.
     */
    Reparto reparto;

    /**
     * Costruttore. Crea le tabelle, i campi data e le barre degli strumenti,
     * carica l' elenco delle registrazioni dei corrispettivi e aggiunge la
     * listselectionlistener e il mouse listener alla tabella delle registrazioni.
     */
    public MyCorrispettivi()
        {
        // Start time for the instantiation time logged at the end of the constructor.
        tempo_di_visualizzazione = System.currentTimeMillis();
        Performance perf = new  Performance("ISTANZA MY CORRISPETTIVI");
   
        // Model, registration set and list table exist before initComponents, because
        // aggiungi_tabelle and formatta use them after it.
        reg_tm = new RegistrazioniCorrispettiviTableModel(); 
        insieme_r=new InsiemeRegistrazioni();
        jTableRegistro=new JTable(reg_tm);
  
        // Single selection, so getSelectedRow names the one registration that navigation and
        // double click work on.
        jTableRegistro.setSelectionMode(ListSelectionModel.SINGLE_SELECTION); 
        // mouseClicked opens the registration on a double click.
        jTableRegistro.addMouseListener(this);    
        // The sorter is created here but installed on the table only in aggiungi_tabelle.
        sorter = new TableRowSorter<RegistrazioniCorrispettiviTableModel>(reg_tm);
        // Fills andFilters with one match-all filter per column, so newFilter can set any column's
        // slot with andFilters.set.
        for(int i=0;i<reg_tm.getColumnCount();i++)
            {
            javax.swing.RowFilter<RegistrazioniCorrispettiviTableModel,Object> rf_local =  javax.swing.RowFilter.regexFilter("(?i)", i);
            andFilters.add(i,rf_local);
            }

        // Fixed model created with FIXED_NUM 0; its table resizes all columns together to fit the
        // width.
        rfm=new RegistrazioneCorrispettiviFixedModel();
        rfm.setFIXED_NUM(0);
        fixedTable=new JTable(rfm);
        fixedTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        // Creates p, jPanel2, jTableRiepilogo, jToolBar1 and the tabs; every step below that
        // touches them must follow this call.
        initComponents();
        
        // Replaces the empty DefaultTableModel that initComponents gave jTableRiepilogo.
        config_c = new ConfigurazioneCorrispettivo();
        riepilogo_tm = new RiepilogoCorrispettiviTableModel();
        jTableRiepilogo.setModel(riepilogo_tm);   

        // One constraints object is reused for both date fields; gridx, gridy, anchor and insets
        // are all set again for each field, so no value carries over.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        mf=new TimeFormatter();
        // Placed in column 1, row 2, beside the "Dal Giorno" label, with the same 50-pixel bottom
        // inset as that label.
        data_dal=new DateField(mf);
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.CENTER;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 50, 0); 
        jPanel2.add(data_dal, gridBagConstraints);      
        
        mf=new TimeFormatter();
        // Placed in column 1, row 3, beside the "Al Giorno" label.
        data_al=new DateField(mf);
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.CENTER;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 0);       
        jPanel2.add(data_al, gridBagConstraints);  

        // Empty until costruisci runs, so Salva or Annulla before Avanti finds nothing to save.
        vettore_registrazioni = new Vector<Registrazione>(); 
        // The toolbar is only built here; visualizzazione decides when it is shown.
        crea_toolbar();
        
        // Needs p from initComponents and sorter from above.
        aggiungi_tabelle();
        

            
    // Loads the list and sets reparto, which TextEditor and costruisci read later.
    filtra(); //aggiorna la tabella
    // The listener is added after the first load, so filling the table does not trigger
    // valueChanged.
    ListSelectionModel rowSM = jTableRegistro.getSelectionModel(); 
    rowSM.addListSelectionListener(this);         
    formatta();
    // With in_modifica false this shows jToolBar1 and leaves only the Elenco tab enabled.
    visualizzazione();
    controlla_diritti();
    // Position and size are restored under the class name, with defaults (200,0) and 850x850;
    // componentMoved and componentResized store them back.
    setLocation(ConfigurazioneFinestre.GetPoint(this.getClass().getName(),new Point(200,0)));
    setSize(ConfigurazioneFinestre.GetDimension(this.getClass().getName(),new Dimension(850,850)));
    // Logs the time since tempo_di_visualizzazione was taken at the top of the constructor.
    MyTrace.log.info("PERFORMANCE: Registrazioni ISTANZIATA in="+(System.currentTimeMillis()-tempo_di_visualizzazione)+" millisecondi");
    perf.fine();
    }
    
      private void controlla_diritti()
        {

        }

/**
 * Checks that the cause code stored under the key cc_corrispettivi exists, and closes the window
 * with a message when it does not.
 */
public void verifica_CC()
    {
    try
        {
        tellebex.causali_contabili.CausaleContabile causale_contabile = new tellebex.causali_contabili.CausaleContabile();
        // Configurazioni.getIstanza() is called before the static map Configurazioni.hm is read.
        Configurazioni.getIstanza();
			
	String codice_causale= Configurazioni.hm.get("cc_corrispettivi");

        causale_contabile.seleziona(codice_causale);
        // An empty code after seleziona is taken to mean that no cause with that code was found.
        if(causale_contabile.getCodice().equals(""))
            {
            javax.swing.JOptionPane.showMessageDialog(this,"Creare una causale contabile per i Corrispettivi chiamata 'CORR'. \nCreare nel file di configurazioni la seguente riga:'cc_corrispettivi = CORR'");
            this.dispose();
            }
        }catch(Exception e)
            {
            MyTrace.log.severe("ECCEZIONE su MyCorrispettivi.verifica_CC(): "+e);
            Funzioni.inviaBugPerEmail(e);
		    Funzioni.LogStackTrace(e);
            };
    }
   
    /**
     * Builds jToolBarMod with Salva and Annulla wired to their handlers; any failure, such as a
     * missing icon resource, is logged and reported.
     */
    private void crea_toolbar()
        {
        try
            {
            jToolBarMod = new javax.swing.JToolBar();
            javax.swing.JButton jButtonSalva = new javax.swing.JButton();
            jButtonSalva.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/document-save-as.png"))); // NOI18N
            jButtonSalva.setText("Salva");
            jButtonSalva.setFocusable(true);
            jButtonSalva.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
            jButtonSalva.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt)
                    {
                    jButtonSalvaActionPerformed(evt);
                    }
                });

            jToolBarMod.add(jButtonSalva);

            javax.swing.JButton jButtonAnnulla = new javax.swing.JButton();
            jButtonAnnulla.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/edit-undo.png"))); // NOI18N
            jButtonAnnulla.setText("Annulla");
            jButtonAnnulla.setFocusable(true);
            jButtonAnnulla.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
            jButtonAnnulla.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt)
                    {
                    jButtonAnnullaActionPerformed(evt);
                    }
                });
            jToolBarMod.add(jButtonAnnulla);   
            
            
            }catch(Exception e)
            {
            MyTrace.log.severe("ECCEZIONE su MyCorrispettivi.crea_toolbar(): "+e);
            Funzioni.inviaBugPerEmail(e);
		    Funzioni.LogStackTrace(e);
            }
        }    
   
    private void aggiungi_tabelle()
        {
        try
            {
            // setColumnHeaderView is overridden with an empty body, so jTableRegistro's header
            // never appears in this scroll pane; the same columns are labelled by fixedTable in
            // fixedScroll above it.
            scroll =  new JScrollPane(jTableRegistro) 
                {
                         @Override
                         public void setColumnHeaderView(java.awt.Component view)
                                 {
                                 }
                };

        // The list has no horizontal bar of its own; it scrolls sideways through the listener on
        // fixedScroll's bar below.
        scroll.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER); 

        fixedScroll =  new JScrollPane(fixedTable);
        // The fixed table keeps a vertical bar at all times, and the unpainted bar below takes the
        // same width as a real one, so the two tables get the same viewport width and their
        // columns line up.
        fixedScroll.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        fixedScroll.setPreferredSize(new java.awt.Dimension(400, 25));

        // Sostituisce la barra verticale con una che non viene disegnata
        JScrollBar bar = fixedScroll.getVerticalScrollBar();
        JScrollBar dummyBar = new JScrollBar()
                    {
                        public void paint(java.awt.Graphics g){	}
                    };

        dummyBar.setPreferredSize(bar.getPreferredSize()); 
        fixedScroll.setVerticalScrollBar(dummyBar);

        // bar1 is final because the anonymous listener reads it.
        final JScrollBar bar1 = scroll.getHorizontalScrollBar();
        JScrollBar bar2 = fixedScroll.getHorizontalScrollBar();

        // Moving the fixed table's horizontal bar moves the list by the same value, keeping both
        // tables scrolled together.
        bar2.addAdjustmentListener(new java.awt.event.AdjustmentListener()
                        {
                            @Override
                            public void adjustmentValueChanged(java.awt.event.AdjustmentEvent e)
                                {
                                bar1.setValue(e.getValue());
                                }
                        });  
            // The auto-created sorter is replaced at once by sorter, so all filtering goes through
            // the shared sorter and andFilters.
            jTableRegistro.setModel(reg_tm);
            jTableRegistro.setAutoCreateRowSorter(true);
            jTableRegistro.setRowSorter(sorter);
            jTableRegistro.setFillsViewportHeight(true);
            // The list fills the centre of p and the filter table sits above it.
            p.add(scroll,java.awt.BorderLayout.CENTER);
            p.add(fixedScroll,java.awt.BorderLayout.NORTH);

            }catch(Exception e)
            {
            MyTrace.log.severe("ECCEZIONE su MyCorrispettivi.aggiungi_tabelle(): "+e);
            Funzioni.inviaBugPerEmail(e);
		    Funzioni.LogStackTrace(e);
            }
        }
    
    private void azzera()
        {
        
        }

    /**
     * Metodo a seconda del flag in_modifica abilita le varie componenti della finestra.
     */    
    public void visualizzazione()
        {
        try
            {
            // Edit mode swaps in Salva/Annulla and disables the Elenco tab (index 0). Otherwise it
            // restores jToolBar1, enables Elenco and disables Nuovo, Creazione and Riepilogo
            // (1–3). Removing a toolbar that is not in the pane changes nothing, so the method can
            // run in either state.
            if(in_modifica)
                {
                this.getContentPane().remove(jToolBar1);
                this.getContentPane().add(jToolBarMod,java.awt.BorderLayout.NORTH);
                jTabbedPane1.setEnabledAt(0, false);
                }
            else
                {
                this.getContentPane().remove(jToolBarMod);
                this.getContentPane().add(jToolBar1,java.awt.BorderLayout.NORTH);
                jTabbedPane1.setEnabledAt(0, true);
                jTabbedPane1.setEnabledAt(1, false);
                jTabbedPane1.setEnabledAt(2, false);
                jTabbedPane1.setEnabledAt(3, false);
                }
            // Needed after adding or removing a toolbar, or the content pane keeps its old layout
            // on screen.
            this.getContentPane().validate();
            this.getContentPane().repaint();
            }catch(Exception e)
                {
                MyTrace.log.severe("ECCEZIONE su MyCorrispettivi.visualizzazione(): "+e);
                Funzioni.inviaBugPerEmail(e);
		        Funzioni.LogStackTrace(e);
                }
        }
    
    /**
     * Si occupa di formattare le tabelle impostando renderer, editor e intestazioni.
     */    
    public void formatta()
        {
        // Called again after each refresh, filter toggle and save, so the renderers, editors and
        // headers below are set on whatever models the tables have at that moment.
        try {
            jTableRegistro.setDefaultRenderer(Object.class, new utils.GenericTableRenderer());
            fixedTable.setRowHeight(30);
            // Cells of the filter row are edited with TextEditor, whose newFilter applies the text
            // to the list.
            fixedTable.setDefaultEditor(String.class,new TextEditor());
            fixedTable.setDefaultRenderer(Object.class,new RicercaCellRenderer());       
            javax.swing.table.JTableHeader h = fixedTable.getTableHeader(); 
            h.setResizingAllowed(false);	

            jTableCreazione.setRowHeight(27);
            // The Creazione table edits cells with TextIVAEditor, whose hooks have empty bodies.
            jTableCreazione.setDefaultEditor(Object.class,new TextIVAEditor());
            jTableCreazione.setDefaultRenderer(Object.class,new RicercaCellRenderer()); 
            // Gives both list tables new tooltip headers on every formatta call.
            header_tebella();
        }catch(Exception e)
        {
        MyTrace.log.severe("ECCEZIONE su MyCorrispettivi.formatta(): "+e);
        Funzioni.inviaBugPerEmail(e);
        Funzioni.LogStackTrace(e);
        }
	
 
}
   
   /**
    * Columns are looked up by header text; if riepilogo_tm has no column with one of these names,
    * getColumn throws, the rest of the widths are left unset and the error is logged.
    */
   public void formatta_riepilogo()
        {
        try
            {
            jTableRiepilogo.setDefaultRenderer(Object.class, new RiepilogoCorrispettiviTableRenderer());

            javax.swing.table.TableColumn c;
            c=jTableRiepilogo.getColumn("Conto");
            c.setPreferredWidth(120);
            c.setMaxWidth(120);

            c=jTableRiepilogo.getColumn("Data Registrazione");
            c.setPreferredWidth(100);
            c.setMaxWidth(100);

            c=jTableRiepilogo.getColumn("IVA");
            c.setPreferredWidth(60);
            c.setMaxWidth(60);

            c=jTableRiepilogo.getColumn("Dare");
            c.setPreferredWidth(90);
            c.setMaxWidth(90);

            c=jTableRiepilogo.getColumn("Avere");
            c.setPreferredWidth(90);
            c.setMaxWidth(90);

            c=jTableRiepilogo.getColumn("Imponibile");
            c.setPreferredWidth(90);
            c.setMaxWidth(90);
            }catch(Exception e)
                {
                MyTrace.log.severe("ECCEZIONE su MyCorrispettivi.formatta_riepilogo(): "+e);
                Funzioni.inviaBugPerEmail(e);
		Funzioni.LogStackTrace(e);
                }
        }
   
    public void header_tebella()
            {
            try
                {    
                // Tooltips follow the column order of the list tables, one per column; the same
                // array serves both tables.
                String[] toolTipStr = new String[]{"Data Documento", "Numero Documento","Codice Causale Contabile","Numero Registrazione","Data Registrazione", "Importo", "Codice Cliente/Fornitore","Ragione Sociale Cliente/Fornitore"};

                javax.swing.table.JTableHeader h;

                ToolTipHeader header1 = new ToolTipHeader(jTableRegistro.getColumnModel());
                ToolTipHeader header2 = new ToolTipHeader(fixedTable.getColumnModel());
                header1.setToolTipStrings(toolTipStr);
                header2.setToolTipStrings(toolTipStr);
                fixedTable.setTableHeader(header2);
                jTableRegistro.setTableHeader(header1);

                // Column resizing is turned off on both headers, which keeps the two tables'
                // widths from drifting apart.
                h = jTableRegistro.getTableHeader();
                h.setResizingAllowed(false);
                h = fixedTable.getTableHeader();
                h.setResizingAllowed(false);
                }catch(Exception e)
                    {};
            }
                
    /**
     * Groups the Creazione columns under two titles: column 0 (the day) stays ungrouped, columns
     * 1..n go under "Reparti" where n is the number of department columns, and the following
     * columns up to three before the end of ottieni_colonne_tutte go under "Incassi". With 3
     * departments and a list of 8, Reparti gets 1–3 and Incassi gets 4–5.
     */
    public void header_tebella_corrispettivi()
        {
        try 
            {
            javax.swing.table.TableColumnModel cm = jTableCreazione.getColumnModel();

            ColumnGroup g_name = new ColumnGroup("Reparti");
            ColumnGroup g_lang = new ColumnGroup("Incassi");
 
            for(int i=1;i<config_c.ottieni_colonne_reparti().size()+1;i++)
                g_name.add(cm.getColumn(i));

            for(int i=config_c.ottieni_colonne_reparti().size()+1;i<config_c.ottieni_colonne_tutte().size()-2;i++)
                g_lang.add(cm.getColumn(i));

            GroupableTableHeader header = new GroupableTableHeader(cm);
            header.addColumnGroup(g_name);
            header.addColumnGroup(g_lang);
            jTableCreazione.setTableHeader(header);
            header.setResizingAllowed(false);
            } 
            catch (Exception e)
            {
            MyTrace.log.severe("Eccezione in MyCorrispettivi.header_tabella_corrispettivi():" + e);
            System.out.println("Eccezione in MyCorrispettivi.header_tabella_corrispettivi()");
            }

        } 
 
    /**
     * Metodo che si occupa di recuperare i dati dalla base dati.
     */
    public void filtra()
        {
        try
            {
            
            // Loads the enabled departments and takes the first; with none, elementAt(0) throws,
            // the catch logs it, reparto stays as it was and the list is not reloaded.
            InsiemeReparti insieme = new InsiemeReparti();
            String query1 = "Select * from conf_reparti WHERE abilita='1'";
	    insieme.caricamento(query1);   
            reparto=(Reparto)insieme.vettoreReparti.elementAt(0);
            // Only registrations whose accounting cause is that department's cause are listed.
            String where=" WHERE conf_causale_contabile.idcausale_contabile='"+reparto.getId_cc()+"' ";
        
            // Newest documents first; with righe_ricerca at 500 the query gains "LIMIT 0,500", and
            // 0 means no limit.
            String order_by = "  ORDER BY data_doc DESC ";
            if(Configurazioni.righe_ricerca!=0)order_by+=" LIMIT 0,"+Configurazioni.righe_ricerca;
            insieme_r.caricamento_veloce(where, order_by);
            
            reg_tm.setDataRegistro(insieme_r.vettoreRegistrazioni);
            // Reaching the limit means the list may be cut short, so TextEditor filters by
            // querying the database instead of filtering only the loaded rows.
            if(!(Configurazioni.righe_ricerca==0) && insieme_r.vettoreRegistrazioni.size()>=Configurazioni.righe_ricerca)non_tutte_le_righe=true;
            }catch(Exception e)
                {
                MyTrace.log.severe("ECCEZIONE su MyCorrispettivi.filtra(): "+e);
                Funzioni.inviaBugPerEmail(e);
		Funzioni.LogStackTrace(e);
                }
        }
    
    /**
     * Metodo che si occupa di recuperare i dati dalla base dati.
     */
    public void filtra_uno(int id)
        {
        try
            {
            // Replaces the whole list with the one registration whose idregistro matches.
            String where=" WHERE idregistro="+id;
            insieme_r.caricamento_veloce(where, "");
            reg_tm.setDataRegistro(insieme_r.vettoreRegistrazioni);
            }catch(Exception e)
                {
                MyTrace.log.severe("ECCEZIONE su MyCorrispettivi.filtra_uno(): "+e);
                Funzioni.inviaBugPerEmail(e);
		Funzioni.LogStackTrace(e);
                }
        }
    
    
    /**
     * Apre la registrazione della riga indicata nella finestra delle registrazioni.
     */
    public void seleziona(int row)
        {
        try
            {
            MyTrace.log.info("SELEZIONATA RIGA:>");
            
            // row is a model index into insieme_r.vettoreRegistrazioni, as mouseClicked passes it;
            // an index out of range throws and is logged.
            r_selezione=new Registrazione();
            r_selezione=(Registrazione)insieme_r.vettoreRegistrazioni.elementAt(row);
            // The registration opens in a new MyRegistrazioni window; if that window reports
            // itself closed right after construction, nothing is added to the desktop.
            MyRegistrazioni oggetto = new MyRegistrazioni();
            if (oggetto.isClosed())
                return;
            this.getDesktopPane().add(oggetto);
            oggetto.setVisible(true);
            oggetto.moveToFront();
            // Loading happens after the window is shown, by registration id.
            oggetto.filtra_uno(r_selezione.getIdregistro());
            }catch(Exception e)
                {
                MyTrace.log.severe("ECCEZIONE su MyCorrispettivi.seleziona(): "+e);
                Funzioni.inviaBugPerEmail(e);
		Funzioni.LogStackTrace(e);
                }
       }
        
    
    public void riempi_campi()
        {
        visualizzazione();
        }
    
    
    /**
     * Builds vettore_registrazioni from the current Creazione table, one registration per row,
     * then rebuilds the summary; it needs ctm, vettore_corrispettivi, reparto and config_c's
     * department set from Avanti.
     */
    private void costruisci()
        {
        try
            {
            // riga walks ctm's rows in step with vettore_corrispettivi; progressivo counts the
            // registrations of this pass that da_salvare accepts.
            int riga=0;
            int progressivo=0;
            
            // The iterator only counts the days; every value is read through ctm.getValueAt(riga,
            // ...).
            java.util.Iterator i_corrispettivi = vettore_corrispettivi.iterator();
            vettore_registrazioni =new Vector<Registrazione>(); 
            
            while(i_corrispettivi.hasNext())
                {
                
                // The cause, with its detail rows, is loaded again for every day from the
                // department chosen by filtra.
                tellebex.causali_contabili.CausaleContabile cc= new tellebex.causali_contabili.CausaleContabile();
                cc.seleziona(reparto.getId_cc());   
                cc.seleziona_dettagli();

                Registrazione registrazione = new Registrazione();
                
                // Column 0 holds the day as shown; fda.gira_data turns it into the data_doc form
                // that is stored and compared in giorni_salvati.
                String data_doc_it=ctm.getValueAt(riga, 0).toString();
                System.out.println("_"+data_doc_it+"_");
                String data_doc=fda.gira_data(data_doc_it);
                String anno_doc = fda.anno(data_doc);
                String anno_prot =  anno_doc;
                // The registration date and its year are today's, while the document and protocol
                // year come from the day being registered.
                String data_reg =  fda.dataCorrente();
                String anno_reg =  fda.anno(fda.dataCorrente());
                // Number of the next registration for the current year. It is read once per day
                // before anything is saved, so progressivo counts the days of this pass that will
                // be saved before this one.
                int num_reg = f.ultima_registrazione(Integer.parseInt(anno_reg)) + 1 + progressivo;
                
                // Example: with last number 120 in the registration year and two earlier days of
                // this pass to be saved, num_reg is 123.
                registrazione.setAnno_reg(Integer.valueOf(anno_reg));
                registrazione.setData_doc(data_doc);
                registrazione.setData_reg(data_reg);
            
                registrazione.setCc(cc);
                registrazione.setCodice_causale_contabile(cc.getCodice());
                registrazione.setId_causale_contabile(cc.getId());

                // Takings have no document number, and tipo_cf is set to "N".
                registrazione.setNum_doc("");
                registrazione.setNum_reg(num_reg);

                registrazione.setTipo_cf("N");

                registrazione.setRi(cc.getReg_iva());
            
                // A fresh configuration is read only for the column count; the value at column
                // count minus one in this row becomes importo_doc, which da_salvare compares with
                // zero.
                ConfigurazioneCorrispettivo c = new ConfigurazioneCorrispettivo();
                
                registrazione.setNote("Corrispettivo del "+data_doc_it);
                int colonna=c.ottieni_dimensione_colonne();
                registrazione.setImporto_doc(new Money(ctm.getValueAt(riga,colonna-1).toString()));
                
                registrazione.setRi(cc.getReg_iva());
                registrazione.setId_registro_iva(cc.getId_registro_iva());
                System.out.println("Vediamo se si vede il registro iva"+cc.getReg_iva().getCodice());
    		// Protocol numbers follow the same scheme as num_reg: with last protocol 41 in this
    		// IVA register for the year and progressivo 2, the day gets 44.
    		int ultima_protoc_fatto = cc.getTm().getContatore().ultimo_protocollo_iva(Integer.parseInt(anno_reg),cc.getId_registro_iva());

                registrazione.setProtocollo_iva(ultima_protoc_fatto+1+progressivo);
                // Empty line sets are created before the loops below add to them.
                registrazione.setInsieme_righe(new InsiemePNRiga());
                registrazione.setInsieme_iva(new InsiemePNIva());
                registrazione.setInsieme_p(new InsiemePartite());

               
                // One revenue line and one VAT line per enabled department; contatore_reparti
                // starts at 1 because column 0 is the day, so the k-th department reads column k.
                // The set's order must match the department columns built by Avanti.
                java.util.Iterator i_r = config_c.getInsiemeReparti().vettoreReparti.iterator();
                int contatore_reparti = 1;

                while(i_r.hasNext())
                    {
                    // This local reparto hides the field of the same name inside this loop.
                    Reparto reparto = (Reparto)i_r.next();
                    
                    PNRiga pnr = new PNRiga();
                    pnr.setId_conto(reparto.getId_conto_5());
                    pnr.setData_doc(data_doc);
                    pnr.setFine_competenza(data_doc);
                    pnr.setInizio_competenza(data_doc);
                    pnr.setR(registrazione);
                    // The department's gross amount for the day, VAT included.
                    Money totale = new Money(ctm.getValueAt(riga,contatore_reparti).toString());

                    tellebex.iva.Aliquota a = new tellebex.iva.Aliquota();
                    String w = "where idAliquota= "+reparto.getId_aliquota()+" ";
                    a.seleziona(w);
                    Money aliquota_iva = new Money(a.getAliquota());
                    MyTrace.log.info("ALIQUOTA="+aliquota_iva.toString());

                    // Takes the VAT out of the gross amount: 122.00 at rate 22 gives an imponibile
                    // of 100.00 and imposta 22.00. Imposta is computed as the difference, so
                    // imponibile plus imposta always equals totale whatever the rounding.
                    Money imponibile = totale.div(1+aliquota_iva.div(100).getDoubleValue());
                    MyTrace.log.info("IMPORTO_IMPONIBILE="+imponibile.toString());

                    Money imposta = totale.minus(imponibile);
                    MyTrace.log.info("IMPOSTA="+imposta.toString());
                    
                    pnr.setImporto(imponibile);
                    // Segno 2 lands in the Avere column in costruisci_riepilogo, which puts only
                    // segno 1 in Dare.
                    pnr.setSegno(2);

                    registrazione.getInsieme_righe().vettoreRPN.add(pnr);

                    // The VAT line carries the gross amount, the tax and the net amount, and posts
                    // to the cause's VAT account and register.
                    PNIva pni = new PNIva();
                    pni.setAnno(Integer.valueOf(anno_doc));
                    pni.setId_aliquota(reparto.getId_aliquota());
                    pni.setId_conto(cc.getId_conto_iva());
                    pni.setImporto_riga(totale);
                    pni.setImposta(imposta);

                    pni.setId_registro_iva(cc.getId_registro_iva());
                    pni.setImponibile(totale.minus(imposta));
                    pni.setSegno(2);
                    pni.setR(registrazione);

                    registrazione.getInsieme_iva().vettoreIVAPN.add(pni);

                    contatore_reparti++;
                    }

                // After the department lines comes one line per detail row of the cause, reading
                // the next columns in turn: with 3 departments the first cause row reads column 4.
                // The cause rows must therefore be in the same order as the cash columns, and the
                // sign comes from each cause row.
                java.util.Iterator i_cr = cc.getInsieme_righe().vettoreCCRighe.iterator();
                
                while(i_cr.hasNext())
                    {
                    tellebex.causali_contabili.CausaleContabileRiga ccr = (tellebex.causali_contabili.CausaleContabileRiga)i_cr.next();

                    PNRiga pnr = new PNRiga();
                    pnr.setId_conto(ccr.getId_conto());
                    pnr.setData_doc(data_doc);
                    pnr.setDocumento("");
                    pnr.setFine_competenza(data_doc);
                    pnr.setInizio_competenza(data_doc);
                    pnr.setR(registrazione);
                    Money importo = new Money(ctm.getValueAt(riga,contatore_reparti).toString());

                   pnr.setImporto(importo);
                   pnr.setSegno(ccr.getSegno());

                   registrazione.getInsieme_righe().vettoreRPN.add(pnr);

                   contatore_reparti++;
                   }
                // Every day is kept, zero days included, but only days that da_salvare accepts
                // move progressivo, so saved registrations get consecutive numbers.
                vettore_registrazioni.add(registrazione);
                if(da_salvare(registrazione))progressivo++;
                // The iterator is advanced only to count the days; riga tracks the matching table
                // row.
                i_corrispettivi.next();
                riga++;
                }

            // The summary is rebuilt from scratch after every construction.
            costruisci_riepilogo();
            } catch (Exception e)
                {
                MyTrace.log.severe("ECCEZIONE su MyCorrispettivi.costruisci(): " + e);
                Funzioni.inviaBugPerEmail(e);
                Funzioni.LogStackTrace(e);
                }
    }
   
    public void costruisci_riepilogo()
        {
       
        try
            {
           MyTrace.log.info("Sto facendo costruisci_riepilogo()");
           // For each registration, one summary row per VAT line (its tax minus imposta_ind) and
           // one per accounting line, then a "Totale" row.
           vettore_riepilogo = new Vector();

           java.util.Iterator i_r = vettore_registrazioni.iterator();
           while(i_r.hasNext()) 
               {
               Registrazione registrazione = (Registrazione)i_r.next();
               
               // Registrations without a VAT set, or with an empty one, add no VAT rows.
               if(!(registrazione.getInsieme_iva()==null) && !(registrazione.getInsieme_iva().vettoreIVAPN.isEmpty()))
                    {
                    java.util.Iterator i = registrazione.getInsieme_iva().vettoreIVAPN.iterator();
                    while(i.hasNext())
                        {
                        PNIva pni = new PNIva();
                        pni = (PNIva)i.next();
                        Riepilogo r_temp = new Riepilogo();
                        r_temp.setConto(pni.getC().getConto());     
                        r_temp.setCodice_cf("");
                        r_temp.setDescrizione_conto(pni.getC().getDescrizione());
                        r_temp.setCodice_aliquota(pni.getA().getCodice());
                        // Segno 1 goes to Dare; any other sign goes to Avere.
                        if (pni.getSegno()==1)
                            {
                            r_temp.setDare(pni.getImposta().minus(pni.getImposta_ind()));
                            r_temp.setAvere(new Money(BigDecimal.ZERO));
                            }
                        else
                            {
                            r_temp.setDare(new Money(BigDecimal.ZERO));
                            r_temp.setAvere(pni.getImposta().minus(pni.getImposta_ind()));
                            }
                        r_temp.setImponibile(pni.getImponibile());
                        vettore_riepilogo.add(r_temp);
                        }
                    }
                
                // Accounting lines show their amount in Dare or Avere by the same sign rule, with
                // a zero imponibile.
                if(!(registrazione.getInsieme_righe()==null) && !(registrazione.getInsieme_righe().vettoreRPN.isEmpty()))
                    {
                    java.util.Iterator i = registrazione.getInsieme_righe().vettoreRPN.iterator();
                    while(i.hasNext())
                        {
                        PNRiga pnr = new PNRiga();
                        pnr = (PNRiga)i.next();
                        Riepilogo r_temp = new Riepilogo();
                        r_temp.setConto(pnr.getC().getConto());
                        r_temp.setCodice_cf("");
                        r_temp.setDescrizione_conto(pnr.getC().getDescrizione());
                        r_temp.setCodice_aliquota("");
                        if (pnr.getSegno()==1)
                            {
                            r_temp.setDare(pnr.getImporto());
                            r_temp.setAvere(new Money(BigDecimal.ZERO));
                            }
                        else
                            {
                            r_temp.setDare(new Money(BigDecimal.ZERO));
                            r_temp.setAvere(pnr.getImporto());                      
                            }
                        r_temp.setImponibile(new Money(BigDecimal.ZERO));
                        vettore_riepilogo.add(r_temp);
                        }
                    }
               // The total row holds a fixed label in the Conto column and the document date in
               // the codice_cf column.
               Riepilogo r_tot=new Riepilogo();      
               r_tot.setConto("Data Corrispettivo");
               r_tot.setCodice_cf(""+registrazione.getData_docIt());
               r_tot.setDescrizione_conto("Totale");
               r_tot.setCodice_aliquota("");
               java.util.Iterator i = vettore_riepilogo.iterator();
               Money dare = new Money(BigDecimal.ZERO);
               Money avere = new Money(BigDecimal.ZERO);
               Money imponibile = new Money(BigDecimal.ZERO);
                        
               while(i.hasNext())
                    {
                    Riepilogo r_temp = (Riepilogo)i.next();
                    if(!(r_temp.getDescrizione_conto().equals("Totale")))
                        {
                        dare= dare.plus(r_temp.getDare());
                        avere= avere.plus(r_temp.getAvere());
                        // Imponibile is assigned, not summed, so it ends with the value of the
                        // last row visited.
                        imponibile = r_temp.getImponibile();
                        }
                    else 
                        {
                        dare= dare.minus(r_temp.getDare());
                        avere= avere.minus(r_temp.getAvere());
                        imponibile = r_temp.getImponibile();
                        }
                    }
               r_tot.setDare(dare);
               r_tot.setAvere(avere);
               r_tot.setImponibile(imponibile);
               vettore_riepilogo.add(r_tot);
                        
               }
            // Shows the rows and sets the column widths again, since a new data set may rebuild
            // the columns.
            riepilogo_tm.setDataRiepilogo(vettore_riepilogo);
            formatta_riepilogo();
            MyTrace.log.info("fine costruisci_riepilogo()");
            }catch(Exception e)
                    {
                    MyTrace.log.severe("ECCEZIONE su MyCorrispettivi.costruisci_riepilogo(): "+e);
                    Funzioni.inviaBugPerEmail(e);
		Funzioni.LogStackTrace(e);
                    }
 
        }
    
    private void costruisci_scadenze()
        {
        
        }
    
    /**
     * For each day in ctm.cache, sums the department amounts and the cash amounts, and requires
     * both sums and the day's total to be equal. Example: departments 80+40, cash 100+20 and total
     * 120 pass; a total of 125 fails. The first failing day shows its figures and stops the check
     * with false.
     */
    private boolean check()
        {
        for(int i=0;i<ctm.cache.size();i++)
            {
            Corrispettivo c = (Corrispettivo)ctm.cache.elementAt(i);
            
            java.util.Iterator i_reparti = c.getIncasso_reparti().iterator();
            Money somma_depositi= new Money(BigDecimal.ZERO) ;
            Money somma_reparti = new Money(BigDecimal.ZERO) ;
            Money totale= new Money(BigDecimal.ZERO) ;

            while(i_reparti.hasNext())
                {
                somma_reparti=somma_reparti.plus(new Money(i_reparti.next().toString()));
                }
            
            java.util.Iterator i_depositi = c.getDeposito_cassa().iterator();
            while(i_depositi.hasNext())
                {
                somma_depositi=somma_depositi.plus(new Money(i_depositi.next().toString()));
                }
            
            totale = c.getTotale_giorno();
            // The same message is shown whichever pair differs, listing all three figures.
            if(!somma_reparti.eq(somma_depositi))
                {
                javax.swing.JOptionPane.showMessageDialog(this, "Le somme in data "+c.getData_corrispettivo()+" non tornano:\nSomma Reparti = "+somma_reparti+" \n"+"Somma Depositi = "+somma_depositi+" \n"+"Totale = "+totale);
                return false;
                }
            if(!somma_reparti.eq(totale))
                {
                javax.swing.JOptionPane.showMessageDialog(this, "Le somme in data "+c.getData_corrispettivo()+" non tornano:\nSomma Reparti = "+somma_reparti+" \n"+"Somma Depositi = "+somma_depositi+" \n"+"Totale = "+totale);
                return false;
                }
            if(!somma_depositi.eq(totale))
                {
                javax.swing.JOptionPane.showMessageDialog(this, "Le somme in data "+c.getData_corrispettivo()+" non tornano:\nSomma Reparti = "+somma_reparti+" \n"+"Somma Depositi = "+somma_depositi+" \n"+"Totale = "+totale);
                return false;
                }
            }
        return true;
        }
    
    private boolean check2()
        {
        // Both dates are read as typed, turned round with fda.gira_data and parsed.
        java.util.Date da = fda.string_to_date(fda.gira_data(this.data_dal.getText()));
        java.util.Date a = fda.string_to_date(fda.gira_data(this.data_al.getText()));
        // Controllo dell' ordine delle date prima di scorrere i giorni dell' intervallo
        if(da!=null && a!=null && da.after(a))
            {
            javax.swing.JOptionPane.showMessageDialog(this,"La prima data non deve essere seguente alla seconda!");
            return false;
            }
        // Walks the range one day at a time, from the first date, asking f.controlla_data whether
        // takings already exist on that day; the first match shows the date and returns false.
        boolean trovato = false;
        int anno = Integer.valueOf(fda.anno(fda.date_to_string(da)));
        int giorno = Integer.valueOf(fda.giorno(fda.date_to_string(da)));
        int mese = Integer.valueOf(fda.mese(fda.date_to_string(da)));
        while(!trovato)
            {

            // Each day is rebuilt from the year, month and day counters, and the loop ends only
            // when the rebuilt date equals the end date.
            java.util.Date nuovo = fda.string_to_date(anno+"-"+mese+"-"+giorno);
            trovato = f.controlla_data(fda.date_to_string(nuovo));
            if(trovato)
                {
                javax.swing.JOptionPane.showMessageDialog(this,"E' già presente nel database un corrispettivo con data "+fda.gira_data(fda.date_to_string(nuovo)));
                return false;
                }
            if(a.equals(nuovo))break;
            giorno++;
            }
        return true;
        }

    
    public void aiuto_iva(int row,int col)
        {
        
        }
     
   public void aiuto_riga(int row,int col)
            {
            
            }
    
     
     public void focus_riga(int row,int col)
            {
            
            }
    

    
    
    /**
     * This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jToolBar1 = new javax.swing.JToolBar();
        jButtonNuovo = new javax.swing.JButton();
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
        jScrollPane6 = new javax.swing.JScrollPane();
        jPanelElenco = new javax.swing.JPanel();
        p = new javax.swing.JPanel();
        jScrollPane7 = new javax.swing.JScrollPane();
        jPanelNuovo = new javax.swing.JPanel();
        jPanel2 = new javax.swing.JPanel();
        jLabelDataDa = new javax.swing.JLabel();
        jLabelDataAl = new javax.swing.JLabel();
        jButtonProcedi = new javax.swing.JButton();
        jLabel35 = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        jPanelCreazione = new javax.swing.JPanel();
        jPanel3 = new javax.swing.JPanel();
        jPanel7 = new javax.swing.JPanel();
        jScrollPane9 = new javax.swing.JScrollPane();
        jTableCreazione = new javax.swing.JTable(ctm);
        jPanel1 = new javax.swing.JPanel();
        jPanel8 = new javax.swing.JPanel();
        jScrollPane4 = new javax.swing.JScrollPane();
        jTableRiepilogo = new javax.swing.JTable();

        setClosable(true);
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("Contabilità \\ Registrazione Corrispettivi");
        setPreferredSize(new java.awt.Dimension(822, 700));
        addInternalFrameListener(new javax.swing.event.InternalFrameListener() {
            public void internalFrameActivated(javax.swing.event.InternalFrameEvent evt) {
            }
            public void internalFrameClosed(javax.swing.event.InternalFrameEvent evt) {
                finestra_chiusa(evt);
            }
            public void internalFrameClosing(javax.swing.event.InternalFrameEvent evt) {
            }
            public void internalFrameDeactivated(javax.swing.event.InternalFrameEvent evt) {
            }
            public void internalFrameDeiconified(javax.swing.event.InternalFrameEvent evt) {
            }
            public void internalFrameIconified(javax.swing.event.InternalFrameEvent evt) {
            }
            public void internalFrameOpened(javax.swing.event.InternalFrameEvent evt) {
            }
        });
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
        jButtonStampa.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonStampaActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonStampa);

        getContentPane().add(jToolBar1, java.awt.BorderLayout.NORTH);

        jTabbedPane1.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                jTabbedPane1StateChanged(evt);
            }
        });

        jPanelElenco.setLayout(new java.awt.BorderLayout());

        p.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        p.setLayout(new java.awt.BorderLayout());
        jPanelElenco.add(p, java.awt.BorderLayout.CENTER);

        jScrollPane6.setViewportView(jPanelElenco);

        jTabbedPane1.addTab("Elenco", jScrollPane6);

        jPanelNuovo.setBackground(new java.awt.Color(255, 255, 255));
        jPanelNuovo.setAutoscrolls(true);
        jPanelNuovo.setLayout(new java.awt.BorderLayout());

        jPanel2.setLayout(new java.awt.GridBagLayout());

        jLabelDataDa.setText("Dal Giorno");
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 50, 0);
        jPanel2.add(jLabelDataDa, gridBagConstraints);

        jLabelDataAl.setText("Al Giorno");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        jPanel2.add(jLabelDataAl, gridBagConstraints);

        jButtonProcedi.setText("Avanti");
        jButtonProcedi.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonProcediActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.insets = new java.awt.Insets(110, 100, 100, 100);
        jPanel2.add(jButtonProcedi, gridBagConstraints);

        jLabel35.setBackground(new java.awt.Color(153, 153, 153));
        jLabel35.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11)); // NOI18N
        jLabel35.setText("Selezionare l'intervallo di date su cui effettuare la registrazione dei corrispettivi");
        jLabel35.setOpaque(true);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 5;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 0, 50, 0);
        jPanel2.add(jLabel35, gridBagConstraints);

        jPanelNuovo.add(jPanel2, java.awt.BorderLayout.CENTER);

        jScrollPane7.setViewportView(jPanelNuovo);

        jTabbedPane1.addTab("Nuovo", jScrollPane7);

        jPanelCreazione.setBackground(new java.awt.Color(255, 255, 255));
        jPanelCreazione.setAutoscrolls(true);
        jPanelCreazione.setLayout(new java.awt.BorderLayout());

        jPanel3.setLayout(new java.awt.BorderLayout());

        jPanel7.setLayout(new java.awt.BorderLayout());

        jScrollPane9.setMaximumSize(new java.awt.Dimension(100, 200));
        jScrollPane9.setPreferredSize(new java.awt.Dimension(250, 300));

        jTableCreazione.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        jTableCreazione.setDragEnabled(true);
        jTableCreazione.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                jTableCreazioneFocusLost(evt);
            }
        });
        jScrollPane9.setViewportView(jTableCreazione);

        jPanel7.add(jScrollPane9, java.awt.BorderLayout.CENTER);

        jPanel1.setLayout(new java.awt.GridBagLayout());
        jPanel7.add(jPanel1, java.awt.BorderLayout.LINE_END);

        jPanel3.add(jPanel7, java.awt.BorderLayout.CENTER);

        jPanelCreazione.add(jPanel3, java.awt.BorderLayout.CENTER);

        jScrollPane1.setViewportView(jPanelCreazione);

        jTabbedPane1.addTab("Creazione", jScrollPane1);

        jPanel8.setLayout(new java.awt.BorderLayout());

        jTableRiepilogo.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        jScrollPane4.setViewportView(jTableRiepilogo);

        jPanel8.add(jScrollPane4, java.awt.BorderLayout.CENTER);

        jTabbedPane1.addTab("Riepilogo", jPanel8);

        getContentPane().add(jTabbedPane1, java.awt.BorderLayout.CENTER);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * In creation mode it checks the totals, rebuilds the registrations and inserts them;
     * otherwise it only checks and rebuilds before going back to the list.
     */
    private void jButtonSalvaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonSalvaActionPerformed
        MyTrace.log.info("PRIMANOTA SALVA RICHIESTO");
        
        
        if(in_new)
           {
           if(check())
               {
               costruisci();
               java.util.Iterator i_r = vettore_registrazioni.iterator();
               boolean test = true;
               
               // Stops at the first registration whose insert fails; entries saved before it
               // remain saved and are skipped when saving again.
               while(i_r.hasNext()&& test)
               {
               Registrazione r =(Registrazione)i_r.next();
               // Days with a zero document amount, or already written by an earlier Salva, are
               // skipped, so an unfilled day in the range is not recorded.
               if(da_salvare(r)){test=r.inserisciRegistrazione(true);if(test)giorni_salvati.add(r.getData_doc());}
               }
            // On success the window leaves edit mode and reloads the list. On failure it stays in
            // creation mode on the Creazione tab (index 2), so a new Salva retries only the days
            // not yet written.
            if(test)
                {
                in_new=false;
                in_modifica=false;
                filtra();
                formatta();
                visualizzazione();
                jTabbedPane1.setSelectedIndex(0);
                }
            else
                {
                javax.swing.JOptionPane.showMessageDialog(this,"E' stato rilevato un errore nella query!\nRicontrollare i dati inseriti e tentare nuovamente il salvataggio");
                jTabbedPane1.setSelectedIndex(2);
                }
               }
           }
        else
            {
            // Outside creation mode nothing is inserted: the registrations are rebuilt and the
            // list is reloaded.
            if(check())
                {
                costruisci();
                in_modifica=false;
                filtra();
                formatta();
                visualizzazione();
                jTabbedPane1.setSelectedIndex(0);
                }
            }
        MyTrace.log.info("PRIMANOTA SALVA EFFETTUATO");
    }//GEN-LAST:event_jButtonSalvaActionPerformed

    private void jButtonAnnullaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonAnnullaActionPerformed
        MyTrace.log.info("PRIMANOTA ANNULLA RICHIESTO");
        
        // Only a YES answer discards; NO, Cancel or closing the dialog keep the current edits.
        int res=javax.swing.JOptionPane.showConfirmDialog(this, "Abbandonare le modifiche?");
        if(res==javax.swing.JOptionPane.YES_OPTION)
            {
            in_modifica=false;
            if(in_new)
                {
                // Built registrations are dropped only for a new entry; giorni_salvati stays as it
                // is until the next Nuovo clears it.
                vettore_registrazioni = new Vector();
                in_new=false;
                }
            visualizzazione();
            jTabbedPane1.setSelectedIndex(0);
            } 
        MyTrace.log.info("PRIMANOTA ANNULLA EFFETTUATO");
    }//GEN-LAST:event_jButtonAnnullaActionPerformed

    private void jTextCFKeyPressed(java.awt.event.KeyEvent evt) {//GEN-LAST:event_jTextCFKeyPressed
             
    }//GEN-LAST:event_jTextCFKeyPressed

    private void jTextjTablePNRigheLost(java.awt.event.FocusEvent evt) {//GEN-LAST:event_jTextjTablePNRigheLost
            
    }//GEN-LAST:event_jTextjTablePNRigheLost

    private void jTextCFFocusLost(java.awt.event.FocusEvent evt) {//GEN-LAST:event_jTextCFFocusLost
  
    }//GEN-LAST:event_jTextCFFocusLost

    /**
     * Starts a new entry: the set of saved days is cleared, so numbering and skipping start
     * afresh, and both dates default to today.
     */
    private void jButtonNuovoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonNuovoActionPerformed
        MyTrace.log.info("PRIMANOTA NUOVO RICHIESTO ***************************************************************************");
        in_new=true;
        giorni_salvati.clear();
        jTableRegistro.getSelectionModel().clearSelection();
        // Nuovo (index 1) is enabled by hand here, because visualizzazione in edit mode only
        // disables Elenco and leaves the other tabs as they are.
        jTabbedPane1.setEnabledAt(1, true);
        jTabbedPane1.setSelectedIndex(1);
        
        data_dal.setText(fda.dataCorrenteIt());
        data_al.setText(fda.dataCorrenteIt());
        
        in_modifica=true;
        jTabbedPane1.setSelectedIndex(1);
        // A fresh configuration, so Avanti later stores its enabled departments in a new object.
        config_c=new ConfigurazioneCorrispettivo();
        visualizzazione();
        MyTrace.log.info("PRIMANOTA NUOVO APERTO*****************************************************************************");
    }//GEN-LAST:event_jButtonNuovoActionPerformed

    private void jButtonFormActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonFormActionPerformed
        // Wait cursor while the properties window is created and shown at (200,0).
        this.setCursor(new java.awt.Cursor(Cursor.WAIT_CURSOR));
        MyProprietaFrame oggetto = new MyProprietaFrame();
        this.getDesktopPane().add(oggetto);
        oggetto.setLocation(200, 0);
        oggetto.setVisible(true);
        oggetto.moveToFront();
        this.setCursor(new java.awt.Cursor(Cursor.DEFAULT_CURSOR));
    }//GEN-LAST:event_jButtonFormActionPerformed

    private void jButtonFirstActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonFirstActionPerformed
        // Navigation works on view rows, so it follows the current sort and filter.
        if(!(jTableRegistro.getRowCount()==0))this.jTableRegistro.getSelectionModel().setSelectionInterval(0, 0);
    }//GEN-LAST:event_jButtonFirstActionPerformed

    private void jButtonPreviousActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonPreviousActionPerformed
        try
            {
            // Moves up only when a row below the first is selected.
            if(jTableRegistro.getSelectedRow()>0)
                if(!(reg_tm.getRowCount()==0))this.jTableRegistro.getSelectionModel().setSelectionInterval(jTableRegistro.getSelectedRow()-1, jTableRegistro.getSelectedRow()-1);
            }catch(Exception err)
                {
                MyTrace.log.severe("RAGGIUNTO PRIMO");
                err.printStackTrace();
                }
    }//GEN-LAST:event_jButtonPreviousActionPerformed

    private void jButtonNextActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonNextActionPerformed
       // With no selection getSelectedRow is -1, so Next selects the first row when the table has
       // any.
       try
           {
        // Stops at the last row shown.
        if(jTableRegistro.getSelectedRow()<jTableRegistro.getRowCount()-1)this.jTableRegistro.getSelectionModel().setSelectionInterval(jTableRegistro.getSelectedRow()+1, jTableRegistro.getSelectedRow()+1);
           }catch(Exception err)
                {
                MyTrace.log.severe("RAGGIUNTO ULTIMO");
                err.printStackTrace();
                }
    }//GEN-LAST:event_jButtonNextActionPerformed

    private void jButtonLastActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonLastActionPerformed
        // Selects the last view row when the table is not empty.
        if(!(jTableRegistro.getRowCount()==0))this.jTableRegistro.getSelectionModel().setSelectionInterval(jTableRegistro.getRowCount()-1, jTableRegistro.getRowCount()-1);
    }//GEN-LAST:event_jButtonLastActionPerformed

    /**
     * Reloads from the database and sets formatting and toolbars again.
     */
    private void jButtonRefreshActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonRefreshActionPerformed
        filtra();
        formatta();
        visualizzazione();
    }//GEN-LAST:event_jButtonRefreshActionPerformed

    private void jButtonFiltraActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonFiltraActionPerformed
        // Turning the filter on adds one empty row of seven cells, enlarges the filter area from
        // 25 to 65 pixels to show it, and puts the caret in the first cell.
        if(!in_filter)
            {
            MyTrace.log.info("FILTRO INSERITO");
            in_filter=true;
            String[] a_ric = {"","","","","","",""};
            rfm.addRow(a_ric);
            fixedScroll.setViewportView(fixedTable);
                    fixedScroll.setPreferredSize(new java.awt.Dimension(400, 65));
                    p.add(fixedScroll,java.awt.BorderLayout.NORTH);
            p.repaint();
            this.repaint();
            fixedTable.setCellSelectionEnabled(true);
            fixedTable.changeSelection(0, 0, false, false);
            fixedTable.requestFocus();
            }
        else
            {
            MyTrace.log.info("FILTRO DISINSERITO");
            in_filter=false;
            // Turning it off drops the row, installs a new empty model, removes the sorter's
            // filter and resets every column filter to match-all.
            rfm.deleteRow();
            rfm = new RegistrazioneCorrispettiviFixedModel();
            fixedTable.setModel(rfm);
            fixedScroll.setViewportView(fixedTable);
            fixedScroll.setPreferredSize(new java.awt.Dimension(400, 25));
            sorter.setRowFilter(null);
            for(int i=0;i<andFilters.size();i++)
                {
                javax.swing.RowFilter<RegistrazioniCorrispettiviTableModel,Object> rf_local = javax.swing.RowFilter.regexFilter("(?i)",i);
                andFilters.set(i,rf_local);
                }
            p.add(fixedScroll,java.awt.BorderLayout.NORTH);
            p.repaint();
            this.repaint();
            }
        // Runs after either branch, so the renderers, editor and headers are set again on the
        // current fixed model.
        formatta();
    }//GEN-LAST:event_jButtonFiltraActionPerformed

    private void jButtonCleanActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonCleanActionPerformed
        // Acts only while the filter is on: gives an empty filter row, a new list of match-all
        // column filters and no sorter filter.
        if(in_filter)
            {
            in_filter=true;
            sorter.setRowFilter(null);
            String[] a_ric = {"","","","","","",""}; 
            rfm = new RegistrazioneCorrispettiviFixedModel();
            fixedTable.setModel(rfm);
            rfm.addRow(a_ric);
            andFilters =  new ArrayList<javax.swing.RowFilter<RegistrazioniCorrispettiviTableModel,Object>>();
            for(int i=0;i<reg_tm.getColumnCount();i++)
                {
                javax.swing.RowFilter<RegistrazioniCorrispettiviTableModel,Object> rf_local =  javax.swing.RowFilter.regexFilter("(?i)", i);
                andFilters.add(i,rf_local);
                }
            fixedScroll.setViewportView(fixedTable);
            fixedScroll.setPreferredSize(new java.awt.Dimension(400, 65));
            p.add(fixedScroll,java.awt.BorderLayout.NORTH);
            p.repaint();
            this.repaint();
            }
        formatta();
    }//GEN-LAST:event_jButtonCleanActionPerformed

    private void jButtonStampaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonStampaActionPerformed
        // Opens the print window for takings at (200,0).
        MyStampaCorrispettivi oggetto = new MyStampaCorrispettivi();
        this.getDesktopPane().add(oggetto);
        oggetto.setLocation(200, 0);
        oggetto.setVisible(true);
        oggetto.moveToFront();
    }//GEN-LAST:event_jButtonStampaActionPerformed

    private void posizione_finestra(java.awt.event.ComponentEvent evt) {//GEN-FIRST:event_posizione_finestra
        // Stores the window position under the class name each time it moves, for the constructor
        // to restore.
        ConfigurazioneFinestre.SetPoint(this.getClass().getName(),this.getLocation());
    }//GEN-LAST:event_posizione_finestra

    private void finestra_ridimensionata(java.awt.event.ComponentEvent evt) {//GEN-FIRST:event_finestra_ridimensionata
        ConfigurazioneFinestre.SetDimension(this.getClass().getName(),this.getSize());
    }//GEN-LAST:event_finestra_ridimensionata

    private void finestra_chiusa(javax.swing.event.InternalFrameEvent evt) {//GEN-FIRST:event_finestra_chiusa

        try{
        // Tells a MyInterrogazioneConti caller that this window is closed; with no caller set, the
        // NullPointerException is swallowed by the empty catch.
        if(this.chiamante.getClass()==MyInterrogazioneConti.class)((MyInterrogazioneConti)chiamante).f_pn_open=false;    
           }catch(Exception e){};
    }//GEN-LAST:event_finestra_chiusa

    private void jTabbedPane1StateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_jTabbedPane1StateChanged
        try
            {
            // In edit mode, opening Creazione (2) or Riepilogo (3) rebuilds the registrations and
            // summary from the current table values; exceptions are ignored.
            if(in_modifica)if(jTabbedPane1.getSelectedIndex()==2||jTabbedPane1.getSelectedIndex()==3)costruisci();
            }catch(Exception e){}
    }//GEN-LAST:event_jTabbedPane1StateChanged

    private void jButtonProcediActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonProcediActionPerformed

        // Runs only when the range is in order and no day of it already has takings.
        if(check2())
            {
            // Example: 2 department columns and 2 cash columns give Giorno, R1, R2, C1, C2, Totale
            // Giorno, with max_reparti 3 and max_incassi and max_totale both 5.
            ConfigurazioneCorrispettivo c = new ConfigurazioneCorrispettivo();
            Vector nomi_colonne = new Vector();
            Vector colonne_reparti = new Vector();
            colonne_reparti= c.ottieni_colonne_reparti();

            Vector colonne_incassi = new Vector();
            colonne_incassi= c.ottieni_colonne_cassa();

            nomi_colonne.add("Giorno");
            java.util.Iterator i=colonne_reparti.iterator();
            while(i.hasNext())
                {
                nomi_colonne.add(i.next().toString());
                }

            java.util.Iterator y=colonne_incassi.iterator();
            while(y.hasNext())
                {
                nomi_colonne.add(y.next().toString());
                }
            nomi_colonne.add("Totale Giorno");
            
            String[] array_colonne = new String[nomi_colonne.size()];
            for(int ii=0;ii<nomi_colonne.size();ii++)
                {
                array_colonne[ii] = ""+nomi_colonne.elementAt(ii);
                }
            
            int max_reparti = colonne_reparti.size()+1;
            int max_incassi = max_reparti+colonne_incassi.size();
            int max_totale= max_incassi;
            
            // Enables Creazione and Riepilogo and moves to Creazione.
            jTabbedPane1.setEnabledAt(2, true);
            jTabbedPane1.setSelectedIndex(2);
            jTabbedPane1.setEnabledAt(3, true);
            
            vettore_corrispettivi = new Vector(); 
            
            java.util.Date dal = fda.string_to_date(fda.gira_data(this.data_dal.getText()));
            java.util.Date al = fda.string_to_date(fda.gira_data(this.data_al.getText()));
            
            // The loop adds one day per step from the start date up to the day before the end
            // date; the block after it adds the end date, so a range of one day gives one row.
            java.util.Date cursore = new java.util.Date();
            cursore=dal;
            int dim_colonne = c.ottieni_dimensione_colonne();
            int dim_cassa= c.ottieni_dimensione_cassa();
            int dim_reparti = c.ottieni_dimensione_reparti();
            while(!cursore.equals(al))
                {
                Corrispettivo temp = new Corrispettivo(c, dim_colonne,dim_reparti,dim_cassa);
                java.util.ArrayList vettore_reparti = new java.util.ArrayList();
                java.util.ArrayList vettore_incassi = new java.util.ArrayList();
                // Each day starts with a zero amount for each cash column and each department
                // column.
                java.util.Iterator ii=colonne_incassi.iterator(); while(ii.hasNext()){vettore_incassi.add(new Money(BigDecimal.ZERO));ii.next();}
                java.util.Iterator iii=colonne_reparti.iterator();while(iii.hasNext()){vettore_reparti.add(new Money(BigDecimal.ZERO));iii.next();}
                
                int anno = Integer.valueOf(fda.anno(fda.date_to_string(cursore)));
                int giorno = Integer.valueOf(fda.giorno(fda.date_to_string(cursore)));
                int mese = Integer.valueOf(fda.mese(fda.date_to_string(cursore)));
                                                       
                // The day is stored in display form, the form costruisci reads back from column 0.
                java.util.Date nuovo = fda.string_to_date(anno+"-"+mese+"-"+giorno);
                temp.setData_corrispettivo(fda.gira_data(fda.date_to_string(nuovo)));
                temp.setDeposito_cassa(vettore_incassi);
                temp.setIncasso_reparti(vettore_reparti);
                   
                vettore_corrispettivi.add(temp);
                System.out.println(temp.getData_corrispettivo());
                giorno++;
                nuovo = fda.string_to_date(anno+"-"+mese+"-"+giorno);
                cursore = nuovo;
                }
            
            Corrispettivo temp = new Corrispettivo(c,dim_colonne,dim_reparti,dim_cassa);
                java.util.ArrayList vettore_reparti = new java.util.ArrayList();
                java.util.ArrayList vettore_incassi = new java.util.ArrayList();
                java.util.Iterator ii=colonne_incassi.iterator(); while(ii.hasNext()){vettore_incassi.add(new Money(BigDecimal.ZERO));ii.next();}
                java.util.Iterator iii=colonne_reparti.iterator();while(iii.hasNext()){vettore_reparti.add(new Money(BigDecimal.ZERO));iii.next();}
                temp.setData_corrispettivo(fda.gira_data(fda.date_to_string(al)));
                temp.setDeposito_cassa(vettore_incassi);
                temp.setIncasso_reparti(vettore_reparti);
                vettore_corrispettivi.add(temp);
                
            // costruisci pairs the k-th department of this set with column k, so it must list the
            // enabled departments in the same order as ottieni_colonne_reparti.
            tellebex.corrispettivi.InsiemeReparti insieme_re = new tellebex.corrispettivi.InsiemeReparti();
            String query_seleziona_reparti = "SELECT * FROM conf_reparti WHERE abilita=1";
            insieme_re.caricamento(query_seleziona_reparti);
            config_c.setInsiemeReparti(insieme_re);
            
                
            // The column limits, names and the zero lists of the last day built go to the new
            // model, which then receives all the days.
            ctm = new CorrispettivoTableModel(max_incassi,max_reparti,max_totale,colonne_reparti,colonne_incassi,vettore_reparti,vettore_incassi,array_colonne);
            ctm.setDataCorrispettivo(vettore_corrispettivi);
            jTableCreazione.setModel(ctm);
            javax.swing.table.TableColumn cc;
            // Columns are found by header text, so these names must match the ones in
            // array_colonne.
            cc=jTableCreazione.getColumn("Giorno");
            cc.setPreferredWidth(90);
            cc.setMaxWidth(90);

            cc=jTableCreazione.getColumn("Totale Giorno");
            cc.setPreferredWidth(95);
            cc.setMaxWidth(95);
            formatta_riepilogo();
            
            visualizzazione();

            
            
            }
            
    }//GEN-LAST:event_jButtonProcediActionPerformed

    private void jTableCreazioneFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_jTableCreazioneFocusLost
        
        
        
    }//GEN-LAST:event_jTableCreazioneFocusLost

   
    /**
     * Starts a MyRegistrazioni window on the event thread.
     */
    public static void main(String args[]) {
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                new MyRegistrazioni().setVisible(true);
            }
        });
    }

    // Raddoppia apici e barre del testo cercato prima di inserirlo nei LIKE della query
    private static String escape_sql(String s)
        {
        // Null passes through. Backslashes are doubled before quotes, so the doubled quotes are
        // not escaped again: a'b\c becomes a''b\\c.
        if(s==null)return null;
        return s.replace("\\", "\\\\").replace("'", "''");
        }

    /**
     * Editor of the filter row; newFilter restricts the list by the typed text in column col.
     */
    public class TextEditor extends RicercaCellEditor
        {
        javax.swing.RowFilter<RegistrazioniCorrispettiviTableModel,Object> rf_local =  null;
        public void newFilter(int col)
            {
            // When the whole list is loaded, filtering happens on the loaded rows only; otherwise
            // the database is queried.
            if(!non_tutte_le_righe)
                {
                
                try  
                    { 
                    // The text is used as a case-insensitive regex found anywhere in the cell, so
                    // "03/2" keeps rows whose cell contains it. An invalid pattern such as "(" is
                    // reported and leaves the filters unchanged.
                    rf_local =  javax.swing.RowFilter.regexFilter("(?i)" + tf.getText(), col);
                    andFilters.set(col,rf_local);
                    } 
                catch (java.util.regex.PatternSyntaxException e) 
                    {
                    Funzioni.inviaBugPerEmail(e);
                    Funzioni.LogStackTrace(e);
                    return; 
                    }
                // A row stays visible only if it matches the filter of every column.
                rf =  javax.swing.RowFilter.andFilter(andFilters);
                sorter.setRowFilter(rf);                
                formatta();
                }
            else
                {
                // Each call starts from the cause condition alone, so only the column being edited
                // restricts the query; columns 6 and above add no condition.
                String where=" WHERE conf_causale_contabile.idcausale_contabile='"+reparto.getId_cc()+"' ";

                if (col==0)
                    {
                    
                    where += " AND (data_doc LIKE '%" + escape_sql(tf.getText()) + "%'";
                    // The text is also tried as a turned-round date, so either date form finds the
                    // row; if the conversion throws, only the literal match is kept.
                    try{where += "  or data_doc LIKE '%" + escape_sql(fda.gira_data(tf.getText())) + "%'";}catch(Exception e){};
                    where += ")";
                    }
                
                if (col==1)where += " AND (num_doc LIKE '%" + escape_sql(tf.getText()) + "%' or data_doc LIKE '" + escape_sql(tf.getText())+ "%')";
		
                if (col==2)where += " AND conf_causale_contabile.codice LIKE '%" + escape_sql(tf.getText())+ "%'";
		
                if (col==3)where += " AND (num_reg LIKE '%" + escape_sql(tf.getText())+ "%' or anno_reg LIKE '%" + escape_sql(tf.getText()) + "%')";
		
                if (col==4)
                    {
                    
                    where += "  AND (data_reg LIKE '%" + escape_sql(tf.getText()) + "%'";
                    try{where += "  or data_reg LIKE '%" + escape_sql(f.gira_stringa_data(tf.getText())) + "%'";}catch(Exception e){};
                    where += ")";
                    }
		
                if (col==5)where += "  AND importo_doc LIKE '%" + escape_sql(tf.getText())+ "%'";

                    
                // righe_ricerca is non-zero here, since non_tutte_le_righe is set only when it is,
                // so the limit is a real one; results come oldest first.
                String order_by = " ORDER BY data_doc ASC LIMIT 0,"+Configurazioni.righe_ricerca;
                insieme_r.caricamento_veloce(where, order_by);
                reg_tm.setDataRegistro(insieme_r.vettoreRegistrazioni);
                formatta();
                }
            }
        }
    
    /**
     * Cell editor of the Creazione table; both hooks have empty bodies, so editing adds no help
     * window or focus action.
     */
    public class TextIVAEditor extends utils.TextInsertEditor
        {
            

        public void chiama_aiuto(String col_row)
            {


            }
            
        public void azione_focus_lost(String col_row)
            {
            
            }
    }
    
     public class TextRigaEditor extends utils.TextInsertEditor
        {
            

        public void chiama_aiuto(String col_row)
            {

            }
            
        public void azione_focus_lost(String col_row)
            {
            
            }
    }
    
     public class TextPartitaEditor extends utils.TextInsertEditor
        {
            

        public void chiama_aiuto(String col_row)
            {

            }
         
        /**
         * DateField whose focusLost is overridden with an empty body.
         */
        class DateFieldLocal extends DateField
            {
            
            public DateFieldLocal(JFormattedTextField.AbstractFormatter formatter)
                {
                super(formatter);
                }
            
            public void focusLost(FocusEvent e)
                {
            }
            
        }
          
    }
/**
 * Override dell' interfaccia chiamata alla selezione di una linea della tabella.
 */
@Override
public void valueChanged(ListSelectionEvent e)
    {
    
    // Acts only when the selected view row differs from the last one handled.
    int viewRow = jTableRegistro.getSelectedRow();
    if(riga_selezionata_nella_tabella!=viewRow)
        {
        riga_selezionata_nella_tabella = viewRow;
        long tempo_di_visualizzazione = System.currentTimeMillis();   
    
        try
            {                
            int modelRow;
            // A sentinel far beyond any row count, so the range test fails unless a real index
            // replaces it.
            modelRow=1000000000;
            // With the filter on, the view row is converted to a model row; with it off, the view
            // row is used as the model row.
            if(in_filter)
                if (viewRow >= 0)
                    {

                    try
                        {
                        modelRow = jTableRegistro.convertRowIndexToModel(viewRow);
                        }catch(Exception err)
                            {
                            MyTrace.log.severe("valueChanged() viewrow >=0  ECCEZIONE");
                            err.printStackTrace();
                            Funzioni.inviaBugPerEmail(err);
		                    Funzioni.LogStackTrace(err);
                            }
                    }
                    else
                        {
                        }
            else
                modelRow=viewRow;

            if((modelRow<=(reg_tm.getRowCount()-1))&& modelRow>=0)
                 {
                }
            }catch(Exception err)
                {
                MyTrace.log.severe("valueChanged(ListSelectionEvent) errore presunto negli indici");
                err.printStackTrace();
                Funzioni.inviaBugPerEmail(err);
		        Funzioni.LogStackTrace(err);
                }
                // Logged at fine level, the time spent handling this selection.
                MyTrace.log.fine("PERFORMANCE: Selezionata Riga in="+(System.currentTimeMillis()-tempo_di_visualizzazione)+" millisecondi");
    
        }
}

@Override
public void mouseClicked(MouseEvent e)
    {
    // Only double clicks open a registration; single clicks are handled through valueChanged.
    if(e.getClickCount()==2)
        {
        int viewRow = jTableRegistro.getSelectedRow();
        int modelRow;
        modelRow=1000000000;
        // Same index conversion as valueChanged: a filtered view row 3 that maps to model row 17
        // opens seleziona(17), and an unselected table (-1) opens nothing.
        if(in_filter)
            {
            if (viewRow >= 0)
                {
                modelRow = jTableRegistro.convertRowIndexToModel(viewRow);
                }
                else
                    {
                    }
                }
        else
            modelRow=viewRow;

        if((modelRow<=(reg_tm.getRowCount()-1))&& modelRow>=0)seleziona(modelRow);
        }
    }

/**
 * Interfaccia riferita alla premuta del mouse
 * @param e 
 */
@Override
public void mousePressed(MouseEvent e)
    {

    }

@Override
public void mouseReleased(MouseEvent e)
    {

    }

@Override
public void mouseEntered(MouseEvent e)
    {

    }

@Override
public void mouseExited(MouseEvent e)
    {

    }




    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jButtonClean;
    private javax.swing.JToggleButton jButtonFiltra;
    private javax.swing.JButton jButtonFirst;
    private javax.swing.JButton jButtonForm;
    private javax.swing.JButton jButtonLast;
    private javax.swing.JButton jButtonNext;
    private javax.swing.JButton jButtonNuovo;
    private javax.swing.JButton jButtonPrevious;
    private javax.swing.JButton jButtonProcedi;
    private javax.swing.JButton jButtonRefresh;
    private javax.swing.JButton jButtonStampa;
    private javax.swing.JLabel jLabel35;
    private javax.swing.JLabel jLabelDataAl;
    private javax.swing.JLabel jLabelDataDa;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel7;
    private javax.swing.JPanel jPanel8;
    private javax.swing.JPanel jPanelCreazione;
    private javax.swing.JPanel jPanelElenco;
    private javax.swing.JPanel jPanelNuovo;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane4;
    private javax.swing.JScrollPane jScrollPane6;
    private javax.swing.JScrollPane jScrollPane7;
    private javax.swing.JScrollPane jScrollPane9;
    private javax.swing.JToolBar.Separator jSeparator1;
    private javax.swing.JToolBar.Separator jSeparator2;
    private javax.swing.JToolBar.Separator jSeparator3;
    private javax.swing.JTabbedPane jTabbedPane1;
    /**
     * Public, unlike the other generated fields.
     */
    public javax.swing.JTable jTableCreazione;
    private javax.swing.JTable jTableRiepilogo;
    private javax.swing.JToolBar jToolBar1;
    private javax.swing.JPanel p;
    // End of variables declaration//GEN-END:variables
   }
