/*
 * Records diesel load documents (DAS), each either a transport document or an accompanying
 * invoice, and lists them in an internal frame with Elenco, Documento and Contabilità tabs. The
 * no-argument constructor checks the view right, loads rows through filtra() and lets the user
 * create or edit one DAS held in das_selezione; the two-argument constructor instead lists one
 * supplier's documents with selection flags and hands the chosen ones back to a calling frame.
 * Editing runs from azzera/riempi_campi, which fill the form, to costruisci, which copies it back
 * and, for invoices, builds the accounting entry through costruisci_contabilita,
 * calcola_totali_e_tabelle and calcola_totali. The shared flags in_new and in_modifica decide
 * which toolbar and which fields are active, and jButtonSalva ends an edit by inserting or
 * updating the DAS.
 */
package fenvovio.das;

import anagrafiche.banche.MyBanche;
import anagrafiche.clienti_fornitori.Anagrafica;

import fenvovio.carico_gasolio.CaricoGasolio;
import fenvovio.carico_gasolio.DASSceltaTableModel;

import tellebex.MyDesktopWindow;
import tellebex.causali_contabili.CausaleContabile;
import tellebex.configurazioni.MyProprietaFrame;
import tellebex.conti_correnti.ContoCorrente;
import tellebex.iva.Aliquota;
import tellebex.iva.MyConfiguraAliquotaIVA;
import tellebex.iva.RegistriIVA;
import tellebex.piano_dei_conti.Conto5;
import tellebex.piano_dei_conti.MyConto5;
import tellebex.primanota.InsiemePNIva;
import tellebex.primanota.InsiemePNRiga;
import tellebex.primanota.InsiemePartite;
import tellebex.primanota.PNIva;
import tellebex.primanota.PNIvaMagTableModel;
import tellebex.primanota.PNRiga;
import tellebex.primanota.PNRigaMagTableModel;
import tellebex.primanota.Partita;
import tellebex.primanota.Registrazione;
import tellebex.scadenziario.InsiemeScadenze;
import tellebex.trattamento_economico.MyTrattamentoEconomico;
import tellebex.trattamento_economico.TrattamentoEconomico;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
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
import java.util.Iterator;
import java.util.Vector;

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
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableRowSorter;

import magazzino.DA_CANCELLARE_fp_riepilogative.DA_CANCELLARE_MyFatturaDifferita;

import utils.ClientiFornitoriField;
import utils.ComboInsertEditor;
import utils.DataCellRenderer;
import utils.DateField;
import utils.DateInsertEditor;
import utils.Funzioni;
import utils.FunzioniDate;
import utils.Money;
import utils.MyTrace;
import utils.Performance;
import utils.Quantita;
import utils.RicercaCellComboRenderer;
import utils.RicercaCellEditor;
import utils.RicercaCellRenderer;
import utils.TextInsertEditor;
import utils.TimeFormatter;
import utils.ToolTipHeader;

/**
 * Frame and listener at once: it receives row selections from the list, mouse clicks on it and
 * internal-frame events. Almost every method reads or writes das_selezione and the form fields
 * directly, so the order in which the handlers run decides what is copied where.
 */
public class MyDAS extends javax.swing.JInternalFrame implements  ListSelectionListener ,MouseListener,InternalFrameListener {
   
    String civetta_permessi;
    /**
     * Count of the entries in array_diritti; the two names are the same strings passed to
     * controllaPermesso in the constructor and in controlla_diritti, so renaming one means
     * changing those calls too.
     */
    public static int size_diritti = 2;
    public static String[] array_diritti       = {"DAS_Visualizza",  
                                                  "DAS_Modifica"
                                                 };
    /**
     * Toolbar with Salva and Annulla, built by crea_toolbar; visualizzazione puts it in place of
     * jToolBar1 while in_modifica is true and takes it away again afterwards.
     */
    JToolBar jToolBarMod;
    /**
     * Model of the main list in the no-argument constructor; its rows are the DAS objects of
     * insieme_das.vettoreDAS, so a model row index is also the index passed to seleziona.
     */
    DASTableModel dtm;
    /**
     * Model of the list in selection mode, created only by the two-argument constructor;
     * valueChanged checks row bounds against it whenever f_scelto is set.
     */
    DASSceltaTableModel dstm;
    /**
     * The loaded documents; filtra, filtra_scelta and the server-side filter in TextEditor each
     * replace its content, after which the old row indexes no longer apply.
     */
    InsiemeDAS insieme_das;
    /**
     * Filled by filtra_scelta with the documents that already carry a non-zero id_registro and are
     * therefore pre-marked as selected.
     */
    InsiemeDAS insieme_das_da_eliminare;
    JScrollPane scroll;
    JTable jTableDAS;
    /**
     * One-row model of the filter table shown above the list; each cell is edited by TextEditor,
     * whose newFilter applies the typed text to the matching list column.
     */
    DASFixedModel ddifm;
    JScrollPane fixedScroll;
    JTable fixedTable;
     /**
      * Sorter of jTableDAS; the client-side filter is installed on it, and clearing it with
      * setRowFilter(null) shows every loaded row again.
      */
     private TableRowSorter<DASTableModel> sorter;
    /**
     * Last combined filter, built by RowFilter.andFilter over andFilters.
     */
    RowFilter<DASTableModel,Object> rf=null;
    /**
     * One regex filter per list column, index i for column i; the constructor seeds one per
     * column, so andFilters.set(col, ...) in TextEditor always finds a slot for any column of the
     * model.
     */
    ArrayList<RowFilter<DASTableModel,Object>> andFilters=new ArrayList<RowFilter<DASTableModel,Object>>();
    PNRigaMagTableModel pnr_tm;
    PNIvaMagTableModel pni_tm;

    /**
     * True while the filter row is shown; besides the layout, it decides whether mouseClicked and
     * valueChanged convert the view row to a model row.
     */
    boolean in_filter=false;
    /**
     * True while the form is being edited; visualizzazione enables fields and swaps toolbars by
     * it, and the tab listener only builds accounting data when it is set.
     */
    boolean in_modifica=false;
    /**
     * True between Nuovo and a successful save; jButtonSalva then inserts instead of updating, and
     * aggiornamento and the row buttons skip steps tied to an existing registration.
     */
    boolean in_new=false;
    
    /**
     * Set by filtra when the row cap in Configurazioni.righe_ricerca is reached; TextEditor then
     * filters by querying the database instead of filtering the loaded rows.
     */
    boolean non_tutte_le_righe=false;
    /**
     * Document date; in the list constructor it is a DateFieldDDT, which sets jTextAnnoDoc when
     * focus leaves it.
     */
    DateField data_doc;
    /**
     * Invoice date; in the list constructor a DateFieldLocal, whose focus loss runs aggiornamento.
     */
    DateField data_fat;
    /**
     * Registration date; azzera sets it to "00-00-0000", which check() and aggiornamento treat as
     * empty.
     */
    DateField data_reg;
     /**
      * Each date field gets its own formatter instance.
      */
     TimeFormatter mf=null;
     TimeFormatter mf_1=null;
     TimeFormatter mf_2=null;
    /**
     * DAS shown or being edited; it is null until a row is selected or Nuovo is pressed, and
     * jButtonModifica returns early in that case.
     */
    DAS das_selezione;
    Funzioni f=new Funzioni();
    FunzioniDate fda=new FunzioniDate();
    /**
     * Calling frame of the selection mode; jButtonScelta and internalFrameClosing cast it to
     * DA_CANCELLARE_MyFatturaDifferita, and visualizzazione shows the OK button only when it is
     * set.
     */
    public JInternalFrame chiamante;
    /**
     * Row index of the caller; nothing in this class reads it.
     */
    public int row_chiamante;
    /**
     * The four flags below are set to true when a lookup frame is opened, so a second F4 or help
     * click does not open another one; this class only sets them, and each lookup frame receives
     * this frame as chiamante.
     */
    public boolean f_te_open = false;
    public boolean f_ba_open = false;
    public boolean aiuto_riga_open = false;
    public boolean aiuto_riga_c = false;
    public boolean aiuto_iva_a = false;
     /**
      * Supplier whose documents the selection mode lists; a non-null value is what tells formatta
      * and valueChanged that the frame is in selection mode.
      */
     Anagrafica f_scelto;
     /**
      * Registration of the caller; filtra_scelta also lists documents linked to it, besides the
      * unlinked ones.
      */
     int id_registro_chiamante;
    /**
     * Supplier code field; its text is "F" followed by the supplier code, and costruisci strips
     * that first character before the lookup.
     */
    public ClientiFornitoriField jTextFornitore;
    
 /** Istante di riferimento (in millisecondi)
   per misurare i tempi di visualizzazione
 */ 
long tempo_di_visualizzazione=System.currentTimeMillis();
    /** Creates new form MTra */
    public MyDAS() {
         // Local copy that hides the field of the same name, so the PERFORMANCE line at the end
         // measures only this constructor.
         long tempo_di_visualizzazione = System.currentTimeMillis();   
         MyTrace.log.info( "START ISTANZA MTRA/DAS (MyDAS)" );
        
   //--- SICUREZZA 
if(!MyDesktopWindow.profilo.controllaPermesso("DAS_Visualizza"))
        {
               // After dispose the constructor stops here, so no data is loaded into the frame.
               tellebex.configurazioni.Configurazioni.eccezione.gestisci("7.1", null);
                this.dispose();
                return;
        }
        // The model, the set and the table are created before initComponents because the form and
        // the later set-up steps use them.
        dtm = new DASTableModel();
        insieme_das=new InsiemeDAS();   
        jTableDAS = new JTable(dtm);
        jTableDAS.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);    
        // Sorter bound to dtm; aggiungi_tabelle installs it on jTableDAS.
        sorter=new TableRowSorter<DASTableModel>(dtm);
       
        // The pattern "(?i)" matches any text, so seeding every column with it filters nothing
        // until a column gets a real pattern.
        for(int i=0;i<dtm.getColumnCount();i++){
                    RowFilter<DASTableModel,Object> rf_local =RowFilter.regexFilter("(?i)", i) ;
                    andFilters.add(i,rf_local);
                   }
        ddifm=new DASFixedModel();
        // Passes 0 to DASFixedModel before the filter table is built from it.
        ddifm.setFIXED_NUM(0);
        // Filter table placed above the list by aggiungi_tabelle; its columns must follow the
        // list's widths, which formatta sets in pairs.
        fixedTable=new JTable(ddifm);
        fixedTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS );
        // The two accounting models must exist before initComponents, which builds jTablePNRighe
        // and jTablePNIva with them.
        pnr_tm=new PNRigaMagTableModel();
        pni_tm=new PNIvaMagTableModel();    
                       
 
        // inizializzo qui i componenti del Form.
        initComponents();
        
        //Aggiungo il listener per capire quando clicco su una tabella.
         jTableDAS.addMouseListener(this);

       
        //inizializzo il  formatter delle Date per tutti quanti i campi data.  
        mf=new TimeFormatter();      
        // One GridBagConstraints object is reused for the three date fields; GridBagLayout keeps
        // its own copy when a component is added, so resetting gridx, gridy, anchor and insets
        // each time is enough.
        GridBagConstraints gridBagConstraints= new java.awt.GridBagConstraints();
        // Leaving this field writes the year of its date into jTextAnnoDoc, while the two
        // DateFieldLocal fields below run aggiornamento.
        data_doc=new DateFieldDDT(mf);
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 10, 0);
        jPanel1.add(data_doc, gridBagConstraints);
        mf_1=new TimeFormatter(); 
        data_fat=new DateFieldLocal(mf_1);
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 10, 0);
        jPanel6.add(data_fat, gridBagConstraints);
        mf_2=new TimeFormatter();
        data_reg=new DateFieldLocal(mf_2);
        gridBagConstraints.gridx = 6;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel3.add(data_reg, gridBagConstraints);
        
        //Inizializzo il campo fornitore
        jTextFornitore=new ClientiFornitoriFieldLocal(this,"F");
        // The type "F" is set again after construction, the same value passed to the constructor.
        jTextFornitore.tipo = "F";
        jTextFornitore.setPreferredSize(new java.awt.Dimension(100, 27));
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel3.add(jTextFornitore, gridBagConstraints);
        //Gestisco il next dei campi
        jTextAnnoDoc.setNextFocusableComponent(jTextFornitore);
        // Focus order runs from the document year to the supplier and then to the document number.
        jTextFornitore.setNextFocusableComponent(jTextNDoc);
        //Applico alla jtable di prima nota magazzino i modelli delle tabelle
        jTablePNRighe.setModel(pnr_tm);
        // These models replace the empty DefaultTableModel that initComponents installs on both
        // accounting tables.
        jTablePNIva.setModel(pni_tm);    
        
        // Order matters: jToolBarMod must exist before visualizzazione can swap it in, the scroll
        // panes must be in p before rows are shown, and filtra loads rows into dtm.
        crea_toolbar();
        aggiungi_tabelle();
        filtra(); 
        //Creo un list selecction model per gestire la selezione di una riga da tastiera
        ListSelectionModel listSelectionModel = jTableDAS.getSelectionModel();
        // Registered after the first load; from here on each selection change in the list calls
        // valueChanged, which loads the chosen DAS into the form.
        listSelectionModel.addListSelectionListener(this);
        
       // formatta sets renderers and column widths, which needs the columns created by the models;
       // visualizzazione then shows jToolBar1 because in_modifica is false.
       formatta();
       visualizzazione();
       // Runs last so that the buttons it disables stay disabled after the earlier layout steps.
       controlla_diritti();
       // Restores the saved position and size for this class, defaulting to (200,0) and 860 by
       // 800; the componentMoved and componentResized handlers save them back.
       setLocation(tellebex.configurazioni.ConfigurazioneFinestre.GetPoint(this.getClass().getName(),new Point(200,0)));
       setSize(tellebex.configurazioni.ConfigurazioneFinestre.GetDimension(this.getClass().getName(),new Dimension(860,800)));
       MyTrace.log.info( "PERFORMANCE: MTRA DAS ISTANZIATA in=" +( System.currentTimeMillis() - tempo_di_visualizzazione) + " millisecondi" );
    }
    /**
     * Selection mode: lists the documents of supplier forn that are unlinked or linked to
     * registration id_registro, each with a selection flag, and returns the choice through
     * jButtonScelta. Unlike the other constructor it builds no filter table and makes no
     * permission check before loading.
     */
    public MyDAS(Anagrafica forn,int id_registro) {
        f_scelto=forn;
        id_registro_chiamante=id_registro;
        // Model with the selection column; aggiungi_tabelle_scelta sets it on jTableDAS.
        dstm=new DASSceltaTableModel();
        insieme_das=new InsiemeDAS();
        // dtm has not been assigned on this path; the table gets dstm as its model in
        // aggiungi_tabelle_scelta.
        jTableDAS = new JTable(dtm);
        jTableDAS.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);    
        pnr_tm=new PNRigaMagTableModel();
        pni_tm=new PNIvaMagTableModel();   
        // inizializzo qui i componenti del Form.
        initComponents();
         //inizializzo il  formatter delle Date per tutti quanti i campi data.  
        mf=new TimeFormatter();
        mf_1=new TimeFormatter();  
        mf_2=new TimeFormatter();
        jTextFornitore=new ClientiFornitoriFieldLocal(this,"F");
        jTextFornitore.tipo = "F";
        GridBagConstraints gridBagConstraints= new java.awt.GridBagConstraints();
        // Plain DateField, so in this mode leaving a date field neither fills the year nor runs
        // aggiornamento.
        data_doc=new DateField(mf);
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 10, 0);
        jPanel1.add(data_doc, gridBagConstraints);
        data_fat=new DateField(mf_1);
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 10, 0);
        jPanel6.add(data_fat, gridBagConstraints);
        data_reg=new DateField(mf_2);
        gridBagConstraints.gridx = 6;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel3.add(data_reg, gridBagConstraints);    
        
        //Applico alla jtable di prima nota magazzino i modelli delle tabelle
        jTablePNRighe.setModel(pnr_tm);
        jTablePNIva.setModel(pni_tm);    
        
        crea_toolbar();
        // Loads the supplier's documents and marks those already linked as selected.
        aggiungi_tabelle_scelta();
        filtra_scelta(); 
        //Creo un list selecction model per gestire la selezione di una riga da tastiera
        ListSelectionModel listSelectionModel = jTableDAS.getSelectionModel();
        listSelectionModel.addListSelectionListener(this);
        
       // f_scelto is set here, so formatta skips the filter-table widths and sets only the
       // renderers and the accounting editors.
       formatta();
       visualizzazione();
       controlla_diritti();
    }
  /**
   * Only disables Nuovo, Modifica and Elimina when DAS_Modifica is missing; nothing in this class
   * enables them again, so without that right the list stays read-only.
   */
  private void controlla_diritti() {
        if (!MyDesktopWindow.profilo.controllaPermesso("DAS_Modifica")) {
            jButtonModifica.setEnabled(false);
            jButtonNuovo.setEnabled(false);
            jButtonElimina.setEnabled(false);
        }
}
    
     /**
      * Builds the Salva and Annulla toolbar and wires it to the two handlers; it is not added to
      * the frame here, visualizzazione does that when editing starts.
      */
     private void crea_toolbar(){
        jToolBarMod = new JToolBar();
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
        //Aggiungo le tabelle al form
    private void aggiungi_tabelle() {
    //Creo una jsscorllpane personalizzata per avere la tebella di filtro solo in visualizzazione normale.
        scroll= new JScrollPane(jTableDAS) {
            // The override leaves out the column header of the list, so only the filter table
            // above shows the column titles.
            @Override
        // Non imposto l'intestazione delle colonne
            public void setColumnHeaderView(Component view) {  
                }
                };
        // The list never shows its own horizontal bar; the listener on the filter pane's bar
        // scrolls it instead.
        scroll.setHorizontalScrollBarPolicy( JScrollPane.HORIZONTAL_SCROLLBAR_NEVER );
     
        fixedScroll= new JScrollPane(fixedTable);
        // The filter pane always keeps a vertical-bar strip, painted blank by dummyBar, so its
        // columns get the same width as those of the list, which has its own vertical bar.
        fixedScroll.setVerticalScrollBarPolicy( JScrollPane.VERTICAL_SCROLLBAR_ALWAYS );
        //La tabella di filtro non deve essere alta.
        fixedScroll.setPreferredSize(new java.awt.Dimension(400,25));
        
          // dummyBar paints nothing but takes the preferred size of the real bar, keeping the
          // width of the strip.
          JScrollBar bar =fixedScroll.getVerticalScrollBar();
          JScrollBar dummyBar = new JScrollBar() {
                public void paint(Graphics g) {
                }
                };      
            dummyBar.setPreferredSize(bar.getPreferredSize());
            fixedScroll.setVerticalScrollBar(dummyBar);
        // Scroll bar
          final JScrollBar bar1 =scroll.getHorizontalScrollBar();
          final JScrollBar bar2 =fixedScroll.getHorizontalScrollBar();
          // Moving the filter pane's horizontal bar scrolls the list to the same value; the link
          // goes in one direction only.
          bar2.addAdjustmentListener(new AdjustmentListener() {
            public void adjustmentValueChanged(AdjustmentEvent e) {
                    bar1.setValue(e.getValue());
                }
            });
       // Aggiungo i modelli alle tabelle
       jTableDAS.setModel(dtm);
     
       // The auto-created sorter is replaced at once by sorter, so sorting and the regex filter
       // both go through sorter.
       jTableDAS.setAutoCreateRowSorter(true);
       jTableDAS.setRowSorter(sorter);
       jTableDAS.setFillsViewportHeight(true);
        
                
       
      
        // The list fills the centre of p and the filter pane sits above it.
        p.add(scroll,BorderLayout.CENTER);
        p.add(fixedScroll,BorderLayout.NORTH);
        
    }
    /**
     * Selection-mode layout: the list alone, in a pane without horizontal bar and without filter
     * table.
     */
    private void aggiungi_tabelle_scelta() {
        scroll= new JScrollPane(jTableDAS) {
                };
        scroll.setHorizontalScrollBarPolicy( JScrollPane.HORIZONTAL_SCROLLBAR_NEVER );
     
        
          JScrollBar dummyBar = new JScrollBar() {
                public void paint(Graphics g) {
                }
                };      
           
        // Scroll bar
          final JScrollBar bar1 =scroll.getHorizontalScrollBar();
        // Aggiungo i modelli alle tabelle
       jTableDAS.setModel(dstm);
       // The table fills the whole pane height even with few rows.
       jTableDAS.setFillsViewportHeight(true);
        
                
       
      
        p.add(scroll,BorderLayout.CENTER);
        
        
    }

    /**
     * Resets every field to the state of a new document: transport document selected, today's date
     * and year for the document, today for the invoice date, "00-00-0000" for registration, empty
     * labels and fresh accounting models.
     */
    public void azzera(){
        jTextLitri.setText("0.0");
        jTextCostoAlLitro.setText("0.0");
        jTextCostoTotGasolio.setText("0.0");
        // Selecting the transport-document button also fires its item listener, which switches the
        // field layout.
        jRadioddt.setSelected(true);
        jTextNDoc.setText("");
        data_doc.setText(fda.dataCorrenteIt());
        jTextAnnoDoc.setText(""+fda.annoCorrente());
        jTextNFat.setText("");
        jTextAnnoFat.setText("");
        data_fat.setText(fda.dataCorrenteIt());
        jTextCausale.setText("");
        jTextFornitore.setText("");
        jLabelF.setText("** Non definito **");
        jTextNReg.setText("");
        jTextAnnoReg.setText("");
        // "00-00-0000" is one of the texts check() and aggiornamento read as a missing date.
        data_reg.setText("00-00-0000");
        jTextNote.setText("");
        jTextRegIVA.setText("");
        jLabelRI.setText("** Non definito **");
        jTextProtIVA.setText("");
        jTextAnnoProt.setText("");
        // Index 0 is "Si" in the combo model, that is proportional VAT on.
        jComboIVAP.setSelectedIndex(0);
        jTextTE.setText("");
        jTextIBAN.setText("");
        jTextBancaAppoggio.setText("");
        // Fresh models on empty vectors, so the accounting tables stop pointing at the row vectors
        // of the previous DAS.
        pni_tm=new PNIvaMagTableModel();
        pni_tm.setDataPNIva(new Vector()) ;    
        jTablePNIva.setModel(pni_tm);
        pnr_tm=new PNRigaMagTableModel();
        pnr_tm.setDataPNRiga(new Vector()) ;    
        jTablePNRighe.setModel(pnr_tm);
        jTextTotImponibile.setText("");  
        jTextTotIVA.setText("");  
        jTextTot.setText("");  
    }
    /**
     * Applies in_modifica to the form: in edit mode the fields open up and jToolBarMod replaces
     * jToolBar1, otherwise the list toolbar returns. The invoice fields open only when the invoice
     * button is selected.
     */
    public void visualizzazione(){
       // The add-row button of the accounting rows is disabled here every time.
       jButtonAddRigaRow1.setEnabled(false);
      
        jTextLitri.setEnabled(in_modifica);
        jTextCostoAlLitro.setEnabled(in_modifica);
        jTextCostoTotGasolio.setEnabled(in_modifica);
        jRadioddt.setEnabled(in_modifica);
        jRadioFP.setEnabled(in_modifica);
        // Invoice number, date, bank, IBAN, payment terms and registration date follow in_modifica
        // only for an invoice; for a transport document they stay disabled.
        if (jRadioFP.isSelected()) {
            jTextNFat.setEnabled(in_modifica);
            data_fat.setEnabled(in_modifica);
            jTextBancaAppoggio.setEnabled(in_modifica);
            jTextIBAN.setEnabled(in_modifica);
            jTextTE.setEnabled(in_modifica);
            data_reg.setEnabled(in_modifica);
        }
        else {
            jTextNFat.setEnabled(false);
            data_fat.setEnabled(false);
            jTextBancaAppoggio.setEnabled(false);
            jTextIBAN.setEnabled(false);
            jTextTE.setEnabled(false);
            data_reg.setEnabled(false);
        }
        jTextNDoc.setEnabled(in_modifica);
        data_doc.setEnabled(in_modifica);
        jTextFornitore.setEnabled(in_modifica);  
        jTextNote.setEnabled(in_modifica);
        jTablePNRighe.setEnabled(in_modifica);
        // The OK button is shown only when a calling frame is set.
        if (chiamante == null) jButtonScelta.setVisible(false);
        else jButtonScelta.setVisible(true);
        if(in_modifica){
            // Removing a toolbar that is not in the content pane does nothing, so the swap works
            // in either starting state.
            getContentPane().remove(jToolBar1);
            getContentPane().add(jToolBarMod, java.awt.BorderLayout.NORTH);
            // While editing, the Elenco tab is disabled, so leaving the form goes through Salva or
            // Annulla.
            jTabbedPane1.setEnabledAt(0, false);
        }
        else{
            getContentPane().remove(jToolBarMod);
            getContentPane().add(jToolBar1, java.awt.BorderLayout.NORTH);
            jTabbedPane1.setEnabledAt(0, true);
        }
        // Needed after swapping toolbars, or the frame keeps the old layout on screen.
        getContentPane().validate();
        getContentPane().repaint();  
    }
    /**
     * Switches the fields between the two document types by the selected button alone, without
     * looking at in_modifica: a transport document uses number and date, an invoice uses invoice
     * data, payment terms and registration date.
     */
    public void visualizzazione_ddt_fp(){
        if(jRadioddt.isSelected()){
            //DDT --> Motrare la sola data e numero documento 
            jTextNFat.setEnabled(false);
            data_fat.setEnabled(false);
            jTextNDoc.setEnabled(true);
            data_doc.setEnabled(true);
            jTextTE.setEnabled(false);
            jTextBancaAppoggio.setEnabled(false);
            jTextIBAN.setEnabled(false);
            data_reg.setEnabled(false);
            data_reg.setEditable(false);
            // Tab 2, Contabilità, is open only for invoices, the only type that costruisci gives
            // an accounting entry.
            jTabbedPane1.setEnabledAt(2, false);
        }
        else{
            //FATTURA --> Mostrare tutti i dati della fattura
            jTextNFat.setEnabled(true);
            data_fat.setEnabled(true);

            jTextNDoc.setEnabled(false);
            data_doc.setEnabled(false);
            jTextTE.setEnabled(true);
            jTextBancaAppoggio.setEnabled(true);
            jTextIBAN.setEnabled(true);
            data_reg.setEnabled(true);
            data_reg.setEditable(true);
            jTabbedPane1.setEnabledAt(2, true);
        }        
    }
    //Setto i parametri iniziali per le tabelle
    public void formatta(){      
        
              // DasTableRenderer gets insieme_das.vettoreTipo, so it must run after each reload to
              // follow the new rows; filtra and the filter paths call formatta again.
              jTableDAS.setDefaultRenderer(Object.class, new DasTableRenderer(insieme_das.vettoreTipo));
     if (f_scelto == null)
     {
        fixedTable.setRowHeight(30);
        fixedTable.setDefaultEditor(java.lang.String.class, new TextEditor());
        fixedTable.setDefaultRenderer(Object.class, new RicercaCellRenderer());
            // Imposto le dimensioni per le colonne della tabella di dettaglio
             JTableHeader h=fixedTable.getTableHeader();
             // Resizing is off on the filter header, so the paired widths cannot drift apart.
             h.setResizingAllowed(false);
             javax.swing.table.TableColumn c=fixedTable.getColumnModel().getColumn(0);
              c.setPreferredWidth(50);
              c=jTableDAS.getColumnModel().getColumn(0);
              c.setPreferredWidth(50);
            
              c=fixedTable.getColumnModel().getColumn(1);
              c.setPreferredWidth(50);
              c=jTableDAS.getColumnModel().getColumn(1);
              c.setPreferredWidth(50);
              
              c=fixedTable.getColumnModel().getColumn(2);
              c.setPreferredWidth(50);
              c=jTableDAS.getColumnModel().getColumn(2);
              c.setPreferredWidth(50);
              
              c=fixedTable.getColumnModel().getColumn(3);
              c.setPreferredWidth(50);
              c=jTableDAS.getColumnModel().getColumn(3);
              c.setPreferredWidth(50);
              
             c=fixedTable.getColumnModel().getColumn(4);
              c.setPreferredWidth(45);
              c=jTableDAS.getColumnModel().getColumn(4);
              c.setPreferredWidth(45);
              
              c=fixedTable.getColumnModel().getColumn(5);
              c.setPreferredWidth(120);
              c=jTableDAS.getColumnModel().getColumn(5);
              c.setPreferredWidth(120);
              
     }
         
            // In both accounting tables, columns of class JCheckBox are shown and edited as a
            // Dare/Avere choice, and date columns get a date renderer and editor.
            jTablePNRighe.setRowHeight(27);
            // TextPNRigaEditor reacts to focus loss in the row cells: an account code in column 0
            // and an amount in column 3.
            jTablePNRighe.setDefaultEditor(Object.class, new TextPNRigaEditor());
            jTablePNRighe.setDefaultEditor(javax.swing.JCheckBox.class, new ComboInsertEditor(new String[] {"Dare","Avere" }));
            jTablePNRighe.setDefaultRenderer(Object.class, new RicercaCellRenderer());
            jTablePNRighe.setDefaultRenderer(javax.swing.JCheckBox.class, new RicercaCellComboRenderer(new String[] {
                        "Dare", "Avere" }));
            jTablePNRighe.setDefaultRenderer(java.util.Date.class, new DataCellRenderer());
            jTablePNRighe.setDefaultEditor(java.util.Date.class, new DateInsertEditor());
               
            jTablePNIva.setRowHeight(27);
            // TextIVAEditor rebuilds the locked rows when column 0 changes and recomputes totals
            // when column 2 changes.
            jTablePNIva.setDefaultEditor(Object.class, new TextIVAEditor());
            jTablePNIva.setDefaultEditor(javax.swing.JCheckBox.class, new ComboInsertEditor(new String[] {"Dare","Avere" }));
            jTablePNIva.setDefaultRenderer(Object.class, new RicercaCellRenderer());
            jTablePNIva.setDefaultRenderer(javax.swing.JCheckBox.class, new RicercaCellComboRenderer(new String[] {
                        "Dare", "Avere" }));
            
            
            //Metto la descrizione delle colonne come popup
            header_tebella();
            
    }
    //Aggiungo il testo nel toolTip per le intestazioni della tebella
    public void header_tebella() {      
            // Gives both headers the same seven tooltips, one per column. Any exception, such as
            // from a table this constructor did not create, is swallowed so formatta still
            // completes.
            try {
               String[] toolTipStr={"Numero Documento/Anno",
                                                          "Numero Fattura/Anno",
                                                          "Data DAS",
                                                          "Data Fattura",
                                                          "Codice Fornitore",
                                                          "Ragione Sociale Fornitore",
                                                          "Descrizione"                                                          
                                                          };
            ToolTipHeader  header1 = new ToolTipHeader(jTableDAS.getColumnModel());
            ToolTipHeader  header2 = new ToolTipHeader(fixedTable.getColumnModel());
            header1.setToolTipStrings(toolTipStr);
            header2.setToolTipStrings(toolTipStr);
              
            // The new headers replace the default ones; the list's header is still not shown,
            // because its scroll pane ignores column headers.
            fixedTable.setTableHeader(header2);
            jTableDAS.setTableHeader(header1);
            // Non permetto di ridimensionare le colonne
            header1.setResizingAllowed(false);
            header2.setResizingAllowed(false); 
              } catch (Exception e) {
                    }
   }
    //Popolo la tabella
     public void filtra(){
         // Example: with righe_ricerca 500 the clause becomes " ORDER BY data_fattura,data_das ASC
         // LIMIT 0,500"; with 0 there is no limit.
         String order_by=" ORDER BY data_fattura,data_das ASC ";
         if(tellebex.configurazioni.Configurazioni.righe_ricerca!=0)order_by+=" LIMIT 0,"+tellebex.configurazioni.Configurazioni.righe_ricerca;
            // An empty where clause loads every DAS up to the cap.
            insieme_das.caricamento("",order_by);
        dtm.setDataDAS(insieme_das.vettoreDAS) ;
        // If as many rows came back as the cap allows, some may be missing, so non_tutte_le_righe
        // switches the column filters to database queries.
        if(tellebex.configurazioni.Configurazioni.righe_ricerca!=0 && insieme_das.vettoreDAS.size()>=tellebex.configurazioni.Configurazioni.righe_ricerca){
            //----- se ho raggiunto il limite di righe non le ho caricate tutte
            non_tutte_le_righe=true;
        }
       
       
       

    }
    
    /**
     * Builds the where clause from the supplier id and the caller's registration: with id 12 and
     * registration 7 it reads " WHERE id_anagrafica=12 AND (id_registro=0 OR id_registro=7)".
     * Documents already linked are pre-marked selected and also put in insieme_das_da_eliminare.
     */
    public void filtra_scelta(){
        String where=" WHERE id_anagrafica=" + f_scelto.getIdanag()+ " "
                         + "AND (id_registro=0 OR id_registro=" + id_registro_chiamante +")";
        String order_by=" ORDER BY data_das,data_fattura ASC " ;
        insieme_das.caricamento(where,order_by);
        insieme_das_da_eliminare= new InsiemeDAS();
        Iterator i = insieme_das.vettoreDAS.iterator();
        while (i.hasNext()) {
            DAS das =(DAS) i.next();
            if(das.getId_registro()!=0){
                das.setSel(true);
                insieme_das_da_eliminare.vettoreDAS.add(das);
            }
        }
        // The selection model shows the same vector, so toggling a row's flag changes the DAS
        // objects that jButtonScelta later reads.
        dstm.setDataDAS(insieme_das.vettoreDAS) ;
    }
    
    /**
     * Loads the DAS at model index row into the form; the form is cleared first so that fields the
     * DAS leaves empty do not keep values from the previous one.
     */
    public void seleziona(int row){
        das_selezione = new DAS();
        azzera();
        // The new DAS built just above is replaced here by the element of the loaded vector.
        das_selezione = (DAS) insieme_das.vettoreDAS.elementAt(row);
        // Loads the DAS's details, such as the diesel load, the supplier and the registration that
        // riempi_campi reads.
        das_selezione.seleziona_dettagli();
         riempi_campi();
        MyTrace.log.info( "MyDAS:  è stato selezionato il DAS avente id '" + das_selezione.getId() + "'");
    }
   
    /**
     * Copies das_selezione into the form. Years of 0 are shown as empty text. For an invoice with
     * a registration it also fills the accounting part: imponibile is the sum of row amounts, IVA
     * the sum of VAT row taxes, and the total comes from the stored importo_doc, not from those
     * two sums.
     */
    public void riempi_campi(){
        jTextLitri.setText(""+das_selezione.getCarico_gasolio().getQuantita());
        jTextCostoAlLitro.setText(""+das_selezione.getCarico_gasolio().getCosto_al_litro());
        jTextCostoTotGasolio.setText(""+das_selezione.getCarico_gasolio().getCosto_totale());
        // A type other than "FP" or "DDT" leaves the radio buttons as azzera set them, on
        // transport document.
        if(das_selezione.getTipo_das().equals("FP")){
            jRadioFP.setSelected(true);
       }
        if(das_selezione.getTipo_das().equals("DDT")){
            jRadioddt.setSelected(true);
       }
        jTextNDoc.setText(das_selezione.getN_doc());
        if(das_selezione.getAnno_doc()!=0){
            jTextAnnoDoc.setText(""+das_selezione.getAnno_doc()); 
        }
        else
            jTextAnnoDoc.setText("");
        data_doc.setText(das_selezione.getData_doc_it());
        jTextNFat.setText(das_selezione.getN_fat());
        if (das_selezione.getAnno_fat()!=0){
                jTextAnnoFat.setText("" + das_selezione.getAnno_fat());
        }
        else
                jTextAnnoFat.setText("");
         data_fat.setText(das_selezione.getData_fat_it());
         // The "F" prefix is the one that costruisci strips with substring(1).
         jTextFornitore.setText("F"+das_selezione.getA_fornitore().getCodice());     
         jLabelF.setText(das_selezione.getA_fornitore().getRagione_sociale());
        jTextNote.setText(das_selezione.getDescrizione());
        if(das_selezione.getTipo_das().equals("FP") && das_selezione.getR() != null){
            jTextNReg.setText(""+das_selezione.getR().getNum_reg());
            jTextAnnoReg.setText("" + das_selezione.getR().getAnno_reg());
            data_reg.setText(das_selezione.getR().getData_regIt());        
            jTextCausale.setText(das_selezione.getR().getCc().getCodice());
            RegistriIVA registro_iva = new RegistriIVA();
            registro_iva.seleziona(das_selezione.getR().getId_registro_iva());
            jTextRegIVA.setText(registro_iva.getCodice());
            jLabelRI.setText(registro_iva.getDescrizione());
            jTextProtIVA.setText("" + das_selezione.getR().getProtocollo_iva());
            jTextAnnoProt.setText("" + das_selezione.getR().getAnno_prot());
            // Stored value 1 selects index 0 ("Si"); any other value selects "No".
            jComboIVAP.setSelectedIndex(das_selezione.getR().getIva_proporzionale() == 1 ? 0 : 1);
            jTextTE.setText(f.codice_te(das_selezione.getR().getId_trattamento_economico()));
            jTextIBAN.setText(das_selezione.getR().getIban_cf());
            jTextBancaAppoggio.setText(f.descrizione_banca(das_selezione.getR().getId_banca_appoggio()));
            // A missing row set is replaced by an empty one and stored back, so the sum and the
            // table both work on the same vector.
            if(das_selezione.getR().getInsieme_righe() == null) das_selezione.getR().setInsieme_righe(new InsiemePNRiga());
            Iterator i_r = das_selezione.getR().getInsieme_righe().vettoreRPN.iterator();
            Money tot_righe = new Money(BigDecimal.ZERO);
            while (i_r.hasNext()) {
                PNRiga pnr = (PNRiga) i_r.next();
                tot_righe = tot_righe.plus(pnr.getImporto());
            }
            // The table shows the registration's own vector, so edits in the table change the
            // registration directly.
            pnr_tm.setDataPNRiga(das_selezione.getR().getInsieme_righe().vettoreRPN);
            jTablePNRighe.setModel(pnr_tm);
          
            // Same null guard for the VAT rows.
            if(das_selezione.getR().getInsieme_iva() == null) das_selezione.getR().setInsieme_iva(new InsiemePNIva());
            Iterator i = das_selezione.getR().getInsieme_iva().vettoreIVAPN.iterator();
            Money tot_iva = new Money(BigDecimal.ZERO);
            while (i.hasNext()) {
                PNIva pni = (PNIva) i.next();
                tot_iva = tot_iva.plus(pni.getImposta());
            }
            pni_tm.setDataPNIva(das_selezione.getR().getInsieme_iva().vettoreIVAPN) ;    
            jTablePNIva.setModel(pni_tm);
       
              jTextTotImponibile.setText(f.formattaNumero("" + tot_righe));       
              jTextTotIVA.setText(f.formattaNumero("" + tot_iva));       
              jTextTot.setText(f.formattaNumero("" + das_selezione.getR().getImporto_doc()));   
       }
        // Reapplies the edit state, since the invoice fields depend on the radio button just set.
        visualizzazione();
    }  
    /**
     * Copies the form into das_selezione. Years are parsed only when the matching number is
     * filled; otherwise year 0 and date "0000-00-00" are stored. check() runs before it in every
     * caller shown and fills empty years with the current one, so parseInt normally gets digits.
     * Invoices with a number also get their accounting entry, and the diesel load is always
     * rebuilt.
     */
    private void costruisci(){
        //Inserisco i dati nell'oggetto
        das_selezione.setN_doc(jTextNDoc.getText());
        // A non-empty document number with non-numeric year text would make parseInt throw
        // NumberFormatException.
        if (!jTextNDoc.getText().equals("")) 
        {
            das_selezione.setAnno_doc(Integer.parseInt(jTextAnnoDoc.getText()));
            das_selezione.setData_doc(fda.gira_data(data_doc.getText()));
        }
        else {
            das_selezione.setAnno_doc(0);
            das_selezione.setData_doc("0000-00-00");
        }
        das_selezione.setN_fat(jTextNFat.getText());
         if (!jTextNFat.getText().equals("")) 
        {
            das_selezione.setAnno_fat(Integer.parseInt(jTextAnnoFat.getText()));
            das_selezione.setData_fat(fda.gira_data(data_fat.getText()));
        }
        else {
            das_selezione.setAnno_fat(0);
            das_selezione.setData_fat("0000-00-00");
        }
        Anagrafica forn = new Anagrafica();
        // substring(1) drops the "F" prefix; check() refuses an empty supplier field before this
        // runs.
        forn.seleziona_da_codice(jTextFornitore.getText().substring(1),"F");
        forn.seleziona_dettagli();
        das_selezione.setA_fornitore(forn);
        das_selezione.setId_anag_fornitore(forn.getIdanag());
        das_selezione.setDescrizione(jTextNote.getText());
        // The accounting entry is built only for an invoice with a number; a transport document
        // keeps whatever registration it already had.
        if(!jTextNFat.getText().equals("") && jRadioFP.isSelected()){
            costruisci_contabilita();
        }
        costruisci_carico_gasolio();
    }
//Costruisco la contabilita
    private void costruisci_contabilita(){        
        // The registry code comes from jTextRegIVA, which aggiornamento fills from the accounting
        // causale.
        RegistriIVA registro_iva = new RegistriIVA();
        registro_iva.seleziona(jTextRegIVA.getText());
        Double impo_rigari = 0.0;
        Double impo_rigare = 0.0;
        Double tot_docu = 0.0;
        // First build for this DAS: a registration with empty VAT, row, partita and due-date sets,
        // so the later steps can add to them.
        if (das_selezione.getR() == null) {
            das_selezione.setR(new Registrazione());
            das_selezione.getR().setNum_reg(Integer.parseInt(jTextNReg.getText()));
            das_selezione.getR().setInsieme_iva(new InsiemePNIva());
            das_selezione.getR().setInsieme_righe(new InsiemePNRiga());
            das_selezione.getR().setInsieme_p(new InsiemePartite());
            das_selezione.getR().setInsieme_s(new InsiemeScadenze());
        }
        // Every field below is overwritten on each call, so rebuilding after more edits is
        // possible. setAnno_prot runs twice, and the value from jTextAnnoProt, set second, is the
        // one kept.
        das_selezione.getR().setNum_reg(Integer.parseInt(jTextNReg.getText()));
        das_selezione.getR().setAnno_reg(Integer.parseInt(jTextAnnoReg.getText()));
        das_selezione.getR().setData_reg(fda.gira_data(data_reg.getText()));
        das_selezione.getR().setNum_doc(jTextNFat.getText());
        das_selezione.getR().setData_doc(fda.gira_data(data_fat.getText()));
        das_selezione.getR().setAnno_prot(Integer.parseInt(jTextAnnoFat.getText()));
        das_selezione.getR().setProtocollo_iva(Integer.parseInt(jTextProtIVA.getText()));
        das_selezione.getR().setAnno_prot(Integer.parseInt(jTextAnnoProt.getText()));
        das_selezione.getR().setId_registro_iva(registro_iva.getIdRegistro());
        das_selezione.getR().setRi(registro_iva);
        das_selezione.getR().setId_causale_contabile(f.id_causale_contabile(jTextCausale.getText()));
        das_selezione.getR().setTipo_cf("F");
        das_selezione.getR().setId_anagrafica(das_selezione.getId_anag_fornitore());
        das_selezione.getR().setNote(jTextNote.getText());
        das_selezione.getR().setId_banca_appoggio(f.id_banca_da_descrizione(jTextBancaAppoggio.getText()));
        das_selezione.getR().setIban_cf(jTextIBAN.getText());
        // imposto l'iva proporzionale
        if (jComboIVAP.getSelectedIndex() == 0) {
            das_selezione.getR().setIva_proporzionale(1);
        }else {
            das_selezione.getR().setIva_proporzionale(0);
        }
        //TE
        if (das_selezione.getR().getTe() == null) {
            das_selezione.getR().setTe(new TrattamentoEconomico());
        }
        int id_te = f.id_trattamento_economico(jTextTE.getText());
        // Payment terms are loaded only for a known code; for code 0 a message is shown and the
        // build goes on.
        if (id_te != 0) {
            das_selezione.getR().setId_trattamento_economico(id_te);
            String w = " where idtrattamento_economico=" + id_te + " ";
            das_selezione.getR().getTe().seleziona(w);
            das_selezione.getR().getTe().seleziona_dettagli();
        }else {
            JOptionPane.showMessageDialog(this, "Inserire il trattamento economico");
        }        
        
        // The diesel load must be rebuilt first, because calcola_totali_e_tabelle reads its
        // costo_totale.
        costruisci_carico_gasolio();
       
         // After this call importo_doc holds the current total, which the partita below copies.
         calcola_totali_e_tabelle();        
      
        //Se non ci sono partite creo quella del fornitore, altrimenti la aggiorno
       if (das_selezione.getR().getInsieme_p().vettoreP.isEmpty()) {
           
                        // The first partita of the registration is for the supplier, with segno 2,
                        // type "C" and the document total; on later builds only its amount and
                        // supplier are updated.
                        Partita p = new Partita();
                        p.setTipo_cf("F");
                        p.setSegno(2);
                        p.setImporto(das_selezione.getR().getImporto_doc());
                        p.setId_anagrafica(das_selezione.getId_anag_fornitore());
                        p.setTipo_partita("C");
                        das_selezione.getR().getInsieme_p().vettoreP.add(p);
            } else {
                        // Only the first partita is updated; any others stay as they are.
                        Partita p = (Partita) das_selezione.getR().getInsieme_p().vettoreP.elementAt(0);
                        //aggiorno il valore della partita
                        p.setImporto(das_selezione.getR().getImporto_doc());
                        p.setId_anagrafica(das_selezione.getId_anag_fornitore());
                    }
            // Note text for the due dates, for example invoice 15 gives "15/" followed by its
            // year, " del " and the invoice date in Italian format.
            String note = das_selezione.getN_fat()+"/"+das_selezione.getAnno_fat()+" del " + das_selezione.getData_fat_it();
            // Builds the due dates from the invoice date, passing in_new and whether the combo
            // shows "Si"; when it returns false, the registration's message is shown and nothing
            // is undone.
            if(!das_selezione.getR().costruisci_scadenze(in_new, das_selezione.getData_fat(), jComboIVAP.getSelectedItem().toString().equals("Si"), note)){
                JOptionPane.showMessageDialog(this, das_selezione.getR().getMessage());
            }
    }
    /**
     * Computes the invoice amounts from the diesel cost and the predefined VAT rate and puts them
     * into the locked VAT row and the locked account row, keeping rows the user added. Example:
     * costo_totale 1000.00 with a predefined rate of 22 gives imposta 1000 × 0.22 = 220.00, so the
     * locked VAT row gets 1000.00 and 220.00 and the locked account row gets 1000.00.
     */
    public void calcola_totali_e_tabelle(){
        /* I totali fattura sono calcolati dal programma
        */
        Money imponibile_materiali = new Money(BigDecimal.ZERO);
        Money imposta_materiali = new Money(BigDecimal.ZERO);
        Money totale_fattura_materiali = new Money(BigDecimal.ZERO);
        /* Import in euro
             1) recupero la percentuale iva  predefinita
        */
         tellebex.configurazioni.Configurazioni.getIstanza();
        // Rate used for every automatic VAT row; a change to the predefined rate applies to the
        // next rebuild of any DAS.
        Aliquota a = tellebex.configurazioni.Configurazioni.aliquota_predefinita;
        /* Gli importi della fattura (imponibile materiali  e imposta materiali sono
          calcolati incrociando il costo materiali in gestione con la aliquota percentuale
         recuperata
        */
        imponibile_materiali= das_selezione.getCarico_gasolio().getCosto_totale();
        // The rate is divided by 100 first, so rate 22 multiplies the cost by 0.22.
        imposta_materiali= das_selezione.getCarico_gasolio().getCosto_totale().times(a.getAliquota()/100.0);
        //L'aliquota è predefinita.
        
        MyTrace.log.info( "MyDAS:  Imposta materiali =" + imposta_materiali + "  imponibile " + imponibile_materiali);
       //Se le righe inserite nell'insieme_iva vuol dire che sono state fatta delle modifiche tra sessioni!
       // quindi siccome sono in modifica _devo_ conservarmi i valori iva inseriti senza aggiungere nuove righe
        // altrimenti... se non vi sono righe devo inserire la riga bloccata
       boolean trovato = false;
       // Rows with bloccato 1 belong to this code; each such row gets the current year, month,
       // imponibile and imposta, while other rows keep their values.
       if (das_selezione.getR().getInsieme_iva()!=null){
            Iterator i_iva = das_selezione.getR().getInsieme_iva().vettoreIVAPN.iterator();
            while (i_iva.hasNext()){
                    PNIva pni_temp = (PNIva) i_iva.next();
                    if (pni_temp.getBloccato() == 1) {
                        trovato = true;
                        MyTrace.log.info( "MyDAS:  Ho trovato la riga dell'iva BLOCCATA con questa aliquota => Aggiorno i valori");
                        pni_temp.setAnno(das_selezione.getAnno_fat());
                        // The month comes from the invoice date, parsed to an int; an invoice date
                        // without a month part would make parseInt throw.
                        pni_temp.setMese(Integer.parseInt(fda.mese(das_selezione.getData_fat())));
                        pni_temp.setImponibile(imponibile_materiali);
                        pni_temp.setImposta(imposta_materiali);
                    }
            }
        }
        // No locked row yet: a new one is added with the predefined rate, the causale's VAT
        // account, segno 1, the registry and protocol of the registration, and the computed
        // amounts.
        if (!trovato) {
            MyTrace.log.info( "MyDAS:  Non ho trovato la riga dell'iva BLOCCATA con questa aliquota => Costruisco una nuopva riga iva");
            PNIva pni = new PNIva();
            // The row is added before its fields are set; the vector holds the same object, so the
            // values set afterwards are the ones stored.
            das_selezione.getR().getInsieme_iva().vettoreIVAPN.add(pni);
            pni.setBloccato(1);
            pni.setAnno(das_selezione.getAnno_fat());
             tellebex.configurazioni.Configurazioni.getIstanza();
            pni.setId_aliquota(tellebex.configurazioni.Configurazioni.aliquota_predefinita.getId());
            pni.setMese(Integer.parseInt(fda.mese(das_selezione.getData_fat())));
            pni.setId_conto(das_selezione.getR().getCc().getId_conto_iva());
            pni.setSegno(1);
            pni.setId_registro_iva(das_selezione.getR().getRi().getIdRegistro());
            pni.setProtocollo_iva(das_selezione.getR().getProtocollo_iva());
            pni.setR(das_selezione.getR());
            pni.setImponibile(imponibile_materiali);
            pni.setImposta(imposta_materiali);
        }
        totale_fattura_materiali = imponibile_materiali.plus(imposta_materiali);
            
        // The VAT table is rebound to the registration's vector so it shows the rebuilt rows.
        pni_tm.setDataPNIva(das_selezione.getR().getInsieme_iva().vettoreIVAPN);
        jTablePNIva.setModel(pni_tm);
        MyTrace.log.severe( "MyDAS:  Numero di righe in gestione="+das_selezione.getR().getInsieme_righe().vettoreRPN.size());
       
             // With no rows yet, a locked row is made on the account named by the configuration
             // key "pianodeiconti.carico_gasolio", for the imponibile, with competence from and to
             // the invoice date.
             if (das_selezione.getR().getInsieme_righe().vettoreRPN.isEmpty()) {
                 //se non ci sono righe costruisco qui la riga bloccata del carico gasolio.
                      PNRiga pnr = new PNRiga();
                      pnr.setId_conto(f.id_conto5(tellebex.configurazioni.Configurazioni.hm.get("pianodeiconti.carico_gasolio")));
                      pnr.setImporto(imponibile_materiali);
                      pnr.setInizio_competenza(das_selezione.getData_fat());
                      pnr.setFine_competenza(das_selezione.getData_fat());
                      pnr.setSegno(1);
                      pnr.setBloccato(1);
                      das_selezione.getR().getInsieme_righe().vettoreRPN.add(pnr);
               } else {
                 //IN TUTTI GLI ALTRI CASI MODIFICO ESCLUSIVAMENTE L'IMPONIBILE DELLA _MIA_ RIGA (quella bloccata)
                // senza perdere i conti che ho messo precedentemente
                 Iterator i_righe = das_selezione.getR().getInsieme_righe().vettoreRPN.iterator();
                 while (i_righe.hasNext()){
                    PNRiga pnr_temp = (PNRiga) i_righe.next();
                    //Ricordarsi se si cambia questa riga qui di sopra di aggiornare anche quella sottostante
                    //perchè il criterio del bloccato e di cosi importante che è il discriminante tra me e le altre righe
                    
                    if (pnr_temp.getBloccato() == 1) {
                        pnr_temp.setImporto(imponibile_materiali);
                    }
                }
               
            }
           
              pnr_tm.setDataPNRiga(das_selezione.getR().getInsieme_righe().vettoreRPN);
              jTablePNRighe.setModel(pnr_tm);
        // Totals are recomputed from all rows, so user-added rows count in importo_doc as well.
        calcola_totali();

    }
    
    /**
     * Sums all row amounts and all VAT taxes, each from zero, and shows imponibile, VAT and total;
     * it stores the total as importo_doc only when a registration exists. Example: rows 1000.00
     * and 50.00 with tax 220.00 give imponibile 1050.00 and total 1270.00. Missing or empty sets
     * count as zero.
     */
    public void calcola_totali() {
         
        //- calcolo il totale righe aggiungendo a partire da zero i valori per riga della tabella
        Money tot_righe = new Money(BigDecimal.ZERO);
        if(!(das_selezione.getR()==null) && !(das_selezione.getR().getInsieme_righe()==null)
                && das_selezione.getR().getInsieme_righe().vettoreRPN.size()!=0){
        Iterator i_g = das_selezione.getR().getInsieme_righe().vettoreRPN.iterator();
        while (i_g.hasNext()) {
            PNRiga pnriga = (PNRiga) i_g.next();
            tot_righe = tot_righe.plus(pnriga.getImporto());
        }
        }
        //- calcolo il totale iva aggiungendo, accumulando a partire da zero i valori della tabella
        Money tot_iva = new Money(BigDecimal.ZERO);
        if(!(das_selezione.getR()==null) && !(das_selezione.getR().getInsieme_iva()==null)
            && das_selezione.getR().getInsieme_iva().vettoreIVAPN.size()!=0){
        Iterator i_i = das_selezione.getR().getInsieme_iva().vettoreIVAPN.iterator();
        while (i_i.hasNext()) {
            PNIva pniva = (PNIva) i_i.next();
            tot_iva = tot_iva.plus(pniva.getImposta());
        }
        }
        // The total is recomputed here, so any importo_doc stored earlier is replaced.
        Money totale_fattura = tot_iva.plus(tot_righe);
        if(!(das_selezione.getR()==null)){das_selezione.getR().setImporto_doc(totale_fattura);}
            
        jTextTotImponibile.setText(f.formattaNumero("" + tot_righe));
        jTextTotIVA.setText(f.formattaNumero("" + tot_iva));
        jTextTot.setText(f.formattaNumero("" + totale_fattura));
    }
    //costruisco l'oggetto carico gasolio che contiene tutti i dati del DAS
    public void costruisci_carico_gasolio(){
        // A new load object on every call, keeping the id of the previous one if any, so the
        // rebuilt object stays tied to the same record.
        CaricoGasolio carico= new CaricoGasolio();
        if(das_selezione.getCarico_gasolio()!=null) carico.setId(das_selezione.getCarico_gasolio().getId());
        das_selezione.setCarico_gasolio(carico);
        // Litres, cost per litre and total are read from the text fields as typed; the total is
        // not recomputed here from litres and price.
        das_selezione.getCarico_gasolio().setQuantita(new Quantita(jTextLitri.getText()));
        das_selezione.getCarico_gasolio().setCosto_al_litro(new Money(jTextCostoAlLitro.getText()));
        das_selezione.getCarico_gasolio().setData_movimento(das_selezione.getData_doc());
        das_selezione.getCarico_gasolio().setCosto_totale(new Money(jTextCostoTotGasolio.getText()));
        // The vehicle plate field is always set to "0".
        das_selezione.getCarico_gasolio().setTarga("0");
       //Se è una fattura accompagnatoria la data movimento di carico diventa quella della fattura.
        if (das_selezione.getTipo_das().equals("FP")) {
            das_selezione.getCarico_gasolio().setData_movimento(das_selezione.getData_fat());
        }
    }
    //controllo se i dati sono stati inseriti correttamente
    private boolean check(){
      //  Il controllo varia per documenti di trasporto e fatture accompagnatorie
        if (jTextFornitore.getText().equals("")) {
            // The supplier is required for both types, and costruisci relies on this before
            // calling substring(1).
            JOptionPane.showMessageDialog(this, "Inserire il Fornitore");
            return false;
        }

        // Checks by type and shows the first problem found, returning false. An empty year is not
        // an error: it is filled with the current year, so check() also changes the form. A date
        // counts as missing when it reads "00-00-0000" or is the empty mask "  -  -    ".
        if (jRadioddt.isSelected()) {
            if (     jTextNDoc.getText().equals("")) {
                JOptionPane.showMessageDialog(this, "Inserire il numero di documento");
                return false;
            }
            if (     jTextAnnoDoc.getText().equals("")) {
                jTextAnnoDoc.setText(""+fda.annoCorrente());
            }
            if (data_doc.getText().equals("00-00-0000")|| data_doc.getText().equals("  -  -    ")) {
                JOptionPane.showMessageDialog(this, "Inserire la data del documento");
                return false;
            }
        }
        else {
             // Invoice branch: number, invoice date, registration date and payment terms are all
             // required.
             if (jTextNFat.getText().equals("")&& jRadioFP.isSelected() ) {
                    JOptionPane.showMessageDialog(this, "Inserire il numero di documento");
                    return false;
            }
            if (jTextAnnoFat.getText().equals("")) {
                jTextAnnoFat.setText(""+fda.annoCorrente());
            }
            if (data_fat.getText().equals("00-00-0000")|| data_fat.getText().equals("  -  -    ")) {
                JOptionPane.showMessageDialog(this, "Inserire la data del documento");
                return false;
            }
            if (data_reg.getText().equals("00-00-0000")|| data_reg.getText().equals("  -  -    ")) {
                JOptionPane.showMessageDialog(this, "Inserire la data della registrazione");
                return false;
            }
            // The payment terms code must resolve to an id other than 0, the same test
            // costruisci_contabilita uses before loading them.
            if (jTextTE.getText().equals("") || f.id_trattamento_economico(jTextTE.getText()) == 0) {
                JOptionPane.showMessageDialog(this, "Inserire il trattamento economico");
                return false;
            }
            
        }
  // Reached only when every check of the selected type passed.
  return true;
}

    
    /**
     * Help for an accounting row: only column 0 opens the account lookup, once, with this frame as
     * chiamante; the row argument is not used.
     */
    public void aiuto_riga(int row, int col) {
        if (col == 0 && !aiuto_riga_c) {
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
     * Help for a VAT row: only column 0 opens the VAT rate lookup, once per open flag.
     */
    public void aiuto_iva(int row, int col) {
          
        if (col == 0 && !aiuto_iva_a) {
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
     * Fills the registration and protocol data of an invoice from its dates and the configured
     * causale. It runs when the invoice number or a DateFieldLocal date loses focus and when the
     * invoice button changes state during editing. Numbers are reassigned only when the year
     * changed or nothing was set, and only if the current number was the last one issued.
     */
    public void aggiornamento() {
        MyTrace.log.info( "Aggiornamento() START ");
        // Recuper il nuovo numero di registrazione e lo imposto a video se cambiato l'anno di registrazione
        if (data_reg.getText().equals("") || data_reg.getText().equals("  -  -    ") || data_reg.getText().equals("00-00-0000")) {
                // An empty registration date becomes today, so a year can always be derived.
                data_reg.setText(fda.dataCorrenteIt());
            }
        // gira_data turns the Italian date round before the year is read from it.
        String anno_reg = fda.anno(fda.gira_data(data_reg.getText()));
        // Next free number of that year: if the last registration of the year is 41, this gives
        // 42.
        int num_reg = f.ultima_registrazione(Integer.parseInt(anno_reg)) + 1;
        MyTrace.log.info( "DATI: registrazione "+" num_reg="+num_reg+"  anno_corrente="+ fda.annoCorrente()+"data_corrente="+fda.dataCorrente());
        // A registration in the same year as the one shown keeps its number; only a change of year
        // can renumber.
        if (!jTextAnnoReg.getText().equals(anno_reg)) {
                MyTrace.log.info( "E'cambiato l'anno registrazione");
                //Controllo se è già stato inserito un numero di registrazione se c'è stato -->controllo se era l'ultimo numero di registrazione
                boolean ok = true;
                // If a number and year are already shown, it may be replaced only when it is not
                // below the last one of that year. Example: shown 42 and last 42, 42 >= 42, so it
                // is renumbered; shown 30 and last 42, it is kept, year included.
                if (!(jTextAnnoReg.getText().equals("") || jTextNReg.getText().equals(""))) {
                    MyTrace.log.info( "Controllo se era l'ultima registrazione per quell'anno");
                    int ultima_registrazione_fatta = f.ultima_registrazione(Integer.parseInt(jTextAnnoReg.getText()));
                    MyTrace.log.info( "ultima_registrazione_fatta_nell'anno="+ultima_registrazione_fatta+"   numero di registrazione="+jTextNReg.getText());
                    if (Integer.parseInt(jTextNReg.getText()) >= ultima_registrazione_fatta) {
                        MyTrace.log.info( "Era l'ultima registrazione per quell'anno  => posso settare il nuovo n um,ero di registrazione ");

                        ok = true;
                    } else {
                        MyTrace.log.info( "NON era l'ultima registrazione per quell'anno  => NON posso settare il nuovo n um,ero di registrazione ");
                        ok = false;
                    }
                } else {
                    MyTrace.log.info( "Prima era nullo => posso settare il nuovo numero di registrazione");
                    ok = true;
                }
                // When renumbering is refused, both the old number and the old year stay on
                // screen.
                if (ok) {
                    jTextNReg.setText("" + num_reg);
                    jTextAnnoReg.setText(anno_reg);
                }

            } 
        CausaleContabile cc = new CausaleContabile();
        // The causale code comes from the configuration key "cc_fattura_accompagnatoria_gasolio"
        // and is shown at once.
        jTextCausale.setText(tellebex.configurazioni.Configurazioni.hm.get("cc_fattura_accompagnatoria_gasolio"));
        cc.seleziona(tellebex.configurazioni.Configurazioni.hm.get("cc_fattura_accompagnatoria_gasolio"));
        // An empty code means the causale was not found; the message says how to set it up, and
        // the method goes on with the empty causale.
        if(cc.getCodice().equals("")){
            JOptionPane.showMessageDialog(this, "creare una causale contabile per le fatture accompagnatorie gasolio chiamata FPGAS \n  creare nel file di configurazioni la seguente riga:'cc_fattura_accompagnatoria_gasolio = FPGAS'");
        }
        cc.seleziona_dettagli();
        // An empty invoice date becomes today, for the same reason as the registration date.
        if (data_fat.getText() == null ||data_fat.getText().equals("")|| data_fat.getText().equals("  -  -    ") || data_fat.getText().equals("00-00-0000")) {
                data_fat.setText(fda.dataCorrenteIt());
        }
            String anno_doc ="";
                anno_doc = fda.anno(fda.gira_data(data_fat.getText()));
        // The protocol year is the invoice date's year.
        String anno_prot=anno_doc;
            // An empty invoice year is set here, before the comparison below, so on a first fill
            // the year alone does not trigger a new protocol.
            if (jTextAnnoFat.getText().equals("")) {
                jTextAnnoFat.setText(anno_doc);
            }
            // The protocol is numbered only when the causale's tm has protocollo_gestito equal to
            // 1.
            if (cc.getTm().getProtocollo_gestito() == 1) {
                //Recupero il protocollo iva x questa registrazione
                int num_prot = cc.getTm().getContatore().ultimo_protocollo_iva(Integer.parseInt(anno_prot), cc.getId_registro_iva()) + 1;
                MyTrace.log.info( "DATI:IVA num_prot=" +num_prot);
                //  se è cambiato anno_fattura o è vuoto mentre ho scelto la tm che gestisce il protocollo...
                if (!anno_doc.equals(jTextAnnoFat.getText()) || jTextProtIVA.getText().equals("")) {
                    boolean ok_prot = true;
                    //Controllo se è già stato inserito un numero di protocollo se c'è stato -->controllo se era l'ultimo numero di protocollo
                    if (!(jTextAnnoFat.getText().equals("") || jTextProtIVA.getText().equals("")) && in_new != true) {
                        MyTrace.log.info( "Controllo se era l'ultimo protocollo per quell'anno");
                        int ultima_protoc_fatto = cc.getTm().getContatore().ultimo_protocollo_iva(Integer.parseInt(jTextAnnoFat.getText()), cc.getId_registro_iva());
                        MyTrace.log.info( "DATI:IVA ultima_protoc_fatto=" +ultima_protoc_fatto);
                         //Controllare se è l'utlimo protocollo => Se si posso settare quello nuovo come per i numeri di registrazione !!!
                        if (Integer.parseInt(jTextProtIVA.getText()) >= ultima_protoc_fatto) {
                            MyTrace.log.info( "Era l'ultimo prot per quell'anno  => posso settare il nuovo numero di protocollo ");
                            ok_prot = true;
                        } else {
                            MyTrace.log.info( "NON era l'ultimo prot per quell'anno  => NON posso settare il nuovo numero di protocollo ");
                            ok_prot = false;
                        }
                    } else {
                        MyTrace.log.info( "Prima era nullo => posso settare il nuovo numero di protocollo");
                        ok_prot = true;
                    }
                    // On success year, protocol year and protocol are set together; otherwise only
                    // the warning is shown and the fields stay unchanged.
                    if (ok_prot) {
                        jTextAnnoFat.setText(""+ anno_doc);
                        jTextAnnoProt.setText(anno_doc);
                        jTextProtIVA.setText("" + num_prot);
                          MyTrace.log.info( "DATI: OK_PROT anno_doc="+anno_doc+" num_prot=" + num_prot);
                    } else {
                        JOptionPane.showMessageDialog(this, "ATTENZIONE, non posso modificare il protocollo anche se hai cambiato l'anno del documento!!!!");
                    }

                }

            } 
            // Causale and registry are written from the loaded causale on every call, whatever the
            // protocol branch did.
            jTextCausale.setText(cc.getCodice());
            jLabelRI.setText(cc.getReg_iva().getDescrizione());
            jTextRegIVA.setText(cc.getReg_iva().getCodice());
        MyTrace.log.info( "Aggiornamento() END ");
    }
    /**
     * Escapes text for use inside a quoted SQL literal. Backslash is doubled, a single quote
     * becomes two quotes, a double quote, the NUL character, newline and carriage return become
     * backslash sequences, and the character written as \032 becomes backslash-Z; everything else
     * is copied. Example: "l'olio" becomes "l''olio". Null is returned as null.
     */
    private static String escapeLiterale(String s) {
        if (s == null) return s;
        StringBuilder sb = new StringBuilder(s.length());
        for (char c : s.toCharArray()) {
            switch (c) {
                case '\\': sb.append("\\\\"); break;
                case '\'': sb.append("''"); break;
                case '"': sb.append("\\\""); break;
                case '\0': sb.append("\\0"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\032': sb.append("\\Z"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
    /**
     * Editor of the filter-row cells. newFilter(col) applies the cell's text to list column col:
     * locally as a case-insensitive regex when every row is loaded, otherwise by reloading from
     * the database with a LIKE clause.
     */
    public class TextEditor extends RicercaCellEditor{
 /**
  * Last regex built by this editor; it is also stored in andFilters.
  */
 RowFilter<DASTableModel,Object> rf_local=null;
             public void newFilter(int col) {
                 Performance p= new Performance("newFilter su colonna="+col);
     //Inizializzo  il filtro
                 das_selezione = new DAS();
        
 // With every row loaded the filter works on the rows in memory; past the cap it must ask the
 // database, since the missing rows could match.
 if(!non_tutte_le_righe){
//(caso non ho righe totali1)
       ///////INIZIO INIZIO ====> FILTRO CLASSICO!!!
     try {
          // The text is used as a regex after "(?i)": typing "ros" in column 5 matches any name
          // containing "ros", upper or lower case. Text that is not a valid regex, such as "(",
          // throws PatternSyntaxException; it is reported and the filters stay as they were.
          rf_local =RowFilter.regexFilter("(?i)"+tf.getText(), col);
          andFilters.set(col,rf_local);
     } catch (java.util.regex.PatternSyntaxException e) {
                        Funzioni.inviaBugPerEmail(e);
                        Funzioni.LogStackTrace(e);
                        return;
            }
            // All columns are combined with AND, so a row must match every column's pattern;
            // untouched columns keep the match-all pattern.
            rf=RowFilter.andFilter(andFilters);
            sorter.setRowFilter(rf); 
       // formatta runs again so the renderer and widths follow the filtered view.
       formatta();
      ///////FINE FINE  ====> FILTRO CLASSICO!!!
 }               
  else{
 //(caso  ho righe totali)
///////INIZIO INIZIO ====> FILTRO COL SERVER!!!
long end = System.currentTimeMillis();
// Restarts the time reference, which this branch does not read afterwards.
tempo_di_visualizzazione=System.currentTimeMillis();
//1) DEVO CAPIRE SE SAREBBE LIMITATO O MENO IN RIGHE
String where=" WHERE 1 ";
// escape dei caratteri speciali del testo inserito prima di usarlo nella query
String testo=escapeLiterale(tf.getText());
// Example for column 0 with text 12: " WHERE 1 AND numero_das LIKE '%12%' OR anno_das LIKE
// '%12%'". The text is first passed through escapeLiterale.
if(col==0) where +="AND numero_das LIKE '%"+testo+"%' OR anno_das LIKE '%" + testo + "%'";
if(col==1) where +=" AND numero_fattura LIKE '%"+testo+"%' OR anno_fattura LIKE '%" + testo + "%'";
                                    // Date columns match the typed text exactly and, if
                                    // gira_stringa_data can turn it round, also any date
                                    // containing the turned value; if the conversion throws, only
                                    // the exact match is used.
                                    if (col == 2) {  where += " AND data_das LIKE '" + testo + "'";
                                        try {
                                                where +="  or data_das LIKE '%"+escapeLiterale(f.gira_stringa_data(tf.getText())) + "%'";
                        
                                        } catch  (Exception err) {
                                            }
                    }
                                     if (col == 3) {  where += " AND data_fattura LIKE '" + testo + "'";
                                        try {
                                                where +="  or data_fattura LIKE '%"+escapeLiterale(f.gira_stringa_data(tf.getText())) + "%'";
                        
                                        } catch  (Exception err) {
                                           }
                    }
                                    
              
// Columns 4 to 6 match supplier code, company name and description containing the text.
if(col==4) where +=" AND codice  LIKE '%"+testo+"%'";
if(col==5) where +=" AND ragione_sociale LIKE '%"+testo+"%'";
if(col==6) where +=" AND descrizione LIKE '%"+testo+"%'";
String order_by="";
// This branch runs only when non_tutte_le_righe is true, so the else part always applies and the
// same row cap is used again.
if(!non_tutte_le_righe)
order_by=" ORDER BY mtra_das.data_das ASC";
else{
                 if(tellebex.configurazioni.Configurazioni.righe_ricerca!=0)order_by+=" ORDER BY mtra_das.data_das ASC LIMIT 0,"+tellebex.configurazioni.Configurazioni.righe_ricerca ;
                 else order_by+=" ORDER BY mtra_das.data_das ASC ";
}
 // The query replaces the loaded rows, so dtm indexes now refer to this result and seleziona will
 // read from it.
 insieme_das.caricamento(where,order_by);
 dtm.setDataDAS(insieme_das.vettoreDAS);
 formatta(); 
///////FINE FINE  ====> FILTRO COL SERVER!!!
}
   }  
    }
   
    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {
        // initComponents builds the toolbar, the three tabs Elenco (0), Documento (1) and
        // Contabilità (2) and every form field, in that order. The tab indexes are the ones used
        // by visualizzazione, the save and cancel handlers and the tab listener.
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
        jPanel9 = new javax.swing.JPanel();
        jPanel7 = new javax.swing.JPanel();
        jLabel31 = new javax.swing.JLabel();
        jLabel32 = new javax.swing.JLabel();
        jLabel33 = new javax.swing.JLabel();
        jLabel34 = new javax.swing.JLabel();
        jLabel15 = new javax.swing.JLabel();
        jLabel16 = new javax.swing.JLabel();
        jLabel18 = new javax.swing.JLabel();
        jLabel35 = new javax.swing.JLabel();
        jLabel36 = new javax.swing.JLabel();
        jButtonScelta = new javax.swing.JButton();
        jPanelDettaglio = new javax.swing.JPanel();
        jPanel2 = new javax.swing.JPanel();
        jPanelScelta = new javax.swing.JPanel();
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
        jPanel1 = new javax.swing.JPanel();
        jLabel5 = new javax.swing.JLabel();
        jTextNDoc = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        jTextAnnoDoc = new javax.swing.JTextField();
        jLabel1 = new javax.swing.JLabel();
        jRadioddt = new javax.swing.JRadioButton();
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
        jPanel6 = new javax.swing.JPanel();
        jLabel3 = new javax.swing.JLabel();
        jTextNFat = new javax.swing.JTextField();
        jLabel4 = new javax.swing.JLabel();
        jTextAnnoFat = new javax.swing.JTextField();
        jLabel6 = new javax.swing.JLabel();
        jRadioFP = new javax.swing.JRadioButton();
        jPanel8 = new javax.swing.JPanel();
        jLabel20 = new javax.swing.JLabel();
        jLabel21 = new javax.swing.JLabel();
        jTextTE = new javax.swing.JTextField();
        jLabel22 = new javax.swing.JLabel();
        jTextIBAN = new javax.swing.JTextField();
        jLabel23 = new javax.swing.JLabel();
        jTextBancaAppoggio = new javax.swing.JTextField();
        jPanel12 = new javax.swing.JPanel();
        jTextLitri = new javax.swing.JTextField();
        jLabelRI1 = new javax.swing.JLabel();
        jLabel27 = new javax.swing.JLabel();
        jTextCostoAlLitro = new javax.swing.JTextField();
        jLabel28 = new javax.swing.JLabel();
        jLabel30 = new javax.swing.JLabel();
        jTextCostoTotGasolio = new javax.swing.JTextField();
        jLabel13 = new javax.swing.JLabel();
        jPanelContabilità = new javax.swing.JPanel();
        jPanelRighe1 = new javax.swing.JPanel();
        jLabel19 = new javax.swing.JLabel();
        jScrollPane4 = new javax.swing.JScrollPane();
        // Built with pnr_tm, which is why both constructors create the accounting models before
        // calling initComponents; the same holds for jTablePNIva.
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
        setTitle("Lorbelor \\ Registra Carico (DAS)");
        // Saves the window position and size on every move and resize, for the constructor to
        // restore next time.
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
        jButtonStampa.setFocusable(false);
        jButtonStampa.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jButtonStampa.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jToolBar1.add(jButtonStampa);

        // The list toolbar is the one shown at first; visualizzazione swaps it with jToolBarMod.
        getContentPane().add(jToolBar1, java.awt.BorderLayout.NORTH);

        // The tab listener builds the accounting entry whenever the Contabilità tab is opened
        // during editing.
        jTabbedPane1.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                jTabbedPane1StateChanged(evt);
            }
        });

        jPanelElenco.setLayout(new java.awt.BorderLayout());

        p.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        p.setLayout(new java.awt.BorderLayout());
        jPanelElenco.add(p, java.awt.BorderLayout.CENTER);

        jPanel9.setLayout(new java.awt.BorderLayout());
        jPanelElenco.add(jPanel9, java.awt.BorderLayout.SOUTH);

        jPanel7.setPreferredSize(new java.awt.Dimension(70, 60));
        jPanel7.setLayout(new java.awt.GridBagLayout());

        jLabel31.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11)); // NOI18N
        jLabel31.setText(" Documento di Trasporto");
        java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        jPanel7.add(jLabel31, gridBagConstraints1);

        jLabel32.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11)); // NOI18N
        jLabel32.setText(" Fattura Accompagnatoria");
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 5;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        jPanel7.add(jLabel32, gridBagConstraints1);

        jLabel33.setBackground(new java.awt.Color(0, 51, 255));
        jLabel33.setText("    ");
        jLabel33.setOpaque(true);
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 4;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.insets = new java.awt.Insets(0, 30, 0, 0);
        jPanel7.add(jLabel33, gridBagConstraints1);

        jLabel34.setBackground(new java.awt.Color(0, 153, 51));
        jLabel34.setText("    ");
        jLabel34.setOpaque(true);
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.EAST;
        jPanel7.add(jLabel34, gridBagConstraints1);

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 7;
        gridBagConstraints1.gridy = 1;
        jPanel7.add(jLabel15, gridBagConstraints1);

        jLabel16.setText("      ");
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        jPanel7.add(jLabel16, gridBagConstraints1);

        jLabel18.setText("      ");
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 2;
        gridBagConstraints1.gridy = 1;
        jPanel7.add(jLabel18, gridBagConstraints1);

        jLabel35.setText("      ");
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 6;
        gridBagConstraints1.gridy = 1;
        jPanel7.add(jLabel35, gridBagConstraints1);

        jLabel36.setText("      ");
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 2;
        jPanel7.add(jLabel36, gridBagConstraints1);

        jButtonScelta.setText("OK");
        jButtonScelta.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonSceltaActionPerformed(evt);
            }
        });
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 9;
        gridBagConstraints1.gridy = 1;
        jPanel7.add(jButtonScelta, gridBagConstraints1);

        jPanelElenco.add(jPanel7, java.awt.BorderLayout.LINE_END);

        jTabbedPane1.addTab("Elenco", jPanelElenco);

        jPanelDettaglio.setLayout(new java.awt.BorderLayout());

        jPanel2.setLayout(new java.awt.GridBagLayout());

        jPanelScelta.setLayout(new java.awt.GridBagLayout());

        java.awt.GridBagConstraints gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 0;
        gridBagConstraints2.gridwidth = 2;
        gridBagConstraints2.anchor = java.awt.GridBagConstraints.WEST;
        jPanel2.add(jPanelScelta, gridBagConstraints2);

        jPanel3.setLayout(new java.awt.GridBagLayout());

        jLabelNote.setText("Descrizione");
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel3.add(jLabelNote, gridBagConstraints1);

        jTextNote.setColumns(60);
        jTextNote.setRows(5);
        jTextNote.setTabSize(6);
        jTextNote.setPreferredSize(new java.awt.Dimension(400, 74));
        jScrollPane1.setViewportView(jTextNote);

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 3;
        gridBagConstraints1.gridwidth = 7;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel3.add(jScrollPane1, gridBagConstraints1);

        jLabelCF1.setText("Fornitore");
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel3.add(jLabelCF1, gridBagConstraints1);

        jLabelF.setText("** Non definito **");
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 2;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel3.add(jLabelF, gridBagConstraints1);

        jLabelCausale.setText("Causale");
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel3.add(jLabelCausale, gridBagConstraints1);

        jTextCausale.setEditable(false);
        jTextCausale.setEnabled(false);
        jTextCausale.setMinimumSize(new java.awt.Dimension(80, 27));
        jTextCausale.setPreferredSize(new java.awt.Dimension(80, 27));
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(0, 10, 10, 0);
        jPanel3.add(jTextCausale, gridBagConstraints1);

        jLabel10.setText("Registrazione N°");
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 3;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel3.add(jLabel10, gridBagConstraints1);

        jTextNReg.setEditable(false);
        jTextNReg.setEnabled(false);
        jTextNReg.setMinimumSize(new java.awt.Dimension(80, 27));
        jTextNReg.setPreferredSize(new java.awt.Dimension(80, 27));
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 3;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel3.add(jTextNReg, gridBagConstraints1);

        jLabel12.setText("/");
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 4;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(0, 5, 0, 0);
        jPanel3.add(jLabel12, gridBagConstraints1);

        jTextAnnoReg.setEditable(false);
        jTextAnnoReg.setEnabled(false);
        jTextAnnoReg.setMaximumSize(new java.awt.Dimension(80, 30));
        jTextAnnoReg.setMinimumSize(new java.awt.Dimension(60, 27));
        jTextAnnoReg.setPreferredSize(new java.awt.Dimension(60, 27));
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 5;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(0, 5, 0, 0);
        jPanel3.add(jTextAnnoReg, gridBagConstraints1);

        jLabel9.setText("Data Registrazione");
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 6;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel3.add(jLabel9, gridBagConstraints1);

        gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 2;
        gridBagConstraints2.gridwidth = 2;
        gridBagConstraints2.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints2.insets = new java.awt.Insets(10, 0, 0, 0);
        jPanel2.add(jPanel3, gridBagConstraints2);

        jPanel1.setBorder(new javax.swing.border.LineBorder(new java.awt.Color(0, 153, 0), 2, true));
        jPanel1.setLayout(new java.awt.GridBagLayout());

        jLabel5.setText("DAS N°");
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel1.add(jLabel5, gridBagConstraints1);

        jTextNDoc.setMinimumSize(new java.awt.Dimension(80, 27));
        jTextNDoc.setNextFocusableComponent(jTextAnnoDoc);
        jTextNDoc.setPreferredSize(new java.awt.Dimension(80, 27));
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(0, 10, 10, 0);
        jPanel1.add(jTextNDoc, gridBagConstraints1);

        jLabel2.setText("/");
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(0, 5, 10, 0);
        jPanel1.add(jLabel2, gridBagConstraints1);

        jTextAnnoDoc.setEditable(false);
        jTextAnnoDoc.setEnabled(false);
        jTextAnnoDoc.setMaximumSize(new java.awt.Dimension(80, 27));
        jTextAnnoDoc.setMinimumSize(new java.awt.Dimension(60, 27));
        jTextAnnoDoc.setPreferredSize(new java.awt.Dimension(60, 27));
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 2;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(0, 5, 10, 0);
        jPanel1.add(jTextAnnoDoc, gridBagConstraints1);

        jLabel1.setText("Data DAS");
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 3;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel1.add(jLabel1, gridBagConstraints1);

        // Both type buttons share buttonGroup1, so selecting one deselects the other and both item
        // listeners fire.
        buttonGroup1.add(jRadioddt);
        jRadioddt.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12)); // NOI18N
        jRadioddt.setForeground(new java.awt.Color(0, 153, 0));
        jRadioddt.setText("Documento di Trasporto");
        jRadioddt.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jRadioddtItemStateChanged(evt);
            }
        });
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.gridwidth = 5;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        jPanel1.add(jRadioddt, gridBagConstraints1);

        gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 1;
        gridBagConstraints2.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints2.insets = new java.awt.Insets(10, 0, 0, 0);
        jPanel2.add(jPanel1, gridBagConstraints2);

        jPanel4.setLayout(new java.awt.GridBagLayout());

        jTextRegIVA.setEditable(false);
        jTextRegIVA.setEnabled(false);
        jTextRegIVA.setMinimumSize(new java.awt.Dimension(80, 27));
        jTextRegIVA.setPreferredSize(new java.awt.Dimension(80, 27));
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 7;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel4.add(jTextRegIVA, gridBagConstraints1);

        jLabelRI.setText("** Non definito **");
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 2;
        gridBagConstraints1.gridy = 7;
        jPanel4.add(jLabelRI, gridBagConstraints1);

        jLabel24.setText("Protocollo IVA");
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 3;
        gridBagConstraints1.gridy = 6;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel4.add(jLabel24, gridBagConstraints1);

        jTextProtIVA.setEditable(false);
        jTextProtIVA.setEnabled(false);
        jTextProtIVA.setMinimumSize(new java.awt.Dimension(80, 27));
        jTextProtIVA.setPreferredSize(new java.awt.Dimension(80, 27));
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 3;
        gridBagConstraints1.gridy = 7;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel4.add(jTextProtIVA, gridBagConstraints1);

        jLabel25.setBackground(new java.awt.Color(153, 153, 153));
        jLabel25.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11)); // NOI18N
        jLabel25.setText("Dati Rilevazione IVA");
        jLabel25.setOpaque(true);
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 5;
        gridBagConstraints1.gridwidth = 5;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel4.add(jLabel25, gridBagConstraints1);

        jLabel17.setText("Registro IVA");
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 6;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel4.add(jLabel17, gridBagConstraints1);

        jLabel29.setText("IVA Proporzionale");
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 5;
        gridBagConstraints1.gridy = 6;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel4.add(jLabel29, gridBagConstraints1);

        // Item order matters: index 0 "Si" and index 1 "No" are what costruisci_contabilita,
        // riempi_campi and azzera rely on.
        jComboIVAP.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Si", "No" }));
        jComboIVAP.setMinimumSize(new java.awt.Dimension(33, 27));
        jComboIVAP.setPreferredSize(new java.awt.Dimension(56, 27));
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 5;
        gridBagConstraints1.gridy = 7;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel4.add(jComboIVAP, gridBagConstraints1);

        jTextAnnoProt.setEditable(false);
        jTextAnnoProt.setEnabled(false);
        jTextAnnoProt.setMinimumSize(new java.awt.Dimension(80, 27));
        jTextAnnoProt.setPreferredSize(new java.awt.Dimension(80, 27));
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 4;
        gridBagConstraints1.gridy = 7;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel4.add(jTextAnnoProt, gridBagConstraints1);

        gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 3;
        gridBagConstraints2.gridwidth = 2;
        gridBagConstraints2.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints2.insets = new java.awt.Insets(10, 0, 0, 0);
        jPanel2.add(jPanel4, gridBagConstraints2);

        jPanel6.setBorder(new javax.swing.border.LineBorder(new java.awt.Color(0, 0, 153), 2, true));
        jPanel6.setLayout(new java.awt.GridBagLayout());

        jLabel3.setText("Fattura N°");
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        jPanel6.add(jLabel3, gridBagConstraints1);

        jTextNFat.setMinimumSize(new java.awt.Dimension(80, 27));
        jTextNFat.setPreferredSize(new java.awt.Dimension(80, 27));
        // Leaving the invoice number runs aggiornamento, which fills causale, registration and
        // protocol.
        jTextNFat.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                jTextNFatFocusLost(evt);
            }
        });
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(0, 10, 10, 0);
        jPanel6.add(jTextNFat, gridBagConstraints1);

        jLabel4.setText("/");
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(0, 5, 10, 0);
        jPanel6.add(jLabel4, gridBagConstraints1);

        jTextAnnoFat.setEditable(false);
        jTextAnnoFat.setEnabled(false);
        jTextAnnoFat.setMaximumSize(new java.awt.Dimension(80, 27));
        jTextAnnoFat.setMinimumSize(new java.awt.Dimension(60, 27));
        jTextAnnoFat.setPreferredSize(new java.awt.Dimension(60, 27));
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 2;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(0, 5, 9, 1);
        jPanel6.add(jTextAnnoFat, gridBagConstraints1);

        jLabel6.setText("Data Fattura");
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 3;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel6.add(jLabel6, gridBagConstraints1);

        buttonGroup1.add(jRadioFP);
        jRadioFP.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12)); // NOI18N
        jRadioFP.setForeground(new java.awt.Color(0, 0, 205));
        jRadioFP.setText("Fattura Accompagnatoria");
        jRadioFP.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jRadioFPItemStateChanged(evt);
            }
        });
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.gridwidth = 5;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        jPanel6.add(jRadioFP, gridBagConstraints1);

        gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.gridx = 1;
        gridBagConstraints2.gridy = 1;
        gridBagConstraints2.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints2.insets = new java.awt.Insets(10, 20, 0, 0);
        jPanel2.add(jPanel6, gridBagConstraints2);

        jPanel8.setLayout(new java.awt.GridBagLayout());

        jLabel20.setBackground(new java.awt.Color(153, 153, 153));
        jLabel20.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11)); // NOI18N
        jLabel20.setText("Pagamento");
        jLabel20.setOpaque(true);
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.gridwidth = 5;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel8.add(jLabel20, gridBagConstraints1);

        jLabel21.setText("TrattamentoEconomico");
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 3;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel8.add(jLabel21, gridBagConstraints1);

        jTextTE.setMinimumSize(new java.awt.Dimension(80, 27));
        jTextTE.setPreferredSize(new java.awt.Dimension(80, 27));
        // F4 in the payment terms field opens its lookup.
        jTextTE.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jTextTEKeyPressed(evt);
            }
        });
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 4;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel8.add(jTextTE, gridBagConstraints1);

        jLabel22.setText("Coordinate Bancarie Cliente/Fornitore");
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 3;
        gridBagConstraints1.gridwidth = 3;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel8.add(jLabel22, gridBagConstraints1);

        jTextIBAN.setMaximumSize(new java.awt.Dimension(250, 30));
        jTextIBAN.setMinimumSize(new java.awt.Dimension(250, 27));
        jTextIBAN.setPreferredSize(new java.awt.Dimension(250, 27));
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 4;
        gridBagConstraints1.gridwidth = 3;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel8.add(jTextIBAN, gridBagConstraints1);

        jLabel23.setText("Banca Appoggio");
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 4;
        gridBagConstraints1.gridy = 3;
        gridBagConstraints1.gridwidth = 2;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel8.add(jLabel23, gridBagConstraints1);

        jTextBancaAppoggio.setMaximumSize(new java.awt.Dimension(150, 30));
        jTextBancaAppoggio.setMinimumSize(new java.awt.Dimension(150, 27));
        jTextBancaAppoggio.setPreferredSize(new java.awt.Dimension(150, 27));
        jTextBancaAppoggio.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jTextBancaAppoggioKeyPressed(evt);
            }
        });
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 4;
        gridBagConstraints1.gridy = 4;
        gridBagConstraints1.gridwidth = 2;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel8.add(jTextBancaAppoggio, gridBagConstraints1);

        gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 5;
        gridBagConstraints2.gridwidth = 2;
        gridBagConstraints2.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints2.insets = new java.awt.Insets(10, 0, 0, 0);
        jPanel2.add(jPanel8, gridBagConstraints2);

        jPanel12.setLayout(new java.awt.GridBagLayout());

        jTextLitri.setEnabled(false);
        jTextLitri.setMinimumSize(new java.awt.Dimension(80, 27));
        jTextLitri.setPreferredSize(new java.awt.Dimension(80, 27));
        // Each key release in litres or price recomputes the total cost shown.
        jTextLitri.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                jTextLitriKeyReleased(evt);
            }
        });
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 7;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel12.add(jTextLitri, gridBagConstraints1);

        jLabelRI1.setText("            ");
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 2;
        gridBagConstraints1.gridy = 7;
        jPanel12.add(jLabelRI1, gridBagConstraints1);

        jLabel27.setText("Costo al Litro Pattuito");
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 3;
        gridBagConstraints1.gridy = 6;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.SOUTHEAST;
        jPanel12.add(jLabel27, gridBagConstraints1);

        jTextCostoAlLitro.setEnabled(false);
        jTextCostoAlLitro.setMinimumSize(new java.awt.Dimension(80, 27));
        jTextCostoAlLitro.setPreferredSize(new java.awt.Dimension(80, 27));
        jTextCostoAlLitro.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                jTextCostoAlLitroKeyReleased(evt);
            }
        });
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 3;
        gridBagConstraints1.gridy = 7;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        jPanel12.add(jTextCostoAlLitro, gridBagConstraints1);

        jLabel28.setBackground(new java.awt.Color(153, 153, 153));
        jLabel28.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11)); // NOI18N
        jLabel28.setText("Dati Movimento Gasolio (I prezzi sono IVA esclusa)");
        jLabel28.setOpaque(true);
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 5;
        gridBagConstraints1.gridwidth = 5;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel12.add(jLabel28, gridBagConstraints1);

        jLabel30.setText("Litri");
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 6;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel12.add(jLabel30, gridBagConstraints1);

        jTextCostoTotGasolio.setEnabled(false);
        jTextCostoTotGasolio.setMinimumSize(new java.awt.Dimension(80, 27));
        jTextCostoTotGasolio.setPreferredSize(new java.awt.Dimension(80, 27));
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 4;
        gridBagConstraints1.gridy = 7;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel12.add(jTextCostoTotGasolio, gridBagConstraints1);

        jLabel13.setText("Costo Totale");
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 4;
        gridBagConstraints1.gridy = 6;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.SOUTHEAST;
        jPanel12.add(jLabel13, gridBagConstraints1);

        gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 4;
        gridBagConstraints2.gridwidth = 2;
        gridBagConstraints2.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints2.insets = new java.awt.Insets(10, 0, 0, 0);
        jPanel2.add(jPanel12, gridBagConstraints2);

        jPanelDettaglio.add(jPanel2, java.awt.BorderLayout.PAGE_START);

        jTabbedPane1.addTab("Documento", jPanelDettaglio);

        jPanelContabilità.setLayout(new java.awt.BorderLayout());

        jPanelRighe1.setBackground(new java.awt.Color(255, 255, 255));
        jPanelRighe1.setPreferredSize(new java.awt.Dimension(800, 200));
        jPanelRighe1.setVerifyInputWhenFocusTarget(false);
        jPanelRighe1.setLayout(new java.awt.BorderLayout());

        jLabel19.setBackground(new java.awt.Color(153, 153, 153));
        jLabel19.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12)); // NOI18N
        jLabel19.setText("Sezione Righe");
        jLabel19.setOpaque(true);
        jPanelRighe1.add(jLabel19, java.awt.BorderLayout.NORTH);

        jScrollPane4.setBackground(new java.awt.Color(255, 255, 255));
        jScrollPane4.setMaximumSize(new java.awt.Dimension(452, 200));
        jScrollPane4.setMinimumSize(new java.awt.Dimension(400, 150));
        jScrollPane4.setPreferredSize(new java.awt.Dimension(800, 200));
        // An empty default model is set here; the constructors later install pnr_tm again.
        jTablePNRighe.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        jScrollPane4.setViewportView(jTablePNRighe);

        jPanelRighe1.add(jScrollPane4, java.awt.BorderLayout.CENTER);

        jPanel10.setLayout(new java.awt.BorderLayout());

        jButtonAddRigaRow1.setText("+");
        jButtonAddRigaRow1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonAddRigaRow1ActionPerformed(evt);
            }
        });
        jPanel10.add(jButtonAddRigaRow1, java.awt.BorderLayout.EAST);

        jPanelRighe1.add(jPanel10, java.awt.BorderLayout.SOUTH);

        jPanelContabilità.add(jPanelRighe1, java.awt.BorderLayout.NORTH);

        jPanel5.setLayout(new java.awt.GridBagLayout());

        jLabel7.setText("Totale Imponibile");
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel5.add(jLabel7, gridBagConstraints1);

        jTextTotImponibile.setEditable(false);
        jTextTotImponibile.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11)); // NOI18N
        jTextTotImponibile.setMinimumSize(new java.awt.Dimension(100, 20));
        jTextTotImponibile.setPreferredSize(new java.awt.Dimension(100, 27));
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel5.add(jTextTotImponibile, gridBagConstraints1);

        jLabel8.setText("Totale IVA");
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel5.add(jLabel8, gridBagConstraints1);

        jTextTotIVA.setEditable(false);
        jTextTotIVA.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11)); // NOI18N
        jTextTotIVA.setMinimumSize(new java.awt.Dimension(100, 20));
        jTextTotIVA.setPreferredSize(new java.awt.Dimension(100, 27));
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel5.add(jTextTotIVA, gridBagConstraints1);

        jLabel11.setText("Totale a Pagare");
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel5.add(jLabel11, gridBagConstraints1);

        jTextTot.setEditable(false);
        jTextTot.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11)); // NOI18N
        jTextTot.setMinimumSize(new java.awt.Dimension(100, 20));
        jTextTot.setPreferredSize(new java.awt.Dimension(100, 27));
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel5.add(jTextTot, gridBagConstraints1);

        jPanelContabilità.add(jPanel5, java.awt.BorderLayout.SOUTH);

        jPanelIva.setBackground(new java.awt.Color(255, 255, 255));
        jPanelIva.setLayout(new java.awt.BorderLayout());

        jLabel26.setBackground(new java.awt.Color(153, 153, 153));
        jLabel26.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12)); // NOI18N
        jLabel26.setText("Sezione IVA");
        jLabel26.setOpaque(true);
        jPanelIva.add(jLabel26, java.awt.BorderLayout.NORTH);

        jScrollPane2.setMaximumSize(new java.awt.Dimension(452, 150));
        jScrollPane2.setMinimumSize(new java.awt.Dimension(400, 150));
        jScrollPane2.setPreferredSize(new java.awt.Dimension(800, 150));
        jTablePNIva.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        jScrollPane2.setViewportView(jTablePNIva);

        jPanelIva.add(jScrollPane2, java.awt.BorderLayout.CENTER);

        jPanel11.setLayout(new java.awt.BorderLayout());

        jButtonAddIVARow.setText("+");
        jButtonAddIVARow.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonAddIVARowActionPerformed(evt);
            }
        });
        jPanel11.add(jButtonAddIVARow, java.awt.BorderLayout.EAST);

        jPanelIva.add(jPanel11, java.awt.BorderLayout.SOUTH);

        jPanelContabilità.add(jPanelIva, java.awt.BorderLayout.CENTER);

        jTabbedPane1.addTab("Contabilità", jPanelContabilità);

        jScrollPane5.setViewportView(jTabbedPane1);

        getContentPane().add(jScrollPane5, java.awt.BorderLayout.CENTER);

        // Sizes the frame to its content; the list constructor then replaces the size with the
        // saved one.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Saves the form: it runs check(), copies the form with costruisci, rebuilds the diesel load
     * again and inserts (in_new) or updates the DAS. On success edit mode ends, the list reloads
     * and the Elenco tab is shown; on failure a message is shown and edit mode stays on.
     */
    private void jButtonSalvaActionPerformed(java.awt.event.ActionEvent evt){
        if(in_new){
             if (check()) { 
                costruisci();
                // costruisci has already rebuilt the load; this second call builds it again from
                // the same fields, keeping the id.
                costruisci_carico_gasolio();
                boolean check = das_selezione.inserisciDAS(true);
                if(check){
                        in_new = false;
                        in_modifica = false;
                        // Reloading the list is what makes a new or changed DAS appear.
                        filtra();
                        formatta();
                        visualizzazione();
                        jTabbedPane1.setSelectedIndex(0);
                        MyTrace.log.info( "MyDAS:  Ho appena salvato il nuovo DAS. Il suo id è " + das_selezione.getId());
                    }
                else {
                        // Insert failed: editing goes on so the user can correct the fields.
                        JOptionPane.showMessageDialog(this,"Si è verificato un errore al momento dell'inserimento dei dati nel database,\n" +
                             "Ricontrollare i campi riempiti e non.\n" +
                             "Se il problema persiste contattare Orbisoft");
                }
            }
        }
        else{
            if (check()) {                                                    
                costruisci();
                costruisci_carico_gasolio();
                boolean check = das_selezione.modificaDAS(true);
                if(check){
                        in_modifica = false;
                        filtra();
                        formatta();
                        visualizzazione();
                        jTabbedPane1.setSelectedIndex(0);
                        MyTrace.log.info( "MyDAS:  Ho appena salvato le modifiche del  DAS il cui id è " + das_selezione.getId());
                    }
                else {
                        JOptionPane.showMessageDialog(this,"Si è verificato un errore al momento della modifica dei dati nel database,\n" +
                        "Ricontrollare i campi riempiti e non.\n" +
                        "Se il problema persiste contattare Orbisoft");

                    }
            }        
        }

    }
    /**
     * Leaves edit mode only when the user answers Yes; No or Cancel keep editing.
     */
    private void jButtonAnnullaActionPerformed(java.awt.event.ActionEvent evt){
        
        MyTrace.log.info( "MyDAS ANNULLA RICHIESTO");
        int res=JOptionPane.showConfirmDialog(this ,"Abbandonare le modifiche?");
        if (res == JOptionPane.YES_OPTION) {
            in_modifica = false;
            in_new = false;
            visualizzazione();
            jTabbedPane1.setSelectedIndex(0);
        }
        MyTrace.log.info( "MyDAS ANNULLA EFFETTUATO");
    }
    /**
     * Starts a new document: the selection is cleared first, and valueChanged then gets row -1,
     * which fails its bounds check, so no DAS is loaded. The form is then reset and a new DAS is
     * edited on the Documento tab.
     */
    private void jButtonNuovoActionPerformed(java.awt.event.ActionEvent evt) {
        MyTrace.log.info( "MyDAS NUOVO RICHIESTO");
        in_new = true;
        jTableDAS.getSelectionModel().clearSelection();
        azzera();
        das_selezione = new DAS();
        in_modifica = true;
        jTabbedPane1.setSelectedIndex(1);
        visualizzazione();
        MyTrace.log.info( "MyDAS NUOVO APERTO");
    }

    /**
     * Needs a loaded DAS; with none it does nothing.
     */
    private void jButtonModificaActionPerformed(java.awt.event.ActionEvent evt) {
        MyTrace.log.info( "MyDAS MODIFICA RICHIESTO");
        if (das_selezione == null) return;
        in_modifica = true;
        visualizzazione();
        // Switches to the Documento tab only when the list is showing.
        if(jTabbedPane1.getSelectedIndex()==0)jTabbedPane1.setSelectedIndex(1);
        MyTrace.log.info( "MyDAS MODIFICA APERTO");
    }

    private void jButtonEliminaActionPerformed(java.awt.event.ActionEvent evt) {
    }

    /**
     * Opens the properties frame, with a wait cursor while it is created.
     */
    private void jButtonFormActionPerformed(java.awt.event.ActionEvent evt) {
        this.setCursor(new Cursor(java.awt.Cursor.WAIT_CURSOR));
        MyProprietaFrame oggetto =new MyProprietaFrame();
        getDesktopPane().add(oggetto);
        oggetto.setLocation(200,0);
        oggetto.setVisible(true);
        oggetto.moveToFront();  
        this.setCursor(new Cursor(java.awt.Cursor.DEFAULT_CURSOR));
    }

    /**
     * Selects the first view row; the selection listener then loads it.
     */
    private void jButtonFirstActionPerformed(java.awt.event.ActionEvent evt) {
        if(jTableDAS.getRowCount()!=0)jTableDAS.getSelectionModel().setSelectionInterval(0, 0);
    }

    private void jButtonPreviousActionPerformed(java.awt.event.ActionEvent evt) {
        try{
            // Previous and Next move by view row and stop at the first and last row shown.
            if(jTableDAS.getSelectedRow()>0 && dtm.getRowCount()!=0)jTableDAS.getSelectionModel().setSelectionInterval(jTableDAS.getSelectedRow()-1, jTableDAS.getSelectedRow()-1);
        }
        catch (Exception err){
            MyTrace.log.severe( "RAGGIUNTO PRIMO");
            err.printStackTrace();
        }

    }
    /**
     * Moves by view row. With no selection getSelectedRow is -1, so -1 is below the last index and
     * row 0 gets selected.
     */
    private void jButtonNextActionPerformed(java.awt.event.ActionEvent evt) {
      
                try{
                    if(jTableDAS.getSelectedRow()<jTableDAS.getRowCount()-1)jTableDAS.getSelectionModel().setSelectionInterval(jTableDAS.getSelectedRow()+1, jTableDAS.getSelectedRow()+1);
                }
                catch (Exception err){
                    MyTrace.log.severe( "RAGGIUNTO ULTIMO"); 
                    err.printStackTrace();
                }
       
    }

    /**
     * Selects the last view row when the list is not empty.
     */
    private void jButtonLastActionPerformed(java.awt.event.ActionEvent evt) {
        if(jTableDAS.getRowCount()!=0)jTableDAS.getSelectionModel().setSelectionInterval(jTableDAS.getRowCount()-1, jTableDAS.getRowCount()-1);
    }

    /**
     * Reloads from the database and reapplies renderers and the edit state.
     */
    private void jButtonRefreshActionPerformed(java.awt.event.ActionEvent evt) {
        filtra();
        formatta();
        visualizzazione();
    }

    /**
     * Toggles the filter row. On: an empty row of seven cells is added, the pane grows to 65
     * pixels and the first cell gets focus. Off: the row and its model are dropped, the sorter
     * filter is cleared and every column pattern goes back to match-all.
     */
    private void jButtonFiltraActionPerformed(java.awt.event.ActionEvent evt) {
        
          if(!in_filter)
        { 
                in_filter=true;
                //Creo un array di stringhe 
                String[] a_ric={"","","","","","","",};
                //Aggiungo la riga alla tebella di filtro
                ddifm.addRow(a_ric);
                fixedScroll.setViewportView(fixedTable);
                fixedScroll.setPreferredSize(new java.awt.Dimension(400,65));
                p.add(fixedScroll,BorderLayout.NORTH);
                p.repaint();
                this.repaint();
                //Setto l'evento
                fixedTable.setCellSelectionEnabled(true);
                fixedTable.changeSelection(0, 0,false,false);
                fixedTable.requestFocus();
        }
        else
        {
             in_filter=false;
             ddifm.deleteRow();
              ddifm=new DASFixedModel();
              fixedTable.setModel(ddifm);
                fixedScroll.setViewportView(fixedTable);
                fixedScroll.setPreferredSize(new java.awt.Dimension(400,25));
                sorter.setRowFilter(null);
                // Reset by setting each existing slot, so the list keeps its size and TextEditor
                // can go on calling set(col, ...).
                for(int i=0;i<andFilters.size();i++){
                    RowFilter<DASTableModel,Object> rf_local =RowFilter.regexFilter("(?i)", i) ;
                    andFilters.set(i,rf_local);
                   }
                p.add(fixedScroll,BorderLayout.NORTH);
                p.repaint();
                this.repaint();
        }
        formatta();
    }

    /**
     * Clears the filter cells and patterns while the filter row is shown; with no filter row it
     * only calls formatta.
     */
    private void jButtonCleanActionPerformed(java.awt.event.ActionEvent evt) {
        
           if(in_filter)
           { 
                
                in_filter=true;
                
                sorter.setRowFilter(null);
                String[] a_ric={"","","","","","","",};
                ddifm = new DASFixedModel();
                fixedTable.setModel(ddifm);
                ddifm.addRow(a_ric);
                // A new list is built with one match-all pattern per model column, sized by the
                // column count.
                andFilters=new ArrayList<RowFilter<DASTableModel,Object>>();
                for(int i=0;i<dtm.getColumnCount();i++){
                    RowFilter<DASTableModel,Object> rf_local =RowFilter.regexFilter("(?i)", i) ;
                    andFilters.add(i,rf_local);
                   }
                fixedScroll.setViewportView(fixedTable);
                fixedScroll.setPreferredSize(new java.awt.Dimension(400,65));
                p.add(fixedScroll,BorderLayout.NORTH);
                p.repaint();
                this.repaint();      
           }
            formatta();
    }

   /**
    * Fires on both selection and deselection, since the button group changes two buttons at once.
    */
   private void jRadioddtItemStateChanged(java.awt.event.ItemEvent evt) {
        visualizzazione_ddt_fp();
        if(jRadioddt.isSelected()){
           MyTrace.log.info( "MyDAS:  E' stata selezionata la scelta DOCUMENTO DI TRASPORTO");
       }
   
    }

    /**
     * On each state change it relays out the fields and, during editing, recomputes registration
     * and protocol data. When the invoice is selected and the DAS has a supplier, the payment
     * terms are taken from that supplier.
     */
    private void jRadioFPItemStateChanged(java.awt.event.ItemEvent evt) {
        visualizzazione_ddt_fp();
        if (in_modifica) {
            aggiornamento();
        }
        if (jRadioFP.isSelected()) {
            // A supplier id of 0 means none has been chosen yet, and the payment terms field is
            // left as it is.
            if (das_selezione.getId_anag_fornitore() != 0) {
               jTextTE.setText(f.codice_te(das_selezione.getA_fornitore().getId_trattamento_economico()));
            }
        }
        MyTrace.log.info( "MyDAS: E' stata selezionata la scelta FATTURA ACCOMPAGNATORIA");


   
    } 

    /**
     * F4 opens the payment terms lookup once; f_te_open blocks a second window.
     */
    private void jTextTEKeyPressed(java.awt.event.KeyEvent evt) {
          int keyCode = evt.getKeyCode();
          if (keyCode == java.awt.event.KeyEvent.VK_F4 && !f_te_open) {
            MyTrattamentoEconomico oggetto = new MyTrattamentoEconomico();
            oggetto.chiamante =  this;
            getDesktopPane().add(oggetto);
            oggetto.setVisible(true);
            oggetto.moveToFront();
            f_te_open = true;
          }
    }

    /**
     * Same for the bank lookup, with f_ba_open.
     */
    private void jTextBancaAppoggioKeyPressed(java.awt.event.KeyEvent evt) {
        int keyCode = evt.getKeyCode();
        if (keyCode == java.awt.event.KeyEvent.VK_F4 && !f_ba_open) {
            MyBanche oggetto = new MyBanche();
            oggetto.chiamante = this;
            getDesktopPane().add(oggetto);
            oggetto.setVisible(true);
            oggetto.moveToFront();
            f_ba_open = true;
        }
    }

    /**
     * Leaving the invoice number triggers aggiornamento; the log line records the number and date
     * it used.
     */
    private void jTextNFatFocusLost(java.awt.event.FocusEvent evt) {
        aggiornamento();
        MyTrace.log.info( "MyDAS: Ho valorizzato i campi partendo dal numero della fattura (" +jTextNFat.getText()+ ") e dalla data (" + data_fat.getText() + ")");
    }

    /**
     * Splits the listed documents into those now selected and those unselected but still linked to
     * a registration (id_registro not 0), which must be unlinked. Example: A selected, B
     * unselected and linked, C unselected and unlinked give selected {A} and unlink {B}; C is in
     * neither. Both sets go to the caller, which must be a DA_CANCELLARE_MyFatturaDifferita.
     */
    private void jButtonSceltaActionPerformed(java.awt.event.ActionEvent evt) {
        Iterator i = insieme_das.vettoreDAS.iterator();
        InsiemeDAS id = new InsiemeDAS();
        InsiemeDAS id_da_dissaldare = new InsiemeDAS();
        while (i.hasNext()) {
            DAS d_selezionata = (DAS) i.next();
            if(d_selezionata.isSel()){
                id.vettoreDAS.add(d_selezionata);
            }
            else if(d_selezionata.getId_registro()!=0){
                id_da_dissaldare.vettoreDAS.add(d_selezionata);
            }
        }
        ((DA_CANCELLARE_MyFatturaDifferita) chiamante).fd_selezione.setI_das(id);
        ((DA_CANCELLARE_MyFatturaDifferita) chiamante).fd_selezione.setInsieme_das_da_dissaldare(id_da_dissaldare);
        ((DA_CANCELLARE_MyFatturaDifferita) chiamante).jTableDDI.setModel(((DA_CANCELLARE_MyFatturaDifferita) chiamante).ddi_tm);
        ((DA_CANCELLARE_MyFatturaDifferita) chiamante).f_ddi_open = false;
        this.dispose();
    }

    /**
     * Stores the position under this class name, the key the constructor reads back.
     */
    private void posizione_finestra(java.awt.event.ComponentEvent evt) {//GEN-FIRST:event_posizione_finestra
          tellebex.configurazioni.ConfigurazioneFinestre.SetPoint(this.getClass().getName(),this.getLocation());
    }//GEN-LAST:event_posizione_finestra

    private void finestra_ridimensionata(java.awt.event.ComponentEvent evt) {//GEN-FIRST:event_finestra_ridimensionata
        tellebex.configurazioni.ConfigurazioneFinestre.SetDimension(this.getClass().getName(),this.getSize());
    }//GEN-LAST:event_finestra_ridimensionata

    /**
     * Opening Contabilità during editing first validates the form and builds the accounting entry,
     * so the tab shows rows computed from the current fields; if check() fails, the Documento tab
     * is selected again.
     */
    private void jTabbedPane1StateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_jTabbedPane1StateChanged
        if (in_modifica &&jTabbedPane1.getSelectedIndex()==2){
          MyTrace.log.info( "MyDAS:  Sono sul tab CONTABILITA' in modifica. Tot imponibile="+jTextTotImponibile.getText()+"  Tot iva="+jTextTotIVA.getText()+"  Tot a pagare="+jTextTot.getText());
           if(check()){
                this.costruisci();
           }
           else {
                           jTabbedPane1.setSelectedIndex(1);
               }
          
        }
         
    }

    /**
     * Adds an empty accounting row with segno 1, competence on the registration's document date
     * and, for an existing registration, its id. It needs a registration on das_selezione;
     * visualizzazione keeps this button disabled.
     */
    private void jButtonAddRigaRow1ActionPerformed(java.awt.event.ActionEvent evt) {
        PNRiga temp = new PNRiga();
        temp.setSegno(1);
        temp.setR(das_selezione.getR());
        if (!in_new) {
            temp.setId_registro(das_selezione.getR().getIdregistro()); // eventualmente lo setto se non è una nuova registrazione
        }
        temp.setInizio_competenza(das_selezione.getR().getData_doc());
        temp.setFine_competenza(das_selezione.getR().getData_doc());
        // A missing or empty row set is replaced with a new set, which the table is then rebound
        // to.
        if(das_selezione.getR().getInsieme_righe() == null || das_selezione.getR().getInsieme_righe().vettoreRPN.size()==0) {
            das_selezione.getR().setInsieme_righe(new InsiemePNRiga());
        }
        das_selezione.getR().getInsieme_righe().vettoreRPN.add(temp);
        pnr_tm.setDataPNRiga(das_selezione.getR().getInsieme_righe().vettoreRPN); 
    }

    /**
     * Adds a VAT row for the rate found by percentage 20.00, on the registration's VAT registry
     * and on the causale's VAT account. The first row of an empty set gets the whole document
     * amount as its importo_riga; later rows start at zero.
     */
    private void jButtonAddIVARowActionPerformed(java.awt.event.ActionEvent evt) {
       PNIva temp = new PNIva();
       temp.setId_aliquota(f.id_aliquota_da_percentuale(20.00));
       if (!in_new) {
            temp.setId_registro(das_selezione.getR().getIdregistro()); // eventualmente lo setto se non è una nuova registrazione
        }
       temp.setSegno(1);
       temp.setImporto_riga(new Money(BigDecimal.ZERO));
       temp.setR(das_selezione.getR());
       RegistriIVA ri = new RegistriIVA();
       ri.seleziona(das_selezione.getR().getId_registro_iva());
       temp.setId_registro_iva(ri.getIdRegistro());
       Conto5 c = new Conto5();
       c.seleziona(das_selezione.getR().getCc().getCodice_conto_iva());
       temp.setC(c);
       temp.setId_conto(c.getId());
       if(das_selezione.getR().getInsieme_iva() == null || das_selezione.getR().getInsieme_iva().vettoreIVAPN.size()==0) {
            temp.setImporto_riga(das_selezione.getR().getImporto_doc());
            das_selezione.getR().setInsieme_iva(new InsiemePNIva());
       }
       das_selezione.getR().getInsieme_iva().vettoreIVAPN.add(temp);
       pni_tm.setDataPNIva(das_selezione.getR().getInsieme_iva().vettoreIVAPN);
    }

    /**
     * Starts the frame on the event thread with the no-argument constructor.
     */
    public static void main(String args[]) {
         java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                new MyDAS().setVisible(true);
            }
        });
    }

    private void jTextFornitoreFocusLost(java.awt.event.FocusEvent evt) {
    }

    /**
     * Total cost is price times litres: 1.5 per litre and 1000 litres show 1500 formatted. If the
     * price text does not parse, both values stay 0.0 and the total is 0; if only the litres fail,
     * litres stay 0.0.
     */
    private void jTextLitriKeyReleased(java.awt.event.KeyEvent evt) {
        double costolitro = 0.0;
        double litri = 0.0;
        try {
            costolitro = Double.valueOf(jTextCostoAlLitro.getText());
            litri = Double.valueOf(jTextLitri.getText());
        } catch (Exception e) {}
        double totale = costolitro * litri;
        jTextCostoTotGasolio.setText(f.formattaNumero("" + totale));
    }

    /**
     * Same computation on a change of the price, so either field keeps the total current.
     */
    private void jTextCostoAlLitroKeyReleased(java.awt.event.KeyEvent evt) {
        double costolitro = 0.0;
        double litri = 0.0;
        try {
            costolitro = Double.valueOf(jTextCostoAlLitro.getText());
            litri = Double.valueOf(jTextLitri.getText());
        } catch (Exception e) {}
        double totale = costolitro * litri;
        jTextCostoTotGasolio.setText(f.formattaNumero("" + totale));
    }
    // <editor-fold defaultstate="collapsed" desc="Variabili di compilazione. Non modificarle!">    
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.JButton jButtonAddIVARow;
    private javax.swing.JButton jButtonAddRigaRow1;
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
    private javax.swing.JButton jButtonScelta;
    private javax.swing.JButton jButtonStampa;
    private javax.swing.JComboBox jComboIVAP;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel jLabel12;
    private javax.swing.JLabel jLabel13;
    private javax.swing.JLabel jLabel15;
    private javax.swing.JLabel jLabel16;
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
    private javax.swing.JLabel jLabel27;
    private javax.swing.JLabel jLabel28;
    private javax.swing.JLabel jLabel29;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel30;
    private javax.swing.JLabel jLabel31;
    private javax.swing.JLabel jLabel32;
    private javax.swing.JLabel jLabel33;
    private javax.swing.JLabel jLabel34;
    private javax.swing.JLabel jLabel35;
    private javax.swing.JLabel jLabel36;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JLabel jLabelCF1;
    private javax.swing.JLabel jLabelCausale;
    private javax.swing.JLabel jLabelF;
    private javax.swing.JLabel jLabelNote;
    private javax.swing.JLabel jLabelRI;
    private javax.swing.JLabel jLabelRI1;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel10;
    private javax.swing.JPanel jPanel11;
    private javax.swing.JPanel jPanel12;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JPanel jPanel7;
    private javax.swing.JPanel jPanel8;
    private javax.swing.JPanel jPanel9;
    private javax.swing.JPanel jPanelContabilità;
    private javax.swing.JPanel jPanelDettaglio;
    private javax.swing.JPanel jPanelElenco;
    private javax.swing.JPanel jPanelIva;
    private javax.swing.JPanel jPanelRighe1;
    private javax.swing.JPanel jPanelScelta;
    private javax.swing.JRadioButton jRadioFP;
    private javax.swing.JRadioButton jRadioddt;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JScrollPane jScrollPane4;
    private javax.swing.JScrollPane jScrollPane5;
    private javax.swing.JToolBar.Separator jSeparator1;
    private javax.swing.JToolBar.Separator jSeparator2;
    private javax.swing.JToolBar.Separator jSeparator3;
    private javax.swing.JTabbedPane jTabbedPane1;
    public javax.swing.JTable jTablePNIva;
    public javax.swing.JTable jTablePNRighe;
    private javax.swing.JTextField jTextAnnoDoc;
    private javax.swing.JTextField jTextAnnoFat;
    private javax.swing.JTextField jTextAnnoProt;
    private javax.swing.JTextField jTextAnnoReg;
    public javax.swing.JTextField jTextBancaAppoggio;
    public javax.swing.JTextField jTextCausale;
    private javax.swing.JTextField jTextCostoAlLitro;
    private javax.swing.JTextField jTextCostoTotGasolio;
    public javax.swing.JTextField jTextIBAN;
    private javax.swing.JTextField jTextLitri;
    private javax.swing.JTextField jTextNDoc;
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
    private javax.swing.JPanel p;
    // End of variables declaration//GEN-END:variables
    //</editor-fold>
    public void mouseClicked(MouseEvent e){
        // Only a double click loads the row and switches to the Documento tab; a single click is
        // handled by the selection listener.
        if(e.getClickCount()==2){
                int viewRow = jTableDAS.getSelectedRow();
                // The large starting value fails the bounds check, so when filtering is on and
                // nothing is selected no row is loaded. The view row is converted to a model row
                // only while in_filter is true; otherwise the view index is used as is.
                int modelRow=1000000000;
                if(in_filter){
                        if (viewRow>=0){modelRow = jTableDAS.convertRowIndexToModel(viewRow);}
                } else{modelRow=viewRow;}
               if (modelRow<=dtm.getRowCount()-1 && modelRow>=0){
                    seleziona(modelRow);
                    jTabbedPane1.setSelectedIndex(1);
                }
             }
       }
         public void mousePressed(MouseEvent e){}
        public void mouseReleased(MouseEvent e){}
        public void mouseEntered(MouseEvent e){}
        public void mouseExited(MouseEvent e){}
        //continua codice per la selezione della riga
        @Override
        public void valueChanged(ListSelectionEvent e) {
                // Loads the DAS of the newly selected row; the same conversion rule as for clicks
                // applies.
                int viewRow = jTableDAS.getSelectedRow();
                int modelRow=1000000000;
                if(in_filter){
                        if (viewRow>=0){modelRow = jTableDAS.convertRowIndexToModel(viewRow);}
                } else{modelRow=viewRow;}
                // In list mode the bounds come from dtm, in selection mode from dstm, the model
                // shown in each case.
                if (f_scelto == null){
                    if (modelRow<=dtm.getRowCount()-1 && modelRow>=0){
                        seleziona(modelRow);
                    }
                }
                else{
                    if (modelRow<=dstm.getRowCount()-1 && modelRow>=0){
                        seleziona(modelRow);
                    }
                
                }
                
                  
          }
        public void internalFrameOpened(InternalFrameEvent e) {
         
    }
        /**
         * On closing, the caller's open flag is cleared so it can open this frame again.
         */
        public void internalFrameClosing(InternalFrameEvent e) {
          if (chiamante != null ) {   
                ((DA_CANCELLARE_MyFatturaDifferita) chiamante).f_ddi_open = false;
            }
    }
        public void internalFrameClosed(InternalFrameEvent e) {}
    public void internalFrameIconified(InternalFrameEvent e) {}
    public void internalFrameDeiconified(InternalFrameEvent e) {}
    public void internalFrameActivated(InternalFrameEvent e) {}
    public void internalFrameDeactivated(InternalFrameEvent e) {}
     /**
      * Cell editor of the accounting rows. Its handlers receive "col_row" text such as "0_3",
      * split on "_" into column 0 and row 3.
      */
     public class TextPNRigaEditor extends TextInsertEditor{
    //Sovrascrivo il metodo per le azioni da fare sul click del pulsante della cella
    public void chiama_aiuto(String col_row) {
        String[] a = col_row.split("_");
        int col = Integer.parseInt(a[0]);
        int row = Integer.parseInt(a[1]);
        System.out.println("chiamaaiuto " + col + " " + row);
        // The help uses the table's selected row rather than the parsed row.
        aiuto_riga(jTablePNRighe.getSelectedRow(), col);
        getCellEditorValue();
    }
    //Sovrascrivo il metodo per le azioni da fare sul focus_lost della cella
    public void azione_focus_lost(String col_row) {
        // Column 0: the text is first read as an account alias; if that gives no code, it is read
        // as a code and its description is looked up. The description is written to column 0 and
        // the code to column 1. Any exception from these lookups is swallowed and the cells keep
        // their text.
        String[] a = col_row.split("_");
        int col = Integer.parseInt(a[0]);
        int row = Integer.parseInt(a[1]);
        String[] b=null;
        if (col==0)
         {
            
             try{
                 b = f.descrizione_conto_da_alias(tf.getText());
             if (b!= null && b[0] != null && !b[0].equals("")) {
                  MyTrace.log.info( "FOCUS LOST ho scritto un alias:>   "
                              + col + " " + row + "   testo: " + tf.getText()+"   "+b[0]+"  "+b[1]);
                  }
              else {b[1]=f.descrizione_conto(tf.getText());b[0]=tf.getText();}
              jTablePNRighe.setValueAt(b[1], row, col);
              jTablePNRighe.setValueAt(b[0], row, col+1);
              } catch (Exception e){}
          }
        // Column 3 is the amount, so the totals are recomputed when it is left.
        if (col==3 ){//se finisco di riempire l'importo ricalcolo tutti i totali della form
            calcola_totali();
        }
         getCellEditorValue();
   }

}
     /**
      * Cell editor of the VAT rows, with the same "col_row" handling.
      */
     public class TextIVAEditor extends TextInsertEditor{
    //Sovrascrivo il metodo per le azioni da fare sul click del pulsante della cella
    public void chiama_aiuto(String col_row) {
        String[] a = col_row.split("_");
        int col = Integer.parseInt(a[0]);
        int row = Integer.parseInt(a[1]);
        System.out.println("chiamaaiuto " + col + " " + row);
        aiuto_iva(jTablePNIva.getSelectedRow(), col);
        getCellEditorValue();
    }
    //Sovrascrivo il metodo per le azioni da fare sul focus_lost della cella
    public void azione_focus_lost(String col_row) {
        String[] a = col_row.split("_");
        int col = Integer.parseInt(a[0]);
        int row = Integer.parseInt(a[1]);
        // A change in column 0 rebuilds the locked rows and every total; column 2 only recomputes
        // the totals.
        if (col == 0) {
             calcola_totali_e_tabelle();

           }
         if (col == 2) {
                calcola_totali();
          }
        getCellEditorValue();
   }

}
    
/**
 * Date field that strips spaces and runs aggiornamento when focus leaves it, so registration and
 * protocol follow the date just typed.
 */
class DateFieldLocal extends DateField{
    public DateFieldLocal(JFormattedTextField.AbstractFormatter formatter) {
        super(formatter);
    }
    // Alla perdita del focus tolgo gli spazi e aggiorno i dati della registrazione
    public void focusLost(FocusEvent e) {
        setText(getText().replaceAll(" ", ""));
      
         aggiornamento();
    }
 }
/**
 * Date field that strips spaces and sets jTextAnnoDoc to the year of the date just typed when
 * focus leaves it.
 */
class DateFieldDDT extends DateField{
public DateFieldDDT(JFormattedTextField.AbstractFormatter formatter) {
        super(formatter);
    }
    // Alla perdita del focus tolgo gli spazi e imposto l'anno del documento
        public void focusLost(FocusEvent e) {
        setText(getText().replaceAll(" ", ""));
        setText(getText().replaceAll(" ", ""));
        String anno=fda.anno(fda.gira_data(getText()));
        jTextAnnoDoc.setText(anno);
       }
}

/**
 * Supplier field that, on focus loss, completes the code, loads the supplier's details, shows the
 * company name and payment terms, takes the IBAN of the first bank account if there is one and
 * stores the supplier on das_selezione, which must already exist.
 */
class ClientiFornitoriFieldLocal extends ClientiFornitoriField{
public ClientiFornitoriFieldLocal(JInternalFrame frame, String t) {
        super(frame,t);
    }
    // Alla perdita del focus completo il fornitore e ne riporto ragione sociale, trattamento economico e IBAN
     @Override
    public void focusLost(FocusEvent evt) {
        completaAutomaticamente();
        getAnagrafica().seleziona_dettagli();
        jLabelF.setText(getAnagrafica().getRagione_sociale());
        jTextTE.setText(getAnagrafica().getTrattamento_economico_codice());
        // The IBAN is filled only when the supplier has at least one bank account; otherwise the
        // field keeps its text.
        if(getAnagrafica().getInsieme_cc() != null && !(getAnagrafica().getInsieme_cc().vettoreCC.isEmpty())){
            jTextIBAN.setText(((ContoCorrente) getAnagrafica().getInsieme_cc().vettoreCC.elementAt(0)).getIban());
        }
        das_selezione.setA_fornitore(getAnagrafica());
    }
}

}
