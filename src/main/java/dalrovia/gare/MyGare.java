/*
 * Shows tender records (gare) in an internal desktop window with two tabs: a list (Elenco) and a
 * detail form (Generale). The constructor checks the GARE_VISUALIZZA permission, loads the
 * protocol and tender categories into combo models, builds the form and calls filtra to fill
 * GareTableModel from the database. Selecting a row goes through valueChanged, seleziona and
 * riempi_campi to copy one Gara into the fields. Nuovo and Modifica set in_new or in_modifica,
 * visualizzazione enables the fields and swaps the toolbars, and Salva runs check, costruisci and
 * then inserisci or modifica before reloading the list. A fixed table above the list carries the
 * column headers and, in filter mode, a row of search cells whose TextEditor filters either in
 * memory or by a new database query. When another window opened this one through chiamante, a
 * double click hands the chosen gara back to it and closes this frame.
 */
package dalrovia.gare;

import dalrovia.commesse.MyEdilCommesse;

import tellebex.MyDesktopWindow;
import tellebex.commesse.Commessa;
import tellebex.configurazioni.ConfigurazioneFinestre;
import tellebex.configurazioni.Configurazioni;
import tellebex.configurazioni.MyProprietaFrame;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.regex.PatternSyntaxException;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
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
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumn;
import javax.swing.table.TableRowSorter;

import magazzino.richieste_offerte.MyMagazzinoRO;

import protocollo.MyStampaProtocollo;
import protocollo.RegistrazioneProtocollo;
import protocollo.categorie.CategoriaProtocollo;
import protocollo.categorie.InsiemeCategorieProtocollo;

import utils.ClientiFornitoriField;
import utils.DateField;
import utils.Funzioni;
import utils.FunzioniDate;
import utils.GenericTableRenderer;
import utils.Money;
import utils.MyComboBoxModel;
import utils.MyTrace;
import utils.Performance;
import utils.Quantita;
import utils.RicercaCellEditor;
import utils.RicercaCellRenderer;
import utils.TimeFormatter;
import utils.ToolTipHeader;

/**
 * The frame is its own listener for row selection on jTableGare, for mouse clicks on that table
 * and for its own frame events; all three are registered in the constructor.
 */
public class MyGare  extends javax.swing.JInternalFrame
                       implements ListSelectionListener, MouseListener,InternalFrameListener
{
     String civetta_permessi;
     /**
      * Permission names that belong to this window; size_diritti holds their count, which is 3,
      * and has to be changed together with the array when a name is added or removed.
      */
     public static int size_diritti=3;
     public static String array_diritti[]={"GARE_VISUALIZZA","GARE_MODIFICA","GARE_MENU_VISUALIZZA"};
   
    /**
     * Edit-mode toolbar with Salva and Annulla, built by crea_toolbar. visualizzazione puts it in
     * the NORTH slot of the content pane in place of jToolBar1 while in_modifica is true, and
     * swaps it back afterwards.
     */
    JToolBar jToolBarMod;
    
    
    /**
    * Oggeto Row Table Model
    */
    GareTableModel gtm;
    /**
    * Insieme delle gare caricate
    */
    InsiemeGare insieme_g;
    
    /**
    * scroll Panel della TABELLA ROW
    */
    JScrollPane scroll;
    /**
    * TABELLA ROW
    */
    JTable jTableGare;
    
    /**
    * FIXED Table Model
    */
    GareFixedModel gfm;
    /**
    * scroll Panel della FIXED TABLE ROW
    */
    JScrollPane fixedScroll;
    /**
    * fixed TABELLA ROW
    */
    JTable fixedTable;
    
    /**
    * oggetto che contiene la data (per i calendari)
    */
    DateFieldLocal data_registrazione;
    

    /**
    * oggetto che contiene la data (per i calendari)
    */
    DateField data_scadenza;
    
    /**
    * oggetto che contiene la data di affidamento della gara, (per i calendari)
    */
    DateField data_affidamento;
    
   /** 
    * Sorter di tabella
    */ 
    private TableRowSorter<GareTableModel> sorter;
   
   /**
   * Filtro di riga
   */
   RowFilter<GareTableModel,Object> rf=null;
   /**
   * Vettore che mappa i filtri di riga per un filtro di tipo AND
   */
   ArrayList<RowFilter<GareTableModel,Object>> andFilters = new ArrayList<RowFilter<GareTableModel,Object>>();

   /**
   * FLAG impostato ad uno se sono in modalità di FILTRO
   */
    boolean in_filter = false;
    
   /**
   * FLAG impostato ad uno se sono in modalità di modifica
   */
    boolean in_modifica = false;

    /**
   * FLAG impostato ad uno se sono in modalità di inserimento di una nuova gara
   */
    boolean in_new = false;
    
     /**
      * Mirrors jCheckAti. jCheckAtiStateChanged sets it, and visualizzazione reads it: the ATI
      * fields follow in_modifica only while it is true and stay disabled otherwise.
      */
     boolean in_ati = false;
     
     /**
      * Mirrors the awarded state. riempi_campi sets it from the loaded gara and
      * jCheckAffidataActionPerformed sets it on a user click. visualizzazione uses it to gate the
      * award date and commessa fields.
      */
     boolean affidata = false;
   
   
    /**
     * Set by filtra when a capped load returns at least righe_ricerca rows, so the list may hold
     * only part of the table. TextEditor then searches the database instead of filtering in
     * memory, and leaving filter mode reloads the list. Nothing in this class sets it back to
     * false, so once set it stays true while the window lives.
     */
    boolean non_tutte_le_righe = false;


    /**
    * Oggeto GARA di appoggio
    */
    public Gara g_selezione;
    
    /**
     * Helper instances. f supplies protocol numbers and the id lookups used by costruisci. fda
     * supplies today's date text, the year of a date and the gira_data conversion applied before
     * dates are stored.
     */
    Funzioni f = new Funzioni();
    FunzioniDate fda=new FunzioniDate();
    
   /**
   * Puntatore all'oggento che ha aperto questa finestra
   */
   public JInternalFrame chiamante;
   
   public int row_chiamante;
   
   /**
   *flag di stato che indica se la finestra di ricerca del cliente e' aperta
   */
   public boolean f_committente_open=false;
   /**
   *flag di stato che indica se la finestra di ricerca del A.T.I. e' aperta
   */
   public boolean f_ati_open=false;
   
   /**
    * Customer/supplier code fields, created in the constructor as the local subclasses further
    * down. On focus loss they resolve the typed code and fill the description label next to them.
    */
   public ClientiFornitoriField jTextCommittente;
   public ClientiFornitoriField jTextAnagAti;

   
   
   //usata per distinguere tra cambio di riga e ricarica dati
    int riga_selezionata_nella_tabella=-1;
    
    /**
     * Combo models over the loaded protocol categories (cbm) and tender categories (catbm). They
     * must exist before initComponents runs, because it passes them to the constructors of
     * jComboCategoria and jComboCategoriaGara.
     */
    MyComboBoxModel cbm;
    MyComboBoxModel catbm;
    
    InsiemeCategorieProtocollo insieme_cat;
    InsiemeCategorieGara insieme_catg;
    
     /**
      * Set to true when F4 in jTextCommessa opens a MyEdilCommesse window, and checked there so
      * that a second press does not open another one. This class only sets it to true.
      */
     public boolean f_c_open = false;


    /** Creates new form MyGare */
    public MyGare()
    {
        // Starts a timing record for the constructor; perf.fine on the last line closes it. The
        // early return below skips that call.
        Performance perf = new Performance( "MyGare");
        
         // Without GARE_VISUALIZZA the frame reports through the shared exception handler,
         // disposes itself and returns. Tables, models and fields are then never built, so every
         // later method would find them null.
         if(!MyDesktopWindow.profilo.controllaPermesso("GARE_VISUALIZZA")) {
             Configurazioni.eccezione.gestisci("7.1", null); //non hai i permessi per accedere a questa parte di programma
             this.dispose();
             return;
        }
         
        // The model and the gara set are created before the tables, because jTableGare and sorter
        // both wrap gtm and seleziona reads rows from insieme_g.
        gtm=new GareTableModel();
       insieme_g= new InsiemeGare();

       jTableGare = new JTable(gtm);
       addInternalFrameListener(this);
       // This sorter is the one every filter goes through: TextEditor, the filter toggle and Clean
       // all call setRowFilter on it. aggiungi_tabelle installs it on the table.
       sorter = new TableRowSorter<GareTableModel>(gtm);
 
        /*
        * Creo il vettore dei filtri per colonna, inizialmente tutti aperti
        * mi serve per i filtri
        */
        for (int i=0;i<gtm.getColumnCount();i++)
        {
            // The pattern "(?i)" alone is an empty case-insensitive regex, which matches every
            // cell, so each column starts with a filter that lets every row through. The slots are
            // indexed by column, so TextEditor.newFilter can replace a single one with
            // andFilters.set(col, ...), and the list must hold one slot for each column of gtm.
            RowFilter<GareTableModel,Object> rf_local = RowFilter.regexFilter("(?i)",i);
            andFilters.add(i,rf_local);
        }
         
        gfm=new GareFixedModel();
        //qui setto il numero di colonne da tenere bloccate  
        gfm.setFIXED_NUM(0);
        // Table of the fixed model that sits above the list. It supplies the visible headers and,
        // in filter mode, the single row of search cells.
        fixedTable = new JTable(gfm);
          /*
        * le colonne della tabella fissa si ridimensionano tutte insieme
        */
        fixedTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        
        
        //setto il modello per i combo box delle registrazioni
        insieme_cat = new InsiemeCategorieProtocollo();
        // Loads every protocol category sorted by description. The first argument is a where
        // clause, left empty here, so no category is excluded.
        insieme_cat.caricamento("","order by protocollo_categorie.descrizione ASC");
        cbm = new MyComboBoxModel(insieme_cat.vettoreCat);
        
        //setto il modello per i combo box della Categoria delle gare
        insieme_catg = new InsiemeCategorieGara();
        // Loads the tender categories by name. riempi_campi and costruisci select and resolve them
        // through this combo's text.
        insieme_catg.caricamento("","order by edil_categorie_gare.nome_categoria ASC");
        catbm = new MyComboBoxModel(insieme_catg.vettoreCat);
        
        // Must run after cbm and catbm exist, and before the date and code fields below are added
        // to jPanel1, jPanel2 and jPanel3, which it creates.
        initComponents();

        // A single constraints object is reused for the four fields added below. Each block sets
        // gridx, gridy, anchor and insets again, but gridwidth 2 set for jTextAnagAti is the last
        // value written.
        GridBagConstraints gridBagConstraints=new GridBagConstraints();

        // Deadline date field. It is a plain DateField, so leaving it triggers no renumbering.
        data_scadenza=new DateField(new TimeFormatter());

        gridBagConstraints.gridx=1;
        gridBagConstraints.gridy=6;
        gridBagConstraints.anchor=GridBagConstraints.WEST;
     
        gridBagConstraints.insets=new Insets(0,10,0,0);
        jPanel2.add(data_scadenza,gridBagConstraints);



         // Registration date uses the local subclass, whose focusLost calls aggiornamento:
         // changing the date to another year can reassign the protocol number and year.
         data_registrazione=new DateFieldLocal(new TimeFormatter());

        gridBagConstraints.gridx=4;
        gridBagConstraints.gridy=3;
        gridBagConstraints.anchor=GridBagConstraints.WEST;
     
        gridBagConstraints.insets=new Insets(0,10,0,0);
        jPanel1.add(data_registrazione,gridBagConstraints);
        
        
        // Award date field. visualizzazione enables it only when affidata and in_modifica are both
        // true.
        data_affidamento=new DateField(new TimeFormatter());

        gridBagConstraints.gridx=3;
        gridBagConstraints.gridy=17;
        gridBagConstraints.anchor=GridBagConstraints.WEST;
     
        gridBagConstraints.insets=new Insets(0,10,0,0);
        jPanel3.add(data_affidamento,gridBagConstraints);
        
        // The committente is always a customer: the field is built with type "C", and costruisci
        // also resolves its text with "C".
        jTextCommittente=new ClientiFornitoriFieldLocal(this,"C");
        jTextCommittente.setPreferredSize(new Dimension(100,27));
        jTextCommittente.tipo="C";
        
        gridBagConstraints.gridx=3;
        gridBagConstraints.gridy=1;
        gridBagConstraints.anchor=GridBagConstraints.WEST;
     
        gridBagConstraints.insets=new Insets(0,10,0,0);
        jPanel2.add(jTextCommittente,gridBagConstraints);
        
    
        
        
          // The ATI field starts with the type currently shown in jCombocf. Its default model
          // selects the first entry, "C", so at this point the type is "C".
          jTextAnagAti=new ClientiFornitoriFieldAti(this,jCombocf.getSelectedItem().toString());
        jTextAnagAti.setPreferredSize(new Dimension(100,27));
        
        gridBagConstraints.gridx=2;
        gridBagConstraints.gridy=11;
        gridBagConstraints.anchor=GridBagConstraints.WEST;
        gridBagConstraints.insets=new Insets(0,10,0,0);
        gridBagConstraints.gridwidth=2;
        jPanel3.add(jTextAnagAti,gridBagConstraints);
        
        
        
        

        // Add a mouse listener.
        jTableGare.addMouseListener(this);


        // Order matters here. crea_toolbar only builds the edit toolbar. aggiungi_tabelle needs
        // panel p from initComponents. filtra then loads the rows into gtm, which the column setup
        // in formatta works on.
        crea_toolbar();
        aggiungi_tabelle();
        filtra();

        /*
        * Imposto la riga della tabella in modalita SELEZIONE RIGA SINGOLA
        */
        jTableGare.setSelectionMode(ListSelectionModel.SINGLE_SELECTION );
        // Ask to be notified of selection changes.
        ListSelectionModel rowSM = jTableGare.getSelectionModel();
        // From here on every selection change in jTableGare reaches valueChanged, which loads the
        // gara of the selected row into the form.
        rowSM.addListSelectionListener(this);

        // formatta runs again after filtra. visualizzazione, with in_modifica still false,
        // installs jToolBar1 and disables the fields. controlla_diritti comes last so that its
        // disabling is not undone.
        formatta();
        visualizzazione();
        controlla_diritti();
        
        // Restores the position and size saved under this class name by posizione_finestra and
        // finestra_ridimensionata. The defaults are (200,0) and 850x500, and setSize overrides the
        // size chosen by pack in initComponents.
        setLocation(ConfigurazioneFinestre.GetPoint(this.getClass().getName(),new Point(200,0)));
        setSize(ConfigurazioneFinestre.GetDimension(this.getClass().getName(),new Dimension(850,500)));
       
        
        perf.fine();
    }
    
    
    /**
     * Without GARE_MODIFICA it disables Modifica, Nuovo and Elimina. No code in this class enables
     * them again, so they stay off for the life of the window.
     */
    private void controlla_diritti() 
    {
        if(!MyDesktopWindow.profilo.controllaPermesso("GARE_MODIFICA")) {
            jButtonModifica.setEnabled(false);
            jButtonNuovo.setEnabled(false);
            jButtonElimina.setEnabled(false);
            
        }
    
    }
    
    
    /**
     * Builds the Salva/Annulla toolbar without adding it to the frame; visualizzazione inserts it
     * when editing starts. Unlike the main toolbar buttons, these two are focusable, so a click
     * takes focus from the field being edited and that field's focusLost handler runs.
     */
    private void crea_toolbar() {
    
       jToolBarMod=new JToolBar();
        
        JButton jButtonSalva=new JButton();
        JButton jButtonAnnulla=new JButton();
        
        jButtonSalva.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/document-save-as.png"))); 
        jButtonSalva.setText("Salva");
        jButtonSalva.setFocusable(true);
        jButtonSalva.setVerticalTextPosition(SwingConstants.BOTTOM);
        
        jButtonSalva.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonSalvaActionPerformed(evt);
            }
            });
        
        
        jToolBarMod.add(jButtonSalva);
        
        jButtonAnnulla.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/edit-undo.png"))); 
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


    private void aggiungi_tabelle()
    {
        //la tabella principale non mostra l'intestazione: le colonne sono intestate dalla tabella fissa
        scroll = new JScrollPane(jTableGare)
        {
                // The empty override drops the header that JTable installs when it is placed in a
                // scroll pane, so the list shows no header of its own and only the fixed table's
                // headers are visible.
                public void setColumnHeaderView(Component view)
                {
                }
        };

        // The list never shows a horizontal scrollbar. Its horizontal position is driven from
        // fixedScroll's bar by the listener below.
        scroll.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);


        fixedScroll = new JScrollPane(fixedTable);
        // fixedScroll always reserves a vertical scrollbar and then swaps it for one that paints
        // nothing but keeps the real bar's preferred width. This keeps the fixed columns as wide
        // as the list columns, which sit next to a vertical scrollbar.
        fixedScroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        fixedScroll.setPreferredSize(new Dimension(400,25));


        JScrollBar bar = fixedScroll.getVerticalScrollBar();
        JScrollBar dummyBar = new JScrollBar()
        {
            public void paint(Graphics g) {
            }
        };
        dummyBar.setPreferredSize(bar.getPreferredSize());
        fixedScroll.setVerticalScrollBar(dummyBar);


        //Sync the scrollpane scrollBar with the fixed table 
        final JScrollBar bar1=scroll.getHorizontalScrollBar();
        final JScrollBar bar2=fixedScroll.getHorizontalScrollBar();
        
        // The link works in one direction only: moving the fixed table's horizontal bar sets the
        // list's bar to the same value, so headers and rows scroll sideways together.
        bar2.addAdjustmentListener(new AdjustmentListener()
        {
                public void adjustmentValueChanged(final AdjustmentEvent e) {
                    bar1.setValue(e.getValue());
                }
        });
         
        
        
        // setAutoCreateRowSorter(true) installs a new sorter of its own. The setRowSorter call
        // right after replaces it with sorter, the one the filter code uses, so these two steps
        // must keep this order.
        jTableGare.setModel(gtm);
            
        /*
        * associo l'ordinatore alla tabella
        */
        jTableGare.setAutoCreateRowSorter(true);
   
        jTableGare.setRowSorter(sorter);
        jTableGare.setFillsViewportHeight(true);

        // Panel p holds the list in the centre and the fixed header/search table on top. The
        // filter buttons re-add fixedScroll to NORTH after changing its height.
        p.add(scroll, BorderLayout.CENTER);
        p.add(fixedScroll, BorderLayout.NORTH);
        
    
    }



    

     /***************************
    * METODO aggiornamento()
    * 
    * 
    *****************************/
    public void aggiornamento()
    {
         // Assigns the next protocol number for the year of the registration date. An empty date,
         // or the blank mask text of the field, is replaced by today. The year is taken from it,
         // and f.ultimo_protocollo for that year plus one gives the number. The shown number and
         // year are replaced only when the year differs from jTextAnno and the number shown now is
         // not below the last one used in the old year.
         MyTrace.log.info("Aggiornamento() START ");
        
        if(data_registrazione.getText().equals("")||data_registrazione.getText().equals("  -  -    ")){
         
            // An empty date would give no year to parse, so the date defaults to today before the
            // year is read.
            data_registrazione.setText(fda.dataCorrenteIt());
        }
        
        //recupero l'anno corrente in base alla dat della registrazione
        String anno=fda.anno(fda.gira_data(data_registrazione.getText()));
        
        int num=0;
        // Next number is last plus one: if 41 is the last protocol of the year, num becomes 42.
        // Integer.parseInt throws NumberFormatException when anno is not numeric.
        num=f.ultimo_protocollo(Integer.parseInt(anno))+1;
        
        
        MyTrace.log.info("DATI: registrazione  num_prot="+num+"  anno_corrente="+anno+"data_corrente="+data_registrazione.getText());
        
        /*
        * se l'anno e' cambiato
        * (ossia l'anno corrente e' diverso da quello visualizzato)
        * Aggiorno anno prot. e num. prot.
        */
        if( (!jTextAnno.getText().equals(anno)))
        {
            MyTrace.log.info("E'cambiato l'anno registrazione");
            boolean ok=true;
            
            /*
            * se anno e n. prot sono gia' valorizzati
            * controllo se era l'ultima registrazione di quell'anno
            */
            if (!jTextAnno.getText().equals("")&&!jTextNProt.getText().equals(""))
            {
                MyTrace.log.info("Controllo se era l'ultima registrazione per quell'anno");
                int ultima_registrazione_fatta=f.ultimo_protocollo(Integer.parseInt(jTextAnno.getText()));
                MyTrace.log.info("ultima_registrazione_fatta_nell'anno="+ultima_registrazione_fatta+"   numero di registrazione="+jTextNProt.getText());
                // The comparison is >=, so a form holding the latest number of its year, or a
                // higher one, is renumbered into the new year. Example: the form shows 57, last of
                // that year is 57, ok stays true. If the last were 60, 57 belongs to an older
                // registration, ok becomes false and both fields are kept.
                if (Integer.parseInt(jTextNProt.getText())>=ultima_registrazione_fatta)
                {
                    MyTrace.log.info("Era l'ultima registrazione per quell'anno  => posso settare il nuovo n um,ero di registrazione ");
                    ok=true;
                }
                else
                {
                    MyTrace.log.info("NON era l'ultima registrazione per quell'anno  => NON posso settare il nuovo n um,ero di registrazione ");
                    ok=false;
                }
            }
            else
            {
                MyTrace.log.info("Prima era nullo => posso settare il nuovo numero di registrazione");
                ok=true;
            }
            if (ok) {
                jTextNProt.setText(""+num);
                jTextAnno.setText(anno);
            }
        }
        MyTrace.log.info("Aggiornamento() END ");
    }


    
    
    /**********************************
   * METODO visualizzazione()
   * In base al FLAG in_modifica visualizzo una schermata per l'inseri / modifica
   * o una per la visualizzazione.
   *************************************/
    public void visualizzazione()
    {
        
        // Number, year, codifica and protocol category stay disabled in every mode. aggiornamento
        // fills number and year, the category item listener fills codifica, and azzera or
        // riempi_campi set the category.
        jTextNProt.setEnabled(false);
        jTextAnno.setEnabled(false);
        jTextCodifica.setEnabled(false);
        jComboCategoria.setEnabled(false);
        
        // The remaining fields are editable exactly when in_modifica is true, so this method must
        // run again after every change of that flag.
        data_registrazione.setEnabled(in_modifica);
        jComboTipoDoc.setEnabled(in_modifica);
        jComboBoxIO.setEnabled(in_modifica);
        jTextCommittente.setEnabled(in_modifica);
        
        jTextRegesto.setEnabled(in_modifica);
        
        //dati di partecipazione
        jComboCategoriaGara.setEnabled(in_modifica);
        data_scadenza.setEnabled(in_modifica);
        jTextBaseAsta.setEnabled(in_modifica);
        jTextPerc.setEnabled(in_modifica);
        jTextCifre.setEnabled(in_modifica);
        jTextVersamento.setEnabled(in_modifica);
        jCheckAti.setEnabled(in_modifica);
        
        // ATI type, code and notes can be edited only when the ATI box is ticked and the form is
        // in edit mode. Otherwise they stay disabled but keep their text.
        if(in_ati)
        {
             jCombocf.setEnabled(in_modifica);
             jTextAnagAti.setEnabled(in_modifica);;
             jTextNoteAti.setEnabled(in_modifica); 
        }
        else
        {
             jCombocf.setEnabled(false);
             jTextAnagAti.setEnabled(false);
             jTextNoteAti.setEnabled(false);
        }
        
        jCheckEsito.setEnabled(in_modifica);
        jCheckAffidata.setEnabled(in_modifica);
        
        // The award date and commessa follow the same rule, tied to affidata instead of in_ati.
        if(affidata)
        {
             data_affidamento.setEnabled(in_modifica);
             jTextCommessa.setEnabled(in_modifica);
        }
        else
        {
             data_affidamento.setEnabled(false);
             jTextCommessa.setEnabled(false);
        }
        
        jTextNote.setEnabled(in_modifica);
        
        // In edit mode tab 0 (Elenco) is disabled, so the list selection, which reloads the form
        // through valueChanged, cannot change in the middle of an edit. Annulla and a successful
        // Salva enable it again through this method.
        if (in_modifica)
        { 
             // Container.remove does nothing when the toolbar is not a child, so this method can
             // be called repeatedly in either mode.
             this.getContentPane().remove(jToolBar1);
             this.getContentPane().add(jToolBarMod,java.awt.BorderLayout.NORTH);
             jTabbedPane1.setEnabledAt(0,false);
        }
        else
        {  
             this.getContentPane().remove(jToolBarMod);
             this.getContentPane().add(jToolBar1 ,java.awt.BorderLayout.NORTH);
             jTabbedPane1.setEnabledAt(0,true);
        }
        // validate is needed after swapping children of the content pane, otherwise the new
        // toolbar is not laid out; repaint then clears the old one.
        this.getContentPane().validate();
        this.getContentPane().repaint();
        
    }



    /**
     * Resets the detail form for a new entry. Both dates default to today except the award date,
     * which gets the zero date text that costruisci also stores for a gara that was not awarded.
     * Unticking jCheckAti fires its change listener and updates in_ati. jCheckAffidata.setSelected
     * fires no action event, so affidata keeps its previous value here.
     */
    private void azzera()
    {
        
        jTextNProt.setText("");
        jTextAnno.setText("");
        jTextCodifica.setText("");
        data_registrazione.setText(fda.dataCorrenteIt());
        // Selecting the item "gare" fires jComboCategoriaItemStateChanged when the selection
        // actually changes, and that listener refills jTextCodifica.
        jComboCategoria.setSelectedItem("gare");
        jComboTipoDoc.setSelectedIndex(0);
        // Index 1 of jComboBoxIO is "OUT" in its model, so a new entry starts as outgoing.
        jComboBoxIO.setSelectedIndex(1);
        jTextRegesto.setText("");
        jTextCommittente.setText("");
        jLabelDescCommittente.setText("** Non Definito **");
        
        jComboCategoriaGara.setSelectedIndex(0);
        data_scadenza.setText(fda.dataCorrenteIt());
        jTextBaseAsta.setText("");
        jTextCifre.setText("");
        jTextPerc.setText("");
        jTextVersamento.setText("");
        jCheckAti.setSelected(false);
             jCombocf.setSelectedIndex(0);
             jTextAnagAti.setText("");
             jLabelDescATI.setText("** Non Definito **");
             jTextNoteAti.setText("");;
         
        jCheckEsito.setSelected(false);
        jCheckAffidata.setSelected(false);
        data_affidamento.setText("00-00-0000");
        jTextCommessa.setText("");
        jLabelDescrizioneCommessa.setText("** Non Definito **");
        
        jTextNote.setText("");

    }
    

    
    /******************************************
     formatta()
     *******************************************/
    public void formatta()
    {
        //formattatore per la tabella delle gare (per TUTTE le colonne)
        jTableGare.setDefaultRenderer(Object.class, new GenericTableRenderer());
        // A row height of 30 gives the search row enough room for a text cell. TextEditor becomes
        // the editor for String columns of the fixed table, and its newFilter carries out the
        // filtering.
        fixedTable.setRowHeight(30);
        fixedTable.setDefaultEditor(String.class, new TextEditor());
        fixedTable.setDefaultRenderer(Object.class, new RicercaCellRenderer());
        
        // Setto il TIP TEXT ai titoli della colonna
         header_tebella();
        // Columns are found by their header name in both tables and given the same widths, so the
        // header cells line up with the list columns below them. If a name in either model
        // changes, getColumn throws IllegalArgumentException.
        TableColumn c;
        
          c = fixedTable.getColumn("Num. Prot./Anno");
        c.setPreferredWidth(100);
        c.setMaxWidth(100);
        c = jTableGare.getColumn("Num. Prot./Anno");
        c.setPreferredWidth(100);
        c.setMaxWidth(100);
        
        c = fixedTable.getColumn("Data Prot");
        c.setPreferredWidth(90);
        c.setMaxWidth(90);
        c = jTableGare.getColumn("Data Prot");
        c.setPreferredWidth(90);
        c.setMaxWidth(90);
        
        c = fixedTable.getColumn("Categoria");
        c.setPreferredWidth(60);
        c.setMaxWidth(60);
        c = jTableGare.getColumn("Categoria");
        c.setPreferredWidth(60);
        c.setMaxWidth(60);
        
        c = fixedTable.getColumn("Affidata");
        c.setPreferredWidth(50);
        c.setMaxWidth(50);
        c = jTableGare.getColumn("Affidata");
        c.setPreferredWidth(50);
        c.setMaxWidth(50);
        
          c = fixedTable.getColumn("Data Affidamento");
        c.setPreferredWidth(90);
        c.setMaxWidth(90);
        c = jTableGare.getColumn("Data Affidamento");
        c.setPreferredWidth(90);
        c.setMaxWidth(90);
        
          c = fixedTable.getColumn("Committente");
        c.setPreferredWidth(150);
        c.setMaxWidth(150);
        c = jTableGare.getColumn("Committente");
        c.setPreferredWidth(150);
        c.setMaxWidth(150);
        
        // Setting the maximum width equal to the preferred width fixes each listed column's width;
        // the columns not listed here share the remaining space.
        c = fixedTable.getColumn("Esito Reg.");
        c.setPreferredWidth(60);
        c.setMaxWidth(60);
        c = jTableGare.getColumn("Esito Reg.");
        c.setPreferredWidth(60);
        c.setMaxWidth(60);
        
        
    }





    

    
        /** 
    * viene settato il tipString dei titoli delle colonne delle 2 tabelle
    */
    public void header_tebella()
    {
        // Replaces both table headers with ToolTipHeader instances bound to each table's own
        // column model and gives them the same tooltip array. Any exception is caught and ignored,
        // so a header failure never stops formatta or the filter toggle that call this method.
        try
        {
            String[] headerStr = {"Causale Contabile","Numero","Anno", "Data","Cliente","Descrizione","Totale Imponibile","Totale Imposta","Totale a Pagare"};
            String[] toolTipStr = {"Causale Contabile","Numero","Anno", "Data","Cliente","Descrizione","Totale Imponibile","Totale Imposta","Totale a Pagare"};
            ToolTipHeader header1 =  new ToolTipHeader(jTableGare.getColumnModel());
            ToolTipHeader header2 =  new ToolTipHeader(fixedTable.getColumnModel());
            header1.setToolTipStrings(toolTipStr);
            header2.setToolTipStrings(toolTipStr);
            fixedTable.setTableHeader(header2);
            jTableGare.setTableHeader(header1);
        }
        catch(Exception e){
        }

    }
    

    /***********************
    *funzione filtra
    * carica dal DB le gare (limitate a righe_ricerca se impostato)
    * e le passa al modello della tabella.
    *
    ***********************/
    public void filtra()
    {
        
        
        //carico le gare dal DB
        insieme_g= new InsiemeGare();
        
        // Newest first: year descending, then protocol number descending within the year.
        // TextEditor's database search uses the same order.
        String order_by=" ORDER BY protocollo_registro.anno DESC, protocollo_registro.num_prot DESC ";

        
        // A righe_ricerca of 0 means no cap. Otherwise the query gets a limit: 200 adds " LIMIT
        // 0,200", the first 200 rows in this order.
        if (Configurazioni.righe_ricerca!=0)
        {
             order_by=order_by+" LIMIT 0,"+Configurazioni.righe_ricerca;
        }
        
        // The blank where clause adds no condition, so every gara is loaded, up to the cap.
        insieme_g.caricamento(" ",order_by);
        
        // gtm and insieme_g must show the same list, because seleziona and mouseClicked take model
        // rows of gtm as indexes into insieme_g.vettoreGare.
        gtm.setDataGare(insieme_g.vettoreGare);
       
       
        if (Configurazioni.righe_ricerca!=0)
        {
            // Reaching the cap exactly also counts as partial: with righe_ricerca 200 and exactly
            // 200 gare stored, the flag is set even though no row was left out.
            if (insieme_g.vettoreGare.size()>=Configurazioni.righe_ricerca)
            {
                 non_tutte_le_righe=true;
            }
        }
        formatta();
    }




    /**************************************
      * METODO seleziona(int row)
      * passandogli il numero di riga seleziona la relativa gara.
      * attenzione se la riga viene tirata fuori da una tabella ordinata
      * ossia con i sorter associati bisogna prima convertirla con
      * convertRowIndexToModel(viewRow)
      * input modelRow
      ***************************************/
    public void seleziona(int row)
    {
        //riempiCampi e rendo visibile il panel di modifica
        g_selezione=new Gara();
        //recupero la gara dal vettore delle Gare visualizzate
        g_selezione=(Gara)insieme_g.vettoreGare.elementAt(row);
        //ora ci metto anche i dettagli della gara
        g_selezione.seleziona_dettagli();
        
        // The Gara taken from vettoreGare is the same object the list row stands for.
        // seleziona_dettagli fills its details in place, riempi_campi copies it into the form, and
        // later costruisci writes the edits back into this object.
        riempi_campi();
    }
    
    
       
   /**************************************
    * METODO riempiCampi()
    * Riempi i campi della finestra con i dati relativi
    * alla g_selezione
    ***************************************/
    public void riempi_campi()
    {
     
        // getGara_come_registrazione must not be null here; every protocol field is read from it.
        jTextNProt.setText(""+g_selezione.getGara_come_registrazione().getNum_prot());
        jTextAnno.setText(""+g_selezione.getGara_come_registrazione().getAnno());
        jTextCodifica.setText(""+g_selezione.getGara_come_registrazione().getCategoria_protocollo().getCodifica());
        data_registrazione.setText(g_selezione.getGara_come_registrazione().getData_it());
        
      
        // The combos are matched by their stored text, so a value that is not among the combo
        // items does not change the selection.
        jComboCategoria.setSelectedItem(g_selezione.getGara_come_registrazione().getCategoria_protocollo().getDescrizioneCat());
        
        jComboTipoDoc.setSelectedItem(g_selezione.getGara_come_registrazione().getTipo_doc());
        jComboBoxIO.setSelectedItem(g_selezione.getGara_come_registrazione().getIn_out());
        
        jTextRegesto.setText(g_selezione.getGara_come_registrazione().getRegesto());
        
        // The code field shows type and code joined together, for example "C" and "123" give
        // "C123". The committente's focusLost and costruisci resolve that combined text.
        jTextCommittente.setText(g_selezione.getGara_come_registrazione().getTipo_cf()+g_selezione.getGara_come_registrazione().getCodice_cf());
        jLabelDescCommittente.setText(g_selezione.getGara_come_registrazione().getRagione_sociale());
        
        jTextNote.setText(g_selezione.getGara_come_registrazione().getNote());
        
        jComboCategoriaGara.setSelectedItem(g_selezione.getCategoria_gara());
        data_scadenza.setText(g_selezione.getDataScadenza_it());
        jTextBaseAsta.setText(""+g_selezione.getImporto_base_asta());
        jTextCifre.setText(""+g_selezione.getOffertaCifra() );
        jTextPerc.setText("" +g_selezione.getOffertaPercentuale());
        jTextVersamento.setText(""+g_selezione.getVersamento());
        
        // ati_si_no 1 means the gara is held in an ATI. setSelected fires jCheckAti's change
        // listener, so in_ati and the enabled state follow automatically.
        if (g_selezione.getAti_si_no()==1)
        {
           jCheckAti.setSelected(true); 
           jCombocf.setSelectedItem(g_selezione.getTipo_cf_ati());
           jTextAnagAti.setText(g_selezione.getTipo_cf_ati()+g_selezione.getCodice_cf_ati());
           jLabelDescATI.setText(g_selezione.getRagione_sociale_ati());
           jTextNoteAti.setText(g_selezione.getNote_ati());
        }
        else
        {
            jCheckAti.setSelected(false);
            jCombocf.setSelectedIndex(0);
            jTextAnagAti.setText("");
            jLabelDescATI.setText("** Non Definito **");
            jTextNoteAti.setText("");
        }
        if (g_selezione.getEsito_si_no()==1)
        {
           jCheckEsito.setSelected(true); 
          
        }
        else
        {
            jCheckEsito.setSelected(false);
        }
        
        // In the branch for a gara that was not awarded, the award date field keeps its previous
        // text. visualizzazione keeps it disabled because affidata is false.
        if(g_selezione.getAffidata_si_no()==1)
        {
            jCheckAffidata.setSelected(true); 
            data_affidamento.setText(g_selezione.getData_affidamento_it());
            jTextCommessa.setText(g_selezione.getGara_come_registrazione().getString_numero_commessa());
            jLabelDescrizioneCommessa.setText(g_selezione.getGara_come_registrazione().getDb_commessa());
            
            affidata=true;
            
        }
        else
        {
            jCheckAffidata.setSelected(false);
            jTextCommessa.setText("");
            jLabelDescrizioneCommessa.setText("** Non Definito **");
            affidata=false;
        }

        
        
        // Called last so that the enabled state matches the in_ati and affidata values just set.
        visualizzazione();
    }
    
    
    
    /***********************
    * METODO costruisci()
    * Costruisce la gara_selezione partendo dai dati
    * riempiti nei campi GUI
    **********************/
    private void costruisci()
    {
        // Writes the form back into g_selezione, creating its registration part first if it has
        // none. check must pass before this runs: Integer.valueOf on an empty number or year
        // throws NumberFormatException.
        if(g_selezione.getGara_come_registrazione()==null)
        {
            g_selezione.setGara_come_registrazione(new RegistrazioneProtocollo());
           
        }
         g_selezione.getGara_come_registrazione().setNum_prot(Integer.valueOf(jTextNProt.getText()));
         // Dates are stored in their gira_data form, not as shown in the field.
         g_selezione.getGara_come_registrazione().setData(fda.gira_data(data_registrazione.getText()));
         g_selezione.getGara_come_registrazione().setAnno(Integer.valueOf(jTextAnno.getText()));
         // The category description shown in the combo is turned back into an id through f. The
         // tender category is handled the same way below.
         g_selezione.getGara_come_registrazione().setId_categoria(f.id_cagoria_protocollo(jComboCategoria.getSelectedItem().toString()));
         g_selezione.getGara_come_registrazione().setTipo_doc(jComboTipoDoc.getSelectedItem().toString());
         g_selezione.getGara_come_registrazione().setIn_out(jComboBoxIO.getSelectedItem().toString());
         
         // The committente is always resolved as type "C", the type its field was built with.
         g_selezione.getGara_come_registrazione().setId_anagrafica(f.id_anagrafica_da_codice(jTextCommittente.getText(),"C"));
         
         g_selezione.getGara_come_registrazione().setNote(jTextNote.getText());
         g_selezione.getGara_come_registrazione().setRegesto(jTextRegesto.getText());
         g_selezione.setId_categoria_gara(f.id_cagoria_gara(jComboCategoriaGara.getSelectedItem().toString()));
         g_selezione.setDataScadenza(fda.gira_data(data_scadenza.getText()));
         
         
         // An empty amount field skips its setter, so the value already in g_selezione stays and
         // is not cleared.
         if(!jTextBaseAsta.getText().equals(""))
         {
             g_selezione.setImporto_base_asta(new Money(jTextBaseAsta.getText()));
         }
         if(!jTextPerc.getText().equals(""))
         {
            g_selezione.setOffertaPercentuale(new Quantita(jTextPerc.getText()));
         }
         if(!jTextCifre.getText().equals(""))
         {
            g_selezione.setOffertaCifra(new Money(jTextCifre.getText()));
         }
         if(!jTextVersamento.getText().equals(""))
         {
            g_selezione.setVersamento(new Money(jTextVersamento.getText()));
         }
         
         
         // Unticking ATI sets only the flag to 0; the stored ATI anagrafica id and notes are not
         // changed.
         if(jCheckAti.isSelected())
         {
               g_selezione.setAti_si_no(1);
               g_selezione.setId_anag_ati(f.id_anagrafica_da_codice(jTextAnagAti.getText(),jCombocf.getSelectedItem().toString() ));
               g_selezione.setNote_ati(jTextNoteAti.getText());

         }
         else
         {
               g_selezione.setAti_si_no(0);
         }
         
         if(jCheckEsito.isSelected())
         {
               g_selezione.setEsito_si_no(1);
               
         }
         else
         {
               g_selezione.setEsito_si_no(0);
         }
         
         // The commessa text must have the form number/year. For "15/24", index is 2, numero_ is
         // 15 and anno_ is 24. check guarantees the slash; non-numeric parts throw
         // NumberFormatException.
         if(jCheckAffidata.isSelected())
         {
               g_selezione.setAffidata_si_no(1);
               g_selezione.setData_affidamento(fda.gira_data(data_affidamento.getText()));
              
               //recupero la commessa
               Commessa temp=new Commessa();
               
                 String numero=jTextCommessa.getText();
                 int index=numero.indexOf("/");
                 int numero_= Integer.parseInt(numero.substring(0,index));
                 int anno_=Integer.parseInt(numero.substring(index+1,numero.length()));
                 //seleziono la commessa in base al numero e all'anno
                 String where=" WHERE commesse.numero_commessa="+numero_+" AND commesse.anno="+anno_+" ";
                 temp.seleziona(where);
            
              g_selezione.getGara_come_registrazione().setId_commessa(temp.getId());
         }
         else
         {
              g_selezione.setAffidata_si_no(0);
              // A gara that was not awarded is stored with the zero date, in its gira_data form.
              g_selezione.setData_affidamento(fda.gira_data("00-00-0000"));
         }

         
    }   
    
    
   /**********************
   * Check()
   * controllo se i campi sono stati riempiti
   **********************/
    private boolean check()
    {
        
        // Checks run in order and stop at the first failure: a dialog is shown and false is
        // returned. Only the presence of a value is checked, not its format.
        if (jTextNProt.getText().equals(""))
        {
            JOptionPane.showMessageDialog(this,"N PROT NULLO!");
            return false;
        }
        
        if (jTextAnno.getText().equals(""))
        {
            JOptionPane.showMessageDialog(this,"ANNO PROT NULLO!");
            return false;
        }
        
        if (jTextRegesto.getText().equals(""))
        {
            JOptionPane.showMessageDialog(this,"REGESTO NULLO!");
            return false;
        }
        
        if (jTextCommittente.getText().equals(""))
        {
            JOptionPane.showMessageDialog(this,"Inserire il Cliente / Fornitore");
            return false;
        }
        
        // The date is checked only while the field is enabled; the second text is the field's
        // blank mask.
        if(data_registrazione.isEnabled()&&(data_registrazione.getText().equals("00-00-0000")||data_registrazione.getText().equals("  -  -    ")))
        {
            JOptionPane.showMessageDialog(this,"Inserire data ");
            return false;
        }
        
        // An awarded gara needs a commessa with a slash, because costruisci splits the text at
        // that character.
        if (jCheckAffidata.isSelected() && jTextCommessa.getText().indexOf("/")<0)
        {
            JOptionPane.showMessageDialog(this,"Inserire la commessa di riferimento (numero/anno)");
            return false;
        }
        
        return true;
    }



    /*************************************
     *  This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        // Creates and lays out every component of the form. It runs after cbm and catbm exist,
        // because the two category combos are built on them.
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
        jScrollPane4 = new javax.swing.JScrollPane();
        jTabbedPane1 = new javax.swing.JTabbedPane();
        jPanelElenco = new javax.swing.JPanel();
        p = new javax.swing.JPanel();
        jPanelGenerale = new javax.swing.JPanel();
        jPanel1 = new javax.swing.JPanel();
        jLabel5 = new javax.swing.JLabel();
        jLabel30 = new javax.swing.JLabel();
        jTextNProt = new javax.swing.JTextField();
        jTextCodifica = new javax.swing.JTextField();
        jLabel31 = new javax.swing.JLabel();
        jTextAnno = new javax.swing.JTextField();
        jLabel11 = new javax.swing.JLabel();
        jLabelCausale = new javax.swing.JLabel();
        jComboCategoria = new javax.swing.JComboBox(cbm);
        jTabbedPane2 = new javax.swing.JTabbedPane();
        jPanel2 = new javax.swing.JPanel();
        jLabel3 = new javax.swing.JLabel();
        jLabelDescCommittente = new javax.swing.JLabel();
        jLabel15 = new javax.swing.JLabel();
        jTextBaseAsta = new javax.swing.JTextField();
        jLabelRI = new javax.swing.JLabel();
        jLabel17 = new javax.swing.JLabel();
        jLabel29 = new javax.swing.JLabel();
        jComboCategoriaGara = new javax.swing.JComboBox(catbm);
        jLabel24 = new javax.swing.JLabel();
        jTextPerc = new javax.swing.JTextField();
        jTextCifre = new javax.swing.JTextField();
        jTextVersamento = new javax.swing.JTextField();
        jLabel26 = new javax.swing.JLabel();
        jLabel7 = new javax.swing.JLabel();
        jComboTipoDoc = new javax.swing.JComboBox();
        jLabel32 = new javax.swing.JLabel();
        jComboBoxIO = new javax.swing.JComboBox();
        jLabelNote = new javax.swing.JLabel();
        jScrollPane10 = new javax.swing.JScrollPane();
        jTextRegesto = new javax.swing.JTextArea();
        jLabel16 = new javax.swing.JLabel();
        jLabel20 = new javax.swing.JLabel();
        jPanel3 = new javax.swing.JPanel();
        jLabel21 = new javax.swing.JLabel();
        jCheckAti = new javax.swing.JCheckBox();
        jCombocf = new javax.swing.JComboBox();
        jLabel4 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        jLabelDescATI = new javax.swing.JLabel();
        jLabel18 = new javax.swing.JLabel();
        jTextNoteAti = new javax.swing.JTextField();
        jLabel14 = new javax.swing.JLabel();
        jCheckEsito = new javax.swing.JCheckBox();
        jCheckAffidata = new javax.swing.JCheckBox();
        jLabel1 = new javax.swing.JLabel();
        jLabel22 = new javax.swing.JLabel();
        jTextCommessa = new javax.swing.JTextField();
        jLabelDescrizioneCommessa = new javax.swing.JLabel();
        jLabel19 = new javax.swing.JLabel();
        jScrollPane3 = new javax.swing.JScrollPane();
        jTextNote = new javax.swing.JTextArea();

        // With DISPOSE_ON_CLOSE the close button fires internalFrameClosing, which resets the
        // caller's flag, and the frame is then disposed.
        setClosable(true);
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("Dalrovia \\ Gare d\'Appalto");
        // Moves and resizes are saved under the class name, and the constructor reads them back
        // the next time a window of this class opens.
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
        // Main toolbar buttons do not take focus, so clicking them leaves focus, and its focusLost
        // handlers, with the field that had it.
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
        jButtonStampa.setFocusable(false);
        jButtonStampa.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jButtonStampa.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButtonStampa.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonStampaActionPerformed(evt);
            }
        });

        jToolBar1.add(jButtonStampa);

        // The view-mode toolbar starts in NORTH; visualizzazione swaps it with jToolBarMod.
        getContentPane().add(jToolBar1, java.awt.BorderLayout.NORTH);

        jPanelElenco.setLayout(new java.awt.BorderLayout());

        p.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        p.setLayout(new java.awt.BorderLayout());

        jPanelElenco.add(p, java.awt.BorderLayout.CENTER);

        // Elenco is tab 0 and Generale, added below, is tab 1. Other methods use these indexes
        // directly with setSelectedIndex and setEnabledAt.
        jTabbedPane1.addTab("Elenco", jPanelElenco);

        jPanelGenerale.setLayout(new java.awt.BorderLayout());

        jPanel1.setLayout(new java.awt.GridBagLayout());

        jLabel5.setBackground(new java.awt.Color(153, 153, 153));
        jLabel5.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11));
        jLabel5.setText("Dati Protocollo");
        jLabel5.setOpaque(true);
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 7;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel1.add(jLabel5, gridBagConstraints);

        jLabel30.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 14));
        jLabel30.setText("Registrazione Protocollo N°");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel1.add(jLabel30, gridBagConstraints);

        // The number is neither editable nor enabled; only aggiornamento fills it.
        jTextNProt.setEditable(false);
        jTextNProt.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12));
        jTextNProt.setEnabled(false);
        jTextNProt.setMinimumSize(new java.awt.Dimension(80, 27));
        jTextNProt.setPreferredSize(new java.awt.Dimension(80, 27));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 10, 0);
        jPanel1.add(jTextNProt, gridBagConstraints);

        jTextCodifica.setEditable(false);
        jTextCodifica.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12));
        jTextCodifica.setEnabled(false);
        jTextCodifica.setMinimumSize(new java.awt.Dimension(80, 27));
        jTextCodifica.setPreferredSize(new java.awt.Dimension(80, 27));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 10, 0);
        jPanel1.add(jTextCodifica, gridBagConstraints);

        jLabel31.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12));
        jLabel31.setText("/");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(20, 5, 10, 0);
        jPanel1.add(jLabel31, gridBagConstraints);

        jTextAnno.setEditable(false);
        jTextAnno.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12));
        jTextAnno.setEnabled(false);
        jTextAnno.setMaximumSize(new java.awt.Dimension(80, 30));
        jTextAnno.setMinimumSize(new java.awt.Dimension(60, 27));
        jTextAnno.setPreferredSize(new java.awt.Dimension(60, 27));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 5, 10, 0);
        jPanel1.add(jTextAnno, gridBagConstraints);

        jLabel11.setText("Data Registrazione");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel1.add(jLabel11, gridBagConstraints);

        jLabelCausale.setText("Categoria Protocollo");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel1.add(jLabelCausale, gridBagConstraints);

        jComboCategoria.setEnabled(false);
        jComboCategoria.setMinimumSize(new java.awt.Dimension(28, 26));
        jComboCategoria.setPreferredSize(new java.awt.Dimension(28, 26));
        // Each selection change of the category refills the codifica field through this listener.
        jComboCategoria.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jComboCategoriaItemStateChanged(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel1.add(jComboCategoria, gridBagConstraints);

        jPanelGenerale.add(jPanel1, java.awt.BorderLayout.NORTH);

        jPanel2.setLayout(new java.awt.GridBagLayout());

        jLabel3.setText("Committente");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel2.add(jLabel3, gridBagConstraints);

        jLabelDescCommittente.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11));
        jLabelDescCommittente.setText("** Non Definito **");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel2.add(jLabelDescCommittente, gridBagConstraints);

        jLabel15.setText("Importo Base d'Asta");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel2.add(jLabel15, gridBagConstraints);

        jTextBaseAsta.setEnabled(false);
        jTextBaseAsta.setMinimumSize(new java.awt.Dimension(100, 27));
        jTextBaseAsta.setPreferredSize(new java.awt.Dimension(80, 27));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 8;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel2.add(jTextBaseAsta, gridBagConstraints);

        jLabelRI.setText("Data Scadenza");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel2.add(jLabelRI, gridBagConstraints);

        jLabel17.setText("Versamento");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel2.add(jLabel17, gridBagConstraints);

        jLabel29.setText("Categoria");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel2.add(jLabel29, gridBagConstraints);

        jComboCategoriaGara.setMinimumSize(new java.awt.Dimension(33, 27));
        jComboCategoriaGara.setPreferredSize(new java.awt.Dimension(56, 27));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel2.add(jComboCategoriaGara, gridBagConstraints);

        jLabel24.setText("Offerta Percentuale");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel2.add(jLabel24, gridBagConstraints);

        jTextPerc.setEnabled(false);
        jTextPerc.setMinimumSize(new java.awt.Dimension(80, 27));
        jTextPerc.setPreferredSize(new java.awt.Dimension(80, 27));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 8;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel2.add(jTextPerc, gridBagConstraints);

        jTextCifre.setMinimumSize(new java.awt.Dimension(80, 27));
        jTextCifre.setPreferredSize(new java.awt.Dimension(80, 27));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 8;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel2.add(jTextCifre, gridBagConstraints);

        jTextVersamento.setMinimumSize(new java.awt.Dimension(80, 27));
        jTextVersamento.setPreferredSize(new java.awt.Dimension(80, 27));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 8;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel2.add(jTextVersamento, gridBagConstraints);

        jLabel26.setText("%");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 8;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        jPanel2.add(jLabel26, gridBagConstraints);

        jLabel7.setText("Tipo Documento");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel2.add(jLabel7, gridBagConstraints);

        // riempi_campi selects by the stored text, so stored document types must match one of
        // these four strings exactly.
        jComboTipoDoc.setModel(new javax.swing.DefaultComboBoxModel(new String[] {"Posta", "Posta Certificata", "Email", "Fax" }));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(5, 10, 0, 0);
        jPanel2.add(jComboTipoDoc, gridBagConstraints);

        jLabel32.setText("IN/OUT");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        jPanel2.add(jLabel32, gridBagConstraints);

        // "IN" is index 0 and "OUT" index 1; azzera relies on that order.
        jComboBoxIO.setModel(new javax.swing.DefaultComboBoxModel(new String[] {"IN", "OUT" }));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        jPanel2.add(jComboBoxIO, gridBagConstraints);

        jLabelNote.setText("Descrizione (Regesto)");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel2.add(jLabelNote, gridBagConstraints);

        jTextRegesto.setColumns(60);
        jTextRegesto.setLineWrap(true);
        jTextRegesto.setRows(5);
        jScrollPane10.setViewportView(jTextRegesto);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 7;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 10, 10);
        jPanel2.add(jScrollPane10, gridBagConstraints);

        jLabel16.setBackground(new java.awt.Color(153, 153, 153));
        jLabel16.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11));
        jLabel16.setText("Dati Principali");
        jLabel16.setOpaque(true);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.gridwidth = 7;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel2.add(jLabel16, gridBagConstraints);

        jLabel20.setText("Offera (cifre)");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel2.add(jLabel20, gridBagConstraints);

        jTabbedPane2.addTab("Dettagli", jPanel2);

        jPanel3.setLayout(new java.awt.GridBagLayout());

        jLabel21.setBackground(new java.awt.Color(153, 153, 153));
        jLabel21.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11));
        jLabel21.setText("ATI");
        jLabel21.setOpaque(true);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 9;
        gridBagConstraints.gridwidth = 7;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel3.add(jLabel21, gridBagConstraints);

        jCheckAti.setText("in ATI");
        // A ChangeListener on a check box fires for every model change, such as rollover or press,
        // not only for selection, so the handler re-reads isSelected each time.
        jCheckAti.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                jCheckAtiStateChanged(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 11;
        jPanel3.add(jCheckAti, gridBagConstraints);

        // Type of the ATI partner: customer "C" or supplier "F". costruisci passes the chosen type
        // along with the code to find the anagrafica.
        jCombocf.setModel(new javax.swing.DefaultComboBoxModel(new String[] {"C", "F" }));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 11;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 10, 0);
        jPanel3.add(jCombocf, gridBagConstraints);

        jLabel4.setText("Con");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 10;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel3.add(jLabel4, gridBagConstraints);

        jLabel2.setText("Cliente/Fornitore");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 10;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel3.add(jLabel2, gridBagConstraints);

        jLabelDescATI.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11));
        jLabelDescATI.setText("** Non Definito **");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 11;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel3.add(jLabelDescATI, gridBagConstraints);

        jLabel18.setText("Note ATI");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 12;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel3.add(jLabel18, gridBagConstraints);

        jTextNoteAti.setMinimumSize(new java.awt.Dimension(100, 27));
        jTextNoteAti.setPreferredSize(new java.awt.Dimension(200, 27));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 13;
        gridBagConstraints.gridwidth = 7;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel3.add(jTextNoteAti, gridBagConstraints);

        jLabel14.setBackground(new java.awt.Color(153, 153, 153));
        jLabel14.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11));
        jLabel14.setText("Esito");
        jLabel14.setOpaque(true);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 15;
        gridBagConstraints.gridwidth = 7;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel3.add(jLabel14, gridBagConstraints);

        jCheckEsito.setText("Esito Presente");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 16;
        gridBagConstraints.gridheight = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 10, 0);
        jPanel3.add(jCheckEsito, gridBagConstraints);

        jCheckAffidata.setText("Affidata");
        // The item listener has an empty body. The action listener below does the work and fires
        // only on user clicks, not on setSelected from code.
        jCheckAffidata.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jCheckAffidataItemStateChanged(evt);
            }
        });
        jCheckAffidata.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCheckAffidataActionPerformed(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 16;
        gridBagConstraints.gridheight = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 10, 0);
        jPanel3.add(jCheckAffidata, gridBagConstraints);

        jLabel1.setText("Data Affidamento");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 16;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel3.add(jLabel1, gridBagConstraints);

        jLabel22.setText("Commessa di Riferimento");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 16;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel3.add(jLabel22, gridBagConstraints);

        jTextCommessa.setMinimumSize(new java.awt.Dimension(80, 27));
        jTextCommessa.setPreferredSize(new java.awt.Dimension(80, 27));
        // Key presses in the commessa field go to jTextCommessaKeyPressed, where F4 opens the
        // commesse window.
        jTextCommessa.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jTextCommessaKeyPressed(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 17;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 10, 0);
        jPanel3.add(jTextCommessa, gridBagConstraints);

        jLabelDescrizioneCommessa.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11));
        jLabelDescrizioneCommessa.setText("** Non Definito **");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 17;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel3.add(jLabelDescrizioneCommessa, gridBagConstraints);

        jLabel19.setText("Note");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 18;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel3.add(jLabel19, gridBagConstraints);

        jScrollPane3.setPreferredSize(new java.awt.Dimension(300, 80));
        jTextNote.setColumns(20);
        jTextNote.setLineWrap(true);
        jTextNote.setRows(2);
        jScrollPane3.setViewportView(jTextNote);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 19;
        gridBagConstraints.gridwidth = 7;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 10, 0);
        jPanel3.add(jScrollPane3, gridBagConstraints);

        jTabbedPane2.addTab("Partecipazione", jPanel3);

        jPanelGenerale.add(jTabbedPane2, java.awt.BorderLayout.CENTER);

        jTabbedPane1.addTab("Generale", jPanelGenerale);

        jScrollPane4.setViewportView(jTabbedPane1);

        getContentPane().add(jScrollPane4, java.awt.BorderLayout.CENTER);

        // pack sizes the frame to its content; the constructor then applies the saved or default
        // size.
        pack();
    }//GEN-END:initComponents

    private void jButtonSalvaActionPerformed(java.awt.event.ActionEvent evt)
    {
        // in_new decides between insert and update. Both paths validate first and, on success,
        // leave edit mode, reload the list from the database and return to tab 0.
        if (in_new) {
            if(check()) {
                //costruisco l'oggetto gara prima di inserirlo
                costruisci();
                // inserisci returns whether the write succeeded. On failure the form stays in edit
                // mode with its data so the user can correct it.
                boolean check2=g_selezione.inserisci(true);
                if(check2) {
                    in_new=false;
                    in_modifica=false;
                    // Reloading through filtra makes the saved row appear with its stored values;
                    // the old gtm rows would not show the change.
                    filtra();
                    visualizzazione();
                    jTabbedPane1.setSelectedIndex(0);
                }
                else {
                    JOptionPane.showMessageDialog(this,"Si è verificato un errore al momento dell'inserimento dei dati nel database,\nRicontrollare i campi riempiti e non.\nSe il problema persiste contattare Acme Gestionali");
                }
            }
        }
        else {
            if (check()) {
                costruisci();
                // modifica writes the changes to the gara already stored; the same success and
                // failure handling as for an insert applies.
                boolean check2=g_selezione.modifica(true);
                if (check2)
                {
                    in_modifica=false;
                    filtra();
                    visualizzazione();
                    jTabbedPane1.setSelectedIndex(0);
                } else {
                    JOptionPane.showMessageDialog(this,"Si è verificato un errore al momento della modifica dei dati nel database,\nRicontrollare i campi riempiti e non.\nSe il problema persiste contattare Acme Gestionali");
                }
            }
        }
        
    }//GEN-LAST:event_jButtonSalvaActionPerformed

    private void jButtonAnnullaActionPerformed(java.awt.event.ActionEvent evt)
    {
        MyTrace.log.info("MyGare ANNULLA RICHIESTO");
        // The dialog offers yes, no and cancel; only yes discards the changes, any other answer
        // leaves the form in edit mode.
        int res = JOptionPane.showConfirmDialog(this,"Abbandonare le modifiche?");
        
        if (res==JOptionPane.YES_OPTION)
        {
            //allora posso togliere i dati non inseriti
            in_modifica=false;
            in_new=false;
            // Clearing the selection makes valueChanged record row -1, so a later click on the
            // same row loads its fields again instead of being ignored as a repeat.
            this.jTableGare.getSelectionModel().clearSelection();
            g_selezione = new Gara();
            azzera();
            visualizzazione();
            jTabbedPane1.setSelectedIndex(0);
            
        }
        MyTrace.log.info("MyGare ANNULLA EFFETTUATO");
    }//GEN-LAST:event_jButtonAnnullaActionPerformed

    private void jButtonNuovoActionPerformed(java.awt.event.ActionEvent evt)
    {
        MyTrace.log.info("MyGare NUOVO RICHIESTO");
        // Order matters. azzera empties jTextAnno so that aggiornamento assigns a fresh number.
        // Clearing the selection before in_modifica becomes true keeps valueChanged from loading a
        // gara into the new form.
        in_new=true;
        //creo l'oggetto gara di appoggio
        g_selezione = new Gara();
        azzera();
        aggiornamento();
        
        this.jTableGare.getSelectionModel().clearSelection();
        
        in_modifica=true;
        jTabbedPane1.setSelectedIndex(1);
        visualizzazione();
        MyTrace.log.info("MyGare NUOVO APERTO");
    }//GEN-LAST:event_jButtonNuovoActionPerformed

    private void jButtonModificaActionPerformed(java.awt.event.ActionEvent evt)
    {
        MyTrace.log.info("MyGare MODIFICA RICHIESTO");

        // Editing starts only for a gara that has a non-zero id, that is one loaded from the list.
        // An empty form created by Nuovo or Annulla cannot be switched to edit mode here.
        if( g_selezione!=null && g_selezione.getIdGara()!=0)
        {
            //imposto il flag di in_modifica e richiamo la schermata di dettaglio
            in_modifica=true;
            visualizzazione();
            if(jTabbedPane1.getSelectedIndex()==0) {
                jTabbedPane1.setSelectedIndex(1);
            }
        }
        MyTrace.log.info("MyFattureAttive MODIFICA APERTO");
    }//GEN-LAST:event_jButtonModificaActionPerformed

    private void jButtonEliminaActionPerformed(java.awt.event.ActionEvent evt)
    {//GEN-FIRST:event_jButtonEliminaActionPerformed
    }//GEN-LAST:event_jButtonEliminaActionPerformed

    private void jButtonFormActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonFormActionPerformed
        // The wait cursor is shown while the properties frame is created and is reset afterwards.
        // Without a desktop pane, getDesktopPane returns null and the add call fails.
        this.setCursor(new java.awt.Cursor(java.awt.Cursor.WAIT_CURSOR));
        
        
            MyProprietaFrame oggetto=new MyProprietaFrame();
            getDesktopPane().add(oggetto);
            oggetto.setLocation(200,0);
            oggetto.setVisible(true);
            oggetto.moveToFront();
        
        this.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
    }//GEN-LAST:event_jButtonFormActionPerformed

    private void jButtonFirstActionPerformed(java.awt.event.ActionEvent evt)
    {
        try
        {
            // Selecting the row triggers valueChanged, which fills the form. g_selezione is then
            // set to the same row's Gara, with the view index turned into a model index through
            // the sorter.
            if(jTableGare.getRowCount()!=0)
            {
                jTableGare.getSelectionModel().setSelectionInterval(0, 0);
                //i campi vengono riempiti da valueChanged(ListSelectionEvent e) ad ogni cambio di riga
                g_selezione =(Gara) insieme_g.vettoreGare.elementAt(jTableGare.convertRowIndexToModel(jTableGare.getSelectedRow()));
            }
        }
        catch(Exception e)
        {
            // Any failure is logged, printed, sent by Funzioni.inviaBugPerEmail and written to the
            // stack trace log; the selection stays where it was.
            MyTrace.log.severe("ERRORE: Eccezione");
            e.printStackTrace();
            Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
        }
        
    }//GEN-LAST:event_jButtonFirstActionPerformed

    private void jButtonPreviousActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonPreviousActionPerformed
        try
        {
            
            // Without a selection getSelectedRow returns -1, so Previous does nothing. Indexes are
            // view rows, so it moves through the rows in the order the filtered list shows them.
            if((jTableGare.getSelectedRow()>0)&&gtm.getRowCount()!=0)
            {
                jTableGare.getSelectionModel().setSelectionInterval(jTableGare.getSelectedRow()-1, jTableGare.getSelectedRow()-1);
                //i campi vengono riempiti da valueChanged(ListSelectionEvent e) ad ogni cambio di riga
                g_selezione =(Gara) insieme_g.vettoreGare.elementAt(jTableGare.convertRowIndexToModel(jTableGare.getSelectedRow()));
            }
        }
        catch(Exception e)
        {
            MyTrace.log.severe("ERRORE: Eccezione");
            e.printStackTrace();
            Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
        }
    }//GEN-LAST:event_jButtonPreviousActionPerformed

    private void jButtonNextActionPerformed(java.awt.event.ActionEvent evt)
    {
        try
        {
            // With no selection, -1 is below the last index, so Next selects row 0. On an empty
            // table, -1 is not below -1 and nothing happens.
            if(jTableGare.getSelectedRow()<jTableGare.getRowCount()-1)
            {
                jTableGare.getSelectionModel().setSelectionInterval(jTableGare.getSelectedRow()+1, jTableGare.getSelectedRow()+1);
                
                //i campi vengono riempiti da valueChanged(ListSelectionEvent e) ad ogni cambio di riga
                g_selezione =(Gara) insieme_g.vettoreGare.elementAt(jTableGare.convertRowIndexToModel(jTableGare.getSelectedRow()));
            }
        }
        catch(Exception e)
        {
            MyTrace.log.severe("ERRORE: Eccezione");
            e.printStackTrace();
            Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
        }
    }//GEN-LAST:event_jButtonNextActionPerformed

    private void jButtonLastActionPerformed(java.awt.event.ActionEvent evt)
    {
        try
        {
            if(jTableGare.getRowCount()!=0)
            {
                // The last view row is selected, and it is turned into a model index before being
                // read from insieme_g.
                jTableGare.getSelectionModel().setSelectionInterval(jTableGare.getRowCount()-1, jTableGare.getRowCount()-1);
                //i campi vengono riempiti da valueChanged(ListSelectionEvent e) ad ogni cambio di riga
                g_selezione =(Gara) insieme_g.vettoreGare.elementAt(jTableGare.convertRowIndexToModel(jTableGare.getSelectedRow()));
            }
        }
        catch(Exception e)
        {
            MyTrace.log.severe("ERRORE: Eccezione");
            e.printStackTrace();
            Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
        }
    }//GEN-LAST:event_jButtonLastActionPerformed

    private void jButtonRefreshActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonRefreshActionPerformed
        
        // Reloads the rows from the database. The row filter on sorter is not removed, so a search
        // typed in filter mode still applies to the new rows.
        filtra();
        formatta();
        visualizzazione();
    }//GEN-LAST:event_jButtonRefreshActionPerformed

    private void jButtonFiltraActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonFiltraActionPerformed
        // The toggle switches filter mode on and off. Turning it on adds one empty search row,
        // makes the header area taller and puts the cursor in the first search cell. Turning it
        // off removes that row and every filter.
        if (false==in_filter) {
            in_filter=true;
            
            // Add an empty row so each field in the FixedTabelModel has a JTextField.
            String[] a_ric = {"","","","","","","","",""};
            // One empty string per search cell, so each column of the fixed row starts with an
            // empty text.
            gfm.addRow(a_ric);
            fixedScroll.setViewportView(fixedTable);
            
            /*
            * Setto la dimensione del campo di testo
            * per la ricerca sulle colonne
            */
            
            fixedScroll.setPreferredSize(new Dimension(400,65));
            // Adding fixedScroll to NORTH again takes the place it already had, and the panel lays
            // it out with the new preferred height.
            p.add(fixedScroll, BorderLayout.NORTH);
            p.repaint();
            this.repaint();
            fixedTable.setCellSelectionEnabled(true);
            fixedTable.changeSelection(0,0,false,false);
            
            fixedTable.requestFocus();
            header_tebella();
        }
        else {
            in_filter=false;
            
            // The search row is removed, and then a fresh fixed model replaces the old one,
            // bringing the header area back to its normal height.
            gfm.deleteRow();
            
            gfm=new GareFixedModel();
            fixedTable.setModel(gfm);
            fixedScroll.setViewportView(fixedTable);
            fixedScroll.setPreferredSize(new Dimension(400,25));
            
            //SETTIAMO IL FILTRO NULLO
            sorter.setRowFilter(null);
            // The filter list is rebuilt with one pass-all filter per column, like in the
            // constructor, so the next search starts from an open state.
            andFilters = new ArrayList<RowFilter<GareTableModel,Object>>();
            for (int i=0;i<gtm.getColumnCount();i++)
            {
                RowFilter<GareTableModel,Object> rf_local = RowFilter.regexFilter("(?i)",i);
                andFilters.add(i,rf_local);
            }
            // With a partial load, TextEditor may have replaced the list with a database search,
            // so the default list is loaded again. With a full load, the filtering happened only
            // in memory and removing the row filter is enough.
            if (non_tutte_le_righe)
            {
                filtra();
            }
            
            p.add(fixedScroll, BorderLayout.NORTH);
            p.repaint();
            this.repaint();
            // Setto il TOOL TIP ai titoli della colonna
            header_tebella();
        }
        
        formatta();
    }//GEN-LAST:event_jButtonFiltraActionPerformed

    private void jButtonCleanActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonCleanActionPerformed
        // Works only in filter mode: it removes the row filter, replaces the search row with an
        // empty one and rebuilds the pass-all filters. It does not reload from the database.
        if (true==in_filter) {
            
            // Add an empty row so each field in the FixedTabelModel has a JTextField.
            in_filter=true;
            sorter.setRowFilter(null);
            String[] a_ric = {"","","","","","","","",""};
            gfm=new GareFixedModel();
            fixedTable.setModel(gfm);
            gfm.addRow(a_ric);
            
            /*
            * Svuoto il vettore dei filtri
            */
            andFilters = new ArrayList<RowFilter<GareTableModel,Object>>();
            /*
            * Ricreo il vettore dei filtri per colonna, tutti aperti
            */
            for (int i=0;i<gtm.getColumnCount();i++)
            {
                RowFilter<GareTableModel,Object> rf_local = RowFilter.regexFilter("(?i)",i);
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

    private void jButtonStampaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonStampaActionPerformed
        // Opens the protocol print window preset to the category "gare".
        MyStampaProtocollo oggetto=new MyStampaProtocollo();
        oggetto.jComboCategoria.setSelectedItem("gare");
        getDesktopPane().add(oggetto);
        oggetto.setVisible(true);
        oggetto.moveToFront();
    }//GEN-LAST:event_jButtonStampaActionPerformed

    private void posizione_finestra(java.awt.event.ComponentEvent evt) {//GEN-FIRST:event_posizione_finestra
        // The saved position is keyed by class name, so every MyGare window shares one stored
        // location.
        ConfigurazioneFinestre.SetPoint(this.getClass().getName(),this.getLocation());
    }//GEN-LAST:event_posizione_finestra

    private void finestra_ridimensionata(java.awt.event.ComponentEvent evt) {//GEN-FIRST:event_finestra_ridimensionata
        ConfigurazioneFinestre.SetDimension(this.getClass().getName(),this.getSize());
    }//GEN-LAST:event_finestra_ridimensionata
    
    /**
    * @param args the command line arguments
    */
    public static void main(String args[]) {
        // Starts the frame on the event dispatch thread. It is not placed in a desktop pane, so
        // actions that call getDesktopPane get null.
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                new MyGare().setVisible(true);
            }
        });
    }
  
    
    private void jTextCodClienteKeyPressed(java.awt.event.KeyEvent evt) {}
    
    private void jTextCodClienteFocusLost(java.awt.event.FocusEvent evt) {}
    
    private void jCheckAtiStateChanged(javax.swing.event.ChangeEvent evt) {
        
        // Keeps in_ati equal to the check box and recomputes which fields are enabled.
        if(jCheckAti.isSelected())
        {
            in_ati=true;
            
        }
        else
        {
            in_ati=false;
            
        }
        
         visualizzazione();
        
        
    }
    
    
    /**
     * Reads the full CategoriaProtocollo behind the selected entry, not just its label, to get its
     * codifica. The item listener fires for both the deselected and the selected item, so it runs
     * twice per change, each time reading the current selection.
     */
    private void jComboCategoriaItemStateChanged(java.awt.event.ItemEvent evt)
    {
        //mi vado a prendere la categoria selezionata quindi recupero anche la codifica e popolo il campo
        CategoriaProtocollo c = (CategoriaProtocollo)((MyComboBoxModel)jComboCategoria.getModel()).getCompleteElementAt(jComboCategoria.getSelectedIndex());
        jTextCodifica.setText(c.getCodifica());
    }


    private void jCheckAffidataItemStateChanged(java.awt.event.ItemEvent evt) {
    }
  
    
       private void jCheckAffidataActionPerformed(java.awt.event.ActionEvent evt)  
       {
        
        // Fires only on a user click. In edit mode, ticking the box puts today into the award
        // date. Unticking leaves the date text, but costruisci stores the zero date anyway when
        // the box is unchecked.
        if(jCheckAffidata.isSelected())
        {
            affidata=true;
             if(in_modifica)
             {
                data_affidamento.setText(fda.dataCorrenteIt());
             }
        }
        else
        {
            affidata=false;
        }
         visualizzazione();
        
        
        
    }
   
       
  private void jTextCommessaKeyPressed(java.awt.event.KeyEvent evt)
    {
        try
        {
            
            // Only F4 opens the commesse window, and only while f_c_open is false, so repeated
            // presses do not open several windows.
            int keyCode=evt.getKeyCode();
            //se la finestra delle commesse e' gia aperta non devo riaprirla
            if (keyCode==KeyEvent.VK_F4&&f_c_open==false)
            {
               

                //passo alla finestra delle commesse il riferimento a questa finestra come chiamante
                MyEdilCommesse oggetto=new MyEdilCommesse();
                // If the new window already closed itself while being built, nothing more is done
                // and f_c_open stays false.
                if (oggetto.isClosed())
                    return;
                // Passing this window as chiamante tells the commesse window where a chosen
                // commessa should go back to.
                oggetto.chiamante=this;
                getDesktopPane().add(oggetto);
               

                oggetto.setVisible(true);
                oggetto.moveToFront();
                

                //metto in apertura la finestra
                f_c_open=true;
            }
        }
        catch (Exception ex)
        {
            // Failures while opening the window are logged and reported and are not shown to the
            // user.
            MyTrace.log.severe("ECCEZIONE:  nella casella Commessa ");
            MyTrace.log.severe("ECCEZIONE: "+ex.toString());
            ex.printStackTrace();
            Funzioni.inviaBugPerEmail(ex);
            Funzioni.LogStackTrace(ex);
        }
    }
    
    //<<<<<<<< INIZIO PARTE TABELLA                       
    
    

    
    
    /**
     * metodo da listener
     */
    public void valueChanged(ListSelectionEvent e) {
        
        // The listener is called for every selection event, including intermediate ones. Comparing
        // with the stored row skips repeats of the same view row, so the form is loaded once per
        // row change.
        int viewRow = jTableGare.getSelectedRow();
        if ( riga_selezionata_nella_tabella!=viewRow)
        {
            riga_selezionata_nella_tabella=viewRow;
            
            // Starts at a value larger than any row count, so the range check below rejects it
            // when the filtered table has no selection.
            int modelRow = 1000000000;
            // Outside filter mode the view index is used directly as the model index. This relies
            // on the sorter having no row filter there, which holds because leaving filter mode
            // clears it.
            if (in_filter)
            {
                if (viewRow>=0)
                {
                    modelRow = jTableGare.convertRowIndexToModel(viewRow);
                }
            }
            else
            {
                modelRow=viewRow;
            }
            // Only real model rows pass: with 10 rows, 0 to 9 are accepted, while 10 and the -1 of
            // an empty selection are rejected.
            if (  ! (modelRow > gtm.getRowCount()-1)  &&  ! (modelRow<0)  )
            {
                seleziona(modelRow);
            }
        }
    }
    
    
    
    /**
     * Doppio click su una riga della tabella: se la finestra e' stata aperta
     * da un chiamante, gli restituisce la gara selezionata e si chiude.
     */
    public void mouseClicked(MouseEvent e)
    {
        // A double click with a caller set returns the clicked gara to that caller and closes this
        // frame. Without a caller it does nothing beyond the selection the first click already
        // made.
        if (e.getClickCount() == 2)
        {
            JTable jtb=(JTable)e.getSource();
            int viewRow = jtb.getSelectedRow();
            
            int modelRow = 1000000000;
            if (in_filter)
            {
                if (viewRow>=0)
                {
                    modelRow = jTableGare.convertRowIndexToModel(viewRow);
                }
            }
            else
            {
                modelRow=viewRow;
            }
            if (  ! (modelRow > gtm.getRowCount()-1)  &&  ! (modelRow<0)  )
            {
                // The same view-to-model conversion as in valueChanged picks the gara that matches
                // the clicked row.
                Gara a = (Gara) insieme_g.vettoreGare.get(modelRow);
                
                
                if (chiamante!=null)
                {
                    // The check is for the exact class with getClass(), so a subclass of either
                    // caller window matches neither branch.
                    if (chiamante.getClass()==MyEdilCommesse.class)
                    {
                        
                        // The gara is handed over only while the caller still expects one. It is
                        // added as a new reference to the caller's current commessa, that window's
                        // table is refreshed, and the caller's open flag is cleared.
                        if(((MyEdilCommesse) chiamante).f_c_open==true)
                        {
                            //aggiungo la gara ai riferimenti della commessa
                            EdilCommesseGareRif rif = new EdilCommesseGareRif();
                             rif.setId_gara(a.getIdGara());
                             rif.setG(a);
                             ((MyEdilCommesse) chiamante).c_selezione.getInsieme_rif().vettoreRif.add(rif);      
                             ((MyEdilCommesse) chiamante).rctm.setDataCommesse(((MyEdilCommesse) chiamante).c_selezione.getInsieme_rif().vettoreRif);
                        
                            
                            //disattiviamo il FLAG di apertura della finestra delle gare
                            ((MyEdilCommesse) chiamante).f_c_open=false;
                        }
                    }
                    // For the stock request window, the text is protocol number, codifica, a slash
                    // and the year, and the id goes into jLabelIdGara for that window to use.
                    if (chiamante.getClass()==MyMagazzinoRO.class)
                    {
                        
                        if(( (MyMagazzinoRO) chiamante).f_gare_open==true) {
                                                       
                            ((MyMagazzinoRO) chiamante).jTextGara.setText(a.getGara_come_registrazione().getNum_prot()+a.getGara_come_registrazione().getCodifica()+"/"+a.getGara_come_registrazione().getAnno());
                            ((MyMagazzinoRO) chiamante).jLabelIdGara.setText(""+a.getIdGara());
                             
                            //disattiviamo il FLAG di apertura della finestra delle gare
                            ((MyMagazzinoRO) chiamante).f_gare_open=false;
                        }
                    }
                    
                    
                    // dispose does not go through internalFrameClosing, which is why each branch
                    // above clears the caller's flag itself. The frame closes whenever a caller is
                    // set, even if its class matched neither branch.
                    this.dispose();
                }
                
            }
        }
        
        
    }
    
    public void mousePressed (MouseEvent e){}
    public void mouseReleased(MouseEvent e){}
    public void mouseEntered (MouseEvent e){}
    public void mouseExited    (MouseEvent e){}


//<<<<<<<< FINE PARTE TABELLA 
    
    
//<<<<<<<< INIZIO PARTE LISTENER FINESTRA INTERNA   
/**
     * metodi del InternalFrameListener
     */
    public void internalFrameOpened(InternalFrameEvent e){}
    /**
     * Runs when the user closes the frame: it clears the caller's open flag so that the caller can
     * open a gare window again.
     */
    public void internalFrameClosing(InternalFrameEvent e) 
    {
        /* alla chiusura resetto nel chiamante il flag di finestra aperta
         */
        if (chiamante!=null) 
        {
                            
                            if(chiamante.getClass()==MyEdilCommesse.class) 
                            {
                                if(((MyEdilCommesse) chiamante).f_c_open==true) 
                                {
                                    ((MyEdilCommesse) chiamante).f_c_open=false;
                                }
                                 
                            }
                            if(chiamante.getClass()==MyMagazzinoRO.class) 
                            {
                                if(( (MyMagazzinoRO) chiamante).f_gare_open==true) 
                                {
                                    ((MyMagazzinoRO) chiamante).f_gare_open=false;
                                    
                                }
                            }
        }
    }
    public void internalFrameClosed(InternalFrameEvent e){ }
    public void internalFrameIconified(InternalFrameEvent e){}
    public void internalFrameDeiconified(InternalFrameEvent e)
    {
    
    }
    public void internalFrameActivated(InternalFrameEvent e)
    {
            
    }
    public void internalFrameDeactivated(InternalFrameEvent e) { }
    //<<<<<<<< FINE PARTE LISTENER FINESTRA INTERNA
    
    
     class DateFieldLocal extends DateField
    {
        
        /**
         * Date field whose focus loss renumbers the protocol.
         */
        public DateFieldLocal( JFormattedTextField.AbstractFormatter formatter )
        {
             super( formatter );
        }
       
        
        /**
         * Replaces DateField's focusLost without calling super; leaving the field only runs
         * aggiornamento, which may reassign number and year when the year changed.
         */
        public void focusLost(FocusEvent e) {
            
            aggiornamento();
            
        }
    
    
    }
     
     
     
     class ClientiFornitoriFieldLocal extends ClientiFornitoriField
     {
        
        /**
         * Committente field whose focus loss resolves the typed code and writes the result into
         * g_selezione.
         */
        public ClientiFornitoriFieldLocal(JInternalFrame frame,String t)
        {
             super(frame,t); 
        }
       
        
        public void focusLost(FocusEvent evt) 
        {
        // Completes the typed code, then loads the anagrafica details from the database. Only a
        // found anagrafica, one with a non-zero id, updates the registration and the label;
        // otherwise the label keeps its text.
        completaAutomaticamente();
        
                    //interrogo il db per recuperare l'anagrafica
                    getAnagrafica().seleziona_dettagli();

                    //se l'anagrafica e' stata trovata
                    if(getAnagrafica().getIdanag()!=0)
                    {
                            //imposto l'anagrafica e riempio la label
                            g_selezione.getGara_come_registrazione().setId_anagrafica(getAnagrafica().getIdanag());
                            jLabelDescCommittente.setText(getAnagrafica().getRagione_sociale());

                    }
         
            }
     }
     
      
     
   class ClientiFornitoriFieldAti extends ClientiFornitoriField
     {
        
        /**
         * ATI partner field, resolved with the type chosen in jCombocf at construction time.
         */
        public ClientiFornitoriFieldAti(JInternalFrame frame,String t)
        {
             super(frame,t); 
        }
       
        
        public void focusLost(FocusEvent evt) 
        {
        // Unlike the committente field, it does not call seleziona_dettagli; it uses the
        // anagrafica as completaAutomaticamente left it and sets the ATI id only when that id is
        // non-zero.
        completaAutomaticamente();
        
        try
        {
                    //se l'anagrafica e' stata trovata
                    if(getAnagrafica().getIdanag()!=0)
                    {
                            //imposto l'anagrafica ATI e riempio la label
                            g_selezione.setId_anag_ati(getAnagrafica().getIdanag());
                            jLabelDescATI.setText(getAnagrafica().getRagione_sociale());

                    }
        }
        catch(Exception ex)
        {
            MyTrace.log.severe("ERRORE:  eccezione jTextCFFocusLost()");
            ex.printStackTrace();
            Funzioni.inviaBugPerEmail(ex);
            Funzioni.LogStackTrace(ex);
        }
        catch(Error err)
        {
            // An Error is only logged and printed; unlike an Exception, it is not reported through
            // Funzioni.
            MyTrace.log.severe("ERRORE: jTextCFFocusLost() ");
            err.printStackTrace();
        }
        
            
            
            
        }
        
        
        /**
         * F4 opens the anagrafica search through the inherited apri_anagrafica; other keys are not
         * handled here.
         */
        public void keyPressed(java.awt.event.KeyEvent evt) 
        {
        //se ho premuto F4 viene aperta la finestra di ricerca dati
        int keyCode=evt.getKeyCode();

        if (keyCode==KeyEvent.VK_F4) 
        {
        
            apri_anagrafica();
        }


        }

     }
     
     
     
     

    
    /**
    * la casella della ricerca sulle colonne della tabella fissa
    */
    public class TextEditor extends RicercaCellEditor
    {
        /**
        * filtro di riga per la colonna su cui si sta scrivendo
        */
        RowFilter<GareTableModel,Object> rf_local = null;
        

         /**
          * Applies the search text of column col. When every row is loaded, it builds an in-memory
          * regex filter combined with the other columns' filters. When the load was partial, it
          * runs a new database query restricted to that column.
          */
         public void newFilter(int col) 
         {
              // regexFilter uses find, so the text may match anywhere in the cell, and "(?i)"
              // ignores case: typing "ros" keeps cells containing "Ros" or "ROS". The set call
              // needs the slot for col that the constructor created.
              if (non_tutte_le_righe==false)
              {
                    //tutte le righe sono caricate: filtro in memoria
                    try {

                        /*
                        * Creo il nuovo filtro per LA COLONNA
                        */
                        rf_local = RowFilter.regexFilter("(?i)"+tf.getText(),col );

                        /*
                        * per la sola colonna sulla quale sto lavorando
                        * aggiorno il suo filtro nel vettore dei filtri in AND
                        */
                        andFilters.set(col,rf_local);

                    }
                    catch (PatternSyntaxException e) 
                    {
                        //espressione non valida: segnalo e non applico il filtro
                        Funzioni.inviaBugPerEmail(e);
                        // Text that is not a valid regex, such as "(", throws
                        // PatternSyntaxException. The return leaves the previous filters in effect
                        // and shows no message to the user.
                        Funzioni.LogStackTrace(e);
                        return;

                    }
                    /*
                    * Applico il filtro
                    */

                    rf = RowFilter.andFilter(andFilters);
                    // The per-column filters are combined with AND, so a row is shown only if it
                    // matches every column's text; columns with the pass-all pattern accept any
                    // row.
                    sorter.setRowFilter(rf);
                    formatta();
              }else
              {
                   //non tutte le righe sono caricate: ricarico dal DB con il filtro sulla colonna

                      //testo di ricerca con apici e backslash neutralizzati per la query
                      String testo = tf.getText().replace("\\", "\\\\").replace("'", "''");

                      // The always-true " WHERE 1 " lets each column branch simply append " AND
                      // ...". A column index with no branch adds nothing, and every row comes
                      // back.
                      String where = " WHERE 1 ";

                      // Column 0 matches either the protocol number or the year, since the list
                      // shows both in one cell.
                      if (col == 0)
                           where += " AND (protocollo_registro.num_prot like '%" + testo+"%' OR protocollo_registro.anno like '%" + testo +"%')";
    		  // Columns 1, 2, 4, 5 and 6 each map to one database column and use the escaped text
    		  // inside LIKE '%...%'. Backslashes are doubled first and then quotes, so "l'anno"
    		  // becomes "l''anno".
    		  if (col == 1)
                               where += " AND protocollo_registro.data like '%" + testo + "%' ";
                      if (col == 2)
                               where += " AND edil_categorie_gare.nome_categoria like '%" + testo + "%'";
                      // The awarded column accepts exactly "Si" or "No", which become 1 or 0. Any
                      // other text, including a different case, adds no condition.
                      if (col == 3)
                      {
                          //l'utente scrive Si o No, che nella ricerca SQL diventano 1 o 0
                           if(tf.getText().equals("Si"))
                           {
                                where += " AND edil_gare.affidata = 1 ";
                           }
                           else if(tf.getText().equals("No"))
                           {
                               where += " AND edil_gare.affidata = 0 ";
                           }
                            
                      } 
                               
                              
                      // The award date is compared as text with LIKE, so partial input such as a
                      // year or a month matches.
                      if (col == 4)
                               where += " AND edil_gare.data_affidamento LIKE '%" + testo + "%'";
                      if (col == 5)
                               where += " AND anag_anagrafica.ragione_sociale  LIKE '%" + testo + "%'";
                      if (col == 6)
                               where += " AND protocollo_registro.regesto LIKE '%" + testo + "%'";
                      
                      // The result column uses the same exact "Si"/"No" mapping as column 3.
                      if (col == 7)
                      {
                          //l'utente scrive Si o No, che nella ricerca SQL diventano 1 o 0
                           if(tf.getText().equals("Si"))
                           {
                                where += " AND edil_gare.esito_presente = 1 ";
                           }
                           else if(tf.getText().equals("No"))
                           {
                               where += " AND edil_gare.esito_presente = 0 ";
                           }
                            
                      } 
   
	    
                       // Same order as filtra but without a limit, so the result of a search is
                       // not capped by righe_ricerca.
                       String order_by=" ORDER BY protocollo_registro.anno DESC, protocollo_registro.num_prot DESC ";
                       // The search loads into the same insieme_g, and gtm receives its vector, so
                       // model rows and gare stay aligned for seleziona.
                       insieme_g.caricamento(where,order_by);      

                       gtm.setDataGare(insieme_g.vettoreGare);
                       //aggiorno la grafica della tabella
                       formatta();

              
              
              
              }

         
         
         }
         
}

    // Componenti dell'interfaccia
    private JButton jButtonClean;
    private JButton jButtonElimina;
    /**
     * Toggle button, but the code follows in_filter rather than the button's pressed state to
     * decide which way to switch.
     */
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
    private JCheckBox jCheckAffidata;
    private JCheckBox jCheckAti;
    private JCheckBox jCheckEsito;
    private JComboBox jComboBoxIO;
    private JComboBox jComboCategoria;
    private JComboBox jComboCategoriaGara;
    private JComboBox jComboTipoDoc;
    private JComboBox jCombocf;
    private JLabel jLabel1;
    private JLabel jLabel11;
    private JLabel jLabel14;
    private JLabel jLabel15;
    private JLabel jLabel16;
    private JLabel jLabel17;
    private JLabel jLabel18;
    private JLabel jLabel19;
    private JLabel jLabel2;
    private JLabel jLabel20;
    private JLabel jLabel21;
    private JLabel jLabel22;
    private JLabel jLabel24;
    private JLabel jLabel26;
    private JLabel jLabel29;
    private JLabel jLabel3;
    private JLabel jLabel30;
    private JLabel jLabel31;
    private JLabel jLabel32;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel7;
    private JLabel jLabelCausale;
    private JLabel jLabelDescATI;
    private JLabel jLabelDescCommittente;
    public JLabel jLabelDescrizioneCommessa;
    private JLabel jLabelNote;
    private JLabel jLabelRI;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanelElenco;
    private JPanel jPanelGenerale;
    private JScrollPane jScrollPane10;
    private JScrollPane jScrollPane3;
    private JScrollPane jScrollPane4;
    private JToolBar.Separator jSeparator1;
    private JToolBar.Separator jSeparator2;
    private JToolBar.Separator jSeparator3;
    /**
     * Tab 0 is Elenco and tab 1 is Generale; visualizzazione disables tab 0 while editing.
     */
    private JTabbedPane jTabbedPane1;
    private JTabbedPane jTabbedPane2;
    private JTextField jTextAnno;
    private JTextField jTextBaseAsta;
    private JTextField jTextCifre;
    private JTextField jTextCodifica;
    public JTextField jTextCommessa;
    private JTextField jTextNProt;
    private JTextArea jTextNote;
    public JTextField jTextNoteAti;
    private JTextField jTextPerc;
    private JTextArea jTextRegesto;
    private JTextField jTextVersamento;
    private JToolBar jToolBar1;
    /**
     * Panel in the Elenco tab: aggiungi_tabelle puts the list at CENTER and the fixed table at
     * NORTH.
     */
    private JPanel p;
    
}
